package com.sellera.soccer;

import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;

import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import org.apache.log4j.Logger;

/**
 * This class provides access to the title/animation sequence.
 * 
 */
public class LogoHolder
{

    // An instance of a logger
    private static Logger logger = Logger.getLogger(LogoHolder.class.getName());

    // The frames of the logo ball animation
    private static BufferedImage[] logoFrames = new BufferedImage[24];

    // Format for writing the name of the image files
    private static final DecimalFormat frameFormat = new DecimalFormat("0000");

    /**
     * Built once when the class loads. If loading fails, it holds null frames.
     */
    public static SpinningLogo animation;

    /**
     * Loads the logo frames and builds the animation.
     */
    static
    {
        // If a frame fails to load, the rest are skipped and remain null, but the animation is
        // still created.
        try
        {
            // Load the images for the logo ball animation
            for (int i = 0; i < logoFrames.length; i++)
            {
                // File names use four-digit frame numbers, so frame 3 becomes ball_test_0003.png.
                logoFrames[i] = ImageUtils.loadResourceImage("Images/Logo/ball_test_" + frameFormat.format(i) + ".png");
                logoFrames[i] = ImageUtils.resize(logoFrames[i], 125, 125, 3);
            }
        }
        catch (ImageLoadException e)
        {
            logger.error(e);
        }
        animation = new SpinningLogo(logoFrames, 300, 300, 90, "Arial", 50, 180.0f, 3.0f, 5, 1);

    }
}
