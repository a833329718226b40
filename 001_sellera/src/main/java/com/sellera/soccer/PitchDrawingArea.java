/*
 * Holds the state behind a Swing pitch panel: fixed tutorial tables, image slots for animation
 * frames, badges and overlays, and the flags and values for overlays such as game messages, power
 * bar, bookings, substitutions and the replay bar. Most image slots and counters are static, so
 * every instance of the panel shares them. Instance fields hold per-panel overlay state. Each show
 * method raises a display flag and stores the values given, and the matching hide method lowers
 * the flag. The tutorial indices, images and timer are static and are put back to the start of the
 * first group by resetTutorial.
 */
package com.sellera.soccer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Panel whose show and hide methods only record overlay state in fields; they draw nothing
 * themselves.
 */
public class PitchDrawingArea extends JPanel
{
    /**
     * JPanel is Serializable, so a fixed version id keeps the serialized form stable across
     * builds.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Log4j logger named after this class's fully qualified name.
     */
    private static Logger logger = Logger.getLogger(PitchDrawingArea.class.getName());

    /**
     * The "000" pattern left-pads with zeros to at least three digits, for example 7 becomes
     * "007".
     */
    private static final DecimalFormat threeDigitFormat = new DecimalFormat("000");

    /**
     * Static, so the tick and cycle counters are shared by every panel instance.
     */
    private static int animationTick = 0;

    private static int animationCycle = 0;

    /**
     * Both values are about 0.7071 and are computed once, when the class is loaded.
     */
    private static final double sin45Degrees = Math.sin(Math.toRadians(45.0));
    private static final double cos45Degrees = Math.cos(Math.toRadians(45.0));

    /**
     * Pads to at least four digits, for example 42 becomes "0042".
     */
    private static final DecimalFormat fourDigitFormat = new DecimalFormat("0000");

    /**
     * Static flags that start false and are shared across instances.
     */
    private static boolean assetsLoaded = false;
    private static boolean imagesLoaded = false;

    /**
     * Pitch and badge images here are per instance, unlike the static images around them.
     */
    BufferedImage pitchImage;
    private static BufferedImage pitchBackgroundImage;
    private static BufferedImage centreCircleImage2;
    private static BufferedImage ballShadowBaseImage;
    private static BufferedImage darkNetImage;
    BufferedImage homeTeamLargeBadgeImage;
    BufferedImage awayTeamLargeBadgeImage;
    BufferedImage homeTeamSmallBadgeImage;
    BufferedImage awayTeamSmallBadgeImage;

    private static String lastHomeTeam = "";
    private static String defaultFontName = "";

    private static int lastHomeKit = -1;
    private static int lastAwayKit = -1;

    /**
     * Each frame table has the same first two sizes, 2 and 8, and only the last size differs per
     * table, for example 25 in runningFrames and 49 in kickingFrames; every slot is null until
     * assigned.
     */
    private static BufferedImage[][][] standingFrames = new BufferedImage[2][8][1]; // 3d array
    private static BufferedImage[][][] runningFrames = new BufferedImage[2][8][25]; // 3d array
    private static BufferedImage[][][] kickingFrames = new BufferedImage[2][8][49]; // 3d array
    private static BufferedImage[][][] divingFrames = new BufferedImage[2][8][47]; // 3d array
    private static BufferedImage[][][] fallingFrames = new BufferedImage[2][8][44]; // 3d array
    private static BufferedImage[][][] celebrationFrames = new BufferedImage[2][8][20]; // 3d array
    private static BufferedImage[][][] celebratingFrames = new BufferedImage[2][8][39]; // 3d array
    private static BufferedImage[][][] goalkeeperFrames = new BufferedImage[2][8][9]; // 3d array
    private static BufferedImage[][][] playerFallSprites = new BufferedImage[2][8][26]; // 3d array
    private static BufferedImage[][][] defeatedFrames = new BufferedImage[2][8][1]; // 3d array
    private static BufferedImage[][][] gettingUpFrames = new BufferedImage[2][8][1]; // 3d array

    /**
     * No array is allocated here, so this and the array fields below it stay null until assigned.
     */
    private static BufferedImage[][] ballFrames; // 2d array

    private static BufferedImage[][] goalkeeperRunningFrames;
    private static BufferedImage[][] crowdFrames;

    private static BufferedImage[] ballFrames2;
    private static BufferedImage[] farHomeSprites;
    private static BufferedImage[] flagImages;
    private static BufferedImage[] arrowImages;
    private static BufferedImage[] badgeImages;
    private static BufferedImage[] farHomeNightSprites;
    private static BufferedImage[] cardImages;
    private static BufferedImage[] bannerImages;
    private static BufferedImage[] ballRightFrames;
    private static BufferedImage[] ballSpritesFront;
    private static BufferedImage[] ballSpritesBack;
    private static BufferedImage[] ballSpritesRight;
    private static BufferedImage ballShadowImage;
    /**
     * These arrays have fixed lengths of 2, 4 and 3, and their slots start null.
     */
    private static BufferedImage[] playerHighlightImages = new BufferedImage[2];
    private static BufferedImage[] cornerFlagImages = new BufferedImage[4];
    private static BufferedImage[] advertImages = new BufferedImage[3];
    private static BufferedImage ballImage;
    private static BufferedImage ballShadowImage2;
    private static BufferedImage leftUpperHoarding;

    private static BufferedImage leftLowerHoarding;
    private static BufferedImage clockImage;
    private static BufferedImage bottomHoardingFront;
    private static BufferedImage bottomHoardingBack;
    private static BufferedImage ballSpotImage;
    private static BufferedImage goldTexture3;

    private static BufferedImage centreCircleImage;
    private static BufferedImage emptyKickImage;
    private static BufferedImage penaltyScoredSmallImage;
    private static BufferedImage missedKickImage;
    private static BufferedImage menuPanelImage;
    private static BufferedImage managerImage;
    private static BufferedImage bootImage;
    private static BufferedImage pauseButtonOnImage;
    private static BufferedImage cloudImage;
    private static BufferedImage flagImage;
    private static BufferedImage fastForwardActiveImage;
    private static BufferedImage iconImage;
    private static BufferedImage crowdImage;
    /**
     * Substitution and quit-panel images are per instance and start null.
     */
    private BufferedImage substitutionPanel = null;
    private BufferedImage substitutionPitchImage = null;
    private BufferedImage substitutionYellowCardImage = null;
    private BufferedImage substitutionRedCardImage = null;
    private BufferedImage substitutionLargeBar = null;
    private BufferedImage substitutionSmallBar = null;

    private BufferedImage substitutionFormationBar = null;
    /**
     * Five slots each for coloured and grey stars.
     */
    private BufferedImage[] starImages = new BufferedImage[5];
    private BufferedImage[] greyStarImages = new BufferedImage[5];

    private boolean displaySubstitution;
    private String substitutionTitle;
    private String[] substitutionText;

    /**
     * resetTutorial sets this to true, and it starts false.
     */
    private static boolean needsRedraw = false;
    /**
     * Group and message indices into the four parallel tutorial tables; resetTutorial sets both to
     * 0, the first message of the first group.
     */
    private static int messageGroupIndex = 0;
    private static int messageIndex = 0;

    /**
     * Holds the System.currentTimeMillis() value at the last resetTutorial call, and 0 before any
     * call.
     */
    private static long tutorialDelayStart = 0;
    private static BufferedImage currentTutorialImage;
    private static BufferedImage previousTutorialImage;

    /**
     * Starts fully transparent at 0f.
     */
    private static float imageAlpha = 0f;

    private static BufferedImage tutorialBackground;

    private static BufferedImage tutorialOverlay;
    private static HudPanel messageTimer;

    /**
     * Row lengths are 4, 3, 2, 2 and 3, the same as messageGroups, tutorialImageKeys and
     * tutorialDelays, so a group and message index pair that is valid for one table is valid for
     * all four.
     */
    private static String[][] tutorialSoundFiles = {
            {"tut_welcome.mp3","tut_keepshort.mp3","tut_passing.mp3","tut_shooting.mp3"}, //groups 1
            {"tut_aftertouch.mp3","tut_awesomeafter.mp3","tut_crossing.mp3"}, //group2
            {"tut_divingheader.mp3","tut_slidetackle.mp3"}, //group3
            {"tut_setpieces.mp3","tut_penalties.mp3"}, //group4
            {"tut_menu.mp3","tut_teamman.mp3","tut_end.mp3"} //group5
    };
    /**
     * Each key lines up by position with the sound file and image entry at the same indices.
     */
    private static String[][] messageGroups = {
            {"tut_1_1","tut_1_2","tut_1_3","tut_1_4"},
            {"tut_2_1","tut_2_2","tut_2_3"},
            {"tut_3_1","tut_3_2"},
            {"tut_4_1","tut_4_2"},
            {"tut_5_1","tut_5_2","tut_5_3"}
    };
    /**
     * The trailing comma after the third entry of the second group is allowed by Java and adds no
     * element, so that row still has length 3; the first group repeats the same image path in its
     * first two entries.
     */
    private static String[][] tutorialImageKeys = {
            {
                    "Images/Tutorial/tutorial1.jpg",
                    "Images/Tutorial/tutorial1.jpg",
                    "Images/Tutorial/tut_passing.jpg",
                    "Images/Tutorial/tut_shooting.jpg"
            },
            {
                    "Images/Tutorial/tut_aftertouch.jpg",
                    "Images/Tutorial/tut_awesome.jpg",
                    "Images/Tutorial/tut_crossing.jpg",
            },
            {
                    "Images/Tutorial/tut_divingheader.jpg",
                    "Images/Tutorial/tut_slidetackle.jpg"
            },
            {
                    "Images/Tutorial/tut_setpieces.jpg",
                    "Images/Tutorial/tut_penalties.jpg"
            },
            {
                    "Images/Tutorial/tut_menu.jpg",
                    "Images/Tutorial/tut_teamman.jpg",
                    "Images/Tutorial/tutorial1.jpg"
            }
    };

    /**
     * Unlike the other tutorial tables this one is an instance field, so each panel gets its own
     * copy of the same values.
     */
    int[][] tutorialDelays = {
            {3000, 8000, 9250, 8000}, // group 1
            {10000, 13000, 13000},    // group 2
            {17500, 23000},           // group 3
            {17000, 19000},           // group 4
            {13000, 8000, 6500}        // group 5
    };

    private BufferedImage quitGameConfirmPanel = null;
    private BufferedImage quitGameItemSelectedImage = null;
    private BufferedImage chooseSubstitutionTeamPanel = null;
    Font gameMessageFont;
    private static BufferedImage cornerGuideImage;
    private static BufferedImage quitGameBackground;
    private static BufferedImage highlightBackgroundImage;
    private static BufferedImage championsImage;

    private static BufferedImage championsShadowImage;

    private static BufferedImage aftertouchTutorialImage;

    private static BufferedImage championsBanner;

    private static BufferedImage auxiliaryImage;
    public boolean creditsMode;
    private int creditsY;
    private int creditsYOffset;
    private boolean creditsHoldMode;
    private int creditsHoldCounter;

    public static BufferedImage yellowCardImage;
    private static BufferedImage redCardImage;

    private int cornerFlagAnimationFrame = 0;
    private int cornerFlagAnimationFrameDelay = 400;
    /**
     * Static, and set once when the class is loaded rather than when a panel is created.
     */
    private static long lastCornerFlagFrameTime = System.currentTimeMillis();

    private BufferedImage combinedGoalAndShadowImage;
    private BufferedImage topNettingImage;
    private BufferedImage bottomNettingImage;
    private BufferedImage topSupportingPostsImage;
    private BufferedImage bottomSupportingPostsImage;
    private BufferedImage topGoalImage;
    private BufferedImage bottomGoalImage;

    private int topPostsX = 0;
    private int topPostsY = 0;
    private int topNetsX = 0;
    private int topNetsY = 0;
    private int bottomPostsX = 0;
    private int bottomPostsY = 0;
    private int bottomNetsX = 0;
    private int bottomNetsY = 0;

    /**
     * Radar sizes and positions start at 0 and are shared by all instances.
     */
    private static int radarScaleX = 0;
    private static int radarScaleY = 0;
    private static int radarBoxWidth = 0;
    private static int radarBoxHeight = 0;
    private static int radarDotSize = 0;
    private static int radarDotRadius = 0;

    private static Color highlightColor = null;
    private static Color awayDotColor = null;

    private static int badgeLeftX = 0;
    private static int awayBadgeX = 0;
    private static int badgeCentreX = 0;
    private static int awayBadgeX2 = 0;

    private static int goalCelebrationCounter = 0;

    /**
     * The off-screen buffer and its graphics context are static, so all instances share one
     * buffer.
     */
    private static Image bufferImage;
    private static java.awt.Graphics2D bufferGraphics;

    // --- Alpha composite values ---
    private static final AlphaComposite alphaTenPercent = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1f);
    /**
     * All use SRC_OVER and differ only in alpha: 0.1, 0.2, 1.0 and 0.5.
     */
    private static final AlphaComposite alphaTwentyPercent = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2f);
    private static final AlphaComposite alphaOpaque = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
    private static final AlphaComposite alphaHalf = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);

    private static final BasicStroke formationShift = new BasicStroke(1f);

    /**
     * Public and static, so any class can read or set this offset.
     */
    public static int shakeOffset = 0;

    // --- Font objects ---
    private static final Font largeMessageFont = new Font("Serif", Font.BOLD | Font.ITALIC, 50);
    /**
     * "Serif" is an AWT logical font name, resolved to a real font by the platform; both fonts are
     * bold italic, at 50 and 25 points.
     */
    private static final Font scoreFont = new Font("Serif", Font.BOLD | Font.ITALIC, 25);

    private boolean scrollingScoreInformation = false;
    private boolean scrollScoreInformationIn = false;
    private static int pitchOffsetX = 0;
    /**
     * Computed once at class load from GameState.screenHeight, so a screen height of 600 gives
     * 300, and later changes to screenHeight do not update it.
     */
    private static int centerX = GameState.screenHeight / 2;

    private boolean displayPowerBar;
    private int powerBarX;
    private int powerBarY;
    private double powerBarPercent;

    private boolean displayBooking;
    private String bookingReason;
    private boolean yellowCard;
    private boolean redCard;
    private int cardX;
    private int cardY;

    private boolean displayReplayBar;
    /**
     * Static and shared; it starts at -150, and hideReplayBar puts it back to -150.
     */
    private static int replayBarX = -150;
    private double replayBarPercent;
    private boolean replayBarPauseMode;
    private boolean replayBarFastForwardMode;
    private boolean replayBarRewindMode;

    /**
     * Twenty entries: fifteen of 37, then 38, 38, 39, 38, 38.
     */
    private static final int[] bounceOffsets = {37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 38, 38, 39, 38, 38};
    private int pulsingFontCounter = 0;

    private String configMessage = "";
    private boolean configMessageToDisplay = false;
    private int configMessageCounter = 0;
    private int configMessageMaxCounter = 0;

    private boolean introMode = false;

    private int homeTeamIntroX = 0;
    private int homeTeamIntroY = 0;
    private int awayTeamIntroX = 0;
    private int awayTeamIntroY = 0;
    private boolean championsMode = false;
    private int championsTeamNumber = 0;

    private boolean championsPolaroidMode = false;

    private boolean championsPolaroidFadeOutMode = false;

    public boolean fadeOutMode = false;

    /**
     * The fade-out index starts at 100 and the fade-in index at 0; startFadeIn puts the fade-in
     * index back to 0.
     */
    private int fadeOutIndex = 100;
    private boolean fadeInMode = false;
    private int fadeInIndex = 0;

    private String gameMessage = "";
    private int gameMessageFontSize = 0;
    private int gameMessageOutlineSize = 0;
    private int gameMessageShadowOffset = 0;
    private boolean gameMessageToDisplay = false;
    private int gameMessageCounter = 0;
    /**
     * Allocates 80 slots, which are null until assigned.
     */
    private static final AlphaComposite[] fadeAlphas = new AlphaComposite[80];

    static {
        new DecimalFormat("##0.00");
        String[] ss = new String[]{ "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
    }

    /**
     * Turns champions mode on and records which team number it is for.
     */
    public final void startChampionsMode(final int championTeamNumber) {
        championsMode = true;
        championsTeamNumber = championTeamNumber;
    }

    /**
     * Only clears the flag, so getChampionsTeamNumber still returns the last team number after
     * this call.
     */
    public final void stopChampionsMode() {
        championsMode = false;
    }

    public final boolean isChampionsMode() {
        return championsMode;
    }

    public final int getChampionsTeamNumber() {
        return championsTeamNumber;
    }

    /**
     * Unmutes sound, returns to the first message of the first group, clears both tutorial images,
     * asks for a redraw and restarts the delay timer from the current time; everything changed
     * here is static, so the reset applies to every panel.
     */
    public static void resetTutorial() {
        BrandonSoccer.muteSound = false;
        messageGroupIndex = 0;
        messageIndex = 0;
        currentTutorialImage = null;
        previousTutorialImage = null;
        needsRedraw = true;
        tutorialDelayStart = System.currentTimeMillis();
    }

    /**
     * Restarts the fade-in from index 0, even if a fade-in is already under way.
     */
    public final void startFadeIn() {
        fadeInMode = true;
        fadeInIndex = 0;
    }

    public final void showConfigMessage(final String configMessage) {
        // Uses a default maximum counter of 50.
        showConfigMessage(configMessage, 50);
    }

    /**
     * Replaces any config message already shown and restarts its counter from 0.
     */
    public final void showConfigMessage(final String configMessage, final int configMessageMaxCounter) {
        this.configMessage = configMessage;
        this.configMessageToDisplay = true;
        this.configMessageCounter = 0;
        this.configMessageMaxCounter = configMessageMaxCounter;
    }

    public final void showGameMessage(final String gameMessage) {
        // Picks font size 75 when GameState.zoom is 2 and 100 otherwise, with outline 8 and shadow
        // offset 10.
        showGameMessage(gameMessage, GameState.zoom == 2 ? 75 : 100, 8, 10);
    }

    /**
     * Replaces any game message already showing and restarts its counter at 0; the outline and
     * shadow fields are set to 8 and 10.
     */
    public final void showGameMessage(final String gameMessage, final int gameMessageFontSize, final int gameMessageOutlineSize, final int gameMessageShadowOffset) {
        this.gameMessage = gameMessage;
        this.gameMessageFontSize = gameMessageFontSize;
        this.gameMessageOutlineSize = 8;
        this.gameMessageShadowOffset = 10;
        this.gameMessageToDisplay = true;
        this.gameMessageCounter = 0;
    }

    /**
     * Clears the flag and the counter together, so a later show starts from 0.
     */
    public final void hideGameMessage() {
        gameMessageToDisplay = false;
        gameMessageCounter = 0;
    }

    public final void hidePowerBar() {
        displayPowerBar = false;
    }

    /**
     * Stores the position and percentage exactly as passed and raises the display flag.
     */
    public final void showPowerBar(final int powerBarX, final int powerBarY, final double powerBarPercent) {
        displayPowerBar = true;
        this.powerBarX = powerBarX;
        this.powerBarY = powerBarY;
        this.powerBarPercent = powerBarPercent;
    }

    public final void hideBooking() {
        displayBooking = false;
    }

    /**
     * The yellow and red flags are stored separately, so both can be true at once; the card
     * position and reason are stored with them.
     */
    public final void showBooking(final boolean yellowCard, final boolean redCard, final int cardX, final int cardY, final String bookingReason) {
        displayBooking = true;
        this.yellowCard = yellowCard;
        this.redCard = redCard;
        this.cardX = cardX;
        this.cardY = cardY;
        this.bookingReason = bookingReason;
    }

    public final void hideSubstitution() {
        displaySubstitution = false;
    }

    /**
     * Stores the caller's array reference itself, so later changes to that array show through in
     * the stored text.
     */
    public final void showSubstitution(final String substitutionTitle, final String[] substitutionText) {
        displaySubstitution = true;
        this.substitutionTitle = substitutionTitle;
        this.substitutionText = substitutionText;
    }

    /**
     * Hides the bar and returns its x position to -150; when sound is enabled it calls loop(0) on
     * the crowd sound if that exists, then loop(-1) on the cheer sound.
     */
    public final void hideReplayBar() {
        displayReplayBar = false;
        PitchDrawingArea.replayBarX = -150;

        if (BrandonSoccer.soundEnabled) {
            if (BrandonSoccer.crowdSound != null) {
                BrandonSoccer.crowdSound.loop(0);
            }
            BrandonSoccer.cheerSound.loop(-1);
        }
    }

    /**
     * Pause, fast-forward and rewind are separate flags stored as given, and this method leaves
     * the shared replayBarX position unchanged.
     */
    public final void showReplayBar(final boolean replayBarPauseMode, final boolean replayBarFastForwardMode, final boolean replayBarRewindMode, final double replayBarPercent) {
        displayReplayBar = true;
        this.replayBarPauseMode = replayBarPauseMode;
        this.replayBarFastForwardMode = replayBarFastForwardMode;
        this.replayBarRewindMode = replayBarRewindMode;
        this.replayBarPercent = replayBarPercent;
    }

}
