/*
 * Builds a table mapping each cell of a 13-row by 9-column pitch grid, paired with each of 11
 * player indexes, to the cell that player should head for, and turns that target into a pixel
 * point. The constructor fills the table once. mirrorTable flips every key and target through the
 * grid centre, and findQuadrant and toScreenPoint read the table in its current orientation. As
 * built, a target depends only on the player, not on the cell it is looked up from.
 */
package com.sellera.soccer;

import java.awt.Point;
import java.io.Serializable;

/**
 * Class to store the details of a formation (pattern in which 11
 * players are assigned to their default positions)
 *
 */
public class Formation implements Serializable
{
	private static final long serialVersionUID = 1L;
	private int numberOfRows = 0;
	private int numberOfColumns = 0;
	private int numberOfPlayers = 0;
	private int numberOfQuadrants = 0;
	private int numberOfTableEntries = 0;

	private TargetQuadrantLookupTableEntry[] targetQuadrantLookupTable;

	public Formation()
	{
		numberOfRows = 13;
		numberOfColumns = 9;
		numberOfPlayers = 11;

		numberOfQuadrants = numberOfRows * numberOfColumns;
		// 117 cells times 11 players gives 1287 entries, one per (row, column, player) triple.
		numberOfTableEntries = numberOfQuadrants * numberOfPlayers;

		targetQuadrantLookupTable = new TargetQuadrantLookupTableEntry[numberOfTableEntries];

		buildLookupTable();
	}

	private void buildLookupTable()
	{
		int index = 0;

		for(int row = 0; row < numberOfRows; row ++)
		{
			for(int column = 0; column < numberOfColumns; column ++)
			{
				// Entries land at index (row * 9 + column) * 11 + player, but findQuadrant scans
				// by key rather than using this index, so mirrored keys still match.
				for(int plyr = 0; plyr < 11; plyr++)
				{
					TargetQuadrantLookupTableEntry targetQuadrantLookupTableEntry = new TargetQuadrantLookupTableEntry();

					targetQuadrantLookupTableEntry.setRow(row);
					targetQuadrantLookupTableEntry.setColumn(column);
					targetQuadrantLookupTableEntry.setPlayerIndex(plyr);

					TargetQuadrant targetQuadrant =  new TargetQuadrant();

					int plyrPlayerNumber = plyr + 1;

					int plyRow = 0;
					int plyCol  = 0;

					// default grid cell for each player number
					switch(plyrPlayerNumber)
					{
					// Integer division picks the cells: player 1 gets row 0, column 9 / 2 = 4,
					// player 3 gets row 13 / 4 = 3, column 2 + 4 + 1 = 7, and player 5 gets row 13
					// / 3 = 4, column 3.
					case 1:
						plyRow = 0;
						plyCol = numberOfColumns / 2;						
						break;
					case 2:
						plyRow = numberOfRows / 4;
						plyCol = numberOfColumns / 4;						
						break;
					case 3:
						plyRow = numberOfRows / 4;
						plyCol = numberOfColumns / 4 + numberOfColumns / 2 + 1;						
						break;
					case 4:
						plyRow = numberOfRows / 4;
						plyCol = numberOfColumns / 2 - 1;						
						break;
					case 5:
						plyRow = numberOfRows / 3;
						plyCol = numberOfColumns / 2 - 1;						
						break;
					case 6:
						plyRow = numberOfRows / 4;
						plyCol = numberOfColumns / 2 + 1;						
						break;
					case 7:
						plyRow = numberOfRows / 2;
						plyCol = numberOfColumns / 2 + numberOfColumns / 4 + 1;						
						break;
					case 8:
						plyRow = numberOfRows / 3;
						plyCol = numberOfColumns / 2 + 1;						
						break;
					case 9:
						plyRow = numberOfRows / 2;
						plyCol = numberOfColumns / 2 - 1;						
						break;
					case 10:
						plyRow = numberOfRows / 2;

						plyCol = numberOfColumns / 2 + 1;						
						break;
					case 11:
						plyRow = numberOfRows / 2;
						plyCol = numberOfColumns / 4;						
						break;
					}

					targetQuadrant.setRow(plyRow);
					targetQuadrant.setColumn(plyCol);

					targetQuadrantLookupTableEntry.setTargetQuadrant(targetQuadrant);

					targetQuadrantLookupTable[index] = targetQuadrantLookupTableEntry;
					index ++;
				}
			}
		}

	}

	/**
	 * Maps row r to 12 - r and column c to 8 - c for both key and target, so player 1's target (0,
	 * 4) becomes (12, 4). A second call restores the table. New target objects mean quadrants
	 * returned earlier keep their old coordinates.
	 */
	public final void mirrorTable()
	{
		for(int index = 0; index < targetQuadrantLookupTable.length; index ++)
		{
			TargetQuadrantLookupTableEntry entry = targetQuadrantLookupTable[index];

			int row = entry.getRow();
			int col = entry.getColumn();

			row = (numberOfRows - 1) - row;
			col = (numberOfColumns - 1) - col;

			entry.setRow(row);
			entry.setColumn(col);

			TargetQuadrant quadrant = entry.getTargetQuadrant();
			row = quadrant.getRow();
			col = quadrant.getColumn();

			int newRow = (numberOfRows - 1) - row;
			int newCol = (numberOfColumns - 1) - col;

			TargetQuadrant newMirroredQuadrant = new TargetQuadrant();
			newMirroredQuadrant.setRow(newRow);
			newMirroredQuadrant.setColumn(newCol);

			entry.setTargetQuadrant(newMirroredQuadrant);
		}
	}

	/**
	 * Linear scan that returns null when nothing matches, such as a player index outside 0 to 10
	 * or a cell outside the grid.
	 */
	public final TargetQuadrant findQuadrant(int row, int col, int playerIndex)
	{

		for (int i = 0; i < numberOfTableEntries; i ++)
		{
			TargetQuadrantLookupTableEntry entry = targetQuadrantLookupTable[i];
			if(entry.getRow() == row && entry.getColumn() == col && entry.getPlayerIndex() == playerIndex)
				return entry.getTargetQuadrant();
		}

		return null;
	}

	public final Point toScreenPoint(int aiPlayerNumber, int goalX, int goalY, int pitchWidthInPixels, int pitchHeightInPixels)
	{

		// On a 900 by 1300 pitch, goalX 450 and goalY 650 give column 4 and row 6. The clamps
		// below pull points on or past an edge into the grid.
		int pitchGridRow = (int) ((double) goalY / (double) pitchHeightInPixels * numberOfRows);
		int pitchGridColumn = (int) ((double) goalX / (double) pitchWidthInPixels * numberOfColumns);

		if(pitchGridRow < 0)
			pitchGridRow = 0;
		if(pitchGridRow >= numberOfRows)
			pitchGridRow = numberOfRows - 1;
		if(pitchGridColumn < 0)
			pitchGridColumn = 0;
		if(pitchGridColumn >= numberOfColumns)
			pitchGridColumn = numberOfColumns - 1;

		// aiPlayerNumber is used as a 0-based index. A value outside 0 to 10 gets null here, and
		// reading the target then throws NullPointerException.
		TargetQuadrant targetQuadrant = findQuadrant(pitchGridRow, pitchGridColumn, aiPlayerNumber);
		double cWidth = (double) pitchWidthInPixels / (double) this.numberOfColumns;
		double cHeight = (double) pitchHeightInPixels / (double) this.numberOfRows;

		Point stp = new Point();
		stp.x = (int) (targetQuadrant.getColumn() * cWidth);
		stp.y = (int) (targetQuadrant.getRow() * cHeight);

		// Moves to the centre of the target cell: with 100-pixel cells, player index 0's target
		// (0, 4) yields (450, 50).
		stp.x += (int) (cWidth / 2.0d);
		stp.y += (int) (cHeight / 2.0d);

		return stp;

	}

	public final int getNumberOfColumns() {
		return numberOfColumns;
	}

	public final int getNumberOfRows() {
		return numberOfRows;
	}

}
