/*
 * Posted to the main looper after each reservation result; refreshes the tab counts and current
 * page when allPagesLoaded holds.
 */
package com.raltetix.rs.activity.edit.main;

final class RefreshRunnable implements Runnable {
	final UserInfoActivity activity;
	
	RefreshRunnable(UserInfoActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		if (this.activity.allPagesLoaded()) {
			this.activity.refreshAllPages();
		}
	}
}
