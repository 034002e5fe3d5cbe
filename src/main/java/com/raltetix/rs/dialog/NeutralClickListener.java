/*
 * Forwards a neutral-button tap to the AgreeDialog's neutralListener with BUTTON_NEUTRAL. The
 * dialog is dismissed only if that listener does it.
 */
package com.raltetix.rs.dialog;

import android.app.Dialog;
import android.view.View;

final class NeutralClickListener implements View.OnClickListener
{
	final AgreeDialog owner;
	private final CustomDialog dialog;
	
	NeutralClickListener(AgreeDialog owner, CustomDialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		owner.neutralListener.onClick(dialog, Dialog.BUTTON_NEUTRAL);
	}
};
