package com.sellera.soccer;

import com.sellera.utilities.TimerStack;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import java.awt.geom.Point2D;
import java.util.Properties;

public class AwesomeSoccerWorld implements KeyListener, WindowListener {

	public static int frameCount = 0;
	public static boolean paused2 = false;
	public static boolean running = true;
	/** Global reference to settings */
	public static Properties settings;
	// Graphical operations
	/** The area that displays the 2d view of the pitch */
	public static PitchDrawingArea pitchArea;
	private MenuSystem menuSystem;

	/** Key codes for each player's controls */
	public static int[] leftKeys = {37, 65};
	/**
	 * Each control array holds one key code per player, with index 0 and 1 matching leftKeys.
	 */
	public static int[] rightKeys = {39, 68};
	public static int[] upKeys = {38, 87};
	public static int[] downKeys = {40, 83};
	public static int[] actionKeys = {17, 18};

	public boolean[] downPressed = {false, false, false, false};
	public static PlayerTracker activeTeam;
	private static SoundClip ballPhysics, ballHandler;
	public static SoundClip ball;
	/** This flag lets us disable our sound */
	public static boolean soundEnabled2 = true;
	/** Start position for camera pans */
	private int ballX = 0, ballY = 0;
	private boolean canShoot = true;
	/** Set when a running cut-scene is skipped */
	private boolean interrupted = false;
	/** This flag tells us if the auto scroll is following a player */
	private boolean aiChasing = false;
	/** Position of the player followed by the auto scroll */
	private static int followTargetX = 0;
	/**
	 * Holds the y position of the player followed by the auto scroll.
	 */
	private static int awayScore = 0;
	/** Camera position restored after a skipped kick-off */
	private static int savedX = 0, savedY = 0;
	private boolean cutSceneLocked = false;
	private boolean cutSceneSkipped = false;
	/** Team and slot of the player followed by the auto scroll */
	private static int followTeam = 0;
	private static int followSlot = 0;

	/** kick off drawing the new animation for everyone kicking off to centre spot */
	private void kickOff() {
		// Make sure the current players aren't already scored
		int[][][] xvalues = new int[2][2][11];
		int[][][] yvalues = new int[2][2][11];
		// Setup the Xvalues and Yvalues for the removal of old players
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				if (!GameState.players[team][inc].isScored()) {
					// Unscored players start off the pitch at x=-150. Team 0 starts 50 below
					// awayFouls and team 1 starts 10 above it.
					GameState.players[team][inc].setPosX(-150.0);
					if (team == 0) {
						GameState.players[team][inc].setPosY((double) (GameState.awayFouls + 50));
					}
					else {
						GameState.players[team][inc].setPosY((double) (GameState.awayFouls - 10));
					}
					xvalues[team][0][inc] = 125;
					if (team == 0) {
						yvalues[team][0][inc] = GameState.awayFouls + 50;
					}
					else {
						yvalues[team][0][inc] = GameState.awayFouls - 10;
					}
					// Generate their new slots
					Point newpos;
					int randomPositioning;
					// Exactly one team runs up the pitch: team 0 when replaying, team 1 otherwise.
					// The kick-off team below follows the same replay flag.
					boolean goingUp = (team == 0 && GameState.isReplaying) || (team == 1 && !GameState.isReplaying);
					newpos = GameState.match.formations[team].slotPosition(inc,
							GameState.homeFouls, GameState.awayFouls, GameState.homeCorners, GameState.awayCorners);
					if (team == 0) {
						// One random offset of 0..49 is added for team 0 and subtracted for team
						// 1. It is applied to both x and y, so the shift is diagonal. Slot
						// (100,200) with offset 30 on team 0 gives (255,420).
						randomPositioning = 0 + (int) (50 * Math.random());
					}
					else {
						randomPositioning = 0 - (int) (50 * Math.random());
					}
					xvalues[team][1][inc] = (int) (newpos.getX()) + 125 + randomPositioning;
					yvalues[team][1][inc] = (int) (newpos.getY()) + 190 + randomPositioning;
					if (goingUp) {
						// Fix their Y value to be above awayFouls
						if (yvalues[team][1][inc] < GameState.awayFouls) {
							yvalues[team][1][inc] = GameState.awayFouls + 20;
						}
					}
					else {
						// Fix their Y value to be below awayFouls
						if (yvalues[team][1][inc] > GameState.awayFouls) {
							yvalues[team][1][inc] = GameState.awayFouls - 20;
						}
					}
					// Make sure they don't clip the pitch bounds
					int newX = xvalues[team][1][inc];
					int newY = yvalues[team][1][inc];
					Point2D point;
					point = new Point2D.Double(newX, newY);
					// Keep moving the point while it lies inside the bounds
					boolean isInside = GameState.pitchBounds.contains(point);
					// This walks the slot point in 10 px steps along y until it lies outside
					// pitchBounds, then pushes it 25 px further. For example, if bounds end at
					// y=340 going up, a start at 300 stops at 350 and ends at 375. A point that
					// starts outside only gets the 25 px.
					while (isInside) {
						if (isInside) {
							if (goingUp) {
								newY += 10;
							}
							else {
								newY -= 10;
							}
						}
						// Test the next point
						point = new Point2D.Double(newX, newY);
						isInside = GameState.pitchBounds.contains(point);
					}
					// Fix X positioning
					xvalues[team][1][inc] = newX;
					if (goingUp) {
						yvalues[team][1][inc] = newY + 25;
					}
					else {
						yvalues[team][1][inc] = newY - 25;
					}
				}
			}
		}
		// Find which teams kick-off ball to set up
		int teamX = 0;
		if (GameState.isReplaying) {
			teamX = 1;
		}
		else {
			teamX = 0;
		}
		int count = 0, count1 = 0;
		// Find the two players with the slots, in order
		int[] order = {8, 9, 10, 6, 4, 7, 5, 3, 2, 1};
		// count and count1 stay 0 if no unscored player is found. count1 is always different from
		// count when one is found.
		for (int inc = 0; inc < order.length; inc++) {
			if (!GameState.players[teamX][inc].isScored()) {
				count = order[inc];
				break;
			}
		}
		int[] order1 = {8, 9, 10, 6, 4, 7, 5, 3, 2, 1};
		for (int inc = 0; inc < order1.length; inc++) {
			if (!GameState.players[teamX][inc].isScored() && order1[inc] != count) {
				count1 = order1[inc];
				break;
			}
		}
		// Set their slots in
		xvalues[teamX][1][count] = GameState.homeFouls - 25;
		yvalues[teamX][1][count] = GameState.awayFouls;
		xvalues[teamX][1][count1] = GameState.homeFouls + 150;
		yvalues[teamX][1][count1] = GameState.awayFouls;
		/** Reset the ball position for use in autoscroll */
		GameState.ball.setX(GameState.homeFouls);
		GameState.ball.setY(GameState.awayFouls);
		// Setup the boost for all players
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				GameState.players[team][inc].startBoost();
			}
		}
		// Start the SoundClip of this ball kicking off
		if (soundEnabled2) {
			ballPhysics.play();
		}
		// Make the ball next autoscroll over to here
		startAutoScroll(0, GameState.awayFouls, GameState.homeFouls, GameState.awayFouls, 300);
		// Counts the targets each player has reached
		int[][] stopped = new int[2][11];
		// Make sure the powerbar and crossing bar are off
		pitchArea.hidePowerBar();
		pitchArea.hideCrossingPowerBar();
		// Shooting is allowed only while the kick-off animation runs.
		canShoot = true;
		boolean complete = false;
		interrupted = false;
		// Setup the players not returning
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				stopped[team][inc] = 0;
				// Targets start at the current rounded position, so players whose slot has not
				// been released yet stand still.
				GameState.players[team][inc].setTargetX((int) Math.rint(GameState.players[team][inc].getPosX()));
				GameState.players[team][inc].setTargetY((int) Math.rint(GameState.players[team][inc].getPosY()));
				GameState.players[team][inc].setIndex(0);
			}
		}
		int pos = 0;
		// One slot index per team is released every 250 ms (250,000,000 ns), so releasing all 11
		// slots takes at least 2.75 s.
		long lastTime2 = System.nanoTime();
		while (!complete && !interrupted) {
			complete = true;
			long difference = System.nanoTime() - lastTime2;
			if (pos < 11 && difference >= 250000000) {
				// Send them all back
				GameState.players[0][pos].setTargetX(xvalues[0][0][pos]);
				GameState.players[0][pos].setTargetY(yvalues[0][0][pos]);
				GameState.players[1][pos].setTargetX(xvalues[1][0][pos]);
				GameState.players[1][pos].setTargetY(yvalues[1][0][pos]);
				pos++;
				lastTime2 = System.nanoTime();
			}
			// Before the first release nobody is moving, so this keeps the loop from ending on its
			// first pass.
			if (pos == 0) {
				complete = false;
			}
			for (int team = 0; team < 2; team++) {
				for (int inc = 0; inc < 11; inc++) {
					Player player = GameState.players[team][inc];
					if (!player.isScored() && inc < pos) {
						player.update();
						if (player.getPosX() != player.getTargetX() || player.getPosY() != player.getTargetY()) {
							complete = false;
						}
						else {
							// The first arrival switches the player to his stage 1 target. A later
							// arrival only turns him to face the ball.
							if (stopped[team][inc] <= 0) {
								stopped[team][inc]++;
								int target = stopped[team][inc];
								player.setTargetX(xvalues[team][target][inc]);
								player.setTargetY(yvalues[team][target][inc]);
								complete = false;
							}
							else {
								// atan2 takes x first here, so the angle is measured from the y
								// axis.
								player.setAngle(Math.atan2(player.getPosX() - GameState.ball.getX(), player.getPosY() - GameState.ball.getY()));
								player.updateDirection();
							}
						}
					}
				}
			}
			// interrupted can only become true during this frame step, which ends the loop early.
			stepFrames(1L, false, true);
		}
		canShoot = false;
		// If the animation was interuppted, we need to set everyone back to where they should be
		if (interrupted) {
			for (int team = 0; team < 2; team++) {
				for (int inc = 0; inc < 11; inc++) {
					if (!GameState.players[team][inc].isScored()) {
						GameState.players[team][inc].setTargetX(xvalues[team][1][inc]);
						GameState.players[team][inc].setTargetY(yvalues[team][1][inc]);
						if (GameState.players[team][inc].getPosX() != xvalues[team][1][inc]) {
							GameState.players[team][inc].setPosX((double) xvalues[team][1][inc]);
						}
						if (GameState.players[team][inc].getPosY() != yvalues[team][1][inc]) {
							GameState.players[team][inc].setPosY((double) yvalues[team][1][inc]);
						}
						GameState.players[team][inc].endBoost();
					}
				}
			}
			aiChasing = false;
			cutSceneLocked = false;
			cutSceneSkipped = false;
			centerCamera(savedX, savedY);
		}
	}

	private void focusPlayer(int targetTeam, int targetSlot, int offsetX, int offsetY) {
		GameState.players[targetTeam][targetSlot].startBoost();
		boolean complete = false;
		// Make sure the current players aren't already scored
		int[][][] xvalues = new int[2][1][11];
		int[][][] yvalues = new int[2][1][11];
		int[] delays = {50};
		// Setup the Xvalues and Yvalues for the removal of old players
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				if (!GameState.players[team][inc].isScored()) {
					if (team == targetTeam && inc == targetSlot) {
						// Only the chosen player walks to the offset point. Everyone else gets his
						// current position truncated to int, so he stays put.
						xvalues[team][0][inc] = offsetX;
						yvalues[team][0][inc] = offsetY;
						if (!complete) {
							complete = true;
						}
					}
					else {
						xvalues[team][0][inc] = (int) GameState.players[team][inc].getPosX();
						yvalues[team][0][inc] = (int) GameState.players[team][inc].getPosY();
					}
				}
			}
		}
		// Scroll the camera over to the player's target
		startAutoScroll(ballX, ballY, offsetX, offsetY, 75);
		// Play the cut-scene
		playCutSceneSequence(1, new int[]{2}, xvalues, yvalues, true, false, delays, true);
		// End the boost for the player
		GameState.players[targetTeam][targetSlot].endBoost();
	}

	/** This function is a cutscene to follow all the players of the same team as a selected player from AI team array */
	private void followMatchingPlayers(int targetTeam, TeamInfo[] t) {
		// Make sure the current players aren't already scored
		int[][][] xvalues = new int[2][2][11];
		int[][][] yvalues = new int[2][2][11];
		int[] delays = {0, 10};
		boolean found = false;
		int resetTeam = -1;
		int resetSlot = -1;
		// Setup the Xvalues and Yvalues for the removal of old players
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				if (!GameState.players[team][inc].isScored()) {
					xvalues[team][0][inc] = (int) GameState.players[team][inc].getPosX();
					yvalues[team][0][inc] = (int) GameState.players[team][inc].getPosY();
				}
			}
		}
		// Fill out team 1 with scrolled off players
		for (int inc = 0; inc < 11; inc++) {
			int count = 0;
			// A player matches when his getTeam equals some entry's getNumber. The break ensures
			// each slot is set once, by its first match.
			while (count < t.length) {
				int checkValue = t[count].getNumber();
				if (GameState.players[targetTeam][inc].getTeam() != checkValue) {
					count++;
					continue;
				}
				if (!found) {
					found = true;
					// At least one player must match. Otherwise resetTeam and resetSlot stay -1
					// and the position lookup below throws.
					resetTeam = GameState.menuHover;
					resetSlot = inc;
				}
				// Get the left corner coordinate
				xvalues[targetTeam][0][inc] = 150;
				if (targetTeam == 0) {
					yvalues[targetTeam][0][inc] = GameState.awayFouls - 10;
				}
				else {
					yvalues[targetTeam][0][inc] = GameState.awayFouls + 50;
				}
				break;
			}
		}
		// Stage 1 defaults to the current position for everyone. The next loop overrides only the
		// matching players.
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				if (!GameState.players[team][inc].isScored()) {
					xvalues[team][1][inc] = (int) GameState.players[team][inc].getPosX();
					yvalues[team][1][inc] = (int) GameState.players[team][inc].getPosY();
				}
			}
		}
		// Then send the matching players off the pitch
		for (int inc = 0; inc < 11; inc++) {
			int count = 0;
			while (count < t.length) {
				int checkValue = t[count].getNumber();
				if (GameState.players[targetTeam][inc].getTeam() != checkValue) {
					count++;
					continue;
				}
				xvalues[targetTeam][1][inc] = -250;
				if (targetTeam == 0) {
					yvalues[targetTeam][1][inc] = GameState.awayFouls - 10;
				}
				else {
					yvalues[targetTeam][1][inc] = GameState.awayFouls + 50;
				}
				break;
			}
		}
		// Start autoscroll at the start
		aiChasing = false;
		if (!aiChasing) {
			aiChasing = true;
			cutSceneLocked = true;
			cutSceneSkipped = false;
			followTeam = resetTeam;
			followSlot = resetSlot;
			followTargetX = (int) (GameState.players[resetTeam][resetSlot].getPosX());
			// awayScore holds the followed player's y position.
			awayScore = (int) (GameState.players[resetTeam][resetSlot].getPosY());
			logDebug("Starting AutoScroll Follow Player...");
		}
		playCutSceneSequence(2, new int[]{0, 0}, xvalues, yvalues, false, false, delays, true);
	}

	/** This function is a cutscene to follow all the players of the same team as a selected player from AI team array */
	private void scrollToMatchingPlayers(int targetTeam, TeamInfo[] t) {
		// Make sure the current players aren't already scored
		int[][][] xvalues = new int[2][2][11];
		int[][][] yvalues = new int[2][2][11];
		int[] delays = {0, 10};
		// Get the current player worldX, worldY coordinate
		int currentWorldX = ballX, currentWorldY = ballY, targetWorldX = ballX, targetWorldY = ballY;
		boolean foundCurrent = false, foundTarget = false;
		// Setup the Xvalues and Yvalues for the removal of old players
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				if (!GameState.players[team][inc].isScored()) {
					xvalues[team][0][inc] = (int) GameState.players[team][inc].getPosX();
					yvalues[team][0][inc] = (int) GameState.players[team][inc].getPosY();
				}
			}
		}
		// Fill out team 1 with scrolled off players
		for (int inc = 0; inc < 11; inc++) {
			int count = 0;
			while (count < t.length) {
				// Here players are matched on getCount rather than getNumber.
				int checkValue = t[count].getCount();
				if (GameState.players[targetTeam][inc].getTeam() != checkValue) {
					count++;
					continue;
				}
				if (!foundCurrent) {
					currentWorldX = (int) GameState.players[targetTeam][inc].getPosX();
					currentWorldY = (int) GameState.players[targetTeam][inc].getPosY();
					foundCurrent = true;
				}
				// Get the left corner coordinate
				xvalues[targetTeam][0][inc] = 150;
				// This uses the team 1 touchline y for either team.
				yvalues[targetTeam][0][inc] = GameState.awayFouls - 10;
				break;
			}
		}
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				if (!GameState.players[team][inc].isScored()) {
					xvalues[team][1][inc] = (int) GameState.players[team][inc].getPosX();
					yvalues[team][1][inc] = (int) GameState.players[team][inc].getPosY();
				}
			}
		}
		// Send the matching players to their formation slots around the ball
		for (int inc = 0; inc < 11; inc++) {
			int count = 0;
			while (count < t.length) {
				int checkValue = t[count].getCount();
				if (GameState.players[targetTeam][inc].getTeam() != checkValue) {
					count++;
					continue;
				}
				// Subtracting 125 and 190 mirrors the +125/+190 that kickOff adds to slotPosition
				// results, so slots are laid out around the ball.
				Point position = GameState.match.formations[targetTeam].slotPosition(inc, (int) GameState.ball.getX() - 125, (int) GameState.ball.getY() - 190, GameState.homeCorners, GameState.awayCorners);
				if (!foundTarget) {
					targetWorldX = position.x;
					targetWorldY = position.y;
					foundTarget = true;
				}
				xvalues[targetTeam][1][inc] = position.x;
				yvalues[targetTeam][1][inc] = position.y;
				break;
			}
		}
		// Start autoscroll at the start of selected team
		centerCamera(currentWorldX, currentWorldY);
		// Scroll over to where the first matching player ends up
		aiChasing = false;
		startAutoScroll(currentWorldX, currentWorldY, targetWorldX, targetWorldY, 200);
		playCutSceneSequence(2, new int[]{0, 0}, xvalues, yvalues, false, false, delays, true);
		aiChasing = false;
		cutSceneLocked = false;
	}

	/** This is a cutstart action to re-center the camera */
	private void recenterCamera() {
		animateCamera(-1, -1);
	}

	/** This is a cutstart action to re-center the camera */
	private void animateCamera(int targetTeam, int targetSlot) {
		// Make sure the current players aren't already scored
		boolean getTeam = (targetTeam != -1 && targetSlot == -1);
		boolean getSlot = (targetSlot != -1);
		int[][][] xvalues = new int[2][2][11];
		int[][][] yvalues = new int[2][2][11];
		int[] delays = {0, 10};
		// Setup the Xvalues and Yvalues for the removal of old players
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				if (!GameState.players[team][inc].isScored()) {
					// When a whole team is chosen, only that team moves
					if (!getTeam || team == targetTeam) {
						// Without a chosen player everyone walks off, otherwise only he does
						if (!getSlot || (team == targetTeam && inc == targetSlot)) {
							xvalues[team][0][inc] = 150;
							if (team == 0) {
								yvalues[team][0][inc] = GameState.awayFouls - 10;
							}
							else {
								yvalues[team][0][inc] = GameState.awayFouls + 50;
							}
						}
						else {
							// Stay in position by setting values same
							xvalues[team][0][inc] = (int) GameState.players[team][inc].getPosX();
							yvalues[team][0][inc] = (int) GameState.players[team][inc].getPosY();
						}
					}
				}
			}
		}
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				if (!GameState.players[team][inc].isScored()) {
					// When a whole team is chosen, only that team moves
					if (!getTeam || team == targetTeam) {
						// Without a chosen player everyone walks off, otherwise only he does
						if (!getSlot || (team == targetTeam && inc == targetSlot)) {
							xvalues[team][1][inc] = -250;
							if (team == 0) {
								yvalues[team][1][inc] = GameState.awayFouls - 10;
							}
							else {
								yvalues[team][1][inc] = GameState.awayFouls + 50;
							}
						}
						else {
							// Stay in position by setting values same
							xvalues[team][1][inc] = (int) GameState.players[team][inc].getPosX();
							yvalues[team][1][inc] = (int) GameState.players[team][inc].getPosY();
						}
					}
				}
			}
		}
		// Setup the boost for all players
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				GameState.players[team][inc].startBoost();
			}
		}
		// Pan from the current view over to the touchline
		aiChasing = false;
		// The pan runs from the current view (scroll plus offset) to the touchline point (150,
		// awayFouls).
		startAutoScroll(GameState.scrollX + GameState.scrollOffsetX, GameState.scrollY + GameState.scrollOffsetY, 150, GameState.awayFouls, 200);
		playCutSceneSequence(2, new int[]{0, 0}, xvalues, yvalues, false, false, delays, true);
	}

	/** Cut-scene shown after an own goal */
	private void showOwnGoal(int targetTeam, int targetSlot) {
		// Make sure the current players aren't already scored
		int[][][] xvalues = new int[2][1][11];
		int[][][] yvalues = new int[2][1][11];
		int[] delays = {100};
		// Send the other team's outfield players back
		int other = (targetTeam == 0) ? 1 : 0;
		for (int inc = 0; inc < 11; inc++) {
			// Make sure this player is not scored
			// If he is the goalie, then don't allow him to go round
			int slotChecking = inc;
			if (slotChecking != 0 && !GameState.players[other][inc].isScored()) {
				GameState.players[other][inc].startReturn();
			}
		}
		// Set all the players that aren't super gk and not scored
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				if (!GameState.players[team][inc].isScored()) {
					// Grab the current player if it is them scoring the goal
					if (inc != 0 && team == targetTeam && inc == targetSlot) {
						GameState.players[team][inc].startReset();
					}
					// Set the position of all other players
					xvalues[team][0][inc] = (int) GameState.players[team][inc].getPosX();
					yvalues[team][0][inc] = (int) GameState.players[team][inc].getPosY();
				}
			}
		}
		// Start the message about the goal being scored
		GameState.players[targetTeam][targetSlot].setMessage("Own Goal!", 2);
		// If a cutscene hasn't already taken place, then add it now
		if (cutSceneSkipped || cutSceneLocked) {
		}
		else {
			aiChasing = false;
			cutSceneSkipped = false;
			startAutoScrollToPlayer(targetTeam, targetSlot, 10);
		}
		playCutSceneSequence(1, new int[]{0}, xvalues, yvalues, false, false, delays, true);
		// Reset the entire state
		GameState.players[targetTeam][targetSlot].endReset();
		for (int inc = 0; inc < 11; inc++) {
			// Make sure this player is not scored
			// If he is the goalie, then don't allow him to go round
			int slotChecking = inc;
			if (slotChecking != 0 && !GameState.players[other][inc].isScored()) {
				GameState.players[other][inc].endReturn();
			}
		}
		// Keep the players calm
		pitchArea.stopGoalAnimation();
	}

	/** Cut-scene of a player running into position and then celebrating or diving */
	private void animateKick(int targetTeam, int targetSlot) {
		// Make sure the current players aren't already scored
		int[][][] xvalues = new int[2][2][11];
		int[][][] yvalues = new int[2][2][11];
		int[] delays = {0, 0};
		int newDirection = 0;
		boolean goalY = false;
		// Find the direction of the ball so we know which slot keeps its position
		goalY = (targetTeam == 0 && GameState.isReplaying) || (targetTeam == 1 && !GameState.isReplaying);
		// Send the player's team mates back, apart from the goalie
		for (int inc = 0; inc < 11; inc++) {
			// Make sure this player is not scored
			// If he is the goalie, then don't allow him to go round
			int slotChecking = inc;
			if (slotChecking != 0 && !GameState.players[targetTeam][inc].isScored() && inc != targetSlot) {
				GameState.players[targetTeam][inc].startReturn();
			}
		}
		// Set all the players that aren't super gk and not scored
		int minDistance = 768;
		boolean isGoal = false;
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				if (!GameState.players[team][inc].isScored()) {
					// Grab the current player if it is them scoring the goal
					if (team == targetTeam && inc == targetSlot) {
						// Get their position right now
						int x = (int) GameState.players[team][inc].getPosX();
						int y = (int) GameState.players[team][inc].getPosY();
						int newShotX = 200;
						int newShotY = 0;
						// Determine the distance to travel
						if (goalY) {
							// For example, with goalY and y=1000, newShotY is 810. That exceeds
							// 768, so newShotX is 400 and newY is 1000-810+400=590.
							newShotY = y - 190;
						}
						else {
							newShotY = GameState.awayGoals - 190 - y;
						}
						// Check to see if the distance is a long one
						isGoal = newShotY > minDistance;
						// Check to see if there is little room to run
						boolean isCloser = newShotY < 200;
						if (isGoal) {
							newShotX = 400;
						}
						int newX = 0;
						int newY = 0;
						// The new coordinate of the Y axis is position relative to the X and Y axis
						if (goalY) {
							newY = y - newShotY + newShotX;
						}
						else {
							newY = y + newShotY - newShotX;
						}
						if (isCloser) {
							newY = y;
							if (x >= GameState.homeFouls) {
								// On the right hand side
								if (x >= GameState.pitchWidth - 125 - (int) (newShotX * 1.5)) {
									newX = newShotX + 125;
									newDirection = 6;
									isGoal = true;
								}
								else {
									newX = GameState.pitchWidth - 125 - (int) (newShotX * 1.5);
									newDirection = 2;
								}
							}
							else {
								// On the left hand side
								if (x <= newShotX + 125) {
									newX = GameState.pitchWidth - 125 - (int) (newShotX * 1.5);
									newDirection = 2;
									isGoal = true;
								}
								else {
									newX = 125 + (int) (newShotX * 1.5);
									newDirection = 6;
								}
							}
						}
						else {
							// Out of range of box
							if (x < GameState.homeFouls) {
								// Diagonal runs move x by the same newShotY-newShotX as y, giving
								// a 45 degree line. The left half tests the left side first and
								// the right half tests the right side first.
								if ((x - newShotY) > 275) {
									// The player is off to the left, go steeper
									newX = x - newShotY + newShotX;
									if (goalY) {
										newDirection = 5;
									}
									else {
										newDirection = 7;
									}
								}
								else if ((x + newShotY) < GameState.pitchWidth - 125 - 150) {
									// The player is off to the right, go steeper
									newX = x + newShotY - newShotX;
									if (goalY) {
										newDirection = 3;
									}
									else {
										newDirection = 1;
									}
								}
								else {
									// Keep checked position
									newX = x;
									if (goalY) {
										newDirection = 4;
									}
									else {
										newDirection = 0;
									}
								}
							}
							else {
								if ((x + newShotY) < GameState.pitchWidth - 125 - 150) {
									// The player is off to the right, go steeper
									newX = x + newShotY - newShotX;
									if (goalY) {
										newDirection = 3;
									}
									else {
										newDirection = 1;
									}
								}
								else if ((x - newShotY) > 275) {
									// The player is off to the left, go steeper
									newX = x - newShotY + newShotX;
									if (goalY) {
										newDirection = 5;
									}
									else {
										newDirection = 7;
									}
								}
								else {
									// Keep checked position
									newX = x;
									if (goalY) {
										newDirection = 4;
									}
									else {
										newDirection = 0;
									}
								}
							}
						}
						// Set current position
						xvalues[team][0][inc] = newX;
						yvalues[team][0][inc] = newY;
					}
					else {
						// Set the position of all other players
						xvalues[team][0][inc] = (int) GameState.players[team][inc].getPosX();
						yvalues[team][0][inc] = (int) GameState.players[team][inc].getPosY();
					}
				}
			}
		}
		if (GameState.players[targetTeam][targetSlot].isReturning()) {
			GameState.players[targetTeam][targetSlot].endReturn();
		}
		if (!GameState.players[targetTeam][targetSlot].isSliding()) {
			GameState.players[targetTeam][targetSlot].startSlide();
		}
		// If a cutscene hasn't already taken place, then add it now
		if (cutSceneSkipped || cutSceneLocked) {
		}
		else {
			aiChasing = false;
			cutSceneSkipped = false;
			startAutoScrollToPlayer(targetTeam, targetSlot, 10);
		}
		runCutSceneSequence(1, new int[]{5, 0}, xvalues, yvalues, false, false, delays, false, false);
		// Force the direction to be setup, otherwise the player will step out of the box
		GameState.players[targetTeam][targetSlot].setDirection(newDirection);
		GameState.players[targetTeam][targetSlot].endSlide();
		// The celebration and dive are skipped when the run-in was interrupted.
		if (!interrupted) {
			boolean dive = MathHelper.coinFlip();
			boolean dance = !dive;
			// A goal always celebrates first and then dives, once isCelebrating turns false.
			// Otherwise a coin flip chooses a dive or a celebration.
			if (isGoal) {
				GameState.players[targetTeam][targetSlot].startCelebrate();
				dance = true;
				dive = false;
			}
			else if (dive) {
				GameState.players[targetTeam][targetSlot].startDive();
			}
			else if (dance) {
				GameState.players[targetTeam][targetSlot].startCelebrate();
			}
			// Do the dance / dive for as long as it takes.
			while ((dance && GameState.players[targetTeam][targetSlot].isCelebrating())
					|| (dive && GameState.players[targetTeam][targetSlot].isDiving())) {
				for (int team = 0; team < 2; team++) {
					for (int inc = 0; inc < 11; inc++) {
						Player player = GameState.players[team][inc];
						if (!player.isScored()) {
							player.update();
						}
					}
				}
				if (aiChasing) {
					updateAutoScroll();
				}
				TimerStack.startTimer();
				pitchArea.buildFrame(false);
				long elapsed = TimerStack.stopTimer();
				// Each frame targets 20 ms. A 7 ms build sleeps 13 ms, while a 25 ms build sleeps
				// 0 ms and records 25 ms.
				long time = 20L - elapsed;
				if (time < 0L) {
					time = 0L;
				}
				sleepFor(time);
				// Record the frame time
				updateFrameStats(Math.max(20L, elapsed));
				// Once the celebration ends, the player dives
				if (isGoal && dance && !GameState.players[targetTeam][targetSlot].isCelebrating()) {
					GameState.players[targetTeam][targetSlot].startDive();
					dance = false;
					dive = true;
				}
			}
		}
		GameState.players[targetTeam][targetSlot].startReturn();
		// The scorer's return runs for 2000 ms before slots 1 to 10 of his team stop returning.
		runDelayCutScene(2000L, true);
		for (int inc = 0; inc < 11; inc++) {
			// Make sure this player is not scored
			// If he is the goalie, then don't allow him to go round
			int slotChecking = inc;
			if (slotChecking != 0 && !GameState.players[targetTeam][inc].isScored()) {
				GameState.players[targetTeam][inc].endReturn();
			}
		}
		// Keep the players calm
		pitchArea.stopGoalAnimation();
	}

}
