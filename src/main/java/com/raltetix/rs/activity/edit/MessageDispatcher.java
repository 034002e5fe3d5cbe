/*
 * Bound to the main looper, so a callback dispatched from any thread gets onMessage on the main
 * thread; the callback rides in obj and the code in what.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.raltetix.rs.handler.MessageCallback;

/** Runs a callback on the main thread, with a message of the given what. */
final class MessageDispatcher extends Handler {
    MessageDispatcher() {
        super(Looper.getMainLooper());
    }

    void dispatch(MessageCallback callback, int what) {
        obtainMessage(what, callback).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        ((MessageCallback) msg.obj).onMessage(msg);
    }
}
