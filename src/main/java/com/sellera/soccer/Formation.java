/*
 * Holds a lookup table that gives, for each ball cell of a rows by columns grid over the pitch and
 * each of 11 players, the grid cell that player should head for. Construction fills it with the
 * same cell for a player whatever the ball cell; setTargetQuadrant can then change single entries,
 * mirrorTargetQuadrants flips the whole table end to end, and toScreenPoint turns a pixel position
 * of the ball into the pixel centre of a player's target cell.
 */
package com.sellera.soccer;

import java.awt.Point;
import java.io.Serializable;

public class Formation implements Serializable {

	private static final long serialVersionUID = 1L;

	private int numberOfRows = 0;
	private int numberOfColumns = 0;
	private int numberOfPlayers = 0;
	private int numberOfQuadrants = 0;
	private int numberOfTableEntries = 0;

	private TargetQuadrantLookupTableEntry[] targetQuadrantLookupTable;

	public Formation() {
		// default formation is 13x9x11
		numberOfRows = 13;
		numberOfColumns = 9;
		numberOfPlayers = 11;

		buildLookupTable();
	}

	/**
	 * The player count stays at 11 whatever the third argument is.
	 */
	public Formation(int height, int width, int ignore) {
		// number of players is always 11
		numberOfRows = height;
		numberOfColumns = width;
		numberOfPlayers = 11;

		buildLookupTable();
	}

	/**
	 * Entries are stored in row, then column, then player order, so the entry for ball cell (r, c)
	 * and player p sits at index (r * columns + c) * 11 + p; the default 13 by 9 grid gives 1287
	 * entries.
	 */
	private void buildLookupTable() {
		// work out number of entries to be in the table...
		numberOfQuadrants = numberOfRows * numberOfColumns;
		numberOfTableEntries = numberOfQuadrants * numberOfPlayers;
		targetQuadrantLookupTable = new TargetQuadrantLookupTableEntry[numberOfTableEntries];

		// build the target quadrant for every quadrant and player
		int tableNumber = 0;

		for (int r = 0; r < numberOfRows; r++) {
			for (int c = 0; c < numberOfColumns; c++) {
				for (int p = 0; p < numberOfPlayers; p++) {

					TargetQuadrantLookupTableEntry entry = new TargetQuadrantLookupTableEntry();
					entry.setBallRow(r);
					entry.setBallColumn(c);
					entry.setPlayerNumber(p);

					// the target quadrant is the position on the field
					// for the player based on his index in the formation
					TargetQuadrant quadrant = new TargetQuadrant();
					int quadrantRow = 0;
					int quadrantColumn = 0;

					// Cells come from integer division, so on the default grid player 0 gets row
					// 0, column 4, player 1 gets row 3, column 2, and player 6 gets row 6, column
					// 4 + 2 + 1 = 7.
					switch (p + 1) {
						case 1 : // goalkeeper
							quadrantRow = 0;
							quadrantColumn = numberOfColumns / 2;
							break;

						case 2 :
							quadrantRow = numberOfRows / 4;
							quadrantColumn = numberOfColumns / 4;
							break;

						case 3 :
							quadrantRow = numberOfRows / 4;
							quadrantColumn = numberOfColumns / 4 + numberOfColumns / 2 + 1;
							break;

						case 4 :
							quadrantRow = numberOfRows / 4;
							quadrantColumn = numberOfColumns / 2 - 1;
							break;

						case 5 :
							quadrantRow = numberOfRows / 3;
							quadrantColumn = numberOfColumns / 2 - 1;
							break;

						case 6 :
							quadrantRow = numberOfRows / 4;
							quadrantColumn = numberOfColumns / 2 + 1;
							break;

						case 7 :
							quadrantRow = numberOfRows / 2;
							quadrantColumn = numberOfColumns / 2 + numberOfColumns / 4 + 1;
							break;

						case 8 :
							quadrantRow = numberOfRows / 3;
							quadrantColumn = numberOfColumns / 2 + 1;
							break;

						case 9 :
							quadrantRow = numberOfRows / 2;
							quadrantColumn = numberOfColumns / 2 - 1;
							break;

						case 10 :
							quadrantRow = numberOfRows / 2;
							quadrantColumn = numberOfColumns / 2 + 1;
							break;

						case 11 :
							quadrantRow = numberOfRows / 2;
							quadrantColumn = numberOfColumns / 4;
							break;
					}

					quadrant.setRow(quadrantRow);
					quadrant.setColumn(quadrantColumn);

					entry.setTargetQuadrant(quadrant);
					targetQuadrantLookupTable[tableNumber] = entry;
					tableNumber++;
				}
			}
		}
	}

	/**
	 * Flips both the ball cell and the target cell through the grid centre in place, so calling it
	 * twice restores the table; on 13 by 9, ball cell (0, 0) becomes (12, 8) and target (0, 4)
	 * becomes (12, 4). Afterwards the array order no longer follows row and column order, which
	 * the linear lookups below do not rely on.
	 */
	public final void mirrorTargetQuadrants() {
		for (int i = 0; i < targetQuadrantLookupTable.length; i++) {

			// reverse entry row and column
			TargetQuadrantLookupTableEntry entry = targetQuadrantLookupTable[i];
			int row = entry.getBallRow();
			int column = entry.getBallColumn();

			int newRow = this.numberOfRows - 1 - row;
			int newColumn = this.numberOfColumns - 1 - column;

			entry.setBallRow(newRow);
			entry.setBallColumn(newColumn);

			// reverse entry quadrant row and column
			TargetQuadrant q = entry.getTargetQuadrant();

			int rowTQ = q.getRow();
			int columnTQ = q.getColumn();
			TargetQuadrant newQuadrant = new TargetQuadrant();

			int newRowTQ = this.numberOfRows - 1 - rowTQ;
			int newColumnTQ = this.numberOfColumns - 1 - columnTQ;
			newQuadrant.setRow(newRowTQ);
			newQuadrant.setColumn(newColumnTQ);

			entry.setTargetQuadrant(newQuadrant);
		}
	}

	public final void setTargetQuadrant(int row, int column, int playerNumber,
			                                TargetQuadrant quadrant) {
		TargetQuadrantLookupTableEntry entry = findLookupEntry(row, column,
				playerNumber);
		entry.setTargetQuadrant(quadrant);
	}

	/**
	 * Scans the whole table and returns null when nothing matches, so setTargetQuadrant needs a
	 * row and column inside the grid and a player number from 0 to 10.
	 */
	public final TargetQuadrantLookupTableEntry findLookupEntry(int row,
			                                                            int column, int playerNumber) {
		for (int j = 0; j < numberOfTableEntries; j++) {
			TargetQuadrantLookupTableEntry entry = targetQuadrantLookupTable[j];
			if (entry.getBallRow() == row && entry.getBallColumn() == column
					&& entry.getPlayerNumber() == playerNumber) {
				return entry;
			}
		}
		return null;
	}

	public final TargetQuadrant getTargetQuadrant(int row, int column,
			                                              int playerNumber) {
		for (int j = 0; j < numberOfTableEntries; j++) {
			TargetQuadrantLookupTableEntry entry = targetQuadrantLookupTable[j];
			if (entry.getBallRow() == row && entry.getBallColumn() == column
					&& entry.getPlayerNumber() == playerNumber) {
				return entry.getTargetQuadrant();
			}
		}
		return null;
	}

	/**
	 * On the default grid with a 900 by 1300 field, ball point (450, 650) gives cell row 6, column
	 * 4; player 0's target (0, 4) with 100 pixel cells then maps to (450, 50). Clamping puts
	 * points off the field into the nearest edge cell, but playerNumber must still be 0 to 10,
	 * since an unknown player gives a null quadrant.
	 */
	public final Point toScreenPoint(int playerNumber, int x,
			                                 int y, int fieldWidth, int fieldHeight) {

		// get div coordinates for this screen point
		double dQR = y;
		double dQC = x;
		int divRow = (int) (dQR / fieldHeight * numberOfRows);
		int divColumn = (int) (dQC / fieldWidth * numberOfColumns);

		// cautionary checks on quadrant bounds
		if (divRow < 0)
			divRow = 0;
		if (divRow >= numberOfRows)
			divRow = numberOfRows - 1;
		if (divColumn < 0)
			divColumn = 0;
		if (divColumn >= numberOfColumns)
			divColumn = numberOfColumns - 1;

		// get quadrant screen position from matrix and return
		TargetQuadrant q = getTargetQuadrant(divRow, divColumn, playerNumber);

		double divWidth = (double) fieldWidth / numberOfColumns;
		double divHeight = (double) fieldHeight / numberOfRows;

		Point point = new Point();
		point.x = (int) (q.getColumn() * divWidth) + (int) (divWidth / 2);
		point.y = (int) (q.getRow() * divHeight) + (int) (divHeight / 2);

		return point;
	}

	public final int getNumberOfColumns() {
		return numberOfColumns;
	}

	public final int getNumberOfRows() {
		return numberOfRows;
	}

	protected final TargetQuadrantLookupTableEntry[] getTargetQuadrantLookupTable() {
		return this.targetQuadrantLookupTable;
	}

}
