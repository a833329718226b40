package com.sellera.utilities;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * A collection of TextImageEntry(s)
 */
public final class TextImageCache {

  /** The private internal storage, not thread safe */
  private static ArrayList entries = new ArrayList();

  public static void store(String text, String fontName, int fontStyle, int fontSize,
      boolean isOutlined, BufferedImage outputImage, Object drawingStyle) {
    TextImageEntry t =
        new TextImageEntry(text, fontName, fontStyle, fontSize, isOutlined, outputImage);
    t.drawingStyle = drawingStyle;
    entries.add(t);
    return;

  }

  /**
   * Linear scan by text, font name, style, size, outline flag and drawing style (colours, textures
   * and widths).
   */
  public static int indexOf(String text, String fontName, int fontStyle, int fontSize,
      boolean isOutlined, Object drawingStyle) {
    TextImageEntry t;
    for (int i = 0; i < entries.size(); i++) {
      t = (TextImageEntry) entries.get(i);
      if (t.text.equals(text) && t.fontName.equals(fontName) && t.fontStyle == fontStyle
          && t.fontSize == fontSize && t.outlined == isOutlined
          && drawingStyle.equals(t.drawingStyle)) {
        return i;
      }
    }
    // -1 means no matching entry; callers must check before calling get.
    return -1;
  }
   public static TextImageEntry get(int i) {
    return (TextImageEntry) entries.get(i);
   }

}
