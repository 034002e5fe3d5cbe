/*
 * Key filter for AlertDialogBuilder dialogs.
 */
package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the back key: an AlertDialogBuilder dialog has no cancel state and closes only
 * through its buttons.
 */
final class AlertBackKeyListener implements DialogInterface.OnKeyListener {
    final AlertDialogBuilder builder;

    AlertBackKeyListener(AlertDialogBuilder alertDialogBuilder) {
        builder = alertDialogBuilder;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returns true only for the back key's down event, which consumes it; the up event and all
        // other keys go on to the dialog's default handling.
        return keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK;
    }
}
