/*
 * Paints the overlay drawn over the pitch and builds per-frame render data. paintOverlay draws one
 * overlay per paint: the tutorial page when the tutorial is active, otherwise the substitution
 * panel, the quit dialog, the team chooser for substitutions, or the menu. The tutorial keeps its
 * position in static fields shared by all instances. These are a page and item index, a start time
 * checked against tutorialDelays, and a needsRedraw flag that makes the next paint load the item's
 * image and speech and rebuild the cached page text. buildFrame copies the score, counts and input
 * position into a new Frame and hands it to renderFrame.
 */
package com.sellera.soccer;

import com.sellera.buttons.ButtonImages;
import com.sellera.utilities.Division;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextCache;
import com.sellera.utilities.TextRenderer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class PitchDrawingArea extends JPanel {

    private static Logger logger = Logger.getLogger(PitchDrawingArea.class.getName());

    private static int animationTick = 0;

    private static BufferedImage centreCircleImage2;

    private static BufferedImage ballShadowBaseImage;

    private static BufferedImage darkNetImage;

    /**
     * Large team badges for the substitution team chooser, where one of them gets a frame to mark
     * the selected side.
     */
    BufferedImage homeTeamLargeBadgeImage;
    BufferedImage awayTeamLargeBadgeImage;

    private static String defaultFontName;

    private static int lastHomeKit, lastAwayKit;

    private static BufferedImage[] badgeImages;

    /**
     * goldTexture3 and centreCircleImage are passed to drawStyledText when tutorial heading lines
     * are drawn.
     */
    private static BufferedImage goldTexture3;

    private static BufferedImage centreCircleImage;

    /**
     * Rounded menu panel, built once on the first menu paint and reused afterwards.
     */
    private static BufferedImage menuPanelImage;
    /**
     * Red bar drawn behind the selected menu option, built once like menuPanelImage.
     */
    private static BufferedImage managerImage;
    /** When set, the next paint starts the current tutorial item */
    private static boolean needsRedraw = false;
    /** Current tutorial page */
    private static int messageGroupIndex = 0;
    /** Current item on the tutorial page */
    private static int messageIndex = 0;

    /** Alpha of the current tutorial image while it fades in */
    private static float imageAlpha = 0;
    /**
     * Tutorial panel background and the cached page text drawn over it; the overlay is rebuilt
     * only while it is null.
     */
    private static BufferedImage tutorialBackground, tutorialOverlay;

    /**
     * Created from the current item's speech file and stopped before the next item's one is
     * created.
     */
    private static HudPanel messageTimer;

    /** Speech files per tutorial page and item */
    private static String[][] tutorialSoundFiles;
    /** Text keys per tutorial page and item */
    private static String[][] messageGroups;
    /** Image keys per tutorial page and item */
    private static String[][] tutorialImageKeys;

    // Per page and item, milliseconds an item is shown before the tutorial advances
    int[][] tutorialDelays = new int[][] { { 3000, 8000, 9250, 8000 },
        { 10000, 13000, 13000 },
        { 17500, 23000 },
        { 17000, 19000 },
        { 13000, 8000, 6500 },
    };

    /**
     * Team chooser panel, cached per instance after its first paint.
     */
    private BufferedImage chooseSubstitutionTeamPanel = null;

    private static BufferedImage auxiliaryImage;

    public static BufferedImage yellowCardImage;

    private static Color highlightColor;

    private static Color awayDotColor;

    private static int drawOffsetX;
    private static int drawOffsetY;

    /**
     * Composites for the menu logo, the selected option and the other options.
     */
    private static final AlphaComposite alphaTenPercent;
    private static final AlphaComposite alphaOpaque;
    private static final AlphaComposite alphaHalf;

    private static final Font scoreFont;

    /** Font size offsets the selected menu option pulses through */
    private static final int[] bounceOffsets;

    /** Index into bounceOffsets for the selected menu option */
    private int pulsingFontCounter = 0;

    /** Time at which the current tutorial item was started */
    private static long tutorialDelayStart;

    /**
     * Image of the current tutorial item and of the one before it, kept so the new image can fade
     * in over the old.
     */
    private static BufferedImage currentTutorialImage;
    private static BufferedImage previousTutorialImage;

    /**
     * Draws the overlay on the given Graphics. It leaves the composite at full opacity on every
     * branch shown here.
     */
    private void paintOverlay(Graphics g) {
        if (BrandonSoccer.tutorialActive) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setComposite(ImageUtils.alphaSixty);
            g2.setColor(Color.black);
            g2.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
            g2.setComposite(ImageUtils.alphaFull);

            long delay;
            // tutorialDelays is indexed by page and item like messageGroups, so it needs an entry
            // for every item. Example: on page 0, item 1 is left once more than 8000 ms have
            // passed since tutorialDelayStart. On the last page no item ever times out.
            if (((delay = (System.currentTimeMillis() - tutorialDelayStart)) > this.tutorialDelays[messageGroupIndex][messageIndex]) && !BrandonSoccer.tutorialOnLastPage) {
                logger.debug("DELAY FINISHED!");
                advanceMessage();
                logger.debug("END OF DELAY IF CONDITION - page: " + messageGroupIndex
                        + " item: " + messageIndex);
            }
            // Runs once per item change. It restarts the item timer, stops the previous item's
            // HudPanel and clears needsRedraw, so later paints skip this block.
            if (needsRedraw) {
                tutorialDelayStart = System.currentTimeMillis();

                if (messageTimer != null) {
                    messageTimer.stop(0);
                }

                try {
                    // On the last page no new image or speech is loaded, so the image already
                    // shown stays.
                    if (!BrandonSoccer.tutorialOnLastPage) {
                        // The old image moves to previousTutorialImage and the new one starts
                        // fully transparent, so it fades in over the following paints.
                        previousTutorialImage = currentTutorialImage;
                        imageAlpha = 0;
                        currentTutorialImage = ImageUtils.loadImage(tutorialImageKeys[messageGroupIndex][messageIndex], -1);
                        // queue the audio
                        messageTimer = new HudPanel(ClassLoader.getSystemResource("Music/" + BrandonSoccer.resourceProps.getProperty("language") + "/" + tutorialSoundFiles[messageGroupIndex][messageIndex]), false, 70);
                    }
                } catch (ImageLoadException ile2) {
                    // If the image fails to load, currentTutorialImage keeps the old image and no
                    // new speech is created, because the HudPanel line is never reached.
                    logger.error("Failed to load image for Tutorial Page " + messageGroupIndex + " Item " + messageIndex);
                    logger.error(ile2);
                } catch (Exception exc) {
                    // Any other exception is logged at info level only, and painting continues.
                    logger.info("Failed to load speech for Tutorial Page " + messageGroupIndex + " Item " + messageIndex);
                    logger.info(exc);
                }

                // Clearing the cached overlay makes the block below redraw the page text with the
                // new item highlighted.
                tutorialOverlay = null;
                needsRedraw = false;
            }
            if (tutorialBackground == null) {
                // The overlay is 700 by 520, so 350, 260 is its centre.
                tutorialBackground = ButtonImages.createAlphaPanel(700, 520, 0.75f);
            }
            if (tutorialOverlay == null) {
                tutorialOverlay = ImageUtils.createImage(700, 520, 3);
                Graphics2D g2d = tutorialOverlay.createGraphics();
                ImageUtils.drawCentered(g2d, tutorialBackground, 350, 260);

                // Count the wrapped lines of all items on this page, with a blank line between items
                int linesRequired = 0;
                // Each item's text is wrapped to 400 pixels and adds one blank line after it. The
                // decrement below then removes the blank line after the last item.
                for (int i = 0; i < messageGroups[this.messageGroupIndex].length; i++) {
                    final String currentString = BrandonSoccer.getText(messageGroups[this.messageGroupIndex][i]);
                    final String currentPage[] = TextRenderer.wrapText(currentString, FontStyles.textFont, "*", 400);
                    linesRequired += currentPage.length;
                    logger.debug("Lines required: " + linesRequired + " Text: " + currentString);
                    linesRequired++;
                }
                linesRequired--;
                // Example: items wrapping to 2 and 3 lines give 2+1+3+1-1 = 6 lines, so tutY
                // starts at 260 - 6*30/2 = 170 and the block is centred vertically on the overlay.
                int tutY = 260 - ((linesRequired * 30) / 2);
                for (int i = 0; i < messageGroups[this.messageGroupIndex].length; i++) {
                    Font fnt;
                    Color txt;
                    final String currentString = BrandonSoccer.getText(messageGroups[this.messageGroupIndex][i]);
                    final String currentPage[] = TextRenderer.wrapText(currentString, FontStyles.textFont, "*", 400);
                    // Both branches use textFont; only the colour marks the current item, white
                    // against light gray.
                    if (i == this.messageIndex) {
                        fnt = FontStyles.textFont;
                        txt = Color.white;
                    } else {
                        fnt = FontStyles.textFont;
                        txt = Color.lightGray;
                    }
                    for (int j = 0; j < currentPage.length; j++) {
                        // The first line of an item is a heading, except for the second item of the first page
                        if ((j == 0) && (!((i == 1) && (this.messageGroupIndex == 0)))) {
                            // Both heading fonts go to TextCache.prepare, since the branch below
                            // decides which one is drawn.
                            TextCache.prepare(currentPage[j], FontStyles.highlightFont, true);
                            TextCache.prepare(currentPage[j], FontStyles.menuFont, true);
                            // Headings of the current item, and always the first heading of the
                            // first page, get the styled highlight; other headings use the plain
                            // menu font in the item's colour.
                            if ((i == this.messageIndex) || ((i == 0) && (this.messageGroupIndex == 0))) {
                                Division.drawStyledText(g2d, currentPage[j], FontStyles.highlightFont, 450, tutY, 2, true, null, null, Color.black, goldTexture3, centreCircleImage, 3, 4);
                            } else {
                                Division.drawText(g2d, currentPage[j], FontStyles.menuFont, 450, tutY, 2, true, txt);
                            }
                        } else {
                            TextCache.prepare(currentPage[j], fnt, true);
                            Division.drawText(g2d, currentPage[j], fnt, 450, tutY, 2, true, txt);
                        }
                        // Each line moves down 30 pixels, the same height used when counting lines
                        // above, so the vertical centring holds only while both use 30.
                        tutY += 30;
                    } // end per line
                    tutY += 30; // blank line after each item
                } // end per item
                // The footer shows the exit text on the last page and the advance text on every
                // other page.
                if (BrandonSoccer.tutorialOnLastPage) {
                    Division.drawText(g2d, BrandonSoccer.getText("tutorial_exit"), FontStyles.footerFont, 350, 505, 2, true, Color.white);
                } else {
                    Division.drawText(g2d, BrandonSoccer.getText("tutorial_advance"), FontStyles.footerFont, 350, 505, 2, true, Color.white);
                }
            }
            // viewWidth and viewHeight act as the centre point for every overlay drawn in this
            // method.
            ImageUtils.drawCentered(g2, tutorialOverlay, GameState.viewWidth, GameState.viewHeight);

            // The previous tutorial image stays underneath while the current one fades in
            if (previousTutorialImage != null) {
                ImageUtils.drawCentered(g2, previousTutorialImage, GameState.viewWidth - 230, GameState.viewHeight);
            }

            // The composite takes imageAlpha before it is raised, so the first paint after an item
            // change draws the new image fully transparent. At 0.1 per paint it reaches the clamp
            // of 1 after about ten paints.
            AlphaComposite com2 = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, imageAlpha);
            g2.setComposite(com2);

            if (imageAlpha < 1) {
                imageAlpha += 0.1f;
                if (imageAlpha > 1) {
                    imageAlpha = 1;
                }
            }
            ImageUtils.drawCentered(g2, currentTutorialImage, (GameState.viewWidth - 230), GameState.viewHeight);

            g2.setComposite(ImageUtils.alphaFull);
            // The page number is 1-based and the total is the number of tutorial pages. The text
            // is rendered, turned 270 degrees to run vertically and drawn 330 pixels right of
            // centre.
            String n = "" + (messageGroupIndex + 1);
            String n2 = "" + messageGroups.length;
            String pageNumStr = BrandonSoccer.formatText("page_number", new String[] {n, n2});
            BufferedImage txtImg = ImageUtils.createImage(50, 50, 3);
            Graphics2D g2d = (Graphics2D) txtImg.getGraphics();
            Font pnf = FontStyles.derive(FontStyles.baseFont, 16, 0);
            txtImg = Division.renderTextImage(g2d, pageNumStr, pnf, true, Color.black, Color.white, Color.black, null, null, 2, 2);
            txtImg = ImageUtils.rotateImageExpanded(txtImg, 270.0);
            ImageUtils.drawCentered(g2, txtImg, GameState.viewWidth + 330, GameState.viewHeight);

        } else {
            // Outside the tutorial only one overlay is drawn, in this priority: substitution
            // panel, quit dialog, team chooser, then the menu.
            if (BrandonSoccer.substitutionPanelActive) {
                this.drawSubstitutionPanel(g);
            } else {
                if (BrandonSoccer.quitDialogActive) {
                    drawQuitGameDialog(g);
                } else {
                    if (BrandonSoccer.chooseSubstitutionTeamActive) {
                        Graphics2D g2 = (Graphics2D) g;
                        // Size scales with animationSpeed, but the panel is cached on first use. A
                        // later change in animationSpeed moves the items below but does not resize
                        // the panel.
                        int ww = (int) (350 * GameState.animationSpeed);
                        int hh = (int) (350 * GameState.animationSpeed);
                        if (chooseSubstitutionTeamPanel == null) {
                            chooseSubstitutionTeamPanel = ButtonImages.createAlphaPanel(ww, hh, 0.4f);
                        }
                        ImageUtils.drawCentered(g2, this.chooseSubstitutionTeamPanel, GameState.viewWidth, GameState.viewHeight);
                        BufferedImage animatedLogo = LogoImages.animatedLogo.getImage();
                        g2.setComposite(ImageUtils.alphaThirtyFive);

                        // The logo sits at the bottom of the panel: the centre plus half the panel
                        // height, minus half the logo height, lifted by 25 scaled pixels.
                        ImageUtils.drawCentered(g2, animatedLogo, GameState.viewWidth, GameState.viewHeight + (hh / 2) - (animatedLogo.getHeight() / 2) - (int) (25 * GameState.animationSpeed));

                        g2.setComposite(ImageUtils.alphaFull);

                        // Draw Text
                        Division.drawText(g2, "Select Team", FontStyles.titleFont, GameState.viewWidth, GameState.viewHeight - (int) (chooseSubstitutionTeamPanel.getHeight() / 2) + (int) (40 * GameState.animationSpeed), 2, true, Color.white);
                        // benchCount picks which badge gets a frame: 0 frames the home badge, any
                        // other value the away badge. The badges sit 75 scaled pixels either side
                        // of centre.
                        if (GameState.benchCount == 0) {
                            BufferedImage tBI = ImageUtils.addFrame(homeTeamLargeBadgeImage, true);
                            BufferedImage tB2 = awayTeamLargeBadgeImage;
                            ImageUtils.drawCentered(g2, tBI, GameState.viewWidth - (int) (75 * GameState.animationSpeed), GameState.viewHeight);
                            ImageUtils.drawCentered(g2, tB2, GameState.viewWidth + (int) (75 * GameState.animationSpeed), GameState.viewHeight);
                        } else {
                            ImageUtils.drawCentered(g2, homeTeamLargeBadgeImage, GameState.viewWidth - (int) (75 * GameState.animationSpeed), GameState.viewHeight);
                            BufferedImage tB2 = ImageUtils.addFrame(awayTeamLargeBadgeImage, true);
                            ImageUtils.drawCentered(g2, tB2, GameState.viewWidth + (int) (75 * GameState.animationSpeed), GameState.viewHeight);
                        }

                    } else {

                        int numOptions;
                        // Highlight options are used when corner is set and the match mode is 3,
                        // end options when corner is set otherwise, and the main options when it
                        // is not. The loop below repeats this choice, so both must stay in step.
                        if (GameState.corner) {
                            if (GameState.currentMatch.mode == 3) {
                                numOptions = GameState.highlightMenuOptions.length;
                            } else {
                                numOptions = GameState.endMenuOptions.length;
                            }
                        } else {
                            numOptions = GameState.mainMenuOptions.length;
                        }

                        int optionHeight = 50;
                        int separation = 30;
                        int btnWidth = 400;
                        /**
                         * Minimum height of the menu panel
                         */
                        int totalHeight = 320;
                        // zoom 2 switches to a smaller layout for the bar, spacing and panel.
                        if (GameState.zoom == 2) {
                            optionHeight = 40;
                            separation = 20;
                            btnWidth = 250;
                            totalHeight = 220;
                        }
                        // Example: four options at normal zoom give 4*50+30 = 230, below the 320
                        // minimum, so the panel is 320 high; eight options give 430.
                        int calcHeight = (numOptions * optionHeight) + separation;
                        int menuHeight = calcHeight;
                        if (calcHeight < totalHeight) {
                            menuHeight = totalHeight;
                        }

                        Graphics2D g2 = (Graphics2D) g;
                        // Both images are static and built only on first use, so their size
                        // follows the option count and zoom of that first paint. A later change in
                        // either does not resize them.
                        if (menuPanelImage == null) {
                            menuPanelImage = ButtonImages.createOvalButton(btnWidth + 25, menuHeight);
                        }
                        if (managerImage == null) {
                            managerImage = ButtonImages.createProgressBar(btnWidth - 20, optionHeight, ButtonImages.redColors, 0.0);
                        }
                        int menuX = GameState.viewWidth;
                        int menuY = GameState.viewHeight;

                        ImageUtils.drawCentered(g2, menuPanelImage, menuX, menuY);

                        // The logo is drawn at 10 percent opacity, centred on the menu.
                        g2.setComposite(alphaTenPercent);
                        g2.drawImage(LogoImages.animatedLogo.getImage(), menuX - (LogoImages.animatedLogo.getWidth() / 2), menuY - (LogoImages.animatedLogo.getHeight() / 2), null);

                        // Draw menu; options are placed by the unpadded height of the options
                        for (int i = 0; i < numOptions; i++) {
                            String sn;
                            if (GameState.corner) {
                                if (GameState.currentMatch.mode == 3) {
                                    sn = BrandonSoccer.getText(GameState.highlightMenuOptions[i]);
                                } else {
                                    sn = BrandonSoccer.getText(GameState.endMenuOptions[i]);
                                }
                            } else {
                                sn = BrandonSoccer.getText(GameState.mainMenuOptions[i]);
                            }

                            Color txt;
                            // Highlight the current option
                            if (i == GameState.menuIndex) {
                                g2.setComposite(alphaOpaque);
                                // Options are spaced using calcHeight, not menuHeight, so they are
                                // centred on the options' own height. Example: viewHeight 300 and
                                // four options put option 0 at 300 - 115 + 30 = 215, and each next
                                // option 50 lower.
                                ImageUtils.drawCentered(g2, managerImage, GameState.viewWidth, GameState.viewHeight - (calcHeight / 2) + separation + (i * optionHeight));

                                txt = Color.white;

                                // Draw the text with a pulsing size
                                int pBit = (int) (GameState.animationSpeed * bounceOffsets[pulsingFontCounter]);
                                // The size offset is bounceOffsets at pulsingFontCounter, scaled
                                // by animationSpeed. The counter steps once per paint and wraps to
                                // 0 at the end of the array, so the selected text keeps cycling
                                // through those sizes.
                                TextCache.prepare(sn, FontStyles.derive(FontStyles.menuFont, pBit, 3), false);
                                Division.drawText(g2, sn, FontStyles.derive(FontStyles.menuFont, pBit, 3), GameState.viewWidth, GameState.viewHeight - (calcHeight / 2) + separation + (i * optionHeight), 2, true, txt);

                                pulsingFontCounter++;
                                if (pulsingFontCounter == bounceOffsets.length) {
                                    pulsingFontCounter = 0;
                                }
                            } else {
                                // Unselected options are drawn at half opacity in light gray with
                                // the plain menu font.
                                g2.setComposite(alphaHalf);
                                txt = Color.lightGray;
                                TextCache.prepare(sn, FontStyles.menuFont, false);
                                Division.drawText(g2, sn, FontStyles.menuFont, GameState.viewWidth, GameState.viewHeight - (calcHeight / 2) + separation + (i * optionHeight), 2, false, txt);

                            }
                        }
                        // Resets the composite so later drawing on the same Graphics is not left
                        // at half or ten percent opacity.
                        g2.setComposite(alphaOpaque);
                    }
                }

            }
        }

    }

    /**
     * Builds a frame with no replay, no blur and shadows on; match only sets whether commentary
     * information is drawn.
     */
    public final Frame buildFrame(boolean match) { return buildFrame(false, 0.0d, match, true); }
    /**
     * Fills a new Frame with the score line, the player and substitution counts, the input
     * handler's position, angle and state, the shadow flag and per-player rendering data. It then
     * passes the frame to renderFrame with replayMode, blurLevel and drawCommentaryInfo, and
     * returns it.
     */
    public final Frame buildFrame(boolean replayMode,
            double blurLevel,
            boolean drawCommentaryInfo,
            boolean drawShadows) {
      Frame gFrame = new Frame();
      // Example: score[0] of 2 and score[1] of 1 give the line "2 - 1".
      String scoreLine = ""+GameState.currentMatch.score[0] + " - " + GameState.currentMatch.score[1];
      gFrame.setScoreLine(scoreLine);
      gFrame.setPlayerCount(GameState.playerCount);
      gFrame.setSubstitutionsUsed(GameState.substitutionsUsed);
      // Position and angle are rounded with Math.rint, which sends halves to the even integer (2.5
      // gives 2, 3.5 gives 4), before the cast to int.
      gFrame.setX((int)Math.rint(GameState.inputHandler.getX()));
      gFrame.setY((int)Math.rint(GameState.inputHandler.getY()));

      gFrame.setZ((int)Math.rint(GameState.inputHandler.getZ()));
      gFrame.setAngle((int)Math.rint(GameState.inputHandler.getAngle()));
      gFrame.setState(GameState.inputHandler.getState());
      gFrame.setDrawShadows(drawShadows);
      gFrame.setPlayerRenderingInformation(getRenderingInformation());
      this.renderFrame(gFrame,
          false,
          replayMode,
          blurLevel,
          false,
          null,
          drawCommentaryInfo,
          false,
          -1,
          null);
      return gFrame;
  }

}
