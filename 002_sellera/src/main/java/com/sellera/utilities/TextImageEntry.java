package com.sellera.utilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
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

/**
 * Represents an entry in the TextImageCache
 */
public class TextImageEntry {

  /** The text that is being cached */
  String text;
  /** The font name of the font that rendered this text */
  String fontName;
  /** The font style the font that rendered this text */
  int fontStyle;
  /** The font size of the font that rendered this text */
  int fontSize;
  /** True if this text was/is/will be drawn using an outline */
  boolean outlined;
  /** The colours, textures and widths this text was drawn with */
  Object drawingStyle;
  /** The image that is the rendered text */
  BufferedImage image;

  public TextImageEntry(String text, String name, int style, int size, boolean isOutlined,
      BufferedImage outputImage) {
    this.text = text;
    fontName = name;
    fontStyle = style;
    fontSize = size;
    outlined = isOutlined;
    image = outputImage;

  }

  public TextImageEntry() {}

  /**
   * drawText examines the text bitmap cache for an already rendered image of this text and draws
   * that. If no already rendered image is found then one is rendered, drawn and cached for later
   * use. Also note that when text is drawn it's y location is the surrounding box's center Y.
   * 
   * @param g2 the Graphics2D object to use for drawing
   * @param text the actual text to render
   * @param font the font to render it in
   * @param x the X location to draw it at
   * @param y the Y location to draw it at
   * @param alignment ignored; the text is always centered on x
   * @param isOutlined whether to draw the text with a shadow or not
   * @param textColor the color to use for filling the text
   */
  public static void drawText(Graphics2D g2, String text, Font font, int x, int y, int alignment,
      boolean isOutlined, Color textColor) {
    // Always centered, with black outline and shadow, outline width 2 and shadow offset 2.
    drawCachedText(g2, text, font, x, y, 2, isOutlined, Color.black, textColor,
        Color.black, null, null, 2, 2);
  }

  /**
   * Renders and draws text and caches the results for faster performance next time around. This is
   * best to be used when the text requires outlined fonts or antialiasing or other costly
   * rendering. You can also use Textures (using strokeTexture and fillTexture) which are also
   * costly. Cached images are looked up by text, font and all the drawing parameters.
   * 
   * @param g2 the Graphics2D object to use for drawing
   * @param text the actual text to render
   * @param font the font to render it in
   * @param x the X location to draw it at
   * @param y the Y location to draw it at
   * @param alignment alignment type: 2 is centered on x, 1 ends at x, anything else starts at x
   * @param isOutlined whether to draw the text with a shadow behind it or not
   * @param strokeColor the color to use for painting the text outline
   * @param fillColor the fill color
   * @param shadowColor the color of the shadow
   * @param strokeTexture the image to use for the outline; if strokeTexture or fillTexture is null
   *        then the font is drawn with strokeColor and fillColor, else strokeTexture and
   *        fillTexture are used. Note the images they reference need not be the same
   * @param fillTexture the image to use for the fill
   * @param outlineWidth the width of the outline in pixels
   * @param shadow the offset of the shadow in pixels
   */
  public static void drawCachedText(Graphics2D g2, String text, Font font, int x, int y,
      int alignment, boolean isOutlined, Color strokeColor, Color fillColor, Color shadowColor,
      BufferedImage strokeTexture, BufferedImage fillTexture, int outlineWidth, int shadow) {

    // you can't render empty strings
    if (text.equals(""))
      return;

    BufferedImage textImage = null;
    String fontName = font.getName();
    int fontStyle = font.getStyle();
    int fontSize = font.getSize();

    int index;
    java.util.List<Object> drawingStyle = java.util.Arrays.asList(strokeColor, fillColor, shadowColor, strokeTexture, fillTexture, outlineWidth, shadow);
    if ((index = TextImageCache.indexOf(text, fontName, fontStyle, fontSize, isOutlined, drawingStyle)) != -1) {
      TextImageEntry t;
      t = TextImageCache.get(index);
      textImage = t.image;
    } else {
      textImage =
          renderText(g2, text, font, isOutlined, strokeColor, fillColor, shadowColor, strokeTexture,
              fillTexture, outlineWidth, shadow);
      TextImageCache.store(text, fontName, fontStyle, fontSize, isOutlined, textImage, drawingStyle);
    }
    // Draw the image so that the text will appear
    if (alignment == 2)
      g2.drawImage(textImage, x - textImage.getWidth() / 2, y - textImage.getHeight() / 2 - 2, null);
    else if (alignment == 1)
      g2.drawImage(textImage, x - textImage.getWidth(), y - textImage.getHeight() / 2 - 2, null);
    else
      // starts at x
      g2.drawImage(textImage, x, y - textImage.getHeight() / 2 - 2, null);
  }

  /**
   * Just the work of rendering the text into a bitmap.
   */
  public static BufferedImage renderText(Graphics2D g2, String text, Font font, boolean isOutlined,
      Color strokeColor, Color fillColor, Color shadowColor, BufferedImage strokeTexture,
      BufferedImage fillTexture, int outlineWidth, int shadow) {

    BufferedImage textImage = null;

    boolean useTextures = (strokeTexture != null && fillTexture != null);

    // required for drawing the string
    FontRenderContext frc = g2.getFontRenderContext();
    // TextLayout rejects an empty string, which is why drawCachedText returns early on "".
    TextLayout textLayout = new TextLayout(text, font, frc);
    // The size 4 is amount of horizontal space to 'pad' the text. In case it's italic or
    // bold or has curls and swirlies on the ends or any other oddity. Images only need to
    // be 4 pixels wider than text
    int w =
        (int) textLayout.getBounds().getWidth() + (4 * outlineWidth)
            + (isOutlined ? (shadow) : 0) + 4;
    int h =
        (int) textLayout.getAscent() + (int) textLayout.getDescent() + (2 * outlineWidth)
            + (isOutlined ? (shadow) : 0);
    // 4 additional for X is a 2 pixel indenting for outline start (2px for placement of outline)
    // this is only needed if using outlining. 2 Additional for Y is a 2 pixel offset for outline
    textImage = ImageUtils.createImage(w, h, Transparency.TRANSLUCENT);
    Graphics2D g = (Graphics2D) textImage.getGraphics();

    g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
        RenderingHints.VALUE_FRACTIONALMETRICS_ON);


    g.setStroke(new BasicStroke(outlineWidth));

    if (isOutlined) {
      // Draw the shadow:

      AffineTransform transform;
      // The baseline sits ascent above the bottom of the 2*outlineWidth band; the shadow is offset
      // by shadow in both axes.
      transform =
          AffineTransform.getTranslateInstance(4 + shadow, h - (int) textLayout.getDescent()
              - (2 * outlineWidth) + shadow + 2);

      Shape textShape = textLayout.getOutline(transform);

      if (useTextures == true) {
        // With textures the shadow is drawn at 40% opacity, and the composite is reset to full
        // before the main text.
        g.setComposite(ImageUtils.softComposite);
        g.setColor(shadowColor);
        g.fill(textShape);
        g.setComposite(ImageUtils.opaqueComposite);
      } else {
        g.setColor(shadowColor);
        g.fill(textShape);
      }

    }
    // Now draw the actual text.
    AffineTransform transform;
    transform =
        AffineTransform.getTranslateInstance(4, h - (int) textLayout.getDescent()
            - (2 * outlineWidth) + 2);
    Shape textShape = textLayout.getOutline(transform);

    if (useTextures == true) {
      Rectangle tr = new Rectangle(0, 0, (int) strokeTexture.getWidth(), (int) strokeTexture
          .getHeight());
      TexturePaint textStroke = new TexturePaint(strokeTexture, tr);

      Rectangle fr =
          new Rectangle(0, 0, (int) fillTexture.getWidth(), (int) fillTexture.getHeight());
      TexturePaint textFill = new TexturePaint(fillTexture, fr);
      // The outline is stroked before the fill, so the fill covers the inner half of the stroke.
      g.setPaint(textStroke);
      g.draw(textShape);

      g.setPaint(textFill);
      g.fill(textShape);
    } else {
      g.setColor(strokeColor);
      g.draw(textShape);

      g.setColor(fillColor);
      g.fill(textShape);
    }


    return textImage;
  }
}
