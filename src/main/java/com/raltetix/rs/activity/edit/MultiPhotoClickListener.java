/*
 * Click handler for the photo picker screen. It cancels, returns the selection, takes a picture or
 * opens the slider, depending on the clicked view id.
 */
package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.raltetix.rs.activity.oneplus.R;

final class MultiPhotoClickListener implements View.OnClickListener {
    final MultiPhotoSelectActivity activity;

    MultiPhotoClickListener(MultiPhotoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // While the progress circle is visible, every click is ignored.
        if (!this.activity.progressCircle.isShown()) {
            // Cancel returns RESULT_CANCELED with no data.
            if (view.getId() == R.id.title_left_btn) {
                this.activity.setResult(Activity.RESULT_CANCELED);
                this.activity.finish();
            }

            if (view.getId() == R.id.title_right_btn) {
                // The selection is kept in the static selectedPhotos as well as in the result
                // intent.
                MultiPhotoSelectActivity.selectedPhotos = this.activity.adapter.getSelectedPaths();
                Log.d(this.activity.tag, "Selected Items: " + MultiPhotoSelectActivity.selectedPhotos.toString());
                Intent data = new Intent();
                data.putExtra(MultiPhotoSelectActivity.IMAGES_EXTRA, MultiPhotoSelectActivity.selectedPhotos);
                // The result code is 2000, not RESULT_OK, and the selected paths are in the
                // IMAGES_EXTRA extra.
                this.activity.setResult(2000, data);
                this.activity.finish();
            }

            // Each branch tests a different id, so at most one action runs per click even though
            // the checks are not chained.
            if (view.getId() == R.id.btnTakePicture) {
                this.activity.capturePhoto();
            }

            if (view.getId() == R.id.btnDetailPicture) {
                this.activity.openSlider();
            }

        }
    }
}
