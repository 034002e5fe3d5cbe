/*
 * Reads one reservation from JSON into fields the list screens show: getDateText joins the date
 * and times into one line, and isReserved tests the status.
 */
package com.raltetix.rs.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One reservation of the user. status is "1" waiting, "4" completed or "5" cancelled; date is
 * "yyyyMMdd", startTime and endTime "HH:MM".
 */
public final class ReservationItem {
	public String reservationId;
	public String title;
	private final String date;
	private final String startTime;
	private final String endTime;
	private final String status;
	private final boolean cancelable;

	public ReservationItem(JSONObject json) throws JSONException {
		reservationId = json.getString("reservationId");
		// optString gives "" for a missing title and optBoolean gives false for a missing
		// cancelable; the other keys are required and throw when absent.
		title = json.optString("title");
		date = json.getString("date");
		startTime = json.getString("startTime");
		endTime = json.getString("endTime");
		status = json.getString("status");
		cancelable = json.optBoolean("cancelable");
	}

	/** "yyyy/MM/dd HH:MM ~ HH:MM". */
	public String getDateText() {
		// Cuts the date at characters 4 and 6, so a date shorter than six characters throws
		// StringIndexOutOfBoundsException.
		return date.substring(0, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6) + " "
				+ startTime + " ~ " + endTime;
	}

	public boolean isCancelable() {
		return cancelable;
	}

	/** True while the reservation is still waiting for its time. */
	public boolean isReserved() {
		return "1".equals(status);
	}
}
