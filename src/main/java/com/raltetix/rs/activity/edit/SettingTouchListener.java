package com.raltetix.rs.activity.edit;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class SettingTouchListener implements View.OnTouchListener {
    final SettingActivity activity;

    SettingTouchListener(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * changed is reset on every event and returned as the consumed flag. ACTION_DOWN (0) only
     * records the start X; ACTION_UP (1) and ACTION_MOVE (2) go to handleSslTouch.
     */
    public final boolean onTouch(View view, MotionEvent event) {
        Log.d(this.activity.tag, "setOnTouchListener " + event.getAction());
        this.activity.changed = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.activity.touchStartX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                this.activity.handleSslTouch(event);
        }

        return this.activity.changed;
    }
}
