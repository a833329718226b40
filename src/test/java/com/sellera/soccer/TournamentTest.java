/*
 * Exercises the tournament model directly, without the menus: a Tournament is built from plain
 * teams and its stages, each round's fixtures are scored and resolved, set back on the current
 * stage, and then proceedToNextRound moves it on. The tests cover league tables and their order,
 * single and two-legged knock-out ties, the draw from group tables into a knock-out stage, and the
 * leading goal scorers.
 */
package com.sellera.soccer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class TournamentTest {

	/**
	 * Every team is a default Team, so the stages see only team numbers 0 to teamCount - 1; a
	 * tournament with no stages at all is built this way by the scorer test.
	 */
	private static Tournament tournament(int teamCount, TournamentStage... stages) {
		Team[] teams = new Team[teamCount];
		for (int i = 0; i < teamCount; i++) {
			teams[i] = new Team();
		}
		return new Tournament("Test", stages, teams, false);
	}

	/** Plays the current round as the screens do: the lower team number wins 1-0. */
	private static Fixture[] playRoundLowerNumberWins(Tournament t) {
		// The fixtures are resolved in place, set back on the stage, and only then is
		// proceedToNextRound called; the array returned is the round just played, not the next
		// one.
		Fixture[] fixtures = t.getCurrentFixtures();
		for (Fixture f : fixtures) {
			boolean homeWins = f.getHomeTeamNumber() < f.getAwayTeamNumber();
			f.setHomeTeamScore(homeWins ? 1 : 0);
			f.setAwayTeamScore(homeWins ? 0 : 1);
			f.resolveResult();
		}
		t.getCurrentTournamentStage().setFixtures(fixtures);
		t.proceedToNextRound();
		return fixtures;
	}

	private static int[] teamIds(LeagueTableEntry[] table) {
		int[] ids = new int[table.length];
		for (int i = 0; i < table.length; i++) {
			ids[i] = table[i].getTeamId();
		}
		return ids;
	}

	@Test
	void leagueOfFourHomeAndAwayPlaysEachPairTwiceAndSortsTheTable() {
		TournamentGroupStage league = new TournamentGroupStage("Super League", 4, true);
		Tournament t = tournament(4, league);
		// Four teams meeting home and away give 4 x 3 = 12 ordered pairings over 6 weeks of 2
		// fixtures, and adding each pairing to a set fails on any repeat.
		Set<String> homeAway = new HashSet<>();
		int weeks = 0;
		while (!t.isTournamentComplete()) {
			for (Fixture f : playRoundLowerNumberWins(t)) {
				assertTrue(homeAway.add(f.getHomeTeamNumber() + "v" + f.getAwayTeamNumber()));
			}
			weeks++;
		}
		assertEquals(6, weeks);
		assertEquals(12, homeAway.size());
		// With the lower number always winning, team 0 wins all 6 games for 18 points and the
		// table reads 0, 1, 2, 3.
		LeagueTableEntry[] table = league.getFirstGroupLeagueTable();
		assertArrayEquals(new int[] { 0, 1, 2, 3 }, teamIds(table));
		assertEquals(18, table[0].getPoints());
		assertEquals(0, t.getWinningTeamNumber());
	}

	@Test
	void tableOrdersByPointsThenGoalDifferenceThenGoals() {
		LeagueTable table = new LeagueTable(new int[] { 0, 1, 2, 3, 4 });
		// Team 1 loses each of the four games it is in, so it ends last; the other places turn on
		// the tie-breaks.
		table.updateResult(0, 1, 0, 3, 1);
		table.updateResult(2, 1, 0, 2, 0);
		table.updateResult(3, 1, 0, 1, 0);
		table.updateResult(3, 2, 2, 0, 0);
		table.updateResult(4, 1, 0, 2, 0);
		// 2 and 3 have 4 points (+2, +1); 0 and 4 have 3 points and +2, 0 scored more.
		assertArrayEquals(new int[] { 2, 3, 0, 4, 1 }, teamIds(table.getSortedEntries()));
	}

	@Test
	void knockOutCupAdvancesSimulatedWinnersToOneChampion() {
		// Eight teams give rounds of 4, 2 and 1 fixtures; stillIn becomes each round's winners, so
		// a beaten team may not reappear, and the final's winner must be the champion.
		Tournament t = tournament(8, new TournamentKnockOutStage(8, true, true, false));
		Set<Integer> stillIn = Set.of(0, 1, 2, 3, 4, 5, 6, 7);
		int[] roundSizes = { 4, 2, 1 };
		for (int round = 0; round < 3; round++) {
			Fixture[] fixtures = t.getCurrentFixtures();
			assertEquals(roundSizes[round], fixtures.length);
			Set<Integer> winners = new HashSet<>();
			for (Fixture f : fixtures) {
				assertTrue(stillIn.contains(f.getHomeTeamNumber()) && stillIn.contains(f.getAwayTeamNumber()));
				BadgeAnimation.simulateFixture(f, t.getTeam(f.getHomeTeamNumber()), t.getTeam(f.getAwayTeamNumber()));
				assertTrue(f.isGameCompleted());
				winners.add(f.getWinningTeamNumber());
			}
			assertEquals(fixtures.length, winners.size());
			assertFalse(t.isTournamentComplete());
			t.proceedToNextRound();
			stillIn = winners;
		}
		assertTrue(t.isTournamentComplete());
		assertEquals(stillIn, Set.of(t.getWinningTeamNumber()));
	}

	private static void playLeg(Fixture f, int home, int away) {
		f.setHomeTeamScore(home);
		f.setAwayTeamScore(away);
		f.resolveResult();
	}

	@Test
	void twoLeggedTiesGoOnAggregateAwayGoalsThenPenalties() {
		TournamentKnockOutStage cup = new TournamentKnockOutStage(4, true, true, true);
		Tournament t = tournament(4, cup);
		Fixture[] semis = t.getCurrentFixtures();
		assertTrue(semis[0].isTwoLegTie() && semis[1].isTwoLegTie());
		playLeg(semis[0], 2, 0); // 0 v 1, then 1 v 0
		playLeg(semis[1], 1, 1); // 2 v 3, then 3 v 2
		assertFalse(semis[0].isGameCompleted());
		// With one leg played the tie is still open and its sides have swapped, so team 1 is now
		// at home.
		assertEquals(1, semis[0].getHomeTeamNumber());
		playLeg(semis[0], 1, 0); // 0 goes through 2-1 on aggregate
		semis[1].setHomeTeamPenaltyScore(3);
		semis[1].setAwayTeamPenaltyScore(4);
		playLeg(semis[1], 1, 1); // level, away goals level: 2 goes through on penalties
		// After the swap team 0 is the away side, with 2 + 0 = 2 on aggregate against team 1's 0 +
		// 1.
		assertEquals(2, semis[0].getAggregateAwayScore());
		assertEquals(0, semis[0].getWinningTeamNumber());
		assertEquals(2, semis[1].getWinningTeamNumber());
		t.proceedToNextRound();

		Fixture fin = t.getCurrentFixtures()[0];
		assertFalse(fin.isTwoLegTie());
		assertEquals(0, fin.getHomeTeamNumber());
		assertEquals(2, fin.getAwayTeamNumber());
		// The away side's penalty score is left unset, so at 2-2 the home side's 5 decides the
		// final for team 0.
		fin.setHomeTeamPenaltyScore(5);
		playLeg(fin, 2, 2);
		t.proceedToNextRound();
		assertTrue(t.isTournamentComplete());
		assertEquals(0, t.getWinningTeamNumber());
	}

	@Test
	void awayGoalsDecideALevelAggregate() {
		Fixture f = new Fixture(0, 0, -1, -1, 5, 6, true, true);
		f.setTwoLegTie(true);
		// Team 6 wins the first leg 1-2 away; after the swap team 5 plays the second leg away and
		// wins it 0-1.
		playLeg(f, 1, 2);
		playLeg(f, 0, 1); // 2-2 on aggregate; 6 scored twice away, 5 once
		assertEquals(6, f.getWinningTeamNumber());
	}

	@Test
	void customTournamentMovesGroupWinnersAndRunnersUpToTheKnockOut() {
		TournamentGroupStage groups = new TournamentGroupStage(2, new String[] { "A", "B" }, 4, 2,
				new int[][] { { 0, 1, 2, 3 }, { 4, 5, 6, 7 } }, false);
		Tournament t = tournament(8, groups, new TournamentKnockOutStage(4, true, true, false));
		// Each group of four plays a single round-robin, three weeks, before the tournament moves
		// to the knock-out stage.
		for (int week = 0; week < 3; week++) {
			assertSame(groups, t.getCurrentTournamentStage());
			playRoundLowerNumberWins(t);
		}
		assertTrue(t.getCurrentTournamentStage() instanceof TournamentKnockOutStage);
		Fixture[] semis = t.getCurrentFixtures();
		// A1 v B2, B1 v A2
		assertEquals("0v5 4v1", semis[0].getHomeTeamNumber() + "v" + semis[0].getAwayTeamNumber() + " "
				+ semis[1].getHomeTeamNumber() + "v" + semis[1].getAwayTeamNumber());
		// Lower numbers win again: 0 beats 5 and 1 beats 4, then 0 beats 1 in the final.
		playRoundLowerNumberWins(t);
		playRoundLowerNumberWins(t);
		assertTrue(t.isTournamentComplete());
		assertEquals(0, t.getWinningTeamNumber());
	}

	@Test
	void leadingScorersAreOrderedByGoals() {
		Tournament t = tournament(3);
		t.recordLeadingGoalScorer(0, 9, 1);
		t.recordLeadingGoalScorer(1, 9, 2);
		t.recordLeadingGoalScorer(2, 4, 1);
		t.recordLeadingGoalScorer(0, 9, 2); // team 0's number 9 now has 3
		t.recordLeadingGoalScorer(1, 7, 1);
		// Scorers are kept per team and player, so five records make four entries, sorted from
		// most goals to fewest.
		int[] order = t.getSortedLeadingScorerIndices();
		int[] goals = new int[order.length];
		for (int i = 0; i < order.length; i++) {
			goals[i] = t.getLeadingGoalScorerInformation(order[i]).getNumberOfGoals();
		}
		assertArrayEquals(new int[] { 3, 2, 1, 1 }, goals);
		assertEquals(0, t.getLeadingGoalScorerInformation(order[0]).getTeamNumber());

		t.getTeam(1).setHumanTeam(true);
		assertEquals(1, t.getFirstHumanTeamIndex());
		// Team 1 has two scorers, number 9 with 2 goals and number 7 with 1, and number 9 is the
		// one returned.
		assertEquals(9, t.findScorerForTeam(1).getPlayerNumber());
		assertEquals(2, t.findScorerForTeam(1).getNumberOfGoals());
		assertNull(tournament(1).findScorerForTeam(0));
	}
}
