package com.sellera.soccer;

import com.sellera.utilities.ImageUtils;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.Transparency;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.apache.log4j.Logger;

/**
 * Draws the pitch for the background of the Awesome Soccer game
 */
public class PitchDrawer {
	private static Logger logger = Logger.getLogger(PitchDrawer.class.getName());

	private static final Color darkCircleColor = Color.gray;

	private static final Color lightCircleColor = Color.lightGray;
	

	/**
	 * Create a width x height pitch image: the texture tiled over the whole area,
	 * the mowing pattern faint over the playing surface and the pitch markings drawn
	 * semi-transparent on top. The markings are measured in units: the touchlines are
	 * unitsAcross units apart and marginX in from the sides, the goal lines unitsLong
	 * units apart and marginY in from the ends.
	 * @param textureColor colour of the pitch markings
	 * @param b the texture tiled over the image when grass is set
	 * @param grass whether to paint the texture and the mowing pattern
	 * @param lineWidth width of the markings in pixels, or 0 for a quarter unit plus one
	 * @param mowing 1 circles, 2 horizontal, 3 vertical, 4 both, 5 left diagonal,
	 *        6 right diagonal, 7 both diagonal stripes; any other value none
	 * @param stripeUnits width of a mowing stripe or ring, in units
	 * @return the pitch image
	 */	
	public static BufferedImage createPitchImage(
			int width, int height, int unitsAcross, int unitsLong, int marginX, int marginY,
			Color textureColor, BufferedImage b,
			boolean grass, int lineWidth, int mowing, double stripeUnits) { 	
		
		BufferedImage pitch;
		Graphics2D g2d;
		
		// size in pixels of one marking unit across and down
		int x = (int)Math.rint((width - 2.0 * marginX) / unitsAcross);
		int y = (int)Math.rint((height - 2.0 * marginY) / unitsLong);
		// For example 6 / 4 + 1 = 2, so the lines are 2 px wide; circleWidth rounds 3.0 to 3.
		int px3 = lineWidth > 0 ? lineWidth : x / 4 + 1;
		int circleWidth = (int)Math.rint(x / 2.0);
		// touchlines, goal lines and the centre spot, as GameState measures them
		int left = marginX, right = width - marginX, top = marginY, bottom = height - marginY;
		int cx = (int)Math.rint(width / 2.0), cy = (int)Math.rint(height / 2.0);
		
		/** Create a BufferedImage on which we can paint colors using a Graphics2d 
		 * object */
		pitch = ImageUtils.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
		
		/** Get a Graphics2d object */
		g2d = (Graphics2D)pitch.getGraphics();
		if (grass) {
			paintGrass(g2d, b, width, height, new Rectangle(left, top, right - left, bottom - top),
					cx, cy, mowing, stripeUnits * x, stripeUnits * y);
		}
		
		BufferedImage lines = ImageUtils.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
		Graphics2D gLines = (Graphics2D)lines.getGraphics();
		gLines.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		gLines.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);

		gLines.setColor(textureColor);
		gLines.setStroke(new BasicStroke(px3));

		/** DRAW the pitch markings ***************************************** */
		// Outer rectangle.
		gLines.drawRect(left, top, right - left, bottom - top);
		// Center line.
		gLines.drawLine(left, cy, right, cy);
		// Center circle.
		gLines.drawOval(cx - (x * 10), cy - (y * 10), x * 20, y * 20);
		// Center dot.
		gLines.fillOval(cx - (circleWidth / 2), cy - (circleWidth / 2), circleWidth,
				circleWidth);
		// Top penalty area rectangle.
		gLines.drawRect(cx - (x * 22), top, x * 44, y * 18);
		// Bottom penalty area rectangle.
		gLines.drawRect(cx - (x * 22), bottom - y * 18, x * 44, y * 18);
		// Top penalty area arc.
		gLines.drawArc(cx - (x * 10), top + y * 2, x * 20, y * 20, 218, 104);
		// Bottom penalty area arc.
		gLines.drawArc(cx - (x * 10), bottom - y * 22, x * 20, y * 20, 38, 104);
		// Top goal area rectangle (innermost rectangle).	
		gLines.drawRect(cx - (x * 10), top, x * 20, y * 6);
		// Bottom goal area rectangle (innermost rectangle).
		gLines.drawRect(cx - (x * 10), bottom - y * 6, x * 20, y * 6);
		// Penalty dot at top
		gLines.fillOval(cx - (circleWidth / 2),
				top + y * 12 - (circleWidth / 2), circleWidth, circleWidth);
		// Penalty dot at bottom
		gLines.fillOval(cx - (circleWidth / 2),
				bottom - y * 12 - (circleWidth / 2), circleWidth, circleWidth);
		// Corner arcs
		gLines.drawArc(left - x * 1, top - y * 1, x * 2, y * 2, 270, 90);
		// Each corner arc uses a one-unit radius centred on the rectangle corner and sweeps the
		// quarter inside the pitch.
		gLines.drawArc(right - x * 1, top - y * 1, x * 2, y * 2, 180, 90);
		gLines.drawArc(left - x * 1, bottom - y * 1, x * 2, y * 2, 0, 90);
		gLines.drawArc(right - x * 1, bottom - y * 1, x * 2, y * 2, 90, 90);
		gLines.dispose();
		// DRAW the lines to the display buffer	

		
		g2d = (Graphics2D)pitch.getGraphics();
		// A fresh Graphics is taken so the faint composite set earlier does not apply; markings
		// are blended at 40% opacity.
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f));
		g2d.drawImage(lines, 0, 0, null);
		return pitch;
	}

	/**
	 * The markings alone on a clear width x height image, as the radar panel shows them.
	 */
	public static BufferedImage createPanelImage(int width, int height, int unitsAcross, int unitsLong,
			int marginX, int marginY, Color lineColor, BufferedImage texture, boolean grass, int lineWidth) {
		return createPitchImage(width, height, unitsAcross, unitsLong, marginX, marginY, lineColor, texture,
				grass, lineWidth, 0, 0.0);
	}

	/**
	 * Tiles the texture over the image and lays the mowing pattern, centred on the centre
	 * spot, faintly over the playing surface.
	 */
	private static void paintGrass(Graphics2D g2d, BufferedImage b, int width, int height, Rectangle surface,
			int cx, int cy, int mowing, double stripeX, double stripeY) {
		Rectangle textureRectangle = new Rectangle(0, 0, b.getWidth(), b.getHeight());
		TexturePaint paint = new TexturePaint(b, textureRectangle);
		
		g2d.setPaint(paint);
		g2d.fill(new Rectangle(0, 0, width, height));
		
		/** DRAW the dark and light grey stripes painted over the texture */
		logger.debug("DRAWING MOWING PATTERN " + mowing);
		BufferedImage circles = ImageUtils.createCompatibleImage(surface.width, surface.height, Transparency.TRANSLUCENT);
		Graphics2D circlesGraphics = (Graphics2D)circles.getGraphics();
		circlesGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		circlesGraphics.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		circlesGraphics.translate(cx - surface.x, cy - surface.y);

		// Enough rings or stripes to reach every corner from the centre spot.
		int n = (int)Math.ceil(Math.hypot(width, height) / Math.min(stripeX, stripeY)) + 1;
		if (mowing == 1) {
			// Each smaller oval is drawn over the larger one, alternating colours
			for (int i = n; i > 0; i--) {
				circlesGraphics.setColor(i % 2 == 0 ? darkCircleColor : lightCircleColor);
				circlesGraphics.fill(new Ellipse2D.Double(-i * stripeX, -i * stripeY, 2 * i * stripeX, 2 * i * stripeY));
			}
		} else if (mowing >= 2 && mowing <= 7) {
			// Stripes across the pitch, along it, or both as a chequer; the diagonal patterns are
			// the same turned by 45 degrees.
			boolean across = mowing != 3;
			boolean along = mowing == 3 || mowing == 4 || mowing == 7;
			if (mowing == 5 || mowing == 7) {
				circlesGraphics.rotate(Math.toRadians(45.0));
			} else if (mowing == 6) {
				circlesGraphics.rotate(Math.toRadians(-45.0));
			}
			double w = along ? stripeX : 2 * n * stripeX;
			double h = across ? stripeY : 2 * n * stripeY;
			for (int i = 0; i < (across ? 2 * n : 1); i++) {
				for (int j = 0; j < (along ? 2 * n : 1); j++) {
					circlesGraphics.setColor((i + j) % 2 == 0 ? darkCircleColor : lightCircleColor);
					circlesGraphics.fill(new Rectangle2D.Double(-n * stripeX + j * w, -n * stripeY + i * h, w, h));
				}
			}
		}
		circlesGraphics.dispose();
		// Draw to the main image buffer
		g2d.setComposite(ImageUtils.ALPHA_01);
		// The pattern covers only the playing surface inside the touchlines.
		g2d.drawImage(circles, surface.x, surface.y, null);
		logger.debug("DONE");
	}
}
