/*
 * Click handler for a pager image: logs the page item's link and asks the main menu to open it.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

import com.raltetix.rs.util.Logger;

final class ImageLinkClickListener implements View.OnClickListener {
    final ImagePageFragment owner;

    ImageLinkClickListener(ImagePageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Only attached by ImagePageFragment when the link is non-null and non-empty.
        Logger.debug(this.owner.activity.tag, "LinkUrl : " + this.owner.item.linkUrl);
        this.owner.activity.openUrl(this.owner.item.linkUrl);
    }
}
