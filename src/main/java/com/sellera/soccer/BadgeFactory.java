/*
 * Builds 100-by-100 club badge images by layering a loaded badge base, a two-colour pattern, an
 * optional emblem and the club name. A static initializer loads eight badge images and twelve
 * emblem images once into arrays that every call reads, and badge and emblem IDs index those
 * arrays directly, so they run from 0 to 7 and from 0 to 11. composeBadge draws in a fixed order:
 * the base badge, then the pattern from drawPattern limited to the base's pixels, then the emblem,
 * then the name, and last it blurs and rescales the result. createPattern exposes drawPattern on
 * its own, which paints one of nineteen patterns (IDs 0 to 18) from two team colours.
 */
package com.sellera.soccer;

import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import org.apache.log4j.Logger;

/**
 * This class is responsible for creating renditions of the Badge Images
 */
public class BadgeFactory {

    private static Logger log = Logger.getLogger(BadgeFactory.class.getName());
    /**
     * Filled by the static initializer; slot 0 holds badge_1 and slot 7 holds badge_8, and slots
     * after a failed load stay null.
     */
    private static BufferedImage[] badgeImages = new BufferedImage[8];
    /**
     * Filled the same way from emblem_1 to emblem_12, with slot i holding emblem_(i + 1).
     */
    private static BufferedImage[] emblemImages = new BufferedImage[12];
    /**
     * These positions place the club name on each of the badge designs
     */
    private static final int textX[] = {50, 50, 50, 50, 50, 50, 50, 50};
    /**
     * Together with textX, gives the x and y passed to TextRenderer for the straight club name,
     * indexed by badgeID. Every x is 50, the horizontal middle of the image. Entry 0 is never
     * read, because badge 0 writes the name on an arc instead.
     */
    private static final int textY[] = {20, 17, 17, 17, 17, 17, 15, 22};
    /**
     * Downward shift of the emblem centre for each badge design, indexed by badgeID. composeBadge
     * adds it to y = 50 for every emblem except emblem 0, so badge 5 with emblem 4 centres the
     * emblem at (50, 60).
     */
    private static final int emblemYOffsets[] = {0, 5, 5, 0, 0, 10, 5, 5};

    static {
        // One try covers both loops, so the first load that throws stops every later load, and
        // those slots stay null. The error is logged and class initialization still completes.
        try {
            for (int i = 0; i < 8; i++) {
                // File numbers start at 1 while array slots start at 0, so slot i gets badge_(i +
                // 1).
                badgeImages[i] = ImageUtils.loadFile("Images/Buttons/badge_" + (i + 1) + ".png");
            }

            for (int i = 0; i < 12; i++) {
                emblemImages[i] = ImageUtils.loadFile("Images/Buttons/emblem_" + (i + 1) + ".png");
            }
        } catch (Exception ex) {
            log.error("BadgeFactory Error!" + ex.getMessage());
            log.error(ex);
        }
    }

    /**
     * Returns the array's own image rather than a copy, so drawing on it changes what later
     * composeBadge calls draw. badgeID must be 0 to 7, or the array access throws
     * ArrayIndexOutOfBoundsException. A slot whose load failed returns null.
     */
    public static BufferedImage getBadgeImage(int badgeID) {
        return badgeImages[badgeID];
    }

    /**
     * Same contract as getBadgeImage, with emblemID in the range 0 to 11.
     */
    public static BufferedImage getEmblemImage(int emblemID) {
        return emblemImages[emblemID];
    }

    /**
     * Gives the bare pattern with no badge shape, emblem, text or blur; the IDs are those handled
     * by drawPattern.
     */
    public static BufferedImage createPattern(int patternID, Color team1, Color team2) {
        return drawPattern(patternID, team1, team2);
    }

    /**
     * Each call draws on a fresh image. badgeID must be 0 to 7, since it indexes badgeImages,
     * textY and emblemYOffsets. emblemID is -1 for no emblem or 0 to 11, and a null club skips the
     * name. The composite and hints set in one step stay in force for the next, so the order of
     * the steps matters.
     */
    public static BufferedImage composeBadge(int badgeID, int patternID, Color team1, Color team2, int emblemID, String club) {
        /* create the image we will return */
        BufferedImage img = ImageUtils.createCompatibleImage(100, 100, BufferedImage.TRANSLUCENT);

        Graphics2D g2d = img.createGraphics();

        /* first draw the base image */
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
        // Drawn opaque with SRC_OVER so that its alpha sets the badge shape, which the SRC_ATOP
        // step below depends on.
        g2d.drawImage(badgeImages[badgeID], 0, 0, null);

        /* paint the pattern onto the badge */
        BufferedImage patternImg = drawPattern(patternID, team1, team2);

        // SRC_ATOP keeps the destination's alpha, so the pattern shows only where the base already
        // has pixels and the transparent surround stays clear. The 0.6 factor lets 40 percent of
        // the base show through opaque team colours.
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, 0.6f));
        g2d.drawImage(patternImg, 0, 0, null);

        /* overlay any emblem */
        if (emblemID != -1) {
            // Reset to opaque SRC_OVER so the emblem is not faded by the pattern's 0.6 and is not
            // held to the base's pixels.
            g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));

            if (emblemID == 0) {
                /* emblem 0 is drawn in the centre without the badge's offset */
                ImageUtils.drawCentered(g2d, emblemImages[emblemID], 50, 50);
            } else {
                // The other emblems move down by the design's offset; for example, badge 1 centres
                // them at (50, 55).
                ImageUtils.drawCentered(g2d, emblemImages[emblemID], 50, 50 + emblemYOffsets[badgeID]);
            }
        }

        /* add the club name */
        if (club != null) {
            // Neither branch below has reset the composite yet. The arc letters are therefore
            // drawn with whichever composite is active: opaque SRC_OVER after an emblem, or the
            // pattern's SRC_ATOP at 0.6 when emblemID is -1.
            if (badgeID == 0) {
                /*
                 * the text is written in an arc around the
                 * badge for this design
                 */
                /* start with 172.5 degrees and work down from there */
                double angle = 172.5;

                char c;
                BufferedImage imgCharacter;
                Graphics2D imgCharacterGr;
                String text = club.toUpperCase();

                // Adding 7.5 degrees per character centres the run on 180 degrees, the top of the
                // circle, because the loop steps down 15 degrees per letter. For "ABC" the start
                // is 172.5 + 22.5 = 195, and the letters sit at 195, 180 and 165. The count is
                // taken before the trailing space is dropped.
                angle += (text.length() * 15.0) / 2.0;

                // remove the trailing space of the text
                if (text.endsWith(" ")) {
                    // Only one trailing space is removed. Leading spaces and inner spaces remain,
                    // and each one still uses a 15-degree slot on the arc.
                    text = text.substring(0, text.length() - 1);
                }

                for (int i = 0; i < text.length(); i++) {
                    c = text.charAt(i);

                    // Each letter gets its own 20-by-20 tile and is drawn at the tile centre (10,
                    // 10), so the tile can be rotated on its own before placement.
                    imgCharacter = ImageUtils.createCompatibleImage(20, 20, BufferedImage.TRANSLUCENT);
                    imgCharacterGr = (Graphics2D) imgCharacter.getGraphics();

                    TextRenderer.drawCenteredTextWithFont(imgCharacterGr, c + "", new Font("Arial", Font.BOLD, 10), 10, 10, 2, Color.black);

                    /* rotate the image at the given angle */
                    BufferedImage imgT = ImageUtils.rotateImage(imgCharacter, 180.0 - angle);

                    // Letters sit on a circle of radius 35 around the image centre. Because y
                    // grows downward, angle 180 gives (50, 15) at the top, and smaller angles move
                    // clockwise to the right.
                    int x = 50;
                    int y = 50;
                    int mag = 35;

                    // Math.rint rounds to the nearest whole number before the cast. For example,
                    // angle 195 gives x = 50 + rint(-9.06) = 41 and y = 50 + rint(-33.81) = 16.
                    x += (int) Math.rint(mag * Math.sin(Math.toRadians(angle)));
                    y += (int) Math.rint(mag * Math.cos(Math.toRadians(angle)));

                    // These hints apply to the badge's Graphics2D, so the rotated tile is drawn
                    // antialiased. Setting them on every pass has the same effect as setting them
                    // once.
                    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                    g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

                    // Subtracting 10, half the tile size, puts the tile centre, where the letter
                    // was drawn, on the circle point.
                    g2d.drawImage(imgT, x - 10, y - 10, null);

                    // The 15-degree step matches the 7.5-degree half-step per character added to
                    // the start angle.
                    angle -= 15;
                }
            } else {
                /* the rest of the style of badge only print one keyword, at most 11 characters */
                String word = (club.length() > 11) ? club.toUpperCase().substring(0, 11) : club.toUpperCase();

                /* paint the club name in bold Arial */
                g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));

                // This straight-text path turns on text antialiasing and fractional metrics, while
                // the arc path turns on general antialiasing.
                g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

                /* set the colour for all text written onto the badge */
                g2d.setColor(Color.black);

                // The name was upper-cased and cut to its first 11 characters by length, so spaces
                // inside it are kept; "Athletic Club" becomes "ATHLETIC CL".
                TextRenderer.drawCenteredTextWithFont(g2d, word, new Font("Arial", Font.BOLD, 10), textX[badgeID], textY[badgeID], 2, Color.black);
            }
        }

        // ImageUtils.blur runs on the finished composite, so every layer is passed through it
        // together, and img takes the returned image.
        img = ImageUtils.blur(img);

        // Fixes the returned size at 100 by 100, the size the canvas was created with, whatever
        // size the blur step hands back.
        img = ImageUtils.scaleToSize(img, 100, 100, BufferedImage.TRANSLUCENT);

        return img;
    }

    /**
     * Returns a new 100-by-100 image and uses team1 and team2 only as fill colours. Each case
     * fills its regions and then draws black one-pixel lines along the seams. An ID outside 0 to
     * 18 falls to the default, so the image comes back as created, with nothing painted.
     */
    private static BufferedImage drawPattern(int patternID, Color team1, Color team2) {
        BufferedImage imgPattern = ImageUtils.createCompatibleImage(100, 100, BufferedImage.TRANSLUCENT);

        Graphics2D gr = imgPattern.createGraphics();

        switch (patternID) {
            /* first pattern option, left and right halfs vertical */
            case 0:
                // team 1
                gr.setColor(team1);
                gr.fillRect(0, 0, 50, 100);

                // team 2
                gr.setColor(team2);
                // A width of 100 starting at x 50 runs past the right edge, and the image bounds
                // clip it to x 50 to 99; cases 5 and 0 rely on this the same way.
                gr.fillRect(50, 0, 100, 100);

                gr.setColor(Color.black);
                gr.drawLine(50, 0, 50, 100);

                break;
            /* second pattern option, top half team 1, bottom half team 2 */
            case 1:
                // team 1
                gr.setColor(team1);
                gr.fillRect(0, 0, 100, 50);

                // team 2
                gr.setColor(team2);
                gr.fillRect(0, 50, 100, 50);

                gr.setColor(Color.black);
                gr.drawLine(0, 50, 100, 50);

                break;
            /* third pattern option, top left team 1, bottom right team 2 */
            case 2:
                // Both triangles share the diagonal from (0, 100) to (100, 0), so team1 takes the
                // upper-left half and team2 the lower-right half.
                Polygon triangle1 = new Polygon();

                triangle1.addPoint(0, 100);
                triangle1.addPoint(0, 0);
                triangle1.addPoint(100, 0);

                gr.setColor(team1);
                gr.fill(triangle1);

                Polygon triangle2 = new Polygon();

                triangle2.addPoint(100, 0);
                triangle2.addPoint(100, 100);
                triangle2.addPoint(0, 100);

                gr.setColor(team2);
                gr.fill(triangle2);

                gr.setColor(Color.black);
                gr.drawLine(0, 100, 100, 0);

                break;
            /* fourth pattern option, bottom left team 1, top right team 2 */
            case 3:
                // Here the shared diagonal runs from (0, 0) to (100, 100), so team1 takes the
                // lower-left half and team2 the upper-right half.
                Polygon triangle1a = new Polygon();

                triangle1a.addPoint(0, 0);
                triangle1a.addPoint(0, 100);
                triangle1a.addPoint(100, 100);

                gr.setColor(team1);
                gr.fill(triangle1a);

                Polygon triangle2a = new Polygon();

                triangle2a.addPoint(0, 0);
                triangle2a.addPoint(100, 0);
                triangle2a.addPoint(100, 100);

                gr.setColor(team2);
                gr.fill(triangle2a);

                gr.setColor(Color.black);
                gr.drawLine(0, 0, 100, 100);

                break;
            /* fifth pattern option, team 1 left and right triangles, team 2 top and bottom triangles */
            case 4:
                // Four triangles meet at the centre (50, 50). Team1 fills the left and right
                // triangles, team2 fills the top and bottom ones, and two black diagonals mark the
                // seams.
                Polygon triangle1b = new Polygon();

                triangle1b.addPoint(0, 0);
                triangle1b.addPoint(50, 50);
                triangle1b.addPoint(0, 100);

                gr.setColor(team1);
                gr.fill(triangle1b);

                Polygon triangle1c = new Polygon();

                triangle1c.addPoint(50, 50);
                triangle1c.addPoint(100, 0);
                triangle1c.addPoint(100, 100);

                gr.fill(triangle1c);

                Polygon triangle2b = new Polygon();

                triangle2b.addPoint(0, 0);
                triangle2b.addPoint(50, 50);
                triangle2b.addPoint(100, 0);

                gr.setColor(team2);
                gr.fill(triangle2b);

                Polygon triangle2c = new Polygon();

                triangle2c.addPoint(0, 100);
                triangle2c.addPoint(50, 50);
                triangle2c.addPoint(100, 100);

                gr.fill(triangle2c);

                gr.setColor(Color.black);
                gr.drawLine(0, 0, 100, 100);
                gr.drawLine(0, 100, 100, 0);

                break;
            /* sixth pattern option, top left and bottom right team 1, other 2 team 2 */
            case 5:
                // team 1
                gr.setColor(team1);
                gr.fillRect(0, 0, 50, 50);

                // Team1 takes the top-left and bottom-right squares and team2 the other two.
                // Rectangles that start at 50 with size 100 are clipped at the image edge.
                gr.fillRect(50, 50, 100, 100);

                // team 2
                gr.setColor(team2);
                gr.fillRect(50, 0, 100, 50);

                gr.fillRect(0, 50, 50, 100);

                gr.setColor(Color.black);
                gr.drawLine(0, 50, 100, 50);
                gr.drawLine(50, 0, 50, 100);

                break;
            /* four vertical stripes, 2 team 1 stripes, 2 team 2 stripes */
            case 6:
                // team 1
                gr.setColor(team1);
                gr.fillRect(0, 0, 25, 100);
                gr.fillRect(50, 0, 25, 100);

                // team 2
                gr.setColor(team2);
                gr.fillRect(25, 0, 25, 100);
                gr.fillRect(75, 0, 25, 100);

                gr.setColor(Color.black);
                gr.drawLine(25, 0, 25, 100);
                gr.drawLine(50, 0, 50, 100);
                gr.drawLine(75, 0, 75, 100);

                break;
            /* five vertical stripes, 3 team 1 stripes, 2 team 2 stripes */
            case 7:
                // team 1
                gr.setColor(team1);
                gr.fillRect(0, 0, 20, 100);
                gr.fillRect(40, 0, 20, 100);
                gr.fillRect(80, 0, 20, 100);

                // team 2
                gr.setColor(team2);
                gr.fillRect(20, 0, 20, 100);
                gr.fillRect(60, 0, 20, 100);

                gr.setColor(Color.black);
                gr.drawLine(20, 0, 20, 100);
                gr.drawLine(40, 0, 40, 100);
                gr.drawLine(60, 0, 60, 100);
                gr.drawLine(80, 0, 80, 100);

                break;
            /* five horizontal stripes, 3 team 1 stripes, 2 team 2 stripes */
            case 8:
                // team 1
                gr.setColor(team1);
                gr.fillRect(0, 0, 100, 20);
                gr.fillRect(0, 40, 100, 20);
                gr.fillRect(0, 80, 100, 20);

                // team 2
                gr.setColor(team2);
                gr.fillRect(0, 20, 100, 20);
                gr.fillRect(0, 60, 100, 20);

                gr.setColor(Color.black);
                gr.drawLine(0, 20, 100, 20);
                gr.drawLine(0, 40, 100, 40);
                gr.drawLine(0, 60, 100, 60);
                gr.drawLine(0, 80, 100, 80);

                break;
            /* ninth pattern option, team 1 top left and bottom right corners, team 2 diagonal band */
            case 9:
                // Team1 gets the top-left corner cut off by the line from (0, 75) to (75, 0).
                // Through triangle2d it also gets the bottom-right corner beyond the line from
                // (25, 100) to (100, 25).
                Polygon triangle1d = new Polygon();

                triangle1d.addPoint(0, 0);
                triangle1d.addPoint(75, 0);
                triangle1d.addPoint(0, 75);

                gr.setColor(team1);
                gr.fill(triangle1d);

                Polygon triangle2d = new Polygon();

                triangle2d.addPoint(25, 100);
                triangle2d.addPoint(100, 25);
                triangle2d.addPoint(100, 100);

                gr.fill(triangle2d);

                Polygon triangle2e = new Polygon();

                triangle2e.addPoint(0, 75);
                triangle2e.addPoint(75, 0);
                triangle2e.addPoint(100, 0);
                triangle2e.addPoint(100, 25);
                triangle2e.addPoint(25, 100);
                triangle2e.addPoint(0, 100);

                gr.setColor(team2);
                // The six-sided team2 shape is exactly the rest of the square, including the
                // top-right and bottom-left corners, so the three fills do not overlap.
                gr.fill(triangle2e);

                gr.setColor(Color.black);
                gr.drawLine(0, 75, 75, 0);
                gr.drawLine(25, 100, 100, 25);

                break;
            /* tenth pattern option, team 2 top right and bottom left corners, team 1 diagonal band */
            case 10:
                // Because (100, 75) lies on the right edge, this polygon is the triangle (25, 0),
                // (100, 0), (100, 100). Team1's band is painted after it and covers its part below
                // the line from (25, 0) to (100, 75), so painting order decides the final split.
                Polygon triangle1e = new Polygon();

                triangle1e.addPoint(25, 0);
                triangle1e.addPoint(100, 0);
                triangle1e.addPoint(100, 75);
                triangle1e.addPoint(100, 100);

                gr.setColor(team2);
                gr.fill(triangle1e);

                Polygon triangle2f = new Polygon();

                triangle2f.addPoint(0, 25);
                triangle2f.addPoint(75, 100);
                triangle2f.addPoint(0, 100);

                gr.fill(triangle2f);

                Polygon triangle2g = new Polygon();

                triangle2g.addPoint(0, 0);
                triangle2g.addPoint(25, 0);
                triangle2g.addPoint(100, 75);
                triangle2g.addPoint(100, 100);
                triangle2g.addPoint(75, 100);
                triangle2g.addPoint(0, 25);

                gr.setColor(team1);
                gr.fill(triangle2g);

                gr.setColor(Color.black);
                gr.drawLine(25, 0, 100, 75);
                gr.drawLine(0, 25, 75, 100);

                break;
            /* pattern option 11, top third team 1, rest team 2 */
            case 11:
                gr.setColor(team1);
                gr.fillRect(0, 0, 100, 33);

                gr.setColor(team2);
                // The team2 fill starts at y 34 and leaves row 33 unfilled; the black line drawn
                // at y 33 covers that row.
                gr.fillRect(0, 34, 100, 66);

                gr.setColor(Color.black);
                gr.drawLine(0, 33, 100, 33);

                break;
            /* pattern option 12, top and bottom thirds team 1, middle horizontal band team 2 */
            case 12:
                gr.setColor(team1);
                gr.fillRect(0, 0, 100, 33);
                gr.fillRect(0, 66, 100, 33);

                gr.setColor(team2);
                gr.fillRect(0, 33, 100, 33);

                gr.setColor(Color.black);
                gr.drawLine(0, 33, 100, 33);
                gr.drawLine(0, 66, 100, 66);

                break;
            /* pattern option 13, top left corner top right corner bottom left corner bottom right corner team2, center cross team1 */
            case 13:
                // Splits the square at 33 and 66. Team2 fills the four corner cells, and team1
                // fills the full-height middle column plus the middle cells at left and right,
                // which forms a cross. The eight short lines outline only the corner cells.
                gr.setColor(team2);
                gr.fillRect(0, 0, 33, 33);
                gr.fillRect(66, 0, 33, 33);
                gr.fillRect(0, 66, 33, 33);
                gr.fillRect(66, 66, 33, 33);

                gr.setColor(team1);
                gr.fillRect(33, 0, 33, 100);
                gr.fillRect(0, 33, 33, 33);
                gr.fillRect(66, 33, 33, 33);

                gr.setColor(Color.black);
                gr.drawLine(33, 0, 33, 33);
                gr.drawLine(0, 33, 33, 33);
                gr.drawLine(66, 0, 66, 33);
                gr.drawLine(66, 33, 100, 33);
                gr.drawLine(0, 66, 33, 66);
                gr.drawLine(33, 66, 33, 100);
                gr.drawLine(66, 66, 100, 66);
                gr.drawLine(66, 66, 66, 100);

                break;
            /* pattern option 14, top left corner top right corner bottom left corner bottom right corner team2, narrow center cross team1 */
            case 14:
                // Same layout as pattern 13 but split at 40 and 60, which narrows the team1 cross
                // to 20 pixels.
                gr.setColor(team2);
                gr.fillRect(0, 0, 40, 40);
                gr.fillRect(60, 0, 40, 40);
                gr.fillRect(0, 60, 40, 40);
                gr.fillRect(60, 60, 40, 40);

                gr.setColor(team1);
                gr.fillRect(40, 0, 20, 100);
                gr.fillRect(0, 40, 40, 20);
                gr.fillRect(60, 40, 40, 20);

                gr.setColor(Color.black);
                gr.drawLine(40, 0, 40, 40);
                gr.drawLine(0, 40, 40, 40);
                gr.drawLine(60, 0, 60, 40);
                gr.drawLine(60, 40, 100, 40);
                gr.drawLine(0, 60, 40, 60);
                gr.drawLine(40, 60, 40, 100);
                gr.drawLine(60, 60, 100, 60);
                gr.drawLine(60, 60, 60, 100);

                break;
            /* five vertical stripes + one team1 band across the top */
            case 15:
                // team 1
                gr.setColor(team1);
                gr.fillRect(0, 0, 20, 100);
                gr.fillRect(40, 0, 20, 100);
                gr.fillRect(80, 0, 20, 100);

                // team 2
                gr.setColor(team2);
                gr.fillRect(20, 0, 20, 100);
                gr.fillRect(60, 0, 20, 100);

                gr.setColor(Color.black);
                gr.drawLine(20, 0, 20, 100);
                gr.drawLine(40, 0, 40, 100);
                gr.drawLine(60, 0, 60, 100);
                gr.drawLine(80, 0, 80, 100);

                // team 1
                gr.setColor(team1);
                // The band over the top 30 rows is painted after the stripes, so it covers their
                // upper ends and the divider lines there. The line at y 30 marks its lower edge.
                gr.fillRect(0, 0, 100, 30);

                gr.setColor(Color.black);
                gr.drawLine(0, 30, 100, 30);

                break;
            /* five vertical stripes + one team2 band across the top */
            case 16:
                // team 1
                gr.setColor(team1);
                gr.fillRect(0, 0, 20, 100);
                gr.fillRect(40, 0, 20, 100);
                gr.fillRect(80, 0, 20, 100);

                // team 2
                gr.setColor(team2);
                gr.fillRect(20, 0, 20, 100);
                gr.fillRect(60, 0, 20, 100);

                gr.setColor(Color.black);
                gr.drawLine(20, 0, 20, 100);
                gr.drawLine(40, 0, 40, 100);
                gr.drawLine(60, 0, 60, 100);
                gr.drawLine(80, 0, 80, 100);

                // team 2
                gr.setColor(team2);
                // Identical to pattern 15 except that the top band uses team2.
                gr.fillRect(0, 0, 100, 30);

                gr.setColor(Color.black);
                gr.drawLine(0, 30, 100, 30);

                break;
            /* one narrow central vertical stripe team1, sides team2 */
            case 17:
                gr.setColor(team1);
                // Team1 fills x 40 to 59 and team2 fills 40-pixel columns on each side. Pattern 18
                // widens the centre to x 30 to 69.
                gr.fillRect(40, 0, 20, 100);

                gr.setColor(team2);
                gr.fillRect(0, 0, 40, 100);
                gr.fillRect(60, 0, 40, 100);

                gr.setColor(Color.black);
                gr.drawLine(40, 0, 40, 100);
                gr.drawLine(60, 0, 60, 100);

                break;
            /* one wide central vertical stripe team1, sides team2 */
            case 18:
                gr.setColor(team1);
                gr.fillRect(30, 0, 40, 100);

                gr.setColor(team2);
                gr.fillRect(0, 0, 30, 100);
                gr.fillRect(70, 0, 30, 100);

                gr.setColor(Color.black);
                gr.drawLine(30, 0, 30, 100);
                gr.drawLine(70, 0, 70, 100);

                break;
            default:
                break;
        }

        return imgPattern;
    }
}
