/*
 * Holds a label's text, font, color and line height, and offers static helpers that render text
 * into an image and wrap it in a JLabel. renderTextImage draws the text through TextRenderer2.
 * When a box size is given, it places that image on a translucent canvas of the box size, aligned
 * left, center or right and centered vertically.
 */
package com.sellera.utilities;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class TextLabel
{
	private String text;
	private Font font;
	private Color color;
	/**
	 * Zero means unset; getSize then falls back to the font's size, which needs a non-null font.
	 */
	private int size;

	public TextLabel()
	{
	}

	public static JLabel createTextLabel(String text, Font font, int alignment, 
			int width, int height, Color color)
	{
		BufferedImage textImage = renderTextImage(text, font, alignment, 
			width, height, color);
		JLabel label = new JLabel(new ImageIcon(textImage));
		return label;
	}

	public static BufferedImage renderTextImage(String text, 
		Font font, int alignment, int towerWidthPixels, 
		int screenHeightPixels, Color color)
	{
		// A 1x1 translucent scratch image supplies the Graphics2D handed to TextRenderer2.
		BufferedImage buf = ImageUtils.createCompatibleImage(1, 1, Transparency.TRANSLUCENT);
		Graphics2D g2_0 = (Graphics2D)buf.getGraphics();

		// If the width or height is zero, or the alignment is not 0, 1 or 2, this unpadded image
		// is what gets returned.
		BufferedImage image1 = TextRenderer2.createTextImage(g2_0, text, font, true, color);

		//right align
		if (screenHeightPixels != 0 && towerWidthPixels != 0)
		{
		
			if (alignment == 1)
			{
				BufferedImage buf2 = ImageUtils.createCompatibleImage(
					towerWidthPixels, screenHeightPixels, Transparency.TRANSLUCENT);

				// For a 200x40 box and an 80x20 text image, right alignment places it at (120,
				// 10), center at (60, 10) and left at (0, 10); text wider than the box gets a
				// negative x.
				image1 = ImageUtils.overlayAt(buf2, image1, 
					towerWidthPixels - image1.getWidth(), (screenHeightPixels  - image1.getHeight()) / 2);
			}

			//center align
			if (alignment == 2)
			{
				BufferedImage buf2 = ImageUtils.createCompatibleImage(
					towerWidthPixels, screenHeightPixels, Transparency.TRANSLUCENT);

				image1 = ImageUtils.overlayAt(buf2, image1, 
					towerWidthPixels/2 - image1.getWidth()/2, screenHeightPixels/2 - image1.getHeight()/2);
			}




			//left align
			if (alignment == 0)
			{
				BufferedImage buf2 = ImageUtils.createCompatibleImage(
					towerWidthPixels, screenHeightPixels, Transparency.TRANSLUCENT);

				image1 = ImageUtils.overlayAt(buf2, image1, 
					0, screenHeightPixels / 2 - image1.getHeight() / 2);
			}
		}

		return image1; 
	}





	public Color getColor()
	{
		return color;
	}

	public TextLabel(String text,  Font font)
	{
		this.text = text;
		this.font = font;
		// The two-argument form defaults the color to white; the no-argument constructor leaves
		// text, font and color null.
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
		return font;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void setFont(Font font)
	{
		this.font = font;
	}

	public void setColor(Color color)
	{
		this.color = color;
	}

	/**
	 * The line height a dialog gives this label; the font itself is not changed.
	 */
	public void setSize(int size)
	{
		this.size = size;
	}

	/**
	 * The size set with setSize, or the font's point size when none was set.
	 */
	public int getSize()
	{
		return size != 0 ? size : font.getSize();
	}
}
