/*
 * A RelativeLayout that caps its measured size at the contentview_maxwidth and
 * contentview_maxheight dimension resources. Each limit is passed to the parent's measure as an
 * AT_MOST spec.
 */
package com.raltetix.rs.activity.edit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.raltetix.rs.activity.oneplus.R;

public class RSContentsView extends RelativeLayout {
	
	protected Context context;
	
	private RSContentsView(Context context) {
		super(context);
		this.context = context;
	}
	
	public RSContentsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	private void setContext(Context context) {
		this.context = context;
	}
	
	private int getMaxWidth() {
		return context.getResources().getDimensionPixelSize(R.dimen.contentview_maxwidth);
	}
	
	private int getMaxHeight() {
		return context.getResources().getDimensionPixelSize(R.dimen.contentview_maxheight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize	= MeasureSpec.getSize(widthMeasureSpec);
		int heightSize	= MeasureSpec.getSize(heightMeasureSpec);
		
		int maxWidth = context.getResources().getDimensionPixelSize(R.dimen.contentview_maxwidth);
		int maxHeight = context.getResources().getDimensionPixelSize(R.dimen.contentview_maxheight);
		// For example, with 1080 px offered and a 600 px maximum, children are measured with
		// AT_MOST 600. The incoming mode is always replaced by AT_MOST.
		widthMeasureSpec	= MeasureSpec.makeMeasureSpec(Math.min(widthSize, maxWidth), MeasureSpec.AT_MOST);
		heightMeasureSpec	= MeasureSpec.makeMeasureSpec(Math.min(heightSize, maxHeight), MeasureSpec.AT_MOST);
		// 크기가 0이면 0을 그대로 전달한다.
		widthSize	= 0 == widthSize ? 0 : widthMeasureSpec;
		heightSize	= 0 == heightSize ? 0 : heightMeasureSpec;
		super.onMeasure(widthSize, heightSize);
		
	}
		

}
