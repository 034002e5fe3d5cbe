/*
 * Runnable that captures a list dialog's texts, items, event code and preselected row; on run it
 * asks the activity to build the dialog, shows it, and stores it in the activity's currentDialog.
 * It shows a dialog, so it has to run on a thread with a looper, such as the UI thread.
 */
package com.raltetix.rs.activity.edit;

import android.content.DialogInterface;
import android.util.Log;
import android.view.WindowManager;

import com.raltetix.rs.dialog.ListDialog;

import java.util.ArrayList;

/**
 * Builds a single-choice list dialog: its first button reports (event, chosen row) to the
 * activity, its second button only closes the dialog.
 */
final class ListPostTask implements Runnable {
    final ASPAbstractActivity activity;
    private final String titleText;
    private final ArrayList items;
    private final String buttonText;
    private final int buttonEvent;
    private final String secondButtonText;
    private final int selectedIndex;

    ListPostTask(ASPAbstractActivity activity, String titleText, ArrayList items, String buttonText, int buttonEvent, String secondButtonText, int selectedIndex) {
        this.activity = activity;
        this.titleText = titleText;
        this.items = items;
        this.buttonText = buttonText;
        this.buttonEvent = buttonEvent;
        this.secondButtonText = secondButtonText;
        this.selectedIndex = selectedIndex;
    }

    public final void run() {
        ListDialog builder = this.activity.buildListDialog(this.titleText, this.items);
        // The preselected row is applied before the buttons; selectedIndex is passed on as given.
        builder.setSelectedIndex(this.selectedIndex);
        builder.setPositiveListener(this.buttonText, this.buttonEvent);
        builder.setNegativeButton(this.secondButtonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        try {
            // Stored before show, so if show throws, the field still refers to the new but unshown
            // dialog.
            this.activity.currentDialog = builder.create();
            this.activity.currentDialog.show();
        } catch (WindowManager.BadTokenException exception) {
            Log.e(this.activity.tag, exception.getMessage());
        }
    }
}
