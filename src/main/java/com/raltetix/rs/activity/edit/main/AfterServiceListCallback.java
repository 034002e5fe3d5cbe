/*
 * Stores the model list for AfterServiceActivity and tells it the list has arrived; a failure
 * shows the network error text instead.
 */
package com.raltetix.rs.activity.edit.main;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.locale.OptionCallback;

import java.util.List;

final class AfterServiceListCallback implements OptionCallback {
	final AfterServiceActivity activity;
	
	AfterServiceListCallback(AfterServiceActivity afterServiceActivity) {
		this.activity = afterServiceActivity;
	}
	
	@Override
	public final void onList(List result) {
		// Set before onModelListLoaded runs, so that call already sees the new list.
		this.activity.modelList = result;
		this.activity.onModelListLoaded();
	}

	@Override
	public final void onError() {
		this.activity.showErrorMessage(this.activity.getString(R.string.err_failnetwork));
	}
}
