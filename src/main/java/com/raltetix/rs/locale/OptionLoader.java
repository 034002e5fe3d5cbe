/*
 * Fetches one page of ModelItem options, starting a new thread for each load call. OptionTask
 * makes the request and calls parseList or notifyError, so the callback runs on that worker thread
 * rather than the caller's.
 */
package com.raltetix.rs.locale;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.raltetix.rs.data.ModelItem;

public final class OptionLoader implements ResponseListener
{
	/**
	 * May be null; the notify methods then do nothing, and results are lost.
	 */
	OptionCallback listener;

	public final void setListener(OptionCallback optionCallback)
	{
		listener = optionCallback;
	}

	public final void load(OptionParams optionParams)
	{
		// No thread is kept or joined, so several loads can run at once and finish in any order.
		Thread thread = new Thread(new OptionTask(this, optionParams));
		thread.start();
	}

	public OptionLoader()
	{
		// nothing
	}

	/**
	 * Builds a new list with one ModelItem per element of "list", in server order. One malformed
	 * element throws, and nothing is delivered.
	 */
	void parseList(JSONObject jsonObject) throws JSONException
	{
		List<ModelItem> list = new ArrayList<ModelItem>();
		JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
		for(int i = 0; i < jsonArray.length(); ++i)
		{
			JSONObject object = jsonArray.getJSONObject(i);
			ModelItem itemInfo = new ModelItem(object);
			list.add(itemInfo);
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
		// A parameter of any other type throws ClassCastException here, on the caller's thread,
		// before any request is made.
		OptionParams optionParams = (OptionParams) param;
		this.load(optionParams);
	}

	@Override
	public final void setListener(Object listener)
	{
		this.listener = (OptionCallback) listener;
	}

}
