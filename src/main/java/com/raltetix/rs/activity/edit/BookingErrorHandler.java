/*
 * Shows a posted error text for BookingActivity after clearing its busy state. The confirm button
 * carries activity.pendingEvent, which the request handler sets before each request.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raltetix.rs.activity.oneplus.R;

final class BookingErrorHandler extends Handler {
	final BookingActivity activity;

	BookingErrorHandler(BookingActivity bookingactivity) {
		activity = bookingactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		Log.e("BookingActivity", "errorHandler");
		activity.setBusy(false);
		activity.showAlert(activity.getString(R.string.title_info),
				(String) message.obj, activity
						.getString(R.string.common_confirm),
				activity.pendingEvent);
	}
}
