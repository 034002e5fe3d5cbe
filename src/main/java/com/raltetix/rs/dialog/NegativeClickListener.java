/*
 * Forwards a negative-button tap to the AgreeDialog's negativeListener with BUTTON_NEGATIVE. It
 * does not dismiss the dialog itself, so that is left to the listener.
 */
package com.raltetix.rs.dialog;

import android.app.Dialog;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener
{
	final AgreeDialog owner;
	private final CustomDialog dialog;
	
	NegativeClickListener(AgreeDialog owner, CustomDialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		owner.negativeListener.onClick( dialog, Dialog.BUTTON_NEGATIVE );
	}
};
