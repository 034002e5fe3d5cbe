/*
 * On click, sets the activity's animating flag, plays a slide animation on the SSL image for the
 * current state, and posts a FlipEndRunnable to run after that animation's duration to toggle the
 * state.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.raltetix.rs.activity.oneplus.R;

final class FlipClickListener implements View.OnClickListener {

    final SettingActivity activity;

    FlipClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.animating = true;
        Animation inAnim;
        if (this.activity.sslState) {
            inAnim = AnimationUtils.loadAnimation(this.activity.context, R.anim.moveleft_image);
            this.activity.sslOnImage.startAnimation(inAnim);
        } else {
            inAnim = AnimationUtils.loadAnimation(this.activity.context, R.anim.moveright_image);
            this.activity.sslOffImage.startAnimation(inAnim);
        }

        // Timing the end runnable by the loaded animation's duration keeps the toggle in step if
        // the anim resource changes.
        long flipDuration = inAnim.getDuration();
        (new Handler()).postDelayed(new FlipEndRunnable(this), flipDuration);
    }

}
