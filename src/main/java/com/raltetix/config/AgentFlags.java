/*
 * Holds process-wide state as public static fields that screens and session code read and write
 * directly, with no locking or accessors. Values live only as long as the process and start from
 * the defaults given here.
 */
package com.raltetix.config;

/** App-wide state flags shared by the screens. */
public final class AgentFlags {
	/**
	 * Private, so the class serves only as a holder and is never instantiated.
	 */
	private AgentFlags() {
	}

	/** Launched by another app with a connection "type". */
	public static boolean typeMode;
	/** Counter (window) mode: launched with "type" help or a counter key; AutoConnActivity then opens the counters. */
	public static boolean isWindowMode;
	/** An exit was asked for: AutoConnActivity finishes on its next intent. */
	public static boolean exitCommand;
	/** The close screen is up. */
	public static boolean activityRunning;
	/** The in-session menu offers chat; the close screen offers a reconnect. */
	public static boolean chatEnabled = true;
	/**
	 * Starts true like chatEnabled, so both offers are on until code clears them.
	 */
	public static boolean reconnectEnabled = true;
	/** The floating menu locked the phone's screen for the supporter. */
	public static boolean screenLocked;
	/** Cleared when the close screen ends after a reconnect, or the session part exits. */
	public static boolean sessionActive;
	/** The survey is showing. */
	public static boolean surveyShowing;
	public static boolean launchedByUrlScheme;
	public static boolean isChatMode;
	public static boolean isClosePage;
	/** Show the mobile-data notice instead of the server's text on stand-by. */
	public static boolean notify3g;
	public static boolean restarting;
	/** The ongoing notification of the connect screen or the session. */
	public static android.app.Notification notification;
}
