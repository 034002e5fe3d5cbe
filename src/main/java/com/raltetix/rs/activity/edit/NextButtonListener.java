/*
 * The order matters: the tutorial is marked shown before the terms query, so later passes through
 * MainHandler skip it and go straight to processCountryCode.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

/** The tutorial's last page: it is not shown again, and the terms are queried. */
final class NextButtonListener implements View.OnClickListener {
    final AgreeActivity activity;

    NextButtonListener(AgreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.markTutorialShown();
        activity.hideTutorial();
        activity.processCountryCode();
    }
}
