package com.sellera.utilities;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * <p>
 * Utility class for rendering text to a graphics object using a static method.
 * </p>
 * <p>
 * Text gets drawn centered around the requested location, with the vertical centered, and
 * the horizontal centered on the string at hand.
 * </p>
 */
public final class TextRenderer {
  
  private static FontMetrics metrics;
  
  /**
   * Centres text on (x, y); size is not used, the font's own size applies.
   */
  public static void drawCenteredText(Graphics2D graphics, 
                                      String text,
                                      Font font,
                                      int x, int y,
                                      int size,
                                      Color colour) {
    
    // change the font to the requested one
    graphics.setFont(font);
    
    // calculate the position for the vertical text centre since
    // the drawString function is based on the baseline
    metrics = graphics.getFontMetrics();
    // Adding half the line height moves the baseline down so the text sits about centred on y.
    int posY = y + (metrics.getHeight()/2);
    
    // now calculate location from string width
    int width = metrics.stringWidth(text);
    int posX = x - (width/2);
    // These hints are left set on the caller's graphics object after the call.
    graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    // draw where the text is
    graphics.setColor(colour);
    graphics.drawString(text, posX, posY);
  }
}
