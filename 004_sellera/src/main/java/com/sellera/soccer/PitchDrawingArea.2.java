package com.sellera.soccer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageEffects;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer2;
import com.sellera.utilities.TimerStack;

/**
 * Main drawing area for the game layer.
 */

public class PitchDrawingArea extends JPanel {
    private static Logger logger = Logger.getLogger(PitchDrawingArea.class.getName());
    private static final DecimalFormat twoDigitFormat = new DecimalFormat("00");
    private static long fpsSampleCount = 0L;
    private static final double sin45 = Math.sin(Math.toRadians(45.0));
    private static final DecimalFormat fourDigitFormat;
    private static final DecimalFormat silhouetteNumberFormat;
    private static boolean dimensionsScaled;
    private static boolean staticAssetsLoaded;
    private static BufferedImage radarImage;
    private static BufferedImage grassImage;
    private static BufferedImage netImage;
    private static BufferedImage darkNetImage;
    BufferedImage homeTeamLargeBadgeImage;
    BufferedImage awayTeamLargeBadgeImage;
    BufferedImage homeTeamSmallBadgeImage;
    BufferedImage awayTeamSmallBadgeImage;
    private static BufferedImage[] ballCamRightImages;
    private static BufferedImage[] ballCamUpImages;
    private static BufferedImage[] ballCamUpDiagImages;
    private static BufferedImage[] ballCamUpDiagAltImages;
    private static BufferedImage ballShadowImage;
    private static BufferedImage[] highlightedPlayerImages;
    private static BufferedImage[] highlightedPlayerOffImages;
    private static BufferedImage[] cornerFlagFrames;
    private static BufferedImage mirroredCameraImage;
    private static BufferedImage cameraImage;
    private static BufferedImage[][] cornerSpectatorFrames;
    private static BufferedImage[] silhouetteImages;
    private static int[] delays;
    private static int[] celebrationFlags;
    private static BufferedImage crowdRowImage;
    private static BufferedImage crowdBackgroundImage;
    private static BufferedImage goldTextureImage;
    private static BufferedImage marbleTextureImage;
    private static BufferedImage penaltyBallImage;
    private static BufferedImage penaltyScoredImage;
    private static BufferedImage penaltyMissedImage;
    private static BufferedImage playImage;
    private static BufferedImage pauseImage;
    private static BufferedImage fastForwardImage;
    private static BufferedImage rewindImage;
    private static BufferedImage fastForwardActiveImage;
    private static BufferedImage rewindActiveImage;
    private static BufferedImage starImage;
    private static BufferedImage gradientPanelImage;
    private static BufferedImage replayLabelImage;
    private static BufferedImage highlightLabelImage;
    private static BufferedImage trophyImage;
    private static BufferedImage yellowCardImage;
    private static BufferedImage redCardImage;
    private static BufferedImage emblemImage;
    private static BufferedImage emblemSourceImage;
    private BufferedImage supportingPostsImage;
    private static int radarBorderX;
    private static int radarBorderY;
    private static int radarBorderWidth;
    private static int radarBorderHeight;
    private static int badgeDotSize;
    private static int badgeDotRadius;
    private static Color homeKitColor;
    private static Color awayKitColor;
    private static BufferedImage homeBadgeDotImage;
    private static BufferedImage awayBadgeDotImage;
    private static BufferedImage homeBadgeSquareImage;
    private static BufferedImage awayBadgeSquareImage;
    private static BufferedImage ballMarkerImage;
    private static int homeBadgeX;
    private static int awayBadgeX;
    private static int badgeCenterLeftX;
    private static int badgeCenterRightX;
    private static final BasicStroke outlineStroke;
    public static int loadProgress; // percentage
    private static BufferedImage goldenBallIconImage;
    /**
     * Filled by loadAssets as a fade-in followed by a fade-out, so the length must be even.
     */
    private static final AlphaComposite[] fadeComposites;

    /**
     * Loads the images and layout for a match. Everything inside the staticAssetsLoaded guards is
     * shared by all instances and is built only on the first call that completes. Kit sprites, the
     * pitch, team badges, kit colour markers, grid cells and delays are rebuilt on every call,
     * because they depend on the current match. loadProgress steps through 0, 82, 85, 95, 97 and
     * 100.
     */
    public final void loadAssets() {
        try {
            loadProgress = 0;
            try {

                if (!staticAssetsLoaded) {
                    // first half fades in, second half fades out
                    for(int index = 0; index < fadeComposites.length / 2; ++index) {
                        // Rule 3 is AlphaComposite.SRC_OVER. The first half ramps alpha up from 0:
                        // with a length of 20, indices 0 to 9 get 0.0, 0.1 ... 0.9.
                        fadeComposites[index] = AlphaComposite.getInstance(3, (float)index / (float)(fadeComposites.length / 2));
                    }

                    for(int index = fadeComposites.length / 2; index < fadeComposites.length; ++index) {
                        // The second half ramps back down. With a length of 20, index 10 gets
                        // 10/10 = 1.0 and index 19 gets 1/10 = 0.1. With 21 entries the half is
                        // 10, so index 10 would get 11/10 = 1.1, which getInstance rejects.
                        float alpha = (float)(fadeComposites.length - index) / (float)(fadeComposites.length / 2);
                        fadeComposites[index] = AlphaComposite.getInstance(3, alpha);
                    }

                    grassImage = ImageUtils.loadResource("Images/Pitch/grass.png");
                    netImage = ImageUtils.loadResource("Images/Pitch/net.png");
                    darkNetImage = ImageUtils.loadResource("Images/Pitch/net_dark.png");
                    supportingPostsImage = ImageUtils.loadResource("Images/Pitch/supporting_post3.png");
                    supportingPostsImage = ImageEffects.createDoubleSlantedImage(supportingPostsImage);
                    cameraImage = ImageUtils.loadResource("Images/Pitch/camera.png");
                    mirroredCameraImage = ImageUtils.loadResource("Images/Pitch/camera.png");
                    mirroredCameraImage = ImageUtils.flipHorizontal(mirroredCameraImage);
                    // The shadow canvas is twice the camera's width and 1.25 times its height. The
                    // mirrored copy is flipped before its shadow is added, so each camera gets its
                    // shadow built around its own pose.
                    cameraImage = ImageEffects.createShadowImage(cameraImage, (int)((double)cameraImage.getWidth() * 2.0D), (int)((double)cameraImage.getHeight() * 1.25D), 73, 15);
                    mirroredCameraImage = ImageEffects.createShadowImage(mirroredCameraImage, (int)((double)mirroredCameraImage.getWidth() * 2.0D), (int)((double)mirroredCameraImage.getHeight() * 1.25D), 73, 15);
                    TimerStack.startTimer();
                    int spectatorSpriteRowCount = 0;
                    int spriteSheetRow = 0;
                    // Frame cells are 120 by 126 at zoom 1.0, rounded to the nearest pixel. At
                    // zoom 0.8 that is 96 by 101 (100.8 rounded).
                    int frameWidth = (int)Math.rint(120.0D * GameState.zoomLevel);
                    int frameHeight = (int)Math.rint(126.0D * GameState.zoomLevel);
                    BufferedImage spectatorSpriteSheet = ImageUtils.loadResourceUnconverted("Images/Pitch/stewards_new.png", false);
                    // In graphics mode 2 the whole sheet is shrunk to 80% before any frames are
                    // cut from it.
                    if(GameState.graphicsMode == 2) {
                        TimerStack.startTimer();
                        spectatorSpriteSheet = ImageUtils.resizeProgressive(spectatorSpriteSheet, (int)Math.rint((double)spectatorSpriteSheet.getWidth() * 0.8D), (int)Math.rint((double)spectatorSpriteSheet.getHeight() * 0.8D), 3);
                        logger.debug("Stewards Low-Res Resize: " + TimerStack.stopTimer() + "ms");
                    }

                    // columns 5 to 7 mirror columns 3 to 1
                    for(int spectatorCol = 0; spectatorCol < 8; ++spectatorCol) {
                        for(int spectatorRow = 0; spectatorRow < 23; ++spectatorRow) {
                            // Columns 5, 6 and 7 are horizontal mirrors of columns 3, 2 and 1. The
                            // outer loop runs column by column, so columns 1 to 3 are complete
                            // before they are mirrored. Swapping the loop order would flip frames
                            // that are still null.
                            if(spectatorCol == 5) {
                                cornerSpectatorFrames[spectatorCol][spectatorRow] = ImageUtils.flipHorizontal(cornerSpectatorFrames[3][spectatorRow]);
                            } else if(spectatorCol == 6) {
                                cornerSpectatorFrames[spectatorCol][spectatorRow] = ImageUtils.flipHorizontal(cornerSpectatorFrames[2][spectatorRow]);
                            } else if(spectatorCol == 7) {
                                cornerSpectatorFrames[spectatorCol][spectatorRow] = ImageUtils.flipHorizontal(cornerSpectatorFrames[1][spectatorRow]);
                            } else {
                                cornerSpectatorFrames[spectatorCol][spectatorRow] = ImageUtils.createCompatibleImage2(frameWidth, frameHeight, 3);
                                Graphics2D graphics = cornerSpectatorFrames[spectatorCol][spectatorRow].createGraphics();
                                // The sheet holds 10 frames per row, and the counter advances for
                                // every cell, so cell (col, row) reads sheet frame col * 23 + row.
                                // Column 1, row 0 is frame 23: x offset 3 frame widths, y offset 2
                                // frame heights. The highest frame read is column 4, row 22, which
                                // is frame 114 on sheet row 11.
                                int frameOffsetX = spectatorSpriteRowCount % 10 * frameWidth;
                                int frameOffsetY = spriteSheetRow * frameHeight;
                                graphics.drawImage(spectatorSpriteSheet, 0, 0, frameWidth, frameHeight, frameOffsetX, frameOffsetY, frameOffsetX + frameWidth, frameOffsetY + frameHeight, null);
                            }

                            ++spectatorSpriteRowCount;
                            if(spectatorSpriteRowCount % 10 == 0) {
                                ++spriteSheetRow;
                            }
                        }
                    }

                    for(int col = 0; col < 8; ++col) {
                        for(int row = 0; row < 23; ++row) {
                            // The slant is applied after mirroring. Mirrored columns are therefore
                            // flipped from unslanted frames, and every column is slanted the same
                            // way.
                            cornerSpectatorFrames[col][row] = ImageEffects.createOffsetSlantedImage(cornerSpectatorFrames[col][row]);
                        }
                    }

                    // The sheet is only needed for slicing. Its resources are released and a
                    // collection is requested before the silhouette and crowd images are loaded.
                    spectatorSpriteSheet.flush();
                    System.gc();

                    for(int index = 0; index < silhouetteImages.length; ++index) {
                        // File numbers are one-based: index 0 reads silhouette number 1.
                        silhouetteImages[index] = ImageUtils.loadResource("Images/Pitch/Silhouette/silhouette-" + silhouetteNumberFormat.format(index + 1) + ".png");
                    }

                    crowdBackgroundImage = ImageUtils.loadResource("Images/Pitch/stairs.png");
                    crowdRowImage = ImageUtils.loadResource("Images/Pitch/seats.png");
                    // The crowd images are scaled at every zoom level. The ball images, by
                    // contrast, are only ever scaled down.
                    crowdBackgroundImage = ImageUtils.scaleByFactor(crowdBackgroundImage, GameState.zoomLevel);
                    crowdRowImage = ImageUtils.scaleByFactor(crowdRowImage, GameState.zoomLevel);
                    logger.info("loadStadium() took: " + TimerStack.stopTimer() + "ms");
                    BufferedImage highlightedV4 = ImageUtils.loadResource("Images/Player/player_highlighted_v4.png");
                    BufferedImage highlightedV5 = ImageUtils.loadResource("Images/Player/player_highlighted_v5.png");
                    // Each highlight image is redrawn at ALPHA_035 onto a blank image of the same
                    // size and transparency. The stored images are therefore already faded and
                    // need no composite when drawn. Index 0 holds the v4 image and index 1 the v5
                    // image.
                    highlightedPlayerImages[0] = ImageUtils.createCompatibleImage2(highlightedV4.getWidth(), highlightedV4.getHeight(), highlightedV4.getTransparency());
                    highlightedPlayerImages[1] = ImageUtils.createCompatibleImage2(highlightedV5.getWidth(), highlightedV5.getHeight(), highlightedV5.getTransparency());
                    Graphics2D highlightGraphics;
                    (highlightGraphics = (Graphics2D)highlightedPlayerImages[0].getGraphics()).setComposite(ImageUtils.ALPHA_035);
                    highlightGraphics.drawImage(highlightedV4, 0, 0, null);
                    (highlightGraphics = (Graphics2D)highlightedPlayerImages[1].getGraphics()).setComposite(ImageUtils.ALPHA_035);
                    highlightGraphics.drawImage(highlightedV5, 0, 0, null);
                    BufferedImage highlightedV4Off = ImageUtils.loadResource("Images/Player/player_highlighted_v4_off.png");
                    BufferedImage highlightedV5Off = ImageUtils.loadResource("Images/Player/player_highlighted_v5_off.png");
                    highlightedPlayerOffImages[0] = ImageUtils.createCompatibleImage2(highlightedV4Off.getWidth(), highlightedV4Off.getHeight(), highlightedV4Off.getTransparency());
                    highlightedPlayerOffImages[1] = ImageUtils.createCompatibleImage2(highlightedV5Off.getWidth(), highlightedV5Off.getHeight(), highlightedV5Off.getTransparency());
                    (highlightGraphics = (Graphics2D)highlightedPlayerOffImages[0].getGraphics()).setComposite(ImageUtils.ALPHA_035);
                    highlightGraphics.drawImage(highlightedV4Off, 0, 0, null);
                    (highlightGraphics = (Graphics2D)highlightedPlayerOffImages[1].getGraphics()).setComposite(ImageUtils.ALPHA_035);
                    highlightGraphics.drawImage(highlightedV5Off, 0, 0, null);
                }

                logger.info("Memory Usage (before load players)");
                AwesomeSoccerWorld.logMemoryUsage();
                TimerStack.startTimer();
                // Kit sprites are loaded on every call, outside the static guard, since they
                // depend on the teams in the current match.
                loadKitSprites();
                logger.info("loadPlayersAndFans() took: " + TimerStack.stopTimer() + "ms");
                logger.info("Memory Usage (after load players and fans)");
                AwesomeSoccerWorld.logMemoryUsage();

                if (!staticAssetsLoaded) {
                    ballCamRightImages = new BufferedImage[25];
                    ballCamUpImages = new BufferedImage[25];
                    ballCamUpDiagImages = new BufferedImage[25];
                    ballCamUpDiagAltImages = new BufferedImage[25];

                    for(int frame = 0; frame < 25; ++frame) {
                        // The cam_right frames are stored mirrored, and the alternate diagonal set
                        // is a mirror of the diagonal set. Three sequences of 25 files thus give
                        // four directions.
                        ballCamRightImages[frame] = ImageUtils.flipHorizontal(ImageUtils.loadResource(new StringBuilder().append("Images/Ball/").append("1")
                                .append("/cam_right/cam_right_").append(fourDigitFormat.format(frame)).append(".png").toString()));
                        ballCamUpImages[frame] = ImageUtils.loadResource(new StringBuilder().append("Images/Ball/").append("1").append("/cam_up/cam_up_")
                                .append(fourDigitFormat.format(frame)).append(".png").toString());
                        ballCamUpDiagImages[frame] = ImageUtils.loadResource(new StringBuilder().append("Images/Ball/").append("1").append("/cam_up_diag/cam_up_diag_")
                                .append(fourDigitFormat.format(frame)).append(".png").toString());
                        ballCamUpDiagAltImages[frame] = ImageUtils.flipHorizontal(ballCamUpDiagImages[frame]);
                        // Ball images are only scaled when zooming out; at zoom 1.0 or above they
                        // stay at source size.
                        if(GameState.zoomLevel < 1.0D) {
                            ballCamRightImages[frame] = ImageUtils.scaleByFactor(ballCamRightImages[frame], GameState.zoomLevel);
                            ballCamUpImages[frame] = ImageUtils.scaleByFactor(ballCamUpImages[frame], GameState.zoomLevel);
                            ballCamUpDiagImages[frame] = ImageUtils.scaleByFactor(ballCamUpDiagImages[frame], GameState.zoomLevel);
                            ballCamUpDiagAltImages[frame] = ImageUtils.scaleByFactor(ballCamUpDiagAltImages[frame], GameState.zoomLevel);
                        }
                    }
                }

                loadProgress = 82;

                if (!staticAssetsLoaded) {
                    ballShadowImage = ImageUtils.loadResource("Images/Ball/ball_shadow_v2.png");
                    if(GameState.zoomLevel < 1.0D) {
                        ballShadowImage = ImageUtils.scaleByFactor(ballShadowImage, GameState.zoomLevel);
                    }

                    for(int frame = 0; frame < 25; ++frame) {
                        // Only every second flag file is used: frame 0 reads file 0, frame 1 reads
                        // file 2, and frame 24 reads file 48.
                        cornerFlagFrames[frame] = ImageUtils.loadResource("Images/Pitch/CornerFlag/flag_" + fourDigitFormat.format(frame << 1) + ".png");
                    }

                    penaltyBallImage = ImageUtils.loadResource("Images/PenaltyShootOut/penalty_ball_small.png");
                    penaltyScoredImage = ImageUtils.loadResource("Images/PenaltyShootOut/penalty_scored_small.png");
                    penaltyMissedImage = ImageUtils.loadResource("Images/PenaltyShootOut/penalty_missed_small.png");
                    marbleTextureImage = ImageUtils.loadResource("Images/Textures/marble.jpg");
                    goldTextureImage = ImageUtils.loadResource("Images/Textures/gold3.jpg");
                    yellowCardImage = ImageUtils.loadResource("Images/Buttons/yellowcard3.png");
                    redCardImage = ImageUtils.loadResource("Images/Buttons/redcard3.png");
                    emblemSourceImage = ImageUtils.loadResource("Images/Buttons/emblem_1.png");
                    // The source emblem is kept alongside the 75 by 75 copy.
                    emblemImage = ImageUtils.resizeProgressive(emblemSourceImage, 75, 75, 3);
                    goldenBallIconImage = ImageUtils.loadResource("Images/Buttons/golden_ball_icon.png");
                    playImage = ImageUtils.loadResource("Images/Buttons/play_on.png");
                    pauseImage = ImageUtils.loadResource("Images/Buttons/pause_on.png");
                    fastForwardImage = ImageUtils.loadResource("Images/Buttons/fast_forward_off.png");
                    rewindImage = ImageUtils.loadResource("Images/Buttons/rewind_off.png");
                    fastForwardActiveImage = ImageUtils.loadResource("Images/Buttons/fast_forward_on.png");
                    rewindActiveImage = ImageUtils.loadResource("Images/Buttons/rewind_on.png");
                    starImage = ImageUtils.loadResource("Images/Buttons/star2.png");
                    trophyImage = ImageUtils.loadResource("Images/Buttons/default_trophy.png");
                    trophyImage = ImageEffects.createSlantedImage(trophyImage);
                }

                loadProgress = 85;
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new PitchInitialisationException(ex.getMessage(), ex);
            }

            logger.info("Memory Usage (before create pitch)");
            AwesomeSoccerWorld.logMemoryUsage();
            // The pitch is rebuilt on every call at 3000 by 4000 scaled by zoom; at zoom 0.75 that
            // is 2250 by 3000.
            buildPitch((int) (3000 * GameState.zoomLevel), (int) (4000 * GameState.zoomLevel));

            logger.info("Memory Usage (after create pitch)");
            AwesomeSoccerWorld.logMemoryUsage();
            loadProgress = 95;

            if (!staticAssetsLoaded) {
                // Radar placement is computed only on the first load, so a later change to the
                // screen size is not picked up here. For a 1920 by 1080 screen, radarX is 1920 /
                // 5.3 = 362.3, rounded to 362, and radarY is 1080 / 3 = 360.
                int radarX = (int) Math.rint(GameState.screenWidth / 5.3);
                new StringBuilder().append("RADAR X: ").append(radarX);
                int radarY = GameState.screenHeight / 3;
                GameState.radarX = radarX;
                GameState.radarY = radarY;
                // The border starts 10 pixels above and to the left of the radar and is 5 pixels
                // larger than one cell.
                radarBorderX = GameState.radarX - 10;
                radarBorderY = GameState.radarY - 10;
                radarBorderWidth = GameState.cellWidth + 5;
                radarBorderHeight = GameState.cellHeight + 5;
                badgeDotSize = 6;
                badgeDotRadius = badgeDotSize / 2;
                radarImage = PanelRenderer.createPanelImage(radarX, radarY, 75, 110, 5, 5, Color.black, null, false, 1);
            }

            loadProgress = 97;
            // Large and small badges are 125 and 100 pixels at zoom 1.0, and 100 and 80 at zoom
            // 0.8. A custom badge takes precedence over the team's standard badge. teams[0] feeds
            // the home images and teams[1] the away images.
            int largeBadgeSize = (int) (125.0D * GameState.zoomLevel);
            int smallBadgeSize = (int) (100.0D * GameState.zoomLevel);
            homeTeamLargeBadgeImage = ImageUtils.scaleToSize(GameState.match.teams[0].hasCustomBadge() ? GameState.match.teams[0].getCustomBadgeImage() : GameState.match.teams[0].getBadgeImage(), largeBadgeSize, largeBadgeSize, 3);
            homeTeamLargeBadgeImage = ImageUtils.addDropShadow(homeTeamLargeBadgeImage, 3, 5);
            awayTeamLargeBadgeImage = ImageUtils.scaleToSize(GameState.match.teams[1].hasCustomBadge() ? GameState.match.teams[1].getCustomBadgeImage() : GameState.match.teams[1].getBadgeImage(), largeBadgeSize, largeBadgeSize, 3);
            awayTeamLargeBadgeImage = ImageUtils.addDropShadow(awayTeamLargeBadgeImage, 3, 5);
            homeTeamSmallBadgeImage = ImageUtils.scaleToSize(GameState.match.teams[0].hasCustomBadge() ? GameState.match.teams[0].getCustomBadgeImage() : GameState.match.teams[0].getBadgeImage(), smallBadgeSize, smallBadgeSize, 3);
            homeTeamSmallBadgeImage = ImageUtils.addDropShadow(homeTeamSmallBadgeImage, 2, 2);
            awayTeamSmallBadgeImage = ImageUtils.scaleToSize(GameState.match.teams[1].hasCustomBadge() ? GameState.match.teams[1].getCustomBadgeImage() : GameState.match.teams[1].getBadgeImage(), smallBadgeSize, smallBadgeSize, 3);
            awayTeamSmallBadgeImage = ImageUtils.addDropShadow(awayTeamSmallBadgeImage, 2, 2);
            // Both teams' positions use w, the width of the shadowed home small badge. With a 1920
            // screen and w = 100, homeBadgeX is 1920 - 300 - 40 = 1580. awayBadgeX is 1580 + 200 +
            // 30 = 1810, and both centre values are 1580 + 150 + 15 = 1745.
            awayBadgeX = (homeBadgeX = GameState.screenWidth - 3 * homeTeamSmallBadgeImage.getWidth() - 10 - 15 - 15);
            awayBadgeX += 2 * homeTeamSmallBadgeImage.getWidth() + 30;
            badgeCenterRightX = badgeCenterLeftX = homeBadgeX + 3 * homeTeamSmallBadgeImage.getWidth() / 2 + 15;
            // Colour index 2 of each team's selected kit is used for its markers.
            homeKitColor = GameState.match.teams[0].getKit(GameState.match.selectedKits[0]).getColor(2);
            awayKitColor = GameState.match.teams[1].getKit(GameState.match.selectedKits[1]).getColor(2);
            // keep the two teams distinguishable when their colours clash
            if (homeKitColor.equals(awayKitColor)) {
                // Only an exact colour match counts as a clash, and only the away colour changes.
                // Kit style 1 switches to colour index 3; other styles switch to the primary
                // colour. The replacement is not compared with the home colour again.
                if (GameState.match.teams[1].getKit(GameState.match.selectedKits[1]).getStyle() == 1) {
                    awayKitColor = GameState.match.teams[1].getKit(GameState.match.selectedKits[1]).getColor(3);
                } else {
                    awayKitColor = GameState.match.teams[1].getKit(GameState.match.selectedKits[1]).getPrimaryColor();
                }
            }

            homeBadgeDotImage = ImageUtils.createCompatibleImage2(badgeDotSize, badgeDotSize, 3);
            homeBadgeSquareImage = ImageUtils.createCompatibleImage2(badgeDotSize + 3, badgeDotSize + 3, 3);
            awayBadgeDotImage = ImageUtils.createCompatibleImage2(badgeDotSize, badgeDotSize, 3);
            awayBadgeSquareImage = ImageUtils.createCompatibleImage2(badgeDotSize + 3, badgeDotSize + 3, 3);
            ballMarkerImage = ImageUtils.createCompatibleImage2(4, 4, 3);
            Graphics2D g;
            (g = homeBadgeDotImage.createGraphics()).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setStroke(outlineStroke);
            g.setColor(homeKitColor);
            g.fillOval(0, 0, badgeDotSize, badgeDotSize);
            (g = homeBadgeSquareImage.createGraphics()).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setStroke(outlineStroke);
            g.setColor(homeKitColor);
            g.fillRect(0, 0, badgeDotSize + 2, badgeDotSize + 2);
            g.setColor(Color.black);
            // drawRect with width 8 touches columns 0 to 8. That is why the square images are
            // badgeDotSize + 3 = 9 pixels; a canvas of 8 would lose the right and bottom edges of
            // the outline.
            g.drawRect(0, 0, badgeDotSize + 2, badgeDotSize + 2);
            (g = awayBadgeDotImage.createGraphics()).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setStroke(outlineStroke);
            g.setColor(awayKitColor);
            g.fillOval(0, 0, badgeDotSize, badgeDotSize);
            (g = awayBadgeSquareImage.createGraphics()).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setStroke(outlineStroke);
            g.setColor(awayKitColor);
            g.fillRect(0, 0, badgeDotSize + 2, badgeDotSize + 2);
            g.setColor(Color.black);
            g.drawRect(0, 0, badgeDotSize + 2, badgeDotSize + 2);
            (g = ballMarkerImage.createGraphics()).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setStroke(outlineStroke);
            g.setColor(Color.white);
            g.fillOval(0, 0, 4, 4);

            if (!staticAssetsLoaded) {
                // The gradient runs from white at the top left to black at the bottom right corner
                // of the 500 by 75 panel, painted at half opacity.
                GradientPaint gradient = new GradientPaint(0.0F, 0.0F, Color.white, 500.0F, 75.0F, Color.black);
                gradientPanelImage = ImageUtils.createCompatibleImage2(500, 75, 3);
                (g = gradientPanelImage.createGraphics()).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g.setColor(Color.white);
                g.setComposite(ImageUtils.ALPHA_05);
                g.setPaint(gradient);
                // An arc size of 74 on a 75 pixel high panel gives almost semicircular ends.
                g.fillRoundRect(0, 0, 500, 75, 74, 74);
                g.dispose();
                replayLabelImage = ImageUtils.createCompatibleImage2(50, 50, 3);
                // The 50 by 50 image only supplies a Graphics context to createTextImage, whose
                // result replaces it. The 270 degree turn then stands the label on its side.
                replayLabelImage = TextRenderer2.createTextImage((Graphics2D) replayLabelImage.getGraphics(), "replay", FontLibrary.deriveStyledFont(FontLibrary.smallFont, 15, 0), true, Color.black, Color.white, Color.black, null, null, 2, 2);
                replayLabelImage = ImageUtils.rotateImageExpanded(replayLabelImage, 270.0D);
                highlightLabelImage = ImageUtils.createCompatibleImage2(50, 50, 3);
                highlightLabelImage = TextRenderer2.createTextImage((Graphics2D) highlightLabelImage.getGraphics(), "highlight", FontLibrary.deriveStyledFont(FontLibrary.smallFont, 12, 0), true, Color.black, Color.white, Color.black, null, null, 2, 2);
                highlightLabelImage = ImageUtils.rotateImageExpanded(highlightLabelImage, 270.0D);
            }

            // Progress reaches 100 before the grid cells, delays and layout scaling below are set
            // up. A reader polling loadProgress can therefore see 100 while this method is still
            // running.
            loadProgress = 100;
            int gridRowCount;
            int gridColCount;
            for(gridRowCount = 0; gridRowCount < GameState.gridRows; ++gridRowCount) {
                for(gridColCount = 0; gridColCount < GameState.gridCols; ++gridColCount) {
                    // Every call replaces all grid cells with fresh animators.
                    GameState.gridCells[gridRowCount][gridColCount] = new PlayerAnimator();
                    GameState.gridCells[gridRowCount][gridColCount].setIndex(MathHelper.randomInt(1));
                    // A cell is flagged only if four coinFlip calls in a row return false;
                    // evaluation stops at the first true. Row 0 is flagged regardless, just below.
                    if(!MathHelper.coinFlip() && !MathHelper.coinFlip() && !MathHelper.coinFlip() && !MathHelper.coinFlip()) {
                        GameState.gridCells[gridRowCount][gridColCount].setFlagged(true);
                    } else {
                        GameState.gridCells[gridRowCount][gridColCount].setFlagged(false);
                    }

                    if(gridRowCount == 0) {
                        GameState.gridCells[gridRowCount][gridColCount].setFlagged(true);
                    }
                }
            }

            // Only the first 30 entries are set, so both arrays need at least 30 entries. Each
            // delay is 43 plus randomInt(3).
            for(gridRowCount = 0; gridRowCount < 30; ++gridRowCount) {
                delays[gridRowCount] = 43 + MathHelper.randomInt(3);
                celebrationFlags[gridRowCount] = 1;
            }

            // scale the layout dimensions once for reduced zoom levels
            if (GameState.zoomLevel < 1.0D && !dimensionsScaled) {
                // The dimensionsScaled flag matters because these GameState sizes are shared.
                // Without it, every further load would shrink them again. Each value is truncated:
                // 45 at zoom 0.75 becomes 33.
                GameState.kickoffTimer = (int) ((double) GameState.kickoffTimer * GameState.zoomLevel);
                GameState.penaltyOffset = (int) ((double) GameState.penaltyOffset * GameState.zoomLevel);
                GameState.slot1Width = (int) ((double) GameState.slot1Width * GameState.zoomLevel);
                GameState.slot1Height = (int) ((double) GameState.slot1Height * GameState.zoomLevel);
                GameState.slot2Width = (int) ((double) GameState.slot2Width * GameState.zoomLevel);
                GameState.slot2Height = (int) ((double) GameState.slot2Height * GameState.zoomLevel);
                GameState.slot3Width = (int) ((double) GameState.slot3Width * GameState.zoomLevel);
                GameState.slot3Height = (int) ((double) GameState.slot3Height * GameState.zoomLevel);
                GameState.slot4Width = (int) ((double) GameState.slot4Width * GameState.zoomLevel);
                GameState.slot4Height = (int) ((double) GameState.slot4Height * GameState.zoomLevel);
                GameState.slot5Width = (int) ((double) GameState.slot5Width * GameState.zoomLevel);
                GameState.slot5Height = (int) ((double) GameState.slot5Height * GameState.zoomLevel);
                GameState.slot6Width = (int) ((double) GameState.slot6Width * GameState.zoomLevel);
                GameState.slot6Height = (int) ((double) GameState.slot6Height * GameState.zoomLevel);
                GameState.slot7Width  = (int) ((double) GameState.slot7Width * GameState.zoomLevel);
                GameState.slot7Height = (int) ((double) GameState.slot7Height * GameState.zoomLevel);
                GameState.slot8Width  = (int) ((double) GameState.slot8Width * GameState.zoomLevel);
                GameState.slot8Height = (int) ((double) GameState.slot8Height * GameState.zoomLevel);
                GameState.slot9Width  = (int) ((double) GameState.slot9Width * GameState.zoomLevel);
                GameState.slot9Height = (int) ((double) GameState.slot9Height * GameState.zoomLevel);
                GameState.slot10Width = (int) ((double) GameState.slot10Width * GameState.zoomLevel);
                GameState.slot10Height= (int) ((double) GameState.slot10Height * GameState.zoomLevel);
                GameState.slot11Width = (int) ((double) GameState.slot11Width * GameState.zoomLevel);
                GameState.slot11Height= (int) ((double) GameState.slot11Height * GameState.zoomLevel);
                GameState.slot12Width = (int) ((double) GameState.slot12Width * GameState.zoomLevel);
                GameState.slot12Height= (int) ((double) GameState.slot12Height * GameState.zoomLevel);
                // Radius, diameter and half radius are scaled separately, so their ratios can
                // drift. At zoom 0.5, a radius of 15 becomes 7 while a diameter of 30 becomes 15.
                GameState.playerRadius = (int) ((double) GameState.playerRadius * GameState.zoomLevel);
                GameState.playerDiameter = (int) ((double) GameState.playerDiameter * GameState.zoomLevel);
                GameState.playerHalfRadius = (int) ((double) GameState.playerHalfRadius * GameState.zoomLevel);
                GameState.goalWidth = (int) ((double) GameState.goalWidth * GameState.zoomLevel);
                GameState.goalHeight = (int) ((double) GameState.goalHeight * GameState.zoomLevel);
                GameState.pitchMarginX = (int) ((double) GameState.pitchMarginX * GameState.zoomLevel);
                GameState.pitchMarginY = (int) ((double) GameState.pitchMarginY * GameState.zoomLevel);
                dimensionsScaled = true;
            }

            // This is set only after everything above has run, so a failure anywhere leaves the
            // shared assets to be loaded again on the next call.
            staticAssetsLoaded = true;
        } catch (Throwable thrown) {
            // Every other Throwable leaves the method unchecked; the throw keyword tells the
            // compiler that this path ends here.
            throw rethrowUnchecked(thrown);
        }
    }

}
