package com.sellera.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class GamePadPollListener implements ActionListener
{
	private GamePadViewer viewer;


	GamePadPollListener(GamePadViewer emf)
	{
		viewer = emf;
	}

	public final void actionPerformed(ActionEvent e)
	{
		// Polls once so every value read below comes from the same snapshot.
		viewer.gpController.poll();

		// get hat switch values and reflect
		int hatPos = viewer.gpController.getDirection();
		// Each panel is refreshed from the controller in turn: hat, left stick, right stick, then
		// buttons.
		viewer.hatPanel.setDirection(hatPos);

		// get x,y values of joystick
		int xyVal = viewer.gpController.getLeftStickDirection();
		viewer.xyPanel.setDirection(xyVal);

		// get Z,rZ values of joystick
		int zrzVal = viewer.gpController.getRightStickDirection();
		viewer.zrzPanel.setDirection(zrzVal);

		// get button values
		boolean buttonVals[] = viewer.gpController.getButtons();
		viewer.buttonsPanel.setButtonStates(buttonVals);
	}
}
