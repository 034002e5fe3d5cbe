/*
 * Enables the chat send button only while the watched text is non-empty.
 */
package com.raltetix.rs.activity.edit;

import android.text.Editable;
import android.text.TextWatcher;

final class ChattingInputWatcher implements TextWatcher {
	final ChattingActivity activity;

	ChattingInputWatcher(ChattingActivity chattingactivity) {
		activity = chattingactivity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i,
			int j, int k) {
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j,
			int k) {
		// Uses the charsequence argument, the full current text, so any character, including a
		// space, enables sending.
		if (charsequence.length() == 0)
			activity.sendButton.setEnabled(false);
		else
			activity.sendButton.setEnabled(true);
	}
}
