/*
 * Click listener that passes MainMenuActivity's FORUM_URL constant to its openUrl; the clicked
 * view is never looked at.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

/** The forum button: opens the forum page in the browser. */
final class SupportClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    SupportClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.openUrl(MainMenuActivity.FORUM_URL);
    }
}
