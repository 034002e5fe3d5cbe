/*
 * When run, sends message 232 with argument 4 through the SessionManager's messenger, then calls
 * SessionControl.release(), and last fires event 20.
 */
package com.raltetix.rs.core;

import android.content.Context;

import com.raltetix.rs.event.EventNotifier;
import com.raltetix.rs.remote.session.manager.SessionManager;

final class DelayedStartTask implements Runnable {
    @Override
    public final void run() {
        SessionManager.getInstance((Context) null).messenger.send(232, 4);
        SessionControl.release();
        EventNotifier.getInstance().notifyEvent(20);
    }
}
