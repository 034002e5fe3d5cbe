/*
 * Shows a posted error as an alert after hiding the progress indicator; the confirm button is
 * tagged DIALOG_GO_MAIN.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raltetix.rs.activity.oneplus.R;

//에러메세지 표시 핸들러
final class AutoConnErrorHandler extends Handler
{
    final AutoConnActivity activity;

    AutoConnErrorHandler(AutoConnActivity autoconnactivity)
    {
        activity = autoconnactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        Log.e(activity.TAG, "errorHandler");
        activity.showProgress(false);
        // Senders must put the error text in message.obj; any non-String object there throws
        // ClassCastException.
        activity.showAlert(
        		activity.getString(R.string.title_info), 
        		(String)message.obj, 
        		activity.getString(R.string.common_confirm), 
        		AutoConnActivity.DIALOG_GO_MAIN);
    }
}
