/*
 * Turns a cancel click in the reservation list into a confirmCancel call on the hosting activity.
 * The fragment must be attached to a UserInfoActivity when the click arrives.
 */
package com.raltetix.rs.activity.edit.main.fragment;

import com.raltetix.rs.activity.edit.main.UserInfoActivity;
import com.raltetix.rs.activity.edit.main.adapter.ReservationCancelListener;

/**
 * 예약 취소 이벤트를 처리하기 위한 핸들러
 */
final class ReservationCancelHandler implements ReservationCancelListener {
	final BookingInfoFragment fragment;

	ReservationCancelHandler(BookingInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReservationCancel(String reservationId) {
		((UserInfoActivity) fragment.getActivity()).confirmCancel(reservationId);
	}
}
