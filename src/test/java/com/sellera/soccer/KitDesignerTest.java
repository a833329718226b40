/*
 * Builds a kit with a red shirt and blue shorts, socks and trims, then opens KitDesigner on it on
 * the event thread, switches the kit type and confirms. It then renders the kit again to check
 * that the red is gone and that grey and blue are drawn. The latch opens only when the constructor
 * returns, which the test expects to happen after OKAY closes the designer. Until then, the test
 * finds the open designer by scanning the showing windows.
 */
package com.sellera.soccer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class KitDesignerTest {

	@Test
	@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
	void kitRecolouredInTheDesignerIsDrawnInItsNewColours() throws Exception {
		Color[] shirt = new Color[10];
		Arrays.fill(shirt, Color.red);
		Kit kit = new Kit(0, shirt, Color.blue, Color.blue);
		kit.setShirtNeckTrimColour(Color.blue);
		kit.setShirtLeftSleeveTrimColour(Color.blue);
		kit.setShirtRightSleeveTrimColour(Color.blue);
		kit.setShortsTrimColour(Color.blue);
		kit.setSocksTrimColour(Color.blue);
		BufferedImage badge = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
		// Before the change, more than 1000 pixels of the rendered kit are exactly red.
		assertTrue(pixels(KitDesigner.createKitImage(kit, badge), Color.red) > 1000);

		CountDownLatch closed = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			new KitDesigner(new JFrame(), "Testers", kit, badge);
			closed.countDown();
		});
		KitDesigner designer = null;
		while (designer == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof KitDesigner && w.isShowing())
					designer = (KitDesigner) w;
		}
		// An effectively final copy of designer, so the lambda below can use it.
		KitDesigner open = designer;
		SwingUtilities.invokeAndWait(() -> {
			open.actionPerformed(new ActionEvent(open, 0, "KIT TYPE 2"));
			open.actionPerformed(new ActionEvent(open, 0, "OKAY"));
		});
		assertTrue(closed.await(30, TimeUnit.SECONDS));

		assertSame(kit, designer.getKitBeingAmended());
		// The command KIT TYPE 2 is expected to leave the kit with type 1.
		assertEquals(1, kit.getKitType());
		BufferedImage image = KitDesigner.createKitImage(kit, badge);
		assertEquals(0, pixels(image, Color.red));
		assertTrue(pixels(image, Color.gray) > 500);
		assertTrue(pixels(image, Color.blue) > 500);
	}

	/**
	 * Counts exact RGB matches only, so blended edge pixels are not included.
	 */
	private static int pixels(BufferedImage image, Color colour) {
		int n = 0;
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if (image.getRGB(x, y) == colour.getRGB())
					n++;
		return n;
	}
}
