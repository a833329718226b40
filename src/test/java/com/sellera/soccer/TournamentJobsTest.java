package com.sellera.soccer;

import static com.sellera.soccer.OnScreen.startWindowed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

import com.sellera.utilities.FileUtilities;
import com.sellera.utilities.TextRenderer2;
import com.sellera.utilities.Widget;

/**
 * The tournament jobs, driven as a player drives them: each step presses the button that carries
 * the command, on the game's own window. The shipped World 2010 tournament is started and its
 * group stage computed (three matchdays, all the demo plays a run), its save loaded and deleted,
 * then a new league and a custom tournament each play the one matchday a new tournament gets.
 * The cup, whose two-legged round takes two legs, has a game start of its own: TournamentCupTest.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class TournamentJobsTest {

	private static JFrame window;
	static MenuSystem menu;
	private static final File SAVES = new File("User/Save");
	private static final Set<String> savesBefore = new HashSet<>();
	private static Properties knockOutSave;
	private static String saved;

	@BeforeAll
	static void startTheGame() throws Exception {
		String[] before = SAVES.list();
		if (before != null) {
			savesBefore.addAll(Arrays.asList(before));
		}
		window = startWindowed();
		menu = (MenuSystem) window.getContentPane();
	}

	@AfterAll
	static void removeTheSaves() {
		String[] after = SAVES.list();
		for (String name : after == null ? new String[0] : after) {
			if (!savesBefore.contains(name)) {
				new File(SAVES, name).delete();
			}
		}
	}

	@Test
	@Order(1)
	void world2010StartsThePresetAndASaveInItsGroupStageSaysGroupStage() throws Exception {
		press("WORLD2010");
		assertNotNull(menu.tournament, "no preset named World 2010 in Data/Tournaments");
		waitFor(() -> screen() == 9 ? Boolean.TRUE : null);
		assertEquals("World 2010", menu.tournament.getTournamentName());
		assertEquals(16, commands(9, "SHP"));
		assertTrue(menu.tournament.getCurrentTournamentStage() instanceof TournamentGroupStage);

		press("DISPLAY TOURNAMENT MENU");
		waitFor(() -> screen() == 10 ? Boolean.TRUE : null);
		assertEquals("Group Stage", save().getProperty("next_game"));
	}

	@Test
	@Order(2)
	void itsGroupsAreComputedToTheKnockOutDrawnFromTheirTablesThenTheDemoWithholdsTheRest() throws Exception {
		for (int matchday = 0; matchday < 3; matchday++) {
			press("DISPLAY TOURNAMENT FIXTURES");
			press("CHOOSE CONTROLLERS");
			press("RETURN TO TOURNAMENT CONTROL MENU");
		}
		press("TOURNAMENT STAGE COMPLETE - PROCEED");
		assertDrawnFromTheTables(menu.tournament);
		knockOutSave = save();
		saved = describe(menu.tournament);
		assertEquals("Knock Out Stage", knockOutSave.getProperty("next_game"));
		assertNotNull(button("SHOW DEMO LIMITATION"));
	}

	@Test
	@Order(3)
	void aSavedTournamentLoadsAsItWasSavedAndIsDeleted() throws Exception {
		String file = knockOutSave.getProperty("file_name");
		press("EXIT TOURNAMENT CONFIRM");
		press("EXIT TOURNAMENT");
		press("LOAD TOURNAMENT MENU");
		press("LOAD_TOURNAMENT_" + file);
		waitFor(() -> screen() == 10 ? Boolean.TRUE : null);
		assertEquals(saved, describe(menu.tournament));

		press("EXIT TOURNAMENT CONFIRM");
		press("EXIT TOURNAMENT");
		press("LOAD TOURNAMENT MENU");
		String base = file.substring(0, file.length() - 4);
		List<File> files = List.of(new File(base + ".sav"), new File(base + ".sid"), new File(base + ".png"));
		assertTrue(files.stream().allMatch(File::exists));
		press("DELETE_TOURNAMENT_CONFIRM_" + file);
		press("DELETE_TOURNAMENT_" + file);
		waitFor(() -> screen() == 18 && button("LOAD_TOURNAMENT_" + file) == null ? Boolean.TRUE : null);
		assertTrue(files.stream().noneMatch(File::exists));

		// a save folder that holds files but no save: the menu says none is found and stays usable
		new File(SAVES, "notes.txt").createNewFile();
		for (File sid : SAVES.listFiles((d, n) -> n.endsWith(".sid") && !savesBefore.contains(n))) {
			sid.delete();
		}
		assumeTrue(SAVES.list((d, n) -> n.endsWith(".sid")).length == 0);
		press("TOURNAMENT");
		press("LOAD TOURNAMENT MENU");
		waitFor(() -> (Boolean) get("dialogMode") ? Boolean.TRUE : null);
		press("RESET DIALOG MODE");
		press("BACK TO MENU");
	}

	@Test
	@Order(4)
	void aLeagueWeekWithAHumanTeamPlayedGoesIntoTheTableAndTheTopScorers() throws Exception {
		press("TOURNAMENT");
		press("NEW LEAGUE");
		// the first team's badge and flag files are missing: a blank tile stands in for them
		Team first = ((TextRenderer2) ((List<?>) get("divisions")).get((Integer) get("currentSelectTeamDivisionNumber"))).getTeam(0);
		String badge = first.getTeamBadgeFileName(), flag = first.getTeamFlagFileName();
		first.setTeamBadgeFileName("missing.png");
		first.setTeamFlagFileName("missing.png");
		try {
			press("SELECT TEAMS");
			waitFor(() -> button("ST_" + get("currentSelectTeamDivisionNumber") + "_0"));
		} finally {
			first.setTeamBadgeFileName(badge);
			first.setTeamFlagFileName(flag);
		}
		press("SELECT ALL TEAMS");
		press("START LEAGUE OR CUP");
		waitFor(() -> menu.tournament != null && screen() == 9 ? Boolean.TRUE : null);
		Fixture[] week = menu.tournament.getCurrentFixtures();
		press("SHP" + week[0].getHomeTeamNumber());
		press("DISPLAY TOURNAMENT MENU");
		press("DISPLAY TOURNAMENT FIXTURES");
		press("CHOOSE CONTROLLERS");
		press("PLAY TOURNAMENT FIXTURES");
		playAndLeave(1, 0, 1); // the human side loses its match 1-2, the rest are simulated

		assertEquals("1-2", week[0].getHomeTeamScore() + "-" + week[0].getAwayTeamScore());
		int[] credited = credited(menu.tournament);
		LeagueTableEntry[] table = ((TournamentGroupStage) menu.tournament.getCurrentTournamentStage()).getFirstGroupLeagueTable();
		assertEquals(8, table.length);
		for (LeagueTableEntry entry : table) {
			for (Fixture f : week) {
				boolean home = f.getHomeTeamNumber() == entry.getTeamId();
				if (home || f.getAwayTeamNumber() == entry.getTeamId()) {
					int scored = home ? f.getHomeTeamScore() : f.getAwayTeamScore();
					int conceded = home ? f.getAwayTeamScore() : f.getHomeTeamScore();
					assertEquals(List.of(1, scored, conceded, scored > conceded ? 3 : scored == conceded ? 1 : 0, scored),
							List.of(entry.getPlayed(), entry.getGoalsFor(), entry.getGoalsAgainst(), entry.getPoints(),
									credited[entry.getTeamId()]), "team " + entry.getTeamId());
				}
			}
		}
	}

	@Test
	@Order(5)
	void aCustomTournamentsGroupsAreComputedToTheKnockOutDrawnFromTheirTables() throws Exception {
		press("RETURN TO TOURNAMENT CONTROL MENU");
		press("EXIT TOURNAMENT CONFIRM");
		press("EXIT TOURNAMENT");
		press("NEW TOURNAMENT");
		press("OPTION INC6"); // 2 groups
		press("OPTION DEC7"); // of 2 teams
		press("OPTION DEC8"); // both go through
		press("SELECT TEAMS");
		press("SELECT ALL TEAMS");
		press("START LEAGUE OR CUP");
		waitFor(() -> menu.tournament != null && screen() == 9 ? Boolean.TRUE : null);
		TournamentGroupStage groups = (TournamentGroupStage) menu.tournament.getCurrentTournamentStage();
		assertEquals("2 groups of 2", groups.getNumberOfGroups() + " groups of " + groups.getNumberOfTeamsPerGroup());
		press("DISPLAY TOURNAMENT MENU");
		press("DISPLAY TOURNAMENT FIXTURES");
		press("CHOOSE CONTROLLERS");
		press("RETURN TO TOURNAMENT CONTROL MENU");
		press("TOURNAMENT STAGE COMPLETE - PROCEED");
		assertDrawnFromTheTables(menu.tournament);
	}

	/**
	 * The knock-out's first round as the group tables draw it, each group played out: the winner of
	 * group A against the runner-up of B, B's winner against A's runner-up, then C and D alike.
	 */
	private static void assertDrawnFromTheTables(Tournament t) {
		TournamentGroupStage groups = (TournamentGroupStage) t.getTournamentStage(0);
		Fixture[] drawn = t.getCurrentFixtures();
		assertTrue(t.getCurrentTournamentStage() instanceof TournamentKnockOutStage);
		assertEquals(groups.getNumberOfGroups(), drawn.length);
		for (int k = 0; k < drawn.length; k++) {
			for (LeagueTableEntry entry : groups.getLeagueTable(k)) {
				assertEquals(groups.getNumberOfTeamsPerGroup() - 1, entry.getPlayed());
			}
			assertEquals(groups.getLeagueTable(k)[0].getTeamId() + "v" + groups.getLeagueTable(k ^ 1)[1].getTeamId(),
					drawn[k].getHomeTeamNumber() + "v" + drawn[k].getAwayTeamNumber());
		}
	}

	/** What a save keeps: the stage and its fixtures, the group tables and the scorers. */
	private static String describe(Tournament t) {
		StringBuilder s = new StringBuilder(t.getTournamentName() + " stage " + t.getCurrentTournamentStageNumber());
		for (Fixture f : t.getCurrentFixtures()) {
			s.append(' ').append(f.getHomeTeamNumber()).append('v').append(f.getAwayTeamNumber());
		}
		TournamentGroupStage groups = (TournamentGroupStage) t.getTournamentStage(0);
		for (int g = 0; g < groups.getNumberOfGroups(); g++) {
			for (LeagueTableEntry e : groups.getLeagueTable(g)) {
				s.append(' ').append(e.getTeamId()).append(':').append(e.getPoints()).append(':').append(e.getGoalsFor())
						.append('-').append(e.getGoalsAgainst());
			}
		}
		for (int i : t.getSortedLeadingScorerIndices()) {
			LeadingGoalScorerInformation scorer = t.getLeadingGoalScorerInformation(i);
			s.append(' ').append(scorer.getTeamNumber()).append('/').append(scorer.getPlayerNumber()).append('=')
					.append(scorer.getNumberOfGoals());
		}
		return s.toString();
	}

	/**
	 * Plays the fixture just started: a goal for each side named (0 home, 1 away), then the match
	 * is left as the pause menu's Quit leaves it, and a golden ball's dialog is closed.
	 */
	static void playAndLeave(int... scorers) throws Exception {
		MatchState match = GameState.match;
		for (int i = 0; i < scorers.length; i++) {
			int player = scorers[i] == 0 ? 9 : 7;
			match.recordGoal(scorers[i]);
			match.recordScorer(scorers[i], player, "Player" + player, "" + 10 * (i + 1));
		}
		waitFor(() -> AwesomeSoccerWorld.awayBox ? null : Boolean.TRUE);
		waitFor(() -> {
			GameState.isLeavingMatch = true;
			return AwesomeSoccerWorld.awayBox ? Boolean.TRUE : null;
		});
		if ((Boolean) get("dialogMode")) {
			press("RESET DIALOG MODE");
		}
	}

	/** The goals the tournament's top scorers credit to each team. */
	static int[] credited(Tournament t) {
		int[] credited = new int[t.getTeamCount()];
		for (int i : t.getSortedLeadingScorerIndices()) {
			LeadingGoalScorerInformation scorer = t.getLeadingGoalScorerInformation(i);
			credited[scorer.getTeamNumber()] += scorer.getNumberOfGoals();
		}
		return credited;
	}

	/** How many buttons of a screen carry a command that starts so: one a team on the team screens. */
	static int commands(int screen, String start) throws Exception {
		ButtonManager buttons = screens().get(screen);
		int count = 0;
		for (int i = 0; i < buttons.getButtonCount(); i++) {
			count += buttons.getButtonLabel(i).startsWith(start) ? 1 : 0;
		}
		return count;
	}

	/** SAVE TOURNAMENT and its dialog's button; the .sid file it wrote. */
	private static Properties save() throws Exception {
		List<String> before = saveNames();
		press("SAVE TOURNAMENT");
		press("RESET DIALOG MODE");
		List<String> written = saveNames();
		written.removeAll(before);
		String sid = written.stream().filter(n -> n.endsWith(".sid")).findFirst().orElseThrow();
		return FileUtilities.loadProperties(new File(SAVES, sid));
	}

	private static List<String> saveNames() {
		String[] names = SAVES.list();
		return new ArrayList<>(Arrays.asList(names == null ? new String[0] : names));
	}

	/**
	 * Presses, with the mouse, the button that carries the command, once the screen takes presses
	 * (no screen change pending or fading in) and has been drawn, as a player would.
	 */
	static void press(String command) throws Exception {
		Callable<Widget> shown = () -> get("navigationRequired") == Boolean.FALSE
				&& get("fadingInScreen") == Boolean.FALSE && AwesomeSoccerWorld.awayBox ? button(command) : null;
		waitFor(shown);
		Thread.sleep(250);
		Rectangle2D.Double bounds = waitFor(shown).getBounds();
		SwingUtilities.invokeAndWait(() -> window.dispatchEvent(new MouseEvent(window, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), 0, (int) bounds.getCenterX(), (int) bounds.getCenterY(), 1, false,
				MouseEvent.BUTTON1)));
	}

	/** The visible button of the open dialog, or else of the current screen, that carries the command. */
	static Widget button(String command) throws Exception {
		Widget[] buttons = (Boolean) get("dialogMode") ? (Widget[]) get("dialogMenuButtons") : null;
		if (buttons == null) {
			ButtonManager current = screens().get(screen());
			buttons = new Widget[current.getButtonCount()];
			for (int i = 0; i < buttons.length; i++) {
				buttons[i] = current.getButton(i);
			}
		}
		for (Widget b : buttons) {
			if (b != null && b.isVisible() && command.equals(b.getLabel())) {
				return b;
			}
		}
		return null;
	}

	static int screen() throws Exception {
		return (Integer) get("currentMenuScreen");
	}

	@SuppressWarnings("unchecked")
	private static List<ButtonManager> screens() throws Exception {
		return (List<ButtonManager>) get("menuScreens");
	}

	static Object get(String name) throws Exception {
		Field field = MenuSystem.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(menu);
	}

	static <T> T waitFor(Callable<T> condition) throws Exception {
		T value;
		for (int tries = 0; (value = condition.call()) == null; tries++) {
			assertTrue(tries < 600, "nothing changed in a minute");
			Thread.sleep(100);
		}
		return value;
	}
}
