/*
 * Consumes every touch event delivered to the view it is set on by returning true, so that view's
 * own touch handling does not run.
 */
package com.raltetix.rs.activity.edit;

import android.view.MotionEvent;
import android.view.View;

final class ActivityTouchBlocker implements View.OnTouchListener {
    final ASPAbstractActivity activity;

    ActivityTouchBlocker(ASPAbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
