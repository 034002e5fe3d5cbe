/*
 * Fragment for one page of the main menu pager. It inflates the page layout and, when it has a
 * ServerItem, loads that item's image from the server address. If the item also has a link,
 * tapping the image opens it through ImageLinkClickListener.
 */
package com.raltetix.rs.activity.edit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.data.ServerItem;
import com.raltetix.rs.util.AppUtils;

public final class ImagePageFragment extends Fragment {
    /**
     * Set in onCreateView; the image loader draws into it.
     */
    private ImageView image;
    final MainMenuActivity activity;
    ServerItem item;
    /**
     * Server address given by MainPagerAdapter; its base URL is the prefix of the image path.
     */
    private String serverAddress;

    /**
     * With item left null, the layout is inflated without an image or link. The system re-creates
     * a page with this one.
     */
    public ImagePageFragment() {
        this.activity = null;
        this.item = null;
        this.serverAddress = null;
    }

    /**
     * Used by MainPagerAdapter.getItem, one new fragment per page it asks for.
     */
    public ImagePageFragment(MainMenuActivity activity, ServerItem item, String serverAddress) {
        this.activity = activity;
        this.item = item;
        this.serverAddress = serverAddress;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.item_tutorial, container, false);
        this.image = (ImageView) rootView.findViewById(R.id.descImage);
        if (this.item != null) {
            // The image URL is the base URL from toBaseUrl followed by the item's imagePath,
            // joined with no separator added.
            String imgSrc = AppUtils.toBaseUrl(this.serverAddress) + this.item.imagePath;
            // The loader uses the shared display options from MainMenuActivity.buildImageOptions.
            ImageLoader.getInstance().displayImage(imgSrc, this.image, MainMenuActivity.buildImageOptions());
            // A null or empty link leaves the image without a click listener, so tapping it does
            // nothing.
            if (this.item.linkUrl != null && !this.item.linkUrl.equals("")) {
                this.image.setOnClickListener(new ImageLinkClickListener(this));
            }
        }

        return rootView;
    }
}
