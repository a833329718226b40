/*
 * Keeps one standings row per team id and updates the rows from match results. The constructor
 * builds a zeroed entry for each id in the order given. updateResult adds one match to both teams'
 * rows. getSortedEntries reorders the stored array itself by points, then goal difference, then
 * goals for, and returns that same array, so later updates act on the already reordered rows.
 */
package com.sellera.soccer;

import java.io.Serializable;

public class LeagueTable implements Serializable {

	private static final long serialVersionUID = 1L;

	private int numberOfTeams = 0;
	private LeagueTableEntry[] leagueTable;

	//---------------------------------------------------------------------------------------------

	public LeagueTable(int[] teamIds) {

		// The table size comes from the id array, not from any separate team count; an empty array
		// gives an empty table.
		this.numberOfTeams = teamIds.length;
		// Initialise the "league table" for each of the teams
		this.leagueTable = new LeagueTableEntry[numberOfTeams];
		for (int i = 0; i < leagueTable.length; i++) {
			leagueTable[i] = new LeagueTableEntry();
			leagueTable[i].setTeamId(teamIds[i]);
			// These zero setters repeat the int defaults of a new entry, so every statistic is
			// sure to start at zero for each team.
			leagueTable[i].setPlayed(0);
			leagueTable[i].setWon(0);
			leagueTable[i].setDrawn(0);
			leagueTable[i].setLost(0);
			leagueTable[i].setGoalsFor(0);
			leagueTable[i].setGoalsAgainst(0);
			leagueTable[i].setGoalDifference(0);
			leagueTable[i].setPoints(0);
		}
	}
	
	//---------------------------------------------------------------------------------------------

	public final LeagueTableEntry[] getSortedEntries() {
		// Bubble sort: passes repeat until one makes no swap. Teams tied on all three keys never
		// swap, so they keep their current relative order.
		boolean completeFlag = false;
		while (!completeFlag) {
			completeFlag = true;
			for (int i = 0; i < (leagueTable.length - 1); i++) {
				// Example: A has 10 points and goal difference +3, B has 10 points and +5. Points
				// tie, and A's difference is lower, so the second clause swaps them and B moves
				// above A.
				if ((leagueTable[i].getPoints() < leagueTable[i + 1].getPoints())
						|| (leagueTable[i].getPoints() == leagueTable[i + 1].getPoints()
								&& leagueTable[i].getGoalDifference() < leagueTable[i + 1].getGoalDifference())
						|| (leagueTable[i].getPoints() == leagueTable[i + 1].getPoints()
								&& leagueTable[i].getGoalDifference() == leagueTable[i + 1].getGoalDifference()
								&& leagueTable[i].getGoalsFor() < leagueTable[i + 1].getGoalsFor())) {
					LeagueTableEntry temp = leagueTable[i];
					leagueTable[i] = leagueTable[i + 1];
					leagueTable[i + 1] = temp;
					completeFlag = false;
				}
			}
		}
		// Returns the internal array rather than a copy, so changes the caller makes to it change
		// this table.
		return leagueTable;
	}
	
	//---------------------------------------------------------------------------------------------

	// result: 0 = home team win, 1 = away team win, 2 = draw
	public final void updateResult(int homeTeamId, int awayTeamId, int result, int homeGoals, int awayGoals) {

		// Scans every entry instead of stopping at the first match, so an id listed twice has each
		// of its rows updated, and an id not present leaves the table unchanged.
		for (int i = 0; i < leagueTable.length; i++) {
			if (leagueTable[i].getTeamId() == homeTeamId) {
				leagueTable[i].setPlayed(leagueTable[i].getPlayed() + 1);
				if (result == 0) {
					leagueTable[i].setWon(leagueTable[i].getWon() + 1);
					leagueTable[i].setPoints(leagueTable[i].getPoints() + 3);
				} else if (result == 2) {
					leagueTable[i].setDrawn(leagueTable[i].getDrawn() + 1);
					leagueTable[i].setPoints(leagueTable[i].getPoints() + 1);
				} else {
					leagueTable[i].setLost(leagueTable[i].getLost() + 1);
					leagueTable[i].setPoints(leagueTable[i].getPoints());
				}
				leagueTable[i].setGoalsFor(leagueTable[i].getGoalsFor() + homeGoals);
				leagueTable[i].setGoalsAgainst(leagueTable[i].getGoalsAgainst() + awayGoals);
				// Goal difference is recomputed from the running totals. Example: 5 for and 2
				// against, then a 1-3 defeat, gives 6 for, 5 against, difference 1.
				leagueTable[i].setGoalDifference(leagueTable[i].getGoalsFor() - leagueTable[i].getGoalsAgainst());
			}
		}
		for (int i = 0; i < leagueTable.length; i++) {
			if (leagueTable[i].getTeamId() == awayTeamId) {
				leagueTable[i].setPlayed(leagueTable[i].getPlayed() + 1);
				if (result == 1) {
					leagueTable[i].setWon(leagueTable[i].getWon() + 1);
					leagueTable[i].setPoints(leagueTable[i].getPoints() + 3);
				} else if (result == 2) {
					leagueTable[i].setDrawn(leagueTable[i].getDrawn() + 1);
					leagueTable[i].setPoints(leagueTable[i].getPoints() + 1);
				} else {
					// Results 0 or any code other than 1 and 2 count as an away loss.
					leagueTable[i].setLost(leagueTable[i].getLost() + 1);
					leagueTable[i].setPoints(leagueTable[i].getPoints());
				}
				leagueTable[i].setGoalsFor(leagueTable[i].getGoalsFor() + awayGoals);
				leagueTable[i].setGoalsAgainst(leagueTable[i].getGoalsAgainst() + homeGoals);
				leagueTable[i].setGoalDifference(leagueTable[i].getGoalsFor() - leagueTable[i].getGoalsAgainst());
			}
		}
	}
}
