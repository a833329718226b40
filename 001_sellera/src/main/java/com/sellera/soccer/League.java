package com.sellera.soccer;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * A season of fixtures built once in the constructor, with a week counter that moves forward by
 * calls to nextWeek.
 */
public class League implements Serializable {

	private static final long serialVersionUID = 1L;

	private static Logger logger = Logger.getLogger(League.class.getName());

	private int numberOfTeams = 0;
	private int totalNumberOfFixtures = 0;
	private int numberOfFixturesPerWeek = 0;
	private int numberOfWeeksRequired = 0;
	private int currentWeekNumber = 0;
	private boolean leagueComplete = false;

	private LeagueTable leagueTable;
	private Fixture[] fixtures;
	
	//---------------------------------------------------------------------------------------------

	public League(int numTeams, int[] teams, boolean doubleRound) {

		logger.debug("NEW LEAGUE:");
		for (int i = 0; i < teams.length; i++)
			logger.debug("Team: " + teams[i]);

		this.numberOfTeams = numTeams;
		this.numberOfFixturesPerWeek = this.numberOfTeams / 2;
		// With 20 teams, single round: 19 * 1 * 10 = 190 fixtures; a double round gives 380. An
		// odd team count loses the remainder in numTeams / 2, so an even count is expected.
		this.totalNumberOfFixtures = (numberOfTeams - 1) * ((doubleRound)?2:1) * numberOfFixturesPerWeek;
		// Always equals (numTeams - 1) times 1 or 2, e.g. 19 or 38 weeks for 20 teams.
		this.numberOfWeeksRequired = (totalNumberOfFixtures / numberOfFixturesPerWeek);
		this.fixtures = new Fixture[totalNumberOfFixtures];
		// The table is sized by teams.length, not numTeams, so the two should match.
		this.leagueTable = new LeagueTable(teams);

		logger.debug("Number Of Teams        : " + numberOfTeams);
		logger.debug("Number Of Fixtures     : " + totalNumberOfFixtures);
		logger.debug("Number Of Weeks        : " + numberOfWeeksRequired);
		logger.debug("Number Of Fixtures/week: " + numberOfFixturesPerWeek);
		logger.debug("");

		// Must run after fixtures is allocated, since it fills that array in place.
		generateFixtures(doubleRound, teams);
	}
	
	//---------------------------------------------------------------------------------------------

	public final LeagueTable getLeagueTable() {
		return leagueTable;
	}
	
	//---------------------------------------------------------------------------------------------

	public final Fixture[] getCurrentWeekFixtures() {

		// Fixtures carry a round number that starts at 0, matching currentWeekNumber before the
		// first call to nextWeek.
		int roundNumber = currentWeekNumber;

		// Exactly numberOfFixturesPerWeek fixtures share each round number, so count never passes
		// the array length.
		Fixture[] roundFixtures = new Fixture[numberOfFixturesPerWeek];
		int count = 0;

		for (int i = 0; i < fixtures.length; i++) {
			if (fixtures[i].getRoundNumber() == roundNumber) {
				roundFixtures[count] = fixtures[i];
				count++;
			}
		}
		return roundFixtures;
	}
	
	//---------------------------------------------------------------------------------------------

	public final Fixture getFixture(int fixtureNumber) {
		return fixtures[fixtureNumber];
	}
	
	//---------------------------------------------------------------------------------------------

	public final void nextWeek() {
		// When we go on to the next week, first of all see if this week is last one
		// So the "current week number" is obviously one less than the number of weeks required
		// So when the current week number gets updated to number of weeks required, we flag it!
		currentWeekNumber++;
		logger.debug("allFixturesInRoundComplete().... current week number="+currentWeekNumber+" weeks required="+numberOfWeeksRequired);

		// leagueComplete is set once, when the counter reaches the week count; further calls keep
		// incrementing it past that.
		if (currentWeekNumber == numberOfWeeksRequired) {
			leagueComplete = true;
			logger.debug("LEAGUE COMPLETE!");
		}
	}
	
	//---------------------------------------------------------------------------------------------

	// Generates the fixtures (single or double round robin) for the given number of teams

	private void generateFixtures(boolean doubleRound, int[] teams) {

		int numTeams = numberOfTeams;
		int i1;
		int j1;
		int fixtureNumber = 0;
		int counter;

		// Set up an initial set of team pairings to generate the fixtures from
		Pairing pairings[][] = new Pairing[numTeams-1][numTeams/2];

		for (int i=0; i<(numTeams-1); i++)	{
			for (int j=0; j<(numTeams/2); j++) {
				// Circle method: team numTeams - 1 stays fixed at j == 0 while the others rotate
				// by i. With 4 teams, round 0 pairs (0,3),(1,2).
				i1 = (i + j) % (numTeams - 1);
				j1 = (((numTeams - 1) - j + i) % (numTeams - 1));
				// Column 0 always meets the fixed last team, which is why that column alone gets
				// swapped below.
				j1 = ((j == 0) ? (numTeams - 1) : j1);
				pairings[i][j] = new Pairing(this, i1, j1);
			}
		}

		// The number of pairings MUST ALWAYS be split equally.
		// If there are 22 teams, there'll be 21 weeks of fixtures
		// And to have this exact number of pairings, split equally to each of the weeks,
		// it is necessary to have 11 pairings per week.

		// Interleave the rounds: even weeks take the rounds from the first half of the pairings,
		// odd weeks take the rounds from the second half
		Pairing[][] orderedPairings = new Pairing[numTeams-1][numTeams/2];
		// With 20 teams, k starts at 10, so rounds run 0,10,1,11,2,12 and so on, covering all 19
		// rows once.
		int j = 0, k = numTeams/2;
		for (int i=0; i<pairings.length; i++) {
			orderedPairings[i] = (i % 2 == 0) ? pairings[j++] : pairings[k++];
		}

		// Switch the fixture with j=0 in every odd numbered row (this swaps the
		// order of the home and away indexes for that particular fixture).

		for (int i=0; i<orderedPairings.length; i++) {
			// Alternating which side the fixed team sits on keeps its home and away games
			// balanced.
			if (i % 2 == 1) {
				orderedPairings[i][0].swap();
			}
		}

		// So I finally have an "orderedPairings" matrix where every second week the sides are switched
		// for fixture j==0, which means every team plays j=0 half the season at home, and half
		// away from home

		// create the fixtures of the first round robin
		fixtureNumber = 0;
		for (int i=0; i<(numTeams-1); i++)	{
			for (int j2=0; j2<(numTeams/2); j2++) {
				int homeTeam = orderedPairings[i][j2].getHomeIndex();
				int awayTeam = orderedPairings[i][j2].getAwayIndex();
				// Round number is the row index, which getCurrentWeekNumber matches against the
				// week counter.
				fixtures[fixtureNumber] = new Fixture(fixtureNumber, i, -1, -1, teams[homeTeam], teams[awayTeam], false, false);
				fixtureNumber++;
			}
		}

		// Now, if it's a double round robin, I need to reverse the orderedPairings now and append these games
		// to the end of the current "fixtures" array.

		if (doubleRound) {

			Pairing[][] reversedPairings = new Pairing[numTeams-1][numTeams/2];
			counter = 0;
			// The second half plays the rounds in reverse order with home and away swapped, so
			// each pair meets once at each ground.
			for (int i=(numTeams-2); i>=0; i--)	{
				for (int i2=0; i2<(numTeams/2); i2++) {
					int homeTeam = orderedPairings[i][i2].getHomeIndex();
					int awayTeam = orderedPairings[i][i2].getAwayIndex();
					reversedPairings[counter][i2] = new Pairing(this, awayTeam, homeTeam);
				}
				counter++;
			}

			counter = 0;
			for (int i=0; i<(numTeams-1); i++) {
				for (int i2=0; i2<(numTeams/2); i2++) {
					int homeTeam = reversedPairings[i][i2].getHomeIndex();
					int awayTeam = reversedPairings[i][i2].getAwayIndex();
					// Offset by numTeams - 1 so the second round's weeks follow on from the first.
					fixtures[fixtureNumber] = new Fixture(fixtureNumber, i + (numTeams-1), -1, -1, teams[homeTeam], teams[awayTeam], false, false);
					fixtureNumber++;
				}
			}
		}
	}
	
	//---------------------------------------------------------------------------------------------

	public final int getTotalNumberOfFixtures() {
		return totalNumberOfFixtures;
	}

	public final int getCurrentWeekNumber() {
		return currentWeekNumber;
	}

	public final int getNumberOfWeeksRequired() {
		return numberOfWeeksRequired;
	}

	public final boolean isLeagueComplete() {
		return leagueComplete;
	}
}
