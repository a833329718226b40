/*
 * Renders a soccer match frame onto Swing graphics: a radar overview of player dots and the
 * cursor, animated corner flags, the top goal's netting and posts, every player sprite with its
 * name, the ball with its shadow, and arrows pointing at off-screen selected players, plus a
 * champions screen. Drawing reads view offsets, ball state and the per-player rendering records
 * from a Frame, with layout constants from GameState. The sprite tables are static and are indexed
 * by team, kit and animation frame, so they must be filled before any draw method runs.
 * drawPlayers decides the stacking order, calling drawBall at the point where the ball belongs
 * among the netting and the players. The corner flag frame counter and the cached champions images
 * persist between calls.
 */
package com.sellera.soccer;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import com.sellera.buttons.ImageLabeler;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer;

/**
 * Swing panel whose image tables and radar layout values are static, so every instance shares
 * them; only the corner flag frame, the goal positions and the goal images belong to each
 * instance.
 */
public class PitchDrawingArea extends JPanel {

    private static int animationTick = 0;
    private static int animationCycle = 0;
    /**
     * Precomputed once for drawBall, which shifts the shadow diagonally by the ball's height. Both
     * values are about 0.7071, so a height of 10 moves the shadow 7 pixels right and 7 pixels up.
     */
    private static final double sin45Degrees = Math.sin(Math.toRadians(45));
    private static final double cos45Degrees = Math.cos(Math.toRadians(45));

    private static BufferedImage pitchBackgroundImage;

    private static BufferedImage centreCircleImage2;

    private static BufferedImage ballShadowBaseImage;

    private static int lastHomeKit;
    private static int lastAwayKit;

    private static String defaultFontName;

    /**
     * Outfield animation tables indexed [team][kit][frame], as read in drawPlayers; the standing
     * table is only ever read at frame 0.
     */
    private static BufferedImage[][][] standingFrames;
    private static BufferedImage[][][] runningFrames;
    private static BufferedImage[][][] kickingFrames;
    private static BufferedImage[][][] divingFrames;
    private static BufferedImage[][][] fallingFrames;
    private static BufferedImage[][][] celebrationFrames;
    private static BufferedImage[][][] celebratingFrames;
    private static BufferedImage[][][] goalkeeperFrames;
    private static BufferedImage[][][] playerFallSprites;
    private static BufferedImage[][][] defeatedFrames;
    private static BufferedImage[][][] gettingUpFrames;
    /**
     * Two-dimensional tables indexed [kit][frame]; drawPlayers draws the number-0 player from
     * ballFrames (default pose, frame 0), goalkeeperRunningFrames (running) and crowdFrames
     * (posing, frame 0).
     */
    private static BufferedImage[][] ballFrames;
    private static BufferedImage[][] goalkeeperRunningFrames;
    private static BufferedImage[][] crowdFrames;
    /**
     * One-dimensional tables indexed by the keeper frame during a dive. drawPlayers picks among
     * eight of these by dive direction, by whether the ball's y is below GameState.awayFouls, and
     * by the catching flag.
     */
    private static BufferedImage[] ballFrames2;
    private static BufferedImage[] farHomeSprites;
    private static BufferedImage[] flagImages;
    private static BufferedImage[] arrowImages;
    private static BufferedImage[] badgeImages;
    private static BufferedImage[] farHomeNightSprites;
    private static BufferedImage[] cardImages;
    private static BufferedImage[] bannerImages;

    /**
     * Ball sprites indexed by ball frame; drawBall chooses one of these four tables from the
     * ball's direction value.
     */
    private static BufferedImage[] ballRightFrames;
    private static BufferedImage[] ballSpritesFront;
    private static BufferedImage[] ballSpritesLeft;
    private static BufferedImage[] ballSpritesRight;

    private static BufferedImage ballShadowImage;
    /**
     * Indexed by team number; drawPlayers centres every team's image using element 0's width and
     * height, so all entries need the same size.
     */
    private static BufferedImage[] playerHighlightImages;

    /**
     * Three animation frames cycled by drawCornerFlags; element 0's height is used to set each
     * flag's base on its corner point.
     */
    private static BufferedImage[] cornerFlagImages;

    private static BufferedImage[] advertImages;

    private static BufferedImage ballImage;
    private static BufferedImage ballShadowImage2;

    private static BufferedImage leftUpperHoarding, leftLowerHoarding;

    private static BufferedImage clockImage;
    private static BufferedImage bottomHoardingFront, bottomHoardingBack;

    private static BufferedImage ballSpotImage;

    private static BufferedImage goldTexture3;

    private static BufferedImage centreCircleImage;

    private static BufferedImage emptyKickImage;
    private static BufferedImage aftertouchTutorialImage;

    /**
     * Stays null until drawChampionsScreen builds it; being non-null is what makes later calls
     * skip the build.
     */
    private static BufferedImage championsBanner;

    /**
     * Screen-sized final image of the champions screen, blitted on every drawChampionsScreen call.
     */
    private static BufferedImage auxiliaryImage;

    /**
     * Advances by one every 400 ms in drawCornerFlags and wraps after 2, giving frames 0, 1, 2.
     * The timestamp is static while the frame index is per instance.
     */
    private int cornerFlagAnimationFrame = 0;
    private int cornerFlagAnimationFrameDelay = 400;
    private static long lastCornerFlagFrameTime;

    /**
     * The goal images are placed at the pitch coordinates below, less the view offset.
     */
    private BufferedImage combinedGoalAndShadowImage, topNettingImage;

    private int topPostsX = 0;
    private int topPostsY = 0;
    private int topNetsX = 0;
    private int topNetsY = 0;

    /**
     * Radar layout used by drawRadar: radarBoxWidth and radarBoxHeight are the screen origin added
     * to each dot, the scale values multiply the pitch offsets, and the dot is radarDotSize
     * across, pulled back by radarDotRadius so it is centred on its point.
     */
    private static int radarScaleX;
    private static int radarScaleY;

    private static int radarBoxWidth;
    private static int radarBoxHeight;
    private static int radarDotSize;
    private static int radarDotRadius;

    private static Color highlightColor;
    private static Color awayDotColor;

    /**
     * Source picture the champions screen is cropped and filtered from.
     */
    private static Image bufferImage; // stores the buffer image

    /**
     * Stroke used for the radar outlines and the off-screen arrows; neither method restores the
     * previous stroke.
     */
    private static BasicStroke formationShift;

    /**
     * Maps pitch positions to the radar as rint(radarBoxWidth + (pitchX - 125) / homeCorners *
     * radarScaleX), and the same for y with 175, awayCorners and radarScaleY. For example, pitchX
     * 625, homeCorners 10, scale 1 and box width 20 give 20 + 500 / 10 = 70.
     */
    private static void drawRadar(Graphics2D g2) {
        g2.drawImage(pitchBackgroundImage, GameState.marginLeft, GameState.marginTop, null);
        // Antialiasing stays switched on for this Graphics after the method returns.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setStroke(formationShift);
        // draw home players
        for (int p = 0; p < 11; p++) {
            // Players flagged off the pitch get no dot.
            if (!GameState.playerSprites[0][p].isOffPitch()) {
                // The colour is set inside the loop because a controlled player's outline leaves
                // black set for the next dot.
                g2.setColor(highlightColor);
                int playerScaledPitchXOnScreen = (int) Math.rint(radarBoxWidth + ((double) GameState.playerSprites[0][p].getPitchX() - 125.0) / (double) GameState.homeCorners * (double) radarScaleX);
                int playerScaledPitchYOnScreen = (int) Math.rint(radarBoxHeight + ((double) GameState.playerSprites[0][p].getPitchY() - 175.0) / (double) GameState.awayCorners * (double) radarScaleY);
                g2.fillOval(playerScaledPitchXOnScreen - radarDotRadius, playerScaledPitchYOnScreen - radarDotRadius, radarDotSize, radarDotSize);
                // A controlled player gets a square one pixel larger on each side, filled in the
                // team colour and then outlined in black over the dot.
                if (GameState.playerSprites[0][p].isControlled()) {
                    g2.fillRect(playerScaledPitchXOnScreen - radarDotRadius - 1, playerScaledPitchYOnScreen - radarDotRadius - 1, radarDotSize + 2, radarDotSize + 2);
                    g2.setColor(Color.black);
                    g2.drawRect(playerScaledPitchXOnScreen - radarDotRadius - 1, playerScaledPitchYOnScreen - radarDotRadius - 1, radarDotSize + 2, radarDotSize + 2);
                }
            }
        }
        // draw away players
        for (int p = 0; p < 11; p++) {
            // Same mapping and marking for team index 1, in the away colour.
            if (!GameState.playerSprites[1][p].isOffPitch()) {
                g2.setColor(awayDotColor);
                int playerScaledPitchXOnScreen = (int) Math.rint(radarBoxWidth + ((double) GameState.playerSprites[1][p].getPitchX() - 125.0) / (double) GameState.homeCorners * (double) radarScaleX);
                int playerScaledPitchYOnScreen = (int) Math.rint(radarBoxHeight + ((double) GameState.playerSprites[1][p].getPitchY() - 175.0) / (double) GameState.awayCorners * (double) radarScaleY);
                g2.fillOval(playerScaledPitchXOnScreen - radarDotRadius, playerScaledPitchYOnScreen - radarDotRadius, radarDotSize, radarDotSize);
                if (GameState.playerSprites[1][p].isControlled()) {
                    g2.fillRect(playerScaledPitchXOnScreen - radarDotRadius - 1, playerScaledPitchYOnScreen - radarDotRadius - 1, radarDotSize + 2, radarDotSize + 2);
                    g2.setColor(Color.black);
                    g2.drawRect(playerScaledPitchXOnScreen - radarDotRadius - 1, playerScaledPitchYOnScreen - radarDotRadius - 1, radarDotSize + 2, radarDotSize + 2);
                }
            }
        }
        // draw cursor
        g2.setColor(Color.white);
        // The cursor uses the same pitch-to-radar mapping but is a fixed 4-pixel white dot centred
        // by subtracting 2.
        int playerScaledPitchXOnScreen = (int) Math.rint(radarBoxWidth + ((double) GameState.inputHandler.getCursorX() - 125.0) / (double) GameState.homeCorners * (double) radarScaleX);
        int playerScaledPitchYOnScreen = (int) Math.rint(radarBoxHeight + ((double) GameState.inputHandler.getCursorY() - 175.0) / (double) GameState.awayCorners * (double) radarScaleY);
        g2.fillOval(playerScaledPitchXOnScreen - 2, playerScaledPitchYOnScreen - 2, 4, 4);
    }

    /**
     * At most one flag is drawn per call, because the left and right tests and the top and bottom
     * tests are else-if chains. Each flag's foot sits at pitch x 125 or pitchWidth - 125 and y 175
     * or pitchHeight - 175. For example, with view (100, 150) the top-left flag is drawn at screen
     * x 25, with its top at 25 minus the flag height.
     */
    private void drawCornerFlags(Graphics g, Frame f) {
        if (f.getViewX() < 175) { // left touchline in view
            if (f.getViewY() < 225) { // top-left flag
                g.drawImage(cornerFlagImages[cornerFlagAnimationFrame], 125 - f.getViewX(), 175 - f.getViewY() - cornerFlagImages[0].getHeight(), null);
            } else if (f.getViewY() > GameState.pitchHeight - GameState.screenHeight - 175 - 50) { // bottom-left flag
                g.drawImage(cornerFlagImages[cornerFlagAnimationFrame], 125 - f.getViewX(), GameState.pitchHeight - 175 - f.getViewY() - cornerFlagImages[0].getHeight(), null);
            }
        } else if (f.getViewX() > GameState.pitchWidth - GameState.screenWidth - 125) { // right touchline in view
            if (f.getViewY() < 225) { // top-right flag
                g.drawImage(cornerFlagImages[cornerFlagAnimationFrame], GameState.pitchWidth - 125 - f.getViewX(), 175 - f.getViewY() - cornerFlagImages[0].getHeight(), null);
            } else if (f.getViewY() > GameState.pitchHeight - GameState.screenHeight - 175 - 50) { // bottom-right flag
                g.drawImage(cornerFlagImages[cornerFlagAnimationFrame], GameState.pitchWidth - 125 - f.getViewX(), GameState.pitchHeight - 175 - f.getViewY() - cornerFlagImages[0].getHeight(), null);
            }
        }
        long time;
        // Advances at most one frame per call however long the gap was. Because the timestamp
        // starts at 0, the first call always advances.
        if ((time = System.currentTimeMillis() - lastCornerFlagFrameTime) > cornerFlagAnimationFrameDelay) {
            cornerFlagAnimationFrame++;
            if (cornerFlagAnimationFrame == 3) {
                cornerFlagAnimationFrame = 0;
            }
            lastCornerFlagFrameTime = System.currentTimeMillis();
        }
    }

    /**
     * The first call crops a square of homeOffsides * 10 pixels centred on (viewWidth, viewHeight)
     * from the buffer image. It labels the crop, shadows it, rotates it by -10 degrees and lays it
     * over a filtered copy of the whole buffer image in auxiliaryImage.
     */
    private void drawChampionsScreen(Graphics g) {
        // the composed screen is built once and reused afterwards
        if (championsBanner == null) {
            int cropWidth = GameState.homeOffsides * 10;
            int cropHeight = GameState.homeOffsides * 10;
            BufferedImage original = ImageUtils.toBufferedImage(bufferImage);
            BufferedImage copy = ImageUtils.filterCopy(original);
            // On the first call only, the filtered copy is also drawn straight onto g before the
            // cached image is drawn over it.
            ImageUtils.drawCentered(g, copy, GameState.viewWidth, GameState.viewHeight);
            // The crop rectangle must lie inside the buffer image, or getSubimage throws. For
            // example, homeOffsides 20 gives a 200-pixel square starting at viewWidth - 100.
            championsBanner = original.getSubimage(GameState.viewWidth - cropWidth / 2, GameState.viewHeight - cropHeight / 2, cropWidth, cropHeight);
            championsBanner = ImageLabeler.drawLabeled(championsBanner, 350, 350, 0.0, "The Champions!", 20);
            championsBanner = ImageUtils.addShadow(championsBanner, 5, 5);
            championsBanner = ImageUtils.rotateImageExpanded(championsBanner, -10.0);
            auxiliaryImage = ImageUtils.createCompatibleImage(GameState.screenWidth, GameState.screenHeight, 1);
            Graphics jd = auxiliaryImage.getGraphics();
            // The filtered copy goes in first so the rotated banner sits on top of it, centred the
            // same way as the crop.
            jd.drawImage(copy, 0, 0, null);
            ImageUtils.drawCentered(jd, championsBanner, GameState.viewWidth, GameState.viewHeight);
        }
        g.drawImage(auxiliaryImage, 0, 0, null);
    }

    /**
     * Draws in back-to-front order: top goal netting and posts, then players in array order. The
     * ball is drawn just before the first on-screen player whose y exceeds the ball's, or last if
     * there is none. Layering is right only when the array is ordered by ascending y.
     */
    private void drawPlayers(Graphics g, Frame f) {

        PlayerRenderingInformation previousSprites[] = f.getPlayers();
        boolean ballDrawn;
        // An invisible ball is treated as already drawn, so every drawBall call below is skipped.
        if (f.isBallVisible()) {
            ballDrawn = false;
        } else {
            ballDrawn = true;
        }

        // When the ball is behind the net or above it, the ball is drawn first so the netting
        // covers it. Otherwise the netting is drawn first and the ball over it. In every case the
        // posts go on top.
        if (f.getBallY() < 175) { // ball is near the top goal (and therefore might lie behind the net)
            if (f.getBallY() < 175 - GameState.kickDistance) { // is ball definitely behind net?
                if (!ballDrawn) drawBall(g, f);
                g.drawImage(topNettingImage, topNetsX - f.getViewX(), topNetsY - f.getViewY(), null);
            } else if (f.getBallHeight() > GameState.crossbarHeight - GameState.kickDistance) { // is ball definitely on top of net?
                if (!ballDrawn) drawBall(g, f);
                g.drawImage(topNettingImage, topNetsX - f.getViewX(), topNetsY - f.getViewY(), null);
            } else { // ball is on border
                g.drawImage(topNettingImage, topNetsX - f.getViewX(), topNetsY - f.getViewY(), null);
                if (!ballDrawn) drawBall(g, f);
            }
            g.drawImage(combinedGoalAndShadowImage, topPostsX - f.getViewX(), topPostsY - f.getViewY(), null);
            // Set even when the ball is visible, so the ball is not drawn again among the players.
            ballDrawn = true;
        } else if (f.getViewY() < 175) { // top goal is in view
            g.drawImage(topNettingImage, topNetsX - f.getViewX(), topNetsY - f.getViewY(), null);
            g.drawImage(combinedGoalAndShadowImage, topPostsX - f.getViewX(), topPostsY - f.getViewY(), null);
        }
        for (int h = 0; h < previousSprites.length; h++) {
            if (!previousSprites[h].isHidden() && previousSprites[h].isOnScreen()) {

                // Screen position of the sprite's top-left for the standing and running images.
                // Adding goalkeeperX and kickoffX back gives the player's own screen point, which
                // the highlight and the names use.
                int x = previousSprites[h].getX() - f.getViewX() - GameState.goalkeeperX;
                int y = previousSprites[h].getY() - f.getViewY() - GameState.kickoffX;

                // The highlight is drawn before the ball and the sprite, so both lie over it. Its
                // centre is 2 pixels right of the player's point.
                if (previousSprites[h].isSelected() && GameState.currentMatch.teams[previousSprites[h].getTeam()].isHighlightEnabled()) {
                    g.drawImage(playerHighlightImages[previousSprites[h].getTeam()], x + 2 + GameState.goalkeeperX - playerHighlightImages[0].getWidth() / 2, y + GameState.kickoffX - playerHighlightImages[0].getHeight() / 2, null);
                }

                // the ball is drawn between the players above it and those below it
                if (!(ballDrawn) && f.getBallY() < previousSprites[h].getY()) {
                    drawBall(g, f);
                    ballDrawn = true;
                }
                int correction;
                // Number 0 takes the keeper tables. Each branch maps a kit index of -1 to kit 0
                // before indexing, and only the dive frame is raised by the elevation.
                if (previousSprites[h].getNumber() == 0) {
                    correction = GameState.benchFourWidth;
                    if (previousSprites[h].isKeeperDiving()) {
                        boolean ballAnimationFlag = previousSprites[h].isKeeperCatching();
                        int chantAnimationFrame = previousSprites[h].getKeeperFrame();
                        // Direction -1 selects one side's four dive tables and any other value the
                        // other side's. Within each side, the ball above or below awayFouls and
                        // the catching flag choose the table.
                        if (previousSprites[h].getKeeperDirection() == -1) {
                            if (f.getBallY() < GameState.awayFouls) {
                                g.drawImage(ballAnimationFlag ? badgeImages[chantAnimationFrame] : ballFrames2[chantAnimationFrame], x - GameState.benchFourWidth, y - GameState.benchFourHeight - previousSprites[h].getElevation(), null);
                            } else {
                                g.drawImage(ballAnimationFlag ? cardImages[chantAnimationFrame] : flagImages[chantAnimationFrame], x - GameState.benchFourWidth, y - GameState.benchFourHeight - previousSprites[h].getElevation(), null);
                            }
                        } else {
                            if (f.getBallY() < GameState.awayFouls) {
                                g.drawImage(ballAnimationFlag ? farHomeNightSprites[chantAnimationFrame] : farHomeSprites[chantAnimationFrame], x - GameState.benchFourWidth, y - GameState.benchFourHeight - previousSprites[h].getElevation(), null);
                            } else {
                                g.drawImage(ballAnimationFlag ? bannerImages[chantAnimationFrame] : arrowImages[chantAnimationFrame], x - GameState.benchFourWidth, y - GameState.benchFourHeight - previousSprites[h].getElevation(), null);
                            }
                        }
                    } else if (previousSprites[h].isKeeperPosing()) {
                        int teamNumber = previousSprites[h].getKitIndex();
                        if (teamNumber == -1) {
                            teamNumber = 0;
                        }
                        g.drawImage(crowdFrames[teamNumber][0], x - GameState.benchFourWidth, y - GameState.benchFourHeight, null);
                    } else if (previousSprites[h].isRunning()) {
                        int playerAnimationFrame = previousSprites[h].getAnimationFrame();
                        int teamNumber = previousSprites[h].getKitIndex();
                        if (teamNumber == -1) {
                            teamNumber = 0;
                        }
                        g.drawImage(goalkeeperRunningFrames[teamNumber][playerAnimationFrame], x - GameState.benchFourWidth, y - GameState.benchFourHeight, null);
                    } else {
                        int teamNumber = previousSprites[h].getKitIndex();
                        if (teamNumber == -1) {
                            teamNumber = 0;
                        }
                        g.drawImage(ballFrames[teamNumber][0], x - GameState.benchFourWidth, y - GameState.benchFourHeight, null);
                    }
                } else {
                    int team = previousSprites[h].getTeam();
                    int playerAnimationFrame = previousSprites[h].getAnimationFrame();
                    int teamNumber = previousSprites[h].getKitIndex();
                    if (teamNumber == -1) {
                        teamNumber = 0;
                    }
                    // The first matching state wins, in the order written. Each state has its own
                    // width and height offset, and the width becomes the correction used to place
                    // the name.
                    if (previousSprites[h].isKicking()) {
                        g.drawImage(kickingFrames[team][teamNumber][playerAnimationFrame], x - GameState.defenderWidth, y - GameState.defenderHeight, null);
                        correction = GameState.defenderWidth;
                    } else if (previousSprites[h].isDiving()) {
                        g.drawImage(divingFrames[team][teamNumber][playerAnimationFrame], x - GameState.midfielderWidth, y - GameState.midfielderHeight, null);
                        correction = GameState.midfielderWidth;
                    } else if (previousSprites[h].isFalling()) {
                        g.drawImage(fallingFrames[team][teamNumber][playerAnimationFrame], x - GameState.forwardWidth, y - GameState.forwardHeight, null);
                        correction = GameState.forwardWidth;
                    } else if (previousSprites[h].isCelebrating()) {
                        g.drawImage(celebrationFrames[team][teamNumber][playerAnimationFrame], x - GameState.attackerWidth, y - GameState.attackerHeight, null);
                        correction = GameState.attackerWidth;
                    } else if (previousSprites[h].isCheering()) {
                        g.drawImage(celebratingFrames[team][teamNumber][playerAnimationFrame], x - GameState.sweeperWidth, y - GameState.sweeperHeight, null);
                        correction = GameState.sweeperWidth;
                    } else if (previousSprites[h].isInKeeperPose()) {
                        g.drawImage(goalkeeperFrames[team][teamNumber][playerAnimationFrame], x - GameState.keeperWidth, y - GameState.keeperHeight, null);
                        correction = GameState.keeperWidth;
                    } else if (previousSprites[h].isFallen()) {
                        g.drawImage(playerFallSprites[team][teamNumber][playerAnimationFrame], x - GameState.benchOneWidth, y - GameState.benchOneHeight, null);
                        correction = GameState.benchOneWidth;
                    } else if (previousSprites[h].isDefeated()) {
                        g.drawImage(defeatedFrames[team][teamNumber][playerAnimationFrame], x - GameState.benchTwoWidth, y - GameState.benchTwoHeight, null);
                        correction = GameState.benchTwoWidth;
                    } else if (previousSprites[h].isGettingUp()) {
                        g.drawImage(gettingUpFrames[team][teamNumber][playerAnimationFrame], x - GameState.benchThreeWidth, y - GameState.benchThreeHeight, null);
                        correction = GameState.benchThreeWidth;
                    } else if (previousSprites[h].isRunning()) {
                        // Running and standing sprites are drawn at x, y directly. Their
                        // correction, goalkeeperX, puts the name at the player's own screen x.
                        g.drawImage(runningFrames[team][teamNumber][playerAnimationFrame], x, y, null);
                        correction = GameState.goalkeeperX;
                    } else {
                        g.drawImage(standingFrames[team][teamNumber][0], x, y, null);
                        correction = GameState.goalkeeperX;
                    }
                }

                int number = previousSprites[h].getNumber();
                int team = previousSprites[h].getTeam();

                // The name is looked up by team and shirt number for every drawn player, keepers
                // included.
                String nameOfPlayer = GameState.currentMatch.teams[team].getPlayer(number).getName();

                if (previousSprites[h].isHighlighted()) {
                    // Names sit 5 pixels above y, raised further by the elevation: yellow when
                    // highlighted, white otherwise. Dividing by 1 leaves the values unchanged.
                    TextRenderer.drawText(g, nameOfPlayer, FontStyles.playerNameFont, x / 1 + correction / 1, y / 1 - 5 / 1 - previousSprites[h].getElevation(), 2, Color.yellow);
                } else {
                    TextRenderer.drawText(g, nameOfPlayer, FontStyles.playerNameFont, x / 1 + correction / 1, y / 1 - 5 / 1 - previousSprites[h].getElevation(), 2, Color.white);
                }
            } else if (!previousSprites[h].isOnScreen()) {
                // The arrow is drawn only for a selected player of a team whose controller type is
                // 1, and not during a corner.
                if (GameState.currentMatch.controllerTypes[previousSprites[h].getTeam()] == 1) {
                    if (previousSprites[h].isSelected()) {
                        if (!GameState.corner) {

                            // arrow pointing towards the off-screen player, pinned to the screen edge
                            int targetX = previousSprites[h].getX();
                            int targetY = previousSprites[h].getY();

                            // Clamps the player's pitch point to the view rectangle and then makes
                            // it screen-relative. For example, a player at x 50 with viewX 200
                            // gets targetX 200, which becomes screen x 0.
                            if (previousSprites[h].getX() < f.getViewX()) { // off left of screen
                                targetX = f.getViewX();
                            } else if (previousSprites[h].getX() > f.getViewX() + GameState.screenWidth) { // off right of screen
                                targetX = f.getViewX() + GameState.screenWidth;
                            }
                            if (previousSprites[h].getY() < f.getViewY()) { // off top
                                targetY = f.getViewY();
                            } else if (previousSprites[h].getY() > f.getViewY() + GameState.screenHeight) { // off bottom
                                targetY = f.getViewY() + GameState.screenHeight;
                            }
                            targetX -= f.getViewX();
                            targetY -= f.getViewY();
                            // The arguments to atan2 are (dx, dy) from the ball to the player, so
                            // sin gives the x part and cos the y part. A player directly right of
                            // the ball gives pi/2: sin 1, cos 0.
                            double angleRad = Math.atan2((double) previousSprites[h].getX() - (double) f.getBallX(), (double) previousSprites[h].getY() - (double) f.getBallY());
                            // The tail starts 70 pixels back from the clamped edge point toward
                            // the ball, so the tip at tail + 70 lands on the edge. In the
                            // rightward example the tail is (targetX - 70, targetY).
                            double leftEdgeX = targetX - 70 * Math.sin(angleRad);
                            double leftEdgeY = targetY - 70 * Math.cos(angleRad);
                            double rotatedAngleRadPlus90Degrees = angleRad + Math.toRadians(90);
                            double rotatedAngleRadMinus90Degrees = angleRad - Math.toRadians(90);
                            // Seven points: a 20-pixel-wide shaft 30 pixels long, widening to 40
                            // pixels across at the head, and the tip 70 pixels from the tail. The
                            // perpendicular directions use the angle plus and minus 90 degrees.
                            Polygon triangle = new Polygon();
                            triangle.addPoint((int) (leftEdgeX + 10 * Math.sin(rotatedAngleRadPlus90Degrees)), (int) (leftEdgeY + 10 * Math.cos(rotatedAngleRadPlus90Degrees)));
                            triangle.addPoint((int) (leftEdgeX + 10 * Math.sin(rotatedAngleRadMinus90Degrees)), (int) (leftEdgeY + 10 * Math.cos(rotatedAngleRadMinus90Degrees)));
                            triangle.addPoint((int) (leftEdgeX + 30 * Math.sin(angleRad) + 10 * Math.sin(rotatedAngleRadMinus90Degrees)), (int) (leftEdgeY + 30 * Math.cos(angleRad) + 10 * Math.cos(rotatedAngleRadMinus90Degrees)));
                            triangle.addPoint((int) (leftEdgeX + 30 * Math.sin(angleRad) + 20 * Math.sin(rotatedAngleRadMinus90Degrees)), (int) (leftEdgeY + 30 * Math.cos(angleRad) + 20 * Math.cos(rotatedAngleRadMinus90Degrees)));
                            triangle.addPoint((int) (leftEdgeX + 70 * Math.sin(angleRad)), (int) (leftEdgeY + 70 * Math.cos(angleRad)));
                            triangle.addPoint((int) (leftEdgeX + 30 * Math.sin(angleRad) + 20 * Math.sin(rotatedAngleRadPlus90Degrees)), (int) (leftEdgeY + 30 * Math.cos(angleRad) + 20 * Math.cos(rotatedAngleRadPlus90Degrees)));
                            triangle.addPoint((int) (leftEdgeX + 30 * Math.sin(angleRad) + 10 * Math.sin(rotatedAngleRadPlus90Degrees)), (int) (leftEdgeY + 30 * Math.cos(angleRad) + 10 * Math.cos(rotatedAngleRadPlus90Degrees)));
                            Color arrowColor = Color.yellow;
                            // Yellow by default; blue only for team 1 when both teams have
                            // controller type 1.
                            if ((GameState.currentMatch.controllerTypes[0] == 1) && (GameState.currentMatch.controllerTypes[1] == 1) && (previousSprites[h].getTeam() == 1)) {
                                arrowColor = Color.blue;
                            }

                            Graphics2D g2 = (Graphics2D) g;
                            // The gradient runs from white at the tail to the arrow colour at the
                            // tip.
                            GradientPaint poly = new GradientPaint((float) leftEdgeX, (float) leftEdgeY, Color.white, (float) (leftEdgeX + 70 * Math.sin(angleRad)), (float) (leftEdgeY + 70 * Math.cos(angleRad)), arrowColor);

                            g2.setStroke(formationShift);
                            g2.setPaint(poly);
                            // The fill and the black outline are both drawn at the alphaThirtyFive
                            // composite before full alpha is restored. The paint and stroke are
                            // left as set here.
                            g2.setComposite(ImageUtils.alphaThirtyFive);

                            g2.fillPolygon(triangle);
                            g2.setColor(Color.black);
                            g2.drawPolygon(triangle);

                            g2.setComposite(ImageUtils.alphaFull);
                        }
                    }
                }
            }
        }
        // Covers the case where no drawn player lies below the ball, so the ball ends up on top of
        // everything.
        if (!ballDrawn) {
            drawBall(g, f);
        }
    }

    /**
     * Both the shadow and the ball start from the ball's position less playerHalfSize and the
     * view. The shadow moves diagonally with height while the ball rises by height. For example,
     * height 20 gives rint(14.14) = 14, so the shadow sits at x + 14 + passRange, y - 14 +
     * tackleRange, and the ball at y - 20.
     */
    private static void drawBall(Graphics g, Frame f) {
        int x = f.getBallX() - GameState.playerHalfSize - f.getViewX();
        int y = f.getBallY() - GameState.playerHalfSize - f.getViewY();
        g.drawImage(ballShadowImage, x + (int) Math.rint(f.getBallHeight() * sin45Degrees) + GameState.passRange, y - (int) Math.rint(f.getBallHeight() * cos45Degrees) + GameState.tackleRange, null); // sin and cos of 45 degrees
        int elevation = f.getBallHeight();

        // Direction values d and d + 4 share a sprite table, and -1 uses the front table. Any
        // other value draws the shadow but no ball.
        switch (f.getBallDirection()) {
            case -1:
            case 0:
            case 4:
                g.drawImage(ballSpritesFront[f.getBallFrame()], x, y - elevation, null);
                break;
            case 1:
            case 5:
                g.drawImage(ballSpritesRight[f.getBallFrame()], x, y - elevation, null);
                break;
            case 2:
            case 6:
                g.drawImage(ballRightFrames[f.getBallFrame()], x, y - elevation, null);
                break;
            case 3:
            case 7:
                g.drawImage(ballSpritesLeft[f.getBallFrame()], x, y - elevation, null);
                break;
        }
    }

}
