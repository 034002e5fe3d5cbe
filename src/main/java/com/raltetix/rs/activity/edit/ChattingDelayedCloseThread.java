/*
 * Waits 200 ms on its own thread, then closes the chat; an interrupted sleep still leads to the
 * close.
 */
package com.raltetix.rs.activity.edit;

final class ChattingDelayedCloseThread extends Thread {
	final ChattingActivity activity;

	ChattingDelayedCloseThread(ChattingActivity chattingactivity) {
		activity = chattingactivity;
	}

	@Override
	public final void run() {
		try {
			sleep(200L);
		} catch (Exception exception) {
		}
		activity.closeChat();
	}
}
