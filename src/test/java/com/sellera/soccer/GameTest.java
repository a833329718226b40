package com.sellera.soccer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

/**
 * The game as a player starts it, on the 1024x768 screen it needs: the start dialog's play button
 * leads to the main menu, and a quick game chosen there runs its match loop to full time and back.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameTest {

	private static JFrame window;

	@Test
	@Order(1)
	@Timeout(value = 180, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void playInTheStartDialogOpensTheMainMenu() throws Exception {
		Thread game = new Thread(() -> AwesomeSoccerWorld.main(new String[0]), "game");
		game.setDaemon(true);
		game.start();

		AbstractButton play = waitFor(() -> (AbstractButton) find(c -> c instanceof AbstractButton
				&& "OKAY".equals(((AbstractButton) c).getActionCommand())));
		// windowed: a full screen that loses the focus while it is set up waits behind a message box
		SwingUtilities.invokeAndWait(() -> {
			((javax.swing.JCheckBox) find(c -> c instanceof javax.swing.JCheckBox)).setSelected(true);
			play.doClick();
		});

		// the window the menu is drawn in, once its buffers are made
		window = waitFor(() -> (JFrame) find(c -> c instanceof JFrame && c.isShowing()
				&& ((JFrame) c).getContentPane() instanceof MenuSystem && ((JFrame) c).getBufferStrategy() != null));
		assertTrue(game.isAlive());
	}

	@Test
	@Order(2)
	@Timeout(value = 600, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void quickGameRunsToFullTimeAndBackToTheMenu() throws Exception {
		// QUICK GAME, the first button of the main menu; presses are ignored while a screen fades in
		waitFor(() -> {
			press(MouseEvent.MOUSE_PRESSED, 0, 536, 289);
			return GameState.match;
		});
		// a 12-second match with no extra time or penalties, the computer on both sides so that
		// nobody has to kick off
		GameState.match.matchLength = 12;
		GameState.match.isActive = false;
		GameState.match.isRunning = false;
		GameState.match.controllerTypes[0] = 2;
		GameState.match.teams[0].setHumanTeam(false);

		waitFor(() -> GameState.isFoulCalled && AwesomeSoccerWorld.paused ? Boolean.TRUE : null);
		MatchState match = GameState.match;
		assertTrue(GameState.minutes >= 90);
		assertEquals(match.goals[0] + match.goals[1], GameState.highlights.getHighlightCount());
		assertTrue(match.stats.possession[0] + match.stats.possession[1] > 0);
		assertEquals(100, match.stats.getPossessionPercent(0) + match.stats.getPossessionPercent(1));

		// full time: Play Again, Highlights, Main Menu
		AwesomeSoccerWorld.awayBox = false;
		while (GameState.menuSelection != 2) {
			tap(KeyEvent.VK_DOWN);
		}
		tap(KeyEvent.VK_CONTROL);
		waitFor(() -> AwesomeSoccerWorld.awayBox && !AwesomeSoccerWorld.paused ? Boolean.TRUE : null);
	}

	private static void tap(int key) throws Exception {
		press(KeyEvent.KEY_PRESSED, key, 0, 0);
		Thread.sleep(100);
		press(KeyEvent.KEY_RELEASED, key, 0, 0);
		Thread.sleep(400);
	}

	/** A mouse press on the window, or a key pressed or released, handed to its listeners. */
	private static void press(int id, int key, int x, int y) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			if (id == MouseEvent.MOUSE_PRESSED) {
				window.dispatchEvent(new MouseEvent(window, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
				return;
			}
			KeyEvent event = new KeyEvent(window, id, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED);
			for (KeyListener listener : window.getKeyListeners()) {
				if (id == KeyEvent.KEY_PRESSED) {
					listener.keyPressed(event);
				} else {
					listener.keyReleased(event);
				}
			}
		});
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
		while ((value = condition.call()) == null) {
			Thread.sleep(250);
		}
		return value;
	}
}
