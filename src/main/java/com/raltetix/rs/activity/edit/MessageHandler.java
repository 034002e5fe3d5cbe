/*
 * Routes requests from WindowRequestActivity by what; codes other than connect, booking and
 * stand-by are ignored.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.util.AppUtils;

/**
 * 20 connect and 21 booking ask the server for the picked counter's status (the answer goes to
 * resultHandler); 50 goes to the stand-by queue.
 */
final class MessageHandler extends Handler {
    final WindowRequestActivity activity;

    MessageHandler(WindowRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case WindowRequestActivity.MSG_CONNECT:
            case WindowRequestActivity.MSG_BOOKING:
                // Remembers whether connect or booking started the request, since both share the
                // same status query.
                activity.state = msg.what;
                // Queries the server id of the row at selectedIndex, passing this handler and 0 as
                // the further arguments.
                AppUtils.requestStatus(activity, activity.requestHelper, this,
                        activity.windowList[activity.selectedIndex].serverId, 0);
                break;
            case WindowRequestActivity.MSG_STAND_BY:
                activity.goToStandBy();
                break;
        }
    }
}
