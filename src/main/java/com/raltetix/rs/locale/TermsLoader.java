/*
 * Looks up terms in two steps on a worker thread started by query. TermsTask fetches the language
 * list and uses findLanguage to pick the entry whose localeCode equals the given code;
 * processTerms then requests that entry's terms by key and stores them as its content. The
 * listener gets onTerms only when both steps succeed and the first contents entry is non-empty;
 * any other outcome ends in onError with no detail. Both requests go through the AppSettings
 * singleton, one after the other, on the same thread.
 */
package com.raltetix.rs.locale;

import android.content.Context;
import android.util.Log;

import com.raltetix.rs.data.LanguageListInfo;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.util.Logger;

public final class TermsLoader
{
	private final String		chineseLanguage	= "zh_CN";
	private final String		defaultLanguage	= "en";
	TermsListener				listener;
	private final String		tag				= "TermsInfo";

	public TermsLoader()
	{
	}

	public final void setListener(TermsListener termsListener)
	{
		listener = termsListener;
	}

	/**
	 * Both zh_TW and zh_CN map to "zh_CN"; every other locale string, including a bare "zh", gives
	 * "en".
	 */
	public static String languageFor(Context context)
	{
		Locale locale = context.getResources().getConfiguration().locale;
		String strLanguage = locale.toString();
		Logger.info("TermsInfo", "strLanguage : " + strLanguage);
		if(strLanguage.equals("zh_TW") || strLanguage.equals("zh_CN"))
		{
			return "zh_CN";
		}
		else
		{
			return "en";
		}
	}

	public final void query(String countryCode)
	{
		Logger.info("TermsInfo", "queryCountryCode");
		// Each query gets its own thread, so two queries may report back in any order.
		Thread thread = new Thread(new TermsTask(this, countryCode));
		thread.start();
	}

	/**
	 * Returns the first child whose localeCode equals countryCode exactly, case included, or null
	 * when none matches. All required fields are read before the comparison, so an earlier child
	 * missing any of them throws and ends the search with null, even if a later child would match.
	 */
	LanguageListInfo findLanguage(JSONObject jsonObject, String countryCode)
	{
		try
		{
			JSONArray jsonArray = jsonObject.getJSONArray("children");
			for(int i = 0; i < jsonArray.length(); ++i)
			{
				JSONObject object = jsonArray.getJSONObject(i);

				String key = object.getString("key");
				String localeName = object.getString("localeName");
				String localeCode = object.getString("localeCode");
				String title = object.getString("titleText");
				String agreement = object.getString("agreeText");
				String yesText = object.getString("yesText");
				String cancelText = object.getString("cancelText");
				// selectText is optional and defaults to empty, while the other six keys are
				// required.
				String selectText = "";
				if(object.has("selectText"))
				{
					selectText = object.getString("selectText");
				}

				if(countryCode.equals(localeCode))
				{
					return new LanguageListInfo(key, localeName, localeCode, title, agreement, yesText, cancelText, selectText);
				}
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	void processTerms(LanguageListInfo languageListInfo)
	{
		Logger.info("TermsInfo", "processTerms");
		// Runs synchronously on the TermsTask thread; a false result skips straight to
		// notifyError.
		boolean result = AppSettings.getInstance().requestTerms(languageListInfo.key);
		if(result)
		{
			JSONObject termsObject = AppSettings.getInstance().getTerms();
			if(termsObject == null)
			{
				notifyError();
				return;
			}
			String content = extractContent(termsObject);
			// An empty content string counts as missing, so onTerms is never given blank terms.
			if(content != null && !content.equals(""))
			{
				languageListInfo.setContent(content);
				notifyTerms(languageListInfo);
				return;
			}
			else
			{
				Log.e(tag, "Terms contents not found");
			}
		}
		notifyError();
	}

	/**
	 * Reads only the first element of "contents". An empty array gives null, and a missing key
	 * also gives null after the stack trace is printed.
	 */
	private static String extractContent(JSONObject jsonObject)
	{
		String content = null;
		try
		{
			JSONArray jsonArray = jsonObject.getJSONArray("contents");
			if(jsonArray.length() > 0)
			{
				JSONObject tempObject = jsonArray.getJSONObject(0);
				content = tempObject.getString("content");
			}
		}
		catch(JSONException jsonException)
		{
			jsonException.printStackTrace();
			return null;
		}
		return content;
	}

	private void notifyTerms(LanguageListInfo languageListInfo)
	{
		if(listener != null)
			listener.onTerms(languageListInfo);
	}

	final void notifyError()
	{
		if(listener != null)
			listener.onError();
	}
}
