/*
 * Dialog button handler that closes the dialog and does nothing else.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class ChattingDismissListener implements
		android.content.DialogInterface.OnClickListener {
	final ChattingActivity activity;

	ChattingDismissListener(ChattingActivity chattingactivity) {
		activity = chattingactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
}
