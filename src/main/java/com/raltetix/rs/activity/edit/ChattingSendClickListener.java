/*
 * Send button of the chat screen: sends the typed text, clears the input, appends the text to the
 * shared message list and scrolls the list.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

import com.raltetix.rs.chat.ChatMessage;
import com.raltetix.rs.chat.ChatRepository;

final class ChattingSendClickListener implements View.OnClickListener {
    final ChattingActivity activity;

    ChattingSendClickListener(ChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Empty input does nothing: nothing is sent, added or redrawn.
        if (this.activity.messageInput.getText().toString().length() > 0) {
            String message = this.activity.messageInput.getText().toString();
            ChattingActivity.sendChat(message);
            this.activity.messageInput.setText("");

            // The local copy is stored with the constant 2 as the first ChatMessage argument. The
            // adapter is then notified so the new entry is drawn.
            ChatRepository.messages.add(new ChatMessage(2, message));

            this.activity.chatAdapter.notifyDataSetChanged();
            // Puts the row at the activity's lastPosition at the top of the list.
            this.activity.listView.setSelectionFromTop(this.activity.lastPosition, 0);
        }
    }
}
