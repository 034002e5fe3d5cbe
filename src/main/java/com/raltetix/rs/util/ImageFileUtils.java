/*
 * Copies a file into a named folder under the app's cache directory, keeping its file name, and
 * returns the copy's path; any failure is logged and becomes a null result.
 */
package com.raltetix.rs.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies of picked files for upload or mail, in the app's cache. */
public final class ImageFileUtils {
	private ImageFileUtils() {
	}

	/**
	 * Copies the file into the cache folder dirName and returns the copy's path (the caller may
	 * delete it), or null when the file can't be copied.
	 */
	public static String getUploadFilePath(String path, String dirName) {
		try {
			File dir = new File(AppUtils.context.getCacheDir(), dirName);
			dir.mkdirs();
			// The copy keeps the source's file name, so copying a second file with the same name
			// into the same folder overwrites the first copy.
			File copy = new File(dir, new File(path).getName());
			InputStream in = new FileInputStream(path);
			OutputStream out = new FileOutputStream(copy);
			byte[] buffer = new byte[8192];
			// read returns -1 at the end of the file, which ends the loop after the last chunk is
			// written.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return copy.getPath();
		} catch (Exception e) {
			Logger.error("ImageFileUtils", e);
			return null;
		}
	}
}
