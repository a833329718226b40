/*
 * Loads 24 logo frames once, when the class is first used, scales each to 200 by 200, then creates
 * the shared logo animation.
 */
package com.sellera.soccer;

import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;

import java.awt.image.BufferedImage;
import java.text.DecimalFormat;

import org.apache.log4j.Logger;

public class LogoLoader {

    private static Logger logger = Logger.getLogger(LogoLoader.class.getName());

    public static final BufferedImage[] logoFrames = new BufferedImage[24];
    private static final DecimalFormat frameFormat = new DecimalFormat("0000");
    public static BadgeAnimation logoAnimation;


    static {
        try {
            // Frame i is read from logo_ plus i padded to four digits, so 7 gives logo_0007.png. A
            // failure ends the loop and is logged, leaving that slot and every later one null;
            // logoAnimation is still created.
            for (int i = 0; i < logoFrames.length; i++) {
                logoFrames[i] = ImageUtils.loadResource("Images/Logo/logo_" + frameFormat.format(i) + ".png");
                logoFrames[i] = ImageUtils.resizeProgressive(logoFrames[i], 200, 200, 3);
            }
        } catch (Exception e) {
            logger.error(e);
        }

        logoAnimation = new BadgeAnimation(200, 200, 0, 1);

    }

}
