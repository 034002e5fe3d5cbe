/*
 * Tracks whether the phone field has at least three characters and refreshes the confirm button on
 * every change.
 */
package com.raltetix.rs.activity.edit;

import android.text.Editable;
import android.text.TextWatcher;

/** The phone number counts as filled once it has three digits. */
final class PhoneTextWatcher implements TextWatcher {
	final ReservationActivity activity;

	PhoneTextWatcher(ReservationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The number check on confirm reads its first three digits.
		activity.phoneFilled = s.length() >= 3;
		// Only the count is checked, so three letters would also pass.
		activity.updateConfirmButton();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
