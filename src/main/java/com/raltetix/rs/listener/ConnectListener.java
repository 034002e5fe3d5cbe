/*
 * Base for connect callbacks: subclasses implement onConnectResult and may override
 * requestAgreement to ask the user, then answer through respondAgreement, which forwards to the
 * current SessionManager.
 */
package com.raltetix.rs.listener;

import com.raltetix.rs.connection.session.agent.SessionManager;

/**
 * What a connect request reports, on the main thread: the console's request for the user's
 * consent, and the result.
 */
public abstract class ConnectListener {
	/** code: 0, or the error code whose text went to the request's error handler. */
	public abstract void onConnectResult(int code, boolean ok);

	/** The supporter asks to see and control the phone: answer with respondAgreement. A listener with no one to ask refuses. */
	public void requestAgreement() {
		respondAgreement(false);
	}

	/** The user's answer to requestAgreement; the connect goes on or ends with it. */
	public final void respondAgreement(boolean agreed) {
		// With no current session the answer is dropped without notice.
		SessionManager session = SessionManager.current();
		if (session != null) {
			// Passes this listener along with the answer.
			session.respondAgreement(this, agreed);
		}
	}
}
