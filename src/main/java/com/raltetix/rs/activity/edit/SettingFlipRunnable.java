package com.raltetix.rs.activity.edit;

final class SettingFlipRunnable implements Runnable {
    final SettingActivity activity;

    SettingFlipRunnable(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Performs the same toggle as FlipEndRunnable, but bound directly to the activity. It also
     * clears animating and touchStartX.
     */
    public final void run() {
        this.activity.sslState = !this.activity.sslState;
        if (this.activity.sslState) {
            this.activity.sslOnImage.setVisibility(0);
            this.activity.sslOffImage.setVisibility(4);
        } else {
            this.activity.sslOnImage.setVisibility(4);
            this.activity.sslOffImage.setVisibility(0);
        }

        this.activity.animating = false;
        this.activity.touchStartX = 0.0F;
    }
}
