/*
 * Keeps nameFilled in step with the name field and has the confirm button re-evaluated on every
 * change.
 */
package com.raltetix.rs.activity.edit;

import android.text.Editable;
import android.text.TextWatcher;

/** The name counts as filled once it has a character. */
final class NameTextWatcher implements TextWatcher {
	final ReservationActivity activity;

	NameTextWatcher(ReservationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only the length counts, so a name of spaces alone also passes.
		activity.nameFilled = s.length() > 0;
		activity.updateConfirmButton();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
