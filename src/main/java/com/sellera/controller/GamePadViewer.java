/*
 * Builds a window for one JInput controller: its name, DirectionPanels for the hat and both
 * sticks, a ButtonsPanel and an Active check box, with a 100 ms Swing Timer handing each tick to a
 * GamePadPollListener. Given no controller, it shows only a message and leaves the panels and the
 * GamePad null.
 */
package com.sellera.controller;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import net.java.games.input.Controller;

/*
 * Shows the hat, both sticks and the 12 buttons of the first game pad found,
 * polled every 100 ms.
 */
public class GamePadViewer extends JFrame
{
	/**
	 * Made on both constructor paths, so it is never null once the viewer exists, though it is
	 * only started when a pad was given.
	 */
	Timer pollTimer;
	GamePad gpController;
	DirectionPanel hatPanel;
	DirectionPanel xyPanel;
	DirectionPanel zrzPanel;
	ButtonsPanel buttonsPanel;


	public GamePadViewer(Controller pad)
	{
		super("Game Pad Viewer");
		addWindowListener(new ExitOnCloseListener(this));
		if (pad == null)
		{
			// no pad: say so, and there is nothing to poll
			pollTimer = new Timer(100, null);
			add(new JLabel("No game pad found", JLabel.CENTER));
			setSize(300, 100);
			return;
		}
		gpController = new GamePad(pad);

		JPanel directions = new JPanel();
		directions.setBackground(Color.white);
		hatPanel = new DirectionPanel("Hat");
		xyPanel = new DirectionPanel("X/Y");
		zrzPanel = new DirectionPanel("Z/RZ");
		directions.add(hatPanel);
		directions.add(xyPanel);
		directions.add(zrzPanel);
		buttonsPanel = new ButtonsPanel();

		JCheckBox activeBox = new JCheckBox("Active", true);
		activeBox.addItemListener(new ToggleListener(this));

		add(new JLabel(pad.getName(), JLabel.CENTER), BorderLayout.NORTH);
		add(directions, BorderLayout.CENTER);
		JPanel south = new JPanel(new BorderLayout());
		south.add(buttonsPanel, BorderLayout.CENTER);
		south.add(activeBox, BorderLayout.SOUTH);
		add(south, BorderLayout.SOUTH);
		pack();

		pollTimer = new Timer(100, new GamePadPollListener(this));
		pollTimer.start();
	}

	public static void main(String[] args)
	{
		Controller[] pads = GamePadFactory.detectGamePads(1);
		// A null detection result opens the message-only window instead.
		GamePadViewer viewer = new GamePadViewer(pads == null ? null : pads[0]);
		viewer.setVisible(true);
	}
}
