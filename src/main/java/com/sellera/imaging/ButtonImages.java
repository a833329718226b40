/*
 * Builds the game's menu graphics as new translucent BufferedImages drawn with Java2D: gradient
 * buttons, glassy panels, framed labels, keyboard help panels and progress bars. Most painters
 * follow one pattern. They create a compatible image, turn on quality hints, paint a vertical
 * gradient into a scratch image and wrap it in a TexturePaint. They then fill an outer rounded
 * frame, and often clear an inner window with the CLEAR rule before refilling or outlining it.
 * Panel builders stack on each other: createTranslucentPanel feeds createLabelPanel and
 * createFramedLabel, and the key and team panels draw key caps from createKeyImage on top. Key
 * caps read images that the static block loads once when the class initialises, so every key
 * drawing depends on that block having set the blank key images.
 */
package com.sellera.imaging;

import com.sellera.soccer.AwesomeSoccerWorld;
import com.sellera.soccer.MenuSystem;
import com.sellera.soccer.UiStrings;
import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer;
import com.sellera.utilities.TextRenderer2;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.Transparency;
import java.awt.event.KeyEvent;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

/**
 * Utility class to generate images to be used as buttons, panels, etc.
 */
public final class ButtonImages {

	// Colour schemes
	public static final Color[] redGradient = { new Color(126, 3, 25), new Color(255, 0, 0) };
	/**
	 * Each scheme pairs an edge colour at index 0 with a centre colour at index 1. The button and
	 * progress-bar painters shade from index 0 at the top and bottom to index 1 at mid-height.
	 */
	public static final Color[] blueGradient = { new Color(3, 59, 126), new Color(81, 150, 232) };
	public static final Color[] greenGradient = { new Color(3, 126, 25), new Color(0, 255, 0) };
	public static final Color[] greyGradient = { new Color(0, 0, 0), new Color(110, 110, 110) };
	public static final Color[] whiteGradient = { new Color(150, 150, 150), new Color(255, 255, 255) };
	public static final Color[] brownGradient = { new Color(87, 60, 50), new Color(237, 220, 100) };
	public static final Color[] yellowGradient = { new Color(131, 103, 0), new Color(200, 200, 1) };

	/**
	 * Edge and centre shades of the default grey gradient in createBackground, the only method
	 * that reads these two fields.
	 */
	private static final Color darkGrey = new Color(73, 73, 73);
	private static final Color whiteColor = new Color(255, 255, 255);

	// Common images
	private static BufferedImage blankKeyImage;
	/**
	 * The pixel sizes of these blank key caps drive every key layout below, so replacing the PNGs
	 * moves keys and spacing in the keyboard and team panels.
	 */
	private static BufferedImage blankKeyLargeImage;
	/**
	 * Public so callers can draw the controller picture directly; createControllerHeader centres
	 * it on a panel.
	 */
	public static BufferedImage controllerImage;
	/**
	 * The up arrow exactly as loaded; the next three fields are rotations of it, so it has to be
	 * loaded before them.
	 */
	private static BufferedImage arrowImage;
	/**
	 * Rotated copies: 180 degrees gives down, 270 gives left and 90 gives right. This is why
	 * createKeyImage draws arrowImage itself for VK_UP.
	 */
	private static BufferedImage arrowDownImage;
	private static BufferedImage arrowLeftImage;
	private static BufferedImage arrowRightImage;
	/**
	 * Drawn faded at 70% size beside the switch-player hint in both layouts of
	 * createTeamInfoPanel.
	 */
	private static BufferedImage playerHighlightImage;

	static {
		// All loads share one try, so the first failing resource skips every assignment after it.
		// The catch only rebuilds the two blank keys, and only if they are still null.
		try {
			blankKeyImage = ImageUtils.loadResource("Images/Buttons/blank_key.png");
			blankKeyLargeImage = ImageUtils.loadResource("Images/Buttons/blank_key_large.png");
			controllerImage = ImageUtils.loadResource("Images/Buttons/controller.png");

			arrowImage = ImageUtils.loadResource("Images/Buttons/arrow4.png");
			// Reads arrowImage from the line above; if that load had thrown, control would already
			// be in the catch.
			arrowDownImage = ImageUtils.rotateImageExpanded(arrowImage, 180.0);
			arrowLeftImage = ImageUtils.rotateImageExpanded(arrowImage, 270.0);
			arrowRightImage = ImageUtils.rotateImageExpanded(arrowImage, 90.0);

			playerHighlightImage = ImageUtils.loadResource("Images/Player/player_highlighted_v4_off.png");
		} catch (Throwable e) {
			// Catching Throwable stops a load failure from failing class initialisation, so the
			// drawn substitutes below can take the place of the missing key images.
			System.err.println("*** ERROR - Failed to load Key Images *** - " + e.getMessage());

			if (blankKeyImage == null) {
				// Fallback small key: a 35x35 light-grey rounded square. Its shapes are drawn 34
				// wide because drawRoundRect covers width+1 pixels, which keeps the black outline
				// inside the 35-pixel image.
				blankKeyImage = ImageUtils.createCompatibleImage(35, 35, Transparency.BITMASK);

				Graphics2D g2 = (Graphics2D) blankKeyImage.getGraphics();
				g2.setColor(Color.lightGray);
				g2.fillRoundRect(0, 0, 34, 34, 5, 5);
				g2.setColor(Color.black);
				g2.drawRoundRect(0, 0, 34, 34, 5, 5);
				g2.dispose();
			}

			if (blankKeyLargeImage == null) {
				// Fallback large key for action keys: 57x35 in the same style. The sizes 56 and 34
				// again keep the outline within the image.
				blankKeyLargeImage = ImageUtils.createCompatibleImage(57, 35, Transparency.BITMASK);

				Graphics2D g2 = (Graphics2D) blankKeyLargeImage.getGraphics();
				g2.setColor(Color.lightGray);
				g2.fillRoundRect(0, 0, 56, 34, 5, 5);
				g2.setColor(Color.black);
				g2.drawRoundRect(0, 0, 56, 34, 5, 5);
				g2.dispose();
			}
		}
	}

	/**
	 * Fills the whole image with one linear vertical gradient, colour1 at y 0 to colour2 at y
	 * height. Unlike the other painters it draws no frame, rounding or inner window.
	 */
	public static BufferedImage createGradientImage(int width, int height, Color colour1, Color colour2) {
		BufferedImage gradient = ImageUtils.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
		Graphics2D g2 = (Graphics2D) gradient.getGraphics();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
		g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);

		g2.setPaint(new GradientPaint(0, 0, colour1, 0, height, colour2));
		g2.fillRect(0, 0, width, height);

		g2.dispose();
		return gradient;
	}

	/**
	 * Generates a button that has a glassy look. The edges of the button are round.
	 * 
	 * @param width
	 *            button's width in pixels.
	 * @param height
	 *            button's height in pixels.
	 * @param spotSize
	 *            size of the highlight.
	 * @param colours
	 *            colour scheme to be used (two element array).
	 */
	public static BufferedImage createButtonImage(int width, int height, int spotSize, Color[] colours) {
		// A glassy button is the round button with its highlight spot turned on; spotSize becomes
		// the spot's radius.
		return createRoundButton(width, height, spotSize, colours, true);
	}

	/**
	 * Paints three layers. First comes a grey-to-white frame whose arc equals height, so its ends
	 * are semicircles. Next is an optional white-to-grey highlight circle of radius size on the
	 * left. Last is a coloured rounded body starting 5 pixels right of that circle. colours needs
	 * at least two entries.
	 */
	public static BufferedImage createRoundButton(int width, int height, int size, Color[] colours, boolean hasSpot) {
		BufferedImage image = ImageUtils.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
		Graphics2D g2 = (Graphics2D) image.getGraphics();
		// These hints apply only to drawing through g2, not to the separate scratch graphics used
		// for the gradient further down.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);

		Color GREY = new Color(110, 110, 110);
		Color WHITE = new Color(255, 255, 255);

		g2.setPaint(new GradientPaint(0, 0, GREY, 0, height, WHITE));
		// Width and height minus 1 keep the antialiased frame edge inside the image.
		g2.fillRoundRect(0, 0, width - 1, height - 1, height, height);

		if (hasSpot) {
			g2.setPaint(new GradientPaint(0, 0, WHITE, 0, height, GREY));
			// The circle has diameter 2*size, its left edge at size/4 and its centre at height/2.
			// For example, size 8 and height 40 put a 16-pixel circle at (2, 12).
			g2.fillOval((size / 4), (height / 2) - size, size << 1, size << 1);
		}

		// Scratch image that holds only the colour gradient; it is later tiled over the body and
		// is not returned.
		BufferedImage gradient = ImageUtils.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
		Graphics2D gradientGraphics = gradient.createGraphics();
		GradientPaint gp1 = new GradientPaint(0, 0, colours[0], 0, height / 2, colours[1]);
		// The second half reverses the first, so colours[1] sits at mid-height and the shading
		// mirrors top to bottom.
		GradientPaint gp2 = new GradientPaint(0, height / 2, colours[1], 0, height, colours[0]);
		gradientGraphics.setPaint(gp1);
		gradientGraphics.fillRect(0, 0, width, height / 2);
		gradientGraphics.setPaint(gp2);
		gradientGraphics.fillRect(0, height / 2, width, height);

		Rectangle r = new Rectangle(0, 0, gradient.getWidth(), gradient.getHeight());
		// Anchoring the texture at (0,0) with the scratch image's own size maps each scratch pixel
		// onto the same button pixel.
		TexturePaint tp = new TexturePaint(gradient, r);
		// With size 8 and width 100 the body starts at x 2+16+5=23 and is 100-23-5=72 wide, ending
		// 5 pixels from the right edge. Its top is at y 5 and it is height-10 tall, so it also
		// sits 5 pixels inside the frame vertically.
		g2.setPaint(tp);
		// The coloured area starts to the right of the highlight spot.
		g2.fillRoundRect((size / 4) + (size << 1) + 5, 5, width - ((size / 4) + (size << 1) + 5) - 5, height - 10, height - 5, height - 5);

		g2.dispose();
		gradientGraphics.dispose();
		return image;
	}

	/**
	 * Label buttons use the score font and always get the drop shadow.
	 */
	public static BufferedImage createLabelButton(String text, int width, int height, Color[] colours) {
		// The requested size is ignored; label buttons are always 140x26.
		BufferedImage button = createTextButton(text, 140, 26, colours, FontLibrary.scoreFont, true);
		return button;
	}

	/**
	 * Uses the same frame and mirrored colour body as createRoundButton but has no highlight spot,
	 * and it adds centred text. The body is inset 3 pixels on the left, top and bottom and 4 on
	 * the right, with arcs of height-3 so its ends follow the frame's curve.
	 */
	public static BufferedImage createTextButton(String text, int width, int height, Color[] colours, Font textFont, boolean addShaddow) {
		BufferedImage image = ImageUtils.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
		Graphics2D g2 = (Graphics2D) image.getGraphics();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);

		// Draw border gradient Paint.
		Color GREY = new Color(110, 110, 110);
		Color WHITE = new Color(255, 255, 255);

		g2.setPaint(new GradientPaint(0, 0, GREY, 0, height, WHITE));
		// Frame with an arc equal to height gives semicircular ends; it stays visible as a ring
		// around the body drawn next.
		g2.fillRoundRect(0, 0, width - 1, height - 1, height, height);

		// Draw chosen gradient scheme Paint.
		BufferedImage gradient = ImageUtils.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
		// Both fills draw into the scratch image only: colours[0] at top and bottom, colours[1] at
		// mid-height.
		Graphics2D gg = gradient.createGraphics();
		GradientPaint gp1 = new GradientPaint(0, 0, colours[0], 0, height / 2, colours[1]);
		GradientPaint gp2 = new GradientPaint(0, height / 2, colours[1], 0, height, colours[0]);
		gg.setPaint(gp1);
		gg.fillRect(0, 0, width, height / 2);
		gg.setPaint(gp2);
		gg.fillRect(0, height / 2, width, height);

		// Add the gradient.
		Rectangle r = new Rectangle(0, 0, gradient.getWidth(), gradient.getHeight());
		TexturePaint tp = new TexturePaint(gradient, r);
		g2.setPaint(tp);
		// For the 140x26 label button the body covers x 3 to 136 and y 3 to 23, with arc 23.
		g2.fillRoundRect(3, 3, width - 3 - 4, height - 6, height - 3, height - 3);

		// Draw the text, with a shadow if requested.
		g2.setFont(textFont);
		// Shadow mode draws the text twice: black first, one pixel up and left, then white over
		// it. Both are shifted 3 pixels left of the image centre.
		if (addShaddow) {
			TextRenderer.drawCenteredTextWithFont(g2, text, textFont, (width / 2) - 3 - 1, (height / 2) - 1, 2, Color.black);
			TextRenderer.drawCenteredTextWithFont(g2, text, textFont, (width / 2) - 3, height / 2, 2, Color.white);
		} else {
			// Without a shadow, the second text renderer centres the text on the exact middle of
			// the image.
			TextRenderer2.drawText(g2, text, textFont, width / 2, height / 2, 2, true, Color.white);
		}

		g2.dispose();
		gg.dispose();
		return image;
	}

	/**
	 * Fills an oval with a grey-white-grey shine, then erases a rounded band 15 pixels in from
	 * each side. It refills the band's central part faintly with the same texture and outlines it
	 * in black.
	 */
	public static BufferedImage createGlossyOval(int width, int height) {
		// Create the image
		BufferedImage image = ImageUtils.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
		Graphics2D g2 = (Graphics2D) image.getGraphics();
		// Setup AA
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);

		// Create a Paint for shading
		Color GREY = new Color(100, 100, 100);
		Color WHITE = new Color(255, 255, 255);

		// Create the GradientPaint Image
		BufferedImage gradient = ImageUtils.createCompatibleImage(width, height, Transparency.OPAQUE);
		Graphics2D gg = gradient.createGraphics();
		// Grey at the top and bottom, white at mid-height. The scratch image is opaque because
		// only its colours are sampled through the texture.
		GradientPaint gp1 = new GradientPaint(0, 0, GREY, 0, height / 2, WHITE);
		GradientPaint gp2 = new GradientPaint(0, height / 2, WHITE, 0, height, GREY);
		gg.setPaint(gp1);
		gg.fillRect(0, 0, width, height / 2);
		gg.setPaint(gp2);
		gg.fillRect(0, height / 2, width, height);
		gg.dispose();

		// The oval spans the whole image and touches all four edges.
		Ellipse2D.Double oval = new Ellipse2D.Double(0, 0, width, height);

		// Add GradientPaint using AlphaComposite to control transparency.
		Rectangle r = new Rectangle(0, 0, gradient.getWidth(), gradient.getHeight());
		TexturePaint tp = new TexturePaint(gradient, r);
		g2.setPaint(tp);
		g2.fill(oval);

		// Clear the inner area
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR, 0.3f));
		// CLEAR sets colour and alpha to zero under the shape. This leaves a transparent band from
		// x 15 to width-15 over the full height.
		g2.fillRoundRect(15, 0, width - 30, height, 10, 10);

		// Add Border Paint using AlphaComposite to control transparency.
		g2.setPaint(tp);
		g2.setComposite(ImageUtils.ALPHA_04);
		// The refill is also inset 15 pixels vertically. Inside the cleared band, the strips from
		// y 0 to 15 and from height-15 to height therefore stay transparent.
		g2.fillRoundRect(15, 15, width - 30, height - 30, 10, 10);

		g2.setColor(Color.black);
		// The outline is drawn while ALPHA_04 is still the composite, so it is as faint as the
		// refill.
		g2.drawRoundRect(15, 15, width - 30, height - 30, 10, 10);

		g2.dispose();
		gg.dispose();
		return image;
	}

	/**
	 * Delegates to createBackground with no content image, so the result is the default grey
	 * gradient frame.
	 */
	public static BufferedImage createPlainButton(int width, int height, Color[] colours) {
		return createBackground(width, height, null);
	}

	/**
	 * Draws a rounded frame filled with either a grey gradient (when contentImage is null) or a
	 * scaled, centred crop of contentImage. It then clears a window inset 15 pixels horizontally
	 * and 5 vertically, refills it and outlines it in black. The refill uses ALPHA_04 for the
	 * gradient and ALPHA_100 for a content image.
	 */
	public static BufferedImage createBackground(int width, int height, BufferedImage contentImage) {
		BufferedImage image = ImageUtils.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
		Graphics2D g2 = (Graphics2D) image.getGraphics();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);

		// Default texture; the else branch replaces it with the cropped content image.
		BufferedImage colorBars = ImageUtils.createCompatibleImage(width, height, Transparency.OPAQUE);

		if (contentImage == null) {
			Graphics2D gg = colorBars.createGraphics();
			GradientPaint gp1 = new GradientPaint(0, 0, darkGrey, 0, height / 2, whiteColor);
			GradientPaint gp2 = new GradientPaint(0, height / 2, whiteColor, 0, height, darkGrey);
			gg.setPaint(gp1);
			gg.fillRect(0, 0, width, height / 2);
			gg.setPaint(gp2);
			gg.fillRect(0, height / 2, width, height);
			gg.dispose();
		} else {
			// Scaling to 1.5x width and 1.25x height, then cropping from (0.25w, 0.125h), keeps
			// the centre of the enlarged picture. For 200x40 the image is resized to 300x50 and
			// cropped at (50, 5) to 200x40.
			BufferedImage croppedTexture = ImageUtils.resizeProgressive(contentImage, (int) (1.5 * width), (int) (1.25 * height), BufferedImage.TYPE_INT_ARGB_PRE);

			colorBars = ImageUtils.cropImage(croppedTexture, (int) (width * 0.25), (int) (height * 0.125), width, height);
		}

		Rectangle r = new Rectangle(0, 0, colorBars.getWidth(), colorBars.getHeight());
		TexturePaint tPaint = new TexturePaint(colorBars, r);
		g2.setPaint(tPaint);
		// Outer frame; an arc equal to height makes both ends semicircles.
		g2.fillRoundRect(0, 0, width - 1, height - 1, height, height);

		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR, 0.3f));
		// For 200x40 this clears a 170x30 window at (15, 5), which is then refilled and outlined
		// at the same bounds.
		g2.fillRoundRect(15, 5, width - 30, height - 10, 10, 10);

		g2.setPaint(tPaint);
		// The plain gradient gets a faint refill, while a content image goes back at full opacity
		// so the cropped picture appears unchanged inside the window.
		g2.setComposite((contentImage == null) ? ImageUtils.ALPHA_04 : ImageUtils.ALPHA_100);
		g2.fillRoundRect(15, 5, width - 30, height - 10, 10, 10);

		g2.setColor(Color.black);
		// The outline keeps whichever composite was chosen above.
		g2.drawRoundRect(15, 5, width - 30, height - 10, 10, 10);

		g2.dispose();

		return image;
	}

	/**
	 * Generates a 400x45 title bar useful to be used inside a menu. The width, height and inner frame arguments are not used.
	 * 
	 * @param title
	 *            the title.
	 */
	public static BufferedImage createTitleBar(int width, int height, String title, boolean hasInnerFrame) {
		final int MIN_WIDTH = 400;
		final int MIN_HEIGHT = 45;
		BufferedImage image = ImageUtils.createCompatibleImage(MIN_WIDTH, MIN_HEIGHT, Transparency.TRANSLUCENT);
		Graphics2D g2 = (Graphics2D) image.getGraphics();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);

		// Create a Paint for shading
		Color GREY = new Color(100, 100, 100);
		Color WHITE = new Color(255, 255, 255);

		// Create the GradientPaint Image
		BufferedImage gradient = ImageUtils.createCompatibleImage(MIN_WIDTH, MIN_HEIGHT, Transparency.OPAQUE);
		Graphics2D gg = gradient.createGraphics();
		// MIN_HEIGHT / 2 is 22, so the top half shades grey to white over rows 0 to 21. The second
		// gradient starts at row 22 and runs white back to grey by row 44.
		GradientPaint gp1 = new GradientPaint(0, 0, GREY, 0, (MIN_HEIGHT / 2) - 1, WHITE);
		GradientPaint gp2 = new GradientPaint(0, 22, WHITE, 0, MIN_HEIGHT - 1, GREY);
		gg.setPaint(gp1);
		gg.fillRect(0, 0, MIN_WIDTH, MIN_HEIGHT / 2);
		gg.setPaint(gp2);
		gg.fillRect(0, MIN_HEIGHT / 2, MIN_WIDTH, MIN_HEIGHT);

		// Add GradientPaint using Tiling to control transparency.
		Rectangle r = new Rectangle(0, 0, gradient.getWidth(), gradient.getHeight());
		TexturePaint tp = new TexturePaint(gradient, r);

		// Draw a background "rounded ractangle" as our base Image for this Title Bar.
		g2.setComposite(ImageUtils.ALPHA_100);
		g2.setPaint(tp);

		// Add Background
		g2.fillRoundRect(0, 0, MIN_WIDTH, MIN_HEIGHT, MIN_HEIGHT, MIN_HEIGHT);

		// Clear the inner area
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR, 1f));
		// Empties a 369x34 window at (15, 5) inside the 400x45 frame; the window is then filled
		// opaque dark grey and outlined at the same bounds.
		g2.fillRoundRect(15, 5, MIN_WIDTH - 15 - 15 - 1, MIN_HEIGHT - 10 - 1, 10, 10);

		// Draw a Background
		g2.setColor(Color.darkGray);
		g2.setComposite(ImageUtils.ALPHA_100);
		g2.fillRoundRect(15, 5, MIN_WIDTH - 15 - 15 - 1, MIN_HEIGHT - 10 - 1, 10, 10);

		// Draw Border
		g2.setColor(Color.black);
		g2.setComposite(ImageUtils.ALPHA_100);
		g2.drawRoundRect(15, 5, MIN_WIDTH - 15 - 15 - 1, MIN_HEIGHT - 10 - 1, 10, 10);

		// Draw Title
		g2.setComposite(ImageUtils.ALPHA_100);
		// The title is drawn at (200, 25) in the body font, centred on the bar's middle.
		TextRenderer2.drawText(g2, title, FontLibrary.bodyFont, MIN_WIDTH / 2, 25, 2, false, Color.white);

		g2.dispose();
		return image;
	}

	/**
	 * Generates a semi-transparent panel that has a glassy look.
	 * 
	 * @param width
	 *            panel's width in pixels.
	 * @param height
	 *            panel's height in pixels.
	 * @param title
	 *            the panel's title.
	 */
	private static BufferedImage createTranslucentPanel(int width, int height, String title) {
		// Fixes the body alpha at 0.4 for the help, header and text panels built on it.
		return createLabelPanel(width, height, title, 0.4f);
	}

	/**
	 * Generates a semi-transparent panel that has a glassy look.
	 * 
	 * @param width
	 *            panel's width in pixels.
	 * @param height
	 *            panel's height in pixels.
	 * @param title
	 *            the panel's title.
	 * @param translucency
	 *            alpha of the panel's body.
	 */
	public static BufferedImage createLabelPanel(int width, int height, String title, float translucency) {
		// The label is 80% of the panel width, and its height is height/10 with a minimum of 32. A
		// 350x175 panel gets a 280x32 label and a 400x500 panel a 320x50 label.
		return createFramedLabel(width, height, title, translucency, (int) (width * 0.8), (height / 10 > 32) ? height / 10 : 32);
	}

	/**
	 * Generates a semi-transparent panel that has a glassy look and label frame.
	 * 
	 * @param width
	 *            panel's width in pixels.
	 * @param height
	 *            panel's height in pixels.
	 * @param title
	 *            the label's text.
	 * @param translucency
	 *            alpha of the panel's body.
	 * @param labelWidth
	 *            label's width in pixels.
	 * @param labelHeight
	 *            label's height in pixels.
	 */
	public static BufferedImage createFramedLabel(int width, int height, String title, float translucency, int labelWidth, int labelHeight) {
		BufferedImage image = ImageUtils.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
		Graphics2D g2 = (Graphics2D) image.getGraphics();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);

		// Create a Paint for shading
		Color GREY = new Color(100, 100, 100);
		Color WHITE = new Color(255, 255, 255);

		// Create the GradientPaint Image
		BufferedImage gradient = ImageUtils.createCompatibleImage(width, height, Transparency.OPAQUE);
		Graphics2D gg = gradient.createGraphics();
		// Full-size shading for the body: grey at top and bottom, white at mid-height.
		GradientPaint gp1 = new GradientPaint(0, 0, GREY, 0, height / 2, WHITE);
		GradientPaint gp2 = new GradientPaint(0, height / 2, WHITE, 0, height, GREY);
		gg.setPaint(gp1);
		gg.fillRect(0, 0, width, height / 2);
		gg.setPaint(gp2);
		gg.fillRect(0, height / 2, width, height);
		gg.dispose();

		// Add GradientPaint using Tiling to control transparency.
		Rectangle r = new Rectangle(0, 0, gradient.getWidth(), gradient.getHeight());
		TexturePaint tp = new TexturePaint(gradient, r);
		g2.setPaint(tp);
		// The extra alpha multiplies the texture, so a translucency of 0.4 makes the body 40%
		// opaque over whatever it is later drawn onto.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, translucency));
		// The body starts at labelHeight/2, so the label strip drawn afterwards straddles its top
		// edge. For example, labelHeight 32 puts the body's top at y 16.
		g2.fillRoundRect(0, labelHeight / 2, width - 1, height - (labelHeight / 2) - 1, 10, 10);

		// Add rounded rectangle
		g2.setColor(Color.black);
		// The outline shares the translucent composite, so it fades with the body.
		g2.drawRoundRect(0, labelHeight / 2, width - 1, height - (labelHeight / 2) - 1, 10, 10);

		// Add a label image
		BufferedImage gradient2 = ImageUtils.createCompatibleImage(labelWidth, labelHeight, Transparency.OPAQUE);
		gg = gradient2.createGraphics();
		// The first gradient ends at labelHeight/2 - 1 and the second starts at labelHeight/2,
		// splitting the label into mirrored halves.
		gp1 = new GradientPaint(0, 0, GREY, 0, (labelHeight / 2) - 1, WHITE);
		gp2 = new GradientPaint(0, labelHeight / 2, WHITE, 0, labelHeight - 1, GREY);
		gg.setPaint(gp1);
		gg.fillRect(0, 0, labelWidth, labelHeight / 2);
		gg.setPaint(gp2);
		gg.fillRect(0, labelHeight / 2, labelWidth, labelHeight);

		// Add GradientPaint using Tiling to control transparency.
		r = new Rectangle(0, 0, gradient2.getWidth(), gradient2.getHeight());
		// The texture is anchored at x 0 rather than at the label's left edge. The gradient varies
		// only vertically, so this horizontal offset changes nothing visible.
		tp = new TexturePaint(gradient2, r);
		int extraWidth = 30;
		int extraHeight = 10;

		// The inner window is 31 pixels narrower and 11 shorter than the label, so a 275x32 label
		// gets a 244x21 window.
		int innerWidth = labelWidth - extraWidth - 1;
		int innerHeight = labelHeight - extraHeight - 1;

		g2.setComposite(ImageUtils.ALPHA_100);
		g2.setPaint(tp);
		// Label pill centred along the top edge, with an arc equal to labelHeight so both ends are
		// semicircles. Width 350 and labelWidth 275 place it at x 38.
		g2.fillRoundRect((width / 2) - (labelWidth / 2), 0, labelWidth, labelHeight, labelHeight, labelHeight);

		// Clear the inner area
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR, 1f));
		// The window starts 15 pixels into the label and 5 from the top. CLEAR removes the label
		// shading there before the dark fill at ALPHA_075.
		g2.fillRoundRect((width / 2) - (labelWidth / 2) + 15, 5, innerWidth, innerHeight, 10, 10);

		// Draw a Background
		g2.setColor(Color.darkGray);
		g2.setComposite(ImageUtils.ALPHA_075);
		g2.fillRoundRect((width / 2) - (labelWidth / 2) + 15, 5, innerWidth, innerHeight, 10, 10);

		// Draw Border
		g2.setColor(Color.black);
		g2.setComposite(ImageUtils.ALPHA_075);
		g2.drawRoundRect((width / 2) - (labelWidth / 2) + 15, 5, innerWidth, innerHeight, 10, 10);

		// Draw Title
		g2.setComposite(ImageUtils.ALPHA_100);
		// Font size follows the label height; a 32-pixel label gives 15.
		Font labelFont = FontLibrary.deriveStyledFont(FontLibrary.displayFont, labelHeight - 17, Font.BOLD | Font.ITALIC);
		// The title is centred on the panel's middle and on the label's vertical centre.
		TextRenderer2.drawText(g2, title, labelFont, width / 2, labelHeight / 2, 2, false, Color.white);

		g2.dispose();
		return image;
	}

	public static BufferedImage createFadedPanel(int width, int height) {
		// A faded panel is a faded box at 0.4 alpha.
		return createFadedBox(width, height, 0.4f);
	}

	/**
	 * Paints a translucent grey-white-grey rounded rectangle with a 10-pixel arc and a black
	 * outline over the whole image. It has no label and no inner window.
	 */
	public static BufferedImage createFadedBox(int width, int height, float translucency) {
		BufferedImage image = ImageUtils.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
		Graphics2D g2 = (Graphics2D) image.getGraphics();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);

		// Create a Paint for shading
		Color GREY = new Color(100, 100, 100);
		Color WHITE = new Color(255, 255, 255);

		// Create the GradientPaint Image
		BufferedImage gradient = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D gg = gradient.createGraphics();
		GradientPaint gp1 = new GradientPaint(0, 0, GREY, 0, height / 2, WHITE);
		GradientPaint gp2 = new GradientPaint(0, height / 2, WHITE, 0, height, GREY);
		gg.setPaint(gp1);
		gg.fillRect(0, 0, width, height / 2);
		gg.setPaint(gp2);
		gg.fillRect(0, height / 2, width, height);
		gg.dispose();

		// Add GradientPaint using Tiling to control transparency.
		Rectangle r = new Rectangle(0, 0, gradient.getWidth(), gradient.getHeight());
		TexturePaint tp = new TexturePaint(gradient, r);
		g2.setPaint(tp);
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, translucency));
		g2.fillRoundRect(0, 0, width - 1, height - 1, 10, 10);

		// Add rounded rectangle
		g2.setColor(Color.black);
		// The outline is drawn under the same translucency as the fill.
		g2.drawRoundRect(0, 0, width - 1, height - 1, 10, 10);

		g2.dispose();
		return image;
	}

	/**
	 * Generates a 350x175 panel showing the function keys and their actions. The width and height arguments are not used.
	 * 
	 * @param title
	 *            title
	 */
	public static BufferedImage createControlsHelp(int width, int height, String title) {
		// keyLabels and labels are parallel arrays: labels[i] names the action for keyLabels[i].
		String[] keyLabels = { "Esc", "R", "+/-", "F8", "F11", "F12", "F5", "F6", "F7" };
		String[] labels = { "Menu", "Replay", "Volume", "Goal Pos.", "Score", "Radar", "Crowd", "Formation", "Formation" };

		// The base is a 350x175 translucent panel with a 280x32 label, so the key grid starts
		// below the label at y 40.
		BufferedImage image = createTranslucentPanel(350, 175, title);
		Graphics2D g2 = image.createGraphics();

		// Keys fill a 3x3 grid column by column. Indices 0-2 go in the left column at x 10, 3-5 in
		// the middle at x 120 and 6-8 on the right at x 230, with rows at y 40, 80 and 120.
		g2.drawImage(createKeyLabelImage(keyLabels[0], false), 10, 40, null);
		g2.drawImage(createKeyLabelImage(keyLabels[3], false), 120, 40, null);
		g2.drawImage(createKeyLabelImage(keyLabels[6], false), 230, 40, null);

		g2.drawImage(createKeyLabelImage(keyLabels[1], false), 10, 80, null);
		g2.drawImage(createKeyLabelImage(keyLabels[4], false), 120, 80, null);
		g2.drawImage(createKeyLabelImage(keyLabels[7], false), 230, 80, null);

		g2.drawImage(createKeyLabelImage(keyLabels[2], false), 10, 120, null);
		g2.drawImage(createKeyLabelImage(keyLabels[5], false), 120, 120, null);
		g2.drawImage(createKeyLabelImage(keyLabels[8], false), 230, 120, null);

		// Left-column labels use the 12 pt font on one line; the other two columns use 10 pt with
		// a second, qualifier line.
		Font labelFont = FontLibrary.deriveStyledFont(FontLibrary.tinyDisplayFont, 10, Font.ITALIC);
		Font smallLabelfont = FontLibrary.deriveStyledFont(FontLibrary.tinyDisplayFont, 12, Font.ITALIC);
		// Each label sits 38 pixels right of its key's left edge and 20 below its top, so the key
		// at (10, 40) gets its label at (48, 60).
		TextRenderer2.drawText(g2, labels[0], smallLabelfont, 48, 60, 0, false, Color.white);
		TextRenderer2.drawText(g2, labels[1], smallLabelfont, 48, 100, 0, false, Color.white);
		TextRenderer2.drawText(g2, labels[2], smallLabelfont, 48, 140, 0, false, Color.white);

		// Two-line labels start 15 below the key's top, and the qualifier goes 13 pixels lower.
		TextRenderer2.drawText(g2, labels[3], labelFont, 158, 55, 0, false, Color.white);
		TextRenderer2.drawText(g2, "(On/Off)", labelFont, 158, 68, 0, false, Color.white);

		TextRenderer2.drawText(g2, labels[4], labelFont, 158, 95, 0, false, Color.white);
		TextRenderer2.drawText(g2, "(On/Off)", labelFont, 158, 108, 0, false, Color.white);

		TextRenderer2.drawText(g2, labels[5], labelFont, 158, 135, 0, false, Color.white);
		TextRenderer2.drawText(g2, "(On/Off)", labelFont, 158, 148, 0, false, Color.white);

		TextRenderer2.drawText(g2, labels[6], labelFont, 268, 55, 0, false, Color.white);
		TextRenderer2.drawText(g2, "(On/Off)", labelFont, 268, 68, 0, false, Color.white);

		TextRenderer2.drawText(g2, labels[7], labelFont, 268, 95, 0, false, Color.white);
		TextRenderer2.drawText(g2, "(Away)", labelFont, 268, 108, 0, false, Color.white);

		TextRenderer2.drawText(g2, labels[8], labelFont, 268, 135, 0, false, Color.white);
		TextRenderer2.drawText(g2, "(Away)", labelFont, 268, 148, 0, false, Color.white);

		return image;
	}

	/**
	 * Returns a key cap the size of the chosen blank key. The four cursor keys show an arrow;
	 * every other keyCode falls through to the branch that prints the key's text name.
	 */
	public static BufferedImage createKeyImage(int keyCode, boolean isLarge) {
		int keyWidth = blankKeyImage.getWidth();
		int keyHeight = blankKeyImage.getHeight();
		if (isLarge) {
			keyWidth = blankKeyLargeImage.getWidth();
			keyHeight = blankKeyLargeImage.getHeight();
		}

		BufferedImage image = ImageUtils.createCompatibleImage(keyWidth, keyHeight, Transparency.TRANSLUCENT);

		Graphics2D g2 = (Graphics2D) image.getGraphics();
		// The blank key is drawn first so the arrow or text lands on top of it.
		g2.drawImage((isLarge ? blankKeyLargeImage : blankKeyImage), 0, 0, null);
		if (keyCode == KeyEvent.VK_UP) {
			// Arrows get a white glow and are centred 3 pixels above the key's middle; VK_UP uses
			// the unrotated image.
			ImageUtils.drawCentered(g2, ImageUtils.addGlow(arrowImage, 1, 1, Color.white, 3, 100, false), keyWidth / 2, (keyHeight / 2) - 3);
		} else if (keyCode == KeyEvent.VK_LEFT) {
			ImageUtils.drawCentered(g2, ImageUtils.addGlow(arrowLeftImage, 1, 1, Color.white, 3, 100, false), keyWidth / 2, (keyHeight / 2) - 3);
		} else if (keyCode == KeyEvent.VK_RIGHT) {
			ImageUtils.drawCentered(g2, ImageUtils.addGlow(arrowRightImage, 1, 1, Color.white, 3, 100, false), keyWidth / 2, (keyHeight / 2) - 3);
		} else if (keyCode == KeyEvent.VK_DOWN) {
			ImageUtils.drawCentered(g2, ImageUtils.addGlow(arrowDownImage, 1, 1, Color.white, 3, 100, false), keyWidth / 2, (keyHeight / 2) - 3);
		} else {
			// Sets text with the key name.
			int fontSize = 12;
			// The checks run in increasing order and are not exclusive, so the last one that
			// matches wins. A 5-character name stays at 12, 7 characters give 10, 9 give 6, and 11
			// or more give 5.
			if (KeyEvent.getKeyText(keyCode).length() > 5) {
				fontSize = 10;
			}
			if (KeyEvent.getKeyText(keyCode).length() > 8) {
				fontSize = 6;
			}
			if (KeyEvent.getKeyText(keyCode).length() > 10) {
				fontSize = 5;
			}

			// White text goes 5 pixels above centre, then black text one pixel left and up is
			// drawn over it. This leaves a light edge under dark lettering.
			TextRenderer.drawCenteredTextWithFont(g2, KeyEvent.getKeyText(keyCode), FontLibrary.deriveStyledFont(FontLibrary.tinyDisplayFont, fontSize, Font.ITALIC), keyWidth / 2, (keyHeight / 2) - 5,
					2, Color.white);
			TextRenderer.drawCenteredTextWithFont(g2, KeyEvent.getKeyText(keyCode), FontLibrary.deriveStyledFont(FontLibrary.tinyDisplayFont, fontSize, Font.ITALIC), (keyWidth / 2) - 1,
					(keyHeight / 2) - 6, 2, Color.black);
		}

		return image;
	}

	/**
	 * Key cap for a fixed name rather than a key code, always drawn on the small blank key; the
	 * controls help panel uses it.
	 */
	private static BufferedImage createKeyLabelImage(String keyName, boolean isLarge) {
		int keyWidth = blankKeyImage.getWidth();
		int keyHeight = blankKeyImage.getHeight();
		BufferedImage image = ImageUtils.createCompatibleImage(keyWidth, keyHeight, Transparency.TRANSLUCENT);
		Graphics2D g2 = (Graphics2D) image.getGraphics();
		g2.drawImage(blankKeyImage, 0, 0, null);

		// Sets text with the key name.
		int fontSize = 12;
		// Same thresholds as createKeyImage, so short names such as "F11" keep the 12 pt size.
		if (keyName.length() > 5) {
			fontSize = 10;
		}
		if (keyName.length() > 8) {
			fontSize = 6;
		}
		if (keyName.length() > 10) {
			fontSize = 5;
		}

		// Outlined white text with black edges, placed one pixel right of and one pixel above the
		// key's centre.
		TextRenderer2.drawOutlinedText(g2, keyName, FontLibrary.deriveStyledFont(FontLibrary.tinyDisplayFont, fontSize, Font.ITALIC), (keyWidth / 2) + 1, (keyHeight / 2) - 1, 2,
				false, Color.white, Color.black, Color.black, null, null, 2, 2);

		return image;
	}

	/**
	 * Generates a 220x140 panel showing the movement keys and the action keys.
	 */
	public static BufferedImage createKeyboardPanel(int[] keys, String title, boolean isBallSwitchGiven) {
		// Create the base image.
		BufferedImage panel = createTranslucentPanel(220, 140, title);
		// keys holds up at index 0, then left, down and right at 1-3, the main action at 4 and the
		// second action at 5. Index 5 is read only when isBallSwitchGiven is true.
		Graphics2D g2 = (Graphics2D) panel.getGraphics();

		int keyWidth = blankKeyImage.getWidth();
		int keyHeight = blankKeyImage.getHeight();

		// Three small keys side by side with 1-pixel gaps. With the 35-pixel fallback keys the
		// cluster is 107 wide, and its two rows make 70 tall.
		int internalWidth = (keyWidth * 3) + 1 + 1;
		int internalHeight = 2 * keyHeight;

		int controlWidth = internalWidth + 15 + blankKeyLargeImage.getWidth();
		// The arrow cluster, a 15-pixel gap and a large key are centred on the 220-wide panel.
		// With fallback sizes, 107+15+57=179 gives startX 110-89=21.
		int startX = (220 / 2) - (controlWidth / 2);

		// Draw up key
		g2.drawImage(createKeyImage(keys[0], false), startX + 1 + keyWidth, ((140 - internalHeight) / 2) + 14, null);

		// Just need to process the next 3 keys. (ie. left, down, right)
		for (int x = 0; x < 3; x++) {
			// Each key's x is x key widths plus x pixels from startX, so left, down and right are
			// 1 pixel apart. The row sits one key height below the up key, whose x equals the down
			// key's x.
			g2.drawImage(createKeyImage(keys[x + 1], false), startX + (keyWidth * x) + x, ((140 - internalHeight) / 2) + (keyHeight + 0 + 14), null);
		}

		// Next deal with the right icon.
		int iconStartX = startX + internalWidth + 15;
		// With a second action, the two large keys sit 2 pixels above and below the centre line y
		// 63: at y 44 and y 82 for 35-pixel keys. Otherwise keys[4] sits alone at y 63.
		if (isBallSwitchGiven) {
			g2.drawImage(createKeyImage(keys[5], true), iconStartX, (63 - (blankKeyImage.getHeight() / 2)) - 2, null);
			g2.drawImage(createKeyImage(keys[4], true), iconStartX, (63 + (blankKeyImage.getHeight() / 2)) + 2, null);
		} else {
			g2.drawImage(createKeyImage(keys[4], true), iconStartX, 63, null);
		}

		g2.dispose();
		return panel;
	}

	/**
	 * Generates a 350x280 panel showing the keys and a description of each action.
	 */
	public static BufferedImage createTeamInfoPanel(int[] keys, String title, boolean isDetailed, boolean sayNever) {
		// Create the base image.
		BufferedImage panel = createFramedLabel(350, 280, title, 0.5f, 275, 32);
		// The base is a 350x280 framed panel with 50% body alpha and a 275x32 label. The key
		// cluster goes at the top and the action descriptions are pasted below it.
		Graphics2D g2 = (Graphics2D) panel.getGraphics();

		int keyWidth = blankKeyImage.getWidth();
		int keyHeight = blankKeyImage.getHeight();

		int internalWidth = (keyWidth * 3) + 1 + 1;

		int controlWidth = internalWidth + 15 + blankKeyLargeImage.getWidth();
		// Same cluster centring as createKeyboardPanel, but on a 350-wide panel: startX is
		// 175-89=86 with fallback key sizes.
		int startX = (350 / 2) - (controlWidth / 2);

		// Draw up key.
		g2.drawImage(createKeyImage(keys[0], false), startX + 1 + keyWidth, 44, null);

		// Just need to process the next 3 keys.(ie. left,down,right)
		for (int x = 0; x < 3; x++) {
			// The bottom row is at y 30+35+14=79 with a 35-pixel key height, directly below the up
			// key at y 44.
			g2.drawImage(createKeyImage(keys[x + 1], false), startX + (keyWidth * x) + x, (30) + (keyHeight + 0 + 14), null);
		}

		// Next deal with the right icon.
		int iconStartX = startX + internalWidth + 15;
		// isDetailed puts two large keys, keys[5] above keys[4], 2 pixels either side of the
		// centre line y 65; otherwise only keys[4] is drawn, with its top at y 65.
		if (isDetailed) {
			g2.drawImage(createKeyImage(keys[5], true), iconStartX, (65 - (blankKeyImage.getHeight() / 2)) - 2, null);
			g2.drawImage(createKeyImage(keys[4], true), iconStartX, (65 + (blankKeyImage.getHeight() / 2)) + 2, null);
		} else {
			g2.drawImage(createKeyImage(keys[4], true), iconStartX, 65, null);
		}

		// The descriptions are drawn on a 500x250 image, which is then scaled into the panel.
		int roleIndex = AwesomeSoccerWorld.getLanguageCode();

		// Every UiStrings array here is indexed by the same language code, so each one needs an
		// entry for every code that getLanguageCode returns.
		String withBallText = UiStrings.withBallLabels[roleIndex];
		String withoutBallText = UiStrings.withoutBallLabels[roleIndex];
		String tapToPassText = UiStrings.tapToPassHints[roleIndex];
		String tackleText = UiStrings.tackleHints[roleIndex];

		String tapPassShootText = UiStrings.tapPassShootHints[roleIndex];
		String holdDribbleText = UiStrings.tapDribbleHints[roleIndex];
		String onRunDivingText = UiStrings.slideDivingHints[roleIndex];
		String onRunOverheadKickText = UiStrings.overheadKickHints[roleIndex];

		String reverseCrossText = UiStrings.reverseCrossHints[roleIndex];
		String switchPlayerText = UiStrings.switchPlayerHints[roleIndex];
		String pressSwitchText = UiStrings.pressSwitchHints[roleIndex];

		// Detailed layout with two action keys.
		if (isDetailed) {
			// Drawn at 500x250 and later shrunk to 350x175, a 0.7 scale in both directions, so all
			// coordinates in this branch are in the larger space.
			BufferedImage temp = ImageUtils.createCompatibleImage(500, 250, Transparency.TRANSLUCENT);
			Graphics2D g = (Graphics2D) temp.getGraphics();
			// key14Color and key19Color hold key codes from keys[4] and keys[5], the main and
			// second action keys.
			int key14Color = keys[4];
			int key19Color = keys[5];

			// Draw key images.
			g.drawImage(createKeyImage(key14Color, true), 10, 78, null);
			// The left column shows both action keys at x 10, the main key at y 78 and the second
			// at y 138, each followed by its hint text.
			g.drawImage(createKeyImage(key19Color, true), 10, 138, null);

			// Describe what each key does.
			Font actionFont = FontLibrary.deriveStyledFont(FontLibrary.bodyFont, 14, Font.BOLD | Font.ITALIC);

			String[] texts = TextRenderer.wrapTextLines(tapPassShootText, actionFont, "*", 480, 3);
			// Column headings are centred on the middle of each 250-pixel half: x 125 for the
			// with-ball half and x 375 for the other.
			TextRenderer2.drawText(g, withBallText, FontLibrary.deriveStyledFont(FontLibrary.tinyDisplayFont, 16, Font.BOLD | Font.ITALIC), 125, 55, 2, true, MenuSystem.lightDarkGreen);
			TextRenderer2.drawText(g, withoutBallText, FontLibrary.deriveStyledFont(FontLibrary.tinyDisplayFont, 16, Font.BOLD | Font.ITALIC), 375, 55, 2, true, MenuSystem.lightDarkGreen);

			for (int x = 0; x < texts.length; x++) {
				// Lines step 20 pixels from y 90, so a three-line hint beside the main key uses
				// 90, 110 and 130.
				TextRenderer2.drawText(g, texts[x], actionFont, 75, 65 + ((x + 1) * 20) + 5, 0, false, Color.white);
			}

			String[] texts2 = TextRenderer.wrapTextLines(holdDribbleText, actionFont, "*", 480, 4);
			for (int x = 0; x < texts2.length; x++) {
				// The second hint starts at y 150, level with the second key at y 138.
				TextRenderer2.drawText(g, texts2[x], actionFont, 75, 125 + ((x + 1) * 20) + 5, 0, false, Color.white);
			}

			// The right half repeats the same two keys at x 265 for the without-ball actions.
			g.drawImage(createKeyImage(key14Color, true), 265, 78, null);
			g.drawImage(createKeyImage(key19Color, true), 265, 138, null);

			String[] texts3 = TextRenderer.wrapTextLines(onRunDivingText, actionFont, "*", 480, 4);
			for (int x = 0; x < texts3.length; x++) {
				TextRenderer2.drawText(g, texts3[x], actionFont, 330, 65 + ((x + 1) * 20) + 5, 0, false, Color.white);
			}

			String[] texts4 = TextRenderer.wrapTextLines(onRunOverheadKickText, actionFont, "*", 480, 4);
			for (int x = 0; x < texts4.length; x++) {
				// This hint has an extra 10-pixel offset, so its lines start at y 160 rather than
				// 150.
				TextRenderer2.drawText(g, texts4[x], actionFont, 330, 125 + ((x + 1) * 20) + 15, 0, false, Color.white);
			}

			if (sayNever) {
				// sayNever adds a row at y 198 with the left arrow at 75% size, a faded right
				// arrow, and then the reverse-cross hint.
				g.drawImage(ImageUtils.scaleByFactors(createKeyImage(KeyEvent.VK_LEFT, false), 0.75, 0.75), 10, 198, null);

				g.setComposite(ImageUtils.ALPHA_035);
				g.drawImage(ImageUtils.scaleByFactors(createKeyImage(KeyEvent.VK_RIGHT, false), 0.75, 0.75), 40, 198, null);
				// The composite is reset right after each faded draw so the later text and keys
				// are drawn opaque.
				g.setComposite(ImageUtils.ALPHA_100);

				String[] texts5 = TextRenderer.wrapTextLines(reverseCrossText, actionFont, "*", 480, 2);
				for (int x = 0; x < texts5.length; x++) {
					TextRenderer2.drawText(g, texts5[x], actionFont, 75, 205 + (x * 20), 0, false, Color.white);
				}
			}

			// Indices 0 to 2 of the wrapped lines are read directly below, so this hint must wrap
			// into at least three lines.
			String[] texts6 = TextRenderer.wrapTextLines(switchPlayerText, actionFont, "*", 480, 3);
			// Main key, text, second key and text are joined into one strip, with the keys scaled
			// to 70%, and pasted at (335, 187). The third line goes below it at y 230.
			g.drawImage(ImageUtils.joinHorizontalCentered(new BufferedImage[] { ImageUtils.scaleByFactors(createKeyImage(key14Color, true), 0.7, 0.7),
					TextRenderer2.createTextImage(g, texts6[0], actionFont, false, Color.white), ImageUtils.scaleByFactors(createKeyImage(key19Color, true), 0.7, 0.7),
					TextRenderer2.createTextImage(g, texts6[1], actionFont, false, Color.white) }, 0), 335, 187, null);
			TextRenderer2.drawText(g, texts6[2], actionFont, 330, 230, 0, false, Color.white);

			g.setComposite(ImageUtils.ALPHA_035);
			// Faded player highlight at 70% size, to the left of the switch hint.
			g.drawImage(ImageUtils.scaleByFactors(playerHighlightImage, 0.7, 0.7), 265, 198, null);
			g.setComposite(ImageUtils.ALPHA_100);

			g.setColor(Color.white);
			// Divider between the two halves: a white line at x 250 with a black line beside it at
			// 251, from y 45 to 225.
			g.drawLine(250, 45, 250, 225);
			g.setColor(Color.black);
			g.drawLine(251, 45, 251, 225);

			g.dispose();
			// The 350x175 result is centred at (175, 195), so it covers the panel from about y 108
			// downward, below the key cluster.
			ImageUtils.drawCentered(g2, ImageUtils.resizeProgressive(temp, 350, 175, BufferedImage.TYPE_INT_ARGB_PRE), 175, 195);
		} else {
			// Simple layout with one action key.
			BufferedImage temp = ImageUtils.createCompatibleImage(500, 250, Transparency.TRANSLUCENT);
			Graphics2D g = (Graphics2D) temp.getGraphics();
			// The simple layout reads only the main action key.
			int key14Color = keys[4];

			// Draw key images.
			g.drawImage(createKeyImage(key14Color, true), 10, 78, null);

			// Describe what each key does.
			Font actionFont = FontLibrary.deriveStyledFont(FontLibrary.bodyFont, 14, Font.BOLD | Font.ITALIC);
			// Smaller font for the alternating detail lines of the tackle hint.
			Font label2Font = FontLibrary.deriveStyledFont(FontLibrary.bodyFont, 12, Font.BOLD | Font.ITALIC);

			String[] texts = TextRenderer.wrapTextLines(tapToPassText, actionFont, "*", 480, 3);
			TextRenderer2.drawText(g, withBallText, FontLibrary.deriveStyledFont(FontLibrary.tinyDisplayFont, 16, Font.BOLD | Font.ITALIC), 125, 55, 2, true, MenuSystem.lightDarkGreen);
			TextRenderer2.drawText(g, withoutBallText, FontLibrary.deriveStyledFont(FontLibrary.tinyDisplayFont, 16, Font.BOLD | Font.ITALIC), 375, 55, 2, true, MenuSystem.lightDarkGreen);

			for (int x = 0; x < texts.length; x++) {
				TextRenderer2.drawText(g, texts[x], actionFont, 75, 65 + ((x + 1) * 20) + 5, 0, false, Color.white);
			}

			g.drawImage(createKeyImage(key14Color, true), 265, 78, null);

			String[] texts2 = TextRenderer.wrapTextLines(tackleText, actionFont, "*", 480, 6);
			for (int x = 0; x < texts2.length; x++) {
				// Tackle lines alternate: even indices use the 14 pt font in white, odd ones the
				// 12 pt font in the highlight colour. They are 17 pixels apart starting at y 87.
				TextRenderer2.drawText(g, texts2[x], (x % 2 == 0) ? actionFont : label2Font, 330, 65 + ((x + 1) * 17) + 5, 0, false, (x % 2 == 0) ? Color.white : MenuSystem.highlightColor);
			}

			if (sayNever) {
				// The reverse-cross row sits at y 148 here, 50 pixels higher than in the detailed
				// layout, because there is no second key row above it.
				g.drawImage(ImageUtils.scaleByFactors(createKeyImage(KeyEvent.VK_LEFT, false), 0.75, 0.75), 10, 148, null);

				g.setComposite(ImageUtils.ALPHA_035);
				g.drawImage(ImageUtils.scaleByFactors(createKeyImage(KeyEvent.VK_RIGHT, false), 0.75, 0.75), 40, 148, null);
				g.setComposite(ImageUtils.ALPHA_100);

				String[] texts5 = TextRenderer.wrapTextLines(reverseCrossText, actionFont, "*", 480, 2);
				for (int x = 0; x < texts5.length; x++) {
					TextRenderer2.drawText(g, texts5[x], actionFont, 75, 155 + (x * 20), 0, false, Color.white);
				}
			}

			// Text, key, text strip; as in the detailed layout, indices 0 to 2 of the wrapped
			// lines are read.
			String[] texts6 = TextRenderer.wrapTextLines(pressSwitchText, actionFont, "*", 480, 3);
			g.drawImage(ImageUtils.joinHorizontalCentered(new BufferedImage[] { TextRenderer2.createTextImage(g, texts6[0], actionFont, false, Color.white),
					ImageUtils.scaleByFactors(createKeyImage(key14Color, true), 0.7, 0.7), TextRenderer2.createTextImage(g, texts6[1], actionFont, false, Color.white) }, 0), 335, 187, null);
			TextRenderer2.drawText(g, texts6[2], actionFont, 330, 230, 0, false, Color.white);

			g.setComposite(ImageUtils.ALPHA_035);
			g.drawImage(ImageUtils.scaleByFactors(playerHighlightImage, 0.7, 0.7), 265, 198, null);
			g.setComposite(ImageUtils.ALPHA_100);

			g.setColor(Color.white);
			g.drawLine(250, 45, 250, 225);
			g.setColor(Color.black);
			g.drawLine(251, 45, 251, 225);

			g.dispose();
			ImageUtils.drawCentered(g2, ImageUtils.resizeProgressive(temp, 350, 175, BufferedImage.TYPE_INT_ARGB_PRE), 175, 195);
		}

		g2.dispose();
		return panel;
	}

	public static BufferedImage createControllerHeader(String title) {
		// Same 220x140 translucent panel as createKeyboardPanel, but with the controller picture
		// centred at (110, 86) instead of keys.
		BufferedImage header = createTranslucentPanel(220, 140, title);
		Graphics2D g2 = (Graphics2D) header.getGraphics();

		ImageUtils.drawCentered(g2, controllerImage, 220 / 2, 86);
		g2.dispose();
		return header;
	}

	public static BufferedImage createTitledPanel(int width, int height, String title, String description, String headerText) {
		// headerText goes into the label strip, and title is drawn separately near the
		// bottom-right corner.
		BufferedImage panel = createTranslucentPanel(width, height, headerText);
		Graphics2D g2 = (Graphics2D) panel.getGraphics();

		Font actionFont = FontLibrary.deriveStyledFont(FontLibrary.bodyFont, 14, Font.BOLD | Font.ITALIC);
		String[] texts = TextRenderer.wrapTextLines(description, actionFont, "*", width - 20, 5);

		// Centres (lines+1) rows of 17 pixels vertically, then adds 2. A 140-high panel with three
		// lines gets startY (140-68)/2+2=38, with lines at 55, 72 and 89.
		int startY = ((height - ((texts.length + 1) * 17)) / 2) + 2;
		for (int i = 0; i < texts.length; i++) {
			TextRenderer2.drawText(g2, texts[i], actionFont, width / 2, startY + ((i + 1) * 17), 2, false, Color.white);
		}

		Font labelFont = FontLibrary.deriveStyledFont(FontLibrary.labelFont, 14, Font.PLAIN);
		// The title goes at (width-40, height-22) in the 14 pt label font.
		TextRenderer.drawAlignedShadowText(g2, title, labelFont, width - 40, height - 22, 1, Color.white);

		g2.dispose();
		return panel;
	}

	public static BufferedImage createSubtitledPanel(int width, int height, String header, String body, String subHeader) {
		// subHeader goes into the label strip, and header is drawn in the highlight colour above
		// the body lines.
		BufferedImage panel = createTranslucentPanel(width, height, subHeader);
		Graphics2D g2 = (Graphics2D) panel.getGraphics();

		Font actionFont = FontLibrary.deriveStyledFont(FontLibrary.bodyFont, 14, Font.BOLD | Font.ITALIC);
		String[] texts = TextRenderer.wrapTextLines(body, actionFont, "*", width - 20, 5);

		// Same centring as createTitledPanel but 18 pixels lower. Height 140 with two lines gives
		// (140-51)/2+18=62, so the header is at y 62 and the body lines at 84 and 101.
		int startY = ((height - ((texts.length + 1) * 17)) / 2) + 18;
		TextRenderer2.drawText(g2, header, actionFont, width / 2, startY, 2, false, MenuSystem.highlightColor);

		for (int i = 0; i < texts.length; i++) {
			TextRenderer2.drawText(g2, texts[i], actionFont, width / 2, startY + ((i + 1) * 17) + 5, 2, false, Color.white);
		}

		g2.dispose();
		return panel;
	}

	public static BufferedImage createListPanel(int width, int height, String[] list, Font font, float translucency) {
		// The box behind the list is drawn at 0.8 alpha.
		BufferedImage panel = createFadedBox(width, height, 0.8f);
		Graphics2D g2 = (Graphics2D) panel.getGraphics();

		// Items are 20 pixels apart and centred as a block. Height 100 with three items gives
		// startY 20 and rows at 40, 60 and 80.
		int startY = (height - (list.length * 20)) / 2;

		for (int i = 0; i < list.length; i++) {
			TextRenderer.drawAlignedShadowText(g2, list[i], font, width / 2, (startY + ((i + 1) * 20)), 2, Color.white);
		}

		g2.dispose();
		return panel;
	}

	/**
	 * progress is a percentage; 100 fills the full inner width.
	 */
	public static BufferedImage createProgressBar(int width, int height, Color[] colours, double progress) {
		BufferedImage progressBar = ImageUtils.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
		Graphics2D g2 = (Graphics2D) progressBar.getGraphics();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);

		// Create a Paint for shading
		Color GREY = new Color(73, 73, 73);
		Color WHITE = new Color(255, 255, 255);

		// Create the GradientPaint Image
		BufferedImage gradient = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D gg = gradient.createGraphics();
		GradientPaint gp1 = new GradientPaint(0, 0, GREY, 0, (height / 2) - 1, WHITE);
		GradientPaint gp2 = new GradientPaint(0, height / 2, WHITE, 0, height - 1, GREY);
		gg.setPaint(gp1);
		gg.fillRect(0, 0, width, height / 2);
		gg.setPaint(gp2);
		gg.fillRect(0, height / 2, width, height);

		// Add GradientPaint using Tiling to control transparency.
		Rectangle r = new Rectangle(0, 0, gradient.getWidth(), gradient.getHeight());
		TexturePaint tp = new TexturePaint(gradient, r);

		// Draw rounded rectangle border
		int paddingX = 15;
		int paddingY = 5;
		// The inner track sits 15 pixels in from the sides and 5 from top and bottom, less one
		// pixel so its outline stays inside. Width 200 and height 30 give a 169x19 track.
		int innerWidth = width - (2 * paddingX) - 1;
		int innerHeight = height - (2 * paddingY) - 1;
		// Math.rint rounds halves to even, so 50% of 169, which is 84.5, becomes 84.
		int progressWidth = (int) Math.rint((progress / 100) * (innerWidth));

		g2.setPaint(tp);
		// The frame is filled before the scratch image is repainted with the bar colours, so the
		// frame keeps the grey shading.
		g2.fillRoundRect(0, 0, width - 1, height - 1, height, height);

		// Clear the inner area
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR, 1f));
		// Empties the track, so the part beyond the bar's end stays transparent apart from the
		// white overlay.
		g2.fillRoundRect(paddingX, paddingY, innerWidth, innerHeight, 10, 10);

		// Draw Colours
		gp1 = new GradientPaint(0, 0, colours[0], 0, (height / 2), colours[1]);
		gp2 = new GradientPaint(0, height / 2, colours[1], 0, height, colours[0]);
		gg.setPaint(gp1);
		gg.fillRect(0, 0, width, height / 2);
		gg.setPaint(gp2);
		gg.fillRect(0, height / 2, width, height);

		// Add GradientPaint using Tiling to control transparency.
		r = new Rectangle(0, 0, gradient.getWidth(), gradient.getHeight());
		// A new TexturePaint is built over the repainted image for the bar fill.
		tp = new TexturePaint(gradient, r);
		g2.setPaint(tp);

		// Draw opaque rectangle
		g2.setComposite(ImageUtils.ALPHA_100);
		g2.fillRoundRect(paddingX, paddingY, progressWidth, innerHeight, 10, 10);

		// Overlay white
		g2.setColor(Color.white);
		g2.setComposite(ImageUtils.ALPHA_02);
		// A white overlay at ALPHA_02 covers the whole track, lightening both the bar and the
		// empty part.
		g2.fillRoundRect(paddingX, paddingY, innerWidth, innerHeight, 10, 10);

		// Add rounded rectangle
		g2.setColor(Color.black);
		g2.setComposite(ImageUtils.ALPHA_04);
		// Faint black outline around the track, drawn last so it sits over the bar and the
		// overlay.
		g2.drawRoundRect(paddingX, paddingY, innerWidth, innerHeight, 10, 10);

		g2.dispose();
		gg.dispose();

		return progressBar;
	}

	/**
	 * The image is always 90x17: a rounded frame around an 83x10 track at (3, 3) with no outline,
	 * where progress is a percentage of 83 pixels.
	 */
	public static BufferedImage createSmallProgressBar(int width, int height, Color[] colours, double progress) {
		BufferedImage progressBar = ImageUtils.createCompatibleImage(90, 17, Transparency.TRANSLUCENT);
		Graphics2D g2 = (Graphics2D) progressBar.getGraphics();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);

		Color GREY = new Color(150, 150, 150);
		Color WHITE = new Color(255, 255, 255);

		BufferedImage gradient = ImageUtils.createCompatibleImage(90, 17, Transparency.OPAQUE);
		Graphics2D gg = gradient.createGraphics();
		GradientPaint gp1 = new GradientPaint(0, 0, GREY, 0, 7, WHITE);
		// The top half shades rows 0-7 from grey to white, and the bottom half shades rows 8-16
		// from white back to grey.
		GradientPaint gp2 = new GradientPaint(0, 8, WHITE, 0, 16, GREY);
		gg.setPaint(gp1);
		gg.fillRect(0, 0, 90, 8);
		gg.setPaint(gp2);
		gg.fillRect(0, 8, 90, 17);

		// Add GradientPaint using Tiling to control transparency.
		Rectangle r = new Rectangle(0, 0, gradient.getWidth(), gradient.getHeight());
		TexturePaint tp = new TexturePaint(gradient, r);

		// Half-even rounding again: 50% of 83, which is 41.5, becomes 42.
		int progressWidth = (int) Math.rint((progress / 100) * 83);

		// Draw rounded rectangle border
		g2.setPaint(tp);
		// The frame's arc of 17 equals its height, so its ends are semicircles.
		g2.fillRoundRect(0, 0, 89, 16, 17, 17);

		// Clear the inner area
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR, 1f));
		g2.fillRoundRect(3, 3, 83, 10, 10, 10);

		// The scratch image is repainted with bar colours only after the frame fill above has used
		// its grey version.
		gp1 = new GradientPaint(0, 0, colours[0], 0, 8, colours[1]);
		gp2 = new GradientPaint(0, 8, colours[1], 0, 17, colours[0]);
		gg.setPaint(gp1);
		gg.fillRect(0, 0, 90, 8);
		gg.setPaint(gp2);
		gg.fillRect(0, 8, 90, 17);

		// Add GradientPaint using Tiling to control transparency.
		r = new Rectangle(0, 0, gradient.getWidth(), gradient.getHeight());
		tp = new TexturePaint(gradient, r);
		g2.setPaint(tp);

		// Draw opaque rectangle
		g2.setComposite(ImageUtils.ALPHA_100);
		g2.fillRoundRect(3, 3, progressWidth, 10, 10, 10);

		// Overlay white
		g2.setColor(Color.white);
		g2.setComposite(ImageUtils.ALPHA_02);
		// White overlay at ALPHA_02 across the full track, as in createProgressBar.
		g2.fillRoundRect(3, 3, 83, 10, 10, 10);

		g2.dispose();
		gg.dispose();

		return progressBar;
	}

	/**
	 * The image is always 90x20, with a dark grey track 69x13 at (10, 3). The coloured fill starts
	 * one pixel inside it, at (11, 4).
	 */
	public static BufferedImage createMiniProgressBar(int width, int height, Color[] colours, double progress) {
		BufferedImage progressBar = ImageUtils.createCompatibleImage(90, 20, Transparency.TRANSLUCENT);
		Graphics2D g2 = (Graphics2D) progressBar.getGraphics();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);

		Color GREY = new Color(73, 73, 73);
		Color WHITE = new Color(255, 255, 255);

		BufferedImage gradient = ImageUtils.createCompatibleImage(90, 20, Transparency.OPAQUE);
		Graphics2D gg = gradient.createGraphics();
		GradientPaint gp1 = new GradientPaint(0, 0, GREY, 0, 9, WHITE);
		GradientPaint gp2 = new GradientPaint(0, 10, WHITE, 0, 19, GREY);
		gg.setPaint(gp1);
		gg.fillRect(0, 0, 90, 10);
		gg.setPaint(gp2);
		gg.fillRect(0, 10, 90, 20);

		// Add GradientPaint using Tiling to control transparency.
		Rectangle r = new Rectangle(0, 0, gradient.getWidth(), gradient.getHeight());
		TexturePaint tp = new TexturePaint(gradient, r);

		// Bar width is rint(progress * 0.69). At 100 that gives 69, so the fill is 68 pixels wide
		// and spans x 11 to 78, the outline's right column. At 0 the width is -1, which fills
		// nothing.
		int progressWidth = (int) Math.rint((progress / 100) * 69);

		g2.setPaint(tp);
		g2.fillRoundRect(0, 0, 89, 19, 20, 20);

		// Clear the inner area
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR, 1f));
		// The track is cleared and then filled opaque dark grey, so unlike the two larger bars its
		// empty part does not stay transparent.
		g2.fillRoundRect(10, 3, 69, 13, 4, 4);

		g2.setColor(Color.darkGray);
		g2.setComposite(ImageUtils.ALPHA_100);
		g2.fillRoundRect(10, 3, 69, 13, 4, 4);

		g2.setColor(Color.black);
		g2.setComposite(ImageUtils.ALPHA_04);
		// Because drawRoundRect covers width+1 pixels, a 68x12 stroke outlines the same 69x13 area
		// as the track fill.
		g2.drawRoundRect(10, 3, 68, 12, 4, 4);

		gp1 = new GradientPaint(0, 0, colours[0], 0, 10, colours[1]);
		gp2 = new GradientPaint(0, 10, colours[1], 0, 20, colours[0]);
		gg.setPaint(gp1);
		gg.fillRect(0, 0, 90, 10);
		gg.setPaint(gp2);
		gg.fillRect(0, 10, 90, 20);

		// Add GradientPaint using Tiling to control transparency.
		r = new Rectangle(0, 0, gradient.getWidth(), gradient.getHeight());
		tp = new TexturePaint(gradient, r);
		g2.setPaint(tp);

		// Draw opaque rectangle
		g2.setComposite(ImageUtils.ALPHA_100);
		// A plain rectangle rather than a rounded one, drawn last so it lies over the outline.
		g2.fillRect(11, 4, progressWidth - 1, 11);

		g2.dispose();
		gg.dispose();

		return progressBar;
	}
}
