/*
 * Mutable holder for a player's grid cell, facing value and movement deltas, with no checks on
 * range.
 */
package com.sellera.soccer;

/**
 * Holds a player's grid cell, movement deltas and facing direction.
 *
 */
public final class PlayerPosition
{
	/**
	 * With no constructor, the cell, facing and deltas all start at zero until set.
	 */
	private int cellRow;
	private int cellColumn;
	private int facing;
	private double dx;
	private double dy;

	public int getFacing() {
		return facing;
	}

	public double getDx() {
		return dx;
	}

	public double getDy() {
		return dy;
	}

	public void setFacing(int facing) {
		this.facing = facing;
	}

	public void setDx(double dx) {
		this.dx = dx;
	}

	public void setDy(double dy) {
		this.dy = dy;
	}

	public int getCellRow() {
		return cellRow;
	}

	public void setCellRow(int cellRow) {
		this.cellRow = cellRow;
	}

	public int getCellColumn() {
		return cellColumn;
	}

	public void setCellColumn(int cellColumn) {
		this.cellColumn = cellColumn;
	}
}
