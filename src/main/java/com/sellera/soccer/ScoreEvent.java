package com.sellera.soccer;

/**
 * A goal in the match's score log: the team that scored, the score it made and whether it came
 * in stoppage time.
 */
public final class ScoreEvent {

    /**
     * No range or consistency check is made between team and the two scores; each setter stores
     * its value as given.
     */
    private int team;
    private int homeScore;
    private int awayScore;
    private boolean stoppage;

    public final void setTeam(int team) {
        this.team = team;
    }

    public final void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }

    public final void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }

    public final void setStoppage(boolean stoppage) {
        this.stoppage = stoppage;
    }
}
