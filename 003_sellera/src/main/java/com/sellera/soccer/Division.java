package com.sellera.soccer;

import java.util.ArrayList;

/**
 * This class represents a division of teams.
 */
public final class Division
{
    // A list of the teams in the division
    private ArrayList teams = new ArrayList();

    // The name of the division
    private String name;

    /**
     * Constructor
     */
    public Division(String name_)
    {
        // Populate the fields
        name = name_;
    }

    /**
     * Adds a team to the division.
     */
    public final void addTeam(Team team_)
    {
        // Teams keep their insertion order, and that order sets the indices used by getTeam. Nulls
        // and duplicates are accepted.
        teams.add(team_);
    }

    /**
     * Returns a team in the division from its index.
     */
    public final Team getTeam(int index_)
    {
        // Throws if index_ is outside 0 to getTeamCount()-1.
        return (Team)teams.get(index_);
    }

    /**
     * Returns the name of the division.
     */
    public final String getName()
    {
        return name;
    }

    /**
     * Returns the number of teams in the division
     */
    public final int getTeamCount()
    {
        return teams.size();
    }
}
