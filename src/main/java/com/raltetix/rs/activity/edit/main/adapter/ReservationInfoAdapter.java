/*
 * Binds ReservationItem rows to a list, choosing what each row shows from the status string given
 * at construction. For the waiting status, a cancelable reservation gets a visible cancel button.
 * Its CancelClickListener reads this adapter's listener only at click time, so a listener set
 * after binding still applies. All other rows hide the button and show a message instead, and
 * views are reused through a ReservationViewHolder stored in the view's tag.
 */
package com.raltetix.rs.activity.edit.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.data.ReservationItem;
import com.raltetix.rs.locale.ReservationLoader;
import com.raltetix.rs.util.AppUtils;

import java.util.List;

/**
 * 예약 목록에 대한 Adapter
 * 
 */
public final class ReservationInfoAdapter extends ArrayAdapter {

	/**
	 * Package-private so CancelClickListener can read it; it stays null until setListener is
	 * called, and clicks then do nothing.
	 */
	ReservationCancelListener listener;
	
	private String status;
	private ReservationViewHolder holder;

	public ReservationInfoAdapter(Context context, List reservations, String status) {
		super(context, 0, reservations);
		
		this.status = status;
	}
	
	public final void setListener(ReservationCancelListener l) {
		// 예약취소에 대한 listener 등록
		this.listener = l;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// view가 있으면 재사용한다.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.item_reservation_info, null);			
			holder = new ReservationViewHolder();
			holder.title = (TextView) view.findViewById(R.id.content);
			holder.date = (TextView) view.findViewById(R.id.date);
			holder.cancelButton = (Button) view.findViewById(R.id.btn_cancel);
			holder.messageView = (TextView) view.findViewById(R.id.messageView);
			view.setTag(holder);
		} else {
			holder = (ReservationViewHolder) view.getTag();	
		}
		
		ReservationItem reservation = (ReservationItem) getItem(position);
		holder.title.setText(reservation.title);
		holder.date.setText(reservation.getDateText());
		
		// status must not be null, since equals is called on it for every row.
		if (status.equals(ReservationLoader.TYPE_STATUS_WAITING)) {
			if (reservation.isCancelable()) {
				// 취소 버튼 표시
				holder.cancelButton.setVisibility(View.VISIBLE);
				holder.messageView.setVisibility(View.GONE);
				// A new listener is attached on each bind, so a reused view never cancels the
				// reservation it showed before.
				holder.cancelButton.setOnClickListener(new CancelClickListener(this, reservation));
			} else{				
				// 취소 버튼 없이 빈 메시지 표시
				holder.cancelButton.setVisibility(View.GONE);
				holder.messageView.setVisibility(View.VISIBLE);
				// Cleared so a reused view does not keep an old status message.
				holder.messageView.setText("");
			}
		} else {
			holder.cancelButton.setVisibility(View.GONE);
			holder.messageView.setVisibility(View.VISIBLE);
			
			// 완료, 취소 메시지 분기
			if (status.equals(ReservationLoader.TYPE_STATUS_COMPLETED)) {
				holder.messageView.setText(AppUtils.getContext().getString(R.string.reservation_status_completion));
			} else {
				holder.messageView.setText(AppUtils.getContext().getString(R.string.reservation_status_cancel));
			}
		}
		return view;
	}
}
