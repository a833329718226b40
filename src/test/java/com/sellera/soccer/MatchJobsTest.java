package com.sellera.soccer;

import static com.sellera.soccer.OnScreen.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

import com.sellera.utilities.FileUtilities;
import com.sellera.utilities.Widget;

/**
 * The jobs around a match, in one game started as a player starts it, on a new profile: an option
 * kept in the profile and used by the next match, the pause menu, a friendly of chosen teams and
 * kits played to full time, its highlights saved, listed in the Trophy Room, loaded and deleted, and a
 * golden ball won in it kept in the profile. Menu buttons are pressed where they are drawn; the
 * matches run in the game's own loop, the test playing the keyboard side, and the action key's
 * release skips cut scenes as it does for a player.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MatchJobsTest {

	private static final String PROFILE = "3";

	private static final int[] ARROWS = { KeyEvent.VK_DOWN, KeyEvent.VK_RIGHT, KeyEvent.VK_UP, KeyEvent.VK_LEFT };

	private static final boolean[] held = new boolean[4];

	private static JFrame window;

	private static MenuSystem menu;

	private static String otherProfile;

	private static Team home, away;

	/** The friendly played to full time; loading highlights later sets up a match of its own. */
	private static MatchState played;

	private static Object game;

	@BeforeAll
	static void startTheGameOnANewProfile() throws Exception {
		Files.deleteIfExists(Path.of("User/Profiles", PROFILE, "config.bsc"));
		window = startWindowed();
		menu = (MenuSystem) window.getContentPane();
		game = field(AwesomeSoccerWorld.class, null, "instance");
		waitFor(() -> AwesomeSoccerWorld.awayBox ? Boolean.TRUE : null);
		key(window, KeyEvent.KEY_RELEASED, KeyEvent.VK_ESCAPE); // ends the logo animation
		otherProfile = AwesomeSoccerWorld.profileNumber.equals(PROFILE) ? "2" : AwesomeSoccerWorld.profileNumber;
		switchProfile(PROFILE);
	}

	@Test
	@Order(1)
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void gameMinutesAreKeptInTheProfileAndSetTheNextMatchLength() throws Exception {
		press("FRIENDLY");
		press("GAME MINUTES DEC"); // a new profile's 3 minutes down to 1
		press("BACK TO MENU");
		Options changed = AwesomeSoccerWorld.profile.options;
		switchProfile(otherProfile);
		switchProfile(PROFILE);
		assertNotSame(changed, AwesomeSoccerWorld.profile.options);
		assertEquals(0, AwesomeSoccerWorld.profile.options.gameLength);

		// the next match: a friendly of the computer sides, which asks to be confirmed
		press("FRIENDLY");
		press("CHOOSE CONTROLLERS");
		// once drawn, the screen knows the keys it shows on the home side
		waitFor(() -> (int) field(MenuSystem.class, menu, "selectedHomeTeamController") == 0 ? Boolean.TRUE : null);
		press("REMOVE_CONTROLLER_HOME");
		sides(2, 2);
		press("PLAY FRIENDLY");
		press("PLAY COMPUTER GAME FRIENDLY");
		assertEquals(60, GameState.match.matchLength);
	}

	@Test
	@Order(2)
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void pauseMenuResumesTeachesAndQuitsTheMatch() throws Exception {
		waitFor(() -> {
			key(window, KeyEvent.KEY_RELEASED, KeyEvent.VK_CONTROL);
			return GameState.minutes > 0 ? Boolean.TRUE : null;
		});
		MatchState match = GameState.match;
		tap(KeyEvent.VK_ESCAPE);
		choose(0, () -> !AwesomeSoccerWorld.paused); // Resume
		int minute = GameState.minutes;
		waitFor(() -> GameState.minutes > minute ? Boolean.TRUE : null);

		tap(KeyEvent.VK_ESCAPE);
		choose(3, () -> AwesomeSoccerWorld.cameraLocked); // How to Play
		int lastPage = ((String[][]) field(PitchDrawingArea.class, null, "pageTexts")).length - 1;
		int page = 0;
		while (AwesomeSoccerWorld.cameraLocked) {
			page = Math.max(page, (int) field(PitchDrawingArea.class, null, "tutorialPage"));
			tap(KeyEvent.VK_CONTROL);
		}
		assertEquals(lastPage, page);
		assertTrue(AwesomeSoccerWorld.replayMode && AwesomeSoccerWorld.paused);

		int[] score = match.goals.clone();
		choose(4, () -> AwesomeSoccerWorld.inTactics); // Quit Match
		hold(KeyEvent.VK_CONTROL, () -> GameState.isLeavingMatch); // Yes
		waitFor(() -> AwesomeSoccerWorld.awayBox ? Boolean.TRUE : null);
		assertFalse(GameState.isMatchOver);
		assertTrue(Arrays.equals(score, match.goals), "the computer sides keep their score");
		assertEquals(1, field(MenuSystem.class, menu, "currentMenuScreen"));
	}

	@Test
	@Order(3)
	@Timeout(value = 180, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void friendlyOfChosenTeamsAndKitsIsPlayedToFullTime() throws Exception {
		press("HOME TEAM INC");
		press("AWAY TEAM DEC");
		press("CHOOSE CONTROLLERS");
		home = (Team) field(MenuSystem.class, menu, "selectedHomeTeam");
		away = (Team) field(MenuSystem.class, menu, "selectedAwayTeam");
		assertNotEquals("Italy", home.getTeamName()); // the default home team
		press("SELECT_CONTROLLER_HOME");
		press("SELECT_CON_HOME_1"); // the arrow keys
		sides(1, 2);
		press("HOMEKIT2");
		press("AWAYKIT2");
		press("PLAY FRIENDLY");
		MatchState match = played = GameState.match;
		assertSame(home, match.teams[0]);
		assertSame(away, match.teams[1]);
		assertTrue(Arrays.equals(new int[] { 1, 1 }, match.kitChoices));
		assertTrue(home.isHumanTeam() && !away.isHumanTeam());

		while (!(GameState.isMatchOver && AwesomeSoccerWorld.paused)) {
			play();
		}
		for (int k = 0; k < 4; k++) {
			arrow(k, false);
		}
		assertTrue(GameState.minutes >= 90);
		assertEquals(home.getTeamName(), GameState.highlights.getHomeTeamName());
		assertEquals(away.getTeamName(), GameState.highlights.getAwayTeamName());
		assertEquals(match.goals[0] + match.goals[1], GameState.highlights.getHighlightCount());
	}

	@Test
	@Order(4)
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void highlightsSavedAtFullTimeAreListedLoadedAndDeleted() throws Exception {
		File folder = new File("User/Highlights");
		List<String> before = Arrays.asList(folder.list() == null ? new String[0] : folder.list());
		assertTrue(GameState.highlights.getHighlightCount() > 0, "a goal was scored");
		choose(1, () -> (boolean) field(AwesomeSoccerWorld.class, game, "highlightFlash")); // Highlights
		File hid = waitFor(() -> { // F2 while they play
			tap(KeyEvent.VK_F2);
			File[] all = folder.listFiles((dir, name) -> name.endsWith(".hid") && !before.contains(name));
			return all == null || all.length == 0 ? null : all[0];
		});
		tap(KeyEvent.VK_ESCAPE); // no more replays
		Properties saved = FileUtilities.loadProperties(hid.getPath());
		assertEquals(home.getTeamName(), saved.getProperty("home_team"));
		assertEquals("" + GameState.highlights.getHighlightCount(), saved.getProperty("number_of_highlights"));
		choose(2, () -> AwesomeSoccerWorld.awayBox); // Main Menu

		closeDialog(); // the golden balls won
		press("BACK TO MENU");
		press("SHOW CASE");
		press("LOAD HIGHLIGHTS MENU");
		String reel = saved.getProperty("file_name");
		Callable<Widget> listed = () -> { // on this page or a later one
			if (button("PAGE_FORWARD_LOAD_HIGHLIGHTS") != null && button("LOAD_HIGHLIGHTS_" + reel) == null) {
				press("PAGE_FORWARD_LOAD_HIGHLIGHTS");
			}
			return button("LOAD_HIGHLIGHTS_" + reel);
		};
		waitFor(listed);
		press("LOAD_HIGHLIGHTS_" + reel); // loaded and played, then Back to the list
		waitFor(() -> (int) field(MenuSystem.class, menu, "currentMenuScreen") == 21
				&& (int) field(MenuSystem.class, menu, "currentHighlightFrame") > 0 ? Boolean.TRUE : null);
		assertEquals(saved.getProperty("number_of_highlights"), "" + MenuSystem.highlightsReel.getHighlightCount());
		press("LOAD HIGHLIGHTS MENU");
		waitFor(listed);
		press("DELETE_HIGHLIGHT_CONFIRM_" + reel);
		press("DELETE_HIGHLIGHT_" + reel);
		assertFalse(new File(reel).exists() || hid.exists());
		assertTrue(button("LOAD_HIGHLIGHTS_" + reel) == null);
		if (button("SHOW CASE") != null) { // others are still listed
			press("SHOW CASE");
		}
		press("BACK TO MENU");

		// a folder that holds a file but no highlight: none is found, as for an empty folder
		File stray = new File(folder, "notes.txt");
		assumeTrue(stray.createNewFile() && folder.list((dir, name) -> name.endsWith(".hid")).length == 0);
		try {
			Method list = MenuSystem.class.getDeclaredMethod("listSavedHighlights");
			list.setAccessible(true);
			assertEquals("No Highlights Found.", assertThrows(InvocationTargetException.class, () -> list.invoke(menu)).getCause().getMessage());
		} finally {
			stray.delete();
		}
	}

	@Test
	@Order(5)
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void goldenBallWonInTheMatchIsKeptInTheProfile() throws Exception {
		List<String> won = new ArrayList<>(played.awardedGoldenBalls);
		assertFalse(won.isEmpty());
		closeDialog();
		switchProfile(otherProfile);
		switchProfile(PROFILE);
		GoldenBall[] kept = AwesomeSoccerWorld.profile.goldenBalls[AwesomeSoccerWorld.profile.options.skillLevel];
		for (String ball : won) {
			assertTrue(Arrays.stream(kept).anyMatch(b -> b.isGoldenBallWon() && b.getGoldenBallName().equals(ball)), ball);
		}
	}

	/**
	 * One step of the keyboard side: its player runs at the ball, or with it at the far goal and
	 * shoots near it, and takes its set pieces; the action key is let go every step.
	 */
	private static void play() throws Exception {
		Player me = GameState.players[0][GameState.activePlayerIndex[0]];
		Player keeper = GameState.players[1][0];
		if (me != null && keeper != null) {
			boolean ours = GameState.ballHolderTeam == 0;
			double dx = (ours ? GameState.pitchCentreX : GameState.ball.getX()) - me.getPosX();
			double dy = (ours ? keeper.getPosY() : GameState.ball.getY()) - me.getPosY();
			// the eight directions as the keys make them: 0 down, 2 right, 4 up, 6 left
			int direction = ((int) Math.round(Math.toDegrees(Math.atan2(dx, dy)) / 45) + 8) % 8;
			for (int k = 0; k < 4; k++) {
				int off = (direction - 2 * k + 8) % 8;
				arrow(k, off <= 1 || off == 7);
			}
			boolean shoot = ours && Math.abs(dy) < 350;
			if (shoot || (boolean) field(AwesomeSoccerWorld.class, game, "setPieceActive")
					&& (int) field(AwesomeSoccerWorld.class, game, "activeTeam2") == 0) {
				key(window, KeyEvent.KEY_PRESSED, KeyEvent.VK_CONTROL);
				Thread.sleep(shoot ? 400 : 60); // held, a shot gathers power
			}
		}
		key(window, KeyEvent.KEY_RELEASED, KeyEvent.VK_CONTROL);
		Thread.sleep(50);
	}

	private static void arrow(int k, boolean on) throws Exception {
		if (held[k] != on) {
			key(window, on ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, ARROWS[k]);
			held[k] = on;
		}
	}

	/** CHANGE PROFILE, the profile, and the dialog that tells of the change closed. */
	private static void switchProfile(String profile) throws Exception {
		press("CHANGE PROFILE");
		press("SELECT PROFILE " + profile);
		closeDialog();
		assertEquals(profile, AwesomeSoccerWorld.profileNumber);
	}

	private static void closeDialog() throws Exception {
		if ((boolean) field(MenuSystem.class, menu, "dialogMode")) {
			press("RESET DIALOG MODE");
		}
	}

	/** Moves the paused match's menu to an entry with the arrow keys and takes it with the action key. */
	private static void choose(int entry, Callable<Boolean> done) throws Exception {
		waitFor(() -> AwesomeSoccerWorld.paused ? Boolean.TRUE : null);
		while (GameState.menuSelection != entry) {
			tap(GameState.menuSelection < entry ? KeyEvent.VK_DOWN : KeyEvent.VK_UP);
		}
		hold(KeyEvent.VK_CONTROL, done);
	}

	/** Holds a key until it has done what it is for. */
	private static void hold(int code, Callable<Boolean> done) throws Exception {
		key(window, KeyEvent.KEY_PRESSED, code);
		waitFor(() -> done.call() ? Boolean.TRUE : null);
		key(window, KeyEvent.KEY_RELEASED, code);
		Thread.sleep(300);
	}

	private static void tap(int code) throws Exception {
		key(window, KeyEvent.KEY_PRESSED, code);
		Thread.sleep(100);
		key(window, KeyEvent.KEY_RELEASED, code);
		Thread.sleep(250);
	}

	/** Presses the menu button that sends this command, once the screen or dialog that shows it is up. */
	private static void press(String command) throws Exception {
		Widget button = waitFor(() -> button(command));
		Point at = SwingUtilities.convertPoint(menu, (int) button.getBounds().getCenterX(), (int) button.getBounds().getCenterY(), window);
		SwingUtilities.invokeAndWait(() -> window.dispatchEvent(new MouseEvent(window, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), 0, at.x, at.y, 1, false, MouseEvent.BUTTON1)));
		Thread.sleep(300);
	}

	/** Waits for the match set-up screen to show who plays each side (1 the keys, 2 the computer), as it settles when drawn. */
	private static void sides(int home, int away) throws Exception {
		waitFor(() -> (int) field(MenuSystem.class, menu, "selectedHomeTeamPlayerType") == home
				&& (int) field(MenuSystem.class, menu, "selectedAwayTeamPlayerType") == away ? Boolean.TRUE : null);
	}

	@SuppressWarnings("unchecked")
	private static Widget button(String command) throws Exception {
		if (!AwesomeSoccerWorld.awayBox || (boolean) field(MenuSystem.class, menu, "fadingInScreen")
				|| (boolean) field(MenuSystem.class, menu, "navigationRequired")) {
			return null;
		}
		List<Widget> shown = new ArrayList<>();
		if ((boolean) field(MenuSystem.class, menu, "dialogMode")) {
			shown.addAll(Arrays.asList((Widget[]) field(MenuSystem.class, menu, "dialogMenuButtons")));
		} else {
			ButtonManager screen = ((List<ButtonManager>) field(MenuSystem.class, null, "menuScreens"))
					.get((int) field(MenuSystem.class, menu, "currentMenuScreen"));
			for (int i = 0; i < screen.getButtonCount(); i++) {
				shown.add(screen.getButton(i));
			}
		}
		return shown.stream().filter(b -> b.isVisible() && command.equals(b.getLabel())).findFirst().orElse(null);
	}

	private static Object field(Class<?> type, Object owner, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
