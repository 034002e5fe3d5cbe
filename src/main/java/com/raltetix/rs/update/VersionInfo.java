/*
 * Parses one entry of the server's version list. packageName, versionCode and url are required and
 * throw JSONException when absent; force defaults to false.
 */
package com.raltetix.rs.update;

import org.json.JSONException;
import org.json.JSONObject;

/** One app version the server offers: force marks an update the user may not skip. */
public final class VersionInfo {
	public String packageName;
	public int versionCode;
	public boolean force;
	public String url;

	public VersionInfo(JSONObject json) throws JSONException {
		packageName = json.getString("packageName");
		versionCode = json.getInt("versionCode");
		force = json.optBoolean("force");
		url = json.getString("url");
	}
}
