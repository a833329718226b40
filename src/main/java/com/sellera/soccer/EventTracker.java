package com.sellera.soccer;

/**
 * The statistics of a match, per team (0 home, 1 away), as the end-of-match statistics screen
 * draws them. The match counts each event as it happens.
 */
public final class EventTracker {

    /** Shots that missed, struck the woodwork or went behind; shown as the goal attempts. */
    public int[] shotsOffTarget = {0, 0};
    public int[] corners = {0, 0};
    public int[] fouls = {0, 0};
    public int[] offsides = {0, 0};
    public int[] yellowCards = {0, 0};
    public int[] redCards = {0, 0};
    /** Frames on which a player of the team had the ball. */
    public int[] possession = {0, 0};

    /**
     * The team's share of the possession, rounded to a whole percent; 0 for both teams while
     * nobody has had the ball.
     */
    public final int getPossessionPercent(int team) {
        int total = possession[0] + possession[1];
        if (total == 0) {
            return 0;
        }
        // Math.round rounds halves up, so the two shares can total 101: possession 1 and 7 give 13
        // and 88. team must be 0 or 1, as for every array here.
        return (int) Math.round(possession[team] * 100.0 / total);
    }
}
