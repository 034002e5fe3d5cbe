package com.raltetix.rs.activity.edit;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.dialog.AlertDialogBuilder;
import com.raltetix.rs.dialog.ConfirmDialog;
import com.raltetix.rs.connection.session.agent.SessionManager;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.service.SupportService;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.Logger;

import java.io.UnsupportedEncodingException;

/**
 * Screen shown during a remote session. It offers chat, a phone call request and close, and its
 * chronometer shows the time since SupportService.startTime. A "runapp" intent, on create or on a
 * new intent, opens the named package's launcher and finishes. Back goes to the home screen, and
 * onStop finishes the activity, so it never stays in the background.
 */
public class UserActionActivity extends RCAbstractActivity {

	public static boolean isShowing;

	String dialogMessage;
	/**
	 * Built once by showCallDialog and reused for every later show.
	 */
	ConfirmDialog confirmDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTag("UserActionActivity");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.useraction);

		findViewById(R.id.chatting).setOnClickListener(clickListener);
		
		// When chat is turned off, the button stays visible but disabled.
		if (!AgentFlags.chatEnabled) {
			findViewById(R.id.chatting).setEnabled(false);
		}

		startTimer();

		findViewById(R.id.phonerequest).setOnClickListener(clickListener);
		findViewById(R.id.close).setOnClickListener(clickListener);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String type = bundle.getString("type");
			// Any extras bundle is expected to carry a "type" string.
			if (type.equals("runapp")) {
				launchApp(bundle.getString("packagename"));
				finish();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		findViewById(R.id.phonerequest).requestFocus();
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.chatting) {
				startChatting();
			} else if (id == R.id.phonerequest) {
				showCallDialog();
			} else if (id == R.id.close) {
				exitApp();
			}
		}
	};

	public static boolean isRemoteAllowed() {
		// Always returns true.
		return true;
	}

	private void startTimer() {
		Chronometer timer = (Chronometer)findViewById(R.id.rstime);
        // A Chronometer shows elapsedRealtime minus its base, so this base makes it show
        // wall-clock time since startTime. For example, a session that started 90000 ms ago shows
        // 01:30.
        timer.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - SupportService.startTime));
        timer.start();
	}

	private void launchApp(String pkgName) {
		// A null intent, for a package that is missing or has no launcher activity, is skipped
		// silently.
		Intent intent = getPackageManager().getLaunchIntentForPackage(pkgName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			startActivity(intent);
		}
	}

	private void startChatting() {
		Logger.info(tag, "callChatting");

		Intent intent = new Intent(UserActionActivity.this, AgentService.class);
		intent.putExtra("type", "chat");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startService(intent);
		finish();
	}

	private void exitApp() {
		ActivityManager mgr = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
		mgr.restartPackage(getPackageName());
		
		// With no session, all notifications are cancelled and the process exits. With a session,
		// ChattingShutdownThread closes it in the background.
		if(!SessionManager.isConnected){
			Logger.info(tag, "closePage exit");
			((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
			System.exit(0);
		} else {
			Logger.info(tag, "closePage closeSession Thread");
			new ChattingShutdownThread(this).start();
		}
		finish();
	}

	private void requestPhoneCall(String phonenumber) {
		Logger.info(tag, "requestPhoneCall");
		// Without a number, two zero bytes are sent. With one, the UTF-16LE bytes are followed by
		// two zero bytes. For example, "12" becomes 31 00 32 00 00 00, with length 6.
		byte[] convert = new byte[2];
		if (phonenumber != null) {
			byte[] number = null;
			try {
				number = phonenumber.getBytes("UTF-16LE");
			} catch (UnsupportedEncodingException e) {
				Logger.error(tag, Log.getStackTraceString(e));
			}
			/**
			 * need null termination for display phone dialog
			 */
			convert = new byte[number.length + 2];
			System.arraycopy(number, 0, convert, 0, number.length);
		}
		// The length sent includes the two terminating bytes.
		SessionManager.getInstance((Context) null).channel.send(
				231, 
				60, 
				convert, 
				convert.length);
	}

	/**
	 * Builds the same dialog as showCallDialog but returns it without storing it in confirmDialog.
	 */
	private ConfirmDialog createCallDialog() {
		final AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitleRes(R.string.requestcall_title)
		.setRejectRes(R.string.useragree_cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								confirmDialog.dismiss();
							}
						})
		.setAcceptRes(R.string.notify3g_agree, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				requestPhoneCall(AppUtils.getPhoneNumber(UserActionActivity.this));
			}
		});
		
		dialogMessage = AppUtils.getCallRequestMessage(this);
		
		// A description is added only when the message has non-blank text.
		if (!(dialogMessage == null || dialogMessage.trim().equals(""))) {
			builder.setDescription(dialogMessage);
		}
		return builder.create();
	}

	protected final void showCallDialog() {
		// The call request message is read only on the first show. Later changes to it do not
		// reach the cached dialog.
		if (confirmDialog == null) {
			final AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setTitleRes(R.string.requestcall_title)
			.setRejectRes(R.string.useragree_cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									confirmDialog.dismiss();
								}
							})
			.setAcceptRes(R.string.notify3g_agree, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					requestPhoneCall(AppUtils.getPhoneNumber(UserActionActivity.this));
				}
			});
			
			dialogMessage = AppUtils.getCallRequestMessage(this);
			
			if (!(dialogMessage == null || dialogMessage.trim().equals(""))) {
				builder.setDescription(dialogMessage);
			}
			confirmDialog = builder.create();
		}
		confirmDialog.show();
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		boolean intercepted = false;
		switch (keyCode) {
			// A long press on back is consumed. Other keys keep the default handling.
			case KeyEvent.KEYCODE_BACK:
				intercepted = true;
				Logger.info(tag, "onKeyLongPress KEYCODE_BACK");
				break;
			default:
				intercepted = super.onKeyLongPress(keyCode, event);
				break;
		}
		return intercepted;
	}


	@Override
	public void onBackPressed() {
		Logger.info(tag, "onBackPressed");
		// Goes to the home screen instead of finishing. The onStop that follows then finishes this
		// activity.
		moveToHome();
	}

	@Override
	public void onNewIntent(Intent intent) {
		Logger.info(tag, "onNewIntent");
		// The timer is restarted so that its base is recalculated from startTime for the new
		// intent.
		startTimer();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String type = bundle.getString("type");
			if (type.equals("runapp")) {
				launchApp(bundle.getString("packagename"));
				finish();
			}
		}
	}

	@Override
	public final void moveToHome() {
		Intent i = new Intent();
		i.setAction(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_HOME);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		startActivity(i);
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logger.info(tag, "onStop");
		// Any stop, such as going home or opening another app, ends this screen.
		finish();
	}
	
	
}
