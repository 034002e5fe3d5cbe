/*
 * Backs a grid of VideoSelectActivity's videoList, with thumbnails from thumbnailMap and a
 * checkbox per cell. getView recycles cells through a PhotoViewHolder. onCheckedChanged keeps
 * selectedItems in step and refreshes the count text and the detail button's enabled state.
 */
package com.raltetix.rs.activity.edit;

import android.graphics.Bitmap;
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

/**
 * Grid of the loaded videos. selectedItems holds grid positions (indices into videoList). At most
 * maxSelection videos are checked: checking one more replaces the earlier choice.
 */
final class VideoGridAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
	final VideoSelectActivity activity;
	/**
	 * Supplied by the caller and changed in place. Entries are Integer objects, so
	 * remove(position) below removes by value, not by index.
	 */
	final ArrayList<Integer> selectedItems;

	VideoGridAdapter(VideoSelectActivity activity, ArrayList<Integer> selectedItems) {
		this.activity = activity;
		this.selectedItems = selectedItems;
	}

	/** The selected video paths, in selection order. */
	public ArrayList getSelectedPaths() {
		ArrayList paths = new ArrayList();
		for (Integer position : selectedItems) {
			paths.add(activity.videoList.get(position));
		}
		return paths;
	}

	@Override
	public int getCount() {
		return activity.videoList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.videoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.gallery_photo_item, parent, false);
			holder = new PhotoViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}
		// When thumbnailMap has no entry for this position, get returns null, and the recycled
		// cell's old picture is cleared rather than left showing.
		holder.imageView.setImageBitmap((Bitmap) activity.thumbnailMap.get(position));
		// The listener is taken off while the reused box is set to this position's state.
		holder.checkBox.setOnCheckedChangeListener(null);
		// The tag carries the position to onCheckedChanged, since a recycled box serves different
		// positions over time.
		holder.checkBox.setTag(position);
		holder.checkBox.setChecked(selectedItems.contains(position));
		holder.checkBox.setOnCheckedChangeListener(this);
		return convertView;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Removing first means a re-check never stores a position twice and an uncheck drops it.
		Integer position = (Integer) buttonView.getTag();
		selectedItems.remove(position);
		if (isChecked) {
			// With maxSelection 1 and position 3 chosen, ticking 7 empties the list, redraws so
			// box 3 shows unchecked, then adds 7. With a larger maximum, the whole earlier
			// selection is dropped, not only the oldest pick.
			if (selectedItems.size() >= activity.maxSelection) {
				selectedItems.clear();
				notifyDataSetChanged();
			}
			selectedItems.add(position);
		}
		activity.countText.setText("" + selectedItems.size());
		activity.detailButton.setEnabled(selectedItems.size() > 0);
	}
}
