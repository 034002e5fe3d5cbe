/*
 * Keeps the adapter's selectedItems list of row indices in step with the grid checkboxes. Checking
 * adds the row unless it is already listed, the maximum count is reached, or the file exceeds 5
 * MB; each refusal unticks the box. Unchecking removes the row, and then the count text and detail
 * button follow the list size.
 */
package com.raltetix.rs.activity.edit;

import android.net.Uri;
import android.widget.CompoundButton;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.util.AppUtils;

final class PhotoCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PhotoGridAdapter adapter;

    PhotoCheckListener(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The row index comes from the checkbox tag set in PhotoGridAdapter.getView.
        int position = ((Integer) buttonView.getTag()).intValue();
        if (isChecked) {
            boolean alreadySelected = false;

            // getView calls setChecked when binding a cell, which fires this listener; finding the
            // row already listed turns that rebind into a no-op.
            for (int i = 0; i < this.adapter.selectedItems.size(); ++i) {
                if (((Integer) this.adapter.selectedItems.get(i)).intValue() == position) {
                    alreadySelected = true;
                }
            }

            if (alreadySelected) {
                return;
            }

            // At most three photos, each no larger than 5 MB
            if (MultiPhotoSelectActivity.MAX_SELECT_COUNT <= this.adapter.selectedItems.size()) {
                AppUtils.showToast(R.string.photo_max_select_warning);
                // setChecked(false) fires this listener again with isChecked false, which finds
                // nothing to remove because the row was never added.
                buttonView.setChecked(false);
                return;
            }

            String filePath = (String) this.adapter.activity.selectedPaths.get(position);
            Uri fileUri = Uri.parse(filePath);
            // The size is read from the stored file path parsed as a Uri.
            long fileSize = AppUtils.getFileSize(fileUri);

            // 5242880 is 5 × 1024 × 1024 bytes; a file of exactly that size is still accepted.
            if (5242880L < fileSize) {
                this.adapter.activity.showAlertDialog(this.adapter.activity.getString(R.string.photo_trans), this.adapter.activity.getString(R.string.photo_max_size), this.adapter.activity.getString(R.string.common_confirm), 1000);
                buttonView.setChecked(false);
                return;
            }

            this.adapter.selectedItems.add(Integer.valueOf(position));
        } else {
            for (int i = 0; i < this.adapter.selectedItems.size(); ++i) {
                if (((Integer) this.adapter.selectedItems.get(i)).intValue() == position) {
                    this.adapter.selectedItems.remove(i);
                }
            }
        }

        // Reached after an add or a removal; the refusal paths return early and leave the count
        // untouched.
        this.adapter.activity.countText.setText("" + this.adapter.selectedItems.size());
        if (this.adapter.selectedItems.size() > 0) {
            this.adapter.activity.detailButton.setEnabled(true);
        } else {
            this.adapter.activity.detailButton.setEnabled(false);
        }
    }
}
