/*
 * Shows the entry screen where the user picks a window from the loaded windows array and starts a
 * support request. onCreate clears the state it shares with other activities through static
 * fields, and it warns about data charges on a mobile network. Each onResume either posts a poll
 * to pollHandler or shows a network alert. The ids passed to showAlertDialog and showListDialog
 * match the cases of handleMessage, which records a pick, polls again, starts an update or leaves.
 * The start button moves on to WindowRequestActivity only once windows exist and one of them is
 * picked.
 */
package com.raltetix.rs.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.raltetix.rs.activity.edit.about.AboutActivity;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.error.AppException;
import com.raltetix.rs.dialog.ChargeNoticeDialog;
import com.raltetix.rs.update.UpdateManager;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.Logger;
import com.raltetix.rs.model.WindowInfo;

import java.util.ArrayList;

public class WindowIntroActivity extends ASPAbstractActivity implements OnClickListener {
   private static final String TAG = "WindowIntroActivity";
   /**
    * Starting value of pollCount; finish puts the counter back to it.
    */
   private static final int POLL_COUNT = 10;
   /**
    * These event ids are given to the dialog calls and are switched on in handleMessage.
    */
   public static final int NETWORK_ERROR = 1001;
   public static final int REQUEST_RETRY = 1002;
   public static final int CHARGE_NOTICE = 1004;
   public static final int WINDOW_SELECT = 1008;
   public static final int REQUEST_UPDATE = 1012;
   public static final int REQUEST_POLL = 1013;
   public static final int REQUEST_START_AUTO_CONN = 1014;
   public static boolean isUpdating = false;
   public static boolean exiting = false;
   /**
    * Index into windows, or -1 for no pick; it is static, so it outlives view re-inflation and is
    * reset to -1 in onCreate.
    */
   public static int selectedWindow = -1;
   /** Set once the counters screen opened: AutoConnActivity then gives way to it. */
   public static boolean isStarted = false;
   int pollCount = POLL_COUNT;
   private Button startButton = null;
   private TextView selectedWindowText = null;
   private ViewGroup windowItemLayout = null;
   WindowInfo[] windows = null;
   Handler errorHandler = null;
   /**
    * Read from the STAY_OPTION_EXTRA intent extra in onCreate.
    */
   boolean stayOption = false;
   WindowListListener windowListListener = null;
   Handler startHandler = null;
   public Handler networkHandler = null;
   Handler pollHandler = null;
   public Handler statusHandler = null;
   public Handler updateHandler = null;
   public static final String STAY_OPTION_EXTRA = "stay_option";

   /**
    * The handlers are made at construction, so pollHandler already exists when onResume posts to
    * it; errorHandler and windowListListener are only made in onCreate.
    */
   public WindowIntroActivity() {
      this.startHandler = new StartHandler(this);
      this.networkHandler = new NetworkHandler(this);
      this.pollHandler = new PollHandler(this);
      this.statusHandler = new StatusHandler(this);
      this.updateHandler = new UpdateHandler(this);
   }

   public void onCreate(Bundle bundle) {
      Logger.log("RemoteCall", "WindowIntroActivity");
      this.setContentView(R.layout.window_intro);
      super.onCreate(bundle);
      super.currentActivity = this;
      // Each new intro screen resets the shared request state: window pick, saved phone number and
      // content, and photo and video selections.
      isStarted = true;
      selectedWindow = -1;
      WindowRequestActivity.savedPhoneNumber = null;
      WindowRequestActivity.savedContent = null;
      MultiPhotoSelectActivity.selectedPhotos = new ArrayList();
      VideoSelectActivity.selectedVideos = new ArrayList();
      this.initViews();
      if(AppUtils.isMobileNetwork()) {
         // showChargeNotice checks the network type again before it builds the dialog.
         this.showChargeNotice();
      }

      // It defaults to false when the extra is absent.
      this.stayOption = this.getIntent().getBooleanExtra(STAY_OPTION_EXTRA, false);
      // Progress shows at once, and while it is visible onClick ignores every click.
      super.showProgress(true);
      this.windowListListener = new WindowListListener(this);
      this.errorHandler = new ErrorHandler(this);
   }

   private void initViews() {
      this.findViewById(R.id.title_right_btn).setVisibility(View.VISIBLE);
      this.findViewById(R.id.title_right_btn).setOnClickListener(this);
      this.findViewById(R.id.title_right_btn).setContentDescription(this.getText(R.string.desc_menu));
      this.findViewById(R.id.menu_first).setOnClickListener(this);
      this.findViewById(R.id.menu_second).setVisibility(View.VISIBLE);
      this.findViewById(R.id.menu_second).setOnClickListener(this);
      this.findViewById(R.id.menu_second_image).setBackgroundResource(R.drawable.menu_balloonicon_about);
      this.findViewById(R.id.menu_first_image).setBackgroundResource(R.drawable.menu_balloonicon_code);
      ((TextView)this.findViewById(R.id.menu_second_text)).setText(R.string.about_new_title);
      ((TextView)this.findViewById(R.id.menu_first_text)).setText(R.string.auto_conn_change);
      this.startButton = (Button)this.findViewById(R.id.start_support);
      this.selectedWindowText = (TextView)this.findViewById(R.id.select_window);
      this.windowItemLayout = (ViewGroup)this.findViewById(R.id.layout_windowItem);
      this.findViewById(R.id.touch_view).setOnClickListener(this);
      this.windowItemLayout.setOnClickListener(this);
      this.startButton.setOnClickListener(this);
      this.startButton.setEnabled(false);
   }

   public void onConfigurationChanged(Configuration configuration) {
      if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE || configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
         this.setContentView(R.layout.window_intro);
         this.initViews();
         // The new views show the window picked before, as its pick (event 1008) did.
         if(selectedWindow >= 0) {
            // The pick is replayed through handleMessage, which also enables the start button on
            // the fresh views.
            this.handleMessage(WINDOW_SELECT, selectedWindow);
         }
      }

      super.onConfigurationChanged(configuration);
   }

   protected void onRestart() {
      super.onRestart();
   }

   protected void onResume() {
      super.onResume();
      // Cleared on every resume; onBackPressed sets it before it closes everything.
      exiting = false;
      if(AppUtils.isNetworkAvailable()) {
         // When there is no network, the confirm id NETWORK_ERROR leads handleMessage to close
         // every tracked activity.
         this.sendPollMessage();
      } else {
         this.showAlertDialog(this.getString(R.string.network_error), this.getString(R.string.err_failnetwork), this.getString(R.string.common_confirm), NETWORK_ERROR);
      }
   }

   private void showChargeNotice() {
      if(AppUtils.isMobileNetwork()) {
         ChargeNoticeDialog dialog = new ChargeNoticeDialog(this);
         dialog.setMessage(this.getString(R.string.data_charge_notice));
         dialog.setPositiveText(this.getString(R.string.common_confirm));
         dialog.create().show();
      }

   }

   public void onClick(View view) {
      // Clicks are ignored while the progress view is showing.
      if(!super.progressCircle.isShown()) {
         if(view.getId() == R.id.touch_view) {
            this.toggleMenu();
         }

         // Besides the title button, any click while menu_layout is visible toggles the menu as
         // well.
         if(view.getId() == R.id.title_right_btn || this.findViewById(R.id.menu_layout).isShown()) {
            this.toggleMenu();
         }

         if(view.getId() == R.id.start_support) {
            this.startSupport();
         }

         if(view.getId() == R.id.layout_windowItem) {
            // A null windows array means the list is not loaded yet, so the picker is not opened.
            if(this.windows == null) {
               return;
            }

            ArrayList windowNames = new ArrayList();

            for(int i = 0; i < this.windows.length; ++i) {
               windowNames.add(this.windows[i].name);
            }

            // The current selectedWindow is passed as the preselected item (-1 for none), and the
            // answer comes back as WINDOW_SELECT.
            this.showListDialog(this.getString(R.string.txt_window_select), windowNames, selectedWindow, this.getString(R.string.common_yes), WINDOW_SELECT, this.getString(R.string.common_no));
         }

         if(view.getId() == R.id.menu_second) {
            AutoConnActivity.active = true;
            Intent aboutIntent = new Intent(this, AboutActivity.class);
            this.startActivity(aboutIntent);
         }

         if(view.getId() == R.id.menu_first) {
            AutoConnActivity.active = true;
            Intent autoConnIntent = new Intent(this, AutoConnActivity.class);
            this.startActivity(autoConnIntent);
            // Unlike the about entry, this one replaces the intro screen instead of stacking on
            // it.
            this.finish();
         }

      }
   }

   public void finish() {
      // Resets the poll counter and drops the listener and errorHandler; the methods that post
      // through errorHandler need onCreate to have run without finish since.
      this.pollCount = POLL_COUNT;
      this.windowListListener = null;
      this.errorHandler = null;
      super.finish();
   }

   // Finishes every tracked activity, then this one.
   private void finishAllAndExit() {
      for(int i = 0; i < AppConfig.activities.size(); ++i) {
         String className = ((Activity)AppConfig.activities.get(i)).getLocalClassName();
         Logger.log("WindowIntroActivity", "finish : " + className);
         ((Activity)AppConfig.activities.get(i)).finish();
      }

      this.finish();
      this.finish();
   }

   private void finishAllActivities() {
      for(int i = 0; i < AppConfig.activities.size(); ++i) {
         String className = ((Activity)AppConfig.activities.get(i)).getLocalClassName();
         Logger.log("WindowIntroActivity", "finish : " + className);
         ((Activity)AppConfig.activities.get(i)).finish();
      }

      this.finish();
   }

   public void onBackPressed() {
      Log.i("AutoConnActivity", "onBackPressed");
      // Marks the app as leaving before every tracked activity is finished.
      exiting = true;
      this.finishAllAndExit();
   }

   /**
    * On no network it posts the text for error 20003 to errorHandler and returns false; otherwise
    * true.
    */
   boolean isNetworkReady() {
      boolean ready = true;
      if(!AppUtils.isNetworkAvailable()) {
         String errorMessage = AppException.getErrorMessage(20003);
         Message message = Message.obtain();
         message.obj = errorMessage;
         this.errorHandler.sendMessage(message);
         ready = false;
      }

      return ready;
   }

   private void sendPollMessage() {
      this.pollHandler.sendEmptyMessage(10);
   }

   /**
    * With updates disabled it is false. With them enabled it is true when the intent has no
    * extras; otherwise it is the "Update" extra, which is false when that key is absent.
    */
   boolean isUpdateRequested() {
      boolean requested = true;
      if(AppConfig.updateEnabled) {
         Bundle extras = this.getIntent().getExtras();
         if(extras != null) {
            requested = extras.getBoolean("Update");
         }
      } else {
         requested = false;
      }

      return requested;
   }

   /**
    * The text travels as the message obj, the same way isNetworkReady sends its error.
    */
   void showErrorMessage(String text) {
      Message message = Message.obtain();
      message.obj = text;
      this.errorHandler.sendMessage(message);
   }

   final void startSupport() {
      // An empty or missing window list and a missing pick both show the same alert; its id 1000
      // has no case in handleMessage.
      if(this.windows != null && this.windows.length > 0) {
         if(selectedWindow < 0) {
            this.showAlertDialog(this.getString(R.string.request_check), this.getString(R.string.reject_no_input), this.getString(R.string.common_confirm), 1000);
         } else {
            this.openWindowRequest();
         }
      } else {
         this.showAlertDialog(this.getString(R.string.request_check), this.getString(R.string.reject_no_input), this.getString(R.string.common_confirm), 1000);
      }
   }

   private void openWindowRequest() {
      Log.d("WindowIntroActivity", "start IntroActivity");
      Intent requestIntent = new Intent(this, WindowRequestActivity.class);
      // CLEAR_TOP reuses a WindowRequestActivity already in the task and clears the activities
      // above it; this screen then finishes.
      requestIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      this.startActivity(requestIntent);
      this.finish();
   }

   /**
    * Builds the same picker as a click on the window row, but without the null check, so windows
    * must already be loaded.
    */
   void showWindowPicker() {
      ArrayList windowNames = new ArrayList();

      for(int i = 0; i < this.windows.length; ++i) {
         windowNames.add(this.windows[i].name);
      }

      this.showListDialog(this.getString(R.string.txt_window_select), windowNames, selectedWindow, this.getString(R.string.common_yes), WINDOW_SELECT, this.getString(R.string.common_no));
   }

   @Override
   public final void handleMessage(int eventId, int value) {
      // The base class sees every event before the switch below.
      super.handleMessage(eventId, value);
      switch(eventId) {
      case NETWORK_ERROR:
         this.finishAllAndExit();
         break;
      case REQUEST_RETRY:
         this.sendPollMessage();
         break;
      case WINDOW_SELECT:
         // Any answer enables start, but the label changes only for a loaded list and a value of 0
         // or more. For example, value 2 with three windows shows windows[2].name in color c01.
         this.startButton.setEnabled(true);
         selectedWindow = value;
         if(this.windows != null && this.windows.length > 0 && selectedWindow >= 0) {
            this.selectedWindowText.setText(this.windows[selectedWindow].name);
            this.selectedWindowText.setTextColor(this.getResources().getColor(R.color.c01));
         }
         break;
      case REQUEST_UPDATE:
         // Hands the current activity to UpdateManager and keeps the progress view up, which
         // blocks clicks.
         UpdateManager.start(this.currentActivity);
         this.showProgress(true);
         break;
      case REQUEST_POLL:
         // The same poll message that onResume sends through sendPollMessage.
         this.pollHandler.sendEmptyMessage(10);
         break;
      case REQUEST_START_AUTO_CONN:
         Intent autoConnIntent = new Intent(this, AutoConnActivity.class);
         this.startActivity(autoConnIntent);
         // The intro screen is replaced by AutoConnActivity instead of staying underneath it.
         this.finish();
         break;
      default:
         // Any other id is logged, for example the 1000 from the startSupport alerts.
         Log.e("WindowIntroActivity", " No Event Number : " + eventId);
      }

   }
}
