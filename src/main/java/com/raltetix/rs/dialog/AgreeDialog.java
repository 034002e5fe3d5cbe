/*
 * Turns the state held by BaseDialogBuilder into a CustomDialog with up to three buttons, a title,
 * a message and an optional checkbox. Each button is shown only when its text is non-empty. Its
 * click goes to a small listener class that calls the builder's listener with the matching Dialog
 * button constant. Because create() stores the buttons in the builder's fields,
 * NoReviewCheckListener acts on the positive button of the most recently created dialog. The
 * builder's cancelable flag controls both touches outside the dialog and the back key.
 */
package com.raltetix.rs.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;

public final class AgreeDialog extends BaseDialogBuilder {

	/**
	 * With this constructor, create() uses the byte-based CustomDialog constructor unless
	 * layoutRes has been made positive.
	 */
	public AgreeDialog( Context context ) {
		super( context );
    }
    
    public AgreeDialog( Context context, byte type )
    {
		super( context, R.layout.dialog_oneplus_agree );
    }
    
    @Override
    public final CustomDialog create()
    {
    	CustomDialog dialog = null;
    	
    	// Only a positive layoutRes selects an explicit layout; zero or a negative value falls
    	// back to the byte-based constructor.
    	if( layoutRes > 0 )
    	{
    		dialog = new CustomDialog( context, layoutRes );
    	}
    	else
    	{
    		dialog = new CustomDialog( context, (byte) 0 );
    	}
    	
		neutralButton = dialog.findViewById( R.id.neutral_button );
        // A null or empty text hides the button; a visible button gets no click listener here when
        // neutralListener is null.
        if ( neutralText != null && ! neutralText.equals( "" ) ) {
            neutralButton.setVisibility( View.VISIBLE );
            neutralButton.setText( neutralText );
            if( neutralListener != null )
            	neutralButton.setOnClickListener(new NeutralClickListener(this, dialog));
        } else {
            neutralButton.setVisibility( View.GONE );
        }
        

        positiveButton = dialog.findViewById( R.id.positive_button );
        if ( positiveText != null && ! positiveText.equals( "" ) ) {
        	positiveButton.setVisibility( View.VISIBLE );
        	positiveButton.setText( positiveText );
        	
        	// positiveEnabled only sets the starting state; toggling the checkbox later makes the
        	// button follow the checked value instead.
        	positiveButton.setClickable( positiveEnabled );
        	positiveButton.setEnabled( positiveEnabled );
        	
        	if( positiveListener != null )
        		positiveButton.setOnClickListener( new PositiveClickListener(this, dialog) );
        } else {
        	positiveButton.setVisibility( View.GONE );
        }

        negativeButton = dialog.findViewById( R.id.negative_button );
        if ( negativeText != null && ! negativeText.equals( "" ) ) {
            negativeButton.setVisibility( View.VISIBLE );
            negativeButton.setText( negativeText );
            if( negativeListener != null )
            	negativeButton.setOnClickListener( new NegativeClickListener(this, dialog) );
        } else {
            negativeButton.setVisibility( View.GONE );
        }
      
		//버튼의 모두 없을때 버튼 영영을 제거 해줍니다
		if ( neutralButton.getVisibility() == View.GONE && negativeButton.getVisibility() == View.GONE && positiveButton.getVisibility() == View.GONE )
		{
			RelativeLayout buttonLayout = dialog.findViewById( R.id.dialog_button );
			buttonLayout.setVisibility( View.GONE );
		}

		//빌더로 설정된 Text만 넣어 줍니다.
		if ( title != null )
		{
			TextView tvTitle = dialog.findViewById( R.id.tvTitle );
			// The null check lets layouts without a tvTitle view pass through without failing.
			if( tvTitle != null )
			{
				tvTitle.setText( title );
				tvTitle.setVisibility( View.VISIBLE );
			}
		}
		
		//빌더로 설정된 Text만 넣어 줍니다.
		if( message != null )
		{
			TextView tvDesc = dialog.findViewById( R.id.tvdesc );
			if( tvDesc != null )
			{
				tvDesc.setText( message );
				tvDesc.setVisibility( View.VISIBLE );
			}
		}
		if ( checkBoxText != null ){				
			// A Resources.NotFoundException while filling the checkbox is swallowed, leaving the
			// checkbox as the layout defines it.
			try{
				CheckBox cbNoreview = dialog.findViewById( R.id.checkbox_noreview );
				if( cbNoreview != null )
				{
					cbNoreview.setText( checkBoxText );
					// The checked state is set before the listener is attached, so this initial
					// value does not trigger NoReviewCheckListener or change the positive button.
					cbNoreview.setChecked( checked );
					cbNoreview.setVisibility( View.VISIBLE );
					cbNoreview.setOnCheckedChangeListener(new NoReviewCheckListener(this));
				}					
			} catch( Resources.NotFoundException exception )
			{
				
			}
		}
				
		
		//키 이벤트 설정	
        dialog.setOnKeyListener( new DialogKeyListener( this ) );	
        
		// The back key is handled separately by DialogKeyListener, which reads the same cancelable
		// flag from this builder.
		dialog.setCanceledOnTouchOutside(cancelable);
		return dialog;
	}
}
