/*
 * Toggles the activity's sslState, shows the matching SSL image and hides the other, then clears
 * animating and resets touchStartX to 0.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

final class SettingFlipRunnable implements Runnable {
    final SettingActivity activity;

    SettingFlipRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.sslState = !this.activity.sslState;
        if (this.activity.sslState) {
            this.activity.sslOnImage.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden image's layout space, so the visible one
            // does not move.
            this.activity.sslOffImage.setVisibility(View.INVISIBLE);
        } else {
            this.activity.sslOnImage.setVisibility(View.INVISIBLE);
            this.activity.sslOffImage.setVisibility(View.VISIBLE);
        }

        this.activity.animating = false;
        this.activity.touchStartX = 0.0F;
    }
}
