/*
 * Click handler on the main menu that opens the auto-connect screen and closes the menu. It passes
 * a connection code along when the menu was started with one.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;
import android.view.View;

import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.util.Logger;

final class RemoteHelpClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    RemoteHelpClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Logger.info(this.activity.tag, "remoteHelpClick");
        Intent autoConnActivityIntent = new Intent(this.activity, AutoConnActivity.class);
        // Only when the menu's intent has a conncode extra are it and the configured server
        // address forwarded. Otherwise AutoConnActivity starts with no extras.
        if (this.activity.getIntent().getStringExtra("conncode") != null) {
            autoConnActivityIntent.putExtra("serveraddr", AppConfig.serverAddress);
            autoConnActivityIntent.putExtra("conncode", this.activity.getIntent().getStringExtra("conncode"));
        }

        this.activity.startActivity(autoConnActivityIntent);
        // The menu finishes so it is not left under the auto-connect screen.
        this.activity.finish();
    }
}
