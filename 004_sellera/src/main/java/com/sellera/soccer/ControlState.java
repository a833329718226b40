package com.sellera.soccer;

/**
 * Direction flags plus an index for one control.
 */
public final class ControlState implements Cloneable {

	private int index;
	private boolean left;
	private boolean right;
	private boolean up;
	private boolean down;

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int i) {
		index = i;
	}

	public final boolean isLeft() {
		return left;
	}

	public final void setLeft(boolean b) {
		left = b;
	}

	public final boolean isRight() {
		return right;
	}

	public final void setRight(boolean b) {
		right = b;
	}
	public final boolean isDown() {
		return down;
	}

	public final void setDown(boolean b) {
		down = b;
	}

	public final boolean isUp() {
		return up;
	}

	public final void setUp(boolean b) {
		up = b;
	}

}
