/*
 * Pairs one of ManualConnActivity's ImageViews with the digit it holds; both fields are public and
 * mutable, so a slot can be changed in place.
 */
package com.raltetix.rs.activity.edit;

import android.widget.ImageView;

final class DigitSlot {
    final ManualConnActivity activity;
    public ImageView image;
    public int digit;

    public DigitSlot(ManualConnActivity activity, ImageView image) {
        this.activity = activity;
        this.image = image;
        // -1 marks a slot that holds no digit yet.
        this.digit = -1;
    }
}
