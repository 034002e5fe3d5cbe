/*
 * Handler that ignores the message contents and calls the activity's onRefreshRequested for each
 * message.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class ChattingRefreshHandler extends Handler {
	final ChattingActivity activity;

	ChattingRefreshHandler(ChattingActivity chattingactivity) {
		activity = chattingactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		activity.onRefreshRequested();
	}
}
