/*
 * Cancels one reservation on a worker thread and reports back to its ReservationLoader. It calls
 * onCancelled only when the cancel request succeeds and a result object comes back; a false
 * result, a null result or an exception ends in ERROR_CANCEL with an empty type string.
 */
package com.raltetix.rs.locale;

import org.json.JSONObject;

import com.raltetix.rs.net.server.AppSettings;

final class CancelTask implements Runnable
{
	final ReservationLoader	loader;
	private final String		reservationId;

	CancelTask(ReservationLoader loader, String reservationId)
	{
		this.loader = loader;
		this.reservationId = reservationId;
	}

	@Override
	public final void run()
	{
		AppSettings appSettings = AppSettings.getInstance();
		try
		{
			if(appSettings.requestCancelReservation(reservationId))
			{
				JSONObject json = appSettings.getReservationResult();
				if(json != null)
				{
					loader.notifyCancelled();
					return;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		loader.notifyError(ReservationListener.ERROR_CANCEL, "");
	}
}
