package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.View;

final class AcceptClickListener implements View.OnClickListener {
    final AlertDialogBuilder builder;
    private final ConfirmDialog dialog;

    AcceptClickListener(AlertDialogBuilder alertDialogBuilder, ConfirmDialog confirmDialog) {
        builder = alertDialogBuilder;
        dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        // The ConfirmDialog is passed along, and closing is left to the listener.
        builder.acceptListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
