/*
 * Fills the combo with thirteen fixed java.awt.Color constants. Its renderer swaps each entry's
 * text for a colour swatch icon.
 */
package com.sellera.utilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

/**
 * A combo box of the standard colours, each shown as a swatch.
 */
public class ColorComboBox extends JComboBox<Color> {

    public ColorComboBox() {
        // The array order is the order shown.
        super(new Color[] { Color.black, Color.darkGray, Color.gray, Color.lightGray, Color.white,
                Color.red, Color.orange, Color.yellow, Color.green, Color.cyan, Color.blue,
                Color.magenta, Color.pink });
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                // Passing an empty string instead of the colour leaves the label with no text,
                // while the superclass still applies the selection colours.
                JLabel swatch = (JLabel) super.getListCellRendererComponent(list, "", index, isSelected, cellHasFocus);
                Color colour = (Color) value;
                swatch.setIcon(new Icon() {
                    public void paintIcon(Component c, Graphics g, int x, int y) {
                        g.setColor(colour);
                        g.fillRect(x, y, getIconWidth(), getIconHeight());
                        g.setColor(Color.gray);
                        // Subtracting 1 keeps the grey border's right and bottom edges inside the
                        // 60 by 14 area that fillRect covers.
                        g.drawRect(x, y, getIconWidth() - 1, getIconHeight() - 1);
                    }
                    public int getIconWidth() { return 60; }
                    public int getIconHeight() { return 14; }
                });
                return swatch;
            }
        });
    }
}
