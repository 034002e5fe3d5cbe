/*
 * Drives the activity's progress spinner from messages: what 1 hides it, and what 0 shows it and
 * starts its frame animation. Any other value changes nothing.
 */
package com.raltetix.rs.activity.edit;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.raltetix.rs.activity.oneplus.R;

final class ProgressHandler extends Handler {
    final ASPAbstractActivity activity;

    ProgressHandler(ASPAbstractActivity aSPAbstractActivity) {
        this.activity = aSPAbstractActivity;
    }

    public final void handleMessage(Message msg) {
        // The spinner view is set up lazily on the first message, and is null-checked again after
        // initProgress.
        if (this.activity.progressCircle == null) {
            this.activity.initProgress();
        }
        if (msg.what == 1) {
            if (this.activity.progressCircle != null) {
                this.activity.progressCircle.setVisibility(View.GONE);
            }
        } else if (msg.what == 0 && this.activity.progressCircle != null) {
            this.activity.progressCircle.setVisibility(View.VISIBLE);
            this.activity.progressCircle.setImageResource(R.anim.remote_service_progress_animation);
            AnimationDrawable drawable = (AnimationDrawable) this.activity.progressCircle.getDrawable();
            // Starts the animation in a later message on this handler's queue, after the new
            // drawable has been set.
            post(new AnimationStartRunnable(this, drawable));
        }
    }
}
