/*
 * Worker thread that initializes SessionManager and then prepares it, in that order, when started.
 */
package com.raltetix.rs.activity.edit;

import android.content.Context;

import com.raltetix.rs.connection.session.agent.SessionManager;

final class IntroExitThread extends Thread {
    final IntroActivity activity;

    IntroExitThread(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Prepares the session manager away from the UI thread and passes a null context.
        SessionManager.initialize((Context) null);
        // Runs only after initialize has returned, on the same thread.
        SessionManager.prepare();
    }
}
