/*
 * Scrolls the activity's scroll view to its bottom edge each time it runs.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

final class ChattingScrollRunnable implements Runnable {
	final ChattingActivity activity;

	ChattingScrollRunnable(ChattingActivity chattingactivity) {
		activity = chattingactivity;
	}

	@Override
	public final void run() {
		activity.scrollView.fullScroll(View.FOCUS_DOWN);
	}
}
