/*
 * Maps the type extra of each start request to one session screen and launches it; an unknown or
 * missing type starts nothing.
 */
package com.raltetix.rs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.raltetix.rs.activity.edit.ChattingActivity;
import com.raltetix.rs.activity.edit.CloseActivity;
import com.raltetix.rs.activity.edit.UserActionActivity;

/**
 * Opens the session's screens from outside an activity: extra "type" chat opens the chat, close
 * the close screen, useraction the in-session menu.
 */
public class AgentService extends Service {
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String type = intent.getStringExtra("type");
		Class<?> screen = null;
		if ("chat".equals(type)) {
			screen = ChattingActivity.class;
		} else if ("close".equals(type)) {
			screen = CloseActivity.class;
		} else if ("useraction".equals(type)) {
			screen = UserActionActivity.class;
		}
		if (screen != null) {
			// A service has no task of its own, so the activity must be started in a new task.
			startActivity(new Intent(this, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
		// The system does not restart this service by itself after killing it.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means no client can bind; the service is only started.
		return null;
	}
}
