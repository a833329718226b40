package com.sellera.soccer;

/**
 * Squad flags plus an index for one control.
 * In a match each squad member has one (MatchState.playerStates): the index is his place in the
 * team's player list, and the flags, set up as MatchState.resetMatch does, mark him substituted,
 * booked, in the starting eleven or sent off.
 */
public final class ControlState implements Cloneable {

	private int index;
	private boolean substituted;
	private boolean booked;
	private boolean inStartingEleven;
	private boolean sentOff;

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int i) {
		index = i;
	}

	public final boolean isSubstituted() {
		return substituted;
	}

	public final void setSubstituted(boolean b) {
		substituted = b;
	}

	public final boolean isBooked() {
		return booked;
	}

	public final void setBooked(boolean b) {
		booked = b;
	}
	public final boolean isSentOff() {
		return sentOff;
	}

	public final void setSentOff(boolean b) {
		sentOff = b;
	}

	public final boolean isInStartingEleven() {
		return inStartingEleven;
	}

	public final void setInStartingEleven(boolean b) {
		inStartingEleven = b;
	}

	private boolean modified;

	/** Marks the record as brought up to date from the pitch before the team is managed. */
	public final void setModified(boolean b) {
		modified = b;
	}

}
