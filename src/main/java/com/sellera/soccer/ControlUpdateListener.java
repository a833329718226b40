/*
 * Polls every connected controller on each timer action and turns its state into the world's
 * per-player input flags, with controller i using slot 2 + i. Each pass clears that controller's
 * direction and action flags before setting them again, so a released stick or button drops its
 * flag on the next tick, while the start buttons toggle the shared pause flag.
 */
package com.sellera.soccer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControlUpdateListener implements ActionListener {

	private AwesomeSoccerWorld world;

	ControlUpdateListener(AwesomeSoccerWorld world) {
		this.world = world;
	}

	public final void actionPerformed(ActionEvent e) {
		// synchronise movements with controls
		for (int i = 0; i < AwesomeSoccerWorld.controllers.length; i++) {

			AwesomeSoccerWorld.controllers[i].poll();

			world.upKeyPressed[2 + i] = false;
			world.downKeyPressed[2 + i] = false;
			world.leftPressed[2 + i] = false;
			world.rightKeyPressed[2 + i] = false;
			world.actionPressed[2 + i] = false;

			// 4 is the centre position, so fall back to the alternate direction
			int control = AwesomeSoccerWorld.controllers[i].getDirection();
			if (control == 4)
				control = AwesomeSoccerWorld.controllers[i].getLeftStickDirection();
			// The codes run 0 to 8 across a three by three grid, row by row from the top left, so
			// code 7 is bottom middle (down); any other code, such as the centre on both inputs,
			// sets no direction.
			switch (control) {
				case 0 : // up and left
					world.upKeyPressed[2 + i] = true;
					world.leftPressed[2 + i] = true;
					break;
				case 1 : // up
					world.upKeyPressed[2 + i] = true;
					break;
				case 2 : // up and right
					world.upKeyPressed[2 + i] = true;
					world.rightKeyPressed[2 + i] = true;
					break;
				case 3 : // left
					world.leftPressed[2 + i] = true;
					break;
				case 5 : // right
					world.rightKeyPressed[2 + i] = true;
					break;
				case 6 : // down and left
					world.downKeyPressed[2 + i] = true;
					world.leftPressed[2 + i] = true;
					break;
				case 7 : // down
					world.downKeyPressed[2 + i] = true;
					break;
				case 8 : // down and right
					world.downKeyPressed[2 + i] = true;
					world.rightKeyPressed[2 + i] = true;
					break;
			}
			boolean[] j = AwesomeSoccerWorld.controllers[i].getButtons();
			if (j[1] || j[2] || j[3] || j[4]) {
				world.bypassSetPieceSetup();
				world.actionPressed[2 + i] = true;
			}

			// A held start button toggles at most once per 200 milliseconds because the stored
			// time is reset after each accepted press, even once the match is over and pause
			// itself is left alone.
			if ((j[9] || j[7])
					&& (System.currentTimeMillis() - AwesomeSoccerWorld.startNanos) > 200) {
				if (!GameState.isMatchOver) {
					AwesomeSoccerWorld.paused = !AwesomeSoccerWorld.paused;
				}
				AwesomeSoccerWorld.startNanos = System
						.currentTimeMillis();
			}

		}
	}
}
