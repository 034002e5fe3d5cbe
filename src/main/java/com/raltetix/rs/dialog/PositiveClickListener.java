/*
 * Forwards a positive-button tap to the AgreeDialog's positiveListener with BUTTON_POSITIVE. The
 * dialog is dismissed only if that listener does it.
 */
package com.raltetix.rs.dialog;

import android.app.Dialog;
import android.view.View;

final class PositiveClickListener implements View.OnClickListener
{
	final AgreeDialog owner;
	private final CustomDialog dialog;
	
	PositiveClickListener(AgreeDialog owner, CustomDialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		owner.positiveListener.onClick(dialog, Dialog.BUTTON_POSITIVE);
	}
};
