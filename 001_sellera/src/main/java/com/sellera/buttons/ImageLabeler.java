/*
 * Draws an image onto a white canvas inside given padding, optionally centres a black caption near
 * the bottom edge, and optionally rotates the result. The short overload only supplies default
 * padding and offset to the full one.
 */
package com.sellera.buttons;

import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public final class ImageLabeler
{
	/**
	 * Static, so each call that draws a label overwrites it with that call's font metrics.
	 */
	private static FontMetrics fontMetrics;


	public static BufferedImage drawLabeled(BufferedImage image, int width, int height, double angle, String label, int fontSize)
	{
		// Defaults are 5 px side and top padding, a 40 px bottom band for the caption, and a
		// baseline 10 px above the bottom.
		return drawLabeled(image, width, height, angle, label, fontSize, 5, 5, 40, 10);
	}

	/*
	 * Resizes an image to fit inside the padding, draws the label below the
	 * image if one is given, and rotates the result if an angle is given.
	 */
	public static BufferedImage drawLabeled(BufferedImage image, int width, int height, double angle, String label, int fontSize, int xPadding, int topPadding, int bottomPadding, int titleOffset)
	{
		BufferedImage canvas = ImageUtils.createCompatibleImage2(width, height, 3);
		// For a 100x120 canvas with the defaults, the image is scaled to 90x75 and drawn at (5,5).
		BufferedImage resizedImage = ImageUtils.resizeImage(image, width-2*xPadding, height-(topPadding+bottomPadding), image.getTransparency());
		resizedImage.getGraphics();

		Graphics2D g2d = (Graphics2D) canvas.getGraphics();
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
							 RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, 
							 RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, 
							 RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                             RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_DITHERING,
                             RenderingHints.VALUE_DITHER_ENABLE);
		g2d.setColor(Color.white);
		g2d.fillRect(0, 0, width, height);	// erase background first
		g2d.drawImage(resizedImage, xPadding, topPadding, null);
		if (label != null && !label.equals(""))
		{
			g2d.setColor(Color.black);
			g2d.setFont(FontStyles.getFont(FontStyles.defaultFont, fontSize, Font.PLAIN));
			fontMetrics = g2d.getFontMetrics();
			int cw = fontMetrics.stringWidth(label);
			// A 40 px label on a 100 px canvas starts at x=30; a label wider than the canvas gets
			// a negative x and is cut off at both sides.
			int xcor = (width - cw) / 2;
			g2d.drawString(label, xcor, height - titleOffset);
		}
		if (angle != 0.0)
			canvas = ImageUtils.rotateTiled(canvas, angle, 3);

		g2d.dispose();

		return canvas;
	}
}
