/*
 * Static logging hooks; the private constructor blocks instances, and each method writes one info
 * line under the same tag.
 */
package com.raltetix.rs.lock;

import com.raltetix.rs.util.Logger;

/** The floating menu's screen lock changed (the console has the command already): kept in the log. */
public final class LockNotifier {
	private LockNotifier() {
	}

	public static void onLocked() {
		Logger.info("LockNotifier", "screen locked for the supporter");
	}

	public static void onUnlocked() {
		Logger.info("LockNotifier", "screen unlocked for the supporter");
	}
}
