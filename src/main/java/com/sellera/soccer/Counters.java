package com.sellera.soccer;

/**
 * Holds the counter values for a team.
 * 
 * 
 */
public final class Counters
{
    /** The number of goals for this team */
    private int goals;
    /** The number of shots for this team */
    private int shots;
    /** The number of fouls for this team */
    private int fouls;
    /** The number of saves for this team */
    private int saves;

    /**
     * @return the number of goals
     */
    public final int getGoals()
    {
        // All four counts start at zero because the fields have no initializer.
        return this.goals;
    }

    /**
     * @param goals
     *            the number of goals
     */
    public final void setGoals(final int goals)
    {
        // Stores the value as given; none of these setters rejects negative numbers or keeps the
        // counts consistent with each other.
        this.goals = goals;
    }

    /**
     * @return the number of shots
     */
    public final int getShots()
    {
        return this.shots;
    }

    /**
     * @param shots
     *            the number of shots
     */
    public final void setShots(final int shots)
    {
        this.shots = shots;
    }

    /**
     * @return the number of fouls
     */
    public final int getFouls()
    {
        return this.fouls;
    }

    /**
     * @param fouls
     *            the number of fouls
     */
    public final void setFouls(final int fouls)
    {
        this.fouls = fouls;
    }

    /**
     * @return the number of saves
     */
    public final int getSaves()
    {
        return this.saves;
    }

    /**
     * @param saves
     *            the number of saves
     */
    public final void setSaves(final int saves)
    {
        this.saves = saves;
    }

}
