/*
 * Dialog button handler that dismisses the dialog and then posts an empty message 0 to the
 * activity's dialogHandler.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class ChattingMessageDismissListener implements
		android.content.DialogInterface.OnClickListener {
	final ChattingActivity activity;

	ChattingMessageDismissListener(ChattingActivity chattingactivity) {
		activity = chattingactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		activity.dialogHandler.sendEmptyMessage(0);
	}
}
