/*
 * Starts a help center search when the keyboard's search action fires in the search field.
 */
package com.raltetix.rs.activity.edit.main;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final HelpCenterActivity activity;
	
	SearchEditorActionListener(HelpCenterActivity helpCenterActivity) {
		this.activity = helpCenterActivity;
	}

	public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		boolean searchReceived = actionId == EditorInfo.IME_ACTION_SEARCH;
		if (searchReceived) {
			this.activity.onSearchAction();
		}
		// Only the search action is consumed; other actions return false and keep their default
		// handling.
		return searchReceived;
	}
}
