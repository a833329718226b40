package com.sellera.soccer;

import java.awt.image.BufferedImage;
import java.io.Serializable;

/**
 * This class represents a team.
 * 
 */
public class Team implements Serializable
{

	/**
	 * Fixed version id; the badge and flag images are transient, so they are null after
	 * deserialisation and need loading again from their file names.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Team name.
	 */
	private String teamName;

	/**
	 * Division name.
	 */
	private String divisionName;

	/**
	 * Ranking.
	 */
	private int teamRanking = 0;

	/**
	 * Team screen name.
	 */
	private String teamScreenName;
	
	/**
	 * Team short name.
	 */
	private String teamShortName;
	
	/**
	 * Ground name.
	 */
	private String groundName;
	
	/**
	 * Formation name.
	 */
	private String formationName;

	/**
	 * File name.
	 */
	private String teamFileName;

	/**
	 * Team badge file name.
	 */
	private String teamBadgeFileName;

	/**
	 * Team flag file name.
	 */
	private String teamFlagFileName;

	/**
	 * Team badge image.
	 */
	private transient BufferedImage badgeImage;

	/**
	 * Team flag image.
	 */
	private transient BufferedImage flagImage;

	/**
	 * Human team.
	 */
	private boolean humanTeam = false;
	
	/**
	 * Whether this is an international team.
	 */
	private boolean internationalTeam;

	/**
	 * Team kits.
	 */
	private Kit[] kits;

	/**
	 * Team players.
	 */
	private PlayerInformation[] players;

	/**
	 * Returns the formationName.
	 * @return String
	 */
	public final String getFormationName()
	{
		return formationName;
	}

	/**
	 * Sets the formationName.
	 * @param formationName The formationName to set
	 */
	public final void setFormationName(String formationName)
	{
		this.formationName = formationName;
	}

	/**
	 * Sets the groundName.
	 * @param groundName The groundName to set
	 */
	public final void setGroundName(String groundName)
	{
		this.groundName = groundName;
	}

	/**
	 * Returns the humanTeam.
	 * @return boolean
	 */
	public final boolean isHumanTeam()
	{
		return humanTeam;
	}

	/**
	 * Sets the humanTeam.
	 * 
	 * @param humanTeam
	 *            The humanTeam to set
	 */
	public final void setHumanTeam(boolean humanTeam)
	{
		this.humanTeam = humanTeam;
	}

	/**
	 * Returns the internationalTeam.
	 * @return boolean
	 */
	public final boolean isInternationalTeam()
	{
		return internationalTeam;
	}

	/**
	 * Sets the internationalTeam.
	 * @param internationalTeam The internationalTeam to set
	 */
	public final void setInternationalTeam(boolean internationalTeam)
	{
		this.internationalTeam = internationalTeam;
	}

	/**
	 * Returns the kits.
	 * 
	 * @return Kit[]
	 */
	public final Kit[] getKits()
	{
		// Returns the stored array itself, so changes made by the caller show up in this team.
		return kits;
	}

	/**
	 * Returns a kit.
	 * @param kitIndex Kit index
	 * @return The kit
	 */
	public final Kit getKit(int kitIndex)
	{
		// No bounds check; an index outside the kits array throws ArrayIndexOutOfBoundsException,
		// and a null kits array throws NullPointerException.
		return kits[kitIndex];
	}
	
	/**
	 * Sets the kits.
	 * 
	 * @param kits
	 *            The kits to set
	 */
	public final void setKits(Kit[] kits)
	{
		this.kits = kits;
	}

	/**
	 * Returns a player specified by the specified player index.
	 * 
	 * @param playerIndex
	 *            Number of player to get
	 * @return Player information
	 */
	public final PlayerInformation getPlayer(int playerIndex)
	{
		// No bounds check; an index outside the players array throws, and so does calling this
		// before setPlayers.
		return players[playerIndex];
	}

	/**
	 * Returns the players.
	 * 
	 * @return PlayerInformation[]
	 */
	public final PlayerInformation[] getPlayers()
	{
		// Returns the stored array itself, not a copy.
		return players;
	}

	/**
	 * Sets the players.
	 * 
	 * @param players
	 *            The players to set
	 */
	public final void setPlayers(PlayerInformation[] players)
	{
		this.players = players;
	}

	/**
	 * Returns the badgeImage.
	 * 
	 * @return BufferedImage
	 */
	public final BufferedImage getBadgeImage()
	{
		return badgeImage;
	}

	/**
	 * Sets the badgeImage.
	 * 
	 * @param badgeImage
	 *            The badgeImage to set
	 */
	public final void setBadgeImage(BufferedImage badgeImage)
	{
		this.badgeImage = badgeImage;
	}

	/**
	 * Returns the teamBadgeFileName.
	 * 
	 * @return String
	 */
	public final String getTeamBadgeFileName()
	{
		return teamBadgeFileName;
	}

	/**
	 * Sets the TeamBadgeFileName.
	 * 
	 * @param teamBadgeFileName
	 *            The teamBadgeFileName to set
	 */
	public final void setTeamBadgeFileName(String teamBadgeFileName)
	{
		this.teamBadgeFileName = teamBadgeFileName;
	}

	/**
	 * Sets the teamFileName.
	 * 
	 * @param teamFileName
	 *            The teamFileName to set
	 */
	public final void setTeamFileName(String teamFileName)
	{
		this.teamFileName = teamFileName;
	}

	/**
	 * Returns the flagImage.
	 * 
	 * @return BufferedImage
	 */
	public final BufferedImage getFlagImage()
	{
		return flagImage;
	}

	/**
	 * Sets the flagImage.
	 * 
	 * @param flagImage
	 *            The flagImage to set
	 */
	public final void setFlagImage(BufferedImage flagImage)
	{
		this.flagImage = flagImage;
	}

	/**
	 * Returns the teamFlagFileName.
	 * 
	 * @return String
	 */
	public final String getTeamFlagFileName()
	{
		return teamFlagFileName;
	}

	/**
	 * Sets the teamFlagFileName.
	 * 
	 * @param teamFlagFileName
	 *            The teamFlagFileName to set
	 */
	public final void setTeamFlagFileName(String teamFlagFileName)
	{
		this.teamFlagFileName = teamFlagFileName;
	}

	/**
	 * Returns the teamName.
	 * 
	 * @return String
	 */
	public final String getTeamName()
	{
		return teamName;
	}

	/**
	 * Sets the teamName.
	 * 
	 * @param teamName
	 *            The teamName to set
	 */
	public final void setTeamName(String teamName)
	{
		this.teamName = teamName;
	}

	/**
	 * Returns the divisionName.
	 * @return String
	 */
	public final String getDivisionName()
	{
		return divisionName;
	}

	/**
	 * Sets the divisionName.
	 * @param divisionName The divisionName to set
	 */
	public final void setDivisionName(String divisionName)
	{
		this.divisionName = divisionName;
	}

	/**
	 * Returns the teamRanking.
	 * @return int
	 */
	public final int getTeamRanking()
	{
		return teamRanking;
	}

	/**
	 * Sets the teamRanking.
	 * @param teamRanking The teamRanking to set
	 */
	public final void setTeamRanking(int teamRanking)
	{
		this.teamRanking = teamRanking;
	}

	/**
	 * Returns the teamScreenName.
	 * 
	 * @return String
	 */
	public final String getTeamScreenName()
	{
		return teamScreenName;
	}

	/**
	 * Sets the teamScreenName.
	 * 
	 * @param teamScreenName
	 *            The teamScreenName to set
	 */
	public final void setTeamScreenName(String teamScreenName)
	{
		this.teamScreenName = teamScreenName;
	}

	/**
	 * Sets the teamShortName.
	 * @param string The teamShortName to set
	 */
	public final void setTeamShortName(String string)
	{
		teamShortName = string;
	}

}
