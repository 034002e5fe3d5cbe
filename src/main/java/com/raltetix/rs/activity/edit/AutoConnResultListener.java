package com.raltetix.rs.activity.edit;

import com.raltetix.rs.error.AppException;
import com.raltetix.rs.listener.ResultListener;

// 결과에 대한 listener 정의
final class AutoConnResultListener implements ResultListener {
	final AutoConnActivity activity;

	private AutoConnResultListener(AutoConnActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void updateState(int result) {
		// -1 records an error message, then sends the same main-handler message as 0. 1 goes to
		// showDialogHandler. Other values are ignored.
		switch (result) {
		case -1:
			activity.sendMessage(AppException.getErrorMessage(20002));
			activity.mainHandler.sendEmptyMessage(0);
			break;

		case 0:
			activity.mainHandler.sendEmptyMessage(0);
			break;

		case 1:
			activity.showDialogHandler.sendEmptyMessage(0);
			break;
		}
	}
}
