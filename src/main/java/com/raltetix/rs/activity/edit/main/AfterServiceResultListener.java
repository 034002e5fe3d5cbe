/*
 * Reports whether the after-service mail was sent: either outcome hides the loading indicator and
 * shows a one-button dialog, success with request code 10001 and failure with 9998, so the two
 * answers can be told apart.
 */
package com.raltetix.rs.activity.edit.main;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.locale.MailListener;

final class AfterServiceResultListener implements MailListener {
	final AfterServiceActivity activity;
	
	AfterServiceResultListener(AfterServiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSent() {
		this.activity.showLoading(false);
		this.activity.showAlertDialog(this.activity.getString(R.string.after_service_success_title), 
				this.activity.getString(R.string.after_service_success_message), 
				this.activity.getString(R.string.common_confirm), 10001);
	}

	@Override
	public final void onFailed() {
		this.activity.showLoading(false);
		this.activity.showAlertDialog(this.activity.getString(R.string.after_service_fail_title), 
				this.activity.getString(R.string.after_service_fail_message), 
				this.activity.getString(R.string.common_confirm), 9998);
	}
}
