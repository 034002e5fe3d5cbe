/*
 * Backs the photo picker grid: one cell per entry of the activity's selectedPaths, showing the
 * micro-thumbnail from thumbnailMap when present and otherwise the file itself through the
 * activity's image loader. selectedItems holds the checked row indices, shared with
 * PhotoCheckListener, which updates it as boxes toggle; getSelectedPaths turns them back into file
 * paths.
 */
package com.raltetix.rs.activity.edit;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.gallery.PhotoViewHolder;

import java.util.ArrayList;

public final class PhotoGridAdapter extends BaseAdapter {
    final MultiPhotoSelectActivity activity;
    Context context;
    /**
     * Row indices into activity.selectedPaths, not paths; starts as the matches GalleryLoadTask
     * found.
     */
    ArrayList selectedItems;
    LayoutInflater inflater;
    CompoundButton.OnCheckedChangeListener checkListener;

    public PhotoGridAdapter(MultiPhotoSelectActivity activity, Context context, ArrayList selectedItems) {
        super();
        // One listener instance serves every checkbox and tells rows apart by each box's tag.
        this.checkListener = new PhotoCheckListener(this);
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.selectedItems = selectedItems;
    }

    /**
     * Maps each stored index to its path in selection order; for example, selectedItems [3, 7]
     * yields the paths at rows 3 and 7.
     */
    public final ArrayList getSelectedPaths() {
        ArrayList paths = new ArrayList();

        for (int i = 0; i < this.selectedItems.size(); ++i) {
            int key = ((Integer) this.selectedItems.get(i)).intValue();
            Log.i(this.activity.tag, "key = " + key);
            paths.add((String) this.activity.selectedPaths.get(key));
        }

        return paths;
    }

    public final int getCount() {
        return this.activity.selectedPaths.size();
    }

    /**
     * Returns null for every position; cells are built from the position alone.
     */
    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        // A new cell is inflated with its views cached in a PhotoViewHolder tag; a recycled cell
        // reuses that holder.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.gallery_photo_item, null);
            holder = new PhotoViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        // Set for every position, so a reused cell shows its new row's thumbnail.
        Uri thumbUri = (Uri) this.activity.thumbnailMap.get(position);
        holder.uri = thumbUri;

        if (holder.uri != null) {
            String uriString = holder.uri.toString();
            this.activity.imageLoader.displayImage(uriString, holder.imageView, this.activity.displayOptions, new ThumbnailLoadListener(this));
        } else {
            String path = (String) this.activity.selectedPaths.get(position);
            String fileUri = "file://" + path;
            this.activity.imageLoader.displayImage(fileUri, holder.imageView, this.activity.displayOptions, new FileImageLoadListener(this));
        }

        boolean isSelected = false;

        for (int j = 0; j < this.selectedItems.size(); ++j) {
            if (((Integer) this.selectedItems.get(j)).intValue() == position) {
                isSelected = true;
            }
        }

        // The tag is set before setChecked, so on a recycled cell, where the listener is already
        // attached, the callback reads this row's index. PhotoCheckListener's duplicate check then
        // ignores rows that are already selected.
        holder.checkBox.setTag(Integer.valueOf(position));
        holder.checkBox.setChecked(isSelected);
        holder.checkBox.setOnCheckedChangeListener(this.checkListener);
        return convertView;
    }
}
