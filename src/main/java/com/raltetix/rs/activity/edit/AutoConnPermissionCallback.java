/*
 * When dispatched, builds and shows the user-agreement dialog. Its reject and accept buttons get
 * listeners that report the answer back through the stored observer.
 */
package com.raltetix.rs.activity.edit;

import android.os.Message;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.dialog.AlertDialogBuilder;
import com.raltetix.rs.handler.MessageCallback;

final class AutoConnPermissionCallback implements MessageCallback {
	final AutoConnGatewayObserver observer;

	AutoConnPermissionCallback(AutoConnGatewayObserver observer) {
		this.observer = observer;
	}

	@Override
	public final void onMessage(Message message) {
		// The progress indicator stays hidden while the user decides; only the accept listener
		// turns it back on.
		observer.activity.showProgress(false);
		final AlertDialogBuilder acceptDialog = new AlertDialogBuilder(
				AutoConnActivity.instance);
		acceptDialog.setRejectRes(R.string.user_reject,
				new AutoConnRejectListener(this));
		acceptDialog.setAcceptRes(R.string.user_accept,
				new AutoConnAcceptListener(this));
		acceptDialog.setTitleRes(R.string.user_agree_title);
		acceptDialog.setUserAgreeText();
		acceptDialog.create().show();
		acceptDialog.getAcceptButton().requestFocus();
	}
}
