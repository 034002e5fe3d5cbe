/*
 * Routes clicks on the close screen's two buttons: the end button asks the activity to exit, and
 * the reconnect button starts reconnecting.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

import com.raltetix.rs.activity.oneplus.R;

final class CloseButtonClickListener implements View.OnClickListener {
    final CloseActivity activity;

    CloseButtonClickListener(CloseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id are ignored.
        if (view.getId() == R.id.end) {
            this.activity.requestExit();
        } else if (view.getId() == R.id.reconnect) {
            this.activity.onReconnectClicked();
        }
    }
}
