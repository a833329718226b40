package com.sellera.utilities;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;

/**
 * A fixed-size label on a white ground that shows a text in a chosen font.
 */
public class FontLabel extends JLabel {

    public FontLabel(String text) {
        super(text, JLabel.CENTER);
        // Without setOpaque the white background would not be painted.
        setOpaque(true);
        setBackground(Color.white);
        setPreferredSize(new Dimension(100, 80));
    }
}
