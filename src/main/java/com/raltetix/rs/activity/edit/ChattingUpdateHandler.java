/*
 * Handler that calls the activity's onUpdateRequested once for each message, whatever its code or
 * payload.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class ChattingUpdateHandler extends Handler {
	final ChattingActivity activity;

	ChattingUpdateHandler(ChattingActivity chattingactivity) {
		activity = chattingactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		activity.onUpdateRequested();
	}
}
