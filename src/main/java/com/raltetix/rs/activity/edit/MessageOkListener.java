/*
 * Button handler that only dismisses its dialog; the screen and its entered values stay as they
 * were.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

/** The OK button of one of ReservationActivity's notices: closes it. */
final class MessageOkListener implements DialogInterface.OnClickListener {
	final ReservationActivity activity;

	MessageOkListener(ReservationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
