/*
 * Holds one cup fixture: the two team numbers, their scores and penalty scores, and the flags for
 * extra time, shoot-outs and two legs. Callers set scores through the setters and then call
 * resolveResult, which turns them into a result code and a winning team number. A two-legged tie
 * needs setTwoLegTie(true) before the first resolve; that call only banks the first leg and swaps
 * home and away, and a second call with the second-leg scores settles the tie.
 */
package com.sellera.soccer;

import java.io.Serializable;

public class Fixture implements Serializable {

	private static final long serialVersionUID = 1L;

	private int fixtureNumber;
	private int roundNumber;
	private int homeTeamIsWinnerOfFixtureNumber = -1;
	private int awayTeamIsWinnerOfFixtureNumber = -1;

	private boolean twoLegTie = false;
	private boolean firstLegComplete = false;
	private boolean secondLeg = false;
	private boolean secondLegComplete = false;

	private int firstLegHomeTeamScore = 0;
	private int firstLegAwayTeamScore = 0;

	private boolean extraTimeIfNeeded = true;
	private boolean penaltyShootOutIfNeeded = true;
	private boolean extraTimePlayed = false;
	private boolean penaltyShootOutPlayed = false;

	private int homeTeamNumber = -1;
	private int awayTeamNumber = -1;
	private int homeTeamScore = 0;
	private int awayTeamScore = 0;
	private int homeTeamPenaltyScore = 0;
	private int awayTeamPenaltyScore = 0;

	private boolean gameCompleted = false;

	private int result = -1; // 0 = Home Team Win, 1 = Away Team Win, 2 = Draw
	// (no penalty)

	private int winningTeamNumber = -1;

	/**
	 * Every fixture starts as a single-leg tie; the extra-time and shoot-out flags are only stored
	 * here, and resolveResult reads just the shoot-out one.
	 */
	public Fixture(int fixtureNumber, int roundNumber,
			       int homeTeamIsWinnerOfNumber, int awayTeamIsWinnerOfNumber,
			       int homeTeamNumber, int awayTeamNumber,
			       boolean extraTimeIfNeeded, boolean penaltyShootOutIfNeeded) {
		this.fixtureNumber = fixtureNumber;
		this.roundNumber = roundNumber;
		this.homeTeamIsWinnerOfFixtureNumber = homeTeamIsWinnerOfNumber;
		this.awayTeamIsWinnerOfFixtureNumber = awayTeamIsWinnerOfNumber;
		this.homeTeamNumber = homeTeamNumber;
		this.awayTeamNumber = awayTeamNumber;
		this.extraTimeIfNeeded = extraTimeIfNeeded;
		this.penaltyShootOutIfNeeded = penaltyShootOutIfNeeded;

		twoLegTie = false;
		secondLeg = false;

	}

	/**
	 * Before a first leg is banked the first-leg fields are zero, so this is just the current home
	 * score; afterwards it adds the first-leg goals of the current home side, scored when it was
	 * away.
	 */
	public final int getAggregateHomeScore() {
		return firstLegHomeTeamScore + homeTeamScore;
	}

	public final int getAggregateAwayScore() {
		return firstLegAwayTeamScore + awayTeamScore;
	}

	public final boolean isFirstLegComplete() {
		return firstLegComplete;
	}

	public final boolean isSecondLegComplete() {
		return secondLegComplete;
	}

	public final void resolveResult() {

		if (twoLegTie) {
			// Scores are stored crossed because the sides swap: after leg one A 2 B 1,
			// firstLegAwayTeamScore becomes 2 for A, who is away in leg two, and
			// firstLegHomeTeamScore becomes 1 for B. The current scores are not cleared, so the
			// second-leg scores must be set before resolving again.
			if (!secondLeg) {

				// record first leg scores
				firstLegAwayTeamScore = homeTeamScore;
				firstLegHomeTeamScore = awayTeamScore;
				int temp = homeTeamNumber;

				// swap teams for second leg
				homeTeamNumber = awayTeamNumber;
				awayTeamNumber = temp;

				firstLegComplete = true;
				secondLeg = true;
				// Returning here leaves gameCompleted false between the legs.
				return;

			} else {
				// Calculate Agg Score.
				int aggHomeTeamScore = firstLegHomeTeamScore + homeTeamScore;
				int aggAwayTeamScore = firstLegAwayTeamScore + awayTeamScore;

				// calc agg score first
				if (aggHomeTeamScore > aggAwayTeamScore) {
					result = 0;
					winningTeamNumber = homeTeamNumber;
				} else if (aggAwayTeamScore > aggHomeTeamScore) {
					result = 1;
					winningTeamNumber = awayTeamNumber;

				}
				// if agg scores were levels then use away goals
				else if (firstLegHomeTeamScore > awayTeamScore) { // compare away goals
					result = 0;
					winningTeamNumber = homeTeamNumber;
				} else if (awayTeamScore > firstLegHomeTeamScore) {
					result = 1;
					winningTeamNumber = awayTeamNumber;

				} else { // based on penalties
					// If the penalty scores are also equal, result and winningTeamNumber keep
					// their earlier values, which start at -1.
					if (homeTeamPenaltyScore > awayTeamPenaltyScore) {
						result = 0;
						winningTeamNumber = homeTeamNumber;
					} else if (awayTeamPenaltyScore > homeTeamPenaltyScore) {
						result = 1;
						winningTeamNumber = awayTeamNumber;
					}
				}
				secondLegComplete = true;
			}
		} else { // not a two leg tie...
			if (homeTeamScore > awayTeamScore) {
				result = 0;
				winningTeamNumber = homeTeamNumber;
			} else if (awayTeamScore > homeTeamScore) {
				result = 1;
				winningTeamNumber = awayTeamNumber;

			}
			else { // draw
				// A level single-leg game with no shoot-out becomes result 2 and leaves
				// winningTeamNumber untouched; with a shoot-out, equal penalty scores leave both
				// fields unchanged.
				if (!this.penaltyShootOutIfNeeded) {
					result = 2;
				} else {
					if (homeTeamPenaltyScore > awayTeamPenaltyScore) {
						result = 0;
						winningTeamNumber = homeTeamNumber;
					} else if (awayTeamPenaltyScore > homeTeamPenaltyScore) {
						result = 1;
						winningTeamNumber = awayTeamNumber;
					}
				}
			}
		}
		// Reached for a single-leg fixture and for a settled second leg, never right after banking
		// a first leg.
		gameCompleted = true;

	}

	public final int getAwayTeamIsWinnerOfFixtureNumber() {
		return awayTeamIsWinnerOfFixtureNumber;
	}

	public final int getAwayTeamNumber() {
		return awayTeamNumber;
	}

	public final void setAwayTeamNumber(int i) {
		awayTeamNumber = i;
	}

	public final int getAwayTeamPenaltyScore() {
		return awayTeamPenaltyScore;
	}

	public final void setAwayTeamPenaltyScore(int i) {
		awayTeamPenaltyScore = i;
	}

	public final int getAwayTeamScore() {
		return awayTeamScore;
	}

	public final void setAwayTeamScore(int i) {
		awayTeamScore = i;
	}

	public final boolean isExtraTimeIfNeeded() {
		return extraTimeIfNeeded;
	}

	public final boolean isExtraTimePlayed() {
		return extraTimePlayed;
	}

	public final void setExtraTimePlayed(boolean b) {
		extraTimePlayed = b;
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

	public final void setHomeTeamNumber(int i) {
		homeTeamNumber = i;
	}

	public final int getHomeTeamPenaltyScore() {
		return homeTeamPenaltyScore;
	}

	public final void setHomeTeamPenaltyScore(int i) {
		homeTeamPenaltyScore = i;
	}

	public final int getHomeTeamScore() {
		return homeTeamScore;
	}

	public final void setHomeTeamScore(int i) {
		homeTeamScore = i;
	}

	public final boolean isPenaltyShootOutIfNeeded() {
		return penaltyShootOutIfNeeded;
	}

	public final boolean isPenaltyShootOutPlayed() {
		return penaltyShootOutPlayed;
	}

	public final void setPenaltyShootOutPlayed(boolean b) {
		penaltyShootOutPlayed = b;
	}

	public final int getWinningTeamNumber() {
		return winningTeamNumber;
	}

	// 0 = Home Team Win, 1 = Away Team Win, 2 = Draw (no penalty)
	public final int getResult() {
		return result;
	}

	public final boolean isTwoLegTie() {
		return twoLegTie;
	}

	public final void setTwoLegTie(boolean b) {
		twoLegTie = b;
	}

	public final boolean isSecondLeg() {
		return secondLeg;
	}
	public final void setSecondLeg(boolean b) {
		secondLeg = b;
	}

	public final int getFirstLegHomeTeamScore() {
		return firstLegHomeTeamScore;
	}
	
	public final int getFirstLegAwayTeamScore() {
		return firstLegAwayTeamScore;
	}
}
