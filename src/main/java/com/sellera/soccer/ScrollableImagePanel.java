/*
 * Shows a view-sized window onto a larger image, with an optional title bar. Unless the image is
 * smaller than the view area both ways, it also shows a thumbnail in the bottom-right corner that
 * marks the visible part. The constructor pads small images and builds the thumbnail. centerOn,
 * scrollBy and centerOnThumbPoint move the offset, clamped to the image, and render redraws a
 * reused buffer only when the offset has changed. The static simulateScore fills a fixture with a
 * random result and touches no panel state.
 */
package com.sellera.soccer;

import com.sellera.imaging.ButtonImages;
import com.sellera.utilities.ImageUtils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

public class ScrollableImagePanel {
	private int originX;
	private int originY;
	private int imageWidth;
	private int imageHeight;
	private int offsetX;
	private int offsetY;
	private int lastOffsetX;
	private int lastOffsetY;
	private int viewWidth;
	private int viewHeight;
	
	private Rectangle2D.Double bounds;
	private Rectangle2D.Double clipBounds;
	
	private BufferedImage sourceImage;
	private BufferedImage buffer;
	private BufferedImage background;
	private BufferedImage title;
	
	private BufferedImage thumbnail;
	
	private boolean hasTitle = false;
	private int titleHeight = 0;
	private boolean scaled;
	
	private int thumbX = 0;
	private int thumbY = 0;
	private int thumbWidth = 0;
	private int thumbHeight = 0;
	
	// The thumbnail point under the pointer, relative to the thumbnail, while dragging is set
	private boolean dragging = false;
	private int dragX = 0;
	private int dragY = 0;
	
	/**
	 * Each side's goal offset is 0.25, or 1.0 for the side whose ranking value exceeds the other's
	 * by more than 5; goals are (int)(random * 3 + offset), so 0 to 3 with 0.25 and 1 to 3 with
	 * 1.0.
	 */
	public static Fixture simulateScore(Fixture fixture, Team homeTeam, Team awayTeam){
		final double a = 0.25;
		double aa = a;
		double ab = a;
		int teamRankDiff;
		int homeTeamRanking = homeTeam.getTeamRanking();
		int awayTeamRanking = awayTeam.getTeamRanking();
		if(homeTeamRanking > awayTeamRanking){
			teamRankDiff = Math.abs(homeTeamRanking - awayTeamRanking);
			if(teamRankDiff > 5){
				aa = 1.0;
			}
		} else if(awayTeamRanking > homeTeamRanking){
			teamRankDiff = Math.abs(homeTeamRanking - awayTeamRanking);
			if(teamRankDiff > 5){
				ab = 1.0;
			}
		}
		
		final int someMaxInt = 4 - 1;
		int forHome = (int)(Math.random() * someMaxInt + aa);
		int forAway = (int)(Math.random() * someMaxInt + ab);
		
		// A level score goes to extra time only if the fixture allows it; each side adds Math.rint
		// of a value in [0, 1), so 0 or 1 goals.
		if(fixture.isExtraTimeIfNeeded() && forHome == forAway){
			int homeET = (int)Math.rint(Math.random() * 1);
			int awayET = (int)Math.rint(Math.random() * 1);
			forHome += homeET;
			forAway += awayET;
			fixture.setExtraTimePlayed(true);

			final int someRandInt = 5;
			// Penalties start at 0 to 4 each; while level, each side adds 0 or 1 again until they
			// differ, so the shootout always has a winner. They are stored apart from the match
			// score.
			if(fixture.isPenaltyShootOutIfNeeded() && forHome == forAway){
				int homePens = (int)(Math.random() * someRandInt);
				int awayPens = (int)(Math.random() * someRandInt);
				
				if(homePens == awayPens){
					do {
						homePens += (int)Math.rint(Math.random() * 1);
						awayPens += (int)Math.rint(Math.random() * 1);
					} while(homePens == awayPens);
				}
				fixture.setHomeTeamPenaltyScore(homePens);
				fixture.setAwayTeamPenaltyScore(awayPens);
				fixture.setPenaltyShootOutPlayed(true);
			}
		}
		
		fixture.setHomeTeamScore(forHome);
		fixture.setAwayTeamScore(forAway);
		fixture.resolveResult();
		
		return fixture;
	}
	
	public ScrollableImagePanel(){
		
	}
	
	public ScrollableImagePanel(BufferedImage src, int originX, int originY, int w, int h, String title){
		// -1 differs from any clamped offset, so the first render always draws.
		this.lastOffsetX = -1;
		this.lastOffsetY = -1;
		
		this.sourceImage = src;
		this.buffer = ImageUtils.createCompatibleImage(w, h, sourceImage.getTransparency());
		
		if(title != null && !title.equals("")){
			this.hasTitle = true;
			this.title = ButtonImages.createTitleBar(400, 45, title, false);
		}
		
		// With a title the header takes 50 pixels, but the image area starts titleHeight / 2 = 25
		// down, so its height is viewHeight - 25.
		this.titleHeight = hasTitle ? 50 : 0;
		
		this.viewWidth = w;
		this.viewHeight = h;
		this.background = ButtonImages.createFadedPanel(viewWidth, viewHeight - titleHeight / 2);
		
		this.originX = originX;
		this.originY = originY;
		this.imageWidth = src.getWidth();
		this.imageHeight = src.getHeight();
		
		this.bounds = new Rectangle2D.Double(originX, originY + titleHeight / 2, viewWidth, viewHeight - titleHeight / 2);
		boolean fillWidth = src.getWidth() < viewWidth;
		boolean fillHeight = src.getHeight() < viewHeight - titleHeight / 2;
		
		// Pad an image smaller than the view so that it is centred in it
		if(fillWidth || fillHeight){
			imageWidth = fillWidth ? viewWidth : src.getWidth();
			imageHeight = fillHeight ? viewHeight - titleHeight / 2 : src.getHeight();
			this.sourceImage = ImageUtils.createCompatibleImage(imageWidth, imageHeight, Transparency.TRANSLUCENT);
			
			Graphics2D g = this.sourceImage.createGraphics();
			// E.g. a 200 by 100 image in a 400 by 300 titled view: the area is 400 by 275, and the
			// image is drawn at (100, 87).
			int ox = fillWidth ? (viewWidth - src.getWidth()) / 2 : 0;
			int oy = fillHeight ? (viewHeight - titleHeight / 2 - src.getHeight()) / 2 : 0;
			g.drawImage(src, ox, oy, null);
			
			// Only an image padded in both directions fits wholly; then no thumbnail is built, and
			// getThumbBounds returns an empty rectangle.
			if(fillWidth && fillHeight) scaled = false;
			else scaled = true;
		} else {
			scaled = true;
		}
		
		//generate the thumbnail
		if(scaled){
			// The thumbnail's longest side is a fifth of the larger view side, with the original
			// image's aspect: a 400 by 300 view and an 800 by 400 image give 80 by 40.
			final int thumbMax = Math.max(w, h) / 5;
			thumbWidth = 0;
			thumbHeight = 0;
			if(src.getWidth() > src.getHeight()){
				thumbWidth = thumbMax;
				thumbHeight = (int)(((double)src.getHeight() / src.getWidth()) * thumbMax);
			} else {
				thumbHeight = thumbMax;
				thumbWidth = (int)(((double)src.getWidth() / src.getHeight()) * thumbMax);
			}
			this.thumbnail = ImageUtils.resizeProgressive(sourceImage, thumbWidth, thumbHeight, sourceImage.getTransparency());
			
			if(sourceImage.getTransparency() == Transparency.TRANSLUCENT){
				Graphics2D tg;
				BufferedImage temp = ImageUtils.createCompatibleImage(thumbnail.getWidth(), thumbnail.getHeight(), Transparency.TRANSLUCENT);
				tg = (Graphics2D)temp.getGraphics();
				tg.setComposite(ImageUtils.ALPHA_04);
				tg.setColor(Color.black);
				tg.fillRect(0, 0, thumbnail.getWidth()-1, thumbnail.getHeight()-1);
				tg.setComposite(ImageUtils.ALPHA_100);
				tg.drawRect(0, 0, thumbnail.getWidth()-1, thumbnail.getHeight()-1);
				tg.drawImage(thumbnail, 0, 0, null);
				tg.dispose();
				thumbnail = temp;
			}
			
			// The thumbnail sits flush with the view's bottom-right corner, and clipBounds holds
			// that rectangle in screen coordinates.
			this.thumbX = viewWidth - thumbnail.getWidth();
			this.thumbY = viewHeight - thumbnail.getHeight();
			
			clipBounds = new Rectangle2D.Double(this.originX + thumbX, this.originY + thumbY, thumbWidth, thumbHeight);
		}	
	}

	public int getOriginX(){
		return originX;
	}
	
	public int getOriginY(){
		return originY;
	}
	
	private void clampOffset(){
		// Keeps the offset in [0, image size - view area]; padding makes the image at least as
		// large as the area, so the upper bound is never negative. E.g. a 1000 wide image in a 400
		// wide view allows offsetX from 0 to 600.
		if(offsetX < 0) offsetX = 0;
		if(offsetX > imageWidth - viewWidth) offsetX = imageWidth - viewWidth;
		if(offsetY < 0) offsetY = 0;
		if(offsetY > imageHeight - viewHeight + titleHeight / 2) offsetY = imageHeight - viewHeight + titleHeight / 2;
	}
	
	public void centerOn(int x, int y){
		this.offsetX = x - viewWidth / 2;
		this.offsetY = y - viewHeight / 2;
		clampOffset();
	}
	
	// Centres the view on the image point matching a point clicked in the thumbnail
	public void centerOnThumbPoint(Point2D pt){
		// Converts the screen point to thumbnail coordinates, then scales by source size over
		// thumbnail size: a click 20 pixels into an 80 pixel wide thumbnail of an 800 pixel image
		// centres on x = 200.
		double px = pt.getX() - (0 + thumbX) - originX;
		double py = pt.getY() - (0 + thumbY) - originY;
		
		int x = (int)((px / (double)thumbWidth) * (double)sourceImage.getWidth());
		int y = (int)((py / (double)thumbHeight) * (double)sourceImage.getHeight());
		centerOn(x, y);
	}
	
	public void scrollBy(int x, int y){
		this.offsetX += x;
		this.offsetY += y;
		clampOffset();
	}
	
	public Rectangle2D.Double getViewBounds(){
		return bounds;
	}

	public Rectangle2D.Double getThumbBounds(){
		if(scaled) return clipBounds;
		return new Rectangle2D.Double();
	}
	
	public boolean isCropped(){
		// Returns true unless the stored image is exactly viewWidth by viewHeight.
		boolean fillWidth = sourceImage.getWidth() == viewWidth;
		boolean fillHeight = sourceImage.getHeight() == viewHeight;
		
		if(!fillWidth || !fillHeight) return true;
		return false;
	}
	
	/**
	 * Marks the thumbnail point under the pointer; while it is marked, createSelectionImage shows
	 * the part of the image that a click there would bring into view.
	 */
	public void dragTo(Point2D pt){
		dragging = true;
		dragX = (int)(pt.getX() - thumbX - originX);
		dragY = (int)(pt.getY() - thumbY - originY);
	}
	
	public void endDrag(){
		dragging = false;
	}
	
	public boolean isDragging(){
		return dragging;
	}
	
	/**
	 * The thumbnail with a box, in the highlight colour, over the view-sized area centred on the
	 * dragged point and kept inside the image as the view is; it is drawn over the thumbnail in
	 * the view's bottom right corner.
	 */
	public BufferedImage createSelectionImage(){
		BufferedImage img = ImageUtils.createCompatibleImage(thumbnail.getWidth(), thumbnail.getHeight(), Transparency.TRANSLUCENT);
		Graphics2D g = img.createGraphics();
		g.drawImage(thumbnail, 0, 0, null);
		// The box is the view's share of the image: view 400, image 800 and thumbnail 80 give tw =
		// 40; dragX 70 then gives tx = min(70 - 20, 80 - 40) = 40.
		int tw = (int)(((double)viewWidth / (double)imageWidth) * (double)thumbnail.getWidth());
		int th = (int)(((double)viewHeight / (double)imageHeight) * (double)thumbnail.getHeight());
		int tx = Math.max(0, Math.min(dragX - tw / 2, thumbnail.getWidth() - tw));
		int ty = Math.max(0, Math.min(dragY - th / 2, thumbnail.getHeight() - th));
		g.setComposite(ImageUtils.ALPHA_06);
		g.setColor(MenuSystem.highlightColor);
		g.fillRect(tx, ty, tw - 1, th);
		g.setComposite(ImageUtils.ALPHA_100);
		g.drawRect(tx, ty, tw - 1, th);
		g.dispose();
		return img;
	}
	
	public BufferedImage render(){
		// The visible part is the view area less 2 pixels each way, drawn at (1, 1 + titleHeight /
		// 2) over the panel background; getSubimage shares pixels with sourceImage.
		BufferedImage img = sourceImage.getSubimage(offsetX, offsetY, viewWidth - 2, viewHeight - titleHeight / 2 - 2);
		// The buffer is redrawn only when the offset has moved since the last call; otherwise the
		// same buffer object is returned unchanged, so a caller holding an earlier result sees it
		// change.
		if((offsetX != lastOffsetX) || (offsetY != lastOffsetY)){
			Graphics2D g = (Graphics2D)buffer.getGraphics();
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.CLEAR));
			g.fillRect(0, 0, viewWidth, viewHeight);
			g.setComposite(ImageUtils.ALPHA_100);
			g.drawImage(background, 0, titleHeight / 2, null);
			g.drawImage(img, 1, 1 + titleHeight / 2, null);
			if(hasTitle)
				ImageUtils.drawCentered(g, title, viewWidth / 2, titleHeight / 2);
			
			//show thumbnail overview of image
			if(scaled){
				// The offset maps to the thumbnail by the same ratio: offset 400 in an 800 wide
				// image with an 80 wide thumbnail places the box at x = 40.
				int tx = (int)(((double)offsetX / (double)imageWidth) * (double)thumbnail.getWidth());
				int ty = (int)(((double)offsetY / (double)imageHeight) * (double)thumbnail.getHeight());
				int tw = (int)(((double)viewWidth / (double)imageWidth) * (double)thumbnail.getWidth());
				int th = (int)(((double)viewHeight / (double)imageHeight) * (double)thumbnail.getHeight());
				
				g.setComposite(ImageUtils.ALPHA_06);
				g.setColor(Color.white);
				g.fillRect(thumbX + tx, thumbY + ty, tw - 1, th);
				g.setComposite(ImageUtils.ALPHA_100);
				g.drawRect(thumbX + tx, thumbY + ty, tw - 1, th);
				g.drawImage(thumbnail, thumbX, thumbY, null);
			}
			
			g.dispose();
			lastOffsetX = offsetX;
			lastOffsetY = offsetY;
		}
		return buffer;
	}
}
