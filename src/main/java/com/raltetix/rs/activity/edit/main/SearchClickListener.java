/*
 * Sends a tap on the help center's search button to onSearchAction, the same path as the
 * keyboard's search action.
 */
package com.raltetix.rs.activity.edit.main;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	final HelpCenterActivity activity;
	
	SearchClickListener(HelpCenterActivity helpCenterActivity) {
		this.activity = helpCenterActivity;
	}
	
	public final void onClick(View view) {
		activity.onSearchAction();
	}
}
