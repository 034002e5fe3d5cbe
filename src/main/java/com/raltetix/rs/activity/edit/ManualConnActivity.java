/*
 * Shows a six-digit keypad screen where the user enters a connection code, then asks for a
 * connection with that code or with a stored default code. Key taps go through onClick to
 * enterDigit and removeDigit, which fill or clear DigitSlot entries in digitSlots at the position
 * held by enteredCount. submitCode reads the slots back, checks the network and the code length,
 * and passes the code to AppUtils.requestConnection with a ConnectionResultCallback and
 * errorHandler. View changes go through uiHandler messages 0 and 1, and inputEnabled, set through
 * setInputEnabled, blocks submitCode while false. startSupportSession hands off to SupportService,
 * and both the back key and the title's left button return to AutoConnActivity.
 */
package com.raltetix.rs.activity.edit;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.connection.session.agent.SessionManager;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.error.AppException;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.service.SupportService;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.Logger;

import java.util.Locale;

public class ManualConnActivity extends ASPAbstractActivity implements View.OnClickListener{
  
  /**
   * Static, so it is shared by every instance and readable from the static isM3Agree; onCreate
   * overwrites it with the current configuration locale each time the screen is created.
   */
  private static Locale locale;
  
  /**
   * Must equal the number of slots appended in onCreate: with a larger value, digitSlots.get
   * returns null for the extra positions and enterDigit or submitCode fail on the cast slot.
   */
  private final int maxPinLength = 6;
  
  /**
   * Stored code loaded in onCreate; submitCode sends it only when no digits were typed, and treats
   * null or blank as having no fallback.
   */
  private String defaultCode = null;
  /**
   * Count of filled slots and also the index of the next free slot; enterDigit and removeDigit
   * keep it between 0 and maxPinLength.
   */
  private int enteredCount = 0;

  /**
   * Raw SparseArray keyed by slot position 0 to 5, so every read needs a DigitSlot cast; it also
   * serves as the lock for digit entry and removal.
   */
  private SparseArray digitSlots;
  
  /**
   * Indexed by the digit itself, so digitDrawables[7] is the image for 7; enterDigit relies on
   * digit being 0 to 9.
   */
  private int[] digitDrawables = { R.drawable.img_passnum00, R.drawable.img_passnum01, R.drawable.img_passnum02, R.drawable.img_passnum03, R.drawable.img_passnum04, 
                                  R.drawable.img_passnum05, R.drawable.img_passnum06, R.drawable.img_passnum07, R.drawable.img_passnum08, R.drawable.img_passnum09 };

  ImageView num0Key;
  ImageView num1Key;
  ImageView num2Key;
  ImageView num3Key;
  ImageView num4Key;
  ImageView num5Key;
  ImageView num6Key;
  ImageView num7Key;
  ImageView num8Key;
  ImageView num9Key;
  ImageView backspaceKey;
  ImageView okKey;
  /**
   * Checked only by submitCode; while false, OK taps do nothing, though digits can still be typed
   * unless setKeysEnabled also disabled the keys.
   */
  boolean inputEnabled = true;



	private SessionManager sessionManager;
  
  /**
   * Receives the empty messages 0 and 1 from sendConnectState and startSupportSession, so keypad
   * state changes run on the handler's thread.
   */
  private Handler uiHandler = new ManualConnConnectHandler(this);

  /**
   * Public so other code can post errors to it; checkNetwork posts a Message whose obj is the
   * error text, and submitCode hands it to AppUtils.requestConnection.
   */
  public Handler errorHandler = new ManualConnErrorHandler(this);
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLogTag("ManualConnActivity");
		super.onCreate(savedInstanceState);
		Logger.log(logTag, "onCreate");
    // Publishes this activity through a static field of AppUtils so its helpers, such as
    // showMessage and getText, have a current screen.
    AppUtils.currentActivity = this;
    // A fresh slot set is built below, so the count starts over at zero.
    enteredCount = 0;
    digitSlots = new SparseArray();
    locale = getResources().getConfiguration().locale;
		setContentView(R.layout.manual);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
				WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    num0Key = (ImageView) findViewById(R.id.num0);
    num0Key.setOnClickListener(this);
    num1Key = (ImageView) findViewById(R.id.num1);
    num1Key.setOnClickListener(this);
    num2Key = (ImageView) findViewById(R.id.num2);
    num2Key.setOnClickListener(this);
    num3Key = (ImageView) findViewById(R.id.num3);
    num3Key.setOnClickListener(this);
    num4Key = (ImageView) findViewById(R.id.num4);
    num4Key.setOnClickListener(this);
    num5Key = (ImageView) findViewById(R.id.num5);
    num5Key.setOnClickListener(this);
    num6Key = (ImageView) findViewById(R.id.num6);
    num6Key.setOnClickListener(this);
    num7Key = (ImageView) findViewById(R.id.num7);
    num7Key.setOnClickListener(this);
    num8Key = (ImageView) findViewById(R.id.num8);
    num8Key.setOnClickListener(this);
    num9Key = (ImageView) findViewById(R.id.num9);
    num9Key.setOnClickListener(this);
    backspaceKey = (ImageView) findViewById(R.id.backspacekey);
    backspaceKey.setOnClickListener(this);
    okKey = (ImageView) findViewById(R.id.okkey);
    okKey.setOnClickListener(this);
    
    // Keys rise from 0, matching the order enterDigit fills them; num_01 is the leftmost display
    // position.
    digitSlots.append(0, new DigitSlot(this, (ImageView) findViewById(R.id.num_01)));
    digitSlots.append( 1, new DigitSlot(this, (ImageView) findViewById(R.id.num_02)));
    digitSlots.append( 2, new DigitSlot(this, (ImageView) findViewById(R.id.num_03)));
    digitSlots.append( 3, new DigitSlot(this, (ImageView) findViewById(R.id.num_04)));
    digitSlots.append( 4, new DigitSlot(this, (ImageView) findViewById(R.id.num_05)));
    digitSlots.append( 5, new DigitSlot(this, (ImageView) findViewById(R.id.num_06)));
    
		Button titleLeftBtn = (Button)findViewById(R.id.title_left_btn);
		titleLeftBtn.setVisibility(View.VISIBLE);
		titleLeftBtn.setOnClickListener(this);
		// Read once per creation; a default saved later is not seen until the activity is created
		// again.
		defaultCode = AppUtils.getDefaultCode(this);
		// A null manager ends the activity; finish only schedules the close, so the rest of
		// onCreate still returns normally.
		sessionManager = SessionManager.getInstance(null);
		if (sessionManager == null) {
			finish();
		}
	}

  @Override
  public void onBackPressed() {
    // Finishing after the start keeps this screen off the back stack, so returning from
    // AutoConnActivity does not land here again.
    final Intent intent = new Intent(this, AutoConnActivity.class);
    startActivity(intent);
    finish();
  }
  
  @Override
  protected void onResume() {
    Logger.log(logTag, "onResume");
    super.onResume();
    // While the agent runs, every resume sends AgentService an intent with type "useraction".
    if (SessionManager.agentRunning) {
      Intent intent = new Intent(this, AgentService.class);
      intent.putExtra("type", "useraction");
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      startService(intent);
    }
  }
  
  private void showDescription() {
    TextView description = (TextView) findViewById(R.id.desc);
    
    description.setText(AppUtils.getText(R.string.manual_desc));
  }

  private void initViews() {
    locale = this.getResources().getConfiguration().locale;
    setContentView(R.layout.manual);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    this.num0Key = (ImageView) findViewById(R.id.num0);
    this.num0Key.setOnClickListener(this);
    this.num1Key = (ImageView) findViewById(R.id.num1);
    this.num1Key.setOnClickListener(this);
    this.num2Key = (ImageView) findViewById(R.id.num2);
    this.num2Key.setOnClickListener(this);
    this.num3Key = (ImageView) findViewById(R.id.num3);
    this.num3Key.setOnClickListener(this);
    this.num4Key = (ImageView) findViewById(R.id.num4);
    this.num4Key.setOnClickListener(this);
    this.num5Key = (ImageView) findViewById(R.id.num5);
    this.num5Key.setOnClickListener(this);
    this.num6Key = (ImageView) findViewById(R.id.num6);
    this.num6Key.setOnClickListener(this);
    this.num7Key = (ImageView) findViewById(R.id.num7);
    this.num7Key.setOnClickListener(this);
    this.num8Key = (ImageView) findViewById(R.id.num8);
    this.num8Key.setOnClickListener(this);
    this.num9Key = (ImageView) findViewById(R.id.num9);
    this.num9Key.setOnClickListener(this);
    this.backspaceKey = (ImageView) findViewById(R.id.backspacekey);
    this.backspaceKey.setOnClickListener(this);
    this.okKey = (ImageView) findViewById(R.id.okkey);
    this.okKey.setOnClickListener(this);
    this.digitSlots.append(0, new DigitSlot(this, (ImageView) findViewById(R.id.num_01)));
    this.digitSlots.append(1, new DigitSlot(this, (ImageView) findViewById(R.id.num_02)));
    this.digitSlots.append(2, new DigitSlot(this, (ImageView) findViewById(R.id.num_03)));
    this.digitSlots.append(3, new DigitSlot(this, (ImageView) findViewById(R.id.num_04)));
    this.digitSlots.append(4, new DigitSlot(this, (ImageView) findViewById(R.id.num_05)));
    this.digitSlots.append(5, new DigitSlot(this, (ImageView) findViewById(R.id.num_06)));
    findViewById(R.id.title_left_btn).setVisibility(View.VISIBLE);
    findViewById(R.id.title_left_btn).setOnClickListener(this);
    this.defaultCode = AppUtils.getDefaultCode(this);
    this.sessionManager = SessionManager.getInstance(null);
    if (this.sessionManager == null) {
      finish();
    }
  }

  private void bindKeys() {
    this.num0Key = (ImageView) findViewById(R.id.num0);
    this.num0Key.setOnClickListener(this);
    this.num1Key = (ImageView) findViewById(R.id.num1);
    this.num1Key.setOnClickListener(this);
    this.num2Key = (ImageView) findViewById(R.id.num2);
    this.num2Key.setOnClickListener(this);
    this.num3Key = (ImageView) findViewById(R.id.num3);
    this.num3Key.setOnClickListener(this);
    this.num4Key = (ImageView) findViewById(R.id.num4);
    this.num4Key.setOnClickListener(this);
    this.num5Key = (ImageView) findViewById(R.id.num5);
    this.num5Key.setOnClickListener(this);
    this.num6Key = (ImageView) findViewById(R.id.num6);
    this.num6Key.setOnClickListener(this);
    this.num7Key = (ImageView) findViewById(R.id.num7);
    this.num7Key.setOnClickListener(this);
    this.num8Key = (ImageView) findViewById(R.id.num8);
    this.num8Key.setOnClickListener(this);
    this.num9Key = (ImageView) findViewById(R.id.num9);
    this.num9Key.setOnClickListener(this);
    this.backspaceKey = (ImageView) findViewById(R.id.backspacekey);
    this.backspaceKey.setOnClickListener(this);
    this.okKey = (ImageView) findViewById(R.id.okkey);
    this.okKey.setOnClickListener(this);
  }
  
  private void bindDigitSlots() {
    this.digitSlots.append(0, new DigitSlot(this, (ImageView) findViewById(R.id.num_01)));
    this.digitSlots.append(1, new DigitSlot(this, (ImageView) findViewById(R.id.num_02)));
    this.digitSlots.append(2, new DigitSlot(this, (ImageView) findViewById(R.id.num_03)));
    this.digitSlots.append(3, new DigitSlot(this, (ImageView) findViewById(R.id.num_04)));
    this.digitSlots.append(4, new DigitSlot(this, (ImageView) findViewById(R.id.num_05)));
    this.digitSlots.append(5, new DigitSlot(this, (ImageView) findViewById(R.id.num_06)));
  }

  /**
   * Runs when OK is tapped. With six digits typed, that code is sent as a PIN; with none typed and
   * a stored default, the default is sent instead; with none typed and no default, or with one to
   * five digits, the length message is shown and nothing is sent.
   */
  public final void submitCode() {
    // A disabled screen returns silently, while a missing network also posts an error text to
    // errorHandler inside checkNetwork.
    if (!checkNetwork() || !this.inputEnabled) {
      return;
    }
    int i = 0;
    StringBuilder sb = new StringBuilder();
    // Reads slots left to right and stops at the first unfilled slot (digit below 0). For
    // example, 4 1 7 followed by three empty slots gives "417", which fails the length check.
    while (i < this.maxPinLength) {
      DigitSlot slot = (DigitSlot) this.digitSlots.get(i);
      if (slot.digit < 0) {
        break;
      }
      sb.append(slot.digit);
      i++;
    }
    String enteredCode = sb.toString();
    // Empty keypad with no usable default: there is nothing to send.
    if (((this.defaultCode == null) || (this.defaultCode.trim().equals(""))) && (enteredCode.length() == 0)) {
      AppUtils.showMessage(R.string.manual_codelength);
      return;
    }
    // Partial entry, for example three digits, is rejected even when a default exists, so the
    // default is only a fallback for a fully empty keypad.
    if ((enteredCode.length() > 0) && (enteredCode.length() != this.maxPinLength)) {
      AppUtils.showMessage(R.string.manual_codelength);
      return;
    }
    // Message 0 goes out before the request so the connecting state is queued ahead of any
    // callback result.
    sendConnectState(false);
    // A full code from the keypad wins; otherwise the stored default code is used
    if (enteredCode.length() == this.maxPinLength) {
      // The typed code goes with AppSettings.pinCodeType and the default code with savedCodeType,
      // so the receiver can tell which source was used.
      AppUtils.requestConnection(this, AppSettings.pinCodeType, enteredCode.toString(), new ConnectionResultCallback(this, (byte) 0), this.errorHandler);
    } else {
      AppUtils.requestConnection(this, AppSettings.savedCodeType, this.defaultCode, new ConnectionResultCallback(this, (byte) 0), this.errorHandler);
    }
  }
  
  @Override
  public void onClick(View view) {
    // Each tap is compared against every id in turn; a view matches at most one branch, so exactly
    // one action runs per tap, or none for an unknown id.
    if (view.getId() == R.id.title_left_btn)
    {
    	Intent goPage =  new Intent(this, AutoConnActivity.class);
		startActivity(goPage);
		finish();
    }
    
    if (view.getId() == R.id.num0){
    	enterDigit(0);
    }

    if (view.getId() == R.id.num1){
    	enterDigit(1);
    }

    if (view.getId() == R.id.num2){
    	enterDigit(2);
    }

    if (view.getId() == R.id.num3){
    	enterDigit(3);
    }

    if (view.getId() == R.id.num4){
    	enterDigit(4);
    }

    if (view.getId() == R.id.num5){
    	enterDigit(5);
    }


    if (view.getId() == R.id.num6){
    	enterDigit(6);
    }

    
    if (view.getId() == R.id.num7){
    	enterDigit(7);
    }

    
    if (view.getId() == R.id.num8){
    	enterDigit(8);
    }

    
    if (view.getId() == R.id.num9){
    	enterDigit(9);
    }
    
    if (view.getId() == R.id.okkey){
    	submitCode();
    }

    if (view.getId() == R.id.backspacekey){
    	removeDigit();
    }
    
  }

  /**
   * Writes the digit into the slot at enteredCount and advances the count; for example, with two
   * digits entered, pressing 5 shows digitDrawables[5] in the third slot, stores 5 there and sets
   * the count to 3. A seventh press is ignored.
   */
  private void enterDigit(int digit) {
    // Entry and removal lock the same array, so the count and the slot it points to change
    // together.
    synchronized (this.digitSlots) {
      if (enteredCount >= maxPinLength) {
        return;
      }
      DigitSlot slot = (DigitSlot) this.digitSlots.get(enteredCount);
      slot.image.setImageResource(this.digitDrawables[digit]);
      slot.digit = digit;
      // The key already exists, so append replaces the entry with the same object; the slot was
      // already changed in place above.
      this.digitSlots.append(enteredCount, slot);
      enteredCount += 1;
    }
  }

  /**
   * Clears the last filled slot and steps the count back; for example, with three digits entered,
   * the third slot gets the placeholder image and digit -1, and the count becomes 2. Pressing it
   * on an empty keypad does nothing.
   */
  private void removeDigit() {
    synchronized (digitSlots) {
      if (enteredCount <= 0) {
        return;
      }
      enteredCount -= 1;
      DigitSlot slot = (DigitSlot) digitSlots.get(enteredCount);
      slot.image.setImageResource(R.drawable.img_code_passnum);
      // A negative digit marks the slot as empty; submitCode stops reading at it.
      slot.digit = -1;
      digitSlots.append(enteredCount, slot);
    }
  }

  /**
   * Sends 1 (done) or 0 (connecting) to the UI handler, so view changes happen on its thread.
   */
  public final void sendConnectState(boolean ready) {
     if (ready) {
      this.uiHandler.sendEmptyMessage(1);
    } else {
      this.uiHandler.sendEmptyMessage(0);
    }
  }

  /**
   * Turns all twelve keypad views on or off together: ten digits, backspace and OK. The title's
   * left button is not included, so the user can still leave while the keys are off.
   */
  final void setKeysEnabled(boolean enabled) {
    this.num0Key.setEnabled(enabled);
    this.num1Key.setEnabled(enabled);
    this.num2Key.setEnabled(enabled);
    this.num3Key.setEnabled(enabled);
    this.num4Key.setEnabled(enabled);
    this.num5Key.setEnabled(enabled);
    this.num6Key.setEnabled(enabled);
    this.num7Key.setEnabled(enabled);
    this.num8Key.setEnabled(enabled);
    this.num9Key.setEnabled(enabled);
    this.backspaceKey.setEnabled(enabled);
    this.okKey.setEnabled(enabled);
  }
  
  private static void noop() {}
  
  private void dismissNotificationAndCheckSession() {
    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2);
	SessionManager sessionManager = SessionManager.getInstance(null);
	if (sessionManager != null && !sessionManager.isConnected()) {
	  AppUtils.clearSession();
	}
  }
  
  public static void checkSessionIdle() {
	  SessionManager sessionManager = SessionManager.getInstance(null);
	  if (sessionManager != null && !sessionManager.isConnected()) {
	  	  AppUtils.clearSession();
	  }
  }
  
  public static void checkSessionIdleOnce() {
	  SessionManager sessionManager = SessionManager.getInstance(null);
	  if (sessionManager != null && !sessionManager.isConnected()) {
	  	  AppUtils.clearSession();
	  }
  }
  
  private static void noopHook() {}

  /**
   * The order matters. The ready signal is sent first, then the notification is cancelled and a
   * session that is not connected is cleared. The connection is reset and the session prepared
   * before SupportService starts.
   */
  public final void startSupportSession() {
	this.uiHandler.sendEmptyMessage(1);
    ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(2);
    SessionManager sessionManager = SessionManager.getInstance(null);
    if (sessionManager != null && !sessionManager.isConnected()) {
      AppUtils.clearSession();
    }
    // The connection is reset before the service starts, so SupportService does not begin with the
    // previous connection still in place.
    resetConnection();
    moveToBackground();
    Intent supportIntent = new Intent(this, SupportService.class);
    startService(supportIntent);
  }
  
  private void resetConnection() {
    AppUtils.resetConnection(this);
  }
  
  /**
   * Stops SupportService through stopService; stopping a service that is not running has no
   * effect.
   */
  public final void stopSupportService() {
    Logger.log(logTag, "closePage");
    Intent supportIntent = new Intent(this, SupportService.class);
    stopService(supportIntent);
  }
  
  /**
   * Stores the flag and mirrors it to the screen: true sends message 1 and false sends message 0,
   * so disabling input also shows the connecting state.
   */
  final void setInputEnabled(boolean enabled) {
    this.inputEnabled = enabled;
    sendConnectState(enabled);
  }

  /**
   * Builds a new MessageDispatcher on every call; nothing here keeps or reuses it.
   */
  final MessageDispatcher getDispatcher() {
    return new MessageDispatcher();
  }

  /**
   * Registers this activity's uiHandler and errorHandler with AppUtils so results from elsewhere
   * reach this screen.
   */
  public final void connectWithHandlers() {
    AppUtils.attachHandlers(this, this.uiHandler, this.errorHandler);
  }
  
  /**
   * Delegates to AppUtils.refresh with this activity as the target.
   */
  final void refreshTitle() {
    AppUtils.refresh(this);
  }
  
 
  @SuppressWarnings("deprecation")
  private void restartApp(Context context) {
    if (Integer.parseInt(Build.VERSION.SDK) < 8) {
      ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).restartPackage(getPackageName());
    } else {
      AgentFlags.restarting = true;
      Intent intent = new Intent(this, AutoConnActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }
  }
  


  /**
   * Returns false when no network is available. The AppException with code 20003 is thrown and
   * caught right away only to obtain its message text, which is posted to errorHandler as msg.obj.
   */
  private boolean checkNetwork() {
    if (!AppUtils.isNetworkAvailable()) {
      Message msg;
      try {
        throw new AppException(this, 20003, null);
      } catch (AppException e) {
        // Message.obtain takes a message from the system pool instead of allocating a new one.
        msg = Message.obtain();
        msg.obj = e.getMessage();
        this.errorHandler.sendMessage(msg);
        return false;
      }
    }
    return true;
  }

 
  
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A long press of Menu is consumed here and never reaches the default handling.
    if (keyCode == KeyEvent.KEYCODE_MENU && event.isLongPress()) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  
  @Override
  public boolean onKeyLongPress(int keyCode, KeyEvent event) {
    boolean onKeyLongPress;
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        Logger.log(logTag, "onKeyLongPress");
        onKeyLongPress = true;

        break;
      default:
        onKeyLongPress = super.onKeyLongPress(keyCode, event);
        break;
    }
    return onKeyLongPress;
  }
  


  // True when the current locale is one served by the M3 server and that server is configured
  private static boolean isM3Agree() {
    String localeString = locale.toString();
    String serverUrl = AppConfig.serverAddress;
    Logger.log("isM3Agree", new StringBuilder("Locale : ").append(locale).append("Server : ").append(serverUrl).toString());
    return ((localeString.equals("fr_FR") && serverUrl.equals("m3.remote-desk.example")) || ((localeString.equals("ru_RU") && serverUrl.equals("m3.remote-desk.example")) || ((localeString.equals("de_DE") && serverUrl.equals("m3.remote-desk.example")) || ((localeString.equals("en_GB") && serverUrl.equals("m3.remote-desk.example")) || ((localeString.equals("en_US") && serverUrl.equals("m3.remote-desk.example")) || ((localeString.equals("pt_BR") && serverUrl.equals("m3.remote-desk.example")) || ((localeString.equals("en_AU") && serverUrl.equals("m3.remote-desk.example")) || ((localeString.equals("en_CA") && serverUrl.equals("m3.remote-desk.example")) || ((localeString.equals("fr_CA") && serverUrl.equals("m3.remote-desk.example")) || ((localeString.equals("nb_NO") && serverUrl.equals("m3.remote-desk.example")) || ((localeString.equals("nn_NO") && serverUrl.equals("m3.remote-desk.example")) || ((localeString.equals("pl_PL") && serverUrl.equals("m3.remote-desk.example")) || ((localeString.contains("tr_") && serverUrl.equals("m3.remote-desk.example")) || ((localeString.contains("ar_") && serverUrl.equals("m3.remote-desk.example")) || ((localeString.contains("is_") && serverUrl.equals("m3.remote-desk.example")) || ((localeString.contains("sv_") && serverUrl.equals("m3.remote-desk.example")) || ((localeString.contains("da_") && serverUrl.equals("m3.remote-desk.example")) || ((localeString.contains("no_") && serverUrl.equals("m3.remote-desk.example")) || ((localeString.contains("fi_") && serverUrl.equals("m3.remote-desk.example")) || (localeString.contains("th_") && serverUrl.equals("m3.remote-desk.example")))))))))))))))))))));
  }

  /**
   * Drops this screen's reference to the session manager; the manager itself is not stopped or
   * disconnected here.
   */
  @Override
protected void onDestroy() {
    super.onDestroy();
    if (this.sessionManager != null) {
      this.sessionManager = null;
    }
  }
  
 
	
}
