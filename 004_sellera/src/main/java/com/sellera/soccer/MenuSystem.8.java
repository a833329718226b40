package com.sellera.soccer;

import com.sellera.imaging.ButtonImages;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.FontRegistry;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer;
import com.sellera.utilities.TextRenderer2;
import com.sellera.utilities.Widget;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Menu panel whose screens are ButtonManager instances stored in menuScreens at fixed indices: 15
 * match setup, 16 key redefinition, 19 golden balls and 20 highlights.
 */
public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener
{

    public static Logger logger = Logger.getLogger(MenuSystem.class.getName());

    private static ArrayList menuScreens = new ArrayList();

    private static int backButtonX = 10;
    private static int buttonColumnX = GameState.screenWidth-245;
    private static int buttonY = GameState.screenHeight-80;

    private static int cellHeight;

    // Indexed by GameState.timeScale.
    private static final int[][] columnXPositions = {
            {240, 290, 520, 725},
            {240, 290, 520, 725},
            {195, 228, 375, 500},
    };

    private static final int[] adImageOffsetX = {100, 100, 70};

    private static final int[] sectionHeights = {86, 76, 60};

    private static final int[] divisionRowYs = {280, 225, 165};

    private static int highlightPageCount;
    private static int bannerHeight;

    // Buttons
    private static BufferedImage exitButtonImage;
    private static BufferedImage backButtonHighlightImage;
    private static BufferedImage buttonImage;
    private static BufferedImage buttonHighlightImage;
    public static BufferedImage buttonImage2;
    public static BufferedImage backButtonImage;
    private static BufferedImage cameraIconImage;
    private static BufferedImage deleteButtonImage;
    private static BufferedImage badgeOverlayImage;
    private static BufferedImage lockImage;

    // Golden ball menu
    private static BufferedImage goldenBallBaseImage;
    private static BufferedImage ballCollectedImage;
    private static BufferedImage ballUncollectedImage;
    private static BufferedImage finalBallCollectedImage;
    private static BufferedImage finalBallUncollectedImage;
    /**
     * Starts at -1, which matches no screen index, so until a screen is recorded the tournament
     * back button leads to the fixtures.
     */
    private int previousMenuScreen = -1;

    public boolean tournamentInProgress = false;

    private static ArrayList highlightFixtures;
    private static int highlightCount;
    private static int highlightPage;
    private static int highlightPageCount3;
    private static boolean highlightsLoading;

    private static int goldenBallCount;
    private static int goldenBallPage;
    private static int goldenBallPageCount;
    private static int goldenBallSkillLevel;
    private static boolean goldenBallsChanged;

    // Selected teams (used in MatchSetup)
    private Team selectedHomeTeam;    						// Used in MatchSetup
    private Team selectedAwayTeam;   							// Used in MatchSetup
    private int selectedHomeTeamKitChoice = 0;				// Used in MatchSetup
    private int selectedAwayTeamKitChoice = 0;				// Used in MatchSetup
    /**
     * populateMatchSetup counts type 1 as human, so by default only the home side is human.
     */
    private int selectedHomeTeamPlayerType = 1;				// Used in MatchSetup
    private int selectedAwayTeamPlayerType = 2;				// Used in MatchSetup
    public static boolean debugFlagH=false;
    public static boolean awayHumanControlled=false;
    private int gameSkillLevelSelection=0;

    public static final Color highlightColor;

    public boolean addedRedefineOkayButton=false;

    private static void populateHighlights()
    {
        ButtonManager screen=(ButtonManager)menuScreens.get(20);

        // remove all buttons except the first
        for (int i = screen.getButtonCount()-1; i > 0; i--)
        {
            screen.removeButton(i);
        }

        // For example, 14 highlights give 3 pages, the last with 2. With a single page no paging
        // buttons are added.
        highlightPageCount3 = (int)Math.ceil((double)highlightCount / 6);


        int buttonWidth = 700;
        int offsetX = 0;
        // timeScale 2 gives the narrowest buttons, and 0 keeps the defaults set above.
        if (GameState.timeScale == 2)
        {
            buttonWidth = 500;
            offsetX = 200;
        }
        else if (GameState.timeScale == 1)
        {
            buttonWidth = 650;
            offsetX = 260;
        }

        int centerX = GameState.mapWidth - buttonWidth*1/2;
        if (highlightPageCount3 > 1)
        {
            int imgWidth = buttonImage2.getWidth();
            int imgHeight = buttonImage2.getHeight();
            int imgX = GameState.screenWidth/10;

            Widget right = new Widget("PAGE_FORWARD_LOAD_HIGHLIGHTS", "PAGE_FORWARD_LOAD_HIGHLIGHTS", buttonImage2, new BufferedImage[] {buttonImage2});
            right.setBounds(new Rectangle2D.Double(GameState.screenWidth-imgX-imgWidth/2, GameState.mapHeight+bannerHeight/2-imgHeight/2, imgWidth, imgHeight));
            Widget left = new Widget("PAGE_BACK_LOAD_HIGHLIGHTS", "PAGE_BACK_LOAD_HIGHLIGHTS", backButtonImage, new BufferedImage[] {backButtonImage});
            left.setBounds(new Rectangle2D.Double(imgX-imgWidth/2, GameState.mapHeight+bannerHeight/2-imgHeight/2, imgWidth, imgHeight));
            // The first page gets only the forward button and the last page only the back button;
            // pages in between get both.
            if (highlightPage == 0)
            {
                screen.addButton(right);
            }
            else if (highlightPage == highlightPageCount3-1)
            {
                screen.addButton(left);
            }
            else
            {
                screen.addButton(right);
                screen.addButton(left);
            }
        }


        // i is the absolute highlight index, so button commands carry the overall position rather
        // than the position on the page.
        int i = highlightPage * 6;
        for (int y = 0; y < 6; y++)
        {
            // A single column. Rows are 65 pixels apart for 60-pixel buttons and start at offsetX.
            for (int x = 0; x <= 0; x++)
            {
                int buttonX = centerX;
                int buttonY = offsetX+(y*65);

                // Load the highlight and display it in a button

                MediaEntry me = (MediaEntry)highlightFixtures.get(i);

                BufferedImage buttonImage = ImageUtils.createCompatibleImage2(buttonWidth, 60, 3);
                Graphics2D g = buttonImage.createGraphics();
                String path = me.getLink();
                String name = me.getCaption();
                BufferedImage titleImage = TextRenderer2.createTextImage(g, path + " v " + name, FontLibrary.altLabelFont, true, Color.white);
                BufferedImage buttonContentImage = ImageUtils.joinHorizontalCentered(new BufferedImage[] {me.getThumbnail(), ImageUtils.placeOnCanvas(titleImage, 340, 60, 170, 30),
                        ImageUtils.overlayCentered(
                                ImageUtils.resizeProgressive(cameraIconImage, 40, 40, 3),
                                TextRenderer2.createTextImage(g, me.getRank()+"", FontLibrary.menuFont, true, highlightColor)
                        ),
                        ImageUtils.placeOnCanvas(
                                TextRenderer2.createTextImage(g, me.getSubtitle()+" "+me.getSource(), FontLibrary.digitalFont, true, Color.white),
                                150, 60, 75, 32
                        )
                }, 5);
                ImageUtils.drawCentered(g, buttonContentImage, buttonWidth/2, 30);

                // The selected image is a framed blank canvas with the same content drawn centred,
                // so only the frame differs from the normal image.
                BufferedImage buttonImageSelected = ImageUtils.createCompatibleImage2(buttonWidth, 60, 3);
                BufferedImage buttonImageSelectedFramed = ImageUtils.addFrame(buttonImageSelected, true);
                Graphics2D g2 = buttonImageSelectedFramed.createGraphics();
                ImageUtils.drawCentered(g2, buttonContentImage, buttonWidth/2, 30);

                Widget b1 = new Widget("LOAD_HIGHLIGHTS_"+i, "LOAD_HIGHLIGHTS_"+me.getTitle(), buttonImage, new BufferedImage[] {buttonImageSelectedFramed});
                int imgWidth = buttonImage.getWidth();
                int imgHeight = buttonImage.getHeight();
                b1.setBounds(new Rectangle2D.Double(buttonX, buttonY, imgWidth, imgHeight));
                screen.addButton(b1);
                Widget b2 = new Widget("DELETE_HIGHLIGHT_CONFIRM_"+i, "DELETE_HIGHLIGHT_CONFIRM_"+me.getTitle(), deleteButtonImage, new BufferedImage[] {deleteButtonImage});
                // The 30-pixel delete button sits 5 pixels right of its row, and 30-15 centres it
                // on the row's mid-height.
                b2.setBounds(new Rectangle2D.Double(buttonX+buttonWidth+5, buttonY+30-15, 30, 30));
                screen.addButton(b2);


                // Move on to the next highlight
                i += 1;

                // If i = highlightCount then we've added the last highlight
                if (i == highlightCount)
                {
                    logger.debug("Highlights Menu Size (after add): "+screen.getButtonCount());
                    highlightsLoading = false;
                    return;
                }
            }
        }
        highlightsLoading = false;
    }

    private void prepareGoldenBalls()
    {
        goldenBallCount = 58;
        goldenBallPage = 0;
        // The skill level is captured here, so a later change to gameSkillLevelSelection only
        // reaches these pages when this runs again.
        goldenBallSkillLevel = gameSkillLevelSelection;

        populateGoldenBalls();
    }

    private void populateGoldenBalls()
    {
        ButtonManager screen=(ButtonManager)menuScreens.get(19);

        // remove all buttons except the first three
        for (int i = screen.getButtonCount()-1; i > 2; i--)
        {
            screen.removeButton(i);
        }

        // Six balls per page (two rows of three): 58 balls give ceil(58/6) = 10 pages, and the
        // last page holds 4.
        goldenBallPageCount = (int)Math.ceil((double)goldenBallCount / 6);

        logger.debug("MAX GOLDEN BALLS TO DISPLAY: "+goldenBallCount);
        logger.debug("MAX ICONS PER PAGE: "+6);
        logger.debug("NUMBER OF GOLDEN BALLS PAGES: "+goldenBallPageCount);

        int buttonWidth = 200;
        int offsetY = 350;
        if (GameState.timeScale == 2)
        {
            buttonWidth = 150;
            offsetY = 175;
        }
        else if (GameState.timeScale == 1)
        {
            buttonWidth = 200;
            offsetY = 250;
        }

        int centerX = GameState.mapWidth-((buttonWidth*3)+50)/2;
        if (goldenBallPageCount > 1)
        {
            int imgWidth = buttonImage2.getWidth();
            int imgHeight = buttonImage2.getHeight();
            int imgX = GameState.screenWidth/10;

            Widget goldenBallNext = new Widget("PAGE_FORWARD_GOLDEN_BALLS", "PAGE_FORWARD_GOLDEN_BALLS", buttonImage2, new BufferedImage[] {buttonImage2});
            goldenBallNext.setBounds(new Rectangle2D.Double(GameState.screenWidth-imgX-imgWidth/2, GameState.mapHeight+bannerHeight/2-imgHeight/2, imgWidth, imgHeight));
            Widget goldenBallPrevious = new Widget("PAGE_BACK_GOLDEN_BALLS", "PAGE_BACK_GOLDEN_BALLS", backButtonImage, new BufferedImage[] {backButtonImage});
            goldenBallPrevious.setBounds(new Rectangle2D.Double(imgX-imgWidth/2, GameState.mapHeight+bannerHeight/2-imgHeight/2, imgWidth, imgHeight));
            if (goldenBallPage == 0)
            {
                screen.addButton(goldenBallNext);
            }
            else if (goldenBallPage == goldenBallPageCount-1)
            {
                screen.addButton(goldenBallPrevious);
            }
            else
            {
                screen.addButton(goldenBallNext);
                screen.addButton(goldenBallPrevious);
            }
        }

        int next = goldenBallPage * 6;

        int ballWidth = 175;
        int ballHeight = 200;
        if (GameState.timeScale == 2)
        {
            ballWidth = 125;
            ballHeight = 150;
        }
        else if (GameState.timeScale == 1)
        {
            ballWidth = 175;
            ballHeight = 200;
        }

        // Draw two rows
        for (int y = 0; y < 2; y++)
        {
            // Check to see if we need to offset the remaining buttons to re-center
            int remaining = goldenBallCount-next;
            if (remaining < 3)
            {
                // Moves a short row right by half a slot per missing ball so it stays centred.
                // With 58 balls the last page holds 4, so its second row has one ball and moves
                // (3-1)*(w+25)/2, one full slot. centerX is never reset between rows, but a short
                // row is always the last one drawn.
                centerX += (3-remaining)*(buttonWidth+25)/2;
            }
            for (int x = 0; x < 3; x++)
            {
                int buttonX = centerX+x*(buttonWidth+25);
                // Rows step by buttonWidth+5 and columns by buttonWidth+25.
                int buttonY = offsetY+y*(buttonWidth+5);
                // Balls are indexed by absolute position across all pages, so each skill level's
                // array needs at least goldenBallCount entries.
                GoldenBall gb=AwesomeSoccerWorld.profile.goldenBalls[goldenBallSkillLevel][next];
                // From index 26 on, balls show "???" as their name and send "DEMO" instead of
                // "GB_" plus the index.
                boolean isDemoBall = (next > 25);

                BufferedImage ballImageFramed = ImageUtils.createCompatibleImage2(goldenBallBaseImage.getWidth(), goldenBallBaseImage.getHeight(), 3);
                Graphics2D g = ballImageFramed.createGraphics();

                BufferedImage ballImage;
                // Index 57, the last of the 58 balls, has its own collected and uncollected
                // images.
                if (next == 57)
                {
                    ballImage = gb.isGoldenBallWon() ? finalBallCollectedImage : finalBallUncollectedImage;
                }
                else
                {
                    ballImage = gb.isGoldenBallWon() ?  ballCollectedImage : ballUncollectedImage;
                }

                ImageUtils.drawCentered(g, ballImage, goldenBallBaseImage.getWidth()/2, goldenBallBaseImage.getHeight()/2);
                if (!gb.isGoldenBallWon())
                {
                    // Grey out the ball and put a lock over it
                    BufferedImage grayImage = ImageUtils.toGrayscale(ballImageFramed);
                    ballImageFramed = ImageUtils.overlayAt(
                            grayImage,
                            lockImage,
                            grayImage.getWidth()/2-lockImage.getWidth()/2,
                            grayImage.getHeight()/2-lockImage.getHeight()/2
                    );
                }

                String name = gb.getGoldenBallName();
                if (isDemoBall)
                {
                    name = "???";
                }

                // The normal image is the ball at ballWidth padded to a ballHeight square, while
                // the selected image fills that square. Selection therefore enlarges the ball,
                // from 175 to 200 pixels at the default scale, and the text lands in the same
                // place on both.
                BufferedImage buttonImage = ImageUtils.padToSize(ImageUtils.resizeProgressive(ballImageFramed, ballWidth, ballWidth, 3), ballHeight, ballHeight);
                BufferedImage buttonImageSelected = ImageUtils.resizeProgressive(ballImageFramed, ballHeight, ballHeight, 3);

                Graphics2D g1 = buttonImage.createGraphics();
                Graphics2D g2 = buttonImageSelected.createGraphics();

                String[] lines = TextRenderer.wrapTextLines(name, FontLibrary.menuFont, "*", (int)(ballHeight*0.95), 3);
                // Lines are 15 pixels tall with 5-pixel gaps, and the block sits against the
                // bottom edge: two lines in a 200-pixel image start at 200-30-5 = 165 and at 185.
                int y2 = (ballHeight-(15*lines.length)-(5*(lines.length-1)));
                for (int line = 0; line < lines.length; line++)
                {
                    int x2 = ballHeight/2;
                    int y3 = y2+(line*15)+(line*5);
                    TextRenderer2.drawText(g1, lines[line], FontLibrary.menuFont, x2, y3, 2, true, Color.white);
                    FontRegistry.unregister(lines[line], FontLibrary.menuFont, true);
                    TextRenderer2.drawText(g2, lines[line], FontLibrary.menuFont, x2, y3, 2, true, highlightColor);
                    FontRegistry.unregister(lines[line], FontLibrary.menuFont, true);
                }
                Widget gbButton = createNamedButton(buttonImage, new BufferedImage[] {buttonImageSelected}, "GOLDEN BALL"+next, isDemoBall ? "DEMO" : "GB_"+next, buttonX, buttonY);
                screen.addButton(gbButton);
                next++;

                if (next == goldenBallCount)
                {
                    goldenBallsChanged = false;
                    return;
                }
            }
        }
        goldenBallsChanged = false;
    }

    private void showRedefineKeysMenu(int device)
    {
        ButtonManager screen=(ButtonManager)menuScreens.get(16);
        screen.clearButtons();
        screen.addButton(createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("cancel"), "CANCEL REDEFINE KEYS", backButtonX, buttonY));
        // Reset before recording starts so the next finished recording adds an OK button to the
        // freshly cleared screen.
        addedRedefineOkayButton = false;
        AwesomeSoccerWorld.beginReplay(device);
    }

    private void paintRedefineKeys(Graphics g)
    {
        Graphics2D g2 = (Graphics2D)g;

        String[] commands = {
                AwesomeSoccerWorld.getString("redefine_left"),
                AwesomeSoccerWorld.getString("redefine_right"),
                AwesomeSoccerWorld.getString("redefine_up"),
                AwesomeSoccerWorld.getString("redefine_down"),
                AwesomeSoccerWorld.getString("redefine_shoot"),
                AwesomeSoccerWorld.getString("redefine_pass")
        };

        int keyPress = AwesomeSoccerWorld.getKeyBindIndex();
        boolean done = AwesomeSoccerWorld.isKeyRecordingDone();

        // The OK button is added once, on the first repaint after recording finishes; the flag
        // stops later repaints from adding it again.
        if (done && !addedRedefineOkayButton)
        {
            ButtonManager screen=(ButtonManager)menuScreens.get(16);
            screen.addButton(createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("ok"), "COMPLETE REDEFINE KEYS", buttonColumnX, buttonY));
            addedRedefineOkayButton = true;
        }
        int bindDevice = AwesomeSoccerWorld.getKeyBindSlot();
        // The slot index is shown one-based.
        TextRenderer2.drawText(g2, AwesomeSoccerWorld.formatMessage("redefine_instructions", new String[] {(bindDevice+1)+""}), FontLibrary.labelFont, GameState.mapWidth, GameState.mapHeight-100, 2, true, highlightColor);
        for (int i = 0; i < commands.length; i++)
        {
            TextRenderer2.drawText(g2, commands[i], FontLibrary.labelFont, GameState.mapWidth-100, GameState.mapHeight-40+(i*45), 2, true, Color.white);
            // Commands before keyPress already have a recorded key and the rest show "?". Labels
            // pair with recorded keys by position, so the order of commands must match the index
            // getRecordedKey uses.
            if (i < keyPress)
            {
                ImageUtils.drawCentered(g2, ButtonImages.createKeyImage(AwesomeSoccerWorld.getRecordedKey(i), i >= 4), GameState.mapWidth+100, GameState.mapHeight-40+(i*45));
            }
            else
            {
                TextRenderer2.drawText(g2, "?", FontLibrary.labelFont, GameState.mapWidth+100, GameState.mapHeight-40+(i*45), 2, true, Color.white);
            }
        }
    }

    private void populateMatchSetup()
    {
        // Screen 15 is rebuilt on every call. Only its first two buttons survive, and their
        // commands are re-pointed below for tournament or friendly play.
        ButtonManager screen=(ButtonManager)menuScreens.get(15);

        // remove all buttons except the ok and back button.
        for (int i = screen.getButtonCount()-1; i > 1; i--)
        {
            screen.removeButton(i);
        }
        if (tournamentInProgress)
        {
            screen.updateButton(AwesomeSoccerWorld.getString("play"), AwesomeSoccerWorld.getString("play"), "PLAY TOURNAMENT FIXTURES");
            // In a tournament, back returns to the results display when screen 12 came before, and
            // to the fixtures otherwise.
            if (previousMenuScreen == 12)
            {
                screen.updateButton(AwesomeSoccerWorld.getString("back"), AwesomeSoccerWorld.getString("back"), "DISPLAY TOURNAMENT RESULTS");
            }
            else
            {
                screen.updateButton(AwesomeSoccerWorld.getString("back"), AwesomeSoccerWorld.getString("back"), "DISPLAY TOURNAMENT FIXTURES");
            }
        }
        else
        {
            screen.updateButton(AwesomeSoccerWorld.getString("play"), AwesomeSoccerWorld.getString("play"), "PLAY FRIENDLY");
            screen.updateButton(AwesomeSoccerWorld.getString("back"), AwesomeSoccerWorld.getString("back"), "FRIENDLY");
        }

        // Player type 1 counts as a human side. Any other value leaves that side without a device.
        boolean home=selectedHomeTeamPlayerType==1;
        boolean away=selectedAwayTeamPlayerType==1;
        int numberHumans=0;
        numberHumans+=home?1:0;
        numberHumans+=away?1:0;

        boolean found0=false;
        boolean found2=false;
        int device0=-1;
        int device2=-1;

        for (int index =0; index<GameState.teamKitColours.length; index++)
        {
            // Only the last index holding each value is kept. A device reads 0 when assigned to
            // home and 2 when assigned to away, and any other value is ignored.
            if (GameState.teamKitColours[index]==0)
            {
                found0=true;
                device0=index;
            }
            else if (GameState.teamKitColours[index]==2)
            {
                found2=true;
                device2=index;
            }
        }

        //clear all devices
        for (int index=0; index<GameState.teamKitColours.length; index++)
        {
            // Every device is reset to 1 before reassignment, so with no human side all entries
            // end at 1.
            GameState.teamKitColours[index]=1;
        }
        int foundSelected=0;
        foundSelected+=found0?1:0;
        foundSelected+=found2?1:0;

        // If one player then simply add to whichever device is selected
        if (numberHumans==1 && (foundSelected==1 || foundSelected==2))
        {
            if (home && found0)
            {
                GameState.teamKitColours[device0]=0;
                addControllerButtons(0, device0);
            }
            else
            if (home && found2)
            {
                GameState.teamKitColours[device2]=0;
                addControllerButtons(0, device2);
            }
            if (away && found2)
            {
                GameState.teamKitColours[device2]=2;
                addControllerButtons(1, device2);
            }
            else
            if (away && found0)
            {
                GameState.teamKitColours[device0]=2;
                addControllerButtons(1, device0);
            }
        }
        // With no device previously assigned, a lone human side gets device 0, and two human sides
        // get device 0 for home and device 1 for away, so teamKitColours then needs at least two
        // entries.
        if (foundSelected==0)
        {
            if (home && away)
            {
                GameState.teamKitColours[0]=0;
                addControllerButtons(0, 0);
                GameState.teamKitColours[1]=2;
                addControllerButtons(1, 1);
            }
            else
            if (home)
            {
                GameState.teamKitColours[0]=0;
                addControllerButtons(0, 0);
            }
            else
            if (away)
            {
                GameState.teamKitColours[0]=2;
                addControllerButtons(1, 0);
            }
        }
        // After assignment, if no device holds 0 (or 2 in the away check below), a button to pick
        // a controller for that side is added.
        if (debugFlagH)
        {
            found0=false;
            for (int index =0; index<GameState.teamKitColours.length; index++)
            {
                if (GameState.teamKitColours[index]==0)
                {
                    found0=true;
                    break;
                }
            }
            if (!found0)
            {
                addSelectControllerButton(0);
            }
        }
        if (awayHumanControlled)
        {
            found2=false;
            for (int index =0; index<GameState.teamKitColours.length; index++)
            {
                if (GameState.teamKitColours[index]==2)
                {
                    found2=true;
                    break;
                }
            }
            if (!found2)
            {
                addSelectControllerButton(1);
            }
        }


        // Generate four kits directly from the two selected teams.
        int offsetX = 0;
        int offsetY = 0;
        int imageWidth = 150;
        int imageHeight = 200;

        if (GameState.timeScale == 2)
        {
            imageWidth = 100;
            imageHeight = 150;
        }
        else if (GameState.timeScale == 1)
        {
            imageWidth = 125;
            imageHeight = 175;
        }

        BufferedImage overlay = ImageUtils.createCompatibleImage2(imageWidth, imageHeight, 3);
        Kit[] kits = selectedHomeTeam.getKits();
        Kit[] kits2 = selectedAwayTeam.getKits();
        BufferedImage badgeImage = null;
        try
        {
            if (!selectedHomeTeam.isInternationalTeam())
            {
                badgeImage = ImageUtils.loadFile("Data/Badges/"+selectedHomeTeam.getTeamBadgeFileName());
            }
            else
            {
                badgeImage = ImageUtils.loadFile("Data/Flags/"+selectedHomeTeam.getTeamFlagFileName());
            }
        }
        catch (ImageLoadException e)
        {
            // If loading fails, the badge stays null and is still passed to renderKit.
            logger.error(e);
        }
        BufferedImage badgeImage2 = null;
        try
        {
            if (!selectedAwayTeam.isInternationalTeam())
            {
                badgeImage2 = ImageUtils.loadFile("Data/Badges/"+selectedAwayTeam.getTeamBadgeFileName());
            }
            else
            {
                badgeImage2 = ImageUtils.loadFile("Data/Flags/"+selectedAwayTeam.getTeamFlagFileName());
            }
        }
        catch (ImageLoadException e)
        {
            logger.error(e);
        }


        // Each kit is scaled 20 pixels smaller and drawn at (10, 10), which leaves a 10-pixel
        // margin: at the default 150x200 the kit becomes 130x180.
        BufferedImage chosenKitImage1 = KitDesigner.renderKit(kits[0], badgeImage);
        chosenKitImage1 = ImageUtils.scaleToSize(chosenKitImage1, imageWidth-20, imageHeight-20, 3);

        BufferedImage chosenKitImage2 = KitDesigner.renderKit(kits[1], badgeImage);
        chosenKitImage2 = ImageUtils.scaleToSize(chosenKitImage2, imageWidth-20, imageHeight-20, 3);

        BufferedImage chosenKitImage3 = KitDesigner.renderKit(kits2[0], badgeImage2);
        chosenKitImage3 = ImageUtils.scaleToSize(chosenKitImage3, imageWidth-20, imageHeight-20, 3);

        BufferedImage chosenKitImage4 = KitDesigner.renderKit(kits2[1], badgeImage2);
        chosenKitImage4 = ImageUtils.scaleToSize(chosenKitImage4, imageWidth-20, imageHeight-20, 3);

        BufferedImage chosenKitOverlay1 = ImageUtils.overlayAt(overlay, chosenKitImage1, 10, 10);
        BufferedImage chosenKitOverlay2 = ImageUtils.overlayAt(overlay, chosenKitImage2, 10, 10);
        BufferedImage chosenKitOverlay3 = ImageUtils.overlayAt(overlay, chosenKitImage3, 10, 10);
        BufferedImage chosenKitOverlay4 = ImageUtils.overlayAt(overlay, chosenKitImage4, 10, 10);


        BufferedImage teamOverlay = ImageUtils.createCompatibleImage2(imageWidth, imageHeight, 3);
        BufferedImage teamOverlayFramed = ImageUtils.addFrame(teamOverlay, true);
        // The badge overlay goes in the bottom-right corner of the framed selection image, and the
        // kit is drawn over it.
        teamOverlayFramed = ImageUtils.overlayAt(teamOverlayFramed, badgeOverlayImage, imageWidth-badgeOverlayImage.getWidth(), imageHeight-badgeOverlayImage.getHeight());

        Widget b1 = new Widget("HOMEKIT1", "HOMEKIT1", chosenKitOverlay1, new BufferedImage[] {ImageUtils.overlayAt(teamOverlayFramed, chosenKitOverlay1, 0, 0)});
        Widget b2 = new Widget("HOMEKIT2", "HOMEKIT2", chosenKitOverlay2, new BufferedImage[] {ImageUtils.overlayAt(teamOverlayFramed, chosenKitOverlay2, 0, 0)});
        Widget b3 = new Widget("AWAYKIT1", "AWAYKIT1", chosenKitOverlay3, new BufferedImage[] {ImageUtils.overlayAt(teamOverlayFramed, chosenKitOverlay3, 0, 0)});
        Widget b4 = new Widget("AWAYKIT2", "AWAYKIT2", chosenKitOverlay4, new BufferedImage[] {ImageUtils.overlayAt(teamOverlayFramed, chosenKitOverlay4, 0, 0)});

        // Set up the home kit 1
        offsetX = GameState.mapWidth/2-12-imageWidth;
        // The vertical position comes from columnXPositions by timeScale, so timeScale must be 0,
        // 1 or 2. Column 1 gives 290, 290 or 228.
        offsetY = columnXPositions[GameState.timeScale][1];

        b1.setBounds(new Rectangle2D.Double(offsetX, offsetY, imageWidth, imageHeight));
        b1.setFocused(true);
        b1.setLocked(true);
        // Only the kit matching the current choice ends up locked.
        b1.setLocked(selectedHomeTeamKitChoice == 0);
        b1.setIndex(10);
        b1.setLevel(10);

        // Home Kit 2
        offsetX = GameState.mapWidth/2+12;

        b2.setBounds(new Rectangle2D.Double(offsetX, offsetY, imageWidth, imageHeight));
        b2.setFocused(true);
        b2.setLocked(selectedHomeTeamKitChoice == 1);
        b2.setIndex(10);
        b2.setLevel(10);


        // Set up the away kit 1
        offsetX = (int)(GameState.screenWidth*0.75)-12-imageWidth;

        b3.setBounds(new Rectangle2D.Double(offsetX, offsetY, imageWidth, imageHeight));
        b3.setFocused(true);
        b3.setLocked(selectedAwayTeamKitChoice == 0);
        b3.setIndex(20);
        b3.setLevel(20);

        // Set up the away kit 2
        offsetX = (int)(GameState.screenWidth*0.75)+12;

        b4.setBounds(new Rectangle2D.Double(offsetX, offsetY, imageWidth, imageHeight));
        b4.setFocused(true);
        b4.setLocked(selectedAwayTeamKitChoice == 1);
        b4.setIndex(20);
        b4.setLevel(20);

        screen.addButton(b1);
        screen.addButton(b2);
        screen.addButton(b3);
        screen.addButton(b4);

        loadControllerImages();
    }

}
