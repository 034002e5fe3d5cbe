/*
 * Talks to the support server's web API. Every request goes through call, which rebuilds the base
 * URL from the stored address, POSTs URL-encoded fields to api/<op> and keeps the parsed JSON
 * reply for the calling thread; a request succeeds when that reply's retCode is 0. Window lists
 * and the stand-by session live in fields shared by all threads: requestWindowList fills
 * windowInfos, requestStandBy fills the keys of a WindowInfo, and requestStandByStatus sets
 * serverInfo and sessionKey once an agent took the call.
 */
package com.raltetix.rs.net.server;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.model.WindowInfo;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.Logger;

/**
 * The client of the support server's web API, the results it keeps and the connection settings
 * (prefs "setting": "address", "ssl"). Each request runs on the calling (worker) thread and
 * returns false when the server can't be reached or answers a retCode other than 0. Its answer is
 * kept per thread, so the get* call that follows reads the answer of that thread's own request
 * while other loads run at the same time.
 */
public final class AppSettings {
	private static final String TAG = "AppSettings";

	/** Kinds of code the gateway resolves to a session. */
	public static final int codeType = 0;
	public static final int phoneType = 1;
	public static final int accessType = 2;
	public static final int pinCodeType = 3;
	public static final int savedCodeType = 4;

	/**
	 * Overwritten from the "ssl" preference (default true) each time resolveServerAddress runs,
	 * which every request does through baseUrl.
	 */
	public static boolean useSsl = true;
	/** "host:port" of the session an agent took from the stand-by queue; null until then. */
	public static String serverInfo = null;

	private static AppSettings instance = null;

	/**
	 * Each thread sees only its own last reply; a thread that never made a request reads null, so
	 * getRetCode gives -1.
	 */
	private final ThreadLocal<JSONObject> answer = new ThreadLocal<JSONObject>();
	/**
	 * Shared by all threads: the last successful requestWindowList replaces it for everyone.
	 */
	private WindowInfo[] windowInfos = null;
	/**
	 * Set together with serverInfo by requestStandByStatus; cleared by requestStandBy and clear.
	 */
	private String sessionKey = null;

	private AppSettings() {
	}

	/**
	 * synchronized so that two threads calling first at the same time still get one instance.
	 */
	public static synchronized AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings();
		}
		return instance;
	}

	/** Forgets the window list and the stand-by session. */
	public static void clear() {
		// Only the shared fields are reset; each thread's last answer stays readable.
		serverInfo = null;
		getInstance().windowInfos = null;
		getInstance().sessionKey = null;
	}

	public static void reset() {
		clear();
	}

	/** The stored server address (default dflt); also reloads the SSL setting. */
	public static String resolveServerAddress(String dflt) {
		// The preferences are read on each call, so a changed address or SSL flag takes effect on
		// the next request.
		SharedPreferences prefs = AppUtils.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		useSsl = prefs.getBoolean("ssl", true);
		return prefs.getString("address", dflt);
	}

	/** Reloads the SSL setting; the address is read again with each request. */
	public void refresh() {
		resolveServerAddress(AppConfig.serverAddress);
	}

	public void onActivityResumed() {
		refresh();
	}

	/**
	 * All four getters return the same array, not a copy; it is null before the first successful
	 * requestWindowList and after clear.
	 */
	public WindowInfo[] getWindowInfos() {
		return windowInfos;
	}

	public WindowInfo[] getWindowList() {
		return windowInfos;
	}

	public WindowInfo[] getResults() {
		return windowInfos;
	}

	public WindowInfo[] getServerResults() {
		return windowInfos;
	}

	/** The session key an agent's stand-by match handed out; null while still waiting. */
	public String getSessionInfo() {
		return sessionKey;
	}

	/** retCode of this thread's last answer; -1 when the server could not be reached. */
	public int getRetCode() {
		JSONObject json = answer.get();
		// optInt reads a missing retCode as 0, so a reply without it counts as success.
		return json == null ? -1 : json.optInt("retCode");
	}

	// Banner list: list [{imagePath, linkUrl}].
	public boolean requestServerList() {
		return call("bannerList");
	}

	/**
	 * These get* methods return the whole reply; the caller picks the list or fields out of it.
	 */
	public JSONObject getServerList() {
		return answer.get();
	}

	// FAQ entries of language code whose text holds title: list [{title, content}]. 0 = all.
	public boolean requestFaqList(int page, int pageSize, String code, String title) {
		// Numbers go as decimal strings, and form leaves a null code or title out of the request.
		return call("faqList", "page", "" + page, "pageSize", "" + pageSize, "code", code, "title", title);
	}

	public JSONObject getFaqList() {
		return answer.get();
	}

	// Phone models: list [{name}].
	public boolean requestOptionList(int page, int pageSize) {
		return call("modelList", "page", "" + page, "pageSize", "" + pageSize);
	}

	public JSONObject getOptionList() {
		return answer.get();
	}

	// Phone colours: list [{name}].
	public boolean requestItemList(int page, int pageSize) {
		return call("colorList", "page", "" + page, "pageSize", "" + pageSize);
	}

	public JSONObject getItemList() {
		return answer.get();
	}

	// Reservations of a user (or the one with that reservation id) in a status: page, pageSize,
	// fullListSize, list [ReservationItem].
	public boolean requestReservationList(String id, String status, int page, int pageSize) {
		return call("reservationList", "id", id, "status", status, "page", "" + page, "pageSize", "" + pageSize);
	}

	public boolean requestCancelReservation(String reservationId) {
		return call("cancelReservation", "reservationId", reservationId);
	}

	public JSONObject getReservationResult() {
		return answer.get();
	}

	// Languages of the terms: children [{key, localeName, localeCode, titleText, agreeText, ...}].
	public boolean requestLanguageList() {
		return call("languageList");
	}

	public JSONObject getLanguageList() {
		return answer.get();
	}

	// Terms by language key: contents [{content}].
	public boolean requestTerms(String key) {
		return call("terms", "key", key);
	}

	public JSONObject getTerms() {
		return answer.get();
	}

	// The session waiting for a code, PIN or phone number (type: codeType...): host, port, sessionKey.
	public boolean requestGateway(int type, String code) {
		return call("gateway", "type", "" + type, "code", code);
	}

	public JSONObject getGateway() {
		return answer.get();
	}

	// Versions on offer: list [{packageName, versionCode, force, url}].
	public boolean requestVersionList(String packageName) {
		return call("versionList", "packageName", packageName);
	}

	public JSONObject getVersionList() {
		return answer.get();
	}

	// Support hours of the older booking form, per weekday from Sunday: supportTimes [[start, end]] ("HHmm").
	public boolean requestSupportTimes() {
		return call("supportTimes");
	}

	public JSONObject getSupportTimes() {
		return answer.get();
	}

	// A half-hour booking of the older form at the branch: date yyyyMMdd, hour "HH", minute "mm".
	public boolean requestReserve(String branchCode, String name, String phone, String value, String date, String hour,
			String minute) {
		// The start time is joined as hour:minute, so hour "14" and minute "30" send "14:30".
		return call("reserve", "branchCode", branchCode, "name", name, "phone", phone, "content", value, "date", date,
				"startTime", hour + ":" + minute);
	}

	/** The counters of a service; kept for getWindowInfos(). */
	public boolean requestWindowList(String serviceId) {
		try {
			if (call("windowList", "serviceId", serviceId)) {
				// A reply with no "list" array, or an entry WindowInfo can't parse, throws here
				// and is logged; windowInfos then keeps its old value.
				JSONArray list = answer.get().getJSONArray("list");
				WindowInfo[] windows = new WindowInfo[list.length()];
				for (int i = 0; i < windows.length; i++) {
					windows[i] = new WindowInfo(list.getJSONObject(i));
				}
				// Published only after every entry has parsed, so readers never see a partly
				// filled array.
				windowInfos = windows;
				return true;
			}
		} catch (Exception e) {
			Logger.error(TAG, e);
		}
		return false;
	}

	/** Checks that the counter serves. */
	public boolean requestConnect(String serverId) {
		return call("connect", "serverId", serverId);
	}

	/** Checks that the counter can take one more in its queue. */
	public boolean requestStatus(String serverId) {
		return call("status", "serverId", serverId);
	}

	public boolean requestSessionDetail(WindowInfo window, String phone, String content) {
		return call("sessionDetail", "serverId", window.serverId, "phone", phone, "content", content);
	}

	/** Queues the user at the counter; fills its statusKey, cancelKey, rejectKey and waitNumber. */
	public boolean requestStandBy(WindowInfo window, String phone, String content) {
		// Cleared before queuing so a session from an earlier wait is never read as this one, even
		// when the request fails.
		serverInfo = null;
		sessionKey = null;
		if (!call("standBy", "serverId", window.serverId, "phone", phone, "content", content)) {
			return false;
		}
		JSONObject json = answer.get();
		// optString stores "" and optInt stores 0 for keys the reply lacks.
		window.statusKey = json.optString("statusKey");
		window.cancelKey = json.optString("cancelKey");
		window.rejectKey = json.optString("rejectKey");
		window.waitNumber = json.optInt("waitNumber");
		return true;
	}

	/** Once an agent took the call, keeps its session for serverInfo and getSessionInfo(). */
	public boolean requestStandByStatus(String statusKey) {
		if (!call("standByStatus", "key", statusKey)) {
			return false;
		}
		JSONObject json = answer.get();
		// No sessionKey means no agent yet; the fields stay null and the call still returns true.
		// With host "h" and port 5000, serverInfo becomes "h:5000"; a missing port gives "h:0".
		if (json.has("sessionKey")) {
			serverInfo = json.optString("host") + ":" + json.optInt("port");
			sessionKey = json.optString("sessionKey");
		}
		return true;
	}

	public boolean requestStandByCancel(String cancelKey) {
		return call("standByCancel", "key", cancelKey);
	}

	public boolean requestStandByReject(String rejectKey) {
		return call("standByReject", "key", rejectKey);
	}

	public boolean requestReservationInfo(String reservationId) {
		return call("reservationInfo", "reservationId", reservationId);
	}

	/**
	 * Books a time at the counter (date yyyyMMdd, hours and minutes "HH", "MM"). The reservation id
	 * and guest key the server answers are stored (prefs "setting") for the next requests.
	 */
	public boolean registerReservation(WindowInfo window, String guestKey, String name, String phone, String content,
			String date, String startHour, String startMinute, String endHour, String endMinute) {
		if (!call("registerReservation", "serverId", window.serverId, "guestKey", guestKey, "name", name, "phone",
				phone, "content", content, "date", date, "startTime", startHour + ":" + startMinute, "endTime",
				endHour + ":" + endMinute)) {
			return false;
		}
		// commit writes synchronously on this worker thread, and reply keys that are missing are
		// stored as "". Both values go to the same "setting" file that resolveServerAddress reads.
		AppUtils.context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
				.putString("reservationid", answer.get().optString("reservationId"))
				.putString("guestkey", answer.get().optString("guestKey")).commit();
		return true;
	}

	/** Uploads the files (File) to the counter's attachment store, for the last reservation made. */
	public boolean uploadAttachments(String attachments, List files) {
		// Every file goes with the reservation id AppUtils reads at the start of this call.
		String reservationId = AppUtils.getReservationId(AppUtils.context);
		try {
			for (Object file : files) {
				// attachments, reservationId and the file name travel in the query string; the
				// body is the raw file bytes.
				String url = baseUrl() + "api/uploadAttachment?" + form("attachments", attachments, "reservationId",
						reservationId, "name", ((File) file).getName());
				// Each file's reply replaces the last; the loop stops at the first retCode other
				// than 0, and the files after it are not sent.
				answer.set(new JSONObject(post(url, "application/octet-stream", read(new FileInputStream((File) file)))));
				if (getRetCode() != 0) {
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			Logger.error(TAG, e);
			// Clearing the answer makes getRetCode report -1 after an exception.
			answer.set(null);
			return false;
		}
	}

	private String baseUrl() {
		return AppUtils.toBaseUrl(resolveServerAddress(AppConfig.serverAddress));
	}

	/** POSTs the fields to <base>api/<op> and keeps the JSON answer for this thread. */
	private boolean call(String op, String... fields) {
		// Cleared first so a failed post leaves getRetCode at -1 instead of a reply from this
		// thread's previous request.
		answer.set(null);
		try {
			answer.set(new JSONObject(post(baseUrl() + "api/" + op, "application/x-www-form-urlencoded",
					form(fields).getBytes("UTF-8"))));
			return getRetCode() == 0;
		} catch (Exception e) {
			Logger.error(TAG, e);
			return false;
		}
	}

	/** name=value pairs, URL-encoded; null values are left out. */
	private static String form(String... fields) throws IOException {
		StringBuilder form = new StringBuilder();
		// Reads name and value pairs; a trailing name without a value is skipped.
		for (int i = 0; i + 1 < fields.length; i += 2) {
			if (fields[i + 1] != null) {
				// Only values are encoded and names go as given, so "a b" is sent as a+b; pairs
				// are joined with &.
				form.append(form.length() == 0 ? "" : "&").append(fields[i]).append('=')
						.append(URLEncoder.encode(fields[i + 1], "UTF-8"));
			}
		}
		return form.toString();
	}

	private static String post(String url, String type, byte[] body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Ten-second limits on connecting and on each read; a timeout throws and call returns
			// false.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", type);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			// For an HTTP status of 400 or above, getInputStream throws, so the error body is
			// never parsed.
			return new String(read(connection.getInputStream()), "UTF-8");
		} finally {
			// disconnect runs in finally, so the connection is released on failure too.
			connection.disconnect();
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Stops when read returns -1 at the end of the stream.
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		// The stream is closed here after the last read.
		in.close();
		return bytes.toByteArray();
	}
}
