/*
 * Holds one team's row in the league table: team id, games played, won, drawn and lost, goals for
 * and against, goal difference and points. Every value is a plain int set and read through final
 * accessors with no checks. LeagueTable does all the arithmetic and keeps goal difference in step
 * with the goal totals.
 */
package com.sellera.soccer;

import java.io.Serializable;

public class LeagueTableEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * All fields default to zero when an entry is created, which is the starting row LeagueTable
	 * expects for each team.
	 */
	private int teamId, played, won, lost, drawn, goalsFor, goalsAgainst, goalDifference, points;
	
	//---------------------------------------------------------------------------------------------

	public final int getDrawn() {
		return drawn;
	}

	public final void setDrawn(int drawn) {
		this.drawn = drawn;
	}

	public final int getGoalDifference() {
		return goalDifference;
	}

	public final void setGoalDifference(int goalDifference) {
		this.goalDifference = goalDifference;
	}

	public final int getGoalsAgainst() {
		return goalsAgainst;
	}

	public final void setGoalsAgainst(int goalsAgainst) {
		this.goalsAgainst = goalsAgainst;
	}

	public final int getGoalsFor() {
		return goalsFor;
	}

	public final void setGoalsFor(int goalsFor) {
		this.goalsFor = goalsFor;
	}

	public final int getLost() {
		return lost;
	}

	public final void setLost(int lost) {
		this.lost = lost;
	}

	public final int getPlayed() {
		return played;
	}

	public final void setPlayed(int played) {
		this.played = played;
	}

	public final int getPoints() {
		return points;
	}

	public final void setPoints(int points) {
		this.points = points;
	}

	public final int getTeamId() {
		return teamId;
	}

	public final void setTeamId(int teamId) {
		this.teamId = teamId;
	}

	public final int getWon() {
		return won;
	}

	public final void setWon(int won) {
		this.won = won;
	}
}
