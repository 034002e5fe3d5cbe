/*
 * Shows an alert on the stand-by activity for any message. When notify3g is set, it is a
 * data-charge notice with an agree button, whatever the message; otherwise, only when message.obj
 * is a String, it is a notice with that text and a confirm button.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.activity.oneplus.R;

final class StandByAlertHandler extends Handler {

    final StandByActivity activity;

    StandByAlertHandler(StandByActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        StandByActivity owner;
        if (AgentFlags.notify3g) {
            this.activity.showAlertDialog(this.activity.getString(R.string.title_info), this.activity.getString(R.string.data_charge_notice), this.activity.getString(R.string.notify3g_agree), 1000);
        } else {
            if (message.obj != null && message.obj instanceof String) {
                owner = this.activity;
                String title = this.activity.getString(R.string.common_notice);
                String text = (String) message.obj;
                this.activity.showAlertDialog(title, text, owner.getString(R.string.common_confirm), 1000);
            }
        }

    }

}
