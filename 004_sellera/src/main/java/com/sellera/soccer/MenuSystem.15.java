package com.sellera.soccer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.imaging.ButtonImages;
import com.sellera.imaging.PhotoCard;
import com.sellera.utilities.Division;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer2;
import com.sellera.utilities.Widget;

/**
 * This panel drives every menu screen. Each screen is a ButtonManager held at a fixed index in
 * menuScreens, and button presses arrive as command strings handled in handleActionCommand.
 */
public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener
{
	static public Logger logger = Logger.getLogger(MenuSystem.class.getName());

	//custom backgrounds
	public static BufferedImage backgroundImage4;
	public static HighlightsReel highlightsReel;

	/**
	 * Entries are ButtonManager objects indexed by screen number. Examples used here: 0 is the
	 * main menu, 7 options, 8 team select, 9 human team select, 15 match setup and 19 golden
	 * balls.
	 */
	private static ArrayList menuScreens = new ArrayList<>();

	private static int menuTop;
	private static int cellHeight;
	private static int menuUnitY;

	/**
	 * This is the index into menuScreens of the screen now shown.
	 */
	private int currentMenuScreen = 0;
	private int previousMenuScreen = -1;
	/**
	 * This is the screen shown again after a match. It is set to 1 after a friendly.
	 */
	private int menuScreenToReturnTo = 0;

	private static int backButtonX = 10;
	private static int buttonColumnX = Game.GAME_SCREEN_WIDTH - 245;
	private static int buttonY = Game.GAME_SCREEN_HEIGHT - 80;
	private static int removeAllButtonY;

	//select team vars
	private ArrayList selectedTeams = new ArrayList<>();
	private int currentSelectTeamDivisionNumber = 5;
	private boolean newSelectTeamsDivisionSelected = false;

	/**
	 * This is how many teams the select-teams screen requires before continue appears. It is set
	 * from the league, cup or create-tournament settings.
	 */
	private int numberOfTeamsToSelect = 8;
	private static boolean exitCountdownDone = false;

	private static long buyNowOpenedTime = 0;

	private static final int[] sectionHeights = { 86, 76, 60 };
	private static final int[] divisionRowYs = { 280, 225, 165 };

	private static Graphics2D graphics;

	private static final AlphaComposite[] alphaComposites = new AlphaComposite[10];

	private static final BasicStroke borderStroke;

	private static int highlightPageCount;

	private static int highlightPageCount2;

	private static int animationTick;

	private static double animationScale;

	private static int menuOffset;

	private static double layoutScale;

	private static double elapsedSeconds;

	private static int animationFrame;

	private static BufferedImage backgroundImage;

	private static BufferedImage menuBackgroundImage;

	private static BufferedImage demoLogoImage;

	private static BufferedImage buyNowImage;

	private static BufferedImage headerImage2;

	private static BufferedImage aboutBackgroundImage;

	private static BufferedImage aboutBackground3Image;

	private static BufferedImage exitButtonImage;

	private static BufferedImage backButtonHighlightImage;

	private static BufferedImage profileImage;

	private static BufferedImage[] controllerImagesPrimary;

	private static BufferedImage[] controllerImagesSecondary;

	public static final Color highlightColor;

	public static final Color accentColor;

	private int selectedHomeTeamKitChoice = 0;
	private int selectedAwayTeamKitChoice = 0;

	private int selectedHomeTeamPlayerType = 1;

	private int selectedAwayTeamPlayerType = 2;

	private int selectedHomeTeamController = 1;

	private int selectedAwayTeamController = 1;

	private static BufferedImage badgeOverlayImage;

	private static BufferedImage lockImage;

	private static BufferedImage goldenBallBaseImage;

	private static BufferedImage goldenBallLockedImage;

	private static BufferedImage goldenBallChampionImage;

	private static BufferedImage goldenBallChampionOffImage;

	private int gameMinutesSelection = 1;

	private int gameSkillLevelSelection = 0;

	private ArrayList availableTournaments = new ArrayList<>();

	public Fixture[] tournamentCurrentFixtures;

	/**
	 * A value of -1 means no fixture is being played. It is reset whenever a tournament is loaded.
	 */
	public int tournamentCurrentFixtureNumberBeingPlayed = -1;

	private static final int[] gameMinuteOptions;

	private static final String[] skillLevelNames;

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
						new TextStyle[] {
								new TextStyle("gamepad detected", FontLibrary.altLabelFont, accentColor),
								new TextStyle("", FontLibrary.menuFont, Color.white),
								new TextStyle("Use your Gamepad Controller?", FontLibrary.deriveStyledFont(
										FontLibrary.menuFont, 20, 0),
										Color.white),
								new TextStyle("", FontLibrary.menuFont, Color.white) },
						1,
						new String[] { "QUICKGAME_CONTROLLER",
								"QUICKGAME_KEYBOARD" }, ButtonImages.controllerImage
						);
			} else {
				//no controllers installed
				startQuickGame(false);
			}

		} else if (actionCommand.equals("QUICKGAME_KEYBOARD")) {
			closeDialog();
			clearNavigationButton();
			startQuickGame(false);

		} else if (actionCommand.equals("QUICKGAME_CONTROLLER")) {
			closeDialog();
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
			ButtonManager buttonMan = (ButtonManager) menuScreens.get(19);
			Widget b = buttonMan.getButton(0);
			b.setLabel("BACK TO MENU");
			selectNavigationButton(actionCommand);
			prepareGoldenBalls();
			navigateToScreen(19);

		} else if (actionCommand.equals("GOLDEN BALLS MENU FROM SHOWCASE")) {
			ButtonManager buttonMan = (ButtonManager) menuScreens.get(19);
			Widget b = buttonMan.getButton(0);
			b.setLabel("SHOW CASE");
			selectNavigationButton(actionCommand);
			prepareGoldenBalls();
			navigateToScreen(19);

		} else if (actionCommand.equals("GOLDEN BALLS MENU FROM TOURNAMENT")) {
			ButtonManager buttonMan = (ButtonManager) menuScreens.get(19);
			Widget b = buttonMan.getButton(0);
			b.setLabel("DISPLAY TOURNAMENT MENU");
			selectNavigationButton(actionCommand);
			prepareGoldenBalls();
			navigateToScreen(19);

		} else if (actionCommand.equals("OPTIONS")) {
			// On the options screen (7) the back button is always last. It is replaced here so
			// Back returns to the main menu.
			ButtonManager buttonMan = (ButtonManager) menuScreens.get(7);
			//remove old menu element
			buttonMan.removeButton(buttonMan.getButtonCount() - 1);
			buttonMan.addButton(createButtonFromDefaults(exitButtonImage, backButtonHighlightImage,
					AwesomeSoccerWorld.getString("back"), "BACK TO MENU", backButtonX, buttonY));

			navigateToScreen(7);

		} else if (actionCommand.equals("OPTIONS FROM TOURNAMENT")) {
			// The back button is replaced so that Back returns to the tournament menu instead.
			ButtonManager buttonMan = (ButtonManager) menuScreens.get(7);
			//remove old menu element
			buttonMan.removeButton(buttonMan.getButtonCount() - 1);
			buttonMan.addButton(createButtonFromDefaults(exitButtonImage, backButtonHighlightImage,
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
				buildLoadTournamentButtons();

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

			TextStyle a1 = new TextStyle("Are you sure?", FontLibrary.altLabelFont, java.awt.Color.white);
			TextStyle a2 = new TextStyle("", FontLibrary.altLabelFont, java.awt.Color.white);
			TextStyle a3 = new TextStyle("(this cannot be undone)", FontLibrary.menuFont, java.awt.Color.white);

			showDialog("Delete Tournament", new TextStyle[] { a1, a2, a3 }, 1,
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
				Fixture2 sr;
				for (int i = 0; i < savedGames.size(); i++) {
					sr = (Fixture2) savedGames.get(i);
					// Saved entries are matched on their location equalling the full .sav path. If
					// nothing matches, the list and counts are left as they were.
					if (sr.getLocation().equals(deleteLoc4)) {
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
						closeDialog();
						navigateToScreen(5);
						return;
					}

				}

				closeDialog();
				buildingLoadMenu = true;

			} catch (Exception ex) {
				TextStyle b1 = new TextStyle("Delete Hightlight Failed", FontLibrary.altLabelFont, java.awt.Color.white);
				TextStyle b2 = new TextStyle(ex.getMessage(), FontLibrary.menuFont, java.awt.Color.white);
				showDialog("Delete Highlight", new TextStyle[] { b1, b2 }, 3,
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
				TextStyle b1 = new TextStyle(AwesomeSoccerWorld.getString("dialog_view_highlight_failed"),
						FontLibrary.altLabelFont, java.awt.Color.white);
				TextStyle b2 = new TextStyle(ex.getMessage(), FontLibrary.menuFont, java.awt.Color.white);
				showDialog(AwesomeSoccerWorld.getString("dialog_view_highlight"), new TextStyle[] { b1, b2 },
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

			TextStyle a1 = new TextStyle("Are you sure?", FontLibrary.altLabelFont, java.awt.Color.white);
			TextStyle a2 = new TextStyle("", FontLibrary.altLabelFont, java.awt.Color.white);
			TextStyle a3 = new TextStyle("(this cannot be undone)", FontLibrary.menuFont, java.awt.Color.white);

			showDialog("Delete Highlight", new TextStyle[] { a1, a2, a3 }, 1,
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
				MediaEntry mediaEntry;
				for (int i = 0; i < highlightFixtures.size(); i++) {
					mediaEntry = (MediaEntry) highlightFixtures.get(i);
					// A highlight entry's title holds the full .ash path, which is what identifies
					// it here.
					if (mediaEntry.getTitle().equals(deleteLoc4)) {
						savedGameToRemove = i;
						break;
					}
				}

				if (savedGameToRemove != -1) {
					highlightFixtures.remove(savedGameToRemove);
					highlightCount--;
					// Deleting the last highlight returns to the show-case screen (6) instead of
					// rebuilding an empty list.
					if (highlightCount == 0) {
						closeDialog();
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

				closeDialog();
				highlightsLoading = true;

			} catch (Exception ex) {
				TextStyle b1 = new TextStyle("Delete Hightlight Failed", FontLibrary.altLabelFont, java.awt.Color.white);
				TextStyle b2 = new TextStyle(ex.getMessage(), FontLibrary.menuFont, java.awt.Color.white);
				showDialog("Delete Highlight", new TextStyle[] { b1, b2 }, 3,
						new String[] {
								"RESET DIALOG MODE" },
						null);
			}

		} else if (actionCommand.equals("LOAD HIGHLIGHTS MENU")) {
			selectNavigationButton(actionCommand);
			try {
				loadHighlightList();

				navigateToScreen(20);
			} catch (Exception ex) {
				String[] message = { ex.getMessage() };
				showMultiLineDialog(AwesomeSoccerWorld.getString("load_highlights_failed"),
						message,
						3, new String[] { "RESET DIALOG MODE" });
			}

		} else if (actionCommand.equals("PAGE_FORWARD_LOAD_TOURNAMENT")) {
			pageIndex++;
			loadSavedGames();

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
				showMessageDialog(AwesomeSoccerWorld.getString("save_tournament"),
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
			ButtonManager buttonMan = (ButtonManager) menuScreens.get(8);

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
			tournamentViewChanged = true;

		} else if (actionCommand.equals("RETURN TO TOURNAMENT CONTROL MENU")) {
			// A completed tournament goes to the tournament menu (10) instead of the control menu.
			if (tournament.isTournamentComplete()) {
				navigateToScreen(10);
			} else {
				openTournamentControlMenu();
			}

			// The stage images are discarded when leaving the fixtures and results views.
			groupStageImage = null;
			knockOutStageImage = null;
			finalStageImage = null;

		} else if (actionCommand.equals("DISPLAY TOURNAMENT RESULTS")) {
			navigateToScreen(12);
			tournamentViewChanged = true;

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
			int home = Game.teamKitColours[selectedHomeTeamController];
			int away = Game.teamKitColours[selectedAwayTeamController];

			//a human team whose controller is not assigned
			if (homeTeamPlayerType == 1 && home == 1
					|| awayTeamPlayerType == 1 && away == 1) {
				// A human team (player type 1) with no assigned controller blocks the fixture. The
				// dialog names that team, checking home first, and the match does not start.
				String teamName = (homeTeamPlayerType == 1 && home == 1) ? t1
						.getTeamName()
						: t2.getTeamName();
				Color teamColor = (homeTeamPlayerType == 1 && home == 1) ? t1.getKit(0).getColour(
						2) : t2.getKit(0).getColour(2);

				TextStyle[] text = new TextStyle[] {
						new TextStyle("select controller", FontLibrary.headlineFont, accentColor),
						new TextStyle("", FontLibrary.menuFont, Color.white),
						new TextStyle("", FontLibrary.menuFont, Color.white),

						new TextStyle(teamName, FontLibrary.deriveStyledFont(FontLibrary.altLabelFont, 40,
								3),
								teamColor),
						new TextStyle("", FontLibrary.menuFont, Color.white) };

				showDialog("Controller Problem", text, 3,
						new String[] { "RESET DIALOG MODE" }, null);
				return;
			}

			//start fixture: home and away
			tournamentViewChanged = true;
			playNextFixture();

		} else if (actionCommand.equals("TOURNAMENT STAGE COMPLETE - PROCEED")) {
			tournamentShowStageComplete = false;
			rebuildTournamentMenu();
			currentMenuScreen = 10;

		} else if (actionCommand.equals("DISPLAY TOURNAMENT SCORERS")) {
			navigateToScreen(14);

		} else if (actionCommand.equals("EXIT TOURNAMENT CONFIRM")) {
			TextStyle a1 = new TextStyle(AwesomeSoccerWorld.getString("dialog_are_you_sure"), FontLibrary.altLabelFont, Color.white);
			TextStyle a2 = new TextStyle("", FontLibrary.tinyDisplayFont, Color.white);
			// The warning line is left blank once the tournament has been saved.
			TextStyle a3 = new TextStyle(
					tournamentSaved ? ""
							: AwesomeSoccerWorld.getString("dialog_unsaved_progress_lost"),
					FontLibrary.menuFont, Color.white);

			showDialog(AwesomeSoccerWorld.getString("dialog_exit_tournament"), new TextStyle[] { a1, a2, a3 },
					1,
					new String[] {
							"EXIT TOURNAMENT",
							"RESET DIALOG MODE" }, null);

		} else if (actionCommand.equals("EXIT TOURNAMENT")) {
			navigateToScreen(5);
			resetTournament();
			closeDialog();

		} else if (actionCommand.equals("SHOW DEMO EXPIRED")) {
			showDemoExpired();

		} else if (actionCommand.equals("SHOW DEMO LIMITATION")) {
			TextStyle[] text = new TextStyle[] {
					new TextStyle(AwesomeSoccerWorld.getString("demo_limitation_tournament"), FontLibrary.altLabelFont, accentColor),
					new TextStyle("", FontLibrary.tinyDisplayFont, Color.white),
					new TextStyle(AwesomeSoccerWorld.getString("demo_limitation_tournament_description"),
							FontLibrary.altLabelFont,
							Color.white),
					new TextStyle("", FontLibrary.tinyDisplayFont, Color.white),
					new TextStyle("", FontLibrary.tinyDisplayFont, Color.white),
					new TextStyle(AwesomeSoccerWorld.getString("demo_limitation_buy_now"), FontLibrary.menuFont,
							highlightColor),
			};

			showDialog(AwesomeSoccerWorld.getString("demo_limitation"), text, 6,
					new String[] {
							"BUY NOW CONFIRM", "RESET DIALOG MODE" },
					buyNowImage);

		} else if (actionCommand.equals("RESET DIALOG MODE")) {
			closeDialog();
			clearNavigationButton();

		} else if (actionCommand.equals("RESET DIALOG MODE AND RETURN TO MAIN MENU")) {
			closeDialog();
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
				TextStyle[] text = new TextStyle[] {
						new TextStyle("CPU v CPU", FontLibrary.altLabelFont, accentColor),
						new TextStyle("", FontLibrary.menuFont, Color.white),
						new TextStyle(AwesomeSoccerWorld.getString("friendly_game_1"),
								FontLibrary.deriveStyledFont(FontLibrary.menuFont, 16, 3), Color.white),
						new TextStyle("", FontLibrary.menuFont, Color.white),
						new TextStyle(AwesomeSoccerWorld.getString("friendly_game_2"),
								FontLibrary.deriveStyledFont(FontLibrary.menuFont, 16, 3), Color.white) };

				showDialog(AwesomeSoccerWorld.getString("friendly_game_title"), text, 2,
						new String[] { "PLAY COMPUTER GAME FRIENDLY", "RESET DIALOG MODE" }, null);
			} else {
				// The selection is an index into gameMinuteOptions, not a number of minutes.
				int minutes = gameMinuteOptions[gameMinutesSelection];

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
			closeDialog();
			int minutes = gameMinuteOptions[gameMinutesSelection];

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
			if (homeTeamNumber >= ((Division) divisions.get(homeTeamDivision)).getTeamCount())
				homeTeamNumber = 0;
			updateBadgeImages(true, false);

		} else if (actionCommand.equals("HOME TEAM DEC")) {
			homeTeamNumber--;
			if (homeTeamNumber < 0)
				homeTeamNumber = ((Division) divisions.get(homeTeamDivision)).getTeamCount() - 1;
			updateBadgeImages(true, false);

		} else if (actionCommand.equals("AWAY TEAM INC")) {
			awayTeamNumber++;
			if (awayTeamNumber >= ((Division) divisions.get(awayTeamDivision)).getTeamCount())
				awayTeamNumber = 0;
			updateBadgeImages(false, true);

		} else if (actionCommand.equals("AWAY TEAM DEC")) {
			awayTeamNumber--;
			if (awayTeamNumber < 0)
				awayTeamNumber = ((Division) divisions.get(awayTeamDivision)).getTeamCount() - 1;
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
			ButtonManager buttonMan = (ButtonManager) menuScreens.get(0);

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
			ButtonManager buttonMan = (ButtonManager) menuScreens.get(0);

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

				homeHumanControlled = selectedHomeTeam.isHumanTeam();
				awayHumanControlled = selectedAwayTeam.isHumanTeam();

			} else {
				selectedHomeTeam = ((Division) divisions.get(homeTeamDivision)).getTeam(homeTeamNumber);
				selectedAwayTeam = ((Division) divisions.get(this.awayTeamDivision)).getTeam(this.awayTeamNumber);
				// In a friendly both sides start as human controlled, whatever the player-type
				// selectors hold.
				homeHumanControlled = true;
				awayHumanControlled = true;
			}

			populateMatchSetup();

			navigateToScreen(15);

		} else if (actionCommand.equals("REDEFINE KEYS 1")) {
			closeDialog();
			showRedefineKeysMenu(0);
			navigateToScreen(16);

		} else if (actionCommand.equals("REDEFINE KEYS 2")) {
			closeDialog();
			showRedefineKeysMenu(1);
			navigateToScreen(16);

		} else if (actionCommand.equals("COMPLETE REDEFINE KEYS")) {
			boolean conflictFound = AwesomeSoccerWorld.applyKeyBinding();
			if (conflictFound) {
				// The conflict is with the other key slot. For example, slot 0 maps to player 2,
				// whose redefine command selects slot 1.
				final int player = AwesomeSoccerWorld.getKeyBindSlot() == 0 ? 2 : 1;
				TextStyle[] message = new TextStyle[] {
						new TextStyle(AwesomeSoccerWorld.getString("redefine_conflict"), FontLibrary.altLabelFont, accentColor),
						new TextStyle("", FontLibrary.altLabelFont, Color.white),
						new TextStyle(AwesomeSoccerWorld.formatMessage("redefine_also", new String[] { "" + player }),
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

			ButtonManager buttonMan = (ButtonManager) menuScreens.get(8);
			Division division = (Division) divisions.get(d);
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
				ButtonManager buttonMan = (ButtonManager) menuScreens.get(8);
				Division division = (Division) divisions.get(currentSelectTeamDivisionNumber);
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
				ButtonManager buttonMan = (ButtonManager) menuScreens.get(8);
				Division division = (Division) divisions.get(currentSelectTeamDivisionNumber);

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
				ButtonManager buttonMan = (ButtonManager) menuScreens.get(8);
				Score s;
				Division division;
				Team team;

				Widget b;
				for (int p = 0; p < selectedTeams.size(); p++) {
					s = (Score) selectedTeams.get(p);
					// Each entry in selectedTeams is a Score used as a pair: home goals hold the
					// division index and away goals hold the team index. Only buttons of the
					// division now on screen are toggled back, but the whole list is cleared
					// below.
					if (s.getHomeGoals() == this.currentSelectTeamDivisionNumber) {
						division = (Division) divisions.get(s.getHomeGoals());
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
			ButtonManager buttonMan = (ButtonManager) menuScreens.get(9);
			Widget b = buttonMan.getButtonById(tournament.getTeam(t).getTeamName());
			b.setHovered(setHover);

		} else if (actionCommand.startsWith("REMOVE_CONTROLLER_HOME")) {
			// Game.teamKitColours holds one state per controller: 0 means taken by home, 2 means
			// taken by away and 1 means free.
			Game.teamKitColours[this.selectedHomeTeamController] = 1;
			this.refreshControllerButtons(0, true);

		} else if (actionCommand.startsWith("REMOVE_CONTROLLER_AWAY")) {
			Game.teamKitColours[this.selectedAwayTeamController] = 1;
			this.refreshControllerButtons(1, true);

		} else if (actionCommand.startsWith("ADVANCED_CONTROL_HOME")) {
			ButtonManager buttonMan = (ButtonManager) menuScreens.get(15);
			Widget b = buttonMan.getButtonById("ADVANCED_CONTROL_HOME");
			b.setHovered(!b.isHovered());
			// The hover state is flipped first and then stored, so the setting and the button
			// never disagree.
			AwesomeSoccerWorld.advancedController[this.selectedHomeTeamController] = b.isHovered();
			this.loadControllerImages();

		} else if (actionCommand.startsWith("REVERSE_CROSS_HOME")) {
			ButtonManager buttonMan = (ButtonManager) menuScreens.get(15);
			Widget b = buttonMan.getButtonById("REVERSE_CROSS_HOME");
			b.setHovered(!b.isHovered());
			AwesomeSoccerWorld.reverseCross[this.selectedHomeTeamController] = b.isHovered();

		} else if (actionCommand.startsWith("ADVANCED_CONTROL_AWAY")) {
			ButtonManager buttonMan = (ButtonManager) menuScreens.get(15);
			Widget b = buttonMan.getButtonById("ADVANCED_CONTROL_AWAY");
			b.setHovered(!b.isHovered());
			AwesomeSoccerWorld.advancedController[this.selectedAwayTeamController] = b.isHovered();
			this.loadControllerImages();

		} else if (actionCommand.startsWith("REVERSE_CROSS_AWAY")) {
			ButtonManager buttonMan = (ButtonManager) menuScreens.get(15);
			Widget b = buttonMan.getButtonById("REVERSE_CROSS_AWAY");
			b.setHovered(!b.isHovered());
			AwesomeSoccerWorld.reverseCross[this.selectedAwayTeamController] = b.isHovered();

		} else if (actionCommand.equals("SELECT_CONTROLLER_HOME")) {
			int numControllers;
			// The count is gamepads plus two keyboard slots. Three or more means at least one
			// gamepad is present, so four choices are offered; otherwise only the two primary
			// slots are offered.
			if ((numControllers = (AwesomeSoccerWorld.controllers != null ? AwesomeSoccerWorld.controllers.length : 0) + 2) >= 3) {
				showChoiceDialog("Select Controller", new TextStyle[] { this.createTextEntry(
						AwesomeSoccerWorld.formatMessage("profile_currently_selected",
								new String[] { AwesomeSoccerWorld.gameMode }), 25) }, 5,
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
				showChoiceDialog("Select Controller", new TextStyle[] { this.createTextEntry("", 10) },
						5,
						new String[] {
								"", "" },
						new String[] { "SELECT_CON_HOME_1", "SELECT_CON_HOME_2" }, null,
						new BufferedImage[] { controllerImagesPrimary[0], controllerImagesPrimary[1] });
			}

		} else if (actionCommand.equals("SELECT_CONTROLLER_AWAY")) {
			int numControllers;
			if ((numControllers = (AwesomeSoccerWorld.controllers != null ? AwesomeSoccerWorld.controllers.length : 0) + 2) >= 3) {
				showChoiceDialog("Select Controller", new TextStyle[] { this.createTextEntry(
						AwesomeSoccerWorld.formatMessage("profile_currently_selected",
								new String[] { AwesomeSoccerWorld.gameMode }), 25) }, 5,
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
				showChoiceDialog("Select Controller", new TextStyle[] { this.createTextEntry("", 10) },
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
			for (int i = 0; i < Game.teamKitColours.length; i++) {
				// Any controller home held before goes back to free, so home never holds two
				// controllers.
				if (Game.teamKitColours[i] == 0)
					Game.teamKitColours[i] = 1;
			}

			//controller taken from away: release it and rebuild away controllers
			if (Game.teamKitColours[selectedHomeTeamController] == 2) {
				// The chosen controller belonged to away. It is freed and away's controller
				// buttons are rebuilt before home claims it, so one controller is never marked for
				// both sides.
				Game.teamKitColours[selectedHomeTeamController] = 1;
				this.refreshControllerButtons(1, true);
			}

			// Home claims the controller only after the release steps above. Doing this earlier
			// would let the release loop free it again.
			Game.teamKitColours[selectedHomeTeamController] = 0;

			logger.debug("*** HOME CONTROLLER SELECTED ***");
			logger.debug("selectedHomeTeamController: " + selectedHomeTeamController + " selectedAwayTeamController: "
					+ selectedAwayTeamController);
			logger.debug("Game.controllerState[0]: " + Game.teamKitColours[0] + " Game.controllerState[1]: "
					+ Game.teamKitColours[1]);

			closeDialog();

		} else if (actionCommand.startsWith("SELECT_CON_AWAY_")) {
			int len1 = "SELECT_CON_AWAY_".length();
			final int type = Integer.parseInt(actionCommand.substring(len1, actionCommand.length()));
			//command numbers start at 1
			selectedAwayTeamController = type - 1;
			//refresh our controller images to indicate that its been selected
			this.refreshControllerButtons(1, false);
			this.addControllerButtons(1, selectedAwayTeamController);

			//release whichever controller away had before
			for (int i = 0; i < Game.teamKitColours.length; i++) {
				// Any controller away held before goes back to free, so away never holds two
				// controllers.
				if (Game.teamKitColours[i] == 2)
					Game.teamKitColours[i] = 1;
			}

			//controller taken from home: release it and rebuild home controllers
			if (Game.teamKitColours[selectedAwayTeamController] == 0) {
				// The chosen controller belonged to home. It is freed and home's buttons are
				// rebuilt before away claims it.
				Game.teamKitColours[selectedAwayTeamController] = 1;
				this.refreshControllerButtons(0, true);
			}

			// Away claims the controller only after the release steps above.
			Game.teamKitColours[selectedAwayTeamController] = 2;

			logger.debug("*** AWAY CONTROLLER SELECTED ***");
			logger.debug("selectedHomeTeamController: " + selectedHomeTeamController + " selectedAwayTeamController: "
					+ selectedAwayTeamController);
			logger.debug("Game.controllerState[0]: " + Game.teamKitColours[0] + " Game.controllerState[1]: "
					+ Game.teamKitColours[1]);
			closeDialog();

		} else if (actionCommand.startsWith("HOMEKIT") || actionCommand.startsWith("AWAYKIT")) {

			//choose kit button
			ButtonManager buttonMan = (ButtonManager) menuScreens.get(15);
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
				TextRenderer2.unregister(selectedHomeTeam.getTeamScreenName(), FontLibrary.largeDisplayFont, true);
			} else if (actionCommand.startsWith("AWAYKIT")) {
				if (buttonMan.getButtonById("AWAYKIT1").isLocked()) {
					selectedAwayTeamKitChoice = 0;
				} else {
					selectedAwayTeamKitChoice = 1;
				}

				TextRenderer2.unregister(selectedAwayTeam.getTeamScreenName(), FontLibrary.largeDisplayFont, true);
			}

		} else if (actionCommand.startsWith("GB_")) {
			int len1 = "GB_".length();
			final int goldenBallIDX = Integer.parseInt(actionCommand.substring(len1, actionCommand.length()));
			final String title = AwesomeSoccerWorld.getString("golden_balls_" + goldenBallIDX);
			final String description = AwesomeSoccerWorld.getString("golden_balls_description_" + goldenBallIDX);
			// Unlock state is read per skill level, so goldenBallSkillLevel must stay within 0 to
			// 4, as clamped by the INC and DEC handlers.
			final boolean doContinue = AwesomeSoccerWorld.profile.goldenBalls[goldenBallSkillLevel][goldenBallIDX].isUnlocked();
			final String mainText = doContinue ? AwesomeSoccerWorld.getString("golden_balls_unlocked")
					: AwesomeSoccerWorld.getString("golden_balls_locked");

			final TextStyle[] text;
			if (doContinue) {
				text = new TextStyle[] {
						new TextStyle(description, FontLibrary.altLabelFont, highlightColor),
				};
			} else {
				text = new TextStyle[] {
						new TextStyle(description, FontLibrary.altLabelFont, highlightColor),
						new TextStyle("", FontLibrary.altLabelFont, Color.white),
						new TextStyle(mainText, FontLibrary.menuFont, Color.white),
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

			BufferedImage anaglygraph = PhotoCard.renderCardWithOverlay(ball, 200, 200, 0.0, title,
					12,
					createSkillStars(goldenBallSkillLevel, false));

			// Only unlocked balls get the badge, placed flush with the card's bottom-right corner.
			if (doContinue) {
				anaglygraph = ImageUtils.overlayAt(anaglygraph, badgeOverlayImage, anaglygraph.getWidth()
						- badgeOverlayImage.getWidth(),
						anaglygraph.getHeight() - badgeOverlayImage.getHeight());
			}

			anaglygraph = ImageUtils.rotateTiledDefault(anaglygraph, -10.0);
			anaglygraph = ImageUtils.addDropShadow(anaglygraph, 5, 5);

			showDialog(title, text, 4, new String[] { "RESET DIALOG MODE" }, anaglygraph);

		} else if (actionCommand.startsWith("DEMO")) {
			final String title = AwesomeSoccerWorld.getString("demo_limitation");
			final String mainText = AwesomeSoccerWorld.getString("golden_balls_demo_1");
			final String subText = AwesomeSoccerWorld.getString("golden_balls_demo_2");

			final TextStyle[] text = new TextStyle[] {
					new TextStyle(mainText, FontLibrary.altLabelFont, highlightColor),
					new TextStyle("", FontLibrary.altLabelFont, Color.white),
					new TextStyle(subText, FontLibrary.menuFont, Color.white),
			};

			BufferedImage ball = goldenBallLockedImage;
			ball = ImageUtils.toGrayscale(ball);
			ball = ImageUtils.overlayAt(ball, lockImage, ball.getWidth() / 2 - lockImage.getWidth() / 2, ball.getHeight() / 2
					- lockImage.getHeight() / 2);

			BufferedImage anaglygraph = PhotoCard.renderCard(ball, 200, 200, 0.0, "???",
					12);
			anaglygraph = ImageUtils.rotateTiledDefault(anaglygraph, -10.0);
			anaglygraph = ImageUtils.addDropShadow(anaglygraph, 5, 5);

			showDialog(title, text, 6, new String[] { "BUY NOW CONFIRM", "RESET DIALOG MODE" },
					anaglygraph);

		} else if (actionCommand.equals("CREDITS")) {
			TextStyle[] text = new TextStyle[] {
					new TextStyle("Awesome Soccer World 2010", FontLibrary.altLabelFont, highlightColor),
					new TextStyle("", FontLibrary.scoreFont, Color.white),
					new TextStyle(AwesomeSoccerWorld.getString("credits_demo_version") + " " + "1.0",
							FontLibrary.scoreFont,
							Color.white),
					new TextStyle("", FontLibrary.scoreFont, Color.white),
					new TextStyle(AwesomeSoccerWorld.getString("credits_line_1"), FontLibrary.menuFont, highlightColor),
					new TextStyle("", FontLibrary.scoreFont, Color.white),
					new TextStyle("Player Art: Alex Rowan  |  Music: Sam Tolliver", FontLibrary.bodyAltFont,
							Color.white),
					new TextStyle("Photography: Lee Harker & Chris Dunmore  |  Voice Acting by Kim",
							FontLibrary.bodyAltFont,
							Color.white),
					new TextStyle("", FontLibrary.digitalFont, Color.white),
					new TextStyle("", FontLibrary.digitalFont, Color.white),
					new TextStyle("", FontLibrary.scoreFont, Color.white),
					new TextStyle("\u00a9 Copyright 2010 Northwind Games", FontLibrary.scoreFont, Color.white) };

			BufferedImage anaglygraph3 = PhotoCard.renderFramedCard(aboutBackground3Image, 180, 220, -10.0, "",
					18, 8, 8, 8, 10, null, true);
			BufferedImage anaglygraph2 = PhotoCard.renderFramedCard(aboutBackgroundImage, 180, 220, 10.0, "",
					20, 8, 8, 8, 10, null, true);

			BufferedImage anaglygraph = ImageUtils.joinHorizontal(new BufferedImage[] { anaglygraph3, anaglygraph2 },
					100);

			showDialog(AwesomeSoccerWorld.getString("credits"), text, 3,
					new String[] { "RESET DIALOG MODE" }, anaglygraph);

		} else if (actionCommand.equals("EXIT GAME CONFIRM")) {
			// Confirming opens the buy-now screen (22). The actual exit is the separate EXIT GAME
			// command.
			showSingleLineDialog(AwesomeSoccerWorld.getString("dialog_exit_game"),
					new TextStyle(AwesomeSoccerWorld.getString("dialog_are_you_sure"),
							FontLibrary.altLabelFont,
							Color.white), 1,
					new String[] {
							"BUY NOW MENU",
							"RESET DIALOG MODE" });

		} else if (actionCommand.equals("CHANGE PROFILE")) {
			showChoiceDialog(AwesomeSoccerWorld.getString("profile_title"), new TextStyle[] { this.createTextEntry(
					AwesomeSoccerWorld.formatMessage("profile_currently_selected", new String[] { AwesomeSoccerWorld.gameMode }),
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
			if (AwesomeSoccerWorld.gameMode.equals(index) == false) {
				try {
					//save the current profile
					updatePlayTime();
					// The outgoing profile is saved with its play time before the new one replaces
					// it. Reversing these steps would save the new profile's data under the old
					// state.
					AwesomeSoccerWorld.saveProfile();

					//change profile
					AwesomeSoccerWorld.profile = AwesomeSoccerWorld.loadProfile(index);
					AwesomeSoccerWorld.gameMode = index;
					AwesomeSoccerWorld.settings.setProperty("profile", index);

					//re-align
					this.loadOptionValues();
					AwesomeSoccerWorld.updateMusicVolume();

					showDialog(AwesomeSoccerWorld.getString("profile_title"),
							new TextStyle[] { this.createTextEntry(AwesomeSoccerWorld.formatMessage("profile_changed",
									new String[] { AwesomeSoccerWorld.gameMode }), 25) },
							3, new String[] { "RESET DIALOG MODE" }, null);

					BufferedImage anaglygraph2 = createProfileImage();
					ButtonManager buttonMan = (ButtonManager) menuScreens.get(0);
					Widget b = buttonMan.getButtonByLabel("CHANGE PROFILE");

					//add change image
					b.setImage(anaglygraph2);
					b.setImages(new BufferedImage[] { anaglygraph2 });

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
			closeDialog();
			this.navigateToScreen(22);
			// The time the buy-now screen was opened is recorded.
			buyNowOpenedTime = System.currentTimeMillis();

		} else if (actionCommand.equals("BUY NOW CONFIRM")) {

			final TextStyle[] text = new TextStyle[] {
					new TextStyle(AwesomeSoccerWorld.getString("buy_now_dialog_1"), FontLibrary.menuFont, Color.white),
					new TextStyle("", FontLibrary.menuFont, Color.white),
					new TextStyle(AwesomeSoccerWorld.getString("buy_now_dialog_2"), FontLibrary.altLabelFont,
							highlightColor),
					new TextStyle("", FontLibrary.scoreFont, Color.white),

					new TextStyle(AwesomeSoccerWorld.getString("buy_now_dialog_3"), FontLibrary.menuFont, Color.white),
					new TextStyle("", FontLibrary.scoreFont, Color.white),
			};

			showDialog(AwesomeSoccerWorld.getString("buy_now_menu"), text, 2, new String[] {
					"GOTO WEBSITE AND EXIT", "RESET DIALOG MODE" }, buyNowImage);

		} else if (actionCommand.equals("WEBSITE")) {
			final TextStyle[] text = new TextStyle[] {
					new TextStyle(AwesomeSoccerWorld.getString("buy_now_dialog_1"), FontLibrary.menuFont, Color.white),
					new TextStyle("", FontLibrary.menuFont, Color.white),
					new TextStyle(AwesomeSoccerWorld.getString("buy_now_dialog_2"), FontLibrary.altLabelFont,
							highlightColor),
					new TextStyle("", FontLibrary.scoreFont, Color.white),

					new TextStyle(AwesomeSoccerWorld.getString("website_dialog_1"), FontLibrary.menuFont, Color.white),
					new TextStyle("", FontLibrary.scoreFont, Color.white),
			};

			showDialog(AwesomeSoccerWorld.getString("website_title"), text, 2, new String[] {
					"GOTO WEBSITE", "RESET DIALOG MODE" }, null);

		} else if (actionCommand.equals("GOTO WEBSITE")) {
			updatePlayTime();
			openWebsite(true);
			closeDialog();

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
			closeDialog();
			System.exit(0);

		} else if (actionCommand.equals("EXIT GAME")) {
			updatePlayTime();
			// A failed profile save is only logged, and the program still exits.
			try {
				AwesomeSoccerWorld.saveProfile();
			} catch (Exception ex) {
				logger.error(ex);
			}
			closeDialog();
			System.exit(0);

		} else if (actionCommand.equals("RESET TO DEFAULTS")) {
			showSingleLineDialog("Confirm Reset",
					new TextStyle("Revert to defaults?",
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

			closeDialog();

		}

	}

	private boolean leagueMode = false;
	private boolean createTournamentMode = false;

	/**
	 * There are 17 option rows. Each row holds that option's choices as strings, and
	 * optionSelectedIndex holds the chosen position per row.
	 */
	public String[][] optionValues = new String[17][];
	public int[] optionSelectedIndex = new int[17];

	private boolean addTournamentButtons;
	private int tournamentIndex = 0;
	private int world2010TournamentIndex = -1;

	public Tournament tournament;
	private static BufferedImage groupStageImage;
	private static BufferedImage knockOutStageImage;
	private static BufferedImage finalStageImage;

	private static boolean tournamentViewChanged;

	public boolean tournamentInProgress = false;

	public boolean tournamentShowStageComplete = false;

	public boolean tournamentSaved = false;

	/**
	 * This holds Fixture2 entries whose location is the .sav path, shown six per page.
	 */
	private static ArrayList savedGames;

	private static int savedGameCount;

	private static int pageIndex;

	private static int pageCount;

	private static boolean buildingLoadMenu;

	/**
	 * This holds MediaEntry entries whose title is the .ash path, shown six per page.
	 */
	private static ArrayList highlightFixtures;

	private static int highlightCount;

	private static int highlightPage;

	private static int highlightPageCount3;

	private static boolean highlightsLoading;

	private static int divisionPageIndex;

	private int leagueConfigurationNumberOfTeamsSelectedIndex = 0;

	private static final int[] leagueTeamCountOptions;

	private int leagueConfigurationPlayHomeAndAwaySelectedIndex = 0;

	private static final String[] leaguePlayHomeAndAwayKeys;

	private static boolean buildingDivisionMenu;

	private static int divisionPageCount;

	private int cupConfigurationNumberOfTeamsSelectedIndex = 0;

	private static final int[] cupTeamCountOptions;

	private static int humanPageIndex;

	private static int humanPageCount;

	private static boolean buildingHumanMenu;

	private static int goldenBallPage;

	private static int goldenBallPageCount;

	private static int goldenBallSkillLevel;

	private static boolean goldenBallsChanged;

	private Team selectedHomeTeam;

	private Team selectedAwayTeam;

	public static boolean homeHumanControlled;

	public static boolean awayHumanControlled;

	private ArrayList divisions = new ArrayList<>();

	private int homeTeamDivision = 4;

	private int awayTeamDivision = 4;

	private int homeTeamNumber = 1;

	private int awayTeamNumber = 4;

}
