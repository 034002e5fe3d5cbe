/*
 * Summarises a finished reservation from state that earlier screens left in static fields: the
 * chosen window index, the selected photo and video lists, and the saved request text, together
 * with the date_time intent extra. The complete button is handled by ReservationFinishListener.
 */
package com.raltetix.rs.activity.edit;

import android.os.Bundle;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.model.WindowInfo;
import com.raltetix.rs.net.server.AppSettings;

import java.util.ArrayList;

public class ReservationComplete extends ASPAbstractActivity {
	private WindowInfo windowInfo; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reservation_complete);
					
		WindowInfo[] winInfoList = AppSettings.getInstance().getWindowInfos();
		ArrayList photoList = MultiPhotoSelectActivity.selectedPhotos;
		ArrayList videoList = VideoSelectActivity.selectedVideos;
		// Counts photos and videos together: 2 photos and 1 video give 3, which is put into the
		// reservation_file_count format string.
		int selectedFileCount = photoList.size() + videoList.size();
		
		// WindowIntroActivity.selectedWindow must be a valid index into the window list from
		// AppSettings.
		windowInfo = winInfoList[WindowIntroActivity.selectedWindow];
		String countString = String.format(getString(R.string.reservation_file_count), selectedFileCount);
		
		((TextView)findViewById(R.id.tvTitle)).setText(R.string.reservation_title);
		
		((TextView)findViewById(R.id.window_info)).setText(windowInfo.title);		
		((TextView)findViewById(R.id.reservation_date)).setText(getIntent().getStringExtra("date_time"));
		((TextView)findViewById(R.id.value)).setText(WindowRequestActivity.savedContent);
		((TextView)findViewById(R.id.reservation_info_file_count)).setText(countString);
		
		findViewById(R.id.complete_btn).setOnClickListener(new ReservationFinishListener(this));
	}


}
