/*
 * Click listener that finishes the OpenSource activity, whichever view it is attached to.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

final class OpenSourceFinishListener implements View.OnClickListener {
    final OpenSource activity;

    OpenSourceFinishListener(OpenSource activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
