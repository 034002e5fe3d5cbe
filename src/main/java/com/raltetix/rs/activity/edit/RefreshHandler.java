/*
 * Holds its ReservationActivity, and handleMessage is not overridden, so a plain message sent here
 * does nothing.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;

/** ReservationActivity's refreshHandler: nothing sends it a message. */
final class RefreshHandler extends Handler {
	final ReservationActivity activity;

	RefreshHandler(ReservationActivity activity) {
		this.activity = activity;
	}
}
