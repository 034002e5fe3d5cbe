/*
 * Lets the user pick up to MAX_SELECT_COUNT gallery photos from a grid, then either open them in
 * ImageSliderActivity or take a new picture with the camera. onCreate sets up the image loader,
 * the views and a shared MultiPhotoClickListener. onResume starts a GalleryLoadTask while
 * shouldReload is set, and onPause cancels it and sets the flag again if it had not finished. A
 * capture runs in order: capturePhoto starts the camera with an output file, onActivityResult
 * opens a MediaScannerConnection, onMediaScannerConnected scans that file, and onScanCompleted
 * adds the newest MediaStore image to the selection and reloads the grid.
 */
package com.raltetix.rs.activity.edit;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.util.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The activity is its own MediaScannerConnectionClient, so the scanner's two callbacks below carry
 * the capture flow forward.
 */
public class MultiPhotoSelectActivity extends ASPAbstractActivity implements MediaScannerConnection.MediaScannerConnectionClient {
	public static final String IMAGES_EXTRA = "images";
	
	/**
	 * capturePhoto refuses a new picture once this many paths are selected, and onCreate shows the
	 * value in maxText.
	 */
	public static final int MAX_SELECT_COUNT = 3;
	public static final long DELAY_SECONDS = 5;
	
	/**
	 * Static, so the list outlives this activity; ReservationComplete counts it, and
	 * onScanCompleted falls back to it when no adapter exists yet.
	 */
	public static ArrayList selectedPhotos = new ArrayList();
	HashMap thumbnailMap;
		
	GridView gridView;
	ImageLoader imageLoader = null;
	PhotoGridAdapter adapter;
	DisplayImageOptions displayOptions;
	
	private GalleryLoadTask loadTask = null;
	/**
	 * Starts true so the first onResume loads the gallery; onPause sets it again when a load was
	 * cut short.
	 */
	private boolean shouldReload = true;
	
	ArrayList selectedPaths = null;
	ArrayList selectedItems = null;
	
	ContentResolver contentResolver = null;
	Button detailButton = null;
	private Button takePictureButton = null;
	
	TextView countText = null;
	private TextView maxText = null;
	
	/**
	 * Set by capturePhoto and read by onMediaScannerConnected, so it must still be set when the
	 * camera returns.
	 */
	File captureFile = null;
	/**
	 * Request code that onActivityResult matches to start the media scan.
	 */
	public static final int REQUEST_IMAGE_CAPTURE = 2010;
	
	private MediaScannerConnection scanner = null;

	/**
	 * One listener instance serves the detail, camera, save and back buttons.
	 */
	View.OnClickListener clickListener = new MultiPhotoClickListener(this);
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setLogTag("MultiPhotoSelectActivity");
		setContentView(R.layout.gallery_grid);
		super.onCreate(savedInstanceState);
				
		// Keeps one cached size per image in memory and names disk cache files by MD5; the
		// ImageLoader singleton is initialised with it on each onCreate.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
        .denyCacheImageMultipleSizesInMemory()
        .threadPriority(5)
        .diskCacheFileNameGenerator(new Md5FileNameGenerator())
        .build();
		
		// Shows the c04 colour while a thumbnail loads, caches in memory and on disk, and applies
		// EXIF orientation.
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).showImageOnLoading(R.color.c04)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
		
		
		
		
		
		context = this;
		contentResolver = getContentResolver();
		
		
		gridView = (GridView) findViewById(R.id.gridview);
		
		countText = (TextView) findViewById(R.id.txtCountImage);
		maxText = (TextView) findViewById(R.id.txtMaxImage);
		maxText.setText("" + MAX_SELECT_COUNT);
				
		((TextView)findViewById(R.id.tvTitle)).setText(R.string.photo_trans);
		detailButton = (Button) findViewById(R.id.btnDetailPicture);
		detailButton.setOnClickListener(clickListener);
		
		takePictureButton = (Button)findViewById(R.id.btnTakePicture);
		takePictureButton.setOnClickListener(clickListener);
		
		shouldReload = true;
		
		try {
			// Loads the AsyncTask class here on the UI thread, before any GalleryLoadTask is
			// created; if it cannot be found the error is only printed.
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		findViewById(R.id.title_right_btn).setBackgroundResource(R.drawable.button_title_save);
		findViewById(R.id.title_right_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.title_right_btn).setOnClickListener(clickListener);
		
		findViewById(R.id.title_left_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.title_left_btn).setOnClickListener(clickListener);
	}
	
	@Override
	public void onBackPressed() {
		loadTask.cancel(true);
		super.onBackPressed();
	}
	@Override
	protected void onResume() {
		super.onResume();
				
		// The reload runs only when the flag is set, so returning from the slider or the camera
		// does not restart the load on its own.
		if(shouldReload) {
			setLoading(true);
			shouldReload = false;
			loadTask = new GalleryLoadTask(this);
			loadTask.execute();
		}
	}
	
	

	@Override
	protected void onPause() {
		// Stops a running gallery load when the screen leaves the foreground, and sets shouldReload
		// so that onResume restarts it.
		if(loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			shouldReload = true;
		}
		loadTask.cancel(true);
		
		super.onPause();
	}

	@Override
	protected void onStop() {
		// Stops the image loader's pending work once the screen is no longer visible.
		imageLoader.stop();			
		
		super.onStop();
	}
	
	@Override
	public void finish() {
		// Clearing selectedItems here is why onScanCompleted must rebuild it before adding a path.
		selectedItems = null;
		captureFile = null;
		
		super.finish();
	}

	void openSlider()
	{
		// The slider opens only when at least one path is selected; the list itself is passed as
		// the IMAGES_EXTRA extra.
		selectedItems = adapter.getSelectedPaths();
		Log.d(TAG, "tempListArray Selected Items: " + selectedItems.toString());
		
		if(selectedItems != null) { 
			if(selectedItems.size() > 0) {
				Intent intent = new Intent(context, ImageSliderActivity.class);
				intent.putExtra(IMAGES_EXTRA, selectedItems);
				startActivity(intent);
			}
		}
	}
	
	void capturePhoto()
	{
		selectedItems = adapter.getSelectedPaths();
		Log.d(TAG, "tempListArray Selected Items: " + selectedItems.toString());
		
		if(selectedItems != null && selectedItems.size() < MAX_SELECT_COUNT) {
			// The file name is month, day and time to the second plus .jpg, placed under
			// AppUtils.getCapturePath().
			String imageFileName = new SimpleDateFormat("MMdd_HHmmss").format(new Date());
			String tempPath = AppUtils.getCapturePath() +  imageFileName + ".jpg";

			captureFile = new File(tempPath);
			
			Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera writes the photo to captureFile, so the result intent
			// is not read and the file is found through the media scanner.
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
			startActivityForResult(captureIntent, REQUEST_IMAGE_CAPTURE);
		}
		else {
			// Reached when the selection already holds MAX_SELECT_COUNT paths (or is null).
			AppUtils.showMessage(R.string.photo_max_select_warning);
		}
	}
	
	/**
	 * Returns the DATA path of the image with the highest _ID, or null when MediaStore has no
	 * images, and applies the same same-size removal as onScanCompleted.
	 */
	private String queryLatestImagePath()
	{
		
		String[] projection={
				MediaStore.Images.ImageColumns.DATA,
				MediaStore.Images.ImageColumns._ID,
				MediaStore.Images.ImageColumns.SIZE};
		// Sorting by _ID descending makes the first row the most recently added image.
		Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns._ID + " DESC");
		
		final int media_id = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
		final int media_path = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		final int media_size = cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);

		String latestPath = null;
		int latestSize = 0;
		
		if(cursor.moveToFirst())
		{
			latestPath = cursor.getString(media_path);
			latestSize = cursor.getInt(media_size);
			Log.d(TAG, "Uri : " + latestPath);
		}
		
		// Removes the next image when it has the same size as the latest one
		if(cursor.moveToNext()) {
			// Only the second row is compared: if the newest image and the next one both have a
			// SIZE of 245760, the next one's file and its MediaStore row are deleted, and older
			// rows are never checked.
			if(latestSize == cursor.getInt(media_size)) {
				String path = cursor.getString(media_path);
				
				Uri candidate = Uri.parse(path);
				File file = new File(candidate.getPath());
				file.delete();
				
				String media_id_value = Integer.toString(cursor.getInt(media_id));
				
				contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns._ID + "=?", new String[]{media_id_value});
				Log.d(TAG, "delete same File Uri : " + path);
			}
		}
		cursor.close();
		
		return latestPath;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{		
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera leaves captureFile unscanned.
		if(resultCode == RESULT_CANCELED) {
			return;
		}
		
		// Only the capture request is handled; any other request code is ignored.
		switch(requestCode) {
			case REQUEST_IMAGE_CAPTURE:
				// 촬영한 사진을 갤러리에 나타나게 한다.
				setLoading(true);					
				// The connection is asynchronous; the scan starts only once
				// onMediaScannerConnected is called back.
				scanner = new MediaScannerConnection(context, this);
				scanner.connect();
				break;
			default:
				break;
		}
	}

	@Override
	public void onMediaScannerConnected() {
		Log.i(TAG, "onMediaScannerConnected()");
		// A null MIME type leaves the scanner to infer the type from the .jpg extension.
		scanner.scanFile(captureFile.getAbsolutePath(), null);
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		Log.i(TAG, "onScanCompleted() path : " + path);
		
		// Each connection scans one file, so it is released as soon as that scan reports back.
		scanner.disconnect();
		
		String[] projection={
				MediaStore.Images.ImageColumns.DATA,
				MediaStore.Images.ImageColumns._ID,
				MediaStore.Images.ImageColumns.SIZE};
		// After the scan, the newest row is expected to be the photo just captured.
		Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.ImageColumns._ID + " DESC");
		
		final int media_id = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
		final int media_path = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		final int media_size = cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);
		
		String latestPath = null;
		int latestSize = 0;
		
		if(cursor.moveToFirst())
		{
			latestPath = cursor.getString(media_path);
			latestSize = cursor.getInt(media_size);
			Log.d(TAG, "Uri : " + latestPath);
		}
		
		// Removes the next image when it has the same size as the latest one
		if(cursor.moveToNext()) {
			// If the newest and second-newest images have equal SIZE values, the second one is
			// deleted from disk and from MediaStore; only that one row is compared.
			if(latestSize == cursor.getInt(media_size)) {
				String std_path = cursor.getString(media_path);
				
				Uri candidate = Uri.parse(std_path);
				File file = new File(candidate.getPath());
				file.delete();
				
				String media_id_value = Integer.toString(cursor.getInt(media_id));
				
				contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns._ID + "=?", new String[]{media_id_value});
				Log.d(TAG, "delete same File Uri : " + std_path);
			}
		}
		cursor.close();
		
		// Restores the selection when selectedItems has been cleared
		if(selectedItems == null) {
			if(adapter == null) {
				// With no adapter yet, the static selectedPhotos list becomes the selection, so
				// the new path is added to the shared list itself.
				selectedItems = selectedPhotos;
			} else {
				selectedItems = adapter.getSelectedPaths();
			}
		}
		
		
		if(latestPath != null) {
			// Appends the newest image path to the selection before the grid is reloaded.
			selectedItems.add(latestPath); 
		}
		
		// Reloads the grid so that the captured image appears in it.
		loadTask = new GalleryLoadTask(this);
		loadTask.execute();
	}
}
