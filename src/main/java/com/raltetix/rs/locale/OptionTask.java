/*
 * Worker for OptionLoader that requests one page using params.page and params.pageSize and passes
 * the JSON to parseList. A false request, null JSON or any exception, including a JSONException
 * from parsing, ends in notifyError.
 */
package com.raltetix.rs.locale;

import org.json.JSONObject;

import com.raltetix.rs.net.server.AppSettings;

final class OptionTask implements Runnable
{

	final OptionLoader	loader;

	private final OptionParams params;

	OptionTask(OptionLoader loader, OptionParams params)
	{
		this.loader = loader;
		this.params = params;
	}

	public final void run()
	{
		AppSettings appSettings = AppSettings.getInstance();
		try
		{
			if(appSettings.requestOptionList(params.page, params.pageSize))
			{
				JSONObject jsonObject = appSettings.getOptionList();
				if(jsonObject != null)
				{
					loader.parseList(jsonObject);
					return;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		loader.notifyError();
	}
}
