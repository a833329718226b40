/*
 * Loads TrueType fonts from the classpath once in a static initializer and derives the public
 * sized fonts from them. All of these are shared, mutable static fields. If any load throws, all
 * six base fonts are replaced by system fonts. scaleFonts re-derives most of the sized fonts and
 * overwrites the same fields, so code that reads a field after scaling gets the new size.
 */
package com.sellera.utilities;

import java.awt.Font;

public final class FontLibrary {

	private static Font baseFont= null;
	public static Font displayFont=null;
	public static Font headingFont=null;
	public static Font bodyFont=null;
	public static Font headlineFont;
	public static Font titleFont;
	public static Font smallFont;
	public static Font hugeFont;
	public static Font largeDisplayFont;
	public static Font altLabelFont;
	public static Font menuFont;
	public static Font subtitleFont;
	public static Font labelFont;
	public static Font tinyDisplayFont;
	public static Font annotationFont;
	public static Font digitalFont;
	public static Font bodyAltFont;
	public static Font scoreFont;

	static {
		try{
			// Fonts from createFont have a size of 1 point, so every usable size comes from
			// deriveFont below.
			baseFont= Font.createFont(Font.TRUETYPE_FONT,ClassLoader.getSystemResourceAsStream("Fonts/Nevesd__.ttf"));
			displayFont= Font.createFont(Font.TRUETYPE_FONT,ClassLoader.getSystemResourceAsStream("Fonts/vipnagorgialla.ttf"));
			annotationFont= Font.createFont(Font.TRUETYPE_FONT,ClassLoader.getSystemResourceAsStream("Fonts/annifont.ttf"));
		
			headingFont= Font.createFont(Font.TRUETYPE_FONT,ClassLoader.getSystemResourceAsStream("Fonts/Hemihead.ttf"));
			bodyFont= Font.createFont(Font.TRUETYPE_FONT,ClassLoader.getSystemResourceAsStream("Fonts/SF Intellivised.ttf"));
			digitalFont= Font.createFont(Font.TRUETYPE_FONT,ClassLoader.getSystemResourceAsStream("Fonts/Digirtu_.ttf"));
		}catch(Exception ex){
			ex.printStackTrace();
			baseFont= new Font("Arial",Font.BOLD|Font.ITALIC,20);
			displayFont= new Font("Times",Font.BOLD|Font.ITALIC,20);
			annotationFont= new Font("Arial",Font.BOLD|Font.ITALIC,20);
			headingFont= new Font("Arial",Font.ITALIC,12);
			bodyFont= new Font("Arial",Font.ITALIC,20);
			digitalFont= new Font("Arial",Font.ITALIC,12);

		}
		headlineFont=baseFont.deriveFont(Font.BOLD,40f);
		titleFont=baseFont.deriveFont(Font.BOLD,50f);
		smallFont=baseFont.deriveFont(Font.PLAIN,15f);
		hugeFont=baseFont.deriveFont(Font.PLAIN,110f);

		Font hugeSplashFont=baseFont.deriveFont(Font.PLAIN,175f);

		// Replaces the loaded digital font with a 12-point copy of the body font.
		digitalFont= bodyFont.deriveFont(Font.PLAIN,12f);
		headingFont= headingFont.deriveFont(Font.PLAIN,12f);
		bodyAltFont= bodyFont.deriveFont(Font.PLAIN,12f);


	largeDisplayFont=displayFont.deriveFont(Font.BOLD|Font.ITALIC,55f);
	subtitleFont=displayFont.deriveFont(Font.BOLD|Font.ITALIC,28f);
	labelFont=displayFont.deriveFont(Font.BOLD|Font.ITALIC,30f);
	altLabelFont=displayFont.deriveFont(Font.BOLD|Font.ITALIC,30f);
	menuFont=displayFont.deriveFont(Font.BOLD|Font.ITALIC,20f);
	tinyDisplayFont=displayFont.deriveFont(Font.BOLD|Font.ITALIC,16f);
	// Re-derives from itself; deriveFont sets an absolute size, so the result is 25 points.
	annotationFont=annotationFont.deriveFont(Font.PLAIN,25f);
	scoreFont=bodyFont.deriveFont(Font.PLAIN,20f);

}	
/**
 * Takes the size before the style; the int size is widened to a float point size.
 */
public static Font deriveStyledFont(Font font,int points,int style){
	return font.deriveFont(style,points);
}
/**
 * Sizes are cut to whole points before deriving. Example: a scale of 0.75 gives a headline of 30
 * and a small font of 11, from 11.25. The heading, digital and alternate body fonts keep their
 * current sizes.
 */
public static void scaleFonts(double scale){
	headlineFont=baseFont.deriveFont(Font.BOLD,(int)(scale*40f));
	titleFont=baseFont.deriveFont(Font.BOLD,(int)(scale*50f));
	smallFont=baseFont.deriveFont(Font.PLAIN,(int)(scale*15f));
	hugeFont=baseFont.deriveFont(Font.PLAIN,(int)(scale*110f));
	Font hugeSplashFont=baseFont.deriveFont(Font.PLAIN,(int)(scale*175f));
	
	largeDisplayFont=displayFont.deriveFont(Font.BOLD|Font.ITALIC,(int)(scale*55f));
	subtitleFont=displayFont.deriveFont(Font.BOLD|Font.ITALIC,(int)(scale*28f));
	labelFont=displayFont.deriveFont(Font.BOLD|Font.ITALIC,(int)(scale*30f));
	altLabelFont=displayFont.deriveFont(Font.BOLD|Font.ITALIC,(int)(scale*30f));
	menuFont=displayFont.deriveFont(Font.BOLD|Font.ITALIC,(int)(scale*20f));
	tinyDisplayFont=displayFont.deriveFont(Font.BOLD|Font.ITALIC,(int)(scale*16f));
	// Rescales from the current annotation font; since the size is absolute, repeated calls do not
	// compound.
	annotationFont=annotationFont.deriveFont(Font.PLAIN,(int)(scale*25f));
	scoreFont=bodyFont.deriveFont(Font.PLAIN,(int)(scale*20f));
	
}

}
