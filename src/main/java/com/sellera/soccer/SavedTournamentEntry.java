/*
 * Holds a saved tournament's title, type, date and time texts, team count and file name, each set
 * and read through its own accessor. compareTo orders entries by their Date alone, newest first.
 */
package com.sellera.soccer;

import java.util.Date;

public final class SavedTournamentEntry implements Comparable {

    private String title;
    /**
     * -1 until a type is set.
     */
    private int type = -1;
    private String dateText;
    private String timeText;
    private Date date;
    private int teamCount;
    private String fileName;

    public final String getTitle() {
        return title;
    }

    public final int getType() {
        return type;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getTeamCount() {
        return teamCount;
    }

    public final void setTeamCount(int teamCount) {
        this.teamCount = teamCount;
    }

    public final String getFileName() {
        return fileName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final String getDateText() {
        return dateText;
    }

    public final void setDateText(String dateText) {
        this.dateText = dateText;
    }

    public final String getTimeText() {
        return timeText;
    }

    public final void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public final void setDate(Date date) {
        this.date = date;
    }

    @Override
    public final int compareTo(Object o) {
        int better = 0;

        // A Date earlier than this one's gives -1, so an ascending sort puts the newest first:
        // this at noon against an argument at nine gives -1. Equal dates give 0. Both entries need
        // a date set, and the argument must be a SavedTournamentEntry.
        if (((SavedTournamentEntry) o).date.before(this.date)) {
            better = -1;
        } else if (((SavedTournamentEntry) o).date.after(this.date)) {
            better = 1;
        }

        return better;
    }
}
