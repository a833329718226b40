package com.sellera.soccer;

import static com.sellera.soccer.OnScreen.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;

import javax.swing.JFrame;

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
		window = startWindowed();
		assertTrue(window.getContentPane().isShowing());
	}

	@Test
	@Order(2)
	@Timeout(value = 600, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void quickGameRunsToFullTimeAndBackToTheMenu() throws Exception {
		quickGame(window);
		// a 12-second match with no extra time or penalties, the computer on both sides so that
		// nobody has to kick off
		GameState.match.matchLength = 12;
		GameState.match.isExtraTimeAllowed = false;
		GameState.match.isShootOutAllowed = false;
		GameState.match.controllerTypes[0] = 2;
		GameState.match.teams[0].setHumanTeam(false);

		// Paused with the match over is the full-time menu.
		waitFor(() -> GameState.isMatchOver && AwesomeSoccerWorld.paused ? Boolean.TRUE : null);
		MatchState match = GameState.match;
		// The clock shows at least 90 minutes even though matchLength is 12.
		assertTrue(GameState.minutes >= 90);
		// Every goal must leave exactly one highlight.
		assertEquals(match.goals[0] + match.goals[1], GameState.highlights.getHighlightCount());
		assertTrue(match.stats.possession[0] + match.stats.possession[1] > 0);
		// The two possession percentages must add up to exactly 100.
		assertEquals(100, match.stats.getPossessionPercent(0) + match.stats.getPossessionPercent(1));

		// full time: Play Again, Highlights, Main Menu
		AwesomeSoccerWorld.awayBox = false;
		// Entry 2 is Main Menu, and Ctrl confirms it.
		while (GameState.menuSelection != 2) {
			tap(KeyEvent.VK_DOWN);
		}
		tap(KeyEvent.VK_CONTROL);
		waitFor(() -> AwesomeSoccerWorld.awayBox && !AwesomeSoccerWorld.paused ? Boolean.TRUE : null);
	}

	private static void tap(int key) throws Exception {
		key(window, KeyEvent.KEY_PRESSED, key);
		// The key is held 100 ms, with 400 ms for the game to react before the next tap.
		Thread.sleep(100);
		key(window, KeyEvent.KEY_RELEASED, key);
		Thread.sleep(400);
	}
}
