package com.sellera.soccer;

import java.awt.image.BufferedImage;
import java.util.Date;

/**
 * An entry of the saved highlights list, sorted newest first by date.
 */
public final class SavedHighlightEntry implements Comparable {

	private String fileName;
	private String dateText;
	private String timeText;
	/**
	 * There is no getter, so only compareTo reads this value.
	 */
	private Date date;
	private String homeTeam;
	private String awayTeam;
	private BufferedImage thumbnail;
	private int highlightCount;

	
	/**
	 * Equal dates return 0. Both entries need a date set, or the comparison throws a
	 * NullPointerException.
	 */
	public final int compareTo(Object o) {
		
		//  used to sort items by date, newest first
		int response = 0;
		
		// Comparing to something that is not a SavedHighlightEntry throws ClassCastException.
		SavedHighlightEntry other = (SavedHighlightEntry)o;
		Date compareDate = other.date;
		// Two entries with the same date compare as 0, so a stable sort such as Collections.sort
		// keeps their input order. equals is not overridden, so a TreeSet would keep only one of
		// two entries with the same date.
		if (compareDate.before(date)) {
			response = -1; // this entry is newer than the argument
		}
		else if (compareDate.after(date)){
			response = 1; // this entry is older than the argument
		}
		
		return response;
	}
		
	public final String getFileName() {
		return fileName;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public final String getDateText() {
		return dateText;
	}

	public final void setDateText(String dateText) {
		this.dateText = dateText;
	}

	public final String getTimeText() {
		return timeText;
	}

	public final void setTimeText(String timeText) {
		this.timeText = timeText;
	}

	/**
	 * Stored by reference. Changing the Date object afterwards changes where this entry sorts.
	 */
	public final void setDate(Date date) {
		this.date = date;
	}

	public final String getHomeTeam() {
		return homeTeam;
	}

	public final void setHomeTeam(String homeTeam) {
		this.homeTeam = homeTeam;
	}

	public final String getAwayTeam() {
		return awayTeam;
	}

	public final void setAwayTeam(String awayTeam) {
		this.awayTeam = awayTeam;
	}

	public final BufferedImage getThumbnail() {
		return thumbnail;
	}

	/**
	 * Held by reference, so whoever passes the image in still shares it with this entry.
	 */
	public final void setThumbnail(BufferedImage thumbnail) {
		this.thumbnail = thumbnail;
	}

	public final int getHighlightCount() {
		return highlightCount;
	}

	public final void setHighlightCount(int highlightCount) {
		this.highlightCount = highlightCount;
	}

	
}
