/*
 * Handler that calls the activity's refreshChat once for each message, whatever its code or
 * payload.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class ChattingStateHandler extends Handler {
	final ChattingActivity activity;

	ChattingStateHandler(ChattingActivity chattingactivity) {
		activity = chattingactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		activity.refreshChat();
	}
}
