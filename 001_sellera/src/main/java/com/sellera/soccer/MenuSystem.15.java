/*
 * Holds the menu panel's state and builds the match-preview screen shown while a game loads.
 * `createMatchPreview` is the main path. It loads both team badges, draws them on a generated
 * pitch, and turns that pitch to the preview angle. It then places both line-ups using the same
 * turn and draws recoloured kits with shirt numbers. Last, it builds the skill medals, control
 * prompts, tip and quote panels, and an optional tutorial panel, then hands the panel to a loading
 * thread. Most images live in static fields, so each preview overwrites the previous one, and the
 * tip and quote rotation state carries over between previews.
 */
package com.sellera.soccer;

import com.sellera.buttons.ButtonImages;
import com.sellera.utilities.Button;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageEffects;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer;
import com.sellera.utilities.TextWrapper;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Transparency;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Swing panel that keeps the list of menus, each option's selected index, and the navigation
 * selection for the current screen.
 */
public class MenuSystem extends JPanel  implements MouseListener, MouseMotionListener {

    public static Logger logger = Logger.getLogger(MenuSystem.class.getName());

    /**
     * Indexed by screen number: `currentMenuScreen` and the fixed index 8 in
     * `setContinueButtonState` both look up entries here.
     */
    private ArrayList menus = new ArrayList(); // contains Menu objects

    private static final int[][] buttonCoordinates = new int[][] {
        {295, 340, 645, 745},
        {295, 340, 645, 745},
        {250, 300, 475, 550}
    };

    private static int animationStage;
    private static int hoverIndex2;
    private static double logoBallSizeInc;
    private static int logoAnimationFrames;

    private static BufferedImage[] tutorialImageCache;

    private static BufferedImage cornerImage;

    private static boolean champagneVisible;
    private static long fireworksStartTime;
    private static long fireworksEndTime;

    private static BufferedImage backgroundImage;
    private static int[] backgroundWidths;   // indexed by zoom level
    private static int[] backgroundHeights;  // indexed by zoom level

    static BufferedImage cachedImage;
    private static BufferedImage pitchImage;
    private static Point[][] playerPositions;
    private static BufferedImage homeKitImage;
    private static BufferedImage homeShirtImage;
    private static BufferedImage awayKitImage;
    private static BufferedImage awayShirtImage;
    private static BufferedImage goalkeeperButtonImage1;
    private static BufferedImage awayGoalkeeperImage;
    private static BufferedImage[] flagImages;
    private static BufferedImage headerImage;
    private static BufferedImage awayPlayerLabel;
    private static BufferedImage centerBannerImage;
    private static BufferedImage buttonImage2;
    private static BufferedImage buttonHoverImage2;
    private static BufferedImage buttonPressedImage;
    private static BufferedImage quoteImage;

    private static boolean leftFadeActive;
    private static boolean menuLoaded;
    private static int fadeSwitchCounter;
    private static boolean fadingOut;
    private static int fadeStep;

    private static BufferedImage selectionPanelImage;
    private static StringPair[] tips;   // {Title, Text}
    private static LabelPair[] quotes;   // {Text, Title}
    /**
     * One flag per tip slot, set once that slot has been shown; `nextTipIndex` clears them all
     * once every flag is set.
     */
    private static boolean[] teamSelectedFlags;
    /**
     * Same rotation flags as `teamSelectedFlags`, but used by `nextQuoteIndex` for the quotes.
     */
    private static boolean[] divisionSelectedFlags;

    public static BufferedImage menuBackground;
    private static BufferedImage medalImage;
    public static BufferedImage backgroundImage2;
    public static BufferedImage buttonImageRight;

    /**
     * Index into `menus` of the screen currently shown; `selectNavigationButton` resolves button
     * ids against this menu.
     */
    private int currentMenuScreen = 0;
    private boolean navigationButtonSelected = false;
    /**
     * Set to -1 by `clearNavigationSelection`; otherwise holds whatever the current menu's
     * `getButtonIndex` returned for the chosen id.
     */
    private int navigationButtonNumber;

    // holds the current selection for each option.
    public String optionValues[][] = new String[15][];
    /**
     * Parallel to `optionValues`: entry n is the chosen position within `optionValues[n]`, and
     * `applyOption` reads it to update the profile.
     */
    public int optionSelectedIndex[] = new int[15];
    /**
     * Highest medal index drawn at full opacity in the skill box; the default 1 leaves medals 0
     * and 1 bright.
     */
    private int gameSkillLevelSelection = 1;

    private static Color highlightColor;

    /**
     * Picks the launch command from a lower-cased `os.name` substring: systems containing "win" go
     * through the `rundll32` URL handler, and those containing "mac" use `open`. Any other system
     * runs nothing. A failed launch is only logged, so the caller never sees an exception.
     */
    private static void openPurchasePage(boolean showAwesome) {
        try {
            String urlBase = "http://www.gamestudio.example";

            String os = System.getProperty("os.name").toLowerCase();
            logger.debug("Operating System: " + os);
            if (os.indexOf("win") >= 0) {
                String url = urlBase + "/buy_win.php?s=awesomesoccer";

                String cmd = "rundll32 url.dll,FileProtocolHandler " + url;
                Runtime.getRuntime().exec(cmd);
            } else if (os.indexOf("mac") >= 0) {
                String url = urlBase + "/buy_mac.php?s=awesomesoccer";
                Runtime.getRuntime().exec("open "+ url);
            }
        } catch (IOException e) {
            logger.error(e);
        }
    }

    /**
     * Copies one option's selected index into the shared profile options; ids not listed change
     * nothing. Volumes map index i to 10 + 10·i percent, so index 0 gives 10% and index 9 gives
     * 100%. For the on/off rules, index 0 means on.
     */
    private void applyOption(int id) {
        switch (id) {
            case 0:  // Sound Effects
                BrandonSoccer.profile.options.soundFxVolumePercent = 10 + this.optionSelectedIndex[0] * 10;
                BrandonSoccer.setSoundFxVolume(10 + this.optionSelectedIndex[0] * 10);
                break;
            case 1:  // Music
                BrandonSoccer.effectsPlayer.setVolume(this.optionSelectedIndex[1] * 10 + 10);
                BrandonSoccer.profile.options.musicVolumePercent = 10 + this.optionSelectedIndex[1] * 10;
                break;
            case 7:
                // Both values are parsed from the option strings, so a non-numeric entry throws
                // `NumberFormatException`. If option 6 currently reads "5" and option 7 reads
                // "10", the minutes exceed the cup length and option 7 steps back one position.
                int cupLength = Integer.parseInt(this.optionValues[6][this.optionSelectedIndex[6]]);
                int minutes = Integer.parseInt(this.optionValues[7][this.optionSelectedIndex[7]]);
                if (minutes > cupLength)
                    this.optionSelectedIndex[7]--;
                BrandonSoccer.profile.options.gameSpeed = this.optionSelectedIndex[9];
                break;
            case 9:
                BrandonSoccer.profile.options.gameSpeed = this.optionSelectedIndex[9];
                break;
            case 11:
                BrandonSoccer.profile.options.useOffSideRule = (this.optionSelectedIndex[11] == 0);
                break;
            case 12:
                BrandonSoccer.profile.options.autoReplays = (this.optionSelectedIndex[12] == 0);
                break;
            case 13:
                BrandonSoccer.profile.options.pitchMowingType = this.optionSelectedIndex[13];
                break;
            case 14:
                BrandonSoccer.profile.options.pitchMowingSize = this.optionSelectedIndex[14];
                break;
            default :
                break;
        }
    }

    /**
     * Switches to screen 16 and stops the effects player before building anything. All images it
     * produces go into static fields, and the fade state is reset just before the loading thread
     * starts. The pitch is 500 by 700 with its centre at (250,350); every badge and player
     * calculation below is relative to that centre.
     */
    private void createMatchPreview() {
        champagneVisible = false;
        navigateToScreen(16);
        BrandonSoccer.effectsPlayer.stop();
        int width = 500;
        int height = 700;
        int radius = 75;
        int cHeight = 110;
        int leftBorder = 10;
        int rightBorder = 15;
        double pegScale = 5.0;

        // load team badges
        BufferedImage homeImage = null;
        try {
            // A national team uses its flag both as flag and as badge. A club loads a separate
            // badge and flag. On a load error the log is written and the local image stays null.
            if (GameState.currentMatch.teams[0].isNationalTeam()) {
                GameState.currentMatch.teams[0].setFlagImage(
                        ImageUtils.loadImageFile("Data/Flags/" + GameState.currentMatch.teams[0].getFlagFileName()));
                GameState.currentMatch.teams[0].setBadgeImage(GameState.currentMatch.teams[0].getFlagImage());
                homeImage = GameState.currentMatch.teams[0].getFlagImage();
            } else {
                GameState.currentMatch.teams[0].setBadgeImage(ImageUtils.loadImageFile("Data/Badges/" + GameState.currentMatch.teams[0].getBadgeFileName()));
                GameState.currentMatch.teams[0].setFlagImage(ImageUtils.loadImageFile("Data/Flags/" + GameState.currentMatch.teams[0].getFlagFileName()));
                homeImage = GameState.currentMatch.teams[0].getBadgeImage();
            }
        } catch (ImageLoadException e) {
            logger.error(e);
        }

        BufferedImage awayImage = null;
        try {
            if (GameState.currentMatch.teams[1].isNationalTeam()) {
                GameState.currentMatch.teams[1].setFlagImage(
                        ImageUtils.loadImageFile("Data/Flags/" + GameState.currentMatch.teams[1].getFlagFileName()));
                GameState.currentMatch.teams[1].setBadgeImage(GameState.currentMatch.teams[1].getFlagImage());
                awayImage = GameState.currentMatch.teams[1].getFlagImage();
            } else {
                GameState.currentMatch.teams[1].setBadgeImage(ImageUtils.loadImageFile("Data/Badges/" + GameState.currentMatch.teams[1].getBadgeFileName()));
                GameState.currentMatch.teams[1].setFlagImage(ImageUtils.loadImageFile("Data/Flags/" + GameState.currentMatch.teams[1].getFlagFileName()));
                awayImage = GameState.currentMatch.teams[1].getBadgeImage();
            }
        } catch (ImageLoadException e) {
            logger.error(e);
        }

        logger.info("Home Team: " + GameState.currentMatch.teams[0].isNationalTeam());
        logger.info("Away Team: " + GameState.currentMatch.teams[1].isNationalTeam());

        // The home badge becomes 125 pixels square and the away badge 150. Each keeps its own
        // transparency setting.
        homeImage = ImageUtils.resizeSmooth(homeImage, 125, 125, homeImage.getTransparency());
        awayImage = ImageUtils.resizeSmooth(awayImage, 150, 150, awayImage.getTransparency());
        BufferedImage newPitchImage = PitchRenderer.createPitchImage(width, height, radius, cHeight,
                leftBorder, rightBorder, Color.white, pitchImage, true, 0, 1, pegScale);
        cachedImage = ImageUtils.createCompatibleImage(newPitchImage.getWidth(),
                newPitchImage.getHeight(), Transparency.TRANSLUCENT);
        Graphics2D graphics = (Graphics2D) cachedImage.getGraphics();
        graphics.drawImage(newPitchImage, 0, 0, null);

        // Draw Home and Away badges
        graphics.setComposite(ImageUtils.alphaHalf);
        // Badges are centred horizontally at x = 250, with the home badge at y = 175 in the top
        // half and the away badge at y = 525 in the bottom half. A 125-pixel home badge therefore
        // starts at (188,113).
        int homeX = 250 - (homeImage.getWidth() / 2);
        int awayX = 250 - (awayImage.getWidth() / 2);
        int homeY = 175 - (homeImage.getHeight() / 2);
        int awayY = 525 - (awayImage.getHeight() / 2);
        int homeMiddleX = (homeImage.getWidth() / 2);
        int awayMiddleX = (awayImage.getWidth() / 2);
        graphics.drawImage(homeImage, homeX, homeY, null);
        graphics.drawImage(awayImage, awayX, awayY, null);

        graphics.setComposite(ImageUtils.alphaSixty);
        // Names are drawn at 60% alpha at the badge centre. The vertical offset reuses the
        // half-width, which equals the half-height because both badges were resized square.
        TextRenderer.drawText(graphics, GameState.currentMatch.teams[0].getShortName(), FontStyles.badgeFont,
                homeX + homeMiddleX, homeY + homeMiddleX,
                2, true, Color.white);
        TextRenderer.drawText(graphics, GameState.currentMatch.teams[1].getShortName(), FontStyles.badgeFont,
                awayX + awayMiddleX, awayY + awayMiddleX,
                2, true, Color.white);
        graphics.setComposite(ImageUtils.alphaFull);

        // calculate player positions on the pitch
        for (int p = 0; p < 2; p++) {
            Point players[] = new Point[11];
            int px, py;
            if (p == 0) {
                for (int g = 0; g < 11; g++) {
                    // Home points come from a formation origin at y = 0 and away points from y =
                    // 700. Apart from that the two branches run identical maths.
                    players[g] = GameState.currentMatch.formations[p].toScreenPoint(
                            g, 240, 0, 480, 670);
                    px = 10 + players[g].x - 250;
                    py = 15 + players[g].y - 350;
                    double angle = Math.atan2(px, py);
                    // `atan2(px, py)` measures the angle from the +y axis. Negative results are
                    // moved into 0 to 360 degrees, which leaves the sines and cosines below
                    // unchanged.
                    if (angle < 0.0)
                        angle += Math.toRadians(360);
                    int dist = (int) Math.rint(Math.sqrt(px * px + py * py));
                    double adjAngle = Math.toRadians(90);
                    double cx = 250 - dist * Math.sin(angle - adjAngle);
                    cx = cx - ((int) Math.rint(350 - dist * Math.cos(angle - adjAngle)) - 500);
                    cx += 35;
                    int cy = (int) Math.rint(350 - dist * Math.cos(angle - adjAngle));

                    px = (int) Math.rint(cx) - 250;
                    py = (int) Math.rint(cy) - 350;
                    angle = Math.atan2(px, py);
                    if (angle < 0.0)
                        angle += Math.toRadians(360);
                    dist = (int) Math.rint(Math.sqrt(px * px + py * py));
                    adjAngle = Math.toRadians(360 - 332.5);
                    cx = 250 + (int) Math.rint(dist * Math.sin(angle - adjAngle));
                    cy = 350 + (int) Math.rint(dist * Math.cos(angle - adjAngle));
                    playerPositions[p][g] = new Point((int) cx, (int) cy);
                }
            } else {
                for (int g = 0; g < 11; g++) {
                    players[g] = GameState.currentMatch.formations[p].toScreenPoint(g,
                            240, 700, 480, 670);
                    px = 10 + players[g].x - 250;
                    py = 15 + players[g].y - 350;
                    double angle = Math.atan2(px, py);
                    if (angle < 0.0)
                        angle += Math.toRadians(360);
                    int dist = (int) Math.rint(Math.sqrt(px*px + py*py));
                    double adjAngle = Math.toRadians(90);
                    double cx = 250 - dist * Math.sin(angle - adjAngle);
                    cx = cx - ((int) Math.rint(350 - dist * Math.cos(angle - adjAngle)) - 500);
                    cx += 35;
                    int cy = (int) Math.rint(350 - dist * Math.cos(angle - adjAngle));

                    px = (int) Math.rint(cx) - 250;
                    py = (int) Math.rint(cy) - 350;
                    angle = Math.atan2(px, py);
                    if (angle < 0.0)
                        angle += Math.toRadians(360);
                    dist = (int) Math.rint(Math.sqrt(px * px + py * py));
                    adjAngle = Math.toRadians(360 - 332.5);
                    cx = 250 + (int) Math.rint(dist * Math.sin(angle - adjAngle));
                    cy = 350 + (int) Math.rint(dist * Math.cos(angle - adjAngle));
                    playerPositions[p][g] = new Point((int) cx, (int) cy);
                }
            }

            // Kit type 0 recolours the full kit image with the standard palette and tolerances.
            // Any other type recolours the shirt image with the alternate palette. Either way the
            // result goes through `applyEffect` and is stored per side in `flagImages`.
            Color[] kitColours = KitColouriser.extractKitColours(GameState.currentMatch.teams[p].getKit(GameState.currentMatch.kitIndexes[p]));
            if (GameState.currentMatch.teams[p].getKit(GameState.currentMatch.kitIndexes[p]).getType() == 0) {
                if (p == 0)
                    flagImages[p] = KitColouriser.recolourImage(homeKitImage, KitColouriser.kitColours, kitColours, KitColouriser.kitColourTolerances);
                else
                    flagImages[p] = KitColouriser.recolourImage(awayKitImage, KitColouriser.kitColours, kitColours, KitColouriser.kitColourTolerances);
                flagImages[p] = ImageEffects.applyEffect(flagImages[p]);
            } else {
                if (p == 0)
                    flagImages[p] = KitColouriser.recolourImage(homeShirtImage, KitColouriser.alternateKitColours, kitColours, KitColouriser.alternateKitColourTolerances);
                else
                    flagImages[p] = KitColouriser.recolourImage(awayShirtImage, KitColouriser.alternateKitColours, kitColours, KitColouriser.alternateKitColourTolerances);
                flagImages[p] = ImageEffects.applyEffect(flagImages[p]);
            }
        }
        // turn the pitch image to the angle used by the preview
        cachedImage = ImageUtils.rotate(cachedImage, -90.0);
        cachedImage = ImageUtils.flip(cachedImage, -1.0, 0.0);
        cachedImage = ImageUtils.rotate(cachedImage, 27.5);

        // Draw Home and Away players on the pitch
        graphics = (Graphics2D) cachedImage.getGraphics();
        int width1 = homeShirtImage.getWidth();
        int height1 = homeShirtImage.getHeight();
        Font numberFont = FontStyles.derive(FontStyles.numberFont, (int) (22.0 * GameState.animationSpeed), 0);
        for (int p = 0; p < 2; p++) {
            if (p == 0) {
                for (int i=0; i < 11; i++) {
                    if (i == 0)
                        graphics.drawImage(goalkeeperButtonImage1,
                                (playerPositions[p][i].x - (int) (width1 * 0.33) + 250),
                                (playerPositions[p][i].y - height1 + 75), null);
                    else
                        graphics.drawImage(flagImages[p],
                                (playerPositions[p][i].x - (int) (width1 * 0.33) + 250),
                                (playerPositions[p][i].y - height1 + 75), null);

                    TextRenderer.drawText(graphics, GameState.currentMatch.teams[p].getPlayer(i).getShirtNumber(),
                            numberFont,
                            (playerPositions[p][i].x + 260),
                            (playerPositions[p][i].y - height1 + 65),
                            2, true, Color.white);
                }
            } else {
                // Away players are drawn from 10 down to 0 so the goalkeeper is painted last and
                // sits on top. Home players go from 0 up to 10.
                for (int i = 10; i >= 0; i--) {
                    if (i == 0)
                        graphics.drawImage(awayGoalkeeperImage,
                                (playerPositions[p][i].x - (int) (width1 * 0.33) + 250),
                                (playerPositions[p][i].y - height1 + 75), null);
                    else 
                        graphics.drawImage(flagImages[p],
                                (playerPositions[p][i].x - (int) (width1 * 0.33) + 250),
                                (playerPositions[p][i].y - height1 + 75), null);

                    TextRenderer.drawText(graphics, GameState.currentMatch.teams[p].getPlayer(i).getShirtNumber(),
                            numberFont,
                            (playerPositions[p][i].x + 260),
                            (playerPositions[p][i].y - height1 + 65),
                            2, true, Color.white);
                }
            }
        }

        // Paints the skill level box: medals above the selected level are faded.
        centerBannerImage = ImageUtils.createCompatibleImage(
                (medalImage.getWidth() * 5), medalImage.getHeight(), Transparency.TRANSLUCENT);
        Graphics2D gg = centerBannerImage.createGraphics();

        // The composite is never switched back, so once i passes the selected level every later
        // medal stays faded. With a selection of 1, medals 0 and 1 are opaque and medals 2 to 4
        // use `alphaThirtieth`.
        for (int i=0; i < 5; i++) {
            if (i > gameSkillLevelSelection)
                gg.setComposite(ImageUtils.alphaThirtieth);

            gg.drawImage(medalImage, (i * medalImage.getWidth()), 0, null);
        }

        String[] keyPromptData1 = getKeyLabels(0);
        String[] keyPromptData2 = getKeyLabels(1);
        // Control method 0 uses keyboard 0's labels, 1 uses keyboard 1's labels, and 2 or more
        // shows a controller image instead. `keyboardsUsedNo` counts the sides whose player type
        // is 1. When only the away side has type 1 the count is 1, so that side is labelled
        // "Player 1".
        int humanPlayersNo1 = GameState.currentMatch.controlMethods[0];
        int humanPlayersNo2 = GameState.currentMatch.controlMethods[1];
        int keyboardsUsedNo = (GameState.currentMatch.playerTypes[0] == 1 ? 1 : 0) +
                (GameState.currentMatch.playerTypes[1] == 1 ? 1 : 0);
        if (GameState.currentMatch.playerTypes[0] == 1) {
            headerImage = humanPlayersNo1 < 2 ?
                    ButtonImages.createDirectionKeys(humanPlayersNo1 == 0 ?
                            keyPromptData1 : keyPromptData2, "Player 1") :
                    ButtonImages.createControllerImage("Player 1");
            if (GameState.zoom == 2)
                headerImage = ImageUtils.scaleUniform(headerImage, 0.75);
        }

        if (GameState.currentMatch.playerTypes[1] == 1) {
            awayPlayerLabel = humanPlayersNo2 < 2 ?
                    ButtonImages.createDirectionKeys(humanPlayersNo2 == 0 ?
                            keyPromptData1 : keyPromptData2, keyboardsUsedNo == 1 ?
                            "Player 1" : "Player 2") :
                    ButtonImages.createControllerImage(keyboardsUsedNo == 1 ?
                            "Player 1" : "Player 2");
            if (GameState.zoom == 2)
                awayPlayerLabel = ImageUtils.scaleUniform(awayPlayerLabel, 0.75);
        }
        // Zoom levels 1 and 2 scale the preview by `animationSpeed`, while zoom 0 keeps it at full
        // size. At zoom 2 the prompts and panels are also shrunk to 0.75.
        if (GameState.zoom == 2)
            cachedImage = ImageUtils.scaleUniform(cachedImage, GameState.animationSpeed);
        else if (GameState.zoom == 1)
            cachedImage = ImageUtils.scaleUniform(cachedImage, GameState.animationSpeed);
        // Runs before the assignment below, so `buttonPressedImage` ends up holding the keys panel
        // rather than the tip panel. The quote panel from this refresh is then kept in
        // `buttonHoverImage2`.
        this.refreshTipAndQuote(true, true);
        buttonImage2 = buttonPressedImage = ButtonImages.createKeyboardHelp(350, 175, "Keys");
        if (GameState.zoom == 2)
            buttonImage2 = buttonPressedImage = ImageUtils.scaleUniform(buttonPressedImage, 0.75);
        buttonHoverImage2 = quoteImage;

        leftFadeActive = false;
        menuLoaded = false;
        fadeSwitchCounter = 0;
        fadingOut = false;
        fadeStep = 0;

        // The tutorial panel is built only while fewer than three games have been played. If its
        // images fail to load, a blank 10 by 10 image keeps later drawing from meeting a null.
        if (BrandonSoccer.profile.options.numberOfGamesPlayed < 3) {
            try {
                selectionPanelImage = createTutorialImage();
            } catch (ImageLoadException e) {
                logger.error(e);
                selectionPanelImage = ImageUtils.createCompatibleImage(10, 10, Transparency.TRANSLUCENT);
            }
        }
        // The progress bar's size comes from the per-zoom arrays, so `GameState.zoom` must be a
        // valid index into both.
        backgroundImage = ButtonImages.createProgressBar(
                backgroundWidths[GameState.zoom],
                backgroundHeights[GameState.zoom], ButtonImages.redColors, 0.0);
        // Both fireworks times are set to the same instant just before the loader starts. The
        // loader thread receives this panel and runs at normal priority.
        champagneVisible = true;
        fireworksStartTime = System.currentTimeMillis();
        fireworksEndTime = System.currentTimeMillis();
        Thread t = new GameLoadThread(this);
        t.setPriority(Thread.NORM_PRIORITY);
        t.start();
    }

    /**
     * Returns five key names for one keyboard index in the fixed order up, left, down, right,
     * action. `createDirectionKeys` receives them in this order.
     */
    private static String[] getKeyLabels(int keyboard) {
        return new String[] {
                KeyEvent.getKeyText(BrandonSoccer.upKeys[keyboard]),
                KeyEvent.getKeyText(BrandonSoccer.leftKeys[keyboard]),
                KeyEvent.getKeyText(BrandonSoccer.downKeys[keyboard]),
                KeyEvent.getKeyText(BrandonSoccer.rightKeys[keyboard]),
                KeyEvent.getKeyText(BrandonSoccer.actionKeys[keyboard])
        };
    }

    // Picks the next tip not yet shown, starting over once all have been shown.
    private int nextTipIndex() {
        // Claims the lowest index whose flag is clear and marks it. When every flag is set, all
        // are cleared and the scan repeats, so indices cycle 0, 1, …, n−1, 0. The array must have
        // at least one entry, since otherwise the loop repeats without returning.
        while (true) {
            int freeIndex = -1;
            boolean allItemsFulfilled = true;
            for (int i=0; i < teamSelectedFlags.length; i++) {
                if (!teamSelectedFlags[i]) {
                    freeIndex = i;
                    teamSelectedFlags[i] = true;
                    allItemsFulfilled = false;
                    break;
                }
            }
            if (!allItemsFulfilled)
                return freeIndex;
            for (int i=0; i < teamSelectedFlags.length; i++) {
                teamSelectedFlags[i] = false;
            }
        }
    }

    // Picks the next quote not yet shown, starting over once all have been shown.
    private int nextQuoteIndex() {
        // Same cycling as `nextTipIndex`, applied to `divisionSelectedFlags`. For example, with
        // three flags all set, they are cleared and 0 is returned and marked.
        while (true) {
            int freeIndex = -1;
            boolean allItemsFulfilled = true;
            for (int i=0; i < divisionSelectedFlags.length; i++) {
                if (!divisionSelectedFlags[i]) {
                    freeIndex = i;
                    divisionSelectedFlags[i] = true;
                    allItemsFulfilled = false;
                    break;
                }
            }
            if (!allItemsFulfilled)
                return freeIndex;
            for (int i=0; i < divisionSelectedFlags.length; i++) {
                divisionSelectedFlags[i] = false;
            }
        }
    }

    /**
     * Each flag rebuilds only its own panel. The width and height tables are indexed by
     * `GameState.zoom` (0 to 2), and every entry is 350 by 175. At zoom 2 the finished panel is
     * also scaled to 0.75.
     */
    private void refreshTipAndQuote(boolean swapTips, boolean swapQuotes) {
        int[] maxWidths = { 350 , 350, 350 };
        int[] maxHeights = { 175, 175, 175 };
        String title;
        String value;
        if (swapTips) {
            int index = nextTipIndex();
            // Tips are stored as {Title, Text}, so the title is the first element.
            title = tips[index].getFirst();
            value = tips[index].getSecond();
            logger.debug("Title: " + title + " Text: " + value);
            String[] text = TextWrapper.wrap(value, FontStyles.bodyFont, "*",
                    maxWidths[GameState.zoom], 3);
            buttonPressedImage = ButtonImages.createTitledListPanel(maxWidths[GameState.zoom],
                    maxHeights[GameState.zoom], title, text, "Tips");
            if (GameState.zoom == 2)
                buttonPressedImage = ImageUtils.scaleUniform(buttonPressedImage, 0.75);
        }

        if (swapQuotes) {
            int index = nextQuoteIndex();
            // Quotes are stored as {Text, Title}, the reverse of tips, so here the title is the
            // second element.
            title = quotes[index].getSecond();
            value = quotes[index].getFirst();
            String[] text = TextWrapper.wrap(value, FontStyles.bodyFont, "*",
                    maxWidths[GameState.zoom], 3);
            quoteImage = ButtonImages.createListPanel(maxWidths[GameState.zoom],
                    maxHeights[GameState.zoom], title, text, "Football Quotes");
            if (GameState.zoom == 2)
                quoteImage = ImageUtils.scaleUniform(quoteImage, 0.75);
        }
    }

    /**
     * The `language` resource property selects column 0 to 4 of every text table. "fra", "deu",
     * "esp" and "ita" map to 1 to 4 regardless of case, and any other value falls back to column
     * 0.
     */
    private static BufferedImage createTutorialImage() throws ImageLoadException {
        int langOffset = 0;
        String language = BrandonSoccer.resourceProps.getProperty("language");
        if (language.equalsIgnoreCase("fra")) {
            langOffset = 1;
        } else if (language.equalsIgnoreCase("deu")) {
            langOffset = 2;
        } else if (language.equalsIgnoreCase("esp")) {
            langOffset = 3;
        } else if (language.equalsIgnoreCase("ita")) {
            langOffset = 4;
        }
        String[] headings = { "Control Summary", "Sommaire des contr\u00f4les", "Control Zusammenfassung", "Resumen de los controles", "Sintesi dei controlli" };
        String[][] headings2 = {
                { "PASS", "SHOOT", "SWERVE" },
                { "PASSER", "TIRER", "EMBARDEE" },
                { "PASS", "SCHIESSEN", "AUSWEICHEN" },
                { "PASAR", "DISPARAR", "DESVIARSE" },
                { "PASSARE", "SPARARE", "STERZARE" }
        };
        String[][] text = {
                { "Tap to pass", "Hold to shoot", "...then swerve!" },
                { "Appuyez", "Tenir", "...embard\u00e9e!" },
                { "Tippen", "Halten", "...ausweichen!" },
                { "Toque", "Pulsada", "...desviarse!" },
                { "Toccare", "Premuto", "...sterzare!" }
        };
        String[] accessLabel = {
                "Access the full tutorial from the In-Game Menu (Esc)",
                "Acc\u00e9der au tutoriel complet de l'In-Game Menu (Esc)",
                "Neben Zugriff auf das Tutorial aus dem In-Game-Men\u00fc (Esc)",
                "Acceda a la gu\u00eda completa de la In-Game Menu (Esc)",
                "Accedere al tutorial completo dalla In-Game Menu (Esc)"
        };
        // A 600 by 325 titled panel. The finished strip is centred at (300,167) and the access
        // line at (300,307).
        BufferedImage img = ButtonImages.createTitledPanel(600, 325, headings[langOffset], 0.9f, 400, 40);
        Graphics2D graphics = img.createGraphics();
        BufferedImage basicSeparatorImage = ImageUtils.loadImageDefault("Images/Buttons/emblem_1.png");

        BufferedImage[] images = new BufferedImage[3];

        images[0] = ImageUtils.loadImageDefault("Images/Tutorial/tut_passing.jpg");
        images[1] = ImageUtils.loadImageDefault("Images/Tutorial/tut_shooting.jpg");
        images[2] = ImageUtils.loadImageDefault("Images/Tutorial/tut_aftertouch.jpg");

        // All three pictures are scaled with the same `scaleToPreset` arguments before being
        // framed.
        images[0] = ImageUtils.scaleToPreset(images[0], .75, .6, 3);
        images[1] = ImageUtils.scaleToPreset(images[1], .75, .6, 3);
        images[2] = ImageUtils.scaleToPreset(images[2], .75, .6, 3);

        BufferedImage[] images2 = new BufferedImage[images.length];
        // Each frame is 40 pixels taller than its picture. The top 40 pixels hold a half-alpha
        // black band for the heading, with the picture drawn beneath. A second half-alpha band
        // covers the picture's last 40 pixels for the caption. Heading and caption are centred at
        // y = 20 and at height − 20.
        for (int i=0; i < images2.length; i++) {
            images2[i] = ImageUtils.createCompatibleImage(images[i].getWidth(),
                    images[i].getHeight() + 40, Transparency.TRANSLUCENT);
            Graphics2D graphics2 = images2[i].createGraphics();
            graphics2.setComposite(ImageUtils.alphaHalf);
            graphics2.setColor(Color.black);
            graphics2.fillRect(0, 0, images[i].getWidth(), 40);
            graphics2.setComposite(ImageUtils.alphaFull);
            graphics2.drawImage(images[i], 0, 40, null);
            graphics2.setComposite(ImageUtils.alphaHalf);
            graphics2.fillRect(0, images2[i].getHeight() - 40, images[i].getWidth(), 40);
            graphics2.setComposite(ImageUtils.alphaFull);

            Font font2 = FontStyles.derive(FontStyles.bodyFont, 18, 0);
            ImageUtils.drawCentered(graphics2,
                    TextRenderer.createStyledText(graphics2, headings2[langOffset][i],
                            FontStyles.derive(FontStyles.headingFont, 25, 0),
                            true, Color.black, Color.white, Color.black, backgroundImage2, buttonImageRight,
                            3, 3),
                    5 + images[i].getWidth() / 2, 20);

            ImageUtils.drawCentered(graphics2, TextRenderer.createText(graphics2, text[langOffset][i], font2, 0, 0, 2, true, Color.white),
                    (images[i].getWidth() / 2), images2[i].getHeight() - 20);
        }

        // Seven entries: the separator emblem before, between and after the three framed pictures.
        // They are joined into one image that reuses `images[0]`.
        BufferedImage[] images3 = new BufferedImage[] {
                basicSeparatorImage, images2[0], basicSeparatorImage,
                images2[1], basicSeparatorImage, images2[2],
                basicSeparatorImage
        };

        images[0] = ImageUtils.joinImagesAligned(images3, 7);
        ImageUtils.drawCentered(graphics, images[0], 300, 167);
        TextRenderer.drawText(graphics, accessLabel[langOffset], FontStyles.bodyFont, 300, 307, 2, true, highlightColor);
        return img;
    }

    /**
     * Looks the id up only in the menu for `currentMenuScreen`, so it must run after the screen
     * has been switched. The index is stored as `getButtonIndex` returns it.
     */
    private void selectNavigationButton(String id) {
        Menu menu = (Menu) this.menus.get(this.currentMenuScreen);
        this.navigationButtonSelected = true;
        this.navigationButtonNumber = menu.getButtonIndex(id);
    }

    private void clearNavigationSelection() {
        this.navigationButtonSelected = false;
        this.navigationButtonNumber = -1;
    }

    /**
     * Always targets menu index 8. It finds the button by the localised "continue" label, so that
     * string must match the button's text.
     */
    private void setContinueButtonState(boolean enabled) {
        Menu menu = (Menu) this.menus.get(8);
        Button button = menu.getButton(BrandonSoccer.getLocalisedString("continue"));
        button.setEnabled(enabled);
    }
}
