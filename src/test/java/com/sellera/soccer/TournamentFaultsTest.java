package com.sellera.soccer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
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

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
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
import com.sellera.utilities.Widget;

/**
 * The tournament screens of issue 22, driven as a player drives them: each step presses the
 * button that carries the command, on the game's own window. The shipped World 2010 tournament
 * is started and its group stage computed (three matchdays, all the demo plays), then a two-legged
 * cup is picked and its first leg played.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class TournamentFaultsTest {

	private static JFrame window;
	private static MenuSystem menu;
	private static final File SAVES = new File("User/Save");
	private static final Set<String> savesBefore = new HashSet<>();

	@BeforeAll
	static void startTheGame() throws Exception {
		String[] before = SAVES.list();
		if (before != null) {
			savesBefore.addAll(Arrays.asList(before));
		}
		Thread game = new Thread(() -> AwesomeSoccerWorld.main(new String[0]), "game");
		game.setDaemon(true);
		game.start();
		AbstractButton play = waitFor(() -> (AbstractButton) find(c -> c instanceof AbstractButton
				&& "OKAY".equals(((AbstractButton) c).getActionCommand())));
		// Windowed: the full-screen switch can hang under a bare X server
		JCheckBox windowed = (JCheckBox) find(c -> c instanceof JCheckBox);
		SwingUtilities.invokeAndWait(() -> {
			windowed.setSelected(true);
			play.doClick();
		});
		window = waitFor(() -> (JFrame) find(c -> c instanceof JFrame && c.isShowing()
				&& ((JFrame) c).getContentPane() instanceof MenuSystem && ((JFrame) c).getBufferStrategy() != null));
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
	void itsGroupsAreComputedToTheKnockOutDrawThenTheDemoWithholdsTheRest() throws Exception {
		for (int matchday = 0; matchday < 3; matchday++) {
			press("DISPLAY TOURNAMENT FIXTURES");
			press("CHOOSE CONTROLLERS");
			press("RETURN TO TOURNAMENT CONTROL MENU");
		}
		press("TOURNAMENT STAGE COMPLETE - PROCEED");
		assertTrue(menu.tournament.getCurrentTournamentStage() instanceof TournamentKnockOutStage);
		Set<Integer> drawn = new HashSet<>();
		for (Fixture f : menu.tournament.getCurrentFixtures()) {
			drawn.add(f.getHomeTeamNumber());
			drawn.add(f.getAwayTeamNumber());
		}
		assertEquals(8, drawn.size());
		assertEquals("Knock Out Stage", save().getProperty("next_game"));
		assertNotNull(button("SHOW DEMO LIMITATION"));
	}

	@Test
	@Order(3)
	void pickTeamsListsTheInternationalTeamsAndPicksThem() throws Exception {
		press("EXIT TOURNAMENT CONFIRM");
		press("EXIT TOURNAMENT");
		press("NEW CUP");
		press("SELECT TEAMS");
		waitFor(() -> screen() == 8 ? Boolean.TRUE : null);
		assertEquals(17, commands(8, "ST_"));
		press("SELECT ALL TEAMS");
		assertNotNull(button("START LEAGUE OR CUP"));
	}

	@Test
	@Order(4)
	void aTwoLeggedCupsFirstLegGoalsAreCreditedToTheTeamsThatScoredThem() throws Exception {
		press("START LEAGUE OR CUP");
		waitFor(() -> menu.tournament != null && screen() == 9 ? Boolean.TRUE : null);
		Fixture played = menu.tournament.getCurrentFixtures()[0];
		assertTrue(played.isTwoLegTie());
		int home = played.getHomeTeamNumber();
		int away = played.getAwayTeamNumber();
		press("SHP" + home);
		press("DISPLAY TOURNAMENT MENU");
		press("DISPLAY TOURNAMENT FIXTURES");
		press("CHOOSE CONTROLLERS");
		press("PLAY TOURNAMENT FIXTURES");

		// the home side scores twice and the away side once; the match is then left as the
		// pause menu's Quit leaves it
		MatchState match = GameState.match;
		match.recordGoal(0);
		match.recordScorer(0, 9, "Player9", "10");
		match.recordGoal(0);
		match.recordScorer(0, 9, "Player9", "20");
		match.recordGoal(1);
		match.recordScorer(1, 7, "Player7", "30");
		waitFor(() -> AwesomeSoccerWorld.awayBox ? null : Boolean.TRUE);
		waitFor(() -> {
			GameState.isOffside = true;
			return AwesomeSoccerWorld.awayBox ? Boolean.TRUE : null;
		});

		// the played tie: its sides are swapped for the second leg, the goals stay with who scored
		assertTrue(played.isFirstLegComplete());
		assertEquals(away, played.getHomeTeamNumber());
		int[] credited = new int[menu.tournament.getTeamCount()];
		for (int i : menu.tournament.getSortedLeadingScorerIndices()) {
			LeadingGoalScorerInformation scorer = menu.tournament.getLeadingGoalScorerInformation(i);
			credited[scorer.getTeamNumber()] += scorer.getNumberOfGoals();
		}
		assertEquals(goals(match, 0), credited[home]);
		assertEquals(goals(match, 1), credited[away]);
		// the simulated ties, each resolved after its first leg too
		for (Fixture f : menu.tournament.getCurrentFixtures()) {
			if (f != played) {
				assertTrue(f.isFirstLegComplete());
				assertEquals(f.getFirstLegHomeTeamScore(), credited[f.getHomeTeamNumber()], "team " + f.getHomeTeamNumber());
				assertEquals(f.getFirstLegAwayTeamScore(), credited[f.getAwayTeamNumber()], "team " + f.getAwayTeamNumber());
			}
		}
	}

	/** How many buttons of a screen carry a command that starts so: one a team on the team screens. */
	private static int commands(int screen, String start) throws Exception {
		ButtonManager buttons = screens().get(screen);
		int count = 0;
		for (int i = 0; i < buttons.getButtonCount(); i++) {
			count += buttons.getButtonLabel(i).startsWith(start) ? 1 : 0;
		}
		return count;
	}

	/** The goals a side's scorers got in the match, own goals aside. */
	private static int goals(MatchState match, int side) {
		int goals = 0;
		for (Object entry : match.passLists[side]) {
			InClauseBuilder scorer = (InClauseBuilder) entry;
			goals += scorer.getName().endsWith(" og") ? 0 : scorer.getCount();
		}
		return goals;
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
	private static void press(String command) throws Exception {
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
	private static Widget button(String command) throws Exception {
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

	private static int screen() throws Exception {
		return (Integer) get("currentMenuScreen");
	}

	@SuppressWarnings("unchecked")
	private static List<ButtonManager> screens() throws Exception {
		return (List<ButtonManager>) get("menuScreens");
	}

	private static Object get(String name) throws Exception {
		Field field = MenuSystem.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(menu);
	}

	private static Component find(java.util.function.Predicate<Component> wanted) {
		for (Window w : Window.getWindows()) {
			Component c = find(w, wanted);
			if (c != null) {
				return c;
			}
		}
		return null;
	}

	private static Component find(Component c, java.util.function.Predicate<Component> wanted) {
		if (wanted.test(c)) {
			return c;
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				Component found = find(child, wanted);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static <T> T waitFor(Callable<T> condition) throws Exception {
		T value;
		for (int tries = 0; (value = condition.call()) == null; tries++) {
			assertTrue(tries < 600, "nothing changed in a minute");
			Thread.sleep(100);
		}
		return value;
	}
}
