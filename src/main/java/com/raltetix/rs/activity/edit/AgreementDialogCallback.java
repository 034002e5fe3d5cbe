/*
 * When dispatched, disables the stand-by screen's booking and cancel buttons and, if the activity
 * is still alive, shows an agreement dialog. Its buttons are handled by AcceptClickListener and
 * RejectClickListener, which reach the StandByCallback through owner.
 */
package com.raltetix.rs.activity.edit;

import android.os.Build;
import android.os.Message;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.dialog.AgreeDialog;
import com.raltetix.rs.handler.MessageCallback;

final class AgreementDialogCallback implements MessageCallback {
    final StandByCallback owner;

    AgreementDialogCallback(StandByCallback owner) {
        this.owner = owner;
    }

    private static StandByCallback getOwner(AgreementDialogCallback callback) {
        return callback.owner;
    }

    @Override
    public final void onMessage(Message msg) {
        // Both buttons stay disabled until a dialog listener acts: accept re-enables them, reject
        // keeps them off and finishes the activity.
        this.owner.activity.bookingButton.setEnabled(false);
        this.owner.activity.cancelButton.setEnabled(false);
        boolean isActive;
        // Activity.isDestroyed exists only from API 17, so older devices fall back to the
        // activity's own destroyed flag.
        if (Build.VERSION.SDK_INT >= 17) {
            isActive = !this.owner.activity.context.isDestroyed();
        } else {
            isActive = !this.owner.activity.destroyed;
        }

        if (isActive) {
            AgreeDialog dialog = new AgreeDialog(this.owner.activity.context);
            dialog.setNegativeButtonRes(R.string.user_reject, new RejectClickListener(this));
            dialog.setPositiveButtonRes(R.string.user_accept, new AcceptClickListener(this));
            dialog.setTitle(R.string.user_agree_title);
            dialog.setMessage(R.string.user_agree);
            dialog.create().show();
            dialog.positiveButtonView().requestFocus();
        }
    }
}
