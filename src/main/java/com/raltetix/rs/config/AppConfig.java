/*
 * Holds mutable static fields that other code reads and assigns directly. None are final, so the
 * values here are only starting values.
 */
package com.raltetix.rs.config;

import java.util.ArrayList;

/** App-wide settings and the list of open screens. */
public final class AppConfig {
	private AppConfig() {
	}

	/** Default server address; prefs "setting"/"address" override it. */
	public static String serverAddress = "service.helpdesk.example";

	/** SMTP server the after-service mail goes through. */
	public static String smtpHost = "smtp.mail.example";
	/**
	 * 25 is the standard SMTP port.
	 */
	public static int smtpPort = 25;

	/** The survey page after a session on the helpdesk server; the user id follows. */
	public static String surveyUrl = "https://survey.example/s?usrid=";

	/** The service whose counters (windows) the window list asks for. */
	public static String SERVICE_ID = "remote";

	/** Open screens, in the order they were created; activityList is the same list. */
	public static ArrayList activities = new ArrayList();
	/**
	 * Both names refer to one ArrayList object, so an add through either shows in both; assigning
	 * a new list to one name would separate them.
	 */
	public static ArrayList activityList = activities;

	/** Check the server's version list at start. */
	public static boolean updateEnabled = true;
	/** The "key" of the deep link that launched the app. */
	public static String accessKey;
	/** The external app asked for a direct counter connection. */
	public static boolean directConnect;
	public static boolean customDescription;
	/** The code keypad follows the connect state. */
	public static boolean resultNotifyEnabled;
}
