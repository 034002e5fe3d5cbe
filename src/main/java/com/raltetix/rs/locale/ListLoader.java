/*
 * Loads the whole server list with no paging, starting a new thread for each load call. ListTask
 * makes the request and returns through parseList or notifyError on that thread.
 */
package com.raltetix.rs.locale;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.raltetix.rs.data.ServerItem;

public final class ListLoader implements ResponseListener
{
	ListCallback listener;

	public final void setListener(ListCallback listener)
	{
		this.listener = listener;
	}

	public final void load()
	{
		new Thread(new ListTask(this)).start();
	}

	public ListLoader()
	{
	}

	/**
	 * Builds a fresh list on each call, one ServerItem per element of the "list" string, in server
	 * order. A malformed element throws before anything is delivered, and ListTask turns that into
	 * onError.
	 */
	void parseList(JSONObject jsonObject) throws JSONException
	{
		List<ServerItem> list = new ArrayList<ServerItem>();
		JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
		for(int i = 0; i < jsonArray.length(); ++i)
		{
			JSONObject object = jsonArray.getJSONObject(i);
			ServerItem serverItem = new ServerItem(object);
			list.add(serverItem);
		}
		notifyList(list);
	}

	private void notifyList(List list)
	{
		if(listener != null)
			listener.onList(list);
	}

	void notifyError()
	{
		if(listener != null)
			listener.onError();
	}

	@Override
	public final void execute(Object param)
	{
		// The parameter is ignored because the server-list request takes no arguments.
		this.load();
	}

	@Override
	public final void setListener(Object listener)
	{
		this.listener = (ListCallback) listener;
	}

}
