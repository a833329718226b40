package com.sellera.soccer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** What the game tests share: the game started as a player starts it, its windows searched, and keys sent to it. */
final class OnScreen {

	private OnScreen() {
	}

	/** Starts the game; its start dialog's play button, once shown. */
	static AbstractButton startGame() throws Exception {
		// A daemon thread does not keep the JVM alive once the tests end.
		Thread game = new Thread(() -> AwesomeSoccerWorld.main(new String[0]), "game");
		game.setDaemon(true);
		game.start();
		return waitFor(() -> (AbstractButton) find(c -> c instanceof AbstractButton
				&& "OKAY".equals(((AbstractButton) c).getActionCommand())));
	}

	/** The window the menu is drawn in, once its buffers are made. */
	static JFrame menuWindow() {
		// Returns null until the window shows with a MenuSystem and has a buffer strategy, so
		// waitFor keeps polling.
		return (JFrame) find(c -> c instanceof JFrame && c.isShowing()
				&& ((JFrame) c).getContentPane() instanceof MenuSystem && ((JFrame) c).getBufferStrategy() != null);
	}

	/**
	 * Starts the game and plays from its start dialog windowed, as a full screen that loses the focus
	 * while it is set up falls back behind a message box; the menu's window.
	 */
	static JFrame startWindowed() throws Exception {
		AbstractButton play = startGame();
		SwingUtilities.invokeAndWait(() -> {
			((JCheckBox) find(c -> c instanceof JCheckBox)).setSelected(true);
			play.doClick();
		});
		return waitFor(OnScreen::menuWindow);
	}

	/** Presses QUICK GAME, the first button of the main menu, until the match is set up: presses are ignored while a screen fades in. */
	static MatchState quickGame(JFrame window) throws Exception {
		// Presses repeat until GameState.match is no longer null.
		return waitFor(() -> {
			SwingUtilities.invokeAndWait(() -> window.dispatchEvent(new MouseEvent(window, MouseEvent.MOUSE_PRESSED,
					System.currentTimeMillis(), 0, 536, 289, 1, false, MouseEvent.BUTTON1)));
			return GameState.match;
		});
	}

	/** A key pressed or released, handed to the window's key listeners. */
	static void key(JFrame window, int id, int code) throws Exception {
		// Listeners are called directly rather than through the focus system, so the window need
		// not have the focus.
		SwingUtilities.invokeAndWait(() -> {
			KeyEvent event = new KeyEvent(window, id, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
			for (KeyListener listener : window.getKeyListeners()) {
				if (id == KeyEvent.KEY_PRESSED) {
					listener.keyPressed(event);
				} else {
					listener.keyReleased(event);
				}
			}
		});
	}

	/**
	 * Searches depth first, window by window in getWindows order. Returns the first match, or
	 * null.
	 */
	static Component find(Predicate<Component> wanted) {
		for (Window w : Window.getWindows()) {
			Component c = find(w, wanted);
			if (c != null) {
				return c;
			}
		}
		return null;
	}

	private static Component find(Component c, Predicate<Component> wanted) {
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

	static <T> T waitFor(Callable<T> condition) throws Exception {
		T value;
		while ((value = condition.call()) == null) {
			Thread.sleep(100);
		}
		return value;
	}
}
