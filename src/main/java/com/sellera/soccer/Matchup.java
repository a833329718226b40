/*
 * Holds one fixture as the indices of its home and away sides, which swapSides exchanges. A static
 * helper draws a 450 by 60 translucent banner with an optional gradient, logo and title.
 */
package com.sellera.soccer;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer2;

public class Matchup {

    int homeIndex;
    int awayIndex;


    public Matchup() {
    }

    public static BufferedImage renderBanner(String title, BufferedImage logo, Font font,
                                             int font_height, int height, Color start, Color end) {
        // The banner size is fixed; font_height and height are not used.
        int width = 450;
        int heightA = 60;

        int quality = 3;

        BufferedImage logoImg = logo;

        // Overall rect & image
        Rectangle rectA = new Rectangle(0, 0, width, heightA);
        BufferedImage combined = ImageUtils.createCompatibleImage(width, heightA, Transparency.TRANSLUCENT);
        Graphics2D g = (Graphics2D) combined.getGraphics();


        // The vertical gradient is painted only when both colours are given; otherwise the
        // background stays transparent.
        if (start != null && end != null) {
            g.setPaint(new GradientPaint(0, 0, start, 0, heightA, end));
            g.fill(rectA);
        }


        // With a logo and a non-empty title, the title goes between two copies of the logo and the
        // whole row is centred; with only one of them, that one is centred alone.
        if (logoImg != null && title != null && !title.equals("")) {
            BufferedImage textImg = TextRenderer2.createTextImage(g, title, font, true,
                    Color.black, Color.white, Color.black, null, null, 2, quality);
            BufferedImage image = ImageUtils.joinHorizontalCentered(new BufferedImage[]{logoImg, textImg, logoImg}, 25);
            ImageUtils.drawCentered(g, image, width / 2, heightA / 2);
        } else {
            if (logoImg != null) {
                ImageUtils.drawCentered(g, logoImg, width / 2, heightA / 2);
            }
            if (title != null && !title.equals("")) {
                BufferedImage textImg = TextRenderer2.createTextImage(g, title, font, false,
                        Color.black, Color.white, Color.black, null, null, 2, quality);
                ImageUtils.drawCentered(g, textImg, width / 2, heightA / 2);
            }
        }

        return combined;
    }

    /**
     * The league argument is not stored; only the two indices are kept.
     */
    Matchup(League league, int home, int away) {
        homeIndex = home;
        awayIndex = away;
    }

    public int getAwayIndex() {
        return awayIndex;
    }

    public int getHomeIndex() {
        return homeIndex;
    }


    public void swapSides() {
        int temp = awayIndex;
        awayIndex = homeIndex;
        homeIndex = temp;
    }
}
