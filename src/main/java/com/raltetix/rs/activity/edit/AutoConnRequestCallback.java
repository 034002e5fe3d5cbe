/*
 * Receives the reservation list for AutoConnActivity. If any item is still reserved, it warns with
 * a two-button alert; otherwise it starts booking, and an error shows a network alert. Every
 * outcome first hides the progress indicator.
 */
package com.raltetix.rs.activity.edit;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.data.ReservationItem;
import com.raltetix.rs.data.ReservationList;
import com.raltetix.rs.locale.ReservationListener;

import java.util.Iterator;
import java.util.List;

final class AutoConnRequestCallback implements ReservationListener {
	final AutoConnActivity activity;

	AutoConnRequestCallback(AutoConnActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancelled() {
	}

	/**
	 * Returns true at the first item whose isReserved() is true, and an empty list gives false.
	 * Each element must be a ReservationItem, or the cast throws.
	 */
	private static boolean hasActiveItem(List list) {
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			ReservationItem reservationitem = (ReservationItem) iterator
					.next();
			if (reservationitem.isReserved())
				return true;
		}

		return false;
	}

	@Override
	public final void onResult(ReservationList reservationlist, String s) {
		activity.showProgress(false);
		// fullListSize is checked first, so a size of zero skips the scan and goes straight to
		// booking.
		if (reservationlist.fullListSize > 0 && hasActiveItem(reservationlist.items)) {
			activity.showTwoButtonAlert(activity.getString(R.string.reservation_warning_title), activity
					.getString(R.string.reservation_warning_message), activity
					.getString(R.string.action_wait_forever),
					1000, activity
							.getString(R.string.action_reservation_cancel),
					1004);
			return;
		} else {
			activity.startBooking();
			return;
		}
	}

	@Override
	public final void onError(int i, String s) {
		activity.showProgress(false);
		activity.showAlert(activity.getString(R.string.title_info), activity
				.getString(R.string.network_error), activity
				.getString(R.string.common_confirm),
				1000);
	}
}
