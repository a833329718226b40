package com.sellera.soccer;

import java.awt.Color;
import java.awt.Font;

/**
 * The LabelStyle class represents a named text style
 */
public final class LabelStyle {
    /* the name of this style */

    private String name;
    /* the font used by this style */
    private Font font;
    /* the color of text rendered in this style */
    private Color color;

    public final Color getColor() {
        return color;
    }

    /**
     * Without an explicit colour, text in this style is white.
     */
    public LabelStyle(String name, Font font) {
        this.name = name;
        this.font = font;
        this.color = Color.white;
    }

    /**
     * The colour is stored as given; a null is not replaced by the white default.
     */
    public LabelStyle(String name, Font font, Color color) {
        this.name = name;
        this.font = font;
        this.color = color;
    }

    public final Font getFont() {
        return font;
    }

    public final String getName() {
        return name;
    }
}
