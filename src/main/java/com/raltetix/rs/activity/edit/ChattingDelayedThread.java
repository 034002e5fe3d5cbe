/*
 * Calls onDelayElapsed after 200 ms on a background thread; if the sleep is interrupted, the call
 * is skipped and the exception printed.
 */
package com.raltetix.rs.activity.edit;

final class ChattingDelayedThread extends Thread {
	final ChattingActivity activity;

	ChattingDelayedThread(ChattingActivity chattingactivity) {
		activity = chattingactivity;
	}

	@Override
	public final void run() {
		try {
			sleep(200L);
			activity.onDelayElapsed();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
