package com.sellera.soccer;

import java.awt.image.BufferedImage;

/**
 * Plain holder for a team's name, code and logo image; all three fields start as null.
 */
public final class Team2 {

    private String teamName;
    private String teamCode;
    private BufferedImage logo;

    public final String getTeamName() {
        return teamName;
    }

    public final void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public final BufferedImage getLogo() {
        return logo;
    }

    public final void setLogo(BufferedImage logo) {
        this.logo = logo;
    }

    public final String getTeamCode() {
        return teamCode;
    }

    public final void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }
}
