/*
 * Reject-button handler for the agreement dialog. It reports refusal through the shared observer
 * and closes the dialog, leaving the progress indicator hidden, unlike the accept path.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

// 거부다이얼로그에서 거부버튼을 눌렀을 경우 리스너 정의
final class AutoConnRejectListener implements
		android.content.DialogInterface.OnClickListener {
	final AutoConnPermissionCallback parent;

	AutoConnRejectListener(AutoConnPermissionCallback autoconnpermissioncallback) {
		parent = autoconnpermissioncallback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.observer.respondAgreement(false);
		dialog.dismiss();
	}
}
