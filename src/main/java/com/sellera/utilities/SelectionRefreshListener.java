/*
 * Calls the owner's updatePreview for every list selection change, without checking
 * getValueIsAdjusting, so each intermediate event during a drag triggers an update.
 */
package com.sellera.utilities;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionRefreshListener
    implements ListSelectionListener {

    private AdvancedFontSelector owner;

    SelectionRefreshListener(AdvancedFontSelector owner) {
        this.owner = owner;
    }


    public final void valueChanged(ListSelectionEvent event) {
        owner.updatePreview();
    }

}
