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
        // Action 1 is ACTION_UP and 2 is ACTION_MOVE. Dragging stops the auto-slide, and lifting
        // restarts its full 5 seconds.
        switch(motionEvent.getAction()) {
            case 1:
                this.activity.autoSlideTimer.start();
                break;
            case 2:
                this.activity.autoSlideTimer.cancel();
                break;
            default:
                break;
        }

        // Returning false lets the pager still handle the touch itself.
        return false;
    }
}
