/*
 * Dialog button handler that dismisses the dialog first and then calls exitChat on the activity.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

// 다이얼로그 리스너
final class ChattingExitListener implements
		android.content.DialogInterface.OnClickListener {
	final ChattingActivity activity;

	ChattingExitListener(ChattingActivity chattingactivity) {
		activity = chattingactivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.exitChat();
	}
}
