/*
 * Dismisses only the dialog whose button was pressed; the reservation screen stays open and its
 * fields are left alone.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

/** The OK button of one of ReservationActivity's notices: closes it. */
final class ImpossibleDialogOkListener implements DialogInterface.OnClickListener {
	final ReservationActivity activity;

	ImpossibleDialogOkListener(ReservationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
