/*
 * Stores a home and away team index pair that swap exchanges, and offers static helpers that
 * render a banner image: a textured or vertical gradient background with a logo, styled text, or
 * both centred on it.
 */
package com.sellera.soccer;

import com.sellera.utilities.Division;
import com.sellera.utilities.ImageUtils;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.Transparency;
import java.awt.image.BufferedImage;

public class Pairing {
	int homeIndex;
	int awayIndex;
	
	public Pairing(){
		
	}
	
	public static BufferedImage createBanner(BufferedImage logo, int s, int w, int h, Color color, Color color2){
		// Passes no text, so only the logo is drawn, centred over a gradient from color at the top
		// to color2 at the bottom; s is the font size.
		BufferedImage img = renderBanner(null, logo, null, new Font("Arial", Font.BOLD | Font.ITALIC, s), w, h, color, color2, true);
		return img;
	}
	
	public static BufferedImage createTextBanner(String text, BufferedImage logo, Font f, int w, int h, Color color, Color color2){
		BufferedImage img = renderBanner(text, logo, null, f, 450, 60, color, color2, true);
		return img;
	}

	private static BufferedImage renderBanner(String text, BufferedImage logo, BufferedImage texture, Font f, int w, int h, Color color, Color color2, boolean notButton){
		Rectangle rect = new Rectangle(0, 0, w, h);
		BufferedImage img = ImageUtils.createCompatibleImage2(w, h, Transparency.TRANSLUCENT);
		Graphics2D g = (Graphics2D)img.getGraphics();
		// A texture takes precedence over the gradient; with neither, no background is filled.
		if(texture != null){
			Rectangle texRect = new Rectangle(0, 0, texture.getWidth(), texture.getHeight());
			g.setPaint(new TexturePaint(texture, texRect));
			g.fill(rect);
		} else if(color != null && color2 != null){
			g.setPaint(new GradientPaint(0, 0, color, 0, h, color2));
			g.fill(rect);
		}
		
		// With both a logo and text, the row logo, text, logo is joined and centred as one image;
		// notButton picks the plain text style over one that uses the menu button images.
		if(logo != null && text != null && !text.equals("")){
			BufferedImage textImage;
			if(notButton) textImage = Division.createTextImage(g, text, f, true, Color.black, Color.white, Color.black, null, null, 2, 3);
			else textImage = Division.createTextImage(g, text, f, false, Color.black, Color.white, Color.black, MenuSystem.backgroundImage2, MenuSystem.buttonImageRight, 3, 3);
			BufferedImage joined = ImageUtils.joinImagesAligned(new BufferedImage[] {logo, textImage, logo}, 25);
			ImageUtils.drawCentered(g, joined, w / 2, h / 2);
		} else {
			if(logo != null){
				ImageUtils.drawCentered(g, logo, w / 2, h / 2);
			}
			if(text != null && !text.equals("")){ 
				BufferedImage textImage;
				if(notButton) textImage = Division.createTextImage(g, text, f, false, Color.black, Color.white, Color.black, null, null, 2, 3);
				else textImage = Division.createTextImage(g, text, f, false, Color.black, Color.white, Color.black, MenuSystem.backgroundImage2, MenuSystem.buttonImageRight, 3, 3);

				ImageUtils.drawCentered(g, textImage, w / 2, h / 2);
			}
		}
	
		return img;
	}
	
	Pairing(League league, int homeTeamIndex, int awayTeamIndex){
		this.homeIndex = homeTeamIndex;
		this.awayIndex = awayTeamIndex;
	}
	
	public int getAwayIndex(){
		return awayIndex;
	}
	
	public int getHomeIndex(){
		return homeIndex;
	}
	
	public void swap(){
		// The left operand reads the old home index before the assignment inside the product runs,
		// and the product is always zero: home 3, away 7 gives away 3, home 7.
		awayIndex = homeIndex + (homeIndex = awayIndex) * 0;
	}
}
