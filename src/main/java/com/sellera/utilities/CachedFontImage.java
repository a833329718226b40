package com.sellera.utilities;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * Container class for rendered text images based on font, fontstyle and size
 */
public class CachedFontImage {

    /**
     * Cache key is text, font name, style, size, outline flag and drawing style (colours,
     * textures and widths); image is the rendered result.
     */
    String text;
    String fontName;
    int fontStyle;
    int fontSize;
    boolean outlined;
    Object drawingStyle;
    BufferedImage image;

    public CachedFontImage(String text, String fontName, int fontStyle, int fontSize, boolean outlined, BufferedImage image) {
        this.text = text;
        this.fontName = fontName;
        this.fontStyle = fontStyle;
        this.fontSize = fontSize;
        this.outlined = outlined;
        this.image = image;
    }

    public CachedFontImage() {
    }


    /**
     * Draws the image, scaled down, inside a black film-strip frame with sprocket holes.
     */
    public static BufferedImage createFilmStrip(BufferedImage image, int width, int height, double angle) {

        BufferedImage filmStrip = ImageUtils.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
        
        // Margins are 1/25 of the width at each side and 1/10 of the height at top and bottom.
        int x = width/25;
        int y = height/10;
        
        image = ImageUtils.scaleToSize(image, width-x*2, height-y*2, image.getTransparency());

        Graphics2D g = (Graphics2D)filmStrip.getGraphics();

        int i, id, xp, sz, t;


        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

        g.setColor(Color.black);
        g.fillRect(0,0,width,height);

        g.setColor(Color.white);

        // Hole size is half the top margin; e.g. height 200 gives y 20 and sz 10.
        sz = (int)Math.rint(y/2);
        t = sz*11;
        id = sz*14;

        // Nine holes at a 3*sz pitch span 25*sz, so centring with 25*sz of width keeps the row
        // centred.
        xp = (width-t-id)/2;

        for(i=0; i < 9; i++) {
          g.fillRoundRect(xp+i*3*sz,sz/2,sz,sz,4,4);
          g.fillRoundRect(xp+i*3*sz,height-(int)(sz*1.5),sz,sz,4,4);
        }

        g.drawImage(image, x,y, null);

        return filmStrip;
    }

}
