/*
 * Reports a connection error to the user, always calling sendConnectState(true) on the activity
 * first. Code 20004 shows a fixed code-length message resource. Any other what code shows msg.obj
 * as text, so for those codes obj must be a String.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.util.AppUtils;

final class AutoConnCodeErrorHandler extends Handler {
    final AutoConnActivity activity;

    AutoConnCodeErrorHandler(AutoConnActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        this.activity.sendConnectState(true);
        if (msg.what == 20004) {
            AppUtils.showMessageRes(R.string.manual_codelength);
            return;
        }
        AppUtils.showMessageText((String) msg.obj);
    }
}
