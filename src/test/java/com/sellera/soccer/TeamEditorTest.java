/*
 * Drives the team editor through its action commands as a user would: it adds a new division and a
 * team, fills in the ground name and ranking, runs one skill command and saves, then loads the
 * saved XML with TeamXml and checks both the entered values and the ones the editor filled in
 * itself. The name prompts are modal dialogs, so answer runs the command on the event thread with
 * invokeLater and fills in the dialog from the test thread. Private text fields are reached by
 * reflection. The finally block removes the division folder and the team's badge whatever the
 * outcome.
 */
package com.sellera.soccer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class TeamEditorTest {

	@Test
	@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void teamAddedAndSavedInTheEditorLoadsInTheGame() throws Exception {
		// The nanoTime suffix gives each run a new folder, so files left by an earlier run cannot
		// clash.
		String division = "Test Division " + System.nanoTime();
		TeamEditor.disableExit();
		TeamEditor editor = new TeamEditor();
		SwingUtilities.invokeAndWait(editor::buildAndShow);
		try {
			answer(editor, "ADD DIVISION", division);
			answer(editor, "ADD TEAM", "Testers");
			SwingUtilities.invokeAndWait(() -> {
				text(editor, "groundNameTextField").setText("Test Park");
				text(editor, "rankingTextField").setText("64");
				// The checks below expect this command to leave the player at index 2 with a
				// shooting skill of 3.
				editor.actionPerformed(new ActionEvent(editor, 0, "SKILL_02_04_03"));
				editor.actionPerformed(new ActionEvent(editor, 0, "SAVE TEAM"));
			});

			// The path is relative, so the editor and this load must both run from the same
			// working directory.
			Team team = TeamXml.loadTeam("Data/Teams/" + division + "/Testers.xml");
			assertEquals("Testers", team.getTeamName());
			assertEquals("Testers", team.getTeamScreenName());
			assertEquals("TES", team.getTeamShortName());
			assertEquals("Test Park", team.getGroundName());
			assertEquals("4-4-2.formation", team.getFormationName());
			assertEquals(64, team.getTeamRanking());
			assertFalse(team.isInternationalTeam());
			assertEquals("England.png", team.getTeamFlagFileName());
			assertNotNull(team.getFlagImage());
			assertNotNull(team.getBadgeImage());
			assertEquals(2, team.getKits().length);
			assertEquals(Color.white, team.getKit(1).getShirtColour(4));
			assertEquals(16, team.getPlayers().length);
			assertEquals("Player3", team.getPlayer(2).getPlayerName());
			assertEquals(3, team.getPlayer(2).getPlayerSquadNumber());
			assertEquals(3, team.getPlayer(2).getShootingSkill());

			SwingUtilities.invokeAndWait(editor::requestClose);
			// The editor window must be hidden after the close request.
			assertFalse(editor.isWindowVisible());
		} finally {
			File dir = new File("Data/Teams/" + division);
			File[] files = dir.listFiles();
			// listFiles gives null for a folder that was never made, which the loop condition
			// allows; the files go first because File.delete does not remove a folder that still
			// has files in it.
			for (int i = 0; files != null && i < files.length; i++)
				files[i].delete();
			dir.delete();
			new File("Data/Badges/Testers.png").delete();
		}
	}

	/** Runs a command that asks for a name in a modal input dialog, and types the name into it. */
	private static void answer(TeamEditor editor, String command, String name) throws Exception {
		// Counted down only once actionPerformed returns, which happens after the modal dialog is
		// closed.
		CountDownLatch done = new CountDownLatch(1);
		// invokeLater, not invokeAndWait: the modal dialog holds actionPerformed open, and waiting
		// on it here would leave no thread to answer the dialog.
		SwingUtilities.invokeLater(() -> {
			editor.actionPerformed(new ActionEvent(editor, 0, command));
			done.countDown();
		});
		JDialog dialog = null;
		// Polls every 50 ms for a showing JDialog; if several show, the last one listed wins.
		while (dialog == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					dialog = (JDialog) w;
		}
		// An effectively final copy, so the lambda below can use it.
		JDialog input = dialog;
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) find(input, JTextField.class, null)).setText(name);
			((AbstractButton) find(input, AbstractButton.class, UIManager.getString("OptionPane.okButtonText"))).doClick();
		});
		assertTrue(done.await(30, TimeUnit.SECONDS), command);
		// The dialog has to be closed once its command returned.
		assertFalse(input.isShowing(), command);
	}

	private static Component find(Container c, Class<?> type, String text) {
		for (Component child : c.getComponents()) {
			// The text is checked only when given, and then the child is cast to AbstractButton,
			// so text may only be passed with a button type; the search is depth-first and returns
			// the first match.
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return child;
			if (child instanceof Container) {
				Component found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static JTextField text(TeamEditor editor, String field) {
		try {
			// The field is looked up by name, so renaming it in TeamEditor fails this test with an
			// IllegalStateException.
			java.lang.reflect.Field f = TeamEditor.class.getDeclaredField(field);
			f.setAccessible(true);
			return (JTextField) f.get(editor);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
