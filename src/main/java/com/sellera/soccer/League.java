package com.sellera.soccer;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class League implements Serializable {
    private static final long serialVersionUID = 1L;

    private static Logger logger = Logger.getLogger(League.class.getName());

    // the number of teams involved
    private int numberOfTeams = 0;

    // the total number of fixtures is the number of rounds x number of fixtures per round
    private int totalNumberOfFixtures = 0;

    // number of fixtures per week is number of teams / 2
    private int numberOfFixturesPerWeek = 0;

    // the total number of weeks required is number of rounds x (number of teams - 1)
    private int numberOfWeeksRequired = 0;

    private int currentWeekNumber = 0;

    private boolean leagueComplete = false;

    private LeagueTable leagueTable;

    private Fixture[] fixtures;

    /**
     * Construct a League with the given number of teams, using the
     * teamNumbers as the teams.
     */
    public League(final int numberOfTeams_, final int[] teamNumbers_, final boolean doubleRound_) {
        // Assumes an even team count of at least two. With fewer than two, numberOfFixturesPerWeek
        // is 0 and the weeks division throws ArithmeticException.
        logger.debug("NEW LEAGUE:");

        for (int t=0; t<teamNumbers_.length; t++) {
            logger.debug("Team: " + teamNumbers_[t]);
        }

        final boolean doubleRound = doubleRound_;

        final int[] teamNumbers = teamNumbers_;
        // teamNumbers_ is indexed by position 0..numberOfTeams-1 when fixtures are built, so it
        // needs at least numberOfTeams entries.
        final int tempNoOfTeams = numberOfTeams_;
        numberOfTeams = tempNoOfTeams;

        // number of fixtures per week is number of teams / 2
        numberOfFixturesPerWeek = numberOfTeams / 2;

        // total number of fixtures is number of teams - 1 x number of rounds x
        // number of teams / 2
        totalNumberOfFixtures = (numberOfTeams - 1) * (doubleRound ? 2 : 1) * numberOfFixturesPerWeek;

        // the total number of weeks required is total number of fixtures /
        // fixtures per week
        numberOfWeeksRequired = totalNumberOfFixtures / numberOfFixturesPerWeek;

        fixtures = new Fixture[totalNumberOfFixtures];

        leagueTable = new LeagueTable(teamNumbers);

        logger.debug("Number Of Teams        : " + numberOfTeams);
        logger.debug("Number Of Fixtures     : " + totalNumberOfFixtures);
        logger.debug("Number Of Weeks        : " + numberOfWeeksRequired);
        logger.debug("Number Of Fixtures/week: " + numberOfFixturesPerWeek);
        logger.debug("");

        buildFixtures(doubleRound, teamNumbers);
    }

    public final LeagueTable getLeagueTable() {
        return leagueTable;
    }

    /**
     * Relies on every round holding exactly numberOfFixturesPerWeek fixtures. Once the last week
     * has passed, no fixture matches and the array is returned full of nulls.
     */
    public final Fixture[] getFixturesForCurrentWeek() {
        // extract a fixture array for the "currentRound"
        final int currRound = currentWeekNumber;

        final Fixture[] roundFixtures = new Fixture[numberOfFixturesPerWeek];

        int roundFixturesCount = 0;
        for (int f=0; f<fixtures.length; f++) {
            if (fixtures[f].getRoundNumber() == currRound) {
                roundFixtures[roundFixturesCount] = fixtures[f];
                roundFixturesCount++;
            }
        }

        return roundFixtures;
    }

    public final Fixture getFixture(final int toGet) {
        return fixtures[toGet];
    }


    public final void nextWeek() {
        currentWeekNumber++;
        logger.debug("allFixturesInRoundComplete().... current week number=" + currentWeekNumber + " weeks required=" + numberOfWeeksRequired);
        // The league completes only on an exact match, so calling this again afterwards keeps
        // counting weeks and never clears the flag.
        if (currentWeekNumber == numberOfWeeksRequired) {
            leagueComplete = true;
            logger.debug("LEAGUE COMPLETE!");
        }
    }



    // ------------------------------------------------------------------------------------------
    private void buildFixtures(final boolean doubleRound, final int[] teamNumbers) {
        final int numberOfRounds = numberOfTeams - 1;

        //Start with the round robin...

        final Matchup[][] temp = new Matchup[numberOfRounds][numberOfTeams/2];

        for (int r=0; r<numberOfRounds; r++) {//rounds (weeks)
            for (int f=0; f < numberOfTeams / 2; f++  ) {


                // Team n-1 is held fixed while the others rotate. Worked example for n=4, round 0:
                // f=0 gives 0 v 3 and f=1 gives 1 v 2.
                int teamHome = (r+f)%(numberOfTeams-1);
                int teamAway = (numberOfTeams-1-f+r)%(numberOfTeams-1);

                if (f == 0) {//the first fixture of each round always involves the last team
                    teamAway = numberOfTeams-1; //always
                }


                temp[r][f] = new Matchup(this, teamHome, teamAway);
            }
        }

        //interleave the rounds from the first and second halves

        final Matchup[][] temp2 = new Matchup[numberOfRounds][numberOfTeams/2];

        int firstPointer = 0;
        // The second pointer starts at n/2 so rounds alternate between the two halves. For n=6 the
        // order is 0,3,1,4,2; for n=4 it is 0,2,1.
        int secondPointer = numberOfTeams/2;
        for (int r=0; r<temp.length; r++) {

            if (r%2 == 0) {
                // temp2 shares its row arrays and Matchup objects with temp, so the swap below
                // also changes temp.
                temp2[r] = temp[firstPointer];
                firstPointer++;

            } else {
                temp2[r] = temp[secondPointer];
                secondPointer++;

            }

        }

        //swap home and away of the first fixture in every odd round
        for (int i=0;i<temp2.length;i++) {
            if (i%2 == 1) {
                // Swapping only the fixed team's fixture in alternate rounds stops it from always
                // playing away.
                temp2[i][0].swapSides();
            }
        }


        int nextFixtureToAssign = 0;

        //store all the first legs
        for (int r=0; r<numberOfRounds; r++) {//rounds (weeks)
            for (int f=0; f< numberOfTeams / 2; f++  ) {


                final int homeTeam = temp2[r][f].getHomeIndex();
                final int awayTeam = temp2[r][f].getAwayIndex();


                //create the fixture and add it to the array
                fixtures[nextFixtureToAssign] = new Fixture (nextFixtureToAssign, r, -1, -1, teamNumbers[homeTeam], teamNumbers[awayTeam], false, false);

                nextFixtureToAssign++;

            }
        }

        if (doubleRound) {

            //duplicate the array in reverse round order, swap home & away
            final Matchup[][] temp3 = new Matchup[numberOfRounds][numberOfTeams/2];

            int reverser = 0;
            // Second legs play the first-leg rounds backwards with sides swapped, so the last
            // first-leg pairing is not repeated straight away.
            for (int r=numberOfRounds-1; r>= 0; r--) {

                for (int f=0; f<numberOfTeams / 2; f++  ) {

                    final int homeTeam = temp2[r][f].getHomeIndex();
                    final int awayTeam = temp2[r][f].getAwayIndex();

                    temp3[reverser][f] = new Matchup(this, awayTeam, homeTeam);

                }

                reverser++;
            }


            for (int r=0; r<numberOfRounds; r++) {//rounds (weeks)
                for (int f=0; f< numberOfTeams / 2; f++  ) {

                    final int homeTeam = temp3[r][f].getHomeIndex();
                    final int awayTeam = temp3[r][f].getAwayIndex();


                    // Return-leg rounds are numbered after all first-leg rounds, so week numbers
                    // stay continuous.
                    final int round = r + numberOfRounds;

                    //create the fixture and add it to the array
                    fixtures[nextFixtureToAssign] = new Fixture (nextFixtureToAssign, round, -1, -1, teamNumbers[homeTeam], teamNumbers[awayTeam], false, false);

                    nextFixtureToAssign++;

                }
            }

        }

    }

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
