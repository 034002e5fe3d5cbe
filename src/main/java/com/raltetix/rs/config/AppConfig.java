package com.raltetix.rs.config;

import java.util.ArrayList;

/** App-wide settings and the list of open screens. */
public final class AppConfig {
	private AppConfig() {
	}

	/** Default server address; prefs "setting"/"address" override it. */
	public static String serverAddress = "service.helpdesk.example";

	/** Open screens, in the order they were created; activityList is the same list. */
	public static ArrayList activities = new ArrayList();
	public static ArrayList activityList = activities;
}
