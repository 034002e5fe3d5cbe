/*
 * Builds a single-choice list dialog. An ItemListAdapter shows the items and reports taps through
 * onItemSelected into selectedIndex. The button listeners read that field when they are clicked.
 * With PositiveItemClickListener or NegativeItemClickListener, a click sends the request code and
 * current selection to the hosting activity and dismisses the dialog. Call setItems before
 * create(), because the adapter is built from items at that point.
 */
package com.raltetix.rs.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.dialog.adapter.ItemListAdapter;
import com.raltetix.rs.dialog.adapter.SelectionListener;

import java.util.ArrayList;

public final class ListDialog extends BaseDialogBuilder implements SelectionListener {

	public ListDialog( Context context )
    {
		super( context );
		layoutRes = R.layout.dialog_oneplus_listview;
        // Starting at 0 preselects the first item unless setSelectedIndex is called.
        selectedIndex = 0;
    }
    
    private ListDialog( Context context, int layoutRes )
    {
		super( context, layoutRes );
    }
    
    /**
     * No range check is done here; create() clamps negatives to 0, but an index past the end of
     * the list is passed on unchanged.
     */
    public final ListDialog setSelectedIndex( int selectedIndex )
    {
        this.selectedIndex = selectedIndex;
        return this;
    }
    
    public final BaseDialogBuilder setItems( ArrayList<String> items )
    {
       	this.items = items;
        return this;
    }
    
    /**
     * rescode becomes the request code sent to handleMessage together with the selection at click
     * time.
     */
    public final BaseDialogBuilder setPositiveListener( int titleRes, int rescode )
    {
    	return setPositiveButtonRes( titleRes, new PositiveItemClickListener(this, rescode) );
    }

    public final BaseDialogBuilder setPositiveListener( String text, int rescode )
    {
    	return setPositiveButton( text, new PositiveItemClickListener(this, rescode) );
    }
    
    public final BaseDialogBuilder setNegativeListener( String item, int rescode )
    {
    	return setNegativeButton( item, new NegativeItemClickListener(this, rescode) );
    }
    
    @Override
    public final CustomDialog create()
    {
        // For example, -1 becomes 0, so the first item is selected.
        if(selectedIndex < 0)
        {
        	selectedIndex = 0;
        }
        
        // The list layout is fixed here and does not use layoutRes.
        CustomDialog dialog = new CustomDialog( context, R.layout.dialog_oneplus_listview );
        
        listView = dialog.findViewById( R.id.popup_list );
        ItemListAdapter adapter = new ItemListAdapter( context, items );
        // The adapter gets the starting selection here, and later taps come back through
        // onItemSelected because of the next line.
        adapter.setSelectedIndex(selectedIndex);
        adapter.setSelectionListener(this);
        listView.setAdapter(adapter);

        
		neutralButton = dialog.findViewById( R.id.neutral_button );
        if ( neutralText != null && ! neutralText.equals( "" ) ) {
            neutralButton.setVisibility( View.VISIBLE );
            neutralButton.setText( neutralText );
            if( neutralListener != null )
            	neutralButton.setOnClickListener(new NeutralButtonListener( this, dialog ));
        } else {
            neutralButton.setVisibility( View.GONE );
        }
        

        positiveButton = dialog.findViewById( R.id.positive_button );
        if ( positiveText != null && ! positiveText.equals( "" ) ) {
        	positiveButton.setVisibility( View.VISIBLE );
        	positiveButton.setText( positiveText );
        	
        	// positiveEnabled sets both clickable and enabled, so a disabled positive button
        	// ignores taps.
        	positiveButton.setClickable( positiveEnabled );
        	positiveButton.setEnabled( positiveEnabled );
        	
        	if( positiveListener != null )
        		positiveButton.setOnClickListener( new PositiveButtonListener(this, dialog) );
        } else {
        	positiveButton.setVisibility( View.GONE );
        }

        negativeButton = dialog.findViewById( R.id.negative_button );
        if ( negativeText != null && ! negativeText.equals( "" ) ) {
            negativeButton.setVisibility( View.VISIBLE );
            negativeButton.setText( negativeText );
            if( negativeListener != null )
            	negativeButton.setOnClickListener( new NegativeButtonListener(this, dialog) );
        } else {
            negativeButton.setVisibility( View.GONE );
        }
      
		//버튼의 모두 없을때 버튼 영영을 제거 해줍니다
		if ( neutralButton.getVisibility() == View.GONE && negativeButton.getVisibility() == View.GONE && positiveButton.getVisibility() == View.GONE )
		{
			// Reached only when all three buttons are GONE, so an empty button row takes no space.
			RelativeLayout buttonLayout = dialog.findViewById( R.id.dialog_button );
			buttonLayout.setVisibility( View.GONE );
		}

		//빌더로 설정된 Text만 넣어 줍니다.
		if ( title != null )
		{
			TextView tvTitle = dialog.findViewById( R.id.tvTitle );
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



		
		//키 이벤트 설정	
        dialog.setOnKeyListener( new BackKeyListener( this ) );	
		// cancelable covers outside touches here and is passed to BackKeyListener through
		// this builder.
		dialog.setCanceledOnTouchOutside(cancelable);
		
		return dialog;
    }
    
    private ListView listView;
    private ArrayList<String> items;
    /**
     * Package-private so that PositiveItemClickListener and NegativeItemClickListener can read the
     * latest selection.
     */
    int selectedIndex;

	@Override
	public final void onItemSelected( int position ) {
		// Only the field changes; the dialog stays open until a button listener reports the value.
		selectedIndex = position;
	}
}
