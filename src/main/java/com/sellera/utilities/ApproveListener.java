/*
 * Closes the owning font selector as approved: on any action it sets the owner's Closed_Option to
 * JFileChooser.APPROVE_OPTION, then disposes the owner.
 */
package com.sellera.utilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

final class ApproveListener
    implements ActionListener {

    private AdvancedFontSelector owner;

    ApproveListener(AdvancedFontSelector owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        owner.Closed_Option = JFileChooser.APPROVE_OPTION;
        owner.dispose();
    }
}
