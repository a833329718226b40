package com.sellera.soccer;

import com.sellera.controller.GamePad;
import java.awt.DisplayMode;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import java.awt.image.BufferStrategy;
import java.text.DecimalFormat;
import java.util.Properties;
import javax.swing.JFrame;

import org.apache.log4j.Logger;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.StringTokenizer;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.Timer;
import javax.swing.UIManager;
import net.java.games.input.Controller;
import com.sellera.controller.GamePadFactory;
import com.sellera.utilities.FileUtilities;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.Widget;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.prefs.Preferences;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Transparency;
import com.sellera.utilities.FontRegistry;
import com.sellera.utilities.TextRenderer;
import com.sellera.utilities.TimerStack;
import java.awt.geom.Point2D;
import java.awt.Rectangle;
import java.awt.Graphics2D;
import com.sellera.imaging.ButtonImages;
import java.io.File;
import java.io.ObjectInputFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.awt.event.WindowEvent;

/**
 * One object receives both key and window events. Most of its state is static, so it is shared by
 * every instance rather than held per object.
 *
 * Entry point and holder of game-wide static state. main loads config, language, profile and
 * sounds, picks a display mode, builds the window and starts the match.
 *
 * Shared match state lives in static fields, so there is one game per JVM; instance flags only
 * cover set-piece state for the running match.
 */
public class AwesomeSoccerWorld implements KeyListener, WindowListener {

    private static Logger logger = Logger.getLogger(AwesomeSoccerWorld.class.getName()); // for logging

    public static boolean showMenu = false;

    public static boolean difficultyLevel = false;

    public static int frameCount = 0;

    public static boolean showHelp = false;

    public static boolean paused2 = false;

    public static boolean gameOver = false;

    private static long demoTimeRemaining = 0L;

    private static long demoStartTimeMs;
    public static boolean debugMode = false;
    /**
     * Pads to at least two digits: 5 formats as "05", while 123 stays "123".
     */
    private static DecimalFormat timeFormat = new DecimalFormat("00");

    public static boolean muted = false;

    public static boolean running = true;

    private static int currentFps = 0;

    private static int fpsTotal = 0;

    private static int fpsSamples = 0;

    public static int frameCounter = 0;

    /**
     * Stays null until assigned; reading a property before then throws NullPointerException.
     */
    public static Properties settings;

    public static Properties localizedStrings;

    private static final double ANGLE_0 = Math.toRadians(0);
    private static final double ANGLE_360 = Math.toRadians(360);
    private static final double ANGLE_315 = Math.toRadians(315);
    /**
     * One step of the eight direction indices 0-7.
     */
    private static final double ANGLE_45 = Math.toRadians(45);

    private static final double ANGLE_30 = Math.toRadians(30);
    private static final double ANGLE_20 = Math.toRadians(20);
    private static final double ANGLE_10 = Math.toRadians(10);

    /**
     * Our frame.
     */
    private static JFrame frame;

    /**
     * The strategy that allows us to use accelerate page flipping
     */
    public static BufferStrategy bufferStrategy;

    private DisplayMode[] displayModes; // the available display modes

    private int displayModeIndex; // the index of the selected display mode

    public static int windowInsetTop = 0;

    public static int windowInsetLeft = 0;

    // Graphical operations
    /** The area that displays the 2d view of the pitch */
    public static PitchDrawingArea pitchArea;

    private MenuSystem menuSystem;

    public static boolean awayBox = true;

    /** Whether the pause / post-match menu is showing. */
    private static boolean exitRequested = false;
    /** Whether the substitution menu is showing. */
    public static boolean exitRequested2 = false;

    public static boolean inTactics = false;

    public static boolean cameraFollow = false;

    public static boolean cameraLocked = false; // set while the tutorial runs

    public static boolean replayMode = false;

    // Each key array holds a primary key and an alternative key.
    public static int[] leftKeys = {KeyEvent.VK_LEFT, KeyEvent.VK_A};
    /**
     * Each control array holds one key code per player, with index 0 and 1 matching leftKeys.
     */
    public static int[] rightKeys = {KeyEvent.VK_RIGHT, KeyEvent.VK_D};
    /**
     * Up keys for keyboard #1 and #2
     */
    public static int[] upKeys = {KeyEvent.VK_UP, KeyEvent.VK_W};
    /**
     * Down keys for keyboard #1 and #2
     */
    public static int[] downKeys = {KeyEvent.VK_DOWN, KeyEvent.VK_S};
    /**
     * Player action key for keyboard #1 and #2
     */
    public static int[] actionKeys = {KeyEvent.VK_CONTROL, KeyEvent.VK_ALT};

    /**
     * Same layout as the movement keys: index 0 is Shift, index 1 is Enter.
     */
    public static int[] passKeys = {KeyEvent.VK_SHIFT, KeyEvent.VK_ENTER};

    /**
     * Each of these per-slot arrays has exactly four entries, so any index used with them must be
     * 0 to 3.
     */
    public boolean[] leftPressed = {false, false, false, false};

    public boolean[] rightKeyPressed = {false, false, false, false}; // as above for Right

    public boolean[] upKeyPressed = {false, false, false, false}; // as above for Up

    public boolean[] downKeyPressed = {false, false, false, false}; // as above for Down

    public boolean[] actionPressed = {false, false, false, false}; // as above for the action key

    private boolean[] passKeyPressed = {false, false, false, false}; // as above for the pass key

    /**
     * Four entries, stored in config as four '|'-separated booleans.
     */
    public static boolean[] advancedController = {false, false, false, false};

    public static boolean[] reverseCross = {false, false, false, false};

    private static boolean gameInProgress = false; // keys are being recorded for rebinding

    private static boolean goalkeeperSlot = false; // all keys have been recorded

    private static int halfNumber = 0; // the player whose keys are being rebound

    private static int awayTeamSide = 0; // the number of keys recorded so far

    // Escape, P, R and F1 to F12.
    private static int blockedKeyCodes[] = {KeyEvent.VK_ESCAPE, KeyEvent.VK_P, KeyEvent.VK_R,
            KeyEvent.VK_F1, KeyEvent.VK_F2, KeyEvent.VK_F3, KeyEvent.VK_F4, KeyEvent.VK_F5, KeyEvent.VK_F6,
            KeyEvent.VK_F7, KeyEvent.VK_F8, KeyEvent.VK_F9, KeyEvent.VK_F10, KeyEvent.VK_F11, KeyEvent.VK_F12};

    /**
     * Null until assigned, so it must be set before being indexed.
     */
    public static GamePad[] controllers;


    private boolean autoReplayArmed = false;

    private long lastEventTime = 0;

    private int hoveredIndex = -1;

    private boolean crossCharging = false;

    private long crossChargeTime = 0;

    private long holdStartNanos = 0;

    private boolean goalScored = false;
    /** The current swerve amount, between -1.0 and 1.0. */
    private double swerveAmount = 0;

    public static boolean offsideRuleEnabled = true;

    private PlayerPosition cueTracker = new PlayerPosition();

    private boolean replaying = false;

    /**
     * About 7.07.
     */
    private double ballRadius = Math.sqrt(50);
    /**
     * 32 plus 4, so 36.
     */
    private static int playerRadius = 32 + 4;
    /**
     * Rounded rather than truncated: 36 * sin(45°) is about 25.46, so this is 25.
     */
    private static int cornerOffset = (int) Math.rint(playerRadius * Math.sin(ANGLE_45));

    /**
     * Indexed by player 0 or 1; -1 means none recorded.
     */
    private static int[] lastScorers = {-1, -1};

    private static int periodCount = 3;
    /**
     * Static fields initialize in textual order, so periodCount must stay declared above this
     * line; with periodCount 3 this is 8.
     */
    private static int baseSpeed = 5 + periodCount;

    /**
     * Computed once when the class initializes, from GameState.zoomLevel at that moment; later
     * changes to zoomLevel do not update it. The second term is 50 * 3 = 150.
     */
    private static int goalieReachRange = (int) (200 * GameState.zoomLevel) + (50 * periodCount);

    /**
     * Also fixed at class initialization, and each value is truncated toward zero by its int cast.
     */
    private static int pitchWidth = (int) (400 * GameState.zoomLevel),
            pitchHeight = (int) (250 * GameState.zoomLevel),
            centerCircleRadius = (int) (200 * GameState.zoomLevel);

    /**
     * The cast truncates; a zoomLevel of 1.1 gives 13.2, stored as 13.
     */
    private static int diveDistance = (int) (12.0 * GameState.zoomLevel);

    /**
     * Built from the already truncated diveDistance, so a zoomLevel of 1.1 gives 13 * 40 = 520,
     * not 12 * 1.1 * 40 = 528.
     */
    private static int cameraDistance = diveDistance * 40;
    public static Mp3Player menuMusic = null;
    private static Mp3Player musicPlayerTmp;

    public static Mp3Player replayMusic;

    /** The background sound sprite. */
    public static SoundClip backgroundLayer;

    public static SoundClip crowdChant1Sound;

    public static SoundClip crowdChant2Sound;

    public static SoundClip crowdChant3Sound;

    public static SoundClip crowdExcitedSound;

    private static SoundClip crowdStartSound;

    public static SoundClip kickSound;

    public static SoundClip hitNetSound;

    private static SoundClip nearMissSound;

    private static SoundClip shortWhistleSound;

    private static SoundClip halfTimeSound;

    private static SoundClip crossbarSound;

    private static SoundClip slideSound;

    private static SoundClip applauseSound;
    private static SoundClip booSound;

    public static SoundClip ballLayer2;

    public static SoundClip menuButtonSound;

    public static SoundClip menuSelectSound;

    public static SoundClip hallelujahSound;

    private long timerStart = 0L;
    private long timerEnd = 0L;
    private long timerElapsed = 0L;
    private long timerLast = 0L;

    /** This flag lets us disable our sound */
    public static boolean soundEffectsLoaded = true;

    private static boolean replayEnabled = true;

    /** The current user's profile. */
    public static Profile profile;

    public static String profileNumber = "1";

    private static boolean fadingOut = false;
    static long startNanos = 0;

    /** Start position for camera pans */
    private int ballX = 0;
    /** Start position for camera pans */
    private int ballY = 0;
    private FrameBuffer frameRecorder;

    private int ballOwnerIndex = 0;
    private boolean cutSceneRunning = true;

    /** Set when a running cut-scene is skipped */
    private boolean interrupted = false;

    private boolean autoPlay = true;

    private long nextSpawnTime;

    private boolean ballOutOfPlay = false;
    private boolean ballInGoal = false;
    private boolean restartMessageShown = false;

    private boolean aiEnabled = true;

    private boolean bookingPending = false;
    /**
     * The team to whom belongs the player who is going to be booked
     */
    private int bookedTeam = -1;
    private int bookedPlayer = -1;
    private String bookedName = "";

    private boolean cornerPending = false;
    private boolean frozen = false;
    private boolean goalPending = false;
    private boolean awayRestart = false;
    private boolean corner = false;
    private boolean cornerFlag = false;
    private boolean freeKickFlag = false;
    private boolean freeKick = false;
    private boolean kickOffPending = false;
    private boolean setPieceActive = false;
    private boolean ballReleased = false;
    private boolean ballKicked = false;
    private boolean setPieceTaken = false;

    /**
     * -1 means no active team.
     */
    public static int activeTeam2 = -1;
    public static int selectedIndex = 0;
    private static int setPieceTeam = -1;

    private static boolean commentaryPlaying = false;

    private double aimAngle = 0; // shootingAngle
    private int angleStep = 1;

    private static final double ANGLE_135 = Math.toRadians(135);
    private static final double ANGLE_225 = Math.toRadians(225);
    private static final double ANGLE_315B = Math.toRadians(315);
    private static final double ANGLE_45B = Math.toRadians(45);
    private static final double ANGLE_3 = Math.toRadians(3);

    private boolean dribbling = false;

    private long lastBallTouch = 0;
    private int ballSideX = 0; // freeKickPosX
    private int ballSideY = 0; // freeKickPosY

    private boolean highlightFlash = false;
    private boolean menuDirty = false;

    private boolean clockPaused = false;
    private boolean reversing = false;
    private boolean passing = false;

    private int passPower = 1;

    private int frameIndex = 0;
    private boolean cheering = false;
    public static String displayMessage = "";
    private boolean keeperDiving = false;
    /** This flag tells us if the auto scroll is following a player */
    private boolean aiChasing = false;

    /** Position of the player followed by the auto scroll */
    private static int followTargetX = 0;
    /**
     * Holds the y position of the player followed by the auto scroll.
     */
    private static int followTargetY = 0;
    /** Camera position restored after a skipped kick-off */
    private static int savedX = 0;
    /** Camera position restored after a skipped kick-off */
    private static int savedY = 0;

    private static double homePossession = 0;
    private static double awayPossession = 0;

    private boolean cutSceneLocked = false;

    private boolean cutSceneSkipped = false;
    /** Team and slot of the player followed by the auto scroll */
    private static int followTeam = 0;
    private static int awayCards = 0;
    private boolean fullTime = false;
    private int clockSpeed = 0;

    /**
     * There is one row per language, in the same order as goalChants and tackleChants: English,
     * French, German, Spanish, Italian. The rows have 31, 17, 12, 20 and 15 entries, so any pick
     * must be bounded by the length of its own row, not the first row's.
     */
    private static String[][] commentaryPhrases = new String[][]{
            {"Awesome", "Magnificent", "Superb", "Wonderful", "Amazing", "Great", "Fabulous", "Unbelievable", "Glorious", "Magical", "Fantastic", "Sensational", "Brilliant", "What a", "Sublime", "Stunning", "Excellent", "Impressive", "Outstanding", "Exceptional", "Astonishing", "Majestic", "Beautiful", "Breathtaking", "Dazzling", "Remarkable", "Spectacular", "Phenomenal", "Incredible", "Tremendous", "Terrific"},
            {"Superbe", "Incroyable", "Magique", "Fantastique", "Sensationnel", "Qu'est-ce qu'un", "Superbe", "Impressionnant", "Exceptionnelle", "étonnant", "éblouissante", "Remarquable", "Spectaculaire", "Phénoménal", "Incroyable", "Awesome", "Formidable"},
            {"Sensationell", "Was", "Betäubung", "Beeindruckend", "Außergewöhnlich", "Erstaunlich", "Atemberaubend", "Strahlende", "Bemerkenswert", "Phänomenal ", "Unglaublich", "Enorme"},
            {"Impresionante", "Magnificent", "Excelente", "Gran", "Increíble", "Gloriosa", "Mágico", "Sensacional", "Brillante", "Qué", "Impresionante", "Mejor", "Excepcional", "Sorprendente", "Deslumbrante", "Notable", "Espectacular", "Fenomenal", "Enorme", "Fantástico"},
            {"Superba", "Grande", "Magico", "Fantastico", "Sensazionale", "Che", "Splendida", "Impressionante", "Eccezionale", "Stupefacente", "Mozzafiato", "Notevole", "Spettacolare", "Fenomenale", "Tremendo"}

    };

    /**
     * Each entry starts with a space so it can follow a phrase directly: "Superb" + " Goal!" gives
     * "Superb Goal!". The rows use the same language order as commentaryPhrases.
     */
    private static String[][] goalChants = new String[][]{
            {" Goal!", " Strike!", " Finish!"},
            {" But!"},
            {" Tor!"},
            {" ¡Gol!"},
            {" Gol!"}

    };

    /**
     * Uses the same row order and leading-space rule; the bare "!" in the first row turns a phrase
     * into an exclamation, such as "Superb!".
     */
    private static String[][] tackleChants = new String[][]{
            {" Tackle!", " Challenge!", "!"},
            {" Tacle!"},
            {" Angreifen!", " Angehen!"},
            {" Entrada!"},
            {" Tackle!", " Carica!"}
    };

    private static AwesomeSoccerWorld instance = null;

	public static boolean showFps = false;
	public static boolean practiceMode = false;
	public static boolean musicEnabled = true;
	public static boolean matchInProgress = false;
	public static boolean paused = false; // is the game paused or not

	
	public static SoundClip bounceSound, crowdGoalSound;
	public static SoundClip swooshSound;

	public static void main(String[] args) {
        // The instance is created first so the static startup code can fill in its display-mode
        // fields and register it as listener.
        instance = new AwesomeSoccerWorld();
		try {

			logger.info("Awesome Soccer World 2010 v1.0");

			try { UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName()); } catch (Exception e) {
				logger.error(e);
			}
			
			// When config.txt cannot be read, the defaults come from the current static
			// initialisers, so changing those arrays changes the first-run keys. A failed save is
			// only logged and startup carries on.
			try {
				// Load Configuration Data
				settings = FileUtilities.loadProperties("User/config.txt");
			} catch (Exception e) {
				// To define a default, file config for the first time use
				settings = new Properties();
				settings.setProperty("language", "eng");
				settings.setProperty("profile", "1");
				settings.setProperty("screen_width", "1024");
				settings.setProperty("screen_height", "768");
				settings.setProperty("windowed", "false");

				settings.setProperty("keys1_left", "" + leftKeys[0]);
				settings.setProperty("keys1_right", "" + rightKeys[0]);
				settings.setProperty("keys1_up", "" + upKeys[0]);
				settings.setProperty("keys1_down", "" + downKeys[0]);
				settings.setProperty("keys1_shoot", "" + actionKeys[0]);
				settings.setProperty("keys1_pass", "" + passKeys[0]);

				settings.setProperty("keys2_left", "" + leftKeys[1]);
				settings.setProperty("keys2_right", "" + rightKeys[1]);
				settings.setProperty("keys2_up", "" + upKeys[1]);
				settings.setProperty("keys2_down", "" + downKeys[1]);
				settings.setProperty("keys2_shoot", "" + actionKeys[1]);
				settings.setProperty("keys2_pass", "" + passKeys[1]);


				settings.setProperty("advanced_controller", "" + advancedController[0] + "|" + advancedController[1] + "|" + advancedController[2] + "|" + advancedController[3]);
				settings.setProperty("reverse_cross", "" + reverseCross[0] + "|" + reverseCross[1] + "|" + reverseCross[2] + "|" + reverseCross[3]);

				try {
					FileUtilities.ensureDirectoryExists("User", true);
					FileUtilities.storeProperties("User/config.txt", settings);
				} catch (Exception ex) {
					ex.printStackTrace();
					logger.error(ex);
				}

			}  //  End of file load/config try block


			// Load Localised Text Language File Data

			String languageFile = "Languages/text_";
			// If "language" is absent, the name becomes "text_null.txt". Any failure falls back to
			// English, and a failure there aborts startup.
			try {
				languageFile += settings.getProperty("language") + ".txt";
				localizedStrings = FileUtilities.loadProperties(ClassLoader.getSystemResourceAsStream(languageFile));
			} catch (Exception e) {
				logInfo("*** FAILED TO LOAD Languages/user.txt File - will default to text_eng.txt ***");
				// Fall back to English if can't find the requested language file
				try {
					languageFile = "Languages/text_eng.txt";
					localizedStrings = FileUtilities.loadProperties(ClassLoader.getSystemResourceAsStream(languageFile));
					logInfo("Loaded Screen Text Language File: " + languageFile);
				} catch (Exception ex) {
					logger.error("*** FAILED TO LOAD Default Screen Text Language File ***");
					ex.printStackTrace();
					throw new BrandonSoccerInitialisationException("Failed to load the required Language File: " + languageFile);
				}
			}


			// Load Profile Data for a player

			String profileFile = "Profile/";
			// profileNumber takes the setting before loadProfile runs, so it keeps that value even when
			// the profile fails to load. If the property is absent it becomes null.
			try {
				profileNumber = settings.getProperty("profile");
				profile = loadProfile(profileNumber);

			} catch (Exception e) {
				logInfo("*** FAILED TO LOAD " + profileFile + " Profile File - will create default Profile ***");
				profile = new Profile();
			}


			// Load Controller Configuration information if applicable
			try {
				// Parsing stops at the first bad or missing value, since Integer(null) also throws
				// NumberFormatException. Keys read before that keep the config value and the rest
				// keep their defaults.
				leftKeys[0] = new Integer(settings.getProperty("keys1_left")).intValue();
				rightKeys[0] = new Integer(settings.getProperty("keys1_right")).intValue();
				upKeys[0] = new Integer(settings.getProperty("keys1_up")).intValue();
				downKeys[0] = new Integer(settings.getProperty("keys1_down")).intValue();
				actionKeys[0] = new Integer(settings.getProperty("keys1_shoot")).intValue();
				passKeys[0] = new Integer(settings.getProperty("keys1_pass")).intValue();

				leftKeys[1] = new Integer(settings.getProperty("keys2_left")).intValue();
				rightKeys[1] = new Integer(settings.getProperty("keys2_right")).intValue();
				upKeys[1] = new Integer(settings.getProperty("keys2_up")).intValue();
				downKeys[1] = new Integer(settings.getProperty("keys2_down")).intValue();
				actionKeys[1] = new Integer(settings.getProperty("keys2_shoot")).intValue();
				passKeys[1] = new Integer(settings.getProperty("keys2_pass")).intValue();
			} catch (NumberFormatException e) {
				logInfo("WARNING: Problem reading defined keys from config file");
			}

			// A missing property makes StringTokenizer throw NullPointerException. More than four
			// tokens overruns the four-entry arrays. Both are caught below, and entries parsed
			// before the failure keep their new values.
			try {
				String advancedCSetting = settings.getProperty("advanced_controller");
				StringTokenizer st = new StringTokenizer(advancedCSetting, "|");
				String[] advanced = new String[st.countTokens()];
				for (int i = 0; i < advanced.length; i++) {
					advanced[i] = st.nextToken();
					advancedController[i] = new Boolean(advanced[i]).booleanValue();
				}

				String reverseCSetting = settings.getProperty("reverse_cross");
				StringTokenizer st2 = new StringTokenizer(reverseCSetting, "|");
				String[] reverse = new String[st2.countTokens()];
				for (int i = 0; i < reverse.length; i++) {
					reverse[i] = st2.nextToken();
					reverseCross[i] = new Boolean(reverse[i]).booleanValue();
				}
			} catch (Exception e) {
				logInfo("WARNING: Problem reading advanced controller and reverse to cross settings from config file");
			}


			// Load the WindowIcon and determine the Available Display Modes

			BufferedImage icon = null;
			// A missing icon is only logged, and the frame is then given a null icon.
			try {
				String iconFile = "Images/Logo/WindowIcon2.png";
				icon = ImageUtils.loadResource(iconFile);
			} catch (Exception ex) {
				logger.debug(ex);
			}

			// Only these sizes are offered. A mode qualifies only at 32-bit depth or
			// BIT_DEPTH_MULTI.
			int width[] = { 1024 };
			int height[] = { 768 };

			GraphicsDevice gd = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();

		    instance.displayModes = gd.getDisplayModes();

		    logInfo("Available Display Modes (All)");
		    for (int i = 0; i < instance.displayModes.length; i++) {
		    	logInfo("Width: " + instance.displayModes[i].getWidth() + " Height: " + 
					instance.displayModes[i].getHeight() + " Bit Depth: " + instance.displayModes[i].getBitDepth() + 
					" Refresh Rate: " + instance.displayModes[i].getRefreshRate());
		    }

		    instance.fullScreen = false;
		    instance.displayModeIndex = -1;

		    ArrayList test = new ArrayList();

		    for (int j = 0; j < width.length; j++) {
		    	for (int i = 0; i < instance.displayModes.length; i++) {
					if (width[j] == instance.displayModes[i].getWidth() &&
				        height[j] == instance.displayModes[i].getHeight() &&    
				        (instance.displayModes[i].getBitDepth() == 32 ||
						instance.displayModes[i].getBitDepth() == DisplayMode.BIT_DEPTH_MULTI)) {
				        // DisplayMode.equals compares width, height, depth and refresh rate, so a
				        // mode reported twice is kept once. Modes differing only in refresh rate
				        // are all kept.
				        if (!test.contains(instance.displayModes[i])) {
				        	test.add(instance.displayModes[i]);
				        }
						// This records the position in width[]/height[] of the matching size, not
						// a position in the pruned list. The dialogue's choice replaces it at 332
						// before it is used.
						instance.displayModeIndex = j;
				    }
				}        
		    }

		    instance.displayModes = (DisplayMode[])test.toArray(new DisplayMode[0]);

		    // An empty list would leave the dialogue with nothing to choose, so startup aborts
		    // here.
		    if (instance.displayModes.length == 0) throw new BrandonSoccerInitialisationException("No Available Screen Modes for FSEM");


		    logInfo("Available Display Modes (pruned)");
		    for (int i = 0; i < instance.displayModes.length; i++) {
		    	logInfo("Width: " + instance.displayModes[i].getWidth() + " Height: " + 
					instance.displayModes[i].getHeight() + " Bit Depth: " + instance.displayModes[i].getBitDepth() + 
					" Refresh Rate: " + instance.displayModes[i].getRefreshRate());
		    }

			// Create the window and set its properties

			frame = new JFrame(gd.getDefaultConfiguration());
			frame.setTitle("Awesome Soccer World 2010");
			frame.setIconImage(icon);
			frame.setBackground(Color.BLACK);
			// The undecorated frame is shown before the dialogue so the dialogue has a visible
			// parent.
			frame.setUndecorated(true);
			frame.setVisible(true);


			// ---------
			// Create the String array for the config dialog box

			String[] modes = new String[instance.displayModes.length];
			for (int i = 0; i < instance.displayModes.length; i++) {
				String bitDepth = "" + instance.displayModes[i].getBitDepth() + " bit";
				// BIT_DEPTH_MULTI is -1, shown to the user as "Multi".
				if (bitDepth.equals("-1 bit")) bitDepth = "Multi";
				modes[i] = " " + instance.displayModes[i].getWidth() + " x " + 
					instance.displayModes[i].getHeight() + " (" + bitDepth + ", " + instance.displayModes[i].getRefreshRate() + 
					"Hz) ";
			}

			// Ensures the most recently saved screen resolution is displayed
			int selectedWidth = 1024;
            int selectedHeight = 768;
			try {
				selectedWidth = new Integer(settings.getProperty("screen_width")).intValue();
				selectedHeight = new Integer(settings.getProperty("screen_height")).intValue();
			} catch (NumberFormatException e) {
				logInfo("Could not get screen_width/screen_height from config file");
			}
			// Falls back to the first listed mode when the saved size is unreadable or not in the
			// pruned list.
			int current = 0;
			for (int z = 0; z < instance.displayModes.length; z++) {
				int getWidth = instance.displayModes[z].getWidth();
				int getHeight = instance.displayModes[z].getHeight();
				if (selectedWidth == getWidth && getHeight == selectedHeight)  {
					current = z;
					break;
				}
			}
		
			boolean windowed = false;
			// Boolean(String) never throws. Any value other than "true" in any case, including a
			// missing one, reads as false.
			try {
				windowed = new Boolean(settings.getProperty("windowed")).booleanValue();
			} catch (NumberFormatException e) {
				logInfo("Could not get windowed mode from config file");
			}



            // ------
			// CONFIGURATION DIALOG BOX

            Controller[] gamepads = GamePadFactory.detectGamePads(2);
            ConfigurationDialogueBoxV3 config = new ConfigurationDialogueBoxV3(
				frame, getString("res_window_title"), modes, current, settings.getProperty("language"), windowed, gamepads != null);

    		// Polls every 250 ms. It ends on OK, or on close once neither the team nor the
    		// formation editor is still open.
    		boolean run = false;
    		while (!run) {
        		if (ConfigurationDialogueBoxV3.isOkayPressed()) run = true;

            	// Stop waiting once the dialogue box is closed, unless one of its editors is still open.
                if (ConfigurationDialogueBoxV3.isClosed() && !config.isTeamEditorOpen() && !config.isFormationEditorOpen()) run = true;   
                sleepQuietly(250);
			}

			// Code to deal with a closed config window
			if (ConfigurationDialogueBoxV3.isClosed()) {
				logInfo("User exit");
				System.exit(0);
			}
			// The dialogue's index is used directly into the pruned displayModes at 341, 375, 484
			// and 517, so it must lie within 0..displayModes.length-1.
			instance.displayModeIndex = ConfigurationDialogueBoxV3.getFormationIndex();
			String language = ConfigurationDialogueBoxV3.getLanguageCode();
            windowed = ConfigurationDialogueBoxV3.isWindowed();


			// ---------
			// Save updated information to config.txt

			settings.setProperty("language", language);
			// The chosen mode is saved before full-screen is attempted, so a mode that then fails
			// is still stored for the next start.
			settings.setProperty("screen_width", "" + instance.displayModes[instance.displayModeIndex].getWidth());
			settings.setProperty("screen_height", "" + instance.displayModes[instance.displayModeIndex].getHeight());
			settings.setProperty("windowed", "" + windowed);

			settings.setProperty("keys1_left", "" + leftKeys[0]);
			settings.setProperty("keys1_right", "" + rightKeys[0]);
			settings.setProperty("keys1_up", "" + upKeys[0]);
			settings.setProperty("keys1_down", "" + downKeys[0]);
			settings.setProperty("keys1_shoot", "" + actionKeys[0]);
			settings.setProperty("keys1_pass", "" + passKeys[0]);

			settings.setProperty("keys2_left", "" + leftKeys[1]);
			settings.setProperty("keys2_right", "" + rightKeys[1]);
			settings.setProperty("keys2_up", "" + upKeys[1]);
			settings.setProperty("keys2_down", "" + downKeys[1]);
			settings.setProperty("keys2_shoot", "" + actionKeys[1]);
			settings.setProperty("keys2_pass", "" + passKeys[1]);

			settings.setProperty("advanced_controller", "" + advancedController[0] + "|" + advancedController[1] + "|" + advancedController[2] + "|" + advancedController[3]);
			settings.setProperty("reverse_cross", "" + reverseCross[0] + "|" + reverseCross[1] + "|" + reverseCross[2] + "|" + reverseCross[3]);

			try {
				FileUtilities.storeProperties("User/config.txt", settings);
				logger.debug("Saved Config Properties File to: User/config.txt");
			} catch (Exception ex) {
				ex.printStackTrace();
				logger.error("Failed to Save Properties File");
				logger.error(ex);
			}

			// ---------


            // Get screen dimensions and set the centre coordinate and map width/height
            GameState.screenWidth = instance.displayModes[instance.displayModeIndex].getWidth();
            GameState.screenHeight = instance.displayModes[instance.displayModeIndex].getHeight();
            // For example, 1024x768 gives a 512x384 map with its centre at (512, 384).
            GameState.mapWidth = GameState.screenWidth / 2;
            GameState.mapHeight = GameState.screenHeight / 2;
            GameState.centreX = GameState.screenWidth / 2;
            GameState.centreY = GameState.screenHeight / 2;


            int theWidth = instance.displayModes[instance.displayModeIndex].getWidth();
            int theHeight = instance.displayModes[instance.displayModeIndex].getHeight();
            logInfo("FSEM SELECTED INDEX: " + instance.displayModeIndex + " Width:" + theWidth + " Height: " + theHeight + " Available Modes: " + instance.displayModes.length);


            // For example, 1024x768 gives screenSizeIndex 1 and zoom 0.75. Heights of 900 and above get
            // 0 and 1.00, anything below 768 gets 2 and 0.60.
            if (theHeight >= 900) {
                GameState.screenSizeIndex = 0;
                GameState.zoomLevel = 1.00;
            } else if (theHeight >= 768) {
                GameState.screenSizeIndex = 1;
                GameState.zoomLevel = 0.75;
            } else {
                GameState.screenSizeIndex = 2;
                GameState.zoomLevel = 0.60;
            }

			// Fonts are only shrunk, never enlarged.
			if (GameState.zoomLevel < 1.0) {
				FontLibrary.scaleFonts(GameState.zoomLevel);
			}


			// ---------

			// PRELOAD SOUND EFFECTS

			try {
				String soundfxDir = "SoundFX/";
				String ext = ".wav";
				kickSound = loadLayerResource(soundfxDir + "kick" + ext);
				bounceSound = loadLayerResource(soundfxDir + "bounce" + ext);
				backgroundLayer = loadLayerResource(soundfxDir + "crowdloop1" + ext);
				crowdStartSound = loadLayerResource(soundfxDir + "crowd_start" + ext);
				crowdChant1Sound = loadLayerResource(soundfxDir + "crowd_chant1" + ext);
				crowdChant2Sound = loadLayerResource(soundfxDir + "crowd_chant2" + ext);
				crowdChant3Sound = loadLayerResource(soundfxDir + "crowd_chant3" + ext);
				crowdExcitedSound = loadLayerResource(soundfxDir + "crowd_excited" + ext);
				crowdGoalSound = loadLayerResource(soundfxDir + "crowd_goal2" + ext);
				hitNetSound = loadLayerResource(soundfxDir + "hit_net_alternate" + ext);
				nearMissSound = loadLayerResource(soundfxDir + "nearmiss_short" + ext);
				shortWhistleSound = loadLayerResource(soundfxDir + "whistle_short2" + ext);
				halfTimeSound = loadLayerResource(soundfxDir + "whistle_long" + ext);
				crossbarSound = loadLayerResource(soundfxDir + "crossbar" + ext);
				slideSound = loadLayerResource(soundfxDir + "slide" + ext);
				applauseSound = loadLayerResource(soundfxDir + "applause" + ext);
				booSound = loadLayerResource(soundfxDir + "boo" + ext);
				menuButtonSound = loadLayerResource(soundfxDir + "menu_button3" + ext);
				menuSelectSound = loadLayerResource(soundfxDir + "menu_select" + ext);
				hallelujahSound = loadLayerResource(soundfxDir + "Hallelujah" + ext);
				swooshSound = loadLayerResource(soundfxDir + "swoosh" + ext);
			} catch (Throwable e) {
				logger.error(e);

				int type = JOptionPane.WARNING_MESSAGE;
                BufferedImage greenArrow = LogoLoader.logoFrames[0];
                BufferedImage resized = ImageUtils.resizeProgressive(greenArrow, 75, 75, 3);
                ImageIcon icon2 = new ImageIcon(resized);

				String message = "<html><h2>Sound Effects Issue Detected</h2>We're sorry, there has been a problem loading the Sound Effects:" +
					"<br><br><h3>" + e.getMessage() + "</h3><br>Click OK to continue with Sound Effects switched off.<br><br></html>";
                Widget.showHtmlMessageWithIcon(null, message, "Awesome Soccer World 2010", type, icon2);
                soundEffectsLoaded = false;
			}

			// Initialise the Menu System
			try {
				// The third reading follows a GC request and a 2 s wait, so it reflects usage
				// after collection where the JVM honours the request.
				logInfo("Memory Usage (before MenuSystem)");
				logMemoryUsage();
				instance.menuSystem = new MenuSystem();
				logInfo("Memory Usage (after MenuSystem)");
				logMemoryUsage();
				logInfo("Memory Usage (after GC)");
				System.gc();
				sleepQuietly(2000);
				logMemoryUsage();
			} catch (MenuSystemInitialisationException x) {
				logger.error(x);
				throw new BrandonSoccerInitialisationException("Could not create the Menu System: " + x.getMessage());
			}

            // MenuSystem initialised successfully, now add it to the window
            frame.setContentPane(instance.menuSystem);

			// Need to set Java to ignore all repaints in the frame that we can do double buffering ourselves.
			frame.setIgnoreRepaint(true);

			frame.addMouseListener(instance.menuSystem);
			frame.addMouseMotionListener(instance.menuSystem);
			frame.addWindowListener(instance);
			frame.addKeyListener(instance);
			frame.setResizable(false);
			frame.requestFocus();
			instance.fullScreen = !windowed;


			// ----------
			// Full Screen Exclusive Mode (FSEM) code.

			if (instance.fullScreen) {
			    logger.debug("ABOUT TO SET FSEM...");
				// The window must be the full-screen window before setDisplayMode is called.
				// Refresh rate 0 is DisplayMode.REFRESH_RATE_UNKNOWN, so any refresh rate at the
				// chosen size and depth is accepted. The 2 s pause comes after the switch and
				// before the buffer strategy is created.
				try {
					gd.setFullScreenWindow(frame);
					gd.setDisplayMode(new DisplayMode(instance.displayModes[instance.displayModeIndex].getWidth(), 
						instance.displayModes[instance.displayModeIndex].getHeight(), 
						instance.displayModes[instance.displayModeIndex].getBitDepth(), 0));
					sleepQuietly(2000);
					logger.debug("FSEM MODE SET OK!");
                } catch (Throwable ex) {
                	instance.fullScreen = false;
                    BufferedImage green_arrow = LogoLoader.logoFrames[0];
                    BufferedImage resized = ImageUtils.resizeProgressive(green_arrow, 75, 75, 3);
                    ImageIcon icon2 = new ImageIcon(resized);

        			int type = JOptionPane.WARNING_MESSAGE;
					String message = "<html><h2>FULL SCREEN MODE IS UNAVAILABLE</h2>We're sorry, but an error has occurred that prevents the game from" +
						"<br>using Full Screen Exclusive Mode:<br><br><h3>" + ex.getMessage() + "</h3><br>Click OK to use Windowed Mode instead.<br><br></html>";
                    Widget.showHtmlMessageWithIcon(frame, message, "Awesome Soccer World 2010", type, icon2);
					logger.error(message);
					logger.error(ex);
				}
            }
			// ------------


			if (!instance.fullScreen) {
				// This is where user runs the game in Windowed Mode: the frame is created again with decorations.
                logger.debug("USING WINDOWED MODE...");
				frame.setVisible(false);
				frame = null;
				frame = new JFrame(gd.getDefaultConfiguration());
				frame.setTitle("Awesome Soccer World 2010");
				frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
				frame.setIconImage(icon);
				frame.setBackground(Color.BLACK);
				frame.setSize(new Dimension(instance.displayModes[instance.displayModeIndex].getWidth(), instance.displayModes[instance.displayModeIndex].getHeight()));
				frame.setUndecorated(false);

				// Now add the Menu in and to the window
				frame.setContentPane(instance.menuSystem);

				// Need to set Java to ignore all repaints in the frame that we can do double buffering ourselves.
				frame.setIgnoreRepaint(true);

				frame.addMouseListener(instance.menuSystem);
				frame.addMouseMotionListener(instance.menuSystem);
				frame.addWindowListener(instance);
				frame.addKeyListener(instance);
				frame.setResizable(false);
				frame.requestFocus();
				frame.setVisible(true);
                logger.debug("WINDOW CREATED OK!");
			}

			// Creates a double buffer strategy
			frame.createBufferStrategy(2);
			sleepQuietly(250);
            BufferStrategy bs = frame.getBufferStrategy();
			bufferStrategy = bs;
            logger.debug("END OF FSEM");


			// An undecorated full-screen frame has zero insets. In windowed mode the top and left
			// insets include the title bar and border, and drawing code can offset by them through
			// windowInsetTop and windowInsetLeft.
			Insets insets = frame.getInsets();
			windowInsetTop = insets.top;
			windowInsetLeft = insets.left;
			logger.debug("Insets Top: " + windowInsetTop + " Left: " + windowInsetLeft);
			
			if (gamepads != null) logger.debug("Game has identified " + gamepads.length + " Controllers");

			// Add the detected controllers and start polling them
			try {
				// Null gamepads means none were detected. If a GamePad fails to build, the
				// array stays partly filled and the polling timer is never started.
				if (gamepads != null) {
					controllers = new GamePad[gamepads.length];
					logger.debug("Begin Add Controller phase");
					for (int x = 0; x < gamepads.length; x++) {
						logger.debug("Attempting to add Controller #" + x);
						controllers[x] = new GamePad(gamepads[x]);
						logger.debug("Controller Added Successfully");
					}

					logInfo("Number of controllers found: " + gamepads.length);
					ControlUpdateListener controlUpdateListener = new ControlUpdateListener(instance);
					// The Swing Timer fires on the event dispatch thread every 60 ms.
					Timer timer = new Timer(60, controlUpdateListener);
					timer.start();
				} else {
					logInfo("*** No Controllers Found ***");
				}
			} catch (Exception e) {
				logger.error("PROBLEM WITH THE CONTROLLERS - CANNOT USE THEM!");
				logger.error(e);
			}

			instance.runMatch();

		} catch (BrandonSoccerInitialisationException e) {
			e.printStackTrace();
			int type = JOptionPane.ERROR_MESSAGE;
			String message = "<html><h2>ERROR - AWESOME SOCCER CANNOT START!</h2>We're sorry, but an error has occurred that prevents the game from starting:" +
				"<br><br><h3>" + e.getMessage() + "</h3><br>Please email <b>support@gamehouse.example</b> or visit <b>http://www.gamehouse.example</b> and click \"Support\".<br><br></html>";
			Widget.showHtmlMessage(null, message, "Awesome Soccer World 2010", type);
			logger.error(message);
			logger.error(e);
			System.exit(0);

		} catch (Throwable e) {
			e.printStackTrace();
			int type = JOptionPane.ERROR_MESSAGE;
			String message = "<html><h2>ERROR - AWESOME SOCCER MUST EXIT!</h2>We're sorry, but an error has occurred that requires the game to exit:" +
				"<br><br><h3>" + e.getMessage() + "</h3><br>Please email <b>support@gamehouse.example</b> or visit <b>http://www.gamehouse.example</b> and click \"Support\".<br><br></html>";
			Widget.showHtmlMessage(null, message, "Awesome Soccer World 2010", type);
			logger.error(message);
			logger.error(e);
			System.exit(0);
		}

	}

    /**
     * Total free counts the heap the JVM may still grow into. For example, max 256 MB, allocated
     * 128 MB and free 28 MB gives used 100 MB and total free 156 MB.
     */
    public static void logMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        long freeMemory = runtime.freeMemory();
        long totalMemory = runtime.totalMemory();
        long maxMemory = runtime.maxMemory();
        logDebug("Free Memory      : " + formatMegabytes(freeMemory));
        logDebug("Allocated Memory : " + formatMegabytes(totalMemory));
        logInfo("Used Memory      : " + formatMegabytes(totalMemory - freeMemory) + " [*]");
        logDebug("Max Memory       : " + formatMegabytes(maxMemory));
        logDebug("TOTAL FREE MEMORY: " + formatMegabytes(freeMemory + (maxMemory - totalMemory)));
        logDebug("--------------------------");
    }

    /**
     * Integer division truncates, so 1.9 MB in use shows as "1MB".
     */
    public static String usedMemoryText() {
        Runtime runtime = Runtime.getRuntime();
        return "" + ((runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024) + "MB";
    }

    private static Mp3Player musicPlayer; // for controlling music
    private static int lastHitIndex = -1;
    public static int setPieceType = 0;
    private static int highlightSlot = -1;

    private static void updateFrameStats(long frameMillis) {
        // A 20 ms frame gives 50 fps. A 0 ms frame gives Infinity, which the int cast turns into
        // Integer.MAX_VALUE.
        currentFps = (int) (1000.0 / frameMillis);
        fpsTotal += currentFps;
        fpsSamples++;
        // This is the integer mean of every sample since start, not a recent window.
        frameCounter = fpsTotal / fpsSamples;
    }

    private static String formatMegabytes(long bytes) {
        // Integer division truncates, so 1572864 bytes gives "1MB".
        long megabytes = bytes / 1024L / 1024L;
        return "" + megabytes + "MB";
    }

    public static int getLanguageCode() {
        int code = 0;
        try {
            // A missing "language" entry throws inside the try and leaves the code at 0, as does
            // any unlisted value. Matching ignores case.
            String language = settings.getProperty("language");
            if (language.equalsIgnoreCase("fra")) {
                code = 1;
            } else if (language.equalsIgnoreCase("deu")) {
                code = 2;
            } else if (language.equalsIgnoreCase("esp")) {
                code = 3;
            } else if (language.equalsIgnoreCase("ita")) {
                code = 4;
            }
        } catch (Exception ex) {
        }

        return code;
    }

    public static Profile loadProfile(String profileName) {
        String path = "User/Profiles/" + profileName + "/config.bsc";
        logInfo("Loading Profile from file: " + path);
        try {
            FileInputStream inputStream = new FileInputStream(path);
            ObjectInputStream in = new ObjectInputStream(inputStream);
            // Any failure, including a missing file or an unreadable class, falls through to a new
            // default Profile.
            Profile loaded = (Profile) in.readObject();
            in.close();
            return loaded;
        } catch (Exception e) {
            e.printStackTrace();
            logInfo("Could not load profile " + path + " - error: " + e.getMessage());
            return new Profile();
        }
    }

    public static void saveProfile() throws IOException {
        // The profile is saved under profileNumber, whatever name it was loaded with.
        String directory = "User/Profiles/" + profileNumber;
        boolean saveSuccess = com.sellera.utilities.FileUtilities.ensureDirectoryExists(directory, true);
        // If the directory cannot be ensured, only the profile write is skipped; the settings
        // below are still stored.
        if (saveSuccess) {
            String path = directory + "/config.bsc";
            FileOutputStream outputStream = new FileOutputStream(path);
            ObjectOutputStream out = new ObjectOutputStream(outputStream);
            out.writeObject(profile);
            out.flush();
            out.close();
            logInfo("Profile " + path + " Saved OK");
        }

        // Only the first two key sets are persisted.
        settings.setProperty("keys1_left", "" + leftKeys[0]);
        settings.setProperty("keys1_right", "" + rightKeys[0]);
        settings.setProperty("keys1_up", "" + upKeys[0]);
        settings.setProperty("keys1_down", "" + downKeys[0]);
        settings.setProperty("keys1_shoot", "" + actionKeys[0]);
        settings.setProperty("keys1_pass", "" + passKeys[0]);
        settings.setProperty("keys2_left", "" + leftKeys[1]);
        settings.setProperty("keys2_right", "" + rightKeys[1]);
        settings.setProperty("keys2_up", "" + upKeys[1]);
        settings.setProperty("keys2_down", "" + downKeys[1]);
        settings.setProperty("keys2_shoot", "" + actionKeys[1]);
        settings.setProperty("keys2_pass", "" + passKeys[1]);
        // Four booleans joined by "|", one per controller, in index order.
        settings.setProperty("advanced_controller", "" + advancedController[0] + "|" + advancedController[1] + "|" + advancedController[2] + "|" + advancedController[3]);
        settings.setProperty("reverse_cross", "" + reverseCross[0] + "|" + reverseCross[1] + "|" + reverseCross[2] + "|" + reverseCross[3]);
        com.sellera.utilities.FileUtilities.storeProperties("User/config.txt", settings);
        logInfo("Config Saved OK");
        Preferences prefs = Preferences.userNodeForPackage(AwesomeSoccerWorld.class);
        // The demo lasts one hour (3600000 ms)
        long usedBefore = demoTimeRemaining;
        demoTimeRemaining = 3600000L - getRemainingDemoTimeMs();
        // The run's time so far is now in demoTimeRemaining, so this run counts on from here
        demoStartTimeMs += demoTimeRemaining - usedBefore;
        // The stored value is demo time used so far, not time left. With 600000 ms used before and
        // 300000 ms this session, remaining is 2700000, so 900000 is stored. Key and value both go
        // through shiftCharacters.
        prefs.put(com.sellera.utilities.TextRenderer.shiftCharacters("demo_time"), com.sellera.utilities.TextRenderer.shiftCharacters("" + demoTimeRemaining));
    }

    private static SoundClip loadLayerResource(String resourcePath) throws BrandonSoccerInitialisationException {
        try {
            // Throwable is caught so a missing resource, where getSystemResource returns null,
            // also becomes an initialisation error naming the path.
            SoundClip clip = new SoundClip(ClassLoader.getSystemResource(resourcePath));
            return clip;
        } catch (Throwable t) {
            String errorMessage = "Failed to load " + resourcePath + " - " + t.getMessage();
            throw new BrandonSoccerInitialisationException(errorMessage);
        }
    }

    public static void updateLayers(int volume) {
        // Every clip field must be loaded whenever soundEffectsLoaded is true.
        if (soundEffectsLoaded) {
            kickSound.setVolume(volume);
            bounceSound.setVolume(volume);
            backgroundLayer.setVolume(volume);
            crowdStartSound.setVolume(volume);
            crowdChant1Sound.setVolume(volume);
            crowdChant2Sound.setVolume(volume);
            crowdChant3Sound.setVolume(volume);
            crowdExcitedSound.setVolume(volume);
            crowdGoalSound.setVolume(volume);
            hitNetSound.setVolume(volume);
            nearMissSound.setVolume(volume);
            shortWhistleSound.setVolume(volume);
            halfTimeSound.setVolume(volume);
            crossbarSound.setVolume(volume);
            slideSound.setVolume(volume);
            applauseSound.setVolume(volume);
            booSound.setVolume(volume);
            menuButtonSound.setVolume(volume);
            menuSelectSound.setVolume(volume);
            hallelujahSound.setVolume(volume);
            swooshSound.setVolume(volume);
        }
    }

    public static void updateMusicVolume() {
        if (menuMusic != null) {
            menuMusic.setVolume(profile.options.musicVolumePercent);
        }
        if (musicPlayer != null) {
            musicPlayer.setVolume(profile.options.musicVolumePercent);
        }
        if (replayMusic != null) {
            replayMusic.setVolume(profile.options.musicVolumePercent);
        }
    }


    /**
     * Placeholders are {0}, {1}… by argument index: "{0} goals" with args [3] gives "3 goals".
     * Every argument must be non-null.
     */
    public static String formatMessage(String key, Object[] args) {
        String message = getString(key);
        for (int i = 0; i < args.length; i++) {
            String textToReplace = "{" + i + "}";
            String replaceWith = args[i].toString();
            message = com.sellera.utilities.TextRenderer.replaceAll(message, textToReplace, replaceWith, true);
        }
        return message;
    }

    public static String getString(String key) {
        String message = localizedStrings.getProperty(key);
        if (message == null || message.equals("")) {
            // A missing or empty entry shows as "<key>", so untranslated text is visible on
            // screen.
            message = "<" + key + ">";
        }
        return message;
    }

    private static int getSpeedOffset() {
        return 5 + profile.options.gameSpeed;
    }

    private void initGameData() {
        int speedOffset = getSpeedOffset();
        // At difficulty 3 computer players lose 2 speed; at 5 they lose nothing.
        int skillReduction = 5 - GameState.match.skillLevel;
        logDebug("Initialising Game Data - Skill Level: " + GameState.match.skillLevel + " Computer Player Skill Reduction: " + skillReduction);
        for (int playerIndex = 0; playerIndex < 2; playerIndex++) {
            int isComputer = 0;
            // Controller type 2 is treated as computer controlled.
            if (GameState.match.controllerTypes[playerIndex] == 2) {
                isComputer = 1;
            }
            for (int i = 0; i < 11; i++) {
                GameState.players[playerIndex][i] = new Player();
                GameState.players[playerIndex][i].setSquadEntry(i);
                PlayerInformation pi = GameState.match.teams[playerIndex].getPlayer(i);
                int playerSpeed = speedOffset + pi.getSpeedSkill() - (isComputer != 0 ? skillReduction : 0);
                // Computed from the reduced speed, before index 0 gets its override below.
                int teamSpeed = playerSpeed + pi.getDribblingSkill() - 5;
                if (i == 0) {
                    // Index 0 drops the computer reduction and gets +2. baseSpeed keeps the value
                    // from the second team, which is set last.
                    playerSpeed = speedOffset + pi.getSpeedSkill() + 2;
                    baseSpeed = playerSpeed;
                }
                logDebug("Player " + (i + 1) + " - Speed: " + playerSpeed + " Dribbling: " + teamSpeed);
                GameState.players[playerIndex][i].setMoveSpeeds(playerSpeed, teamSpeed);
                GameState.players[playerIndex][i].scale(GameState.zoomLevel);
                com.sellera.utilities.FontRegistry.unregister(pi.getPlayerName(), PitchDrawingArea.defaultFont, false);
            }
        }
        // At zoom 1.0 and difficulty 3: 200 + 150 = 350.
        goalieReachRange = (int) (200.0 * GameState.zoomLevel) + (50 * GameState.match.skillLevel);
        pitchWidth = (int) (400.0 * GameState.zoomLevel);
        pitchHeight = (int) (250.0 * GameState.zoomLevel);
        centerCircleRadius = (int) (200.0 * GameState.zoomLevel);
        diveDistance = (int) (12.0 * GameState.zoomLevel);
        cameraDistance = diveDistance * 40;
        // At zoom 1.0 or above, playerRadius and cornerOffset keep their existing values.
        if (GameState.zoomLevel < 1.0) {
            playerRadius = (int) (36.0 * GameState.zoomLevel);
            cornerOffset = (int) Math.rint(36.0 * Math.sin(ANGLE_45));
            // Rounding happens before scaling: at zoom 0.5, 25 * 0.5 gives 12.
            cornerOffset = (int) ((double) cornerOffset * GameState.zoomLevel);
        }

        GameState.match.subsCount[0] = 0;
        GameState.match.subsCount[1] = 0;
        GameState.matchClockNanos = 0L;
        GameState.minutes = 0;
        GameState.seconds = 0;
        GameState.minutesText = "00";
        GameState.secondsText = "00";
        GameState.isSecondPeriod = false;
        GameState.isFinalWhistle = false;
        GameState.inExtraTime = false;
        GameState.inShootout = false;
        GameState.shootoutKicksTaken = new int[]{0, 0};
        GameState.shootoutKickingTeam = 0;
        GameState.shootoutKicksTaken = new int[]{0, 0};
        GameState.isSuddenDeath = false;
        GameState.isSubstituting = false;
        GameState.substitutionCount = 0;
        GameState.isMatchOver = false;
        GameState.isLeavingMatch = false;
        GameState.kickoffTeam = 2 + MathHelper.randomInt(2);
        // Derived from kickoffTeam, so it must be set after it.
        GameState.kickoffSeed = GameState.kickoffTeam + 1 + MathHelper.randomInt(2);
        GameState.ball.setHeight(0.0);
        cornerPending = false;
        frozen = false;
        goalPending = false;
        awayRestart = false;
        corner = false;
        cornerFlag = false;
        freeKickFlag = false;
        freeKick = false;
        kickOffPending = false;
        setPieceActive = false;
        ballReleased = false;
        setPieceTaken = false;
        activeTeam2 = -1;
        lastHitIndex = -1;
        setPieceType = 0;
        highlightSlot = -1;
        commentaryPlaying = false;
        paused = false;
    }

    private void runGameLoop(Frame frame) {
        GameState.menuSelection = 0;
        // Held true for as long as this loop runs and cleared on exit.
        exitRequested = true;
        if (GameState.isMatchOver) {
            frame = pitchArea.buildFrame(true);
        }

        // Music volume is capped at 30: a setting of 80 plays at 30, and 20 plays at 20.
        musicPlayer = new Mp3Player(ClassLoader.getSystemResource("Music/temperence.mp3"), true, profile.options.musicVolumePercent < 30 ? profile.options.musicVolumePercent : 30);
        int fadeVolume = profile.options.soundFxVolumePercent;
        PitchDrawingArea.menuImage = null;

        while (paused) {
            if (GameState.match.teams[0].isHumanTeam()) {
                handlePlayerInput(0, false, 0);
            }
            if (GameState.match.teams[1].isHumanTeam()) {
                handlePlayerInput(1, false, 0);
            }
            if (!GameState.match.teams[0].isHumanTeam() && !GameState.match.teams[1].isHumanTeam()) {
                handlePlayerInput(0, false, 0);
                handlePlayerInput(1, false, 0);
            }
            // Fade the sound effects out step by step
            if (fadeVolume != 0) {
                // Drops 5 per pass of roughly 30 ms, so fading from 100 takes 20 passes.
                fadeVolume -= 5;
                if (fadeVolume < 0) {
                    fadeVolume = 0;
                }

                updateLayers(fadeVolume);
                if (soundEffectsLoaded) {
                    // These two clips are put back to full volume after each fade step, which
                    // keeps them out of the fade.
                    menuButtonSound.setVolume(profile.options.soundFxVolumePercent);
                    menuSelectSound.setVolume(profile.options.soundFxVolumePercent);
                }
            }

            boolean foulCalled = GameState.isMatchOver;
            AwesomeSoccerWorld.pitchArea.render(frame, false, true, true, -1, null);
            sleepQuietly(30L);
        }

        // Restores every layer to the user's setting after the fade.
        updateLayers(profile.options.soundFxVolumePercent);
        if (musicPlayer != null) {
            musicPlayer.fadeOut(0);
        }

        exitRequested = false;
    }

    private void runMenuLoop() {
        menuSystem.update();
        awayBox = true;
        logger.debug("Beginning displayMenuSystem() loop");

        while (awayBox) {
            long startTimeNanos = System.nanoTime();
            long elapsedMillis;
            if (GameState.soundEnabled) {
                boolean controllersAvailable = controllers != null;
                // Without controllers, only the two keyboard sets are scanned.
                int controllerCount = controllersAvailable ? 4 : 2;

                // Each controller moves between slot 0 (home), 1 (unassigned) and 2 (away)
                for (int i = 0; i < controllerCount; ++i) {
                    boolean lefty = this.leftPressed[i];
                    boolean down = this.rightKeyPressed[i];
                    if (lefty) {
                        // Left is checked first, so when both are held, down is ignored.
                        if (GameState.controllerSides[i] != 0) {
                            if (GameState.controllerSides[i] == 2) {
                                GameState.controllerSides[i] = 1;
                                MenuSystem.refreshControllerButtons(1, true);
                            } else if (GameState.controllerSides[i] == 1) {
                                if (!MenuSystem.debugFlagH) {
                                    continue;
                                }

                                // Any controller already in slot 0 is sent back to 1, so at most
                                // one controller holds slot 0.
                                for (int j = 0; j < GameState.controllerSides.length; ++j) {
                                    if (GameState.controllerSides[j] == 0) {
                                        GameState.controllerSides[j] = 1;
                                    }
                                }

                                GameState.controllerSides[i] = 0;
                                MenuSystem.refreshControllerButtons(0, false);
                                MenuSystem.addControllerButtons(0, i);
                            }
                        }
                    } else if (down && GameState.controllerSides[i] != 2) {
                        if (GameState.controllerSides[i] == 0) {
                            GameState.controllerSides[i] = 1;
                            MenuSystem.refreshControllerButtons(0, true);
                        } else if (GameState.controllerSides[i] == 1) {
                            if (!MenuSystem.awayHumanControlled) {
                                continue;
                            }

                            // Likewise at most one controller holds slot 2.
                            for (int j = 0; j < GameState.controllerSides.length; ++j) {
                                if (GameState.controllerSides[j] == 2) {
                                    GameState.controllerSides[j] = 1;
                                }
                            }

                            GameState.controllerSides[i] = 2;
                            MenuSystem.refreshControllerButtons(1, false);
                            MenuSystem.addControllerButtons(1, i);
                        }
                    }
                }
            }

            menuSystem.renderFrame();
            elapsedMillis = (System.nanoTime() - startTimeNanos) / 1000000L;
            // Paces the menu to 75 ms per frame: a 20 ms render sleeps 55 ms, and an overrun
            // sleeps 0.
            elapsedMillis = 75L - elapsedMillis;
            if (elapsedMillis < 0L) {
                elapsedMillis = 0L;
            }

            sleepQuietly(elapsedMillis);
        }

        logger.debug("Ending displayMenuSystem() loop");
    }

    private static long getRemainingDemoTimeMs() {
        long elapsed = System.currentTimeMillis() - demoStartTimeMs;
        // demoTimeRemaining holds time used in earlier sessions, and elapsed adds this one.
        long remaining = 3600000L - (demoTimeRemaining + elapsed);
        return remaining;
    }

    public static String getDemoTimeText() {
        long remainingMs = getRemainingDemoTimeMs();
        if (remainingMs <= 0L) {
            remainingMs = 0L;
            // Expiry sets debugMode as a side effect of formatting the text.
            debugMode = true;
        }

        // 125000 ms gives "0:02:05".
        double totalSeconds = Math.ceil(remainingMs / 1000.0);
        int hours = (int) (totalSeconds / 3600.0D);
        int minutes = (int) ((totalSeconds / 60.0D) % 60.0D);
        int seconds = (int) (totalSeconds % 60.0D);
        String minuteText = timeFormat.format((long) minutes);
        String secondText = timeFormat.format((long) seconds);
        return "" + hours + ":" + minuteText + ":" + secondText;
    }

	
	private long lastUpdateTime = 0;
	
	private long frameEndNanos = 0;
	
	private long frameMillis = 0;
	
	private long frameSleepMillis = 0;
	
	private long outOfPlayTime;


	private void runMatch() {
		
	    Preferences prefs = Preferences.userNodeForPackage(AwesomeSoccerWorld.class);
	   
	    demoTimeRemaining=3600000L-getRemainingDemoTimeMs();
	    
	    
String tm=prefs.get(TextRenderer.shiftCharacters("demo_time"), TextRenderer.shiftCharacters("0"));

// The stored value has every character shifted up by 5
String l=tm;
String lstr="";
int shift=5;

for(int c=0;c<l.length();c++) {
Character chr = l.charAt(c);
int p = chr.charValue() ;
int off=p-shift;
Character newChar= (char)off;
lstr = lstr + newChar;

}
String encoded = TextRenderer.reverse(lstr);
tm=encoded;


	    demoTimeRemaining = Long.parseLong(tm);


	    demoStartTimeMs = System.currentTimeMillis();
	    
	    //Time the game was opened
	    GameState.startTime = System.currentTimeMillis();
	    GameState.lastEventTime = GameState.startTime;
	    
		//The outer loop
		while (true) {
				// The default cursor is restored for the menu. The blank cursor set below hides it
				// during the match.
				frame.getContentPane().setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				
					logger.debug("Attempting to load Menu Music: Music/Drifted.mp3Drifted.mp3");
					
					// Menu music is created afresh for each pass of the outer loop and stopped
					// once the menu returns.
					menuMusic = new Mp3Player(ClassLoader.getSystemResource("Music/Drifted.mp3"), true, profile.options.musicVolumePercent);
					logger.debug("Loaded Music OK");
				
					
				logger.debug("About to call displayMenuSystem()");
				
				
				//THIS SHOWS THE MENU SYSTEM
				runMenuLoop();
				
				
				menuMusic.stop();

				
				AwesomeSoccerWorld lGame=this;
				//Display the main frame
				frame.setVisible(true);

				
				frame.requestFocus();

				//Make the cursor disappear
				BufferedImage cursorImg = ImageUtils.createCompatibleImage(
			            1, 1, Transparency.BITMASK);
				Cursor blankCursor2 = Toolkit.getDefaultToolkit().createCustomCursor(cursorImg, new Point(0, 0), "Invisible");
				lGame.menuSystem.setCursor(blankCursor2);
				lGame.prepareMatchWindow();

			if (soundEffectsLoaded)
				backgroundLayer.loop(-1);

			//Remember the last 'n' frames for any replays
			this.frameRecorder = new FrameBuffer(150);
			frameIndex=0;
			initGameData();
			setupKickoffFormation();
			prepareKickoff(0);
			while(!GameState.isLeavingMatch) {		
				lastUpdateTime = System.nanoTime();

				pitchArea.hidePowerBar();
				pitchArea.hideCrossingPowerBar();
				
				this.ballX = (int) Math.rint(GameState.ball.getX());
				ballY = (int) Math.rint(GameState.ball.getY());

				if (!ballOutOfPlay) {
				// If this is some form of set piece.
				if (setPieceActive) {
					
					if (GameState.substitutes != null) {
						String[] subsOffs = new String[GameState.substitutes.length];
						String[] subsOns = new String[GameState.substitutes.length];

						for (int i = 0; i < GameState.substitutes.length; i++) {
							subsOffs[i] = GameState.substitutes[i].getName() + " (Off)";
							subsOns[i] = GameState.substitutes[i].getLabel() + " (On)";
						}

						pitchArea.showSubstitution ("substitution", subsOffs);
						followMatchingPlayers(GameState.selectedTeam, GameState.substitutes);

						for (int i = 0; i < 11; i++) {
							for (int j = 0; j < GameState.substitutes.length; j++) {
								int offNumber = GameState.substitutes[j].getNumber();
								
								int onIndex = GameState.substitutes[j].getCount();

								if (GameState.players[GameState.selectedTeam][i].getSquadEntry() == offNumber) {
									GameState.players[GameState.selectedTeam][i].setSquadEntry(onIndex);

									PlayerInformation data = GameState.match.teams[GameState.selectedTeam].getPlayer(onIndex);
									// Kick power is derived from speed. For example, offset 2,
									// speed 6 and dribbling 5 give speed 8 and kick 8 + 5 - 5 = 8.
									// Only the first substitution matching a shirt number is
									// applied to each of the 11 slots.
									int playerSpeed = getSpeedOffset() + data.getSpeedSkill();
									int kickPower = playerSpeed + data.getDribblingSkill() - 5;
									
									GameState.players[GameState.selectedTeam][i].setMoveSpeeds(playerSpeed, kickPower);
									GameState.players[GameState.selectedTeam][i].scale(GameState.zoomLevel);
									GameState.players[GameState.selectedTeam][i].setBooked(false);
						
									logDebug("SUBSTITUTED ON PLAYER " + (onIndex + 1) + "SKILLS - Speed: " + playerSpeed + " Dribbling: " + kickPower);
						
									break;
								}
							}
						}
						
						if (setPieceType == 1) {
							prepareKickoff(activeTeam2);
						}

						pitchArea.showSubstitution ("substitution", subsOns);
						scrollToMatchingPlayers(GameState.selectedTeam, GameState.substitutes);
						pitchArea.hideSubstitution();
						// Clearing the list makes the substitutions apply only once.
						GameState.substitutes = null;
					}
					
					if (!ballReleased) {
						checkPlayersInPosition();
					}
					// The set piece has not been taken yet
					if (!setPieceTaken && (ballReleased || setPieceType == 4)){
						
						if (GameState.match.controllerTypes[activeTeam2] == 1)
							handlePlayerInput(activeTeam2, true, GameState.players[activeTeam2][GameState.activePlayerIndex[activeTeam2]].getBallDistance());
						else if(!dribbling && !GameState.players[activeTeam2][0].isBusy()){
							dribbling = true;
							lastBallTouch = 0;
						}
						else {
							// This adds only the time spent so far in this frame, since
							// lastUpdateTime is reset at the top of each frame. The thresholds
							// below are in nanoseconds: 1,500,000 (1.5 ms) for type 4, 500,000
							// (0.5 ms) otherwise.
							lastBallTouch += System.nanoTime() - lastUpdateTime;
							long minTime = setPieceType == 4 ? 1500000L : 500000L;
							
							// Check to see if enough time has passed before the computer takes the set piece
							if (lastBallTouch >= minTime && !GameState.players[activeTeam2][0].isBusy()) {
								Player p = GameState.players[activeTeam2][GameState.activePlayerIndex[activeTeam2]];
								double kickPower = 100;
								double kickAngle = Math.toRadians(p.getDirection() * 45);
								double spin = 0;
								boolean pass = setPieceType == 1;
								int direction = (Math.random() > 0.5) ? 1 : -1;
								// True for team 0 when isSecondPeriod is set, and for team 1 when it
								// is not. Cases 3, 4 and 6 use it to choose which end to kick
								// towards.
								boolean halfTime2 = (activeTeam2 == 0) ? GameState.isSecondPeriod : !GameState.isSecondPeriod;
								
								// Calculate the direction the computer should kick depending on the type of set piece.
								switch(setPieceType) {
									case 2: {
										if (GameState.ball.getX() < GameState.pitchCentreX) {
											// The ball is placed one unit inside the 125 touchline
											// margin used by the throw-in check, so it does not
											// immediately re-trigger a throw-in.
											GameState.ball.setX(126.0);
										}else {
											GameState.ball.setX(GameState.pitchImageWidth - 125 - 1);
										}
										this.ballX = (int) Math.rint(GameState.ball.getX());
										ballY = (int) Math.rint(GameState.ball.getY());
										kickAngle = angleToDefender(activeTeam2, lastHitIndex);
										int teamIndex = activeTeam2;
										int playerIndex = lastHitIndex;
										double distanceToFree = distanceBetween(teamIndex, playerIndex, teamIndex, findNearestTeammate(teamIndex, playerIndex));
										// Power grows with the distance to the nearest teammate.
										// For example, a distance of 250 gives 25 + 0.5 × 60 = 55.
										kickPower = 25 + (distanceToFree / 500.0) * 60;
										GameState.players[activeTeam2][lastHitIndex].stopThrowIn();
										break;
									}
									case 3:
									case 4:
										if (halfTime2)
											kickAngle = 4 * ANGLE_45;
										else
											kickAngle = 0 * ANGLE_45;

										// The int cast truncates, so power is 100 to 124. Spin is
										// at most ±0.6.
										kickPower = (int) (100 + Math.random() * 25);
										spin = Math.random() * 3 * 0.2 * direction;
										GameState.players[activeTeam2][0].setHoldingBall(false);
										break;
										
									case 5:
										// ballSideX 3 or 4 records the left or right side, and
										// ballSideY 1 or 2 the top or bottom end, where the ball
										// went out. Two of the four combinations bend the kick one
										// way and the other two bend it the other way.
										if ((ballSideX == 3 && ballSideY == 1) || (ballSideX == 4 && ballSideY == 2)) {
											kickPower = 100 + 35 * Math.random();
											kickAngle += Math.toRadians(Math.random() * 26);
											spin = 0.6 * Math.random();
										}else {
											kickPower = 100 + 35 * Math.random();
											kickAngle -= Math.toRadians(Math.random() * 26);
											spin = -0.6 * Math.random();
										}
										
										break;
										
									case 6: {
										// measure uses integer division and maxMeasure truncates.
										// For example, pitchImageHeight = 1000 gives 333 and 660.
										int measure = GameState.pitchImageHeight / 3;
										int maxMeasure = (int) (GameState.pitchImageHeight * 0.66);
										
										// Far enough up the pitch with someone to pass to
										if (p.getGoalDistance() >= measure && findNearestPlayerInDirection(activeTeam2, p.getDirection()) != -1) {
											// Beyond maxMeasure with no pass target, the kick
											// keeps its default angle at power 125.
											if (p.getGoalDistance() > maxMeasure) {
												if (findNearestPlayerInDirection(activeTeam2, p.getDirection()) != -1) {
													pass = true;
													break;
												}
												kickPower = 125;
												break;
											}
											pass = true;
											break;
										}
										
										// Otherwise shoot, curling the ball towards the nearer post
										int leftPostX = GameState.leftPostX;
										int rightPostX = GameState.rightPostX;
										double dLength;
										
										if (halfTime2) {
											if (GameState.ball.getX() < GameState.pitchCentreX) {
												double dBallX = leftPostX - GameState.ball.getX();
												double dBallY = 190.0 - GameState.ball.getY();
												dLength = Math.sqrt(dBallX * dBallX + dBallY * dBallY);
												// atan2 takes the x offset first, so the angle is
												// measured from the +Y axis. The curl offset is 20°
												// when the post is farther than measure/2, which is
												// an integer halving, and 10° otherwise.
												kickAngle = Math.atan2(dBallX, dBallY) - ((dLength > measure / 2) ? ANGLE_20 : ANGLE_10);
												spin = 0.8;
											}else {
												double dBallX = rightPostX - GameState.ball.getX();
												double dBallY = 190.0 - GameState.ball.getY();
												dLength = Math.sqrt(dBallX * dBallX + dBallY * dBallY);
												kickAngle = Math.atan2(dBallX, dBallY) + ((dLength > measure / 2) ? ANGLE_20 : ANGLE_10);
												spin = -0.8;
											}
										}else if (GameState.ball.getX() < GameState.pitchCentreX) {
											double dBallX = leftPostX - GameState.ball.getX();
											double dBallY = GameState.pitchImageHeight - 190 - GameState.ball.getY();
											dLength = Math.sqrt(dBallX * dBallX + dBallY * dBallY);
											kickAngle = Math.atan2(dBallX, dBallY) - ((dLength > measure / 2) ? ANGLE_20 : ANGLE_10);
											spin = 0.8;
										}else {
											double dBallX = rightPostX - GameState.ball.getX();
											double dBallY = GameState.pitchImageHeight - 190 - GameState.ball.getY();
											dLength = Math.sqrt(dBallX * dBallX + dBallY * dBallY);
											kickAngle = Math.atan2(dBallX, dBallY) + ((dLength > measure / 2) ? ANGLE_20 : ANGLE_10);
											spin = -0.8;
										}
										
										// For example, with measure = 300, a distance of 100 gives
										// min(150/300, 1) × 125 = 62.5. Any distance of 200 or
										// more gives the full 125.
										kickPower = Math.min((dLength * 1.5) / measure, 1) * 125;
										
										logDebug("Free Kick - Kick Power: " + kickPower + " Distance To Post: " + dLength + " Final Third Distance: " + measure);
										break;
									}
									case 7:
										kickPower = 75 + Math.random() * 30;
										kickAngle += direction * Math.toRadians(Math.random() * 30);
										break;
										
									default:
										break;
								}
								// Type 1 restarts, and those where a pass was chosen, are passed rather than kicked.
								// Clearing the flags afterwards stops the kick from repeating next frame.
								if (!pass) {
									kickBall(activeTeam2, GameState.activePlayerIndex[activeTeam2], kickAngle, ANGLE_30, kickPower, false, 0);
									GameState.ball.setSpin(spin);
								}else
									passBall(activeTeam2, lastHitIndex, p.getDirection());
									
								setPieceTaken = true;
								setPieceActive = false;
								dribbling = false;
								
								logDebug("Set piece taken!");
							}
						}
					}
				}
				//Penalty shoot out
				else if (GameState.inShootout) {
					if (GameState.match.controllerTypes[GameState.shootoutKickingTeam] == 1)
						handlePlayerInput(GameState.shootoutKickingTeam, setPieceActive, 4);
					
					if (GameState.isBallInFlight) {
						selectPassTarget(0, -1);
						selectPassTarget(1, -1);
						checkBallContact();
						
						if (!GameState.isSubstituting) {
							GameState.substitutionCount++;
	
							if (GameState.substitutionCount > 7) {
								Player p = GameState.players[GameState.shootoutKickingTeam == 0 ? 1 : 0][0];
								
								// Determine whether the computer controlled keeper should dive right or left depending on the ball placement
								if (ballX >= GameState.pitchCentreX - scale(30) && Math.random() < 0.75) {
									if (ballX > GameState.pitchCentreX + scale(30) || Math.random() >= 0.75) {
										p.startDive(1, diveDistance);
										p.setTargetX((int) p.getPosX() + cameraDistance);
										logDebug("DIVE RIGHT!");
									}
								}else {
									p.startDive(-1, diveDistance);
									p.setTargetX((int) p.getPosX() - cameraDistance);
									logDebug("DIVE LEFT!");
								}
								
								// isSubstituting is set even when the keeper does not dive, so the
								// decision is made once per kick. The decision waits until
								// substitutionCount exceeds 7, i.e. the 8th paused frame.
								GameState.isSubstituting = true;
							}
						}else
							moveGoalkeepers();
						
						updatePlayerDistances();
					}else
						resolvePenaltyKick();
				}
				// Else this is game play 
				else {
					if (GameState.match.controllerTypes[0] == 1)
						handlePlayerInput(0, false, -1);
					
					if (GameState.match.controllerTypes[1] == 1)
						handlePlayerInput(1, false, -1);
					
					selectPassTarget(0, lastScorers[0]);
					selectPassTarget(1, lastScorers[1]);
					
					updateComputerPlayers();
					checkBallContact();
					moveGoalkeepers();
					updateFormation();
				}
				} else if (!GameState.inShootout) {
					updateFormation();
				} else {
					updatePlayerDistances();
				}

				// While an untaken type 2 set piece is active, the out-of-play handling is
				// skipped.
				if (!setPieceActive || setPieceTaken || setPieceType != 2) {
				if(ballOutOfPlay) {
					// Like lastBallTouch, this sums nanoseconds since each frame's start. Play
					// resumes after 2,250,000 ns when a booking is pending and after 750,000 ns
					// otherwise. The restart message appears once the total passes 375,000 ns.
					this.outOfPlayTime += (System.nanoTime() - lastUpdateTime); 
					
					// Check to see if enough time has passed to resume play again
					if ((bookingPending && outOfPlayTime > 2250000L) || (!bookingPending && outOfPlayTime > 750000L)) {
						if (bookingPending) {
							Player p = GameState.players[bookedTeam][bookedPlayer];
							int book_x = (int) p.getPosX();
							int book_y = (int) p.getPosY();
							if (book_x > GameState.mapHeight)
								book_x -= 100;
							else
								book_x += 100;
							
	// A player already on a yellow is sent off, and the second booking counts as a red card.
	if (p.isBooked()) {
			logDebug("SENT OFF - 2 YELLOWS!!!");
			focusPlayer(bookedTeam, bookedPlayer, book_x, book_y);
			
			p.setMessage(bookedName, 4);
			playCutScene(1000L);

			p.setMessage(getString ("booking_red_card"), 5);
			playCutScene(2000L);
			animateCamera(bookedTeam, bookedPlayer);

			p.setSentOff(true);
			GameState.match.removeFromSquad(bookedTeam, bookedPlayer);
			GameState.match.stats.redCards[bookedTeam]++;
	} else {
			logDebug("BOOKED!!!");
			focusPlayer(bookedTeam, bookedPlayer, book_x, book_y);
			
			p.setMessage(bookedName, 4);
			playCutScene(2000L);

			p.setBooked(true);
			FontRegistry.unregister(
		GameState.match.teams[bookedTeam].getPlayer(bookedPlayer).getPlayerName(),
		PitchDrawingArea.defaultFont, false);
			GameState.match.stats.yellowCards[bookedTeam]++;

	} 
							bookingPending = false;
							bookedName = "";
							
						}
						// Setting ballInGoal triggers the restart at the end of the frame.
						ballInGoal = true;
						restartMessageShown = false;
						
						logDebug("IN BOUNDS AGAIN!");
					}
					else if (!GameState.inShootout && outOfPlayTime > 375000L && !restartMessageShown) {
						
						if (awayRestart) {
							pitchArea.showGameMessage(getString ("goal_kick"));
							
						}else if (freeKickFlag){
							if(freeKick) {
								pitchArea.showGameMessage(getString("offside"));
							}else
							{
								pitchArea.showGameMessage(getString ("free_kick"));
							}
						}else if (frozen) {
							pitchArea.showGameMessage(getString ("throw_in"));
						}else if (cornerFlag) {
							pitchArea.showGameMessage(getString("corner"));
						}else if (kickOffPending) {
							pitchArea.showGameMessage(getString("penalty"));
						}else if (goalPending) {
							pitchArea.showGameMessage(getString("goal"), 175, 8, 10);
						}
						
						// The restart message is shown only once per stoppage.
						restartMessageShown = true;
					
					}
					

					if (goalPending) {
						
						boolean bounce = false;
						
						// Keep the ball inside the net
						if (ballY < (190 - GameState.pitchMarginX) || ballY > (GameState.pitchImageHeight - 190 + GameState.pitchMarginY) || ballX < GameState.leftPostX || ballX > GameState.rightPostX) {
							
							if(ballX < GameState.leftPostX){
								GameState.ball.setX(GameState.leftPostX + 2);
								
							}else if (ballX > GameState.rightPostX) {
								GameState.ball.setX(GameState.rightPostX - 2);
							}
							
							if (ballY < 190) {
								GameState.ball.setY(190 - GameState.pitchMarginX);
							}else {
								GameState.ball.setY(GameState.pitchImageHeight - 190 + GameState.pitchMarginY);
							}
							
							GameState.ball.stop();
							bounce = true;
							
							logDebug("GOAL - HIT NET!");
						}
							
						// A ball above crossbarHeight - 25 is dropped back down from below the bar.
						if (GameState.ball.getHeight() > GameState.crossbarHeight - 25) {
							GameState.ball.stop();
							GameState.ball.setHeight(GameState.crossbarHeight - GameState.goalHeight - 25);
							GameState.ball.rebound();
							bounce = true;
						}
							
						if (bounce && soundEffectsLoaded) {
							hitNetSound.play();
						}
					}else {
						// Keep the ball inside the stadium walls
						if (GameState.ball.getHeight() < 50.0
								&& (ballX >= 125 || ballY <= GameState.pitchCentreY - 50 || ballY >= GameState.pitchCentreY + 50)
								&& (ballX >= 125 || ballY >= 190)
								&& (ballX <= GameState.pitchImageWidth - 125 || ballY >= 190)
								&& (ballX >= 125 || ballY <= GameState.pitchImageHeight - 190)
								&& (ballX <= GameState.pitchImageWidth - 125 || ballY <= GameState.pitchImageHeight - 190)) {
								
								// tan(45°) is about 1, so the wall offset roughly equals the ball
								// height. For example, height 30 gives 30.
								int distanceToWall = (int) (GameState.ball.getHeight() / Math.tan(ANGLE_45));
								
								if ((ballX > 0 && ballX < 50 - distanceToWall) || (ballX > GameState.pitchImageWidth - 50 + distanceToWall && ballX < GameState.pitchImageWidth)) {
									if (ballX < GameState.pitchCentreX) {
										GameState.ball.setX(50 - distanceToWall + 1);
									}else {
										GameState.ball.setX(GameState.pitchImageWidth - 50 - distanceToWall - 1);
									}
									
									GameState.ball.deflect(-1, 1, 0.25);
								}else if ((ballY > 0 && ballY < 125 - distanceToWall) || (ballY > GameState.pitchImageHeight - 50 + distanceToWall && ballY < GameState.pitchImageHeight)) {
									if (ballY < GameState.pitchCentreY) {
										GameState.ball.setY(125 - distanceToWall + 1);
									}else {
										GameState.ball.setY(GameState.pitchImageHeight - 50 - distanceToWall - 1);
									}
									
									GameState.ball.deflect(1, -1, 0.25);
								}
						}
						
						// Bounce the ball off the goal frame
						if (GameState.ball.getHeight() < GameState.crossbarHeight) {								
							int leftPost = GameState.leftPostX - 30;
							int rightPost = GameState.rightPostX + 30;
							
							if (ballX > leftPost && ballX < rightPost) {
									int beginningGoalMouth = GameState.pitchImageHeight - 190;
									int topFrontGoal = 190 - GameState.pitchMarginX;
									int bottomFrontGoal = beginningGoalMouth + GameState.pitchMarginY;
									
									boolean goalMouthTop = ballY > topFrontGoal && ballY < 190;
									boolean goalMouthBottom = ballY > beginningGoalMouth && ballY < bottomFrontGoal;
									
									if (goalMouthTop || goalMouthBottom) {
										boolean leftPost1 = (ballX > leftPost && ballX < leftPost + 60);
										boolean rightPost1 = (ballX > rightPost - 60 && ballX < rightPost);
										
										boolean topPost = ballX > leftPost + 30 && ballX < rightPost - 30 && ballY > topFrontGoal - 30 && ballY < topFrontGoal + 60; 
										boolean bottomPost = ballX > leftPost + 60 && ballX < rightPost - 30 && ballY > bottomFrontGoal - 30 && ballY < bottomFrontGoal + 60;
										
										boolean topCrossBar = ballX > leftPost + 30 && ballX < rightPost - 30 && GameState.ball.getHeight() > GameState.crossbarHeight - 30;
										boolean bottomCrossBar = ballX > leftPost + 60 && ballX < rightPost - 60 && GameState.ball.getHeight() > GameState.crossbarHeight - 30;
										
										if (!topCrossBar && !bottomCrossBar) {
											if (leftPost1 || rightPost1){
												if (leftPost1) {
													GameState.ball.setX(leftPost - 1);
													GameState.ball.deflect(-1, 1, 0.4);
												}else {
													GameState.ball.setX(rightPost + 1);
													GameState.ball.deflect(-1, 1, 0.4);
												}
											}
											if (topPost || bottomPost) {
												if (topPost) {
													GameState.ball.setY(topFrontGoal - 1);
													GameState.ball.deflect(1, -1, 0.4);
												}else {
													GameState.ball.setY(bottomFrontGoal + 1);
													GameState.ball.deflect(1, -1, 0.4);
												}
											}
										}else {
											GameState.ball.setHeight(GameState.crossbarHeight + 1);
											GameState.ball.deflect(1, 1, 0.6);
										}
									}
							}
						}
					}
				}else if ((ballY >= 190) && (ballY <= GameState.pitchImageHeight - 190)) {
					if (ballX < 125 || ballX > GameState.pitchImageWidth - 125) {
						ballOutOfPlay = true;
						outOfPlayTime = 0;
						logDebug("****************");
						logDebug("*** THROW IN ***");
						logDebug("****************");

						frozen=true;
						ballSideX=ballX;
						ballSideY=ballY;

						// Possession goes to the team that did not last touch the ball.
						if(GameState.pressedTeam == 0){
							activeTeam2 = 1;	
						}
						else{
							activeTeam2 = 0;
						}

						resetSelectedPlayer();
	
						logDebug("THROW IN!");
						if (soundEffectsLoaded) shortWhistleSound.play();
					}
				}else {
					// The ball has crossed a goal line
					ballOutOfPlay = true;
					outOfPlayTime = 0;
					
					if (ballY < 190) {
						ballSideY = 1;
					}else {
						ballSideY = 2;
					}
					
					// For example, goalHeight 10 gives barMargin 15. A goal then needs height
					// below crossbarHeight - 15, and a bar hit is within ±7 of crossbarHeight because
					// the halving is integer division.
					int barMargin = 5 + GameState.goalHeight;
					
					if (ballX > GameState.leftPostX && ballX < GameState.rightPostX) {
						if (GameState.ball.getHeight() < GameState.crossbarHeight - barMargin) {
						logDebug("****************");
						logDebug("*** GOAL !!! ***");
						logDebug("****************");
						
						goalPending=true;
						logDebug("GOAL!");

						if (soundEffectsLoaded) {
							crowdChant1Sound.stop();
							crowdChant2Sound.stop();
							crowdChant3Sound.stop();
							
							if (!GameState.inShootout) {
								crowdGoalSound.play();
							}else {
								applauseSound.play();
							}
						}
						
						// Are we currently in the process of playing a penalty shoot out?
						if (GameState.inShootout) {
							GameState.shootoutKickScored = true;
						}else {
							// activeTeam2 becomes the team that conceded, which restarts. Which
							// team that is depends on the end and on isSecondPeriod.
							if (ballY < 190) {
								if (GameState.isSecondPeriod) {
									activeTeam2 = 1;
								}else {
									activeTeam2 = 0;
								}
							}else if (!GameState.isSecondPeriod) {
								activeTeam2 = 1;
							}else {
								activeTeam2 = 0;
							}
									
							int scoringTeam = (activeTeam2 == 0) ? 1 : 0;
							String scorerName = "";
							highlightSlot = -1;
							
							// A deflected ball credits ballHolderPlayer, otherwise pressedPlayer. If
							// that player's team is not the scoring team, the goal is an own goal
							// and commentaryPlaying suppresses the celebration.
							if (GameState.ball.isActive()) {
								if (scoringTeam != GameState.ballHolderTeam) {
									scorerName = GameState.match.teams[activeTeam2].getPlayer(GameState.ballHolderPlayer).getPlayerName() + " og";
									commentaryPlaying = true;
								}else {
									scorerName = GameState.match.teams[scoringTeam].getPlayer(GameState.ballHolderPlayer).getPlayerName();
									commentaryPlaying = false;
								}
								
								highlightSlot = GameState.ballHolderPlayer;
							}else {
								if (scoringTeam != GameState.pressedTeam) {
									scorerName = GameState.match.teams[activeTeam2].getPlayer(GameState.pressedPlayer).getPlayerName() + " og";
									commentaryPlaying = true;
								}else {
									scorerName = GameState.match.teams[scoringTeam].getPlayer(GameState.pressedPlayer).getPlayerName();
									commentaryPlaying = false;
								}
								
								highlightSlot = GameState.pressedPlayer;
							}
							
							// Increment the score
							GameState.match.recordGoal(scoringTeam);
							
							GameState.match.recordScorer(scoringTeam, highlightSlot, scorerName, "" + GameState.minutes);
							
							int totGoals = GameState.match.getGoalCount(scoringTeam, highlightSlot);
								
							String banner = "";
							String goalDescription = commentaryPhrases[getLanguageCode()][MathHelper.randomInt(commentaryPhrases[getLanguageCode()].length-1)];
							String goalTypeName = goalChants[getLanguageCode()][MathHelper.randomInt(goalChants[getLanguageCode()].length - 1)];
									
							//Default Goal Banner
							if (totGoals == 1)
								banner = goalDescription + goalTypeName;
			
							if (GameState.goalType == 2)
								banner = goalDescription + " Free Kick!";
			
							else if (GameState.goalType == 4)
								banner = goalDescription + " Header!";
			
							else if (GameState.goalType == 5)
							     	banner = goalDescription + " Sliding Goal!";
							    
							else if (GameState.goalType == 6)
							     	banner = goalDescription + " Overhead Kick!!";
	
							//Extended names, after n goals
							if (totGoals == 2)
								banner = goalDescription + " 2nd Goal!";
			
							else if (totGoals == 3)
							    	banner = "Hatrick Hero!!";
			
							else if (totGoals == 6)
							    	banner = "Goal Scoring Superstar Hero!!";
			
							else if (totGoals > 1)
					     		    banner = goalDescription + " " + totGoals + "th Goal!";

							if (!commentaryPlaying) {
							    Player p = GameState.players[scoringTeam][highlightSlot];

							    if (!p.isFallen() && !p.isCelebrating() && !p.isOverheadKicking()) {
								    if (p.isMoving()) {
										p.setTargetX((int) p.getPosX());
										p.setTargetY((int) p.getPosY()); 
										p.stopMoving();
								    }
								    p.startSomersault();
							    }
			
							    // Display goal banner
							    GameState.players[scoringTeam][highlightSlot].setMessage(banner, 1);
			
							    this.aiChasing = false;
			
							    startAutoScrollToPlayer(scoringTeam, highlightSlot, 25);
							}
			
							pitchArea.startGoalAnimation (scoringTeam);
							GoldenBalls.goalScored (scoringTeam);
							logInfo(
							GameState.match.teams[0].getTeamName() +
								" " + GameState.match.goals[0] +
								"-" + GameState.match.goals[1] + " " +
								GameState.match.teams[1].getTeamName());
							logInfo("Goal Scored by " + scorerName + " (#" + highlightSlot + ")");
						}
					}
					else if (GameState.ball.getHeight() <= GameState.crossbarHeight + barMargin / 2 && GameState.ball.getHeight() >= GameState.crossbarHeight - barMargin / 2) {
			logDebug("********************");
			logDebug("*** HIT THE BAR! ***");
			logDebug("********************");
			
			double rmin=Math.rint((double) GameState.crossbarHeight - barMargin / 2);
			double rmax=GameState.crossbarHeight + barMargin / 2;
			
			
			logDebug("HIT THE BAR (at height=" + GameState.ball.getHeight() + " where bar height=" + GameState.crossbarHeight + ", " + rmin + " -> " + rmax + ")" );
			
		    // After a bar hit the ball is put one unit back inside its goal line and play
		    // continues without a stoppage.
		    if (ballY < GameState.pitchCentreY) {
		    	GameState.ball.setY(191.0);
		    } else {
		    	GameState.ball.setY(GameState.pitchImageHeight - 190 - 1);
		    }
	
		    releaseBall();
		    if (soundEffectsLoaded) crossbarSound.play();

		    if (soundEffectsLoaded) nearMissSound.play();

		    ballOutOfPlay = false;
	
		    GameState.match.stats.shotsOffTarget[GameState.pressedTeam]++;
		    GoldenBalls.addEvent(GameState.pressedTeam, 6);
		}else {
			if (GameState.ball.getHeight() <= GameState.crossbarHeight + 25) {
				logDebug("**************************");
				logDebug("*** JUST OVER THE BAR! ***");
				logDebug("**************************");
	
				logDebug("JUST OVER THE BAR!");
	
				if (soundEffectsLoaded)
					nearMissSound.play();
			}else {
				logDebug("***************************");
				logDebug("*** MILES OVER THE BAR! ***");
				logDebug("***************************");
	
				logDebug("MILES OVER THE BAR!");
			}            
									
			chooseRestartKick();
						
			// Shots that go out for a corner are not counted as off target.
			if (!cornerFlag) {
				GameState.match.stats.shotsOffTarget[activeTeam2 == 0 ? 1 : 0]++;
			}
		}
				    }
					else {
					// A post hit is any crossing within 5 units either side of a post's X.
					if ((ballX > GameState.leftPostX - 5.0 && ballX < GameState.leftPostX + 5.0) || (ballX > GameState.rightPostX - 5.0 && ballX < GameState.rightPostX + 5.0)) {
				        logDebug("*********************");
				        logDebug("*** HIT THE POST! ***");
				        logDebug("*********************");
	                        
				        logDebug("HIT THE POST!");						
	                        
				        double angleOfBall;
	                        
				        angleOfBall = Math.toDegrees(GameState.ball.getAngle());
	                        
				        logDebug("Angle of shot when hit the post: " + angleOfBall);
	                        
				        if (ballY < GameState.pitchCentreY) {
				        	// Shots arriving between 135° and 225° at the top end, or within 45°
				        	// of 0° at the bottom, rebound along Y. Others are pushed 6 units
				        	// sideways off the post.
				        	if (angleOfBall >= 135 && angleOfBall <= 225) {
				        		GameState.ball.setY(191.0);
				        		GameState.ball.deflect(1, -1, 0.5);
				        	}else {
				        		if (ballX < GameState.pitchCentreX) {
				        			if (ballX > GameState.leftPostX - 5.0 && ballX < GameState.leftPostX) {
				        				GameState.ball.setX(GameState.leftPostX - 5.0 - 1.0);
				        			}else {
				        				GameState.ball.setX(GameState.leftPostX + 5.0 + 1.0);
				        			}
				        		}else {
				        			if (ballX > GameState.rightPostX - 5.0 && ballX < GameState.rightPostX) {
				        				GameState.ball.setX(GameState.rightPostX - 5.0 - 1.0);
				        			}else {
				        				GameState.ball.setX(GameState.rightPostX + 5.0 + 1.0);
				        			}
				        		}
	                                
				        		GameState.ball.deflect(-1, 1, 0.5);
				        	}
				        }else {
				        	if ((angleOfBall >= 0 && angleOfBall <= 45) || (angleOfBall >= 315 && angleOfBall <= 360)) {
				        		GameState.ball.setY(GameState.pitchImageHeight - 190 - 1);
				        		GameState.ball.deflect(1, -1, 0.5);
				        	}else {
				        		if (ballX < GameState.pitchCentreX) {
				        			if (ballX > GameState.leftPostX - 5.0 && ballX < GameState.leftPostX) {
				        				GameState.ball.setX(GameState.leftPostX - 5.0 - 1.0);
				        			}else {
				        				GameState.ball.setX(GameState.leftPostX + 5.0 + 1.0);
				        			}
				        		}else {
				        			if (ballX > GameState.rightPostX - 5.0 && ballX < GameState.rightPostX) {
				        				GameState.ball.setX(GameState.rightPostX - 5.0 - 1.0);
				        			}else {
				        				GameState.ball.setX(GameState.rightPostX + 5.0 + 1.0);
				        			}
				        		}
	                                
				        		GameState.ball.deflect(-1, 1, 0.5);
				        	}
				        }
	                        
				        if (soundEffectsLoaded)
				        	crossbarSound.play();

				        if (soundEffectsLoaded)
				        	nearMissSound.play();

				        ballOutOfPlay = false;
	                        
				        GameState.match.stats.shotsOffTarget[GameState.pressedTeam]++;
				        GoldenBalls.addEvent(GameState.pressedTeam, 5);
					}
					else { 
						// This records the side for the corner logic in case 5.
						if (ballX < GameState.pitchCentreX) {
				        	ballSideX=3;
				        }else {
				        	ballSideX=4;
				        }                                

		    	if (ballX > GameState.leftPostX - 30 && ballX < GameState.rightPostX + 30) {
					logDebug("JUST WIDE");

					if (soundEffectsLoaded) nearMissSound.play();
				}

				chooseRestartKick();

				if (cornerFlag) {
					GameState.match.stats.corners[activeTeam2]++;
				}else if (!GameState.ball.isActive()) {
					GameState.match.stats.shotsOffTarget[activeTeam2 == 0 ? 1 : 0]++;
				}
					}
					}
				    
		    // The selection is cleared and the whistle blown at every stoppage except shootout kicks.
		    if (ballOutOfPlay && !GameState.inShootout)
		    {
	resetSelectedPlayer();                    
	if (soundEffectsLoaded) shortWhistleSound.play();
	}
	
}
				}
			
			if(ballOutOfPlay && ballInGoal) {
				if(!GameState.inShootout){
					organiseSetPiece();
			}else {
				resolvePenaltyKick();
			}
				
				ballOutOfPlay = false;
				ballInGoal = false;
}

					updateAutoScroll();

					Frame frame;
					if (setPieceActive && !ballReleased && !GameState.inShootout && setPieceType != 4) {
				    	frame = pitchArea.buildFrame(true);
					}else if ((setPieceActive && !setPieceTaken && ballReleased) || (setPieceActive && !setPieceTaken && setPieceType == 4)){
						boolean isHomeTeam = GameState.match.controllerTypes[activeTeam2] == 1;
						
						if (setPieceType != 4 && setPieceType != 2) {
							frame = pitchArea.buildFrame (isHomeTeam, aimAngle, false, true);
						}else {
							frame = pitchArea.buildFrame (isHomeTeam, aimAngle, false, false);
						}
					}else {
						frame = pitchArea.buildFrame (false);
					}

					// Frames are recorded for replay only during open play, a keeper-busy type 4
					// kick, or while the ball is out before the restart.
					if (!ballOutOfPlay && !setPieceActive || (!ballOutOfPlay && setPieceActive && setPieceType == 4 && GameState.players[activeTeam2][0].isBusy()) || (ballOutOfPlay && !ballInGoal)) {
						if (frame != null) { 
							frame.setFrameNumber(frameIndex);
							frameRecorder.add(frame);
							frameIndex++;
						}

						aiEnabled = false;
					}else {
						// When a released set piece is waiting, the current frame is stored 20
						// times to show a pause in replays. aiEnabled makes this happen once per
						// pause.
						if (!aiEnabled && setPieceActive && !setPieceTaken && ballReleased) {
							int lengthOfPause = 20;
						for (int i = 0; i < lengthOfPause; i++) {
							frame.setFrameNumber(frameIndex);
							frameRecorder.add(frame);
								frameIndex++;
								}

						logDebug("**************************");
						logDebug("*** DUMMY FRAMES ADDED ***");
						logDebug("**************************");

						aiEnabled = true;
		 			}
	
	}

	frameEndNanos = System.nanoTime();
	// Frames are paced to a 20 ms target. The elapsed time is measured from lastUpdateTime, taken
	// at the top of the frame. For example, 14 ms of work leaves 6 ms of sleep. Work over 20 ms
	// clamps the sleep to 0 rather than going negative.
	frameMillis = (frameEndNanos-lastUpdateTime) / 1000000;
	frameSleepMillis = 20 - frameMillis;
	if (frameSleepMillis < 0) {
		frameSleepMillis = 0;
	}
	
	sleepQuietly(frameSleepMillis);
	
	
	updateFrameStats ((System.nanoTime()-lastUpdateTime)/1000000);
	updateCrowdAndCamera();
	
	if (!ballOutOfPlay && !setPieceActive && !GameState.inShootout) {
		// The match clock always advances by 20,000,000 ns (20 ms) per live frame, whatever the
		// frame really took. It only runs while the ball is in play, no set piece is active and no
		// shootout is under way.
		GameState.tickMatchClock(20000000L);

		int goalSide;
		// Once a period's time is up, isStoppage holds the period open. ballHalfAtTimeUp records
		// which half the ball was in (0 is above pitchCentreY). The period only ends, by setting
		// isPeriodOver, after the ball crosses into the other half. It can also end during a
		// type 1, 3 or 4 set piece.
		if (GameState.isStoppage && !GameState.isPeriodOver) {
			if ((int) GameState.ball.getY() < GameState.pitchCentreY) {
				goalSide = 0;
			}else {
				goalSide = 1;
			}

			if (goalSide != GameState.ballHalfAtTimeUp) {
				GameState.isPeriodOver = true;
			}
		}

		// If this is the first half
		if (!GameState.isSecondPeriod) {
			// inExtraTime is set on entering extra time, so the first period ends at 45 minutes
			// normally and at 105 in extra time.
			if ((!GameState.inExtraTime && GameState.minutes >= 45) || 
					(GameState.inExtraTime && GameState.minutes >= 105)) {
				if (!GameState.isStoppage) {
					GameState.isStoppage = true;
					GameState.ballHalfAtTimeUp = ((int) GameState.ball.getY() < GameState.pitchCentreY) ? 0 : 1;
				} else if (GameState.isPeriodOver) {
						// The clock is clamped back to the exact boundary (45 or 105) so the time
						// run on while waiting is not shown.
						GameState.setMatchClock((!GameState.inExtraTime && GameState.minutes >= 45) ? 45L : 105L);
						
						if(GameState.inExtraTime) {	
							//Show message - end of the first period of extra time
							if (soundEffectsLoaded) {
								halfTimeSound.play();
							}
							
							pitchArea.showGameMessage(getString("end_of_period_1"));	
							GameState.match.formations[0].mirrorTargetQuadrants();
							GameState.match.formations[1].mirrorTargetQuadrants();
								
							GameState.isSecondPeriod = true;
							playCutScene(2500L);
							prepareKickoff(1);
						}	else {
							//Show message - halftime
							pitchArea.showGameMessage(getString ("half_time"));	
							
							if (soundEffectsLoaded) {
								halfTimeSound.play();
							}

							recenterCamera();
							GameState.match.formations[0].mirrorTargetQuadrants();
							GameState.match.formations[1].mirrorTargetQuadrants();

							GameState.isSecondPeriod = true;

							System.gc();

							kickOff();
							prepareKickoff(1);
						}
				}
			}
		}else {
			if((!GameState.inExtraTime && GameState.minutes >= 90) || (GameState.inExtraTime && GameState.minutes >= 120)) {
				if (!GameState.isStoppage) {
					GameState.isStoppage = true;
					GameState.ballHalfAtTimeUp = ((int) GameState.ball.getY() < GameState.pitchCentreY) ? 0 : 1;
				} else if (GameState.isPeriodOver) {													
						GameState.setMatchClock ((GameState.inExtraTime && GameState.minutes >= 120) ? 120L : 90L);	
						boolean goingExtraTime = false;
						
						// Extra time is played only if allowed and not already in it. In the
						// second leg of a two-legged tie it needs a tied aggregate and
						// awayGoals[0] equal to score[1]. Otherwise it needs a level score.
						if(!GameState.inExtraTime && GameState.match.isExtraTimeAllowed) {
							if (GameState.match.isTwoLegged && GameState.match.isSecondLeg) {
								if (GameState.match.aggregateGoals[0] == GameState.match.aggregateGoals[1] && 
										GameState.match.firstLegGoals[0] == GameState.match.goals[1]) {
									goingExtraTime = true;
								}
							}else if (GameState.match.goals[0] == GameState.match.goals[1]) {
								goingExtraTime = true;
							}
						}
						
						boolean goingShootout = false;
						if(GameState.inExtraTime && GameState.match.isShootOutAllowed) {
							if (GameState.match.isTwoLegged && GameState.match.isSecondLeg && GameState.match.aggregateGoals[0] == GameState.match.aggregateGoals[1]) {
								goingShootout = true;
							}else if (GameState.match.goals[0] == GameState.match.goals[1]) {
								goingShootout = true;
							}
						}
						
						if(goingExtraTime){
							if (soundEffectsLoaded) {
								halfTimeSound.play();
							}
		
							GameState.isSecondPeriod = false;
							GameState.isFinalWhistle = false;
							GameState.inExtraTime = true;
		
							GameState.match.formations[0].mirrorTargetQuadrants();
							GameState.match.formations[1].mirrorTargetQuadrants();
		
							pitchArea.showGameMessage(getString ("extra_time"));
							playCutScene(2500L);
							
							prepareKickoff(0);
						}else if (goingShootout) {
							//Show message - penalty shootout
							if (soundEffectsLoaded) {
								halfTimeSound.play();
							}

							pitchArea.showGameMessage(getString("penalty_shoot_out_caps"));
							playCutScene(2500L);
							resetSelectedPlayer();
							// inShootout is what the loop tests for shootout mode, so setting it
							// switches every later frame into the penalty branch.
							GameState.inShootout = true;

							GameState.shootoutKickingTeam = 0;
							GameState.shootoutKickScored = false;
							activeTeam2 = 0;
							positionPenaltyPlayers();

							setPieceActive = true;
							setPieceTaken = false;
							setPieceType = 7;
							ballReleased = false;
							
							logDebug("STARTING PENALTY SHOOT OUT");
						}else {
							pitchArea.showGameMessage(getString("full_time_caps"));
							showManOfTheMatch();
							
							// Full time leaves the loop paused on the last frame.
							GameState.isMatchOver = true;
							paused=true;
							
						}
				}
			}				
		}
}else if (GameState.isStoppage && !GameState.isPeriodOver && setPieceActive && (setPieceType == 3 || setPieceType == 4 || setPieceType == 1)) {
    			GameState.isPeriodOver = true;
    		}
			
    if (paused) {
				logDebug ("PAUSED");
					// Before anything has been recorded there is no latest frame, so the current
					// one is shown.
					if (frameRecorder.latest() == null) {
						runGameLoop(frame);
					}else {
						runGameLoop(frameRecorder.latest());
					}
				}
				
                if (highlightFlash) {
                Frame[] frames = frameRecorder.getRecentFrames();
							
							playReplay (frames, -1, null);
							
                	highlightFlash=false;
                }	
			}

			if (soundEffectsLoaded) {
				backgroundLayer.stop();
				crowdChant1Sound.stop();
				crowdChant2Sound.stop();
				crowdChant3Sound.stop();
				crowdExcitedSound.stop();
			}

			if (musicPlayer != null) {
				musicPlayer.fadeOut(20);
			}
			
			if (pitchArea.isChampionsMode()) {
				pitchArea.stopChampionsMode();
			}
			
			// The static pitch reference is released at the end of every match.
			pitchArea = null;
			
			FontRegistry.clear();

			System.gc();
		}
	}

    /**
     * Called once the match window is shown and the cursor hidden: the pitch fades in as the
     * match starts.
     */
    private void prepareMatchWindow() {
        pitchArea.startFadeIn();
    }

    public static boolean isAwayBox = true;

    private void prepareKickoff(int team) {
        this.setPieceActive = true;
        this.ballReleased = false;
        this.setPieceTaken = false;
        this.cornerPending = true;
        activeTeam2 = team;
        setPieceType = 1;
        GameState.ball.setX(GameState.pitchCentreX);
        GameState.ball.setY(GameState.pitchCentreY);
        GameState.ball.setHeight(0);
        GameState.isBallInFlight = false;
        resetSelectedPlayer();
        // first available outfield player, forwards first
        int[] order = {8, 9, 10, 6, 4, 7, 5, 3, 2, 1};
        // If all ten listed players are sent off, lastHitIndex keeps whatever it held before.
        for (int i = 0; i < order.length; i++) {
            if (!GameState.players[team][order[i]].isSentOff()) {
                lastHitIndex = order[i];
                break;
            }
        }
        // The taker lines up 25 left of the ball.
        arrangeDefenders(team, lastHitIndex, GameState.pitchCentreX - 25, GameState.pitchCentreY);
        // After a goal in stoppage time play resumes at the minute the clock stopped at (45, 90).
        if (GameState.isStoppage) GameState.setMatchClock(GameState.minutes);
        GameState.isStoppage = false;
        GameState.isPeriodOver = false;
        GameState.ballHalfAtTimeUp = -1;
        GameState.isDribbling = true;
        GameState.lastDribbleTime = GameState.matchClockNanos;
    }

    private void showManOfTheMatch() {
        if (soundEffectsLoaded) {
            halfTimeSound.play();
        }
        GameState.isFinalWhistle = true;
        int homeGoals = GameState.match.goals[0];
        int awayGoals = GameState.match.goals[1];
        // Starts at 0, so a level score with no penalty tiebreak, or with equal penalty scores,
        // counts side 0 as the winner for the cut scene.
        int winningTeam = 0;
        // In a second leg the aggregate decides first, then away goals (firstLegGoals[0] against
        // goals[1]), and only then penalty scores, where a tie goes to side 1.
        if (GameState.match.isTwoLegged && GameState.match.isSecondLeg) {
            if (GameState.match.aggregateGoals[0] == GameState.match.aggregateGoals[1]) {
                if (GameState.match.firstLegGoals[0] == GameState.match.goals[1]) {
                    if (GameState.match.penaltyScores[0] > GameState.match.penaltyScores[1]) {
                        winningTeam = 0;
                    } else {
                        winningTeam = 1;
                    }
                } else {
                    if (GameState.match.firstLegGoals[0] <= GameState.match.goals[1]) {
                        winningTeam = 1;
                    } else {
                        winningTeam = 0;
                    }
                }
            } else if (GameState.match.aggregateGoals[0] <= GameState.match.aggregateGoals[1]) {
                winningTeam = 1;
            } else {
                winningTeam = 0;
            }
        } else if (homeGoals > awayGoals) {
            winningTeam = 0;
        } else if (awayGoals > homeGoals) {
            winningTeam = 1;
        } else if (GameState.match.isKnockOut) {
            if (GameState.match.penaltyScores[0] > GameState.match.penaltyScores[1]) {
                winningTeam = 0;
            } else if (GameState.match.penaltyScores[1] > GameState.match.penaltyScores[0]) {
                winningTeam = 1;
            }
        }
        if (soundEffectsLoaded) {
            crowdStartSound.stop();
            crowdStartSound.play();
        }
        // The celebration runs only when the scores differ, inShootout is set, or a shootout has
        // finished.
        if (homeGoals != awayGoals || GameState.inShootout
                || GameState.match.isTwoLegged && GameState.match.isSecondLeg) {
            int cutSceneScored = 125;
            int format = winningTeam;
            AwesomeSoccerWorld bobs = this;
            int[][][] x = new int[2][1][11];
            int[][][] y = new int[2][1][11];
            int i;
            int j;
            int[] keyFrames = new int[1];
            keyFrames[0] = cutSceneScored;
            // Each active player's own position becomes a one-stage target, so the 125-frame hold
            // lets the return and reset animations play in place. Keepers (j 0) are not animated.
            for (i = 0; i < 2; i++) {
                for (j = 0; j < 11; j++) {
                    if (!GameState.players[i][j].isSentOff()) {
                        if (j != 0) {
                            if (i == format) {
                                GameState.players[i][j].startVictoryPose();
                                GameState.players[i][j].setDirection(0);
                            } else {
                                GameState.players[i][j].startDefeatedPose();
                            }
                        }
                        x[i][0][j] = (int) GameState.players[i][j].getPosX();
                        y[i][0][j] = (int) GameState.players[i][j].getPosY();
                    }
                }
            }
            bobs.playCutSceneSequence(1, new int[]{0}, x, y, false, false, keyFrames, true);
            for (i = 0; i < 2; i++) {
                for (j = 0; j < 11; j++) {
                    if (j != 0) {
                        if (i == format) {
                            GameState.players[i][j].endVictoryPose();
                        } else {
                            GameState.players[i][j].endDefeatedPose();
                        }
                    }
                }
            }
        }
        int cutScene = 3000;
        AwesomeSoccerWorld comp = this;
        int[][][] x = new int[2][1][11];
        int[][][] y = new int[2][1][11];
        int[] keyFrames2 = new int[1];
        keyFrames2[0] = 10;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 11; j++) {
                if (!GameState.players[i][j].isSentOff()) {
                    x[i][0][j] = (int) GameState.players[i][j].getPosX();
                    y[i][0][j] = (int) GameState.players[i][j].getPosY();
                }
            }
        }
        // moved.getX() is the side index, and getY() is the value matched against getSquadEntry(). If no
        // player matches, pX stays 0. If several match, the last one wins.
        Position moved = GameState.match.chooseManOfTheMatch();
        int pX = 0;
        for (int i = 0; i < 11; i++) {
            if (GameState.players[moved.getX()][i].getSquadEntry() == moved.getY()) {
                pX = i;
            }
        }
        GameState.players[moved.getX()][pX].setDirection(0);
        resetSelectedPlayer();
        comp.startAutoScrollToPlayer(moved.getX(), pX, 10);
        comp.playCutSceneSequence(1, new int[]{0}, x, y, false, false, keyFrames2, true);
        GameState.players[moved.getX()][pX].setMessage("Man Of The Match", 3);
        GoldenBalls.awardBall(moved.getX(), 7);
        GoldenBalls.checkMatchAchievements();
        comp.runDelayCutScene(3000, true);
        aiChasing = false;
        cutSceneLocked = false;
        cutSceneSkipped = false;
        animateCamera(-1, -1);
        if (soundEffectsLoaded) {
            backgroundLayer.startFade(75);
        }
    }

    private void resolvePenaltyKick() {
        if (GameState.shootoutKickScored) {
            // Here shootoutKickScored marks the kick as scored, which adds a point and an "O". Otherwise
            // only an "X" is logged. Either way, the kick count below rises.
            GameState.match.penaltyScores[GameState.shootoutKickingTeam]++;
            GameState.match.penaltyResults[GameState.shootoutKickingTeam] += "O";
        } else {
            GameState.match.penaltyResults[GameState.shootoutKickingTeam] += "X";
        }
        if (goalPending) {
            goalPending = false;
        }
        GameState.shootoutKicksTaken[GameState.shootoutKickingTeam]++;
        GameState.isSubstituting = false;
        GameState.substitutionCount = 0;
        boolean shootoutEnded = false;
        if (GameState.isSuddenDeath) {
            // In sudden death the result is checked only after side 1 kicks, so both sides always
            // get the same number of kicks in a round.
            if ((GameState.shootoutKickingTeam == 1) && (GameState.match.penaltyScores[0] != GameState.match.penaltyScores[1])) {
                shootoutEnded = true;
            }
        } else {
            // best score each side can still reach from the first five kicks
            int taker0 = GameState.match.penaltyScores[0] + (5 - GameState.shootoutKicksTaken[0]);
            int taker1 = GameState.match.penaltyScores[1] + (5 - GameState.shootoutKicksTaken[1]);
            if ((GameState.match.penaltyScores[0] > taker1) || (GameState.match.penaltyScores[1] > taker0)) {
                shootoutEnded = true;
            }
        }
        if (shootoutEnded) {
            pitchArea.showGameMessage(getString("full_time_caps"));
            showManOfTheMatch();
            GameState.isMatchOver = true;
            paused = true;
        } else {
            // Once both sides have taken five kicks with no winner, every later kick is judged by
            // the sudden-death rule above.
            if ((GameState.shootoutKicksTaken[0] == 5) && (GameState.shootoutKicksTaken[1] == 5)) {
                GameState.isSuddenDeath = true;
            }
            resetSelectedPlayer();
            // Sides alternate, and the next kicking side also becomes activeTeam2.
            GameState.shootoutKickingTeam = GameState.shootoutKickingTeam == 0 ? 1 : 0;
            GameState.shootoutKickScored = false;
            activeTeam2 = GameState.shootoutKickingTeam;
            positionPenaltyPlayers();
            setPieceActive = true;
            setPieceTaken = false;
            setPieceType = 7;
            ballReleased = false;
        }
    }

    private void positionPenaltyPlayers() {
        int px = GameState.pitchCentreX;
        int py = 190 + (GameState.pitchUnitY * 12);
        // The camera pans from the last ball point to the spot over 75 only when no auto-scroll is
        // already running.
        if (!aiChasing) {
            startAutoScroll(ballX, ballY, px, py, 75);
        }
        GameState.ball.reset();
        GameState.ball.setX(px);
        GameState.ball.setY(py);
        for (int team = 0; team < 2; team++) {
            for (int j = 0; j < 11; j++) {
                // Takers cycle: kick n of a side uses taker n mod that side's kick count, so the
                // first taker shoots again once the list runs out. The value is the same on every
                // pass of this loop.
                lastHitIndex = GameState.match.getSquadNumber(GameState.shootoutKickingTeam, GameState.shootoutKicksTaken[GameState.shootoutKickingTeam] % GameState.match.squadSize(GameState.shootoutKickingTeam));
                // When the taker is the keeper, j == 0 falls to the taker branch instead.
                // Otherwise the defending keeper stands on the ball's x and the kicking side's
                // keeper waits off to one side.
                if (j == 0 && lastHitIndex != 0) {
                    py = 195;
                    if (team != GameState.shootoutKickingTeam) {
                        px = GameState.pitchCentreX;
                        GameState.switchActivePlayer(team, 0);
                    } else {
                        if (team == 0) {
                            px = GameState.pitchCentreX / 2;
                        } else {
                            px = GameState.pitchCentreX + (GameState.pitchCentreX / 2);
                        }
                        py = 190 + (8 * GameState.pitchUnitY);
                    }
                } else {
                    if (team == GameState.shootoutKickingTeam && j == lastHitIndex) {
                        px = GameState.pitchCentreX;
                        // The taker lines up 25 below the ball.
                        py = 190 + (GameState.pitchUnitY * 12) + 25;
                        GameState.switchActivePlayer(team, lastHitIndex);
                    } else {
                        if (team == 0) {
                            // The other players wait in a row 30 apart at pitchCentreY. Side 0 stands
                            // left of pitchCentreX and side 1 right of it, each pushed out by
                            // pitchUnitX * 10.
                            px = GameState.pitchCentreX - (GameState.pitchUnitX * 10) - 330 + (j * 30);
                        } else {
                            px = GameState.pitchCentreX + (GameState.pitchUnitX * 10) + (j * 30);
                        }
                        py = GameState.pitchCentreY;
                    }
                }
                GameState.players[team][j].setTargetX(px);
                GameState.players[team][j].setTargetY(py);
            }
        }
    }

    private void playCutScene(long scored) {
        runDelayCutScene(scored, true);
    }

    /**
     * Runs frames until scored milliseconds of wall-clock time have passed or the scene is
     * interrupted. A frame already under way finishes, so the wait can overrun by about one frame.
     */
    private void runDelayCutScene(long scored, boolean save) {
        logDebug("Rendering Delay Cut Scene (" + scored + "ms)");
        cutSceneRunning = true;
        interrupted = false;
        long end = System.currentTimeMillis();
        long s = end;
        while (cutSceneRunning && !interrupted) {
            stepFrames(1, true, true);
            end = System.currentTimeMillis();
            if (end - s > scored) {
                cutSceneRunning = false;
            }
        }
        logDebug("...Delay Cut Scene completed!");
    }

    private void playCutSceneSequence(int format, int[] ball, int[][][] team, int[][][] own, boolean position, boolean chase, int[] p, boolean sample) {
        runCutSceneSequence(format, ball, team, own, position, chase, p, sample, true);
    }

    /**
     * Plays a scripted move of up to format stages. team and own hold target x and y as
     * [side][stage][player]. ball holds one action code per stage, and p holds the frames to wait
     * once every active player has arrived. With position set, only one stage runs and p[format -
     * 1] is held. With chase set, outfield players stay put and are released one index at a time,
     * both sides together, every 250ms, while keepers go at once. cutSceneRunning stays true while the
     * scene runs.
     */
    private void runCutSceneSequence(int format, int[] ball, int[][][] team, int[][][] own, boolean position, boolean chase, int[] p, boolean sample, boolean timer) {
        pitchArea.hidePowerBar();
        pitchArea.hideCrossingPowerBar();
        cutSceneRunning = true;
        boolean cut = false;
        interrupted = false;
        int j = 0;
        int[][] replay = new int[2][11];
        for (int i = 0; i < 2; i++) {
            for (int m = 0; m < 11; m++) {
                replay[i][m] = 0;
                if (!GameState.players[i][m].isSentOff()) {
                    if (!chase || m == 0) {
                        GameState.players[i][m].setTargetX(team[i][0][m]);
                        GameState.players[i][m].setTargetY(own[i][0][m]);
                    } else {
                        // Held targets are rounded to whole numbers because arrival below is an
                        // exact comparison of position with target.
                        GameState.players[i][m].setTargetX((int) Math.rint(GameState.players[i][m].getPosX()));
                        GameState.players[i][m].setTargetY((int) Math.rint(GameState.players[i][m].getPosY()));
                    }
                    GameState.players[i][m].setBallDistance(0);
                }
            }
        }
        logDebug("About to render cut scene...");
        int m = 0;
        int k = 0;
        long zero = System.nanoTime();
        long e = 0;
        while (!cut && !interrupted) {
            boolean skip = true;
            for (int i = 0; i < 2; i++) {
                // when chasing, release one more pair of players every 250ms
                if (chase && m < 11) {
                    if (!GameState.players[i][m].isSentOff()) {
                        e = System.nanoTime() - zero;
                    } else
                        continue;
                    if (e >= 250000000) {
                        GameState.players[0][m].setTargetX(team[0][0][m]);
                        GameState.players[0][m].setTargetY(own[0][0][m]);
                        GameState.players[1][m].setTargetX(team[1][0][m]);
                        GameState.players[1][m].setTargetY(own[1][0][m]);
                        m++;
                        zero = System.nanoTime();
                    }
                }
                for (k = 0; k < 11; k++) {
                    if (!GameState.players[i][k].isSentOff()) {
                        GameState.players[i][k].update();
                    } else
                        continue;
                    // A stage ends only on a pass where every active player sits exactly on its
                    // target. While any player is still moving, skip stays false and the loop
                    // steps one frame at a time.
                    if (GameState.players[i][k].getPosX() == GameState.players[i][k].getTargetX()) {
                        if (GameState.players[i][k].getPosY() == GameState.players[i][k].getTargetY()) {
                            if (!position) {
                                // A player who arrives early moves on to its own next stage
                                // without waiting for the others.
                                if (replay[i][k] < format - 1) {
                                    replay[i][k]++;
                                    GameState.players[i][k].setTargetX(team[i][replay[i][k]][k]);
                                    GameState.players[i][k].setTargetY(own[i][replay[i][k]][k]);
                                    skip = false;
                                } else {
                                    // Arrival actions by code: 3 faces direction 0, 4 ends a slide
                                    // and starts the return, 6 starts a dive, 5 leaves the player
                                    // as is, and any other code turns the player toward the ball.
                                    if (ball[j] == 3) {
                                        GameState.players[i][k].setDirection(0);
                                    } else {
                                        if (ball[j] == 4) {
                                            GameState.players[i][k].endCelebrationRun();
                                            GameState.players[i][k].startVictoryPose();
                                            GameState.players[i][k].setDirection(0);
                                        } else {
                                            if (ball[j] == 6) {
                                                GameState.players[i][k].endCelebrationRun();
                                                GameState.players[i][k].startKneeSlide();
                                            } else {
                                                if (ball[j] != 5) {
                                                    // atan2 gets the x difference first, so the angle is
                                                    // measured from the y axis, along the line from ball
                                                    // to player.
                                                    GameState.players[i][k].setAngle(Math.atan2(GameState.players[i][k].getPosX() - GameState.ball.getX(), GameState.players[i][k].getPosY() - GameState.ball.getY()));
                                                    GameState.players[i][k].updateDirection();
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                GameState.players[i][k].setDirection(0);
                            }
                        } else {
                            skip = false;
                        }
                    } else {
                        skip = false;
                    }
                }
            }
            long step = 1;
            // The side-wide actions for codes 1, 3 and 4 run once per stage, after everyone has
            // arrived.
            if (skip) {
                if (ball[j] == 1) {
                    for (int i = 0; i < 2; i++) {
                        for (int mm = 0; mm < 11; mm++) {
                            GameState.players[i][mm].endBoost();
                        }
                    }
                }
                if (ball[j] == 3) {
                    for (int i = 0; i < 2; i++) {
                        for (int mm = 0; mm < 11; mm++) {
                            GameState.players[i][mm].setDirection(0);
                        }
                    }
                }
                if (ball[j] == 4) {
                    for (int i = 0; i < 2; i++) {
                        for (int mm = 0; mm < 11; mm++) {
                            GameState.players[i][mm].endCelebrationRun();
                            GameState.players[i][mm].startVictoryPose();
                            GameState.players[i][mm].setDirection(0);
                        }
                    }
                }
                if (position) {
                    step = p[format - 1];
                    cut = true;
                } else {
                    step = p[j];
                    j++;
                    if (j == format) {
                        cut = true;
                    } else {
                        for (int i = 0; i < 2; i++) {
                            for (k = 0; k < 11; k++) {
                                if (!GameState.players[i][k].isSentOff()) {
                                    GameState.players[i][k].setTargetX(team[i][j][k]);
                                    GameState.players[i][k].setTargetY(own[i][j][k]);
                                }
                            }
                        }
                    }
                }
            }
            stepFrames(step, sample, timer);
        }
        logDebug("...cut scene completed!" + (interrupted ? " (but was interrupted)" : ""));
        cutSceneRunning = false;
        if (interrupted) {
            // apply every pending action and jump straight to the final positions
            for (int i = 0; i < ball.length; i++) {
                if (ball[i] == 1) {
                    for (int mm = 0; mm < 2; mm++) {
                        for (int xx = 0; xx < 11; xx++) {
                            GameState.players[mm][xx].endBoost();
                        }
                    }
                }
                if (ball[i] == 3) {
                    for (int mm = 0; mm < 2; mm++) {
                        for (int xx = 0; xx < 11; xx++) {
                            GameState.players[mm][xx].setDirection(0);
                        }
                    }
                }
                if (ball[i] == 4) {
                    for (int mm = 0; mm < 2; mm++) {
                        for (int xx = 0; xx < 11; xx++) {
                            GameState.players[mm][xx].endCelebrationRun();
                            GameState.players[mm][xx].startVictoryPose();
                            GameState.players[mm][xx].setDirection(0);
                        }
                    }
                }
            }
            for (int mm = 0; mm < 2; mm++) {
                for (int xx = 0; xx < 11; xx++) {
                    if (!GameState.players[mm][xx].isSentOff()) {
                        if (chase) {
                            GameState.players[mm][xx].setTargetX(team[mm][format - 1][xx]);
                            GameState.players[mm][xx].setTargetY(own[mm][format - 1][xx]);
                        }
                        if (GameState.players[mm][xx].getPosX() != team[mm][format - 1][xx]) {
                            GameState.players[mm][xx].setPosX(team[mm][format - 1][xx]);
                        }
                        if (GameState.players[mm][xx].getPosY() != own[mm][format - 1][xx]) {
                            GameState.players[mm][xx].setPosY(own[mm][format - 1][xx]);
                        }
                    }
                }
            }
            aiChasing = false;
            cutSceneLocked = false;
            cutSceneSkipped = false;
            centerCamera(savedX, savedY);
        }
    }

    /**
     * Runs sample frames, each lasting at least the waitTime2 budget. The work is timed and the
     * rest of the budget is slept. A frame that overruns gets no sleep and is reported at its real
     * length.
     */
    private void stepFrames(long sample, boolean layer, boolean track) {
        for (int f = 0; f < sample; f++) {
            TimerStack.startTimer();
            int waitTime2 = 20;
            if (layer && GameState.isBallInFlight) {
                // While layer and isBallInFlight are both set, the ball moves a fixed 20,000,000 ns per
                // frame rather than by real time, so slow frames also slow the ball.
                GameState.ball.update(20000000L);
                lastUpdateTime = System.nanoTime();
            }
            if (aiChasing) {
                updateAutoScroll();
            }
            // Checked before drawing, so no frame is built after an interruption.
            if (interrupted) {
                break;
            }
            pitchArea.buildFrame(track);
            long elapsedTime = TimerStack.stopTimer();
            long delay = waitTime2 - elapsedTime;
            if (delay < 0) {
                delay = 0;
            }
            sleepQuietly(delay);
            updateFrameStats(Math.max(waitTime2, elapsedTime));
        }
    }

    private void setupKickoffFormation() {
        int[][][] x = new int[2][1][11];
        int[][][] y = new int[2][1][11];
        int[] p = new int[1];
        p[0] = 50;
        int px = 0;
        int py = 0;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 11; j++) {
                if (!GameState.players[i][j].isSentOff()) {
                    // start off the pitch and walk out in a line
                    if (i == 0) {
                        px = -150;
                        py = GameState.pitchCentreY - 10;
                        GameState.players[i][j].setPosX(px);
                        GameState.players[i][j].setPosY(py);
                    } else {
                        px = -150;
                        py = GameState.pitchCentreY + 50;
                        GameState.players[i][j].setPosX(px);
                        GameState.players[i][j].setPosY(py);
                    }
                    // Targets form a line along x, 60 * zoomLevel apart, running left from
                    // pitchImageWidth / 4 + 100. At zoom 1.0, player 10 stands 600 left of player 0.
                    px = GameState.pitchImageWidth / 4 + 100;
                    px -= j * (int) (60 * GameState.zoomLevel);
                    x[i][0][j] = px;
                    if (i == 0) {
                        y[i][0][j] = GameState.pitchCentreY - 10;
                    } else {
                        y[i][0][j] = GameState.pitchCentreY + 50;
                    }
                }
            }
        }
        GameState.ball.setX(GameState.pitchCentreX);
        GameState.ball.setY(GameState.pitchCentreY);
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 11; j++) {
                GameState.players[i][j].startBoost();
            }
        }
        if (soundEffectsLoaded) {
            crowdStartSound.play();
        }
        startAutoScroll(0, GameState.pitchCentreY, GameState.pitchCentreX, GameState.pitchCentreY, 300);
        int[] m1arr = new int[1];
        m1arr[0] = 1;
        // With position and chase both set, this runs one stage, releases players in pairs every
        // 250ms and holds 50 frames after arrival. Action 1 then ends the boosts started above.
        // With sample false, the ball is not advanced during the walk-out.
        playCutSceneSequence(1, m1arr, x, y, true, true, p, false);
    }


	/** kick off drawing the new animation for everyone kicking off to centre spot */
	private void kickOff() {
		// Make sure the current players aren't already sent off
		int[][][] xvalues = new int[2][2][11];
		int[][][] yvalues = new int[2][2][11];
		// Setup the Xvalues and Yvalues for the removal of old players
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				if (!GameState.players[team][inc].isSentOff()) {
					// Unscored players start off the pitch at x=-150. Team 0 starts 50 below
					// pitchCentreY and team 1 starts 10 above it.
					GameState.players[team][inc].setPosX(-150.0);
					if (team == 0) {
						GameState.players[team][inc].setPosY((double) (GameState.pitchCentreY + 50));
					}
					else {
						GameState.players[team][inc].setPosY((double) (GameState.pitchCentreY - 10));
					}
					xvalues[team][0][inc] = 125;
					if (team == 0) {
						yvalues[team][0][inc] = GameState.pitchCentreY + 50;
					}
					else {
						yvalues[team][0][inc] = GameState.pitchCentreY - 10;
					}
					// Generate their new slots
					Point newpos;
					int randomPositioning;
					// Exactly one team runs up the pitch: team 0 in the second period, team 1 otherwise.
					// The kick-off team below follows the same replay flag.
					boolean goingUp = (team == 0 && GameState.isSecondPeriod) || (team == 1 && !GameState.isSecondPeriod);
					newpos = GameState.match.formations[team].toScreenPoint(inc,
							GameState.pitchCentreX, GameState.pitchCentreY, GameState.playAreaWidth, GameState.playAreaHeight);
					if (team == 0) {
						// One random offset of 0..49 is added for team 0 and subtracted for team
						// 1. It is applied to both x and y, so the shift is diagonal. Slot
						// (100,200) with offset 30 on team 0 gives (255,420).
						randomPositioning = 0 + (int) (50 * Math.random());
					}
					else {
						randomPositioning = 0 - (int) (50 * Math.random());
					}
					xvalues[team][1][inc] = (int) (newpos.getX()) + 125 + randomPositioning;
					yvalues[team][1][inc] = (int) (newpos.getY()) + 190 + randomPositioning;
					if (goingUp) {
						// Fix their Y value to be above pitchCentreY
						if (yvalues[team][1][inc] < GameState.pitchCentreY) {
							yvalues[team][1][inc] = GameState.pitchCentreY + 20;
						}
					}
					else {
						// Fix their Y value to be below pitchCentreY
						if (yvalues[team][1][inc] > GameState.pitchCentreY) {
							yvalues[team][1][inc] = GameState.pitchCentreY - 20;
						}
					}
					// Make sure they don't clip the pitch bounds
					int newX = xvalues[team][1][inc];
					int newY = yvalues[team][1][inc];
					Point2D point;
					point = new Point2D.Double(newX, newY);
					// Keep moving the point while it lies inside the bounds
					boolean isInside = GameState.topPenaltyArea.contains(point);
					// This walks the slot point in 10 px steps along y until it lies outside
					// topPenaltyArea, then pushes it 25 px further. For example, if bounds end at
					// y=340 going up, a start at 300 stops at 350 and ends at 375. A point that
					// starts outside only gets the 25 px.
					while (isInside) {
						if (isInside) {
							if (goingUp) {
								newY += 10;
							}
							else {
								newY -= 10;
							}
						}
						// Test the next point
						point = new Point2D.Double(newX, newY);
						isInside = GameState.topPenaltyArea.contains(point);
					}
					// Fix X positioning
					xvalues[team][1][inc] = newX;
					if (goingUp) {
						yvalues[team][1][inc] = newY + 25;
					}
					else {
						yvalues[team][1][inc] = newY - 25;
					}
				}
			}
		}
		// Find which teams kick-off ball to set up
		int teamX = 0;
		if (GameState.isSecondPeriod) {
			teamX = 1;
		}
		else {
			teamX = 0;
		}
		int count = 0, count1 = 0;
		// Find the two players with the slots, in order
		int[] order = {8, 9, 10, 6, 4, 7, 5, 3, 2, 1};
		// count and count1 stay 0 if no unscored player is found. count1 is always different from
		// count when one is found.
		for (int inc = 0; inc < order.length; inc++) {
			if (!GameState.players[teamX][order[inc]].isSentOff()) {
				count = order[inc];
				break;
			}
		}
		int[] order1 = {8, 9, 10, 6, 4, 7, 5, 3, 2, 1};
		for (int inc = 0; inc < order1.length; inc++) {
			if (!GameState.players[teamX][order1[inc]].isSentOff() && order1[inc] != count) {
				count1 = order1[inc];
				break;
			}
		}
		// Set their slots in
		xvalues[teamX][1][count] = GameState.pitchCentreX - 25;
		yvalues[teamX][1][count] = GameState.pitchCentreY;
		xvalues[teamX][1][count1] = GameState.pitchCentreX + 150;
		yvalues[teamX][1][count1] = GameState.pitchCentreY;
		/** Reset the ball position for use in autoscroll */
		GameState.ball.setX(GameState.pitchCentreX);
		GameState.ball.setY(GameState.pitchCentreY);
		// Setup the boost for all players
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				GameState.players[team][inc].startBoost();
			}
		}
		// Start the SoundClip of this ball kicking off
		if (soundEffectsLoaded) {
			crowdStartSound.play();
		}
		// Make the ball next autoscroll over to here
		startAutoScroll(0, GameState.pitchCentreY, GameState.pitchCentreX, GameState.pitchCentreY, 300);
		// Counts the targets each player has reached
		int[][] stopped = new int[2][11];
		// Make sure the powerbar and crossing bar are off
		pitchArea.hidePowerBar();
		pitchArea.hideCrossingPowerBar();
		// Shooting is allowed only while the kick-off animation runs.
		cutSceneRunning = true;
		boolean complete = false;
		interrupted = false;
		// Setup the players not returning
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				stopped[team][inc] = 0;
				// Targets start at the current rounded position, so players whose slot has not
				// been released yet stand still.
				GameState.players[team][inc].setTargetX((int) Math.rint(GameState.players[team][inc].getPosX()));
				GameState.players[team][inc].setTargetY((int) Math.rint(GameState.players[team][inc].getPosY()));
				GameState.players[team][inc].setBallDistance(0);
			}
		}
		int pos = 0;
		// One slot index per team is released every 250 ms (250,000,000 ns), so releasing all 11
		// slots takes at least 2.75 s.
		long lastTime2 = System.nanoTime();
		while (!complete && !interrupted) {
			complete = true;
			long difference = System.nanoTime() - lastTime2;
			if (pos < 11 && difference >= 250000000) {
				// Send them all back
				GameState.players[0][pos].setTargetX(xvalues[0][0][pos]);
				GameState.players[0][pos].setTargetY(yvalues[0][0][pos]);
				GameState.players[1][pos].setTargetX(xvalues[1][0][pos]);
				GameState.players[1][pos].setTargetY(yvalues[1][0][pos]);
				pos++;
				lastTime2 = System.nanoTime();
			}
			// Before the first release nobody is moving, so this keeps the loop from ending on its
			// first pass.
			if (pos == 0) {
				complete = false;
			}
			for (int team = 0; team < 2; team++) {
				for (int inc = 0; inc < 11; inc++) {
					Player player = GameState.players[team][inc];
					if (!player.isSentOff() && inc < pos) {
						player.update();
						if (player.getPosX() != player.getTargetX() || player.getPosY() != player.getTargetY()) {
							complete = false;
						}
						else {
							// The first arrival switches the player to his stage 1 target. A later
							// arrival only turns him to face the ball.
							if (stopped[team][inc] <= 0) {
								stopped[team][inc]++;
								int target = stopped[team][inc];
								player.setTargetX(xvalues[team][target][inc]);
								player.setTargetY(yvalues[team][target][inc]);
								complete = false;
							}
							else {
								// atan2 takes x first here, so the angle is measured from the y
								// axis.
								player.setAngle(Math.atan2(player.getPosX() - GameState.ball.getX(), player.getPosY() - GameState.ball.getY()));
								player.updateDirection();
							}
						}
					}
				}
			}
			// interrupted can only become true during this frame step, which ends the loop early.
			stepFrames(1L, false, true);
		}
		cutSceneRunning = false;
		// If the animation was interuppted, we need to set everyone back to where they should be
		if (interrupted) {
			for (int team = 0; team < 2; team++) {
				for (int inc = 0; inc < 11; inc++) {
					if (!GameState.players[team][inc].isSentOff()) {
						GameState.players[team][inc].setTargetX(xvalues[team][1][inc]);
						GameState.players[team][inc].setTargetY(yvalues[team][1][inc]);
						if (GameState.players[team][inc].getPosX() != xvalues[team][1][inc]) {
							GameState.players[team][inc].setPosX((double) xvalues[team][1][inc]);
						}
						if (GameState.players[team][inc].getPosY() != yvalues[team][1][inc]) {
							GameState.players[team][inc].setPosY((double) yvalues[team][1][inc]);
						}
						GameState.players[team][inc].endBoost();
					}
				}
			}
			aiChasing = false;
			cutSceneLocked = false;
			cutSceneSkipped = false;
			centerCamera(savedX, savedY);
		}
	}

	private void focusPlayer(int targetTeam, int targetSlot, int offsetX, int offsetY) {
		GameState.players[targetTeam][targetSlot].startBoost();
		boolean complete = false;
		// Make sure the current players aren't already sent off
		int[][][] xvalues = new int[2][1][11];
		int[][][] yvalues = new int[2][1][11];
		int[] delays = {50};
		// Setup the Xvalues and Yvalues for the removal of old players
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				if (!GameState.players[team][inc].isSentOff()) {
					if (team == targetTeam && inc == targetSlot) {
						// Only the chosen player walks to the offset point. Everyone else gets his
						// current position truncated to int, so he stays put.
						xvalues[team][0][inc] = offsetX;
						yvalues[team][0][inc] = offsetY;
						if (!complete) {
							complete = true;
						}
					}
					else {
						xvalues[team][0][inc] = (int) GameState.players[team][inc].getPosX();
						yvalues[team][0][inc] = (int) GameState.players[team][inc].getPosY();
					}
				}
			}
		}
		// Scroll the camera over to the player's target
		startAutoScroll(ballX, ballY, offsetX, offsetY, 75);
		// Play the cut-scene
		playCutSceneSequence(1, new int[]{2}, xvalues, yvalues, true, false, delays, true);
		// End the boost for the player
		GameState.players[targetTeam][targetSlot].endBoost();
	}

	/** This function is a cutscene to follow all the players of the same team as a selected player from AI team array */
	private void followMatchingPlayers(int targetTeam, TeamInfo[] t) {
		// Make sure the current players aren't already sent off
		int[][][] xvalues = new int[2][2][11];
		int[][][] yvalues = new int[2][2][11];
		int[] delays = {0, 10};
		boolean found = false;
		int resetTeam = -1;
		int resetSlot = -1;
		// Setup the Xvalues and Yvalues for the removal of old players
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				if (!GameState.players[team][inc].isSentOff()) {
					xvalues[team][0][inc] = (int) GameState.players[team][inc].getPosX();
					yvalues[team][0][inc] = (int) GameState.players[team][inc].getPosY();
				}
			}
		}
		// Fill out team 1 with scrolled off players
		for (int inc = 0; inc < 11; inc++) {
			int count = 0;
			// A player matches when his getSquadEntry equals some entry's getNumber. The break ensures
			// each slot is set once, by its first match.
			while (count < t.length) {
				int checkValue = t[count].getNumber();
				if (GameState.players[targetTeam][inc].getSquadEntry() != checkValue) {
					count++;
					continue;
				}
				if (!found) {
					found = true;
					// At least one player must match. Otherwise resetTeam and resetSlot stay -1
					// and the position lookup below throws.
					resetTeam = GameState.selectedTeam;
					resetSlot = inc;
				}
				// Get the left corner coordinate
				xvalues[targetTeam][0][inc] = 150;
				if (targetTeam == 0) {
					yvalues[targetTeam][0][inc] = GameState.pitchCentreY - 10;
				}
				else {
					yvalues[targetTeam][0][inc] = GameState.pitchCentreY + 50;
				}
				break;
			}
		}
		// Stage 1 defaults to the current position for everyone. The next loop overrides only the
		// matching players.
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				if (!GameState.players[team][inc].isSentOff()) {
					xvalues[team][1][inc] = (int) GameState.players[team][inc].getPosX();
					yvalues[team][1][inc] = (int) GameState.players[team][inc].getPosY();
				}
			}
		}
		// Then send the matching players off the pitch
		for (int inc = 0; inc < 11; inc++) {
			int count = 0;
			while (count < t.length) {
				int checkValue = t[count].getNumber();
				if (GameState.players[targetTeam][inc].getSquadEntry() != checkValue) {
					count++;
					continue;
				}
				xvalues[targetTeam][1][inc] = -250;
				if (targetTeam == 0) {
					yvalues[targetTeam][1][inc] = GameState.pitchCentreY - 10;
				}
				else {
					yvalues[targetTeam][1][inc] = GameState.pitchCentreY + 50;
				}
				break;
			}
		}
		// Start autoscroll at the start
		aiChasing = false;
		if (!aiChasing) {
			aiChasing = true;
			cutSceneLocked = true;
			cutSceneSkipped = false;
			followTeam = resetTeam;
			awayCards = resetSlot;
			followTargetX = (int) (GameState.players[resetTeam][resetSlot].getPosX());
			// followTargetY holds the followed player's y position.
			followTargetY = (int) (GameState.players[resetTeam][resetSlot].getPosY());
			logDebug("Starting AutoScroll Follow Player...");
		}
		playCutSceneSequence(2, new int[]{0, 0}, xvalues, yvalues, false, false, delays, true);
	}

	/** This function is a cutscene to follow all the players of the same team as a selected player from AI team array */
	private void scrollToMatchingPlayers(int targetTeam, TeamInfo[] t) {
		// Make sure the current players aren't already sent off
		int[][][] xvalues = new int[2][2][11];
		int[][][] yvalues = new int[2][2][11];
		int[] delays = {0, 10};
		// Get the current player worldX, worldY coordinate
		int currentWorldX = ballX, currentWorldY = ballY, targetWorldX = ballX, targetWorldY = ballY;
		boolean foundCurrent = false, foundTarget = false;
		// Setup the Xvalues and Yvalues for the removal of old players
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				if (!GameState.players[team][inc].isSentOff()) {
					xvalues[team][0][inc] = (int) GameState.players[team][inc].getPosX();
					yvalues[team][0][inc] = (int) GameState.players[team][inc].getPosY();
				}
			}
		}
		// Fill out team 1 with scrolled off players
		for (int inc = 0; inc < 11; inc++) {
			int count = 0;
			while (count < t.length) {
				// Here players are matched on getCount rather than getNumber.
				int checkValue = t[count].getCount();
				if (GameState.players[targetTeam][inc].getSquadEntry() != checkValue) {
					count++;
					continue;
				}
				if (!foundCurrent) {
					currentWorldX = (int) GameState.players[targetTeam][inc].getPosX();
					currentWorldY = (int) GameState.players[targetTeam][inc].getPosY();
					foundCurrent = true;
				}
				// Get the left corner coordinate
				xvalues[targetTeam][0][inc] = 150;
				// This uses the team 1 touchline y for either team.
				yvalues[targetTeam][0][inc] = GameState.pitchCentreY - 10;
				break;
			}
		}
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				if (!GameState.players[team][inc].isSentOff()) {
					xvalues[team][1][inc] = (int) GameState.players[team][inc].getPosX();
					yvalues[team][1][inc] = (int) GameState.players[team][inc].getPosY();
				}
			}
		}
		// Send the matching players to their formation slots around the ball
		for (int inc = 0; inc < 11; inc++) {
			int count = 0;
			while (count < t.length) {
				int checkValue = t[count].getCount();
				if (GameState.players[targetTeam][inc].getSquadEntry() != checkValue) {
					count++;
					continue;
				}
				// Subtracting 125 and 190 mirrors the +125/+190 that kickOff adds to slotPosition
				// results, so slots are laid out around the ball.
				Point position = GameState.match.formations[targetTeam].toScreenPoint(inc, (int) GameState.ball.getX() - 125, (int) GameState.ball.getY() - 190, GameState.playAreaWidth, GameState.playAreaHeight);
				if (!foundTarget) {
					targetWorldX = position.x;
					targetWorldY = position.y;
					foundTarget = true;
				}
				xvalues[targetTeam][1][inc] = position.x;
				yvalues[targetTeam][1][inc] = position.y;
				break;
			}
		}
		// Start autoscroll at the start of selected team
		centerCamera(currentWorldX, currentWorldY);
		// Scroll over to where the first matching player ends up
		aiChasing = false;
		startAutoScroll(currentWorldX, currentWorldY, targetWorldX, targetWorldY, 200);
		playCutSceneSequence(2, new int[]{0, 0}, xvalues, yvalues, false, false, delays, true);
		aiChasing = false;
		cutSceneLocked = false;
	}

	/** This is a cutstart action to re-center the camera */
	private void recenterCamera() {
		animateCamera(-1, -1);
	}

	/** This is a cutstart action to re-center the camera */
	private void animateCamera(int targetTeam, int targetSlot) {
		// Make sure the current players aren't already sent off
		boolean getTeam = (targetTeam != -1 && targetSlot == -1);
		boolean getSlot = (targetSlot != -1);
		int[][][] xvalues = new int[2][2][11];
		int[][][] yvalues = new int[2][2][11];
		int[] delays = {0, 10};
		// Setup the Xvalues and Yvalues for the removal of old players
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				if (!GameState.players[team][inc].isSentOff()) {
					// When a whole team is chosen, only that team moves
					if (!getTeam || team == targetTeam) {
						// Without a chosen player everyone walks off, otherwise only he does
						if (!getSlot || (team == targetTeam && inc == targetSlot)) {
							xvalues[team][0][inc] = 150;
							if (team == 0) {
								yvalues[team][0][inc] = GameState.pitchCentreY - 10;
							}
							else {
								yvalues[team][0][inc] = GameState.pitchCentreY + 50;
							}
						}
						else {
							// Stay in position by setting values same
							xvalues[team][0][inc] = (int) GameState.players[team][inc].getPosX();
							yvalues[team][0][inc] = (int) GameState.players[team][inc].getPosY();
						}
					}
				}
			}
		}
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				if (!GameState.players[team][inc].isSentOff()) {
					// When a whole team is chosen, only that team moves
					if (!getTeam || team == targetTeam) {
						// Without a chosen player everyone walks off, otherwise only he does
						if (!getSlot || (team == targetTeam && inc == targetSlot)) {
							xvalues[team][1][inc] = -250;
							if (team == 0) {
								yvalues[team][1][inc] = GameState.pitchCentreY - 10;
							}
							else {
								yvalues[team][1][inc] = GameState.pitchCentreY + 50;
							}
						}
						else {
							// Stay in position by setting values same
							xvalues[team][1][inc] = (int) GameState.players[team][inc].getPosX();
							yvalues[team][1][inc] = (int) GameState.players[team][inc].getPosY();
						}
					}
				}
			}
		}
		// Setup the boost for all players
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				GameState.players[team][inc].startBoost();
			}
		}
		// Pan from the current view over to the touchline
		aiChasing = false;
		// The pan runs from the current view (scroll plus offset) to the touchline point (150,
		// pitchCentreY).
		startAutoScroll(GameState.cameraX + GameState.mapWidth, GameState.cameraY + GameState.mapHeight, 150, GameState.pitchCentreY, 200);
		playCutSceneSequence(2, new int[]{0, 0}, xvalues, yvalues, false, false, delays, true);
	}

	/** Cut-scene shown after an own goal */
	private void showOwnGoal(int targetTeam, int targetSlot) {
		// Make sure the current players aren't already sent off
		int[][][] xvalues = new int[2][1][11];
		int[][][] yvalues = new int[2][1][11];
		int[] delays = {100};
		// Send the other team's outfield players back
		int other = (targetTeam == 0) ? 1 : 0;
		for (int inc = 0; inc < 11; inc++) {
			// Make sure this player is not sent off
			// If he is the goalie, then don't allow him to go round
			int slotChecking = inc;
			if (slotChecking != 0 && !GameState.players[other][inc].isSentOff()) {
				GameState.players[other][inc].startVictoryPose();
			}
		}
		// Set all the players that aren't super gk and not sent off
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				if (!GameState.players[team][inc].isSentOff()) {
					// Grab the current player if it is them scoring the goal
					if (inc != 0 && team == targetTeam && inc == targetSlot) {
						GameState.players[team][inc].startDefeatedPose();
					}
					// Set the position of all other players
					xvalues[team][0][inc] = (int) GameState.players[team][inc].getPosX();
					yvalues[team][0][inc] = (int) GameState.players[team][inc].getPosY();
				}
			}
		}
		// Start the message about the goal being scored
		GameState.players[targetTeam][targetSlot].setMessage("Own Goal!", 2);
		// If a cutscene hasn't already taken place, then add it now
		if (cutSceneSkipped || cutSceneLocked) {
		}
		else {
			aiChasing = false;
			cutSceneSkipped = false;
			startAutoScrollToPlayer(targetTeam, targetSlot, 10);
		}
		playCutSceneSequence(1, new int[]{0}, xvalues, yvalues, false, false, delays, true);
		// Reset the entire state
		GameState.players[targetTeam][targetSlot].endDefeatedPose();
		for (int inc = 0; inc < 11; inc++) {
			// Make sure this player is not sent off
			// If he is the goalie, then don't allow him to go round
			int slotChecking = inc;
			if (slotChecking != 0 && !GameState.players[other][inc].isSentOff()) {
				GameState.players[other][inc].endVictoryPose();
			}
		}
		// Keep the players calm
		pitchArea.stopGoalAnimation();
	}

	/** Cut-scene of a player running into position and then somersaulting or knee-sliding */
	private void animateKick(int targetTeam, int targetSlot) {
		// Make sure the current players aren't already sent off
		int[][][] xvalues = new int[2][2][11];
		int[][][] yvalues = new int[2][2][11];
		int[] delays = {0, 0};
		int newDirection = 0;
		boolean goalY = false;
		// Find the direction of the ball so we know which slot keeps its position
		goalY = (targetTeam == 0 && GameState.isSecondPeriod) || (targetTeam == 1 && !GameState.isSecondPeriod);
		// Send the player's team mates back, apart from the goalie
		for (int inc = 0; inc < 11; inc++) {
			// Make sure this player is not sent off
			// If he is the goalie, then don't allow him to go round
			int slotChecking = inc;
			if (slotChecking != 0 && !GameState.players[targetTeam][inc].isSentOff() && inc != targetSlot) {
				GameState.players[targetTeam][inc].startVictoryPose();
			}
		}
		// Set all the players that aren't super gk and not sent off
		int minDistance = 768;
		boolean isGoal = false;
		for (int team = 0; team < 2; team++) {
			for (int inc = 0; inc < 11; inc++) {
				if (!GameState.players[team][inc].isSentOff()) {
					// Grab the current player if it is them scoring the goal
					if (team == targetTeam && inc == targetSlot) {
						// Get their position right now
						int x = (int) GameState.players[team][inc].getPosX();
						int y = (int) GameState.players[team][inc].getPosY();
						int newShotX = 200;
						int newShotY = 0;
						// Determine the distance to travel
						if (goalY) {
							// For example, with goalY and y=1000, newShotY is 810. That exceeds
							// 768, so newShotX is 400 and newY is 1000-810+400=590.
							newShotY = y - 190;
						}
						else {
							newShotY = GameState.pitchImageHeight - 190 - y;
						}
						// Check to see if the distance is a long one
						isGoal = newShotY > minDistance;
						// Check to see if there is little room to run
						boolean isCloser = newShotY < 200;
						if (isGoal) {
							newShotX = 400;
						}
						int newX = 0;
						int newY = 0;
						// The new coordinate of the Y axis is position relative to the X and Y axis
						if (goalY) {
							newY = y - newShotY + newShotX;
						}
						else {
							newY = y + newShotY - newShotX;
						}
						if (isCloser) {
							newY = y;
							if (x >= GameState.pitchCentreX) {
								// On the right hand side
								if (x >= GameState.pitchImageWidth - 125 - (int) (newShotX * 1.5)) {
									newX = newShotX + 125;
									newDirection = 6;
									isGoal = true;
								}
								else {
									newX = GameState.pitchImageWidth - 125 - (int) (newShotX * 1.5);
									newDirection = 2;
								}
							}
							else {
								// On the left hand side
								if (x <= newShotX + 125) {
									newX = GameState.pitchImageWidth - 125 - (int) (newShotX * 1.5);
									newDirection = 2;
									isGoal = true;
								}
								else {
									newX = 125 + (int) (newShotX * 1.5);
									newDirection = 6;
								}
							}
						}
						else {
							// Out of range of box
							if (x < GameState.pitchCentreX) {
								// Diagonal runs move x by the same newShotY-newShotX as y, giving
								// a 45 degree line. The left half tests the left side first and
								// the right half tests the right side first.
								if ((x - newShotY) > 275) {
									// The player is off to the left, go steeper
									newX = x - newShotY + newShotX;
									if (goalY) {
										newDirection = 5;
									}
									else {
										newDirection = 7;
									}
								}
								else if ((x + newShotY) < GameState.pitchImageWidth - 125 - 150) {
									// The player is off to the right, go steeper
									newX = x + newShotY - newShotX;
									if (goalY) {
										newDirection = 3;
									}
									else {
										newDirection = 1;
									}
								}
								else {
									// Keep checked position
									newX = x;
									if (goalY) {
										newDirection = 4;
									}
									else {
										newDirection = 0;
									}
								}
							}
							else {
								if ((x + newShotY) < GameState.pitchImageWidth - 125 - 150) {
									// The player is off to the right, go steeper
									newX = x + newShotY - newShotX;
									if (goalY) {
										newDirection = 3;
									}
									else {
										newDirection = 1;
									}
								}
								else if ((x - newShotY) > 275) {
									// The player is off to the left, go steeper
									newX = x - newShotY + newShotX;
									if (goalY) {
										newDirection = 5;
									}
									else {
										newDirection = 7;
									}
								}
								else {
									// Keep checked position
									newX = x;
									if (goalY) {
										newDirection = 4;
									}
									else {
										newDirection = 0;
									}
								}
							}
						}
						// Set current position
						xvalues[team][0][inc] = newX;
						yvalues[team][0][inc] = newY;
					}
					else {
						// Set the position of all other players
						xvalues[team][0][inc] = (int) GameState.players[team][inc].getPosX();
						yvalues[team][0][inc] = (int) GameState.players[team][inc].getPosY();
					}
				}
			}
		}
		if (GameState.players[targetTeam][targetSlot].isVictorious()) {
			GameState.players[targetTeam][targetSlot].endVictoryPose();
		}
		if (!GameState.players[targetTeam][targetSlot].isCelebrating()) {
			GameState.players[targetTeam][targetSlot].startCelebrationRun();
		}
		// If a cutscene hasn't already taken place, then add it now
		if (cutSceneSkipped || cutSceneLocked) {
		}
		else {
			aiChasing = false;
			cutSceneSkipped = false;
			startAutoScrollToPlayer(targetTeam, targetSlot, 10);
		}
		runCutSceneSequence(1, new int[]{5, 0}, xvalues, yvalues, false, false, delays, false, false);
		// Force the direction to be setup, otherwise the player will step out of the box
		GameState.players[targetTeam][targetSlot].setDirection(newDirection);
		GameState.players[targetTeam][targetSlot].endCelebrationRun();
		// The somersault and knee slide are skipped when the run-in was interrupted.
		if (!interrupted) {
			boolean dive = MathHelper.coinFlip();
			boolean dance = !dive;
			// A goal always somersaults first and then knee-slides, once isSomersaulting turns false.
			// Otherwise a coin flip chooses a knee slide or a somersault.
			if (isGoal) {
				GameState.players[targetTeam][targetSlot].startSomersault();
				dance = true;
				dive = false;
			}
			else if (dive) {
				GameState.players[targetTeam][targetSlot].startKneeSlide();
			}
			else if (dance) {
				GameState.players[targetTeam][targetSlot].startSomersault();
			}
			// Do the dance / dive for as long as it takes.
			while ((dance && GameState.players[targetTeam][targetSlot].isSomersaulting())
					|| (dive && GameState.players[targetTeam][targetSlot].isKneeSliding())) {
				for (int team = 0; team < 2; team++) {
					for (int inc = 0; inc < 11; inc++) {
						Player player = GameState.players[team][inc];
						if (!player.isSentOff()) {
							player.update();
						}
					}
				}
				if (aiChasing) {
					updateAutoScroll();
				}
				TimerStack.startTimer();
				pitchArea.buildFrame(false);
				long elapsed = TimerStack.stopTimer();
				// Each frame targets 20 ms. A 7 ms build sleeps 13 ms, while a 25 ms build sleeps
				// 0 ms and records 25 ms.
				long time = 20L - elapsed;
				if (time < 0L) {
					time = 0L;
				}
				sleepQuietly(time);
				// Record the frame time
				updateFrameStats(Math.max(20L, elapsed));
				// Once the somersault ends, the player knee-slides
				if (isGoal && dance && !GameState.players[targetTeam][targetSlot].isSomersaulting()) {
					GameState.players[targetTeam][targetSlot].startKneeSlide();
					dance = false;
					dive = true;
				}
			}
		}
		GameState.players[targetTeam][targetSlot].startVictoryPose();
		// The scorer's victory pose runs for 2000 ms before slots 1 to 10 of his team end theirs.
		runDelayCutScene(2000L, true);
		for (int inc = 0; inc < 11; inc++) {
			// Make sure this player is not sent off
			// If he is the goalie, then don't allow him to go round
			int slotChecking = inc;
			if ((slotChecking != 0 || inc == targetSlot) && !GameState.players[targetTeam][inc].isSentOff()) {
				GameState.players[targetTeam][inc].endVictoryPose();
			}
		}
		// Keep the players calm
		pitchArea.stopGoalAnimation();
	}

	public static boolean gamePaused = false;
	public static int tickCount = 0;
	private int replayFrame = 0;

	private void organiseSetPiece() {
		GameState.ball.reset();
		GameState.isBallInFlight = false;
		// A goal records a highlight and returns early, so no set-piece taker is positioned on
		// this path.
		if (goalPending) {
			MatchHighlight matchhighlight;
			(matchhighlight = new MatchHighlight())
					.setHighlightMinute(GameState.minutesText + "'");
			matchhighlight.setHighlightType(getString("highlight_goal"));
			matchhighlight.setHighlightCommentary(GameState.match.lastEvent);
			matchhighlight.setHighlightFrames(frameRecorder.getRecentFrames());
			GameState.highlights.addHighlight(matchhighlight);
			if (!commentaryPlaying) {
				animateKick(activeTeam2 == 0 ? 1 : 0, highlightSlot);
			} else {
				showOwnGoal(activeTeam2 == 0 ? 0 : 1, highlightSlot);
			}
			aiChasing = false;
			cutSceneLocked = false;
			cutSceneSkipped = false;
			if (replayEnabled) {
				highlightFlash = true;
			}
			GameState.ball.setX(GameState.pitchCentreX);
			GameState.ball.setY(GameState.pitchCentreY);
			if (!aiChasing) {
				startAutoScroll(ballX, ballY, GameState.pitchCentreX,
						GameState.pitchCentreY, 75);
			}
			goalPending = false;
			prepareKickoff(activeTeam2);
			return;
		}
		int takerX = 0;
		int takerY = 0;
		if (frozen) {
			int x;
			if (ballSideX < GameState.pitchCentreX) {
				ballSideX = 125;
				x = 105;
			} else {
				ballSideX = GameState.pitchImageWidth - 125;
				x = (GameState.pitchImageWidth - 125 + 20) + GameState.kickoffTimer;
			}
			GameState.ball.setX(ballSideX);
			GameState.ball.setY(ballSideY);
			takerX = x;
			takerY = ballSideY;
			if (!aiChasing) {
				startAutoScroll(ballX, ballY, ballSideX, ballSideY, 10);
			}
			frozen = false;
			lastHitIndex = GameState.activePlayerIndex[activeTeam2];
			setPieceType = 2;
		} else if (awayRestart || cornerFlag) {
			int spotX;
			int spotY;
			if (awayRestart) {
				// Here ballSideX == 3 and ballSideY == 1 are side codes, not coordinates.
				if (ballSideX == 3) {
					spotX = GameState.pitchCentreX - 10 * GameState.pitchUnitX;
				} else {
					spotX = GameState.pitchCentreX + 10 * GameState.pitchUnitX;
				}
				takerX = spotX;
				if (ballSideY == 1) {
					spotY = 190 + 6 * GameState.pitchUnitY;
					takerY = spotY - 25;
				} else {
					spotY = GameState.pitchImageHeight - 190 - 6 * GameState.pitchUnitY;
					takerY = spotY + 25;
				}
				awayRestart = false;
				lastHitIndex = 0;
				setPieceType = 3;
			} else {
				if (ballSideX == 3) {
					spotX = 125 + 1 * GameState.pitchUnitX;
					takerX = spotX - 25;
				} else {
					spotX = GameState.pitchImageWidth - 125 - 1 * GameState.pitchUnitX;
					takerX = spotX + 25;
				}
				if (ballSideY == 1) {
					spotY = 190;
					takerY = 165;
				} else {
					spotY = GameState.pitchImageHeight - 190;
					takerY = spotY + 25;
				}
				cornerFlag = false;
				lastHitIndex = GameState.activePlayerIndex[activeTeam2];
				setPieceType = 5;
			}
			if (!aiChasing) {
				startAutoScroll(ballX, ballY, spotX, spotY, 25);
			}
			GameState.ball.setX(spotX);
			GameState.ball.setY(spotY);
		} else if (kickOffPending) {
			int spotX = GameState.pitchCentreX;
			int spotY = 0;
			takerX = spotX;
			// Team 0 takes from the high-y side and team 1 from the low side. isSecondPeriod swaps
			// them. Any other activeTeam2 leaves spotY and takerY at 0.
			if ((activeTeam2 == 0 && !GameState.isSecondPeriod)
					|| (activeTeam2 == 1 && GameState.isSecondPeriod)) {
				spotY = (GameState.pitchImageHeight - 190 - GameState.pitchUnitY * 12);
				takerY = spotY - 25;
			} else if ((activeTeam2 == 0 && GameState.isSecondPeriod)
					|| (activeTeam2 == 1 && !GameState.isSecondPeriod)) {
				spotY = 190 + GameState.pitchUnitY * 12;
				takerY = spotY + 25;
			}
			if (!aiChasing) {
				startAutoScroll(ballX, ballY, spotX, spotY, 75);
			}
			GameState.ball.setX(spotX);
			GameState.ball.setY(spotY);
			kickOffPending = false;
			lastHitIndex = GameState.match.getSquadNumber(activeTeam2, 0);
			setPieceType = 7;
		} else if (freeKickFlag) {
			// Plays the recent frames once, and this blocks until they finish.
			if (freeKick) {
				freeKick = false;
				Frame frames[] = frameRecorder.getRecentFrames();
				playFrames(frames);
			}
			if (!aiChasing) {
				startAutoScroll(ballX, ballY, ballSideX, ballSideY, 75);
			}
			GameState.ball.setX(ballSideX);
			GameState.ball.setY(ballSideY);
			takerX = ballSideX;
			if ((activeTeam2 == 0 && !GameState.isSecondPeriod)
					|| (activeTeam2 == 1 && GameState.isSecondPeriod)) {
				takerY = ballSideY - 25;
			} else {
				takerY = ballSideY + 25;
			}
			freeKickFlag = false;
			lastHitIndex = GameState.activePlayerIndex[activeTeam2];
			setPieceType = 6;
		}
		// Runs after every non-goal branch. With no pending flag set, the taker goes to (0, 0)
		// with the previous lastHitIndex.
		arrangeDefenders(activeTeam2, lastHitIndex, takerX, takerY);
		// The ballReleased flags are cleared so that the next ballReleased starts fresh.
		setPieceActive = true;
		ballReleased = false;
		setPieceTaken = false;
		ballKicked = false;
		logDebug("Organising Set Piece...");
	}

	private void playReplay(Frame frames[], int i,
			MatchHighlight highlight) {
		// The controls are reset so that state from an earlier replay does not carry over.
		passing = false;
		reversing = false;
		passPower = 1;
		replayFrame = 0;
		displayMessage = GameState.isMatchOver ? getString("save_highlights_prompt")
				: getString("save_replay_prompt");
		cheering = false;
		do {
			// Checked before every frame, so clearing highlightFlash or setting keeperDiving stops
			// playback after the current frame.
			if (!highlightFlash || keeperDiving) {
				break;
			}
			long startTime = System.nanoTime();
			// Input is polled every frame so that pause and direction keys act during playback.
			handlePlayerInput(0, false, -1);
			// Frames advance unless clockPaused; fast-forward keeps them moving.
			if (!passing || reversing) {
				replayFrame += passPower;
				// Keeps replayFrame within 0 to length-1. Rewinding holds on the first frame, but
				// reaching the last frame ends the loop.
				if (replayFrame < 0) {
					replayFrame = 0;
				} else if (replayFrame > frames.length - 1) {
					replayFrame = frames.length - 1;
					highlightFlash = false;
				}
			}
			// The percentage is for the replay bar. For example, frame 50 of 200 gives 25.0.
			double progress = (double) replayFrame / frames.length * 100.0D;
			boolean rewinding = (reversing && passPower == -1);
			boolean forwarding = (reversing && passPower == 1);
			pitchArea.showReplayBar(passing, forwarding, rewinding, progress);
			// This check keeps an empty array from being indexed.
			if (frames.length != 0) {
				pitchArea.render(frames[replayFrame], true, false, false, i,
						highlight);
			}
			// Dividing the nanoTime difference by 1,000,000 gives milliseconds. A frame that took
			// 80 ms against a 75 ms target gives -5, which is clamped to 0 so the next frame
			// starts at once.
			long elapsed = (System.nanoTime() - startTime) / 0xf4240L;
			long delay;
			// Normal playback aims for 75 ms per frame and fast-forward for 20 ms, in either
			// direction.
			if ((delay = (reversing ? 20 : 75) - elapsed) < 0L) {
				delay = 0L;
			}
			sleepQuietly(delay);
		} while (true);
		pitchArea.hideReplayBar();
	}

	private void playFrames(Frame frames[]) {
		clockPaused = true;
		// Checking clockPaused on every frame ends playback early if it is cleared.
		for (int i = 0; i < frames.length && clockPaused; i++) {
			PlayerRenderingInformation informations[] = frames[i].getPlayersToRender();
			for (int j = 0; j < informations.length; j++) {
				PlayerRenderingInformation information;
				(information = informations[j]).setVisible(true);
				if (information.getTeamNumber() == cueTracker.getRow()
						&& information.getPlayerNumber() == cueTracker
								.getColumn()) {
					int x = information.getX();
					int y = information.getY();
					// Clamp the camera to the visible area around the player.
					int offset;
					// The camera centres on the player but stays within bounds. With centreX 320,
					// x 500 gives camera 180, and x 100 gives 0.
					if (x < (offset = GameState.centreX)) {
						x = 0;
					} else if (x > GameState.maxCameraX + offset) {
						x = GameState.maxCameraX;
					} else {
						x -= offset;
					}
					if (y < (offset = GameState.centreY)) {
						y = 0;
					} else if (y > GameState.maxCameraY + offset) {
						y = GameState.maxCameraY;
					} else {
						y -= offset;
					}
					frames[i].setCameraX(x);
					frames[i].setCameraY(y);
				}
			}

			long startTime = System.nanoTime();
			pitchArea.renderPolaroid(frames[i], cueTracker);
			long delay = (System.nanoTime() - startTime) / 0xf4240L;
			// Frames from 2 before to 25 after getDirection() are held for 100 ms, giving slow
			// motion there. All other frames get 20 ms.
			if (frames[i].getFrameNumber() >= cueTracker.getDirection() - 2
					&& frames[i].getFrameNumber() <= cueTracker.getDirection() + 25) {
				delay = 100L - delay;
			} else {
				delay = 20L - delay;
			}
			if (delay < 0L) {
				delay = 0L;
			}
			sleepQuietly(delay);
		}

		clockPaused = false;
	}

	/**
	 * An interrupt only ends the wait early, and the method returns normally either way.
	 */
	private static void sleepQuietly(long millis) {
		try {
			Thread.sleep(millis);
			return;
		} catch (InterruptedException interruptedexception) {
			return;
		}
	}

	private static boolean coaching = false;	
	private static boolean coachingRequested = false;
	
	private static int flankSide = 0;		
	
	public static boolean holdingRuleEnabled = true;
	
	

	/**
	 * This function checks if the ball is contacting any player on the pitch
	 */
	private void checkBallContact()
	{
		// No contact is checked while the ball is out of play, during a set piece, or while
		// ballHolderPlayer is 0.
		if( GameState.ballHolderPlayer == 0 || ( ballOutOfPlay == true || setPieceActive == true ) )
			return;
		
		int offsetBallX1 = (int) Math.rint( GameState.ball.getX() - GameState.playerRadius / 2 );
		int offsetBallY1 = (int) Math.rint( GameState.ball.getY() - GameState.playerDiameter / 2 );
		int aboveHeight1 = (int) Math.rint( GameState.ball.getHeight() );
		int boxHitsGoal1 = aboveHeight1;
		// The height threshold is capped at penaltyOffset. A ball at or below the cap always
		// passes the height test at line 267.
		if( aboveHeight1 > GameState.penaltyOffset )
			boxHitsGoal1 = GameState.penaltyOffset;

		Rectangle boxBall1;
		
		if( GameState.ball.isActive() == true )
		{
			boxBall1 = new Rectangle( offsetBallX1 - GameState.cameraX - GameState.playerRadius / 2, offsetBallY1 - GameState.cameraY - GameState.playerDiameter / 2, 2 * GameState.playerRadius, 2* GameState.playerDiameter );// boxHigh
		}
		else
		{
			boxBall1 = new Rectangle( offsetBallX1 - GameState.cameraX - GameState.playerRadius / 2, offsetBallY1 - GameState.cameraY - GameState.playerDiameter / 2, 2 * GameState.playerRadius, 2 * GameState.playerDiameter );// boxLow
		}
		
		for( int currentTeam =0; currentTeam < 2; currentTeam++ )
		{
			for( int currentPlayer=0; currentPlayer < 11; currentPlayer++ )
			{	
				// This sent-off player does not interact with the ball
				if( GameState.players[ currentTeam ][ currentPlayer ].isSentOff())
				{
					continue;
				}
				else if( GameState.ballHolderTeam == currentTeam && GameState.ballHolderPlayer == currentPlayer )
				{
					// Reaching the hovered player ends the scan of that team. Later players of the
					// same team are not checked on this call.
					break;
				}

				// This player is fouled, so it's not collidable
				if( GameState.players[ currentTeam ][ currentPlayer ].isFouled() == true ||
						GameState.players[ currentTeam ][ currentPlayer ].isStumbling() == true )
				{
					continue;
				}
				
				// This player did just the pass, so keep him "untouchable" for a while
				if( ( GameState.canPass == false && currentTeam == GameState.pressedTeam && currentPlayer == GameState.pressedPlayer ) )
				{
					
					// 200000000 ns is 0.2 s. The passer stays skipped on the frame canPass is
					// restored, and is checked again from the next call.
					long shotDelay = GameState.matchClockNanos - GameState.lastDragTime;
					if( shotDelay > 200000000L )
					{
						GameState.canPass = true;
					}
					continue;
				}
				
				// This player did just the shot, so keep him "ignorable" for a while
				if( GameState.canShoot == false && currentTeam == GameState.passTarget && currentPlayer == GameState.shootTarget )
				{
					
					// Same 0.2 s rule for the last shooter. When it expires, the target indices
					// and timestamp are cleared so no later player matches by accident.
					long shotDelay = GameState.matchClockNanos - GameState.lastShotTime;
					if( shotDelay > 200000000L )
					{
						GameState.canShoot = true;
						GameState.passTarget = -1;
						GameState.shootTarget = -1;
						GameState.lastShotTime = 0L;
					}
					continue;
				}
				
				Player thePlayer = GameState.players[ currentTeam ][ currentPlayer ];
				
				boolean holdingFoul = false;
				
				int playerIndex2 = thePlayer.getBallDistance();
				
				int squarePlayerBodyY = 50;
				// Only players whose ball distance is below 50 scaled by zoom, or who are slide tackling, are
				// tested. At zoom 1.5 the limit is 75.
				if( playerIndex2 < ( int ) ( squarePlayerBodyY * GameState.zoomLevel ) ||thePlayer.isSlideTackling() )
				{
					boolean playerTackleToPlay = false;
					boolean bookable = false;
					
					// Player offset will be relative to its own box
					int offsetBiggerX1 = 20;
					// The player box is 50x40 scaled by zoom, with its corner 20 left and 30 above
					// the player. At zoom 2 that is a 100x80 box starting 40 left and 60 up. It is
					// shifted by cameraX/cameraY like the ball box, so both are in the
					// same space.
					int offsetPlayerX1 = (int) Math.rint( thePlayer.getPosX() - ( int ) ( offsetBiggerX1 * GameState.zoomLevel ) );
					int offsetBiggerY1 = 30;
					int offsetPlayerY1 = (int) Math.rint( thePlayer.getPosY() - ( int ) ( offsetBiggerY1 * GameState.zoomLevel ) );
					int boxPlayerX1 = offsetPlayerX1 - GameState.cameraX;
					int boxPlayerY1 = offsetPlayerY1 - GameState.cameraY;
					int newUnzoomedWidth = 50;
					int boxPlayerW1 = ( int ) ( newUnzoomedWidth * GameState.zoomLevel );
					int newUnzoomedHeight = 40;
					int boxPlayerH1 = ( int ) ( newUnzoomedHeight * GameState.zoomLevel );
					Rectangle boxPlayerNormal = new Rectangle( boxPlayerX1, boxPlayerY1, boxPlayerW1, boxPlayerH1 );
					
					Player foe = null;
			
					// This is opposite team's index, so 0 vs 1
					int enemyTeam = ( currentTeam == 0 ? 1 : 0 );
					pitchArea.getGraphics();
					
					// A sliding player hitting the opponent's active player commits a foul
					if( thePlayer.isSlideTackling() && !thePlayer.isTackleClean() )
					{
						foe = GameState.players[ enemyTeam ][ GameState.activePlayerIndex[ enemyTeam ] ];
					
						int offsetEnemyX1 = 10;
						int offsetEnemyY1 = 15;
						int offsetEnemyBiggerX1 = ( int ) ( offsetEnemyX1 * GameState.zoomLevel );
						int offsetEnemyX2 = (int) Math.rint( foe.getPosX() - offsetEnemyBiggerX1 );
						int offsetEnemyBiggerY1 = ( int ) ( offsetEnemyY1 * GameState.zoomLevel );
						int offsetEnemyY2 = (int) Math.rint( foe.getPosY() - offsetEnemyBiggerY1 );
						
						int boxEnemyX1 = offsetEnemyX2 - GameState.cameraX;
						int boxEnemyY1 = offsetEnemyY2 - GameState.cameraY;
				
						int firstDigitUnzoomedWidth = 35;
						int boxEnemyW1 = (int) ( firstDigitUnzoomedWidth * GameState.zoomLevel );
						int firstDigitUnzoomedHeight = 20;
						int boxEnemyH1 = (int) ( firstDigitUnzoomedHeight * GameState.zoomLevel );
						
						Rectangle boxEnemyNormal = new Rectangle( boxEnemyX1,boxEnemyY1, boxEnemyW1, boxEnemyH1 );
								
						if( boxPlayerNormal.intersects( boxEnemyNormal ) )
						{
							playerTackleToPlay = true;
							logDebug( "FOUL!!!!" );
								
							// Equal facing means the tackle came from behind, which makes the foul
							// bookable.
							if( thePlayer.getDirection() == foe.getDirection() )
							{
								logDebug( "TACKLE FROM BEHIND - BAD FOUL!" );
								bookable = true;
								bookedName = getString( "booking_tackle_from_behind" );								
							}	
								
							foe.startFouled();
						}
					}
					
					if( GameState.players[ currentTeam ][ currentPlayer ].isOverheadKicking() == true )
					{
						// An overhead-kicking player accepts balls up to 30 above penaltyOffset.
						// boxHitsGoal1 is not restored afterwards, so the raised limit stays for
						// the players scanned after him.
						boxHitsGoal1 = GameState.penaltyOffset + 30;
					}
					
					// Balls too high are ignored
					if( aboveHeight1 <= boxHitsGoal1 && boxBall1.intersects( boxPlayerNormal ) )
					{
						boolean dirtyTackleTriggered = false;
						
						// On a high ball, the hovered player stumbles and becomes the ignored
						// shooter through passTarget/shootTarget. The 200 ms window in the check
						// above then skips him. dirtyTackleTriggered is read later to decide
						// whether a clean tackle earns the "GREAT TACKLE" reward.
						if( GameState.ball.isActive() == true )
						{
							int zPlayer = GameState.ballHolderTeam;
							int xPlayer = GameState.ballHolderPlayer;
							GameState.canShoot = false;
							GameState.passTarget = zPlayer;
							GameState.shootTarget = xPlayer;
							GameState.lastShotTime = GameState.matchClockNanos;
							GameState.players[ GameState.ballHolderTeam ][ GameState.ballHolderPlayer ].startStumble();
							dirtyTackleTriggered = true;
						}							
							
						// The previous pressed team must be read before it is overwritten. Marks
						// are cleared only when possession changes team, and the keeper branch
						// below compares against it.
						int previousPressedTeam_prox = GameState.pressedTeam;
						GameState.pressedTeam = currentTeam;					
							
						if( currentTeam != previousPressedTeam_prox )
						{
							clearMarks( previousPressedTeam_prox );
						}				
						
						// Goalkeeper
						if( currentPlayer == 0 )
						{						
							// Above velocity 150, or after a goal, the keeper cannot hold the
							// ball. After a goal it is pushed 25 below him and deflected.
							if( GameState.ball.getPower() > 150 ||
								GameState.inShootout)
							{								
								if( GameState.inShootout )
								{
									GameState.ball.setY( thePlayer.getPosY() + 25 );
									GameState.ball.deflect( 1, -1, 0.4 );
								}
								else
								{
									logDebug( "TOO HARD TO CATCH! VELOCITY: " + GameState.ball.getPower() );
									releaseBall();
									if( soundEffectsLoaded == true )
									{
										bounceSound.play();
									}
									
									resetSelectedPlayer();
								}
							}
							else if( currentTeam == previousPressedTeam_prox )
							{
								kickBall( currentTeam, 0, Math.toRadians( GameState.players[ currentTeam ][ 0 ].getDirection() * 45 ), ANGLE_30, 90.0, false, 0 );
							}
							else
							{
								GameState.ball.setX( thePlayer.getPosX() );
								
								if( thePlayer.isDiving() )
								{
									logDebug( "GREAT DIVING SAVE!" );
									
									if( soundEffectsLoaded == true )
									{
										applauseSound.play();
									}
									
									thePlayer.setDiveCatch( true );
									
									thePlayer.setDefaultMessage( randomCommentaryPhrase() + " Save!", 2, 0 );
								}
								else
									thePlayer.setHoldingBall( true );
								
								// Which side of the keeper the ball sits on depends on his team
								// and isSecondPeriod. Team 0 in the second period, or team 1 otherwise,
								// places it 10 above him.
								boolean foot_prox = false;
									
								if( currentTeam == 0 )
									foot_prox = GameState.isSecondPeriod;
								else
									foot_prox = !GameState.isSecondPeriod;
								
								if( foot_prox == true )
								{
									GameState.ball.setY( thePlayer.getPosY() - 10 );
								}										
								else
								{
									GameState.ball.setY( thePlayer.getPosY() + 10 );
								}
									
								ballY = (int) Math.rint( GameState.ball.getY() );
								
								GameState.ballHolderTeam = currentTeam;
								GameState.ballHolderPlayer = 0;
								
								GameState.isBallInFlight = false;

								GameState.ball.setHeight( 30 );
								GameState.ball.setActive( false );
								
								// A caught ball becomes set piece type 4 for the keeper. His
								// direction is set to match aimAngle (direction 4 is 180 degrees,
								// direction 0 is 0 degrees).
								if( GameState.inShootout == false )
								{
									GameState.switchActivePlayer( currentTeam, 0 );
									activeTeam2 = currentTeam;
									
									lastHitIndex = 0;
									setPieceActive = true;
									ballReleased = false;
									setPieceTaken = false;
									corner = true;
									setPieceType = 4;
									
									if( foot_prox == true )
									{									
										aimAngle = Math.toRadians( 180 );
										GameState.players[ currentTeam ][ 0 ].setDirection( 4 );
									}
									else
									{
										aimAngle = Math.toRadians( 0 );
										GameState.players[ currentTeam ][ 0 ].setDirection( 0 );
									}
										
									arrangeDefenders( currentTeam, 0, (int)thePlayer.getPosX(), (int)thePlayer.getPosY() );
								}
							}
						}
						else if( thePlayer.isSlideTackling() != true && thePlayer.isDivingHeader() != true
								&& thePlayer.isOverheadKicking() != true )
						{
							logDebug( "COLLISION BETWEEN BALL AND TEAM #" + currentTeam + " PLAYER #" + currentPlayer + " AT BALL VELOCITY: " + GameState.ball.getPower() );
							
							// With isBallInFlight set, a ball faster than 90 bounces off instead of
							// being controlled.
							if( GameState.isBallInFlight == true && GameState.ball.getPower() > 90 )
							{							
								releaseBall();
								if( soundEffectsLoaded == true )
								{
									bounceSound.play();
								}
								
								resetSelectedPlayer();
								
								clearShotState();
							}
							else
							{
								GameState.ball.stop();
								
								GameState.ballHolderTeam = currentTeam;
								GameState.ballHolderPlayer = currentPlayer;
								GameState.ball.setActive( true );
								
								GameState.match.recordPossession( currentTeam, currentPlayer );
								
								int facing = GameState.players[ currentTeam ][ currentPlayer ].getDirection();
								
								// The ball is placed just in front of the player, in the direction he faces
								int yOffset = 10;
								int offsetX = 0;
								int offsetY = 0;
								// rint(10 * sin 45) = rint(7.07) = 7, so diagonal placements sit 7
								// pixels along each axis.
								int diagonalOffset = ( int ) Math.rint( yOffset * Math.sin( ANGLE_45 ) );
								
								// Directions step by 45 degrees: 0 is +y, 2 is +x, 4 is -y, 6 is
								// -x. Direction -1 keeps the ball at the player's position.
								switch( facing )
								{
									case -1:
									{
										offsetX = 0;
										offsetY = 0;
										break;
									}
									case 0:
									{
										offsetX = 0;
										offsetY = yOffset;
										break;
									}
									case 1:
									{
										offsetX = diagonalOffset;
										offsetY = diagonalOffset;
										break;
									}
									case 2:
									{
										offsetX = yOffset;
										offsetY = 0;
										break;
									}
									case 3:
									{
										offsetX = diagonalOffset;
										offsetY = -diagonalOffset;
										break;
									}
									case 4:
									{
										offsetX = 0;
										offsetY = -yOffset;
										break;
									}
									case 5:
									{
										offsetX = -diagonalOffset;
										offsetY = -diagonalOffset;
										break;
									}
									case 6:
									{
										offsetX = -yOffset;
										offsetY = 0;
										break;
									}
									case 7:
									{
										offsetX = -diagonalOffset;
										offsetY = diagonalOffset;
										break;
									}
									default:
										break;
								}
								
								Point pointBall = new Point( offsetX, offsetY );
								GameState.ball.setX( GameState.players[ currentTeam ][ currentPlayer ].getPosX() + pointBall.x );
								GameState.ball.setY( GameState.players[ currentTeam ][ currentPlayer ].getPosY() + pointBall.y );
								
								clearShotState();
								
								if( holdingRuleEnabled == true && GameState.pressedTeam == currentTeam )
									if( thePlayer.isOffside() )
									{
										holdingFoul = true;
									}
							}
						}
						else
						{
							if( thePlayer.isSlideTackling() )
							{
								boolean legGrazing = false;
								
								// A foul found above stays a foul only when the tackle came from
								// behind. Otherwise it is cleared and counts as a clean tackle.
								if( playerTackleToPlay == true )
								{
									if( thePlayer.getDirection() == foe.getDirection() )
									{
										logDebug( "TACKLE FROM BEHIND - THAT'S A FOUL!" );									
										bookable = true;
									
										bookedName = getString( "booking_tackle_from_behind" );
									}
									else
									{
										// Not a foul, the tackle wins the ball
										playerTackleToPlay = false;
										thePlayer.setTackleClean( true );
										legGrazing = true;
									}
										
									foe.startFouled();
								}
								else
								{
									thePlayer.setTackleClean( true );
									legGrazing = true;
								}
								
								if( dirtyTackleTriggered == true && legGrazing == true )
								{
									logDebug( "GREAT TACKLE!" );
									
									if( soundEffectsLoaded == true )
									{
										applauseSound.play();
									}
									
									GameState.match.recordPossession( currentTeam, currentPlayer );
									
									// The chant row is chosen by getLanguageCode(), so that code
									// must stay within the five rows of tackleChants.
									thePlayer.setDefaultMessage( randomCommentaryPhrase() + tackleChants[ getLanguageCode() ][ MathHelper.randomInt( tackleChants[ getLanguageCode() ].length - 1 ) ],
																	 2, 0 );
									
									GoldenBalls.awardBall( currentTeam, 2 );
								}
							}
							else if( thePlayer.isDivingHeader() )
							{
								GoldenBalls.awardBall( currentTeam, 3 );
							}
							else if( thePlayer.isOverheadKicking() )
							{
								GoldenBalls.awardBall( currentTeam, 4 );
							}
								
							// Direction times 45 gives the kick angle, so direction 3 gives 135
							// degrees.
							double hitDirection = Math.toRadians( thePlayer.getDirection() * 45 );
							
							// Turns the kick one step from the player's direction toward the team's direction
							if( GameState.match.controllerTypes[ currentTeam ] == 1 )
							{
								if( GameState.inputDirections[ currentTeam ] != thePlayer.getDirection() )
								{										
									int adjDir = thePlayer.getDirection();
									int shapeMapDir = currentTeam;
									int shapePointDir = adjDir;
									int teamDir = GameState.inputDirections[ shapeMapDir ];
									switch( adjDir )
									{
										case 0:
										{
											if( teamDir == 1 || teamDir == 2 || teamDir == 3 )
											{
												shapePointDir = 1;
											}
											else if( teamDir == 7 || teamDir == 6 || teamDir == 5 )
											{
												shapePointDir = 7;
											}
											break;
										}
										case 1:
										{
											if( teamDir == 2 || teamDir == 3 || teamDir == 4 )
											{
												shapePointDir = 2;
											}
											else if( teamDir == 0 || teamDir == 7 || teamDir == 6 )
											{
												shapePointDir = 0;
											}
											break;
										}
										case 2:
										{
											if( teamDir == 3 || teamDir == 4 || teamDir == 5 )
											{
												shapePointDir = 3;
											}
											else if( teamDir == 1 || teamDir == 0 || teamDir == 7 )
											{
												shapePointDir = 1;
											}
											break;
										}
										case 3:
										{
											if( teamDir == 4 || teamDir == 5 || teamDir == 6 )
											{
												shapePointDir = 4;
											}
											else if( teamDir == 2 || teamDir == 1 || teamDir == 0 )
											{
												shapePointDir = 2;
											}
											break;
										}
										case 4:
										{
											if( teamDir == 5 || teamDir == 6 || teamDir == 7 )
											{
												shapePointDir = 5;
											}
											else if( teamDir == 3 || teamDir == 2 || teamDir == 1 )
											{
												shapePointDir = 3;
											}
											break;
										}
										case 5:
										{
											if( teamDir == 6 || teamDir == 7 || teamDir == 0 )
											{
												shapePointDir = 6;
											}
											else if( teamDir == 4 || teamDir == 3 || teamDir == 2 )
											{
												shapePointDir = 4;
											}
											break;
										}
										case 6:
										{
											if( teamDir == 7 || teamDir == 0 || teamDir == 1 )
											{
												shapePointDir = 7;
											}
											else if( teamDir == 5 || teamDir == 4 || teamDir == 3 )
											{
												shapePointDir = 5;
											}
											break;
										}
										case 7:
										{
											if( teamDir == 0 || teamDir == 1 || teamDir == 2 )
											{
												shapePointDir = 0;
											}
											else if( teamDir == 6 || teamDir == 5 || teamDir == 4 )
											{
												shapePointDir = 6;
											}
											break;
										}
										default:
											break;
									}
								
									// Redefining the direction the ball will be pushed to
									hitDirection = Math.toRadians( shapePointDir * 45 );
								}							
							}
							
							if( holdingRuleEnabled == true && GameState.pressedTeam == currentTeam )
								if( thePlayer.isOffside() )
								{
									holdingFoul = true;
								}
							
							GameState.ball.setX( thePlayer.getPosX() );
							// Kick type 5 is a sliding tackle, 4 a diving header and 6 an overhead kick, all
							// with 10 degrees of lift and power 100.
							kickBall( currentTeam, currentPlayer, hitDirection, Math.toRadians( 10 ), 100.0, false, thePlayer.isSlideTackling() ? 5 : thePlayer.isDivingHeader() ? 4 : 6 );
						}
					}
					
					// Free kick to the other team where the holding happened
					if( holdingFoul == true )
					{
						ballOutOfPlay = true;
						nextSpawnTime = 0L;
						activeTeam2 = enemyTeam;
						if( soundEffectsLoaded == true )
						{
							shortWhistleSound.play();
						}
						
						freeKickFlag = true;
						freeKick = true;
						ballSideX = (int) Math.rint( thePlayer.getTargetX() );
						ballSideY = (int) Math.rint( thePlayer.getTargetY() );				
							
						cueTracker.setRow( GameState.pressedTeam );
						cueTracker.setColumn( currentPlayer );
						cueTracker.setY( thePlayer.getTargetY() );
						
						GameState.match.stats.offsides[ GameState.pressedTeam ]++;
						
						resetSelectedPlayer();
						
						return;								
					}
					
					if( playerTackleToPlay == true )
					{
						GameState.match.playerFouls[ currentTeam ][ currentPlayer ]++;
						GameState.match.incrementFouls( currentTeam, currentPlayer );
						
						// A foul inside the penalty area gives a penalty
						Point foulPoint = new Point( (int) foe.getPosX(), (int) foe.getPosY() );
						// Which penalty area counts depends on the fouled team and isSecondPeriod,
						// since replays swap the ends.
						if( enemyTeam == 0 && !GameState.isSecondPeriod || enemyTeam == 1 && GameState.isSecondPeriod )
						{
							if( GameState.bottomPenaltyArea.contains( foulPoint ) )
							{
								kickOffPending = true;
							}
						}
						else if( ( enemyTeam == 0 && GameState.isSecondPeriod || enemyTeam == 1 && !GameState.isSecondPeriod ) && GameState.topPenaltyArea.contains( foulPoint ) )
						{
							kickOffPending = true;
						}
						
						// Only the first booking reason found is kept, in this order: from behind,
						// penalty, last man, repeated fouling.
						if( bookable == false && kickOffPending == true )
						{
							bookable = true;
							bookedName = getString( "booking_goal_scoring_oppo" );
						}
						
						if( bookable == false && isForwardmostPlayer( currentTeam, currentPlayer ) )
						{
							bookable = true;
							bookedName = getString( "booking_last_man" );
						}
						
						// Equality means a booking happens only on the foul that reaches
						// kickoffTeam or kickoffSeed, not on later ones.
						if( bookable == false && ( GameState.match.playerFouls[ currentTeam ][ currentPlayer ] == GameState.kickoffTeam || GameState.match.playerFouls[ currentTeam ][ currentPlayer ] == GameState.kickoffSeed ) )
						{
							bookable = true;
							bookedName = getString( "booking_persistant_fouling" );
						}
						
						if( bookable == true )
						{
							bookingPending = true;
							bookedTeam = currentTeam;
							bookedPlayer = currentPlayer;
						}
						
						// Without a penalty, the free kick is taken from the fouled player's
						// position.
						if( kickOffPending == false )
						{
							ballSideX = (int) Math.rint( foe.getPosX() );
							ballSideY = (int) Math.rint( foe.getPosY() );
							freeKickFlag = true;
							logDebug( "FREE KICK!" );
						}
						else
						{
							logDebug( "IT'S A PENALTY!!!!" );
						}
						
						GameState.match.stats.fouls[ currentTeam ]++;
						
						resetSelectedPlayer();
						
						crossCharging = false;
						autoReplayArmed = false;
						
						if( soundEffectsLoaded == true )
						{
							shortWhistleSound.play();
							booSound.play();
						}
						
						ballOutOfPlay = true;
						nextSpawnTime = 0L;
						activeTeam2 = enemyTeam;
						
						// Ends the call after the first foul, so no other player is tested this
						// frame.
						return;
					}
				}
			}// for currentPlayer
		}// for currentTeam
	}

	/**
	 * Copies squads into savedSquads before editing, so restoreFormation can put them back.
	 */
	private static void saveAndSetFormation()
	{
		for( int formationHomeAway=0; formationHomeAway < GameState.match.playerStates.length; ++formationHomeAway )
		{
			System.arraycopy( GameState.match.playerStates[ formationHomeAway ], 0, GameState.match.playerStatesAlt[ formationHomeAway ], 0, GameState.match.playerStates[ formationHomeAway ].length );
		}			
		
		// Updating the squad entries of the players on the pitch
		for( int qaPlayer=0; qaPlayer < 11; qaPlayer++ )
		{
			int qaPlayerTeam = GameState.players[ GameState.selectedTeam ][ qaPlayer ].getSquadEntry();

			// Each of the 16 squad entries is matched by id against the player's getSquadEntry(). A
			// player with no match leaves the squad unchanged.
			for( int qaGoodVariable2 =0; qaGoodVariable2 < 16; qaGoodVariable2++ )
			{
				if( qaPlayerTeam == GameState.match.playerStates[ GameState.selectedTeam ][ qaGoodVariable2 ].getIndex() )
				{
					GameState.match.playerStates[ GameState.selectedTeam ][ qaGoodVariable2 ].setBooked( GameState.players[ GameState.selectedTeam ][ qaPlayer ].isBooked() );
					GameState.match.playerStates[ GameState.selectedTeam ][ qaGoodVariable2 ].setSentOff( GameState.players[ GameState.selectedTeam ][ qaPlayer ].isSentOff() );
					GameState.match.playerStates[ GameState.selectedTeam ][ qaGoodVariable2 ].setModified( true );
					break;
				}
			}
		}			
			
		GameState.menuOpen = false;
		GameState.focusedOption = -1;
		GameState.menuScroll = 0;
		// The menu page is the number of formation lines plus 2.
		GameState.menuPage = GameState.match.teams[ GameState.selectedTeam ].getPlayers().length + 2;
			
		// Stays 0 when no event label matches the formation name.
		int i = 0;
		String elo = GameState.match.teams[ GameState.selectedTeam ].getFormationName();
	
		for( int qaFormation =0; qaFormation < GameState.eventLabels.length; qaFormation++ )
		{
			// Labels are compared case-insensitively after adding ".formation" to each.
			String formName = GameState.eventLabels[ qaFormation ] + ".formation";
			if( elo.equalsIgnoreCase( formName ) )
			{
				i = qaFormation;
				break;
			}
		}
				
		GameState.optionCount = i;	
			
		// Set here and cleared by restoreFormation.
		exitRequested2 = true;
	}

	private static void restoreFormation()
	{
		for( int formationHomeAway=0; formationHomeAway < GameState.match.playerStatesAlt.length; formationHomeAway++ )
		{
			System.arraycopy( GameState.match.playerStatesAlt[ formationHomeAway ], 0, GameState.match.playerStates[ formationHomeAway ], 0, GameState.match.playerStatesAlt[ formationHomeAway ].length );
		}			
		
		exitRequested2 = false;		
	}

    private static final double A0 = Math.toRadians(0.0), A360 = Math.toRadians(360.0),
            A45 = Math.toRadians(45.0), A30 = Math.toRadians(30.0);
    public static Mp3Player activeTeam1;

    private static final double A135 = Math.toRadians(135.0),
            A225 = Math.toRadians(225.0),
            A315 = Math.toRadians(315.0),
            A45B = Math.toRadians(45.0),
            A3 = Math.toRadians(3.0);

    /**
     * Routes one player's input by mode, in a fixed priority: highlight replay, team chooser,
     * tactics, locked camera, substitution menu, pause or post-match menu, then play. Each menu
     * branch returns, so at most one mode acts per call. Key states are read for the controller
     * mapped to this player, and the key arrays hold four controllers.
     */
    private void handlePlayerInput(int player, boolean setPieceActive, int setPieceTeamIndex) {
        int controller = GameState.match.controllerIndices[player];
        boolean upPressed = leftPressed[controller];
        boolean downPressed = this.rightKeyPressed[controller];
        boolean upRePressed = upKeyPressed[controller];
        boolean downRePressed = downKeyPressed[controller];
        boolean dribblePressed = actionPressed[controller];
        boolean dribbleHeld = passKeyPressed[controller];
        // During a highlight replay, keys only steer the replay, and the first matching key wins.
        // With no key down, reversing is dropped and passPower returns to 1.
        if (highlightFlash) {
            if (upPressed) {
                reversing = true;
                passPower = -1;
                return;
            }
            if (downPressed) {
                reversing = true;
                passPower = 1;
                return;
            }
            if (downRePressed) {
                passing = true;
                return;
            }
            if (upRePressed) {
                passing = false;
                reversing = false;
                passPower = 1;
                return;
            }
            if (reversing) {
                reversing = false;
                passPower = 1;
            }
            return;
        }
        if (cameraFollow) {
            // Moves are gated by isReleaseExpired and re-armed by startReleaseTimer, so a held key
            // steps at a limited rate. The action key is gated by isHoldExpired and startHoldTimer
            // instead.
            if (upPressed && isReleaseExpired(player)) {
                GameState.teamChoice--;
                // teamChoice wraps within 0..teamChoiceCount-1. With a count of 2, stepping up
                // from 0 lands on 1.
                if (GameState.teamChoice < 0) GameState.teamChoice = GameState.teamChoiceCount - 1;
                if (soundEffectsLoaded) menuButtonSound.play();
                startReleaseTimer(player);
                return;
            }
            if (downPressed && isReleaseExpired(player)) {
                GameState.teamChoice++;
                if (GameState.teamChoice == GameState.teamChoiceCount) GameState.teamChoice = 0;
                if (soundEffectsLoaded) menuButtonSound.play();
                startReleaseTimer(player);
                return;
            }
            if (dribblePressed && isHoldExpired(player)) {
                cameraFollow = false;
                GameState.selectedTeam = GameState.teamChoice;
                saveAndSetFormation();
                startHoldTimer(player);
            }
            return;
        }
        if (inTactics) {
            if (upRePressed && isReleaseExpired(player)) {
                GameState.subsUsed--;
                if (GameState.subsUsed < 0) GameState.subsUsed = GameState.maxSubs - 1;
                if (soundEffectsLoaded) menuButtonSound.play();
                startReleaseTimer(player);
                return;
            }
            if (downRePressed && isReleaseExpired(player)) {
                GameState.subsUsed++;
                if (GameState.subsUsed == GameState.maxSubs) GameState.subsUsed = 0;
                if (soundEffectsLoaded) menuButtonSound.play();
                startReleaseTimer(player);
                return;
            }
            if (dribblePressed && isHoldExpired(player)) {
                // Option 0 of the tactics menu sets the score. Both sides human gives 0-0, a
                // single human side gets 0 against 5, and with no human side the goals are left as
                // they are. It then resumes play and sets isLeavingMatch.
                if (GameState.subsUsed == 0) {
                    if (GameState.match.teams[0].isHumanTeam() && GameState.match.teams[1].isHumanTeam()) {
                        GameState.match.goals[1] = 0;
                        GameState.match.goals[0] = 0;
                    } else if (GameState.match.teams[0].isHumanTeam()) {
                        GameState.match.goals[1] = 5;
                        GameState.match.goals[0] = 0;
                    } else if (GameState.match.teams[1].isHumanTeam()) {
                        GameState.match.goals[0] = 5;
                        GameState.match.goals[1] = 0;
                    }
                    paused = false;
                    inTactics = false;
                    GameState.isLeavingMatch = true;
                } else {
                    inTactics = false;
                }
                startHoldTimer(player);
            }
            return;
        }
        if (cameraLocked) {
            if (dribblePressed && isHoldExpired(player)) {
                if (!replayMode) {
                    PitchDrawingArea.advanceTutorialPage();
                } else {
                    cameraLocked = false;
                    // Music volume is capped at 30 percent. A setting of 80 plays at 30; a setting
                    // of 20 stays at 20.
                    musicPlayer = new Mp3Player(ClassLoader.getSystemResource("Music/hardnoise.mp3"), true, (profile.options.musicVolumePercent < 30 ? profile.options.musicVolumePercent : 30));
                }
                startHoldTimer(player);
            }
            return;
        }
        if (exitRequested2) {
            if (upRePressed && isReleaseExpired(player)) {
                GameState.menuHover--;
                // Sent-off rows in 0..15 are skipped, at most one per step. The last two rows,
                // menuPage-2 and menuPage-1, are the confirm and exit entries.
                if (GameState.menuHover >= 0 && GameState.menuHover <= 15 && GameState.match.playerStates[GameState.selectedTeam][GameState.menuHover].isSentOff()) GameState.menuHover--;
                if (GameState.menuHover < 0) { GameState.menuHover = GameState.menuPage - 1; }
                startReleaseTimer(player);
            } else if (downRePressed && isReleaseExpired(player)) {
                GameState.menuHover++;
                if (GameState.menuHover >= 0 && GameState.menuHover <= 15 && GameState.match.playerStates[GameState.selectedTeam][GameState.menuHover].isSentOff()) GameState.menuHover++;
                if (GameState.menuHover == GameState.menuPage) { GameState.menuHover = 0; }
                startReleaseTimer(player);
            } else if (upPressed && isReleaseExpired(player)) {
                GameState.optionCount--;
                if (GameState.optionCount < 0) { GameState.optionCount = GameState.eventLabels.length - 1; }
                // formationIndex records which way the formation list was stepped, -1 or 1.
                GameState.formationIndex = -1;
                GameState.showHighlights = true;
                startReleaseTimer(player);
            } else if (downPressed && isReleaseExpired(player)) {
                GameState.optionCount++;
                if (GameState.optionCount == GameState.eventLabels.length) { GameState.optionCount = 0; }
                GameState.formationIndex = 1;
                GameState.showHighlights = true;
                startReleaseTimer(player);
            } else if (dribblePressed && isHoldExpired(player)) {
                if (GameState.menuHover == GameState.menuPage - 2) {
                    int count = 0;
                    int usedSubs = GameState.match.subsCount[GameState.selectedTeam];

                    ArrayList<Integer> substitutions = new ArrayList<Integer>();
                    // Only the first 11 rows are examined. A non-starter's row counts as a
                    // substitution. A starter's row whose index differs from playerStatesAlt
                    // takes that player's frame and move speeds.
                    for (int iii = 0; iii < 11; iii++) {
                        if (!GameState.match.playerStates[GameState.selectedTeam][iii].isInStartingEleven()) {
                            count++;
                            substitutions.add(new Integer(iii));
                        } else if (GameState.match.playerStates[GameState.selectedTeam][iii].getIndex() != GameState.match.playerStatesAlt[GameState.selectedTeam][iii].getIndex()) {
                            int playerFrame = GameState.match.playerStates[GameState.selectedTeam][iii].getIndex();
                            GameState.players[GameState.selectedTeam][iii].setSquadEntry(playerFrame);
                            PlayerInformation info = GameState.match.teams[GameState.selectedTeam].getPlayer(playerFrame);
                            // Dribble speed derives from run speed. For example, offset 2, speed 6
                            // and dribbling 7 give 8 and 10.
                            int playerSkillSpeed = getSpeedOffset() + info.getSpeedSkill();
                            int playerSkillDribble = playerSkillSpeed + info.getDribblingSkill() - 5;

                            GameState.players[GameState.selectedTeam][iii].setMoveSpeeds(playerSkillSpeed, playerSkillDribble);
                            GameState.players[GameState.selectedTeam][iii].scale(GameState.zoomLevel);
                            logDebug("SWAPPED PLAYER " + (iii + 1) + "SKILLS - Speed: " + playerSkillSpeed + " Dribbling: " + playerSkillDribble);
                        }
                    }

                    // The formation file name is the label plus ".formation". It is reloaded only
                    // when it differs from the team's current one.
                    if (!(GameState.eventLabels[GameState.optionCount] + ".formation").equals(GameState.match.teams[GameState.selectedTeam].getFormationName())) {
                        logDebug("CHANGING FORMATION TO: " + GameState.eventLabels[GameState.optionCount] + ".formation");
                        GameState.match.teams[GameState.selectedTeam].setFormationName(GameState.eventLabels[GameState.optionCount] + ".formation");
                        GameState.match.formations[GameState.selectedTeam] = MenuSystem.loadFormation(GameState.eventLabels[GameState.optionCount] + ".formation");

                        // The loaded formation is mirrored for team 0 while isSecondPeriod and for
                        // team 1 otherwise.
                        if ((GameState.selectedTeam == 0 && GameState.isSecondPeriod) || (GameState.selectedTeam == 1 && !GameState.isSecondPeriod)) {
                            GameState.match.formations[GameState.selectedTeam].mirrorTargetQuadrants();
                            logDebug("Formation Reversed");
                        }
                    } else {
                        logDebug("FORMATION NOT CHANGED");
                    }

                    // With nothing to substitute, the menu closes but paused stays set. Each
                    // message blocks this thread for 1 s.
                    if (count == 0) {
                        exitRequested2 = false;

                        Graphics2D g = (Graphics2D) bufferStrategy.getDrawGraphics();
                        String[] noChanges = new String[] {"No Subs Made"};
                        ImageUtils.drawCentered(g, ButtonImages.createListPanel((int) (350 * GameState.zoomLevel), (int) (100 * GameState.zoomLevel), noChanges, FontLibrary.subtitleFont, 0.8F), GameState.mapWidth, GameState.mapHeight);
                        sleepQuietly(1000L);

                        return;
                    }
                    else if (count + usedSubs > 3) {
                        Graphics2D g = (Graphics2D) bufferStrategy.getDrawGraphics();
                        String[] noChanges = new String[] {"Max Subs Made!"};
                        ImageUtils.drawCentered(g, ButtonImages.createListPanel((int) (350 * GameState.zoomLevel), (int) (100 * GameState.zoomLevel), noChanges, FontLibrary.subtitleFont, 0.8F), GameState.mapWidth, GameState.mapHeight);
                        sleepQuietly(1000L);
                    }
                    else {
                        Graphics2D g = (Graphics2D) bufferStrategy.getDrawGraphics();
                        String[] substitutionsCounter = new String[] {"Substitutions: " + count};
                        ImageUtils.drawCentered(g, ButtonImages.createListPanel((int) (350 * GameState.zoomLevel), (int) (100 * GameState.zoomLevel), substitutionsCounter, FontLibrary.subtitleFont, 0.8F), GameState.mapWidth, GameState.mapHeight);
                        sleepQuietly(1000L);

                        TeamInfo[] tmpSubstitutions = new TeamInfo[substitutions.size()];
                        // Each outgoing row is paired with the first starter's row in 11..15.
                        for (int iii = 0; iii < substitutions.size(); iii++) {
                            int pIndex = substitutions.get(iii).intValue();
                            int loopIndex = -1;

                            // take the first selected bench player
                            for (int jjj = 11; jjj < 16; jjj++) {
                                if (GameState.match.playerStates[GameState.selectedTeam][jjj].isInStartingEleven()) {
                                    loopIndex = jjj;
                                    GameState.match.playerStates[GameState.selectedTeam][jjj].setSubstituted(true);
                                    GameState.match.playerStates[GameState.selectedTeam][jjj].setSentOff(false);
                                    break;
                                }
                            }

                            String getFrom = GameState.match.teams[GameState.selectedTeam].getPlayer(pIndex).getPlayerName();
                            String sendOff = GameState.match.teams[GameState.selectedTeam].getPlayer(loopIndex).getPlayerName();

                            tmpSubstitutions[iii] = new TeamInfo();
                            tmpSubstitutions[iii].setNumber(pIndex);
                            tmpSubstitutions[iii].setName(getFrom);
                            tmpSubstitutions[iii].setCount(loopIndex);
                            tmpSubstitutions[iii].setLabel(sendOff);
                        }
                        // The whole substitutes array is replaced, the team's count grows, and
                        // play resumes.
                        GameState.substitutes = tmpSubstitutions;
                        GameState.match.subsCount[GameState.selectedTeam] += count;
                        exitRequested2 = false;
                        paused = false;
                    }
                } else if (GameState.menuHover == GameState.menuPage - 1) {
                    restoreFormation();
                } else {
                    // The first press on a row selects it; a second press swaps the two rows, or
                    // deselects if it is the same row. Sent-off or substituted rows cannot
                    // be selected.
                    if (GameState.menuOpen) {
                        if (GameState.focusedOption != GameState.menuHover) {
                            ControlState old = GameState.match.playerStates[GameState.selectedTeam][GameState.menuHover];
                            ControlState con = GameState.match.playerStates[GameState.selectedTeam][GameState.focusedOption];
                            GameState.match.playerStates[GameState.selectedTeam][GameState.menuHover] = con;
                            GameState.match.playerStates[GameState.selectedTeam][GameState.focusedOption] = old;
                        }
                        GameState.menuOpen = false;
                        GameState.focusedOption = -1;
                    } else if (!GameState.match.playerStates[GameState.selectedTeam][GameState.menuHover].isSentOff() && !GameState.match.playerStates[GameState.selectedTeam][GameState.menuHover].isSubstituted()) {
                        GameState.menuOpen = true;
                        GameState.focusedOption = GameState.menuHover;
                    }
                }
                if (soundEffectsLoaded) {
                    menuSelectSound.play();
                }
                startHoldTimer(player);
            }

            // This sound plays whenever a direction key is down, whether or not the hover actually
            // moved.
            if ((upRePressed || downRePressed || upPressed || downPressed) && soundEffectsLoaded) {
                menuButtonSound.play();
            }
            return;
        }
        if (exitRequested) {
            if (upRePressed && isReleaseExpired(player)) {
                GameState.menuSelection--;
                if (GameState.menuSelection < 0) {
                    // The list that wraps depends on state. Match over in period 3 uses
                    // postMatchOptions, period 5 uses exitMenuOptions, and any other period uses
                    // replayOptions. A match still running uses pauseMenuOptions.
                    if (GameState.isMatchOver) {
                        if (GameState.match.matchType == 3)
                            GameState.menuSelection = GameState.postMatchOptions.length - 1;
                        else if (GameState.match.matchType == 5)
                            GameState.menuSelection = GameState.exitMenuOptions.length - 1;
                        else GameState.menuSelection = GameState.replayOptions.length - 1;
                    } else GameState.menuSelection = GameState.pauseMenuOptions.length - 1;
                }
                if (soundEffectsLoaded) menuButtonSound.play();
                startReleaseTimer(player);
                logDebug("Menu Up Key Pressed");
                return;
            }
            if (downRePressed && isReleaseExpired(player)) {
                GameState.menuSelection++;

                logDebug("Current Menu Option: " + GameState.menuSelection);
                logDebug("Game Over: " + GameState.isMatchOver);
                logDebug("Match Type: " + GameState.match.matchType);

                if (GameState.isMatchOver) {
                    if (GameState.match.matchType == 3 && GameState.menuSelection >= GameState.postMatchOptions.length)
                        GameState.menuSelection = 0;
                    else if (GameState.match.matchType == 5 && GameState.menuSelection >= GameState.exitMenuOptions.length)
                        GameState.menuSelection = 0;
                    else if (GameState.match.matchType != 3 && GameState.menuSelection >= GameState.replayOptions.length)
                        GameState.menuSelection = 0;
                }
                else if (GameState.menuSelection >= GameState.pauseMenuOptions.length) GameState.menuSelection = 0;
                if (soundEffectsLoaded) menuButtonSound.play();
                startReleaseTimer(player);
                logDebug("Menu Down Key Pressed");
                return;
            }
            if (dribblePressed && isHoldExpired(player)) {
                if (!GameState.isMatchOver) {
                    switch (GameState.menuSelection) {
                        case 0: paused = false; break;
                        case 1: paused = false; highlightFlash = true; menuDirty = true; break;
                        // This return and the other early ones skip the crowd sound and the hold
                        // timer.
                        case 2: if (GameState.match.teams[0].isHumanTeam() && GameState.match.teams[1].isHumanTeam()) { GameState.selectedTeam = 0; GameState.teamChoice = 0; cameraFollow = true; return; }
                                else if (GameState.match.teams[0].isHumanTeam()) GameState.selectedTeam = 0;
                                else if (GameState.match.teams[1].isHumanTeam()) GameState.selectedTeam = 1;
                                else return;
                                saveAndSetFormation(); break;
                        // Option 3 locks the camera and fades the music out immediately.
                        case 3: PitchDrawingArea.resetAnimationState(); cameraLocked = true; musicPlayer.fadeOut(0); break;
                        case 4: inTactics = true; break;
                        default: break;
                    }
                } else if (GameState.match.matchType == 3) {
                    switch (GameState.menuSelection) {
                        case 0:
                            // Champions mode is stopped for the highlight replay and restarted
                            // afterwards with the same team number.
                            boolean championsWasActive = pitchArea.isChampionsMode();
                            if (championsWasActive) {
                                pitchArea.stopChampionsMode();
                            }
                            menuDirty = true; keeperDiving = false;
                            // Highlights replay in order. highlightFlash is set before each one,
                            // and the loop stops as soon as keeperDiving becomes true.
                            for (int iii = 0; iii < GameState.highlights.getHighlightCount(); iii++) {
                                highlightFlash = true;
                                playReplay(GameState.highlights.getHighlight(iii).getHighlightFrames(), iii, GameState.highlights.getHighlight(iii));
                                if (keeperDiving) { break; }
                            }
                            highlightFlash = false;

                            if (championsWasActive) {
                                pitchArea.startChampionsMode(pitchArea.getChampionsTeamNumber());
                            }
                            break;
                        case 1: paused = false;
                                GameState.isLeavingMatch = true;
                            break;
                        default: break;
                    }
                } else if (GameState.match.matchType == 5) {
                    switch (GameState.menuSelection) {
                        case 0: paused = false;
                            break;
                        case 1: paused = false;
                                GameState.isLeavingMatch = true;
                            break;
                        default: break;
                    }
                } else {
                    switch (GameState.menuSelection) {
                        case 0:
                            logDebug("******************");
                            logDebug("*** PLAY AGAIN ***");
                            logDebug("******************");
                            musicPlayer.fadeOut(5);

                            paused = false;

                            // The order matters: reset the match, clear highlights and reinit
                            // data, restart the background loop at the current volume, count the
                            // game, then set the kickoff formation before prepareKickoff.
                            GameState.match.resetMatch();
                            GameState.highlights.clearHighlights();
                            initGameData();

                            pitchArea.hideGameMessage();
                            pitchArea.hideGoldenBall();

                            if (soundEffectsLoaded) {
                                backgroundLayer.stop();
                                updateLayers(profile.options.soundFxVolumePercent);
                                backgroundLayer.loop(-1);
                            }

                            profile.options.numberOfGamesPlayed++;

                            setupKickoffFormation();
                            prepareKickoff(0);
                            return;
                        case 1: menuDirty = true;
                                keeperDiving = false;
                                for (int iii = 0; iii < GameState.highlights.getHighlightCount(); iii++) {
                                    highlightFlash = true;
                                    playReplay(GameState.highlights.getHighlight(iii).getHighlightFrames(), iii, GameState.highlights.getHighlight(iii));
                                    if (keeperDiving) { break; }
                                }
                                highlightFlash = false; break;
                        case 2: paused = false;
                                GameState.isLeavingMatch = true;
                            break;
                        default: break;
                    }
                }
                if (soundEffectsLoaded) {
                    menuSelectSound.play();
                }
                startHoldTimer(player);
            }
            return;
        }
        // regular gameplay
        if (!ballKicked && setPieceType == 6 && !profile.options.showGoalPosition) {
            if (GameState.match.controllerTypes[activeTeam2] == 1) {
                pitchArea.showConfigMessage("Press F8 to show Goal Position", 100);
                ballKicked = true;
            }
        }
        // With no direction key the player stops, and inputDirections -1 marks "no direction". Type 7
        // set pieces are exempt because their aim moves without keys. Direction codes 0..7 step in
        // 45-degree units, since code * 45 is used as the kick angle. Combined keys are tested
        // before single keys so that diagonals win.
        if (!upPressed && !downPressed && !upRePressed && !downRePressed && (!setPieceActive || setPieceType != 7)) {
            GameState.inputDirections[player] = -1;    // stop movement
            GameState.players[player][GameState.activePlayerIndex[player]].stopMoving();
        }
        else {
            // find out which direction the keys point in
            if      (upRePressed && downPressed) GameState.inputDirections[player] = 3;
            else if (upRePressed && upPressed) GameState.inputDirections[player] = 5;
            else if (downRePressed && downPressed) GameState.inputDirections[player] = 1;
            else if (downRePressed && upPressed) GameState.inputDirections[player] = 7;
            else if (upRePressed) GameState.inputDirections[player] = 4;
            else if (downRePressed) GameState.inputDirections[player] = 0;
            else if (upPressed) GameState.inputDirections[player] = 6;
            else if (downPressed) GameState.inputDirections[player] = 2;
            // With reverseCross on, turning three or more of the eight direction steps away from
            // the ball's direction pokes the ball on along its old direction. It uses a 35-degree
            // lift and power 110. Cases 0, 1, 6 and 7 list their targets explicitly because a
            // plain difference there would not wrap around past 0/7. The default case relies on
            // |difference| > 2. For example, ball 3 and player 7 gives 4, which triggers the kick.
            if (reverseCross[controller] && GameState.ball.isActive() && GameState.ballHolderTeam == player) {
                int ballDir = GameState.ball.direction;
                int playerDir = GameState.inputDirections[player];

                boolean shouldSprint = false;

                // kick the ball on when turning sharply away from its direction
                switch (ballDir) {
                    case 0:
                        if (playerDir == 4 || playerDir == 3 || playerDir == 5)
                            shouldSprint = true;
                        break;

                    case 1:
                        if (playerDir == 4 || playerDir == 5 || playerDir == 6)
                            shouldSprint = true;
                        break;

                    case 6:
                        if (playerDir == 3 || playerDir == 2 || playerDir == 1)
                            shouldSprint = true;
                        break;

                    case 7:
                        if (playerDir == 4 || playerDir == 3 || playerDir == 2)
                            shouldSprint = true;
                        break;

                    default:
                        if (Math.abs(playerDir - ballDir) > 2)
                            shouldSprint = true;
                        break;
                }

                if (shouldSprint) {
                    if (GameState.isDribbling) {
                        // Only one such poke is allowed per dribble. Another is blocked until
                        // 2,000,000,000 ns (2 s) of match clock have passed since lastDribbleTime.
                        long timeSinceKick = GameState.matchClockNanos - GameState.lastDribbleTime;
                        if (timeSinceKick > 2000000000L) {
                            GameState.isDribbling = false; // allow a new dribble
                        }
                    }
                    boolean canKick = !GameState.isDribbling;
                    if (canKick) kickBall(player, GameState.activePlayerIndex[player], Math.toRadians(ballDir * 45.0), Math.toRadians(35.0), 110.0, false, 0);
                }
            }
            if (!setPieceActive) {
                if (!GameState.players[player][GameState.activePlayerIndex[player]].isSlideTackling() && !GameState.players[player][GameState.activePlayerIndex[player]].isDivingHeader() && !GameState.players[player][GameState.activePlayerIndex[player]].isOverheadKicking() && !GameState.players[player][GameState.activePlayerIndex[player]].isFouled() && !GameState.players[player][GameState.activePlayerIndex[player]].isStumbling()) {
                    if (GameState.ball.isActive() && GameState.ballHolderTeam == player) GameState.players[player][GameState.activePlayerIndex[player]].kickInDirection(GameState.inputDirections[player]);
                    else GameState.players[player][GameState.activePlayerIndex[player]].moveInDirection(GameState.inputDirections[player]);
                }
            } else {
                int focusPlayerDirection = GameState.inputDirections[player];
                // Set piece type 7 ignores direction keys, and its aim sweeps by 3 degrees per
                // call. With the ball's Y below pitchCentreY, the aim bounces between 135 and 225
                // degrees. Otherwise it sweeps across 0 between 315 and 45 degrees, wrapping from
                // 0 to 360 on the way down.
                if (setPieceType == 7) {
                    // the aim sweeps back and forth on its own
                    aimAngle = aimAngle + angleStep * A3;
                    if (GameState.ball.getY() < GameState.pitchCentreY) {
                        if (aimAngle <= A135) {
                            angleStep *= -1; aimAngle = A135;
                        } else if (aimAngle >= A225) {
                            angleStep *= -1; aimAngle = A225;
                        }
                    } else {
                        if (angleStep == -1) {
                            if (aimAngle <= 0) aimAngle = A360;
                            if (aimAngle >= A45B && aimAngle <= A315) {
                                angleStep *= -1; aimAngle = A315;
                            }
                        } else {
                            if (aimAngle >= 360) aimAngle = A0;
                            if (aimAngle <= A315 && aimAngle >= A45B) {
                                angleStep *= -1; aimAngle = A45B;
                            }
                        }
                    }
                } else {
                    // Direction 6 turns the aim up by 4 degrees per call and direction 2 turns it
                    // down.
                    if (focusPlayerDirection == 6) {
                        aimAngle += Math.toRadians(4.0);
                    }
                    else if (focusPlayerDirection == 2) {
                        aimAngle -= Math.toRadians(4.0);
                    }

                    // A type 2 aim is held to 8..172 degrees when ballSideX is left of pitchCentreX,
                    // otherwise to 188..352 degrees.
                    if (setPieceType == 2) {
                        if (ballSideX < GameState.pitchCentreX) {
                            if (aimAngle > Math.toRadians(172)) aimAngle = Math.toRadians(172);
                            else if (aimAngle < Math.toRadians(8)) aimAngle = Math.toRadians(8);
                        } else if (aimAngle < Math.toRadians(188)) aimAngle = Math.toRadians(188);
                          else if (aimAngle >= Math.toRadians(352)) aimAngle = Math.toRadians(352);
                    }

                    // For type 1, the allowed side depends on which team takes it and on
                    // isSecondPeriod. One orientation limits the aim to 90..270 degrees; the other
                    // keeps it out of that range.
                    if (setPieceType == 1) {
                        boolean orientationSetting = false;
                        if (activeTeam2 == 0) orientationSetting = GameState.isSecondPeriod;
                        else orientationSetting = !GameState.isSecondPeriod;
                        if (orientationSetting) {
                            if (aimAngle < Math.toRadians(90)) aimAngle = Math.toRadians(90);
                            else if (aimAngle > Math.toRadians(270)) aimAngle = Math.toRadians(270);
                        } else {
                            if (aimAngle > Math.toRadians(90) && aimAngle < Math.toRadians(180)) aimAngle = Math.toRadians(90);
                            else if (aimAngle >= Math.toRadians(180) && aimAngle < Math.toRadians(270)) aimAngle = Math.toRadians(270);
                        }
                    }
                }

                // Normalises the aim to whole degrees in 0..360, dropping the fraction. For
                // example, an aim of -0.1 radians is -5.7 degrees, truncated to -5, which becomes
                // 355 and is converted back to radians.
                int degrees = (int) Math.toDegrees(aimAngle);
                if (degrees < 0) {
                    degrees += 360;
                    aimAngle = Math.toRadians(degrees);
                } else if (degrees > 360) {
                    degrees -= 360;
                    aimAngle = Math.toRadians(degrees);
                }

                // Rounds the aim to the nearest of eight 45-degree sectors. For example, 100
                // degrees gives 2.22, which rounds to 2. Angles of 338 degrees and above round to
                // 8, which falls outside 0..7 and is folded back to 0.
                int focusDirection = (int) Math.rint(degrees / 45.0d);
                if (focusDirection > 7 || focusDirection < 0) focusDirection = 0;
                if (setPieceType != 7) {
                    GameState.players[player][lastHitIndex].setDirection(focusDirection);
                    if (setPieceType == 2) {
                        // For type 2, the taker and the ball are both placed 2 units from the ball
                        // side point, opposite the aim. For example, an aim of 90 degrees gives nx
                        // = ballSideX - 2 and ny = ballSideY.
                        int nx = (int) (ballSideX - 2.0 * Math.sin(aimAngle)), ny = (int) (ballSideY - 2.0 * Math.cos(aimAngle));
                        GameState.players[player][lastHitIndex].setPosX(nx);
                        GameState.players[player][lastHitIndex].setPosY(ny);
                        GameState.ball.setX(nx);
                        GameState.ball.setY(ny);
                    } else if (setPieceType == 4) {
                        logDebug("(before) GK x=" + (int) GameState.players[player][lastHitIndex].getPosX() + " y=" + (int) GameState.players[player][lastHitIndex].getPosY());
                        int nx = (int) (GameState.ball.getX() - 1.0 * Math.sin(aimAngle)), ny = (int) (GameState.ball.getY() - 1.0 * Math.cos(aimAngle));
                        GameState.players[player][lastHitIndex].setPosX(nx);
                        GameState.players[player][lastHitIndex].setPosY(ny);
                        logDebug("(after) GK x=" + (int) GameState.players[player][lastHitIndex].getPosX() + " y=" + (int) GameState.players[player][lastHitIndex].getPosY());
                    } else {
                        // Other set pieces move only the taker, 25 units behind the ball against
                        // the aim and shifted down by playerHalfRadius.
                        int nx = (int) (GameState.ball.getX() - 25.0 * Math.sin(aimAngle)), ny = (int) (GameState.ball.getY() - 25.0 * Math.cos(aimAngle) + GameState.playerHalfRadius);
                        GameState.players[player][lastHitIndex].setPosX(nx);
                        GameState.players[player][lastHitIndex].setPosY(ny);
                    }
                }
            }
        }
        // swerve: turning while the ball is in flight bends it
        if (goalScored && GameState.pressedTeam == player && GameState.match.controllerTypes[player] == 1) {
            int changeDirection = 0;
            int currDirection = GameState.inputDirections[player];
            // Swerve sign depends on how far the current direction has moved from hoveredIndex
            // around the eight codes, counted modulo 8. One to three steps upward gives +1. One to
            // three steps downward gives -1. Exactly opposite (four steps) and unchanged give 0.
            if (currDirection != hoveredIndex) {
                if (hoveredIndex == 0) {
                    if (currDirection == 3 || currDirection == 2 || currDirection == 1) changeDirection = 1;
                    else if (currDirection == 7 || currDirection == 6 || currDirection == 5) changeDirection = -1;
                } else if (hoveredIndex == 1) {
                    if (currDirection == 2 || currDirection == 3 || currDirection == 4) changeDirection = 1;
                    else if (currDirection == 0 || currDirection == 7 || currDirection == 6) changeDirection = -1;
                } else if (hoveredIndex == 2) {
                    if (currDirection == 3 || currDirection == 4 || currDirection == 5) changeDirection = 1;
                    else if (currDirection == 7 || currDirection == 0 || currDirection == 1) changeDirection = -1;
                } else if (hoveredIndex == 3) {
                    if (currDirection == 4 || currDirection == 5 || currDirection == 6) changeDirection = 1;
                    else if (currDirection == 2 || currDirection == 1 || currDirection == 0) changeDirection = -1;
                } else if (hoveredIndex == 4) {
                    if (currDirection >= 5 && currDirection <= 7) changeDirection = 1;
                    else if (currDirection > 0 && currDirection <= 3) changeDirection = -1;
                } else if (hoveredIndex == 5) {
                    if (currDirection == 6 || currDirection == 7 || currDirection == 0) changeDirection = 1;
                    else if (currDirection == 4 || currDirection == 3 || currDirection == 2) changeDirection = -1;
                } else if (hoveredIndex == 6) {
                    if (currDirection == 7 || currDirection == 0 || currDirection == 1) changeDirection = 1;
                    else if (currDirection == 5 || currDirection == 4 || currDirection == 3) changeDirection = -1;
                } else if (hoveredIndex == 7) {
                    if (currDirection == 0 || currDirection == 1 || currDirection == 2) changeDirection = 1;
                    else if (currDirection == 6 || currDirection == 5 || currDirection == 4) changeDirection = -1;
                }
            }
            if (changeDirection != 0) {
                // Each qualifying call moves swerve by 0.2, clamped to -1.0..1.0. From 0.0, five
                // calls in the same sense reach 1.0, and further calls stay there.
                swerveAmount += 0.2 * changeDirection;
                if (swerveAmount > 1.0) swerveAmount = 1.0;
                else if (swerveAmount < -1.0) swerveAmount = -1.0;
                GameState.ball.setSpin(swerveAmount);
            }

            // Accumulates nanoseconds since lastUpdateTime. Once 500,000 ns (0.5 ms) have
            // gathered, the swerve is logged and the hold is reset.
            holdStartNanos = holdStartNanos + (System.nanoTime() - lastUpdateTime);
            if (holdStartNanos >= 500000L) {
                logDebug("SWERVE AMOUNT: " + swerveAmount);
                resetHold();
            }
        }
        // player without the ball
        if (GameState.ballHolderTeam != player && !setPieceActive) {
            if (dribblePressed && isHoldExpired(player)) {
                int distance = GameState.players[player][GameState.activePlayerIndex[player]].getBallDistance();
                // Beyond 175 units from the ball, the action only records the active player in
                // lastScorers and restarts the hold timer.
                if (distance > 175) {
                    lastScorers[player] = GameState.activePlayerIndex[player];
                    startHoldTimer(player);
                    return;
                }
                // Kicking is refused only when this same player made the last kick and canPass is
                // false.
                if (player != GameState.pressedTeam || player == GameState.pressedTeam && GameState.activePlayerIndex[player] != GameState.pressedPlayer || player == GameState.pressedTeam && GameState.activePlayerIndex[player] == GameState.pressedPlayer && GameState.canPass) {
                    // A ball higher than half of penaltyOffset gets an overhead kick when within 100 units,
                    // unless an advanced controller is used. Otherwise a diving header is started, and
                    // a low ball gets a sliding tackle.
                    if (GameState.ball.getHeight() > GameState.penaltyOffset / 2) {
                        if (distance < 100 && !advancedController[controller]) GameState.players[player][GameState.activePlayerIndex[player]].startOverheadKick();
                        else GameState.players[player][GameState.activePlayerIndex[player]].startDivingHeader();
                    } else {
                        GameState.players[player][GameState.activePlayerIndex[player]].startSlideTackle();
                        if (soundEffectsLoaded) slideSound.play();
                    }
                    startHoldTimer(player);
                }
                return;
            }
            // On an advanced controller, holding the key for more than 200,000,000 ns (200 ms)
            // since shootPressTime latches shootPressed. From then on a header is started on every
            // call until a cross clears the latch.
            if (advancedController[controller] && dribbleHeld) {
                if ((System.nanoTime() - GameState.shootPressTime[player]) > 200000000L) {
                    GameState.shootPressTime[player] = 0L;
                    GameState.shootPressed[player] = true;
                }
                if (GameState.shootPressed[player]) {
                    GameState.players[player][GameState.activePlayerIndex[player]].startOverheadKick();
                }
            }
            return;
        }
        // the goalkeeper's direction can't change while he's getting ready to kick
        if (setPieceActive && setPieceType == 4 && GameState.players[activeTeam2][0].isDiving())
            return;
        boolean release = false;
        // Holding the action key charges a shot. Elapsed time accumulates from lastUpdateTime and
        // is capped at 300,000 ns. Reaching the cap releases the shot on its own; releasing the
        // key earlier fires it. The power bar appears only past 100,000 ns, as a share of the
        // remaining 200,000. For example, 200,000 ns shows 50 percent.
        if (dribblePressed) {
            if (autoReplayArmed) {
                long currentTime = System.nanoTime();
                long delayTime = (currentTime - lastUpdateTime);
                this.lastEventTime = (this.lastEventTime + delayTime);
                if (this.lastEventTime >= 300000L) {
                    this.lastEventTime = 300000L;
                    release = true;
                }
                if (this.lastEventTime > 100000L) {
                    double percentage = (this.lastEventTime - 100000L) / 200000.0 * 100.0;
                    Player pitchHolder;
                    if (setPieceActive) {
                        pitchHolder = GameState.players[player][lastHitIndex];
                    } else {
                        pitchHolder = GameState.players[player][GameState.activePlayerIndex[player]];
                    }
                    pitchArea.showPowerBar(player, pitchHolder.getSquadEntry(), percentage);
                }
            } else {
                autoReplayArmed = true;
                this.lastEventTime = 0L;
            }
        } else if (autoReplayArmed) {
            release = true;
        }
        if (release) {
            // Power runs from 50 to 135 over the charge. For example, 150,000 ns gives 92.5 with a
            // 22.5-degree arc, and the full 300,000 ns gives 135 with a 25-degree arc. Anything at
            // or under 80 keeps the 20-degree arc.
            double power = 50.0 + this.lastEventTime / 300000.0 * 85.0;
            double arcAngle = 20.0;
            if (power > 110.0) arcAngle = 25.0; else if (power > 80.0) arcAngle = 22.5;
            logDebug("Shoot Duration: " + this.lastEventTime + " Power: " + power);
            if (setPieceActive) {
                // takeSetPiece runs before the kick so that the kick is taken as the set piece.
                takeSetPiece();
            }
            // A tap of 100,000 ns or less is a pass. For set piece types 2, 7 and 4 it is instead
            // a soft 50-power kick along the aim.
            if (this.lastEventTime <= 100000L) {
                if (setPieceActive && (setPieceType == 2 || setPieceType == 7 || setPieceType == 4))
                    kickBall(player, GameState.activePlayerIndex[player], aimAngle, A30, 50.0, false, 0);
                else
                    passBall(player, GameState.activePlayerIndex[player], GameState.players[player][GameState.activePlayerIndex[player]].getDirection());
            } else if (setPieceActive && setPieceType == 2) {
                // Throw-in power runs from 25 to 75 over the same charge window.
                double throwPower = 25.0 + this.lastEventTime / 300000.0 * 50.0;
                kickBall(player, GameState.activePlayerIndex[player], aimAngle, A30, throwPower, false, 0);
            } else if (setPieceActive) {
                int setpiece = 0;
                // Set piece type 6 is passed to kickBall as 2 and type 7 as 3. Every other type
                // passes 0.
                if (setPieceType == 6) setpiece = 2; else if (setPieceType == 7) setpiece = 3;
                kickBall(player, GameState.activePlayerIndex[player], aimAngle, Math.toRadians(arcAngle), power, true, setpiece);
            } else {
                kickBall(player, GameState.activePlayerIndex[player], Math.toRadians(GameState.players[player][GameState.activePlayerIndex[player]].getDirection() * 45), Math.toRadians(arcAngle), power, true, 0);
            }
            // After any release, isBallInFlight is set, charging is disarmed and the hold timer
            // restarts. This stops the same press from firing twice.
            GameState.isBallInFlight = true;
            autoReplayArmed = false;
            startHoldTimer(player);
        }
        boolean dribbleFlag = false;
        // The crossing charge uses the same timing as the shot but with the advanced controller's
        // held key. Power runs from 50 to 120.
        if (advancedController[controller] && dribbleHeld) {
            if (crossCharging) {
                long currentTime = System.nanoTime();
                long delayTime = (currentTime - lastUpdateTime);
                crossChargeTime = (crossChargeTime + delayTime);
                if (crossChargeTime >= 300000L) {
                    crossChargeTime = 300000L;
                    dribbleFlag = true;
                }
                if (crossChargeTime > 100000L) {
                    double percentage = (crossChargeTime - 100000L) / 200000.0 * 100.0;
                    Player pitchHolder;
                    if (setPieceActive) {
                        pitchHolder = GameState.players[player][lastHitIndex];
                    } else {
                        pitchHolder = GameState.players[player][GameState.activePlayerIndex[player]];
                    }
                    pitchArea.showCrossingPowerBar(player, pitchHolder.getSquadEntry(), percentage);
                }
            } else {
                crossCharging = true;
                crossChargeTime = 0L;
            }
        } else if (crossCharging) {
            dribbleFlag = true;
        }
        if (dribbleFlag) {
            double power = 50.0 + crossChargeTime / 300000.0 * 70.0;
            double crossAngle = Math.toRadians(GameState.players[player][GameState.activePlayerIndex[player]].getDirection() * 45);
            logDebug("Cross Duration: " + crossChargeTime + " Power: " + power);
            if (setPieceActive) {
                takeSetPiece();
            }
            if (crossChargeTime <= 100000L) {
                if (setPieceActive && (setPieceType == 2 || setPieceType == 7 || setPieceType == 4))
                    kickBall(player, GameState.activePlayerIndex[player], aimAngle, A30, 50.0, false, 0);
                else {
                    // A tapped cross scales its power with zoomLevel and uses a 4-degree lift with
                    // kick mode 1.
                    double shortCrossPower = 125.0 * GameState.zoomLevel;
                    kickBall(player, GameState.activePlayerIndex[player], GameState.players[player][GameState.activePlayerIndex[player]].getDirection() * A45, Math.toRadians(4.0), shortCrossPower, false, 1);
                }
            } else if (setPieceActive && setPieceType == 2) {
                double throwPower = 25.0 + crossChargeTime / 300000.0 * 50.0;
                kickBall(player, GameState.activePlayerIndex[player], aimAngle, A45, throwPower, false, 0);
            } else if (setPieceActive) {
                int setpiece = 0;
                if (setPieceType == 6) setpiece = 2; else if (setPieceType == 7) setpiece = 3;
                kickBall(player, GameState.activePlayerIndex[player], crossAngle, Math.toRadians(35.0), power, false, setpiece);
            } else {
                kickBall(player, GameState.activePlayerIndex[player], crossAngle, Math.toRadians(35.0), power, false, 0);
            }
            GameState.isBallInFlight = true;
            crossCharging = false;
            // Restarting shootPressTime and clearing shootPressed means the 200 ms header latch
            // for the held key starts over after each cross.
            GameState.shootPressTime[player] = System.nanoTime();
            GameState.shootPressed[player] = false;
        }
    }


    public static final int MAX_PLAYERS_PER_TEAM = 11;
    public static final int GK_INDEX = 0;
    public static final int GOAL_DISTANCE = 190;
    public boolean[] starPressed = {false, false, false, false};
    public static boolean[] ctrlPressed2 = {false, false, false, false};
    public static boolean[] shiftPressed2 = {false, false, false, false};
    public static boolean freeKickPending = false;
    public static boolean isLabelPressed = false;

    /**
     * Requires activeTeam2 and lastHitIndex to hold real indices, since both start at -1. Touch
     * ownership passes to the taker.
     */
    private void takeSetPiece() {
        setPieceTaken = true;
        setPieceActive = false;
        logDebug("Set piece taken!");
        GameState.isShooting = true;
        GameState.touchedTeam = activeTeam2;
        GameState.touchedPlayer = lastHitIndex;
        // For type 2 the ball is moved to a fixed X on its side of pitchCentreX: 126, or pitchImageWidth -
        // 126.
        if (setPieceType == 2) {
            GameState.players[activeTeam2][lastHitIndex].stopThrowIn();
            if (GameState.ball.getX() < GameState.pitchCentreX) {
                GameState.ball.setX(126.0);
            } else {
                GameState.ball.setX(GameState.pitchImageWidth - 125 - 1);
            }
            // moveGoalkeepers reads these rounded copies, so they must be refreshed whenever the
            // ball is moved.
            ballX = (int) Math.rint(GameState.ball.getX());
            ballY = (int) Math.rint(GameState.ball.getY());
        } else if (setPieceType == 4) {
            GameState.players[activeTeam2][GK_INDEX].setHoldingBall(false);
        }
    }

    private static void startHoldTimer(int playerIndex) {
        GameState.passPressTime[playerIndex] = System.nanoTime();
        GameState.passPressed[playerIndex] = false;
    }

    private static boolean isHoldExpired(int playerIndex) {
        // The 200,000,000 ns limit is 200 ms. Once expired, the flag stays true until
        // startHoldTimer runs again.
        if ((System.nanoTime() - GameState.passPressTime[playerIndex]) > 200000000L) {
            GameState.passPressTime[playerIndex] = 0;
            GameState.passPressed[playerIndex] = true;
        }
        return GameState.passPressed[playerIndex];
    }

    private static void startReleaseTimer(int playerIndex) {
        GameState.crossPressTime[playerIndex] = System.nanoTime();
        GameState.crossPressed[playerIndex] = false;
    }

    private static boolean isReleaseExpired(int playerIndex) {
        // The limit is 150 ms, and the flag latches the same way as the hold timer.
        if ((System.nanoTime() - GameState.crossPressTime[playerIndex]) > 150000000L) {
            GameState.crossPressTime[playerIndex] = 0;
            GameState.crossPressed[playerIndex] = true;
        }
        return GameState.crossPressed[playerIndex];
    }

    /**
     * Clears the shot-hold state after every kick or release.
     */
    private void resetHold() {
        goalScored = false;
        holdStartNanos = 0L;
        swerveAmount = 0.0;
    }

    private void kickBall(int team, int index, double power) {
        GameState.ball.deflect(team, index, power);
        resetHold();
    }

    private void releaseBall() {
        GameState.ball.reset();
        resetHold();
    }

    /**
     * Returns how far a target must move directly away from the ball to sit 10 spans from it. A
     * span is the length of the vector (pitchUnitX, pitchUnitY), and the caller subtracts the
     * result. Example: span 5 and distance 20 give distance2 4 and spread 30, so the target ends
     * 50 from the ball. A zero span makes the ratio infinite or NaN, and then no push is returned.
     */
    private static Point pushOffset(double dx, double dy) {
        double distance = Math.sqrt(dx * dx + dy * dy);
        double span = Math.sqrt((double) (GameState.pitchUnitX * GameState.pitchUnitX) + GameState.pitchUnitY * GameState.pitchUnitY);
        double distance2 = distance / span;
        Point p = new Point(0, 0);
        if (distance2 < 10) {
            double spread = (10D - distance2) * span;
            // The arguments are (dx, dy), not (dy, dx), so sin gives the X part and cos the Y
            // part. The same convention is used for every angle in this class.
            double angle = Math.atan2(dx, dy);
            p.x = (int) Math.rint(spread * Math.sin(angle));
            p.y = (int) Math.rint(spread * Math.cos(angle));
        }
        return p;
    }

    private void arrangeDefenders(int team, int index, int targetX, int targetY) {
        for (int teamIndex = 0; teamIndex < 2; teamIndex++) {
            for (int currentIndex = 0; currentIndex < MAX_PLAYERS_PER_TEAM; currentIndex++) {
                if (!GameState.players[teamIndex][currentIndex].isSentOff()) {
                    if (teamIndex == team && currentIndex == index) {
                        // the set piece taker goes straight to the given spot
                        GameState.players[team][index].setTargetX(targetX);
                        GameState.players[team][index].setTargetY(targetY);
                    } else {
                        // Formation positions are asked for in coordinates shifted by (125, 190),
                        // and the same shift is added back below.
                        Point position = GameState.match.formations[teamIndex].toScreenPoint(currentIndex, (int) GameState.ball.getX() - 125, (int) GameState.ball.getY() - 190, GameState.playAreaWidth, GameState.playAreaHeight);
                        int ex = 0;
                        if (teamIndex == 0) {
                            // ex is a random 0..49 away from zero, positive for team 0 and
                            // negative for team 1.
                            ex += (int) (50 * Math.random());
                        } else {
                            ex -= (int) (50 * Math.random());
                        }
                        GameState.players[teamIndex][currentIndex].setTargetX((int) position.getX() + 125 + ex);
                        GameState.players[teamIndex][currentIndex].setTargetY((int) position.getY() + 190 + ex);
                        // Measured from the formation target before any case adjusts it. Case 6
                        // uses these values, while case 7 recomputes them after moving the player.
                        double dx = GameState.ball.getX() - GameState.players[teamIndex][currentIndex].getTargetX();
                        double dy = GameState.ball.getY() - GameState.players[teamIndex][currentIndex].getTargetY();
                        switch (setPieceType) {
                            case 1: {
                                // Which side counts as home flips with GameState.isSecondPeriod.
                                // Players are pushed 20 past pitchCentreY onto their own side.
                                boolean isHome = teamIndex == 0 ? GameState.isSecondPeriod : !GameState.isSecondPeriod;
                                if (isHome) {
                                    if (GameState.players[teamIndex][currentIndex].getTargetY() < GameState.pitchCentreY)
                                        GameState.players[teamIndex][currentIndex].setTargetY(GameState.pitchCentreY + 20);
                                } else {
                                    if (GameState.players[teamIndex][currentIndex].getTargetY() > GameState.pitchCentreY)
                                        GameState.players[teamIndex][currentIndex].setTargetY(GameState.pitchCentreY - 20);
                                }
                                //check if players are in the ball shape and move them as needed
                                int x = GameState.players[teamIndex][currentIndex].getTargetX();
                                int y = GameState.players[teamIndex][currentIndex].getTargetY();
                                Point2D.Double tmp = new Point2D.Double(x, y);
                                boolean foundInBallShape = GameState.centreCircle.contains(tmp);
                                // The loop ends only when a point outside centreCircle is found, so
                                // centreCircle must be bounded in the stepping direction. The final
                                // target keeps a further 25 margin.
                                while (foundInBallShape) {
                                    if (foundInBallShape) {
                                        if (isHome)
                                            y += 10;
                                        else
                                            y -= 10;
                                    }
                                    tmp = new Point2D.Double(x, y);
                                    foundInBallShape = GameState.centreCircle.contains(tmp);
                                }

                                GameState.players[teamIndex][currentIndex].setTargetX(x);
                                if (isHome) {
                                    GameState.players[teamIndex][currentIndex].setTargetY(y + 25);
                                } else {
                                    GameState.players[teamIndex][currentIndex].setTargetY(y - 25);
                                }
                                break;
                            }
                            case 3:
                            case 4:
                                // move outfield players out of the penalty area on the ball's side
                                if (currentIndex != GK_INDEX) {
                                    Point tmpPoint = new Point(GameState.players[teamIndex][currentIndex].getTargetX(), GameState.players[teamIndex][currentIndex].getTargetY());
                                    if (GameState.ball.getY() < GameState.pitchCentreY) {
                                        if (GameState.topPenaltyArea.contains(tmpPoint))
                                            GameState.players[teamIndex][currentIndex].setTargetY(GOAL_DISTANCE + GameState.pitchUnitY * 18 + 20);
                                    } else {
                                        if (GameState.bottomPenaltyArea.contains(tmpPoint))
                                            GameState.players[teamIndex][currentIndex].setTargetY(GameState.pitchImageHeight - GOAL_DISTANCE - GameState.pitchUnitY * 18 - 20);
                                    }
                                }
                                break;
                            case 6: {
                                // push the player back from the ball
                                Point tmp = pushOffset(dx, dy);
                                GameState.players[teamIndex][currentIndex].setTargetX(GameState.players[teamIndex][currentIndex].getTargetX() - tmp.x);
                                GameState.players[teamIndex][currentIndex].setTargetY(GameState.players[teamIndex][currentIndex].getTargetY() - tmp.y);
                                break;
                            }
                            case 7:
                                // outfield players keep clear of the ball and the penalty areas
                                if (currentIndex != GK_INDEX) {
                                    if (!GameState.inShootout) {
                                        int x = GameState.players[teamIndex][currentIndex].getTargetX();
                                        int y = GameState.players[teamIndex][currentIndex].getTargetY();
                                        Point tmpPoint = new Point(GameState.players[teamIndex][currentIndex].getTargetX(), GameState.players[teamIndex][currentIndex].getTargetY());
                                        if (GameState.ball.getY() < GameState.pitchCentreY) {
                                            if (GameState.topPenaltyArea.contains(tmpPoint))
                                                y = GOAL_DISTANCE + GameState.pitchUnitY * 18 + 5;
                                        } else {
                                            if (GameState.bottomPenaltyArea.contains(tmpPoint))
                                                y = GameState.pitchImageHeight - GOAL_DISTANCE - GameState.pitchUnitY * 18 - 5;
                                        }
                                        Point tmp = pushOffset(GameState.ball.getX() - x, GameState.ball.getY() - y);
                                        GameState.players[teamIndex][currentIndex].setTargetX(x - tmp.x);
                                        GameState.players[teamIndex][currentIndex].setTargetY(y - tmp.y);
                                    }
                                } else {
                                    if (teamIndex != team) {
                                        GameState.players[teamIndex][currentIndex].setTargetX(GameState.pitchCentreX);
                                        if (GameState.ball.getY() < GameState.pitchCentreY) {
                                            // This is 2 in front of the upper line (GOAL_DISTANCE
                                            // 190 + 2). The lower branch mirrors it. Only the
                                            // defending keeper moves, and the taker's keeper keeps
                                            // his formation target.
                                            GameState.players[teamIndex][currentIndex].setTargetY(192);
                                        } else {
                                            GameState.players[teamIndex][currentIndex].setTargetY(GameState.pitchImageHeight - GOAL_DISTANCE - 2);
                                        }
                                    }
                                }
                                break;
                        }
                    }
                }
            }
        }
        // set the set piece players to their target locations
        switch (setPieceType) {
            case 1: { //place an attacking player to score from the corner
                // take the first available player in priority order; the goalie if there is none
                int nearestIndex = 0;
                int priorityOrder[] = {8, 9, 10, 6, 4, 7, 5, 3, 2, 1};
                for (int i = 0; i < priorityOrder.length; i++) {
                    // The taker is never chosen. The chosen player stands 150 toward +X from the
                    // taker's spot.
                    if (!GameState.players[team][priorityOrder[i]].isSentOff() && priorityOrder[i] != index) {
                        nearestIndex = priorityOrder[i];
                        break;
                    }
                }
                GameState.players[team][nearestIndex].setTargetX(targetX + 150);
                GameState.players[team][nearestIndex].setTargetY(targetY);
                break;
            }
            case 2: {    // nearest attacker for direct freekick
                int close = findNearestTeammate(team, index);
                // calculate angle from the ball to the nearest player
                double angle = Math.atan2(GameState.players[team][close].getPosX() - GameState.ball.getX(), GameState.players[team][close].getPosY() - GameState.ball.getY());
                // move them 300 pixels from the ball along that angle
                GameState.players[team][close].setTargetX((int) GameState.ball.getX() + (int) Math.rint(300 * Math.sin(angle)));
                GameState.players[team][close].setTargetY((int) GameState.ball.getY() + (int) Math.rint(300 * Math.cos(angle)));
                break;
            }
            case 6: {
                double span = Math.sqrt(GameState.pitchUnitX * GameState.pitchUnitX + GameState.pitchUnitY * GameState.pitchUnitY);
                double tmpX = GameState.pitchCentreX - GameState.ball.getX();
                double tmpY;
                // The goal point is (pitchCentreX, the goal line of the side given by activeTeam2 and
                // isSecondPeriod).
                if ((activeTeam2 == 0 && !GameState.isSecondPeriod) || (activeTeam2 == 1 && GameState.isSecondPeriod))
                    tmpY = GameState.pitchImageHeight - GOAL_DISTANCE - GameState.ball.getY();
                else
                    tmpY = GOAL_DISTANCE - GameState.ball.getY();
                double distance = Math.sqrt(tmpX * tmpX + tmpY * tmpY);
                double distance2 = distance / span;
                // A wall is built only within 27.5 spans of the goal point. Members stand 7.5
                // spans from the ball at -5, 0 and +5 degrees. Example: span 5 gives a 137.5 reach
                // and a 37.5 wall radius.
                if (distance2 < 27.5) {
                    // build a wall of three defenders between the ball and the goal
                    double flip = span * 7.5;
                    // get angle to goal
                    double angle = Math.atan2(tmpX, tmpY);
                    int away = (team == 0) ? 1 : 0;
                    b_wall:
                    {
                        GameState.players[away][3].setTargetX((int) GameState.ball.getX() + (int) Math.rint(flip * Math.sin(angle - Math.toRadians(5))));
                        GameState.players[away][3].setTargetY((int) GameState.ball.getY() + (int) Math.rint(flip * Math.cos(angle - Math.toRadians(5))));
                    }

                    GameState.players[away][5].setTargetX((int) GameState.ball.getX() + (int) Math.rint(flip * Math.sin(angle)));
                    GameState.players[away][5].setTargetY((int) GameState.ball.getY() + (int) Math.rint(flip * Math.cos(angle)));

                    int assignedPlayer;
                    if (GameState.ball.getX() < GameState.pitchCentreX) {
                        assignedPlayer = 4;
                    } else {
                        assignedPlayer = 7;
                    }
                    GameState.players[away][assignedPlayer].setTargetX((int) GameState.ball.getX() + (int) Math.rint(flip * Math.sin(angle + Math.toRadians(5))));
                    GameState.players[away][assignedPlayer].setTargetY((int) GameState.ball.getY() + (int) Math.rint(flip * Math.cos(angle + Math.toRadians(5))));
                    // goalie back to the middle of his goal line
                    int newGoalieTargetY = (GameState.ball.getY() < GameState.pitchCentreY) ? GOAL_DISTANCE : (GameState.pitchImageHeight - GOAL_DISTANCE);
                    GameState.players[away][GK_INDEX].setTargetX(GameState.pitchCentreX);
                    GameState.players[away][GK_INDEX].setTargetY(newGoalieTargetY);
                }
                break;
            }
        }
    }

    private void checkPlayersInPosition() {
        boolean neededNudges = true;
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < MAX_PLAYERS_PER_TEAM; j++) {
                Player player = GameState.players[i][j];
                if (player.isSentOff())
                    continue;
                // During a penalty the taker is left where he is unless he is diving.
                if (setPieceType == 4 && i == activeTeam2 && j == lastHitIndex && !player.isDiving())
                    continue;        // skip Player if active player on penalties
                // Positions must equal targets exactly. neededNudges stays true only when every
                // player in play is exactly on target, and only then is the set piece prepared.
                if (player.getPosX() == player.getTargetX() && player.getPosY() == player.getTargetY()) {
                    player.setAngle(Math.atan2(player.getPosX() - GameState.ball.getX(), player.getPosY() - GameState.ball.getY()));
                    player.updateDirection();
                    player.cancelActions();
                } else {
                    neededNudges = false;
                    player.update();
                }
            }
        }
        if (neededNudges) {
            prepareSetPiece();
            if (cornerPending) {
                if (soundEffectsLoaded)
                    shortWhistleSound.play();
                cornerPending = false;
            } else if (GameState.inShootout) {
                if (soundEffectsLoaded)
                    shortWhistleSound.play();
            }
            // When corner is set, pass-target selection is skipped once and the flag is cleared.
            if (!corner) {
                selectPassTarget(0, -1);
                selectPassTarget(1, -1);
            } else {
                corner = false;
            }
            logDebug("Players in Position - waiting to be taken...");
        }
    }

    private void prepareSetPiece() {
        ballReleased = true;
        GameState.switchActivePlayer(activeTeam2, lastHitIndex);
        // For a free kick the taker and the ball are placed at the same point, snapped to X 115 or
        // pitchImageWidth - 110 on the ball's side.
        if (setPieceType == 2) {
            if (ballSideX < GameState.pitchCentreX) {
                ballSideX = 115;
            } else {
                ballSideX = GameState.pitchImageWidth - 125 + 15;
            }
            // Directions are indices 0..7, 45 degrees apart.
            aimAngle = Math.toRadians(GameState.players[activeTeam2][lastHitIndex].getDirection() * 45.0);
            int ballTargetX = (int) (ballSideX - 2.0 * Math.sin(aimAngle));
            int ballTargetY = (int) (ballSideY - 2.0 * Math.cos(aimAngle));
            GameState.players[activeTeam2][lastHitIndex].setPosX((double) ballTargetX);
            GameState.players[activeTeam2][lastHitIndex].setPosY((double) ballTargetY);
            GameState.players[activeTeam2][lastHitIndex].startThrowIn();
            GameState.ball.setX(ballTargetX);
            GameState.ball.setY(ballTargetY);
            GameState.ball.setHeight(GameState.penaltyOffset + 10);
            if (GameState.match.controllerTypes[activeTeam2] == 2) {
                double angleToOpp = angleToDefender(activeTeam2, lastHitIndex);
                int idx = 0;
                double desiredDirection = angleToOpp - Math.toRadians(180);
                double directionAngle = Math.toDegrees(desiredDirection);
                // Only one 360 is added, so results below -360 stay negative, match no branch and
                // leave idx 0. The sectors are 45 degrees wide and centred on multiples of 45.
                // Example: 180 gives 0, 90 gives 6 and 0 gives 4, so idx is (sector + 4) mod 8.
                if (directionAngle < 0)
                    directionAngle += 360;
                // snap the angle to one of the eight facing directions
                if (directionAngle >= 157.5 && directionAngle < 202.5)
                    idx = 0;
                else if (directionAngle >= 112.5 && directionAngle < 157.5)
                    idx = 7;
                else if (directionAngle >= 67.5 && directionAngle < 112.5)
                    idx = 6;
                else if (directionAngle >= 22.5 && directionAngle < 67.5)
                    idx = 5;
                else if ((directionAngle >= 0 && directionAngle < 22.5) || (directionAngle >= 337.5 && directionAngle <= 360))
                    idx = 4;
                else if (directionAngle >= 292.5 && directionAngle < 337.5)
                    idx = 3;
                else if (directionAngle >= 247.5 && directionAngle < 292.5)
                    idx = 2;
                else if (directionAngle >= 202.5 && directionAngle < 247.5)
                    idx = 1;
                GameState.players[activeTeam2][lastHitIndex].setDirection(idx);
            }
        } else if (setPieceType != 4) {
            aimAngle = Math.toRadians(GameState.players[activeTeam2][lastHitIndex].getDirection() * 45.0);
            int ballTargetX = (int) (GameState.ball.getX() - 25.0 * Math.sin(aimAngle));
            int ballTargetY = (int) ((GameState.ball.getY() - 25.0 * Math.cos(aimAngle)) + (GameState.playerHalfRadius));
            GameState.players[activeTeam2][lastHitIndex].setPosX((double) ballTargetX);
            GameState.players[activeTeam2][lastHitIndex].setPosY((double) ballTargetY);
        }
    }

    /** Calculate distances of each player from the ball. */
    private static void updatePlayerDistances() {
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < AwesomeSoccerWorld.MAX_PLAYERS_PER_TEAM; j++) {
                Player ally = GameState.players[i][j];
                if (ally.isSentOff())
                    continue;
                double dx = ally.getPosX() - GameState.ball.getX();
                double dy = ally.getPosY() - GameState.ball.getY();
                // The distance is truncated to an int. Keepers of any team other than activeTeam2
                // are updated here, which means both keepers when activeTeam2 is -1.
                ally.setBallDistance((int) Math.sqrt(dx * dx + dy * dy));
                if (j == 0 && AwesomeSoccerWorld.activeTeam2 != i)
                    ally.update();
            }
        }
    }

    /** Moves the player targets from the formation whenever the ball enters a new formation cell. */
    private static void updateFormation() {
        // Example: ballY 300, playAreaHeight 600 and 8 rows give row 4. Math.rint rounds halves to
        // even. Formation 0's grid is used for both teams.
        int newPhaseChange = (int) Math.rint(GameState.ball.getY() / GameState.playAreaHeight * GameState.match.formations[0].getNumberOfRows()); // Row
        int newReplaySpeedIndex = (int) Math.rint(GameState.ball.getX() / GameState.playAreaWidth * GameState.match.formations[0].getNumberOfColumns());
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < MAX_PLAYERS_PER_TEAM; j++) {
                if (GameState.players[i][j].isSentOff())
                    continue;
                // On a team with role 2 the selected player is skipped entirely. Otherwise a
                // selected player updates only during an action, and the keeper never takes a
                // formation target.
                if (GameState.match.controllerTypes[i] != 2 || !GameState.players[i][j].getSelected()) {
                    if (GameState.players[i][j].getSelected()) {
                        // a selected player only updates while busy with an action
                        if (!GameState.players[i][j].isSlideTackling() && !GameState.players[i][j].isDivingHeader() && !GameState.players[i][j].isOverheadKicking() && !GameState.players[i][j].isFouled() && !GameState.players[i][j].isStumbling() && !GameState.players[i][j].isDiving())
                            continue;
                        GameState.players[i][j].update();
                        continue;
                    }
                    if (j != GK_INDEX) { // skip the goalie
                        if (GameState.lastPhaseChange != newPhaseChange || GameState.replaySpeedIndex != newReplaySpeedIndex) {
                            Point position = GameState.match.formations[i].toScreenPoint(j, (int) GameState.ball.getX() - 125, (int) GameState.ball.getY() - 190, GameState.playAreaWidth, GameState.playAreaHeight);
                            // A random offset of 50..99, positive for team 0 and negative for team
                            // 1.
                            int ex = 50 + (int) (50 * Math.random());
                            if (i != 0) {
                                ex = -ex;
                            }
                            GameState.players[i][j].setTargetX((int) position.getX() + 125 + ex);
                            GameState.players[i][j].setTargetY((int) position.getY() + 190 + ex);
                        }
                    }
                }
                GameState.players[i][j].update();
            }
        }
        // These are stored only after the loop, so every player compares against the same previous
        // cell. Formation targets and their random offsets are redrawn only when the cell changes.
        GameState.lastPhaseChange = newPhaseChange;
        GameState.replaySpeedIndex = newReplaySpeedIndex;
    }

    /**
     * Determines the goal-line Y coordinate for a team's goalkeeper.
     *
     * @param team     the team index
     * @param distance the number of pixels the keeper sits in front of the goal line.
     *              Callers use {@code 25} when facing a shot and {@code 5} otherwise.
     * @return the target Y coordinate for the keeper.
     * @see #moveGoalkeepers()
     */
    private static int goalLineFor(int team, int distance) {
        // After a goal both keepers use the upper line. Example: distance 25 gives 215, or
        // pitchImageHeight - 215 on the other side.
        if (GameState.inShootout) {
            return GOAL_DISTANCE + distance;
        }
        boolean isAttacking;
        if (team == 0) {
            isAttacking = GameState.isSecondPeriod;
        } else {
            isAttacking = !GameState.isSecondPeriod;
        }
        if (isAttacking) {
            return GameState.pitchImageHeight - GOAL_DISTANCE - distance;
        }
        return GOAL_DISTANCE + distance;
    }


    /**
     * Positions both goalkeepers: predicts where the ball crosses the goal line, moves the keeper
     * towards that point and starts a dive when he cannot get there in time.
     *
     * @see #goalLineFor(int, int)
     */
    private void moveGoalkeepers() {
        // ballHolderPlayer 0 turns off all goalkeeper positioning.
        if (GameState.ballHolderPlayer == 0)
            return;

        for (int i = 0; i < 2; i++) {
            Player keeper = GameState.players[i][0];
            double goalieX = keeper.getPosX();
            double goalieY = keeper.getPosY();

            int gkIndex = keeper.getBallDistance();
            // Diving is started through startDive below, so a diving keeper is left alone. In
            // every other case he waits on his goal line.
            if (!keeper.isDiving() && !ballOutOfPlay && gkIndex < goalieReachRange) {
                keeper.setTargetY(goalLineFor(i, 25));
                int distanceX = (int) Math.abs(goalieX - ballX);
                int distanceY = (int) Math.abs(goalieY - ballY);
                // predict if the ball is on target or not
                boolean onTarget = false;
                int crossingX = 0, crossingY = 0;
                // A shot is predicted only while GameState.isBallInFlight is set.
                if (GameState.isBallInFlight) {
                    double angle = GameState.ball.getAngle();
                    double angleToZ = Math.toDegrees(angle);
                    if (angleToZ < 0) {
                        angleToZ += 360;
                    }
                    // ball travelling towards the goal line on its half
                    if ((ballY < GameState.pitchCentreY && angleToZ > 90 && angleToZ < 270) || (ballY > GameState.pitchCentreY && ((angleToZ >= 0 && angleToZ < 90) || (angleToZ > 270 && angleToZ <= 360)))) {
                        // calculate the X coordinate where the ball will cross the goal line
                        int goalLineY, distanceY2;
                        if (ballY < GameState.pitchCentreY) {
                            goalLineY = GOAL_DISTANCE;
                            distanceY2 = ballY - goalLineY;
                        } else {
                            goalLineY = GameState.pitchImageHeight - GOAL_DISTANCE;
                            distanceY2 = goalLineY - ballY;
                        }
                        // Example: the ball is 100 above the upper line at 225 degrees. tan is 1,
                        // so crossingX is ballX - 100.
                        int distanceX2 = (int) (Math.tan(angle) * distanceY2);

                        if (ballY < GameState.pitchCentreY) {
                            crossingX = ballX - distanceX2;
                        } else {
                            crossingX = ballX + distanceX2;
                        }
                        crossingY = goalLineY;
                        if (crossingX >= (GameState.leftPostX - (int) (50 * GameState.zoomLevel)) || crossingX <= (GameState.rightPostX + (int) (50 * GameState.zoomLevel))) {
                            onTarget = true;
                            new StringBuilder().append("SHOT ON TARGET: Predict Ball crossing touchline at: (")
                                    .append(crossingX).append(", ").append(crossingY).append(") dx=").append(distanceX2)
                                    .append(" goalieX=").append((int) goalieX);
                        }
                    }
                }
                // run toward the ball when it is in a penalty area
                if (!GameState.inShootout && gkIndex < pitchWidth && !GameState.isBallInFlight && ((((GameState.topPenaltyArea.contains(GameState.ball.getX(), GameState.ball.getY()) || GameState.bottomPenaltyArea.contains(GameState.ball.getX(), GameState.ball.getY())) ? true : false) && (GameState.ballHolderTeam == -1)) || (gkIndex < pitchHeight && (((GameState.topPenaltyArea.contains(GameState.ball.getX(), GameState.ball.getY()) || GameState.bottomPenaltyArea.contains(GameState.ball.getX(), GameState.ball.getY())) ? true : false)) && (GameState.ballHolderTeam != -1) && (GameState.ballHolderTeam != i)))) {
                    keeper.setTargetX(ballX);
                    keeper.setTargetY(ballY);
                }
                if (onTarget) {
                    // Positive means the keeper is on the +X side of the crossing. He steps at
                    // most baseSpeed toward it, and within baseSpeed his X target is left alone.
                    int toBall = (int) goalieX - crossingX;
                    if (toBall > baseSpeed) {
                        keeper.setTargetX(((int) goalieX) - baseSpeed);
                    } else if (toBall < -baseSpeed) {
                        keeper.setTargetX(((int) goalieX) + baseSpeed);
                    }
                    int toCrossing = (int) Math.sqrt((crossingX - ballX) * (crossingX - ballX) + (crossingY - ballY) * (crossingY - ballY));
                    int ballDistance = (int) GameState.ball.getStepDistance();
                    if (ballDistance == 0) {
                        ballDistance = 1;
                    }
                    boolean closeToBall = (gkIndex < centerCircleRadius || distanceY < 50);
                    if (closeToBall) {
                        // how long does the ball take to reach the goal line in terms of #cycles
                        int NoOfSteps = toCrossing / ballDistance; // in STEPS
                        // work out how far the goalie can travel in this time
                        int distanceGoalieCanTravel = baseSpeed * NoOfSteps;
                        new StringBuilder().append("Ball from goal: ").append(toCrossing).append(" #steps goalie can take: ")
                                .append(NoOfSteps).append(" Max Distance: ").append(distanceGoalieCanTravel);

                        if (Math.abs(toBall) > distanceGoalieCanTravel) {
                            // he can't make it so trigger his dive left or right
                            if (toBall > 0) {
                                keeper.startDive(-1, diveDistance);
                                keeper.setTargetX(((int) goalieX) - cameraDistance);
                            } else if (toBall < 0) {
                                keeper.startDive(1, diveDistance);
                                keeper.setTargetX(((int) goalieX) + cameraDistance);
                            }
                        }
                    }
                    new StringBuilder().append("GK Target: x=").append(keeper.getTargetX()).append(" y=").append(keeper.getTargetY());
                } else {    // shot is off target
                    int buffer = 0;
                    // When the ball is within 50 vertically, a 10 buffer keeps the shuffle further
                    // inside leftPostX..dragStartY.
                    if (distanceY < 50) buffer = 10;
                    if (distanceX > baseSpeed) {
                        if (goalieX < (ballX + baseSpeed) && goalieX < (GameState.rightPostX - buffer))
                            keeper.setTargetX(((int) goalieX) + baseSpeed);
                        else if (goalieX > (ballX - baseSpeed) && goalieX > (GameState.leftPostX + buffer))
                            keeper.setTargetX(((int) goalieX) - baseSpeed);
                    }
                    new StringBuilder().append("Shot Not On Target, Moving GK to x=").append(keeper.getTargetX())
                            .append(" as ball crossing at x=").append(crossingX);
                }
            } else {	// out past the limit, just move him back to the goal position and wait
                // Example: with pitchCentreX 300 and ballX 250 the keeper's X target is 270.
                if (Math.abs(GameState.pitchCentreX - ballX) < 30) {
                    keeper.setTargetX(GameState.pitchCentreX);
                } else if (ballX <= (GameState.pitchCentreX - 30)) {
                    keeper.setTargetX(GameState.pitchCentreX - 30);
                } else if (ballX >= (GameState.pitchCentreX + 30)) {
                    keeper.setTargetX(GameState.pitchCentreX + 30);
                }
                keeper.setTargetY(goalLineFor(i, 5));
            }
        }
    }


   public static boolean started = false;
   public static boolean fullScreen = false; // whether the game runs in full-screen mode
   public static int menuSelection = 0;
   private int currentScreen;
   public static boolean showNames = true;
   public static boolean showDebugInfo = false;
   // key codes: Ctrl and Alt
   public static int[] fireKeys = {KeyEvent.VK_CONTROL, KeyEvent.VK_ALT};
   /**
    * One entry per input slot, four in all.
    */
   public boolean[] rightPressed = {false, false, false, false};
   public boolean[] upPressed = {false, false, false, false};
   public boolean[] firePressed = {false, false, false, false};
   private boolean[] previousFirePressed = {false, false, false, false};
   public static boolean[] joystickFirePressed = {false, false, false, false};
   private static boolean keyRepeatBlocked = false;
   private static boolean inputLocked = false;
   /**
    * Evaluated once at class initialisation, so it doesn't follow later zoomLevel changes.
    * updateComputerPlayers recomputes its own spreadDistance.
    */
   private static int defaultSpreadDistance = (int) (250.0 * GameState.zoomLevel);
   public static SoundClip mainResource;
   public static SoundClip secondaryResource;
   private int lastKeyPressed = -1;

   /**
    * Works out each player's distance and angle to the ball (and, for a computer team, to the goal)
    * and switches control to the outfield player nearest the ball.
    */
   private static void selectPassTarget(int team, int excludePlayer) {
      int best = 0;
      double bestScore = 999999.0;
      
      for (int idx = 0; idx < 11; idx++)
         if (idx == excludePlayer
               || (GameState.isShooting && team == GameState.touchedTeam && idx == GameState.touchedPlayer))
            continue;
         else {
            
            Player p = GameState.players[team][idx];
            
            if (p.isSentOff()) 
               continue;
            
            final double dx = p.getPosX() - GameState.ball.getX();
            final double dy = p.getPosY() - GameState.ball.getY();
            
            final double distance = Math.sqrt(dx * dx + dy * dy);
            // The truncated distance is kept and read back later as the ball distance
            // (getBallDistance). Only players not skipped above are refreshed this call.
            p.setBallDistance((int) distance);
            
            // Uses atan2(x, y), so the angle is measured from the +y axis. It points from the ball
            // toward the player.
            p.setAngle(Math.atan2(dx, dy));
	
            // goal distance and goal angle are filled only for teams in mode 2, computer-controlled. They hold
            // the distance and angle (atan2(x, y), from goal toward player) for the goal on line y
            // = 190 or y = pitchLength - 190.
            if (GameState.match.controllerTypes[team] == 2) {
               final double px = p.getPosX() - GameState.pitchCentreX;
               
               final boolean facingDown;
               final double py;
               
               if (team == 0)
                  facingDown = GameState.isSecondPeriod;
               else
                  facingDown = !GameState.isSecondPeriod;
               
               if (facingDown) 
                  py = p.getPosY() - 190.0D;
               else
                  py = p.getPosY() - (GameState.pitchImageHeight - 190);
               
               p.setGoalDistance((int)Math.sqrt(px * px + py * py));
               
               p.setGoalAngle(Math.atan2(px, py));	// calculate angle
            }
            
            // The goalie (idx 0) is never picked. If every outfield player is skipped, best stays
            // 0 and bestScore stays 999999.
            if (idx != 0 && distance < bestScore) {
               best = idx;
               bestScore = distance;
            }
         }

      // Control switches only when the nearest player isn't already selected and something forces
      // a change. That is an excluded player, a scored active player, shooting, or an active
      // player more than 50 units further from the ball than the best one. The 50 margin keeps
      // control from flipping between two players at near-equal distance.
      if (!GameState.players[team][best].getSelected()
            && (excludePlayer != -1 || GameState.players[team][GameState.activePlayerIndex[team]].isSentOff()
                  || GameState.players[team][GameState.activePlayerIndex[team]].getBallDistance() > bestScore + 50.0 || GameState.isShooting)) {
         GameState.switchActivePlayer(team, best);
      }
   }

   /**
    * Finds the given player's nearest team mate, not counting the goalie.
    */
   private static int findNearestTeammate(int team, int excludePlayer) {

      int best = 0;
      double bestDist = 999999.0;
      
      final double px = GameState.players[team][excludePlayer].getPosX();
      final double py = GameState.players[team][excludePlayer].getPosY();

      for (int t = 0; t < 11; t++)
         if (t == excludePlayer)
            continue;
         else {
            Player p = GameState.players[team][t];
            
            if (p.isSentOff())
               continue;
            
            final double tx = p.getPosX();
            final double ty = p.getPosY();
            
            final double dx = px - tx;
            final double dy = py - ty;
            
            final double distance = Math.sqrt(dx * dx + dy * dy);
            
            // The goalie is skipped as a candidate. If no other player is left, 0 is returned.
            if (t != 0 && distance < bestDist) {
               best = t;
               bestDist = distance;
            }
         }
      return best;
   }

   /**
    * Checks if a player is the furthest forward player of his team.
    */
   private boolean isBestPlayer(int team, int player) {

      final int best = findFurthestPlayer(team);

      // False when findFurthestPlayer finds no player and returns -1.
      if (best == player)
         return true;
      else
         return false;
   }

   /**
    * Returns the outfield player furthest towards the end the team attacks.
    */
   private static int findFurthestPlayer(int team) {
      int best = -1;

      // team 0 takes isSecondPeriod and team 1 takes its negation, so the two teams always have
      // opposite homeRules. With homeRules the largest y wins here, otherwise the smallest.
      boolean homeRules = team == 0 ? GameState.isSecondPeriod : !GameState.isSecondPeriod;
      double bestDist = homeRules ? 0 : 999999;

      for (int idx = 1; idx < 11; idx++) {
         if (GameState.players[team][idx].isSentOff())
            continue;

         final double py = GameState.players[team][idx].getPosY();
         if (homeRules) {
            if (py > bestDist) {
               best = idx;
               bestDist = py;
            }
         } else if (py < bestDist) {
            best = idx;
            bestDist = py;
         }
      }
      return best;
   }

   /**
    * Clears the offside marks of all outfield players of a team.
    */
   private static void clearMarks(int team) {
      for (int idx = 1; idx < 11; idx++)
         GameState.players[team][idx].setOffside(false);
   }

   /**
    * Marks the attacking team's players that are in an offside position.
    */
   private void markOffsidePlayers(int team) {
      final int other = (team == 0) ? 1 : 0;

      boolean homeRules = team == 0 ? GameState.isSecondPeriod : !GameState.isSecondPeriod;
      // Called on the defending team, so py is the y of its most extreme outfield player. The
      // goalie is never counted.
      final int player = findFurthestPlayer(other);

      final double py = GameState.players[other][player].getPosY();
      cueTracker.setX(py);

      String s = "";

      for (int idx = 1; idx < 11; idx++) {
         // The defending team's marks are cleared as the attackers are checked.
         GameState.players[other][idx].setOffside(false);

         if (GameState.players[team][idx].isSentOff() || idx == GameState.pressedPlayer)
            continue;

         final double pos = GameState.players[team][idx].getPosY();

         // offside: in the opponents' half, ahead of the ball and beyond the last defender
         if (homeRules) {
            // Offside needs the player to be strictly past the halfway line, the ball and the last
            // defender's y, all toward the goal he attacks. Being level with the defender (pos ==
            // py) counts as onside.
            if (pos > GameState.pitchCentreY || pos > GameState.ball.getY() || pos >= py) {
               GameState.players[team][idx].setOffside(false);
            } else {
               GameState.players[team][idx].setOffside(true);
               // Logged as 1-based shirt numbers.
               s = s + (idx + 1) + " ";
            }
         } else {
            if (pos < GameState.pitchCentreY || pos < GameState.ball.getY() || pos <= py) {
               GameState.players[team][idx].setOffside(false);
            } else {
               GameState.players[team][idx].setOffside(true);
               s = s + (idx + 1) + " ";
            }
         }
      }
      if (s.equals("")) s = "<none>";
      logDebug("Players Offside: " + s);
   }

   /**
    * Checks if the player is the rearmost player of his team.
    */
   private static boolean isRearmostPlayer(int team, int player) {
      boolean homeRules = team == 0 ? GameState.isSecondPeriod : !GameState.isSecondPeriod;
      int rearmost = -1;
      double bestY = homeRules ? 999999 : 0;

      // Unlike isForwardmostPlayer, the goalie is counted. If all players are sent off, rearmost
      // stays -1 and nothing matches.
      for (int t1 = 0; t1 < 11; t1++) {
         if (GameState.players[team][t1].isSentOff())
            continue;

         final double py = GameState.players[team][t1].getPosY();

         // find rearmost player
         if (homeRules) {
            if (py < bestY) {
               rearmost = t1;
               bestY = py;
            }
         } else if (py > bestY) {
            rearmost = t1;
            bestY = py;
         }
      }

      if (rearmost == player)
         return true;
      else
         return false;
   }

   /**
    * Checks if the player is the outfield player furthest towards the end his team attacks.
    */
   private static boolean isForwardmostPlayer(int team, int player) {
      boolean homeRules = team == 0 ? GameState.isSecondPeriod : !GameState.isSecondPeriod;
      int forwardmost = -1;
      double bestY = homeRules ? 0 : 999999;

      for (int t1 = 0; t1 < 11; t1++) {
         if (t1 == 0 || GameState.players[team][t1].isSentOff())
            continue;

         final double py = GameState.players[team][t1].getPosY();

         if (homeRules) {
            if (py > bestY) {
               forwardmost = t1;
               bestY = py;
            }
         } else if (py < bestY) {
            forwardmost = t1;
            bestY = py;
         }
      }

      if (forwardmost == player)
         return true;
      else
         return false;
   }

   /**
    * Angle from the given player to his nearest team mate.
    */
   private double angleToDefender(int team, int player) {
      final int defender = findNearestTeammate(team, player);

      return (Math.atan2(GameState.players[team][defender].getPosX() - GameState.players[team][player].getPosX(),
            GameState.players[team][defender].getPosY() - GameState.players[team][player].getPosY()));
   }

   /**
    * Distance between two players.
    */
   private static double distanceBetween(int team1, int player1, int team2, int player2) {
      final double x =  GameState.players[team1][player1].getPosX() - GameState.players[team2][player2].getPosX();
      final double y =  GameState.players[team1][player1].getPosY() - GameState.players[team2][player2].getPosY();
      return Math.sqrt(x * x + y * y);
   }

   /**
    * Runs the AI of computer controlled teams: shooting, passing and dribbling when in possession,
    * tackling or chasing the ball otherwise.
    */
   private void updateComputerPlayers() {
      if (GameState.match.controllerTypes[0] != 2 && GameState.match.controllerTypes[1] != 2)
         return;

      // Derived per call from zoomLevel and difficulty. For example, with zoomLevel 1.0 and
      // difficulty 2, goalDangerToTeam = 750 + 2 * 50 = 850 and cooldown = 20 - 6 = 14 calls
      // between actions. The 50 is cast to int before it is multiplied by difficulty. A cooldown
      // of 1 or less makes the team act on every call.
      final int goalDangerFromTeam = (int) (750 * GameState.zoomLevel), goalDangerToTeam
            = goalDangerFromTeam + GameState.match.skillLevel * (int) (50 * GameState.zoomLevel), spreadDistance
            = (int) (250 * GameState.zoomLevel), playerDangerDistance = (int) (175 * GameState.zoomLevel), cooldown
            = 20 - GameState.match.skillLevel * 3;

      for (int t = 0; t < 2; t++) {

         if (GameState.match.controllerTypes[t] != 2)
            continue;
         
         // The counter is reset only when the team acts, so it measures calls since the last
         // action.
         GameState.match.cooldowns[t]++; // how long since last action

         if (GameState.match.cooldowns[t] < cooldown) // not time for action  
            continue;
         
         GameState.match.cooldowns[t] = 0;
         
         final int activePlayer = GameState.activePlayerIndex[t];
         final Player bestPlayer = GameState.players[t][activePlayer];
         
         final int otherTeam = t == 0 ? 1 : 0;
         
         final boolean homeRules = t == 0 ? GameState.isSecondPeriod : !GameState.isSecondPeriod;

         final int pdir = bestPlayer.getDirection();

         if (GameState.ballHolderTeam == t) { // team is in possession
            if (GameState.ballHolderPlayer == 0) { // goalie in possession
               logDebug("In Computer Goalkeepers hands");
               // The goalie clears straight along his facing at 30 degrees with power 100, then
               // the team's turn ends.
               kickBall(t, 0, GameState.players[t][0].getDirection() * ANGLE_45, ANGLE_30, 100.0, false, 0);
               continue;
            }

            // Only the active player makes decisions. A holder who isn't active is left alone this
            // call.
            if (GameState.ballHolderPlayer != activePlayer) 
               continue;

            logDebug("Distance from goal: " + bestPlayer.getGoalDistance() + " Angle to goal: "
                  + Math.toDegrees(bestPlayer.getGoalAngle()));

            double angle = bestPlayer.getGoalAngle();
            // direction to goal on a scale 0-7
            int dir = MathHelper.directionIndex(angle);

            // is player in possession in front of the goal
            final boolean isInFront = bestPlayer.getPosX() > GameState.leftPostX - 50
                  && bestPlayer.getPosX() < GameState.rightPostX + 50;

            boolean kick = false;

            // Kick when facing the goal's direction class. Otherwise kick only from in front of
            // the goal, within 66% of the range (561 for 850), while facing square or diagonally
            // inward. The square facing is 4 with homeRules and 0 without.
            if (bestPlayer.getGoalDistance() < goalDangerToTeam) // in range of other team's goal
               if (dir != pdir) {
                  if (isInFront && bestPlayer.getGoalDistance() < goalDangerToTeam * .66D) {
                     if (homeRules) {
                        if (pdir == 4
                              || (pdir == 3 && bestPlayer.getPosX() < GameState.pitchCentreX)
                              || (pdir == 5 && bestPlayer.getPosX() > GameState.pitchCentreX)) {
                           kick = true;
                        }
                     } else if (pdir == 0 || (pdir == 1 && bestPlayer.getPosX() < GameState.pitchCentreX)
                           || (pdir == 7 && bestPlayer.getPosX() > GameState.pitchCentreX)) {
                        kick = true;
                     }
                  }
               } else kick = true;

            if (kick) {
               logDebug("Kick it!");
               // Snaps the shot to the nearest 45-degree step rather than the exact angle to goal.
               angle = dir * ANGLE_45;
               double power1;
               // Power bands at zoomLevel 1.0: under 400 gives 80, under 600 gives 95, under 800
               // gives 110, beyond that 135.
               if (bestPlayer.getGoalDistance() < (int) (400 * GameState.zoomLevel))
                  power1 = 80.0;
               else if (bestPlayer.getGoalDistance() < (int) (600 * GameState.zoomLevel))
                  power1 = 95.0;
               else if (bestPlayer.getGoalDistance() < (int) (800 * GameState.zoomLevel))
                  power1 = 110.0;
               else
                  power1 = 135.0;
		
               final double alpha = ANGLE_30;
               
               kickBall(t, activePlayer, angle, alpha, power1, false, 0);

               // The shot line is projected along dir from the ball's position at this point.
               final int proX = MathHelper.projectX((int) GameState.ball.getX(), (int) GameState.ball.getY(), dir);

               // Aim and take shot on target.
               if (proX > GameState.leftPostX && proX < GameState.rightPostX) {
                  double spin;
                  int spinDir;
		
                  final int pDistFromCentre = proX - GameState.pitchCentreX;
                  if (pDistFromCentre > 0) // on right side of goal ?
                     spinDir = 1;
                  else
                     spinDir = -1;

                  // On target, the closer to the centre the stronger the swerve. For example, proX
                  // 30 right of centre gives swerve +0.6.
                  if (Math.abs(pDistFromCentre) < (int) (50 * GameState.zoomLevel))
                     spin = .6D;
                  else if (Math.abs(pDistFromCentre) < (int) (100 * GameState.zoomLevel))
                     spin = .4D;
                  else spin = .2D;
		
                  logDebug("CPU SHOT ON TARGET - Distance From Centre Of Goal: " + pDistFromCentre
                        + " Swerve Amount: " + spin + " Direction: " + spinDir);
                  GameState.ball.setSpin(spinDir * spin);
               } else { // shot off target

                  double spin;
                  int spinDir = 0;
		
                  int shotReach; // how far wide of the posts the shot goes
                  if (proX < GameState.pitchCentreX)
                     shotReach = GameState.leftPostX - proX;
                  else
                     shotReach = proX - GameState.rightPostX;
		
                  // swerve the ball back towards the goal
                  if (homeRules) {
                     if (proX > GameState.rightPostX)
                        spinDir = 1;
                     else if (proX < GameState.leftPostX)
                        spinDir = -1;
                  } else {
                     if (proX > GameState.rightPostX)
                        spinDir = -1;
                     else if (proX < GameState.leftPostX)
                        spinDir = 1;
                  }

                  // Off target, the wider the shot the stronger the swerve: under 100 gives 0.2,
                  // under 200 gives 0.4, otherwise 0.6.
                  if (shotReach < (int) (100 * GameState.zoomLevel))
                     spin = .2D;
                  else if (shotReach < (int) (200 * GameState.zoomLevel))
                     spin = .4D;
                  else spin = .6D;
		
                  logDebug("CPU SHOT OFF TARGET - Swerve Amount: " + spin + " Direction: " + spinDir);
                  GameState.ball.setSpin(spinDir * spin);
               }
            } else {
               final Player opponent = GameState.players[otherTeam][GameState.activePlayerIndex[otherTeam]];
	
               // cache opponent position.
               final int px = (int) opponent.getPosX();
               final int py = (int) opponent.getPosY();
	
               final int opponentDistance = (int) distanceBetween(t, activePlayer, otherTeam, GameState.activePlayerIndex[otherTeam]);
	
               // opponent is behind the player or far away
               final boolean opponentBeaten = homeRules && py > bestPlayer.getPosY() || !homeRules && py < bestPlayer.getPosY()
                     || opponentDistance > playerDangerDistance;
	
               // Attacking third is y < pitchLength / 3 (integer division) with homeRules, else y
               // > 0.66 of the length.
               final boolean inAttackingThird = homeRules && bestPlayer.getPosY() < GameState.pitchImageHeight / 3
                     || !homeRules && bestPlayer.getPosY() > (int) (GameState.pitchImageHeight * 0.66);
		
               // The rearmost player never passes, as every pass branch below requires !suicide.
               final boolean suicide = isRearmostPlayer(t, activePlayer);
               // -1 means no receiver in that direction.
               final boolean canPass = findNearestPlayerInDirection(t, pdir) != -1;
	
               final boolean canPassForward = homeRules && (pdir == 1 || pdir == 0 || pdir == 7)
                     || !homeRules && (pdir == 3 || pdir == 4 || pdir == 5);
               final boolean forwardOrSideways = canPassForward || pdir == 2 || pdir == 6;
	
               // Parsed as (forwardOrSideways && opponentBeaten) || far away. A far opponent alone
               // is therefore enough.
               if (forwardOrSideways && opponentBeaten || opponentDistance > playerDangerDistance) {
                  int tx = 0, ty = 0;
                  final int edgeDistance = (int) (400.0 * GameState.zoomLevel);

                  final boolean nearLeft = bestPlayer.getPosX() < edgeDistance + 125;
                  final boolean nearRight = bestPlayer.getPosX() > GameState.pitchImageWidth - 125 - edgeDistance;
                  final boolean spare = nearLeft || nearRight;

                  // True when within edgeDistance of the goal line at 190 (homeRules) or
                  // pitchLength - 190.
                  final boolean centralTeams = homeRules && bestPlayer.getPosY() < edgeDistance + 190
                        || !homeRules && bestPlayer.getPosY() > GameState.pitchImageHeight - 190 - edgeDistance;

                  // Wide and near the goal line: facing along x (2 or 6) crosses at 35 degrees
                  // with power 110. Otherwise he runs on toward the line if more than 100 from it
                  // (half the time) or cuts inside.
                  if (centralTeams && spare) {
                     if (pdir != 2 && pdir != 6) {
                        final int posY = (int) bestPlayer.getPosY();
                        final int fromGoalLine = homeRules ? posY - 190 : GameState.pitchImageHeight - 190 - posY;
                        if (fromGoalLine > 100 && MathHelper.coinFlip()) {
                           if (homeRules) {
                              tx = (int) bestPlayer.getPosX();
                              ty = (int) bestPlayer.getPosY() - spreadDistance;
                           } else {
                              tx = (int) bestPlayer.getPosX();
                              ty = (int) bestPlayer.getPosY() + spreadDistance;
                           }
                        } else if (nearLeft) {
                           tx = (int) bestPlayer.getPosX() + spreadDistance;
                           ty = (int) bestPlayer.getPosY();
                        } else {
                           tx = (int) bestPlayer.getPosX() - spreadDistance;
                           ty = (int) bestPlayer.getPosY();
                        }
                     } else {
                        kickBall(t, activePlayer, Math.toRadians(pdir * 45.0), Math.toRadians(35.0), 110.0, false, 0);
                     }
                  } else {
                     final int goalDir = MathHelper.directionIndex(bestPlayer.getGoalAngle());
                     if (!inAttackingThird) {
                        if (MathHelper.oneInChance(5) && !suicide && canPass) {
                           passBall(t, activePlayer, pdir);
                           return;
                        }
                        switch (goalDir) {
                        case 0:
                        case 1:
                        case 7:
                           tx = (int) bestPlayer.getPosX();
                           ty = (int) bestPlayer.getPosY() + spreadDistance;
                           break;
	
                        case 2:
                           tx = (int) bestPlayer.getPosX() + spreadDistance;
                           ty = (int) bestPlayer.getPosY();
                           break;
	
                        case 3:
                        case 4:
                        case 5:
                           tx = (int) bestPlayer.getPosX();
                           ty = (int) bestPlayer.getPosY() - spreadDistance;
                           break;
	
                        case 6:
                           tx = (int) bestPlayer.getPosX() - spreadDistance;
                           ty = (int) bestPlayer.getPosY();
                           break;

                        default:
                           break;
                        }
                     } else if (!suicide && MathHelper.oneInChance(3) && canPass) {
                        passBall(t, activePlayer, pdir);
                     } else {
                        final Point targ = MathHelper.offsetPoint(goalDir, (int) bestPlayer.getPosX(), (int) bestPlayer.getPosY(),
                              spreadDistance);
                        tx = targ.x;
                        ty = targ.y;
                     }
                  }
                  bestPlayer.setTargetX(tx);
                  bestPlayer.setTargetY(ty);
               } else {
                  final int kicks = GameState.match.getPlayerStats(t, activePlayer).getFouls();
                  final int passes = GameState.match.getPlayerStats(t, activePlayer).getGoals();

                  // Pass only with fewer than 4 kicks, more than 1 pass so far, and a receiver
                  // available.
                  if (kicks < 4 && canPass && passes > 1) {
                     passBall(t, activePlayer, pdir);
                     return;
                  }
	
                  // More attempts at higher difficulty, e.g. 4 at difficulty 2.
                  final int maxAttempts = 2 + GameState.match.skillLevel;
                  int attemptCount = 0;
                  boolean attemptAgain = false;
                  int plocSelect = pdir; // use player's value to cache
	
                  // look for a free direction to dribble in
                  while (!attemptAgain && attemptCount < maxAttempts) {
                     // The step is 1 plus randomInt(1).
                     final int dirMod = 1 + MathHelper.randomInt(1);
                     int direc = 1; // direction modifier, + or -
                     int track;
	
                     // quadrant of the opponent relative to the player
                     if (px > bestPlayer.getPosX()) {
                        if (py > bestPlayer.getPosY()) {
                           track = 4;
                        } else {
                           track = 2;
                        }
                     } else if (py > bestPlayer.getPosY()) {
                        track = 3;
                     } else {
                        track = 1;
                     }

                     switch (pdir) {	
                     case 0:
                        if (track == 2 || track == 4) {
                           direc = -1;
                        }
                        break;
	
                     case 1:
                        if (track == 2 || track == 1) {
                           direc = -1;
                        }
                        break;
	
                     case 2:
                        if (track == 1 || track == 2) {
                           direc = -1;
                        }
                        break;
	
                     case 3:
                        if (track == 1 || track == 2) {
                           direc = -1;
                        }
                        break;
	
                     case 4:
                        if (track == 1 || track == 3) {
                           direc = -1;
                        }
                        break;
	
                     case 5:
                        if (track == 1 || track == 3 || track == 4) {
                           direc = -1;
                        }
                        break;
	
                     case 6:
                        if (track == 3 || track == 4) {
                           direc = -1;
                        }
                        break;
	
                     case 7:
                        if (track == 3 || track == 4) {
                           direc = -1;
                        }
                        break;

                     default:
                        break;
                     }
                     // plocSelect carries over between attempts, so each retry turns further from
                     // the previous try, not from pdir. Under the switch above, direc is -1 for
                     // certain facing and quadrant pairs and +1 for all others.
                     plocSelect = plocSelect + dirMod * direc; 
		
                     // A single add or subtract of 8 brings the value back into 0-7 only while the
                     // step is at most 8 in size.
                     if (plocSelect < 0) {
                        plocSelect = plocSelect + 8;
                     } else if (plocSelect > 7) {
                        plocSelect -= 8;
                     }
	
                     // Counts opponents within half of playerDangerDistance in that direction.
                     final int nearby = MathHelper.countNearbyPlayers(otherTeam, plocSelect, playerDangerDistance / 2);
	
                     final Point targ = MathHelper.offsetPoint(plocSelect, (int) bestPlayer.getPosX(), (int) bestPlayer.getPosY(),
                           spreadDistance);
                     // The target must lie strictly inside x 175 to pitchHeight - 175 and y 240 to
                     // pitchLength - 240. The 240 is the 190 goal-line offset plus 50.
                     final boolean onPitch = targ.x > 175 && targ.x < GameState.pitchImageWidth - 125 - 50
                           && targ.y > 240 && targ.y < GameState.pitchImageHeight - 190 - 50;
                  
                     // The name is inverted: true means a free, on-pitch direction was found, and
                     // that ends the loop.
                     if (nearby == 0 && onPitch) { 
                        // position is free and inside the pitch
                        attemptAgain = true;
                     } else {
                        attemptCount++;
                     } 
                  }

                  // Same target as the successful attempt.
                  if (attemptAgain) {
                     final Point targ = MathHelper.offsetPoint(plocSelect, (int) bestPlayer.getPosX(), (int) bestPlayer.getPosY(),
                           spreadDistance);
                     bestPlayer.setTargetX(targ.x);
                     bestPlayer.setTargetY(targ.y);
                  } else if (MathHelper.oneInChance(2)) {
                     passBall(t, activePlayer, pdir);
                  } else {
                     final Point targ = MathHelper.offsetPoint(pdir, (int) bestPlayer.getPosX(), (int) bestPlayer.getPosY(), spreadDistance);
                     bestPlayer.setTargetX(targ.x);
                     bestPlayer.setTargetY(targ.y);
                  }
               }
            }
         } else { // team isn't in possession
            boolean attemptLeap = false;
            final int range = (int) (250.0 * GameState.zoomLevel);
            // High means above half of maxBallHeight.
            final boolean ballHigh = GameState.ball.getHeight() > GameState.penaltyOffset / 2;
            final int ballDist = bestPlayer.getBallDistance();
            final boolean ballIsClose = ballDist < range;
            // player is deep in his own third
            final boolean ballIsDeepInOwnHalf = !homeRules && bestPlayer.getPosY() < GameState.pitchImageHeight / 3
                  || homeRules && bestPlayer.getPosY() > (int) (GameState.pitchImageHeight * 0.66);
            // direction of ball relative to player
            final int ballBearing = MathHelper.directionIndex(bestPlayer.getAngle());
	
            if (GameState.ballHolderTeam == otherTeam) { // other team has possession
               final Player holder = GameState.players[otherTeam][GameState.ballHolderPlayer];
               final int hoverDir = holder.getDirection();
		
               final int hx = (int) holder.getPosX(),
                     hy = (int) holder.getPosY();
	
               // compare ball bearing with player direction
               if (ballIsClose && ballBearing == pdir) {
                  if (pdir == hoverDir) {
                     final Point point = new Point(hx, hy);
                     if (ballIsDeepInOwnHalf && (homeRules && GameState.bottomPenaltyArea.contains(point)
                           || !homeRules && GameState.topPenaltyArea.contains(point))) {
                        if (MathHelper.oneInChance(10))
                           attemptLeap = true;
                     } else if (ballIsDeepInOwnHalf) {
                        // If the 1-in-3 roll fails, the furthest player still gets the 1-in-7
                        // roll, about 3 in 7 overall.
                        if (isBestPlayer(t, activePlayer) && MathHelper.oneInChance(3))
                           attemptLeap = true;
                        else if (MathHelper.oneInChance(7))
                           attemptLeap = true;
                     } else {
                        if (MathHelper.oneInChance(10))
                           attemptLeap = true;
                     }
                  } else if (MathHelper.oneInChance(3))
                     attemptLeap = true;
               }
	
            } else if (ballIsClose) { // ball is loose
               // A loose ball within 75 of either post's x, with the player under 300 from the
               // goal line centre and facing square at it.
               if (GameState.ball.getX() > GameState.leftPostX - 75 && GameState.ball.getX() < GameState.rightPostX + 75) {
                  final double dx = bestPlayer.getPosX() - GameState.pitchCentreX;
                  final double dy;
                  if (homeRules)
                     dy = bestPlayer.getPosY() - 190.0;
                  else
                     dy = GameState.pitchImageHeight - 190 - bestPlayer.getPosY();
                  final double dist = Math.sqrt(dx * dx + dy * dy);
                  if (dist < 300.0) {
                     if (homeRules && bestPlayer.getDirection() == 4)
                        attemptLeap = true;
                     else if (!homeRules && bestPlayer.getDirection() == 0)
                        attemptLeap = true;
                  }
               }
            }
	
            if (attemptLeap) {
               // A high ball within 100 gets an overhead kick, a further one a diving header, and a low
               // ball a sliding tackle.
               if (ballHigh) {
                  if (ballDist < 100)
                     bestPlayer.startOverheadKick();
                  else
                     bestPlayer.startDivingHeader();
               } else
                  bestPlayer.startSlideTackle();
            } else {
               bestPlayer.setTargetX(ballX);
               bestPlayer.setTargetY(ballY);
            }
         }
      }
   }

    public static boolean demoMode = false;
    public static boolean fullScreenMode = false;
    public static boolean skipIntro = false;
    public static boolean firstRun = true;
    public static String commentaryText = "";

    private void kickBall(int team, int player, double angle, double lift, double power,
            boolean isShot, int kickType) {
        double ballHeight = GameState.ball.getHeight();
        if (soundEffectsLoaded) {
            kickSound.play();
        }
        // For example, power 100 at zoom 1.0 gives a kick speed of 110.
        double v = power * (GameState.zoomLevel + 0.1);
        GameState.ball.launch(angle, lift, v, ballHeight);
        GameState.isBallInFlight = true;

        if (isShot) {
            this.goalScored = true;
            this.holdStartNanos = 0;
        }

        // The value is truncated toward zero. For example, 100° gives 2, and -30° gives 0.
        this.hoveredIndex = (int) (Math.toDegrees(angle) / 45.0);
        logDebug("Shot Compass Direction: " + this.hoveredIndex);
        GameState.pressedTeam = team;
        GameState.pressedPlayer = player;
        GameState.pressPoint = new Point((int) GameState.ball.getX(), (int) GameState.ball.getY());
        GameState.goalType = kickType;
        if (offsideRuleEnabled) {
            this.markOffsidePlayers(team);
            this.cueTracker.setDirection(this.ballOwnerIndex);
        }

        // After any kick nobody controls the ball.
        AwesomeSoccerWorld.resetSelectedPlayer();
        GameState.canPass = false;
        GameState.lastDragTime = GameState.matchClockNanos;
        // A shot in progress is cleared only when both the kicking team and the kicking player
        // differ from the last touch.
        if (GameState.isShooting && team != GameState.touchedTeam && player != GameState.touchedPlayer) {
            AwesomeSoccerWorld.clearShotState();
        }

    }

    // Index of the nearest available team-mate within 45 degrees of the given compass direction, or -1
    private static int findNearestPlayerInDirection(int team, int direction) {
        // Compass index times 45°. For example, direction 2 is 90° and accepts players between 45°
        // and 135°.
        double offset = (double) direction * ANGLE_45;
        int nearest = -1;
        // The large start value lets the first eligible player win. getBallDistance() is the value
        // minimised, and sent-off or selected players are never chosen.
        double range = 999999.0;
        for (int i = 0; i < 11; i++) {
            if (!GameState.players[team][i].isSentOff() && !GameState.players[team][i].getSelected()) {
                double candidate;
                // Angles are normalised into [0, 2π) before the window test. For example, -π/2
                // becomes 3π/2.
                if ((candidate = GameState.players[team][i].getAngle()) < 0.0) {
                    candidate += ANGLE_360;
                }

                double lowerBound = offset - ANGLE_45;
                double upperBound = offset + ANGLE_45;
                // Direction 0's window straddles zero, so it is tested as 315–360 or 0–45 degrees.
                if (offset != 0.0) {
                    if (candidate >= lowerBound
                            && candidate <= upperBound
                            && GameState.players[team][i].getBallDistance() < range) {
                        nearest = i;
                        range = GameState.players[team][i].getBallDistance();
                    }
                } else if ((candidate >= ANGLE_315
                        && candidate <= ANGLE_360 || candidate <= ANGLE_45
                        && candidate <= ANGLE_45)
                        && GameState.players[team][i].getBallDistance() < range) {
                    nearest = i;
                    range = GameState.players[team][i].getBallDistance();
                }
            }
        }

        return nearest;
    }

    private void passBall(int team, int player, int direction) {
        int target;
        if ((target = AwesomeSoccerWorld.findNearestPlayerInDirection(team, direction)) != -1) {
            double range;
            double powerRatio;
            // Power scales with distance up to 450*zoom. At zoom 1, a target 225 away gives ratio
            // 0.5 and power 107.5, and the result always lies between 70 and 145.
            if ((powerRatio = (range = GameState.players[team][target].getBallDistance()) / (450.0 * GameState.zoomLevel)) > 1.0) {
                powerRatio = 1.0;
            }

            double power = 70.0 + powerRatio * 75.0;
            double lift;
            // Lift in degrees grows with distance and is floored at 2 but not capped. At zoom 1,
            // 225 away gives 1.75, raised to 2, and 900 away gives 7.
            if ((lift = range / (450.0 * GameState.zoomLevel) * 3.5) < 2.0) {
                lift = 2.0;
            }

            this.kickBall(team, player, GameState.players[team][target].getAngle(), Math.toRadians(lift), power, false, 1);
            logDebug("PASSING TO PLAYER #: " + target + " WHO IS " + range + " PIXELS AWAY!");
        } else {
            // With nobody to pass to, the ball goes along the facing compass direction with 4°
            // lift and power 125*zoom.
            double range = 125.0 * GameState.zoomLevel;
            this.kickBall(team, player, direction * ANGLE_45, Math.toRadians(4.0), range, false, 1);
            logDebug("NOBODY TO PASS TO!  ANGLE FACING WAS " + Math.toDegrees(direction * 45));
        }

        GameState.isBallInFlight = true;
    }

    /**
     * Maps compass index 0–7 to an offset on a circle of playerRadius: 0 is +y, 2 is +x, 4 is -y
     * and 6 is -x. Index -1 or any other value gives (0,0), which callers read as "leave the ball
     * where it is".
     */
    private static Point getDirectionOffset(int direction) {
        int dx = 0;
        int dy = 0;
        switch (direction) {
            case -1:
                dx = 0;
                dy = 0;
                break;
            case 0:
                dx = 0;
                dy = playerRadius;
                break;
            case 1:
                dx = cornerOffset;
                dy = cornerOffset;
                break;
            case 2:
                dx = playerRadius;
                dy = 0;
                break;
            case 3:
                dx = cornerOffset;
                dy = -cornerOffset;
                break;
            case 4:
                dx = 0;
                dy = -playerRadius;
                break;
            case 5:
                dx = -cornerOffset;
                dy = -cornerOffset;
                break;
            case 6:
                dx = -playerRadius;
                dy = 0;
                break;
            case 7:
                dx = -cornerOffset;
                dy = cornerOffset;
                break;
            default:
                break;
        }

        return new Point(dx, dy);
    }

    private void updateCrowdAndCamera() {
        if (profile.options.crowdChanting) {
            // During a replay the team roles are mirrored, so the low and high goal tests swap
            // teams.
            boolean attackingLow = !GameState.isSecondPeriod && (GameState.ballHolderTeam == 1 || GameState.pressedTeam == 1)
                    || GameState.isSecondPeriod && (GameState.ballHolderTeam == 0 || GameState.pressedTeam == 0);
            boolean attackingHigh = !GameState.isSecondPeriod && (GameState.ballHolderTeam == 0 || GameState.pressedTeam == 0)
                    || GameState.isSecondPeriod && (GameState.ballHolderTeam == 1 || GameState.pressedTeam == 1);
            boolean nearGoal = GameState.ball.getY() < (double) GameState.pitchQuarterY && attackingLow
                    || GameState.ball.getY() > (double) GameState.pitchThreeQuarterY && attackingHigh;
            if (nearGoal && !ballOutOfPlay && !setPieceActive) {
                if (soundEffectsLoaded && !crowdExcitedSound.isPlaying()) {
                    crowdExcitedSound.fadeIn2(5, true);
                }
            } else if (soundEffectsLoaded && crowdExcitedSound.isPlaying()) {
                crowdExcitedSound.fadeOut();
            } else if (soundEffectsLoaded && MathHelper.oneInChance(200) && !crowdChant1Sound.isPlaying() && !crowdChant2Sound.isPlaying() && !crowdChant3Sound.isPlaying()) {
                if (MathHelper.coinFlip()) {
                    crowdChant2Sound.play();
                } else if (MathHelper.coinFlip()) {
                    crowdChant1Sound.play();
                } else {
                    crowdChant3Sound.play();
                }
            }
        }

        if (GameState.ball.isActive()) {
            if (GameState.ballHolderPlayer == 0) {
                int sx;
                int sy;
                if (GameState.players[GameState.ballHolderTeam][0].isDiving()) {
                    // A diving keeper holds the ball ahead along x by his dive direction times 20, for
                    // example 20 when diving toward +x.
                    sx = GameState.players[GameState.ballHolderTeam][0].getDiveDirection() * 20;
                    sy = 0;
                } else {
                    Point offset;
                    sx = (offset = AwesomeSoccerWorld.getDirectionOffset(GameState.players[GameState.ballHolderTeam][0].getDirection())).x;
                    sy = offset.y;
                }

                if (sx != 0 || sy != 0) {
                    GameState.ball.setX(GameState.players[GameState.ballHolderTeam][0].getPosX() + sx);
                    GameState.ball.setY(GameState.players[GameState.ballHolderTeam][0].getPosY() + sy);
                }
            } else {
                Point ballOffset;
                // For control type 2, a player already standing on its target gets a zero offset,
                // so the ball is not moved. Other control types take the direction index from
                // inputDirections.
                if (GameState.match.controllerTypes[GameState.ballHolderTeam] == 2) {
                    Player player1;
                    if ((player1 = GameState.players[GameState.ballHolderTeam][GameState.ballHolderPlayer]).getPosX() == player1.getTargetX() && player1.getPosY() == player1.getTargetY()) {
                        ballOffset = AwesomeSoccerWorld.getDirectionOffset(-1);
                    } else {
                        ballOffset = AwesomeSoccerWorld.getDirectionOffset(GameState.players[GameState.ballHolderTeam][GameState.ballHolderPlayer].getDirection());
                    }
                } else {
                    ballOffset = AwesomeSoccerWorld.getDirectionOffset(GameState.inputDirections[GameState.ballHolderTeam]);
                }

                int dx = ballOffset.x;
                int dy = ballOffset.y;
                if (dx != 0 || dy != 0) {
                    // The ball is first placed at the player's position shifted by +3, -6, and
                    // then moved by the direction offset.
                    GameState.ball.setX(GameState.players[GameState.ballHolderTeam][GameState.ballHolderPlayer].getPosX() + 3.0);
                    GameState.ball.setY(GameState.players[GameState.ballHolderTeam][GameState.ballHolderPlayer].getPosY() - 6.0);
                    GameState.ball.direction = GameState.players[GameState.ballHolderTeam][GameState.ballHolderPlayer].getDirection();
                    GameState.ball.advance(dx, dy);
                }

                // Possession is counted once per call, and only while an outfield index (not 0)
                // holds the ball.
                ++GameState.match.stats.possession[GameState.ballHolderTeam];
                GameState.match.updatePossession(GameState.ballHolderTeam, GameState.ballHolderPlayer);
            }
        } else if (GameState.isBallInFlight) {
            // A free ball advances by 20,000,000 ns, that is 20 ms, per call, and only while
            // isBallInFlight is set.
            GameState.ball.update(20000000L);
        }

    }

    private void startAutoScrollToPlayer(int teamIndex, int playerIndex, int destWidth) {
        if (!this.aiChasing) {
            this.cutSceneLocked = false;
            this.cutSceneSkipped = true;
            followTeam = teamIndex;
            awayCards = playerIndex;
            logDebug("Starting AutoScroll Toward " + GameState.match.teams[teamIndex].getTeamName() + "'s Player " + playerIndex + " (" + GameState.match.teams[teamIndex].getPlayer(playerIndex).getPlayerName() + ")");
            // The scroll starts from the current view centre, that is, the camera offset plus
            // mapWidth or mapHeight.
            this.startAutoScroll(GameState.cameraX + GameState.mapWidth, GameState.cameraY + GameState.mapHeight, (int) GameState.players[teamIndex][playerIndex].getPosX(), (int) GameState.players[teamIndex][playerIndex].getPosY(), destWidth);
        }
    }

    private void startAutoScroll(int startX, int startY, int endX, int endY, int destWidth) {
        // Ignored while a scroll is already running or when start and end coincide.
        if (!this.aiChasing && (startX != endX || startY != endY)) {
            this.aiChasing = true;
            followTargetX = startX;
            followTargetY = startY;
            // The camera jumps to the clamped start position immediately.
            Point cameraOffset = AwesomeSoccerWorld.clampCameraPosition(startX, startY);
            GameState.cameraX = cameraOffset.x;
            GameState.cameraY = cameraOffset.y;
            savedX = endX;
            savedY = endY;
            int xToGo = endX - startX;
            int yToGo = endY - startY;
            // The per-frame step is the distance divided by destWidth, so destWidth must be
            // non-zero. For example, 300 px over destWidth 10 moves 30 px per frame.
            homePossession = (double) xToGo / (double) destWidth;
            awayPossession = (double) yToGo / (double) destWidth;
            // A step below one pixel is raised to ±1 so the scroll always makes progress. For
            // example, 5 px over destWidth 10 gives 0.5, which becomes 1.
            if (homePossession != 0.0 && Math.abs(homePossession) < 1.0) {
                homePossession /= Math.abs(homePossession);
            }

            if (awayPossession != 0.0 && Math.abs(awayPossession) < 1.0) {
                awayPossession /= Math.abs(awayPossession);
            }

            String cutType = "(normal)";
            if (this.cutSceneSkipped) {
                cutType = "(toward player)";
            } else if (this.cutSceneLocked) {
                cutType = "(follow player)";
            }

            logDebug("Starting AutoScroll " + cutType + ": from (" + followTargetX + "," + followTargetY + ") to (" + savedX + ", " + savedY + ") dx=" + homePossession + " dy=" + awayPossession);
        }
    }

    /**
     * While the ball is controlled, the arguments are ignored and the camera centres on the
     * controlling player. The offset is clamped to 0..panX on x and 0..selectedPlayer on
     * y.
     */
    private static void centerCamera(int targetX, int targetY) {
        if (GameState.ball.isActive()) {
            targetX = (int) GameState.players[GameState.ballHolderTeam][GameState.ballHolderPlayer].getPosX();
            targetY = (int) GameState.players[GameState.ballHolderTeam][GameState.ballHolderPlayer].getPosY();
        }

        if (targetX < GameState.centreX) {
            GameState.cameraX = 0;
        } else if (targetX > GameState.maxCameraX + GameState.centreX) {
            GameState.cameraX = GameState.maxCameraX;
        } else {
            GameState.cameraX = targetX - GameState.centreX;
        }

        if (targetY < GameState.centreY) {
            GameState.cameraY = 0;
        } else if (targetY > GameState.maxCameraY + GameState.centreY) {
            GameState.cameraY = GameState.maxCameraY;
        } else {
            GameState.cameraY = targetY - GameState.centreY;
        }

    }

    /**
     * Same clamp as centerCamera, but it changes no state and does not apply the controlled-ball
     * override.
     */
    private static Point clampCameraPosition(int targetX, int targetY) {
        Point position = new Point();
        if (targetX < GameState.centreX) {
            position.x = 0;
        } else if (targetX > GameState.maxCameraX + GameState.centreX) {
            position.x = GameState.maxCameraX;
        } else {
            position.x = targetX - GameState.centreX;
        }

        if (targetY < GameState.centreY) {
            position.y = 0;
        } else if (targetY > GameState.maxCameraY + GameState.centreY) {
            position.y = GameState.maxCameraY;
        } else {
            position.y = targetY - GameState.centreY;
        }

        return position;
    }

    /**
     * cutSceneLocked follows a player, cutSceneSkipped scrolls toward a moving player, and neither
     * means a scroll to a fixed point. When no scroll is running, the camera centres on ballX and
     * ballY.
     */
    private void updateAutoScroll() {
        if (this.aiChasing) {
            int xToGo;
            int yToGo;
            if (this.cutSceneLocked) {
                centerCamera((int) GameState.players[followTeam][awayCards].getPosX(), (int) GameState.players[followTeam][awayCards].getPosY());
            } else if (!this.cutSceneSkipped) {
                if (followTargetX != savedX) {
                    // Once the remaining distance is no larger than one step, the camera snaps to
                    // the target instead of overshooting it.
                    if (Math.abs(savedX - followTargetX) <= Math.abs(homePossession)) {
                        followTargetX = savedX;
                    } else {
                        followTargetX = (int) Math.rint(followTargetX + homePossession);
                    }
                }

                if (followTargetY != savedY) {
                    if (Math.abs(savedY - followTargetY) <= Math.abs(awayPossession)) {
                        followTargetY = savedY;
                    } else {
                        followTargetY = (int) Math.rint(followTargetY + awayPossession);
                    }
                }

                centerCamera(followTargetX, followTargetY);
                if (followTargetX == savedX && followTargetY == savedY) {
                    this.aiChasing = false;
                    logDebug("Finished Autoscroll!");
                    // aiChasing is cleared just before this, which lets startAutoScroll accept a
                    // second leg. The second leg runs from the reached target to the ball with
                    // destWidth 10, so each frame covers a tenth of the distance, at least one
                    // pixel.
                    Point cameraOffset = AwesomeSoccerWorld.clampCameraPosition((int) Math.rint(GameState.ball.getX()), (int) Math.rint(GameState.ball.getY()));
                    if (GameState.cameraX != cameraOffset.x || GameState.cameraY != cameraOffset.y) {
                        this.startAutoScroll(savedX, savedY, (int) Math.rint(GameState.ball.getX()), (int) Math.rint(GameState.ball.getY()), 10);
                    }
                }
            } else {
                // The target is re-read every frame because the player keeps moving.
                savedX = (int) GameState.players[followTeam][awayCards].getPosX();
                savedY = (int) GameState.players[followTeam][awayCards].getPosY();
                if (followTargetX != savedX) {
                    // When the player is more than 100 px away and the step is under 5, the step
                    // is forced to 5 so the camera can catch a moving player.
                    if ((xToGo = Math.abs(savedX - followTargetX)) > 100 && Math.abs(homePossession) < 5.0) {
                        homePossession = 5.0;
                    }

                    if (xToGo <= Math.abs(homePossession)) {
                        followTargetX = savedX;
                    } else if (followTargetX < savedX) {
                        // Whatever sign the step holds, it is flipped when adding it would widen
                        // the gap, so the camera always moves toward the player.
                        if (Math.abs(savedX - followTargetX - homePossession) > xToGo) {
                            homePossession = -homePossession;
                        }

                        followTargetX = (int) Math.rint(followTargetX + homePossession);
                    } else {
                        if (Math.abs(savedX - followTargetX + homePossession) > xToGo) {
                            homePossession = -homePossession;
                        }

                        followTargetX = (int) Math.rint(followTargetX - homePossession);
                    }
                }

                if (followTargetY != savedY) {
                    if ((yToGo = Math.abs(savedY - followTargetY)) > 100 && Math.abs(awayPossession) < 5.0) {
                        awayPossession = 5.0;
                    }

                    if (yToGo <= Math.abs(awayPossession)) {
                        followTargetY = savedY;
                    } else if (followTargetY < savedY) {
                        if (Math.abs(savedY - followTargetY - awayPossession) > yToGo) {
                            awayPossession = -awayPossession;
                        }

                        followTargetY = (int) Math.rint(followTargetY + awayPossession);
                    } else {
                        if (Math.abs(savedY - followTargetY + awayPossession) > yToGo) {
                            awayPossession = -awayPossession;
                        }

                        followTargetY = (int) Math.rint(followTargetY - awayPossession);
                    }
                }

                // Once the camera has reached the player, keep following them
                if (followTargetX == savedX && followTargetY == savedY) {
                    this.cutSceneSkipped = false;
                    this.cutSceneLocked = true;
                }

                centerCamera(followTargetX, followTargetY);
            }

        } else {
            AwesomeSoccerWorld.centerCamera(this.ballX, this.ballY);
        }
    }

    /**
     * -1 marks that no player is selected, and the ball is released from control as well.
     */
    private static void resetSelectedPlayer() {
        GameState.ballHolderTeam = -1;
        GameState.ballHolderPlayer = -1;
        GameState.ball.setActive(false);
    }

    private static void clearShotState() {
        GameState.isShooting = false;
        GameState.touchedTeam = -1;
        GameState.touchedPlayer = -1;
    }

    private void chooseRestartKick() {
        if (GameState.inShootout) {
            return;
        }
        // In either period, the restart always goes to the team other than pressedTeam. Only the
        // choice between corner and goal kick depends on ballSideY and on the period, whose
        // mapping is mirrored.
        if (!GameState.isSecondPeriod) {
            if (this.ballSideY == 1) {
                if (GameState.pressedTeam == 0) {
                    this.cornerFlag = true;
                    activeTeam2 = 1;
                } else {
                    this.awayRestart = true;
                    activeTeam2 = 0;
                }
            } else if (GameState.pressedTeam == 0) {
                this.awayRestart = true;
                activeTeam2 = 1;
            } else {
                this.cornerFlag = true;
                activeTeam2 = 0;
            }
        } else if (this.ballSideY == 1) {
            if (GameState.pressedTeam == 0) {
                this.awayRestart = true;
                activeTeam2 = 1;
            } else {
                this.cornerFlag = true;
                activeTeam2 = 0;
            }
        } else if (GameState.pressedTeam == 0) {
            this.cornerFlag = true;
            activeTeam2 = 1;
        } else {
            this.awayRestart = true;
            activeTeam2 = 0;
        }

        logDebug(this.cornerFlag ? "CORNER" : "GOAL KICK");
    }

    private static void saveHighlights(HighlightsReel reelData) {
        AwesomeSoccerWorld.commentaryText = GameState.isMatchOver ? AwesomeSoccerWorld.getString("saving_highlights") : AwesomeSoccerWorld.getString("saving_replay");
        // The name has one-second resolution, so a second save within the same second reuses it.
        String fileStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis()));
        String replaysPath = "User/Highlights";
        // The three files share one base name: .ash holds the serialised reel, .hid its
        // properties, and .png the thumbnail.
        if (FileUtilities.ensureDirectoryExists("User/Highlights", true)) {
            String fileName = replaysPath + "/hi_" + fileStamp;

            try {
                File output;
                File parent;
                if (!(parent = (output = new File(fileName + ".ash")).getParentFile()).exists()) {
                    parent.mkdirs();
                }

                FileOutputStream fop;
                ObjectOutputStream oop = new ObjectOutputStream(fop = new FileOutputStream(output));
                oop.writeObject(reelData);
                oop.close();
                oop.flush();
                fop.close();
                String homeName = reelData.getHomeTeamName();
                String awayName = reelData.getAwayTeamName();
                Properties props = new Properties();
                props.setProperty("home_team", homeName);
                props.setProperty("away_team", awayName);
                props.setProperty("file_name", fileName + ".ash");
                props.setProperty("number_of_highlights", "" + reelData.getHighlightCount());
                props.setProperty("screen_width", "" + GameState.screenWidth);
                props.setProperty("screen_height", "" + GameState.screenHeight);
                props.setProperty("reel_type", "" + reelData.getReelType());
                FileUtilities.storeProperties(fileName + ".hid", props);
                BufferedImage pic1;
                if (GameState.match.teams[0].isInternationalTeam()) {
                    pic1 = GameState.match.teams[0].getFlagImage();
                } else {
                    pic1 = GameState.match.teams[0].getBadgeImage();
                }

                BufferedImage pic2;
                if (GameState.match.teams[1].isInternationalTeam()) {
                    pic2 = GameState.match.teams[1].getFlagImage();
                } else {
                    pic2 = GameState.match.teams[1].getBadgeImage();
                }

                // Thumbnail: both team images side by side at half size
                int mergedWidth = pic1.getWidth() + pic2.getWidth();
                BufferedImage merged;
                merged = ImageUtils.createCompatibleImage(mergedWidth, pic1.getHeight(), Transparency.TRANSLUCENT);
                merged = ImageUtils.overlayAt(merged, pic1, 0, 0);
                // pic2 starts at half the total width, which meets pic1's edge only when both
                // images share a width. The canvas height comes from pic1 alone.
                merged = ImageUtils.overlayAt(merged, pic2, mergedWidth / 2, 0);
                // For example, a 256x128 canvas becomes 128x64.
                merged = ImageUtils.scaleByFactor(merged, 0.5);
                ImageUtils.saveImage(new File(fileName + ".png"), merged, "png");
            } catch (Exception e) {
                e.printStackTrace();
            }

            AwesomeSoccerWorld.commentaryText = GameState.isMatchOver ? AwesomeSoccerWorld.getString("highlights_saved") : AwesomeSoccerWorld.getString("replay_saved");
        }

    }

    public static HighlightsReel loadHighlights(String fileName) throws IOException, ClassNotFoundException {
        File input = new File(fileName);
        FileInputStream fip = new FileInputStream(input);
        ObjectInputStream oip = new ObjectInputStream(fip);
        // The filter admits only classes under com.sellera and java packages, and the trailing !*
        // rejects everything else. It has to be set before readObject, since the constructor above
        // reads only the stream header.
        oip.setObjectInputFilter(ObjectInputFilter.Config.createFilter("com.sellera.**;java.**;!*"));
        HighlightsReel reelData;
        reelData = (HighlightsReel) oip.readObject();
        oip.close();
        fip.close();
        return reelData;
    }

    /**
     * Every key is ignored once beginReplay has set gameInProgress.
     */
    public void keyPressed(KeyEvent e) {
        if (gameInProgress) {
            return;
        }
        int code;

        // The first key set is checked with independent ifs. Right sets rightKeyPressed, up sets
        // upKeyPressed, down sets downKeyPressed and pass sets passKeyPressed.
        if ((code = e.getKeyCode()) == leftKeys[0]) {
            this.leftPressed[0] = true;
        }

        if (code == rightKeys[0]) {
            this.rightKeyPressed[0] = true;
        }

        if (code == upKeys[0]) {
            this.upKeyPressed[0] = true;
        }

        if (code == downKeys[0]) {
            this.downKeyPressed[0] = true;
        }

        if (code == actionKeys[0]) {
            this.actionPressed[0] = true;
        }

        if (code == passKeys[0]) {
            this.passKeyPressed[0] = true;
        }

        // Key codes 10 and 32 match VK_ENTER and VK_SPACE, and they set action for both slots.
        // Because passKeys[1] is also VK_ENTER, the same press sets passKeyPressed[1] below.
        if (paused && (code == KeyEvent.VK_ENTER || code == KeyEvent.VK_SPACE)) {
            this.actionPressed[0] = true;
            this.actionPressed[1] = true;
        }

        // The second key set uses else-if, so one key code sets at most one slot-1 flag.
        if (code == leftKeys[1]) {
            this.leftPressed[1] = true;
        } else if (code == rightKeys[1]) {
            this.rightKeyPressed[1] = true;
        } else if (code == upKeys[1]) {
            this.upKeyPressed[1] = true;
        } else if (code == downKeys[1]) {
            this.downKeyPressed[1] = true;
        } else if (code == actionKeys[1]) {
            this.actionPressed[1] = true;
        } else if (code == passKeys[1]) {
            this.passKeyPressed[1] = true;
        }
    }

    final void bypassSetPieceSetup() {
        // highlightFlash is cleared only when menuDirty was not set.
        if (this.menuDirty) {
            this.menuDirty = false;
        } else if (this.highlightFlash) {
            this.highlightFlash = false;
        }

        if (this.clockPaused) {
            this.clockPaused = false;
        }

        if (this.cutSceneRunning && this.autoPlay) {
            this.interrupted = true;
        }

        // Set piece type 4 is never bypassed.
        if (this.setPieceActive && !this.ballReleased && setPieceType != 4) {
            // Move every active player straight to their set piece position, facing the ball
            for (int i = 0; i < 2; ++i) {
                for (int j = 0; j < 11; ++j) {
                    Player player;
                    if (!(player = GameState.players[i][j]).isSentOff()) {
                        player.setPosX((double) player.getTargetX());
                        player.setPosY((double) player.getTargetY());
                        // atan2 takes the x difference first, so 0 points along +y and π/2 along
                        // +x. This is the same convention as the compass indices in
                        // getDirectionOffset.
                        player.setAngle(Math.atan2(player.getPosX() - GameState.ball.getX(), player.getPosY() - GameState.ball.getY()));
                        player.updateDirection();
                        player.cancelActions();
                    }
                }
            }

            // Players are placed before prepareSetPiece runs, and the scroll state is then cleared
            // so the camera stays at savedX, savedY.
            this.prepareSetPiece();
            this.aiChasing = false;
            this.cutSceneLocked = false;
            this.cutSceneSkipped = false;
            GameState.cameraX = savedX;
            GameState.cameraY = savedY;
            if (this.cornerPending) {
                if (soundEffectsLoaded) {
                    shortWhistleSound.play();
                }

                this.cornerPending = false;
            } else if (GameState.inShootout && soundEffectsLoaded) {
                shortWhistleSound.play();
            }

            selectPassTarget(0, -1);
            selectPassTarget(1, -1);
            logDebug("Bypassed Set Piece Setup");
        }
    }

    public static void beginReplay(int half) {
        gameInProgress = true;
        goalkeeperSlot = false;
        halfNumber = half;
        awayTeamSide = 0;
        // The array is replaced rather than filled, so it holds six entries afterwards.
        recordedKeys = new int[]{0xFFFF, 0xFFFF, 0xFFFF, 0xFFFF, 0xFFFF, 0xFFFF};
    }

   private static int[] recordedKeys = new int[6]; // left, right, up, down, action and pass keys
   
   /**
    * Applies the recorded keys to the player being rebound.
    * @return true if a recorded key is already used by the other player
    */
   public static boolean applyKeyBinding() {
      boolean controlsClash = false;
      // The clash check runs against the other player's slot: rebinding slot 0 compares with slot
      // 1, and any other slot compares with slot 0. All six recorded keys are tested against all
      // six of that slot's keys.
      int checkCounter = halfNumber == 0 ? 1 : 0;
      for (int rKey = 0;  rKey < recordedKeys.length; rKey++) {
         if (leftKeys[checkCounter] == recordedKeys[rKey]) {
            controlsClash = true;
         }
         if (rightKeys[checkCounter] == recordedKeys[rKey]) {
            controlsClash = true;
         }
         if (upKeys[checkCounter] == recordedKeys[rKey]) {
            controlsClash = true;
         }
         if (AwesomeSoccerWorld.downKeys[checkCounter] == recordedKeys[rKey]) {
            controlsClash = true;
         }
         if (actionKeys[checkCounter] == recordedKeys[rKey]) {
            controlsClash = true;
         }
         if (passKeys[checkCounter] == recordedKeys[rKey]) {
            controlsClash = true;
         }
      }
      // The bindings are written even when a clash was found, so the return value only reports it.
      // recordedKeys is always read in the order left, right, up, down, action, pass.
      leftKeys[halfNumber] = recordedKeys[0];
      rightKeys[halfNumber] = recordedKeys[1];
      upKeys[halfNumber] = recordedKeys[2];
      AwesomeSoccerWorld.downKeys[halfNumber] = recordedKeys[3];
      actionKeys[halfNumber] = recordedKeys[4];
      passKeys[halfNumber] = recordedKeys[5];
      // The recorded count and the done flag are left as they are here.
      gameInProgress = false;
      return controlsClash;
   }
   public static void stopKeyRecording() {
      gameInProgress = false;
   }
   public static int getKeyBindIndex() {
      return awayTeamSide;
   }
   public static int getKeyBindSlot() {
      return halfNumber;
   }
   public static int getRecordedKey(int index) {
      return recordedKeys[index];
   }
   public static boolean isKeyRecordingDone() {
      return goalkeeperSlot;
   }
   
   // K E Y B O A R D - A N D - M O T I O N
   @Override
   public void keyReleased(KeyEvent e) {
      int key = e.getKeyCode();
      // While recording, every release is taken for rebinding and the method returns, so no
      // movement, pause or hotkey handling runs.
      if (AwesomeSoccerWorld.gameInProgress && ! AwesomeSoccerWorld.goalkeeperSlot) {
         boolean foundKey = false;
         for (int rKey =  0; rKey < AwesomeSoccerWorld.recordedKeys.length; rKey++) {
            if (AwesomeSoccerWorld.recordedKeys[rKey] == key) {
               foundKey = true;
            }
         }
         for (int rKey = 0; rKey < AwesomeSoccerWorld.blockedKeyCodes.length; rKey++) {
            if (AwesomeSoccerWorld.blockedKeyCodes[rKey] == key) {
               foundKey = true;
            }
         }
         // A key that is already recorded or blocked is skipped, so the six recorded keys are
         // distinct and never a hotkey.
         if (!foundKey) {
            AwesomeSoccerWorld.recordedKeys[AwesomeSoccerWorld.awayTeamSide] = key;
            AwesomeSoccerWorld.awayTeamSide++;
            // Once six keys are stored the done flag stops further recording, so the index never
            // passes the array's end.
            if (AwesomeSoccerWorld.awayTeamSide == AwesomeSoccerWorld.recordedKeys.length) {
               AwesomeSoccerWorld.goalkeeperSlot = true;
            }
         }
         return;
      }
      // Releasing either slot's action key calls this before the per-slot states are cleared.
      if (key == AwesomeSoccerWorld.actionKeys[0] ||
            key == AwesomeSoccerWorld.actionKeys[1]) {
         bypassSetPieceSetup();
      }
      // Only the first matching binding in this chain is cleared. rightKeyPressed holds the right-key
      // state, upKeyPressed the up state, downKeyPressed the down state and passKeyPressed the pass
      // state.
      if (key == AwesomeSoccerWorld.leftKeys[0]) {
         leftPressed[0] = false;
      } else if (key == AwesomeSoccerWorld.rightKeys[0]) {
         rightKeyPressed[0] = false;
      } else if (key == AwesomeSoccerWorld.upKeys[0]) {
         upKeyPressed[0] = false;
      } else if (key == AwesomeSoccerWorld.downKeys[0]) {
         downKeyPressed[0] = false;
      } else if (key == AwesomeSoccerWorld.actionKeys[0]) {
         actionPressed[0] = false;
      } else if (key == AwesomeSoccerWorld.passKeys[0]) {
         passKeyPressed[0] = false;
      }
      // While paused, Enter also clears the slot 0 action state, even when Enter is not bound to
      // it.
      if (paused && key == KeyEvent.VK_ENTER) {
         actionPressed[0] = false;
      }
      // (if two players on one keyboard)
      if (key == AwesomeSoccerWorld.leftKeys[1]) {
         leftPressed[1] = false;
         return;
      } else if (key == AwesomeSoccerWorld.rightKeys[1]) {
         rightKeyPressed[1] = false;
         return;
      } else if (key == AwesomeSoccerWorld.upKeys[1]) {
         upKeyPressed[1] = false;
         return;
      } else if (key == AwesomeSoccerWorld.downKeys[1]) {
         downKeyPressed[1] = false;
         return;
      } else if (key == AwesomeSoccerWorld.actionKeys[1]) {
         actionPressed[1] = false;
         return;
      } else if (key == AwesomeSoccerWorld.passKeys[1]) {
         passKeyPressed[1] = false;
         return;
      }
      if (key == KeyEvent.VK_R) {
         if (! AwesomeSoccerWorld.this.highlightFlash) {
            AwesomeSoccerWorld.this.highlightFlash = true;
            logDebug("PLAY REPLAY");
         }
      } else if (key == KeyEvent.VK_F2) {
         // cheering is set after the first save, so F2 saves at most once while it stays set.
         if (AwesomeSoccerWorld.this.highlightFlash
                  && ! AwesomeSoccerWorld.this.cheering) {
            if (GameState.isMatchOver) {
               saveHighlights(GameState.highlights);
               logDebug("SAVE HIGHLIGHTS");
            } else {
               HighlightsReel reel = new HighlightsReel(GameState.highlights.getHomeTeamName(), GameState.highlights.getHomeTeamDivision(),
                        GameState.highlights.getHomeTeamKitChoice(), GameState.highlights.getAwayTeamName(),
                        GameState.highlights.getAwayTeamDivision(), GameState.highlights.getAwayTeamKitChoice(),
                        GameState.screenWidth, GameState.screenHeight, 1);
               reel.switchToAlternateType(2);
               MatchHighlight highlight = new MatchHighlight();
               // The time label is minutesText with an apostrophe added, e.g. "45'".
               highlight.setHighlightMinute(GameState.minutesText + "'");
               highlight.setHighlightCommentary("");
               highlight.setHighlightType("");
               highlight.setHighlightFrames(AwesomeSoccerWorld.this.frameRecorder.getRecentFrames());
               reel.addHighlight(highlight);
               saveHighlights(reel);
               logDebug("SAVE SINGLE HIGHLIGHT");
            }
            AwesomeSoccerWorld.this.cheering = true;
         }
      } else if (key == KeyEvent.VK_P || key == KeyEvent.VK_ESCAPE) {
         // escape or pause key
         if (awayBox) {
            if (this.menuSystem != null) {
               this.menuSystem.finishLogoAnimation();
            }
         } else {
            // The first Escape during a foul with the highlight flag set is used up here.
            // keeperDiving keeps this to once.
            if (GameState.isMatchOver && 
                     key == KeyEvent.VK_ESCAPE && 
                     this.highlightFlash && 
                     ! keeperDiving) {
               keeperDiving = true;
               return;
            }
            // The Escape cases are checked in priority order, and each returns, so one press does
            // only one of them. P skips them all and always toggles the pause.
            if (! GameState.isMatchOver
                     || GameState.match.matchType == 5) {
                  if (key == KeyEvent.VK_ESCAPE && cameraLocked) {
                     // skip the tutorial
                     PitchDrawingArea.stopTutorialSpeech();
                     cameraLocked = false;
                     musicPlayer = new Mp3Player(
                              ClassLoader.getSystemResource("Music/hardnoise.mp3"),
                              true, profile.options.musicVolumePercent < 30 ? profile.options.musicVolumePercent : 30);
                     logDebug("TUTORIAL SKIPPED");
                     return;
                  }
                  if (key == KeyEvent.VK_ESCAPE && cameraFollow) {
                     cameraFollow = false;
                     return;
                  }
                  if (key == KeyEvent.VK_ESCAPE && inTactics) {
                     inTactics = false;
                     return;
                  }
                  if (key == KeyEvent.VK_ESCAPE && exitRequested2) {
                     restoreFormation();
                     return;
                  }
                  if (key == KeyEvent.VK_ESCAPE && pitchArea.creditsMode) {
                     pitchArea.bypassCredits();
                     return;
                  }
                  paused = !paused;
                  logDebug("PAUSE KEY PRESSED");
               }
         }
      } else if (key == KeyEvent.VK_MINUS) {
         // The volume moves in steps of 10 and is clamped to 0..100: from 5, minus gives -5, which
         // is stored as 0.
         AwesomeSoccerWorld.profile.options.soundFxVolumePercent -= 10;
         if (profile.options.soundFxVolumePercent < 0) {
            profile.options.soundFxVolumePercent = 0;
         }
         updateLayers(profile.options.soundFxVolumePercent);
         pitchArea.showConfigMessage("Sound FX Volume: " + profile.options.soundFxVolumePercent + "%");
         logDebug("FX VOL DOWN");
      } else if (key == KeyEvent.VK_EQUALS || key == KeyEvent.VK_PLUS) {
         AwesomeSoccerWorld.profile.options.soundFxVolumePercent += 10;
         if (profile.options.soundFxVolumePercent > 100) {
            profile.options.soundFxVolumePercent = 100;
         }
         updateLayers(profile.options.soundFxVolumePercent);
         pitchArea.showConfigMessage("Sound FX Volume: " + profile.options.soundFxVolumePercent + "%");
         logDebug("FX VOL UP");
      } else if (key == KeyEvent.VK_F12){
         // F12 for the radar
         profile.options.displayRadar = ! profile.options.displayRadar;
         pitchArea.showConfigMessage("Radar: " + (profile.options.displayRadar ? "On" : "Off"));
         logDebug("RADAR: " + (profile.options.displayRadar ? "On" : "Off"));
      } else if (key == KeyEvent.VK_F11) {
         // F11 for score overlay
         profile.options.displayScoreOverlay = ! profile.options.displayScoreOverlay;
         pitchArea.showConfigMessage("Score Overlay: " + (profile.options.displayScoreOverlay ? "On" : "Off"));
         logDebug("SCORE OVERLAY: " + (profile.options.displayScoreOverlay ? "On" : "Off"));
      } else if (key == KeyEvent.VK_F5) {
         // F5 for LOWER CROWD!
         profile.options.displayLowerCrowd = ! profile.options.displayLowerCrowd;
         pitchArea.showConfigMessage("Display Crowd: " + (profile.options.displayLowerCrowd ? "On" : "Off"));
         logDebug("LOWER CROWD: " + (profile.options.displayLowerCrowd ? "On" : "Off"));
      } else if (key == KeyEvent.VK_F9){
         // F9 toggles mute and the debug overlay together and shows no message.
         muted = ! muted;
         MenuSystem.debugOverlayEnabled = MenuSystem.debugOverlayEnabled ? false : true;
      } else if (key == KeyEvent.VK_F8) {
         profile.options.showGoalPosition = ! profile.options.showGoalPosition;
         pitchArea.showConfigMessage("Show Goal Position: " + (profile.options.showGoalPosition ? "On" : "Off"));
         logDebug("SHOW GOAL POSITION: " + (profile.options.showGoalPosition ? "On" : "Off"));
      } else if (key == KeyEvent.VK_F6) {
         // F6 changes the home team formation
         if (GameState.match.controllerTypes[0] == 1) {
            // F6 and F7 share optionCount, so switching one team's formation moves the other's
            // place in the list too. The index wraps to 0 at the end of eventLabels.
            if (++GameState.optionCount == GameState.eventLabels.length) {
               GameState.optionCount = 0;
            }
            String fName = GameState.eventLabels[GameState.optionCount];
            GameState.match.formations[0] = MenuSystem.loadFormation(fName + ".formation");
            // The home formation is mirrored in the second period, and the away formation is mirrored
            // when not, so the two teams face opposite ways.
            if (GameState.isSecondPeriod) {
               GameState.match.formations[0].mirrorTargetQuadrants();
            }
            pitchArea.showConfigMessage("Home Team Formation: " + fName);
            logDebug("HOME FORMATION CHANGE: " + fName);
         }
      } else if (key == KeyEvent.VK_F7) {
         // F7 changes the away team formation
         if (GameState.match.controllerTypes[1] == 1) {
            if (++GameState.optionCount == GameState.eventLabels.length) {
               GameState.optionCount = 0;
            }
            String fName = GameState.eventLabels[GameState.optionCount];
            GameState.match.formations[1] = MenuSystem.loadFormation(fName + ".formation");
            if (!GameState.isSecondPeriod) {
               GameState.match.formations[1].mirrorTargetQuadrants();
            }
            pitchArea.showConfigMessage("Away Team Formation: " + fName);
            logDebug("AWAY FORMATION CHANGE: " + fName);
         }
      }
   }
   
   @Override
   public void keyTyped(KeyEvent e) {
      
   }
   @Override
   public void windowOpened(WindowEvent e) {
      
   }
   @Override
   /**
    * This occurs for the ui when you click X and will exit the soccer game
    */
   public void windowClosing(WindowEvent e) {

      logInfo("WINDOW CLOSING");
      // A failed profile save is ignored so that closing the window always exits.
      try {
         saveProfile();
      } catch (Exception ee) {
      }
      logInfo("Exiting Game");
      System.exit(0);

   }
   @Override
   public void windowClosed(WindowEvent e) {
      
   }
   @Override
   /**
    * This occurs when you minimize
    */
   public void windowIconified(WindowEvent e) {
      logInfo("WINDOW ICONIFIED");
   }
   @Override
   /**
    * When you restore from the taskbar.
    */
   public void windowDeiconified(WindowEvent e) {
      logInfo("WINDOW DEICONIFIED");
   }
   @Override
   public void windowActivated(WindowEvent e) {
      logInfo("WINDOW ACTIVATED");
      // Full screen is restored with the selected mode's size and depth and an unknown refresh
      // rate. The frame is revalidated two seconds after the switch.
      if (fullScreen) {
         GraphicsEnvironment.getLocalGraphicsEnvironment()
                  .getDefaultScreenDevice().setFullScreenWindow(frame);
         GraphicsEnvironment
                  .getLocalGraphicsEnvironment()
                  .getDefaultScreenDevice()
                  .setDisplayMode(
                           new DisplayMode(displayModes[displayModeIndex]
                                    .getWidth(), displayModes[displayModeIndex]
                                    .getHeight(),
                                    displayModes[displayModeIndex].getBitDepth(),
                                    DisplayMode.REFRESH_RATE_UNKNOWN));
         sleepQuietly(2000L);
         frame.validate();
      }
      if (frame != null) {
         frame.requestFocus();
      }
   }
   @Override
   public void windowDeactivated(WindowEvent e) {
      logInfo("WINDOW DEACTIVATED");
      if ( fullScreen) {
         GraphicsEnvironment.getLocalGraphicsEnvironment()
                  .getDefaultScreenDevice().setFullScreenWindow(null);
         
      }
      // Losing focus always pauses the game, in windowed mode too.
      paused = true;
   }

   /**
    * The result is truncated toward zero: 33 at zoom 0.5 gives 16.
    */
   private static int scale(int offScreenLength) {
      return (int) (offScreenLength * GameState.zoomLevel);
   }
  
   private static String randomCommentaryPhrase() {
      return commentaryPhrases[getLanguageCode()][MathHelper.randomInt(commentaryPhrases[getLanguageCode()].length - 1)];
   }

   private static void logDebug(final String message) {
      if (logger.isDebugEnabled()) {
         logger.debug(message);
      }
   }

   private static void logInfo(final String message) {
      if (logger.isInfoEnabled()) {
         logger.info(message);
      }
   }
}
