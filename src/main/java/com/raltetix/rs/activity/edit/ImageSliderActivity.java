/*
 * Shows a swipeable pager of images taken from the launching intent's "images" string list, with a
 * cancel button in the title bar.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.raltetix.rs.activity.edit.view.ExtendedViewPager;
import com.raltetix.rs.activity.oneplus.R;

import java.util.ArrayList;

public class ImageSliderActivity extends ASPAbstractActivity
{
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		setScreenName( "ImageSliderActivity" );
		setContentView( R.layout.imageslider );
		super.onCreate( savedInstanceState );
		currentActivity = this;

		findViewById(R.id.title_left_btn).setBackgroundResource( R.drawable.top_cancel_icon_selector );
		// ImageSliderBackClickListener receives this activity and handles the title bar's left
		// button.
		findViewById(R.id.title_left_btn).setOnClickListener( new ImageSliderBackClickListener( this ) );
		findViewById(R.id.title_left_btn).setVisibility( View.VISIBLE );
		Intent intent = getIntent();
		// If the extra is absent this is null, and it is passed to the adapter as is.
		ArrayList<String> imgs = intent.getStringArrayListExtra("images");
		
		ExtendedViewPager pager = findViewById( R.id.view_pager );
		
		pager.setAdapter( new ImagePagerAdapter( imgs ) );
	}



}
