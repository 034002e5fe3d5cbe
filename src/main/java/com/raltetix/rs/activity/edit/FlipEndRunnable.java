package com.raltetix.rs.activity.edit;

final class FlipEndRunnable implements Runnable {
    final FlipClickListener flipper;

    FlipEndRunnable(FlipClickListener flipper) {
        this.flipper = flipper;
    }

    /**
     * Toggles sslState and shows its image. INVISIBLE (4) keeps the hidden image's layout space.
     * Then clears animating and the touch start.
     */
    public final void run() {
        this.flipper.activity.sslState = !this.flipper.activity.sslState;
        if (this.flipper.activity.sslState) {
            this.flipper.activity.sslOnImage.setVisibility(0);
            this.flipper.activity.sslOffImage.setVisibility(4);
        } else {
            this.flipper.activity.sslOnImage.setVisibility(4);
            this.flipper.activity.sslOffImage.setVisibility(0);
        }

        this.flipper.activity.animating = false;
        this.flipper.activity.touchStartX = 0.0F;
    }
}
