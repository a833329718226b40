package com.sellera.soccer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.utilities.Button;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.ScrollPaneControl;

/**
 * A Swing panel that also takes mouse click and motion events; almost all of its layout, image,
 * animation and pointer state is static, so every instance reads and writes the same copies, while
 * menu, tournament and team-selection progress is held per instance.
 */
public class MenuSystem
  extends JPanel
  implements MouseListener, MouseMotionListener
{
  private static final long serialVersionUID = 1L;
  /**
   * Public and mutable, so any code can switch debugging on for all instances at once.
   */
  public static boolean debugEnabled = false;
  /**
   * The logger is keyed by the fully qualified class name.
   */
  public static Logger logger = Logger.getLogger(MenuSystem.class.getName());
  /**
   * A raw ArrayList, so elements come back as Object and must be cast by whoever reads them.
   */
  private ArrayList menus = new ArrayList<>();
  private static int borderSize = 10;
  /**
   * Worked out once, when the class loads: with a screen width of 1280 this is 1035, and later
   * changes to ScreenSize do not move it.
   */
  private static int rightPanelX = ScreenSize.width - 245;
  /**
   * Also fixed at class load: a screen height of 720 gives 640.
   */
  private static int bottomPanelY = ScreenSize.height - 80;
  /**
   * Pointer and press positions are static, so all instances share one record of the mouse.
   */
  private static int pointerX;
  private static int pointerY;
  private static int pressX;
  private static int pressY;
  private static boolean mousePressed = false;
  private static long lastClickTime = 0L;
  /**
   * Three layouts, one row each, with four X values per layout; layouts 0 and 1 share their
   * positions and differ only in button size.
   */
  private static final int[][] layoutXPositions = {{295, 340, 645, 745}, {295, 340, 645, 745}, {250, 300, 475, 550}};
  private static final int[][] layoutYPositions = {{250, 500, 315, 725}, {250, 500, 315, 725}, {200, 375, 238, 500}};
  /**
   * These three arrays are indexed by the same layout number as the position tables, so each must
   * keep three entries; layout 2, for example, means 165x60 buttons with rows 70 apart.
   */
  private static final int[] layoutRowSpacings = {100, 100, 70};
  private static final int[] layoutButtonHeights = {86, 76, 60};
  private static final int[] layoutButtonWidths = {280, 225, 165};
  /**
   * The screen starts in its fade-in phase with the alpha index at 0, the first entry of the
   * composite table.
   */
  private boolean fadingInScreen = true;
  private int fadeAlphaIndex = 0;
  /**
   * One shared off-screen buffer and its graphics context, used by every instance.
   */
  private static Image offscreenImage;
  private static Graphics2D offscreenGraphics;
  /**
   * Ten slots, filled in the static block below.
   */
  private static final AlphaComposite[] alphaComposites = new AlphaComposite[10];
  /**
   * Declared final without a value, so the static block must assign it exactly once.
   */
  private static final BasicStroke thinDashedStroke;
  private static final BasicStroke thickDashedStroke;
  private boolean menuScrollPaneDragStarted = false;
  private int menuScrollPaneIndex = -1;
  private int menuScrollPaneDragStartX = 0;
  private int menuScrollPaneDragStartY = 0;
  /**
   * Begins at 23 rather than 0.
   */
  private int selectedButtonFrameCounter = 23;
  private static int frameCounter;
  /**
   * Pads to at least four digits: 7 becomes "0007", while 12345 stays "12345".
   */
  private static final DecimalFormat fourDigitFormat;
  private boolean logoAnimationInitialised = false;
  private boolean logoAnimationStage1Complete = false;
  private boolean logoAnimationStage2Complete = false;
  private boolean logoAnimationComplete = false;
  private int logoX = 150;
  private int logoY = 150;
  private static int logoAnimationLength;
  private static int logoAnimationStep;
  private static int logoAnimationFrame;
  private static double logoVelocityX;
  private static double logoVelocityY;
  private static int logoTargetX;
  private static int logoTargetY;
  private static double logoScale;
  private static double logoRotation;
  private static int titleX;
  private static int titleY;
  private static double titleScale;
  private static int titleAnimationFrames;
  /**
   * Allocated in the static block with 24 slots that stay null until images are stored.
   */
  public static BufferedImage[] buttonImages;
  private static BufferedImage[] selectedButtonImages;
  private static BufferedImage backgroundImage;
  private static BufferedImage logoImage;
  private static BufferedImage logoShadowImage;
  private static GradientPaint backgroundGradient;
  private static BufferedImage gradientImage;
  private static int gradientOffsetX;
  private static int gradientOffsetY;
  private static boolean gradientForward;
  private static long animationStartTime;
  private static long animationLastTime;
  private static BufferedImage panelImage;
  private static int[] panelWidths;
  private static int[] panelHeights;
  static BufferedImage pitchImage;
  private static BufferedImage smallPitchImage;
  /**
   * Two rows of eleven Points, all null until positions are filled in.
   */
  private static Point[][] formationPositions;
  private static BufferedImage homeShirtImage;
  private static BufferedImage awayShirtImage;
  private static BufferedImage homeShortsImage;
  private static BufferedImage awayShortsImage;
  private static BufferedImage homeSocksImage;
  private static BufferedImage awaySocksImage;
  private static BufferedImage[] teamBadgeImages;
  private static BufferedImage playerImage;
  private static BufferedImage goalkeeperImage;
  private static BufferedImage ballImage;
  private static BufferedImage arrowLeftImage;
  private static BufferedImage arrowRightImage;
  private static BufferedImage arrowUpImage;
  private static BufferedImage arrowDownImage;
  private static boolean homeKitChanged;
  private static boolean awayKitChanged;
  private static int progressValue;
  private static int progressMaximum;
  private static boolean loadingComplete;
  private static int loadingStage;
  private static BufferedImage loadingImage;
  /**
   * The fading image and effect arrays and their flag arrays are not allocated here, so they stay
   * null until assigned elsewhere.
   */
  private static FadingImage[] fadingImages;
  private static FadeEffect[] fadeEffects;
  private static boolean[] fadingImageVisible;
  private static boolean[] fadeEffectActive;
  private static final AlphaComposite[] fadeComposites;
  private static boolean messageVisible;
  private static String messageText;
  private static int messageTimer;
  private static int messageIndex;
  /**
   * Both cursors are final and built once in the static block; currentCursor and previousCursor
   * start null.
   */
  private static final Cursor defaultCursor;
  private static final Cursor invisibleCursor;
  private static Cursor currentCursor;
  private static Cursor previousCursor;
  private static BufferedImage tickImage;
  private static BufferedImage crossImage;
  private static BufferedImage checkboxImage;
  private static BufferedImage checkboxTickedImage;
  private static BufferedImage radioImage;
  private static BufferedImage radioSelectedImage;
  private static BufferedImage sliderImage;
  private static BufferedImage sliderKnobImage;
  private static BufferedImage keyboardIcon;
  private static BufferedImage joystickIcon;
  private static BufferedImage computerIcon;
  private static BufferedImage homeIcon;
  private static BufferedImage awayIcon;
  private static BufferedImage trophyIcon;
  private static BufferedImage leagueIcon;
  private static BufferedImage cupIcon;
  private static BufferedImage optionsIcon;
  private static BufferedImage exitIcon;
  private static BufferedImage backIcon;
  private static BufferedImage playIcon;
  private static BufferedImage pauseIcon;
  private static BufferedImage replayIcon;
  private static BufferedImage highlightsIcon;
  private static BufferedImage tableHeaderImage;
  private static BufferedImage tableRowImage;
  private static BufferedImage tableRowAlternateImage;
  public static BufferedImage scoreboardImage;
  public static BufferedImage clockImage;
  private static BufferedImage dialogTopImage;
  private static BufferedImage dialogMiddleImage;
  private static BufferedImage dialogBottomImage;
  private static BufferedImage scrollBarImage;
  private static BufferedImage scrollThumbImage;
  private static BufferedImage tabImage;
  private static BufferedImage tabSelectedImage;
  private static BufferedImage flagImage;
  private static BufferedImage starImage;
  private static BufferedImage[] teamShirtImages;
  private static BufferedImage[] teamShortsImages;
  private static BufferedImage[] teamSocksImages;
  private static BufferedImage[] teamGoalkeeperImages;
  private static BufferedImage divisionLeftImage;
  private static BufferedImage divisionRightImage;
  private static BufferedImage teamLeftImage;
  private static BufferedImage teamRightImage;
  private static BufferedImage kitLeftImage;
  private static BufferedImage kitRightImage;
  private static BufferedImage controllerLeftImage;
  private static BufferedImage controllerRightImage;
  private static BufferedImage playerTypeLeftImage;
  private static BufferedImage playerTypeRightImage;
  private static BufferedImage minutesLeftImage;
  private static BufferedImage minutesRightImage;
  private static String[] optionLabels;
  private static ScrollPaneControl leftScrollPane;
  private static ScrollPaneControl rightScrollPane;
  private static Rectangle[] optionLabelBounds;
  private static Rectangle[] optionValueBounds;
  private static BufferedImage homeTeamImage;
  private static BufferedImage awayTeamImage;
  private static BufferedImage versusImage;
  public static BufferedImage homeTeamBadge;
  public static BufferedImage awayTeamBadge;
  /**
   * Each instance gets its own drawing area, unlike the static images above.
   */
  private PitchDrawingArea highlightsDrawingArea = new PitchDrawingArea();
  private HighlightsReel currentHighlightsReel = null;
  private int currentHighlightIndex = 0;
  private int currentHighlightFrame = 0;
  private int currentHighlightLastIndex = 0;
  private int currentHighlightLastFrame = 0;
  /**
   * The current screen starts at 0 and the previous one at -1, so the two differ from the first
   * frame.
   */
  private int currentMenuScreen = 0;
  private int previousMenuScreen = -1;
  private int menuScreenToReturnTo = 0;
  private boolean navigationRequired = false;
  private int navigationNewMenuScreen = 0;
  private int navigationOldMenuScreen = 0;
  private boolean navigationButtonSelected = false;
  private int navigationButtonNumber;
  private boolean dialogMode = false;
  private BufferedImage dialogBoxImage;
  private Button[] dialogMenuButtons;
  private ArrayList selectedTeams = new ArrayList<>();
  private int currentSelectTeamDivisionNumber;
  private boolean newSelectTeamsDivisionSelected = false;
  /**
   * Starts at 8 teams.
   */
  private int numberOfTeamsToSelect = 8;
  private static int teamListScrollX;
  private static int teamListScrollY;
  private static boolean teamListDragging;
  /**
   * An index into leagueNumberOfTeamsOptions; the selected-index fields below start at 0, which
   * picks 2 league teams, "yes" for home and away, and 2 cup teams.
   */
  private static final int[] leagueNumberOfTeamsOptions;
  private int leagueConfigurationNumberOfTeamsSelectedIndex = 0;
  private static final String[] playHomeAndAwayOptions;
  private int leagueConfigurationPlayHomeAndAwaySelectedIndex = 0;
  private static final int[] cupNumberOfTeamsOptions;
  private int cupConfigurationNumberOfTeamsSelectedIndex = 0;
  private boolean leagueMode = false;
  private boolean createTournamentMode = false;
  /**
   * Fifteen rows that stay null until given arrays; optionSelectedIndex holds fifteen zeros to
   * match.
   */
  public String[][] optionValues = new String[15][];
  public int[] optionSelectedIndex = new int[15];
  private ArrayList availableTournaments = new ArrayList<>();
  private boolean addTournamentButtons;
  private int tournamentIndex = 0;
  public Tournament tournament;
  public Fixture[] tournamentCurrentFixtures;
  /**
   * -1 until a fixture number is set.
   */
  public int tournamentCurrentFixtureNumberBeingPlayed = -1;
  public boolean tournamentInProgress = false;
  public boolean tournamentShowStageComplete = false;
  private int tournamentGroupStageScrollPointX = 0;
  private int tournamentGroupStageScrollPointY = 0;
  private int tournamentKnockOutStageScrollPointX = 0;
  private int tournamentKnockOutStageScrollPointY = 0;
  private int tournamentFixturesAndResultsScrollPointX = 0;
  private int tournamentFixturesAndResultsScrollPointY = 0;
  /**
   * Starts at 20 and steps by the increment of 5.
   */
  private int tournamentChampionAnimationIndex = 20;
  private int tournamentChampionAnimationIncrement = 5;
  private static BufferedImage groupStageImage;
  private static BufferedImage knockOutStageImage;
  private static BufferedImage fixturesAndResultsImage;
  private static boolean tournamentImagesNeedRedraw;
  private static ArrayList groupStageTables;
  private static int groupStageImageWidth;
  private static int groupStageImageHeight;
  private static int groupStageVisibleHeight;
  private static boolean groupStageDragging;
  private static ArrayList knockOutStageRounds;
  private static int knockOutStageImageWidth;
  private static int knockOutStageImageHeight;
  private static int knockOutStageVisibleHeight;
  private static boolean knockOutStageDragging;
  private static int fixturesImageWidth;
  private static int fixturesImageHeight;
  private static int fixturesVisibleWidth;
  private static int fixturesVisibleHeight;
  private static boolean fixturesDragging;
  private static int dragStartX;
  private static int dragStartY;
  private static int dragDistance;
  private static boolean dragInProgress;
  private Team selectedHomeTeam;
  private Team selectedAwayTeam;
  /**
   * Home starts on kit choice 0 and away on 1, so the two sides begin with different choices.
   */
  private int selectedHomeTeamKitChoice = 0;
  private int selectedAwayTeamKitChoice = 1;
  /**
   * Player types also start apart: 1 for home and 2 for away.
   */
  private int selectedHomeTeamPlayerType = 1;
  private int selectedAwayTeamPlayerType = 2;
  public static boolean homeTeamSelectable;
  public static boolean awayTeamSelectable;
  private int selectedHomeTeamController = 1;
  private int selectedAwayTeamController = 1;
  private ArrayList divisions = new ArrayList<>();
  /**
   * Both sides start in division 4, as teams 1 and 4.
   */
  private int homeTeamDivision = 4;
  private int awayTeamDivision = 4;
  private int homeTeamNumber = 1;
  private int awayTeamNumber = 4;
  /**
   * Paired by index with gameLengthSeconds, so the two arrays must stay the same length and order.
   */
  private static final String[] gameLengthLabels;
  private static final int[] gameLengthSeconds;
  /**
   * Selection 1 maps to the label "3 Mins" and to 180 seconds.
   */
  private int gameMinutesSelection = 1;
  /**
   * Labels and keys are paired by index: the default selection of 1 gives label "2" and key
   * "skill_amateur".
   */
  private static final String[] skillLevelLabels;
  private static final String[] skillLevelKeys;
  private int gameSkillLevelSelection = 1;
  public ArrayList formations = new ArrayList<>();
  private static Color goldColor;
  private static Color silverColor;

  /**
   * Runs once, when the class loads and before any constructor, and sets up the static final
   * fields along with the starting values of the shared state.
   */
  static
  {
    // Alpha composites from fully transparent up to 90% opaque in steps of 10%
    for (int i = 0; i < alphaComposites.length; i++) {
      // Rule 3 is AlphaComposite.SRC_OVER; slot i gets alpha i times 0.1F, so slot 5 draws at half
      // opacity, and the float product may not be exactly a tenth.
      alphaComposites[i] = AlphaComposite.getInstance(3, i * 0.1F);
    }
    // Cap 0 is CAP_BUTT and join 0 is JOIN_MITER, with a miter limit of 10; the single-entry dash
    // array of 3 means 3 pixels drawn, then 3 skipped, starting at phase 0.
    thinDashedStroke = new BasicStroke(1.0F, 0, 0, 10.0F, new float[] { 3.0F }, 0.0F);
    // The same dash pattern as the thin stroke, at a width of 3 pixels.
    thickDashedStroke = new BasicStroke(3.0F, 0, 0, 10.0F, new float[] { 3.0F }, 0.0F);
    frameCounter = 0;
    fourDigitFormat = new DecimalFormat("0000");
    // The logo animation runs 50 frames in steps of 10, with the target equal to the logo's start
    // point of (150, 150).
    logoAnimationLength = 50;
    logoAnimationStep = 10;
    logoAnimationFrame = 0;
    logoVelocityX = 0.0;
    logoVelocityY = 0.0;
    logoTargetX = 150;
    logoTargetY = 150;
    // Logo and title scales start at 0.
    logoScale = 0.0;
    logoRotation = 0.0;
    titleX = 700;
    titleY = 125;
    titleScale = 0.0;
    titleAnimationFrames = 20;
    buttonImages = new BufferedImage[24];
    selectedButtonImages = new BufferedImage[24];
    gradientOffsetX = 0;
    gradientOffsetY = 0;
    // Three panel sizes, ranging from 300x50 down to 200x30.
    panelWidths = new int[] { 300, 250, 200 };
    panelHeights = new int[] { 50, 40, 30 };
    // A Point[2][11] array whose eleven-slot rows are created but hold no Points yet.
    formationPositions = new Point[2][11];
    teamBadgeImages = new BufferedImage[2];
    homeKitChanged = false;
    awayKitChanged = false;
    progressValue = 0;
    progressMaximum = 100;
    loadingComplete = false;
    loadingStage = 0;
    // Six composite slots, left null here.
    fadeComposites = new AlphaComposite[6];
    messageText = "";
    messageTimer = 0;
    // -1 while no message index has been set.
    messageIndex = -1;
    // Cursor type 0 is Cursor.DEFAULT_CURSOR.
    defaultCursor = new Cursor(0);
    // A cursor made from a 1x1 image, used to hide the mouse pointer
    invisibleCursor = Toolkit.getDefaultToolkit()
      .createCustomCursor(ImageUtils.createImage(1, 1, 2), new Point(0, 0), "Invisible");
    teamShirtImages = new BufferedImage[2];
    teamShortsImages = new BufferedImage[2];
    teamSocksImages = new BufferedImage[2];
    teamGoalkeeperImages = new BufferedImage[2];
    // Label text and its two sets of bounds share the same 22 slots, index for index.
    optionLabels = new String[22];
    optionLabelBounds = new Rectangle[22];
    optionValueBounds = new Rectangle[22];
    teamListScrollX = 0;
    teamListScrollY = 0;
    teamListDragging = false;
    // League sizes are the even numbers from 2 to 20.
    leagueNumberOfTeamsOptions = new int[] { 2, 4, 6, 8, 10, 12, 14, 16, 18, 20 };
    playHomeAndAwayOptions = new String[] { "yes", "no" };
    // Cup sizes are powers of two from 2 to 128, so index 3 means 16 teams.
    cupNumberOfTeamsOptions = new int[] { 2, 4, 8, 16, 32, 64, 128 };
    tournamentImagesNeedRedraw = true;
    groupStageImageWidth = 0;
    groupStageImageHeight = 0;
    groupStageVisibleHeight = 0;
    groupStageDragging = false;
    knockOutStageImageWidth = 0;
    knockOutStageImageHeight = 0;
    knockOutStageDragging = false;
    fixturesImageWidth = 0;
    fixturesImageHeight = 0;
    fixturesVisibleWidth = 0;
    fixturesVisibleHeight = 0;
    fixturesDragging = false;
    dragStartX = 0;
    dragStartY = 0;
    dragDistance = 0;
    dragInProgress = false;
    homeTeamSelectable = true;
    awayTeamSelectable = true;
    gameLengthLabels = new String[] { "1 Min", "3 Mins", "5 Mins", "10 Mins", "15 Mins" };
    // In seconds: 60 is one minute and 900 is fifteen.
    gameLengthSeconds = new int[] { 60, 180, 300, 600, 900 };
    skillLevelLabels = new String[] { "1", "2", "3", "4", "5" };
    skillLevelKeys = new String[] { "skill_novice", "skill_amateur", "skill_professional", "skill_expert", "skill_world_class" };
    // An RGB gold tone next to a neutral grey for silver.
    goldColor = new Color(207, 181, 59);
    silverColor = new Color(191, 191, 191);
  }
  
  /**
   * Static state is already set up by the class load before this runs; everything per instance
   * beyond the field initialisers is left to initialise().
   */
  public MenuSystem()
  {
    initialise();
  }
}
