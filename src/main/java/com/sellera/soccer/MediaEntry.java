package com.sellera.soccer;

import java.awt.image.BufferedImage;
import java.util.Date;

/**
 * A media item that sorts newest first by date.
 */
public final class MediaEntry implements Comparable {

	private String title;
	private String subtitle;
	private String source;
	private Date date;
	private String link;
	private String caption;
	private BufferedImage thumbnail;
	private int rank;

	
	/**
	 * Equal dates return 0. Both entries need a date set, or the comparison throws a
	 * NullPointerException.
	 */
	public final int compareTo(Object o) {
		
		//  used to sort items by date, newest first
		int response = 0;
		
		// Comparing to something that is not a MediaEntry throws ClassCastException.
		MediaEntry other = (MediaEntry)o;
		Date compareDate = other.date;
		if (compareDate.before(date)) {
			response = -1; // this entry is newer than the argument
		}
		else if (compareDate.after(date)){
			response = 1; // this entry is older than the argument
		}
		
		return response;
	}
		
	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final String getSource() {
		return source;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	public final void setDate(Date date) {
		this.date = date;
	}

	public final String getLink() {
		return link;
	}

	public final void setLink(String link) {
		this.link = link;
	}

	public final String getCaption() {
		return caption;
	}

	public final void setCaption(String caption) {
		this.caption = caption;
	}

	public final BufferedImage getThumbnail() {
		return thumbnail;
	}

	public final void setThumbnail(BufferedImage thumbnail) {
		this.thumbnail = thumbnail;
	}

	public final int getRank() {
		return rank;
	}

	public final void setRank(int rank) {
		this.rank = rank;
	}

	
}
