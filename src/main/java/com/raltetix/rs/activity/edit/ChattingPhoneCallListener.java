/*
 * Confirm handler for the phone-number input dialog. It stores the entered number on the activity
 * and, when the number is not blank, requests a call, posts to callHandler and closes the dialog.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.dialog.EditDialog;
import com.raltetix.rs.util.AppUtils;

final class ChattingPhoneCallListener implements
		android.content.DialogInterface.OnClickListener {
	private final EditDialog inputDialog;
	final ChattingActivity activity;

	ChattingPhoneCallListener(ChattingActivity chattingactivity,
			EditDialog editdialog) {
		activity = chattingactivity;
		inputDialog = editdialog;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.phoneNumber = inputDialog.getText();
		// A blank number shows a toast and skips the dismiss call; dialogHandler gets message 0 in
		// both cases.
		if (activity.phoneNumber == null
				|| activity.phoneNumber.trim().equals("")) {
			AppUtils.showToast(R.string.requestcall_non_phonenumber);
		} else {
			activity.requestCall(activity.phoneNumber);
			activity.callHandler.sendEmptyMessage(0);
			dialoginterface.dismiss();
		}
		activity.dialogHandler.sendEmptyMessage(0);
	}
}
