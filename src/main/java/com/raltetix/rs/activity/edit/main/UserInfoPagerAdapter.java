package com.raltetix.rs.activity.edit.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.ac;
import android.support.v4.app.am;

import com.raltetix.rs.activity.edit.main.fragment.BookingInfoFragment;

/**
 * One fragment is created per status and stored in activity.fragments, so refreshCurrentPage
 * updates the same instances this adapter returns. activity.fragments must exist before the first
 * a(position) call.
 */
final class UserInfoPagerAdapter extends am
{
	final UserInfoActivity activity;
	
	public UserInfoPagerAdapter(UserInfoActivity userInfoActivity, ac fragmentManager)
	{
		super(fragmentManager);
		this.activity = userInfoActivity;
	}

	@Override
	public final Fragment a(int position) {
		BookingInfoFragment fragment = null;
		String pageType = UserInfoActivity.pageTypeForIndex(position);
		if (this.activity.fragments.containsKey(pageType)) {
			fragment = (BookingInfoFragment)this.activity.fragments.get(pageType);
		} else {
			fragment = new BookingInfoFragment(pageType);
			this.activity.fragments.put(pageType, fragment);
		}
		return fragment;
	}

	/**
	 * 3 matches the three statuses that pageTypeForIndex maps positions 0 to 2 to.
	 */
	@Override
	public final int d() {
		return 3;
	}
}
