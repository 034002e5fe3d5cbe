/*
 * Turns each booking request's connect result into a message for the activity's eventHandler: 1 on
 * success, 0 on failure. channelType is only logged.
 */
package com.raltetix.rs.activity.edit;

import android.util.Log;

import com.raltetix.rs.listener.ConnectListener;

// gw 접속 리스너 정의
final class BookingGatewayObserver extends ConnectListener {
	final BookingActivity activity;

	BookingGatewayObserver(BookingActivity bookingactivity) {
		activity = bookingactivity;
	}

	@Override
	public final void onConnectResult(int channelType, boolean isSuccess) {
		Log.i("StandByActivity", (new StringBuilder())
				.append("ConnectGatewayObserver channelType:").append(
						channelType).append(" isSuccess:").append(isSuccess)
				.toString());
		if (isSuccess)
			activity.eventHandler.sendEmptyMessage(1);
		else
			activity.eventHandler.sendEmptyMessage(0);
	}
}
