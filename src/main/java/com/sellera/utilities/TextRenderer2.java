/*
 * Renders a string into a translucent image and draws it, positioned, on a Graphics2D.
 * renderTextImage, behind every public overload, builds a TextLayout and sizes an image from its
 * bounds and the line and shadow widths. It then optionally fills an offset shadow, strokes the
 * outline, and fills the glyphs with a vertical gradient or a texture. Results are looked up in
 * FontRegistry under the text, font name, style, size, outline flag and a list of drawing-style
 * arguments, and are stored only when check_replay is true. Instances built with a name also hold
 * Team objects, which the rendering does not use.
 */
package com.sellera.utilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.Transparency;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

public class TextRenderer2 {

    public TextRenderer2() {
    }

    public static void drawText(Graphics2D g, String text, Font font,
                                int x, int y, int justification,
                                boolean outlined, Color color) {
        // Defaults to a black outline and shadow, no textures, and line and shadow widths of 2.
        drawOutlinedText(g, text, font, x, y, justification, outlined,
                         Color.black, color, Color.black, null, null, 2, 2);
    }

    public static void drawOutlinedText(Graphics2D g, String out_text,
                                    Font font, int x, int y, int justification,
                                    boolean outlined, Color outlineColor, Color color,
                                    Color shadowColor, BufferedImage texture_img1,
                                    BufferedImage texture_img2, int line_width, int shadow_width) {

        // Returns early because TextLayout rejects an empty string with IllegalArgumentException;
        // a null text throws NullPointerException here.
        if (out_text.equals("")) {
            return;
        }

        // Rendered images are cached, so repeated draws of the same text reuse them
        BufferedImage sign = renderTextImage(g, out_text, font, outlined,
                outlineColor, color, shadowColor, texture_img1, texture_img2,
                line_width, shadow_width, true);

        // Justification 2 centres on x, 1 right-aligns to x, and any other value starts at x;
        // vertically the image is centred on y and raised 2 px, so a 100 by 40 image at (300, 200)
        // with justification 2 is drawn at (250, 178).
        if (justification == 2) {
            g.drawImage(sign, x - sign.getWidth() / 2,
                        y - sign.getHeight() / 2 - 2, null);

        } else if (justification == 1) {
            g.drawImage(sign, x - sign.getWidth(),
                        y - sign.getHeight() / 2 - 2, null);

        } else {
            g.drawImage(sign, x, y -
                        sign.getHeight() / 2 - 2, null);
        }
    }

    /**
     * Builds a bold italic 68-point font from font_name and renders it outlined with line and
     * shadow widths of 6, without adding to the cache.
     */
    public static BufferedImage createTextImage(Graphics2D g, String text,
                                                String font_name, int line_width, int arg3,
                                                boolean outlined, Color outline, Color color,
                                                Color shadow_color, BufferedImage texture_img1,
                                                BufferedImage texture_img2, int ignore_a,
                                                int ignore_b) {
        Font font = new Font(font_name, Font.BOLD | Font.ITALIC, 68);

        return createTextImage(g, text, font, true, outline, color, shadow_color,
                        texture_img1, texture_img2,
                        6, 6);
    }

    public static BufferedImage createTextImage(Graphics2D g, String text, Font font, boolean outlined, Color color) {

       return  renderTextImage(g, text, font, outlined,
                        Color.black, color, Color.black, null, null, 2, 2, false);
    }

    /**
     * Renders outlined with a black outline and shadow and widths of 2, and registers the result
     * so later identical requests reuse it.
     */
    public static BufferedImage createTextImage(Graphics2D g, String text, Font font, boolean outlined, Color color, boolean checkReplay) {

       return  renderTextImage(g, text, font, true,
                        Color.black, color, Color.black, null, null, 2, 2, true);
    }

    public static BufferedImage createTextImage(Graphics2D g, String text, Font font, boolean outlined, Color outline, Color color, Color shadow_color, BufferedImage texture_img1, BufferedImage texture_img2, int line_width, int shadow_width) {

       return  renderTextImage(g, text, font, outlined,
                        outline, color, shadow_color, texture_img1, texture_img2, line_width, shadow_width, false);
    }

    /**
     * Returns a cached image when one matches text, font name, style, size, outline flag, colours,
     * textures and widths. Only callers passing check_replay true add to the cache.
     */
    private static BufferedImage renderTextImage(Graphics2D g, String text, Font font, boolean outlined,
                                                                Color outline, Color color,
                                                                Color shadow_color, BufferedImage texture_img1,
                                                                BufferedImage texture_img2, int line_width, int shadow_width, boolean check_replay) {

        // The style list is part of the cache key, so any change of colour, texture or width
        // renders a new image, even for the same text and font.
        java.util.List<Object> drawingStyle = java.util.Arrays.asList(outline, color, shadow_color, texture_img1, texture_img2, line_width, shadow_width);
        // found and read under one lock, as the match loader unregisters texts while menus draw
        synchronized (FontRegistry.class) {
            int replay = FontRegistry.indexOf(text, font.getName(), font.getStyle(), font.getSize(), outlined, drawingStyle);

            if (replay != -1) {
                return FontRegistry.get(replay).image;
            }
        }


        Graphics2D work_graphics;
        BufferedImage sign;


        boolean textured = false;


        // Texturing needs both images; with only one given, the plain colour and gradient path is
        // used.
        if (texture_img1 != null && texture_img2 != null) {
            textured = true;
        }

        FontRenderContext context = g.getFontRenderContext();

        TextLayout layout = new TextLayout(text, font, context);

        // Example: bounds 120 wide, line width 2, outlined with shadow 2 gives width 120 + 8 + 2 +
        // 5 = 135; ascent 30 and descent 8 give height 38 + 4 + 2 = 44.
        int wid = (int) layout.getBounds().getWidth() + line_width * 4 +
                  (outlined ? shadow_width : 0) + 5;
        int hi = (int) layout.getAscent() + (int) layout.getDescent() +
                 line_width * 2 + (outlined ? shadow_width : 0);

        sign = ImageUtils.createCompatibleImage(wid, hi, Transparency.TRANSLUCENT);

        work_graphics = (Graphics2D) sign.getGraphics();
        work_graphics.setRenderingHint(RenderingHints.KEY_RENDERING,
                                  RenderingHints.VALUE_RENDER_QUALITY);
        work_graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                  RenderingHints.VALUE_ANTIALIAS_ON);
        work_graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                  RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        work_graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                                  RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        work_graphics.setStroke(new BasicStroke(line_width));


        if (outlined) {
            // The shadow is the same glyph outline offset right and down by shadow_width; with the
            // numbers above, the text baseline is at 44 - 8 - 4 + 2 = 34 and the shadow's at 36,
            // starting at x 7 instead of 5.
            Shape backdrop = layout.getOutline(AffineTransform.
                    getTranslateInstance(5 + shadow_width,
                                         hi - (int) layout.getDescent() -
                                         line_width * 2 + shadow_width +
                                         2));

            if (textured) {
                // The shadow is filled under ImageUtils.ALPHA_04, then the composite returns to
                // ALPHA_100 for the outline and fill.
                work_graphics.setComposite(ImageUtils.ALPHA_04);
                work_graphics.setColor(shadow_color);
                work_graphics.fill(backdrop);
                work_graphics.setComposite(ImageUtils.ALPHA_100);
            } else {
                work_graphics.setColor(shadow_color);
                work_graphics.fill(backdrop);
            }
        }

        Shape text_shape = layout.
                           getOutline(AffineTransform.getTranslateInstance( (double)5,
                hi - (int) layout.getDescent() -
                line_width * 2 + 2));

        if (textured) {
            Rectangle anchor1 = new Rectangle(0, 0,
                                              texture_img1.getWidth(),
                                              texture_img1.getHeight());
            TexturePaint outline_paint = new TexturePaint(texture_img1, anchor1);

            Rectangle anchor2 = new Rectangle(0, 0,
                                              texture_img2.getWidth(),
                                              texture_img2.getHeight());
            TexturePaint fill_paint = new TexturePaint(texture_img2, anchor2);

            // texture_img1 paints the outline stroke; texture_img2, set next, is used by the
            // shared fill below.
            work_graphics.setPaint(outline_paint);
            work_graphics.draw(text_shape);
            work_graphics.setPaint(fill_paint);

        } else {

            work_graphics.setColor(outline);
            work_graphics.draw(text_shape);

            // GradientPaint clamps outside its span, so rows above half height get the plain
            // colour and the bottom row is halfway to black: at y = h, (h - h/2) / (1.5h - h/2) =
            // 0.5.
            work_graphics.setPaint(new GradientPaint(0, sign.getHeight() / 2,
                    color, 0,
                    (int) (sign.getHeight() *
                        1.5),
                    Color.black));
        }

        // The fill comes after the stroke, so the glyph interior covers the inner half of the
        // outline line.
        work_graphics.fill(text_shape);

        // Only drawOutlinedText (and so drawText) and the checkReplay overload pass true; other
        // results are returned without being kept.
        if (check_replay == true) {
            FontRegistry.register(text, font.getName(), font.getStyle(), font.getSize(), outlined, sign, drawingStyle);
        }

        return sign;

    }

    private String name;

    /**
     * Raw list of Team; it is null after the no-argument constructor, so addTeam, getTeam and
     * getTeamCount need the named constructor.
     */
    private java.util.ArrayList teams;

    public TextRenderer2(String name) {
        teams = new java.util.ArrayList();
        this.name = name;
    }


    public void addTeam(com.sellera.soccer.Team team) {
        teams.add(team);
    }

    /**
     * An index outside 0 to getTeamCount() - 1 throws IndexOutOfBoundsException.
     */
    public com.sellera.soccer.Team getTeam(int index) {
        return (com.sellera.soccer.Team) teams.get(index);
    }

    public String getName() {
        return name;
    }

    public int getTeamCount() {
        return teams.size();
    }

}
