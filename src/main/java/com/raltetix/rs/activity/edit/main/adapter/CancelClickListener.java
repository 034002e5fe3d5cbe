package com.raltetix.rs.activity.edit.main.adapter;

import android.view.View;

import com.raltetix.rs.data.ReservationItem;

/**
 * 예약 취소를 위한 onClick 이벤트 리스너
 * 
 *
 */
final class CancelClickListener implements View.OnClickListener {
	final ReservationInfoAdapter adapter;
	private final ReservationItem reservation;

	/**
	 * Holds the adapter rather than its listener, so a listener set after the row was bound is
	 * still used when clicked.
	 */
	CancelClickListener(ReservationInfoAdapter adapter, ReservationItem reservation) {
		this.adapter = adapter;
		this.reservation = reservation;
	}

	@Override
	public final void onClick(View v) {
		// 예약 취소를 위한 listener가 있는지 확인 
		if (adapter.listener != null) {
			adapter.listener.onReservationCancel(reservation.reservationId);
		}
	}
}
