package com.raltetix.rs.activity.edit.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltetix.rs.activity.edit.main.UserInfoActivity;
import com.raltetix.rs.activity.edit.main.adapter.ReservationCancelListener;
import com.raltetix.rs.activity.edit.main.adapter.ReservationInfoAdapter;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.locale.ReservationLoader;

import java.util.List;

/**
 * 예약 목록 Fragment
 */
public final class BookingInfoFragment extends Fragment implements
		AbsListView.OnScrollListener {

	private LinearLayout emptyView;

	/**
	 * Last page loaded; onScroll requests page + 1.
	 */
	private int page = 0;
	private boolean lastPage = false;
	/**
	 * Set when a request is sent and cleared in showResults, so only one page request is pending
	 * at a time.
	 */
	private boolean loading = false;

	private ListView listView;
	private ReservationInfoAdapter adapter;
	private String status = "";
	private ReservationCancelListener cancelListener = new ReservationCancelHandler(
			this);

	public BookingInfoFragment() {
		super();
	}

	/**
	 * status selects which reservations this list shows; "1" turns on cancel buttons.
	 */
	public BookingInfoFragment(String status) {
		this.status = status;
		setArguments(new Bundle());
		getArguments().putString("status", status);
	}

	public final void showResults(List reservations, int page, boolean lastPage) {
		// 네트워크 처리가 완료되었다는 값을 전달한다.
		loading = false;

		this.page = page;
		this.lastPage = lastPage;
		// 유효한 결과이면서 상태값이 존재할 경우 처리 한다.
		if (reservations != null && reservations.size() > 0 && status != null
				&& !"".equals(status)) {
			// For later pages the adapter is not rebuilt while the list still holds it; a list the
			// pager made anew gets a new adapter over all loaded items.
			if (page > 1 && listView.getAdapter() == adapter) {
				// 2page 이후일 마다 처리 한다.
				adapter.notifyDataSetChanged();
			} else {
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				adapter = new ReservationInfoAdapter(getActivity(),
						reservations, status);
				if (status.equals(ReservationLoader.TYPE_STATUS_WAITING)) {
					// 예약대기 상태일 경우에만 예약 취소를 위한 이벤트 제공함.
					adapter.setListener(cancelListener);
				}
				listView.setAdapter(adapter);
			}
		} else {
			// A null or empty result, or a missing status, hides the list and shows the empty
			// view.
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	// 목록 화면을 생성한다.
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fragment the system makes anew through the no-argument constructor gets its status
		// back from its arguments.
		if (getArguments() != null) {
			status = getArguments().getString("status");
		}
		View view = inflater.inflate(R.layout.fragment_booking_info_list,
				container, false);
		listView = (ListView) view.findViewById(R.id.list);
		emptyView = (LinearLayout) view.findViewById(R.id.no_data);
		listView.setOnScrollListener(this);
		return view;
	}

	// Answers that came before the pager made its pages are shown once a page is made.
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((UserInfoActivity) getActivity()).refreshCurrentPage();
	}

	private void bindAdapter(List reservations) {
		adapter = new ReservationInfoAdapter(getActivity(), reservations,
				status);
		if (status.equals(ReservationLoader.TYPE_STATUS_WAITING)) {
			// 예약대기 상태일 경우에만 예약 취소를 위한 이벤트 제공함.
			adapter.setListener(cancelListener);
		}
		listView.setAdapter(adapter);
	}

	private void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		/**
		 * ListView Scroll 이벤트를 통해서 3가지를 처리한다.
		 * 1번째 스크롤이 되어 화면에 데이터가 나머지 데이터를 아직 표시할 수 없다면 다음 데이터를 요청한다.
		 * 2번째 현재 마지막 페이지가 아닌지 검사한다.
		 * 3번째 네트워크 요청중이지 않는가?
		 */
		if (lastPage || firstVisibleItem < (totalItemCount - visibleItemCount))
			return;
		// Reached only when the last row is visible. For example, with 20 items and 8 visible,
		// this runs once firstVisibleItem reaches 12. An empty list requests nothing.
		if (totalItemCount == 0)
			return;
		if (loading)
			return;
		// Set before the request so that further scroll events at the end do not send it again.
		// page is incremented before the call.
		loading = true;
		((UserInfoActivity) getActivity()).requestReservations(status, ++page);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// not use
	}
}
