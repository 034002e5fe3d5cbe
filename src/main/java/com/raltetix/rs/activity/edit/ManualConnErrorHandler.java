/*
 * Handler that re-enables input on the manual-connect screen and shows an error message.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.util.AppUtils;

final class ManualConnErrorHandler extends Handler {
    final ManualConnActivity activity;

    ManualConnErrorHandler(ManualConnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.setInputEnabled(true);
        switch (message.what) {
            // 20004 shows the code-length message from resources.
            case 20004:
                AppUtils.showMessage(R.string.manual_codelength);
                break;
            default:
                // Any other code shows message.obj, cast to String, so a sender must put a String
                // or null there.
                AppUtils.showMessage((String) message.obj);
        }

    }
}
