/*
 * Process-wide list of cached text images, keyed by text, font name, style, size, outline flag and
 * drawing style, with every method guarded by the class lock. register appends without looking for
 * an existing match, indexOf returns the first match, and get turns that position into the entry.
 */
package com.sellera.utilities;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * registry of cached text images, looked up by text, font name, style,
 * size, outline flag and drawing style
 */

public final class FontRegistry
{
	/**
	 * Raw list that holds only CachedFontImage entries; the casts in indexOf and get rely on that.
	 */
	private static ArrayList entries = new ArrayList();

	public static synchronized void register(String text, String fontName, int fontStyle, 
		int fontSize, boolean outlined, BufferedImage fontImage, Object drawingStyle)
	{
		CachedFontImage entry = new CachedFontImage(text, fontName,
			fontStyle, fontSize, outlined, fontImage);
		entry.drawingStyle = drawingStyle;
		entries.add(entry);
	}

	public static synchronized void unregister(String text, Font font, boolean outlined)
	{
		String fontName = font.getName();
		int fontStyle = font.getStyle();
		int fontSize = font.getSize();

		// A null drawing style matches any style, and each removal restarts the scan at index 0.
		int result;

		// every drawing style of the text goes
		while ((result = indexOf(text, fontName, fontStyle, fontSize, outlined, null)) != -1)
			entries.remove(result);
	}

	public static synchronized void clear()
	{
		entries = new ArrayList();
	}

	/**
	 * A position returned here stays valid for get only while no other call changes the list in
	 * between.
	 */
	public static synchronized int indexOf(String text, String fontName, int fontStyle, int
				 fontSize, boolean outlined, Object drawingStyle)
	{
		for (int i = 0; i < entries.size(); i++)
		{
			CachedFontImage entry = (CachedFontImage)entries.get(i);
			if (entry.text.equals(text) && entry.fontName.equals(fontName)
					&& entry.fontStyle == fontStyle && entry.fontSize == fontSize
					&& entry.outlined == outlined
					&& (drawingStyle == null || drawingStyle.equals(entry.drawingStyle)))
			{
				return i;
			}
		}
		return -1;
	}

	public static synchronized CachedFontImage get(int index)
	{
		return (CachedFontImage)entries.get(index);
	}
}
