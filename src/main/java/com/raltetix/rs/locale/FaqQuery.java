/*
 * Runs FAQ list queries through FaqTask, starting a new thread for each query call, and fills a
 * list owned by the caller in place. The task calls back into parseList or notifyError, so
 * listener methods run on that worker thread, not on the caller's.
 */
package com.raltetix.rs.locale;

import android.content.Context;

import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.raltetix.rs.data.HelpItem;
import com.raltetix.rs.util.Logger;

public final class FaqQuery implements ResponseListener
{
	private final String	chineseCode		= "zh";
	private final String	englishCode		= "en";

	FaqListener				listener;

	public FaqQuery()
	{
	}

	/**
	 * Maps only the exact locale strings zh_TW and zh_CN to "zh"; any other string, such as a bare
	 * "zh", gives "en".
	 */
	private static String languageFor(Context context)
	{
		Locale locale = context.getResources().getConfiguration().locale;
		String strLanguage = locale.toString();
		Logger.info("FAQQuery", "strLanguage : " + strLanguage);
		if(strLanguage.equals("zh_TW") || strLanguage.equals("zh_CN"))
		{
			return "zh";
		}
		else
		{
			return "en";
		}
	}

	public final void setListener(FaqListener faqListener)
	{
		listener = faqListener;
	}

	public final void query(QueryParams qparams)
	{
		new Thread(new FaqTask(this, qparams)).start();
	}

	/**
	 * Clears the caller's list first, so a later page replaces earlier items instead of appending.
	 * A JSONException partway through leaves the list partly filled and propagates to FaqTask,
	 * which reports the error.
	 */
	void parseList(List<HelpItem> list, JSONObject jsonObject, boolean isMore) throws JSONException
	{
		list.clear();
		JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
		for(int i = 0; i < jsonArray.length(); ++i)
		{
			JSONObject object = jsonArray.getJSONObject(i);
			HelpItem helpItem = new HelpItem(object);
			list.add(helpItem);
		}
		notifySuccess(isMore);
	}

	private void notifySuccess(boolean isMore)
	{
		if(listener != null)
			listener.onResult(isMore);
	}

	void notifyError(int type)
	{
		if(listener != null)
			listener.onError(type);
	}

	@Override
	public final void execute(Object param)
	{
		// Accepts only a QueryParams; any other type throws ClassCastException on the caller's
		// thread.
		query((QueryParams) param);

	}

	@Override
	public final void setListener(Object listener)
	{
		this.listener = (FaqListener) listener;
	}

}
