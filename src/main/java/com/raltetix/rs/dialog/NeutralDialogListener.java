/*
 * Installed by BaseDialogBuilder.setupButtons on the neutral button only when neutralListener was
 * set at create(). A click calls that listener with the CustomDialog and BUTTON_NEUTRAL.
 */
package com.raltetix.rs.dialog;

import android.content.DialogInterface;
import android.view.View;

final class NeutralDialogListener implements View.OnClickListener {
    final BaseDialogBuilder builder;
    private final CustomDialog dialog;

    NeutralDialogListener(BaseDialogBuilder baseDialogBuilder, CustomDialog customDialog) {
        builder = baseDialogBuilder;
        dialog = customDialog;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read when clicked, and this wrapper never dismisses.
        builder.neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    }
}
