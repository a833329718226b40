/*
 * Polls every attached controller and maps its state onto the game's per-player input flags.
 * Controller i drives slot i + 2 of the up, down, left, right and action arrays. Those flags are
 * cleared on each call, so they show only the current poll. Any of buttons 1 to 4 also calls
 * skipSetPieceSetup, and button 7 or 9 toggles BrandonSoccer.inGame, at most once every 200 ms.
 */
package com.sellera.soccer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControlUpdateListener implements ActionListener {

	private BrandonSoccer game;

	ControlUpdateListener(BrandonSoccer game) {
		this.game = game;

	}

	public final void actionPerformed(ActionEvent event) {

		for (int i = 0; i < BrandonSoccer.controllers.length; ++i) {

			boolean[] buttons;
			// Polling first makes the direction and button reads below reflect a fresh reading.
			BrandonSoccer.controllers[i].poll();

			// Clearing before setting stops a released direction or button from staying latched
			// from the previous call.
			this.game.downPressed[i + 2] = false;
			this.game.upPressed[i + 2] = false;
			this.game.leftPressed[i + 2] = false;
			this.game.rightPressed[i + 2] = false;
			this.game.actionPressed[i + 2] = false;

			int direction = BrandonSoccer.controllers[i].getDirection();

			// 4 means no direction; fall back to the alternate direction
			if (direction == 4) {

				direction = BrandonSoccer.controllers[i].getAlternateDirection();
			}

			// Any value not listed, including 4 when the alternate direction is also 4, leaves all
			// four direction flags false.
			switch (direction) {

				case 7: // up
					this.game.upPressed[i + 2] = true;
					break;

				case 1: // down
					this.game.downPressed[i + 2] = true;
					break;

				case 3: // left
					this.game.leftPressed[i + 2] = true;
					break;

				case 5: // right
					this.game.rightPressed[i + 2] = true;
					break;

				case 6: // up and left
					this.game.upPressed[i + 2] = true;
					this.game.leftPressed[i + 2] = true;
					break;

				case 0: // down and left
					this.game.downPressed[i + 2] = true;
					this.game.leftPressed[i + 2] = true;
					break;

				case 8: // up and right
					this.game.upPressed[i + 2] = true;
					this.game.rightPressed[i + 2] = true;
					break;

				case 2: // down and right
					this.game.downPressed[i + 2] = true;
					this.game.rightPressed[i + 2] = true;
					break;

			}

			buttons = BrandonSoccer.controllers[i].getButtons();

			if (buttons[1]
					|| buttons[2]
					|| buttons[3]
					|| buttons[4]) {

				this.game.skipSetPieceSetup();
				this.game.actionPressed[i + 2] = true;
			}

			if ((buttons[9]
					|| buttons[7])
					&& (System.currentTimeMillis() - BrandonSoccer.lastToggleTime) > 200L) {

				if (!GameState.corner) {
					BrandonSoccer.inGame = !BrandonSoccer.inGame;
				}

				BrandonSoccer.lastToggleTime = System.currentTimeMillis();
			}
		}

	}

}
