/*
 * Stores the color list for AfterServiceActivity and posts HideLoadingRunnable to the main looper,
 * so the loading indicator is hidden on the UI thread whatever thread calls onList; a failure
 * shows the network error text.
 */
package com.raltetix.rs.activity.edit.main;

import android.os.Handler;
import android.os.Looper;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.locale.ItemCallback;

import java.util.List;

final class AfterServiceLoadCallback implements ItemCallback {
	final AfterServiceActivity activity;
	
	AfterServiceLoadCallback(AfterServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onList(List result) 	{
		activity.colorList = result;
		
		new Handler(Looper.getMainLooper()).post(new HideLoadingRunnable(this));
	}

	@Override
	public final void onError() {
		this.activity.showErrorMessage(activity.getString(R.string.err_failnetwork));
	}

}
