package com.sellera.soccer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.PanZoomAnimator;
import com.sellera.utilities.Widget;

public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener {
	private static final long serialVersionUID = 1;
	public static boolean debugOverlayEnabled = false;
	public static Logger logger = Logger.getLogger(MenuSystem.class.getName());

	private static String debugText = "";

	//Menu Screens - a list of default screens to display within the menu system
	private static ArrayList menuScreens = new ArrayList();

	//Various Menu related constants
	private static int backButtonX = 10;
	/**
	 * Static initialisers read the screen size once, when the class loads. With a width of 1024
	 * this column sits at 779, and later size changes are not picked up.
	 */
	private static int buttonColumnX = GameState.screenWidth - 245;
	private static int buttonY = GameState.screenHeight - 80;
	private static int leftButtonX;
	private static int centreButtonX;
	private static int menuTop;
	private static int shadowOffset;
	private static int optionsButtonX;
	private static int cellWidth;
	private static int cellHeight;
	private static int goldenBallsY;
	private static int removeAllButtonY;
	private static boolean exitCountdownDone = false;
	private static long buyNowOpenedTime = 0;

	//Various Menu related constants
	private static final int[][] buttonRowOffsets = {{295, 340, 645, 745}, {295, 340, 625, 725}, {250, 300, 465, 540}};

	private static final int[][] buttonColumnOffsets = {{240, 290, 520, 725}, {240, 290, 520, 725}, {195, 228, 375, 500}};
	private static final int[] headerHeights = {100, 100, 70};
	private static final int[] rowHeights = {86, 76, 60};
	private static final int[] columnWidths = {280, 225, 165};
	private static final int[] contentWidths = {900, 710, 565};

	//Graphics2D class attributes
	private boolean fadingInScreen = true;
	private int fadeAlphaIndex = 0;
	private static Graphics2D graphics;
	private static final AlphaComposite[] alphaComposites = new AlphaComposite[10];
	private static final BasicStroke borderStroke;

	//Mouse and Menu Scrolling Pane related attributes
	private boolean menuScrollPaneDragStarted = false;
	private int menuScrollPaneIndex = -1;
	private int menuScrollPaneDragStartX = 0;
	private int menuScrollPaneDragStartY = 0;

	//Various Menu Scroller related attributes
	private int selectedButtonFrameCounter = 23;

	private static int highlightPageCount = 0;

	//Demo Logo animation initialisation
	private boolean logoAnimationInitialised = false;
	private boolean logoAnimationStage1Complete = false;
	private boolean logoAnimationComplete = false;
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
	private static BufferedImage backgroundImage = null;
	private static BufferedImage menuBackgroundImage = null;
	private static BufferedImage demoLogoImage = null;
	private static BufferedImage buyNowImage = null;
	private static GradientPaint bannerGradient = null;
	private static BufferedImage backgroundImage2 = null;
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
	private static String hoverText;
	private static boolean hoverTextVisible = false;
	private static int hoverTextX = 0;
	private static int hoverTextY = 0;
	/**
	 * Type 0 is Cursor.DEFAULT_CURSOR.
	 */
	private static final Cursor defaultCursor = new Cursor(0);
	/**
	 * A custom cursor built from a 1 by 1 image, with its hotspot at the top-left pixel.
	 */
	private static final Cursor busyCursor = Toolkit.getDefaultToolkit().createCustomCursor(ImageUtils.createCompatibleImage2(1, 1, 2), new Point(0, 0), "Invisible");
	private static Cursor blockedCursor = null;
	private static Cursor dragCursor = null;
	private static BufferedImage aboutBackgroundImage = null;
	private static BufferedImage aboutBackground3Image = null;
	private static BufferedImage buttonBackground;
	private static BufferedImage buttonOverlay;
	private static BufferedImage mediumButtonHoverImage;
	private static BufferedImage mediumButtonImage;
	private static BufferedImage wideButtonHoverImage;
	private static BufferedImage wideButtonImage;
	private static BufferedImage exitButtonImage;
	private static BufferedImage backButtonHighlightImage;
	private static BufferedImage buttonImage;
	private static BufferedImage buttonHighlightImage;
	private static int flagWidths[] = {315, 315, 225};
	private static int flagHeights[] = {42, 42, 32};
	private static int smallButtonWidths[] = {157, 157, 130};
	private static int smallButtonHeights[] = {42, 42, 32};
	private static BufferedImage bigButtonImage;
	private static BufferedImage infoButtonImage;
	private static BufferedImage buyButtonImage;
	private static BufferedImage profileImage;
	private static BufferedImage selectAllButtonImage;
	private static BufferedImage randomSelectButtonImage;
	private static BufferedImage removeAllButtonImage;
	private static BufferedImage goldenBootIconOffImage;
	private static BufferedImage optionsButtonImage;
	private static BufferedImage saveButtonImage;
	private static BufferedImage goldenBallIconOffImage;
	private static BufferedImage goldenBootIconOnImage;
	private static BufferedImage optionsButtonSelectedImage;
	private static BufferedImage saveButtonSelectedImage;
	private static BufferedImage goldenBallIconOnImage;
	private static BufferedImage resetToDefaultsButtonImage;
	public static BufferedImage buttonImage2;
	public static BufferedImage backButtonImage;
	private static BufferedImage filmReelBackgroundImage;

	private static BufferedImage cameraIconImage;
	private static BufferedImage homeFlagImage2;
	private static BufferedImage awayFlagImage2;
	private static BufferedImage homeBadgeImages[];
	private static BufferedImage awayBadgeImages[];
	private static BufferedImage buttonFrameImage;
	private static BufferedImage menuButtonImage;
	private static BufferedImage smallBackButtonImage;
	private static BufferedImage smallBackButtonHoverImage;
	private static BufferedImage smallNextButtonImage;
	private static BufferedImage smallNextButtonHoverImage;
	private static BufferedImage skillStarImage;
	private static BufferedImage humanIcons[] = new BufferedImage[2];
	private static BufferedImage aiIcons[] = new BufferedImage[2];
	private static BufferedImage controllerImagesPrimary[] = new BufferedImage[2];
	private static BufferedImage controllerImagesSecondary[] = new BufferedImage[2];
	private static BufferedImage advancedPanelBackground;
	private static BufferedImage advancedControlImage;
	private static BufferedImage checkOnImage;
	private static BufferedImage deleteButtonImage;
	private static BufferedImage computerPlayerImage;
	private static BufferedImage badgeOverlayImage;
	private static BufferedImage qualifiedMarkImage;
	private static BufferedImage lockImage;
	private static BufferedImage markerImage;
	private static BufferedImage playerIconImage;
	private static BufferedImage crownImage;
	private static BufferedImage crownImage2;
	private static BufferedImage crownAltImage;
	private static BufferedImage menuScreenImage = null;
	/**
	 * These three arrays share a length of 23, so any screen index used with them must stay below
	 * 23.
	 */
	private static String[] backgroundPaths = new String[23];
	private static PanZoomAnimator currentScreenSprite = null;
	private static PanZoomAnimator previousScreenSprite = null;
	private static Rectangle[] menuScreenPositions = new Rectangle[23];
	private static Rectangle[] menuScreenSizes = new Rectangle[23];
	private static BufferedImage goldenBallBaseImage;
	private static BufferedImage goldenBallLockedImage;
	private static BufferedImage goldenBallChampionImage;
	private static BufferedImage goldenBallChampionOffImage;
	private static BufferedImage ballCollectedImage;
	private static BufferedImage ballUncollectedImage;
	private static BufferedImage finalBallCollectedImage;
	private static BufferedImage finalBallUncollectedImage;
	public static BufferedImage goldTextureImage;
	public static BufferedImage backgroundImage4 = null;

	private PitchDrawingArea highlightsDrawingArea = new PitchDrawingArea();
	public static HighlightsReel highlightsReel = null;
	private int currentHighlightIndex = 0;
	private int currentHighlightFrame = 0;
	private int currentHighlightLastIndex = 0;
	private int currentHighlightLastFrame = 0;
	private static BufferedImage highlightBuffer = null;
	private static Graphics2D highlightGraphics = null;

	//Menu State attributes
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
	private Widget dialogMenuButtons[];

	//Select Teams state attributes
	private ArrayList selectedTeams = new ArrayList();
	private int currentSelectTeamDivisionNumber = 5;
	private boolean newSelectTeamsDivisionSelected = false;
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
	public String[][] optionValues = new String[17][];
	public int[] optionSelectedIndex = new int[17];

	//Start Tournament attributes
	private ArrayList availableTournaments = new ArrayList();
	private boolean addTournamentButtons;
	private int tournamentIndex = 0;
	private int world2010TournamentIndex = -1;
	public Tournament tournament;
	public Fixture[] tournamentCurrentFixtures;
	public int tournamentCurrentFixtureNumberBeingPlayed = -1;
	public boolean tournamentInProgress = false;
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
	private static ArrayList savedGames;
	private static int savedGameCount = 0;
	private static int pageIndex = 0;
	private static int pageCount = 0;
	private static boolean buildingLoadMenu = false;

	//Highlights Screen
	private static ArrayList highlightFixtures;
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
	private static int goldenBallSkillLevel = 0;
	private static boolean goldenBallsChanged = false;

	//Menu selection attributes
	private Team selectedHomeTeam;
	private Team selectedAwayTeam;
	private int selectedHomeTeamKitChoice = 0;
	private int selectedAwayTeamKitChoice = 0;
	private int selectedHomeTeamPlayerType = 1;
	private int selectedAwayTeamPlayerType = 2;
	public static boolean homeHumanControlled = true;
	public static boolean awayHumanControlled = true;
	private int selectedHomeTeamController = 1;
	private int selectedAwayTeamController = 1;
	private ArrayList divisions = new ArrayList();
	private int homeTeamDivision = 4;
	private int awayTeamDivision = 4;
	private int homeTeamNumber = 1;
	private int awayTeamNumber = 4;
	private static final String[] gameMinuteOptions = {"1 Min", "3 Mins", "5 Mins", "10 Mins", "15 Mins"};
	/**
	 * Parallel to gameMinuteOptions, holding the same durations in seconds, for example "3 Mins"
	 * gives 180. Both arrays must keep the same length and order.
	 */
	private static final int[] gameMinuteOptions2 = {60, 180, 300, 600, 900};
	/**
	 * Index 1 selects "3 Mins", which is 180 seconds.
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

	public boolean addedRedefineOkayButton = false;

	static {
		for (int i = 0; i < alphaComposites.length; i++) {
			// Index i gives alpha (i + 1) * 0.1, so index 0 is 0.1 and index 9 is fully opaque.
			alphaComposites[i] = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (i + 1) * 0.1F);
		}

		// A dash array with one value gives equal dashes and gaps, here 3 pixels each.
		borderStroke = new BasicStroke(1.0F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0F, new float[]{3.0F}, 0.0F);
	}

	public MenuSystem() {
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
			this.tournamentCurrentFixtures[this.tournamentCurrentFixtureNumberBeingPlayed].setHomeTeamScore(GameState.match.score[0]);
			this.tournamentCurrentFixtures[this.tournamentCurrentFixtureNumberBeingPlayed].setAwayTeamScore(GameState.match.score[1]);
			this.tournamentCurrentFixtures[this.tournamentCurrentFixtureNumberBeingPlayed].setHomeTeamPenaltyScore(GameState.match.penaltyScore[0]);
			this.tournamentCurrentFixtures[this.tournamentCurrentFixtureNumberBeingPlayed].setAwayTeamPenaltyScore(GameState.match.penaltyScore[1]);
			this.tournamentCurrentFixtures[this.tournamentCurrentFixtureNumberBeingPlayed].setExtraTimePlayed(GameState.extraTimePlayed);
			this.tournamentCurrentFixtures[this.tournamentCurrentFixtureNumberBeingPlayed].setPenaltyShootOutPlayed(GameState.penaltyShootOutPlayed);
			// Scores, penalty scores and the extra-time and shoot-out flags are all set first, so
			// resolveResult sees the whole match.
			this.tournamentCurrentFixtures[this.tournamentCurrentFixtureNumberBeingPlayed].resolveResult();

			// Side 0 is the home team and side 1 the away team, matching the order of score and
			// goalScorers.
			for (i2 = 0; i2 < 2; i2++) {
				j2 = i2 == 0 ? this.tournamentCurrentFixtures[this.tournamentCurrentFixtureNumberBeingPlayed].getHomeTeamNumber() : this.tournamentCurrentFixtures[this.tournamentCurrentFixtureNumberBeingPlayed].getAwayTeamNumber();

				for (i3 = 0; i3 < GameState.match.goalScorers[i2].size(); ++i3) {
					GoalScorer goalScorer2 = (GoalScorer) GameState.match.goalScorers[i2].get(i3);
					String s = goalScorer2.getName();
					// Scorers whose name ends in " og" are skipped, so own goals never add to a
					// player's tournament tally.
					if (!s.endsWith(" og")) {
						int k3 = goalScorer2.getPosition();
						int l3 = goalScorer2.getCount();
						this.tournament.recordGoals(j2, k3, l3);
					}
				}
			}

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
			// gets the results. The stage must see the full set, so applyResults has to come after
			// calculateRemainingFixtures. The index then goes back to -1.
			if (!i7) {
				this.calculateRemainingFixtures();
				this.tournament.getCurrentStage().applyResults(this.tournamentCurrentFixtures);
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
				int i = GameState.match.teamPlayerTypes[0] == 1 ? 0 : 1;
				// A single knock-out stage, a single group stage and a two-stage tournament each
				// map to their own entry: 34, 35 and 36.
				int i5 = this.tournament.getStageCount();
				boolean haveKO = i5 == 1 && this.tournament.getStage(0) instanceof TournamentKnockOutStage;
				boolean haveGroup = i5 == 1 && this.tournament.getStage(0) instanceof TournamentGroupStage;
				boolean haveFinal = i5 == 2;
				// The human side must score at least once. The else-if chain awards at most one of
				// these per match, and already awarded entries are passed over, so none is given
				// twice.
				if (GameState.match.score[i] > 0) {
					if (haveKO && !AwesomeSoccerWorld.profile.goldenBalls[this.gameSkillLevelSelection][34].isAwarded()) {
						AwesomeSoccerWorld.profile.goldenBalls[this.gameSkillLevelSelection][34].setAwarded(true);
						c.add(AwesomeSoccerWorld.profile.goldenBalls[this.gameSkillLevelSelection][34].getName());
						++i2;
					} else if (haveGroup && !AwesomeSoccerWorld.profile.goldenBalls[this.gameSkillLevelSelection][35].isAwarded()) {
						AwesomeSoccerWorld.profile.goldenBalls[this.gameSkillLevelSelection][35].setAwarded(true);
						c.add(AwesomeSoccerWorld.profile.goldenBalls[this.gameSkillLevelSelection][35].getName());
						++i2;
					} else if (haveFinal && !AwesomeSoccerWorld.profile.goldenBalls[this.gameSkillLevelSelection][36].isAwarded()) {
						AwesomeSoccerWorld.profile.goldenBalls[this.gameSkillLevelSelection][36].setAwarded(true);
						c.add(AwesomeSoccerWorld.profile.goldenBalls[this.gameSkillLevelSelection][36].getName());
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
		j2 = ((ButtonManager) menuScreens.get(0)).getButtonCount();
		((ButtonManager) menuScreens.get(0)).removeButton(j2 - 1);
		((ButtonManager) menuScreens.get(0)).addButton(this.createGoldenBallsMenuButton());
	}

}
