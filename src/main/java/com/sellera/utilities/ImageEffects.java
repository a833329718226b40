/*
 * Builds decorated copies of an image: shadows and slanted copies made by drawing the source
 * through a leftward shear, plus faded reflections. Most methods draw the effect copy first and
 * then the unmodified source at the origin on top, so the source stays sharp over its effect. The
 * shadow and slanted variants tint the sheared copy with the faint black shadowColor through SrcIn
 * compositing. The double-slanted and reflection variants instead pass the copy through ImageUtils
 * helpers and fade it by composite alpha.
 */
package com.sellera.utilities;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public final class ImageEffects {

    /**
     * Black at 10% alpha; under SrcIn it turns each covered pixel black with a tenth of its
     * existing alpha.
     */
    private static final Color shadowColor = new Color(0.0f,0.0f,0.0f,0.1f);


    public ImageEffects() {
    }

    /**
     * Returns a width by height canvas with a sheared, three-quarter-size shadow behind the
     * source; the shadow sits at the fixed offset (73, 15) in transformed space, whatever the
     * image size.
     */
    public static BufferedImage createShadowImage(BufferedImage source, int width, int height, int x, int y) {

        BufferedImage shadow_img = ImageUtils.createCompatibleImage(width, height, Transparency.TRANSLUCENT);
        Graphics2D graphics = (Graphics2D)shadow_img.getGraphics();

        java.awt.geom.AffineTransform transform = graphics.getTransform();

        // Shear then scale means each point is scaled by 0.75 first and then moved left by its own
        // y: the source's top-left, drawn at (73, 15), lands at (54.75 - 11.25, 11.25) = (43.5,
        // 11.25), and each lower row shifts a further 0.75 px left.
        graphics.shear(-1,0);
        graphics.scale(0.75,0.75);
        graphics.drawImage(source, 73, 15, null);

        graphics.setTransform(transform);
        // SrcIn keeps colour only where the sheared copy already has alpha, so this fill recolours
        // the copy and leaves the empty canvas clear.
        graphics.setComposite(AlphaComposite.SrcIn);
        graphics.setColor(shadowColor);
        graphics.fillRect(0,0, shadow_img.getWidth(), shadow_img.getHeight());
        graphics.setComposite(ImageUtils.ALPHA_100);
        graphics.drawImage(source, 0, 0, null);

        graphics.dispose();

        source.flush();
        return shadow_img;
    }

    /**
     * Same effect as createShadowImage, but on a canvas 1.25 times the source width, with the
     * shadow at the caller's (x, y) in sheared, scaled space.
     */
    public static BufferedImage createOffsetShadowImage(BufferedImage source, int x, int y) {

        BufferedImage shadow_img = ImageUtils.createCompatibleImage((int)(source.getWidth()*1.25), source.getHeight(), Transparency.TRANSLUCENT);
        Graphics2D graphics = (Graphics2D)shadow_img.getGraphics();

        java.awt.geom.AffineTransform transform = graphics.getTransform();

        graphics.shear(-1,0);
        graphics.scale(0.75,0.75);
        graphics.drawImage(source, x, y, null);

        graphics.setTransform(transform);
        graphics.setComposite(AlphaComposite.SrcIn);
        graphics.setColor(shadowColor);
        graphics.fillRect(0,0, shadow_img.getWidth(), shadow_img.getHeight());
        graphics.setComposite(ImageUtils.ALPHA_100);
        graphics.drawImage(source, 0, 0, null);
        graphics.dispose();

        source.flush();
        return shadow_img;
    }

    public static BufferedImage createSlantedImage(BufferedImage source) {

        BufferedImage slanted_img = ImageUtils.createCompatibleImage((int)(source.getWidth()*1.5), source.getHeight(), Transparency.TRANSLUCENT);
        Graphics2D graphics = (Graphics2D)slanted_img.getGraphics();

        java.awt.geom.AffineTransform transform = graphics.getTransform();

        graphics.shear(-1,0);
        graphics.scale(0.75,0.75);
        // For a 100 by 40 source the copy starts at (190, 10), which is scaled to (142.5, 7.5) and
        // sheared to x = 135 on its top row, within the 150-wide canvas.
        graphics.drawImage(source, (int)(source.getWidth()*1.9), source.getHeight()/4, null);

        graphics.setTransform(transform);
        graphics.setComposite(AlphaComposite.SrcIn);
        graphics.setColor(shadowColor);
        graphics.fillRect(0,0, slanted_img.getWidth(), slanted_img.getHeight());
        graphics.setComposite(ImageUtils.ALPHA_100);
        graphics.drawImage(source, 0, 0, null);

        source.flush();
        return slanted_img;
    }

    public static BufferedImage createOffsetSlantedImage(BufferedImage source) {

        return createOffsetShadowImage(source, (int)(source.getWidth()*1.25), source.getHeight()/4);
    }

    public static BufferedImage createDoubleSlantedImage(BufferedImage source) {
        BufferedImage slanted_img = ImageUtils.createCompatibleImage((source.getWidth()*2), source.getHeight(), Transparency.TRANSLUCENT);
        Graphics2D graphics = (Graphics2D)slanted_img.getGraphics();


        // With the x offset of 1.5 widths, each row moves left by its y: for a 100 by 40 source
        // the top row spans 150 to 250 and the bottom row 110 to 210, clipped to the 200-wide
        // canvas.
        graphics.shear(-1,0);
        graphics.drawImage(source, (source.getWidth() + source.getWidth()/2), 0, null);

        graphics.dispose();


        // The sheared copy goes through ImageUtils.scaleByFactor with 0.75, then makeBlack and
        // blur, before it is composited.
        BufferedImage scaled_img = ImageUtils.scaleByFactor(slanted_img, 0.75);
        scaled_img = ImageUtils.makeBlack(scaled_img);
        slanted_img = ImageUtils.blur(scaled_img);

        BufferedImage ext = ImageUtils.createCompatibleImage((source.getWidth()*2), source.getHeight(), Transparency.TRANSLUCENT);
        graphics = (Graphics2D)ext.getGraphics();

        graphics.setComposite(ImageUtils.ALPHA_01);
        // Placed under ImageUtils.ALPHA_01 at (3, height/3 - 5); a 40-high source puts it at (3,
        // 8).
        graphics.drawImage(slanted_img, 3, source.getHeight()/3 - 5, null);

        graphics.setComposite(ImageUtils.ALPHA_100);
        graphics.drawImage(source, 0, 0, null);

        graphics.dispose();
        return ext;
    }

    public static BufferedImage createReflection(BufferedImage source) {

        return createFadedReflection(source, 0.25f);
    }

    public static BufferedImage createFadedReflection(BufferedImage source, float opacity) {


        // The canvas is width + height wide because an x offset equal to height lets the bottom
        // row shift exactly height pixels left: for 100 by 40 the top row spans 40 to 140 and the
        // bottom row 0 to 100, so nothing is clipped.
        BufferedImage slanted_img = ImageUtils.createCompatibleImage(source.getWidth() + source.getHeight(), source.getHeight(), Transparency.TRANSLUCENT);
        Graphics2D graphics = (Graphics2D)slanted_img.getGraphics();


        graphics.shear(-1,0);
        graphics.drawImage(source, source.getHeight(), 0, null);

        graphics.dispose();

        slanted_img = ImageUtils.makeBlack(slanted_img);

        BufferedImage ext = ImageUtils.createCompatibleImage(source.getWidth() + source.getHeight(), source.getHeight(), Transparency.TRANSLUCENT);
        graphics = (Graphics2D)ext.getGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);



        // opacity must lie between 0 and 1, or AlphaComposite.getInstance throws
        // IllegalArgumentException.
        graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
        graphics.drawImage(slanted_img, 0, 0, null);
        graphics.setComposite(ImageUtils.ALPHA_100);
        graphics.drawImage(source, 0, 0, null);

        graphics.dispose();
        return ext;
    }

    /**
     * Returns only the reflection, at opacity 0.1, without the source on top.
     */
    public static BufferedImage createFaintReflection(BufferedImage source) {

        return createFadedReflectionOffset(source, 0.1f);
    }

    public static BufferedImage createFadedReflectionOffset(BufferedImage source, float opacity) {


        BufferedImage slanted_img = ImageUtils.createCompatibleImage(source.getWidth() + source.getHeight(), source.getHeight(), Transparency.TRANSLUCENT);
        Graphics2D graphics = (Graphics2D)slanted_img.getGraphics();


        graphics.shear(-1,0);
        graphics.drawImage(source, source.getHeight(), 0, null);

        graphics.dispose();

        slanted_img = ImageUtils.makeBlack(slanted_img);

        BufferedImage ext = ImageUtils.createCompatibleImage(source.getWidth() + source.getHeight(), source.getHeight(), Transparency.TRANSLUCENT);
        graphics = (Graphics2D)ext.getGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Only the faded reflection is drawn; the source itself is left out
        graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, opacity));
        graphics.drawImage(slanted_img, 0, 0, null);

        graphics.dispose();
        return ext;
    }
}
