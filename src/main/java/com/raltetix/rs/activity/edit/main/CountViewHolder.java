/*
 * Pairs the count view and label view of one reservation status tab, so UserInfoActivity can
 * update or enable both together.
 */
package com.raltetix.rs.activity.edit.main;

import android.widget.TextView;

final class CountViewHolder {
	final UserInfoActivity activity;
	TextView countView;
	TextView labelView;
	
	CountViewHolder(UserInfoActivity userInfoActivity, TextView textViewCount, TextView textViewLabel)
	{
		 this.activity = userInfoActivity;
		 this.countView = textViewCount;
		 this.labelView = textViewLabel;
	}
}
