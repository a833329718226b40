package com.sellera.soccer;

import static com.sellera.soccer.OnScreen.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import javax.swing.JFrame;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

/**
 * Match jobs in one Quick Game, started as GameTest starts it with the computer on both sides:
 * Manage Team, a shot wide of the goal, F2 in the pause menu's replay and the clock after a goal
 * in stoppage time; and the formations the game loads.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class MatchFaultsTest {

	private static JFrame window;

	@BeforeAll
	static void startAQuickGame() throws Exception {
		window = startWindowed();
		quickGame(window);
		// a ten-minute match with no extra time, the computer on both sides
		GameState.match.matchLength = 600;
		GameState.match.isExtraTimeAllowed = false;
		GameState.match.controllerTypes[0] = 2;
		GameState.match.teams[0].setHumanTeam(false);
	}

	@Test
	@Order(1)
	void shippedFormationsStandInTheirShapeAndFollowTheBall() {
		for (String name : new String[] {"4-4-2", "4-3-3", "4-5-1", "5-3-2", "3-5-2"}) {
			Formation formation = MenuSystem.loadFormation(name + ".formation");
			// with the ball on the centre spot the outfield players stand in lines, back to front
			TreeMap<Integer, Integer> lines = new TreeMap<Integer, Integer>();
			for (int player = 1; player < 11; player++) {
				lines.merge(formation.getTargetQuadrant(6, 4, player).getRow(), 1, Integer::sum);
			}
			assertEquals(name, lines.values().toString().replaceAll("[\\[\\] ]", "").replace(',', '-'));
			// Moving the ball from row 6 to row 11 must move player 10's target row forward.
			assertTrue(formation.getTargetQuadrant(11, 4, 10).getRow() > formation.getTargetQuadrant(6, 4, 10).getRow(), name);
		}
	}

	@Test
	@Order(2)
	void manageTeamSubstitutesAndTheCameraFollowsTheBallAfterwards() throws Exception {
		// Waits until the match clock has started before pausing.
		skipUntil(() -> GameState.matchClockNanos > 0);
		// Manage Team is driven from the keyboard, so team 0 is human here and handed back to the
		// computer afterwards.
		GameState.match.teams[0].setHumanTeam(true);
		GameState.match.controllerTypes[0] = 1;
		pauseMenu(2);
		waitFor(() -> AwesomeSoccerWorld.exitRequested2 ? Boolean.TRUE : null);
		// Player9 off, the substitute in row 11 on
		ControlState[] squad = GameState.match.playerStates[0];
		int on = squad[11].getIndex();
		hover(9);
		tap(KeyEvent.VK_CONTROL);
		hover(11);
		tap(KeyEvent.VK_CONTROL);
		assertEquals(on, squad[9].getIndex());
		// The row two above menuPage leaves Manage Team.
		hover(GameState.menuPage - 2);
		tap(KeyEvent.VK_CONTROL);
		waitFor(() -> !AwesomeSoccerWorld.exitRequested2 && !AwesomeSoccerWorld.paused ? Boolean.TRUE : null);
		GameState.match.controllerTypes[0] = 2;
		GameState.match.teams[0].setHumanTeam(false);

		// the ball out over the right-hand touchline: at the throw-in he comes on and the camera
		// follows the ball over
		while (GameState.substitutes != null) {
			looseBall(GameState.pitchImageWidth - 100, GameState.pitchCentreY);
			tap(KeyEvent.VK_CONTROL);
		}
		// The camera gets up to 5 s to move right before the assertion.
		long end = System.currentTimeMillis() + 5000;
		while (GameState.cameraX <= 0 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertTrue(GameState.cameraX > 0);
		boolean onThePitch = false;
		for (Player player : GameState.players[0]) {
			// The substitute is on when any player of team 0 has his squad entry.
			onThePitch |= player.getSquadEntry() == on;
		}
		assertTrue(onThePitch);
	}

	@Test
	@Order(3)
	void aShotWideOfTheGoalIsOneGoalAttemptOrOneCorner() throws Exception {
		EventTracker stats = GameState.match.stats;
		// A wide shot may be recorded as either an off-target shot or a corner, so both count
		// towards the total.
		Callable<Integer> attempts = () -> stats.shotsOffTarget[0] + stats.shotsOffTarget[1] + stats.corners[0] + stats.corners[1];
		int before = attempts.call();
		// the ball out over the top goal line, well wide of the left post
		looseBall(GameState.leftPostX - 100, 170);
		waitFor(() -> attempts.call() != before ? Boolean.TRUE : null);
		// A short extra wait lets a second count show up before the total is checked.
		Thread.sleep(300);
		assertEquals(before + 1, attempts.call());
	}

	@Test
	@Order(4)
	void f2InThePauseMenusReplaySavesThatReplayAsASetThatLoads() throws Exception {
		File folder = new File("User/Highlights");
		// folder.list() returns null when the folder does not exist yet.
		List<String> before = Arrays.asList(folder.list() == null ? new String[0] : folder.list());
		pauseMenu(1);
		File hid = null;
		// Up to ten F2 taps, stopping at the first new .hid file.
		for (int i = 0; i < 10 && hid == null; i++) {
			tap(KeyEvent.VK_F2);
			for (String name : folder.list() == null ? new String[0] : folder.list()) {
				if (name.endsWith(".hid") && !before.contains(name)) {
					hid = new File(folder, name);
				}
			}
		}
		Properties set = new Properties();
		FileInputStream in = new FileInputStream(hid);
		set.load(in);
		in.close();
		try {
			assertEquals("1", set.getProperty("number_of_highlights"));
			assertEquals("2", set.getProperty("reel_type"));
			assertEquals(1, AwesomeSoccerWorld.loadHighlights(set.getProperty("file_name")).getHighlightCount());
		} finally {
			// Only files that were not there before the test are deleted.
			for (String name : folder.list()) {
				if (!before.contains(name)) {
					new File(folder, name).delete();
				}
			}
		}
	}

	@Test
	@Order(5)
	void aGoalInStoppageTimeLeavesTheClockAtTheBoundaryAndTheHalfEnds() throws Exception {
		// the ball kept in the top half while the clock reaches 45 minutes, so the half stays open
		GameState.match.matchLength = 60;
		// Starting the clock at 44 with matchLength 60 brings 45 minutes round within seconds.
		GameState.setMatchClock(44);
		while (!GameState.isStoppage) {
			looseBall(GameState.pitchCentreX, GameState.pitchCentreY - 300);
			Thread.sleep(5);
		}
		// a long stoppage, the clock run on to 50 minutes; then a goal in the top goal
		GameState.setMatchClock(50);
		MatchState match = GameState.match;
		int goals = match.goals[0] + match.goals[1];
		while (match.goals[0] + match.goals[1] == goals) {
			looseBall(GameState.pitchCentreX, 170);
			Thread.sleep(20);
		}
		assertTrue(!GameState.isSecondPeriod);
		// the kick-off ends the stoppage; play resumes at 45 minutes, and the clock stops again
		skipUntil(() -> !GameState.isStoppage);
		skipUntil(() -> GameState.isStoppage);
		assertEquals(45, GameState.minutes);
		// the half ends once the ball crosses into the other half
		while (!GameState.isSecondPeriod) {
			// ballHalfAtTimeUp 0 sends the ball 300 below the centre, and anything else sends it
			// 300 above, into the other half.
			looseBall(GameState.pitchCentreX, GameState.pitchCentreY + (GameState.ballHalfAtTimeUp == 0 ? 300 : -300));
			tap(KeyEvent.VK_CONTROL);
		}
	}

	/** Pauses the match and takes the pause menu's entry. */
	private static void pauseMenu(int entry) throws Exception {
		// P pauses the match, and the wait below holds until the pause menu is showing.
		tap(KeyEvent.VK_P);
		waitFor(() -> AwesomeSoccerWorld.paused ? Boolean.TRUE : null);
		while (GameState.menuSelection != entry) {
			tap(KeyEvent.VK_DOWN);
		}
		tap(KeyEvent.VK_CONTROL);
	}

	/** Waits, tapping Ctrl as a player does to skip the cut scenes and the walks into place. */
	private static void skipUntil(Callable<Boolean> done) throws Exception {
		while (!done.call()) {
			tap(KeyEvent.VK_CONTROL);
		}
	}

	/** Puts the ball, loose and still on the grass, where the match loop finds it next. */
	private static void looseBall(int x, int y) {
		// x and y are pitch image coordinates, as pitchCentreX, pitchCentreY and leftPostX are.
		GameState.ball.setActive(false);
		GameState.ball.stop();
		GameState.ball.setHeight(0);
		GameState.ball.setX(x);
		GameState.ball.setY(y);
	}

	/** Moves Manage Team's marker to a row. */
	private static void hover(int row) throws Exception {
		while (GameState.menuHover != row) {
			tap(KeyEvent.VK_DOWN);
		}
	}

	private static void tap(int key) throws Exception {
		key(window, KeyEvent.KEY_PRESSED, key);
		// Each tap is 300 ms in all: 80 ms held and 220 ms to settle.
		Thread.sleep(80);
		key(window, KeyEvent.KEY_RELEASED, key);
		Thread.sleep(220);
	}
}
