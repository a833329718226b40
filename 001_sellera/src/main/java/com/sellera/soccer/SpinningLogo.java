/*
 * Builds a rotating badge animation. The constructor draws a 300 by 300 translucent ring layer and
 * a separate layer with text curved around the centre. Each render call stacks the ring, the text
 * layer rotated by the current angle and the current frame image on a new canvas, then advances
 * the angle and frame. The frames array is kept by reference, so resize writes its scaled frames
 * back into the caller's array. resize rescales every layer from its current size, so repeated
 * calls compound.
 */
package com.sellera.soccer;

import com.sellera.utilities.Division;
import com.sellera.utilities.FontStyles;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

public final class SpinningLogo {
    private BufferedImage[] frames;
	private BufferedImage textImage;
	private BufferedImage ringImage;
	
	private int width = 0;
	private int height = 0;
	private int centerX = 0;
	private int centerY = 0;
	
	private double rotationSpeed = 0;
	
	private int frameStep = 0;
	
	private double angle = 0;
	private int frameIndex = 0;
	private int tickCount = 0;
	
	private boolean showFrames = true;
	
	private static final Color BACKGROUND_COLOR = new Color(244, 244, 203);
	private static final AlphaComposite FADED_COMPOSITE = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f);
	private static final AlphaComposite OPAQUE_COMPOSITE = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);	
	
	public SpinningLogo(BufferedImage frames[], int w, int h, double scale, String text, int size, double offsetAngle, double radius, int frameWidth, int frameHeight){
		this.frames = frames;
		
		this.width = 300;
		this.height = 300;
		
		this.centerX = this.width / 2;
		this.centerY = this.height / 2;
		
		this.angle = 180;
		this.rotationSpeed = 3;
		this.frameIndex = 5;
		this.frameStep = 1;
	
		// The ring is the disc of radius 117 minus the disc of radius 72, filled at the faded
		// composite and then outlined opaque in black with a 2 pixel stroke.
		int rad = 117;
		Ellipse2D.Double outerCircle = new Ellipse2D.Double();
		outerCircle.setFrame((centerX - rad), (centerY - rad), rad * 2 + 1, rad * 2 + 1);
	
		rad = 72;
		Ellipse2D.Double innerCircle = new Ellipse2D.Double();
		innerCircle.setFrame((centerX - rad), (centerY - rad), rad * 2 + 1, rad * 2 + 1);
		
		Area ringShape = new Area(outerCircle);
		ringShape.subtract(new Area(innerCircle));
		
		this.ringImage = ImageUtils.createCompatibleImage2(this.width, this.height, Transparency.TRANSLUCENT);
		Graphics2D g = (Graphics2D)ringImage.getGraphics();
		
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		g.setComposite(FADED_COMPOSITE);
		g.setColor(BACKGROUND_COLOR);
		g.fill(ringShape);		
		g.setComposite(OPAQUE_COMPOSITE);
		g.setStroke(new BasicStroke(2.0f));
		g.setColor(Color.black);
		g.draw(ringShape);
		
		this.textImage = ImageUtils.createCompatibleImage2(this.width, this.height, Transparency.TRANSLUCENT);
		g = (Graphics2D)textImage.getGraphics();
		
		// The text starts at 180 degrees on a radius of 90, on its own layer so that render can
		// rotate it without redrawing the ring.
		drawCurvedText(g, "awesome soccer", 50, angle, centerX, centerY, 90);
	}
	
	public final void resize(int w, int h, double scale){
		this.width = w;
		this.height = h;
		this.centerX = w / 2;
		this.centerY = h / 2;
		this.ringImage = ImageUtils.resizeSmooth(ringImage, w, h, Transparency.TRANSLUCENT);
		this.textImage = ImageUtils.resizeSmooth(textImage, w, h, Transparency.TRANSLUCENT);
		
		// Scales each frame from its current size: a 100 by 80 frame with scale 0.5 becomes 50 by
		// 40, and a second call with 0.5 makes it 25 by 20.
		for(int i=0; i < frames.length; i++){
			int wScaled = (int)(frames[i].getWidth() * scale);
			int hScaled = (int)(frames[i].getHeight() * scale);
			frames[i] = ImageUtils.resizeSmooth(frames[i], wScaled, hScaled, Transparency.TRANSLUCENT);
		}
		System.out.println("RESIZE LOGO: " + w + " x " + h);
	}
	
	public final void setShowFrames(boolean b){
		this.showFrames = b;
	}
	
	public final void setFrameIndex(int fi){
		this.frameIndex = fi;
	}
	
	public final BufferedImage render(){
		BufferedImage canvas = ImageUtils.createCompatibleImage2(width, height, Transparency.TRANSLUCENT);
		Graphics2D g = (Graphics2D)canvas.getGraphics();
		ImageUtils.drawCentered(g, ringImage, centerX, centerY);
		ImageUtils.drawCentered(g, ImageUtils.rotateImage(textImage, -angle), centerX, centerY);
		// frameIndex starts at 5, so with frames shown the array needs at least six images.
		if(showFrames) ImageUtils.drawCentered(g, frames[frameIndex], centerX, centerY);
		angle += rotationSpeed;
		
		// The angle wraps after reaching a bound: starting at 180 with speed 3, it reaches 360
		// after 60 calls and restarts at 0.
		if(angle <= 0) angle = 360;
		else if(angle >= 360) angle = 0;
		
		frameIndex += frameStep;
		
		// Only exact equality is tested, so the wrap handles steps of 1 or -1; with frameStep 1
		// the index cycles 5, 6, up to the last, then 0.
		if(frameIndex == -1) frameIndex = frames.length - 1;
		else if(frameIndex == frames.length) frameIndex = 0;
		
		this.tickCount += 1;
		return canvas;
	}
		
	// Draws each letter on its own image, rotated and placed along a circle around the centre
	private static void drawCurvedText(Graphics2D g, String text, int size, double angle, int centerX, int centerY, double radius){
		final int padding = 4;
		final double textAngle = angle;
		
		String letter;
		BufferedImage letterImage;
		Graphics2D letterGraphics;
		double drawAngle = textAngle;
		BufferedImage courtTexture = null;
		BufferedImage goldTexture = null;
		// If a load throws, any texture not yet loaded stays null and is passed as null to
		// drawText.
		try {
			courtTexture = ImageUtils.loadImageDefault("Images/Textures/marble.jpg");
			goldTexture = ImageUtils.loadImageDefault("Images/Textures/gold2.jpg");
		} catch (ImageLoadException ile){}
			
		for(int i=0; i < text.length(); i++){
			letter = "" + text.charAt(i);
			letterImage = ImageUtils.createCompatibleImage2(size, size, Transparency.TRANSLUCENT);
			letterGraphics = (Graphics2D)letterImage.getGraphics();
			Division.drawText(letterGraphics, letter, FontStyles.titleFont, size / 2, size / 2, 2, true, null, null, Color.black, goldTexture, courtTexture, 4, 0);
			
			// Each letter's position comes from the sine and cosine of drawAngle. At 180 degrees
			// the letter sits at (centerX, centerY - 90), the top, with rotation 0. With size 50
			// each letter steps 50 / 2.5 + 4 = 24 degrees, so the 14 letters span 336 degrees
			// going clockwise.
			BufferedImage rotated = ImageUtils.rotateImage(letterImage, 180 - drawAngle);
			int topX = centerX + (int)Math.rint(radius * Math.sin(Math.toRadians(drawAngle)));
			int topY = centerY + (int)Math.rint(radius * Math.cos(Math.toRadians(drawAngle)));
			
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
			g.drawImage(rotated, topX - (size / 2), topY - (size / 2), null);
			drawAngle -= (size / 2.5) + padding;
		}
	}

	public final int getWidth2() {
		return this.width;
	}
	
	public final int getHeight2() {
		return this.height;
	}
}
