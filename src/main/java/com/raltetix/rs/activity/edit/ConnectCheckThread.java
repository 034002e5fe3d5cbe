/*
 * Background thread that calls stopSession on the start handler's activity, but only when
 * checkProcess returns true.
 */
package com.raltetix.rs.activity.edit;

final class ConnectCheckThread extends Thread {
    final AutoConnStartHandler owner;

    ConnectCheckThread(AutoConnStartHandler autoConnStartHandler) {
        this.owner = autoConnStartHandler;
    }

    public final void run() {
        if (this.owner.activity.checkProcess())
            this.owner.activity.stopSession();
    }
}
