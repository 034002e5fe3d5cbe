/*
 * ReservationLoader reports here: onResult or onError carry the request's status string, and a
 * cancel ends in onCancelled or ERROR_CANCEL.
 */
package com.raltetix.rs.locale;

import com.raltetix.rs.data.ReservationList;

public interface ReservationListener
{
	public static final int	ERROR_NETWORK	= 1000;

	public static final int	ERROR_CANCEL	= 1001;

	/**
	 * Sent for failures on pages above 1, while page 1 failures get ERROR_NETWORK.
	 */
	public static final int	ERROR_RETRY		= 1002;

	public abstract void onResult(ReservationList reservationList, String type);

	public abstract void onError(int errorType, String type);

	public abstract void onCancelled();
}
