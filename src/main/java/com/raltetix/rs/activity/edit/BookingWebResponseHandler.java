/*
 * Finishes BookingActivity's web requests after clearing busy. A registered reservation either
 * shows the completion dialog or, when photos or videos were selected, chains request 70 to upload
 * them. A finished upload then shows the completion dialog.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.Logger;

import java.util.ArrayList;

final class BookingWebResponseHandler extends Handler {
	final BookingActivity activity;

	BookingWebResponseHandler(BookingActivity bookingactivity) {
		activity = bookingactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		activity.setBusy(false);
		AppUtils.refreshState();
		// Branches on the request recorded in webState. message.what == 1 means success.
		switch (activity.webState) {
		case 30:
			Logger.log("RemoteCall", "예약 정보 받기 완료");
			break;

		case 60: // 예약 등록 완료 시 실행
			if (message.what == 1) {
				ArrayList selectedPhotoSize = MultiPhotoSelectActivity.selectedPhotos;
				ArrayList selectedVideoSize = VideoSelectActivity.selectedVideos;
				// A null or empty list counts as no selection; the upload is skipped only when
				// both lists are empty.
				if ((selectedVideoSize == null || selectedVideoSize.size() <= 0)
						&& (selectedPhotoSize == null || selectedPhotoSize
								.size() <= 0)) {
					activity.showCompleteDialog();
				} else {
					activity.processHandler
							.sendEmptyMessage(70);
				}
			} else {
				Log.i("BookingActivity", "Booking Fail");
			}
			break;

		// 다이얼로그 띄우기
		case 70: 
			// A failed upload shows nothing here.
			if (message.what == 1) {
				activity.showCompleteDialog();
			}
			break;
		}
	}
}
