/*
 * Builds and draws the game's modal dialog boxes and the buy-now screen, and starts matches either
 * from a saved highlights reel or from a random quick-game pairing. showDialog renders the text
 * onto a panel image, wrapping it with wrapTextBlocks, then builds the dialog's buttons and turns
 * dialogMode on; drawDialog then paints that image and those buttons. drawBuyNowScreen counts down
 * on each draw and, once seven seconds have passed, adds a single exit button to the menu at index
 * 21, guarded by a static flag. loadHighlights and startQuickGame both load two teams and their
 * images before calling startMatch, and quick-game failures are reported through a Continue
 * dialog.
 */
package com.sellera.soccer;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.buttons.ButtonImages;
import com.sellera.utilities.Button;
import com.sellera.utilities.Division;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer;

/**
* Provides menu screens and buttons for the game
*/
public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener {

    public static Logger logger = Logger.getLogger(MenuSystem.class.getName());

    /**
     * Menus are looked up by position, so the order of insertion matters; drawBuyNowScreen reaches
     * into index 21 directly.
     */
    private ArrayList menus = new ArrayList();
    private static int backButtonX = 10;
    /**
     * Computed once at class initialisation from GameState.screenHeight, so the button sits 80
     * pixels above the bottom of the screen as it was sized at that moment.
     */
    private static int backButtonY = GameState.screenHeight - 80;
    /**
     * Static, so once the buy-now exit button has been added it is never added again by any
     * instance.
     */
    private static boolean doneExitTimeout = false;
    private static long lastMilliTime = 0;
    private static final int[][] coords = {
        {295, 340, 645, 745},
        {295, 340, 645, 745},
        {250, 300, 475, 550}
    };
    private static final int[] yGap = { 280, 225, 165 };
    private static double yOffset;
    private static int rightYOffset2;
    private static BufferedImage back100x50;
    private static BufferedImage backButtonImage_Mac;
    private static BufferedImage backButtonImage;
    private static BufferedImage backButtonHoverImage;
    private static BufferedImage panelImage;

    /**
     * Replaced with a freshly initialised area each time loadHighlights succeeds.
     */
    private PitchDrawingArea highlightsDrawingArea = new PitchDrawingArea();
    private HighlightsReel currentHighlightsReel = null;

    // Offsets into the current highlights reel
    private int currentHighlightIndex = 0;
    private int currentHighlightFrame = 0;
    /**
     * Set by loadHighlights to the reel's highlight count and to the frame count of the first
     * highlight, giving the upper bounds for the two offsets above.
     */
    private int currentHighlightLastIndex = 0;
    private int currentHighlightLastFrame = 0;

    // Dialog Mode
    private int menuScreenToReturnTo = 0;
    /**
     * Set true at the end of showDialog, after the dialog image and dialogMenuButtons exist;
     * drawDialog relies on both being built.
     */
    private boolean dialogMode = false;

    private BufferedImage dialogBoxImage;
    private Button[] dialogMenuButtons;

    public static boolean debugging;

    // Selected skill level for matches started from the menus
    private int gameSkillLevelSelection = 1;

    private static Color subTitleColor;
    private static Color titleColor;
    
    /**
    * Display a dialog box based on the title, contents and dialog type
    *
    * Type = 1: Yes/No
    *      = 2: OK/Cancel
    *      = 3: Continue
    *      = 4: OK
    *      = 5: User defined buttons, plus a Cancel button
    *      = 6: Buy now/Later
    *      other: Continue
    */
    private void showDialog(String title, DialogLine[] lines, int type, String[] buttonLabels, String[] buttonValues, BufferedImage titleImage, BufferedImage buttonImage) {
        // Panel size and corner arc for normal zoom, shrunk when GameState.zoom is 2.
        int pw = 600;
        int ph = 400;
        int arc   = 22;

        if (GameState.zoom == 2) {
            pw = 500;
            ph = 350;
            arc  = 16;
        }  

        // Default buttons
        int bw = 235; // 180
        int bh = 60;  // 40
        int xgap = 50;

        // Button size follows the same zoom rule as the panel, e.g. 235x60 normally and 180x40 at
        // zoom 2.
        if (GameState.zoom == 2) {
            bw = 180;
            bh = 40;
        }

        // Overlay buttons
        // Works for the Quick Save Slot dialog where we have specific images
        // for the values
        if (type == 5) {
            // For type 5 the supplied buttonImage sets the button size, so it must not be null for
            // that type.
            bw = buttonImage.getWidth();
            bh = buttonImage.getHeight();
        }

        String[] labels;
        BufferedImage[] images;

        // Each case fills labels and images in parallel; for every type except 5, buttonValues
        // must hold at least as many entries as there are labels, because the button loop indexes
        // it by label position.
        switch (type) {
            case 1:
                // Yes/No
                String yesLabel = BrandonSoccer.localise("dialog_yes");
                String noLabel = BrandonSoccer.localise("dialog_no");
                labels = new String [] { yesLabel, noLabel };
                images = new BufferedImage[] { ButtonImages.createSlider(bw, bh, arc, ButtonImages.blueColors),
                        ButtonImages.createSlider(bw, bh, arc, ButtonImages.blueColors) };
                break;
            case 2:
                // OK/Cancel
                String okLabel = BrandonSoccer.localise("okay");
                String cancelLabel = BrandonSoccer.localise("cancel");
                labels = new String [] { okLabel, cancelLabel };
                images = new BufferedImage[] { ButtonImages.createSlider(bw, bh, arc, ButtonImages.greenColors),
                        ButtonImages.createSlider(bw, bh, arc, ButtonImages.redColors) };
                break;
            case 3:
                // Continue
                String continueLabel = BrandonSoccer.localise("dialog_continue");
                labels = new String [] { continueLabel };
                images = new BufferedImage[] { ButtonImages.createSlider(bw, bh, arc, ButtonImages.blueColors) };
                break;
            case 4:
                // OK
                String okLabelOnly = BrandonSoccer.localise("okay");
                labels = new String [] { okLabelOnly };
                images = new BufferedImage[] { ButtonImages.createSlider(bw, bh, arc, ButtonImages.greenColors) };
                break;
            case 5:
                // User defined buttons
                labels = new String [buttonValues.length];
                images = new BufferedImage[buttonValues.length];

                for (int i = 0; i < labels.length; i++) {
                    labels[i] = new String(buttonLabels[i]);
                    images[i] = buttonImage;
                }

                break;
            case 6:
                // Buy now/Later
                String buyNowLabel = BrandonSoccer.localise("dialog_buy_now");
                String laterLabel = BrandonSoccer.localise("dialog_later");
                labels = new String [] { buyNowLabel, laterLabel };
                images = new BufferedImage[] { ButtonImages.createSlider(bw, bh, arc, ButtonImages.greenColors),
                        ButtonImages.createSlider(bw, bh, arc, ButtonImages.redColors) };
                break;
            default:
                // Continue
                String defaultContinueLabel = BrandonSoccer.localise("dialog_continue");
                labels = new String [] { defaultContinueLabel };
                images = new BufferedImage[] { ButtonImages.createSlider(bw, bh, arc, ButtonImages.blueColors) };
                break;
        }

        // The panel is drawn in its own coordinates, with the origin at its top-left, so the text
        // below is placed relative to pw and ph rather than to the screen.
        dialogBoxImage = ButtonImages.createPanel(pw, ph, title, 0.75f);
        Graphics2D g = (Graphics2D) dialogBoxImage.getGraphics();
        
        if (titleImage != null) {
            ImageUtils.drawCentered(g, titleImage, pw / 2, ph / 2 - 15);
        }

        // Long lines may come back split, so the height total below must be computed from the
        // returned array, not the input.
        lines = wrapTextBlocks(lines, pw - 50);
        
        // Total text height, counting each line's height plus a 5-pixel gap.
        int th = 0;

        for (int i = 0; i < lines.length; i++) {
            th += lines[i].getHeight() + 5;
        }

        // Reserves room for the overlay buttons, which for type 5 are placed just under the text
        // rather than at the panel's bottom edge.
        if (type == 5) {
            th += images[0].getHeight() + 30;
        }
        
        // Centres the text block vertically and lifts it 15 pixels; e.g. ph 400 and th 100 gives
        // yPos 135.
        int yPos = ph / 2 - th / 2 - 15;
        int y = 0;

        for (int i = 0; i < lines.length; i++) {
            Division.drawText(g, lines[i].getText(), lines[i].getFont(), pw / 2, yPos + y, 2, true, lines[i].getColor());
            y += lines[i].getHeight() + 5;
        }

        // Calculate actual position of buttons
        int bIndex = labels.length;
        // Total row width: for two 235-pixel buttons with a 50-pixel gap, 2*235+50 = 520.
        int bAmount = bIndex * bw + (bIndex - 1) * xgap;
        // Starts the row half its width left of GameState.viewWidth, the same x used to centre the
        // dialog box in drawDialog; with 520 the row starts 260 left of it and button i sits at
        // bTop + i*285.
        int bTop = GameState.viewWidth - bAmount / 2;
        // Puts buttons 30 pixels above the panel's bottom edge in screen coordinates; with ph 400
        // and a 60-pixel image that is viewHeight + 110.
        int bY = GameState.viewHeight + ph / 2 - images[0].getHeight() - 30;

        // Move buttons down
        if (type == 5) {
            // Places the user buttons relative to the text height instead, roughly viewHeight +
            // th/2 - image height - 30.
            bY = GameState.viewHeight - th/2 + th - images[0].getHeight() - 30;

            // Add space for cancel button
            bIndex++;
        }

        // For type 5, bIndex was raised by one, so the last slot is the extra Cancel button, while
        // the row width above was computed without it.
        dialogMenuButtons = new Button[bIndex];

        for (int i = 0; i < dialogMenuButtons.length; i++) {

            // Normal buttons draw their label over the same image for both idle and hover states.
            if (type != 5) {
                // Simple X, O
                dialogMenuButtons[i] = createHoverButton(images[i], images[i], labels[i], 
                    buttonValues[i], bTop + i * bw + i * xgap, bY);
            } else {
                // User defined buttons get their label rendered onto the image,
                // with a separately rendered hover image
                if (i < dialogMenuButtons.length - 1) {

                    // Add label and render image
                    dialogMenuButtons[i] = createNamedButton(
                        renderTextImage(images[i], labels[i], false, 0),
                        new BufferedImage[] { renderTextImage(images[i], labels[i], true, 0) },
                        labels[i],
                        buttonValues[i],
                        bTop + i * bw + i * xgap, bY);

                } else {
                    // The Cancel button ignores the type 5 image size and uses the default slider
                    // size for the current zoom.
                    int btnWidth = 235;
                    int btnHeight = 60;
                    if (GameState.zoom == 2) {
                      btnWidth = 180;
                      btnHeight = 40;
                    }

                    logger.debug("Adding cancel button: width: " + btnWidth + " height: " + btnHeight);
                    BufferedImage cancelButtonImage = ButtonImages.createSlider(btnWidth, btnHeight, arc, ButtonImages.redColors);
                    // Cancel sits at the panel's bottom edge, like buttons of the other types, and
                    // is centred horizontally on its own rather than joined to the user row.
                    int cbY = GameState.viewHeight + ph / 2 - cancelButtonImage.getHeight() - 30;
                    String cancel = BrandonSoccer.localise("cancel");
                    
                    dialogMenuButtons[i] = createHoverButton(cancelButtonImage, cancelButtonImage, cancel, "RESET DIALOG MODE",
                        GameState.viewWidth - cancelButtonImage.getWidth() / 2, cbY);
                    logger.debug("Finished");
                }
            }
        }

        // Clears any highlight left over from the screen beneath before the dialog takes input.
        deselectAllButtons();
        
        dialogMode = true;
    }

    /**
     * Splits any line wider than maxWidth into exactly two lines in the same font and colour,
     * taking the first two entries returned by TextRenderer.wrapText.
     */
    private DialogLine[] wrapTextBlocks(DialogLine[] dialogLines, int maxWidth) {
        
        ArrayList actualLines = new ArrayList();

        boolean wrappedTextBlocks = false;

        for (int i = 0; i < dialogLines.length; i++) {

            Font font = dialogLines[i].getFont();
            FontMetrics m = getFontMetrics(font);

            int width = 0;
            
            // A null text counts as zero width, so it is kept unchanged.
            if (dialogLines[i].getText() != null) {
                width = m.stringWidth(dialogLines[i].getText());
            }

            // A line is split only once, so a line that needs three or more rows still yields just
            // two.
            if (width > maxWidth) {
                wrappedTextBlocks = true;
                String line = dialogLines[i].getText();
                logger.debug("Width: " + width + " Max Width: " + maxWidth);
                String[] lines = TextRenderer.wrapText(line, font, "*", maxWidth, 2);
                logger.debug("s0: " + lines[0]);
                logger.debug("s1: " + lines[1]);
                DialogLine s0 = new DialogLine(lines[0], dialogLines[i].getFont(), dialogLines[i].getColor());
                DialogLine s1 = new DialogLine(lines[1], dialogLines[i].getFont(), dialogLines[i].getColor());

                actualLines.add(s0);
                actualLines.add(s1);
            } else {
                actualLines.add(dialogLines[i]);
            }
        }

        // When nothing was wrapped the caller gets the same array back, not a copy.
        if (wrappedTextBlocks) {
            DialogLine[] ret = (DialogLine[]) actualLines.toArray(new DialogLine[0]);
            return ret;
        } else {
            return dialogLines;
        }
    }

    /**
     * The zoom argument is not used; every label gets the medium font in white.
     */
    private static DialogLine createWhiteLabel(String text, int zoom) {
        DialogLine label = new DialogLine(text, FontStyles.mediumFont, Color.white);
        return label;
    }

    /**
    * Draw the current dialog box
    */
    private void drawDialog(Graphics2D g) {
        // Dims the whole screen with a black fill under the alphaEighty composite, then restores
        // alphaFull so the box and buttons draw opaque on top.
        g.setComposite(ImageUtils.alphaEighty);
        g.setColor(Color.black);
        g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
        g.setComposite(ImageUtils.alphaFull);
        
        ImageUtils.drawCentered(g, dialogBoxImage, GameState.viewWidth, GameState.viewHeight);
        
        for (int i = 0; i < dialogMenuButtons.length; i++) {
            renderButton(g, dialogMenuButtons[i], i, true);
        }
    }

    private void drawBuyNowScreen(Graphics2D g) {
        String[] labels = {
          BrandonSoccer.localise("buy_now_line_1"),
          BrandonSoccer.localise("buy_now_line_2"),
          BrandonSoccer.localise("buy_now_line_3")
        };

        Font[] fonts = {
          FontStyles.mediumFont,
          FontStyles.largeFont,
          FontStyles.deriveStyled(FontStyles.baseFont, 20, Font.BOLD)
        };

        Color[] colors = {
          titleColor,
          Color.white,
          subTitleColor
        };

        int[] yGaps = { 30, 30, 20 };

        // Uses GameState.zoom as an index into yGaps, so zoom must be 0, 1 or 2; at zoom 2 the
        // block height is 3 * 20 * 3 = 180.
        int th = labels.length * (yGaps[GameState.zoom] * 3);

        int top = GameState.viewHeight - th / 2;
        
        for (int i = 0; i < labels.length; i++) {

            if (i < labels.length - 1) {
                // The first two lines start at top and step down by twice the gap, e.g. top and
                // top + 40 at zoom 2.
                Division.drawText(g, labels[i], fonts[i], GameState.viewWidth, top + i * (yGaps[GameState.zoom] << 1), 2, true, colors[i]);
            } else {
                // The last line ignores the block layout and is anchored 200 *
                // GameState.animationSpeed pixels above the bottom of the screen.
                Division.drawText(g, labels[i], fonts[i], GameState.viewWidth, GameState.screenHeight - (int) (200.0 * GameState.animationSpeed), 2, true, colors[i]);
            }
        }

        // Platform specific image below the text
        String os = System.getProperty("os.name").toLowerCase();

        // Matches on the lowercased os.name property; any other system gets no image.
        if (os.indexOf("win") >= 0) {
            ImageUtils.drawCentered(g, back100x50, GameState.viewWidth, (int) (GameState.viewHeight * 1.25));
        } else if (os.indexOf("mac") >= 0) {
            ImageUtils.drawCentered(g, backButtonImage_Mac, GameState.viewWidth, (int) (GameState.viewHeight * 1.25));
        }
        
        // Exit button appears after a 7 second countdown
        if (!doneExitTimeout) {
            long thisMilliTime = System.currentTimeMillis();
            // Despite its name, this value holds the elapsed milliseconds since lastMilliTime.
            long secs = thisMilliTime - lastMilliTime;
            
            // Once more than 7000 ms have passed, the exit button is added to menu 21 and the flag
            // stops both this branch and the countdown on later draws.
            if (secs > 7000) {
                
                String exitText = BrandonSoccer.localise("buy_no_thanks");
                Button button = createHoverButton(backButtonImage, backButtonHoverImage, exitText, "EXIT GAME", backButtonX, backButtonY);
                Menu menu = (Menu) menus.get(21);
                menu.addButton(button);

                doneExitTimeout = true;
            } else {
                // Shows whole seconds remaining, truncated; e.g. 2500 ms elapsed gives 4500 ms
                // left, so 4 is shown, centred on where the exit button will appear.
                Division.drawText(g, "" + (int) ((7000 - secs) / 1000.0), FontStyles.countdownFont, backButtonX + backButtonImage.getWidth() / 2, backButtonY + backButtonImage.getHeight() / 2, 2, true, Color.white);
            }
        }
    }

    private void loadHighlights(String filename) {
        try {
            // Load highlights
            currentHighlightsReel = BrandonSoccer.loadHighlights(filename);

            // The reel must have been recorded at the current screen size; on a mismatch a
            // localised error carrying its width and height is thrown.
            int sw = currentHighlightsReel.getScreenWidth();
            int sh = currentHighlightsReel.getScreenHeight();

            if (sw != GameState.screenWidth || sh != GameState.screenHeight) {

                String errorString = BrandonSoccer.localiseWith("highlights_incompatible_resolution", new String [] { "" + sw, "" + sh });

                throw new Exception(errorString);
            }

            logger.debug("Loaded Highlights ok");

            // Resets playback to the first frame of the first highlight.
            currentHighlightIndex = 0;
            currentHighlightFrame = 0;
            currentHighlightLastIndex = currentHighlightsReel.getHighlightCount();
            currentHighlightLastFrame = currentHighlightsReel.getHighlight(0).getFrames().length;

            String homeTeamName = currentHighlightsReel.getHomeTeamName();
            String homeTeamDivisionName = currentHighlightsReel.getHomeTeamDivision();
            int homeTeamKitChoice = currentHighlightsReel.getHomeTeamKitChoice();
            String awayTeamName = currentHighlightsReel.getAwayTeamName();
            String awayTeamDivisionName = currentHighlightsReel.getAwayTeamDivision();
            int awayTeamKitChoice = currentHighlightsReel.getAwayTeamKitChoice();

            try {
                // A reel without a stored division is looked up under "Premier League", since team
                // files live in a folder per division.
                if (homeTeamDivisionName == null) {
                    homeTeamDivisionName = "Premier League";
                }
                if (awayTeamDivisionName == null) {
                    awayTeamDivisionName = "Premier League";
                }
                // Instantly load home team
                Team team0 = TeamLoader.loadTeam("Data/Teams/" + homeTeamDivisionName + "/" + homeTeamName + ".xml");

                // Instantly load away team
                Team team1 = TeamLoader.loadTeam("Data/Teams/" + awayTeamDivisionName + "/" + awayTeamName + ".xml");

                // Load images
                loadTeamImages(team0);
                // Both teams and their images are loaded before startMatch, so a missing team file
                // aborts the load before a match starts.
                loadTeamImages(team1);

                // Play this reel!
                startMatch(4, team0, team1, true, true, 2, 2, 0, 1, homeTeamKitChoice, awayTeamKitChoice, false, gameSkillLevelSelection);
            } catch (Exception ex) {
                throw ex;
            }

            // Initialised only after startMatch returns; a PitchInitialisationException passes up
            // through the outer catch like any other failure.
            highlightsDrawingArea = new PitchDrawingArea();
            try {
                highlightsDrawingArea.initialise();
            } catch (PitchInitialisationException ex) {
                throw ex;
            }
        } catch (Throwable t) {
            // Rethrow checked exceptions without declaring them
            throw sneakyThrow(t);
        }
    }

    private void startQuickGame(boolean extraTactics) {
        // A quick game always returns to menu screen 0 when it ends.
        menuScreenToReturnTo = 0;

        String[] home = { "Argentina", "England", "Italy", "Spain", "Italy", "Brazil", "Germany", "England", "Italy", "England", "RepublicOfIreland", "USA" };
        String[] away = { "Brazil", "Germany", "Spain", "Germany", "Argentina", "Holland", "France", "Scotland", "Brazil", "Brazil", "Scotland", "Mexico" };

        int[] homeGoals = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        int[] awayGoals = { 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

        // Picks one index into the parallel home and away arrays; e.g. Math.random() of 0.1 gives
        // 1.2, truncated to 1, pairing England with Germany, and the goal arrays are read at the
        // same index.
        int num = (int) (Math.random() * home.length);

        String homeTeamName = home[num];
        String awayTeamName = away[num];

        try {
            Team team0 = TeamLoader.loadTeam("Data/Teams/International/" + homeTeamName + ".xml");
            team0.setDivisionName("International");
            team0.setHumanTeam(true);
            Team team1 = TeamLoader.loadTeam("Data/Teams/International/" + awayTeamName + ".xml");
            team1.setDivisionName("International");
            team1.setHumanTeam(false);
            loadTeamImages(team0);
            loadTeamImages(team1);
            // The two calls differ only in the ninth argument, 2 with extraTactics and 0 without.
            if (extraTactics) {
                startMatch(1, team0, team1, true, true, 1, 2, 2, 1, homeGoals[num], awayGoals[num], false, gameSkillLevelSelection);
            } else {
                startMatch(1, team0, team1, true, true, 1, 2, 0, 1, homeGoals[num], awayGoals[num], false, gameSkillLevelSelection);
            }

            createMatchPreview();
        } catch (Throwable e) {
            e.printStackTrace();
            logger.error(e);
            // Any failure, including an error thrown while loading, is logged and shown as a type
            // 3 Continue dialog whose only button carries the value "RESET DIALOG MODE".
            showDialogLines("Quick Game Failed", new String[] { e.getMessage() }, 3, new String [] { "RESET DIALOG MODE" });
        }
    }

}
