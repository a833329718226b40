/*
 * Holds game settings and play statistics as public fields with defaults, serializable as one
 * object; callers read and write the fields directly, and nothing here checks their ranges.
 */
package com.sellera.soccer;

import java.io.Serializable;

public class Options implements Serializable {

    /**
     * Keeping this value unchanged lets previously serialized Options still deserialize after
     * compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

	// 0 - 100
    public int soundFxVolumePercent = 30;
    public int musicVolumePercent = 30;

    public int skillLevel = 0;
    public int gameLength = 1;
    public int gameSpeed = 2;

    public boolean displayRadar = true;
    public boolean displayScoreOverlay = true;
    public boolean autoReplays = true;

    public boolean useOffSideRule = true;
    public boolean offSideCam = true;
    public boolean showGoalPosition = false;

    public boolean crowdChanting = true;
    public boolean displayLowerCrowd = true;

    public int numberOfGamesPlayed = 0;
    public long lengthOfTimeGamePlayedInSeconds = 0;

    public int pitchMowingType = 0;

    public int pitchMowingSize = 2;



}
