package com.sellera.soccer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.util.Stack;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.utilities.AnimatedTextBanner;
import com.sellera.utilities.FontLibrary;

public class PitchDrawingArea extends JPanel {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(PitchDrawingArea.class.getName());
	/**
	 * Pads to two digits, so 7 becomes "07". silhouetteNumberFormat uses the same pattern.
	 */
	private static final DecimalFormat twoDigitFormat = new DecimalFormat("00");
	/**
	 * These counters are static, so every instance shares one timing sample.
	 */
	private static long lastUpdateTime = 0L;
	private static long fpsSampleCount = 0L;
	/**
	 * Both values are about 0.7071, so scaling x and y by them splits a unit length evenly along a
	 * 45 degree diagonal.
	 */
	private static final double sin45 = Math.sin(Math.toRadians(45.0D));
	private static final double cos45 = Math.cos(Math.toRadians(45.0D));
	/**
	 * Pads to four digits, so 42 becomes "0042".
	 */
	private static final DecimalFormat fourDigitFormat = new DecimalFormat("0000");
	private static final DecimalFormat silhouetteNumberFormat = new DecimalFormat("00");
	private static boolean spritesLoaded = false;
	private static boolean kitsLoaded = false;
	BufferedImage pitchImage;
	private static BufferedImage pitchOverlayImage;
	private static BufferedImage grassImage;
	private static BufferedImage shadowImage;
	private static BufferedImage darkNetImage;
	BufferedImage homeTeamLargeBadgeImage;
	BufferedImage awayTeamLargeBadgeImage;
	BufferedImage homeTeamSmallBadgeImage;
	BufferedImage awayTeamSmallBadgeImage;
	private static String lastHomeTeam = "";
	private static String defaultGameMessage = "";
	private static int gameMessageTimer = -1;
	private static int kitStyleIndex = -1;
	private static int fansKitStyle = -1;
	/**
	 * Every animation table is sized two by eight by a fixed frame count. Any frame index must
	 * stay below the last size or the lookup throws.
	 */
	private static BufferedImage[][][] baseSprites = new BufferedImage[2][8][1];
	private static BufferedImage[][][] carrySprites = new BufferedImage[2][8][25];
	private static BufferedImage[][][] headerSprites = new BufferedImage[2][8][49];
	private static BufferedImage[][][] divingFrames = new BufferedImage[2][8][47];
	private static BufferedImage[][][] diveSprites = new BufferedImage[2][8][49];
	private static BufferedImage[][][] celebrationSprites = new BufferedImage[2][8][44];
	private static BufferedImage[][][] celebrationFrames = new BufferedImage[2][8][20];
	private static BufferedImage[][][] runningSprites = new BufferedImage[2][8][39];
	private static BufferedImage[][][] tackleSprites = new BufferedImage[2][8][56];
	private static BufferedImage[][][] fallSprites = new BufferedImage[2][8][9];
	private static BufferedImage[][][] kickSprites = new BufferedImage[2][8][26];
	private static BufferedImage[][][] defeatedFrames = new BufferedImage[2][8][1];
	private static BufferedImage[][][] injuredSprites = new BufferedImage[2][8][1];
	private static BufferedImage[][] goalkeeperStandingFrames;
	private static BufferedImage[][] goalkeeperRunningFrames;
	private static BufferedImage[][] goalkeeperFrames;
	private static BufferedImage[] ballFrames;
	private static BufferedImage[] advertisementFrames;
	private static BufferedImage[] goalkeeperDiveStartFrames;
	private static BufferedImage[] goalkeeperDiveEndFrames;
	private static BufferedImage[] goalkeeperDivingFrames;
	private static BufferedImage[] goalkeeperDivingWithBallFrames;
	private static BufferedImage[] creditImages;
	private static BufferedImage[] fastFrontSprites;
	private static BufferedImage[] ballCamRightImages;
	private static BufferedImage[] ballCamUpImages;
	private static BufferedImage[] ballCamUpDiagImages;
	private static BufferedImage[] ballCamUpDiagAltImages;
	private static BufferedImage ballShadowImage;
	private static BufferedImage[] highlightedPlayerImages = new BufferedImage[2];
	private static BufferedImage[] fanFrames = new BufferedImage[2];
	private static BufferedImage[] cornerFlagFrames = new BufferedImage[25];
	private static BufferedImage pitchMarkingsImage;
	private static BufferedImage centreCircleImage;
	private static BufferedImage bottomLeftBoard;
	private static BufferedImage goalAreaImage;
	private static BufferedImage cornerArcImage;
	private static BufferedImage hoardingStripImage;
	private static BufferedImage cameraImage;
	private static BufferedImage cameraZoomImage;
	private static BufferedImage[][] cornerSpectatorFrames = new BufferedImage[8][23];
	private static int animationFrame = 0;
	private static long lastAnimationTime = System.currentTimeMillis();
	private static BufferedImage[] faceSprites = new BufferedImage[60];
	private static int[] celebrationDelays = new int[30];
	private static int[] goalOffsets = new int[30];
	private static boolean[] goalDoneFlags = new boolean[30];
	private static int[] celebrationFlags = new int[30];
	private static int goalIndex = 0;
	public static boolean displayGoalHighlight = false;
	private static BufferedImage crowdRowImage;
	private static BufferedImage crowdBackgroundImage;
	/**
	 * These two pairs hold one value per entry of fanFirstRowImages and awaySpectatorSprites along
	 * their first index of 2.
	 */
	private static final int[] fanFirstRowOffsets = new int[] {1, 24};
	private static final int[] fanSecondRowOffsets = new int[] {75, 47};
	private static BufferedImage[][] fanFirstRowImages = new BufferedImage[2][24];
	private static BufferedImage[][] awaySpectatorSprites = new BufferedImage[2][28];
	private static BufferedImage crowdStripImage;
	private static int crowdScrollOffset = 0;
	private static BufferedImage goldTextureImage;
	private static BufferedImage highlightImage;
	private static BufferedImage replayBarImage;
	private static BufferedImage replayBarBackgroundImage;
	private static BufferedImage replayBarMarkerImage;
	public static BufferedImage menuImage;
	private static BufferedImage highlightImage2;
	private static BufferedImage playImage;
	private static BufferedImage pauseImage;
	private static BufferedImage fastForwardImage;
	private static BufferedImage rewindImage;
	private static BufferedImage fastForwardActiveImage;
	private static BufferedImage rewindActiveImage;
	private static boolean tutorialMode = false;
	private static int tutorialSection = 0;
	private static int tutorialPage = 0;
	private static long itemStartTime = 0L;
	private static BufferedImage currentPageImage;
	private static BufferedImage nextPageImage;
	private static float tutorialFadeAlpha = 0.0F;
	private static BufferedImage tutorialOverlayImage;
	private static BufferedImage gameData;
	private static Mp3Player tutorialSoundPlayer;
	/**
	 * The three tutorial tables and tutorialDelays must keep the same shape: 5 sections holding 4,
	 * 3, 2, 2 and 3 pages. Indexing any one of them with a section and page from another relies on
	 * this.
	 */
	private static String[][] tutorialSoundPaths = new String[][]{{"tut_welcome.mp3", "tut_keepshort.mp3", "tut_passing.mp3", "tut_shooting.mp3"}, {"tut_aftertouch.mp3", "tut_awesomeafter.mp3", "tut_crossing.mp3"}, {"tut_divingheader.mp3", "tut_slidetackle.mp3"}, {"tut_setpieces.mp3", "tut_penalties.mp3"}, {"tut_menu.mp3", "tut_teamman.mp3", "tut_end.mp3"}};
	private static String[][] pageTexts = new String[][]{{"tut_1_1", "tut_1_2", "tut_1_3", "tut_1_4"}, {"tut_2_1", "tut_2_2", "tut_2_3"}, {"tut_3_1", "tut_3_2"}, {"tut_4_1", "tut_4_2"}, {"tut_5_1", "tut_5_2", "tut_5_3"}};
	/**
	 * tutorial1.jpg is reused for three pages, including the first and the last.
	 */
	private static String[][] tutorialImagePaths = new String[][]{{"Images/Tutorial/tutorial1.jpg", "Images/Tutorial/tutorial1.jpg", "Images/Tutorial/tut_passing.jpg", "Images/Tutorial/tut_shooting.jpg"}, {"Images/Tutorial/tut_aftertouch.jpg", "Images/Tutorial/tut_awesome.jpg", "Images/Tutorial/tut_crossing.jpg"}, {"Images/Tutorial/tut_divingheader.jpg", "Images/Tutorial/tut_slidetackle.jpg"}, {"Images/Tutorial/tut_setpieces.jpg", "Images/Tutorial/tut_penalties.jpg"}, {"Images/Tutorial/tut_menu.jpg", "Images/Tutorial/tut_teamman.jpg", "Images/Tutorial/tutorial1.jpg"}};
	private BufferedImage substitutionPanel = null;
	private BufferedImage substitutionPitchImage = null;
	private BufferedImage substitutionYellowCardImage = null;
	private BufferedImage substitutionRedCardImage = null;
	private BufferedImage substitutionLargeBar = null;
	private BufferedImage substitutionSmallBar = null;
	private BufferedImage substitutionFormationBar = null;
	private BufferedImage[] starImages = new BufferedImage[5];
	private BufferedImage[] greyStarImages = new BufferedImage[5];
	private static BufferedImage crowdImage2;
	private boolean displaySubstitution;
	private String substitutionTitle;
	private String[] substitutionText;
	/**
	 * One delay per tutorial page, laid out in the same shape as the tables above.
	 */
	int[][] tutorialDelays = new int[][]{{3000, 8000, 9250, 8000}, {10000, 13000, 13000}, {17500, 23000}, {17000, 19000}, {13000, 8000, 6500}};
	private BufferedImage quitGameConfirmPanel = null;
	private BufferedImage quitGameItemSelectedImage = null;
	private BufferedImage chooseSubstitutionTeamPanel = null;
	Font gameMessageFont;
	public static final Font defaultFont;
	private static final Font aggregateFont;
	private static final Font scoreFont;
	private static final Font aggregateFont2;
	private static BufferedImage introHomeTeamImage;
	private static BufferedImage introAwayTeamImage;
	private static BufferedImage highlightLabelImage;
	private static BufferedImage championsTitleImage;
	private static BufferedImage championsSubtitleImage;
	private static BufferedImage championsImage;
	private static BufferedImage championsTextImage;
	private static BufferedImage creditsImage;
	public boolean creditsMode;
	public boolean bypassCreditsMode;
	public int bypassCreditsCounter;
	private int creditsY;
	private int creditsYOffset;
	private boolean creditsHoldMode;
	private int creditsHoldCounter;
	private static BufferedImage yellowCardImage;
	private static BufferedImage redCardImage;
	private static BufferedImage emblemImage;
	private static BufferedImage emblemSourceImage;
	private int cornerFlagAnimationFrame = 0;
	/**
	 * The corner flag advances at most one frame per 100 of this delay, measured from
	 * cornerFlagAnimationTimeMillis, which is set when the class loads.
	 */
	private int cornerFlagAnimationFrameDelay = 100;
	private static long cornerFlagAnimationTimeMillis;
	private BufferedImage combinedGoalAndShadowImage;
	private BufferedImage topNettingImage;
	private BufferedImage bottomNettingImage;
	private BufferedImage bottomSupportingPostsImage;
	private BufferedImage supportingPostsImage;
	private int topPostsX = 0;
	private int topPostsY = 0;
	private int topNetsX = 0;
	private int topNetsY = 0;
	private int bottomPostsX = 0;
	private int bottomPostsY = 0;
	private int bottomNetsX = 0;
	private int bottomNetsY = 0;
	private int topSupportingPostLeftX = 0;
	private int topSupportingPostRightX = 0;
	private int topSupportingPostY = 0;
	private static int ballScreenX = 0;
	private static int ballScreenY = 0;
	private static int ballDrawX = 0;
	private static int ballDrawY = 0;
	private static int badgeDotSize = 0;
	private static int badgeDotRadius = 0;
	private static Color homeKitColor;
	private static Color awayKitColor;
	private static BufferedImage homeBadgeDotImage;
	private static BufferedImage awayBadgeDotImage;
	private static BufferedImage homeBadgeSquareImage;
	private static BufferedImage awayBadgeSquareImage;
	private static BufferedImage ballMarkerImage;
	private static int homeBadgeX = 0;
	private static int awayBadgeX = 0;
	private static int badgeCenterLeftX = 0;
	private static int badgeCenterRightX = 0;
	private static int badgeY = 0;
	private static Graphics2D drawGraphics;
	private final static AlphaComposite compositeFaint;
	private final static AlphaComposite compositeLight;
	private final static AlphaComposite compositeFull;
	private final static AlphaComposite compositeHalf;
	private static final BasicStroke outlineStroke;
	public static int loadProgress;
	private boolean scrollingScoreInformation = false;
	private boolean scrollScoreInformationIn = false;
	private static int scoreInformationOffset = 0;
	private static int scoreInformationCentre;
	private boolean displayPowerBar;
	private int powerBarTeam;
	private int powerBarPlayerNumber;
	private double powerBarPercent;
	private boolean displayCrossingPowerBar;
	private int crossingPowerBarTeam;
	private int crossingPowerBarPlayerNumber;
	private double crossingPowerBarPercent;
	private static BufferedImage goldenBallBackground;
	private static BufferedImage goldenBallImage;
	private boolean displayGoldenBall;
	private String goldenBallTitle;
	private String[] goldenBallText;
	private int goldenBallMessageCounter = 0;
	private final static Font goldenBallFont;
	private int goldenBallCounter = 0;
	private Stack goldenBallTitleStack = new Stack();
	private boolean displayReplayBar;
	private static int replayBarX;
	private double replayBarPercent;
	private boolean replayBarPauseMode;
	private boolean replayBarFastForwardMode;
	private boolean replayBarRewindMode;
	private static final int[] pulsingFontSizes;
	private int pulsingFontCounter = 0;
	private String configMessage = "";
	private boolean configMessageToDisplay = false;
	private boolean configMessageCentred = true;
	private int configMessageCounter = 0;
	private int configMessageMaxCounter = 0;
	private boolean introMode = false;
	private int homeTeamIntroX = 0;
	private int homeTeamIntroY = 0;
	private int awayTeamIntroX = 0;
	private int awayTeamIntroY = 0;
	private boolean goalMode = false;
	private int goalTeamNumber = 0;
	private boolean championsMode = false;
	private int championsTeamNumber = 0;
	private boolean championsPolaroidMode = false;
	private boolean championsPolaroidFadeOutMode = false;
	public boolean fadeOutMode = false;
	private int fadeOutIndex = 0;
	private boolean fadeInMode = false;
	/**
	 * The fade-in index starts at 100 and the fade-out index at 0.
	 */
	private int fadeInIndex = 100;
	private String gameMessage = "";
	private int gameMessageFontSize = 0;
	private int gameMessageOutlineSize = 0;
	private int gameMessageShadowOffset = 0;
	private boolean gameMessageToDisplay = false;
	private int gameMessageCounter = 0;
	private final static AlphaComposite[] fadeComposites;
	private AnimatedTextBanner animatedText;
	static {
		new DecimalFormat("##0.00");
		String[] ss = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		defaultFont = FontLibrary.deriveStyledFont(FontLibrary.menuFont, 10, 0);
		aggregateFont = FontLibrary.deriveStyledFont(FontLibrary.menuFont, 12, 3);
		scoreFont = FontLibrary.deriveStyledFont(FontLibrary.menuFont, 12, 3);
		aggregateFont2 = FontLibrary.deriveStyledFont(FontLibrary.menuFont, 11, 3);
		cornerFlagAnimationTimeMillis = System.currentTimeMillis();
		// Rule 3 is AlphaComposite.SRC_OVER. These four composites draw at 10%, 20%, 100% and 50%
		// opacity.
		compositeFaint = AlphaComposite.getInstance(3, 0.1f);
		compositeLight = AlphaComposite.getInstance(3, 0.2f);
		compositeFull = AlphaComposite.getInstance(3, 1.0f);
		compositeHalf = AlphaComposite.getInstance(3, 0.5f);
		outlineStroke = new java.awt.BasicStroke(1.0f);
		loadProgress = 0;
		scoreInformationOffset = 0;
		// This is computed once when the class loads, so a later change to screenHeight is not
		// picked up; a height of 600 gives 300.
		scoreInformationCentre = GameState.screenHeight / 2;
		replayBarX = -150;
		// Only the array is created here; its 120 entries are null after this line.
		fadeComposites = new AlphaComposite[120];
		goldenBallFont = FontLibrary.deriveStyledFont(FontLibrary.altLabelFont, 100, Font.PLAIN);
		// The 20 sizes hold at 37 for 15 steps, then rise to 39 and fall back. Stepping through
		// them in a cycle gives one short pulse every 20 steps.
		pulsingFontSizes = new int[]{37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 38, 38, 39, 38, 38};
	}
	public final void startGoalAnimation(int teamNumber) {
		goalMode = true;
		goalTeamNumber = teamNumber;
		// The bound 30 must match the length of celebrationDelays, goalOffsets, goalDoneFlags and
		// celebrationFlags. Each slot gets a delay of 5 plus its own random amount, so the slots
		// do not all start on the same step. Offsets and done flags are cleared so a second goal
		// restarts every slot from zero.
		for (int i = 0; i < 30; i++) {
			celebrationDelays[i] = 5 + MathHelper.randomInt(5);
			goalOffsets[i] = 0;
			goalDoneFlags[i] = false;
		}
		goalIndex = 0;
	}
	public final void stopGoalAnimation() {
		goalMode = false;
		for (int i = 0; i < 30; i++) {
			// Stopping gives every slot a longer delay, 43 plus a random amount, and sets its flag
			// to 1. Offsets, done flags and goalIndex are left as they are; only
			// startGoalAnimation resets them.
			celebrationDelays[i] = 43 + MathHelper.randomInt(3);
			celebrationFlags[i] = 1;
		}
	}
	public final void startChampionsMode(int championsTeamNumber) {
		championsMode = true;
		this.championsTeamNumber = championsTeamNumber;
	}
	public final void stopChampionsMode() {
		championsMode = false;
	}
	public final boolean isChampionsMode() {
		return championsMode;
	}
	public final int getChampionsTeamNumber() {
		return championsTeamNumber;
	}
	// Starts the tutorial from its first page.
	public static void resetAnimationState() {
		// Replay mode is switched off before the tutorial state is set. Both page images are
		// cleared so nothing from an earlier run is shown.
		AwesomeSoccerWorld.replayMode = false;
		tutorialSection = 0;
		tutorialPage = 0;
		currentPageImage = null;
		nextPageImage = null;
		tutorialMode = true;
		// The first page's timing is measured from this call.
		itemStartTime = System.currentTimeMillis();
	}
	public final void bypassCredits() {
		bypassCreditsMode = true;
		// The counter restarts on each bypass request.
		bypassCreditsCounter = 0;
	}
	public final void showConfigMessage(String configMessage) {
		// The default display length is a counter limit of 50.
		showConfigMessage(configMessage, 50);
	}
	public final void showConfigMessage(String configMessage,
			int maxCounter) {
		this.configMessage = configMessage;
		configMessageToDisplay = true;
		// Every new config message is centred and restarts its counter from zero, replacing any
		// message still showing.
		configMessageCentred = true;
		configMessageCounter = 0;
		configMessageMaxCounter = maxCounter;
	}
	public final void showGameMessage(String gameText) {
		// At timeScale 2 the message is drawn at 75 instead of 100.
		showGameMessage(gameText, GameState.timeScale == 2 ? 75 : 100, 8, 10);
	}
	// The outline and shadow are always drawn at 8 and 10.
	public final void showGameMessage(String gameText, int largeFontSize,
			int outlineSize, int shadowOffset) {
		gameMessage = gameText;
		gameMessageFontSize = largeFontSize;
		gameMessageOutlineSize = 8;
		gameMessageShadowOffset = 10;
		gameMessageToDisplay = true;
		// The counter restarts, so a new message gets its full display time even if the previous
		// one was still showing.
		gameMessageCounter = 0;
		// Only a size of exactly 175 selects the banner with explicit colours and timings; any
		// other size uses the short constructor. Each call replaces the previous banner, so only
		// the latest message is animated.
		if (largeFontSize == 175) {
			animatedText = new AnimatedTextBanner(gameMessage,
					FontLibrary.deriveStyledFont(FontLibrary.largeDisplayFont,
							175, Font.BOLD + Font.ITALIC),
					GameState.screenWidth, GameState.screenHeight, 1, Color.black,
					Color.white, 20, 20, 0, 25, null, null, 5, 15);
		} else {
			animatedText = new AnimatedTextBanner(gameMessage,
					FontLibrary.deriveStyledFont(FontLibrary.largeDisplayFont,
							largeFontSize, Font.BOLD + Font.ITALIC),
					GameState.screenWidth, GameState.screenHeight, 1);
		}
	}
	public final void hideGameMessage() {
		gameMessageToDisplay = false;
		gameMessageCounter = 0;
	}
	public final void hidePowerBar() {
		displayPowerBar = false;
	}
	public final void showPowerBar(int team, int playerNumber, double percent) {
		displayPowerBar = true;
		powerBarPercent = percent;
		powerBarTeam = team;
		// The percent is stored as given, and each call overwrites the team and player shown.
		powerBarPlayerNumber = playerNumber;
	}
	public final void hideCrossingPowerBar() {
		displayCrossingPowerBar = false;
	}
	public final void showCrossingPowerBar(int team, int playerNumber,
			double percent) {
		displayCrossingPowerBar = true;
		crossingPowerBarPercent = percent;
		crossingPowerBarTeam = team;
		crossingPowerBarPlayerNumber = playerNumber;
	}
	public final void hideSubstitution() {
		displaySubstitution = false;
	}
	public final void showSubstitution(String title, String[] text) {
		displaySubstitution = true;
		substitutionTitle = title;
		substitutionText = text;
	}
	public final void hideGoldenBall() {
		displayGoldenBall = false;
		goldenBallImage = null;
		// A new stack replaces the old one, so titles pushed by showGoldenBall accumulate until
		// the next hide.
		goldenBallTitleStack = new Stack();
		goldenBallCounter = 0;
		goldenBallMessageCounter = 0;
	}
	public final void showGoldenBall(String title, String[] text) {
		displayGoldenBall = true;
		goldenBallTitle = title;
		goldenBallText = text;
		goldenBallMessageCounter = 0;
		// goldenBallImage is static, so clearing it here affects every instance of this panel.
		goldenBallImage = null;
		goldenBallTitleStack.push(goldenBallTitle);
		// goldenBallCounter counts shows since the last hide, so it equals the number of titles on
		// the stack.
		goldenBallCounter++;
	}
	public final void hideReplayBar() {
		displayReplayBar = false;
		// Returns the bar to -150, the same start position the static initializer sets, so the
		// next show begins from there.
		replayBarX = -150;
		// activeTeam is checked for null, but backgroundLayer is not, so it must be set whenever
		// soundEnabled2 is true.
		if (AwesomeSoccerWorld.soundEnabled2) {
			if (AwesomeSoccerWorld.activeTeam != null) {
				AwesomeSoccerWorld.activeTeam.setMode(0);
			}
			AwesomeSoccerWorld.backgroundLayer.reset();
			AwesomeSoccerWorld.backgroundLayer.setMode(-1);
		}
	}
	public final void showReplayBar(boolean pauseMode, boolean fastForwardMode,
			boolean rewindMode, double percent) {
		displayReplayBar = true;
		replayBarPauseMode = pauseMode;
		replayBarFastForwardMode = fastForwardMode;
		replayBarRewindMode = rewindMode;
		// The percent is stored as given; no range check is made here.
		replayBarPercent = percent;
	}
}
