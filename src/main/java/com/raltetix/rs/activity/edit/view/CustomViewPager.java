package com.raltetix.rs.activity.edit.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager기능을 제어하기 위해 구현된 클래스
 * 화면이동을 사용자 액션이 아닌 외부의 제어로 통해 변경을 가능하게 한다.
 * 
 *
 */
public class CustomViewPager extends ViewPager {

	private boolean swipeEnabled = true;

	public CustomViewPager(Context context, AttributeSet set) {
		super(context, set);
	}

	public CustomViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With swipe disabled, touches are neither intercepted nor consumed, so child views still
		// get them and pages change only from code.
		if (swipeEnabled) {
			return super.onInterceptTouchEvent(ev);
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (swipeEnabled) {
			return super.onTouchEvent(event);
		} else {
			return false;
		}
	}
	
	/**
	 * No method turns swipe back on; once called, this stays false for the instance.
	 */
	public final void disableSwipe() {
		// swipe 기능을 비활성화 한다.
		swipeEnabled = false;
	}
}
