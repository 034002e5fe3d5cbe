/*
 * Forwards each call to android.util.Log at the matching level, passing every message through
 * String.valueOf so that a null message is written as the text "null".
 */
package com.raltetix.rs.util;

import android.util.Log;

/** Thin wrapper over android.util.Log. */
public final class Logger {
	private Logger() {
	}

	public static void debug(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void info(String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}

	/**
	 * Writes at verbose level, the lowest of the levels used here.
	 */
	public static void log(String tag, String message) {
		Log.v(tag, String.valueOf(message));
	}

	/**
	 * This and exception are plain aliases that delegate to error.
	 */
	public static void e(String tag, String message) {
		error(tag, message);
	}

	public static void error(String tag, String message) {
		Log.e(tag, String.valueOf(message));
	}

	public static void error(String tag, Throwable error) {
		// getMessage may be null, so it goes through valueOf; the throwable itself is passed too,
		// so Log can write its stack trace.
		Log.e(tag, String.valueOf(error.getMessage()), error);
	}

	public static void exception(String tag, Throwable error) {
		error(tag, error);
	}
}
