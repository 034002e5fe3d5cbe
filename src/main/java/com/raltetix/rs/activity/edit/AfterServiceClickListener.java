/*
 * Click handler on the main menu that opens the after-service screen and closes the menu.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;
import android.view.View;

import com.raltetix.rs.activity.edit.main.AfterServiceActivity;

final class AfterServiceClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    AfterServiceClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, AfterServiceActivity.class);
        this.activity.startActivity(intent);
        // Finishing right after the start replaces the menu instead of stacking the new screen on
        // it, so going back does not return to this menu instance.
        this.activity.finish();
    }
}
