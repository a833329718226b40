package com.sellera.soccer;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * This class represents a tournament.
 * 
 */
public class Tournament implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * Static logger, so it is not part of the serialised state.
	 */
	private static Logger logger = Logger.getLogger(Tournament.class.getName());

	/**
	 * The name of this tournament.
	 */
	private String tournamentName;

	/**
	 * Whether this is an international tournament.
	 */
	private boolean internationalTournament;

	/**
	 * Tournament stages.
	 */
	private TournamentStage[] tournamentStages;

	/**
	 * All the teams in this tournament.
	 */
	private Team[] teams;

	/**
	 * Tournament leading scorers.
	 */
	private ArrayList tournamentLeadingScorers = new ArrayList();

	/**
	 * Current tournament stage.
	 * 
	 * This indicates the current tournament stage which starts from number 0 and counts up.
	 */
	private int currentTournamentStageNumber = 0;

	/**
	 * Whether the tournament is complete.
	 */
	private boolean tournamentComplete = false;

	/**
	 * Winning team number.
	 */
	private int winningTeamNumber = -1;

	/**
	 * Constructor for tournament.
	 * 
	 * @param name
	 *            Tournament name
	 * @param stages
	 *            Tournament stages
	 * @param t
	 *            Teams
	 * @param internationalTournament
	 *            Whether this is an international tournament
	 */
	public Tournament(String name, TournamentStage[] stages, Team[] t, boolean internationalTournament)
	{
		tournamentName = name;
		tournamentStages = stages;
		teams = t;
		this.internationalTournament = internationalTournament;
	}

    /**
     * Returns a stage.
     * @param stageNumber Number of the stage to return
     * @return TournamentStage
     */
    public final TournamentStage getTournamentStage(int stageNumber)
    {
        return tournamentStages[stageNumber]; 
    }
    
	/**
	 * Returns currentTournamentStage.
	 * @return TournamentStage
	 */
	public final TournamentStage getCurrentTournamentStage()
	{
		// Stage numbers start at 0 and only ever go up, in proceedToNextRound.
		return tournamentStages[currentTournamentStageNumber];
	}

	/**
	 * Returns previousTournamentStage.
	 * 
	 * @return TournamentStage
	 */
	public final TournamentStage getPreviousTournamentStage()
	{
		// Throws ArrayIndexOutOfBoundsException while the first stage is current, because the
		// index becomes -1.
		return tournamentStages[currentTournamentStageNumber - 1];
	}

	/**
	 * Returns team specified by the specified team number.
	 * 
	 * @param teamNumber
	 *            Team number to return
	 * @return Team information
	 */
	public final Team getTeam(int teamNumber)
	{
		return teams[teamNumber];
	}

	/**
	 * Returns total number of teams.
	 * 
	 * @return The number of teams
	 */
	public final int getTeamCount()
	{
		return teams.length;
	}

	/**
	 * Returns the total number of human teams.
	 * 
	 * @return Number of human teams
	 */
	public final int getHumanTeamCount()
	{
		int count = 0;

		for (int i = 0; i < teams.length; i++)
		{
			if (getTeam(i).isHumanTeam())
			{
				count++;
			}
		}

		return count;
	}

	/**
	 * Returns the number of the first human team.
	 * 
	 * @return Team number, or -1 when there is no human team
	 */
	public final int getFirstHumanTeamIndex()
	{
		for (int i = 0; i < teams.length; i++)
		{
			if (getTeam(i).isHumanTeam())
			{
				return i;
			}
		}

		return -1;
	}

	/**
	 * Returns current fixtures.
	 * 
	 * @return Current fixtures
	 */
	public final Fixture[] getCurrentFixtures()
	{
		return getCurrentTournamentStage().getCurrentRoundFixtures();
	}

	/**
	 * Proceeds to the next round.
	 */
	public final void proceedToNextRound()
	{
	    // The order is: advance the round, check whether the stage is complete, then either finish
	    // the tournament or prepare the next stage and move to it.
	    logger.info("Tournament.proceedToNextRound()");
		/* Proceed to the next round. */
		getCurrentTournamentStage().advanceRound();

		/* Check whether tournament stage is complete. */
		if (getCurrentTournamentStage().isStageComplete())
		{
			logger.info("*** Tournament class - the STAGE IS COMPLETE ***");
			
			/* Check whether the tournament is complete. */
			if (currentTournamentStageNumber == tournamentStages.length - 1)
			{
				tournamentComplete = true;
				if (tournamentStages[currentTournamentStageNumber] instanceof TournamentGroupStage)
				{
					// When the last stage is a group stage, the winner is whoever is top of its
					// first group table.
					winningTeamNumber = ((TournamentGroupStage) tournamentStages[currentTournamentStageNumber]).getFirstGroupLeagueTable()[0]
							.getTeamId();
				}
				else
				{
					// Any stage that is not a group stage is cast to a knockout stage, so another
					// stage type here would throw ClassCastException.
					winningTeamNumber = ((TournamentKnockOutStage) tournamentStages[currentTournamentStageNumber]).getWinner();
				}
			}
			else
			{
				/* Populate next tournament round. */
			    logger.debug("*** POPULATING KNOCK OUT STAGE START ***");
				// The next knockout stage has to be seeded from this stage's qualifiers before the
				// stage number moves on; any other pair of stage types goes on with no seeding.
				if (getCurrentTournamentStage() instanceof TournamentGroupStage)
				{
					if (tournamentStages[currentTournamentStageNumber + 1] instanceof TournamentKnockOutStage)
					{
						// Get the qualified teams.
						int[][] temp = ((TournamentGroupStage) getCurrentTournamentStage()).getQualifiedPairs();

						// Initialise the next round.
						((TournamentKnockOutStage) tournamentStages[currentTournamentStageNumber + 1]).loadMatches(temp);
					}
				}
				
				logger.debug("*** POPULATING KNOCK OUT STAGE END ***");

				// Move to the next stage.
				currentTournamentStageNumber++;
			}
		}
	}

	/**
	 * Returns tournamentComplete.
	 * 
	 * @return boolean
	 */
	public final boolean isTournamentComplete()
	{
		return tournamentComplete;
	}

	/**
	 * Returns winningTeamNumber.
	 * 
	 * @return int
	 */
	public final int getWinningTeamNumber()
	{
		return winningTeamNumber;
	}

	/**
	 * Returns the number of tournament stages.
	 * 
	 * @return The number of tournament stages
	 */
	public final int getTournamentStageCount()
	{
		return tournamentStages.length;
	}

	/**
	 * Returns the currentTournamentStageNumber.
	 * 
	 * @return The currentTournamentStageNumber
	 */
	public final int getCurrentTournamentStageNumber()
	{
		return currentTournamentStageNumber;
	}

	/**
	 * Returns the tournamentName.
	 * 
	 * @return String
	 */
	public final String getTournamentName()
	{
		return tournamentName;
	}

	/**
	 * Returns the internationalTournament.
	 * 
	 * @return boolean
	 */
	public final boolean isInternationalTournament()
	{
		return internationalTournament;
	}

	/**
	 * Sets the tournamentName.
	 * 
	 * @param tournamentName
	 *            The tournamentName to set
	 */
	public final void setTournamentName(String tournamentName)
	{
		this.tournamentName = tournamentName;
	}

	/**
	 * Returns details on the requested leading scorer.
	 * 
	 * @param scorerNumber
	 *            Scorer to return
	 * @return Leading scorer information
	 */
	public final LeadingGoalScorerInformation getLeadingGoalScorerInformation(int scorerNumber)
	{

		// Index into insertion order, not goal order; use getSortedLeadingScorerIndices to rank
		// scorers.
		return (LeadingGoalScorerInformation) tournamentLeadingScorers.get(scorerNumber);
	}

	/**
	 * Records a goal scorer.
	 * 
	 * @param teamNumber
	 *            Team that player is in
	 * @param playerNumber
	 *            Player who scored goal
	 * @param numberOfGoals
	 *            Number of goals scored by player
	 */
	public final void recordLeadingGoalScorer(int teamNumber, int playerNumber, int numberOfGoals)
	{

		boolean playerFound = false;
		LeadingGoalScorerInformation lgs;

		// A player is identified by both team and player number, so equal player numbers in
		// different teams are kept as separate entries.
		for (int i = 0; i < tournamentLeadingScorers.size(); i++)
		{
			lgs = (LeadingGoalScorerInformation) tournamentLeadingScorers.get(i);

			if (lgs.getTeamNumber() == teamNumber && lgs.getPlayerNumber() == playerNumber)
			{
				playerFound = true;
				lgs.addGoals(numberOfGoals);
				break;
			}
		}

		if (!playerFound)
		{
			lgs = new LeadingGoalScorerInformation();
			lgs.setTeamNumber(teamNumber);
			lgs.setPlayerNumber(playerNumber);
			lgs.setNumberOfGoals(numberOfGoals);

			tournamentLeadingScorers.add(lgs);
		}
	}

	/**
	 * Returns the leading scorer of the specified team.
	 * 
	 * @param teamNumber
	 *            Team number
	 * @return Leading scorer information, or null when nobody in the team has scored
	 */
	public final LeadingGoalScorerInformation findScorerForTeam(int teamNumber)
	{
		int[] sortedIndexes = getSortedLeadingScorerIndices();

		for (int i = 0; i < sortedIndexes.length; i++)
		{
			LeadingGoalScorerInformation lgs = getLeadingGoalScorerInformation(sortedIndexes[i]);

			if (lgs.getTeamNumber() == teamNumber)
			{
				return lgs;
			}
		}

		return null;
	}

	/**
	 * Returns the indices of tournamentLeadingScorers ordered by number of goals, highest first.
	 * @return Sorted indices
	 */
	public final int[] getSortedLeadingScorerIndices()
	{
		// Sorts an array of indices and leaves the list itself untouched; an empty list gives an
		// empty array.
		int[] sortedIndexes = new int[tournamentLeadingScorers.size()];

		for (int i = 0; i < tournamentLeadingScorers.size(); i++)
		{
			sortedIndexes[i] = i;
		}

		LeadingGoalScorerInformation lgs;
		LeadingGoalScorerInformation tmp;
		int tempIndex;
		boolean finishedSorting;

		// Bubble sort that repeats until a whole pass makes no swap; the strict < keeps ties in
		// their insertion order.
		do
		{
			finishedSorting = true;

			for (int i = 0; i < sortedIndexes.length - 1; i++)
			{
				lgs = (LeadingGoalScorerInformation) tournamentLeadingScorers.get(sortedIndexes[i]);
				tmp = (LeadingGoalScorerInformation) tournamentLeadingScorers.get(sortedIndexes[i + 1]);

				if (lgs.getNumberOfGoals() < tmp.getNumberOfGoals())
				{
					// Swap two elements of index array.
					tempIndex = sortedIndexes[i];
					sortedIndexes[i] = sortedIndexes[i + 1];
					sortedIndexes[i + 1] = tempIndex;
					finishedSorting = false;
				}
			}
		}
		while (!finishedSorting);

		return sortedIndexes;
	}
}
