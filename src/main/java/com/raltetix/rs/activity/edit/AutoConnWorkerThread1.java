package com.raltetix.rs.activity.edit;

/**
 * Calls stopSession on its own thread once started, off the caller's thread.
 */
final class AutoConnWorkerThread1 extends Thread {
	final AutoConnActivity activity;

	AutoConnWorkerThread1(AutoConnActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.stopSession();
	}
}
