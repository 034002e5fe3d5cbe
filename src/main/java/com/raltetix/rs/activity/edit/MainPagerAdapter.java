/*
 * Pager adapter for the main menu carousel. It creates one ImagePageFragment per entry of the
 * activity's pages list. All fragments get the same server address, resolved once in the
 * constructor.
 */
package com.raltetix.rs.activity.edit;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.data.ServerItem;

final class MainPagerAdapter extends FragmentStatePagerAdapter {
    final MainMenuActivity activity;
    String serverAddress;

    public MainPagerAdapter(MainMenuActivity activity, FragmentManager cm) {
        super(cm);
        this.activity = activity;
        // The returned instance is not used.
        AppSettings.getInstance();
        // Resolved once here, so later changes to AppConfig.serverAddress do not reach pages of
        // this adapter.
        this.serverAddress = AppSettings.resolveServerAddress(AppConfig.serverAddress);
    }

    @Override
    public Fragment getItem(int i) {
        // Each call builds a new fragment for pages[i]. FragmentStatePagerAdapter calls this only
        // when it needs a fragment for that position.
        return new ImagePageFragment(this.activity, (ServerItem) this.activity.pages.get(i), this.serverAddress);
    }

    @Override
    public int getCount() {
        // Reads pages at call time, so pages must be non-null before the adapter is set.
        // ServerListUpdater assigns it first.
        return this.activity.pages.size();
    }
}
