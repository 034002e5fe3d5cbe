/*
 * Logs each broadcast it receives: the battery level for battery changes, otherwise just the
 * action name.
 */
package com.raltetix.rs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltetix.rs.util.Logger;

/** Screen on/off and battery changes while the connect screen runs, kept in the log. */
public class SystemEventReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			// The level reads -1 when the broadcast does not carry that extra.
			Logger.info("SystemEventReceiver", "battery " + intent.getIntExtra("level", -1));
		} else {
			Logger.info("SystemEventReceiver", intent.getAction());
		}
	}
}
