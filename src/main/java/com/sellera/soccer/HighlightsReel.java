/*
 * Collects the highlights of one match together with both teams' names, divisions and kit choices
 * and a screen size. Highlights are appended in order and read back by index. reelType starts at
 * 1, and switchToAlternateType moves it to 2.
 */
package com.sellera.soccer;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Class to store all the information about a highlights reel.
 *
 */
public class HighlightsReel implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Raw list holding only MatchHighlight objects, since addHighlight is the sole way in, so
	 * getHighlight can cast on that basis.
	 */
	private ArrayList matchHighlights = new ArrayList();

	private String homeTeamName;
	private String homeTeamDivision;
	private int homeTeamKitChoice;

	private String awayTeamName;
	private String awayTeamDivision;
	private int awayTeamKitChoice;
	private int screenWidth;
	private int screenHeight;
	private int reelType;

	public HighlightsReel(String homeTeamName, String homeTeamDivision, int homeTeamKitChoice, String awayTeamName, String awayTeamDivision, int awayTeamKitChoice, int screenWidth, int screenHeight, int videoSize)
	{
		this.homeTeamName = homeTeamName;
		this.homeTeamDivision = homeTeamDivision;
		this.homeTeamKitChoice = homeTeamKitChoice;
		this.awayTeamName = awayTeamName;
		this.awayTeamDivision = awayTeamDivision;
		this.awayTeamKitChoice = awayTeamKitChoice;
		this.screenWidth = screenWidth;
		this.screenHeight= screenHeight;
		
		this.reelType = 1;
		
	}

	public final void addHighlight(MatchHighlight match)
	{
		this.matchHighlights.add(match);
	}

	public final void clearHighlights()
	{
		// Swaps in a new list, after which getHighlightCount is 0 and any index fails.
		this.matchHighlights = new ArrayList();
	}

	/**
	 * Throws IndexOutOfBoundsException for an index below 0 or at least getHighlightCount.
	 */
	public final MatchHighlight getHighlight(int index)
	{
		return (MatchHighlight) this.matchHighlights.get(index);
	}
	public final int getHighlightCount()
	{
		return this.matchHighlights.size();
	}

	public final String getAwayTeamDivision() {
		return awayTeamDivision;
	}

	public final int getAwayTeamKitChoice() {
		return awayTeamKitChoice;
	}

	public final String getAwayTeamName() {
		return awayTeamName;
	}

	public final String getHomeTeamDivision() {
		return homeTeamDivision;
	}

	public final int getHomeTeamKitChoice() {
		return homeTeamKitChoice;
	}

	public final String getHomeTeamName() {
		return homeTeamName;
	}

	public final int getScreenWidth() {
		return this.screenWidth;
	}

	public final int getScreenHeight() {
		return this.screenHeight;
	}

	public final int getReelType() {
		return reelType;
	}

	/**
	 * Sets type 2 on every call, and no method returns the reel to type 1.
	 */
	public final void switchToAlternateType(int showVersion)
	{
		this.reelType = 2;
	}


}
