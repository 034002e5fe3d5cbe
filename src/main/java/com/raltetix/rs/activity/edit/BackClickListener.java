/*
 * Finishes the activity it was built with on any click; the clicked view is ignored, so one
 * instance can serve several buttons.
 */
package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.view.View;

/** Closes the screen it was given. */
final class BackClickListener implements View.OnClickListener {
    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
