package com.sellera.soccer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.Stack;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.imaging.ButtonImages;

public class PitchDrawingArea extends JPanel
{
	private static Logger logger = Logger.getLogger(PitchDrawingArea.class.getName());
	private static final DecimalFormat twoDigitFormat = new DecimalFormat("00");
	private static long lastUpdateTime = 0;
	private static long fpsSampleCount = 0;
	private static final double sin45 = Math.sin(Math.toRadians(45.0));
	private static final double cos45 = Math.cos(Math.toRadians(45.0));
	BufferedImage pitchImage;
	private static BufferedImage cachedImage;
	private static BufferedImage shadowImage;
	BufferedImage homeTeamSmallBadgeImage;
	BufferedImage awayTeamSmallBadgeImage;
	private static int animationCounter;
	private static BufferedImage[][][] baseSprites;
	private static BufferedImage[][][] divingFrames;
	private static BufferedImage[][] goalkeeperFrames;
	private static BufferedImage[] ballFrames;
	private static BufferedImage[] advertisementFrames;
	private static BufferedImage[] goalkeeperDivingSetC;
	private static BufferedImage[] goalkeeperDivingSetD;
	private static BufferedImage[] celebrationFrames;
	private static BufferedImage[] creditImages;
	private static BufferedImage[] ballCamUpDiagImages;
	private static BufferedImage[] ballCamUpDiagAltImages;
	private static BufferedImage ballShadowImage;
	private static BufferedImage[] fanFrames;
	private static BufferedImage[] cornerFlagFrames;
	private static BufferedImage cachedOverlayImage;
	private static boolean[] goalDoneFlags;
	private static int[] celebrationCounters;
	public static boolean displayGoalHighlight;
	private static BufferedImage goldTextureImage;
	private static BufferedImage highlightImage;
	public static BufferedImage menuImage;
	private static BufferedImage pauseImage;
	private static BufferedImage pauseActiveImage;
	private static BufferedImage fastForwardImage;
	private static BufferedImage rewindImage;
	private static BufferedImage fastForwardActiveImage;
	private static BufferedImage rewindActiveImage;
	private boolean displaySubstitution;
	private String substitutionTitle;
	private String[] substitutionText;
	private static BufferedImage gameData;
	public static final Font defaultFont;
	private static BufferedImage overlayBackgroundImage;
	private static BufferedImage replayLabelImage;
	private static BufferedImage highlightLabelImage;
	private static BufferedImage championsTitleImage;
	private static BufferedImage championsSubtitleImage;
	private static BufferedImage championsTextImage;
	public boolean creditsMode;
	private BufferedImage combinedGoalAndShadowImage;
	private BufferedImage bottomNettingImage;
	private BufferedImage bottomSupportingPostsImage;
	private int bottomPostsX = 0;
	private int bottomPostsY = 0;
	private int bottomNetsX = 0;
	private int bottomNetsY = 0;
	private static int homeBadgeX;
	private static int awayBadgeX;
	private static int badgeCenterLeftX;
	private static int badgeCenterRightX;
	private static final AlphaComposite compositeFaint;
	private static final AlphaComposite compositeFull;
	private static final BasicStroke outlineStroke;
	private boolean scrollingScoreInformation = false;
	private boolean displayPowerBar;
	private int powerBarTeam;
	private int powerBarPlayerNumber;
	private double powerBarPercent;
	private boolean displayCrossingPowerBar;
	private int crossingPowerBarTeam;
	private int crossingPowerBarPlayerNumber;
	private double crossingPowerBarPercent;
	private static BufferedImage goldenBallBackground;
	private static BufferedImage goldenBallImage;
	private boolean displayGoldenBall;
	private String goldenBallTitle;
	private String[] goldenBallText;
	private int goldenBallMessageCounter = 0;
	private static final Font multiplierFont;
	private int goldenBallCounter = 0;
	private Stack goldenBallTitleStack = new Stack();
	private boolean displayReplayBar;
	private static int replayBarX;
	private double replayBarPercent;
	private boolean replayBarPauseMode;
	private boolean replayBarFastForwardMode;
	private boolean replayBarRewindMode;
	private String configMessage = "";
	private boolean configMessageToDisplay = false;
	private boolean configMessageCentred = true;
	private int configMessageCounter = 0;
	private int configMessageMaxCounter = 0;
	private boolean introMode = false;
	private int homeTeamIntroX = 0;
	private int awayTeamIntroX = 0;
	private boolean championsMode = false;
	private int championsTeamNumber = 0;
	private int gameMessageOutlineSize = 0;
	private int gameMessageShadowOffset = 0;
	private boolean gameMessageToDisplay = false;
	private int gameMessageCounter = 0;
	private static final AlphaComposite[] gameMessageComposites;
	private com.sellera.utilities.AnimatedTextBanner animatedText;

	/**
	 * Paints one frame of the match view in back-to-front order: pitch, offside and aiming
	 * overlays, crowd, players, the bottom net, corner dressing, then HUD panels and messages on
	 * top. Several overlays advance their own frame counters here, so each call moves their
	 * animations on by one step.
	 */
	public final void drawScene(Graphics2D g, Frame frame, boolean replaying, boolean showTrajectory, double trajectoryAngle, boolean showOffside, PlayerPosition offsidePlayerPos, boolean showScoreBanner, boolean showTutorialMessages, int highlightIndex, MatchHighlight highlight)
	{
		// draw background pitch / surroundings
		if (!creditsMode)
		{
			g.drawImage(pitchImage, 0, 0, GameState.screenWidth, GameState.screenHeight, frame.getViewX(), frame.getViewY(), frame.getViewX() + GameState.screenWidth, frame.getViewY() + GameState.screenHeight, null);
		}

		// draw offside region
		if (showOffside)
		{
			com.sellera.utilities.ImageUtils.drawCentered(g, overlayBackgroundImage, 10, 40);
			com.sellera.utilities.TextRenderer2.drawText(g, "offside", com.sellera.utilities.FontLibrary.deriveStyledFont(com.sellera.utilities.FontLibrary.smallFont, 40, Font.PLAIN), 125, 40, 2, true, Color.white);

			// The two offside lines appear only once the frame timestamp reaches ten before the
			// value stored in the position's direction field.
			if (frame.getTimestamp() >= offsidePlayerPos.getDirection() - 10)
			{
				g.setStroke(new BasicStroke(15.0f));
				g.setComposite(com.sellera.utilities.ImageUtils.ALPHA_02);
				g.setColor(Color.yellow);
				// Horizontal lines span from 125 to homeGoals minus 125 in pitch coordinates,
				// shifted into screen space by subtracting the view origin.
				g.drawLine(125 - frame.getViewX(), (int) offsidePlayerPos.getX() - frame.getViewY(), GameState.homeGoals - 125 - frame.getViewX(), (int) offsidePlayerPos.getX() - frame.getViewY());
				g.setColor(Color.red);
				g.drawLine(125 - frame.getViewX(), (int) offsidePlayerPos.getY() - frame.getViewY(), GameState.homeGoals - 125 - frame.getViewX(), (int) offsidePlayerPos.getY() - frame.getViewY());
				// Restores full opacity so the faint line composite does not leak into later
				// drawing.
				g.setComposite(com.sellera.utilities.ImageUtils.ALPHA_100);
			}
		}

		// draw trajectory of ball
		if (showTrajectory)
		{
			if (AwesomeSoccerWorld.profile.options.showGoalPosition && !GameState.isGoalScored)
			{
				if (AwesomeSoccerWorld.setPieceType == 6 || AwesomeSoccerWorld.setPieceType == 7)
				{
					Polygon triangle = new Polygon();
					int triangleStartX = frame.getBallX() - frame.getViewX();
					int triangleStartY = frame.getBallY() - frame.getViewY();
					int triangleEndX;
					int triangleEndY;

					// The target goal flips during replays, so the same activeTeam2 value aims at
					// the opposite end when GameState.isReplaying is set.
					if (!GameState.isReplaying && AwesomeSoccerWorld.activeTeam2 == 0 || GameState.isReplaying && AwesomeSoccerWorld.activeTeam2 == 1)
					{
						triangleEndY = GameState.awayGoals - 190 - GameState.pendingPhase;
					}
					else
					{
						triangleEndY = 190 - GameState.pendingPhase;
					}
					// The triangle's far edge is centred on homeFouls and is touchStartX wide,
					// from minus half to plus half of it.
					triangleEndX = GameState.homeFouls - GameState.touchStartX / 2;
					triangle.addPoint(triangleStartX, triangleStartY);
					triangle.addPoint(triangleEndX - GameState.matchPhase, triangleEndY);
					triangleEndX = GameState.homeFouls + GameState.touchStartX / 2;
					triangle.addPoint(triangleEndX - GameState.matchPhase, triangleEndY);
					g.setComposite(compositeFaint);
					g.setColor(Color.white);
					g.fillPolygon(triangle);
					g.setComposite(com.sellera.utilities.ImageUtils.ALPHA_100);
					// Dash pattern of 10 drawn, 10 skipped for the outline.
					float[] array = {10.0f};
					g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, array, 0.0f));
					g.setColor(Color.black);
					g.drawPolygon(triangle);
					g.setStroke(new BasicStroke(1.0f));
				}
			}
			Polygon polygon = new Polygon();
			int startX;
			int startY;
			double angle2;
			double angle3;

			startX = frame.getBallX() - frame.getViewX();
			startY = frame.getBallY() - frame.getViewY();
			// The two perpendiculars to the aim direction, used to give the arrow its width. With
			// sin on x and cos on y, an angle of 0 points straight down the screen.
			angle2 = trajectoryAngle + Math.toRadians(90);
			angle3 = trajectoryAngle - Math.toRadians(90);

			// Seven-point arrow: a shaft 20 wide (10 each side) running 60 px from the ball, a
			// head 40 wide (20 each side) at 60 px, and the tip at 100 px.
			polygon.addPoint((int) (startX + 10 * Math.sin(angle2)), (int) (startY + 10 * Math.cos(angle2)));
			polygon.addPoint((int) (startX + 10 * Math.sin(angle3)), (int) (startY + 10 * Math.cos(angle3)));
			polygon.addPoint((int) (startX + 60 * Math.sin(trajectoryAngle) + 10 * Math.sin(angle3)), (int) (startY + 60 * Math.cos(trajectoryAngle) + 10 * Math.cos(angle3)));
			polygon.addPoint((int) (startX + 60 * Math.sin(trajectoryAngle) + 20 * Math.sin(angle3)), (int) (startY + 60 * Math.cos(trajectoryAngle) + 20 * Math.cos(angle3)));
			polygon.addPoint((int) (startX + 100 * Math.sin(trajectoryAngle)), (int) (startY + 100 * Math.cos(trajectoryAngle)));
			polygon.addPoint((int) (startX + 60 * Math.sin(trajectoryAngle) + 20 * Math.sin(angle2)), (int) (startY + 60 * Math.cos(trajectoryAngle) + 20 * Math.cos(angle2)));
			polygon.addPoint((int) (startX + 60 * Math.sin(trajectoryAngle) + 10 * Math.sin(angle2)), (int) (startY + 60 * Math.cos(trajectoryAngle) + 10 * Math.cos(angle2)));

			g.setComposite(com.sellera.utilities.ImageUtils.ALPHA_035);
			// The gradient runs from white at the ball to red at the arrow tip, along the same
			// axis as the shaft.
			g.setPaint(new GradientPaint((float) startX, (float) startY, Color.white, (float) (startX + 100 * Math.sin(trajectoryAngle)), (float) (startY + 100 * Math.cos(trajectoryAngle)), Color.red));
			g.fillPolygon(polygon);
			g.setColor(Color.black);
			g.drawPolygon(polygon);
			g.setComposite(com.sellera.utilities.ImageUtils.ALPHA_100);
		}

		drawCrowdStrip(g, frame, showTutorialMessages);

		// draw players and top of net
		try
		{
			drawPlayers(g, frame);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			logger.error("**********************");
			logger.error("*** GRAPHICS ERROR ***");
			logger.error("**********************");
			logger.error("drawPlayersBallAndTopGoal() - ArrayIndexOutOfBoundsException: " + e.getMessage());
			e.printStackTrace();
			logger.error(e);
		}

		// draw net
		int x = frame.getViewX();
		int y = frame.getViewY();
		// The bottom goal's posts and netting are drawn after the players so they cover anyone
		// standing in the goal, and only once the view has scrolled near enough to the bottom for
		// the goal to be on screen.
		if (y > (GameState.awayGoals - 190) - GameState.screenHeight - GameState.touchStartY)
		{
			g.drawImage(combinedGoalAndShadowImage, bottomPostsX - x, bottomPostsY - y, null);
			g.drawImage(bottomSupportingPostsImage, GameState.homeFouls - bottomSupportingPostsImage.getWidth() / 2 + bottomSupportingPostsImage.getHeight() / 2 - x, bottomNetsY - y + 100, null);
			g.drawImage(bottomNettingImage, bottomNetsX - x, bottomNetsY - y, null);
		}

        // draw left/right corner spectators
        if (!replaying)
        {
                drawCornerSpectators(g, frame, showTutorialMessages);
                drawCornerFlags(g, frame, showTutorialMessages);
            if (!showOffside)
            {
                if (AwesomeSoccerWorld.profile.options.displayRadar)
                {
                    drawPlayerMarkers(g);
                }

                if (AwesomeSoccerWorld.profile.options.displayScoreOverlay)
                {
                    drawScoreboard(g);
                }
            }

            if (GameState.isGoalScored)
            {
                drawPenaltyShootOut(g);
            }
        }
        else
        {
        	drawCornerSpectators(g, frame, showTutorialMessages);
            drawCornerFlags(g, frame, showTutorialMessages);

        	if (highlightIndex != -1)
            {
                int highlightCount;
                // When the current match has no highlights, the count comes from the last stored
                // highlight set instead.
                if ((highlightCount = GameState.highlights.getCount()) == 0)
                {
                    highlightCount = MenuSystem.lastHighlights.getCount();
                }

                // draw label for replay
                String text = AwesomeSoccerWorld.formatMessage("highlight_number", new String[] {"" + (highlightIndex + 1), "" + highlightCount});
                BufferedImage image2 = com.sellera.utilities.ImageUtils.createCompatibleImage2(50, 50, Transparency.TRANSLUCENT);
                image2 = com.sellera.utilities.TextRenderer2.createTextImage((Graphics2D) image2.getGraphics(), text, com.sellera.utilities.FontLibrary.deriveStyledFont(com.sellera.utilities.FontLibrary.subtitleFont, 12, Font.PLAIN), true, Color.black, Color.white, Color.black, null, null, 2, 2);
                // The label is rendered horizontally and then rotated 270 degrees so it reads
                // vertically beside the badge.
                BufferedImage image3 = com.sellera.utilities.ImageUtils.rotateImageExpanded(image2, 270);
                g.setComposite(com.sellera.utilities.ImageUtils.ALPHA_100);
                com.sellera.utilities.ImageUtils.drawCentered(g, overlayBackgroundImage, 10, 40);
                com.sellera.utilities.ImageUtils.drawCentered(g, highlightLabelImage, 5, 36);
                com.sellera.utilities.ImageUtils.drawCentered(g, image3, 18, 36);
                com.sellera.utilities.TextRenderer2.drawText(g, AwesomeSoccerWorld.commentaryText, com.sellera.utilities.FontLibrary.scoreFont, 120, 100, 2, true, Color.white);
                com.sellera.utilities.TextRenderer2.drawText(g, highlight.getTitle(), com.sellera.utilities.FontLibrary.deriveStyledFont(com.sellera.utilities.FontLibrary.headlineFont, 45, Font.PLAIN), 140, 30, 2, true, Color.white);
                com.sellera.utilities.TextRenderer2.drawText(g, highlight.getDescription(), com.sellera.utilities.FontLibrary.deriveStyledFont(com.sellera.utilities.FontLibrary.scoreFont, 20, Font.PLAIN), 140, 65, 2, true, Color.white);

                // draw small badges and label for replay
                g.drawImage(homeTeamSmallBadgeImage, homeBadgeX, 10, null);
                g.drawImage(awayTeamSmallBadgeImage, awayBadgeX, 10, null);
                com.sellera.utilities.TextRenderer2.drawText(g, frame.getLabel(), com.sellera.utilities.FontLibrary.altLabelFont, badgeCenterLeftX, 45, 2, true, Color.white);
            }
            else if (displayReplayBar)
            {
                com.sellera.utilities.ImageUtils.drawCentered(g, overlayBackgroundImage, replayBarX - 110, 40);
                com.sellera.utilities.ImageUtils.drawCentered(g, replayLabelImage, replayBarX - 90, 36);
                com.sellera.utilities.TextRenderer2.drawText(g, AwesomeSoccerWorld.commentaryText, com.sellera.utilities.FontLibrary.scoreFont, 120, 100, 2, true, Color.white);

                // draw replay bar
                Color colorC = new Color(211, 212, 212);
                Color colorD = new Color(255, 255, 255);
                x = replayBarX - 75;
                // Width grows with replayBarX, so at its resting value of 100 the bar starts at x
                // = 25 and is 186 px wide after the minus one.
                int width = replayBarX + 87;
                g.setPaint(new GradientPaint(x, 25, colorC, x, 55, colorD));
                g.fillRoundRect(x, 25, width - 1, 29, 30, 30);
                g.fillRect(x, 25, width - 1, 29);
                com.sellera.utilities.ImageUtils.drawCentered(g, replayBarPauseMode ? pauseActiveImage : pauseImage, x + 15, 39);
                com.sellera.utilities.ImageUtils.drawCentered(g, replayBarRewindMode ? rewindActiveImage : rewindImage, x + 140, 39);
                com.sellera.utilities.ImageUtils.drawCentered(g, replayBarFastForwardMode ? fastForwardActiveImage : fastForwardImage, x + 170, 39);
                g.setColor(Color.darkGray);
                g.drawRect(x, 25, width - 1, 29);
                g.drawImage(com.sellera.imaging.ButtonImages.createMiniProgressBar(90, 20, com.sellera.imaging.ButtonImages.whiteGradient, replayBarPercent), x + 33, 30, null);

                // silence the match sounds when the replay starts
                if (replayBarX == -150 && AwesomeSoccerWorld.soundEnabled2)
                {
                    AwesomeSoccerWorld.backgroundLayer.stop();
                    AwesomeSoccerWorld.crowdAmbienceSound.stop();
                    AwesomeSoccerWorld.ballLayer.stop();
                    AwesomeSoccerWorld.crowdChant1Sound.stop();
                    AwesomeSoccerWorld.crowdBooClip.stop();
                    AwesomeSoccerWorld.crowdChant3Sound.stop();
                    AwesomeSoccerWorld.cursorLayer.close();
                }

                // start the replay music
                if (replayBarX == -50 && AwesomeSoccerWorld.soundEnabled2)
                {
                    // Replay music volume is capped at 20 percent, or the profile's music volume
                    // if that is lower.
                    AwesomeSoccerWorld.activeTeam = new Mp3Player(ClassLoader.getSystemResource("Music/replay_music.mp3"), true, (AwesomeSoccerWorld.profile.options.musicVolumePercent < 20) ? AwesomeSoccerWorld.profile.options.musicVolumePercent : 20);
                }

                // slide the replay bar in
                if (replayBarX < 100)
                {
                    // Slides in 25 px per frame and clamps at 100; once there, the sound triggers
                    // above are not hit again.
                    replayBarX += 25;
                    if (replayBarX >= 100)
                    {
                        replayBarX = 100;
                    }
                }
            }
        }

		//show power bar to kicker
		if (displayPowerBar)
		{
			PlayerRenderingInformation[] info = frame.getPlayerInformation();
			// Every visible, not-sent-off player matching the team and player number gets a bar 32
			// px above their position, less penaltyOffset.
			for (int i = 0; i < info.length; i++)
			{
				if (!info[i].isSentOff() && info[i].isVisible() && info[i].getTeamNumber() == powerBarTeam && info[i].getPlayerNumber() == powerBarPlayerNumber)
				{
					int offsetY = info[i].getY() - frame.getViewY() - GameState.penaltyOffset - 32;
					int offsetX = info[i].getX() - frame.getViewX();
					BufferedImage powerBar = ButtonImages.createSmallProgressBar(90, 17, ButtonImages.redGradient, powerBarPercent);
					com.sellera.utilities.ImageUtils.drawCentered(g, powerBar, offsetX, offsetY);
				}
			}
		}

		//show crossing power bar to kicker
		if (displayCrossingPowerBar)
		{
			PlayerRenderingInformation[] info = frame.getPlayerInformation();

			for (int i = 0; i < info.length; i++)
			{
				if (!info[i].isSentOff() && info[i].isVisible() && info[i].getTeamNumber() == crossingPowerBarTeam && info[i].getPlayerNumber() == crossingPowerBarPlayerNumber)
				{
					int offsetY = info[i].getY() - frame.getViewY() - GameState.penaltyOffset - 32;
					int offsetX = info[i].getX() - frame.getViewX();
					BufferedImage powerBar = ButtonImages.createSmallProgressBar(90, 17, ButtonImages.greyGradient, crossingPowerBarPercent);
					com.sellera.utilities.ImageUtils.drawCentered(g, powerBar, offsetX, offsetY);
				}
			}
		}

		//show when substitution
		if (displaySubstitution)
		{
			BufferedImage image2 = com.sellera.utilities.ImageUtils.scaleByFactors((GameState.menuHover == 0) ? homeTeamSmallBadgeImage : awayTeamSmallBadgeImage, 0.5, 0.5);
			image2.getWidth();
			BufferedImage image3 = com.sellera.utilities.TextRenderer2.createTextImage(g, substitutionTitle, com.sellera.utilities.FontLibrary.headlineFont, true, Color.white);
			com.sellera.utilities.ImageUtils.drawCentered(g, image2, GameState.mapWidth, 20);
			com.sellera.utilities.ImageUtils.drawCentered(g, image3, GameState.mapWidth, 50);
			for (int i = 0; i < substitutionText.length; i++)
			{
				// Lines are spaced 15 px apart starting at y = 80, so rows fall at 80, 95, 110 and
				// so on.
				com.sellera.utilities.TextRenderer2.drawText(g, substitutionText[i], com.sellera.utilities.FontLibrary.scoreFont, GameState.mapWidth, 80 + (i * 15 + 15 - 15), 2, true, Color.white);
			}
		}

		//show golden ball message
		if (displayGoldenBall)
		{
			// Fade in over the first 20 frames: the alpha index is counter times 5, so counter 10
			// gives index 50.
			if (goldenBallMessageCounter < 20)
			{
				int j = (int) (((double) goldenBallMessageCounter / 20) * 100);
				g.setComposite(com.sellera.utilities.ImageUtils.ALPHA_STEPS[j]);
			}
			else
			{
				// Fade out over the last 20 of 200 frames: counter 190 gives (10 / 20) * 100 =
				// index 50. Frames 20 to 180 keep whatever composite is already set.
				if (goldenBallMessageCounter > 180)
				{
					int j = 200 - goldenBallMessageCounter;
					j = (int) (((double) j / 20) * 100);
					g.setComposite(com.sellera.utilities.ImageUtils.ALPHA_STEPS[j]);
				}
			}

			// The golden ball panel is composed once and cached until the message finishes, so the
			// title stack is read only on the first frame of each message.
			if (goldenBallImage == null)
			{
				BufferedImage image2 = com.sellera.utilities.TextRenderer2.createTextImage(g, AwesomeSoccerWorld.getString("golden_balls_intro_1"), com.sellera.utilities.FontLibrary.scoreFont, true, Color.white, true);
				BufferedImage image3;

				// A single award shows its title and description lines; a multiple award stacks
				// every pending title vertically instead.
				if (goldenBallCounter == 1)
				{
					image3 = com.sellera.utilities.TextRenderer2.createTextImage(g, goldenBallTitle.toUpperCase(), com.sellera.utilities.FontLibrary.largeDisplayFont, true, MenuSystem.highlightColor, true);
				}
				else
				{
					BufferedImage[] images = new BufferedImage[goldenBallTitleStack.size()];

					for (int i = 0; i < images.length; i++)
					{
						// Popping empties the stack while building, and the titles come out in
						// reverse order of pushing, so the most recent title is on top.
						images[i] = com.sellera.utilities.TextRenderer2.createTextImage(g, (String) goldenBallTitleStack.pop(), com.sellera.utilities.FontLibrary.largeDisplayFont, true, MenuSystem.highlightColor, true);
					}
					image3 = com.sellera.utilities.ImageUtils.joinVertical(images, 5, true);
				}

				int width = Math.max(goldenBallBackground.getWidth(), image3.getWidth());
				// Leaves 55 px above the stacked titles for the stars and intro line drawn at y =
				// 20 and y = 40.
				int height = Math.max(goldenBallBackground.getHeight(), image3.getHeight() + 55);

				goldenBallImage = com.sellera.utilities.ImageUtils.createCompatibleImage2(width, height, Transparency.TRANSLUCENT);
				Graphics2D g2 = (Graphics2D) goldenBallImage.createGraphics();
				int centreX = goldenBallImage.getWidth() / 2;
				com.sellera.utilities.ImageUtils.drawCentered(g2, goldenBallBackground, centreX, 80);
				com.sellera.utilities.ImageUtils.drawCentered(g2, MenuSystem.createSkillStars(GameState.match.halfNumber, false), centreX, 20);
				com.sellera.utilities.ImageUtils.drawCentered(g2, image2, centreX, 40);
				if (goldenBallCounter == 1)
				{
					for (int i = 0; i < goldenBallText.length; i++)
					{
						com.sellera.utilities.TextRenderer2.drawText(g2, goldenBallText[i], com.sellera.utilities.FontLibrary.scoreFont, centreX, 120 + (i * 15), 2, true, Color.white);
					}
					com.sellera.utilities.ImageUtils.drawCentered(g2, image3, centreX, 76);
				}
				else
				{
					centreX = centreX - image3.getWidth() / 2;
					g2.drawImage(image3, centreX, 55, null);
				}
			}

			com.sellera.utilities.ImageUtils.drawCentered(g, goldenBallImage, GameState.mapWidth, goldenBallImage.getHeight() / 2);

			if (goldenBallCounter > 1)
			{
				// The multiplier fades over the whole 200 frames and rises one pixel per frame:
				// counter 0 gives index 100 at y = 80, counter 100 gives index 50 at y = -20.
				int j = 200 - goldenBallMessageCounter;
				j = (int) (((double) j / 200) * 100);
				int k = goldenBallMessageCounter;
				g.setComposite(com.sellera.utilities.ImageUtils.ALPHA_STEPS[j]);
				com.sellera.utilities.TextRenderer2.drawOutlinedText(g, "x" + goldenBallCounter, multiplierFont, GameState.mapWidth, 80 - k, 2, true, Color.black, Color.white, Color.black, goldTextureImage, highlightImage, 3, 5);
			}

			goldenBallMessageCounter++;
			// After 200 frames all golden ball state is reset, including the cached image and a
			// fresh title stack, ready for the next award.
			if (goldenBallMessageCounter == 200)
			{
				goldenBallCounter = 0;
				displayGoldenBall = false;
				goldenBallMessageCounter = 0;
				goldenBallImage = null;
				goldenBallTitleStack = new Stack();
			}
			g.setComposite(com.sellera.utilities.ImageUtils.ALPHA_100);
		}

		if (!replaying && AwesomeSoccerWorld.profile.options.displayLowerCrowd)
		{
			drawWavingFlags(g, frame, showTutorialMessages);
		}

		//show score banner
		if (showScoreBanner || scrollingScoreInformation)
		{
			drawScoreBanner(showScoreBanner);
		}

		//show champions message
		if (championsMode)
		{

			/**
			* The C H A M P I O N S banner with the team's badge is built once and cached
			*/

			if (championsTitleImage == null)
			{
				// Built once and kept in a static field, so later frames, and later matches in the
				// same run, reuse this banner until it is set back to null.
				championsTitleImage = Matchup.renderBanner("C H A M P I O N S", com.sellera.utilities.ImageUtils.addDropShadow(com.sellera.utilities.ImageUtils.scaleToSize(GameState.match.teams[championsTeamNumber].hasCustomBadge() ? GameState.match.teams[championsTeamNumber].getCustomBadge() : GameState.match.teams[championsTeamNumber].getBadge(), 50, 50, 3), 2, 2), com.sellera.utilities.FontLibrary.altLabelFont, 450, 60, Color.gray, Color.darkGray);
				// The mirrored reflection is added after composing, so its height counts in the
				// centring below.
				championsTitleImage = com.sellera.utilities.ImageEffects.createReflection(championsTitleImage);
			}

			com.sellera.utilities.ImageUtils.drawCentered(g, championsTitleImage, GameState.homeFouls - GameState.matchPhase + 25, GameState.centreSpotY - GameState.pendingPhase + 10);
			com.sellera.utilities.ImageUtils.drawCentered(g, championsSubtitleImage, GameState.homeFouls - GameState.matchPhase, GameState.centreSpotY - GameState.pendingPhase + 45);

		}

		// Tutorial text takes priority, so a pending game message or intro is not drawn or
		// advanced while tutorials show.
		if (showTutorialMessages)
		{
			drawTutorial(g);
		}
		else if (gameMessageToDisplay)
		{
			// The composite is chosen by frame, and the counter resets at 120, so the index stays
			// in 0 to 119.
			g.setComposite(gameMessageComposites[gameMessageCounter]);
			gameMessageCounter++;
			if (gameMessageCounter == 120)
			{
				gameMessageToDisplay = false;
				gameMessageCounter = 0;
			}
			// The message ends at 120 frames or when the banner animation finishes, whichever
			// comes first.
			if (!animatedText.isFinished())
			{
				animatedText.draw(g);
			}
			else
			{
				gameMessageToDisplay = false;
				gameMessageCounter = 0;
			}
			g.setComposite(compositeFull);
		}
		else if (introMode)
		{
			// Team names are placed at a quarter and three quarters of the screen width, either
			// side of the centred "versus".
			homeTeamIntroX = (int) (GameState.screenWidth * 0.25);
			awayTeamIntroX = (int) (GameState.screenWidth * 0.75);

			com.sellera.utilities.TextRenderer2.drawOutlinedText(g, "Final", com.sellera.utilities.FontLibrary.titleFont, GameState.mapWidth, GameState.mapHeight - 100, 2, true, null, null, Color.black, goldTextureImage, highlightImage, gameMessageOutlineSize, gameMessageShadowOffset);
			com.sellera.utilities.TextRenderer2.drawOutlinedText(g, "versus", com.sellera.utilities.FontLibrary.titleFont, GameState.mapWidth, GameState.mapHeight, 2, true, null, null, Color.black, goldTextureImage, highlightImage, gameMessageOutlineSize, gameMessageShadowOffset);
			com.sellera.utilities.TextRenderer2.drawOutlinedText(g, "Live from Old Trafford", com.sellera.utilities.FontLibrary.titleFont, GameState.mapWidth, GameState.mapHeight + 100, 2, true, null, null, Color.black, goldTextureImage, highlightImage, gameMessageOutlineSize, gameMessageShadowOffset);
			com.sellera.utilities.TextRenderer2.drawOutlinedText(g, GameState.match.teams[0].getName(), com.sellera.utilities.FontLibrary.titleFont, homeTeamIntroX, GameState.mapHeight, 2, true, null, null, Color.black, goldTextureImage, highlightImage, gameMessageOutlineSize, gameMessageShadowOffset);
			com.sellera.utilities.TextRenderer2.drawOutlinedText(g, GameState.match.teams[1].getName(), com.sellera.utilities.FontLibrary.titleFont, awayTeamIntroX, GameState.mapHeight, 2, true, null, null, Color.black, goldTextureImage, highlightImage, gameMessageOutlineSize, gameMessageShadowOffset);
		}

		//show config message
		if (configMessageToDisplay)
		{
			if (configMessageCentred)
			{
				com.sellera.utilities.TextRenderer2.drawText(g, configMessage, com.sellera.utilities.FontLibrary.scoreFont, GameState.mapWidth, 25, 2, true, Color.white);
			}
			else
			{
				com.sellera.utilities.TextRenderer2.drawText(g, configMessage, com.sellera.utilities.FontLibrary.scoreFont, 120, 100, 2, true, Color.white);
			}
			// The message is hidden after configMessageMaxCounter frames and its counter is reset
			// for the next one.
			configMessageCounter++;
			if (configMessageCounter == configMessageMaxCounter)
			{
				configMessageToDisplay = false;
				configMessageCounter = 0;
			}
		}
	}

}
