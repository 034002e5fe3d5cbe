/*
 * Process-wide flag recording whether the session part of the app runs.
 */
package com.raltetix.rs.state;

/** Whether the app's session part runs; Close_Confirm clears it before the process ends. */
public final class AppState {
	public static boolean running;

	private AppState() {
	}
}
