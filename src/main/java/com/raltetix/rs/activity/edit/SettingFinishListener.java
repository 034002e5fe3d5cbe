/*
 * Click listener that finishes the SettingActivity, whichever view it is attached to.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

final class SettingFinishListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingFinishListener(SettingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
