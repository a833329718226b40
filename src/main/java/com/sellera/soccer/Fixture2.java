package com.sellera.soccer;

import java.util.Date;

/**
 * Sorts by date in descending order, latest first; both dates must be non-null or compareTo
 * throws.
 */
public final class Fixture2 implements Comparable {

    private String title;
    /**
     * -1 until a round is set.
     */
    private int round = -1;
    private String homeTeam;
    private String awayTeam;
    private Date date;
    private int attendance;
    private String location;

    public final String getTitle() {
        return title;
    }

    public final int getRound() {
        return round;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setRound(int round) {
        this.round = round;
    }

    public final int getAttendance() {
        return attendance;
    }

    public final void setAttendance(int attendance) {
        this.attendance = attendance;
    }

    public final String getLocation() {
        return location;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final String getHomeTeam() {
        return homeTeam;
    }

    public final void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public final String getAwayTeam() {
        return awayTeam;
    }

    public final void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

    @Override
    public final int compareTo(Object o) {
        // Equal dates return 0.
        int better = 0;

        // Another fixture dated earlier than this one gives -1, which places this fixture first.
        if (((Fixture2) o).date.before(this.date)) {
            better = -1;
        } else if (((Fixture2) o).date.after(this.date)) {
            better = 1;
        }

        return better;
    }
}
