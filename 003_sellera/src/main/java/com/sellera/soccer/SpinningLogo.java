/*
 * Builds a title animation of a spinning frame sequence and circling letters over a faint ring.
 * The constructor draws two fixed layers once: a translucent ring with a black outline, and the
 * phrase placed letter by letter around a circle of radius 90. Each nextFrame call stacks the
 * ring, the letter layer rotated by the current angle and the current frame into a fresh image. It
 * then advances angle and frameIndex, so successive calls yield successive frames.
 */
package com.sellera.soccer;

import com.sellera.utilities.AppFonts;
import com.sellera.utilities.ImageLoadException;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.StyledText;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

public final class SpinningLogo
{
    // Graphics attributes
    private final static Color background = new Color(0xF4, 0xF4, 0xCB); // Lemon
    
    /**
     * The ring fill is painted at 30% opacity; the outline then switches back to full opacity.
     */
    private final static AlphaComposite translucentComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f);
    
    private final static AlphaComposite opaqueComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);

    private BufferedImage[] frames;
    
    private BufferedImage textLayer;
    
    private BufferedImage baseImage;

    private int width = 0;
    private int height = 0;
    private int centreX = 0;
    private int centreY = 0;

    private double rotationStep = 0;
    private int frameStep = 0;
    
    /**
     * Current rotation in degrees, kept within 0..360 by nextFrame; its starting value of 180 also
     * places the first letter when the text layer is drawn.
     */
    private double angle = 0;
    private int frameIndex = 0;

    private int tickCount = 0;
    
    private boolean spinning = true;
        
    public SpinningLogo(BufferedImage[] frames_, int width_, int height_, double ringWidth_, String fontFaceName_, int fontSize_, double textAngle_, double rotationStep_, int frameIndex_, int frameStep_)
    {
        frames = frames_;
            
        // Only the frames are taken from the arguments; the layout is fixed
        width = 300;
        height = 300;
        centreX = width / 2;
        centreY = height / 2;
        
        angle = 180;
        
        rotationStep = 3;
        
        frameIndex = 5;
        frameStep = 1;
        
        // Draw a faint ring behind logo

        Ellipse2D.Double outerCircle = new Ellipse2D.Double();
        
        // The outer radius is about 117 and the inner about 72 around (150,150), so the text
        // circle of radius 90 sits inside the band.
        outerCircle.setFrame(centreX - 117.0f, centreY - 117.0f, 235.0f, 235.0f);
        
        Ellipse2D.Double innerCircle = new Ellipse2D.Double();
       
        innerCircle.setFrame(centreX - 72.0f, centreY - 72.0f, 145.0f, 145.0f);
        
        Area ring = new Area(outerCircle);
        
        ring.subtract(new Area(innerCircle));

        baseImage = ImageUtils.createCompatible(width, height, 3);
        
        Graphics2D g2d = (Graphics2D)baseImage.getGraphics();
        
        g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
        
        g2d.setComposite(translucentComposite);     
        g2d.setColor(background);
        g2d.fill(ring);
        
        g2d.setComposite(opaqueComposite);     
        g2d.setStroke(new BasicStroke(2.0f));
        g2d.setColor(Color.black);
        g2d.draw(ring);
        
        textLayer = ImageUtils.createCompatible(width, height, 3);

        Graphics2D textLayerG2D = (Graphics2D)textLayer.getGraphics();

        // The letters are drawn only once; nextFrame turns this whole layer instead of redrawing
        // it.
        drawTextAroundCircle(textLayerG2D, "awesome soccer", 50, angle, centreX, centreY, 90);

    }

    public final BufferedImage nextFrame()
    {        
        BufferedImage nextFrame = ImageUtils.createCompatible(width, height, 3);
        
        Graphics2D nextFrameG2D = (Graphics2D)nextFrame.getGraphics();

        ImageUtils.drawCentered(nextFrameG2D, baseImage, centreX, centreY);
        
        ImageUtils.drawCentered(nextFrameG2D, ImageUtils.rotate(textLayer, -angle), centreX, centreY);
        
        if (spinning)
        {
            // frameIndex starts at 5, so the frames array must hold at least 6 images.
            ImageUtils.drawCentered(nextFrameG2D, frames[frameIndex], centreX, centreY);
        }
        
        angle += rotationStep;
        
        // Starting at 180 and stepping by 3, angle reaches 360 after 60 calls and resets to 0; the
        // reset to 360 is reached only with a negative step.
        if (angle <= 0.0) angle = 360.0;
        else if (angle >= 360.0) angle = 0.0;
        
        frameIndex += frameStep;

        // The wrap test uses equality, so it handles steps of +1 or -1: with 24 frames, 23 + 1
        // gives 24, which resets to 0.
        if (frameIndex == -1)
        {
            frameIndex = frames.length - 1;
        }
        else if (frameIndex == frames.length)
        {
            frameIndex = 0;
        }   
        
        tickCount++;
        
        return nextFrame;
    
    }
    
    /**
     * x uses sine and y uses cosine, so angle 180 puts a letter straight above the centre (y = 150
     * - 90 = 60), and smaller angles move it clockwise.
     */
    private static void drawTextAroundCircle(Graphics2D g2d, String str, int charSize, double textAngle, int centreX, int centreY, double radius)
    {
        double angle = textAngle;
        
        BufferedImage marble = null;
        BufferedImage gold = null;

        try
        {
            // A failed load is ignored, leaving that texture null when it is passed to drawText.
            marble = ImageUtils.loadResourceImage("Images/Textures/marble.jpg");
            gold = ImageUtils.loadResourceImage("Images/Textures/gold2.jpg");
        }
        catch (ImageLoadException le)
        {
        }
        
        for (int i = 0; i < str.length(); i++)
        {
            String test = "";

            BufferedImage import_ = null;
            Graphics2D import_g2d = null;

            test += str.charAt(i);

            import_ = ImageUtils.createCompatible(charSize, charSize, 3);

            import_g2d = (Graphics2D)import_.getGraphics();
            
            StyledText.drawText(import_g2d, test, AppFonts.titleFont, charSize / 2, charSize / 2, 2, true, null, null, Color.black, gold, marble, 4, 0);

            // At angle 180 the letter is turned by 0 and stays upright at the top; each later
            // letter is turned by its offset from there.
            import_ = ImageUtils.rotate(import_, (180.0 - angle));
            int x = centreX + (int)(Math.rint(radius * Math.sin(Math.toRadians(angle))));
            int y = centreY + (int)(Math.rint(radius * Math.cos(Math.toRadians(angle))));

            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g2d.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);

            g2d.drawImage(import_, x - (charSize / 2), y - (charSize / 2), null);
            
            // With charSize 50 each letter advances 50/2.5 + 4 = 24 degrees, so the 14 characters,
            // space included, span 336 degrees.
            angle -= (double)((double)charSize / 2.5) + 4;
        }

    }
}
