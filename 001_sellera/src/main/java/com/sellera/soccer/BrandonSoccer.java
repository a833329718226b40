/*
 * Starts the game and holds the static settings, text, profile and sound state that the rest of
 * the program reads. main runs a fixed sequence, with each step using what the earlier ones
 * loaded. It loads the user settings and the language text, loads the profile, and filters the
 * screen's display modes. It then asks the user for a resolution and language, saves that choice,
 * and derives screen sizes and zoom from it. After that it loads sound effects, builds the menu
 * panel, switches to full screen, starts game-pad polling and hands control to runMatch.
 * BrandonSoccerInitialisationException and any other Throwable both end in an HTML error dialog
 * followed by System.exit(0).
 */
package com.sellera.soccer;

import java.awt.Color;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.Timer;
import javax.swing.UIManager;

import net.java.games.input.Controller;

import org.apache.log4j.Logger;

import com.sellera.controller.Controller2;
import com.sellera.controller.GamePadFactory;
import com.sellera.utilities.DialogUtilities;
import com.sellera.utilities.FileUtilities;
import com.sellera.utilities.ImageScaling;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.StringUtilities;

/**
 * Listens for key and window events on the game frame, which main registers after the menu panel
 * is installed. The menu panel receives the mouse events instead.
 */
public class BrandonSoccer implements KeyListener, WindowListener {

    private static Logger log = Logger.getLogger(BrandonSoccer.class.getName());

    public static boolean debugEnabled = false;
    public static boolean formationSaved = false;
    public static boolean fastForward2 = false;
    public static boolean helpOpen = false;
    public static boolean musicEnabled = false;
    public static boolean muteSound = false;

    /**
     * User settings read from and written to User/config.txt, with the keys language, profile,
     * screen_width and screen_height.
     */
    public static Properties settings;
    /**
     * Holds the loaded language text, despite its name. lookupText and formatText read every
     * on-screen string from it, so it must be loaded before either is called.
     */
    public static Properties defaultProperties;

    private static final double angle0 = Math.toRadians(0.0);
    private static final double FULL_TURN_RAD = Math.toRadians(360.0);
    private static final double ANGLE_315_RAD = Math.toRadians(315.0);
    private static final double diagonalAngle = Math.toRadians(45.0);
    private static final double ANGLE_30_RAD = Math.toRadians(30.0);
    private static final double ANGLE_20_RAD = Math.toRadians(20.0);
    private static final double ANGLE_10_RAD = Math.toRadians(10.0);

    private JFrame frame;
    /**
     * Filled first with every mode the default screen device reports, then replaced in main by the
     * filtered list of usable full-screen modes.
     */
    private DisplayMode displayModes[];
    /**
     * After the configuration dialog, this indexes the filtered displayModes array; the value set
     * during filtering is overwritten at that point.
     */
    private int displayModeIndex;

    /**
     * Taken from the frame's insets after full screen is set, and kept static so other code can
     * offset drawing by them.
     */
    public static int insetTop = 0;
    public static int insetLeft = 0;

    public static PitchDrawingArea pitchArea;

    private MenuSystem menuSystem;

    public static boolean titleVisible = true;
    private static boolean menuOpen = false;
    public static boolean scoreboardVisible = false;
    public static boolean statsVisible = false;
    public static boolean radarVisible = false;
    public static boolean replayVisible = false;
    public static boolean pauseVisible = false;

    /**
     * Each direction has two accepted key codes, e.g. left is either the Left arrow or A.
     */
    public static int[] leftKeys = { KeyEvent.VK_LEFT, KeyEvent.VK_A };
    public static int[] rightKeys = { KeyEvent.VK_RIGHT, KeyEvent.VK_D };
    public static int[] upKeys = { KeyEvent.VK_UP, KeyEvent.VK_W };
    public static int[] downKeys = { KeyEvent.VK_DOWN, KeyEvent.VK_S };
    public static int[] actionKeys = { KeyEvent.VK_SPACE, KeyEvent.VK_F };

    /**
     * Four flags per direction, one per slot, kept apart from the two-entry key-code arrays above.
     */
    public boolean leftPressed[] = { false, false, false, false };
    public boolean rightPressed[] = { false, false, false, false };
    public boolean upPressed[] = { false, false, false, false };
    public boolean downPressed[] = { false, false, false, false };
    public boolean actionPressed[] = { false, false, false, false };

    /**
     * Stays null when no game pad is found. It can be left partly filled if wrapping a pad throws
     * part-way through.
     */
    public static Controller2[] controllers;

    private boolean kickPending = false;
    private long shootChargeNanos = 0L;
    private int lastSwerveDirection = -1;
    private long lastActionTime = 0L;
    private boolean actionPending = false;
    private double actionAngle = 0.0;
    private boolean assistEnabled = true;

    private PlayerPosition kickLog = new PlayerPosition();

    private boolean autoCameraOn = false;

    /**
     * Square root of 50, about 7.07.
     */
    private double playerRadius = Math.sqrt(50.0);

    /**
     * Static values below are computed once when the class is initialised, which happens before
     * main runs. They therefore use whatever GameState.scale holds at that moment, not the scale
     * main picks later.
     */
    private static int cardinalStep = 36;
    /**
     * rint(36 × sin 45°) = rint(25.46) = 25, so a diagonal step moves about as far as a 36-unit
     * straight step.
     */
    private static int diagonalStep = (int) Math.rint(36.0 * Math.sin(BrandonSoccer.diagonalAngle));
    private static int difficulty = 3;
    /**
     * With difficulty 3 this is 8.
     */
    private static int chaseSpeed = 5 + BrandonSoccer.difficulty;
    /**
     * With a scale of 0.75 this would be (int)(150.0) + 150 = 300.
     */
    private static int shotRange = (int) (200.0 * GameState.scale) + 50 * BrandonSoccer.difficulty;
    private static int longRange = (int) (400.0 * GameState.scale);
    private static int goalAreaDepth = (int) (250.0 * GameState.scale);
    private static int closeShotRange = (int) (200.0 * GameState.scale);
    private static int scaledMargin;
    /**
     * The inner assignment also sets scaledMargin as a side effect. With a scale of 1.0 that gives
     * scaledMargin 12 and diveOffset 12 × 31 = 372.
     */
    private static int diveOffset = (BrandonSoccer.scaledMargin = (int) (12.0 * GameState.scale)) * 31;

    public static BackgroundMusic effectsPlayer;
    private static BackgroundMusic backgroundMusic;
    public static BackgroundMusic themeMusic;

    public static SoundPlayer crowdLoopSound;
    public static SoundPlayer crowdChant1Sound;
    public static SoundPlayer crowdChant2Sound;
    public static SoundPlayer crowdChant3Sound;
    public static SoundPlayer crowdExcitedSound;
    private static SoundPlayer crowdStartSound;
    public static SoundPlayer kickSound;
    private static SoundPlayer bounceSound;
    public static SoundPlayer goalSound;
    private static SoundPlayer goalNetSound;
    private static SoundPlayer nearMissSound;
    private static SoundPlayer shortWhistleSound;
    private static SoundPlayer longWhistleSound;
    private static SoundPlayer crossbarSound;
    private static SoundPlayer slideSound;
    private static SoundPlayer applauseSound;
    private static SoundPlayer booSound;
    public static SoundPlayer menuClickSound;
    public static SoundPlayer menuSelectSound;
    public static SoundPlayer hallelujahSound;
    public static SoundPlayer swooshSound;

    private long frameStartNanos = 0L;
    private long frameEndNanos = 0L;
    private long frameElapsedMillis = 0L;
    private long frameSleepMillis = 0L;

    public static boolean soundEnabled = true;
    private static boolean enableSound = true;

    public static Profile profile;
    public static String profileName = "1";

    private static boolean menuEnabled = false;
    static boolean isPaused = false;
    static long pausedSince = 0L;

    private int idleFrames = 0;
    private int frameCounter = 0;
    private MatchData matchData;
    private int eventIndex = 0;
    private boolean dummyFramesNeeded = true;
    private boolean setPieceReady = false;
    private boolean showIntro = true;
    private long matchStartNanos;
    private boolean playing = false;
    private boolean replayRequested = false;
    private boolean rendering = false;
    private boolean animating = true;

    private boolean bookingPending = false;
    private int bookedTeam = -1;
    private int bookedPlayer = -1;
    private String bookedPlayerName = "";
    private boolean cardShown = false;
    private boolean throwInPending = false;
    private boolean goalScored = false;
    private boolean goalKickPending = false;
    private boolean skipNextPlace = false;
    private boolean awayRestart = false;
    private boolean freeKickPending = false;
    private boolean cornerKickPending = false;
    private boolean offsideFlag = false;
    private boolean penaltyAwarded = false;
    private boolean awaitingSetPiece = false;
    private boolean ballInPlay = false;
    private boolean awaitingInput = false;

    public static int activeTeam = -1;
    private static int activePlayer = -1;
    public static int setPieceType = 0;
    private static int lastGoalEventId = -1;
    private static boolean ownGoal = false;

    private double kickAngle = 0.0;
    private int kickDirection = 1;

    private static final double ANGLE_135_RAD = Math.toRadians(135.0);
    private static final double ANGLE_225_RAD = Math.toRadians(225.0);
    private static final double angle315 = Math.toRadians(315.0); // -45 degrees
    private static final double angle45 = Math.toRadians(45.0); // +45 degrees
    private static final double angleStep = Math.toRadians(3.0);

    private boolean setPieceWaiting = false;
    private long setPieceWaitNanos = 0L;

    private int kickX = 0;
    private int kickY = 0;

    private boolean fastForward = false;
    private boolean stepping = false;
    private boolean rewinding = false;
    private boolean frameAdvance = false;
    private boolean replayLooping = false;
    private int stepDirection = 1;
    private int frameIndex = 0;

    private boolean autoScrolling = false;

    private static int scrollStartX = 0;
    private static int scrollStartY = 0;
    private static int returnX = 0;
    private static int returnY = 0;
    private static double scrollStepX = 0.0;
    private static double scrollStepY = 0.0;

    private boolean kickoffHandled = false;
    private boolean goalScoredFlag = false;

    private static int followTeam = 0;
    private static int followIndex = 0;

    private boolean formationPending = false;
    private int formation = 0;

    /**
     * Assigned at the very start of main, before the outer try, so both catch blocks can reach the
     * frame. If startup fails before the frame is created, that frame is still null when the error
     * dialog is shown.
     */
    private static BrandonSoccer instance = null;

    public static void main(String[] args) {

        instance = new BrandonSoccer();

        try {

            BrandonSoccer game = instance;

            // STEP 1: Set the Look and Feel
            try {
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            } catch (Exception e) {
                log.error(e);
            }

            // STEP 2: Load the User Config Properties File (or default it)
            try {
                // Any failure to read the file falls back to built-in defaults, which are written
                // straight back. A failed write is only logged, and startup continues with the
                // in-memory defaults.
                settings = FileUtilities.loadPropertiesFromPath("User/config.txt");
            } catch (Exception e) {
                settings = new Properties();

                settings.setProperty("language", "eng");
                settings.setProperty("profile", "1");

                settings.setProperty("screen_width", "1024");
                settings.setProperty("screen_height", "768");

                try {
                    FileUtilities.storeProperties("User/config.txt", settings);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    log.error(ex);
                }
            }

            // STEP 3: Load the language text, falling back to English
            String languageFilePrefix = "Languages/text_";
            // Builds a name such as Languages/text_eng.txt and loads it from the class path, not
            // from the working directory.
            String languageFileName = languageFilePrefix + settings.getProperty("language") + ".txt";

            try {
                defaultProperties = FileUtilities.loadProperties(ClassLoader.getSystemResourceAsStream(languageFileName));
            } catch (Exception e) {
                logInfo("*** FAILED TO LOAD Languages/user.txt File - will default to text_eng.txt ***");

                languageFileName = languageFilePrefix + "eng.txt";

                try {
                    // The second attempt always uses the English file. If that also fails, startup
                    // stops with an initialisation exception.
                    defaultProperties = FileUtilities.loadProperties(ClassLoader.getSystemResourceAsStream(languageFileName));

                    logInfo("Loaded Screen Text Language File: " + languageFileName);
                } catch (Exception ee) {
                    log.error("*** FAILED TO LOAD Default Screen Text Language File ***");
                    ee.printStackTrace();
                    throw new BrandonSoccerInitialisationException("Failed to load the required Language File: " + languageFileName);
                }
            }

            // STEP 4: Load Last-Used Profile
            String profileDir = "Profile/";

            try {
                // loadProfile already catches its own read errors and returns a new Profile, so
                // this catch only covers exceptions that escape it.
                profileName = settings.getProperty("profile");
                profile = loadProfile(profileName);
            } catch (Exception e) {
                logInfo("*** FAILED TO LOAD " + profileDir + " Profile File - will create default Profile ***");
                profile = new Profile();
            }

            // STEP 5: Set up the Window Icon
            BufferedImage icon = null;

            try {
                // A missing icon is not fatal; icon stays null and is still passed to
                // setIconImage.
                icon = ImageUtils.loadImageDefault("Images/Logo/WindowIcon2.png");
            } catch (Exception e) {
                log.debug(e);
            }

            // STEP 6: Check/find supported Full Screen Exclusive Modes (FSEM)

            // Create an easily-accessible list of supported FSEM
            int resolutionTestWidth[]  = { 1280, 1440, 1024, 800 };
            // The two arrays pair up by index, so candidate 2 is 1024 × 768. Their order also
            // fixes the order of modes in the filtered list.
            int resolutionTestHeight[] = { 800, 900, 768, 600 };

            GraphicsDevice defaultDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
            game.displayModes = defaultDevice.getDisplayModes();

            for (int i=0; i<game.displayModes.length; i++) {
                logInfo("Width: " + game.displayModes[i].getWidth() +
                        " Height: " + game.displayModes[i].getHeight() +
                        " Bit Depth: " + game.displayModes[i].getBitDepth() +
                        " Refresh Rate: " + game.displayModes[i].getRefreshRate());
            }

            game.displayModeIndex = -1; // default

            // Select and add the supported FSEM ones
            ArrayList availableDisplayModes = new ArrayList();

            // Checks each candidate resolution against every device mode and keeps the 32-bit
            // matches. DisplayMode equality includes refresh rate, so modes that differ only in
            // refresh rate are each kept, while exact duplicates are added once.
            for (int i=0; i<resolutionTestWidth.length; i++) {
                for (int j=0; j<game.displayModes.length; j++) {
                    if ((resolutionTestWidth[i] == game.displayModes[j].getWidth()) &&
                            (resolutionTestHeight[i] == game.displayModes[j].getHeight())) {

                        if (game.displayModes[j].getBitDepth() == 32) {

                            if (!availableDisplayModes.contains(game.displayModes[j])) {
                                availableDisplayModes.add(game.displayModes[j]);
                            }

                            game.displayModeIndex = i;
                        }
                    }
                }
            }

            // Change the array to be only the FSEM that you can use
            game.displayModes = (DisplayMode[]) availableDisplayModes.toArray(new DisplayMode[0]);

            // Not one candidate resolution at 32-bit depth exists on this device, so startup
            // cannot continue.
            if (game.displayModes.length == 0) {
                throw new BrandonSoccerInitialisationException("No Available Screen Modes for FSEM");
            }

            // STEP 7: Create the application window
            game.frame = new JFrame("Awesome Soccer");
            game.frame.setIconImage(icon);

            game.frame.setBackground(Color.BLACK);
            game.frame.setUndecorated(true);
            // The frame is shown undecorated before the configuration dialog so the dialog has a
            // visible parent window.
            game.frame.setVisible(true);

            // STEP 8: Get the config parameters

            // Convert the display modes into strings
            String displayModeStrings[] = new String[game.displayModes.length];

            for (int i=0; i<game.displayModes.length; i++) {
                // Produces labels such as " 1024 x 768 (32 bit, 60Hz) " in the same order as the
                // filtered modes, so a label's index is also its mode's index.
                displayModeStrings[i] = " " + game.displayModes[i].getWidth() + " x " + game.displayModes[i].getHeight() + " (" + game.displayModes[i].getBitDepth() + " bit, " + game.displayModes[i].getRefreshRate() + "Hz) ";
            }

            // Get the last-used screen parameters (or just default if not found)
            int previousScreenWidth = 1024;
            int previousScreenHeight = 768;

            try {
                // A missing key gives parseInt a null, which also throws NumberFormatException. If
                // only the height fails, the parsed width stays and the height keeps 768.
                previousScreenWidth = new Integer(settings.getProperty("screen_width")).intValue();
                previousScreenHeight = new Integer(settings.getProperty("screen_height")).intValue();

            } catch (NumberFormatException e) {
                logInfo("Could not get screen_width/screen_height from config file");
            }

            int lastScreenIndex = 0; // default

            // Preselects the first filtered mode matching the saved size, otherwise index 0. With
            // several refresh rates for one size, the first one listed wins.
            for (int i=0; i<game.displayModes.length; i++) {
                if (previousScreenWidth == game.displayModes[i].getWidth()) {
                    if (game.displayModes[i].getHeight() == previousScreenHeight) {
                        lastScreenIndex = i;
                        break;
                    }
                }
            }

            // Find any connected game controllers
            Controller controllerArray[] = GamePadFactory.getGamePads(2);

            // Let the user choose the screen mode and language
            new ConfigurationDialogueBox(game.frame,
                    lookupText("res_window_title"),
                    displayModeStrings,
                    lastScreenIndex,
                    settings.getProperty("language"),
                    // controller present?
                    controllerArray != null
                    );

            // Cancelling exits before the chosen settings are saved.
            if (ConfigurationDialogueBox.isCancelled()) {
                logInfo("User exit");
                System.exit(0);
            }

            // STEP 9: Update New config parameters
            game.displayModeIndex = ConfigurationDialogueBox.getResolutionIndex();
            String currentLanguage = ConfigurationDialogueBox.getLanguageCode();

            settings.setProperty("language", currentLanguage);
            // Saves the chosen size so that the next start preselects the same resolution.
            settings.setProperty("screen_width", "" + game.displayModes[game.displayModeIndex].getWidth());
            settings.setProperty("screen_height", "" + game.displayModes[game.displayModeIndex].getHeight());

            // Update the UserConfig file (User/config.txt)
            try {
                FileUtilities.storeProperties("User/config.txt", settings);
                log.debug("Saved Config Properties File to: " + "User/config.txt");
            } catch (Exception ex) {
                ex.printStackTrace();
                log.error("Failed to Save Properties File");
                log.error(ex);
            }

            // STEP 10: Set values for zoom level and dimensions
            logInfo("USING FSEM MODE #" + game.displayModeIndex);

            // Store the chosen screen dimensions
            GameState.screenWidth = game.displayModes[game.displayModeIndex].getWidth();
            GameState.screenHeight = game.displayModes[game.displayModeIndex].getHeight();
            // The view size and the half-screen size come out equal, e.g. 512 × 384 for 1024 ×
            // 768.
            GameState.viewWidth = GameState.screenWidth / 2;
            GameState.viewHeight = GameState.screenHeight / 2;
            GameState.halfScreenWidth = GameState.screenWidth / 2;
            GameState.halfScreenHeight = GameState.screenHeight / 2;

            // Determine the resolution height and select the matching in-game visual zoom level
            int resolutionHeight = game.displayModes[game.displayModeIndex].getHeight();

            logInfo("@@@ SELECTED INDEX: " + game.displayModeIndex + " Height: " + resolutionHeight + " Available Modes: " + game.displayModes.length);

            // Pick the zoom level and the scale factor from the resolution height
            if (resolutionHeight >= 900) {
                GameState.zoom = 0;
                GameState.scale = 1.0;
            } else if (resolutionHeight >= 768) {
                GameState.zoom = 1;
                GameState.scale = 0.75;
            } else {
                GameState.zoom = 2;
                GameState.scale = 0.6;
            }

            // Image scaling is only configured when images must shrink; at full scale ImageScaling
            // is left untouched.
            if (GameState.scale < 1.0) {
                ImageScaling.setScaleFactor(GameState.scale);
            }

            try {
                // Every effect must load, since any Throwable here, such as a missing resource,
                // ends startup. setSoundVolumes dereferences all these fields, so it must not run
                // before this block completes.
                kickSound = new SoundPlayer(ClassLoader.getSystemResource("SoundFX/kick2.wav"));
                bounceSound = new SoundPlayer(ClassLoader.getSystemResource("SoundFX/bounce.wav"));

                crowdLoopSound = new SoundPlayer(ClassLoader.getSystemResource("SoundFX/crowdloop1.wav"));
                crowdStartSound = new SoundPlayer(ClassLoader.getSystemResource("SoundFX/crowd_start.wav"));

                crowdChant1Sound = new SoundPlayer(ClassLoader.getSystemResource("SoundFX/crowd_chant1.wav"));
                crowdChant2Sound = new SoundPlayer(ClassLoader.getSystemResource("SoundFX/crowd_chant2.wav"));
                crowdChant3Sound = new SoundPlayer(ClassLoader.getSystemResource("SoundFX/crowd_chant3.wav"));
                crowdExcitedSound = new SoundPlayer(ClassLoader.getSystemResource("SoundFX/crowd_excited.wav"));
                goalSound = new SoundPlayer(ClassLoader.getSystemResource("SoundFX/crowd_goal2.wav"));

                goalNetSound = new SoundPlayer(ClassLoader.getSystemResource("SoundFX/hit_net_alternate.wav"));
                nearMissSound = new SoundPlayer(ClassLoader.getSystemResource("SoundFX/nearmiss_short.wav"));
                shortWhistleSound = new SoundPlayer(ClassLoader.getSystemResource("SoundFX/whistle_short2.wav"));
                longWhistleSound = new SoundPlayer(ClassLoader.getSystemResource("SoundFX/whistle_long.wav"));
                crossbarSound = new SoundPlayer(ClassLoader.getSystemResource("SoundFX/crossbar.wav"));
                slideSound = new SoundPlayer(ClassLoader.getSystemResource("SoundFX/slide.wav"));

                applauseSound = new SoundPlayer(ClassLoader.getSystemResource("SoundFX/applause.wav"));
                booSound = new SoundPlayer(ClassLoader.getSystemResource("SoundFX/boo.wav"));

                menuClickSound = new SoundPlayer(ClassLoader.getSystemResource("SoundFX/menu_button.wav"));
                menuSelectSound = new SoundPlayer(ClassLoader.getSystemResource("SoundFX/menu_select.wav"));

                hallelujahSound = new SoundPlayer(ClassLoader.getSystemResource("SoundFX/Hallelujah.wav"));
                swooshSound = new SoundPlayer(ClassLoader.getSystemResource("SoundFX/swoosh.wav"));
            } catch (Throwable e) {
                log.error(e);
                throw new BrandonSoccerInitialisationException("Failed to load required SoundFX: " + e.getMessage());
            }

            // Build the Menu System
            try {
                logInfo("Memory Usage (before MenuSystem)");
                logMemoryUsage();

                game.menuSystem = new MenuSystem();

                logInfo("Memory Usage (after MenuSystem)");
                logMemoryUsage();

                logInfo("Memory Usage (after GC)");
                // System.gc is only a request, so the two-second pause gives the collector time
                // before the third memory reading.
                System.gc();
                sleepMillis(2000L);
                logMemoryUsage();
            } catch (MenuSystemInitialisationException e) {
                log.error(e);
                throw new BrandonSoccerInitialisationException("Could not create the Menu System: " + e.getMessage());
            }

            // STEP 12: Add the MenuSystem Java JPanel object into the Content Pane of the JFrame for the app window

            // Set the Content Pane of the JFrame
            game.frame.setContentPane(game.menuSystem);

            // Register for the required input/keyboard events
            game.frame.setIgnoreRepaint(true);
            game.frame.addMouseListener(game.menuSystem);
            game.frame.addMouseMotionListener(game.menuSystem);
            game.frame.addWindowListener(game);
            game.frame.addKeyListener(game);

            // Stop the user from resizing the app window
            game.frame.setResizable(false);

            // Focus is requested so that key events reach keyPressed and its siblings on this
            // frame.
            game.frame.requestFocus();

            // STEP 11: Set the Full Screen Exclusive Mode (FSEM)

            // Try the Full Screen Exclusive Mode (FSEM) now
            log.debug("ABOUT TO SET FSEM...");

            try {
                // The window enters full screen before the mode change. REFRESH_RATE_UNKNOWN lets
                // the device choose the refresh rate, and the two-second sleep lets the switch
                // settle before insets are read.
                defaultDevice.setFullScreenWindow(game.frame);
                defaultDevice.setDisplayMode(new DisplayMode(
                    game.displayModes[game.displayModeIndex].getWidth(),
                    game.displayModes[game.displayModeIndex].getHeight(),
                    game.displayModes[game.displayModeIndex].getBitDepth(),
                    DisplayMode.REFRESH_RATE_UNKNOWN));

                // Sleep on it for 2 seconds
                sleepMillis(2000L);

                log.debug("FSEM MODE SET OK!");
            } catch (Throwable e) {
                log.error("FAILED TO SET FSEM");
                log.error(e);
                throw new BrandonSoccerInitialisationException("Could not use Full Screen Exclusive Mode: " + e.getMessage());
            }

            log.debug("END OF FSEM");

            // Record the frame insets
            Insets insets = game.frame.getInsets();
            int ys = insets.top;
            int xs = insets.left;

            insetTop = ys;
            insetLeft = xs;

            // STEP 13: Set up the Controller buttons

            if (controllerArray != null) {
                log.debug("Game has identified " + controllerArray.length + " Controllers");
            }

            try {
                // Wrap each connected controller and poll them on a timer
                if (controllerArray != null) {

                    // If wrapping any pad throws, the catch below logs it and skips the timer, so
                    // pads are only polled when every wrap succeeds.
                    controllers = new Controller2[controllerArray.length];

                    log.debug("Begin Add Controller phase");

                    for (int i=0; i<controllerArray.length; i++) {
                        log.debug("Attempting to add Controller #" + i);
                        controllers[i] = new Controller2(controllerArray[i]);
                        log.debug("Controller Added Successfully");
                    }

                    logInfo("Number of controllers found: " + controllerArray.length);

                    ControlUpdateListener listener = new ControlUpdateListener(game);
                    // A Swing timer firing every 60 ms on the event dispatch thread, roughly 16
                    // polls a second, each handled by ControlUpdateListener.
                    Timer timer = new Timer(60, listener);
                    timer.start();
                } else {
                    logInfo("*** No Controllers Found ***");
                }
            } catch (Exception e) {
                log.error("PROBLEM WITH THE CONTROLLERS - CANNOT USE THEM!");
                log.error(e);
            }

            // STEP 14: Start the main loop
            game.runMatch();

        } catch (BrandonSoccerInitialisationException e) {

            // Covers expected startup failures, shown as "cannot start", while the catch below
            // reports any other Throwable as "must exit". Both exit with status 0.
            e.printStackTrace();

            BrandonSoccer game = instance;

            String problem = "<html>"
                + "<h2>ERROR - AWESOME SOCCER CANNOT START!</h2>"
                + "We're sorry, but an error has occurred that prevents the game from starting:"
                + "<br><br><h3>" + e.getMessage() + "</h3><br>"
                + "Please email <b>support@studio.example</b> or visit <b>http://www.studio.example</b> and click \"Support\"."
                + "<br><br>"
                + "</html>";

            DialogUtilities.showMessage(game.frame, problem, "Awesome Soccer", 0);

            log.error(problem);
            log.error(e);

            System.exit(0);
        } catch (Throwable e) {

            e.printStackTrace();

            BrandonSoccer game = instance;

            String problem = "<html>"
                + "<h2>ERROR - AWESOME SOCCER MUST EXIT!</h2>"
                + "We're sorry, but an error has occurred that requires the game to exit:"
                + "<br><br><h3>" + e.getMessage() + "</h3><br>"
                + "Please email <b>support@studio.example</b> or visit <b>http://www.studio.example</b> and click \"Support\"."
                + "<br><br>"
                + "</html>";

            DialogUtilities.showMessage(game.frame, problem, "Awesome Soccer", 0);

            log.error(problem);
            log.error(e);

            System.exit(0);
        }
    }

    public static void logMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        long freeMemory = runtime.freeMemory();
        long totalMemory = runtime.totalMemory();
        long maxMemory = runtime.maxMemory();

        logDebug("Free Memory      : " + formatMegabytes(freeMemory));
        logDebug("Allocated Memory : " + formatMegabytes(totalMemory));
        // Only this line logs at info level; the others go to debug.
        logInfo("Used Memory      : " + formatMegabytes(totalMemory - freeMemory) + " [*]");
        logDebug("Max Memory       : " + formatMegabytes(maxMemory));
        // Free heap plus the room the heap may still grow by, i.e. how much more can be allocated
        // before reaching the maximum.
        logDebug("TOTAL FREE MEMORY: " + formatMegabytes(freeMemory + (maxMemory - totalMemory)));
        logDebug("--------------------------");
    }

    private static String formatMegabytes(long bytes) {
        // Integer division truncates, e.g. 5,767,168 bytes gives 5MB and anything under 1 MB gives
        // 0MB.
        long megabytes = bytes / 1024L / 1024L;
        return "" + megabytes + "MB";
    }

    public static Profile loadProfile(String profileName) {
        // Each profile is a Java-serialised Profile object in its own folder, e.g.
        // User/Profiles/1/config.bsc for profile "1".
        String fileName = "User/Profiles/" + profileName + "/config.bsc";
        logInfo("Loading Profile from file: " + fileName);

        try {
            FileInputStream fileIn = new FileInputStream(fileName);
            ObjectInputStream objIn = new ObjectInputStream(fileIn);
            Profile loaded = (Profile)objIn.readObject();
            objIn.close();
            return loaded;
        } catch(Exception e) {
            e.printStackTrace();
            logInfo("Could not load profile "+ fileName + " - error: "+ e.getMessage());
            return new Profile();
        }
    }

    public static void saveProfile() throws IOException {
        // Writes to the folder named by the static profileName rather than taking a name, so
        // profileName must already name the active profile.
        String directoryName = "User/Profiles/" + profileName;
        boolean directoryExists = FileUtilities.checkDirectoryExists(directoryName, true);
        // The profile is written only when the directory check returns true, yet the settings file
        // is stored either way. Write errors propagate to the caller as IOException.
        if(directoryExists) {
            String fileName = directoryName + "/config.bsc";
            FileOutputStream fileOut = new FileOutputStream(fileName);
            ObjectOutputStream objOut = new ObjectOutputStream(fileOut);
            objOut.writeObject(profile);
            objOut.flush();
            objOut.close();
        }
        FileUtilities.storeProperties("User/config.txt", settings);
    }

    public static void setSoundVolumes(int volumePercent){
        // Applies one percentage to all 21 effect players; music players are set separately by
        // updateMusicVolume.
        kickSound.setVolume(volumePercent);
        bounceSound.setVolume(volumePercent);
        crowdLoopSound.setVolume(volumePercent);
        crowdStartSound.setVolume(volumePercent);
        crowdChant1Sound.setVolume(volumePercent);
        crowdChant2Sound.setVolume(volumePercent);
        crowdChant3Sound.setVolume(volumePercent);
        crowdExcitedSound.setVolume(volumePercent);
        goalSound.setVolume(volumePercent);
        goalNetSound.setVolume(volumePercent);
        nearMissSound.setVolume(volumePercent);
        shortWhistleSound.setVolume(volumePercent);
        longWhistleSound.setVolume(volumePercent);
        crossbarSound.setVolume(volumePercent);
        slideSound.setVolume(volumePercent);
        applauseSound.setVolume(volumePercent);
        booSound.setVolume(volumePercent);
        menuClickSound.setVolume(volumePercent);
        menuSelectSound.setVolume(volumePercent);
        hallelujahSound.setVolume(volumePercent);
        swooshSound.setVolume(volumePercent);
    }

    public static void updateMusicVolume() {
        // Each music player is null-checked because it may not exist yet, while profile must
        // already be loaded. All three take the profile's music volume.
        if (effectsPlayer != null) effectsPlayer.setVolume(profile.options.musicVolumePercent);
        if (backgroundMusic != null) backgroundMusic.setVolume(profile.options.musicVolumePercent);
        if (themeMusic != null) themeMusic.setVolume(profile.options.musicVolumePercent);
    }

    /**
     * Fills the placeholders {0}, {1} and so on of a looked-up string in argument order. For
     * example, "Goal by {0} at {1}" with "Player 9" and 45 gives "Goal by Player 9 at 45".
     */
    public static String formatText(String label, Object args[]) {
        String textValue = lookupText(label);

        String parameterName = "";
        String value = "";

        // Replacements run one after another, so a value inserted for {0} that itself contains {1}
        // is then replaced by args[1]. A null array or a null element throws NullPointerException.
        for (int i = 0; i < args.length; i++) {
            parameterName = "{" + i + "}";
            value = args[i].toString();
            textValue = StringUtilities.replace(textValue,
                parameterName, value, true);
        }

        return textValue;
    }

    public static String lookupText(String label) {
        String value = defaultProperties.getProperty(label);

        // A missing or empty entry becomes "<error>". That text has no placeholders, so formatText
        // returns it unchanged.
        if ((value != null) && (!value.equals(""))) {
            return value;
        }

        return "<error>";
    }

}
