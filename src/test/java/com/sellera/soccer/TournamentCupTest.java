package com.sellera.soccer;

import static com.sellera.soccer.TournamentJobsTest.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;

/**
 * A two-legged cup, driven through its buttons as TournamentJobsTest drives the other tournaments,
 * in a game start of its own: a run of the demo plays three legs, and the round takes two.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
@Timeout(value = 120, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class TournamentCupTest {

	private static Fixture[] round;

	@BeforeAll
	static void startTheGame() throws Exception {
		// Sets the window and menu that press, button and screen read from TournamentJobsTest, so
		// this class gets a game start of its own.
		TournamentJobsTest.startTheGame();
	}

	@Test
	@Order(1)
	void pickTeamsListsTheInternationalTeamsAndPicksThem() throws Exception {
		press("TOURNAMENT");
		press("NEW CUP");
		press("SELECT TEAMS");
		waitFor(() -> screen() == 8 ? Boolean.TRUE : null);
		// One ST_ button per team on screen 8, so 17 international teams are offered.
		assertEquals(17, commands(8, "ST_"));
		press("SELECT ALL TEAMS");
		assertNotNull(button("START LEAGUE OR CUP"));
	}

	@Test
	@Order(2)
	void aTwoLeggedCupsFirstLegGoalsAreCreditedToTheTeamsThatScoredThem() throws Exception {
		press("START LEAGUE OR CUP");
		waitFor(() -> menu.tournament != null && screen() == 9 ? Boolean.TRUE : null);
		round = menu.tournament.getCurrentFixtures();
		Fixture played = round[0];
		assertTrue(played.isTwoLegTie());
		int home = played.getHomeTeamNumber();
		int away = played.getAwayTeamNumber();
		// Marks the home side of the first tie as the human team, so this tie is played and the
		// others are simulated.
		press("SHP" + home);
		press("DISPLAY TOURNAMENT MENU");
		press("DISPLAY TOURNAMENT FIXTURES");
		press("CHOOSE CONTROLLERS");
		press("PLAY TOURNAMENT FIXTURES");
		playAndLeave(0, 0, 1); // the home side scores twice and the away side once

		// the played tie: its sides are swapped for the second leg, the goals stay with who scored
		assertTrue(played.isFirstLegComplete());
		assertEquals(away, played.getHomeTeamNumber());
		int[] credited = credited(menu.tournament);
		assertEquals(2, credited[home]);
		assertEquals(1, credited[away]);
		// the simulated ties, each resolved after its first leg too
		for (Fixture f : round) {
			if (f != played) {
				assertTrue(f.isFirstLegComplete());
				// Holds only because every team has played exactly one leg so far, so the scorers'
				// totals equal that leg's score.
				assertEquals(f.getFirstLegHomeTeamScore(), credited[f.getHomeTeamNumber()], "team " + f.getHomeTeamNumber());
				assertEquals(f.getFirstLegAwayTeamScore(), credited[f.getAwayTeamNumber()], "team " + f.getAwayTeamNumber());
			}
		}
	}

	@Test
	@Order(3)
	void theSecondLegsDecideTheTiesOnAggregateAndTheNextRoundIsDrawnFromTheirWinners() throws Exception {
		press("RETURN TO TOURNAMENT CONTROL MENU");
		press("DISPLAY TOURNAMENT FIXTURES");
		press("CHOOSE CONTROLLERS");
		press("PLAY TOURNAMENT FIXTURES");
		playAndLeave(0, 0); // the first leg's losers win the second 2-0: 3-2 on aggregate

		Fixture played = round[0];
		// The sides are already swapped, so the current home side is the first leg's away side,
		// which wins 3-2.
		assertEquals(played.getHomeTeamNumber(), played.getWinningTeamNumber());
		for (Fixture f : round) {
			assertTrue(f.isSecondLegComplete() && f.isGameCompleted());
			int lead = f.getAggregateHomeScore() - f.getAggregateAwayScore();
			// Level aggregates go to away goals or penalties, which this check leaves out.
			if (lead != 0) {
				assertEquals(lead > 0 ? f.getHomeTeamNumber() : f.getAwayTeamNumber(), f.getWinningTeamNumber());
			}
		}
		press("RETURN TO TOURNAMENT CONTROL MENU");
		Fixture[] next = menu.tournament.getCurrentFixtures();
		// Winners of ties 2k and 2k+1 meet, and the even tie's winner is at home. For example, 8
		// ties give 4, and round[0]'s winner hosts round[1]'s.
		assertEquals(round.length / 2, next.length);
		for (int k = 0; k < next.length; k++) {
			assertEquals(round[2 * k].getWinningTeamNumber() + "v" + round[2 * k + 1].getWinningTeamNumber(),
					next[k].getHomeTeamNumber() + "v" + next[k].getAwayTeamNumber());
		}
	}
}
