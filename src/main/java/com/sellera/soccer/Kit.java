/*
 * Holds the colours of one team kit: a kind code that decides how the shirt is split into areas, a
 * ten-entry shirt colour array indexed by area, and single colours for the neck, sleeve, shorts
 * and sock parts. It is a plain mutable holder with no checks. Because it is Serializable, every
 * field is written with it, including the array of java.awt.Color.
 */
package com.sellera.soccer;

import java.awt.Color;
import java.io.Serializable;

public class Kit implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * Kind code that the painter reads to choose which shirt indices it uses; the designer sets
     * only 0 to 3, and any other value leaves the shirt unpainted.
     */
    private int kitType;
    
    /**
     * Ten slots, indexed 0 to 9, that start as nulls. getShirtColour or setShirtColour outside
     * that range throws ArrayIndexOutOfBoundsException.
     */
    private Color[] shirtColours = new Color[10];
    private Color shirtNeckTrimColour;
    private Color shirtLeftSleeveTrimColour;
    private Color shirtRightSleeveTrimColour;
    
    private Color shortsColour;
    private Color shortsTrimColour;
    
    private Color socksColour;
    private Color socksTrimColour;
    
    public Kit() {
        super();
    }
    
    /**
     * Keeps the given array reference itself, so later setShirtColour calls write into the
     * caller's array. The trim colours stay null until they are set.
     */
    public Kit(int kitType, Color[] shirtColours, Color shortsColour, Color socksColour) {
        this.kitType = kitType;
        this.shirtColours = shirtColours;
        this.shortsColour = shortsColour;
        this.socksColour = socksColour;        
    }
    
    public final int getKitType() {
        return kitType;
    }
    public final void setKitType(int kitType) {
        this.kitType = kitType;
    }
    
    public final Color getShirtColour(int segment) {
        return shirtColours[segment];
    }
    public final void setShirtColours(Color[] shirtColours) {
        this.shirtColours = shirtColours;
    }
    /**
     * Writes into whichever array is current, so after setShirtColours it changes the array that
     * was passed there.
     */
    public final void setShirtColour(int colourIndex, Color shirtColour) {
        this.shirtColours[colourIndex] = shirtColour;
    }
    
    public final Color getShortsColour() {
        return shortsColour;
    }
    public final void setShortsColour(Color shortsColour) {
        this.shortsColour = shortsColour;
    }
    
    public final Color getSocksColour() {
        return socksColour;
    }
    public final void setSocksColour(Color socksColour) {
        this.socksColour = socksColour;
    }
    
    public final Color getShirtLeftSleeveTrimColour() {
        return shirtLeftSleeveTrimColour;
    }
    public final Color getShirtRightSleeveTrimColour() {
        return shirtRightSleeveTrimColour;
    }
    public final Color getShortsTrimColour() {
        return shortsTrimColour;
    }
    public final Color getSocksTrimColour() {
        return socksTrimColour;
    }
    public final void setShirtLeftSleeveTrimColour(Color shirtLeftSleeveTrimColour) {
        this.shirtLeftSleeveTrimColour = shirtLeftSleeveTrimColour;
    }
    public final void setShirtRightSleeveTrimColour(Color shirtRightSleeveTrimColour) {
        this.shirtRightSleeveTrimColour = shirtRightSleeveTrimColour;
    }
    public final void setShortsTrimColour(Color shortsTrimColour) {
        this.shortsTrimColour = shortsTrimColour;
    }
    public final void setSocksTrimColour(Color socksTrimColour) {
        this.socksTrimColour = socksTrimColour;
    }

    public final Color getShirtNeckTrimColour() {
        return shirtNeckTrimColour;
    }

    public final void setShirtNeckTrimColour(Color shirtNeckTrimColour) {
        this.shirtNeckTrimColour = shirtNeckTrimColour;
    }

}
