/*
 * Handles the gateway connect result for AutoConnActivity, and starts the agreement dialog when
 * the gateway asks for consent.
 */
package com.raltetix.rs.activity.edit;

import android.raltetix.rs.service.RemoteApiService;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.listener.ConnectListener;

// gw 접속 리스너 정의
final class AutoConnGatewayObserver extends ConnectListener {
	final AutoConnActivity activity;

	AutoConnGatewayObserver(AutoConnActivity activity) {
		this.activity = activity;
	}

	// 접속 실패 혹은 성공에 대한 함수의 정의
	@Override
	public final void onConnectResult(int what, boolean isSuccess) {
		// Runs on success and failure alike, before any status is reported.
		activity.sendConnectState(true);

		activity.stopConnect();

		if (isSuccess) {
			if (AgentFlags.isWindowMode) {
				RemoteApiService.notifyStatus(18);
			} else {
				RemoteApiService.notifyStatus(12);
			}
		} else {
			if (AgentFlags.isWindowMode) {
				RemoteApiService.notifyAndReset(22);
			} else {
				RemoteApiService.notifyAndReset(25);
				// Only the non-window failure path clears AppSettings.
				AppSettings.getInstance().clear();
			}
		}
	}

	@Override
	public final void requestAgreement() {
		// The callback builds the dialog and reaches the activity through this observer.
		activity.getDispatcher()
				.dispatch(new AutoConnPermissionCallback(this), 0);
	}
}
