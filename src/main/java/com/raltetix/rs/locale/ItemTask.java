/*
 * Worker for ItemLoader that requests one page of items and hands the JSON to parseList. A false
 * request, null JSON or any exception, including a parse failure, ends in notifyError.
 */
package com.raltetix.rs.locale;

import org.json.JSONObject;

import com.raltetix.rs.net.server.AppSettings;

final class ItemTask implements Runnable
{
	final ItemLoader	loader;

	private final ItemParams	params;

	ItemTask(ItemLoader loader, ItemParams params)
	{
		this.loader = loader;
		this.params = params;
	}

	public final void run()
	{
		AppSettings appSettings = AppSettings.getInstance();
		try
		{
			if(appSettings.requestItemList(params.page, params.pageSize))
			{
				JSONObject itemObject = appSettings.getItemList();
				if(itemObject != null)
				{
					loader.parseList(itemObject);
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
