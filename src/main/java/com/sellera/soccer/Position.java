/*
 * Mutable pair of integer x and y coordinates, both zero until set.
 */
package com.sellera.soccer;

public final class Position {

    private int x;
    private int y;

    public final int getX() {
        return x;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final int getY() {
        return y;
    }

    public final void setY(int y) {
        this.y = y;
    }
}
