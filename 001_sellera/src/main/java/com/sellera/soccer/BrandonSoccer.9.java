/*
 * Decides what a computer-controlled team's selected player does, and keeps the shared state
 * around each kick. Audio, key tables and layout sizes are static fields, while kick tracking
 * lives on the instance. updateCpuPlayers reads player positions from GameState.playerSprites and
 * the ball through GameState.inputHandler. It then sets a run target, calls passBall, or calls
 * kickBall directly. passBall picks a receiver with findPassTarget and scales power and swerve
 * from the distance before handing off to kickBall. kickBall launches the ball and records the
 * kicker in GameState.lastTackleFrom and lastTackleTo, and only then runs the offside check, which
 * depends on that record.
 */
package com.sellera.soccer;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import java.util.Properties;
import com.sellera.controller.Controller2;

/**
 * Holds static configuration, audio and key tables shared by all instances, plus per-instance
 * pressed-key and kick-tracking state.
 */
public class BrandonSoccer implements KeyListener, WindowListener {

	/**** CONFIGURATION SETTINGS ****/
	public static boolean debugEnabled = false;
	public static boolean ballOutOfPlay = false;
	public static boolean fullscreen = false;

	/** SAVE / LOAD SETTINGS FOR USER **/
	public static Properties settings;
	public static Properties defaultProperties;

	/**
	 * Used by findPassTarget to move negative player angles into the 0 to 2π range before the
	 * window tests.
	 */
	private static final double FULL_TURN_RAD = Math.toRadians(360); // 360deg in radians
	/**
	 * Lower edge of the wrap-around window for compass direction 0, which spans 315° through 45°.
	 */
	private static final double ANGLE_315_RAD = Math.toRadians(315);// 7/4 Pi
	/**
	 * One compass step: a direction index times this gives the kick or pass angle, so index 2
	 * means π/2.
	 */
	private static final double ANGLE_45_RAD = Math.toRadians(45); // 1/4 Pi
	/**
	 * Swerve value the computer passes to kickBall for goalkeeper clearances and shots.
	 */
	private static final double ANGLE_30_RAD = Math.toRadians(30);

	public static int frameCount = 0;
	public static int awayScore = 0;

	/**** PREFERENCE VARIABLES ****/
	// Key assignment
	public static int leftKeys[] = { KeyEvent.VK_LEFT, KeyEvent.VK_A };
	/**
	 * Each key array pairs an arrow key at index 0 with a letter key at index 1.
	 */
	public static int downKeys[] = { KeyEvent.VK_DOWN, KeyEvent.VK_S };
	public static int actionKeys[] = { KeyEvent.VK_SPACE, KeyEvent.VK_F };

	// Track references to left, right, up or down keys.
	public boolean leftPressed[] = { false, false, false, false };
	public boolean rightPressed[] = { false, false, false, false };
	public boolean upPressed[] = { false, false, false, false };
	public boolean downPressed[] = { false, false, false, false };

	public static Controller2 controllers[];

	/**
	 * Set by kickBall to the kick angle divided by 45° and truncated, so 135° gives 3; it stays -1
	 * until the first kick.
	 */
	private int lastSwerveDirection = -1;
	private long lastActionTime = 0L;
	/**
	 * kickBall sets this and zeroes lastActionTime only when its final flag argument is true.
	 */
	private boolean actionPending = false;
	/**
	 * Receives the furthest opponent's Y from each offside check and the formation value after
	 * each kick.
	 */
	private KickLog kickLog = new KickLog();
	private boolean inputLocked = false;
	/**
	 * Equals the hypotenuse of a 5-by-5 step, about 7.07.
	 */
	private double diagonalStep = Math.sqrt(50.0);
	/**
	 * rint(36 × sin 45°) = rint(25.46) = 25.
	 */
	private static int diagonalOffset = (int) Math.rint(36.0 * Math.sin(ANGLE_45_RAD));
	private static int borderWidth = 3;
	/**
	 * 5 plus borderWidth, so 8.
	 */
	private static int borderPadding = 5 + borderWidth;
	/**
	 * Static initialisers read GameState.animationSpeed once, when the class loads. At speed 1.0
	 * this is 200 + 150 = 350, and later speed changes do not resize these values.
	 */
	private static int panelWidth = (int) (200.0 * GameState.animationSpeed) + 50 * borderWidth;
	private static int dialogWidth = (int) (400.0 * GameState.animationSpeed);
	private static int dialogHeight = (int) (250.0 * GameState.animationSpeed);
	private static int dialogOffset = (int) (200.0 * GameState.animationSpeed);

	public static MusicTrack menuMusic;
	public static MusicTrack matchMusic;
	public static Sound goalSound;
	private static Sound whistleSound;
	private static Sound cheerSound;
	private static Sound postSound;
	public static Sound tackleSound;
	public static Sound crowdSound;

	private long lastUpdateNanos = 0L;
	private long pauseStartNanos = 0L;
	public static boolean soundEnabled = true;
	private int anchorX = 0;
	private int lastBallY = 0;
	private int formation = 0;
	private boolean restartPending = false;
	private static int selectedMenuItem = -1;

	/* Clears the offside flag of every outfield player of a team */
	private static void clearPlayerFlags(int team)
	{
		// Starts at 1, so the goalkeeper in slot 0 keeps its flag and only slots 1 to 10 are
		// cleared.
		for (int i = 1; i < 11; i++) {
			GameState.playerSprites[team][i].setOffside(false);
		}
	}

	/* Picks the furthest out of bounds player and then gets an Y positional check on who is out of bounds */
	private void reportOffsidePlayers(int team)
	{
		int current = 0;
		// current is the opposing team, whose furthest-forward player sets the line.
		if (team == 0) current = 1;
		else current = 0;

		// toRight is GameState.injuryTime for team 0 and its negation for team 1, so the two teams
		// always take opposite branches.
		boolean toRight = team == 0 ? GameState.injuryTime : !GameState.injuryTime;

		// Pick the furthest player, left or right depending
		int furthest = findFurthestForward(current);
		double furthestY = GameState.playerSprites[current][furthest].getY();

		// Logged before any flag changes; kickBall also logs the formation into the same log.
		kickLog.record(furthestY);
		String offside = "";
		// Slot 0 is never examined, so goalkeepers are never flagged here.
		for (int i = 1; i < 11; i++) {
			GameState.playerSprites[current][i].setOffside(false);
			// Sent-off players, and the player that kickBall has just stored in
			// GameState.lastTackleTo, keep whatever flag they already had. Opposing flags are
			// still cleared on these iterations.
			if (GameState.playerSprites[team][i].isSentOff() || i == GameState.lastTackleTo) {
				continue;
			}
			double playerY = GameState.playerSprites[team][i].getY();
			if (toRight) {
				// A player stays onside if any one of three tests passes: beyond
				// GameState.awayFouls, beyond the ball's Y, or level with or beyond furthestY.
				// Only when all three fail is the flag set, and the other branch mirrors each
				// comparison.
				if (playerY > GameState.awayFouls || playerY > GameState.inputHandler.getY() || playerY >= furthestY) {
					GameState.playerSprites[team][i].setOffside(false);
				} else {
					GameState.playerSprites[team][i].setOffside(true);
					// Lists players 1-based, so slot 4 prints as 5.
					offside += (i + 1) + " ";
				}

			} else {
				if (playerY < GameState.awayFouls || playerY < GameState.inputHandler.getY() || playerY <= furthestY) {
					GameState.playerSprites[team][i].setOffside(false);
				} else {
					GameState.playerSprites[team][i].setOffside(true);
					offside += (i + 1) + " ";
				}
			}

		}
		if (offside.equals("")) {
			offside = "<none>";
		}
		debug("Players Offside: " + offside);
	}

	/* Finds the closest player to a team's goal */
	private static boolean isClosestToGoal(int team, int playerId)
	{
		int closestPlayer = -1;
		double distance;
		boolean toRight = team == 0 ? GameState.injuryTime : !GameState.injuryTime;
		closestPlayer = -1;

		// Seeds the search at 999999 or 0 so that each later comparison must strictly improve on
		// it.
		if (toRight) {
			distance = 999999;
		} else {
			distance = 0;
		}
		// Includes slot 0, unlike isFurthestPlayer; strict comparisons mean a tie keeps the lower
		// slot.
		for (int i = 0; i < 11; i++) {

			if (GameState.playerSprites[team][i].isSentOff()) {
				continue;
			}
			double dist = GameState.playerSprites[team][i].getY();
			// With toRight the smallest Y wins; otherwise the largest Y wins.
			if (toRight) {
				if (dist < distance) {
					closestPlayer = i;
					distance = dist;
				}
			} else {
				if (dist > distance) {
					closestPlayer = i;
					distance = dist;
				}
			}
		}
		// If every player is sent off, closestPlayer stays -1, so only a playerId of -1 would
		// match.
		if (closestPlayer == playerId) {
			return true;
		}
		return false;
	}

	/* Checks whether the given outfield player is the furthest up the pitch */
	private static boolean isFurthestPlayer(int team, int playerId)
	{
		int furthestPlayer = -1;
		double distance;
		boolean toRight = team == 0 ? GameState.injuryTime : !GameState.injuryTime;
		furthestPlayer = -1;

		if (toRight) {
			distance = 0;
		} else {
			distance = 999999;
		}
		for (int i = 0; i < 11; i++) {
			// The goalkeeper slot is skipped, so only slots 1 to 10 can be the furthest.
			if (i == 0) {
				continue;
			}
			if (GameState.playerSprites[team][i].isSentOff()) {
				continue;
			}
			double dist = GameState.playerSprites[team][i].getY();
			// Mirrors isClosestToGoal: the largest Y wins with toRight, the smallest otherwise.
			if (toRight) {
				if (dist > distance) {
					furthestPlayer = i;
					distance = dist;
				}
			} else {
				if (dist < distance) {
					furthestPlayer = i;
					distance = dist;
				}
			}
		}
		if (furthestPlayer == playerId) {

			return true;
		}
		return false;
	}

	/**
	 * Returns atan2 of the x difference over the y difference, measured from the +Y axis. A
	 * team-mate straight along +Y gives 0, and one straight along +X gives π/2; the partner comes
	 * from findNearestTeammate.
	 */
	private double angleToNearestPlayer(int team, int player)
	{
		int nearest = findNearestTeammate(team, player);
		return Math.atan2(GameState.playerSprites[team][nearest].getX()
				- GameState.playerSprites[team][player].getX(), GameState.playerSprites[team][nearest].getY()
				- GameState.playerSprites[team][player].getY());
	}

	/**
	 * Straight-line distance between two players of any teams; offsets of 3 and 4 give 5.
	 */
	private static double distanceBetween(int team, int player, int otherTeam, int otherPlayer)
	{
		double dX = GameState.playerSprites[team][player].getX() - GameState.playerSprites[otherTeam][otherPlayer].getX();
		double dY = GameState.playerSprites[team][player].getY() - GameState.playerSprites[otherTeam][otherPlayer].getY();
		return (double) Math.sqrt(dX * dX + dY * dY);
	}

	/**
	 * Each computer team counts calls, and when its timer reaches the decision interval it makes
	 * one decision for its selected player only. That decision is to defend, clear, shoot, pass,
	 * or choose a run target.
	 */
	private void updateCpuPlayers()
	{
		// Team state 2 marks a computer-controlled team
		if (GameState.currentMatch.teamStates[0] != 2
				&& GameState.currentMatch.teamStates[1] != 2) return;

		// With animationSpeed 1.0 and aggression 2, the shot range is 750 + 2×50 = 850.
		final int SHOT_DISTANCE = (int) (750 * GameState.animationSpeed) + GameState.currentMatch.aggression
				* (int) (50 * GameState.animationSpeed);

		final int DEFENSIVE_COVER_RANGE = (int) (250 * GameState.animationSpeed);
		final int TEAM_MARKING_RANGE = (int) (175 * GameState.animationSpeed);
		// Higher aggression gives more frequent decisions: aggression 2 gives 14. At aggression 7
		// or more the interval is negative, so every call decides.
		final int DECISION_INTERVAL = 20 - (GameState.currentMatch.aggression * 3);

		for (int team = 0; team < 2; team++) {
			if (GameState.currentMatch.teamStates[team] != 2) continue;
			// The timer is per team and is reset only when a decision is made.
			GameState.currentMatch.teamTimers[team]++;

			if (GameState.currentMatch.teamTimers[team] < DECISION_INTERVAL) continue;

			GameState.currentMatch.teamTimers[team] = 0;

			int playerSlot = GameState.selectedPlayers[team];
			Player currentPlayer = GameState.playerSprites[team][playerSlot];
			int opposingTeam = (team == 0) ? 1 : 0;

			boolean facingOpponentsGoal = (team == 0) ? GameState.injuryTime : !GameState.injuryTime;

			// The role doubles as a compass sector: it is compared with Chance.sectorOf results
			// and passed on as a direction index.
			int playerZone = currentPlayer.getRole();

			// Any lastPassFrom other than this team's index leads here; a value matching neither
			// team reaches the loose-ball else-if below.
			if (GameState.lastPassFrom != team) {
				// We are defending
				boolean pickUpAttacker = false;
				// Compares the ball's vertical speed with half of GameState.kickoffX; it is
				// consulted only once a pick-up has been decided.
				boolean pressHigh = GameState.inputHandler.getVerticalSpeed() > GameState.kickoffX / 2;
				int playerDist = currentPlayer.getDistance();
				boolean nearCover = playerDist < DEFENSIVE_COVER_RANGE;
				// Deep means Y below awayGoals/3 or above 0.66 of awayGoals, with the end chosen
				// by facingOpponentsGoal; the attacking branch uses the opposite pairing.
				boolean deepPosition = (!facingOpponentsGoal && currentPlayer.getY() < (GameState.awayGoals / 3))
						|| (facingOpponentsGoal && currentPlayer.getY() > (int) (GameState.awayGoals * 0.66)) ? true
						: false;

				int ballDir = Chance.sectorOf(currentPlayer.getAngle());
				if (GameState.lastPassFrom == opposingTeam) {
					Player targetPlayer = GameState.playerSprites[opposingTeam][GameState.lastPassTo];
					int targetZoneType = targetPlayer.getRole();

					int tX = (int) targetPlayer.getX();
					int tY = (int) targetPlayer.getY();
					// Only a player near cover whose own facing sector equals its role can pick up
					// the receiver.
					if (nearCover && ballDir == playerZone) {

						// Same role as the receiver: high density (deep, with the receiver inside
						// goalBounds or pitchBounds) is a coin flip. Otherwise deep players roll 1
						// in 3 when at position and then 1 in 7, and other players roll 1 in 10. A
						// different role rolls 1 in 3.
						if (playerZone == targetZoneType) {
							Point zoneDensity = new Point(tX, tY);

							boolean highDensity = deepPosition
									&& ((facingOpponentsGoal && GameState.goalBounds.contains(zoneDensity))
											|| (!facingOpponentsGoal && GameState.pitchBounds.contains(zoneDensity))) ? true
									: false;
							if (highDensity) {
								if (Chance.flip()) pickUpAttacker = true;
							} else {
								if (deepPosition) {
									// A failed 1-in-3 roll falls through to the 1-in-7 roll, so a
									// player at position gets two chances.
									if (isAtPosition(team, playerSlot) && Chance.rollOneIn(3)) {
										pickUpAttacker = true;
									} else if (Chance.rollOneIn(7)) {
										pickUpAttacker = true;
									}
								} else {
									if (Chance.rollOneIn(10)) {
										pickUpAttacker = true;
									}
								}
							}
						} else {
							if (Chance.rollOneIn(3)) {
								pickUpAttacker = true;
							}
						}
					}
				} else if (nearCover) {
					// Loose ball near the goal mouth: close it down when facing it
					int goalLeft = GameState.dragStartX;
					int goalRight = GameState.dragStartY;
					// Loose-ball case: the ball's x must lie within 75 of the span
					// GameState.dragStartX to dragStartY.
					if (GameState.inputHandler.getX() > goalLeft - 75 && GameState.inputHandler.getX() < goalRight + 75) {
						// Distance to the point (GameState.homeFouls, 175), or its mirror at
						// awayGoals - 175. Offsets of 180 and 240 give exactly 300, which is not
						// under 300, so there is no pick-up.
						double dX = currentPlayer.getX() - GameState.homeFouls;
						double dY;
						if (facingOpponentsGoal) {
							dY = currentPlayer.getY() - 175.0;
						} else {
							dY = GameState.awayGoals - 175 - currentPlayer.getY();
						}
						double goalDistance = Math.sqrt(dX * dX + dY * dY);
						if (goalDistance < 300.0) {
							// Only role 4 reacts in one direction and only role 0 in the other.
							if (facingOpponentsGoal && currentPlayer.getRole() == 4) {
								pickUpAttacker = true;
							} else if (!facingOpponentsGoal && currentPlayer.getRole() == 0) {
								pickUpAttacker = true;
							}
						}
					}
				}

				if (pickUpAttacker) {
					// A pick-up runs at the ball when pressHigh and otherwise holds position;
					// without a pick-up the player targets the ball position.
					if (pressHigh) {
						currentPlayer.runToBall();
					} else {
						currentPlayer.stayPut();
					}
				} else {
					// Without a pick-up the player runs at the ball.
					currentPlayer.setTargetX(ballX);
					currentPlayer.setTargetY(ballY);
				}

			} else {
				// Attacking: a lastPassTo of 0 is treated as the goalkeeper holding the ball,
				// which clears along its role direction with power 100.
				if (GameState.lastPassTo == 0) {
					debug("In Computer Goalkeepers hands");
					kickBall(team, 0, GameState.playerSprites[team][0].getRole() * ANGLE_45_RAD, ANGLE_30_RAD, 100, false);
				} else if (GameState.lastPassTo == playerSlot) {
					debug("Distance from goal: " + currentPlayer.getGoalDistance() + " Angle to goal: "
							+ Math.toDegrees(currentPlayer.getGoalAngle()));
					// Only the selected player acts, and only when it was the last pass receiver;
					// other slots do nothing this tick.
					int primaryZone = Chance.sectorOf(currentPlayer.getGoalAngle());
					boolean shotValid = false;

					int x = 0;

					// The penalty-area test widens the dragStartX to dragStartY span by 50 on each
					// side.
					boolean inPenaltyArea = (currentPlayer.getX() > GameState.dragStartX - 50 && currentPlayer.getX() < GameState.dragStartY + 50) ? true
							: false;

					// A shot is taken within range when the goal sector matches the role. Inside
					// the widened span and within 0.66 of the range, a central role, or a side
					// role on the matching side of GameState.homeFouls, also qualifies. With a
					// range of 850 that means under 561.
					if (currentPlayer.getGoalDistance() < SHOT_DISTANCE) {
						if (primaryZone == playerZone) {
							shotValid = true;
						} else {
							if (inPenaltyArea) {
								if (currentPlayer.getGoalDistance() < SHOT_DISTANCE * 0.66) {
									if (facingOpponentsGoal) {
										if (playerZone == 4) {
											shotValid = true;
										} else if (playerZone == 3 && currentPlayer.getX() < GameState.homeFouls) {
											shotValid = true;
										} else if (playerZone == 5 && currentPlayer.getX() > GameState.homeFouls) {
											shotValid = true;
										}

									} else {
										if (playerZone == 0) {
											shotValid = true;
										} else if (playerZone == 1 && currentPlayer.getX() < GameState.homeFouls) {
											shotValid = true;
										} else if (playerZone == 7 && currentPlayer.getX() > GameState.homeFouls) {
											shotValid = true;
										}

									}
								}
							}
						}
					}

					if (shotValid) {
						debug("Kick it!");
						double angle = primaryZone * ANGLE_45_RAD; // (Math.PI / 4);

						double power;
						// Power bands by goal distance at speed 1.0: a distance of 450 gives 95,
						// and 900 gives 135.
						if (currentPlayer.getGoalDistance() < (int) (400 * GameState.animationSpeed)) {
							power = 80.0;
						} else if (currentPlayer.getGoalDistance() < (int) (600 * GameState.animationSpeed)) {
							power = 95.0;
						} else if (currentPlayer.getGoalDistance() < (int) (800 * GameState.animationSpeed)) {
							power = 110.0;
						} else {
							power = 135.0;
						}

						kickBall(team, playerSlot, angle, ANGLE_30_RAD, power, false);
						// Spin is chosen from the x returned by Chance.goalCrossing, compared with
						// dragStartX and dragStartY, and is set after launch.
						x = Chance.goalCrossing((int) GameState.inputHandler.getX(), (int) GameState.inputHandler.getY(),
								primaryZone);

						// Inside the span, the spin sign follows the offset from
						// GameState.homeFouls and the amount shrinks as the offset grows. An
						// offset of -30 at speed 1.0 gives spin -0.6, and an offset of 0 counts as
						// negative.
						if (x > GameState.dragStartX && x < GameState.dragStartY) {
							int aimOffset = x - GameState.homeFouls;

							int direction = (aimOffset > 0) ? 1 : -1;
							double swerve;

							if (Math.abs(aimOffset) < (int) (50 * GameState.animationSpeed)) {
								swerve = 0.6;
							} else if (Math.abs(aimOffset) < (int) (100 * GameState.animationSpeed)) {
								swerve = 0.4;
							} else {
								swerve = 0.2;
							}

							debug("CPU SHOT ON TARGET - Distance From Centre Of Goal: " + aimOffset
									+ " Swerve Amount: " + swerve + " Direction: " + direction);

							GameState.inputHandler.setSpin(direction * swerve);
						} else {
							// It's going wide of the goal
							int distance = 0;
							// Outside the span, distance is measured to the nearer bound, and the
							// sign depends on facing and side. Swerve grows with the miss: at
							// speed 1.0 a miss of 150 gives 0.4.
							if (x < GameState.homeFouls) {
								distance = GameState.dragStartX - x;
							} else {
								distance = x - GameState.dragStartY;
							}

							double swerve;
							int direction = 0;
							if (facingOpponentsGoal) {
								if (x > GameState.dragStartY) {
									direction = 1;
								} else if (x < GameState.dragStartX) {
									direction = -1;
								}
							} else {
								if (x > GameState.dragStartY) {
									direction = -1;
								} else if (x < GameState.dragStartX) {
									direction = 1;
								}
							}
							if (distance < (int) (100 * GameState.animationSpeed)) {
								swerve = 0.2;
							} else if (distance < (int) (200 * GameState.animationSpeed)) {
								swerve = 0.4;
							} else {
								swerve = 0.6;
							}

							debug("CPU SHOT OFF TARGET - Swerve Amount: " + swerve + " Direction: " + direction);

							GameState.inputHandler.setSpin(direction * swerve);
						}
					} else {
						// No shot: the opponents' selected player is treated as the marker.
						Player defender = GameState.playerSprites[opposingTeam][GameState.selectedPlayers[opposingTeam]];

						int dPlayerX = (int) defender.getX();
						int dPlayerY = (int) defender.getY();
						int opponentDistance = (int) distanceBetween(team, playerSlot, opposingTeam,
								GameState.selectedPlayers[opposingTeam]);

						// The marker counts as behind when on the far side in Y, or when more than
						// TEAM_MARKING_RANGE away.
						boolean defenderBehind = ((facingOpponentsGoal && dPlayerY > currentPlayer.getY()) || (!facingOpponentsGoal && dPlayerY < currentPlayer
								.getY())) || opponentDistance > TEAM_MARKING_RANGE ? true : false;

						boolean deepPosition = (facingOpponentsGoal && currentPlayer.getY() < (GameState.awayGoals / 3))
								|| (!facingOpponentsGoal && currentPlayer.getY() > (int) (GameState.awayGoals * 0.66)) ? true
								: false;

						boolean closestToGoal = isClosestToGoal(team, playerSlot);
						boolean findSupport = findPassTarget(team, playerZone) != -1;
						// Attacker roles are 0, 1 and 7 when facingOpponentsGoal and 3, 4 and 5
						// otherwise; forward zones add 2 and 6.
						boolean isAttacker = ((facingOpponentsGoal && (playerZone == 1 || playerZone == 0 || playerZone == 7)) || (!facingOpponentsGoal && (playerZone == 3
								|| playerZone == 4 || playerZone == 5))) ? true : false;
						boolean isForwardZone = (isAttacker || playerZone == 2 || playerZone == 6) ? true : false;
						// Free to run forward: dribble on, cross from the corner or pass
						if ((isForwardZone && defenderBehind) || opponentDistance > TEAM_MARKING_RANGE) {
							int targetX = 0;
							int targetY = 0;
							// At speed 1.0 the corner band is x below 525 or above homeGoals -
							// 525.
							int cornerZone = (int) (400.0 * GameState.animationSpeed);
							boolean tooCloseOutCornerLeft = (currentPlayer.getX() < cornerZone + 125) ? true
									: false;
							boolean tooCloseOutCornerRight = (currentPlayer.getX() > GameState.homeGoals - 125
									- cornerZone) ? true : false;
							boolean tooCloseOutCorner = (tooCloseOutCornerLeft || tooCloseOutCornerRight) ? true : false;

							// At speed 1.0, Y below 575 or above awayGoals - 575 counts, with the
							// end chosen by facing.
							boolean bodyBlockShot = (facingOpponentsGoal && currentPlayer.getY() < cornerZone + 175)
									|| (!facingOpponentsGoal && currentPlayer.getY() > GameState.awayGoals - 175
											- cornerZone) ? true : false;

							if (bodyBlockShot && tooCloseOutCorner) {
								if (playerZone != 2 && playerZone != 6) {
									// mY is the gap to the 175 offset line. Over 100 plus a coin
									// flip sends the player DEFENSIVE_COVER_RANGE along Y;
									// otherwise the player runs inward along X, away from the near
									// side.
									int motor = (int) currentPlayer.getY();
									int mY;
									if (facingOpponentsGoal) {
										mY = (motor - 175);
									} else {
										mY = (GameState.awayGoals - 175) - motor;
									}
									if (mY > 100 && Chance.flip()) {
										if (facingOpponentsGoal) {
											targetX = (int) currentPlayer.getX();
											targetY = (int) currentPlayer.getY() - DEFENSIVE_COVER_RANGE;
										} else {
											targetX = (int) currentPlayer.getX();
											targetY = (int) currentPlayer.getY() + DEFENSIVE_COVER_RANGE;
										}
									} else if (tooCloseOutCornerLeft) {
										targetX = (int) currentPlayer.getX() + DEFENSIVE_COVER_RANGE;
										targetY = (int) currentPlayer.getY();
									} else {
										targetX = (int) currentPlayer.getX() - DEFENSIVE_COVER_RANGE;
										targetY = (int) currentPlayer.getY();
									}
								} else {
									// Facing across the pitch: cross the ball in
									kickBall(team, playerSlot, Math.toRadians(playerZone * 45.0), Math.toRadians(35.0),
											110.0, false);
								}
							} else {
								// Run targets by goal sector: 0, 1 and 7 move +Y, 2 moves +X, 3, 4
								// and 5 move -Y, and 6 moves -X, each by DEFENSIVE_COVER_RANGE.
								int goalZone = Chance.sectorOf(currentPlayer.getGoalAngle());
								if (!deepPosition) {
									if (Chance.rollOneIn(7) && !closestToGoal && findSupport) {
										passBall(team, playerSlot, playerZone);
										// This return leaves updateCpuPlayers entirely, so a
										// second computer team is not processed on this call.
										return;
									}

									switch (goalZone) {
									case 0:
									case 1:
									case 7:
										targetX = (int) currentPlayer.getX();
										targetY = (int) currentPlayer.getY() + DEFENSIVE_COVER_RANGE;
										break;
									case 2:
										targetX = (int) currentPlayer.getX() + DEFENSIVE_COVER_RANGE;
										targetY = (int) currentPlayer.getY();
										break;
									case 3:
									case 4:
									case 5:
										targetX = (int) currentPlayer.getX();
										targetY = (int) currentPlayer.getY() - DEFENSIVE_COVER_RANGE;
										break;
									case 6:
										targetX = (int) currentPlayer.getX() - DEFENSIVE_COVER_RANGE;
										targetY = (int) currentPlayer.getY();
										break;
									default:
										break;
									}

								} else if (!closestToGoal && Chance.rollOneIn(3) && findSupport) {
									// Deep players pass 1 in 3 when not closest to goal and a
									// receiver exists; the roll is made only when not closest.
									passBall(team, playerSlot, playerZone);
								} else {
									// Head towards the goal
									Point tp;
									tp = Chance.pointInDirection(goalZone, (int) currentPlayer.getX(),
											(int) currentPlayer.getY(), DEFENSIVE_COVER_RANGE);
									targetX = tp.x;
									targetY = tp.y;
								}
							}

							currentPlayer.setTargetX(targetX);
							currentPlayer.setTargetY(targetY);
						} else {
							// Formation row and column of this slot: a row below 4 with a column
							// above 1 and a receiver available means an immediate pass.
							int slot = GameState.currentMatch.slots[team].slot(playerSlot).getRow();
							int column = GameState.currentMatch.slots[team].slot(playerSlot).getColumn();
							boolean moveTowardsGoal = (slot < 4) ? true : false;
							if (moveTowardsGoal && findSupport && column > 1) {
								passBall(team, playerSlot, playerZone);
								return;
							}
							// Each attempt turns moveDirection further from the role sector;
							// aggression 2 allows 4 attempts.
							int maxAttempts = 2 + GameState.currentMatch.aggression;
							int movementAttempt = 0;
							boolean foundDirection = false;
							int moveDirection = playerZone;
							// Turn away from the marking defender until a clear lane on the pitch is found
							while (!foundDirection && movementAttempt < maxAttempts) {
								int step = 1 + Chance.randomBelow(1);
								int sign = 1;
								int quadrant;
								// Marker quadrant: 1 means neither x nor y is greater, 2 means
								// greater x only, 3 means greater y only, and 4 means both are
								// greater.
								if (dPlayerX > currentPlayer.getX()) {
									if (dPlayerY > currentPlayer.getY()) {
										quadrant = 4;
									} else {
										quadrant = 2;
									}
								} else {
									if (dPlayerY > currentPlayer.getY()) {
										quadrant = 3;
									} else {
										quadrant = 1;
									}
								}
								// Per role, the quadrant decides whether the sector index steps up
								// or down.
								switch (playerZone) {
								case 0:
									if (quadrant == 2 || quadrant == 4) {
										sign = -1;
									}
									break;
								case 1:
									if (quadrant == 2 || quadrant == 1) {
										sign = -1;
									}
									break;
								case 2:
									if (quadrant == 1 || quadrant == 2) {
										sign = -1;
									}
									break;
								case 3:
									if (quadrant == 1 || quadrant == 2) {
										sign = -1;
									}
									break;
								case 4:
									if (quadrant == 1 || quadrant == 3) {
										sign = -1;
									}
									break;
								case 5:
									if (quadrant == 1 || quadrant == 3 || quadrant == 4) {
										sign = -1;
									}
									break;
								case 6:
									if (quadrant == 3 || quadrant == 4) {
										sign = -1;
									}
									break;
								case 7:
									if (quadrant == 3 || quadrant == 4) {
										sign = -1;
									}
									break;
								default:
									break;
								}

								moveDirection += step * sign;
								// Wraps into 0 to 7: 7 + 1 becomes 0, and 0 - 1 becomes 7.
								if (moveDirection < 0) {
									moveDirection += 8;
								} else if (moveDirection > 7) {
									moveDirection -= 8;
								}

								int dist = TEAM_MARKING_RANGE / 2;
								// A lane counts as clear only when Chance.laneClearance returns 0
								// over half the marking range. The point DEFENSIVE_COVER_RANGE
								// away must also lie inside x 175 to homeGoals-175 and y 225 to
								// awayGoals-225.
								int laneBlockers = Chance.laneClearance(opposingTeam, moveDirection, dist);

								Point p = Chance.pointInDirection(moveDirection, (int) currentPlayer.getX(),
										(int) currentPlayer.getY(), DEFENSIVE_COVER_RANGE);
								boolean onPitch = (p.x > 175 && p.x < GameState.homeGoals - 125 - 50
										&& p.y > 225 && p.y < GameState.awayGoals - 175 - 50) ? true : false;
								if (laneBlockers == 0 && onPitch) {
									foundDirection = true;
									// continue re-tests the loop condition, which now ends the
									// loop with the found direction.
									continue;
								}
								movementAttempt++;
							}
							// With no clear lane, the player passes 1 in 3 and otherwise runs
							// along the role sector.
							if (foundDirection) {
								Point tp = Chance.pointInDirection(moveDirection, (int) currentPlayer.getX(),
										(int) currentPlayer.getY(), DEFENSIVE_COVER_RANGE);
								currentPlayer.setTargetX(tp.x);
								currentPlayer.setTargetY(tp.y);
							} else if (Chance.rollOneIn(3)) {
								passBall(team, playerSlot, playerZone);
							} else {
								Point tp = Chance.pointInDirection(playerZone, (int) currentPlayer.getX(),
										(int) currentPlayer.getY(), DEFENSIVE_COVER_RANGE);
								currentPlayer.setTargetX(tp.x);
								currentPlayer.setTargetY(tp.y);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Launches the ball for team currentSelection, kicked by player newSelection. The fifth
	 * argument is a power scaled by animationSpeed + 0.1, and the final flag marks an action as
	 * pending. Afterwards it records the kicker, refreshes offside flags and clears the current
	 * selection.
	 */
	private void kickBall(int currentSelection, int newSelection, double angle, double swerveAmount,
			double animationSpeedUpdateIgnored, boolean ignored)
	{
		// Read before launch so the previous vertical speed is handed to launch.
		double speeds = GameState.inputHandler.getVerticalSpeed();

		int finalSelection = newSelection;

		boolean enablePointCount = ignored;

		int currentTeam = currentSelection;

		if (soundEnabled) {
			goalSound.play();
		}

		// Power 100 at animationSpeed 1.0 gives 110.
		double speed = animationSpeedUpdateIgnored * (GameState.animationSpeed + .1);
		GameState.inputHandler.launch(angle, swerveAmount, speed, speeds);

		GameState.matchStarted = true;

		// Flag that an action is waiting to be handled
		if (enablePointCount) {
			actionPending = true;
			lastActionTime = 0;
		}

		double i = angle;
		i = Math.toDegrees(i);
		i = i / 45;
		// Truncates toward zero: 135° gives 3, and -100° gives -2.
		lastSwerveDirection = (int) i;

		debug("Shot Compass Direction: " + lastSwerveDirection);

		// Set who lastTackled from
		GameState.lastTackleFrom = currentTeam;
		// Must be set before reportOffsidePlayers, which skips the player held in lastTackleTo.
		GameState.lastTackleTo = finalSelection;

		reportOffsidePlayers(currentTeam);

		kickLog.record(this.formation);

		clearSelection();

		GameState.showGrid = false;
		GameState.frameCounter = GameState.matchClockNanos;
		// A paused pending switch is dropped only when both the team and the player differ from
		// it.
		if (GameState.paused && currentTeam != GameState.pendingFrom && finalSelection != GameState.pendingTo)
			clearPendingSwitch();

	}

	/* Finds the nearest available team-mate within 45 degrees either side of the given compass direction */
	private static int findPassTarget(int team, int direction)
	{
		// Compass index times 45°: direction 2 gives π/2 and a window of π/4 to 3π/4.
		double finalAngle = direction * ANGLE_45_RAD;

		int bestTarget = -1;
		double bestDistance = 999999;

		for (int i = 0; i < 11; i++) {
			// Sent-off and injured players are skipped; neither the goalkeeper nor the passer is
			// excluded.
			if (GameState.playerSprites[team][i].isSentOff() || GameState.playerSprites[team][i].isInjured())
			continue;
			double angle = GameState.playerSprites[team][i].getAngle();
			// Angles below zero are shifted by 2π so they can be compared with the 0 to 2π window.
			if (angle < 0) {
				angle += FULL_TURN_RAD;
			}
			double ltd = finalAngle - ANGLE_45_RAD;
			double rtd = finalAngle + ANGLE_45_RAD;
			// Direction 0 needs its own test because its window wraps past zero, from 315° to 360°
			// and up to 45°.
			if (finalAngle == 0) {
				if ((angle >= ANGLE_315_RAD && angle <= FULL_TURN_RAD)
						|| (angle <= ANGLE_45_RAD && angle <= ANGLE_45_RAD)) {
					// The nearest player by getDistance wins, and strict comparison keeps the
					// lower slot on a tie; -1 is returned if none fits.
					if (GameState.playerSprites[team][i].getDistance() < bestDistance) {
						bestTarget = i;
						bestDistance = GameState.playerSprites[team][i].getDistance();
					}
				}
			} else {
				if (angle >= ltd && angle <= rtd) {
					if (GameState.playerSprites[team][i].getDistance() < bestDistance) {
						bestTarget = i;
						bestDistance = GameState.playerSprites[team][i].getDistance();
					}
				}
			}
		}
		return bestTarget;
	}

	/**
	 * Passes toward the nearest team-mate in the direction's window, or kicks along the direction
	 * when none is found. Both paths go through kickBall, which scales the power again.
	 */
	private void passBall(int currentSelection, int newSelection, int direction)
	{
		int finalDirection = direction;
		double allowedSwerve = 4;
		double finalAngle = finalDirection * ANGLE_45_RAD;
		int bestTarget = findPassTarget(currentSelection, finalDirection);
		if (bestTarget != -1) {
			double distance = GameState.playerSprites[currentSelection][bestTarget].getDistance();
			// The ratio to 450×animationSpeed is capped at 1 for speed: at speed 1.0, a receiver
			// 225 away gives 0.5 and a speed of 122.5.
			double percent = distance / (450 * GameState.animationSpeed);
			if (percent > 1) {
				percent = 1;
			}
			// Pass speed from range 85 to 160
			double speed = 85 + (percent * 75);
			// Swerve uses the uncapped ratio × 3.5 degrees with a floor of 2: 225 away gives 1.75,
			// raised to 2, while 900 away gives 7.
			allowedSwerve = ((distance / (450 * GameState.animationSpeed)) * 3.5);
			if (allowedSwerve < 2) {
				allowedSwerve = 2;
			}
			// Aims at the receiver's getAngle rather than the requested direction.
			kickBall(currentSelection, newSelection, GameState.playerSprites[currentSelection][bestTarget].getAngle(),
					Math.toRadians(allowedSwerve), speed, false);
			debug("PASSING TO PLAYER #: " + bestTarget + " WHO IS " + distance + " PIXELS AWAY!");
		} else {
			// No target found, instead travel in direction facing.
			double distance = (125 * GameState.animationSpeed);

			// Receiverless pass: power 125×animationSpeed with the initial 4-degree swerve.
			kickBall(currentSelection, newSelection, finalAngle, Math.toRadians(allowedSwerve), distance, false);

			debug("NOBODY TO PASS TO!  ANGLE FACING WAS " + Math.toDegrees(finalDirection * 45));
		}
		GameState.matchStarted = true;
	}

}
