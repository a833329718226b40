package com.sellera.soccer;

import static com.sellera.soccer.OnScreen.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

import com.sellera.utilities.TextRenderer;
import com.sellera.utilities.Widget;

/**
 * The demo trial as the main menu counts it, on a new machine whose stored used time leaves the
 * last 20 s of the hour, the start dialog's choices on the first run of a fresh checkout, and then
 * the profiles' options and the redefined keys.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DemoTrialTest {

	/**
	 * One hour minus 20 s, in milliseconds (3,580,000), so the trial runs out 20 s after the game
	 * starts counting.
	 */
	private static final long USED = 3600000L - 20000L;

	/**
	 * The key is stored in the same shifted form as the value, as the game reads both.
	 */
	private static final String KEY = TextRenderer.shiftCharacters("demo_time");

	private static Path prefsRoot;

	private static long started;

	private static long menuShown;

	private static JFrame window;

	@BeforeAll
	static void newMachineWithTheHourNearlyUsed() throws Exception {
		// Fails unless java.util.prefs.userRoot is set. Each run gets a new directory under it, so
		// no used time from an earlier run is counted.
		prefsRoot = Files.createDirectories(Path.of(System.getProperty("java.util.prefs.userRoot")));
		System.setProperty("java.util.prefs.userRoot", Files.createTempDirectory(prefsRoot, "trial").toString());
		// Seeds the used time in the encoded form that the check at the foot of
		// profileSwitchesCountEachMillisecondOnce decodes.
		Preferences.userNodeForPackage(AwesomeSoccerWorld.class).put(KEY, TextRenderer.shiftCharacters("" + USED));
	}

	@Test
	@Order(1)
	@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void countdownTurnsRedWhenTheHourRunsOutOnTheMenu() throws Exception {
		started = System.currentTimeMillis();
		window = startWindowed();
		// the menu loop starts once the game has noted its start time
		waitFor(() -> GameState.startTime != 0 ? Boolean.TRUE : null);
		menuShown = System.currentTimeMillis();
		// debugMode going true is taken as the hour having run out, so it must still be false
		// here.
		assertTrue(!AwesomeSoccerWorld.debugMode, "the trial ran out before the menu was shown");

		waitFor(() -> AwesomeSoccerWorld.debugMode ? Boolean.TRUE : null);
		// Gives the countdown time to be redrawn in red before the screen is captured.
		Thread.sleep(500);
		// The top-right quarter of the content pane, in screen coordinates, is where the countdown
		// is searched for.
		Rectangle topRight = new Rectangle(window.getContentPane().getLocationOnScreen(), window.getContentPane().getSize());
		topRight.x += topRight.width / 2;
		topRight.width /= 2;
		topRight.height /= 2;
		BufferedImage shot = new Robot().createScreenCapture(topRight);
		boolean red = false;
		for (int x = 0; x < shot.getWidth() && !red; x++) {
			for (int y = 0; y < shot.getHeight() && !red; y++) {
				int rgb = shot.getRGB(x, y);
				// A pixel counts as red when its red channel is above 160 and its green and blue
				// channels are both below 80.
				red = (rgb >> 16 & 255) > 160 && (rgb >> 8 & 255) < 80 && (rgb & 255) < 80;
			}
		}
		assertTrue(red, "the expired countdown is not drawn red");
	}

	@Test
	@Order(2)
	@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void quickGameWithTheHourUsedUpShowsTheDemoOverScreen() throws Exception {
		press("QUICKGAME");
		// With the hour used up, Quick Game opens a dialog with just these two buttons. RESET
		// DIALOG MODE closes it, as it does in switchProfile.
		assertEquals(List.of("BUY NOW CONFIRM", "RESET DIALOG MODE"), buttons().stream().map(Widget::getLabel).toList());
		press("RESET DIALOG MODE");
	}

	@Test
	@Order(3)
	@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void profileSwitchAddsTheSecondsPlayedToTheProfile() throws Exception {
		Profile outgoing = AwesomeSoccerWorld.profile;
		long before = outgoing.options.lengthOfTimeGamePlayedInSeconds;
		long pressed = System.currentTimeMillis();
		switchProfile();
		long added = outgoing.options.lengthOfTimeGamePlayedInSeconds - before;
		// The lower bound uses whole seconds from the menu appearing to the press. The upper bound
		// is everything since the window was started.
		assertTrue(added >= (pressed - menuShown) / 1000 && added <= (System.currentTimeMillis() - started) / 1000,
				"play time added: " + added + " s");
	}

	@Test
	@Order(4)
	@Timeout(value = 30, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void profileSwitchesCountEachMillisecondOnce() throws Exception {
		long pressed = System.currentTimeMillis();
		switchProfile();
		long ran = System.currentTimeMillis() - started;
		// the stored value is shiftCharacters of the used time: every character 5 up, reversed
		StringBuilder stored = new StringBuilder();
		for (char c : Preferences.userNodeForPackage(AwesomeSoccerWorld.class).get(KEY, "").toCharArray()) {
			stored.append((char) (c - 5));
		}
		// This is all time counted since seeding, the switch in the previous test included, so ran
		// is the upper bound rather than the time since pressed.
		long counted = Long.parseLong(TextRenderer.reverse(stored.toString())) - USED;
		assertTrue(counted >= pressed - menuShown && counted <= ran, "counted " + counted + " ms in " + ran + " ms");
	}

	@Test
	@Order(5)
	@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void firstRunOnAFreshCheckoutSavesTheStartDialogChoices() throws Exception {
		// a checkout without User/, the game started in it by FirstRun in a JVM of its own
		Path checkout = Files.createTempDirectory(Path.of("target"), "checkout");
		// The links let the new checkout share Data and Images while User/ starts empty, so this
		// must run from the folder that holds Data and Images.
		Files.createSymbolicLink(checkout.resolve("Data"), Path.of("Data").toAbsolutePath());
		Files.createSymbolicLink(checkout.resolve("Images"), Path.of("Images").toAbsolutePath());
		// A new Preferences root keeps the seeded used time away from this first run.
		assertEquals(0, run(FirstRun.class, checkout, Files.createTempDirectory(prefsRoot, "trial").toString()));

		Properties config = new Properties();
		try (FileInputStream in = new FileInputStream(new File(checkout.toFile(), "User/config.txt"))) {
			config.load(in);
		}
		// Index 2 of the five-item language box is saved as "ita", and the windowed start is saved
		// at width 1024.
		assertEquals("ita", config.getProperty("language"));
		assertEquals("true", config.getProperty("windowed"));
		assertEquals("1024", config.getProperty("screen_width"));
	}

	@Test
	@Order(6)
	@Timeout(value = 90, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void profilesKeepTheirOwnOptions() throws Exception {
		// the game speed a step up in this profile and a step down in the other; back in each, it
		// is checked and stepped back, and the last switch saves the other as it was
		int[] speed = new int[2];
		// Profiles A and B alternate. A is recorded and stepped up, then B is recorded and stepped
		// down. A is checked at +1 and stepped down, and B is checked at +4, which is -1 mod 5,
		// and stepped up. The speed wraps over five values, so 4 stepped up gives 0.
		for (int i = 0; i < 4; i++) {
			if (i < 2) {
				speed[i] = AwesomeSoccerWorld.profile.options.gameSpeed;
			} else {
				assertEquals((speed[i - 2] + (i == 2 ? 1 : 4)) % 5, AwesomeSoccerWorld.profile.options.gameSpeed);
			}
			press("OPTIONS");
			press(i == 0 || i == 3 ? "OPTION INC11" : "OPTION DEC11");
			press("BACK TO MENU");
			switchProfile();
		}
	}

	@Test
	@Order(7)
	@Timeout(value = 90, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void redefinedKeysAreSavedInTheConfigFileAndReadBack() throws Exception {
		Path config = Path.of("User/config.txt");
		// The config file is restored byte for byte in the finally block, whatever the outcome.
		byte[] before = Files.readAllBytes(config);
		int[] keys = { KeyEvent.VK_J, KeyEvent.VK_L, KeyEvent.VK_I, KeyEvent.VK_K, KeyEvent.VK_N, KeyEvent.VK_M };
		try {
			// the first player's Configure button on a friendly's controller screen; the profile
			// switch saves the keys
			press("FRIENDLY");
			press("CHOOSE CONTROLLERS");
			press("REDEFINE KEYS 1");
			for (int key : keys) {
				// The keys go in as releases, in the order left, right, up, down, shoot, pass,
				// which matches names below.
				key(window, KeyEvent.KEY_RELEASED, key);
			}
			press("COMPLETE REDEFINE KEYS");
			press("FRIENDLY");
			press("BACK TO MENU");
			switchProfile();
			Properties saved = new Properties();
			try (FileInputStream in = new FileInputStream(config.toFile())) {
				saved.load(in);
			}
			String[] names = { "left", "right", "up", "down", "shoot", "pass" };
			for (int i = 0; i < keys.length; i++) {
				assertEquals("" + keys[i], saved.getProperty("keys1_" + names[i]), names[i]);
			}
			// The read-back runs in the current folder on the same Preferences root, and the keys
			// are compared as the Arrays.toString text.
			assertEquals(0, run(KeysReadBack.class, Path.of("."), System.getProperty("java.util.prefs.userRoot"), Arrays.toString(keys)),
					"the next start did not read the saved keys");
		} finally {
			Files.write(config, before);
		}
	}

	/** Starts the game, picks Italian and Windowed in the start dialog, plays, and ends at the menu. */
	static class FirstRun {
		public static void main(String[] args) throws Exception {
			AbstractButton play = startGame();
			JCheckBox windowed = (JCheckBox) find(c -> c instanceof JCheckBox);
			// The language box is told apart from any other combo box by its five items.
			JComboBox<?> language = (JComboBox<?>) find(c -> c instanceof JComboBox && ((JComboBox<?>) c).getItemCount() == 5);
			SwingUtilities.invokeAndWait(() -> {
				windowed.doClick();
				language.setSelectedIndex(2);
				play.doClick();
			});
			waitFor(OnScreen::menuWindow);
			// The game's windows are still open, so the JVM is ended explicitly; run takes exit
			// value 0 as success.
			System.exit(0);
		}
	}

	/** Starts the game and ends at its start dialog: 0 when it has read the first player's keys given. */
	static class KeysReadBack {
		public static void main(String[] args) throws Exception {
			startGame();
			int[] read = { AwesomeSoccerWorld.leftKeys[0], AwesomeSoccerWorld.rightKeys[0], AwesomeSoccerWorld.upKeys[0],
					AwesomeSoccerWorld.downKeys[0], AwesomeSoccerWorld.actionKeys[0], AwesomeSoccerWorld.passKeys[0] };
			// Exits with 1 when any of the six keys differs from the text given.
			System.exit(Arrays.toString(read).equals(args[0]) ? 0 : 1);
		}
	}

	/** Runs main of the class in a JVM of its own, in the folder, on the Preferences given; its exit value. */
	private static int run(Class<?> main, Path folder, String prefs, String... args) throws Exception {
		List<String> command = new ArrayList<>();
		// Uses the same java binary when it is known, and otherwise whatever "java" resolves to.
		command.add(ProcessHandle.current().info().command().orElse("java"));
		// Repeats this JVM's own arguments so the child starts under the same options.
		command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		command.add("-Djava.util.prefs.userRoot=" + prefs);
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add(main.getName());
		command.addAll(List.of(args));
		Process game = new ProcessBuilder(command).directory(folder.toFile()).inheritIO().start();
		try {
			// The child gets 100 s. destroyForcibly in finally ends one that overran before the
			// assertion failure propagates.
			assertTrue(game.waitFor(100, TimeUnit.SECONDS));
		} finally {
			game.destroyForcibly();
		}
		return game.exitValue();
	}

	/** CHANGE PROFILE, then profile 1 (or 4 when 1 is in use), then Continue, as mouse presses. */
	private static void switchProfile() throws Exception {
		// Alternating between 1 and 4 means the press always changes profile.
		String next = AwesomeSoccerWorld.profileNumber.equals("1") ? "4" : "1";
		press("CHANGE PROFILE");
		press("SELECT PROFILE " + next);
		assertEquals(next, AwesomeSoccerWorld.profileNumber);
		press("RESET DIALOG MODE");
	}

	/** A mouse press on the middle of the button that sends the command, once it takes presses. */
	private static void press(String command) throws Exception {
		// Polls until a visible button with this label takes presses. bounds stays null until
		// then.
		Rectangle2D bounds = waitFor(() -> buttons().stream().filter(b -> b.isVisible() && command.equals(b.getLabel()))
				.map(Widget::getBounds).findFirst().orElse(null));
		SwingUtilities.invokeAndWait(() -> window.dispatchEvent(new MouseEvent(window, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), 0, (int) bounds.getCenterX(), (int) bounds.getCenterY(), 1, false, MouseEvent.BUTTON1)));
	}

	/** The buttons that take presses: the open dialog's, else the menu screen's once it has faded in. */
	private static List<Widget> buttons() throws Exception {
		// An empty list while the screen fades in or navigation is required makes press keep
		// waiting.
		if ((boolean) menuField("fadingInScreen") || (boolean) menuField("navigationRequired")) {
			return List.of();
		}
		if ((boolean) menuField("dialogMode")) {
			return List.of((Widget[]) menuField("dialogMenuButtons"));
		}
		ButtonManager screen = (ButtonManager) ((List<?>) menuField("menuScreens")).get((int) menuField("currentMenuScreen"));
		List<Widget> buttons = new ArrayList<>();
		for (int i = 0; i < screen.getButtonCount(); i++) {
			buttons.add(screen.getButton(i));
		}
		return buttons;
	}

	/**
	 * Reads MenuSystem's private fields, so the window's content pane must be the MenuSystem.
	 */
	private static Object menuField(String name) throws Exception {
		Field field = MenuSystem.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(window.getContentPane());
	}
}
