/*
 * Shows the user's reservations in three status tabs, waiting, completed and cancelled, each a
 * BookingInfoFragment in a pager. Every onResume puts an empty ReservationList per status in
 * reservationData and asks ReservationLoader for page one of all three. Each onResult replaces its
 * status's entry and posts RefreshRunnable, which updates the tab counts and the current page.
 * countViews, fragments and reservationData are all keyed by the same status strings.
 */
package com.raltetix.rs.activity.edit.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltetix.rs.activity.edit.AutoConnActivity;
import com.raltetix.rs.activity.edit.MainMenuActivity;
import com.raltetix.rs.activity.edit.base.BaseActivity;
import com.raltetix.rs.activity.edit.main.fragment.BookingInfoFragment;
import com.raltetix.rs.activity.edit.view.CustomViewPager;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.data.ReservationList;
import com.raltetix.rs.locale.ReservationListener;
import com.raltetix.rs.locale.ReservationLoader;
import com.raltetix.rs.locale.ReservationRequest;
import com.raltetix.rs.util.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UserInfoActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, ReservationListener {
	/**
	 * Same value as the cancel dialog's request code that confirmCancel sends and handleMessage
	 * checks.
	 */
	private static final int ERROR_CANCEL_CODE = 1000;
	/**
	 * Page numbers start at 1; each status loads this page with pageSize items per request.
	 */
	private final int firstPage = 1;
	private final int pageSize = 10;

	/**
	 * Maps a status string to its tab's CountViewHolder; filled once in initViews.
	 */
	Map countViews;
	/**
	 * Maps a status string to its fragment. UserInfoPagerAdapter fills it as pages are made, so a
	 * status may be missing until then.
	 */
	Map fragments;
	/**
	 * Maps a status string to its latest ReservationList, or to null after a network error for
	 * that status.
	 */
	Map reservationData;
	
	private CustomViewPager viewPager;
	private UserInfoPagerAdapter pagerAdapter;
	private ReservationLoader reservationLoader;
	private String currentStatus = ReservationLoader.TYPE_STATUS_WAITING;
	private String cancelTargetId;
	/**
	 * Comes from the AutoConn intent extra and decides which screen going back opens.
	 */
	private boolean autoConn = false;

	private View.OnClickListener settingClickListener = new SettingClickListener(this);

	@Override
	protected final void initLayout() {
		setContentView(R.layout.activity_user_info);
	}

	@Override
	protected final void initTitleBar() {
		super.initTitleBar();
		Button settingButton = (Button) findViewById(R.id.title_right_btn);
		settingButton.setVisibility(View.VISIBLE);
		settingButton.setBackgroundResource(R.drawable.btn_pccenter_setting);
		settingButton.setOnClickListener(settingClickListener);
		
		// 버튼 클릭 시 Alpha 처리
		settingButton.setOnTouchListener(new ButtonTouchListener(this, settingButton));
	}
	
	public void onClick(View view) 
	{
		if (view.getId() == R.id.title_left_btn) {
			// The previous screen starts before the base class also handles the click.
			goToPreviousScreen();
		}
		super.onClick(view);
	}
	
	public void onBackPressed()
	{
		goToPreviousScreen();
		super.onBackPressed();
	}
	
	private void goToPreviousScreen()
	{
		if (this.autoConn) {
			startActivity(new Intent(this, AutoConnActivity.class));
		} else {
			startActivity(new Intent(this, MainMenuActivity.class));
		}
	}

	public void onPageClickListener(View view) 
	{
		// The tag must be the page index as a numeric string, e.g. "2" opens the cancelled page;
		// anything else throws.
		int position = Integer.valueOf((String)view.getTag()).intValue();
		this.viewPager.setCurrentItem(position);
	}

	@Override
	protected final void initViews() 
	{
		this.countViews = new HashMap();
		
		this.countViews.put(ReservationLoader.TYPE_STATUS_WAITING, new CountViewHolder(this,
				(TextView)findViewById(R.id.tv_reservation_wait_count), 
				(TextView)findViewById(R.id.tv_reservation_wait)));
		this.countViews.put(ReservationLoader.TYPE_STATUS_COMPLETED, 
				new CountViewHolder(this, 
						(TextView)findViewById(R.id.tv_reservation_complation_count), 
				(TextView)findViewById(R.id.tv_reservation_complation)));
		
		this.countViews.put(ReservationLoader.TYPE_STATUS_CANCELLED, 
				new CountViewHolder(this, 
						(TextView)findViewById(R.id.tv_reservation_cancel_count), 
				(TextView)findViewById(R.id.tv_reservation_cancel)));
		
		// Created before the adapter, since the adapter's getItem writes into it.
		this.fragments = new HashMap();
		this.pagerAdapter = new UserInfoPagerAdapter(this, getSupportFragmentManager());
		this.viewPager = ((CustomViewPager)findViewById(R.id.view_pager));
		this.viewPager.disableSwipe();
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.setOnPageChangeListener(this);
	}

	@Override
	public final void onPageScrollStateChanged(int state) 
	{
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels) 
	{
	}

	@Override
	public final void onPageSelected(int position) 
	{
		// currentStatus is set first because updateTabStates and refreshCurrentPage both read it.
		this.currentStatus = pageTypeForIndex(position);
		updateTabStates();
		refreshCurrentPage();
	}

	public final void refreshCurrentPage()
	{
		// With no data or no items for the current status, an empty page is shown with page number
		// 0 marked as last. A page the pager has not made yet is skipped: it asks again once made.
		if (this.fragments.get(this.currentStatus) == null) {
			return;
		}
		ReservationList reservation = (ReservationList)this.reservationData.get(this.currentStatus);
		if ((reservation != null) && (reservation.items != null))
		{
			BookingInfoFragment currentFragment = (BookingInfoFragment)this.fragments.get(this.currentStatus);
			currentFragment.showResults(reservation.items, reservation.page, reservation.allLoaded);
		} else {
			((BookingInfoFragment)this.fragments.get(this.currentStatus)).showResults(null, 0, true);
		}
	}
	
	private void updateTabStates() 
	{
		for (String tabType : (Set<String>)this.countViews.keySet()) 
		{
			// The selected tab is disabled and the others are enabled; e.g. on the completed page,
			// waiting and cancelled are enabled.
			boolean tabEnabled = !tabType.equals(this.currentStatus);
			((CountViewHolder)this.countViews.get(tabType)).countView.setEnabled(tabEnabled);
			((CountViewHolder)this.countViews.get(tabType)).labelView.setEnabled(tabEnabled);
		}
	}

	/**
	 * Index 1 maps to completed, 2 to cancelled, and 0 or any other value to waiting, e.g. 5 gives
	 * waiting.
	 */
	static String pageTypeForIndex(int index) 
	{
		String type = ReservationLoader.TYPE_STATUS_WAITING;
		switch (index)
		{
		case 1: type = ReservationLoader.TYPE_STATUS_COMPLETED;
			break;
		case 2: type = ReservationLoader.TYPE_STATUS_CANCELLED;
		}
		return type;
	}

	@Override
	protected final void initData() 
	{
		this.reservationLoader = new ReservationLoader();
		this.reservationLoader.setListener(this);
		this.currentStatus = ReservationLoader.TYPE_STATUS_WAITING;
		// updateTabStates reads countViews, so initViews must run before initData.
		updateTabStates();
		this.reservationData = new HashMap();
		this.autoConn = getIntent().getBooleanExtra("AutoConn", false);
	}

	protected void onResume() 
	{
		super.onResume();
		loadReservations();
	}

	private void loadReservations() 
	{
		showLoading(true);
		// Each status gets a fresh empty list before any request, so all three keys exist and
		// allPagesLoaded is true from here on; each result then replaces its own list.
		this.reservationData.clear();
		this.reservationData.put(ReservationLoader.TYPE_STATUS_WAITING, new ReservationList());
		this.reservationData.put(ReservationLoader.TYPE_STATUS_COMPLETED, new ReservationList());
		this.reservationData.put(ReservationLoader.TYPE_STATUS_CANCELLED, new ReservationList());
		String userId = AppUtils.getUserId(this);
		// Without a user id, or with the "EMPTY" marker, no request is made and loading is hidden.
		if ((userId == null) || (userId.equals("EMPTY")))
		{
			showLoading(false);
			return;
		}
		requestPage(ReservationLoader.TYPE_STATUS_WAITING, firstPage);
		requestPage(ReservationLoader.TYPE_STATUS_COMPLETED, firstPage);
		requestPage(ReservationLoader.TYPE_STATUS_CANCELLED, firstPage);
	}

	/**
	 * Shows loading and asks for one page of one status, handing the loader that status's current
	 * list.
	 */
	public final void requestReservations(String strCodeStatus, int page) {
		showLoading(true);
		requestPage(strCodeStatus, page);
	}
	
	private void requestPage(String status, int page) {
		String strUserId = AppUtils.getUserId(this);
		// The page is passed through unchanged; loadReservations always asks for firstPage.
		this.reservationLoader.load(new ReservationRequest(
				(ReservationList)this.reservationData.get(status), 
				strUserId, status, page, pageSize));
		}
	
	@Override
	public final void onResult(ReservationList reservation, String strCodeStatus) 
	{
		// The write happens under the map's lock, the same lock onError takes for its write.
		synchronized (this.reservationData) 
		{
			this.reservationData.put(strCodeStatus, reservation);
			// View updates go through RefreshRunnable on the main looper, whatever thread delivers
			// the result.
			new Handler(Looper.getMainLooper()).post(new RefreshRunnable(this));
		}
	}
	
	@Override
	public final void onCancelled() {
		// After a cancel, every status reloads from page one, so all counts and lists are fetched
		// again.
		loadReservations();
	}
	
	final void refreshAllPages() 
	{
		// Each tab's count shows fullListSize; a status left null by a network error keeps its
		// previous count.
		for (String strKey : (Set<String>)this.reservationData.keySet()) {
			ReservationList reservation = (ReservationList)this.reservationData.get(strKey);
			if (reservation != null) {
				((CountViewHolder)this.countViews.get(strKey)).countView.setText(reservation.fullListSize + "");
			}
		}
		refreshCurrentPage();
		// Loading is hidden after the counts and the current page are updated.
		showLoading(false);
	}
	
	@Override
	public final void onError(int errCode, String strCodeStatus) 
	{
		switch (errCode)
		{
		case ERROR_NETWORK:
			synchronized (this.reservationData) 
			{
				// Storing null keeps the key, so allPagesLoaded still holds and the dialog with
				// closeRequestCode appears on this first network error.
				this.reservationData.put(strCodeStatus, null);
				if (allPagesLoaded()) {
					showErrorDialog(closeRequestCode);
				}
				return;
			}
		// Cancel and retry errors show the dialog with otherRequestCode; other codes are ignored.
		case ERROR_CANCEL:
		case ERROR_RETRY:
			showErrorDialog(otherRequestCode);
		}
	}
	
	private void showErrorDialog(int resultCode) {
		Log.e(TAG, "errorHandler");
		showLoading(false);
		showAlertDialog(getString(R.string.system_error), getString(R.string.err_failnetwork), 
				getString(R.string.common_confirm), resultCode);
	}
	
	final boolean allPagesLoaded() 
	{
		return (this.reservationData.containsKey(ReservationLoader.TYPE_STATUS_WAITING)) 
				&& (this.reservationData.containsKey(ReservationLoader.TYPE_STATUS_COMPLETED)) 
				&& (this.reservationData.containsKey(ReservationLoader.TYPE_STATUS_CANCELLED));
	}
	
	public final void confirmCancel(String bookId) 
	{
		// The id is kept until the user answers; handleMessage cancels it when the answer code is
		// 1000.
		this.cancelTargetId = bookId;
		showConfirmDialog(getString(R.string.reservation_cancel_ttile), 
				getString(R.string.reservation_cancel_message), 
				getString(R.string.common_yes), 1000, 
				getString(R.string.common_no), otherRequestCode);
	}
	
	@Override
	public final void handleMessage(int resultCode, int ret)
	{
		super.handleMessage(resultCode, ret);

		switch (resultCode) {
		// Only 1000, the yes answer of the cancel dialog, cancels the stored booking; nothing
		// happens before initData creates the loader.
		case 1000: if (this.reservationLoader != null) {
				showLoading(true);
				this.reservationLoader.cancel(this.cancelTargetId);
			}
		}
	}
}
