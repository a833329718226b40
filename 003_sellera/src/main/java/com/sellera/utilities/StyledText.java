package com.sellera.utilities;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.TexturePaint;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * <p>
 * Class for creating styled text.  The text is drawn with an outline and a fill,
 * either in plain colours or, when both an outline and a fill texture are given,
 * with those textures.  An optional shadow may be drawn below and to the right of the text.
 * </p>
 * <p>
 * Rendered text is stored in the ImageRegistry, keyed by the text, font name, style, size,
 * shadow flag, colours, textures and widths, and is reused from there when the same text is
 * drawn again in the same way.
 * </p>
 */

public class StyledText {
  
    /** The string from which this is rendered */
    String text;
    
    /** The font name */
    String fontName;
    
    /** The font size*/
    int size;

    /** The font style*/
    int style;

    /** Flag specifying whether the text is drawn with a shadow or not */
    boolean outlined;

    /** The colours, textures and widths the text was drawn with */
    Object drawingStyle;

    /** The image rendered from the font, representing the text */    
    BufferedImage image;
    
    /**
     * Blank default constructor.
     */
    public StyledText() {
      
    }

    
    /**
     * Constructor to create text from pre-existing details.
     * @param text
     * @param fontName
     * @param size
     * @param style
     * @param outlined
     * @param image
     */
    public StyledText(String text, 
                      String fontName, 
                      int size, 
                      int style, 
                      boolean outlined, 
                      BufferedImage image) {
      this.text = text;
      this.fontName = fontName;
      this.size = size;
      this.style = style;
      this.outlined = outlined;
      this.image = image;
    }
    
  /**
   * Standard method to draw text to a graphics object.  Nothing is drawn for empty text.
   * @param graphics - where to draw the text.
   * @param text - the text to draw.
   * @param font
   * @param x - the x position of the text on the component.
   * @param y - the y position on the component; the text is centred vertically on it.
   * @param textPosition - 2 centres the text on x, 1 ends the text at x, any
   * other value starts the text at x.
   * @param outlined - whether a shadow is drawn below the text.
   * @param outlineColour - the colour of the outline (ignored if textures are used).
   * @param fillColour - the colour of the text fill (ignored if textures are used).
   * @param shadowColour - the colour of the text shadow (ignored if outlined is false).
   * @param outlineTexture - the texture for use on the outline, null if no texture is used.
   * @param fillTexture - the texture for use on the fill, null if no texture is used.
   * @param borderWidth - the width of the outline stroke.
   * @param shadowWidth - the offset of the shadow from the text.
   */
  public static void drawText(Graphics2D graphics,
                              String text,
                              Font font,
                              int x,
                              int y,
                              int textPosition,                              
                              boolean outlined,
                              Color outlineColour,
                              Color fillColour,
                              Color shadowColour,
                              BufferedImage outlineTexture,
                              BufferedImage fillTexture,
                              int borderWidth,
                              int shadowWidth) {
    
    // A null text throws here; empty text draws nothing and is never cached.
    if (text.equals("")) return;
    
    BufferedImage textImage = null;
    int index = -1;
    String fontName = font.getName();
    int fontStyle = font.getStyle();
    int fontSize = font.getSize();
    
    // are we already registered?
    java.util.List<Object> drawingStyle = java.util.Arrays.asList(outlineColour, fillColour, shadowColour, outlineTexture, fillTexture, borderWidth, shadowWidth);
    index = ImageRegistry.indexOf(text, fontName, fontStyle, fontSize, outlined, drawingStyle);
    if (index != -1) {
      StyledText sText = ImageRegistry.get(index);
      textImage = sText.image;
    }
    
    // not registered so render and register
    else {
      
      // render the text to an image
      textImage = renderText(graphics, 
                            text, 
                            font, 
                            outlined,
                            outlineColour,
                            fillColour,
                            shadowColour,
                            outlineTexture,
                            fillTexture,
                            borderWidth,
                            shadowWidth
                            );
      
      // add to the registry now for later
      ImageRegistry.register(text, fontName, fontStyle, fontSize, outlined, textImage, drawingStyle);
    }
    
    // now draw at the requested location: 2 = centred, 1 = right-aligned, otherwise left-aligned
    if (textPosition == 2) {
      // All positions are raised 2 pixels to offset the padding built into the rendered image.
      graphics.drawImage(textImage, x-textImage.getWidth()/2, (y-textImage.getHeight()/2) - 2, null);
    }
    else if (textPosition == 1) {
      graphics.drawImage(textImage, x-textImage.getWidth(), (y-textImage.getHeight()/2) - 2, null);
    }
    else {
      graphics.drawImage(textImage, x, (y-textImage.getHeight()/2) - 2, null);
    }
  }
  
  /**
   * Render the text given the graphics object to work with.  Textures are tiled over the text.
   * @param referenceGraphics - this provides the font render context for the text.
   * @param text - the text to render
   * @param font - the font to render the text with.
   * @param outlined - whether a shadow is drawn below the text.
   * @param outlineColour - the colour to outline the text in, ignored if textures are used.
   * @param fillColour - the colour to fill the text in, ignored if textures are used.
   * @param shadowColour - the colour of the shadow when outlined is true.
   * @param outlineTexture - the texture for the outline, null if not used.
   * @param fillTexture - the texture for the fill, null if not used.
   * @param borderWidth - the width of the outline stroke.  The image is
   * grown to leave room for it.
   * @param shadowWidth - the offset of the shadow if drawn.  This too
   * increases the size of the image.
   * @return the image holding the rendered text, with transparency.
   */
  public static BufferedImage renderText(Graphics2D referenceGraphics,
                                   String text,
                                   Font font,
                                   boolean outlined,
                                   Color outlineColour,
                                   Color fillColour,
                                   Color shadowColour,
                                   BufferedImage outlineTexture,
                                   BufferedImage fillTexture,
                                   int borderWidth,
                                   int shadowWidth
                                   ) {
    
    // textures are only used when both are given
    boolean textured = false;
    if (outlineTexture != null && fillTexture != null) {
      textured = true;
    }

    // the size of the text image is calculated from the size
    // of the text, and the border and shadow widths.
    BufferedImage textImage = null;
    
    // get the image size
    FontRenderContext frc = referenceGraphics.getFontRenderContext();
    TextLayout layout = new TextLayout(text, font, frc);
    // Width gets 4 border widths and 4 pixels of margin plus the shadow offset; e.g. bounds 100,
    // border 2, shadow 3 gives 115.
    int width = (int)layout.getBounds().getWidth() + borderWidth * 4 + (outlined ? shadowWidth : 0) + 4;
    int height = (int)layout.getAscent()+(int)layout.getDescent() + (borderWidth*2) + (outlined ? shadowWidth : 0);
    
    // create the image to draw the text to
    textImage = ImageUtils.createCompatible(width, height, BufferedImage.TRANSLUCENT);    
    Graphics2D g = (Graphics2D)textImage.getGraphics();
    
    // turn up rendering quality
    g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    
    // set the stroke as required
    g.setStroke(new BasicStroke(borderWidth));
    
    // if we have a shadow, draw (below the text)
    if (outlined) {
      // The shadow sits shadowWidth to the right of and below the main text at the same baseline,
      // both inside the image.
      AffineTransform at = AffineTransform.getTranslateInstance(shadowWidth+4, height-(int)layout.getDescent()-(2*borderWidth)+shadowWidth+2);
      Shape outline = layout.getOutline(at);
      if (textured) {
        // A textured shadow is drawn half-transparent; the composite is reset so the text itself
        // draws opaque.
        g.setComposite(ImageUtils.mediumAlpha);
        g.setColor(shadowColour);
        g.fill(outline);
        // restore full opacity
        g.setComposite(ImageUtils.opaqueAlpha);
      }
      else {
        g.setColor(shadowColour);
        g.fill(outline);
      }
    }
    
    // draw based on whether we using a texture for the outline and interior
    AffineTransform at = AffineTransform.getTranslateInstance(4, height - (int)layout.getDescent() - (2*borderWidth)+2);
    Shape outline = layout.getOutline(at);
    if (textured) {
      Rectangle outlineRect = new Rectangle(0,0,outlineTexture.getWidth(),outlineTexture.getHeight());
      TexturePaint outlinePaint = new TexturePaint(outlineTexture, outlineRect);

      Rectangle fillRect = new Rectangle(0,0,fillTexture.getWidth(), fillTexture.getHeight());
      TexturePaint fillPaint = new TexturePaint(fillTexture, fillRect);
      g.setPaint(outlinePaint);
      // The outline is stroked before the fill, so the fill covers the inner half of the stroke.
      g.draw(outline);
      g.setPaint(fillPaint);
      g.fill(outline);      
    }
    else {
      g.setColor(outlineColour);
      g.draw(outline);
      g.setColor(fillColour);
      g.fill(outline);
    }
    return textImage;
  }

}
