/*
 * Holds the views of one help-center row, kept in that row's view tag.
 */
package com.raltetix.rs.activity.edit.main.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * item ViewHolder
 */
final class ExpandableViewHolder {
	public TextView groupTitle;
	public ImageView indicator;
	public TextView childContent;
}
