/*
 * Pager touch listener on the main menu that pauses the auto-slide timer while dragging and
 * restarts it when the finger lifts.
 */
package com.raltetix.rs.activity.edit;

import android.view.MotionEvent;
import android.view.View;

final class MenuTouchListener implements View.OnTouchListener {
    final MainMenuActivity activity;

    MenuTouchListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Dragging stops the auto-slide, and lifting restarts its full 5 seconds.
        switch(motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                this.activity.autoSlideTimer.start();
                break;
            case MotionEvent.ACTION_MOVE:
                this.activity.autoSlideTimer.cancel();
                break;
            // Down and other actions leave the timer unchanged.
            default:
                break;
        }

        // Returning false leaves the event unconsumed, so the pager still handles swipes.
        return false;
    }
}
