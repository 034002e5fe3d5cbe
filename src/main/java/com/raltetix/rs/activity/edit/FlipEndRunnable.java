package com.raltetix.rs.activity.edit;

import android.view.View;

final class FlipEndRunnable implements Runnable {
    final FlipClickListener flipper;

    FlipEndRunnable(FlipClickListener flipper) {
        this.flipper = flipper;
    }

    /**
     * Toggles sslState and shows its image. INVISIBLE keeps the hidden image's layout space.
     * Then clears animating and the touch start.
     */
    public final void run() {
        this.flipper.activity.sslState = !this.flipper.activity.sslState;
        if (this.flipper.activity.sslState) {
            this.flipper.activity.sslOnImage.setVisibility(View.VISIBLE);
            this.flipper.activity.sslOffImage.setVisibility(View.INVISIBLE);
        } else {
            this.flipper.activity.sslOnImage.setVisibility(View.INVISIBLE);
            this.flipper.activity.sslOffImage.setVisibility(View.VISIBLE);
        }

        this.flipper.activity.animating = false;
        this.flipper.activity.touchStartX = 0.0F;
    }
}
