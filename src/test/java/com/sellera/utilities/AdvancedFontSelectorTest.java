/*
 * Opens the font chooser through its own main method and checks that its preview label follows the
 * name, size, style and colour chosen, whether a list entry is selected directly or set through
 * the inputs.
 */
package com.sellera.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AdvancedFontSelectorTest {

	private static AdvancedFontSelector openChooser() throws Exception {
		// main runs on a daemon thread so that a main that never returns cannot hold up the test
		// run; the window is then found by polling every open window for about ten seconds.
		Thread main = new Thread(() -> AdvancedFontSelector.main(new String[0]));
		main.setDaemon(true);
		main.start();
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof AdvancedFontSelector && w.isShowing()) {
					return (AdvancedFontSelector) w;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("the font chooser did not open");
	}

	private static void selectInList(InputList input, String entry) {
		// The selection model is set directly, with no mouse event, which is the case the first
		// test needs the preview to follow.
		for (int i = 0; i < input.list.getModel().getSize(); i++) {
			if (input.list.getModel().getElementAt(i).equals(entry)) {
				input.list.getSelectionModel().setSelectionInterval(i, i);
			}
		}
	}

	@Test
	void previewFollowsAnEntryChosenInTheListsWithoutAClick() throws Exception {
		AdvancedFontSelector chooser = openChooser();
		try {
			SwingUtilities.invokeAndWait(() -> {
				selectInList(chooser.fontNameInputList, "Serif");
				selectInList(chooser.fontSizeInputList, "36");
			});
			assertEquals("Serif", chooser.fontNameInputList.getSelected());
			assertEquals("Serif", chooser.previewLabel.getFont().getFamily());
			assertEquals(36, chooser.previewLabel.getFont().getSize());
		} finally {
			SwingUtilities.invokeAndWait(chooser::dispose);
		}
	}

	@Test
	void previewFollowsNameSizeStyleAndColourAndIgnoresABadSize() throws Exception {
		AdvancedFontSelector chooser = openChooser();
		try {
			SwingUtilities.invokeAndWait(() -> {
				chooser.fontNameInputList.setSelected("Serif");
				chooser.fontSizeInputList.setSelected("24");
				chooser.boldCheckBox.doClick();
				chooser.colorComboBox.setSelectedItem(Color.red);
			});
			// This empty task runs only after anything the previous block queued on the event
			// thread, so the preview is read after those updates.
			SwingUtilities.invokeAndWait(() -> { });
			Font font = chooser.previewLabel.getFont();
			assertEquals("Serif", font.getFamily());
			assertEquals(24, font.getSize());
			assertTrue(font.isBold());
			assertEquals(Color.red, chooser.previewLabel.getForeground());

			// An unparseable size is expected to leave the preview untouched, so the italic click
			// made with it must not show either.
			SwingUtilities.invokeAndWait(() -> {
				chooser.fontSizeInputList.setSelected("big");
				chooser.italicCheckBox.doClick();
			});
			assertEquals(24, chooser.previewLabel.getFont().getSize());
			assertTrue(!chooser.previewLabel.getFont().isItalic());
		} finally {
			SwingUtilities.invokeAndWait(chooser::dispose);
		}
	}
}
