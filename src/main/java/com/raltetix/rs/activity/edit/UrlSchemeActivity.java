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
				AppConfig.accessKey = urlData.getQueryParameter("key");
				accessCode = urlData.getQueryParameter("accesscode");
			}
		}
		
		intent = new Intent(Intent.ACTION_MAIN);
		intent.addFlags(329252864);
		
		if (accessCode != null) {
			intent.putExtra("conncode", accessCode);
		}
		
		if(AppConfig.accessKey != null && !AppConfig.accessKey.isEmpty()) {
			AgentFlags.launchedByUrlScheme = true;
		}
		
		intent.setComponent(new ComponentName(getPackageName(), IntroActivity.class.getName()));
		startActivity(intent);
		finish();
	}

}
