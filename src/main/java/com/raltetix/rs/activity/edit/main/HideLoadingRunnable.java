/*
 * Hides AfterServiceActivity's loading indicator; AfterServiceLoadCallback posts it to the main
 * looper after storing the color list.
 */
package com.raltetix.rs.activity.edit.main;

final class HideLoadingRunnable implements Runnable {
	final AfterServiceLoadCallback loadCallback;
	
	HideLoadingRunnable(AfterServiceLoadCallback afterServiceLoadCallback) {
		this.loadCallback = afterServiceLoadCallback;
	}
	
	public final void run() {
		this.loadCallback.activity.showLoading(false);
	}
}
