/*
 * On each text change, re-evaluates whether BookingActivity's title-bar confirm button should be
 * enabled.
 */
package com.raltetix.rs.activity.edit;

import android.text.Editable;
import android.text.TextWatcher;

import com.raltetix.rs.activity.oneplus.R;

final class BookingTextWatcher implements TextWatcher {
	final BookingActivity activity;

	BookingTextWatcher(BookingActivity bookingactivity) {
		activity = bookingactivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	// 텍스트 변경시 입력 내용이 모두 있는지 확인후 있으면 확인 버튼 활성, 없으면 비활성화
	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		// Reads all five fields from the activity instead of the charsequence argument, so the
		// result does not depend on which field changed. Whitespace-only text counts as filled.
		if (activity.nameEditText.getText().toString().length() != 0
				&& activity.phoneEditText.getText().toString().length() != 0
				&& activity.dateTextView.getText().toString().length() != 0
				&& activity.timeTextView.getText().toString().length() != 0
				&& activity.contentEditText.getText().toString().length() != 0)
			activity.findViewById(R.id.title_right_tv).setEnabled(true);
		else
			activity.findViewById(R.id.title_right_tv).setEnabled(false);
	}
}
