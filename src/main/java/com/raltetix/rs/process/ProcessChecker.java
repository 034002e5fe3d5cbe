/*
 * Scans the running processes for another agent of the same package family and caches the answer
 * in a static flag. register and refresh do the scan. isRunning only reads the cached result, so
 * it is false until a scan has run and goes stale until the next one.
 */
package com.raltetix.rs.process;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Whether another remote-support agent (an app of the com.raltetix.rs family other than this one)
 * runs: this app's agent is not ready for a session then.
 */
public final class ProcessChecker {
	private static boolean running;

	private ProcessChecker() {
	}

	public static void register(Activity activity) {
		refresh(activity);
	}

	/** Looks at the running processes again. */
	public static void refresh(Activity activity) {
		boolean found = false;
		List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
		// A null process list leaves found false, so nothing counts as running.
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// This app's own processes are skipped by prefix, including named subprocesses of
				// its package.
				if (process.processName.startsWith("com.raltetix.rs.")
						&& !process.processName.startsWith(activity.getPackageName())) {
					found = true;
				}
			}
		}
		running = found;
	}

	public static boolean isRunning(Activity activity) {
		return running;
	}
}
