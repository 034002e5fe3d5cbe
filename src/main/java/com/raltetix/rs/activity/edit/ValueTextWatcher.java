/*
 * Text watcher whose only effect is calling updateConfirmButton on each change, so the button
 * follows the field as it is typed. The before and after callbacks are empty.
 */
package com.raltetix.rs.activity.edit;

import android.text.Editable;
import android.text.TextWatcher;

/** The description has no flag of its own: a change only re-checks the confirm button. */
final class ValueTextWatcher implements TextWatcher {
	final ReservationActivity activity;

	ValueTextWatcher(ReservationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.updateConfirmButton();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
