/*
 * Hides AfterServiceActivity's loading indicator and shows an info dialog for each error message
 * it handles.
 */
package com.raltetix.rs.activity.edit.main;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raltetix.rs.activity.oneplus.R;

final class AfterServiceErrorHandler extends Handler {
	final AfterServiceActivity activity;
	
	AfterServiceErrorHandler(AfterServiceActivity afterServiceActivity) {
		this.activity = afterServiceActivity;
	}
	
	public final void handleMessage(Message message)
	{
		Log.e("AfterServiceActivity", "errorHandler");
		this.activity.showLoading(false);
		// message.obj is cast to String, so senders must put the error text there; the dialog's
		// button takes the activity's finishAction.
		this.activity.showAlertDialog(this.activity.getString(R.string.title_info), (String)message.obj, 
				this.activity.getString(R.string.common_confirm), this.activity.finishAction);
	}
}
