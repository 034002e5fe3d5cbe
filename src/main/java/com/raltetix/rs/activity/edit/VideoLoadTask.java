/*
 * Works in two phases. doInBackground fills three private collections from a MediaStore query.
 * onPostExecute, on the UI thread, gives them to the activity and builds a fresh VideoGridAdapter
 * over them. Keys in the thumbnail map and entries in the selection list are indices into the path
 * list, taken before each path is appended.
 */
package com.raltetix.rs.activity.edit;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the external videos (oldest first) and their small thumbnails off the UI thread, then
 * shows them in the grid with the saved selectedVideos checked.
 */
final class VideoLoadTask extends AsyncTask<String, Void, Void> {
	final VideoSelectActivity activity;
	private final ArrayList<String> paths = new ArrayList<String>();
	private final HashMap<Integer, Bitmap> thumbnails = new HashMap<Integer, Bitmap>();
	private final ArrayList<Integer> selected = new ArrayList<Integer>();

	/**
	 * The byte parameter is never read.
	 */
	VideoLoadTask(VideoSelectActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(String... params) {
		// Only the path (column 0) and the id (column 1) are read; datetaken serves only the
		// ascending sort.
		Cursor cursor = activity.resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { "_data", "_id", "datetaken" }, null, null, "datetaken ASC");
		// A null cursor leaves all three collections empty, which gives an empty grid with a count
		// of 0.
		if (cursor != null) {
			// A cancelled task stops between rows, and AsyncTask then calls onCancelled instead of
			// onPostExecute, so the grid is not filled.
			while (!isCancelled() && cursor.moveToNext()) {
				String path = cursor.getString(0);
				Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(activity.resolver, cursor.getLong(1),
						MediaStore.Video.Thumbnails.MICRO_KIND, null);
				if (thumbnail != null) {
					// paths.size() is this row's index, because the path is appended only below. A
					// missing thumbnail just leaves no key.
					thumbnails.put(paths.size(), thumbnail);
				}
				// Earlier picks are matched by path, so they are checked again even when the
				// positions have shifted since.
				if (VideoSelectActivity.selectedVideos.contains(path)) {
					selected.add(paths.size());
				}
				paths.add(path);
			}
			cursor.close();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// The lists are swapped in here, on the UI thread, so the grid never reads half-filled ones.
		activity.videoList = paths;
		activity.thumbnailMap = thumbnails;
		activity.adapter = new VideoGridAdapter(activity, selected);
		activity.gridView.setAdapter(activity.adapter);
		activity.countText.setText("" + selected.size());
		activity.detailButton.setEnabled(selected.size() > 0);
		activity.showProgress(false);
	}
}
