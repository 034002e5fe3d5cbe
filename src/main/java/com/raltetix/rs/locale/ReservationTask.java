/*
 * Worker for ReservationLoader.load that requests one page for the request's id, status, page and
 * pageSize and passes the response to parseReservation. A false request, a null response or a
 * thrown exception all end in the error branch, which sends the request's status back with the
 * error code.
 */
package com.raltetix.rs.locale;

import org.json.JSONObject;

import com.raltetix.rs.net.server.AppSettings;

final class ReservationTask implements Runnable
{

	final ReservationLoader loader;

	private final ReservationRequest params;

	ReservationTask(ReservationLoader loader, ReservationRequest reservationRequest)
	{
		this.loader = loader;
		this.params = reservationRequest;
	}

	@Override
	public final void run()
	{
		AppSettings appSettings = AppSettings.getInstance();
		try
		{
			// parseReservation catches its own JSONException. Only request exceptions reach the
			// catch below, where the same page rule applies.
			if(appSettings.requestReservationList(params.id, params.status, params.page, params.pageSize))
			{
				JSONObject jsonObject = appSettings.getReservationResult();
				if(jsonObject != null)
				{
					loader.parseReservation(params, jsonObject);
					return;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// Page 0 and page 1 both count as first loads here, so only page 2 and up get ERROR_RETRY.
		if(params.page > 1)
		{
			loader.notifyError(ReservationListener.ERROR_RETRY, params.status);
		}
		else
		{
			loader.notifyError(ReservationListener.ERROR_NETWORK, params.status);
		}
	}
}
