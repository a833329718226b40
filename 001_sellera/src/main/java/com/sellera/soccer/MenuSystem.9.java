/*
 * Turns menu selections into a Tournament and drives it between matches: a one-stage league, a
 * one-stage knockout cup, a group stage followed by a knockout, or a tournament loaded from a
 * saved directory. Each start path maps the Position entries in selectedTeams to Team objects
 * through divisions, caches the current fixtures in tournamentCurrentFixtures, and resets the
 * timer and the game's static flags. playNextFixture starts a match for the next unfinished
 * fixture that has a human side, or simulates the AI-only fixtures and opens screen 12.
 * proceedToNextRound advances the stage and rebuilds menu 10's buttons, and drawKnockOutBracket
 * renders a knockout stage into an image.
 */
package com.sellera.soccer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.utilities.Button;
import com.sellera.utilities.Division;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.GameTimer;
import com.sellera.utilities.ImageUtils;

public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener {

	public static Logger logger = Logger.getLogger(MenuSystem.class.getName());

	/**
	 * Raw list indexed by screen number. Entries 10 and 12 are fetched and cast to Menu, so the
	 * list needs at least 13 entries before any tournament step runs.
	 */
	private ArrayList menus = new ArrayList<>();

	// Continue / Exit button location (bottom right of the screen)
	private static int continueButtonX = Screen.width - 245;

	/**
	 * Static and computed once when the class loads, so it reflects Screen.height at that moment.
	 * The continue, play, proceed and exit buttons all sit at this y.
	 */
	private static int menuButtonY = Screen.height - 80;

	private static int centredButtonX;
	private static int menuButtonOffset;
	private static int exitButtonX;

	private static final int[][] CONTROLLER_SELECTION_XS = { { 295, 340, 645, 745 },
			{ 295, 340, 645, 745 }, { 250, 300, 475, 550 } };

	/**
	 * Stroke for the bracket's connecting lines; the end dots are drawn afterwards with a 1-pixel
	 * stroke.
	 */
	private static final BasicStroke connectorStroke;

	private static int frameCounter;
	private static final DecimalFormat decimalFormat;
	private static int hoverIndex;
	private static int tournamentFixtureScrollPointY;
	private static int scrollOffset;
	private static double logoCurrentX;
	private static double logoCurrentY;
	private static int optionCursor;

	private static BufferedImage continueButtonImage;
	private static BufferedImage arrowRightImage;
	private static BufferedImage scorersButtonImage;
	private static BufferedImage highlightBackgroundImage;
	private static BufferedImage crownImage;
	private static String[] backgroundPaths;
	public static BufferedImage backgroundImage;

	/**
	 * -1 means no screen is recorded.
	 */
	private int previousMenuScreen = -1;
	/**
	 * Screen to show when a match ends; playNextFixture sets it to the fixtures screen 12.
	 */
	private int menuScreenToReturnTo = 0;
	/**
	 * Holds Position entries. Each row indexes divisions and each column indexes a team within
	 * that division. List order becomes the team numbers 0, 1, 2 and so on inside the tournament.
	 */
	private ArrayList selectedTeams = new ArrayList<>();
	/**
	 * Length of the Team array that every start path builds. selectedTeams may hold fewer entries,
	 * which leaves null slots at the end, but more entries would overrun the array.
	 */
	private int numberOfTeamsToSelect = 8;

	/**
	 * Index 0 selects home-and-away fixtures; any other index gives single fixtures.
	 */
	private int leagueConfigurationPlayHomeAndAwaySelectedIndex = 0;

	// Custom Tournament
	public String[][] optionValues = new String[15][];

	/**
	 * optionValues holds each option row's choices as strings, and optionSelectedIndex holds the
	 * chosen index per row. startCustomTournament parses rows 5, 6 and 7 as integers, so a
	 * non-numeric value there throws NumberFormatException.
	 */
	public int[] optionSelectedIndex = new int[15];

	private ArrayList availableTournaments = new ArrayList<>();

	public Tournament tournament;

	/**
	 * Working copy of the current round's fixtures. Simulation replaces entries in this array, so
	 * it is written back with setFixtures. It is re-read from the tournament after each round
	 * change.
	 */
	public Fixture tournamentCurrentFixtures[];

	/**
	 * -1 means no fixture is being played; otherwise it is an index into
	 * tournamentCurrentFixtures.
	 */
	public int tournamentCurrentFixtureNumberBeingPlayed = -1;

	public boolean tournamentInProgress = false;

	/**
	 * Set once the stage-complete buttons have been added to menu 10, so later calls in the same
	 * tournament do not rebuild them. Every start path clears it.
	 */
	public boolean tournamentShowStageComplete = false;

	/**
	 * Bracket coordinates of the score text of the current round's first fixture, written by
	 * drawKnockOutBracket.
	 */
	private int tournamentKnockOutStageScrollPointX = 0;
	private int tournamentKnockOutStageScrollPointY = 0;
	private static boolean matchInProgress;
	/**
	 * Kit indices passed to startMatch; home starts at 0 and away at 1.
	 */
	private int selectedHomeTeamKitChoice = 0;
	private int selectedAwayTeamKitChoice = 1;
	/**
	 * Controller settings for each side, passed unchanged to startMatch.
	 */
	private int selectedHomeTeamController = 1;
	private int selectedAwayTeamController = 1;
	private ArrayList divisions = new ArrayList<>();

	// Default Skill Level
	private int gameSkillLevelSelection = 1;

	private void startLeague() {
		// Index 0 means home and away. The same flag goes both to the group stage and to the
		// Tournament.
		boolean playHome = leagueConfigurationPlayHomeAndAwaySelectedIndex == 0 ? true
				: false;
		// A one-stage league: the single group holds all numberOfTeamsToSelect teams.
		TournamentGroupStage group = new TournamentGroupStage("Super League",
				numberOfTeamsToSelect, playHome);
		TournamentStage[] myStages = new TournamentStage[1];
		myStages[0] = group;
		Team myTeams[] = new Team[numberOfTeamsToSelect];
		// The loop runs over the selection, not the array length. Team images are loaded here,
		// before any tournament screen draws the team.
		for (int t = 0; t < selectedTeams.size(); t++) {
			// Find selected Team
			Position position = (Position) selectedTeams.get(t);
			Division division = (Division) divisions.get(position.getRow());
			myTeams[t] = division.getTeam(position.getColumn());
			loadTeamImages(myTeams[t]);
		}
		tournament = new Tournament(BrandonSoccer
				.getStringResource("league"), myStages, myTeams, playHome);
		// Caches the first fixtures; playNextFixture and the simulation work on this array, not on
		// the tournament directly.
		tournamentCurrentFixtures = tournament.getCurrentFixtures();
		tournamentInProgress = true;
		tournamentCurrentFixtureNumberBeingPlayed = -1;
		tournamentShowStageComplete = false;

		// Resets the timer and clears the pause, active-match and ball-out flags, so the first
		// fixture does not begin in the state an earlier match left behind.
		GameTimer.reset();

		BrandonSoccer.pauseRequested = false;
		BrandonSoccer.tournamentMatchActive = false;
		BrandonSoccer.ballOutOfPlay = false;
	}

	private void startCup2() {
		logger.debug("*** startCup() ***");
		// A cup is one knockout stage sized to numberOfTeamsToSelect. Unlike the league, it passes
		// false for home-and-away to the Tournament.
		TournamentKnockOutStage knockOut = new TournamentKnockOutStage(
				numberOfTeamsToSelect, true, true);
		TournamentStage[] myStages = new TournamentStage[1];
		myStages[0] = knockOut;
		Team myTeams[] = new Team[numberOfTeamsToSelect];
		for (int t = 0; t < selectedTeams.size(); t++) {
			// Find selected Team
			Position position = (Position) selectedTeams.get(t);
			Division division = (Division) divisions.get(position.getRow());
			myTeams[t] = division.getTeam(position.getColumn());
			loadTeamImages(myTeams[t]);
		}
		// Reloads the background path table, which loadSavedTournament may have patched at entries
		// 10 to 13 with a saved tournament's own screens.
		loadBackgroundPaths();
		tournament = new Tournament(BrandonSoccer
				.getStringResource("cup"), myStages, myTeams, false);
		tournamentCurrentFixtures = tournament.getCurrentFixtures();
		tournamentInProgress = true;
		tournamentCurrentFixtureNumberBeingPlayed = -1;
		tournamentShowStageComplete = false;
		GameTimer.reset();
		BrandonSoccer.pauseRequested = false;
		BrandonSoccer.tournamentMatchActive = false;
		BrandonSoccer.ballOutOfPlay = false;
	}

	private void startCustomTournament() {
		String[] headers = { "A", "B", "C", "D", "E", "F", "G", "H" };
		// Group count, teams per group and qualifiers per group come from option rows 5, 6 and 7.
		int numberOfGroups = Integer
				.parseInt(optionValues[5][optionSelectedIndex[5]]);
		int numberOfTeamsPerGroup = Integer
				.parseInt(optionValues[6][optionSelectedIndex[6]]);
		int numberOfTeamsQualifyingFromEachGroup = Integer
				.parseInt(optionValues[7][optionSelectedIndex[7]]);
		// Knockout size: 4 groups with 2 qualifiers each gives an 8-team knockout stage.
		int numberOfTeamsQualifyingFromGroupStage = numberOfGroups
				* numberOfTeamsQualifyingFromEachGroup;
		// Team numbers are dealt out consecutively, group by group. With 4 groups of 4, group A
		// gets 0 to 3, B gets 4 to 7, C gets 8 to 11 and D gets 12 to 15. For every number to name
		// a team, the selection has to supply at least numberOfGroups × numberOfTeamsPerGroup
		// teams.
		int[][] groups = new int[numberOfGroups][numberOfTeamsPerGroup];
		int currentTeam = 0;
		for (int g = 0; g < numberOfGroups; g++) {
			for (int t = 0; t < numberOfTeamsPerGroup; t++) {
				groups[g][t] = currentTeam;
				currentTeam++;
			}
		}
		// The group stage comes first, then the knockout fed by its qualifiers. The header array
		// names up to eight groups, A to H.
		TournamentGroupStage group = new TournamentGroupStage(numberOfGroups,
				headers, numberOfTeamsPerGroup,
				numberOfTeamsQualifyingFromEachGroup, groups);
		TournamentKnockOutStage knockOut = new TournamentKnockOutStage(
				numberOfTeamsQualifyingFromGroupStage, true, true);
		TournamentStage[] myStages = new TournamentStage[2];
		myStages[0] = group;
		myStages[1] = knockOut;

		// Same selection-to-team mapping as in the league and cup paths.
		Team myTeams[] = new Team[numberOfTeamsToSelect];
		for (int t = 0; t < selectedTeams.size(); t++) {
			// Find selected Team
			Position position = (Position) selectedTeams.get(t);
			Division division = (Division) divisions.get(position.getRow());
			myTeams[t] = division.getTeam(position.getColumn());
			loadTeamImages(myTeams[t]);
		}
		loadBackgroundPaths();
		tournament = new Tournament(BrandonSoccer
				.getStringResource("tournament"), myStages, myTeams, false);
		tournamentCurrentFixtures = tournament.getCurrentFixtures();
		tournamentInProgress = true;
		tournamentCurrentFixtureNumberBeingPlayed = -1;
		tournamentShowStageComplete = false;
		GameTimer.reset();
		BrandonSoccer.pauseRequested = false;
		BrandonSoccer.tournamentMatchActive = false;
		BrandonSoccer.ballOutOfPlay = false;
	}

	// Load Saved Tournament
	private void loadSavedTournament(int selectionIndex) {
		// Each entry supplies a display name and an abbreviation. The abbreviation also serves as
		// a directory, relative to the working directory, that holds tournament.bst and an Images
		// folder.
		TeamInfo _tournament = (TeamInfo) availableTournaments
				.get(selectionIndex);
		String tournamentName = _tournament.getName();
		String tournamentAbreviation = _tournament
				.getAbbreviation();
		// The stored name is replaced by the name from the list entry.
		tournament = loadTournament(tournamentAbreviation + "/tournament.bst");
		tournament.setTournamentName(tournamentName);
		tournamentCurrentFixtures = tournament.getCurrentFixtures();
		tournamentInProgress = true;
		tournamentCurrentFixtureNumberBeingPlayed = -1;
		tournamentShowStageComplete = false;

		// Four per-tournament screens in the order of background slots 10 to 13: menu, fixtures,
		// results and champion.
		String[] screenPaths = new String[4];
		screenPaths[0] = tournamentAbreviation + "/Images/Menu.jpg";
		screenPaths[1] = tournamentAbreviation + "/Images/Fixtures.jpg";
		screenPaths[2] = tournamentAbreviation + "/Images/Results.jpg";
		screenPaths[3] = tournamentAbreviation + "/Images/Champion.jpg";
		BrandonSoccer.pauseRequested = false;
		BrandonSoccer.tournamentMatchActive = false;
		BrandonSoccer.ballOutOfPlay = false;
		boolean longBreak = false;
		File imageFile;
		for (int i = 0; i < screenPaths.length; i++) {
			// The URL conversion is only logged; the exists() check below decides whether the file
			// is used.
			try {
				imageFile = new File(screenPaths[i]);
				URL imageURL = imageFile.toURI().toURL();
				logger.info("Tournament Menu Screen: " + screenPaths[i]
						+ " exists OK");
				logger.info("Tournament Menu Screen: " + screenPaths[i]
						+ " As URL: " + imageURL.toString());
			} catch (MalformedURLException e) {
				logger
						.info("WARNING: Tournament did not have preset Tournament Screen: "
								+ screenPaths[i] + " - using Defaults");
				longBreak = true;
				break; // Break and use default
			}
			// The first missing image stops the loop, so the tournament gets either all four of
			// its own screens or none.
			if (!imageFile.exists()) {
				logger
						.info("WARNING: Tournament did not have preset Tournament Screen: "
								+ screenPaths[i] + " - using Defaults");
				longBreak = true;
				break; // Break and use default
			}
		}
		// If all four are present, slots 10 to 13 are patched directly. This requires
		// backgroundPaths to be loaded already with at least 14 entries.
		if (longBreak) // Screens not found
			loadBackgroundPaths();
		else { // Use Tournament Paths
			backgroundPaths[10] = screenPaths[0];
			backgroundPaths[11] = screenPaths[1];
			backgroundPaths[12] = screenPaths[2];
			backgroundPaths[13] = screenPaths[3];
		}
	}

	/**
	 * Scans in array order and returns the index of the first unfinished fixture with at least one
	 * human team, or -1 when none is left. tournamentCurrentFixtures must not be null.
	 */
	private int findNextHumanFixture() {
		int result = -1;

		// Find next unfinished fixture where one team is a physical player
		for (int i = 0; i < tournamentCurrentFixtures.length; i++) {
			// Completed fixtures are skipped, so a fixture whose result has been recorded is never
			// chosen twice.
			if (tournamentCurrentFixtures[i].isGameCompleted() == false) {
				int team1 = tournamentCurrentFixtures[i]
						.getHomeTeamNumber();
				int team2 = tournamentCurrentFixtures[i]
						.getAwayTeamNumber();
				Team home = tournament.getTeam(team1);
				Team away = tournament.getTeam(team2);
				if (home.isHumanTeam() || away.isHumanTeam()) {
					result = i;
					break;
				}
			}
		}
		return(result);
	}

	/*
	 * Play the next unplayed fixture involving a physical player, or simulate
	 * the remaining fixtures when there is none
	 */
	private void playNextFixture() {
		// Set before branching, so it is also true when the call only simulates.
		BrandonSoccer.tournamentMatchActive = true;

		// Work out which unplayed fixture is next in the list, involving a physical
		// player
		int fixtureNumber = findNextHumanFixture();
		// With no human fixture left, every remaining AI-only fixture is simulated. The results
		// are stored back into the current stage and the fixtures screen 12 is shown.
		if (fixtureNumber == -1) {
			simulateAiFixtures();
			tournament.getCurrentTournamentStage().setFixtures(tournamentCurrentFixtures);
			navigateToScreen(12);

		} else {

			// Play Game
			int team1 = tournamentCurrentFixtures[fixtureNumber].getHomeTeamNumber();
			int team2 = tournamentCurrentFixtures[fixtureNumber].getAwayTeamNumber();
			Team home = tournament.getTeam(team1);
			Team away = tournament.getTeam(team2);
			// Type 1 marks a human side and 2 a computer side; a fixture between two human teams
			// passes 1 for both.
			int ht_type = home.isHumanTeam() ? 1 : 2;
			int at_type = away.isHumanTeam() ? 1 : 2;

			// Start Game passing results to the current Game Type
			tournamentCurrentFixtureNumberBeingPlayed = fixtureNumber;
			// Extra time and penalties are taken from the fixture itself rather than from the
			// stage type.
			boolean asExtraTime = tournamentCurrentFixtures[fixtureNumber].isExtraTimeIfNeeded();
			boolean asPenaltyShootOut = tournamentCurrentFixtures[fixtureNumber].isPenaltyShootOutIfNeeded();
			boolean asFinal = false;
			// A final is a knockout stage whose current fixture list has exactly one entry. A
			// semi-final round with two fixtures is not a final, and neither is a group stage with
			// a single fixture.
			if (tournamentCurrentFixtures.length == 1 && tournament.getCurrentTournamentStage() instanceof TournamentKnockOutStage)
				asFinal = true;

			startMatch(3,
					home,
					away,
					asExtraTime,
					asPenaltyShootOut,
					ht_type,
					at_type,
					selectedHomeTeamController,
					selectedAwayTeamController,
					selectedHomeTeamKitChoice,
					selectedAwayTeamKitChoice,
					asFinal,
					gameSkillLevelSelection);

			// After the match, control returns to the fixtures screen 12.
			menuScreenToReturnTo = 12;
			previousMenuScreen = -1; // so current screen is not saved
			createMatchPreview();
		}
		// Set in both branches, including the one that only simulated AI fixtures.
		matchInProgress = true;

	} /*
			 * playNextFixture()
			 */

	/*
	 * Assign Random Scorers
	 */
	private void assignRandomScorers(Fixture fixture) {
		// Shirt numbers, weighted towards the attacking players
		final int NUMBER_OF_SCORERS = 26;
		// Each entry is a shirt number, and repeats set its weight. Shirts 8 and 9 appear five
		// times each, so each is picked with probability 5/26, about 19 %; shirts 1 and 2 appear
		// once, 1/26 each.
		int[] scorers = new int[26];
		scorers[0] = 1;
		scorers[1] = 2;
		scorers[2] = 3;
		scorers[3] = 3;
		scorers[4] = 4;
		scorers[5] = 4;
		scorers[6] = 5;
		scorers[7] = 5;
		scorers[8] = 6;
		scorers[9] = 6;
		scorers[10] = 6;
		scorers[11] = 7;
		scorers[12] = 7;
		scorers[13] = 8;
		scorers[14] = 8;
		scorers[15] = 8;
		scorers[16] = 8;
		scorers[17] = 8;
		scorers[18] = 9;
		scorers[19] = 9;
		scorers[20] = 9;
		scorers[21] = 9;
		scorers[22] = 9;
		scorers[23] = 10;
		scorers[24] = 10;
		scorers[25] = 10;

		// Read after the scores are filled in; a score of 0 skips that side's loop entirely.
		int HOME_TEAM_NUMBER = fixture.getHomeTeamNumber();
		int HOME_TEAM_SCORE = fixture.getHomeTeamScore();
		int AWAY_TEAM_NUMBER = fixture.getAwayTeamNumber();
		int AWAY_TEAM_SCORE = fixture.getAwayTeamScore();

		// Assign Home Scorers
		for (int i = 0; i < HOME_TEAM_SCORE; i++) {
			// Math.random() lies in [0, 1), so the index runs from 0 to 25. A 2–1 result makes
			// three calls, each adding one goal to a random shirt of the scoring team.
			int scorerPosition = (int) (Math.random() * NUMBER_OF_SCORERS);
			int scorer = scorers[scorerPosition];
			tournament.recordLeadingGoalScorer(HOME_TEAM_NUMBER, scorer, 1);
		}
		// Assign Away Scorers
		for (int i = 0; i < AWAY_TEAM_SCORE; i++) {
			int scorerPosition = (int) (Math.random() * NUMBER_OF_SCORERS);
			int scorer = scorers[scorerPosition];
			tournament.recordLeadingGoalScorer(AWAY_TEAM_NUMBER, scorer, 1);
		}

	} /* assignRandomScorers() */

	/*
	 * Replace the button of the fixtures menu (play fixtures or return)
	 */
	private void updateFixtureButton(boolean startFixtures) {
		Menu menu = (Menu) menus
				.get(12);
		// Clearing first leaves menu 12 with exactly one button, whichever mode is requested.
		menu.clearButtons();

		Button button;

		if (startFixtures)
			button = createTournamentButton(continueButtonImage,
					arrowRightImage, BrandonSoccer.getStringResource("play"),
					"PLAY TOURNAMENT FIXTURES", continueButtonX, menuButtonY);
		else
			button = createTournamentButton(continueButtonImage,
					arrowRightImage, BrandonSoccer.getStringResource("continue"),
					"RETURN TO TOURNAMENT CONTROL MENU", continueButtonX, menuButtonY);
		menu.addButton(button);

	} /* updateFixtureButton() */

	/*
	 * simulateAiFixtures()
	 */
	private void simulateAiFixtures() {
		// Simulate any AI Only Games still outstanding for the current Fixtures
		for (int fixture = 0; fixture < tournamentCurrentFixtures.length; fixture++) {
			// Only unfinished fixtures between two computer teams are simulated; fixtures with a
			// human side stay open for playNextFixture.
			if (tournamentCurrentFixtures[fixture].isGameCompleted() == false) {
				int team1 = tournamentCurrentFixtures[fixture]
						.getHomeTeamNumber();
				int team2 = tournamentCurrentFixtures[fixture]
						.getAwayTeamNumber();
				Team home = tournament.getTeam(team1);
				Team away = tournament.getTeam(team2);
				if (home.isHumanTeam() == false
						&& away.isHumanTeam() == false) {
					// The simulated fixture replaces the array entry, so assignRandomScorers reads
					// the simulated scores.
					tournamentCurrentFixtures[fixture] = MatchSimulator.simulateScore(
							tournamentCurrentFixtures[fixture], home, away);
					assignRandomScorers(tournamentCurrentFixtures[fixture]);
				}
			}
		}
	} /* simulateAiFixtures() */

	/*
	 * proceedToNextRound()
	 */
	private void proceedToNextRound() {
		logger.debug("proceedToNextRoundOfTournament()");
		// Recorded before advancing, so a change of stage can be detected afterwards.
		int previousStageNumber = tournament.getCurrentTournamentStageNumber();
		tournament.proceedToNextRound();
		logger
				.debug("Tournament.proceedToNextRoundOfTournament() complete (stage number="
						+ tournament.getCurrentTournamentStageNumber() + ")");
		// When the tournament is finished, menu 10 is rebuilt with exit, scorers and golden-balls
		// buttons, and the champion screen 13 is shown.
		if (tournament.isTournamentComplete()) {
			Menu menu = (Menu) menus
					.get(10);
			menu.clearButtons();
			menu.addButton(createTournamentButton(continueButtonImage,
					arrowRightImage, BrandonSoccer.getStringResource("exit"), "EXIT TOURNAMENT",
					continueButtonX, menuButtonY));
			menu.addButton(createButton(scorersButtonImage,
					new BufferedImage[] { scorersButtonImage },
					"DISPLAY TOURNAMENT SCORERS", centredButtonX, exitButtonX));
			menu.addButton(createTournamentGoldenBallsButton());
			navigateToScreen(13);
		} else {
			logger.debug("TOURNAMENT NOT COMPLETE YET");
			// Alter Button to show that the stage is complete
			if ((previousStageNumber != tournament
					.getCurrentTournamentStageNumber())
					&& !tournamentShowStageComplete) {
				// Runs only when the stage number changed and the buttons were not rebuilt yet;
				// the flag stops later rounds of the same tournament from rebuilding them again.
				tournamentShowStageComplete = true;
				Menu menu = (Menu) menus
						.get(10);
				menu.clearButtons();
				menu.addButton(createTournamentButton(continueButtonImage,
						arrowRightImage, BrandonSoccer.getStringResource("proceed"),
						"TOURNAMENT STAGE COMPLETE - PROCEED", continueButtonX,
						menuButtonY));
				menu.addButton(createButton(scorersButtonImage,
						new BufferedImage[] { scorersButtonImage },
						"DISPLAY TOURNAMENT SCORERS", centredButtonX,
						exitButtonX));
				menu.addButton(createTournamentGoldenBallsButton());
			}
			// Re-read after advancing; without it the cached array would still hold the previous
			// round's fixtures.
			tournamentCurrentFixtures = tournament.getCurrentFixtures();
			navigateToScreen(10);
		}
	} /*
		 * proceedToNextRound()
		 */

	/*
	 * Draws the knock-out bracket of the stage into a new image
	 */
	private BufferedImage drawKnockOutBracket(TournamentKnockOutStage stage) {

		int numberOfRounds = stage.getNumberOfRounds();
		int[] noFixtures = stage.getNumberOfFixturesInRound();
		Fixture[] fixtures = stage.getFixtures();

		// Dimensions of new Image
		final int FIXTURE_SPACE = 50;
		final int FIXTURE_BOX = 150;
		final int IMAGE_WIDTH_BORDER = 50;
		final int IMAGE_HEIGHT_BORDER = 100;
		final int FIXTURE_BADGE_SIZE = 75;

		int round = 0;
		int baseFixtureY = 40;
		final int BASE_Y_INCREMENT = 75;

		// Determine Size Of New Image
		int imageWidth = FIXTURE_BOX * numberOfRounds
				+ (FIXTURE_SPACE * 2) * (numberOfRounds * 2 - 1) + 100;

		// Base Y on first round
		int imageHeight = IMAGE_HEIGHT_BORDER + FIXTURE_BADGE_SIZE
				* noFixtures[0] + (noFixtures[0] - 1) * baseFixtureY;

		// Create Image And Graphics Context
		BufferedImage bracket = ImageUtils.createCompatibleImage2(
				imageWidth, imageHeight, BufferedImage.TRANSLUCENT);
		// Size for 3 rounds with 4 first-round fixtures: width is 150×3 + 100×(3×2−1) + 100 =
		// 1050, and height is 100 + 75×4 + 3×40 = 520. The height is computed from the first round
		// only.
		Graphics2D g2d = bracket.createGraphics();

		int fixtureNumber = 0;

		// For each fixture, stores an entry point [0] left of the home badge and an exit point [1]
		// right of the away badge, each as x and y. Points that are not set stay at 0, 0.
		int[][][] fixturePoints = new int[stage.getTotalFixtures()][2][2];

		// Each round's column is centred vertically, and the gap between rows grows after every
		// round. With 4, 2 and 1 fixtures in a 520-pixel image, the gaps are 40, 155 and 385, and
		// the first row starts at y 50, 107 and 222.
		for (round = 0; round < numberOfRounds; round++) {

			// Y Location of the first Block, centring the round vertically
			int blockCentre = (imageHeight
					- (noFixtures[round] * FIXTURE_BADGE_SIZE + (noFixtures[round] - 1)
							* baseFixtureY)) / 2;

			// Draw Each Block
			for (int block = 0; block < noFixtures[round]; block++) {

				// fixtureNumber counts across rounds, so the stage's fixture array must list
				// fixtures round by round, in the order given by getNumberOfFixturesInRound.
				Fixture fixture = fixtures[fixtureNumber];
				// XY for Coordinates First Team Badge/Image
				int x_f = IMAGE_WIDTH_BORDER + round
						* (FIXTURE_BOX + FIXTURE_SPACE * 4);
				// Columns are 350 pixels apart, so rounds 0, 1 and 2 start at x 50, 400 and 750.
				// The away badge sits 175 pixels to the right on the same row, since y_s equals
				// y_f.
				int y_f = blockCentre + block * FIXTURE_BADGE_SIZE + block
						* (baseFixtureY);

				// XY for Second Team Badge/Image
				int x_s = x_f + FIXTURE_BOX + FIXTURE_SPACE / 2;
				int y_s = blockCentre + block * FIXTURE_BADGE_SIZE + block
						* (baseFixtureY);

				// An unplayed fixture shows .v. between the badges. A played one is drawn dimmed
				// unless it is the single fixture of a round in a finished tournament.
				if (fixture.isGameCompleted() == false) {
					g2d.setComposite(ImageUtils.alphaFull);
					Division.drawText(g2d, ".v.", FontStyles.font_style_8, x_f
							+ FIXTURE_BADGE_SIZE + FIXTURE_SPACE, y_s
							+ FIXTURE_BADGE_SIZE / 2, 2,
							false, Color.white);
				}

				else {
					if (tournament.isTournamentComplete()
							&& noFixtures[round] == 1) {
						g2d.setComposite(ImageUtils.alphaFull);
					} else
						g2d.setComposite(ImageUtils.alphaSixty);
				}

				// First fixture of the current round - save x & y Location
				if (round == stage.getCurrentRound() && block == 0) {
					// Saves x_f + 125 and the middle of the row, where this fixture's score text
					// is drawn.
					tournamentKnockOutStageScrollPointX = x_f
							+ FIXTURE_BADGE_SIZE + FIXTURE_SPACE;
					tournamentKnockOutStageScrollPointY = y_s
							+ FIXTURE_BADGE_SIZE / 2;
				}

				// Print Round Above
				String roundHeader;
				// The header follows the round's fixture count. For example, 8 fixtures gives
				// round-of-16 headers #1 to #8 and 4 gives quarter-finals. A count of 1 gives the
				// final without a number, and any count not listed shows ?.
				switch (noFixtures[round]) {
				case 64: {
					roundHeader = BrandonSoccer.getStringResource("tournament_ro128")
							+ " #" + (block + 1);
					break;
				}
				case 32: {
					roundHeader = BrandonSoccer.getStringResource("tournament_ro64")
							+ " #" + (block + 1);
					break;
				}
				case 16: {
					roundHeader = BrandonSoccer.getStringResource("tournament_ro32")
							+ " #" + (block + 1);
					break;
				}
				case 8: {
					roundHeader = BrandonSoccer.getStringResource("tournament_ro16")
							+ " #" + (block + 1);
					break;
				}
				case 4: {
					roundHeader = BrandonSoccer.getStringResource("tournament_quarter_final")
							+ " #" + (block + 1);
					break;
				}
				case 2: {
					roundHeader = BrandonSoccer.getStringResource("tournament_semi_final")
							+ " #" + (block + 1);
					break;
				}
				case 1: {
					roundHeader = BrandonSoccer.getStringResource("tournament_final");
					break;
				}
				default:
					roundHeader = "?";
					break;
				}
				// Drawn 16 pixels above the row.
				Division.drawText(g2d, roundHeader, FontStyles.font_style_5, x_f
						+ FIXTURE_BADGE_SIZE + FIXTURE_SPACE, y_f - 16,
						2, true, Color.white);

				// Draw Home Team Image
				if (fixture.getHomeTeamNumber() != -1) {
					// A team number of -1 marks a slot whose team is not known yet; the else
					// branch draws an empty outlined square instead.
					Team home = tournament.getTeam(fixture
							.getHomeTeamNumber());
					BufferedImage badge;
					// International teams are shown by flag, all others by badge.
					if (home.isInternationalTeam())
						badge = home.getFlagImage();
					else
						badge = home.getBadgeImage();
					// The image is scaled to 75 by 75 and given a shadow offset by 3 pixels.
					BufferedImage shadow = ImageUtils.addShadow(ImageUtils
							.resizeSmooth(badge, FIXTURE_BADGE_SIZE,
									FIXTURE_BADGE_SIZE,
									3), 3, 3);
					// Teams of the current round are drawn opaque and others dimmed. The composite
					// is reset to full afterwards, so the highlight and crown are never dimmed.
					if (round == stage.getCurrentRound())
						g2d.setComposite(ImageUtils.alphaFull);
					else
						g2d.setComposite(ImageUtils.alphaSixty);

					g2d.drawImage(shadow, x_f, y_f, null);
					if (round != stage.getCurrentRound())
						g2d.setComposite(ImageUtils.alphaFull);

					// Human teams in the current round get the highlight image, aligned to the
					// badge's bottom-right corner.
					if (stage.getCurrentRound() == round
							&& tournament.getTeam(fixture
									.getHomeTeamNumber()).isHumanTeam()) {
						g2d.drawImage(highlightBackgroundImage,
								x_f
										+ FIXTURE_BADGE_SIZE
										- highlightBackgroundImage.getWidth(),
								y_f
										+ FIXTURE_BADGE_SIZE
										- highlightBackgroundImage.getHeight(),
								null);
					}
					// The crown marks the winner of the stage's last fixture once the tournament
					// is complete, centred above that team's badge.
					if (tournament != null
							&& tournament.isTournamentComplete()
							&& fixtureNumber == stage.getTotalFixtures() - 1
							&& fixture.getWinningTeamNumber() == fixture
									.getHomeTeamNumber()) {
						g2d.drawImage(crownImage, x_f + FIXTURE_BADGE_SIZE
								/ 2 - crownImage.getWidth() / 2, y_f
								- crownImage.getHeight(), null);
					}
				}
				// Draw Unfilled Fixture Indentation
				else {
					// Placeholder for an undecided home slot: a faint white square with a black
					// outline, after which the composite goes back to full.
					g2d.setComposite(ImageUtils.alphaFortieth);
					g2d.setColor(Color.white);
					g2d.fillRect(x_f, y_f, FIXTURE_BADGE_SIZE,
							FIXTURE_BADGE_SIZE);
					g2d.setColor(Color.black);
					g2d.drawRect(x_f, y_f, FIXTURE_BADGE_SIZE,
							FIXTURE_BADGE_SIZE);
					g2d.setComposite(ImageUtils.alphaFull);
				}

				// Draw Away Team Image
				if (fixture.getAwayTeamNumber() != -1) {
					// Same steps as for the home badge, placed at the away position.
					Team away = tournament.getTeam(fixture
							.getAwayTeamNumber());
					BufferedImage badge;
					if (away.isInternationalTeam())
						badge = away.getFlagImage();
					else
						badge = away.getBadgeImage();
					BufferedImage shadow = ImageUtils.addShadow(ImageUtils
							.resizeSmooth(badge, FIXTURE_BADGE_SIZE,
									FIXTURE_BADGE_SIZE,
									3), 3, 3);
					if (round == stage.getCurrentRound())
						g2d.setComposite(ImageUtils.alphaFull);
					else
						g2d.setComposite(ImageUtils.alphaSixty);
					g2d.drawImage(shadow, x_s, y_s, null);
					if (round != stage.getCurrentRound())
						g2d.setComposite(ImageUtils.alphaFull);
					if (stage.getCurrentRound() == round
							&& tournament.getTeam(fixture
									.getAwayTeamNumber()).isHumanTeam()) {
						g2d.drawImage(highlightBackgroundImage, x_s
								+ FIXTURE_BADGE_SIZE
								- highlightBackgroundImage.getWidth(), y_s
								+ FIXTURE_BADGE_SIZE
								- highlightBackgroundImage.getHeight(), null);
					}
					if (tournament.isTournamentComplete()
							&& fixtureNumber == stage.getTotalFixtures() - 1
							&& fixture.getWinningTeamNumber() == fixture
									.getAwayTeamNumber()) {
						g2d.drawImage(crownImage, x_s + FIXTURE_BADGE_SIZE
								/ 2 - crownImage.getWidth() / 2, y_s
								- crownImage.getHeight(), null);
					}
				}

				// Draw Unfilled Fixture Indentation
				else {
					g2d.setComposite(ImageUtils.alphaFortieth);
					g2d.setColor(Color.white);
					g2d.fillRect(x_s, y_s, FIXTURE_BADGE_SIZE,
							FIXTURE_BADGE_SIZE);
					g2d.setColor(Color.black);
					g2d.drawRect(x_s, y_s, FIXTURE_BADGE_SIZE,
							FIXTURE_BADGE_SIZE);
					g2d.setComposite(ImageUtils.alphaFull);
				}

				// Write Result and Text
				if (fixture.isGameCompleted()) {
					// Results of the current round are drawn opaque and older ones dimmed.
					if (fixture.getRoundNumber() == stage
							.getCurrentRound())
						g2d.setComposite(ImageUtils.alphaFull);
					else
						g2d.setComposite(ImageUtils.alphaSixty);

					// Print Result
					Division.drawText(g2d, "" + fixture.getHomeTeamScore()
							+ " - " + fixture.getAwayTeamScore(),
							FontStyles.font_style_11, x_f + FIXTURE_BADGE_SIZE
									+ FIXTURE_SPACE, y_s
									+ FIXTURE_BADGE_SIZE / 2,
							2, false, Color.white);

					// Print Extra-Time/Pen Result (optional)
					if (fixture.isExtraTimePlayed()) {
						// A second line, 25 pixels below the score, appears only after extra time.
						// It shows the shoot-out score if there was one, otherwise the
						// after-extra-time text.
						if (fixture.isPenaltyShootOutPlayed()) {
							String homePens = "" + fixture.getHomeTeamPenaltyScore();
							String awayPens = "" + fixture.getAwayTeamPenaltyScore();
							Division.drawText(g2d, "("
									+ BrandonSoccer.getStringResource("penalties")
									+ " " + homePens + " - " + awayPens + ")",
									FontStyles.font_style_14, x_f + FIXTURE_BADGE_SIZE
											+ FIXTURE_SPACE, y_s
											+ FIXTURE_BADGE_SIZE / 2
											+ FIXTURE_SPACE / 2,
									2, false, Color.white);
						} else
							Division.drawText(g2d, BrandonSoccer.getStringResource("after_extra_time"),
									FontStyles.font_style_14, x_f + FIXTURE_BADGE_SIZE
											+ FIXTURE_SPACE, y_s
											+ FIXTURE_BADGE_SIZE / 2
											+ FIXTURE_SPACE / 2,
									2, false, Color.white);
					}
				}

				// Save Graphics Points in a Matrix
				if (round != 0) {
					// Round 0 gets no entry point, since no earlier fixture feeds it. Points sit
					// 20 pixels outside the badges, at the row's middle height.
					fixturePoints[fixtureNumber][0][0] = x_f - 20;
					fixturePoints[fixtureNumber][0][1] = y_f
							+ FIXTURE_BADGE_SIZE / 2;
				}
				// The last round gets no exit point, since no round follows it.
				if (round != (numberOfRounds - 1)) {
					fixturePoints[fixtureNumber][1][0] = x_s
							+ FIXTURE_BADGE_SIZE + 20;
					fixturePoints[fixtureNumber][1][1] = y_s
							+ FIXTURE_BADGE_SIZE / 2;
				}

				fixtureNumber++;

			} // next block

			// The new gap is twice the old one plus 75: 40 becomes 155, then 385.
			baseFixtureY += baseFixtureY + BASE_Y_INCREMENT;

		} // next Round

		// Draw Lines Connecting Fixtures
		fixtureNumber = 0;
		// Housekeeping - Ensures connecting lines are nice :-)
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		// Anti-aliasing is switched on only here, so it affects the connector lines and dots but
		// not the badges and text drawn earlier.
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);

		// Round 0 is skipped because its fixtures have no entry points.
		for (round = 1; round < stage.getNumberOfRounds(); round++) {
			// fixtureNumber becomes the index of this round's first fixture. With rounds of 4, 2
			// and 1, round 1 covers indices 4 to 5 and round 2 covers index 6.
			fixtureNumber += stage.getNumberOfFixturesInRound()[round - 1];
			for (int block = fixtureNumber; block < fixtureNumber
					+ stage.getNumberOfFixturesInRound()[round]; block++) {

				// Points Of Origin / Destination
				int x1 = fixturePoints[block][0][0];
				int y1 = fixturePoints[block][0][1];
				// Each fixture is linked to the exit points of the two fixtures whose winners fill
				// its home and away slots. Those numbers have to index earlier fixtures, whose
				// exit points are set.
				int x2 = fixturePoints[fixtures[block]
						.getHomeTeamIsWinnerOfFixtureNumber()][1][0];
				int y2 = fixturePoints[fixtures[block]
						.getHomeTeamIsWinnerOfFixtureNumber()][1][1];
				int x3 = fixturePoints[fixtures[block]
						.getAwayTeamIsWinnerOfFixtureNumber()][1][0];
				int y3 = fixturePoints[fixtures[block]
						.getAwayTeamIsWinnerOfFixtureNumber()][1][1];

				// Draw Connecting Lines
				g2d.setColor(Color.white);
				g2d.setStroke(connectorStroke);

				// Draw Destination (Start at Right Hand Side)
				g2d.drawLine(x1, y1, x2, y2);
				g2d.drawLine(x1, y1, x3, y3);

				// Draw Points (Origin/Destination)
				g2d.setStroke(new BasicStroke(1));

				// Draw Destination Point
				g2d.setColor(Color.white);
				// Dots 6 pixels wide, white with a black outline, are centred on the entry point
				// and on both exit points.
				g2d.fillOval(x1 - 3, y1 - 3, 6, 6);
				g2d.setColor(Color.black);
				g2d.drawOval(x1 - 3, y1 - 3, 6, 6);
				// Draw Source Points
				g2d.setColor(Color.white);
				g2d.fillOval(x2 - 3, y2 - 3, 6, 6);
				g2d.setColor(Color.black);
				g2d.drawOval(x2 - 3, y2 - 3, 6, 6);
				g2d.setColor(Color.white);
				g2d.fillOval(x3 - 3, y3 - 3, 6, 6);
				g2d.setColor(Color.black);
				g2d.drawOval(x3 - 3, y3 - 3, 6, 6);
			}
		}

		return(bracket);

	} /*
			 * drawKnockOutBracket(TournamentKnockOutStage stage)
			 */

}
