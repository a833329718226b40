package com.sellera.utilities;

import java.awt.Font;

/**
 * Centralized font family definitions and pre-derived {@link Font} objects
 * used throughout the application.
 *
 * <p>Loads TrueType font resources from the classpath ({@code Fonts/}) and
 * derives various sizes and styles for use in the UI.
 * Falls back to generic fonts if TTF files fail to load.
 */
public final class AppFonts {

    /** Bold heading font (Nevesd), 40pt. */
    public static Font titleFont;

    /** Hemihead font, 12pt plain. */
    public static Font hemiheadFont;

    /** Large bold-italic electrotome font (40pt). */
    public static Font electrotomeLarge;

    /** Medium bold-italic electrotome font (25pt). */
    public static Font electrotomeMedium;

    /** Small intellivised font (20pt plain). */
    public static Font intellivisedSmall;

    // -- Base fonts (loaded from TTF, or fallback) --

    /** Base TTF font for Nevesd family. */
    private static Font nevesdBase;

    /** Base TTF font for Electrotome family. */
    private static Font electrotomeBase;

    /** Base TTF font for annifont family, replaced by its 25pt plain derivative. */
    private static Font anniBase;

    /** Base TTF font for Intellivised family. */
    private static Font intellivisedBase;

    static
    {
        try
        {
            // Any failed load below jumps to the catch, which replaces all five bases with
            // fallbacks, so bases that did load are discarded too.
            nevesdBase = Font.createFont(Font.TRUETYPE_FONT, ClassLoader.getSystemResourceAsStream("Fonts/Nevesd__.ttf"));
            electrotomeBase = Font.createFont(Font.TRUETYPE_FONT, ClassLoader.getSystemResourceAsStream("Fonts/SF Electrotome.ttf"));
            anniBase = Font.createFont(Font.TRUETYPE_FONT, ClassLoader.getSystemResourceAsStream("Fonts/annifont.ttf"));
            hemiheadFont = Font.createFont(Font.TRUETYPE_FONT, ClassLoader.getSystemResourceAsStream("Fonts/Hemihead.ttf"));
            intellivisedBase = Font.createFont(Font.TRUETYPE_FONT, ClassLoader.getSystemResourceAsStream("Fonts/SF Intellivised.ttf"));

            // The result is discarded, but a missing or unreadable file still throws and sends
            // every base to the fallbacks.
            Font.createFont(Font.TRUETYPE_FONT, ClassLoader.getSystemResourceAsStream("Fonts/Digirtu_.ttf"));
        }
        catch (Exception e)
        {
            // The fallbacks below keep every base non-null, so the derive calls after the try
            // never see an unset field.
            e.printStackTrace();
            nevesdBase = new Font("Arial", Font.BOLD | Font.ITALIC, 20);
            electrotomeBase = new Font("Times", Font.BOLD | Font.ITALIC, 20);
            anniBase = new Font("Arial", Font.BOLD | Font.ITALIC, 20);
            hemiheadFont = new Font("Arial", Font.ITALIC, 12);
            intellivisedBase = new Font("Arial", Font.ITALIC, 20);
            new Font("Arial", Font.ITALIC, 12);
        }

        // Derive usable fonts from base fonts
        AppFonts.titleFont = AppFonts.nevesdBase.deriveFont(Font.BOLD, 40.0f);
        // The results of this and the other unassigned derive calls are discarded; only assigned
        // results reach a field.
        nevesdBase.deriveFont(Font.BOLD, 50.0f);
        nevesdBase.deriveFont(Font.PLAIN, 15.0f);
        nevesdBase.deriveFont(Font.PLAIN, 110.0f);
        nevesdBase.deriveFont(Font.PLAIN, 175.0f);
        intellivisedBase.deriveFont(Font.PLAIN, 12.0f);
        // Replaces the raw loaded font with a 12pt plain copy, so readers of hemiheadFont get the
        // sized font even after a successful load.
        AppFonts.hemiheadFont = hemiheadFont.deriveFont(Font.PLAIN, 12.0f);
        intellivisedBase.deriveFont(Font.PLAIN, 12.0f);
        electrotomeBase.deriveFont(Font.BOLD | Font.ITALIC, 85.0f);
        electrotomeBase.deriveFont(Font.BOLD | Font.ITALIC, 35.0f);
        electrotomeBase.deriveFont(Font.BOLD | Font.ITALIC, 37.0f);
        AppFonts.electrotomeLarge = electrotomeBase.deriveFont(Font.BOLD | Font.ITALIC, 40.0f);
        AppFonts.electrotomeMedium = electrotomeBase.deriveFont(Font.BOLD | Font.ITALIC, 25.0f);
        electrotomeBase.deriveFont(Font.BOLD | Font.ITALIC, 18.0f);
        // Reassigns the base itself, so anything reading anniBase after class initialization gets
        // the 25pt plain font, not the raw TTF.
        AppFonts.anniBase = anniBase.deriveFont(Font.PLAIN, 25.0f);
        AppFonts.intellivisedSmall = intellivisedBase.deriveFont(Font.PLAIN, 20.0f);
    }

    /**
     * Convenience method: derives a plain-style variant of the given font at
     * the specified size.  The third parameter is accepted but ignored.
     *
     * @param srcFont    source font to derive from
     * @param size       target point size
     * @param unused     ignored
     * @return a new font identical to {@code srcFont} but plain-style at
     *         the given size
     */
    public static Font withPlainSize(Font srcFont, int size, int unused)
    {
        // Widening the int size to float selects the deriveFont(int, float) overload, which sets
        // both style and size.
        return srcFont.deriveFont(Font.PLAIN, size);
    }
}
