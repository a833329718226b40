/*
 * Draws the match screen for the game layer: the pitch, stands, goals, players, ball, heads-up
 * overlays and in-game menus, all onto the buffer strategy that AwesomeSoccerWorld owns.
 * loadAssets must run before any drawing. It cuts the sprite sheets into the static frame arrays,
 * builds or loads the pitch image and fills in the layout values in GameState, and buildPitch
 * relies on the kit sprites already being cut. buildFrame takes a snapshot of GameState as a Frame
 * holding the camera, the ball and the players sorted by depth, then hands it to renderFrame,
 * which calls drawScene to layer the pitch, crowd, ball, players, goals and overlays. The show and
 * hide methods only set fields that the next drawScene call reads, and most animations advance by
 * one step per drawn frame, except the corner flags and corner spectators, which follow the wall
 * clock.
 */
package com.sellera.soccer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.DecimalFormat;
import java.util.Stack;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.imaging.ButtonImages;
import com.sellera.imaging.PhotoCard;
import com.sellera.utilities.AnimatedTextBanner;
import com.sellera.utilities.ArrayUtilities;
import com.sellera.utilities.FileUtilities;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.FontRegistry;
import com.sellera.utilities.ImageEffects;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer2;
import com.sellera.utilities.TextRenderer;
import com.sellera.utilities.TimerStack;

/**
 * Main drawing area for the game layer.
 */
public class PitchDrawingArea extends JPanel {
	private static final long serialVersionUID = 1L;
	private static Logger logger = Logger.getLogger(PitchDrawingArea.class.getName());
	/**
	 * Pads to two digits, so 7 becomes "07". silhouetteNumberFormat uses the same pattern.
	 */
	// e.g. 9 will be displayed as 09
	private static final DecimalFormat twoDigitFormat = new DecimalFormat("00");
	/**
	 * Holds the sum of every FPS sample taken by renderFrame. Dividing it by fpsSampleCount gives
	 * the running average printed in the muted overlay, so the two fields must be updated
	 * together.
	 */
	private static long lastUpdateTime = 0L;
	/**
	 * The number of samples added to lastUpdateTime. renderFrame increments it before dividing, so
	 * the divisor is at least 1.
	 */
	private static long fpsSampleCount = 0L;
	/**
	 * drawBall multiplies the ball height by this value and by cos45, both about 0.7071, to push
	 * the shadow diagonally. A height of 10 becomes rint(7.07) = 7 pixels on each axis.
	 */
	private static final double sin45 = Math.sin(Math.toRadians(45.0D));
	private static final double cos45 = Math.cos(Math.toRadians(45.0D));
	/**
	 * Pads frame numbers in resource file names to four digits: frame 7 gives "0007". The corner
	 * flag loader passes frame << 1, so its frame 12 reads file "0024".
	 */
	private static final DecimalFormat fourDigitFormat = new DecimalFormat("0000");
	/**
	 * Used only for the silhouette file names, which are numbered from 1. Index 0 loads
	 * "silhouette-01" and index 59 loads "silhouette-60".
	 */
	private static final DecimalFormat silhouetteNumberFormat = new DecimalFormat("00");
	/**
	 * Guards the zoom scaling of the GameState layout values at the end of loadAssets. Once it is
	 * set, a later load never multiplies those values by zoomLevel again.
	 */
	private static boolean dimensionsScaled = false;
	/**
	 * Set only on the last line of a loadAssets call that gets that far. If a load fails, it stays
	 * false, so the next call repeats all of the shared one-time loading.
	 */
	private static boolean staticAssetsLoaded = false;
	/**
	 * The full pitch image, pitchImageWidth by pitchImageHeight, built by buildPitch. drawScene
	 * copies the screen-sized window at the camera position out of it every frame.
	 */
	BufferedImage pitchImage;
	/**
	 * The background image of the minimap
	 */
	private static BufferedImage radarImage;
	/**
	 * Grass texture passed to PitchDrawer.createPitchImage, both for the match pitch and for the
	 * small pitch on the substitution screen.
	 */
	private static BufferedImage grassImage;
	/**
	 * Despite its name, this holds net.png. buildPitch uses it as the light net tile and takes its
	 * width and height as the tile grid size for every net image.
	 */
	private static BufferedImage shadowImage;
	/**
	 * The dark net tile. It fills the first four rows of the top netting and the upper reflection
	 * meshes.
	 */
	private static BufferedImage darkNetImage;
	/**
	 * Shown in the score banner and on the team chooser panel. loadAssets rebuilds it for every
	 * match from teams[0], using the flag for an international team and the badge for a club.
	 */
	BufferedImage homeTeamLargeBadgeImage;
	/**
	 * The away counterpart of homeTeamLargeBadgeImage, built from teams[1].
	 */
	BufferedImage awayTeamLargeBadgeImage;
	/**
	 * The small badge of the home team shown on the scoreboard
	 */
	BufferedImage homeTeamSmallBadgeImage;
	/**
	 * The small badge of the away team shown on the scoreboard
	 */
	BufferedImage awayTeamSmallBadgeImage;
	/**
	 * Together with lastAwayTeam, lastHomeKit and lastAwayKit, this records which team and kit
	 * filled each sprite slot in the previous load. loadKitSprites compares against them to reuse
	 * frames and then overwrites all four at the end. lastAwayTeam starts as null, and
	 * String.equals(null) returns false, so the first load finds no match for the away slot.
	 */
	private static String lastHomeTeam = "";
	private static String defaultGameMessage = "";
	/**
	 * A short timer for removing the messages from the screen
	 */
	private static int gameMessageTimer = -1;
	/**
	 * Not read in the code shown; the kit type used for the fans is kept in fansKitStyle.
	 */
	private static int kitStyleIndex = -1;
	/**
	 * The home kit type, 0 for plain and anything else for striped. It chooses the fan sheet and
	 * the colour tables used to recolour it.
	 */
	private static int fansKitStyle = -1;
	/**
	 * Standing frames, indexed [kit slot][direction][frame]. Slot 0 is the home team and slot 1
	 * the away team. Directions 0 to 4 are cut from the sheet and directions 5, 6 and 7 are
	 * mirrors of 3, 2 and 1. There is one frame per direction.
	 */
	private static BufferedImage[][][] baseSprites = new BufferedImage[2][8][1];
	/**
	 * Running frames: 25 per direction, cut from running_new.png and drawn when a player
	 * isRunning.
	 */
	private static BufferedImage[][][] carrySprites = new BufferedImage[2][8][25];
	/**
	 * 49 frames per direction cut from sliding_new.png. drawPlayers draws them for players whose
	 * isSliding is set.
	 */
	private static BufferedImage[][][] headerSprites = new BufferedImage[2][8][49];
	/**
	 * 47 frames per direction from diving_new.png, drawn for isDivingHeader.
	 */
	private static BufferedImage[][][] divingFrames = new BufferedImage[2][8][47];
	/**
	 * 49 frames per direction from overhead_kick_new.png, drawn for isOverheadKick.
	 */
	private static BufferedImage[][][] diveSprites = new BufferedImage[2][8][49];
	/**
	 * 44 frames per direction from falling_new.png, drawn for players whose isFouled is set.
	 */
	private static BufferedImage[][][] celebrationSprites = new BufferedImage[2][8][44];
	/**
	 * 20 frames per direction from celebration_new.png, drawn for isCelebrating.
	 */
	private static BufferedImage[][][] celebrationFrames = new BufferedImage[2][8][20];
	/**
	 * 39 knee slide frames per direction from knee_slide_new.png.
	 */
	private static BufferedImage[][][] kneeSlideFrames = new BufferedImage[2][8][39];
	/**
	 * 56 somersault frames per direction. drawPlayers also raises them by the somersault height.
	 */
	private static BufferedImage[][][] somersaultFrames = new BufferedImage[2][8][56];
	/**
	 * 9 frames per direction from throw_in2_new.png, drawn for players whose isThrowIn is set.
	 */
	private static BufferedImage[][][] fallSprites = new BufferedImage[2][8][9];
	/**
	 * 26 stumble frames per direction from stumble_new.png.
	 */
	private static BufferedImage[][][] stumbleFrames = new BufferedImage[2][8][26];
	/**
	 * One frame per direction from defeated_new.png.
	 */
	private static BufferedImage[][][] defeatedFrames = new BufferedImage[2][8][1];
	/**
	 * One frame per direction from victory_new.png.
	 */
	private static BufferedImage[][][] victoryFrames = new BufferedImage[2][8][1];
	/**
	 * Goalkeeper standing frames, [direction][frame]. They are shared by both teams, are not
	 * recoloured, and are built only while this array is still null.
	 */
	private static BufferedImage[][] goalkeeperStandingFrames;
	/**
	 * Goalkeeper running frames, 25 per direction, indexed by the player's frame counter.
	 */
	private static BufferedImage[][] goalkeeperRunningFrames;
	/**
	 * One frame per direction from goalkeeper_with_ball_new.png, drawn while a keeper
	 * isGoalKeeperWithBall.
	 */
	private static BufferedImage[][] goalkeeperFrames;
	/**
	 * Holds cells 80 to 119 of the goalkeeper diving sheet. drawPlayers uses them for a dive in
	 * direction -1 without the ball while the ball's Y is below GameState.centreX.
	 */
	private static BufferedImage[] ballFrames;
	/**
	 * Holds cells 120 to 159 of the goalkeeper diving sheet. They are drawn for a dive in any
	 * direction other than -1, without the ball, while the ball's Y is below GameState.centreX.
	 */
	private static BufferedImage[] advertisementFrames;
	/**
	 * Holds cells 40 to 79 of the diving sheet: dive direction -1, no ball, ball Y at or above
	 * GameState.centreX.
	 */
	private static BufferedImage[] goalkeeperDivingSetC;
	/**
	 * Holds cells 0 to 39 of the diving sheet: dive direction other than -1, no ball, ball Y at or
	 * above GameState.centreX.
	 */
	private static BufferedImage[] goalkeeperDivingSetD;
	/**
	 * Holds cells 80 to 119 of the diving-with-ball sheet: dive direction -1, ball caught, ball Y
	 * below GameState.centreX.
	 */
	private static BufferedImage[] goalkeeperDivingWithBallSetA;
	/**
	 * Holds cells 120 to 159 of the diving-with-ball sheet: dive direction other than -1, ball
	 * caught, ball Y below GameState.centreX.
	 */
	private static BufferedImage[] goalkeeperDivingWithBallSetB;
	/**
	 * Holds cells 40 to 79 of the diving-with-ball sheet. drawPlayers draws them for a dive in
	 * direction -1 with the ball while the ball's Y is at or above GameState.centreX.
	 */
	private static BufferedImage[] creditImages;
	/**
	 * Holds cells 0 to 39 of the diving-with-ball sheet: dive direction other than -1, ball
	 * caught, ball Y at or above GameState.centreX.
	 */
	private static BufferedImage[] fastFrontSprites;
	/**
	 * Ball frames for compass directions 2 and 6, 25 in total. They are loaded mirrored and shrunk
	 * by zoomLevel only when it is below 1.
	 */
	private static BufferedImage[] ballCamRightImages;
	/**
	 * Ball frames for compass directions -1, 0 and 4.
	 */
	private static BufferedImage[] ballCamUpImages;
	/**
	 * Ball frames for compass directions 3 and 7.
	 */
	private static BufferedImage[] ballCamUpDiagImages;
	/**
	 * A mirrored copy of ballCamUpDiagImages, used for compass directions 1 and 5.
	 */
	private static BufferedImage[] ballCamUpDiagAltImages;
	/**
	 * The ball shadow. drawBall offsets it by the ball height and by GameState.goalWidth and
	 * goalHeight.
	 */
	private static BufferedImage ballShadowImage;
	/**
	 * Markers drawn under the selected player of a human team while that player is within 175 of
	 * the ball. Both were pre-blended at 35% alpha in loadAssets, and drawPlayers picks the entry
	 * by team.
	 */
	private static BufferedImage[] highlightedPlayerImages = new BufferedImage[2];
	/**
	 * Despite the name, these are the "off" versions of the selected-player markers, also
	 * pre-blended at 35%. drawPlayers uses them when the selected player is more than 175 from the
	 * ball.
	 */
	private static BufferedImage[] fanFrames = new BufferedImage[2];
	/**
	 * The rendered frames of the corner flag animation
	 */
	private static BufferedImage[] cornerFlagFrames = new BufferedImage[25];
	private static BufferedImage pitchMarkingsImage;
	/**
	 * Despite the name, this is a vertical strip of four left-side hoardings. buildPitch draws it
	 * onto the pitch at (0, 190).
	 */
	private static BufferedImage centreCircleImage;
	/**
	 * The same left hoarding strip, drawn flush with the bottom of the play area at x 0.
	 */
	private static BufferedImage bottomLeftBoard;
	/**
	 * The right-side hoarding strip, drawn against the right edge of the pitch at y 190.
	 * buildPitch also reloads the hoardings while this is null.
	 */
	private static BufferedImage goalAreaImage;
	/**
	 * A filled rectangle pitchImageWidth - 250 wide, turned and given a faint reflection. It is
	 * drawn just above hoardingStripImage at the bottom of the pitch.
	 */
	private static BufferedImage cornerArcImage;
	/**
	 * The top hoardings turned 180 degrees and squashed to half height. buildPitch draws them
	 * along the bottom edge of the pitch image from x 125.
	 */
	private static BufferedImage hoardingStripImage;
	/**
	 * A shadowed stand camera. drawCrowdStrip draws it 340 px right of the pitch centre, 100 px
	 * down the pitch image.
	 */
	private static BufferedImage cameraImage;
	/**
	 * A mirrored and shadowed stand camera, drawn 350 px left of the pitch centre.
	 */
	private static BufferedImage cameraZoomImage;
	/**
	 * Corner spectator frames, [corner column][frame]. Columns 5 to 7 are mirrors of 3 to 1, and
	 * drawCornerSpectators uses columns 1, 3, 5 and 7.
	 */
	private static BufferedImage[][] cornerSpectatorFrames = new BufferedImage[8][23];
	/**
	 * The current corner spectator frame. drawCornerSpectators steps it every 100 ms and wraps it
	 * to 0 on reaching 22.
	 */
	private static int animationFrame = 0;
	/**
	 * Wall-clock time of the last corner spectator step, in milliseconds.
	 */
	private static long lastAnimationTime = System.currentTimeMillis();
	/**
	 * The 60 silhouette images used by drawWavingFlags. Every flagFrameIndices value must stay
	 * between 0 and 59.
	 */
	private static BufferedImage[] faceSprites = new BufferedImage[60];
	/**
	 * The current sprite index of each of the waving flags
	 */
	private static int[] flagFrameIndices = new int[30];
	/**
	 * How often each flag has repeated its goal celebration
	 */
	private static int[] goalRepeatCounts = new int[30];
	/**
	 * Marks a slot that has finished its goal sequence. drawWavingFlags neither draws nor steps
	 * such a slot while goalMode stays set.
	 */
	private static boolean[] goalDoneFlags = new boolean[30];
	/**
	 * The direction (+1 or -1) in which each flag steps through its sprites
	 */
	private static int[] frameSteps = new int[30];
	/**
	 * Counts drawn frames between flag animation steps. drawWavingFlags steps every 10th frame,
	 * every 2nd in goalMode and every 5th while displayGoalHighlight is set.
	 */
	private static int flagAnimationCounter = 0;
	/**
	 * While set, the crowd strip is rebuilt every 9th frame instead of every 3rd, the flags step
	 * every 5th frame, and a goal loop repeats 4 times instead of 10.
	 */
	public static boolean displayGoalHighlight = false;
	/**
	 * The seat row image, drawn once per grid row when the crowd strip is rebuilt.
	 */
	private static BufferedImage crowdRowImage;
	/**
	 * The stand background. Its size sets the size of every rebuilt crowd strip.
	 */
	private static BufferedImage crowdBackgroundImage;
	/**
	 * The first sheet cell of the first-row fan sets. Set 0 starts at cell 1 and takes cells 1 to
	 * 24; set 1 starts at cell 24 and takes cells 24 to 47.
	 */
	private static final int[] fanFirstRowOffsets = new int[] {1, 24};
	/**
	 * The first sheet cell of the second-row fan sets, 28 cells each. Set 0 takes cells 75 to 102
	 * and set 1 takes cells 47 to 74.
	 */
	private static final int[] fanSecondRowOffsets = new int[] {75, 47};
	/**
	 * Fan frames [set][frame]. Kicking crowd cells show frame getTimer() and idle cells show frame
	 * 0.
	 */
	private static BufferedImage[][] fanFirstRowImages = new BufferedImage[2][24];
	/**
	 * Despite the name, these are the second fan sets cut from the home-kit fan sheet.
	 * drawCrowdStrip draws them for celebrating crowd cells, so a cell's timer must stay below 28.
	 */
	private static BufferedImage[][] awaySpectatorSprites = new BufferedImage[2][28];
	/**
	 * The cached crowd strip that drawCrowdStrip tiles across the top of the pitch. It is replaced
	 * with a new image on each rebuild.
	 */
	private static BufferedImage crowdStripImage;
	private static int crowdScrollOffset = 0;
	/**
	 * The gold texture passed as the fill for outlined title text.
	 */
	private static BufferedImage goldTextureImage;
	/**
	 * The marble texture used as the highlight layer of outlined title text.
	 */
	private static BufferedImage highlightImage;
	private static BufferedImage replayBarImage;
	private static BufferedImage replayBarBackgroundImage;
	private static BufferedImage replayBarMarkerImage;
	/**
	 * The pause or post-match menu background. drawTutorial builds it once, at the size needed by
	 * the first menu shown, and reuses it afterwards.
	 */
	public static BufferedImage menuImage;
	private static BufferedImage highlightImage2;
	/**
	 * The replay bar's play button, shown while not paused.
	 */
	private static BufferedImage playImage;
	private static BufferedImage pauseImage;
	/**
	 * The inactive fast-forward button. fastForwardActiveImage replaces it while
	 * replayBarFastForwardMode is set.
	 */
	private static BufferedImage fastForwardImage;
	private static BufferedImage rewindImage;
	private static BufferedImage fastForwardActiveImage;
	private static BufferedImage rewindActiveImage;
	/**
	 * Tells drawTutorial to load the next item's picture and speech and to rebuild its text box on
	 * the next frame.
	 */
	private static boolean tutorialItemChanged = false;
	/**
	 * The current tutorial page, the first index into pageTexts, tutorialSoundPaths,
	 * tutorialImagePaths and tutorialDelays.
	 */
	private static int tutorialPage = 0;
	/**
	 * The current item on that page, the second index into the same four tables.
	 */
	private static int tutorialItem = 0;
	/**
	 * The wall-clock millisecond time at which the current item started. drawTutorial advances
	 * once the elapsed time passes the item's delay.
	 */
	private static long itemStartTime = 0L;
	/**
	 * The picture of the current item. It fades in by 0.1 alpha per frame over previousPageImage.
	 */
	private static BufferedImage currentPageImage;
	/**
	 * The picture of the previous item, drawn at full alpha underneath while the new one fades in.
	 */
	private static BufferedImage previousPageImage;
	// fades the current page image in
	private static float pageImageAlpha = 0.0F;
	// cached background box image
	private static BufferedImage tutorialBoxBackground;
	// we cache the text label images to avoid regenerating the images each frame
	private static BufferedImage gameData;
	// plays the spoken tutorial text
	private static Mp3Player tutorialSpeech;
	/**
	 * Speech file names per page and item. drawTutorial prefixes them with "Music/" and the
	 * language setting.
	 */
	private static String[][] tutorialSoundPaths = new String[][]{{"tut_welcome.mp3", "tut_keepshort.mp3", "tut_passing.mp3", "tut_shooting.mp3"}, {"tut_aftertouch.mp3", "tut_awesomeafter.mp3", "tut_crossing.mp3"}, {"tut_divingheader.mp3", "tut_slidetackle.mp3"}, {"tut_setpieces.mp3", "tut_penalties.mp3"}, {"tut_menu.mp3", "tut_teamman.mp3", "tut_end.mp3"}};
	/**
	 * String keys per page and item, resolved with AwesomeSoccerWorld.getString. This table's row
	 * lengths define the page sizes that advanceTutorialPage uses.
	 */
	private static String[][] pageTexts = new String[][]{{"tut_1_1", "tut_1_2", "tut_1_3", "tut_1_4"}, {"tut_2_1", "tut_2_2", "tut_2_3"}, {"tut_3_1", "tut_3_2"}, {"tut_4_1", "tut_4_2"}, {"tut_5_1", "tut_5_2", "tut_5_3"}};
	/**
	 * The picture shown for each page and item, loaded by drawTutorial when an item changes.
	 */
	private static String[][] tutorialImagePaths = new String[][]{{"Images/Tutorial/tutorial1.jpg", "Images/Tutorial/tutorial1.jpg", "Images/Tutorial/tut_passing.jpg", "Images/Tutorial/tut_shooting.jpg"}, {"Images/Tutorial/tut_aftertouch.jpg", "Images/Tutorial/tut_awesome.jpg", "Images/Tutorial/tut_crossing.jpg"}, {"Images/Tutorial/tut_divingheader.jpg", "Images/Tutorial/tut_slidetackle.jpg"}, {"Images/Tutorial/tut_setpieces.jpg", "Images/Tutorial/tut_penalties.jpg"}, {"Images/Tutorial/tut_menu.jpg", "Images/Tutorial/tut_teamman.jpg", "Images/Tutorial/tutorial1.jpg"}};
	/**
	 * The substitution screen background. It is built on the first drawSubstitutionScreen call,
	 * together with the other substitution images below.
	 */
	private BufferedImage substitutionPanel = null;
	private BufferedImage substitutionPitchImage = null;
	private BufferedImage substitutionYellowCardImage = null;
	private BufferedImage substitutionRedCardImage = null;
	private BufferedImage substitutionLargeBar = null;
	private BufferedImage substitutionSmallBar = null;
	private BufferedImage substitutionFormationBar = null;
	/**
	 * Rating stars in colour. Entry n shows n + 1 bright stars out of five, so a skill value
	 * indexes it directly and must be 0 to 4.
	 */
	private BufferedImage[] starImages = new BufferedImage[5];
	/**
	 * Grayscale copies of starImages, used for bench rows 11 to 15.
	 */
	private BufferedImage[] greyStarImages = new BufferedImage[5];
	private static BufferedImage crowdImage2;
	/**
	 * Read by drawScene; while set, the selected team's badge, the title and each line of
	 * substitutionText are drawn at the top of the screen.
	 */
	private boolean displaySubstitution;
	private String substitutionTitle;
	private String[] substitutionText;
	/**
	 * The shape must match pageTexts, tutorialSoundPaths and tutorialImagePaths (5 pages of 4, 3, 2, 2 and 3
	 * items). The same page and item index all four.
	 */
	// milliseconds to wait before the next item
	int[][] tutorialDelays = new int[][]{{3000, 8000, 9250, 8000}, {10000, 13000, 13000}, {17500, 23000}, {17000, 19000}, {13000, 8000, 6500}};
	/**
	 * The quit dialog's faded box, built on the first drawQuitDialog call at 350 * zoomLevel
	 * square.
	 */
	private BufferedImage quitGameConfirmPanel = null;
	/**
	 * The red bar behind the choice currently picked in the quit dialog.
	 */
	private BufferedImage quitGameItemSelectedImage = null;
	/**
	 * The team chooser's faded box, built on its first use.
	 */
	private BufferedImage chooseSubstitutionTeamPanel = null;
	Font gameMessageFont;
	/**
	 * 10-point plain menu font, used for player name labels and stat bar captions.
	 */
	public static final Font defaultFont;
	/**
	 * 12-point bold italic (style 3), used for the clock digits and the aggregate line in the
	 * score banner.
	 */
	private static final Font aggregateFont;
	/**
	 * 12-point bold italic, used for the stoppage time text and the shootout titles.
	 */
	private static final Font scoreFont;
	/**
	 * 11-point bold italic, used for the aggregate score under the scoreboard.
	 */
	private static final Font aggregateFont2;
	private static BufferedImage introHomeTeamImage;
	private static BufferedImage introAwayTeamImage;
	/**
	 * The rotated "highlight" label shown beside the highlight number during highlight replays.
	 */
	private static BufferedImage highlightLabelImage;
	/**
	 * The "C H A M P I O N S" banner with the winner's badge. drawScene builds it once while
	 * championsMode is set and reuses it afterwards.
	 */
	private static BufferedImage championsTitleImage;
	/**
	 * The trophy image, slanted, drawn under the champions banner.
	 */
	private static BufferedImage championsSubtitleImage;
	/**
	 * The full-screen champions picture: the grayscale scene with the colour photo card centred on
	 * it.
	 */
	private static BufferedImage championsImage;
	/**
	 * The rotated photo card. drawChampionsBanner rebuilds both champions images only while this
	 * is null.
	 */
	private static BufferedImage championsTextImage;
	/**
	 * A tall black image holding the whole credits roll. drawCredits builds it once and scrolls a
	 * screen-sized window down it.
	 */
	private static BufferedImage creditsImage;
	/**
	 * Whether the credits are displaying
	 */
	public boolean creditsMode;
	/**
	 * While set, renderFrame fades the credits out over 100 frames and then ends creditsMode.
	 */
	public boolean bypassCreditsMode;
	/**
	 * Steps from 0 to 100. renderFrame draws the credits through ALPHA_STEPS[100 - counter], so
	 * the alpha index falls as the counter rises.
	 */
	public int bypassCreditsCounter;
	/**
	 * The first row of creditsImage copied to the screen. It grows by 2 each frame until it
	 * reaches the hold row.
	 */
	private int creditsY;
	/**
	 * Line spacing of the credits, 100 * zoomLevel, set when the image is built.
	 */
	private int creditsYOffset;
	/**
	 * Set once the credits reach their end row. From then on the position is pinned there.
	 */
	private boolean creditsHoldMode;
	/**
	 * Counts frames held at the end row. creditsMode ends once the count exceeds 100.
	 */
	private int creditsHoldCounter;
	private static BufferedImage yellowCardImage;
	private static BufferedImage redCardImage;
	/**
	 * The emblem shrunk to 75 by 75, shown above a player for message type 3.
	 */
	private static BufferedImage emblemImage;
	/**
	 * The emblem at its loaded size, shown for message type 1 and used as the source of
	 * emblemImage.
	 */
	private static BufferedImage emblemSourceImage;
	/**
	 * The current frame of the corner flag animation
	 */
	private int cornerFlagAnimationFrame = 0;
	/**
	 * The delay in MS between two frames of the corner flag animation
	 */
	private int cornerFlagAnimationFrameDelay = 100;
	/**
	 * The property used to store the most recent time that a corner flag animation was performed
	 */
	private static long cornerFlagAnimationTimeMillis;
	/**
	 * The goal posts and crossbar with a reflection under them. drawPlayers draws it at the top
	 * goal and drawScene draws it at the bottom goal.
	 */
	private BufferedImage combinedGoalAndShadowImage;
	/**
	 * The top goal's net: a grid of tiles whose first four rows are dark.
	 */
	private BufferedImage topNettingImage;
	/**
	 * The bottom goal's net: side netting, dark and light meshes and faded reflections, all
	 * stacked into one image.
	 */
	private BufferedImage bottomNettingImage;
	/**
	 * The two dark bottom posts, with a reflection, drawn in front of the bottom net.
	 */
	private BufferedImage bottomSupportingPostsImage;
	/**
	 * The slanted supporting post image, drawn on both sides of the top goal. It is assigned only
	 * inside the first-load block of loadAssets.
	 */
	private BufferedImage supportingPostsImage;
	/**
	 * Pitch-image coordinates of the top goal frame. Drawing subtracts the frame's camera position
	 * from them.
	 */
	private int topPostsX = 0;
	private int topPostsY = 0;
	/**
	 * Pitch-image coordinates of topNettingImage, placed higher than the posts so the net shows
	 * behind the crossbar.
	 */
	private int topNetsX = 0;
	private int topNetsY = 0;
	/**
	 * Pitch-image coordinates of the bottom goal frame, mirrored from the top about the line
	 * pitchImageHeight - 190.
	 */
	private int bottomPostsX = 0;
	private int bottomPostsY = 0;
	/**
	 * Pitch-image coordinates of bottomNettingImage.
	 */
	private int bottomNetsX = 0;
	private int bottomNetsY = 0;
	/**
	 * X positions of the top supporting posts, one pitch unit outside each goal post.
	 */
	private int topSupportingPostLeftX = 0;
	private int topSupportingPostRightX = 0;
	/**
	 * Y of both top supporting posts, 2.5 pitch units above the top of the crossbar.
	 */
	private int topSupportingPostY = 0;
	/**
	 * Left edge of the minimap's pitch area on screen, 5 px inside the radar panel.
	 */
	private static int radarBorderX = 0;
	private static int radarBorderY = 0;
	/**
	 * The width over which drawPlayerMarkers spreads the play area, the radar width less two 5 px
	 * margins.
	 */
	private static int radarBorderWidth = 0;
	private static int radarBorderHeight = 0;
	/**
	 * Diameter in pixels of the player markers on the minimap.
	 */
	private static int badgeDotSize = 0;
	/**
	 * Half of badgeDotSize. Subtracting it from a marker position centres the dot on that point.
	 */
	private static int badgeDotRadius = 0;
	/**
	 * The home shirt colour used for the minimap markers.
	 */
	private static Color homeKitColor;
	/**
	 * The away shirt colour for the minimap. loadAssets changes it when it equals homeKitColor.
	 */
	private static Color awayKitColor;
	/**
	 * The marker of a home player on the minimap
	 */
	private static BufferedImage homeBadgeDotImage;
	/**
	 * The marker of an away player on the minimap
	 */
	private static BufferedImage awayBadgeDotImage;
	/**
	 * The 9 by 9 square marker drawn for the selected home player on the minimap, with a black
	 * outline.
	 */
	private static BufferedImage homeBadgeSquareImage;
	/**
	 * The 9 by 9 square marker drawn for the selected away player on the minimap.
	 */
	private static BufferedImage awayBadgeSquareImage;
	/**
	 * The marker of the ball on the minimap
	 */
	private static BufferedImage ballMarkerImage;
	/**
	 * The X offset where the small home team badge is rendered on the scoreboard
	 */
	private static int homeBadgeX = 0;
	/**
	 * The X offset where the small away team badge is rendered on the scoreboard
	 */
	private static int awayBadgeX = 0;
	/**
	 * The X at which the score, stoppage time and shootout texts are centred, half-way between the
	 * two small badges. badgeCenterRightX gets the same value and centres the clock.
	 */
	private static int badgeCenterLeftX = 0;
	private static int badgeCenterRightX = 0;
	private static int badgeY = 0;
	/**
	 * The graphics for the current frame. renderFrame takes it from the buffer strategy and
	 * disposes it before showing. drawScoreBanner and the aggregate line in drawScoreboard draw on
	 * this field rather than on their argument, so they work only inside a renderFrame call.
	 */
	private static Graphics2D drawGraphics;
	/**
	 * SRC_OVER at 10% alpha. Rule 3 in AlphaComposite is SRC_OVER.
	 */
	private final static AlphaComposite compositeFaint;
	/**
	 * SRC_OVER at 20%, used for the empty penalty slots.
	 */
	private final static AlphaComposite compositeLight;
	/**
	 * SRC_OVER at full alpha, used to restore normal drawing.
	 */
	private final static AlphaComposite compositeFull;
	/**
	 * SRC_OVER at 50%, used for menu items that are not picked.
	 */
	private final static AlphaComposite compositeHalf;
	/**
	 * One-pixel stroke for minimap markers and the outline of the off-screen arrow.
	 */
	private static final BasicStroke outlineStroke;
	// percentage
	public static int loadProgress;
	/**
	 * Set while the score banner is on screen or sliding. drawScene keeps calling drawScoreBanner
	 * while it is set, even after the caller stops asking for the banner.
	 */
	private boolean scrollingScoreInformation = false;
	/**
	 * Set while the banner is still sliding up into place.
	 */
	private boolean scrollScoreInformationIn = false;
	/**
	 * How far the banner is pushed down from its resting place. 0 means fully shown and
	 * scoreInformationHiddenOffset means fully hidden.
	 */
	private static int scoreInformationOffset = 0;
	/**
	 * The fully hidden offset, screenHeight / 2 as read when the class was loaded.
	 */
	private static int scoreInformationHiddenOffset;
	/**
	 * While set, drawScene draws a red power bar over the player whose team and player number
	 * match.
	 */
	private boolean displayPowerBar;
	private int powerBarTeam;
	private int powerBarPlayerNumber;
	/**
	 * The fill fraction passed to ButtonImages.createSmallProgressBar when the bar is drawn.
	 */
	private double powerBarPercent;
	/**
	 * While set, drawScene draws a grey power bar over the player whose team and player number
	 * match.
	 */
	private boolean displayCrossingPowerBar;
	private int crossingPowerBarTeam;
	private int crossingPowerBarPlayerNumber;
	private double crossingPowerBarPercent;
	/**
	 * The icon drawn at the top of every golden ball panel.
	 */
	private static BufferedImage goldenBallBackground;
	/**
	 * The cached golden ball panel. Setting it to null makes drawScene rebuild it on the next
	 * frame.
	 */
	private static BufferedImage goldenBallImage;
	private boolean displayGoldenBall;
	private String goldenBallTitle;
	private String[] goldenBallText;
	/**
	 * Frames since the golden ball panel appeared. The panel fades in over frames 0 to 19, fades
	 * out after frame 180, and is cleared at 200.
	 */
	private int goldenBallMessageCounter = 0;
	private final static Font goldenBallFont;
	/**
	 * How many showGoldenBall calls there have been since the panel was last cleared. Above 1, the
	 * panel lists every stacked title and shows "xN".
	 */
	private int goldenBallCounter = 0;
	/**
	 * Titles pushed by showGoldenBall. Building the panel pops them all, newest first.
	 */
	private Stack goldenBallTitleStack = new Stack();
	/**
	 * While set and replaying, drawScene draws the sliding replay bar and controls.
	 */
	private boolean displayReplayBar;
	/**
	 * X of the replay bar. It starts at -150, grows by 25 per frame up to 100, and its value also
	 * times the sound changes.
	 */
	private static int replayBarX;
	/**
	 * The fill fraction of the replay progress bar.
	 */
	private double replayBarPercent;
	private boolean replayBarPauseMode;
	private boolean replayBarFastForwardMode;
	private boolean replayBarRewindMode;
	private static final int[] pulsingFontSizes;
	/**
	 * Index into pulsingFontSizes, kept below its length.
	 */
	// this is used to create effects for the menu text. The font size will vary depending on which menu item is currently selected.
	private int pulsingFontCounter = 0;
	private String configMessage = "";
	private boolean configMessageToDisplay = false;
	private boolean configMessageCentred = true;
	private int configMessageCounter = 0;
	private int configMessageMaxCounter = 0;
	/**
	 * While set and no tutorial or game message is showing, drawScene draws the team intro texts.
	 */
	private boolean introMode = false;
	/**
	 * Recomputed each intro frame as a quarter of the screen width; awayTeamIntroX is three
	 * quarters.
	 */
	private int homeTeamIntroX = 0;
	private int homeTeamIntroY = 0;
	private int awayTeamIntroX = 0;
	private int awayTeamIntroY = 0;
	/**
	 * Set by startGoalAnimation. It switches the waving flags from their idle swing to the goal
	 * sequence.
	 */
	private boolean goalMode = false;
	private int goalTeamNumber = 0;
	/**
	 * While set, drawScene draws the champions banner and drawPlayers hides labels, markers and
	 * arrows.
	 */
	private boolean championsMode = false;
	private int championsTeamNumber = 0;
	private boolean championsPolaroidMode = false;
	private boolean championsPolaroidFadeOutMode = false;
	/**
	 * Read by renderFrame: each frame it draws black over the scene through
	 * ALPHA_STEPS[fadeOutIndex], then raises the index.
	 */
	public boolean fadeOutMode = false;
	/**
	 * Counts up from 0. The normal fade ends after index 100 is drawn.
	 */
	private int fadeOutIndex = 0;
	private boolean fadeInMode = false;
	/**
	 * Starts at 100 and counts down. The fade-in ends when it reaches 0.
	 */
	private int fadeInIndex = 100;
	/**
	 * A short message displayed on the screen
	 */
	private String gameMessage = "";
	/**
	 * The font size chosen in showGameMessage. It is stored, but the banner already has its font
	 * baked in.
	 */
	private int gameMessageFontSize = 0;
	private int gameMessageOutlineSize = 0;
	private int gameMessageShadowOffset = 0;
	private boolean gameMessageToDisplay = false;
	/**
	 * Indexes fadeComposites. drawScene resets it when it reaches 120, so it stays in range.
	 */
	private int gameMessageCounter = 0;
	/**
	 * 120 composites for the game message. Entries 0 to 59 fade in, 60 to 119 fade out.
	 */
	private final static AlphaComposite[] fadeComposites;
	/**
	 * The banner that draws the current game message. showGameMessage replaces it on every call.
	 */
	private AnimatedTextBanner animatedText;
	static {
		new DecimalFormat("##0.00");
		String[] ss = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		// Style 0 is Font.PLAIN; the style 3 used below is BOLD | ITALIC.
		defaultFont = FontLibrary.deriveStyledFont(FontLibrary.menuFont, 10, 0);
		aggregateFont = FontLibrary.deriveStyledFont(FontLibrary.menuFont, 12, 3);
		scoreFont = FontLibrary.deriveStyledFont(FontLibrary.menuFont, 12, 3);
		aggregateFont2 = FontLibrary.deriveStyledFont(FontLibrary.menuFont, 11, 3);
		// Starts the corner flag timer at class load, so the first flag step comes 100 ms later.
		cornerFlagAnimationTimeMillis = System.currentTimeMillis();
		compositeFaint = AlphaComposite.getInstance(3, 0.1f);
		compositeLight = AlphaComposite.getInstance(3, 0.2f);
		compositeFull = AlphaComposite.getInstance(3, 1.0f);
		compositeHalf = AlphaComposite.getInstance(3, 0.5f);
		outlineStroke = new java.awt.BasicStroke(1.0f);
		loadProgress = 0;
		scoreInformationOffset = 0;
		// Computed once from GameState.screenHeight when the class initialises; for example, a
		// height of 768 gives 384. A later change of screen height does not update it.
		scoreInformationHiddenOffset = GameState.screenHeight / 2;
		// -150 is the position drawScene checks to cut the match sounds on the first replay frame.
		replayBarX = -150;
		// Sized to 120 because the game message counter wraps at 120.
		fadeComposites = new AlphaComposite[120];
		goldenBallFont = FontLibrary.deriveStyledFont(FontLibrary.altLabelFont, 100, Font.PLAIN);
		// 20 sizes. The picked menu item stays at 37 for 15 frames, swells to 39 at index 17 and
		// shrinks back, one step per frame.
		pulsingFontSizes = new int[]{37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 37, 38, 38, 39, 38, 38};
	}
	/**
	 * Starts the goal flag sequence. From frame 5 plus a random amount, each slot climbs to 34,
	 * loops back to 17 until its repeat limit, then runs on to 47 and ends at 43.
	 */
	public final void startGoalAnimation(int teamNumber) {
		goalMode = true;
		goalTeamNumber = teamNumber;
		// The bound 30 must match the length of flagFrameIndices, goalRepeatCounts, goalDoneFlags and
		// frameSteps. Each slot starts at frame 5 plus its own random amount, so the slots
		// do not all start on the same step. Offsets and done flags are cleared so a second goal
		// restarts every slot from zero.
		for (int i = 0; i < 30; i++) {
			flagFrameIndices[i] = 5 + MathHelper.randomInt(5);
			goalRepeatCounts[i] = 0;
			goalDoneFlags[i] = false;
		}
		// Resetting the counter makes the first goal step wait a full interval, 2 frames in
		// goalMode.
		flagAnimationCounter = 0;
	}
	/**
	 * Puts every slot back into the idle swing between 43 and 47, stepping upward first.
	 */
	public final void stopGoalAnimation() {
		goalMode = false;
		for (int i = 0; i < 30; i++) {
			// Stopping puts every slot at frame 43 plus a random amount, and sets its step
			// to 1. Offsets, done flags and flagAnimationCounter are left as they are; only
			// startGoalAnimation resets them.
			flagFrameIndices[i] = 43 + MathHelper.randomInt(3);
			frameSteps[i] = 1;
		}
	}
	/**
	 * championsTeamNumber picks the badge built into the champions banner. The banner is cached,
	 * so a second champions team shows the first one's badge until championsTitleImage is cleared.
	 */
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
		// Clearing replayMode lets drawTutorial advance items on its timer and load each item's
		// picture and speech.
		AwesomeSoccerWorld.replayMode = false;
		tutorialPage = 0;
		tutorialItem = 0;
		// Without a previous image, the first item's picture fades in over an empty area.
		currentPageImage = null;
		previousPageImage = null;
		tutorialItemChanged = true;
		// Starts the first item's delay from now. drawTutorial sets it again when it handles
		// tutorialItemChanged.
		itemStartTime = System.currentTimeMillis();
	}
	/**
	 * renderFrame draws black through ALPHA_STEPS[fadeInIndex] and lowers the index by one each
	 * frame, so the scene appears over 100 frames.
	 */
	public final void startFadeIn() {
		fadeInMode = true;
		fadeInIndex = 100;
	}
	/**
	 * Makes renderFrame fade the credits out over the next 100 frames, after which creditsMode
	 * clears.
	 */
	public final void bypassCredits() {
		bypassCreditsMode = true;
		bypassCreditsCounter = 0;
	}
	/**
	 * Shows the message for 50 drawn frames.
	 */
	public final void showConfigMessage(String configMessage) {
		showConfigMessage(configMessage, 50);
	}
	/**
	 * drawScene counts one per frame after the message is drawn, and hides it when the counter
	 * equals maxCounter. A value of 1 shows it for a single frame.
	 */
	public final void showConfigMessage(String configMessage,
			int maxCounter) {
		this.configMessage = configMessage;
		configMessageToDisplay = true;
		configMessageCentred = true;
		configMessageCounter = 0;
		configMessageMaxCounter = maxCounter;
	}
	/**
	 * On screenSizeIndex 2 the banner font is 75 points instead of 100.
	 */
	public final void showGameMessage(String gameText) {
		// At screenSizeIndex 2 the message is drawn at 75 instead of 100.
		showGameMessage(gameText, GameState.screenSizeIndex == 2 ? 75 : 100, 8, 10);
	}
	// The outline and shadow are always drawn at 8 and 10.
	public final void showGameMessage(String gameText, int largeFontSize,
			int outlineSize, int shadowOffset) {
		// The message text, kept for the banner built below.
		gameMessage = gameText;
		gameMessageFontSize = largeFontSize;
		gameMessageOutlineSize = 8;
		gameMessageShadowOffset = 10;
		gameMessageToDisplay = true;
		gameMessageCounter = 0;
		// Only size 175 gets the banner with black and white colours and the extra timing
		// arguments; every other size uses the four-argument banner.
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
	/**
	 * Hides the message at once, whatever the banner's progress.
	 */
	public final void hideGameMessage() {
		gameMessageToDisplay = false;
		gameMessageCounter = 0;
	}
	public final void hidePowerBar() {
		displayPowerBar = false;
	}
	/**
	 * drawScene matches team and playerNumber against the Frame's player data, where playerNumber
	 * is the squad entry, and draws the bar 32 px above that player.
	 */
	public final void showPowerBar(int team, int playerNumber, double percent) {
		displayPowerBar = true;
		powerBarPercent = percent;
		powerBarTeam = team;
		powerBarPlayerNumber = playerNumber;
	}
	public final void hideCrossingPowerBar() {
		displayCrossingPowerBar = false;
	}
	/**
	 * Works like showPowerBar but uses the grey gradient.
	 */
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
	/**
	 * text must not be null while shown, because drawScene walks its length every frame.
	 */
	public final void showSubstitution(String title, String[] text) {
		displaySubstitution = true;
		substitutionTitle = title;
		substitutionText = text;
	}
	/**
	 * Clears the panel, the title stack and both counters, so the next showGoldenBall starts again
	 * at one title.
	 */
	public final void hideGoldenBall() {
		displayGoldenBall = false;
		goldenBallImage = null;
		goldenBallTitleStack = new Stack();
		goldenBallCounter = 0;
		goldenBallMessageCounter = 0;
	}
	/**
	 * Each call pushes another title and raises the count. It also nulls the cached panel and
	 * restarts the frame count, so a second call during display rebuilds the panel with all
	 * stacked titles.
	 */
	public final void showGoldenBall(String title, String[] text) {
		displayGoldenBall = true;
		goldenBallTitle = title;
		goldenBallText = text;
		goldenBallMessageCounter = 0;
		goldenBallImage = null;
		goldenBallTitleStack.push(goldenBallTitle);
		goldenBallCounter++;
	}
	/**
	 * Setting replayBarX back to -150 makes the next replay cut the match sounds again and slide
	 * the bar in from the left.
	 */
	public final void hideReplayBar() {
		displayReplayBar = false;
		replayBarX = -150;
		// replayMusic is checked for null, but backgroundLayer is not, so it must be set whenever
		// soundEffectsLoaded is true.
		if (AwesomeSoccerWorld.soundEffectsLoaded) {
			if (AwesomeSoccerWorld.replayMusic != null) {
				// Mode 0 is passed to replayMusic when the replay bar hides.
				AwesomeSoccerWorld.replayMusic.setMode(0);
			}
			// The background sound is stopped and then looped with -1, so it starts again whatever
			// state the replay left it in.
			AwesomeSoccerWorld.backgroundLayer.stop();
			AwesomeSoccerWorld.backgroundLayer.loop(-1);
		}
	}
	/**
	 * The flags and percent are read by drawScene on the next replay frame.
	 */
	public final void showReplayBar(boolean pauseMode, boolean fastForwardMode,
			boolean rewindMode, double percent) {
		displayReplayBar = true;
		replayBarPauseMode = pauseMode;
		replayBarFastForwardMode = fastForwardMode;
		replayBarRewindMode = rewindMode;
		replayBarPercent = percent;
	}

    /**
     * The empty penalty slot, drawn at 20% alpha in the shootout panel.
     */
    private static BufferedImage penaltySlotImage;
    /**
     * Drawn over a slot whose penalty result is 'O'.
     */
    private static BufferedImage penaltyScoredImage;
    /**
     * Drawn over a slot whose result is any character other than 'O'.
     */
    private static BufferedImage penaltyMissedImage;
    /**
     * One rating star. createCrowdStrip lays five of them in a row.
     */
    private static BufferedImage starImage;
    /**
     * A 500 by 75 pill-shaped gradient at half alpha, the backing of the offside, replay and
     * highlight labels.
     */
    private static BufferedImage overlayBackgroundImage;
    /**
     * The word "replay", turned 270 degrees to read upward beside the replay bar.
     */
    private static BufferedImage replayLabelImage;

    /**
     * Loads the images and layout for a match. Everything inside the staticAssetsLoaded guards is
     * shared by all instances and is built only on the first call that completes. Kit sprites, the
     * pitch, team badges, kit colour markers, grid cells and flagFrameIndices are rebuilt on every call,
     * because they depend on the current match. loadProgress steps through 0, 82, 85, 95, 97 and
     * 100.
     */
    public final void loadAssets() throws PitchInitialisationException {
        // The outer try sends every Throwable through rethrowUnchecked, so failures after the
        // inner block reach the caller unwrapped.
        try {
            // Progress restarts at 0 on every load. loadKitSprites then raises it to at most 75
            // from its own count.
            loadProgress = 0;
            try {

                // Each block guarded by this flag loads images that stay valid for every match and
                // are built only while no load has finished.
                if (!staticAssetsLoaded) {
                    // first half fades in, second half fades out
                    for(int index = 0; index < fadeComposites.length / 2; ++index) {
                        // The fade-in half: index i gets alpha i / 60, so index 0 is invisible and
                        // index 59 is 59/60.
                        fadeComposites[index] = AlphaComposite.getInstance(3, (float)index / (float)(fadeComposites.length / 2));
                    }

                    for(int index = fadeComposites.length / 2; index < fadeComposites.length; ++index) {
                        // The fade-out half: index 60 gives 60/60 = 1.0 and index 119 gives 1/60.
                        float alpha = (float)(fadeComposites.length - index) / (float)(fadeComposites.length / 2);
                        fadeComposites[index] = AlphaComposite.getInstance(3, alpha);
                    }

                    grassImage = ImageUtils.loadResource("Images/Pitch/grass.png");
                    shadowImage = ImageUtils.loadResource("Images/Pitch/net.png");
                    darkNetImage = ImageUtils.loadResource("Images/Pitch/net_dark.png");
                    // Loaded, then given its slant. The result stays in this instance field for
                    // drawPlayers.
                    supportingPostsImage = ImageUtils.loadResource("Images/Pitch/supporting_post3.png");
                    supportingPostsImage = ImageEffects.createDoubleSlantedImage(supportingPostsImage);
                    cameraImage = ImageUtils.loadResource("Images/Pitch/camera.png");
                    // The zoom camera comes from the same file and is then mirrored to face the
                    // other way.
                    cameraZoomImage = ImageUtils.loadResource("Images/Pitch/camera.png");
                    cameraZoomImage = ImageUtils.flipHorizontal(cameraZoomImage);
                    // Both cameras get a shadow 2 times as wide and 1.25 times as tall as the
                    // image. buildPitch later flips cameraImage and shadows both again while
                    // generating a new pitch.
                    cameraImage = ImageEffects.createShadowImage(cameraImage, (int)((double)cameraImage.getWidth() * 2.0D), (int)((double)cameraImage.getHeight() * 1.25D), 73, 15);
                    cameraZoomImage = ImageEffects.createShadowImage(cameraZoomImage, (int)((double)cameraZoomImage.getWidth() * 2.0D), (int)((double)cameraZoomImage.getHeight() * 1.25D), 73, 15);
                    // Timer for the stadium block. It is stopped and logged at "loadStadium()
                    // took".
                    TimerStack.startTimer();
                    // Counts every column-and-row pair, mirrored pairs included. It picks the
                    // sheet cell, 10 cells per sheet row.
                    int spectatorSpriteRowCount = 0;
                    int spriteSheetRow = 0;
                    // Cells are 120 by 126 times zoomLevel; a zoomLevel of 0.8 gives 96 by 101
                    // after rint.
                    int frameWidth = (int)Math.rint(120.0D * GameState.zoomLevel);
                    int frameHeight = (int)Math.rint(126.0D * GameState.zoomLevel);
                    BufferedImage spectatorSpriteSheet = ImageUtils.loadResourceUnconverted("Images/Pitch/stewards_new.png", false);
                    // On screenSizeIndex 2 the sheet is shrunk to 80% before cutting, while the
                    // cell size comes from zoomLevel.
                    if(GameState.screenSizeIndex == 2) {
                        TimerStack.startTimer();
                        spectatorSpriteSheet = ImageUtils.resizeProgressive(spectatorSpriteSheet, (int)Math.rint((double)spectatorSpriteSheet.getWidth() * 0.8D), (int)Math.rint((double)spectatorSpriteSheet.getHeight() * 0.8D), 3);
                        logger.debug("Stewards Low-Res Resize: " + TimerStack.stopTimer() + "ms");
                    }

                    // columns 5 to 7 mirror columns 3 to 1
                    for(int spectatorCol = 0; spectatorCol < 8; ++spectatorCol) {
                        for(int spectatorRow = 0; spectatorRow < 23; ++spectatorRow) {
                            // Columns 5 to 7 copy columns 3, 2 and 1 of the same row. Those were
                            // filled earlier because the outer loop runs in column order.
                            if(spectatorCol == 5) {
                                cornerSpectatorFrames[spectatorCol][spectatorRow] = ImageUtils.flipHorizontal(cornerSpectatorFrames[3][spectatorRow]);
                            } else if(spectatorCol == 6) {
                                cornerSpectatorFrames[spectatorCol][spectatorRow] = ImageUtils.flipHorizontal(cornerSpectatorFrames[2][spectatorRow]);
                            } else if(spectatorCol == 7) {
                                cornerSpectatorFrames[spectatorCol][spectatorRow] = ImageUtils.flipHorizontal(cornerSpectatorFrames[1][spectatorRow]);
                            } else {
                                cornerSpectatorFrames[spectatorCol][spectatorRow] = ImageUtils.createCompatibleImage(frameWidth, frameHeight, Transparency.TRANSLUCENT);
                                Graphics2D graphics = cornerSpectatorFrames[spectatorCol][spectatorRow].createGraphics();
                                // Cell x is the count modulo 10 times the cell width. For count 23
                                // the cell is column 3 of sheet row 2.
                                int frameOffsetX = spectatorSpriteRowCount % 10 * frameWidth;
                                int frameOffsetY = spriteSheetRow * frameHeight;
                                graphics.drawImage(spectatorSpriteSheet, 0, 0, frameWidth, frameHeight, frameOffsetX, frameOffsetY, frameOffsetX + frameWidth, frameOffsetY + frameHeight, null);
                            }

                            // The count also grows for mirrored columns, so columns 0 to 4 read
                            // cells 0 to 114 and cells 115 to 183 are skipped.
                            ++spectatorSpriteRowCount;
                            if(spectatorSpriteRowCount % 10 == 0) {
                                ++spriteSheetRow;
                            }
                        }
                    }

                    // The slant is applied after mirroring, so mirrored columns are slanted the
                    // same way as the originals rather than mirrored.
                    for(int col = 0; col < 8; ++col) {
                        for(int row = 0; row < 23; ++row) {
                            cornerSpectatorFrames[col][row] = ImageEffects.createOffsetSlantedImage(cornerSpectatorFrames[col][row]);
                        }
                    }

                    // The sheet is flushed and a collection requested before the silhouettes are
                    // loaded.
                    spectatorSpriteSheet.flush();
                    System.gc();

                    // Loads all 60 silhouettes; drawWavingFlags uses the first as the size of
                    // every flag.
                    for(int index = 0; index < faceSprites.length; ++index) {
                        faceSprites[index] = ImageUtils.loadResource("Images/Pitch/Silhouette/silhouette-" + silhouetteNumberFormat.format(index + 1) + ".png");
                    }

                    crowdBackgroundImage = ImageUtils.loadResource("Images/Pitch/stairs.png");
                    crowdRowImage = ImageUtils.loadResource("Images/Pitch/seats.png");
                    // Both stand images are scaled by zoomLevel once here; drawCrowdStrip places
                    // the rows with the same zoom factors.
                    crowdBackgroundImage = ImageUtils.scaleByFactor(crowdBackgroundImage, GameState.zoomLevel);
                    crowdRowImage = ImageUtils.scaleByFactor(crowdRowImage, GameState.zoomLevel);
                    logger.info("loadStadium() took: " + TimerStack.stopTimer() + "ms");
                    // The marker images are drawn at 35% alpha into fresh images, so drawPlayers
                    // can draw them without setting a composite.
                    BufferedImage highlightedV4 = ImageUtils.loadResource("Images/Player/player_highlighted_v4.png");
                    BufferedImage highlightedV5 = ImageUtils.loadResource("Images/Player/player_highlighted_v5.png");
                    highlightedPlayerImages[0] = ImageUtils.createCompatibleImage(highlightedV4.getWidth(), highlightedV4.getHeight(), highlightedV4.getTransparency());
                    highlightedPlayerImages[1] = ImageUtils.createCompatibleImage(highlightedV5.getWidth(), highlightedV5.getHeight(), highlightedV5.getTransparency());
                    Graphics2D highlightGraphics;
                    (highlightGraphics = (Graphics2D)highlightedPlayerImages[0].getGraphics()).setComposite(ImageUtils.ALPHA_035);
                    highlightGraphics.drawImage(highlightedV4, 0, 0, null);
                    (highlightGraphics = (Graphics2D)highlightedPlayerImages[1].getGraphics()).setComposite(ImageUtils.ALPHA_035);
                    highlightGraphics.drawImage(highlightedV5, 0, 0, null);
                    BufferedImage highlightedV4Off = ImageUtils.loadResource("Images/Player/player_highlighted_v4_off.png");
                    BufferedImage highlightedV5Off = ImageUtils.loadResource("Images/Player/player_highlighted_v5_off.png");
                    fanFrames[0] = ImageUtils.createCompatibleImage(highlightedV4Off.getWidth(), highlightedV4Off.getHeight(), highlightedV4Off.getTransparency());
                    fanFrames[1] = ImageUtils.createCompatibleImage(highlightedV5Off.getWidth(), highlightedV5Off.getHeight(), highlightedV5Off.getTransparency());
                    (highlightGraphics = (Graphics2D)fanFrames[0].getGraphics()).setComposite(ImageUtils.ALPHA_035);
                    highlightGraphics.drawImage(highlightedV4Off, 0, 0, null);
                    (highlightGraphics = (Graphics2D)fanFrames[1].getGraphics()).setComposite(ImageUtils.ALPHA_035);
                    highlightGraphics.drawImage(highlightedV5Off, 0, 0, null);
                }

                logger.info("Memory Usage (before load players)");
                AwesomeSoccerWorld.logMemoryUsage();
                TimerStack.startTimer();
                // Runs on every load, outside the first-load guard, because kit sprites depend on
                // the teams and kits of this match.
                loadKitSprites();
                logger.info("loadPlayersAndFans() took: " + TimerStack.stopTimer() + "ms");
                logger.info("Memory Usage (after load players and fans)");
                AwesomeSoccerWorld.logMemoryUsage();

                // Ball frames depend only on zoomLevel, so they are built once.
                if (!staticAssetsLoaded) {
                    ballCamRightImages = new BufferedImage[25];
                    ballCamUpImages = new BufferedImage[25];
                    ballCamUpDiagImages = new BufferedImage[25];
                    ballCamUpDiagAltImages = new BufferedImage[25];

                    for(int frame = 0; frame < 25; ++frame) {
                        // Right-moving frames are loaded and then mirrored. The file path is built
                        // from "Images/Ball/", a "1" folder and the four-digit frame number.
                        ballCamRightImages[frame] = ImageUtils.flipHorizontal(ImageUtils.loadResource(new StringBuilder().append("Images/Ball/").append("1")
                                .append("/cam_right/cam_right_").append(fourDigitFormat.format(frame)).append(".png").toString()));
                        ballCamUpImages[frame] = ImageUtils.loadResource(new StringBuilder().append("Images/Ball/").append("1").append("/cam_up/cam_up_")
                                .append(fourDigitFormat.format(frame)).append(".png").toString());
                        ballCamUpDiagImages[frame] = ImageUtils.loadResource(new StringBuilder().append("Images/Ball/").append("1").append("/cam_up_diag/cam_up_diag_")
                                .append(fourDigitFormat.format(frame)).append(".png").toString());
                        ballCamUpDiagAltImages[frame] = ImageUtils.flipHorizontal(ballCamUpDiagImages[frame]);
                        // Ball images are shrunk only when zoomLevel is below 1; at 1 or above
                        // they keep their file size.
                        if(GameState.zoomLevel < 1.0D) {
                            ballCamRightImages[frame] = ImageUtils.scaleByFactor(ballCamRightImages[frame], GameState.zoomLevel);
                            ballCamUpImages[frame] = ImageUtils.scaleByFactor(ballCamUpImages[frame], GameState.zoomLevel);
                            ballCamUpDiagImages[frame] = ImageUtils.scaleByFactor(ballCamUpDiagImages[frame], GameState.zoomLevel);
                            ballCamUpDiagAltImages[frame] = ImageUtils.scaleByFactor(ballCamUpDiagAltImages[frame], GameState.zoomLevel);
                        }
                    }
                }

                // 82 marks the kit sprites and ball frames as done.
                loadProgress = 82;

                if (!staticAssetsLoaded) {
                    ballShadowImage = ImageUtils.loadResource("Images/Ball/ball_shadow_v2.png");
                    if(GameState.zoomLevel < 1.0D) {
                        ballShadowImage = ImageUtils.scaleByFactor(ballShadowImage, GameState.zoomLevel);
                    }

                    for(int frame = 0; frame < 25; ++frame) {
                        // Only the even-numbered flag files, 0000 to 0048, are loaded into the 25
                        // slots.
                        cornerFlagFrames[frame] = ImageUtils.loadResource("Images/Pitch/CornerFlag/flag_" + fourDigitFormat.format(frame << 1) + ".png");
                    }

                    penaltySlotImage = ImageUtils.loadResource("Images/PenaltyShootOut/penalty_ball_small.png");
                    penaltyScoredImage = ImageUtils.loadResource("Images/PenaltyShootOut/penalty_scored_small.png");
                    penaltyMissedImage = ImageUtils.loadResource("Images/PenaltyShootOut/penalty_missed_small.png");
                    highlightImage = ImageUtils.loadResource("Images/Textures/marble.jpg");
                    goldTextureImage = ImageUtils.loadResource("Images/Textures/gold3.jpg");
                    yellowCardImage = ImageUtils.loadResource("Images/Buttons/yellowcard3.png");
                    redCardImage = ImageUtils.loadResource("Images/Buttons/redcard3.png");
                    emblemSourceImage = ImageUtils.loadResource("Images/Buttons/emblem_1.png");
                    // The emblem is resized to 75 by 75; emblemSourceImage keeps the full-size
                    // copy.
                    emblemImage = ImageUtils.resizeProgressive(emblemSourceImage, 75, 75, 3);
                    goldenBallBackground = ImageUtils.loadResource("Images/Buttons/golden_ball_icon.png");
                    playImage = ImageUtils.loadResource("Images/Buttons/play_on.png");
                    pauseImage = ImageUtils.loadResource("Images/Buttons/pause_on.png");
                    fastForwardImage = ImageUtils.loadResource("Images/Buttons/fast_forward_off.png");
                    rewindImage = ImageUtils.loadResource("Images/Buttons/rewind_off.png");
                    fastForwardActiveImage = ImageUtils.loadResource("Images/Buttons/fast_forward_on.png");
                    rewindActiveImage = ImageUtils.loadResource("Images/Buttons/rewind_on.png");
                    starImage = ImageUtils.loadResource("Images/Buttons/star2.png");
                    championsSubtitleImage = ImageUtils.loadResource("Images/Buttons/default_trophy.png");
                    // The trophy is given the slant that the other pitch items carry.
                    championsSubtitleImage = ImageEffects.createSlantedImage(championsSubtitleImage);
                }

                // 85 marks the end of the image loading that sits inside the wrapping try.
                loadProgress = 85;
            } catch (Exception ex) {
                // Any failure above is printed, then wrapped with its own message as
                // PitchInitialisationException.
                ex.printStackTrace();
                throw new PitchInitialisationException(ex.getMessage(), ex);
            }

            logger.info("Memory Usage (before create pitch)");
            AwesomeSoccerWorld.logMemoryUsage();
            // At zoomLevel 0.8 this builds a 2400 by 3200 pitch. buildPitch needs baseSprites
            // loaded, because crossbarHeight comes from the standing sprite.
            buildPitch((int) (3000 * GameState.zoomLevel), (int) (4000 * GameState.zoomLevel));

            logger.info("Memory Usage (after create pitch)");
            AwesomeSoccerWorld.logMemoryUsage();
            loadProgress = 95;

            // Radar values depend only on the screen size, so they are computed on the first load.
            if (!staticAssetsLoaded) {
                // For a 1024 by 768 screen the radar is rint(193.2) = 193 wide and 256 tall.
                int radarX = (int) Math.rint(GameState.screenWidth / 5.3);
                new StringBuilder().append("RADAR X: ").append(radarX);
                int radarY = GameState.screenHeight / 3;
                GameState.radarX = radarX;
                GameState.radarY = radarY;
                // The radar's pitch starts 5 pixels inside the panel drawn at (cellWidth,
                // cellHeight) and spans the panel less its two 5 pixel margins.
                radarBorderX = GameState.cellWidth + 5;
                radarBorderY = GameState.cellHeight + 5;
                radarBorderWidth = GameState.radarX - 10;
                radarBorderHeight = GameState.radarY - 10;
                badgeDotSize = 6;
                badgeDotRadius = badgeDotSize / 2;
                // The radar panel is drawn with the same 75 by 110 unit grid as the pitch.
                radarImage = PitchDrawer.createPanelImage(radarX, radarY, 75, 110, 5, 5, Color.black, null, false, 1);
            }

            loadProgress = 97;
            // Large and small badges are 125 and 100 pixels at zoom 1.0, and 100 and 80 at zoom
            // 0.8. An international team shows its flag, a club its badge. teams[0] feeds
            // the home images and teams[1] the away images.
            int largeBadgeSize = (int) (125.0D * GameState.zoomLevel);
            int smallBadgeSize = (int) (100.0D * GameState.zoomLevel);
            // Each image is scaled to a square and then given a drop shadow, 3 by 5 for the large
            // badges and 2 by 2 for the small ones, so its final size is slightly larger than
            // requested.
            homeTeamLargeBadgeImage = ImageUtils.scaleToSize(GameState.match.teams[0].isInternationalTeam() ? GameState.match.teams[0].getFlagImage() : GameState.match.teams[0].getBadgeImage(), largeBadgeSize, largeBadgeSize, 3);
            homeTeamLargeBadgeImage = ImageUtils.addDropShadow(homeTeamLargeBadgeImage, 3, 5);
            awayTeamLargeBadgeImage = ImageUtils.scaleToSize(GameState.match.teams[1].isInternationalTeam() ? GameState.match.teams[1].getFlagImage() : GameState.match.teams[1].getBadgeImage(), largeBadgeSize, largeBadgeSize, 3);
            awayTeamLargeBadgeImage = ImageUtils.addDropShadow(awayTeamLargeBadgeImage, 3, 5);
            homeTeamSmallBadgeImage = ImageUtils.scaleToSize(GameState.match.teams[0].isInternationalTeam() ? GameState.match.teams[0].getFlagImage() : GameState.match.teams[0].getBadgeImage(), smallBadgeSize, smallBadgeSize, 3);
            homeTeamSmallBadgeImage = ImageUtils.addDropShadow(homeTeamSmallBadgeImage, 2, 2);
            awayTeamSmallBadgeImage = ImageUtils.scaleToSize(GameState.match.teams[1].isInternationalTeam() ? GameState.match.teams[1].getFlagImage() : GameState.match.teams[1].getBadgeImage(), smallBadgeSize, smallBadgeSize, 3);
            awayTeamSmallBadgeImage = ImageUtils.addDropShadow(awayTeamSmallBadgeImage, 2, 2);
            // The badges sit at the right of the screen. With a 1024 width and an 80 px badge,
            // homeBadgeX is 1024 - 240 - 40 = 744, and the next line sets awayBadgeX to 744 + 160
            // + 30 = 934.
            awayBadgeX = (homeBadgeX = GameState.screenWidth - 3 * homeTeamSmallBadgeImage.getWidth() - 10 - 15 - 15);
            awayBadgeX += 2 * homeTeamSmallBadgeImage.getWidth() + 30;
            // The centre is homeBadgeX + 1.5 badge widths + 15. In the same example that is 744 +
            // 120 + 15 = 879, half-way between the home badge's right edge at 824 and the away
            // badge at 934.
            badgeCenterRightX = badgeCenterLeftX = homeBadgeX + 3 * homeTeamSmallBadgeImage.getWidth() / 2 + 15;
            // Shirt colour 2 is used for each team's minimap markers.
            homeKitColor = GameState.match.teams[0].getKit(GameState.match.kitChoices[0]).getShirtColour(2);
            awayKitColor = GameState.match.teams[1].getKit(GameState.match.kitChoices[1]).getShirtColour(2);
            // keep the two teams distinguishable when their colours clash
            if (homeKitColor.equals(awayKitColor)) {
                if (GameState.match.teams[1].getKit(GameState.match.kitChoices[1]).getKitType() == 1) {
                    awayKitColor = GameState.match.teams[1].getKit(GameState.match.kitChoices[1]).getShirtColour(3);
                } else {
                    awayKitColor = GameState.match.teams[1].getKit(GameState.match.kitChoices[1]).getShirtColour(0);
                }
            }

            // Markers are rebuilt every load because the colours change with the match.
            homeBadgeDotImage = ImageUtils.createCompatibleImage(badgeDotSize, badgeDotSize, Transparency.TRANSLUCENT);
            homeBadgeSquareImage = ImageUtils.createCompatibleImage(badgeDotSize + 3, badgeDotSize + 3, Transparency.TRANSLUCENT);
            awayBadgeDotImage = ImageUtils.createCompatibleImage(badgeDotSize, badgeDotSize, Transparency.TRANSLUCENT);
            awayBadgeSquareImage = ImageUtils.createCompatibleImage(badgeDotSize + 3, badgeDotSize + 3, Transparency.TRANSLUCENT);
            ballMarkerImage = ImageUtils.createCompatibleImage(4, 4, Transparency.TRANSLUCENT);
            Graphics2D g;
            (g = homeBadgeDotImage.createGraphics()).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setStroke(outlineStroke);
            g.setColor(homeKitColor);
            g.fillOval(0, 0, badgeDotSize, badgeDotSize);
            (g = homeBadgeSquareImage.createGraphics()).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setStroke(outlineStroke);
            g.setColor(homeKitColor);
            // The square is filled 8 by 8 inside a 9 by 9 image; the outline drawn next covers
            // pixels 0 to 8 on both axes.
            g.fillRect(0, 0, badgeDotSize + 2, badgeDotSize + 2);
            g.setColor(Color.black);
            g.drawRect(0, 0, badgeDotSize + 2, badgeDotSize + 2);
            (g = awayBadgeDotImage.createGraphics()).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setStroke(outlineStroke);
            g.setColor(awayKitColor);
            g.fillOval(0, 0, badgeDotSize, badgeDotSize);
            (g = awayBadgeSquareImage.createGraphics()).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setStroke(outlineStroke);
            g.setColor(awayKitColor);
            g.fillRect(0, 0, badgeDotSize + 2, badgeDotSize + 2);
            g.setColor(Color.black);
            g.drawRect(0, 0, badgeDotSize + 2, badgeDotSize + 2);
            (g = ballMarkerImage.createGraphics()).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setStroke(outlineStroke);
            g.setColor(Color.white);
            // The ball marker is a 4 by 4 white dot. drawPlayerMarkers offsets it by 2 to centre
            // it.
            g.fillOval(0, 0, 4, 4);

            if (!staticAssetsLoaded) {
                // The gradient runs from white at the top-left to black at (500, 75). Arc sizes of
                // 74 round both ends of the 75 px tall box fully.
                GradientPaint gradient = new GradientPaint(0.0F, 0.0F, Color.white, 500.0F, 75.0F, Color.black);
                overlayBackgroundImage = ImageUtils.createCompatibleImage(500, 75, Transparency.TRANSLUCENT);
                (g = overlayBackgroundImage.createGraphics()).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g.setColor(Color.white);
                g.setComposite(ImageUtils.ALPHA_05);
                g.setPaint(gradient);
                g.fillRoundRect(0, 0, 500, 75, 74, 74);
                g.dispose();
                replayLabelImage = ImageUtils.createCompatibleImage(50, 50, Transparency.TRANSLUCENT);
                // The label is rendered as text, then turned 270 degrees so it reads upward.
                replayLabelImage = TextRenderer2.createTextImage((Graphics2D) replayLabelImage.getGraphics(), "replay", FontLibrary.deriveStyledFont(FontLibrary.smallFont, 15, 0), true, Color.black, Color.white, Color.black, null, null, 2, 2);
                replayLabelImage = ImageUtils.rotateImageExpanded(replayLabelImage, 270.0D);
                highlightLabelImage = ImageUtils.createCompatibleImage(50, 50, Transparency.TRANSLUCENT);
                highlightLabelImage = TextRenderer2.createTextImage((Graphics2D) highlightLabelImage.getGraphics(), "highlight", FontLibrary.deriveStyledFont(FontLibrary.smallFont, 12, 0), true, Color.black, Color.white, Color.black, null, null, 2, 2);
                highlightLabelImage = ImageUtils.rotateImageExpanded(highlightLabelImage, 270.0D);
            }

            // Progress reaches 100 before the grid cells, flagFrameIndices and layout scaling below are set
            // up. A reader polling loadProgress can therefore see 100 while this method is still
            // running.
            loadProgress = 100;
            int gridRowCount;
            int gridColCount;
            // Every grid cell gets a fresh PlayerAnimator on each load, whatever the previous
            // match left there.
            for(gridRowCount = 0; gridRowCount < GameState.gridRows; ++gridRowCount) {
                for(gridColCount = 0; gridColCount < GameState.gridCols; ++gridColCount) {
                    GameState.gridCells[gridRowCount][gridColCount] = new PlayerAnimator();
                    GameState.gridCells[gridRowCount][gridColCount].setIndex(MathHelper.randomInt(1));
                    // A cell is flagged only when four coinFlip calls in a row all return false.
                    // drawCrowdStrip skips flagged cells, leaving their seats empty.
                    if(!MathHelper.coinFlip() && !MathHelper.coinFlip() && !MathHelper.coinFlip() && !MathHelper.coinFlip()) {
                        GameState.gridCells[gridRowCount][gridColCount].setFlagged(true);
                    } else {
                        GameState.gridCells[gridRowCount][gridColCount].setFlagged(false);
                    }

                    // Every cell in grid row 0 is flagged whatever the rolls gave.
                    if(gridRowCount == 0) {
                        GameState.gridCells[gridRowCount][gridColCount].setFlagged(true);
                    }
                }
            }

            // Only the first 30 entries are set, so both arrays need at least 30 entries. Each
            // frame index is 43 plus randomInt(3).
            for(gridRowCount = 0; gridRowCount < 30; ++gridRowCount) {
                flagFrameIndices[gridRowCount] = 43 + MathHelper.randomInt(3);
                frameSteps[gridRowCount] = 1;
            }

            // scale the layout dimensions once for reduced zoom levels
            if (GameState.zoomLevel < 1.0D && !dimensionsScaled) {
                // Each layout value is multiplied by zoomLevel and truncated once. At 0.8, a value
                // of 32 becomes 25.
                GameState.kickoffTimer = (int) ((double) GameState.kickoffTimer * GameState.zoomLevel);
                GameState.penaltyOffset = (int) ((double) GameState.penaltyOffset * GameState.zoomLevel);
                GameState.slot1Width = (int) ((double) GameState.slot1Width * GameState.zoomLevel);
                GameState.slot1Height = (int) ((double) GameState.slot1Height * GameState.zoomLevel);
                GameState.slot2Width = (int) ((double) GameState.slot2Width * GameState.zoomLevel);
                GameState.slot2Height = (int) ((double) GameState.slot2Height * GameState.zoomLevel);
                GameState.slot3Width = (int) ((double) GameState.slot3Width * GameState.zoomLevel);
                GameState.slot3Height = (int) ((double) GameState.slot3Height * GameState.zoomLevel);
                GameState.slot4Width = (int) ((double) GameState.slot4Width * GameState.zoomLevel);
                GameState.slot4Height = (int) ((double) GameState.slot4Height * GameState.zoomLevel);
                GameState.slot5Width = (int) ((double) GameState.slot5Width * GameState.zoomLevel);
                GameState.slot5Height = (int) ((double) GameState.slot5Height * GameState.zoomLevel);
                GameState.slot6Width = (int) ((double) GameState.slot6Width * GameState.zoomLevel);
                GameState.slot6Height = (int) ((double) GameState.slot6Height * GameState.zoomLevel);
                GameState.slot7Width  = (int) ((double) GameState.slot7Width * GameState.zoomLevel);
                GameState.slot7Height = (int) ((double) GameState.slot7Height * GameState.zoomLevel);
                GameState.slot8Width  = (int) ((double) GameState.slot8Width * GameState.zoomLevel);
                GameState.slot8Height = (int) ((double) GameState.slot8Height * GameState.zoomLevel);
                GameState.slot9Width  = (int) ((double) GameState.slot9Width * GameState.zoomLevel);
                GameState.slot9Height = (int) ((double) GameState.slot9Height * GameState.zoomLevel);
                GameState.slot10Width = (int) ((double) GameState.slot10Width * GameState.zoomLevel);
                GameState.slot10Height= (int) ((double) GameState.slot10Height * GameState.zoomLevel);
                GameState.slot11Width = (int) ((double) GameState.slot11Width * GameState.zoomLevel);
                GameState.slot11Height= (int) ((double) GameState.slot11Height * GameState.zoomLevel);
                GameState.slot12Width = (int) ((double) GameState.slot12Width * GameState.zoomLevel);
                GameState.slot12Height= (int) ((double) GameState.slot12Height * GameState.zoomLevel);
                GameState.playerRadius = (int) ((double) GameState.playerRadius * GameState.zoomLevel);
                GameState.playerDiameter = (int) ((double) GameState.playerDiameter * GameState.zoomLevel);
                GameState.playerHalfRadius = (int) ((double) GameState.playerHalfRadius * GameState.zoomLevel);
                GameState.goalWidth = (int) ((double) GameState.goalWidth * GameState.zoomLevel);
                GameState.goalHeight = (int) ((double) GameState.goalHeight * GameState.zoomLevel);
                GameState.pitchMarginX = (int) ((double) GameState.pitchMarginX * GameState.zoomLevel);
                GameState.pitchMarginY = (int) ((double) GameState.pitchMarginY * GameState.zoomLevel);
                dimensionsScaled = true;
            }

            // Reached only when nothing above threw. Later loads then skip every first-load block.
            staticAssetsLoaded = true;
        } catch (Throwable thrown) {
            // Rethrows the original Throwable, checked exceptions included, without wrapping it
            // again.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The cast to the type parameter is erased at runtime, so the throw passes the original object
     * through unchanged. The method never returns normally; its return type lets callers write
     * "throw".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }


	/**
	 * The away team name from the previous load, or null before the first load.
	 */
	private static String lastAwayTeam;

	/**
	 * The kit choice indexes from the previous load, compared together with the team names.
	 */
	private static int lastHomeKit;
	private static int lastAwayKit;

	/**
	 * Builds or reuses the sprite frames for the current match. A slot is kept when its team and
	 * kit choice match that same slot last time, filled from the other slot when they match that
	 * one, and otherwise cut from the sheets, resized when screenSizeIndex is 2 and recolored to the
	 * kit. Fan sprites follow the home kit, and the goalkeeper and 40-frame sets are built only
	 * once. Reused frames keep the size they were cut at, so they fit only while zoomLevel is the
	 * same as at that earlier load.
	 */
	private static void loadKitSprites() {
		// This method loads all of the player images from the files
		// and breaks them into frame arrays, one per direction and frame,
		// for each of the various animations.
		int currentLoadProgress = 0;

		// Slots whose frames are kept or copied are marked false here, and only slots still true
		// are cut from the sheets below.
		boolean[] needReload = new boolean[] { true, true };

		// Set to 1 once slot 0 has been overwritten from slot 1. The away team then cannot copy
		// back from slot 0, because its old contents are gone.
		int homeTeamSwapped = 0;

		logger.debug("Last Home Team: " + lastHomeTeam + " (Kit Choice #" + lastHomeKit + ") Last Away Team: " + lastAwayTeam + " (Kit Choice #" + lastAwayKit + ")");

		final Kit homeKit, awayKit;
		// True when the home team and kit match either slot of the last load. The inner test then
		// picks keep or copy.
		if (GameState.match.teams[0].getTeamName().equals(lastHomeTeam) && GameState.match.kitChoices[0] == lastHomeKit || GameState.match.teams[0].getTeamName().equals(lastAwayTeam) && GameState.match.kitChoices[0] == lastAwayKit)
			if (GameState.match.teams[0].getTeamName().equals(lastHomeTeam) && GameState.match.kitChoices[0] == lastHomeKit) {
				logger.debug("Home Team: " + GameState.match.teams[0].getTeamName() + " was used in previous game (as Home team) - Do not need to swap");
				needReload[0] = false;
			} else {
				logger.debug("Home Team: " + GameState.match.teams[0].getTeamName() + " was used in previous game (as Away team) - Swapping");
				// The home team was the away team last time, so its frames are in slot 1. copyRows
				// gets slot 1 and then slot 0 for every animation set.
				ArrayUtilities.copyRows(baseSprites[1], baseSprites[0]);
				ArrayUtilities.copyRows(carrySprites[1], carrySprites[0]);
				ArrayUtilities.copyRows(headerSprites[1], headerSprites[0]);
				ArrayUtilities.copyRows(divingFrames[1], divingFrames[0]);
				ArrayUtilities.copyRows(diveSprites[1], diveSprites[0]);
				ArrayUtilities.copyRows(celebrationSprites[1], celebrationSprites[0]);
				ArrayUtilities.copyRows(celebrationFrames[1], celebrationFrames[0]);
				ArrayUtilities.copyRows(kneeSlideFrames[1], kneeSlideFrames[0]);
				ArrayUtilities.copyRows(somersaultFrames[1], somersaultFrames[0]);
				ArrayUtilities.copyRows(fallSprites[1], fallSprites[0]);
				ArrayUtilities.copyRows(stumbleFrames[1], stumbleFrames[0]);
				ArrayUtilities.copyRows(defeatedFrames[1], defeatedFrames[0]);
				ArrayUtilities.copyRows(victoryFrames[1], victoryFrames[0]);
				needReload[0] = false;
				homeTeamSwapped = 1;
			}
		// The same test for the away team against both slots of the last load.
		if (GameState.match.teams[1].getTeamName().equals(lastHomeTeam) && GameState.match.kitChoices[1] == lastHomeKit || GameState.match.teams[1].getTeamName().equals(lastAwayTeam) && GameState.match.kitChoices[1] == lastAwayKit)
			if (GameState.match.teams[1].getTeamName().equals(lastAwayTeam) && GameState.match.kitChoices[1] == lastAwayKit) {
				logger.debug("Away Team: " + GameState.match.teams[1].getTeamName() + " was used in previous game (as Away team) - Do not need to swap");
				needReload[1] = false;
			} else {
				logger.debug("Away Team: " + GameState.match.teams[1].getTeamName() + " was used in previous game (as Home team) - Swapping");
				// Copying is skipped after a home swap; needReload[1] stays true and the away
				// frames are cut again below.
				if (homeTeamSwapped == 0) {
					ArrayUtilities.copyRows(baseSprites[0], baseSprites[1]);
					ArrayUtilities.copyRows(carrySprites[0], carrySprites[1]);
					ArrayUtilities.copyRows(headerSprites[0], headerSprites[1]);
					ArrayUtilities.copyRows(divingFrames[0], divingFrames[1]);
					ArrayUtilities.copyRows(diveSprites[0], diveSprites[1]);
					ArrayUtilities.copyRows(celebrationSprites[0], celebrationSprites[1]);
					ArrayUtilities.copyRows(celebrationFrames[0], celebrationFrames[1]);
					ArrayUtilities.copyRows(kneeSlideFrames[0], kneeSlideFrames[1]);
					ArrayUtilities.copyRows(somersaultFrames[0], somersaultFrames[1]);
					ArrayUtilities.copyRows(fallSprites[0], fallSprites[1]);
					ArrayUtilities.copyRows(stumbleFrames[0], stumbleFrames[1]);
					ArrayUtilities.copyRows(defeatedFrames[0], defeatedFrames[1]);
					ArrayUtilities.copyRows(victoryFrames[0], victoryFrames[1]);
					needReload[1] = false;
				} else
					logger.debug("...but can't swap, we've already swapped over the Home Team!");
			}
		// Both entries are true, so every reloaded sheet is recoloured to its kit.
		boolean[] needRecolor = { true, true };

		homeKit = GameState.match.teams[0].getKit(GameState.match.kitChoices[0]);
		awayKit = GameState.match.teams[1].getKit(GameState.match.kitChoices[1]);

		String[] kitStyleNames = new String[2];
		// Kit type 0 loads sheets from the Plain folder and any other type from Striped.
		kitStyleNames[0] = homeKit.getKitType() == 0 ? "Plain" : "Striped";
		kitStyleNames[1] = awayKit.getKitType() == 0 ? "Plain" : "Striped";
		// One colour table per kit slot, passed as the target colours of every recolour call
		// below.
		final Color[][] kitColors = { KitColorizer.buildKitColors(homeKit), KitColorizer.buildKitColors(awayKit) };

		for (int kitIndex = 0; kitIndex < 2; kitIndex++)
			if (needReload[kitIndex]) {
				String stylePrefix = kitStyleNames[kitIndex];
				// Standing and running cells are 64 by 96 times zoomLevel; the other actions use
				// 120 by 126.
				int standingFrameWidth = (int) Math.rint(64.0 * GameState.zoomLevel);
				int standingFrameHeight = (int) Math.rint(96.0 * GameState.zoomLevel);
				int standingFrameX = 0;
				int standingFrameY = 0;
				BufferedImage standingSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/standing_new.png", false);
				if (GameState.screenSizeIndex == 2) {
					TimerStack.startTimer();
					standingSheet = ImageUtils.resizeProgressive(standingSheet, (int) Math.rint(standingSheet.getWidth() * 0.8D), (int) Math.rint(standingSheet.getHeight() * 0.8D), 3);
					logger.debug("Standing Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				// Plain sheets are recoloured from KitColorizer.homeKitColors and striped sheets
				// from awayKitColors, whichever slot is being built. The target is always this
				// slot's kit colours.
				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						standingSheet = KitColorizer.recolorImage(standingSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						standingSheet = KitColorizer.recolorImage(standingSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int standDir = 0; standDir < 8; standDir++)
					for (int standFrame = 0; standFrame <= 0; standFrame++) {
						if (standDir == 5) {
							baseSprites[kitIndex][standDir][standFrame] = ImageUtils.flipHorizontal(baseSprites[kitIndex][3][standFrame]);
						} else if (standDir == 6) {
							baseSprites[kitIndex][standDir][standFrame] = ImageUtils.flipHorizontal(baseSprites[kitIndex][2][standFrame]);
						} else if (standDir == 7) {
							baseSprites[kitIndex][standDir][standFrame] = ImageUtils.flipHorizontal(baseSprites[kitIndex][1][standFrame]);
						} else {
							baseSprites[kitIndex][standDir][standFrame] = ImageUtils.createCompatibleImage(standingFrameWidth, standingFrameHeight, Transparency.TRANSLUCENT);
							Graphics2D standingGraphics = baseSprites[kitIndex][standDir][standFrame].createGraphics();
							// The running index picks the cell: x is the index modulo 10, and the
							// sheet row advances after every 10th cell, mirrored directions
							// included.
							int dx = standingFrameX % 10 * standingFrameWidth;
							int dy = standingFrameY * standingFrameHeight;
							standingGraphics.drawImage(standingSheet, 0, 0, standingFrameWidth, standingFrameHeight, dx, dy, dx + standingFrameWidth, dy + standingFrameHeight, null);
						}
						standingFrameX++;
						if (standingFrameX % 10 == 0)
							standingFrameY++;
						currentLoadProgress++;
						// Progress is the running count over 6482, scaled to 75. After 1000 cuts
						// it reads 11.
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				// Standing, running and fouled frames get createSlantedImage; the other action
				// frames get createOffsetSlantedImage.
				for (int standDir = 0; standDir < 8; standDir++)
					for (int standFrame = 0; standFrame <= 0; standFrame++)
						baseSprites[kitIndex][standDir][standFrame] = ImageEffects.createSlantedImage(baseSprites[kitIndex][standDir][standFrame]);
				// The standing sheet is not flushed before this collection request.
				System.gc();
				logger.info("Memory Usage (before players running)");
				AwesomeSoccerWorld.logMemoryUsage();
				int runningFrameWidth = (int) Math.rint(64.0 * GameState.zoomLevel);
				int runningFrameHeight = (int) Math.rint(96.0 * GameState.zoomLevel);
				int runningFrameX = 0;
				int runningFrameY = 0;
				// Running sheet: 25 frames per direction into carrySprites.
				BufferedImage runningSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/running_new.png", false);
				if (GameState.screenSizeIndex == 2) {
					TimerStack.startTimer();
					runningSheet = ImageUtils.resizeProgressive(runningSheet, (int) Math.rint(runningSheet.getWidth() * 0.8D), (int) Math.rint(runningSheet.getHeight() * 0.8D), 3);
					logger.debug("Running Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						runningSheet = KitColorizer.recolorImage(runningSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						runningSheet = KitColorizer.recolorImage(runningSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int runDir = 0; runDir < 8; runDir++)
					for (int runFrame = 0; runFrame < 25; runFrame++) {
						if (runDir == 5) {
							carrySprites[kitIndex][runDir][runFrame] = ImageUtils.flipHorizontal(carrySprites[kitIndex][3][runFrame]);
						} else if (runDir == 6) {
							carrySprites[kitIndex][runDir][runFrame] = ImageUtils.flipHorizontal(carrySprites[kitIndex][2][runFrame]);
						} else if (runDir == 7) {
							carrySprites[kitIndex][runDir][runFrame] = ImageUtils.flipHorizontal(carrySprites[kitIndex][1][runFrame]);
						} else {
							carrySprites[kitIndex][runDir][runFrame] = ImageUtils.createCompatibleImage(runningFrameWidth, runningFrameHeight, Transparency.TRANSLUCENT);
							Graphics2D runningGraphics = carrySprites[kitIndex][runDir][runFrame].createGraphics();
							int dx = runningFrameX % 10 * runningFrameWidth;
							int dy = runningFrameY * runningFrameHeight;
							runningGraphics.drawImage(runningSheet, 0, 0, runningFrameWidth, runningFrameHeight, dx, dy, dx + runningFrameWidth, dy + runningFrameHeight, null);
						}
						runningFrameX++;
						if (runningFrameX % 10 == 0)
							runningFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int runDir = 0; runDir < 8; runDir++)
					for (int runFrame = 0; runFrame < 25; runFrame++)
						carrySprites[kitIndex][runDir][runFrame] = ImageEffects.createSlantedImage(carrySprites[kitIndex][runDir][runFrame]);
				runningSheet.flush();
				System.gc();
				logger.info("Memory Usage (after players running)");
				AwesomeSoccerWorld.logMemoryUsage();
				int slidingFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int slidingFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int slidingFrameX = 0;
				int slidingFrameY = 0;
				// Sliding sheet: 49 frames per direction into headerSprites.
				BufferedImage slidingSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/sliding_new.png", false);
				if (GameState.screenSizeIndex == 2) {
					TimerStack.startTimer();
					slidingSheet = ImageUtils.resizeProgressive(slidingSheet, (int) Math.rint(slidingSheet.getWidth() * 0.8D), (int) Math.rint(slidingSheet.getHeight() * 0.8D), 3);
					logger.debug("Sliding Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						slidingSheet = KitColorizer.recolorImage(slidingSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						slidingSheet = KitColorizer.recolorImage(slidingSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int slideDir = 0; slideDir < 8; slideDir++)
					for (int slideFrame = 0; slideFrame < 49; slideFrame++) {
						if (slideDir == 5) {
							headerSprites[kitIndex][slideDir][slideFrame] = ImageUtils.flipHorizontal(headerSprites[kitIndex][3][slideFrame]);
						} else if (slideDir == 6) {
							headerSprites[kitIndex][slideDir][slideFrame] = ImageUtils.flipHorizontal(headerSprites[kitIndex][2][slideFrame]);
						} else if (slideDir == 7) {
							headerSprites[kitIndex][slideDir][slideFrame] = ImageUtils.flipHorizontal(headerSprites[kitIndex][1][slideFrame]);
						} else {
							headerSprites[kitIndex][slideDir][slideFrame] = ImageUtils.createCompatibleImage(slidingFrameWidth, slidingFrameHeight, Transparency.TRANSLUCENT);
							Graphics2D slidingGraphics = headerSprites[kitIndex][slideDir][slideFrame].createGraphics();
							int dx = slidingFrameX % 10 * slidingFrameWidth;
							int dy = slidingFrameY * slidingFrameHeight;
							slidingGraphics.drawImage(slidingSheet, 0, 0, slidingFrameWidth, slidingFrameHeight, dx, dy, dx + slidingFrameWidth, dy + slidingFrameHeight, null);
						}
						slidingFrameX++;
						if (slidingFrameX % 10 == 0)
							slidingFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int slideDir = 0; slideDir < 8; slideDir++)
					for (int slideFrame = 0; slideFrame < 49; slideFrame++)
						headerSprites[kitIndex][slideDir][slideFrame] = ImageEffects.createOffsetSlantedImage(headerSprites[kitIndex][slideDir][slideFrame]);
				slidingSheet.flush();
				System.gc();
				int fallingFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int fallingFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int fallingFrameX = 0;
				int fallingFrameY = 0;
				// Falling sheet: 44 frames per direction into celebrationSprites, drawn for fouled
				// players.
				BufferedImage fallingSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/falling_new.png", false);
				if (GameState.screenSizeIndex == 2) {
					TimerStack.startTimer();
					fallingSheet = ImageUtils.resizeProgressive(fallingSheet, (int) Math.rint(fallingSheet.getWidth() * 0.8D), (int) Math.rint(fallingSheet.getHeight() * 0.8D), 3);
					logger.debug("Falling/Fouled Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						fallingSheet = KitColorizer.recolorImage(fallingSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						fallingSheet = KitColorizer.recolorImage(fallingSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int fallDir = 0; fallDir < 8; fallDir++)
					for (int fallFrame = 0; fallFrame < 44; fallFrame++) {
						if (fallDir == 5) {
							celebrationSprites[kitIndex][fallDir][fallFrame] = ImageUtils.flipHorizontal(celebrationSprites[kitIndex][3][fallFrame]);
						} else if (fallDir == 6) {
							celebrationSprites[kitIndex][fallDir][fallFrame] = ImageUtils.flipHorizontal(celebrationSprites[kitIndex][2][fallFrame]);
						} else if (fallDir == 7) {
							celebrationSprites[kitIndex][fallDir][fallFrame] = ImageUtils.flipHorizontal(celebrationSprites[kitIndex][1][fallFrame]);
						} else {
							celebrationSprites[kitIndex][fallDir][fallFrame] = ImageUtils.createCompatibleImage(fallingFrameWidth, fallingFrameHeight, Transparency.TRANSLUCENT);
							Graphics2D fallingGraphics = celebrationSprites[kitIndex][fallDir][fallFrame].createGraphics();
							int dx = fallingFrameX % 10 * fallingFrameWidth;
							int dy = fallingFrameY * fallingFrameHeight;
							fallingGraphics.drawImage(fallingSheet, 0, 0, fallingFrameWidth, fallingFrameHeight, dx, dy, dx + fallingFrameWidth, dy + fallingFrameHeight, null);
						}
						fallingFrameX++;
						if (fallingFrameX % 10 == 0)
							fallingFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int fallDir = 0; fallDir < 8; fallDir++)
					for (int fallFrame = 0; fallFrame < 44; fallFrame++)
						celebrationSprites[kitIndex][fallDir][fallFrame] = ImageEffects.createSlantedImage(celebrationSprites[kitIndex][fallDir][fallFrame]);
				fallingSheet.flush();
				System.gc();
				int divingFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int divingFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int divingFrameX = 0;
				int divingFrameY = 0;
				// Diving sheet: 47 frames per direction into divingFrames.
				BufferedImage divingSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/diving_new.png", false);
				if (GameState.screenSizeIndex == 2) {
					TimerStack.startTimer();
					divingSheet = ImageUtils.resizeProgressive(divingSheet, (int) Math.rint(divingSheet.getWidth() * 0.8D), (int) Math.rint(divingSheet.getHeight() * 0.8D), 3);
					logger.debug("Diving Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						divingSheet = KitColorizer.recolorImage(divingSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						divingSheet = KitColorizer.recolorImage(divingSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int divingDir = 0; divingDir < 8; divingDir++)
					for (int divingFrame = 0; divingFrame < 47; divingFrame++) {
						if (divingDir == 5) {
							divingFrames[kitIndex][divingDir][divingFrame] = ImageUtils.flipHorizontal(divingFrames[kitIndex][3][divingFrame]);
						} else if (divingDir == 6) {
							divingFrames[kitIndex][divingDir][divingFrame] = ImageUtils.flipHorizontal(divingFrames[kitIndex][2][divingFrame]);
						} else if (divingDir == 7) {
							divingFrames[kitIndex][divingDir][divingFrame] = ImageUtils.flipHorizontal(divingFrames[kitIndex][1][divingFrame]);
						} else {
							divingFrames[kitIndex][divingDir][divingFrame] = ImageUtils.createCompatibleImage(divingFrameWidth, divingFrameHeight, Transparency.TRANSLUCENT);
							Graphics2D divingGraphics = divingFrames[kitIndex][divingDir][divingFrame].createGraphics();
							int dx = divingFrameX % 10 * divingFrameWidth;
							int dy = divingFrameY * divingFrameHeight;
							divingGraphics.drawImage(divingSheet, 0, 0, divingFrameWidth, divingFrameHeight, dx, dy, dx + divingFrameWidth, dy + divingFrameHeight, null);
						}
						divingFrameX++;
						if (divingFrameX % 10 == 0)
							divingFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int divingDir = 0; divingDir < 8; divingDir++)
					for (int divingFrame = 0; divingFrame < 47; divingFrame++)
						divingFrames[kitIndex][divingDir][divingFrame] = ImageEffects.createOffsetSlantedImage(divingFrames[kitIndex][divingDir][divingFrame]);
				divingSheet.flush();
				System.gc();
				int overheadKickFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int overheadKickFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int overheadKickFrameX = 0;
				int overheadKickFrameY = 0;
				// Overhead kick sheet: 49 frames per direction into diveSprites.
				BufferedImage overheadKickSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/overhead_kick_new.png", false);
				if (GameState.screenSizeIndex == 2) {
					TimerStack.startTimer();
					overheadKickSheet = ImageUtils.resizeProgressive(overheadKickSheet, (int) Math.rint(overheadKickSheet.getWidth() * 0.8D), (int) Math.rint(overheadKickSheet.getHeight() * 0.8D), 3);
					logger.debug("Overhead Kick Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						overheadKickSheet = KitColorizer.recolorImage(overheadKickSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						overheadKickSheet = KitColorizer.recolorImage(overheadKickSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int overheadKickDir = 0; overheadKickDir < 8; overheadKickDir++)
					for (int overheadKickFrame = 0; overheadKickFrame < 49; overheadKickFrame++) {
						if (overheadKickDir == 5) {
							diveSprites[kitIndex][overheadKickDir][overheadKickFrame] = ImageUtils.flipHorizontal(diveSprites[kitIndex][3][overheadKickFrame]);
						} else if (overheadKickDir == 6) {
							diveSprites[kitIndex][overheadKickDir][overheadKickFrame] = ImageUtils.flipHorizontal(diveSprites[kitIndex][2][overheadKickFrame]);
						} else if (overheadKickDir == 7) {
							diveSprites[kitIndex][overheadKickDir][overheadKickFrame] = ImageUtils.flipHorizontal(diveSprites[kitIndex][1][overheadKickFrame]);
						} else {
							diveSprites[kitIndex][overheadKickDir][overheadKickFrame] = ImageUtils.createCompatibleImage(overheadKickFrameWidth, overheadKickFrameHeight, Transparency.TRANSLUCENT);
							Graphics2D overheadKickGraphics = diveSprites[kitIndex][overheadKickDir][overheadKickFrame].createGraphics();
							int dx = overheadKickFrameX % 10 * overheadKickFrameWidth;
							int dy = overheadKickFrameY * overheadKickFrameHeight;
							overheadKickGraphics.drawImage(overheadKickSheet, 0, 0, overheadKickFrameWidth, overheadKickFrameHeight, dx, dy, dx + overheadKickFrameWidth, dy + overheadKickFrameHeight, null);
						}
						overheadKickFrameX++;
						if (overheadKickFrameX % 10 == 0)
							overheadKickFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int overheadKickDir = 0; overheadKickDir < 8; overheadKickDir++)
					for (int overheadKickFrame = 0; overheadKickFrame < 49; overheadKickFrame++)
						diveSprites[kitIndex][overheadKickDir][overheadKickFrame] = ImageEffects.createOffsetSlantedImage(diveSprites[kitIndex][overheadKickDir][overheadKickFrame]);
				overheadKickSheet.flush();
				System.gc();
				int celebratingFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int celebratingFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int celebratingFrameX = 0;
				int celebratingFrameY = 0;
				// Celebration sheet: 20 frames per direction into celebrationFrames.
				BufferedImage celebratingSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/celebration_new.png", false);
				if (GameState.screenSizeIndex == 2) {
					TimerStack.startTimer();
					celebratingSheet = ImageUtils.resizeProgressive(celebratingSheet, (int) Math.rint(celebratingSheet.getWidth() * 0.8D), (int) Math.rint(celebratingSheet.getHeight() * 0.8D), 3);
					logger.debug("Celebrating Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						celebratingSheet = KitColorizer.recolorImage(celebratingSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						celebratingSheet = KitColorizer.recolorImage(celebratingSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int celebratingDir = 0; celebratingDir < 8; celebratingDir++)
					for (int celebratingFrame = 0; celebratingFrame < 20; celebratingFrame++) {
						if (celebratingDir == 5) {
							celebrationFrames[kitIndex][celebratingDir][celebratingFrame] = ImageUtils.flipHorizontal(celebrationFrames[kitIndex][3][celebratingFrame]);
						} else if (celebratingDir == 6) {
							celebrationFrames[kitIndex][celebratingDir][celebratingFrame] = ImageUtils.flipHorizontal(celebrationFrames[kitIndex][2][celebratingFrame]);
						} else if (celebratingDir == 7) {
							celebrationFrames[kitIndex][celebratingDir][celebratingFrame] = ImageUtils.flipHorizontal(celebrationFrames[kitIndex][1][celebratingFrame]);
						} else {
							celebrationFrames[kitIndex][celebratingDir][celebratingFrame] = ImageUtils.createCompatibleImage(celebratingFrameWidth, celebratingFrameHeight, Transparency.TRANSLUCENT);
							Graphics2D celebratingGraphics = celebrationFrames[kitIndex][celebratingDir][celebratingFrame].createGraphics();
							int dx = celebratingFrameX % 10 * celebratingFrameWidth;
							int dy = celebratingFrameY * celebratingFrameHeight;
							celebratingGraphics.drawImage(celebratingSheet, 0, 0, celebratingFrameWidth, celebratingFrameHeight, dx, dy, dx + celebratingFrameWidth, dy + celebratingFrameHeight, null);
						}
						celebratingFrameX++;
						if (celebratingFrameX % 10 == 0)
							celebratingFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int celebratingDir = 0; celebratingDir < 8; celebratingDir++)
					for (int celebratingFrame = 0; celebratingFrame < 20; celebratingFrame++)
						celebrationFrames[kitIndex][celebratingDir][celebratingFrame] = ImageEffects.createOffsetSlantedImage(celebrationFrames[kitIndex][celebratingDir][celebratingFrame]);
				celebratingSheet.flush();
				System.gc();
				int kneeSlideFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int kneeSlideFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int kneeSlideFrameX = 0;
				int kneeSlideFrameY = 0;
				// Knee slide sheet: 39 frames per direction into kneeSlideFrames.
				BufferedImage kneeSlideSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/knee_slide_new.png", false);
				if (GameState.screenSizeIndex == 2) {
					TimerStack.startTimer();
					kneeSlideSheet = ImageUtils.resizeProgressive(kneeSlideSheet, (int) Math.rint(kneeSlideSheet.getWidth() * 0.8D), (int) Math.rint(kneeSlideSheet.getHeight() * 0.8D), 3);
					logger.debug("KneeSlide Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						kneeSlideSheet = KitColorizer.recolorImage(kneeSlideSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						kneeSlideSheet = KitColorizer.recolorImage(kneeSlideSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int kneeSlideDir = 0; kneeSlideDir < 8; kneeSlideDir++)
					for (int kneeSlideFrame = 0; kneeSlideFrame < 39; kneeSlideFrame++) {
						if (kneeSlideDir == 5) {
							kneeSlideFrames[kitIndex][kneeSlideDir][kneeSlideFrame] = ImageUtils.flipHorizontal(kneeSlideFrames[kitIndex][3][kneeSlideFrame]);
						} else if (kneeSlideDir == 6) {
							kneeSlideFrames[kitIndex][kneeSlideDir][kneeSlideFrame] = ImageUtils.flipHorizontal(kneeSlideFrames[kitIndex][2][kneeSlideFrame]);
						} else if (kneeSlideDir == 7) {
							kneeSlideFrames[kitIndex][kneeSlideDir][kneeSlideFrame] = ImageUtils.flipHorizontal(kneeSlideFrames[kitIndex][1][kneeSlideFrame]);
						} else {
							kneeSlideFrames[kitIndex][kneeSlideDir][kneeSlideFrame] = ImageUtils.createCompatibleImage(kneeSlideFrameWidth, kneeSlideFrameHeight, Transparency.TRANSLUCENT);
							Graphics2D kneeSlideGraphics = kneeSlideFrames[kitIndex][kneeSlideDir][kneeSlideFrame].createGraphics();
							int dx = kneeSlideFrameX % 10 * kneeSlideFrameWidth;
							int dy = kneeSlideFrameY * kneeSlideFrameHeight;
							kneeSlideGraphics.drawImage(kneeSlideSheet, 0, 0, kneeSlideFrameWidth, kneeSlideFrameHeight, dx, dy, dx + kneeSlideFrameWidth, dy + kneeSlideFrameHeight, null);
						}
						kneeSlideFrameX++;
						if (kneeSlideFrameX % 10 == 0)
							kneeSlideFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int kneeSlideDir = 0; kneeSlideDir < 8; kneeSlideDir++)
					for (int kneeSlideFrame = 0; kneeSlideFrame < 39; kneeSlideFrame++)
						kneeSlideFrames[kitIndex][kneeSlideDir][kneeSlideFrame] = ImageEffects.createOffsetSlantedImage(kneeSlideFrames[kitIndex][kneeSlideDir][kneeSlideFrame]);
				kneeSlideSheet.flush();
				System.gc();
				int somersaultFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int somersaultFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int somersaultFrameX = 0;
				int somersaultFrameY = 0;
				// Somersault sheet: 56 frames per direction into somersaultFrames.
				BufferedImage somersaultSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/somersault_new.png", false);
				if (GameState.screenSizeIndex == 2) {
					TimerStack.startTimer();
					somersaultSheet = ImageUtils.resizeProgressive(somersaultSheet, (int) Math.rint(somersaultSheet.getWidth() * 0.8D), (int) Math.rint(somersaultSheet.getHeight() * 0.8D), 3);
					logger.debug("SOMERSAULT Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						somersaultSheet = KitColorizer.recolorImage(somersaultSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						somersaultSheet = KitColorizer.recolorImage(somersaultSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int somersaultDir = 0; somersaultDir < 8; somersaultDir++)
					for (int somersaultFrame = 0; somersaultFrame < 56; somersaultFrame++) {
						if (somersaultDir == 5) {
							somersaultFrames[kitIndex][somersaultDir][somersaultFrame] = ImageUtils.flipHorizontal(somersaultFrames[kitIndex][3][somersaultFrame]);
						} else if (somersaultDir == 6) {
							somersaultFrames[kitIndex][somersaultDir][somersaultFrame] = ImageUtils.flipHorizontal(somersaultFrames[kitIndex][2][somersaultFrame]);
						} else if (somersaultDir == 7) {
							somersaultFrames[kitIndex][somersaultDir][somersaultFrame] = ImageUtils.flipHorizontal(somersaultFrames[kitIndex][1][somersaultFrame]);
						} else {
							somersaultFrames[kitIndex][somersaultDir][somersaultFrame] = ImageUtils.createCompatibleImage(somersaultFrameWidth, somersaultFrameHeight, Transparency.TRANSLUCENT);
							Graphics2D somersaultGraphics = somersaultFrames[kitIndex][somersaultDir][somersaultFrame].createGraphics();
							int dx = somersaultFrameX % 10 * somersaultFrameWidth;
							int dy = somersaultFrameY * somersaultFrameHeight;
							somersaultGraphics.drawImage(somersaultSheet, 0, 0, somersaultFrameWidth, somersaultFrameHeight, dx, dy, dx + somersaultFrameWidth, dy + somersaultFrameHeight, null);
						}
						somersaultFrameX++;
						if (somersaultFrameX % 10 == 0)
							somersaultFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int somersaultDir = 0; somersaultDir < 8; somersaultDir++)
					for (int somersaultFrame = 0; somersaultFrame < 56; somersaultFrame++)
						somersaultFrames[kitIndex][somersaultDir][somersaultFrame] = ImageEffects.createOffsetSlantedImage(somersaultFrames[kitIndex][somersaultDir][somersaultFrame]);
				somersaultSheet.flush();
				System.gc();
				int throwFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int throwFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int throwFrameX = 0;
				int throwFrameY = 0;
				// Throw-in sheet: 9 frames per direction into fallSprites.
				BufferedImage throwSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/throw_in2_new.png", false);
				if (GameState.screenSizeIndex == 2) {
					TimerStack.startTimer();
					throwSheet = ImageUtils.resizeProgressive(throwSheet, (int) Math.rint(throwSheet.getWidth() * 0.8D), (int) Math.rint(throwSheet.getHeight() * 0.8D), 3);
					logger.debug("Running Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						throwSheet = KitColorizer.recolorImage(throwSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						throwSheet = KitColorizer.recolorImage(throwSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int throwDir = 0; throwDir < 8; throwDir++)
					for (int throwFrame = 0; throwFrame < 9; throwFrame++) {
						if (throwDir == 5) {
							fallSprites[kitIndex][throwDir][throwFrame] = ImageUtils.flipHorizontal(fallSprites[kitIndex][3][throwFrame]);
						} else if (throwDir == 6) {
							fallSprites[kitIndex][throwDir][throwFrame] = ImageUtils.flipHorizontal(fallSprites[kitIndex][2][throwFrame]);
						} else if (throwDir == 7) {
							fallSprites[kitIndex][throwDir][throwFrame] = ImageUtils.flipHorizontal(fallSprites[kitIndex][1][throwFrame]);
						} else {
							fallSprites[kitIndex][throwDir][throwFrame] = ImageUtils.createCompatibleImage(throwFrameWidth, throwFrameHeight, Transparency.TRANSLUCENT);
							Graphics2D throwGraphics = fallSprites[kitIndex][throwDir][throwFrame].createGraphics();
							int dx = throwFrameX % 10 * throwFrameWidth;
							int dy = throwFrameY * throwFrameHeight;
							throwGraphics.drawImage(throwSheet, 0, 0, throwFrameWidth, throwFrameHeight, dx, dy, dx + throwFrameWidth, dy + throwFrameHeight, null);
						}
						throwFrameX++;
						if (throwFrameX % 10 == 0)
							throwFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int throwDir = 0; throwDir < 8; throwDir++)
					for (int throwFrame = 0; throwFrame < 9; throwFrame++)
						fallSprites[kitIndex][throwDir][throwFrame] = ImageEffects.createOffsetSlantedImage(fallSprites[kitIndex][throwDir][throwFrame]);
				throwSheet.flush();
				System.gc();
				int stumbleFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int stumbleFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int stumbleFrameX = 0;
				int stumbleFrameY = 0;
				// Stumble sheet: 26 frames per direction into stumbleFrames.
				BufferedImage stumbleSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/stumble_new.png", false);
				if (GameState.screenSizeIndex == 2) {
					TimerStack.startTimer();
					stumbleSheet = ImageUtils.resizeProgressive(stumbleSheet, (int) Math.rint(stumbleSheet.getWidth() * 0.8D), (int) Math.rint(stumbleSheet.getHeight() * 0.8D), 3);
					logger.debug("Stumble Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						stumbleSheet = KitColorizer.recolorImage(stumbleSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						stumbleSheet = KitColorizer.recolorImage(stumbleSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int stumbleDir = 0; stumbleDir < 8; stumbleDir++)
					for (int stumbleFrame = 0; stumbleFrame < 26; stumbleFrame++) {
						if (stumbleDir == 5) {
							stumbleFrames[kitIndex][stumbleDir][stumbleFrame] = ImageUtils.flipHorizontal(stumbleFrames[kitIndex][3][stumbleFrame]);
						} else if (stumbleDir == 6) {
							stumbleFrames[kitIndex][stumbleDir][stumbleFrame] = ImageUtils.flipHorizontal(stumbleFrames[kitIndex][2][stumbleFrame]);
						} else if (stumbleDir == 7) {
							stumbleFrames[kitIndex][stumbleDir][stumbleFrame] = ImageUtils.flipHorizontal(stumbleFrames[kitIndex][1][stumbleFrame]);
						} else {
							stumbleFrames[kitIndex][stumbleDir][stumbleFrame] = ImageUtils.createCompatibleImage(stumbleFrameWidth, stumbleFrameHeight, Transparency.TRANSLUCENT);
							Graphics2D stumbleGraphics = stumbleFrames[kitIndex][stumbleDir][stumbleFrame].createGraphics();
							int dx = stumbleFrameX % 10 * stumbleFrameWidth;
							int dy = stumbleFrameY * stumbleFrameHeight;
							stumbleGraphics.drawImage(stumbleSheet, 0, 0, stumbleFrameWidth, stumbleFrameHeight, dx, dy, dx + stumbleFrameWidth, dy + stumbleFrameHeight, null);
						}
						stumbleFrameX++;
						if (stumbleFrameX % 10 == 0)
							stumbleFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int stumbleDir = 0; stumbleDir < 8; stumbleDir++)
					for (int stumbleFrame = 0; stumbleFrame < 26; stumbleFrame++)
						stumbleFrames[kitIndex][stumbleDir][stumbleFrame] = ImageEffects.createOffsetSlantedImage(stumbleFrames[kitIndex][stumbleDir][stumbleFrame]);
				stumbleSheet.flush();
				System.gc();
				int defeatedFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int defeatedFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int defeatedFrameX = 0;
				int defeatedFrameY = 0;
				// Defeated sheet: a single frame per direction.
				BufferedImage defeatedSheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/defeated_new.png", false);
				if (GameState.screenSizeIndex == 2) {
					TimerStack.startTimer();
					defeatedSheet = ImageUtils.resizeProgressive(defeatedSheet, (int) Math.rint(defeatedSheet.getWidth() * 0.8D), (int) Math.rint(defeatedSheet.getHeight() * 0.8D), 3);
					logger.debug("Defeated Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						defeatedSheet = KitColorizer.recolorImage(defeatedSheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						defeatedSheet = KitColorizer.recolorImage(defeatedSheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int defeatedDir = 0; defeatedDir < 8; defeatedDir++)
					for (int defeatedFrame = 0; defeatedFrame <= 0; defeatedFrame++) {
						if (defeatedDir == 5) {
							defeatedFrames[kitIndex][defeatedDir][defeatedFrame] = ImageUtils.flipHorizontal(defeatedFrames[kitIndex][3][defeatedFrame]);
						} else if (defeatedDir == 6) {
							defeatedFrames[kitIndex][defeatedDir][defeatedFrame] = ImageUtils.flipHorizontal(defeatedFrames[kitIndex][2][defeatedFrame]);
						} else if (defeatedDir == 7) {
							defeatedFrames[kitIndex][defeatedDir][defeatedFrame] = ImageUtils.flipHorizontal(defeatedFrames[kitIndex][1][defeatedFrame]);
						} else {
							defeatedFrames[kitIndex][defeatedDir][defeatedFrame] = ImageUtils.createCompatibleImage(defeatedFrameWidth, defeatedFrameHeight, Transparency.TRANSLUCENT);
							Graphics2D defeatedGraphics = defeatedFrames[kitIndex][defeatedDir][defeatedFrame].createGraphics();
							int dx = defeatedFrameX % 10 * defeatedFrameWidth;
							int dy = defeatedFrameY * defeatedFrameHeight;
							defeatedGraphics.drawImage(defeatedSheet, 0, 0, defeatedFrameWidth, defeatedFrameHeight, dx, dy, dx + defeatedFrameWidth, dy + defeatedFrameHeight, null);
						}
						defeatedFrameX++;
						if (defeatedFrameX % 10 == 0)
							defeatedFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int defeatedDir = 0; defeatedDir < 8; defeatedDir++)
					for (int defeatedFrame = 0; defeatedFrame <= 0; defeatedFrame++)
						defeatedFrames[kitIndex][defeatedDir][defeatedFrame] = ImageEffects.createOffsetSlantedImage(defeatedFrames[kitIndex][defeatedDir][defeatedFrame]);
				defeatedSheet.flush();
				System.gc();
				int victoryFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
				int victoryFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
				int victoryFrameX = 0;
				int victoryFrameY = 0;
				// Victory sheet: a single frame per direction.
				BufferedImage victorySheet = ImageUtils.loadResourceUnconverted("Images/Player/" + stylePrefix + "/victory_new.png", false);
				if (GameState.screenSizeIndex == 2) {
					TimerStack.startTimer();
					victorySheet = ImageUtils.resizeProgressive(victorySheet, (int) Math.rint(victorySheet.getWidth() * 0.8D), (int) Math.rint(victorySheet.getHeight() * 0.8D), 3);
					logger.debug("Victory Low-Res Resize: " + TimerStack.stopTimer() + "ms");
				}

				if (needRecolor[kitIndex])
					if (stylePrefix.equals("Plain"))
						victorySheet = KitColorizer.recolorImage(victorySheet, KitColorizer.homeKitColors, kitColors[kitIndex], KitColorizer.homeKitTolerances);
					else
						victorySheet = KitColorizer.recolorImage(victorySheet, KitColorizer.awayKitColors, kitColors[kitIndex], KitColorizer.awayKitTolerances);
				for (int victoryDir = 0; victoryDir < 8; victoryDir++)
					for (int victoryFrame = 0; victoryFrame <= 0; victoryFrame++) {
						if (victoryDir == 5) {
							victoryFrames[kitIndex][victoryDir][victoryFrame] = ImageUtils.flipHorizontal(victoryFrames[kitIndex][3][victoryFrame]);
						} else if (victoryDir == 6) {
							victoryFrames[kitIndex][victoryDir][victoryFrame] = ImageUtils.flipHorizontal(victoryFrames[kitIndex][2][victoryFrame]);
						} else if (victoryDir == 7) {
							victoryFrames[kitIndex][victoryDir][victoryFrame] = ImageUtils.flipHorizontal(victoryFrames[kitIndex][1][victoryFrame]);
						} else {
							victoryFrames[kitIndex][victoryDir][victoryFrame] = ImageUtils.createCompatibleImage(victoryFrameWidth, victoryFrameHeight, Transparency.TRANSLUCENT);
							Graphics2D victoryGraphics = victoryFrames[kitIndex][victoryDir][victoryFrame].createGraphics();
							int dx = victoryFrameX % 10 * victoryFrameWidth;
							int dy = victoryFrameY * victoryFrameHeight;
							victoryGraphics.drawImage(victorySheet, 0, 0, victoryFrameWidth, victoryFrameHeight, dx, dy, dx + victoryFrameWidth, dy + victoryFrameHeight, null);
						}
						victoryFrameX++;
						if (victoryFrameX % 10 == 0)
							victoryFrameY++;
						currentLoadProgress++;
						loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
					}
				for (int victoryDir = 0; victoryDir < 8; victoryDir++)
					for (int victoryFrame = 0; victoryFrame <= 0; victoryFrame++)
						victoryFrames[kitIndex][victoryDir][victoryFrame] = ImageEffects.createOffsetSlantedImage(victoryFrames[kitIndex][victoryDir][victoryFrame]);
				victorySheet.flush();
				System.gc();
			}
		// The fans wear the home kit, so they are only rebuilt when the home team or its kit changed
		if (!GameState.match.teams[0].getTeamName().equals(lastHomeTeam) || GameState.match.teams[0].getTeamName().equals(lastHomeTeam) && GameState.match.kitChoices[0] != lastHomeKit) {
			int ballFrameHeight;
			int ballFrameWidth;
			BufferedImage fansSheet;
			// The fan sheet and its recolour tables follow the home kit type.
			fansKitStyle = homeKit.getKitType();
			// Fan cells are 69 by 101 times zoomLevel. The ballFrame names are local to this
			// block.
			ballFrameWidth = (int) Math.rint(69.0 * GameState.zoomLevel);
			ballFrameHeight = (int) Math.rint(101.0 * GameState.zoomLevel);
			if (homeKit.getKitType() == 0)
				fansSheet = ImageUtils.loadResourceUnconverted("Images/Pitch/fans_plain_new.png", false);
			else
				fansSheet = ImageUtils.loadResourceUnconverted("Images/Pitch/fans_striped_new.png", false);
			if (GameState.screenSizeIndex == 2) {
				TimerStack.startTimer();
				fansSheet = ImageUtils.resizeProgressive(fansSheet, (int) Math.rint(fansSheet.getWidth() * 0.8D), (int) Math.rint(fansSheet.getHeight() * 0.8D), 3);
				logger.debug("Fans Low-Res Resize: " + TimerStack.stopTimer() + "ms");
			}

			// The fans are recoloured to the home kit colours, kitColors[0].
			fansSheet = KitColorizer.recolorImage(fansSheet, fansKitStyle == 0 ? KitColorizer.homeKitColors : KitColorizer.awayKitColors, kitColors[0], fansKitStyle == 0 ? KitColorizer.homeKitTolerances : KitColorizer.awayKitTolerances);
			int[] fanAnimIndices = { 0, 1 };
			for (int fanAnim = 0; fanAnim < 2; fanAnim++) {
				for (int fanX = 0; fanX < 24; fanX++) {
					int fanFrameStart = fanFirstRowOffsets[fanAnimIndices[fanAnim]];
					int fanFrame = fanFrameStart + fanX;
					fanFirstRowImages[fanAnim][fanX] = ImageUtils.createCompatibleImage(ballFrameWidth, ballFrameHeight, Transparency.TRANSLUCENT);
					Graphics2D fansGraphics = fanFirstRowImages[fanAnim][fanX].createGraphics();
					// Cells are located from the index directly. Offset 24 with fanX 5 gives cell
					// 29: column 9, sheet row 2.
					int fansX = fanFrame % 10 * ballFrameWidth;
					int fansY = fanFrame / 10 * ballFrameHeight;
					fansGraphics.drawImage(fansSheet, 0, 0, ballFrameWidth, ballFrameHeight, fansX, fansY, fansX + ballFrameWidth, fansY + ballFrameHeight, null);
					currentLoadProgress++;
					loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
				}
				for (int fanX = 0; fanX < 28; fanX++) {
					int fanFrameStart = fanSecondRowOffsets[fanAnimIndices[fanAnim]];
					int fanFrame = fanFrameStart + fanX;
					awaySpectatorSprites[fanAnim][fanX] = ImageUtils.createCompatibleImage(ballFrameWidth, ballFrameHeight, Transparency.TRANSLUCENT);
					Graphics2D fansGraphics = awaySpectatorSprites[fanAnim][fanX].createGraphics();
					int fansX = fanFrame % 10 * ballFrameWidth;
					int fansY = fanFrame / 10 * ballFrameHeight;
					fansGraphics.drawImage(fansSheet, 0, 0, ballFrameWidth, ballFrameHeight, fansX, fansY, fansX + ballFrameWidth, fansY + ballFrameHeight, null);
					currentLoadProgress++;
					loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
				}
			}
			fansSheet.flush();
			System.gc();
		}
		// Recorded after every reuse decision, so the next load compares against this match.
		lastHomeTeam = GameState.match.teams[0].getTeamName();
		lastAwayTeam = GameState.match.teams[1].getTeamName();
		lastHomeKit = GameState.match.kitChoices[0];
		lastAwayKit = GameState.match.kitChoices[1];
		// Goalkeeper sprites and the 40-frame sets are built only on the first load. Later loads
		// return here with progress at 80.
		if (goalkeeperStandingFrames != null) {
			loadProgress = 80;
			return;
		}
		goalkeeperStandingFrames = new BufferedImage[8][1];
		goalkeeperRunningFrames = new BufferedImage[8][25];
		goalkeeperFrames = new BufferedImage[8][1];
		ballFrames = new BufferedImage[40];
		advertisementFrames = new BufferedImage[40];
		goalkeeperDivingSetC = new BufferedImage[40];
		goalkeeperDivingSetD = new BufferedImage[40];
		goalkeeperDivingWithBallSetA = new BufferedImage[40];
		goalkeeperDivingWithBallSetB = new BufferedImage[40];
		creditImages = new BufferedImage[40];
		fastFrontSprites = new BufferedImage[40];
		int goalkeeperStandingFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
		int goalkeeperStandingFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
		int goalkeeperStandingFrameX = 0;
		int goalkeeperStandingFrameY = 0;
		// Goalkeeper sheets are cut as loaded, with no recolouring, so both teams share the same
		// keeper frames.
		BufferedImage goalkeeperStandingSheet = ImageUtils.loadResourceUnconverted("Images/Player/Goalkeeper/goalkeeper_standing_new.png", false);
		if (GameState.screenSizeIndex == 2) {
			TimerStack.startTimer();
			goalkeeperStandingSheet = ImageUtils.resizeProgressive(goalkeeperStandingSheet, (int) Math.rint(goalkeeperStandingSheet.getWidth() * 0.8D), (int) Math.rint(goalkeeperStandingSheet.getHeight() * 0.8D), 3);
			logger.debug("GK Standing Low-Res Resize: " + TimerStack.stopTimer() + "ms");
		}

		for (int goalkeeperStandingDir = 0; goalkeeperStandingDir < 8; goalkeeperStandingDir++)
			for (int goalkeeperStandingFrame = 0; goalkeeperStandingFrame <= 0; goalkeeperStandingFrame++) {
				if (goalkeeperStandingDir == 5) {
					goalkeeperStandingFrames[goalkeeperStandingDir][goalkeeperStandingFrame] = ImageUtils.flipHorizontal(goalkeeperStandingFrames[3][goalkeeperStandingFrame]);
				} else if (goalkeeperStandingDir == 6) {
					goalkeeperStandingFrames[goalkeeperStandingDir][goalkeeperStandingFrame] = ImageUtils.flipHorizontal(goalkeeperStandingFrames[2][goalkeeperStandingFrame]);
				} else if (goalkeeperStandingDir == 7) {
					goalkeeperStandingFrames[goalkeeperStandingDir][goalkeeperStandingFrame] = ImageUtils.flipHorizontal(goalkeeperStandingFrames[1][goalkeeperStandingFrame]);
				} else {
					goalkeeperStandingFrames[goalkeeperStandingDir][goalkeeperStandingFrame] = ImageUtils.createCompatibleImage(goalkeeperStandingFrameWidth, goalkeeperStandingFrameHeight, Transparency.TRANSLUCENT);
					Graphics2D goalkeeperStandingGraphics = goalkeeperStandingFrames[goalkeeperStandingDir][goalkeeperStandingFrame].createGraphics();
					int dx = goalkeeperStandingFrameX % 10 * goalkeeperStandingFrameWidth;
					int dy = goalkeeperStandingFrameY * goalkeeperStandingFrameHeight;
					goalkeeperStandingGraphics.drawImage(goalkeeperStandingSheet, 0, 0, goalkeeperStandingFrameWidth, goalkeeperStandingFrameHeight, dx, dy, dx + goalkeeperStandingFrameWidth, dy + goalkeeperStandingFrameHeight, null);
				}
				goalkeeperStandingFrameX++;
				if (goalkeeperStandingFrameX % 10 == 0)
					goalkeeperStandingFrameY++;
				currentLoadProgress++;
				loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
			}
		for (int goalkeeperStandingDir = 0; goalkeeperStandingDir < 8; goalkeeperStandingDir++)
			for (int goalkeeperStandingFrame = 0; goalkeeperStandingFrame <= 0; goalkeeperStandingFrame++)
				goalkeeperStandingFrames[goalkeeperStandingDir][goalkeeperStandingFrame] = ImageEffects.createOffsetSlantedImage(goalkeeperStandingFrames[goalkeeperStandingDir][goalkeeperStandingFrame]);
		int goalkeeperRunningFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
		int goalkeeperRunningFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
		int goalkeeperRunningFrameX = 0;
		int goalkeeperRunningFrameY = 0;
		BufferedImage goalkeeperRunningSheet = ImageUtils.loadResourceUnconverted("Images/Player/Goalkeeper/goalkeeper_running_new.png", false);
		if (GameState.screenSizeIndex == 2) {
			TimerStack.startTimer();
			goalkeeperRunningSheet = ImageUtils.resizeProgressive(goalkeeperRunningSheet, (int) Math.rint(goalkeeperRunningSheet.getWidth() * 0.8D), (int) Math.rint(goalkeeperRunningSheet.getHeight() * 0.8D), 3);
			logger.debug("GK Running Low-Res Resize: " + TimerStack.stopTimer() + "ms");
		}

		for (int goalkeeperRunningDir = 0; goalkeeperRunningDir < 8; goalkeeperRunningDir++)
			for (int goalkeeperRunningFrame = 0; goalkeeperRunningFrame < 25; goalkeeperRunningFrame++) {
				if (goalkeeperRunningDir == 5) {
					goalkeeperRunningFrames[goalkeeperRunningDir][goalkeeperRunningFrame] = ImageUtils.flipHorizontal(goalkeeperRunningFrames[3][goalkeeperRunningFrame]);
				} else if (goalkeeperRunningDir == 6) {
					goalkeeperRunningFrames[goalkeeperRunningDir][goalkeeperRunningFrame] = ImageUtils.flipHorizontal(goalkeeperRunningFrames[2][goalkeeperRunningFrame]);
				} else if (goalkeeperRunningDir == 7) {
					goalkeeperRunningFrames[goalkeeperRunningDir][goalkeeperRunningFrame] = ImageUtils.flipHorizontal(goalkeeperRunningFrames[1][goalkeeperRunningFrame]);
				} else {
					goalkeeperRunningFrames[goalkeeperRunningDir][goalkeeperRunningFrame] = ImageUtils.createCompatibleImage(goalkeeperRunningFrameWidth, goalkeeperRunningFrameHeight, Transparency.TRANSLUCENT);
					Graphics2D goalkeeperRunningGraphics = goalkeeperRunningFrames[goalkeeperRunningDir][goalkeeperRunningFrame].createGraphics();
					int dx = goalkeeperRunningFrameX % 10 * goalkeeperRunningFrameWidth;
					int dy = goalkeeperRunningFrameY * goalkeeperRunningFrameHeight;
					goalkeeperRunningGraphics.drawImage(goalkeeperRunningSheet, 0, 0, goalkeeperRunningFrameWidth, goalkeeperRunningFrameHeight, dx, dy, dx + goalkeeperRunningFrameWidth, dy + goalkeeperRunningFrameHeight, null);
				}
				goalkeeperRunningFrameX++;
				if (goalkeeperRunningFrameX % 10 == 0)
					goalkeeperRunningFrameY++;
				currentLoadProgress++;
				loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
			}
		for (int goalkeeperRunningDir = 0; goalkeeperRunningDir < 8; goalkeeperRunningDir++)
			for (int goalkeeperRunningFrame = 0; goalkeeperRunningFrame < 25; goalkeeperRunningFrame++)
				goalkeeperRunningFrames[goalkeeperRunningDir][goalkeeperRunningFrame] = ImageEffects.createOffsetSlantedImage(goalkeeperRunningFrames[goalkeeperRunningDir][goalkeeperRunningFrame]);
		goalkeeperRunningSheet.flush();
		System.gc();
		int goalkeeperWithBallFrameWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
		int goalkeeperWithBallFrameHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
		int goalkeeperWithBallFrameX = 0;
		int goalkeeperWithBallFrameY = 0;
		BufferedImage goalkeeperWithBallSheet = ImageUtils.loadResourceUnconverted("Images/Player/Goalkeeper/goalkeeper_with_ball_new.png", false);
		if (GameState.screenSizeIndex == 2) {
			TimerStack.startTimer();
			goalkeeperWithBallSheet = ImageUtils.resizeProgressive(goalkeeperWithBallSheet, (int) Math.rint(goalkeeperWithBallSheet.getWidth() * 0.8D), (int) Math.rint(goalkeeperWithBallSheet.getHeight() * 0.8D), 3);
			logger.debug("GK with ball Low-Res Resize: " + TimerStack.stopTimer() + "ms");
		}

		for (int goalkeeperWithBallDir = 0; goalkeeperWithBallDir < 8; goalkeeperWithBallDir++)
			for (int goalkeeperWithBallFrame = 0; goalkeeperWithBallFrame <= 0; goalkeeperWithBallFrame++) {
				if (goalkeeperWithBallDir == 5) {
					goalkeeperFrames[goalkeeperWithBallDir][goalkeeperWithBallFrame] = ImageUtils.flipHorizontal(goalkeeperFrames[3][goalkeeperWithBallFrame]);
				} else if (goalkeeperWithBallDir == 6) {
					goalkeeperFrames[goalkeeperWithBallDir][goalkeeperWithBallFrame] = ImageUtils.flipHorizontal(goalkeeperFrames[2][goalkeeperWithBallFrame]);
				} else if (goalkeeperWithBallDir == 7) {
					goalkeeperFrames[goalkeeperWithBallDir][goalkeeperWithBallFrame] = ImageUtils.flipHorizontal(goalkeeperFrames[1][goalkeeperWithBallFrame]);
				} else {
					goalkeeperFrames[goalkeeperWithBallDir][goalkeeperWithBallFrame] = ImageUtils.createCompatibleImage(goalkeeperWithBallFrameWidth, goalkeeperWithBallFrameHeight, Transparency.TRANSLUCENT);
					Graphics2D goalkeeperWithBallGraphics = goalkeeperFrames[goalkeeperWithBallDir][goalkeeperWithBallFrame].createGraphics();
					int dx = goalkeeperWithBallFrameX % 10 * goalkeeperWithBallFrameWidth;
					int dy = goalkeeperWithBallFrameY * goalkeeperWithBallFrameHeight;
					goalkeeperWithBallGraphics.drawImage(goalkeeperWithBallSheet, 0, 0, goalkeeperWithBallFrameWidth, goalkeeperWithBallFrameHeight, dx, dy, dx + goalkeeperWithBallFrameWidth, dy + goalkeeperWithBallFrameHeight, null);
				}
				goalkeeperWithBallFrameX++;
				if (goalkeeperWithBallFrameX % 10 == 0)
					goalkeeperWithBallFrameY++;
				currentLoadProgress++;
				loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
			}
		for (int goalkeeperWithBallDir = 0; goalkeeperWithBallDir < 8; goalkeeperWithBallDir++)
			for (int goalkeeperWithBallFrame = 0; goalkeeperWithBallFrame <= 0; goalkeeperWithBallFrame++)
				goalkeeperFrames[goalkeeperWithBallDir][goalkeeperWithBallFrame] = ImageEffects.createOffsetSlantedImage(goalkeeperFrames[goalkeeperWithBallDir][goalkeeperWithBallFrame]);
		// Four blocks of 40 cells are read in turn from this sheet. The cursor carries on between
		// loops: cells 0 to 39 go to SetD, 40 to 79 to SetC, 80 to 119 to ballFrames and 120 to
		// 159 to advertisementFrames.
		BufferedImage goalkeeperDivingC_IV_Image = ImageUtils.loadResourceUnconverted("Images/Player/Goalkeeper/goalkeeper_diving_resize2.png", false);
		int goalkeeperDivingWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
		int goalkeeperDivingHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
		int goalkeeperDivingX = 0;
		int goalkeeperDivingY = 0;
		if (GameState.screenSizeIndex == 2) {
			TimerStack.startTimer();
			goalkeeperDivingC_IV_Image = ImageUtils.resizeProgressive(goalkeeperDivingC_IV_Image, (int) Math.rint(goalkeeperDivingC_IV_Image.getWidth() * 0.8D), (int) Math.rint(goalkeeperDivingC_IV_Image.getHeight() * 0.8D), 3);
			logger.debug("GK Diving Low-Res Resize: " + TimerStack.stopTimer() + "ms");
		}
		for (int goalkeeperDivingFrame = 0; goalkeeperDivingFrame < 40; goalkeeperDivingFrame++) {
			BufferedImage goalkeeperDivingTempImage = ImageUtils.createCompatibleImage(goalkeeperDivingWidth, goalkeeperDivingHeight, Transparency.TRANSLUCENT);
			Graphics2D goalkeeperDivingGraphics = goalkeeperDivingTempImage.createGraphics();
			int dx = goalkeeperDivingX % 10 * goalkeeperDivingWidth;
			int dy = goalkeeperDivingY * goalkeeperDivingHeight;
			goalkeeperDivingGraphics.drawImage(goalkeeperDivingC_IV_Image, 0, 0, goalkeeperDivingWidth, goalkeeperDivingHeight, dx, dy, dx + goalkeeperDivingWidth, dy + goalkeeperDivingHeight, null);
			// Each diving frame is slanted as soon as it is cut; there is no mirroring pass.
			BufferedImage goalkeeperDivingFinalImage = ImageEffects.createOffsetSlantedImage(goalkeeperDivingTempImage);
			goalkeeperDivingSetD[goalkeeperDivingFrame] = goalkeeperDivingFinalImage;
			goalkeeperDivingX++;
			if (goalkeeperDivingX % 10 == 0)
				goalkeeperDivingY++;
			currentLoadProgress++;
			loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
		}
		for (int goalkeeperDivingFrame = 0; goalkeeperDivingFrame < 40; goalkeeperDivingFrame++) {
			BufferedImage goalkeeperDivingTempImage = ImageUtils.createCompatibleImage(goalkeeperDivingWidth, goalkeeperDivingHeight, Transparency.TRANSLUCENT);
			Graphics2D goalkeeperDivingGraphics = goalkeeperDivingTempImage.createGraphics();
			int dx = goalkeeperDivingX % 10 * goalkeeperDivingWidth;
			int dy = goalkeeperDivingY * goalkeeperDivingHeight;
			goalkeeperDivingGraphics.drawImage(goalkeeperDivingC_IV_Image, 0, 0, goalkeeperDivingWidth, goalkeeperDivingHeight, dx, dy, dx + goalkeeperDivingWidth, dy + goalkeeperDivingHeight, null);
			BufferedImage goalkeeperDivingFinalImage = ImageEffects.createOffsetSlantedImage(goalkeeperDivingTempImage);
			goalkeeperDivingSetC[goalkeeperDivingFrame] = goalkeeperDivingFinalImage;
			goalkeeperDivingX++;
			if (goalkeeperDivingX % 10 == 0)
				goalkeeperDivingY++;
			currentLoadProgress++;
			loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
		}
		for (int goalkeeperDivingFrame = 0; goalkeeperDivingFrame < 40; goalkeeperDivingFrame++) {
			BufferedImage goalkeeperDivingTempImage = ImageUtils.createCompatibleImage(goalkeeperDivingWidth, goalkeeperDivingHeight, Transparency.TRANSLUCENT);
			Graphics2D goalkeeperDivingGraphics = goalkeeperDivingTempImage.createGraphics();
			int dx = goalkeeperDivingX % 10 * goalkeeperDivingWidth;
			int dy = goalkeeperDivingY * goalkeeperDivingHeight;
			goalkeeperDivingGraphics.drawImage(goalkeeperDivingC_IV_Image, 0, 0, goalkeeperDivingWidth, goalkeeperDivingHeight, dx, dy, dx + goalkeeperDivingWidth, dy + goalkeeperDivingHeight, null);
			BufferedImage goalkeeperDivingFinalImage = ImageEffects.createOffsetSlantedImage(goalkeeperDivingTempImage);
			ballFrames[goalkeeperDivingFrame] = goalkeeperDivingFinalImage;
			goalkeeperDivingX++;
			if (goalkeeperDivingX % 10 == 0)
				goalkeeperDivingY++;
			currentLoadProgress++;
			loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
		}
		for (int goalkeeperDivingFrame = 0; goalkeeperDivingFrame < 40; goalkeeperDivingFrame++) {
			BufferedImage goalkeeperDivingTempImage = ImageUtils.createCompatibleImage(goalkeeperDivingWidth, goalkeeperDivingHeight, Transparency.TRANSLUCENT);
			Graphics2D goalkeeperDivingGraphics = goalkeeperDivingTempImage.createGraphics();
			int dx = goalkeeperDivingX % 10 * goalkeeperDivingWidth;
			int dy = goalkeeperDivingY * goalkeeperDivingHeight;
			goalkeeperDivingGraphics.drawImage(goalkeeperDivingC_IV_Image, 0, 0, goalkeeperDivingWidth, goalkeeperDivingHeight, dx, dy, dx + goalkeeperDivingWidth, dy + goalkeeperDivingHeight, null);
			BufferedImage goalkeeperDivingFinalImage = ImageEffects.createOffsetSlantedImage(goalkeeperDivingTempImage);
			advertisementFrames[goalkeeperDivingFrame] = goalkeeperDivingFinalImage;
			goalkeeperDivingX++;
			if (goalkeeperDivingX % 10 == 0)
				goalkeeperDivingY++;
			currentLoadProgress++;
			loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
		}
		// The with-ball sheet restarts the cursor at cell 0. Cells 0 to 39 go to fastFrontSprites,
		// 40 to 79 to creditImages, 80 to 119 to SetA and 120 to 159 to SetB.
		BufferedImage goalkeeperDivingWithBallImage = ImageUtils.loadResourceUnconverted("Images/Player/Goalkeeper/goalkeeper_diving_with_ball_resize2.png", false);
		goalkeeperDivingWidth = (int) Math.rint(120.0 * GameState.zoomLevel);
		goalkeeperDivingHeight = (int) Math.rint(126.0 * GameState.zoomLevel);
		goalkeeperDivingX = 0;
		goalkeeperDivingY = 0;
		if (GameState.screenSizeIndex == 2) {
			TimerStack.startTimer();
			goalkeeperDivingWithBallImage = ImageUtils.resizeProgressive(goalkeeperDivingWithBallImage, (int) Math.rint(goalkeeperDivingWithBallImage.getWidth() * 0.8D), (int) Math.rint(goalkeeperDivingWithBallImage.getHeight() * 0.8D), 3);
			logger.debug("GK Diving With Balls Low-Res Resize: " + TimerStack.stopTimer() + "ms");
		}
		for (int goalkeeperDivingFrame = 0; goalkeeperDivingFrame < 40; goalkeeperDivingFrame++) {
			BufferedImage FastFrontC_IV_Temp = ImageUtils.createCompatibleImage(goalkeeperDivingWidth, goalkeeperDivingHeight, Transparency.TRANSLUCENT);
			Graphics2D goalkeeperDivingGraphics = FastFrontC_IV_Temp.createGraphics();
			int dx = goalkeeperDivingX % 10 * goalkeeperDivingWidth;
			int dy = goalkeeperDivingY * goalkeeperDivingHeight;
			goalkeeperDivingGraphics.drawImage(goalkeeperDivingWithBallImage, 0, 0, goalkeeperDivingWidth, goalkeeperDivingHeight, dx, dy, dx + goalkeeperDivingWidth, dy + goalkeeperDivingHeight, null);
			BufferedImage FastFrontC_IV_Final = ImageEffects.createOffsetSlantedImage(FastFrontC_IV_Temp);
			fastFrontSprites[goalkeeperDivingFrame] = FastFrontC_IV_Final;
			goalkeeperDivingX++;
			if (goalkeeperDivingX % 10 == 0)
				goalkeeperDivingY++;
			currentLoadProgress++;
			loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
		}
		for (int goalkeeperDivingFrame = 0; goalkeeperDivingFrame < 40; goalkeeperDivingFrame++) {
			BufferedImage FastFrontC_IV_Temp = ImageUtils.createCompatibleImage(goalkeeperDivingWidth, goalkeeperDivingHeight, Transparency.TRANSLUCENT);
			Graphics2D goalkeeperDivingGraphics = FastFrontC_IV_Temp.createGraphics();
			int dx = goalkeeperDivingX % 10 * goalkeeperDivingWidth;
			int dy = goalkeeperDivingY * goalkeeperDivingHeight;
			goalkeeperDivingGraphics.drawImage(goalkeeperDivingWithBallImage, 0, 0, goalkeeperDivingWidth, goalkeeperDivingHeight, dx, dy, dx + goalkeeperDivingWidth, dy + goalkeeperDivingHeight, null);
			BufferedImage FastFrontC_IV_Final = ImageEffects.createOffsetSlantedImage(FastFrontC_IV_Temp);
			creditImages[goalkeeperDivingFrame] = FastFrontC_IV_Final;
			goalkeeperDivingX++;
			if (goalkeeperDivingX % 10 == 0)
				goalkeeperDivingY++;
			currentLoadProgress++;
			loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
		}
		for (int goalkeeperDivingFrame = 0; goalkeeperDivingFrame < 40; goalkeeperDivingFrame++) {
			BufferedImage goalkeeperDivingTempImage = ImageUtils.createCompatibleImage(goalkeeperDivingWidth, goalkeeperDivingHeight, Transparency.TRANSLUCENT);
			Graphics2D goalkeeperDivingGraphics = goalkeeperDivingTempImage.createGraphics();
			int dx = goalkeeperDivingX % 10 * goalkeeperDivingWidth;
			int dy = goalkeeperDivingY * goalkeeperDivingHeight;
			goalkeeperDivingGraphics.drawImage(goalkeeperDivingWithBallImage, 0, 0, goalkeeperDivingWidth, goalkeeperDivingHeight, dx, dy, dx + goalkeeperDivingWidth, dy + goalkeeperDivingHeight, null);
			BufferedImage goalkeeperDivingFinalImage = ImageEffects.createOffsetSlantedImage(goalkeeperDivingTempImage);
			goalkeeperDivingWithBallSetA[goalkeeperDivingFrame] = goalkeeperDivingFinalImage;
			goalkeeperDivingX++;
			if (goalkeeperDivingX % 10 == 0)
				goalkeeperDivingY++;
			currentLoadProgress++;
			loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
		}
		for (int goalkeeperDivingFrame = 0; goalkeeperDivingFrame < 40; goalkeeperDivingFrame++) {
			BufferedImage goalkeeperDivingTempImage = ImageUtils.createCompatibleImage(goalkeeperDivingWidth, goalkeeperDivingHeight, Transparency.TRANSLUCENT);
			Graphics2D goalkeeperDivingGraphics = goalkeeperDivingTempImage.createGraphics();
			int dx = goalkeeperDivingX % 10 * goalkeeperDivingWidth;
			int dy = goalkeeperDivingY * goalkeeperDivingHeight;
			goalkeeperDivingGraphics.drawImage(goalkeeperDivingWithBallImage, 0, 0, goalkeeperDivingWidth, goalkeeperDivingHeight, dx, dy, dx + goalkeeperDivingWidth, dy + goalkeeperDivingHeight, null);
			BufferedImage goalkeeperDivingFinalImage = ImageEffects.createOffsetSlantedImage(goalkeeperDivingTempImage);
			goalkeeperDivingWithBallSetB[goalkeeperDivingFrame] = goalkeeperDivingFinalImage;
			goalkeeperDivingX++;
			if (goalkeeperDivingX % 10 == 0)
				goalkeeperDivingY++;
			currentLoadProgress++;
			loadProgress = (int) (currentLoadProgress / 6482.0D * 75.0D);
		}
		goalkeeperDivingWithBallImage.flush();
		System.gc();
		// loadAssets raises progress to 82 right after this returns.
		loadProgress = 80;
	}


    /**
     * Does nothing, so a Swing repaint draws nothing here; every frame goes through renderFrame
     * and the buffer strategy.
     */
    @Override
    public void paintComponent(Graphics g)
    {
    }

    /**
     * Create the main pitch and add objects to it...
     */
    private void buildPitch(int fieldLength, int fieldWidth)
    {
        // fieldLength is the image width and fieldWidth the image height.
        GameState.pitchImageWidth 							= fieldLength;
        GameState.pitchImageHeight 							= fieldWidth;
        // A quarter and three quarters of the height; a 3200 px tall pitch gives 800 and 2400.
        GameState.pitchQuarterY 						  = (int)(fieldWidth * 0.25);
        GameState.pitchThreeQuarterY 						  = (int)(fieldWidth * 0.75);
        GameState.pitchCentreX 						  = (int)Math.rint(((double)GameState.pitchImageWidth)/2D);
        GameState.pitchCentreY 						  = (int)Math.rint(((double)GameState.pitchImageHeight)/2D);
        // The play area excludes 125 px on each side and 190 px at the top and bottom, the same
        // origin (125, 190) used for the minimap and the corners.
        GameState.playAreaWidth 					  = fieldLength - 250;
        GameState.playAreaHeight 					  = fieldWidth - 380;
        // The largest camera position that still keeps the screen inside the pitch image.
        GameState.maxCameraX 					  = GameState.pitchImageWidth 	- GameState.screenWidth;
        GameState.maxCameraY 				  = GameState.pitchImageHeight - GameState.screenHeight;
        boolean generatePitch 					  = true;
        int loadPitchMowing 					  = AwesomeSoccerWorld.profile.options.pitchMowingType;
        int loadPitchStripeSize 			  = AwesomeSoccerWorld.profile.options.pitchMowingSize;
        switch(loadPitchMowing)
        {
        	// Option 0 means random. Math.random() * 6 truncates to 0 to 5, so the mowing pattern
        	// is 1 to 6.
        	case 0 : loadPitchMowing 	  = 1 + (int)(Math.random() * 6);break; // Random!
        	default : break;
        }
        switch(loadPitchStripeSize)
        {
        	// Option 0 picks a stripe size of 1 or 2.
        	case 0 : loadPitchStripeSize = 1 + (int)(Math.random() * 2);break; // Random!
        	default : break;
        }
        // The stripe width passed to the pitch painter; size 2 gives 6.66.
        double stripeSize = loadPitchStripeSize*3.33;		
        String path = "User/Pitches";
        // One cached file per pattern and stripe pair, for example User/Pitches/Pitch_3_2.bmp.
        File f = new File(path + "/Pitch_" + loadPitchMowing + "_" + loadPitchStripeSize + ".bmp");
        if(f.exists() && f.isFile())
        {
        	try
	        {
	        	logger.info("Loading Pitch: " + path + "/Pitch_" + loadPitchMowing + "_" + loadPitchStripeSize + ".bmp");
	        	pitchImage =  ImageUtils.loadImageFile(f, BufferedImage.TYPE_INT_RGB ,true);
	        	// A cached pitch is used only at exactly this size. Any other size, from a
	        	// different zoom, regenerates it.
	        	if((pitchImage.getWidth() == fieldLength) && (pitchImage.getHeight() == fieldWidth)) // size is correct...		        	
		        {
		        	generatePitch = false;
		        }
	        	else 
	        	  { generatePitch = true; logger.info("Warning - Loaded Pitch Size Incorrect (Width: " + pitchImage.getWidth() + " Height: " + pitchImage.getHeight() + ")"); }
	        }
	        catch(ImageLoadException ile)
	        {        	
	        	// A load failure leaves generatePitch true, so the pitch is created instead.
	        	logger.info("Pitch did not exist: " + path + "/Pitch_" + loadPitchMowing + "_" + loadPitchStripeSize + ".bmp");
	        }
        }
        if(generatePitch)
		{
	        logger.info("Creating Pitch: " + path + "/Pitch_" + loadPitchMowing + "_" + loadPitchStripeSize + ".bmp");
			boolean pitchCreatedOk = true;
			try
			{
				
	        	// The 125 and 190 passed here match the play area origin used throughout the
	        	// class.
	        	pitchImage 						  				  = PitchDrawer.createPitchImage(GameState.pitchImageWidth, GameState.pitchImageHeight, 75, 110, 125, 190, Color.white, grassImage, true, 0, loadPitchMowing, stripeSize);
	        	logger.debug("Created Pitch...ready to create stadium");
				// concrete surround: the whole image minus the grass area
				
				BufferedImage pitchConcrete        = ImageUtils.loadResource("Images/Pitch/concrete.png");
				// The concrete is the whole image minus the grass rectangle at (50,128),
				// pitchImageWidth-100 wide and pitchImageHeight-136 high. For a 1000x1600 image the grass is
				// 900x1464, leaving 50 px of concrete at each side, 128 at the top and 8 at the
				// bottom.
				Area a 								              = new Area(new Rectangle2D.Double(0, 0, GameState.pitchImageWidth, GameState.pitchImageHeight));
				a.subtract(new Area(new Rectangle2D.Double(50, 128, GameState.pitchImageWidth-100, GameState.pitchImageHeight-256+120)));						
				logger.debug("Created Concrete Area Ok");
				Graphics2D g2 						              = pitchImage.createGraphics();
				// The concrete texture is tiled from the image origin across the whole surround
				// area.
				Rectangle r 						              = new Rectangle(0, 0, pitchConcrete.getWidth(), pitchConcrete.getHeight());
				g2.setPaint(new TexturePaint(pitchConcrete, r));
				g2.fill(a);
				logger.debug("Filled Concrete Area Ok");
				// add border between grass and concrete....
				BufferedImage pitchConcreteTop         		= ImageUtils.loadResource("Images/Pitch/transition-main.png");
				// The single transition corner is mirrored to serve all four corners.
				BufferedImage pitchConcreteTopRFlip				= ImageUtils.flipHorizontal(pitchConcreteTop);
				BufferedImage pitchConcreteTopBFlip        = ImageUtils.flipVertical(pitchConcreteTop);
				BufferedImage pitchConcreteTopRBFlip 			= ImageUtils.flipVertical(pitchConcreteTopRFlip);
				BufferedImage pitchConcreteRight 				  = ImageUtils.loadResource("Images/Pitch/transition-down.png");
				BufferedImage pitchConcreteRightBFlip 		= ImageUtils.flipHorizontal(pitchConcreteRight);
				BufferedImage pitchConcreteBottom 				= ImageUtils.loadResource("Images/Pitch/transition-right.png");
				BufferedImage pitchConcreteBottomBFlip 		= ImageUtils.flipVertical(pitchConcreteBottom);
				// Corner tiles are centred on the grass corners: tTX = 50 - tW/2, and the right
				// column sits at tTX+tW+tBX = pitchImageWidth-50-tW/2. The tile width is used for both
				// axes, and the edge loops below step one pixel at a time across the tBX and tBY
				// gaps.
				int tW 								                = pitchConcreteTop.getWidth();
				int tTX 							                = 50 - tW/2;
				int tTY 							                = 128 - tW/2;
				int tBX 							                = GameState.pitchImageWidth - 100 - tW;
				int tBY 							                = GameState.pitchImageHeight - 256 - tW + 120;
				
				// Corner tiles go first; the edge strips then fill the gaps between them.
				g2.drawImage(pitchConcreteTop, tTX, tTY, null); 
				g2.drawImage(pitchConcreteTopRFlip, tTX+tW+tBX, tTY, null); 
				g2.drawImage(pitchConcreteTopBFlip, tTX, tTY+tW+tBY, null); 
				g2.drawImage(pitchConcreteTopRBFlip, tTX+tW+tBX, tTY+tW+tBY, null); 				
				for (int i = 0; i < tBX; i++) 
				{
					// The top edge draws the transition-right image and the bottom edge its
					// vertical mirror, one pixel further along each step.
					g2.drawImage(pitchConcreteBottom, tTX+tW+i, tTY, null); 
					g2.drawImage(pitchConcreteBottomBFlip, tTX+tW+i, tTY+tW+tBY, null); 
				}
				for (int i = 0; i < tBY; i++) 
				{
					g2.drawImage(pitchConcreteRight, tTX, tTY+tW+i, null);	
					g2.drawImage(pitchConcreteRightBFlip, tTX+tW+tBX, tTY+tW+i, null);	
				}
				logger.debug("Created Concrete/Grass transition Ok");
      
				// TECHNICAL AREA
				float tdash[] 						= {10.0f};
				// A 3 px stroke dashed 10 on and 10 off.
				BasicStroke tDashestechnicalArea 	= new BasicStroke(3.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, tdash, 0.0f);		
				// The technical area lines blend at ALPHA_04.
				g2.setComposite(ImageUtils.ALPHA_04);	// blend transparently	
				g2.setStroke(tDashestechnicalArea);	
				int techX1 							          = 60;
				int techX2 							          = 100; 
				int techY1 							          = 180;
				int techY2 							          = 30; 	
				// Two dashed boxes, open on the x=60 side, run from x 60 to 100 and span 30 to 180
				// px above or below pitchCentreY.
				g2.drawLine(techX1, GameState.pitchCentreY-techY1, techX2, GameState.pitchCentreY-techY1);
				g2.drawLine(techX2, GameState.pitchCentreY-techY1, techX2, GameState.pitchCentreY-techY2);
				g2.drawLine(techX1, GameState.pitchCentreY-techY2, techX2, GameState.pitchCentreY-techY2);
				g2.drawLine(techX1, GameState.pitchCentreY+techY2, techX2, GameState.pitchCentreY+techY2);
				g2.drawLine(techX2, GameState.pitchCentreY+techY2, techX2, GameState.pitchCentreY+techY1);	
				g2.drawLine(techX1, GameState.pitchCentreY+techY1, techX2, GameState.pitchCentreY+techY1);	
				
				logger.debug("Created Technical Areas Ok");
				
				// CAMERAS...
		    cameraZoomImage    = ImageEffects.createShadowImage(cameraZoomImage, (int)(cameraZoomImage.getWidth() * 2.0), (int)(cameraZoomImage.getHeight() * 1.25), 0x49, 0x0F);
		    // cameraImage is flipped and both stand cameras are shadowed again. This happens only
		    // on this path, not when a cached pitch is used.
		    cameraImage        = ImageUtils.flipHorizontal(cameraImage);
		    cameraImage        = ImageEffects.createShadowImage(cameraImage, (int)(cameraImage.getWidth() * 2.0), (int)(cameraImage.getHeight() * 1.25), 0x49, 0x0F);
		    BufferedImage camera = ImageUtils.loadResource("Images/Pitch/camera2.png");
		    BufferedImage camera2 = ImageUtils.loadResource("Images/Pitch/camera2.png");
		    BufferedImage camera2FH = ImageUtils.flipHorizontal(camera);
		    BufferedImage camera2Shadow = ImageEffects.createShadowImage(camera2, (int)(camera2.getWidth() * 2.0), (int)(camera2.getHeight() * 1.25), 0x49, 0x0F);
		    BufferedImage camera2FHShadow = ImageEffects.createShadowImage(camera2FH, (int)(camera2FH.getWidth() * 2.0), (int)(camera2FH.getHeight() * 1.25), 0x49, 0x0F);
		    g2.setComposite(ImageUtils.ALPHA_05); // blend transparently
		    // The two lower cameras are baked into the pitch at half alpha, 140 px above the
		    // bottom edge: 350 px left and 340 px right of centre.
		    g2.drawImage(camera2Shadow, GameState.pitchCentreX - 350, (GameState.pitchImageHeight - 190) + 50, null);
		    g2.drawImage(camera2FHShadow, GameState.pitchCentreX + 340, (GameState.pitchImageHeight - 190) + 50, null);
		    logger.debug("Drawn TV Cameras Ok");
		    g2.dispose();
	        }
	        catch(Throwable t)
	        {
	        	logger.error("** ERROR CREATING PITCH ***");
	        	logger.error(t);
	        	pitchCreatedOk = false;
	        	try
	        	{
	        		System.gc();
	        		// fall back to the first previously saved pitch
	        		File pitchDir = new File(path);
	        		// If generation fails, the first Pitch_*.bmp in the folder listing is loaded
	        		// instead. File.list gives no guaranteed order.
	        		if(pitchDir.exists())
	        		{
	        			String[] pitches = pitchDir.list();
	        			for(int i = 0; i < pitches.length; i++)
	        			{
	        				if(pitches[i].endsWith(".bmp") && pitches[i].startsWith("Pitch_"))
	        				{
	        					logger.info("Attempting to load Pitch: " + path + "/" + pitches[i]);
	        	        		pitchImage =  ImageUtils.loadImageFile(new File(path + "/" + pitches[i]), BufferedImage.TYPE_INT_RGB ,true);
				                logger.info("Loaded Pitch Ok");
				                System.gc();
	        					break;
	        				}
	        			}
	        		}
	        	} catch(Throwable tt) { logger.error(tt); }
	        }
	        // 90 marks the pitch drawing as done; the hoardings are next.
	        loadProgress = 90;
			
			// Hoardings are loaded on a first load, or whenever goalAreaImage is missing.
			if(!staticAssetsLoaded || (goalAreaImage == null))
			{
				loadAdvertisingHoardings();
		        logger.debug("Created Advertising Hoardings Ok");
			}
			
			// Hoardings are painted and the pitch is saved only when generation succeeded; a
			// fallback pitch is used as loaded.
			if(pitchCreatedOk)
			{
				Graphics2D g2 										      = (Graphics2D)pitchImage.getGraphics();
				// centreCircleImage holds the left hoardings; they are drawn at the top-left of
				// the play area.
				g2.drawImage(centreCircleImage, 0, 190, null);
				g2.drawImage(bottomLeftBoard, 0, GameState.pitchImageHeight-190-bottomLeftBoard.getHeight(), null);
				g2.drawImage(goalAreaImage, GameState.pitchImageWidth-goalAreaImage.getWidth(), 190, null);
				g2.drawImage(cornerArcImage, 125, GameState.pitchImageHeight-hoardingStripImage.getHeight()-cornerArcImage.getHeight(), null);
				// The bottom hoardings sit flush with the bottom edge of the image from x 125,
				// with cornerArcImage directly above them.
				g2.drawImage(hoardingStripImage, 125, GameState.pitchImageHeight-hoardingStripImage.getHeight(), null);
				loadProgress = 92;
				try
				{
					logger.debug("Attempting to Save Pitch...");
							// Memory is collected and the loading thread sleeps for 500 ms before
							// a full-size copy of the pitch is made for saving.
							System.gc();
							Thread.sleep(500L);
		           BufferedImage fileSaveBuffer = ImageUtils.createCompatibleImage(pitchImage.getWidth(), pitchImage.getHeight(), BufferedImage.TYPE_INT_RGB);
		           Graphics g3 = fileSaveBuffer.getGraphics();
		           g3.drawImage(pitchImage, 0, 0, null);
		           FileUtilities.ensureDirectoryExists(path, true);
		           
				   logger.info("Saving Pitch: " + path + "/Pitch_" + loadPitchMowing + "_" + loadPitchStripeSize + ".bmp");
		           // The copy is saved before the stadium shadow, the net struts and the bottom
		           // struts are drawn, so the cached file lacks them and they are added again on
		           // each load.
		           ImageUtils.saveImage(f, fileSaveBuffer, "bmp"); // save a copy...
	            }catch(Throwable t) { logger.error(t); 
	            	// Only a NullPointerException leads to creating the folder and saving the
	            	// pitch image itself a second time.
	            	if(t instanceof NullPointerException)
	            	{
	       		    	File pitchDir = new File(path);
	       		    	if(pitchDir.mkdirs()) // create /User/Pitches directory...
	       		    	{
	       						try
	       						{
	       							ImageUtils.saveImage(f, pitchImage, "bmp");
	       						}
	       		    		    catch(Exception e)
	       		    		    {
	       		    		    	logger.info("Failed 2nd time to save pitch");
	       		    		    }
	       		    	} else logger.info("MkDirs failed!");
	            	}
	            }
					
			}
		} else { loadAdvertisingHoardings(); loadProgress = 92; }

        Graphics2D g3 										      = (Graphics2D)pitchImage.getGraphics();
        // The stadium shadow is blended at 15% onto both new and cached pitches.
        g3.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,(0.15f)));	// blend transparently	          
        logger.debug("Adding Stadium Shadow...");
        try
        {
        	// One of two shadow files is picked, then tiled down the image. A 3200 px pitch with a
        	// 500 px tile draws 1 + 6 = 7 tiles.
        	int randStadiumShadow = MathHelper.randomInt(2);
        	BufferedImage stadiumShadow = ImageUtils.loadResource("Images/Pitch/StadiumShadow" + (randStadiumShadow+1) + ".png");	
        	int repeat = 1 + (int)Math.round(((double)GameState.pitchImageHeight)/stadiumShadow.getHeight());
        	for(int i = 0; i < repeat; i++)
        		g3.drawImage(stadiumShadow, 0, i*stadiumShadow.getHeight(), null);
        	logger.debug("Added Stadium Shadow Ok");
        } catch (Throwable b) { logger.error("ERROR - Could not create Stadium Shadow: " + b.getMessage());  logger.error(b); }
        
        // These are scale units per axis, derived with the same 75 and 110 passed to
        // createPitchImage. A 1000x1600 image gives playAreaWidth 750 → 10 and playAreaHeight 1220 →
        // 11.
        GameState.pitchUnitX = (int)Math.rint(GameState.playAreaWidth/75.0);
        GameState.pitchUnitY = (int)Math.rint(GameState.playAreaHeight/110.0);
        // The centre circle is 20 units across on each axis, centred on the pitch centre.
        GameState.centreCircle = new Ellipse2D.Double(GameState.pitchCentreX - 10*GameState.pitchUnitX, GameState.pitchCentreY- 10*GameState.pitchUnitY, 20*GameState.pitchUnitX, 20*GameState.pitchUnitY);
        // Both rectangles are 44 x-units by 18 y-units and centred horizontally. topPenaltyArea
        // starts at y 190, and bottomPenaltyArea ends at pitchImageHeight-190. With 10 and 11 units: x 280, 440
        // wide, 198 high.
        GameState.topPenaltyArea = new Rectangle(GameState.pitchCentreX - 11*2*GameState.pitchUnitX, 190, 11*4*GameState.pitchUnitX, 9*2*GameState.pitchUnitY);
        GameState.bottomPenaltyArea = new Rectangle(GameState.pitchCentreX - 11*2*GameState.pitchUnitX, GameState.pitchImageHeight-190 - 9*2*GameState.pitchUnitY, 11*4*GameState.pitchUnitX, 9*2*GameState.pitchUnitY);
        // crossbarHeight is the standing sprite height plus 0.6 of it; a 100 px sprite gives 160.
        GameState.crossbarHeight = baseSprites[0][0][0].getHeight() + (int)Math.rint(baseSprites[0][0][0].getHeight() * 0.6);
        // The goal mouth is 12 units; a unit of 10 gives 120 px.
        GameState.goalMouthWidth = 12* GameState.pitchUnitX;        
		// Both are horizontal positions, pitchCentreX minus and plus 6 units, matching the post
		// offsets.
		GameState.leftPostX = GameState.pitchCentreX - GameState.goalMouthWidth / 2;
		GameState.rightPostX = GameState.pitchCentreX + GameState.goalMouthWidth / 2;
		// draw all goal netting, posts etc as semi-transparent images
		int netWidth = (int)Math.rint((12*GameState.pitchUnitX)/shadowImage.getWidth()) + 2;
		int netHeight = (int)Math.rint(GameState.crossbarHeight/shadowImage.getHeight());
		// The goal image has 8 px of spare width each side and 8 px above for the thick frame.
		BufferedImage goal = ImageUtils.createCompatibleImage(GameState.goalMouthWidth+16, GameState.crossbarHeight+8, BufferedImage.TYPE_INT_ARGB_PRE);
			   g3       = (Graphics2D)goal.getGraphics();	
		g3.setStroke(new BasicStroke(1.0f));

		// Eight passes move the posts and crossbar outward by one pixel each. The outer passes are
		// greyer, 189, and the middle ones white, which shades the frame.
		for (int i = 0; i < 8; i++)
		{
			Color greyness = Color.white;			
			switch(i)
			{
				case 0 : case 7 : greyness = new Color(189, 189, 189);	break;
				case 1 : case 6 : greyness = new Color(211, 211, 211);	break;
				case 2 : case 5 : greyness = new Color(233, 233, 233);	break;
				case 3 : case 4 : greyness = new Color(255, 255, 255); 	break;
				default  				: greyness = Color.white;	     						break;
			}
			g3. setColor(greyness);
			// The posts sit 6 units either side of the image centre, half the goal mouth.
			int uG12 = GameState.pitchUnitX * 6;
			g3.drawRect(goal.getWidth() / 2 - uG12 - i, 8 - i, 0, GameState.crossbarHeight + i + 3); // form the posts!
			g3.drawRect(goal.getWidth() / 2 + uG12 + i, 8 - i, 0, GameState.crossbarHeight + i + 3); // form the posts!
			g3.drawRect(goal.getWidth() / 2 - uG12 - i, 8 - i, uG12*2 + (i<<1), 0); // crossbar
		}
		combinedGoalAndShadowImage = ImageEffects.createReflection(goal);
					
		AlphaComposite a2 					    = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,(1.0f));
        Graphics2D g2 						    = (Graphics2D)pitchImage.getGraphics();
			   g2.setComposite(a2);

		topNettingImage = ImageUtils.createCompatibleImage(netWidth*shadowImage.getWidth(), netHeight*shadowImage.getHeight(), BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D f2 				  = (Graphics2D)topNettingImage.getGraphics();
			// yy counts net columns and xx counts rows; rows 0 to 3 use the dark tile.
			for(int yy = 0; yy < netWidth; yy++) // x
				for(int xx = 0; xx < netHeight; xx++) // y
				{
					if(xx < 4) f2.drawImage(darkNetImage, yy*shadowImage.getWidth(), xx*shadowImage.getHeight(), null);				
					else f2.drawImage(shadowImage, yy*shadowImage.getWidth(), xx*shadowImage.getHeight(), null);				
				}

		// Nets and posts share an x, centred on pitchCentreX. Both sit above the y 190 line: the net
		// 1.33 times crossbarHeight up, the posts crossbarHeight+3 up.
		topNetsX = GameState.pitchCentreX - topNettingImage.getWidth()/2+1;
		topNetsY = 190 - (int)(GameState.crossbarHeight * 1.33);
		topPostsX = GameState.pitchCentreX - topNettingImage.getWidth()/2+1;
		topPostsY = 190 - GameState.crossbarHeight - 3;

		// top supporting posts...
		Graphics2D g4 				  = (Graphics2D)pitchImage.getGraphics();
		// The supporting posts sit one unit outside the goal posts, 2.5 units above the crossbar
		// top.
		topSupportingPostLeftX  = GameState.pitchCentreX - 6*GameState.pitchUnitX - GameState.pitchUnitX;
		topSupportingPostRightX = GameState.pitchCentreX + 6*GameState.pitchUnitX + GameState.pitchUnitX;
		topSupportingPostY		= 190 - GameState.crossbarHeight - (int)(GameState.pitchUnitY*2.5);
		g4.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g4.setStroke(new BasicStroke(3.0f));
		g4.setColor(Color.lightGray);
		// Light grey 3 px struts are painted onto the pitch from each supporting post down to the
		// top of the net.
		g4.drawLine(GameState.pitchCentreX - 6*GameState.pitchUnitX - GameState.pitchUnitX + 3, 190 - GameState.crossbarHeight - (GameState.pitchUnitY<<1) + 3, GameState.pitchCentreX - 6*GameState.pitchUnitX, 190 - (int)(GameState.crossbarHeight*1.33));
		g4.drawLine(GameState.pitchCentreX + 6*GameState.pitchUnitX + GameState.pitchUnitX - 3, 190 - GameState.crossbarHeight - (GameState.pitchUnitY<<1) + 3, GameState.pitchCentreX + 6*GameState.pitchUnitX, 190 - (int)(GameState.crossbarHeight*1.33));		
		
		// info needed for the opposite base line...
		bottomPostsX = GameState.pitchCentreX - topNettingImage.getWidth()/2+1;
		// Mirrors topPostsY about the line pitchImageHeight-190.
		bottomPostsY = GameState.pitchImageHeight - 190 - GameState.crossbarHeight - 3;
 		
		// create the semi-transparent frame of darkish reflections...
		int reflectionNWidth = netWidth * shadowImage.getWidth();
		// The reflection images are 1.55 times the net height so the faded copies fit.
		int reflectionNHeight = (int)(netHeight * shadowImage.getHeight() * 1.55);
		int netHeightSource = (int)(netHeight * 1.55);			
		BufferedImage topNet = ImageUtils.createCompatibleImage(reflectionNWidth, netHeight*shadowImage.getHeight(), BufferedImage.TYPE_INT_ARGB_PRE);
		Graphics2D r5 	         = (Graphics2D)topNet.getGraphics();		
		for(int yy = 0; yy < netWidth; yy++) // x
			for(int xx = 0; xx < netHeight; xx++) // y
				r5.drawImage(darkNetImage, yy*shadowImage.getWidth(), xx*shadowImage.getHeight(), null);				
				
	 	// The dark top net is faded into a reflection with offset 0.035.
	 	topNet  	   	  = ImageEffects.createFadedReflectionOffset(topNet, 0.035f);		 
		BufferedImage reflectionMesh = ImageUtils.createCompatibleImage(reflectionNWidth, reflectionNHeight, BufferedImage.TYPE_INT_ARGB_PRE);
		BufferedImage shaftsMesh  	 = ImageUtils.createCompatibleImage(reflectionNWidth, reflectionNHeight, BufferedImage.TYPE_INT_ARGB_PRE);
		bottomNetsX = GameState.pitchCentreX - reflectionNWidth/2+1;
		bottomNetsY = GameState.pitchImageHeight - 190 - GameState.crossbarHeight;
		Graphics2D r4 				      = (Graphics2D)reflectionMesh.getGraphics();				
			// Dark tiles fill the top third of the rows; shaftsMesh gets light tiles in the
			// remaining rows.
			for(int yy = 0; yy < netWidth; yy++) // x
			    for(int xx = 0; xx < netHeightSource/3; xx++) // y
			    	r4.drawImage(darkNetImage, yy*shadowImage.getWidth(), xx*shadowImage.getHeight(), null);				         
        
		 Graphics2D r6 				  = (Graphics2D)shaftsMesh.getGraphics();				
			for(int yy = 0; yy < netWidth; yy++) // x
			    for(int xx = netHeightSource/3; xx < netHeightSource; xx++) // y
			    	r6.drawImage(shadowImage, yy*shadowImage.getWidth(), xx*shadowImage.getHeight(), null);				         
			         	 	         	 
	 shaftsMesh  	   	  = ImageEffects.createFadedReflection(shaftsMesh, 0.001f);
	 
	 BufferedImage shaftz        = ImageUtils.createCompatibleImage(reflectionNWidth, reflectionNHeight, BufferedImage.TYPE_INT_ARGB_PRE);
	 Graphics s2                 = shaftz.getGraphics();
	 // draw netting down the side, at most 7 tiles wide per row
	 for(int yy = 0; yy < netHeightSource+1; yy++)
	 {
		 // Each row draws at most 7 tiles. Near the bottom, startx rises so the side net narrows.
		 // Rows are placed one tile up, so row 0 draws nothing and row 3 draws tiles 0 to 2.
		 int startx = 0; 
		 int endx = yy;
		 if(yy > 7) endx = 7;
		 if(yy > (netHeightSource-6)) startx = yy - (netHeightSource-6);				
		 
	 	 for(int xx = startx; xx < endx; xx++)
		    	 s2.drawImage(shadowImage, reflectionNWidth-7*shadowImage.getWidth()+(xx*shadowImage.getWidth()), (yy-1)*shadowImage.getHeight(), null);
	 }
		 	 
	 shaftz                = ImageEffects.createFadedReflectionOffset(shaftz, 0.035f);
	 
	 bottomNettingImage    = ImageUtils.createCompatibleImage((Math.max(reflectionMesh.getWidth(), shaftsMesh.getWidth())), (Math.max(reflectionMesh.getHeight(), shaftsMesh.getHeight())), BufferedImage.TYPE_INT_ARGB_PRE);
   Graphics2D n5 					      = (Graphics2D)bottomNettingImage.getGraphics();		
   // Side netting is laid twice: once shifted left by goalMouthWidth+10, and once in place on top.
   // topNet goes one tile in from the left.
   n5.drawImage(shaftz, -GameState.goalMouthWidth-10, 0, null);
   n5.drawImage(topNet, shadowImage.getWidth(), 0, null);
	 // The meshes are drawn over the side netting and topNet, in that order.
	 n5.drawImage(reflectionMesh, 0, 0, null);
	 n5.drawImage(shaftsMesh, 0, 0, null); 		
	 n5.drawImage(shaftz, 0, 0, null);
 	   
	 // posts at opposite end...
	  bottomSupportingPostsImage = ImageUtils.createCompatibleImage(GameState.pitchUnitX*14, GameState.crossbarHeight, BufferedImage.TYPE_INT_ARGB_PRE);
	  Graphics2D b4 				     = (Graphics2D)bottomSupportingPostsImage.getGraphics();
	  b4.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	  b4.setStroke(new BasicStroke(3.0f));
	  b4.setColor(Color.darkGray);
	  b4.drawRect(1, 0, 0, GameState.crossbarHeight); // form the posts!
	  b4.drawRect(bottomSupportingPostsImage.getWidth()-2, 0, 0, GameState.crossbarHeight); // form the posts!
  
	  bottomSupportingPostsImage  	   	  = ImageEffects.createReflection(bottomSupportingPostsImage);	
	  
	  // lines...
	  Graphics2D l4 = (Graphics2D)pitchImage.getGraphics();	  
	  l4.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	  l4.setStroke(new BasicStroke(2.0f));
	  l4.setColor(Color.lightGray);
	  // Bottom struts are painted onto the pitch from outside the posts up to 0.6 crossbar heights
	  // above the goal line.
	  l4.drawLine(GameState.pitchCentreX - 6*GameState.pitchUnitX - GameState.pitchUnitX + 3, GameState.pitchImageHeight - 190 - GameState.pitchUnitY + 3 + 20, GameState.pitchCentreX - 6*GameState.pitchUnitX, GameState.pitchImageHeight - 190 - (int)(GameState.crossbarHeight * 0.6));
	  l4.drawLine(GameState.pitchCentreX + 6*GameState.pitchUnitX + GameState.pitchUnitX - 3, GameState.pitchImageHeight - 190 - GameState.pitchUnitY + 3 + 20, GameState.pitchCentreX+(6*GameState.pitchUnitX+3), GameState.pitchImageHeight - 190 - (int)(GameState.crossbarHeight * 0.6));
    
    loadProgress = 93;
    
   	// Runs only while staticAssetsLoaded is false.
   	if(!staticAssetsLoaded) PitchDrawingArea.resizeCornerFlagFrames();
   	loadProgress = 95;
   	      
  } // end buildPitch
    

    /**
     * The rendered strip of advertising hoardings along the top of the pitch
     */
    public static BufferedImage imageAd;
    /**
     * Counts drawCrowdStrip calls between crowd rebuilds.
     */
    private static int crowdRedrawCounter;
    /**
     * Cycles 0 to 40. The stoppage time text shows for values 0 to 20, so it blinks.
     */
    private static int stoppageTimeBlinkCounter;

    /**
     * Despite the name, every corner flag frame is replaced with an offset shadow version, 1.25
     * times the width plus 14 and a quarter of the height plus 4.
     */
    private static void resizeCornerFlagFrames() {
        for (int i = 0; i < cornerFlagFrames.length; i++) {
            cornerFlagFrames[i] = ImageEffects.createOffsetShadowImage(cornerFlagFrames[i], (int) (cornerFlagFrames[i].getWidth() * 1.25D) + 14, cornerFlagFrames[i].getHeight() / 4 + 4);
        }
    }

    private static void loadAdvertisingHoardings() {
        BufferedImage adHoardingAWhiteImage = null;
        BufferedImage adHoardingABlackImage = null;
        BufferedImage adHoardingBWhiteImage = null;
        BufferedImage adHoardingBBlackImage = null;
        BufferedImage adHoardingCWhiteImage = null;
        BufferedImage adHoardingCBlackImage = null;
        try {
            if (false) {
                throw (ImageLoadException) null;
            }
            // The top pair alternates white and black. The variable named AWhite holds
            // top_black.png and ABlack holds top_white.png.
            adHoardingAWhiteImage = ImageUtils.loadResource("Images/AdvertisingHoardings/top_black.png");
            adHoardingABlackImage = ImageUtils.loadResource("Images/AdvertisingHoardings/top_white.png");
            adHoardingBWhiteImage = ImageUtils.loadResource("Images/AdvertisingHoardings/left_white.png");
            adHoardingBBlackImage = ImageUtils.loadResource("Images/AdvertisingHoardings/left_black.png");
            adHoardingCWhiteImage = ImageUtils.loadResource("Images/AdvertisingHoardings/right_white.png");
            adHoardingCBlackImage = ImageUtils.loadResource("Images/AdvertisingHoardings/right_black.png");
        } catch (Exception e1) {
        }
        // Six top tiles are joined with no gap, giving the strip drawn along the top of the pitch.
        imageAd = ImageUtils.joinHorizontal(new BufferedImage[]{adHoardingAWhiteImage, adHoardingABlackImage, adHoardingAWhiteImage, adHoardingABlackImage, adHoardingAWhiteImage, adHoardingABlackImage}, 0);
        hoardingStripImage = ImageUtils.rotateImageExpanded(imageAd, 180.0D);
        // The bottom strip keeps the width and halves the height.
        hoardingStripImage = ImageUtils.scaleToSize(hoardingStripImage, hoardingStripImage.getWidth(), (int) (hoardingStripImage.getHeight() * 0.5D), hoardingStripImage.getTransparency());
        // Width is GameState.pitchImageWidth minus 250, so 1500 gives 1250.
        cornerArcImage = ImageUtils.createCompatibleImage(GameState.pitchImageWidth - 250, 55, Transparency.BITMASK);
        Graphics2D g = (Graphics2D) cornerArcImage.getGraphics();
        // The fill stops one pixel short of the right and bottom edges.
        g.fillRect(0, 0, cornerArcImage.getWidth() - 1, cornerArcImage.getHeight() - 1);
        cornerArcImage = ImageUtils.rotateImageExpanded(cornerArcImage, 180.0D);
        cornerArcImage = ImageEffects.createFaintReflection(cornerArcImage);
        // Reflection is added to imageAd only after hoardingStripImage was taken from the plain
        // version.
        imageAd = ImageEffects.createReflection(imageAd);
        // The side strips overlap each tile by 32 px: four tiles on the left, nine on the right.
        centreCircleImage = ImageUtils.joinVertical(new BufferedImage[]{adHoardingBWhiteImage, adHoardingBBlackImage, adHoardingBWhiteImage, adHoardingBBlackImage}, -32, false);
        bottomLeftBoard = ImageUtils.joinVertical(new BufferedImage[]{adHoardingBWhiteImage, adHoardingBBlackImage, adHoardingBWhiteImage, adHoardingBBlackImage}, -32, false);
        goalAreaImage = ImageUtils.joinVertical(new BufferedImage[]{adHoardingCBlackImage, adHoardingCWhiteImage, adHoardingCBlackImage, adHoardingCWhiteImage, adHoardingCBlackImage, adHoardingCWhiteImage, adHoardingCBlackImage, adHoardingCWhiteImage, adHoardingCBlackImage}, -32, false);
    }

    /**
     * Draws the minimap with a marker for every player on the pitch and for the ball
     */
    private static void drawPlayerMarkers(Graphics2D graphics2D) {
        Graphics2D g2 = graphics2D;
        // The radar panel is drawn at (cellWidth, cellHeight), the point from which radarBorderX
        // and radarBorderY were offset.
        g2.drawImage(radarImage, GameState.cellWidth, GameState.cellHeight, null);
        for (int i = 0; i < 11; i++) {
            if (!GameState.players[0][i].isOffPitch()) {
                // Pitch coordinates are shifted by the pitch origin (125, 190), divided by
                // GameState.playAreaWidth or playAreaHeight, and scaled to the minimap. For example,
                // pitchX 725, playAreaWidth 1200 and radarBorderWidth 120 give radarBorderX + 60. Math.rint
                // rounds halves to even.
                int dx = (int) Math.rint(radarBorderX + ((GameState.players[0][i].getPitchX() - 125.0D) / GameState.playAreaWidth) * radarBorderWidth);
                int dy = (int) Math.rint(radarBorderY + ((GameState.players[0][i].getPitchY() - 190.0D) / GameState.playAreaHeight) * radarBorderHeight);
                // Selected players get the 9 px square, shifted one pixel further so its centre
                // matches the dot's.
                if (GameState.players[0][i].getSelected()) {
                    g2.drawImage(homeBadgeSquareImage, dx - badgeDotRadius - 1, dy - badgeDotRadius - 1, null);
                } else {
                    g2.drawImage(homeBadgeDotImage, dx - badgeDotRadius, dy - badgeDotRadius, null);
                }

            }
        }
        for (int i = 0; i < 11; i++) {
            if (!GameState.players[1][i].isOffPitch()) {
                int dx = (int) Math.rint(radarBorderX + ((GameState.players[1][i].getPitchX() - 125.0D) / GameState.playAreaWidth) * radarBorderWidth);
                int dy = (int) Math.rint(radarBorderY + ((GameState.players[1][i].getPitchY() - 190.0D) / GameState.playAreaHeight) * radarBorderHeight);
                if (GameState.players[1][i].getSelected()) {
                    g2.drawImage(awayBadgeSquareImage, dx - badgeDotRadius - 1, dy - badgeDotRadius - 1, null);
                } else {
                    g2.drawImage(awayBadgeDotImage, dx - badgeDotRadius, dy - badgeDotRadius, null);
                }

            }
        }
        // The ball goes through the same mapping as the players and is centred with its 2 px half
        // size.
        int dx = (int) Math.rint(radarBorderX + ((GameState.ball.getX() - 125.0D) / GameState.playAreaWidth) * radarBorderWidth);
        int dy = (int) Math.rint(radarBorderY + ((GameState.ball.getY() - 190.0D) / GameState.playAreaHeight) * radarBorderHeight);
        g2.drawImage(ballMarkerImage, dx - 2, dy - 2, null);
    }

    private void drawCrowdStrip(Graphics graphics, Frame frame, boolean skipUpdate) {
        // The stand is drawn only while the camera is within 140 px of the top of the pitch image.
        if (frame.getCameraY() < 140) {
            // The crowd is rebuilt every 3rd call, every 9th during a highlight, or whenever no
            // strip exists yet.
            if (++crowdRedrawCounter >= (displayGoalHighlight ? 9 : 3) || crowdStripImage == null) {
                if (!skipUpdate) {
                    int width = crowdBackgroundImage.getWidth();
                    int height = crowdBackgroundImage.getHeight();
                    // Each rebuild allocates a new image the size of the stand background.
                    Graphics2D g2 = (crowdStripImage = ImageUtils.createCompatibleImage(width, height, Transparency.TRANSLUCENT)).createGraphics();
                    g2.drawImage(crowdBackgroundImage, 0, 0, null);
                    for (int y = 0; y < GameState.gridRows; y++) {
                        // Seat rows start at 112 * zoom across and step 52 * zoom down, starting
                        // one row below the top.
                        g2.drawImage(crowdRowImage, (int) (112 * GameState.zoomLevel), (y + 1) * (int) (52 * GameState.zoomLevel), null);
                        for (int x = 0; x < GameState.gridCols; x++) {
                            // Both rolls happen for every cell. The one-in-50 celebration is
                            // checked first, so it wins when both hit.
                            boolean oneInFifty = MathHelper.oneInChance(50);
                            boolean oneInHundred = MathHelper.oneInChance(100);
                            PlayerAnimator cell = GameState.gridCells[y][x];
                            if (!cell.isFlagged()) {
                                if (oneInFifty) {
                                    cell.startCelebration();
                                } else if (oneInHundred) {
                                    cell.startKick();
                                }
                                // The cell timer indexes the fan frames, so it must stay below 24
                                // while kicking and below 28 while celebrating.
                                int animationIndex = cell.getTimer();
                                int fanIndex = cell.getIndex();
                                boolean isKicking = cell.isKicking();
                                boolean isCelebrating = cell.isCelebrating();
                                if (isKicking) {
                                    BufferedImage frameImage = fanFirstRowImages[fanIndex][animationIndex];
                                    // Fans sit 82 px plus 47 * zoom per column across, and 28 *
                                    // zoom above their seat row.
                                    g2.drawImage(frameImage, 82 + x * (int) (47 * GameState.zoomLevel), (y + 1) * (int) (52 * GameState.zoomLevel) - (int) (28 * GameState.zoomLevel), null);
                                } else if (isCelebrating) {
                                    BufferedImage frameImage = awaySpectatorSprites[fanIndex][animationIndex];
                                    g2.drawImage(frameImage, 82 + x * (int) (47 * GameState.zoomLevel), (y + 1) * (int) (52 * GameState.zoomLevel) - (int) (28 * GameState.zoomLevel), null);
                                } else {
                                    BufferedImage frameImage = fanFirstRowImages[fanIndex][0];
                                    g2.drawImage(frameImage, 82 + x * (int) (47 * GameState.zoomLevel), (y + 1) * (int) (52 * GameState.zoomLevel) - (int) (28 * GameState.zoomLevel), null);
                                }
                                // Cells update once per rebuild, so the crowd animates at the
                                // rebuild rate rather than every frame.
                                cell.update();
                            }
                        }
                    }
                    // The counter resets only after a rebuild; while skipUpdate is set it keeps
                    // growing, and the next allowed call rebuilds.
                    crowdRedrawCounter = 0;
                }
            }
            // Four copies of the strip are laid across the pitch, each overlapping the last by 120
            // * zoom.
            int overlap = (int) (120 * GameState.zoomLevel);
            // The strip is drawn 120 * zoom above the top of the pitch image, moved by the camera.
            int stripY = (int) (-120 * GameState.zoomLevel) - frame.getCameraY();
            for (int a = 0; a < 4; a++) {
                int x = a * crowdStripImage.getWidth() + 70 - a * overlap - frame.getCameraX();
                int left = x + frame.getCameraX();
                int right = left + crowdStripImage.getWidth();
                int viewLeft = frame.getCameraX();
                int limit = left + GameState.screenWidth;
                if ((left >= viewLeft && left <= limit) || (right >= viewLeft && right <= limit)) {
                    graphics.drawImage(crowdStripImage, x, stripY, null);
                }
            }
            // The top hoardings are drawn over the stand at x 125 and 80 * zoom down the pitch
            // image.
            graphics.drawImage(imageAd, 125 - frame.getCameraX(), (int) (80 * GameState.zoomLevel) - frame.getCameraY(), null);
            graphics.drawImage(cameraZoomImage, GameState.pitchCentreX - 350 - frame.getCameraX(), 100 - frame.getCameraY(), null);
            graphics.drawImage(cameraImage, GameState.pitchCentreX + 340 - frame.getCameraX(), 100 - frame.getCameraY(), null);
        }
    }

    private static void drawCornerSpectators(Graphics graphics, Frame frame, boolean skipUpdate) {
        // Spectator frames are centred on their anchor points using half their size.
        int xo = cornerSpectatorFrames[0][0].getWidth() / 2;
        int yo = cornerSpectatorFrames[0][0].getHeight() / 2;
        // Left corners are drawn while cameraX is below 175, right corners while it is within 125
        // px of the right limit. Top corners need cameraY below 240, bottom corners within 240 px
        // of the bottom limit.
        if (frame.getCameraX() < 175) {
            if (frame.getCameraY() < 240) {
                // The top-left spectators use column 1 and sit 80 px up and left of the corner
                // (125, 190); bottom-left use column 3, top-right column 7 and bottom-right column
                // 5.
                graphics.drawImage(cornerSpectatorFrames[1][animationFrame], 125 - frame.getCameraX() - xo - 80, 190 - frame.getCameraY() - yo - 80, null);
            } else if (frame.getCameraY() > GameState.pitchImageHeight - GameState.screenHeight - 190 - 50) {
                graphics.drawImage(cornerSpectatorFrames[3][animationFrame], 125 - frame.getCameraX() - xo - 80, GameState.pitchImageHeight - 190 - frame.getCameraY() - yo + 80, null);
            }
        } else if (frame.getCameraX() > GameState.pitchImageWidth - GameState.screenWidth - 125) {
            if (frame.getCameraY() < 240) {
                graphics.drawImage(cornerSpectatorFrames[7][animationFrame], GameState.pitchImageWidth - 125 - frame.getCameraX() - xo + 80, 190 - frame.getCameraY() - yo - 80, null);
            } else if (frame.getCameraY() > GameState.pitchImageHeight - GameState.screenHeight - 190 - 50) {
                graphics.drawImage(cornerSpectatorFrames[5][animationFrame], GameState.pitchImageWidth - 125 - frame.getCameraX() - xo + 80, GameState.pitchImageHeight - 190 - frame.getCameraY() - yo + 80, null);
            }
        }
        if (!skipUpdate) {
            // Frames advance on wall-clock time, once more than 100 ms have passed, whatever the
            // frame rate.
            long elapsed = System.currentTimeMillis() - lastAnimationTime;
            if (elapsed > 100L) {
                // The frame wraps to 0 on reaching 22, so it cycles through 0 to 21.
                if (++animationFrame == 22) {
                    animationFrame = 0;
                }
                lastAnimationTime = System.currentTimeMillis();
            }
        }
    }

    private void drawCornerFlags(Graphics graphics, Frame frame, boolean skipUpdate) {
        // Flags appear in the same camera regions as the corner spectators.
        if (frame.getCameraX() < 175) {
            if (frame.getCameraY() < 240) {
                // The flag's base is placed near the corner point, 7 px right of the horizontal
                // centre and 2 px below. The height always comes from frame 0.
                graphics.drawImage(cornerFlagFrames[cornerFlagAnimationFrame], 125 - frame.getCameraX() - cornerFlagFrames[cornerFlagAnimationFrame].getWidth() / 2 + 7, 190 - frame.getCameraY() - cornerFlagFrames[0].getHeight() + 2, null);
            } else if (frame.getCameraY() > GameState.pitchImageHeight - GameState.screenHeight - 190 - 50) {
                graphics.drawImage(cornerFlagFrames[cornerFlagAnimationFrame], 125 - frame.getCameraX() - cornerFlagFrames[cornerFlagAnimationFrame].getWidth() / 2 + 7, GameState.pitchImageHeight - 190 - frame.getCameraY() - cornerFlagFrames[0].getHeight() + 2, null);
            }
        } else if (frame.getCameraX() > GameState.pitchImageWidth - GameState.screenWidth - 125) {
            if (frame.getCameraY() < 240) {
                graphics.drawImage(cornerFlagFrames[cornerFlagAnimationFrame], GameState.pitchImageWidth - 125 - frame.getCameraX() - cornerFlagFrames[cornerFlagAnimationFrame].getWidth() / 2 + 7, 190 - frame.getCameraY() - cornerFlagFrames[0].getHeight() + 2, null);
            } else if (frame.getCameraY() > GameState.pitchImageHeight - GameState.screenHeight - 190 - 50) {
                graphics.drawImage(cornerFlagFrames[cornerFlagAnimationFrame], GameState.pitchImageWidth - 125 - frame.getCameraX() - cornerFlagFrames[cornerFlagAnimationFrame].getWidth() / 2 + 7, GameState.pitchImageHeight - 190 - frame.getCameraY() - cornerFlagFrames[0].getHeight() + 2, null);
            }
        }
        if (!skipUpdate) {
            long elapsed = System.currentTimeMillis() - cornerFlagAnimationTimeMillis;
            // Steps every cornerFlagAnimationFrameDelay milliseconds, 100 as set.
            if (elapsed > cornerFlagAnimationFrameDelay) {
                cornerFlagAnimationFrame++;
                // Wraps at 24, so frames 0 to 23 of the 25 loaded are shown.
                if (cornerFlagAnimationFrame == 24) {
                    cornerFlagAnimationFrame = 0;
                }
                cornerFlagAnimationTimeMillis = System.currentTimeMillis();
            }
        }
    }

    private void drawScoreboard(Graphics graphics) {
        graphics.drawImage(homeTeamSmallBadgeImage, homeBadgeX, 10, null);
        graphics.drawImage(awayTeamSmallBadgeImage, awayBadgeX, 10, null);
        // The score sits between the two small badges, 42 px from the top.
        String str1 = "" + GameState.match.goals[0] + " - " + GameState.match.goals[1];
        TextRenderer2.drawText((Graphics2D) graphics, str1, FontLibrary.altLabelFont, badgeCenterLeftX, 42, 2, true, Color.white);
        if (GameState.match.isSecondLeg) {
            String str2 = "(Agg " + GameState.match.aggregateGoals[0] + "-" + GameState.match.aggregateGoals[1] + ")";
            // The aggregate is drawn on drawGraphics, the frame graphics that renderFrame set,
            // rather than on the argument.
            TextRenderer2.drawText(drawGraphics, str2, aggregateFont2, badgeCenterLeftX, 17, 2, false, Color.lightGray);
        }
        String timeText = GameState.minutesText + ":" + GameState.secondsText;
        BufferedImage[] txts = new BufferedImage[timeText.length()];
        // Each clock character is rendered on its own and joined with -13 spacing. "45:00" makes
        // five images every frame.
        for (int i = 0; i < timeText.length(); i++) {
            txts[i] = TextRenderer2.createTextImage((Graphics2D) graphics, "" + timeText.charAt(i), aggregateFont, true, MenuSystem.textColor, true);
        }
        ImageUtils.drawCentered(graphics, ImageUtils.joinHorizontal(txts, -13), badgeCenterRightX, 66);
        if (GameState.isStoppage && !GameState.isPeriodOver) {
            // Shown while the counter is 0 to 20 and hidden for 21 to 40. The counter resets after
            // passing 40, giving a 41-frame blink.
            if ((stoppageTimeBlinkCounter >= 0) && (stoppageTimeBlinkCounter <= 20)) {
                TextRenderer2.drawText((Graphics2D) graphics, "Stoppage Time", scoreFont, badgeCenterLeftX, 102, 2, true, Color.white);
            }
            if (++stoppageTimeBlinkCounter > 40) {
                stoppageTimeBlinkCounter = 0;
            }
        }
    }

    private void drawWavingFlags(Graphics graphics, Frame frame, boolean skipUpdate) {
        int x = frame.getCameraX();
        int flagHeight;
        // Flags are drawn only while the camera is within one silhouette height of the bottom of
        // the pitch image.
        if ((flagHeight = frame.getCameraY()) > GameState.pitchImageHeight - GameState.screenHeight - faceSprites[0].getHeight()) {
            // yoffset1 is the screen y of the bottom edge of the pitch image.
            int yoffset1 = GameState.pitchImageHeight - flagHeight;
            int xStart = x - faceSprites[0].getWidth() / 2;
            int xEnd = x + GameState.screenWidth + faceSprites[0].getWidth() / 2;
            boolean doAnimationStep = false;
            // A step happens every 10th frame, every 2nd in goalMode, or every 5th during a
            // highlight; the highlight test wins.
            if (++flagAnimationCounter >= (displayGoalHighlight ? 5 : goalMode ? 2 : 10)) {
                doAnimationStep = true;
                flagAnimationCounter = 0;
            }
            // flagX - xmove converts a slot's pitch x to the screen and centres the sprite there.
            int xmove = faceSprites[0].getWidth() / 2 + x;
            int yoffset2 = yoffset1 - 180;
            for (int i = 0; i < 30; i++) {
                if (!goalMode || !goalDoneFlags[i]) {
                    // The 30 slots are 100 px apart. Each slot draws two flags, the second 50 px
                    // right and higher up.
                    int flagX = i * 100;
                    // Only the drawing is culled here. The animation step below runs for every
                    // slot, on screen or not.
                    if (flagX >= xStart && flagX <= xEnd) {
                        if (goalMode) {
                            graphics.drawImage(faceSprites[flagFrameIndices[i]], flagX - xmove, yoffset2, null);
                            graphics.drawImage(faceSprites[flagFrameIndices[i]], flagX - xmove + 50, yoffset1 - 230, null);
                        } else {
                            graphics.drawImage(faceSprites[flagFrameIndices[i]], flagX - xmove, yoffset2, null);
                            graphics.drawImage(faceSprites[flagFrameIndices[i]], flagX - xmove + 50, yoffset1 - 210, null);
                        }
                    }
                    if ((doAnimationStep) && (!skipUpdate)) {
                        if (goalMode) {
                            flagFrameIndices[i]++;
                            // Reaching 34 counts a repeat. Under the limit, 10 or 4 during a
                            // highlight, the slot jumps back to 17, so frames 17 to 33 loop.
                            if (flagFrameIndices[i] == 34) {
                                goalRepeatCounts[i]++;
                                if (goalRepeatCounts[i] < (displayGoalHighlight ? 4 : 10)) {
                                    flagFrameIndices[i] = 17;
                                }
                            }
                            // After the last repeat the slot runs on to 47, then rests at 43
                            // marked done and is hidden while goalMode lasts.
                            if (flagFrameIndices[i] >= 47) {
                                flagFrameIndices[i] = 43;
                                frameSteps[i] = 1;
                                goalRepeatCounts[i] = 0;
                                goalDoneFlags[i] = true;
                            }
                        } else {
                            // Idle flags swing between 43 and 47: 43, 44, 45, 46, 47, back down to
                            // 43, and up again.
                            flagFrameIndices[i] += frameSteps[i];
                            if ((frameSteps[i] == 1) && (flagFrameIndices[i] == 47)) {
                                frameSteps[i] = (-frameSteps[i]);
                            } else if ((frameSteps[i] == -1) && (flagFrameIndices[i] == 43)) {
                                frameSteps[i] = (-frameSteps[i]);
                            }
                        }
                    }
                }
            }
        }
    }

    private void drawChampionsBanner(Graphics graphics, Frame frame) {
        if (championsTextImage == null) {
            // The scene is drawn once into an offscreen image to make the champions picture.
            BufferedImage sceneImage = ImageUtils.createCompatibleImage(GameState.screenWidth, GameState.screenHeight, Transparency.TRANSLUCENT);
            Graphics2D g2 = sceneImage.createGraphics();
            // With no frame, a default Frame is used for the snapshot.
            if (frame == null) {
                frame = new Frame();
            }
            // This full drawScene pass also advances the crowd and flag counters, since the update
            // flag passed is false.
            drawScene(g2, frame, false, false, 0.0D, false, null, false, false, -1, null);
            // The gray copy becomes the backdrop; the card keeps its colour.
            BufferedImage scaledTempImage = ImageUtils.toGrayscale(sceneImage);
            // The crop comes from the colour scene, not the grayscale copy, so the card stands out
            // against a gray background. The square has side pitchUnitX * 10 and is centred on
            // (mapWidth, mapHeight): 30 gives a 300 px square starting 150 px up and left of that
            // point. getSubimage throws if the square leaves the image.
            BufferedImage temp = sceneImage.getSubimage(GameState.mapWidth - GameState.pitchUnitX * 10 / 2, GameState.mapHeight - GameState.pitchUnitX * 10 / 2, GameState.pitchUnitX * 10, GameState.pitchUnitX * 10);
            // The crop is framed as a 350 by 350 photo card captioned "The Champions!", given a
            // shadow and tilted by -10 degrees.
            temp = PhotoCard.renderCard(temp, 350, 350, 0.0D, "The Champions!", 20);
            temp = ImageUtils.addDropShadow(temp, 5, 5);
            temp = ImageUtils.rotateImageExpanded(temp, -10.0D);
            championsTextImage = temp;
            // The final opaque image is the gray scene with the card centred at (mapWidth,
            // mapHeight).
            championsImage = ImageUtils.createCompatibleImage(GameState.screenWidth, GameState.screenHeight, Transparency.OPAQUE);
            Graphics g = championsImage.getGraphics();
            g.drawImage(scaledTempImage, 0, 0, null);
            ImageUtils.drawCentered(g, championsTextImage, GameState.mapWidth, GameState.mapHeight);
            g2.dispose();
            g.dispose();
        }
        if (championsImage != null) {
            graphics.drawImage(championsImage, 0, 0, null);
        }
    }

    private void drawCredits(Graphics graphics) {
        if (creditsImage == null) {
            // A "*" entry marks a spot where the logo is drawn instead of a line of text
            String[] txts = {"A game by Alex Brennan", "", "", "", "Dedicated to Jamie", "", "", "", "*", "", "", "[Coding & Design]", "", "Alex Brennan", "", "", "[Player Graphics]", "", "Oleg Marsh", "", "", "[Music]", "", "Chris Holloway", "http://www.composer.example", "", "", "[Photography]", "", "Dana Whitfield", "Lars Eklund", "", "", "[Voice Acting]", "", "Kim", "", "*", "", "", "[Special Thanks To]", "", "Jamie Brennan", "", "", "And Always Remember...", "", "", "", "", "*", "", "...if it was easy...", "", "...everyone would do it!"};
            // A "*" entry takes 150 px of height and shows the logo; every other entry takes
            // creditsYOffset.
            int numStars = 0;
            for (int i = 0; i < txts.length; i++) {
                if (txts[i].equals("*")) {
                    numStars++;
                }
            }
            int remainingStrings = txts.length - numStars;
            creditsYOffset = ((int) (100.0D * GameState.zoomLevel));
            // The image holds a blank screen, every line, every logo, another blank screen and one
            // more line. With 52 lines, 3 logos, a 768 screen and zoom 1, that is 768 + 5200 + 450
            // + 768 + 100 = 7286 px.
            int height = GameState.screenHeight + remainingStrings * creditsYOffset + numStars * 150 + GameState.screenHeight + creditsYOffset;

            creditsImage = ImageUtils.createCompatibleImage(GameState.screenWidth, height, Transparency.BITMASK);
            Graphics2D g2 = creditsImage.createGraphics();
            g2.setColor(Color.black);
            g2.fillRect(0, 0, GameState.screenWidth, height);
            BufferedImage image = null;
            try {
                image = ImageUtils.loadResource("Images/Buttons/logo.png");
                // The big logo is centred at (mapWidth, mapHeight) in the first blank screen, so
                // the roll opens on it.
                ImageUtils.drawCentered(g2, ImageUtils.resizeProgressive(image, 500, 500, 1), GameState.mapWidth, GameState.mapHeight);
            } catch (Throwable e1) {
                logger.error(e1);
            }
            // Each line moves y down before drawing, so the first text sits two offsets below the
            // first screen.
            int y = GameState.screenHeight + creditsYOffset;
            for (int i = 0; i < txts.length; i++) {
                if (!txts[i].equals("*")) {
                    // Empty strings draw nothing visible but still advance y, giving the blank
                    // gaps.
                    y += creditsYOffset;
                    TextRenderer2.drawText(g2, txts[i], FontLibrary.largeDisplayFont, GameState.mapWidth, y, 2, false, Color.white);
                } else {
                    y += 150;
                    ImageUtils.drawCentered(g2, ImageUtils.resizeProgressive(image, 150, 150, 1), GameState.mapWidth, y);
                }
            }
        }
        // Copies screen-height rows starting at creditsY, stretched to the screen size.
        graphics.drawImage(creditsImage, 0, 0, GameState.screenWidth, GameState.screenHeight, 0, creditsY, GameState.screenWidth, creditsY + GameState.screenHeight, null);

        creditsY += 2;
        // The roll stops at image height minus screenHeight, mapHeight and one offset. With 7286,
        // 768, 384 and 100 that row is 6034, reached after 3017 frames.
        if (creditsY >= creditsImage.getHeight() - GameState.screenHeight - GameState.mapHeight - creditsYOffset) {
            if (!creditsHoldMode) {
                creditsHoldMode = true;
            }
            // Once stopped, the counter must pass 100 before creditsMode clears, about 102 held
            // frames.
            if (creditsHoldCounter > 100) {
                creditsMode = false;
            }
            creditsY = creditsImage.getHeight() - GameState.screenHeight - GameState.mapHeight - creditsYOffset;
            creditsHoldCounter++;
        }
    }



    private static BufferedImage cachedImage;
    private static BufferedImage overlayImage;

    // -------------------------------------------------------------------------------------------------------------------

    private void drawPlayers( Graphics g, Frame frameObject )
    {
        // Draw the goal, the players and the ball so that nearer objects are drawn over farther ones

        int playerIndex;
        int xPos;
        int yPos;
        int teamNumber;
        int frameNumber;
        int direction;
        int intValue;
        int heightOffset;
        int elapsed;
        int duration;
        int alphaIndex;
        int messageY;

        PlayerRenderingInformation[] playerData;
        PlayerMessage playerMessageObject;

        // The player data arrives sorted back to front by Y and then X, so each player is drawn
        // over those behind.
        playerData = frameObject.getPlayersToRender();
        // Set once the ball has been drawn. It starts set when the frame says the ball is not
        // drawn.
        boolean flag = false;

        if ( !frameObject.isDrawBall() ) {
            flag = true;
        }
        // ++++++++++++++++++++++++++++++++
        if ( frameObject.getBallY() < 190 )
        {
            // The ball is drawn under the net when it is more than pitchMarginX behind the line.
            if ( frameObject.getBallY() < ( 190 - GameState.pitchMarginX ) ) // ball is behind
            {
                drawBall( g, frameObject );
                g.drawImage( topNettingImage, ( topNetsX - frameObject.getCameraX() ), ( topNetsY - frameObject.getCameraY() ), null );
            }
            else if ( frameObject.getBallHeight() > GameState.crossbarHeight - GameState.pitchMarginX ) {
                // A ball higher than GameState.crossbarHeight - GameState.pitchMarginX is also drawn
                // under the netting, even though it is not beyond that line.
                drawBall( g, frameObject );
                g.drawImage( topNettingImage, ( topNetsX - frameObject.getCameraX() ), ( topNetsY - frameObject.getCameraY() ), null );
            }
            else {
                g.drawImage(topNettingImage, (topNetsX - frameObject.getCameraX()), (topNetsY - frameObject.getCameraY()), null);
                drawBall(g, frameObject);
            }

            // The posts go over the net and ball in every top-goal case; flag stops the ball being
            // drawn again.
            g.drawImage( combinedGoalAndShadowImage, ( topPostsX - frameObject.getCameraX() ), ( topPostsY - frameObject.getCameraY() ), null );
            flag = true;
        }
        else if ( frameObject.getCameraY() < 190 )
        {
            g.drawImage( topNettingImage, ( topNetsX - frameObject.getCameraX() ), ( topNetsY - frameObject.getCameraY() ), null );
            g.drawImage( combinedGoalAndShadowImage, ( topPostsX - frameObject.getCameraX() ), ( topPostsY - frameObject.getCameraY() ), null );
        }

        // Both supporting posts are drawn every frame at their fixed positions.
        g.drawImage( supportingPostsImage, ( topSupportingPostLeftX - frameObject.getCameraX() ), ( topSupportingPostY - frameObject.getCameraY() ), null );
        g.drawImage( supportingPostsImage, ( topSupportingPostRightX - frameObject.getCameraX() ), ( topSupportingPostY - frameObject.getCameraY() ), null );

        // ++++++++++++++++++++++++++++++++
        // iterate through all players on pitch

        for ( playerIndex=0; playerIndex < playerData.length; ++playerIndex )
        {

            if ( !playerData[playerIndex].isSentOff()
                    && playerData[playerIndex].isVisible() ) {

                // ++++++++++++++++++++++++++++++++
                // we need to draw the player
                // if the ball has not yet been drawn the ball needs to be drawn immediately 'behind' the player
                xPos = ( ( playerData[playerIndex].getX() - frameObject.getCameraX() ) - GameState.kickoffTimer );
                yPos = ( ( playerData[playerIndex].getY() - frameObject.getCameraY() ) - GameState.penaltyOffset );

                // ++++++++++++++++++++++++++++++++
                // sprite to be shown under selected player instead of circle
                if ( playerData[playerIndex].isSelected()
                        && ( GameState.match.teams[playerData[playerIndex].getTeamNumber()].isHumanTeam() )
                        && ( !championsMode ) )
                {
                    frameNumber = playerData[playerIndex].getTeamNumber();
                    // frameNumber holds the marker index: team 1 uses marker 1 only when team 0's
                    // controller type is 1, otherwise marker 0.
                    if ( ( frameNumber == 1 ) && ( GameState.match.controllerTypes[0] != 1 ) ) {
                        frameNumber = 0;
                    }

                    // use the alternative marker for distant players
                    if ( playerData[playerIndex].getDistanceFromBall() > 175 ) {
                        // Both markers are centred using the size of highlightedPlayerImages[0], 2
                        // px right of the player's point.
                        g.drawImage(
                                fanFrames[frameNumber],
                                ( ( ( xPos + 2 ) + GameState.kickoffTimer ) - ( highlightedPlayerImages[0].getWidth() / 2 ) ),
                                ( ( ( yPos + GameState.penaltyOffset ) - ( highlightedPlayerImages[0].getHeight() / 2 ) ) ),
                                null );

                        } else {
                            // draw graphic for close players
                            g.drawImage(highlightedPlayerImages[frameNumber],
                                    (((xPos + 2) + GameState.kickoffTimer) - (highlightedPlayerImages[0].getWidth() / 2)),
                                    ((yPos + GameState.penaltyOffset) - (highlightedPlayerImages[0].getHeight() / 2)),
                                    null);
                        }
                }

                // ++++++++++++++++++++++++++++++++
                // display an animated sprite for the player

                if ( !flag
                            && ( frameObject.getBallY() < playerData[playerIndex].getY() ) )
                {
                    // The ball goes in just before the first listed player whose Y is greater than
                    // the ball's. It is drawn after that
                    // player's marker but before the sprite. The order follows playerData's order,
                    // so it only layers correctly against players that come later in the array.
                    drawBall( g, frameObject );
                    flag = true;
                        }

                        // The player number is the squad entry set in
                        // buildSortedPlayerRenderingInformation; entry 0 gets the goalkeeper
                        // sprites.
                        if ( playerData[playerIndex].getPlayerNumber() == 0 ) {   // is goalkeeper

                            // intValue is the x offset of the name label; keepers centre it on
                            // slot12Width.
                            intValue = GameState.slot12Width;
                            if ( playerData[playerIndex].isGoalKeeperDiving() ) { // diving

                                    // draw goalkeeper diving
                                    boolean hasBall = playerData[playerIndex].isGoalKeeperDivingWithBall();
                                    // The dive frame indexes the 40-frame sets, so it must stay
                                    // below 40.
                                    frameNumber = playerData[playerIndex].getGoalKeeperAnimationFrame();

                                    // The set comes from three tests: dive direction -1 or not,
                                    // ball caught or not, and the ball's Y below GameState.centreX
                                    // or not.
                                    if ( playerData[playerIndex].getGoalKeeperDivingDirection() == -1 ) {

                                        // the sprite set depends on which side of the pitch the ball is on
                                        if ( frameObject.getBallY() < GameState.centreX) {
                                            g.drawImage(
                                                    ( hasBall ? goalkeeperDivingWithBallSetA[( frameNumber )] : ballFrames[( frameNumber )] ),
                                                    ( xPos - GameState.slot12Width ),
                                                    ( yPos - GameState.slot12Height ) - playerData[playerIndex].getGoalKeeperHeight(),
                                                    null );
                                        } else {
                                            g.drawImage(
                                                    ( hasBall ? creditImages[( frameNumber )] : goalkeeperDivingSetC[( frameNumber )] ),
                                                    ( xPos - GameState.slot12Width ),
                                                    ( yPos - GameState.slot12Height ) - playerData[playerIndex].getGoalKeeperHeight(),
                                                    null );
                                        }
                                    }
                                    else
                                    {
                                        // the sprite set depends on which side of the pitch the ball is on
                                        if ( frameObject.getBallY() < GameState.centreX ) {
                                            g.drawImage(
                                                    ( hasBall ? goalkeeperDivingWithBallSetB[( frameNumber )] : advertisementFrames[( frameNumber )] ),
                                                    ( xPos - GameState.slot12Width ),
                                                    ( yPos - GameState.slot12Height ) - playerData[playerIndex].getGoalKeeperHeight(),
                                                    null );
                                        } else {
                                            g.drawImage(
                                                    ( hasBall ? fastFrontSprites[( frameNumber )] : goalkeeperDivingSetD[( frameNumber )] ),
                                                    ( xPos - GameState.slot12Width ),
                                                    ( yPos - GameState.slot12Height ) - playerData[playerIndex].getGoalKeeperHeight(),
                                                    null );
                                        }
                                    }
                            }
                            else if ( playerData[playerIndex].isGoalKeeperWithBall() ) { // catching

                                // Facing -1 is drawn as direction 0.
                                frameNumber = playerData[playerIndex].getCompassDirectionFacing();
                                if ( frameNumber == -1 ) {
                                    frameNumber = 0;
                                }

                                g.drawImage(
                                        goalkeeperFrames[frameNumber][0],
                                        ( xPos - GameState.slot12Width ),
                                        ( yPos - GameState.slot12Height ),
                                        null );

                            }
                            else if ( playerData[playerIndex].isRunning() ) { // running

                                        // draw goalkeeper running
                                        frameNumber = playerData[playerIndex].getFrameCounter();
                                        direction = playerData[playerIndex].getCompassDirectionFacing();
                                        if ( direction == -1 ) {
                                            direction = 0;
                                        }

                                        g.drawImage(
                                                goalkeeperRunningFrames[direction][frameNumber],
                                                ( xPos - GameState.slot12Width ),
                                                ( yPos - GameState.slot12Height ),
                                                null );

                            }
                            else // default
                            {
                                frameNumber = playerData[playerIndex].getCompassDirectionFacing();
                                if ( frameNumber == -1 ) {
                                    frameNumber = 0;
                                }

                                // draw goalkeeper standing
                                g.drawImage(
                                        goalkeeperStandingFrames[frameNumber][0],
                                        ( xPos - GameState.slot12Width ),
                                        ( yPos - GameState.slot12Height ),
                                        null );
                            }

                        }
                        else // player is not goalkeeper
                        {
                            teamNumber = playerData[playerIndex].getTeamNumber();  // 0 or 1
                            frameNumber = playerData[playerIndex].getFrameCounter();   // animation frame
                            direction = playerData[playerIndex].getCompassDirectionFacing();
                            if ( direction == -1 ) {
                                direction = 0;
                            }

                            // The actions are tested in this order and the first match wins:
                            // slide, diving header, overhead kick, fouled, celebrating, knee
                            // slide, somersault, throw-in, stumble, defeated, victory, running,
                            // standing.
                            if ( playerData[playerIndex].isSliding() ) {
                                // draw sliding tackle player
                                g.drawImage
                                        (
                                                headerSprites[teamNumber][direction][frameNumber],
                                                ( xPos - GameState.slot1Width ),
                                                ( yPos - GameState.slot1Height ),
                                                null
                                        );

                                // Each branch stores its slot width, so the name label is centred
                                // over that sprite.
                                intValue = GameState.slot1Width;
                                }
                            else if ( playerData[playerIndex].isDivingHeader() ) {
                                        // draw diving header
                                g.drawImage(
                                        divingFrames[teamNumber][direction][frameNumber],
                                        ( xPos - GameState.slot2Width ),
                                        ( yPos - GameState.slot2Height ),
                                        null );
                                intValue = GameState.slot2Width;
                                }
                            else if ( playerData[playerIndex].isOverheadKick() ) {
                                        // draw overhead kick
                                g.drawImage
                                        (
                                                diveSprites[teamNumber][direction][frameNumber],
                                                ( xPos - GameState.slot3Width ),
                                                ( yPos - GameState.slot3Height ),
                                                null
                                        );
                                intValue = GameState.slot3Width;
                                }
                            else if ( playerData[playerIndex].isFouled() ) {
                                // draw fouled player
                                g.drawImage
                                        (
                                                celebrationSprites[teamNumber][direction][frameNumber],
                                                ( xPos - GameState.slot4Width ),
                                                ( yPos - GameState.slot4Height ),
                                                null
                                        );
                                intValue = GameState.slot4Width;
                                }
                            else if ( playerData[playerIndex].isCelebrating() ) {
                                // draw celebrating player
                                g.drawImage
                                        (
                                                celebrationFrames[teamNumber][direction][frameNumber],
                                                ( xPos - GameState.slot5Width ),
                                                ( yPos - GameState.slot5Height ),
                                                null
                                        );
                                intValue = GameState.slot5Width;
                            }
                            else if ( playerData[playerIndex].isKneeSlide() ) {
                                        // draw kneeslide
                                g.drawImage
                                        (
                                                kneeSlideFrames[teamNumber][direction][frameNumber],
                                                ( xPos - GameState.slot6Width ),
                                                ( yPos - GameState.slot6Height ),
                                                null
                                        );
                                intValue = GameState.slot6Width;
                                }
                                    else if ( playerData[playerIndex].isSomersaulting() ) {
                                        // draw somersaulting player
                                        heightOffset = playerData[playerIndex].getSomersaultingHeight();
                                        g.drawImage
                                        (
                                                somersaultFrames[teamNumber][direction][frameNumber],
                                                (xPos - GameState.slot7Width),
                                                (yPos - GameState.slot7Height) - heightOffset,
                                                null
                                        );
                                intValue = GameState.slot7Width;
                                }
                                    else if ( playerData[playerIndex].isThrowIn() ) {
                                        // draw player taking a throw-in
                                        g.drawImage
                                        (
                                                fallSprites[teamNumber][direction][frameNumber],
                                                (xPos - GameState.slot8Width),
                                                (yPos - GameState.slot8Height),
                                                null
                                        );
                                intValue = GameState.slot8Width;
                                }
                                    else if ( playerData[playerIndex].isStumble() ) {
                                        // draw stumbling player
                                        g.drawImage
                                        (
                                                stumbleFrames[teamNumber][direction][frameNumber],
                                                (xPos - GameState.slot9Width),
                                                (yPos - GameState.slot9Height),
                                                null
                                        );
                                intValue = GameState.slot9Width;
                                }
                                    else if ( playerData[playerIndex].isDefeated() ) {
                                        // draw defeated player
                                        g.drawImage
                                        (
                                                defeatedFrames[teamNumber][direction][frameNumber],
                                                (xPos - GameState.slot10Width),
                                                (yPos - GameState.slot10Height),
                                                null
                                        );
                                intValue = GameState.slot10Width;

                                }
                                        else if ( playerData[playerIndex].isVictory() ) {
                                            // draw player in victory pose
                                            g.drawImage
                                            (
                                                victoryFrames[teamNumber][direction][frameNumber],
                                                (xPos - GameState.slot11Width),
                                                (yPos - GameState.slot11Height),
                                                 null
                                            );
                                intValue = GameState.slot11Width;
                            }
                                            else if ( playerData[playerIndex].isRunning() ) {

                                // draw animated player running
                                g.drawImage
                                (
                                    carrySprites[teamNumber][direction][frameNumber],
                                    xPos,
                                    yPos,
                                    null
                                );
                                // Running and standing sprites are drawn at the anchor itself, and
                                // the label moves back by kickoffTimer.
                                intValue = GameState.kickoffTimer;
                                }
                                            else { // default

                                // draw still player
                                g.drawImage
                                (
                                    baseSprites[teamNumber][direction][0],
                                    xPos,
                                    yPos,
                                    null
                                );
                                        intValue = GameState.kickoffTimer;
                            }
                        }

                // draw player label above the player sprite

                        if ( !championsMode ) {
                            // The label looks up the name by the squad entry and sits 10 px above
                            // the anchor, raised for a diving keeper; booked players show in
                            // yellow.
                            frameNumber = playerData[playerIndex].getPlayerNumber();
                            teamNumber = playerData[playerIndex].getTeamNumber();

                            TextRenderer2.drawText(
                                    ( Graphics2D ) g,
                                    GameState.match.teams[teamNumber].getPlayer( frameNumber ).getPlayerName(),
                                    defaultFont,
                                    ( xPos + intValue ),
                                    ( ( yPos - 10 ) - playerData[playerIndex].getGoalKeeperHeight() ),
                                    2,
                                    false,
                                    ( playerData[playerIndex].isBooked() ? Color.yellow : Color.white ) );

                        }

                // display player message and its icon, fading out once its duration has passed

                if ( playerData[playerIndex].getPlayerMessage() != null ) {
                    playerMessageObject = playerData[playerIndex].getPlayerMessage();
                    elapsed = playerMessageObject.getMessageCounter();
                    duration = playerMessageObject.getMessageDelay();

                    // A message shows only once its counter passes its delay, then fades. The
                    // alpha index falls from 99 by one per frame and stops at 0.
                    if ( elapsed > duration ) {
                        alphaIndex = ( ( duration + 100 ) - elapsed );
                        if ( alphaIndex < 0 ) {
                            alphaIndex = 0;
                        }

                        ( ( Graphics2D ) g).setComposite( ImageUtils.ALPHA_STEPS[alphaIndex] );
                        // The message rises half a pixel per frame. With delay 50 and counter 80
                        // it sits 15 px above its start at alpha step 70.
                        messageY = ( ( ( yPos - 35 ) - playerData[playerIndex].getGoalKeeperHeight() ) + ( duration / 2 ) - ( elapsed / 2 ) );

                        // Type 4 shows a yellow card, 5 a red card, 3 the small emblem and 1 the
                        // full emblem; other types show only text.
                        if ( playerMessageObject.getMessageType() == 4 ) {
                            // display yellow card
                            ImageUtils.drawCentered( g, yellowCardImage, ( xPos + intValue ), messageY );
                        }
                        else if ( playerMessageObject.getMessageType() == 5 ) {
                            // display red card
                            ImageUtils.drawCentered( g, redCardImage, ( xPos + intValue ), messageY );
                        }
                        else if ( playerMessageObject.getMessageType() == 3 ) {
                            ImageUtils.drawCentered( g, emblemImage, ( xPos + intValue ), messageY );
                        }
                        else if ( playerMessageObject.getMessageType() == 1 ) {
                            ImageUtils.drawCentered( g, emblemSourceImage, ( xPos + intValue ), messageY );
                        }

                        TextRenderer2.drawText( ( Graphics2D ) g, playerMessageObject.getMessageText(), FontLibrary.tinyDisplayFont, ( xPos + intValue ), messageY, 2, false, MenuSystem.textColor );
                        ( ( Graphics2D ) g).setComposite( ImageUtils.ALPHA_100 );
                                }
                            // advance runs every frame the message exists, including before its
                            // delay ends.
                            playerMessageObject.advance();
                        }

                        // ++++++++++++++++++++++++++++++++
                        // if the player is invisible then they are off screen (external to viewport)
                        // display an off screen indicator to help locate player
                        // only show for current player to control

            }
            else if ( ( !playerData[playerIndex].isVisible() )
                            && ( GameState.match.controllerTypes[playerData[playerIndex].getTeamNumber()] == 1 )
                            && ( playerData[playerIndex].isSelected() )
                            && ( !GameState.isMatchOver )
                            && ( !championsMode ) )
            {
                xPos = playerData[playerIndex].getX();
                yPos = playerData[playerIndex].getY();
                // The player's position is clamped to the screen edges; a player 200 px left of
                // the camera gets xPos 0 before the camera is subtracted.
                if ( playerData[playerIndex].getX() < frameObject.getCameraX() ) {
                    xPos = frameObject.getCameraX();
                }
                else if ( playerData[playerIndex].getX() > ( frameObject.getCameraX() + GameState.screenWidth ) ) {
                    xPos = frameObject.getCameraX() + GameState.screenWidth;
                }

                if ( playerData[playerIndex].getY() < frameObject.getCameraY() ) {
                    yPos = frameObject.getCameraY();
                }
                else if ( playerData[playerIndex].getY() > ( frameObject.getCameraY() + GameState.screenHeight ) ) {
                    yPos = frameObject.getCameraY() + GameState.screenHeight;
                }

                xPos -= frameObject.getCameraX();
                yPos -= frameObject.getCameraY();

                // atan2 takes the x difference first, so the angle is measured from the +Y axis:
                // sine gives the x part and cosine the y part. The angle runs from the ball to the
                // player.
                double angleOffset = Math.atan2( playerData[playerIndex].getX() - frameObject.getBallX(), playerData[playerIndex].getY() - frameObject.getBallY() );

                double sinAngle = Math.sin( angleOffset );
                double cosAngle = Math.cos( angleOffset );
                double pi2 = Math.toRadians( 90 );

                // The tail starts 70 px back toward the ball, so the tip lands on the clamped edge
                // point.
                double d1 = xPos - ( 70 * sinAngle );
                double d2 = yPos - ( 70 * cosAngle );
                double d3 = angleOffset + pi2;
                double d4 = angleOffset - pi2;

                Polygon arrowPolygon = new Polygon();
                // The shaft is 20 px wide for 30 px, the head widens to 40 px, and the tip is at
                // 70 px.
                arrowPolygon.addPoint( ( int ) ( d1 + ( 10 * Math.sin( d3 ) ) ), ( int ) ( d2 + ( 10 * Math.cos( d3 ) ) ) );
                arrowPolygon.addPoint( ( int ) ( d1 + ( 10 * Math.sin( d4 ) ) ), ( int ) ( d2 + ( 10 * Math.cos( d4 ) ) ) );
                arrowPolygon.addPoint( ( int ) ( d1 + ( 30 * sinAngle ) + ( 10 * Math.sin( d4 ) ) ), ( int ) ( d2 + ( 30 * cosAngle ) + ( 10 * Math.cos( d4 ) ) ) );
                arrowPolygon.addPoint( ( int ) ( d1 + ( 30 * sinAngle ) + ( 20 * Math.sin( d4 ) ) ), ( int ) ( d2 + ( 30 * cosAngle ) + ( 20 * Math.cos( d4 ) ) ) );
                arrowPolygon.addPoint( ( int ) ( d1 + ( 70 * sinAngle ) ), ( int ) ( d2 + ( 70 * cosAngle ) ) );
                arrowPolygon.addPoint( ( int ) ( d1 + ( 30 * sinAngle ) + ( 20 * Math.sin( d3 ) ) ), ( int ) ( d2 + ( 30 * cosAngle ) + ( 20 * Math.cos( d3 ) ) ) );
                arrowPolygon.addPoint( ( int ) ( d1 + ( 30 * sinAngle ) + ( 10 * Math.sin( d3 ) ) ), ( int ) ( d2 + ( 30 * cosAngle ) + ( 10 * Math.cos( d3 ) ) ) );

                // arrow is yellow unless both teams are type 1 and this is the second team's player
                Color arrowColor = Color.yellow;
                // Blue marks team 1's player when both teams use controller type 1; otherwise the
                // arrow is yellow.
                if ( ( GameState.match.controllerTypes[0] == 1 )
                        && ( GameState.match.controllerTypes[1] == 1 )
                        && ( playerData[playerIndex].getTeamNumber() == 1 ) )
                {
                    arrowColor = Color.blue;
                }

                Graphics2D g2 = ( Graphics2D ) g;
                g2.setStroke( outlineStroke );
                // The gradient runs from white at the tail to the arrow colour at the tip, blended
                // at 35%.
                g2.setPaint( new GradientPaint( ( float ) d1, ( float ) d2, Color.white, ( float ) ( d1 + ( 70 * sinAngle ) ), ( float ) ( d2 + ( 70 * cosAngle ) ), arrowColor ) );
                g2.setComposite( ImageUtils.ALPHA_035 );
                g2.fillPolygon( arrowPolygon );
                g2.setColor( Color.black );
                g2.drawPolygon( arrowPolygon );
                g2.setComposite( ImageUtils.ALPHA_100 );
                    }
                }

        // ++++++++++++++++++++++++++++++++

        if ( !flag ) {
            // If no visible player triggered the ball draw, it is drawn here on top of everything.
            // This happens when no visible player lies below the ball.
            drawBall( g, frameObject );
        }

        }

    private static void drawBall( Graphics g, Frame frameObject )
    {
        // Draw the ball and its shadow

        int shadowX = ( frameObject.getBallX() - GameState.playerHalfRadius ) - frameObject.getCameraX();
        int shadowY = ( frameObject.getBallY() - GameState.playerHalfRadius ) - frameObject.getCameraY();

        // the shadow is moved diagonally away from the ball in proportion
        // to the ball's height to give an impression of height

        int ballX = shadowX + ( ( int ) ( Math.rint( frameObject.getBallHeight() * sin45 ) ) ) + GameState.goalWidth;
        int ballY = shadowY - ( ( int ) ( Math.rint( frameObject.getBallHeight() * cos45 ) ) ) + GameState.goalHeight;
        g.drawImage( ballShadowImage, ballX, ballY, null );

        // ++++++++++++++++++++++++++++++++

        // fetch graphic from ball image sets by direction and animation frame

        int playerY = shadowY - frameObject.getBallHeight();
        switch ( frameObject.getBallCompassDirection() )
        {
            // Opposite compass directions share an image set; a value outside -1 to 7 draws no
            // ball.
            case -1:
            case 0:
            case 4:
            {
                g.drawImage( ballCamUpImages[frameObject.getBallAnimationFrame()], shadowX, playerY, null );
                break;
            }

            case 1:
            case 5:
            {
                g.drawImage( ballCamUpDiagAltImages[frameObject.getBallAnimationFrame()], shadowX, playerY, null );
                break;
            }

            case 2:
            case 6:
            {
                g.drawImage( ballCamRightImages[frameObject.getBallAnimationFrame()], shadowX, playerY, null );
                break;
            }

            case 3:
            case 7:
            {
                g.drawImage( ballCamUpDiagImages[frameObject.getBallAnimationFrame()], shadowX, playerY, null );
                break;
            }
        }
    }

    // -------------------------------------------------------------------------------------------------------------------


	
	private void drawScoreBanner( boolean show ) {
		// The first call starts the banner fully hidden and sliding in.
		if ( !scrollingScoreInformation ) {
			scoreInformationOffset = scoreInformationHiddenOffset;
			scrollingScoreInformation = true;
			scrollScoreInformationIn = true;
		}
		
		// Slide the banner out (or in) by 10 pixels per frame
		if ( !show ) {
			// Hiding slides the banner down 10 px per frame. Once hidden it clears
			// scrollingScoreInformation, so drawScene stops calling this.
			scoreInformationOffset += 10;
			if ( scoreInformationOffset >= scoreInformationHiddenOffset ) {
				scoreInformationOffset = scoreInformationHiddenOffset;
				scrollScoreInformationIn = false;
				scrollingScoreInformation = false;
			}
		}
		else if ( scrollScoreInformationIn ) {
			// Showing slides it up 10 px per frame to 0; from a 384 offset that takes 39 frames.
			scoreInformationOffset -= 10;
			if ( scoreInformationOffset <= 0 ) {
				scoreInformationOffset = 0;
				scrollScoreInformationIn = false;
			}
		}
		
		// The base line sits three quarters down the screen plus the offset.
		int temp = GameState.screenHeight * 3 / 4 + scoreInformationOffset;
		
		// Shirt colour 1 tints the names and the stat bars.
		Color teamAColor = GameState.match.teams[0].getKit( GameState.match.kitChoices[0] ).getShirtColour( 1 );
		Color teamBColor = GameState.match.teams[1].getKit( GameState.match.kitChoices[1] ).getShirtColour( 1 );
		
		// Names add the offset again, so they move twice as fast as the score.
		TextRenderer2.drawOutlinedText( drawGraphics, GameState.match.teams[0].getTeamName(), FontLibrary.largeDisplayFont, GameState.screenWidth / 4, temp + scoreInformationOffset, 2, true, Color.black, teamAColor, Color.black, null, null, 3, 3 );
		TextRenderer2.drawOutlinedText( drawGraphics, GameState.match.teams[1].getTeamName(), FontLibrary.largeDisplayFont, GameState.screenWidth * 3 / 4, temp + scoreInformationOffset, 2, true, Color.black, teamBColor, Color.black, null, null, 3, 3 );
		
		String topText;
		// Full time with both inExtraTime and inShootout set shows the penalty winner.
		// inExtraTime alone shows the extra-time message, and the aggregate checks are only
		// reached when inExtraTime is false.
		if ( GameState.isFinalWhistle ) {
			if ( GameState.inExtraTime ) {
				if ( GameState.inShootout ) {
					String teamName;
					String scoreStr;
					// A level penalty score names team 1 as the winner.
					if ( GameState.match.penaltyScores[0] > GameState.match.penaltyScores[1] ) {
						teamName = GameState.match.teams[0].getTeamName();
						scoreStr = "" + GameState.match.penaltyScores[0] + "-" + GameState.match.penaltyScores[1];
					}
					else {
						teamName = GameState.match.teams[1].getTeamName();
						scoreStr = "" + GameState.match.penaltyScores[1] + "-" + GameState.match.penaltyScores[0];
					}
					topText = AwesomeSoccerWorld.formatMessage( "full_time_win_on_penalties", new Object[] { teamName, scoreStr } );
				}
				else {
					topText = AwesomeSoccerWorld.getString( "full_time_extra_time_played" );
				}
			}
			else if ( GameState.match.isTwoLegged && GameState.match.isSecondLeg ) {
				// Level aggregates name team 0 when its first-leg goals exceed team 1's goals in
				// this match, otherwise team 1.
				if ( GameState.match.aggregateGoals[0] == GameState.match.aggregateGoals[1] ) {
					String teamName =  GameState.match.firstLegGoals[0] > GameState.match.goals[1] ? GameState.match.teams[0].getTeamName() : GameState.match.teams[1].getTeamName();
					topText = AwesomeSoccerWorld.formatMessage( "full_time_away_goals", new String[] { teamName } );
				}
				else {
					String teamName =  GameState.match.aggregateGoals[0] > GameState.match.aggregateGoals[1] ? GameState.match.teams[0].getTeamName() : GameState.match.teams[1].getTeamName();
					// The winner's aggregate is written first.
					String scoreStr =  GameState.match.aggregateGoals[0] > GameState.match.aggregateGoals[1] ? "" + GameState.match.aggregateGoals[0] + "-" + GameState.match.aggregateGoals[1] : "" + GameState.match.aggregateGoals[1] + "-" + GameState.match.aggregateGoals[0];
					topText = AwesomeSoccerWorld.formatMessage( "full_time_aggregate", new String[] { teamName, scoreStr } );
				}
			}
			else {
			  topText = AwesomeSoccerWorld.getString("full_time");
			}
		}
		else if ( GameState.inShootout ) {
			topText = AwesomeSoccerWorld.getString( "penalty_shoot_out" );
		}
		else if ( !GameState.isSecondPeriod ) {
			topText = GameState.inExtraTime ? AwesomeSoccerWorld.getString( "extra_time_period_1" ) : AwesomeSoccerWorld.getString( "1st_half" );
		}
		else {
			topText = GameState.inExtraTime ? AwesomeSoccerWorld.getString( "extra_time_period_2" ) : AwesomeSoccerWorld.getString( "2nd_half" );
		}
		
		// The period or result title sits 49 px above the score.
		TextRenderer2.drawText( drawGraphics, topText, FontLibrary.scoreFont, GameState.centreX, temp - 49, 2, true, Color.white );
		
		String scoreStr = "" + GameState.match.goals[0] + " - " + GameState.match.goals[1];
		TextRenderer2.drawOutlinedText( drawGraphics, scoreStr, FontLibrary.largeDisplayFont, GameState.centreX, temp, 2, true, Color.black, Color.white, Color.black, null, null, 3, 3 );
		
		if ( GameState.match.isSecondLeg ) {
			String aggregateString = "(Agg " + GameState.match.aggregateGoals[0] + "-" + GameState.match.aggregateGoals[1] + ")";
			TextRenderer2.drawText( drawGraphics, aggregateString, aggregateFont, GameState.centreX, temp - 28, 2, false, Color.lightGray );
		}
		
		for ( int side = 0; side < 2; side++ ) {
			for ( int index = 0; index < GameState.match.goalScorers[side].size(); index++ ) {
				// The scorer lists hold untyped entries, so each one is cast to GoalScorerEntry.
				GoalScorerEntry scorer = (GoalScorerEntry) GameState.match.goalScorers[side].get( index );
				String name = scorer.getName() + " " + scorer.toMinutesText();
				// Scorers are listed 20 px apart from 60 px below the score; side 1 is offset by
				// centreX.
				int y = temp + 60 + ( index * 20 );
				TextRenderer2.drawText( drawGraphics, name, FontLibrary.scoreFont, GameState.screenWidth / 4 + side * GameState.centreX, y, 2, true, Color.white );
			}
		}
		
		// Badges sit 150 px above the score base plus the offset again, centred on their own
		// widths.
		int badgeTopY = temp - 150;
		
		// Each badge is centred on the width of its own image.
		drawGraphics.drawImage( homeTeamLargeBadgeImage, GameState.screenWidth / 4 - homeTeamLargeBadgeImage.getWidth() / 2, badgeTopY + scoreInformationOffset, null );
		drawGraphics.drawImage( awayTeamLargeBadgeImage, GameState.screenWidth * 3 / 4 - awayTeamLargeBadgeImage.getWidth() / 2, badgeTopY + scoreInformationOffset, null );
		
		String[] possString = new String[] { "" + GameState.match.stats.getPossessionPercent(0) + "%",
				                                 "" + GameState.match.stats.getPossessionPercent(1) + "%" };
		
		String[] goalsString = new String[] { "" + GameState.match.stats.shotsOffTarget[0],
				 				  "" + GameState.match.stats.shotsOffTarget[1] };
				  
		String[] cornersString = new String[] { "" + GameState.match.stats.corners[0],
				"" + GameState.match.stats.corners[1] };
		
		String[] foulString = new String[] { "" + GameState.match.stats.fouls[0],
				 "" + GameState.match.stats.fouls[1] };
		
		String[] offString = new String[] { "" + GameState.match.stats.offsides[0],
				"" + GameState.match.stats.offsides[1] };
		
		String[] ycString = new String[] { "" + GameState.match.stats.yellowCards[0],
				"" + GameState.match.stats.yellowCards[1] };
		
		String[] rcString = new String[] { "" + GameState.match.stats.redCards[0],
				"" + GameState.match.stats.redCards[1] };
		
		// The stat numbers sit 80 px either side of the centre.
		int[] xPos = new int[] { GameState.centreX - 80, GameState.centreX + 80 };
		
		// Rows start 70 px below with 20 px spacing; screen size 2 uses 50 and 14, and size 1 uses
		// 55 and 17.
		int yif = 70;
		int incy = 20;
		
		if ( GameState.screenSizeIndex == 2 ) {
			yif = 50;
			incy = 14; 
		}
		
		if ( GameState.screenSizeIndex == 1 ) {
			yif = 55;
			incy = 17;
		}
		
		// The stats start below the score by the row gap plus the offset once more.
		temp = temp + ( yif + scoreInformationOffset );
		
		// The stat rows are drawn only while the first row is above the bottom of the screen.
		if ( ( temp - 5 ) < GameState.screenHeight ) {
			ImageUtils.drawCentered( drawGraphics, createStatBar( "Possesion", GameState.match.stats.getPossessionPercent(0), GameState.match.stats.getPossessionPercent(1), teamAColor, teamBColor, 120, 15 ), GameState.centreX, temp - 5 + ( incy * 0 ) );
			ImageUtils.drawCentered( drawGraphics, createStatBar( "Goal Attempts", GameState.match.stats.shotsOffTarget[0], GameState.match.stats.shotsOffTarget[1], teamAColor, teamBColor, 120, 15 ), GameState.centreX, temp - 5 + ( incy * 1 ) );
			ImageUtils.drawCentered( drawGraphics, createStatBar( "Corners", GameState.match.stats.corners[0], GameState.match.stats.corners[1], teamAColor, teamBColor, 120, 15 ), GameState.centreX, temp - 5 + ( incy * 2 ) );
			ImageUtils.drawCentered( drawGraphics, createStatBar( "Fouls", GameState.match.stats.fouls[0], GameState.match.stats.fouls[1], teamAColor, teamBColor, 120, 15 ), GameState.centreX, temp - 5 + ( incy * 3 ) );
			ImageUtils.drawCentered( drawGraphics, createStatBar( "Offside", GameState.match.stats.offsides[0], GameState.match.stats.offsides[1], teamAColor, teamBColor, 120, 15 ), GameState.centreX, temp - 5 + ( incy * 4 ) );
			ImageUtils.drawCentered( drawGraphics, createStatBar( "Yellow Cards", GameState.match.stats.yellowCards[0], GameState.match.stats.yellowCards[1], teamAColor, teamBColor, 120, 15 ), GameState.centreX, temp - 5 + ( incy * 5 ) );
			ImageUtils.drawCentered( drawGraphics, createStatBar( "Red Cards", GameState.match.stats.redCards[0], GameState.match.stats.redCards[1], teamAColor, teamBColor, 120, 15 ), GameState.centreX, temp - 5 + ( incy * 6 ) );
			
			for ( int i = 0; i < 2; i++ ) {
				TextRenderer2.drawText( drawGraphics, possString[i], FontLibrary.tinyDisplayFont, xPos[i], temp - 4 + ( incy * 0 ), 2, false, Color.white );
				TextRenderer2.drawText( drawGraphics, goalsString[i], FontLibrary.tinyDisplayFont, xPos[i], temp - 4 + ( incy * 1 ), 2, false, Color.white );
				TextRenderer2.drawText( drawGraphics, cornersString[i], FontLibrary.tinyDisplayFont, xPos[i], temp - 4 + ( incy * 2 ), 2, false, Color.white );
				TextRenderer2.drawText( drawGraphics, foulString[i], FontLibrary.tinyDisplayFont, xPos[i], temp - 4 + ( incy * 3 ), 2, false, Color.white );
				TextRenderer2.drawText( drawGraphics, offString[i], FontLibrary.tinyDisplayFont, xPos[i], temp - 4 + ( incy * 4 ), 2, false, Color.white );
				TextRenderer2.drawText( drawGraphics, ycString[i], FontLibrary.tinyDisplayFont, xPos[i], temp - 4 + ( incy * 5 ), 2, false, Color.white );
				TextRenderer2.drawText( drawGraphics, rcString[i], FontLibrary.tinyDisplayFont, xPos[i], temp - 4 + ( incy * 6 ), 2, false, Color.white );
			}
		}
	}
	
	private static BufferedImage createStatBar( String statName, int valLeft, int valRight, Color leftColor, Color rightColor, int width, int height ) {
		BufferedImage image = ImageUtils.createCompatibleImage( 120, 15, Transparency.TRANSLUCENT );
		Graphics2D g = (Graphics2D) image.getGraphics();
		int leftWidth;
		int rightWidth;
		// Equal values, both zero included, split the bar 60 and 60.
		if ( valLeft == valRight ) {
			leftWidth = 60;
			rightWidth = 60;
		}
		else {
			int total = valLeft + valRight;
			// Otherwise the widths are proportional and truncated: 3 and 1 give 90 and 30, while 1
			// and 6 give 17 and 102, leaving one pixel empty.
			leftWidth = (int) ( (double) valLeft / total * 120D );
			rightWidth = (int) ( (double) valRight / total * 120D );
		}
		
		// Both halves blend at 30%, each fading from its team colour to black.
		g.setComposite( ImageUtils.ALPHA_03 );
		
		g.setPaint( new GradientPaint( 0, 0, leftColor, 0, 15, Color.black ) );
		g.fillRect( 0, 0, leftWidth, 15 );
		
		g.setColor( rightColor );
		g.setPaint( new GradientPaint( 0, 0, rightColor, 0, 15, Color.black ) );
		g.fillRect( leftWidth, 0, rightWidth, 15 );
		g.setComposite( ImageUtils.ALPHA_100 );
		
		// The caption is centred on the bar at (60, 8).
		TextRenderer2.drawText( g, statName, defaultFont, 60, 8, 2, false, Color.white );
		
		return image;
	}
	
	private static void drawPenaltyShootOut( Graphics g ) {
		Graphics2D g2 = (Graphics2D) g;
		if ( GameState.isSuddenDeath ) {
			final int yPos = 120;
			// Sudden death shows one slot per side, 50 px apart, centred under the scoreboard.
			int w = penaltySlotImage.getWidth() * 2 + 50;
			int x = badgeCenterLeftX - w / 2;
			TextRenderer2.drawText( g2, AwesomeSoccerWorld.getString( "penalty_shoot_out_sudden_death" ), scoreFont, badgeCenterLeftX, 105, 2, true, Color.white );
			TextRenderer.drawCenteredText( g2, "" + GameState.match.penaltyScores[0] + " - " + GameState.match.penaltyScores[1], badgeCenterLeftX, 142, 2 );
			for ( int side = 0; side < 2; side++ ) {
				for ( int index = 0; index < 1; index++ ) {
					int x2 = ( x + side * penaltySlotImage.getWidth() + side * 50 );
					g2.setComposite( compositeLight );
					g2.drawImage( penaltySlotImage, x2, yPos, null );
				}
			}
			g2.setComposite( compositeFull );
			// Only team 0's latest kick is marked, and only while team 0 has taken more kicks than
			// team 1.
			if ( GameState.shootoutKicksTaken[0] > GameState.shootoutKicksTaken[1] ) {
				// Reads position shootoutKicksTaken[0] - 1 of the first side's result string, so
				// shootoutKicksTaken[0] must not exceed that string's length. The outer test keeps the
				// index at zero or above whenever shootoutKicksTaken[1] is not negative.
				if ( GameState.match.penaltyResults[0].charAt( GameState.shootoutKicksTaken[0] - 1 ) == 'O' ) {
					g2.drawImage( penaltyScoredImage, x, yPos, null );	
				}
				else {
					g2.drawImage( penaltyMissedImage, x, yPos, null );	
				}
			}
		}
		else {
			final int yPos = 120;
			// The normal shootout shows five slots per side, 10 px apart, with team 1's row below
			// team 0's.
			int w = ( penaltySlotImage.getWidth() * 5 ) + 40;
			int x = badgeCenterLeftX - w / 2;
			TextRenderer2.drawText( g2, AwesomeSoccerWorld.getString( "penalty_shoot_out" ), scoreFont, badgeCenterLeftX, 105, 2, true, Color.white );
			for ( int side = 0; side < 2; side++ ) {
				for ( int index = 0; index < 5; index++ ) {
					int x2 = ( x + index * penaltySlotImage.getWidth() + index * 10 );
					int y2 = ( yPos + side * ( penaltySlotImage.getHeight() + 10 ) );
					g2.setComposite( compositeLight );
					g2.drawImage( penaltySlotImage, x2, y2, null );
				}
			}
			g2.setComposite( compositeFull );
			for ( int side = 0; side < 2; side++ ) {
				// Every character of the result string marks a slot: 'O' scored, anything else
				// missed. Strings longer than five draw past the row.
				for ( int index = 0; index < GameState.match.penaltyResults[side].length(); index++ ) {
					int x2 = ( x + index * penaltySlotImage.getWidth() + index * 10 );
					int y2 = ( yPos + side * ( penaltySlotImage.getHeight() + 10 ) );
					if ( GameState.match.penaltyResults[side].charAt( index ) == 'O' ) {
						g2.drawImage( penaltyScoredImage, x2, y2, null );	
					}
					else {
						g2.drawImage( penaltyMissedImage, x2, y2, null );
					}
				}
			}
			
		}
	}
	
  private static PlayerRenderingInformation[] buildSortedPlayerRenderingInformation() {
    // There is one entry for each of the 22 players; team 0 fills 0 to 10 and team 1 fills 11 to
    // 21 before sorting.
    PlayerRenderingInformation[] roomForSelf = new PlayerRenderingInformation[22];
    
    Player player;
    int mapX;
    int mapY;
    
    // The visibility box extends 75 px beyond the camera; both far limits add screenWidth to the
    // camera position.
    int xBegin = GameState.cameraX - 75;
    int yBegin = GameState.cameraY - 75;
    int xEnd = GameState.cameraX + GameState.screenWidth + 75;
    int yEnd = GameState.cameraY + GameState.screenWidth + 75;
    
    for ( int side = 0; side < 2; side++ ) {
      for ( int index = 0; index < 11; index++ ) {
        int playerIndex = ( side * 11 ) + index;
        player = GameState.players[side][index];
        roomForSelf[playerIndex] = new PlayerRenderingInformation();
        
        roomForSelf[playerIndex].setTeamNumber( side );
        roomForSelf[playerIndex].setPlayerNumber( index );
        
        // The squad entry replaces the slot index: labels and power bars name the player by it.
        roomForSelf[playerIndex].setPlayerNumber( player.getSquadEntry() );
        
        // Positions are rounded for drawing, while the visibility test below truncates.
        mapX = (int) Math.rint( player.getPosX() );
        mapY = (int) Math.rint( player.getPosY() );
        
        roomForSelf[playerIndex].setX( mapX );
        roomForSelf[playerIndex].setY( mapY );
        
        roomForSelf[playerIndex].setSelected( player.getSelected() );
        roomForSelf[playerIndex].setDistanceFromBall( player.getBallDistance() );
        roomForSelf[playerIndex].setBooked( player.isBooked() );
        roomForSelf[playerIndex].setSentOff( player.isSentOff() );
        roomForSelf[playerIndex].setSliding( player.isSlideTackling() );
        roomForSelf[playerIndex].setDivingHeader( player.isDivingHeader() );
        roomForSelf[playerIndex].setOverheadKick( player.isOverheadKicking() );
        roomForSelf[playerIndex].setFouled( player.isFouled() );
        roomForSelf[playerIndex].setCelebrating( player.isCelebrating() );
        roomForSelf[playerIndex].setKneeSlide( player.isKneeSliding() );
        roomForSelf[playerIndex].setSomersaulting( player.isSomersaulting() );
        roomForSelf[playerIndex].setSomersaultingHeight( player.getSomersaultHeight() );
        roomForSelf[playerIndex].setThrowIn( player.isThrowingIn() );
        roomForSelf[playerIndex].setStumble( player.isStumbling() );
        roomForSelf[playerIndex].setDefeated( player.isDefeated() );
        roomForSelf[playerIndex].setVictory( player.isVictorious() );
        roomForSelf[playerIndex].setRunning( player.isMoving() );
        // The frame counter drives every outfield animation, so each action keeps it below that
        // sheet's frame count.
        roomForSelf[playerIndex].setFrameCounter( player.getFrameCounter() );
        
        // The keeper's dive fields are copied only while diving. Otherwise they stay as
        // the new object holds them, and likewise for holding the ball and message below.
        if( player.isDiving() ) {
        	roomForSelf[playerIndex].setGoalKeeperDiving( player.isDiving() );
        	roomForSelf[playerIndex].setGoalKeeperDivingWithBall( player.isDiveCatch() );
        	roomForSelf[playerIndex].setGoalKeeperAnimationFrame( player.getDiveFrame() );
        
	        roomForSelf[playerIndex].setGoalKeeperDivingDirection( player.getDiveDirection() );
	        roomForSelf[playerIndex].setGoalKeeperHeight( player.getDiveHeight() );
        }
        if( player.isHoldingBall() ) {
        	roomForSelf[playerIndex].setGoalKeeperWithBall( player.isHoldingBall() );
        }
        
        if( player.hasMessage() ) {
        	roomForSelf[playerIndex].setPlayerMessage( player.getMessage() );
        }
                
        // The compass facing picks the sprite direction; -1 is drawn as 0.
        roomForSelf[playerIndex].setCompassDirectionFacing( player.getDirection() );
        
        int baseX = (int) player.getPosX();
        int baseY = (int) player.getPosY();
        
        // Players outside the box are marked invisible, which triggers the edge arrow for a
        // selected human player.
        if ( baseX > xBegin && baseX < xEnd && baseY > yBegin && baseY < yEnd ) {
          roomForSelf[playerIndex].setVisible( true );
        }
        else {
          roomForSelf[playerIndex].setVisible( false );
        }
      }
    }
    
    boolean flag;
    
    // Bubble sort into drawing order
    do {
      // A bubble sort by Y, then X on ties, repeating passes until none swaps. It is stable and
      // takes at most 22 passes.
      flag = true;
      for ( int index = 0; index < roomForSelf.length - 1; index++ ) {
        if ( ( roomForSelf[index].getY() > roomForSelf[index + 1].getY() ) || ( roomForSelf[index].getY() == roomForSelf[index + 1].getY() && roomForSelf[index].getX() > roomForSelf[index + 1].getX() ) ) {
          PlayerRenderingInformation temp = roomForSelf[index];
          roomForSelf[index] = roomForSelf[index + 1];
          roomForSelf[index + 1] = temp;
          flag = false;
        }
      }
    } while ( !flag );
    
    return roomForSelf;
  }
	
  private static BufferedImage createCrowdStrip( int number, int region, double f ) {
    // The strip is five stars wide.
    int length = 5 * starImage.getWidth();
    BufferedImage crowdFrames = ImageUtils.createCompatibleImage( length, starImage.getHeight(), Transparency.TRANSLUCENT );
    
    Graphics2D crowdFramesGraphics = (Graphics2D) crowdFrames.getGraphics();
    
    for ( int index = 0; index < 5; index++ ) {
      // Stars after position number are drawn at 10% alpha. Number 2 gives three bright stars and
      // two faint; the composite stays set for the rest of the row.
      if ( index > number ) {
        crowdFramesGraphics.setComposite( ImageUtils.ALPHA_01 );
      }
      crowdFramesGraphics.drawImage( starImage, index * starImage.getWidth(), 0, null );
    }
    
    // The row is halved before it is returned.
    return ImageUtils.scaleByFactor( crowdFrames, 0.5 );
  }
  
  private static BufferedImage[] spriteFrames;

	
	private void drawQuitDialog(Graphics graphics)
	{
		Graphics2D g2 = (Graphics2D)graphics;

		// The dialog is 350 * zoom square and is built once.
		int panelWidth = (int)(350 * GameState.zoomLevel);
		int panelHeight = (int)(350 * GameState.zoomLevel);
		
		if(quitGameConfirmPanel == null)
		{
			quitGameConfirmPanel = ButtonImages.createFadedBox(panelWidth, panelHeight, 0.4f);

			if(quitGameItemSelectedImage == null)
			{
				quitGameItemSelectedImage = ButtonImages.createProgressBar((int)(200 * GameState.zoomLevel), (int)(50 * GameState.zoomLevel), ButtonImages.redGradient, 0.0d);
			}
		}

		ImageUtils.drawCentered(g2, quitGameConfirmPanel, GameState.centreX, GameState.centreY);
		
		// Each call takes the next logo frame, so the logo animates only while the dialog is
		// drawn.
		BufferedImage logo = LogoLoader.logoAnimation.nextFrame();
		
		g2.setComposite(ImageUtils.ALPHA_035);
		
		ImageUtils.drawCentered(g2, logo, GameState.centreX, GameState.centreY + (panelHeight/2) - (logo.getHeight()/2) - (int)(25 * GameState.zoomLevel));
		
		g2.setComposite(ImageUtils.ALPHA_100);
		
		// The red bar sits behind the row picked by GameState.subsUsed: 0 for yes, 1 for no.
		ImageUtils.drawCentered(g2, quitGameItemSelectedImage, GameState.centreX, GameState.centreY + (int)(30 * GameState.zoomLevel) + (GameState.subsUsed * (int)(50 * GameState.zoomLevel)));
		
		TextRenderer2.drawText(g2, AwesomeSoccerWorld.getString("quit_game"), FontLibrary.altLabelFont, GameState.centreX, GameState.centreY - quitGameConfirmPanel.getHeight()/2 + (int)(50 * GameState.zoomLevel), 2, true, Color.white);
		
		TextRenderer2.drawText(g2, AwesomeSoccerWorld.getString("dialog_are_you_sure"), FontLibrary.menuFont, GameState.centreX, GameState.centreY - quitGameConfirmPanel.getHeight()/2 + (int)(100 * GameState.zoomLevel), 2, true, Color.white);
		
		// Match type 3 adds a warning, worded for one or two human teams.
		if(GameState.match.matchType == 3)
		{
			if(GameState.match.teams[0].isHumanTeam() && GameState.match.teams[1].isHumanTeam())
			{
				TextRenderer2.drawText(g2, AwesomeSoccerWorld.getString("quit_warning"), FontLibrary.scoreFont, GameState.centreX, GameState.centreY - quitGameConfirmPanel.getHeight()/2 + (int)(140 * GameState.zoomLevel), 2, true, Color.white);
				TextRenderer2.drawText(g2, AwesomeSoccerWorld.getString("quit_two_player"), FontLibrary.scoreFont, GameState.centreX, GameState.centreY - quitGameConfirmPanel.getHeight()/2 + (int)(170 * GameState.zoomLevel), 2, true, Color.white);
			}
			else
			{
				TextRenderer2.drawText(g2, AwesomeSoccerWorld.getString("quit_warning"), FontLibrary.scoreFont, GameState.centreX, GameState.centreY - quitGameConfirmPanel.getHeight()/2 + (int)(140 * GameState.zoomLevel), 2, true, Color.white);
				TextRenderer2.drawText(g2, AwesomeSoccerWorld.getString("quit_one_player"), FontLibrary.scoreFont, GameState.centreX, GameState.centreY - quitGameConfirmPanel.getHeight()/2 + (int)(170 * GameState.zoomLevel), 2, true, Color.white);	
			}
		}
		
		String [] choices = { AwesomeSoccerWorld.getString("yes"),
							  AwesomeSoccerWorld.getString("no") };
		
		for(int i=0; i < choices.length; i++)
		{
			// The picked choice pulses through pulsingFontSizes, one step per frame; the others
			// are drawn at half alpha.
			if(i == GameState.subsUsed)
			{
				g2.setComposite(compositeFull);
				
				int fontSize = (int)(pulsingFontSizes[pulsingFontCounter] * GameState.zoomLevel);
				
				FontRegistry.unregister(choices[i], FontLibrary.deriveStyledFont(FontLibrary.subtitleFont, fontSize, Font.BOLD | Font.ITALIC), false);
				
				TextRenderer2.drawText(g2, choices[i], FontLibrary.deriveStyledFont(FontLibrary.subtitleFont, fontSize, Font.BOLD | Font.ITALIC), GameState.centreX, GameState.centreY + (int)(30 * GameState.zoomLevel) + (i * (int)(50 * GameState.zoomLevel)), 2, true, MenuSystem.highlightColor);
				
				if(++pulsingFontCounter == pulsingFontSizes.length)
				{
					pulsingFontCounter = 0;
				}
			}
			else
			{
				g2.setComposite(compositeHalf);
				
				TextRenderer2.drawText(g2, choices[i], FontLibrary.subtitleFont, GameState.centreX, GameState.centreY + (int)(30 * GameState.zoomLevel) + (i * (int)(50 * GameState.zoomLevel)), 2, true, Color.lightGray);
			}
		}
	}
	
	private void drawSubstitutionScreen(Graphics graphics)
	{
		Graphics2D g2 = (Graphics2D)graphics;

		// The screen shows GameState.selectedTeam's squad.
		int menuHover = GameState.selectedTeam;
		
		// Without an active formation, the match's formation for that team is used.
		if(GameState.activeFormation == null)
		{
			GameState.activeFormation = GameState.match.formations[menuHover];
		}
		
		double scaleFactorL = 0.4d;
		double scaleFactorR = 0.4d;
		
		// showHighlights is a one-shot flag here. It loads the named formation, enlarges one arrow
		// button on the side given by formationIndex, and clears itself.
		if(GameState.showHighlights)
		{
			GameState.activeFormation = MenuSystem.loadFormation(GameState.eventLabels[GameState.optionCount] + ".formation");
			
			logger.info("FORMATION INDEX: " + GameState.optionCount);
			
			
			scaleFactorL = GameState.formationIndex == -1? 0.6d : 0.4d;
			scaleFactorR = GameState.formationIndex ==  1? 0.6d : 0.4d;
			
			GameState.showHighlights = false;
		}
		
		// halfWidth comes from the row count and halfHeight from the column count, and they are
		// passed in that order to getTargetQuadrant.
		int halfWidth = GameState.activeFormation.getNumberOfRows()/2;
		int halfHeight = GameState.activeFormation.getNumberOfColumns()/2;
		
		int pitchWidth = (int)(240 * GameState.zoomLevel);
		int pitchHeight = (int)(320 * GameState.zoomLevel);
		
		// Each grid cell is the preview size divided by rows or columns; 240 px across four
		// columns gives 60.
		int yStep = pitchHeight / GameState.activeFormation.getNumberOfRows();
		int xStep = pitchWidth / GameState.activeFormation.getNumberOfColumns();

		int playerHeight = (int)(40 * GameState.zoomLevel);
		// The list has 16 rows: 11 starters, then 5 on the bench.
		int listHeight = playerHeight * 16;
		
		int panelWidth = (int)(1180 * GameState.zoomLevel);
		
		// fixed panel widths for the other display modes
		if(GameState.screenSizeIndex == 1)
		{
			panelWidth = 1000;
		}
		else if(GameState.screenSizeIndex == 2)
		{
			panelWidth = 750;
		}
		
		int titleHeight = (int)(150 * GameState.zoomLevel);
		int buttonHeight = (int)(100 * GameState.zoomLevel);
		// At zoom 1 the panel is 150 + 100 + 640 = 890 px tall.
		int panelHeight = titleHeight + buttonHeight + listHeight;
		
		int [] xOffsets = {	(int)(-505 * GameState.zoomLevel),
							(int)(-450 * GameState.zoomLevel),
							(int)(-250 * GameState.zoomLevel),
							(int)(-150 * GameState.zoomLevel),
							(int)( -50 * GameState.zoomLevel),
							(int)(  50 * GameState.zoomLevel),
							(int)( 150 * GameState.zoomLevel),
							(int)( 250 * GameState.zoomLevel), };

		int headerY = GameState.centreY - panelHeight/2 + (int)(titleHeight*0.75);
		int playerNamesY = GameState.centreY - panelHeight/2 + titleHeight;
		
		int yOffset = 3;
		
		// Text is nudged down 3 * zoom, truncated, so 0.8 gives 2.
		int amountScroll = (int)(yOffset * GameState.zoomLevel);
		
		// Every cached image is sized from GameState.zoomLevel and displayMode on the first call only.
		// Later scale or mode changes do not rebuild them, while the per-frame positions below do
		// use the new values.
		if(substitutionPanel == null)
		{
			substitutionPanel = ButtonImages.createFadedBox(panelWidth, panelHeight, 0.9f);

			// The preview pitch uses mowing pattern 1 and a 3.33 stripe.
			substitutionPitchImage = PitchDrawer.createPitchImage(pitchWidth,
																    pitchHeight,
																    75,
																    110,
																    2,
																    2,
																	Color.white, grassImage, true, 0, 1, 3.33d);
			
			substitutionYellowCardImage = ImageUtils.scaleByFactor(yellowCardImage, 0.4d);
			substitutionRedCardImage = ImageUtils.scaleByFactor(redCardImage, 0.4d);
			
			substitutionLargeBar = ButtonImages.createProgressBar((int)(900 * GameState.zoomLevel), playerHeight + (int)(6 * GameState.zoomLevel), ButtonImages.redGradient, 0.0d);
			substitutionSmallBar = ButtonImages.createProgressBar((int)(200 * GameState.zoomLevel), (int)(60 * GameState.zoomLevel), ButtonImages.redGradient, 0.0d);
			substitutionFormationBar = ButtonImages.createProgressBar((int)(200 * GameState.zoomLevel), (int)(50 * GameState.zoomLevel), ButtonImages.redGradient, 0.0d);

			// Five star strips, 1 to 5 bright stars, with grey copies; screen sizes 1 and 2 shrink
			// them to 90% and 80%.
			for(int i=0; i < 5; i++)
			{
				starImages[i] = createCrowdStrip(i, 5, 0.5d);
				greyStarImages[i] = ImageUtils.toGrayscale(starImages[i]);
		
				if(GameState.screenSizeIndex == 1)
				{
					starImages[i] = ImageUtils.scaleByFactor(starImages[i], 0.9d);
					greyStarImages[i] = ImageUtils.scaleByFactor(greyStarImages[i], 0.9d);
				}
				else if(GameState.screenSizeIndex == 2)
				{
					starImages[i] = ImageUtils.scaleByFactor(starImages[i], 0.8d);
					greyStarImages[i] = ImageUtils.scaleByFactor(greyStarImages[i], 0.8d);
				}
			}

			Graphics2D panelGraphics = (Graphics2D)substitutionPanel.getGraphics();
			
			// "awesome soccer" in gold is turned upright and drawn at 35% on the left of the
			// panel.
			BufferedImage soccerLogoDown = TextRenderer2.createTextImage(drawGraphics, "awesome soccer", FontLibrary.titleFont, true, null, null, Color.black, goldTextureImage, highlightImage, 6, 8);
			
			soccerLogoDown = ImageUtils.rotateImageExpanded(soccerLogoDown, 270.0d);
			
			panelGraphics.setComposite(ImageUtils.ALPHA_035);
			
			ImageUtils.drawCentered(panelGraphics, soccerLogoDown, 40, panelHeight/2 - (10));
			
			panelGraphics.setComposite(ImageUtils.ALPHA_100);
			
			logger.debug("Finished Substitution Panel");
		}
		
		ImageUtils.drawCentered(g2, substitutionPanel, GameState.centreX, GameState.centreY);

		// The team's flag or badge is scaled every frame and centred on the top edge of the panel.
		ImageUtils.drawCentered(g2, ImageUtils.scaleByFactor(GameState.match.teams[GameState.selectedTeam].isInternationalTeam()? GameState.match.teams[GameState.selectedTeam].getFlagImage() : GameState.match.teams[GameState.selectedTeam].getBadgeImage(), GameState.zoomLevel), GameState.centreX, GameState.centreY - panelHeight/2);
		
		ImageUtils.drawCentered(g2, substitutionPitchImage, GameState.centreX + (int)(475 * GameState.zoomLevel), GameState.centreY);
		
		TextRenderer2.drawOutlinedText(g2, AwesomeSoccerWorld.getString("subs_team_management"), FontLibrary.labelFont, GameState.centreX + (int)(475 * GameState.zoomLevel), GameState.centreY - panelHeight/2 + 40, 2, true, null, null, Color.black, goldTextureImage, highlightImage, 4, 6);
		
		TextRenderer.drawCenteredTextWithFont(g2,
											  "Substitutions " + GameState.match.subsCount[GameState.selectedTeam] + "/3",
											  FontLibrary.scoreFont,
											  GameState.centreX + (int)(475 * GameState.zoomLevel),
											  GameState.centreY - panelHeight/2 + 70,
											  2,
											  Color.white);
		
		ImageUtils.drawCentered(g2, substitutionFormationBar, GameState.centreX + (int)(475 * GameState.zoomLevel), GameState.centreY - pitchHeight/2 - (int)(60 * GameState.zoomLevel));

		TextRenderer2.drawText(g2, GameState.eventLabels[GameState.optionCount],
				   		  	   FontLibrary.menuFont,
				   		  	   GameState.centreX + (int)(475 * GameState.zoomLevel),
				   		  	   GameState.centreY - pitchHeight/2 - (int)(60 * GameState.zoomLevel) + amountScroll,
				   		  	   2,
				   		  	   false,
				   		  	   Color.white);
		
		ImageUtils.drawCentered(g2, ImageUtils.scaleByFactor(MenuSystem.backButtonImage, scaleFactorL), GameState.centreX + (int)(350 * GameState.zoomLevel), GameState.centreY - pitchHeight/2 - (int)(60 * GameState.zoomLevel));
		ImageUtils.drawCentered(g2, ImageUtils.scaleByFactor(MenuSystem.buttonImage2, scaleFactorR), GameState.centreX + (int)(600 * GameState.zoomLevel), GameState.centreY - pitchHeight/2 - (int)(60 * GameState.zoomLevel));
		
		BufferedImage logo = LogoLoader.logoAnimation.nextFrame();
		
		g2.setComposite(ImageUtils.ALPHA_035);
		
		ImageUtils.drawCentered(g2, logo, GameState.centreX + (int)(475 * GameState.zoomLevel), GameState.centreY + (panelHeight/2) - (logo.getHeight()/2) - (int)(25 * GameState.zoomLevel));
		
		g2.setComposite(ImageUtils.ALPHA_100);		
				
		TextRenderer.drawCenteredText(g2, AwesomeSoccerWorld.getString("subs_formation"), GameState.centreX + (int)(475 * GameState.zoomLevel), GameState.centreY - pitchHeight/2 - (int)(100 * GameState.zoomLevel), 2);
		
		TextRenderer.drawCenteredText(g2, "#", GameState.centreX + xOffsets[0], headerY, 2);
		TextRenderer.drawCenteredText(g2, AwesomeSoccerWorld.getString("subs_name"), GameState.centreX + xOffsets[1], headerY, 0);
		TextRenderer.drawCenteredText(g2, AwesomeSoccerWorld.getString("subs_booked"), GameState.centreX + xOffsets[2], headerY, 2);
		TextRenderer.drawCenteredText(g2, AwesomeSoccerWorld.getString("subs_shooting"), GameState.centreX + xOffsets[3], headerY, 2);
		TextRenderer.drawCenteredText(g2, AwesomeSoccerWorld.getString("subs_tackling"), GameState.centreX + xOffsets[4], headerY, 2);
		TextRenderer.drawCenteredText(g2, AwesomeSoccerWorld.getString("subs_passing"), GameState.centreX + xOffsets[5], headerY, 2);
		TextRenderer.drawCenteredText(g2, AwesomeSoccerWorld.getString("subs_dribbling"), GameState.centreX + xOffsets[6], headerY, 2);
		TextRenderer.drawCenteredText(g2, AwesomeSoccerWorld.getString("subs_speed"), GameState.centreX + xOffsets[7], headerY, 2);

		for(int i=0; i < 16; i++)
		{
			// The row order comes from playerStates; getIndex maps each row to the team's player.
			int pIndex = GameState.match.playerStates[menuHover][i].getIndex();
			
			PlayerInformation pInfo = GameState.match.teams[menuHover].getPlayer(pIndex);
			
			String playerName = pInfo.getPlayerName();
			int playerNumber = pInfo.getPlayerSquadNumber();
			int shooting = pInfo.getShootingSkill();
			int tackling = pInfo.getTacklingSkill();
			int speed = pInfo.getSpeedSkill();
			int dribbling = pInfo.getDribblingSkill();
			int passing = pInfo.getPassingSkill();
			
			ControlState cState = GameState.match.playerStates[menuHover][i];
			
			if(cState.isSubstituted())
			{
				playerName += " (Sub'd)";
			}
			
			// draw bar:
			if(i == GameState.menuHover)
			{
				ImageUtils.drawCentered(g2, substitutionLargeBar, GameState.centreX + (xOffsets[0] + xOffsets[xOffsets.length - 1]) / 2, playerNamesY + (i * playerHeight));
			}
			
			// draw cards:
			if(cState.isSentOff())
			{
				ImageUtils.drawCentered(g2, substitutionRedCardImage, GameState.centreX + xOffsets[2], playerNamesY + (i * playerHeight));
			}
			else if(cState.isBooked())
			{
				ImageUtils.drawCentered(g2, substitutionYellowCardImage, GameState.centreX + xOffsets[2], playerNamesY + (i * playerHeight));
			}
			
			// draw text:
			FontRegistry.unregister("(" + playerNumber + ")", FontLibrary.menuFont, false);
			FontRegistry.unregister(playerName, FontLibrary.menuFont, false);
			
			// The focused row is drawn in red while the menu is open; the bench rows are light
			// grey.
			if(GameState.menuOpen && i == GameState.focusedOption)
			{
				TextRenderer2.drawText(g2, "(" + playerNumber + ")", FontLibrary.menuFont, GameState.centreX + xOffsets[0], playerNamesY + (i * playerHeight) + amountScroll, 2, false, Color.red);
				TextRenderer2.drawText(g2, playerName, FontLibrary.menuFont, GameState.centreX + xOffsets[1], playerNamesY + (i * playerHeight) + amountScroll, 0, false, Color.red);
			}
			else
			{
				Color color = ((i < 11)? Color.white : Color.lightGray);
				
				TextRenderer2.drawText(g2, "(" + playerNumber + ")", FontLibrary.menuFont, GameState.centreX + xOffsets[0], playerNamesY + (i * playerHeight) + amountScroll, 2, false, color);
				TextRenderer2.drawText(g2, playerName, FontLibrary.menuFont, GameState.centreX + xOffsets[1], playerNamesY + (i * playerHeight) + amountScroll, 0, false, color);
			}
			
			// draw stars:
			ImageUtils.drawCentered(g2, ((i < 11)? starImages[shooting] : greyStarImages[shooting]), GameState.centreX + xOffsets[3], playerNamesY + (i * playerHeight));
			ImageUtils.drawCentered(g2, ((i < 11)? starImages[tackling] : greyStarImages[tackling]), GameState.centreX + xOffsets[4], playerNamesY + (i * playerHeight));
			ImageUtils.drawCentered(g2, ((i < 11)? starImages[passing]  : greyStarImages[passing ]), GameState.centreX + xOffsets[5], playerNamesY + (i * playerHeight));
			ImageUtils.drawCentered(g2, ((i < 11)? starImages[dribbling]: greyStarImages[dribbling]), GameState.centreX + xOffsets[6], playerNamesY + (i * playerHeight));
			ImageUtils.drawCentered(g2, ((i < 11)? starImages[speed]    : greyStarImages[speed   ]), GameState.centreX + xOffsets[7], playerNamesY + (i * playerHeight));
		
			if(i < 11)
			{
				// Starters are placed on the preview pitch at the centre of their formation cell;
				// column 2 with 60 px cells lands 150 px from the left edge.
				TargetQuadrant quadrant = GameState.activeFormation.getTargetQuadrant(halfWidth, halfHeight, i);
				
				int posX = GameState.centreX + (int)(475 * GameState.zoomLevel) - pitchWidth/2 + (quadrant.getColumn() * xStep) + xStep/2;
				int posY = GameState.centreY - pitchHeight/2 + (quadrant.getRow() * yStep) + yStep/2;
			
				if(i == GameState.menuHover)
				{
					TextRenderer2.drawText(g2,
						   					"" + playerNumber,
						   					FontLibrary.subtitleFont,
						   					posX,
						   					posY,
						   					2,
						   					false,
						   					Color.yellow);
				}
				else
				{
					TextRenderer2.drawText(g2,
											"" + playerNumber,
											FontLibrary.menuFont,
											posX,
											posY,
											2,
											false,
											Color.white);
				}
			}
		}
		
		// Rows menuPage - 2 and beyond are the accept and cancel buttons: the first gets the bar
		// under accept, any later one under cancel.
		if(GameState.menuHover >= GameState.menuPage - 2)
		{
			if(GameState.menuHover == GameState.menuPage - 2)
			{
				// highlight the accept button
				ImageUtils.drawCentered(g2, substitutionSmallBar, GameState.centreX - (int)(100 * GameState.zoomLevel), GameState.centreY + panelHeight/2 - (int)(buttonHeight * 0.66d));
			}
			else
			{
				// highlight the cancel button
				ImageUtils.drawCentered(g2, substitutionSmallBar, GameState.centreX + (int)(100 * GameState.zoomLevel), GameState.centreY + panelHeight/2 - (int)(buttonHeight * 0.66d));	
			}
		}
		
		TextRenderer2.drawText(g2, AwesomeSoccerWorld.getString("subs_accept"), FontLibrary.subtitleFont, GameState.centreX - (int)(100 * GameState.zoomLevel), GameState.centreY + panelHeight/2 - (int)(buttonHeight * 0.66d), 2, false, Color.white);
		TextRenderer2.drawText(g2, AwesomeSoccerWorld.getString("subs_cancel"), FontLibrary.subtitleFont, GameState.centreX + (int)(100 * GameState.zoomLevel), GameState.centreY + panelHeight/2 - (int)(buttonHeight * 0.66d), 2, false, Color.white);
	}
	
	/*---------------------------------------------------------------*/
	

    private static BufferedImage backgroundImage;
    /**
     * Built once at the first menu's width and row height.
     */
    private static BufferedImage menuHighlightBar; // bar drawn behind the selected menu item
    private static BufferedImage cachedOverlayImage;
    private static BufferedImage cachedPanelImage;
    private static BufferedImage cachedBannerImage;
    private static BufferedImage cachedLabelImage;
    private static BufferedImage cachedIconImage;
    private static int displayCounter;

    /**
     * Page 0 has four items, so advancing from item 3 moves to page 1, item 0.
     */
    public static void advanceTutorialPage() {
        tutorialItem++;
        if (tutorialItem == pageTexts[tutorialPage].length) {
            tutorialPage++;

            // Past the last page, the tutorial stays on its final item and turns on replayMode,
            // which stops the timer and shows the exit text.
            if (tutorialPage == pageTexts.length) {
                // stay on the last item of the last page
                tutorialItem = pageTexts[tutorialPage - 1].length - 1;
                tutorialPage = pageTexts.length - 1;
                AwesomeSoccerWorld.replayMode = true;
            } else {
                tutorialItem = 0;
            }
        }
        tutorialItemChanged = true;
    }

    /**
     * Fades out the current speech with 0.
     */
    public static void stopTutorialSpeech() {
        if (tutorialSpeech != null) {
            tutorialSpeech.fadeOut(0);
        }
    }

    /**
     * Draws one overlay, chosen in order: the tutorial while cameraLocked, the substitution screen
     * while exitRequested2, the quit dialog while inTactics, the team chooser while cameraFollow,
     * and otherwise the pause or post-match menu.
     */
    private void drawTutorial(Graphics graphics) {
        if (AwesomeSoccerWorld.cameraLocked) {
            Graphics2D g2 = (Graphics2D) graphics;
            // The match is dimmed with 60% black behind the tutorial.
            g2.setComposite(ImageUtils.ALPHA_06);
            g2.setColor(Color.black);
            g2.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
            g2.setComposite(ImageUtils.ALPHA_100);
            long currentTime;
            // Once the item's delay has passed, outside replayMode, the tutorial advances by one
            // item.
            if ((currentTime = System.currentTimeMillis() - itemStartTime) > tutorialDelays[tutorialPage][tutorialItem]) {
                if (!AwesomeSoccerWorld.replayMode) { // in replay mode, don't automatically advance forward
                    logger.debug("DELAY FINISHED!");
                    advanceTutorialPage();
                    logger.debug("END OF DELAY IF CONDITION - page: " + tutorialPage + " item: " + tutorialItem);
                }
            }
            if (tutorialItemChanged) {
                // when a new item is about to be displayed, we have to load the appropriate images / sounds etc
                itemStartTime = System.currentTimeMillis(); // delay timer
                if (tutorialSpeech != null) {
                    tutorialSpeech.fadeOut(0);
                }
                if (!AwesomeSoccerWorld.replayMode) {
                    try {
                        previousPageImage = currentPageImage;
                        pageImageAlpha = 0.0F;
                        // Each item loads its picture and a new speech player; a failure only
                        // logs, leaving the old picture.
                        currentPageImage = ImageUtils.loadResourceTyped(tutorialImagePaths[tutorialPage][tutorialItem], -1); // load page
                        String speechFilename = "Music/" + AwesomeSoccerWorld.settings.getProperty("language") + "/" + tutorialSoundPaths[tutorialPage][tutorialItem];
                        tutorialSpeech = new Mp3Player(ClassLoader.getSystemResource(speechFilename), false, 70);
                    } catch (Exception ile) {
                        logger.error("Failed to load image for Tutorial Page " + tutorialPage + " Item " + tutorialItem);
                        logger.error(ile);
                    }
                }
                // Clearing the cached text box makes it rebuild with the new item highlighted.
                gameData = null;
                tutorialItemChanged = false;
            }
            String curLabel;
            Font curFont;
            Color curColor;
            Font normalFont = FontLibrary.scoreFont;
            Color normalColor = Color.lightGray;
            Font highlightFont = FontLibrary.labelFont;
            Color highlightColor = MenuSystem.highlightColor;
            int box_width = 700;
            int box_height = 520;
            int box_centre_x = 350;
            int box_centre_y = 260;
            int startOffset = 30;
            BufferedImage tempImage;
            // The 700 by 520 faded box is built once and copied into each new text box.
            if (tutorialBoxBackground == null) {
                tutorialBoxBackground = ButtonImages.createFadedBox(box_width, box_height, 0.75F);
            }
            if (gameData == null) {
                gameData = ImageUtils.createCompatibleImage(box_width, box_height, BufferedImage.TRANSLUCENT);
                tempImage = gameData;
                Graphics2D g2text = tempImage.createGraphics();
                ImageUtils.drawCentered(g2text, tutorialBoxBackground, box_centre_x, box_centre_y); // background box
                // count the lines of all items so the text can be centred vertically
                int heightEstimate = 0;
                for (int item = 0; item < pageTexts[tutorialPage].length; item++) {
                    curLabel = AwesomeSoccerWorld.getString(pageTexts[tutorialPage][item]);
                    String[] wrapped = TextRenderer.wrapText(curLabel, FontLibrary.scoreFont, "*", 400);
                    heightEstimate += wrapped.length;
                    logger.debug("Lines required: " + heightEstimate + " Text: " + curLabel);
                    heightEstimate++;
                }
                heightEstimate--;
                int yOffset = box_centre_y - heightEstimate * startOffset / 2;
                int line = 0;
                for (int item = 0; item < pageTexts[tutorialPage].length; item++) {
                    curLabel = AwesomeSoccerWorld.getString(pageTexts[tutorialPage][item]);
                    String[] wrapped = TextRenderer.wrapText(curLabel, FontLibrary.scoreFont, "*", 400);
                    if (item == tutorialItem) {
                        curFont = normalFont;
                        curColor = Color.white;
                    } else {
                        curFont = normalFont;
                        curColor = normalColor;
                    }
                    for (int w = 0; w < wrapped.length; w++) {
                        // The first line of each item is a heading, except page 0 item 1. The
                        // current item's heading, or page 0 item 0, uses the highlight font and
                        // colour.
                        if ((w == 0) && !((item == 1) && (tutorialPage == 0))) {
                            FontRegistry.unregister(wrapped[w], highlightFont, true);
                            FontRegistry.unregister(wrapped[w], FontLibrary.subtitleFont, true);
                            if ((item != tutorialItem) && !((item == 0) && (tutorialPage == 0))) {
                                TextRenderer2.drawText(g2text, wrapped[w], FontLibrary.subtitleFont, box_centre_x + 100, yOffset + line * startOffset, 2, true, curColor);
                            } else {
                                TextRenderer2.drawText(g2text, wrapped[w], highlightFont, box_centre_x + 100, yOffset + line * startOffset, 2, true, highlightColor);
                            }
                        } else {
                            FontRegistry.unregister(wrapped[w], curFont, true);
                            TextRenderer2.drawText(g2text, wrapped[w], curFont, box_centre_x + 100, yOffset + line * startOffset, 2, true, curColor);
                        }
                        line++;
                    }
                    line++;
                }
                // The footer tells how to exit in replayMode, or how to advance otherwise.
                if (AwesomeSoccerWorld.replayMode) {
                    TextRenderer2.drawText(g2text, AwesomeSoccerWorld.getString("tutorial_exit"), FontLibrary.annotationFont, box_centre_x, box_height - 15, 2, true, Color.white);
                } else {
                    TextRenderer2.drawText(g2text, AwesomeSoccerWorld.getString("tutorial_advance"), FontLibrary.annotationFont, box_centre_x, box_height - 15, 2, true, Color.white);
                }
            }
            ImageUtils.drawCentered(g2, gameData, GameState.mapWidth, GameState.mapHeight);
            if (previousPageImage != null) {
                ImageUtils.drawCentered(g2, previousPageImage, GameState.mapWidth - 230, GameState.mapHeight);
            }
            // The new picture fades in by 0.1 alpha per frame, full after 10 frames, over the
            // previous one 230 px left of centre.
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, pageImageAlpha));
            if (pageImageAlpha < 1.0F) {
                pageImageAlpha += 0.10F;
                if (pageImageAlpha > 1.0F) {
                    pageImageAlpha = 1.0F;
                }
            }
            ImageUtils.drawCentered(g2, currentPageImage, GameState.mapWidth - 230, GameState.mapHeight);
            g2.setComposite(ImageUtils.ALPHA_100);
            // The page number is rendered as text and turned to read upward every frame, 330 px
            // right of centre.
            String label = AwesomeSoccerWorld.formatMessage("page_number", new String[]{"" + (tutorialPage + 1), "" + pageTexts.length});
            tempImage = ImageUtils.createCompatibleImage(50, 50, BufferedImage.TRANSLUCENT);
            tempImage = TextRenderer2.createTextImage((Graphics2D) tempImage.getGraphics(), label, FontLibrary.deriveStyledFont(FontLibrary.bodyFont, 16, 0), true, Color.black, Color.white, Color.black, null, null, 2, 2);
            tempImage = ImageUtils.rotateImageExpanded(tempImage, 270.0);
            ImageUtils.drawCentered(g2, tempImage, GameState.mapWidth + 330, GameState.mapHeight);
            return;
        }
        if (AwesomeSoccerWorld.exitRequested2) {
            drawSubstitutionScreen(graphics);
            return;
        }
        if (AwesomeSoccerWorld.inTactics) {
            drawQuitDialog(graphics);
            return;
        }
        if (AwesomeSoccerWorld.cameraFollow) {
            Graphics2D g2 = (Graphics2D) graphics;
            int panelWidth = (int) (350 * GameState.zoomLevel);
            int panelHeight = (int) (350 * GameState.zoomLevel);
            if (chooseSubstitutionTeamPanel == null) {
                chooseSubstitutionTeamPanel = ButtonImages.createFadedBox(panelWidth, panelHeight, 0.4F);
            }
            ImageUtils.drawCentered(g2, chooseSubstitutionTeamPanel, GameState.mapWidth, GameState.mapHeight);
            BufferedImage logo = LogoLoader.logoAnimation.nextFrame();
            g2.setComposite(ImageUtils.ALPHA_035);
            int logoY = GameState.mapHeight + panelHeight / 2 - logo.getHeight() / 2;
            ImageUtils.drawCentered(g2, logo, GameState.mapWidth, logoY - (int) (25 * GameState.zoomLevel));
            g2.setComposite(ImageUtils.ALPHA_100);
            int panelTop = GameState.mapHeight - chooseSubstitutionTeamPanel.getHeight() / 2;
            TextRenderer2.drawText(g2, "Select Team", FontLibrary.titleFont, GameState.mapWidth, panelTop + (int) (40 * GameState.zoomLevel), 2, true, Color.white);
            // the badge of the currently selected team is drawn filtered
            if (GameState.teamChoice == 0) {
                BufferedImage homeBadge = ImageUtils.addFrame(homeTeamLargeBadgeImage, true);
                ImageUtils.drawCentered(g2, homeBadge, GameState.mapWidth - (int) (75 * GameState.zoomLevel), GameState.mapHeight);
                ImageUtils.drawCentered(g2, awayTeamLargeBadgeImage, GameState.mapWidth + (int) (75 * GameState.zoomLevel), GameState.mapHeight);
                return;
            }
            ImageUtils.drawCentered(g2, homeTeamLargeBadgeImage, GameState.mapWidth - (int) (75 * GameState.zoomLevel), GameState.mapHeight);
            BufferedImage awayBadge = ImageUtils.addFrame(awayTeamLargeBadgeImage, true);
            ImageUtils.drawCentered(g2, awayBadge, GameState.mapWidth + (int) (75 * GameState.zoomLevel), GameState.mapHeight);
            return;
        }
        int length;
        // After the match, type 3 uses the post-match options, type 5 the exit options and others
        // the replay options; during play the pause options.
        if (GameState.isMatchOver) {
            if (GameState.match.matchType == 3) {
                length = GameState.postMatchOptions.length;
            } else if (GameState.match.matchType == 5) {
                length = GameState.exitMenuOptions.length;
            } else {
                length = GameState.replayOptions.length;
            }
        } else {
            length = GameState.pauseMenuOptions.length;
        }
        // Rows are 50 px under a 75 px header in a 400 px box, smaller on screen size 2.
        int rowHeight = 50;
        int headerHeight = 75;
        int boxWidth = 400;
        int minBoxHeight = 320;
        if (GameState.screenSizeIndex == 2) {
            rowHeight = 40;
            headerHeight = 60;
            boxWidth = 250;
            minBoxHeight = 220;
        }
        int listHeight = length * rowHeight + headerHeight;
        // Four items need 275 px; the box is max(320, 325) = 325.
        int boxHeight = Math.max(minBoxHeight, listHeight + 50);
        Graphics2D g2 = (Graphics2D) graphics;
        if (menuImage == null) {
            menuImage = ButtonImages.createGlossyOval(boxWidth + 25, boxHeight);
            TextRenderer2.drawText((Graphics2D) menuImage.getGraphics(), "[Menu]",
                    FontLibrary.deriveStyledFont(FontLibrary.titleFont, 30, 3), menuImage.getWidth() / 2, 40, 2, true,
                    Color.white);
        }
        if (menuHighlightBar == null) {
            menuHighlightBar = ButtonImages.createProgressBar(boxWidth - 20, rowHeight, ButtonImages.redGradient, 0.0);
        }
        ImageUtils.drawCentered(g2, menuImage, GameState.mapWidth, GameState.mapHeight);
        g2.setComposite(compositeFaint);
        // The animated logo shows at 10% behind the items.
        g2.drawImage(LogoLoader.logoAnimation.nextFrame(), GameState.mapWidth - LogoLoader.logoAnimation.getWidth() / 2, GameState.mapHeight - LogoLoader.logoAnimation.getHeight() / 2, null);
        for (int item = 0; item < length; item++) {
            String itemLabel;
            if (GameState.isMatchOver) {
                if (GameState.match.matchType == 3) {
                    itemLabel = AwesomeSoccerWorld.getString(GameState.postMatchOptions[item]);
                } else if (GameState.match.matchType == 5) {
                    itemLabel = AwesomeSoccerWorld.getString(GameState.exitMenuOptions[item]);
                } else {
                    itemLabel = AwesomeSoccerWorld.getString(GameState.replayOptions[item]);
                }
            } else {
                itemLabel = AwesomeSoccerWorld.getString(GameState.pauseMenuOptions[item]);
            }
            // Items start below the header from the list's top. Four items around a 384 centre put
            // item 0 at 322, then 50 px apart.
            int itemY = GameState.mapHeight - listHeight / 2 + headerHeight + item * rowHeight;
            if (item == GameState.menuSelection) {
                g2.setComposite(compositeFull);
                ImageUtils.drawCentered(g2, menuHighlightBar, GameState.mapWidth, itemY);
                Color highlight = MenuSystem.highlightColor;
                int fontSize = (int) (GameState.zoomLevel * pulsingFontSizes[pulsingFontCounter]);
                FontRegistry.unregister(itemLabel, FontLibrary.deriveStyledFont(FontLibrary.subtitleFont, fontSize, 3), false);
                TextRenderer2.drawText(g2, itemLabel, FontLibrary.deriveStyledFont(FontLibrary.subtitleFont, fontSize, 3), GameState.mapWidth,
                        itemY, 2, true, highlight);
                pulsingFontCounter++;
                if (pulsingFontCounter == pulsingFontSizes.length) {
                    pulsingFontCounter = 0;
                }
            } else {
                g2.setComposite(compositeHalf);
                Color lightGray = Color.lightGray;
                FontRegistry.unregister(itemLabel, FontLibrary.subtitleFont, false);
                TextRenderer2.drawText(g2, itemLabel, FontLibrary.subtitleFont, GameState.mapWidth, itemY, 2,
                        false, lightGray);
            }
        }
        g2.setComposite(compositeFull);
    }

    public final Frame buildFrame(boolean isReplay) {
        // Passes false, 0.0, the argument and true, so isReplay reaches drawScene as
        // showScoreBanner.
        return buildFrame(false, 0.0, isReplay, true);
    }

    /**
     * Takes a snapshot of GameState as a Frame, draws it at once and returns it.
     * hasLightBackground sets whether the ball is drawn.
     */
    public final Frame buildFrame(boolean fullSize, double roundAggression, boolean noReplay, boolean hasLightBackground) {
        Frame frame = new Frame();
        frame.setScoreText("" + GameState.match.goals[0] + " - " + GameState.match.goals[1]);
        frame.setCameraX(GameState.cameraX);
        frame.setCameraY(GameState.cameraY);
        frame.setBallX((int) Math.rint(GameState.ball.getX()));
        frame.setBallY((int) Math.rint(GameState.ball.getY()));
        frame.setBallHeight((int) Math.rint(GameState.ball.getHeight()));
        // The ball direction is rounded to a whole compass value for drawBall.
        frame.setBallCompassDirection((int) Math.rint(GameState.ball.getDirection()));
        frame.setBallAnimationFrame(GameState.ball.getFrame());
        frame.setDrawBall(hasLightBackground);
        frame.setPlayersToRender(buildSortedPlayerRenderingInformation());
        // renderFrame passes these on by position into drawScene, whose parameters are named
        // differently: fullSize becomes showTrajectory, roundAggression trajectoryAngle and
        // noReplay showScoreBanner.
        renderFrame(frame, false, fullSize, roundAggression, false, null, noReplay, false, -1, null);
        return frame;
    }

	private static int animationCounter;
	private static int[] celebrationCounters;

	public final void drawScene(Graphics2D g, Frame frame, boolean replaying, boolean showTrajectory, double trajectoryAngle, boolean showOffside, PlayerPosition offsidePlayerPos, boolean showScoreBanner, boolean showTutorialMessages, int highlightIndex, MatchHighlight highlight)
	{
		// draw background pitch / surroundings
		if (!creditsMode)
		{
			// The camera window of the pitch image is copied 1:1 to the screen, except in credits
			// mode.
			g.drawImage(pitchImage, 0, 0, GameState.screenWidth, GameState.screenHeight, frame.getCameraX(), frame.getCameraY(), frame.getCameraX() + GameState.screenWidth, frame.getCameraY() + GameState.screenHeight, null);
		}

		// draw offside region
		if (showOffside)
		{
			// The offside label sits top-left, and offsidePlayerPos must be set whenever
			// showOffside is.
			com.sellera.utilities.ImageUtils.drawCentered(g, overlayBackgroundImage, 10, 40);
			com.sellera.utilities.TextRenderer2.drawText(g, "offside", com.sellera.utilities.FontLibrary.deriveStyledFont(com.sellera.utilities.FontLibrary.smallFont, 40, Font.PLAIN), 125, 40, 2, true, Color.white);

			// The lines appear once the frame number reaches 10 frames before offsidePlayerPos's
			// direction value.
			if (frame.getFrameNumber() >= offsidePlayerPos.getDirection() - 10)
			{
				g.setStroke(new BasicStroke(15.0f));
				g.setComposite(com.sellera.utilities.ImageUtils.ALPHA_02);
				g.setColor(Color.yellow);
				// Horizontal lines span from 125 to pitchImageWidth minus 125 in pitch coordinates,
				// shifted into screen space by subtracting the view origin.
				g.drawLine(125 - frame.getCameraX(), (int) offsidePlayerPos.getX() - frame.getCameraY(), GameState.pitchImageWidth - 125 - frame.getCameraX(), (int) offsidePlayerPos.getX() - frame.getCameraY());
				g.setColor(Color.red);
				g.drawLine(125 - frame.getCameraX(), (int) offsidePlayerPos.getY() - frame.getCameraY(), GameState.pitchImageWidth - 125 - frame.getCameraX(), (int) offsidePlayerPos.getY() - frame.getCameraY());
				g.setComposite(com.sellera.utilities.ImageUtils.ALPHA_100);
			}
		}

		// draw trajectory of ball
		if (showTrajectory)
		{
			if (AwesomeSoccerWorld.profile.options.showGoalPosition && !GameState.inShootout)
			{
				// The goal triangle is drawn only for set piece types 6 and 7, while the option is
				// on and outside a shootout.
				if (AwesomeSoccerWorld.setPieceType == 6 || AwesomeSoccerWorld.setPieceType == 7)
				{
					Polygon triangle = new Polygon();
					int triangleStartX = frame.getBallX() - frame.getCameraX();
					int triangleStartY = frame.getBallY() - frame.getCameraY();
					int triangleEndX;
					int triangleEndY;

					// The target goal flips during replays, so the same activeTeam2 value aims at
					// the opposite end when GameState.isSecondPeriod is set.
					if (!GameState.isSecondPeriod && AwesomeSoccerWorld.activeTeam2 == 0 || GameState.isSecondPeriod && AwesomeSoccerWorld.activeTeam2 == 1)
					{
						triangleEndY = GameState.pitchImageHeight - 190 - GameState.cameraY;
					}
					else
					{
						triangleEndY = 190 - GameState.cameraY;
					}
					// The triangle's far edge is centred on pitchCentreX and is goalMouthWidth wide,
					// from minus half to plus half of it.
					triangleEndX = GameState.pitchCentreX - GameState.goalMouthWidth / 2;
					triangle.addPoint(triangleStartX, triangleStartY);
					triangle.addPoint(triangleEndX - GameState.cameraX, triangleEndY);
					triangleEndX = GameState.pitchCentreX + GameState.goalMouthWidth / 2;
					triangle.addPoint(triangleEndX - GameState.cameraX, triangleEndY);
					g.setComposite(compositeFaint);
					g.setColor(Color.white);
					g.fillPolygon(triangle);
					g.setComposite(com.sellera.utilities.ImageUtils.ALPHA_100);
					float[] array = {10.0f};
					g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, array, 0.0f));
					g.setColor(Color.black);
					g.drawPolygon(triangle);
					g.setStroke(new BasicStroke(1.0f));
				}
			}
			// The aim arrow is 100 px long, 20 px wide for 60 px and 40 px at the head. An angle
			// of 0 points straight down, tip at startY + 100.
			Polygon polygon = new Polygon();
			int startX;
			int startY;
			double angle2;
			double angle3;

			startX = frame.getBallX() - frame.getCameraX();
			startY = frame.getBallY() - frame.getCameraY();
			angle2 = trajectoryAngle + Math.toRadians(90);
			angle3 = trajectoryAngle - Math.toRadians(90);

			polygon.addPoint((int) (startX + 10 * Math.sin(angle2)), (int) (startY + 10 * Math.cos(angle2)));
			polygon.addPoint((int) (startX + 10 * Math.sin(angle3)), (int) (startY + 10 * Math.cos(angle3)));
			polygon.addPoint((int) (startX + 60 * Math.sin(trajectoryAngle) + 10 * Math.sin(angle3)), (int) (startY + 60 * Math.cos(trajectoryAngle) + 10 * Math.cos(angle3)));
			polygon.addPoint((int) (startX + 60 * Math.sin(trajectoryAngle) + 20 * Math.sin(angle3)), (int) (startY + 60 * Math.cos(trajectoryAngle) + 20 * Math.cos(angle3)));
			polygon.addPoint((int) (startX + 100 * Math.sin(trajectoryAngle)), (int) (startY + 100 * Math.cos(trajectoryAngle)));
			polygon.addPoint((int) (startX + 60 * Math.sin(trajectoryAngle) + 20 * Math.sin(angle2)), (int) (startY + 60 * Math.cos(trajectoryAngle) + 20 * Math.cos(angle2)));
			polygon.addPoint((int) (startX + 60 * Math.sin(trajectoryAngle) + 10 * Math.sin(angle2)), (int) (startY + 60 * Math.cos(trajectoryAngle) + 10 * Math.cos(angle2)));

			g.setComposite(com.sellera.utilities.ImageUtils.ALPHA_035);
			g.setPaint(new GradientPaint((float) startX, (float) startY, Color.white, (float) (startX + 100 * Math.sin(trajectoryAngle)), (float) (startY + 100 * Math.cos(trajectoryAngle)), Color.red));
			g.fillPolygon(polygon);
			g.setColor(Color.black);
			g.drawPolygon(polygon);
			g.setComposite(com.sellera.utilities.ImageUtils.ALPHA_100);
		}

		// showTutorialMessages is passed as skipUpdate, so the crowd holds still while a tutorial
		// or menu is up.
		drawCrowdStrip(g, frame, showTutorialMessages);

		// draw players and top of net
		try
		{
			drawPlayers(g, frame);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			logger.error("**********************");
			logger.error("*** GRAPHICS ERROR ***");
			logger.error("**********************");
			logger.error("drawPlayersBallAndTopGoal() - ArrayIndexOutOfBoundsException: " + e.getMessage());
			e.printStackTrace();
			logger.error(e);
		}

		// draw net
		int x = frame.getCameraX();
		int y = frame.getCameraY();
		// The bottom goal is drawn after the players, so it covers them, once the camera is within
		// a crossbar height of the bottom.
		if (y > (GameState.pitchImageHeight - 190) - GameState.screenHeight - GameState.crossbarHeight)
		{
			g.drawImage(combinedGoalAndShadowImage, bottomPostsX - x, bottomPostsY - y, null);
			// The bottom posts are centred on the pitch, moved by half their height, and sit 100
			// px below the net's top.
			g.drawImage(bottomSupportingPostsImage, GameState.pitchCentreX - bottomSupportingPostsImage.getWidth() / 2 + bottomSupportingPostsImage.getHeight() / 2 - x, bottomNetsY - y + 100, null);
			g.drawImage(bottomNettingImage, bottomNetsX - x, bottomNetsY - y, null);
		}

        // draw left/right corner spectators
        if (!replaying)
        {
                drawCornerSpectators(g, frame, showTutorialMessages);
                drawCornerFlags(g, frame, showTutorialMessages);
            // The radar and scoreboard are hidden during the offside view.
            if (!showOffside)
            {
                if (AwesomeSoccerWorld.profile.options.displayRadar)
                {
                    drawPlayerMarkers(g);
                }

                if (AwesomeSoccerWorld.profile.options.displayScoreOverlay)
                {
                    drawScoreboard(g);
                }
            }

            if (GameState.inShootout)
            {
                drawPenaltyShootOut(g);
            }
        }
        else
        {
        	drawCornerSpectators(g, frame, showTutorialMessages);
            drawCornerFlags(g, frame, showTutorialMessages);

        	if (highlightIndex != -1)
            {
                int highlightCount;
                // The count comes from the match highlights, or from the highlights reel when
                // there are none.
                if ((highlightCount = GameState.highlights.getHighlightCount()) == 0)
                {
                    highlightCount = MenuSystem.highlightsReel.getHighlightCount();
                }

                // draw label for replay
                String text = AwesomeSoccerWorld.formatMessage("highlight_number", new String[] {"" + (highlightIndex + 1), "" + highlightCount});
                BufferedImage image2 = com.sellera.utilities.ImageUtils.createCompatibleImage(50, 50, Transparency.TRANSLUCENT);
                image2 = com.sellera.utilities.TextRenderer2.createTextImage((Graphics2D) image2.getGraphics(), text, com.sellera.utilities.FontLibrary.deriveStyledFont(com.sellera.utilities.FontLibrary.subtitleFont, 12, Font.PLAIN), true, Color.black, Color.white, Color.black, null, null, 2, 2);
                BufferedImage image3 = com.sellera.utilities.ImageUtils.rotateImageExpanded(image2, 270);
                g.setComposite(com.sellera.utilities.ImageUtils.ALPHA_100);
                com.sellera.utilities.ImageUtils.drawCentered(g, overlayBackgroundImage, 10, 40);
                com.sellera.utilities.ImageUtils.drawCentered(g, highlightLabelImage, 5, 36);
                com.sellera.utilities.ImageUtils.drawCentered(g, image3, 18, 36);
                com.sellera.utilities.TextRenderer2.drawText(g, AwesomeSoccerWorld.commentaryText, com.sellera.utilities.FontLibrary.scoreFont, 120, 100, 2, true, Color.white);
                com.sellera.utilities.TextRenderer2.drawText(g, highlight.getHighlightType(), com.sellera.utilities.FontLibrary.deriveStyledFont(com.sellera.utilities.FontLibrary.headlineFont, 45, Font.PLAIN), 140, 30, 2, true, Color.white);
                com.sellera.utilities.TextRenderer2.drawText(g, highlight.getHighlightCommentary(), com.sellera.utilities.FontLibrary.deriveStyledFont(com.sellera.utilities.FontLibrary.scoreFont, 20, Font.PLAIN), 140, 65, 2, true, Color.white);

                // draw small badges and label for replay
                g.drawImage(homeTeamSmallBadgeImage, homeBadgeX, 10, null);
                g.drawImage(awayTeamSmallBadgeImage, awayBadgeX, 10, null);
                com.sellera.utilities.TextRenderer2.drawText(g, frame.getScoreText(), com.sellera.utilities.FontLibrary.altLabelFont, badgeCenterLeftX, 45, 2, true, Color.white);
            }
            else if (displayReplayBar)
            {
                com.sellera.utilities.ImageUtils.drawCentered(g, overlayBackgroundImage, replayBarX - 110, 40);
                com.sellera.utilities.ImageUtils.drawCentered(g, replayLabelImage, replayBarX - 90, 36);
                com.sellera.utilities.TextRenderer2.drawText(g, AwesomeSoccerWorld.commentaryText, com.sellera.utilities.FontLibrary.scoreFont, 120, 100, 2, true, Color.white);

                // draw replay bar
                Color colorC = new Color(211, 212, 212);
                Color colorD = new Color(255, 255, 255);
                x = replayBarX - 75;
                // The bar's width grows with replayBarX: at 100 it starts at x 25 and is 187 px
                // wide.
                int width = replayBarX + 87;
                g.setPaint(new GradientPaint(x, 25, colorC, x, 55, colorD));
                g.fillRoundRect(x, 25, width - 1, 29, 30, 30);
                g.fillRect(x, 25, width - 1, 29);
                com.sellera.utilities.ImageUtils.drawCentered(g, replayBarPauseMode ? pauseImage : playImage, x + 15, 39);
                com.sellera.utilities.ImageUtils.drawCentered(g, replayBarRewindMode ? rewindActiveImage : rewindImage, x + 140, 39);
                com.sellera.utilities.ImageUtils.drawCentered(g, replayBarFastForwardMode ? fastForwardActiveImage : fastForwardImage, x + 170, 39);
                g.setColor(Color.darkGray);
                g.drawRect(x, 25, width - 1, 29);
                g.drawImage(com.sellera.imaging.ButtonImages.createMiniProgressBar(90, 20, com.sellera.imaging.ButtonImages.whiteGradient, replayBarPercent), x + 33, 30, null);

                // silence the match sounds when the replay starts
                if (replayBarX == -150 && AwesomeSoccerWorld.soundEffectsLoaded)
                {
                    AwesomeSoccerWorld.backgroundLayer.stop();
                    AwesomeSoccerWorld.crowdExcitedSound.stop();
                    AwesomeSoccerWorld.crowdGoalSound.stop();
                    AwesomeSoccerWorld.crowdChant1Sound.stop();
                    AwesomeSoccerWorld.crowdChant2Sound.stop();
                    AwesomeSoccerWorld.crowdChant3Sound.stop();
                    AwesomeSoccerWorld.swooshSound.stop();
                }

                // start the replay music
                if (replayBarX == -50 && AwesomeSoccerWorld.soundEffectsLoaded)
                {
                    AwesomeSoccerWorld.replayMusic = new Mp3Player(ClassLoader.getSystemResource("Music/replay_music.mp3"), true, (AwesomeSoccerWorld.profile.options.musicVolumePercent < 20) ? AwesomeSoccerWorld.profile.options.musicVolumePercent : 20);
                }

                // slide the replay bar in
                if (replayBarX < 100)
                {
                    // The bar slides 25 px per frame, reaching 100 after 10 frames.
                    replayBarX += 25;
                    if (replayBarX >= 100)
                    {
                        replayBarX = 100;
                    }
                }
            }
        }

		//show power bar to kicker
		if (displayPowerBar)
		{
			PlayerRenderingInformation[] info = frame.getPlayersToRender();
			for (int i = 0; i < info.length; i++)
			{
				// Matching is by squad entry; the bar sits 32 px above the player's anchor and is
				// rebuilt every frame.
				if (!info[i].isSentOff() && info[i].isVisible() && info[i].getTeamNumber() == powerBarTeam && info[i].getPlayerNumber() == powerBarPlayerNumber)
				{
					int offsetY = info[i].getY() - frame.getCameraY() - GameState.penaltyOffset - 32;
					int offsetX = info[i].getX() - frame.getCameraX();
					BufferedImage powerBar = ButtonImages.createSmallProgressBar(90, 17, ButtonImages.redGradient, powerBarPercent);
					com.sellera.utilities.ImageUtils.drawCentered(g, powerBar, offsetX, offsetY);
				}
			}
		}

		//show crossing power bar to kicker
		if (displayCrossingPowerBar)
		{
			PlayerRenderingInformation[] info = frame.getPlayersToRender();

			for (int i = 0; i < info.length; i++)
			{
				if (!info[i].isSentOff() && info[i].isVisible() && info[i].getTeamNumber() == crossingPowerBarTeam && info[i].getPlayerNumber() == crossingPowerBarPlayerNumber)
				{
					int offsetY = info[i].getY() - frame.getCameraY() - GameState.penaltyOffset - 32;
					int offsetX = info[i].getX() - frame.getCameraX();
					BufferedImage powerBar = ButtonImages.createSmallProgressBar(90, 17, ButtonImages.greyGradient, crossingPowerBarPercent);
					com.sellera.utilities.ImageUtils.drawCentered(g, powerBar, offsetX, offsetY);
				}
			}
		}

		//show when substitution
		if (displaySubstitution)
		{
			// The badge of GameState.selectedTeam is halved and centred at the top.
			BufferedImage image2 = com.sellera.utilities.ImageUtils.scaleByFactors((GameState.selectedTeam == 0) ? homeTeamSmallBadgeImage : awayTeamSmallBadgeImage, 0.5, 0.5);
			image2.getWidth();
			BufferedImage image3 = com.sellera.utilities.TextRenderer2.createTextImage(g, substitutionTitle, com.sellera.utilities.FontLibrary.headlineFont, true, Color.white);
			com.sellera.utilities.ImageUtils.drawCentered(g, image2, GameState.mapWidth, 20);
			com.sellera.utilities.ImageUtils.drawCentered(g, image3, GameState.mapWidth, 50);
			for (int i = 0; i < substitutionText.length; i++)
			{
				com.sellera.utilities.TextRenderer2.drawText(g, substitutionText[i], com.sellera.utilities.FontLibrary.scoreFont, GameState.mapWidth, 80 + (i * 15 + 15 - 15), 2, true, Color.white);
			}
		}

		//show golden ball message
		if (displayGoldenBall)
		{
			// The first 20 frames fade in through ALPHA_STEPS[counter * 5].
			if (goldenBallMessageCounter < 20)
			{
				int j = (int) (((double) goldenBallMessageCounter / 20) * 100);
				g.setComposite(com.sellera.utilities.ImageUtils.ALPHA_STEPS[j]);
			}
			else
			{
				// Frames 181 to 199 fade out: 181 gives step 95 and 199 gives step 5. Between
				// those, the composite already set stays in use.
				if (goldenBallMessageCounter > 180)
				{
					int j = 200 - goldenBallMessageCounter;
					j = (int) (((double) j / 20) * 100);
					g.setComposite(com.sellera.utilities.ImageUtils.ALPHA_STEPS[j]);
				}
			}

			if (goldenBallImage == null)
			{
				BufferedImage image2 = com.sellera.utilities.TextRenderer2.createTextImage(g, AwesomeSoccerWorld.getString("golden_balls_intro_1"), com.sellera.utilities.FontLibrary.scoreFont, true, Color.white, true);
				BufferedImage image3;

				// With one title, the text lines follow. With more, every stacked title is popped,
				// newest first, and listed.
				if (goldenBallCounter == 1)
				{
					image3 = com.sellera.utilities.TextRenderer2.createTextImage(g, goldenBallTitle.toUpperCase(), com.sellera.utilities.FontLibrary.largeDisplayFont, true, MenuSystem.highlightColor, true);
				}
				else
				{
					BufferedImage[] images = new BufferedImage[goldenBallTitleStack.size()];

					for (int i = 0; i < images.length; i++)
					{
						images[i] = com.sellera.utilities.TextRenderer2.createTextImage(g, (String) goldenBallTitleStack.pop(), com.sellera.utilities.FontLibrary.largeDisplayFont, true, MenuSystem.highlightColor, true);
					}
					image3 = com.sellera.utilities.ImageUtils.joinVertical(images, 5, true);
				}

				int width = Math.max(goldenBallBackground.getWidth(), image3.getWidth());
				int height = Math.max(goldenBallBackground.getHeight(), image3.getHeight() + 55);

				goldenBallImage = com.sellera.utilities.ImageUtils.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
				Graphics2D g2 = goldenBallImage.createGraphics();
				int centreX = goldenBallImage.getWidth() / 2;
				com.sellera.utilities.ImageUtils.drawCentered(g2, goldenBallBackground, centreX, 80);
				com.sellera.utilities.ImageUtils.drawCentered(g2, MenuSystem.createSkillStars(GameState.match.skillLevel, false), centreX, 20);
				com.sellera.utilities.ImageUtils.drawCentered(g2, image2, centreX, 40);
				if (goldenBallCounter == 1)
				{
					for (int i = 0; i < goldenBallText.length; i++)
					{
						com.sellera.utilities.TextRenderer2.drawText(g2, goldenBallText[i], com.sellera.utilities.FontLibrary.scoreFont, centreX, 120 + (i * 15), 2, true, Color.white);
					}
					com.sellera.utilities.ImageUtils.drawCentered(g2, image3, centreX, 76);
				}
				else
				{
					centreX = centreX - image3.getWidth() / 2;
					g2.drawImage(image3, centreX, 55, null);
				}
			}

			com.sellera.utilities.ImageUtils.drawCentered(g, goldenBallImage, GameState.mapWidth, goldenBallImage.getHeight() / 2);

			// The "xN" count fades over the whole 200 frames and rises one pixel per frame: at
			// frame 100 it is at half alpha and 20 px above the top.
			if (goldenBallCounter > 1)
			{
				int j = 200 - goldenBallMessageCounter;
				j = (int) (((double) j / 200) * 100);
				int k = goldenBallMessageCounter;
				g.setComposite(com.sellera.utilities.ImageUtils.ALPHA_STEPS[j]);
				com.sellera.utilities.TextRenderer2.drawOutlinedText(g, "x" + goldenBallCounter, goldenBallFont, GameState.mapWidth, 80 - k, 2, true, Color.black, Color.white, Color.black, goldTextureImage, highlightImage, 3, 5);
			}

			goldenBallMessageCounter++;
			// At 200 frames the panel ends and the titles and counts are cleared.
			if (goldenBallMessageCounter == 200)
			{
				goldenBallCounter = 0;
				displayGoldenBall = false;
				goldenBallMessageCounter = 0;
				goldenBallImage = null;
				goldenBallTitleStack = new Stack();
			}
			g.setComposite(com.sellera.utilities.ImageUtils.ALPHA_100);
		}

		// The lower crowd flags are drawn only outside replays and when the option is on.
		if (!replaying && AwesomeSoccerWorld.profile.options.displayLowerCrowd)
		{
			drawWavingFlags(g, frame, showTutorialMessages);
		}

		//show score banner
		if (showScoreBanner || scrollingScoreInformation)
		{
			drawScoreBanner(showScoreBanner);
		}

		//show champions message
		if (championsMode)
		{

			/**
			* The C H A M P I O N S banner with the team's badge is built once and cached
			*/

			if (championsTitleImage == null)
			{
				championsTitleImage = Matchup.renderBanner("C H A M P I O N S", com.sellera.utilities.ImageUtils.addDropShadow(com.sellera.utilities.ImageUtils.scaleToSize(GameState.match.teams[championsTeamNumber].isInternationalTeam() ? GameState.match.teams[championsTeamNumber].getFlagImage() : GameState.match.teams[championsTeamNumber].getBadgeImage(), 50, 50, 3), 2, 2), com.sellera.utilities.FontLibrary.altLabelFont, 450, 60, Color.gray, Color.darkGray);
				championsTitleImage = com.sellera.utilities.ImageEffects.createReflection(championsTitleImage);
			}

			// The champions banner is placed at the pitch centre using GameState's camera, not the
			// frame's.
			com.sellera.utilities.ImageUtils.drawCentered(g, championsTitleImage, GameState.pitchCentreX - GameState.cameraX + 25, GameState.pitchCentreY - GameState.cameraY + 10);
			com.sellera.utilities.ImageUtils.drawCentered(g, championsSubtitleImage, GameState.pitchCentreX - GameState.cameraX, GameState.pitchCentreY - GameState.cameraY + 45);

		}

		// Only one of these shows: the tutorial overlays, then the game message, then the intro.
		if (showTutorialMessages)
		{
			drawTutorial(g);
		}
		else if (gameMessageToDisplay)
		{
			// Frame 30 of a message draws at half alpha; the message ends at 120 frames or when
			// its banner finishes.
			g.setComposite(fadeComposites[gameMessageCounter]);
			gameMessageCounter++;
			if (gameMessageCounter == 120)
			{
				gameMessageToDisplay = false;
				gameMessageCounter = 0;
			}
			if (!animatedText.isFinished())
			{
				animatedText.draw(g);
			}
			else
			{
				gameMessageToDisplay = false;
				gameMessageCounter = 0;
			}
			g.setComposite(compositeFull);
		}
		else if (introMode)
		{
			homeTeamIntroX = (int) (GameState.screenWidth * 0.25);
			awayTeamIntroX = (int) (GameState.screenWidth * 0.75);

			com.sellera.utilities.TextRenderer2.drawOutlinedText(g, "Final", com.sellera.utilities.FontLibrary.titleFont, GameState.mapWidth, GameState.mapHeight - 100, 2, true, null, null, Color.black, goldTextureImage, highlightImage, gameMessageOutlineSize, gameMessageShadowOffset);
			com.sellera.utilities.TextRenderer2.drawOutlinedText(g, "versus", com.sellera.utilities.FontLibrary.titleFont, GameState.mapWidth, GameState.mapHeight, 2, true, null, null, Color.black, goldTextureImage, highlightImage, gameMessageOutlineSize, gameMessageShadowOffset);
			com.sellera.utilities.TextRenderer2.drawOutlinedText(g, "Live from Old Trafford", com.sellera.utilities.FontLibrary.titleFont, GameState.mapWidth, GameState.mapHeight + 100, 2, true, null, null, Color.black, goldTextureImage, highlightImage, gameMessageOutlineSize, gameMessageShadowOffset);
			com.sellera.utilities.TextRenderer2.drawOutlinedText(g, GameState.match.teams[0].getTeamName(), com.sellera.utilities.FontLibrary.titleFont, homeTeamIntroX, GameState.mapHeight, 2, true, null, null, Color.black, goldTextureImage, highlightImage, gameMessageOutlineSize, gameMessageShadowOffset);
			com.sellera.utilities.TextRenderer2.drawOutlinedText(g, GameState.match.teams[1].getTeamName(), com.sellera.utilities.FontLibrary.titleFont, awayTeamIntroX, GameState.mapHeight, 2, true, null, null, Color.black, goldTextureImage, highlightImage, gameMessageOutlineSize, gameMessageShadowOffset);
		}

		//show config message
		if (configMessageToDisplay)
		{
			// Centred messages sit at the top middle; others sit at (120, 100).
			if (configMessageCentred)
			{
				com.sellera.utilities.TextRenderer2.drawText(g, configMessage, com.sellera.utilities.FontLibrary.scoreFont, GameState.mapWidth, 25, 2, true, Color.white);
			}
			else
			{
				com.sellera.utilities.TextRenderer2.drawText(g, configMessage, com.sellera.utilities.FontLibrary.scoreFont, 120, 100, 2, true, Color.white);
			}
			configMessageCounter++;
			if (configMessageCounter == configMessageMaxCounter)
			{
				configMessageToDisplay = false;
				configMessageCounter = 0;
			}
		}
	}



    /**
     * Arguments pass by position: showBanner becomes drawScene's replaying, showCrowd
     * showScoreBanner, showCorners showTutorialMessages and selectedPlayer highlightIndex.
     */
    public final void render(Frame frame, boolean showBanner, boolean showCrowd, boolean showCorners,
            int selectedPlayer, MatchHighlight highlight) {
        renderFrame(frame, showBanner, false, 0.0, false, null, showCrowd, showCorners, selectedPlayer, highlight);
    }

    /**
     * Passes true and tp into the positions drawScene reads as showOffside and offsidePlayerPos.
     */
    public final void renderPolaroid(Frame frame, PlayerPosition tp) {
        renderFrame(frame, false, false, 0.0, true, tp, false, false, -1, null);
    }

    private void renderFrame(Frame frame, boolean showBanner, boolean showReplayBar, double replayBarPercentage,
            boolean polaroidMode, PlayerPosition polaroidPlayer, boolean showCrowd, boolean showCorners, int selectedPlayer,
            MatchHighlight highlight) {
        long startTime = 0L;
        // muted switches on the timing overlay drawn after the scene.
        if (AwesomeSoccerWorld.muted) {
            startTime = System.nanoTime();
        }
        // Every branch below disposes these graphics and shows the buffer.
        drawGraphics = (Graphics2D) AwesomeSoccerWorld.bufferStrategy.getDrawGraphics();
        if (AwesomeSoccerWorld.windowInsetTop != 0) {
            // This shifts everything drawn afterwards. The on-screen text below subtracts
            // windowInsetTop to cancel the vertical shift.
            drawGraphics.translate(AwesomeSoccerWorld.windowInsetLeft, AwesomeSoccerWorld.windowInsetTop);
        }
        if (creditsMode) {
            // When bypassing, each frame first fills black at full alpha and then draws the
            // credits through a falling alpha step.
            if (bypassCreditsMode) {
                drawGraphics.setComposite(ImageUtils.ALPHA_100);
            }
            drawGraphics.setColor(java.awt.Color.black);
            drawGraphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
            if (bypassCreditsMode) {
                drawGraphics.setComposite(ImageUtils.ALPHA_STEPS[100 - bypassCreditsCounter]);
                bypassCreditsCounter++;
                if (bypassCreditsCounter == 100) {
                    creditsMode = false;
                    drawGraphics.setComposite(ImageUtils.ALPHA_100);
                } else {
                    drawCredits(drawGraphics);
                }
            } else {
                drawCredits(drawGraphics);
            }
            drawGraphics.dispose();
            AwesomeSoccerWorld.bufferStrategy.show();
            Toolkit.getDefaultToolkit().sync();

        } else if (championsPolaroidMode) {

            // The champions fade has two phases of 100 frames: the scene darkens under the card,
            // then the card darkens too.
            if (fadeOutMode) {
                fadeOutIndex++;
                if (championsTextImage != null) {
                    if (!championsPolaroidFadeOutMode) {
                        drawChampionsBanner(drawGraphics, frame);
                        drawGraphics.setColor(java.awt.Color.black);
                        drawGraphics.setComposite(ImageUtils.ALPHA_STEPS[fadeOutIndex]);
                        drawGraphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
                        drawGraphics.setComposite(ImageUtils.ALPHA_100);
                        ImageUtils.drawCentered(drawGraphics, championsTextImage, GameState.mapWidth, GameState.mapHeight);
                    } else {
                        ImageUtils.drawCentered(drawGraphics, championsTextImage, GameState.mapWidth, GameState.mapHeight);
                        drawGraphics.setColor(java.awt.Color.black);
                        drawGraphics.setComposite(ImageUtils.ALPHA_STEPS[fadeOutIndex]);
                        drawGraphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
                    }
                }
                if (fadeOutIndex >= 100) {
                    if (!championsPolaroidFadeOutMode) {
                        championsPolaroidFadeOutMode = true;
                        fadeOutIndex = 0;
                    } else {
                        fadeOutMode = false;
                        drawGraphics.setComposite(ImageUtils.ALPHA_100);
                    }
                }
            } else {
                drawChampionsBanner(drawGraphics, frame);
            }

            drawGraphics.dispose();
            AwesomeSoccerWorld.bufferStrategy.show();
            Toolkit.getDefaultToolkit().sync();

        } else {
            drawScene(drawGraphics, frame, showBanner, showReplayBar, replayBarPercentage,
                    polaroidMode, polaroidPlayer, showCrowd, showCorners, selectedPlayer, highlight);
            if (AwesomeSoccerWorld.muted) {
                if (AwesomeSoccerWorld.running) {
                    TextRenderer2.drawText(drawGraphics, "" + twoDigitFormat.format(AwesomeSoccerWorld.frameCounter),
                            FontLibrary.largeDisplayFont, GameState.screenWidth - 15, GameState.screenHeight - 28 - AwesomeSoccerWorld.windowInsetTop, 1, true, java.awt.Color.white);
                }
                long finishTime = System.nanoTime();
                // The division is done in long before widening, so the time is in whole
                // milliseconds: 20 ms gives 50 FPS. A draw under 1 ms gives 1000.0 / 0, infinity,
                // which the int cast turns into Integer.MAX_VALUE.
                double difference = (finishTime - startTime) / (1000 * 1000);
                final int fps = (int) (1000.0 / difference);
                lastUpdateTime = lastUpdateTime + fps;
                fpsSampleCount++;
                final long lastMinimumFps = lastUpdateTime / fpsSampleCount;
                // The reading shows red below 50 FPS, beside the running average.
                TextRenderer.drawCenteredTextInColor(drawGraphics, "" + twoDigitFormat.format(fps) + " FPS / " + twoDigitFormat.format(lastMinimumFps) + " FPS", GameState.screenWidth - 10, GameState.screenHeight - 55 - AwesomeSoccerWorld.windowInsetTop, 1, (fps < 50 ? java.awt.Color.red : java.awt.Color.white));
                TextRenderer.drawCenteredTextInColor(drawGraphics, AwesomeSoccerWorld.usedMemoryText(), GameState.screenWidth - 36, GameState.screenHeight - 75 - AwesomeSoccerWorld.windowInsetTop, 1, java.awt.Color.white);
            }
            if (fadeOutMode) {
                drawGraphics.setColor(java.awt.Color.black);
                drawGraphics.setComposite(ImageUtils.ALPHA_STEPS[fadeOutIndex]);
                drawGraphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
                fadeOutIndex++;
                // The fade-out ends after step 100 has been drawn.
                if (fadeOutIndex == 101) {
                    fadeOutMode = false;
                }
            } else if (fadeInMode) {
                drawGraphics.setColor(java.awt.Color.black);
                drawGraphics.setComposite(ImageUtils.ALPHA_STEPS[fadeInIndex]);
                drawGraphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
                fadeInIndex--;
                // The fade-in ends when the index reaches 0, after step 1 has been drawn.
                if (fadeInIndex == 0) {
                    fadeInMode = false;
                }
            }

            drawGraphics.dispose();
            AwesomeSoccerWorld.bufferStrategy.show();
            Toolkit.getDefaultToolkit().sync();
        }

    }
}
