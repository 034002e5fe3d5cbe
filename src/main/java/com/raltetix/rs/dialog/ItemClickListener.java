/*
 * Handles taps on a row built by ListDialogBuilder. The tapped row's radio image becomes the only
 * enabled one, and its index is reported with the request code to the hosting activity before the
 * dialog closes.
 */
package com.raltetix.rs.dialog;

import android.view.View;
import android.widget.ImageView;

import com.raltetix.rs.activity.edit.ASPAbstractActivity;
import com.raltetix.rs.activity.oneplus.R;

final class ItemClickListener implements View.OnClickListener
{
	final ListDialogBuilder builder;
	private final PopupDialog dialog;
	
	ItemClickListener(ListDialogBuilder builder, PopupDialog dialog)
	{
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		ImageView radioButton = (ImageView)v.findViewById(R.id.radio_button);
		// Tapping the row that is already selected skips the update and reports the existing
		// selectedIndex.
		if( radioButton.isEnabled() == false )
		{
			for( int i = 0 ; i < builder.radioButtons.length ; i++ )
			{
				builder.radioButtons[ i ].setEnabled( false );
			}
			
			radioButton.setEnabled( true );
			
			// The scan returns the first enabled image, which is the tapped row; tapping the third
			// row gives 2.
			for( int j = 0 ; j < builder.radioButtons.length ; j++ )
			{
				if( builder.radioButtons[ j ].isEnabled() == true )
				{
				    builder.selectedIndex = j;
					break;
				}
			}
		}
		// The builder's context must be an ASPAbstractActivity, or this cast throws.
		final ASPAbstractActivity activity = (ASPAbstractActivity)builder.context;
		activity.handleMessage(builder.requestCode, builder.selectedIndex);
		dialog.dismiss();
	}//onClick
};
