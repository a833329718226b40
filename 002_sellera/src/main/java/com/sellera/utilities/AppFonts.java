package com.sellera.utilities;

import java.awt.Font;

/**
 * AppFonts contains the fonts used throughout the application.
 */
public final class AppFonts {
  private static Font nevesdFont;
  private static Font electrotomeFont;
  public static Font hemiheadFont;
  private static Font intellivisedFont;

  public static Font titleFont;
  public static Font headingFont;
  public static Font smallHeadingFont;
  public static Font captionFont;
  private static Font annifontFont;
  public static Font labelFont;

  static {
    // Runs once on first use of the class, so every public font is set before any caller reads it.
    loadFonts();
  }

  private static void loadFonts() {
    // Load font files
    try {
      // Font loading stops at the first failure; fonts loaded earlier in the block are then
      // replaced by the fallbacks below.
      nevesdFont = Font.createFont(Font.TRUETYPE_FONT,
          ClassLoader.getSystemResourceAsStream("Fonts/Nevesd__.ttf"));
      electrotomeFont = Font.createFont(Font.TRUETYPE_FONT,
          ClassLoader.getSystemResourceAsStream("Fonts/SF Electrotome.ttf"));
      annifontFont = Font.createFont(Font.TRUETYPE_FONT,
          ClassLoader.getSystemResourceAsStream("Fonts/annifont.ttf"));
      hemiheadFont = Font.createFont(Font.TRUETYPE_FONT,
          ClassLoader.getSystemResourceAsStream("Fonts/Hemihead.ttf"));
      intellivisedFont = Font.createFont(Font.TRUETYPE_FONT,
          ClassLoader.getSystemResourceAsStream("Fonts/SF Intellivised.ttf"));
      @SuppressWarnings("unused")
      Font digital = Font.createFont(Font.TRUETYPE_FONT,
          ClassLoader.getSystemResourceAsStream("Fonts/Digirtu_.ttf"));
    } catch (Exception e) {
      // On any failure fallback system fonts are used so the derivations below never see a null
      // base font.
      e.printStackTrace();
      // Fake a font
      nevesdFont = new Font("Arial", Font.BOLD | Font.ITALIC, 20);
      electrotomeFont = new Font("Times", Font.BOLD | Font.ITALIC, 20);
      annifontFont = new Font("Arial", Font.BOLD | Font.ITALIC, 20);
      hemiheadFont = new Font("Arial", Font.ITALIC, 12);
      intellivisedFont = new Font("Arial", Font.ITALIC, 20);
      new Font("Arial", Font.ITALIC, 12);
    }

    // Derive all fonts from loaded fonts
    titleFont = nevesdFont.deriveFont(Font.BOLD, 40f);
    nevesdFont.deriveFont(Font.BOLD, 50f);
    nevesdFont.deriveFont(Font.PLAIN, 15f);
    nevesdFont.deriveFont(Font.PLAIN, 110f);
    nevesdFont.deriveFont(Font.PLAIN, 175f);

    intellivisedFont.deriveFont(Font.PLAIN, 12f);
    hemiheadFont = hemiheadFont.deriveFont(Font.PLAIN, 12f);
    intellivisedFont.deriveFont(Font.PLAIN, 12f);

    electrotomeFont.deriveFont(Font.BOLD | Font.ITALIC, 85f);
    electrotomeFont.deriveFont(Font.BOLD | Font.ITALIC, 35f);
    electrotomeFont.deriveFont(Font.BOLD | Font.ITALIC, 37f);
    headingFont = electrotomeFont.deriveFont(Font.BOLD | Font.ITALIC, 40f);// electrotome
    smallHeadingFont = electrotomeFont.deriveFont(Font.BOLD | Font.ITALIC, 25f);// electrotome
    captionFont = electrotomeFont.deriveFont(Font.BOLD | Font.ITALIC, 18f);// electrotome

    // annifontFont is set here but nothing in this class reads it afterwards.
    annifontFont = annifontFont.deriveFont(Font.PLAIN, 25f);
    labelFont = intellivisedFont.deriveFont(Font.PLAIN, 20f);
  }

  /**
   * Derives and returns a plain font at the requested size
   * 
   * @param font the font to derive from
   * @param size the size of the derived font
   * @param style ignored; the derived font is always plain
   * @return the derived font
   */
  public static Font withSize(Font font, int size, int style) {
    // The float overload is chosen because Java widens int size to float, giving a size rather
    // than a style.
    return font.deriveFont(Font.PLAIN, size);
  }

}
