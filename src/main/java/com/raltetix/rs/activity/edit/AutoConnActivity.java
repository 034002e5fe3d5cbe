/*
 * Runs the auto-connect screen of the support agent. onCreate finishes a duplicate launch;
 * otherwise it builds the handlers, registers the screen and battery receiver, posts an ongoing
 * notification and sends STATE_START to webHandler. Connect requests come in through intents
 * (onNewIntent, handleConnectIntent): each path stores the server address in the "setting"
 * preferences, makes sure a SessionManager with this activity as listener exists, then calls
 * AppUtils.requestGateway with a code type and value. Dialog buttons come back through
 * handleMessage as DIALOG_ ids. onDestroy tears down the session, receiver, services and the other
 * listed activities.
 */
package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.raltetix.rs.service.RemoteApiService;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.SessionListener;
import com.raltetix.rs.activity.edit.main.UserInfoActivity;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.data.ReservationList;
import com.raltetix.rs.error.AppException;
import com.raltetix.rs.model.WindowInfo;
import com.raltetix.rs.locale.ReservationListener;
import com.raltetix.rs.locale.ReservationLoader;
import com.raltetix.rs.locale.ReservationRequest;
import com.raltetix.rs.process.ProcessChecker;
import com.raltetix.rs.receiver.SystemEventReceiver;
import com.raltetix.rs.connection.session.agent.SessionManager;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.service.SupportService;
import com.raltetix.rs.update.UpdateManager;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.Logger;

import java.util.Locale;

/**
 * Registered as the click listener for every button on the connectpage layout, and as the
 * SessionManager listener in initConnector.
 */
public class AutoConnActivity extends ASPAbstractActivity implements
		View.OnClickListener, SessionListener {

	public static boolean active;
	/**
	 * These ids double as the event ids handleMessage receives when a dialog button is chosen;
	 * DIALOG_OK reaches its default branch and does nothing there.
	 */
	public static final int DIALOG_GO_MAIN = 10001;
	public static final int DIALOG_NOTICE = 10004;
	public static final int DIALOG_BOOKING = 10009;
	public static final int DIALOG_WAITING = 10010;
	public static final int DIALOG_ALERT = 10013;
	private static final int DIALOG_OK = 1000;
	private static final int DIALOG_UPDATE = 1001;
	private static final int DIALOG_RESTART = 1002;
	private static final int DIALOG_REFRESH = 1003;
	private static final int DIALOG_USER_INFO = 1004;
	/**
	 * Set in onCreate and initActivity; passed to AppUtils.getDeviceInfo and
	 * UpdateManager.checkUpdate in place of a context.
	 */
	static AutoConnActivity instance;
	private static Locale locale;
	/**
	 * What values of the messages sent to webHandler: STATE_START on creation, STATE_REQUEST from
	 * the connect button, STATE_WAIT once a queue position is accepted.
	 */
	private static final int STATE_START = 10;
	private static final int STATE_READY = 20;
	private static final int STATE_REQUEST = 30;
	private static final int STATE_WAIT = 50;
	public static final int INITIAL_INDEX = 0;
	public static boolean initialized;
	public Handler showProgressHandler;
	public Handler showDialogHandler;
	public Handler messageHandler;
	public Handler mainHandler;
	public Handler hideProgressHandler;
	public Handler processHandler;
	public Handler connectionHandler;
	private SystemEventReceiver systemEventReceiver;
	private SessionManager sessionManager;
	private String deviceInfo;
	private Button connectButton;
	private Button reserveButton;
	/**
	 * Starts true; connectWithCode and onBackPressed both require it.
	 */
	boolean ready = true;
	int webState = STATE_READY;
	AutoConnStateObserver stateObserver = null;
	/**
	 * Filled from AppSettings by onAvailabilityResult, which reads the entry at resultIndex; the
	 * index starts at 0, the same value as INITIAL_INDEX.
	 */
	WindowInfo[] results = null;
	int resultIndex = 0;
	Handler errorHandler = null;
	/**
	 * Built at field initialisation, so these exist before onCreate sends its first message to
	 * webHandler.
	 */
	Handler webHandler = new AutoConnWebHandler(this);
	public Handler webResponseHandler = new AutoConnWebResponseHandler(this);
	private ReservationListener reservationListener = new AutoConnRequestCallback(this);
	private int pendingCount = 0;
	private int retryCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the tag is already set for anything logged during base
		// setup.
		initLogTag("AutoConnActivity");
		super.onCreate(savedInstanceState);
		currentActivity = this;
		// A second launch, or one carrying the "exit" extra, finishes at once; onDestroy repeats
		// the isAlreadyRunning check so this instance does no teardown.
		if (AppUtils.isAlreadyRunning(this) || getIntent().getBooleanExtra("exit", false)) {
			finish();
			return;
		}
		initialized = true;
		instance = this;
		ProcessChecker.register(this);
		AppUtils.resetState();
		this.mainHandler = new AutoConnStartHandler(this);
		this.hideProgressHandler = new AutoConnHideProgressHandler(this);
		this.showProgressHandler = new AutoConnShowProgressHandler(this);
		this.messageHandler = new AutoConnCodeErrorHandler(this);
		this.processHandler = new AutoConnFinishHandler(this);
		this.connectionHandler = new AutoConnProgressToggleHandler(this);
		this.showDialogHandler = new AutoConnShowDialogHandler(this);
		// Static, so every instance shares the locale captured at the last creation.
		locale = getApplicationContext().getResources().getConfiguration().locale;
		setContentView(R.layout.connectpage);
		// Must follow setContentView, because initAgent calls initViews, which looks up views in
		// the connectpage layout.
		initAgent();
		this.connectButton = (Button) findViewById(R.id.remote_service_con_btn);
		this.reserveButton = (Button) findViewById(R.id.remote_service_reserve_btn);
		this.connectButton.setOnClickListener(this);
		this.reserveButton.setOnClickListener(this);
		findViewById(R.id.title_left_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.title_left_btn).setOnClickListener(this);
		// The error handler and observer are created before STATE_START is sent, so they exist
		// when the first state is handled; beginAutoConnect repeats these same steps.
		this.errorHandler = new AutoConnErrorHandler(this);
		this.stateObserver = new AutoConnStateObserver(this);
		currentActivity = this;
		// While the progress circle shows, onClick ignores every tap.
		showLoading(true);
		this.webHandler.sendEmptyMessage(STATE_START);
	}

	/**
	 * Restarts the auto-connect flow: fresh error handler and observer replace earlier ones, the
	 * spinner shows, and STATE_START goes to webHandler.
	 */
	private void beginAutoConnect() {
		this.errorHandler = new AutoConnErrorHandler(this);
		this.stateObserver = new AutoConnStateObserver(this);
		currentActivity = this;
		showLoading(true);
		this.webHandler.sendEmptyMessage(STATE_START);
	}

	/**
	 * Rebinds the buttons after setContentView has replaced the view tree; onConfigurationChanged
	 * depends on this, since the old listeners go away with the old views.
	 */
	private void initButtons() {
		this.connectButton = (Button) findViewById(R.id.remote_service_con_btn);
		this.reserveButton = (Button) findViewById(R.id.remote_service_reserve_btn);
		this.connectButton.setOnClickListener(this);
		this.reserveButton.setOnClickListener(this);
		findViewById(R.id.title_left_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.title_left_btn).setOnClickListener(this);
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in and places no call; a null
	 * number does nothing, and a failure to start the dialer is caught and printed.
	 */
	private void dial(String phoneNumber) {
		if (phoneNumber != null) {
			try {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri
						.parse("tel:" + phoneNumber)));
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * Rereads the results array from AppSettings on every call and branches on the status of entry
	 * resultIndex. Statuses 2, 3 and 4 add a booking button only when reservable is 1. Status 6
	 * shows the queue only when people are waiting. Unknown statuses do nothing.
	 */
	final void onAvailabilityResult() {
		this.results = AppSettings.getInstance().getResults();
		// No guard: a null array or an index past its end throws here.
		Log.i(tag, "resultAvailable : " + this.results[this.resultIndex].status);
		switch (this.results[this.resultIndex].status) {
		case 1:
			startStandBy();
			return;
		case 2:
			if (this.results[this.resultIndex].reservable == 1) {
				// The second button's DIALOG_BOOKING id comes back through handleMessage, which
				// opens BookingActivity.
				showAlertDialog(getString(R.string.advicer_server_maintained_title),
						getString(R.string.advicer_server_maintained),
						getString(R.string.advicer_server_ok),
						DIALOG_OK,
						getString(R.string.advicer_server_reservation),
						DIALOG_BOOKING);
				return;
			} else {
				showAlertDialog(getString(R.string.advicer_server_maintained_title),
						getString(R.string.advicer_server_maintained),
						getString(R.string.advicer_server_ok),
						DIALOG_OK);
				return;
			}
		case 3:
			if (this.results[this.resultIndex].reservable == 1) {
				showAlertDialog(getString(R.string.request_check),
						getString(R.string.advice_impossible),
						getString(R.string.common_confirm), DIALOG_OK,
						getString(R.string.booking), DIALOG_BOOKING);
				return;
			} else {
				showAlertDialog(getString(R.string.request_check),
						getString(R.string.advice_impossible),
						getString(R.string.common_confirm), DIALOG_OK);
				return;
			}
		case 4:
			if (this.results[this.resultIndex].reservable == 1) {
				showAlertDialog(getString(R.string.request_check),
						getString(R.string.advice_impossible),
						getString(R.string.common_confirm), DIALOG_OK,
						getString(R.string.booking), DIALOG_BOOKING);
				return;
			} else {
				showAlertDialog(getString(R.string.request_check),
						getString(R.string.advice_impossible),
						getString(R.string.common_confirm), DIALOG_OK);
				return;
			}
		case 5:
			showAlertDialog(getString(R.string.request_check),
					getString(R.string.advicer_nothing),
					getString(R.string.common_confirm), DIALOG_OK);
			return;
		case 6:
			// For waitCount 3 and waitTime 5, the format gets 3 then 5. Choosing the waiting
			// button sends DIALOG_WAITING, which handleMessage turns into STATE_WAIT, the same
			// state the zero-wait path sends directly.
			if (this.results[this.resultIndex].waitCount > 0) {
				String format = String.format(
						getString(R.string.standby_advice_stateinfo),
						new Object[] { Integer.valueOf(this.results[this.resultIndex].waitCount),
								Integer.valueOf(this.results[this.resultIndex].waitTime) });
				showAlertDialog(getString(R.string.request_check), format,
						getString(R.string.useragree_cancel), DIALOG_OK,
						getString(R.string.waiting), DIALOG_WAITING);
				return;
			}
			this.webHandler.sendEmptyMessage(STATE_WAIT);
			return;
		default:
			return;
		}
	}

	final void startStandBy() {
		Log.d(tag, "start StandByActivity");
		startActivity(new Intent(this, StandByActivity.class));
	}

	/**
	 * Each known code picks its own string with the code number inserted, so 409 formats
	 * web_error_409 with 409.
	 */
	final void showWebError(int errorCode) {
		String str = "";
		switch (errorCode) {
		case 409:
			str = String.format(getString(R.string.web_error_409),
					new Object[] { Integer.valueOf(errorCode) });
			break;
		case 410:
			str = String.format(getString(R.string.web_error_410),
					new Object[] { Integer.valueOf(errorCode) });
			break;
		case 806:
			str = String.format(getString(R.string.web_error_806),
					new Object[] { Integer.valueOf(errorCode) });
			break;
		case 901:
			str = String.format(getString(R.string.web_error_901),
					new Object[] { Integer.valueOf(errorCode) });
			break;
		case 999:
			str = String.format(getString(R.string.web_error_999),
					new Object[] { Integer.valueOf(errorCode) });
			break;
		default:
			// An unknown code leaves str empty, and the dialog below still opens with that empty
			// message.
			Log.e(tag, "Ignore error retCode : " + errorCode);
			break;
		}
		showAlertDialog(getString(R.string.request_check), str,
				getString(R.string.common_confirm), DIALOG_OK);
	}

	/**
	 * Returns true only when a connect was started. Window mode wins over everything, and the
	 * phone number is checked before the connect code, so an intent that carries both takes the
	 * phone path.
	 */
	final boolean handleConnectIntent(Intent intent) {
		if (AgentFlags.isWindowMode) {
			RemoteApiService.notifyStatus(15);
			return false;
		} else if (AppUtils.hasPhoneNumber(intent)) {
			connectWithPhoneNumber(intent);
			return true;
		} else if (AppUtils.hasConnectCode(intent)) {
			connectWithIntent(intent);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The session manager is rebuilt only when checkProcess passes, but startAutoConnect runs
	 * either way.
	 */
	private void startConnect() {
		if (checkProcess()) {
			initConnector();
			new AutoConnStopSessionThread(this).start();
		}
		AppUtils.startAutoConnect(this, this.connectionHandler, this.messageHandler);
	}

	/**
	 * Reads the activity's launch intent; onNewIntent does not call setIntent, so later intents
	 * never change what getIntent returns here.
	 */
	private void connectWithLaunchIntent() {
		// Unlike connectWithIntent, this rebuilds the session manager whenever checkProcess
		// passes, even if one already exists.
		if (checkProcess()) {
			initConnector();
			new AutoConnStopSessionThread(this).start();
		}
		// commit writes synchronously, so the address is stored before the gateway request below
		// starts.
		SharedPreferences.Editor edit = getSharedPreferences("setting", MODE_PRIVATE).edit();
		edit.putString("address", getIntent().getStringExtra("serveraddr"));
		edit.commit();
		// The request is skipped when no session manager could be built or the network is down; in
		// the second case checkNetwork has already posted an error message.
		if (this.sessionManager != null && checkNetwork()) {
			sendConnectState(false);
			AppUtils.requestGateway(this, AppSettings.codeType,
					getIntent().getStringExtra("conncode"),
					new AutoConnGatewayObserver(this),
					this.messageHandler);
		}
	}

	/**
	 * Builds a session manager only if none exists; when none exists and checkProcess fails, the
	 * sessionManager check below skips the gateway request.
	 */
	private void connectWithIntent(Intent intent) {
		if (this.sessionManager == null && checkProcess()) {
			initConnector();
			new AutoConnStopSessionThread(this).start();
		}
		SharedPreferences.Editor edit = getSharedPreferences("setting", MODE_PRIVATE).edit();
		edit.putString("address", intent.getStringExtra("serveraddr"));
		edit.commit();
		if (this.sessionManager != null && checkNetwork()) {
			sendConnectState(false);
			AppUtils.requestGateway(this, AppSettings.codeType,
					intent.getStringExtra("conncode"),
					new AutoConnGatewayObserver(this),
					this.messageHandler);
		}
	}

	/**
	 * Same steps as connectWithIntent, but sends the phone type with the "phonenumber" extra as
	 * the value.
	 */
	private void connectWithPhoneNumber(Intent intent) {
		if (this.sessionManager == null && checkProcess()) {
			initConnector();
			new AutoConnStopSessionThread(this).start();
		}
		SharedPreferences.Editor edit = getSharedPreferences("setting", MODE_PRIVATE).edit();
		edit.putString("address", intent.getStringExtra("serveraddr"));
		edit.commit();
		if (this.sessionManager != null && checkNetwork()) {
			sendConnectState(false);
			AppUtils.requestGateway(this,
					AppSettings.phoneType, intent.getStringExtra("phonenumber"),
					new AutoConnGatewayObserver(this),
					this.messageHandler);
		}
	}

	public final void requestConnect() {
		AppUtils.startConnect(this, this.connectionHandler, this.messageHandler);
	}

	final void stopConnect() {
		AppUtils.cancelConnect(this);
	}

	/**
	 * On failure, posts the AppException message for code 20003 through messageHandler and returns
	 * false.
	 */
	private boolean checkNetwork() {
		if (AppUtils.isNetworkAvailable()) {
			return true;
		}
		sendMessage(AppException.getErrorMessage(20003));
		return false;
	}

	/**
	 * True when updates are enabled and there are either no extras or an "Update" extra that is
	 * true. Extras without that key give getBoolean false, so no update.
	 */
	private boolean shouldUpdate() {
		return AppConfig.updateEnabled
				&& (getIntent().getExtras() == null || getIntent()
						.getExtras()
						.getBoolean("Update"));
	}

	final MessageDispatcher getDispatcher() {
		return new MessageDispatcher();
	}

	/** A connect for a reservation: the launch intent's code and server, as connectWithLaunchIntent does. */
	final void handleReservedIntent(Intent intent) {
		connectWithLaunchIntent();
	}

	/**
	 * Sends an empty message with what 0, the same message the DIALOG_RESTART case sends directly.
	 */
	public final void refreshMainHandler() {
		this.mainHandler.sendEmptyMessage(0);
	}

	/**
	 * Repeats onCreate's setup, without the duplicate-instance check and without initAgent.
	 */
	protected void initActivity() {
		initialized = true;
		instance = this;
		ProcessChecker.register(this);
		AppUtils.resetState();
		this.mainHandler = new AutoConnStartHandler(this);
		this.hideProgressHandler = new AutoConnHideProgressHandler(this);
		this.showProgressHandler = new AutoConnShowProgressHandler(this);
		this.messageHandler = new AutoConnCodeErrorHandler(this);
		this.processHandler = new AutoConnFinishHandler(this);
		this.connectionHandler = new AutoConnProgressToggleHandler(this);
		this.showDialogHandler = new AutoConnShowDialogHandler(this);
		locale = getApplicationContext().getResources().getConfiguration().locale;
		setContentView(R.layout.connectpage);
	}

	/**
	 * The right title button opens ManualConnActivity through onClick.
	 */
	private void initViews() {
		findViewById(R.id.title_right_btn).setVisibility(View.VISIBLE);
		findViewById(R.id.title_right_btn).setBackgroundResource(
				R.drawable.top_menu_remote_service_selector);
		((Button) findViewById(R.id.text_clear)).setOnClickListener(this);
		((Button) findViewById(R.id.title_right_btn)).setOnClickListener(this);
		((Button) findViewById(R.id.title_right_btn)).setVisibility(View.VISIBLE);
		((Button) findViewById(R.id.title_right_btn))
				.setContentDescription(getText(R.string.desc_menu));
		((EditText) findViewById(R.id.accesscode))
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		this.deviceInfo = AppUtils.getDeviceInfo(instance);
	}

	/**
	 * getInstance runs before clear, so the settings singleton exists when it is cleared.
	 */
	private void initAgent() {
		AppUtils.topActivity = this;
		AppSettings.getInstance();
		AppSettings.clear();
		unregisterScreenStateReceiver(); // a reboot intent runs this again
		// Unregistering first means a repeated run leaves only one registered receiver.
		this.systemEventReceiver = new SystemEventReceiver();
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(this.systemEventReceiver, intentFilter);
		initViews();
		this.deviceInfo = AppUtils.getDeviceInfo(instance);
		// The notification opens this activity and plays the default sound.
		showNotification(getNotificationText(), AutoConnActivity.class, true);
	}

	/**
	 * Only called when the manifest lets the activity handle configuration changes itself;
	 * otherwise Android recreates it.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
				|| newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// The code is read before the layout is replaced and restored after, with spaces
			// removed, so "12 34 56" comes back as "123456".
			String code = ((EditText) findViewById(R.id.accesscode)).getText()
					.toString().replace(" ", "");
			setContentView(R.layout.connectpage);
			initViews();
			initButtons();
			((EditText) findViewById(R.id.accesscode)).setText(code);
		}
	}

	private void registerScreenStateReceiver() {
		this.systemEventReceiver = new SystemEventReceiver();
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(this.systemEventReceiver, intentFilter);
	}

	/**
	 * An IllegalArgumentException from a receiver that is not registered is only logged; the field
	 * is nulled either way, so a second call does nothing.
	 */
	private void unregisterScreenStateReceiver() {
		Logger.info(tag, "unRegScreenStateBroadcast");
		if (this.systemEventReceiver != null) {
			try {
				unregisterReceiver(this.systemEventReceiver);
			} catch (IllegalArgumentException e2) {
				Logger.error(tag, e2.getLocalizedMessage());
			}
			this.systemEventReceiver = null;
		}
	}

	/**
	 * Refreshes the checker before asking. If the process is running, it reports status 25, shows
	 * auto_notready, sends processHandler a message 3000 ms later and returns false.
	 * isProcessReady does the same without the refresh.
	 */
	public final boolean checkProcess() {
		Logger.info(tag, "checkProcess");
		ProcessChecker.refresh(this);
		if (ProcessChecker.isRunning(this)) {
			RemoteApiService.notifyAndReset(25);
			sendMessage(getString(R.string.auto_notready));
			this.processHandler.sendEmptyMessageDelayed(0, 3000);
			return false;
		}
		return true;
	}

	private boolean isProcessReady() {
		if (ProcessChecker.isRunning(this)) {
			RemoteApiService.notifyAndReset(25);
			sendMessage(getString(R.string.auto_notready));
			this.processHandler.sendEmptyMessageDelayed(0, 3000);
			return false;
		}
		return true;
	}

	private static void reset() {
	}

	/**
	 * Clearing the singleton first makes getInstance build a new manager bound to this activity
	 * instead of returning an earlier one.
	 */
	public final void initConnector() {
		SessionManager.clearInstance();
		this.sessionManager = SessionManager.getInstance(this);
		this.sessionManager.setListener(this);
	}

	/**
	 * Only stops the connector; stopSession also disconnects.
	 */
	private void stopConnector() {
		if (this.sessionManager != null) {
			this.sessionManager.connector.stop();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Clears the window-mode flag before finishing, so later intents take the normal connect
		// paths.
		if (AgentFlags.isWindowMode && WindowIntroActivity.isStarted) {
			AgentFlags.isWindowMode = false;
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Settings are refreshed on every resume, including the first one after onCreate.
		AppSettings.getInstance().refresh();
	}

	@Override
	public void onClick(View view) {
		// Ignoring taps while the spinner shows keeps a second request from starting during the
		// first.
		if (!this.progressCircle.isShown()) {
			if (view.getId() == R.id.remote_service_con_btn) {
				showLoading(true);
				this.webHandler.sendEmptyMessage(STATE_REQUEST);
			} else if (view.getId() == R.id.remote_service_reserve_btn) {
				requestReservation();
			} else if (view.getId() == R.id.title_left_btn) {
				startActivity(new Intent(this, MainMenuActivity.class));
				finish();
			}
			// A separate if, not an else branch; the ids differ, so at most one branch acts on a
			// click.
			if (view.getId() == R.id.title_right_btn) {
				startActivity(new Intent(this, ManualConnActivity.class));
			}
		}
	}

	private void requestReservation() {
		String reservationId = AppUtils.getReservationId(this);
		// Opens the booking screen instead when there is no reservation id or the id is the
		// literal "EMPTY"; otherwise it loads the reservation with reservationListener as
		// callback.
		if (reservationId == null || reservationId.equals("EMPTY")) {
			startBooking();
			return;
		}
		showLoading(true);
		ReservationLoader loader = new ReservationLoader();
		loader.setListener(this.reservationListener);
		loader.load(new ReservationRequest(new ReservationList(), AppUtils
				.getReservationId(this), "1", 0, 0));
	}

	final void startBooking() {
		startActivity(new Intent(this, BookingActivity.class));
	}

	/**
	 * The view is hidden right after the animation starts and stays hidden once it ends.
	 */
	private void fadeOut(View view) {
		view.startAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_out));
		view.setVisibility(View.INVISIBLE);
	}

	private void fadeIn(View view) {
		view.startAnimation(AnimationUtils.loadAnimation(this,
				android.R.anim.fade_in));
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Needs both a network and the ready flag; the code is sent as the access type.
	 */
	private void connectWithCode(String code) {
		if (checkNetwork() && this.ready) {
			sendConnectState(false);
			AppUtils.requestGateway(this, AppSettings.accessType, code,
					new AutoConnGatewayObserver(this),
					this.messageHandler);
		}
	}

	/**
	 * Message.obtain reuses a pooled message; what stays 0 and the text goes in obj.
	 */
	public final void sendMessage(String text) {
		Message message = Message.obtain();
		message.obj = text;
		this.messageHandler.sendMessage(message);
	}

	private String getNotificationText() {
		return String.format(
				getText(R.string.noti_sub_title).toString(),
				new Object[] { getText(R.string.common_app_name) });
	}

	private void showConnectNotification() {
		showNotification(getNotificationText(), AutoConnActivity.class, true);
	}

	private void showChatNotification() {
		showNotification(getNotificationText(), ChattingActivity.class, false);
	}

	public final void notifyChattingStart() {
		showNotification(getNotificationText(), ChattingActivity.class, false);
	}

	public final void notifyChattingEnd() {
		showNotification(getNotificationText(), ChattingActivity.class, false);
	}

	/**
	 * Notification id 2 and request code 0 stay fixed, so each call replaces the previous
	 * notification and its target. FLAG_NO_CLEAR and FLAG_ONGOING_EVENT keep the user from
	 * dismissing it.
	 */
	private void showNotification(String text, Class<?> activityClass, boolean withSound) {
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(
				this, activityClass), PendingIntent.FLAG_IMMUTABLE);
		Notification build;
		// Below API 16 the older constructor and setLatestEventInfo build the same notification.
		if (Build.VERSION.SDK_INT >= 16) {
			build = new Notification.Builder(this)
					.setContentTitle(getString(R.string.common_app_name))
					.setContentText(text)
					.setSmallIcon(R.drawable.upbaricon)
					.setContentIntent(pendingIntent)
					.build();
		} else {
			build = new Notification(R.drawable.upbaricon,
					getString(R.string.common_app_name), System.currentTimeMillis());
			build.setLatestEventInfo(getApplicationContext(), getText(R.string.common_app_name), text, pendingIntent);
		}
		build.flags |= Notification.FLAG_NO_CLEAR;
		build.flags |= Notification.FLAG_ONGOING_EVENT;
		if (withSound) {
			build.defaults |= Notification.DEFAULT_SOUND;
		}
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(2, build);
		// Kept in AgentFlags so other code can reuse the current notification.
		AgentFlags.notification = build;
	}

	/**
	 * The notification now opens ChattingActivity without sound. The screen moves to the
	 * background and SupportService starts; onDestroy and closeProcess stop that service again.
	 */
	public final void onSessionStart() {
		showNotification(getNotificationText(), ChattingActivity.class, false);
		AppUtils.prepareSession(this);
		moveToBackground();
		startService(new Intent(this, SupportService.class));
	}

	/**
	 * true sends what 1 and false sends what 0; every gateway path sends false before its request.
	 */
	public final void sendConnectState(boolean isConnecting) {
		if (isConnecting) {
			this.connectionHandler.sendEmptyMessage(1);
		} else {
			this.connectionHandler.sendEmptyMessage(0);
		}
	}

	public final void closeProcess() {
		Log.i("AutoConnActivity", "closeProcess");
		stopService(new Intent(this, SupportService.class));
		closeAgentService();
	}

	/**
	 * AgentService gets the "close" type; FLAG_ACTIVITY_NEW_TASK is set on the service intent.
	 */
	private void closeAgentService() {
		Intent intent = new Intent(this, AgentService.class);
		intent.putExtra("type", "close");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(intent);
	}

	@Override
	public void onBackPressed() {
		Log.i("AutoConnActivity", "onBackPressed");
		// When idle, the main menu opens and every activity in AppConfig.activityList is finished
		// before this one. With a session or a busy flag the task only moves to the background,
		// which keeps the session alive.
		if (!SessionManager.isConnected && this.ready) {
			startActivity(new Intent(this, MainMenuActivity.class));
			for (int i2 = 0; i2 < AppConfig.activityList.size(); i2++) {
				Logger.info(tag, "finish : "
						+ ((Activity) AppConfig.activityList.get(i2)).getLocalClassName());
				Activity activity = (Activity) AppConfig.activityList.get(i2);
				activity.finish();
			}
			finish();
			return;
		}
		moveToBackground();
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// A long press on back is consumed so it does nothing.
		case KeyEvent.KEYCODE_BACK:
			Logger.info(tag, "onKeyLongPress KEYCODE_BACK");
			return true;
		default:
			return super.onKeyLongPress(keyCode, event);
		}
	}

	@Override
	public void onDestroy() {
		Logger.info(tag, "onDestroy");
		// Finished in onCreate because another instance runs: the session and screens are its own.
		if (AppUtils.isAlreadyRunning(this)) {
			super.onDestroy();
			return;
		}
		// Resetting the state and dropping the observer and error handler detaches the web flow
		// from this dying activity.
		this.webState = STATE_REQUEST;
		this.stateObserver = null;
		this.errorHandler = null;
		// The session is released and the field nulled, so no later call can reach it.
		if (this.sessionManager != null) {
			this.sessionManager.release();
			this.sessionManager = null;
		}
		unregisterScreenStateReceiver();
		AppUtils.release(this);
		// The session ended with this screen; so do its floating menu and notification.
		stopService(new Intent(this, SupportService.class));
		((ActivityManager)
				getSystemService(Context.ACTIVITY_SERVICE))
				.restartPackage(getPackageName());
		// Finishes every listed activity except those whose local class name equals
		// MainMenuActivity's class name; the list is cleared afterwards.
		for (int i2 = 0; i2 < AppConfig.activityList.size(); i2++) {
			Logger.info(tag, "finish : "
					+ ((Activity) AppConfig.activityList.get(i2)).getLocalClassName());
			if (!((Activity) AppConfig.activityList.get(i2)).getLocalClassName()
					.equals(MainMenuActivity.class.getName())) {
				Activity activity = (Activity) AppConfig.activityList.get(i2);
				activity.finish();
			}
		}
		AppConfig.activityList.clear();
		// Asks to uninstall the companion helper package if it is installed
		try {
			// Builds the helper name from the last dot segment of this package. For
			// "com.example.agent" the segment is "agent". For a suffixed package the last four
			// characters are cut first, so "com.example.agentABCD" also gives "agent".
			String helperPkg = getPackageName();
			if (AppUtils.isSuffixedPackage(this)) {
				helperPkg = helperPkg.substring(0,
						helperPkg.length() - 4);
			}
			helperPkg = "com.raltetix.rs.helper." + helperPkg
					.substring(helperPkg.lastIndexOf(".") + 1, helperPkg.length());
			if (AppUtils.isPackageInstalled(this, helperPkg)) {
				Logger.info(tag, "ACTION_DELETE : " + helperPkg);
				Intent intent = new Intent(Intent.ACTION_DELETE);
				intent.setData(Uri.parse("package:" + helperPkg));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		} catch (Exception e2) {
			Logger.error(tag, Log.getStackTraceString(e2));
		}
		super.onDestroy();
	}

	/**
	 * Checks its cases in order and acts on the first that matches: type-connect mode, REBOOT, the
	 * exit extra, the exit flag, the close page, a live session, and finally a connect request.
	 * That last case runs only when the current activity is not ManualConnActivity.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		Logger.info(tag, "onNewIntent");
		if (AppUtils.isTypeConnect(this)) {
			Logger.info(tag, "onNewIntent isUSBConnectMode");
			connectWithIntent(intent);
		} else if (intent.getBooleanExtra("REBOOT", false)) {
			Logger.info(tag, "onNewIntent REBOOT");
			// Repeats reboot(): initAgent unregisters the old receiver before registering a new
			// one, then the connector is rebuilt and auto-connect restarts.
			initAgent();
			if (checkProcess()) {
				initConnector();
				new AutoConnStopSessionThread(this).start();
			}
			AppUtils.startAutoConnect(this, this.connectionHandler, this.messageHandler);
		} else if (intent.getBooleanExtra("exit", false)) {
			Logger.info(tag, "onNewIntent exit");
			// The flag is cleared before finishing so a later intent does not finish the next
			// instance as well.
			AgentFlags.exitCommand = false;
			finish();
		} else if (AgentFlags.exitCommand) {
			Logger.info(tag, "onNewIntent isExitCommand");
			AgentFlags.exitCommand = false;
			finish();
		} else if (AgentFlags.isClosePage && !SessionManager.isConnected) {
			Logger.info(tag, "onNewIntent isClosePage");
			Intent localIntent = new Intent(this, AgentService.class);
			localIntent.putExtra("type", "close");
			localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startService(localIntent);
		} else if (SessionManager.isConnected) {
			Logger.info(tag, "onNewIntent isConnected UserAction");
			if (AgentFlags.isChatMode) {
				notifyChattingStart();
			} else {
				notifyChattingEnd();
			}
			Intent localIntent = new Intent(this, AgentService.class);
			localIntent.putExtra("type", "chat");
			localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startService(localIntent);
		} else if (!(AppUtils.currentActivity instanceof ManualConnActivity)) {
			// Reports status 10, then picks the same branch order as handleConnectIntent but drops
			// its result.
			RemoteApiService.notifyStatus(10);
			if (AgentFlags.isWindowMode) {
				RemoteApiService.notifyStatus(15);
			} else if (AppUtils.hasPhoneNumber(intent)) {
				connectWithPhoneNumber(intent);
			} else if (AppUtils.hasConnectCode(intent)) {
				connectWithIntent(intent);
			}
		}
	}

	private void startAgentChat() {
		Intent localIntent = new Intent(this, AgentService.class);
		localIntent.putExtra("type", "chat");
		localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(localIntent);
	}

	private void startAgentUserAction() {
		Intent intent = new Intent(this, AgentService.class);
		intent.putExtra("type", "useraction");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(intent);
	}

	private void reboot() {
		initAgent();
		if (checkProcess()) {
			initConnector();
			new AutoConnStopSessionThread(this).start();
		}
		AppUtils.startAutoConnect(this, this.connectionHandler, this.messageHandler);
	}

	/**
	 * Stops the connector before disconnecting; both steps are skipped when no manager exists.
	 */
	public final void stopSession() {
		if (this.sessionManager != null) {
			this.sessionManager.connector.stop();
		}
		if (this.sessionManager != null) {
			this.sessionManager.disconnect();
		}
	}

	@Override
	public final void handleMessage(int eventID, int extraData) {
		// The base class handles the event first; only the ids below get extra handling here.
		super.handleMessage(eventID, extraData);
		switch (eventID) {
		case DIALOG_UPDATE:
			UpdateManager.checkUpdate(instance);
			return;
		case DIALOG_RESTART:
			this.mainHandler.sendEmptyMessage(0);
			return;
		case DIALOG_REFRESH:
			refreshMainHandler();
			return;
		case DIALOG_USER_INFO:
			// The "AutoConn" extra tells UserInfoActivity it was opened from this screen.
			Intent intent = new Intent(this, UserInfoActivity.class);
			intent.putExtra("AutoConn", true);
			startActivity(intent);
			return;
		case DIALOG_GO_MAIN:
			startActivity(new Intent(this, MainMenuActivity.class));
			finish();
			return;
		case DIALOG_BOOKING:
			startActivity(new Intent(this, BookingActivity.class));
			return;
		case DIALOG_WAITING:
			this.webHandler.sendEmptyMessage(STATE_WAIT);
			return;
		default:
			return;
		}
	}

	private void initHandlers() {
		this.mainHandler = new AutoConnStartHandler(this);
		this.hideProgressHandler = new
				AutoConnHideProgressHandler(this);
		this.showProgressHandler = new AutoConnShowProgressHandler(this);
		this.messageHandler = new AutoConnCodeErrorHandler(this);
		this.processHandler = new AutoConnFinishHandler(this);
		this.connectionHandler = new AutoConnProgressToggleHandler(this);
		this.showDialogHandler = new AutoConnShowDialogHandler(this);
	}

	/**
	 * Static form of the helper removal in onDestroy. It works from any Context and uses the
	 * literal tag, since it has no instance tag field.
	 */
	static void deleteHelperPackage(Context context) {
		try {
			String packageName = context.getPackageName();
			if (AppUtils.isSuffixedPackage(context)) {
				packageName =
						packageName.substring(0, packageName.length() - 4);
			}
			// Same naming rule as onDestroy: an optional four-character cut, then the last dot
			// segment after the helper prefix.
			packageName = "com.raltetix.rs.helper." + packageName.substring(packageName.lastIndexOf(".") + 1, packageName.length());
			if (AppUtils.isPackageInstalled(context, packageName)) {
				Logger.info("AutoConnActivity", "ACTION_DELETE : " + packageName);
				Intent intent = new Intent(Intent.ACTION_DELETE);
				intent.setData(Uri.parse("package:" + packageName));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// ACTION_DELETE only opens the system uninstall prompt; the user must confirm the
				// removal.
				context.startActivity(intent);
			}
		} catch (Exception e2) {
			String stackTraceString = Log.getStackTraceString(e2);
			Logger.error("AutoConnActivity", stackTraceString);
		}
	}

}
