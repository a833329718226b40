package com.sellera.soccer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Properties;
import java.util.TimeZone;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.imaging.ButtonImages;
import com.sellera.imaging.PhotoCard;
import com.sellera.utilities.CachedFontImage;
import com.sellera.utilities.FileUtilities;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.FontRegistry;
import com.sellera.utilities.ImageEffects;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.PanZoomAnimator;
import com.sellera.utilities.TextLabel;
import com.sellera.utilities.TextRenderer2;
import com.sellera.utilities.TextRenderer;
import com.sellera.utilities.TimerStack;
import com.sellera.utilities.Widget;

/**
 * The menu panel. initialiseMenu loads every menu image, sizes buttons for the current
 * GameState.screenSizeIndex (0, 1 or 2) and builds the list of menu screens, each a ButtonManager
 * reached by index.
 */
/**
 * This menu panel is built from button screens held in menuScreens by screen number. The load,
 * highlight and team grids rebuild their screen's buttons for the current page.
 */
/**
 * Menu panel whose screens are ButtonManager instances stored in menuScreens at fixed indices: 15
 * match setup, 16 key redefinition, 19 golden balls and 20 highlights.
 */
/**
 * This panel drives every menu screen. Each screen is a ButtonManager held at a fixed index in
 * menuScreens, and button presses arrive as command strings handled in handleActionCommand.
 */
public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener {
	private static final long serialVersionUID = 1;
	public static boolean debugOverlayEnabled = false;

	private static String debugText = "";

	//Various Menu related constants
	private static int leftButtonX;
	private static int shadowOffset;
	private static int cellHeight;
	private static boolean exitCountdownDone = false;
	private static long buyNowOpenedTime = 0;

	//Various Menu related constants

	private static final int[][] buttonColumnOffsets = {{240, 290, 520, 725}, {240, 290, 520, 725}, {195, 228, 375, 500}};
	private static final int[] headerHeights = {100, 100, 70};
	private static final int[] rowHeights = {86, 76, 60};
	private static final int[] columnWidths = {280, 225, 165};
	private static final int[] contentWidths = {900, 710, 565};

	//Graphics2D class attributes
	/** Whether the current screen is fading in */
	private boolean fadingInScreen = true;
	private int fadeAlphaIndex = 0;
	private static Graphics2D graphics;
	/** Alpha Composites for the fade-in steps */
	private static final AlphaComposite[] alphaComposites = new AlphaComposite[10];
	private static final BasicStroke borderStroke;

	//Mouse and Menu Scrolling Pane related attributes
	private boolean menuScrollPaneDragStarted = false;
	private int menuScrollPaneIndex = -1;
	private int menuScrollPaneDragStartX = 0;
	private int menuScrollPaneDragStartY = 0;

	//Various Menu Scroller related attributes
	/** Selected Menu Button Animation */
	private int selectedButtonFrameCounter = 23;

	private static int highlightPageCount = 0;

	//Demo Logo animation initialisation
	/** Logo Animation Variables */
	private boolean logoAnimationInitialised = false;
	private boolean logoAnimationStage1Complete = false;
	private boolean logoAnimationComplete = false;
    /**
     * Defaults for screenSizeIndex 0. initialiseMenu moves the logo to 125 px or 100 px at screenSizeIndex 1
     * or 2.
     */
	/**
	 * Final logo position and the target of the logo move. Set once when the object is created.
	 */
	private int logoX = GameState.screenWidth - 150;
	private int logoY = 150;
	private static int logoDuration = 20;

	private static int highlightPageCount2 = 10;

	private static int animationTick = 0;
	private static double animationScale = 0.0D;
	private static double logoTargetY = 0.0D;
	private static int currentPage = 150;
	private static int logoTargetX = 150;
	private static double layoutScale = 0.0D;
	private static double elapsedSeconds = 0.0D;
	private static int logoSize = 600;
	private static int logoTargetSize = 200;
	private static double logoSizeStep = 0.0D;
	private static int logoTransitionFrames = 20;

	//Drawing Attributes
	private static int bannerWidth = 0;
	private static int bannerHeight = 0;
	private static BufferedImage headerImage = null;
	private static boolean menuReady = false;
	private static long lastOverlayBlinkTime = 0L;
	private static long lastAnimationTime = 0L;
	private static BufferedImage animatedImage = null;
	private static int[] animationOffsetsX = {300, 250, 200};
	private static int[] animationOffsetsY = {50, 40, 30};
	static BufferedImage backgroundImage3 = null;
	private static BufferedImage grassPitchImage = null;
	private static Point[][] playerPositions = new Point[2][11];
	private static BufferedImage headerImage2 = null;
	private static BufferedImage homeShirtHighlight = null;
	private static BufferedImage awayShirtImage = null;
	private static BufferedImage awayShirtHighlight = null;
	private static BufferedImage goalkeeperSmall1Image = null;
	private static BufferedImage awayKeeperImage = null;
	private static BufferedImage playerHeads[] = new BufferedImage[2];
	private static BufferedImage homeFlagImage = null;
	private static BufferedImage awayFlagImage = null;
	private static BufferedImage starStrip = null;
	private static BufferedImage activeHintPanel = null;
	private static BufferedImage activeQuotePanel = null;
	private static BufferedImage leftButtonImage = null;
	private static BufferedImage quotesPanel = null;

	private static boolean leftFadeActive = false;

	//Tips Panel attributes
	private static boolean quoteVisible = false;
	private static int hintCounter = 0;
	private static int fadeStep = 100;
	private static boolean keysVisible = false;
	private static int keysCounter = 0;

	private static BufferedImage portrait;
	private static StringPair[] tips;
	private static PlayerName[] quotes;
	private static boolean[] tipUsed;
	private static boolean[] quoteUsed;
	private static final AlphaComposite[] alphaComposites2 = new AlphaComposite[6];

	//Message flashing animation attributes
	private static boolean messageFlashActive = false;
	private static String flashMessage = "";
	private static int flashFrame = 0;

	private static int lastTeamIndex = -1;

	//Cursors and Hover text
	/** Current Menu Button Info Text */
	private static String hoverText;
	private static boolean hoverTextVisible = false;
	private static int hoverTextX = 0;
	private static int hoverTextY = 0;
	/**
	 * Type 0 is Cursor.DEFAULT_CURSOR.
	 */
	/** Loading / Default Cursor */
	private static final Cursor defaultCursor = new Cursor(0);
	/**
	 * A custom cursor built from a 1 by 1 image, with its hotspot at the top-left pixel.
	 */
	private static final Cursor busyCursor = Toolkit.getDefaultToolkit().createCustomCursor(ImageUtils.createCompatibleImage(1, 1, Transparency.BITMASK), new Point(0, 0), "Invisible");
	private static BufferedImage buttonBackground;
	private static BufferedImage buttonOverlay;
	private static BufferedImage mediumButtonImage;
	private static BufferedImage wideButtonImage;
	private static BufferedImage exitButtonImage;
    /**
     * Indexed by GameState.screenSizeIndex. These arrays are not filled in initialiseMenu, but it reads
     * them when building the plain buttons and placing the OPTION INC15 arrow.
     */
	private static int flagWidths[] = {315, 315, 225};
	private static int flagHeights[] = {42, 42, 32};
	private static int smallButtonWidths[] = {157, 157, 130};
	private static int smallButtonHeights[] = {42, 42, 32};
	private static BufferedImage goldenBootIconOffImage;
	private static BufferedImage optionsButtonImage;
	private static BufferedImage saveButtonImage;
	private static BufferedImage goldenBallIconOffImage;
	private static BufferedImage goldenBootIconOnImage;
	private static BufferedImage optionsButtonSelectedImage;
	private static BufferedImage saveButtonSelectedImage;
	private static BufferedImage goldenBallIconOnImage;
	private static BufferedImage resetToDefaultsButtonImage;

	private static BufferedImage cameraIconImage;
	private static BufferedImage homeFlagImage2;
	private static BufferedImage awayFlagImage2;
	private static BufferedImage homeBadgeImages[];
	private static BufferedImage awayBadgeImages[];
	private static BufferedImage buttonFrameImage;
	private static BufferedImage menuButtonImage;
	private static BufferedImage humanIcons[] = new BufferedImage[2];
	private static BufferedImage aiIcons[] = new BufferedImage[2];
	private static BufferedImage controllerImagesPrimary[] = new BufferedImage[2];
	private static BufferedImage controllerImagesSecondary[] = new BufferedImage[2];
	private static BufferedImage advancedPanelBackground;
	private static BufferedImage qualifiedMarkImage;
	private static BufferedImage lockImage;
	private static BufferedImage markerImage;
	private static BufferedImage playerIconImage;
	/** Current Menu Screen Background Image */
	private static BufferedImage menuScreenImage = null;
	/**
	 * These three arrays share a length of 23, so any screen index used with them must stay below
	 * 23.
	 */
    /**
     * The paths of the background images of the menu screens
     */
	/** Files holding each of the background images */
	private static String[] backgroundPaths = new String[23];
	/** PanZoom Animator for screen to fade out */
	private static PanZoomAnimator previousScreenSprite = null;
    /**
     * Like menuScreenSizes, this array needs at least 23 slots, since initialiseMenu fills indices
     * 0 to 22.
     */
    // An array of 'start' positions for Pan & Zoom for each screen
	/** PanZoom Animation Start Rectangles */
	private static Rectangle[] menuScreenPositions = new Rectangle[23];
    // An array of 'end' positions for Pan & Zoom for each screen
	/** PanZoom Animation End Rectangles */
	private static Rectangle[] menuScreenSizes = new Rectangle[23];

	private PitchDrawingArea highlightsDrawingArea = new PitchDrawingArea();
	private int currentHighlightIndex = 0;
	private int currentHighlightFrame = 0;
	private int currentHighlightLastIndex = 0;
	private int currentHighlightLastFrame = 0;
	private static BufferedImage highlightBuffer = null;
	private static Graphics2D highlightGraphics = null;

	//Menu State attributes
	/** Current Menu Screen */
	/**
	 * This is the index into menuScreens of the screen now shown.
	 */
	private int currentMenuScreen = 0;
    /**
     * Starts at -1, which matches no screen index, so until a screen is recorded the tournament
     * back button leads to the fixtures.
     */
	/** Previous Menu Screen */
	private int previousMenuScreen = -1;
	/**
	 * This is the screen shown again after a match. It is set to 1 after a friendly.
	 */
	private int menuScreenToReturnTo = 0;
	/** Whether a screen change is pending */
	private boolean navigationRequired = false;
	/** Navigation Target Screen */
	private int navigationNewMenuScreen = 0;
	/** Navigation Previous Screen */
	private int navigationOldMenuScreen = 0;
	/** Currently Selected Button in navigation */
	private boolean navigationButtonSelected = false;
	private int navigationButtonNumber;
	/** Whether a dialog is currently displayed */
	private boolean dialogMode = false;
	private BufferedImage dialogBoxImage;
	private Widget dialogMenuButtons[];

	//Select Teams state attributes
    /**
     * Holds Score objects used as pairs of team identifiers, not as match scores.
     */
	private ArrayList selectedTeams = new ArrayList();
	private int currentSelectTeamDivisionNumber = 5;
	private boolean newSelectTeamsDivisionSelected = false;
	/**
	 * This is how many teams the select-teams screen requires before continue appears. It is set
	 * from the league, cup or create-tournament settings.
	 */
	private int numberOfTeamsToSelect = 8;

	//Division Teams pagination attributes
	private static int divisionTeamCount = 0;
	private static int divisionPageIndex = 0;
	private static boolean buildingDivisionMenu = false;

	//League Configuration options
	private static final int[] leagueTeamCountOptions = {8, 10, 12, 14, 16, 18, 20};
	/**
	 * Indexes leagueTeamCountOptions, so 0 selects 8 teams, matching the default
	 * numberOfTeamsToSelect.
	 */
	private int leagueConfigurationNumberOfTeamsSelectedIndex = 0;
	private static final String[] leaguePlayHomeAndAwayKeys = {"yes", "no"};
	/**
	 * Index 0 selects the "yes" key.
	 */
	private int leagueConfigurationPlayHomeAndAwaySelectedIndex = 0;

	//Cup Configuration options
	private static final int[] cupTeamCountOptions = {16, 32, 64, 128};
	/**
	 * Index 0 selects a cup of 16 teams.
	 */
	private int cupConfigurationNumberOfTeamsSelectedIndex = 0;

	//Tournament Options attributes
	private boolean leagueMode = false;
	private boolean createTournamentMode = false;
   /**
    * Entries 0, 1, 11, 13, 15 and 16 must be filled before drawOptions runs. Their selected index
    * must be within range.
    */
    /**
     * One row per menu option. Rows 5 to 9 hold the cup and tournament settings, parsed as
     * integers when play starts.
     */
	/**
	 * There are 17 option rows. Each row holds that option's choices as strings, and
	 * optionSelectedIndex holds the chosen position per row.
	 */
	public String[][] optionValues = new String[17][];
	/** Selected index of each option */
	public int[] optionSelectedIndex = new int[17];

	//Start Tournament attributes
	private ArrayList availableTournaments = new ArrayList();
	private boolean addTournamentButtons;
	private int tournamentIndex = 0;
	private int world2010TournamentIndex = -1;
	/** Current Tournament */
	public Tournament tournament;
	public Fixture[] tournamentCurrentFixtures;
    /**
     * -1 means no fixture of the current round is in play.
     */
	/**
	 * A value of -1 means no fixture is being played. It is reset whenever a tournament is loaded.
	 */
	public int tournamentCurrentFixtureNumberBeingPlayed = -1;
	public boolean tournamentInProgress = false;
    /**
     * Set once the stage-complete button has been shown, so it is not rebuilt on later calls.
     */
	public boolean tournamentShowStageComplete = false;
	private static BufferedImage defaultTournamentThumb = null;
	public boolean tournamentSaved = false;

	//Tournament Standings scroller points
	private int tournamentGroupStageScrollPointX = 0;
	private int tournamentGroupStageScrollPointY = 0;
	private int tournamentKnockOutStageScrollPointX = 0;
	private int tournamentKnockOutStageScrollPointY = 0;
	private int tournamentFixturesAndResultsScrollPointX = 0;
	private int tournamentFixturesAndResultsScrollPointY = 0;

	//Tournament Champion animation attributes
	private int tournamentChampionAnimationIndex = 20;
	private int tournamentChampionAnimationIncrement = 5;
	private static BufferedImage groupStageImage = null;
	private static BufferedImage knockOutStageImage = null;
	private static BufferedImage finalStageImage = null;

	//Division Standings
	private static boolean pendingDivisionReset = true;

	//Load Game Dialog
	/**
	 * This holds SavedTournamentEntry entries whose fileName is the .sav path, shown six per page.
	 */
	private static ArrayList savedGames;
	private static int savedGameCount = 0;
	private static int pageIndex = 0;
	private static int pageCount = 0;
	private static boolean buildingLoadMenu = false;

	//Highlights Screen
	/**
	 * This holds SavedHighlightEntry entries whose file name is the .ash path, shown six per page.
	 */
	private static ArrayList savedHighlights;
	private static int highlightCount = 0;
	private static int highlightPage = 0;
	private static int highlightPageCount3;
	private static boolean highlightsLoading = false;
	private static int divisionPageCount = 0;

	//Select Human Team Pagination variables
	private static int humanTeamCount = 0;
	private static int humanPageIndex = 0;
	private static int humanPageCount = 0;
	private static boolean buildingHumanMenu = false;

	//Golden Balls Screen
	private static int goldenBallCount = 0;
	private static int goldenBallPage = 0;
	private static int goldenBallPageCount = 0;

	//Golden Balls data attributes
	private static boolean goldenBallsChanged = false;

	//Menu selection attributes
	public static boolean debugFlagH = true;
	public static boolean awayHumanControlled = true;
	private int selectedAwayTeamController = 1;
    /**
     * These defaults remain when the 'International' division or the Italy and Brazil teams are
     * not found during initialisation.
     */
	private int homeTeamDivision = 4;
	private int awayTeamDivision = 4;
	private int homeTeamNumber = 1;
	private int awayTeamNumber = 4;
    /**
     * Indexed by gameMinutesSelection, which starts at 1, so this array needs at least two
     * entries.
     */
	private static final String[] gameMinuteOptions = {"1 Min", "3 Mins", "5 Mins", "10 Mins", "15 Mins"};
	/**
	 * Parallel to gameMinuteOptions, holding the same durations in seconds, for example "3 Mins"
	 * gives 180. Both arrays must keep the same length and order.
	 */
	private static final int[] gameMinuteOptions2 = {60, 180, 300, 600, 900};
	/**
	 * Index 1 selects "3 Mins", which is 180 seconds.
	 */
    /**
     * Index into gameMinuteOptions2.
     */
	private int gameMinutesSelection = 1;
	private static final String[] skillLevelNames = {"1", "2", "3", "4", "5"};
	/**
	 * Parallel to skillLevelNames, five entries each, read with the same selection index.
	 */
	private static final String[] difficultyNames = {"skill_novice", "skill_amateur", "skill_professional", "skill_expert", "skill_world_class"};
	/**
	 * Also used as the first index into the profile's golden balls, so it must stay within that
	 * table's first dimension.
	 */
	private int gameSkillLevelSelection = 0;
	public ArrayList formations = new ArrayList();

	//Colours
	public static final Color highlightColor = new Color(207, 181, 59);
	public static final Color accentColor = new Color(191, 191, 191);
	private static Color noteColor = new Color(255, 251, 199);
	// The match clock and player messages (PitchDrawingArea) and the start dialog's title
	// (ConfigurationDialogueBoxV3); the older copies draw these in white.
	public static final Color textColor = Color.white;
	public static final Color menuColor = Color.white;
	// The "with ball" and "without ball" headings of ButtonImages' controls panels
	public static final Color lightDarkGreen = new Color(0, 190, 0);

	public boolean addedRedefineOkayButton = false;

	static {
		for (int i = 0; i < alphaComposites.length; i++) {
			// Index i gives alpha (i + 1) * 0.1, so index 0 is 0.1 and index 9 is fully opaque.
			alphaComposites[i] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (i + 1) * 0.1F);
		}

		// A dash array with one value gives equal dashes and gaps, here 3 pixels each.
		borderStroke = new BasicStroke(1.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0F, new float[]{3.0F}, 0.0F);
	}

	public MenuSystem() throws MenuSystemInitialisationException {
		this.initialiseMenu();
	}

	/**
	 * Resets the menu after a match, records a tournament result, and awards and announces golden
	 * balls.
	 */
	public final void update() {
		// graphics is static and may still be null before anything has been drawn, so the clear is
		// skipped then.
		if (graphics != null) {
			graphics.setColor(Color.black);
			graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
		}

		this.resetDrawingState();
		// Always returns to menuScreenToReturnTo with no previous screen recorded.
		this.currentMenuScreen = this.menuScreenToReturnTo;
		this.previousMenuScreen = -1;
		this.deselectAllButtons();
		int i2;
		int i3;

		int j2;
		if (this.tournamentInProgress) {
			// While a tournament is in progress, the fixture index must point into
			// tournamentCurrentFixtures. The -1 set at the end of a stage would throw here.
			this.tournamentCurrentFixtures[this.tournamentCurrentFixtureNumberBeingPlayed].setHomeTeamScore(GameState.match.goals[0]);
			this.tournamentCurrentFixtures[this.tournamentCurrentFixtureNumberBeingPlayed].setAwayTeamScore(GameState.match.goals[1]);
			this.tournamentCurrentFixtures[this.tournamentCurrentFixtureNumberBeingPlayed].setHomeTeamPenaltyScore(GameState.match.penaltyScores[0]);
			this.tournamentCurrentFixtures[this.tournamentCurrentFixtureNumberBeingPlayed].setAwayTeamPenaltyScore(GameState.match.penaltyScores[1]);
			this.tournamentCurrentFixtures[this.tournamentCurrentFixtureNumberBeingPlayed].setExtraTimePlayed(GameState.inExtraTime);
			this.tournamentCurrentFixtures[this.tournamentCurrentFixtureNumberBeingPlayed].setPenaltyShootOutPlayed(GameState.inShootout);

			// Side 0 is the home team and side 1 the away team, matching the order of score and
			// goalScorers.
			for (i2 = 0; i2 < 2; i2++) {
				j2 = i2 == 0 ? this.tournamentCurrentFixtures[this.tournamentCurrentFixtureNumberBeingPlayed].getHomeTeamNumber() : this.tournamentCurrentFixtures[this.tournamentCurrentFixtureNumberBeingPlayed].getAwayTeamNumber();

				for (i3 = 0; i3 < GameState.match.goalScorers[i2].size(); ++i3) {
					GoalScorerEntry goalScorer2 = (GoalScorerEntry) GameState.match.goalScorers[i2].get(i3);
					String s = goalScorer2.getName();
					// Scorers whose name ends in " og" are skipped, so own goals never add to a
					// player's tournament tally.
					if (!s.endsWith(" og")) {
						int k3 = goalScorer2.getPlayerId();
						int l3 = goalScorer2.getCount();
						this.tournament.recordLeadingGoalScorer(j2, k3, l3);
					}
				}
			}
			// Scores, penalty scores and the extra-time and shoot-out flags are all set first, so
			// resolveResult sees the whole match.
			// It comes after the scorers: after a first leg it swaps the teams for the second.
			this.tournamentCurrentFixtures[this.tournamentCurrentFixtureNumberBeingPlayed].resolveResult();

			boolean haveTwoLegTie = this.tournamentCurrentFixtures[this.tournamentCurrentFixtureNumberBeingPlayed].isTwoLegTie();
			boolean isFirstLeg = haveTwoLegTie && this.tournamentCurrentFixtures[this.tournamentCurrentFixtureNumberBeingPlayed].isFirstLegComplete();
			boolean isSecondLeg = haveTwoLegTie && this.tournamentCurrentFixtures[this.tournamentCurrentFixtureNumberBeingPlayed].isSecondLegComplete();

			// Simulate the earlier fixtures between two computer teams that are still unplayed
			for (int i6 = 0; i6 < this.tournamentCurrentFixtureNumberBeingPlayed; ++i6) {
				if (!this.tournamentCurrentFixtures[i6].isGameCompleted()) {
					j2 = this.tournamentCurrentFixtures[i6].getHomeTeamNumber();
					i3 = this.tournamentCurrentFixtures[i6].getAwayTeamNumber();
					Team team2 = this.tournament.getTeam(j2);
					Team team = this.tournament.getTeam(i3);
					// Computer-only fixtures are always simulated unless the played fixture is a
					// two-leg tie whose first leg is complete. In that case, only two-leg fixtures
					// with an open first leg are simulated, or, once the second leg is complete
					// too, those with an open second leg.
					if (!team2.isHumanTeam() && !team.isHumanTeam() && (!haveTwoLegTie || !isFirstLeg || isFirstLeg && this.tournamentCurrentFixtures[i6].isTwoLegTie() && !this.tournamentCurrentFixtures[i6].isFirstLegComplete() || isSecondLeg && this.tournamentCurrentFixtures[i6].isTwoLegTie() && !this.tournamentCurrentFixtures[i6].isSecondLegComplete())) {
						// The simulated fixture replaces the array entry. Scorers are then drawn
						// for that new entry, not the old one.
						this.tournamentCurrentFixtures[i6] = BadgeAnimation.simulateFixture(this.tournamentCurrentFixtures[i6], team2, team);
						this.assignRandomScorers(this.tournamentCurrentFixtures[i6]);
					}
				}
			}

			// Set when a later unfinished fixture still involves a human team. This decides
			// whether the stage is closed and which button is shown.
			boolean i7 = false;

			// Look for a remaining fixture that still involves a human team
			for (i3 = this.tournamentCurrentFixtureNumberBeingPlayed; i3 < this.tournamentCurrentFixtures.length; ++i3) {
				if (!this.tournamentCurrentFixtures[i3].isGameCompleted() && (this.tournament.getTeam(this.tournamentCurrentFixtures[i3].getHomeTeamNumber()).isHumanTeam() || this.tournament.getTeam(this.tournamentCurrentFixtures[i3].getAwayTeamNumber()).isHumanTeam())) {
					if (!haveTwoLegTie) {
						i7 = true;
						break;
					}

					// For two-leg ties the played fixture itself is always skipped, as are
					// fixtures whose leg matching the completed leg is already done. Any other
					// unfinished fixture with a human team stops the search.
					if (i3 == this.tournamentCurrentFixtureNumberBeingPlayed || isFirstLeg && (!isFirstLeg || !this.tournamentCurrentFixtures[i3].isTwoLegTie() || this.tournamentCurrentFixtures[i3].isFirstLegComplete()) && (!isSecondLeg || !this.tournamentCurrentFixtures[i3].isTwoLegTie() || this.tournamentCurrentFixtures[i3].isSecondLegComplete())) {
						continue;
					}

					i7 = true;
					break;
				}
			}

			// No fixture remains for a human team, so the rest are worked out before the stage
			// gets the results. The stage must see the full set, so setFixtures has to come after
			// calculateRemainingFixtures. The index then goes back to -1.
			if (!i7) {
				this.calculateRemainingFixtures();
				this.tournament.getCurrentTournamentStage().setFixtures(this.tournamentCurrentFixtures);
				this.tournamentCurrentFixtureNumberBeingPlayed = -1;
			}

			// A human fixture still to play only counts when the played fixture is not the last
			// one in the array.
			if (i7 && this.tournamentCurrentFixtureNumberBeingPlayed != this.tournamentCurrentFixtures.length - 1) {
				this.setPlayOrContinueButton(true);
			} else {
				this.setPlayOrContinueButton(false);
			}
		}

		if (GameState.match != null) {
			// New balls are appended to the match's own list, so it grows in place. i2 is raised
			// with each append to stay equal to its size.
			ArrayList c = GameState.match.awardedGoldenBalls;
			i2 = c.size();
			// The extra awards only apply when exactly one human team is in the tournament. Side 0
			// is taken as that team when its player type is 1, otherwise side 1.
			if (this.tournamentInProgress && this.tournament.getHumanTeamCount() == 1) {
				int i = GameState.match.controllerTypes[0] == 1 ? 0 : 1;
				// A single knock-out stage, a single group stage and a two-stage tournament each
				// map to their own entry: 34, 35 and 36.
				int i5 = this.tournament.getTournamentStageCount();
				boolean haveKO = i5 == 1 && this.tournament.getTournamentStage(0) instanceof TournamentKnockOutStage;
				boolean haveGroup = i5 == 1 && this.tournament.getTournamentStage(0) instanceof TournamentGroupStage;
				boolean haveFinal = i5 == 2;
				// The human side must score at least once. The else-if chain awards at most one of
				// these per match, and already awarded entries are passed over, so none is given
				// twice.
				if (GameState.match.goals[i] > 0) {
					if (haveKO && !AwesomeSoccerWorld.profile.goldenBalls[this.gameSkillLevelSelection][34].isGoldenBallWon()) {
						AwesomeSoccerWorld.profile.goldenBalls[this.gameSkillLevelSelection][34].setGoldenBallWon(true);
						c.add(AwesomeSoccerWorld.profile.goldenBalls[this.gameSkillLevelSelection][34].getGoldenBallName());
						++i2;
					} else if (haveGroup && !AwesomeSoccerWorld.profile.goldenBalls[this.gameSkillLevelSelection][35].isGoldenBallWon()) {
						AwesomeSoccerWorld.profile.goldenBalls[this.gameSkillLevelSelection][35].setGoldenBallWon(true);
						c.add(AwesomeSoccerWorld.profile.goldenBalls[this.gameSkillLevelSelection][35].getGoldenBallName());
						++i2;
					} else if (haveFinal && !AwesomeSoccerWorld.profile.goldenBalls[this.gameSkillLevelSelection][36].isGoldenBallWon()) {
						AwesomeSoccerWorld.profile.goldenBalls[this.gameSkillLevelSelection][36].setGoldenBallWon(true);
						c.add(AwesomeSoccerWorld.profile.goldenBalls[this.gameSkillLevelSelection][36].getGoldenBallName());
						++i2;
					}
				}
			}

			// The dialog opens only when the match itself or the checks above awarded at least one
			// ball.
			if (i2 > 0) {
				this.showGoldenBallDialog(i2, c);
			}
		}

		// The last button of the first screen is removed and rebuilt on every update. That screen
		// needs at least one button, and the golden-balls button must stay last so repeated
		// updates replace it and not another button.
		j2 = menuScreens.get(0).getButtonCount();
		menuScreens.get(0).removeButton(j2 - 1);
		menuScreens.get(0).addButton(this.createGoldenBallsMenuButton());
	}


   // Constants

    /**
     * Indexed by GameState.screenSizeIndex, which must be 0, 1 or 2.
     */
   private static final int[] sectionHeights = new int[]{86, 76, 60};

   private static int counter;

   // Tips and Quotes

   // COMPOSITES

   // Images
   public static BufferedImage menuImage;

   // Variables



   // Flags

   
   
   // Formations

   // Colors


   private void showGoldenBallDialog(int numberWon, ArrayList eligibleTeams) {

      // First ball won
      if (!AwesomeSoccerWorld.profile.goldenBallWon) {

         // Fetch First Ball message
         TextLabel[] congratsMessage = new TextLabel[]{
            new TextLabel(AwesomeSoccerWorld.getString("golden_balls_intro_1"), FontLibrary.altLabelFont, accentColor),
            new TextLabel("", FontLibrary.scoreFont, Color.white),
            new TextLabel(AwesomeSoccerWorld.getString("golden_balls_intro_2"), FontLibrary.menuFont, Color.white),
            new TextLabel("", FontLibrary.scoreFont, Color.white),
            new TextLabel(AwesomeSoccerWorld.getString("golden_balls_intro_3_demo"), FontLibrary.menuFont, Color.white),
            new TextLabel("", FontLibrary.scoreFont, Color.white),
            new TextLabel(AwesomeSoccerWorld.getString("golden_balls_intro_4_demo"), FontLibrary.altLabelFont, highlightColor)};

         // Add Balls
         BufferedImage image = createTextStrip(numberWon, eligibleTeams, 100);

         showDialog(AwesomeSoccerWorld.getString("golden_balls_congratulations"), congratsMessage, 3, new String[]{"RESET DIALOG MODE"}, image);

         AwesomeSoccerWorld.profile.goldenBallWon = true;
      }

      else {

         boolean allBallsWon = AwesomeSoccerWorld.profile.allGoldenBallsWon(gameSkillLevelSelection);

         // You already have all the balls
         if (allBallsWon) {

            // Flag the champion entry
            AwesomeSoccerWorld.profile.goldenBalls[gameSkillLevelSelection][57].setGoldenBallWon(true);

            TextLabel[] congratsMessage = new TextLabel[]{
            new TextLabel(AwesomeSoccerWorld.getString("golden_balls_champion"), FontLibrary.altLabelFont, accentColor),
            new TextLabel("", FontLibrary.menuFont, Color.white),
            new TextLabel(AwesomeSoccerWorld.getString("golden_balls_congrats_1"), FontLibrary.menuFont, Color.white),
            new TextLabel("", FontLibrary.menuFont, Color.white),
             new TextLabel(AwesomeSoccerWorld.getString("golden_balls_congrats_2"), FontLibrary.altLabelFont, highlightColor)};

            // Show special Trophy image
            BufferedImage image = PhotoCard.renderCard(goldenBallChampionImage, 200, 200, -10d, AwesomeSoccerWorld.getString("golden_balls_ultimate_champion"), 14);
            showDialog(AwesomeSoccerWorld.getString("golden_balls_congratulations"), congratsMessage, 3, new String[]{"RESET DIALOG MODE"}, image);
         }

         // Not yet champion - keep trying
         else {

            String messageText;
            if (numberWon == 1)
               messageText = AwesomeSoccerWorld.getString("golden_balls_message_text_single");
            else
               messageText = AwesomeSoccerWorld.formatMessage("golden_balls_message_text_multiple", new String[]{"" + numberWon});
            messageText += " " + AwesomeSoccerWorld.getString("golden_balls_message_text_end_1");

            String congratsTitle = AwesomeSoccerWorld.getString("golden_balls_intro_1");
            TextLabel[] congratsMessage = new TextLabel[]{
                  new TextLabel(congratsTitle, FontLibrary.altLabelFont, accentColor),
                  new TextLabel("", FontLibrary.menuFont, Color.white),
                  new TextLabel(messageText, FontLibrary.menuFont, Color.white),
                  new TextLabel("", FontLibrary.menuFont, Color.white),
                  new TextLabel(AwesomeSoccerWorld.getString("golden_balls_message_text_end_2"), FontLibrary.menuFont, highlightColor)};

            // Add Balls
            BufferedImage image = createTextStrip(numberWon, eligibleTeams, 100);

            showDialog(AwesomeSoccerWorld.getString("golden_balls_congratulations"), congratsMessage, 3, new String[]{"RESET DIALOG MODE"}, image);
         }

      }

      if (AwesomeSoccerWorld.soundEffectsLoaded)
         AwesomeSoccerWorld.hallelujahSound.play();

   }
   
   private static BufferedImage createTextStrip(int numberWon, ArrayList eligibleTeams, int picturesSize) {

      // Bounding size of a 200x200 card rotated by the angle
      int h7 = 200;
      int w7 = 200;
      double angle = 10d;
      double absSinAngleInRadians = Math.abs(Math.sin(Math.toRadians(angle)));
      double absCosAngleInRadians = Math.abs(Math.cos(Math.toRadians(angle)));
      int newWidth = (int)Math.ceil((double)w7*absCosAngleInRadians + (double)h7*absSinAngleInRadians);

      int width = (numberWon-1)*100 + newWidth;
      int height = (int)Math.ceil((double)w7*absCosAngleInRadians + (double)h7*absSinAngleInRadians);
                                  
      BufferedImage image = ImageUtils.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
      Graphics2D g = image.createGraphics();

      for (int i = 0; i < numberWon; i++) {
         String ballName = (String)eligibleTeams.get(i);
         g.drawImage(PhotoCard.renderCard(goldenBallBaseImage, 200, 200, -10d, ballName, 14), 100*i, 0, null);
      }

      return image;
   }

   private static void loadTeamImages(Team team) {
      if (!team.isInternationalTeam())
         team.setBadgeImage(ImageUtils.loadFile("Data/Badges/" + team.getTeamBadgeFileName()));

      team.setFlagImage(ImageUtils.loadFile("Data/Flags/" + team.getTeamFlagFileName()));
   }

   private void loadTeams() {

      logger.info("Memory Usage (before loadTeams)");
      AwesomeSoccerWorld.logMemoryUsage();

      File file = new File("Data/Teams");

      if (file.isDirectory()) {

         String[] dirList = file.list();

         for (int i = 0; i < dirList.length; i++) {

            file = new File("Data/Teams/" + dirList[i]);

            if (file.isDirectory()) {

               String[] teamList = file.list();

               logger.info("DIVISION: " + dirList[i] + " (" + ((teamList != null) ? teamList.length : "0") + " teams)");

               if (teamList != null) {

                  TextRenderer2 divisionTeam = new TextRenderer2(dirList[i]);

                  for (int j = 0; j < teamList.length; j++) {

                     String teamName = teamList[j];
                     int offset = teamName.indexOf(".xml");

                     if (offset != -1) {

                        logger.debug("TEAM: " + teamName.substring(0, offset));

                        try {
                           
                           Team team = TeamXml.loadTeam("Data/Teams/" + dirList[i] + "/" + teamList[j], false);
                           
                           team.setDivisionName(dirList[i]);
                           
                           divisionTeam.addTeam(team);
                        }
                        catch (Exception ex) {
                           logger.debug("FAILED FOR TEAM: " + teamList[j]);
                           logger.debug(ex);
                           ex.printStackTrace();
                        }
                     }
                  }

                  divisions.add(divisionTeam);
               }
            }
         }
      }

      logger.info("Memory Usage (after loadTeams)");
      AwesomeSoccerWorld.logMemoryUsage();
   }

   private static void initComposites() {

      // Increasing Alpha
      for (int i = 0; i < 2; i++)
                  alphaComposites2[i] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float)i / 2);

      // 100% Alpha
      for (int i = 2; i < 4; i++)
                  alphaComposites2[i] = ImageUtils.ALPHA_100;

      // Decreasing Alpha
      for (int i = 4; i < 6; i++) {

         float alpha = (float)(alphaComposites2.length - i) / 2;
                  alphaComposites2[i] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
      }

   }

   private void loadTournaments() {

      logger.info("Memory Usage (before loadTournaments)");
      AwesomeSoccerWorld.logMemoryUsage();

      File file = new File("Data/Tournaments/");

      if (file.exists() && file.isDirectory()) {

         File[] tournamentDirectories = file.listFiles();

         int languageCode = AwesomeSoccerWorld.getLanguageCode();

         String[] languageCodes = {"name_eng","name_fra","name_deu","name_esp","name_ita"};

         for (int i = 0; i < tournamentDirectories.length; i++) {

            logger.debug("File: " + tournamentDirectories[i].getPath());

            if (!tournamentDirectories[i].isDirectory())
               continue;

            File infoFile = new File(tournamentDirectories[i] + "/" + "tournament.txt");
            File tournamentFile = new File(tournamentDirectories[i] + "/" + "tournament.bst");
            File thumbFile = new File(tournamentDirectories[i] + "/Images/thumbnail.jpg");

            if (!infoFile.isDirectory() && infoFile.exists() && !tournamentFile.isDirectory() && tournamentFile.exists() && !thumbFile.isDirectory() && thumbFile.exists()) {

               try {

                  Properties properties = FileUtilities.loadProperties(infoFile);

                  String tournamentName = properties.getProperty(languageCodes[languageCode]);
                  String directory = tournamentDirectories[i].getPath();

                  BufferedImage teamFlag = ImageUtils.loadImage(thumbFile);

                  logger.info("Tournament Name     : " + tournamentName);
                  logger.info("Tournament Directory: " + directory);

                  TournamentEntry team = new TournamentEntry();
                  team.setName(tournamentName);
                  team.setDirectory(directory);
                  team.setThumbnail(teamFlag);

                  availableTournaments.add(team);

                  if (tournamentName.equalsIgnoreCase("World 2010"))
                     world2010TournamentIndex = availableTournaments.size() - 1;

               }
               catch (Exception ex) {

                  ex.printStackTrace();

               }
            }
         }
      }

      logger.debug("Number of Tournaments Found: " + availableTournaments.size());

      logger.info("Memory Usage (after loadTournaments)");
      AwesomeSoccerWorld.logMemoryUsage();
   }

   private void loadFormations() {

      try {

         File file = new File(ClassLoader.getSystemResource("Formations").toURI());
         logger.debug("****************************************************");
         logger.debug("Formations Directory: " + file.toString());

         if (file.isDirectory()) {

            String[] formationFiles = file.list();

            for (int i = 0; i < formationFiles.length; i++) {

               logger.debug("*** FILE: " + formationFiles[i]);

               file = new File(formationFiles[i]);

               if (file.isDirectory())
                  continue;

               if (formationFiles[i].endsWith(".formation")) {

                  String formationName = formationFiles[i].substring(0, formationFiles[i].length() - ".formation".length());
                  formations.add(formationName);

               }

            }
         }
         else
            logger.debug("FORMATIONS DIRECTORY IS NOT A DIRECTORY");

      }
      catch (Exception ex) {

         ex.printStackTrace();
         logger.error("Failed to Load Formations");
         logger.error(ex);

         formations.add("4-4-2");
         formations.add("4-3-3");
         formations.add("4-5-1");
         formations.add("5-3-2");
         formations.add("3-5-2");

      }

      // Load User Formations
      if (FileUtilities.ensureDirectoryExists("User/Formations", true)) {

         File file = new File("User/Formations");
         String[] formationFiles = file.list();

         for (int i = 0; i < formationFiles.length; i++) {

            logger.debug("*** USER FORMATION FILE: " + formationFiles[i]);

            file = new File(formationFiles[i]);

            if (file.isDirectory())
               continue;

            if (formationFiles[i].endsWith(".formation")) {
               String formationName = formationFiles[i].substring(0, formationFiles[i].length() - ".formation".length());
               formations.add(formationName);
            }
         }

      }
      else
         logger.debug("NO USER FORMATIONS");

      GameState.eventLabels = (String[])formations.toArray(new String[0]);

   }

   private void loadTipsAndQuotes() {

      try {

         // Load Tips
         String language = AwesomeSoccerWorld.settings.getProperty("language");

         try {
            tips = TipQuoteLoader.loadTips(ClassLoader.getSystemResourceAsStream("Languages/tips_" + language + ".xml"));
         }
         catch (Exception ex) {
            logger.debug("No Tips for Language: " + language);
            tips = TipQuoteLoader.loadTips(ClassLoader.getSystemResourceAsStream("Languages/tips_eng.xml"));
         }

         // Load Quotes
         try {
            quotes = TipQuoteLoader.loadQuotes(ClassLoader.getSystemResourceAsStream("Languages/quotes_" + language + ".xml"));
         }
         catch (Exception ex) {
            logger.debug("No Quotes for Language: " + language);
            quotes = TipQuoteLoader.loadQuotes(ClassLoader.getSystemResourceAsStream("Languages/quotes_eng.xml"));
         }

         tipUsed = new boolean[tips.length];
         quoteUsed = new boolean[quotes.length];

         logger.debug("#Tips: " + tips.length);
         logger.debug("#Quotes: " + quotes.length);

         // Some Tips / Quotes?
         if (tips.length == 0)
            throw new Exception("Tips XML file did not contain any Tips!");

         if (quotes.length == 0)
            throw new Exception("Quotes XML file did not contain any Quotes!");

         // Randomize the tips / quotes lists
         MenuSystem.shuffleTips();
         MenuSystem.shuffleQuotes();

      }
      catch (Throwable thrown) {

         throw sneakyThrow(thrown);
      }

   }

	/*
	 * Rethrows a checked exception without declaring it
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked because of type erasure, so any Throwable, checked or not, leaves
		// the method undeclared. The RuntimeException return type lets callers write "throw
		// sneakyThrow(e)" so the compiler sees the path end; the method never actually returns.
		throw (T) thrown;
	}

   private static void shuffleTips() {

      for (int i = 0; i < tips.length; i++) {

         int j = (int)((Math.random()*tips.length));

         StringPair tmp = tips[i];
         tips[i] = tips[j];
         tips[j] = tmp;
      }

   }

   private static void shuffleQuotes() {

      for (int i = 0; i < quotes.length; i++) {

         int j = (int)((Math.random()*quotes.length));

         PlayerName tmp = quotes[i];
         quotes[i] = quotes[j];
         quotes[j] = tmp;
      }

   }

   public static Formation loadFormation(String formationName) {

      logger.debug("Loading Formation: " + formationName);

      Formation formation = null;
      String[] filenames = {"Formations/" + formationName,"User/Formations/" + formationName};

      for (int i = 0; i < filenames.length; i++) {
         try {

            InputStream in = ClassLoader.getSystemResourceAsStream(filenames[i]);
            ObjectInputStream ois = new ObjectInputStream(in != null ? in : new FileInputStream(filenames[i]));
            formation = (Formation)ois.readObject();
            ois.close();

            logger.debug("Loaded Formation: " + filenames[i]  + " OK");
            break;
         }
         catch (Exception ex) {

            logger.debug("Failed to load " + filenames[i]);

         }
      }

      // Fall back to an empty formation if none could be loaded
      if (formation == null) {
         logger.debug("Could not load formation from Formations/ or User/Formations " + formationName);
         return new Formation();
      }
      else
         return formation;

   }

   private Tournament loadTournament(String filename) throws TournamentStartupException {

      try {

         logger.debug("Loading Tournament from file: " + filename);

         try {

            FileInputStream fis = new FileInputStream(filename);
            ObjectInputStream ois = new ObjectInputStream(fis);
            Tournament result = (Tournament)ois.readObject();
            ois.close();

            // Load Images
            for (int i = 0; i < result.getTeamCount(); i++) {

               Team team = result.getTeam(i);

               if (!team.isInternationalTeam())
                  team.setBadgeImage(ImageUtils.loadFile("Data/Badges/" + team.getTeamBadgeFileName()));

               team.setFlagImage(ImageUtils.loadFile("Data/Flags/" + team.getTeamFlagFileName()));

               // Reload Team Images
               loadTeamImages(team);
            }

            AwesomeSoccerWorld.showMenu = false;
            AwesomeSoccerWorld.difficultyLevel = true;
            AwesomeSoccerWorld.showHelp = false;

            return result;

         }
         catch (Exception ex) {

            ex.printStackTrace();
            logger.debug("Could not load Tournament " + filename + " - error: " + ex.getMessage());

            throw new TournamentStartupException(AwesomeSoccerWorld.getString("dialog_start_tournament_failed"), ex);

         }

      }
      catch (Throwable thrown) {

         throw sneakyThrow(thrown);
      }
      
   }

   private static void saveTournament(Tournament tournament, String saveGameName) {

      try {

         String TOURNAMENT_FILE_EXTENSION = ".sav";
         String ID_FILE_EXTENSION = ".sid";
         String IMAGE_FILE_EXTENSION = ".png";
         String saveFolder = "User/Save/";

         try {

            // Create User Save Directory (if it doesn't exist)
            FileUtilities.ensureDirectoryExists(saveFolder, true);
            File tournamentFile = new File(saveFolder + saveGameName + TOURNAMENT_FILE_EXTENSION);

            // 1. Save Tournament as a file
            FileOutputStream fos = new FileOutputStream(tournamentFile);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(tournament);
            oos.close();
            oos.flush();
            fos.close();

            logger.debug("Saved Tournament File Ok (1/3)");

            // 2. Save ID_FILE
            int teamCount = tournament.getTeamCount();
            int humanTeamCount = 0;
            for (int i = 0; i < teamCount; i++)
               if (tournament.getTeam(i).isHumanTeam())
                  humanTeamCount++;

            int stageCount = tournament.getTournamentStageCount();
            String tournamentName = tournament.getTournamentName();
            int currentStageNumber = tournament.getCurrentTournamentStageNumber();

            int type = 0;
            int matchNumber = 0;
            String nextGame = "";

            // Group Stage followed by Knock Out Stage
            if (stageCount == 2) {
               type = 2;
               if (currentStageNumber == 0)
                  nextGame = "Group Stage";
               else
                  nextGame = "Knock Out Stage";
            }

            // Group Stage Only
            else if (tournament.getTournamentStage(0) instanceof TournamentGroupStage) {
               type = 0;
               TournamentGroupStage stage = (TournamentGroupStage)tournament.getTournamentStage(0);
               matchNumber = stage.getFirstGroupSize(0);
               nextGame = "Match " + matchNumber;
            }

            // KnockOut Only
            else {
               type = 1;
               TournamentKnockOutStage stage = (TournamentKnockOutStage)tournament.getTournamentStage(0);
               switch (stage.getCurrentRoundFixtures().length) {
                  case 1: nextGame = AwesomeSoccerWorld.getString("tournament_final"); break;
                  case 2: nextGame = AwesomeSoccerWorld.getString("tournament_semi_finals"); break;
                  case 4: nextGame = AwesomeSoccerWorld.getString("tournament_quarter_finals"); break;
                  case 8: nextGame = AwesomeSoccerWorld.getString("tournament_round_of_16"); break;
                  case 16: nextGame = AwesomeSoccerWorld.getString("tournament_round_of_32"); break;
                  case 32: nextGame = AwesomeSoccerWorld.getString("tournament_round_of_64"); break;
                  case 64: nextGame = AwesomeSoccerWorld.getString("tournament_round_of_128"); break;
               }
            }

            // Create Tournament ID File
            Properties properties = new Properties();
            properties.setProperty("teams", ""+teamCount);
            properties.setProperty("name", tournamentName);
            properties.setProperty("type", ""+type);
            properties.setProperty("human_teams", ""+humanTeamCount);
            properties.setProperty("next_game", nextGame);
            properties.setProperty("file_name", tournamentFile.getAbsolutePath());
            FileUtilities.storeProperties(saveFolder + saveGameName + ID_FILE_EXTENSION, properties);

            logger.debug("Saved Tournament Id File Ok (2/3)");

            // 3. Save Image_File (uses the default thumbnail)
            if (defaultTournamentThumb == null) {
               defaultTournamentThumb = ImageUtils.loadResource("Images/Buttons/default_thumbnail.jpg");
               logger.debug("(Loaded Default Tournament Thumb)");
            }
            else
               logger.debug("(Using available Tourmament Thumb)");

            // Resize Tournament Image to 50x50 pixels
            BufferedImage smallImage = ImageUtils.resizeProgressive(defaultTournamentThumb, 50, 50, 3);

            // Create Thumbnail Picture of Tournament
            File imageFile = new File(saveFolder + saveGameName  + IMAGE_FILE_EXTENSION);
            ImageUtils.saveImage(imageFile, smallImage, "png");

            logger.debug("Saved Tournament Thumbnail File Ok (3/3)");

         }
         catch (Exception ex) {

            logger.debug("*** COULD NOT SAVE TOURNAMENT ***");
            ex.printStackTrace();
            throw ex;
         }

      }
      catch (Throwable thrown) {

         throw sneakyThrow(thrown);
      }

   }

   private void loadOptionValues() {

      logger.debug("Sound FX %:"  + AwesomeSoccerWorld.profile.options.soundFxVolumePercent);
      AwesomeSoccerWorld.updateLayers(AwesomeSoccerWorld.profile.options.soundFxVolumePercent);

      optionValues[0] = new String[]{"0%", "10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%"};
      optionSelectedIndex[0] = AwesomeSoccerWorld.profile.options.soundFxVolumePercent / 10;
      optionValues[1] = new String[]{"0%", "10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%"};
      optionSelectedIndex[1] = AwesomeSoccerWorld.profile.options.musicVolumePercent / 10;
      optionValues[5] = new String[]{"1", "2"};
      optionSelectedIndex[5] = 1;
      optionValues[6] = new String[]{"2", "4", "8"};
      optionSelectedIndex[6] = 2;
      optionValues[7] = new String[]{"2", "4", "6", "8"};
      optionSelectedIndex[7] = 1;
      optionValues[8] = new String[]{"1", "2", "4"};
      optionSelectedIndex[8] = 2;
      optionValues[9] = new String[]{"1", "2"};
      optionSelectedIndex[9] = 1;

      optionValues[13] = new String[]{"on","off"};
      optionSelectedIndex[13] = (AwesomeSoccerWorld.profile.options.useOffSideRule ? 0 : 1);
      AwesomeSoccerWorld.offsideRuleEnabled = AwesomeSoccerWorld.profile.options.useOffSideRule;

      optionValues[11] = new String[]{"slowest", "slow", "normal", "fast", "fastest"};
      optionSelectedIndex[11] = AwesomeSoccerWorld.profile.options.gameSpeed;

      optionValues[15] = new String[] {"random","pitch_type_circles","pitch_type_horizontal","pitch_type_vertical","pitch_type_horizontal_and_vertical", "pitch_type_left_diagonal", "pitch_type_right_diagonal", "pitch_type_both_diagonal"};
      optionSelectedIndex[15] = AwesomeSoccerWorld.profile.options.pitchMowingType;
      optionValues[16] = new String[] {"random", "small", "medium", "large"};
      optionSelectedIndex[16] = AwesomeSoccerWorld.profile.options.pitchMowingSize;
      gameSkillLevelSelection = AwesomeSoccerWorld.profile.options.skillLevel;
      gameMinutesSelection = AwesomeSoccerWorld.profile.options.gameLength;

   }


    public static boolean debugFlag = false;

   /*
    * get our log4j log sorted out!
    */
    /**
     * Handles the menu system
     */
    public static Logger logger = Logger.getLogger(MenuSystem.class.getName());    // The logger for this class
    /**
     * Screens are looked up by position, which is the order of the add calls in initialiseMenu, so
     * the main menu is index 0. The list is static and is only appended to, so the fixed indices
     * used with get assume it was empty when initialiseMenu started. A second call would append a
     * second set of screens after the first.
     */
	//Menu Screens - a list of default screens to display within the menu system
    /**
     * Button managers indexed by menu screen number; screens 9, 11 and 12 are read directly below.
     */
    //Menu Screens, indexed by screen number
	/**
	 * Entries are ButtonManager objects indexed by screen number. Examples used here: 0 is the
	 * main menu, 7 options, 8 team select, 9 human team select, 15 match setup and 19 golden
	 * balls.
	 */
    private static ArrayList<ButtonManager> menuScreens = new ArrayList<>();// The ArrayList of ButtonManager objects, one for each menu screen
    private static int backButtonX = 10;                    // The X position of the back button
    /**
     * Recomputed in initialiseMenu from the green button's width; this initial value applies only
     * before that runs. The same holds for buttonY below.
     */
	/**
	 * Static initialisers read the screen size once, when the class loads. With a width of 1024
	 * this column sits at 779, and later size changes are not picked up.
	 */
    /**
     * Worked out once, when the class loads, from the screen size at that time. A 1920x1080 screen
     * gives x 1675 and y 1000.
     */
    /**
     * Computed once when the class loads, from the screen size at that time. The buttons sit 245
     * px from the right and 80 px from the bottom.
     */
   /**
    * Static fields are read once, when the class loads, so later changes to the screen size do not
    * move these buttons.
    */
	/**
	 * Computed once at class load from the screen width at that moment.
	 */
    /**
     * Computed once at class initialisation from the screen size at that moment. A width of 1280
     * gives 1035.
     */
    private static int buttonColumnX = GameState.screenWidth - 245;         // The X position of the continue button
    private static int buttonY = GameState.screenHeight - 80;               // The Y position of the continue and back buttons

    /**
     * These positions are set in initialiseMenu and are zero until it runs.
     */
    private static int centreButtonX;   // The X position of the centred buttons
    private static int menuTop;       // The X position of the SAVE button
    private static int optionsButtonX;     // The X position of the OPTIONS button
    private static int cellWidth;       // The X position of the TOP SCORERS button
    private static int goldenBallsY;            // The Y position of the tournament control icons
    private static int menuUnitY;           // The Y position of the 'select all' button
    private static int menuUnitZ;           // The Y position of the 'random select' button
    private static int removeAllButtonY;                                    // The Y position of the 'remove all' button
    /**
     * Indexed first by GameState.screenSizeIndex (0 to 2), then by row. On the setup players screen, row
     * 0 holds the division arrows, 1 the team arrows, 2 the game minutes arrows and 3 the skill
     * level arrows.
     */
    /**
     * Per screenSizeIndex (0 to 2): y of the division row, team row, game length button and skill
     * stars on the quick match screen.
     */
    private static final int[][] buttonRowOffsets = {{295, 340, 645, 745},  // The Y positions of the rows in the game options menu, per resolution
                            {295, 340, 625, 725},
                            {250, 300, 465, 540}}; // END: buttonRowOffsets

    /**
     * Like goldenBallsSkillY below, this array is indexed by GameState.screenSizeIndex, so only values 0
     * to 2 are valid.
     */
    private static final int divisionRowYs[] = {280, 225, 165}; // The Y position of the division row, per resolution
    private static final int goldenBallsSkillY[] = {900, 710, 565}; // The Y position of the golden balls skill level row, per resolution

    

    private static BufferedImage backgroundImage;                // The title logo image
    private static BufferedImage menuBackgroundImage;          // The 'World 2010' text image

    private static BufferedImage demoLogoImage;             // The DEMO logo image
    private static BufferedImage buyNowImage;               // The DVD case image
    private static GradientPaint bannerGradient;                // The gradient of the banner

    private static BufferedImage backgroundImage2;               // The banner image




    private static Cursor blockedCursor;        // The 'hand' cursor
    private static Cursor dragCursor;        // The 'grab' cursor

    /**
     * Filled by loadTeams, and each element is read back as a TextRenderer2.
     */
    private ArrayList divisions = new ArrayList();        // The list of divisions
    

    /**********************/
    /* background Buttons */
    /**********************/
    private static BufferedImage aboutBackgroundImage;           // The background for the 'about' screen

    private static BufferedImage aboutBackground3Image;          // An alternative background for the 'about' screen



    private static BufferedImage mediumButtonHoverImage;   // Graphics for the medium buttons
    private static BufferedImage wideButtonHoverImage;     // Graphics for the wide buttons

    private static BufferedImage backButtonHighlightImage;       // The red back button highlight image

    private static BufferedImage buttonImage;       // The button image for unselected buttons
    private static BufferedImage buttonHighlightImage;       // The green button highlight image for selected buttons




    private static BufferedImage bigButtonImage;       // The exit button for the main menu
    private static BufferedImage infoButtonImage;       // An information button for the main menu
    private static BufferedImage buyButtonImage;       // A buy button for the main menu
    private static BufferedImage profileImage; // An image of a profile card

    private static BufferedImage selectAllButtonImage;       // Select all teams button
    private static BufferedImage randomSelectButtonImage; // Random select button
    private static BufferedImage removeAllButtonImage; // Remove all button





    public static BufferedImage buttonImage2;           // Next button
    public static BufferedImage backButtonImage;        // Back button


    private static BufferedImage filmReelBackgroundImage;       // Used as a button image





    private static BufferedImage smallBackButtonImage;   // A small back arrow button
    private static BufferedImage smallBackButtonHoverImage;   // The rollover image of the small back arrow button
    private static BufferedImage smallNextButtonImage;   // A small next arrow button
    private static BufferedImage smallNextButtonHoverImage;   // The rollover image of the small next arrow button

    private static BufferedImage skillStarImage; // An image of a star

    private static BufferedImage advancedControlImage;  // An unchecked check box
    private static BufferedImage checkOnImage;  // A checked check box
    private static BufferedImage deleteButtonImage;  // A remove button

    private static BufferedImage computerPlayerImage;  // A 'computer' image
    private static BufferedImage badgeOverlayImage;  // A green tick image








    private static BufferedImage crownImage;    // An image of the golden boot


    private static BufferedImage crownImage2;   // An image of the crown

    private static BufferedImage crownAltImage; // An image of the crown




    /**
     * Created once in initialiseMenu. It starts on screen 0's background with that screen's start
     * and end rectangles and a duration argument of 1000.
     */
	/** PanZoom Animator for current screen image */
    private static PanZoomAnimator currentScreenSprite;// The pan & zoom animator for the menu screens




    private static BufferedImage goldenBallBaseImage;  // The ball for the menu option

    private static BufferedImage goldenBallLockedImage;  // The locked ball for the menu option
    private static BufferedImage goldenBallChampionImage;  // The champion ball for the menu option
    private static BufferedImage goldenBallChampionOffImage;  // The locked champion ball for the menu option
    private static BufferedImage ballCollectedImage;  // An image to display when a ball is collected
    private static BufferedImage ballUncollectedImage;  // An image to display when a ball is not collected
    private static BufferedImage finalBallCollectedImage;  // An image to display when the final ball is collected
    private static BufferedImage finalBallUncollectedImage;  // An image to display when the final ball is not collected


    public static BufferedImage goldTextureImage;    // The gold texture
    public static BufferedImage backgroundImage4;           // The marble texture



    public static HighlightsReel highlightsReel;                    // Highlights reel object

    




    /**
     * A method that performs all of the initialisation tasks
     */
    private void initialiseMenu() throws MenuSystemInitialisationException {
      
        // Failures inside this block leave the method as MenuSystemInitialisationException, which
        // the constructor passes on to its caller. Code after the block is not wrapped.
        try {

          logger.info("Memory Usage (before initialise)");
          AwesomeSoccerWorld.logMemoryUsage();

          // Load the game options
          this.loadOptionValues();

          // Load the tips and quotes
          this.loadTipsAndQuotes();

          // Initialise the composites
          this.initComposites();

          logger.info("Memory Usage (after options, tips & quotes, composites )");
          AwesomeSoccerWorld.logMemoryUsage();



          grassPitchImage = ImageUtils.loadResource("Images/Pitch/Grass_Pavel.jpg");


          homeShirtHighlight = ImageUtils.loadResource("Images/Buttons/Striped1.png");
          awayShirtImage = ImageUtils.loadResource("Images/Buttons/Plain2.png");
          headerImage2 = ImageUtils.loadResource("Images/Buttons/Plain1.png");
          awayShirtHighlight = ImageUtils.loadResource("Images/Buttons/Striped2.png");

          goalkeeperSmall1Image = ImageUtils.loadResource("Images/Buttons/goalkeeper_small1.png");
          // The slanted copy replaces the loaded image, so the later rescale works on the slanted
          // version.
          goalkeeperSmall1Image = ImageEffects.createSlantedImage(goalkeeperSmall1Image);
          awayKeeperImage = ImageUtils.loadResource("Images/Buttons/goalkeeper_small2.png");
          awayKeeperImage = ImageEffects.createSlantedImage(awayKeeperImage);

          // Only screenSizeIndex 1 and 2 rescale these; at 0 they keep their loaded size. The factor is
          // 2 - zoomLevel, so a zoomLevel of 1 leaves them unchanged and 1.25 shrinks them to 0.75
          // of their size.
          if(GameState.screenSizeIndex != 0){
            homeShirtHighlight = ImageUtils.scaleByFactor(homeShirtHighlight, 2 - GameState.zoomLevel);
            awayShirtImage = ImageUtils.scaleByFactor(awayShirtImage, 2 - GameState.zoomLevel);
            headerImage2 = ImageUtils.scaleByFactor(headerImage2, 2 - GameState.zoomLevel);
            awayShirtHighlight = ImageUtils.scaleByFactor(awayShirtHighlight, 2 - GameState.zoomLevel);
            goalkeeperSmall1Image = ImageUtils.scaleByFactor(goalkeeperSmall1Image, 2 - GameState.zoomLevel);
            awayKeeperImage = ImageUtils.scaleByFactor(awayKeeperImage, 2 - GameState.zoomLevel);
          }

          // Loaded as premultiplied ARGB so the cursor images keep an alpha channel for
          // createCustomCursor.
          BufferedImage handCursorImage = ImageUtils.loadResourceTyped("Images/Buttons/hand4.png", BufferedImage.TYPE_INT_ARGB_PRE);
          BufferedImage grabCursorImage = ImageUtils.loadResourceTyped("Images/Buttons/grab4.png", BufferedImage.TYPE_INT_ARGB_PRE);

          aboutBackgroundImage = ImageUtils.loadResource("Images/Backgrounds/About.jpg");
          aboutBackground3Image = ImageUtils.loadResource("Images/Backgrounds/About3.jpg");

          Toolkit toolkit = Toolkit.getDefaultToolkit();
          // The hotspot (1, 1) puts the click point one pixel in from the top-left corner of each
          // cursor image.
          blockedCursor = toolkit.createCustomCursor(handCursorImage, new Point(1, 1), "hand");
          dragCursor = toolkit.createCustomCursor(grabCursorImage, new Point(1, 1), "grab");


          bigButtonImage = ImageUtils.loadResource("Images/Buttons/exit3.png");
          infoButtonImage = ImageUtils.loadResource("Images/Buttons/info3.png");
          buyButtonImage = ImageUtils.loadResource("Images/Buttons/buy4.png");
          profileImage = ImageUtils.loadResource("Images/Buttons/profile.png");

          selectAllButtonImage = ButtonImages.createLabelButton(AwesomeSoccerWorld.getString("button_select_all"), 140, 26, ButtonImages.blueGradient);
          randomSelectButtonImage = ButtonImages.createLabelButton(AwesomeSoccerWorld.getString("button_random_select"), 140, 26, ButtonImages.blueGradient);
          removeAllButtonImage = ButtonImages.createLabelButton(AwesomeSoccerWorld.getString("button_remove_all"), 140, 26, ButtonImages.blueGradient);

          goldenBootIconOffImage = ImageUtils.loadResource("Images/Buttons/GoldenBootIcon_off.png");
          optionsButtonImage = ImageUtils.loadResource("Images/Buttons/OptionsIcon_off.png");
          saveButtonImage = ImageUtils.loadResource("Images/Buttons/SaveIcon_off.png");
          goldenBallIconOffImage = ImageUtils.loadResource("Images/Buttons/GoldenBallIcon_off.png");


          // Only the 'off' icons are resized to 75 x 75 here. The 'on' icons below are used at
          // their loaded size.
          goldenBootIconOffImage = ImageUtils.resizeProgressive(goldenBootIconOffImage, 75, 75, 3);
          optionsButtonImage = ImageUtils.resizeProgressive(optionsButtonImage, 75, 75, 3);
          saveButtonImage = ImageUtils.resizeProgressive(saveButtonImage, 75, 75, 3);
          goldenBallIconOffImage = ImageUtils.resizeProgressive(goldenBallIconOffImage, 75, 75, 3);



          goldenBallIconOnImage = ImageUtils.loadResource("Images/Buttons/GoldenBallIcon_on.png");
          goldenBootIconOnImage = ImageUtils.loadResource("Images/Buttons/GoldenBootIcon_on.png");
          optionsButtonSelectedImage = ImageUtils.loadResource("Images/Buttons/OptionsIcon_on.png");
          saveButtonSelectedImage = ImageUtils.loadResource("Images/Buttons/SaveIcon_on.png");

          resetToDefaultsButtonImage = ButtonImages.createLabelButton(AwesomeSoccerWorld.getString("button_reset_to_defaults"), 140, 26, ButtonImages.blueGradient);


          buttonImage2 = ImageUtils.loadResource("Images/Buttons/Next75.png");
          backButtonImage = ImageUtils.loadResource("Images/Buttons/Back75.png");

          filmReelBackgroundImage = ImageUtils.loadResource("Images/Backgrounds/FilmReel2.jpg");


          cameraIconImage = ImageUtils.loadResource("Images/Buttons/camera.png");

          smallBackButtonImage = ImageUtils.loadResource("Images/Buttons/Back75.png");
          // The small arrows each load Back75.png or Next75.png from file and scale it to 0.45.
          // Because they are loaded separately, the 0.75 rescale of buttonImage2 and
          // backButtonImage at screenSizeIndex 2 does not affect them.
          smallBackButtonImage = ImageUtils.scaleByFactor(smallBackButtonImage, 0.45);

          smallBackButtonHoverImage = ImageUtils.loadResource("Images/Buttons/Back75.png");
          smallBackButtonHoverImage = ImageUtils.scaleByFactor(smallBackButtonHoverImage, 0.45);

          smallNextButtonImage = ImageUtils.loadResource("Images/Buttons/Next75.png");
          smallNextButtonImage = ImageUtils.scaleByFactor(smallNextButtonImage, 0.45);

          smallNextButtonHoverImage = ImageUtils.loadResource("Images/Buttons/Next75.png");
          smallNextButtonHoverImage = ImageUtils.scaleByFactor(smallNextButtonHoverImage, 0.45);

          skillStarImage = ImageUtils.loadResource("Images/Buttons/star2.png");

          playerIconImage = ImageUtils.loadResource("Images/Buttons/PlayerIcon.png");
          computerPlayerImage = ImageUtils.loadResource("Images/Buttons/cpu2.png");
          computerPlayerImage = ImageUtils.resizeProgressive(computerPlayerImage, 125, 125, BufferedImage.TYPE_INT_ARGB_PRE);

          advancedControlImage = ImageUtils.loadResource("Images/Buttons/check_off.png");
          checkOnImage = ImageUtils.loadResource("Images/Buttons/check_on.png");
          deleteButtonImage = ImageUtils.loadResource("Images/Buttons/remove.png");

          advancedControlImage = ImageUtils.resizeProgressive(advancedControlImage, 30, 30, BufferedImage.TYPE_INT_ARGB_PRE);
          checkOnImage = ImageUtils.resizeProgressive(checkOnImage, 30, 30, BufferedImage.TYPE_INT_ARGB_PRE);
          deleteButtonImage = ImageUtils.resizeProgressive(deleteButtonImage, 30, 30, BufferedImage.TYPE_INT_ARGB_PRE);

          badgeOverlayImage = ImageUtils.loadResource("Images/Buttons/tick_green.png");

          qualifiedMarkImage = ImageUtils.loadResource("Images/Buttons/tick4.png");
          lockImage = ImageUtils.loadResource("Images/Buttons/padlock2.png");
          markerImage = ImageUtils.loadResource("Images/Buttons/PlayerIcon_Large.png");

          crownImage = ImageUtils.loadResource("Images/Buttons/golden_boot.png");

          crownImage2 = ImageUtils.loadResource("Images/Buttons/crown.png");

          crownAltImage = ImageUtils.loadResource("Images/Buttons/crown.png");

          logger.info("Memory Usage (after image icons)");
          AwesomeSoccerWorld.logMemoryUsage();

          // A missing title image is not fatal: this inner catch builds a text logo and
          // initialisation carries on. Any other ImageLoadException goes to the outer catch and
          // aborts.
          try{
            backgroundImage = ImageUtils.loadResource("Images/Buttons/Title.png");


            // The logo is scaled uniformly to the screen width, keeping its aspect ratio. For
            // example, a 1024-wide image on a 1280-wide screen is scaled by 1.25 on both axes. An
            // image already at screen width is left as loaded.
            if(backgroundImage.getWidth() != GameState.screenWidth){

              double magFactor = (double)GameState.screenWidth / backgroundImage.getWidth();
              backgroundImage = ImageUtils.scaleByFactors(backgroundImage, magFactor, magFactor);
            }

          }
          catch (Exception le){

            logger.error("Could not load Nova9Works Logo File: " + le.getMessage());

            // Draw a text logo instead
            backgroundImage = ImageUtils.createCompatibleImage(1, 1, BufferedImage.TYPE_INT_ARGB_PRE);
            Font logoFont = new Font("Arial", Font.BOLD | Font.ITALIC, 75);
            // The 1x1 image only supplies the Graphics objects passed to createTextImage. The
            // field is then replaced by the joined result below.
            BufferedImage redImage = TextRenderer2.createTextImage(backgroundImage.createGraphics(), "Nova", logoFont, false, Color.black, Color.white, Color.black, null, null, 3, 0);
            BufferedImage oneImage = TextRenderer2.createTextImage(backgroundImage.createGraphics(), "9", logoFont, false, Color.black, Color.red, Color.black, null, null, 3, 0);
            BufferedImage studiosImage = TextRenderer2.createTextImage(backgroundImage.createGraphics(), " Works", logoFont, false, Color.black, Color.white, Color.black, null, null, 3, 0);

            backgroundImage = ImageUtils.joinHorizontalCentered(new BufferedImage[] { redImage, oneImage, studiosImage }, -20);

            backgroundImage = ImageUtils.cropImage(backgroundImage, 0, 10, backgroundImage.getWidth() - 10, backgroundImage.getHeight() - 22);
            backgroundImage = ImageUtils.createReflection(backgroundImage, 0.25, 0.5F, 1.0F, -5);

          }

          logger.info("Memory Usage (small logo images)");
          AwesomeSoccerWorld.logMemoryUsage();


          // backgroundPaths is written by index, so it must already be allocated with at least 23
          // slots. The check loop below walks its full length.
          backgroundPaths[0] = "Images/Backgrounds/World.jpg";
          backgroundPaths[1] = "Images/Backgrounds/Ball.jpg";

          backgroundPaths[2] = "Images/Backgrounds/Penalty2.jpg";
          backgroundPaths[3] = "Images/Backgrounds/Penalty.jpg";
          backgroundPaths[4] = "Images/Backgrounds/BallInNet.jpg";
          backgroundPaths[5] = "Images/Backgrounds/Clouds.jpg";
          backgroundPaths[6] = "Images/Backgrounds/ShowCase.jpg";


          backgroundPaths[7] = "Images/Backgrounds/Goalie.jpg";
          backgroundPaths[8] = "Images/Backgrounds/Dribble2.jpg";
          backgroundPaths[9] = "Images/Backgrounds/Boots.jpg";

          
          // initBackgroundPaths runs after slots 0 to 9 are set and before slots 14 to 22.
          // Anything it writes into 14 to 22 is overwritten by the lines that follow. Slot 17 is
          // not set anywhere in this method.
          initBackgroundPaths();



          backgroundPaths[14] = "Images/Backgrounds/GoldenBoot.jpg";
          backgroundPaths[15] = "Images/Backgrounds/Cheer.jpg";
          backgroundPaths[16] = "Images/Backgrounds/Boots.jpg";
          backgroundPaths[18] = "Images/Backgrounds/Background.jpg";
          backgroundPaths[19] = "Images/Backgrounds/GoldenBall.jpg";
          backgroundPaths[20] = "Images/Backgrounds/FilmReel2.jpg";
          backgroundPaths[21] = "Images/Backgrounds/FilmReel.jpg";
          backgroundPaths[22] = "Images/Backgrounds/Clouds.jpg";


          // Check that the screens all exist
          for( int i = 0; i < backgroundPaths.length; i++) {

            // Skip the index 17 screen as a special case
            if(i == 17){
              // Slot 17 is never checked, so a missing file at that path does not stop
              // initialisation.
              continue;
            }

            // Every other slot must name a resource visible to the system class loader. One
            // missing file aborts initialisation through the generic catch below, which wraps the
            // message.
            URL screenURL = ClassLoader.getSystemResource(backgroundPaths[i]);

            if(screenURL == null) {
              String errorMessage = "ERROR: Menu Screen does not exist: " + backgroundPaths[i];
              logger.error(errorMessage);
              throw new Exception(errorMessage);
            }
            else{
              logger.info("Menu Screen: " + backgroundPaths[i] + " exists OK");
            }

          } // END: Check menu screens

          // Only screen 0's background is loaded here, converted to RGB and stretched to the full
          // screen size. It is the image the pan & zoom animator starts on.
          menuScreenImage = ImageUtils.loadResourceTyped(backgroundPaths[0], BufferedImage.TYPE_INT_RGB);
          menuScreenImage = ImageUtils.scaleToSize(menuScreenImage, GameState.screenWidth, GameState.screenHeight, BufferedImage.TYPE_INT_RGB);


          // Load the various 'golden ball' option images
          goldenBallBaseImage = ImageUtils.loadResource("Images/Buttons/golden_ball_on.png");
          goldenBallLockedImage = ImageUtils.loadResource("Images/Buttons/golden_ball_off.png");
          goldenBallChampionImage = ImageUtils.loadResource("Images/Buttons/golden_ball_champ.png");
          goldenBallChampionOffImage = ImageUtils.loadResource("Images/Buttons/golden_ball_champ_off.png");

          finalBallCollectedImage = ImageUtils.loadResource("Images/Buttons/golden_ball_icon_champion.png");
          finalBallUncollectedImage = ImageUtils.loadResource("Images/Buttons/golden_ball_icon_champion_off.png");
          ballCollectedImage = ImageUtils.loadResource("Images/Buttons/golden_ball_icon.png");
          ballUncollectedImage = ImageUtils.loadResource("Images/Buttons/golden_ball_icon_off.png");

          backgroundImage4 = ImageUtils.loadResource("Images/Textures/marble.jpg");

          goldTextureImage = ImageUtils.loadResource("Images/Textures/gold4.jpg");


          // This 100 x 100 image only provides a Graphics for text rendering. The field is
          // replaced by the rendered 'World 2010' image on the next call.
          menuBackgroundImage = ImageUtils.createCompatibleImage(100, 100, BufferedImage.TYPE_INT_ARGB_PRE);
          Graphics2D translucentGraphics = (Graphics2D)menuBackgroundImage.getGraphics();
          Font logoFont = FontLibrary.deriveStyledFont(FontLibrary.annotationFont, 40, Font.PLAIN);

          // The gold and marble textures must be loaded before this call, because the text is
          // rendered with them.
          menuBackgroundImage = TextRenderer2.createTextImage(translucentGraphics, "World 2010", logoFont, true, Color.black, Color.white, Color.black, goldTextureImage, backgroundImage4, 4, 5);


          BufferedImage translucentImage = ImageUtils.createCompatibleImage(100, 100, BufferedImage.TYPE_INT_ARGB_PRE);
          translucentGraphics = (Graphics2D)translucentImage.getGraphics();
          logoFont = FontLibrary.deriveStyledFont(FontLibrary.menuFont, 25, Font.BOLD | Font.ITALIC);

          demoLogoImage = TextRenderer2.createTextImage(translucentGraphics, "DEMO", logoFont, true, Color.black, Color.white, Color.black, goldTextureImage, backgroundImage4, 3, 3);


          buyNowImage = ImageUtils.loadResource("Images/Buttons/dvd_case.png");
        }
        catch(ImageLoadException le){

          // Throw exception and allow the AwesomeSoccerWorld to deal with the fallout
          throw new MenuSystemInitialisationException("Failed to load MenuSystem Image: " + le.getMessage());

        }
        catch(Exception e){

          // Only the message is passed into MenuSystemInitialisationException, so this printed
          // stack trace is the only place the failing line shows up.
          e.printStackTrace();
          // Throw exception and allow the AwesomeSoccerWorld to deal with the fallout
          throw new MenuSystemInitialisationException("Failed to initialise MenuSystem: " + e.getMessage());

        }

        // Nothing is caught from here to the end of the method, so an exception from the layout
        // code reaches the caller unwrapped.
        logger.info("Memory Usage (after game and menu images loaded )");
        AwesomeSoccerWorld.logMemoryUsage();

        // At screenSizeIndex 2 the logo animation and icons shrink and the logo sits 100 px in from the
        // right and top. screenSizeIndex 1 uses 125 px, and screenSizeIndex 0 keeps the field defaults of 150
        // px.
        if(GameState.screenSizeIndex == 2){
          LogoLoader.logoAnimation.resizeLogos(175, 175, 0.6);
          logoX = GameState.screenWidth - 100;
          logoY = 100;

          skillStarImage = ImageUtils.scaleToSize(skillStarImage, 20, 20, BufferedImage.TYPE_INT_ARGB_PRE);
          badgeOverlayImage = ImageUtils.scaleToSize(badgeOverlayImage, 20, 20, BufferedImage.TYPE_INT_ARGB_PRE);
          crownImage = ImageUtils.scaleToSize(crownImage, 20, 25, BufferedImage.TYPE_INT_ARGB_PRE);

          // The full-size Next and Back images shrink to 0.75 only at screenSizeIndex 2.
          buttonImage2 = ImageUtils.scaleByFactor(buttonImage2, 0.75);
          backButtonImage = ImageUtils.scaleByFactor(backButtonImage, 0.75);
        }
        else if(GameState.screenSizeIndex == 1){
          LogoLoader.logoAnimation.resizeLogos(240, 240, 0.85);
          logoX = GameState.screenWidth - 125;
          logoY = 125;
        }

        logger.info("Memory Usage (after resolutions resizing )");
        AwesomeSoccerWorld.logMemoryUsage();

        // Each quadrant is half the screen in both directions. With an odd size, integer division
        // drops one pixel; for example, a width of 1025 gives 512-wide quadrants.
        Rectangle upperLeft = new Rectangle(0, 0, GameState.screenWidth / 2, GameState.screenHeight / 2);
        Rectangle upperRight = new Rectangle(GameState.screenWidth / 2, 0, GameState.screenWidth / 2, GameState.screenHeight / 2);
        Rectangle lowerLeft = new Rectangle(0, GameState.screenHeight / 2, GameState.screenWidth / 2, GameState.screenHeight / 2);
        Rectangle lowerRight = new Rectangle(GameState.screenWidth / 2, GameState.screenHeight / 2, GameState.screenWidth / 2, GameState.screenHeight / 2);

        Rectangle centreFull = new Rectangle(GameState.screenWidth / 4, GameState.screenHeight / 4, GameState.screenWidth / 2, GameState.screenHeight / 2);
        Rectangle fullRect = new Rectangle(0, 0, GameState.screenWidth, GameState.screenHeight);


        // 23 must not exceed the lengths of menuScreenPositions and menuScreenSizes. Every screen
        // defaults to zooming from the full frame into the lower-left quadrant, and the
        // assignments below override particular screens.
        for(int i = 0; i < 23; ++i){
          menuScreenPositions[i] = fullRect;
          menuScreenSizes[i] = lowerLeft;
        }

        // Overrides: screens 0, 1 and 9 end on the upper-left quadrant; 3, 5, 6, 7, 10, 12, 15 and
        // 16 on the upper-right; 11 on the lower-right. All start from the full frame.
        menuScreenPositions[0] = fullRect;
        menuScreenSizes[0] = upperLeft;

        menuScreenPositions[1] = fullRect;
        menuScreenSizes[1] = upperLeft;

        menuScreenPositions[9] = fullRect;
        menuScreenSizes[9] = upperLeft;

        menuScreenPositions[7] = fullRect;
        menuScreenSizes[7] = upperRight;

        menuScreenPositions[6] = fullRect;
        menuScreenSizes[6] = upperRight;

        menuScreenPositions[15] = fullRect;
        menuScreenSizes[15] = upperRight;

        menuScreenPositions[16] = fullRect;
        menuScreenSizes[16] = upperRight;

        menuScreenPositions[3] = fullRect;
        menuScreenSizes[3] = upperRight;

        menuScreenPositions[5] = fullRect;
        menuScreenSizes[5] = upperRight;

        menuScreenPositions[10] = fullRect;
        menuScreenSizes[10] = upperRight;

        menuScreenPositions[11] = fullRect;
        menuScreenSizes[11] = lowerRight;

        menuScreenPositions[12] = fullRect;
        menuScreenSizes[12] = upperRight;



        // Create the pan & zoom animator for the menu screens
        currentScreenSprite = new PanZoomAnimator(menuScreenImage, menuScreenPositions[0], menuScreenSizes[0], GameState.screenWidth, GameState.screenHeight, 1000);        

        logger.info("Memory Usage (after Pan & Zoom )");
        AwesomeSoccerWorld.logMemoryUsage();



        // The width & height of the top banners, scaled based on the screenSizeIndex
        bannerWidth = GameState.screenWidth - 200;
        bannerHeight = 126;


        // Banner size per screenSizeIndex: 0 gives screenWidth - 200 by 126, 1 keeps that width at 100
        // high, and 2 gives screenWidth - 140 by 80. bannerHeight also sets the first option row
        // on the league, cup and new tournament screens, so changing it moves those arrows.
        if(GameState.screenSizeIndex == 2){
          bannerWidth = GameState.screenWidth - 140;
          bannerHeight = 80;
        }
        else if(GameState.screenSizeIndex == 1){
          bannerHeight = 100;
        }


        // Create the menu banner gradient
        bannerGradient = new GradientPaint(0, 0, Color.white, bannerWidth, bannerHeight, Color.black);

        // Create the banner image
        backgroundImage2 = ImageUtils.createCompatibleImage(bannerWidth, bannerHeight, BufferedImage.TYPE_INT_ARGB_PRE);
        Graphics2D bg = backgroundImage2.createGraphics();
        bg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        bg.setColor(Color.white);
        // The gradient is painted through ImageUtils.ALPHA_05 rather than fully opaque.
        bg.setComposite(ImageUtils.ALPHA_05);
        bg.setPaint(bannerGradient);
        // An arc of bannerHeight - 1 rounds the ends almost into semicircles; at 126 px high each
        // end uses a 125 px arc.
        bg.fillRoundRect(0, 0, bannerWidth, bannerHeight, bannerHeight -1, bannerHeight - 1);
        bg.dispose();


        // The header is 275 x 60 at screenSizeIndex 0 and 1, and 200 x 40 at screenSizeIndex 2.
        int headerWidth = 275;
        int headerHeight = 60;
        if(GameState.screenSizeIndex == 2){
          headerWidth = 200;
          headerHeight = 40;
        }
        else if(GameState.screenSizeIndex == 1){
          headerHeight = 60;
        }


        // Create the headers gradient
        GradientPaint headerGradient = new GradientPaint(0, 0, Color.white, headerWidth, headerHeight, Color.black);

        // Create the header image
        headerImage = ImageUtils.createCompatibleImage(headerWidth, headerHeight, BufferedImage.TYPE_INT_ARGB_PRE);
        bg = headerImage.createGraphics();
        bg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        bg.setColor(Color.white);
        bg.setComposite(ImageUtils.ALPHA_05);
        bg.setPaint(headerGradient);
        // Same rounding as the banner; a 60 px header gets 59 px arcs.
        bg.fillRoundRect(0, 0, headerWidth, headerHeight, headerHeight - 1, headerHeight - 1);
        bg.dispose();


        logger.info("Memory Usage (after initialise)");
        AwesomeSoccerWorld.logMemoryUsage();


        // Load the teams into the divisions
        loadTeams();


        // Search through the divisions for the 'International' division and select Italy
        // and Brazil from it as the default home and away teams
        each_division:
        for(int i = 0; i < divisions.size(); i++){

            // Elements of divisions are cast to TextRenderer2, so any other type in the list
            // throws ClassCastException here.
            TextRenderer2 division = (TextRenderer2)divisions.get(i);

                        
            // Names are compared exactly and case-sensitively, and only the first 'International'
            // division is used.
            if(division.getName().equals("International")){

              homeTeamDivision = i;
              awayTeamDivision = i;
              currentSelectTeamDivisionNumber = i;

              // The loop does not stop at a match, so if a name appears twice the last index wins.
              // If 'Italy' or 'Brazil' is absent, the division still switches to this one while
              // that team number keeps its field default (1 or 4). With no 'International'
              // division at all, every default stays.
              for(int j = 0; j < division.getTeamCount(); j++){

                if(division.getTeam(j).getTeamName().equals("Italy")){

                  homeTeamNumber = j;
                }
                if(division.getTeam(j).getTeamName().equals("Brazil")){

                  awayTeamNumber = j;
                }
              }

              break each_division;

            }
           
        } // END: each_division label for loop


        // Load the saved tournaments
        this.loadTournaments();

        // Load the formations
        this.loadFormations();


        // Each width and height table has one entry per GameState.screenSizeIndex value 0, 1 and 2. Any
        // other value throws ArrayIndexOutOfBoundsException at the first lookup below. screenSizeIndex 2
        // gets the smallest buttons, e.g. 300 x 40 against 438 x 60.
        int[] buttonWidths = {438, 400, 300};
        int[] buttonWidths2 = {235, 235, 180};
        int[] buttonWidths3 = {390, 390, 240};
        int[] buttonWidths4 = {235, 235, 180};
        int[] buttonWidths5 = {235, 235, 180};


        int[] buttonHeights = {60, 60, 40};
        int[] roundingHeights = {22, 22, 16};



        // Create the navigation buttons used in most of the menu screens
        buttonOverlay = ButtonImages.createButtonImage(buttonWidths[GameState.screenSizeIndex], buttonHeights[GameState.screenSizeIndex], roundingHeights[GameState.screenSizeIndex], ButtonImages.blueGradient);
        // Each pair is a coloured createButtonImage and a grey createRoundButton of the same size.
        // The selectable buttons below take the grey image first and the coloured one second.
        buttonBackground = ButtonImages.createRoundButton(buttonWidths[GameState.screenSizeIndex], buttonHeights[GameState.screenSizeIndex], roundingHeights[GameState.screenSizeIndex], ButtonImages.greyGradient, false);

        mediumButtonImage = ButtonImages.createButtonImage(buttonWidths2[GameState.screenSizeIndex], buttonHeights[GameState.screenSizeIndex], roundingHeights[GameState.screenSizeIndex], ButtonImages.blueGradient);
        mediumButtonHoverImage = ButtonImages.createRoundButton(buttonWidths2[GameState.screenSizeIndex], buttonHeights[GameState.screenSizeIndex], roundingHeights[GameState.screenSizeIndex], ButtonImages.greyGradient, false);

        // Here the roles follow the code, not the names: wideButtonImage and mediumButtonImage
        // hold the blue versions, and the ...HoverImage fields hold the grey ones. The new
        // tournament buttons pass the grey one first, like every other pair.
        wideButtonImage = ButtonImages.createButtonImage(buttonWidths3[GameState.screenSizeIndex], buttonHeights[GameState.screenSizeIndex], roundingHeights[GameState.screenSizeIndex], ButtonImages.blueGradient);
        wideButtonHoverImage = ButtonImages.createRoundButton(buttonWidths3[GameState.screenSizeIndex], buttonHeights[GameState.screenSizeIndex], roundingHeights[GameState.screenSizeIndex], ButtonImages.greyGradient, false);

        backButtonHighlightImage = ButtonImages.createButtonImage(buttonWidths4[GameState.screenSizeIndex], buttonHeights[GameState.screenSizeIndex], roundingHeights[GameState.screenSizeIndex], ButtonImages.redGradient);
        exitButtonImage = ButtonImages.createRoundButton(buttonWidths4[GameState.screenSizeIndex], buttonHeights[GameState.screenSizeIndex], roundingHeights[GameState.screenSizeIndex], ButtonImages.greyGradient, false);

        buttonHighlightImage = ButtonImages.createButtonImage(buttonWidths5[GameState.screenSizeIndex], buttonHeights[GameState.screenSizeIndex], roundingHeights[GameState.screenSizeIndex], ButtonImages.greenGradient);
        buttonImage = ButtonImages.createRoundButton(buttonWidths5[GameState.screenSizeIndex], buttonHeights[GameState.screenSizeIndex], roundingHeights[GameState.screenSizeIndex], ButtonImages.greyGradient, false);


        // flagWidths, flagHeights, smallButtonWidths and smallButtonHeights must already hold an
        // entry for the current screenSizeIndex when this line runs.
        menuButtonImage = ButtonImages.createPlainButton(flagWidths[GameState.screenSizeIndex], flagHeights[GameState.screenSizeIndex], ButtonImages.greenGradient);
        buttonFrameImage = ButtonImages.createPlainButton(smallButtonWidths[GameState.screenSizeIndex], smallButtonHeights[GameState.screenSizeIndex], ButtonImages.greenGradient);


        // Figure out common positions for buttons based on the button images created above
        centreButtonX = GameState.mapWidth - selectAllButtonImage.getWidth() / 2;
        // Right-aligns the continue column 10 px from the screen edge using the green button's
        // width. This replaces the value set when the class was loaded.
        buttonColumnX = GameState.screenWidth - 10 - buttonHighlightImage.getWidth();
        mediumButtonImage.getWidth();
        // The continue and back row sits 60 px above the bottom at screenSizeIndex 2 and 80 px
        // otherwise.
        buttonY = (GameState.screenSizeIndex == 2) ? GameState.screenHeight - 60 : GameState.screenHeight - 80;

        // Stacks the three label buttons 10 px apart so the last one ends 5 px above the bottom;
        // removeAllButtonY works out to screenHeight - 5 - h. With 26 px buttons on a 768 px
        // screen, the rows are at 665, 701 and 737.
        menuUnitY = GameState.screenHeight - 5 - 3* selectAllButtonImage.getHeight() - 20;
        menuUnitZ = menuUnitY + selectAllButtonImage.getHeight() + 10;
        removeAllButtonY = menuUnitZ + selectAllButtonImage.getHeight() + 10;

        // These are x positions around the horizontal centre, 60 px apart. menuTop (SAVE) is at
        // centre - 125, optionsButtonX at centre - 65 and cellWidth (TOP SCORERS) at centre - 5;
        // on a 1280 px screen that gives 515, 575 and 635.
        menuTop = GameState.screenWidth / 2 - 125;
        optionsButtonX = GameState.screenWidth / 2 - 65;
        cellWidth = GameState.screenWidth / 2 - 5;
        cellHeight = GameState.screenWidth / 2 + 55;


        // The tournament control icons sit 86 px above the bottom.
        goldenBallsY = GameState.screenHeight - 86;


        // Indexed by AwesomeSoccerWorld.getLanguageCode(), which must return 0 to 4. The chosen
        // entry becomes the label of the WORLD2010 button.
        String[] pressStart = {"World 2010", "Monde 2010", "Welt 2010", "Mundial 2010", "Mondo 2010"};
        String quickGame2010 = pressStart[AwesomeSoccerWorld.getLanguageCode()];


        // Create a series of button items for the main menu screen
        Widget[] mainMenuButtons = new Widget[6];
        mainMenuButtons[0] = createButtonFromDefaults(AwesomeSoccerWorld.getString("quick_game"), "QUICKGAME");
        mainMenuButtons[1] = createButtonFromDefaults(AwesomeSoccerWorld.getString("friendly"), "FRIENDLY");

        mainMenuButtons[2] = createButtonFromDefaults(quickGame2010, "WORLD2010");
        
        mainMenuButtons[3] = createButtonFromDefaults(AwesomeSoccerWorld.getString("tournament"), "TOURNAMENT");
        mainMenuButtons[4] = createButtonFromDefaults(AwesomeSoccerWorld.getString("show_case"), "SHOW CASE");
        mainMenuButtons[5] = createButtonFromDefaults(AwesomeSoccerWorld.getString("options"), "OPTIONS");


        // Add the main menu buttons to the main menu (index 0) screen
        menuScreens.add(layoutButtons(mainMenuButtons, 0));


        // Add the exit, credits, buy, profile and golden balls buttons to the main menu screen

        Widget exitButton = createDefaultNamedButton(bigButtonImage, new BufferedImage[] { bigButtonImage }, "EXIT GAME CONFIRM", 15, GameState.screenHeight - 70);
        // The exit, credits and buy buttons share a row 70 px above the bottom, spaced 55 px apart
        // from x = 15.
        Widget aboutButton = createDefaultNamedButton(infoButtonImage, new BufferedImage[] { infoButtonImage }, "CREDITS", 70, GameState.screenHeight - 70);

        Widget buyButton = createDefaultNamedButton(buyButtonImage, new BufferedImage[] { buyButtonImage }, "BUY NOW CONFIRM", 125, GameState.screenHeight - 70);

        BufferedImage startImage = createProfileImage();
        // The profile button is placed so its bottom edge is 80 px above the screen bottom,
        // whatever height createProfileImage returns.
        Widget profileButton = createDefaultNamedButton(startImage, new BufferedImage[] { startImage }, "CHANGE PROFILE", 45, GameState.screenHeight - startImage.getHeight() - 80);


        
        Widget goldenBallsButton = createGoldenBallsMenuButton();


        // Index 0 is the main menu only because its layout was the first screen added to
        // menuScreens.
        ButtonManager sm = menuScreens.get(0);

          sm.addButton(exitButton);   // Add an exit button
          sm.addButton(aboutButton);   // Add an about button
          sm.addButton(buyButton);   // Add a buy button

          // Add the start image button (where the game displays the current profile information)
          sm.addButton(profileButton);

          sm.addButton(goldenBallsButton);


        // Define positions for the arrows
        int MAX_X = GameState.mapWidth / 2;
        // RIGHT_MAX_X mirrors MAX_X across the screen, giving the centre of the away column.
        int RIGHT_MAX_X = GameState.screenWidth - MAX_X;
        int iBW = menuButtonImage.getWidth();
        int aBW = smallBackButtonImage.getWidth();

        // Each arrow pair flanks a menuButtonImage centred on its column, with a 10 px gap on each
        // side. For example, with MAX_X 320, a 200-wide image and 34-wide arrows, the left arrow
        // starts at 176 and the right arrow at 430.
        int leftDecX = MAX_X - iBW / 2 - 10 - aBW;
        int rightIncX = MAX_X + iBW / 2 + 10;
        
        int leftDecX2 = RIGHT_MAX_X - iBW / 2 - 10 - aBW;
        int rightIncX2 = RIGHT_MAX_X + iBW / 2 + 10;


        // Add buttons to the SETUP PLAYERS menu
        Widget[] setupPlayerButtons = new Widget[14];
        // aBW/2 is subtracted from the row's y, using the arrow's width as its height. This
        // centres the arrow on the row only while the arrow image is square.
        setupPlayerButtons[0] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "HOME DIVISION DEC", leftDecX, buttonRowOffsets[GameState.screenSizeIndex][0] - aBW/2);
        setupPlayerButtons[1] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "HOME DIVISION INC", rightIncX, buttonRowOffsets[GameState.screenSizeIndex][0] - aBW/2);
        setupPlayerButtons[2] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "HOME TEAM DEC", leftDecX, buttonRowOffsets[GameState.screenSizeIndex][1] - aBW/2);
        setupPlayerButtons[3] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "HOME TEAM INC", rightIncX, buttonRowOffsets[GameState.screenSizeIndex][1] - aBW/2);

        setupPlayerButtons[4] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "AWAY DIVISION DEC", leftDecX2, buttonRowOffsets[GameState.screenSizeIndex][0] - aBW/2);
        setupPlayerButtons[5] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "AWAY DIVISION INC", rightIncX2, buttonRowOffsets[GameState.screenSizeIndex][0] - aBW/2);

        // Add the 'away team INC / DEC' buttons
        setupPlayerButtons[6] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "AWAY TEAM DEC", leftDecX2, buttonRowOffsets[GameState.screenSizeIndex][1] - aBW/2);
        setupPlayerButtons[7] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "AWAY TEAM INC", rightIncX2, buttonRowOffsets[GameState.screenSizeIndex][1] - aBW/2);

        // Add the 'game minutes INC / DEC' buttons
        setupPlayerButtons[8] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "GAME MINUTES DEC", GameState.mapWidth - 85 - smallBackButtonHoverImage.getWidth(), buttonRowOffsets[GameState.screenSizeIndex][2] - aBW/2);
        // The minutes and skill arrows leave an even gap around mapWidth: the left arrow ends at
        // mapWidth - 85 and the right arrow starts at mapWidth + 85.
        setupPlayerButtons[9] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "GAME MINUTES INC", GameState.mapWidth + 85, buttonRowOffsets[GameState.screenSizeIndex][2] - aBW/2);

        // Add the 'skill level INC / DEC' buttons
        setupPlayerButtons[10] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "SKILL LEVEL DEC", GameState.mapWidth - 85 - smallBackButtonHoverImage.getWidth(), buttonRowOffsets[GameState.screenSizeIndex][3] - aBW/2);
        setupPlayerButtons[11] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "SKILL LEVEL INC", GameState.mapWidth + 85, buttonRowOffsets[GameState.screenSizeIndex][3] - aBW/2);

        // Add the 'CONTINUE' button which takes the user to the controller selection
        setupPlayerButtons[12] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("continue"), "CHOOSE CONTROLLERS", buttonColumnX, buttonY);

        
        // Add the 'BACK' button which takes the user to the MAIN MENU screen
        setupPlayerButtons[13] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "BACK TO MENU", backButtonX, buttonY);


        menuScreens.add(layoutButtons(setupPlayerButtons, 1));




        // Add buttons to the LEAGUE menu
        Widget[] quickGameButtons = new Widget[10];

        // Rows on this screen are 75 px apart, starting at mapHeight - 150 + bannerHeight.
        // centreBack lifts each arrow by half its height so it is centred on its row. The x
        // offsets put the left arrow at mapWidth - 15 and the right one at mapWidth + 185.
        int offsetY = GameState.mapHeight - 150 + bannerHeight;
        int centreBack = -(smallBackButtonHoverImage.getHeight() / 2);

        quickGameButtons[0] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "LEAGUE TEAMS DEC", GameState.mapWidth - 115 + 100, offsetY + centreBack);
        quickGameButtons[1] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "LEAGUE TEAMS INC", GameState.mapWidth + 100 + 85, offsetY + centreBack);


        // Add the 'home and away INC / DEC' buttons
        quickGameButtons[2] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "HOME AND AWAY DEC", GameState.mapWidth - 115 + 100, offsetY + 75 + centreBack);
        quickGameButtons[3] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "HOME AND AWAY INC", GameState.mapWidth + 100 + 85, offsetY + 75 + centreBack);

        // Add the 'game minutes INC / DEC' buttons
        quickGameButtons[4] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "GAME MINUTES DEC", GameState.mapWidth - 115 + 100, offsetY + 150 + centreBack);
        quickGameButtons[5] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "GAME MINUTES INC", GameState.mapWidth + 100 + 85, offsetY + 150 + centreBack);

        // Add the 'skill level INC / DEC' buttons
        quickGameButtons[6] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "SKILL LEVEL DEC", GameState.mapWidth - 115 + 100, offsetY + 225 + centreBack);
        quickGameButtons[7] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "SKILL LEVEL INC", GameState.mapWidth + 100 + 85, offsetY + 225 + centreBack);


        // Add the 'CONTINUE' button which takes the user to the team selection
        quickGameButtons[8] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("continue"), "SELECT TEAMS", buttonColumnX, buttonY);


        // Add the 'BACK' button which takes the user to the TOURNAMENT screen
        quickGameButtons[9] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "TOURNAMENT", backButtonX, buttonY);
        

        menuScreens.add(layoutButtons(quickGameButtons, 1));



        // Add buttons to the CUP menu
        Widget[] friendlyMenuButtons = new Widget[10];

        // The cup screen repeats the league layout, with OPTION DEC5 / INC5 in the second row.
        int offsetY2 = GameState.mapHeight - 150 + bannerHeight;

        int centreBack2 = -(smallBackButtonHoverImage.getHeight() / 2);

        friendlyMenuButtons[0] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "CUP TEAMS DEC", GameState.mapWidth - 115 + 100, offsetY2 + centreBack2);
        friendlyMenuButtons[1] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "CUP TEAMS INC", GameState.mapWidth + 100 + 85, offsetY2 + centreBack2);


        // Add the option 5 'INC / DEC' buttons
        friendlyMenuButtons[2] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC5", GameState.mapWidth - 115 + 100, offsetY2 + 75 + centreBack2);
        friendlyMenuButtons[3] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC5", GameState.mapWidth + 100 + 85, offsetY2 + 75 + centreBack2);

        // Add the 'game minutes INC / DEC' buttons
        friendlyMenuButtons[4] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "GAME MINUTES DEC", GameState.mapWidth - 115 + 100, offsetY2 + 150 + centreBack2);
        friendlyMenuButtons[5] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "GAME MINUTES INC", GameState.mapWidth + 100 + 85, offsetY2 + 150 + centreBack2);

        // Add the 'skill level INC / DEC' buttons
        friendlyMenuButtons[6] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "SKILL LEVEL DEC", GameState.mapWidth - 115 + 100, offsetY2 + 225 + centreBack2);
        friendlyMenuButtons[7] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "SKILL LEVEL INC", GameState.mapWidth + 100 + 85, offsetY2 + 225 + centreBack2);


        // Add the 'CONTINUE' button which takes the user to the team selection
        friendlyMenuButtons[8] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("continue"), "SELECT TEAMS", buttonColumnX, buttonY);


        // Add the 'BACK' button which takes the user to the TOURNAMENT screen
        friendlyMenuButtons[9] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "TOURNAMENT", backButtonX, buttonY);


        menuScreens.add(layoutButtons(friendlyMenuButtons, 1));




        // Add buttons to the NEW TOURNAMENT menu
        Widget[] worldMenuButtons = new Widget[14];

        // This screen has six rows, so the first starts 75 px higher than on the league and cup
        // screens; rows run from offsetY3 to offsetY3 + 375.
        int offsetY3 = GameState.mapHeight - 225 + bannerHeight;

        int centreBack3 = -(smallBackButtonHoverImage.getHeight() / 2);

        worldMenuButtons[0] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC6", GameState.mapWidth - 115 + 100, offsetY3 + centreBack3);
        worldMenuButtons[1] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC6", GameState.mapWidth + 100 + 85, offsetY3 + centreBack3);


        worldMenuButtons[2] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC7", GameState.mapWidth - 115 + 100, offsetY3 + 75 + centreBack3);
        worldMenuButtons[3] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC7", GameState.mapWidth + 100 + 85, offsetY3 + 75 + centreBack3);


        worldMenuButtons[4] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC8", GameState.mapWidth - 115 + 100, offsetY3 + 150 + centreBack3);
        worldMenuButtons[5] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC8", GameState.mapWidth + 100 + 85, offsetY3 + 150 + centreBack3);


        worldMenuButtons[6] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC9", GameState.mapWidth - 115 + 100, offsetY3 + 225 + centreBack3);
        worldMenuButtons[7] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC9", GameState.mapWidth + 100 + 85, offsetY3 + 225 + centreBack3);

        // Add the 'game minutes INC / DEC' buttons
        worldMenuButtons[8] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "GAME MINUTES DEC", GameState.mapWidth - 115 + 100, offsetY3 + 300 + centreBack3);
        worldMenuButtons[9] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "GAME MINUTES INC", GameState.mapWidth + 100 + 85, offsetY3 + 300 + centreBack3);

        // Add the 'skill level INC / DEC' buttons
        worldMenuButtons[10] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "SKILL LEVEL DEC", GameState.mapWidth - 115 + 100, offsetY3 + 375 + centreBack3);
        worldMenuButtons[11] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "SKILL LEVEL INC", GameState.mapWidth + 100 + 85, offsetY3 + 375 + centreBack3);


        // Add the 'CONTINUE' button which takes the user to the team selection
        worldMenuButtons[12] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("continue"), "SELECT TEAMS", buttonColumnX, buttonY);


        // Add the 'BACK' button which takes the user to the TOURNAMENT screen
        worldMenuButtons[13] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "TOURNAMENT", backButtonX, buttonY);


        menuScreens.add(layoutButtons(worldMenuButtons, 1));




        // Create the 'new league' / 'new cup' / 'new tournament' button selection gadget
        int newLeagueX = GameState.mapWidth - buttonWidths3[GameState.screenSizeIndex] / 2;
        int centreBack5 = -(smallBackButtonHoverImage.getHeight() / 2);
        // Truncated to int; for example, a mapHeight of 384 gives 576.
        int lowerY = (int)(GameState.mapHeight * 1.5);
        Widget[] newTournamentButtons = new Widget[9];
        // The three wide buttons stack upward from buttonY in steps of the medium button height
        // plus 5. The medium and wide images share the same buttonHeights entry, so the step also
        // fits the wide buttons.
        newTournamentButtons[0] = createSelectableButton(wideButtonHoverImage, wideButtonImage, AwesomeSoccerWorld.getString("new_league"), "NEW LEAGUE", newLeagueX, buttonY - 2 * (mediumButtonHoverImage.getHeight() + 5));
        newTournamentButtons[1] = createSelectableButton(wideButtonHoverImage, wideButtonImage, AwesomeSoccerWorld.getString("new_cup"), "NEW CUP", newLeagueX, buttonY - 1 * (mediumButtonHoverImage.getHeight() + 5));
        newTournamentButtons[2] = createSelectableButton(wideButtonHoverImage, wideButtonImage, AwesomeSoccerWorld.getString("create_tournament"), "NEW TOURNAMENT", newLeagueX, buttonY - 0 * (mediumButtonHoverImage.getHeight() + 5));
        newTournamentButtons[3] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("load_tournament"), "LOAD TOURNAMENT MENU", buttonColumnX, buttonY);
        newTournamentButtons[4] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "BACK TO MENU", backButtonX, buttonY);



        // Add the 'game minutes INC / DEC' buttons
        Widget gameMinutesDecButton = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "GAME MINUTES DEC", backButtonX + buttonHighlightImage.getWidth() / 2 - 115, lowerY + centreBack5);
        // These arrows are centred under the back button, and the skill arrows under the continue
        // column, using the same -115 / +85 offsets as other screens. The back button's centre
        // comes from buttonHighlightImage's width, which matches the back images only while
        // buttonWidths4 and buttonWidths5 are equal.
        Widget gameMinutesIncButton = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "GAME MINUTES INC", backButtonX + buttonHighlightImage.getWidth() / 2 + 85, lowerY + centreBack5);

        // Add the 'skill level INC / DEC' buttons
        Widget skillLevelDecButton = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "SKILL LEVEL DEC", buttonColumnX + buttonHighlightImage.getWidth() / 2 - 115, lowerY + centreBack5);
        Widget skillLevelIncButton = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "SKILL LEVEL INC", buttonColumnX + buttonHighlightImage.getWidth() / 2 + 85, lowerY + centreBack5);


        // The arrows go after the five fixed buttons and fill slots 5 to 8 of the nine.
        newTournamentButtons[5] = gameMinutesDecButton;
        newTournamentButtons[6] = gameMinutesIncButton;
        newTournamentButtons[7] = skillLevelDecButton;
        newTournamentButtons[8] = skillLevelIncButton;


        // Add the menu with 'entry into new league or new cup facility'
        menuScreens.add(layoutButtons(newTournamentButtons, 1));


        // Add the dynamic tournament menu
        populateTournamentButtons();

        menuScreens.get(5);



      // Add the back button to the show case menu
      Widget[] optionsMenuButtons = new Widget[1];
      optionsMenuButtons[0] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "BACK TO MENU", backButtonX, buttonY);

      menuScreens.add(layoutButtons(optionsMenuButtons, 1));



        // The second card of each pair is rendered larger: 275 against 250, or 250 against 200 at
        // screenSizeIndex 2. At screenSizeIndex 2 the cards sit mapWidth / 2 either side of mapWidth instead
        // of 230.
        int ballRadius = 250;
        int ballRadius2 = 275;
        int ballOffsetX = 230;
        if(GameState.screenSizeIndex == 2){
          ballRadius = 200;
          ballRadius2 = 250;
          ballOffsetX = GameState.mapWidth / 2;
        }

        // The golden or champion ball is chosen once here, from the profile and
        // gameSkillLevelSelection. A later change in champion status does not re-render this card.
        BufferedImage ballCardImage = PhotoCard.renderCard(AwesomeSoccerWorld.profile.isChampion(gameSkillLevelSelection) ? goldenBallChampionImage : goldenBallBaseImage, ballRadius, ballRadius, -10.0, AwesomeSoccerWorld.getString("golden_balls_menu"), 20);
        BufferedImage ballCardImage2 = PhotoCard.renderCard(AwesomeSoccerWorld.profile.isChampion(gameSkillLevelSelection) ? goldenBallChampionImage : goldenBallBaseImage, ballRadius2, ballRadius2, -10.0, AwesomeSoccerWorld.getString("golden_balls_menu"), 22);
        BufferedImage screenCardImage = PhotoCard.renderCard(filmReelBackgroundImage, ballRadius, ballRadius, 10.0, AwesomeSoccerWorld.getString("highlights_menu"), 18);
        BufferedImage screenCardImage2 = PhotoCard.renderCard(filmReelBackgroundImage, ballRadius2, ballRadius2, 10.0, AwesomeSoccerWorld.getString("highlights_menu"), 20);

        // Shadow offsets follow card size: 3 px for the smaller card, 5 px for the larger.
        ballCardImage = ImageUtils.addDropShadow(ballCardImage, 3, 3);
        ballCardImage2 = ImageUtils.addDropShadow(ballCardImage2, 5, 5);
        screenCardImage = ImageUtils.addDropShadow(screenCardImage, 3, 3);
        screenCardImage2 = ImageUtils.addDropShadow(screenCardImage2, 5, 5);


        // Create SHOWCASE menu
        Widget leftButton = createDefaultNamedButton(ballCardImage, new BufferedImage[] { ballCardImage2 }, "GOLDEN BALLS MENU FROM SHOWCASE", GameState.mapWidth - ballOffsetX - ballCardImage.getWidth() / 2, GameState.mapHeight - ballCardImage.getHeight() / 2);
        // Both cards are centred vertically on mapHeight and placed ballOffsetX either side of
        // mapWidth, using the smaller card's size.
        Widget rightButton = createDefaultNamedButton(screenCardImage, new BufferedImage[] { screenCardImage2 }, "LOAD HIGHLIGHTS MENU", GameState.mapWidth + ballOffsetX - screenCardImage.getWidth() / 2, GameState.mapHeight - screenCardImage.getHeight() / 2);


        // Index 6 counts every screen added before this point, including any added by
        // populateTournamentButtons. Inserting or removing an earlier screen puts the showcase
        // cards on a different screen.
        ButtonManager bm = menuScreens.get(6);
        bm.addButton(leftButton);
        bm.addButton(rightButton);



        // Create the OPTIONS menu
        Widget[] optionsMenuButtons4 = new Widget[14];


        // Define positions for the arrows
        int rowOffset = 75;
        int offsetY5 = 100;

        int centreBack4 = -(smallBackButtonHoverImage.getHeight() / 2);
        
        if(GameState.screenSizeIndex == 2){
          offsetY5 = 50;
          rowOffset = 50;
        }

        int centreY = GameState.mapHeight;
        int leftDecX3 = GameState.mapWidth + 100 - 115;
        int rightIncX3 = GameState.mapWidth + 100 + 85;

        // Centres six rows on mapHeight, then moves them down by offsetY5. At screenSizeIndex 0 the
        // first row is at mapHeight - 125 and the last at mapHeight + 250. At screenSizeIndex 2 the rows
        // are 50 apart, starting at mapHeight - 100.
        int startOffsetY = centreY - (rowOffset * 6) / 2 + offsetY5;


        // Add the option 0 'INC / DEC' buttons
        optionsMenuButtons4[0] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC0", leftDecX3, startOffsetY + centreBack4);
        optionsMenuButtons4[1] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC0", rightIncX3, startOffsetY + centreBack4);

        // Add the option 1 'INC / DEC' buttons
        optionsMenuButtons4[2] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC1", leftDecX3, startOffsetY + rowOffset * 1 + centreBack4);
        optionsMenuButtons4[3] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC1", rightIncX3, startOffsetY + rowOffset * 1 + centreBack4);


        optionsMenuButtons4[4] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC11", leftDecX3, startOffsetY + rowOffset * 2 + centreBack4);
        optionsMenuButtons4[5] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC11", rightIncX3, startOffsetY + rowOffset * 2 + centreBack4);

        optionsMenuButtons4[6] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC13", leftDecX3, startOffsetY + rowOffset * 3 + centreBack4);
        optionsMenuButtons4[7] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC13", rightIncX3, startOffsetY + rowOffset * 3 + centreBack4);

        optionsMenuButtons4[8] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC15", leftDecX3, startOffsetY + rowOffset * 4 + centreBack4);
        // This row's right arrow is moved right by half of flagWidths for the current screenSizeIndex,
        // so the pair sits further apart than on the other rows.
        optionsMenuButtons4[9] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC15", rightIncX3 + flagWidths[GameState.screenSizeIndex] / 2, startOffsetY + rowOffset * 4 + centreBack4);


        optionsMenuButtons4[10] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "OPTION DEC16", leftDecX3, startOffsetY + rowOffset * 5 + centreBack4);
        optionsMenuButtons4[11] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "OPTION INC16", rightIncX3, startOffsetY + rowOffset * 5 + centreBack4);


        // Add the 'reset to defaults' button
        optionsMenuButtons4[12] = createDefaultNamedButton(resetToDefaultsButtonImage, new BufferedImage[] { resetToDefaultsButtonImage }, "RESET TO DEFAULTS", centreButtonX, menuUnitZ);

        
        // Add the back button to the options menu
        optionsMenuButtons4[13] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "BACK TO MENU", backButtonX, buttonY);

        menuScreens.add(layoutButtons(optionsMenuButtons4, 1));



        // Create team division and team menus
        Widget[] teamDivisionMenuButtons = new Widget[7];


        // The division arrows are symmetric: the left one starts leftDivisionOffsets left of
        // mapWidth, and the right one ends the same distance right of it because its width is
        // subtracted. Both arrows come from the same file at the same scale, so using the back
        // arrow's width for the next arrow is exact.
        int[] leftDivisionOffsets = {195, 195, 150};
        
        teamDivisionMenuButtons[0] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "TEAM DIVISION DEC", GameState.mapWidth - leftDivisionOffsets[GameState.screenSizeIndex], divisionRowYs[GameState.screenSizeIndex] - smallBackButtonHoverImage.getHeight() / 2);
        teamDivisionMenuButtons[1] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "TEAM DIVISION INC", GameState.mapWidth + leftDivisionOffsets[GameState.screenSizeIndex] - smallBackButtonImage.getWidth(), divisionRowYs[GameState.screenSizeIndex] - smallBackButtonHoverImage.getHeight() / 2);

        teamDivisionMenuButtons[2] = createDefaultNamedButton(selectAllButtonImage, new BufferedImage[] { selectAllButtonImage }, "SELECT ALL TEAMS", centreButtonX, menuUnitY);

        teamDivisionMenuButtons[3] = createDefaultNamedButton(randomSelectButtonImage, new BufferedImage[] { randomSelectButtonImage }, "RANDOM SELECT TEAMS", centreButtonX, menuUnitZ);

        teamDivisionMenuButtons[4] = createDefaultNamedButton(removeAllButtonImage, new BufferedImage[] { removeAllButtonImage }, "REMOVE ALL TEAMS", centreButtonX, removeAllButtonY);

        teamDivisionMenuButtons[5] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("continue"), "START LEAGUE OR CUP", buttonColumnX, buttonY);

        teamDivisionMenuButtons[6] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "TOURNAMENT", backButtonX, buttonY);


        menuScreens.add(layoutButtons(teamDivisionMenuButtons, 1));


        Widget[] displayTournamentMenuButtons = new Widget[2];
        displayTournamentMenuButtons[0] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("continue"), "DISPLAY TOURNAMENT MENU", buttonColumnX, buttonY);
        displayTournamentMenuButtons[1] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "TOURNAMENT", backButtonX, buttonY);


        menuScreens.add(layoutButtons(displayTournamentMenuButtons, 1));



        Widget[] tournamentMenuButtons2 = new Widget[6];

        // Create the tournament control icons
        tournamentMenuButtons2[0] = buildButton(goldenBootIconOffImage, new BufferedImage[] { goldenBootIconOnImage }, "TOP SCORERS", "DISPLAY TOURNAMENT SCORERS", cellWidth, goldenBallsY, true, AwesomeSoccerWorld.getString("button_top_goalscorers"));
        // TOP SCORERS uses cellWidth and SAVE uses menuTop as x positions; both fields were
        // computed above as offsets from the screen centre.
        tournamentMenuButtons2[1] = buildButton(optionsButtonImage, new BufferedImage[] { optionsButtonSelectedImage }, "OPTIONS", "OPTIONS FROM TOURNAMENT", optionsButtonX, goldenBallsY, true, AwesomeSoccerWorld.getString("button_options"));
        tournamentMenuButtons2[2] = buildButton(saveButtonImage, new BufferedImage[] { saveButtonSelectedImage }, "SAVE", "SAVE TOURNAMENT", menuTop, goldenBallsY, true, AwesomeSoccerWorld.getString("button_save_game"));


        // Create 'CONTINUE' button
        tournamentMenuButtons2[3] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("continue"), "DISPLAY TOURNAMENT FIXTURES", buttonColumnX, buttonY);

        // Add the 'EXIT' button which asks the user to confirm leaving the tournament
        tournamentMenuButtons2[4] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("exit"), "EXIT TOURNAMENT CONFIRM", backButtonX, buttonY);


        Widget backDrop = createGoldenBallsButton();
        tournamentMenuButtons2[5]= backDrop;


        menuScreens.add(layoutButtons(tournamentMenuButtons2, 1));



        Widget[] chooseControllerButtons = new Widget[2];
        chooseControllerButtons[0] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("continue"), "CHOOSE CONTROLLERS", buttonColumnX, buttonY);
        chooseControllerButtons[1] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "DISPLAY TOURNAMENT MENU", backButtonX, buttonY);


        menuScreens.add(layoutButtons(chooseControllerButtons, 1));



        // Add the 'OK' button to the tournament fixtures menu
        Widget[] optionsMenuButtons3 = new Widget[1];
        // The two OK screens each get their own button, so they take separate indices even though
        // the buttons are identical.
        optionsMenuButtons3[0] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("ok"), "RETURN TO TOURNAMENT CONTROL MENU", buttonColumnX, buttonY);
        menuScreens.add(layoutButtons(optionsMenuButtons3, 1));


        Widget[] optionsMenuButtons31 = new Widget[1];
        optionsMenuButtons31[0] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("ok"), "RETURN TO TOURNAMENT CONTROL MENU", buttonColumnX, buttonY);
        menuScreens.add(layoutButtons(optionsMenuButtons31, 1));


        Widget[] bonusGameEndButton = new Widget[1];
        bonusGameEndButton[0] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("ok"), "DISPLAY TOURNAMENT MENU", buttonColumnX, buttonY);
        menuScreens.add(layoutButtons(bonusGameEndButton, 1));


        // Add buttons to the menu
        Widget[] playButtonMenuButtons2 = new Widget[2];
        playButtonMenuButtons2[0] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("play"), "PLAY TOURNAMENT FIXTURES", buttonColumnX, buttonY);
        playButtonMenuButtons2[1] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "BACK TO MENU", backButtonX, buttonY);


        menuScreens.add(layoutButtons(playButtonMenuButtons2, 1));



        Widget[] optionsMenuButtons4R = new Widget[1];
        optionsMenuButtons4R[0] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("cancel"), "CANCEL REDEFINE KEYS", backButtonX, buttonY);

        menuScreens.add(layoutButtons(optionsMenuButtons4R, 1));



        // A screen with no buttons still takes a slot in menuScreens, so every screen added after
        // it keeps its index.
        menuScreens.add(new ButtonManager());



        Widget[] optionsMenuButtons6 = new Widget[1];
        optionsMenuButtons6[0] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "TOURNAMENT", backButtonX, buttonY);

        menuScreens.add(layoutButtons(optionsMenuButtons6, 1));



        // Create the golden balls screen

        Widget[] showCaseMenuButtons = new Widget[3];
        showCaseMenuButtons[0] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "SHOW CASE", backButtonX, buttonY);

        int buttonOffsetX = 170;
        int leftButtonOffsetX = 135;

        // The offsets 170 and 135 differ by 35, so the pair is symmetric about mapWidth when the
        // arrow is 35 px wide.
        showCaseMenuButtons[1] = createDefaultNamedButton(smallBackButtonImage, new BufferedImage[] { smallBackButtonHoverImage }, "DEC_SKILL_LEVEL_GOLDEN_BALLS", GameState.mapWidth - buttonOffsetX, goldenBallsSkillY[GameState.screenSizeIndex] - smallBackButtonHoverImage.getHeight() / 2);
        showCaseMenuButtons[2] = createDefaultNamedButton(smallNextButtonImage, new BufferedImage[] { smallNextButtonHoverImage }, "INC_SKILL_LEVEL_GOLDEN_BALLS", GameState.mapWidth + leftButtonOffsetX, goldenBallsSkillY[GameState.screenSizeIndex] - smallBackButtonHoverImage.getHeight() / 2);


        menuScreens.add(layoutButtons(showCaseMenuButtons, 1));



        Widget[] goldenBallMenuButton = new Widget[1];
        goldenBallMenuButton[0] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "SHOW CASE", backButtonX, buttonY);

        menuScreens.add(layoutButtons(goldenBallMenuButton, 1));


        Widget[] highlightsButton = new Widget[1];
        highlightsButton[0] = createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("back"), "LOAD HIGHLIGHTS MENU", backButtonX, buttonY);


        menuScreens.add(layoutButtons(highlightsButton, 1));



        // Add a BUY NOW screen
        Widget[] buyNowButtons = new Widget[1];
        buyNowButtons[0] = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("buy_now"), "GOTO WEBSITE AND EXIT", buttonColumnX, buttonY);

      menuScreens.add(layoutButtons(buyNowButtons, 1));

    }   // END: initialiseMenu() method



    // Menu layout and selected game settings.













































	/**
	 * Rebuilds the tournament screen's trophy buttons on each call. Buttons 0 to 8 are the fixed
	 * part of the screen and are kept; everything above them is removed first, so repeated calls
	 * never stack up duplicates.
	 */
	private void populateTournamentButtons() {
		ButtonManager bm = menuScreens.get(5);
		for (int i = bm.getButtonCount() - 1; i > 8; --i) {
			bm.removeButton(i);
		}
		
		int[] buttonXs = {GameState.mapWidth / 2, GameState.mapWidth, GameState.screenWidth - GameState.mapWidth / 2};
		double[] buttonRotations = {-10, 0, 10};
		
		int tournamentCount = availableTournaments.size();
		// With zero tournaments no branch matches and the screen keeps only its fixed buttons.
		if (tournamentCount >= 3) {
			// Put "Start Tournament" buttons for the selected tournament and one either side of it on the screen
			int[] indices = new int[3];
			indices[0] = tournamentIndex - 1;
			indices[1] = tournamentIndex;
			indices[2] = tournamentIndex + 1;
			
			// The neighbours wrap round, so the carousel is circular. With 5 tournaments and
			// tournamentIndex 0 the cards show 4, 0, 1; with tournamentIndex 4 they show 3, 4, 0.
			// tournamentIndex must lie within 0 to tournamentCount - 1.
			if (indices[0] < 0) {
				indices[0] = tournamentCount - 1;
			}
			if (indices[2] == tournamentCount) {
				indices[2] = 0;
			}

			TournamentEntry team;
			BufferedImage trophy;
			String name;
			for (int i = 0; i < 3; i++) {
				team = (TournamentEntry) availableTournaments.get(indices[i]);
				name = team.getName();
				trophy = team.getThumbnail();
				// The action command carries the absolute list index rather than the card
				// position, so a side card starts its own tournament.
				bm.addButton(createTournamentButton(trophy, name, "START_TOURNAMENT_" + indices[i], buttonXs[i], GameState.mapHeight, buttonRotations[i]));
			}

			// Arrows appear only when there are more than three tournaments; with exactly three,
			// every one is already on screen. DEC is added before INC.
			if (tournamentCount > 3) {
				int w = buttonImage2.getWidth();
				int h = buttonImage2.getHeight();
				int xinc = GameState.screenWidth / 12;
				Widget inc = new Widget("TOURNAMENT INC", "TOURNAMENT INC", buttonImage2, new BufferedImage[] {buttonImage2});
				inc.setBounds(new Rectangle2D.Double(GameState.screenWidth - xinc - w / 2, GameState.mapHeight + bannerHeight / 2 - h / 2, w, h));
				Widget dec = new Widget("TOURNAMENT DEC", "TOURNAMENT DEC", backButtonImage, new BufferedImage[] {backButtonImage});
				dec.setBounds(new Rectangle2D.Double(xinc - w / 2, GameState.mapHeight + bannerHeight / 2 - h / 2, w, h));
				bm.addButton(dec);
				bm.addButton(inc);
			}
		}
		else if (tournamentCount == 2) {
			// Draw the buttons on the outside third
			TournamentEntry team = (TournamentEntry) availableTournaments.get(0);
			String name = team.getName();
			BufferedImage trophy = team.getThumbnail();
			bm.addButton(createTournamentButton(trophy, name, "START_TOURNAMENT_" + 0, buttonXs[0], GameState.mapHeight, buttonRotations[0]));

			team = (TournamentEntry) availableTournaments.get(1);
			name = team.getName();
			trophy = team.getThumbnail();
			bm.addButton(createTournamentButton(trophy, name, "START_TOURNAMENT_" + 1, buttonXs[2], GameState.mapHeight, buttonRotations[2]));
		}
		else if (tournamentCount == 1) {
			// Draw the button in the middle (first)
			TournamentEntry team = (TournamentEntry) availableTournaments.get(0);
			String name = team.getName();
			BufferedImage trophy = team.getThumbnail();
			bm.addButton(createTournamentButton(trophy, name, "START_TOURNAMENT_" + 0, buttonXs[1], GameState.mapHeight, buttonRotations[1]));
		}
	}

	/**
	 * Every size table is indexed by GameState.screenSizeIndex, so screenSizeIndex must be 0, 1 or 2. The
	 * cartouche, used as the active image, is 25 px larger than the resting trophy at every scale.
	 */
	private Widget createTournamentButton(BufferedImage image, String label,
			String actionCommand, int x, int y, double degrees) {
		int[] sizeFactor = {250, 200, 150};
		int[] cardSizes = {275, 225, 175};
		int[] labelFontSizes = {20, 15, 12};

		int offset = 0;
		// The unrotated centre card is drawn 10 px larger and raised by 30 px (offset * 3) so it
		// stands out from the tilted side cards.
		if(degrees == 0) {
			offset = 10;
		}
		
		BufferedImage cartouche = PhotoCard.renderCard(image, cardSizes[GameState.screenSizeIndex] + offset, cardSizes[GameState.screenSizeIndex] + offset, degrees, label, labelFontSizes[GameState.screenSizeIndex] + 2, 5, 5, 40, 10, null, false);
		BufferedImage trophy = PhotoCard.renderCard(image, sizeFactor[GameState.screenSizeIndex] + offset, sizeFactor[GameState.screenSizeIndex] + offset, degrees, label, labelFontSizes[GameState.screenSizeIndex], 5, 5, 40, 10, null, false);

		// The trophy is centred on a transparent canvas the size of the cartouche, which keeps the
		// resting and active images aligned around the same centre.
		BufferedImage holo = ImageUtils.createCompatibleImage(cartouche.getWidth(), cartouche.getHeight(), cartouche.getTransparency());
		holo = ImageUtils.overlayCentered(holo, trophy);
		holo = ImageUtils.addGlow(holo, 3, 3, true);
		
		cartouche = ImageUtils.addGlow(cartouche, 5, 5, true);
		
		// Subtracting half the image size makes x and y the centre of the button rather than its
		// top-left corner.
		Widget newButton = createDefaultNamedButton(holo, new BufferedImage[] {cartouche}, actionCommand, x - holo.getWidth() / 2, y - holo.getHeight() / 2 - offset * 3);
		
		return newButton;
	}
  
	/**
	 * Only slots 10 to 13 are filled here, so backgroundPaths must already be allocated with at
	 * least 14 entries.
	 */
	private static void initBackgroundPaths() {
		backgroundPaths[10] = "Images/Backgrounds/Clouds.jpg";
		backgroundPaths[11] = "Images/Backgrounds/Ball.jpg";
		backgroundPaths[12] = "Images/Backgrounds/Cheer.jpg";
		backgroundPaths[13] = "Images/Backgrounds/Party.jpg";
	}
  
	private static BufferedImage createProfileImage() {
		int width = profileImage.getWidth();
		int height = profileImage.getHeight();
		BufferedImage base = ImageUtils.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
	
		Graphics2D g = base.createGraphics();
		ImageUtils.drawCentered(g, profileImage, width / 2, height / 2);
		TextRenderer2.drawText(g, "Profile: " + AwesomeSoccerWorld.profileNumber, FontLibrary.tinyDisplayFont, width / 2, height / 2, 2, false, Color.white);
  	  
		return base;
	}
	
	private Widget createGoldenBallsButton() {
		return buildButton(goldenBallIconOffImage, new BufferedImage[] {goldenBallIconOnImage}, "GOLDEN BALLS", "GOLDEN BALLS MENU FROM TOURNAMENT", cellHeight, goldenBallsY, true, AwesomeSoccerWorld.getString("golden_balls_menu"));
	}
	
	private Widget createGoldenBallsMenuButton() {
		// Collected balls are counted only for the currently selected skill level, so
		// goldenBalls[gameSkillLevelSelection] needs at least 58 entries.
		int possible = 58;
    
		int balls = 0;
		for (int b = 0; b < possible; ++b) {
			if (AwesomeSoccerWorld.profile.goldenBalls[gameSkillLevelSelection][b].isGoldenBallWon()) {
				++balls;
			}
		}
    
		String caption = AwesomeSoccerWorld.formatMessage("golden_balls_won_short", new String[] {balls + "", possible + ""});
    
		BufferedImage starsImage = createSkillStars(gameSkillLevelSelection, false);
    
		BufferedImage frame = ImageUtils.createCompatibleImage(200, 200, Transparency.TRANSLUCENT);
		BufferedImage frameActive = ImageUtils.createCompatibleImage(200, 200, Transparency.TRANSLUCENT);
		
		BufferedImage ball, ballActive;
		// A complete set switches both the ball image and the bar colour from green to yellow.
		if (balls == possible) {
			ball = ImageUtils.resizeProgressive(finalBallCollectedImage, 175, 175, 3);
			ballActive = ImageUtils.resizeProgressive(finalBallCollectedImage, 200, 200, 3);
		}
		else {
			ball = ImageUtils.resizeProgressive(ballCollectedImage, 175, 175, 3);
			ballActive = ImageUtils.resizeProgressive(ballCollectedImage, 200, 200, 3);
		}
		
		frame = ImageUtils.overlayCentered(frame, ball);
		frameActive = ImageUtils.overlayCentered(frameActive, ballActive);
    
		// Casting to double avoids integer division. For example, 29 of 58 gives 50.0 percent.
		BufferedImage progress = ButtonImages.createProgressBar(200, 30, balls == possible ? ButtonImages.yellowGradient : ButtonImages.greenGradient, (double) balls / possible * 100.0d);
    
		// Both frames are 200 px wide, so offsets taken from frame also centre the bar on
		// frameActive. The bar sits along the bottom 30 px.
		frame = ImageUtils.overlayAt(frame, progress, (frame.getWidth() - progress.getWidth()) / 2, frame.getHeight() - 30);
		frameActive = ImageUtils.overlayAt(frameActive, progress, (frame.getWidth() - progress.getWidth()) / 2, frame.getHeight() - 30);
    
		Graphics2D g = frame.createGraphics();
		BufferedImage label = TextRenderer2.createTextImage(g, caption, FontLibrary.deriveStyledFont(FontLibrary.tinyDisplayFont, 12, 3), true, Color.white);
		
		frame = ImageUtils.overlayAt(frame, label, (frame.getWidth() - label.getWidth()) / 2, frame.getHeight() - 30 + 4);
		frameActive = ImageUtils.overlayAt(frameActive, label, (frame.getWidth() - label.getWidth()) / 2, frame.getHeight() - 30 + 4);
    
		frame = ImageUtils.overlayAt(frame, starsImage, (frame.getWidth() - starsImage.getWidth()) / 2 - 2, 5);
		frameActive = ImageUtils.overlayAt(frameActive, starsImage, (frame.getWidth() - starsImage.getWidth()) / 2 - 2, 5);
    
		// Anchored 20 px in from the bottom-right corner of the screen.
		return createDefaultNamedButton(frame, new BufferedImage[] {frameActive}, "GOLDEN BALLS MENU FROM MAIN MENU", GameState.screenWidth - frameActive.getWidth() - 20, GameState.screenHeight - frameActive.getHeight() - 20);
	}

	/**
	 * Mode 1 keeps each button's existing bounds. Mode 0 stacks the buttons in a centred column
	 * with 10 px gaps. Any other mode returns an empty manager.
	 */
	private static ButtonManager layoutButtons(Widget[] buttons, int mode) {
		ButtonManager bm = new ButtonManager();
    
		switch (mode) {
			case 1:
				for (int b = 0; b < buttons.length; ++b) {
					bm.addButton(buttons[b]);
				}
				break;
			case 0:
				int totalHeight = 0;
				// Every cell takes the size of the first button, so mode 0 expects equally sized
				// buttons and throws on an empty array. The local cellHeight hides the static
				// field of the same name.
				int cellWidth = buttons[0].getImage().getWidth();
				int cellHeight = buttons[0].getImage().getHeight();
				for (int b = 0; b < buttons.length; ++b) {
					totalHeight += buttons[b].getImage().getHeight();
					if (b < buttons.length - 1) {
						totalHeight += 10;
					}
				}
        
				int bx = GameState.screenWidth / 2 - cellWidth / 2;
				// Centres the stack below a 100 px top band, shifted a further 32 px down. For
				// example, on a 600 px screen three 50 px buttons give totalHeight 170 and by =
				// 132 + 250 - 85 = 297.
				int by = 100 + 32 + (GameState.screenHeight - 100) / 2 - totalHeight / 2;
        
				for (int b = 0; b < buttons.length; ++b) {
					Rectangle2D.Double r = new Rectangle2D.Double(bx, by + b * (cellHeight + 10), cellWidth, cellHeight);
					buttons[b].setBounds(r);
					bm.addButton(buttons[b]);
				}
				break;
		}
    
		return bm;
	}

	private Widget createDefaultNamedButton(BufferedImage image, BufferedImage[] activeImages, String name, int x, int y) {
		// The given name is passed on as the label, which becomes the Widget's second constructor
		// argument, while setName always receives "UNDEFINED".
		return createNamedButton(image, activeImages, "UNDEFINED", name, x, y);
	}

	private Widget createNamedButton(BufferedImage image, BufferedImage[] activeImages, String command, String label, int x, int y) {
		return buildButton(image, activeImages, command, label, x, y, false, "");
	}
  
	private static Widget buildButton(BufferedImage image, BufferedImage[] activeImages, String command, String label, int x, int y, boolean drawFrame, String tooltip) {
		Widget b = new Widget("Button", label, image, activeImages);
    
		// Hit bounds always match the resting image's size.
		int w = image.getWidth();
		int h = image.getHeight();
		Rectangle2D.Double r = new Rectangle2D.Double(x, y, w, h);
		b.setBounds(r);
		b.setName(command);
		b.setActive(drawFrame);
		b.setTooltip(tooltip);
    
		return b;
	}
  
	private Widget createButtonFromDefaults(String label, String name) {
		return createSelectableButton(buttonBackground, buttonOverlay, label, name, 0, 0);
	}

	private Widget createSelectableButton(BufferedImage unselected, BufferedImage selected, String label, String name, int x, int y) {
		Widget b = createNamedButton(renderButtonLabel(selected, label, false), new BufferedImage[] {renderButtonLabel(unselected, label, true)}, label, name, x, y);
		b.setMarked(true);
		return b;
	}
  
	private BufferedImage renderButtonLabel(BufferedImage base, String text, boolean on) {
		return renderLabel(base, text, on, 25);
	}

	private static BufferedImage drawLabel(BufferedImage base, String text, Font font, int tabIn) {
		// Draws onto a new copy, so the shared base image is never altered.
		BufferedImage image = ImageUtils.createCompatibleImage(base.getWidth(), base.getHeight(), base.getTransparency());
	
		Graphics2D g = (Graphics2D) image.getGraphics();
		g.drawImage(base, 0, 0, null);
		// Text is centred, then pushed right by tabIn. For example, a 200 px base with tabIn 25
		// puts the text centre at x = 125.
		int px = base.getWidth() / 2 + tabIn;
		int py = base.getHeight() / 2;
		TextRenderer2.drawText(g, text, font, px, py, 2, false, Color.white);
    
		return image;
	}
  
	private BufferedImage renderLabel(BufferedImage base, String text, boolean bold, int tabIn) {
		return bold ? drawLabel(base, text, FontLibrary.labelFont, tabIn) : drawLabel(base, text, FontLibrary.subtitleFont, tabIn);
	}

	private void drawLeagueOptions(Graphics2D g) {
		int menuY = GameState.mapHeight - 150 + bannerHeight;
		String[] labels = {AwesomeSoccerWorld.getString("number_of_teams"), AwesomeSoccerWorld.getString("play_home_and_away"), AwesomeSoccerWorld.getString("game_length"), AwesomeSoccerWorld.getString("skill_level")};
		// The last row's text is empty because the skill level is shown as stars on that row.
		String[] options = {leagueTeamCountOptions[leagueConfigurationNumberOfTeamsSelectedIndex] + "", AwesomeSoccerWorld.getString(leaguePlayHomeAndAwayKeys[leagueConfigurationPlayHomeAndAwaySelectedIndex]), gameMinuteOptions[gameMinutesSelection] + "", ""};
		for (int o = 0; o < labels.length; ++o) {
			TextRenderer2.drawText(g, labels[o], FontLibrary.subtitleFont, GameState.mapWidth - 50, menuY + 0 * 75 + o * 75 + 3, 1, true, Color.white);
			ImageUtils.drawCentered(g, menuButtonImage, GameState.mapWidth + 100, menuY + 0 * 75 + o * 75);
			TextRenderer2.drawText(g, options[o], FontLibrary.subtitleFont, GameState.mapWidth + 100, menuY + 0 * 75 + o * 75 + 3, 2, false, Color.white);
		}
		// Starts the stars 2.5 star widths left of the option column, so the five stars are
		// centred on it. For example, with 20 px stars they span from x - 50 to x + 50.
		int starsX = GameState.mapWidth + 100 - ((skillStarImage.getWidth() << 1) + (int) Math.rint((double) skillStarImage.getWidth() / 2D));
		for (int s = 0; s < 5; ++s) {
			// Once the first star above the selection is reached, the faded composite stays on for
			// the rest. Skill level 0 shows one full star.
			if (s > gameSkillLevelSelection) {
				g.setComposite(ImageUtils.ALPHA_03);
      		}
			g.drawImage(skillStarImage, starsX + s * skillStarImage.getWidth(), menuY + 3 * 75 - skillStarImage.getHeight() / 2, null);
		}
		// Restores full opacity so later drawing with this Graphics2D is not faded.
		g.setComposite(ImageUtils.ALPHA_100);
	}
  
	private void drawCupOptions(Graphics2D g) {
		int menuY = GameState.mapHeight - 150 + bannerHeight;
  		String[] labels = {AwesomeSoccerWorld.getString("number_of_teams"), AwesomeSoccerWorld.getString("number_of_legs"), AwesomeSoccerWorld.getString("game_length"), AwesomeSoccerWorld.getString("skill_level")};

  		String[] options = {cupTeamCountOptions[cupConfigurationNumberOfTeamsSelectedIndex] + "", optionValues[5][optionSelectedIndex[5]] + "", gameMinuteOptions[gameMinutesSelection] + "", ""};
  		for (int o = 0; o < labels.length; ++o) {
  			TextRenderer2.drawText(g, labels[o], FontLibrary.subtitleFont, GameState.mapWidth - 50, menuY + 0 * 75 + o * 75 + 3, 1, true, Color.white);
  			ImageUtils.drawCentered(g, menuButtonImage, GameState.mapWidth + 100, menuY + 0 * 75 + o * 75);
  			TextRenderer2.drawText(g, options[o], FontLibrary.subtitleFont, GameState.mapWidth + 100, menuY + 0 * 75 + o * 75 + 3, 2, false, Color.white);
  		}
  		int starsX = GameState.mapWidth + 100 - ((skillStarImage.getWidth() << 1) + (int) Math.rint((double) skillStarImage.getWidth() / 2D));
    
  		for (int s = 0; s < 5; ++s) {
  			if (s > gameSkillLevelSelection) {
  				g.setComposite(ImageUtils.ALPHA_03);
      		}
  			g.drawImage(skillStarImage, starsX + s * skillStarImage.getWidth(), menuY + 3 * 75 - skillStarImage.getHeight() / 2, null);
  		}
  		g.setComposite(ImageUtils.ALPHA_100);
  	}

	private void drawTournamentOptions(Graphics2D g) {
		// Starts 75 px higher than the league and cup menus to fit six rows; the stars go on row
		// 5.
		int menuY = GameState.mapHeight - 225 + bannerHeight;
  		String[] labels = {AwesomeSoccerWorld.getString("tournament_number_of_groups"), AwesomeSoccerWorld.getString("tournament_number_of_teams_per_group"), AwesomeSoccerWorld.getString("tournament_number_of_qualifiers"), AwesomeSoccerWorld.getString("tournament_number_of_legs"), AwesomeSoccerWorld.getString("game_length"), AwesomeSoccerWorld.getString("skill_level")};
  		String[] options = {optionValues[6][optionSelectedIndex[6]], optionValues[7][optionSelectedIndex[7]], optionValues[8][optionSelectedIndex[8]], optionValues[9][optionSelectedIndex[9]], gameMinuteOptions[gameMinutesSelection] + "", ""};
  		for (int o = 0; o < labels.length; ++o) {
  			TextRenderer2.drawText(g, labels[o], FontLibrary.subtitleFont, GameState.mapWidth - 50, menuY + 0 * 75 + o * 75 + 3, 1, true, Color.white);
  			ImageUtils.drawCentered(g, menuButtonImage, GameState.mapWidth + 100, menuY + 0 * 75 + o * 75);
  			TextRenderer2.drawText(g, options[o], FontLibrary.subtitleFont, GameState.mapWidth + 100, menuY + 0 * 75 + o * 75 + 3, 2, false, Color.white);
  		}
  		int starsX = GameState.mapWidth + 100 - ((skillStarImage.getWidth() << 1) + (int) Math.rint((double) skillStarImage.getWidth() / 2D));
  		for (int s = 0; s < 5; ++s) {
  			if (s > gameSkillLevelSelection) {
  				g.setComposite(ImageUtils.ALPHA_03);
      		}
  			g.drawImage(skillStarImage, starsX + s * skillStarImage.getWidth(), menuY + 5 * 75 - skillStarImage.getHeight() / 2, null);
  		}
  		g.setComposite(ImageUtils.ALPHA_100);
  	}
  
  	private void drawDivisionSelection(Graphics2D g) {
  		TextRenderer2 division = (TextRenderer2) divisions.get(currentSelectTeamDivisionNumber);
  		
  		String caption = division.getName();
  		
  		// A flag that fails to load is only logged, and the frame and caption are still drawn.
  		try {
	  		BufferedImage flag = loadFlagImage(division, 0);
	  		
	  		ImageUtils.drawCentered(g, flag, GameState.mapWidth, divisionRowYs[GameState.screenSizeIndex]);
  		}
  		catch (ImageLoadException ile) {
  			logger.error(ile);
  		}
  		
  		ImageUtils.drawCentered(g, buttonFrameImage, GameState.mapWidth, divisionRowYs[GameState.screenSizeIndex]);

  		TextRenderer2.drawText(g, caption, FontLibrary.subtitleFont, GameState.mapWidth, divisionRowYs[GameState.screenSizeIndex], 2, false, Color.white);
  		
        caption = AwesomeSoccerWorld.formatMessage("number_of_teams_selected", new String[] {selectedTeams.size() + "", numberOfTeamsToSelect + ""});
        
        int[] teamSelectionRowYs = {830, 638, 485};
        TextRenderer2.drawText(g, caption, FontLibrary.subtitleFont, GameState.mapWidth, teamSelectionRowYs[GameState.screenSizeIndex], 2, false, Color.white);

        // refresh message to display what team is selected
        ButtonManager b = menuScreens.get(8);
        // Starts at 2, skipping the screen's first two buttons. Comparing against lastTeamIndex
        // stops the same button from restarting the flash on every repaint, and only the first
        // matching button is reported.
        for (int i = 2; i < b.getButtonCount(); i++) {
        	Widget teamButton = b.getButton(i);
        	if (teamButton.isEnabled() && teamButton.getLabel().startsWith("ST_") && i != lastTeamIndex) {
        		messageFlashActive = true;
        		flashMessage = teamButton.getName();
        		// Keeps the text after the first underscore. If there is no underscore, indexOf
        		// returns -1 and the whole name is kept.
        		int index = flashMessage.indexOf("_");
        		flashMessage = flashMessage.substring(index + 1);
        		// Resetting the frame counter restarts the flash animation for the newly reported
        		// team.
        		flashFrame = 0;
        		lastTeamIndex = i;
        		break;
        	}
        }
  	}

	private static BufferedImage loadFlagImage(TextRenderer2 division, int teamIndex) throws ImageLoadException {
		BufferedImage flag;
		
		// "International" is matched ignoring case but "Euro Champions" must match exactly. Only
		// the per-team branch uses teamIndex.
		if (division.getName().equalsIgnoreCase("International")) {
			flag = ImageUtils.loadFile("Data/Flags/Globe.png");
		}
		else if (division.getName().equals("Euro Champions")) {
			flag = ImageUtils.loadFile("Data/Flags/European-Union.png");
		}
		else {
			flag = ImageUtils.loadFile("Data/Flags/" + division.getTeam(teamIndex).getTeamFlagFileName());
		}
		
		// Scaled to the flag size for the current screenSizeIndex, whose tables must have entries 0 to
		// 2.
		flag = ButtonImages.createBackground(flagWidths[GameState.screenSizeIndex], flagHeights[GameState.screenSizeIndex], flag); 
		return flag;
	}

  	private void refreshTeamFlags(boolean home, boolean away) {
  		// Both divisions are looked up even when only one flag is refreshed, so both indices must
  		// be valid. If the home flag fails to load, the away flag is skipped as well.
  		TextRenderer2 homeDivision = (TextRenderer2) divisions.get(homeTeamDivision);
  		TextRenderer2 awayDivision = (TextRenderer2) divisions.get(awayTeamDivision);
  		
  		try {
  			if (home) {
  	  			homeFlagImage2 = loadFlagImage(homeDivision, homeTeamNumber);
  	  			updateBadgeImages(true, false);
  			}
	  		if (away) {
	  			awayFlagImage2 = loadFlagImage(awayDivision, awayTeamNumber);
	  			updateBadgeImages(false, true);
	  		}
  		}
  		catch (ImageLoadException ile) {
  			ile.printStackTrace();
  		}
	}






   // indexed by display mode
    // Indexed by GameState.screenSizeIndex.
   private static final int[][] columnXPositions         =  {
       {240, 290, 520, 725},
       {240, 290, 520, 725},
       {195, 228, 375, 500}, };


    /**
     * populateMatchSetup counts type 1 as human, so by default only the home side is human.
     */
    // Used in MatchSetup
   private int selectedHomeTeamPlayerType = 1; // 1 = human, 2 = AI

   /**
    * Values below 2 pick a keyboard layout; from 2 they pick a game controller, offset by 2 into
    * the secondary images.
    */
   private int selectedHomeTeamController = 1; // below 2: keyboard layouts, from 2: game controllers




   /**
    * Rebuilds the three badge tiles for the home and/or away carousel: 120px square, or 80px in
    * display mode 2.
    */
   private void updateBadgeImages(boolean homeTeams, boolean awayTeams) {
      int width = 120;
      if (GameState.screenSizeIndex == 2) {
         width = 80;
      } else {
         width = 120;
      }

      if (homeTeams) {

         TextRenderer2 selectedDivision = ( TextRenderer2) divisions.get(homeTeamDivision);
         int numberOfTeamsInDivison = selectedDivision.getTeamCount();
         // previous, current and next team, wrapping round the division
         int[] teamsWeWish                   =  new int[3];
         // Takes the previous, current and next team, wrapping by one step. In a 20 team division,
         // team 0 gives 19, 0, 1 and team 19 gives 18, 19, 0. A one team division gives 0, 0, 0.
         // homeTeamNumber must already lie within the division.
         teamsWeWish[0]             =  homeTeamNumber - 1;
         teamsWeWish[1]             =  homeTeamNumber  ;
         teamsWeWish[2]             =  homeTeamNumber + 1;
         
        if (teamsWeWish[0] < 0) {
            teamsWeWish[0] = numberOfTeamsInDivison - 1;
         }
         
        if (teamsWeWish[2] == numberOfTeamsInDivison) {
            teamsWeWish[2] = 0;
         }
        // The array is reused across calls and reallocated only when it is missing or not three
        // long; every slot is overwritten below.
        if (homeBadgeImages == null) {
            homeBadgeImages = new BufferedImage[3];
         } else if (homeBadgeImages.length != 3) {
            homeBadgeImages = new BufferedImage[3];
         }
         
         for (int i = 0; i < teamsWeWish.length; i++) {
            Team team = selectedDivision.getTeam(teamsWeWish[i]);
           homeBadgeImages[i] = ImageUtils.createCompatibleImage(width, width, Transparency.TRANSLUCENT);
            Graphics2D g2;
            (g2 = (Graphics2D) homeBadgeImages[i].getGraphics())
                  .setStroke(new BasicStroke(1F));
            g2.setColor(Color.white);
           
            // The centre tile (i == 1) gets a stronger fill than its two neighbours.
            g2.setComposite(i == 1 ? ImageUtils.ALPHA_04 : ImageUtils.ALPHA_02);
            g2.fillRect(1, 1, 118, 118);
            g2.setComposite(i == 1 ? ImageUtils.ALPHA_100 : ImageUtils.ALPHA_04);
            // The centre tile gets a five line bevel, each line inset by 1px. At width 120 the
            // rectangles are 119, 117, 115, 113 and 111 wide.
            if (i == 1) {

               g2.setColor(Color.gray);
               g2.drawRect(0, 0, width - 1, width - 1);
               g2.setColor(Color.lightGray);
               g2.drawRect(1, 1, width - 3, width - 3);
               g2.setColor(Color.white);
               g2.drawRect(2, 2, width - 5, width - 5);
               g2.setColor(Color.lightGray);
               g2.drawRect(3, 3, width - 7, width - 7);
               g2.setColor(Color.gray);
               g2.drawRect(4, 4, width - 9, width - 9);
            } else {
               g2.setColor(Color.white);
               g2.drawRect(0, 0, width - 1, width - 1);
            }
            // Sets the opacity for the badge: full on the centre tile, faded on the neighbours.
            g2.setComposite(i == 1 ? ImageUtils.ALPHA_100 : ImageUtils.ALPHA_04);
            
            BufferedImage teamBadgeImage = null;
            
            // A failed load is only logged, so teamBadgeImage is still null when passed to
            // scaleToSize.
            try {
               // Club teams load from Data/Badges, international teams from Data/Flags.
               if(!team.isInternationalTeam()) {
                  teamBadgeImage = ImageUtils.loadFile("Data/Badges/" + team.getTeamBadgeFileName());   
               } else {
                  teamBadgeImage = ImageUtils.loadFile("Data/Flags/" + team.getTeamFlagFileName());
               }
            } catch (Exception e) {
              logger.error(e);
            }
            // Scales the badge to leave a 10px margin on each side; at width 120 the badge is 100
            // square.
            ImageUtils.drawCentered(g2, ImageUtils.scaleToSize(
                  teamBadgeImage,
                  width - 20, width - 20, 3), width / 2,
                  width / 2);
            // The tile stored is the one returned by addReflection, not the one drawn above.
            homeBadgeImages[i] = ImageUtils.addReflection(homeBadgeImages[i]);
         }
      }
      
      // Same as the home block, using the away division and team number.
      if (awayTeams) {

         TextRenderer2 selectedDivision = ( TextRenderer2) divisions.get(awayTeamDivision);
         int numberOfTeamsInDivison = selectedDivision.getTeamCount();
         int[] teamsWeWish                   =  new int[3];
                     teamsWeWish[0]          =  awayTeamNumber - 1;
                     teamsWeWish[1]          =  awayTeamNumber ;
                     teamsWeWish[2]          =  awayTeamNumber + 1;
         
        if (teamsWeWish[0] < 0) {
            teamsWeWish[0] = numberOfTeamsInDivison - 1;
         }
        if (teamsWeWish[2] == numberOfTeamsInDivison) {
            teamsWeWish[2] = 0;
         }
        if (awayBadgeImages == null) {
            awayBadgeImages = new BufferedImage[3];
         } else if (awayBadgeImages.length != 3) {
            awayBadgeImages = new BufferedImage[3];
         }
         
         for (int i = 0; i < teamsWeWish.length; i++) {
            
             Team team = selectedDivision.getTeam(teamsWeWish[i]);
            awayBadgeImages[i] = ImageUtils.createCompatibleImage(width, width, Transparency.TRANSLUCENT);
            Graphics2D g2;
            (g2 = (Graphics2D) awayBadgeImages[i].getGraphics())
                  .setStroke(new BasicStroke(1F));
            g2.setColor(Color.white);
            
            g2.setComposite(i == 1 ? ImageUtils.ALPHA_04 : ImageUtils.ALPHA_02);
            g2.fillRect(1, 1, width - 2, width - 2);
            g2.setComposite(i == 1 ? ImageUtils.ALPHA_100 : ImageUtils.ALPHA_04);
            if (i == 1) {

               g2.setColor(Color.gray);
               g2.drawRect(0, 0, width - 1, width - 1);
               g2.setColor(Color.lightGray);
               g2.drawRect(1, 1, width - 3, width - 3);
               g2.setColor(Color.white);
               g2.drawRect(2, 2, width - 5, width - 5);
               g2.setColor(Color.lightGray);
               g2.drawRect(3, 3, width - 7, width - 7);
               g2.setColor(Color.gray);
               g2.drawRect(4, 4, width - 9, width - 9);
            } else {
               g2.setColor(Color.white);
               g2.drawRect(0, 0, width - 1, width - 1);
            }
            g2.setComposite(i == 1 ? ImageUtils.ALPHA_100 : ImageUtils.ALPHA_04);
            BufferedImage teamBadgeImage = null;
            
            try {
               if(!team.isInternationalTeam()) {
                 teamBadgeImage = ImageUtils.loadFile("Data/Badges/" + team.getTeamBadgeFileName());   
               } else {
                  teamBadgeImage = ImageUtils.loadFile("Data/Flags/" + team.getTeamFlagFileName());
               }
            } catch (Exception e) {
              logger.error(e);
            }
            ImageUtils.drawCentered(g2, ImageUtils.scaleToSize(
                  teamBadgeImage,
                  width - 20, width - 20, 3), width / 2,
                  width / 2);
            awayBadgeImages[i] = ImageUtils.addReflection(awayBadgeImages[i]);
         }

      }

   }

   /**
    * draw our options menu screen
    * 
    * @param g2
    */
   private void drawOptions(Graphics2D g2) {

      int optionsYAxis = 100;
      int halfWidthLessHalfCellWidth;
      // Used as the vertical distance between option rows.
      int cellWidth = 75;  // store our increment value between cells for ease of use

      if (GameState.screenSizeIndex == 2) {
         optionsYAxis = 50;
         cellWidth = 50;
      }

      // Despite its name, this is the y of the first options row. With mapHeight 384 in a
      // non-2 mode it is 384 - 225 + 100 = 259, and the rows follow 75px apart.
      halfWidthLessHalfCellWidth = GameState.mapHeight - cellWidth * 6 / 2
            + optionsYAxis;
      String optionsLabels[] = new String[] {
          AwesomeSoccerWorld.getString("sound_fx_volume"),
          AwesomeSoccerWorld.getString("music_volume"),
          AwesomeSoccerWorld.getString("game_speed"),
          AwesomeSoccerWorld.getString("options_offside"),
          AwesomeSoccerWorld.getString("pitch_mowing_type"),
          AwesomeSoccerWorld.getString("pitch_mowing_size")
       };          

       // Must stay index-aligned with optionsLabels. Values 0 and 1 are shown as stored; the rest
       // are keys passed through getString.
       String[] optionDisplayText = { optionValues[0][optionSelectedIndex[0]],
            optionValues[1][optionSelectedIndex[1]],
            AwesomeSoccerWorld.getString(optionValues[11][optionSelectedIndex[11]]),
            AwesomeSoccerWorld.getString( optionValues[13][optionSelectedIndex[13]]),
            AwesomeSoccerWorld.getString( optionValues[15][optionSelectedIndex[15]]), 
            AwesomeSoccerWorld.getString( optionValues[16][optionSelectedIndex[16]])
            
       };

      for (int i = 0; i < optionsLabels.length; i++) {

         TextRenderer2.drawText(g2, optionsLabels[i],
               FontLibrary.subtitleFont,
               /* x */GameState.mapWidth  - 50,
               /* y */halfWidthLessHalfCellWidth + i * cellWidth + 3, 1,
               true, Color.white);

         // Row 4 uses the wide frame, shifted right by a quarter of its width, with its text
         // shifted right 79px to match.
         if (i == 4) {
            ImageUtils.drawCentered(g2, menuButtonImage,
                  /* x */GameState.mapWidth + 100
                  + menuButtonImage.getWidth() / 4,
                  /* y */halfWidthLessHalfCellWidth + i * cellWidth);
            TextRenderer2.drawText(g2, optionDisplayText[i],
                  FontLibrary.subtitleFont,
                  /* x */GameState.mapWidth + 100 + 79,
                  /* y */halfWidthLessHalfCellWidth + i * cellWidth + 3, 2,
                  false, Color.white);
         } else {
            ImageUtils.drawCentered(g2,buttonFrameImage,
                  /* x */GameState.mapWidth + 100,
                  /* y */halfWidthLessHalfCellWidth + i * cellWidth);

            TextRenderer2.drawText(g2, optionDisplayText[i],
                  FontLibrary.subtitleFont,
                  /* x */GameState.mapWidth + 100,
                  /* y */halfWidthLessHalfCellWidth + i * cellWidth + 3, 2,
                  false, Color.white);

         }

      }
   }

   private void paintTeams(Graphics graphics) {
     
      Graphics2D g2 = (Graphics2D) graphics;
      
      final int homeXPosition = GameState.mapWidth / 2;
      final int awayXPosition = GameState.mapWidth * 3 / 2;
      int badgeSize = 75;
      if (GameState.screenSizeIndex == 2) {
         badgeSize = 50;
      }
     
      /*
       * home team badge
       */
      BufferedImage teamBadgeImage = null;
      try {
         if(!selectedHomeTeam.isInternationalTeam()) {
           teamBadgeImage = ImageUtils.loadFile("Data/Badges/" + selectedHomeTeam.getTeamBadgeFileName()); 
         } else {
            teamBadgeImage = ImageUtils.loadFile("Data/Flags/" + selectedHomeTeam.getTeamFlagFileName());  
         }
      } catch (Exception e) {
        logger.error(e);
      }

      /*
       * away team badge
       */
      BufferedImage awayTeamBadgeImage = null;
      try {
         if(!selectedAwayTeam.isInternationalTeam()) {
            awayTeamBadgeImage = ImageUtils.loadFile("Data/Badges/" + selectedAwayTeam.getTeamBadgeFileName());   
         } else {
            awayTeamBadgeImage = ImageUtils.loadFile("Data/Flags/" + selectedAwayTeam.getTeamFlagFileName());
         }
      } catch (Exception e) {
        logger.error(e);
      }
      
      teamBadgeImage = ImageUtils.scaleToSize(teamBadgeImage, badgeSize,
            badgeSize, 3);
      awayTeamBadgeImage = ImageUtils.scaleToSize(awayTeamBadgeImage,
            badgeSize, badgeSize, 3);
      ImageUtils.addDropShadow(teamBadgeImage, 3, 3);
      ImageUtils.addDropShadow(awayTeamBadgeImage, 3, 3);

      int frameXAxisOffSets[] = {  75, 
                                               75, 
                                               50};

      TextRenderer2.drawText(g2, selectedHomeTeam.getTeamScreenName(),
            FontLibrary.largeDisplayFont,
            /* x */GameState.mapWidth / 2,  
            /* y */columnXPositions[GameState.screenSizeIndex][0], 2,
            true, selectedHomeTeam.getKit(selectedHomeTeamKitChoice).getShirtColour(2));

      TextRenderer2.drawText(g2, ".v.",
            FontLibrary.subtitleFont,
            /* x */GameState.mapWidth,  
            /* y */columnXPositions[GameState.screenSizeIndex][0], 2,
            true, Color.white);

      TextRenderer2.drawText(g2,selectedAwayTeam.getTeamScreenName(),
            FontLibrary.largeDisplayFont,
            /* x */(int)(GameState.screenWidth * .75),
            /* y */columnXPositions[GameState.screenSizeIndex][0], 2,
            true, selectedAwayTeam.getKit(selectedAwayTeamKitChoice).getShirtColour(2));

      /*
       * draw the player controllers
       */

      int playerFrameStartX = GameState.mapWidth;
      // Two keyboard layouts come first, then one slot per connected game controller.
      int numberOfControllers = 2;
      if (AwesomeSoccerWorld.controllers != null) {
         numberOfControllers += AwesomeSoccerWorld.controllers.length;
      }

      boolean isDrawingPanel1 = false;
      boolean isDrawingPanel3 = false;

      // Each slot i is assigned to home when controllerSides[i] is 0, to away when it is 2, and
      // otherwise drawn in the middle column. If several slots share a side, the last one wins.
      // controllerSides needs at least numberOfControllers entries.
      for (int i = 0; i < numberOfControllers; i++) {
         int xe = playerFrameStartX;
         int ye = columnXPositions[GameState.screenSizeIndex][1]
               + humanIcons[0].getHeight() / 2;
         // Controller slots are stacked 80px apart.
         int yOffset = i * 80;

         if (GameState.controllerSides[i] == /* HOME_TEAM */0) {
            isDrawingPanel1 = true;
            selectedHomeTeamController = i;

         } else if (GameState.controllerSides[i] == /* AWAY_TEAM */2) {
            isDrawingPanel3 = true;
            selectedAwayTeamController = i;
         } else if (i < 2) {
            ImageUtils.drawCentered(g2, humanIcons[i], xe, ye
                  + yOffset);
         } else {
            // Game controller slots start at 2, so aiIcons is indexed from 0 by subtracting
            // 2.
            ImageUtils.drawCentered(g2, aiIcons[i - 2],
                  /* x */xe,
                  /* y */ye + yOffset);
         }
      }

      /*
       * draw advanced options controller panel
       */
      if (isDrawingPanel1) {

         // The home panel is centred in the left half and the away panel in the right half, both
         // 190px below screen centre.
         int xe = GameState.mapWidth / 2;
         int ye = GameState.mapHeight + 190;
         if (selectedHomeTeamController < 2) {
            ImageUtils.drawCentered(g2,createAdvancedPanel(controllerImagesPrimary[selectedHomeTeamController]),
                  /* x */xe,
                  /* y */ye);
         } else {
            ImageUtils.drawCentered(g2,createAdvancedPanel(controllerImagesSecondary[selectedHomeTeamController - 2]),
                  /* x */xe,
                  /* y */ye);
         }

      }

      if (isDrawingPanel3) {

         int xe = (int) (GameState.mapWidth * 1.5);
         int ye = GameState.mapHeight + 190;
         if (selectedAwayTeamController < 2) {
            ImageUtils.drawCentered(g2,createAdvancedPanel(controllerImagesPrimary[selectedAwayTeamController]),
                  /* x */xe,
                  /* y */ye);
         } else {
            ImageUtils.drawCentered(g2,createAdvancedPanel(controllerImagesSecondary[selectedAwayTeamController - 2]),
                  /* x */xe,
                  /* y */ye);
         }

      }

      int[] yAxisOffSets = { 90, 
                                      90, 
                                      65};
      
      // The "computer player" label is drawn for home while debugFlagH is false, matching how
      // awayHumanControlled works for away.
      if (!MenuSystem.debugFlagH) {
         TextRenderer2.drawText(g2,AwesomeSoccerWorld.getString("computer_player"), 
               FontLibrary.menuFont,homeXPosition,
               columnXPositions[GameState.screenSizeIndex][2],2,true,highlightColor);

      } 

       if (!MenuSystem.awayHumanControlled) {
          TextRenderer2.drawText(g2,AwesomeSoccerWorld.getString("computer_player"), 
               FontLibrary.menuFont,awayXPosition,
               columnXPositions[GameState.screenSizeIndex][2],2,true,highlightColor);

      }  
   
      // Painting also sets the player types: a side with no slot assigned during this paint
      // becomes AI. The selected types are therefore only current after a paint.
      if (!isDrawingPanel1) {
         if (!MenuSystem.debugFlagH) {
            ImageUtils.drawCentered(g2,computerPlayerImage, GameState.mapWidth / 2,
                  GameState.mapHeight + 205);
         }
         selectedHomeTeamPlayerType = 2; // 2 = AI
      } else {
         selectedHomeTeamPlayerType = 1; // 1 = human
      }

      if (!isDrawingPanel3) {
         if (!MenuSystem.awayHumanControlled) {
            ImageUtils.drawCentered(g2,computerPlayerImage, (int) (GameState.mapWidth * 1.5),
                  GameState.mapHeight + 205);
         }

         selectedAwayTeamPlayerType = 2; // 2 = AI
      } else {
         selectedAwayTeamPlayerType = 1; // 1 = human
      }
      g2.setStroke(new BasicStroke(1F));
   }

   /**
    * Replaces a team's select button with the advanced control and reverse cross toggles, a
    * configure button and a remove button. teamType 0 is home and any other value is away.
    * controllerID must be a valid index into advancedController and reverseCross.
    */
   public static void addControllerButtons(int teamType, int controllerID) {
      String teamName = teamType == 0 ? "HOME" : "AWAY";

      int xPos = teamType == 0 ? 0 : GameState.mapWidth;
      // Requires menuScreens to hold a ButtonManager at index 15; any other entry there throws on
      // the cast.
      ButtonManager buttonManager = menuScreens
            .get(15);
      buttonManager.removeButtonByLabel("SELECT_CONTROLLER_" + teamName);
      Widget button = new Widget("ADVANCED_CONTROL_"
            + teamName, "ADVANCED_CONTROL_" + teamName, advancedControlImage,
            new BufferedImage[] { checkOnImage });
      Widget button2 = new Widget("REVERSE_CROSS_"
            + teamName, "REVERSE_CROSS_" + teamName, advancedControlImage,
            new BufferedImage[] { checkOnImage });
      int buttonWidth = advancedControlImage.getWidth();
      int buttonHeight = advancedControlImage.getHeight();
      
      button.setBounds(new Rectangle2D.Double(GameState.mapWidth / 2 + 35
            + xPos, GameState.mapHeight + 130, buttonWidth,
            buttonHeight));
      button.setHighlighted(true);
      // The toggle's hovered state carries the stored advanced control setting for this
      // controller.
      button.setHovered(AwesomeSoccerWorld.advancedController[controllerID]);
      button2.setBounds(new Rectangle2D.Double(GameState.mapWidth / 2 + 35
            + xPos, GameState.mapHeight + 175, buttonWidth,
            buttonHeight));
      button2.setHighlighted(true);

      button2
            .setHovered(AwesomeSoccerWorld.reverseCross[controllerID]);
      buttonManager.addButton(button);
      buttonManager.addButton(button2);

      BufferedImage customControllerKeyButtonImage =  ButtonImages.createTextButton("Configure", 150,35, ButtonImages.brownGradient, FontLibrary.tinyDisplayFont, false);
      
      // Below 2 the label names a key layout, from 2 a game controller. For example, id 0 gives
      // "REDEFINE KEYS 1" and id 2 gives "REDEFINE CONTROLLER 1".
      Widget configureKeysOrControllerButton =  new Widget("CONFIGURE_CONTROLLER_" + teamName, controllerID < 2 ? "REDEFINE KEYS " + (controllerID + 1) : "REDEFINE CONTROLLER " + (controllerID - 1), customControllerKeyButtonImage,
            new BufferedImage[] {
            	customControllerKeyButtonImage	        
            });
      configureKeysOrControllerButton.setBounds(new Rectangle2D.Double(GameState.mapWidth / 2 + 50 + xPos, GameState.mapHeight + 225, customControllerKeyButtonImage.getWidth(), customControllerKeyButtonImage.getHeight()));
      buttonManager.addButton(configureKeysOrControllerButton);
      
      Widget removeControllerButton = new Widget("REMOVE_CONTROLLER_" + teamName, "REMOVE_CONTROLLER_" + teamName, deleteButtonImage,
            new BufferedImage[] {
            		deleteButtonImage
            });
      removeControllerButton.setBounds(new Rectangle2D.Double(GameState.mapWidth / 2 - 240 + xPos, GameState.mapHeight + 85, deleteButtonImage.getWidth(), deleteButtonImage.getHeight()));
      buttonManager.addButton(removeControllerButton);
      
   }

   /**
    * Adds a localised select button centred in the team's half, 160px below screen centre.
    */
   private static void addSelectControllerButton(int teamType) {
   String teamName = teamType == 0 ? "HOME" : "AWAY";
   int xPos = teamType == 0 ? 0 : GameState.mapWidth;
   ButtonManager buttonManager = menuScreens
         .get(15);
   BufferedImage goButtonImage = ButtonImages.createTextButton(UiStrings.selectLabels[AwesomeSoccerWorld.getLanguageCode()], 175, 50, ButtonImages.brownGradient, FontLibrary.menuFont, false);

   int buttonWidth = goButtonImage.getWidth();
   int buttonHeight = goButtonImage.getHeight();
   Widget selectControllerButton = new Widget("SELECT_CONTROLLER_"
         + teamName, "SELECT_CONTROLLER_" + teamName, goButtonImage,
         new BufferedImage[] { goButtonImage });
         selectControllerButton.setBounds(new Rectangle2D.Double(
             GameState.mapWidth / 2 - buttonWidth / 2 + xPos,
             GameState.mapHeight + 160, buttonWidth, buttonHeight));
   buttonManager.addButton(selectControllerButton);

}  
   
   /**
    * Configure and remove buttons must be removed by id, because their labels differ from their
    * ids (the configure label is the REDEFINE text). The toggle buttons use the same string for id
    * and label, so removal by label finds them. Here the away team is teamType 1, while
    * addControllerButtons treats any non-zero value as away.
    */
   public static void refreshControllerButtons(int teamType,
         boolean controllerExists) {
      String teamName = teamType == 0 ? "HOME" : "AWAY";
      ButtonManager buttonManager = menuScreens
            .get(15);
      buttonManager.removeButtonByLabel("ADVANCED_CONTROL_" + teamName);
      buttonManager.removeButtonByLabel("REVERSE_CROSS_" + teamName);
      buttonManager.removeButtonById("CONFIGURE_CONTROLLER_" + teamName);
      buttonManager.removeButtonById("REMOVE_CONTROLLER_" + teamName);

      // The select button is only put back when a controller exists and that side is flagged for
      // it: debugFlagH for home, awayHumanControlled for away.
      if (controllerExists) {
         if (teamType == /* HOME_TEAM */0 && MenuSystem.debugFlagH) {
            addSelectControllerButton(/* HOME_TEAM */0);
         } else if (teamType == /* AWAY_TEAM */1
               && awayHumanControlled) {
            addSelectControllerButton(/* AWAY_TEAM */1);
         }
      }

   }

   /**
    * Builds a 450x190 panel with a controller picture on the left. The background and its four
    * text lines are drawn once into the static advancedPanelBackground and reused on later calls.
    * The text x positions therefore come from the width of whichever controllerImage was passed
    * first.
    */
   private static BufferedImage createAdvancedPanel(
         BufferedImage controllerImage) {
      Graphics2D g2;

      int w = 450, h = 190;
      if (advancedPanelBackground == null) {

         (g2 = (advancedPanelBackground = ImageUtils.createCompatibleImage(w, h, Transparency.TRANSLUCENT)).createGraphics())
               .setComposite(ImageUtils.ALPHA_100);
         g2.setPaint( new GradientPaint(0f, 0f, Color.white, 0f, h,
               Color.black));// a subtle gradient
         g2.fillRoundRect(0, 0, w - 1, h - 1, 25, 25);
         g2.setComposite(ImageUtils.ALPHA_100);
         g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
               RenderingHints.VALUE_ANTIALIAS_ON);
         g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
               RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
         g2.setStroke(new BasicStroke(1F));
         g2.setColor(Color.black);
         g2.drawRoundRect(0, 0, w - 1, h - 1, 25, 25);

         // Text column starts 30px past the right edge of the controller picture. For example, a
         // 150px wide image gives 25 + 150 + 30 = 205, so the lines are drawn at x 295 and 290.
         int i = 25 + controllerImage.getWidth() + 30;
         
         TextRenderer2.drawText(g2, "Use Advanced",
               FontLibrary.deriveStyledFont(FontLibrary.altLabelFont, 12, 2), i + 90,
               41,
               2, false,Color.white);
         TextRenderer2.drawText(g2, "Control System",
               FontLibrary.deriveStyledFont(FontLibrary.altLabelFont, 12, 2), i + 90,
               58,
               2, false,Color.white);
         TextRenderer2.drawText(g2, "Reverse To",
               FontLibrary.deriveStyledFont(FontLibrary.altLabelFont, 12, 2),           i + 85,
               86,
               2, false,Color.white);
         TextRenderer2.drawText(g2, "Cross",
               FontLibrary.deriveStyledFont(FontLibrary.altLabelFont, 12, 2),           i + 85,
               103,
               2, false,Color.white);

      }
      
      // Each call returns a fresh image: the cached background is copied, then the controller
      // picture is drawn on it. Its left edge sits at x 25, and y 95 is the vertical centre of the
      // 190px panel.
      BufferedImage image;
      (g2 = (image = ImageUtils.createCompatibleImage(w, h, Transparency.TRANSLUCENT)).createGraphics())
            .drawImage(advancedPanelBackground, 0, 0, null);
      ImageUtils.drawCentered(g2,controllerImage, 25 + controllerImage.getWidth() / 2, 95);
      return image;
   }



    private static int menuPointerX;
    private static int menuPointerY;







    // scrollpane variables
    // these are the images that are the full FIXTURES or RESULTS for the tournament

    private static int goldenBallSkillLevel;        // selected skill level to show on this page



    /**
     * PRIVATE INTERNAL METHODS
     */

    private void drawGoldenBallsPage(Graphics2D g)
    {
        int count = 0;
        // Each skill level holds 58 golden balls; only a full 58 switches the bar to the yellow
        // gradient.
        for(int i=0;i<58;i++)
            if(AwesomeSoccerWorld.profile.goldenBalls[goldenBallSkillLevel][i].isGoldenBallWon())
                count++;

        // The page index is 0-based and shown 1-based.
        TextRenderer2.drawText(g,AwesomeSoccerWorld.formatMessage("page_number",new String[]{""+(goldenBallPage+1),""+goldenBallPageCount}),FontLibrary.menuFont,GameState.mapWidth,230,2,true,Color.white);

        // draw progress bar to count number in possession
        ImageUtils.drawCentered(g,ButtonImages.createProgressBar(250,40,(count == 58)?ButtonImages.yellowGradient: ButtonImages.greenGradient,count/58.0*100.0),GameState.mapWidth,goldenBallsSkillY[GameState.screenSizeIndex]);
        // Drawn at the same y as the progress bar, so the stars sit on top of it.
        ImageUtils.drawCentered(g,createSkillStars(goldenBallSkillLevel,false),GameState.mapWidth,goldenBallsSkillY[GameState.screenSizeIndex]);

        TextRenderer2.drawText(g,AwesomeSoccerWorld.formatMessage("golden_balls_won",new String[]{""+count, "58"}),FontLibrary.tinyDisplayFont,GameState.mapWidth,goldenBallsSkillY[GameState.screenSizeIndex]+35,2,true,Color.white);

        if(!AwesomeSoccerWorld.gameOver)
        {
            TextLabel[] text = new TextLabel[5];

            text[0] = new TextLabel(AwesomeSoccerWorld.getString("golden_balls_intro_2"),FontLibrary.menuFont,Color.white);
            text[1] = new TextLabel("",FontLibrary.scoreFont,Color.white);
            text[2] = new TextLabel(AwesomeSoccerWorld.getString("golden_balls_intro_3_demo"),FontLibrary.menuFont,Color.white);
            text[3] = new TextLabel("",FontLibrary.altLabelFont,Color.white);
            text[4] = new TextLabel(AwesomeSoccerWorld.getString("golden_balls_intro_4_demo"),FontLibrary.altLabelFont,highlightColor);

            showDialog(AwesomeSoccerWorld.getString("demo_limitation"),text,6,new String[]{"BUY NOW CONFIRM", "RESET DIALOG MODE"},buyNowImage);
            // Set after showing the dialog so it is shown once, not on every redraw of this page.
            AwesomeSoccerWorld.gameOver = true;
        }
    }

    /**
     * TOURNAMENT INFORMATION ROUTINES
     */

    private void buildScrollPane()
    {
        // we have to build the image for the scroll-pane

        logger.debug("CREATING SCROLL PANE IMAGE FOR: " + currentMenuScreen + " - " + ((currentMenuScreen == 11)?"FIXTURES":"RESULTS"));

        // render the fixtures or results
        finalStageImage = renderFixtures();

        logger.debug("Current Menu Screen: " + ((currentMenuScreen == 11)?"FIXTURES":"RESULTS"));


        // replace the scroll panel on this menu screen's button manager
        ButtonManager bm = (ButtonManager)menuScreens.get(currentMenuScreen);
        // The pane is replaced rather than added to, so the screen keeps at most one panel, always
        // at index 0.
        if(bm.getPanelCount() != 0)
            bm.removePanel(0);
        ScrollableImagePanel sbp;

        // Vertical space taken from the screen height per time scale; at screen height 1080 and
        // time scale 0 the pane is 1080 - 425 = 655 pixels tall.
        final int[] offsets = {425,350,260};

        int sp_width = GameState.screenWidth - 150;
        int sp_height = GameState.screenHeight - offsets[GameState.screenSizeIndex];
        int sp_x0 = GameState.screenWidth/2 - sp_width/2;
        int sp_y0 = 300;
        if(GameState.screenSizeIndex == 2)
            sp_y0 = 175;
        else if (GameState.screenSizeIndex == 1)
            sp_y0 = 225;

        String title = "";
        boolean groupStage;

        // A fixture count not in the switch leaves the title empty, apart from any leg suffix.
        if(!(groupStage = tournament.getCurrentTournamentStage() instanceof TournamentGroupStage)) {
            // knockout stage
            switch (tournamentCurrentFixtures.length) {
                case 1:
                    title = AwesomeSoccerWorld.getString("tournament_final");
                    break;
                case 2:
                    title = AwesomeSoccerWorld.getString("tournament_semi_finals");
                    break;
                case 4:
                    title = AwesomeSoccerWorld.getString("tournament_quarter_finals");
                    break;
                case 8:
                    title = AwesomeSoccerWorld.getString("tournament_round_of_16");
                    break;
                case 16:
                    title = AwesomeSoccerWorld.getString("tournament_round_of_32");
                    break;
                case 32:
                    title = AwesomeSoccerWorld.getString("tournament_round_of_64");
                    break;
                case 64:
                    title = AwesomeSoccerWorld.getString("tournament_round_of_128");
                    break;
            }
            // Only the first fixture is checked, so every tie in the round is taken to share the
            // same leg state. Screen 11 labels "1st Leg" until the first leg is played; screen 12
            // does so until the second leg is played. The array must not be empty.
            if(tournamentCurrentFixtures[0].isTwoLegTie())
                if((currentMenuScreen == 11 && !tournamentCurrentFixtures[0].isFirstLegComplete()) ||
                   currentMenuScreen == 12 && !tournamentCurrentFixtures[0].isSecondLegComplete())
                    title += " (1st Leg)";
                else
                    title += " (2nd Leg)";
        } else
        {
            // group stage, so show the current matchday
            TournamentGroupStage ts = (TournamentGroupStage)tournament.getCurrentTournamentStage();
            // Uses the round of group 0 for every group, shown 1-based.
            title = AwesomeSoccerWorld.getString("matchday") + " " + (ts.getFirstGroupSize(0)+1);
        }

        sbp = new ScrollableImagePanel(finalStageImage,sp_x0,sp_y0,sp_width,sp_height,title);
        // Must follow renderFixtures, which sets the scroll point to the first fixture involving a
        // player team, or to the top centre if there is none.
        sbp.centerOn(tournamentFixturesAndResultsScrollPointX,tournamentFixturesAndResultsScrollPointY);

        bm.addPanel(sbp);
    }

    private BufferedImage renderFixtures()
    {
        int lineStep = 60;
        int groupStep = 0;

        boolean groupStage;
        int groupsPresent = (groupStage = (tournament.getCurrentTournamentStage() instanceof TournamentGroupStage))?((TournamentGroupStage)tournament.getCurrentTournamentStage()).getNumberOfGroups():-1;      // -1 is for non group stage
        // Fixtures per group in one matchday, since each takes two teams; 4 teams per group gives
        // 2 rows per group header.
        int groupSize = (groupStage?((TournamentGroupStage)tournament.getCurrentTournamentStage()).getNumberOfTeamsPerGroup() / 2:-1);                     // -1 is for non group stage
        int currentGroup = 0;
        int fixtureCount = tournamentCurrentFixtures.length;

        int render_width = (int)(1100.0*GameState.zoomLevel);
        int render_height = 100+(groupStage?groupsPresent*40:0)+ fixtureCount *lineStep;

        boolean showCrownSet = false;
        // The image is 50 pixels wider than render_width, so its centre is render_width/2 + 25. At
        // zoom 1.0 that is 575 in an image 1150 wide.
        tournamentFixturesAndResultsScrollPointX = render_width/2+50/2;
        tournamentFixturesAndResultsScrollPointY = 0;

        BufferedImage rvalue = ImageUtils.createCompatibleImage(render_width+50,render_height,Transparency.TRANSLUCENT);
        Graphics2D g = rvalue.createGraphics();

        boolean showFixtures = (currentMenuScreen == 11);

        for(int i=0;i< fixtureCount;i++)
        {
            Fixture ff = tournamentCurrentFixtures[i];

            // Grows only once, at the first two-legged tie, so every later row uses 75 pixels.
            // Rows already drawn keep their 60-pixel positions.
            if(ff.isTwoLegTie() && lineStep == 60)
            {
                // 2-leg tie, so pad out for two lines
                lineStep += 15;
            }
            // For example, row 3 at step 75 sits at 50 + 225 = 275, before the group offset is
            // added.
            int y = 50 + i*lineStep;

            // render the fixture
            {
                // this selects the current group
                if(groupStage && i % groupSize == 0)
                {
                    TournamentGroupStage q = (TournamentGroupStage)tournament.getCurrentTournamentStage();
                    // if only one group, no group-title needed.
                    if(groupsPresent != 1)
                    {
                        TextRenderer2.drawText(g,AwesomeSoccerWorld.getString("tournament_group") + " " + q.getGroupName(currentGroup),FontLibrary.altLabelFont,render_width/2+50/2,y+groupStep-5,2,true,highlightColor);
                        currentGroup++;
                        // Every later row is pushed down 40 pixels by each header drawn.
                        groupStep += 40;
                    }
                }

                boolean menuTeamP1 = tournament.getTeam(ff.getHomeTeamNumber()).isHumanTeam();
                boolean menuTeamP2 = tournament.getTeam(ff.getAwayTeamNumber()).isHumanTeam();

                if(menuTeamP1 || menuTeamP2)
                {
                    g.setComposite(ImageUtils.ALPHA_04);
                    g.setColor(Color.white);
                    // The band starts at x = 25 and spans render_width, leaving a 25-pixel margin
                    // on each side. It is centred on the row and 2 pixels shorter than the step.
                    g.fillRect(render_width/2+50/2-render_width/2,y+1-lineStep/2+ groupStep,render_width,lineStep-2);
                    g.setComposite(ImageUtils.ALPHA_100);

                    // Only the first fixture with a player team sets the scroll target.
                    if(!showCrownSet)
                    {
                        tournamentFixturesAndResultsScrollPointX = render_width/2+50/2;
                        tournamentFixturesAndResultsScrollPointY = y+5+groupStep; // get the scroller to center on the players first / only game
                        showCrownSet = true;
                    }
                }

                Color cp1 = (menuTeamP1)?Color.yellow:Color.white;
                Color cp2 = (menuTeamP2)?Color.yellow:Color.white;

                String t1 = tournament.getTeam(ff.getHomeTeamNumber()).getTeamName();
                String t2 = tournament.getTeam(ff.getAwayTeamNumber()).getTeamName();

                // in the results of a tie whose second leg is still to be played, the teams are shown swapped
                if(showFixtures || !ff.isTwoLegTie() || !(ff.isFirstLegComplete() && !ff.isSecondLegComplete()))
                {
                    TextRenderer2.drawText(g,t1,FontLibrary.subtitleFont,render_width/2+50/2-150,y+groupStep,1,false,cp1);
                    TextRenderer2.drawText(g,t2,FontLibrary.subtitleFont,render_width/2+50/2+150,y+groupStep,0,false,cp2);
                } else
                {
                    TextRenderer2.drawText(g,t2,FontLibrary.subtitleFont,render_width/2+50/2-150,y+groupStep,1,false,cp2);
                    TextRenderer2.drawText(g,t1,FontLibrary.subtitleFont,render_width/2+50/2+150,y+groupStep,0,false,cp1);
                }

                String s1 = ""+ ff.getHomeTeamScore();
                String s2 = ""+ ff.getAwayTeamScore();
                String l = ""+s1+" - "+s2;

                if(ff.isTwoLegTie())
                {
                    boolean hadFirstLeg = ff.isFirstLegComplete() ;
                    boolean hadSecondLeg = ff.isSecondLegComplete() ;

                    // After the second leg this is the aggregate, otherwise the first-leg score;
                    // the text says "after 1st Leg" in both cases.
                    int sc1 = (hadSecondLeg)?ff.getAggregateHomeScore():ff.getFirstLegHomeTeamScore();
                    int sc2 = (hadSecondLeg)?ff.getAggregateAwayScore():ff.getFirstLegAwayTeamScore();
                    String txs = "" + sc1 + "-" + sc2 + " after 1st Leg";

                    if(showFixtures)
                    {
                        // two-leg tie
                        TextRenderer2.drawText(g,".v.",FontLibrary.subtitleFont,render_width/2+50/2,y+5+groupStep,2,false,Color.white);
                        if(hadFirstLeg)
                            TextRenderer2.drawText(g,txs,FontLibrary.deriveStyledFont(FontLibrary.menuFont,12,Font.ITALIC),render_width/2+50/2,y+3+25+groupStep,2,false,noteColor);
                    } else
                    {
                        TextRenderer2.drawText(g,l,FontLibrary.subtitleFont,render_width/2+50/2,y+5+groupStep,2,false,Color.white);
                        if(hadSecondLeg)
                        {
                            // show the winning team's badge together with the aggregate score
                            Team vt = tournament.getTeam(ff.getWinningTeamNumber());
                            BufferedImage si = vt.isInternationalTeam()?vt.getFlagImage():vt.getBadgeImage();
                            BufferedImage vv = ImageUtils.resizeProgressive(si,15,15,3);

                            // handle aggregate score
                            boolean homeFirst = ff.getResult() == 0;

                            String firstLegScore = "" + ((homeFirst)?ff.getAggregateHomeScore():ff.getAggregateAwayScore());
                            String secondLegScore = "" + ((homeFirst)?ff.getAggregateAwayScore():ff.getAggregateHomeScore());

                            String rvs = "wins " + firstLegScore + "-" + secondLegScore + " on aggregate";


                            if(ff.isExtraTimePlayed() && ff.isPenaltyShootOutPlayed())
                            {
                                // build penalty score
                                String firstPenaltyScore = "" + ((homeFirst) ? ff.getHomeTeamPenaltyScore() : ff.getAwayTeamPenaltyScore());
                                String secondPenaltyScore = "" + ((homeFirst) ? ff.getAwayTeamPenaltyScore() : ff.getHomeTeamPenaltyScore());

                                rvs = "wins on Penalties " + firstPenaltyScore + "-" + secondPenaltyScore + "";
                            }

                            // Runs after the penalty branch, so level aggregates always end with
                            // this text even when penalties were recorded.
                            if(ff.getAggregateHomeScore() == ff.getAggregateAwayScore())
                            {
                                // away goal
                                rvs = "wins on away goals, " + firstLegScore + "-" + secondLegScore + " on aggregate";
                            }

                            BufferedImage rv = TextRenderer2.createTextImage(g,rvs,FontLibrary.deriveStyledFont(FontLibrary.menuFont,11,Font.ITALIC),false,noteColor);

                            BufferedImage[] vf = {vv,rv};

                            BufferedImage ff2 = ImageUtils.joinHorizontalCentered(vf,0);

                            ImageUtils.drawCentered(g,ff2,render_width/2+50/2,y+3+25+groupStep);
                        }

                    }

                } else
                {
                    if(ff.isGameCompleted())
                    {
                        // single match
                        // draw scoreline
                        TextRenderer2.drawText(g,l,FontLibrary.subtitleFont,render_width/2+50/2,y+5+groupStep,2,false,Color.white);
                        if(ff.isExtraTimePlayed())
                        {
                            if(ff.isPenaltyShootOutPlayed())
                            {
                                // penalties after time
                                String s1p = "" + ff.getHomeTeamPenaltyScore();
                                String s2p = "" + ff.getAwayTeamPenaltyScore();
                                String l2 = "(" + AwesomeSoccerWorld.getString("penalties") + " " + s1p + " - " + s2p + ")";
                                TextRenderer2.drawText(g,l2,FontLibrary.deriveStyledFont(FontLibrary.menuFont,10,Font.PLAIN),render_width/2+50/2,y+3+25+groupStep,2,false,Color.white);
                            } else
                            {
                                TextRenderer2.drawText(g,AwesomeSoccerWorld.getString("after_extra_time"),FontLibrary.deriveStyledFont(FontLibrary.menuFont,10,Font.PLAIN),render_width/2+50/2,y+3+25+groupStep,2,false,Color.white);
                            }
                        }
                    } else
                    {
                        TextRenderer2.drawText(g,".v.",FontLibrary.subtitleFont,render_width/2+50/2,y+5+groupStep,2,false,Color.white);
                    }
                }

                BufferedImage badge1 = tournament.getTeam(ff.getHomeTeamNumber()).isInternationalTeam()?tournament.getTeam(ff.getHomeTeamNumber()).getFlagImage():tournament.getTeam(ff.getHomeTeamNumber()).getBadgeImage();
                badge1 = ImageUtils.resizeProgressive(badge1,50,50,3);
                badge1 = ImageUtils.addDropShadow(badge1,3,3);

                BufferedImage badge2 = tournament.getTeam(ff.getAwayTeamNumber()).isInternationalTeam()?tournament.getTeam(ff.getAwayTeamNumber()).getFlagImage():tournament.getTeam(ff.getAwayTeamNumber()).getBadgeImage();
                badge2 = ImageUtils.resizeProgressive(badge2,50,50,3);
                badge2 = ImageUtils.addDropShadow(badge2,3,3);

                // Same swap test as for the team names; both must stay identical so the badges
                // stay beside their names.
                if(showFixtures || !ff.isTwoLegTie() || !(ff.isFirstLegComplete() && !ff.isSecondLegComplete()))
                {
                    ImageUtils.drawCentered(g,badge1,render_width/2+50/2-100,y+groupStep);
                    ImageUtils.drawCentered(g,badge2,render_width/2+50/2+100,y+groupStep);
                } else
                {
                    ImageUtils.drawCentered(g,badge2,render_width/2+50/2-100,  y+groupStep);
                    ImageUtils.drawCentered(g,badge1,render_width/2+50/2+100,y+groupStep);
                }

                if(menuTeamP1 || menuTeamP2)
                {
                    if(menuTeamP1)
                    {
                        // The marker goes on whichever edge of the band the player team is drawn
                        // on: the left edge at x = 25, or a mirrored marker at the right edge at
                        // render_width + 25.
                        if(showFixtures || !ff.isTwoLegTie() || !(ff.isFirstLegComplete() && !ff.isSecondLegComplete()))
                        {
                            ImageUtils.drawCentered(g,markerImage,render_width/2+50/2-render_width/2,y+groupStep);
                        } else
                        {
                            // flipped tick appears on the right side when the teams are swapped
                            ImageUtils.drawCentered(g,ImageUtils.flipHorizontal(markerImage),render_width/2+50/2+render_width/2,y+groupStep);
                        }
                    }
                    if(menuTeamP2)
                    {
                        if(showFixtures || !ff.isTwoLegTie() || !(ff.isFirstLegComplete() && !ff.isSecondLegComplete()))
                        {
                            // flipped tick appears on the right side
                            ImageUtils.drawCentered(g,ImageUtils.flipHorizontal(markerImage),render_width/2+50/2+render_width/2,y+groupStep);
                        } else
                        {
                            ImageUtils.drawCentered(g,markerImage,render_width/2+50/2-render_width/2,y+groupStep);
                        }
                    }
                }
            }
        } // loop

        return rvalue;
    }

    /**
     * Starts at button 2, so the first two buttons of screen 9 are never chosen. The scan restarts
     * from the start each call and takes the first enabled button other than the last one flagged.
     * With two or more enabled buttons it therefore moves between the first two only. If the only
     * enabled button is the last one flagged, nothing is flashed.
     */
    private static void selectNextPlayableFixture()
    {
        // find the next enabled button (other than the last one flagged) and flash its name
        ButtonManager bs = menuScreens.get(9);
        for(int i=2;i<bs.getButtonCount(); i++)
        {
            Widget b = bs.getButton(i);
            if(b.isEnabled())
            {
                if(i != lastTeamIndex)
                {
                    messageFlashActive = true;
                    flashMessage = b.getName();
                    flashFrame = 0;
                    lastTeamIndex = i;
                    return;
                }
            }
        }
    }

    private void drawTopScorers(Graphics g)
    {
        // Column x positions for player, team and goals, one row per time scale, indexed by
        // GameState.screenSizeIndex.
        final int x[][] = {{565,1030,1145},{465,800,900},{400,670,740}};
        final int y[] = {100,70,60};

        int w = GameState.screenSizeIndex;
        int[] indices;
        // With no scorers nothing is drawn, not even the header row.
        if((indices = tournament.getSortedLeadingScorerIndices()).length == 0)
            return;
        Graphics2D g2 = (Graphics2D)g;

        int tx = x[w][0];
        int ty = 230;

        int w1 = 640;
        int sy = 55;
        int dy = 32;

        int p2 = 40;        // badge size
        int p3 = 30;        // marker size

        // Time scales 1 and 2 shrink the row step, badge and marker sizes and move the table up;
        // time scale 0 keeps the defaults above.
        if(GameState.screenSizeIndex == 2) {
            w1 = 375;
            sy = 30;
            dy = 20;
            p3 = 20;
            p2 = 25;
            ty = 175;
        } else if(GameState.screenSizeIndex == 1) {
            w1 = 500;
            sy = 40;
            dy = 25;
            p3 = 35;
            p2 = 30;
            ty = 220;
        }

        g2.setColor(Color.white);
        g2.setComposite(ImageUtils.ALPHA_04);
        g2.fillRect(tx,ty,w1,sy);
        g2.setComposite(ImageUtils.ALPHA_100);

        TextRenderer2.drawText(g2,AwesomeSoccerWorld.getString("player"),FontLibrary.subtitleFont,x[w][0],ty+dy,0,false,Color.white);
        TextRenderer2.drawText(g2,AwesomeSoccerWorld.getString("team"),FontLibrary.subtitleFont,x[w][1],ty+dy,2,false,Color.white);
        TextRenderer2.drawText(g2,AwesomeSoccerWorld.getString("goals"),FontLibrary.subtitleFont,x[w][2],ty+dy,2,false,Color.white);

        // At most ten scorers are listed.
        int viewingCount = (indices.length > 10)?10:indices.length;

        for(int i=0;i<viewingCount;i++)
        {
            LeadingGoalScorerInformation lgsi = tournament.getLeadingGoalScorerInformation(indices[i]);

            int teamNumber = lgsi.getTeamNumber();
            int p = lgsi.getPlayerNumber();
            Team team = tournament.getTeam(teamNumber);
            String pn = team.getPlayer(p).getPlayerName();
            String sc = "" + lgsi.getNumberOfGoals();

            Color clr;
            if(tournament.getTeam(teamNumber).isHumanTeam())
            {
                BufferedImage ff = ImageUtils.resizeProgressive(markerImage,p3,p2,3);
                // draw marker
                g2.drawImage(ff,tx-p3,ty+y[w]-ff.getHeight()/2+(i*sy), null);
                clr = Color.yellow;
            } else
            {
                clr = Color.white;
            }
            TextRenderer2.drawText(g2,pn,FontLibrary.subtitleFont,tx,ty+y[w]+(i*sy),0,false,clr);

            BufferedImage cv = team.isInternationalTeam()?team.getFlagImage():team.getBadgeImage();
            BufferedImage ff = ImageUtils.resizeProgressive(cv,p2,p2,3);
            BufferedImage ff2 = TextRenderer2.createTextImage(g2,tournament.getTeam(teamNumber).getTeamShortName(),FontLibrary.menuFont,false,Color.white);
            BufferedImage ff3 = ImageUtils.joinHorizontalCentered(new BufferedImage[]{ff,ff2},3);
            g2.drawImage(ff3,x[w][1]-p3-6,ty-p2/2+(i*sy)+y[w]-1,null);

            FontRegistry.unregister(sc,FontLibrary.subtitleFont,false);
            TextRenderer2.drawText(g2,sc,FontLibrary.subtitleFont,x[w][2],ty+y[w]+(i*sy),2,false,clr);

            // The crown marks only the top row, and only once the tournament is complete.
            if(tournament.isTournamentComplete() && i==0)
                g2.drawImage(crownImage,x[w][2]+25,ty+y[w]-crownImage.getHeight()/2+(i*sy),null);
        }

    }

    private void removeSelectedTeam(int division,int team)
    {
        for(int i=0;i<selectedTeams.size();i++)
        {
            // Score is used as a pair: home goals holds division and away goals holds team.
            Score s = (Score)selectedTeams.get(i);  // contains division and team to look for
            if(s.getHomeGoals() == division && s.getAwayGoals() == team)
            {
                // Only the first matching pair is removed.
                selectedTeams.remove(i);
                return;
            }
        }
    }

    private void addSelectedTeam(int division,int team)
    {
        Score s = new Score();
        s.setHomeGoals(division);
        s.setAwayGoals(team);
        // No duplicate check. Adding the same pair twice needs two removals to clear it.
        selectedTeams.add(s);
    }

    private boolean isTeamSelected(int division,int team)
    {
        boolean rt = false;
        for(int i=0;i<selectedTeams.size();i++)
        {
            Score s = (Score)selectedTeams.get(i);
            if(s.getHomeGoals() == division && s.getAwayGoals() == team) {
                rt = true;
                break;
            }
        }
        return rt;
    }

    private void resetSelectTeamDivision(boolean resetPicks)
    {
        // Reads the count from the entry at the current division number, which starts at the
        // International division.
        divisionTeamCount = ((TextRenderer2)divisions.get(currentSelectTeamDivisionNumber)).getTeamCount();
        divisionPageIndex = 0;
        newSelectTeamsDivisionSelected = false;
        // When false, picks made in earlier divisions are kept across the change.
        if(resetPicks)
            selectedTeams = new ArrayList();    // blank the current array
        // Runs last, so the menu is built from the reset page index and count.
        buildDivisionTeamMenu();
    }



    /**
     * Reads every .sid file in User/Save, relative to the working directory, into savedGames and
     * builds page 0. It throws if the directory is missing or holds no readable save.
     */
    private void loadSavedGames() throws TournamentStartupException {
        try {
            savedGames = new ArrayList();

            File saveDir = new File("User/Save");

            //Verify Directory Pointer
            if (!saveDir.exists() || !saveDir.isDirectory()) {
                throw new TournamentStartupException("Could Not Find Save Tournament Directory",
                        new Exception("Save Directory Does Not Exist"));
            }

            //Get Array of Save Game Tournaments
            try {
                int type;
                int teams;
                File[] saveFiles;
                // listFiles returns null if the directory cannot be read. The resulting
                // NullPointerException is wrapped below as a startup failure.
                if ((saveFiles = saveDir.listFiles()).length == 0) {
                    throw new TournamentStartupException(AwesomeSoccerWorld.getString("load_tournament_none_found"));
                }
                SavedTournamentEntry fixture;
                String title;
                String fileName;
                for (int i = 0; i < saveFiles.length; i++) {
                    // Only files ending in .sid are read, and the match is case-sensitive. Other
                    // files are ignored.
                    if (!saveFiles[i].getName().endsWith(".sid")) {
                        continue;
                    }
                    try {
                        Properties loadedProperties = FileUtilities.loadProperties(saveFiles[i].getAbsolutePath());
                        title = loadedProperties.getProperty("name");
                        // A missing or non-numeric type or teams value throws
                        // NumberFormatException, so the catch below skips that file.
                        type = (new Integer(loadedProperties.getProperty("type"))).intValue();
                        teams = (new Integer(loadedProperties.getProperty("teams"))).intValue();
                        fileName = loadedProperties.getProperty("file_name");
                        loadedProperties.getProperty("next_game");

                        //Determine modification date
                        Date modificationDate = new Date(saveFiles[i].lastModified());

                        //Create Date and Time Formatter
                        DateFormat dateParser = SimpleDateFormat.getDateInstance();
                        // This is a 12-hour clock with an AM/PM marker, e.g. 03:45 PM. The date
                        // uses the default locale's medium style.
                        SimpleDateFormat toParser = new SimpleDateFormat("hh:mm a");
                        dateParser.setTimeZone(TimeZone.getDefault());
                        toParser.setTimeZone(TimeZone.getDefault());

                        //Parse date and time
                        String dateString = dateParser.format(modificationDate);
                        String timeString = toParser.format(modificationDate);

                        //Create detail fixtures
                        fixture = new SavedTournamentEntry();
                        fixture.setType(type);
                        fixture.setFileName(fileName);
                        fixture.setDate(modificationDate);
                        fixture.setDateText(dateString);
                        fixture.setTimeText(timeString);
                        fixture.setTitle(title);
                        fixture.setTeamCount(teams);

                        savedGames.add(fixture);
                    }
                    catch (Exception e) {
                        // A failure reading one save skips only that file, and the scan carries
                        // on.
                        logger.debug("");
                        e.printStackTrace();
                    }
                }
            }
            catch (TournamentStartupException tse) {
                // This is rethrown unchanged so the generic catch below does not wrap its message.
                throw tse;
            }
            catch (Exception e) {
                throw new TournamentStartupException("Could not examine Save Games", e);
            }

            // Files but no readable save: the same failure as an empty folder
            if (savedGames.isEmpty()) {
                throw new TournamentStartupException(AwesomeSoccerWorld.getString("load_tournament_none_found"));
            }

            //Sort Games
            Collections.sort(savedGames);

            //Set the pointer
            savedGameCount = savedGames.size();

            //Set to the first page
            pageIndex = 0;

            //Now Build the Game Buttons
            buildLoadTournamentButtons();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rebuilds screen 18 for pageIndex with up to six save rows, each with a delete button, plus
     * the page buttons.
     */
    private static void buildLoadTournamentButtons() {

        ButtonManager menu = menuScreens.get(18);
        Widget tournament;

        //First Clear Out the Current Tournament Buttons
        for (int i = menu.getButtonCount() - 1; i > 0; i--) {
            menu.removeButton(i);
        }

        Widget delete;
        // This must match the six rows built by the loop below.
        int tournamentsPerPage = 6;

        //Set Number of Pages Available
        pageCount = (int) Math.ceil((double) savedGameCount / tournamentsPerPage);

        int tournamentWidth = 700;
        int startY = 0;
        //Scale to the Screen Size
        if (GameState.screenSizeIndex == 2) {
            tournamentWidth = 500;
            startY = 200;
        }
        else if (GameState.screenSizeIndex == 1) {
            tournamentWidth = 650;
            startY = 260;
        }

        // With the default width of 700 this is mapWidth - 350.
        int startX = GameState.mapWidth - tournamentWidth * 1 / 2;

        BufferedImage buttonImage;

        //Add the Next Page, Back Page
        if (pageCount > 1) {

            BufferedImage nextTeamButton = buttonImage2;
            BufferedImage prevTeamButton = backButtonImage;

            // Both page buttons are sized from the forward image.
            int btnWidth = nextTeamButton.getWidth();
            int btnHeight = nextTeamButton.getHeight();

            // At a screen width of 1280 the gutter is 128 pixels from each edge.
            int gutter = GameState.screenWidth / 10;

            Widget nextTeamsPage = new Widget("PAGE_FORWARD_LOAD_TOURNAMENT",
                    "PAGE_FORWARD_LOAD_TOURNAMENT", nextTeamButton,
                    new BufferedImage[]{nextTeamButton});
            // The button is centred vertically in the banner below the map, at y = mapHeight +
            // bannerHeight / 2 - btnHeight / 2.
            nextTeamsPage.setBounds(new Rectangle2D.Double(
                    GameState.screenWidth - gutter - btnWidth / 2,
                    GameState.mapHeight + bannerHeight / 2 - btnHeight / 2,
                    btnWidth, btnHeight));

            Widget prevTeamsPage = new Widget("PAGE_BACK_LOAD_TOURNAMENT",
                    "PAGE_BACK_LOAD_TOURNAMENT", prevTeamButton,
                    new BufferedImage[]{prevTeamButton});
            prevTeamsPage.setBounds(new Rectangle2D.Double(gutter - btnWidth / 2,
                    GameState.mapHeight + bannerHeight / 2 - btnHeight / 2,
                    btnWidth, btnHeight));

            // The first page gets only the forward button, the last page only the back button, and
            // middle pages get both.
            if (pageIndex == 0) {
                menu.addButton(nextTeamsPage);
            }
            else if (pageIndex == pageCount - 1) {
                menu.addButton(prevTeamsPage);
            }
            else {
                menu.addButton(nextTeamsPage);
                menu.addButton(prevTeamsPage);
            }
        }

        int thisX;
        int thisY;

        SavedTournamentEntry fixture;

        // Page 2 starts at save 12.
        int index = pageIndex * tournamentsPerPage;

        for (int y = 0; y < 6; y++) {
            // This loop runs once, because the list has a single column.
            for (int loadX = 0; loadX <= 0; loadX++) {
                //Define Tournament Image
                thisX = startX;
                // Rows are 65 pixels apart, a 60-pixel button plus a 5-pixel gap.
                thisY = startY + y * 65;

                // The loop needs index below savedGameCount on entry, because get throws
                // IndexOutOfBoundsException past the end of the list.
                fixture = (SavedTournamentEntry) savedGames.get(index);

                BufferedImage tournamentImage = ImageUtils.createCompatibleImage(tournamentWidth, 60, Transparency.TRANSLUCENT);
                Graphics2D g2d = tournamentImage.createGraphics();

                String tournamentTitle = "";
                String matchup = "";
                // Type 0 is shown as a league, 1 as a cup and 2 as a tournament. Any other type
                // leaves the title and matchup empty.
                switch (fixture.getType()) {
                    case 0:
                        tournamentTitle = fixture.getTitle();
                        matchup = fixture.getTeamCount() + " Team " + "" +
                                AwesomeSoccerWorld.getString("league");
                        break;
                    case 1:
                        tournamentTitle = fixture.getTitle();
                        matchup = fixture.getTeamCount() + " Team " +
                                AwesomeSoccerWorld.getString("cup");
                        break;
                    case 2:
                        tournamentTitle = fixture.getTitle();
                        matchup = AwesomeSoccerWorld.getString("tournament");
                        break;
                }

                BufferedImage screenShot;
                //Try to Load Screenshot
                File screenShotLocation = new File(fixture.getFileName().substring(0,
                        fixture.getFileName().length() - 4) + ".png");

                // A missing screenshot file uses the default thumbnail. A failed load falls back
                // to a blank 50 x 50 image with a gradient overlay.
                try {
                    if (!screenShotLocation.exists() || !screenShotLocation.isFile()) {
                        screenShot = ImageUtils.resizeProgressive(ImageUtils.loadResource("Images/Buttons/default_thumbnail.jpg"), 50, 50, 3);
                    }
                    else {
                        screenShot = ImageUtils.loadImage(screenShotLocation);
                    }
                }
                catch (ImageLoadException ile) {
                    screenShot = (new BufferedImage(50, 50, BufferedImage.TYPE_INT_ARGB));
                    screenShot = ImageUtils.resizeProgressive(ImageUtils.applyGradientOverlay(screenShot), 50, 50, 3);
                }

                screenShot = PhotoCard.renderCard(screenShot, 48, 48, 0.0, "", 10,
                        1, 0, 1, 0);

                //Create TournamentTitle Text
                BufferedImage title;

                title = TextRenderer2.createTextImage(g2d, tournamentTitle, FontLibrary.altLabelFont, true, Color.white);
                title = ImageUtils.placeOnCanvas(title, 400, 60, 200, 30);

                //Create Date and Time Text
                BufferedImage siteData;
                siteData = TextRenderer2.createTextImage(g2d, fixture.getDateText() + " " + fixture.getTimeText(), FontLibrary.digitalFont, true, Color.white);
                siteData = ImageUtils.placeOnCanvas(siteData, 150, 60, 75, 32);

                BufferedImage tournData = ImageUtils.joinHorizontalCentered(new BufferedImage[]{
                        screenShot, title, siteData
                }, 5);

                //Normal
                ImageUtils.drawCentered(g2d, tournData, tournamentWidth / 2, 30);

                //Hover
                buttonImage = ImageUtils.addFrame(ImageUtils.createCompatibleImage(tournamentWidth, 60, Transparency.TRANSLUCENT), true);

                ImageUtils.drawCentered(buttonImage.createGraphics(), tournData, tournamentWidth / 2, 30);

                // The id carries the list index, and the action carries the save file location.
                tournament = new Widget("LOAD_TOURNAMENT_" + index,
                        "LOAD_TOURNAMENT_" + fixture.getFileName(),
                        tournamentImage,
                        new BufferedImage[]{buttonImage});

                int w = tournamentImage.getWidth();
                int h = tournamentImage.getHeight();

                tournament.setBounds(new Rectangle2D.Double(thisX, thisY, w, h));
                menu.addButton(tournament);

                //Delete Button
                delete = new Widget("DELETE_TOURNAMENT_CONFIRM_" + index,
                        "DELETE_TOURNAMENT_CONFIRM_" + fixture.getFileName(),
                        deleteButtonImage,
                        new BufferedImage[]{deleteButtonImage});

                // The delete button sits 5 pixels right of the row. The offset 30 - 15 centres a
                // 30-pixel button in the 60-pixel row.
                delete.setBounds(new Rectangle2D.Double(thisX + tournamentWidth + 5, thisY + 30 - 15, 30.0, 30.0));

                menu.addButton(delete);

                index++;
                // The build stops as soon as the last save is placed, so a partial final page has
                // fewer than six rows.
                if (index == savedGameCount) {
                    logger.debug("Tournament Menu Size (after add): " + menu.getButtonCount());
                    buildingLoadMenu = false;
                    return;
                }
            }
        }

        buildingLoadMenu = false;
    }


    //Highlight Fixtures

    /**
     * Lists the .hid highlights in User/Highlights that match the current screen size, sorts them,
     * and then builds the first page.
     */
    private void listSavedHighlights() {
        try {
            savedHighlights = new ArrayList();

            File highlightDir = new File("User/Highlights");

            //Verify Directory Pointer
            if (!highlightDir.exists() || !highlightDir.isDirectory()) {
                // The outer handler catches this and passes it to sneakyThrow.
                throw new Exception("Could Not Find Save Highlights Directory");
            }

            //Get Array of Saved Highlights
            try {
                File[] saveFiles;
                if ((saveFiles = highlightDir.listFiles()).length == 0) {
                    throw new Exception("No Highlights Found.");
                }
                SavedHighlightEntry highlight;
                String fileName;
                String homeTeam;
                String awayTeam;
                String screenWidth;
                String screenHeight;
                String numberOfHighlights;
                String thumbnailFileName;

                for (int i = 0; i < saveFiles.length; i++) {
                    if (!saveFiles[i].getName().endsWith(".hid")) {
                        continue;
                    }
                    try {
                        Properties highlightProperties = FileUtilities.loadProperties(saveFiles[i].getAbsolutePath());

                        //Search for the input from the highlight
                        fileName = highlightProperties.getProperty("file_name");
                        homeTeam = highlightProperties.getProperty("home_team");
                        awayTeam = highlightProperties.getProperty("away_team");
                        screenWidth = highlightProperties.getProperty("screen_width");
                        screenHeight = highlightProperties.getProperty("screen_height");
                        numberOfHighlights = highlightProperties.getProperty("number_of_highlights");
                        highlightProperties.getProperty("reel_type");

                        // Highlights saved without a resolution are treated as 1024 x 768.
                        if (screenWidth == null || screenWidth.equals("")) {
                            screenWidth = "1024";
                        }
                        if (screenHeight == null || screenHeight.equals("")) {
                            screenHeight = "768";
                        }

                        //Is screen width and screen height the same?
                        if (!screenWidth.equals(Integer.toString(GameState.screenWidth)) ||
                                !screenHeight.equals(Integer.toString(GameState.screenHeight))) {
                            // Highlights recorded at another resolution are not listed. The check
                            // compares text, so the stored values must match Integer.toString
                            // exactly.
                            continue;
                        }

                        //Determine modification date
                        Date modificationDate = new Date(saveFiles[i].lastModified());

                        //Create Date and Time Formatter
                        DateFormat dateParser = SimpleDateFormat.getDateInstance();
                        SimpleDateFormat toParser = new SimpleDateFormat("hh:mm a");
                        dateParser.setTimeZone(TimeZone.getDefault());
                        toParser.setTimeZone(TimeZone.getDefault());

                        //Parse date and time
                        String dateString = dateParser.format(modificationDate);
                        String timeString = toParser.format(modificationDate);

                        //Create detail fixtures
                        highlight = new SavedHighlightEntry();
                        highlight.setDate(modificationDate);
                        highlight.setDateText(dateString);
                        highlight.setTimeText(timeString);

                        highlight.setFileName(fileName);
                        highlight.setHomeTeam(homeTeam);
                        highlight.setAwayTeam(awayTeam);
                        // A missing or non-numeric count throws here, and that highlight is
                        // skipped.
                        highlight.setHighlightCount(Integer.parseInt(numberOfHighlights));

                        //Load Thumbnail
                        String thumbDir;
                        // The thumbnail path swaps the last four characters of file_name for .png.
                        thumbDir = fileName.substring(0, fileName.length() - 4);

                        thumbnailFileName = thumbDir + ".png";
                        highlight.setThumbnail(ImageUtils.loadFile(thumbnailFileName));

                        savedHighlights.add(highlight);
                    }
                    catch (Exception e) {
                        logger.debug("");
                        e.printStackTrace();
                    }
                }
            }
            catch (Exception e) {
                // The empty-directory exception above also reaches this catch, where it is printed
                // and then rethrown.
                e.printStackTrace();
                throw e;
            }

            // Files but no highlight of this screen size: the same failure as an empty folder
            if (savedHighlights.isEmpty()) {
                throw new Exception("No Highlights Found.");
            }

            //Sort Highlight Games
            Collections.sort(savedHighlights);

            //Set the pointer
            highlightCount = savedHighlights.size();

            //Set to the first page
            highlightPage = 0;

            //Now Build the Game Buttons
            logger.debug("About to add loadHighlightsButtons()");
            populateHighlights();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }



    private static int menuUnitX;

    //Page Forward, Page Back Buttons



    //Team Selection



    /**
     * Rebuilds screen 8 with one page of badges from the selected division.
     */
    private void buildDivisionTeamMenu() {

        ButtonManager menu = menuScreens.get(8);

        Widget divisionTeam;

        //First Clear Out the Current Division Buttons
        for (int i = menu.getButtonCount() - 1; i > 6; i--) {
            menu.removeButton(i);
        }

        //Get the Division Requested
        TextRenderer2 textEngine;
        // currentSelectTeamDivisionNumber starts at the International division, so the first
        // build reads that entry of divisions.
        textEngine = (TextRenderer2) divisions.get(currentSelectTeamDivisionNumber);

        //Set the Total Number of Pages
        divisionPageCount = (int) Math.ceil((double) divisionTeamCount / 28);

        int cols = 7;

        int teamUnitSize = 120;
        int startY = 350;

        if (GameState.screenSizeIndex == 2) {
            teamUnitSize = 60;
            startY = 200;
        }
        else if (GameState.screenSizeIndex == 1) {
            teamUnitSize = 80;
            startY = 260;
        }

        int teamUnitGutter = 10;
        int pageButtonMargin = 60;

        // At the default sizes this is mapWidth - (120 * 7 + 60) / 2 = mapWidth - 450.
        int startX = GameState.mapWidth - (teamUnitSize * cols + pageButtonMargin) / 2;

        int thisX;
        int thisY;

        //Add the Next Page, Back Page
        if (divisionPageCount > 1) {

            BufferedImage nextTeamButton = buttonImage2;
            BufferedImage prevTeamButton = backButtonImage;

            int btnWidth = nextTeamButton.getWidth();
            int btnHeight = nextTeamButton.getHeight();

            int gutter = GameState.screenWidth / 10;

            Widget nextTeamsPage = new Widget("PAGE_FORWARD_SELECT_TEAMS",
                    "PAGE_FORWARD_SELECT_TEAMS", nextTeamButton,
                    new BufferedImage[]{nextTeamButton});
            nextTeamsPage.setBounds(new Rectangle2D.Double(
                    GameState.screenWidth - gutter - btnWidth / 2,
                    GameState.mapHeight + bannerHeight / 2 - btnHeight / 2,
                    btnWidth, btnHeight));

            Widget prevTeamsPage = new Widget("PAGE_BACK_SELECT_TEAMS",
                    "PAGE_BACK_SELECT_TEAMS", prevTeamButton,
                    new BufferedImage[]{prevTeamButton});
            prevTeamsPage.setBounds(new Rectangle2D.Double(gutter - btnWidth / 2,
                    GameState.mapHeight + bannerHeight / 2 - btnHeight / 2,
                    btnWidth, btnHeight));

            if (divisionPageIndex == 0) {
                menu.addButton(nextTeamsPage);
            }
            else if (divisionPageIndex == divisionPageCount - 1) {
                menu.addButton(prevTeamsPage);
            }
            else {
                menu.addButton(nextTeamsPage);
                menu.addButton(prevTeamsPage);
            }
        }

        //Get the First Team Index in the Division
        //to Add
        int index = divisionPageIndex * 28;

        Team team;

        //Draw Small 4 X 7 Grid of Team Badges
        //from the Selected Division
        BufferedImage teamImage = null;

        boolean buildMenu = true;

        for (int y = 0; y < 4; y++) {
            int remainingTeams = (divisionTeamCount - index);

            //If too little teams remain, then center the remaining row
            if (remainingTeams < cols) {
                // The row shifts right by half the empty cells, so 3 teams left at size 120 give
                // (7 - 3) * 130 / 2 = 260 pixels. Only the last row can have fewer teams than
                // columns, so the shift happens once.
                startX += ((cols - remainingTeams) * (teamUnitSize + teamUnitGutter)) / 2;
            }

            //Show the Rows of Teams!
            for (int x = 0; x < cols; x++) {
                thisX = startX + (x * ((teamUnitSize + teamUnitGutter)));
                thisY = startY + (y * ((teamUnitSize + teamUnitGutter)));

                team = textEngine.getTeam(index);

                BufferedImage canvas = ImageUtils.createCompatibleImage(teamUnitSize, teamUnitSize, Transparency.TRANSLUCENT);

                //Load the Teams Badge
                try {
                    if (team.isInternationalTeam() == false) {
                        teamImage = ImageUtils.loadFile("Data/Badges/" +
                                team.getTeamBadgeFileName());
                    }
                    else {
                        teamImage = ImageUtils.loadFile("Data/Flags/" +
                                team.getTeamFlagFileName());
                    }
                }
                catch (Exception e) {
                    // If loading fails, a blank tile stands in for the badge.
                    logger.error(e);
                    teamImage = ImageUtils.createCompatibleImage(teamUnitSize, teamUnitSize, Transparency.TRANSLUCENT);
                }

                Graphics g2d2 = canvas.getGraphics();
                ImageUtils.drawCentered(g2d2, ImageUtils.scaleByFactor(teamImage, 0.8), teamUnitSize / 2, teamUnitSize / 2);

                // The drop-shadowed badge is the normal image. The hover image adds a frame and
                // the overlay in the bottom-right corner.
                BufferedImage shadowed = ImageUtils.addDropShadow(canvas, 3, 3);
                BufferedImage badge = ImageUtils.overlayAt(ImageUtils.addFrame(shadowed, true), badgeOverlayImage,
                        shadowed.getWidth() - badgeOverlayImage.getWidth(), shadowed.getHeight() - badgeOverlayImage.getHeight());

                // Only scales 1 and 2 resize the images to the grid cell. At other scales the
                // images keep their drawn size, and the bounds follow them.
                if (GameState.screenSizeIndex == 2 || GameState.screenSizeIndex == 1) {
                    badge = ImageUtils.scaleToSize(badge, teamUnitSize, teamUnitSize, 3);
                    shadowed = ImageUtils.scaleToSize(shadowed, teamUnitSize, teamUnitSize, 3);
                }

                // The action encodes the division and team index as ST_<division>_<index>.
                divisionTeam = new Widget(textEngine.getName() + "_" + team.getTeamName(),
                        "ST_" + currentSelectTeamDivisionNumber + "_" + index,
                        shadowed,
                        new BufferedImage[]{badge});

                int w = badge.getWidth();
                int h = badge.getHeight();

                divisionTeam.setBounds(new Rectangle2D.Double(thisX, thisY, w, h));
                divisionTeam.setHighlighted(true);

                //Is this Team Marked as Selected?
                divisionTeam.setHovered(isTeamSelected(currentSelectTeamDivisionNumber, index));

                menu.addButton(divisionTeam);
                index++;

                // The flag carries the stop out of the outer loop as well.
                if (index == divisionTeamCount) {
                    buildMenu = false;
                    break;
                }
            }

            if (buildMenu == false) {
                break;
            }
        }

        buildingDivisionMenu = false;
    }



    /**
     * Every team is reset to CPU control before the choice is shown, so earlier picks do not carry
     * over.
     */
    private void prepareHumanTeamMenu() {

        //Mark All Teams in the Tournament as CPU Controlled
        for (int i = 0; i < tournament.getTeamCount(); i++) {
            Team team = tournament.getTeam(i);
            team.setHumanTeam(false);
        }

        //Set Total Teams Participating in the Tournament
        humanTeamCount = tournament.getTeamCount();

        //Set Pointer to Lowest (Zero'st Indexed Page)
        humanPageIndex = 0;

        //Now Add the Buttons for all the Teams to Choose From
        buildHumanTeamButtons();
    }

    /**
     * This rebuilds screen 9 for the current humanPageIndex, with up to 8 x 4 teams per page.
     */
    private void buildHumanTeamButtons() {

        ButtonManager menu = menuScreens.get(9);
        Widget team;

        //First Clear Out the Current Player Buttons
        for (int i = menu.getButtonCount() - 1; i > 1; i--) {
            menu.removeButton(i);
        }

        int cols = 8;
        int rows = 4;
        int teamUnitMargin = 10;
        int teamUnitDimension = 100;
        int startX;
        int startY = 350;
        int pageButtonMargin = 70;

        if (GameState.screenSizeIndex == 2) {
            teamUnitDimension = 60;
            startY = 175;
        }
        else if (GameState.screenSizeIndex == 1) {
            teamUnitDimension = 90;
            startY = 225;
        }

        //Set Total Number of Teams to be Rendered
        int teamsPerPage = rows * cols;

        //Recalculate Starting X-Pixel
        startX = GameState.mapWidth - (teamUnitDimension * cols + pageButtonMargin) / 2;

        //Set Number of Total Pages
        humanPageCount = (int) Math.ceil((double) humanTeamCount / teamsPerPage);

        //Debugging Information
        logger.debug("MAX HUMAN TEAMS TO DISPLAY: " + humanTeamCount);
        logger.debug("MAX ICONS PER PAGE: " + teamsPerPage);
        logger.debug("NUMBER OF HUMAN TEAMS PAGES: " + humanPageCount);

        int thisX;
        int thisY;

        //Add the Next Page, Back Page
        if (humanPageCount > 1) {

            BufferedImage nextTeamButton = buttonImage2;
            BufferedImage prevTeamButton = backButtonImage;

            int btnWidth = nextTeamButton.getWidth();
            int btnHeight = nextTeamButton.getHeight();

            // This screen uses screenWidth / 15, which puts the page buttons closer to the edges
            // than on the other menus.
            int gutter = GameState.screenWidth / 15;

            Widget nextTeamsPage = new Widget("PAGE_FORWARD_SELECT_HUMAN_TEAMS",
                    "PAGE_FORWARD_SELECT_HUMAN_TEAMS", nextTeamButton,
                    new BufferedImage[]{nextTeamButton});
            nextTeamsPage.setBounds(new Rectangle2D.Double(
                    GameState.screenWidth - gutter - btnWidth / 2,
                    GameState.mapHeight + bannerHeight / 2 - btnHeight / 2,
                    btnWidth, btnHeight));

            Widget prevTeamsPage = new Widget("PAGE_BACK_SELECT_HUMAN_TEAMS",
                    "PAGE_BACK_SELECT_HUMAN_TEAMS", prevTeamButton,
                    new BufferedImage[]{prevTeamButton});
            prevTeamsPage.setBounds(new Rectangle2D.Double(gutter - btnWidth / 2,
                    GameState.mapHeight + bannerHeight / 2 - btnHeight / 2,
                    btnWidth, btnHeight));

            if (humanPageIndex == 0) {
                menu.addButton(nextTeamsPage);
                logger.debug("Adding Page Foward on its own");
            }
            else if (humanPageIndex == humanPageCount - 1) {
                menu.addButton(prevTeamsPage);
                logger.debug("Adding Page Back on its own");
            }
            else {
                menu.addButton(nextTeamsPage);
                menu.addButton(prevTeamsPage);
                logger.debug("Adding Both Buttons");
            }
        }

        //Calculate Remaining Teams in Tournament Roster
        //Based on Page Index and Teams Per Page
        int r = humanTeamCount - (humanPageIndex << 5);

        //Calculate Vertical Offset
        if ((r / cols) < rows) {
            // Fewer than four full rows are centred vertically. With r = 8 there is one row, so
            // startY moves down (4 - 1) * (100 + 10) / 2 = 165.
            startY += (((rows - (r / cols)) * (teamUnitDimension + teamUnitMargin)) / 2);
        }

        //Pointer, Index to Next
        //Team to Display
        //from the Human Team Array
        int nextIndex = humanPageIndex << 5;
        Team nxtTeam = null;

        //Displayed Team Badge Image
        BufferedImage teamImage = null;

        //Display the Human Team Icons
        //on the Screen
        for (int y = 0; y < rows; y++) {
            int remainingTeams = humanTeamCount - nextIndex;

            //If too little teams remain, then center the remaining row
            if (remainingTeams < cols) {
                startX += (cols - remainingTeams) * (teamUnitDimension + teamUnitMargin) / 2;
            }

            for (int x = 0; x < cols; x++) {
                thisX = startX + (x * (teamUnitDimension + teamUnitMargin));
                thisY = startY + (y * (teamUnitDimension + teamUnitMargin));

                nxtTeam = tournament.getTeam(nextIndex);

                //Load the Teams Badge
                try {
                    if (nxtTeam.isInternationalTeam() == false) {
                        teamImage = ImageUtils.loadFile("Data/Badges/" +
                                nxtTeam.getTeamBadgeFileName());
                    }
                    else {
                        teamImage = ImageUtils.loadFile("Data/Flags/" +
                                nxtTeam.getTeamFlagFileName());
                    }
                }
                catch (Exception e) {
                    logger.error(e);
                }

                // The hover image is the framed badge with the marker in its bottom-right corner,
                // positioned from the unframed size.
                BufferedImage buttonImage;

                //Add the marker overlay on
                //Hover
                buttonImage = ImageUtils.overlayAt(
                        ImageUtils.addFrame(teamImage, true),
                        markerImage,
                        teamImage.getWidth() - markerImage.getWidth(),
                        teamImage.getHeight() - markerImage.getHeight()
                );

                // Only scales 1 and 2 resize and shadow the images. At other scales the bounds use
                // the badge's own size.
                if (GameState.screenSizeIndex == 2 || GameState.screenSizeIndex == 1) {
                    buttonImage = ImageUtils.scaleToSize(buttonImage, teamUnitDimension, teamUnitDimension, 3);
                    buttonImage = ImageUtils.addDropShadow(buttonImage, 3, 3);

                    teamImage = ImageUtils.scaleToSize(teamImage, teamUnitDimension, teamUnitDimension, 3);
                    teamImage = ImageUtils.addDropShadow(teamImage, 3, 3);
                }

                // The action SHP<index> gives the team's position in the tournament. The hover
                // state shows whether the team is already human.
                team = new Widget(tournament.getTeam(nextIndex).getTeamName(),
                        "SHP" + nextIndex,
                        teamImage,
                        new BufferedImage[]{buttonImage}
                );

                int w = buttonImage.getWidth();
                int h = buttonImage.getHeight();

                team.setBounds(new Rectangle2D.Double(thisX, thisY, w, h));
                team.setHighlighted(true);
                team.setHovered(tournament.getTeam(nextIndex).isHumanTeam());

                menu.addButton(team);

                //Set display rendering
                //to the next team
                nextIndex++;

                //If Final Team Rendered,
                //Then Break Processing Loop
                if (nextIndex == humanTeamCount) {
                    // This return skips the final assignment below, so both exit paths clear the
                    // flag.
                    buildingHumanMenu = false;
                    return;
                }
            }
        }
        buildingHumanMenu = false;
    }






	/** X position of the ad image per screen mode */
    private static final int[] adImageOffsetX = {100, 100, 70};




    // Buttons

    // Golden ball menu




    // Selected teams (used in MatchSetup)
    private Team selectedHomeTeam;    						// Used in MatchSetup
    private Team selectedAwayTeam;   							// Used in MatchSetup
    private int selectedHomeTeamKitChoice = 0;				// Used in MatchSetup
    private int selectedAwayTeamKitChoice = 0;				// Used in MatchSetup
    private int selectedAwayTeamPlayerType = 2;				// Used in MatchSetup



    private static void populateHighlights()
    {
        ButtonManager screen=menuScreens.get(20);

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
        // screenSizeIndex 2 gives the narrowest buttons, and 0 keeps the defaults set above.
        if (GameState.screenSizeIndex == 2)
        {
            buttonWidth = 500;
            offsetX = 200;
        }
        else if (GameState.screenSizeIndex == 1)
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

                SavedHighlightEntry me = (SavedHighlightEntry)savedHighlights.get(i);

                BufferedImage buttonImage = ImageUtils.createCompatibleImage(buttonWidth, 60, Transparency.TRANSLUCENT);
                Graphics2D g = buttonImage.createGraphics();
                String path = me.getHomeTeam();
                String name = me.getAwayTeam();
                BufferedImage titleImage = TextRenderer2.createTextImage(g, path + " v " + name, FontLibrary.altLabelFont, true, Color.white);
                BufferedImage buttonContentImage = ImageUtils.joinHorizontalCentered(new BufferedImage[] {me.getThumbnail(), ImageUtils.placeOnCanvas(titleImage, 340, 60, 170, 30),
                        ImageUtils.overlayCentered(
                                ImageUtils.resizeProgressive(cameraIconImage, 40, 40, 3),
                                TextRenderer2.createTextImage(g, me.getHighlightCount()+"", FontLibrary.menuFont, true, highlightColor)
                        ),
                        ImageUtils.placeOnCanvas(
                                TextRenderer2.createTextImage(g, me.getDateText()+" "+me.getTimeText(), FontLibrary.digitalFont, true, Color.white),
                                150, 60, 75, 32
                        )
                }, 5);
                ImageUtils.drawCentered(g, buttonContentImage, buttonWidth/2, 30);

                // The selected image is a framed blank canvas with the same content drawn centred,
                // so only the frame differs from the normal image.
                BufferedImage buttonImageSelected = ImageUtils.createCompatibleImage(buttonWidth, 60, Transparency.TRANSLUCENT);
                BufferedImage buttonImageSelectedFramed = ImageUtils.addFrame(buttonImageSelected, true);
                Graphics2D g2 = buttonImageSelectedFramed.createGraphics();
                ImageUtils.drawCentered(g2, buttonContentImage, buttonWidth/2, 30);

                Widget b1 = new Widget("LOAD_HIGHLIGHTS_"+i, "LOAD_HIGHLIGHTS_"+me.getFileName(), buttonImage, new BufferedImage[] {buttonImageSelectedFramed});
                int imgWidth = buttonImage.getWidth();
                int imgHeight = buttonImage.getHeight();
                b1.setBounds(new Rectangle2D.Double(buttonX, buttonY, imgWidth, imgHeight));
                screen.addButton(b1);
                Widget b2 = new Widget("DELETE_HIGHLIGHT_CONFIRM_"+i, "DELETE_HIGHLIGHT_CONFIRM_"+me.getFileName(), deleteButtonImage, new BufferedImage[] {deleteButtonImage});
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
        ButtonManager screen=menuScreens.get(19);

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
        if (GameState.screenSizeIndex == 2)
        {
            buttonWidth = 150;
            offsetY = 175;
        }
        else if (GameState.screenSizeIndex == 1)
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
        if (GameState.screenSizeIndex == 2)
        {
            ballWidth = 125;
            ballHeight = 150;
        }
        else if (GameState.screenSizeIndex == 1)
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

                BufferedImage ballImageFramed = ImageUtils.createCompatibleImage(goldenBallBaseImage.getWidth(), goldenBallBaseImage.getHeight(), 3);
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
                BufferedImage buttonImage = ImageUtils.centerOnCanvas(ImageUtils.resizeProgressive(ballImageFramed, ballWidth, ballWidth, 3), ballHeight, ballHeight);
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
            ButtonManager screen=menuScreens.get(16);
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
        ButtonManager screen=menuScreens.get(15);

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

        for (int index =0; index<GameState.controllerSides.length; index++)
        {
            // Only the last index holding each value is kept. A device reads 0 when assigned to
            // home and 2 when assigned to away, and any other value is ignored.
            if (GameState.controllerSides[index]==0)
            {
                found0=true;
                device0=index;
            }
            else if (GameState.controllerSides[index]==2)
            {
                found2=true;
                device2=index;
            }
        }

        //clear all devices
        for (int index=0; index<GameState.controllerSides.length; index++)
        {
            // Every device is reset to 1 before reassignment, so with no human side all entries
            // end at 1.
            GameState.controllerSides[index]=1;
        }
        int foundSelected=0;
        foundSelected+=found0?1:0;
        foundSelected+=found2?1:0;

        // If one player then simply add to whichever device is selected
        if (numberHumans==1 && (foundSelected==1 || foundSelected==2))
        {
            if (home && found0)
            {
                GameState.controllerSides[device0]=0;
                addControllerButtons(0, device0);
            }
            else
            if (home && found2)
            {
                GameState.controllerSides[device2]=0;
                addControllerButtons(0, device2);
            }
            if (away && found2)
            {
                GameState.controllerSides[device2]=2;
                addControllerButtons(1, device2);
            }
            else
            if (away && found0)
            {
                GameState.controllerSides[device0]=2;
                addControllerButtons(1, device0);
            }
        }
        // With no device previously assigned, a lone human side gets device 0, and two human sides
        // get device 0 for home and device 1 for away, so controllerSides then needs at least two
        // entries.
        if (foundSelected==0)
        {
            if (home && away)
            {
                GameState.controllerSides[0]=0;
                addControllerButtons(0, 0);
                GameState.controllerSides[1]=2;
                addControllerButtons(1, 1);
            }
            else
            if (home)
            {
                GameState.controllerSides[0]=0;
                addControllerButtons(0, 0);
            }
            else
            if (away)
            {
                GameState.controllerSides[0]=2;
                addControllerButtons(1, 0);
            }
        }
        // After assignment, if no device holds 0 (or 2 in the away check below), a button to pick
        // a controller for that side is added.
        if (debugFlagH)
        {
            found0=false;
            for (int index =0; index<GameState.controllerSides.length; index++)
            {
                if (GameState.controllerSides[index]==0)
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
            for (int index =0; index<GameState.controllerSides.length; index++)
            {
                if (GameState.controllerSides[index]==2)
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

        if (GameState.screenSizeIndex == 2)
        {
            imageWidth = 100;
            imageHeight = 150;
        }
        else if (GameState.screenSizeIndex == 1)
        {
            imageWidth = 125;
            imageHeight = 175;
        }

        BufferedImage overlay = ImageUtils.createCompatibleImage(imageWidth, imageHeight, Transparency.TRANSLUCENT);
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
        catch (Exception e)
        {
            // If loading fails, the badge stays null and is still passed to createKitImage.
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
        catch (Exception e)
        {
            logger.error(e);
        }


        // Each kit is scaled 20 pixels smaller and drawn at (10, 10), which leaves a 10-pixel
        // margin: at the default 150x200 the kit becomes 130x180.
        BufferedImage chosenKitImage1 = KitDesigner.createKitImage(kits[0], badgeImage);
        chosenKitImage1 = ImageUtils.scaleToSize(chosenKitImage1, imageWidth-20, imageHeight-20, 3);

        BufferedImage chosenKitImage2 = KitDesigner.createKitImage(kits[1], badgeImage);
        chosenKitImage2 = ImageUtils.scaleToSize(chosenKitImage2, imageWidth-20, imageHeight-20, 3);

        BufferedImage chosenKitImage3 = KitDesigner.createKitImage(kits2[0], badgeImage2);
        chosenKitImage3 = ImageUtils.scaleToSize(chosenKitImage3, imageWidth-20, imageHeight-20, 3);

        BufferedImage chosenKitImage4 = KitDesigner.createKitImage(kits2[1], badgeImage2);
        chosenKitImage4 = ImageUtils.scaleToSize(chosenKitImage4, imageWidth-20, imageHeight-20, 3);

        BufferedImage chosenKitOverlay1 = ImageUtils.overlayAt(overlay, chosenKitImage1, 10, 10);
        BufferedImage chosenKitOverlay2 = ImageUtils.overlayAt(overlay, chosenKitImage2, 10, 10);
        BufferedImage chosenKitOverlay3 = ImageUtils.overlayAt(overlay, chosenKitImage3, 10, 10);
        BufferedImage chosenKitOverlay4 = ImageUtils.overlayAt(overlay, chosenKitImage4, 10, 10);


        BufferedImage teamOverlay = ImageUtils.createCompatibleImage(imageWidth, imageHeight, Transparency.TRANSLUCENT);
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
        // The vertical position comes from columnXPositions by screenSizeIndex, so screenSizeIndex must be 0,
        // 1 or 2. Column 1 gives 290, 290 or 228.
        offsetY = columnXPositions[GameState.screenSizeIndex][1];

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




































    /**
     * Two keyboard panels are always built, so the logged count is 2 plus the number of gamepads.
     */
    private static void loadControllerImages()
    {
        int gamepads = (AwesomeSoccerWorld.controllers !=null ? AwesomeSoccerWorld.controllers.length : 0);

        logger.debug("Number of controllers: " + (2 + gamepads));

        int[] stats1 = getTeamStats(0);
        int[] stats2 = getTeamStats(1);
        // Indexed by GameState.screenSizeIndex, so it must be 0, 1 or 2. Scale 2 gives 80x60 icons.
        int[] widths = {110, 110, 80 },heights = { 70, 70, 60 };

        controllerImagesPrimary[0] = ButtonImages.createKeyboardPanel(stats1, "Keyboard 1", AwesomeSoccerWorld.advancedController[0]);
        controllerImagesPrimary[1] = ButtonImages.createKeyboardPanel(stats2, "Keyboard 2", AwesomeSoccerWorld.advancedController[1]);

        // Icons are scaled from the full-size panels before the 75% shrink below, so moving that
        // shrink earlier would change the icons.
        humanIcons[0] = ImageUtils.scaleToSize(controllerImagesPrimary[0], widths[GameState.screenSizeIndex], heights[GameState.screenSizeIndex], 3);
        humanIcons[1] = ImageUtils.scaleToSize(controllerImagesPrimary[1], widths[GameState.screenSizeIndex], heights[GameState.screenSizeIndex], 3);

        if (GameState.screenSizeIndex == 2)
        {
            controllerImagesPrimary[0] = ImageUtils.scaleByFactor(controllerImagesPrimary[0], 0.75);
            controllerImagesPrimary[1] = ImageUtils.scaleByFactor(controllerImagesPrimary[1], 0.75);
        }

        // Both gamepad headers are built whenever at least one gamepad is present.
        if (gamepads >0)
        {
            controllerImagesSecondary[0] = ButtonImages.createControllerHeader("GamePad 1");
            controllerImagesSecondary[1] = ButtonImages.createControllerHeader("GamePad 2");

            aiIcons[0] = ImageUtils.scaleToSize(controllerImagesSecondary[0], widths[GameState.screenSizeIndex], heights[GameState.screenSizeIndex], 3);
            aiIcons[1] = ImageUtils.scaleToSize(controllerImagesSecondary[1], widths[GameState.screenSizeIndex], heights[GameState.screenSizeIndex], 3);

            if (GameState.screenSizeIndex == 2)
            {
                controllerImagesSecondary[0] = ImageUtils.scaleByFactor(controllerImagesSecondary[0], 0.75);
                controllerImagesSecondary[1] = ImageUtils.scaleByFactor(controllerImagesSecondary[1], 0.75);
            }
        }
    }



   private void startLeague() throws ImageLoadException
    {

        // Option index 0 means every pair meets home and away.
        boolean playHomeAndAway = (leagueConfigurationPlayHomeAndAwaySelectedIndex ==0 );

        TournamentStage[] stages = new TournamentStage [1];
        stages[0] = new TournamentGroupStage("Super League", numberOfTeamsToSelect, playHomeAndAway);

        Team[] teams = new Team [numberOfTeamsToSelect];

        for (int i=0;i<selectedTeams.size();i++)
        {
            Score s = (Score) selectedTeams.get(i) ;
            // A selected team is stored as a Score pair. The home value indexes divisions and the
            // away value picks the team inside that division. selectedTeams may hold at most
            // numberOfTeamsToSelect entries, and fewer leaves trailing nulls in teams.
            teams[i] = ((TextRenderer2)divisions.get(s.getHomeGoals())).getTeam(s.getAwayGoals());
            loadTeamImages(teams[i]); 
        }

        tournament = new Tournament(AwesomeSoccerWorld.getString("league"), stages, teams, playHomeAndAway);

        tournamentCurrentFixtures = tournament.getCurrentFixtures();
        tournamentInProgress = true ;
        tournamentCurrentFixtureNumberBeingPlayed = -1 ;
        tournamentShowStageComplete = false ;
        // New tournaments have no thumbnail. Only loaded tournaments take one from their logo.
        defaultTournamentThumb = null ;
        FontRegistry.clear();

        AwesomeSoccerWorld.showMenu = false;
        AwesomeSoccerWorld.difficultyLevel = false;
        AwesomeSoccerWorld.showHelp = false;
    }

    private void startCup() throws ImageLoadException
    {

        logger.debug("*** startCup() ***");

        // Option 5 holds the replay setting as text, and a value of 2 turns replays on.
        int replayOption = Integer.parseInt(optionValues[5][optionSelectedIndex[5]]);

        TournamentStage[] stages = new TournamentStage [1];
        stages[0] = new TournamentKnockOutStage(numberOfTeamsToSelect, true, true, (replayOption == 2));

        Team[] teams = new Team [numberOfTeamsToSelect];

        for (int i=0;i<selectedTeams.size();i++)
        {
            Score s = (Score) selectedTeams.get(i) ;
            teams[i] = ((TextRenderer2)divisions.get(s.getHomeGoals())).getTeam(s.getAwayGoals());
            loadTeamImages(teams[i]);
        }

        initBackgroundPaths();

        tournament = new Tournament(AwesomeSoccerWorld.getString("cup"), stages, teams, false);

        tournamentCurrentFixtures = tournament.getCurrentFixtures();
        tournamentInProgress = true ;
        tournamentCurrentFixtureNumberBeingPlayed = -1 ;
        tournamentShowStageComplete = false ;
        defaultTournamentThumb = null ;
        FontRegistry.clear();

        AwesomeSoccerWorld.showMenu = false;
        AwesomeSoccerWorld.difficultyLevel = false;
        AwesomeSoccerWorld.showHelp = false;
    }

    private void startTournament() throws ImageLoadException
    {

        // The letters allow at most 8 groups.
        String[] groups = { "A","B","C","D","E","F","G","H" };

        int groupStageNumberOfGroups = Integer.parseInt(optionValues[6][optionSelectedIndex[6]]);
        int groupStageTeamsPerGroup = Integer.parseInt(optionValues[7][optionSelectedIndex[7]]);
        int groupStageTeamsPerGroupToAdvance = Integer.parseInt(optionValues[8][optionSelectedIndex[8]]);
        // For example, 4 groups with 2 advancing gives a knock-out stage of 8 teams.
        int knockOutStageTeams = groupStageNumberOfGroups * groupStageTeamsPerGroupToAdvance ;
        int knockOutStageReplayOption = Integer.parseInt(optionValues[9][optionSelectedIndex[9]]);

        // Teams are numbered in order group by group. With 2 groups of 4, group A gets 0 to 3 and
        // group B gets 4 to 7.
        int t=0;

        // Set up location of teams within their group
        int[][] groupTeams = new int[groupStageNumberOfGroups][groupStageTeamsPerGroup] ;
        for (int a=0; a < groupTeams.length; a++)
            for (int b=0; b< groupTeams[0].length; b++)
                groupTeams[a][b] = t++;

        TournamentStage[] stages = new TournamentStage [2];
        stages[0] = new TournamentGroupStage(groupStageNumberOfGroups, groups, groupStageTeamsPerGroup, groupStageTeamsPerGroupToAdvance, groupTeams, false);
        stages[1] = new TournamentKnockOutStage(knockOutStageTeams, true, true, (knockOutStageReplayOption == 2));

       
        Team[] teams = new Team [numberOfTeamsToSelect];

        for (int i=0;i<selectedTeams.size();i++)
        {
            Score s = (Score) selectedTeams.get(i) ;
            teams[i] = ((TextRenderer2)divisions.get(s.getHomeGoals())).getTeam(s.getAwayGoals());
            loadTeamImages(teams[i]);
        }

        initBackgroundPaths();

        tournament = new Tournament(AwesomeSoccerWorld.getString("tournament"), stages, teams, false);
        tournamentCurrentFixtures = tournament.getCurrentFixtures();
        tournamentInProgress = true ;
        tournamentCurrentFixtureNumberBeingPlayed = -1 ;
        tournamentShowStageComplete = false ;
        defaultTournamentThumb = null ;
        FontRegistry.clear();

        AwesomeSoccerWorld.showMenu = false;
        AwesomeSoccerWorld.difficultyLevel = false;
        AwesomeSoccerWorld.showHelp = false;

    }

    /**
     * Entries in availableTournaments are TournamentEntry records. The directory is the folder
     * that holds tournament.bst and the Images subfolder.
     */
    private void loadAvailableTournament(int index) throws TournamentStartupException
    {

        TournamentEntry team = (TournamentEntry) availableTournaments.get(index);

        String tournamentName = team.getName() ;
        String folder = team.getDirectory();
        tournament = loadTournament(folder +"/" + "tournament.bst");

        tournament.setTournamentName(tournamentName);

        tournamentCurrentFixtures = tournament.getCurrentFixtures();
        tournamentInProgress = true ;
        tournamentCurrentFixtureNumberBeingPlayed = -1 ;
        tournamentShowStageComplete = false ;
        defaultTournamentThumb = team.getThumbnail() ;

        // These fill background slots 10 to 13 in the order menu, fixtures, results, champion.
        String[] tournamentBgPaths = { folder + "/Images/Menu.jpg", folder + "/Images/Fixtures.jpg", folder + "/Images/Results.jpg", folder + "/Images/Champion.jpg" };

        AwesomeSoccerWorld.showMenu = false;
        AwesomeSoccerWorld.difficultyLevel = false;
        AwesomeSoccerWorld.showHelp = false;

        // Use the tournament's own menu screen images where present, otherwise the default ones
        for (int i = 0; i< tournamentBgPaths.length; i++)
        {
            File f = new File(tournamentBgPaths[i]);
            boolean fileOk = true;

            URL url;
            try
            {
                url = f.toURI().toURL();
                logger.info("Tournament Menu Screen: " + tournamentBgPaths[i] +  " exists OK");
                logger.info("Tournament Menu Screen: " + tournamentBgPaths[i] +  " As URL: " + url.toString() );
                backgroundPaths[10+i] = tournamentBgPaths[i] ;
            }
            catch (MalformedURLException e)
            {
                logger.info("WARNING: Tournament did not have preset Tournament Screen: " + tournamentBgPaths[i] + " - using Default Screen");
                fileOk = false;
            }
            // The URL step alone does not check that the file exists. A missing file overwrites
            // slot 10+i, set just above, with the default image.
            if (!f.exists())
            {
               logger.info("WARNING: Tournament did not have preset Tournament Screen: " + tournamentBgPaths[i] + " - using Default Screen");
               fileOk = false;
            }
            if (fileOk == false)
            {
               if (i == 0)
                   backgroundPaths[10] = "Images/Backgrounds/Clouds.jpg";
               else if (i == 1)
                   backgroundPaths[11] = "Images/Backgrounds/Ball.jpg";
               else if (i == 2)
                   backgroundPaths[12] = "Images/Backgrounds/Cheer.jpg";
               else if (i == 3)
                   backgroundPaths[13] = "Images/Backgrounds/Party.jpg";
            }
        }

    }


    /**
     * Returns the index of the next unplayed fixture that has a human team, or -1 when there is
     * none. The search starts just after the fixture last played, or at 0 if none has been played.
     * The leg state it compares against comes from that last fixture, or from fixture 0 before any
     * is played, so at least one current fixture is needed.
     */
    private int findNextFixtureIndex() {
    int nextFixtureIndex = -1;
    int startIndex = 0;

    boolean twoLegTie, firstLegCompleted, secondLegCompleted;

    if (tournamentCurrentFixtureNumberBeingPlayed != -1)
    {
        startIndex = tournamentCurrentFixtureNumberBeingPlayed + 1 ;

        // When the last-played fixture was the final entry, this returns -1 without looking back
        // at earlier fixtures.
        if (startIndex > tournamentCurrentFixtures.length - 1)
            return nextFixtureIndex;  // No fixtures left to play

        twoLegTie = tournamentCurrentFixtures[tournamentCurrentFixtureNumberBeingPlayed].isTwoLegTie();
        firstLegCompleted = tournamentCurrentFixtures[tournamentCurrentFixtureNumberBeingPlayed].isFirstLegComplete();
        secondLegCompleted = tournamentCurrentFixtures[tournamentCurrentFixtureNumberBeingPlayed].isSecondLegComplete();

    }
    else
    {
       twoLegTie = tournamentCurrentFixtures[0].isTwoLegTie();
       firstLegCompleted = tournamentCurrentFixtures[0].isFirstLegComplete();
       secondLegCompleted = tournamentCurrentFixtures[0].isSecondLegComplete();
    }

    for (int i = startIndex; i < tournamentCurrentFixtures.length; i++)
    {
        if (!tournamentCurrentFixtures[i].isGameCompleted())
        {
            int h = tournamentCurrentFixtures[i].getHomeTeamNumber();
            int a = tournamentCurrentFixtures[i].getAwayTeamNumber();

            Team homeTeam = tournament.getTeam(h);
            Team awayTeam = tournament.getTeam(a);

            if (homeTeam.isHumanTeam() || awayTeam.isHumanTeam())
            {
                if (!twoLegTie)
                    return i;
                
                if (i == tournamentCurrentFixtureNumberBeingPlayed && firstLegCompleted && !secondLegCompleted)
                    return i;
                
                // For two-leg ties, a fixture is chosen only if its own leg progress matches the
                // leg progress of the fixture last played. This keeps every human tie on the same
                // leg before any tie moves on to the next.
                if (!firstLegCompleted || (firstLegCompleted && tournamentCurrentFixtures[i].isTwoLegTie() && !tournamentCurrentFixtures[i].isFirstLegComplete()) ||
                    (secondLegCompleted && tournamentCurrentFixtures[i].isTwoLegTie() && !tournamentCurrentFixtures[i].isSecondLegComplete()) ||
                    (firstLegCompleted && !secondLegCompleted && tournamentCurrentFixtures[i].isFirstLegComplete()&& !tournamentCurrentFixtures[i].isSecondLegComplete()) ) {
                    
                    return i;
                }
                
            }
        }
    }

    return nextFixtureIndex;
}



    private void playNextFixture()
    {

        // The counter goes up on every call, and difficultyLevel turns true from the third call
        // onward.
        if (++AwesomeSoccerWorld.frameCount >= 3)
            AwesomeSoccerWorld.difficultyLevel = true ;


        int fixtureNo;

        if ((fixtureNo = findNextFixtureIndex()) != -1)
        {
           int h = tournamentCurrentFixtures[fixtureNo].getHomeTeamNumber();
           int a = tournamentCurrentFixtures[fixtureNo].getAwayTeamNumber();

           Team homeTeam = tournament.getTeam(h);
           Team awayTeam = tournament.getTeam(a);

           // 1 marks a human-controlled side and 2 marks any other side.
           int homeType = (homeTeam.isHumanTeam() ? 1 : 2);
           int awayType = (awayTeam.isHumanTeam() ? 1 : 2);

           tournamentCurrentFixtureNumberBeingPlayed = fixtureNo;
           boolean extraTimeIfNeeded = tournamentCurrentFixtures[fixtureNo].isExtraTimeIfNeeded();
           boolean penaltyShootOutIfNeeded = tournamentCurrentFixtures[fixtureNo].isPenaltyShootOutIfNeeded();

           boolean twoLegTie = tournamentCurrentFixtures[fixtureNo].isTwoLegTie();
           boolean secondLeg = tournamentCurrentFixtures[fixtureNo].isSecondLeg();
           
           int firstLegHomeTeamScore = 0, firstLegAwayTeamScore = 0;
           
           if (secondLeg)
           {
           		firstLegHomeTeamScore = tournamentCurrentFixtures[fixtureNo].getFirstLegHomeTeamScore();
        		firstLegAwayTeamScore = tournamentCurrentFixtures[fixtureNo].getFirstLegAwayTeamScore();
           }
        			
           boolean isKnockOutGame = false;
           
           // A knock-out stage with exactly one fixture is played as a single match. Any two-leg
           // settings and first-leg scores are cleared for it.
           if (tournamentCurrentFixtures.length ==1 && tournament.getCurrentTournamentStage() instanceof TournamentKnockOutStage)
           		isKnockOutGame = true;
           			
           if (isKnockOutGame)
           {
        	   twoLegTie = false;
        	   secondLeg = false;
        	   firstLegHomeTeamScore = 0;
        	   firstLegAwayTeamScore = 0;        	   
           }
           
           // Only single matches take the minutes setting from gameMinuteOptions2. Two-leg ties go
           // through createMatch, which gets no length but does get the leg flag and first-leg
           // scores.
           if (!twoLegTie)
        	   startMatch(3, homeTeam, awayTeam,  gameMinuteOptions2[gameMinutesSelection], extraTimeIfNeeded, penaltyShootOutIfNeeded, homeType , awayType, selectedHomeTeamController,  selectedAwayTeamController, selectedHomeTeamKitChoice, selectedAwayTeamKitChoice, isKnockOutGame, gameSkillLevelSelection);
           else
        	   createMatch(3, homeTeam, awayTeam,  extraTimeIfNeeded, penaltyShootOutIfNeeded,homeType , awayType, selectedHomeTeamController,  selectedAwayTeamController, selectedHomeTeamKitChoice, selectedAwayTeamKitChoice, isKnockOutGame, gameSkillLevelSelection, twoLegTie, secondLeg, firstLegHomeTeamScore, firstLegAwayTeamScore);
          
           	// After the match the menu returns to screen 12.
           	menuScreenToReturnTo = 12;
           	previousMenuScreen = -1;
           	setUpMenu();
        }
        else
        {
            // AI fixtures are simulated before setFixtures, so the stage sees a score for every
            // fixture that does not involve a human.
            calculateRemainingFixtures();
            tournament.getCurrentTournamentStage().setFixtures(tournamentCurrentFixtures);
            navigateToScreen(12);
        }

        // Set whether or not a fixture was started.
        pendingDivisionReset = true ;

    }

   
    private void assignRandomScorers(Fixture f)
   {
	   // Picks are uniform by index over 26 entries, so repeated values come up more often. 8 and
	   // 9 each have a 5/26 chance, while 1 and 2 have 1/26.
	   int goals[] = { 1,2,3,3,4,4,5,5,6,6,6,7,7,8,8,8,8,8,9,9,9,9,9,10,10,10 };
	   
	   // A first leg just resolved has swapped the teams for the second, so the leg's home side is
	   // now the away team.
	   boolean swapped = f.isFirstLegComplete() && !f.isSecondLegComplete();
	   int hT = swapped ? f.getAwayTeamNumber() : f.getHomeTeamNumber();
	   int hS =  f.getHomeTeamScore();
	   
	   int aT = swapped ? f.getHomeTeamNumber() : f.getAwayTeamNumber();
	   int aS =  f.getAwayTeamScore();
	   
	   // One value is drawn and recorded for each goal, so a score of 0 records nothing and a
	   // score of 3 makes three separate calls.
	   for (int i=0; i < hS;i++)
	   {
			int goal = goals[(int) (Math.random()*goals.length)] ;
			tournament.recordLeadingGoalScorer(hT, goal, 1);
	   }
	   
	   for (int i=0; i < aS;i++)
	   {
			int goal = goals[(int) (Math.random()*goals.length)] ;
			tournament.recordLeadingGoalScorer(aT, goal, 1);
  	  	}
	   
   }

    private void setPlayOrContinueButton(boolean startingNewGame)
    {

        // Screen 12 keeps a single button, which is cleared and rebuilt on every call.
        ButtonManager menu = menuScreens.get(12);

        menu.clearButtons();

        Widget button = null;

        if (startingNewGame) {
            button = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("play"), "CHOOSE CONTROLLERS", buttonColumnX, buttonY);
        } else {
            button = createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("continue"), "RETURN TO TOURNAMENT CONTROL MENU" , buttonColumnX, buttonY);
        }

        menu.addButton(button);

    }


    /**
     * Simulates every unplayed AI-versus-AI fixture from the current one onward and replaces each
     * array entry with the simulated result. Fixtures involving a human are left untouched.
     */
    private void calculateRemainingFixtures()
    {

        int startFixture = this.tournamentCurrentFixtureNumberBeingPlayed;
        if (startFixture == -1)
            startFixture = 0;

        logger.debug("calculateRemainingTournamentFixtures() - startIndex = " + startFixture);

        for (int i = startFixture; i < tournamentCurrentFixtures.length; i++)
        {
            if (!tournamentCurrentFixtures[i].isGameCompleted())
            {
                int h = tournamentCurrentFixtures[i].getHomeTeamNumber();
                int a = tournamentCurrentFixtures[i].getAwayTeamNumber();

                Team homeTeam = tournament.getTeam(h);
                Team awayTeam = tournament.getTeam(a);

                if (!homeTeam.isHumanTeam() && !awayTeam.isHumanTeam())
                {
                    tournamentCurrentFixtures[i] =  BadgeAnimation.simulateFixture(tournamentCurrentFixtures[i], homeTeam, awayTeam);
                    assignRandomScorers(tournamentCurrentFixtures[i]);  // Assign Scorers Randomly for AI Fixtures
                }
            }
        }

        // A new result makes any earlier save out of date, so the Save button is shown again.
        tournamentSaved = false ;
        setupTournamentMenuButtons(true, true, true, true);

    }
    
    
    /**
     * Each button is removed by id before it is added, so repeated calls replace the buttons
     * rather than pile them up. Save shows only when it is enabled and the tournament is not
     * already saved.
     */
    private void setupTournamentMenuButtons(boolean saveEnabled, boolean optionsEnabled, boolean topScorersEnabled, boolean goldenBallsEnabled)
    {

        ButtonManager menu =  menuScreens.get(10);

        menu.removeButtonById("SAVE");
        Widget button  = buildButton(saveButtonImage, new BufferedImage[] { saveButtonSelectedImage }, "SAVE", "SAVE TOURNAMENT",  menuTop , goldenBallsY, true, AwesomeSoccerWorld.getString("button_save_game"));

        if (saveEnabled && !tournamentSaved)
            button.setVisible(true);
        else
            button.setVisible(false);

        menu.addButton(button);

        menu.removeButtonById("OPTIONS");
        button  = buildButton(optionsButtonImage, new BufferedImage[] { optionsButtonSelectedImage }, "OPTIONS", "OPTIONS FROM TOURNAMENT",  optionsButtonX , goldenBallsY, true , AwesomeSoccerWorld.getString("button_options"));

        if (optionsEnabled)
            button.setVisible(true);
        else
            button.setVisible(false);

        menu.addButton(button);

        menu.removeButtonById("TOP SCORERS");
        button  = buildButton(goldenBootIconOffImage, new BufferedImage[] { goldenBootIconOnImage }, "TOP SCORERS", "DISPLAY TOURNAMENT SCORERS",  (cellWidth ), goldenBallsY,true,  AwesomeSoccerWorld.getString("button_top_goalscorers") );
        button.setVisible(true);
        menu.addButton(button);

        menu.removeButtonById("GOLDEN BALLS");
        button  = buildButton(goldenBallIconOffImage, new BufferedImage[] { goldenBallIconOnImage }, "GOLDEN BALLS", "GOLDEN BALLS MENU FROM TOURNAMENT", (cellHeight ), goldenBallsY,true,  AwesomeSoccerWorld.getString("golden_balls_menu")  );
        button.setVisible(true);
        menu.addButton(button);

    }

// Advancing a tournament to its next round or finishing it, including the golden-ball awards,
// and drawing the knockout bracket.


    private static int menuIndex;





    /**
     * Advances past the finished round. On completion it sets up the exit button and awards golden
     * balls; otherwise it refreshes the current fixtures and navigates to screen 10.
     */
    private void proceedToNextRoundOfTournament()
    {
        logger.debug("proceedToNextRoundOfTournament()");

        // Read before advancing so that a change of stage can be detected afterwards.
        int previousStage = tournament.getCurrentTournamentStageNumber();

        // The first current fixture stands for the whole round. A two-leg tie after its first leg
        // does not advance the tournament, so the same fixtures are shown again for the second
        // leg.
        if (!tournamentCurrentFixtures[0].isTwoLegTie() || tournamentCurrentFixtures[0].isGameCompleted())
        {
            tournament.proceedToNextRound();
        }

        logger.debug("Tournament.proceedToNextRoundOfTournament() complete (stage number=" + tournament.getCurrentTournamentStageNumber() + ")");

        if (tournament.isTournamentComplete())
        {
            ButtonManager mgr = menuScreens.get(10);
            mgr.clearButtons();

            mgr.addButton(createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("exit"), "EXIT TOURNAMENT", buttonColumnX, buttonY));

            setupTournamentMenuButtons(false, false, true, true);

            int humanTeamCount = tournament.getHumanTeamCount();

            // Golden balls are awarded only when there is exactly one human team. With none or
            // several, the dialog is skipped, but the golden balls button is still added.
            if (humanTeamCount == 1)
            {
                int ballNumber;

                int goldenBallsMet = 0;
                ArrayList criteriaMet = new ArrayList();

                int teamCount = tournament.getTeamCount();
                int stageCount = tournament.getTournamentStageCount();

                // Only one-stage knockout or group tournaments and two-stage ones count. Any other
                // stage count or stage type leaves all three flags false, so no format ball can be
                // won.
                boolean isKnockOut = stageCount == 1 && (tournament.getTournamentStage(0) instanceof TournamentKnockOutStage);
                boolean isGroupStage = stageCount == 1 && (tournament.getTournamentStage(0) instanceof TournamentGroupStage);
                boolean isTwoStage = stageCount == 2;
                int winnerIndex = tournament.getWinningTeamNumber();

                // Golden balls for winning the tournament, depending on its format and size
                if (tournament.getTeam(winnerIndex).isHumanTeam())
                {
                    // Within each format the team-count ranges do not overlap, so a win yields at
                    // most one format ball. Knockout covers under 8, 8 to 16, exactly 32 and
                    // exactly 128; other sizes earn none.
                    if (isKnockOut && teamCount < 8)
                    {
                        ballNumber = 43;
                        // A ball is listed and counted only when unlockGoldenBall returns true, so
                        // the dialog shows only those balls.
                        if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                        {
                            criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                            goldenBallsMet++;
                        }
                    }
                    if (isKnockOut && teamCount >= 8 && teamCount <= 16)
                    {
                        ballNumber = 46;
                        if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                        {
                            criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                            goldenBallsMet++;
                        }
                    }
                    if (isKnockOut && teamCount == 32)
                    {
                        ballNumber = 49;
                        if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                        {
                            criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                            goldenBallsMet++;
                        }
                    }
                    if (isKnockOut && teamCount == 128)
                    {
                        ballNumber = 52;
                        if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                        {
                            criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                            goldenBallsMet++;
                        }
                    }
                    // Group-only ranges are under 8, 8 to 15, and 16 or more, so a 16-team group
                    // stage falls in the top band.
                    if (isGroupStage && teamCount < 8)
                    {
                        ballNumber = 44;
                        if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                        {
                            criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                            goldenBallsMet++;
                        }
                    }
                    if (isGroupStage && teamCount >= 8 && teamCount < 16)
                    {
                        ballNumber = 47;
                        if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                        {
                            criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                            goldenBallsMet++;
                        }
                    }
                    if (isGroupStage && teamCount >= 16)
                    {
                        ballNumber = 50;
                        if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                        {
                            criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                            goldenBallsMet++;
                        }
                    }
                    // Two-stage ranges are under 8, 8 to 16, and 32 or more; 17 to 31 teams earn
                    // none.
                    if (isTwoStage && teamCount < 8)
                    {
                        ballNumber = 45;
                        if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                        {
                            criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                            goldenBallsMet++;
                        }
                    }
                    if (isTwoStage && (teamCount >= 8 && teamCount <= 16))
                    {
                        ballNumber = 48;
                        if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                        {
                            criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                            goldenBallsMet++;
                        }
                    }
                    if (isTwoStage && (teamCount >= 32))
                    {
                        ballNumber = 51;
                        if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                        {
                            criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                            goldenBallsMet++;
                        }
                    }
                }

                // Index 0 is taken as the top scorer, so the list must hold at least one entry. An
                // empty array throws ArrayIndexOutOfBoundsException.
                int[] scorerIndexes = tournament.getSortedLeadingScorerIndices();

                int teamNumberOfTopScorer = tournament.getLeadingGoalScorerInformation(scorerIndexes[0]).getTeamNumber();

                if (tournament.getTeam(teamNumberOfTopScorer).isHumanTeam())
                {
                    ballNumber = 53;
                    if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                    {
                        criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                        goldenBallsMet++;
                    }
                }

                int humanTeamIndex = tournament.getFirstHumanTeamIndex();

                // When this is null, ball 54 is skipped.
                LeadingGoalScorerInformation scorer = tournament.findScorerForTeam(humanTeamIndex);

                if (scorer != null)
                {
                    if (scorer.getNumberOfGoals() >= 10)
                    {
                        if (isTwoStage || isKnockOut)
                        {
                            ballNumber = 54;
                            if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                            {
                                criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                                goldenBallsMet++;
                            }
                        }
                    }
                }

                if (isGroupStage)
                {
                    TournamentGroupStage stage = (TournamentGroupStage) tournament.getTournamentStage(0);

                    LeagueTableEntry[] leagueTable = stage.getFirstGroupLeagueTable();

                    // Every path breaks once the human team's row is found. 50 to 99 goals gives
                    // ball 55, 100 or more gives ball 56, and fewer gives nothing.
                    for (int i = 0; i < leagueTable.length; i++)
                    {
                        if (leagueTable[i].getTeamId() == humanTeamIndex)
                        {
                            int goalTotal;

                            if ((goalTotal = leagueTable[i].getGoalsFor()) >= 50 && goalTotal < 100)
                            {
                                ballNumber = 55;
                                if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                                {
                                    criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                                    goldenBallsMet++;
                                }
                                break;
                            }
                            if (goalTotal >= 100)
                            {
                                ballNumber = 56;
                                if (GoldenBalls.unlockGoldenBall(ballNumber, false, false))
                                {
                                    criteriaMet.add(GoldenBalls.getBallName(ballNumber));
                                    goldenBallsMet++;
                                }
                                break;
                            }
                            break;
                        }
                    }
                }

                if (goldenBallsMet > 0)
                {
                    showGoldenBallDialog(goldenBallsMet, criteriaMet);
                }
            }

            // Added after the dialog and after the exit button, whatever the human team count.
            mgr.addButton(createGoldenBallsButton());

            navigateToScreen(13);
        }
        else
        {
            logger.debug("TOURNAMENT NOT COMPLETE YET - MORE STAGES");

            // The stage-complete button appears only when the stage number moved during this call
            // and the flag is still false. Nothing here clears the flag.
            if (previousStage != tournament.getCurrentTournamentStageNumber() && !tournamentShowStageComplete)
            {
                tournamentShowStageComplete = true;
                ButtonManager mgr = menuScreens.get(10);

                mgr.clearButtons();

                mgr.addButton(createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("proceed"), "TOURNAMENT STAGE COMPLETE - PROCEED", buttonColumnX, buttonY));

                setupTournamentMenuButtons(false, false, true, true);
            }

            // This must test the fixtures of the round just played, before they are replaced
            // below. -1 means no fixture of the new round has been started.
            if (!tournamentCurrentFixtures[0].isTwoLegTie() || tournamentCurrentFixtures[0].isGameCompleted())
            {
                tournamentCurrentFixtures = tournament.getCurrentFixtures();
                tournamentCurrentFixtureNumberBeingPlayed = -1;
            }
            navigateToScreen(10);
        }
    }

    /**
     * Renders the whole bracket into a new image, one 350 px column per round with 75 px home and
     * away badges, and records the scroll point of the current round.
     */
    private BufferedImage drawKnockOutStage(TournamentKnockOutStage stage)
    {
        BufferedImage image = null;

        int rounds = stage.getNumberOfRounds();
        int[] fixtures = stage.getFixturesPerRound();
        Fixture[] fxs = stage.getFixtures();
        int yIncrease = 40;
        // The width works out to 350 per round, and the last away badge ends 50 px short of it.
        // Three rounds give 450 + 500 + 100 = 1050.
        int imageWidth = (150 * rounds) + ((rounds * 2) - 1) * 100 + 100;
        // The first round is the tallest column, with 40 between fixtures and a 50 px margin above
        // and below. Four fixtures give 300 + 120 + 100 = 520.
        int imageHeight = (75 * fixtures[0]) + ((fixtures[0] - 1) * 40) + 100;
        image = ImageUtils.createCompatibleImage(imageWidth, imageHeight, Transparency.TRANSLUCENT);
        Graphics2D iG = image.createGraphics();

        int fxCount = 0;
        // For each fixture, [0] is the left connector point and [1] the right one, each as x then
        // y. Entries never set stay 0.
        int[][][] lineRef = new int[stage.getTotalFixtures()][2][2];

        for (int y = 0; y < rounds; y++)
        {
            // Centres this round's column vertically. Later rounds are shorter, so they start
            // lower.
            int yPos = (imageHeight - ((fixtures[y] * 75) + ((fixtures[y] - 1) * yIncrease))) / 2;

            for (int x = 0; x < fixtures[y]; x++)
            {
                // fxs is read strictly in order, by round and then by position. getFixtures must
                // list fixtures that way and hold at least the sum of fixturesPerRound entries.
                Fixture fixture = fxs[fxCount];

                int xPos1 = 50 + (y * (350));
                int yPos1 = yPos + (x * 75) + (x * yIncrease);
                int xPos2 = 225 + (y * (350));
                int yPos2 = yPos + (x * 75) + (x * yIncrease);

                // Unplayed fixtures show ".v." at full opacity. Played ones are faded unless this
                // is the final of a finished tournament. The composite left here also applies to
                // the round label below.
                if (!fixture.isGameCompleted())
                {
                    iG.setComposite(ImageUtils.ALPHA_100);
                    TextRenderer2.drawText(iG, ".v.", FontLibrary.altLabelFont, xPos1 + 75 + 50, yPos2 + 37, 2, false, Color.white);
                }
                else
                {
                    if (tournament.isTournamentComplete() && fixtures[y] == 1)
                    {
                        iG.setComposite(ImageUtils.ALPHA_100);
                    }
                    else
                    {
                        iG.setComposite(ImageUtils.ALPHA_06);
                    }
                }

                // Records the centre of the current round's first fixture, between its two badges.
                if (y == stage.getCurrentRound() && x == 0)
                {
                    tournamentKnockOutStageScrollPointX = xPos1 + 75 + 50;
                    tournamentKnockOutStageScrollPointY = yPos2 + 37;
                }

                String groupLabel = "?";

                // Labels follow the number of fixtures in the round; counts not listed keep "?".
                switch (fixtures[y])
                {
                    case 1:
                        groupLabel = AwesomeSoccerWorld.getString("tournament_final"); break;
                    case 2:
                        groupLabel = AwesomeSoccerWorld.getString("tournament_semi_final") + " #" + (x + 1); break;
                    case 4:
                        groupLabel = AwesomeSoccerWorld.getString("tournament_quarter_final") + " #" + (x + 1); break;
                    case 8:
                        groupLabel = AwesomeSoccerWorld.getString("tournament_ro16") + " #" + (x + 1); break;
                    case 16:
                        groupLabel = AwesomeSoccerWorld.getString("tournament_ro32") + " #" + (x + 1); break;
                    case 32:
                        groupLabel = AwesomeSoccerWorld.getString("tournament_ro64") + " #" + (x + 1); break;
                    case 64:
                        groupLabel = AwesomeSoccerWorld.getString("tournament_ro128") + " #" + (x + 1); break;
                }

                TextRenderer2.drawText(iG, groupLabel, FontLibrary.menuFont, xPos1 + 75 + 50, yPos2 - 16, 2, true, Color.white);

                BufferedImage badge;

                // Team number -1 marks a slot whose team is not yet decided. It gets a faint empty
                // box instead of a badge.
                if (fixture.getHomeTeamNumber() != -1)
                {
                    Team team = tournament.getTeam(fixture.getHomeTeamNumber());
                    if (team.isInternationalTeam())
                    {
                        badge = team.getFlagImage();
                    }
                    else
                    {
                        badge = team.getBadgeImage();
                    }
                    badge = ImageUtils.resizeProgressive(badge, 75, 75, 3);
                    badge = ImageUtils.addDropShadow(badge, 3, 3);

                    // Only the current round's badges are fully opaque. Opacity is reset
                    // afterwards so the player icon and crown are drawn solid.
                    iG.setComposite((y == stage.getCurrentRound()) ? ImageUtils.ALPHA_100 : ImageUtils.ALPHA_06);
                    iG.drawImage(badge, xPos1, yPos1, null);
                    if (y != stage.getCurrentRound())
                    {
                        iG.setComposite(ImageUtils.ALPHA_100);
                    }
                    if (stage.getCurrentRound() == y && tournament.getTeam(fixture.getHomeTeamNumber()).isHumanTeam())
                    {
                        iG.drawImage(playerIconImage, xPos1 + 75 - playerIconImage.getWidth(), yPos1 + 75 - playerIconImage.getHeight(), null);
                    }

                    // The crown goes only on the last fixture of a finished tournament, above the
                    // winner's badge; 37 is half the badge width.
                    if (tournament != null && tournament.isTournamentComplete() && fxCount == stage.getTotalFixtures() - 1 && fixture.getWinningTeamNumber() == fixture.getHomeTeamNumber())
                    {
                        iG.drawImage(crownAltImage, xPos1 + 37 - (crownAltImage.getWidth() / 2), yPos1 - crownAltImage.getHeight(), null);
                    }
                }
                else
                {
                    iG.setComposite(ImageUtils.ALPHA_04);
                    iG.setColor(Color.white);
                    iG.fillRect(xPos1, yPos1, 75, 75);
                    iG.setColor(Color.black);
                    iG.drawRect(xPos1, yPos1, 75, 75);
                    iG.setComposite(ImageUtils.ALPHA_100);
                }
                if (fixture.getAwayTeamNumber() != -1)
                {
                    Team team = tournament.getTeam(fixture.getAwayTeamNumber());
                    if (team.isInternationalTeam())
                    {
                        badge = team.getFlagImage();
                    }
                    else
                    {
                        badge = team.getBadgeImage();
                    }
                    badge = ImageUtils.resizeProgressive(badge, 75, 75, 3);
                    badge = ImageUtils.addDropShadow(badge, 3, 3);

                    iG.setComposite((y == stage.getCurrentRound()) ? ImageUtils.ALPHA_100 : ImageUtils.ALPHA_06);
                    iG.drawImage(badge, xPos2, yPos2, null);
                    if (y != stage.getCurrentRound())
                    {
                        iG.setComposite(ImageUtils.ALPHA_100);
                    }
                    if (stage.getCurrentRound() == y && tournament.getTeam(fixture.getAwayTeamNumber()).isHumanTeam())
                    {
                        iG.drawImage(playerIconImage, xPos2 + 75 - playerIconImage.getWidth(), yPos2 + 75 - playerIconImage.getHeight(), null);
                    }

                    if (tournament.isTournamentComplete() && fxCount == stage.getTotalFixtures() - 1 && fixture.getWinningTeamNumber() == fixture.getAwayTeamNumber())
                    {
                        iG.drawImage(crownAltImage, xPos2 + 37 - (crownAltImage.getWidth() / 2), yPos2 - crownAltImage.getHeight(), null);
                    }
                }
                else
                {
                    iG.setComposite(ImageUtils.ALPHA_04);
                    iG.setColor(Color.white);
                    iG.fillRect(xPos2, yPos2, 75, 75);
                    iG.setColor(Color.black);
                    iG.drawRect(xPos2, yPos2, 75, 75);
                    iG.setComposite(ImageUtils.ALPHA_100);
                }

                if (fixture.isGameCompleted())
                {
                    if (fixture.getRoundNumber() == stage.getCurrentRound())
                    {
                        iG.setComposite(ImageUtils.ALPHA_100);
                    }
                    else
                    {
                        iG.setComposite(ImageUtils.ALPHA_06);
                    }
                    String message = "" + fixture.getHomeTeamScore() + " - " + fixture.getAwayTeamScore();
                    if (fixture.isTwoLegTie())
                    {
                        String leg1 = "" + fixture.getFirstLegHomeTeamScore() + " - " + fixture.getFirstLegAwayTeamScore();
                        String leg2 = "" + fixture.getHomeTeamScore() + " - " + fixture.getAwayTeamScore();
                        TextRenderer2.drawText(iG, leg1, FontLibrary.deriveStyledFont(FontLibrary.menuFont, 10, 2), xPos1 + 75 + 50, yPos2 + 37 - 8, 2, false, noteColor);
                        TextRenderer2.drawText(iG, leg2, FontLibrary.deriveStyledFont(FontLibrary.menuFont, 10, 2), xPos1 + 75 + 50, yPos2 + 37 + 10, 2, false, noteColor);
                        // The aggregate adds the first-leg score to the stored score for each
                        // side, so legs 2-1 and 0-1 show 2 - 2.
                        int homeScore = (fixture.getHomeTeamScore() + fixture.getFirstLegHomeTeamScore());
                        int awayScore = (fixture.getAwayTeamScore() + fixture.getFirstLegAwayTeamScore());
                        message = "" + homeScore + " - " + awayScore;
                        // A level aggregate without extra time is shown as won on away goals, with
                        // the winner's badge drawn small. This note and the extra-time note share
                        // one spot, but never appear together.
                        if (homeScore == awayScore && !fixture.isExtraTimePlayed())
                        {
                            Team team;
                            if ((team = tournament.getTeam(fixture.getWinningTeamNumber())).isInternationalTeam())
                            {
                                badge = team.getFlagImage();
                            }
                            else
                            {
                                badge = team.getBadgeImage();
                            }
                            badge = ImageUtils.resizeProgressive(badge, 15, 15, 3);
                            BufferedImage wins = TextRenderer2.createTextImage(iG, "wins on away goals", FontLibrary.deriveStyledFont(FontLibrary.menuFont, 10, 0), false, Color.white);

                            BufferedImage[] leftRight = new BufferedImage[2];

                            leftRight[0] = badge;
                            leftRight[1] = wins;

                            BufferedImage wonOnAwayGoals = ImageUtils.joinHorizontalCentered(leftRight, 0);

                            ImageUtils.drawCentered(iG, wonOnAwayGoals, xPos1 + 75 + 50, yPos2 + 37 + 25);
                        }
                    }
                    TextRenderer2.drawText(iG, message, FontLibrary.labelFont, xPos1 + 75 + 50, yPos2 + 37, 2, false, Color.white);

                    if (fixture.isExtraTimePlayed())
                    {
                        if (fixture.isPenaltyShootOutPlayed())
                        {
                            String penaltyScore1 = "" + fixture.getHomeTeamPenaltyScore();
                            String penaltyScore2 = "" + fixture.getAwayTeamPenaltyScore();

                            TextRenderer2.drawText(iG, "(" + AwesomeSoccerWorld.getString("penalties") + " " + penaltyScore1 + " - " + penaltyScore2 + ")", FontLibrary.deriveStyledFont(FontLibrary.menuFont, 10, 0), xPos1 + 75 + 50, yPos2 + 37 + 25, 2, false, Color.white);
                        }
                        else
                        {
                            TextRenderer2.drawText(iG, AwesomeSoccerWorld.getString("after_extra_time"), FontLibrary.deriveStyledFont(FontLibrary.menuFont, 10, 0), xPos1 + 75 + 50, yPos2 + 37 + 25, 2, false, Color.white);
                        }
                    }
                }
                else
                {
                    // An unplayed second leg shows the first-leg score beneath the ".v.".
                    if (fixture.isTwoLegTie() && fixture.isSecondLeg())
                    {
                        TextRenderer2.drawText(iG, "2nd Leg", FontLibrary.deriveStyledFont(FontLibrary.menuFont, 11, 2), xPos1 + 75 + 50, yPos2 + 37 - 25, 2, false, Color.white);

                        String leg1 = "" + fixture.getFirstLegHomeTeamScore();
                        String leg2 = "" + fixture.getFirstLegAwayTeamScore();

                        TextRenderer2.drawText(iG, "" + leg1 + "-" + leg2 + " after 1st Leg", FontLibrary.deriveStyledFont(FontLibrary.menuFont, 11, 2), xPos1 + 75 + 50, yPos2 + 37 + 25, 2, false, noteColor);
                    }
                }

                // First-round fixtures have no feeders, so they get no left point, and the final
                // gets no right point. Points sit 20 px outside the badges, at half badge height.
                if (y != 0)
                {
                    lineRef[fxCount][0][0] = xPos1 - 20;
                    lineRef[fxCount][0][1] = yPos1 + 37;
                }

                if (y != rounds - 1)
                {
                    lineRef[fxCount][1][0] = xPos2 + 75 + 20;
                    lineRef[fxCount][1][1] = yPos2 + 37;
                }
                fxCount++;
            }
            // Each round has half the fixtures, so the gap becomes twice the old gap plus one
            // badge height. With each column centred, this puts every fixture midway between its
            // two feeders. Starting from 40, the gaps run 155, 385, 845, and the 115 px pitch of
            // the first round becomes 230 in the second.
            yIncrease += yIncrease + 75;
        }

        int fxStart = 0;

        iG.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        iG.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        // Connectors are drawn after every fixture so that badges do not cover them, and only they
        // are antialiased. fxStart is the index in fxs of the round's first fixture.
        for (int round = 1; round < stage.getNumberOfRounds(); round++)
        {
            fxStart += stage.getFixturesPerRound()[round - 1];
            for (int fixture = fxStart; fixture < fxStart + stage.getFixturesPerRound()[round]; fixture++)
            {
                // Feeder numbers are indexes into fxs, not positions within the round. They must
                // name fixtures of earlier rounds, whose right points were set above.
                int feedFixture = fxs[fixture].getHomeTeamIsWinnerOfFixtureNumber();
                int feedFixture2 = fxs[fixture].getAwayTeamIsWinnerOfFixtureNumber();

                iG.setColor(Color.white);
                iG.setStroke(borderStroke);
                iG.drawLine(lineRef[fixture][0][0], lineRef[fixture][0][1], lineRef[feedFixture][1][0], lineRef[feedFixture][1][1]);
                iG.drawLine(lineRef[fixture][0][0], lineRef[fixture][0][1], lineRef[feedFixture2][1][0], lineRef[feedFixture2][1][1]);

                // Connectors use borderStroke, and the 6 px dots at both ends are outlined with a
                // 1 px stroke.
                iG.setStroke(new BasicStroke(1));
                iG.setColor(Color.white);
                iG.fillOval(lineRef[fixture][0][0] - 3, lineRef[fixture][0][1] - 3, 6, 6);
                iG.setColor(Color.black);
                iG.drawOval(lineRef[fixture][0][0] - 3, lineRef[fixture][0][1] - 3, 6, 6);
                iG.setColor(Color.white);
                iG.fillOval(lineRef[feedFixture][1][0] - 3, lineRef[feedFixture][1][1] - 3, 6, 6);
                iG.setColor(Color.black);
                iG.drawOval(lineRef[feedFixture][1][0] - 3, lineRef[feedFixture][1][1] - 3, 6, 6);
                iG.setColor(Color.white);
                iG.fillOval(lineRef[feedFixture2][1][0] - 3, lineRef[feedFixture2][1][1] - 3, 6, 6);
                iG.setColor(Color.black);
                iG.drawOval(lineRef[feedFixture2][1][0] - 3, lineRef[feedFixture2][1][1] - 3, 6, 6);
            }
        }
        return image;
    }



   


   private static int menuCounter;
   private static double menuRatio;

  




   



   /**
    * Builds the group or knock-out image once, caches it in a static field and installs it as the
    * only scrollable panel of menu screen 10. Later calls reuse the cache until
    * rebuildTournamentMenu or resetTournament sets it back to null.
    */
   private void drawTournamentScreen(Graphics g)
   {
      if(tournament == null) return;
      
      Graphics2D g2 = (Graphics2D) g;
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
      
      TournamentStage stage = tournament.getCurrentTournamentStage();
      // Once a stage completes, the tournament has moved on, so the finished stage is shown
      // instead.
      if(tournamentShowStageComplete) stage = tournament.getPreviousTournamentStage();
      
      // Indexed by GameState.screenSizeIndex, which must be 0 to 2. For example, screenSizeIndex 0 gives a
      // panel height of screenHeight - 425, starting at y 300.
      int[] vPos = {425, 300, 300};
      int panelWidth = GameState.screenWidth - 150;
      int panelHeight = GameState.screenHeight - vPos[GameState.screenSizeIndex];
      // Centres the panel. With a width of 1024 this gives 512 - 437 = 75.
      int startX = GameState.screenWidth / 2 - panelWidth / 2;
      int[] startY = {300, 200, 175};
      // The panel position is kept here because startX is reused below as the image margin.
      int panelStartX = startX;
      int panelStartY = startY[GameState.screenSizeIndex];

      if(stage instanceof TournamentGroupStage) {
         
         TournamentGroupStage groupStage = (TournamentGroupStage) stage;
         if(groupStageImage == null)
         {
            int totalGroups = groupStage.getNumberOfGroups();
            int padding = 0;
            int tHeadHeight = 0;
            int tableHeight = 0;
            int textSize = 0;
            int logoSize = 0;
            int borderSize = 50;
            int groupsPerRow = 0;
            int groupSize = groupStage.getNumberOfTeamsPerGroup();
            int drawTitle = 0;
            int shortname = 0;
            int x = 0;
            int rulesWidth = 0;
            int rules = 0;
            int rowGapSize = 275;
            // Only 1, 2, 4 or 8 groups get a layout. Any other count leaves groupsPerRow at 0, and
            // the row count below then divides by zero.
            int rowSize = MenuSystem.this.tournament.isInternationalTournament() ? 20 : 25;

            // Table layout depends on how many groups are shown
            if(totalGroups == 1)
            {
               borderSize = 75;
               padding = 0;
               tHeadHeight = 40;
               tableHeight = 35;
               textSize = 25;
               logoSize = 30;
               x = 380;
               rulesWidth = 40;
               rules = 8;
               rowGapSize = 0;
               rowSize = 0;
               groupsPerRow = 1;
               drawTitle = 0;
               shortname = 0;
            }
            else if(totalGroups == 2)
            {
               padding = 45;
               tHeadHeight = 75;
               tableHeight = 27;
               textSize = 18;
               logoSize = 25;
               x = 250;
               rulesWidth = 25;
               rules = 8;
               rowGapSize = 100;
               rowSize = 50;
               groupsPerRow = 2;
               drawTitle = 1;
               shortname = 1;
            }
            else if(totalGroups == 4)
            {
               padding = 45;
               tHeadHeight = 75;
               tableHeight = 27;
               textSize = 18;
               logoSize = 25;
               x = 250;
               rulesWidth = 25;
               rules = 8;
               rowGapSize = 100;
               rowSize = 50;
               groupsPerRow = 2;
               drawTitle = 1;
               shortname = 1;
            }
            else if(totalGroups == 8)
            {
               padding = 45;
               tHeadHeight = 75;
               tableHeight = 27;
               textSize = 18;
               logoSize = 25;
               x = 250;
               rulesWidth = 25;
               rules = 8;
               rowGapSize = 100;
               rowSize = 50;
               groupsPerRow = 4;
               drawTitle = 1;
               shortname = 1;
            }
            
            // Team name area plus eight stat columns. For 2, 4 or 8 groups this is 250 + 25*8 =
            // 450, and with 4 teams per group rowHeight is 75 + 4*27 = 183.
            int rowWidth = x + (rulesWidth * rules);
            int rowHeight = tHeadHeight + (groupSize * tableHeight);
            // For example, 8 groups at 4 per row give 2 rows.
            int rows = totalGroups / groupsPerRow;
            startX = 50;
            // Image size worked for 8 groups of 4: width 100 + 450*4 + 100*3 = 2200, height 100 +
            // 183*2 + 50 = 516. With one group, rows - 1 is 0, so rowSize adds nothing.
            BufferedImage image = ImageUtils.createCompatibleImage((startX * 2) + (rowWidth * groupsPerRow) + (rowGapSize * (groupsPerRow - 1)),
                    (borderSize * 2) + (rowHeight * rows) + (rowSize * (rows - 1)), Transparency.TRANSLUCENT);
            Graphics2D g3 = image.createGraphics();
            // Set by the first human team found. If there is none, the scroll point stays 0,0 and
            // the view centres on the corner.
            boolean drawText = false;
            tournamentGroupStageScrollPointX = 0;
            tournamentGroupStageScrollPointY = 0;

            for(int count = 0; count < totalGroups; count++)
            {
               // Grid placement. With 4 per row, group 5 lands in column 1 of row 1.
               int gx = startX + ((count % groupsPerRow) * (rowWidth + rowGapSize));
               int gy = borderSize + ((count / groupsPerRow) * (rowHeight + rowSize));

               if(drawTitle != 0) TextRenderer2.drawText(g3, AwesomeSoccerWorld.getString("tournament_group") + " " + groupStage.getGroupName(count), FontLibrary.altLabelFont,
                       gx + (rowWidth / 2), gy, 2, true, highlightColor);

               GradientPaint gp2 = new GradientPaint(gx + -20, gy + padding - (tableHeight / 2) - 2, Color.white, gx + rowWidth + 30, gy + padding - (tableHeight / 2) - 2 + tableHeight, Color.black);                                                               
               g3.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
               g3.setPaint(gp2);
               g3.setComposite(ImageUtils.ALPHA_05);
               // Arc size equals the height, so the header bar has fully rounded ends.
               g3.fillRoundRect(gx - 20, gy + padding - (tableHeight / 2) - 2, rowWidth + 30, tableHeight, tableHeight, tableHeight);               

               // Restores the normal composite so the text is not blended like the header fill.
               g3.setComposite(ImageUtils.ALPHA_100);
               TextRenderer2.drawText(g3, AwesomeSoccerWorld.getString("team"), FontLibrary.menuFont, gx, gy + padding, 0, false, Color.white);
               
               TextRenderer2.drawText(g3, AwesomeSoccerWorld.getString("P"), FontLibrary.menuFont, gx + x, gy + padding, 2, false, Color.white);
               
               TextRenderer2.drawText(g3, AwesomeSoccerWorld.getString("W"), FontLibrary.menuFont, gx + x + (rulesWidth * 1), gy + padding, 2, false, Color.white);
               TextRenderer2.drawText(g3, AwesomeSoccerWorld.getString("D"), FontLibrary.menuFont, gx + x + (rulesWidth * 2), gy + padding, 2, false, Color.white);
               TextRenderer2.drawText(g3, AwesomeSoccerWorld.getString("L"), FontLibrary.menuFont, gx + x + (rulesWidth * 3), gy + padding, 2, false, Color.white);
               TextRenderer2.drawText(g3, AwesomeSoccerWorld.getString("F"), FontLibrary.menuFont, gx + x + (rulesWidth * 4), gy + padding, 2, false, Color.white);
               TextRenderer2.drawText(g3, AwesomeSoccerWorld.getString("A"), FontLibrary.menuFont, gx + x + (rulesWidth * 5), gy + padding, 2, false, Color.white);
               TextRenderer2.drawText(g3, AwesomeSoccerWorld.getString("PTS"), FontLibrary.menuFont, gx + x + (rulesWidth * 6), gy + padding, 2, false, Color.white);
               TextRenderer2.drawText(g3, AwesomeSoccerWorld.getString("GD"), FontLibrary.tinyDisplayFont, gx + x + (rulesWidth * 7), gy + padding, 2, false, Color.white);

               LeagueTableEntry[] entries = groupStage.getLeagueTable(count);
               for(int i = 0; i < entries.length; i++)
               {
                  FontRegistry.clear();

                  int t = entries[i].getTeamId();
                  Color textColor = Color.white;
                  
                  if(MenuSystem.this.tournament.getTeam(t).isHumanTeam())
                  {
                     textColor = Color.yellow;
                     // Human teams get a marker left of the row and yellow text.
                     ImageUtils.drawCentered(g3, ImageUtils.resizeProgressive(markerImage, tableHeight - tableHeight / 5, tableHeight, Transparency.TRANSLUCENT), gx - 25, gy + tHeadHeight + (tableHeight * i) - 2);

                     // The view scrolls to the first human team's row
                     if(drawText == false) {
                        drawText = true;
                        tournamentGroupStageScrollPointX = gx + (rowWidth / 2);
                        tournamentGroupStageScrollPointY = gy + tHeadHeight + (tableHeight * i) - 2;
                     }
                  }

                  BufferedImage ib = null;
                  if(MenuSystem.this.tournament.getTeam(t).isInternationalTeam()) {
                     ib = MenuSystem.this.tournament.getTeam(t).getFlagImage();
                  } else {
                     ib = MenuSystem.this.tournament.getTeam(t).getBadgeImage();
                  }
                  // The flag or badge is scaled to a logoSize square and given a 2-pixel drop
                  // shadow.
                  ib = ImageUtils.addDropShadow(ImageUtils.resizeProgressive(ib, logoSize, logoSize, Transparency.TRANSLUCENT), 2, 2);
                  ImageUtils.drawCentered(g3, ib, gx + logoSize / 2, gy + tHeadHeight + (tableHeight * i) - 2);

                  TextRenderer2.drawText(g3, shortname != 0 ? MenuSystem.this.tournament.getTeam(t).getTeamScreenName() : MenuSystem.this.tournament.getTeam(t).getTeamName(), FontLibrary.menuFont,
                          gx + 30, gy + tHeadHeight + (tableHeight * i), 0, false, textColor);
                  
                  TextRenderer2.drawText(g3, "" + entries[i].getPlayed(), FontLibrary.menuFont, gx + x, gy + tHeadHeight + (tableHeight * i), 2, false, textColor);
                  
                  TextRenderer2.drawText(g3, "" + entries[i].getWon(), FontLibrary.menuFont, gx + x + (rulesWidth * 1), gy + tHeadHeight + (tableHeight * i), 2, false, textColor);
                  TextRenderer2.drawText(g3, "" + entries[i].getDrawn(), FontLibrary.menuFont, gx + x + (rulesWidth * 2), gy + tHeadHeight + (tableHeight * i), 2, false, textColor);
                  TextRenderer2.drawText(g3, "" + entries[i].getLost(), FontLibrary.menuFont, gx + x + (rulesWidth * 3), gy + tHeadHeight + (tableHeight * i), 2, false, textColor);
                  TextRenderer2.drawText(g3, "" + entries[i].getGoalsFor(), FontLibrary.menuFont, gx + x + (rulesWidth * 4), gy + tHeadHeight + (tableHeight * i), 2, false, textColor);
                  TextRenderer2.drawText(g3, "" + entries[i].getGoalsAgainst(), FontLibrary.menuFont, gx + x + (rulesWidth * 5), gy + tHeadHeight + (tableHeight * i), 2, false, textColor);
                  TextRenderer2.drawText(g3, "" + entries[i].getPoints(), FontLibrary.menuFont, gx + x + (rulesWidth * 6), gy + tHeadHeight + (tableHeight * i), 2, false, textColor);

                  // Zero and positive differences get a plus sign: 0 shows as "(+0)" and -3 as
                  // "(-3)". The font is 5 smaller than textSize.
                  TextRenderer2.drawText(g3, "(" + (entries[i].getGoalDifference() >= 0 ? "+" : "") + entries[i].getGoalDifference() + ")", FontLibrary.deriveStyledFont(FontLibrary.menuFont, textSize - 5, 3), gx + x + (rulesWidth * 7), gy + tHeadHeight + (tableHeight * i), 2, false, textColor);

                  // Rows are taken as ranked, so the first N rows get the qualified mark, and only
                  // once the stage or the whole tournament is complete.
                  if((MenuSystem.this.tournament.isTournamentComplete() || groupStage.isStageComplete()) && i < groupStage.getNumberOfTeamsThatQualifyPerGroup())
                  {
                     // When only one team goes through per group, a crown is drawn instead of the
                     // mark.
                     if(groupStage.getNumberOfTeamsThatQualifyPerGroup() == 1) {
                        ImageUtils.drawCentered(g3, crownImage2, gx + rowWidth + 15, gy + tHeadHeight + (tableHeight * i) - 2);
                     } else {
                        ImageUtils.drawCentered(g3, ImageUtils.resizeProgressive(qualifiedMarkImage, logoSize - 5, logoSize - 5, qualifiedMarkImage.getTransparency()), gx + rowWidth + 15, gy + tHeadHeight + (tableHeight * i) - 2);
                     }
                  }
                  // Separator line below the qualifying places
                  if(i == groupStage.getNumberOfTeamsThatQualifyPerGroup())
                  {
                     g3.setStroke(borderStroke);
                     g3.setColor(Color.white);
                     // Drawn half a row above row i, between the last qualifier and the first
                     // non-qualifier. If every team qualifies, no line is drawn.
                     g3.drawLine(gx, gy + tHeadHeight + (tableHeight * i) - (tableHeight / 2) - 2, gx + rowWidth, gy + tHeadHeight + (tableHeight * i) - (tableHeight / 2) - 2);
                     // Resets the stroke so later drawing is not thickened.
                     g3.setStroke(new BasicStroke(1));
                  }
               }
            }
            groupStageImage = image;

            ScrollableImagePanel scrollablePanel;
            // Screen 10 holds at most one panel. The old panel is removed before the new one is
            // added.
            ButtonManager manager = menuScreens.get(10);
            if(manager.getPanelCount() != 0) {
               manager.removePanel(0);
            }
            String text = "";
            if(tournamentShowStageComplete)
            {
               if(groupStage.getNumberOfGroups() == 1)
               {
                  text = AwesomeSoccerWorld.getString("league_completed");
               }
               else
               {
                  text = AwesomeSoccerWorld.getString("tournament_group_stage_complete");
               }
            }
            else
            {
               if(groupStage.getNumberOfGroups() == 1)
               {
                  if(tournament.isTournamentComplete())
                  {
                     text = AwesomeSoccerWorld.getString("league_completed");
                  }
                  else
                  {
                     // The first value is shown one-based.
                     text = AwesomeSoccerWorld.formatMessage("league_week", new String[] {"" + (groupStage.getFirstGroupSize(0) + 1), "" + groupStage.getFirstGroupPlayedCount(0) });
                  }
               }
               else
               {
                  text = AwesomeSoccerWorld.getString("tournament_group_stage");
               }
            }
            
            scrollablePanel = new ScrollableImagePanel(groupStageImage, panelStartX, panelStartY, panelWidth, panelHeight, text);
            
            // Centres on the first human team's row found while drawing.
            scrollablePanel.centerOn(tournamentGroupStageScrollPointX, tournamentGroupStageScrollPointY);
            manager.addPanel(scrollablePanel);
         }
      }
      else if(stage instanceof TournamentKnockOutStage)
      {
         TournamentKnockOutStage knockOutStage = (TournamentKnockOutStage) stage;
         if(knockOutStageImage == null)
         {
            // The knock-out scroll fields are not changed in this method and keep their last
            // values.
            knockOutStageImage = drawKnockOutStage(knockOutStage);
            
            ButtonManager manager = menuScreens.get(10);
            if(manager.getPanelCount() != 0) {
               manager.removePanel(0);
            }
            String text = "";
            // A single-stage cup that is not yet complete gets an empty title.
            if(tournament.getTournamentStageCount() > 1)
            {
               if(tournament.isTournamentComplete()) { 
                  text = AwesomeSoccerWorld.getString("tournament_complete");
               } else {
                  if(tournamentShowStageComplete) {
                     text = AwesomeSoccerWorld.getString("tournament_knockout_stage_complete");
                  } else {
                     text = AwesomeSoccerWorld.getString("tournament_knockout_stage");
                  }
               }
            }
            else
            {
               if(tournament.isTournamentComplete()) {
                  text = AwesomeSoccerWorld.getString("cup_completed");
               }
            }
            
            ScrollableImagePanel scrollablePanel = new ScrollableImagePanel(knockOutStageImage, panelStartX, panelStartY, panelWidth, panelHeight, text);         
            scrollablePanel.centerOn(tournamentKnockOutStageScrollPointX, tournamentKnockOutStageScrollPointY);
            manager.addPanel(scrollablePanel);
         }
      }
      
      if(!AwesomeSoccerWorld.showMenu) {
         AwesomeSoccerWorld.showMenu = true;    
      } 
      // Runs once. Because this check comes first, in debug mode the expired action wins, and the
      // branch below is skipped since the flag is already set.
      if(AwesomeSoccerWorld.debugMode && !AwesomeSoccerWorld.showHelp)
      {
         ButtonManager manager = (ButtonManager) menuScreens.get(10);
         manager.updateButton(AwesomeSoccerWorld.getString("continue"), AwesomeSoccerWorld.getString("continue"), "SHOW DEMO EXPIRED");
         AwesomeSoccerWorld.showHelp = true;
      }
      
      // Points Continue at the limitation screen, at most once per message cycle.
      if(AwesomeSoccerWorld.difficultyLevel)
      {         
         if(AwesomeSoccerWorld.showHelp == false)
         {
            ButtonManager manager = (ButtonManager) menuScreens.get(10);
            manager.updateButton(AwesomeSoccerWorld.getString("continue"), AwesomeSoccerWorld.getString("continue"), "SHOW DEMO LIMITATION");            
            AwesomeSoccerWorld.showHelp = true;
         }
      }      
      // Drawn every frame on top of the panel.
      ImageUtils.drawCentered(g2, headerImage, GameState.mapWidth, GameState.screenHeight - 50);
   }
   
   /**
    * Recreates the Continue and Exit buttons and drops the cached stage images, so the next draw
    * rebuilds the panel.
    */
   private void rebuildTournamentMenu()
   {
      ButtonManager manager = (ButtonManager) menuScreens.get(10);
      manager.clearButtons();
      // With difficultyLevel set, Continue leads to the limitation screen instead of the fixtures.
      manager.addButton(createSelectableButton(buttonImage, buttonHighlightImage, AwesomeSoccerWorld.getString("continue"), AwesomeSoccerWorld.difficultyLevel ? "SHOW DEMO LIMITATION" : "DISPLAY TOURNAMENT FIXTURES", buttonColumnX, buttonY));
      manager.addButton(createSelectableButton(exitButtonImage, backButtonHighlightImage, AwesomeSoccerWorld.getString("exit"), "EXIT TOURNAMENT CONFIRM", backButtonX, buttonY));
      
      setupTournamentMenuButtons(true, true, true, true);
     
      groupStageImage = null;
      knockOutStageImage = null;
      finalStageImage = null;
   }

   /**
    * Returns every tournament field to its start value so a new tournament begins clean.
    */
   private void resetTournament() {
      tournament = null;
      tournamentCurrentFixtures = null;
      tournamentInProgress = false;
      // -1 means no fixture is being played.
      tournamentCurrentFixtureNumberBeingPlayed = -1;
      tournamentShowStageComplete = false;
      tournamentSaved = false;
      rebuildTournamentMenu();
      // Same values as the field initializers.
      tournamentChampionAnimationIndex = 20;
      tournamentChampionAnimationIncrement = 5;
      selectedTeams = new ArrayList();
      
      groupStageImage = null;
      knockOutStageImage = null;
      finalStageImage = null;
      ButtonManager manager = (ButtonManager) menuScreens.get(10);
      // Runs after rebuildTournamentMenu, so after a reset Continue always leads to the fixtures,
      // even when difficultyLevel is set.
      manager.updateButton(AwesomeSoccerWorld.getString("continue"), AwesomeSoccerWorld.getString("continue"), "DISPLAY TOURNAMENT FIXTURES");
   }

























    public static final Color secondaryAccentColor = Color.white;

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
                TextRenderer2.drawText(g, AwesomeSoccerWorld.formatMessage("page_number", new String[] { "" + (MenuSystem.highlightPage + 1), "" + MenuSystem.highlightPageCount3 }), FontLibrary.menuFont, GameState.centreX, 230, 2, true, MenuSystem.secondaryAccentColor);
                break;
            }
            case 7: {
                this.drawOptions(g);
                break;
            }
            case 17: {
                if (MenuSystem.menuReady) {
                    ImageUtils.drawCentered(g, MenuSystem.backgroundImage3, GameState.centreX, GameState.centreY);
                    // A flag is drawn only when its teamFlags entry is 1. The home flag sits at
                    // 20% width and 47% height, the away flag at 80% width and 53% height.
                    if (GameState.match.controllerTypes[0] == 1) {
                        ImageUtils.drawCentered(g, MenuSystem.player1ControlsPanel, (int)(GameState.screenWidth * 0.2), (int)(GameState.screenHeight * 0.47));
                    }
                    if (GameState.match.controllerTypes[1] == 1) {
                        ImageUtils.drawCentered(g, MenuSystem.player2ControlsPanel, (int)(GameState.screenWidth * 0.8), (int)(GameState.screenHeight * 0.53));
                    }
                    TextRenderer2.drawOutlinedText(g, AwesomeSoccerWorld.getString(MenuSystem.difficultyNames[GameState.match.skillLevel]), FontLibrary.deriveStyledFont(FontLibrary.headingFont, 22, 0), (int)(GameState.screenWidth * 0.8), (int)(GameState.screenHeight * 0.27), 2, true, Color.black, Color.white, Color.black, MenuSystem.goldTextureImage, MenuSystem.backgroundImage4, 2, 2);
                    ImageUtils.drawCentered(g, MenuSystem.starStrip, (int)(GameState.screenWidth * 0.8), (int)(GameState.screenHeight * 0.3));
                    ImageUtils.drawCentered(g, MenuSystem.leftButtonImage, (int)(GameState.screenWidth * 0.2), (int)(GameState.screenHeight * 0.85));
                    if (MenuSystem.leftFadeActive) {
                        g.setComposite(ImageUtils.ALPHA_STEPS[MenuSystem.fadeStep]);
                        ImageUtils.drawCentered(g, MenuSystem.activeHintPanel, (int)(GameState.screenWidth * 0.2), (int)(GameState.screenHeight * 0.85));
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
                    ImageUtils.drawCentered(g, MenuSystem.quotesPanel, (int)(GameState.screenWidth * 0.8), (int)(GameState.screenHeight * 0.85));
                    if (MenuSystem.quoteVisible) {
                        // This fade uses the same fadeStep counter as the left hint panel fade
                        // above.
                        g.setComposite(ImageUtils.ALPHA_STEPS[MenuSystem.fadeStep]);
                        ImageUtils.drawCentered(g, MenuSystem.activeQuotePanel, (int)(GameState.screenWidth * 0.8), (int)(GameState.screenHeight * 0.85));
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
                        MenuSystem.animatedImage = ButtonImages.createProgressBar(MenuSystem.animationOffsetsX[GameState.screenSizeIndex], MenuSystem.animationOffsetsY[GameState.screenSizeIndex], ButtonImages.redGradient, d);
                        MenuSystem.lastAnimationTime = System.currentTimeMillis();
                    }
                    ImageUtils.drawCentered(g, MenuSystem.animatedImage, GameState.centreX, GameState.screenHeight - 75);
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
                        ImageUtils.drawCentered(g, MenuSystem.portrait, GameState.centreX, GameState.centreY);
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
                Frame[] frames = currentHighlight.getHighlightFrames();
                // The frame count is re-read every repaint because highlights can differ in
                // length.
                this.currentHighlightLastFrame = frames.length;
                // The off-screen buffer is created once at full screen size and reused for every
                // highlight frame after that.
                if (MenuSystem.highlightBuffer == null) {
                    MenuSystem.highlightGraphics = (Graphics2D)(MenuSystem.highlightBuffer = ImageUtils.createCompatibleImage(GameState.screenWidth, GameState.screenHeight, Transparency.OPAQUE)).getGraphics();
                }
                // Each repaint draws exactly one recorded frame, so playback speed follows the
                // repaint rate.
                this.highlightsDrawingArea.drawScene(MenuSystem.highlightGraphics, frames[this.currentHighlightFrame], true, false, 0.0, false, null, false, false, this.currentHighlightIndex, currentHighlight);
                // Film strip size per screenSizeIndex. These arrays need one entry for each
                // resolution, in the same order as buttonRowOffsets.
                int widths[] = { 640, 640, 400 };
                int heights[] = { 480, 480, 300 };
                BufferedImage bi = CachedFontImage.createFilmStrip(MenuSystem.highlightBuffer, widths[GameState.screenSizeIndex], heights[GameState.screenSizeIndex], 0.0D);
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
                ImageUtils.drawCentered(g, bi, GameState.centreX, GameState.centreY + 50);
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
                TextRenderer2.drawText(g, AwesomeSoccerWorld.formatMessage("page_number", new String[] { "" + (MenuSystem.pageIndex + 1), "" + MenuSystem.pageCount }), FontLibrary.menuFont, GameState.centreX, 230, 2, true, Color.white);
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
                final int homeFlagX = GameState.centreX / 2;
                final int awayFlagX = 3 * GameState.centreX / 2;
                // Flag and badge images are loaded lazily the first time this screen is drawn.
                if (MenuSystem.homeFlagImage2 == null) {
                    this.refreshTeamFlags(true, true);
                }
                ImageUtils.drawCentered(g, MenuSystem.homeFlagImage2, homeFlagX, MenuSystem.buttonRowOffsets[GameState.screenSizeIndex][0]);
                ImageUtils.drawCentered(g, MenuSystem.awayFlagImage2, awayFlagX, MenuSystem.buttonRowOffsets[GameState.screenSizeIndex][0]);
                ImageUtils.drawCentered(g, MenuSystem.buttonFrameImage, homeFlagX, MenuSystem.buttonRowOffsets[GameState.screenSizeIndex][1]);
                ImageUtils.drawCentered(g, MenuSystem.buttonFrameImage, awayFlagX, MenuSystem.buttonRowOffsets[GameState.screenSizeIndex][1]);
                ImageUtils.drawCentered(g, MenuSystem.menuButtonImage, GameState.centreX, MenuSystem.buttonRowOffsets[GameState.screenSizeIndex][2]);
                ImageUtils.drawCentered(g, MenuSystem.menuButtonImage, GameState.centreX, MenuSystem.buttonRowOffsets[GameState.screenSizeIndex][3]);
                int captionY = 250;
                switch (GameState.screenSizeIndex) {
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
                ImageUtils.drawCentered(g, MenuSystem.buttonFrameImage, homeFlagX, MenuSystem.buttonRowOffsets[GameState.screenSizeIndex][0]);
                ImageUtils.drawCentered(g, MenuSystem.buttonFrameImage, awayFlagX, MenuSystem.buttonRowOffsets[GameState.screenSizeIndex][0]);
                ImageUtils.drawCentered(g, MenuSystem.buttonFrameImage, homeFlagX, MenuSystem.buttonRowOffsets[GameState.screenSizeIndex][1]);
                ImageUtils.drawCentered(g, MenuSystem.buttonFrameImage, awayFlagX, MenuSystem.buttonRowOffsets[GameState.screenSizeIndex][1]);
                // Text sits 3 px below the row centre so it lines up inside the button frame.
                TextRenderer2.drawText(g, homeDivName, FontLibrary.subtitleFont, homeFlagX, MenuSystem.buttonRowOffsets[GameState.screenSizeIndex][0] + 3, 2, false, Color.white);
                TextRenderer2.drawText(g, awayDivName, FontLibrary.subtitleFont, awayFlagX, MenuSystem.buttonRowOffsets[GameState.screenSizeIndex][0] + 3, 2, false, Color.white);
                TextRenderer2.drawText(g, homeTeamName, FontLibrary.subtitleFont, homeFlagX, MenuSystem.buttonRowOffsets[GameState.screenSizeIndex][1] + 3, 2, false, Color.white);
                TextRenderer2.drawText(g, awayTeamName, FontLibrary.subtitleFont, awayFlagX, MenuSystem.buttonRowOffsets[GameState.screenSizeIndex][1] + 3, 2, false, Color.white);
                // Section labels sit 40 px above their button rows.
                TextRenderer2.drawText(g, AwesomeSoccerWorld.getString("game_length"), FontLibrary.menuFont, GameState.centreX, MenuSystem.buttonRowOffsets[GameState.screenSizeIndex][2] - 40, 2, true, MenuSystem.accentColor);
                TextRenderer2.drawText(g, MenuSystem.gameMinuteOptions[this.gameMinutesSelection], FontLibrary.subtitleFont, GameState.centreX, MenuSystem.buttonRowOffsets[GameState.screenSizeIndex][2] + 3, 2, false, Color.white);
                TextRenderer2.drawText(g, AwesomeSoccerWorld.getString("skill_level"), FontLibrary.menuFont, GameState.centreX, MenuSystem.buttonRowOffsets[GameState.screenSizeIndex][3] - 40, 2, true, MenuSystem.accentColor);
                // Left edge of a row of five stars centred on centerX, 2.5 star widths to the
                // left. For example, a 40 px star gives 80 + 20 = 100, so the row spans
                // centerX-100 to centerX+100.
                final int skillStarX = GameState.centreX - ((MenuSystem.skillStarImage.getWidth() << 1) + (int)Math.rint(MenuSystem.skillStarImage.getWidth() / 2.0));
                // stars above the selected skill level are drawn faded
                for (int i = 0; i < 5; ++i) {
                    // Once i passes the selected level the faded composite stays set for the
                    // remaining stars. Selection 0 leaves one bright star and selection 4 leaves
                    // all five bright.
                    if (i > this.gameSkillLevelSelection) {
                        g.setComposite(ImageUtils.ALPHA_03);
                    }
                    g.drawImage(MenuSystem.skillStarImage, skillStarX + i * MenuSystem.skillStarImage.getWidth(), MenuSystem.buttonRowOffsets[GameState.screenSizeIndex][3] - MenuSystem.skillStarImage.getHeight() / 2, null);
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
                switch (GameState.screenSizeIndex) {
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
                switch (GameState.screenSizeIndex) {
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
                            this.startCup();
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
                TextRenderer2.drawOutlinedText(g, this.tournament.getTeam(this.tournament.getWinningTeamNumber()).getTeamName().toUpperCase(), FontLibrary.titleFont, GameState.centreX, GameState.centreY + 160, 2, true, null, null, Color.black, MenuSystem.goldTextureImage, MenuSystem.backgroundImage4, 4, 6);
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
                // An international team's flag is used instead of its badge.
                // Either is scaled to a square of the current size and centred.
                if (this.tournament.getTeam(this.tournament.getWinningTeamNumber()).isInternationalTeam()) {
                    championImage = ImageUtils.scaleToSize(this.tournament.getTeam(this.tournament.getWinningTeamNumber()).getFlagImage(),
                            this.tournamentChampionAnimationIndex, this.tournamentChampionAnimationIndex,
                            this.tournament.getTeam(this.tournament.getWinningTeamNumber()).getFlagImage().getTransparency());
                }
                else {
                    championImage = ImageUtils.scaleToSize(this.tournament.getTeam(this.tournament.getWinningTeamNumber()).getBadgeImage(),
                            this.tournamentChampionAnimationIndex, this.tournamentChampionAnimationIndex,
                            this.tournament.getTeam(this.tournament.getWinningTeamNumber()).getBadgeImage().getTransparency());
                }
                g.drawImage(championImage, GameState.centreX - championImage.getWidth() / 2, GameState.centreY - championImage.getHeight() / 2, null);
                break;
            }
            case 22: {
                this.drawBuyNowScreen(g);
                break;
            }
            case 14: {
                this.drawTopScorers((Graphics)g);
                break;
            }
            case 16: {
                this.paintRedefineKeys((Graphics)g);
                break;
            }
            default:
                break;
        }
        // currentMenuScreen is used as an index into menuScreens, so every screen number handled
        // above needs an entry at that position.
        final ButtonManager bm = menuScreens.get(this.currentMenuScreen);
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
            TextRenderer2.drawOutlinedText(g, MenuSystem.flashMessage.toLowerCase(), FontLibrary.hugeFont, GameState.centreX, GameState.centreY, 2, true, null, null, Color.black, MenuSystem.goldTextureImage, MenuSystem.backgroundImage4, 4, 6);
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









	/** Y position of the ad image per screen mode */
	private static final int adImageHeight[] = {86, 76, 60};











	private static int logoStartY;






















	/**
	 * Draws one menu button according to its state. Invisible buttons are drawn greyed and
	 * translucent. While a navigation button is selected, only that button is drawn, unless
	 * checkOnly is set. As a side effect, it may set the hover text for an active button.
	 */
	private void drawMenuButton(Graphics2D g, Widget b, int no,
			boolean checkOnly) {
		if (!b.isVisible()) {
			g.setComposite(ImageUtils.ALPHA_06);
			int x = (int) b.getBounds().getX();
			int y = (int) b.getBounds().getY();
			BufferedImage disabledButtonImage = ImageUtils.toGrayscale(b
					.getImage());
			g.drawImage(disabledButtonImage, x, y, null);
			return;
		} else {
			if (!navigationButtonSelected || no == navigationButtonNumber
					|| checkOnly) {
				int x = (int) b.getBounds().getX();
				int y = (int) b.getBounds().getY();
				if (b.isHighlighted()) {

					if (!b.isEnabled() && !b.isHovered()) {
						g.setComposite(ImageUtils.ALPHA_08);
					} else {
						g.setComposite(ImageUtils.ALPHA_100);
					}

					if (b.isHovered()) {
						g.drawImage(b.getImageAt(0), x, y, null);
					} else {
						g.drawImage(b.getImage(), x, y, null);
					}
				} else {
					if (!b.isFocused()) {
						if (b.isEnabled()) {
							g.setComposite(ImageUtils.ALPHA_100);
							if (b.isMarked()) {
								int rYOffset[] = {5, 5, 2};
								g.drawImage(b.getImageAt(0), x, y, null);
								// Marked buttons get a logo frame overlaid, 35 pixels square in
								// screen mode 2 and 50 otherwise. rYOffset is indexed by
								// GameState.screenSizeIndex, which must be 0 to 2.
								g.drawImage(ImageUtils.resizeProgressive(LogoLoader.logoFrames[selectedButtonFrameCounter],
										(GameState.screenSizeIndex == 2 ? 35 : 50), (GameState.screenSizeIndex == 2 ? 35 : 50), 3), x + 2, y + rYOffset[GameState.screenSizeIndex], null);
							} else if (b.getImages().length > 1) {
								g.drawImage(b
										.getImageAt(selectedButtonFrameCounter),
										x, y, null);
							} else {
								g.drawImage(b.getImageAt(0), x, y, null);

								if (b.isActive()) {
									hoverTextVisible = true;
									hoverText = b.getTooltip();
									hoverTextX = (int) (b.getBounds().x + b
											.getBounds().width / 2.0);
									hoverTextY = (int) (b.getBounds().y
											+ b.getBounds().height - 15);
								}
							}
						} else {
							g.setComposite(ImageUtils.ALPHA_08);
							g.drawImage(b.getImage(), x, y, null);

						}

						// Returns here so the drawing below applies only to focused buttons.
						return;
					}

					if (b.isEnabled() || b.isLocked()) {
						g.setComposite(ImageUtils.ALPHA_100);
					} else {
						g.setComposite(ImageUtils.ALPHA_05);
					}

					if (b.isLocked()) {
						g.drawImage(b.getImageAt(0), x, y, null);
					} else {
						g.drawImage(b.getImage(), x, y, null);
					}
				}
			}
		}
	}

	@Override
	public void paintComponent(Graphics g) {
	}

	/**
	 * Skips the intro and the logo move by setting every stage flag at once. After this
	 * renderFrame goes straight to the menu and draws the animated logo at its final place.
	 */
	public final void finishLogoAnimation() {
		if (!logoAnimationComplete) {
			logoSize = logoTargetSize;
			LogoLoader.logoAnimation.setRunning(true);
			LogoLoader.logoAnimation.setFrameIndex(animationTick);
			logoAnimationComplete = true;
			setCursor(defaultCursor);
			logoAnimationInitialised = true;
			logoAnimationStage1Complete = true;
			logoAnimationComplete = true;
		}
	}

	public final void renderFrame() {
		// Starts the frame timer that the debug overlay reads at the end of the frame.
		if (debugOverlayEnabled) {
			TimerStack.startTimer();
		}

		graphics = (Graphics2D) AwesomeSoccerWorld.bufferStrategy
				.getDrawGraphics();

		if (AwesomeSoccerWorld.windowInsetTop != 0) {
			graphics.translate(AwesomeSoccerWorld.windowInsetLeft, AwesomeSoccerWorld.windowInsetTop / 2);
		}

		if (navigationRequired) {
			resetDrawingState();
			// The outgoing sprite is kept so the fade-in below can cross-fade from it to the new
			// screen.
			previousScreenSprite = currentScreenSprite;
			// Screens -1 and 17 have no background. For them currentScreenSprite is left as it
			// was, and screen 17 is drawn as plain black further down.
			if (navigationNewMenuScreen != -1
					&& navigationNewMenuScreen != 17) {
				try {
					menuScreenImage = ImageUtils.loadResourceTyped(backgroundPaths[navigationNewMenuScreen], 1, false);
					menuScreenImage = ImageUtils.scaleToSize(menuScreenImage, GameState.screenWidth, GameState.screenHeight, 1);
				} catch (Exception urlError) {
					logger.info("Failed to load Menu Screen Image as URL: " + backgroundPaths[navigationNewMenuScreen]);
					// Falls back to loading the same path as a file. If both loads fail,
					// menuScreenImage keeps the last image that did load, and the sprite is built
					// from that.
					try {
						menuScreenImage = ImageUtils.loadFileChecked(backgroundPaths[navigationNewMenuScreen], 1, false);
						menuScreenImage = ImageUtils.scaleToSize(menuScreenImage, GameState.screenWidth, GameState.screenHeight, 1);
						logger.debug("Loaded Image as File OK: " + backgroundPaths[navigationNewMenuScreen]);
					} catch (ImageLoadException fileError) {
						logger.error("Failed to load Menu Screen Image as File: " + backgroundPaths[navigationNewMenuScreen]);
						logger.error("Failed to load Menu Screen Image: " + backgroundPaths[navigationNewMenuScreen]);
						logger.error(urlError);
					}
				}
				currentScreenSprite = new PanZoomAnimator(menuScreenImage,
						menuScreenPositions[navigationNewMenuScreen],
						menuScreenSizes[navigationNewMenuScreen],
						GameState.screenWidth, GameState.screenHeight, 1000);
			}

			// currentMenuScreen must be updated before deselectAllButtons, which acts on the
			// buttons of the current screen.
			currentMenuScreen = navigationNewMenuScreen;
			previousMenuScreen = navigationOldMenuScreen;

			clearNavigationButton();
			navigationRequired = false;
			deselectAllButtons();
		}

		// Intro sequence. While it runs, each frame draws only the intro and returns, so no menu
		// is drawn.
		if (!logoAnimationStage1Complete) {
			if (!logoAnimationInitialised) {
				setCursor(busyCursor);
				LogoLoader.logoAnimation.setRunning(false);

				/* Initial Target */
				animationScale = GameState.mapWidth;
				logoTargetY = GameState.mapHeight;

				/* Target */
				currentPage = logoX;
				logoStartY = logoY;

				/* Calculate Rate */
				layoutScale = (animationScale - currentPage)
						/ logoTransitionFrames;
				elapsedSeconds = (logoTargetY - logoStartY)
						/ logoTransitionFrames;

				// Smaller logo sizes for the smaller screen modes
				if (GameState.screenSizeIndex == 2) {
					logoSize*=0.6;
					logoTargetSize*=0.6;
				} else if (GameState.screenSizeIndex == 1) {
					logoSize*=0.85;
					logoTargetSize*=0.85;
				}

				// Scale
				logoSizeStep = ((double) (logoSize - logoTargetSize))
						/ logoTransitionFrames;

				animationTick = 13;

				logoAnimationInitialised = true;
			}

			graphics.setColor(Color.BLACK);
			graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);

			/* Fade Image In */
			if (highlightPageCount < logoDuration / 2) {
				// Fade-in of the intro image. The index is capped at 9, the last of the 10
				// composites.
				graphics
						.setComposite(alphaComposites[(highlightPageCount < 9 ? highlightPageCount
								: 9)]);
				ImageUtils.drawCentered(graphics, backgroundImage, GameState.mapWidth, GameState.mapHeight);
			} else {
				ImageUtils.drawCentered(graphics, backgroundImage, GameState.mapWidth, GameState.mapHeight);

				if (highlightPageCount < (logoDuration / 2) + 40) {
					if (highlightPageCount > (logoDuration / 2) + 20) {
						TextRenderer2.drawText(graphics, AwesomeSoccerWorld
								.getString("intro_text"), FontLibrary.annotationFont, GameState.mapWidth,
								GameState.mapHeight + 100, 2, true, Color.white);
					}
					/* Fade Image Out */
				} else {

					// Counts frames since the fade-out began, held at 9 once the count reaches
					// logoDuration + 40. With logoDuration 20, frames 50 to 59 use indices 0 to 9,
					// and later frames use 9.
					int alphaIndex = (highlightPageCount < (logoDuration + 40)) ? highlightPageCount
							- (logoDuration / 2)
							- 40
							: 9;

					graphics.setComposite(alphaComposites[alphaIndex]);

					graphics.setColor(Color.BLACK);
					graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);

					BufferedImage scaledImage = ImageUtils.resizeProgressive(LogoLoader.logoFrames[animationTick], logoSize,
							logoSize, 3);

					ImageUtils.drawCentered(graphics, scaledImage, (int) animationScale, (int) logoTargetY);

					int offset = (logoDuration / 2) + 40;

					if (highlightPageCount > offset + 25) {
						Font f = FontLibrary.largeDisplayFont;

						// Ramps the title in by 5 per frame from offset + 25. It is held at 100
						// from offset + 45 and ramps back down after offset + 75, reaching 0 at
						// offset + 95. Example: offset + 30 gives 25. The clamps keep the value
						// within 0 to 100 for indexing ALPHA_STEPS.
						int alpha = (highlightPageCount - offset - 25) * 5;

						if (alpha > 100) {
							alpha = 100;

							if (highlightPageCount > offset + 75) {
								alpha = 100 - (highlightPageCount - offset - 75)
										* 5;
							}
						}

						if (alpha < 0) {
							alpha = 0;
						}

						graphics.setComposite(ImageUtils.ALPHA_STEPS[alpha]);

						TextRenderer2.drawOutlinedText(graphics,
								"AWESOME SOCCER",
								FontLibrary.deriveStyledFont(f, 70, 3),
								GameState.mapWidth,
								GameState.mapHeight - 50,
								2,
								true,
								null,
								null,
								Color.black,
								goldTextureImage,
								backgroundImage4,
								5,
								8);

					}

					if (highlightPageCount > offset + 40) {
						Font f = FontLibrary.largeDisplayFont;

						// Same ramp as the title above, starting 15 frames later at offset + 40.
						// It reaches 100 at offset + 60, then fades out together with the title
						// after offset + 75.
						int alpha = (highlightPageCount - offset - 40) * 5;

						if (alpha > 100) {
							alpha = 100;

							if (highlightPageCount > offset + 75) {
								alpha = 100 - (highlightPageCount - offset - 75)
										* 5;
							}
						}

						if (alpha < 0) {
							alpha = 0;
						}

						graphics.setComposite(ImageUtils.ALPHA_STEPS[alpha]);

						TextRenderer2.drawOutlinedText(graphics,
								"WORLD 2010", FontLibrary
										.deriveStyledFont(f, 70, 3),
								GameState.mapWidth, GameState.mapHeight + 60, 2,
								true, null, null, Color.BLACK, goldTextureImage,
								backgroundImage4, 5, 8);
					}

					graphics.setComposite(ImageUtils.ALPHA_100);
				}
			}

			highlightPageCount++;

			// Advance the logo animation once the intro is past the fade out
			if (highlightPageCount > (logoDuration + 40) + 5) {
				animationTick++;

				// Wrap the animation frame index
				if (animationTick == -1) {
					animationTick = 23;
				} else if (animationTick == 24) {
					animationTick = 0;
				}
			}

			// End of the intro sequence
			if (highlightPageCount == (logoDuration + 40) + 85) {
				logoAnimationStage1Complete = true;
				backgroundImage = null;
			}

			// Each return path has to dispose the graphics and show the buffer itself.
			graphics.dispose();

			AwesomeSoccerWorld.bufferStrategy.show();

			// Sync Buffers for Animation
			Toolkit.getDefaultToolkit().sync();

			return;
		}

		if (fadingInScreen) {
			// Incremented before use, so a fade draws indices 1 to 9. On the tenth frame the fade
			// ends and the screen is drawn opaque.
			fadeAlphaIndex++;

			/* Fading in screen finished */
			if (fadeAlphaIndex == alphaComposites.length) {
				fadingInScreen = false;
				fadeAlphaIndex = 0;
			}
		}

		if (fadingInScreen) {
			graphics.setComposite(ImageUtils.ALPHA_100);
			// Cross-fades from the previous screen only when there was one and the target is not
			// the loading screen. Otherwise the new screen fades in from black.
			if (currentMenuScreen != 17 && previousMenuScreen != -1) {
				graphics.drawImage(previousScreenSprite.nextFrame(), 0, 0, null);
				graphics.setComposite(alphaComposites[fadeAlphaIndex]);
				graphics.drawImage(currentScreenSprite.nextFrame(), 0, 0, null);
			} else {
				if (currentMenuScreen != 17) {
					graphics.setComposite(ImageUtils.ALPHA_100);
					graphics.setColor(Color.BLACK);
					graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
					graphics.setComposite(alphaComposites[fadeAlphaIndex]);
					graphics.drawImage(currentScreenSprite.nextFrame(), 0, 0, null);
				} else {
					graphics.setComposite(ImageUtils.ALPHA_100);
					graphics.setColor(Color.BLACK);
					graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
				}
			}
		} else {
			if (currentMenuScreen != 17) {
				graphics.setComposite(ImageUtils.ALPHA_100);
				graphics.drawImage(currentScreenSprite.nextFrame(), 0, 0, null);
			} else {
				graphics.setColor(Color.BLACK);
				graphics.fillRect(0, 0, GameState.screenWidth, GameState.screenHeight);
			}
		}

		graphics.setComposite(ImageUtils.ALPHA_100);

		graphics.drawImage(backgroundImage2, adImageOffsetX[GameState.screenSizeIndex], adImageHeight[GameState.screenSizeIndex], null);

		// The title shares the screen's fade-in alpha, so it appears together with the screen.
		if (fadingInScreen) {
			graphics.setComposite(alphaComposites[fadeAlphaIndex]);
		} else {
			graphics.setComposite(ImageUtils.ALPHA_100);
		}

		int[] rYValues = {150, 125, 100};

		if (currentMenuScreen == 0) {
			TextRenderer2.drawOutlinedText(graphics, "Awesome Soccer", FontLibrary.largeDisplayFont,
					GameState.mapWidth, rYValues[GameState.screenSizeIndex], 2, true, null, null, Color.BLACK, goldTextureImage,
					backgroundImage4, 5, 8);
			ImageUtils.drawCentered(graphics, menuBackgroundImage, GameState.mapWidth, 185);
		} else {
			String title = "";
			switch (currentMenuScreen) {
			case 0:
				title = "Awesome Soccer";
				break;

			case 1:
				title = AwesomeSoccerWorld.getString("friendly_menu");
				break;

			case 2:
				title = AwesomeSoccerWorld.getString("configure_league");
				break;

			case 3:
				title = AwesomeSoccerWorld.getString("configure_cup");
				break;

			case 4:
				title = AwesomeSoccerWorld.getString("configure_tournament");
				break;

			case 5:
				title = AwesomeSoccerWorld.getString("tournament_menu");
				break;

			case 6:
				title = AwesomeSoccerWorld.getString("show_case");
				break;

			case 7:
				title = AwesomeSoccerWorld.getString("options");
				break;

			case 8:
				title = AwesomeSoccerWorld.getString("select_teams");
				break;

			case 9:
				title = AwesomeSoccerWorld.getString("select_human_teams");
				break;

			case 10:
				title = (tournament != null ? tournament.getTournamentName()
						: "");
				break;

			case 11:
				title = AwesomeSoccerWorld.getString("tournament_fixtures");
				break;

			case 12:
				title = AwesomeSoccerWorld.getString("tournament_results");
				break;

			case 13:
				title = AwesomeSoccerWorld.getString("tournament_champions");
				break;

			case 14:
				title = AwesomeSoccerWorld.getString("tournament_top_scorers");
				break;

			case 15:
				title = AwesomeSoccerWorld.getString("kits_and_controllers");
				break;

			case 16:
				title = AwesomeSoccerWorld.getString("redefine_keys");
				break;

			case 17:
				title = AwesomeSoccerWorld.getString("loading");
				break;

			case 18:
				title = AwesomeSoccerWorld.getString("load_tournament_menu");
				break;

			case 19:
				title = AwesomeSoccerWorld.getString("golden_balls_menu");
				break;

			case 20:
				title = AwesomeSoccerWorld.getString("load_highlights_menu");
				break;

			case 21:
				title = AwesomeSoccerWorld.getString("highlights_menu");
				break;

			case 22:
				title = AwesomeSoccerWorld.getString("buy_now_menu");
				break;

			default:
				break;
			}

			TextRenderer2.drawOutlinedText(graphics, title, FontLibrary.largeDisplayFont,
					GameState.mapWidth, rYValues[GameState.screenSizeIndex], 2, true, null, null, Color.BLACK, goldTextureImage,
					backgroundImage4, 5, 8);
		}

		graphics.setComposite(ImageUtils.ALPHA_100);
		ImageUtils.drawCentered(graphics, LogoLoader.logoAnimation.nextFrame(),logoX,logoY);

		if (logoAnimationComplete) {
			ImageUtils.drawCentered(graphics, demoLogoImage, logoX, logoY - 15);

			TextRenderer2.drawText(graphics, AwesomeSoccerWorld.getDemoTimeText()
				,FontLibrary.deriveStyledFont(FontLibrary.menuFont, 12, 3), logoX, logoY + 15, 2, true, AwesomeSoccerWorld.debugMode ? Color.red : Color.white);
		}

		/* Show Current Screen (unless fading) */
		if (AwesomeSoccerWorld.awayBox && !fadingInScreen) {

			try {
				drawScreen(graphics);
			} catch (Throwable errorRendering) {

				logger.error("MenuSystem:renderScreen():renderMenuComponents Error: "
								+ errorRendering.getMessage());
				logger.error(errorRendering); errorRendering.printStackTrace();

				showMultiLineDialog("Render Menu Failed", new String[] { errorRendering.getMessage() }, 3, new String[] { "RESET DIALOG MODE" });
			}
		}

		// Second logo stage: the logo shrinks and moves from the centre to its corner. Nothing
		// moves while highlightPageCount2 is above zero.
		if (!logoAnimationComplete) {

			BufferedImage scaledImage = ImageUtils.resizeProgressive(LogoLoader.logoFrames[animationTick], logoSize,
					logoSize, 3);

			ImageUtils.drawCentered(graphics, scaledImage, (int) animationScale, (int) logoTargetY);

			if (highlightPageCount2 > 0) {
				highlightPageCount2--;
			} else {
				// Snaps to the target when within one step of it, or once it has moved past it,
				// since the x value only decreases.
				if (Math.abs(animationScale - currentPage) < layoutScale
						|| animationScale > currentPage) {
					animationScale = currentPage;
				} else {
					animationScale -= layoutScale;
				}

				if (Math.abs(logoTargetY - logoStartY) < elapsedSeconds) {
					logoTargetY = logoStartY;
				} else {
					logoTargetY -= elapsedSeconds;
				}

				if (Math.abs(logoSize - logoTargetSize) < logoSizeStep) {
					logoSize = logoTargetSize;
				} else {
					// The step is truncated to int, so a step of 2.7 removes 2. The snap above
					// closes the final gap.
					logoSize -= (int) logoSizeStep;
				}
			}

			if (logoAnimationStage1Complete) {
				animationTick++;
				if (animationTick == -1) {
					animationTick = 23;
				} else if (animationTick == 24) {
					animationTick = 0;
				}
			}

			// Completion is tested on position only, not on size. After this the scaled logo is no
			// longer drawn, and the animated logo at (logoX, logoY) takes its place.
			if (!logoAnimationComplete && animationScale == currentPage
					&& logoTargetY == logoStartY) {

				LogoLoader.logoAnimation.setRunning(true);
				LogoLoader.logoAnimation.setFrameIndex(animationTick);
				logoAnimationComplete = true;
				setCursor(defaultCursor);
			}
		} else {
			if (backgroundImage != null) {
				backgroundImage = null;
			}
		}

		if (debugOverlayEnabled) {
			TextRenderer.drawCenteredTextInColor(graphics, "" + TimerStack
					.stopTimer() + "ms", GameState.screenWidth - 24, 30, 1, Color.white);
			TextRenderer.drawCenteredTextInColor(graphics, PanZoomAnimator
					.isHighQuality() ? "High Quality" : "Low Quality",
					GameState.screenWidth - 24, 45, 1, Color.white);
			TextRenderer.drawCenteredTextInColor(graphics, "(Avg "
					+ currentScreenSprite.getAverageFrameTimeText() + ")",
					GameState.screenWidth - 24, 60, 1, Color.white);

			TextRenderer.drawCenteredTextInColor(graphics, AwesomeSoccerWorld.usedMemoryText(),
					GameState.screenWidth - 24, 75, 1, Color.white);

			if (!debugText.equals("")) {
				TextRenderer.drawCenteredTextInColor(graphics, debugText,
						GameState.mapWidth, 50, 2, Color.white);
			}
		}

		graphics.dispose();

		AwesomeSoccerWorld.bufferStrategy.show();

		// Sync Buffers for Animation
		Toolkit.getDefaultToolkit().sync();
	}

	private void resetDrawingState() {
		fadeAlphaIndex = 0;
		fadingInScreen = true;
	}

	/**
	 * Disables every button of the current screen. The entry of menuScreens at currentMenuScreen
	 * must be a ButtonManager.
	 */
	private void deselectAllButtons() {
		ButtonManager buttonManager = menuScreens
				.get(currentMenuScreen);
		for (int i = 0; i < buttonManager.getButtonCount(); i++) {
			Widget b = buttonManager.getButton(i);
			b.setEnabled(false);
		}
	}

	/**
	 * Only records the request. The switch happens at the start of the next renderFrame.
	 */
	private void navigateToScreen(int screen) {
		navigationRequired = true;
		navigationNewMenuScreen = screen;
		navigationOldMenuScreen = currentMenuScreen;
	}

	// Creates a match that is neither paused nor finished and has no first-leg goals
	private void startMatch(int time, Team home, Team away, int chairValue,
			boolean dataReady, boolean isExtraTime, int error, int length,
			int netVal, int giftVal, int winner, int subs, boolean isAlternate,
			int halfIndex) {
		createMatch(time, home, away, dataReady, isExtraTime, error, length,
				netVal, giftVal, winner, subs, isAlternate, halfIndex, false,
				false, 0, 0);
		GameState.match.matchLength = chairValue;
	}

	/** Creates the match state for a new game */
	private void createMatch(int time, Team home, Team away,
			boolean flagDataLoaded, boolean running, int homeControl,
			int awayControl, int homeSubstitutions, int awaySubstitutions,
			int homeScore, int awayScore, boolean extraTime, int halfNumber,
			boolean isPaused, boolean matchEnded, int homeFouls, int awayFouls) {

		MatchState match = new MatchState();
		match.matchType = time;

		match.teams[0] = home;
		match.teams[1] = away;

		match.initPlayerStats();

		// A team is human-controlled only when its control value is 1.
		home.setHumanTeam(homeControl == 1);
		away.setHumanTeam(awayControl == 1);

		match.kitChoices[0] = homeScore;
		match.kitChoices[1] = awayScore;

		match.formations[0] = loadFormation(home.getFormationName());

		match.formations[1] = loadFormation(away.getFormationName());
		// Only the away formation is mirrored.
		match.formations[1].mirrorTargetQuadrants();

		match.controllerTypes = new int[] { homeControl, awayControl };

		match.controllerIndices = new int[] { homeSubstitutions, awaySubstitutions };

		// The real seconds a whole match lasts; startMatch replaces it with the length chosen.
		match.matchLength = 120;

		match.isExtraTimeAllowed = flagDataLoaded;
		match.isShootOutAllowed = running;

		match.isKnockOut = extraTime;

		match.skillLevel = halfNumber;

		match.isTwoLegged = isPaused;
		match.isSecondLeg = matchEnded;

		match.firstLegGoals[0] = homeFouls;
		match.firstLegGoals[1] = awayFouls;

		match.aggregateGoals[0] = homeFouls;
		match.aggregateGoals[1] = awayFouls;

		GameState.match = match;

		for (int h = 0; h < 2; h++) {
			// Creates 16 control states per team. Indices 0 to 10 start flagged as starters, and the rest
			// with every flag cleared.
			for (int i = 0; i < 16; i++) {
				GameState.match.playerStates[h][i] = new ControlState();
				GameState.match.playerStates[h][i].setIndex(i);
				GameState.match.playerStates[h][i].setSubstituted(false);
				GameState.match.playerStates[h][i].setBooked(false);
				GameState.match.playerStates[h][i].setInStartingEleven((i < 11));
				GameState.match.playerStates[h][i].setSentOff(false);
			}
		}

		GameState.highlights = new HighlightsReel(home.getTeamName(),
				home.getDivisionName(), homeScore, away.getTeamName(),
				away.getDivisionName(), awayScore, GameState.screenWidth,
				GameState.screenHeight, 1);

		// Option indices become percentages in steps of 10. Index 5 gives 50.
		AwesomeSoccerWorld.profile.options.soundFxVolumePercent = (optionSelectedIndex[0] * 10);
		AwesomeSoccerWorld.profile.options.musicVolumePercent = (optionSelectedIndex[1] * 10);

		FontRegistry.clear();
	}

	private void clearDialogMode() {
		dialogMode = false;
	}

	private void showDialog(String title, String text, int icon,
			String[] buttons) {
		showMultiLineDialog(title, new String[] { text }, 3, buttons);
	}

	public final void showMultiLineDialog(String title, String[] textLines,
			int icon, String[] buttons) {

		TextLabel[] strTxt = new TextLabel[textLines.length];

		// Indexed by GameState.screenSizeIndex. Dialogs with more than one line use 10 less. Example:
		// mode 1 with three lines gives 20.
		int[] strFontSize = {35, 30, 25};

		for (int i = 0; i < strTxt.length; i++) {
			strTxt[i] = new TextLabel();
			strTxt[i].setText(textLines[i]);
			strTxt[i].setSize(textLines.length == 1 ? strFontSize[GameState.screenSizeIndex] : strFontSize[GameState.screenSizeIndex] - 10);
			strTxt[i].setColor(Color.white);
			strTxt[i].setFont(FontLibrary.menuFont);
		}

		showDialog(
				title,
				strTxt,
				icon,
				buttons, null);

	}












    /**
     * line1 becomes the dialog title, and the body is the single textStyle. The buttons are always
     * the yes/no pair.
     */
    private void showSingleLineDialog(String line1, TextLabel textStyle, int dialogType, String[] actions){
        TextLabel[] lines = {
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
    private void showDialog(String title, TextLabel[] lines, int dialogType, String[] actions, BufferedImage image){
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
    private void buildDialog(String title, TextLabel[] lines, int dialogType, String[] names, String[] actions, BufferedImage image, BufferedImage[] buttonImages){
        String[] buttonLabels;
        BufferedImage[] _buttonImages;
        int buttonWidth = 235;
        int buttonHeight = 60;
        int cornerRadius = 22;
        if (GameState.screenSizeIndex == 2){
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
        if (GameState.screenSizeIndex == 2){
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
            // The last slot is always the cancel button. It is sized from screenSizeIndex rather than
            // the supplied images, and centred at the bottom of the box. Resetting buttonWidth
            // here is harmless only because this is the final iteration.
            if (i == dialogMenuButtons.length - 1){
                //cancel
                if (GameState.screenSizeIndex == 2){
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
    private TextLabel[] wrapTextLines(TextLabel[] lines, int wrapWidth){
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
                list.add(new TextLabel(splitLines[0], lines[i].getFont(), lines[i].getColor()));
                if (splitLines.length > 1){
                    logger.debug("s1: " + splitLines[1]);
                    list.add(new TextLabel(splitLines[1], lines[i].getFont(), lines[i].getColor()));
                }
                if (splitLines.length > 2){
                    logger.debug("s2: " + splitLines[2]);
                    list.add(new TextLabel(splitLines[2], lines[i].getFont(), lines[i].getColor()));
                }
                continue;
            }
            list.add(lines[i]);
        }
        if (modified){
            lines = (TextLabel[])list.toArray(new TextLabel[0]);
        }
        return lines;
    }

    private static TextLabel createTextEntry(String text, int size){
        // Sizes of 25 and above select altLabelFont. The size itself is not applied to the font.
        Font f = size >= 25 ? FontLibrary.altLabelFont : FontLibrary.menuFont;
        return new TextLabel(text, f, Color.white);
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
        // spacing is indexed by GameState.screenSizeIndex, so screenSizeIndex must be 0 to 2. At screenSizeIndex 0
        // the block is 3 * (30 * 3) = 270 px tall and starts 135 above mapHeight.
        int totalHeight = lines.length * (spacing[GameState.screenSizeIndex] * 3);
        int y = GameState.mapHeight - (totalHeight / 2);
        for(int i = 0; i < lines.length; i++){
            if (i < lines.length - 1){
                // Lines other than the last are spaced at twice the spacing value, 60 px at
                // screenSizeIndex 0. The last line is pinned near the bottom, 200 * zoomLevel above
                // screenHeight.
                TextRenderer2.drawText(g, lines[i], fonts[i], GameState.mapWidth, y + (i * (spacing[GameState.screenSizeIndex] << 1)), 2, true, colors[i]);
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
                ButtonManager buttonManager = MenuSystem.menuScreens.get(22);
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
     * this method unchecked through sneakyThrow.
     */
    private void loadHighlights(String path){
        try {
            highlightsReel = AwesomeSoccerWorld.loadHighlights(path);
            int hI = highlightsReel.getScreenWidth();
            int hJ = highlightsReel.getScreenHeight();
            // The reel must have been recorded at exactly the current screen size. Any mismatch is
            // reported with the recorded width and height.
            if (hI != GameState.screenWidth || hJ != GameState.screenHeight) {
                String msg = AwesomeSoccerWorld.formatMessage("highlights_incompatible_resolution", new String[]{"" + hI, "" + hJ});
                throw new Exception(msg);
            }
            logger.debug("Loaded Highlights ok");
            currentHighlightIndex = 0;
            currentHighlightFrame = 0;
            currentHighlightLastIndex = highlightsReel.getHighlightCount();
            // The frame limit comes from highlight 0 only.
            currentHighlightLastFrame = highlightsReel.getHighlight(0).getHighlightFrames().length;
            //start the game
            String hName = highlightsReel.getHomeTeamName();
            String hDivision = highlightsReel.getHomeTeamDivision();
            int hKit = highlightsReel.getHomeTeamKitChoice();
            String aName = highlightsReel.getAwayTeamName();
            String aDivision = highlightsReel.getAwayTeamDivision();
            int aKit = highlightsReel.getAwayTeamKitChoice();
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
            throw sneakyThrow(thrown);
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
            String cc = System.getProperty("user.country", "");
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
        TextLabel[] lines = {
                new TextLabel(AwesomeSoccerWorld.getString("demo_limitation_time_expired"), FontLibrary.altLabelFont, Color.white),
                new TextLabel("", FontLibrary.tinyDisplayFont, Color.white),
                new TextLabel("", FontLibrary.tinyDisplayFont, Color.white),
                new TextLabel(AwesomeSoccerWorld.getString("demo_limitation_buy_now"), FontLibrary.menuFont, highlightColor)
        };
        String[] buttonLabels = {"BUY NOW CONFIRM", "RESET DIALOG MODE"};
        showDialog(AwesomeSoccerWorld.getString("demo_limitation_expired"), lines, 6, buttonLabels, buyNowImage);
    }


	//custom backgrounds





	//select team vars











	private static int menuOffset;



	private static int animationFrame;

































	// -----------------------------------------------------------
	// Event Handlers

	private void handleActionCommand(String actionCommand)
	{
		// Every menu button and dialog sends a command string here. Commands are matched by exact
		// text or by prefix, and the first matching branch wins, so a longer prefix must come
		// before any shorter prefix it starts with.
		logger.debug("ACTION COMMAND: " + actionCommand);

		if (actionCommand.equals("QUICKGAME")) {
			int numControllers;
			// In debug mode quick game only shows the demo-expired dialog.
			if (AwesomeSoccerWorld.debugMode) {
				showDemoExpired();
			} else if ((numControllers = AwesomeSoccerWorld.controllers != null ? AwesomeSoccerWorld.controllers.length : 0) > 0) {
				// With a gamepad present, the player chooses between controller and keyboard. The
				// answer comes back as QUICKGAME_CONTROLLER or QUICKGAME_KEYBOARD.
				showDialog(
						"Select Control Method",
						new TextLabel[] {
								new TextLabel("gamepad detected", FontLibrary.altLabelFont, accentColor),
								new TextLabel("", FontLibrary.menuFont, Color.white),
								new TextLabel("Use your Gamepad Controller?", FontLibrary.deriveStyledFont(
										FontLibrary.menuFont, 20, 0),
										Color.white),
								new TextLabel("", FontLibrary.menuFont, Color.white) },
						1,
						new String[] { "QUICKGAME_CONTROLLER",
								"QUICKGAME_KEYBOARD" }, ButtonImages.controllerImage
						);
			} else {
				//no controllers installed
				startQuickGame(false);
			}

		} else if (actionCommand.equals("QUICKGAME_KEYBOARD")) {
			clearDialogMode();
			clearNavigationButton();
			startQuickGame(false);

		} else if (actionCommand.equals("QUICKGAME_CONTROLLER")) {
			clearDialogMode();
			clearNavigationButton();
			startQuickGame(true);

		} else if (actionCommand.equals("FRIENDLY")) {
			logger.debug("FRIENDLY");
			navigateToScreen(1);

		} else if (actionCommand.equals("TOURNAMENT")) {
			navigateToScreen(5);
		} else if (actionCommand.equals("SHOW CASE")) {
			selectNavigationButton(actionCommand);
			navigateToScreen(6);

		} else if (actionCommand.equals("GOLDEN BALLS MENU FROM MAIN MENU")) {
			// Golden balls (screen 19) keeps its first button as the back button. Its label is set
			// to the command it must send, so the screen returns to where it was opened from.
			ButtonManager buttonMan = menuScreens.get(19);
			Widget b = buttonMan.getButton(0);
			b.setLabel("BACK TO MENU");
			selectNavigationButton(actionCommand);
			prepareGoldenBalls();
			navigateToScreen(19);

		} else if (actionCommand.equals("GOLDEN BALLS MENU FROM SHOWCASE")) {
			ButtonManager buttonMan = menuScreens.get(19);
			Widget b = buttonMan.getButton(0);
			b.setLabel("SHOW CASE");
			selectNavigationButton(actionCommand);
			prepareGoldenBalls();
			navigateToScreen(19);

		} else if (actionCommand.equals("GOLDEN BALLS MENU FROM TOURNAMENT")) {
			ButtonManager buttonMan = menuScreens.get(19);
			Widget b = buttonMan.getButton(0);
			b.setLabel("DISPLAY TOURNAMENT MENU");
			selectNavigationButton(actionCommand);
			prepareGoldenBalls();
			navigateToScreen(19);

		} else if (actionCommand.equals("OPTIONS")) {
			// On the options screen (7) the back button is always last. It is replaced here so
			// Back returns to the main menu.
			ButtonManager buttonMan = menuScreens.get(7);
			//remove old menu element
			buttonMan.removeButton(buttonMan.getButtonCount() - 1);
			buttonMan.addButton(createSelectableButton(exitButtonImage, backButtonHighlightImage,
					AwesomeSoccerWorld.getString("back"), "BACK TO MENU", backButtonX, buttonY));

			navigateToScreen(7);

		} else if (actionCommand.equals("OPTIONS FROM TOURNAMENT")) {
			// The back button is replaced so that Back returns to the tournament menu instead.
			ButtonManager buttonMan = menuScreens.get(7);
			//remove old menu element
			buttonMan.removeButton(buttonMan.getButtonCount() - 1);
			buttonMan.addButton(createSelectableButton(exitButtonImage, backButtonHighlightImage,
					AwesomeSoccerWorld.getString("back"),
					"DISPLAY TOURNAMENT MENU", backButtonX, buttonY));

			navigateToScreen(7);

		} else if (actionCommand.equals("BACK TO MENU")) {
			logger.debug("BACK TO MENU");
			resetTournament();
			navigateToScreen(0);

		} else if (actionCommand.equals("NEW LEAGUE")) {
			leagueMode = true;
			createTournamentMode = false;
			navigateToScreen(2);
		} else if (actionCommand.equals("NEW CUP")) {
			leagueMode = false;
			createTournamentMode = false;
			navigateToScreen(3);

		} else if (actionCommand.equals("NEW TOURNAMENT")) {
			leagueMode = false;
			createTournamentMode = true;
			navigateToScreen(4);

		} else if (actionCommand.startsWith("LOAD_TOURNAMENT_")) {
			selectNavigationButton(actionCommand);

			TournamentStartupException ex = null;
			try {
				int len1 = "LOAD_TOURNAMENT_".length();
				tournament = loadTournament(actionCommand.substring(len1, actionCommand.length()));
				tournamentCurrentFixtures = tournament.getCurrentFixtures();
				tournamentInProgress = true;
				// A freshly loaded tournament has no fixture in play and no stage-complete screen
				// pending.
				tournamentCurrentFixtureNumberBeingPlayed = -1;
				tournamentShowStageComplete = false;
			} catch (TournamentStartupException e) {
				ex = e;
			}

			// On failure the dialog shows the exception details, or otherwise its cause's message,
			// and the screen does not change.
			if (ex != null) {
				String[] message = { ex.getMessage(),
						(ex.getDetails() != null) ? ex.getDetails()
								: ex.getCause().getMessage() };
				showMultiLineDialog(AwesomeSoccerWorld.getString("dialog_start_tournament_failed"),
						message,
						3, new String[] { "RESET DIALOG MODE" });
			} else {
				navigateToScreen(10);
			}

		} else if (actionCommand.equals("LOAD TOURNAMENT MENU")) {
			selectNavigationButton(actionCommand);

			TournamentStartupException ex = null;
			try {
				loadSavedGames();

				navigateToScreen(18);

			} catch (TournamentStartupException e) {
				ex = e;
			}

			if (ex != null) {
				String[] message = { ex.getMessage(),
						(ex.getDetails() != null) ? ex.getDetails()
								: ((ex.getCause() != null) ? ex
										.getCause().getMessage() : "") };
				showMultiLineDialog(AwesomeSoccerWorld.getString("load_tournament_failed"),
						message,
						3, new String[] { "RESET DIALOG MODE" });
			}

		} else if (actionCommand.startsWith("DELETE_TOURNAMENT_CONFIRM_")) {
			// This branch has to stay ahead of the "DELETE_TOURNAMENT_" branch, because that
			// prefix also matches every confirm command. Confirming re-sends the same location
			// under the shorter prefix.
			int len1 = "DELETE_TOURNAMENT_CONFIRM_".length();
			final String deleteLoc = actionCommand.substring(len1, actionCommand.length());

			TextLabel a1 = new TextLabel("Are you sure?", FontLibrary.altLabelFont, java.awt.Color.white);
			TextLabel a2 = new TextLabel("", FontLibrary.altLabelFont, java.awt.Color.white);
			TextLabel a3 = new TextLabel("(this cannot be undone)", FontLibrary.menuFont, java.awt.Color.white);

			showDialog("Delete Tournament", new TextLabel[] { a1, a2, a3 }, 1,
					new String[] { "DELETE_TOURNAMENT_" + deleteLoc, "RESET DIALOG MODE" }, null);

		} else if (actionCommand.startsWith("DELETE_TOURNAMENT_")) {
			try {
				int len1 = "DELETE_TOURNAMENT_".length();
				final String deleteLoc = actionCommand.substring(len1, actionCommand.length());

				// The last four characters are stripped as the file extension. For example,
				// "saves/save_x.sav" becomes "saves/save_x", which then yields the .sid, .sav and
				// .png siblings.
				String deleteLoc2 = deleteLoc.substring(0, deleteLoc.length() - 4);

				String deleteLoc3 = deleteLoc2 + ".sid";
				String deleteLoc4 = deleteLoc2 + ".sav";
				String deleteLoc5 = deleteLoc2 + ".png";

				File delFileAlt = new File(deleteLoc3);
				File delFileAsh = new File(deleteLoc4);
				File delImageFile = new File(deleteLoc5);

				// File.delete returns false instead of throwing when a file is absent, and the
				// results are not checked. A missing sibling therefore does not stop the list
				// update.
				delFileAlt.delete();
				delFileAsh.delete();
				delImageFile.delete();

				int savedGameToRemove = -1;
				SavedTournamentEntry sr;
				for (int i = 0; i < savedGames.size(); i++) {
					sr = (SavedTournamentEntry) savedGames.get(i);
					// Saved entries are matched on their fileName equalling the full .sav path. If
					// nothing matches, the list and counts are left as they were.
					if (sr.getFileName().equals(deleteLoc4)) {
						savedGameToRemove = i;
						break;
					}
				}

				if (savedGameToRemove != -1) {
					savedGames.remove(savedGameToRemove);
					savedGameCount--;
					// Six saves are shown per page. For example, going from 7 saves to 6 drops
					// pageCount from 2 to 1, and a pageIndex of 1 steps back to 0.
					if (savedGameCount != 0) {
						//recalc page boundaries
						pageCount = (int) Math.ceil((double) savedGameCount / 6d);
						if (pageIndex >= pageCount) {
							pageIndex--;
						}

					} else {
						// With no saves left, the load screen would be empty, so control goes back
						// to the tournament menu (screen 5).
						clearDialogMode();
						navigateToScreen(5);
						return;
					}

				}

				clearDialogMode();
				buildingLoadMenu = true;

			} catch (Exception ex) {
				TextLabel b1 = new TextLabel("Delete Hightlight Failed", FontLibrary.altLabelFont, java.awt.Color.white);
				TextLabel b2 = new TextLabel(ex.getMessage(), FontLibrary.menuFont, java.awt.Color.white);
				showDialog("Delete Highlight", new TextLabel[] { b1, b2 }, 3,
						new String[] {
								"RESET DIALOG MODE" },
						null);
			}

		} else if (actionCommand.startsWith("LOAD_HIGHLIGHTS_")) {
			selectNavigationButton(actionCommand);
			try {
				int len1 = "LOAD_HIGHLIGHTS_".length();

				loadHighlights(actionCommand.substring(len1, actionCommand.length()));

				navigateToScreen(21);
			} catch (Exception ex) {
				TextLabel b1 = new TextLabel(AwesomeSoccerWorld.getString("dialog_view_highlight_failed"),
						FontLibrary.altLabelFont, java.awt.Color.white);
				TextLabel b2 = new TextLabel(ex.getMessage(), FontLibrary.menuFont, java.awt.Color.white);
				showDialog(AwesomeSoccerWorld.getString("dialog_view_highlight"), new TextLabel[] { b1, b2 },
						3,
						new String[] {
								"RESET DIALOG MODE" },
						null);
			}

		} else if (actionCommand.startsWith("DELETE_HIGHLIGHT_CONFIRM_")) {
			// This branch has to stay ahead of the "DELETE_HIGHLIGHT_" branch, because that prefix
			// also matches every confirm command.
			int len1 = "DELETE_HIGHLIGHT_CONFIRM_".length();
			final String deleteLoc = actionCommand.substring(len1, actionCommand.length());

			TextLabel a1 = new TextLabel("Are you sure?", FontLibrary.altLabelFont, java.awt.Color.white);
			TextLabel a2 = new TextLabel("", FontLibrary.altLabelFont, java.awt.Color.white);
			TextLabel a3 = new TextLabel("(this cannot be undone)", FontLibrary.menuFont, java.awt.Color.white);

			showDialog("Delete Highlight", new TextLabel[] { a1, a2, a3 }, 1,
					new String[] { "DELETE_HIGHLIGHT_" + deleteLoc, "RESET DIALOG MODE" }, null);

		} else if (actionCommand.startsWith("DELETE_HIGHLIGHT_")) {
			try {
				int len1 = "DELETE_HIGHLIGHT_".length();
				String deleteLoc = actionCommand.substring(len1, actionCommand.length());

				// The extension is stripped the same way as for tournament saves. The .hid, .ash
				// and .png files share the base name.
				String deleteLoc2 = deleteLoc.substring(0, deleteLoc.length() - 4);

				String deleteLoc3 = deleteLoc2 + ".hid";
				String deleteLoc4 = deleteLoc2 + ".ash";
				String deleteLoc5 = deleteLoc2 + ".png";

				File delFileAlt = new File(deleteLoc3);
				File delFileAsh = new File(deleteLoc4);
				File delImageFile = new File(deleteLoc5);

				delFileAlt.delete();
				delFileAsh.delete();
				delImageFile.delete();

				//update lists here
				int savedGameToRemove = -1;
				SavedHighlightEntry mediaEntry;
				for (int i = 0; i < savedHighlights.size(); i++) {
					mediaEntry = (SavedHighlightEntry) savedHighlights.get(i);
					// A highlight entry's title holds the full .ash path, which is what identifies
					// it here.
					if (mediaEntry.getFileName().equals(deleteLoc4)) {
						savedGameToRemove = i;
						break;
					}
				}

				if (savedGameToRemove != -1) {
					savedHighlights.remove(savedGameToRemove);
					highlightCount--;
					// Deleting the last highlight returns to the show-case screen (6) instead of
					// rebuilding an empty list.
					if (highlightCount == 0) {
						clearDialogMode();
						navigateToScreen(6);
						return;
					}

					//recalc page boundaries
					highlightPageCount3 = (int) Math.ceil((double) highlightCount / 6d);
					// Six highlights per page. For example, 7 down to 6 gives one page, so page 1
					// steps back to 0.
					if (highlightPage >= highlightPageCount3) {
						highlightPage--;
					}
				}

				clearDialogMode();
				highlightsLoading = true;

			} catch (Exception ex) {
				TextLabel b1 = new TextLabel("Delete Hightlight Failed", FontLibrary.altLabelFont, java.awt.Color.white);
				TextLabel b2 = new TextLabel(ex.getMessage(), FontLibrary.menuFont, java.awt.Color.white);
				showDialog("Delete Highlight", new TextLabel[] { b1, b2 }, 3,
						new String[] {
								"RESET DIALOG MODE" },
						null);
			}

		} else if (actionCommand.equals("LOAD HIGHLIGHTS MENU")) {
			selectNavigationButton(actionCommand);
			try {
				listSavedHighlights();

				navigateToScreen(20);
			} catch (Exception ex) {
				String[] message = { ex.getMessage() };
				showMultiLineDialog(AwesomeSoccerWorld.getString("load_highlights_failed"),
						message,
						3, new String[] { "RESET DIALOG MODE" });
			}

		} else if (actionCommand.equals("PAGE_FORWARD_LOAD_TOURNAMENT")) {
			pageIndex++;
			buildLoadTournamentButtons();

		} else if (actionCommand.equals("PAGE_BACK_LOAD_TOURNAMENT")) {
			pageIndex--;
			if (pageIndex < 0)
				pageIndex = 0;
			buildingLoadMenu = true;

		} else if (actionCommand.equals("PAGE_FORWARD_SELECT_TEAMS")) {
			divisionPageIndex++;
			// Paging clamps at the last and first page instead of wrapping.
			if (divisionPageIndex == divisionPageCount)
				divisionPageIndex = divisionPageCount - 1;
			buildingDivisionMenu = true;

		} else if (actionCommand.equals("PAGE_BACK_SELECT_TEAMS")) {
			divisionPageIndex--;
			if (divisionPageIndex < 0)
				divisionPageIndex = 0;
			buildingDivisionMenu = true;

		} else if (actionCommand.equals("PAGE_FORWARD_SELECT_HUMAN_TEAMS")) {
			humanPageIndex++;
			if (humanPageIndex == humanPageCount)
				humanPageIndex = humanPageCount - 1;
			buildingHumanMenu = true;

		} else if (actionCommand.equals("PAGE_BACK_SELECT_HUMAN_TEAMS")) {
			humanPageIndex--;
			if (humanPageIndex < 0)
				humanPageIndex = 0;
			buildingHumanMenu = true;

		} else if (actionCommand.equals("PAGE_FORWARD_GOLDEN_BALLS")) {
			goldenBallPage++;
			if (goldenBallPage > goldenBallPageCount - 1)
				goldenBallPage = goldenBallPageCount - 1;
			goldenBallsChanged = true;

		} else if (actionCommand.equals("PAGE_BACK_GOLDEN_BALLS")) {
			goldenBallPage--;
			if (goldenBallPage < 0)
				goldenBallPage = 0;
			goldenBallsChanged = true;

		} else if (actionCommand.equals("INC_SKILL_LEVEL_GOLDEN_BALLS")) {
			goldenBallSkillLevel++;
			if (goldenBallSkillLevel > 4)
				goldenBallSkillLevel = 4;
			goldenBallsChanged = true;

		} else if (actionCommand.equals("DEC_SKILL_LEVEL_GOLDEN_BALLS")) {
			goldenBallSkillLevel--;
			if (goldenBallSkillLevel < 0)
				goldenBallSkillLevel = 0;
			goldenBallsChanged = true;

		} else if (actionCommand.equals("PAGE_FORWARD_LOAD_HIGHLIGHTS")) {
			highlightPage++;
			highlightsLoading = true;

		} else if (actionCommand.equals("PAGE_BACK_LOAD_HIGHLIGHTS")) {
			highlightPage--;
			if (highlightPage < 0)
				highlightPage = 0;
			highlightsLoading = true;

		} else if (actionCommand.equals("SAVE TOURNAMENT")) {
			selectNavigationButton(actionCommand);
			try {
				// Save ids take the form "save_" plus the current time as yyyyMMdd_hhmmss.
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_hhmmss");
				final String time = df.format(new Date(System.currentTimeMillis()));
				final String id = "save_" + time;

				saveTournament(tournament, id);
				showDialog(AwesomeSoccerWorld.getString("save_tournament"),
						AwesomeSoccerWorld.getString("save_tournament_okay"), 3,
						new String[] {
								"RESET DIALOG MODE" });

				// This suppresses the unsaved-progress warning in the exit-tournament
				// confirmation.
				tournamentSaved = true;
				setupTournamentMenuButtons(true, true, true, true);

			}
			catch (Exception ex) {
				String[] message = { ex.getMessage(), AwesomeSoccerWorld.getString("save_tournament_cannot_save") };
				showMultiLineDialog(AwesomeSoccerWorld.getString("save_tournament_failed"),
						message,
						3, new String[] { "RESET DIALOG MODE" });
			}

		} else if (actionCommand.equals("LEAGUE TEAMS DEC")) {

			// Count selectors wrap around, so the index always stays within the options array.
			leagueConfigurationNumberOfTeamsSelectedIndex--;
			if (leagueConfigurationNumberOfTeamsSelectedIndex < 0)
				leagueConfigurationNumberOfTeamsSelectedIndex = leagueTeamCountOptions.length - 1;

		} else if (actionCommand.equals("LEAGUE TEAMS INC")) {

			leagueConfigurationNumberOfTeamsSelectedIndex++;
			if (leagueConfigurationNumberOfTeamsSelectedIndex > leagueTeamCountOptions.length - 1)
				leagueConfigurationNumberOfTeamsSelectedIndex = 0;

		} else if (actionCommand.equals("HOME AND AWAY DEC")) {

			leagueConfigurationPlayHomeAndAwaySelectedIndex--;
			if (leagueConfigurationPlayHomeAndAwaySelectedIndex < 0)
				leagueConfigurationPlayHomeAndAwaySelectedIndex = leaguePlayHomeAndAwayKeys.length - 1;

		} else if (actionCommand.equals("HOME AND AWAY INC")) {

			leagueConfigurationPlayHomeAndAwaySelectedIndex++;
			if (leagueConfigurationPlayHomeAndAwaySelectedIndex > leaguePlayHomeAndAwayKeys.length - 1)
				leagueConfigurationPlayHomeAndAwaySelectedIndex = 0;

		} else if (actionCommand.equals("CUP TEAMS DEC")) {

			cupConfigurationNumberOfTeamsSelectedIndex--;
			if (cupConfigurationNumberOfTeamsSelectedIndex < 0)
				cupConfigurationNumberOfTeamsSelectedIndex = cupTeamCountOptions.length - 1;

		} else if (actionCommand.equals("CUP TEAMS INC")) {

			cupConfigurationNumberOfTeamsSelectedIndex++;
			if (cupConfigurationNumberOfTeamsSelectedIndex > cupTeamCountOptions.length - 1)
				cupConfigurationNumberOfTeamsSelectedIndex = 0;

		} else if (actionCommand.equals("START LEAGUE OR CUP")) {
			navigateToScreen(9);

		} else if (actionCommand.equals("SELECT TEAMS")) {
			if (leagueMode) {
				numberOfTeamsToSelect = leagueTeamCountOptions[leagueConfigurationNumberOfTeamsSelectedIndex];
			} else {
				if (createTournamentMode) {
					// In create-tournament mode, the team count is the product of the selected
					// values of options 6 and 7. For example, "4" and "4" give 16. Both values
					// must parse as integers.
					numberOfTeamsToSelect = Integer.parseInt(this.optionValues[6][this.optionSelectedIndex[6]])
							* Integer.parseInt(this.optionValues[7][this.optionSelectedIndex[7]]);
				} else {
					numberOfTeamsToSelect = cupTeamCountOptions[cupConfigurationNumberOfTeamsSelectedIndex];
				}
			}

			//hide continue until enough teams are selected
			ButtonManager buttonMan = menuScreens.get(8);

			Widget swb;
			// Continue stays hidden until the count above is reached. The ST_, select-all and
			// random-select handlers are what enable it again.
			swb = buttonMan.getButtonById(AwesomeSoccerWorld.getString("continue"));
			swb.setVisible(false);

			navigateToScreen(8);
			resetSelectTeamDivision(true);

		} else if (actionCommand.equals("TOURNAMENT DEC")) {

			tournamentIndex--;
			if (tournamentIndex < 0)
				tournamentIndex = availableTournaments.size() - 1;
			addTournamentButtons = true;

		} else if (actionCommand.equals("TOURNAMENT INC")) {

			tournamentIndex++;
			if (tournamentIndex > availableTournaments.size() - 1)
				tournamentIndex = 0;
			addTournamentButtons = true;

		} else if (actionCommand.startsWith("START_TOURNAMENT_")) {
			int len1 = "START_TOURNAMENT_".length();
			final int tournamentIDX = Integer.parseInt(actionCommand.substring(len1, actionCommand.length()));
			logger.debug("Starting Preset Tournament: " + tournamentIDX);
			selectNavigationButton(actionCommand);
			TournamentStartupException ex = null;
			try {
				loadAvailableTournament(tournamentIDX);
				navigateToScreen(9);

				//also prepare for select human teams
				prepareHumanTeamMenu();
			} catch (TournamentStartupException e) {
				ex = e;
			}

			if (ex != null) {
				String[] message = { ex.getMessage(),
						(ex.getDetails() == null) ? "null" : ex.getDetails() };
				showMultiLineDialog(AwesomeSoccerWorld.getString("dialog_start_tournament_failed"),
						message,
						3, new String[] { "RESET DIALOG MODE" });

			}

		} else if (actionCommand.startsWith("WORLD2010")) {
			logger.debug("Starting WORLD 2010 (Tournament Index: " + world2010TournamentIndex + ")");
			// A value of -1 means no preset tournament was found for this entry, and the command
			// is ignored.
			if (world2010TournamentIndex != -1) {
				selectNavigationButton(actionCommand);

				TournamentStartupException ex = null;
				try {
					loadAvailableTournament(world2010TournamentIndex);
					navigateToScreen(9);

					//also prepare for select human teams
					prepareHumanTeamMenu();

				} catch (TournamentStartupException e) {
					ex = e;
				}

				if (ex != null) {
					String[] message = { ex.getMessage(),
							(ex.getDetails() == null) ? "null" : ex.getDetails() };
					showMultiLineDialog(AwesomeSoccerWorld.getString("dialog_start_tournament_failed"),
							message,
							3, new String[] { "RESET DIALOG MODE" });
				}
			}

		} else if (actionCommand.equals("DISPLAY TOURNAMENT FIXTURES")) {
			navigateToScreen(11);
			pendingDivisionReset = true;

		} else if (actionCommand.equals("RETURN TO TOURNAMENT CONTROL MENU")) {
			// A completed tournament goes to the tournament menu (10) instead of the control menu.
			if (tournament.isTournamentComplete()) {
				navigateToScreen(10);
			} else {
				proceedToNextRoundOfTournament();
			}

			// The stage images are discarded when leaving the fixtures and results views.
			groupStageImage = null;
			knockOutStageImage = null;
			finalStageImage = null;

		} else if (actionCommand.equals("DISPLAY TOURNAMENT RESULTS")) {
			navigateToScreen(12);
			pendingDivisionReset = true;

		} else if (actionCommand.equals("DISPLAY TOURNAMENT MENU")) {
			navigateToScreen(10);

		} else if (actionCommand.equals("PLAY TOURNAMENT FIXTURES")) {
			final int fixtureIDX = findNextFixtureIndex();

			final int homeTeamNumber = tournamentCurrentFixtures[fixtureIDX].getHomeTeamNumber();
			final int awayTeamNumber = tournamentCurrentFixtures[fixtureIDX].getAwayTeamNumber();
			final Team t1 = tournament.getTeam(homeTeamNumber);
			final Team t2 = tournament.getTeam(awayTeamNumber);
			// Player type 1 is human and 2 is computer, taken from each team's human flag.
			final int homeTeamPlayerType = t1.isHumanTeam() ? 1 : 2;
			int awayTeamPlayerType = t2.isHumanTeam() ? 1 : 2;
			// A state of 1 means the selected controller is free, that is, not assigned to either
			// side.
			int home = GameState.controllerSides[selectedHomeTeamController];
			int away = GameState.controllerSides[selectedAwayTeamController];

			//a human team whose controller is not assigned
			if (homeTeamPlayerType == 1 && home == 1
					|| awayTeamPlayerType == 1 && away == 1) {
				// A human team (player type 1) with no assigned controller blocks the fixture. The
				// dialog names that team, checking home first, and the match does not start.
				String teamName = (homeTeamPlayerType == 1 && home == 1) ? t1
						.getTeamName()
						: t2.getTeamName();
				Color teamColor = (homeTeamPlayerType == 1 && home == 1) ? t1.getKit(0).getShirtColour(
						2) : t2.getKit(0).getShirtColour(2);

				TextLabel[] text = new TextLabel[] {
						new TextLabel("select controller", FontLibrary.headlineFont, accentColor),
						new TextLabel("", FontLibrary.menuFont, Color.white),
						new TextLabel("", FontLibrary.menuFont, Color.white),

						new TextLabel(teamName, FontLibrary.deriveStyledFont(FontLibrary.altLabelFont, 40,
								3),
								teamColor),
						new TextLabel("", FontLibrary.menuFont, Color.white) };

				showDialog("Controller Problem", text, 3,
						new String[] { "RESET DIALOG MODE" }, null);
				return;
			}

			//start fixture: home and away
			pendingDivisionReset = true;
			playNextFixture();

		} else if (actionCommand.equals("TOURNAMENT STAGE COMPLETE - PROCEED")) {
			tournamentShowStageComplete = false;
			rebuildTournamentMenu();
			currentMenuScreen = 10;

		} else if (actionCommand.equals("DISPLAY TOURNAMENT SCORERS")) {
			navigateToScreen(14);

		} else if (actionCommand.equals("EXIT TOURNAMENT CONFIRM")) {
			TextLabel a1 = new TextLabel(AwesomeSoccerWorld.getString("dialog_are_you_sure"), FontLibrary.altLabelFont, Color.white);
			TextLabel a2 = new TextLabel("", FontLibrary.tinyDisplayFont, Color.white);
			// The warning line is left blank once the tournament has been saved.
			TextLabel a3 = new TextLabel(
					tournamentSaved ? ""
							: AwesomeSoccerWorld.getString("dialog_unsaved_progress_lost"),
					FontLibrary.menuFont, Color.white);

			showDialog(AwesomeSoccerWorld.getString("dialog_exit_tournament"), new TextLabel[] { a1, a2, a3 },
					1,
					new String[] {
							"EXIT TOURNAMENT",
							"RESET DIALOG MODE" }, null);

		} else if (actionCommand.equals("EXIT TOURNAMENT")) {
			navigateToScreen(5);
			resetTournament();
			clearDialogMode();

		} else if (actionCommand.equals("SHOW DEMO EXPIRED")) {
			showDemoExpired();

		} else if (actionCommand.equals("SHOW DEMO LIMITATION")) {
			TextLabel[] text = new TextLabel[] {
					new TextLabel(AwesomeSoccerWorld.getString("demo_limitation_tournament"), FontLibrary.altLabelFont, accentColor),
					new TextLabel("", FontLibrary.tinyDisplayFont, Color.white),
					new TextLabel(AwesomeSoccerWorld.getString("demo_limitation_tournament_description"),
							FontLibrary.altLabelFont,
							Color.white),
					new TextLabel("", FontLibrary.tinyDisplayFont, Color.white),
					new TextLabel("", FontLibrary.tinyDisplayFont, Color.white),
					new TextLabel(AwesomeSoccerWorld.getString("demo_limitation_buy_now"), FontLibrary.menuFont,
							highlightColor),
			};

			showDialog(AwesomeSoccerWorld.getString("demo_limitation"), text, 6,
					new String[] {
							"BUY NOW CONFIRM", "RESET DIALOG MODE" },
					buyNowImage);

		} else if (actionCommand.equals("RESET DIALOG MODE")) {
			clearDialogMode();
			clearNavigationButton();

		} else if (actionCommand.equals("RESET DIALOG MODE AND RETURN TO MAIN MENU")) {
			clearDialogMode();
			clearNavigationButton();
			navigateToScreen(0);

		} else if (actionCommand.equals("LOADING")) {
			selectNavigationButton(actionCommand);
			setUpMenu();
			navigateToScreen(17); //show loading screen

		} else if (actionCommand.equals("PLAY FRIENDLY")) {
			// CPU against CPU needs confirmation through a dialog. Any other pairing starts at
			// once.
			if (AwesomeSoccerWorld.debugMode) {
				showDemoExpired();
			} else if (this.selectedHomeTeamPlayerType == 2
					&& this.selectedAwayTeamPlayerType == 2) {
				//both teams computer controlled - ask before starting
				TextLabel[] text = new TextLabel[] {
						new TextLabel("CPU v CPU", FontLibrary.altLabelFont, accentColor),
						new TextLabel("", FontLibrary.menuFont, Color.white),
						new TextLabel(AwesomeSoccerWorld.getString("friendly_game_1"),
								FontLibrary.deriveStyledFont(FontLibrary.menuFont, 16, 3), Color.white),
						new TextLabel("", FontLibrary.menuFont, Color.white),
						new TextLabel(AwesomeSoccerWorld.getString("friendly_game_2"),
								FontLibrary.deriveStyledFont(FontLibrary.menuFont, 16, 3), Color.white) };

				showDialog(AwesomeSoccerWorld.getString("friendly_game_title"), text, 2,
						new String[] { "PLAY COMPUTER GAME FRIENDLY", "RESET DIALOG MODE" }, null);
			} else {
				// The selection is an index into gameMinuteOptions2, not a number of minutes.
				int minutes = gameMinuteOptions2[gameMinutesSelection];

				startMatch(2, selectedHomeTeam, selectedAwayTeam, minutes,
						true, true,
						selectedHomeTeamPlayerType, selectedAwayTeamPlayerType,
						selectedHomeTeamController, selectedAwayTeamController,
						selectedHomeTeamKitChoice, selectedAwayTeamKitChoice,
						false, gameSkillLevelSelection);

				// After the match, the menu comes back on the friendly screen (1).
				menuScreenToReturnTo = 1;
				previousMenuScreen = -1;
				setUpMenu();
			}

		} else if (actionCommand.equals("PLAY COMPUTER GAME FRIENDLY")) {
			clearDialogMode();
			int minutes = gameMinuteOptions2[gameMinutesSelection];

			startMatch(2, selectedHomeTeam, selectedAwayTeam, minutes,
					true, true,
					selectedHomeTeamPlayerType, selectedAwayTeamPlayerType,
					selectedHomeTeamController, selectedAwayTeamController,
					selectedHomeTeamKitChoice, selectedAwayTeamKitChoice,
					false, gameSkillLevelSelection);

			menuScreenToReturnTo = 1;
			previousMenuScreen = -1;
			setUpMenu();

		} else if (actionCommand.equals("TEAM DIVISION INC")) {
			currentSelectTeamDivisionNumber++;
			if (currentSelectTeamDivisionNumber >= divisions.size()) {
				currentSelectTeamDivisionNumber = 0;
			}
			newSelectTeamsDivisionSelected = true;

		} else if (actionCommand.equals("TEAM DIVISION DEC")) {
			currentSelectTeamDivisionNumber--;
			if (currentSelectTeamDivisionNumber < 0) {
				currentSelectTeamDivisionNumber = (divisions.size() - 1);
			}
			newSelectTeamsDivisionSelected = true;

		} else if (actionCommand.equals("HOME TEAM INC")) {
			homeTeamNumber++;
			if (homeTeamNumber >= ((TextRenderer2) divisions.get(homeTeamDivision)).getTeamCount())
				homeTeamNumber = 0;
			updateBadgeImages(true, false);

		} else if (actionCommand.equals("HOME TEAM DEC")) {
			homeTeamNumber--;
			if (homeTeamNumber < 0)
				homeTeamNumber = ((TextRenderer2) divisions.get(homeTeamDivision)).getTeamCount() - 1;
			updateBadgeImages(true, false);

		} else if (actionCommand.equals("AWAY TEAM INC")) {
			awayTeamNumber++;
			if (awayTeamNumber >= ((TextRenderer2) divisions.get(awayTeamDivision)).getTeamCount())
				awayTeamNumber = 0;
			updateBadgeImages(false, true);

		} else if (actionCommand.equals("AWAY TEAM DEC")) {
			awayTeamNumber--;
			if (awayTeamNumber < 0)
				awayTeamNumber = ((TextRenderer2) divisions.get(awayTeamDivision)).getTeamCount() - 1;
			updateBadgeImages(false, true);

		} else if (actionCommand.equals("HOME DIVISION INC")) {
			// Division and team selectors wrap around at both ends.
			homeTeamDivision++;
			// The team number is reset because the old index may not exist in the new division.
			homeTeamNumber = 0;
			if (homeTeamDivision >= divisions.size())
				homeTeamDivision = 0;
			refreshTeamFlags(true, false);

		} else if (actionCommand.equals("HOME DIVISION DEC")) {
			homeTeamDivision--;
			homeTeamNumber = 0;
			if (homeTeamDivision < 0)
				homeTeamDivision = divisions.size() - 1;
			refreshTeamFlags(true, false);

		} else if (actionCommand.equals("AWAY DIVISION INC")) {
			awayTeamDivision++;
			awayTeamNumber = 0;
			if (awayTeamDivision >= divisions.size())
				awayTeamDivision = 0;
			refreshTeamFlags(false, true);

		} else if (actionCommand.equals("AWAY DIVISION DEC")) {
			awayTeamDivision--;
			awayTeamNumber = 0;
			if (awayTeamDivision < 0)
				awayTeamDivision = divisions.size() - 1;
			refreshTeamFlags(false, true);

		} else if (actionCommand.equals("GAME MINUTES DEC")) {
			this.gameMinutesSelection--;
			if (gameMinutesSelection < 0)
				gameMinutesSelection = gameMinuteOptions.length - 1;
			// The profile stores the option index, not the minutes value.
			AwesomeSoccerWorld.profile.options.gameLength = gameMinutesSelection; //set option

		} else if (actionCommand.equals("GAME MINUTES INC")) {
			this.gameMinutesSelection++;
			if (gameMinutesSelection > (gameMinuteOptions.length - 1))
				gameMinutesSelection = 0;
			AwesomeSoccerWorld.profile.options.gameLength = gameMinutesSelection; //set option

		} else if (actionCommand.equals("SKILL LEVEL DEC")) {
			this.gameSkillLevelSelection--;
			if (gameSkillLevelSelection < 0)
				gameSkillLevelSelection = skillLevelNames.length - 1;
			AwesomeSoccerWorld.profile.options.skillLevel = gameSkillLevelSelection; //set option

			//rebuild golden balls
			ButtonManager buttonMan = menuScreens.get(0);

			//remove old menu element
			buttonMan.removeButton(buttonMan.getButtonCount() - 1);
			// The golden balls button is the last button on screen 0. It is rebuilt because its
			// content depends on the skill level just changed.
			buttonMan.addButton(createGoldenBallsMenuButton());

		} else if (actionCommand.equals("SKILL LEVEL INC")) {
			this.gameSkillLevelSelection++;
			if (gameSkillLevelSelection > (skillLevelNames.length - 1))
				gameSkillLevelSelection = 0;
			AwesomeSoccerWorld.profile.options.skillLevel = gameSkillLevelSelection; //set option

			//rebuild golden balls
			ButtonManager buttonMan = menuScreens.get(0);

			//remove old menu element
			buttonMan.removeButton(buttonMan.getButtonCount() - 1);
			buttonMan.addButton(createGoldenBallsMenuButton());

		} else if (actionCommand.startsWith("OPTION DEC")) {
			// The option number follows the prefix directly. For example, "OPTION DEC3" gives 3,
			// which must be below the 17 option slots.
			int len1 = "OPTION DEC".length();
			final int optionNumber = Integer.parseInt(actionCommand.substring(len1, actionCommand
					.length()));

			// Stepping wraps around, so the index stays a valid position in that option's value
			// list.
			this.optionSelectedIndex[optionNumber]--;
			if (optionSelectedIndex[optionNumber] < 0)
				optionSelectedIndex[optionNumber] = optionValues[optionNumber].length - 1;

			applyOption(optionNumber);

		} else if (actionCommand.startsWith("OPTION INC")) {
			int len1 = "OPTION INC".length();
			final int optionNumber = Integer.parseInt(actionCommand.substring(len1, actionCommand
					.length()));

			this.optionSelectedIndex[optionNumber]++;
			if (optionSelectedIndex[optionNumber] > (optionValues[optionNumber].length - 1))
				optionSelectedIndex[optionNumber] = 0;

			applyOption(optionNumber);

		} else if (actionCommand.equals("CHOOSE CONTROLLERS")) {
			final int fixtureIDX;

			if (tournamentInProgress) {
				fixtureIDX = findNextFixtureIndex();
				// A result of -1 means there is no further fixture to set up controllers for, so
				// the next-fixture step runs directly.
				if (fixtureIDX == -1) {
					playNextFixture();
					return;
				}

				selectedHomeTeam = tournament.getTeam(tournamentCurrentFixtures[fixtureIDX].getHomeTeamNumber());
				selectedAwayTeam = tournament.getTeam(tournamentCurrentFixtures[fixtureIDX].getAwayTeamNumber());
				selectedHomeTeamPlayerType = (selectedHomeTeam.isHumanTeam()) ? 1 : 2;
				selectedAwayTeamPlayerType = (selectedAwayTeam.isHumanTeam()) ? 1 : 2;

				debugFlagH = selectedHomeTeam.isHumanTeam();
				awayHumanControlled = selectedAwayTeam.isHumanTeam();

			} else {
				selectedHomeTeam = ((TextRenderer2) divisions.get(homeTeamDivision)).getTeam(homeTeamNumber);
				selectedAwayTeam = ((TextRenderer2) divisions.get(this.awayTeamDivision)).getTeam(this.awayTeamNumber);
				// In a friendly both sides start as human controlled, whatever the player-type
				// selectors hold.
				debugFlagH = true;
				awayHumanControlled = true;
			}

			populateMatchSetup();

			navigateToScreen(15);

		} else if (actionCommand.equals("REDEFINE KEYS 1")) {
			clearDialogMode();
			showRedefineKeysMenu(0);
			navigateToScreen(16);

		} else if (actionCommand.equals("REDEFINE KEYS 2")) {
			clearDialogMode();
			showRedefineKeysMenu(1);
			navigateToScreen(16);

		} else if (actionCommand.equals("COMPLETE REDEFINE KEYS")) {
			boolean conflictFound = AwesomeSoccerWorld.applyKeyBinding();
			if (conflictFound) {
				// The conflict is with the other key slot. For example, slot 0 maps to player 2,
				// whose redefine command selects slot 1.
				final int player = AwesomeSoccerWorld.getKeyBindSlot() == 0 ? 2 : 1;
				TextLabel[] message = new TextLabel[] {
						new TextLabel(AwesomeSoccerWorld.getString("redefine_conflict"), FontLibrary.altLabelFont, accentColor),
						new TextLabel("", FontLibrary.altLabelFont, Color.white),
						new TextLabel(AwesomeSoccerWorld.formatMessage("redefine_also", new String[] { "" + player }),
								FontLibrary.menuFont, Color.white),
				};

				showDialog(AwesomeSoccerWorld.getString("redefine_keys"), message, 4,
						new String[] {
								"REDEFINE KEYS " + player }, null);

			} else {
				//no conflict
				loadControllerImages();
				navigateToScreen(15);
			}

		} else if (actionCommand.equals("CANCEL REDEFINE KEYS")) {
			AwesomeSoccerWorld.stopKeyRecording();
			navigateToScreen(15);

		} else if (actionCommand.startsWith("ST_")) {
			// The command has the form "ST_<division>_<team>". For example, "ST_2_15" splits at
			// the first underscore after the prefix into d = 2 and t = 15. Both parts must parse
			// as integers, or parseInt throws.
			int len1 = "ST_".length();
			int idx = actionCommand.indexOf("ST_");
			idx += len1;
			int firstBreak = actionCommand.indexOf("_", idx);
			final int d = Integer.parseInt(actionCommand.substring(idx, firstBreak));
			final int t = Integer.parseInt(actionCommand.substring(firstBreak + 1, actionCommand.length()));
			logger.debug("Division: " + actionCommand.substring(idx, firstBreak) + " Team: "
					+ actionCommand.substring(firstBreak + 1, actionCommand.length()));
			logger.debug("Division: " + d + " Team: " + t);

			ButtonManager buttonMan = menuScreens.get(8);
			TextRenderer2 division = (TextRenderer2) divisions.get(d);
			Team team = division.getTeam(t);

			final boolean currentSelection;
			Widget b = buttonMan.getButtonById(division.getName() + "_" + team.getTeamName());
			// On the team-select screen a button's hovered flag doubles as its selected flag. Its
			// id is the division name, "_", then the team name, and the hover state must stay in
			// step with selectedTeams.
			currentSelection = b.isHovered();//Hover status is used for selection

			if (currentSelection) {
				removeSelectedTeam(d, t);
				buttonMan.getButtonById(division.getName() + "_" + team.getTeamName())
						.setHovered(!currentSelection);
				// Dropping below the target count hides continue again.
				if (selectedTeams.size() < numberOfTeamsToSelect) {
					setContinueEnabled(false);
				}
			} else if (selectedTeams.size() < numberOfTeamsToSelect) {
				addSelectedTeam(d, t);
				buttonMan.getButtonById(division.getName() + "_" + team.getTeamName())
						.setHovered(!currentSelection);
				if (selectedTeams.size() == numberOfTeamsToSelect) {
					//allow continue
					setContinueEnabled(true);
				}
			}

		} else if (actionCommand.equals("SELECT ALL TEAMS")) {
			//add all possible teams - on this screen
			if (selectedTeams.size() < numberOfTeamsToSelect) {
				// Teams are added in division order until the target count is reached. Teams
				// already selected are skipped.
				ButtonManager buttonMan = menuScreens.get(8);
				TextRenderer2 division = (TextRenderer2) divisions.get(currentSelectTeamDivisionNumber);
				Team team;
				boolean currentSelection;
				Widget b;
				for (int p = 0; p < division.getTeamCount(); p++) {
					team = division.getTeam(p);
					b = buttonMan.getButtonById(division.getName() + "_" + team.getTeamName());
					currentSelection = b.isHovered();
					if (!currentSelection) {
						addSelectedTeam(currentSelectTeamDivisionNumber, p);
						buttonMan.getButtonById(division.getName() + "_" + team.getTeamName())
								.setHovered(!currentSelection);
						if (selectedTeams.size() == numberOfTeamsToSelect) {
							if (selectedTeams.size() == numberOfTeamsToSelect) {
								//allow continue
								setContinueEnabled(true);
							}

							// Once the count is reached, continue is enabled and the remaining
							// teams are left unselected.
							return;
						}
					}
				}
			}

		} else if (actionCommand.equals("RANDOM SELECT TEAMS")) {
			// This is how many more teams are still needed. For example, 8 to select with 3
			// already chosen leaves 5.
			final int eligibleTeamCount = numberOfTeamsToSelect - selectedTeams.size();

			if (selectedTeams.size() < numberOfTeamsToSelect) {
				ButtonManager buttonMan = menuScreens.get(8);
				TextRenderer2 division = (TextRenderer2) divisions.get(currentSelectTeamDivisionNumber);

				//first check all teams eligible on the current page
				int availableTeams = 0;

				// The team-select screen shows 24 teams per page. For example, page 1 covers
				// indexes 24 to 47, and endIndx is cut to the division's team count when the last
				// page is short.
				int startIndx = (divisionPageIndex * 24);
				int endIndx = Math.min(startIndx + 24, division.getTeamCount());

				Team team;
				boolean currentSelection;
				Widget b;
				for (int p = startIndx; p < endIndx; p++) {
					team = division.getTeam(p);
					b = buttonMan.getButtonById(division.getName() + "_" + team.getTeamName());
					currentSelection = b.isHovered();
					if (!currentSelection) {
						availableTeams++;
					}
				}

				//if enough are free, add teams at random
				if (availableTeams >= eligibleTeamCount) {

					boolean allTeamsAdded = false;
					while (allTeamsAdded == false) {
						// This picks any index on the current page. Already-selected picks are
						// skipped and drawn again, so the loop can take several draws near the
						// end.
						int newIndex = startIndx + ((int) (Math.random() * (endIndx - startIndx)));

						team = division.getTeam(newIndex);
						b = buttonMan.getButtonById(division.getName() + "_" + team.getTeamName());
						currentSelection = b.isHovered();
						if (!currentSelection) {
							addSelectedTeam(currentSelectTeamDivisionNumber, newIndex);
							buttonMan.getButtonById(division.getName() + "_" + team.getTeamName())
									.setHovered(!currentSelection);
							if (selectedTeams.size() == numberOfTeamsToSelect) {
								allTeamsAdded = true;
							}
						}
					}

					if (selectedTeams.size() == numberOfTeamsToSelect) {
						//allow continue
						setContinueEnabled(true);
					}
				}
			}

		} else if (actionCommand.equals("REMOVE ALL TEAMS")) {
			if (selectedTeams.size() > 0) {
				//deselect the buttons of this division
				ButtonManager buttonMan = menuScreens.get(8);
				Score s;
				TextRenderer2 division;
				Team team;

				Widget b;
				for (int p = 0; p < selectedTeams.size(); p++) {
					s = (Score) selectedTeams.get(p);
					// Each entry in selectedTeams is a Score used as a pair: home goals hold the
					// division index and away goals hold the team index. Only buttons of the
					// division now on screen are toggled back, but the whole list is cleared
					// below.
					if (s.getHomeGoals() == this.currentSelectTeamDivisionNumber) {
						division = (TextRenderer2) divisions.get(s.getHomeGoals());
						team = division.getTeam(s.getAwayGoals());

						b = buttonMan.getButtonById(division.getName() + "_" + team.getTeamName());
						if (b != null) {
							boolean currentSelection = b.isHovered();
							buttonMan.getButtonById(division.getName() + "_" + team.getTeamName()).setHovered(
									!currentSelection);
						}
					}
				}

				//clear our array
				selectedTeams = new ArrayList<>();
				setContinueEnabled(false);

			}

		} else if (actionCommand.startsWith("SHP")) {
			int len1 = "SHP".length();
			final int t = Integer.parseInt(actionCommand.substring(len1, actionCommand.length()));

			// This toggles the team between human and computer. The button's hovered flag on
			// screen 9 mirrors the human flag.
			boolean setHover = !tournament.getTeam(t).isHumanTeam();
			tournament.getTeam(t).setHumanTeam(setHover);

			//reflect change in button
			ButtonManager buttonMan = menuScreens.get(9);
			Widget b = buttonMan.getButtonById(tournament.getTeam(t).getTeamName());
			b.setHovered(setHover);

		} else if (actionCommand.startsWith("REMOVE_CONTROLLER_HOME")) {
			// Game.teamKitColours holds one state per controller: 0 means taken by home, 2 means
			// taken by away and 1 means free.
			GameState.controllerSides[this.selectedHomeTeamController] = 1;
			this.refreshControllerButtons(0, true);

		} else if (actionCommand.startsWith("REMOVE_CONTROLLER_AWAY")) {
			GameState.controllerSides[this.selectedAwayTeamController] = 1;
			this.refreshControllerButtons(1, true);

		} else if (actionCommand.startsWith("ADVANCED_CONTROL_HOME")) {
			ButtonManager buttonMan = menuScreens.get(15);
			Widget b = buttonMan.getButtonById("ADVANCED_CONTROL_HOME");
			b.setHovered(!b.isHovered());
			// The hover state is flipped first and then stored, so the setting and the button
			// never disagree.
			AwesomeSoccerWorld.advancedController[this.selectedHomeTeamController] = b.isHovered();
			this.loadControllerImages();

		} else if (actionCommand.startsWith("REVERSE_CROSS_HOME")) {
			ButtonManager buttonMan = menuScreens.get(15);
			Widget b = buttonMan.getButtonById("REVERSE_CROSS_HOME");
			b.setHovered(!b.isHovered());
			AwesomeSoccerWorld.reverseCross[this.selectedHomeTeamController] = b.isHovered();

		} else if (actionCommand.startsWith("ADVANCED_CONTROL_AWAY")) {
			ButtonManager buttonMan = menuScreens.get(15);
			Widget b = buttonMan.getButtonById("ADVANCED_CONTROL_AWAY");
			b.setHovered(!b.isHovered());
			AwesomeSoccerWorld.advancedController[this.selectedAwayTeamController] = b.isHovered();
			this.loadControllerImages();

		} else if (actionCommand.startsWith("REVERSE_CROSS_AWAY")) {
			ButtonManager buttonMan = menuScreens.get(15);
			Widget b = buttonMan.getButtonById("REVERSE_CROSS_AWAY");
			b.setHovered(!b.isHovered());
			AwesomeSoccerWorld.reverseCross[this.selectedAwayTeamController] = b.isHovered();

		} else if (actionCommand.equals("SELECT_CONTROLLER_HOME")) {
			int numControllers;
			// The count is gamepads plus two keyboard slots. Three or more means at least one
			// gamepad is present, so four choices are offered; otherwise only the two primary
			// slots are offered.
			if ((numControllers = (AwesomeSoccerWorld.controllers != null ? AwesomeSoccerWorld.controllers.length : 0) + 2) >= 3) {
				buildDialog("Select Controller", new TextLabel[] { this.createTextEntry(
						AwesomeSoccerWorld.formatMessage("profile_currently_selected",
								new String[] { AwesomeSoccerWorld.profileNumber }), 25) }, 5,
						new String[] {
								"", "", "", "" },
						new String[] {
								"SELECT_CON_HOME_1",
								"SELECT_CON_HOME_2",
								"SELECT_CON_HOME_3",
								"SELECT_CON_HOME_4" }, null,
						new BufferedImage[] { controllerImagesPrimary[0], controllerImagesPrimary[1],
								controllerImagesSecondary[0], controllerImagesSecondary[1] });
			} else {
				// Without a gamepad only controller indexes 0 and 1 can be chosen.
				buildDialog("Select Controller", new TextLabel[] { this.createTextEntry("", 10) },
						5,
						new String[] {
								"", "" },
						new String[] { "SELECT_CON_HOME_1", "SELECT_CON_HOME_2" }, null,
						new BufferedImage[] { controllerImagesPrimary[0], controllerImagesPrimary[1] });
			}

		} else if (actionCommand.equals("SELECT_CONTROLLER_AWAY")) {
			int numControllers;
			if ((numControllers = (AwesomeSoccerWorld.controllers != null ? AwesomeSoccerWorld.controllers.length : 0) + 2) >= 3) {
				buildDialog("Select Controller", new TextLabel[] { this.createTextEntry(
						AwesomeSoccerWorld.formatMessage("profile_currently_selected",
								new String[] { AwesomeSoccerWorld.profileNumber }), 25) }, 5,
						new String[] {
								"", "", "", "" },
						new String[] {
								"SELECT_CON_AWAY_1",
								"SELECT_CON_AWAY_2",
								"SELECT_CON_AWAY_3",
								"SELECT_CON_AWAY_4" }, null,
						new BufferedImage[] { controllerImagesPrimary[0], controllerImagesPrimary[1],
								controllerImagesSecondary[0], controllerImagesSecondary[1] });
			} else {
				buildDialog("Select Controller", new TextLabel[] { this.createTextEntry("", 10) },
						5,
						new String[] {
								"", "" },
						new String[] { "SELECT_CON_AWAY_1", "SELECT_CON_AWAY_2" }, null,
						new BufferedImage[] { controllerImagesPrimary[0], controllerImagesPrimary[1] });
			}

		} else if (actionCommand.startsWith("SELECT_CON_HOME_")) {
			int len1 = "SELECT_CON_HOME_".length();
			final int type = Integer.parseInt(actionCommand.substring(len1, actionCommand.length()));
			//command numbers start at 1
			selectedHomeTeamController = type - 1;
			//refresh our controller images to indicate that its been selected
			this.refreshControllerButtons(0, false);
			// Choice commands are numbered from 1, so SELECT_CON_HOME_3 gives controller index 2.
			this.addControllerButtons(0, selectedHomeTeamController);

			//release whichever controller home had before
			for (int i = 0; i < GameState.controllerSides.length; i++) {
				// Any controller home held before goes back to free, so home never holds two
				// controllers.
				if (GameState.controllerSides[i] == 0)
					GameState.controllerSides[i] = 1;
			}

			//controller taken from away: release it and rebuild away controllers
			if (GameState.controllerSides[selectedHomeTeamController] == 2) {
				// The chosen controller belonged to away. It is freed and away's controller
				// buttons are rebuilt before home claims it, so one controller is never marked for
				// both sides.
				GameState.controllerSides[selectedHomeTeamController] = 1;
				this.refreshControllerButtons(1, true);
			}

			// Home claims the controller only after the release steps above. Doing this earlier
			// would let the release loop free it again.
			GameState.controllerSides[selectedHomeTeamController] = 0;

			logger.debug("*** HOME CONTROLLER SELECTED ***");
			logger.debug("selectedHomeTeamController: " + selectedHomeTeamController + " selectedAwayTeamController: "
					+ selectedAwayTeamController);
			logger.debug("Game.controllerState[0]: " + GameState.controllerSides[0] + " Game.controllerState[1]: "
					+ GameState.controllerSides[1]);

			clearDialogMode();

		} else if (actionCommand.startsWith("SELECT_CON_AWAY_")) {
			int len1 = "SELECT_CON_AWAY_".length();
			final int type = Integer.parseInt(actionCommand.substring(len1, actionCommand.length()));
			//command numbers start at 1
			selectedAwayTeamController = type - 1;
			//refresh our controller images to indicate that its been selected
			this.refreshControllerButtons(1, false);
			this.addControllerButtons(1, selectedAwayTeamController);

			//release whichever controller away had before
			for (int i = 0; i < GameState.controllerSides.length; i++) {
				// Any controller away held before goes back to free, so away never holds two
				// controllers.
				if (GameState.controllerSides[i] == 2)
					GameState.controllerSides[i] = 1;
			}

			//controller taken from home: release it and rebuild home controllers
			if (GameState.controllerSides[selectedAwayTeamController] == 0) {
				// The chosen controller belonged to home. It is freed and home's buttons are
				// rebuilt before away claims it.
				GameState.controllerSides[selectedAwayTeamController] = 1;
				this.refreshControllerButtons(0, true);
			}

			// Away claims the controller only after the release steps above.
			GameState.controllerSides[selectedAwayTeamController] = 2;

			logger.debug("*** AWAY CONTROLLER SELECTED ***");
			logger.debug("selectedHomeTeamController: " + selectedHomeTeamController + " selectedAwayTeamController: "
					+ selectedAwayTeamController);
			logger.debug("Game.controllerState[0]: " + GameState.controllerSides[0] + " Game.controllerState[1]: "
					+ GameState.controllerSides[1]);
			clearDialogMode();

		} else if (actionCommand.startsWith("HOMEKIT") || actionCommand.startsWith("AWAYKIT")) {

			//choose kit button
			ButtonManager buttonMan = menuScreens.get(15);
			buttonMan.selectButton(actionCommand);

			//update the state
			if (actionCommand.startsWith("HOMEKIT")) {
				// The kit choice is read back from the button state after selectButton. It is 0
				// when HOMEKIT1 is locked and 1 otherwise.
				if (buttonMan.getButtonById("HOMEKIT1").isLocked()) {
					selectedHomeTeamKitChoice = 0;
				} else {
					selectedHomeTeamKitChoice = 1;
				}

				// The registered large-font rendering of the team's screen name is dropped so it
				// is rendered afresh after the kit change.
				FontRegistry.unregister(selectedHomeTeam.getTeamScreenName(), FontLibrary.largeDisplayFont, true);
			} else if (actionCommand.startsWith("AWAYKIT")) {
				if (buttonMan.getButtonById("AWAYKIT1").isLocked()) {
					selectedAwayTeamKitChoice = 0;
				} else {
					selectedAwayTeamKitChoice = 1;
				}

				FontRegistry.unregister(selectedAwayTeam.getTeamScreenName(), FontLibrary.largeDisplayFont, true);
			}

		} else if (actionCommand.startsWith("GB_")) {
			int len1 = "GB_".length();
			final int goldenBallIDX = Integer.parseInt(actionCommand.substring(len1, actionCommand.length()));
			final String title = AwesomeSoccerWorld.getString("golden_balls_" + goldenBallIDX);
			final String description = AwesomeSoccerWorld.getString("golden_balls_description_" + goldenBallIDX);
			// Unlock state is read per skill level, so goldenBallSkillLevel must stay within 0 to
			// 4, as clamped by the INC and DEC handlers.
			final boolean doContinue = AwesomeSoccerWorld.profile.goldenBalls[goldenBallSkillLevel][goldenBallIDX].isGoldenBallWon();
			final String mainText = doContinue ? AwesomeSoccerWorld.getString("golden_balls_unlocked")
					: AwesomeSoccerWorld.getString("golden_balls_locked");

			final TextLabel[] text;
			if (doContinue) {
				text = new TextLabel[] {
						new TextLabel(description, FontLibrary.altLabelFont, highlightColor),
				};
			} else {
				text = new TextLabel[] {
						new TextLabel(description, FontLibrary.altLabelFont, highlightColor),
						new TextLabel("", FontLibrary.altLabelFont, Color.white),
						new TextLabel(mainText, FontLibrary.menuFont, Color.white),
				};
			}

			// Index 57 uses the champion artwork. Every other index uses the base ball images.
			BufferedImage ball = (goldenBallIDX == 57) ? (doContinue ? goldenBallChampionImage
					: goldenBallChampionOffImage)
					: (doContinue ? goldenBallBaseImage : goldenBallLockedImage);
			if (doContinue == false) {
				ball = ImageUtils.toGrayscale(ball);
				// The lock is centred on the ball. For example, a 200-wide ball and a 40-wide lock
				// place it at x = 80.
				ball = ImageUtils.overlayAt(ball, lockImage, ball.getWidth() / 2 - lockImage.getWidth() / 2, ball.getHeight() / 2
						- lockImage.getHeight()
								/ 2);
			}

			BufferedImage cardImage = PhotoCard.renderCard(ball, 200, 200, 0.0, title,
					12,
					createSkillStars(goldenBallSkillLevel, false));

			// Only unlocked balls get the badge, placed flush with the card's bottom-right corner.
			if (doContinue) {
				cardImage = ImageUtils.overlayAt(cardImage, badgeOverlayImage, cardImage.getWidth()
						- badgeOverlayImage.getWidth(),
						cardImage.getHeight() - badgeOverlayImage.getHeight());
			}

			cardImage = ImageUtils.rotateTiledDefault(cardImage, -10.0);
			cardImage = ImageUtils.addDropShadow(cardImage, 5, 5);

			showDialog(title, text, 4, new String[] { "RESET DIALOG MODE" }, cardImage);

		} else if (actionCommand.startsWith("DEMO")) {
			final String title = AwesomeSoccerWorld.getString("demo_limitation");
			final String mainText = AwesomeSoccerWorld.getString("golden_balls_demo_1");
			final String subText = AwesomeSoccerWorld.getString("golden_balls_demo_2");

			final TextLabel[] text = new TextLabel[] {
					new TextLabel(mainText, FontLibrary.altLabelFont, highlightColor),
					new TextLabel("", FontLibrary.altLabelFont, Color.white),
					new TextLabel(subText, FontLibrary.menuFont, Color.white),
			};

			BufferedImage ball = goldenBallLockedImage;
			ball = ImageUtils.toGrayscale(ball);
			ball = ImageUtils.overlayAt(ball, lockImage, ball.getWidth() / 2 - lockImage.getWidth() / 2, ball.getHeight() / 2
					- lockImage.getHeight() / 2);

			BufferedImage cardImage = PhotoCard.renderCard(ball, 200, 200, 0.0, "???",
					12);
			cardImage = ImageUtils.rotateTiledDefault(cardImage, -10.0);
			cardImage = ImageUtils.addDropShadow(cardImage, 5, 5);

			showDialog(title, text, 6, new String[] { "BUY NOW CONFIRM", "RESET DIALOG MODE" },
					cardImage);

		} else if (actionCommand.equals("CREDITS")) {
			TextLabel[] text = new TextLabel[] {
					new TextLabel("Awesome Soccer World 2010", FontLibrary.altLabelFont, highlightColor),
					new TextLabel("", FontLibrary.scoreFont, Color.white),
					new TextLabel(AwesomeSoccerWorld.getString("credits_demo_version") + " " + "1.0",
							FontLibrary.scoreFont,
							Color.white),
					new TextLabel("", FontLibrary.scoreFont, Color.white),
					new TextLabel(AwesomeSoccerWorld.getString("credits_line_1"), FontLibrary.menuFont, highlightColor),
					new TextLabel("", FontLibrary.scoreFont, Color.white),
					new TextLabel("Player Art: Alex Rowan  |  Music: Sam Tolliver", FontLibrary.bodyAltFont,
							Color.white),
					new TextLabel("Photography: Lee Harker & Chris Dunmore  |  Voice Acting by Kim",
							FontLibrary.bodyAltFont,
							Color.white),
					new TextLabel("", FontLibrary.digitalFont, Color.white),
					new TextLabel("", FontLibrary.digitalFont, Color.white),
					new TextLabel("", FontLibrary.scoreFont, Color.white),
					new TextLabel("\u00a9 Copyright 2010 Northwind Games", FontLibrary.scoreFont, Color.white) };

			BufferedImage leftCardImage = PhotoCard.renderCard(aboutBackground3Image, 180, 220, -10.0, "",
					18, 8, 8, 8, 10, null, true);
			BufferedImage rightCardImage = PhotoCard.renderCard(aboutBackgroundImage, 180, 220, 10.0, "",
					20, 8, 8, 8, 10, null, true);

			BufferedImage cardImage = ImageUtils.joinHorizontal(new BufferedImage[] { leftCardImage, rightCardImage },
					100);

			showDialog(AwesomeSoccerWorld.getString("credits"), text, 3,
					new String[] { "RESET DIALOG MODE" }, cardImage);

		} else if (actionCommand.equals("EXIT GAME CONFIRM")) {
			// Confirming opens the buy-now screen (22). The actual exit is the separate EXIT GAME
			// command.
			showSingleLineDialog(AwesomeSoccerWorld.getString("dialog_exit_game"),
					new TextLabel(AwesomeSoccerWorld.getString("dialog_are_you_sure"),
							FontLibrary.altLabelFont,
							Color.white), 1,
					new String[] {
							"BUY NOW MENU",
							"RESET DIALOG MODE" });

		} else if (actionCommand.equals("CHANGE PROFILE")) {
			buildDialog(AwesomeSoccerWorld.getString("profile_title"), new TextLabel[] { this.createTextEntry(
					AwesomeSoccerWorld.formatMessage("profile_currently_selected", new String[] { AwesomeSoccerWorld.profileNumber }),
					25) }, 5, new String[] { "1", "2", "3", "4" }, new String[] {
					"SELECT PROFILE 1",
					"SELECT PROFILE 2",
					"SELECT PROFILE 3",
					"SELECT PROFILE 4" }, null, new BufferedImage[] { profileImage, profileImage, profileImage,
					profileImage });

		} else if (actionCommand.startsWith("SELECT PROFILE")) {
			// The profile id is the command's last character. For example, "SELECT PROFILE 3"
			// gives "3", so only single-character ids work.
			final String index = actionCommand.substring(actionCommand.length() - 1);
			// Re-selecting the active profile does nothing, which avoids a save and reload.
			if (AwesomeSoccerWorld.profileNumber.equals(index) == false) {
				try {
					//save the current profile
					updatePlayTime();
					// The outgoing profile is saved with its play time before the new one replaces
					// it. Reversing these steps would save the new profile's data under the old
					// state.
					AwesomeSoccerWorld.saveProfile();

					//change profile
					AwesomeSoccerWorld.profile = AwesomeSoccerWorld.loadProfile(index);
					AwesomeSoccerWorld.profileNumber = index;
					AwesomeSoccerWorld.settings.setProperty("profile", index);

					//re-align
					this.loadOptionValues();
					AwesomeSoccerWorld.updateMusicVolume();

					showDialog(AwesomeSoccerWorld.getString("profile_title"),
							new TextLabel[] { this.createTextEntry(AwesomeSoccerWorld.formatMessage("profile_changed",
									new String[] { AwesomeSoccerWorld.profileNumber }), 25) },
							3, new String[] { "RESET DIALOG MODE" }, null);

					BufferedImage profileCardImage = createProfileImage();
					ButtonManager buttonMan = menuScreens.get(0);
					Widget b = buttonMan.getButtonByLabel("CHANGE PROFILE");

					//add change image
					b.setImage(profileCardImage);
					b.setImages(new BufferedImage[] { profileCardImage });

					//remove old menu element
					buttonMan.removeButton(buttonMan.getButtonCount() - 1);
					// On the main menu (screen 0) the golden balls button is always the last
					// button. It is removed and re-added so it reflects the new profile.
					buttonMan.addButton(createGoldenBallsMenuButton());

				} catch (Exception ex) {
					String[] message = { AwesomeSoccerWorld.getString("profile_failed"), ex.getMessage() };
					showMultiLineDialog(AwesomeSoccerWorld.getString("profile_title"),
							message,
							3, new String[] { "RESET DIALOG MODE" });
				}
			}

		} else if (actionCommand.equals("BUY NOW MENU")) {
			clearDialogMode();
			this.navigateToScreen(22);
			// The time the buy-now screen was opened is recorded.
			buyNowOpenedTime = System.currentTimeMillis();

		} else if (actionCommand.equals("BUY NOW CONFIRM")) {

			final TextLabel[] text = new TextLabel[] {
					new TextLabel(AwesomeSoccerWorld.getString("buy_now_dialog_1"), FontLibrary.menuFont, Color.white),
					new TextLabel("", FontLibrary.menuFont, Color.white),
					new TextLabel(AwesomeSoccerWorld.getString("buy_now_dialog_2"), FontLibrary.altLabelFont,
							highlightColor),
					new TextLabel("", FontLibrary.scoreFont, Color.white),

					new TextLabel(AwesomeSoccerWorld.getString("buy_now_dialog_3"), FontLibrary.menuFont, Color.white),
					new TextLabel("", FontLibrary.scoreFont, Color.white),
			};

			showDialog(AwesomeSoccerWorld.getString("buy_now_menu"), text, 2, new String[] {
					"GOTO WEBSITE AND EXIT", "RESET DIALOG MODE" }, buyNowImage);

		} else if (actionCommand.equals("WEBSITE")) {
			final TextLabel[] text = new TextLabel[] {
					new TextLabel(AwesomeSoccerWorld.getString("buy_now_dialog_1"), FontLibrary.menuFont, Color.white),
					new TextLabel("", FontLibrary.menuFont, Color.white),
					new TextLabel(AwesomeSoccerWorld.getString("buy_now_dialog_2"), FontLibrary.altLabelFont,
							highlightColor),
					new TextLabel("", FontLibrary.scoreFont, Color.white),

					new TextLabel(AwesomeSoccerWorld.getString("website_dialog_1"), FontLibrary.menuFont, Color.white),
					new TextLabel("", FontLibrary.scoreFont, Color.white),
			};

			showDialog(AwesomeSoccerWorld.getString("website_title"), text, 2, new String[] {
					"GOTO WEBSITE", "RESET DIALOG MODE" }, null);

		} else if (actionCommand.equals("GOTO WEBSITE")) {
			updatePlayTime();
			openWebsite(true);
			clearDialogMode();

		} else if (actionCommand.equals("GOTO WEBSITE AND EXIT")) {
			updatePlayTime();
			// The profile is saved before exiting. A save failure is logged and does not stop the
			// exit.
			openWebsite(true);
			try {
				AwesomeSoccerWorld.saveProfile();
			} catch (Exception ex) {
				logger.error(ex);
			}
			clearDialogMode();
			System.exit(0);

		} else if (actionCommand.equals("EXIT GAME")) {
			updatePlayTime();
			// A failed profile save is only logged, and the program still exits.
			try {
				AwesomeSoccerWorld.saveProfile();
			} catch (Exception ex) {
				logger.error(ex);
			}
			clearDialogMode();
			System.exit(0);

		} else if (actionCommand.equals("RESET TO DEFAULTS")) {
			showSingleLineDialog("Confirm Reset",
					new TextLabel("Revert to defaults?",
							FontLibrary.altLabelFont,
							Color.white), 1,
					new String[] {
							"RESET TO DEFAULTS CONFIRM",
							"RESET DIALOG MODE" });

		} else if (actionCommand.equals("RESET TO DEFAULTS CONFIRM")) {
			// A fresh Options object replaces the profile's settings, and the selectors are then
			// realigned to it.
			AwesomeSoccerWorld.profile.options = new Options();
			this.loadOptionValues();
			AwesomeSoccerWorld.updateMusicVolume();

			clearDialogMode();

		}

	}






	
	private static BufferedImage menuPanelImage;
	private static BufferedImage player1ControlsPanel;
	private static BufferedImage player2ControlsPanel;
	private static boolean rightFadeOutActive;

	private static void updatePlayTime()
	{
		long currentGameTime = System.currentTimeMillis();
		long lengthOfGame = currentGameTime - GameState.lastEventTime;
		// Integer division drops the sub-second part, and lastEventTime is then reset, so it is
		// lost. For example, 2.7 s adds 2 to the total.
		long lengthOfGameInSeconds = lengthOfGame / 1000L;
		
		AwesomeSoccerWorld.profile.options.lengthOfTimeGamePlayedInSeconds += lengthOfGameInSeconds;
		GameState.lastEventTime = System.currentTimeMillis();
	}

	public static boolean isMac()
	{
		String os = System.getProperty("os.name").toLowerCase();

		if (os.indexOf("mac") >= 0)
		{
			return true;
		}

		return false;
	}
	
	private static void openWebsite(boolean unlockAppPacks)
	{
		try
		{
			String websiteURL = "http://www.bluefieldgames.example";
			long numberOfGamesPlayed = AwesomeSoccerWorld.profile.options.numberOfGamesPlayed;
			String language = AwesomeSoccerWorld.settings.getProperty("language");
			long lengthOfGame = AwesomeSoccerWorld.profile.options.lengthOfTimeGamePlayedInSeconds;
			
			String query = "&l=" + language + "&v=" + "1.0" + "&g=" + numberOfGamesPlayed + "&t=" + lengthOfGame;
			
			String os = System.getProperty("os.name").toLowerCase();
			
			if (logger.isDebugEnabled()){logger.debug("Visiting Bluefield Games Website...");}
			if (logger.isDebugEnabled()){logger.debug("Operating System: " + os);}

			String urlLink;
			
			// Windows is matched first, by "win" in the lowercased os.name; anything that is
			// neither Windows nor Mac is treated as Linux.
			if (os.indexOf("win") >= 0)
			{
				urlLink = websiteURL + "/buy_win.php?s=asw2010" + query;
				String cmd = "rundll32 url.dll,FileProtocolHandler " + urlLink;
				Runtime.getRuntime().exec(cmd);
			}
			else if (os.indexOf("mac") >= 0)
			{
				urlLink = websiteURL + "/buy_mac.php?s=asw2010" + query;
				String cmd = "open " + urlLink;
				Runtime.getRuntime().exec(cmd);
			}
			else
			{
				urlLink = websiteURL + "/buy_linux.php?s=asw2010" + query;
				String[] browsers =
						new String[] { "firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape" };
				String browser = null;
				// The browsers are probed with which, in list order, and the first one found is
				// used. If none is found, nothing opens, but the URL is still logged.
				for (int i = 0; (i < browsers.length) && (browser == null); i++)
				{
					try
					{
						if (Runtime.getRuntime().exec(new String[] { "which", browsers[i] }).waitFor() == 0)
						{
							browser = browsers[i];
						}
					}
					catch (Exception ex)
					{
					}
				}
				
				if (browser != null)
				{
					Runtime.getRuntime().exec(new String[] { browser, urlLink });
				}
			}
			
			if (logger.isDebugEnabled()){logger.debug("Website URL: " + urlLink);}

		}
		catch (IOException ex)
		{
			logger.error(ex);
		}

	}
	
	private void applyOption(int optionIndex)
	{
		switch (optionIndex)
		{
			case 0:
			{
				// The selected index n becomes n*10 percent, e.g. 7 gives 70.
				AwesomeSoccerWorld.profile.options.soundFxVolumePercent = (optionSelectedIndex[0] * 10);
				AwesomeSoccerWorld.updateLayers(optionSelectedIndex[0] * 10);
				break;
			}
			case 1:
			{
				AwesomeSoccerWorld.profile.options.musicVolumePercent = (optionSelectedIndex[1] * 10);
				AwesomeSoccerWorld.menuMusic.setVolume(optionSelectedIndex[1] * 10);
				break;
			}
			case 11:
			{
				AwesomeSoccerWorld.profile.options.gameSpeed = optionSelectedIndex[11];
				break;
			}

			case 8:
			{
				// Both values are parsed from the option strings. A non-numeric entry throws
				// NumberFormatException. If option 8's value exceeds option 7's, it is stepped
				// back by only one entry.
				int lowerGoalLimit = Integer.parseInt(optionValues[7][optionSelectedIndex[7]]);
				int upperGoalLimit = Integer.parseInt(optionValues[8][optionSelectedIndex[8]]);

				if (upperGoalLimit > lowerGoalLimit)
				{
					optionSelectedIndex[8]--;
				}

				AwesomeSoccerWorld.profile.options.gameSpeed = optionSelectedIndex[11];
				break;
			}

			case 13:
			{
				// For options 13 and 14, index 0 means on.
				AwesomeSoccerWorld.profile.options.useOffSideRule = (optionSelectedIndex[13] == 0);
				AwesomeSoccerWorld.offsideRuleEnabled = AwesomeSoccerWorld.profile.options.useOffSideRule;
				break;
			}

			case 14:
			{
				AwesomeSoccerWorld.profile.options.autoReplays = (optionSelectedIndex[14] == 0);
				break;
			}

			case 15:
			{
				AwesomeSoccerWorld.profile.options.pitchMowingType = optionSelectedIndex[15];
				break;
			}

			case 16:
			{
				AwesomeSoccerWorld.profile.options.pitchMowingSize = optionSelectedIndex[16];
				break;
			}

			// Options not listed here have no immediate effect.
			default:
			{
				;
			}
		}

	}

	private void setUpMenu()
	{
		// menuReady stays false until every image below is built; it is set true just before the
		// loader thread starts.
		menuReady = false;

		// start to fade in the menu
		navigateToScreen(17);

		AwesomeSoccerWorld.menuMusic.stop();
		
		Team soccerTeam1 = GameState.match.teams[0];
		BufferedImage soccerTeamImage1 = null;
		
		try
		{
			if (soccerTeam1.isInternationalTeam())
			{
				BufferedImage teamImage = ImageUtils.loadFile("Data/Flags/" + soccerTeam1.getTeamFlagFileName());
	            soccerTeam1.setFlagImage(teamImage);
	            // National teams use their flag as the badge; clubs load both images but show the
	            // badge.
	            soccerTeam1.setBadgeImage(soccerTeam1.getFlagImage());
	            soccerTeamImage1 = soccerTeam1.getFlagImage();
			}
			else
			{
				// set the home team badge
				BufferedImage teamImage = ImageUtils.loadFile("Data/Badges/" + soccerTeam1.getTeamBadgeFileName());
	            soccerTeam1.setBadgeImage(teamImage);

	            BufferedImage flagImage = ImageUtils.loadFile("Data/Flags/" + soccerTeam1.getTeamFlagFileName());
	            soccerTeam1.setFlagImage(flagImage);
	            soccerTeamImage1 = soccerTeam1.getBadgeImage();
			}
			
		}
		catch (Exception ex)
		{
			logger.error(ex);
		}
		
		Team soccerTeam2 = GameState.match.teams[1];
		BufferedImage soccerTeamImage2 = null;
		
		try
		{
			if (soccerTeam2.isInternationalTeam())
			{
				BufferedImage teamImage = ImageUtils.loadFile("Data/Flags/" + soccerTeam2.getTeamFlagFileName());
	            soccerTeam2.setFlagImage(teamImage);
	            soccerTeam2.setBadgeImage(soccerTeam2.getFlagImage());
	            soccerTeamImage2 = soccerTeam2.getFlagImage();
			}
			else
			{
				// set the away team badge
				BufferedImage teamImage = ImageUtils.loadFile("Data/Badges/" + soccerTeam2.getTeamBadgeFileName());
	            soccerTeam2.setBadgeImage(teamImage);

	            BufferedImage flagImage = ImageUtils.loadFile("Data/Flags/" + soccerTeam2.getTeamFlagFileName());
	            soccerTeam2.setFlagImage(flagImage);
	            soccerTeamImage2 = soccerTeam2.getBadgeImage();
			}
			
		}
		catch (Exception ex)
		{
			logger.error(ex);
		}
		
		soccerTeamImage1 = ImageUtils.resizeProgressive(soccerTeamImage1, 125, 125, soccerTeamImage1.getTransparency());
		soccerTeamImage2 = ImageUtils.resizeProgressive(soccerTeamImage2, 150, 150, soccerTeamImage2.getTransparency());

  		BufferedImage image = PitchDrawer.createPitchImage(500, 700, 75, 110, 10, 15, Color.white, grassPitchImage, true, 0, 1, 5.0);
		backgroundImage3 = ImageUtils.createCompatibleImage(image.getWidth(), image.getHeight(), Transparency.TRANSLUCENT);
		
		Graphics2D zoomedGraphics = (Graphics2D) backgroundImage3.getGraphics();
		zoomedGraphics.drawImage(image, 0, 0, null);
		zoomedGraphics.setComposite(ImageUtils.ALPHA_05);
		
		// centre the badges in each half of the pitch
		int xPos1 = 250 - (soccerTeamImage1.getWidth() / 2);
		int xPos2 = 250 - (soccerTeamImage2.getWidth() / 2);
		int yPos1 = 175 - (soccerTeamImage1.getHeight() / 2);
		int yPos2 = 525 - (soccerTeamImage2.getHeight() / 2);
		// This half width is also used as the vertical offset for the names, which holds because
		// both badges were resized to square sizes (125 gives 62, 150 gives 75).
		int xb1 = soccerTeamImage1.getWidth() / 2;
		int xb2 = soccerTeamImage2.getWidth() / 2;
		
		zoomedGraphics.drawImage(soccerTeamImage1, xPos1, yPos1, null);
		zoomedGraphics.drawImage(soccerTeamImage2, xPos2, yPos2, null);

		zoomedGraphics.setComposite(ImageUtils.ALPHA_06);

		// team names over the badges
		TextRenderer2.drawText(zoomedGraphics, soccerTeam1.getTeamName(), FontLibrary.largeDisplayFont, xPos1 + xb1, yPos1 + xb1, 2, true, Color.white);
		TextRenderer2.drawText(zoomedGraphics,  soccerTeam2.getTeamName(), FontLibrary.largeDisplayFont, xPos2 + xb2, yPos2 + xb2, 2, true, Color.white);
		
		zoomedGraphics.setComposite(ImageUtils.ALPHA_100);

		// work out the on-screen position of every player and colour the shirts
		for (int i = 0; i < 2; i++)
		{
			for (int j = 0; j < 11; j++)
			{
				Point thisPoint = null;
				
				if (i == 0)
				{
					// The home formation is laid out from y = 0 and the away one from y = 700, the
					// far end of the same pitch.
					thisPoint = GameState.match.formations[i].toScreenPoint(j, 240, 0, 480, 670);
				}
				else
				{
					thisPoint = GameState.match.formations[i].toScreenPoint(j, 240, 700, 480, 670);
				}
				
				int xBase = 250;
				int yBase = 350;

				// create a little extra gap for shirt heads on pitch
				int xOffset = 10;
				int yOffset = 15;
				
				int xDiff = thisPoint.x + xOffset - xBase;
				int yDiff = thisPoint.y + yOffset - yBase;
				
				// The arguments are swapped (x before y), so the angle is measured from the y
				// axis; that is why sin gives the x offset and cos the y offset below.
				double theta1 = Math.atan2(xDiff, yDiff);

				// keep the angle positive
				if (theta1 < 0)
				{
					theta1 += Math.toRadians(360);
				}

				// distance from the pitch centre
				int dist1 = (int) Math.rint(Math.sqrt((xDiff * xDiff) + (yDiff * yDiff)));

				// These three steps repeat, point by point, the image transforms applied later
				// (rotate -90 degrees, shear by -1, rotate 27.5 degrees), so the sprites land on
				// the matching spot of the transformed pitch; change one side and the other must
				// follow.
				double x1 = xBase - (dist1 * Math.sin(theta1 - Math.toRadians(90)));
				double y1 = yBase - (dist1 * Math.cos(theta1 - Math.toRadians(90)));

				int max = 500;
				int offset = 35;
				// This shift by (500 - y) plus 35 applies the point-wise form of the shear that
				// shearImage applies to the whole pitch image.
				x1 -= (int) Math.rint(y1) - max;
				x1 += offset;

				// rotate by 27.5 degrees to match the tilted pitch image
				theta1 = Math.atan2(((int) Math.rint(x1)) - xBase, ((int) Math.rint(y1)) - yBase);

				if (theta1 < 0)
				{
					theta1 += Math.toRadians(360);
				}

				dist1 = (int) Math.rint(Math.sqrt(((((int) Math.rint(x1)) - xBase) * (((int) Math.rint(x1)) - xBase)) + ((((int) Math.rint(y1)) - yBase) * (((int) Math.rint(y1)) - yBase))));

				x1 = xBase + ((int) Math.rint(dist1 * Math.sin(theta1 - Math.toRadians(27.5))));
				y1 = yBase + ((int) Math.rint(dist1 * Math.cos(theta1 - Math.toRadians(27.5))));
				
				playerPositions[i][j] = new Point((int)x1, (int)y1);
			}
			
			Team team = GameState.match.teams[i];
			Kit shirt = team.getKit(GameState.match.kitChoices[i]);
			Color[] kitColors = KitColorizer.buildKitColors(shirt);
			
			// pick the shirt template for the kit style
			if ((team.getKit(GameState.match.kitChoices[i]).getKitType() == 0))
			{
				if (i == 0)
				{
					playerHeads[i] = KitColorizer.recolorImage(headerImage2, KitColorizer.homeKitColors, kitColors, KitColorizer.homeKitTolerances);
				}
				else
				{
					playerHeads[i] = KitColorizer.recolorImage(awayShirtImage, KitColorizer.homeKitColors, kitColors, KitColorizer.homeKitTolerances);
				}
				
				playerHeads[i] = ImageEffects.createSlantedImage(playerHeads[i]);
			}
			else
			{	
				if (i == 0)
				{
					playerHeads[i] = KitColorizer.recolorImage(homeShirtHighlight, KitColorizer.awayKitColors, kitColors, KitColorizer.awayKitTolerances);
				}
				else
				{
					playerHeads[i] = KitColorizer.recolorImage(awayShirtHighlight, KitColorizer.awayKitColors, kitColors, KitColorizer.awayKitTolerances);
				}
				
				playerHeads[i] = ImageEffects.createSlantedImage(playerHeads[i]);
			}
		}
		
		// Players are drawn only after these transforms, so the sprites and names stay upright
		// instead of being sheared with the grass.
		backgroundImage3 = ImageUtils.rotateImageExpanded(backgroundImage3, -90);
		backgroundImage3 = ImageUtils.shearImage(backgroundImage3, -1, 0);
		backgroundImage3 = ImageUtils.rotateImageExpanded(backgroundImage3, 27.5);
			
		// add players
		zoomedGraphics = (Graphics2D)backgroundImage3.getGraphics();
		
		// Every sprite, keepers included, is offset using the home highlight shirt's size.
		int shirtImageWidth = homeShirtHighlight.getWidth();
		int shirtImageHeight = homeShirtHighlight.getHeight();
		Font wccFont = FontLibrary.deriveStyledFont(FontLibrary.menuFont, 14, Font.PLAIN);

		// render every player
		for (int i = 0; i < 2; i++)
		{
			if (i == 0)
			{
				for (int j = 0; j < 11; j++)
				{
					if (j == 0)
					{
						zoomedGraphics.drawImage(goalkeeperSmall1Image, playerPositions[0][j].x - (int) (shirtImageWidth * 0.33) + 250, playerPositions[0][j].y - shirtImageHeight + 75, null);
					}
					else
					{
						zoomedGraphics.drawImage(playerHeads[0], playerPositions[0][j].x - (int) (shirtImageWidth * 0.33) + 250, playerPositions[0][j].y - shirtImageHeight + 75, null);
					}
					
					TextRenderer2.drawText(zoomedGraphics, GameState.match.teams[0].getPlayer(j).getPlayerName(), wccFont, playerPositions[0][j].x + 260, playerPositions[0][j].y - shirtImageHeight + 65, 2, true, Color.white);
				}
			}
			else
			{
				// Away players are drawn in reverse order. The later sprites overlap the earlier
				// ones, so changing this order changes which players are hidden.
				for (int j = 10; j >= 0; j--)
				{
					if (j == 0)
					{
						zoomedGraphics.drawImage(awayKeeperImage, playerPositions[1][j].x - (int) (shirtImageWidth * 0.33) + 250, playerPositions[1][j].y - shirtImageHeight + 75, null);
					}
					else
					{
						zoomedGraphics.drawImage(playerHeads[1], playerPositions[1][j].x - (int) (shirtImageWidth * 0.33) + 250, playerPositions[1][j].y - shirtImageHeight + 75, null);
					}
					
					TextRenderer2.drawText(zoomedGraphics, GameState.match.teams[1].getPlayer(j).getPlayerName(), wccFont, playerPositions[1][j].x + 260, playerPositions[1][j].y - shirtImageHeight + 65, 2, true, Color.white);
				}
			}
		}
		
		starStrip = ImageUtils.createCompatibleImage(skillStarImage.getWidth() * 5, skillStarImage.getHeight(), Transparency.TRANSLUCENT);
		Graphics2D stripGfx = starStrip.createGraphics();
	    
	    // blit sub-Images onto a surface
	    for (int i = 0; i < 5; i++)
	    {	
	    	// The faded composite is never reset, which works only because i rises: with a
	    	// selection of 2, stars 0 to 2 are opaque and 3 and 4 are faded.
	    	if (i > gameSkillLevelSelection)
	    	{
	    		stripGfx.setComposite(ImageUtils.ALPHA_03);
	    	}
	        stripGfx.drawImage(skillStarImage, i * skillStarImage.getWidth(), 0, null);
	    }

		// set player 1 and two text
	    int[] team1Controls = getTeamStats(0);
	    int[] team2Controls = getTeamStats(1);
	    
		int username1 = GameState.match.controllerIndices[0];
		int username2 = GameState.match.controllerIndices[1];
		
		// When only one side has controller type 1, the second panel is still labelled "Player 1".
		int totalControllerUsers = 0;
		
		if (GameState.match.controllerTypes[0] == 1)
		{
			totalControllerUsers++;
		}
		
		if (GameState.match.controllerTypes[1] == 1)
		{
			totalControllerUsers++;
		}

		if (GameState.match.controllerTypes[0] == 1)
		{
			// Ids 0 and 1 get a panel listing that keyboard player's keys; higher ids get only a
			// header.
			if (username1 < 2)
			{
				if (username1 == 0)
				{
					player1ControlsPanel = ButtonImages.createTeamInfoPanel(team1Controls, "Player 1",
						AwesomeSoccerWorld.advancedController[username1], AwesomeSoccerWorld.reverseCross[username1]);
				}
				else
				{
					player1ControlsPanel = ButtonImages.createTeamInfoPanel(team2Controls, "Player 1",
							AwesomeSoccerWorld.advancedController[username1], AwesomeSoccerWorld.reverseCross[username1]);
				}
			}
			else
			{
				player1ControlsPanel = ButtonImages.createControllerHeader("Player 1");
			}

			if (GameState.screenSizeIndex == 2)
			{
				player1ControlsPanel = ImageUtils.scaleByFactor(player1ControlsPanel, 0.75);
			}
		}

		if (GameState.match.controllerTypes[1] == 1)
		{
			if (username2 < 2)
			{
				if (username2 == 0)
				{
					player2ControlsPanel = ButtonImages.createTeamInfoPanel(team1Controls,
						"Player " + ((totalControllerUsers == 1) ? "1" : "2"),
						AwesomeSoccerWorld.advancedController[username2], AwesomeSoccerWorld.reverseCross[username2]);
				}
				else
				{
					player2ControlsPanel = ButtonImages.createTeamInfoPanel(team2Controls,
							"Player " + ((totalControllerUsers == 1) ? "1" : "2"),
							AwesomeSoccerWorld.advancedController[username2], AwesomeSoccerWorld.reverseCross[username2]);
				}
			}
			else
			{
				player2ControlsPanel = ButtonImages.createControllerHeader("Player " + ((totalControllerUsers == 1) ? "1" : "2"));
			}

			if (GameState.screenSizeIndex == 2)
			{
				player2ControlsPanel = ImageUtils.scaleByFactor(player2ControlsPanel, 0.75);
			}
		}

		// With screenSizeIndex 0 the background keeps its unscaled size.
		if (GameState.screenSizeIndex == 2)
		{
			backgroundImage3 = ImageUtils.scaleByFactor(backgroundImage3, GameState.zoomLevel);
		}
		else if (GameState.screenSizeIndex == 1)
		{
			backgroundImage3 = ImageUtils.scaleByFactor(backgroundImage3, GameState.zoomLevel);
		}
		
		// pick an initial tip and quote
		boolean forceHint = true;
		boolean forceQuote = true;
		pickRandomTexts(forceHint, forceQuote);
		
		// This keys panel replaces the tip panel picked above, so the keys panel is the first
		// image leftButtonImage shows.
		activeHintPanel = ButtonImages.createControlsHelp(350, 175, "Keys");
		if (GameState.screenSizeIndex == 2)
		{
			activeHintPanel = ImageUtils.scaleByFactor(activeHintPanel, 0.75);
		}
		
		MenuSystem.leftButtonImage = MenuSystem.activeHintPanel;
		
		// default to panel showing
		activeQuotePanel = MenuSystem.quotesPanel;
		
		// reset the panel fade state
		leftFadeActive = false;
		rightFadeOutActive = false;
		hintCounter = 0;
		keysVisible = false;
		keysCounter = 0;
		
		// The control summary is built only for a player's first three games.
		if (AwesomeSoccerWorld.profile.options.numberOfGamesPlayed < 3)
		{
			try
			{
				portrait = MenuSystem.createControlSummaryImage();
			}
			catch (ImageLoadException ex)
			{
				logger.error(ex);
				// A 10x10 translucent image is used so that later drawing never meets a null
				// portrait.
				portrait = ImageUtils.createCompatibleImage(10, 10, Transparency.TRANSLUCENT);
			}
		}
		
		// screenSizeIndex indexes these three-entry arrays, so it must be 0, 1 or 2.
		animatedImage = ButtonImages.createProgressBar(animationOffsetsX[GameState.screenSizeIndex], animationOffsetsY[GameState.screenSizeIndex], ButtonImages.redGradient, 0.0);
		
		// menu is ready
		menuReady = true;
		lastOverlayBlinkTime = System.currentTimeMillis();
		lastAnimationTime = System.currentTimeMillis();
		
		// The loader runs in parallel with the menu, which by this point is fully set up.
		Thread loader = new PitchLoader(this);
		loader.setPriority(Thread.NORM_PRIORITY);
		loader.start();
	}

	/**
	 * PitchLoader reports that the pitch has loaded (it has already cleared awayBox, so the menu
	 * loop ends and the match starts): the loading screen is over and is not ready again until
	 * setUpMenu builds the next one. No caller passes a source.
	 */
	public static void onPitchLoaded(final Object source) {
		menuReady = false;
	}
	
	/**
	 * @return the six control keys of the given player.
	 */
	private static int[] getTeamStats(int playerId)
	{
		// The key order is up, left, down, right, action, pass.
		int[] theKeys = {AwesomeSoccerWorld.upKeys[playerId], AwesomeSoccerWorld.leftKeys[playerId], AwesomeSoccerWorld.downKeys[playerId],
			AwesomeSoccerWorld.rightKeys[playerId], AwesomeSoccerWorld.actionKeys[playerId], AwesomeSoccerWorld.passKeys[playerId]};
		return(theKeys);
	}
	
	public static BufferedImage createSkillStars(int selectedLevel, boolean createBG)
	{
		// The strip is exactly selectedLevel+1 stars wide, e.g. level 2 gives 3 stars.
		int totalImages = selectedLevel + 1;
		
		// create image for all stars
		BufferedImage starStrip = ImageUtils.createCompatibleImage(skillStarImage.getWidth() * totalImages, skillStarImage.getHeight(), Transparency.TRANSLUCENT);
		Graphics2D stripGfx = starStrip.createGraphics();
		
	    // blit sub-Images onto a surface
	    for (int i = 0; i < totalImages; i++)
	    {
	    	if (i > selectedLevel)
	    	{
	    		stripGfx.setComposite(ImageUtils.ALPHA_03);
	    	}
	        stripGfx.drawImage(skillStarImage, i * skillStarImage.getWidth(), 0, null);
	    }
	    
	    return(starStrip);
	}
	
	/**
	 * Indices are handed out in ascending order, 0 to n-1, and all flags are cleared once every
	 * one is used, so tips cycle in a fixed order. The array must be non-empty, or this loop never
	 * returns.
	 */
	private int takeFreeTipIndex()
	{
		while(true)
		{
		
			boolean isAllFree = true;
			int thisIndex = 0;
			
			// take the first unused index
			for (int i = 0; i < tipUsed.length; i++, thisIndex = i)
			{
				if (!tipUsed[i])
				{
					tipUsed[i] = true;
					isAllFree = false;
					break;
				}
			}

			if (!isAllFree)
			{
				return(thisIndex);
			}
			else
			{
				for (int i = 0; i < tipUsed.length; i++)
				{
					tipUsed[i] = false;
				}
			}
		}
	}
	
	/**
	 * Same cycling rule as takeFreeTipIndex, applied to quoteUsed; an empty quoteUsed array makes
	 * this loop forever.
	 */
	private int takeFreeQuoteIndex()
	{
		while(true)
		{
			boolean isAllFree = true;
			int thisIndex = 0;
			
			// take the first unused index
			for (int i = 0; i < quoteUsed.length; i++, thisIndex = i)
			{
				if (!quoteUsed[i])
				{
					quoteUsed[i] = true;
					isAllFree = false;
					break;
				}
			}

			if (!isAllFree)
			{
				return(thisIndex);
			}
			else
			{
				for (int i = 0; i < quoteUsed.length; i++)
				{
					quoteUsed[i] = false;
				}
			}
		}
	}
	
	private void pickRandomTexts(boolean pickTip, boolean pickQuote)
	{
		// All three scales use the same 350x175 size; at scale 2 the panel is then shrunk by 0.75
		// to about 262x131.
		final int[] xPositons = {350, 350, 350};
		final int[] yPositons = {175, 175, 175};
		
		// should we use a tip
		if (pickTip)
		{
			int index = takeFreeTipIndex();
			String tipTitle = tips[index].getFirst();
			String tipText = tips[index].getSecond();
			if (logger.isDebugEnabled()){logger.debug("Title: " + tipTitle + " Text: " + tipText);}
			leftButtonImage = ButtonImages.createSubtitledPanel(xPositons[GameState.screenSizeIndex], yPositons[GameState.screenSizeIndex], tipTitle, tipText, "Tips");
			if (GameState.screenSizeIndex == 2)
			{
				leftButtonImage = ImageUtils.scaleByFactor(leftButtonImage, 0.75);
			}
		}
		// should we use a quote
		if (pickQuote)
		{
			int index = takeFreeQuoteIndex();
			String quoteSurname = quotes[index].getLastName();
			String quoteText = quotes[index].getFirstName();
			MenuSystem.quotesPanel = ButtonImages.createTitledPanel(xPositons[GameState.screenSizeIndex], yPositons[GameState.screenSizeIndex], quoteSurname, quoteText, "Football Quotes");
			if (GameState.screenSizeIndex == 2)
			{
				MenuSystem.quotesPanel = ImageUtils.scaleByFactor(MenuSystem.quotesPanel, 0.75);
			}
		}
	}




    // scroll panel support



    // buttons

    // dialog support

    // other


    // Builds the localized control summary panel showing the three tutorial images.
    private static BufferedImage createControlSummaryImage() throws ImageLoadException {
        // Indexes every table below, so it must be 0 to 4 in the order English, French, German,
        // Spanish, Italian.
        int langIndex = AwesomeSoccerWorld.getLanguageCode();
        String[] titles = {"Control Summary", "Sommaire des contrôles", "Control Zusammenfassung",
                "Resumen de los controles", "Sintesi dei controlli"};
        String[][] labels = { {"PASS", "SHOOT", "SWERVE"}, {"PASSER", "TIRER", "EMBARDEE"},
                            {"PASS", "SCHIESSEN", "AUSWEICHEN"}, {"PASAR", "DISPARAR", "DESVIARSE"},
                            {"PASSARE", "SPARARE", "STERZARE"} };
        String[][] instructions = { {"Tap to pass", "Hold to shoot", "...then swerve!"}, 
                                    {"Appuyez", "Tenir", "...embardée!"}, {"Tippen", "Halten", "...ausweichen!"}, 
                                    {"Toque", "Pulsada", "...desviarse!"}, {"Toccare", "Premuto", "...sterzare!"} };
        String[] helpLabels = {"Access the full tutorial from the In-Game Menu (Esc)", "Accéder au tutoriel complet de l'In-Game Menu (Esc)", 
                               "Neben Zugriff auf das Tutorial aus dem In-Game-Menü (Esc)", "Acceda a la guía completa de la In-Game Menu (Esc)", 
                               "Accedere al tutorial completo dalla In-Game Menu (Esc)"};

        // The 600x325 frame sets the layout: the strip is centred at (300, 167) and the help line
        // is drawn at y 307, near the bottom edge.
        BufferedImage img = ButtonImages.createFramedLabel(600, 325, titles[langIndex], 0.9f, 400, 40);
        Graphics2D g = img.createGraphics();
        BufferedImage logo = ImageUtils.loadResource("Images/Buttons/emblem_1.png");
        BufferedImage[] images = new BufferedImage[3];
        images[0] = ImageUtils.loadResource("Images/Tutorial/tut_passing.jpg");
        images[1] = ImageUtils.loadResource("Images/Tutorial/tut_shooting.jpg");
        images[2] = ImageUtils.loadResource("Images/Tutorial/tut_aftertouch.jpg");
        images[0] = ImageUtils.scaleByFactors(images[0], 0.75, 0.6, 3);
        images[1] = ImageUtils.scaleByFactors(images[1], 0.75, 0.6, 3);
        images[2] = ImageUtils.scaleByFactors(images[2], 0.75, 0.6, 3);
        BufferedImage[] labeledImages = new BufferedImage[images.length];   
        for (int i=0; i<labeledImages.length; i++) {
            // Each picture gets 40 px more height: a 40 px band for the label above it and a 40 px
            // band for the instruction below it.
            labeledImages[i] = ImageUtils.createCompatibleImage(images[i].getWidth(), images[i].getHeight() + 40, Transparency.TRANSLUCENT);
            Graphics2D g2 = labeledImages[i].createGraphics();
            g2.setComposite(ImageUtils.ALPHA_05);
            g2.setColor(Color.black);
            g2.fillRect(0, 0, images[i].getWidth(), 40);
            g2.setComposite(ImageUtils.ALPHA_100);
            // The picture is drawn at y 40, below the top band and fully opaque. The bottom band
            // is then drawn at height - 40, over the last 40 px of the canvas.
            g2.drawImage(images[i], 0, 40, null);
            g2.setComposite(ImageUtils.ALPHA_05);
            g2.fillRect(0, labeledImages[i].getHeight() - 40, images[i].getWidth(), 40);
            g2.setComposite(ImageUtils.ALPHA_100);
            Font f = FontLibrary.deriveStyledFont(FontLibrary.scoreFont, 18, Font.PLAIN);
            BufferedImage textImage = TextRenderer2.createTextImage(g2, labels[langIndex][i], FontLibrary.deriveStyledFont(FontLibrary.headingFont, 25, Font.PLAIN), true, Color.black, Color.white, Color.black, goldTextureImage, backgroundImage4, 3, 3);
            // The label is centred at y 20 and the instruction at height - 20, each in the middle
            // of its 40 px band.
            ImageUtils.drawCentered(g2, textImage, 5 + images[i].getWidth() / 2, 20);
            textImage = TextRenderer2.createTextImage(g2, instructions[langIndex][i], f, true, Color.white);
            ImageUtils.drawCentered(g2, textImage, images[i].getWidth() / 2, labeledImages[i].getHeight() - 20);            
        }
        // images[0] is reused to hold the joined strip, in which the logo alternates with the
        // three labelled pictures (seven images).
        images[0] = ImageUtils.joinHorizontalCentered(new BufferedImage[] {logo, labeledImages[0], logo, labeledImages[1], logo, labeledImages[2], logo}, 7);
        ImageUtils.drawCentered(g, images[0], 300, 167);
        TextRenderer2.drawText(g, helpLabels[langIndex], FontLibrary.scoreFont, 300, 307, 2, true, highlightColor);
        return img;
    }


    private void selectNavigationButton(String id) {
        // Looks the id up on the current screen only, so the stored index is only meaningful while
        // that screen stays current.
        ButtonManager menuScreen = menuScreens.get(currentMenuScreen);
        navigationButtonSelected = true;
        navigationButtonNumber = menuScreen.indexOfLabel(id);
    }


    private void clearNavigationButton() {
        navigationButtonSelected = false;
        // -1 marks that no navigation button is chosen.
        navigationButtonNumber = -1;
    }


    private static void setContinueEnabled(boolean enabled) {
        // Screen 8 is fixed here, so at least nine screens must be registered. Visibility is used
        // rather than enabled because enabled marks hover in the dialog handlers.
        ButtonManager menuScreen = menuScreens.get(8);
        Widget w = menuScreen.getButtonById(AwesomeSoccerWorld.getString("continue"));
        w.setVisible(enabled);
    }


    public void mouseMoved(MouseEvent event) {
        // Hover is ignored while the screen fades in, until the logo animation finishes, and
        // unless awayBox is set.
        if(AwesomeSoccerWorld.awayBox && !fadingInScreen && logoAnimationComplete) {
            Point point = new Point((int) event.getPoint().getX(), (int) event.getPoint().getY());
            if(dialogMode) {
                for(int x = 0; x < dialogMenuButtons.length; x++) {
                    Widget b = dialogMenuButtons[x];
                    if(!b.isVisible()) {
                        continue;
                    }
                    Rectangle2D bounds = b.getBounds();
                    // In dialogs, enabled means hovered. The sound plays only when a button turns
                    // enabled, not on every move inside it.
                    if(bounds.contains(point)) {
                        if(!b.isEnabled()) {
                            b.setEnabled(true);
                            if(AwesomeSoccerWorld.soundEffectsLoaded) {
                                AwesomeSoccerWorld.menuButtonSound.play();
                            }
                        }
                    } else {
                        b.setEnabled(false);
                    }
                }

                // While a dialog is open, the screen underneath gets no hover handling.
                return;
            }
            ButtonManager menuScreen = menuScreens.get(currentMenuScreen);
            int button = menuScreen.findButtonAt(point);
            // The cursor is only updated when the pointer is over no button and the screen has
            // panels. Over a button it keeps its last value.
            if(button == -1 && menuScreen.getPanelCount() > 0) {
                int thumb = menuScreen.findPanelAt(point);
                if(thumb != -1) {
                    if(!menuScreen.clickPanel(point, thumb)) {
                        // Over a panel that declines the click, the blocked cursor shows that
                        // pressing there starts a drag instead.
                        setCursor(blockedCursor);
                        return;
                    }
                }
                setCursor(defaultCursor);
            }
        }
    }


    @Override
    public void mouseClicked(MouseEvent event) {
    }


    @Override
    public void mousePressed(MouseEvent event) {
        Point2D point = new Point((int) event.getPoint().getX(), (int) event.getPoint().getY());
        // Unlike hover, presses are accepted before the logo animation completes.
        if(!AwesomeSoccerWorld.awayBox || fadingInScreen) {
            return;
        }
        Point point1 = new Point((int) event.getPoint().getX(), (int) event.getPoint().getY());
        if(dialogMode) {
            for(int i = 0; i < dialogMenuButtons.length; i++) {
                Widget bb = dialogMenuButtons[i];
                if(!bb.isVisible())
                    continue;
                Rectangle2D bounds2 = bb.getBounds();
                if(bounds2.contains(point1)) {
                    if(!bb.isEnabled()) {
                        bb.setEnabled(true);
                        if(AwesomeSoccerWorld.soundEffectsLoaded) {
                            AwesomeSoccerWorld.menuButtonSound.play();
                        }
                    }
                    if(AwesomeSoccerWorld.soundEffectsLoaded) {
                        AwesomeSoccerWorld.menuSelectSound.play();
                    }
                    handleActionCommand(dialogMenuButtons[i].getLabel());
                } else {
                    bb.setEnabled(false);
                }
            }
            return;
        }
        ButtonManager menuScreen = menuScreens.get(currentMenuScreen);
        int button = menuScreen.pressButtonAt(point1);
logger.debug("Button Selected Value: " + button);
        // A button press takes priority, so panels under a button never see the press.
        if(button != -1) {
logger.debug("Button Pressed!");
            handleActionCommand(menuScreen.getButtonLabel(button));
            return;
        }
        if(menuScreen.getPanelCount() > 0) {
            int thumb = menuScreen.findPanelAt(point1);
            if(thumb != -1) {
                // If the panel accepts the click it centres on the point. Otherwise the press
                // starts a drag, and the press point and panel index are kept for mouseDragged.
                if(menuScreen.clickPanel(point1, thumb))
                    menuScreen.getPanel(thumb).centerOnThumbPoint(point1);
                else {
                    menuScrollPaneDragStarted = true;
                    menuScrollPaneIndex = thumb;
                    menuScrollPaneDragStartX = (int) point.getX();
                    menuScrollPaneDragStartY = (int) point.getY();
                    setCursor(dragCursor);
                }
            }
        }
    }


    public void mouseReleased(MouseEvent event) {
        // Resets the drag fields to their idle values: index -1 and origin 0,0.
        if(menuScrollPaneDragStarted) {
            menuScrollPaneDragStarted = false;
            menuScrollPaneIndex = -1;
            menuScrollPaneDragStartX = 0;
            menuScrollPaneDragStartY = 0;
            setCursor(defaultCursor);
        }
    }


    @Override
    public void mouseEntered(MouseEvent event) {
    }


    @Override
    public void mouseExited(MouseEvent event) {
    }


    public void mouseDragged(MouseEvent event) {
        if(menuScrollPaneDragStarted) {
            Point2D point = new Point((int) event.getPoint().getX(), (int) event.getPoint().getY());
            ButtonManager menuScreen = menuScreens.get(currentMenuScreen);
            // scroll one step per 20 pixels dragged
            int vector_x = (menuScrollPaneDragStartX - (int) point.getX()) / 20;
            int vector_y = (menuScrollPaneDragStartY - (int) point.getY()) / 20;
            ScrollableImagePanel panel = menuScreen.getPanel(menuScrollPaneIndex);
            panel.scrollBy(vector_x, vector_y);
        }
    }

}   // END: MenuSystem class
