/*
 * Holds one process-wide busy flag; it is volatile so a write on one thread is seen by the others.
 */
package com.raltetix.rs.net.server.state;

/** State the external API service reports to the app that drives it. */
public final class ServerFlags {
	/** True while a session is being connected: gateway, console, consent. */
	public static volatile boolean busy;

	private ServerFlags() {
	}
}
