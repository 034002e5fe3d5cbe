/*
 * Click handler on the main menu that opens the user information screen and closes the menu.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;
import android.view.View;

import com.raltetix.rs.activity.edit.main.UserInfoActivity;

final class UserInfoClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    UserInfoClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, UserInfoActivity.class);
        this.activity.startActivity(intent);
        // Finishing after the start replaces the menu instead of leaving it under the user
        // information screen.
        this.activity.finish();
    }
}
