/*
 * Installed by BaseDialogBuilder.setupButtons on the positive button when positiveListener is set.
 * A click calls that listener with the CustomDialog and BUTTON_POSITIVE, which for the ...Index
 * setters means handleMessage followed by dismiss.
 */
package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.View;

final class PositiveDialogListener implements View.OnClickListener {
    final BaseDialogBuilder builder;
    private final CustomDialog dialog;

    PositiveDialogListener(BaseDialogBuilder baseDialogBuilder, CustomDialog customDialog) {
        builder = baseDialogBuilder;
        dialog = customDialog;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read when clicked, and this wrapper never dismisses.
        builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
