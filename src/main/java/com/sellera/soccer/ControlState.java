package com.sellera.soccer;

/**
 * Direction flags plus an index for one control.
 * In a match each squad member has one (MatchState.playerStates): the index is his place in the
 * team's player list, and the flags are set up as MatchState.resetMatch does, left substituted,
 * right booked, up in the starting eleven, down sent off.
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

	private boolean modified;

	/** Marks the record as brought up to date from the pitch before the team is managed. */
	public final void setModified(boolean b) {
		modified = b;
	}

}
