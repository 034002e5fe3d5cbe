package com.raltetix.rs.activity.edit;

/**
 * Calls stopSession on its own thread once started, off the caller's thread.
 */
final class AutoConnWorkerThread2 extends Thread {
	final AutoConnActivity activity;

	AutoConnWorkerThread2(AutoConnActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.stopSession();
	}
}
