package com.raltetix.rs.activity.edit.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.raltetix.rs.activity.edit.main.fragment.BookingInfoFragment;

/**
 * One fragment is created per status and stored in activity.fragments, so refreshCurrentPage
 * updates the same instances this adapter returns. activity.fragments must exist before the first
 * getItem(position) call.
 */
final class UserInfoPagerAdapter extends FragmentPagerAdapter
{
	final UserInfoActivity activity;
	
	public UserInfoPagerAdapter(UserInfoActivity userInfoActivity, FragmentManager fragmentManager)
	{
		super(fragmentManager);
		this.activity = userInfoActivity;
	}

	@Override
	public final Fragment getItem(int position) {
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
	 * A page the system restored when it made the screen anew comes without getItem, so it is
	 * stored here as well.
	 */
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		Object fragment = super.instantiateItem(container, position);
		this.activity.fragments.put(UserInfoActivity.pageTypeForIndex(position), fragment);
		return fragment;
	}

	/**
	 * 3 matches the three statuses that pageTypeForIndex maps positions 0 to 2 to.
	 */
	@Override
	public final int getCount() {
		return 3;
	}
}
