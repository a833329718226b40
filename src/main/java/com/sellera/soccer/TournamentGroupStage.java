package com.sellera.soccer;

import java.io.Serializable;

import org.apache.log4j.Logger;

/**
 * This class provides functionality for managing a group tournament stage.
 * 
 */
public class TournamentGroupStage extends TournamentStage implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * Static logger, so it is not serialised with the stage.
	 */
	private static Logger logger = Logger.getLogger(TournamentGroupStage.class.getName());

	/**
	 * Number of groups.
	 */
	private int numberOfGroups = 0;

	/**
	 * Number of teams per group.
	 */
	private int numberOfTeamsPerGroup = 0;

	/**
	 * Number of teams that qualify per group.
	 */
	private int numberOfTeamsThatQualifyPerGroup = 0;

	/**
	 * Groups.
	 */
	private League[] groups;

	/**
	 * Group names.
	 */
	private String[] groupNames;

	/**
	 * Specifies whether the qualification order rows for the next round are predetermined.
	 */
	private boolean predeterminedQualificationOrder = true;

	/**
	 * Whether this stage is complete.
	 */
	private boolean stageComplete = false;

	/**
	 * Constructor used to create a tournament group stage.
	 * 
	 * @param numberOfGroups
	 *            Number of groups
	 * @param groupNames
	 *            Group names
	 * @param numberOfTeamsPerGroup
	 *            Number of teams per group
	 * @param numberOfTeamsThatQualifyPerGroup
	 *            Number of teams that qualify per group
	 * @param groupTeamIndices
	 *            Team indices for each group
	 */
	public TournamentGroupStage(int numberOfGroups, String[] groupNames, int numberOfTeamsPerGroup, int numberOfTeamsThatQualifyPerGroup,
			int[][] groupTeamIndices)
	{
		/* Copy the number of groups. */
		this.numberOfGroups = numberOfGroups;

		/* Copy the group names. */
		this.groupNames = groupNames;

		/* Record the total number of teams per group. */
		this.numberOfTeamsPerGroup = numberOfTeamsPerGroup;

		/* Record the number of teams that qualify per group. */
		this.numberOfTeamsThatQualifyPerGroup = numberOfTeamsThatQualifyPerGroup;

		/* Create the relevant groups. */
		groups = new League[this.numberOfGroups];

		// groupTeamIndices must have at least numberOfGroups rows, or this throws.
		for (int i = 0; i < this.numberOfGroups; i++)
		{
			groups[i] = new League(this.numberOfTeamsPerGroup, groupTeamIndices[i], false);
		}
	}

	/**
	 * Constructor used to create a tournament group stage whose groups may play home and away.
	 * 
	 * @param numberOfGroups
	 *            Number of groups
	 * @param groupNames
	 *            Group names
	 * @param numberOfTeamsPerGroup
	 *            Number of teams per group
	 * @param numberOfTeamsThatQualifyPerGroup
	 *            Number of teams that qualify per group
	 * @param groupTeamIndices
	 *            Team indices for each group
	 * @param playHomeAndAway
	 *            Whether the teams of a group meet home and away
	 */
	public TournamentGroupStage(int numberOfGroups, String[] groupNames, int numberOfTeamsPerGroup, int numberOfTeamsThatQualifyPerGroup,
			int[][] groupTeamIndices, boolean playHomeAndAway)
	{
		this.numberOfGroups = numberOfGroups;
		this.groupNames = groupNames;
		this.numberOfTeamsPerGroup = numberOfTeamsPerGroup;
		this.numberOfTeamsThatQualifyPerGroup = numberOfTeamsThatQualifyPerGroup;

		groups = new League[this.numberOfGroups];

		for (int i = 0; i < this.numberOfGroups; i++)
		{
			groups[i] = new League(this.numberOfTeamsPerGroup, groupTeamIndices[i], playHomeAndAway);
		}
	}

	/**
	 * Constructor for a stage made of a single group.
	 * 
	 * @param stageName
	 *            Tournament stage name
	 * @param numberOfTeams
	 *            Number of teams
	 * @param neutralGround
	 *            Whether ground is neutral
	 */
	public TournamentGroupStage(String stageName, int numberOfTeams, boolean neutralGround)
	{
		/* Record one group. */
		numberOfGroups = 1;

		/* Specify the group name. */
		groupNames = new String[] { stageName };

		/* Record teams per group. */
		numberOfTeamsPerGroup = numberOfTeams;

		/* Specify how many teams qualify per group. */
		numberOfTeamsThatQualifyPerGroup = 1;

		/* Create the relevant groups. */
		groups = new League[1];
		// Teams are numbered 0 to numberOfTeams-1, so this constructor only suits tournaments that
		// use every team in one group.
		int[] teams = new int[numberOfTeams];

		/* Order the teams. */
		for (int i = 0; i < numberOfTeams; i++)
		{
			teams[i] = i;
		}

		/* Create a league with the teams. */
		groups[0] = new League(numberOfTeams, teams, neutralGround);
	}

	/**
	 * Returns current round fixtures.
	 * 
	 * @return Fixtures
	 */
	@Override
	public final Fixture[] getCurrentRoundFixtures()
	{
		/* Fixtures holder. */
		Fixture[] groupStageFixtures = new Fixture[numberOfGroups * (this.numberOfTeamsPerGroup / 2)];
		// The array holds numberOfGroups * (teamsPerGroup / 2) fixtures, for example 8 groups of 4
		// give 16; it relies on each group returning exactly teamsPerGroup/2 fixtures per week.
		int overallFixtureNumber = 0;

		logger.debug("Group Stage Fixtures:");

		for (int i = 0; i < numberOfGroups; i++)
		{
			// Get current week fixtures.
			Fixture[] groupFixtures = groups[i].getFixturesForCurrentWeek();

			for (int j = 0; j < groupFixtures.length; j++)
			{
				logger.debug(""+(overallFixtureNumber+1) + ": Fixture #" + groupFixtures[j].getFixtureNumber() + " " + groupFixtures[j].getHomeTeamNumber()
						+ " .v. " + groupFixtures[j].getAwayTeamNumber());
				groupStageFixtures[overallFixtureNumber] = groupFixtures[j];
				overallFixtureNumber++;
			}
		}

		return groupStageFixtures;
	}

	/**
	 * Sets fixtures to the specified array.
	 * 
	 * @param updatedFixtures
	 *            An array of the fixtures to update
	 */
	@Override
	public final void setFixtures(Fixture[] updatedFixtures)
	{
		Fixture updatedFixture;
		Fixture originalFixture;

		// Matches fixtures by number across all groups, so fixture numbers must be unique across
		// the whole stage or one result would be recorded in more than one group.
		for (int i = 0; i < updatedFixtures.length; i++)
		{
			for (int j = 0; j < numberOfGroups; j++)
			{
				for (int k = 0; k < groups[j].getTotalNumberOfFixtures(); k++)
				{
					originalFixture = groups[j].getFixture(k);

					// Check whether there is a fixture that needs updated.
					if (originalFixture.getFixtureNumber() == updatedFixtures[i].getFixtureNumber())
					{
						// There is a fixture that needs to be updated.
						updatedFixture = updatedFixtures[i];

						// Update the fixture.
						groups[j].getLeagueTable().updateResult(updatedFixture.getHomeTeamNumber(),
								updatedFixture.getAwayTeamNumber(), updatedFixture.getResult(), updatedFixture.getHomeTeamScore(),
								updatedFixture.getAwayTeamScore());
					}
				}
			}
		}
	}

	/**
	 * Proceed to the next round of fixtures for this league.
	 */
	@Override
	public final void advanceRound()
	{
	    logger.debug("TournamentGroupStage.proceedToNextRound()");
		/* Check whether the group stage is complete. */
		boolean groupComplete = true;

		/* Advance the fixtures in each of the groups. */
		for (int i = 0; i < numberOfGroups; i++)
		{
		    logger.debug("GROUP: " + groupNames[i]);
			// Every group is moved on one week each round, and the stage only completes once all
			// groups report complete.
			groups[i].nextWeek();

			// Check whether this group is complete.
			if (!groups[i].isLeagueComplete())
			{
				groupComplete = false;
			}
		}

		/* Update tournament stage status. */
		if (groupComplete)
		{
			stageComplete = true;
			logger.debug("STAGE COMPLETE");
		}
	}

	/**
	 * Returns stageComplete.
	 * 
	 * @return boolean
	 */
	@Override
	public final boolean isStageComplete()
	{
		return stageComplete;
	}

	/**
	 * Returns team pairs that qualify.
	 * 
	 * @return Qualified team pairs
	 */
	public final int[][] getQualifiedPairs()
	{
		// One pair per two qualifiers, for example 8 groups with 2 qualifying each give 8 pairs.
		int[][] qualifiedTeams = new int[(numberOfGroups * numberOfTeamsThatQualifyPerGroup) / 2][2];

		/* Check whether order of qualifications is predetermined. */
		if (predeterminedQualificationOrder && numberOfTeamsThatQualifyPerGroup == 2)
		{
			// The fixed pairings are written only for 8, 4 or 2 groups; any other group count with
			// two qualifiers returns all-zero team pairs.
			if (numberOfGroups == 8)
			{
				// Each pair sets a group winner against the runner-up of a neighbouring group, so
				// teams from the same group are not paired at this point.
				qualifiedTeams[0][0] = groups[0].getLeagueTable().getSortedEntries()[0].getTeamId();
				qualifiedTeams[0][1] = groups[1].getLeagueTable().getSortedEntries()[1].getTeamId();

				qualifiedTeams[1][0] = groups[2].getLeagueTable().getSortedEntries()[0].getTeamId();
				qualifiedTeams[1][1] = groups[3].getLeagueTable().getSortedEntries()[1].getTeamId();

				qualifiedTeams[2][0] = groups[1].getLeagueTable().getSortedEntries()[0].getTeamId();
				qualifiedTeams[2][1] = groups[0].getLeagueTable().getSortedEntries()[1].getTeamId();

				qualifiedTeams[3][0] = groups[3].getLeagueTable().getSortedEntries()[0].getTeamId();
				qualifiedTeams[3][1] = groups[2].getLeagueTable().getSortedEntries()[1].getTeamId();

				qualifiedTeams[4][0] = groups[4].getLeagueTable().getSortedEntries()[0].getTeamId();
				qualifiedTeams[4][1] = groups[5].getLeagueTable().getSortedEntries()[1].getTeamId();

				qualifiedTeams[5][0] = groups[6].getLeagueTable().getSortedEntries()[0].getTeamId();
				qualifiedTeams[5][1] = groups[7].getLeagueTable().getSortedEntries()[1].getTeamId();

				qualifiedTeams[6][0] = groups[5].getLeagueTable().getSortedEntries()[0].getTeamId();
				qualifiedTeams[6][1] = groups[4].getLeagueTable().getSortedEntries()[1].getTeamId();

				qualifiedTeams[7][0] = groups[7].getLeagueTable().getSortedEntries()[0].getTeamId();
				qualifiedTeams[7][1] = groups[6].getLeagueTable().getSortedEntries()[1].getTeamId();
			}
			else if (numberOfGroups == 4)
			{
				qualifiedTeams[0][0] = groups[0].getLeagueTable().getSortedEntries()[0].getTeamId();
				qualifiedTeams[0][1] = groups[1].getLeagueTable().getSortedEntries()[1].getTeamId();

				qualifiedTeams[1][0] = groups[1].getLeagueTable().getSortedEntries()[0].getTeamId();
				qualifiedTeams[1][1] = groups[0].getLeagueTable().getSortedEntries()[1].getTeamId();

				qualifiedTeams[2][0] = groups[2].getLeagueTable().getSortedEntries()[0].getTeamId();
				qualifiedTeams[2][1] = groups[3].getLeagueTable().getSortedEntries()[1].getTeamId();

				qualifiedTeams[3][0] = groups[3].getLeagueTable().getSortedEntries()[0].getTeamId();
				qualifiedTeams[3][1] = groups[2].getLeagueTable().getSortedEntries()[1].getTeamId();
			}
			else if (numberOfGroups == 2)
			{
				qualifiedTeams[0][0] = groups[0].getLeagueTable().getSortedEntries()[0].getTeamId();
				qualifiedTeams[0][1] = groups[1].getLeagueTable().getSortedEntries()[1].getTeamId();

				qualifiedTeams[1][0] = groups[1].getLeagueTable().getSortedEntries()[0].getTeamId();
				qualifiedTeams[1][1] = groups[0].getLeagueTable().getSortedEntries()[1].getTeamId();
			}
		}
		else
		{
			/* Get the qualifiers. */
			int[][] qualifiers = new int[numberOfGroups * numberOfTeamsThatQualifyPerGroup][2];

			int count = 0;

			for (int i = 0; i < numberOfGroups; i++)
			{
				for (int j = 0; j < numberOfTeamsThatQualifyPerGroup; j++)
				{
					// Takes the top j rows of each table, so this depends on the league table
					// entries already being sorted by position.
					qualifiers[count][0] = groups[i].getLeagueTable().getSortedEntries()[j].getTeamId();
					// -1 marks a qualifier that has not been placed yet; 1 marks one that has been
					// used.
					qualifiers[count][1] = -1;

					count++;
				}
			}

			/* Order the qualifiers randomly. */
			boolean foundPosition = false;
			int random = -1;

			for (int i = 0; i < (numberOfGroups * numberOfTeamsThatQualifyPerGroup) / 2; i++)
			{
				/* There will be two qualifiers for each fixture. */
				for (int j = 0; j < 2; j++)
				{
					logger.debug("i: " + i + " j: " + j);
					/* Randomly select a position into which we could place this qualifier. */
					foundPosition = false;
					// Rejection sampling: it keeps drawing until an unused slot turns up, so later
					// draws take longer, but every one ends because exactly enough slots remain.
					while (!foundPosition)
					{
						foundPosition = false;
						// Math.random() is in [0,1), so the index is always in range, for example
						// 0 to 7 for 8 qualifiers.
						random = (int) (Math.random() * (numberOfGroups * numberOfTeamsThatQualifyPerGroup));
						if (qualifiers[random][1] == -1)
						{
							// We have found a position.
							qualifiers[random][1] = 1;
							foundPosition = true;
						}
					}

					/* We have found a position to place this in. Copy the qualifier. */
					qualifiedTeams[i][j] = qualifiers[random][0];
				}
			}
		}

		/* Return the team pair numbers that qualify. */
		return qualifiedTeams;
	}

	/**
	 * Returns the firstGroupLeagueTable.
	 * 
	 * @return LeagueTableEntry[]
	 */
	public final LeagueTableEntry[] getFirstGroupLeagueTable()
	{
		return getLeagueTable(0);
	}

	/**
	 * Returns requested league table.
	 * 
	 * @param leagueIndex
	 *            Number of league table to return
	 * @return Requested league table
	 */
	public final LeagueTableEntry[] getLeagueTable(int leagueIndex)
	{
		return groups[leagueIndex].getLeagueTable().getSortedEntries();
	}

    /**
     * Returns numberOfGroups.
     * @return int
     */
    public final int getNumberOfGroups()
    {
        return numberOfGroups;
    }

    /**
     * Returns the numberOfTeamsPerGroup.
     * @return int
     */
    public final int getNumberOfTeamsPerGroup()
    {
        return numberOfTeamsPerGroup;
    }

    /**
     * Returns the groupName.
     * @param groupNumber Number of the group
     * @return String
     */
    public final String getGroupName(int groupNumber)
    {
        return groupNames[groupNumber];
    }

    /**
     * Set to 1 by the single-group constructor.
     */
    public final int getNumberOfTeamsThatQualifyPerGroup()
    {
        return numberOfTeamsThatQualifyPerGroup;
    }

    /**
     * Returns the current week number of the first group; the group number is not used.
     * @return int
     */
    public final int getFirstGroupSize(int groupNumber)
    {
        // Despite the name, this returns the current week number of group 0, whatever argument is
        // passed.
        return groups[0].getCurrentWeekNumber();
    }
    
    /**
     * Returns the number of weeks required by the first group; the group number is not used.
     * @return int
     */
    public final int getFirstGroupPlayedCount(int groupNumber)
    {
        // Despite the name, this returns the weeks needed by group 0, whatever argument is passed.
        return groups[0].getNumberOfWeeksRequired();
    }

}
