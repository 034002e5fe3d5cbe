/*
 * Message callback that shows the user-agreement dialog, with reject and accept buttons, for the
 * manual-connect screen.
 */
package com.raltetix.rs.activity.edit;

import android.os.Message;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.dialog.AgreeDialog;
import com.raltetix.rs.handler.MessageCallback;

final class UserAgreementCallback implements MessageCallback {
    final ConnectionResultCallback owner;

    UserAgreementCallback(ConnectionResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(Message message) {
        // The progress is hidden first so the dialog is not shown over it.
        this.owner.activity.showProgress(false);
        AgreeDialog agreeDialog = new AgreeDialog(this.owner.activity);
        agreeDialog.setNegativeButtonRes(R.string.user_reject, new AgreementRejectListener(this));
        agreeDialog.setPositiveButtonRes(R.string.user_accept, new AgreementAcceptListener(this));
        agreeDialog.setTitle(R.string.user_agree_title);
        agreeDialog.setMessage(R.string.user_agree);
        agreeDialog.create().show();
        // Focus is requested after create and show, once the button view exists, so the accept
        // button starts focused.
        agreeDialog.positiveButtonView().requestFocus();
    }
}
