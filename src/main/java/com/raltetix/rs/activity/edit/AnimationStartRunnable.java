/*
 * Wraps the start of an AnimationDrawable in a Runnable; run only calls start, and the activity
 * field is stored but not read here.
 */
package com.raltetix.rs.activity.edit;

import android.graphics.drawable.AnimationDrawable;

final class AnimationStartRunnable implements Runnable {

    final Object activity;
    private final AnimationDrawable animation;

    AnimationStartRunnable(Object activity, AnimationDrawable drawable) {
        this.activity = activity;
        this.animation = drawable;
    }

    public final void run() {
        this.animation.start();
    }
}
