/*
 * Static hand-off between the session engine and the chat screen. receive moves to the main
 * thread, then either gives the row to the registered handler or stores it in messages while no
 * screen is open.
 */
package com.raltetix.rs.chat;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** The session's chat: its rows, and the open chat screen's handler for rows coming in. */
public final class ChatRepository {
	/** ChatMessage rows; changed on the main thread only. */
	public static List messages = new ArrayList();
	/** The chat screen's handler (what = row type, obj = text), null while no chat screen is open. */
	public static Handler listener;

	private ChatRepository() {
	}

	/** A row from the session, from any thread: to the open chat screen, else into the rows. */
	public static void receive(final int type, final String text) {
		// Posting to the main looper means listener is read and messages changed on the main
		// thread only, whichever thread calls receive.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.obtainMessage(type, text).sendToTarget();
				} else {
					messages.add(new ChatMessage(type, text));
				}
			}
		});
	}
}
