/*
 * Keeps the reconnect state in static fields shared by every caller and runs at most one
 * SessionManager.reconnect at a time. requestReconnect and startManualReconnect both lead to
 * attempt, which sets the flags. The ConnectListener passed there answers the console's consent
 * request and, once the result arrives, records reconnectResult, clears the flags and tells the
 * registered CloseListener.
 */
package com.raltetix.rs.util;

import android.content.Context;

import com.raltetix.rs.connection.session.agent.SessionManager;
import com.raltetix.rs.listener.CloseListener;
import com.raltetix.rs.listener.ConnectListener;

/**
 * Reconnecting after a session ended: the close screen's one automatic attempt, or one the user
 * starts; each asks the gateway again for the last code. The user asked for it, so the console's
 * consent request is answered yes (no, once cancelled). reconnectResult: 0 none or reconnected,
 * 1 failed, 3 closed after a cancel, 5 cancel asked, 6 reconnecting.
 */
public final class ReconnectState {
	public static boolean inProgress;
	public static long reconnectStartTime;
	public static boolean reconnectWaiting;
	public static int reconnectResult;
	/** 0 automatic, 1 started by the user. */
	public static int reconnectType;
	public static boolean cancelRequested;
	private static CloseListener listener;

	private ReconnectState() {
	}

	public static void setListener(CloseListener closeListener) {
		listener = closeListener;
	}

	public static boolean isManualReconnect(Context context) {
		// True only while an attempt runs and reconnectType is non-zero; the context argument is
		// not read.
		return reconnectType != 0 && inProgress;
	}

	public static boolean isActive(Context context) {
		return inProgress;
	}

	public static void requestReconnect(Context context) {
		attempt(context);
	}

	public static void startManualReconnect(Context context) {
		// reconnectType is set before attempt checks inProgress, so it changes even when the
		// request is then ignored.
		reconnectType = 1;
		attempt(context);
	}

	private static void attempt(Context context) {
		// A request made while an attempt is running is dropped, so at most one ConnectListener is
		// ever waiting for a result.
		if (inProgress) {
			return;
		}
		inProgress = true;
		cancelRequested = false;
		reconnectResult = 6;
		SessionManager.reconnect(context, new ConnectListener() {
			@Override
			public void requestAgreement() {
				// cancelRequested can be set while the attempt waits; if it is set before the
				// request arrives, the answer is no.
				respondAgreement(!cancelRequested);
			}

			@Override
			public void onConnectResult(int code, boolean ok) {
				// A cancel can come too late to refuse consent; a session that connects anyway is
				// then shut down at once.
				if (ok && cancelRequested) {
					SessionManager.shutdown();
				}
				// A cancel wins over the outcome: cancelled gives 3 whether or not it connected, a
				// success without a cancel gives 0, and a failure gives 1.
				reconnectResult = cancelRequested ? 3 : ok ? 0 : 1;
				cancelRequested = false;
				inProgress = false;
				// With no listener set, the result is still kept in reconnectResult for later
				// reads.
				if (listener != null) {
					listener.onCloseResult(reconnectResult);
					listener.onIdle();
				}
			}
		}, null);
	}
}
