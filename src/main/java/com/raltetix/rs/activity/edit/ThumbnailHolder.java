package com.raltetix.rs.activity.edit;

import android.widget.ImageView;

final class ThumbnailHolder {
    final ManualConnActivity activity;
    public ImageView image;
    public int position;

    public ThumbnailHolder(ManualConnActivity activity, ImageView image) {
        this.activity = activity;
        this.image = image;
        // -1 marks a holder that is not yet bound to any position.
        this.position = -1;
    }
}
