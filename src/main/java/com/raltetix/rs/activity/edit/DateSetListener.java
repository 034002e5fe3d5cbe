/*
 * Picker callback that copies the chosen day into ReservationActivity, validates it, and resets
 * the time choice before the confirm button is checked again.
 */
package com.raltetix.rs.activity.edit;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.raltetix.rs.activity.oneplus.R;

/**
 * Takes the picked day: a day in the past is refused (checkNotPast shows why) and leaves no day
 * selected; otherwise it is shown and its half-hour slots are built. Either way the time must be
 * picked again.
 */
final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	final ReservationActivity activity;

	DateSetListener(ReservationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		activity.year = year;
		// DatePicker months count from 0, so 0 is stored as 1, and the text built below uses the
		// same shift.
		activity.month = month + 1;
		activity.day = day;
		// checkNotPast reads the fields just set, so they must be stored first.
		activity.dateSelected = activity.checkNotPast();
		if (activity.dateSelected) {
			// todayDate holds the picked day (yyyyMMdd), which loadTimeSlots builds the slots for.
			activity.todayDate = year + ReservationActivity.padTwoDigits(month + 1) + ReservationActivity.padTwoDigits(day);
			activity.dateButton.setText(year + "/" + ReservationActivity.padTwoDigits(month + 1) + "/"
					+ ReservationActivity.padTwoDigits(day));
			activity.loadTimeSlots();
		}
		activity.timeSelected = false;
		activity.timeButton.setText(R.string.reserved_time_bt);
		// Re-evaluated last, after both flags have their new values.
		activity.updateConfirmButton();
	}
}
