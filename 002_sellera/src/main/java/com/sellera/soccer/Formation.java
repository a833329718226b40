package com.sellera.soccer;

import java.io.Serializable;

/**
 * The formation of the game, a lookup table of sorts, for what the ideal
 * alignment should be for a given game state and player
 */
public class Formation implements Serializable {
	private static final long serialVersionUID = 1L;
	private int numberOfRows = 0;
	private int numberOfColumns = 0;
	private int numberOfPlayers = 0;
	private int numberOfQuadrants = 0;
	/**
	 * Rows times columns times players; findEntry and findTarget scan exactly this many slots.
	 */
	private int numberOfTableEntries = 0;
	private TargetQuadrantLookupTableEntry[] targetQuadrantLookupTable;
	
	/**
	 * Creates a formation with 13 rows, 9 columns and 11 players
	 */
	public Formation() {
		numberOfRows = 13;
		numberOfColumns = 9;
		numberOfPlayers = 11;
		
		buildLookupTable();
	}
	
	/**
	 * Creates a formation with the specified rows and columns; the number
	 * of players is always 11
	 * @param numberOfRows how many rows the pitch is divided into
	 * @param numberOfColumns how many columns the pitch is divided into
	 * @param numberOfPlayers not used
	 */
	public Formation(int numberOfRows, int numberOfColumns, int numberOfPlayers) {
		this.numberOfRows = numberOfRows;
		this.numberOfColumns = numberOfColumns;
		// The count is fixed at 11 whatever is passed, because the switch below only knows 11
		// players.
		this.numberOfPlayers = 11;
		
		buildLookupTable();
	}
	
	/**
	 * Create the lookup table
	 */
	private void buildLookupTable() {
		/** now initialize our lookup table */
		numberOfQuadrants = numberOfRows * numberOfColumns;
		// With the defaults: 13 x 9 = 117 quadrants, times 11 players = 1287 entries.
		numberOfTableEntries = numberOfQuadrants * numberOfPlayers;
		/* a flat 1-D array holds one entry per ball row, ball column
		 * and player */
		targetQuadrantLookupTable = new TargetQuadrantLookupTableEntry[numberOfTableEntries];
		
		// Entries are stored in row, column, player order, so an entry's slot is ((row * columns)
		// + column) * players + player.
		int index = 0;
		for(int ballRow = 0; ballRow < numberOfRows; ballRow++) {
			for(int ballColumn = 0; ballColumn < numberOfColumns; ballColumn++) {
				for(int playerNumber = 0; playerNumber < numberOfPlayers; playerNumber++) {
					TargetQuadrantLookupTableEntry entry = new TargetQuadrantLookupTableEntry();
					entry.setBallRow(ballRow);
					entry.setBallColumn(ballColumn);
					entry.setPlayerNumber(playerNumber);
					TargetQuadrant quadrant = new TargetQuadrant();
					
					int targetRow = 0;
					int targetColumn = 0;
					// Every ball position gets the same target for a given player; the ball
					// coordinates are only stored, not used.
					switch(playerNumber + 1) {
						case 1:
							targetRow = 0;
							targetColumn = numberOfColumns / 2;
							break;
						case 2:
							targetRow = numberOfRows / 4;
							targetColumn = numberOfColumns / 4;
							break;
						case 3:
							targetRow = numberOfRows / 4;
							// For 9 columns this gives 2 + 4 + 1 = 7; narrow grids may yield
							// columns outside 0..columns-1.
							targetColumn = numberOfColumns / 4 + numberOfColumns / 2 + 1;
							break;
						case 4:
							targetRow = numberOfRows / 4;
							targetColumn = numberOfColumns / 2 - 1;
							break;
						case 5:
							targetRow = numberOfRows / 3;
							targetColumn = numberOfColumns / 2 - 1;
							break;
						case 6:
							targetRow = numberOfRows / 4;
							targetColumn = numberOfColumns / 2 + 1;
							break;
						case 7:
							targetRow = numberOfRows / 2;
							targetColumn = numberOfColumns / 2 + numberOfColumns / 4 + 1;
							break;
						case 8:
							targetRow = numberOfRows / 3;
							targetColumn = numberOfColumns / 2 + 1;
							break;
						case 9:
							targetRow = numberOfRows / 2;
							targetColumn = numberOfColumns / 2 - 1;
							break;
						case 10:
							targetRow = numberOfRows / 2;
							targetColumn = numberOfColumns / 2 + 1;
							break;
						case 11:
							targetRow = numberOfRows / 2;
							targetColumn = numberOfColumns / 4;
							break;
					}
					quadrant.setRow(targetRow);
					quadrant.setColumn(targetColumn);
					entry.setTargetQuadrant(quadrant);
					
					targetQuadrantLookupTable[index] = entry;
					index++;
				}
			}
		}
	}
	
	/**
	 * Set the ideal play quadrant for the given player in the given ball position
	 * @param ballRow the ball's quadrant row
	 * @param ballColumn the ball's quadrant column
	 * @param playerNumber the playerNumber to update ideal quadrant for
	 * @param target the new ideal quadrant
	 */
	public final void setTarget(int ballRow, int ballColumn, int playerNumber, TargetQuadrant target) {
		// An unknown combination returns null here, so the next line then throws
		// NullPointerException.
		TargetQuadrantLookupTableEntry entry = findEntry(ballRow, ballColumn, playerNumber);
		entry.setTargetQuadrant(target);
	}
	
	/**
	 * Find the entry for the specified player in the specified ball quadrant
	 * @param ballRow the ball's quadrant row
	 * @param ballColumn the ball's quadrant column
	 * @param playerNumber the playerNumber to retrieve the entry for
	 * @return the matching entry, or null if there is none
	 */
	public final TargetQuadrantLookupTableEntry findEntry(int ballRow, int ballColumn, int playerNumber) {
		// Linear scan costing up to 1287 comparisons with the defaults; it returns the first
		// match.
		for(int i = 0; i < numberOfTableEntries; i++) {
			TargetQuadrantLookupTableEntry entry = targetQuadrantLookupTable[i];
			if(entry.getBallRow() == ballRow && entry.getBallColumn() == ballColumn &&
					entry.getPlayerNumber() == playerNumber) {
				return entry;
			}
		}
		return null;
	}
	
	/**
	 * Find the target quadrant for the specified player in the specified ball quadrant
	 * @param ballRow the ball's quadrant row
	 * @param ballColumn the ball's quadrant column
	 * @param playerNumber the playerNumber to retrieve ideal quadrant for
	 * @return target quadrant, the quadrant it would be ideal for this player to be in,
	 * or null if there is none
	 */
	public final TargetQuadrant findTarget(int ballRow, int ballColumn, int playerNumber) {
		for(int i = 0; i < numberOfTableEntries; i++) {
			TargetQuadrantLookupTableEntry entry = targetQuadrantLookupTable[i];
			if(entry.getBallRow() == ballRow && entry.getBallColumn() == ballColumn
					&& entry.getPlayerNumber() == playerNumber) {
				return entry.getTargetQuadrant();
				
			}
		}
		return null;
	}

	/**
	 * @return int, number of quadrant columns the field is divided into
	 */
	public final int getNumberOfColumns() { return numberOfColumns; }

	/**
	 * @return int, number of quadrant rows the field is divided into
	 */
	public final int getNumberOfRows() { return numberOfRows; }
	
	/** 
	 * @return TargetQuadrantLookupTableEntry[], get access to the 1-d array table 
	 * used internally
	 */
	protected final TargetQuadrantLookupTableEntry[] getLookupTable() {
		// The internal array itself is returned, so changes made by the caller alter this
		// formation.
		return targetQuadrantLookupTable;
	}
	
}
