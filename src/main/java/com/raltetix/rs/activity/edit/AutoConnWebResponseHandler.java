/*
 * Moves AutoConnActivity's web flow on after each response, taking the next step from the request
 * recorded in webState. Request 10 loads the server results and asks webHandler for request 20. A
 * successful 20 reports status, then either opens WindowIntroActivity in window mode or routes the
 * launch intent. Requests 30 and 50 handle the availability and standby results.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.raltetix.rs.service.RemoteApiService;
import android.util.Log;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.util.AppUtils;

//웹 응답 처리 핸들러
final class AutoConnWebResponseHandler extends Handler {
	final AutoConnActivity activity;

	AutoConnWebResponseHandler(AutoConnActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		Log.d(activity.TAG, (new StringBuilder())
				.append("webResponseHandler  state : ")
				.append(activity.webState).toString());
		AppUtils.refreshState();
		// Branches on activity.webState, not message.what. Here message.what carries the error
		// code that goes to onConnectFailed or into the alert text.
		switch (activity.webState) {
		case 10:
			// Resets the window selection before results are loaded; case 10 ignores arg1 and
			// always goes on to request 20.
			WindowIntroActivity.selectedWindow = 0;
			activity.results = AppSettings.getInstance().getServerResults();
			activity.webHandler.sendEmptyMessage(20);
			break;

		case 20:
			if (message.arg1 == 1) {
				RemoteApiService.notifyStatus(10);
				if (AgentFlags.isWindowMode) {
					activity.mainHandler.sendEmptyMessage(0);
					RemoteApiService.notifyStatus(15);
					Intent intent1 = new Intent(activity, WindowIntroActivity.class);
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent1);
				}
				else {
					// The first matching check wins, so auto-connect takes priority over
					// reservation, push and standby; with none requested, the main handler is
					// refreshed.
					if (AppUtils.isAutoConnectRequested(activity))
						activity.handleConnectIntent(activity.getIntent());
					else if (AppUtils.isReservedConnectRequested(activity))
						activity.handleReservedIntent(activity.getIntent());
					else if (AppUtils.isPushConnectRequested(activity))
						activity.handleConnectIntent(activity.getIntent());
					else if (AppUtils.isStandbyRequested(activity))
						activity.startStandBy();
					else
						activity.refreshMainHandler();
				}
			} else {
				activity.showWebError(message.what);
			}
			break;

		case 30:
			// A failed 30 response leaves the progress indicator showing and displays nothing.
			if (message.arg1 == 1) {
				activity.showProgress(false);
				activity.onAvailabilityResult();
			}
			break;

		case 50:
			activity.showProgress(false);
			if (message.arg1 == 1) {
				activity.startStandBy();
			} else {
				// The failure code in message.what is formatted into the web_error_999 string.
				String message2 = String.format(activity
						.getString(R.string.web_error_999), message.what);
				activity.showAlert(activity.getString(R.string.request_check),
						message2, activity.getString(R.string.common_confirm),
						1000);
			}
			break;
		}
	}
}
