/*
 * Key filter for the ChargeNoticeDialog.
 */
package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Consumes the back key: the charge notice must be confirmed with its button.
 */
final class ChargeNoticeBackKeyListener implements DialogInterface.OnKeyListener {
    final ChargeNoticeDialog dialogBuilder;

    ChargeNoticeBackKeyListener(ChargeNoticeDialog chargeNoticeDialog) {
        dialogBuilder = chargeNoticeDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returns true only for the back key's down event, which consumes it; the up event and all
        // other keys go on to the dialog's default handling.
        return keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK;
    }
}
