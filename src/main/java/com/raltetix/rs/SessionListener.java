/*
 * Callback pair for the start and the end of a session.
 */
package com.raltetix.rs;

/** Told by the session engine, on the main thread, when a session starts and when it ends. */
public interface SessionListener {
	void onSessionStart();

	void closeProcess();
}
