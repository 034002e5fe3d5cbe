/*
 * Click handler on the main menu that opens the help center screen and closes the menu.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;
import android.view.View;

import com.raltetix.rs.activity.edit.main.HelpCenterActivity;

final class HelpCenterClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    HelpCenterClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, HelpCenterActivity.class);
        this.activity.startActivity(intent);
        // Finishing after the start replaces the menu instead of keeping it underneath the help
        // center.
        this.activity.finish();
    }
}
