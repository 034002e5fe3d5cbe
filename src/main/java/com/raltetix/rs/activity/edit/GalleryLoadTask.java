/*
 * Loads every image row from the external MediaStore in the background, oldest datetaken first. It
 * fills the activity's selectedPaths list and a thumbnailMap from row index to micro-thumbnail
 * URI, and marks rows whose path appears in selectedItems. A PhotoGridAdapter is built over those
 * marked indices; onPostExecute binds it to the grid, scrolls to the last marked row, updates the
 * count text and detail button, and hides loading. Both collections and the adapter are written
 * onto the activity, so the grid reads them by the same row index.
 */
package com.raltetix.rs.activity.edit;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

final class GalleryLoadTask extends AsyncTask {
    final MultiPhotoSelectActivity activity;
    /**
     * Row index of the last matched selected photo; stays 0 when nothing matches, so the grid then
     * starts at the top.
     */
    int selectedPosition;

    /**
     * The byte argument is ignored; this only forwards to the one-argument constructor.
     */
    GalleryLoadTask(MultiPhotoSelectActivity activity, byte unused) {
        this(activity);
    }

    GalleryLoadTask(MultiPhotoSelectActivity activity) {
        super();
        this.activity = activity;
        this.selectedPosition = 0;
    }

    /**
     * Rebuilds selectedPaths and thumbnailMap on each run, so their indices match the current
     * cursor order.
     */
    protected final Object doInBackground(Object[] params) {
        String[] projection = new String[]{"_data", "_id", "datetaken"};
        activity.selectedPaths = new ArrayList();
        activity.thumbnailMap = new HashMap();
        // Sorting by datetaken ASC fixes row order, and that row index is the key shared by
        // selectedPaths, thumbnailMap, selectedIndices and the adapter's positions.
        Cursor cursor = activity.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "datetaken ASC");
        ArrayList selectedIndices = new ArrayList();

        // With a null cursor both collections stay empty and the adapter is built with no
        // selections.
        if (cursor != null) {
            int idColumn = cursor.getColumnIndex("_id");

            for (int idx = 0; idx < cursor.getCount(); ++idx) {
                cursor.moveToPosition(idx);
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                // Added for every row, so selectedPaths.get(idx) matches this cursor position.
                activity.selectedPaths.add(path);

                int id = cursor.getInt(idColumn);
                // Queries the micro-kind thumbnail for this image id; the first column of its row
                // is used as the thumbnail id.
                Cursor thumbCursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(activity.contentResolver, id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
                thumbCursor.moveToNext();

                // Rows with no thumbnail get no map entry, so PhotoGridAdapter loads the file path
                // for that position instead.
                if (thumbCursor.getCount() > 0) {
                    long thumbId = thumbCursor.getLong(0);
                    Uri contentUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
                    Uri thumbnailUri = ContentUris.withAppendedId(contentUri, thumbId);
                    activity.thumbnailMap.put(idx, thumbnailUri);
                }

                // Falls back to the static selectedPhotos list when the activity holds no
                // selection; onPostExecute clears selectedItems again, so the next run rereads it.
                if (activity.selectedItems == null) {
                    activity.selectedItems = MultiPhotoSelectActivity.selectedPhotos;
                }

                // Compares this path with each selected path; on a match the index is recorded and
                // selectedPosition overwritten, so it ends as the last match. Example: selected
                // paths found at rows 3 and 7 give selectedIndices [3, 7] and selectedPosition 7.
                for (int i = 0; i < activity.selectedItems.size(); ++i) {
                    if (path.equals(activity.selectedItems.get(i))) {
                        selectedIndices.add(Integer.valueOf(idx));
                        this.selectedPosition = idx;
                        break;
                    }
                }

                Log.d(activity.tag, "Array path => " + activity.selectedPaths.get(idx));
                // Each per-row thumbnail cursor is closed here; the main cursor comes from
                // managedQuery, which ties it to the activity's lifecycle.
                thumbCursor.close();
            }
        }

        // The adapter is created on the background thread but attached to the grid only in
        // onPostExecute on the UI thread.
        activity.adapter = new PhotoGridAdapter(activity, activity.context, selectedIndices);
        return null;
    }

    protected final void onPostExecute(Object o) {
        // doInBackground returns null, so result is null here.
        Integer result = (Integer) o;
        super.onPostExecute(result);
        activity.gridView.setAdapter(activity.adapter);
        activity.gridView.setSelection(this.selectedPosition);
        // The count uses the size of selectedItems, the path list, not the number of matched rows.
        if (activity.selectedItems != null && activity.selectedItems.size() != 0) {
            activity.countText.setText("" + activity.selectedItems.size());
            activity.detailButton.setEnabled(true);
        } else {
            activity.countText.setText("0");
            activity.detailButton.setEnabled(false);
        }

        // Cleared so the next load falls back to selectedPhotos again.
        activity.selectedItems = null;
        activity.showLoading(false);
    }

    private Integer loadImages() {
        String[] dataColumns = new String[]{"_data", "_id", "datetaken"};
        activity.selectedPaths = new ArrayList();
        activity.thumbnailMap = new HashMap();
        Cursor cursor = activity.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, dataColumns, null, null, "datetaken ASC");
        ArrayList selectedIndices = new ArrayList();
        if (cursor != null) {
            int columnIndex = cursor.getColumnIndex("_id");

            for (int idx = 0; idx < cursor.getCount(); ++idx) {
                cursor.moveToPosition(idx);
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                activity.selectedPaths.add(path);
                int id = cursor.getInt(columnIndex);
                Cursor thumbstr = MediaStore.Images.Thumbnails.queryMiniThumbnail(activity.contentResolver, id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
                thumbstr.moveToNext();
                if (thumbstr.getCount() > 0) {
                    long thumbId = thumbstr.getLong(0);
                    Uri contentUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
                    Uri thumbUri = ContentUris.withAppendedId(contentUri, thumbId);
                    activity.thumbnailMap.put(idx, thumbUri);
                }

                if (activity.selectedItems == null) {
                    activity.selectedItems = MultiPhotoSelectActivity.selectedPhotos;
                }

                for (int i = 0; i < activity.selectedItems.size(); ++i) {
                    if (path.equals(activity.selectedItems.get(i))) {
                        selectedIndices.add(Integer.valueOf(idx));
                        this.selectedPosition = idx;
                        break;
                    }
                }

                Log.d(activity.tag, "Array path => " + activity.selectedPaths.get(idx));
                thumbstr.close();
            }
        }

        activity.adapter = new PhotoGridAdapter(activity, activity.context, selectedIndices);
        return null;
    }

    private void updateUi(Integer result) {
        super.onPostExecute(result);
        activity.gridView.setAdapter(activity.adapter);
        activity.gridView.setSelection(this.selectedPosition);
        if (activity.selectedItems != null && activity.selectedItems.size() != 0) {
            activity.countText.setText("" + activity.selectedItems.size());
            activity.detailButton.setEnabled(true);
        } else {
            activity.countText.setText("0");
            activity.detailButton.setEnabled(false);
        }

        activity.selectedItems = null;
        activity.showLoading(false);
    }
}
