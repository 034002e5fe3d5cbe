/*
 * Start-up activity that may show a data-charge notice, then checks the network, optionally runs
 * an update check, and finally loads terms and opens MainMenuActivity. Dialog buttons carry the
 * DIALOG_* event IDs, which handleMessage maps to the next step: continue to the network check,
 * start the download, or finish. With no network, a notice whose button finishes the activity is
 * shown instead. A first-launch tutorial pager is built only while a preference flag is unset, and
 * is rebuilt after an orientation change. Progress is turned on before the update or terms step
 * and off in openMainMenu.
 */
package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.data.LanguageListInfo;
import com.raltetix.rs.dialog.AgreeDialog;
import com.raltetix.rs.dialog.CustomDialog;
import com.raltetix.rs.locale.TermsListener;
import com.raltetix.rs.locale.TermsLoader;
import com.raltetix.rs.update.UpdateManager;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.Logger;

/*
 * 앱 실행시 사용자에게 약관동의 화면을 보여주는 액티비티 
 */
public class AgreeActivity extends ASPAbstractActivity{

	/**
	 * Event IDs attached to dialog buttons and matched in handleMessage; they must stay distinct
	 * from one another.
	 */
	private static final int DIALOG_DATA_CHARGE					= 1000;
	private static final int DIALOG_NETWORK_ERROR				= 1002;
	private static final int DIALOG_DOWNLOAD					= 1003;
	private static final int DIALOG_CANCEL						= 1004;

	private TermsLoader termsLoader;

	private TutorialPagerAdapter tutorialAdapter = null;
	/**
	 * Read and written in the pref_agree preferences file by isTutorialShown and
	 * markTutorialShown.
	 */
	String tutorialShownKey = "key_is_shown_tutorial";
	private final String prefName = "pref_agree";
	/**
	 * All five are created in onCreate and again in recreateHandlers, each bound to this activity.
	 */
	public Handler mainHandler 					= null;
	public Handler textHandler					= null;
	public Handler hideProgressHandler 			= null;
	public Handler showDialogHandler            = null;
	public Handler networkErrorHandler          = null;
	/**
	 * Selects the form of the update dialog in onCreateDialog: true hides the cancel button and
	 * uses the forced-update text.
	 */
	boolean forceUpdate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come first: the base setContentView sets up the progress circle, and setupTutorial
		// below looks up views in this layout.
		setContentView(R.layout.agreepage);
		
		termsLoader = new TermsLoader();
		termsLoader.setListener(termsListener);
		
		// Assigned before the AppUtils checks below are called.
		AppUtils.activity = this;
		activity = this;
		
	//	main handler setting
		mainHandler = new MainHandler(this);
		textHandler = new TextHandler(this);
		
		hideProgressHandler = new AgreeHideProgressHandler(this);
		showDialogHandler = new AgreeShowDialogHandler(this);
		networkErrorHandler = new AgreeNetworkErrorHandler(this);

		setupTutorial();

		// With the notice, the flow waits for its button (DIALOG_DATA_CHARGE) before reaching
		// checkNetworkAndUpdate; otherwise it goes there at once.
		if(AppUtils.isDataChargeNoticeRequired()) {
			AgreeDialog dialog = new AgreeDialog(this);
			dialog
			  .setMessage(getString(R.string.data_charge_notice))
			  .setTitle(R.string.common_notice)
			  .setPositiveButtonIndexText(getString(R.string.common_confirm), DIALOG_DATA_CHARGE).create().show();
		} else {
			checkNetworkAndUpdate();
		}
	}

	/**
	 * 최초 실행인지 아닌지 tutorialShownKey 에 대한 값이 이미 있는지 아닌지로 튜토리얼 화면을 보여줌 
	 */
	final boolean isTutorialShown() {
		SharedPreferences pref = getSharedPreferences(prefName, Activity.MODE_PRIVATE);
		// Defaults to false, so a fresh install counts as the first launch and gets the pager.
		return pref.getBoolean(tutorialShownKey, false);
	}
	
	/**
	 * 넥스트 버튼을 눌렀을 경우 
	 * 최초 실행 이후에는 튜토리얼 화면을 안나온다 
	 */
	void markTutorialShown() {
		SharedPreferences.Editor prefEditor = getSharedPreferences(prefName, Activity.MODE_PRIVATE).edit();
		prefEditor.putBoolean(tutorialShownKey, true);
		// commit writes synchronously and returns only after the flag is stored.
		prefEditor.commit();
	}

	/**
	 * 페이지 어댑터 세팅 
	 */
	private void setupPager() {
		final ViewPager pager = (ViewPager) findViewById(R.id.pager);
		tutorialAdapter = new TutorialPagerAdapter(this, getSupportFragmentManager());
		// The indicator listener receives the page count from the adapter, so the adapter is built
		// first.
		pager.setOnPageChangeListener(new TutorialIndicatorListener(this, (ViewGroup) findViewById(R.id.layout_indicator), tutorialAdapter.getCount()));
		pager.setAdapter(tutorialAdapter);

		final Button next = (Button) findViewById(R.id.nextButton);
		// The next button and the whole tutorial start hidden; showTutorial has to be called for
		// the pager to appear.
		next.setVisibility(View.GONE);
		next.setOnClickListener(new NextButtonListener(this));
		hideTutorial();
	}

	void showTutorial() {
		findViewById(R.id.tutorialRoot).setVisibility(View.VISIBLE);
	}

	/**
	 * 튜토리얼 화면 안보이게 설정 
	 */
	public final void hideTutorial() {
		findViewById(R.id.tutorialRoot).setVisibility(View.GONE);
	}

	/*
	 * TermsListener Implementation
	 */
	private TermsListener termsListener = new AgreeTermsListener(this);

	@Override
	protected void onResume() {
		Logger.info(TAG, "onResume");
		super.onResume();

		Logger.debug(TAG, "remove-app popup");
		// Runs on every resume, not just the first start.
		AutoConnActivity.deleteHelperPackage(this);
	}

	/*
	 * Private method 
	 */
	private void setupTutorial() {
		if(isTutorialShown()) {
			// 최초 시작이 아니라면 
			hideTutorial();
		} else {
			// first launch: prepare the tutorial pages
			setupPager();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// setContentView replaces every view, so the tutorial has to be set up again on the new
		// layout, and shown again if it was.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ||
				newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// Read before setContentView, which replaces tutorialRoot with a fresh view in its
			// default state.
			boolean tutorialShown = findViewById(R.id.tutorialRoot).getVisibility() == View.VISIBLE;
			setContentView(R.layout.agreepage);
			setupTutorial();
			// On first launch setupTutorial goes through setupPager, which hides the tutorial, so
			// this restores it.
			if(tutorialShown)
				showTutorial();
		}


	}
	/*
	 * Private method 
	 */
	private void checkDataCharge() {
		
		if(AppUtils.isDataChargeNoticeRequired()) {
			AgreeDialog dialog = new AgreeDialog(this);
			dialog
			  .setMessage(getString(R.string.data_charge_notice))
			  .setTitle(R.string.common_notice)
			  .setPositiveButtonIndexText(getString(R.string.common_confirm), DIALOG_DATA_CHARGE).create().show();
		} else {
			checkNetworkAndUpdate();
		}

	}
	/*
	 * Private method 
	 */
	private void checkNetworkAndUpdate() {
		// network 체크
		if(!AppUtils.isNetworkAvailable()) {
			AgreeDialog dialog = new AgreeDialog(this);
			dialog
			  .setMessage(getString(R.string.err_failnetwork))
			  .setTitle(R.string.common_notice)
			  .setPositiveButtonIndexText(getString(R.string.common_confirm), DIALOG_NETWORK_ERROR)
			  .hideNegativeButton();
			dialog.create().show();
		} else {
			// Progress stays on through the update or main-handler step until openMainMenu turns
			// it off.
			toggleProgress(true);	// progress 시작
			// execute showUpdate action
			boolean excuteappUpdate = isUpdateRequested();
			if(excuteappUpdate) {
				UpdateManager.checkUpdate(this, new AgreeStateListener(this, (byte) 0));
			} else {
				// Taken when updates are disabled or the intent carried Update=false.
				mainHandler.sendEmptyMessage(0);
			} 
		}
	}

	private boolean checkNetwork() {

		// network 체크
		if(!AppUtils.isNetworkAvailable()) {
			AgreeDialog dialog = new AgreeDialog(this);
			dialog
			  .setMessage(getString(R.string.err_failnetwork))
			  .setTitle(R.string.common_notice)
			  .setPositiveButtonIndexText(getString(R.string.common_confirm), DIALOG_NETWORK_ERROR)
			  .hideNegativeButton();
			dialog.create().show();
			// Returns false only after the notice has been shown, so the caller just stops.
			return false;
		} else {
			return true;
		}
	}
	
	private boolean isUpdateRequested() {
		boolean excuteappUpdate = false;
		if(!AppConfig.updateEnabled) {
			Log.i(TAG, "Update false");
		}else {
			Bundle extrasBundle = getIntent().getExtras();
			// Example: updateEnabled true and no extras gives true; extras present without an
			// Update key gives false, because getBoolean defaults to false.
			excuteappUpdate = extrasBundle == null ? true : extrasBundle.getBoolean("Update");
		}
		
		return excuteappUpdate;
	}
	
	public final void sendText(String message) {
		// Taken from the platform message pool; textHandler is set in onCreate, so this must not
		// be called before that.
		Message text = Message.obtain();
		text.obj = message;
		textHandler.sendMessage(text);
	}
	

	// Eventhandler
	@Override
	public final void handleMessage(int eventID, int extraData) {
		// The base version logs the event first; IDs not listed below are ignored after that.
		super.handleMessage(eventID, extraData);
		
		switch(eventID) {
		case DIALOG_DATA_CHARGE:
			checkNetworkAndUpdate();
			break;
		
		case DIALOG_NETWORK_ERROR:
			finish();
			break;

		case DIALOG_DOWNLOAD:
		{
			UpdateManager.startDownload(this);
		}	
			break;
		case DIALOG_CANCEL:
			finish();
			break;
		}
	}

	public final void processCountryCode() {
		// Progress stays on until the terms result reaches termsListener, which was registered on
		// termsLoader in onCreate.
		toggleProgress(true);
		
		Logger.debug(TAG, "processCountryCode" );
		
		String language = TermsLoader.languageFor(this);
		
		termsLoader.query(language);
	}
	/*
	 * Private method 
	 */
	void openMainMenu(LanguageListInfo list) {
		
		toggleProgress(false);
		Intent intent = new Intent(this, MainMenuActivity.class);
		
		intent.putExtra("key-terms", (LanguageListInfo)list);
		
		// The server address is forwarded only together with a conncode received in this
		// activity's own intent.
		if(getIntent().getStringExtra("conncode") != null) {
			intent.putExtra("serveraddr", AppConfig.serverAddress);
			intent.putExtra("conncode", getIntent().getStringExtra("conncode") );
		} 
		
		startActivity(intent);
		// Finishing removes this screen from the back stack, so back from the main menu does not
		// return here.
		finish();
	}
	


	private void recreateHandlers() {
		// Creates the same five handlers as onCreate; messages already queued stay with the old
		// instances.
		mainHandler = new MainHandler(this);
		textHandler = new TextHandler(this);
		hideProgressHandler = new AgreeHideProgressHandler(this);
		showDialogHandler = new AgreeShowDialogHandler(this);
		networkErrorHandler = new AgreeNetworkErrorHandler(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// The id argument is ignored, so every request builds the update dialog.
		CustomDialog dialog = null;		
			
			AgreeDialog adialog = new AgreeDialog(this);
			adialog
			.setPositiveButtonIndexText(getString(R.string.common_download), DIALOG_DOWNLOAD)
			.setMessage(forceUpdate ? R.string.update_force_desc : R.string.update_desc);
			
			// A forced update offers only the download button, so it cannot be dismissed through a
			// button.
			if(forceUpdate)
				adialog.hideNegativeButton();	// not show negative button 
			else
				adialog.setNegativeButtonIndexText(getString(R.string.useragree_cancel),DIALOG_CANCEL);	
			
			adialog
			.setTitle(R.string.update_title);	
			dialog = adialog.create();
			dialog.show();
			return dialog;

	}

}
