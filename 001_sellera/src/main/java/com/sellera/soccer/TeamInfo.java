/*
 * Holds a team's name, abbreviation and logo image as plain mutable properties; each starts null,
 * and the setters store the given value as is.
 */
package com.sellera.soccer;

import java.awt.image.BufferedImage;

public final class TeamInfo {
    private String name; 
    private String abbreviation;
    private BufferedImage logo; 
    
    public final String getName() {
        return this.name;
    }
    
    public final void setName(String begins){
        this.name = begins;
    }
    
    public final BufferedImage getLogo(){
    	return this.logo;
    }
    
    public final void setLogo(BufferedImage img){
    	this.logo = img;
    }

	public final String getAbbreviation() {
		return abbreviation;
	}

	public final void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}
}
