/*
 * Appends a type-4 chat message with the request-call text to the shared ChatRepository list. It
 * refreshes the chat list view only if its adapter exists.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.chat.ChatMessage;
import com.raltetix.rs.chat.ChatRepository;

import java.util.ArrayList;

final class ChattingNotifyHandler extends Handler {
	final ChattingActivity activity;

	ChattingNotifyHandler(ChattingActivity chattingactivity) {
		activity = chattingactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		// Creates the shared list on first use, so add never hits null.
		if (ChatRepository.messages == null)
			ChatRepository.messages = new ArrayList();
		ChatMessage chatmessage = new ChatMessage(4,
				activity.getString(R.string.request_call_chat_msg));
		ChatRepository.messages.add(chatmessage);
		if (activity.chatAdapter != null) {
			activity.chatAdapter.notifyDataSetChanged();
			activity.listView.setSelectionFromTop(
					activity.lastPosition, 0);
		}
	}
}
