package com.sellera.soccer;

import com.sellera.imaging.ButtonImages;
import com.sellera.utilities.CachedFontImage;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer2;
import com.sellera.utilities.Widget;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener {

    public static boolean debugOverlayEnabled = false;
    public static Logger logger = Logger.getLogger(MenuSystem.class.getName());

    private static ArrayList menuScreens = new ArrayList<>();
    private static int cellHeight;
    private static int menuUnitY;
    private static int menuUnitZ;
    private static boolean exitCountdownDone = false;

    /**
     * Per resolutionIndex (0 to 2): y of the division row, team row, game length button and skill
     * stars on the quick match screen.
     */
    private static final int[][] buttonRowOffsets = {
            { 295, 340, 645, 745 }, { 295, 340, 625, 725 }, { 250, 300, 465, 540 }
    };

    private static final int[] adImageOffsetX = { 100, 100, 70 };

    private static final int[] goldenBallsSkillY = { 900, 710, 565 };

    private static Graphics2D graphics;
    private static final AlphaComposite[] alphaComposites = new AlphaComposite[10];

    private int selectedButtonFrameCounter = 23;

    private static BufferedImage menuBackgroundImage;
    private static boolean menuReady;
    private static long lastOverlayBlinkTime;
    private static long lastAnimationTime;

    private static BufferedImage animatedImage;

    private static int[] animationOffsetsX;
    private static int[] animationOffsetsY;
    static BufferedImage backgroundImage3;

    private static BufferedImage homeFlagImage;
    private static BufferedImage awayFlagImage;

    private static BufferedImage starStrip;

    private static BufferedImage activeHintPanel;
    private static BufferedImage activeQuotePanel;
    private static BufferedImage leftButtonImage;
    private static BufferedImage quotesPanel;
    private static boolean leftFadeActive;
    private static boolean quoteVisible;
    private static int hintCounter;
    private static int fadeStep;

    private static boolean keysVisible;
    private static int keysCounter;

    private static BufferedImage portrait;
    private static final AlphaComposite[] alphaComposites2;

    private static boolean messageFlashActive;
    private static String flashMessage;
    private static int flashFrame;

    private static String hoverText;
    private static boolean hoverTextVisible;
    private static int hoverTextX;
    private static int hoverTextY;

    public static BufferedImage backButtonImage;
    private static BufferedImage homeFlagImage2;
    private static BufferedImage awayFlagImage2;
    private static BufferedImage[] homeBadgeImages;
    private static BufferedImage[] awayBadgeImages;

    private static BufferedImage buttonFrameImage;

    private static BufferedImage menuButtonImage;
    private static BufferedImage skillStarImage;

    public static BufferedImage goldTextureImage;
    public static BufferedImage backgroundImage4;

    private PitchDrawingArea highlightsDrawingArea = new PitchDrawingArea();
    public static HighlightsReel highlightsReel;
    private int currentHighlightIndex = 0;
    private int currentHighlightFrame = 0;
    private int currentHighlightLastIndex = 0;
    private int currentHighlightLastFrame = 0;
    private static BufferedImage highlightBuffer;
    private static Graphics2D highlightGraphics;
    private int currentMenuScreen = 0;
    private boolean navigationRequired = false;
    private boolean dialogMode = false;
    private boolean newSelectTeamsDivisionSelected = false;
    private static boolean buildingDivisionMenu;
    private boolean leagueMode = false;
    private boolean createTournamentMode = false;
    private boolean addTournamentButtons;
    public Tournament tournament;
    public boolean tournamentInProgress = false;
    private int tournamentChampionAnimationIndex = 20;
    private int tournamentChampionAnimationIncrement = 5;
    private static boolean pendingDivisionReset;
    private static int pageIndex;
    private static int pageCount;
    private static boolean buildingLoadMenu;
    private static int highlightPage;
    private static int highlightPageCount3;
    private static boolean highlightsLoading;
    private static boolean buildingHumanMenu;
    private static boolean goldenBallsChanged;

    public static boolean debugFlagH;
    public static boolean awayHumanControlled;

    private ArrayList divisions = new ArrayList<>();
    private int homeTeamDivision = 4;
    private int awayTeamDivision = 4;
    private int homeTeamNumber = 1;
    private int awayTeamNumber = 4;
    private static final String[] gameMinuteOptions;
    private int gameMinutesSelection = 1;
    private static final String[] difficultyNames;
    private int gameSkillLevelSelection = 0;
    public static final Color accentColor;
    public static final Color secondaryAccentColor;

    /**
     * Draws the current menu screen, then the parts every screen shares, in order: scroll panels,
     * buttons, message flash, hover text, and the dialog on top.
     */
    private void drawScreen(final Graphics2D g) {
        switch (this.currentMenuScreen) {
            case 20: {
                if (MenuSystem.highlightsLoading) {
                    this.populateHighlights();
                }
                // Pages are stored 0-based and shown 1-based, for example "1" of
                // highlightPageCount3.
                TextRenderer2.drawText(g, AwesomeSoccerWorld.formatString("page_number", new String[] { "" + (MenuSystem.highlightPage + 1), "" + MenuSystem.highlightPageCount3 }), FontLibrary.menuFont, GameConfig.centerX, 230, 2, true, MenuSystem.secondaryAccentColor);
                break;
            }
            case 7: {
                this.drawOptions(g);
                break;
            }
            case 17: {
                if (MenuSystem.menuReady) {
                    ImageUtils.drawCentered(g, MenuSystem.backgroundImage3, GameConfig.centerX, GameConfig.centerY);
                    // A flag is drawn only when its teamFlags entry is 1. The home flag sits at
                    // 20% width and 47% height, the away flag at 80% width and 53% height.
                    if (GameConfig.matchSettings.teamFlags[0] == 1) {
                        ImageUtils.drawCentered(g, MenuSystem.homeFlagImage, (int)(GameConfig.screenWidth * 0.2), (int)(GameConfig.screenHeight * 0.47));
                    }
                    if (GameConfig.matchSettings.teamFlags[1] == 1) {
                        ImageUtils.drawCentered(g, MenuSystem.awayFlagImage, (int)(GameConfig.screenWidth * 0.8), (int)(GameConfig.screenHeight * 0.53));
                    }
                    TextRenderer2.drawOutlinedText(g, AwesomeSoccerWorld.getString(MenuSystem.difficultyNames[GameConfig.matchSettings.difficultyLevel]), FontLibrary.deriveStyledFont(FontLibrary.headingFont, 22, 0), (int)(GameConfig.screenWidth * 0.8), (int)(GameConfig.screenHeight * 0.27), 2, true, Color.black, Color.white, Color.black, MenuSystem.goldTextureImage, MenuSystem.backgroundImage4, 2, 2);
                    ImageUtils.drawCentered(g, MenuSystem.starStrip, (int)(GameConfig.screenWidth * 0.8), (int)(GameConfig.screenHeight * 0.3));
                    ImageUtils.drawCentered(g, MenuSystem.leftButtonImage, (int)(GameConfig.screenWidth * 0.2), (int)(GameConfig.screenHeight * 0.85));
                    if (MenuSystem.leftFadeActive) {
                        g.setComposite(ImageUtils.ALPHA_STEPS[MenuSystem.fadeStep]);
                        ImageUtils.drawCentered(g, MenuSystem.activeHintPanel, (int)(GameConfig.screenWidth * 0.2), (int)(GameConfig.screenHeight * 0.85));
                        g.setComposite(ImageUtils.ALPHA_STEPS[100]);
                        // fadeStep counts down from 100 by 10, so a fade lasts ten repaints. At
                        // the end the resting image replaces the panel that was fading out, and
                        // fadeStep is reset to 100 for the next fade.
                        MenuSystem.fadeStep -= 10;
                        if (MenuSystem.fadeStep <= 0) {
                            MenuSystem.fadeStep = 100;
                            MenuSystem.activeHintPanel = MenuSystem.leftButtonImage;
                            MenuSystem.leftFadeActive = false;
                        }
                    }
                    ImageUtils.drawCentered(g, MenuSystem.quotesPanel, (int)(GameConfig.screenWidth * 0.8), (int)(GameConfig.screenHeight * 0.85));
                    if (MenuSystem.quoteVisible) {
                        // This fade uses the same fadeStep counter as the left hint panel fade
                        // above.
                        g.setComposite(ImageUtils.ALPHA_STEPS[MenuSystem.fadeStep]);
                        ImageUtils.drawCentered(g, MenuSystem.activeQuotePanel, (int)(GameConfig.screenWidth * 0.8), (int)(GameConfig.screenHeight * 0.85));
                        g.setComposite(ImageUtils.ALPHA_STEPS[100]);
                        MenuSystem.fadeStep -= 10;
                        if (MenuSystem.fadeStep <= 0) {
                            MenuSystem.fadeStep = 100;
                            MenuSystem.activeQuotePanel = MenuSystem.quotesPanel;
                            MenuSystem.quoteVisible = false;
                        }
                    }
                    final long nowmsec = System.currentTimeMillis();
                    // The progress bar image is rebuilt at most every 250 ms, not on every
                    // repaint. Between rebuilds the last image is drawn again.
                    if (nowmsec - MenuSystem.lastAnimationTime > 250L) {
                        final double d = PitchDrawingArea.loadProgress / 100.0 * 100.0;
                        MenuSystem.animatedImage = ButtonImages.createProgressBar(MenuSystem.animationOffsetsX[GameConfig.resolutionIndex], MenuSystem.animationOffsetsY[GameConfig.resolutionIndex], ButtonImages.redGradient, d);
                        MenuSystem.lastAnimationTime = System.currentTimeMillis();
                    }
                    ImageUtils.drawCentered(g, MenuSystem.animatedImage, GameConfig.centerX, GameConfig.screenHeight - 75);
                    final long l = System.currentTimeMillis() - MenuSystem.lastOverlayBlinkTime;
                    // The key overlay appears only for profiles with fewer than 3 games played, 2
                    // s after the last hint change. keysVisible is never cleared in this method,
                    // so once shown it stays.
                    if (AwesomeSoccerWorld.profile.options.numberOfGamesPlayed < 3 && l > 2000L) {
                        MenuSystem.keysVisible = true;
                    }
                    if (MenuSystem.keysVisible) {
                        // keysCounter fades the overlay in by 10 per repaint and then holds at
                        // 100, fully opaque.
                        g.setComposite(ImageUtils.ALPHA_STEPS[MenuSystem.keysCounter]);
                        ImageUtils.drawCentered(g, MenuSystem.portrait, GameConfig.centerX, GameConfig.centerY);
                        MenuSystem.keysCounter += 10;
                        if (MenuSystem.keysCounter >= 100) {
                            MenuSystem.keysCounter = 100;
                        }
                        g.setComposite(ImageUtils.ALPHA_100);
                    }
                    // Every 4 s the refreshed panel alternates: even counts refresh the left hint,
                    // odd counts refresh the quote. Resetting the timer here also restarts the 2 s
                    // wait for the key overlay.
                    if (l > 4000L) {
                        ++MenuSystem.hintCounter;
                        if (MenuSystem.hintCounter % 2 == 0) {
                            this.pickRandomTexts(true, false);
                            MenuSystem.leftFadeActive = true;
                        }
                        else {
                            this.pickRandomTexts(false, true);
                            MenuSystem.quoteVisible = true;
                        }
                        MenuSystem.lastOverlayBlinkTime = System.currentTimeMillis();
                    }
                }
                break;
            }
            case 21: {
                MatchHighlight currentHighlight = MenuSystem.highlightsReel.getHighlight(this.currentHighlightIndex);
                Frame[] frames = currentHighlight.getFrames();
                // The frame count is re-read every repaint because highlights can differ in
                // length.
                this.currentHighlightLastFrame = frames.length;
                // The off-screen buffer is created once at full screen size and reused for every
                // highlight frame after that.
                if (MenuSystem.highlightBuffer == null) {
                    MenuSystem.highlightGraphics = (Graphics2D)(MenuSystem.highlightBuffer = ImageUtils.createCompatibleImage2(GameConfig.screenWidth, GameConfig.screenHeight, 1)).getGraphics();
                }
                // Each repaint draws exactly one recorded frame, so playback speed follows the
                // repaint rate.
                this.highlightsDrawingArea.drawScene(MenuSystem.highlightGraphics, frames[this.currentHighlightFrame], true, false, 0.0, false, null, false, false, this.currentHighlightIndex, currentHighlight);
                // Film strip size per resolutionIndex. These arrays need one entry for each
                // resolution, in the same order as buttonRowOffsets.
                int widths[] = { 640, 640, 400 };
                int heights[] = { 480, 480, 300 };
                BufferedImage bi = CachedFontImage.createFilmStrip(MenuSystem.highlightBuffer, widths[GameConfig.resolutionIndex], heights[GameConfig.resolutionIndex], 0.0D);
                // Advance to the next frame. At the end of a highlight, move to the next
                // highlight, and wrap back to the first after currentHighlightLastIndex.
                ++this.currentHighlightFrame;
                if (this.currentHighlightFrame == this.currentHighlightLastFrame) {
                    this.currentHighlightFrame = 0;
                    ++this.currentHighlightIndex;
                    if (this.currentHighlightIndex == this.currentHighlightLastIndex){
                        this.currentHighlightIndex = 0;
                    }
                }
                ImageUtils.drawCentered(g, bi, GameConfig.centerX, GameConfig.centerY + 50);
                break;
            }
            case 8: {
                if (this.newSelectTeamsDivisionSelected) {
                    this.resetSelectTeamDivision(false);
                }
                if (MenuSystem.buildingDivisionMenu) {
                    this.buildDivisionTeamMenu();
                }
                this.drawDivisionSelection(g);
                break;
            }
            case 11: {
                // The scroll pane is rebuilt once when it is flagged and no navigation is pending.
                // Clearing the flag stops it from being rebuilt on every repaint.
                if (MenuSystem.pendingDivisionReset && !this.navigationRequired) {
                    this.buildScrollPane();
                    MenuSystem.pendingDivisionReset = false;
                }
                break;
            }
            case 12: {
                if (MenuSystem.pendingDivisionReset && !this.navigationRequired) {
                    this.buildScrollPane();
                    MenuSystem.pendingDivisionReset = false;
                }
                break;
            }
            case 18: {
                if (MenuSystem.buildingLoadMenu) {
                    this.buildLoadTournamentButtons();
                }
                TextRenderer2.drawText(g, AwesomeSoccerWorld.formatString("page_number", new String[] { "" + (MenuSystem.pageIndex + 1), "" + MenuSystem.pageCount }), FontLibrary.menuFont, GameConfig.centerX, 230, 2, true, Color.white);
                break;
            }
            case 2: {
                this.drawLeagueOptions(g);
                break;
            }
            case 3: {
                this.drawCupOptions(g);
                break;
            }
            case 15: {
                this.paintTeams((Graphics)g);
                break;
            }
            case 4: {
                this.drawTournamentOptions(g);
                break;
            }
            case 1: {
                final TextRenderer2 homeDiv = (TextRenderer2) this.divisions.get(this.homeTeamDivision);
                final TextRenderer2 awayDiv = (TextRenderer2) this.divisions.get(this.awayTeamDivision);
                final String homeDivName = homeDiv.getName();
                final String awayDivName = awayDiv.getName();
                final String homeTeamName = homeDiv.getTeam(this.homeTeamNumber).getTeamName();
                final String awayTeamName = awayDiv.getTeam(this.awayTeamNumber).getTeamName();
                g.setComposite(ImageUtils.ALPHA_100);
                final int homeFlagX = GameConfig.centerX / 2;
                final int awayFlagX = 3 * GameConfig.centerX / 2;
                // Flag and badge images are loaded lazily the first time this screen is drawn.
                if (MenuSystem.homeFlagImage2 == null) {
                    this.refreshTeamFlags(true, true);
                }
                ImageUtils.drawCentered(g, MenuSystem.homeFlagImage2, homeFlagX, MenuSystem.buttonRowOffsets[GameConfig.resolutionIndex][0]);
                ImageUtils.drawCentered(g, MenuSystem.awayFlagImage2, awayFlagX, MenuSystem.buttonRowOffsets[GameConfig.resolutionIndex][0]);
                ImageUtils.drawCentered(g, MenuSystem.buttonFrameImage, homeFlagX, MenuSystem.buttonRowOffsets[GameConfig.resolutionIndex][1]);
                ImageUtils.drawCentered(g, MenuSystem.buttonFrameImage, awayFlagX, MenuSystem.buttonRowOffsets[GameConfig.resolutionIndex][1]);
                ImageUtils.drawCentered(g, MenuSystem.menuButtonImage, GameConfig.centerX, MenuSystem.buttonRowOffsets[GameConfig.resolutionIndex][2]);
                ImageUtils.drawCentered(g, MenuSystem.menuButtonImage, GameConfig.centerX, MenuSystem.buttonRowOffsets[GameConfig.resolutionIndex][3]);
                int captionY = 250;
                switch (GameConfig.resolutionIndex) {
                    case 0:
                    case 1: {
                        captionY = 250;
                        break;
                    }
                    case 2: {
                        captionY = 200;
                        break;
                    }
                }
                TextRenderer2.drawText(g, AwesomeSoccerWorld.getString("home_team"), FontLibrary.menuFont, homeFlagX, captionY, 2, true, MenuSystem.accentColor);
                TextRenderer2.drawText(g, AwesomeSoccerWorld.getString("away_team"), FontLibrary.menuFont, awayFlagX, captionY, 2, true, MenuSystem.accentColor);
                ImageUtils.drawCentered(g, MenuSystem.buttonFrameImage, homeFlagX, MenuSystem.buttonRowOffsets[GameConfig.resolutionIndex][0]);
                ImageUtils.drawCentered(g, MenuSystem.buttonFrameImage, awayFlagX, MenuSystem.buttonRowOffsets[GameConfig.resolutionIndex][0]);
                ImageUtils.drawCentered(g, MenuSystem.buttonFrameImage, homeFlagX, MenuSystem.buttonRowOffsets[GameConfig.resolutionIndex][1]);
                ImageUtils.drawCentered(g, MenuSystem.buttonFrameImage, awayFlagX, MenuSystem.buttonRowOffsets[GameConfig.resolutionIndex][1]);
                // Text sits 3 px below the row centre so it lines up inside the button frame.
                TextRenderer2.drawText(g, homeDivName, FontLibrary.subtitleFont, homeFlagX, MenuSystem.buttonRowOffsets[GameConfig.resolutionIndex][0] + 3, 2, false, Color.white);
                TextRenderer2.drawText(g, awayDivName, FontLibrary.subtitleFont, awayFlagX, MenuSystem.buttonRowOffsets[GameConfig.resolutionIndex][0] + 3, 2, false, Color.white);
                TextRenderer2.drawText(g, homeTeamName, FontLibrary.subtitleFont, homeFlagX, MenuSystem.buttonRowOffsets[GameConfig.resolutionIndex][1] + 3, 2, false, Color.white);
                TextRenderer2.drawText(g, awayTeamName, FontLibrary.subtitleFont, awayFlagX, MenuSystem.buttonRowOffsets[GameConfig.resolutionIndex][1] + 3, 2, false, Color.white);
                // Section labels sit 40 px above their button rows.
                TextRenderer2.drawText(g, AwesomeSoccerWorld.getString("game_length"), FontLibrary.menuFont, GameConfig.centerX, MenuSystem.buttonRowOffsets[GameConfig.resolutionIndex][2] - 40, 2, true, MenuSystem.accentColor);
                TextRenderer2.drawText(g, MenuSystem.gameMinuteOptions[this.gameMinutesSelection], FontLibrary.subtitleFont, GameConfig.centerX, MenuSystem.buttonRowOffsets[GameConfig.resolutionIndex][2] + 3, 2, false, Color.white);
                TextRenderer2.drawText(g, AwesomeSoccerWorld.getString("skill_level"), FontLibrary.menuFont, GameConfig.centerX, MenuSystem.buttonRowOffsets[GameConfig.resolutionIndex][3] - 40, 2, true, MenuSystem.accentColor);
                // Left edge of a row of five stars centred on centerX, 2.5 star widths to the
                // left. For example, a 40 px star gives 80 + 20 = 100, so the row spans
                // centerX-100 to centerX+100.
                final int skillStarX = GameConfig.centerX - ((MenuSystem.skillStarImage.getWidth() << 1) + (int)Math.rint(MenuSystem.skillStarImage.getWidth() / 2.0));
                // stars above the selected skill level are drawn faded
                for (int i = 0; i < 5; ++i) {
                    // Once i passes the selected level the faded composite stays set for the
                    // remaining stars. Selection 0 leaves one bright star and selection 4 leaves
                    // all five bright.
                    if (i > this.gameSkillLevelSelection) {
                        g.setComposite(ImageUtils.ALPHA_03);
                    }
                    g.drawImage(MenuSystem.skillStarImage, skillStarX + i * MenuSystem.skillStarImage.getWidth(), MenuSystem.buttonRowOffsets[GameConfig.resolutionIndex][3] - MenuSystem.skillStarImage.getHeight() / 2, null);
                }
                g.setComposite(ImageUtils.ALPHA_100);
                if (MenuSystem.homeBadgeImages == null || MenuSystem.awayBadgeImages == null) {
                    this.updateBadgeImages(true, true);
                }
                final int numHomeTeams = homeDiv.getTeamCount();
                final int numAwayTeams = awayDiv.getTeamCount();
                // previous, current and next team, wrapping around the division
                final int homeTeamIndices[] = { this.homeTeamNumber - 1, this.homeTeamNumber, this.homeTeamNumber + 1 };
                if (homeTeamIndices[0] < 0) {
                    homeTeamIndices[0] = numHomeTeams - 1;
                }
                if (homeTeamIndices[2] == numHomeTeams) {
                    homeTeamIndices[2] = 0;
                }
                final int awayTeamIndices[] = { this.awayTeamNumber - 1, this.awayTeamNumber, this.awayTeamNumber + 1 };
                if (awayTeamIndices[0] < 0) {
                    awayTeamIndices[0] = numAwayTeams - 1;
                }
                if (awayTeamIndices[2] == numAwayTeams) {
                    awayTeamIndices[2] = 0;
                }
                g.setStroke(new BasicStroke(1.0f));
                int badgeWidth = 120;
                switch (GameConfig.resolutionIndex) {
                    case 0:
                    case 1: {
                        badgeWidth = 120;
                        break;
                    }
                    case 2: {
                        badgeWidth = 80;
                        break;
                    }
                }
                final int spacing = 20;
                // Three badges with two gaps: 3*120 + 2*20 = 400 px at resolutions 0 and 1, and
                // 3*80 + 40 = 280 px at resolution 2. The card is centred under each flag.
                final int cardWidth = 3 * badgeWidth + 2 * spacing;
                final int homeTeamX = homeFlagX - cardWidth / 2;
                final int awayTeamX = awayFlagX - cardWidth / 2;
                int cardY = 380;
                switch (GameConfig.resolutionIndex) {
                    case 0:
                    case 1: {
                        cardY = 380;
                        break;
                    }
                    case 2: {
                        cardY = 350;
                        break;
                    }
                }
                for (int j = 0; j < homeTeamIndices.length; ++j) {
                    g.setComposite(ImageUtils.ALPHA_100);
                    g.drawImage(MenuSystem.homeBadgeImages[j], homeTeamX + j * (badgeWidth + spacing), cardY, null);
                }
                for (int j = 0; j < awayTeamIndices.length; ++j) {
                    g.setComposite(ImageUtils.ALPHA_100);
                    g.drawImage(MenuSystem.awayBadgeImages[j], awayTeamX + j * (badgeWidth + spacing), cardY, null);
                }
                // The paused2 flag stays set while this screen is shown.
                if (!AwesomeSoccerWorld.paused2) {
                    AwesomeSoccerWorld.paused2 = true;
                }
                break;
            }
            case 5: {
                // Tournament buttons are added once; the flag is cleared so later repaints only
                // draw.
                if (this.addTournamentButtons) {
                    this.populateTournamentButtons();
                    this.addTournamentButtons = false;
                }
                this.drawTournamentSetup(g);
                break;
            }
            case 10: {
                this.drawTournamentScreen((Graphics)g);
                break;
            }
            case 19: {
                if (MenuSystem.goldenBallsChanged) {
                    this.populateGoldenBalls();
                }
                this.drawGoldenBallsPage(g);
                break;
            }
            case 9: {
                // The competition is started only when none is in progress and no navigation is
                // pending. League mode is checked before tournament mode, and anything else starts
                // a cup.
                if (!this.tournamentInProgress && !this.navigationRequired) {
                    try {
                        if (this.leagueMode) {
                            this.startLeague();
                        }
						else if (this.createTournamentMode) {
                            this.startTournament();
                        }
                        else {
                            this.startCup2();
                        }
                    }
					catch (ImageLoadException e) {
                        MenuSystem.logger.error("Start Competition Failed: " + e.getMessage());
                        // The dialog shows both the exception message and its cause's message.
                        final String[] messages = { e.getMessage(), e.getCause().getMessage() };
                        this.showMultiLineDialog(AwesomeSoccerWorld.getString("dialog_start_tournament_failed"), messages, 3, new String[] { "RESET DIALOG MODE" });
                    }
                    // This runs whether or not starting the competition succeeded.
                    this.prepareHumanTeamMenu();
                }
                if (MenuSystem.buildingHumanMenu) {
                    this.buildHumanTeamButtons();
                }
                // Called on every repaint of this screen.
                MenuSystem.selectNextPlayableFixture();
                break;
            }
            case 13: {
                TextRenderer2.drawOutlinedText(g, this.tournament.getTeam(this.tournament.getChampionIndex()).getTeamName().toUpperCase(), FontLibrary.titleFont, GameConfig.centerX, GameConfig.centerY + 160, 2, true, null, null, Color.black, MenuSystem.goldTextureImage, MenuSystem.backgroundImage4, 4, 6);
                // The badge size starts at 20 and moves 5 per repaint, so it grows to 250 once (46
                // repaints) and then swings between 180 and 250. The equality tests only work
                // because 5 divides both 230 and 70 exactly; a step that skips over 180 or 250
                // would never reverse.
                this.tournamentChampionAnimationIndex += this.tournamentChampionAnimationIncrement;
                // the champion's badge grows and shrinks between sizes 180 and 250
                if (this.tournamentChampionAnimationIncrement < 0 && this.tournamentChampionAnimationIndex == 180
                        || this.tournamentChampionAnimationIncrement > 0 && this.tournamentChampionAnimationIndex == 250) {
                    this.tournamentChampionAnimationIncrement = -this.tournamentChampionAnimationIncrement;
                }
                BufferedImage championImage;
                // A team's custom badge, when it has one, is used instead of its default badge.
                // Either is scaled to a square of the current size and centred.
                if (this.tournament.getTeam(this.tournament.getChampionIndex()).hasCustomBadge()) {
                    championImage = ImageUtils.scaleImage(this.tournament.getTeam(this.tournament.getChampionIndex()).getCustomBadge(),
                            this.tournamentChampionAnimationIndex, this.tournamentChampionAnimationIndex,
                            this.tournament.getTeam(this.tournament.getChampionIndex()).getCustomBadge().getTransparency());
                }
                else {
                    championImage = ImageUtils.scaleImage(this.tournament.getTeam(this.tournament.getChampionIndex()).getBadge(),
                            this.tournamentChampionAnimationIndex, this.tournamentChampionAnimationIndex,
                            this.tournament.getTeam(this.tournament.getChampionIndex()).getBadge().getTransparency());
                }
                g.drawImage(championImage, GameConfig.centerX - championImage.getWidth() / 2, GameConfig.centerY - championImage.getHeight() / 2, null);
                break;
            }
            case 22: {
                this.drawBuyNowScreen(g);
                break;
            }
            case 14: {
                this.paintScreen14((Graphics)g);
                break;
            }
            case 16: {
                this.paintScreen16((Graphics)g);
                break;
            }
            default:
                break;
        }
        // currentMenuScreen is used as an index into menuScreens, so every screen number handled
        // above needs an entry at that position.
        final ButtonManager bm = (ButtonManager) menuScreens.get(this.currentMenuScreen);
        // Scroll panels are drawn before the buttons so buttons appear on top. A panel being
        // dragged also gets its selection image pinned to its bottom-right corner.
        for (int panelCount = bm.getPanelCount(), k = 0; k < panelCount; ++k) {
            final ScrollableImagePanel panel = bm.getPanel(k);
            final BufferedImage panelImage = panel.render();
            final int panelX = panel.getOriginX();
            final int panelY = panel.getOriginY();
            g.drawImage(panelImage, panelX, panelY, null);
            if (panel.isDragging()) {
                final BufferedImage selectionImage = panel.createSelectionImage();
                g.drawImage(selectionImage, panelX + panelImage.getWidth() - selectionImage.getWidth(), panelY + panelImage.getHeight() - selectionImage.getHeight(), null);
            }
        }
        Widget lastHoveredButton = null;
        // Hover state is cleared every repaint, so the hover text is drawn only if it is set again
        // during this repaint.
        MenuSystem.hoverTextVisible = false;
        MenuSystem.hoverText = "";
        // A failing button is logged and skipped, and the remaining buttons are still drawn.
        for (int buttonCount = bm.getButtonCount(), buttonIndex = 0; buttonIndex < buttonCount; ++buttonIndex) {
			try {
                if ((lastHoveredButton = bm.getButton(buttonIndex)) != null) {
                    this.drawMenuButton(g, lastHoveredButton, buttonIndex, false);
					continue;
                }
				continue;
            }
			catch (IndexOutOfBoundsException e2) {
                MenuSystem.logger.error("Failed To Draw Menu Button: " + e2.getMessage());
                MenuSystem.logger.error(e2);
            }
        }
        // flashFrame steps through alphaComposites2 entries 0 to 5. With flashFrame starting at 0,
        // a flash lasts six repaints.
        if (MenuSystem.messageFlashActive) {
            g.setComposite(MenuSystem.alphaComposites2[MenuSystem.flashFrame]);
            TextRenderer2.drawOutlinedText(g, MenuSystem.flashMessage.toLowerCase(), FontLibrary.hugeFont, GameConfig.centerX, GameConfig.centerY, 2, true, null, null, Color.black, MenuSystem.goldTextureImage, MenuSystem.backgroundImage4, 4, 6);
            ++MenuSystem.flashFrame;
            if (MenuSystem.flashFrame == 6) {
                MenuSystem.messageFlashActive = false;
            }
        }
        // The composite is reset after the flash so hover text and the dialog are drawn fully
        // opaque.
        g.setComposite(ImageUtils.ALPHA_100);
        if (MenuSystem.hoverTextVisible) {
            TextRenderer2.drawText(g, MenuSystem.hoverText, FontLibrary.menuFont, MenuSystem.hoverTextX, MenuSystem.hoverTextY, 2, true, MenuSystem.accentColor);
        }
        // Cycles 0 to 23. Starting at 23 makes the first repaint wrap to 0.
        ++this.selectedButtonFrameCounter;
        if (this.selectedButtonFrameCounter == 24) {
            this.selectedButtonFrameCounter = 0;
        }
        // The dialog is drawn last so it covers everything else. Any error inside it is logged so
        // the menu keeps painting.
        if (this.dialogMode) {
            try {
                this.drawDialog(g);
            }
			catch (Throwable t) {
                MenuSystem.logger.error("Failed to Display Dialog Box: " + t.getMessage());
                MenuSystem.logger.error(t);
            }
        }
    }

}
