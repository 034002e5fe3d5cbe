/*
 * Handler that passes every message unchanged to the activity's handleChatMessage, on the
 * handler's thread.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

final class ChattingMessageHandler extends Handler {
	final ChattingActivity activity;

	ChattingMessageHandler(ChattingActivity chattingactivity) {
		activity = chattingactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		activity.handleChatMessage(message);
	}
}
