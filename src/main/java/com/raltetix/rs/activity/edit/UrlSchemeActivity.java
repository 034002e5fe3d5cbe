/*
 * Handles a launching URL with no screen of its own. It copies the "key" query value into
 * AppConfig.accessKey and the "accesscode" value into a "conncode" extra, starts IntroActivity and
 * finishes immediately.
 */
package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.config.AppConfig;

public class UrlSchemeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		launchIntro();
	}
	
	private void launchIntro() {
		Intent intent;
		Uri urlData = null;
		String accessCode = null;

		if (getIntent() != null) {
			urlData = getIntent().getData();
			if (urlData != null) {
				// When the intent carries a URL, accessKey is always overwritten, and becomes null
				// if the URL has no key. Without a URL, the previous value is kept.
				AppConfig.accessKey = urlData.getQueryParameter("key");
				accessCode = urlData.getQueryParameter("accesscode");
			}
		}
		
		intent = new Intent(Intent.ACTION_MAIN);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		
		if (accessCode != null) {
			intent.putExtra("conncode", accessCode);
		}
		
		if(AppConfig.accessKey != null && !AppConfig.accessKey.isEmpty()) {
			// Set only here and never cleared in this class. A later launch without a key leaves
			// it true.
			AgentFlags.launchedByUrlScheme = true;
		}
		
		intent.setComponent(new ComponentName(getPackageName(), IntroActivity.class.getName()));
		startActivity(intent);
		finish();
	}

}
