/*
 * Draws one match frame into a shared off-screen image and returns that image. The frame is built
 * in layers: the visible part of the pitch, offside lines or a kick arrow, the players from
 * drawPlayers, the bottom goal, and then the on-screen panels (score and radar, replay bar, power
 * bar, card, substitution, champions banner, messages). Later layers cover earlier ones. The back
 * buffer, its Graphics2D and several counters are static, so every instance draws into the same
 * image and each drawn frame moves the counters on by one step. drawMatchFrame and
 * drawOffsideFrame pass fixed sets of arguments to renderFrame.
 */
package com.sellera.soccer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.buttons.ButtonImages;
import com.sellera.utilities.Division;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageEffects;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer;

public class PitchDrawingArea extends JPanel {
	private static Logger logger = Logger.getLogger(PitchDrawingArea.class.getName());

	/**
	 * The "000" pattern pads numbers to three digits, so 7 is formatted as "007".
	 */
	private final static DecimalFormat threeDigitFormat = new DecimalFormat("000");
    private static int animationTick = 0;
    private static int animationCycle = 0;
	
	/**
	 * Full-size pitch picture; drawFrame copies from it only a screen-sized window that starts at
	 * the frame's view origin.
	 */
	BufferedImage pitchImage;
	
	private static BufferedImage centreCircleImage2;
	
	// small team images related variables
	BufferedImage homeTeamSmallBadgeImage;	
	/**
	 * The two small badges are drawn at the static badge positions for both the live score panel
	 * and the highlight panel.
	 */
	BufferedImage awayTeamSmallBadgeImage;	

	private static String defaultFontName;
	private static int lastHomeKit;
	private static int lastAwayKit;
	
	// player images
    private static BufferedImage[][][] divingFrames;
    private static BufferedImage[][][] fallingFrames;
    private static BufferedImage[][][] gettingUpFrames;
    private static BufferedImage[][] ballFrames;
    private static BufferedImage[][] goalkeeperRunningFrames;
    private static BufferedImage[][] crowdFrames;
    private static BufferedImage[] ballFrames2;
    private static BufferedImage[] farHomeSprites;
	private static BufferedImage[] arrowImages;
	private static BufferedImage[] bannerImages;
	
	// ball animations
    private static BufferedImage[] ballRightFrames;
    private static BufferedImage[] ballSpritesFront;
    private static BufferedImage[] ballSpritesRight;
	
	// ball
	private static BufferedImage ballShadowImage;
	private static BufferedImage ballSpotImage;
	private static BufferedImage goldTexture3;
	private static BufferedImage centreCircleImage;
	private static BufferedImage managerImage;
	private static BufferedImage bootImage;
	private static BufferedImage pauseButtonOnImage;
	private static BufferedImage cloudImage;
	private static BufferedImage flagImage;
	private static BufferedImage fastForwardActiveImage;
	private static BufferedImage iconImage;
	
	// side bar images
	private static BufferedImage cornerGuideImage;
	private static BufferedImage quitGameBackground;
	private static BufferedImage highlightBackgroundImage;
	private static BufferedImage championsImage;
	private static BufferedImage championsShadowImage;
	private static BufferedImage auxiliaryImage;
	public static BufferedImage yellowCardImage;
	private static BufferedImage redCardImage;
	
	/**
	 * These three goal images are drawn in this order (goal with shadow, supporting posts,
	 * netting), so the netting ends up on top.
	 */
	private BufferedImage combinedGoalAndShadowImage;
	private BufferedImage bottomNettingImage;
	private BufferedImage bottomSupportingPostsImage;
	
	/**
	 * Positions in pitch coordinates; drawFrame subtracts the view origin to get screen positions.
	 */
	private int bottomPostsX = 0;
	private int bottomPostsY = 0;
	private int bottomNetsX = 0;
	private int bottomNetsY = 0;
	
	private boolean displaySubstitution;
	private String substitutionTitle;
	private String[] substitutionText;
	
	/**
	 * Shared horizontal positions of the score panel: the two badges, the centred score text and
	 * the clock text.
	 */
	private static int badgeLeftX;
	private static int awayBadgeX;
	private static int badgeCentreX;
	private static int awayBadgeX2;
	/**
	 * Frame counter for the stoppage-time notice; it cycles from 0 to 40 and the notice is drawn
	 * while it is between 0 and 20.
	 */
	private static int goalCelebrationCounter;
	
	/**
	 * The back buffer is created on the first drawFrame call and reused after that, so every frame
	 * from every instance is drawn into this one image.
	 */
	private static Image bufferImage;
	private static Graphics2D bufferGraphics;
	/**
	 * alphaTenPercent is used for the shot chevron fill, and alphaOpaque restores full opacity
	 * after a fading game message.
	 */
	private static final AlphaComposite alphaTenPercent;
	private static final AlphaComposite alphaOpaque;

	private static final Font scoreFont;
	private boolean scrollingScoreInformation = false;
	
	/**
	 * When set, a power bar filled to powerBarPercent is drawn centred on (powerBarX, powerBarY).
	 */
	private boolean displayPowerBar;
	
	private int powerBarX;
	private int powerBarY;
	private double powerBarPercent;
	
	/**
	 * When set, the yellow or red card image and bookingReason are both drawn centred on (cardX,
	 * cardY).
	 */
	private boolean displayBooking;
	
	private String bookingReason;
	private boolean yellowCard;
	private int cardX;
	private int cardY;

	private boolean displayReplayBar;
	/**
	 * Static, so the slide-in position survives across frames and instances; drawFrame moves it 25
	 * pixels per frame and stops it at 100.
	 */
	private static int replayBarX;
	private double replayBarPercent;
	private boolean replayBarPauseMode;
	private boolean replayBarFastForwardMode;
	private boolean replayBarRewindMode;
	
	private static final double cos45Degrees = Math.cos(Math.toRadians(45));
		
	private String configMessage = "";
	private boolean configMessageToDisplay = false;
	/**
	 * The config message stays up for configMessageMaxCounter frames. With a maximum of 3 it is
	 * drawn while the counter is 0, 1 and 2, and hidden after the third increment.
	 */
	private int configMessageCounter = 0;
	private int configMessageMaxCounter = 0;
	
	private boolean introMode = false;
	private int homeTeamIntroX = 0;
	private int awayTeamIntroX = 0;
	
	private boolean championsMode = false;
	private int championsTeamNumber = 0;
	
	private String gameMessage = "";
	private int gameMessageFontSize = 0;
	private int gameMessageOutlineSize = 0;
	private int gameMessageShadowOffset = 0;
	private boolean gameMessageToDisplay = false;
	/**
	 * Counts the frames of the current game message and is the index into fadeAlphas; it goes from
	 * 0 to 79 and is then reset.
	 */
	private int gameMessageCounter = 0;
	
	/**
	 * Indexed by gameMessageCounter, so it must hold at least 80 entries (indices 0 to 79).
	 */
	final private static AlphaComposite[] fadeAlphas;

    /**
     * Builds the whole frame in the static back buffer and returns it. The same image object comes
     * back on every call, so its contents are overwritten by the next call. The flags choose
     * layers: highlightMode switches the side panels to replay mode, kickArrowRequested draws the
     * shot arrow at arrowAngle, offsideRequested (which needs a non-null offsideLine) draws the
     * offside view, and showOverlay hands the top layer to paintOverlay.
     */
    public final Image drawFrame(Frame frame, boolean highlightMode, boolean kickArrowRequested, double arrowAngle, boolean offsideRequested, OffsideLine offsideLine, boolean animateScore, boolean showOverlay, int highlightNumber, MatchHighlight highlightDetails) {
		// create the back buffer on first use
    	if (PitchDrawingArea.bufferImage == null) {
			// Transparency value 1 is Transparency.OPAQUE, so the buffer has no alpha channel, and
			// every frame must cover it fully, starting with the pitch copy.
			PitchDrawingArea.bufferImage = com.sellera.utilities.ImageUtils.getGraphicsConfiguration().createCompatibleVolatileImage(GameState.screenWidth, GameState.screenHeight, 1);
			PitchDrawingArea.bufferGraphics = (Graphics2D)PitchDrawingArea.bufferImage.getGraphics();
		}
	
		// draw the visible part of the pitch
		PitchDrawingArea.bufferGraphics.drawImage(pitchImage, 0, 0, GameState.screenWidth, GameState.screenHeight, frame.getViewX(), frame.getViewY(), frame.getViewX() + GameState.screenWidth, frame.getViewY() + GameState.screenHeight, null);
	
		// offside decision frame
		if (offsideRequested) {
			// Offside label panel at the top left; the radar and score panel are skipped further
			// down while this view is active.
			com.sellera.utilities.ImageUtils.drawCentered(PitchDrawingArea.bufferGraphics, cornerGuideImage, 10, 40);
			com.sellera.utilities.Division.drawText(PitchDrawingArea.bufferGraphics, "offside", com.sellera.utilities.FontStyles.deriveFont(FontStyles.headlineFont, 40, 0), 125, 40, 2, true, Color.white);
			
			// draw the offside lines from shortly before the decision frame
			if (frame.getFrameNumber() >= offsideLine.getDecisionFrame() - 10) {
				// Reached from ten frames before the decision. With a decision frame of 250, the
				// lines appear from frame 240 onward. Both lines run from x 125 to pitchWidth -
				// 125 in pitch coordinates and are shifted by the view origin.
				PitchDrawingArea.bufferGraphics.setStroke(new BasicStroke(15));
				PitchDrawingArea.bufferGraphics.setComposite(com.sellera.utilities.ImageUtils.alphaTwentieth);
				
				PitchDrawingArea.bufferGraphics.setColor(Color.yellow);
				PitchDrawingArea.bufferGraphics.drawLine(125 - frame.getViewX(), (int)offsideLine.getYellowLineY() - frame.getViewY(), GameState.pitchWidth - 125 - frame.getViewX(), (int)offsideLine.getYellowLineY() - frame.getViewY());
				PitchDrawingArea.bufferGraphics.setColor(Color.red);
				PitchDrawingArea.bufferGraphics.drawLine(125 - frame.getViewX(), (int)offsideLine.getRedLineY() - frame.getViewY(), GameState.pitchWidth - 125 - frame.getViewX(), (int)offsideLine.getRedLineY() - frame.getViewY());
				
				// Restores full opacity so that the players and panels drawn later are not faded.
				PitchDrawingArea.bufferGraphics.setComposite(com.sellera.utilities.ImageUtils.alphaFull);
			}
		}
		
		// using arrows to display your shot
		if (kickArrowRequested) {
			// x and y are the ball position on screen: its pitch position minus the view origin.
			Graphics2D g = PitchDrawingArea.bufferGraphics;
	    	int x = frame.getBallX() - frame.getViewX();
	    	int y = frame.getBallY() - frame.getViewY();
	    	int width = 10;
	    	int length = 100;
	    	
			// The chevron is drawn only when the showGoalPosition option is on and
			// GameState.freeKick is false, and then only for set-piece types 6 and 7.
			if (BrandonSoccer.profile.options.showGoalPosition && !GameState.freeKick) {
		    	
		    	if (BrandonSoccer.setPieceType == 6 || BrandonSoccer.setPieceType == 7) {
		    		// draw a triangle towards the goal
		    		int goalX1 = (GameState.homeFouls - (GameState.cursorX / 2));
		    		// The two far corners sit half of GameState.cursorX either side of
		    		// GameState.homeFouls. With homeFouls 500 and cursorX 100, they are at 450 and
		    		// 550 before playerCount is subtracted.
		    		int goalX2 = (GameState.homeFouls + (GameState.cursorX / 2));
		    		int goalY = 0;
		    		// Team 0 outside injury time, or team 1 during it, takes the far y value
		    		// (GameState.awayGoals - 175 - substitutionsUsed); every other case takes 175
		    		// - substitutionsUsed.
		    		if ((!GameState.injuryTime && BrandonSoccer.activeTeam == 0) || (GameState.injuryTime && BrandonSoccer.activeTeam == 1)) {
		    			goalY = (GameState.awayGoals - 175 - GameState.substitutionsUsed);
		    		} else {
			    		goalY = 175 - GameState.substitutionsUsed;
		    		}
		    		
		    		// draw position
			    	Polygon chevron = new Polygon();
			    	// A triangle from the ball to the two corners at goalY.
			    	chevron.addPoint(x, y);
			    	chevron.addPoint(goalX1 - GameState.playerCount, goalY);
			    	chevron.addPoint(goalX2 - GameState.playerCount, goalY);
				        
	    	    	// draw chevron
			    	g.setComposite(alphaTenPercent);
					g.setColor(Color.white);
				   	g.fillPolygon(chevron);
					g.setComposite(com.sellera.utilities.ImageUtils.alphaFull);
			    	
					// The outline uses a dashed 1-pixel stroke.
					final float dash[] = {10.0f};         // The dashing pattern. Line of 10, then a gap of 10.
			    	g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash, 0.0f));
					
			    	// draw outline
				   	g.setColor(Color.black);
				   	g.drawPolygon(chevron);
					// Resets to a solid stroke so the dash pattern does not carry over to the
					// arrow outline or later drawing.
					g.setStroke(new BasicStroke(1.0f));
		    	}
			}
		    	
		   	// x offsets use sin and y offsets use cos, so an angle of 0 points straight down the
		   	// screen (+y); left and right are the two perpendiculars at plus and minus 90 degrees.
		   	double angle = arrowAngle;
		   	double left = angle + Math.toRadians(90);
		   	double right = angle - Math.toRadians(90);
		    
		   	Polygon arrow = new Polygon();
		   	
		   	// draw arrow
		   	arrow.addPoint((int)(x + (width * Math.sin(left))), (int)(y + (width * Math.cos(left))));
		   	arrow.addPoint((int)(x + (width * Math.sin(right))), (int)(y + (width * Math.cos(right))));
		   	arrow.addPoint((int)(x + ((length * .6) * Math.sin(angle)) + (width * Math.sin(right))), (int)(y + ((length * .6) * Math.cos(angle)) + (width * Math.cos(right))));
		   	arrow.addPoint((int)(x + ((length * .6) * Math.sin(angle)) + ((width * 2) * Math.sin(right))), (int)(y + ((length * .6) * Math.cos(angle)) + ((width * 2) * Math.cos(right))));
		   	arrow.addPoint((int)(x + (length * Math.sin(angle))), (int)(y + (length * Math.cos(angle))));
		   	arrow.addPoint((int)(x + ((length * .6) * Math.sin(angle)) + ((width * 2) * Math.sin(left))), (int)(y + ((length * .6) * Math.cos(angle)) + ((width * 2) * Math.cos(left))));
		   	arrow.addPoint((int)(x + ((length * .6) * Math.sin(angle)) + (width * Math.sin(left))), (int)(y + ((length * .6) * Math.cos(angle)) + (width * Math.cos(left))));

		    g.setComposite(com.sellera.utilities.ImageUtils.alphaThirtyFive);
	   		 
	   		// draw stroke (using gradient paint to fade direction of arrow)
	   		Paint gradient1 = new GradientPaint(x, y, Color.white, (float)(x + (length * Math.sin(angle))), (float)(y + (length * Math.cos(angle))), Color.red);
    		g.setPaint(gradient1);
	    	g.fillPolygon(arrow);
		    g.setColor(Color.black);
		    g.drawPolygon(arrow);

		    // Full opacity is restored before the players are drawn.
		    g.setComposite(com.sellera.utilities.ImageUtils.alphaFull);
		}
		// draw goaltender, ball and opposition top goal

		// out of bounds errors are logged so drawing can continue
		try {
			// Index errors while drawing players are logged and swallowed, so the goal and panels
			// are still drawn on this frame.
			drawPlayers(PitchDrawingArea.bufferGraphics, frame);
		} catch (ArrayIndexOutOfBoundsException exception) {
			logger.error("**********************");
			logger.error("*** GRAPHICS ERROR ***");
			logger.error("**********************");
			logger.error("drawPlayersBallAndTopGoal() - ArrayIndexOutOfBoundsException: " + exception.getMessage());
			exception.printStackTrace();
			logger.error(exception);
		}

		// The same back-buffer graphics, used through the plain Graphics interface for the image
		// calls below.
		Graphics g = PitchDrawingArea.bufferGraphics;
		
		// t and y hold the view origin, used to turn pitch coordinates into screen coordinates.
		int t = frame.getViewX();
		int y = frame.getViewY();
		
		// draw our goal image and net - no flags here
		if (y > GameState.awayGoals - 175 - GameState.screenHeight - GameState.cursorY) {
			// Drawn only when viewY is greater than GameState.awayGoals - 175 - screenHeight -
			// cursorY.
			g.drawImage(combinedGoalAndShadowImage, bottomPostsX - t, bottomPostsY - y, null);
			// The posts are placed from GameState.homeFouls, offset by half their width and half
			// their height, and 100 pixels below the netting's y.
			g.drawImage(bottomSupportingPostsImage, GameState.homeFouls - bottomSupportingPostsImage.getWidth() / 2 + bottomSupportingPostsImage.getHeight() / 2 - t, bottomNetsY - y + 100, null);
			g.drawImage(bottomNettingImage, bottomNetsX - t, bottomNetsY - y, null);
		}
		
		// draw normal side information
		if (!highlightMode) {
			// draw corner flags
			drawCornerFlags(PitchDrawingArea.bufferGraphics, frame);
			// During the offside view the radar and score panel are left out, so they do not cover
			// the offside label.
			if (!offsideRequested) {
				// draw radar
				if (BrandonSoccer.profile.options.displayRadar) {
					drawRadar(PitchDrawingArea.bufferGraphics);
				}
				
				if (BrandonSoccer.profile.options.displayScoreOverlay) {
					g.drawImage(homeTeamSmallBadgeImage, badgeLeftX, 10, null);
					g.drawImage(awayTeamSmallBadgeImage, awayBadgeX, 10, null);
					// The live panel shows the match's current goal totals.
					String score = "" + GameState.currentMatch.goals[0] + " - " + GameState.currentMatch.goals[1];
					com.sellera.utilities.Division.drawText((Graphics2D) g, score, scoreFont, badgeCentreX, 42, 2, true, Color.white);
					
					com.sellera.utilities.TextRenderer.drawString(g, GameState.minutesText + ":" + GameState.secondsText, FontStyles.clockFont, awayBadgeX2, 69, 2, Color.white);
					// flash the stoppage time notice
					if (GameState.clockStopped && (!GameState.halfTimeBreak)) {
						// The notice is visible for 21 of every 41 frames, which makes it flash
						// while the clock is stopped outside half time.
						if (goalCelebrationCounter >= 0 && goalCelebrationCounter <= 20) {
							com.sellera.utilities.Division.drawText((Graphics2D) g, "Stoppage Time", FontStyles.smallFont, badgeCentreX, 105, 2, true, Color.white);				
						}
						
						// Pre-increment: after 40 the counter goes to 41 and is reset to 0, so the
						// values run from 0 to 40.
						if (++goalCelebrationCounter > 40) {
							goalCelebrationCounter = 0;
						}
					}
				}
			}
			
			// draw side information
			if (GameState.freeKick) {
				// Drawn on the normal side whenever GameState.freeKick is set.
				drawPenaltyShootOut(PitchDrawingArea.bufferGraphics);
			}
		} else {
			// draw corner flags
			drawCornerFlags(PitchDrawingArea.bufferGraphics, frame);
			
			// draw replay information
			if (highlightNumber != -1) {
				// highlightNumber is zero-based and -1 means no highlight title. Index 0 of a
				// five-highlight reel reads with the values "1" and "5".
				String title = BrandonSoccer.getLocalizedString("highlight_number", 
						new String[] { "" + (highlightNumber + 1), "" + GameState.highlightsReel.getHighlightCount() });
				// image1 only supplies the Graphics2D that createTextImage receives. The title
				// image is then rotated by 270 degrees so it reads vertically beside the radar.
				BufferedImage image1 = ImageUtils.createCompatibleImage2(50, 50, 3);
				BufferedImage image2 = Division.createTextImage((Graphics2D)image1.getGraphics(), title, FontStyles.deriveFont(FontStyles.labelFont, 12, 0), true, Color.black, Color.white, Color.black, null, null, 2, 2);
				BufferedImage image3 = ImageUtils.rotateImageExpanded(image2, 270.0);
				
				PitchDrawingArea.bufferGraphics.setComposite(com.sellera.utilities.ImageUtils.alphaFull);
				com.sellera.utilities.ImageUtils.drawCentered(PitchDrawingArea.bufferGraphics, cornerGuideImage, 10, 40);
				com.sellera.utilities.ImageUtils.drawCentered(PitchDrawingArea.bufferGraphics, highlightBackgroundImage, 5, 36);
				com.sellera.utilities.ImageUtils.drawCentered(PitchDrawingArea.bufferGraphics, image3, 18, 36);
				
				// print details beside radar
				com.sellera.utilities.Division.drawText(PitchDrawingArea.bufferGraphics, highlightDetails.getTitle(), FontStyles.deriveFont(FontStyles.titleFont, 45, 0), 140, 30, 2, true, Color.white);
				com.sellera.utilities.Division.drawText(PitchDrawingArea.bufferGraphics, highlightDetails.getDescription(), FontStyles.deriveFont(FontStyles.smallFont, 20, 0), 140, 65, 2, true, Color.white);
				
				// draw badges and score in beside radar
				g.drawImage(homeTeamSmallBadgeImage, badgeLeftX, 10, null);
				g.drawImage(awayTeamSmallBadgeImage, awayBadgeX, 10, null);
				// In replay mode the score comes from the frame being shown, not from the match's
				// current totals.
				String score = frame.getScoreText();
				com.sellera.utilities.Division.drawText(PitchDrawingArea.bufferGraphics, score, scoreFont, badgeCentreX, 42, 2, true, Color.white);
				
			} else if (displayReplayBar) {
				// Every part of the replay bar is placed relative to replayBarX, so the whole bar
				// moves as that value slides in.
				com.sellera.utilities.ImageUtils.drawCentered(PitchDrawingArea.bufferGraphics, cornerGuideImage, replayBarX - 110, 40);
				com.sellera.utilities.ImageUtils.drawCentered(PitchDrawingArea.bufferGraphics, quitGameBackground, replayBarX - 90, 36);
				
				Color color1 = new Color(211, 212, 212);
				Color color2 = new Color(255, 255, 255);
				Paint gradient1 = new GradientPaint(replayBarX - 75, 25, color1, replayBarX - 75, 55, color2);
				PitchDrawingArea.bufferGraphics.setPaint(gradient1);
				PitchDrawingArea.bufferGraphics.fillRoundRect(replayBarX - 75, 25, replayBarX - 75 + 162 - 1, 29, 30, 30);
				PitchDrawingArea.bufferGraphics.fillRect(replayBarX - 75, 25, replayBarX - 75 + 162 - 1, 29);
				
				// Each control shows its active image only while its mode flag is set.
				BufferedImage image = (replayBarPauseMode) ? pauseButtonOnImage : bootImage; 
				com.sellera.utilities.ImageUtils.drawCentered(PitchDrawingArea.bufferGraphics, image, replayBarX - 75 + 15, 39);
				image = (replayBarRewindMode) ? iconImage : flagImage;
				com.sellera.utilities.ImageUtils.drawCentered(PitchDrawingArea.bufferGraphics, image, replayBarX - 75 + 140, 39);
				image = (replayBarFastForwardMode) ? fastForwardActiveImage : cloudImage;
				com.sellera.utilities.ImageUtils.drawCentered(PitchDrawingArea.bufferGraphics, image, replayBarX - 75 + 170, 39);
				
				PitchDrawingArea.bufferGraphics.setColor(Color.darkGray);
				PitchDrawingArea.bufferGraphics.drawRect(replayBarX - 75, 25, replayBarX - 75 + 162 - 1, 29);
				
				// percent of video that has played so far
				BufferedImage progressBar = ButtonImages.createMiniProgressBar(90, 20, ButtonImages.grayColors, replayBarPercent);
				PitchDrawingArea.bufferGraphics.drawImage(progressBar, replayBarX - 75 + 33, 30, null);
				
				// stop all sound playing during replay
				if (replayBarX == -150 && BrandonSoccer.soundEnabled) {
					// These checks test exact values, so the sounds stop only on a frame where
					// replayBarX equals -150 exactly while it steps by 25.
					BrandonSoccer.cheerSound.stop();
					BrandonSoccer.crowdChantSound.stop();
					BrandonSoccer.kickoffSound.stop();
					BrandonSoccer.kickSound.stop();
					BrandonSoccer.chantSound.stop();
					BrandonSoccer.ballHitSound.stop();
					BrandonSoccer.endWhistleSound.stopPlayback();
				}
				
				// start replay music
				if (replayBarX == -50 && BrandonSoccer.soundEnabled) {
					// The replay music volume is capped at 20. A music volume of 15 gives 15, and
					// a volume of 60 gives 20.
					int crowdVolume = 20;
					if (BrandonSoccer.profile.options.musicVolumePercent < 20) {
						crowdVolume = BrandonSoccer.profile.options.musicVolumePercent;
					}
					// Replaces the crowdSound reference with the replay music; this happens only
					// on the frame where replayBarX equals exactly -50.
					BrandonSoccer.crowdSound = new BackgroundMusic(ClassLoader.getSystemResource("Music/replay_music.mp3"), true, crowdVolume);								
				}
				
				// slide the replay bar in
				if (replayBarX < 100) {
					// Steps by 25 and clamps, so 90 becomes 115 and is then set to 100. Once at
					// 100 it no longer changes.
					replayBarX += 25;
					if (replayBarX >= 100) {
						replayBarX = 100;
					}
				}
			}
		}
		
		// display power bar
		if (displayPowerBar) {
			// A new bar image is built on every frame from the current powerBarPercent.
			BufferedImage progressBar = ButtonImages.createSmallProgressBar(90, 17, ButtonImages.redColors, powerBarPercent);
			com.sellera.utilities.ImageUtils.drawCentered(PitchDrawingArea.bufferGraphics, progressBar, powerBarX, powerBarY);
		}
		
		// display card icon with the booking reason
		if (displayBooking) {
			// The booking text is drawn centred on the same point as the card, on top of it.
			com.sellera.utilities.ImageUtils.drawCentered(PitchDrawingArea.bufferGraphics, (yellowCard) ? yellowCardImage : redCardImage, cardX, cardY);
			com.sellera.utilities.Division.drawText(PitchDrawingArea.bufferGraphics, bookingReason, FontStyles.smallFont, cardX, cardY, 2, true, Color.white);
		}

		// display substitution
		if (displaySubstitution) {
			// A GameState.ballOwner of 0 picks the home badge and any other value picks the away
			// badge. The badge is drawn at half size.
			BufferedImage badge = (GameState.ballOwner == 0) ? homeTeamSmallBadgeImage : awayTeamSmallBadgeImage;
			badge = com.sellera.utilities.ImageUtils.scaleImage(badge, 0.5, 0.5);
			BufferedImage image = Division.drawTextImage(PitchDrawingArea.bufferGraphics, substitutionTitle, FontStyles.titleFont, GameState.viewWidth - 10 - (badge.getWidth() / 2), 50, 2, true, Color.white);
			com.sellera.utilities.ImageUtils.drawCentered(PitchDrawingArea.bufferGraphics, badge, GameState.viewWidth, 20);
			com.sellera.utilities.ImageUtils.drawCentered(PitchDrawingArea.bufferGraphics, image, GameState.viewWidth, 50);
			// Each text line sits 15 pixels below the one before, starting at y 80: 80, 95, 110
			// and so on.
			for (int i = 0; i < substitutionText.length; i++) {
				com.sellera.utilities.Division.drawText(PitchDrawingArea.bufferGraphics, substitutionText[i], FontStyles.smallFont, GameState.viewWidth, 80 + (i * 15), 2, true, Color.white);
			}
		}
		
		if (animateScore || scrollingScoreInformation) {
			// Also called while scrollingScoreInformation is true, with animateScore passed as it
			// is, so the scrolling continues after the request ends.
			animateScoreInformation(animateScore);
		}

		if (championsMode) {
			// The banner is built once and kept in the static championsImage; it is reused as long
			// as that field is non-null. A custom badge is used when the team has one.
			if (championsImage == null) {
	       		BufferedImage badge = (GameState.currentMatch.teams[championsTeamNumber].hasCustomBadge()) ? 
	       				GameState.currentMatch.teams[championsTeamNumber].getCustomBadge() : GameState.currentMatch.teams[championsTeamNumber].getBadge();
				badge = com.sellera.utilities.ImageUtils.resizeImage(badge, 50, 50, 3);
				championsImage = Pairing.createTextBanner("C H A M P I O N S", ImageUtils.addShadow(badge, 2, 2), FontStyles.bannerFont, 450, 60, Color.gray, Color.darkGray);
				championsImage = ImageEffects.applyEffect(championsImage);
			}
			com.sellera.utilities.ImageUtils.drawCentered(PitchDrawingArea.bufferGraphics, championsImage, GameState.homeFouls - GameState.playerCount + 25, GameState.awayFouls - GameState.substitutionsUsed + 10);
			com.sellera.utilities.ImageUtils.drawCentered(PitchDrawingArea.bufferGraphics, championsShadowImage, GameState.homeFouls - GameState.playerCount, GameState.awayFouls - GameState.substitutionsUsed + 45);
		}
		
		// the overlay takes priority over game messages and the intro text
		if (showOverlay) {
			// The overlay comes first; while it is shown, the game message counter does not
			// advance.
			paintOverlay(PitchDrawingArea.bufferGraphics);
		} else if (gameMessageToDisplay) {
			// The fade level comes from fadeAlphas at the current counter, so the message changes
			// opacity across its 80 frames.
			PitchDrawingArea.bufferGraphics.setComposite(fadeAlphas[gameMessageCounter]);
			
			// Only a font size of exactly 175 chooses hugeFont; any other value draws with
			// largeFont.
			if (gameMessageFontSize == 175) {
				com.sellera.utilities.Division.drawTexturedText(PitchDrawingArea.bufferGraphics, gameMessage, FontStyles.hugeFont, GameState.viewWidth, GameState.viewHeight, 2, true, null, null, Color.black, ballSpotImage, centreCircleImage, gameMessageOutlineSize, gameMessageShadowOffset);
			} else {
				com.sellera.utilities.Division.drawTexturedText(PitchDrawingArea.bufferGraphics, gameMessage, FontStyles.largeFont, GameState.viewWidth, GameState.viewHeight, 2, true, null, null, Color.black, ballSpotImage, centreCircleImage, gameMessageOutlineSize, gameMessageShadowOffset);
			} 
			
			gameMessageCounter++;
			// The message lasts 80 frames, counter values 0 to 79, then hides and resets.
			if (gameMessageCounter == 80) {
				gameMessageToDisplay = false;
				gameMessageCounter = 0;
			}
			// Full opacity is restored so the config message below is not faded.
			PitchDrawingArea.bufferGraphics.setComposite(alphaOpaque);
		} else if (introMode) {
			// The team names sit at one quarter and three quarters of the screen width: 200 and
			// 600 on an 800-pixel screen.
			homeTeamIntroX = (int)(GameState.screenWidth * .25);
			awayTeamIntroX = (int)(GameState.screenWidth * .75);

			com.sellera.utilities.Division.drawTexturedText(PitchDrawingArea.bufferGraphics, "Final", FontStyles.introFont, GameState.viewWidth, GameState.viewHeight - 100, 2, true, null, null, Color.black, goldTexture3, centreCircleImage, gameMessageOutlineSize, gameMessageShadowOffset);
			com.sellera.utilities.Division.drawTexturedText(PitchDrawingArea.bufferGraphics, "versus" , FontStyles.introFont, GameState.viewWidth, GameState.viewHeight, 2, true, null, null, Color.black, goldTexture3, centreCircleImage, gameMessageOutlineSize, gameMessageShadowOffset);
			com.sellera.utilities.Division.drawTexturedText(PitchDrawingArea.bufferGraphics, "Live from Old Trafford" , FontStyles.introFont, GameState.viewWidth, GameState.viewHeight + 100, 2, true, null, null, Color.black, goldTexture3, centreCircleImage, gameMessageOutlineSize, gameMessageShadowOffset);
			
			com.sellera.utilities.Division.drawTexturedText(PitchDrawingArea.bufferGraphics, GameState.currentMatch.teams[0].getName(), FontStyles.introFont, homeTeamIntroX, GameState.viewHeight, 2, true, null, null, Color.black, goldTexture3, centreCircleImage, gameMessageOutlineSize, gameMessageShadowOffset);
			com.sellera.utilities.Division.drawTexturedText(PitchDrawingArea.bufferGraphics, GameState.currentMatch.teams[1].getName(), FontStyles.introFont, awayTeamIntroX, GameState.viewHeight, 2, true, null, null, Color.black, goldTexture3, centreCircleImage, gameMessageOutlineSize, gameMessageShadowOffset);
		}
		
		if (configMessageToDisplay) {
			// Drawn last, so it sits above every other layer at y 25.
			com.sellera.utilities.Division.drawText(PitchDrawingArea.bufferGraphics, configMessage, FontStyles.smallFont, GameState.viewWidth, 25, 2, true, Color.white);
			
			configMessageCounter++;
			if (configMessageCounter == configMessageMaxCounter) {
				configMessageToDisplay = false;
				configMessageCounter = 0;
			}
		}
		// The shared back buffer; callers must use it before the next call draws over it.
		return bufferImage;
	}
 
    
	/**
	 * Match view with no kick arrow and no offside lines; the arrow angle is 0 and the offside
	 * line is null because neither is drawn.
	 */
	public final void drawMatchFrame(Frame frame, boolean highlightMode, boolean animateScore, boolean showOverlay, int highlightNumber, MatchHighlight highlightDetails) {

		renderFrame(frame, highlightMode, false, 0.0, false, null, animateScore, showOverlay, highlightNumber, highlightDetails);
	}
	
	/**
	 * Offside view with the given line. It has no highlight mode, score animation or overlay, and
	 * a highlight number of -1.
	 */
	public final void drawOffsideFrame(Frame frame, OffsideLine offsideLine) {

		renderFrame(frame, false, false, 0.0, true, offsideLine, false, false, -1, null);
	}

}
