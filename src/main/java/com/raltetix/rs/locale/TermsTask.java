/*
 * Worker for TermsLoader.query that requests the language list, finds the entry for countryCode
 * and hands it to processTerms, which sends the final callback. A failed request, a null list or
 * no matching entry reports onError here instead.
 */
package com.raltetix.rs.locale;

import com.raltetix.rs.data.LanguageListInfo;

import org.json.JSONObject;

import com.raltetix.rs.net.server.AppSettings;

final class TermsTask implements Runnable
{
	final TermsLoader	loader;
	private final String	countryCode;

	TermsTask(TermsLoader loader, String countryCode)
	{
		this.loader = loader;
		this.countryCode = countryCode;
	}

	@Override
	public final void run()
	{
		boolean result = AppSettings.getInstance().requestLanguageList();
		if(result)
		{
			JSONObject jsonObject = AppSettings.getInstance().getLanguageList();
			if(jsonObject != null)
			{
				LanguageListInfo info = loader.findLanguage(jsonObject, countryCode);
				if(info != null)
				{
					loader.processTerms(info);
					return;
				}
			}
		}

		loader.notifyError();

	}
}
