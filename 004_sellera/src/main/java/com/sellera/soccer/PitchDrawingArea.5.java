package com.sellera.soccer;

import com.sellera.imaging.PhotoCard;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageEffects;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer2;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * The match view panel. Nearly all state is static and shared by every instance. World x 125, y
 * 190 is the pitch corner the drawing below is measured from.
 */
public class PitchDrawingArea extends JPanel {

    private static Logger logger = Logger.getLogger(PitchDrawingArea.class.getName());
    private static final DecimalFormat twoDigitFormat = new DecimalFormat("00");
    private static long lastUpdateTime = 0L;
    private static long fpsSampleCount = 0L;
    private static final double sin45 = Math.sin(Math.toRadians(45.0D));
    private static final double cos45 = Math.cos(Math.toRadians(45.0D));
    /**
     * The background image of the minimap
     */
    private static BufferedImage minimapImage;
    private static BufferedImage shadowImage;
    /**
     * The small badge of the home team shown on the scoreboard
     */
    BufferedImage homeTeamSmallBadgeImage = null;
    /**
     * The small badge of the away team shown on the scoreboard
     */
    BufferedImage awayTeamSmallBadgeImage = null;
    /**
     * A short message displayed on the screen
     */
    private static String gameMessage;
    /**
     * A short timer for removing the messages from the screen
     */
    private static int gameMessageTimer = 0;
    private static BufferedImage[] advertisementFrames;
    /**
     * The rendered frames of the corner flag animation
     */
    private static BufferedImage[] cornerFlagFrames = null;
    /**
     * The rendered strip of advertising hoardings along the top of the pitch
     */
    public static BufferedImage imageAd;
    private static BufferedImage centreCircleImage = null;
    private static BufferedImage bottomLeftBoard = null;
    private static BufferedImage goalAreaImage = null;
    private static BufferedImage cornerArcImage = null;
    private static BufferedImage hoardingStripImage = null;
    private static BufferedImage cameraImage = null;
    private static BufferedImage cameraZoomImage = null;
    private static BufferedImage[][] cornerSpectatorFrames = null;
    private static int animationFrame = 0;
    private static long lastAnimationTime = 0L;
    private static BufferedImage[] faceSprites;
    /**
     * The current sprite index of each of the waving flags
     */
    private static int[] flagFrameIndices;
    /**
     * How often each flag has repeated its goal celebration
     */
    private static int[] goalRepeatCounts;
    private static boolean[] goalDoneFlags;
    /**
     * The direction (+1 or -1) in which each flag steps through its sprites
     */
    private static int[] frameSteps;
    private static int flagAnimationCounter;
    public static boolean displayGoalHighlight;
    private static BufferedImage crowdRowImage;
    private static BufferedImage crowdBackgroundImage;
    private static BufferedImage[][] fanFirstRowImages;
    private static BufferedImage[][] awaySpectatorSprites;
    private static BufferedImage crowdStripImage;
    private static int crowdRedrawCounter;
    public static final Font defaultFont;
    private static final Font aggregateFont;
    private static final Font stoppageTimeFont;
    private static final Font aggregateFont2;
    private static BufferedImage championsImage = null;
    private static BufferedImage championsTextImage = null;
    private static BufferedImage creditsImage = null;
    /**
     * Whether the credits are displaying
     */
    public boolean creditsMode;
    private int creditsY;
    private int creditsYOffset;
    private boolean creditsHoldMode;
    private int creditsHoldCounter;
    /**
     * The current frame of the corner flag animation
     */
    private int cornerFlagAnimationFrame = 0;
    /**
     * The delay in MS between two frames of the corner flag animation
     */
    private int cornerFlagAnimationFrameDelay = 100;
    /**
     * The property used to store the most recent time that a corner flag animation was performed
     */
    private static long cornerFlagAnimationTimeMillis;
    private static int minimapWidth;
    private static int minimapHeight;
    private static int minimapX;
    private static int minimapY;
    private static int badgeDotRadius;
    /**
     * The marker of a home player on the minimap
     */
    private static BufferedImage homeBadgeDotImage;
    /**
     * The marker of an away player on the minimap
     */
    private static BufferedImage awayBadgeDotImage;
    private static BufferedImage homeBadgeSquareImage;
    private static BufferedImage awayBadgeSquareImage;
    /**
     * The marker of the ball on the minimap
     */
    private static BufferedImage ballMarkerImage;
    /**
     * The X offset where the small home team badge is rendered on the scoreboard
     */
    private static int homeBadgeX;
    /**
     * The X offset where the small away team badge is rendered on the scoreboard
     */
    private static int awayBadgeX;
    private static int badgeCenterLeftX;
    private static int badgeCenterRightX;
    private static int stoppageTimeBlinkCounter;
    private static Graphics2D drawGraphics;
    private boolean goalMode = false;

    private static void resizeCornerFlagFrames() {
        for (int i = 0; i < cornerFlagFrames.length; i++) {
            // Each frame is replaced in place, so calling this twice applies the effect twice. For
            // a 40x80 frame the arguments are 64 and 24.
            cornerFlagFrames[i] = ImageEffects.createOffsetShadowImage(cornerFlagFrames[i], (int) (cornerFlagFrames[i].getWidth() * 1.25D) + 14, cornerFlagFrames[i].getHeight() / 4 + 4);
        }
    }

    private static void loadAdvertisingHoardings() {
        BufferedImage adHoardingAWhiteImage = null;
        BufferedImage adHoardingABlackImage = null;
        BufferedImage adHoardingBWhiteImage = null;
        BufferedImage adHoardingBBlackImage = null;
        BufferedImage adHoardingCWhiteImage = null;
        BufferedImage adHoardingCBlackImage = null;
        try {
            if (false) {
                throw (ImageLoadException) null;
            }
            adHoardingAWhiteImage = ImageUtils.loadResource("Images/AdvertisingHoardings/top_black.png");
            adHoardingABlackImage = ImageUtils.loadResource("Images/AdvertisingHoardings/top_white.png");
            adHoardingBWhiteImage = ImageUtils.loadResource("Images/AdvertisingHoardings/left_white.png");
            adHoardingBBlackImage = ImageUtils.loadResource("Images/AdvertisingHoardings/left_black.png");
            adHoardingCWhiteImage = ImageUtils.loadResource("Images/AdvertisingHoardings/right_white.png");
            adHoardingCBlackImage = ImageUtils.loadResource("Images/AdvertisingHoardings/right_black.png");
        } catch (ImageLoadException e1) {
        }
        // Six tiles, alternating between the first two loads, joined with no spacing.
        imageAd = ImageUtils.joinHorizontal(new BufferedImage[]{adHoardingAWhiteImage, adHoardingABlackImage, adHoardingAWhiteImage, adHoardingABlackImage, adHoardingAWhiteImage, adHoardingABlackImage}, 0);
        hoardingStripImage = ImageUtils.rotateImageExpanded(imageAd, 180.0D);
        hoardingStripImage = ImageUtils.scaleToSize(hoardingStripImage, hoardingStripImage.getWidth(), (int) (hoardingStripImage.getHeight() * 0.5D), hoardingStripImage.getTransparency());
        // Width is GameState.homeGoals minus 250, so 1500 gives 1250.
        cornerArcImage = ImageUtils.createCompatibleImage2(GameState.homeGoals - 250, 55, 2);
        Graphics2D g = (Graphics2D) cornerArcImage.getGraphics();
        // fillRect covers width-1 by height-1 pixels, leaving the last column and row untouched.
        g.fillRect(0, 0, cornerArcImage.getWidth() - 1, cornerArcImage.getHeight() - 1);
        cornerArcImage = ImageUtils.rotateImageExpanded(cornerArcImage, 180.0D);
        // The faint reflection is made from the already rotated image.
        cornerArcImage = ImageEffects.createFaintReflection(cornerArcImage);
        // The reflection is added only after the rotated copy was taken, so hoardingStripImage
        // carries no reflection.
        imageAd = ImageEffects.createReflection(imageAd);
        // These boards join their tiles with a spacing of -32, where the top strip above uses 0.
        centreCircleImage = ImageUtils.joinVertical(new BufferedImage[]{adHoardingBWhiteImage, adHoardingBBlackImage, adHoardingBWhiteImage, adHoardingBBlackImage}, -32, false);
        bottomLeftBoard = ImageUtils.joinVertical(new BufferedImage[]{adHoardingBWhiteImage, adHoardingBBlackImage, adHoardingBWhiteImage, adHoardingBBlackImage}, -32, false);
        // Nine tiles, starting and ending with the same load.
        goalAreaImage = ImageUtils.joinVertical(new BufferedImage[]{adHoardingCBlackImage, adHoardingCWhiteImage, adHoardingCBlackImage, adHoardingCWhiteImage, adHoardingCBlackImage, adHoardingCWhiteImage, adHoardingCBlackImage, adHoardingCWhiteImage, adHoardingCBlackImage}, -32, false);
    }

    /**
     * Draws the minimap with a marker for every player on the pitch and for the ball
     */
    private static void drawPlayerMarkers(Graphics2D graphics2D) {
        Graphics2D g2 = graphics2D;
        g2.drawImage(minimapImage, GameState.cellWidth, GameState.cellHeight, null);
        for (int i = 0; i < 11; i++) {
            if (!GameState.players[0][i].isOffPitch()) {
                // Pitch coordinates are shifted by the pitch origin (125, 190), divided by
                // GameState.homeCorners or awayCorners, and scaled to the minimap. For example,
                // pitchX 725, homeCorners 1200 and minimapWidth 120 give minimapX + 60. Math.rint
                // rounds halves to even.
                int dx = (int) Math.rint(minimapX + ((GameState.players[0][i].getPitchX() - 125.0D) / GameState.homeCorners) * minimapWidth);
                int dy = (int) Math.rint(minimapY + ((GameState.players[0][i].getPitchY() - 190.0D) / GameState.awayCorners) * minimapHeight);
                if (GameState.players[0][i].isSelected()) {
                    // A selected player's square is drawn one pixel further up and left than a
                    // plain dot.
                    g2.drawImage(homeBadgeSquareImage, dx - badgeDotRadius - 1, dy - badgeDotRadius - 1, null);
                } else {
                    g2.drawImage(homeBadgeDotImage, dx - badgeDotRadius, dy - badgeDotRadius, null);
                }

            }
        }
        for (int i = 0; i < 11; i++) {
            if (!GameState.players[1][i].isOffPitch()) {
                int dx = (int) Math.rint(minimapX + ((GameState.players[1][i].getPitchX() - 125.0D) / GameState.homeCorners) * minimapWidth);
                int dy = (int) Math.rint(minimapY + ((GameState.players[1][i].getPitchY() - 190.0D) / GameState.awayCorners) * minimapHeight);
                if (GameState.players[1][i].isSelected()) {
                    g2.drawImage(awayBadgeSquareImage, dx - badgeDotRadius - 1, dy - badgeDotRadius - 1, null);
                } else {
                    g2.drawImage(awayBadgeDotImage, dx - badgeDotRadius, dy - badgeDotRadius, null);
                }

            }
        }
        int dx = (int) Math.rint(minimapX + ((GameState.ball.getPitchX() - 125.0D) / GameState.homeCorners) * minimapWidth);
        int dy = (int) Math.rint(minimapY + ((GameState.ball.getPitchY() - 190.0D) / GameState.awayCorners) * minimapHeight);
        g2.drawImage(ballMarkerImage, dx - 2, dy - 2, null);
    }

    private void drawCrowdStrip(Graphics graphics, Frame frame, boolean skipUpdate) {
        if (frame.getOffsetY() < 140) {
            // The crowd strip is rebuilt every 3rd call, every 9th during a goal highlight, or
            // whenever none exists yet. While updates are skipped the counter keeps rising, so the
            // first unskipped call past the threshold rebuilds.
            if (++crowdRedrawCounter >= (displayGoalHighlight ? 9 : 3) || crowdStripImage == null) {
                if (!skipUpdate) {
                    int width = crowdBackgroundImage.getWidth();
                    int height = crowdBackgroundImage.getHeight();
                    Graphics2D g2 = (Graphics2D) (crowdStripImage = ImageUtils.createCompatibleImage2(width, height, 3)).createGraphics();
                    g2.drawImage(crowdBackgroundImage, 0, 0, null);
                    for (int y = 0; y < GameState.gridRows; y++) {
                        g2.drawImage(crowdRowImage, (int) (112 * GameState.zoomLevel), (y + 1) * (int) (52 * GameState.zoomLevel), null);
                        for (int x = 0; x < GameState.gridCols; x++) {
                            // Both rolls are made for every cell, flagged or not. A 1-in-50
                            // celebration takes precedence over a 1-in-100 kick.
                            boolean oneInFifty = MathHelper.oneInChance(50);
                            boolean oneInHundred = MathHelper.oneInChance(100);
                            PlayerAnimator cell = GameState.gridCells[y][x];
                            // Flagged cells are neither drawn nor updated.
                            if (!cell.isFlagged()) {
                                if (oneInFifty) {
                                    cell.startCelebration();
                                } else if (oneInHundred) {
                                    cell.startKick();
                                }
                                // The cell timer is used directly as a frame index, so it must
                                // stay below the length of each sprite row. Idle fans use frame 0.
                                int animationIndex = cell.getTimer();
                                int fanIndex = cell.getIndex();
                                boolean isKicking = cell.isKicking();
                                boolean isCelebrating = cell.isCelebrating();
                                if (isKicking) {
                                    BufferedImage frameImage = fanFirstRowImages[fanIndex][animationIndex];
                                    // At zoom 1.0, column 2 of row 0 lands at x = 82 + 2*47 = 176
                                    // and y = 52 - 28 = 24. Each factor is truncated to int before
                                    // multiplying. The base 82 is not scaled by zoom.
                                    g2.drawImage(frameImage, 82 + x * (int) (47 * GameState.zoomLevel), (y + 1) * (int) (52 * GameState.zoomLevel) - (int) (28 * GameState.zoomLevel), null);
                                } else if (isCelebrating) {
                                    BufferedImage frameImage = awaySpectatorSprites[fanIndex][animationIndex];
                                    g2.drawImage(frameImage, 82 + x * (int) (47 * GameState.zoomLevel), (y + 1) * (int) (52 * GameState.zoomLevel) - (int) (28 * GameState.zoomLevel), null);
                                } else {
                                    BufferedImage frameImage = fanFirstRowImages[fanIndex][0];
                                    g2.drawImage(frameImage, 82 + x * (int) (47 * GameState.zoomLevel), (y + 1) * (int) (52 * GameState.zoomLevel) - (int) (28 * GameState.zoomLevel), null);
                                }
                                cell.update();
                            }
                        }
                    }
                    crowdRedrawCounter = 0;
                }
            }
            int overlap = (int) (120 * GameState.zoomLevel);
            int stripY = (int) (-120 * GameState.zoomLevel) - frame.getOffsetY();
            // Four copies are laid side by side, each overlapping the previous by 120*zoom px. At
            // zoom 1.0 with an 800 px strip, the second copy starts at world x 750.
            for (int a = 0; a < 4; a++) {
                int x = a * crowdStripImage.getWidth() + 70 - a * overlap - frame.getOffsetX();
                int left = x + frame.getOffsetX();
                int right = left + crowdStripImage.getWidth();
                int viewLeft = frame.getOffsetX();
                int limit = left + GameState.screenWidth;
                if ((left >= viewLeft && left <= limit) || (right >= viewLeft && right <= limit)) {
                    graphics.drawImage(crowdStripImage, x, stripY, null);
                }
            }
            // The hoardings and cameras are drawn after the crowd so they sit over its lower edge.
            graphics.drawImage(imageAd, 125 - frame.getOffsetX(), (int) (80 * GameState.zoomLevel) - frame.getOffsetY(), null);
            graphics.drawImage(cameraZoomImage, GameState.homeFouls - 350 - frame.getOffsetX(), 100 - frame.getOffsetY(), null);
            graphics.drawImage(cameraImage, GameState.homeFouls + 340 - frame.getOffsetX(), 100 - frame.getOffsetY(), null);
        }
    }

    /**
     * Each corner uses its own animation row: 1 top-left, 3 bottom-left, 7 top-right, 5
     * bottom-right. Sprites are centred with the size of frame 0 and then pushed 80 px outward
     * from the pitch corner.
     */
    private static void drawCornerSpectators(Graphics graphics, Frame frame, boolean skipUpdate) {
        int xo = cornerSpectatorFrames[0][0].getWidth() / 2;
        int yo = cornerSpectatorFrames[0][0].getHeight() / 2;
        if (frame.getOffsetX() < 175) {
            if (frame.getOffsetY() < 240) {
                graphics.drawImage(cornerSpectatorFrames[1][animationFrame], 125 - frame.getOffsetX() - xo - 80, 190 - frame.getOffsetY() - yo - 80, null);
            } else if (frame.getOffsetY() > GameState.awayGoals - GameState.screenHeight - 190 - 50) {
                graphics.drawImage(cornerSpectatorFrames[3][animationFrame], 125 - frame.getOffsetX() - xo - 80, GameState.awayGoals - 190 - frame.getOffsetY() - yo + 80, null);
            }
        } else if (frame.getOffsetX() > GameState.homeGoals - GameState.screenWidth - 125) {
            if (frame.getOffsetY() < 240) {
                graphics.drawImage(cornerSpectatorFrames[7][animationFrame], GameState.homeGoals - 125 - frame.getOffsetX() - xo + 80, 190 - frame.getOffsetY() - yo - 80, null);
            } else if (frame.getOffsetY() > GameState.awayGoals - GameState.screenHeight - 190 - 50) {
                graphics.drawImage(cornerSpectatorFrames[5][animationFrame], GameState.homeGoals - 125 - frame.getOffsetX() - xo + 80, GameState.awayGoals - 190 - frame.getOffsetY() - yo + 80, null);
            }
        }
        if (!skipUpdate) {
            long elapsed = System.currentTimeMillis() - lastAnimationTime;
            // At most one frame advances per call, once over 100 ms have passed. The 22-frame
            // cycle therefore takes about 2.2 s, and slow repaints slow it down rather than
            // skipping frames. Every row needs at least 22 frames.
            if (elapsed > 100L) {
                if (++animationFrame == 22) {
                    animationFrame = 0;
                }
                lastAnimationTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * The flags use the same corner visibility tests as the corner spectators. Each is centred on
     * the current frame's width plus 7. Its foot sits 2 px below the corner, measured with the
     * height of frame 0.
     */
    private void drawCornerFlags(Graphics graphics, Frame frame, boolean skipUpdate) {
        if (frame.getOffsetX() < 175) {
            if (frame.getOffsetY() < 240) {
                graphics.drawImage(cornerFlagFrames[cornerFlagAnimationFrame], 125 - frame.getOffsetX() - cornerFlagFrames[cornerFlagAnimationFrame].getWidth() / 2 + 7, 190 - frame.getOffsetY() - cornerFlagFrames[0].getHeight() + 2, null);
            } else if (frame.getOffsetY() > GameState.awayGoals - GameState.screenHeight - 190 - 50) {
                graphics.drawImage(cornerFlagFrames[cornerFlagAnimationFrame], 125 - frame.getOffsetX() - cornerFlagFrames[cornerFlagAnimationFrame].getWidth() / 2 + 7, GameState.awayGoals - 190 - frame.getOffsetY() - cornerFlagFrames[0].getHeight() + 2, null);
            }
        } else if (frame.getOffsetX() > GameState.homeGoals - GameState.screenWidth - 125) {
            if (frame.getOffsetY() < 240) {
                graphics.drawImage(cornerFlagFrames[cornerFlagAnimationFrame], GameState.homeGoals - 125 - frame.getOffsetX() - cornerFlagFrames[cornerFlagAnimationFrame].getWidth() / 2 + 7, 190 - frame.getOffsetY() - cornerFlagFrames[0].getHeight() + 2, null);
            } else if (frame.getOffsetY() > GameState.awayGoals - GameState.screenHeight - 190 - 50) {
                graphics.drawImage(cornerFlagFrames[cornerFlagAnimationFrame], GameState.homeGoals - 125 - frame.getOffsetX() - cornerFlagFrames[cornerFlagAnimationFrame].getWidth() / 2 + 7, GameState.awayGoals - 190 - frame.getOffsetY() - cornerFlagFrames[0].getHeight() + 2, null);
            }
        }
        if (!skipUpdate) {
            long elapsed = System.currentTimeMillis() - cornerFlagAnimationTimeMillis;
            if (elapsed > cornerFlagAnimationFrameDelay) {
                cornerFlagAnimationFrame++;
                // The flags cycle through 24 frames, each shown for more than
                // cornerFlagAnimationFrameDelay ms.
                if (cornerFlagAnimationFrame == 24) {
                    cornerFlagAnimationFrame = 0;
                }
                cornerFlagAnimationTimeMillis = System.currentTimeMillis();
            }
        }
    }

    private void drawScoreboard(Graphics graphics) {
        graphics.drawImage(homeTeamSmallBadgeImage, homeBadgeX, 10, null);
        graphics.drawImage(awayTeamSmallBadgeImage, awayBadgeX, 10, null);
        // Shows the current match score, such as "2 - 1". The aggregate line below appears only
        // for two-legged ties.
        String str1 = "" + GameState.match.goals[0] + " - " + GameState.match.goals[1];
        TextRenderer2.drawText((Graphics2D) graphics, str1, FontLibrary.altLabelFont, badgeCenterLeftX, 42, 2, true, Color.white);
        if (GameState.match.twoLegged) {
            String str2 = "(Agg " + GameState.match.aggregateGoals[0] + "-" + GameState.match.aggregateGoals[1] + ")";
            TextRenderer2.drawText(drawGraphics, str2, aggregateFont2, badgeCenterLeftX, 17, 2, false, Color.lightGray);
        }
        String timeText = GameState.minutesText + ":" + GameState.secondsText;
        // Each character of the clock is rendered separately and joined with a spacing of -13, so
        // neighbouring glyph images overlap.
        BufferedImage[] txts = new BufferedImage[timeText.length()];
        for (int i = 0; i < timeText.length(); i++) {
            txts[i] = TextRenderer2.createTextImage((Graphics2D) graphics, "" + timeText.charAt(i), aggregateFont, true, MenuSystem.textColor, true);
        }
        ImageUtils.drawCentered(graphics, ImageUtils.joinHorizontal(txts, -13), badgeCenterRightX, 66);
        if (GameState.isStoppage && !GameState.isPenaltyShootout) {
            // The blink counter runs from 0 to 40. "Stoppage Time" shows for counter values 0 to
            // 20 and is hidden for 21 to 40, a 41-call cycle. The counter is not reset when
            // stoppage ends.
            if ((stoppageTimeBlinkCounter >= 0) && (stoppageTimeBlinkCounter <= 20)) {
                TextRenderer2.drawText((Graphics2D) graphics, "Stoppage Time", stoppageTimeFont, badgeCenterLeftX, 102, 2, true, Color.white);
            }
            if (++stoppageTimeBlinkCounter > 40) {
                stoppageTimeBlinkCounter = 0;
            }
        }
    }

    private void drawWavingFlags(Graphics graphics, Frame frame, boolean skipUpdate) {
        int x = frame.getOffsetX();
        int flagHeight;
        // Flags are drawn only when the view is within one sprite height of the bottom edge. There
        // are 30 flags, 100 px apart, each drawn twice: the second copy sits 50 px right and
        // higher.
        if ((flagHeight = frame.getOffsetY()) > GameState.awayGoals - GameState.screenHeight - faceSprites[0].getHeight()) {
            int yoffset1 = GameState.awayGoals - flagHeight;
            int xStart = x - faceSprites[0].getWidth() / 2;
            int xEnd = x + GameState.screenWidth + faceSprites[0].getWidth() / 2;
            boolean doAnimationStep = false;
            // One animation step per 5 calls during a goal highlight, per 2 in goal mode, per 10
            // otherwise. The highlight test wins when both are set.
            if (++flagAnimationCounter >= (displayGoalHighlight ? 5 : goalMode ? 2 : 10)) {
                doAnimationStep = true;
                flagAnimationCounter = 0;
            }
            int xmove = faceSprites[0].getWidth() / 2 + x;
            int yoffset2 = yoffset1 - 180;
            for (int i = 0; i < 30; i++) {
                if (!goalMode || !goalDoneFlags[i]) {
                    int flagX = i * 100;
                    if (flagX >= xStart && flagX <= xEnd) {
                        if (goalMode) {
                            graphics.drawImage(faceSprites[flagFrameIndices[i]], flagX - xmove, yoffset2, null);
                            graphics.drawImage(faceSprites[flagFrameIndices[i]], flagX - xmove + 50, yoffset1 - 230, null);
                        } else {
                            graphics.drawImage(faceSprites[flagFrameIndices[i]], flagX - xmove, yoffset2, null);
                            graphics.drawImage(faceSprites[flagFrameIndices[i]], flagX - xmove + 50, yoffset1 - 210, null);
                        }
                    }
                    // Flags off screen still step, so every flag keeps its place in the cycle
                    // whether or not it is visible.
                    if ((doAnimationStep) && (!skipUpdate)) {
                        if (goalMode) {
                            flagFrameIndices[i]++;
                            if (flagFrameIndices[i] == 34) {
                                goalRepeatCounts[i]++;
                                // In goal mode frames 17 to 33 loop until the repeat count reaches
                                // 4 during a highlight or 10 otherwise; only then does the index
                                // run on through 34 to 46.
                                if (goalRepeatCounts[i] < (displayGoalHighlight ? 4 : 10)) {
                                    flagFrameIndices[i] = 17;
                                }
                            }
                            // At 47 the celebration ends: the flag parks on frame 43 stepping up
                            // and is marked done, so it is neither drawn nor stepped again while
                            // goal mode lasts.
                            if (flagFrameIndices[i] >= 47) {
                                flagFrameIndices[i] = 43;
                                frameSteps[i] = 1;
                                goalRepeatCounts[i] = 0;
                                goalDoneFlags[i] = true;
                            }
                        } else {
                            // Outside goal mode each flag swings between frames 43 and 47. The
                            // index must already lie in that range with a step of +1 or -1, or it
                            // never turns back. faceSprites needs at least 48 entries.
                            flagFrameIndices[i] += frameSteps[i];
                            if ((frameSteps[i] == 1) && (flagFrameIndices[i] == 47)) {
                                frameSteps[i] = (-frameSteps[i]);
                            } else if ((frameSteps[i] == -1) && (flagFrameIndices[i] == 43)) {
                                frameSteps[i] = (-frameSteps[i]);
                            }
                        }
                    }
                }
            }
        }
    }

    private void drawChampionsBanner(Graphics graphics, Frame frame) {
        // The banner is built once and kept in static fields. Later calls only blit
        // championsImage.
        if (championsTextImage == null) {
            BufferedImage sceneImage = ImageUtils.createCompatibleImage2(GameState.screenWidth, GameState.screenHeight, 3);
            Graphics2D g2 = sceneImage.createGraphics();
            if (frame == null) {
                frame = new Frame();
            }
            // The scene is rendered offscreen with a fresh Frame when none is given.
            drawScene(g2, frame, false, false, 0.0D, false, null, false, false, -1, null);
            BufferedImage scaledTempImage = ImageUtils.toGrayscale(sceneImage);
            // The crop comes from the colour scene, not the grayscale copy, so the card stands out
            // against a gray background. The square has side homeOffsides * 10 and is centred on
            // (mapWidth, mapHeight): 30 gives a 300 px square starting 150 px up and left of that
            // point. getSubimage throws if the square leaves the image.
            BufferedImage temp = sceneImage.getSubimage(GameState.mapWidth - GameState.homeOffsides * 10 / 2, GameState.mapHeight - GameState.homeOffsides * 10 / 2, GameState.homeOffsides * 10, GameState.homeOffsides * 10);
            temp = PhotoCard.renderCard(temp, 350, 350, 0.0D, "The Champions!", 20);
            temp = ImageUtils.addDropShadow(temp, 5, 5);
            temp = ImageUtils.rotateImageExpanded(temp, -10.0D);
            championsTextImage = temp;
            championsImage = ImageUtils.createCompatibleImage2(GameState.screenWidth, GameState.screenHeight, 1);
            Graphics g = championsImage.getGraphics();
            g.drawImage(scaledTempImage, 0, 0, null);
            ImageUtils.drawCentered(g, championsTextImage, GameState.mapWidth, GameState.mapHeight);
            g2.dispose();
            g.dispose();
        }
        if (championsImage != null) {
            graphics.drawImage(championsImage, 0, 0, null);
        }
    }

    private void drawCredits(Graphics graphics) {
        if (creditsImage == null) {
            // A "*" entry marks a spot where the logo is drawn instead of a line of text
            String[] txts = {"A game by Alex Brennan", "", "", "", "Dedicated to Jamie", "", "", "", "*", "", "", "[Coding & Design]", "", "Alex Brennan", "", "", "[Player Graphics]", "", "Oleg Marsh", "", "", "[Music]", "", "Chris Holloway", "http://www.composer.example", "", "", "[Photography]", "", "Dana Whitfield", "Lars Eklund", "", "", "[Voice Acting]", "", "Kim", "", "*", "", "", "[Special Thanks To]", "", "Jamie Brennan", "", "", "And Always Remember...", "", "", "", "", "*", "", "...if it was easy...", "", "...everyone would do it!"};
            int numStars = 0;
            for (int i = 0; i < txts.length; i++) {
                if (txts[i].equals("*")) {
                    numStars++;
                }
            }
            int remainingStrings = txts.length - numStars;
            creditsYOffset = ((int) (100.0D * GameState.zoomLevel));
            // For 55 entries with 3 stars, zoom 1.0 and screenHeight 600, the offset is 100 and
            // the height is 600 + 52*100 + 3*150 + 600 + 100 = 6950. The leading screen holds the
            // large logo. The trailing screen lets the last line scroll up.
            int height = GameState.screenHeight + remainingStrings * creditsYOffset + numStars * 150 + GameState.screenHeight + creditsYOffset;

            creditsImage = ImageUtils.createCompatibleImage2(GameState.screenWidth, height, 2);
            Graphics2D g2 = (Graphics2D) creditsImage.createGraphics();
            g2.setColor(Color.black);
            g2.fillRect(0, 0, GameState.screenWidth, height);
            BufferedImage image = null;
            try {
                image = ImageUtils.loadResource("Images/Buttons/logo.png");
                ImageUtils.drawCentered(g2, ImageUtils.resizeProgressive(image, 500, 500, 1), GameState.mapWidth, GameState.mapHeight);
            } catch (Throwable e1) {
                logger.error(e1);
            }
            // Text starts one screen plus one offset down, and each entry advances y before
            // drawing. Empty strings still take a full line of space.
            int y = GameState.screenHeight + creditsYOffset;
            for (int i = 0; i < txts.length; i++) {
                if (!txts[i].equals("*")) {
                    y += creditsYOffset;
                    TextRenderer2.drawText(g2, txts[i], FontLibrary.largeDisplayFont, GameState.mapWidth, y, 2, false, Color.white);
                } else {
                    y += 150;
                    ImageUtils.drawCentered(g2, ImageUtils.resizeProgressive(image, 150, 150, 1), GameState.mapWidth, y);
                }
            }
        }
        graphics.drawImage(creditsImage, 0, 0, GameState.screenWidth, GameState.screenHeight, 0, creditsY, GameState.screenWidth, creditsY + GameState.screenHeight, null);

        // The credits scroll 2 px per call. None of the scroll state is reset here, so it carries
        // over to any later showing.
        creditsY += 2;
        // Scrolling stops at this limit and creditsY is held there. creditsMode turns off on the
        // 102nd call at the limit, because the counter is tested before it is incremented.
        if (creditsY >= creditsImage.getHeight() - GameState.screenHeight - GameState.mapHeight - creditsYOffset) {
            if (!creditsHoldMode) {
                creditsHoldMode = true;
            }
            if (creditsHoldCounter > 100) {
                creditsMode = false;
            }
            creditsY = creditsImage.getHeight() - GameState.screenHeight - GameState.mapHeight - creditsYOffset;
            creditsHoldCounter++;
        }
    }
}
