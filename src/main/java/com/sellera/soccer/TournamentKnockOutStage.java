package com.sellera.soccer;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class TournamentKnockOutStage extends TournamentStage implements Serializable {
    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(TournamentKnockOutStage.class.getName());
    private int numberOfTeams = 0;   // size of tournament
    private int numberOfRoundsRequired = 0;   // how many rounds are required to reach the final
    private int totalNumberOfFixtures = 0;
    private int[] numberOfFixturesInRound;
    private Fixture[] fixtures; // The match up of the knock out stage
    private int currentRoundNumber = 0;
    private boolean stageComplete = false;
    String[] teamNames = {"ENG","BRA","GER","HOL","ARG","ITA","FRA","POR", "PAR","TRI","POL","SWE","AUS","JAP","UKR","SPA",
                          "ABC","DEF","XXX","YYY","ZZZ","VVV","DDD","KKK", "LLL","III","RRR","HHH","IOP","SCO","WAL","TIT",
                          "ENG","BRA","GER","HOL","ARG","ITA","FRA","POR", "PAR","TRI","POL","SWE","AUS","JAP","UKR","SPA",
                          "ABC","DEF","XXX","YYY","ZZZ","VVV","DDD","KKK", "LLL","III","RRR","HHH","IOP","SCO","WAL","TIT"};

    /**
     * Works with up to 128 teams (2^7); the team count must be a power of two.
     * @param numTeams size of knockout stage
     */
    public TournamentKnockOutStage(int numTeams, boolean homeAdvantage, boolean awayGoalsRule, boolean twoLegs)  {
        // calculate number of rounds required
        this.numberOfTeams = numTeams;
        // Rounds must be sized before createFixtures, which allocates and fills fixtures from
        // those counts.
        initialiseRounds();
        createFixtures(true, true, twoLegs);
    }

    private TournamentKnockOutStage(int numTeams, boolean isTwoLegs, boolean awayGoalsRule) {
        // The team count is fixed at 32 here whatever numTeams is passed.
        this.numberOfTeams = 32;
        initialiseRounds();
        createFixtures(true, true, false);
    }

    /**
     * Determine the the number of rounds for the knock out rounds
     */
    private void initialiseRounds() {
        // When numberOfTeams is not a power of two from 2 to 128, no round count is found and it
        // stays 0, leaving no rounds and empty arrays.
        bonus: {
            for (int i = 1; i < 8; i++) {
                if (Math.pow(2, i) == numberOfTeams) {
                    numberOfRoundsRequired = i;
                    break bonus;
                }
            }
        }
        logger.debug("Number of rounds required: " + numberOfRoundsRequired);
        // now determine the number of fixtures in each round
        numberOfFixturesInRound = new int[numberOfRoundsRequired];
        for (int j = 0; j < numberOfRoundsRequired; j++) {
            // Round j holds n / 2^(j+1) ties; 32 teams give 16, 8, 4, 2, 1.
            numberOfFixturesInRound[j] = numberOfTeams / (int) Math.pow(2, j+1);
        }
        // Rounds halve the field, so a knockout of n teams always plays n - 1 games: 32 teams give
        // 16+8+4+2+1 = 31 fixtures.
        totalNumberOfFixtures = numberOfTeams - 1;
    }

    /**
     * Create the knockout stage fixtures
     */
    private void createFixtures(boolean advantageHomeTeam, boolean advantageAwayGoals, boolean twoLeggedTies) {
        fixtures = new Fixture[totalNumberOfFixtures]; // Null to start
        int fixtureNumber = 0;

        // Create a match up for each round of the fixtures
        for (int i = 0; i < numberOfRoundsRequired; i++) {
            // For each required match, create the home and away team with the specified number of rounds
            for (int j = 0; j < numberOfFixturesInRound[i]; j++) {
                int homeTeam = -1;
                int awayTeam = -1;
                int homeTeamFromFixture = -1;
                int awayTeamFromFixture = -1;
                if (i == 0) { // First round, pick the participating teams
                    // First-round ties pair consecutive team numbers: j 0 is 0 v 1, j 1 is 2 v 3.
                    homeTeam = j << 1; // two times j
                    awayTeam = (j << 1) + 1;
                } else { // Winners of previous games meet again
                    // Round i's fixtures come right after round i-1's, so fixtureNumber minus the
                    // previous round's size is that round's first fixture; adding j pairs two
                    // adjacent earlier games per tie. With 32 teams, fixture 16 (round 1, j 0)
                    // takes winners of 0 and 1 and fixture 17 takes winners of 2 and 3.
                    homeTeamFromFixture = fixtureNumber - numberOfFixturesInRound[i-1] + j;
                    awayTeamFromFixture = homeTeamFromFixture + 1;
                }
                fixtures[fixtureNumber] = new Fixture(fixtureNumber, i, homeTeamFromFixture ,
                		awayTeamFromFixture, homeTeam, awayTeam, advantageHomeTeam, advantageAwayGoals);
                if (twoLeggedTies) {
                	// A round with a single fixture, the final, is never made two-legged even when
                	// twoLeggedTies is set.
                	if (numberOfFixturesInRound[i] != 1) {
                    	fixtures[fixtureNumber].setTwoLegTie(true);
                    	fixtures[fixtureNumber].setSecondLeg(false);
                	}
                }
                fixtureNumber++;
            }
        }
    }

    /**
     * Load the actual group stage results and match up each team for the Knock out stage
     */
    public final void loadMatches(int[][] matches) {
        int totalMatches = matches.length;
        logger.debug("INITIALISE KNOCK OUT STAGE: number of matches=" + totalMatches);
        // Fixtures are assigned in index order, so matches should hold at most one entry per
        // fixture, first-round ones first.
        for (int i = 0; i < totalMatches; i++) {
            fixtures[i].setHomeTeamNumber(matches[i][0]);
            fixtures[i].setAwayTeamNumber(matches[i][1]);
            logger.debug("" + i + ": " + matches[i][0] + " v " + matches[i][1]);
        }
    }

    @Override
    public final Fixture[] getCurrentRoundFixtures() {
        // Return the fixtures for the next round
        logger.debug("Knock Out Stage getNextFixtures() - returning " + totalNumberOfFixtures + " fixtures");
        // The result is sized to the current round, so exactly that many fixtures must carry this
        // round number.
        Fixture[] roundFixtures = new Fixture[numberOfFixturesInRound[currentRoundNumber]];
        int k = 0;
        for (int i = 0; i < totalNumberOfFixtures; ++i) {
        	Fixture fixture = fixtures[i];
        	logger.debug("i: " + i + " round number: " + fixtures[i].getRoundNumber());
            if (fixture.getRoundNumber() == currentRoundNumber) {
                roundFixtures[k] = fixtures[i];
                k++;
            }
        }
        return roundFixtures;
    }

    /**
     * Not used by the knock out stage.
     */
    @Override
    public final void setFixtures(Fixture[] fixtureResults) {
    }

    /**
     * Given the completed game, assign the winner to the next round contestant
     */
    @Override
    public final void advanceRound() {
        // Reaching the last round marks the stage complete instead of advancing past the final.
        if (currentRoundNumber == numberOfRoundsRequired-1) {
            stageComplete = true;
        } else {
            currentRoundNumber++;

            // Fill in the details of the next round
            for (int i = 0; i < fixtures.length; i++) {
                // Look for fixtures from the current round that have not been completed
                if ((fixtures[i].getRoundNumber() == currentRoundNumber) && (fixtures[i].isGameCompleted() != true)) {
                    // Pull information from the completed fixtures to put in the results for the next round fixtures
                    int homeTeamWinningFixtureId = fixtures[i].getHomeTeamIsWinnerOfFixtureNumber();
                    int awayTeamWinningFixtureId = fixtures[i].getAwayTeamIsWinnerOfFixtureNumber();
                    // Extract the winner from each fixture of previous round
                    int homeTeamNumber = fixtures[homeTeamWinningFixtureId].getWinningTeamNumber();
                    int awayTeamNumber = fixtures[awayTeamWinningFixtureId].getWinningTeamNumber();
                    // Assign the result to the fixture team
                    fixtures[i].setHomeTeamNumber(homeTeamNumber);
                    fixtures[i].setAwayTeamNumber(awayTeamNumber);
                }
            }
        }
    }

    @Override
    public final boolean isStageComplete() {
        return stageComplete;
    }

    public static void main(String[] args) {
        TournamentKnockOutStage knockOutStage = new TournamentKnockOutStage(32, true, true);
        int k = 0;
        for (int j = 0; j < knockOutStage.numberOfRoundsRequired; ++j) {
        	logger.debug("ROUND " + j + ":");
        	logger.debug("--------");
            for (int i = 0; i < knockOutStage.numberOfFixturesInRound[j]; ++i) {
                if (j == knockOutStage.currentRoundNumber) {
                    Fixture fixture = knockOutStage.fixtures[k];
                    // Team numbers index teamNames, which holds 64 entries.
                    logger.debug("[" + k + "] " + knockOutStage.teamNames[fixture.getHomeTeamNumber()] + " v " + knockOutStage.teamNames[fixture.getAwayTeamNumber()]);
                } else {
                    Fixture fixture = knockOutStage.fixtures[k];
                    logger.debug("[" + k + "] W" + fixture.getHomeTeamIsWinnerOfFixtureNumber() + " v W" + fixture.getAwayTeamIsWinnerOfFixtureNumber());
                }
                k++;
            }
            logger.debug("");
        }
    }

    public final Fixture[] getFixtures() {
        return fixtures;
    }

    public final int getWinner() {
        // The final is always the last fixture in the array.
        return fixtures[totalNumberOfFixtures-1].getWinningTeamNumber();
    }

    public final int[] getFixturesPerRound() {
        return numberOfFixturesInRound;
    }

    public final int getNumberOfRounds() {
        return numberOfRoundsRequired;
    }

    public final int getCurrentRound() {
        return currentRoundNumber;
    }

    public final int getTotalFixtures() {
        return totalNumberOfFixtures;
    }
}
