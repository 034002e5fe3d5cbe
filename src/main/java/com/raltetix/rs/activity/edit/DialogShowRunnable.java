package com.raltetix.rs.activity.edit;

import android.util.Log;
import android.view.WindowManager;

import com.raltetix.rs.dialog.AgreeDialog;

/**
 * Builds a two-button dialog from the stored texts and event codes and shows it in one of the activity's
 * dialog slots.
 */
final class DialogShowRunnable implements Runnable {
    final ASPAbstractActivity activity;
    private final String titleText;
    private final String messageText;
    private final String positiveText;
    private final int positiveIcon;
    private final String negativeText;
    private final int negativeIcon;

    DialogShowRunnable(ASPAbstractActivity activity, String titleText, String messageText, String positiveText, int positiveIcon, String negativeText, int negativeIcon) {
        this.activity = activity;
        this.titleText = titleText;
        this.messageText = messageText;
        this.positiveText = positiveText;
        this.positiveIcon = positiveIcon;
        this.negativeText = negativeText;
        this.negativeIcon = negativeIcon;
    }

    public final void run() {
        AgreeDialog builder = this.activity.buildAgreeDialog(this.titleText, this.messageText);
        builder.setPositiveButtonIndexText(this.positiveText, this.positiveIcon);
        builder.setNegativeButtonIndexText(this.negativeText, this.negativeIcon);

        // Show the dialog in the first of the five slots that is not already showing
        for (int i = 0; i < 5; ++i) {
            try {
                // A null slot or one whose dialog has closed is reused. If all five are showing,
                // nothing is shown.
                if (this.activity.dialogs[i] != null && this.activity.dialogs[i].isShowing()) {
                    continue;
                }

                this.activity.dialogs[i] = builder.create();
                this.activity.dialogs[i].show();
                return;
            } catch (WindowManager.BadTokenException exception) {
                // A bad window token means the dialog window cannot be added. The dialog is
                // dropped without trying another slot.
                Log.e(this.activity.tag, exception.getMessage());
                return;
            }
        }

    }
}
