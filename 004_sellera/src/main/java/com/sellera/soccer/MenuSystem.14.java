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

import com.sellera.imaging.ButtonImages;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer;
import com.sellera.utilities.TextRenderer2;
import com.sellera.utilities.Widget;

public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener {

    public static boolean debugOverlayEnabled = false;

    public static Logger logger = Logger.getLogger(MenuSystem.class.getName());

    private static ArrayList menuScreens = new ArrayList();

    private static int backButtonX = 10;
    /**
     * Computed once at class initialisation from the screen size at that moment. A width of 1280
     * gives 1035.
     */
    private static int buttonColumnX = GameState.screenWidth - 245;
    private static int buttonY = GameState.screenHeight - 80;
    private static int cellHeight;
    private static boolean exitCountdownDone = false;
    private static long buyNowOpenedTime = 0;

    private static final int[] sectionHeights = {86, 76, 60};
    private static int currentPage;

    private static double layoutScale;
    private static int logoSize;
    private static BufferedImage buyNowImage;
    private static BufferedImage exitButtonImage;
    private static BufferedImage backButtonHighlightImage;
    private static BufferedImage buttonHighlightImage;
    private static BufferedImage bigButtonImage;
    public static BufferedImage buttonImage2;
    private static BufferedImage menuButtonImage;
    private static BufferedImage skillStarImage;

    private PitchDrawingArea highlightsDrawingArea = new PitchDrawingArea();
    public static HighlightsReel highlightsReel;
    private int currentHighlightIndex = 0;
    private int currentHighlightFrame = 0;
    private int currentHighlightLastIndex = 0;
    private int currentHighlightLastFrame = 0;
    private int menuScreenToReturnTo = 0;
    private boolean navigationButtonSelected = false;
    private boolean dialogMode = false;
    private BufferedImage dialogBoxImage;
    private Widget[] dialogMenuButtons;
    private ArrayList availableTournaments = new ArrayList();

    public static boolean debugFlagH = false;
    public static boolean awayHumanControlled = false;

    /**
     * Indexed by gameMinutesSelection, which starts at 1, so this array needs at least two
     * entries.
     */
    private static final String[] gameMinuteOptions;
    private int gameMinutesSelection = 1;
    private int gameSkillLevelSelection = 0;

    public static final Color highlightColor;
    public static final Color accentColor;

    /**
     * line1 becomes the dialog title, and the body is the single textStyle. The buttons are always
     * the yes/no pair.
     */
    private void showSingleLineDialog(String line1, TextStyle textStyle, int dialogType, String[] actions){
        TextStyle[] lines = {
                textStyle
        };
        buildDialog(
                line1, lines, 1,
                null, actions,
                null, null
        );
    }

    /**
     * No names or button images are passed, and buildDialog reads buttonImages[0] for type 5. Only
     * dialog types other than 5 belong here.
     */
    private void showDialog(String title, TextStyle[] lines, int dialogType, String[] actions, BufferedImage image){
        buildDialog(
                title, lines, dialogType,
                null, actions,
                image, null
        );
    }

    /**
     * Builds the dialog image and its buttons, then enters dialog mode. Types: 1 yes/no, 2
     * okay/cancel, 3 continue, 4 okay, 6 buy now/later, any other value continue. Type 5 takes
     * names and buttonImages parallel to actions and appends a cancel button.
     */
    private void buildDialog(String title, TextStyle[] lines, int dialogType, String[] names, String[] actions, BufferedImage image, BufferedImage[] buttonImages){
        String[] buttonLabels;
        BufferedImage[] _buttonImages;
        int buttonWidth = 235;
        int buttonHeight = 60;
        int cornerRadius = 22;
        if (GameState.timeScale == 2){
            buttonWidth = 180;
            buttonHeight = 40;
            cornerRadius = 16;
        }
        // Type 5 spaces its buttons by the first supplied image, so all supplied images are
        // expected to share its size.
        if (dialogType == 5){
            buttonWidth = buttonImages[0].getWidth();
            buttonHeight = buttonImages[0].getHeight();
        }
        switch (dialogType){
            case 1:
                buttonLabels = new String[] {
                        AwesomeSoccerWorld.getString("dialog_yes"),
                        AwesomeSoccerWorld.getString("dialog_no")
                };
                _buttonImages = new BufferedImage[]{
                        ButtonImages.createButtonImage(buttonWidth, buttonHeight, cornerRadius, ButtonImages.blueGradient),
                        ButtonImages.createButtonImage(buttonWidth, buttonHeight, cornerRadius, ButtonImages.blueGradient)
                };
                break;
            case 2:
                buttonLabels = new String[] {
                        AwesomeSoccerWorld.getString("okay"),
                        AwesomeSoccerWorld.getString("cancel")
                };
                _buttonImages = new BufferedImage[]{
                        ButtonImages.createButtonImage(buttonWidth, buttonHeight, cornerRadius, ButtonImages.greenGradient),
                        ButtonImages.createButtonImage(buttonWidth, buttonHeight, cornerRadius, ButtonImages.redGradient)
                };
                break;
            case 3:
                buttonLabels = new String[] {
                        AwesomeSoccerWorld.getString("dialog_continue")
                };
                _buttonImages = new BufferedImage[]{
                        ButtonImages.createButtonImage(buttonWidth, buttonHeight, cornerRadius, ButtonImages.blueGradient)
                };
                break;
            case 4:
                buttonLabels = new String[] {
                        AwesomeSoccerWorld.getString("okay")
                };
                _buttonImages = new BufferedImage[]{
                        ButtonImages.createButtonImage(buttonWidth, buttonHeight, cornerRadius, ButtonImages.greenGradient)
                };
                break;
            case 5:
                buttonLabels = new String[actions.length];
                _buttonImages = new BufferedImage[buttonLabels.length];
                for (int i = 0; i < buttonLabels.length; i++){
                    // names must have at least as many entries as actions.
                    buttonLabels[i] = new String(names[i]);
                    _buttonImages[i] = buttonImages[i];
                }
                break;
            case 6:
                buttonLabels = new String[] {
                        AwesomeSoccerWorld.getString("dialog_buy_now"),
                        AwesomeSoccerWorld.getString("dialog_later")
                };
                _buttonImages = new BufferedImage[]{
                        ButtonImages.createButtonImage(buttonWidth, buttonHeight, cornerRadius, ButtonImages.greenGradient),
                        ButtonImages.createButtonImage(buttonWidth, buttonHeight, cornerRadius, ButtonImages.redGradient)
                };
                break;
            default:
                buttonLabels = new String[] {
                        AwesomeSoccerWorld.getString("dialog_continue")
                };
                _buttonImages = new BufferedImage[]{
                        ButtonImages.createButtonImage(buttonWidth, buttonHeight, cornerRadius, ButtonImages.blueGradient)
                };
                break;
        }
        int dialogWidth = 600;
        int dialogHeight = 400;
        if (GameState.timeScale == 2){
            dialogWidth = 500;
            dialogHeight = 350;
        }
        dialogBoxImage = ButtonImages.createLabelPanel(dialogWidth, dialogHeight, title, 0.75F);
        Graphics2D g = (Graphics2D)dialogBoxImage.getGraphics();
        //image here
        if (image != null){
            ImageUtils.drawCentered(g, image, dialogWidth / 2, (dialogHeight / 2) - 15);
        }
        // Wrap before measuring, because wrapping can add lines and change the height used to
        // centre the block.
        lines = wrapTextLines(lines, dialogWidth - 50);
        //lines
        int linesHeight = 0;
        for(int i = 0; i < lines.length; i++){
            // Each line takes its font size plus 5 px. Three size-20 lines need 75 px.
            linesHeight += (lines[i].getSize() + 5);
        }
        if (dialogType == 5){
            linesHeight += _buttonImages[0].getHeight() + 30;
        }
        // Centres the block, then lifts it 15 px. With height 400 and 75 px of lines, linesY is
        // 200 - 37 - 15 = 148.
        int linesY = (dialogHeight / 2) - (linesHeight / 2);
        linesY -= 15;
        int offset = 0;
        for(int i = 0; i < lines.length; i++){
            TextRenderer2.drawText(g, lines[i].getText(), lines[i].getFont(), dialogWidth / 2, linesY + offset, 2, true, lines[i].getColor());
            offset += (lines[i].getSize() + 5);
        }
        //buttons here
        int buttonCount = buttonLabels.length;
        int buttonsWidth = (buttonWidth * buttonCount) + (50 * (buttonCount - 1));
        // drawDialog centres the box at (mapWidth, mapHeight), so these act as the screen centre.
        // For example, two 235-wide buttons span 520, and with mapWidth 640 the row starts at x
        // 380.
        int buttonsX = GameState.mapWidth - (buttonsWidth / 2);
        // Buttons sit 30 px above the bottom edge of the box. With dialogHeight 400, mapHeight 360
        // and height 60, that is 360 + 200 - 60 - 30 = 470.
        int buttonsY = GameState.mapHeight + (dialogHeight / 2) - _buttonImages[0].getHeight();
        buttonsY -= 30;
        if (dialogType == 5){
            // For type 5 the supplied buttons go at the foot of the vertically centred text block,
            // which already includes the button height. The extra slot added below is for the
            // cancel button.
            buttonsY = GameState.mapHeight - linesHeight / 2;
            buttonsY += linesHeight;
            buttonsY = buttonsY - _buttonImages[0].getHeight();
            buttonsY -= 30;
            buttonCount++;
        }
        dialogMenuButtons = new Widget[buttonCount];
        for(int i = 0; i < dialogMenuButtons.length; i++){
            if (dialogType != 5){
                // Fixed types read actions[i] for every label, so actions needs at least as many
                // entries as there are buttons.
                dialogMenuButtons[i] = createSelectableButton(_buttonImages[i], _buttonImages[i], buttonLabels[i], actions[i], buttonsX + (i * buttonWidth) + (i * 50), buttonsY);
                continue;
            }
            // The last slot is always the cancel button. It is sized from timeScale rather than
            // the supplied images, and centred at the bottom of the box. Resetting buttonWidth
            // here is harmless only because this is the final iteration.
            if (i == dialogMenuButtons.length - 1){
                //cancel
                if (GameState.timeScale == 2){
                    buttonWidth = 180;
                    buttonHeight = 40;
                }else{
                    buttonWidth = 235;
                    buttonHeight = 60;
                }
                logger.debug("Adding cancel button: width: " + buttonWidth + " height: " + buttonHeight);
                BufferedImage cancelImage = ButtonImages.createButtonImage(buttonWidth, buttonHeight, cornerRadius, ButtonImages.redGradient);
                int cancelButtonsY = GameState.mapHeight + (dialogHeight / 2) - cancelImage.getHeight();
                cancelButtonsY -= 30;
                dialogMenuButtons[i] = createSelectableButton(cancelImage, cancelImage, AwesomeSoccerWorld.getString("cancel"), "RESET DIALOG MODE", GameState.mapWidth - cancelImage.getWidth() / 2, cancelButtonsY);
                logger.debug("Finished");
                continue;
            }
            dialogMenuButtons[i] = createNamedButton(renderLabel(_buttonImages[i], buttonLabels[i], false, 0), new BufferedImage[]{renderLabel(_buttonImages[i], buttonLabels[i], true, 0)}, buttonLabels[i], actions[i], buttonsX + (i * buttonWidth) + (i * 50), buttonsY);
        }
        // Clear any earlier selection before the dialog takes over input.
        deselectAllButtons();
        dialogMode = true;
    }

    /**
     * Splits any line wider than wrapWidth, or containing the "*" break marker, into at most three
     * lines in the same font and colour. If nothing was split, the original array is returned as
     * is.
     */
    private TextStyle[] wrapTextLines(TextStyle[] lines, int wrapWidth){
        ArrayList list = new ArrayList();
        boolean modified = false;
        for (int i = 0; i < lines.length; i++){
            Font f = lines[i].getFont();
            FontMetrics fontMetrics = getFontMetrics(f);
            int txtWidth = 0;
            if (lines[i].getText() != null){
                txtWidth = fontMetrics.stringWidth(lines[i].getText());
            }
            if (txtWidth > wrapWidth || lines[i].getText().contains("*")){
                modified = true;
                String line = lines[i].getText();
                // At most three pieces are requested, and only those three are kept.
                String[] splitLines = TextRenderer.wrapTextLines(line, f, "*", wrapWidth, 3);
                logger.debug("s0: " + splitLines[0]);
                list.add(new TextStyle(splitLines[0], lines[i].getFont(), lines[i].getColor()));
                if (splitLines.length > 1){
                    logger.debug("s1: " + splitLines[1]);
                    list.add(new TextStyle(splitLines[1], lines[i].getFont(), lines[i].getColor()));
                }
                if (splitLines.length > 2){
                    logger.debug("s2: " + splitLines[2]);
                    list.add(new TextStyle(splitLines[2], lines[i].getFont(), lines[i].getColor()));
                }
                continue;
            }
            list.add(lines[i]);
        }
        if (modified){
            lines = (TextStyle[])list.toArray(new TextStyle[0]);
        }
        return lines;
    }

    private static TextStyle createTextEntry(String text, int size){
        // Sizes of 25 and above select altLabelFont. The size itself is not applied to the font.
        Font f = size >= 25 ? FontLibrary.altLabelFont : FontLibrary.menuFont;
        return new TextStyle(text, f, Color.white);
    }

    private void drawDialog(Graphics2D g){
        // Dims the whole screen behind the dialog, then restores full opacity for the box.
        g.setComposite(ImageUtils.ALPHA_08);
        g.setColor(Color.black);
        g.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
        g.setComposite(ImageUtils.ALPHA_100);
        ImageUtils.drawCentered(g, dialogBoxImage, GameState.mapWidth, GameState.mapHeight);
        for(int i = 0; i < dialogMenuButtons.length; i++){
            // One failing button is logged and skipped, so the remaining buttons still draw. Null
            // slots are left out.
            try {
                Widget button = dialogMenuButtons[i];
                if (button != null) {
                    drawMenuButton(g, button, i, true);
                }
            } catch (IndexOutOfBoundsException ex){
                logger.error("Failed To Draw Dialog Button: " + ex.getMessage());
            }
        }
    }

    private void drawBuyNowScreen(Graphics2D g){
        String[] lines = {
                AwesomeSoccerWorld.getString("buy_now_line_1"),
                AwesomeSoccerWorld.getString("buy_now_line_2"),
                AwesomeSoccerWorld.getString("buy_now_line_3")
        };
        Font[] fonts = {
                FontLibrary.altLabelFont,
                FontLibrary.menuFont,
                FontLibrary.deriveStyledFont(FontLibrary.menuFont, 18, 3)
        };
        Color[] colors = {
                accentColor,
                Color.white,
                highlightColor
        };
        int[] spacing = {30, 30, 20};
        // spacing is indexed by GameState.timeScale, so timeScale must be 0 to 2. At timeScale 0
        // the block is 3 * (30 * 3) = 270 px tall and starts 135 above mapHeight.
        int totalHeight = lines.length * (spacing[GameState.timeScale] * 3);
        int y = GameState.mapHeight - (totalHeight / 2);
        for(int i = 0; i < lines.length; i++){
            if (i < lines.length - 1){
                // Lines other than the last are spaced at twice the spacing value, 60 px at
                // timeScale 0. The last line is pinned near the bottom, 200 * zoomLevel above
                // screenHeight.
                TextRenderer2.drawText(g, lines[i], fonts[i], GameState.mapWidth, y + (i * (spacing[GameState.timeScale] << 1)), 2, true, colors[i]);
                continue;
            }
            TextRenderer2.drawText(g, lines[i], fonts[i], GameState.mapWidth, GameState.screenHeight - (int)(200 * GameState.zoomLevel), 2, true, colors[i]);
        }
        ImageUtils.drawCentered(g, MenuSystem.buyNowImage, GameState.mapWidth, (int)(GameState.mapHeight*1.25));
        //exit button
        if (!exitCountdownDone){
            long actualTimePassed = System.currentTimeMillis() - buyNowOpenedTime;
            if (actualTimePassed > 5000){
                Widget button = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("buy_no_thanks"), "EXIT GAME", backButtonX, buttonY);
                // Entry 22 of menuScreens must be a ButtonManager, and this adds the exit button
                // to it exactly once, since exitCountdownDone is set straight after.
                ButtonManager buttonManager = (ButtonManager)MenuSystem.menuScreens.get(22);
                buttonManager.addButton(button);
                exitCountdownDone = true;
            }else{
                // Shows whole seconds left, truncated. With 3400 ms remaining it shows 3, and it
                // shows 0 during the final second.
                TextRenderer2.drawText(g, "" + (int)(((5000 - actualTimePassed) / 1000.0)), FontLibrary.labelFont, backButtonX + (exitButtonImage.getWidth() / 2), buttonY + (exitButtonImage.getHeight() / 2), 2, true, Color.white);
            }
        }
    }

    private void drawTournamentSetup(Graphics2D g){
        // Nothing is drawn here while a navigation button is selected.
        if (navigationButtonSelected){
            return;
        }
        TextRenderer2.drawText(g, "Preset Tournaments (" + availableTournaments.size() + " available)", FontLibrary.menuFont, GameState.mapWidth, 220, 2, true, Color.white);
        int y = (int)(GameState.mapHeight * 1.5);
        String[] headings = {
                AwesomeSoccerWorld.getString("game_length"),    //0
                AwesomeSoccerWorld.getString("skill_level")     //1
        };
        String[] selections = {
                "" + gameMinuteOptions[gameMinutesSelection],
                ""
        };
        TextRenderer2.drawText(g, headings[0], FontLibrary.menuFont, backButtonX + (buttonHighlightImage.getWidth() / 2), y - 35, 2, true, highlightColor);
        ImageUtils.drawCentered(g, menuButtonImage,  backButtonX + (buttonHighlightImage.getWidth() / 2), y);
        TextRenderer2.drawText(g, selections[0], FontLibrary.subtitleFont, backButtonX + (buttonHighlightImage.getWidth() / 2), y + 3, 2, false, Color.white);
        TextRenderer2.drawText(g, headings[1], FontLibrary.menuFont, buttonColumnX + (buttonHighlightImage.getWidth() / 2), y - 35, 2, true, highlightColor);
        ImageUtils.drawCentered(g, menuButtonImage, buttonColumnX + (buttonHighlightImage.getWidth() / 2), y);
        // Starts the five stars 2.5 star widths left of the column centre. With 20 px stars, that
        // is 50 px left.
        int skillStarsX = buttonColumnX + (buttonHighlightImage.getWidth() / 2) - ((skillStarImage.getWidth() << 1) + (int)Math.rint(skillStarImage.getWidth() / 2.0));
        for (int i = 0; i < 5; i++){
            // Stars past the selection use ALPHA_03. The composite is not reset inside the loop,
            // so every star after the first faded one stays faded. Selection 0 leaves one star at
            // full opacity.
            if (i > gameSkillLevelSelection) {
                g.setComposite(ImageUtils.ALPHA_03);
            }
            g.drawImage(skillStarImage, skillStarsX + (i * skillStarImage.getWidth()), y - (skillStarImage.getHeight() / 2), null);
        }
    }

    /**
     * Loads a highlights reel and starts a match between its two teams. Checked exceptions leave
     * this method unchecked through rethrow.
     */
    private void loadHighlights(String path){
        try {
            highlightsReel = AwesomeSoccerWorld.loadHighlights(path);
            int hI = highlightsReel.getRecordedWidth();
            int hJ = highlightsReel.getRecordedHeight();
            // The reel must have been recorded at exactly the current screen size. Any mismatch is
            // reported with the recorded width and height.
            if (hI != GameState.screenWidth || hJ != GameState.screenHeight) {
                String msg = AwesomeSoccerWorld.formatMessage("highlights_incompatible_resolution", new String[]{"" + hI, "" + hJ});
                throw new Exception(msg);
            }
            logger.debug("Loaded Highlights ok");
            currentHighlightIndex = 0;
            currentHighlightFrame = 0;
            currentHighlightLastIndex = highlightsReel.getLastHighlightIndex();
            // The frame limit comes from highlight 0 only.
            currentHighlightLastFrame = highlightsReel.getHighlight(0).getFrames().length;
            //start the game
            String hName = highlightsReel.getHomeTeamName();
            String hDivision = highlightsReel.getHomeDivision();
            int hKit = highlightsReel.getHomeKit();
            String aName = highlightsReel.getAwayTeamName();
            String aDivision = highlightsReel.getAwayDivision();
            int aKit = highlightsReel.getAwayKit();
            //load xml
            Team home;
            Team away;
            // A reel without a division falls back to the "Premier League" team folder.
            if (hDivision == null) {
                hDivision = "Premier League";
            }
            if (aDivision == null) {
                aDivision = "Premier League";
            }
            try {
                home = TeamXml.loadTeam("Data/Teams/" + hDivision + "/" + hName + ".xml");
                away = TeamXml.loadTeam("Data/Teams/" + aDivision + "/" + aName + ".xml");
                loadTeamImages(home);
                loadTeamImages(away);
                // The match is started before the drawing area loads its assets. A failure in
                // loadAssets therefore surfaces after startMatch has run.
                startMatch(4, home, away, 10, true, true, 2, 2, 0, 1, hKit, aKit, false, gameSkillLevelSelection);
            } catch (Exception ex) {
                throw ex;
            }
            highlightsDrawingArea = new PitchDrawingArea();
            try {
                highlightsDrawingArea.loadAssets();
            } catch (PitchInitialisationException ex) {
                throw ex;
            }
        } catch (Throwable thrown) {
            // rethrows checked exceptions without declaring them
            throw rethrow(thrown);
        }
    }

    /**
     * Picks a random international fixture and starts it with the home side human-controlled. Any
     * failure shows a dialog instead of the menu.
     */
    private void startQuickGame(boolean randomTurn){
        menuScreenToReturnTo = 0;
        //pick random fixture from these...
        String[] homeSet = {"Argentina", "England", "Italy", "Spain", "Italy", "Brazil", "Germany", "England", "Italy", "England", "Republic Of Ireland", "USA"};
        String[] awaySet = {"Brazil", "Germany", "Spain", "Germany", "Argentina", "Holland", "France", "Scotland", "Brazil", "Brazil", "Scotland", "Mexico"};
        int[] hKitSet = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0,  0, 0};
        int[] aKitSet = {0, 1, 0, 0, 0, 0, 0, 0, 0, 0,  0, 0};
        int selection = (int)(Math.random() * homeSet.length);
        String home = homeSet[selection];
        String away = awaySet[selection];
        int hKit = hKitSet[selection];
        int aKit = aKitSet[selection];
        // Half the time the fixture is redrawn for the user.country system property. hKit keeps
        // its value from the first draw.
        if (MathHelper.coinFlip()){
            String cc = System.getProperty("user.country");
            cc = cc.toLowerCase();
            logger.info("Country: " + cc);
            if (cc.equals("br")){
                home = "Brazil";
                String[] setArray = {"Argentina", "England", "Italy", "France", "Spain"};
                int[] palletKitArray = {0, 0, 0, 0, 0};
                selection = (int)(Math.random() * setArray.length);
                away = setArray[selection];
                aKit = palletKitArray[selection];
            }else if (cc.equals("ar")){
                home = "Argentina";
                String[] setArray = {"Brazil", "England", "Italy", "Spain", "Germany"};
                int[] palletKitArray = {0, 0, 0, 0, 0};
                selection = (int)(Math.random() * setArray.length);
                away = setArray[selection];
                aKit = palletKitArray[selection];                
            }else if (cc.equals("au")){
                home = "Australia";
                String[] setArray = {"England", "New Zealand", "Brazil", "Argentina", "Italy"};
                int[] palletKitArray = {0, 0, 1, 0, 0};
                selection = (int)(Math.random() * setArray.length);
                away = setArray[selection];
                aKit = palletKitArray[selection];                
            }else if (cc.equals("gb") || cc.equals("uk")){
                home = "England";
                String[] setArray = {"Germany", "Brazil", "Italy", "Spain", "Argentina", "Scotland"};
                int[] palletKitArray = {1, 0, 0, 0, 0, 0};
                selection = (int)(Math.random() * setArray.length);
                away = setArray[selection];
                aKit = palletKitArray[selection];    
            }else if (cc.equals("de")){
                home = "Germany";
                String[] setArray = {"England", "Spain", "Italy", "Holland", "France"};
                int[] palletKitArray = {1, 0, 0, 0, 0};
                selection = (int)(Math.random() * setArray.length);
                away = setArray[selection];
                aKit = palletKitArray[selection];    
            }else if (cc.equals("dk")){
                home = "Denmark";
                String[] setArray = {"Sweden", "England", "Holland", "Brazil", "France"};
                int[] palletKitArray = {0, 0, 0, 0, 0};
                selection = (int)(Math.random() * setArray.length);
                away = setArray[selection];
                aKit = palletKitArray[selection];    
            }else if (cc.equals("fr")){
                home = "France";
                String[] setArray = {"Germany", "England", "Spain", "Italy", "Brazil"};
                int[] palletKitArray = {0, 0, 0, 1, 0};
                selection = (int)(Math.random() * setArray.length);
                away = setArray[selection];
                aKit = palletKitArray[selection];    
            }else if (cc.equals("it")){
                home = "Italy";
                String[] setArray = {"Brazil", "England", "Argentina", "Spain", "France"};
                int[] palletKitArray = {0, 0, 0, 0, 1};
                selection = (int)(Math.random() * setArray.length);
                away = setArray[selection];
                aKit = palletKitArray[selection];
            }else if (cc.equals("us")){
                home = "USA";
                String[] setArray = {"Brazil", "England", "Argentina", "Mexico", "Canada"};
                int[] palletKitArray = {0, 1, 0, 0, 0};
                selection = (int)(Math.random() * setArray.length);
                away = setArray[selection];
                aKit = palletKitArray[selection];
            }
        }

        logger.info("Quick Game Fixture: " + home + " .v. " + away);
        Team tmpHome;
        Team tmpAway;
        try{
            tmpHome = TeamXml.loadTeam("Data/Teams/International/" + home + ".xml");
            tmpHome.setDivisionName("International");
            tmpHome.setHumanTeam(true);
            tmpAway = TeamXml.loadTeam("Data/Teams/International/" + away + ".xml");
            tmpAway.setDivisionName("International");
            tmpAway.setHumanTeam(false);
            loadTeamImages(tmpHome);
            loadTeamImages(tmpAway);
            if (randomTurn){
                startMatch(1, tmpHome, tmpAway, 60, true, true, 1, 2, 2, 1, hKit, aKit, false, gameSkillLevelSelection);
            }else{
                startMatch(1, tmpHome, tmpAway, 60, true, true, 1, 2, 0, 1, hKit, aKit, false, gameSkillLevelSelection);
            }
            setUpMenu();
        }catch(Throwable e){
            e.printStackTrace();
            logger.error(e);
            String[] text = {e.getMessage()};
            String[] labels = {"RESET DIALOG MODE"};
            showMultiLineDialog("Quick Game Failed", text, 3, labels);
        }
    }

    /**
     * The two empty lines act as a spacer above the buy-now line. The actions map to the buy and
     * reset-dialog buttons of type 6.
     */
    private void showDemoExpired(){
        TextStyle[] lines = {
                new TextStyle(AwesomeSoccerWorld.getString("demo_limitation_time_expired"), FontLibrary.altLabelFont, Color.white),
                new TextStyle("", FontLibrary.tinyDisplayFont, Color.white),
                new TextStyle("", FontLibrary.tinyDisplayFont, Color.white),
                new TextStyle(AwesomeSoccerWorld.getString("demo_limitation_buy_now"), FontLibrary.menuFont, highlightColor)
        };
        String[] buttonLabels = {"BUY NOW CONFIRM", "RESET DIALOG MODE"};
        showDialog(AwesomeSoccerWorld.getString("demo_limitation_expired"), lines, 6, buttonLabels, buyNowImage);
    }

}
