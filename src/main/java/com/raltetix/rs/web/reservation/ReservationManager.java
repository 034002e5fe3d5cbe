/*
 * Creates one shared manager on first use that holds the weekday support hours and forwards
 * bookings to AppSettings. Both requests go through await, which starts a new thread for each
 * call, blocks the caller until the answer comes and turns any exception into null. getInstance
 * tries to load the hours again on each call until the first entry is filled, so an early failure
 * is retried on a later call.
 */
package com.raltetix.rs.web.reservation;

import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * The reservation API of the older booking form (ReservationActivity), through AppSettings: the
 * support hours of each weekday and booking a time. Its callers run on the UI thread and wait for
 * the answer, so each request runs on a worker thread that the call waits for.
 */
public final class ReservationManager {
	private static final String TAG = "ReservationManager";

	/** What reserve returns when the server took the reservation. */
	public static final int RESULT_OK = 100;

	private static ReservationManager instance = null;

	/** Support hours per weekday, Sunday first: {start, end} as "HHmm"; null until the server answered. */
	public String[][] supportTimes = new String[7][2];

	/** The manager, with the support hours asked for again as long as the server hasn't given them. */
	public static synchronized ReservationManager getInstance() {
		// The method is synchronized, so two threads calling at once can't create two managers or
		// load the hours twice in parallel.
		if (instance == null) {
			instance = new ReservationManager();
		}
		// Only Sunday's start is checked; once it holds a value, getInstance makes no further
		// requests for the hours.
		if (instance.supportTimes[0][0] == null) {
			instance.loadSupportTimes();
		}
		return instance;
	}

	private void loadSupportTimes() {
		// getSupportTimes is read only when requestSupportTimes reports success; otherwise null
		// leaves the table as it was.
		JSONObject answer = await(() -> AppSettings.getInstance().requestSupportTimes()
				? AppSettings.getInstance().getSupportTimes() : null);
		if (answer == null) {
			return;
		}
		try {
			JSONArray days = answer.getJSONArray("supportTimes");
			// Expects at least seven day entries, each with two strings; a shorter or malformed
			// answer throws, is logged, and leaves the remaining days as they were.
			for (int i = 0; i < supportTimes.length; i++) {
				supportTimes[i][0] = days.getJSONArray(i).getString(0);
				supportTimes[i][1] = days.getJSONArray(i).getString(1);
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
	}

	/**
	 * Books the time (date yyyyMMdd, hour "HH", minute "mm") at the branch. Returns RESULT_OK, or
	 * the server's error code (-1 when it can't be reached).
	 */
	public int reserve(String branchCode, String name, String phone, String value, String date, String hour,
			String minute) {
		// A successful booking gives 100; a refused one gives getRetCode's value; an exception on
		// the worker gives null, which becomes -1.
		Integer result = await(() -> AppSettings.getInstance().requestReserve(branchCode, name, phone, value, date,
				hour, minute) ? RESULT_OK : AppSettings.getInstance().getRetCode());
		return result == null ? -1 : result;
	}

	/** Runs the request on a worker thread (AppSettings keeps each thread's answer) and waits for it. */
	private static <T> T await(Callable<T> request) {
		// FutureTask.get wraps an exception from the request in an ExecutionException, and an
		// interrupted wait also throws; the catch below handles both.
		FutureTask<T> task = new FutureTask<T>(request);
		// A fresh thread is started for every request; nothing is pooled or reused.
		new Thread(task).start();
		try {
			return task.get();
		} catch (Exception e) {
			Logger.error(TAG, e);
			return null;
		}
	}
}
