/*
 * Gathers static helpers that rest on the application context set elsewhere; each helper that uses
 * it throws NullPointerException until it is set. Web calls go through webRequest, which runs an
 * AppSettings request on a new thread. It reports to a ConnectListener on the main thread or to
 * plain Handlers. Session calls hand off to the SessionManager engine. The launch-routing helpers
 * read string extras of the launching intent and treat empty strings as absent. The preferences
 * file setting holds the stored code, reservation values and the SSL flag.
 */
package com.raltetix.rs.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.raltetix.rs.activity.edit.ASPAbstractActivity;
import com.raltetix.rs.connection.session.agent.SessionManager;
import com.raltetix.rs.error.AppException;
import com.raltetix.rs.listener.ConnectListener;
import com.raltetix.rs.model.WindowInfo;
import com.raltetix.rs.net.server.AppSettings;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** App-wide helpers: context, messages, device and network checks, requests and session calls. */
public final class AppUtils {
	/** The application context, set by the first screen. */
	public static Context context;
	/** The screen in front, set by each screen as it resumes. */
	public static Activity currentActivity;
	public static Activity topActivity;
	public static Activity activity;
	/** The stand-by screen, whose spinner hideProgress stops. */
	public static ASPAbstractActivity standByActivity;
	/** Marks a stored value that was never set. */
	private static final String EMPTY = "EMPTY";

	private AppUtils() {
	}

	public static Context getContext() {
		return context;
	}

	public static Resources getResources() {
		return context.getResources();
	}

	public static String getString(int resId) {
		return context.getString(resId);
	}

	public static CharSequence getText(int resId) {
		return context.getText(resId);
	}

	/**
	 * Must run on a looper thread, usually the main one; postToast makes that hop for other
	 * threads.
	 */
	public static void showToast(Context toastContext, String message) {
		Toast.makeText(toastContext, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(String message) {
		showToast(context, message);
	}

	public static void showToast(int resId) {
		showToast(context.getString(resId));
	}

	public static void showMessage(String message) {
		showToast(message);
	}

	public static void showMessage(int resId) {
		showToast(resId);
	}

	public static void showMessageText(String message) {
		showToast(message);
	}

	public static void showMessageRes(int resId) {
		showToast(resId);
	}

	/** Shows a toast from any thread. */
	public static void postToast(final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				showToast(message);
			}
		});
	}

	public static void hideProgress() {
		// Does nothing until a stand-by screen has been set.
		if (standByActivity != null) {
			standByActivity.toggleProgress(false);
		}
	}

	private static NetworkInfo activeNetwork() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both read as no network below.
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	public static boolean isNetworkConnected() {
		return isNetworkAvailable();
	}

	public static boolean isMobileNetwork() {
		NetworkInfo info = activeNetwork();
		// True only for a connected cellular network; Wi-Fi or no network gives false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/** Data over a mobile network may be charged: the user is told first. */
	public static boolean isDataChargeNoticeRequired() {
		return isMobileNetwork();
	}

	public static boolean canSendRequest() {
		return isNetworkAvailable();
	}

	/** The phone's own number, or null when the SIM has none or it may not be read. */
	public static String getPhoneNumber(Context ctx) {
		try {
			TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			String number = manager == null ? null : manager.getLine1Number();
			// An empty number is returned as null too.
			return number == null || number.length() == 0 ? null : number;
		} catch (SecurityException e) {
			return null;
		}
	}

	/** Keeps the digits (and a leading +); null stays null. */
	public static String formatPhoneNumber(String number) {
		if (number == null) {
			return null;
		}
		// Example: "+1 (23) 4-5" keeps the digits 12345 and, since it starts with a plus, becomes
		// "+12345"; a plus anywhere else is dropped.
		String digits = number.replaceAll("[^0-9]", "");
		return number.trim().startsWith("+") ? "+" + digits : digits;
	}

	/** The device id, or "EMPTY" when there is none or it may not be read. */
	public static String getImei(Context ctx) {
		try {
			TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = manager == null ? null : manager.getDeviceId();
			// Callers get the EMPTY marker, not null, for a missing or empty id.
			return imei == null || imei.length() == 0 ? EMPTY : imei;
		} catch (SecurityException e) {
			return EMPTY;
		}
	}

	public static String getDeviceInfo(Context ctx) {
		// Model, Android release and this app's version name joined by semicolons; the last part
		// is empty if the package is not found.
		return Build.MODEL + ";Android " + Build.VERSION.RELEASE + ";" + getVersionName(ctx);
	}

	public static String getVersionName(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getVersionString(Context ctx) {
		return getVersionName(ctx);
	}

	public static boolean isPackageInstalled(Context ctx, String packageName) {
		try {
			ctx.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** True when the package name carries a four-letter build suffix (".xxx"), which callers strip. */
	public static boolean isSuffixedPackage(Context ctx) {
		String name = ctx.getPackageName();
		int dot = name.lastIndexOf('.');
		// Example: "a.b.xyz" has its last dot at 3 and length 7, and 7 - 3 = 4 gives true.
		// "a.b.xy" gives 3 and false, as does a name without a dot.
		return dot >= 0 && name.length() - dot == 4;
	}

	/** The folder camera pictures are saved in, ending in a separator. */
	public static String getCapturePath() {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// Creates the folder if it is missing before the path is handed out.
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	public static long getFileSize(Uri uri) {
		// Uses the URI's path as a file path, so it only fits file URIs; File.length gives 0 for a
		// missing file.
		return new File(uri.getPath()).length();
	}

	private static BitmapFactory.Options bounds(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the size is decoded and no pixels are loaded; the options then carry outWidth and
		// outHeight.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		return options;
	}

	public static int getImageWidth(String path) {
		return bounds(path).outWidth;
	}

	public static int getImageHeight(String path) {
		return bounds(path).outHeight;
	}

	/** How far the picture must be turned to stand upright, from its EXIF orientation. */
	public static int getRotationDegree(Uri uri) {
		try {
			int orientation = new ExifInterface(uri.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Flipped and transposed orientations, like unreadable files, give 0.
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException e) {
			return 0;
		}
	}

	public static int getRotationDegrees(Uri uri) {
		return getRotationDegree(uri);
	}

	public static String formatTime(long millis) {
		// Uses the default locale and time zone, with a new formatter for each call.
		return new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").format(new Date(millis));
	}

	public static Date parseDate(String pattern, String value) {
		try {
			return new SimpleDateFormat(pattern).parse(value);
		} catch (ParseException e) {
			// An unparsable value gives null rather than an exception.
			return null;
		}
	}

	/** "http(s)://address/", the scheme from the "setting" preferences. */
	public static String toBaseUrl(String serverAddress) {
		boolean ssl = context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("ssl", true);
		return (ssl ? "https://" : "http://") + serverAddress + "/";
	}

	public static void openUrl(Context ctx, String url) {
		String target = url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(intent);
	}

	/**
	 * The same preferences file that toBaseUrl reads the SSL flag from.
	 */
	private static SharedPreferences settings(Context ctx) {
		return ctx.getSharedPreferences("setting", Context.MODE_PRIVATE);
	}

	/** The connection code last used, or null. */
	public static String getDefaultCode(Context ctx) {
		return settings(ctx).getString("code", null);
	}

	/** The id of the user's last reservation, or "EMPTY". */
	public static String getReservationId(Context ctx) {
		return settings(ctx).getString("reservationid", EMPTY);
	}

	/** The key the server gave this user with a reservation, or "EMPTY". */
	public static String getGuestKey(Context ctx) {
		return settings(ctx).getString("guestkey", EMPTY);
	}

	/** Reservations are listed by the guest key the server gave. */
	public static String getUserId(Context ctx) {
		// Returns the guest key, so it is EMPTY until a reservation has stored one.
		return getGuestKey(ctx);
	}

	/** The supporter's text for the call-request dialog, or null for the default text. */
	public static String getCallRequestMessage(Context ctx) {
		return settings(ctx).getString("callmessage", null);
	}

	/** A web-API call that webRequest runs on a worker thread. */
	private interface WebCall {
		boolean run(AppSettings settings);
	}

	/**
	 * Runs the call on a worker thread. Its result reaches listener.onConnectResult(retCode, ok) on
	 * the main thread, or, with no listener, resultHandler as what 1 (ok) or 0. When the server
	 * can't be reached, errorHandler gets what 20003 with the text in obj, and the listener 20003.
	 */
	private static void webRequest(final ConnectListener listener, final Handler resultHandler,
			final Handler errorHandler, final WebCall call) {
		new Thread(() -> {
			AppSettings settings = AppSettings.getInstance();
			// ok is the call's own result; the return code is read from the settings object
			// afterwards.
			final boolean ok = call.run(settings);
			// A negative return code means no server answer and becomes 20003. Example: retCode -1
			// gives 20003, the listener still hears 20003 with ok, and without a listener
			// resultHandler hears nothing. retCode 0 skips errorHandler and reaches the listener
			// or resultHandler.
			final int code = settings.getRetCode() < 0 ? 20003 : settings.getRetCode();
			if (code == 20003) {
				// obtainMessage sets what to the code and obj to its text; sendToTarget queues it
				// on the handler's thread.
				errorHandler.obtainMessage(code, AppException.getErrorMessage(code)).sendToTarget();
			}
			if (listener != null) {
				// Posted so listener code may touch views.
				new Handler(Looper.getMainLooper()).post(() -> listener.onConnectResult(code, ok));
			} else if (code != 20003) {
				resultHandler.sendEmptyMessage(ok ? 1 : 0);
			}
		}).start();
	}

	/** The counters (windows) of the service; AppSettings.getWindowInfos() holds them after. */
	public static void requestServerList(Context ctx, ConnectListener listener, Handler errorHandler, String serviceId) {
		webRequest(listener, null, errorHandler, s -> s.requestWindowList(serviceId));
	}

	public static void requestConnect(Context ctx, ConnectListener listener, Handler errorHandler, String serverId, int unused) {
		webRequest(listener, null, errorHandler, s -> s.requestConnect(serverId));
	}

	public static void requestStatus(Context ctx, ConnectListener listener, Handler errorHandler, String serverId, int unused) {
		webRequest(listener, null, errorHandler, s -> s.requestStatus(serverId));
	}

	public static void requestSessionDetail(Context ctx, ConnectListener listener, Handler errorHandler, WindowInfo window,
			String phone, String content) {
		webRequest(listener, null, errorHandler, s -> s.requestSessionDetail(window, phone, content));
	}

	/** Queues the user at the counter; the window's stand-by keys are filled before resultHandler hears. */
	public static void requestStandBy(Context ctx, Handler resultHandler, Handler errorHandler, WindowInfo window,
			String phone, String content) {
		// With no listener, resultHandler hears 1 or 0 but never 20003, which only errorHandler
		// gets.
		webRequest(null, resultHandler, errorHandler, s -> s.requestStandBy(window, phone, content));
	}

	/** Once an agent took the call, AppSettings.getSessionInfo() and serverInfo hold its session. */
	public static void requestStandByStatus(Context ctx, Handler resultHandler, Handler errorHandler, String statusKey) {
		webRequest(null, resultHandler, errorHandler, s -> s.requestStandByStatus(statusKey));
	}

	public static void requestStandByCancel(Context ctx, Handler resultHandler, Handler errorHandler, String cancelKey) {
		webRequest(null, resultHandler, errorHandler, s -> s.requestStandByCancel(cancelKey));
	}

	public static void requestStandByReject(Context ctx, Handler resultHandler, Handler errorHandler, String rejectKey) {
		webRequest(null, resultHandler, errorHandler, s -> s.requestStandByReject(rejectKey));
	}

	public static void requestReservationInfo(Context ctx, ConnectListener listener, Handler errorHandler,
			String reservationId, int unused) {
		webRequest(listener, null, errorHandler, s -> s.requestReservationInfo(reservationId));
	}

	/** Books the time at the counter; the reservation id and guest key the server gives are stored. */
	public static void registerReservation(Context ctx, ConnectListener listener, Handler errorHandler, WindowInfo window,
			String guestKey, String name, String phone, String content, String date, String startHour,
			String startMinute, String endHour, String endMinute) {
		webRequest(listener, null, errorHandler, s -> s.registerReservation(window, guestKey, name, phone, content, date,
				startHour, startMinute, endHour, endMinute));
	}

	/** Uploads the files (File) for the last reservation. */
	public static void uploadAttachments(Context ctx, ConnectListener listener, Handler errorHandler, String attachments,
			ArrayList files) {
		webRequest(listener, null, errorHandler, s -> s.uploadAttachments(attachments, files));
	}

	// The session engine (SessionManager). Results reach the listener on the main thread; errors
	// reach errorHandler as what 20004 (code length) or another code with its text in obj.

	/** Asks the gateway for the session of the code (type: AppSettings.codeType...) and connects to it. */
	public static void requestGateway(Context ctx, int type, String code, ConnectListener listener, Handler errorHandler) {
		SessionManager.getInstance(ctx).connect(type, code, listener, errorHandler);
	}

	public static void requestConnection(Context ctx, int type, String code, ConnectListener listener,
			Handler errorHandler) {
		requestGateway(ctx, type, code, listener, errorHandler);
	}

	/** Connects to the session an agent took from the stand-by queue: serverInfo "host:port", sessionInfo its key. */
	public static void requestConnect(Context ctx, String serverInfo, String sessionInfo, ConnectListener listener,
			Handler errorHandler) {
		int colon = serverInfo.lastIndexOf(':');
		SessionManager.getInstance(ctx).connect(serverInfo.substring(0, colon),
				Integer.parseInt(serverInfo.substring(colon + 1)), sessionInfo, listener, errorHandler);
	}

	/** Connects again to the last code asked for (the user agreed to it then); progressHandler gets 0, then 1 when done. */
	public static void startAutoConnect(Activity act, final Handler progressHandler, Handler errorHandler) {
		// 0 is sent from the calling thread before the reconnect starts.
		progressHandler.sendEmptyMessage(0);
		SessionManager.reconnect(act, new ConnectListener() {
			@Override
			public void requestAgreement() {
				// Consent is given automatically, without asking the user again.
				respondAgreement(true);
			}

			@Override
			public void onConnectResult(int code, boolean ok) {
				// Sent whatever the code or ok, so 1 only marks that the attempt ended.
				progressHandler.sendEmptyMessage(1);
			}
		}, errorHandler);
	}

	public static void startConnect(Activity act, Handler progressHandler, Handler errorHandler) {
		startAutoConnect(act, progressHandler, errorHandler);
	}

	/** Stops a connect under way. */
	public static void cancelConnect(Context ctx) {
		SessionManager session = SessionManager.current();
		// There is nothing to stop when no engine exists.
		if (session != null) {
			session.connector.stop();
		}
	}

	public static void cancelWaiting() {
		cancelConnect(context);
	}

	public static void resetConnection(Activity act) {
		cancelConnect(act);
	}

	/** Drops the engine (its session ends). */
	public static void clearSession() {
		SessionManager.clearInstance();
	}

	public static void release(Context ctx) {
		SessionManager.clearInstance();
	}

	/** The session outlives the screen that started it: the engine keeps the application context. */
	public static void prepareSession(Activity act) {
		SessionManager.setContext(act.getApplicationContext());
	}

	public static void startSession(Activity act) {
		prepareSession(act);
	}

	/** A new connect screen starts with no reconnect left over from an earlier session. */
	public static void resetState() {
		// While connected, the reconnect fields are left as they are, so a running session keeps
		// its reconnect state.
		if (!SessionManager.isConnected) {
			ReconnectState.inProgress = false;
			ReconnectState.cancelRequested = false;
			ReconnectState.reconnectResult = 0;
			ReconnectState.reconnectType = 0;
		}
	}

	/** Web steps read the address and SSL settings again. */
	public static void refreshState() {
		AppSettings.getInstance().refresh();
	}

	public static void prepareRequest() {
		refreshState();
	}

	/** The screen's handler hears 1 when a session starts and 0 when it ends. */
	public static void attachHandlers(Activity act, Handler stateHandler, Handler errorHandler) {
		// Replaces any handler set before; unregisterHandlers clears it with null.
		SessionManager.getInstance(act).setStateHandler(stateHandler);
	}

	public static void registerHandlers(Activity act, Handler stateHandler, Handler errorHandler) {
		attachHandlers(act, stateHandler, errorHandler);
	}

	public static void unregisterHandlers(Activity act) {
		SessionManager.getInstance(act).setStateHandler(null);
	}

	/** Tells the screen's handler the session state again. */
	public static void refresh(Activity act) {
		SessionManager.getInstance(act).tellState();
	}

	// Launch routing: the extras another app, a deep link or a screen launched with.

	private static boolean hasExtra(Intent intent, String key) {
		String value = intent.getStringExtra(key);
		// An empty string counts as absent, like a missing extra.
		return value != null && value.length() > 0;
	}

	public static boolean hasPhoneNumber(Intent intent) {
		return hasExtra(intent, "phonenumber");
	}

	public static boolean hasConnectCode(Intent intent) {
		return hasExtra(intent, "conncode");
	}

	/** Another app asked for a connection of a "type" other than help (counters). */
	public static boolean isTypeConnect(Activity act) {
		// Example: type "help" makes isHelpMode true and so this false. Any other non-empty type
		// without a counter key makes this true.
		return hasExtra(act.getIntent(), "type") && !isHelpMode(act);
	}

	/** Counter mode: "type" help or a counter key. */
	public static boolean isHelpMode(Activity act) {
		// A non-empty counter key alone is enough, whatever type says.
		return "help".equals(act.getIntent().getStringExtra("type")) || hasExtra(act.getIntent(), "counterkey");
	}

	public static boolean isPhoneConnect(Activity act) {
		return hasPhoneNumber(act.getIntent()) && hasExtra(act.getIntent(), "serveraddr");
	}

	/** A code with its server; a code alone goes through the terms first. */
	public static boolean isCodeConnect(Activity act) {
		return hasConnectCode(act.getIntent()) && hasExtra(act.getIntent(), "serveraddr");
	}

	public static boolean isAutoConnectRequested(Activity act) {
		// Either extra alone asks for an automatic connect, with or without a server address.
		return hasPhoneNumber(act.getIntent()) || hasConnectCode(act.getIntent());
	}

	// No launcher of this app asks for a reserved, pushed or stand-by connection.

	public static boolean isReservedConnectRequested(Activity act) {
		return false;
	}

	public static boolean isPushConnectRequested(Activity act) {
		return false;
	}

	public static boolean isStandbyRequested(Activity act) {
		return false;
	}

	/** Another screen of the same kind is open and not finishing. */
	public static boolean isAlreadyRunning(Activity act) {
		// Each entry of AppConfig.activities is cast to Activity, so the list must hold only
		// activities.
		for (Object other : com.raltetix.rs.config.AppConfig.activities) {
			// Only the same exact class counts, not a subclass, and the calling screen itself is
			// skipped.
			if (other != act && other.getClass() == act.getClass() && !((Activity) other).isFinishing()) {
				return true;
			}
		}
		return false;
	}
}
