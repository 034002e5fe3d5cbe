/*
 * Caches the four views of one reservation row, kept in its view tag.
 */
package com.raltetix.rs.activity.edit.main.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * 예약 아이템을 위한 ViewHolder
 * 
 *
 */
final class ReservationViewHolder {
	TextView title;
	TextView date;
	Button cancelButton;
	TextView messageView;
}
