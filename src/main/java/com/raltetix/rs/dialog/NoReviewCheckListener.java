package com.raltetix.rs.dialog;

import android.widget.CompoundButton;

final class NoReviewCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final AgreeDialog owner;
	
	NoReviewCheckListener(AgreeDialog owner)
	{
		this.owner = owner;
	}

	/**
	 * The positive button follows the checkbox. checkListener must be set whenever
	 * checkBoxText is set.
	 */
	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked)
	{
		owner.positiveButton.setClickable( checked );
    	owner.positiveButton.setEnabled( checked );
    	
    	owner.checkListener.onCheckedChanged(button, checked);
	}
};
