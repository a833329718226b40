/*
 * Holds one leading goal scorer entry, as a Serializable object: team number, player number,
 * player name and goal count. Fields change through setters, and addGoals increments the count.
 */
package com.sellera.soccer;

import java.io.Serializable;

public class LeadingGoalScorerInformation implements Serializable
{
	private static final long	serialVersionUID	= 1L;

	// instance data
	private int					teamNumber;
	private int					playerNumber;
	private String				playerName;
	private int					numberOfGoals;

	// =========================================================================
	// == Getters and setters
	// =========================================================================
	public final int getNumberOfGoals()
	{
		return numberOfGoals;
	}

	public final void setNumberOfGoals(int numberOfGoals)
	{
		this.numberOfGoals = numberOfGoals;
	}

	/**
	 * Adds to the stored count rather than replacing it: 3 goals plus addGoals(2) gives 5, and a
	 * negative argument lowers the count.
	 */
	public final void addGoals(int goals)
	{
		this.numberOfGoals += goals;
	}

	public final int getPlayerNumber()
	{
		return playerNumber;
	}

	public final void setPlayerNumber(int playerNumber)
	{
		this.playerNumber = playerNumber;
	}

	public final int getTeamNumber()
	{
		return teamNumber;
	}

	public final void setTeamNumber(int teamNumber)
	{
		this.teamNumber = teamNumber;
	}
}
