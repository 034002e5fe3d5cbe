/*
 * Runs on the main thread with a received server list. It stores the list as the activity's pages,
 * hides the progress and installs a new MainPagerAdapter. It then attaches the touch listener and
 * starts auto-slide when there is more than one page.
 */
package com.raltetix.rs.activity.edit;

import com.raltetix.rs.data.ServerItem;

import java.util.ArrayList;
import java.util.List;

final class ServerListUpdater implements Runnable {
    final ServerListCallback owner;
    private final List items;

    ServerListUpdater(ServerListCallback owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        // An empty list becomes a single default ServerItem, so the pager still shows one page.
        if (this.items.size() == 0) {
            this.owner.activity.pages = new ArrayList();
            this.owner.activity.pages.add(new ServerItem());
        } else {
            // The received list is used as is, not copied.
            this.owner.activity.pages = this.items;
        }

        this.owner.activity.showProgress(false);
        // The pages are assigned before the adapter is built, because the adapter's getCount and
        // getItem read them.
        MainPagerAdapter adapter = new MainPagerAdapter(this.owner.activity, this.owner.activity.getSupportFragmentManager());
        this.owner.activity.pager.setAdapter(adapter);
        this.owner.activity.pager.setOnTouchListener(this.owner.activity.touchListener);
        // With a single page there is nothing to slide to, so the timer starts only for two or
        // more.
        if (this.owner.activity.pages.size() > 1) {
            this.owner.activity.autoSlideTimer.start();
        }

    }
}
