/*
 * Handles keyboard and window events for a soccer match and steers its camera, its crowd sounds
 * and its highlight saving, mostly through static fields shared in GameState. Key presses only set
 * per-slot direction and action flags. Key releases clear those flags, skip a set-piece setup and
 * run hotkeys for replays, pause, volume, overlays and formations. The camera offset is kept in
 * GameState.playerCount and GameState.substitutionsUsed. updateCameraFollow places the input
 * handler ahead of the selected player, while beginAutoScroll and stepAutoScroll move the camera
 * over several calls and clampCamera keeps it inside the pitch. Highlights are written to disk
 * with Java serialization, together with a properties index and a flag image.
 */
package com.sellera.soccer;

import java.awt.DisplayMode;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.swing.JFrame;

import org.apache.log4j.Logger;

import com.sellera.controller.Controller2;
import com.sellera.utilities.FileUtilities;
import com.sellera.utilities.ImageUtils;

public class BrandonSoccer implements KeyListener, WindowListener
{
	//creates the logger used for this class
	private static Logger log = Logger.getLogger(BrandonSoccer.class.getName());

	public static boolean quickMode = false;
	
	public static boolean ballOutOfPlay = false,
		debugEnabled = false,
		fullscreen = false;
	public static Properties settings = null,
		defaultProperties = null;
	private JFrame frame;
	private DisplayMode[] displayModes;
	private int displayModeIndex;
	public static int frameCount = 0;
	
	public static PitchDrawingArea pitchArea;

    public static boolean formationSaved;
	
	public static boolean fastForward2,
		helpOpen,
		musicEnabled;
	
	/**
	 * Index 0 of each key array (arrows and Space) drives slot 0 of the pressed arrays, and index
	 * 1 (W, A, S, D and F) drives slot 1.
	 */
	public static int[]	leftKeys = {
			KeyEvent.VK_LEFT, KeyEvent.VK_A
		},
		rightKeys = {
			KeyEvent.VK_RIGHT, KeyEvent.VK_D
		},
		upKeys = {
			KeyEvent.VK_UP, KeyEvent.VK_W
		},
		downKeys = {
			KeyEvent.VK_DOWN, KeyEvent.VK_S
		},
		actionKeys = {
			KeyEvent.VK_SPACE, KeyEvent.VK_F
		};
	/**
	 * Each array has four slots, but the key handlers shown write only slots 0 and 1.
	 */
	public boolean[] leftPressed = {
			false, false, false, false
		},
		rightPressed = {
			false, false, false, false
		},
		upPressed = {
			false, false, false, false
		},
		downPressed = {
			false, false, false, false
		},
		actionPressed = {
			false, false, false, false
		};
	public static Controller2[] controllers;
	private boolean actionPending = false;
	private double actionAngle = 0.0;
	
	private boolean autoCameraOn = false;
	
	/**
	 * The square root of 50, about 7.07.
	 */
	private double playerRadius = Math.sqrt(50.0);
	
	/**
	 * cardinalStep is the 36-unit camera lead along one axis. diagonalStep is 36 scaled by the
	 * sine of diagonalAngle and rounded to an int, then used for both axes of a diagonal lead.
	 */
	private static int cardinalStep = 36,
		diagonalStep = (int)Math.rint(36.0 * Math.sin(BrandonSoccer.diagonalAngle));
	

	
	public static BackgroundMusic effectsPlayer;
	private static BackgroundMusic backgroundMusic;
	public static BackgroundMusic crowdSound;
	public static SoundPlayer cheerSound;
	public static SoundPlayer kickSound;
	public static SoundPlayer chantSound;
	public static SoundPlayer ballHitSound;
	public static SoundPlayer crowdChantSound;
	private static SoundPlayer kickSound2;
	private long frameEndNanos = 0L;
	public static boolean soundEnabled = true;
	//creates the object for the profile we are currently using
	public static Profile profile;
	public static String teamIdSetting = "1";
	
	static boolean isPaused = false;
	
	private int anchorX = 0,
		lastBallY = 0;
	/**
	 * Supplies the commentary line stored in a single saved highlight.
	 */
	private FrameBuffer commentary;
	/**
	 * Set-piece and animation flags read and written by awardSetPiece and skipSetPieceSetup.
	 */
	private boolean animating = true,
		animationAborted = false,
		activeTeam2 = true,
		ballOut = false,
		dummyFramesNeeded = true,
		bookingPending = false,
		cardShown = false,
		goalKickPending = false,
		awayRestart = false,
		penaltyAwarded = false,
		awaitingSetPiece = false,
		ballInPlay = false;
	
	
	

    /**
     * activeTeam is set by awardSetPiece. A setPieceType of 4 is excluded from skipSetPieceSetup.
     */
    public static int	activeTeam = -1,
		activePlayer = -1,
		setPieceType = 0;
	
	private double kickAngle = 0.0;
	private int highlightMode = 1;
	private static final double ANGLE_225_RAD = Math.toRadians(225.0);
	private int kickY = 0;
	
	private boolean	playing = false,
		replayRequested = false,
		rendering = false;
	
	
	private boolean autoScrolling = false;
	/**
	 * During an auto scroll, scrollStartX/Y hold the current scroll position, returnX/Y the
	 * target, and scrollStepX/Y the amount added on each step.
	 */
	private static int scrollStartX = 0,
		scrollStartY = 0,
		returnX = 0,
		returnY = 0;
	private static double scrollStepX = 0.0,
		scrollStepY = 0.0;
	private boolean ballOffsetPending = false;
	/**
	 * Identifies the player whose position drives the camera while ballOffsetPending is set.
	 */
	private static int	followTeam = 0,
		followIndex = 0;
	
	
	
	//offset of the camera for a facing direction: 0 = south, 2 = east, 4 = north, 6 = west,
	//odd values are the diagonals in between, -1 gives no offset
	private static Point directionOffset(int direction) {
		int dx = 0;
		int dy = 0;
		// Any value outside 0 to 7, including -1, falls to default and yields (0,0). Callers read
		// a zero offset as "leave the camera where it is".
		switch (direction) {
			default:
				break;
			case 0:
				dy = cardinalStep;
				break;
			case 2:
				dx = cardinalStep;
				break;
			case 4:
				dy = -cardinalStep;
				break;
			case 6:
				dx = -cardinalStep;
				break;
			case 1:
				dx = diagonalStep;
				dy = diagonalStep;
				break;
			case 3:
				dx = diagonalStep;
				dy = -diagonalStep;
				break;
			case 7:
				dx = -diagonalStep;
				dy = diagonalStep;
				break;
			case 5:
				dx = -diagonalStep;
				dy = -diagonalStep;
				break;
		}
		return new Point(dx, dy);
	}
	
	
	
	/**
	 * Does two separate jobs on each call: it updates crowd audio when chanting is enabled, and it
	 * moves the input handler that the camera follows.
	 */
	private void updateCameraFollow() {
		boolean chant;
		if (profile.options.crowdChanting) {
			// GameState.injuryTime swaps the roles of teams 0 and 1, so each side's involvement is
			// tested against the threshold at the end it currently attacks.
			boolean teamOne = (!GameState.injuryTime && (GameState.lastPassFrom == 1 || GameState.lastTackleFrom == 1)) || (GameState.injuryTime && (GameState.lastPassFrom == 0 || GameState.lastTackleFrom == 0));
			boolean teamZero = (!GameState.injuryTime && (GameState.lastPassFrom == 0 || GameState.lastTackleFrom == 0)) || (GameState.injuryTime && (GameState.lastPassFrom == 1 || GameState.lastTackleFrom == 1));
			//the crowd chants while a side is involved in play beyond its end threshold of the pitch,
			//as long as the ball is not out of play and no set piece is awaited
			if ((chant = (GameState.inputHandler.getY() < GameState.homeShots && teamOne) || (GameState.inputHandler.getY() > GameState.awayShots && teamZero)) && (!ballOut) && (!awaitingSetPiece)) {
				//if the crowds chant is not already playing 
				if(!crowdChantSound.isPlaying())
					//play the chant of the crowd looping 
					crowdChantSound.playLooping(10, true);
			}
			else {
				// While the looping chant is still playing it is faded out. Only once it has
				// stopped can an occasional one-off crowd sound start.
				if(crowdChantSound.isPlaying())
					//stop the chant
					crowdChantSound.fadeOut();	
				//occasionally play one of the three crowd sounds
				else {
		  			// A one-off sound plays only when Dice.roll(200) succeeds and none of the
		  			// three is already playing. Successive Dice.roll() calls then pick the chant
		  			// first, then the kick, and otherwise the ball hit.
		  			if(Dice.roll(200)){
		  				if(!kickSound.isPlaying() && !chantSound.isPlaying() && !ballHitSound.isPlaying()){
		  					if(Dice.roll())
		  						chantSound.play();
		  					else if(Dice.roll())
		  						kickSound.play();
		  					else
		  	  					ballHitSound.play();
		  				}
		  			}  
		  		}
			}
		}
		if (GameState.inputHandler.isActive())
		{
			// For player 0, a downed sprite pushes the target only along x by its down time times
			// 20, so a down time of 3 gives 60. Otherwise the lead comes from the facing
			// direction. The early return skips the action count below.
			if (GameState.lastPassTo == 0) {
				int xMove = 0,
					yMove = 0;
				if (GameState.playerSprites[GameState.lastPassFrom][0].isDown()) {
					xMove = GameState.playerSprites[GameState.lastPassFrom][0].getDownTime() * 20;
				} else {
					Point location = directionOffset(GameState.playerSprites[GameState.lastPassFrom][0].getFacing());
					xMove = location.x;
					yMove = location.y;
				}
				if ((xMove != 0) || (yMove != 0)) {
					GameState.inputHandler.setX(GameState.playerSprites[GameState.lastPassFrom][0].getX() + xMove);
					GameState.inputHandler.setY(GameState.playerSprites[GameState.lastPassFrom][0].getY() + yMove);
				}
				return;
			}
			Point offsetPoint;
			// Under controller type 2, a player standing exactly on his home spot gets the -1
			// code, which gives a zero offset and leaves the camera unmoved. Otherwise the
			// player's facing picks the lead.
			if (GameState.currentMatch.controllerTypes[GameState.lastPassFrom] == 2) {
				Player passer = GameState.playerSprites[GameState.lastPassFrom][GameState.lastPassTo];
				if ((passer.getX() == passer.getHomeX()) && (passer.getY() == passer.getHomeY())) {
					offsetPoint = directionOffset(-1);
				} else {
					offsetPoint = directionOffset(GameState.playerSprites[GameState.lastPassFrom][GameState.lastPassTo].getFacing());
				}
			} else {
				// For the other controller types, the value in GameState.teamScores for that team
				// is used as the direction code.
				offsetPoint = directionOffset(GameState.teamScores[GameState.lastPassFrom]);
			}
			int cameraX = offsetPoint.x;
			int cameraY = offsetPoint.y;
			// The handler is placed 3 units right of and 6 units above the player, turned to his
			// facing, then shifted by the lead. A facing of 2 gives a lead of (36,0).
			if ((cameraX != 0) || (cameraY != 0)) {
				GameState.inputHandler.setX(GameState.playerSprites[GameState.lastPassFrom][GameState.lastPassTo].getX() + 3.0d);
				GameState.inputHandler.setY(GameState.playerSprites[GameState.lastPassFrom][GameState.lastPassTo].getY() - 6.0d);
				GameState.inputHandler.targetAngle = GameState.playerSprites[GameState.lastPassFrom][GameState.lastPassTo].getFacing();
				GameState.inputHandler.moveBy(cameraX, cameraY);
			}
			// Incremented once on every call that reaches this point, that is, whenever the
			// handler is active and lastPassTo is not 0.
			GameState.currentMatch.stats.actionCounts[GameState.lastPassFrom]++;
		}
		else if (GameState.matchStarted) {
			// With no active selection, the handler is advanced by a fixed 20000000L step once the
			// match has started.
			GameState.inputHandler.advance(20000000L);
		}
	}

	/**
	 * Does nothing if a scroll is already running. Setting ballOffsetPending makes stepAutoScroll
	 * track this player on each call instead of stepping toward returnX/Y.
	 */
	private void	beginFollowPlayer(int team, int player) {
		if (!autoScrolling) {
			autoScrolling = true;
			ballOffsetPending = true;
			followTeam = team;
			followIndex = player;
			scrollStartX = (int)GameState.playerSprites[team][player].getX();
			scrollStartY = (int)GameState.playerSprites[team][player].getY();
			logDebug("Starting AutoScroll Follow Player...");
		}
	}
	
	/**
	 * Starts a scroll from one world point to another over step calls. The camera jumps to the
	 * clamped start at once. Any per-call step smaller than 1 in size is raised to plus or minus 1
	 * so the rounded int position still advances. From (0,0) to (5,200) with step 10 gives an x
	 * step of 0.5, raised to 1.0, and a y step of 20.
	 */
	private void	beginAutoScroll(int startX, int startY, int endX, int endY, int step) {
		int dx,
			dy;
		if (!autoScrolling) {
			autoScrolling = true;
			scrollStartX = startX;
			scrollStartY = startY;
			Point offset = clampedCameraPoint(scrollStartX, scrollStartY);
			GameState.playerCount = offset.x;
			GameState.substitutionsUsed = offset.y;
			returnX = endX;
			returnY = endY;
			dx = endX - startX;
			dy = endY - startY;
			scrollStepX = dx / (double)step;
			scrollStepY = dy / (double)step;
			if ((scrollStepX != 0) && (Math.abs(scrollStepX) < 1.0)) {
				scrollStepX /= Math.abs(scrollStepX);
			}
			if ((scrollStepY != 0) && (Math.abs(scrollStepY) < 1.0)) {
				scrollStepY /= Math.abs(scrollStepY);
			}
			logDebug("Starting AutoScroll: from (" + scrollStartX + "," + scrollStartY + ") dx=" + scrollStepX + " dy=" + scrollStepY);
		}
	}
	
	/**
	 * Turns a world point into the camera offset: the point minus half the screen, limited to 0
	 * through panX or panY. If the input handler is active, the arguments are ignored and the
	 * selected player's position is used. With halfScreenWidth 400 and panX 1000, x=300 gives 0,
	 * x=900 gives 500 and x=1500 gives 1000.
	 */
	private static void	clampCamera(int x, int y) {
		if (GameState.inputHandler.isActive()) {
			x = (int)GameState.playerSprites[GameState.lastPassFrom][GameState.lastPassTo].getX();
			y = (int)GameState.playerSprites[GameState.lastPassFrom][GameState.lastPassTo].getY();
		}
		if (x < GameState.halfScreenWidth) {
			GameState.playerCount = 0;
		} else if (x > (GameState.panX + GameState.halfScreenWidth)) {
			GameState.playerCount = GameState.panX;
		} else {
			GameState.playerCount = x - GameState.halfScreenWidth;
		}
		if (y < GameState.halfScreenHeight) {
			GameState.substitutionsUsed = 0;
		} else if (y > (GameState.panY + GameState.halfScreenHeight)) {
			GameState.substitutionsUsed = GameState.panY;
		} else {
			GameState.substitutionsUsed = y - GameState.halfScreenHeight;
		}
	}
	
	/**
	 * Applies the same clamp as clampCamera but returns it without writing GameState and without
	 * the active-handler override.
	 */
	private static Point clampedCameraPoint(int x, int y) {
		Point point = new Point();
		if (x < GameState.halfScreenWidth) {
			point.x = 0;
		} else if (x > (GameState.panX + GameState.halfScreenWidth)) {
			point.x = GameState.panX;
		} else {
			point.x = x - GameState.halfScreenWidth;
		}
		if (y < GameState.halfScreenHeight) {
			point.y = 0;
		} else if (y > (GameState.panY + GameState.halfScreenHeight)) {
			point.y = GameState.panY;
		} else {
			point.y = y - GameState.halfScreenHeight;
		}
		return point;
	}
	
	/**
	 * Advances a running scroll by one step on each axis and snaps to the target once the
	 * remaining distance is below the step. At 95 with target 100 and step 20, it snaps to 100.
	 * When no scroll runs, the camera clamps on anchorX and lastBallY.
	 */
	private void stepAutoScroll() {
		BrandonSoccer scoccer = BrandonSoccer.this;
		if (autoScrolling) {
			// While following a player, the camera just clamps on that player, and the scroll
			// never reaches its target branch.
			if (ballOffsetPending) {
				clampCamera((int)GameState.playerSprites[followTeam][followIndex].getX(), (int)GameState.playerSprites[followTeam][followIndex].getY());
				return;
			}
			if (scrollStartX != returnX) {
				if (Math.abs(returnX - scrollStartX) < Math.abs(scrollStepX)) {
					scrollStartX = returnX;
				} else { scrollStartX = (int)Math.rint(scrollStartX + scrollStepX);
				}
			}
			if (scrollStartY != returnY) {
				if (Math.abs(returnY - scrollStartY) < Math.abs(scrollStepY)) {
					scrollStartY = returnY;
				} else {
					scrollStartY = (int)Math.rint(scrollStartY + scrollStepY);
				}
			}
			clampCamera(scrollStartX, scrollStartY);
			// When the target is reached, a follow-up 10-step scroll starts toward the handler's
			// current position if the camera offset there differs from the offset just reached.
			if ((scrollStartX == returnX) && (scrollStartY == returnY)) {
				scoccer.autoScrolling = false;
				logDebug("Finished Autoscroll!");
				Point end = clampedCameraPoint((int)Math.rint(GameState.inputHandler.getX()), (int)Math.rint(GameState.inputHandler.getY()));
				if ((GameState.playerCount != end.x) || (GameState.substitutionsUsed != end.y)) {
					scoccer.beginAutoScroll(returnX, returnY, (int)Math.rint(GameState.inputHandler.getX()), (int)Math.rint(GameState.inputHandler.getY()), 10);
				}
			}
			return;
		}
		clampCamera(anchorX, lastBallY);
	}
	
	/**
	 * Sets both selection indices to -1 and disables the input handler.
	 */
	private static void clearSelection() {
        GameState.lastPassFrom = -1;
        GameState.lastPassTo = -1;
		GameState.inputHandler.setEnabled(false);
	}
	
	/**
	 * Unpauses and sets both pending switch indices to -1.
	 */
	private static void clearPendingSwitch() {
		GameState.paused = false;
		GameState.pendingFrom = -1;
		GameState.pendingTo = -1;
	}
	
	/**
	 * Does nothing during a free kick. Otherwise kickY, the team of the last tackle and injuryTime
	 * pick either a corner (awayRestart) or a goal kick (goalKickPending), and the team that takes
	 * it. Outside injury time, with kickY 1 and the last tackle by team 0, the result is a corner
	 * for team 1. Injury time inverts each outcome.
	 */
	private void awardSetPiece() {
		if (GameState.freeKick) {
			return;
        }
		if (!GameState.injuryTime) {
			if (kickY == 1) {
				if (GameState.lastTackleFrom == 0) {
					awayRestart = true;
                    activeTeam = 1;
				} else {
					goalKickPending = true;
					activeTeam = 0;
				}
			} else if (GameState.lastTackleFrom == 0) {
					goalKickPending = true;
                    activeTeam = 1;
			} else {
				awayRestart = true;
                activeTeam = 0;
			}
		} else if (kickY == 1) {
			if (GameState.lastTackleFrom == 0) {
				goalKickPending = true;
                activeTeam = 1;
			} else {
				awayRestart = true;
                activeTeam = 0;
			}
		} else if (GameState.lastTackleFrom == 0) {
			awayRestart = true;
            activeTeam = 1;
		} else {
			goalKickPending = true;
            activeTeam = 0;
		}
		// This method only ever sets the two flags to true, so the log text depends on any value
		// awayRestart already held.
		logDebug(awayRestart ? "CORNER" : "GOAL KICK");
	}
	
	/**
	 * Writes three files sharing the prefix User/Highlights/hi_ followed by a timestamp to the
	 * second: a serialized reel (.ash), a properties index (.hid) and a half-scale image of both
	 * flags (.png). Two saves within the same second use the same names.
	 */
	private static void saveHighlights(HighlightsReel reel) {
		pitchArea.showConfigMessage(GameState.corner ? lookupText("saving_highlights") : lookupText("saving_replay"));
		String today = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis()));
		String directory = "User/Highlights";
		if (FileUtilities.checkDirectoryExists(directory, true)) {
			String filePrefix = directory + "/hi_" + today;
			HighlightsReel reel2 = reel;
			try {
				File highlightFile = new File(filePrefix + ".ash");
				File parent = highlightFile.getParentFile();
				if (!parent.exists()) {
					parent.mkdirs();
				}
				FileOutputStream fos = new FileOutputStream(highlightFile);
				ObjectOutputStream oout = new ObjectOutputStream(fos);
				oout.writeObject(reel2);
				oout.close();
				oout.flush();
				fos.close();
				String homeTeamName = reel2.getHomeTeamName();
				String awayTeamName = reel2.getAwayTeamName();
				Properties props = new Properties();
				props.setProperty("home_team", homeTeamName);
				props.setProperty("away_team", awayTeamName);
				props.setProperty("file_name", filePrefix + ".ash");
				props.setProperty("number_of_highlights", "" + reel2.getHighlightCount());
				props.setProperty("screen_width", "" + GameState.screenWidth);
				props.setProperty("screen_height", "" + GameState.screenHeight);
				props.setProperty("reel_type", "" + reel2.getReelType());
				FileUtilities.storeProperties(filePrefix + ".hid", props);
				BufferedImage homeFlag = GameState.currentMatch.teams[0].hasCustomFlag() ? GameState.currentMatch.teams[0].getCustomFlag() : GameState.currentMatch.teams[0].getFlag();
				BufferedImage awayFlag = GameState.currentMatch.teams[1].hasCustomFlag() ? GameState.currentMatch.teams[1].getCustomFlag() : GameState.currentMatch.teams[1].getFlag();
				// The away flag is drawn at half the combined width. With two 60-pixel flags, the
				// image is 120 wide and the away flag starts at x=60.
				int combinedWidth = homeFlag.getWidth() + awayFlag.getWidth();
				BufferedImage combinedFlag = ImageUtils.createCompatibleImage2(combinedWidth, homeFlag.getHeight(), 3);
				BufferedImage bufferedImage = ImageUtils.overlayImage(combinedFlag, homeFlag, 0, 0);
				BufferedImage flagImage = ImageUtils.scaleUniform(ImageUtils.overlayImage(bufferedImage, awayFlag, combinedWidth / 2, 0), 0.5d);
				File imageFile = new File(filePrefix + ".png");
				ImageUtils.saveImage(imageFile, flagImage, "png");
            } catch (Exception e) {
				Exception e2 = e;
				e2.printStackTrace();
			}
			pitchArea.showConfigMessage(GameState.corner ? lookupText("highlights_saved") : lookupText("replay_saved"));
		}
	}
	
	/**
	 * Reads back a reel written by saveHighlights. It returns null on any failure, such as a
	 * missing file or a different class, so callers must check for null.
	 */
	public static HighlightsReel loadHighlights(String inFileName) {
		try {
			File in = new File(inFileName);
			FileInputStream fin = new FileInputStream(in);
			ObjectInputStream oin = new ObjectInputStream(fin);
			HighlightsReel object = (HighlightsReel)oin.readObject();
			oin.close();
			fin.close();
			return object;
		} catch (Exception e) {
			Exception e2 = e;
			e2.printStackTrace();
			return null;
		}
	}
	
	//invoked when a key has been pressed
	@Override
	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
		if (keyCode == leftKeys[0]) {
            leftPressed[0] = true;
		}
		if (keyCode == rightKeys[0]) {
            rightPressed[0] = true;
		}
		if (keyCode == upKeys[0]) {
            upPressed[0] = true;
		}
		if (keyCode == downKeys[0]) {
            downPressed[0] = true;
		}
		if (keyCode == actionKeys[0]) {
            actionPressed[0] = true;
		}
		if (isPaused && keyCode == KeyEvent.VK_ENTER) {
			actionPressed[0] = true;
		}
		if (keyCode == leftKeys[1]) {
            leftPressed[1] = true;
		} else if (keyCode == rightKeys[1]) {
            rightPressed[1] = true;
        } else if (keyCode == upKeys[1]) {
            upPressed[1] = true;
        } else if (keyCode == downKeys[1]) {
            downPressed[1] = true;
        } else if (keyCode == actionKeys[1]) {
            actionPressed[1] = true;
        }
	}

	/**
	 * Clears a replay request or, if there is none, the playing flag (only one per call), stops
	 * rendering and aborts an animation. If a set piece is awaited with the ball not in play and
	 * type not 4, it ends the setup at once.
	 */
	final void skipSetPieceSetup() {
		if (replayRequested) {
			replayRequested = false;
		} else if (playing) {
			playing = false;
		}
		if (rendering) {
			rendering = false;
		}
		if (animating && activeTeam2) {
			animationAborted = true;
		}
		if (awaitingSetPiece && (!ballInPlay) && (setPieceType != 4)) {
			BrandonSoccer scoccer = BrandonSoccer.this;
			// Every one of the 2 x 11 players not yet arrived is sent home and turned using
			// atan2(dx, dy) from the input handler, with x first.
			for (int teamI = 0; teamI < 2; teamI++) {
				for (int playerI = 0; playerI < 11; playerI++) {
					Player player = GameState.playerSprites[teamI][playerI];
					if (!player.isArrived()) {
						player.setTargetX(player.getHomeX());
						player.setTargetY(player.getHomeY());
						player.setTargetAngle(Math.atan2(player.getX() - GameState.inputHandler.getX(), player.getY() - GameState.inputHandler.getY()));
						player.updateTarget();
						player.moveTowardsTarget();
					}
				}
			}
			scoccer.prepareKick();
			scoccer.autoScrolling = false;
			// The camera offset is set straight to the scroll target without clamping.
			GameState.playerCount = returnX;
			GameState.substitutionsUsed = returnY;
			// The kick sound plays if a card was shown, which also clears that flag, or during a
			// free kick.
			if (scoccer.cardShown) {
				if (soundEnabled) {
					kickSound2.play();
				}
				scoccer.cardShown = false;
            } else if (GameState.freeKick) {
				if (soundEnabled) {
					kickSound2.play();
				}
			}
			selectClosestPlayers(-1);
			logDebug("Bypassed Set Piece Setup");
			return;
		}
	}
	//invoked when a key has been released
	@Override
	public void keyReleased(KeyEvent e) {
		int keyCode = e.getKeyCode();
		if (keyCode == actionKeys[0] || keyCode == actionKeys[1]) {
			skipSetPieceSetup();
		}
		
		if (keyCode == leftKeys[0]) {
			leftPressed[0] = false;
		} else
		if (keyCode == rightKeys[0]) {
			rightPressed[0] = false;
		} else
		if (keyCode == upKeys[0]) {
			upPressed[0] = false;
		} else
		if (keyCode == downKeys[0]) {
			downPressed[0] = false;
		} else
		if (keyCode == actionKeys[0]) {
			actionPressed[0] = false;
		}
		
		//while we are paused we wish to know if the enter key has been released
		if (isPaused && keyCode == KeyEvent.VK_ENTER)
			actionPressed[0] = false;
		/* player 2 input */
		if (keyCode == leftKeys[1]) {
			leftPressed[1] = false;
		} else if (keyCode == rightKeys[1]) {
			rightPressed[1] = false;
        } else if (keyCode == upKeys[1]) {
            upPressed[1] = false;
		} else if (keyCode == downKeys[1]) {
			downPressed[1] = false;
        } else if (keyCode == actionKeys[1]) {
			actionPressed[1] = false;
		//if R is pressed the replay is started
        } else if (keyCode == KeyEvent.VK_R) {
            //if the replay is not already playing
            if (!playing) {
                //set playing to true and log the action
                playing = true;
                logDebug("PLAY REPLAY");
            }
        //if the ESC or P key is pressed
        } else if (keyCode == KeyEvent.VK_ESCAPE || keyCode == KeyEvent.VK_P) {
            // All Escape and P handling is ignored while GameState.corner is set. Escape closes,
            // in priority order, the tutorial, then help, then fast forward, then restores the
            // saved formation, and only otherwise pauses. P always toggles pause.
            if (!GameState.corner) {
                //if the user presses esc while the tutorial is viewable
                if (keyCode == KeyEvent.VK_ESCAPE && musicEnabled) {
                    //skip the tutorial
                    PitchDrawingArea.restartMessage();
                    musicEnabled = false;
                    // Music volume is capped at 30, so 80 becomes 30 and 20 stays 20.
                    backgroundMusic = new BackgroundMusic(ClassLoader.getSystemResource("Music/hardnoise.mp3"), true, profile.options.musicVolumePercent < 30 ? profile.options.musicVolumePercent : 30);
                    logDebug("TUTORIAL SKIPPED");
                //escape was pressed while the help screen was active
                } else if (keyCode == KeyEvent.VK_ESCAPE && helpOpen) {
                    //toggle helpOpen off
                    helpOpen = false;
                //escape was pressed while fast forward screen was active
                } else if (keyCode == KeyEvent.VK_ESCAPE && fastForward2){
                    fastForward2 = false;
                } else if (keyCode == KeyEvent.VK_ESCAPE && formationSaved) {
                    restoreTeamState();
                } else {
                    //toggle the pause state
                    isPaused = !isPaused;
                    logDebug("PAUSE KEY PRESSED");
                }
            }
       } else if (keyCode == KeyEvent.VK_F2 && playing) {
            if (GameState.corner) {
                saveHighlights(GameState.highlightsReel);
                logDebug("SAVE HIGHLIGHTS");
            } else {
                HighlightsReel singleRelist = new HighlightsReel(GameState.highlightsReel.getHomeTeamName(), GameState.highlightsReel.getHomeTeamId(), GameState.highlightsReel.getHomeTeamKit(), GameState.highlightsReel.getAwayTeamName(), GameState.highlightsReel.getAwayTeamId(), GameState.highlightsReel.getAwayTeamKit(), GameState.screenWidth, GameState.screenHeight, 1);
                singleRelist.switchToAlternateType(2);
                MatchHighlight matchHilite = new MatchHighlight();
                matchHilite.setHighlightMinute(GameState.minutesText + "'");
                matchHilite.setHighlightType("");
                matchHilite.setHighlightCommentary("");
                matchHilite.setHighlightCommentary(commentary.nextLine());
                singleRelist.addHighlight(matchHilite);
                saveHighlights(singleRelist);
                logDebug("SAVE SINGLE HIGHLIGHT");
            }
        } else if (keyCode == KeyEvent.VK_MINUS) {
            // Steps down by 10 with a floor of 10, so 15 goes to 5 and is raised back to 10.
            profile.options.soundFxVolumePercent -= 10;
            if (profile.options.soundFxVolumePercent < 10) {
                profile.options.soundFxVolumePercent = 10;
            }
            setSoundVolume(profile.options.soundFxVolumePercent);
            pitchArea.showConfigMessage("Sound FX Volume: " + profile.options.soundFxVolumePercent + "%");
            logDebug("FX VOL DOWN");
        } else if (keyCode == KeyEvent.VK_EQUALS || keyCode == KeyEvent.VK_PLUS) {
            // Steps up by 10 and is capped at 100.
            profile.options.soundFxVolumePercent += 10;
            if (profile.options.soundFxVolumePercent > 100) {
                profile.options.soundFxVolumePercent = 100;
            }
            setSoundVolume(profile.options.soundFxVolumePercent);
            pitchArea.showConfigMessage("Sound FX Volume: " + profile.options.soundFxVolumePercent + "%");
            logDebug("FX VOL UP");
        } else if (keyCode == KeyEvent.VK_F12) {
            profile.options.displayRadar = !profile.options.displayRadar;
            pitchArea.showConfigMessage("Radar: " + (profile.options.displayRadar ? "On" : "Off"));
            logDebug("RADAR: " + (profile.options.displayRadar ? "On" : "Off"));
        } else if (keyCode == KeyEvent.VK_F11) {
            profile.options.displayScoreOverlay = !profile.options.displayScoreOverlay;
            pitchArea.showConfigMessage("Score Overlay: " + (profile.options.displayScoreOverlay ? "On" : "Off"));
            logDebug("SCORE OVERLAY: " + (profile.options.displayScoreOverlay ? "On" : "Off"));
        } else if (keyCode == KeyEvent.VK_F9) {
			// Toggles the fullscreen flag and MenuSystem.debugEnabled together.
			fullscreen = !fullscreen;
			MenuSystem.debugEnabled = !MenuSystem.debugEnabled;
        } else if (keyCode == KeyEvent.VK_F8) {
            profile.options.showGoalPosition = !profile.options.showGoalPosition;
            pitchArea.showConfigMessage("Show Goal Position: "+(profile.options.showGoalPosition ? "On" : "Off"));
            logDebug("SHOW GOAL POSITION: "+(profile.options.showGoalPosition ? "On" : "Off"));
        } else if (keyCode == KeyEvent.VK_F6) {
            // Only for controller type 1. It cycles GameState.ballPossessionTime through
            // teamNameList and wraps to 0, so with 5 names, 4 goes to 0. F7 shares this index. The
            // home formation is mirrored in injury time.
            if (GameState.currentMatch.controllerTypes[0] == 1) {
                GameState.ballPossessionTime++;
                if (GameState.ballPossessionTime == GameState.teamNameList.length) {
                    GameState.ballPossessionTime = 0;
                }
                String name = GameState.teamNameList[GameState.ballPossessionTime];
                GameState.currentMatch.formations[0] = MenuSystem.loadFormation(name+".formation");
                if (GameState.injuryTime) {
                    GameState.currentMatch.formations[0].mirrorTable();
                }
                pitchArea.showConfigMessage("Home Team Formation: "+name);
                logDebug("HOME FORMATION CHANGE: "+name);
            }
        } else if (keyCode == KeyEvent.VK_F7) {
            if (GameState.currentMatch.controllerTypes[1] == 1) {
				GameState.ballPossessionTime++;
				if (GameState.ballPossessionTime == GameState.teamNameList.length) {
					GameState.ballPossessionTime = 0;
				}
				String name = GameState.teamNameList[GameState.ballPossessionTime];
				GameState.currentMatch.formations[1] = MenuSystem.loadFormation(name+".formation");
				// The away formation is mirrored outside injury time, the reverse of the home
				// rule.
				if (!GameState.injuryTime) {
					GameState.currentMatch.formations[1].mirrorTable();
				}
				pitchArea.showConfigMessage("Away Team Formation: "+name);
				logDebug("AWAY FORMATION CHANGE: "+name);
			}
		}
	}
	
	//invoked when a key has been typed
	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void windowOpened(WindowEvent e)
	{
	}

	@Override
	public void windowClosing(WindowEvent e)
	{
		// Any failure to save is ignored so the program still exits.
		try {
			saveSettings();
		} catch (Exception error) {
		}
		System.exit(0);
	}

	@Override
	public void windowClosed(WindowEvent e)
	{
	}

	@Override
	public void windowIconified(WindowEvent e)
	{
		logInfo("ICONIFIED");
	}

	@Override
	public void windowDeiconified(WindowEvent e)
	{
		logInfo("DEICONIFIED");
	}

	@Override
	public void windowActivated(WindowEvent e)
	{
		logInfo("ACTIVATED");
		// Re-enters full-screen mode and applies the selected display mode with a refresh rate of
		// 0, which is DisplayMode.REFRESH_RATE_UNKNOWN. This needs displayModes and
		// displayModeIndex to be set.
		GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().setFullScreenWindow(frame);
		GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().setDisplayMode(new DisplayMode(displayModes[displayModeIndex].getWidth(), displayModes[displayModeIndex].getHeight(), displayModes[displayModeIndex].getBitDepth(), 0)); 
		delay(2000L);
		frame.validate();
		frame.setVisible(true);
		frame.requestFocus();
	}

	@Override
	public void windowDeactivated(WindowEvent e)
	{
		logInfo("DEACTIVATED");
		// Leaves full-screen mode and pauses the game.
		GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().setFullScreenWindow(null);
		isPaused = true;
	}

	private static int scaleToScreen(int length) {
		// The cast truncates toward zero, so 36 at a speed of 1.5 gives 54 and 10 at 0.33 gives 3.
		return (int)(length * GameState.animationSpeed);
	}
	
	private static void logDebug(String message) {
		// The level is checked before logging, although the message string is already built by the
		// caller.
		if (log.isDebugEnabled()) {
			log.debug(message);
		}
	}

	private static void logInfo(String message) {
		if (log.isInfoEnabled()) {
			log.info(message);
		}
	}

}
