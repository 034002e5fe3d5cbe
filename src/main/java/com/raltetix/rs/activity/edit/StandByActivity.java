/*
 * Shows a waiting screen while a connection request for the window chosen in WindowIntroActivity
 * is pending. onCreate reads that window's WindowInfo from AppSettings, builds the views, then
 * calls initWaitState. initWaitState picks the texts, sends MSG_STAND_BY to pollHandler and arms a
 * single timeout message on timeoutHandler. Cancel, booking and external code 1000 all end the
 * wait the same way: cancelWaiting, drop the timeout and any queued MSG_STATUS, then send
 * MSG_CANCEL. Only the flag each path sets records why the wait ended. Each Handler field is built
 * with this activity.
 */
package com.raltetix.rs.activity.edit;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.model.WindowInfo;
import com.raltetix.rs.service.SupportService;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.Logger;

public class StandByActivity extends ASPAbstractActivity implements OnClickListener{ 

	int requestState = MSG_STATUS;
	
	boolean forceExit = false;
	
	WindowInfo currentInfo =  null;
	Button bookingButton = null;
	Button cancelButton = null;
	Button waitingButton = null;
	TextView titleText;
	TextView messageText;
	private WindowInfo[] infoArray = null;
	private int selectedIndex;
	ImageView spinner;
	StandByCallback callback = null;
	
	/**
	 * Set only by startBooking. cancelConnect sets cancelRequested and code 1000 sets forcedStop,
	 * and all three then send the same MSG_CANCEL.
	 */
	boolean bookingRequested = false;

	/**
	 * Cleared each time initWaitState starts a wait and set at the start of onDestroy, before the
	 * superclass runs.
	 */
	boolean destroyed;

	boolean waitCancelled = false;
	
	boolean forcedStop = false;
	
	boolean cancelRequested = false;
	
	static final int MSG_STAND_BY = 50;
	
	static final int MSG_STATUS = 60;
	
	static final int MSG_CONNECT = 70;
	
	static final int MSG_CANCEL = 80;
	
	static final int MSG_REJECT = 100;
	
	/**
	 * Code that handleMessage routes to startBooking, so a booking can be started from outside the
	 * buttons.
	 */
	public final static int EVENT_BOOKING = 1001;
	
	
	public Handler serviceHandler = new StandByAlertHandler(this);
	
	/**
	 * Uses message what 1 as its only timeout; every path that ends or restarts the wait removes
	 * it first, so at most one is ever queued.
	 */
	Handler timeoutHandler = new MaxWaitHandler(this);
	
	Handler pollHandler = new WebRequestHandler(this);
	
	public Handler resultHandler = new WebResponseHandler(this);
	
	Handler pageHandler = new NoOpHandler(this);
	
	/**
	 * The empty body swallows the back key, so the wait can only be left through the cancel or
	 * booking paths.
	 */
	@Override
	public void onBackPressed() {
	}

    @Override
    protected void onCreate(Bundle savedInstanceState){
    	// Must run before setContentView, because Android rejects window features once content has
    	// been added.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setTag("StandByActivity");
        Log.i(tag, "onCreate");
        // currentActivity is assigned before super.onCreate runs, so the superclass already sees
        // this instance.
        currentActivity = this;
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.standby);
    	int currentApiVersion = Build.VERSION.SDK_INT;
    	getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    	
		// selectedIndex comes from the static WindowIntroActivity.selectedWindow and must be a
		// valid index into the settings array, or onCreate throws.
		infoArray = AppSettings.getInstance().getWindowInfos();
		selectedIndex = WindowIntroActivity.selectedWindow;
		currentInfo = infoArray[selectedIndex];
    	
    	setupViews();
    	
    	initWaitState();
    	
       
        callback = new StandByCallback(this);
        
        currentInfo = AppSettings.getInstance().getWindowInfos()[WindowIntroActivity.selectedWindow];
    }
    
	
	private void setupViews(){
		bookingButton = (Button) findViewById(R.id.btnBooking);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		waitingButton = (Button) findViewById(R.id.btnWaiting);
		titleText	=	(TextView) findViewById(R.id.waitTitleTv);
		messageText	=	(TextView) findViewById(R.id.tvWaitString);
		spinner	= (ImageView) findViewById(R.id.innerProgcircle);
		
    	
    	bookingButton.setOnClickListener(this);
    	cancelButton.setOnClickListener(this);
    	waitingButton.setOnClickListener(this);

		// initWaitState runs right after and sets the booking button's visibility again, so this
		// hidden state does not last past onCreate.
		if( infoArray[selectedIndex].bookingMode == 0 ){
    		// No booking.
        	bookingButton.setVisibility(View.GONE);
		}
		spinner.setImageResource(R.anim.remote_service_progress_animation);
		AnimationDrawable drawable = (AnimationDrawable) spinner.getDrawable();
		// Posting defers start() until the view is attached, because an AnimationDrawable started
		// during onCreate may not animate.
		spinner.post(new AnimationStartRunnable(this, drawable));
		
	}
	 
    @Override
    public void onConfigurationChanged(Configuration newConfig){
    	super.onConfigurationChanged(newConfig);
    	
    	// The layout is inflated again and the old title, message, visibility and enabled state
    	// are copied across, so a rotation does not reset the wait screen.
    	if( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE 
    			|| newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ){
    			// currently only have one resource
				CharSequence title = titleText.getText(), message = messageText.getText();
				// The old and new arrays are matched by index, so both must list the views in the
				// same order.
				View[] old = { bookingButton, cancelButton, waitingButton, spinner };
				setContentView(R.layout.standby);
				setupViews();
				// The new views take over the wait state the old ones showed.
				titleText.setText(title);
				messageText.setText(message);
				View[] views = { bookingButton, cancelButton, waitingButton, spinner };
				for (int i = 0; i < views.length; i++) {
					views[i].setVisibility(old[i].getVisibility());
					views[i].setEnabled(old[i].isEnabled());
				}
		}
    }
    

    @Override
    public void onClick(View view){
    	int id = view.getId();
    	if( id  == R.id.btnBooking ){
    		startBooking();
    	} else if( id == R.id.btnCancel ){
    		cancelConnect();
    	} else if( id == R.id.btnWaiting ){
    		initWaitState();
    	} else if( id == R.id.title_left_btn){
			cancelConnect();
    	}
    }

	
	/**
	 * Resets the screen and starts one wait. With people already queued (waitingCount > 0), the
	 * timeout is the larger of waitTime and maxWaitTime. For example, waitTime 5 and maxWaitTime
	 * 15 give 15 minutes, or 900000 ms. Otherwise it is a fixed 10 minutes, or 600000 ms.
	 */
	private void initWaitState(){
		Log.i(tag,"init()");
		
		
		destroyed = false;
		
		AppUtils.standByActivity = this;
		
		Bundle bundle = getIntent().getExtras();
		
		waitCancelled = false;
		
		// Every button and the spinner are set explicitly, because this method also runs again
		// from the waiting button and must undo any earlier state.
		cancelButton.setVisibility(View.VISIBLE);
		spinner.setVisibility(View.VISIBLE);
		
		waitingButton.setVisibility(View.GONE);
		
		bookingButton.setVisibility(View.GONE);
		
		int waitMinutes;
		if( infoArray[selectedIndex].waitingCount > 0 ){
			bookingButton.setVisibility(View.VISIBLE);
			titleText.setText(getString(R.string.standby_wating));

			String form = getString(R.string.standby_advice_stateinfo);	
			// The format gets the queue length and waitTime, but the message is only shown when
			// bookingMode is 1. Otherwise the text already on screen stays.
			String temp = String.format(form, infoArray[selectedIndex].waitingCount, infoArray[selectedIndex].waitTime);
			
			int maxWait = currentInfo.waitTime > currentInfo.maxWaitTime ? currentInfo.waitTime : currentInfo.maxWaitTime;
			
			if( infoArray[selectedIndex].bookingMode == 1 ){
				messageText.setText(temp);
			}
			waitMinutes = maxWait;
		} else {
			Logger.info(tag, "availableAgentUserCount : " + infoArray[selectedIndex].availableAgentUserCount );
			// No agent is free and nobody is queued: show the pending texts and offer booking.
			if( infoArray[selectedIndex].availableAgentUserCount == 0 ){
				bookingButton.setVisibility(View.VISIBLE);
				titleText.setText(getString(R.string.standby_wating_pending_title));
				messageText.setText(getString(R.string.standby_wating_pending_message));
	
			}else{
				titleText.setText(getString(R.string.standby_connection));
				messageText.setText(R.string.standby_wating_desc);
			}
			waitMinutes = 10;
		}
		
		// Both buttons start disabled even when visible.
		cancelButton.setEnabled(false);
    	bookingButton.setEnabled(false);

		//start polling
		pollHandler.sendEmptyMessage(MSG_STAND_BY);
		
		// Any earlier timeout is removed before scheduling, so pressing the waiting button
		// restarts the countdown instead of adding a second one.
		timeoutHandler.removeMessages(1);
		timeoutHandler.sendEmptyMessageDelayed(1, waitMinutes * 1000 * 60);
		
	}
	
	///////////////////////////////////////////////////////////////////////

	private void sendServiceMessage(String code){
		// Message.obtain reuses a pooled message. The code string travels in obj, and what keeps
		// its default of 0.
		Message msg = Message.obtain();
		msg.obj = code;
		serviceHandler.sendMessage(msg);
	}
	
	/**
	 * Marks the wait as cancelled by the user and stops it. Only queued MSG_STATUS messages are
	 * removed, and MSG_CANCEL is queued after that.
	 */
	private void cancelConnect(){
		Log.i(tag, "connectCancel");
		cancelRequested = true;
		AppUtils.cancelWaiting();
		timeoutHandler.removeMessages(1);
		pollHandler.removeMessages(MSG_STATUS);
		pollHandler.sendEmptyMessage(MSG_CANCEL);
	}
	
	private void returnToIntro(){
		Intent intent = new Intent(this, WindowIntroActivity.class);
		// With CLEAR_TOP, an intro activity already in the task is brought back, and the
		// activities above it are closed.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(WindowIntroActivity.STAY_OPTION_EXTRA, true);
		startActivity(intent);
		finish();
	}
	
	
	/**
	 * Same stop sequence as cancelConnect, but it sets bookingRequested, so the cause of the
	 * MSG_CANCEL stays known.
	 */
	private void startBooking(){
		Log.d(tag, "start BookingActivity");
		bookingRequested = true;
		AppUtils.cancelWaiting();
		timeoutHandler.removeMessages(1);
		pollHandler.removeMessages(MSG_STATUS);
		pollHandler.sendEmptyMessage(MSG_CANCEL);
	}

	
	/**
	 * The ongoing chat notification is posted before the session starts and the activity goes to
	 * the background. SupportService is started last.
	 */
	public final void startChatSession(){
		String subTitle = buildNotificationTitle();
		showNotification(subTitle, ChattingActivity.class, false);
		AppUtils.startSession(this);
		moveToBackground();
		Intent serviceIntent = new Intent(this, SupportService.class);
		startService(serviceIntent);
	}
    
	final MessageDispatcher getDispatcher() {
		return new MessageDispatcher();
	}

	private void stopSupportService(){
		Logger.info(tag, "closePage");
		Intent serviceIntent = new Intent(this, SupportService.class);
		stopService(serviceIntent);
	}
	
	/**
	 * Sends what 1 to pageHandler for a retry and what 0 otherwise.
	 */
	private void sendRetryMessage(boolean isRetry){
		if( isRetry ){
			pageHandler.sendEmptyMessage(1);
		} else {
			pageHandler.sendEmptyMessage(0);
		}
	}
	
	/**
	 * Registers pageHandler and serviceHandler under this activity. releaseHandler removes them by
	 * the same activity key.
	 */
	public final void bindHandler(){
		AppUtils.registerHandlers(this, pageHandler, serviceHandler);
	}
	
	private void releaseHandler(){
		AppUtils.unregisterHandlers(this);
	}
	
	
	
	private String buildNotificationTitle(){
		// noti_sub_title is used as a format string, with the app name as its argument.
		return String.format(getText(R.string.noti_sub_title).toString(), getText(R.string.common_app_name));
	}
	
	/**
	 * Only this notification path can turn on the default sound.
	 */
	private void notifyAutoConnect(boolean sound){
		String subTitle = buildNotificationTitle();
		showNotification(subTitle, AutoConnActivity.class, sound);
	}
	
	private void showChatNotice(){
		String subTitle = buildNotificationTitle();
		showNotification(subTitle, ChattingActivity.class, false);
	}
	
	private void showChatNotice2(){
		String subTitle = buildNotificationTitle();
		showNotification(subTitle, ChattingActivity.class, false);
	}
	
	private void showChatNotice3(){
		String subTitle = buildNotificationTitle();
		showNotification(subTitle, ChattingActivity.class, false);
	}
	    /**
     * Shows the ongoing notification that opens the given activity.
     */
    private void showNotification(String subTitle, Class cl, boolean sound){
		
		// Ongoing plus no-clear keeps the notification from being swiped away. It must be removed
		// in code.
		Notification n = new Notification(R.drawable.upbaricon, getString(R.string.common_app_name), System.currentTimeMillis());
		n.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
		if(sound){
			n.defaults |= Notification.DEFAULT_SOUND;
		}
		Intent intent = new Intent(getApplicationContext(), cl);
		// FLAG_IMMUTABLE is set because newer Android versions require every PendingIntent to
		// declare whether it is mutable.
		PendingIntent pintent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
		
		n.setLatestEventInfo(getApplicationContext(), getText(R.string.common_app_name), subTitle, pintent);

		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Fixed id 2, so each call replaces the previous notification instead of adding a new one.
		// The instance is also kept in AgentFlags.notification.
		nm.notify(2, n);
		AgentFlags.notification = n;
	}

	
	@Override
	public final void handleMessage(int code, int reason) {
		// Code 1000 stops the wait like a cancel but sets forcedStop. Unknown codes are only
		// logged.
		switch(code){
		case 1000:
			forcedStop = true;
			AppUtils.cancelWaiting();
			timeoutHandler.removeMessages(1);
			pollHandler.removeMessages(MSG_STATUS);
			pollHandler.sendEmptyMessage(MSG_CANCEL);
			break;
		case EVENT_BOOKING:
			startBooking();
			break;
			
		default:
			Log.d(tag, " No Event Number : " + code);
			break;
				
		}
	}
	
	@Override
    protected void onDestroy(){
    	destroyed = true;
    	super.onDestroy();
    	
    }

}
