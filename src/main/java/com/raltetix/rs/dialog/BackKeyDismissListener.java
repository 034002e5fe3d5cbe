package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    final BaseDialogBuilder builder;

    BackKeyDismissListener(BaseDialogBuilder baseDialogBuilder) {
        builder = baseDialogBuilder;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        // A back key-down is always consumed, so the dialog's default back
        // handling never runs. The dialog is dismissed only when cancelable.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (builder.cancelable) {
                dialogInterface.dismiss();
            }
            handled = true;
        }
        return handled;
    }
}
