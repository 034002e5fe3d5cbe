/*
 * Drives a dialog's single-choice list: getView binds each row's text and radio state from items
 * and selectedIndex, and a row tap updates selectedIndex, redraws all rows and then reports the
 * position to the optional SelectionListener. The items list is held by reference, so the caller's
 * changes show after notifyDataSetChanged.
 */
package com.raltetix.rs.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;

import java.util.ArrayList;

/**
 * Rows of a single-choice list dialog. The selected row's radio image is enabled; a tap on a row
 * selects it and tells the SelectionListener.
 */
public class ItemListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> items;
    /**
     * Starts at 0, so the first row shows as selected until setSelectedIndex is called.
     */
    private int selectedIndex;
    private SelectionListener selectionListener;

    public ItemListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Does not redraw; call it before the list is shown or follow it with notifyDataSetChanged.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.dialoglistview_item, parent, false);
        ((TextView) row.findViewById(R.id.index_item_name)).setText(items.get(position));
        // Set on every bind, so a recycled row never keeps the previous row's selected look.
        row.findViewById(R.id.radio_button).setEnabled(position == selectedIndex);
        // A new listener on every bind captures this row's position and replaces the one a
        // recycled view carried.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedIndex = position;
                // Redraws all rows so the earlier selection's radio turns disabled.
                notifyDataSetChanged();
                if (selectionListener != null) {
                    selectionListener.onItemSelected(position);
                }
            }
        });
        return row;
    }
}
