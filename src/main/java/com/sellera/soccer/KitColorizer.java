/*
 * Recolours kit sprites. Each colour table lists seven reference colours, and its tolerance table
 * gives red, green and blue margins for the same rows. recolorImage copies the source and, for
 * every fairly opaque pixel, finds the first reference colour it lies within. It moves that pixel
 * to the matching new colour while keeping its offset from the reference, so the shading survives.
 * buildKitColors supplies the new colours from a Kit in the same seven-slot order.
 */
package com.sellera.soccer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import com.sellera.utilities.ImageUtils;

public final class KitColorizer {

    /**
     * Rows line up by index with homeKitTolerances.
     */
    public static final Color[] homeKitColors = {
        new Color(188, 197, 13, 255),
        new Color(159, 172, 03, 255),
        new Color(63, 141, 65, 255),
        new Color(8, 54, 117, 255),
        new Color(06, 97, 187, 255),
        new Color(202, 217, 231, 255),
        new Color(193, 206, 220, 255),};
    public static final int[][] homeKitTolerances = {
        {70, 70, 70},
        {60, 60, 60},
        {40, 30, 50},
        {60, 100, 60},
        {60, 60, 60},
        {60, 50, 50},
        {40, 50, 50},};

    public static final Color[] awayKitColors = {
        new Color(119, 205, 255, 255),
        new Color(226, 237, 247, 255),
        new Color(92, 156, 206, 255),
        new Color(20, 22, 23, 255),
        new Color(94, 99, 103, 255),
        new Color(213, 228, 243, 255),
        new Color(165, 184, 196, 255),};
    public static final int[][] awayKitTolerances = {
        {50, 50, 40},
        {50, 50, 50},
        {60, 50, 50},
        {30, 40, 30},
        {10, 10, 20},
        {40, 40, 40},
        {50, 50, 50},};

    public static final Color[] kit1Colors = {
        new Color(110, 224, 117),
        new Color(153, 255, 155),
        new Color(119, 221, 115),
        new Color(234, 242, 42, 255),
        new Color(207, 215, 31, 255),
        new Color(97, 102, 212),
        new Color(90, 95, 199),};
    /**
     * A margin of 0 can never match, because the test is strictly between d - t and d + t; a
     * margin of 1 matches only the exact value.
     */
    public static final int[][] kit1Tolerances = {
        {40, 85, 50},
        {30, 50, 30},
        {0, 0, 0},
        {90, 70, 70},
        {1, 1, 1},
        {60, 50, 90},
        {30, 30, 40},};

    public static final Color[] kit2Colors = {
        new Color(116, 229, 121),
        new Color(109, 219, 222),
        new Color(90, 165, 86),
        new Color(234, 242, 42, 255),
        new Color(207, 215, 31, 255),
        new Color(97, 102, 212),
        new Color(90, 95, 199),};
    public static final int[][] kit2Tolerances = {
        {50, 70, 50},
        {50, 50, 60},
        {0, 0, 0},
        {90, 70, 70},
        {1, 1, 1},
        {60, 50, 90},
        {30, 30, 40},};

    /**
     * Slot order: shirt colours 1 and 2, neck trim, shorts, shorts trim, socks, socks trim;
     * recolorImage maps reference row i to slot i.
     */
    public static Color[] buildKitColors(Kit kit) {
        Color[] colors = new Color[7];
        colors[0] = kit.getShirtColour(1);
        colors[1] = kit.getShirtColour(2);
        colors[2] = kit.getShirtNeckTrimColour();
        colors[3] = kit.getShortsColour();
        colors[4] = kit.getShortsTrimColour();
        colors[5] = kit.getSocksColour();
        colors[6] = kit.getSocksTrimColour();
        return colors;
    }

    public static BufferedImage recolorImage(BufferedImage source, Color[] descriptiveColors, Color[] newColors, int[][] tolerances) {
        BufferedImage colored = ImageUtils.createCompatibleImage(source.getWidth(), source.getHeight(), source.getTransparency());
        Graphics g = colored.getGraphics();
        // Drawing the source into a new compatible image gives a copy that can be edited pixel by
        // pixel.
        g.drawImage(source, 0, 0, null);

        System.nanoTime();

        for (int x = 0; x < colored.getWidth(); x++) {
            for (int y = 0; y < colored.getHeight(); y++) {
                int rgb = colored.getRGB(x, y);

                int a = rgb & 0xff000000;
                int alpha = (a >>> 24) << 24;
                // Pixels with alpha 175 or lower keep their colour.
                if ((a >>> 24) <= 175) {
                    continue;
                }

                int r = (rgb >>> 16) & 0xff;
                int gr = (rgb >>> 8) & 0xff;
                int b = rgb & 0xff;

                // Rows are tried in order, and the first match ends the search, so a pixel inside
                // two rows' margins takes the earlier row's colour; newColors and tolerances need
                // at least as many rows as descriptiveColors.
                for (int i = 0; i < descriptiveColors.length; i++) {

                    int dr = descriptiveColors[i].getRed();
                    int dg = descriptiveColors[i].getGreen();
                    int db = descriptiveColors[i].getBlue();

                    if ((r > dr - tolerances[i][0] && r < dr + tolerances[i][0])
                            && (gr > dg - tolerances[i][1] && gr < dg + tolerances[i][1])
                            && (b > db - tolerances[i][2] && b < db + tolerances[i][2])) {

                        // the pixel color is close to the one of this descriptive colors
                        // so we change the color of the pixel but keeping the shade closed to
                        // the original one
                        int odr = r - dr;
                        int odg = gr - dg;
                        int odb = b - db;

                        int ndr = newColors[i].getRed();
                        int ndg = newColors[i].getGreen();
                        int ndb = newColors[i].getBlue();

                        // Example: pixel (200, 190, 20) matches home row 0 (188, 197, 13) at
                        // margin 70. Adding the offsets (12, -7, 7) to a new red (255, 0, 0) gives
                        // (267, -7, 7), which is clamped to (255, 0, 7).
                        ndr += odr;
                        ndg += odg;
                        ndb += odb;

                        if (ndr < 0) {
                            ndr = 0;
                        } else if (ndr > 255) {
                            ndr = 255;
                        }

                        if (ndg < 0) {
                            ndg = 0;
                        } else if (ndg > 255) {
                            ndg = 255;
                        }

                        if (ndb < 0) {
                            ndb = 0;
                        } else if (ndb > 255) {
                            ndb = 255;
                        }

                        // The pixel's original alpha is kept in the top byte.
                        colored.setRGB(x, y, alpha + (ndr << 16) + (ndg << 8) + ndb);
                        break;
                    }
                }
            }
        }
        System.nanoTime();

        source.flush();
        return colored;
    }
}
