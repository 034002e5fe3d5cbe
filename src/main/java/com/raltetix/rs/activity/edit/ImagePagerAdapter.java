/*
 * Pager adapter that shows local image files as zoomable TouchImageView pages. Each page is
 * decoded from its file path when the pager asks for it and removed when the pager drops it. The
 * page view itself is the key object, matched by identity in isViewFromObject.
 */
package com.raltetix.rs.activity.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.rs.activity.edit.view.TouchImageView;

import java.util.ArrayList;

final class ImagePagerAdapter extends PagerAdapter {
    /**
     * Raw list whose entries are cast to String file paths in instantiateItem.
     */
    ArrayList paths = null;

    public ImagePagerAdapter(ArrayList paths) {
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return this.paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TouchImageView touchImageView = new TouchImageView(container.getContext());
        BitmapFactory.Options o = new BitmapFactory.Options();
        // A sample size of 2 halves width and height. A 4000x3000 photo is decoded as 2000x1500, a
        // quarter of the memory.
        o.inSampleSize = 2;
        // decodeFile returns null when the file cannot be decoded, and the page then shows no
        // image.
        Bitmap b = BitmapFactory.decodeFile((String) this.paths.get(position), o);
        touchImageView.setImageBitmap(b);
        // The view added to the container is also returned, so the same object serves as page view
        // and key.
        container.addView(touchImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return touchImageView;
    }

    private View createPage(ViewGroup container, int position) {
        TouchImageView touchImageView = new TouchImageView(container.getContext());
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = 2;
        touchImageView.setImageBitmap(BitmapFactory.decodeFile((String) this.paths.get(position), o));
        container.addView(touchImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return touchImageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View v = (View) object;
        // Removes the page view that instantiateItem returned for this position.
        container.removeView(v);
    }
}
