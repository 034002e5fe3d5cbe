package com.raltetix.rs.activity.edit;

import android.os.CountDownTimer;

final class MenuAutoSlideTimer extends CountDownTimer {
    final MainMenuActivity activity;

    MenuAutoSlideTimer(MainMenuActivity activity) {
        // A single 5 second countdown. Ticks are ignored.
        super(5000L, 1000L);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The index wraps after pages.size() - 1. With 3 pages, 2 is followed by 0.
        // No pages until the server list has arrived; ServerListUpdater starts the timer again.
        if (this.activity.pages == null) {
            return;
        }
        if (this.activity.pager.getCurrentItem() == this.activity.pages.size() - 1) {
            this.activity.pager.setCurrentItem(0);
        } else {
            this.activity.pager.setCurrentItem(this.activity.pager.getCurrentItem() + 1);
        }

        // Restarting here makes the slide repeat every 5 seconds until the timer is cancelled.
        this.activity.autoSlideTimer.start();
    }
}
