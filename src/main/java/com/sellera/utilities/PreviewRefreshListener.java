/*
 * Forwards every action event to the owner's updatePreview, ignoring the event's source and
 * contents.
 */
package com.sellera.utilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviewRefreshListener
    implements ActionListener {

    private AdvancedFontSelector owner;

    PreviewRefreshListener(AdvancedFontSelector owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        owner.updatePreview();
    }
}
