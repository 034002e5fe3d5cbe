package com.raltetix.rs.locale;

import org.json.JSONObject;

import com.raltetix.rs.net.server.AppSettings;

final class FaqTask implements Runnable
{
	final FaqQuery			loader;
	private final QueryParams	params;

	FaqTask(FaqQuery loader, QueryParams params)
	{
		this.loader = loader;
		this.params = params;
	}

	@Override
	public final void run()
	{
		AppSettings appSettings = AppSettings.getInstance();

		try
		{
			// isMore picks ERROR_RETRY instead of ERROR_CODE when an exception ends the request.
			boolean result = appSettings.requestFaqList(params.page, params.pageSize,
					params.code, params.title);
			if(result)
			{
				JSONObject jsonObject = appSettings.getFaqList();
				if(jsonObject != null)
				{
					// isMore is passed on, so onResult sees the flag the query was built with.
					loader.parseList(params.list, jsonObject, params.isMore);
					return;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		if(params.isMore)
		{
			loader.notifyError(FaqListener.ERROR_RETRY);
		}
		else
		{
			loader.notifyError(FaqListener.ERROR_CODE);
		}
	}
}
