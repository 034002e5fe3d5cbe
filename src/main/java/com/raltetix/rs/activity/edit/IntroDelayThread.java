/*
 * Intro splash delay: after one second it starts the auto-connect screen, then finishes the intro.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;

final class IntroDelayThread extends Thread {
    final IntroActivity activity;

    private IntroDelayThread(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Runs on this thread, so the one-second wait does not block the UI thread.
            sleep(1000);
            Intent intent = new Intent(this.activity, AutoConnActivity.class);
            this.activity.startActivity(intent);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Reached even when the sleep is interrupted, so the intro still closes but
        // AutoConnActivity is not started.
        this.activity.finish();
    }
}
