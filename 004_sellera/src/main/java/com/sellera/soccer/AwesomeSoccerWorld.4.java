package com.sellera.soccer;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.util.Properties;
import java.util.prefs.Preferences;
import javax.swing.JFrame;

import org.apache.log4j.Logger;
import com.sellera.controller.GamepadController;
import com.sellera.utilities.Commentary;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextCodec;

public class AwesomeSoccerWorld implements KeyListener,WindowListener	{
	private static Logger logger = Logger.getLogger(AwesomeSoccerWorld.class.getName());
	
	
	public static int frameCount=0;
	public static boolean paused2=false;
	public static boolean gameOver=false;
	
	
	private static long demoTimeRemaining=0;
	private static long demoStartTimeMs=0;
	
	
	public static boolean debugMode=false;

	public static boolean muted = false;
	public static boolean running = true;
	

	public static  int frameCounter=0;
	public static Properties settings;
	
	private static final double ANGLE_45=Math.toRadians(45);
	private static final double ANGLE_30=Math.toRadians(30);
	private static final double ANGLE_20=Math.toRadians(20);
	private static final double ANGLE_10=Math.toRadians(10);

	
	private static JFrame frame;
	private int displayModeIndex;
	
	public static int formationSpread=0;
	public static int awayScore2 = 0;
	public static PitchDrawingArea pitchArea;
	private MenuSystem menuSystem;
	public static boolean awayBox=true;
	
	
	public static boolean exitRequested2 = false;
	
	public static boolean cameraFollow = false;
	public static boolean cameraLocked = false;
	public static boolean replayMode = false;
	
	public static int[] leftKeys = {KeyEvent.VK_LEFT, KeyEvent.VK_A};
    public static int[] rightKeys = {KeyEvent.VK_RIGHT, KeyEvent.VK_D};
    public static int[] upKeys = {KeyEvent.VK_UP, KeyEvent.VK_W};
    public static int[] downKeys = {KeyEvent.VK_DOWN, KeyEvent.VK_S};
    public static int[] actionKeys = {KeyEvent.VK_CONTROL, KeyEvent.VK_ALT};
	
    public boolean[] leftPressed={false,false,false,false};
	public boolean[] downPressed={false,false,false,false};
	public boolean[] leftPressed2={false,false,false,false};
	public boolean[] downPressed2={false,false,false,false};
	
	public boolean[] actionPressed={false,false,false,false};
	
	private boolean[] activePlayer={false,false,false,false};
	
	public static boolean[] advancedController = {false, false, false, false};
	public static boolean[] reverseCross = {false, false, false, false};
	
	private static boolean gameInProgress = false;
	
	private static boolean goalkeeperSlot = false;
	
	private static int halfNumber = 0;
	
	private static int awayTeamSide = 0;
	
	private static int[] blockedKeyCodes = {KeyEvent.VK_ESCAPE, KeyEvent.VK_P, KeyEvent.VK_R, 
		KeyEvent.VK_F1, KeyEvent.VK_F2, KeyEvent.VK_F3, KeyEvent.VK_F4, KeyEvent.VK_F5,
		KeyEvent.VK_F6, KeyEvent.VK_F7, KeyEvent.VK_F8, KeyEvent.VK_F9, KeyEvent.VK_F10,
		KeyEvent.VK_F11, KeyEvent.VK_F12};

	public static GamepadController[] controllers;
	
	public static boolean soundEnabled = true;

	private static int[] lastScorers = {-1, -1};
	
	/**
	 * These are computed once, when the class loads, from the zoom level at that moment. For
	 * example, zoom 1 gives a dive of 12 and a camera distance of 480.
	 */
	private static int pitchWidth = (int) (400.0 * GameState.zoomLevel);
	
	private static int pitchHeight = (int) (250.0 * GameState.zoomLevel);
	
	private static int diveDistance = (int) (12.0 * GameState.zoomLevel);
	private static int cameraDistance =  diveDistance * 40;
	
	
	public static Mp3Player gameState;
	private static Mp3Player musicPlayer;
	
	public static Mp3Player activeTeam;
	
	public static SoundClip backgroundLayer;
	
	public static SoundClip crowdChant1Sound;
	
	public static SoundClip crowdBooClip;
	
	public static SoundClip crowdChant3Sound;
	
	public static SoundClip crowdChant2Sound;
	
	public static SoundClip ballLayer;
	
	public static SoundClip crowdChant;
	
	private static SoundClip flagSprite;
	private static SoundClip barSound;
	private static SoundClip effectLayer;
	private static SoundClip halfTimeSound;
	private static SoundClip crossbarSound;
	private static SoundClip applauseSound;
	private static SoundClip ballHandler;
	
	private long lastUpdateTime = 0;
	
	private long frameEndNanos = 0;
	
	private long frameMillis = 0;
	
	private long frameSleepMillis = 0;

	public static boolean soundEnabled2 = true;
	
	/** The current user's profile. */
	public static Profile profile;
	
	public static String gameMode = "1";
	static boolean paused=false;
	private int ballX=0;
	private int ballY=0;
	private FrameBuffer frameRecorder;
	
	private int frameIndex = 0;
	
	private long outOfPlayTime;
	
	private boolean ballOutOfPlay = false;
	
	private boolean ballInGoal=false;
	
	private boolean restartMessageShown = false;

	private boolean aiEnabled = true;
	
	private boolean bookingPending=false;
	private int bookedTeam=-1;
	private int bookedPlayer=-1;
	private String bookedName="";

	private boolean cornerPending=false;
	
	private boolean frozen = false;
	
	private boolean goalPending = false;

	private boolean awayRestart = false;

	private boolean corner = false;

	private boolean cornerFlag = false;

	private boolean freeKickFlag = false;

	private boolean freeKick = false;

	private boolean kickOffPending = false;

	private boolean setPieceActive = false;

	private boolean ballReleased = false;

	private boolean setPieceTaken = false;

	public static int activeTeam2 = -1;
	
	private static int lastHitIndex = -1;

	public static int setPieceType = 0;

	private static int highlightSlot = -1;

	private static boolean commentaryPlaying = false;

	private double aimAngle = 0;
	
	private boolean dribbling = false;
	
	private long lastBallTouch = 0;
	
	private int ballSideX=0,ballSideY=0;
	
	private boolean highlightFlash = false;

	private boolean aiChasing = false;

	/**
	 * Rows are indexed by the language code, and one entry is picked at random.
	 */
	private static String[][] goalChants = {
	{" Goal!", " Strike!", " Finish!", },
	{" But!"},
	{" Tor!"},
	{" \u00a1Gol!"},
	{" Gol!", }
};


	private void runMatch() {
		
	    Preferences prefs = Preferences.userNodeForPackage(AwesomeSoccerWorld.class);
	   
	    demoTimeRemaining=3600000L-getRemainingDemoTimeMs();
	    
	    
String tm=prefs.get(TextCodec.encode("demo_time"), TextCodec.encode("0"));

// The stored value has every character shifted up by 5
String l=tm;
String lstr="";
int shift=5;

for(int c=0;c<l.length();c++) {
Character chr = l.charAt(c);
int p = chr.charValue() ;
int off=p-shift;
Character newChar= (char)off;
lstr = lstr + newChar;

}
String encoded = TextCodec.decode(lstr);
tm=encoded;


	    demoTimeRemaining = Long.parseLong(tm);


	    demoStartTimeMs = System.currentTimeMillis();
	    
	    //Time the game was opened
	    GameState.startTime = System.currentTimeMillis();
	    
		//The outer loop
		while (true) {
				// The default cursor is restored for the menu. The blank cursor set below hides it
				// during the match.
				frame.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				
					logger.debug("Attempting to load Menu Music: Music/Drifted.mp3Drifted.mp3");
					
					// Menu music is created afresh for each pass of the outer loop and stopped
					// once the menu returns.
					gameState = new Mp3Player(ClassLoader.getSystemResource("Music/Drifted.mp3"), true, profile.options.musicVolumePercent);
					logger.debug("Loaded Music OK");
				
					
				logger.debug("About to call displayMenuSystem()");
				
				
				//THIS SHOWS THE MENU SYSTEM
				runMenuLoop();
				
				
				gameState.stop();

				
				AwesomeSoccerWorld lGame=this;
				//Display the main frame
				frame.setVisible(true);

				
				frame.requestFocus();

				//Make the cursor disappear
				BufferedImage cursorImg = ImageUtils.createCompatibleImage2(
			            1, 1, Transparency.BITMASK);
				Cursor blankCursor2 = Toolkit.getDefaultToolkit().createCustomCursor(cursorImg, new Point(0, 0), "Invisible");
				lGame.menuSystem.setCursor(blankCursor2);
				lGame.prepareMatchWindow();

			if (soundEnabled2)
				backgroundLayer.loop(-1);

			//Remember the last 'n' frames for any replays
			this.frameRecorder = new FrameBuffer(150);
			frameIndex=0;
			setupKickoffFormation();
			prepareKickoff(0);
			while(!GameState.isMatchOver) {		
				lastUpdateTime = System.nanoTime();

				pitchArea.beginFrame();
				pitchArea.updateAnimations();
				
				this.ballX = (int) Math.rint(GameState.ball.getX());
				ballY = (int) Math.rint(GameState.ball.getY());

				if (!ballOutOfPlay) {
				// If this is some form of set piece.
				if (setPieceActive) {
					
					if (GameState.substitutes != null) {
						String[] subsOffs = new String[GameState.substitutes.length];
						String[] subsOns = new String[GameState.substitutes.length];

						for (int i = 0; i < GameState.substitutes.length; i++) {
							subsOffs[i] = GameState.substitutes[i].getOffName() + " (Off)";
							subsOns[i] = GameState.substitutes[i].getOnName() + " (On)";
						}

						pitchArea.showList ("substitution", subsOffs);
						followMatchingPlayers(GameState.menuHover, GameState.substitutes);

						for (int i = 0; i < 11; i++) {
							for (int j = 0; j < GameState.substitutes.length; j++) {
								int offNumber = GameState.substitutes[j].getOffNumber();
								
								int onIndex = GameState.substitutes[j].getOnIndex();

								if (GameState.players[GameState.menuHover][i].getShirtNumber() == offNumber) {
									GameState.players[GameState.menuHover][i].setTeam(onIndex);

									PlayerInformation data = GameState.match.teams[GameState.menuHover].getPlayer(onIndex);
									// Kick power is derived from speed. For example, offset 2,
									// speed 6 and dribbling 5 give speed 8 and kick 8 + 5 - 5 = 8.
									// Only the first substitution matching a shirt number is
									// applied to each of the 11 slots.
									int playerSpeed = getSpeedOffset() + data.getSpeed();
									int kickPower = playerSpeed + data.getDribbling() - 5;
									
									GameState.players[GameState.menuHover][i].setMoveSpeeds(playerSpeed, kickPower);
									GameState.players[GameState.menuHover][i].scale(GameState.zoomLevel);
									GameState.players[GameState.menuHover][i].setOnField(false);
						
									logDebug("SUBSTITUTED ON PLAYER " + (onIndex + 1) + "SKILLS - Speed: " + playerSpeed + " Dribbling: " + kickPower);
						
									break;
								}
							}
						}
						
						if (setPieceType == 1) {
							prepareKickoff(activeTeam2);
						}

						pitchArea.showList ("substitution", subsOns);
						scrollToMatchingPlayers(GameState.menuHover, GameState.substitutes);
						pitchArea.hideList();
						// Clearing the list makes the substitutions apply only once.
						GameState.substitutes = null;
					}
					
					if (!ballReleased) {
						checkPlayersInPosition();
					}
					// The set piece has not been taken yet
					if (!setPieceTaken && (ballReleased || setPieceType == 4)){
						
						if (GameState.match.controlType[activeTeam2] == 1)
							handlePlayerInput(activeTeam2, true, GameState.players[activeTeam2][GameState.activePlayerIndex[activeTeam2]].getIndex());
						else if(!dribbling && !GameState.players[activeTeam2][0].isBusy()){
							dribbling = true;
							lastBallTouch = 0;
						}
						else {
							// This adds only the time spent so far in this frame, since
							// lastUpdateTime is reset at the top of each frame. The thresholds
							// below are in nanoseconds: 1,500,000 (1.5 ms) for type 4, 500,000
							// (0.5 ms) otherwise.
							lastBallTouch += System.nanoTime() - lastUpdateTime;
							long minTime = setPieceType == 4 ? 1500000L : 500000L;
							
							// Check to see if enough time has passed before the computer takes the set piece
							if (lastBallTouch >= minTime && !GameState.players[activeTeam2][0].isBusy()) {
								Player p = GameState.players[activeTeam2][GameState.activePlayerIndex[activeTeam2]];
								double kickPower = 100;
								double kickAngle = Math.toRadians(p.getDirection() * 45);
								double spin = 0;
								int direction = (Math.random() > 0.5) ? 1 : -1;
								// True for team 0 when isReplaying is set, and for team 1 when it
								// is not. Cases 3, 4 and 6 use it to choose which end to kick
								// towards.
								boolean halfTime2 = (activeTeam2 == 0) ? GameState.isReplaying : !GameState.isReplaying;
								
								// Calculate the direction the computer should kick depending on the type of set piece.
								switch(setPieceType) {
									case 2: {
										if (GameState.ball.getX() < GameState.homeFouls) {
											// The ball is placed one unit inside the 125 touchline
											// margin used by the throw-in check, so it does not
											// immediately re-trigger a throw-in.
											GameState.ball.setX(126.0);
										}else {
											GameState.ball.setX(GameState.homeGoals - 125 - 1);
										}
										this.ballX = (int) Math.rint(GameState.ball.getX());
										ballY = (int) Math.rint(GameState.ball.getY());
										kickAngle = angleToDefender(activeTeam2, lastHitIndex);
										int teamIndex = activeTeam2;
										int playerIndex = lastHitIndex;
										double distanceToFree = distanceBetween(teamIndex, playerIndex, teamIndex, findNearestTeammate(teamIndex, playerIndex));
										// Power grows with the distance to the nearest teammate.
										// For example, a distance of 250 gives 25 + 0.5 × 60 = 55.
										kickPower = 25 + (distanceToFree / 500.0) * 60;
										GameState.players[activeTeam2][lastHitIndex].prepareKick();
										break;
									}
									case 3:
									case 4:
										if (halfTime2)
											kickAngle = 4 * ANGLE_45;
										else
											kickAngle = 0 * ANGLE_45;

										// The int cast truncates, so power is 100 to 124. Spin is
										// at most ±0.6.
										kickPower = (int) (100 + Math.random() * 25);
										spin = Math.random() * 3 * 0.2 * direction;
										GameState.players[activeTeam2][0].setReady(false);
										break;
										
									case 5:
										// ballSideX 3 or 4 records the left or right side, and
										// ballSideY 1 or 2 the top or bottom end, where the ball
										// went out. Two of the four combinations bend the kick one
										// way and the other two bend it the other way.
										if ((ballSideX == 3 && ballSideY == 1) || (ballSideX == 4 && ballSideY == 2)) {
											kickPower = 100 + 35 * Math.random();
											kickAngle += Math.toRadians(Math.random() * 26);
											spin = 0.6 * Math.random();
										}else {
											kickPower = 100 + 35 * Math.random();
											kickAngle -= Math.toRadians(Math.random() * 26);
											spin = -0.6 * Math.random();
										}
										
										break;
										
									case 6: {
										// measure uses integer division and maxMeasure truncates.
										// For example, awayFouls = 1000 gives 333 and 660.
										int measure = GameState.awayFouls / 3;
										int maxMeasure = (int) (GameState.awayFouls * 0.66);
										
										// Far enough up the pitch with someone to pass to
										if (p.getDistanceUpfield() >= measure && findPassTarget(activeTeam2, p.getDirection()) != -1) {
											// Beyond maxMeasure with no pass target, the kick
											// keeps its default angle at power 125.
											if (p.getDistanceUpfield() > maxMeasure) {
												if (findPassTarget(activeTeam2, p.getDirection()) != -1) {
													passBall(activeTeam2, lastHitIndex, p.getDirection());
													break;
												}
												kickPower = 125;
												break;
											}
											passBall(activeTeam2, lastHitIndex, p.getDirection());
											break;
										}
										
										// Otherwise shoot, curling the ball towards the nearer post
										int leftPostX = GameState.dragStartX;
										int rightPostX = GameState.dragStartY;
										double dLength;
										
										if (halfTime2) {
											if (GameState.ball.getX() < GameState.homeFouls) {
												double dBallX = leftPostX - GameState.ball.getX();
												double dBallY = 190.0 - GameState.ball.getY();
												dLength = Math.sqrt(dBallX * dBallX + dBallY * dBallY);
												// atan2 takes the x offset first, so the angle is
												// measured from the +Y axis. The curl offset is 20°
												// when the post is farther than measure/2, which is
												// an integer halving, and 10° otherwise.
												kickAngle = Math.atan2(dBallX, dBallY) - ((dLength > measure / 2) ? ANGLE_20 : ANGLE_10);
												spin = 0.8;
											}else {
												double dBallX = rightPostX - GameState.ball.getX();
												double dBallY = 190.0 - GameState.ball.getY();
												dLength = Math.sqrt(dBallX * dBallX + dBallY * dBallY);
												kickAngle = Math.atan2(dBallX, dBallY) + ((dLength > measure / 2) ? ANGLE_20 : ANGLE_10);
												spin = -0.8;
											}
										}else if (GameState.ball.getX() < GameState.homeFouls) {
											double dBallX = leftPostX - GameState.ball.getX();
											double dBallY = GameState.awayFouls - 190 - GameState.ball.getY();
											dLength = Math.sqrt(dBallX * dBallX + dBallY * dBallY);
											kickAngle = Math.atan2(dBallX, dBallY) - ((dLength > measure / 2) ? ANGLE_20 : ANGLE_10);
											spin = 0.8;
										}else {
											double dBallX = rightPostX - GameState.ball.getX();
											double dBallY = GameState.awayFouls - 190 - GameState.ball.getY();
											dLength = Math.sqrt(dBallX * dBallX + dBallY * dBallY);
											kickAngle = Math.atan2(dBallX, dBallY) + ((dLength > measure / 2) ? ANGLE_20 : ANGLE_10);
											spin = -0.8;
										}
										
										// For example, with measure = 300, a distance of 100 gives
										// min(150/300, 1) × 125 = 62.5. Any distance of 200 or
										// more gives the full 125.
										kickPower = Math.min((dLength * 1.5) / measure, 1) * 125;
										
										logDebug("Free Kick - Kick Power: " + kickPower + " Distance To Post: " + dLength + " Final Third Distance: " + measure);
										break;
									}
									case 7:
										kickPower = 75 + Math.random() * 30;
										kickAngle += direction * Math.toRadians(Math.random() * 30);
										break;
										
									default:
										break;
								}
								// Type 1 restarts are passed rather than kicked. Clearing the
								// flags afterwards stops the kick from repeating next frame.
								if (setPieceType != 1) {
									kickBall(activeTeam2, GameState.activePlayerIndex[activeTeam2], kickAngle, ANGLE_30, kickPower, false, 0);
									GameState.ball.setSpin(spin);
								}else
									passBall(activeTeam2, lastHitIndex, p.getDirection());
									
								setPieceTaken = true;
								setPieceActive = false;
								dribbling = false;
								
								logDebug("Set piece taken!");
							}
						}
					}
				}
				//Penalty shoot out
				else if (GameState.isGoalScored) {
					if (GameState.match.controlType[GameState.ballHandler] == 1)
						handlePlayerInput(GameState.ballHandler, setPieceActive, 4);
					
					if (GameState.isPaused) {
						selectPassTarget(0, -1);
						selectPassTarget(1, -1);
						updateBallSelection();
						
						if (!GameState.isSubstituting) {
							GameState.substitutionCount++;
	
							if (GameState.substitutionCount > 7) {
								Player p = GameState.players[GameState.ballHandler == 0 ? 1 : 0][0];
								
								// Determine whether the computer controlled keeper should dive right or left depending on the ball placement
								if (ballX >= GameState.homeFouls - scaled(30) && Math.random() < 0.75) {
									if (ballX > GameState.homeFouls + scaled(30) || Math.random() >= 0.75) {
										p.dive(1, diveDistance);
										p.setTargetX((int) p.getX() + cameraDistance);
										logDebug("DIVE RIGHT!");
									}
								}else {
									p.dive(-1, diveDistance);
									p.setTargetX((int) p.getX() - cameraDistance);
									logDebug("DIVE LEFT!");
								}
								
								// isSubstituting is set even when the keeper does not dive, so the
								// decision is made once per kick. The decision waits until
								// substitutionCount exceeds 7, i.e. the 8th paused frame.
								GameState.isSubstituting = true;
							}
						}else
							moveGoalkeepers();
						
						updatePlayerDistances();
					}else
						resolvePenaltyKick();
				}
				// Else this is game play 
				else {
					if (GameState.match.controlType[0] == 1)
						handlePlayerInput(0, false, -1);
					
					if (GameState.match.controlType[1] == 1)
						handlePlayerInput(1, false, -1);
					
					selectPassTarget(0, lastScorers[0]);
					selectPassTarget(1, lastScorers[1]);
					
					updateComputerPlayers();
					updateBallSelection();
					moveGoalkeepers();
					updateFormation();
				}
				} else if (!GameState.isGoalScored) {
					updateFormation();
				} else {
					updatePlayerDistances();
				}

				// While an untaken type 2 set piece is active, the out-of-play handling is
				// skipped.
				if (!setPieceActive || setPieceTaken || setPieceType != 2) {
				if(ballOutOfPlay) {
					// Like lastBallTouch, this sums nanoseconds since each frame's start. Play
					// resumes after 2,250,000 ns when a booking is pending and after 750,000 ns
					// otherwise. The restart message appears once the total passes 375,000 ns.
					this.outOfPlayTime += (System.nanoTime() - lastUpdateTime); 
					
					// Check to see if enough time has passed to resume play again
					if ((bookingPending && outOfPlayTime > 2250000L) || (!bookingPending && outOfPlayTime > 750000L)) {
						if (bookingPending) {
							Player p = GameState.players[bookedTeam][bookedPlayer];
							int book_x = (int) p.getX();
							int book_y = (int) p.getY();
							if (book_x > GameState.mapHeight)
								book_x -= 100;
							else
								book_x += 100;
							
	// A player already on a yellow is sent off, and the second booking counts as a red card.
	if (p.hasYellowCard()) {
			logDebug("SENT OFF - 2 YELLOWS!!!");
			focusPlayer(bookedTeam, bookedPlayer, book_x, book_y);
			
			p.setMessage(bookedName, 4);
			playCutScene(1000L);

			p.setMessage(getString ("booking_red_card"), 5);
			playCutScene(2000L);
			animateCamera(bookedTeam, bookedPlayer);

			p.setScored(true);
			GameState.match.sendOff(bookedTeam, bookedPlayer);
			GameState.match.stats.redCards[bookedTeam]++;
	} else {
			logDebug("BOOKED!!!");
			focusPlayer(bookedTeam, bookedPlayer, book_x, book_y);
			
			p.setMessage(bookedName, 4);
			playCutScene(2000L);

			p.setOnField(true);
			Commentary.announce(
		GameState.match.teams[bookedTeam].getPlayer(bookedPlayer).getName(),
		PitchDrawingArea.commentaryStyle, false);
			GameState.match.stats.yellowCards[bookedTeam]++;

	} 
							bookingPending = false;
							bookedName = "";
							
						}
						// Setting ballInGoal triggers the restart at the end of the frame.
						ballInGoal = true;
						restartMessageShown = false;
						
						logDebug("IN BOUNDS AGAIN!");
					}
					else if (!GameState.isGoalScored && outOfPlayTime > 375000L && !restartMessageShown) {
						
						if (awayRestart) {
							pitchArea.showMessage(getString ("goal_kick"));
							
						}else if (freeKickFlag){
							if(freeKick) {
								pitchArea.showMessage(getString("offside"));
							}else
							{
								pitchArea.showMessage(getString ("free_kick"));
							}
						}else if (frozen) {
							pitchArea.showMessage(getString ("throw_in"));
						}else if (cornerFlag) {
							pitchArea.showMessage(getString("corner"));
						}else if (kickOffPending) {
							pitchArea.showMessage(getString("penalty"));
						}else if (goalPending) {
							pitchArea.showBigMessage(getString("goal"), 175, 8, 10);
						}
						
						// The restart message is shown only once per stoppage.
						restartMessageShown = true;
					
					}
					

					if (goalPending) {
						
						boolean bounce = false;
						
						// Keep the ball inside the net
						if (ballY < (190 - GameState.pitchMarginX) || ballY > (GameState.awayFouls - 190 + GameState.pitchMarginY) || ballX < GameState.dragStartX || ballX > GameState.dragStartY) {
							
							if(ballX < GameState.dragStartX){
								GameState.ball.setX(GameState.dragStartX + 2);
								
							}else if (ballX > GameState.dragStartY) {
								GameState.ball.setX(GameState.dragStartY - 2);
							}
							
							if (ballY < 190) {
								GameState.ball.setY(190 - GameState.pitchMarginX);
							}else {
								GameState.ball.setY(GameState.awayFouls - 190 + GameState.pitchMarginY);
							}
							
							GameState.ball.stop();
							bounce = true;
							
							logDebug("GOAL - HIT NET!");
						}
							
						// A ball above touchStartY - 25 is dropped back down from below the bar.
						if (GameState.ball.getHeight() > GameState.touchStartY - 25) {
							GameState.ball.stop();
							GameState.ball.setHeight(GameState.touchStartY - GameState.goalHeight - 25);
							GameState.ball.startFalling();
							bounce = true;
						}
							
						if (bounce && soundEnabled2) {
							flagSprite.play();
						}
					}else {
						// Keep the ball inside the stadium walls
						if (GameState.ball.getHeight() < 50.0
								&& (ballX >= 125 || ballY <= GameState.centreX - 50 || ballY >= GameState.centreX + 50)
								&& (ballX >= 125 || ballY >= 190)
								&& (ballX <= GameState.homeGoals - 125 || ballY >= 190)
								&& (ballX >= 125 || ballY <= GameState.awayFouls - 190)
								&& (ballX <= GameState.homeGoals - 125 || ballY <= GameState.awayFouls - 190)) {
								
								// tan(45°) is about 1, so the wall offset roughly equals the ball
								// height. For example, height 30 gives 30.
								int distanceToWall = (int) (GameState.ball.getHeight() / Math.tan(ANGLE_45));
								
								if ((ballX > 0 && ballX < 50 - distanceToWall) || (ballX > GameState.homeGoals - 50 + distanceToWall && ballX < GameState.homeGoals)) {
									if (ballX < GameState.homeFouls) {
										GameState.ball.setX(50 - distanceToWall + 1);
									}else {
										GameState.ball.setX(GameState.homeGoals - 50 - distanceToWall - 1);
									}
									
									GameState.ball.bounce(-1, 1, 0.25);
								}else if ((ballY > 0 && ballY < 125 - distanceToWall) || (ballY > GameState.awayFouls - 50 + distanceToWall && ballY < GameState.awayFouls)) {
									if (ballY < GameState.centreX) {
										GameState.ball.setY(125 - distanceToWall + 1);
									}else {
										GameState.ball.setY(GameState.awayFouls - 50 - distanceToWall - 1);
									}
									
									GameState.ball.bounce(1, -1, 0.25);
								}
						}
						
						// Bounce the ball off the goal frame
						if (GameState.ball.getHeight() < GameState.touchStartY) {								
							int leftPost = GameState.dragStartX - 30;
							int rightPost = GameState.dragStartY + 30;
							
							if (ballX > leftPost && ballX < rightPost) {
									int beginningGoalMouth = GameState.awayFouls - 190;
									int topFrontGoal = 190 - GameState.pitchMarginX;
									int bottomFrontGoal = beginningGoalMouth + GameState.pitchMarginY;
									
									boolean goalMouthTop = ballY > topFrontGoal && ballY < 190;
									boolean goalMouthBottom = ballY > beginningGoalMouth && ballY < bottomFrontGoal;
									
									if (goalMouthTop || goalMouthBottom) {
										boolean leftPost1 = (ballX > leftPost && ballX < leftPost + 60);
										boolean rightPost1 = (ballX > rightPost - 60 && ballX < rightPost);
										
										boolean topPost = ballX > rightPost + 30 && ballX < rightPost - 30 && ballY > topFrontGoal - 30 && ballY < topFrontGoal + 60; 
										boolean bottomPost = ballX > rightPost + 60 && ballX < rightPost - 30 && ballY > bottomFrontGoal - 30 && ballY < bottomFrontGoal + 60;
										
										boolean topCrossBar = ballX > rightPost + 30 && ballX < rightPost - 30 && GameState.ball.getHeight() > GameState.touchStartY - 30;
										boolean bottomCrossBar = ballX > rightPost + 60 && ballX < rightPost - 60 && GameState.ball.getHeight() > GameState.touchStartY - 30;
										
										if (!topCrossBar && !bottomCrossBar) {
											if (leftPost1 || rightPost1){
												if (leftPost1) {
													GameState.ball.setX(leftPost - 1);
													deflectBall(-1, 1, 0.4);
												}else {
													GameState.ball.setX(rightPost + 1);
													deflectBall(-1, 1, 0.4);
												}
											}
											if (topPost || bottomPost) {
												if (topPost) {
													GameState.ball.setY(topFrontGoal - 1);
													deflectBall(1, -1, 0.4);
												}else {
													GameState.ball.setY(bottomFrontGoal + 1);
													deflectBall(1, -1, 0.4);
												}
											}
										}else {
											GameState.ball.setHeight(GameState.touchStartY + 1);
											GameState.ball.bounce(1, 1, 0.6);
										}
									}
							}
						}
					}
				}else if ((ballY >= 190) && (ballY <= GameState.awayFouls - 190)) {
					if (ballX < 125 || ballX > GameState.homeGoals - 125) {
						ballOutOfPlay = true;
						outOfPlayTime = 0;
						logDebug("****************");
						logDebug("*** THROW IN ***");
						logDebug("****************");

						frozen=true;
						ballSideX=ballX;
						ballSideY=ballY;

						// Possession goes to the team that did not last touch the ball.
						if(GameState.pressedTeam == 0){
							activeTeam2 = 1;	
						}
						else{
							activeTeam2 = 0;
						}

						markOffsidePlayers();
	
						logDebug("THROW IN!");
						if (soundEnabled2) effectLayer.play();
					}
				}else {
					// The ball has crossed a goal line
					ballOutOfPlay = true;
					outOfPlayTime = 0;
					
					if (ballY < 190) {
						ballSideY = 1;
					}else {
						ballSideY = 2;
					}
					
					// For example, goalHeight 10 gives barMargin 15. A goal then needs height
					// below touchStartY - 15, and a bar hit is within ±7 of touchStartY because
					// the halving is integer division.
					int barMargin = 5 + GameState.goalHeight;
					
					if (ballX > GameState.dragStartX && ballX < GameState.dragStartY) {
						if (GameState.ball.getHeight() < GameState.touchStartY - barMargin) {
						logDebug("****************");
						logDebug("*** GOAL !!! ***");
						logDebug("****************");
						
						goalPending=true;
						logDebug("GOAL!");

						if (soundEnabled2) {
							crowdChant1Sound.stop();
							crowdBooClip.stop();
							crowdChant3Sound.stop();
							
							if (!GameState.isGoalScored) {
								ballLayer.play();
							}else {
								applauseSound.play();
							}
						}
						
						// Are we currently in the process of playing a penalty shoot out?
						if (GameState.isGoalScored) {
							GameState.isHalfTime = true;
						}else {
							// activeTeam2 becomes the team that conceded, which restarts. Which
							// team that is depends on the end and on isReplaying.
							if (ballY < 190) {
								if (GameState.isReplaying) {
									activeTeam2 = 1;
								}else {
									activeTeam2 = 0;
								}
							}else if (!GameState.isReplaying) {
								activeTeam2 = 1;
							}else {
								activeTeam2 = 0;
							}
									
							int scoringTeam = (activeTeam2 == 0) ? 1 : 0;
							String scorerName = "";
							highlightSlot = -1;
							
							// A deflected ball credits hoveredPlayer, otherwise pressedPlayer. If
							// that player's team is not the scoring team, the goal is an own goal
							// and commentaryPlaying suppresses the celebration.
							if (GameState.ball.isDeflected()) {
								if (scoringTeam != GameState.hoveredTeam) {
									scorerName = GameState.match.teams[activeTeam2].getPlayer(GameState.hoveredPlayer).getName() + " og";
									commentaryPlaying = true;
								}else {
									scorerName = GameState.match.teams[scoringTeam].getPlayer(GameState.hoveredPlayer).getName();
									commentaryPlaying = false;
								}
								
								highlightSlot = GameState.hoveredPlayer;
							}else {
								if (scoringTeam != GameState.pressedTeam) {
									scorerName = GameState.match.teams[activeTeam2].getPlayer(GameState.pressedPlayer).getName() + " og";
									commentaryPlaying = true;
								}else {
									scorerName = GameState.match.teams[scoringTeam].getPlayer(GameState.pressedPlayer).getName();
									commentaryPlaying = false;
								}
								
								highlightSlot = GameState.pressedPlayer;
							}
							
							// Increment the score
							GameState.match.addGoal(scoringTeam);
							
							GameState.match.recordScorer(scoringTeam, highlightSlot, scorerName, "" + GameState.minutes);
							
							int totGoals = GameState.match.getGoalCount(scoringTeam, highlightSlot);
								
							String banner = "";
							String goalDescription = commentaryPhrases[getLanguageCode()][MathHelper.randomInt(commentaryPhrases[getLanguageCode()].length-1)];
							String goalTypeName = goalChants[getLanguageCode()][MathHelper.randomInt(goalChants[getLanguageCode()].length - 1)];
									
							//Default Goal Banner
							if (totGoals == 1)
								banner = goalDescription + goalTypeName;
			
							if (GameState.goalType == 2)
								banner = goalDescription + " Free Kick!";
			
							else if (GameState.goalType == 4)
								banner = goalDescription + " Header!";
			
							else if (GameState.goalType == 5)
							     	banner = goalDescription + " Sliding Goal!";
							    
							else if (GameState.goalType == 6)
							     	banner = goalDescription + " Overhead Kick!!";
	
							//Extended names, after n goals
							if (totGoals == 2)
								banner = goalDescription + " 2nd Goal!";
			
							else if (totGoals == 3)
							    	banner = "Hatrick Hero!!";
			
							else if (totGoals == 6)
							    	banner = "Goal Scoring Superstar Hero!!";
			
							else if (totGoals > 1)
					     		    banner = goalDescription + " " + totGoals + "th Goal!";

							if (!commentaryPlaying) {
							    Player p = GameState.players[scoringTeam][highlightSlot];

							    if (!p.isFallen() && !p.isSliding() && !p.isHeading()) {
								    if (p.isMoving()) {
										p.setTargetX((int) p.getX());
										p.setTargetY((int) p.getY()); 
										p.stop();
								    }
								    p.celebrate();
							    }
			
							    // Display goal banner
							    GameState.players[scoringTeam][highlightSlot].setMessage(banner, 1);
			
							    this.aiChasing = false;
			
							    startCelebration(scoringTeam, highlightSlot, 25);
							}
			
							pitchArea.showGoal (scoringTeam);
							ScrollableImagePanel.goalScored (scoringTeam);
							logInfo(
							GameState.match.teams[0].getName() +
								" " + GameState.match.score[0] +
								"-" + GameState.match.score[1] + " " +
								GameState.match.teams[1].getName());
							logInfo("Goal Scored by " + scorerName + " (#" + highlightSlot + ")");
						}
					}
					else if (GameState.ball.getHeight() <= GameState.touchStartY + barMargin / 2 && GameState.ball.getHeight() >= GameState.touchStartY - barMargin / 2) {
			logDebug("********************");
			logDebug("*** HIT THE BAR! ***");
			logDebug("********************");
			
			double rmin=Math.rint((double) GameState.touchStartY - barMargin / 2);
			double rmax=GameState.touchStartY + barMargin / 2;
			
			
			logDebug("HIT THE BAR (at height=" + GameState.ball.getHeight() + " where bar height=" + GameState.touchStartY + ", " + rmin + " -> " + rmax + ")" );
			
		    // After a bar hit the ball is put one unit back inside its goal line and play
		    // continues without a stoppage.
		    if (ballY < GameState.centreX) {
		    	GameState.ball.setY(191.0);
		    } else {
		    	GameState.ball.setY(GameState.awayFouls - 190 - 1);
		    }
	
		    releaseBall();
		    if (soundEnabled2) crossbarSound.play();

		    if (soundEnabled2) barSound.play();

		    ballOutOfPlay = false;
	
		    GameState.match.stats.shotsOffTarget[GameState.pressedTeam]++;
		    ScrollableImagePanel.addEvent(GameState.pressedTeam, 6);
		}else {
			if (GameState.ball.getHeight() <= GameState.touchStartY + 25) {
				logDebug("**************************");
				logDebug("*** JUST OVER THE BAR! ***");
				logDebug("**************************");
	
				logDebug("JUST OVER THE BAR!");
	
				if (soundEnabled2)
					barSound.play();
			}else {
				logDebug("***************************");
				logDebug("*** MILES OVER THE BAR! ***");
				logDebug("***************************");
	
				logDebug("MILES OVER THE BAR!");
			}            
									
			chooseRestartKick();
						
			// Shots that go out for a corner are not counted as off target.
			if (!cornerFlag) {
				GameState.match.stats.shotsOffTarget[activeTeam2 == 0 ? 1 : 0]++;
			}
		}
				    }
					else {
					GameState.match.stats.shotsOffTarget[activeTeam2 == 0 ? 1 : 0]++;
					// A post hit is any crossing within 5 units either side of a post's X.
					if ((ballX > GameState.dragStartX - 5.0 && ballX < GameState.dragStartX + 5.0) || (ballX > GameState.dragStartY - 5.0 && ballX < GameState.dragStartY + 5.0)) {
				        logDebug("*********************");
				        logDebug("*** HIT THE POST! ***");
				        logDebug("*********************");
	                        
				        logDebug("HIT THE POST!");						
	                        
				        double angleOfBall;
	                        
				        angleOfBall = Math.toDegrees(GameState.ball.getAngle());
	                        
				        logDebug("Angle of shot when hit the post: " + angleOfBall);
	                        
				        if (ballY < GameState.centreX) {
				        	// Shots arriving between 135° and 225° at the top end, or within 45°
				        	// of 0° at the bottom, rebound along Y. Others are pushed 6 units
				        	// sideways off the post.
				        	if (angleOfBall >= 135 && angleOfBall <= 225) {
				        		GameState.ball.setY(191.0);
				        		deflectBall(1, -1, 0.5);
				        	}else {
				        		if (ballX < GameState.homeFouls) {
				        			if (ballX > GameState.dragStartX - 5.0 && ballX < GameState.dragStartX) {
				        				GameState.ball.setX(GameState.dragStartX - 5.0 - 1.0);
				        			}else {
				        				GameState.ball.setX(GameState.dragStartX + 5.0 + 1.0);
				        			}
				        		}else {
				        			if (ballX > GameState.dragStartY - 5.0 && ballX < GameState.dragStartY) {
				        				GameState.ball.setX(GameState.dragStartY - 5.0 - 1.0);
				        			}else {
				        				GameState.ball.setX(GameState.dragStartY + 5.0 + 1.0);
				        			}
				        		}
	                                
				        		deflectBall(-1, 1, 0.5);
				        	}
				        }else {
				        	if ((angleOfBall >= 0 && angleOfBall <= 45) || (angleOfBall >= 315 && angleOfBall <= 360)) {
				        		GameState.ball.setY(GameState.awayFouls - 190 - 1);
				        		deflectBall(1, -1, 0.5);
				        	}else {
				        		if (ballX < GameState.homeFouls) {
				        			if (ballX > GameState.dragStartX - 5.0 && ballX < GameState.dragStartX) {
				        				GameState.ball.setX(GameState.dragStartX - 5.0 - 1.0);
				        			}else {
				        				GameState.ball.setX(GameState.dragStartX + 5.0 + 1.0);
				        			}
				        		}else {
				        			if (ballX > GameState.dragStartY - 5.0 && ballX < GameState.dragStartY) {
				        				GameState.ball.setX(GameState.dragStartY - 5.0 - 1.0);
				        			}else {
				        				GameState.ball.setX(GameState.dragStartY + 5.0 + 1.0);
				        			}
				        		}
	                                
				        		deflectBall(-1, 1, 0.5);
				        	}
				        }
	                        
				        if (soundEnabled2)
				        	crossbarSound.play();

				        if (soundEnabled2)
				        	barSound.play();

				        ballOutOfPlay = false;
	                        
				        GameState.match.stats.shotsOffTarget[activeTeam2 == 0 ? 1 : 0]++;
				        ScrollableImagePanel.addEvent(GameState.pressedTeam, 5);
					}
					else { 
						// This records the side for the corner logic in case 5.
						if (ballX < GameState.homeFouls) {
				        	ballSideX=3;
				        }else {
				        	ballSideX=4;
				        }                                

		    	if (ballX > GameState.dragStartX - 30 && ballX < GameState.dragStartY + 30) {
					logDebug("JUST WIDE");

					if (soundEnabled2) barSound.play();
				}

				chooseRestartKick();

				if (cornerFlag) {
					GameState.match.stats.corners[activeTeam2]++;
				}else if (!GameState.ball.isDeflected()) {
					GameState.match.stats.shotsOffTarget[activeTeam2 == 0 ? 1 : 0]++;
				}
					}
					}
				    
		    // Offside marks and the whistle apply to every stoppage except shootout kicks.
		    if (ballOutOfPlay && !GameState.isGoalScored)
		    {
	markOffsidePlayers();                    
	if (soundEnabled2) effectLayer.play();
	}
	
}
				}
			
			if(ballOutOfPlay && ballInGoal) {
				if(!GameState.isGoalScored){
					restartPlay();
			}else {
				resolvePenaltyKick();
			}
				
				ballOutOfPlay = false;
				ballInGoal = false;
}

					updateControls();

					Frame frame;
					if (setPieceActive && !ballReleased && !GameState.isGoalScored && setPieceType != 4) {
				    	frame = pitchArea.buildFrame(true);
					}else if ((setPieceActive && !setPieceTaken && ballReleased) || (setPieceActive && !setPieceTaken && setPieceType == 4)){
						boolean isHomeTeam = GameState.match.controlType[activeTeam2] == 1;
						
						if (setPieceType != 4 && setPieceType != 2) {
							frame = pitchArea.buildAimingFrame (isHomeTeam, aimAngle, false, true);
						}else {
							frame = pitchArea.buildAimingFrame (isHomeTeam, aimAngle, false, false);
						}
					}else {
						frame = pitchArea.buildFrame (false);
					}

					// Frames are recorded for replay only during open play, a keeper-busy type 4
					// kick, or while the ball is out before the restart.
					if (!ballOutOfPlay && !setPieceActive || (!ballOutOfPlay && setPieceActive && setPieceType == 4 && GameState.players[activeTeam2][0].isBusy()) || (ballOutOfPlay && !ballInGoal)) {
						if (frame != null) { 
							frame.setIndex(frameIndex);
							frameRecorder.add(frame);
							frameIndex++;
						}

						aiEnabled = false;
					}else {
						// When a released set piece is waiting, the current frame is stored 20
						// times to show a pause in replays. aiEnabled makes this happen once per
						// pause.
						if (!aiEnabled && setPieceActive && !setPieceTaken && ballReleased) {
							int lengthOfPause = 20;
						for (int i = 0; i < lengthOfPause; i++) {
							frame.setIndex(frameIndex);
							frameRecorder.add(frame);
								frameIndex++;
								}

						logDebug("**************************");
						logDebug("*** DUMMY FRAMES ADDED ***");
						logDebug("**************************");

						aiEnabled = true;
		 			}
	
	}

	frameEndNanos = System.nanoTime();
	// Frames are paced to a 20 ms target. The elapsed time is measured from lastUpdateTime, taken
	// at the top of the frame. For example, 14 ms of work leaves 6 ms of sleep. Work over 20 ms
	// clamps the sleep to 0 rather than going negative.
	frameMillis = (frameEndNanos-lastUpdateTime) / 1000000;
	frameSleepMillis = 20 - frameMillis;
	if (frameSleepMillis < 0) {
		frameSleepMillis = 0;
	}
	
	sleepFor(frameSleepMillis);
	
	
	updateFrameStats ((System.nanoTime()-lastUpdateTime)/1000000);
	updateCrowdAndCamera();
	
	if (!ballOutOfPlay && !setPieceActive && !GameState.isGoalScored) {
		// The match clock always advances by 20,000,000 ns (20 ms) per live frame, whatever the
		// frame really took. It only runs while the ball is in play, no set piece is active and no
		// shootout is under way.
		GameState.tickMatchClock(20000000L);

		int goalSide;
		// Once a period's time is up, isStoppage holds the period open. lastEventIndex records
		// which half the ball was in (0 is above centreX). The period only ends, by setting
		// isPenaltyShootout, after the ball crosses into the other half. It can also end during a
		// type 1, 3 or 4 set piece.
		if (GameState.isStoppage && !GameState.isPenaltyShootout) {
			if ((int) GameState.ball.getY() < GameState.centreX) {
				goalSide = 0;
			}else {
				goalSide = 1;
			}

			if (goalSide != GameState.lastEventIndex) {
				GameState.isPenaltyShootout = true;
			}
		}

		// If this is the first half
		if (!GameState.isReplaying) {
			// isCameraFollow is set on entering extra time, so the first period ends at 45 minutes
			// normally and at 105 in extra time.
			if ((!GameState.isCameraFollow && GameState.minutes >= 45) || 
					(GameState.isCameraFollow && GameState.minutes >= 105)) {
				if (!GameState.isStoppage) {
					GameState.isStoppage = true;
					GameState.lastEventIndex = ((int) GameState.ball.getY() < GameState.centreX) ? 0 : 1;
				} else if (GameState.isPenaltyShootout) {
						// The clock is clamped back to the exact boundary (45 or 105) so the time
						// run on while waiting is not shown.
						GameState.setMatchClock((!GameState.isCameraFollow && GameState.minutes >= 45) ? 45L : 105L);
						
						if(GameState.isCameraFollow) {	
							//Show message - end of the first period of extra time
							if (soundEnabled2) {
								halfTimeSound.play();
							}
							
							pitchArea.showMessage(getString("end_of_period_1"));	
							GameState.match.halfStats[0].reset();
							GameState.match.halfStats[1].reset();
								
							GameState.isReplaying = true;
							playCutScene(2500L);
							prepareKickoff(1);
						}	else {
							//Show message - halftime
							pitchArea.showMessage(getString ("half_time"));	
							
							if (soundEnabled2) {
								halfTimeSound.play();
							}

							recenterCamera();
							GameState.match.halfStats[0].reset();
							GameState.match.halfStats[1].reset();

							GameState.isReplaying = true;

							System.gc();

							kickOff();
							prepareKickoff(1);
						}
				}
			}
		}else {
			if((!GameState.isCameraFollow && GameState.minutes >= 90) || (GameState.isCameraFollow && GameState.minutes >= 120)) {
				if (!GameState.isStoppage) {
					GameState.isStoppage = true;
					GameState.lastEventIndex = ((int) GameState.ball.getY() < GameState.centreX) ? 0 : 1;
				} else if (GameState.isPenaltyShootout) {													
						GameState.setMatchClock ((GameState.isCameraFollow && GameState.minutes >= 120) ? 120L : 90L);	
						boolean goingExtraTime = false;
						
						// Extra time is played only if allowed and not already in it. In the
						// second leg of a two-legged tie it needs a tied aggregate and
						// awayGoals[0] equal to score[1]. Otherwise it needs a level score.
						if(!GameState.isCameraFollow && GameState.match.extraTimeAllowed) {
							if (GameState.match.isTwoLegged && GameState.match.isSecondLeg) {
								if (GameState.match.aggregate[0] == GameState.match.aggregate[1] && 
										GameState.match.awayGoals[0] == GameState.match.score[1]) {
									goingExtraTime = true;
								}
							}else if (GameState.match.score[0] == GameState.match.score[1]) {
								goingExtraTime = true;
							}
						}
						
						boolean goingShootout = false;
						if(GameState.isCameraFollow && GameState.match.penaltiesAllowed) {
							if (GameState.match.isTwoLegged && GameState.match.isSecondLeg && GameState.match.aggregate[0] == GameState.match.aggregate[1]) {
								goingShootout = true;
							}else if (GameState.match.score[0] == GameState.match.score[1]) {
								goingShootout = true;
							}
						}
						
						if(goingExtraTime){
							if (soundEnabled2) {
								halfTimeSound.play();
							}
		
							GameState.isReplaying = false;
							GameState.isSlowMotion = false;
							GameState.isCameraFollow = true;
		
							GameState.match.halfStats[0].reset();
							GameState.match.halfStats[1].reset();
		
							pitchArea.showMessage(getString ("extra_time"));
							playCutScene(2500L);
							
							prepareKickoff(0);
						}else if (goingShootout) {
							//Show message - penalty shootout
							if (soundEnabled2) {
								halfTimeSound.play();
							}

							pitchArea.showMessage(getString("penalty_shoot_out_caps"));
							playCutScene(2500L);
							markOffsidePlayers();
							// isGoalScored is what the loop tests for shootout mode, so setting it
							// switches every later frame into the penalty branch.
							GameState.isGoalScored = true;

							GameState.ballHandler = 0;
							GameState.isHalfTime = false;
							activeTeam2 = 0;
							positionPenaltyPlayers();

							setPieceActive = true;
							setPieceTaken = false;
							setPieceType = 7;
							ballReleased = false;
							
							logDebug("STARTING PENALTY SHOOT OUT");
						}else {
							pitchArea.showMessage(getString("full_time_caps"));
							showManOfTheMatch();
							
							// Full time leaves the loop paused on the last frame.
							GameState.isOffside = true;
							paused=true;
							
						}
				}
			}				
		}
}else if (GameState.isStoppage && !GameState.isPenaltyShootout && setPieceActive && (setPieceType == 3 || setPieceType == 4 || setPieceType == 1)) {
    			GameState.isPenaltyShootout = true;
    		}
			
    if (paused) {
				logDebug ("PAUSED");
					// Before anything has been recorded there is no latest frame, so the current
					// one is shown.
					if (frameRecorder.latest() == null) {
						runGameLoop(frame);
					}else {
						runGameLoop(frameRecorder.latest());
					}
				}
				
                if (highlightFlash) {
                Frame[] frames = frameRecorder.getRecentFrames();
							
							playReplay (frames, -1, null);
							
                	highlightFlash=false;
                }	
			}

			if (soundEnabled2) {
				backgroundLayer.stop();
				crowdChant1Sound.stop();
				crowdBooClip.stop();
				crowdChant3Sound.stop();
				crowdChant2Sound.stop();
			}

			if (musicPlayer != null) {
				musicPlayer.fadeOut(20);
			}
			
			if (pitchArea.isOpen()) {
				pitchArea.close();
			}
			
			// The static pitch reference is released at the end of every match.
			pitchArea = null;
			
			Commentary.stopAll();

			System.gc();
		}
	}

}
