package com.sellera.soccer;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;

public class AwesomeSoccerWorld implements KeyListener, WindowListener {
	public static int frameCounter = 0;
	public static boolean gamePaused = false;
	public static boolean running = true;
	public static int tickCount = 0;
	public static PitchDrawingArea pitchArea;
	public static int upKeys[] = { KeyEvent.VK_UP, KeyEvent.VK_W };
	public static int downKeys[] = { KeyEvent.VK_DOWN, KeyEvent.VK_S };
	private PlayerPosition replayPlayer = new PlayerPosition();
	private static boolean replayAvail = true;
	private int ballX = 0;
	private int ballY = 0;
	private FrameBuffer rollingBuffer;
	private boolean goalMove = false;
	private boolean takenSet = false;
	private boolean goalkickPending = false;
	private boolean cornerPending = false;
	private boolean freeKickPending = false;
	private boolean directPoss = false;
	private boolean kickoffPending = false;
	private boolean setPieceActive = false;
	private boolean kick = false;
	private boolean kicked = false;
	private boolean ballKicked = false;
	public static int activeTeam = -1;
	private static int incoming = -1;
	public static int spotType = 0;
	private static int playerNo = -1;
	private static boolean stageStartFlash = false;
	private int tempBallX = 0;
	private int tempBallY = 0;
	private boolean replayPlaying = false;
	private boolean paused = false;
	private boolean fastForward = false;
	private boolean passDir = false;
	private int replayDir = 1;
	private int replayFrame = 0;
	private boolean replaySaved = false;
	public static String osdGoal = "";
	private boolean keeperSave = false;
	private boolean gtBaSc = false;
	private boolean celebrating = false;
	private boolean crowdCheering = false;

	private void organiseSetPiece() {
		GameState.ball.reset();
		GameState.isPaused = false;
		// A goal records a highlight and returns early, so no set-piece taker is positioned on
		// this path.
		if (takenSet) {
			MatchHighlight matchhighlight;
			(matchhighlight = new MatchHighlight())
					.setTime(GameState.minutesText + "'");
			matchhighlight.setTitle(getString("highlight_goal"));
			matchhighlight.setScore(GameState.match.score);
			matchhighlight.setFrames(rollingBuffer.getRecentFrames());
			GameState.highlights.add(matchhighlight);
			if (!stageStartFlash) {
				animateKick(activeTeam == 0 ? 1 : 0, playerNo);
			} else {
				showOwnGoal(activeTeam == 0 ? 0 : 1, playerNo);
			}
			gtBaSc = false;
			celebrating = false;
			crowdCheering = false;
			if (replayAvail) {
				replayPlaying = true;
			}
			GameState.ball.setX(GameState.homeFouls);
			GameState.ball.setY(GameState.awayFouls);
			if (!gtBaSc) {
				startAutoScroll(ballX, ballY, GameState.homeFouls,
						GameState.awayFouls, 75);
			}
			takenSet = false;
			prepareKickoff(activeTeam);
			return;
		}
		int takerX = 0;
		int takerY = 0;
		if (goalMove) {
			int x;
			if (tempBallX < GameState.homeFouls) {
				tempBallX = 125;
				x = 105;
			} else {
				tempBallX = GameState.homeGoals - 125;
				x = (GameState.homeGoals - 125 + 20) + GameState.kickoffTimer;
			}
			GameState.ball.setX(tempBallX);
			GameState.ball.setY(tempBallY);
			takerX = x;
			takerY = tempBallY;
			if (!gtBaSc) {
				startAutoScroll(ballX, ballY, tempBallX, tempBallY, 10);
			}
			goalMove = false;
			incoming = GameState.activePlayerIndex[activeTeam];
			spotType = 2;
		} else if (goalkickPending || cornerPending) {
			int spotX;
			int spotY;
			if (goalkickPending) {
				// Here tempBallX == 3 and tempBallY == 1 are side codes, not coordinates.
				if (tempBallX == 3) {
					spotX = GameState.homeFouls - 10 * GameState.homeOffsides;
				} else {
					spotX = GameState.homeFouls + 10 * GameState.homeOffsides;
				}
				takerX = spotX;
				if (tempBallY == 1) {
					spotY = 190 + 6 * GameState.awayOffsides;
					takerY = spotY - 25;
				} else {
					spotY = GameState.awayGoals - 190 - 6 * GameState.awayOffsides;
					takerY = spotY + 25;
				}
				goalkickPending = false;
				incoming = 0;
				spotType = 3;
			} else {
				if (tempBallX == 3) {
					spotX = 125 + 1 * GameState.homeOffsides;
					takerX = spotX - 25;
				} else {
					spotX = GameState.homeGoals - 125 - 1 * GameState.homeOffsides;
					takerX = spotX + 25;
				}
				if (tempBallY == 1) {
					spotY = 190;
					takerY = 165;
				} else {
					spotY = GameState.awayGoals - 190;
					takerY = spotY + 25;
				}
				cornerPending = false;
				incoming = GameState.activePlayerIndex[activeTeam];
				spotType = 5;
			}
			if (!gtBaSc) {
				startAutoScroll(ballX, ballY, spotX, spotY, 25);
			}
			GameState.ball.setX(spotX);
			GameState.ball.setY(spotY);
		} else if (kickoffPending) {
			int spotX = GameState.homeFouls;
			int spotY = 0;
			takerX = spotX;
			// Team 0 takes from the high-y side and team 1 from the low side. replayMode swaps
			// them. Any other activeTeam leaves spotY and takerY at 0.
			if ((activeTeam == 0 && !GameState.replayMode)
					|| (activeTeam == 1 && GameState.replayMode)) {
				spotY = (GameState.awayGoals - 190 - GameState.awayOffsides * 12);
				takerY = spotY - 25;
			} else if ((activeTeam == 0 && GameState.replayMode)
					|| (activeTeam == 1 && !GameState.replayMode)) {
				spotY = 190 + GameState.awayOffsides * 12;
				takerY = spotY + 25;
			}
			if (!gtBaSc) {
				startAutoScroll(ballX, ballY, spotX, spotY, 75);
			}
			GameState.ball.setX(spotX);
			GameState.ball.setY(spotY);
			kickoffPending = false;
			incoming = GameState.match.getPlayerIndex(activeTeam, 0);
			spotType = 7;
		} else if (freeKickPending) {
			// Plays the recent frames once, and this blocks until they finish.
			if (directPoss) {
				directPoss = false;
				Frame frames[] = rollingBuffer.getRecentFrames();
				playFrames(frames);
			}
			if (!gtBaSc) {
				startAutoScroll(ballX, ballY, tempBallX, tempBallY, 75);
			}
			GameState.ball.setX(tempBallX);
			GameState.ball.setY(tempBallY);
			takerX = tempBallX;
			if ((activeTeam == 0 && !GameState.replayMode)
					|| (activeTeam == 1 && GameState.replayMode)) {
				takerY = tempBallY - 25;
			} else {
				takerY = tempBallY + 25;
			}
			freeKickPending = false;
			incoming = GameState.activePlayerIndex[activeTeam];
			spotType = 6;
		}
		// Runs after every non-goal branch. With no pending flag set, the taker goes to (0, 0)
		// with the previous incoming.
		positionSetPieceTaker(activeTeam, incoming, takerX, takerY);
		// The kick flags are cleared so that the next kick starts fresh.
		setPieceActive = true;
		kick = false;
		ballKicked = false;
		kicked = false;
		logDebug("Organising Set Piece...");
	}

	private void playReplay(Frame frames[], int i,
			MatchHighlight highlight) {
		// The controls are reset so that state from an earlier replay does not carry over.
		passDir = false;
		fastForward = false;
		replayDir = 1;
		replayFrame = 0;
		osdGoal = GameState.isFoulCalled ? getString("save_highlights_prompt")
				: getString("save_replay_prompt");
		replaySaved = false;
		do {
			// Checked before every frame, so clearing replayPlaying or setting keeperSave stops
			// playback after the current frame.
			if (!replayPlaying || keeperSave) {
				break;
			}
			long startTime = System.nanoTime();
			// Input is polled every frame so that pause and direction keys act during playback.
			handlePlayerInput(0, false, -1);
			// Frames advance unless paused; fast-forward keeps them moving.
			if (!passDir || fastForward) {
				replayFrame += replayDir;
				// Keeps replayFrame within 0 to length-1. Rewinding holds on the first frame, but
				// reaching the last frame ends the loop.
				if (replayFrame < 0) {
					replayFrame = 0;
				} else if (replayFrame > frames.length - 1) {
					replayFrame = frames.length - 1;
					replayPlaying = false;
				}
			}
			// The percentage is for the replay bar. For example, frame 50 of 200 gives 25.0.
			double progress = (double) replayFrame / frames.length * 100.0D;
			boolean rewinding = (fastForward && replayDir == -1);
			boolean forwarding = (fastForward && replayDir == 1);
			pitchArea.showReplayBar(passDir, forwarding, rewinding, progress);
			// This check keeps an empty array from being indexed.
			if (frames.length != 0) {
				pitchArea.render(frames[replayFrame], true, false, false, i,
						highlight);
			}
			// Dividing the nanoTime difference by 1,000,000 gives milliseconds. A frame that took
			// 80 ms against a 75 ms target gives -5, which is clamped to 0 so the next frame
			// starts at once.
			long elapsed = (System.nanoTime() - startTime) / 0xf4240L;
			long delay;
			// Normal playback aims for 75 ms per frame and fast-forward for 20 ms, in either
			// direction.
			if ((delay = (fastForward ? 20 : 75) - elapsed) < 0L) {
				delay = 0L;
			}
			sleepQuietly(delay);
		} while (true);
		pitchArea.hideReplayBar();
	}

	private void playFrames(Frame frames[]) {
		paused = true;
		// Checking paused on every frame ends playback early if it is cleared.
		for (int i = 0; i < frames.length && paused; i++) {
			PlayerRenderingInformation informations[] = frames[i].getPlayerInformation();
			for (int j = 0; j < informations.length; j++) {
				PlayerRenderingInformation information;
				(information = informations[j]).setHighlighted(true);
				if (information.getTeamNumber() == replayPlayer.getRow()
						&& information.getPlayerNumber() == replayPlayer
								.getColumn()) {
					int x = information.getX();
					int y = information.getY();
					// Clamp the camera to the visible area around the player.
					int offset;
					// The camera centres on the player but stays within bounds. With centreX 320,
					// x 500 gives camera 180, and x 100 gives 0.
					if (x < (offset = GameState.centreX)) {
						x = 0;
					} else if (x > GameState.selectedTeam + offset) {
						x = GameState.selectedTeam;
					} else {
						x -= offset;
					}
					if (y < (offset = GameState.centreY)) {
						y = 0;
					} else if (y > GameState.selectedPlayer + offset) {
						y = GameState.selectedPlayer;
					} else {
						y -= offset;
					}
					frames[i].setCameraX(x);
					frames[i].setCameraY(y);
				}
			}

			long startTime = System.nanoTime();
			pitchArea.renderPolaroid(frames[i], replayPlayer);
			long delay = (System.nanoTime() - startTime) / 0xf4240L;
			// Frames from 2 before to 25 after getDirection() are held for 100 ms, giving slow
			// motion there. All other frames get 20 ms.
			if (frames[i].getFrameNumber() >= replayPlayer.getDirection() - 2
					&& frames[i].getFrameNumber() <= replayPlayer.getDirection() + 25) {
				delay = 100L - delay;
			} else {
				delay = 20L - delay;
			}
			if (delay < 0L) {
				delay = 0L;
			}
			sleepQuietly(delay);
		}

		paused = false;
	}

	/**
	 * An interrupt only ends the wait early, and the method returns normally either way.
	 */
	private static void sleepQuietly(long millis) {
		try {
			Thread.sleep(millis);
			return;
		} catch (InterruptedException interruptedexception) {
			return;
		}
	}
}
