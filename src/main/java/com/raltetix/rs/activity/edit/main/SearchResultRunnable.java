/*
 * Refreshes the help center's FAQ views after a query; HelpCenterActivity.onResult posts it.
 */
package com.raltetix.rs.activity.edit.main;

import android.view.View;

import com.raltetix.rs.activity.oneplus.R;

final class SearchResultRunnable implements Runnable {
	private final boolean showingSearch;
	final HelpCenterActivity activity;
	
	SearchResultRunnable(HelpCenterActivity helpCenterActivity, boolean showingSearch)  {
		this.activity = helpCenterActivity;
		this.showingSearch = showingSearch;
	}

	/**
	 * Runs on the main looper. A search result shows the search block with the item count, and
	 * otherwise the popular block returns.
	 */
	public final void run() {
		if (this.showingSearch)
		{
			this.activity.popularLayout.setVisibility(View.GONE);
			this.activity.searchLayout.setVisibility(View.VISIBLE);
			// help_item_count is formatted with the number of entries now in faqList.
			this.activity.searchCountView.setText(
					String.format(this.activity.getResources().getString(R.string.help_item_count), 
							new Object[] { Integer.valueOf(this.activity.faqList.size()) }));
		} else {
			this.activity.popularLayout.setVisibility(View.VISIBLE);
			this.activity.searchLayout.setVisibility(View.GONE);
		}
		
		// With results, the keyboard is hidden and only the first group stays open; e.g. with four
		// groups, group 0 expands and groups 1 to 3 collapse.
		if (this.activity.faqAdapter.getGroupCount() > 0)
		{
			this.activity.hideKeyboard(this.activity.searchEdit);
			for (int i = 0; i < this.activity.faqList.size(); i++)
			{
				if (i == 0) {
					// Expanding group 0 also reaches SingleGroupExpandListener, which records it
					// as the open group.
					this.activity.listView.expandGroup(i);
				} else {
					this.activity.listView.collapseGroup(i);
				}
			}
		}
		
		// Runs last so the list redraws from the updated faqList.
		this.activity.faqAdapter.notifyDataSetChanged();
	}
}
