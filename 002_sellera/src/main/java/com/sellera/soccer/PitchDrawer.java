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
	 * Create a 480 x 640 pitch image: the texture tiled over the whole area,
	 * faint grey rings over it and the pitch markings drawn semi-transparent
	 * on top. Only textureColor and b are read; the other parameters are
	 * ignored.
	 * @param textureColor colour of the pitch markings
	 * @param b the texture tiled over the playing surface
	 * @return the pitch image
	 */	
	public static BufferedImage createPitchImage(
			int c, int l, int s, int d, int g, int r,
			Color textureColor, BufferedImage b,
			boolean singleton, int id, int scaleMode, double scaleAmount) { 	
		
		BufferedImage pitch;
		Graphics2D g2d;
		Rectangle textureRectangle;
		TexturePaint paint;
		
		// size in pixels of one marking unit across and down
		int x = (int)Math.rint(6.346666666666667);
		int y = (int)Math.rint(5.781818181818182);
		// 6 / 4 + 1 = 2, so the lines are 2 px wide; circleWidth rounds 3.0 to 3.
		int px3 = x / 4 + 1;
		int circleWidth = (int)Math.rint(x / 2.0);
		
		/** Create a BufferedImage on which we can paint colors using a Graphics2d 
		 * object */
		pitch = ImageUtils.createImage(480, 640, Transparency.TRANSLUCENT);
		
		/** Get a Graphics2d object */
		g2d = (Graphics2D)pitch.getGraphics();
		textureRectangle = new Rectangle(0, 0, b.getWidth(), b.getHeight());
		paint = new TexturePaint(b, textureRectangle);
		
		g2d.setPaint(paint);
		g2d.fill(new Rectangle(0, 0, 480, 640));
		
		/** DRAW the dark and light grey circles painted over the texture */
		// Draw a bitmap to contain the large field rings
		logger.debug("DRAWING CIRCLES");
		BufferedImage circles = ImageUtils.createImage(480, 640, Transparency.TRANSLUCENT);
		Graphics2D circlesGraphics = (Graphics2D)circles.getGraphics();
		circlesGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		circlesGraphics.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);

		// (int)(3.33 * 6) = 19, so the outermost ring at i = 30 reaches 570 px out from the
		// centre, beyond the image.
		int circleScaleX = (int)(3.33 * x);
		int circleScaleY = (int)(3.33 * y);

		// Each smaller oval is drawn over the larger one, alternating colours
		for(int i = 30; i > 0; i--) {
			Color color;
			if(i % 2 == 0) {
				color = darkCircleColor;
			} else {
				color = lightCircleColor;
			}
			circlesGraphics.setColor(color);

			// Draw each circle with pretty large steps decreasing in size
			circlesGraphics.fillOval(240 - (i * circleScaleX), 320 - (i * circleScaleY),
					2 * (i * circleScaleX), 2 * (i * circleScaleY));
		}
		// Draw to the main image buffer
		g2d.setComposite(ImageUtils.faintComposite);
		// The 2 px crop keeps the rings inside the outer touchline, which is drawn at inset 2.
		g2d.drawImage(circles.getSubimage(2, 2, 476, 636), 2, 2, null);
		logger.debug("DONE");
		
		BufferedImage lines = ImageUtils.createImage(480, 640, Transparency.TRANSLUCENT);
		Graphics2D gLines = (Graphics2D)lines.getGraphics();
		gLines.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		gLines.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);

		gLines.setColor(textureColor);
		gLines.setStroke(new BasicStroke(px3));

		/** DRAW the pitch markings ***************************************** */
		// Outer rectangle.
		gLines.drawRect(2, 2, 476, 636);
		// Center line.
		gLines.drawLine(2, 320, 478, 320);
		// Center circle.
		gLines.drawOval(240 - (x * 10), 320 - (y * 10), x * 20, y * 20);
		// Center dot.
		gLines.fillOval(240 - (circleWidth / 2), 320 - (circleWidth / 2), circleWidth,
				circleWidth);
		// Top penalty area rectangle.
		gLines.drawRect(240 - (x * 22), 2, x * 44, y * 18);
		// Bottom penalty area rectangle.
		gLines.drawRect(240 - (x * 22), 638 - y * 18, x * 44, y * 18);
		// Top penalty area arc.
		gLines.drawArc(240 - (x * 10), 2 + y * 2, x * 20, y * 20, 218, 104);
		// Bottom penalty area arc.
		gLines.drawArc(240 - (x * 10), 638 - y * 22, x * 20, y * 20, 38, 104);
		// Top goal area rectangle (innermost rectangle).	
		gLines.drawRect(240 - (x * 10), 2, x * 20, y * 6);
		// Bottom goal area rectangle (innermost rectangle).
		gLines.drawRect(240 - (x * 10), 638 - y * 6, x * 20, y * 6);
		// Penalty dot at top
		gLines.fillOval(240 - (circleWidth / 2),
				2 + y * 12 - (circleWidth / 2), circleWidth, circleWidth);
		// Penalty dot at bottom
		gLines.fillOval(240 - (circleWidth / 2),
				638 - y * 12 - (circleWidth / 2), circleWidth, circleWidth);
		// Corner arcs
		gLines.drawArc(2 - x * 1, 2 - y * 1, x * 2, y * 2, 270, 90);
		// Each corner arc uses a one-unit radius centred on the rectangle corner and sweeps the
		// quarter inside the pitch.
		gLines.drawArc(478 - x * 1, 2 - y * 1, x * 2, y * 2, 180, 90);
		gLines.drawArc(2 - x * 1, 638 - y * 1, x * 2, y * 2, 0, 90);
		gLines.drawArc(478 - x * 1, 638 - y * 1, x * 2, y * 2, 90, 90);
		// DRAW the lines to the display buffer	

		
		g2d = (Graphics2D)pitch.getGraphics();
		// A fresh Graphics is taken so the faint composite set earlier does not apply; markings
		// are blended at 40% opacity.
		g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.4f));
		g2d.drawImage(lines, 0, 0, null);
		return pitch;
	}
}
