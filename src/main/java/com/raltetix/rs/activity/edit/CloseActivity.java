/*
 * Shows the end-of-session screen and runs a manual reconnect state machine that lives in
 * ReconnectState's shared static fields. onCreate uses AgentFlags.activityRunning to keep a second
 * instance from taking over. It then decides sessionActive, builds the views, and passes the
 * current reconnect result to one of five Handlers whose classes switch the layout. When no
 * session is active, it registers a result listener and asks for a reconnect, and onResume asks
 * again while the result is still 0. The exit paths run through requestExit, which puts off exit
 * while a reconnect is in progress, and exitApp, which stops the process or sends control back to
 * AutoConnActivity.
 */
package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.connection.session.agent.SessionManager;
import com.raltetix.rs.remote.user.UserInfo;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.service.SupportService;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.Logger;
import com.raltetix.rs.util.ReconnectState;

/**
 * Screen shown when a support session has ended; offers a manual reconnect or exit.
 */
public class CloseActivity extends ASPAbstractActivity {

	/**
	 * Set to true by requestExit when a reconnect is in progress, in place of exiting at once;
	 * nothing in this class resets it.
	 */
	boolean pendingExit = false;
	private View.OnClickListener buttonClickListener = new CloseButtonClickListener(
			this);

	TextView thanksText;
	/**
	 * True when the current session is active or a manual reconnect is flagged. It hides the
	 * reconnect button, sends every dispatch to the idle layout and skips the automatic reconnect
	 * request.
	 */
	boolean sessionActive;
	/**
	 * True only when the agent session itself was active. On exit it also finishes
	 * AppUtils.currentActivity and starts ProcessKillThread.
	 */
	private boolean fromAgentSession;

	LinearLayout serviceInfoLayout;
	TextView manualReconnText;
	TextView manualReconnResultText;
	Button reconnectButton;
	Button endButton;

	// Handlers that switch the layout for each reconnect state
	private Handler idleHandler = new CloseIdleLayoutHandler(this);
	private Handler failedHandler = new CloseFailLayoutHandler(this);
	private Handler cancelingHandler = new CloseCancelingLayoutHandler(this);
	private Handler closedHandler = new CloseClosedLayoutHandler(this);
	private Handler reconnectingHandler = new CloseReconnectingLayoutHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setScreenName("CloseActivity");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.close);

		// The flag is set just below and cleared in onDestroy by the owning instance. A duplicate
		// finishes here without becoming currentActivity, so its own onDestroy leaves the flag
		// alone.
		if (AgentFlags.activityRunning) {
			Logger.error(TAG, "overlapped");
			finish();
		} else {
			AgentFlags.activityRunning = true;
			currentActivity = this;

			// Check connection state
			if (SessionManager.getCurrentSession() != null
					&& SessionManager.getCurrentSession().isActive()) {
				sessionActive = true;
				fromAgentSession = true;
			} else {
				// A manual reconnect flagged for this activity also counts as active, but
				// fromAgentSession stays false, so exit takes the shorter path.
				if (ReconnectState
						.isManualReconnect(CloseActivity.this)) {
					sessionActive = true;
				}
			}

			// initViews reads sessionActive to hide the reconnect button, so the state check above
			// has to run first.
			initViews();
			dispatchReconnectState();
			resetReconnectState();

			if (!sessionActive) {
				resetReconnectState();
				// The listener is registered before the request so the reconnect result can reach
				// this screen.
				ReconnectState
						.setListener(new CloseResultListener(this));
				ReconnectState
						.requestReconnect(AppUtils.currentActivity);
			}

			// Exit command issued?
			checkExitCommand();
		}
	}

	// Method to check connection state.
	private void checkConnectionState() {
		if (SessionManager.getCurrentSession() != null
				&& SessionManager.getCurrentSession().isActive()) {
			sessionActive = true;
			fromAgentSession = true;
		} else {
			// Uses the same test as onCreate: an active session sets both flags, and a flagged
			// manual reconnect sets only sessionActive.
			if (ReconnectState
					.isManualReconnect(CloseActivity.this)) {
				sessionActive = true;
			}
		}
	}

	// Method to initialize views.
	private void initViews() {
		((TextView) findViewById(R.id.starttime))
				.setText(AppUtils.formatTime(SupportService.startTime));

		((TextView) findViewById(R.id.closetime))
				.setText(AppUtils.formatTime(System.currentTimeMillis()));
		
		reconnectButton = (Button) findViewById(R.id.reconnect);
		endButton = (Button) findViewById(R.id.end);
		
		// Hide reconnect button when reconnect is disabled or the session is still active
		if (!AgentFlags.reconnectEnabled)
		    reconnectButton.setVisibility(View.GONE);
		else
		    if (sessionActive)
			    reconnectButton.setVisibility(View.GONE);
		
		reconnectButton.setOnClickListener(buttonClickListener);
		findViewById(R.id.end).setOnClickListener(buttonClickListener);

		// initViews also runs after a configuration change, so the flag is set again here.
		AgentFlags.activityRunning = true;

		manualReconnText = (TextView) findViewById(R.id.manualreconn);
		serviceInfoLayout = (LinearLayout) findViewById(R.id.seviceinfolayout);
		thanksText = (TextView) findViewById(R.id.thanks);
		// close_message is a format string, and the app name is substituted into it.
		thanksText.setText(String.format(getString(R.string.close_message),
				getString(R.string.common_app_name)));

		manualReconnResultText = (TextView) findViewById(R.id.manualreconnresult);

		setBusy(false);
	}

	// Method to check Exit Command.
	private void checkExitCommand() {
		// exitCommand is a global flag; it can already be set when this screen opens, for example
		// by IntroActivity's exit branch, and then the screen exits at once.
		if (AgentFlags.exitCommand) {

			Logger.error(TAG, "isExitCommand : true");
			exitApp();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Only landscape and portrait reload the layout. The views are then looked up again and
		// the state is dispatched again, but sessionActive is not recomputed.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
				|| newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setContentView(R.layout.close);

			initViews();
			dispatchReconnectState();
		}
	}

	// Method to reset reconnecting state.
	private static void resetReconnectState() {
		// While a reconnect is in progress its start time and waiting flag are kept; otherwise
		// both are cleared.
		if (!ReconnectState.inProgress) {
			ReconnectState.reconnectStartTime = 0;
			ReconnectState.reconnectWaiting = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		dispatchReconnectState();

		if (!sessionActive) {
			resetReconnectState();

			// Only result 0, meaning no result yet, starts a new request. A failed (1) or closed
			// (3, 4) result stays on screen until the user acts.
			if (ReconnectState.reconnectResult == 0) {
				ReconnectState.requestReconnect(AppUtils.currentActivity);
			}
		}

		// Exit command issued?
		checkExitCommand();
		
		Logger.info(TAG, "onResume end");
	}

	// Method to dispatch reconnecting state.
	final void dispatchReconnectState() {
	    // In case that session is active, do not reconnect.
	    if (sessionActive)
		idleHandler.sendEmptyMessage(0);
	    else {
		Logger.error(TAG, "manualReconnType : "
			+ ReconnectState.reconnectType);
		
		// reconnectType 0 goes to the idle layout without checking the result code.
		if (ReconnectState.reconnectType == 0)
		    idleHandler.sendEmptyMessage(0);
		else {
		    Logger.error(TAG, "manualReconnResult : "
			    + ReconnectState.reconnectResult);

		    // Result codes: 0, 2 and unknown values go to idle, 1 to failed, 3 and 4 to closed, 5
		    // to canceling and 6 to reconnecting.
		    switch (ReconnectState.reconnectResult) {
		    case 0:
		    case 2:
			idleHandler.sendEmptyMessage(0);
			break;
		    case 1:
			failedHandler.sendEmptyMessage(0);
			break;
		    case 3:
		    case 4:
			closedHandler.sendEmptyMessage(0);
			break;
		    case 5:
			cancelingHandler.sendEmptyMessage(0);
			break;
		    case 6:
			reconnectingHandler.sendEmptyMessage(0);
			break;
		    default:
			idleHandler.sendEmptyMessage(0);
			break;
		    }
		}
	    }
	}

	// Method to dispatch a button event.
	void onReconnectClicked() {
	    // Depend on request state
	    String cancelFlag = getString(R.string.manualreconn_cancel);

	    // The button label carries the state: the reconnecting and canceling layouts set it to the
	    // cancel text. A click while reconnecting sets result 5 and cancelRequested; any other
	    // click starts a manual reconnect.
	    if (reconnectButton.getText().toString().equals(cancelFlag))
	    {
		ReconnectState.reconnectResult = 5;
		ReconnectState.cancelRequested = true;
		} else
		{
		ReconnectState.startManualReconnect(AppUtils.currentActivity);
		}

		// Dispatching at once shows the new state; after a cancel, result 5 selects the canceling
		// layout.
		dispatchReconnectState();
	}

	// Method to show the idle layout.
	void showIdleLayout() {
		setBusy(false);
		manualReconnText.setVisibility(View.GONE);
		serviceInfoLayout.setVisibility(View.VISIBLE);
		thanksText.setVisibility(View.VISIBLE);
		manualReconnResultText.setVisibility(View.GONE);
		endButton.setVisibility(View.VISIBLE);
		
		reconnectButton.setEnabled(true);
		reconnectButton.setText(getString(R.string.manualreconn_request));
		// The button is made visible first and then hidden again by the same rules initViews
		// applies.
		reconnectButton.setVisibility(View.VISIBLE);
		
		// Hide reconnect button when reconnect is disabled or the session is still active
		if (!AgentFlags.reconnectEnabled)
		    reconnectButton.setVisibility(View.GONE);
		else
		    if (sessionActive)
			    reconnectButton.setVisibility(View.GONE);
	}

	// Method to show the reconnecting layout.
	void showReconnectingLayout() {
		setBusy(true);
		manualReconnText.setVisibility(View.VISIBLE);
		serviceInfoLayout.setVisibility(View.GONE);
		thanksText.setVisibility(View.GONE);
		manualReconnResultText.setVisibility(View.GONE);
		// INVISIBLE keeps the end button's space in the layout while hiding it; the reconnect
		// button stays enabled so it can act as cancel.
		endButton.setVisibility(View.INVISIBLE);
		reconnectButton.setEnabled(true);

		manualReconnText.setText(getString(R.string.manualreconn_ing));
		reconnectButton.setText(getString(R.string.manualreconn_cancel));
	}

	// Method to show the canceling layout.
	void showCancelingLayout() {
		setBusy(true);
		manualReconnText.setVisibility(View.VISIBLE);
		serviceInfoLayout.setVisibility(View.GONE);
		thanksText.setVisibility(View.GONE);
		manualReconnResultText.setVisibility(View.GONE);
		endButton.setVisibility(View.INVISIBLE);
		// Disabled so a second cancel cannot be sent while one is under way.
		reconnectButton.setEnabled(false);

		manualReconnText.setText(getString(R.string.manualreconn_canceling));
		reconnectButton.setText(getString(R.string.manualreconn_cancel));
	}

	// Method to show the failed layout.
	void showFailLayout() {
		manualReconnResultText.setText(getString(R.string.manualreconn_fail));

		setBusy(false);
		manualReconnText.setVisibility(View.GONE);
		serviceInfoLayout.setVisibility(View.GONE);
		thanksText.setVisibility(View.GONE);
		manualReconnResultText.setVisibility(View.VISIBLE);
		endButton.setVisibility(View.VISIBLE);
		reconnectButton.setEnabled(true);
		// The label goes back to the request text, so the next click starts a new reconnect and
		// does not cancel.
		reconnectButton.setText(getString(R.string.manualreconn_request));
	}

	// Method to show the close layout.
	void showCloseLayout() {
		manualReconnResultText.setText(getString(R.string.manualreconn_close));

		setBusy(false);
		manualReconnText.setVisibility(View.GONE);
		serviceInfoLayout.setVisibility(View.GONE);
		thanksText.setVisibility(View.GONE);
		manualReconnResultText.setVisibility(View.VISIBLE);
		endButton.setVisibility(View.VISIBLE);
		// The button is disabled, so after a closed result the only action left is the end button.
		reconnectButton.setEnabled(false);
		reconnectButton.setText(getString(R.string.manualreconn_request));
	}

	/**
	 * 
	 * 종료 버튼 누를 경우 불림.
	 * 
	 */
	final void requestExit() {
		// While a reconnect is running, exit is put off: the screen goes busy, and the reconnect
		// start time and waiting flag are recorded instead of quitting.
		if (ReconnectState.inProgress) {
			pendingExit = true;
			setBusy(true);
			ReconnectState.reconnectStartTime = System
					.currentTimeMillis();
			ReconnectState.reconnectWaiting = true;
		} else {
			// Exit right away
			exitApp();
			// After exitApp, an agent-session exit also finishes the tracked current activity and
			// starts ProcessKillThread with this activity.
			if (fromAgentSession) {
				if (AppUtils.currentActivity != null)
					((Activity) AppUtils.currentActivity).finish();

				new ProcessKillThread(this).start();
			}
		}
	}

	private static boolean isSupportServer() {
		// Compares the configured server address with one fixed host; only that host gets the
		// survey screen in exitApp.
		return AppConfig.serverAddress.equals("service.helpdesk.example");
	}

	/**
	 * 프로세스 종료
	 *
	 */
	final void exitApp() {
		Logger.error(TAG, "exitActivity");
		Context ctx = getApplicationContext();

		// 프로세스 종료
		Logger.debug(TAG, "requestKillProcess");
		
		// Build.VERSION.SDK is the API level as a string and is parsed to an int for the
		// comparison below.
		int sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
		
		if (sdkVersion < 8) {
			Logger.debug(TAG,"requestKillProcess sdkVersion " + sdkVersion);
			stopService(new Intent(this, AgentService.class));
			ActivityManager activityManager = (ActivityManager) ctx
					.getSystemService(Activity.ACTIVITY_SERVICE);
			activityManager.restartPackage(getPackageName());
			// System.exit ends the process, so on this branch the survey and finish below are
			// never reached.
			System.exit(0);
		} else {
			Logger.debug(TAG,"requestKillProcess sdkVersion over 8");
			// On newer API levels the process is not killed. The exit flag is set instead, and
			// AutoConnActivity is brought forward; CLEAR_TOP with SINGLE_TOP reuses an existing
			// instance and clears the activities above it.
			AgentFlags.exitCommand = true;
			Intent intent = new Intent(CloseActivity.this, AutoConnActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}

		if(isSupportServer()) // support server only
		{
			Intent surveyActivity = new Intent(CloseActivity.this, SurveyActivity.class);
			// The survey receives the current user id under the "userid" extra.
			surveyActivity.putExtra("userid", UserInfo.userId);
			startActivity(surveyActivity);
		}
		
		finish();
	}


	
	/**
	 * Runs the same API-level branch as exitApp, but without the survey, the finish or the log of
	 * the exit.
	 */
	private void killProcess(Context ctx)
	{
		Logger.debug(TAG, "requestKillProcess");
		
		int sdkVersion = Integer.parseInt(android.os.Build.VERSION.SDK);
				
		if (sdkVersion < 8) {
			Logger.debug(TAG,"requestKillProcess sdkVersion " + sdkVersion);
			stopService(new Intent(this, AgentService.class));
			ActivityManager activityManager = (ActivityManager) ctx
					.getSystemService(Activity.ACTIVITY_SERVICE);
			activityManager.restartPackage(getPackageName());
			System.exit(0);
		} else {
			Logger.debug(TAG,"requestKillProcess sdkVersion over 8");
			AgentFlags.exitCommand = true;
			Intent intent = new Intent(CloseActivity.this, AutoConnActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}
	}

	@Override
	protected void onDestroy() {
		// Only the instance that set the flag clears it, so the next session's end shows this screen again.
		if (currentActivity == this)
			AgentFlags.activityRunning = false;
		super.onDestroy();
	}

	@Override
	public final void goHome() {
		// Starts the launcher home screen as a new task and keeps that launch out of the recents
		// list.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
						 Intent.FLAG_ACTIVITY_FORWARD_RESULT |
						 Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP |
						 Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
						 Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		Logger.debug(TAG, "onBackPressed");
		// Back is handled like the end button, so it also waits out an in-progress reconnect.
		requestExit();
	}	
}
