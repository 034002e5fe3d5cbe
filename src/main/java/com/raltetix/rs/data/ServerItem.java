/*
 * Holds one banner's image path and link, read from JSON or left blank.
 */
package com.raltetix.rs.data;

import org.json.JSONObject;

/** One banner page of the main menu: an image path on the server and an optional link. */
public final class ServerItem {
	public String imagePath;
	public String linkUrl;

	/** A blank page, shown when the server lists no banner. */
	public ServerItem() {
		imagePath = "";
		linkUrl = "";
	}

	public ServerItem(JSONObject json) {
		// optString yields "" for a missing key, the same values as the blank constructor.
		imagePath = json.optString("imagePath");
		linkUrl = json.optString("linkUrl");
	}
}
