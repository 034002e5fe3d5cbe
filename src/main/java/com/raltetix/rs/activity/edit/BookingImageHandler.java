/*
 * Fits the cached bitmap to the preview view and shows it with rounded corners. A landscape image
 * is scaled to the view's height, and a square or portrait one to its width, keeping the aspect
 * ratio. Nothing happens without a cached bitmap or when the computed side is zero.
 */
package com.raltetix.rs.activity.edit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

//화면 표시 핸들러
final class BookingImageHandler extends Handler {
	final BookingActivity activity;

	BookingImageHandler(BookingActivity bookingactivity) {
		activity = bookingactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (activity.cachedBitmap == null)
			return;
		
		Bitmap resizedBitmap;
		int imageWidth = activity.cachedBitmap.getWidth();
		int imageHeight = activity.cachedBitmap.getHeight();
		if (imageWidth > imageHeight) {
			// Width that should be scaled into picture
			int width = (int) (imageWidth * ((float) activity.previewImage
					.getHeight() / (float) imageHeight));
			// For example, a 400x200 image in a 100-pixel-high view gives width 400 * (100/200) =
			// 200. A view with height 0 gives width 0, so the method returns.
			if (width <= 0)
				return;
			else {
				Log.e("BookingActivity", (new StringBuilder())
						.append("width : ").append(width).append(
								" imageWidth : ").append(imageWidth).append(
								" imageHeight : ").append(imageHeight)
						.toString());
				resizedBitmap = Bitmap.createScaledBitmap(
						activity.cachedBitmap, width,
						activity.previewImage.getHeight(), true);
			}
		} else {
			// Height that should be scaled into picture
			int height = (int) (((float) activity.previewImage.getWidth() / (float) imageWidth) * imageHeight);
			if (height <= 0)
				return;
			resizedBitmap = Bitmap.createScaledBitmap(activity.cachedBitmap,
					activity.previewImage.getWidth(), height, true);
		}
		// Make the corners round and set the bitmap to frame

		Bitmap roundedBitmap = activity.roundCorners(resizedBitmap);
		activity.previewImage.setImageBitmap(roundedBitmap);
	}
}
