package com.sellera.utilities;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * registry of cached text images, looked up by text, font name, style,
 * size and outline flag
 */

public final class FontRegistry
{
	private static ArrayList entries = new ArrayList();

	public static void register(String text, String fontName, int fontStyle, 
		int fontSize, boolean outlined, BufferedImage fontImage)
	{
		CachedFontImage entry = new CachedFontImage(text, fontName,
			fontStyle, fontSize, outlined, fontImage);
		// no duplicate check, and indexOf returns the first match, so a later entry with the same
		// key is never found
		entries.add(entry);
	}

	public static void unregister(String text, Font font, boolean outlined)
	{
		String fontName = font.getName();
		int fontStyle = font.getStyle();
		int fontSize = font.getSize();

		int result = indexOf(text, fontName, fontStyle, fontSize, outlined);

		// -1 means no match; only the first matching entry is removed
		if (result != -1)
			entries.remove(result);
	}

	public static void clear()
	{
		entries = new ArrayList();
	}

	public static int indexOf(String text, String fontName, int fontStyle, int
				 fontSize, boolean outlined)
	{
		for (int i = 0; i < entries.size(); i++)
		{
			CachedFontImage entry = (CachedFontImage)entries.get(i);
			if (entry.text.equals(text) && entry.fontName.equals(fontName)
					&& entry.fontStyle == fontStyle && entry.fontSize == fontSize
					&& entry.outlined == outlined)
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * pass an index from indexOf other than -1; ArrayList.get throws IndexOutOfBoundsException
	 * when out of range
	 */
	public static CachedFontImage get(int index)
	{
		return (CachedFontImage)entries.get(index);
	}
}
