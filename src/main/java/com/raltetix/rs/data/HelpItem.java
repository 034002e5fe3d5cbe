/*
 * Wraps one FAQ entry from the server's list; getString throws JSONException when "title" or
 * "content" is missing.
 */
package com.raltetix.rs.data;

import org.json.JSONException;
import org.json.JSONObject;

/** One FAQ entry: the question and its answer. */
public final class HelpItem {
	public String title;
	public String content;

	public HelpItem(JSONObject json) throws JSONException {
		title = json.getString("title");
		content = json.getString("content");
	}
}
