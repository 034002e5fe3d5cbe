/*
 * Each load or cancel call starts its own thread running ReservationTask or CancelTask. Those
 * tasks call back into parseReservation, notifyError or notifyCancelled, so listener methods run
 * on that worker thread. A load appends one server page to the ReservationList carried by the
 * request and never clears it, so passing the same list for later pages builds up all the items.
 */
package com.raltetix.rs.locale;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.raltetix.rs.data.ReservationItem;
import com.raltetix.rs.data.ReservationList;
import com.raltetix.rs.util.Logger;

/**
 * Loads and cancels reservations on background threads.
 */
public final class ReservationLoader implements ResponseListener
{
	public static final String TYPE_STATUS_WAITING = "1";

	public static final String TYPE_STATUS_COMPLETED = "4";

	public static final String TYPE_STATUS_CANCELLED = "5";

	ReservationListener listener;

	public final void setListener(ReservationListener listener)
	{
		this.listener = listener;
	}

	public final void load(ReservationRequest reservationRequest)
	{
		Thread thread = new Thread(new ReservationTask(this, reservationRequest));
		thread.start();
	}

	public final void cancel(String reservationId)
	{
		Thread thread = new Thread(new CancelTask(this, reservationId));
		thread.start();
	}

	public ReservationLoader()
	{
		// nothing
	}

	/**
	 * Copies page, fullListSize and pageSize from the response, appends that page's items, and
	 * sets allLoaded when the running item count reaches fullListSize. Example: with fullListSize
	 * 25 and 10 items per page, allLoaded stays false after pages 1 and 2 (10 and 20 items) and
	 * becomes true after page 3 (25 items).
	 */
	void parseReservation(ReservationRequest reservationRequest, JSONObject jsonObject)
	{
		try
		{
			Logger.debug("TAG", "reservationInfo : " + reservationRequest.reservationList + " status : " + reservationRequest.status);
			// A new list starts empty; an existing one keeps its items, which is what lets later
			// pages add to it.
			if(reservationRequest.reservationList.items == null)
			{
				reservationRequest.reservationList.items = new ArrayList<ReservationItem>();
			}

			// getInt throws JSONException when a key is missing, which sends the request to the
			// error branch below before any item is added.
			reservationRequest.reservationList.page = jsonObject.getInt("page");
			reservationRequest.reservationList.fullListSize = jsonObject.getInt("fullListSize");
			reservationRequest.reservationList.pageSize = jsonObject.getInt("pageSize");

			JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
			for(int i = 0; i < jsonArray.length(); ++i)
			{
				JSONObject object = jsonArray.getJSONObject(i);
				ReservationItem reserveItem = new ReservationItem(object);
				reservationRequest.reservationList.items.add(reserveItem);
			}
			reservationRequest.reservationList.allLoaded = false;
			// The test is equality, so a count that passes fullListSize, such as after loading the
			// same page twice, leaves allLoaded false.
			if(reservationRequest.reservationList.fullListSize == reservationRequest.reservationList.items.size())
			{
				reservationRequest.reservationList.allLoaded = true;
			}

			notifyResult(reservationRequest.reservationList, reservationRequest.status);
		}
		catch(JSONException jsonException)
		{
			// A page above 1 reports ERROR_RETRY, otherwise ERROR_NETWORK. Items added before
			// the failure stay in the list.
			if(reservationRequest.page > 1)
			{
				notifyError(ReservationListener.ERROR_RETRY, reservationRequest.status);
			}
			else
			{
				notifyError(ReservationListener.ERROR_NETWORK, reservationRequest.status);
			}
		}
	}

	private void notifyResult(ReservationList reservationList, String status)
	{
		if(listener != null)
			listener.onResult(reservationList, status);
	}

	void notifyError(int errorCode, String status)
	{
		if(listener != null)
			listener.onError(errorCode, status);
	}

	void notifyCancelled()
	{
		if(listener != null)
			listener.onCancelled();

	}

	@Override
	public final void execute(Object param)
	{
		// A parameter that is not a ReservationRequest throws ClassCastException on the caller's
		// thread.
		ReservationRequest reservationRequest = (ReservationRequest) param;
		this.load(reservationRequest);
	}

	@Override
	public final void setListener(Object listener)
	{
		this.listener = (ReservationListener) listener;
	}

}
