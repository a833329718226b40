/*
 * Holds the user-adjustable game settings as public fields that callers read and write directly.
 * The no-argument constructor sets every default, and Serializable lets a whole settings object be
 * saved and restored in one piece.
 */
package com.sellera.soccer;

import java.io.Serializable;

public class Options implements Serializable {

	private static final long serialVersionUID = 1L;

	public int soundFxVolumePercent, musicVolumePercent, skillLevel, gameDuration, gameSpeed;
	public boolean displayRadar, displayScoreOverlay, autoReplays, useOffSideRule, offSideCam, showGoalPosition, crowdChanting;
	public int numberOfGamesPlayed, pitchMowingType, pitchMowingSize;
	
	//---------------------------------------------------------------------------------------------

	public Options() {

		this.soundFxVolumePercent = 30;
		this.musicVolumePercent = 30;
		this.skillLevel = 1;
		this.gameDuration = 180;
		this.gameSpeed = 2;
		this.displayRadar = true;
		this.displayScoreOverlay = true;
		this.autoReplays = true;
		this.useOffSideRule = true;
		this.offSideCam = true;
		this.showGoalPosition = false;
		this.crowdChanting = true;
		// Starts at zero for a new settings object; nothing in this class changes it afterwards.
		this.numberOfGamesPlayed = 0;
		this.pitchMowingType = 0;
		this.pitchMowingSize = 2;
	}
}
