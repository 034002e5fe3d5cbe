/*
 * Wraps one colour entry of a server list; getString throws JSONException when "name" is missing.
 */
package com.raltetix.rs.data;

import org.json.JSONException;
import org.json.JSONObject;

/** A phone colour the after-service form offers. */
public final class ColorItem {
	public String name;

	public ColorItem(JSONObject json) throws JSONException {
		name = json.getString("name");
	}
}
