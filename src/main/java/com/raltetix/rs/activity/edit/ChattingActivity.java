/*
 * Chat screen over the shared ChatRepository.messages list: console rows reach it through a static
 * handler that appends and scrolls, and typed text goes to SessionManager. A "type" extra is kept
 * in pendingType while a short delay thread runs; onUpdateRequested then opens the call or exit
 * dialog. The handler is published only in onCreate and withdrawn in onDestroy.
 */
package com.raltetix.rs.activity.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import com.raltetix.rs.activity.edit.chat.ChatListAdapter;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.chat.ChatMessage;
import com.raltetix.rs.chat.ChatRepository;
import com.raltetix.rs.connection.session.agent.SessionManager;
import com.raltetix.rs.dialog.CustomDialog;
import com.raltetix.rs.dialog.EditDialog;
import com.raltetix.rs.util.AppUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The session's chat with the supporter. Started with "type" call or exit (floating menu), it
 * first shows the call-request or the exit dialog.
 */
public class ChattingActivity extends ASPAbstractActivity {
	/** The console's rows reach the open chat through this (what = row type, obj = text). */
	static Handler messageHandler;

	Button sendButton;
	EditText messageInput;
	ListView listView;
	ChatListAdapter chatAdapter;
	int lastPosition;
	String phoneNumber;
	ScrollView scrollView;
	Handler dialogHandler = new ChattingRefreshHandler(this);
	Handler callHandler = new ChattingNotifyHandler(this);
	Handler updateHandler = new ChattingUpdateHandler(this);
	private String pendingType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTag("ChattingActivity");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talk);
		// Seeds one empty row of type 0, so the list is never empty and lastPosition in
		// refreshChat never drops to -1.
		if (ChatRepository.messages.isEmpty())
			ChatRepository.messages.add(new ChatMessage(0, ""));

		sendButton = (Button) findViewById(R.id.talk_send);
		sendButton.setEnabled(false);
		sendButton.setOnClickListener(new ChattingSendClickListener(this));
		messageInput = (EditText) findViewById(R.id.talk_input);
		messageInput.addTextChangedListener(new ChattingInputWatcher(this));
		// The adapter wraps the shared list itself, so appending to ChatRepository.messages and
		// calling notifyDataSetChanged is enough to show a row.
		chatAdapter = new ChatListAdapter(this, ChatRepository.messages);
		listView = (ListView) findViewById(R.id.talk_list);
		listView.setAdapter(chatAdapter);
		refreshChat();

		// Published only after the list and adapter exist, because a row can arrive as soon as the
		// listener is set.
		ChatRepository.listener = messageHandler = new ChattingMessageHandler(this);
		handleType(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest intent; each new intent replaces any pending
		// type.
		setIntent(intent);
		handleType(intent);
	}

	@Override
	protected void onDestroy() {
		ChatRepository.listener = messageHandler = null;
		super.onDestroy();
	}

	private void handleType(Intent intent) {
		pendingType = intent.getStringExtra("type");
		if (pendingType != null)
			new ChattingDelayedThread(this).start();
	}

	/** On ChattingDelayedThread, 200 ms after the intent came. */
	void onDelayElapsed() {
		updateHandler.sendEmptyMessage(0);
	}

	void onUpdateRequested() {
		if ("call".equals(pendingType))
			showCallDialog();
		else if ("exit".equals(pendingType))
			showExitDialog();
		// Cleared after either dialog, and for unknown types too, so a later update does not open
		// a dialog twice.
		pendingType = null;
	}

	private void showCallDialog() {
		EditDialog dialog = new EditDialog(this);
		dialog.setTitle(R.string.requestcall_title);
		dialog.setPositiveButton(getString(R.string.common_confirm), new ChattingPhoneCallListener(this, dialog));
		dialog.setNegativeButton(getString(R.string.useragree_cancel), new ChattingMessageDismissListener(this));
		CustomDialog shown = dialog.create();
		// A number already kept in phoneNumber is offered before the device's own number.
		dialog.setText(phoneNumber != null ? phoneNumber : AppUtils.getPhoneNumber(this));
		shown.show();
	}

	private void showExitDialog() {
		new AlertDialog.Builder(this).setMessage(R.string.close_dialog)
				.setPositiveButton(R.string.close_ok, new ChattingExitListener(this))
				.setNegativeButton(R.string.useragree_cancel, new ChattingDismissListener(this)).show();
	}

	/** Asks the supporter to call this number (231/60, UTF-16LE ending in two zero bytes). */
	void requestCall(String number) {
		// UTF-16LE always takes two bytes per char, so copyOf to length*2+2 appends exactly two
		// zero bytes: "123" gives 6 bytes of text padded to 8.
		byte[] data = Arrays.copyOf(number.getBytes(StandardCharsets.UTF_16LE), number.length() * 2 + 2);
		SessionManager.getInstance((Context) null).channel.send(231, 60, data, data.length);
	}

	static void sendChat(String text) {
		SessionManager.sendChat(text);
	}

	void handleChatMessage(Message message) {
		// what carries the row type and obj the text; an obj that is not a String fails the cast.
		ChatRepository.messages.add(new ChatMessage(message.what, (String) message.obj));
		refreshChat();
	}

	void refreshChat() {
		lastPosition = ChatRepository.messages.size() - 1;
		chatAdapter.notifyDataSetChanged();
		listView.setSelectionFromTop(lastPosition, 0);
	}

	void onRefreshRequested() {
		refreshChat();
	}

	/** The user confirmed the exit: the session ends, and the screen closes 200 ms later. */
	void exitChat() {
		// Both threads start at once, so the delayed close does not wait for the shutdown to
		// finish.
		new ChattingShutdownThread(this).start();
		new ChattingDelayedCloseThread(this).start();
	}

	/** On ChattingDelayedCloseThread. */
	void closeChat() {
		finish();
	}
}
