package com.sellera.soccer;

import java.io.Serializable;

/**
 * A designated quadrant row and column to indicate where it is ideal that
 * a player be.
 */
public class TargetQuadrant implements Serializable {
	private static final long serialVersionUID = 1L;
	private int row;
	/**
	 * Nothing checks bounds; the values Formation computes can fall outside its grid for small
	 * sizes.
	 */
	private int column;
	
	/**
	 * @return int, the target quadrant row
	 */
	public final int getRow() { return row;	}
	
	/**
	 * Set the row
	 * @param row the target row index
	 */
	public final void setRow(int row) { this.row = row; }
	
	/**
	 * @return int, the target quadrant column
	 */
	public final int getColumn() { return column; }
	
	/**
	 * Set the column
	 * @param column the target column index
	 */
	public final void setColumn(int column) { this.column = column; }
	
}
