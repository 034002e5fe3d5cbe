/*
 * Keeps the activity so run can call its stopSession; callers use start, since calling run
 * directly would block their own thread.
 */
package com.raltetix.rs.activity.edit;

/**
 * Calls stopSession on its own thread once started, off the caller's thread.
 */
final class AutoConnStopSessionThread extends Thread {
	final AutoConnActivity activity;

	AutoConnStopSessionThread(AutoConnActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.stopSession();
	}
}
