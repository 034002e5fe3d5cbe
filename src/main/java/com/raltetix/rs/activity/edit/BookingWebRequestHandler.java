/*
 * Sends BookingActivity's web requests after recording the code in webState and marking the
 * activity busy. Each request goes out with a new BookingGatewayObserver and the shared
 * errorHandler. Code 30 fetches reservation info, 60 registers a reservation from the form, and 70
 * uploads the selected attachments. Each case first sets pendingEvent, which the error alert's
 * button carries.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.Logger;

import java.util.ArrayList;

final class BookingWebRequestHandler extends Handler {
	final BookingActivity activity;

	BookingWebRequestHandler(BookingActivity bookingactivity) {
		activity = bookingactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		String name = null;
		String phoneNum = null;
		String scheduledDate = null;
		String scheduledStartTime = null;
		String content = null;
		Log.d("BookingActivity", (new StringBuilder()).append(
				"webRequrestHandler  msg.what : ").append(message.what)
				.toString());
		// message.what is stored in webState and selects the request. The response handler
		// branches on the same field to know which request finished.
		activity.webState = message.what;
		AppUtils.refreshState();
		activity.setBusy(true);
		switch (activity.webState) {
		case 30:
			activity.pendingEvent = BookingActivity.EVENT_GO_STANDBY;
			AppUtils.requestReservationInfo(activity.context, new BookingGatewayObserver(activity),
					activity.errorHandler, activity.schedule.reservationId,
					0);
			break;

		case 60: // 예약 등록
			activity.pendingEvent = BookingActivity.EVENT_GO_STANDBY;
			name = activity.nameEditText.getText().toString();
			phoneNum = activity.phoneEditText.getText().toString();
			scheduledDate = activity.dateTextView.getText().toString();
			scheduledStartTime = activity.timeTextView.getText().toString();
			content = activity.contentEditText.getText().toString();
			if (AppUtils.isNetworkAvailable()) {
				// Slashes are stripped from the displayed date before it is logged and sent.
				String rawScheduledDate = scheduledDate.replace("/", "");
				Logger.log("BookingActivity",
						(new StringBuilder()).append("ReserverDate : ")
								.append(rawScheduledDate).toString());
				// The time text must hold start and end times at fixed positions, as in "09:30 ~
				// 11:00". Characters 0-1 and 3-4 give the start, and 8-9 and 11-12 give the end;
				// shorter text throws StringIndexOutOfBoundsException.
				String formattedStartTime = String.format("%s:%s ~ %s:%s",
						scheduledStartTime.substring(0, 2), // Hour
						scheduledStartTime.substring(3, 5), // Min
						scheduledStartTime.substring(8, 10), // Hour
						scheduledStartTime.substring(11, 13)); // Minute
				String guestKey = AppUtils.getGuestKey(activity);
				// A missing key or the literal "EMPTY" is sent as null.
				guestKey = (guestKey == null || guestKey.equals("EMPTY")) ? null
					: guestKey;
				Logger.log("BookingActivity", (new StringBuilder())
						.append("ReserverTime : ").append(
								formattedStartTime).toString());
				// The same four substrings are passed as separate hour and minute values, not the
				// formatted string, which is only logged.
				AppUtils.registerReservation(activity.context,
						new BookingGatewayObserver(activity),
						activity.errorHandler, activity.schedule, guestKey,
						name, phoneNum, content, rawScheduledDate,
						scheduledStartTime.substring(0, 2),
						scheduledStartTime.substring(3, 5),
						scheduledStartTime.substring(8, 10),
						scheduledStartTime.substring(11, 13));
			} else {
				// Without a network, no request is sent; busy is cleared and webState stays 60.
				activity.showAlert(null, activity.getString(R.string.err_failnetwork),
						activity.getString(R.string.common_confirm),
						1000);
				activity.setBusy(false);
				activity.webState = 60;
			}
			break;

		case 70:
			activity.pendingEvent = BookingActivity.EVENT_UPLOAD_FAILED;
			ArrayList files = BookingActivity.getSelectedFiles();
			AppUtils.uploadAttachments(activity.context, new BookingGatewayObserver(
					activity), activity.errorHandler,
					activity.schedule.attachments, files);
			break;
		}
	}
}
