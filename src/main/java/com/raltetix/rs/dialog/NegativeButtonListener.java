/*
 * Adapts a view click on a ListDialog's negative button into that dialog's
 * DialogInterface.OnClickListener call. It passes the CustomDialog and BUTTON_NEGATIVE, so a
 * shared listener can tell which button fired.
 */
package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.View;

final class NegativeButtonListener implements View.OnClickListener {
    final ListDialog builder;
    private final CustomDialog dialog;

    NegativeButtonListener(ListDialog listDialog, CustomDialog customDialog) {
        builder = listDialog;
        dialog = customDialog;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read when clicked, and this wrapper never dismisses.
        builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
