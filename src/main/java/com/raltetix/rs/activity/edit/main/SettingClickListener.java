/*
 * Opens OneSettingActivity from the settings button in UserInfoActivity's title bar without
 * finishing UserInfoActivity.
 */
package com.raltetix.rs.activity.edit.main;

import android.content.Intent;
import android.view.View;

final class SettingClickListener implements View.OnClickListener {
	final UserInfoActivity activity;
	
	SettingClickListener(UserInfoActivity userInfoActivity) {
		this.activity = userInfoActivity;
	}
	
	public final void onClick(View view) {
		Intent intent = new Intent(this.activity, OneSettingActivity.class);
		this.activity.startActivity(intent);
	}
}
