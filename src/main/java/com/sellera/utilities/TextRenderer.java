/*
 * Static text helpers that draw centered or aligned strings with antialiasing and an optional
 * black drop shadow, measure string widths, wrap words into lines by pixel width, and perform
 * simple string transforms. drawCenteredText and drawCenteredTextInColor both end in
 * drawAlignedShadowText using FontLibrary.headingFont. The wrap methods measure every candidate
 * line with measureTextWidth. That method and the drawing methods all overwrite the shared static
 * metrics field.
 */
package com.sellera.utilities;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * apply low-level text rendering routines
 */
public final class TextRenderer
{
	/**
	 * Overwritten by every drawing and measuring call; each method reads it only right after
	 * setting it.
	 */
	private static FontMetrics metrics = null;

	/**
	 * draw shadowed white text with the heading font
	 */

	public static void drawCenteredText(Graphics g, String drawString,				
				int xPos, int yPos, int justificationID)
	{
		drawCenteredTextInColor(g, drawString, 
				xPos, yPos, justificationID, Color.white);
	}



	public static void drawCenteredTextWithFont(Graphics2D g, String message, 
			Font font, int xPos, int yPos, int y, Color fontColor)
	{
		g.setFont(font);					
		metrics = g.getFontMetrics();

		// Moves the baseline down half a line and the start left by half the string width: a
		// 100-pixel string at xPos 300 starts at 250.
		yPos += (metrics.getHeight() / 2);
		xPos -= (metrics.stringWidth(message) / 2);

		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, 
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, 
				RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				RenderingHints.VALUE_ANTIALIAS_ON);

		g.setColor(fontColor);		
		g.drawString(message, xPos, yPos);

	}




	/**
	 * draw shadowed text in color with the heading font
	 */

	public static void drawCenteredTextInColor(Graphics g, String drawString,
				int xPos, int yPos, int justificationID, Color textColor)
	{
		drawAlignedShadowText(g, drawString, FontLibrary.headingFont, 
			xPos, yPos, justificationID, textColor);
	}

	/**
	 * draw text with a black drop shadow; justification 1 aligns its right
	 * edge and 2 its center on xPos
	 */

	public static void drawAlignedShadowText(final Graphics g, String drawString, Font font,
			int xPos, int yPos, int fontJustficationID, Color textColor)
	{
	
		g.setFont(font);					
		metrics = g.getFontMetrics();

		switch (fontJustficationID)
		{
			case 1:
				xPos -= metrics.stringWidth(drawString);
				break;

			case 2:
				xPos -= (metrics.stringWidth(drawString) / 2);
				break;

			default:

		}

		((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, 
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
				RenderingHints.VALUE_ANTIALIAS_ON);

		// The shadow is drawn first so the text drawn second lands on top; the two copies sit 2
		// pixels apart on each axis.
		g.setColor(Color.black);	
		g.drawString(drawString, xPos + 1, yPos + 1);
		g.setColor(textColor);		
		g.drawString(drawString, xPos - 1, yPos - 1);
	}



	/** 
	 * @return pixel width required to display a String with a specific font
	 */
	private static int measureTextWidth(String s, Font font)
	{
		// The 1x1 image exists only to get a Graphics whose font metrics can measure the string.
		BufferedImage testImage = ImageUtils.createCompatibleImage(1, 1, Transparency.OPAQUE);
		Graphics g = testImage.getGraphics();
		g.setFont(font);
		metrics = g.getFontMetrics();
		return metrics != null ? metrics.stringWidth(s) : 0;
	
	}
	
	/**
	 * wrap text into lines of at most 400 pixels, also breaking at
	 * lineSeparator tokens
	 */
	public static String[] wrapText(String s, Font font, String lineSeparator, int width)
	{				
		ArrayList<String> lines = new ArrayList<String>();
        // Splits on whitespace, so runs of spaces collapse and each kept word gets exactly one
        // trailing space.
        StringTokenizer tokens = new StringTokenizer(s);   
        String line = "";
		int w, size = tokens.countTokens(), i = 0;

		while (tokens.hasMoreTokens())
		{
            String token = tokens.nextToken();            
			w = measureTextWidth(line + token, font == null ? 
							FontLibrary.digitalFont : font);
            // Measures the current line plus the candidate token. The last token always takes the
            // else branch so the final line is flushed: tokens a, b and c that all fit give the
            // single line "a b c ".
            if (w <= 400 && i != (size -1) && !token.equals(lineSeparator))
			{
				line += token + " ";
			}
            else
			{
				if (i == (size -1) && w <= 400)
					line += token + " ";

                // If the first token alone is wider than 400, an empty line is added here ahead of
                // it.
                lines.add(line);

				if (!token.equals(lineSeparator))
					line = token + " ";
				else
					line = "";

                // A last token that overflowed has just started a new line, so that line is added
                // separately.
                if (i == (size -1) && w > 400)
					lines.add(line);		
			}
			i++;
        }
        return lines.toArray(new String[0]);
	}




	/**
 * Wrap text into at most maxLines lines of at most pixelWidth pixels,
 * also breaking at lineSeparator tokens.  The result holds as many
 * leading lines as there are non-empty lines.
 */
public static String[] wrapTextLines(String message, Font font, 
	String lineSeparator, int pixelWidth, int maxLines)
{
	// Prefilled with empty strings so the count below sees unused slots as empty.
	String[] lines = new String[maxLines];

	StringTokenizer tokens = new StringTokenizer(message);
	int lineCount = 0, w, i = 0;

	for (int j = 0; j < lines.length; j++)
		lines[j] = "";

	String line = "";
	int size = tokens.countTokens();

	// Stops once maxLines lines are filled; any later tokens are dropped.
	while (tokens.hasMoreTokens() && lineCount < maxLines)
	{
   	String token = tokens.nextToken();          		
		w = measureTextWidth(line + token, (font == null ? 
			FontLibrary.digitalFont : font));
		if (w <= pixelWidth && i != (size -1) && !token.equals(lineSeparator))
		{
			line += token + " ";
		}
		else
		{
			if (i == (size -1) && w <= pixelWidth)
				line += token + " ";

			lines[lineCount] = line;

			if (!token.equals(lineSeparator))
				line = token + " ";
			else
				line = "";

			lineCount++;
			// The lineCount check keeps this write inside the array.
			if (i == (size -1) && w > pixelWidth && lineCount < maxLines)
				lines[lineCount] = line;
		}
		i++;
	}

	int visibleLines = 0;
	for (int j = 0; j < maxLines; j++)
	{
		if (!lines[j].equals(""))
			visibleLines++;
	}

	String[] visibleLines0 = new String[visibleLines];

	for (int j = 0; j < visibleLines; j++)
		visibleLines0[j] = lines[j];

	return visibleLines0;
}






	/**
	 * REPLACE any substring with another string
	 */
	public static String replaceAll(String string, 
		String s, String r, boolean caseInsensitive)
	{
		boolean searchOn = true;
		int idx = -1, len = 0, from = 0;

		try
		{
			while (searchOn)
			{
				searchOn = false;
				// String.indexOf does a literal, case-sensitive search, not a regex match.
				idx = string.indexOf(s, from);
				len = idx + s.length();
				// An empty search string ends the loop at once and returns the input unchanged.
				if (idx != -1 && s.length() > 0)
				{
					StringBuffer strBuf = new StringBuffer(string);
					strBuf.replace(idx, len, r);
					string = strBuf.toString();
					// Resuming after the inserted text keeps a replacement that contains s from
					// being rescanned: replacing a with aa in aba gives aabaa and stops.
					from = idx + r.length();
					searchOn = true;
				}
			}
		}
		catch (Exception e)
		{
			// Any exception, such as one from a null argument, yields the literal text <failed>
			// instead of propagating.
			return "<failed>";
		}
		return string;
	}

	/**
	 * reverse a string
	 */
	public static String reverse(String string)
	{				
		String result = "";
		for (int i = string.length() - 1; i >= 0; i--)
		{
			char c = string.charAt(i);
			result += c;
		}
		return result;
	}

	/**
	 * reverse a string and shift each character forward in unicode by 5
	 */
	public static String shiftCharacters(String string)
	{
		string  =  reverse(string);				
	
		int modulum = 5;

		String result = "";

		for (int i = 0; i < string.length(); i++)
		{
			char c = string.charAt(i);
			// For example, ab reverses to ba and shifts to gf; a char near the top of the range
			// wraps around past zero.
			c+=modulum;
			result += c;
		}
		return result;
	}

}
