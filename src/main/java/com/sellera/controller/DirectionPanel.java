/*
 * Paints a 3x3 grid with the cell whose index equals the set direction in yellow and the rest in
 * light grey; setDirection stores the value and repaints.
 */
package com.sellera.controller;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/*
 * Shows a direction in keypad layout (0-8, 4 = centre) as the lit cell of a
 * 3x3 grid.
 */
public class DirectionPanel extends JPanel
{
	private static final int CELL = 20;
	private int direction = 4;


	public DirectionPanel(String title)
	{
		setBackground(Color.white);
		setBorder(BorderFactory.createTitledBorder(title));
		setPreferredSize(new Dimension(3 * CELL + 40, 3 * CELL + 40));
	}

	public final void setDirection(int direction)
	{
		this.direction = direction;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		int left = (getWidth() - 3 * CELL) / 2;
		int top = (getHeight() - 3 * CELL) / 2 + 5;
		for (int i = 0; i < 9; i++)
		{
			g.setColor(i == direction ? Color.YELLOW : Color.LIGHT_GRAY);
			// Cell i sits at column i % 3 and row i / 3, so direction 5 lights the right cell of
			// the middle row; a value outside 0-8 lights none.
			g.fillRect(left + (i % 3) * CELL, top + (i / 3) * CELL, CELL - 2, CELL - 2);
		}
	}
}
