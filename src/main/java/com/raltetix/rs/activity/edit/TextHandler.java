/*
 * Passes a message's obj to AppUtils.showMessage. The obj must be a String or null, because any
 * other type throws ClassCastException at the cast.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.util.AppUtils;

/** Shows the text that sendText posted, on the activity's thread. */
final class TextHandler extends Handler {
    final AgreeActivity activity;

    TextHandler(AgreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        AppUtils.showMessage((String) msg.obj);
    }
}
