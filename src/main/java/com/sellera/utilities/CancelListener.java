/*
 * On any action, stores 2 in the owner's Closed_Option and then disposes the owner, so the
 * selector closes without the approve value.
 */
package com.sellera.utilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener
    implements ActionListener {

    private AdvancedFontSelector owner;

    CancelListener(AdvancedFontSelector owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent evt) {
        owner.Closed_Option = 2;
        owner.dispose();
    }
}
