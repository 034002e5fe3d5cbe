/*
 * Edits the server address and an SSL on/off switch, both stored in the "setting" preferences. The
 * SSL switch reacts to drags: handleSslTouch plays a slide animation and posts SettingFlipRunnable
 * to run after the animation's duration. Saving copies the values into AppConfig.serverAddress and
 * AppSettings.useSsl as well as the preferences, then closes the screen. onCreate and onNewIntent
 * redirect to AutoConnActivity and finish unless that activity's active flag is set, and they
 * clear the flag when it is.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.Logger;

public class SettingActivity extends ASPAbstractActivity implements View.OnClickListener {
		
	/**
	 * Two images show the switch; initViews hides the one that does not match sslState.
	 */
	ImageView sslOnImage = null;
	ImageView sslOffImage = null;
	private ViewGroup sslBackground = null;
	boolean sslState = false;
	private View.OnTouchListener sslTouchListener = null;
	
	/**
	 * Set when a slide animation starts; while it is true handleSslTouch ignores further touches.
	 */
	boolean animating = false;
	/**
	 * Zero means no drag start has been recorded yet.
	 */
	float touchStartX = 0;
	
	private EditText serverIpEdit;
	private SpannableString linkText;
	private Button backButton, saveButton;
	private TextView titleText;
	/**
	 * Holds the typed address across layout reloads in onConfigurationChanged.
	 */
	private String address="";
	
	/**
	 * Set by any touch on the SSL switch, even one that does not flip it.
	 */
	boolean changed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setLogTag("SettingActivity");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		
		// The defaults are AppConfig.serverAddress and SSL on.
		SharedPreferences pref = getSharedPreferences("setting", MODE_PRIVATE);
		Logger.info(TAG, "onCreate");
		context = this;
		address = pref.getString("address", AppConfig.serverAddress);
		sslState = pref.getBoolean("ssl", true);
		initViews();
		
		// The flag is cleared so that the next entry redirects again; without it the screen goes
		// to AutoConnActivity and finishes.
		if(AutoConnActivity.active) {
			AutoConnActivity.active = false;
		}
		else {
			Logger.info(TAG, "onCreate move auto");
			Intent intent = new Intent(this, AutoConnActivity.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Both orientations take the same steps: keep the typed address, inflate the layout again
		// and rebind every view; sslState stays in its field.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			address = ((EditText) findViewById(R.id.serverip)).getText().toString();
			setContentView(R.layout.setting);
			initViews();
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			address = ((EditText) findViewById(R.id.serverip)).getText().toString();
			setContentView(R.layout.setting);
			initViews();
		}

	}

	/**
	 * Must run after every setContentView, because the view fields and listeners otherwise belong
	 * to the discarded layout.
	 */
	private void initViews() {
		findViewById(R.id.tvTitle).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tvTitle)).setText(R.string.setting_title);

		// Underlines the whole open_source_link string.
		linkText = new SpannableString(getString(R.string.open_source_link));
		linkText.setSpan(new UnderlineSpan(), 0, linkText.length(), 0);		
		
		findViewById(R.id.title_left_btn).setContentDescription(getText(R.string.desc_page_back));
		
		titleText = (TextView) findViewById(R.id.tvTitle);
		serverIpEdit = (EditText) findViewById(R.id.serverip);
		backButton = (Button) findViewById(R.id.title_left_btn);
		saveButton = (Button) findViewById(R.id.title_right_btn);

		findViewById(R.id.save).setOnClickListener(this);

		titleText.setText(R.string.setting_title);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new SettingFinishListener(this));
		
		sslOnImage = (ImageView)findViewById(R.id.ssl_on);
		sslOffImage = (ImageView)findViewById(R.id.ssl_off);
		sslBackground = (ViewGroup)findViewById(R.id.ssl_bg);
		
		((EditText) findViewById(R.id.serverip)).setText(address);
		
		// Leaves visible only the image that matches the current state.
		if(sslState) {
			sslOffImage.setVisibility(View.INVISIBLE);
		}
		else {
			sslOnImage.setVisibility(View.INVISIBLE);
		}
		
		sslTouchListener = new SettingTouchListener(this);		
		sslBackground.setOnTouchListener(sslTouchListener);
		
		sslBackground.setOnClickListener(new FlipClickListener(this));

	}

	void handleSslTouch(MotionEvent event)
	{
		changed = true;
		
		if(animating) {
			return;
		}
				
		// The first move only records where the drag started
		if(event.getAction() == MotionEvent.ACTION_MOVE && touchStartX == 0) {
			touchStartX = event.getX();
			return;
		}
		else if(sslState && touchStartX < event.getX()) {
			return;
		}
		else if(!sslState && touchStartX > event.getX()) {
			return;
		}
		else {
			animating = true;
		}
		
		Animation anim = null;
		
		if(sslState) {
			anim = AnimationUtils.loadAnimation(context, R.anim.moveleft_image);
			sslOnImage.startAnimation(anim);
		}
		else {			
			anim = AnimationUtils.loadAnimation(context, R.anim.moveright_image);
			sslOffImage.startAnimation(anim);
		}
		
		// The flip runnable is delayed by the animation's own duration, so the state changes when
		// the slide ends.
		long duration = anim.getDuration();				
		Handler delayHandler = new Handler();
		delayHandler.postDelayed(new SettingFlipRunnable(this), duration);
	}

	private void initTitleViews() {

		titleText = (TextView) findViewById(R.id.tvTitle);
		serverIpEdit = (EditText) findViewById(R.id.serverip);
		backButton = (Button) findViewById(R.id.title_left_btn);
		saveButton = (Button) findViewById(R.id.title_right_btn);

		findViewById(R.id.save).setOnClickListener(this);

		titleText.setText(R.string.setting_title);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new SettingFinishListener(this));	
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save: {
			
			
			SharedPreferences pref = getSharedPreferences("setting", MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			
			// The trimmed address takes effect at once through AppConfig and is also stored;
			// commit writes synchronously before finish closes the screen.
			AppConfig.serverAddress = ((EditText) findViewById(R.id.serverip)).getText().toString().trim();
			editor.putString("address", AppConfig.serverAddress);
			
			AppSettings.useSsl = sslState;
			editor.putBoolean("ssl", AppSettings.useSsl);
			
			editor.commit();
			AppUtils.showToast(R.string.setting_seaved);

			finish();
			break;
		}
		}
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		Logger.info(TAG, "onNewIntent");
		// Applies the same AutoConnActivity gate as onCreate when the existing instance is brought
		// back.
		if(AutoConnActivity.active) {
			AutoConnActivity.active = false;
		}
		else {
			Logger.info(TAG, "onNewIntent move auto");
			Intent aintent = new Intent(this, AutoConnActivity.class);
			startActivity(aintent);
			finish();
		}
	}
}
