/*
 * Handles the back key for an AgreeDialog: a back press is always consumed, and the dialog is
 * dismissed only when the owner is cancelable.
 */
package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener
{
	final AgreeDialog owner;
	
	DialogKeyListener(AgreeDialog owner)
	{
		this.owner = owner;
	}

	@Override
	public final boolean onKey( DialogInterface dialog, int keyCode, KeyEvent event ){
		if ( ( event.getAction() == KeyEvent.ACTION_DOWN ) && ( keyCode == KeyEvent.KEYCODE_BACK ) )
		{
			if(owner.cancelable)
				dialog.dismiss();
			
			// Returning true even when nothing is dismissed blocks default back handling, so a
			// non-cancelable dialog stays open.
			return true;
		} // if
		return false;
	}//onKey
};
