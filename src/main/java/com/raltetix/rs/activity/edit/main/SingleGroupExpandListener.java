/*
 * Keeps one FAQ group expanded by collapsing the previous one whenever another expands.
 */
package com.raltetix.rs.activity.edit.main;

import android.widget.ExpandableListView;

final class SingleGroupExpandListener implements ExpandableListView.OnGroupExpandListener 
{
	int currentGroup;
	final HelpCenterActivity activity;
	
	SingleGroupExpandListener(HelpCenterActivity helpCenterActivity)
	{
		this.activity = helpCenterActivity;
		// -1 marks that no group has been expanded yet.
		this.currentGroup = -1;
	}
	
	public final void onGroupExpand(int groupPosition)
	{
		// Expanding the open group again leaves it open.
		if (groupPosition != this.currentGroup) {
			this.activity.listView.collapseGroup(this.currentGroup);
		}
		this.currentGroup = groupPosition;
	}
}
