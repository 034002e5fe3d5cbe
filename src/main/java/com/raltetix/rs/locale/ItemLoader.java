/*
 * Fetches one page of ColorItem entries, starting a fresh thread for each load call. ItemTask runs
 * the request and then calls parseList or notifyError, so callbacks arrive on that worker thread.
 */
package com.raltetix.rs.locale;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.raltetix.rs.data.ColorItem;

public final class ItemLoader implements ResponseListener
{

	/**
	 * May be null; results and errors are then dropped without notice.
	 */
	ItemCallback listener;

	public final void setListener(ItemCallback itemCallback)
	{
		listener = itemCallback;
	}

	public final void load(ItemParams itemParams)
	{
		// Each call starts its own thread, so overlapping loads may report back in any order.
		Thread thread = new Thread(new ItemTask(this, itemParams));
		thread.start();
	}

	public ItemLoader()
	{
		// nothing
	}

	/**
	 * Builds a new list with one ColorItem per element of "list", in server order. One malformed
	 * element throws, and nothing is delivered.
	 */
	void parseList(JSONObject jsonObject) throws JSONException
	{
		List<ColorItem> list = new ArrayList<ColorItem>();
		JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
		for(int i = 0; i < jsonArray.length(); ++i)
		{
			JSONObject object = jsonArray.getJSONObject(i);
			ColorItem itemInfo = new ColorItem(object);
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
		// A parameter that is not an ItemParams throws ClassCastException before any thread
		// starts.
		this.load((ItemParams)param);
	}

	@Override
	public final void setListener(Object listener)
	{
		this.listener = (ItemCallback) listener;
	}

}
