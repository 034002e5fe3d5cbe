package com.raltetix.rs.dialog;

import android.view.View;

final class PositiveButtonListener implements View.OnClickListener {
    final ListDialog builder;
    private final CustomDialog dialog;

    PositiveButtonListener(ListDialog listDialog, CustomDialog customDialog) {
        builder = listDialog;
        dialog = customDialog;
    }

    @Override
    public final void onClick(View view) {
        // -1 is DialogInterface.BUTTON_POSITIVE. The listener is read when clicked, and this
        // wrapper never dismisses.
        builder.positiveListener.onClick(dialog, -1);
    }
}
