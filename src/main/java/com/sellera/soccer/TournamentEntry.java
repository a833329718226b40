/*
 * Pairs one getter with one setter per field and checks nothing, so any value, null included, is
 * stored and returned as given.
 */
package com.sellera.soccer;

import java.awt.image.BufferedImage;

/**
 * A preset tournament's name, directory and thumbnail image; all three fields start as null.
 */
public final class TournamentEntry {

    private String name;
    private String directory;
    /**
     * The getter hands back this same image object, so drawing on it changes it for every caller.
     */
    private BufferedImage thumbnail;

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final BufferedImage getThumbnail() {
        return thumbnail;
    }

    public final void setThumbnail(BufferedImage thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final String getDirectory() {
        return directory;
    }

    public final void setDirectory(String directory) {
        this.directory = directory;
    }
}
