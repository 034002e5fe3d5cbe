package com.raltetix.rs.activity.edit;

import android.text.Html;

import com.raltetix.rs.data.LanguageListInfo;
import com.raltetix.rs.dialog.AgreeDialog;

final class LanguageDialogRunnable implements Runnable {
    final MainMenuActivity activity;
    private final LanguageListInfo info;

    LanguageDialogRunnable(MainMenuActivity activity, LanguageListInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // A null info shows no dialog.
        if (this.info != null) {
            AgreeDialog dialog = new AgreeDialog(this.activity, (byte) 0);
            // The HTML content is shown as plain text. The checkbox sets the activity's termsChecked
            // flag, and the button closes the dialog only once that flag is set.
            dialog.setTitle(this.info.title).setMessage(Html.fromHtml(this.info.content).toString()).setCheckBox(this.info.checkText, new LanguageCheckChangeListener(this)).setPositiveButton(this.info.buttonText, new LanguageDialogDismissListener(this)).prepare();
            dialog.create().show();
        }
    }
}
