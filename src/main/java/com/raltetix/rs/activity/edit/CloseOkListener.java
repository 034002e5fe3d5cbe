/*
 * Same steps as the end button: the dialog is dismissed first, then Close_Confirm kills the
 * process.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class CloseOkListener implements DialogInterface.OnClickListener {
	final Close_Confirm activity;

	CloseOkListener(Close_Confirm activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.killProcess();
	}
}
