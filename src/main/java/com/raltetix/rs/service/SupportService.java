/*
 * Ties the session's side effects to this service's lifetime. Creation records the start time,
 * posts the ongoing notification that opens the chat and builds the floating menu; destruction
 * tears the menu and the notification down.
 */
package com.raltetix.rs.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.raltetix.rs.activity.edit.ChattingActivity;
import com.raltetix.rs.activity.edit.view.FloatingView;
import com.raltetix.rs.activity.oneplus.R;

/**
 * Runs while a support session does: it keeps the session's start time, its ongoing notification
 * (it opens the chat) and the floating menu.
 */
public class SupportService extends Service {
	/** When the session started (ms). */
	public static long startTime;
	private FloatingView floatingView;

	@Override
	public void onCreate() {
		super.onCreate();
		// Static, so other screens can compute the elapsed session time from it.
		startTime = System.currentTimeMillis();
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(this);
		// From Android 8.0 a notification must name a channel to be shown; low importance shows it
		// without sound.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("session", getString(R.string.common_app_name),
					NotificationManager.IMPORTANCE_LOW));
			builder.setChannelId("session");
		}
		// The immutable flag keeps the launching intent fixed once handed to the system.
		PendingIntent chat = PendingIntent.getActivity(this, 0, new Intent(this, ChattingActivity.class),
				PendingIntent.FLAG_IMMUTABLE);
		// Id 2 must match the cancel in onDestroy, or the ongoing notification would stay.
		manager.notify(2, builder.setContentTitle(getString(R.string.common_app_name))
				.setContentText(getString(R.string.common_support)).setSmallIcon(R.drawable.upbaricon)
				.setContentIntent(chat).setOngoing(true).build());
		floatingView = new FloatingView(this);
	}

	@Override
	public void onDestroy() {
		floatingView.destroy();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(2);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
