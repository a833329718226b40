/*
 * Holds one fixture's pairing, rules and scores, and turns the scores into a result. Callers
 * construct it with team numbers and rules, set normal-time and, when needed, penalty scores
 * through the setters, then call resolveResult, which fills result and winningTeamNumber and marks
 * the game completed. The extra-time flags are only stored and returned, because resolveResult
 * reads just the scores and penaltyShootOutIfNeeded.
 */
package com.sellera.soccer;

import java.io.Serializable;

/**
 * Class to store the details of a fixture (home team, away team, scores etc.)
 *
 */
public class Fixture implements Serializable
{
	/**
	 * Serialization compares this value, so changing it makes fixtures serialized earlier fail to
	 * load.
	 */
	private static final long serialVersionUID = 1L;

	private int fixtureNumber;
	private int roundNumber;
	/**
	 * The -1 here and on the team numbers is only a field default, because the constructor assigns
	 * all four from its arguments.
	 */
	private int homeTeamIsWinnerOfFixtureNumber = -1;
	private int awayTeamIsWinnerOfFixtureNumber = -1;
	private boolean extraTimeIfNeeded = true;
	private boolean penaltyShootOutIfNeeded = true;
	private boolean extraTimePlayed = false;
	private boolean penaltyShootOutPlayed = false;
	private int homeTeamNumber = -1;
	private int awayTeamNumber = -1;
	/**
	 * Scores start at 0, so a fixture resolved before any score is set counts as level.
	 */
	private int homeTeamScore = 0;
	private int awayTeamScore = 0;
	private int homeTeamPenaltyScore = 0;
	private int awayTeamPenaltyScore = 0;
	private boolean gameCompleted = false;
	private int result = -1; // 0 = home team win , 1 = away team win, 2 = draw
	/**
	 * Written only when resolveResult finds a winner and never reset, so after a draw it keeps its
	 * earlier value (-1 on a fresh fixture).
	 */
	private int winningTeamNumber = -1;

	public Fixture(int fixtureNumber, int roundNumber, int homeTeamIsWinnerOfFixtureNumber, int awayTeamIsWinnerOfFixtureNumber, int homeTeamNumber, int awayTeamNumber, boolean extraTimeIfNeeded, boolean penaltyShootOutIfNeeded) {
		this.fixtureNumber = fixtureNumber;
		this.roundNumber = roundNumber;
		this.homeTeamIsWinnerOfFixtureNumber = homeTeamIsWinnerOfFixtureNumber;
		this.awayTeamIsWinnerOfFixtureNumber = awayTeamIsWinnerOfFixtureNumber;
		this.homeTeamNumber = homeTeamNumber;
		this.awayTeamNumber = awayTeamNumber;
		this.extraTimeIfNeeded = extraTimeIfNeeded;
		this.penaltyShootOutIfNeeded = penaltyShootOutIfNeeded;
	}

	/**
	 * Normal-time scores decide first, and penalty scores count only when those are level and a
	 * shoot-out is allowed. Example: 1-1 with penalties 4-3 gives result 0 and the home team as
	 * winner. 1-1 with penalties 3-3, or with no penalty scores set since both start at 0, assigns
	 * neither result nor winner. Changing scores afterwards does not update the outcome until this
	 * is called again.
	 */
	public final void resolveResult(){


		if(this.homeTeamScore > this.awayTeamScore)
		{
			this.result = 0;
			this.winningTeamNumber = this.homeTeamNumber;
		}
		else if(this.awayTeamScore > this.homeTeamScore)
		{
			this.result = 1;
			this.winningTeamNumber = this.awayTeamNumber;			
		}
		else 
		{
			// scores level, decide on penalties if a shoot-out is allowed
			
			if(!this.penaltyShootOutIfNeeded)
				this.result = 2; // draw, no penalty shoot-out
			else
			{
				if(this.homeTeamPenaltyScore > this.awayTeamPenaltyScore)
				{
					this.result = 0;
					this.winningTeamNumber = this.homeTeamNumber;
				}
				else if(this.awayTeamPenaltyScore > this.homeTeamPenaltyScore)
				{
					this.result = 1;
					this.winningTeamNumber = this.awayTeamNumber;
				}
			}
			
		}
		
		// Reached on every path, including the unresolved level case, so isGameCompleted alone
		// does not mean result is 0, 1 or 2.
		this.gameCompleted = true;
			
	}

	public final int getAwayTeamIsWinnerOfFixtureNumber() {
		return awayTeamIsWinnerOfFixtureNumber;
	}

	public final int getAwayTeamNumber() {
		return awayTeamNumber;
	}

	public final void setAwayTeamNumber(int awayTeamNumber) {
		this.awayTeamNumber = awayTeamNumber;
	}

	public final int getAwayTeamPenaltyScore() {
		return awayTeamPenaltyScore;
	}

	public final void setAwayTeamPenaltyScore(int awayTeamPenaltyScore) {
		this.awayTeamPenaltyScore = awayTeamPenaltyScore;
	}

	public final int getAwayTeamScore() {
		return awayTeamScore;
	}

	public final void setAwayTeamScore(int awayTeamScore) {
		this.awayTeamScore = awayTeamScore;
	}

	public final boolean isExtraTimeIfNeeded() {
		return extraTimeIfNeeded;
	}

	public final boolean isExtraTimePlayed() {
		return extraTimePlayed;
	}

	public final void setExtraTimePlayed(boolean extraTimePlayed) {
		this.extraTimePlayed = extraTimePlayed;
	}

	public final int getFixtureNumber() {
		return fixtureNumber;
	}
	public final int getRoundNumber() {
		return roundNumber;
	}

	public final boolean isGameCompleted() {
		return gameCompleted;
	}

	public final int getHomeTeamIsWinnerOfFixtureNumber() {
		return homeTeamIsWinnerOfFixtureNumber;
	}

	public final int getHomeTeamNumber() {
		return homeTeamNumber;
	}

	public final void setHomeTeamNumber(int homeTeamNumber) {
		this.homeTeamNumber = homeTeamNumber;
	}

	public final int getHomeTeamPenaltyScore() {
		return homeTeamPenaltyScore;
	}

	public final void setHomeTeamPenaltyScore(int homeTeamPenaltyScore) {
		this.homeTeamPenaltyScore = homeTeamPenaltyScore;
	}

	public final int getHomeTeamScore() {
		return homeTeamScore;
	}

	public final void setHomeTeamScore(int homeTeamScore) {
		this.homeTeamScore = homeTeamScore;
	}

	public final boolean isPenaltyShootOutIfNeeded() {
		return penaltyShootOutIfNeeded;
	}
	
	public final boolean isPenaltyShootOutPlayed() {
		return penaltyShootOutPlayed;
	}

	public final void setPenaltyShootOutPlayed(boolean penaltyShootOutPlayed) {
		this.penaltyShootOutPlayed = penaltyShootOutPlayed;
	}

	public final int getWinningTeamNumber() {
		return winningTeamNumber;
	}

	public final int getResult() {
		return result;
	}

}
