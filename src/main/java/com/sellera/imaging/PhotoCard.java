package com.sellera.imaging;

import com.sellera.utilities.FontLibrary;
import com.sellera.utilities.ImageUtils;
import com.sellera.utilities.TextRenderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

/**
 * A "Photo Card" is the rendering used on Polaroid-like style frames, it
 * consists of a photograph, usually proportional with bordering, and some
 * text annotation.
 * <p>
 * 
 * This utility draws a "Photo Card" for you.
 * 
 * 
 */
public final class PhotoCard
{
    /**
     * The font metrics used to position annotation text
     */
    private static FontMetrics fontMetrics;
    /**
     * Inner image used on frame corner
     */
    private static BufferedImage cornerTemplate;
    /**
     * Inner image flipped horizontally
     */
    private static BufferedImage cornerFlipped;
    /**
     * Inner image flipped vertically
     */
    private static BufferedImage cornerBottomRight;
    /**
     * Inner image flipped horizontally and vertically
     */
    private static BufferedImage cornerBottomLeft;

    static
    {

        try
        {
            cornerTemplate = ImageUtils
                    .loadResource("Images/Buttons/polaroid_corner.png");
            cornerFlipped = ImageUtils.flipHorizontal(cornerTemplate);
            PhotoCard.cornerBottomRight = ImageUtils
                    .flipVertical(cornerTemplate);
            PhotoCard.cornerBottomLeft = ImageUtils.flipVertical(cornerFlipped);
        }
        catch (final Throwable ignoredThrowable)
        {
        }
    }

    /**
     * This method renders a card given an image, a rotation angle and
     * the annotation text/font size
     * 
     * @param cilAsset
     *            photograph to render
     * @param width
     *            width
     * @param height
     *            height
     * @param angle
     *            rotation angle
     * @param text
     *            annotation text
     * @param fontSize
     *            font size
     * @return the rendered card
     */
    public static BufferedImage renderCard(final BufferedImage cilAsset,
            final int width, final int height, final double angle,
            final String text, final int fontSize)
    {
        return PhotoCard.renderCard(cilAsset, width, height, angle, text, fontSize, 5, 5, 40, 10);
    }

    /**
     * This method renders a 200x200 unrotated card with a 12 point
     * annotation and a stamp image; the given width, height, angle and font
     * size are not used
     * 
     * @param cilAsset
     *            photograph to render
     * @param width
     *            width
     * @param height
     *            height
     * @param angle
     *            rotation angle
     * @param text
     *            annotation text
     * @param fontSize
     *            font size
     * @param stamp
     *            manual image stamp override
     * @return the rendered card
     */
    public static BufferedImage renderCard(final BufferedImage cilAsset, final int width, final int height,
            final double angle, final String text, final int fontSize, final BufferedImage stamp)
    {
        return PhotoCard.renderCard(cilAsset, 200, 200, 0, text, 12, 5, 5, 40, 10,stamp);
    }
    
    /**
     * This method renders a card given an image, a rotation angle and
     * the annotation text/font size
     * 
     * @param cilAsset
     *            photograph to render
     * @param width
     *            width
     * @param height
     *            height
     * @param angle
     *            rotation angle
     * @param text
     *            annotation text
     * @param fontSize
     *            font size
     * @param marginX
     *            lateral margin
     * @param marginTop
     *            top margin
     * @param marginBottom
     *            bottom margin
     * @param stringPad
     *            height of each annotation line
     * @return the rendered card
     */
    public static BufferedImage renderCard(final BufferedImage cilAsset, final int width, final int height,
            final double angle, final String text, final int fontSize, final int marginX, final int marginTop, final int marginBottom, final int stringPad)
    {
        return PhotoCard.renderCard(cilAsset, width, height, angle, text, fontSize, marginX, marginTop, marginBottom, stringPad, null);
    }

    /**
     * This method renders a card given an image, a rotation angle and
     * the annotation text/font size
     * 
     * @param cilAsset
     *            photograph to render
     * @param width
     *            width
     * @param height
     *            height
     * @param angle
     *            rotation angle
     * @param text
     *            annotation text
     * @param fontSize
     *            font size
     * @param marginX
     *            lateral margin
     * @param marginTop
     *            top margin
     * @param marginBottom
     *            bottom margin
     * @param stringPad
     *            height of each annotation line
     * @param stamp
     *            optional image stamp
     * @return the rendered card
     */
    private static BufferedImage renderCard(final BufferedImage cilAsset, final int width, final int height,
            final double angle, final String text, final int fontSize, final int marginX, final int marginTop, final int marginBottom, final int stringPad, final BufferedImage stamp)
    {

            return renderCard(cilAsset, width, height, angle, text, fontSize, marginX, marginTop, marginBottom, stringPad, stamp, false);
            
    }

    /**
     * This method renders a card given an image, a rotation angle and
     * the annotation text/font size
     * 
     * @param cilAsset
     *            photograph to render
     * @param width
     *            width
     * @param height
     *            height
     * @param angle
     *            rotation angle
     * @param text
     *            annotation text
     * @param fontSize
     *            font size
     * @param marginX
     *            lateral margin
     * @param marginTop
     *            top margin
     * @param marginBottom
     *            bottom margin
     * @param stringPad
     *            height of each annotation line
     * @param stamp
     *            optional image stamp
     * @param showCorners if true, corners should be rendered
     * @return the rendered card
     */
    public static BufferedImage renderCard(final BufferedImage cilAsset, final int width, final int height,
            final double angle, final String text, final int fontSize, final int marginX, final int marginTop, final int marginBottom, final int stringPad, final BufferedImage stamp, boolean showCorners)
    {
        BufferedImage scaledCil;
        BufferedImage card;
        Graphics2D g;

        card = ImageUtils.createCompatibleImage(width, height,
                Transparency.TRANSLUCENT);

        scaledCil = ImageUtils.scaleToSize(cilAsset,
                width - (marginX * 2), height
                        - (marginTop + marginBottom), cilAsset.getTransparency());
        scaledCil.getGraphics();

        g = (Graphics2D) card.getGraphics();

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_DITHERING,
                RenderingHints.VALUE_DITHER_ENABLE);

        g.setPaint(new GradientPaint(0, 0, new Color(0xf0, 0xf0, 0xf0), 0,
                height, Color.white));
        final int cornerDeduct = 2;
        if (showCorners)
        {
        g.fillRect(cornerDeduct, cornerDeduct, width - (cornerDeduct * 2), height - (cornerDeduct * 2));
        }
        else
        {
            g.fillRect(0, 0, width, height);
        }
        
        g.drawImage(scaledCil, marginX, marginTop, null);

        if (showCorners)
        {
        g.drawImage(cornerFlipped, 0, 0, null);
        g.drawImage(cornerTemplate, (width - cornerTemplate.getWidth()), 0,
                null);
        g.drawImage(cornerBottomLeft,
                0,
                (height - cornerBottomLeft.getHeight()), null);
        g.drawImage(cornerBottomRight, (width - cornerBottomRight.getWidth()),
                (height - cornerBottomRight.getHeight()), null);
        }
        
        if (stamp != null)
        {
            g.setComposite(ImageUtils.ALPHA_05);
            g.drawImage(stamp, (width -stamp.getWidth()) / 2, height -stamp.getHeight() - 6,
                    null);
            g.setComposite(ImageUtils.ALPHA_100);            
        }
        
        if (text != null && !text.equals(""))
        {
            g.setColor(Color.black);

            final Font font = FontLibrary
                    .deriveStyledFont(FontLibrary.annotationFont,
                            fontSize, Font.BOLD);

            g.setFont(font);

            PhotoCard.fontMetrics = g.getFontMetrics();

            /* Wrap the text into at most 3 lines, centred at the bottom */
            final String[] labels = TextRenderer.wrapTextLines(text, font,
                    "*", (int) (width * 0.95), 3);
            int y = height - ((stringPad * labels.length) + 4 * (labels.length - 1));
            
            for (int i = 0; i < labels.length; i++)
            {
                final int x = (width - PhotoCard.fontMetrics
                        .stringWidth(labels[i])) / 2;
                g.drawString(labels[i], x, y + (i * stringPad) + (i * 4));
            }
        }

        if (angle != 0)
        {
            card = ImageUtils.rotateTiled(card, angle, Transparency.TRANSLUCENT);
        }
        g.dispose();
        return card;

    }

}
