/*
 * Parses the tapped slot's start time into the activity's hour and minute, and keeps the slot only
 * when checkTimeAvailable agrees. Either way it closes the time dialog and re-checks the confirm
 * button.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;
import android.widget.AdapterView;

/** Takes the slot ("HH:mm - HH:mm") tapped in the time list when it lies in the day's support hours. */
final class TimeSlotClickListener implements AdapterView.OnItemClickListener {
	final ReservationActivity activity;

	TimeSlotClickListener(ReservationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String slot = (String) activity.timeSlots.get(position);
		// Read by fixed positions: for "09:30 - 10:00", chars 0-1 give hour 9 and chars 3-4 give
		// minute 30. hour and minute stay set even when the check below rejects the slot.
		activity.hour = Integer.parseInt(slot.substring(0, 2));
		activity.minute = Integer.parseInt(slot.substring(3, 5));
		if (activity.checkTimeAvailable()) {
			activity.timeButton.setText(slot);
			activity.timeSelected = true;
		}
		activity.timeDialog.dismiss();
		activity.updateConfirmButton();
	}
}
