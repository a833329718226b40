package com.sellera.soccer;

import java.io.Serializable;

/**
 * A lookup table entry.
 */
public class TargetQuadrantLookupTableEntry implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private int ballRow;
	private int ballColumn;
	/**
	 * Zero based: Formation stores 0..10 here for its 11 players.
	 */
	private int playerNumber;
	
	/**
	 * May be shared: setTarget stores the caller's instance, so later changes to that object show
	 * up here.
	 */
	private TargetQuadrant targetQuadrant;
	
	/**
	 * @return int, which ball quadrant column is this recording
	 */
	public final int getBallColumn() { return ballColumn; }
	
	/**
	 * Set the ball column for this entry
	 * @param ballColumn the ball's column (in quadrants)
	 */
	public final void setBallColumn(int ballColumn) { this.ballColumn = ballColumn; }
	
	/**
	 * @return int, which ball quadrant row is this recording
	 */
	public final int getBallRow() { return ballRow; }
	
	/**
	 * Set the ball row for this entry
	 * @param ballRow the ball's row (in quadrants)
	 */
	public final void setBallRow(int ballRow) { this.ballRow = ballRow; }
	
	/**
	 * @return int, which of the n number of players does this player represent
	 */
	public final int getPlayerNumber() { return playerNumber; }
	
	/**
	 * Set the player number for this entry
	 * @param playerNumber the player number (zero based)
	 */
	public final void setPlayerNumber(int playerNumber) { this.playerNumber = playerNumber; }
	
	/**
	 * Get the currently set ideal quadrant for this member
	 * @return the ideal quadrant
	 */
	public final TargetQuadrant getTargetQuadrant() { return targetQuadrant; }
	
	/**
	 * Set the player's (for a certain ball position) ideal quadrant
	 * @param targetQuadrant the ideal quadrant
	 */
	public final void setTargetQuadrant(TargetQuadrant targetQuadrant) { this.targetQuadrant = targetQuadrant; }
}
