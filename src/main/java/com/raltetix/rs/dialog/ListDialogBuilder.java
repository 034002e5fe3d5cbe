/*
 * Builds a PopupDialog with one inflated row per item, each with a radio image whose enabled flag
 * marks the selection. The rows sit in a scroll view whose height is capped at a fixed number of
 * visible rows. The row, layout and key listeners get this builder and read its package-private
 * fields context, radioButtons, requestCode and selectedIndex. Set the items, texts and title
 * before show(), because it reads them directly.
 */
package com.raltetix.rs.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.util.AppUtils;

import java.util.ArrayList;

public final class ListDialogBuilder
{
    Context context;
    private String title;
    private ScrollView scrollView;
    private ViewGroup popupList;
    private ArrayList<String> items;
    /**
     * Built in show() to match items one-to-one; ItemClickListener uses it to move the selection.
     */
    ImageView[] radioButtons;
    ViewGroup negativeLayout;
    private ViewGroup positiveLayout;

    /**
     * Raised to largeItemLimit on tablets and never set back, so the higher cap remains for later
     * show() calls.
     */
    private int maxVisibleItems = 5;
	
	private final int largeItemLimit = 6;
	
	private String positiveText;
    private TextView positiveTextView;
    private String negativeText;
    private TextView negativeTextView;
    
    int requestCode;
    int selectedIndex = 0;

    private ListDialogBuilder(Context context) {
        this.context = context;
    }

    private ListDialogBuilder setTitleRes(int titleRes) {
        // getText returns a CharSequence, so this cast needs the resource to be plain text with no
        // styling.
        this.title = (String) context.getText(titleRes);
        return this;
    }

    private ListDialogBuilder setTitle( String title ) {
        this.title = title;
        return this;
    }

    private ListDialogBuilder setItems( ArrayList<String> items ) {
    	this.items = items;
        return this;
    }
    
    private ListDialogBuilder setPositiveTextWithCode( String positiveText, int requestCode ) {
        this.positiveText = positiveText;
        this.requestCode = requestCode;
        return this;
    }
    
    private ListDialogBuilder setNegativeText( String negativeText ) {
        this.negativeText = negativeText;
        return this;
    }
    
    private ViewGroup getPositiveLayout()
    {
    	return positiveLayout;
    }
    
    private ViewGroup getNegativeLayout()
    {
    	return negativeLayout;
    }

    private PopupDialog show(int selectedIndex) {
        final PopupDialog dialog = new PopupDialog( context );
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        scrollView = (ScrollView) dialog.findViewById(R.id.scroll_view);
        popupList = (ViewGroup) dialog.findViewById( R.id.popup_list );
        // Requires items to be set; a null list throws here.
        radioButtons = new ImageView[items.size()];
        
        if(AppUtils.isTablet(context))
        {
        	maxVisibleItems = largeItemLimit;
        }

        this.selectedIndex = selectedIndex;
        
        // Negatives become 0, while an index at or past items.size() leaves no row enabled.
        if(this.selectedIndex < 0)
        {
        	this.selectedIndex = 0;
        }
        for(int i = 0 ; i < items.size() ; i++) {
            View itemView = inflater.inflate(R.layout.dialoglistview_item, null);
            TextView itemName = (TextView) itemView.findViewById(R.id.index_item_name);
            itemName.setText(items.get(i));

            radioButtons[i] = (ImageView) itemView.findViewById(R.id.radio_button);
            // When the index is in range, exactly one radio image is enabled, and
            // ItemClickListener relies on that.
            if( this.selectedIndex == i )
                radioButtons[i].setEnabled( true );
            else
                radioButtons[i].setEnabled( false );
            itemView.setOnClickListener(new ItemClickListener(this, dialog));
            popupList.addView(itemView);
        }
        
        // Each row is treated as dp_40 tall to size the scroll view.
        int itemHeight = (int)context.getResources().getDimension(R.dimen.dp_40);

        // With 3 items the view is 3 rows tall; with 8 items it is 5 rows tall, or 6 on a tablet.
        if(items.size() < maxVisibleItems)
        {
            scrollView.getLayoutParams().height = itemHeight*items.size();
        }
        else
        {
            scrollView.getLayoutParams().height = itemHeight*maxVisibleItems;
        }
        
        positiveLayout = (ViewGroup) dialog.findViewById( R.id.positive_layout );
        positiveTextView = (TextView) dialog.findViewById( R.id.positive_text );
        positiveTextView.setText( positiveText );
        // The positive and negative areas get their listeners even when their text is null.
        positiveLayout.setOnClickListener(new PositiveLayoutClickListener( this, dialog ));
        
        negativeLayout = (ViewGroup) dialog.findViewById( R.id.negative_layout );
        negativeTextView = (TextView) dialog.findViewById( R.id.negative_text );
        negativeTextView.setText( negativeText );
        negativeLayout.setOnClickListener(new NegativeLayoutClickListener( this, dialog ));
        
        TextView title = (TextView) dialog.findViewById(R.id.tvTitle);
        title.setText(this.title);
        dialog.setOnKeyListener(new PopupDialogKeyListener(this));
        
        return dialog;
    }
}
