/*
 * Base activity that registers each instance in AppConfig.activities for its lifetime, sets up the
 * progress circle whenever a layout containing it is set, and offers many alias methods that
 * funnel into a few queued operations. Progress changes go through progressHandler as message 0
 * (show) or 1 (dismiss). Dialog, notice and list requests are wrapped in runnables and posted to
 * uiHandler, so they run later on that handler's thread. Button and list choices are expected to
 * come back through handleMessage, which subclasses override to act on their own event IDs.
 */
package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.dialog.AgreeDialog;
import com.raltetix.rs.dialog.CustomDialog;
import com.raltetix.rs.dialog.ListDialog;
import com.raltetix.rs.util.Logger;

import java.util.ArrayList;

public class ASPAbstractActivity extends RCAbstractActivity{
	protected ImageView progressCircle;
	protected Activity activity;
	/**
	 * Created with no Looper argument, so it is bound to the thread that constructs the activity;
	 * every dialog, notice and list request runs there.
	 */
	private Handler uiHandler = new Handler();
	 
	/*	Dialog	*/
	CustomDialog dialogs[] = null;
	CustomDialog currentDialog = null;
	public final int maxDialogs = 5;

	// handler
	private Handler progressHandler = new ProgressHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// Paired with the removal in onDestroy, so the shared list holds only activities that have
		// been created and not yet destroyed.
		AppConfig.activities.add(this);
		dialogs = new CustomDialog[maxDialogs];
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so the list no longer holds this activity while the
		// platform tears it down.
		AppConfig.activities.remove(this);
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Layouts without progcircle skip setup, so setContentView works for any layout.
		if (findViewById(R.id.progcircle) != null) {
			initProgress();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Logger.debug(TAG, "ASPAbstractActivity- onCreateOptionsMenu");
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Logger.debug(TAG, "ASPAbstractActivity- onPrepareOptionsMenu");
		
		// returning false keeps the menu from being displayed
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		return false;
	}

	public void toggleProgress(boolean show) {
		if(show) {
			progressHandler.sendEmptyMessage(0);	// show progress
		}else {
			progressHandler.sendEmptyMessage(1);	// dismiss progress
		}
	}
	
	/**
	 * showProgress, showLoading and setLoading all go through setBusy, so a subclass overriding
	 * setBusy changes all three.
	 */
	public void showProgress(boolean show) { setBusy(show); }

	public void showLoading(boolean show) { setBusy(show); }

	public void setLoading(boolean show) { setBusy(show); }

	protected void setBusy(boolean show) { toggleProgress(show); }

	/**
	 * Runs from setContentView when the layout contains progcircle; a layout without it leaves
	 * progressCircle null, and showing progress then throws.
	 */
	final void initProgress(){
		
		progressCircle = (ImageView) findViewById(R.id.progcircle);
		
		progressCircle.setOnTouchListener(new ActivityTouchBlocker(this));
	}
	
	private boolean isProgressVisible() {
		// False when the layout has no progress circle, so callers need no null check.
		return progressCircle != null && (progressCircle.getVisibility() == View.VISIBLE);
	}
	
	AgreeDialog buildAgreeDialog(String title, String message) {
		// Built on the activity field rather than this, so a subclass that reassigns activity
		// changes which context owns the dialog.
		AgreeDialog dialog = new AgreeDialog(activity);
		dialog.setTitle(title);
		dialog.setMessage(message);
		return dialog;
	}
	
	public final void postDialog(String title,String message,String rightButtonText, int rightButtonEvent,String leftButtonText,int leftButtonEvent) {
		uiHandler.post(new DialogShowRunnable(this, title, message, rightButtonText, rightButtonEvent, leftButtonText, leftButtonEvent));	
	}
	
	public final void postNotice(String title, String message, String buttonText, int buttonDelivery) {
		uiHandler.post(new NoticePostTask(this, title, message, buttonText, buttonDelivery));
	}
	
	/**
	 * These six aliases split by shape: the one-button forms go to postNotice and the two-button
	 * forms to postDialog, each passing its arguments through unchanged.
	 */
	public void showAlertDialog(String title, String message, String buttonText, int buttonDelivery) { postNotice(title, message, buttonText, buttonDelivery); }

	public void showAlert(String title, String message, String buttonText, int buttonDelivery) { postNotice(title, message, buttonText, buttonDelivery); }

	public void showAlertDialog(String title, String message, String rightText, int rightEvent, String leftText, int leftEvent) { postDialog(title, message, rightText, rightEvent, leftText, leftEvent); }

	public void showAlert(String title, String message, String rightText, int rightEvent, String leftText, int leftEvent) { postDialog(title, message, rightText, rightEvent, leftText, leftEvent); }

	public void showConfirmDialog(String title, String message, String rightText, int rightEvent, String leftText, int leftEvent) { postDialog(title, message, rightText, rightEvent, leftText, leftEvent); }

	public void showTwoButtonAlert(String title, String message, String rightText, int rightEvent, String leftText, int leftEvent) { postDialog(title, message, rightText, rightEvent, leftText, leftEvent); }

	ListDialog buildListDialog(String title, ArrayList items) {
		ListDialog dialog = new ListDialog(activity);
		dialog.setItems(items);
		dialog.setTitle(title);
		return dialog;
	}
	
	protected final void postList(String title, ArrayList items, int index, String buttonText, int buttonDelivery, String secondButtonText) {
		// index is taken third here but passed last to ListPostTask, so keep the order in step if
		// either signature changes.
		uiHandler.post(new ListPostTask(this, title, items, buttonText, buttonDelivery, secondButtonText, index));
	}

	public void showListDialog(String title, ArrayList items, int index, String buttonText, int buttonDelivery, String secondButtonText) { postList(title, items, index, buttonText, buttonDelivery, secondButtonText); }

	public void handleMessage(int eventID, int extraData){
		// Every dialog button and list choice ends here: value is 0 for a button, the row for a
		// list. The default only logs; subclasses override it to act on their event IDs.
		Log.i(TAG, "eventDelivery()  eventID : " + eventID);
	}

	protected void toggleMenu() {
		// Layouts without menu_layout make this a no-op; otherwise the menu's current isShown
		// state picks the branch, so each call flips it.
		if (findViewById(R.id.menu_layout) == null) {
			// this layout has no menu
		} else if (findViewById(R.id.menu_layout).isShown()) {
			// Closing: the overlay touch_view goes first, then the menu plays riseup and becomes
			// GONE.
			findViewById(R.id.touch_view).setVisibility(View.GONE);
			Animation slideUpAnimation = AnimationUtils.loadAnimation(this, R.anim.riseup);
			findViewById(R.id.menu_layout).startAnimation(slideUpAnimation);
			findViewById(R.id.menu_layout).setVisibility(View.GONE);
		} else {
			// Opening: touch_view is made visible with the menu, which plays dropdown and becomes
			// VISIBLE.
			findViewById(R.id.touch_view).setVisibility(View.VISIBLE);
			Animation slideDownAnimation = AnimationUtils.loadAnimation(this, R.anim.dropdown);
			findViewById(R.id.menu_layout).startAnimation(slideDownAnimation);
			findViewById(R.id.menu_layout).setVisibility(View.VISIBLE);
		}
	}
	
}
