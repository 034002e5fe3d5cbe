/*
 * Runs on the main thread after the terms failed to load: it hides the progress indicator and
 * shows a network-error dialog whose confirmation closes the terms screen.
 */
package com.raltetix.rs.activity.edit.about;

import android.util.Log;

import com.raltetix.rs.activity.oneplus.R;

final class ShowTermsErrorTask implements Runnable {
    final TermsActivity activity;

    ShowTermsErrorTask(final TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Log.e(this.activity.logTag, "errorHandler");
        TermsActivity.hideProgress(this.activity);
        // Request code 9999 makes confirming the dialog close the terms screen through
        // BaseActivity.handleMessage.
        TermsActivity.showCloseDialog(this.activity, this.activity.getString(R.string.system_error), this.activity.getString(R.string.err_failnetwork), this.activity.getString(R.string.common_confirm));
    }
}
