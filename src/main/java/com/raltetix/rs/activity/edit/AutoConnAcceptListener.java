/*
 * Accept-button handler for the agreement dialog built by AutoConnPermissionCallback. It reports
 * consent through the shared observer, turns the progress indicator back on, then closes the
 * dialog.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class AutoConnAcceptListener implements
		android.content.DialogInterface.OnClickListener {
	final AutoConnPermissionCallback parent;

	AutoConnAcceptListener(AutoConnPermissionCallback autoconnpermissioncallback) {
		parent = autoconnpermissioncallback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.observer.respondAgreement(true);
		parent.observer.activity.showProgress(true);
		dialog.dismiss();
	}
}
