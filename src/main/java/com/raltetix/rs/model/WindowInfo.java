/*
 * Parses one counter of the server's window list into public fields that screens read and that the
 * stand-by request later completes. Status, reservable, wait count and wait time are each copied
 * into a second set of aliases, so either name reads the same value.
 */
package com.raltetix.rs.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One support counter (window) from the server's window list, with its state, its booking
 * schedule and, once the user waits in its queue, the stand-by keys.
 */
public final class WindowInfo {
	public String serverId;
	public String name;
	public String title;
	public String reservationId;
	public String attachments;
	/** 1 free, 2 maintenance or no adviser, 3-4 impossible, 5 nobody, 6 busy (wait). */
	public int status;
	/** 1 when the counter takes reservations. */
	public int reservable;
	public int waitCount;
	/** Minutes. */
	public int waitTime;
	public int maxWaitTime;
	public int availableAgentUserCount;
	public DateSlot[] dates;

	// The same values under the names other screens read.
	public int resultAvailable;
	public int reservationPossible;
	public int bookingMode;
	public int waitingCount;
	public int waitingTime;

	// Filled by the stand-by request.
	public String statusKey;
	public String cancelKey;
	public String rejectKey;
	public int waitNumber;

	/** A bookable day ("yyyy/MM/dd") and its time ranges ("HH:MM ~ HH:MM"). */
	public static final class DateSlot {
		public String date;
		public String[] times;
	}

	public WindowInfo(JSONObject json) throws JSONException {
		// serverId is the only required key at this level; the rest default to "" or 0.
		serverId = json.getString("serverId");
		name = json.optString("name");
		title = json.optString("title");
		reservationId = json.optString("reservationId");
		attachments = json.optString("attachments");
		// optInt gives 0 for a missing key, a value outside the documented states.
		status = resultAvailable = json.optInt("status");
		reservable = reservationPossible = bookingMode = json.optInt("reservable");
		waitCount = waitingCount = json.optInt("waitCount");
		waitTime = waitingTime = json.optInt("waitTime");
		maxWaitTime = json.optInt("maxWaitTime");
		availableAgentUserCount = json.optInt("availableAgentUserCount");
		JSONArray days = json.optJSONArray("dates");
		// A missing "dates" array gives an empty array rather than null, so callers can loop
		// without a check.
		dates = new DateSlot[days == null ? 0 : days.length()];
		for (int i = 0; i < dates.length; i++) {
			JSONObject day = days.getJSONObject(i);
			// Inside an entry, "date" and "times" are required; a missing one throws JSONException
			// and the whole WindowInfo fails.
			JSONArray times = day.getJSONArray("times");
			dates[i] = new DateSlot();
			dates[i].date = day.getString("date");
			dates[i].times = new String[times.length()];
			for (int j = 0; j < times.length(); j++) {
				dates[i].times[j] = times.getString(j);
			}
		}
	}
}
