/*
 * Clears SessionManager's context and then shuts it down, on a thread of its own so the caller
 * does not block.
 */
package com.raltetix.rs.activity.edit;

import android.content.Context;

import com.raltetix.rs.connection.session.agent.SessionManager;

final class ChattingShutdownThread extends Thread {
	final Context activity;

	ChattingShutdownThread(Context chattingactivity) {
		activity = chattingactivity;
	}

	@Override
	public final void run() {
		SessionManager.setContext((Context) null);
		SessionManager.shutdown();
	}
}
