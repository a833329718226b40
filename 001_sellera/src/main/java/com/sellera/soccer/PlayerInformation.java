/*
 * Plain data holder for one player's name, squad number, formation position, appearance colours
 * and six skill values. Each value goes through a final setter or getter that stores or returns it
 * unchanged, with no range or null checks. Implementing Serializable lets a player's details be
 * saved along with whatever object holds them.
 */
package com.sellera.soccer;

import java.io.Serializable;

public class PlayerInformation implements Serializable
{
	private static final long serialVersionUID = 1L;

	// Stores the player's name, squad number, skin colour, formation position,
	// and their various skills and attributes

	private String playerName;
	/**
	 * Squad number and formation position are separate ints, and nothing here ties one to the
	 * other.
	 */
	private int playerSquadNumber, playerPosition;

	/**
	 * These are java.awt.Color objects, which are themselves Serializable, so they are written out
	 * with the rest of the player.
	 */
	private java.awt.Color skinColour, hairColour, facialFeaturesColour, bootsColour;
	/**
	 * Skill values are plain ints with no range enforced here; whatever a setter receives is kept
	 * as given, including negatives.
	 */
	private int goalKeepingSkill, tacklingSkill, dribblingSkill, passingSkill, shootingSkill, speedSkill;
	
	//---------------------------------------------------------------------------------------------

	public final void setBootsColour(java.awt.Color bootsColour) {
		this.bootsColour = bootsColour;
	}

	public final void setFacialFeaturesColour(java.awt.Color facialFeaturesColour) {
		this.facialFeaturesColour = facialFeaturesColour;
	}

	public final void setHairColour(java.awt.Color hairColour) {
		this.hairColour = hairColour;
	}

	public final void setSkinColour(java.awt.Color skinColour) {
		this.skinColour = skinColour;
	}

	public final int getDribblingSkill() {
		return dribblingSkill;
	}

	public final void setDribblingSkill(int dribblingSkill) {
		this.dribblingSkill = dribblingSkill;
	}

	public final void setGoalKeepingSkill(int goalKeepingSkill) {
		this.goalKeepingSkill = goalKeepingSkill;
	}

	public final int getPassingSkill() {
		return passingSkill;
	}

	public final void setPassingSkill(int passingSkill) {
		this.passingSkill = passingSkill;
	}

	public final String getPlayerName() {
		return playerName;
	}

	/**
	 * Stores the reference as passed, so a null name is accepted and later returned by
	 * getPlayerName.
	 */
	public final void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public final int getPlayerSquadNumber() {
		return playerSquadNumber;
	}

	public final void setPlayerSquadNumber(int playerSquadNumber) {
		this.playerSquadNumber = playerSquadNumber;
	}

	public final void setPlayerPosition(int position) {
		this.playerPosition = position;
	}

	public final int getShootingSkill() {
		return shootingSkill;
	}

	public final void setShootingSkill(int shootingSkill) {
		this.shootingSkill = shootingSkill;
	}

	public final int getSpeedSkill() {
		return speedSkill;
	}

	public final void setSpeedSkill(int speedSkill) {
		this.speedSkill = speedSkill;
	}

	public final int getTacklingSkill() {
		return tacklingSkill;
	}

	public final void setTacklingSkill(int tacklingSkill) {
		this.tacklingSkill = tacklingSkill;
	}
}
