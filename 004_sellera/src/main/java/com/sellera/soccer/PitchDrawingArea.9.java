package com.sellera.soccer;

import com.sellera.imaging.ButtonImages;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.FontRegistry;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer;
import com.sellera.utilities.TextRenderer2;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class PitchDrawingArea extends JPanel {

    private static Logger logger = Logger.getLogger(PitchDrawingArea.class.getName());
    private static final DecimalFormat twoDigitFormat = new DecimalFormat("00"); // e.g. 9 will be displayed as 09
    private static long lastUpdateTime = 0;
    private static final double sin45 = Math.sin(Math.toRadians(45.0));
    private static final double cos45 = Math.cos(Math.toRadians(45.0));
    private static BufferedImage backgroundImage;
    private static BufferedImage shadowImage;
    BufferedImage homeTeamLargeBadgeImage;
    BufferedImage awayTeamLargeBadgeImage;
    private static String lastHomeTeam;
    private static String gameMessage;
    private static int gameMessageTimer;
    private static int fansKitStyle;
    private static BufferedImage[] advertisementFrames;
    public static boolean displayGoalHighlight;
    public static BufferedImage menuImage;
    private static BufferedImage menuHighlightBar; // bar drawn behind the selected menu item
    private static boolean tutorialItemChanged;
    private static int tutorialPage;
    private static int tutorialItem;
    private static long itemStartTime;
    private static BufferedImage currentPageImage;
    private static BufferedImage previousPageImage;
    private static float pageImageAlpha; // fades the current page image in
    private static BufferedImage tutorialBoxBackground; // cached background box image
    private static BufferedImage gameData; // we cache the text label images to avoid regenerating the images each frame
    private static PlayerTracker tutorialSpeech; // plays the spoken tutorial text
    private static String[][] speechFiles;
    private static String[][] pageTexts;
    private static String[][] pageImagePaths;
    /**
     * The shape must match pageTexts, speechFiles and pageImagePaths (5 pages of 4, 3, 2, 2 and 3
     * items). The same page and item index all four.
     */
    int[][] tutorialDelays = { // milliseconds to wait before the next item
        {
            3000, //00
            8000, //01
            9250, //02
            8000 //03
        },
        {
            10000, //10
            13000, //11
            13000 //12
        },
        {
            17500, //20
            23000 //21
        },
        {
            17000, //30
            19000 //31
        },
        {
            13000, //40
            8000, //41
            6500 //42
        }
    };

    private BufferedImage chooseSubstitutionTeamPanel = null;
    public static final Font displayFont;
    private static BufferedImage cachedOverlayImage;
    private static BufferedImage cachedPanelImage;
    private static BufferedImage cachedBannerImage;
    private static BufferedImage cachedLabelImage;
    private static BufferedImage cachedIconImage;
    private static int displayCounter;
    private static final AlphaComposite compositeFaint;
    private static final AlphaComposite compositeLight;
    private static final AlphaComposite compositeFull;
    private static final AlphaComposite compositeHalf;
    private static final int[] pulsingFontSizes;

    private int pulsingFontCounter = 0; // this is used to create effects for the menu text. The font size will vary depending on which menu item is currently selected.

    /**
     * Moves to the next tutorial item, rolling over to the next page at the end of a page.
     * Stepping past the last item of the last page keeps it on that item and switches to replay
     * mode. For example, with five pages and three items on the last page, item 2 goes to item 3,
     * then page 5, then back to page 4, item 2. The indexes never leave the arrays.
     */
    public static void advanceTutorialPage() {
        tutorialItem++;
        if (tutorialItem == pageTexts[tutorialPage].length) {
            tutorialPage++;

            if (tutorialPage == pageTexts.length) {
                // stay on the last item of the last page
                tutorialItem = pageTexts[tutorialPage - 1].length - 1;
                tutorialPage = pageTexts.length - 1;
                AwesomeSoccerWorld.replayMode = true;
            } else {
                tutorialItem = 0;
            }
        }
        // Set even when clamped, so the next draw resets the timer and rebuilds the text image.
        tutorialItemChanged = true;
    }

    public static void stopTutorialSpeech() {
        if (tutorialSpeech != null) {
            tutorialSpeech.fadeOut(0);
        }
    }

    private void drawTutorial(Graphics graphics) {
        if (AwesomeSoccerWorld.tutorialMode) {
            Graphics2D g2 = (Graphics2D) graphics;
            g2.setComposite(ImageUtils.ALPHA_06);
            g2.setColor(Color.black);
            g2.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
            g2.setComposite(ImageUtils.ALPHA_100);
            long currentTime;
            // Elapsed time since the current item was first shown, compared with that item's
            // delay. itemStartTime is only reset when an item change is handled below.
            if ((currentTime = System.currentTimeMillis() - itemStartTime) > tutorialDelays[tutorialPage][tutorialItem]) {
                if (!AwesomeSoccerWorld.replayMode) { // in replay mode, don't automatically advance forward
                    logger.debug("DELAY FINISHED!");
                    advanceTutorialPage();
                    logger.debug("END OF DELAY IF CONDITION - page: " + tutorialPage + " item: " + tutorialItem);
                }
            }
            if (tutorialItemChanged) {
                // when a new item is about to be displayed, we have to load the appropriate images / sounds etc
                itemStartTime = System.currentTimeMillis(); // delay timer
                if (tutorialSpeech != null) {
                    tutorialSpeech.fadeOut(0);
                }
                if (!AwesomeSoccerWorld.replayMode) {
                    try {
                        // The old image stays drawn underneath while the new one fades in from
                        // alpha 0. If the load throws, currentPageImage keeps its old value.
                        previousPageImage = currentPageImage;
                        pageImageAlpha = 0.0F;
                        currentPageImage = ImageUtils.loadResourceTyped(pageImagePaths[tutorialPage][tutorialItem], -1); // load page
                        String speechFilename = "Music/" + AwesomeSoccerWorld.settings.getProperty("language") + "/" + speechFiles[tutorialPage][tutorialItem];
                        tutorialSpeech = new PlayerTracker(ClassLoader.getSystemResource(speechFilename), false, 70);
                    } catch (ImageLoadException ile) {
                        logger.error("Failed to load image for Tutorial Page " + tutorialPage + " Item " + tutorialItem);
                        logger.error(ile);
                    } catch (Exception some1) {
                        logger.info("Failed to load speech for Tutorial Page " + tutorialPage + " Item " + tutorialItem);
                        logger.info(some1);
                    }
                }
                // Forces the cached text image to be rebuilt for the new item. In replay mode this
                // is the only thing refreshed.
                gameData = null;
                tutorialItemChanged = false;
            }
            String curLabel;
            Font curFont;
            Color curColor;
            Font normalFont = FontLibrary.scoreFont;
            Color normalColor = Color.lightGray;
            Font highlightFont = FontLibrary.labelFont;
            Color highlightColor = MenuSystem.highlightColor;
            // The box is 700 by 520, with its centre at half of each. startOffset is the line
            // spacing in pixels.
            int box_width = 700;
            int box_height = 520;
            int box_centre_x = 350;
            int box_centre_y = 260;
            int startOffset = 30;
            BufferedImage tempImage;
            // Static, so it is created once and shared across all instances.
            if (tutorialBoxBackground == null) {
                tutorialBoxBackground = ButtonImages.createFadedBox(box_width, box_height, 0.75F);
            }
            if (gameData == null) {
                gameData = ImageUtils.createCompatibleImage2(box_width, box_height, BufferedImage.TRANSLUCENT);
                tempImage = gameData;
                Graphics2D g2text = tempImage.createGraphics();
                ImageUtils.drawCentered(g2text, tutorialBoxBackground, box_centre_x, box_centre_y); // background box
                // count the lines of all items so the text can be centred vertically
                int heightEstimate = 0;
                for (int item = 0; item < pageTexts[tutorialPage].length; item++) {
                    curLabel = AwesomeSoccerWorld.getString(pageTexts[tutorialPage][item]);
                    String[] wrapped = TextRenderer.wrapText(curLabel, FontLibrary.scoreFont, "*", 400);
                    heightEstimate += wrapped.length;
                    logger.debug("Lines required: " + heightEstimate + " Text: " + curLabel);
                    heightEstimate++;
                }
                heightEstimate--;
                int yOffset = box_centre_y - heightEstimate * startOffset / 2;
                int line = 0;
                for (int item = 0; item < pageTexts[tutorialPage].length; item++) {
                    curLabel = AwesomeSoccerWorld.getString(pageTexts[tutorialPage][item]);
                    String[] wrapped = TextRenderer.wrapText(curLabel, FontLibrary.scoreFont, "*", 400);
                    // Both branches use the same font; only the colour marks the current item.
                    if (item == tutorialItem) {
                        curFont = normalFont;
                        curColor = Color.white;
                    } else {
                        curFont = normalFont;
                        curColor = normalColor;
                    }
                    for (int w = 0; w < wrapped.length; w++) {
                        // The first line of each item is drawn as a heading, except for page 0
                        // item 1. The current item's heading and page 0 item 0's heading use the
                        // highlight font and colour. Other headings use the subtitle font.
                        if ((w == 0) && !((item == 1) && (tutorialPage == 0))) {
                            FontRegistry.unregister(wrapped[w], highlightFont, true);
                            FontRegistry.unregister(wrapped[w], FontLibrary.subtitleFont, true);
                            if ((item != tutorialItem) && !((item == 0) && (tutorialPage == 0))) {
                                TextRenderer2.drawText(g2text, wrapped[w], FontLibrary.subtitleFont, box_centre_x + 100, yOffset + line * startOffset, 2, true, curColor);
                            } else {
                                TextRenderer2.drawText(g2text, wrapped[w], highlightFont, box_centre_x + 100, yOffset + line * startOffset, 2, true, highlightColor);
                            }
                        } else {
                            FontRegistry.unregister(wrapped[w], curFont, true);
                            TextRenderer2.drawText(g2text, wrapped[w], curFont, box_centre_x + 100, yOffset + line * startOffset, 2, true, curColor);
                        }
                        line++;
                    }
                    line++;
                }
                // The hint sits 15 pixels above the bottom of the box. In replay mode it shows the
                // exit text instead of the advance text.
                if (AwesomeSoccerWorld.replayMode) {
                    TextRenderer2.drawText(g2text, AwesomeSoccerWorld.getString("tutorial_exit"), FontLibrary.annotationFont, box_centre_x, box_height - 15, 2, true, Color.white);
                } else {
                    TextRenderer2.drawText(g2text, AwesomeSoccerWorld.getString("tutorial_advance"), FontLibrary.annotationFont, box_centre_x, box_height - 15, 2, true, Color.white);
                }
            }
            ImageUtils.drawCentered(g2, gameData, GameState.mapWidth, GameState.mapHeight);
            if (previousPageImage != null) {
                ImageUtils.drawCentered(g2, previousPageImage, GameState.mapWidth - 230, GameState.mapHeight);
            }
            // AlphaComposite.getInstance rejects alpha outside 0.0 to 1.0, so the clamp below is
            // needed. Float steps of 0.10 can pass 1.0. The composite is set before the step, so a
            // new image shows at 0, 0.1, ... up to 1.0, which takes eleven frames.
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, pageImageAlpha));
            if (pageImageAlpha < 1.0F) {
                pageImageAlpha += 0.10F;
                if (pageImageAlpha > 1.0F) {
                    pageImageAlpha = 1.0F;
                }
            }
            ImageUtils.drawCentered(g2, currentPageImage, GameState.mapWidth - 230, GameState.mapHeight);
            g2.setComposite(ImageUtils.ALPHA_100);
            // Pages are shown 1-based, so index 0 reads as page 1 of pageTexts.length.
            String label = AwesomeSoccerWorld.formatMessage("page_number", new String[]{"" + (tutorialPage + 1), "" + pageTexts.length});
            // This image only supplies a Graphics2D. createTextImage returns the image that is
            // actually drawn, which is then rotated to run down the right edge of the box.
            tempImage = ImageUtils.createCompatibleImage2(50, 50, BufferedImage.TRANSLUCENT);
            tempImage = TextRenderer2.createTextImage((Graphics2D) tempImage.getGraphics(), label, FontLibrary.deriveStyledFont(FontLibrary.bodyFont, 16, 0), true, Color.black, Color.white, Color.black, null, null, 2, 2);
            tempImage = ImageUtils.rotateImageExpanded(tempImage, 270.0);
            ImageUtils.drawCentered(g2, tempImage, GameState.mapWidth + 330, GameState.mapHeight);
            // Tutorial mode takes precedence over the info panel, the message panel, the
            // substitution chooser and the menu.
            return;
        }
        if (AwesomeSoccerWorld.infoPanelMode) {
            drawInfoPanel(graphics);
            return;
        }
        if (AwesomeSoccerWorld.messagePanelMode) {
            drawMessagePanel(graphics);
            return;
        }
        if (AwesomeSoccerWorld.choosingSubstitutionTeam) {
            Graphics2D g2 = (Graphics2D) graphics;
            int panelWidth = (int) (350 * GameState.scale);
            int panelHeight = (int) (350 * GameState.scale);
            // Cached per instance at the scale in force when first built. Later scale changes
            // don't resize it.
            if (chooseSubstitutionTeamPanel == null) {
                chooseSubstitutionTeamPanel = ButtonImages.createFadedBox(panelWidth, panelHeight, 0.4F);
            }
            ImageUtils.drawCentered(g2, chooseSubstitutionTeamPanel, GameState.mapWidth, GameState.mapHeight);
            BufferedImage logo = GameImages.logo.getImage();
            g2.setComposite(ImageUtils.ALPHA_FADED);
            // Puts the logo's bottom edge on the panel's bottom edge, then lifts it by 25 scaled
            // pixels.
            int logoY = GameState.mapHeight + panelHeight / 2 - logo.getHeight() / 2;
            ImageUtils.drawCentered(g2, logo, GameState.mapWidth, logoY - (int) (25 * GameState.scale));
            g2.setComposite(ImageUtils.ALPHA_100);
            int panelTop = GameState.mapHeight - chooseSubstitutionTeamPanel.getHeight() / 2;
            TextRenderer2.drawText(g2, "Select Team", FontLibrary.titleFont, GameState.mapWidth, panelTop + (int) (40 * GameState.scale), 2, true, Color.white);
            // the badge of the currently selected team is drawn filtered
            if (GameState.substitutionTeam == 0) {
                BufferedImage homeBadge = ImageUtils.createFilteredCopy(homeTeamLargeBadgeImage, true);
                ImageUtils.drawCentered(g2, homeBadge, GameState.mapWidth - (int) (75 * GameState.scale), GameState.mapHeight);
                ImageUtils.drawCentered(g2, awayTeamLargeBadgeImage, GameState.mapWidth + (int) (75 * GameState.scale), GameState.mapHeight);
                return;
            }
            ImageUtils.drawCentered(g2, homeTeamLargeBadgeImage, GameState.mapWidth - (int) (75 * GameState.scale), GameState.mapHeight);
            BufferedImage awayBadge = ImageUtils.createFilteredCopy(awayTeamLargeBadgeImage, true);
            ImageUtils.drawCentered(g2, awayBadge, GameState.mapWidth + (int) (75 * GameState.scale), GameState.mapHeight);
            return;
        }
        int length;
        // The same match-type choice is repeated when fetching labels below. Both must stay in
        // step, or the loop will index past the wrong array.
        if (GameState.inMatch) {
            if (GameState.match.type == 3) {
                length = GameState.matchMenuOptionsType3.length;
            } else if (GameState.match.type == 5) {
                length = GameState.matchMenuOptionsType5.length;
            } else {
                length = GameState.matchMenuOptions.length;
            }
        } else {
            length = GameState.mainMenuOptions.length;
        }
        int rowHeight = 50;
        int headerHeight = 75;
        int boxWidth = 400;
        int minBoxHeight = 320;
        if (GameState.screenSizeMode == 2) {
            rowHeight = 40;
            headerHeight = 60;
            boxWidth = 250;
            minBoxHeight = 220;
        }
        int listHeight = length * rowHeight + headerHeight;
        // For example, 5 items in normal size give 5*50+75 = 325, plus 50 is 375, which is above
        // the 320 minimum.
        int boxHeight = Math.max(minBoxHeight, listHeight + 50);
        Graphics2D g2 = (Graphics2D) graphics;
        // Built once from the option count at the time. It keeps that size until menuImage is set
        // back to null.
        if (menuImage == null) {
            menuImage = ButtonImages.createMenuBox(boxWidth + 25, boxHeight);
            TextRenderer2.drawText((Graphics2D) menuImage.getGraphics(), "[Menu]",
                    FontLibrary.deriveStyledFont(FontLibrary.titleFont, 30, 3), menuImage.getWidth() / 2, 40, 2, true,
                    Color.white);
        }
        if (menuHighlightBar == null) {
            menuHighlightBar = ButtonImages.createHighlightBar(boxWidth - 20, rowHeight, ButtonImages.HIGHLIGHT_STYLE, 0.0);
        }
        ImageUtils.drawCentered(g2, menuImage, GameState.mapWidth, GameState.mapHeight);
        g2.setComposite(compositeFaint);
        g2.drawImage(GameImages.logo.getImage(), GameState.mapWidth - GameImages.logo.getWidth() / 2, GameState.mapHeight - GameImages.logo.getHeight() / 2, null);
        for (int item = 0; item < length; item++) {
            String itemLabel;
            if (GameState.inMatch) {
                if (GameState.match.type == 3) {
                    itemLabel = AwesomeSoccerWorld.getString(GameState.matchMenuOptionsType3[item]);
                } else if (GameState.match.type == 5) {
                    itemLabel = AwesomeSoccerWorld.getString(GameState.matchMenuOptionsType5[item]);
                } else {
                    itemLabel = AwesomeSoccerWorld.getString(GameState.matchMenuOptions[item]);
                }
            } else {
                itemLabel = AwesomeSoccerWorld.getString(GameState.mainMenuOptions[item]);
            }
            // The list is centred vertically, with rows starting below the header. For example,
            // with listHeight 325 and mapHeight 300, item 0 sits at 300 - 162 + 75 = 213.
            int itemY = GameState.mapHeight - listHeight / 2 + headerHeight + item * rowHeight;
            if (item == GameState.selectedMenuItem) {
                g2.setComposite(compositeFull);
                ImageUtils.drawCentered(g2, menuHighlightBar, GameState.mapWidth, itemY);
                Color highlight = MenuSystem.highlightColor;
                // The counter only advances on frames that draw the selected item. It wraps to 0
                // at the end of pulsingFontSizes, so the size cycles through that table.
                int fontSize = (int) (GameState.scale * pulsingFontSizes[pulsingFontCounter]);
                FontRegistry.unregister(itemLabel, FontLibrary.deriveStyledFont(FontLibrary.subtitleFont, fontSize, 3), false);
                TextRenderer2.drawText(g2, itemLabel, FontLibrary.deriveStyledFont(FontLibrary.subtitleFont, fontSize, 3), GameState.mapWidth,
                        itemY, 2, true, highlight);
                pulsingFontCounter++;
                if (pulsingFontCounter == pulsingFontSizes.length) {
                    pulsingFontCounter = 0;
                }
            } else {
                g2.setComposite(compositeHalf);
                Color lightGray = Color.lightGray;
                FontRegistry.unregister(itemLabel, FontLibrary.subtitleFont, false);
                TextRenderer2.drawText(g2, itemLabel, FontLibrary.subtitleFont, GameState.mapWidth, itemY, 2,
                        false, lightGray);
            }
        }
        // Restores full opacity so later drawing is not left at half alpha.
        g2.setComposite(compositeFull);
    }

    public final Frame buildFrame(boolean isReplay) {
        // Defaults to fullSize false, roundAggression 0.0 and a light background.
        return buildFrame(false, 0.0, isReplay, true);
    }

    /**
     * Takes a snapshot of the match state into a new Frame. The score reads as home then away, for
     * example "2 - 1". Ball values are rounded with Math.rint, which rounds halves to even, so 2.5
     * becomes 2 and 3.5 becomes 4.
     */
    public final Frame buildFrame(boolean fullSize, double roundAggression, boolean noReplay, boolean hasLightBackground) {
        Frame frame = new Frame();
        frame.setScore("" + GameState.match.score[0] + " - " + GameState.match.score[1]);
        frame.setMatchPhase(GameState.matchPhase);
        frame.setPendingPhase(GameState.pendingPhase);
        frame.setBallX((int) Math.rint(GameState.ball.getX()));
        frame.setBallY((int) Math.rint(GameState.ball.getY()));
        frame.setBallZ((int) Math.rint(GameState.ball.getZ()));
        frame.setBallRotation((int) Math.rint(GameState.ball.getRotation()));
        frame.setBallState(GameState.ball.getState());
        frame.setLightBackground(hasLightBackground);
        frame.setPlayers(buildSortedPlayerRenderingInformation());
        renderFrame(frame, false, fullSize, roundAggression, false, null, noReplay, false, -1, null);
        return frame;
    }
}
