/*
 * Wraps one phone model entry; getString throws JSONException when "name" is missing.
 */
package com.raltetix.rs.data;

import org.json.JSONException;
import org.json.JSONObject;

/** A phone model the after-service form offers. */
public final class ModelItem {
	public String name;

	public ModelItem(JSONObject json) throws JSONException {
		name = json.getString("name");
	}
}
