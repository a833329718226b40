package com.sellera.soccer;

import com.sellera.utilities.AppFonts;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextImageEntry;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

/**
 * Spinning logo: cycles ball frames inside a ring of rotating text.
 */
public final class SpinningLogo {
	private static final Color creamColor = new Color(244, 244, 203);
	private static final AlphaComposite fillComposite = 
		AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f);
	private static final AlphaComposite opaqueComposite = 
		AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
	
	/** logo frames to cycle through */
	private BufferedImage[] frames;
	
	/** text image being rotated */
	private BufferedImage textImage;
	
	/**
	 * Built once in the constructor and drawn unchanged under every frame.
	 */
	private BufferedImage ringImage;
	
	/** width of a rendered frame */
	private int width = 0;
	
	/** height of a rendered frame */
	private int height = 0;
	
	/** center for the text */
	private int centerX = 0;
	private int centerY = 0;
	
	/** change in angle from one rendering to the next */
	private double angleStep = 0.0d;
	
	/** change frame step */
	private int frameStep = 0;
	
	/** current rotation angle of the text */
	private double angle = 0.0d;

	/** frame index we're on */
	private int frameIndex = 0;
	
	/**
	 * Counted in renderNextFrame but never read.
	 */
	private int frameCount = 0;
	
	/** whether to display the frames */
	private boolean showFrames = true;
	
	/**
	 * Build the 300 x 300 spinning logo animation. Only the frames are taken
	 * from the arguments; size, angles, font and steps are fixed.
	 * @param frames Array containing the frames to render
	 * @param width not used
	 * @param height not used
	 * @param angle not used
	 * @param fontName not used
	 * @param fontSize not used
	 * @param startAngle not used
	 * @param angleStep not used
	 * @param frameStep not used
	 * @param method not used
	 */
	public SpinningLogo(BufferedImage[] frames, int width, int height, double angle,
			String fontName, int fontSize, 
			double startAngle, double angleStep, int frameStep,
			int method) {
		this.frames = frames;
		this.width = 300;
		this.height = 300;
		centerX = 150;
		centerY = 150;
		// The text is drawn once at 180 degrees; later frames only rotate the finished image.
		this.angle = 180;
		this.angleStep = 3;
		// Starts at frame 5, so an array with fewer than 6 frames fails on the first render.
		frameIndex = 5;
		this.frameStep = 1;
	
		/** now create the shape and image objects that create the cream
		 * ring with a black outline surrounding this rendering */
		Ellipse2D.Double aPerfectCircle = new Ellipse2D.Double();
		// A 235 px circle minus a 145 px one leaves a ring about 45 px thick around the 150,150
		// centre.
		aPerfectCircle.setFrame(
				centerX - 117,
				centerY - 117,
				235.0,
				235.0);
		
		/** Create a smaller thing to cut out of the big circle and leave a donut */
		Ellipse2D.Double smallerCircle = new Ellipse2D.Double();
		smallerCircle.setFrame(
				centerX - 72,
				centerY - 72,
				145.0,
				145.0);

		/* add the donut shape we made */
		Area donutPath = new Area(aPerfectCircle);
		Area smallCircleArea = new Area(smallerCircle);
		donutPath.subtract(smallCircleArea);

		ringImage = ImageUtils.createImage(300, 300, Transparency.TRANSLUCENT);		
		Graphics2D g2d = (Graphics2D)ringImage.getGraphics();
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING,
				RenderingHints.VALUE_RENDER_QUALITY);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, 
				RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		
		// The ring is filled at 30% opacity and then outlined fully opaque.
		g2d.setComposite(fillComposite);
		g2d.setColor(creamColor);
		g2d.fill(donutPath);
		
		g2d.setComposite(opaqueComposite);
		g2d.setStroke(new BasicStroke(2.0f));
		g2d.setColor(Color.black);
		g2d.draw(donutPath);
	
		/** End drawing of the cream coloured ring */
		textImage = ImageUtils.createImage(300, 300, Transparency.TRANSLUCENT);
		g2d = (Graphics2D)textImage.getGraphics();
	
		// Animated title
		drawRotatingText(g2d, "awesome soccer", 50, this.angle, centerX, 150, 90.0);
	}
	
	/**
	 * Render the current frame and advance the text angle and logo frame.
	 * @return the rendered frame
	 */
	public final BufferedImage renderNextFrame() {
		BufferedImage rendered = ImageUtils.createImage(width, height, Transparency.TRANSLUCENT);
		Graphics2D g2d = (Graphics2D)rendered.getGraphics();
		
		ImageUtils.drawCentered(g2d, ringImage, centerX, centerY);
		// Negative angle so that increasing the angle spins the text the opposite way to the
		// positive rotation.
		ImageUtils.drawCentered(g2d, ImageUtils
				.rotateImage(textImage, -angle), centerX, centerY);

		if (showFrames) {
			ImageUtils.drawCentered(g2d, frames[frameIndex],
					centerX, centerY);
		}
				
		angle += angleStep;
		// The wrap sets the angle exactly to 0 or 360 instead of subtracting; with a 3 degree step
		// starting at 180 it lands on 360 exactly, and 360 becomes 0.
		if(angle <= 0.0) {
			angle = 360;
		} else if(angle >= 360) {
			angle = 0;
		}

		frameIndex += frameStep;
		// The -1 check covers a negative frameStep; only a step of plus or minus one wraps
		// correctly.
		if(frameIndex == -1) {
			frameIndex = frames.length - 1;
		} else if(frameIndex == frames.length) {
			frameIndex = 0;
		}
		frameCount++;

		return rendered;
	}
	
	/**
	 * Draw text character by character around a circle.
	 * @param graphics draw into this
	 * @param text the text to render
	 * @param size charaterWidth and charaterHeight
	 * @param angle the angle of the first character
	 * @param x x center of the circle
	 * @param y y center of the circle
	 * @param radius distance of the characters from the center
	 */
	private static void drawRotatingText(Graphics2D graphics, String text,
			int size, double angle, int x, int y, double radius) {
		double rotation = angle;

		BufferedImage image = null;
		BufferedImage background = null;
		try {
			image = ImageUtils.loadImage("Images/Textures/marble.jpg");
			background = ImageUtils.loadImage("Images/Textures/gold2.jpg");
		} catch (ImageLoadException e) { }

		for(int i = 0; i < text.length(); i++) {
			String tc = "" + text.charAt(i);
			BufferedImage characterImage = ImageUtils.createImage(size, size, Transparency.TRANSLUCENT);
			Graphics2D g2 = (Graphics2D)characterImage.getGraphics();
			
			TextImageEntry.drawCachedText(g2, tc, AppFonts.titleFont, size / 2,
					size / 2, 2, true, null,
					null, Color.black, background, image,
					4, 0);

			BufferedImage rotated = ImageUtils
				.rotateImage(characterImage, 180 - rotation);
			
			// Sine for x and cosine for y put angle 0 straight below the centre, with angles
			// increasing counter-clockwise on screen.
			int charX = x + (int) Math.rint(radius * Math.sin(Math
					.toRadians(rotation))); // Sine of
			int charY = y + (int) Math.rint(radius * Math.cos(Math
					.toRadians(rotation))); // Cosine of

			graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_ON);
			graphics.setRenderingHint(RenderingHints.KEY_RENDERING,
					RenderingHints.VALUE_RENDER_QUALITY);
			graphics.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION,
					RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
			graphics.drawImage(rotated, charX - (size / 2), charY - (size / 2), null);
			
			// Each character steps back 50 / 2.5 + 4 = 24 degrees; 14 characters span 312 degrees
			// of the circle.
			rotation -= ((size / 2.5) + 4);
		}
	}
}
