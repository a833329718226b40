/*
 * Holds the home and away goal counts of a match; both start at zero and the setters store values
 * as given.
 */
package com.sellera.soccer;

public final class Score {

    private int homeGoals;
    private int awayGoals;

    public final int getHomeGoals() {
        return homeGoals;
    }

    public final void setHomeGoals(int homeGoals) {
        this.homeGoals = homeGoals;
    }

    public final int getAwayGoals() {
        return awayGoals;
    }

    public final void setAwayGoals(int awayGoals) {
        this.awayGoals = awayGoals;
    }
}
