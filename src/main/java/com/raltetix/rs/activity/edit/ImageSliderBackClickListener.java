/*
 * Back button on the image slider screen: runs the activity's normal back handling.
 */
package com.raltetix.rs.activity.edit;

import android.view.View;

final class ImageSliderBackClickListener implements View.OnClickListener {
    final ImageSliderActivity activity;

    ImageSliderBackClickListener(ImageSliderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
