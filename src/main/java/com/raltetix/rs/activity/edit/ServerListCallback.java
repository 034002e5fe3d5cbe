/*
 * Receives the server list for the main menu.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Looper;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.locale.ListCallback;

import java.util.List;

final class ServerListCallback implements ListCallback {
    final MainMenuActivity activity;

    ServerListCallback(MainMenuActivity activity) {
        this.activity = activity;
    }

    /**
     * Posting to the main looper makes ServerListUpdater change the pager and activity fields on
     * the UI thread, whatever thread delivers the list.
     */
    @Override
    public void onList(List list) {
        (new Handler(Looper.getMainLooper())).post(new ServerListUpdater(this, list));
    }

    @Override
    public void onError() {
        // On error, the progress is hidden and a network-failure alert is shown. The pages are
        // left unchanged.
        this.activity.showProgress(false);
        this.activity.showAlert(this.activity.getString(R.string.system_error), this.activity.getString(R.string.err_failnetwork), this.activity.getString(R.string.common_confirm), 0);
    }
}
