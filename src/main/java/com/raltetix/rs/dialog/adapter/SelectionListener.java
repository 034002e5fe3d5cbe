/*
 * Callback that ItemListAdapter calls with the tapped row's position after storing it.
 */
package com.raltetix.rs.dialog.adapter;

/** Told the row the user picked in an ItemListAdapter. */
public interface SelectionListener {
    void onItemSelected(int position);
}
