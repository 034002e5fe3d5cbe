package com.raltetix.rs.activity.edit;

final class ChattingScrollRunnable implements Runnable {
	final ChattingActivity activity;

	ChattingScrollRunnable(ChattingActivity chattingactivity) {
		activity = chattingactivity;
	}

	@Override
	public final void run() {
		// 130 is View.FOCUS_DOWN, which scrolls to the bottom.
		activity.scrollView.fullScroll(130);
	}
}
