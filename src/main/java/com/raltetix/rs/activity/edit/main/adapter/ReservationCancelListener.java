package com.raltetix.rs.activity.edit.main.adapter;

/**
 * 예약취소를 위한 이벤트 처리 리스너
 * 
 * 
 */
public interface ReservationCancelListener {
	/**
	 * Receives the id of the reservation whose cancel button was clicked.
	 */
	public void onReservationCancel(String reservationId);
}
