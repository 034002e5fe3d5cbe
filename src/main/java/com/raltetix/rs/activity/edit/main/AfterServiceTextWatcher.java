/*
 * Enables the title bar's right-hand text only while all six fields of AfterServiceActivity are
 * non-empty.
 */
package com.raltetix.rs.activity.edit.main;

import android.text.Editable;
import android.text.TextWatcher;

final class AfterServiceTextWatcher implements TextWatcher
{
	final AfterServiceActivity activity;
	  
	AfterServiceTextWatcher(AfterServiceActivity afterServiceActivity)
	{
		this.activity = afterServiceActivity;
	}
	  
	public final void afterTextChanged(Editable s) {}
	
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	  
	public final void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		// All six fields are read on every change, not just the one being typed in; e.g. clearing
		// the phone field disables the button even if the other five are filled.
		if ((this.activity.nameInput.getText().toString().length() != 0) 
				&& (this.activity.phoneInput.getText().toString().length() != 0) 
				&& (this.activity.modelNameView.getText().toString().length() != 0) 
				&& (this.activity.imeiInput.getText().toString().length() != 0) 
				&& (this.activity.modelColorView.getText().toString().length() != 0) 
				&& (this.activity.contentInput.getText().toString().length() != 0)) 
		{
			this.activity.titleRightText.setEnabled(true);
		} else {
			this.activity.titleRightText.setEnabled(false);
		}
	}
}
