// Stand-in (not the real host): Android's MediaStore provider, missing under Robolectric. See stubs/README.md.
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for Android's MediaStore provider (authority "media"), which Robolectric lacks
 * (stubs/README.md, "MediaStore"). Its rows are the image and video files in one folder:
 * content://media/external/images/media and .../video/media give _id, _data, _size, datetaken and
 * mime_type, ordered by "column ASC|DESC"; the thumbnail tables give no rows (nothing makes
 * thumbnails here); delete with "_id=?" deletes the file. Register it with
 * Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY).
 */
public class MediaStoreProvider extends ContentProvider {
	/** The folder whose files are the rows; null means the camera folder (DCIM). */
	public static File folder = null;

	private static final String[] COLUMNS = { "_id", "_data", "_size", "datetaken", "mime_type" };

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String[] columns = projection == null ? COLUMNS : projection;
		MatrixCursor cursor = new MatrixCursor(columns);
		// Selection and selectionArgs are ignored, so every row of the table comes back, whereas
		// MediaStore filters rows by them.
		List<Object[]> rows = rows(uri);
		if (sortOrder != null) {
			// Only the first word names the sort column, and a second word DESC reverses it;
			// MediaStore takes any SQL ORDER BY, so later sort keys do nothing here.
			String[] order = sortOrder.trim().split("\\s+");
			final int column = Arrays.asList(COLUMNS).indexOf(order[0]);
			final int sign = order.length > 1 && order[1].equalsIgnoreCase("DESC") ? -1 : 1;
			Collections.sort(rows, new Comparator<Object[]>() {
				@SuppressWarnings("unchecked")
				@Override
				public int compare(Object[] a, Object[] b) {
					return sign * ((Comparable<Object>) a[column]).compareTo(b[column]);
				}
			});
		}
		for (Object[] row : rows) {
			Object[] values = new Object[columns.length];
			for (int i = 0; i < columns.length; i++) {
				int index = Arrays.asList(COLUMNS).indexOf(columns[i]);
				values[i] = index < 0 ? null : row[index];
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		for (Object[] row : rows(uri)) {
			if ("_id=?".equals(selection) && String.valueOf(row[0]).equals(selectionArgs[0])) {
				return new File((String) row[1]).delete() ? 1 : 0;
			}
		}
		return 0;
	}

	/** One row per file of the table's kind (images or video), _id from 1 in name order. */
	private static List<Object[]> rows(Uri uri) {
		List<Object[]> rows = new ArrayList<Object[]>();
		List<String> path = uri.getPathSegments();
		if (path.size() < 3 || !path.get(2).equals("media")) {
			return rows;
		}
		File dir = folder != null ? folder : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File[] files = dir.listFiles();
		if (files == null) {
			return rows;
		}
		Arrays.sort(files);
		for (File file : files) {
			String mime = mimeType(file.getName());
			if (mime != null && mime.startsWith(path.get(1).equals("images") ? "image/" : "video/")) {
				rows.add(new Object[] { (long) rows.size() + 1, file.getAbsolutePath(), file.length(), file.lastModified(), mime });
			}
		}
		return rows;
	}

	private static String mimeType(String name) {
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		switch (ext) {
		case "jpg":
		case "jpeg":
			return "image/jpeg";
		case "png":
		case "gif":
		case "bmp":
		case "webp":
			return "image/" + ext;
		case "mp4":
		case "webm":
			return "video/" + ext;
		case "3gp":
			return "video/3gpp";
		default:
			return null;
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Inserts nothing and returns null, unlike MediaStore, which adds a row and returns its
		// URI.
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
