/*
 * Drives the game's menus: a Swing panel that also receives mouse and mouse-motion events and
 * keeps a list of numbered Menu screens, plus a large set of static and per-instance selections
 * for friendly matches, leagues, cups, tournaments, options, profiles and dialogs. handleAction is
 * the hub: each button or dialog choice arrives as an action command string and is matched exactly
 * or by prefix, and the matching branch switches screen, steps a wrapping selection index, opens a
 * dialog, starts a match or saves and loads data. Dialog buttons send their own commands back
 * through the same method, most often "RESET DIALOG MODE" to close. Paging branches often only
 * move a page counter and raise a flag rather than rebuilding any buttons themselves.
 */
package com.sellera.soccer;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

import com.sellera.buttons.ButtonImages;
import com.sellera.buttons.ImageLabeler;
import com.sellera.utilities.Button;
import com.sellera.utilities.Division;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextImages;

public class MenuSystem extends JPanel implements MouseListener, MouseMotionListener
{
	public static Logger logger = Logger.getLogger(MenuSystem.class.getName());

	/**
	 * Menu screens reached by position: handleAction uses index 0 as the main menu, 7 for options,
	 * 8 for team selection, 9 for choosing human teams, 15 for match setup and 18 for golden
	 * balls, and it passes the same numbers to navigateToScreen.
	 */
	private ArrayList menus = new ArrayList();
	/**
	 * Shared x position for the back buttons that are rebuilt on the options menu.
	 */
	private static int backButtonX = 10;
	/**
	 * Back-button row sits 80 pixels above the screen height that GameState reports when this
	 * class is initialised; it is not recomputed afterwards.
	 */
	private static int menuButtonY = GameState.screenHeight -80;
	
	/**
	 * Stamped with the current time each time the buy-now screen (21) is opened.
	 */
	private static long lastUpdateTime = 0;
	
	private static final int[][] menuDimensions = 
	{
		{ 250, 500, 315, 725 }, 
		{ 250, 500, 315, 725 },
		{ 200, 375, 238, 500 }, 
	};
	private static final int[] noteInitialY = { 86, 76, 60 };
	private static final int NoteButtonYDelta[] = { 280, 225, 165 };
	
	private static Image menuImage;
	private static final AlphaComposite[] alphaComposites = new AlphaComposite[10];
	private static final BasicStroke outlineStroke;
	private static int layoutX;
	private static int layoutY;
	private static double layoutScale;
	private static int layoutWidth;
	private static int layoutHeight;
	private static int animationFrame;
	private static int animationStep;
	private static int animationCount;
	private static BufferedImage[] buttonImages;
	private static BufferedImage titleImage;
	private static BufferedImage aboutBackground;
	private static BufferedImage aboutBackground2;
	private static BufferedImage backButtonImage;
	private static BufferedImage exitButtonHoverImage;
	private static BufferedImage checkboxSelectedImage;
	public static BufferedImage menuBackground;
	private static BufferedImage checkOverlay;
	private static BufferedImage buyNowBadgeImage;
	private static BufferedImage goldenBallUnlockedImage;
	private static BufferedImage goldenBallLockedImage;
	
	/**
	 * Number of the screen now showing; the "TOURNAMENT STAGE COMPLETE - PROCEED" branch assigns
	 * it directly instead of going through navigateToScreen.
	 */
	private int currentMenuScreen = 0;
	/**
	 * Starts at -1; starting a friendly match sets it back to -1.
	 */
	private int previousMenuScreen = -1;
	/**
	 * Screen to come back to after a match; starting a friendly match sets it to 1, the friendly
	 * screen.
	 */
	private int menuScreenToReturnTo = 0;
	
	/**
	 * Teams picked on the team-selection screen, held as Position objects whose row is the
	 * division index and whose column is the team index within that division.
	 */
	private ArrayList selectedTeams = new ArrayList();
	private int currentSelectTeamDivisionNumber;
	private boolean newSelectTeamsDivisionSelected = false;
		
	/**
	 * Target count for team selection; "SELECT TEAMS" recomputes it from the league,
	 * custom-tournament or cup settings before the selection screen opens.
	 */
	private int numberOfTeamsToSelect = 8;
	
	/** The current division page index being viewed */
	private static int divisionPageIndex;
	/**
	 * Raised whenever the team-selection page moves forwards or backwards.
	 */
	private static boolean allTeamsSelected;
	
	private static final int[] leagueTeamCountOptions;
	/**
	 * Index into leagueTeamCountOptions; the INC and DEC commands wrap it at both ends. The
	 * home-and-away and cup-size indexes below work the same way.
	 */
	private int leagueConfigurationNumberOfTeamsSelectedIndex = 0;
	private static final String[] homeAwayOptions;
	private int leagueConfigurationPlayHomeAndAwaySelectedIndex = 0;
	private static final int[] cupTeamCountOptions;
	private int cupConfigurationNumberOfTeamsSelectedIndex = 0;
	
	private boolean leagueMode = false;
	private boolean createTournamentMode = false; 
	
	/**
	 * Fifteen option rows, each a list of display strings, with the chosen position of each row in
	 * optionSelectedIndex. "OPTION INC<n>"/"OPTION DEC<n>" step row n, and "SELECT TEAMS" parses
	 * rows 5 and 6 as integers.
	 */
	public String[][] optionValues = new String[15][];
	public int[] optionSelectedIndex = new int[15];
	
	/**
	 * Tournaments offered for selection; tournamentIndex wraps over this list.
	 */
	private ArrayList availableTournaments = new ArrayList();
	private boolean addTournamentButtons = false;
	private int tournamentIndex = 0;
	/**
	 * Active tournament and its current round of fixtures. A fixture number of -1 means no fixture
	 * is being played.
	 */
	public Tournament tournament;
	public Fixture[] tournamentCurrentFixtures;
	public int tournamentCurrentFixtureNumberBeingPlayed = -1;
	public boolean tournamentInProgress = false;
	public boolean tournamentShowStageComplete = false;
	
	private static BufferedImage cornerImage;
	private static BufferedImage cupWinnerImage;
	private static BufferedImage championImage;
	
	private static boolean matchInProgress = false;
	
	/**
	 * Page counter for the load-tournament list; the page buttons step it and back is clamped at
	 * zero.
	 */
	private static int knockoutRound = 0;
	private static boolean loadTournamentPageChanged = false;

	private static int highlightPage = 0;
	private static boolean highlightsLoading = false;
	
	private static int homeGoalsTotal;
	
	private static int drawCount;
	private static int humanTeamPageCount;
	
	private static boolean cupFinished;
	
	private static int cupMatchIndex;
	private static int cupSeedIndex;
	private static boolean cupAwaitingResult;
	
	private Team selectedHomeTeam, selectedAwayTeam;
	private int selectedHomeTeamKitChoice = 0;
	private int selectedAwayTeamKitChoice = 1;
	/** 1 = Human, 2 = CPU */
	private int selectedHomeTeamPlayerType = 1;
	/** 1 = Human, 2 = CPU */
	private int selectedAwayTeamPlayerType = 2;
	
	/**
	 * Set from the home side's human flag in tournament play, or to true for a friendly, when the
	 * controller screen is prepared.
	 */
	public static boolean debugMode;
	public static boolean awayIsHuman;
	
	/**
	 * Controller chosen for each side; 1 is the starting value and is treated as not yet chosen
	 * when a human side plays a tournament fixture.
	 */
	private int selectedHomeTeamController = 1;
	private int selectedAwayTeamController = 1;
	
	private ArrayList divisions = new ArrayList();
	
	/**
	 * Starting picks for the friendly screen: division 4 for both sides, with team 1 at home and
	 * team 4 away.
	 */
	private int homeTeamDivision = 4;
	private int awayTeamDivision = 4;
	
	private int homeTeamNumber = 1;
	private int awayTeamNumber = 4;
	
	/**
	 * Match length choices; gameMinutesSelection indexes them and wraps like the other option
	 * indexes.
	 */
	private static final int[] gameDurationSeconds;
	private int gameMinutesSelection = 1;
	
	private static final String[] skillLevelOptions;
	private int gameSkillLevelSelection = 1;
	
	private static Color highlightColor;
	private static Color titleColor;

	/**
	 * Takes one action command and runs the first branch whose equals or startsWith test matches;
	 * a command that matches nothing is only logged. The argument must not be null, because
	 * e.equals is called on it directly.
	 */
	private void handleAction(String e){
	logger.debug("ACTION COMMAND: " + e);
		if(e.equals("QUICKGAME"))
		{
			// A null controller array counts as zero gamepads, so the quick game starts on the
			// keyboard with no question asked.
			int numberOfControllers = 0;
			if(BrandonSoccer.controllers != null)
			{
				numberOfControllers = BrandonSoccer.controllers.length;
			}
			
			if(numberOfControllers <= 0)
			{
				startQuickGame(false);
			}
			else
			{
				DialogLine[] titleLines = new DialogLine[4];
				titleLines[0] = new DialogLine("gamepad detected", FontStyles.titleFont, MenuSystem.titleColor);
				titleLines[1] = new DialogLine("", FontStyles.textFont, Color.white);
				titleLines[2] = new DialogLine("Use your Gamepad Controller?", FontStyles.derive(FontStyles.textFont, 20, Font.PLAIN), Color.white);
				titleLines[3] = new DialogLine("", FontStyles.textFont, Color.white);
				
				String[] actions = { "QUICKGAME_CONTROLLER", "QUICKGAME_KEYBOARD" };
				
				this.showDialogItems("Select Control Method", titleLines, 1, actions, ButtonImages.controller);
			}
		}
		else if(e.equals("QUICKGAME_KEYBOARD"))
		{
			// Both answers close the dialog and clear the highlighted button before starting. The
			// quick game starts with true for the controller answer and false for the keyboard
			// answer.
			this.closeDialog();
			this.clearNavigationSelection();
			this.startQuickGame(false);
		}
		else if(e.equals("QUICKGAME_CONTROLLER"))
		{
			this.closeDialog();
			this.clearNavigationSelection();
			this.startQuickGame(true);
		}
		else if(e.equals("FRIENDLY"))
		{
			logger.debug("FRIENDLY");
			this.navigateToScreen(1);
		}
		else if(e.equals("TOURNAMENT"))
		{
			this.navigateToScreen(5);
		}
		else if(e.equals("SHOW CASE"))
		{
			this.selectNavigationButton(e);
			this.navigateToScreen(6);
		}
		else if(e.equals("GOLDEN BALLS MENU FROM MAIN MENU"))
		{
			// Screen 18 is shared by three entry points, so its first button's command is
			// rewritten each time. That way Back returns to the main menu, the showcase or the
			// tournament menu, depending on where the user came from.
			Menu gbMenu = (Menu)menus.get(18);
			Button b = gbMenu.getButton(0);
			b.setActionCommand("BACK TO MENU");

			this.selectNavigationButton(e);
			this.setupGoldenBalls();
			this.navigateToScreen(18);
		}
		else if(e.equals("GOLDEN BALLS MENU FROM SHOWCASE"))
		{
			Menu gbMenu = (Menu)menus.get(18);
			Button b = gbMenu.getButton(0);
			b.setActionCommand("SHOW CASE");
			
			this.selectNavigationButton(e);
			this.setupGoldenBalls();
			this.navigateToScreen(18);
		}
		else if(e.equals("GOLDEN BALLS MENU FROM TOURNAMENT"))
		{
			Menu gbMenu = (Menu)menus.get(18);
			Button b = gbMenu.getButton(0);
			b.setActionCommand("DISPLAY TOURNAMENT MENU");

			this.selectNavigationButton(e);
			this.setupGoldenBalls();
			this.navigateToScreen(18);
		}
		else if(e.equals("OPTIONS"))
		{
			// Assumes the options menu's last button is the back button. It is removed and
			// replaced by one whose command leads back to the caller, so the button count stays
			// the same on every visit.
			Menu optionsMenu = (Menu)menus.get(7);
			optionsMenu.removeButton(optionsMenu.getButtonCount() - 1);
			
			optionsMenu.addButton(this.createHoverButton(MenuSystem.backButtonImage, MenuSystem.exitButtonHoverImage, BrandonSoccer.getText("back"), "BACK TO MENU", backButtonX, menuButtonY));
			
			this.navigateToScreen(7);
		}
		else if(e.equals("OPTIONS FROM TOURNAMENT"))
		{
			Menu optionsMenu = (Menu)menus.get(7);
			optionsMenu.removeButton(optionsMenu.getButtonCount() - 1);
			
			optionsMenu.addButton(this.createHoverButton(MenuSystem.backButtonImage, MenuSystem.exitButtonHoverImage, BrandonSoccer.getText("back"), "DISPLAY TOURNAMENT MENU", backButtonX, menuButtonY));
			
			this.navigateToScreen(7);
		}
		else if(e.equals("BACK TO MENU"))
		{
			// Returning to the main menu always resets the tournament first, so any unsaved
			// tournament in progress is dropped.
			logger.debug("BACK TO MENU");
			this.resetTournament();
			this.navigateToScreen(0);
		}
		else if(e.equals("NEW LEAGUE"))
		{			
			// The leagueMode/createTournamentMode pair decides how "SELECT TEAMS" counts teams:
			// league sizes, custom tournament sizes, or cup sizes when both flags are false.
			this.leagueMode = true;
			this.createTournamentMode = false;			
			this.navigateToScreen(2);
		}
		else if(e.equals("NEW CUP"))
		{
			this.leagueMode = false;
			this.createTournamentMode = false;
			this.navigateToScreen(3);
		}
		else if(e.equals("NEW TOURNAMENT"))
		{
			this.leagueMode = false;
			this.createTournamentMode = true;
			this.navigateToScreen(4);
		}
		else if(e.startsWith("LOAD_TOURNAMENT_"))
		{
			this.selectNavigationButton(e);
			try
			{
				// startsWith has already matched, so indexOf returns 0 and index ends up as the
				// prefix length. Everything after "LOAD_TOURNAMENT_" is passed on as the save
				// name.
				int index = e.indexOf("LOAD_TOURNAMENT_");
				index += ("LOAD_TOURNAMENT_".length());
				
				this.tournament = this.loadTournament(e.substring(index, e.length()));
				// Loading resets the play state: no fixture is being played, and no stage-complete
				// notice is pending.
				this.tournamentCurrentFixtures = this.tournament.getCurrentFixtures();	
				this.tournamentInProgress = true;
				this.tournamentCurrentFixtureNumberBeingPlayed = -1;
				this.tournamentShowStageComplete = false;
				
				this.navigateToScreen(10);
			}
			catch(TournamentStartupException tse)
			{
				String errorLine1 = tse.getMessage();
				// The second error line shows the exception's file name when it has one, otherwise
				// the cause's message, and otherwise an empty string.
				String errorLine2 = tse.getFileName() != null ? tse.getFileName() : tse.getCause() != null ? tse.getCause().getMessage() : "";

				String[] errorLines = { errorLine1, errorLine2 };
				this.showDialogLines(BrandonSoccer.getText("dialog_start_tournament_failed"), errorLines, 3, new String[] { "RESET DIALOG MODE" });
			}
		}
		else if(e.equals("LOAD TOURNAMENT MENU"))
		{		
			this.selectNavigationButton(e);
			try
			{
				// The save list is loaded before navigating, so a failure leaves the current
				// screen in place and only opens the error dialog.
				this.loadSaveGames();
				this.navigateToScreen(17);
			}
			catch(TournamentStartupException tse)
			{
				String errorLine1 = tse.getMessage();
				String errorLine2 = tse.getFileName() != null ? tse.getFileName() : tse.getCause() != null ? tse.getCause().getMessage() : "";
				
				String[] errorLines = { errorLine1, errorLine2 };
				this.showDialogLines(BrandonSoccer.getText("load_tournament_failed"), errorLines, 3, new String[] { "RESET DIALOG MODE" });
			}
		}
		else if(e.startsWith("LOAD_HIGHLIGHTS_"))
		{
			this.selectNavigationButton(e);
			try
			{
				int index = e.indexOf("LOAD_HIGHLIGHTS_");
				index += ("LOAD_HIGHLIGHTS_".length());
				
				this.loadHighlights(e.substring(index, e.length()));				
				this.navigateToScreen(20);
			}
			catch(Exception ex)
			{
				DialogLine loadHighlightsFailed = new DialogLine(BrandonSoccer.getText("dialog_view_highlight_failed"), FontStyles.headingFont, Color.white);
				DialogLine exceptionMessage = new DialogLine(ex.getMessage(), FontStyles.smallFont, Color.white);
		
				this.showDialogItems(BrandonSoccer.getText("dialog_view_highlight"), new DialogLine[] { loadHighlightsFailed, exceptionMessage }, 3, new String[] { "RESET DIALOG MODE" }, null);
			}
		}
		else if(e.equals("LOAD HIGHLIGHTS MENU"))
		{		
			this.selectNavigationButton(e);
			try
			{
				this.loadHighlightsList();
				this.navigateToScreen(19);
			}
			catch(Exception ex)
			{
				String[] errorLines = { ex.getMessage() };
				this.showDialogLines(BrandonSoccer.getText("load_highlights_failed"), errorLines, 3, new String[] { "RESET DIALOG MODE" });
			}
		}
		else if(e.equals("PAGE_FORWARD_LOAD_TOURNAMENT"))
		{
			// Moving forward has no upper limit in this branch, and the save list is laid out
			// again at once.
			knockoutRound++;
			this.layoutSaveGames();
		}
		else if(e.equals("PAGE_BACK_LOAD_TOURNAMENT"))
		{
			// Moving back clamps at zero and only raises loadTournamentPageChanged; the list is
			// not laid out here.
			knockoutRound--;
            if(knockoutRound < 0)
			{
				knockoutRound = 0;
			}
				
			this.loadTournamentPageChanged = true;
		}
		else if(e.equals("PAGE_FORWARD_SELECT_TEAMS"))
		{
			// The clamp fires when the index lands exactly on homeGoalsTotal. For example, with
			// homeGoalsTotal 3, index 2 becomes 3 and is set back to 2.
			this.divisionPageIndex++;
			if(this.divisionPageIndex == this.homeGoalsTotal)
			{
				this.divisionPageIndex = this.homeGoalsTotal -1;
			}
			
			this.allTeamsSelected = true;
		}
		else if(e.equals("PAGE_BACK_SELECT_TEAMS"))
		{
			this.divisionPageIndex--;
			if(this.divisionPageIndex < 0)
			{
				this.divisionPageIndex = 0;
			}
			
			this.allTeamsSelected = true;
		}
		else if(e.equals("PAGE_FORWARD_SELECT_HUMAN_TEAMS"))
		{
			// Paging for the human-team screen: drawCount is the page and humanTeamPageCount the
			// limit, with cupFinished raised after each move.
			this.drawCount++;
			if(this.drawCount == this.humanTeamPageCount)
			{
				this.drawCount = this.humanTeamPageCount -1;
			}
			
			this.cupFinished = true;
		}
		else if(e.equals("PAGE_BACK_SELECT_HUMAN_TEAMS"))
		{
			this.drawCount--;
			if(this.drawCount < 0)
			{
				this.drawCount = 0;
			}
			
			this.cupFinished = true;
		}
		else if(e.equals("PAGE_FORWARD_GOLDEN_BALLS"))
		{
			// Golden-ball paging clamps cupMatchIndex to cupSeedIndex - 1 and raises
			// cupAwaitingResult.
			this.cupMatchIndex++;
			if(this.cupMatchIndex > (this.cupSeedIndex-1))
			{
				this.cupMatchIndex = this.cupSeedIndex-1;
			}		
			
			this.cupAwaitingResult = true;
		}
		else if(e.equals("PAGE_BACK_GOLDEN_BALLS"))
		{
			this.cupMatchIndex--;
			if(this.cupMatchIndex < 0)
			{
				this.cupMatchIndex = 0;
			}		
			
			this.cupAwaitingResult = true;
		}
		else if(e.equals("PAGE_FORWARD_LOAD_HIGHLIGHTS"))
		{
			// Moving forward through highlights has no upper limit in this branch; only the back
			// step clamps at zero.
			this.highlightPage++;		
			this.highlightsLoading = true;
		}
		else if(e.equals("PAGE_BACK_LOAD_HIGHLIGHTS"))
		{
			this.highlightPage--;
			if(this.highlightPage < 0)
			{
				this.highlightPage = 0;
			}
			
			this.highlightsLoading = true;
		}
		else if(e.equals("SAVE TOURNAMENT"))
		{
			this.selectNavigationButton(e);
			
			try
			{
				// Builds the save name as "save_" plus a timestamp in the pattern year, month,
				// day, underscore, hour (hh), minutes and seconds.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_hhmmss");
				String dateStamp = sdf.format(new Date(System.currentTimeMillis()));
				
				String fileName = "save_" + dateStamp;
			    
				// The success dialog appears only if saveTournament returns normally. Any
				// exception shows its message together with the localised cannot-save line.
				this.saveTournament(tournament, fileName);
			   
				this.showDialogMessage(BrandonSoccer.getText("save_tournament"), BrandonSoccer.getText("save_tournament_okay"), 3, new String[] { "RESET DIALOG MODE" });
			}
			catch(Exception ex)
			{
				String errorLine1 = ex.getMessage();
				String errorLine2 = BrandonSoccer.getText("save_tournament_cannot_save");
			
				String[] errorLines = { errorLine1, errorLine2 };
				this.showDialogLines(BrandonSoccer.getText("save_tournament_failed"), errorLines, 3, new String[] { "RESET DIALOG MODE" });
			}
		}
		else if(e.equals("LEAGUE TEAMS DEC"))
		{
			// Wraps at both ends. With three options, DEC from index 0 gives 2 and INC from 2
			// gives 0. The other DEC/INC pairs follow the same rule.
			this.leagueConfigurationNumberOfTeamsSelectedIndex--;
			if(this.leagueConfigurationNumberOfTeamsSelectedIndex < 0)
			{
				this.leagueConfigurationNumberOfTeamsSelectedIndex = MenuSystem.leagueTeamCountOptions.length -1;
			}			
		}
		else if(e.equals("LEAGUE TEAMS INC"))
		{
			this.leagueConfigurationNumberOfTeamsSelectedIndex++;
			if(this.leagueConfigurationNumberOfTeamsSelectedIndex > MenuSystem.leagueTeamCountOptions.length -1)
			{
				this.leagueConfigurationNumberOfTeamsSelectedIndex = 0;
			}			
		}
		else if(e.equals("HOME AND AWAY DEC"))
		{
			this.leagueConfigurationPlayHomeAndAwaySelectedIndex--;
			if(this.leagueConfigurationPlayHomeAndAwaySelectedIndex < 0)
			{
				this.leagueConfigurationPlayHomeAndAwaySelectedIndex = MenuSystem.homeAwayOptions.length -1;
			}
		}
		else if(e.equals("HOME AND AWAY INC"))
		{
			this.leagueConfigurationPlayHomeAndAwaySelectedIndex++;
			if(this.leagueConfigurationPlayHomeAndAwaySelectedIndex > MenuSystem.homeAwayOptions.length -1)
			{
				this.leagueConfigurationPlayHomeAndAwaySelectedIndex = 0;
			}
		}
		else if(e.equals("CUP TEAMS DEC"))
		{
			this.cupConfigurationNumberOfTeamsSelectedIndex--;
			if(this.cupConfigurationNumberOfTeamsSelectedIndex < 0)
			{
				this.cupConfigurationNumberOfTeamsSelectedIndex = MenuSystem.cupTeamCountOptions.length -1;
			}			
		}
		else if(e.equals("CUP TEAMS INC"))
		{
			this.cupConfigurationNumberOfTeamsSelectedIndex++;
			if(this.cupConfigurationNumberOfTeamsSelectedIndex > MenuSystem.cupTeamCountOptions.length -1)
			{
				this.cupConfigurationNumberOfTeamsSelectedIndex = 0;
			}			
		}
		else if(e.equals("START LEAGUE OR CUP"))
		{
			this.navigateToScreen(9);
		}
		else if(e.equals("SELECT TEAMS"))
		{
			if(this.leagueMode)
			{
				this.numberOfTeamsToSelect = MenuSystem.leagueTeamCountOptions[this.leagueConfigurationNumberOfTeamsSelectedIndex];
			}
			else if(this.createTournamentMode)
			{
				// Custom tournament size is conference count times teams per conference, read from
				// option rows 5 and 6. For example, "2" and "8" give 16. A non-numeric value
				// throws NumberFormatException, which is not caught here.
				int conferenceCount = Integer.parseInt(this.optionValues[5][this.optionSelectedIndex[5]]);
				int conferenceTeamCount = Integer.parseInt(this.optionValues[6][this.optionSelectedIndex[6]]);
				
				this.numberOfTeamsToSelect = (conferenceTeamCount * conferenceCount);
			}
			else
			{
				this.numberOfTeamsToSelect = MenuSystem.cupTeamCountOptions[this.cupConfigurationNumberOfTeamsSelectedIndex];
			}
			
			// The continue button is found by its localised label and disabled. The "ST_",
			// select-all and random branches enable it again only when the selection exactly
			// reaches numberOfTeamsToSelect.
			Menu teamsMenu = (Menu)this.menus.get(8);
			Button continueButton = teamsMenu.findButton(BrandonSoccer.getText("continue"));
			continueButton.setActive(false);
			
			this.navigateToScreen(8);
			
			// selectDivision(true) runs after navigating to screen 8.
			this.selectDivision(true);
		}
		else if(e.equals("TOURNAMENT DEC"))
		{
			// Wraps over availableTournaments. With an empty list, DEC leaves the index at -1 and
			// INC leaves it at 0.
			this.tournamentIndex--;
			if(this.tournamentIndex < 0)
			{
				this.tournamentIndex = this.availableTournaments.size() -1;
			}
			
			this.addTournamentButtons = true;
		}
		else if(e.equals("TOURNAMENT INC"))
		{
			this.tournamentIndex++;
			if(this.tournamentIndex > this.availableTournaments.size() -1)
			{
				this.tournamentIndex = 0;
			}
			
			this.addTournamentButtons = true;
			
		}
		else if(e.startsWith("START_TOURNAMENT_"))
		{
			// The text after the prefix must parse as an int. NumberFormatException is not covered
			// by the TournamentStartupException catch below.
			int index = e.indexOf("START_TOURNAMENT_");
			index += ("START_TOURNAMENT_".length());
			int tournamentIndex = Integer.parseInt(e.substring(index, e.length()));
			
			logger.debug("Starting Preset Tournament: " + tournamentIndex);
			this.selectNavigationButton(e);
			
			try
			{
				// The tournament is loaded first; screen 9 is shown only if loading succeeds, and
				// initHumanTeams runs after the navigation.
				this.loadSavedTournament(tournamentIndex);
				
				this.navigateToScreen(9);
				this.initHumanTeams();
			}
			catch(TournamentStartupException tse)
			{
				String errorLine1 = tse.getMessage();
				// Unlike the load branches, the fallback second line here is the literal text
				// "null" rather than the cause's message.
				String errorLine2 = tse.getFileName() != null ? tse.getFileName() : "null";
			
				String[] errorLines = { errorLine1, errorLine2 };
				this.showDialogLines(BrandonSoccer.getText("dialog_start_tournament_failed"), errorLines, 3, new String[] { "RESET DIALOG MODE" });
			}
		}		
		else if(e.equals("DISPLAY TOURNAMENT FIXTURES"))
		{
			// Opening the fixtures or results screens also sets matchInProgress.
			this.navigateToScreen(11);
			this.matchInProgress = true;
		}
		else if(e.equals("RETURN TO TOURNAMENT CONTROL MENU"))
		{
			
			// After a match, an unfinished tournament moves on through proceedToNextRound, and a
			// finished one returns to the tournament menu, screen 10.
			if(!this.tournament.isTournamentComplete())
			{
				this.proceedToNextRound();
			}
			else
			{
				this.navigateToScreen(10);
			}
			
			// The three award images are cleared on both paths.
			this.cornerImage = null;
			this.cupWinnerImage = null;
			this.championImage = null;
		}
		else if(e.equals("DISPLAY TOURNAMENT RESULTS"))
		{
			this.navigateToScreen(12);
			this.matchInProgress = true;
		}
		else if(e.equals("DISPLAY TOURNAMENT MENU"))
		{
			this.navigateToScreen(10);
		}
		else if(e.equals("PLAY TOURNAMENT FIXTURES"))
		{
			// findNextHumanFixture can return -1 (see "CHOOSE CONTROLLERS"); then all remaining
			// fixtures are CPU only and play proceeds straight away.
			int fixtureNumberToPlay = this.findNextHumanFixture();
			if(fixtureNumberToPlay == -1)
			{
				this.playNextFixture();
				return;
			}
			// Looks up both teams of the chosen fixture by their tournament team numbers.
			int homeTeamNumber = this.tournamentCurrentFixtures[fixtureNumberToPlay].getHomeTeamNumber();
			int awayTeamNumber = this.tournamentCurrentFixtures[fixtureNumberToPlay].getAwayTeamNumber();
			
			Team ht = this.tournament.getTeam(homeTeamNumber);
			Team at = this.tournament.getTeam(awayTeamNumber);
			
			// Uses the same codes as selectedHomeTeamPlayerType: 1 means human and 2 means CPU.
			int htpt = ht.isHumanTeam() ? 1 : 2;
			int atpt = at.isHumanTeam() ? 1 : 2;
			
			// A human side still on controller 1 blocks play and shows a prompt. The home side is
			// named when it is the blocked one, otherwise the away side, and the name is coloured
			// with kit 0's colour at index 2.
			if((htpt == 1 && this.selectedHomeTeamController == 1) || (atpt == 1 && this.selectedAwayTeamController == 1) )
			{
				String teamName = (htpt == 1 && this.selectedHomeTeamController == 1) ? ht.getTeamName() : at.getTeamName();
				Color teamColor = (htpt == 1 && this.selectedHomeTeamController == 1) ? ht.getKit(0).getColor(2) : at.getKit(0).getColor(2); 
				
				DialogLine[] items = new DialogLine[6];
				items[0] = new DialogLine("select controller", FontStyles.titleFont, MenuSystem.titleColor);
				items[1] = new DialogLine("", FontStyles.textFont, Color.white);
				items[2] = new DialogLine("Please select a controller for", FontStyles.derive(FontStyles.textFont, 18, Font.PLAIN), Color.white);
				items[3] = new DialogLine("", FontStyles.textFont, Color.white);
				items[4] = new DialogLine(teamName, FontStyles.derive(FontStyles.textFont, 22, Font.PLAIN), teamColor);
				items[5] = new DialogLine("", FontStyles.textFont, Color.white);
			
				this.showDialogItems("Controller Problem", items, 3, new String[] { "RESET DIALOG MODE" }, null);
			}
			else
			{
				// Reached only when no human side is left on controller 1.
				this.matchInProgress = true;				
				this.playNextFixture();
			}			
		}		
		else if(e.equals("TOURNAMENT STAGE COMPLETE - PROCEED"))
		{
			// The tournament menu is rebuilt before the screen number is set directly to 10.
			this.tournamentShowStageComplete = false;
			this.rebuildTournamentMenu();
			this.currentMenuScreen = 10;
		}
		else if(e.equals("DISPLAY TOURNAMENT SCORERS"))
		{
			this.navigateToScreen(14);
		}
		else if(e.equals("EXIT TOURNAMENT CONFIRM"))
		{
			// Exiting takes two steps: this dialog's first button sends "EXIT TOURNAMENT", and the
			// second just closes the dialog.
			DialogLine titleLine1 = new DialogLine(BrandonSoccer.getText("dialog_are_you_sure"), FontStyles.headingFont, Color.white);
			DialogLine titleLine2 = new DialogLine(BrandonSoccer.getText("dialog_unsaved_progress_lost"), FontStyles.textFont, Color.white);
			
			this.showDialogItems(BrandonSoccer.getText("dialog_exit_tournament"), new DialogLine[] { titleLine1, titleLine2 }, 1, new String[] { "EXIT TOURNAMENT", "RESET DIALOG MODE" }, null);			
		}
		else if(e.equals("EXIT TOURNAMENT"))
		{
			// Navigates to the tournament screen (5), resets the tournament, and then closes the
			// confirm dialog.
			this.navigateToScreen(5);
			this.resetTournament();
			this.closeDialog();
		}
		else if(e.equals("SHOW DEMO LIMITATION"))
		{
			DialogLine[] items = new DialogLine[8];
			items[0] = new DialogLine(BrandonSoccer.getText("demo_limitation_tournament"), FontStyles.titleFont, MenuSystem.titleColor);
			items[1] = new DialogLine("", FontStyles.textFont, Color.white);
			items[2] = new DialogLine(BrandonSoccer.getText("demo_limitation_tournament_description"), FontStyles.derive(FontStyles.textFont, 16, Font.PLAIN), Color.white);
			items[3] = new DialogLine("", FontStyles.textFont, Color.white);
			items[4] = new DialogLine(BrandonSoccer.getText("demo_limitation_tournament_full_version"), FontStyles.derive(FontStyles.textFont, 16, Font.PLAIN), Color.white);
			items[5] = new DialogLine("", FontStyles.textFont, Color.white);
			items[6] = new DialogLine("", FontStyles.textFont, Color.white);
			items[7] = new DialogLine(BrandonSoccer.getText("demo_limitation_buy_now"), FontStyles.derive(FontStyles.textFont, 22, Font.PLAIN), MenuSystem.highlightColor);
			
			// The buy-now badge is scaled by 1.5 in both directions to serve as the dialog image;
			// the first button leads to "BUY NOW CONFIRM".
			this.showDialogItems(BrandonSoccer.getText("demo_limitation"), items, 6, new String[] { "BUY NOW CONFIRM", "RESET DIALOG MODE" }, ImageUtils.scaleImage(MenuSystem.buyNowBadgeImage, 1.5,1.5));
		}
		else if(e.equals("RESET DIALOG MODE"))
		{
			this.closeDialog();
			this.clearNavigationSelection();
		}
		else if(e.equals("RESET DIALOG MODE AND RETURN TO MAIN MENU"))
		{
			this.closeDialog();
			this.clearNavigationSelection();
			this.navigateToScreen(0);
		}
		else if(e.equals("LOADING"))
		{
			this.selectNavigationButton(e);
			createMatchPreview();
			this.navigateToScreen(16);
		}
		else if(e.equals("PLAY FRIENDLY"))
		{
			// When both sides are CPU (code 2), the match does not start directly; a confirmation
			// dialog sends "PLAY COMPUTER GAME FRIENDLY", which repeats the same startMatch call
			// after closing the dialog.
			if(this.selectedHomeTeamPlayerType == 2 && this.selectedAwayTeamPlayerType == 2)
			{
				DialogLine[] items = new DialogLine[5];
				items[0] = new DialogLine("CPU v CPU", FontStyles.titleFont, MenuSystem.titleColor);
				items[1] = new DialogLine("", FontStyles.textFont, Color.white);
				items[2] = new DialogLine(BrandonSoccer.getText("friendly_game_1"), FontStyles.derive(FontStyles.textFont, 16, Font.PLAIN), Color.white);
				items[3] = new DialogLine("", FontStyles.textFont, Color.white);
				items[4] = new DialogLine(BrandonSoccer.getText("friendly_game_2"), FontStyles.derive(FontStyles.textFont, 16, Font.PLAIN), Color.white);
			
				this.showDialogItems(BrandonSoccer.getText("friendly_game_title"), items, 2, new String[] { "PLAY COMPUTER GAME FRIENDLY", "RESET DIALOG MODE" }, null);
			}
			else
			{			
				// Both friendly paths pass the same arguments in the same order: the chosen teams,
				// player types, controllers, kits and skill level.
				this.startMatch(2, this.selectedHomeTeam, this.selectedAwayTeam, true, true, this.selectedHomeTeamPlayerType, this.selectedAwayTeamPlayerType, this.selectedHomeTeamController, this.selectedAwayTeamController, this.selectedHomeTeamKitChoice, this.selectedAwayTeamKitChoice, false, this.gameSkillLevelSelection);
				
				this.menuScreenToReturnTo = 1;
				this.previousMenuScreen = -1;
				createMatchPreview();
			}
		}
		else if(e.equals("PLAY COMPUTER GAME FRIENDLY"))
		{
			// The CPU-versus-CPU dialog is closed before the match starts.
			this.closeDialog();
		
			this.startMatch(2, this.selectedHomeTeam, this.selectedAwayTeam, true, true, this.selectedHomeTeamPlayerType, this.selectedAwayTeamPlayerType, this.selectedHomeTeamController, this.selectedAwayTeamController, this.selectedHomeTeamKitChoice, this.selectedAwayTeamKitChoice, false, this.gameSkillLevelSelection);
			
			this.menuScreenToReturnTo = 1;
			this.previousMenuScreen = -1;
			createMatchPreview();
		}
		else if(e.equals("TEAM DIVISION INC"))
		{
			// Wraps over the division list, then raises newSelectTeamsDivisionSelected so the
			// change is recorded.
			this.currentSelectTeamDivisionNumber++;
			if(this.currentSelectTeamDivisionNumber >= this.divisions.size())
			{
				this.currentSelectTeamDivisionNumber = 0;
			}
			
			this.newSelectTeamsDivisionSelected	= true;
		}
		else if(e.equals("TEAM DIVISION DEC"))
		{
			this.currentSelectTeamDivisionNumber--;
			if(this.currentSelectTeamDivisionNumber < 0)
			{
				this.currentSelectTeamDivisionNumber = this.divisions.size() - 1;
			}
			
			this.newSelectTeamsDivisionSelected	= true;
		}
		else if(e.equals("HOME TEAM INC"))
		{
			// Wraps within the current home division's team count. For example, with 20 teams, 19
			// steps to 20 and then back to 0.
			this.homeTeamNumber++;
			Division htDivision = (Division)this.divisions.get(this.homeTeamDivision);
			if(this.homeTeamNumber >= htDivision.getTeamCount())
			{
				this.homeTeamNumber = 0;
			}
		}
		else if(e.equals("HOME TEAM DEC"))
		{
			// Stepping below zero jumps to the last team of the current home division.
			this.homeTeamNumber--;
			if(this.homeTeamNumber < 0)
			{
				Division htDivision = (Division)this.divisions.get(this.homeTeamDivision);
				this.homeTeamNumber = htDivision.getTeamCount()-1;
			}
		}	
		else if(e.equals("AWAY TEAM INC"))
		{
			this.awayTeamNumber++;
			Division atDivision = (Division)this.divisions.get(this.awayTeamDivision);
			if(this.awayTeamNumber >= atDivision.getTeamCount())
			{
				this.awayTeamNumber = 0;
			}
		}
		else if(e.equals("AWAY TEAM DEC"))
		{
			this.awayTeamNumber--;
			if(this.awayTeamNumber < 0)
			{
				Division atDivision = (Division)this.divisions.get(this.awayTeamDivision);
				this.awayTeamNumber = atDivision.getTeamCount()-1;
			}
		}		
		else if(e.equals("HOME DIVISION INC"))
		{
			// Changing division resets the team number to 0 first, so a team index from the old
			// division is never kept for a smaller one.
			this.homeTeamDivision++;
			this.homeTeamNumber = 0;
			if(this.homeTeamDivision >= this.divisions.size())
			{
				this.homeTeamDivision = 0;
			}
		}
		else if(e.equals("HOME DIVISION DEC"))
		{
			this.homeTeamDivision--;
			this.homeTeamNumber = 0;
			if(this.homeTeamDivision < 0)
			{
				this.homeTeamDivision = this.divisions.size()-1;
			}
		}
		else if(e.equals("AWAY DIVISION INC"))
		{
			this.awayTeamDivision++;
			this.awayTeamNumber = 0;
			if(this.awayTeamDivision >= this.divisions.size())
			{
				this.awayTeamDivision = 0;
			}
		}
		else if(e.equals("AWAY DIVISION DEC"))
		{
			this.awayTeamDivision--;
			this.awayTeamNumber = 0;
			if(this.awayTeamDivision < 0)
			{
				this.awayTeamDivision = this.divisions.size()-1;
			}				
		}	
		else if(e.equals("GAME MINUTES DEC"))
		{
			// Wraps over gameDurationSeconds; the skill-level pair below wraps over
			// skillLevelOptions in the same way.
			this.gameMinutesSelection--;
			if(this.gameMinutesSelection < 0)
			{
				this.gameMinutesSelection = MenuSystem.gameDurationSeconds.length -1;
			}
		}
		else if(e.equals("GAME MINUTES INC"))
		{
			this.gameMinutesSelection++;
			if(this.gameMinutesSelection > MenuSystem.gameDurationSeconds.length -1)
			{
				this.gameMinutesSelection = 0;
			}
		}				
		else if(e.equals("SKILL LEVEL DEC"))
		{
			this.gameSkillLevelSelection--;
			if(this.gameSkillLevelSelection < 0)
			{
				this.gameSkillLevelSelection = MenuSystem.skillLevelOptions.length -1;
			}
		}
		else if(e.equals("SKILL LEVEL INC"))
		{
			this.gameSkillLevelSelection++;
			if(this.gameSkillLevelSelection > MenuSystem.skillLevelOptions.length -1)
			{
				this.gameSkillLevelSelection = 0;
			}
		}				
		else if(e.startsWith("OPTION DEC"))
		{
			// The option row number follows the prefix. For example, "OPTION DEC3" steps row 3,
			// wrapping to that row's last value below zero. A number above 14 is outside
			// optionSelectedIndex.
			int index = e.indexOf("OPTION DEC");
			index += ("OPTION DEC").length();
			int optionNumber = Integer.parseInt(e.substring(index, e.length()));
			
			this.optionSelectedIndex[optionNumber]--;			
			if(this.optionSelectedIndex[optionNumber] < 0)
			{
				this.optionSelectedIndex[optionNumber] = this.optionValues[optionNumber].length -1;			
			}
				
			// The new value takes effect at once through applyOption.
			applyOption(optionNumber);
			
		}
		else if(e.startsWith("OPTION INC"))
		{
			int index = e.indexOf("OPTION INC");
			index += ("OPTION INC").length();
			int optionNumber = Integer.parseInt(e.substring(index, e.length()));
			
			this.optionSelectedIndex[optionNumber]++;			
			if(this.optionSelectedIndex[optionNumber] > this.optionValues[optionNumber].length -1)
			{
				this.optionSelectedIndex[optionNumber] = 0;			
			}
				
			applyOption(optionNumber);
		}		
		else if(e.equals("CHOOSE CONTROLLERS"))
		{
			// In a tournament, the teams come from the next fixture involving a human side; if
			// there is none, the remaining fixtures are played without opening the controller
			// screen.
			if(this.tournamentInProgress)
			{
				int currentFixtureNumber = findNextHumanFixture();
				if(currentFixtureNumber == -1)
				{
					playNextFixture();
					return;
				}
						
				this.selectedHomeTeam = this.tournament.getTeam(this.tournamentCurrentFixtures[currentFixtureNumber].getHomeTeamNumber());
				this.selectedAwayTeam = this.tournament.getTeam(this.tournamentCurrentFixtures[currentFixtureNumber].getAwayTeamNumber());
				this.selectedHomeTeamPlayerType = this.selectedHomeTeam.isHumanTeam() ? 1 : 2;
				this.selectedAwayTeamPlayerType = this.selectedAwayTeam.isHumanTeam() ? 1 : 2;
				MenuSystem.debugMode = this.selectedHomeTeam.isHumanTeam();
				MenuSystem.awayIsHuman = this.selectedAwayTeam.isHumanTeam();
			}
			else
			{		
				// For a friendly, the teams come from the division and team picks on the friendly
				// screen, and both flags are set to true.
				this.selectedHomeTeam = ((Division)this.divisions.get(this.homeTeamDivision)).getTeam(this.homeTeamNumber);
				this.selectedAwayTeam = ((Division)this.divisions.get(this.awayTeamDivision)).getTeam(this.awayTeamNumber);
			
				MenuSystem.debugMode = true;
				MenuSystem.awayIsHuman = true;
			}
			
			// The setup menu is built before screen 15 is shown, so it reflects the teams just
			// chosen.
			this.buildMatchSetupMenu();
			this.navigateToScreen(15);		
		}
		else if(e.startsWith("ST_"))
		{
			// The command has the form "ST_<division>_<team>". For example, "ST_2_15" splits at
			// the second underscore into division 2 and team 15.
			int index = e.indexOf("ST_");
			index += ("ST_").length();
			int pos = e.indexOf("_", index);
			String divisionStr = e.substring(index, pos);
			int divisionNumber = Integer.parseInt(divisionStr);
			String teamStr = e.substring(pos+1, e.length());
			int teamNumber = Integer.parseInt(teamStr);
			
			this.logger.debug("Division: " + divisionStr + " Team: " + teamStr);
			this.logger.debug("Division: " + divisionNumber + " Team: " + teamNumber);

			Menu menu = (Menu)this.menus.get(8);
			Division division = (Division)this.divisions.get(divisionNumber);
			Team team = division.getTeam(teamNumber);
			// Team buttons are found by the label division name + "_" + team name, so each team's
			// button must carry exactly that label.
			Button  button = menu.findButton(division.getName() + "_" + team.getTeamName());
			
			boolean isSelected = button.isSelected(); 
			
			// Removing a team is always allowed and turns continue off once the count drops below
			// the target. Adding is allowed only while below the target, so the selection never
			// grows past numberOfTeamsToSelect.
			if(isSelected)
			{
				this.removeSelectedTeam(divisionNumber, teamNumber);
				
				isSelected = !isSelected;
				menu.findButton(division.getName() + "_" + team.getTeamName()).setSelected(isSelected);
				
				// Turns continue off again once the count drops below the target.
				if(this.selectedTeams.size() < this.numberOfTeamsToSelect)
				{
					this.setContinueButtonState(false);
				}
			}
			else
			{
				// Adding happens only below the target; continue turns on only when the count
				// lands exactly on it.
				if(this.selectedTeams.size() < this.numberOfTeamsToSelect)
				{
					this.addSelectedTeam(divisionNumber, teamNumber);
				
					isSelected = !isSelected;
					menu.findButton(division.getName() + "_" + team.getTeamName()).setSelected(isSelected);
				
					if(this.selectedTeams.size() == this.numberOfTeamsToSelect)
					{
						this.setContinueButtonState(true);
					}
				}			
			}	
		}	
		else if(e.equals("SELECT ALL TEAMS"))
		{
			// Walks every team in the current division, not just the visible page, adding
			// unselected teams until the target is reached.
			if(this.selectedTeams.size() < this.numberOfTeamsToSelect)
			{
				Menu menu = (Menu)this.menus.get(8);
				Division division = (Division)this.divisions.get(this.currentSelectTeamDivisionNumber);
				for(int j=0; j<division.getTeamCount(); j++)
				{
					Team team = division.getTeam(j);
					Button  button = menu.findButton(division.getName() + "_" + team.getTeamName());
						
					boolean isSelected = button.isSelected(); 
					if(!isSelected)
					{
						this.addSelectedTeam(this.currentSelectTeamDivisionNumber, j);
						
						isSelected = !isSelected;
						menu.findButton(division.getName() + "_" + team.getTeamName()).setSelected(isSelected);
						
						// Stops as soon as the target is met, so any remaining teams stay
						// unselected.
						if(this.selectedTeams.size() == this.numberOfTeamsToSelect)
						{
							if(this.selectedTeams.size() == this.numberOfTeamsToSelect)
							{
								this.setContinueButtonState(true);
							}
							break;
						}
					}
				}
			}
		}	
		else if(e.equals("RANDOM SELECT TEAMS"))
		{
			if(this.selectedTeams.size() < this.numberOfTeamsToSelect)
			{
				// Number of teams still to add before the target is reached.
				int numberToSelect = this.numberOfTeamsToSelect - this.selectedTeams.size();
				Menu menu = (Menu)this.menus.get(8);
				Division division = (Division)this.divisions.get(this.currentSelectTeamDivisionNumber);
				
				// Only the teams on the current page (24 per page) are candidates
				int numberToScanUntil = 0;
				// Only the current page is searched, at 24 teams per page. For example, page 1
				// covers teams 24 to 47, cut to 24 to 29 when the division has 30 teams.
				int startTeamLoopCount =  this.divisionPageIndex * 24;
				int endTeamLoopCount =  startTeamLoopCount + 24;
				endTeamLoopCount = Math.min(endTeamLoopCount, division.getTeamCount());

				for(int j=startTeamLoopCount; j<endTeamLoopCount; j++)
				{
					Team team = division.getTeam(j);
					Button  button = menu.findButton(division.getName() + "_" + team.getTeamName());
						
					boolean isSelected = button.isSelected(); 
					if(!isSelected)
					{
						numberToScanUntil++;
					}
				}
				
				// If the page holds fewer unselected teams than are still needed, nothing changes;
				// this keeps the random loop below from running forever.
				if(numberToScanUntil < numberToSelect)
				{
					return;
				}				
			
				boolean finishedScanningTeams = false;
				while(!finishedScanningTeams)
				{			
					// Picks an index uniformly in [start, end) on the current page;
					// already-selected picks are simply drawn again.
					int loopCount = (int)(Math.random()*(double)(endTeamLoopCount-startTeamLoopCount)) + startTeamLoopCount;
					
					Team team = division.getTeam(loopCount);
					Button  button = menu.findButton(division.getName() + "_" + team.getTeamName());
						
					boolean isSelected = button.isSelected(); 
					if(!isSelected)
					{
						this.addSelectedTeam(this.currentSelectTeamDivisionNumber, loopCount);
						isSelected = !isSelected;
						menu.findButton(division.getName() + "_" + team.getTeamName()).setSelected(isSelected);
						
						// Ends the loop as soon as the target is reached.
						if(this.selectedTeams.size() == this.numberOfTeamsToSelect)
						{
							finishedScanningTeams = true;
							break;
						}
					}
				}
							
				if(this.selectedTeams.size() == this.numberOfTeamsToSelect)
				{
					this.setContinueButtonState(true);
				}
			}
		}	
		else if(e.equals("REMOVE ALL TEAMS"))
		{
			if(this.selectedTeams.size() > 0)
			{
				Menu menu = (Menu)this.menus.get(8);
				
				// Only the buttons of the current division are toggled; the whole selection is cleared
				for(int i=0; i<this.selectedTeams.size(); i++)
				{
					// Position row is the division index and column the team index, matching how
					// the "ST_" branch stores picks.
					Position p = (Position)this.selectedTeams.get(i);
					if(p.getRow() == this.currentSelectTeamDivisionNumber)
					{
						Division division = (Division)this.divisions.get(p.getRow());					
						Team team = division.getTeam(p.getColumn());
						
						Button button = menu.findButton(division.getName() + "_" + team.getTeamName());
						
						if(button != null)
						{
							boolean isSelected = button.isSelected(); 
							isSelected = !isSelected;
							menu.findButton(division.getName() + "_" + team.getTeamName()).setSelected(isSelected);
						}
					}
				}
					
				// The list is replaced rather than trimmed, so picks from other divisions are
				// dropped too.
				this.selectedTeams = new ArrayList();
				this.setContinueButtonState(false);
			}
		}
		else if(e.startsWith("SHP"))
		{
			// "SHP<n>" flips the human flag of tournament team n and sets the matching button on
			// menu 9, found by team name, to the new state.
			int index = e.indexOf("SHP");
			index += ("SHP").length();
			int teamNumber = Integer.parseInt(e.substring(index, e.length()));
			
			boolean toggledHumanTeamStatus = !tournament.getTeam(teamNumber).isHumanTeam();
			tournament.getTeam(teamNumber).setHumanTeam(toggledHumanTeamStatus);
			
			Menu menu = (Menu)this.menus.get(9);
			Button button = menu.findButton(tournament.getTeam(teamNumber).getTeamName());
			button.setSelected(toggledHumanTeamStatus);
		}
		else if(e.startsWith("CONHOME") || e.startsWith("CONAWAY"))
		{
			logger.debug("CON: " + e);
			
			Menu menu = (Menu)this.menus.get(15);
			menu.selectButton(e);
			
			// Both prefixes are seven characters long, so one index serves both. For example,
			// "CONAWAY2" yields controller 2.
			int index = "CONHOME".length();
			int controller = Integer.parseInt(e.substring(index, e.length()));
			
			if(e.startsWith("CONHOME"))
			{
				this.selectedHomeTeamController = controller; 
			}
			else
			{
				this.selectedAwayTeamController = controller;
			}
		}
		else if(e.startsWith("HOMEKIT") || e.startsWith("AWAYKIT"))
		{
			Menu menu = (Menu)this.menus.get(15);
			menu.selectButton(e);
			
			if(e.startsWith("HOMEKIT"))
			{
				// After selectButton has updated the pair, kit 0 is used when the first kit button
				// is checked and kit 1 otherwise.
				if(menu.findButton("HOMEKIT1").isChecked())
				{
					this.selectedHomeTeamKitChoice = 0;
				}
				else
				{
					this.selectedHomeTeamKitChoice = 1;
				}
				
				// TextImages.create is called for the team's screen name at size 70, in bold
				// italic Serif.
				TextImages.create(this.selectedHomeTeam.getTeamScreenName(), "Serif", Font.BOLD | Font.ITALIC, 70, true);
			}
			else if(e.startsWith("AWAYKIT"))
			{
				if(menu.findButton("AWAYKIT1").isChecked())
				{
					this.selectedAwayTeamKitChoice = 0;
				}
				else
				{
					this.selectedAwayTeamKitChoice = 1;
				}
				
				TextImages.create(this.selectedAwayTeam.getTeamScreenName(), "Serif", Font.BOLD | Font.ITALIC, 70, true);
			}
		}
		else if(e.startsWith("GB_"))
		{
			int index = e.indexOf("GB_");
			index += ("GB_").length();
			// "GB_<n>" indexes both the profile's goldenBalls array and the text keys
			// golden_balls_<n> and golden_balls_description_<n>.
			int goldenBallItemNumber = Integer.parseInt(e.substring(index, e.length()));

			String title = BrandonSoccer.getText("golden_balls_" + goldenBallItemNumber);
			String info = BrandonSoccer.getText("golden_balls_description_" + goldenBallItemNumber);
			// The status line defaults to the locked text and switches only when this ball is
			// unlocked.
			boolean unlocked = BrandonSoccer.profile.goldenBalls[goldenBallItemNumber].isUnlocked();		
			String status = BrandonSoccer.getText("golden_balls_locked");
			if(unlocked)
			{
				status = BrandonSoccer.getText("golden_balls_unlocked");
			}
			
			DialogLine infoLine = new DialogLine(info, FontStyles.headingFont, Color.white);
			DialogLine blankLine = new DialogLine("", FontStyles.headingFont, Color.white);
			DialogLine statusLine = new DialogLine(status, FontStyles.textFont, Color.white);
			
			DialogLine[] items = new DialogLine[] { infoLine, blankLine, statusLine };
			
			// The image is built in order: filter and badge when locked, then label, then the
			// check mark when unlocked, then rotation and shadow. Each step works on the previous
			// step's result.
			BufferedImage image = unlocked ? MenuSystem.goldenBallUnlockedImage : MenuSystem.goldenBallLockedImage;
			if(!unlocked)
			{
				image = ImageUtils.filterCopy(image);
				// Centres the badge. For example, a 200-wide image and an 80-wide badge give x =
				// 100 - 40 = 60; y follows the same way.
				image = ImageUtils.overlayImage(image, MenuSystem.buyNowBadgeImage, (image.getWidth()/2)-(MenuSystem.buyNowBadgeImage.getWidth()/2), (image.getHeight()/2)-(MenuSystem.buyNowBadgeImage.getHeight()/2));
			}

			// Both the locked and the unlocked image are labelled with the title at 200 by 200.
			image = ImageLabeler.drawLabeled(image, 200, 200, 0.0, title, 12);
			
			if(unlocked)
			{
				// The check mark is aligned to the bottom-right corner of the labelled image.
				image = ImageUtils.overlayImage(image, MenuSystem.checkOverlay, image.getWidth()-MenuSystem.checkOverlay.getWidth(), image.getHeight()-MenuSystem.checkOverlay.getHeight());
			}
						
			// Both the golden-ball and demo images get the same rotation and a 5-by-5 shadow.
			image = ImageUtils.rotateMinusTen(image, -10.0);
			image = ImageUtils.addShadow(image, 5, 5);
			
			this.showDialogItems(title, items, 4, new String[] { "RESET DIALOG MODE" }, image);
		}
		else if(e.startsWith("DEMO"))
		{
			// Matches any command that begins with "DEMO"; "SHOW DEMO LIMITATION" is handled
			// earlier by an exact match.
			String demoLimitation = BrandonSoccer.getText("demo_limitation");
			String info1 = BrandonSoccer.getText("golden_balls_demo_1");
			String info2 = BrandonSoccer.getText("golden_balls_demo_2");

			DialogLine infoLine1 = new DialogLine(info1, FontStyles.headingFont, Color.white);
			DialogLine blankLine = new DialogLine("", FontStyles.headingFont, Color.white);
			DialogLine infoLine2 = new DialogLine(info2, FontStyles.smallFont, Color.white);
			
			DialogLine[] items = new DialogLine[] { infoLine1, blankLine, infoLine2 };
			
			BufferedImage image = MenuSystem.goldenBallLockedImage;
			image = ImageUtils.filterCopy(image);			
			image = ImageUtils.overlayImage(image, MenuSystem.buyNowBadgeImage, (image.getWidth()/2)-(MenuSystem.buyNowBadgeImage.getWidth()/2), (image.getHeight()/2)-(MenuSystem.buyNowBadgeImage.getHeight()/2));

			image = ImageLabeler.drawLabeled(image, 200, 200, 0.0, "???", 12);
			
			image = ImageUtils.rotateMinusTen(image, -10.0);
			image = ImageUtils.addShadow(image, 5, 5);
			
			this.showDialogItems(demoLimitation, items, 6, new String[] { "BUY NOW CONFIRM", "RESET DIALOG MODE" }, image);
		}		
		else if(e.equals("CREDITS"))
		{
			DialogLine[] items = new DialogLine[11];
			items[0] = new DialogLine("awesome soccer", FontStyles.titleFont, MenuSystem.titleColor);
			items[1] = new DialogLine(BrandonSoccer.getText("credits_demo_version") + " " + "1.0", FontStyles.textFont, Color.white);
			
			items[2] = new DialogLine("", FontStyles.textFont, Color.white);
			items[3] = new DialogLine(BrandonSoccer.getText("credits_line_1"), FontStyles.highlightFont, MenuSystem.highlightColor);
			items[4] = new DialogLine("", FontStyles.textFont, Color.white);
			items[5] = new DialogLine("Coding: Sam Taylor", FontStyles.creditsFont, Color.white);
			items[6] = new DialogLine("Player Art: Robin Hale  |  Music: Casey Lane", FontStyles.creditsFont, Color.white);
			items[7] = new DialogLine("Photography: Jordan Price & Morgan Ellis  |  Icons: Drew Carter", FontStyles.creditsFont, Color.white);
			items[8] = new DialogLine("Voice Acting by Kim", FontStyles.creditsFont, Color.white);
			items[9] = new DialogLine("", FontStyles.textFont, Color.white);
			items[10] = new DialogLine("\u00a9 Copyright 2009 Example Studios", FontStyles.textFont, Color.white);
			
			// The two credit pictures are labelled at 175 by 225, tilted -10 and +10, and joined
			// with 100 pixels between them.
			BufferedImage image1 = ImageLabeler.drawLabeled(MenuSystem.aboutBackground2, 175, 225, -10.0, "", 18);	
			BufferedImage image2 = ImageLabeler.drawLabeled(MenuSystem.aboutBackground, 175, 225, +10.0, "", 20);
			
			
			BufferedImage[] images = new BufferedImage[] { image1, image2 };
			
			BufferedImage image = ImageUtils.joinImagesSpaced(images, 100);		
			
			this.showDialogItems(BrandonSoccer.getText("credits"), items, 3, new String[] { "RESET DIALOG MODE" }, image);
		}		
		else if(e.equals("EXIT GAME CONFIRM"))
		{
			DialogLine dl = new DialogLine(BrandonSoccer.getText("dialog_are_you_sure"), FontStyles.headingFont, Color.white);
			
			// The confirm button of the exit dialog sends "BUY NOW MENU"; the game quits from the
			// "EXIT GAME" command.
			this.showDialogItem(BrandonSoccer.getText("dialog_exit_game"), dl, 1, new String[] { "BUY NOW MENU", "RESET DIALOG MODE" }); 			
		}
		else if(e.equals("CHANGE PROFILE"))
		{			
			DialogLine[] items = new DialogLine[1];			
			items[0] = this.createWhiteLabel(BrandonSoccer.formatText("profile_currently_selected", new String[] { BrandonSoccer.profileNumber }), 25);

			// Four numbered buttons, one for each profile, send "SELECT PROFILE 1" to "SELECT
			// PROFILE 4".
			this.showDialog(BrandonSoccer.getText("profile_title"), items, 5, new String[] { "1", "2", "3", "4" }, new String[] { "SELECT PROFILE 1", "SELECT PROFILE 2", "SELECT PROFILE 3", "SELECT PROFILE 4" }, null, MenuSystem.checkboxSelectedImage);
		}
		else if(e.startsWith("SELECT PROFILE"))
		{			
			// Perform Change Profile
			String selectedProfileNumber = e.substring(e.length()-1);			
			// The profile number is the last character of the command, so only single-digit
			// numbers work. Choosing the profile already in use does nothing.
			if(BrandonSoccer.profileNumber.equals(selectedProfileNumber))
			{
				return;
			}			

			try
			{
				// The current profile is saved before the new one is loaded.
				BrandonSoccer.saveProfile();
			
				// The profile number and the "profile" property change only after loadProfile
				// returns, so a failed load leaves them unchanged.
				BrandonSoccer.profile = BrandonSoccer.loadProfile(selectedProfileNumber);
				BrandonSoccer.profileNumber = selectedProfileNumber;
				BrandonSoccer.properties.setProperty("profile", selectedProfileNumber);
			
				// The option rows are rebuilt from the new profile and then applied.
				this.initOptionValues();			
				BrandonSoccer.applyOptions();
				
				DialogLine[] items = new DialogLine[1];			
				items[0] = this.createWhiteLabel(BrandonSoccer.formatText("profile_changed", new String[] { BrandonSoccer.profileNumber }), 25);
	
				this.showDialogItems(BrandonSoccer.getText("profile_title"), items, 3, new String[] { "RESET DIALOG MODE" }, null);				

				BufferedImage profileImage = this.createProfileImage();			
				Menu mainMenu = (Menu)this.menus.get(0);
				// Assumes the main menu ends with the profile button second-to-last and the
				// golden-balls button last. The first gets the new profile image, and the second
				// is replaced by a fresh button.
				Button profileButton = mainMenu.getButton(mainMenu.getButtonCount() -2);
				profileButton.setImage(profileImage);
				profileButton.setImages(new BufferedImage[]{ profileImage });
				mainMenu.removeButton(mainMenu.getButtonCount() -1);
				
				mainMenu.addButton(this.createMainMenuGoldenBallsButton());
			}
			catch(Exception e1)
			{
				// Any failure during the switch shows the localised failure text and the exception
				// message.
				String error1 = BrandonSoccer.getText("profile_failed");
				String error2 = e1.getMessage();
				
				String[] errorLines = { error1, error2 };

				this.showDialogLines(BrandonSoccer.getText("profile_title"), errorLines, 3, new String[] { "RESET DIALOG MODE" });
			}
		}
		else if(e.equals("BUY NOW MENU"))
		{
			closeDialog();
			navigateToScreen(21);
			// The time of opening the buy-now screen is recorded here.
			MenuSystem.lastUpdateTime = System.currentTimeMillis();
		}
		else if(e.equals("BUY NOW CONFIRM"))
		{
			DialogLine[] items = new DialogLine[8];
			items[0] = new DialogLine("website", FontStyles.titleFont, MenuSystem.titleColor);
			items[1] = new DialogLine("", FontStyles.textFont, Color.white);
			items[2] = new DialogLine(BrandonSoccer.getText("buy_now_dialog_1"), FontStyles.derive(FontStyles.textFont, 16, Font.PLAIN), Color.white);
			items[3] = new DialogLine("", FontStyles.textFont, Color.white);
			items[4] = new DialogLine(BrandonSoccer.getText("buy_now_dialog_2"), FontStyles.derive(FontStyles.textFont, 18, Font.PLAIN), MenuSystem.highlightColor);
			items[5] = new DialogLine("", FontStyles.textFont, Color.white);
			items[6] = new DialogLine(BrandonSoccer.getText("buy_now_dialog_3"), FontStyles.derive(FontStyles.textFont, 16, Font.PLAIN), Color.white);
			items[7] = new DialogLine("", FontStyles.textFont, Color.white);

			// Both this dialog and the "WEBSITE" one offer "GOTO WEBSITE"; they differ only in
			// their title and last text line.
			this.showDialogItems(BrandonSoccer.getText("buy_now_menu"), items, 2, new String[] { "GOTO WEBSITE", "RESET DIALOG MODE" }, null);
		}
		else if(e.equals("WEBSITE"))
		{
			DialogLine[] items = new DialogLine[8];
			items[0] = new DialogLine("website", FontStyles.titleFont, MenuSystem.titleColor);
			items[1] = new DialogLine("", FontStyles.textFont, Color.white);
			items[2] = new DialogLine(BrandonSoccer.getText("buy_now_dialog_1"), FontStyles.derive(FontStyles.textFont, 16, Font.PLAIN), Color.white);
			items[3] = new DialogLine("", FontStyles.textFont, Color.white);
			items[4] = new DialogLine(BrandonSoccer.getText("buy_now_dialog_2"), FontStyles.derive(FontStyles.textFont, 18, Font.PLAIN), MenuSystem.highlightColor);
			items[5] = new DialogLine("", FontStyles.textFont, Color.white);
			items[6] = new DialogLine(BrandonSoccer.getText("website_dialog_1"), FontStyles.derive(FontStyles.textFont, 16, Font.PLAIN), Color.white);
			items[7] = new DialogLine("", FontStyles.textFont, Color.white);

			this.showDialogItems(BrandonSoccer.getText("website_title"), items, 2, new String[] { "GOTO WEBSITE", "RESET DIALOG MODE" }, null);
		}
		else if(e.equals("GOTO WEBSITE"))
		{
			this.closeDialog();
			// Closes the dialog before opening the purchase page.
			this.openPurchasePage(true);
		}		
		else if(e.equals("GOTO WEBSITE AND EXIT"))
		{
			// The purchase page is opened first, then the profile is saved. A failed save is only
			// logged, and the process exits either way.
			this.closeDialog();
			this.openPurchasePage(true);
			
			try
			{
				BrandonSoccer.saveProfile();
			}
			catch(Exception ex){
				logger.error(ex);
			}
			
			// Ends the JVM with status 0. The "EXIT GAME" branch below does the same, without
			// opening the page.
			System.exit(0);
		}		
		else if(e.equals("EXIT GAME"))
		{
			this.closeDialog();
			
			try
			{
				BrandonSoccer.saveProfile();
			}
			catch(Exception ex){
				logger.error(ex);
			}
			
			System.exit(0);
		}		
		else if(e.equals("RESET TO DEFAULTS"))
		{
			this.showDialogItem("Confirm Reset", new DialogLine("Revert to defaults?", FontStyles.headingFont, Color.white), 1, new String[] { "RESET TO DEFAULTS CONFIRM", "RESET DIALOG MODE" });
		}		
		else if(e.equals("RESET TO DEFAULTS CONFIRM"))
		{
			// Fresh default Options replace the profile's options; the option rows are then
			// rebuilt from them and applied before the dialog closes.
			BrandonSoccer.profile.options = new Options();			
			this.initOptionValues();
			BrandonSoccer.applyOptions();
			this.closeDialog();
		}		
	}
}
