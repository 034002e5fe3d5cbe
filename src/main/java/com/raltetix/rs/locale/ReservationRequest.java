package com.raltetix.rs.locale;

import com.raltetix.rs.data.ReservationList;

/**
 * One page request of ReservationLoader. id is the user's id or a reservation id; retryCount is
 * the page number (pages after the first report ERROR_RETRY) and filter the page size. The page
 * is appended to reservationList.
 */
public final class ReservationRequest
{
	final ReservationList	reservationList;
	final String			id;
	final String			status;
	final int				retryCount;
	final int				filter;

	public ReservationRequest(ReservationList reservationList, String id, String status, int retryCount, int filter)
	{
		this.reservationList = reservationList;
		this.id = id;
		this.status = status;
		this.retryCount = retryCount;
		this.filter = filter;
	}
}
