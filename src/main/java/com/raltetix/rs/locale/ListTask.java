/*
 * Worker for ListLoader that requests the server list and passes the JSON to parseList. A false
 * request, null JSON or any exception, parse errors included, ends in notifyError.
 */
package com.raltetix.rs.locale;

import org.json.JSONObject;

import com.raltetix.rs.net.server.AppSettings;

final class ListTask implements Runnable
{
	final ListLoader	loader;

	ListTask(ListLoader loader)
	{
		this.loader = loader;
	}

	public final void run()
	{
		AppSettings appSettings = AppSettings.getInstance();
		try
		{
			if(appSettings.requestServerList())
			{
				JSONObject jsonObject = appSettings.getServerList();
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
