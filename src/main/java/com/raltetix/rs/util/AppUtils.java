package com.raltetix.rs.util;

import android.app.Activity;
import android.content.Context;

/** App-wide helpers: context, messages, device and network checks, requests and session calls. */
public final class AppUtils {
	/** The application context, set by the first screen. */
	public static Context context;
	/** The screen in front, set by each screen as it resumes. */
	public static Activity currentActivity;

	private AppUtils() {
	}
}
