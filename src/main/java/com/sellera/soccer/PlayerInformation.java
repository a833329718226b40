/*
 * Holds one player's serializable record: name, squad number, a position code, four appearance
 * colours and six skill ratings, each reached through a plain getter and setter pair.
 */
package com.sellera.soccer;

import java.awt.Color;
import java.io.Serializable;

public class PlayerInformation implements Serializable
{
    /**
     * Fixed at 1 so Java serialization uses this value rather than one computed from the class
     * shape; records written under a different value fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String playerName;

    private int playerSquadNumber;

    /**
     * Stored as a bare int; nothing here maps it to a position or limits its range.
     */
    private int playerPosition;

    /**
     * java.awt.Color is immutable and serializable, so these fields can be shared between records
     * and are written out with them.
     */
    private Color skinColour;

    private Color hairColour;

    private Color facialFeaturesColour;

    private Color bootsColour;

    /**
     * The six skill ratings have no range enforced here; any int is accepted.
     */
    private int goalKeepingSkill;

    private int tacklingSkill;

    private int dribblingSkill;

    private int passingSkill;

    private int shootingSkill;

    private int speedSkill;

    /**
     * @return Returns the bootsColour.
     */
    public final Color getBootsColour()
    {
        return bootsColour;
    }

    public final Color getFacialFeaturesColour()
    {
        return facialFeaturesColour;
    }

    public final Color getHairColour()
    {
        return hairColour;
    }

    public final Color getSkinColour()
    {
        return skinColour;
    }

    /**
     * Every setter stores its argument as given, null included for the reference fields, with no
     * check.
     */
    public final void setBootsColour(Color bootsColour_)
    {
        bootsColour = bootsColour_;
    }

    public final void setFacialFeaturesColour(Color facialFeaturesColour_)
    {
        facialFeaturesColour = facialFeaturesColour_;
    }

    public final void setHairColour(Color hairColour_)
    {
        hairColour = hairColour_;
    }

    public final void setSkinColour(Color skinColour_)
    {
        skinColour = skinColour_;
    }

    public final int getDribblingSkill()
    {
        return dribblingSkill;
    }

    public final void setDribblingSkill(int dribblingSkill_)
    {
        dribblingSkill = dribblingSkill_;
    }

    public final int getGoalKeepingSkill()
    {
        return goalKeepingSkill;
    }

    public final void setGoalKeepingSkill(int goalKeepingSkill_)
    {
        goalKeepingSkill = goalKeepingSkill_;
    }

    public final int getPassingSkill()
    {
        return passingSkill;
    }

    public final void setPassingSkill(int passingSkill_)
    {
        passingSkill = passingSkill_;
    }

    /**
     * @return Returns the playerName.
     */
    public final String getPlayerName()
    {
        return playerName;
    }

    /**
     * @param playerName_
     *            The playerName to set.
     */
    public final void setPlayerName(String playerName_)
    {
        // A null name is stored as well and returned unchanged by getPlayerName.
        playerName = playerName_;
    }

    /**
     * @return Returns the playerSquadNumber.
     */
    public final int getPlayerSquadNumber()
    {
        return playerSquadNumber;
    }

    /**
     * @param playerSquadNumber_
     *            The playerSquadNumber to set.
     */
    public final void setPlayerSquadNumber(int playerSquadNumber_)
    {
        // Squad numbers are not checked for duplicates here; uniqueness within a team, if needed,
        // has to be kept by the caller.
        playerSquadNumber = playerSquadNumber_;
    }

    /**
     * @return Returns the playerPosition.
     */
    public final int getPlayerPosition()
    {
        return playerPosition;
    }

    /**
     * @param playerPosition_
     *            The playerPosition to set.
     */
    public final void setPlayerPosition(int playerPosition_)
    {
        playerPosition = playerPosition_;
    }

    public final int getShootingSkill()
    {
        return shootingSkill;
    }

    public final void setShootingSkill(int shootingSkill_)
    {
        shootingSkill = shootingSkill_;
    }

    public final int getSpeedSkill()
    {
        return speedSkill;
    }

    public final void setSpeedSkill(int speedSkill_)
    {
        speedSkill = speedSkill_;
    }

    public final int getTacklingSkill()
    {
        return tacklingSkill;
    }

    public final void setTacklingSkill(int tacklingSkill_)
    {
        // Like the other skill setters, this one takes the value unchecked, so out-of-range
        // ratings stay in the record.
        tacklingSkill = tacklingSkill_;
    }
}
