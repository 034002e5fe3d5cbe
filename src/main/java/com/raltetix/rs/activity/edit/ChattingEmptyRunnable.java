/*
 * A Runnable whose run() has no effect.
 */
package com.raltetix.rs.activity.edit;

final class ChattingEmptyRunnable implements Runnable {
	final ChattingActivity activity;

	ChattingEmptyRunnable(ChattingActivity chattingactivity) {
		activity = chattingactivity;
	}

	@Override
	public final void run() {
	}
}
