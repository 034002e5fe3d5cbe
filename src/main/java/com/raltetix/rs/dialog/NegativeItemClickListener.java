/*
 * Sends the stored request code and the owner's current selectedIndex to the hosting activity,
 * then dismisses. The owner's context must be an ASPAbstractActivity.
 */
package com.raltetix.rs.dialog;

import android.content.DialogInterface;

import com.raltetix.rs.activity.edit.ASPAbstractActivity;

final class NegativeItemClickListener implements DialogInterface.OnClickListener
{
	final ListDialog owner;
	private final int requestCode;
	
	NegativeItemClickListener(ListDialog owner, int rescode)
	{
		this.owner = owner;
		this.requestCode = rescode;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final ASPAbstractActivity activity = (ASPAbstractActivity)owner.context;
		activity.handleMessage(requestCode, owner.selectedIndex);
		dialog.dismiss();
	}
};
