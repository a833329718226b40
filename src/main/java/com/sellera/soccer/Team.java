package com.sellera.soccer;

import java.awt.image.BufferedImage;
import java.io.Serializable;

/**
 * Serializable team description; images are transient, so they must be reloaded from their file
 * names after deserialization.
 */
public class Team implements Serializable
{
    /**
     * Fixed serial version; changing fields breaks reading previously saved teams.
     */
    private static final long serialVersionUID = 1L;

    private String teamName;

    private String divisionName;

    private String teamScreenName;

    private String teamShortName;

    private String groundName;

    private String formationName;

    private boolean internationalTeam;

    // The current world power ranking of the team
    private int teamRanking = 0;

    // Filename of the teams image
    private String teamFileName;

    // Filename of the teams badge (for league pages, etc.)
    private String teamBadgeFileName;

    // Filename of the teams flag
    private String teamFlagFileName;
    
    // Image of the teams badge
    private transient BufferedImage badgeImage;

    // Image of the teams flag
    private transient BufferedImage flagImage;

    // Keeps track of whether the team is human controlled.
    private boolean humanTeam = false;

    // Full Kit of the team. Each kit is composed of a full set of shirt,
    // shorts, socks & goalkeeper colours.
    private Kit[] kits;

    /**
     * The array is stored and returned as the same object, so callers share and can modify it.
     */
    private PlayerInformation[] players;

    /**
     * @return Returns the formationName.
     */
    public final String getFormationName()
    {
        return formationName;
    }

    /**
     * @param formationName
     *            The formationName to set.
     */
    public final void setFormationName(String formationName)
    {
        this.formationName = formationName;
    }

    /**
     * @return Returns the groundName.
     */
    public final String getGroundName()
    {
        return groundName;
    }

    /**
     * @param groundName
     *            The groundName to set.
     */
    public final void setGroundName(String groundName)
    {
        this.groundName = groundName;
    }

    public final boolean isInternationalTeam()
    {
        return internationalTeam;
    }

    public final void setInternationalTeam(boolean internationalTeam)
    {
        this.internationalTeam = internationalTeam;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public final Kit[] getKits()
    {
        return kits;
    }
    
    /**
     * Throws if kits is null or kitID_ is outside it.
     */
    public final Kit getKit( int kitID_)
    {
        return kits[ kitID_];
    }

    public final void setKits(Kit[] kits)
    {
        this.kits = kits;
    }
    
    /**
     * Requires kits to be set and kitID_ to be within its bounds; otherwise it throws.
     */
    public final void setKit(Kit kit_, int kitID_)
    {
        kits[ kitID_] = kit_;
    }

    public final boolean isHumanTeam()
    {
        return humanTeam;
    }

    public final void setHumanTeam(boolean humanTeam)
    {
        this.humanTeam = humanTeam;
    }

    public final String getDivisionName()
    {
        return divisionName;
    }

    public final void setDivisionName(String divisionName)
    {
        this.divisionName = divisionName;
    }

    /**
     * No bounds check; an index outside the players array throws, and so does calling this
     * before setPlayers.
     */
    public final PlayerInformation getPlayer(int playerIndex)
    {
        return players[playerIndex];
    }

    /**
     * @return Returns the players.
     */
    public final PlayerInformation[] getPlayers()
    {
        return players;
    }

    /**
     * @param players
     *            The players to set.
     */
    public final void setPlayers(PlayerInformation[] players)
    {
        this.players = players;
    }

    /**
     * @return Returns the badgeImage.
     */
    public final BufferedImage getBadgeImage()
    {
        return badgeImage;
    }

    /**
     * @param badgeImage
     *            The badgeImage to set.
     */
    public final void setBadgeImage(BufferedImage badgeImage)
    {
        this.badgeImage = badgeImage;
    }

    /**
     * @return Returns the teamBadgeFileName.
     */
    public final String getTeamBadgeFileName()
    {
        return teamBadgeFileName;
    }

    /**
     * @param teamBadgeFileName
     *            The teamBadgeFileName to set.
     */
    public final void setTeamBadgeFileName(String teamBadgeFileName)
    {
        this.teamBadgeFileName = teamBadgeFileName;
    }

    /**
     * @return Returns the teamFileName.
     */
    public final String getTeamFileName()
    {
        return teamFileName;
    }

    /**
     * @param teamFileName
     *            The teamFileName to set.
     */
    public final void setTeamFileName(String teamFileName)
    {
        this.teamFileName = teamFileName;
    }

    /**
     * @return Returns the flagImage.
     */
    public final BufferedImage getFlagImage()
    {
        return flagImage;
    }

    /**
     * @param flagImage
     *            The flagImage to set.
     */
    public final void setFlagImage(BufferedImage flagImage)
    {
        this.flagImage = flagImage;
    }

    /**
     * @return Returns the teamFlagFileName.
     */
    public final String getTeamFlagFileName()
    {
        return teamFlagFileName;
    }

    /**
     * @param teamFlagFileName
     *            The teamFlagFileName to set.
     */
    public final void setTeamFlagFileName(String teamFlagFileName)
    {
        this.teamFlagFileName = teamFlagFileName;
    }

    /**
     * @return Returns the teamName.
     */
    public final String getTeamName()
    {
        return teamName;
    }

    /**
     * @param teamName
     *            The teamName to set.
     */
    public final void setTeamName(String teamName)
    {
        this.teamName = teamName;
    }

    /**
     * @return Returns the teamRanking.
     */
    public final int getTeamRanking()
    {
        return teamRanking;
    }

    /**
     * @param teamRanking
     *            The teamRanking to set.
     */
    public final void setTeamRanking(int teamRanking)
    {
        this.teamRanking = teamRanking;
    }

    /**
     * @return Returns the teamScreenName.
     */
    public final String getTeamScreenName()
    {
        return teamScreenName;
    }

    /**
     * @param teamScreenName
     *            The teamScreenName to set.
     */
    public final void setTeamScreenName(String teamScreenName)
    {
        this.teamScreenName = teamScreenName;
    }

    /**
     * @return Returns the teamShortName.
     */
    public final String getTeamShortName()
    {
        return teamShortName;
    }

    /**
     * @param teamShortName
     *            The teamShortName to set.
     */
    public final void setTeamShortName(String teamShortName)
    {
        this.teamShortName = teamShortName;
    }
}
