/*
 * Positive button of the language dialog.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;

final class LanguageDialogDismissListener implements DialogInterface.OnClickListener {
    final LanguageDialogRunnable owner;

    LanguageDialogDismissListener(LanguageDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Dismisses only when termsChecked is set. With it unset, this handler does nothing.
        if (this.owner.activity.termsChecked) {
            dialog.dismiss();
        }

    }
}
