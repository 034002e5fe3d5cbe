/*
 * Base for the app's screens: onCreate and onResume record the running screen in AppUtils statics,
 * and onCreate re-resolves AppConfig.serverAddress, while helpers send the user to the launcher or
 * push the task back. Subclasses call a name setter before super.onCreate.
 */
package com.raltetix.rs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.util.AppUtils;

/**
 * Root of every screen: names the screen for logging, keeps the app-wide current activity and
 * context, and moves the app home or to the background.
 */
public class RCAbstractActivity extends FragmentActivity {
	/**
	 * getClass gives the runtime subclass, so each screen has its own name even without a setter.
	 */
	public String TAG = getClass().getSimpleName();
	public String tag = TAG;
	public String logTag = TAG;
	public Activity context;
	public Activity currentActivity;

	// The name setters are called before super.onCreate, so they only set fields.
	public void setTag(String name) {
		TAG = name;
		tag = name;
		logTag = name;
	}

	/**
	 * This and the next three setters are aliases that all go through setTag.
	 */
	public void setLogTag(String name) { setTag(name); }

	public void setScreenName(String name) { setTag(name); }

	public void initLogTag(String name) { setTag(name); }

	public void setActivityName(String name) { setTag(name); }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// The application context is kept rather than the activity, so it stays valid after this
		// screen ends.
		AppUtils.context = getApplicationContext();
		AppUtils.currentActivity = this;
		AppConfig.serverAddress = AppSettings.resolveServerAddress(AppConfig.serverAddress);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set again on resume, because another screen may have become current while this one was
		// paused.
		AppUtils.currentActivity = this;
	}

	protected void initActivity() {
	}

	public void moveToHome() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void goHome() {
		moveToHome();
	}

	public void moveToBackground() {
		moveTaskToBack(true);
	}
}
