/*
 * Checkbox listener of the language dialog: copies the checked state into the main menu's
 * termsChecked flag.
 */
package com.raltetix.rs.activity.edit;

import android.widget.CompoundButton;

final class LanguageCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final LanguageDialogRunnable owner;

    LanguageCheckChangeListener(LanguageDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.owner.activity.termsChecked = isChecked;
    }
}
