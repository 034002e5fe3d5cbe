/*
 * Receives numeric state codes and turns each one into messages posted to the activity's handlers,
 * so the screen work runs through those handlers. It clears the activity's forceUpdate flag before
 * each dispatch, so only code 5 leaves that flag set.
 */
package com.raltetix.rs.activity.edit;

import android.util.Log;

import com.raltetix.rs.error.AppException;
import com.raltetix.rs.listener.ResultListener;

final class AgreeStateListener implements ResultListener {
    final AgreeActivity activity;

    private AgreeStateListener(AgreeActivity agreeActivity) {
        this.activity = agreeActivity;
    }

    // Package-visible entry point used by the owning activity
    AgreeStateListener(AgreeActivity agreeActivity, byte unused) {
        this(agreeActivity);
    }

    @Override
    public final void updateState(int what) {
        Log.d(this.activity.TAG, "updateState : " + what);
        // Reset first so that a true left by an earlier code 5 does not carry over into any other
        // code.
        this.activity.forceUpdate = false;
        // Codes 3, 4 and any value not listed do nothing beyond the reset above.
        switch (what) {
            default:
                break;
            case 0:
                // Code 0 posts the hide-progress message before the mainHandler message, while
                // code 2 posts the error before the hide.
                this.activity.hideProgressHandler.sendEmptyMessage(0);
                this.activity.mainHandler.sendEmptyMessage(0);
                break;
            case 1:
                this.activity.showDialogHandler.sendEmptyMessage(0);
                break;
            case 2:
                this.activity.networkErrorHandler.sendEmptyMessage(0);
                this.activity.hideProgressHandler.sendEmptyMessage(0);
                break;
            case 5:
                // Set before the dialog message is posted, so the flag is already true when that
                // message is handled.
                this.activity.forceUpdate = true;
                this.activity.showDialogHandler.sendEmptyMessage(0);
                break;
            case -1:
                // Unlike the other codes, code -1 calls sendText directly on the calling thread
                // instead of going through a handler.
                this.activity.sendText(AppException.getErrorMessage(20002));
                break;
        }
    }
}
