package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
    final ListDialog builder;

    BackKeyListener(ListDialog listDialog) {
        builder = listDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        // A back key-down is always consumed, so default back handling never
        // runs. The dialog is dismissed only when cancelable.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (builder.cancelable) {
                dialogInterface.dismiss();
            }
            handled = true;
        }
        return handled;
    }
}
