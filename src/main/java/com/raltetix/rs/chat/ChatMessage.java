/*
 * Plain data holder for one chat row, stamped when it is constructed with the local time of day.
 * getRemoteDate formats the session start with date and time.
 */
package com.raltetix.rs.chat;

import com.raltetix.rs.connection.session.agent.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One chat row. type: 0 header, 1 supporter, 2 user, 3 notice, 4 log, 5 welcome, 6 welcome with date. */
public class ChatMessage {
	public int type;
	public String message;
	/** When the row was made, "HH:mm". */
	public String date;

	public ChatMessage(int type, String message) {
		this.type = type;
		this.message = message;
		// The stamp is the creation time of the object. A new SimpleDateFormat per call avoids
		// sharing that non-thread-safe class.
		this.date = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
	}

	/** When the session started (now if none has). */
	public static String getRemoteDate() {
		long start = SessionManager.startTime != 0 ? SessionManager.startTime : System.currentTimeMillis();
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(start));
	}
}
