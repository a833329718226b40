/*
 * Holds a text with the font and colour to draw it in, set through a constructor and read back by
 * getters, plus a static helper that makes sure a directory exists.
 */
package com.sellera.utilities;

import java.awt.Color;
import java.awt.Font;
import java.io.File;

public class TextLabel {
    
    /** Returns true if the directory exists, creating it (and its parents) if it does not */
  public static boolean checkDirectoryExists(String directoryName, boolean createIfNP) {
    try {
      File dirObj = new File(directoryName);
      // exists is also true for a plain file, so a file at this path counts as found.
      if (dirObj.exists())
        return true;
      if (dirObj.mkdirs())
        return true;
      return false;
    } catch (Exception e) {
      System.out.println("FileUtilities.checkDirectoryExists(" + directoryName + ", " + true + ") produced an Exception: " + e.getMessage());
      e.printStackTrace();
      return false;
    }
  }
    
    
	private String text;
	private Font font;
	public Color getColor()
	{
		return color;
	}
	private Color color;
	public TextLabel()
	{
		
	}
	public TextLabel(String text, Font font)
	{
		this.text = text;
		this.font = font;
		// Without a colour argument the label defaults to white; the no-argument constructor
		// leaves all three fields null.
		this.color = Color.white;
	}
	public TextLabel(String text, Font font, Color color)
	{
		this.text = text;
		this.font = font;
		this.color = color;
	}
	public Font getFont()
	{
		return this.font;
	}
	public String getText()
	{
		return this.text;
	}
	
}
