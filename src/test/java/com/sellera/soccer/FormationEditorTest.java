/*
 * Tests for the formation editor. A saved formation must read back cell by cell the same through
 * plain deserialization, through the editor and through the menu's loader. Mirroring must move the
 * ball and targets as Formation itself does. An unknown name must fall back to a default
 * Formation, while the five stock names stay listed.
 */
package com.sellera.soccer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class FormationEditorTest {

	/**
	 * Walks every ball cell of the 13 by 9 grid for each of the 11 players. Row and column are
	 * joined into one string, so a failure names the cell and the player.
	 */
	private static void assertSameTargets(Formation expected, Formation actual) {
		for (int r = 0; r < 13; r++)
			for (int c = 0; c < 9; c++)
				for (int p = 0; p < 11; p++) {
					TargetQuadrant e = expected.getTargetQuadrant(r, c, p), a = actual.getTargetQuadrant(r, c, p);
					assertEquals(e.getRow() + "," + e.getColumn(), a.getRow() + "," + a.getColumn(), r + "," + c + " player " + p);
				}
	}

	@Test
	void editedFormationSavesAndReadsBackAsMenuSystemReadsIt() throws Exception {
		// The nanoTime suffix keeps the run off any existing file, and the finally block removes
		// it.
		String name = "test-" + System.nanoTime();
		File file = new File("User/Formations/" + name + ".formation");
		try {
			FormationEditor editor = new FormationEditor();
			editor.moveBall(2, 7);
			editor.setPlayerTarget(9, 1, 8);
			editor.writeFormation(name);

			assertTrue(Arrays.asList(FormationEditor.listFormations()).contains(name));
			ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
			Formation back = (Formation) ois.readObject();
			ois.close();
			// Player 9's target column, set to 8 with the ball at (2, 7), must survive the save.
			assertEquals(8, back.getTargetQuadrant(2, 7, 9).getColumn());
			assertSameTargets(editor.formation, back);
			assertSameTargets(back, FormationEditor.readFormation(name));
			assertSameTargets(back, MenuSystem.loadFormation(name + ".formation"));
		} finally {
			file.delete();
		}
	}

	@Test
	void mirrorSwapsSidesAsFormationDoes() {
		FormationEditor editor = new FormationEditor();
		editor.moveBall(3, 1);
		editor.setPlayerTarget(6, 5, 0);
		editor.mirror();

		// Ball (3, 1) mirrors to (12 - 3, 8 - 1) = (9, 7).
		assertEquals(9, editor.ballRow);
		assertEquals(7, editor.ballColumn);
		assertEquals(8, editor.formation.getTargetQuadrant(9, 7, 6).getColumn());
		// Repeats the edit on a plain Formation and lets Formation mirror it, so every cell the
		// editor mirrors must agree.
		Formation expected = new Formation();
		TargetQuadrant q = new TargetQuadrant();
		q.setRow(5);
		expected.setTargetQuadrant(3, 1, 6, q);
		expected.mirrorTargetQuadrants();
		assertSameTargets(expected, editor.formation);
	}

	@Test
	void missingFormationsFallBackToTheDefaults() {
		assertTrue(Arrays.asList(FormationEditor.listFormations()).containsAll(Arrays.asList("4-4-2", "4-3-3", "4-5-1", "5-3-2", "3-5-2")));
		// A name that cannot exist must read as a fresh default Formation.
		assertSameTargets(new Formation(), FormationEditor.readFormation("no-such-" + System.nanoTime()));
	}
}
