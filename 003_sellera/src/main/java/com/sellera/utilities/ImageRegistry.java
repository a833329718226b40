package com.sellera.utilities;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * A registry of rendered text images, keyed by text content and styling attributes.
 *
 * <p>Entries are stored in an internal {@code ArrayList} for O(1) lookup by index.
 * Search operations ({@link #indexOf}) perform linear scans over the registry.
 */
public final class ImageRegistry
{
    /** All registered styled-text entries, accessible by integer index. */
    private static ArrayList entries = new ArrayList();

    /**
     * Register a new styled-text image in the registry.
     *
     * @param text      the text content
     * @param fontName  the font family name
     * @param size      point size
     * @param style     style value
     * @param outlined  outline flag
     * @param image     the rendered image to store
     * @param drawingStyle the colours, textures and widths it was drawn with
     */
    public static void register(String text, String fontName, int size, int style, boolean outlined, BufferedImage image, Object drawingStyle)
    {
        // Duplicates are never rejected; registering the same attributes twice adds a second entry
        // that indexOf never returns.
        StyledText entry = new StyledText(text, fontName, size, style, outlined, image);
        entry.drawingStyle = drawingStyle;
        // Entries are only ever appended, so an index from indexOf stays valid for the life of the
        // registry.
        entries.add(entry);
    }

    /**
     * Find the index of a previously registered entry matching all given attributes.
     *
     * @param text      the text to search for
     * @param fontName  the font family name to match
     * @param size      the point size to match
     * @param style     the style value to match
     * @param outlined  the outline flag to match
     * @param drawingStyle the colours, textures and widths to match
     * @return the integer index of the matching entry, or {@code -1} if not found
     */
    public static int indexOf(String text, String fontName, int size, int style, boolean outlined, Object drawingStyle)
    {
        int index = -1;
        for (int i = 0; i < entries.size(); ++i)
        {
            StyledText entry = (StyledText) entries.get(i);
            // Calling equals on the stored fields means an entry registered with a null text or
            // font name throws here once the scan reaches it.
            if (entry.text.equals(text) && entry.fontName.equals(fontName) && entry.size == size && entry.style == style && entry.outlined == outlined && drawingStyle.equals(entry.drawingStyle))
            {
                // Stopping at the first match returns the earliest-registered entry when several
                // share the same attributes.
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Retrieve the stored entry at the given index.
     *
     * @param index the index returned by {@link #indexOf}
     * @return the stored {@link StyledText} entry
     * @throws IndexOutOfBoundsException if the index is invalid
     */
    public static StyledText get(int index)
    {
        // Callers must check for -1 from indexOf first; passing it throws
        // IndexOutOfBoundsException.
        return (StyledText) entries.get(index);
    }
}
