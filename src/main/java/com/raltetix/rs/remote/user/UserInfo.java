/*
 * Static holders of who the current session is with, filled and read by other classes.
 */
package com.raltetix.rs.remote.user;

/** Who the session is with, as the console tells it when it asks for consent. */
public final class UserInfo {
	/** The user's id at the support centre (the survey link carries it). */
	public static String userId;
	/** The supporter's name (chat header). */
	public static String consultantName;

	private UserInfo() {
	}
}
