/*
 * Fetches the server's version list on a worker thread, keeps it in a static list and maps the
 * entry for this package to a state code. startDownload reuses that list and fetches it first when
 * it has no entry for this package. It streams the package into the cache file that UpdateProvider
 * serves, then opens the installer on the main thread. Failures are only logged, and the work ends
 * without telling the caller.
 */
package com.raltetix.rs.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.raltetix.rs.listener.ResultListener;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.util.Logger;

/**
 * Compares the installed version with the server's version list and downloads the newer package,
 * which ends at the installer's ACTION_VIEW intent with a content URI of UpdateProvider.
 */
public final class UpdateManager {
	private static final String TAG = "UpdateManager";

	private static final int STATE_LATEST = 0;
	private static final int STATE_UPDATE = 1;
	private static final int STATE_NETWORK_ERROR = 2;
	private static final int STATE_FORCE_UPDATE = 5;
	private static final int STATE_ERROR = -1;

	/**
	 * Replaced as a whole by each successful check, so a failed or partial parse leaves the
	 * previous list in place.
	 */
	private static List<VersionInfo> versionList = new ArrayList<VersionInfo>();

	private UpdateManager() {
	}

	/** The versions listed at the last check; empty before the first. */
	public static List<VersionInfo> getVersionList() {
		return versionList;
	}

	public static void checkUpdate(Activity activity) {
		checkUpdate(activity, null);
	}

	/** Checks on a worker thread; the listener gets a STATE_ value on that thread. */
	public static void checkUpdate(final Activity activity, final ResultListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int state = check(activity);
				if (listener != null) {
					// Runs on the worker thread; a listener that touches views must post to the
					// main thread itself.
					listener.updateState(state);
				}
			}
		}).start();
	}

	public static void start(Activity activity) {
		startDownload(activity);
	}

	/** Downloads the listed package of this app and hands it to the installer. */
	public static void startDownload(final Activity activity) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// With no entry for this package the list is fetched first; if it still has none,
				// nothing is downloaded.
				if (find(activity) == null) {
					check(activity);
				}
				VersionInfo version = find(activity);
				if (version == null) {
					return;
				}
				try {
					File apk = new File(activity.getCacheDir(), UpdateProvider.FILE);
					InputStream in = new URL(version.url).openStream();
					FileOutputStream out = new FileOutputStream(apk);
					byte[] buffer = new byte[4096];
					// read returns -1 at the end of the stream, which ends the loop.
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
					out.close();
					in.close();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							// The authority is the package name plus .update and the path is
							// UpdateProvider.FILE, so this URI opens the file just written.
							intent.setDataAndType(Uri.parse("content://" + activity.getPackageName() + ".update/" + UpdateProvider.FILE),
									"application/vnd.android.package-archive");
							// The read grant lets the installer open the provider's URI.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
							activity.startActivity(intent);
						}
					});
				} catch (Exception e) {
					Logger.error(TAG, e);
				}
			}
		}).start();
	}

	private static int check(Context context) {
		try {
			AppSettings settings = AppSettings.getInstance();
			// False means no list was received; the cached list is kept.
			if (!settings.requestVersionList(context.getPackageName())) {
				return STATE_NETWORK_ERROR;
			}
			JSONArray list = settings.getVersionList().getJSONArray("list");
			List<VersionInfo> versions = new ArrayList<VersionInfo>();
			for (int i = 0; i < list.length(); i++) {
				versions.add(new VersionInfo(list.getJSONObject(i)));
			}
			versionList = versions;
			VersionInfo version = find(context);
			int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
			// Example: installed 12 and listed 13 with force set gives STATE_FORCE_UPDATE, without
			// force STATE_UPDATE. Listed 12, or no entry, gives STATE_LATEST.
			if (version == null || installed >= version.versionCode) {
				return STATE_LATEST;
			}
			return version.force ? STATE_FORCE_UPDATE : STATE_UPDATE;
		} catch (Exception e) {
			Logger.error(TAG, e);
			return STATE_ERROR;
		}
	}

	private static VersionInfo find(Context context) {
		for (VersionInfo version : versionList) {
			// The first entry with this exact package name wins.
			if (version.packageName.equals(context.getPackageName())) {
				return version;
			}
		}
		return null;
	}
}
