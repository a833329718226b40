package com.sellera.soccer;

/**
 * A data class to hold an X, Y, Dir position together with a row and column.
 */
public final class PlayerPosition {

    private int row;
    private int column;

    private double x;
    private double y;
    private int direction;

    /**
     * @return Returns the direction.
     */
    public final int getDirection() {
        return direction;
    }

    /**
     * @return Returns the x.
     */
    public final double getX() {
        return x;
    }

    /**
     * @return Returns the y.
     */
    public final double getY() {
        return y;
    }

    /**
     * @param direction The direction to set.
     */
    public final void setDirection(final int direction) {
        this.direction = direction;
    }

    /**
     * @param x The x to set.
     */
    public final void setX(final double x) {
        this.x = x;
    }

    /**
     * @param y The y to set.
     */
    public final void setY(final double y) {
        this.y = y;
    }


    /**
     * @return Returns the column.
     */
    public final int getColumn() {
        return column;
    }
    /**
     * @param column The column to set.
     */
    public final void setColumn(final int column) {
        this.column = column;
    }


    /**
     * @return Returns the row.
     */
    public final int getRow() {
        return row;
    }
    /**
     * @param row The row to set.
     */
    public final void setRow(final int row) {
        this.row = row;
    }




}
