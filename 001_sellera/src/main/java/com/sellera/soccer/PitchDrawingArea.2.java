/*
 * Prepares the pitch panel's images and layout values before a match is drawn. A single initialise
 * method loads shared sprites, textures and button art into static fields, builds the pitch and
 * the radar panel, and derives per-match badge images, badge positions and radar dot colours from
 * GameState.currentMatch. The static imagesLoaded flag stops the shared images from being reloaded
 * on later calls, while player images, highlight images, the pitch and the badges are rebuilt on
 * every call. A separate static assetsLoaded flag makes sure the GameState sizes are scaled at
 * most once. loadStage rises as the steps finish, and every failure ends up in rethrow.
 */
package com.sellera.soccer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.utilities.Division;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.FrameTimer;
import com.sellera.utilities.ImageEffects;
import com.sellera.utilities.ImageUtils;

@SuppressWarnings("serial")
public class PitchDrawingArea extends JPanel {
	private static Logger logger = Logger.getLogger(PitchDrawingArea.class.getName());

	private static int animationTick = 0;

	private static int animationCycle = 0;

	private static final DecimalFormat fourDigitFormat;

	/**
	 * Set only after the GameState sizes have been multiplied by animationSpeed. The flag is
	 * static and separate from imagesLoaded, so those values are never shrunk a second time. It
	 * stays false whenever animationSpeed is 1.0 or more, because no scaling is done then.
	 */
	private static boolean assetsLoaded = false;
	/**
	 * Static, so it is shared by every instance. After the first call to initialise completes,
	 * each block guarded by it is skipped and the images already held in the static fields are
	 * reused.
	 */
	private static boolean imagesLoaded = false;

	private static BufferedImage radarImage;

	private static BufferedImage pitchBackgroundImage;

	private static BufferedImage netImage;

	private static BufferedImage darkNetImage;

	/**
	 * Per-instance badge images, rebuilt on every initialise call from the current match's teams,
	 * unlike the static images.
	 */
	BufferedImage homeTeamLargeBadgeImage;
	BufferedImage awayTeamLargeBadgeImage;
	BufferedImage homeTeamSmallBadgeImage;
	BufferedImage awayTeamSmallBadgeImage;

	private static BufferedImage[] ballRightFrames;
	private static BufferedImage[] ballSpritesFront;
	private static BufferedImage[] ballDiagFrames;
	private static BufferedImage[] ballSpritesRight;

	private static BufferedImage ballShadowImage;

	private static BufferedImage[] playerHighlightImages;

	private static BufferedImage[] cornerFlagImages;

	private static BufferedImage goldTexture;
	private static BufferedImage goldTexture3;

	private static BufferedImage marbleTexture;

	private static BufferedImage emptyKickImage;
	private static BufferedImage penaltyScoredSmallImage;
	private static BufferedImage missedKickImage;
	private static BufferedImage playButtonOnImage;
	private static BufferedImage pauseButtonOnImage;
	private static BufferedImage fastForwardOffImage;
	private static BufferedImage rewindOffImage;
	private static BufferedImage fastForwardActiveImage;
	private static BufferedImage rewindActiveImage;
	private static BufferedImage starImage;
	private static BufferedImage gradientPanelImage;
	private static BufferedImage replayLabelImage;
	private static BufferedImage highlightLabelImage;
	private static BufferedImage trophyImage;

	public static BufferedImage yellowCardImage;
	private static BufferedImage redCardImage;

	private static int radarScaleX;
	private static int radarScaleY;
	private static int radarBoxWidth;
	private static int radarBoxHeight;
	private static int radarDotSize;
	private static int radarDotRadius;
	private static Color highlightColor;
	private static Color awayDotColor;

	private static int badgeLeftX;
	private static int awayBadgeX;
	private static int badgeCentreX;
	private static int awayBadgeX2;

	/**
	 * Progress marker, public and static so other code can read it. Within one call it only
	 * increases: 0, 82, 85, 95, 97 and then 100.
	 */
	public static int loadStage = 0;

	/**
	 * Filled by initialise with a fade-in ramp followed by a fade-out ramp of SRC_OVER composites.
	 */
	private static final AlphaComposite[] fadeAlphas;

	public final void initialise() {
		// Load images
		try {
			// Reset at the start so a repeated initialise reports progress from zero again.
			loadStage = 0;
			try {

				if (!imagesLoaded) {

					int i;
					// First half ramps up from 0. For a length of 20, the half is 10 and i = 0..9
					// gives alpha 0.0, 0.1, ... 0.9.
					for (i = 0; i < fadeAlphas.length / 2; i++) {
						float value = i / (float) (fadeAlphas.length / 2);
						fadeAlphas[i] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, value);
					}
					// Second half ramps back down. With length 20, i = 10..19 gives (20 - i) / 10,
					// which is 1.0 falling to 0.1.
					for (i = fadeAlphas.length / 2; i < fadeAlphas.length; i++) {
						float value = (fadeAlphas.length - i) / (float) (fadeAlphas.length / 2);
						fadeAlphas[i] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, value);
					}

					pitchBackgroundImage = ImageUtils.loadImageDefault("Images/Pitch/grass_new.png");
					netImage = ImageUtils.loadImageDefault("Images/Pitch/net.png");
					darkNetImage = ImageUtils.loadImageDefault("Images/Pitch/net_dark.png");
				}

				// Load players
				logger.info("Memory Usage (before load players)");
				BrandonSoccer.logMemoryUsage();
				FrameTimer.start();
				// Player images are reloaded on every call, outside the imagesLoaded guard.
				PitchDrawingArea.loadPlayerImages();
				logger.info("loadPlayers() took: " + FrameTimer.elapsed() + "ms");
				logger.info("Memory Usage (after load players)");
				BrandonSoccer.logMemoryUsage();

				// Both highlight sources are copied into new compatible images through the
				// ImageUtils.alphaThirtyFive composite, which makes the stored highlights
				// translucent versions of the files.
				BufferedImage playerHighlightImageToUse = ImageUtils
						.loadImageDefault("Images/Player/player_highlighted_v4.png");
				BufferedImage playerHighlightImageToUse2 = ImageUtils
						.loadImageDefault("Images/Player/player_highlighted_v5.png");
				playerHighlightImages[0] = ImageUtils.createCompatibleImage2(
						playerHighlightImageToUse.getWidth(), playerHighlightImageToUse.getHeight(),
						playerHighlightImageToUse.getTransparency());
				playerHighlightImages[1] = ImageUtils.createCompatibleImage2(
						playerHighlightImageToUse2.getWidth(), playerHighlightImageToUse2.getHeight(),
						playerHighlightImageToUse2.getTransparency());
				// The drawing goes through getGraphics on the target image, so
				// playerHighlightImages[0] and [1] must already exist before this point.
				Graphics2D g2 = (Graphics2D) playerHighlightImages[0].getGraphics();
				g2.setComposite(ImageUtils.alphaThirtyFive);
				g2.drawImage(playerHighlightImageToUse, 0, 0, null);
				g2 = (Graphics2D) playerHighlightImages[1].getGraphics();
				g2.setComposite(ImageUtils.alphaThirtyFive);
				g2.drawImage(playerHighlightImageToUse2, 0, 0, null);

				if (!imagesLoaded) {

					// Four 25-frame ball animations. The file index is formatted with
					// fourDigitFormat to build each name under the Images/Ball/1 folder.
					ballRightFrames = new BufferedImage[25];
					ballSpritesFront = new BufferedImage[25];
					ballDiagFrames = new BufferedImage[25];
					ballSpritesRight = new BufferedImage[25];
					for (int i = 0; i < 25; i++) {
						// The right-camera frames are stored mirrored. ballSpritesRight is the
						// mirrored copy of each diagonal frame, so both diagonal directions come
						// from one set of files.
						ballRightFrames[i] = ImageUtils
								.flipHorizontal(ImageUtils.loadImageDefault("Images/Ball/" + 1 + "/cam_right/cam_right_"
										+ fourDigitFormat.format(i) + ".png"));

						ballSpritesFront[i] = ImageUtils
								.loadImageDefault("Images/Ball/" + 1 + "/cam_up/cam_up_" + fourDigitFormat.format(i) + ".png");
						ballDiagFrames[i] = ImageUtils.loadImageDefault(
								"Images/Ball/" + 1 + "/cam_up_diag/cam_up_diag_" + fourDigitFormat.format(i) + ".png");
						// Mirrored copy of the diagonal frame
						ballSpritesRight[i] = ImageUtils.flipHorizontal(ballDiagFrames[i]);

						// Below full speed, every frame is scaled by the same factor; for example,
						// 0.75 shrinks a 40-pixel frame to 30. At 1.0 or above the frames keep
						// their file size.
						if (GameState.animationSpeed < 1.0) {
							ballRightFrames[i] = ImageUtils.scaleUniform(ballRightFrames[i], GameState.animationSpeed);
							ballSpritesFront[i] = ImageUtils.scaleUniform(ballSpritesFront[i], GameState.animationSpeed);
							ballDiagFrames[i] = ImageUtils.scaleUniform(ballDiagFrames[i], GameState.animationSpeed);
							ballSpritesRight[i] = ImageUtils.scaleUniform(ballSpritesRight[i], GameState.animationSpeed);
						}
					}
				}

				// Checkpoint after the ball frames; the value is set even when the guarded block
				// was skipped.
				loadStage = 82;

				if (!imagesLoaded) {

					// The shadow is scaled with the same factor as the ball frames so the two stay
					// matched in size.
					ballShadowImage = ImageUtils.loadImageDefault("Images/Ball/ball_shadow_v2.png");

					if (GameState.animationSpeed < 1.0)
						ballShadowImage = ImageUtils.scaleUniform(ballShadowImage, GameState.animationSpeed);

					// Four corner flag images, read from flag_1 to flag_4 and resized smoothly to
					// 25 by 18.
					for (int i = 0; i < 4; i++) {
						cornerFlagImages[i] = ImageUtils
								.loadImageDefault("Images/Pitch/CornerFlag3/flag_" + (i + 1) + ".png");
						cornerFlagImages[i] = ImageUtils.resizeSmooth(cornerFlagImages[i], 25, 18, 3);
					}

					emptyKickImage = ImageUtils.loadImageDefault("Images/PenaltyShootOut/penalty_ball_small.png");
					penaltyScoredSmallImage = ImageUtils.loadImageDefault("Images/PenaltyShootOut/penalty_scored_small.png");
					missedKickImage = ImageUtils.loadImageDefault("Images/PenaltyShootOut/penalty_missed_small.png");
					marbleTexture = ImageUtils.loadImageDefault("Images/Textures/marble.jpg");
					goldTexture = ImageUtils.loadImageDefault("Images/Textures/gold.gif");
					goldTexture3 = ImageUtils.loadImageDefault("Images/Textures/gold3.jpg");
					yellowCardImage = ImageUtils.loadImageDefault("Images/Buttons/yellowcard3.png");
					redCardImage = ImageUtils.loadImageDefault("Images/Buttons/redcard3.png");
					playButtonOnImage = ImageUtils.loadImageDefault("Images/Buttons/play_on.png");
					pauseButtonOnImage = ImageUtils.loadImageDefault("Images/Buttons/pause_on.png");
					fastForwardOffImage = ImageUtils.loadImageDefault("Images/Buttons/fast_forward_off.png");
					rewindOffImage = ImageUtils.loadImageDefault("Images/Buttons/rewind_off.png");
					fastForwardActiveImage = ImageUtils.loadImageDefault("Images/Buttons/fast_forward_on.png");
					rewindActiveImage = ImageUtils.loadImageDefault("Images/Buttons/rewind_on.png");
					starImage = ImageUtils.loadImageDefault("Images/Buttons/star2.png");
					trophyImage = ImageUtils.loadImageDefault("Images/Buttons/default_trophy.png");
					// The trophy is stored with a shadow effect already applied, so it can be
					// drawn without further work.
					trophyImage = ImageEffects.applyShadow(trophyImage);
				}

				loadStage = 85;
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new PitchInitialisationException(ex.getMessage(), ex);
			}

			// Create the pitch
			logger.info("Memory Usage (before create pitch)");
			BrandonSoccer.logMemoryUsage();

			// The pitch is built on every call. Its 3000 by 4000 base size is scaled by
			// animationSpeed and truncated; at 0.5 it becomes 1500 by 2000.
			buildPitch((int) (3000.0 * GameState.animationSpeed), (int) (4000.0 * GameState.animationSpeed));

			logger.info("Memory Usage (after create pitch)");
			BrandonSoccer.logMemoryUsage();

			loadStage = 95;

			// Create the radar.

			if (imagesLoaded == false) {

				// Radar origin from the screen size. For 1920 by 1080, x = rint(1920 / 5.3) =
				// rint(362.26) = 362, and y = 1080 / 3 = 360 in integer division.
				int x = (int) (Math.rint(GameState.screenWidth / 5.3));
				(new StringBuilder("RADAR X: ")).append(x);
				int y = GameState.screenHeight / 3;
				final int locationX = x;
				// The origin is also written into GameState.hoveredIndex and selectedIndex, and
				// the radar layout below reads it back from there. In the example this gives
				// radarScaleX = 352 and radarScaleY = 350.
				GameState.hoveredIndex = x;
				final int locationY = y;
				GameState.selectedIndex = y;

				// Radar layout
				radarScaleX = GameState.hoveredIndex - 10;
				radarScaleY = GameState.selectedIndex - 10;
				radarBoxWidth = GameState.marginLeft + 5;
				radarBoxHeight = GameState.marginTop + 5;
				// A 6-pixel dot with a half-size radius of 3, integer-divided from the dot size.
				radarDotSize = 6;
				radarDotRadius = radarDotSize / 2;

				// Created only once, so the radar keeps the screen size it had on the first
				// initialise call.
				radarImage = PitchRenderer.createPanelImage(locationX, locationY, 75, 110, 5, 5, Color.black, null, false, 1);
			}

			loadStage = 97;

			// Add shadow to team badges
			final int bigBadgeSize = (int) (125 * GameState.animationSpeed);
			// Badge sizes scale with animationSpeed. At 0.8, large badges become 100 pixels and
			// small ones 80; at 1.0 they are 125 and 100.
			final int smallBadgeSize = (int) (100 * GameState.animationSpeed);

			// A team's custom badge is used when it has one, otherwise its standard badge. The
			// large badges get a bigger shadow (3, 5) than the small ones (2, 2).
			homeTeamLargeBadgeImage = ImageUtils.resizeImage(
					(GameState.currentMatch.teams[0].hasCustomBadge() ? GameState.currentMatch.teams[0].getCustomBadge() : GameState.currentMatch.teams[0].getBadge()), bigBadgeSize,
					bigBadgeSize, 3);
			homeTeamLargeBadgeImage = ImageUtils.addShadow(homeTeamLargeBadgeImage, 3, 5);
			awayTeamLargeBadgeImage = ImageUtils.resizeImage(
					(GameState.currentMatch.teams[1].hasCustomBadge() ? GameState.currentMatch.teams[1].getCustomBadge() : GameState.currentMatch.teams[1].getBadge()), bigBadgeSize,
					bigBadgeSize, 3);
			awayTeamLargeBadgeImage = ImageUtils.addShadow(awayTeamLargeBadgeImage, 3, 5);
			homeTeamSmallBadgeImage = ImageUtils.resizeImage(
					(GameState.currentMatch.teams[0].hasCustomBadge() ? GameState.currentMatch.teams[0].getCustomBadge() : GameState.currentMatch.teams[0].getBadge()), smallBadgeSize,
					smallBadgeSize, 3);
			homeTeamSmallBadgeImage = ImageUtils.addShadow(homeTeamSmallBadgeImage, 2, 2);
			awayTeamSmallBadgeImage = ImageUtils.resizeImage(
					(GameState.currentMatch.teams[1].hasCustomBadge() ? GameState.currentMatch.teams[1].getCustomBadge() : GameState.currentMatch.teams[1].getBadge()), smallBadgeSize,
					smallBadgeSize, 3);
			awayTeamSmallBadgeImage = ImageUtils.addShadow(awayTeamSmallBadgeImage, 2, 2);

			// All positions use the home small badge width w, measured after the shadow is added.
			// For screen width 1920 and w = 100: badgeLeftX = 1920 - 300 - 25 = 1595, awayBadgeX =
			// 1795, and badgeCentreX = 1595 + 300 / 2 = 1745. Because 3 * w is divided by 2 last,
			// an odd w such as 101 gives 303 / 2 = 151.
			badgeLeftX = (GameState.screenWidth - (3 * homeTeamSmallBadgeImage.getWidth())) - 25;
			awayBadgeX = badgeLeftX + (2 * homeTeamSmallBadgeImage.getWidth());
			badgeCentreX = badgeLeftX + (3 * homeTeamSmallBadgeImage.getWidth() / 2);
			awayBadgeX2 = badgeCentreX;

			// Radar dot colours come from colour 2 of each team's chosen kit.
			highlightColor = GameState.currentMatch.teams[0]
					.getKit(GameState.currentMatch.kitChoices[0]).getColour(2);

			awayDotColor = GameState.currentMatch.teams[1]
					.getKit(GameState.currentMatch.kitChoices[1]).getColour(2);

			// If both teams' colours are equal, the away colour is replaced so the dots can be
			// told apart. Kit style 1 uses the kit's colour 3; any other style uses its default
			// colour.
			if (highlightColor.equals(awayDotColor)) {
				if (GameState.currentMatch.teams[1]
						.getKit(GameState.currentMatch.kitChoices[1]).getStyle() == 1)
					awayDotColor = GameState.currentMatch.teams[1]
							.getKit(GameState.currentMatch.kitChoices[1]).getColour(3);
				else
					awayDotColor = GameState.currentMatch.teams[1]
							.getKit(GameState.currentMatch.kitChoices[1]).getDefaultColour();
			}

			// Build the gradient panel and the rotated replay and highlight labels
			if (!imagesLoaded) {
				// Create the gradient paint
				final GradientPaint gradient0 = new GradientPaint(0, 0, Color.white, 500, 75, Color.black, false);
				// Paint the rounded rectangle with the gradient
				gradientPanelImage = ImageUtils.createCompatibleImage2(500, 75, Transparency.TRANSLUCENT);
				Graphics2D g2 = gradientPanelImage.createGraphics();
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setColor(Color.white);
				g2.setComposite(ImageUtils.alphaHalf);
				g2.setPaint(gradient0);
				g2.fillRoundRect(0, 0, 500, 75, 74, 74);
				g2.dispose();

				// Each label is drawn on a 50 by 50 translucent image, replaced by the image that
				// renderLabel returns, and then rotated 270 degrees into an expanded image so the
				// text runs vertically.
				replayLabelImage = ImageUtils.createCompatibleImage2(50, 50, Transparency.TRANSLUCENT);
				replayLabelImage = Division.renderLabel((Graphics2D) replayLabelImage.getGraphics(), "replay",
						FontStyles.createFont(FontStyles.baseFont, 15, Font.PLAIN), true, Color.black, Color.white,
						Color.black, null, null, 2, 2);
				replayLabelImage = ImageUtils.rotateImageExpanded(replayLabelImage, 270.0);

				highlightLabelImage = ImageUtils.createCompatibleImage2(50, 50, Transparency.TRANSLUCENT);
				highlightLabelImage = Division.renderLabel((Graphics2D) highlightLabelImage.getGraphics(),
						"highlight", FontStyles.createFont(FontStyles.baseFont, 12, Font.PLAIN), true, Color.black,
						Color.white, Color.black, null, null, 2, 2);
				highlightLabelImage = ImageUtils.rotateImageExpanded(highlightLabelImage, 270.0);
			}

			loadStage = 100;

			// Scales pitch, player, goal and range sizes in GameState once by animationSpeed,
			// truncating each. At 0.5, a goalWidth of 200 becomes 100. The assetsLoaded guard
			// matters because GameState keeps these values: a second pass would halve them again,
			// to 50.
			if (GameState.animationSpeed < 1.0 && !assetsLoaded) {
				GameState.goalkeeperX = (int) (GameState.goalkeeperX * GameState.animationSpeed);
				GameState.kickoffX = (int) (GameState.kickoffX * GameState.animationSpeed);
				GameState.defenderWidth = (int) (GameState.defenderWidth * GameState.animationSpeed);
				GameState.defenderHeight = (int) (GameState.defenderHeight * GameState.animationSpeed);
				GameState.midfielderWidth = (int) (GameState.midfielderWidth * GameState.animationSpeed);
				GameState.midfielderHeight = (int) (GameState.midfielderHeight * GameState.animationSpeed);
				GameState.forwardWidth = (int) (GameState.forwardWidth * GameState.animationSpeed);
				GameState.forwardHeight = (int) (GameState.forwardHeight * GameState.animationSpeed);
				GameState.attackerWidth = (int) (GameState.attackerWidth * GameState.animationSpeed);
				GameState.attackerHeight = (int) (GameState.attackerHeight * GameState.animationSpeed);
				GameState.sweeperWidth = (int) (GameState.sweeperWidth * GameState.animationSpeed);
				GameState.sweeperHeight = (int) (GameState.sweeperHeight * GameState.animationSpeed);
				GameState.keeperWidth = (int) (GameState.keeperWidth * GameState.animationSpeed);
				GameState.keeperHeight = (int) (GameState.keeperHeight * GameState.animationSpeed);
				GameState.goalAreaWidth = (int) (GameState.goalAreaWidth * GameState.animationSpeed);
				GameState.goalAreaHeight = (int) (GameState.goalAreaHeight * GameState.animationSpeed);
				GameState.penaltyAreaWidth = (int) (GameState.penaltyAreaWidth * GameState.animationSpeed);
				GameState.penaltyAreaHeight = (int) (GameState.penaltyAreaHeight * GameState.animationSpeed);
				GameState.centreCircleRadius = (int) (GameState.centreCircleRadius * GameState.animationSpeed);
				GameState.penaltySpotDistance = (int) (GameState.penaltySpotDistance * GameState.animationSpeed);
				GameState.goalWidth = (int) (GameState.goalWidth * GameState.animationSpeed);
				GameState.goalDepth = (int) (GameState.goalDepth * GameState.animationSpeed);
				GameState.playerSize = (int) (GameState.playerSize * GameState.animationSpeed);
				GameState.goalkeeperSize = (int) (GameState.goalkeeperSize * GameState.animationSpeed);
				GameState.playerHalfSize = (int) (GameState.playerHalfSize * GameState.animationSpeed);
				GameState.passRange = (int) (GameState.passRange * GameState.animationSpeed);
				GameState.tackleRange = (int) (GameState.tackleRange * GameState.animationSpeed);
				GameState.kickDistance = (int) (GameState.kickDistance * GameState.animationSpeed);
				GameState.ballSize = (int) (GameState.ballSize * GameState.animationSpeed);
				assetsLoaded = true;
			}

			// Set only after every step above has succeeded. If a call fails, the guarded loads
			// run again on the next call.
			imagesLoaded = true;
		} catch (Throwable thrown) {
			// Every error, including the PitchInitialisationException thrown above, is handed to
			// rethrow, and whatever it returns is thrown.
			throw rethrow(thrown);
		}

	}
}
