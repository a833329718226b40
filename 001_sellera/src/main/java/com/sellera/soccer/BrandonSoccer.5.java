/*
 * Runs scripted on-pitch animations and replay playback for a soccer match, reading and changing
 * the shared static GameState players. The formation, kickoff, pass and highlight methods fill
 * destination arrays indexed [team][phase][slot], aim the camera with beginFollowPlayer or
 * beginAutoScroll, and then hand everything to playSequence. performKick also picks a kick
 * animation and runs its own frame loop. playHighlights and playReplay step through recorded Frame
 * arrays and draw them through the static pitchArea. Every loop paces itself by sleeping with
 * sleepMillis.
 */
package com.sellera.soccer;
import java.awt.Point;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import com.sellera.utilities.FrameTimer;

public class BrandonSoccer implements KeyListener, WindowListener
{
	public static boolean started = false;
	public static int offsetX = 0;
	public static int offsetY = 0;
	/**
	 * Every drawing call here goes through this static area: buildFrame, drawMatchFrame, the
	 * replay bar and drawOffsideFrame. It must be set before any sequence or replay runs.
	 */
	public static PitchDrawingArea pitchArea;
	public static boolean stopped = false;
	public static int[] shortcutKeys = { 32, 70 };
	/**
	 * playReplay compares its getCellColumn and getCellRow with each rendered player's team and
	 * number to choose whom the camera tracks. Its getFacing value marks the frame around which
	 * playback slows down.
	 */
	private PlayerPosition kickLog = new PlayerPosition();
	public static BackgroundMusic effectsPlayer;

	/**
	 * anchorX and lastBallY are the fallback start and end of the camera scroll in animatePassTo
	 * when no selected player matches.
	 */
	private int anchorX = 0;
	private int lastBallY = 0;
	/**
	 * When true, performKick still sets and starts the kick animation but skips the loop that
	 * advances it frame by frame.
	 */
	private boolean animationAborted = false;

	private int highlightMode = 1;

	/**
	 * This is the loop condition of playHighlights, which never sets it true itself, so a caller
	 * must set it first. It is cleared once playback runs past the last frame.
	 */
	private boolean playing = false;
	/**
	 * Stays true for the length of playReplay, and its frame loop stops early as soon as it
	 * becomes false.
	 */
	private boolean rendering = false;
	private boolean fastForward = false;
	/**
	 * These are the playHighlights controls. While stepping is set and fastForward is not,
	 * frameIndex holds still; otherwise stepDirection (1 or -1 here) is added to it each frame.
	 */
	private boolean stepping = false;
	private int stepDirection = 1;
	private int frameIndex = 0;
	
	/**
	 * performKick advances the camera scroll in its frame loop only while this is set. Each
	 * sequence method clears it before starting a new follow or scroll.
	 */
	private boolean autoScrolling = false;
	private boolean ballOffsetPending = false;

	private void arrangeKickoff(int teamSide, Settings[] selected)
	{
		// Phase 0 and phase 1 are the two key positions passed to playSequence together with
		// frames. Sent-off players keep 0,0 in both phases.
		int[][][] destX = new int[2][2][11];
		int[][][] destY = new int[2][2][11];
		int[] frames = new int[] { 0, 10 };

		int firstCursorRow = -1;
		int firstCursorColumn = -1;
		boolean cursorCaptured = false;

		for (int currentTeam = 0; currentTeam < 2; currentTeam++)
		{
			for (int playerIndex = 0; playerIndex < 11; playerIndex++)
			{
				if (!GameState.player[currentTeam][playerIndex].isSentOff())
				{
					destX[currentTeam][0][playerIndex] = (int)GameState.player[currentTeam][playerIndex].getX();
					destY[currentTeam][0][playerIndex] = (int)GameState.player[currentTeam][playerIndex].getY();
				}
			}
		}

		// A player counts as selected when its slot equals some entry's getIndex. Each slot stops
		// at its first match, so duplicate entries change nothing. With awayFouls 300, team 0
		// lands at y 290 and team 1 at y 350.
		for (int targetSlot = 0; targetSlot < 11; targetSlot++)
		{
			int selectionIndex = 0;
			while (selectionIndex < selected.length)
			{
				int selectedNumber = (selected[selectionIndex]).getIndex();
				if (GameState.player[teamSide][targetSlot].getSlot() == selectedNumber)
				{
					if (!cursorCaptured)
					{
						// The first matched player becomes the camera target; if no player
						// matches, beginFollowPlayer receives -1, -1.
						firstCursorRow = GameState.their_selection;
						firstCursorColumn = targetSlot;
						cursorCaptured = true;
					}
					destX[teamSide][0][targetSlot] = 150;
					if (teamSide == 0)
					{
						destY[teamSide][0][targetSlot] = GameState.awayFouls - 10;
					}
					else
					{
						destY[teamSide][0][targetSlot] = GameState.awayFouls + 50;
					}
					break;
				}
				selectionIndex++;
			}
		}

		// Phase 1 copies the current positions again, so selected players slide from x 150 to x
		// -250 at the same y while everyone else stays put.
		for (int currentTeam = 0; currentTeam < 2; currentTeam++)
		{
			for (int playerIndex = 0; playerIndex < 11; playerIndex++)
			{
				if (!GameState.player[currentTeam][playerIndex].isSentOff())
				{
					destX[currentTeam][1][playerIndex] = (int)GameState.player[currentTeam][playerIndex].getX();
					destY[currentTeam][1][playerIndex] = (int)GameState.player[currentTeam][playerIndex].getY();
				}
			}
		}

		for (int targetSlot = 0; targetSlot < 11; targetSlot++)
		{
			int selectionIndex = 0;
			while (selectionIndex < selected.length)
			{
				int selectedNumber = (selected[selectionIndex]).getIndex();
				if (GameState.player[teamSide][targetSlot].getSlot() == selectedNumber)
				{
					destX[teamSide][1][targetSlot] = -250;
					if (teamSide == 0)
					{
						destY[teamSide][1][targetSlot] = GameState.awayFouls - 10;
					}
					else
					{
						destY[teamSide][1][targetSlot] = GameState.awayFouls + 50;
					}
					break;
				}
				selectionIndex++;
			}
		}

		autoScrolling = false;
		beginFollowPlayer(firstCursorRow, firstCursorColumn);
		playSequence(2, new int[] { 0, 0 }, destX, destY, false, false, frames, true);
	}

	/**
	 * Works like arrangeKickoff, but it matches players against getCount, and phase 0 uses y
	 * awayFouls - 10 for both teams.
	 */
	private void animatePassTo(int teamSide, Settings[] selected)
	{
		int[][][] destX = new int[2][2][11];
		int[][][] destY = new int[2][2][11];
		int[] frames = new int[] { 0, 10 };

		int firstStartX = anchorX;
		int firstStartY = lastBallY;
		boolean startCaptured = false;

		int firstEndX = anchorX;
		int firstEndY = lastBallY;
		boolean endCaptured = false;

		for (int currentTeam = 0; currentTeam < 2; currentTeam++)
		{
			for (int playerIndex = 0; playerIndex < 11; playerIndex++)
			{
				if (!GameState.player[currentTeam][playerIndex].isSentOff())
				{
					destX[currentTeam][0][playerIndex] = (int)GameState.player[currentTeam][playerIndex].getX();
					destY[currentTeam][0][playerIndex] = (int)GameState.player[currentTeam][playerIndex].getY();
				}
			}
		}

		for (int targetSlot = 0; targetSlot < 11; targetSlot++)
		{
			int selectionIndex = 0;
			while (selectionIndex < selected.length)
			{
				int selectedNumber = (selected[selectionIndex]).getCount();
				if (GameState.player[teamSide][targetSlot].getSlot() == selectedNumber)
				{
					if (!startCaptured)
					{
						firstStartX = (int)GameState.player[teamSide][targetSlot].getX();
						firstStartY = (int)GameState.player[teamSide][targetSlot].getY();
						startCaptured = true;
					}
					destX[teamSide][0][targetSlot] = 150;
					destY[teamSide][0][targetSlot] = GameState.awayFouls - 10;
					break;
				}
				selectionIndex++;
			}
		}

		for (int currentTeam = 0; currentTeam < 2; currentTeam++)
		{
			for (int playerIndex = 0; playerIndex < 11; playerIndex++)
			{
				if (!GameState.player[currentTeam][playerIndex].isSentOff())
				{
					destX[currentTeam][1][playerIndex] = (int)GameState.player[currentTeam][playerIndex].getX();
					destY[currentTeam][1][playerIndex] = (int)GameState.player[currentTeam][playerIndex].getY();
				}
			}
		}

		for (int targetSlot = 0; targetSlot < 11; targetSlot++)
		{
			int selectionIndex = 0;
			while (selectionIndex < selected.length)
			{
				int selectedNumber = (selected[selectionIndex]).getCount();
				if (GameState.player[teamSide][targetSlot].getSlot() == selectedNumber)
				{
					// The destination comes from the team formation at the cursor shifted by -125,
					// -175. For example, a cursor at 400, 300 passes 275, 125 to pointFor.
					Point targetPoint = (GameState.currentMatch.formations[teamSide]).pointFor(targetSlot, (int)GameState.inputHandler.getCursorX() - 125, (int)GameState.inputHandler.getCursorY() - 175, GameState.homeCorners, GameState.awayCorners);
					if (!endCaptured)
					{
						firstEndX = targetPoint.x;
						firstEndY = targetPoint.y;
						endCaptured = true;
					}
					destX[teamSide][1][targetSlot] = targetPoint.x;
					destY[teamSide][1][targetSlot] = targetPoint.y;
					break;
				}
				selectionIndex++;
			}
		}

		// The camera snaps to the first selected player and then scrolls over 200 toward that
		// player's destination while the sequence plays. Both flags are cleared afterwards.
		clampCamera(firstStartX, firstStartY);
		autoScrolling = false;
		beginAutoScroll(firstStartX, firstStartY, firstEndX, firstEndY, 200);
		playSequence(2, new int[] { 0, 0 }, destX, destY, false, false, frames, true);
		autoScrolling = false;
		ballOffsetPending = false;
	}

	private void resetFormation()
	{
		arrangeFormation(-1, -1);
	}

	/**
	 * Called with -1, -1, it moves every player still on the pitch. With only a team given, only
	 * that team moves and the other team's entries stay 0. With a player given, only that player
	 * moves and all others hold their position.
	 */
	private void arrangeFormation(int focusTeam, int focusPlayer)
	{
		boolean keepOnTeam = focusTeam != -1 && focusPlayer == -1;
		boolean keepOnPlayer = focusPlayer != -1;
		int[][][] destX = new int[2][2][11];
		int[][][] destY = new int[2][2][11];
		int[] frames = new int[] { 0, 10 };

		for (int currentTeam = 0; currentTeam < 2; currentTeam++)
		{
			for (int playerIndex = 0; playerIndex < 11; playerIndex++)
			{
				if (!GameState.player[currentTeam][playerIndex].isSentOff() && (!keepOnTeam || currentTeam == focusTeam))
				{
					// This test reduces to: a focus player was given and this is not that player.
					// Only then does the player keep the current position.
					if (keepOnPlayer && (!keepOnPlayer || currentTeam != focusTeam || playerIndex != focusPlayer))
					{
						destX[currentTeam][0][playerIndex] = (int)GameState.player[currentTeam][playerIndex].getX();
						destY[currentTeam][0][playerIndex] = (int)GameState.player[currentTeam][playerIndex].getY();
					}
					else
					{
						destX[currentTeam][0][playerIndex] = 150;
						if (currentTeam == 0)
						{
							destY[currentTeam][0][playerIndex] = GameState.awayFouls - 10;
						}
						else
						{
							destY[currentTeam][0][playerIndex] = GameState.awayFouls + 50;
						}
					}
				}
			}
		}

		for (int currentTeam = 0; currentTeam < 2; currentTeam++)
		{
			for (int playerIndex = 0; playerIndex < 11; playerIndex++)
			{
				if (!GameState.player[currentTeam][playerIndex].isSentOff() && (!keepOnTeam || currentTeam == focusTeam))
				{
					if (keepOnPlayer && (!keepOnPlayer || currentTeam != focusTeam || playerIndex != focusPlayer))
					{
						destX[currentTeam][1][playerIndex] = (int)GameState.player[currentTeam][playerIndex].getX();
						destY[currentTeam][1][playerIndex] = (int)GameState.player[currentTeam][playerIndex].getY();
					}
					else
					{
						destX[currentTeam][1][playerIndex] = -250;
						if (currentTeam == 0)
						{
							destY[currentTeam][1][playerIndex] = GameState.awayFouls - 10;
						}
						else
						{
							destY[currentTeam][1][playerIndex] = GameState.awayFouls + 50;
						}
					}
				}
			}
		}

		// Poses are reset on all 22 entries, sent-off players included, before the sequence
		// starts.
		for (int currentTeam = 0; currentTeam < 2; currentTeam++)
		{
			for (int playerIndex = 0; playerIndex < 11; playerIndex++)
			{
				GameState.player[currentTeam][playerIndex].resetPose();
			}
		}

		autoScrolling = false;
		int focusY = GameState.awayFouls;
		int scrollDuration = 200;
		int targetX = focusY;
		int offset = 150;
		beginAutoScroll(GameState.playerCount + GameState.viewWidth, GameState.substitutionsUsed + GameState.viewHeight, 150, targetX, 200);
		playSequence(2, new int[] { 0, 0 }, destX, destY, false, false, frames, true);
	}

	/**
	 * Plays a single phase with a frame value of 100, while the camera follows the chosen player.
	 */
	private void highlightPlayer(int teamSide, int playerIndex)
	{
		int[][][] destX = new int[2][1][11];
		int[][][] destY = new int[2][1][11];
		int[] frames = new int[] { 100 };
		int opponentSide = teamSide == 0 ? 1 : 0;

		// Opponents in slots 1 to 10 who are still on the pitch are frozen here and unfrozen by
		// the same test after the sequence. Slot 0 is never touched.
		for (int targetSlot = 0; targetSlot < 11; targetSlot++)
		{
			if (targetSlot != 0 && !GameState.player[opponentSide][targetSlot].isSentOff())
			{
				GameState.player[opponentSide][targetSlot].freeze();
			}
		}

		for (int currentTeam = 0; currentTeam < 2; currentTeam++)
		{
			for (int targetSlot = 0; targetSlot < 11; targetSlot++)
			{
				if (!GameState.player[currentTeam][targetSlot].isSentOff())
				{
					// Only a player in a non-zero slot is marked selected for the highlight.
					if (targetSlot != 0 && currentTeam == teamSide && targetSlot == playerIndex)
					{
						GameState.player[currentTeam][targetSlot].select();
					}
					destX[currentTeam][0][targetSlot] = (int)GameState.player[currentTeam][targetSlot].getX();
					destY[currentTeam][0][targetSlot] = (int)GameState.player[currentTeam][targetSlot].getY();
				}
			}
		}

		beginFollowPlayer(teamSide, playerIndex);
		playSequence(1, new int[] { 0 }, destX, destY, false, false, frames, true);
		GameState.player[teamSide][playerIndex].deselect();

		for (int targetSlot = 0; targetSlot < 11; targetSlot++)
		{
			if (targetSlot != 0 && !GameState.player[opponentSide][targetSlot].isSentOff())
			{
				GameState.player[opponentSide][targetSlot].unfreeze();
			}
		}
	}

	private void performKick(int teamSide, int playerIndex)
	{
		int[][][] destX = new int[2][2][11];
		int[][][] destY = new int[2][2][11];
		int[] frames = new int[] { 0, 0 };

		// This is injuryTime for team 0 and its negation for team 1, and it decides the kicker's
		// target y.
		boolean homeHalf = teamSide == 0 ? GameState.injuryTime : !GameState.injuryTime;

		for (int targetSlot = 0; targetSlot < 11; targetSlot++)
		{
			if (targetSlot != 0 && !GameState.player[teamSide][targetSlot].isSentOff() && targetSlot != playerIndex)
			{
				GameState.player[teamSide][targetSlot].freeze();
			}
		}

		boolean shortToward = true;
		boolean shortUp = true;

		for (int currentTeam = 0; currentTeam < 2; currentTeam++)
		{
			for (int targetSlot = 0; targetSlot < 11; targetSlot++)
			{
				if (!GameState.player[currentTeam][targetSlot].isSentOff())
				{
					if (currentTeam == teamSide && targetSlot == playerIndex)
					{
						// The kicker's target x depends on his side of homeFouls: x 458 on the
						// lower side, otherwise homeGoals - 458. shortToward records which side
						// was chosen.
						if (GameState.player[currentTeam][targetSlot].getX() < GameState.homeFouls)
						{
							destX[currentTeam][0][targetSlot] = 458;
							shortToward = true;
						}
						else
						{
							destX[currentTeam][0][targetSlot] = GameState.homeGoals - 125 - 333;
							shortToward = false;
						}

						if (homeHalf)
						{
							destY[currentTeam][0][targetSlot] = 425;
							shortUp = true;
						}
						else
						{
							destY[currentTeam][0][targetSlot] = GameState.awayGoals - 175 - 250;
							shortUp = false;
						}
					}
					else
					{
						destX[currentTeam][0][targetSlot] = (int)GameState.player[currentTeam][targetSlot].getX();
						destY[currentTeam][0][targetSlot] = (int)GameState.player[currentTeam][targetSlot].getY();
					}
				}
			}
		}

		GameState.player[teamSide][playerIndex].prepareAction();
		beginFollowPlayer(teamSide, playerIndex);
		int kickType;
		// Walks the kicker to the target computed above before the kick animation is chosen.
		playSequenceSteps(1, new int[] { 5, 0 }, destX, destY, false, false, frames, false, false);

		// Each combination of shortToward and shortUp has a base kick type: 5, 7, 3 or 1. When
		// Randomizer.roll(3) is true, flip swaps that base for one of two alternatives; for
		// example, toward and up gives 5, or else 4 or 6.
		if (shortToward)
		{
			if (shortUp)
			{
				kickType = 5;
				if (Randomizer.roll(3))
				{
					if (Randomizer.flip())
					{
						kickType = 4;
					}
					else
					{
						kickType = 6;
					}
				}
			}
			else
			{
				kickType = 7;
				if (Randomizer.roll(3))
				{
					if (Randomizer.flip())
					{
						kickType = 0;
					}
					else
					{
						kickType = 6;
					}
				}
			}
		}
		else
		{
			if (shortUp)
			{
				kickType = 3;
				if (Randomizer.roll(3))
				{
					if (Randomizer.flip())
					{
						kickType = 4;
					}
					else
					{
						kickType = 2;
					}
				}
			}
			else
			{
				kickType = 1;
				if (Randomizer.roll(3))
				{
					if (Randomizer.flip())
					{
						kickType = 0;
					}
					else
					{
						kickType = 2;
					}
				}
			}
		}

		GameState.player[teamSide][playerIndex].setAnimation(kickType);
		GameState.player[teamSide][playerIndex].startAnimation();
		if (!animationAborted)
		{
			GameState.player[teamSide][playerIndex].beginAnimation();
			// Every player on the pitch advances one frame per pass until the kicker's animation
			// ends, with the camera scroll stepping alongside when it is active.
			while (GameState.player[teamSide][playerIndex].isAnimating())
			{
				for (int currentTeam = 0; currentTeam < 2; currentTeam++)
				{
					for (int targetSlot = 0; targetSlot < 11; targetSlot++)
					{
						Player currentPlayer = GameState.player[currentTeam][targetSlot];
						if (!currentPlayer.isSentOff())
						{
							currentPlayer.advanceFrame();
						}
					}
				}
				if (autoScrolling)
				{
					stepAutoScroll();
				}
				FrameTimer.tick();
				pitchArea.buildFrame(false);
				// Each frame aims at 20 ms. The remainder is clamped at 0 because Thread.sleep
				// throws on a negative time.
				long frameMillis = 20L - FrameTimer.elapsed();
				if (frameMillis < 0L)
				{
					frameMillis = 0L;
				}
				sleepMillis(frameMillis);
			}
		}
		// The kicker is frozen for the two-second runAnimation and then released by the loop below
		// along with the teammates.
		GameState.player[teamSide][playerIndex].freeze();
		runAnimation(2000L, true);

		// Teammates in slot 0 other than the kicker were never frozen above, so they are not
		// unfrozen here either.
		for (int targetSlot = 0; targetSlot < 11; targetSlot++)
		{
			if ((targetSlot != 0 || targetSlot == playerIndex) && !GameState.player[teamSide][targetSlot].isSentOff())
			{
				GameState.player[teamSide][targetSlot].unfreeze();
			}
		}
	}

	private void playHighlights(Frame[] frameSet, int replayOriginX, MatchHighlight kickEvent)
	{
		stepping = false;
		fastForward = false;
		stepDirection = 1;
		frameIndex = 0;
		// GameState.corner chooses which message key is shown while the highlights play.
		pitchArea.showConfigMessage(GameState.corner ? getMessage("save_highlights_prompt") : getMessage("save_replay_prompt"));
		while (playing)
		{
			long frameStartNanos = System.nanoTime();
			// Input is read before the index moves, so a key press affects the very next frame.
			handlePlayerInput(0, false, -1);
			if (!stepping || fastForward)
			{
				// The index is clamped at 0 when rewinding. Running past the end pins it to the
				// last frame and clears playing, so the final frame is drawn once more before the
				// loop ends.
				frameIndex = frameIndex + stepDirection;
				if (frameIndex < 0)
				{
					frameIndex = 0;
				}
				else if (frameIndex > frameSet.length - 1)
				{
					frameIndex = frameSet.length - 1;
					playing = false;
				}
			}
			// The percentage uses the array length, so it tops out just below 100. For 50 frames
			// the last index, 49, shows 98.
			double percentComplete = (double)frameIndex / (double)frameSet.length * 100.0;
			boolean showRewind = fastForward && stepDirection == -1;
			boolean showForward = fastForward && stepDirection == 1;
			pitchArea.showReplayBar(stepping, showForward, showRewind, percentComplete);
			// An empty frame set only updates the replay bar and draws nothing.
			if (frameSet.length != 0)
			{
				pitchArea.drawMatchFrame(frameSet[frameIndex], true, false, false, replayOriginX, kickEvent);
			}
			long frameEndNanos = System.nanoTime();
			long frameElapsedMillis = (frameEndNanos - frameStartNanos) / 1000000L;
			// The frame budget is 20 ms in fast forward and 75 ms otherwise, minus the time
			// already spent on the frame.
			long sleepMillis = (fastForward ? 20 : 75) - frameElapsedMillis;
			if (sleepMillis < 0L)
			{
				sleepMillis = 0L;
			}
			sleepMillis(sleepMillis);
		}
		pitchArea.hideReplayBar();
	}

	private void playReplay(Frame[] frameSet)
	{
		rendering = true;

		for (int frameNumber = 0; frameNumber < frameSet.length && rendering; frameNumber++)
		{
			PlayerRenderingInformation[] playerInfo = frameSet[frameNumber].getPlayersToRender();
			for (int replayFrame = 0; replayFrame < playerInfo.length; replayFrame++)
			{
				PlayerRenderingInformation playerRenderingInfo = playerInfo[replayFrame];
				playerRenderingInfo.setVisible(true);
				// Only the player matching kickLog's column and row sets the camera for this
				// frame.
				if (playerRenderingInfo.getTeamNumber() == kickLog.getCellColumn() && playerRenderingInfo.getPlayerNumber() == kickLog.getCellRow())
				{
					int cameraX;
					int cameraY;
					int replayX = playerRenderingInfo.getX();
					int replayY = playerRenderingInfo.getY();
					// The camera centres on the player and is clamped to 0..panX and 0..panY. With
					// halfScreenWidth 400 and panX 1000, x 300 gives 0, x 900 gives 500 and x 1500
					// gives 1000.
					if (replayX < GameState.halfScreenWidth)
					{
						cameraX = 0;
					}
					else if (replayX > GameState.panX + GameState.halfScreenWidth)
					{
						cameraX = GameState.panX;
					}
					else
					{
						cameraX = replayX - GameState.halfScreenWidth;
					}
					if (replayY < GameState.halfScreenHeight)
					{
						cameraY = 0;
					}
					else if (replayY > GameState.panY + GameState.halfScreenHeight)
					{
						cameraY = GameState.panY;
					}
					else
					{
						cameraY = replayY - GameState.halfScreenHeight;
					}
					// The camera is written into the Frame itself, so the frame set keeps these
					// values after playback.
					frameSet[frameNumber].setCameraX(cameraX);
					frameSet[frameNumber].setCameraY(cameraY);
				}
			}
			long startNanos = System.nanoTime();
			pitchArea.drawOffsideFrame(frameSet[frameNumber], kickLog);
			long endNanos = System.nanoTime();
			long elapsedMillis = (endNanos - startNanos) / 1000000L;
			long waitMillis;
			// Frames from two before to 25 after kickLog's getFacing value play at 100 ms, the
			// rest at 20 ms. For getFacing 100, that means frames 98 to 125.
			if (frameSet[frameNumber].getFrameNumber() >= kickLog.getFacing() - 2 && frameSet[frameNumber].getFrameNumber() <= kickLog.getFacing() + 25)
			{
				waitMillis = 100L - elapsedMillis;
			}
			else
			{
				waitMillis = 20L - elapsedMillis;
			}
			if (waitMillis < 0L)
			{
				waitMillis = 0L;
			}
			sleepMillis(waitMillis);
		}

		rendering = false;
	}

	/**
	 * An interruption just ends the wait early; the exception is dropped, and the caller's frame
	 * loop carries on.
	 */
	private static void sleepMillis(long milliseconds)
	{
		try
		{
			Thread.sleep(milliseconds);
		}
		catch (InterruptedException interruptedException)
		{
		}
	}
}
