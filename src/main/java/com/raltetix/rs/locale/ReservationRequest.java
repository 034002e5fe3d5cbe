/*
 * Immutable parameter set for one page load; the fields are package-visible and final, set once by
 * the constructor, and nothing here checks page or pageSize.
 */
package com.raltetix.rs.locale;

import com.raltetix.rs.data.ReservationList;

/**
 * One page request of ReservationLoader. id is the user's id or a reservation id; a failed page
 * after the first reports ERROR_RETRY. The page is appended to reservationList.
 */
public final class ReservationRequest
{
	final ReservationList	reservationList;
	final String			id;
	final String			status;
	final int				page;
	final int				pageSize;

	public ReservationRequest(ReservationList reservationList, String id, String status, int page, int pageSize)
	{
		this.reservationList = reservationList;
		this.id = id;
		this.status = status;
		this.page = page;
		this.pageSize = pageSize;
	}
}
