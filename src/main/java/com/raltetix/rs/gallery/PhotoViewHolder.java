/*
 * Groups a grid cell's image view, its checkbox and the Uri of the photo it shows.
 */
package com.raltetix.rs.gallery;

import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ImageView;

/** The views of one picker grid cell and the thumbnail it shows. */
public class PhotoViewHolder {
	public ImageView imageView;
	public CheckBox checkBox;
	public Uri uri;
}
