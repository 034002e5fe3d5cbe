/*
 * Runnable that builds a one-button notice from the activity's dialog factory and places it in the
 * dialogs array, reusing the first slot that is empty or no longer showing.
 */
package com.raltetix.rs.activity.edit;

import android.util.Log;
import android.view.WindowManager;

import com.raltetix.rs.dialog.AgreeDialog;

/**
 * Builds a one-button dialog whose button reports the event code, and shows it in the first free
 * of the activity's dialog slots.
 */
final class NoticePostTask implements Runnable {
    final ASPAbstractActivity activity;
    private final String titleText;
    private final String messageText;
    private final String buttonText;
    private final int buttonEvent;

    NoticePostTask(ASPAbstractActivity activity, String titleText, String messageText, String buttonText, int buttonEvent) {
        this.activity = activity;
        this.titleText = titleText;
        this.messageText = messageText;
        this.buttonText = buttonText;
        this.buttonEvent = buttonEvent;
    }

    public final void run() {
        AgreeDialog builder = this.activity.buildAgreeDialog(this.titleText, this.messageText);
        builder.setPositiveButtonIndexText(this.buttonText, this.buttonEvent);
        // With all maxDialogs slots showing, the loop ends and the built dialog is never shown.
        for (int i = 0; i < this.activity.maxDialogs; ++i) {
            if (this.activity.dialogs[i] != null && this.activity.dialogs[i].isShowing()) {
                continue;
            }
            try {
                // Overwrites a dismissed dialog left in this slot.
                this.activity.dialogs[i] = builder.create();
                this.activity.dialogs[i].show();
            } catch (WindowManager.BadTokenException exception) {
                Log.e(this.activity.tag, exception.getMessage());
            }
            // Returns after the first free slot even if show failed, so no other slot is tried.
            return;
        }
    }
}
