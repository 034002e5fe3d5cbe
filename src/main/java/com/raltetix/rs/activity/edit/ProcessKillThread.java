/*
 * Thread that ends the app's own process after a short pause.
 */
package com.raltetix.rs.activity.edit;

import com.raltetix.rs.util.Logger;

final class ProcessKillThread extends Thread {
    final CloseActivity activity;

    ProcessKillThread(CloseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // A half-second pause. An interrupt is ignored, so the kill still follows.
            Thread.sleep(500L);
        } catch (InterruptedException e) {
        }

        Logger.error(this.activity.tag, "kill self");
        // Killing its own pid ends the process without running further activity lifecycle
        // callbacks.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
