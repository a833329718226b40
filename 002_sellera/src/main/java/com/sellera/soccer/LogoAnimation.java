/*
 * Loads the logo frames once, when the class is first used, and publishes one shared SpinningLogo
 * that the about dialogue and its repaint task advance frame by frame.
 */
package com.sellera.soccer;

import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;

import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import org.apache.log4j.Logger;

/** 
 * Loads the logo frames and holds the spinning logo animation built from them
 */
public class LogoAnimation {
	private static Logger logger = Logger.getLogger(LogoAnimation.class.getName());
	private static BufferedImage[] frames;
	/**
	 * Pads the frame index to four digits, so frame 7 loads ball_test_0007.png.
	 */
	private static final DecimalFormat frameFormat = new DecimalFormat("0000");
	public static SpinningLogo renderer;
	
	/** load the images */
	static {
		frames = new BufferedImage[24];
		try {
			for(int i = 0; i < frames.length; i++) {
				frames[i] = ImageUtils.loadImage("Images/Logo/ball_test_" + frameFormat.format(i) + ".png");
				frames[i] = ImageUtils.thumbnail(frames[i], 125, 125, 3);
			}
		} catch (ImageLoadException e) {
			// A failed load ends the loop, so the later frames stay null.
			logger.error(e);
		}
		renderer = new SpinningLogo(frames, 300, 300, 90.0, "Arial", 50, 180.0, 3.0, 5, 1);
	}
}
