/*
 * Forwards each connection result to the activity's web response handler, which picks its action
 * from the activity's webState.
 */
package com.raltetix.rs.activity.edit;

import android.os.Message;
import android.util.Log;

import com.raltetix.rs.listener.ConnectListener;

// 상태 핸들링에 대한 리스너 정의
final class AutoConnStateObserver extends ConnectListener {
	final AutoConnActivity activity;

	AutoConnStateObserver(AutoConnActivity activity) {
		this.activity = activity;
	}

	// 상태에 따른 핸들러에 메시지를 보냄.
	@Override
	public final void onConnectResult(int what, boolean isSuccess) {
		Log.i(activity.TAG, (new StringBuilder()).append(
				"ConnectGatewayObserver state:").append(
				activity.webState).append(" isSuccess:").append(
				isSuccess).toString());

		Message msg = Message.obtain();
		msg.what = what;
		// The handler reads arg1 == 1 as success and keeps what as the error code; for example, a
		// failure with what 7 arrives as what=7, arg1=0.
		msg.arg1 = isSuccess ? 1 : 0;
		activity.webResponseHandler.sendMessage(msg);
	}
}
