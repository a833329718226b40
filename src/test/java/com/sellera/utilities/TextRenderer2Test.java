/*
 * Draws the same word through TextRenderer2.drawText in white, then in yellow, and checks the
 * pixels for yellow to see that each call uses its own colour.
 */
package com.sellera.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** The cached text images the menus draw, as a fixtures list draws a team name white, then yellow. */
class TextRenderer2Test {

	private static boolean drawsYellow(Color colour) {
		BufferedImage image = new BufferedImage(300, 80, BufferedImage.TYPE_INT_ARGB);
		TextRenderer2.drawText(image.createGraphics(), "Rovers", new Font("SansSerif", Font.BOLD, 40), 150, 40, 2, false, colour);
		for (int rgb : image.getRGB(0, 0, 300, 80, null, 0, 300)) {
			Color c = new Color(rgb, true);
			// A yellow pixel is nearly opaque, with red and green above 150 and blue below 80:
			// white (255,255,255) fails on blue, yellow (255,255,0) passes.
			if (c.getAlpha() > 200 && c.getRed() > 150 && c.getGreen() > 150 && c.getBlue() < 80) {
				return true;
			}
		}
		return false;
	}

	@Test
	void aTextDrawnAgainInAnotherColourIsDrawnInThatColour() {
		// White goes first, so the yellow call draws text that was already drawn once.
		assertEquals(false, drawsYellow(Color.white));
		assertEquals(true, drawsYellow(Color.yellow));
	}
}
