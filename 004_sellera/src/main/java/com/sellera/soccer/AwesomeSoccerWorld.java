package com.sellera.soccer;

import com.sellera.controller.Controller2;
import java.awt.DisplayMode;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowListener;
import java.awt.image.BufferStrategy;
import java.text.DecimalFormat;
import java.util.Properties;
import javax.swing.JFrame;

import org.apache.log4j.Logger;

/**
 * One object receives both key and window events. Most of its state is static, so it is shared by
 * every instance rather than held per object.
 */
public class AwesomeSoccerWorld implements KeyListener, WindowListener {

    private static Logger logger = Logger.getLogger(AwesomeSoccerWorld.class.getName());

    public static boolean showMenu = false;

    public static boolean passKeys = false;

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

    private DisplayMode[] displayModes;

    private boolean fullScreen = false;

    private int displayModeIndex;

    public static int formationSpread = 0;

    public static int awayScore2 = 0;

    public static PitchDrawingArea pitchArea;

    private MenuSystem menuSystem;

    public static boolean awayBox = true;

    private static boolean exitRequested = false;
    public static boolean exitRequested2 = false;

    public static boolean inTactics = false;

    public static boolean cameraFollow = false;

    public static boolean cameraLocked = false;

    public static boolean replayMode = false;

    // Each key array holds a primary key and an alternative key.
    public static int[] leftKeys = {KeyEvent.VK_LEFT, KeyEvent.VK_A};
    public static int[] rightKeys = {KeyEvent.VK_RIGHT, KeyEvent.VK_D};
    public static int[] upKeys = {KeyEvent.VK_UP, KeyEvent.VK_W};
    public static int[] downKeys = {KeyEvent.VK_DOWN, KeyEvent.VK_S};
    public static int[] actionKeys = {KeyEvent.VK_CONTROL, KeyEvent.VK_ALT};

    /**
     * Same layout as the movement keys: index 0 is Shift, index 1 is Enter.
     */
    public static int[] passKeys2 = {KeyEvent.VK_SHIFT, KeyEvent.VK_ENTER};

    /**
     * Each of these per-slot arrays has exactly four entries, so any index used with them must be
     * 0 to 3.
     */
    public boolean[] leftPressed = {false, false, false, false};

    public boolean[] downPressed = {false, false, false, false};

    public boolean[] leftPressed2 = {false, false, false, false};

    public boolean[] downPressed2 = {false, false, false, false};

    public boolean[] actionPressed = {false, false, false, false};

    private boolean[] activePlayer = {false, false, false, false};

    public static boolean[] advancedController = {false, false, false, false};

    public static boolean[] reverseCross = {false, false, false, false};

    private static boolean gameInProgress = false;

    private static boolean goalkeeperSlot = false;

    private static int halfNumber = 0;

    private static int awayTeamSide = 0;

    /**
     * Starts as five zeros.
     */
    private static int recordedKeys[] = new int[5];

    // Escape, P, R and F1 to F12.
    private static int blockedKeyCodes[] = {27, 80, 82, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123};

    /**
     * Null until assigned, so it must be set before being indexed.
     */
    public static Controller2[] controllers;


    private boolean autoReplayArmed = false;

    private long lastEventTime = 0;

    private int hoveredIndex = -1;

    private boolean crossCharging = false;

    private long crossChargeTime = 0;

    private long holdStartNanos = 0;

    private boolean goalScored = false;
    private double ballSpeed = 0;

    public static boolean soundEnabled = true;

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

    private static int[] lastScorers = {-1, -1};

    private static int periodCount = 3;
    /**
     * Static fields initialize in textual order, so periodCount must stay declared above this
     * line; with periodCount 3 this is 8.
     */
    private static int baseSpeed = 5 + periodCount;

    /**
     * Computed once when the class initializes, from Constants.zoomLevel at that moment; later
     * changes to zoomLevel do not update it. The second term is 50 * 3 = 150.
     */
    private static int goalieReachRange = (int) (200 * Constants.zoomLevel) + (50 * periodCount);

    /**
     * Also fixed at class initialization, and each value is truncated toward zero by its int cast.
     */
    private static int pitchWidth = (int) (400 * Constants.zoomLevel),
            pitchHeight = (int) (250 * Constants.zoomLevel),
            centerCircleRadius = (int) (200 * Constants.zoomLevel);

    /**
     * The cast truncates; a zoomLevel of 1.1 gives 13.2, stored as 13.
     */
    private static int diveDistance = (int) (12.0 * Constants.zoomLevel);

    /**
     * Built from the already truncated diveDistance, so a zoomLevel of 1.1 gives 13 * 40 = 520,
     * not 12 * 1.1 * 40 = 528.
     */
    private static int cameraDistance = diveDistance * 40;
    public static Mp3Player gameState = null;
    private static Mp3Player musicPlayerTmp;

    public static Mp3Player activeTeam;

    public static SoundClip backgroundLayer;

    public static SoundClip crowdChant1Sound;

    public static SoundClip crowdBooClip;

    public static SoundClip crowdChant3Sound;

    public static SoundClip crowdChant2Sound;

    private static SoundClip ballLayer;

    private static SoundClip ballPhysics;

    public static SoundClip crowdLayer;

    public static SoundClip flagSprite;

    private static SoundClip barSound;

    private static SoundClip effectLayer;

    private static SoundClip halfTimeSound;

    private static SoundClip crossbarSound;

    private static SoundClip fadeLayer;

    private static SoundClip applauseSound;
    private static SoundClip ballHandler;

    private static SoundClip bounceSound;

    public static SoundClip ballLayer2;

    public static SoundClip cornerSprite;

    public static SoundClip crowdChant;

    public static SoundClip ball;

    private long timerStart = 0L;
    private long timerEnd = 0L;
    private long timerElapsed = 0L;
    private long timerLast = 0L;

    public static boolean soundEnabled2 = true;

    private static boolean replayEnabled = true;

    public static Profile profile;

    public static String gameMode = "1";

    private static boolean fadingOut = false;

    static boolean paused = false;
    static long startNanos = 0;

    private int ballX = 0;
    private int ballY = 0;
    private FrameBuffer frameRecorder;

    private int ballOwnerIndex = 0;
    private boolean canShoot = true;

    private boolean interrupted = false;

    private boolean autoPlay = true;

    private long nextSpawnTime;

    private boolean ballOutOfPlay = false;
    private boolean ballInGoal = false;
    private boolean restartMessageShown = false;

    private boolean aiEnabled = true;

    private boolean bookingPending = false;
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

    public static int activeTeam2 = -1;

    private static int setPieceType = -1;
    public static int selectedIndex = 0;
    private static int setPieceTeam = -1;

    private static boolean commentaryPlaying = false;

    private double aimAngle = 0;
    private int angleStep = 1;

    private static final double ANGLE_135 = Math.toRadians(135);
    private static final double ANGLE_225 = Math.toRadians(225);
    private static final double ANGLE_315B = Math.toRadians(315);
    private static final double ANGLE_45B = Math.toRadians(45);
    private static final double ANGLE_3 = Math.toRadians(3);

    private boolean dribbling = false;

    private long lastBallTouch = 0;
    private int ballSideX = 0;
    private int ballSideY = 0;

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
    private boolean aiChasing = false;

    private static int followTargetX = 0;
    private static int awayScore = 0;
    private static int savedX = 0;
    private static int savedY = 0;

    private static double homePossession = 0;
    private static double awayPossession = 0;

    private boolean cutSceneLocked = false;

    private boolean cutSceneSkipped = false;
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
}
