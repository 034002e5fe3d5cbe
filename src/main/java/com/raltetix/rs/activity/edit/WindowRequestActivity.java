/*
 * Screen where the user enters a phone number and message for the selected service window and asks
 * to connect or book. With the view-only extra, it only shows the window's details and closes. The
 * connect and booking buttons check the phone field, disable both buttons through setBusy and post
 * MSG_CONNECT or MSG_BOOKING to messageHandler. handleResult and showErrorDialog turn a window's
 * status or an error code into a dialog through showAlert, which is given event ids for its
 * buttons. handleMessage acts on those ids by opening booking, standby or intro, or by exiting.
 * onCreate must read the window list and selected index before initViews, because initViews
 * indexes the list with them.
 */
package com.raltetix.rs.activity.edit;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltetix.rs.activity.edit.about.AboutActivity;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.model.WindowInfo;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.Logger;

public class WindowRequestActivity extends ASPAbstractActivity implements View.OnClickListener {
    private static final String TAG = "WindowRequestActivity";
    static final int MSG_CONNECT = 20;
    static final int MSG_BOOKING = 21;
    private static final int STATE_CLOSED = 30;
    private static final int STATE_CLOSING = 31;
    static final int MSG_STAND_BY = 50;
    /**
     * Compared with a window's reservationPossible; only this value offers a booking button in
     * handleResult's dialogs.
     */
    private static final int RESERVABLE = 1;
    private static final int MODE_SECOND = 2;
    private static final int MODE_THIRD = 3;
    public static final String EXTRA_VIEW_OPTION = "view_option";
    /**
     * Event ids for dialog buttons, handled in handleMessage. The id 1000, given to confirm and
     * cancel buttons, matches none of them and only reaches the default log there.
     */
    public static final int EVENT_EXIT = 1001;
    public static final int EVENT_INTRO = 1004;
    public static final int EVENT_BOOKING = 1009;
    public static final int EVENT_WAITING = 1010;
    public static final int EVENT_REFRESH = 1013;
    /**
     * Static, so typed text outlives this activity. onPause and a rotation write both fields and
     * initViews reads them back.
     */
    public static String savedPhoneNumber = null;
    public static String savedContent = null;
    /**
     * Set to the most recently created instance in onCreate.
     */
    static WindowRequestActivity instance;
    /**
     * Starts at MSG_CONNECT, and finish sets it to STATE_CLOSED.
     */
    int state = MSG_CONNECT;
    private Button connButton = null;
    private Button bookingButton = null;
    private EditText phoneNumberInput = null;
    EditText contentInput = null;
    int currentIndex = 0;
    WindowInfo[] windowList = null;
    Handler resultHandler = null;
    /**
     * Stays -1 until onCreate copies WindowIntroActivity.selectedWindow. initViews and
     * handleResult index windowList with it, so it must be a valid index by then.
     */
    int selectedIndex = -1;
    private boolean viewOnly = false;
    RequestHelper requestHelper = null;
    /**
     * Both handlers are built at field initialisation, so they exist before onCreate.
     * requestHelper and resultHandler are only built after initViews, and finish clears them.
     */
    Handler messageHandler = new MessageHandler(this);
    public Handler eventHandler = new EventHandler(this);

    public void onCreate(Bundle savedInstanceState) {
        Logger.debug("RemoteCall", "WindowRequestActivity");
        setContentView(R.layout.window_request);
        super.onCreate(savedInstanceState);
        instance = this;
        // Read before initViews because initViews looks up windowList[selectedIndex].
        this.windowList = AppSettings.getInstance().getWindowList();
        this.selectedIndex = WindowIntroActivity.selectedWindow;
        this.viewOnly = getIntent().getBooleanExtra(EXTRA_VIEW_OPTION, false);
        initViews();
        this.requestHelper = new RequestHelper(this);
        this.resultHandler = new ResultHandler(this);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait re-inflate. A new layout replaces every view, so
        // listeners and the button and input fields must be bound again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // onPause does not run here, so the typed text and the busy state are carried over.
            savedPhoneNumber = this.phoneNumberInput.getText().toString();
            savedContent = this.contentInput.getText().toString();
            // The busy state is read from connButton alone, since setBusy always enables or
            // disables both buttons together.
            boolean busy = !this.connButton.isEnabled();
            setContentView(R.layout.window_request);
            initViews();
            // Has to follow initViews, because setBusy uses the freshly bound button fields.
            setBusy(busy);
        }
    }

    private void initViews() {
        // View-only mode hides both title buttons and uses the info title instead of the request
        // title.
        findViewById(R.id.title_right_btn).setVisibility(this.viewOnly ? View.GONE : View.VISIBLE);
        findViewById(R.id.title_right_btn).setContentDescription(getText(R.string.desc_menu));
        findViewById(R.id.title_left_btn).setVisibility(this.viewOnly ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tvTitle)).setText(this.viewOnly ? R.string.window_info_title : R.string.window_request_title);
        findViewById(R.id.menu_first).setOnClickListener(this);
        findViewById(R.id.menu_second).setVisibility(View.VISIBLE);
        findViewById(R.id.menu_second).setOnClickListener(this);
        findViewById(R.id.menu_second_image).setBackgroundResource(R.drawable.menu_balloonicon_about);
        ((TextView) findViewById(R.id.menu_second_text)).setText(R.string.about_new_title);
        findViewById(R.id.menu_first_image).setBackgroundResource(R.drawable.menu_balloonicon_code);
        ((TextView) findViewById(R.id.menu_first_text)).setText(R.string.auto_conn_change);
        this.connButton = (Button) findViewById(R.id.btn_conn_window);
        this.bookingButton = (Button) findViewById(R.id.btn_booking_window);
        findViewById(R.id.title_right_btn).setOnClickListener(this);
        findViewById(R.id.title_left_btn).setOnClickListener(this);
        findViewById(R.id.title_left_btn).setContentDescription(getText(R.string.desc_page_back));
        findViewById(R.id.touch_view).setOnClickListener(this);
        this.connButton.setOnClickListener(this);
        this.bookingButton.setOnClickListener(this);
        this.phoneNumberInput = (EditText) findViewById(R.id.et_phonenumber);
        // Throws if windowList is null or selectedIndex is outside it, for example -1.
        Logger.debug(TAG, new StringBuilder().append("windowList[selected].reservationPossible").append(this.windowList[this.selectedIndex].reservationPossible).toString());
        // A window with reservationPossible 0 keeps the booking button's space but hides it.
        // View-only mode removes it entirely just below.
        if (this.windowList[this.selectedIndex].reservationPossible == 0) {
            this.bookingButton.setVisibility(View.INVISIBLE);
        }
        if (this.viewOnly) {
            this.bookingButton.setVisibility(View.GONE);
            this.connButton.setBackgroundResource(R.drawable.common_button_selector);
        }
        // Saved text wins over the device number. After a pause with an empty field,
        // savedPhoneNumber is "", not null, so the device number is not filled in again.
        if (savedPhoneNumber != null) {
            this.phoneNumberInput.setText(savedPhoneNumber);
        } else if (AppUtils.getPhoneNumber(this) != null) {
            this.phoneNumberInput.setText(AppUtils.getPhoneNumber(this));
        }
        this.contentInput = (EditText) findViewById(R.id.et_content);
        if (savedContent != null) {
            this.contentInput.setText(savedContent);
        }
    }

    public void onClick(View v) {
        // In view-only mode validateInput is skipped by the short-circuit, so the screen closes
        // even with an empty phone field.
        if (v.getId() == R.id.btn_conn_window && (this.viewOnly || validateInput())) {
            if (this.viewOnly) {
                onViewOnlyDone();
                finish();
            } else {
                setBusy(true);
                this.messageHandler.sendEmptyMessage(MSG_CONNECT);
            }
        }
        if (v.getId() == R.id.btn_booking_window && validateInput()) {
            setBusy(true);
            this.messageHandler.sendEmptyMessage(MSG_BOOKING);
        }
        if (v.getId() == R.id.touch_view) {
            toggleMenu();
        }
        // The checks are not chained with else, so one click can match several. While menu_layout
        // is shown, any click reaches toggleMenu here; for example, a menu_first click toggles the
        // menu and then opens AutoConnActivity.
        if (v.getId() == R.id.title_right_btn || findViewById(R.id.menu_layout).isShown()) {
            toggleMenu();
        }
        if (v.getId() == R.id.menu_first) {
            // The flag is set before either menu screen opens, including the About screen.
            AutoConnActivity.active = true;
            startActivity(new Intent(this, AutoConnActivity.class));
        }
        if (v.getId() == R.id.menu_second) {
            AutoConnActivity.active = true;
            startActivity(new Intent(this, AboutActivity.class));
        }
        if (v.getId() == R.id.title_left_btn) {
            onBackPressed();
        }
    }

    protected void onResume() {
        super.onResume();
        AppSettings.getInstance().onActivityResumed();
        // Reapplies the same title-bar choices as initViews each time the screen returns.
        if (this.viewOnly) {
            findViewById(R.id.title_left_btn).setVisibility(View.GONE);
            findViewById(R.id.title_right_btn).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tvTitle)).setText(R.string.window_info_title);
            return;
        }
        findViewById(R.id.title_left_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.title_right_btn).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.window_request_title);
    }

    protected void onPause() {
        super.onPause();
        // Runs on every pause, such as leaving the app. The saved text feeds the next initViews.
        savedPhoneNumber = this.phoneNumberInput.getText().toString();
        savedContent = this.contentInput.getText().toString();
    }

    public void finish() {
        // requestHelper and resultHandler are cleared here, so code that reaches them after finish
        // sees null.
        this.state = STATE_CLOSED;
        this.requestHelper = null;
        this.resultHandler = null;
        super.finish();
    }

    public void onBackPressed() {
        if (this.viewOnly) {
            finish();
            return;
        }
        // Outside view-only mode, the default back handling runs first. Then WindowIntroActivity
        // is started with CLEAR_TOP and the stay extra, and this screen finishes.
        super.onBackPressed();
        Log.d(TAG, "start WindowIntroActivity");
        Intent intent = new Intent(this, WindowIntroActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(WindowIntroActivity.STAY_OPTION_EXTRA, true);
        startActivity(intent);
        finish();
    }

    private void exitApp() {
        finish();
        System.exit(0);
    }

    /**
     * Disables both buttons while busy. It relies on initViews having bound the button fields.
     */
    @Override
    protected final void setBusy(boolean isBusy) {
        super.setBusy(isBusy);
        this.bookingButton.setEnabled(!isBusy);
        this.connButton.setEnabled(!isBusy);
    }

    // Shows the dialog that matches the selected window's availability status.
    void handleResult() {
        Log.i(TAG, "resultAvailable : " + this.windowList[this.selectedIndex].resultAvailable);
        // Statuses 1 and 6 offer the waiting queue, 2 to 5 show a fixed notice, and any other
        // value shows nothing.
        switch (this.windowList[this.selectedIndex].resultAvailable) {
            case 1:
                // Shows the queue only when someone is waiting. With nobody waiting, it goes
                // straight to MSG_STAND_BY without a dialog.
                if (this.windowList[this.selectedIndex].waitingCount > 0) {
                    // The text is filled with waitingCount, then waitingTime; for example, 3 and
                    // 10 fill the two placeholders with 3 and 10 in that order.
                    String info = String.format(getString(R.string.standby_advice_stateinfo), new Object[]{Integer.valueOf(this.windowList[this.selectedIndex].waitingCount), Integer.valueOf(this.windowList[this.selectedIndex].waitingTime)});
                    if (this.windowList[this.selectedIndex].reservationPossible == RESERVABLE) {
                        showAlert(getString(R.string.request_check), info, getString(R.string.booking), EVENT_BOOKING, getString(R.string.waiting), EVENT_WAITING);
                        return;
                    } else {
                        // Without a booking option, the left button is a cancel bound to 1000,
                        // which handleMessage only logs.
                        showAlert(getString(R.string.request_check), info, getString(R.string.useragree_cancel), 1000, getString(R.string.waiting), EVENT_WAITING);
                        return;
                    }
                } else {
                    this.messageHandler.sendEmptyMessage(MSG_STAND_BY);
                    return;
                }
            // Statuses 3 and 4 produce identical dialogs, and 2 and 5 share the same notice text.
            case 3:
                if (this.windowList[this.selectedIndex].reservationPossible == RESERVABLE) {
                    showAlert(getString(R.string.request_check), getString(R.string.advice_impossible), getString(R.string.booking), EVENT_BOOKING, getString(R.string.common_confirm), 1000);
                    return;
                } else {
                    showAlert(getString(R.string.request_check), getString(R.string.advice_impossible), getString(R.string.common_confirm), 1000);
                    return;
                }
            case 2:
                if (this.windowList[this.selectedIndex].reservationPossible == RESERVABLE) {
                    showAlert(getString(R.string.request_check), getString(R.string.advicer_nothing), getString(R.string.booking), EVENT_BOOKING, getString(R.string.common_confirm), 1000);
                    return;
                } else {
                    showAlert(getString(R.string.request_check), getString(R.string.advicer_nothing), getString(R.string.common_confirm), 1000);
                    return;
                }
            case 4:
                if (this.windowList[this.selectedIndex].reservationPossible == RESERVABLE) {
                    showAlert(getString(R.string.request_check), getString(R.string.advice_impossible), getString(R.string.booking), EVENT_BOOKING, getString(R.string.common_confirm), 1000);
                    return;
                } else {
                    showAlert(getString(R.string.request_check), getString(R.string.advice_impossible), getString(R.string.common_confirm), 1000);
                    return;
                }
            case 5:
                // Status 5 never offers booking, even when the window is reservable.
                showAlert(getString(R.string.request_check), getString(R.string.advicer_nothing), getString(R.string.common_confirm), 1000);
                return;
            case 6:
                // Status 6 mirrors status 1 but never offers booking; with nobody waiting it posts
                // MSG_STAND_BY directly.
                if (this.windowList[this.selectedIndex].waitingCount > 0) {
                    showAlert(getString(R.string.request_check), String.format(getString(R.string.standby_advice_stateinfo), new Object[]{Integer.valueOf(this.windowList[this.selectedIndex].waitingCount), Integer.valueOf(this.windowList[this.selectedIndex].waitingTime)}), getString(R.string.useragree_cancel), 1000, getString(R.string.waiting), EVENT_WAITING);
                    return;
                } else {
                    this.messageHandler.sendEmptyMessage(MSG_STAND_BY);
                    return;
                }
            default:
        }
    }

    /**
     * Codes 409, 410, 806, 901 and 999 each get their own message with the code filled in. Any
     * other code is logged, and the dialog still opens with an empty message; for example, 500
     * gives a blank body.
     */
    void showErrorDialog(int errorCode) {
        String info = "";
        switch (errorCode) {
            case 409:
                info = String.format(getString(R.string.web_error_409), new Object[]{Integer.valueOf(errorCode)});
                break;
            case 410:
                info = String.format(getString(R.string.web_error_410), new Object[]{Integer.valueOf(errorCode)});
                break;
            case 806:
                info = String.format(getString(R.string.web_error_806), new Object[]{Integer.valueOf(errorCode)});
                break;
            case 901:
                info = String.format(getString(R.string.web_error_901), new Object[]{Integer.valueOf(errorCode)});
                break;
            case 999:
                info = String.format(getString(R.string.web_error_999), new Object[]{Integer.valueOf(errorCode)});
                break;
            default:
                Log.e(TAG, "Ignore error retCode : " + errorCode);
                break;
        }
        showAlert(getString(R.string.request_check), info, getString(R.string.common_confirm), 1000);
    }

    // A phone number is required before connecting or booking.
    private boolean validateInput() {
        String input = this.phoneNumberInput.getText().toString();
        // The text is not trimmed, so a number made only of spaces passes.
        if (input != null && !input.equals("")) {
            return true;
        }
        showAlert(getString(R.string.request_check), getString(R.string.reject_no_input), getString(R.string.common_confirm), 1000);
        return false;
    }

    /** The view-only screen has nothing to hand back. */
    private void onViewOnlyDone() {
    }

    /**
     * Same steps as the connect branch of onClick.
     */
    private void onConnectClicked() {
        if (this.viewOnly || validateInput()) {
            if (this.viewOnly) {
                onViewOnlyDone();
                finish();
                return;
            }
            setBusy(true);
            this.messageHandler.sendEmptyMessage(MSG_CONNECT);
        }
    }

    private void onBookingClicked() {
        if (validateInput()) {
            setBusy(true);
            this.messageHandler.sendEmptyMessage(MSG_BOOKING);
        }
    }

    private void goToIntro() {
        Log.d(TAG, "start IntroActivity");
        startActivity(new Intent(this, IntroActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    void goToStandBy() {
        Log.d(TAG, "start StandByActivity");
        Intent intent = new Intent(this, StandByActivity.class);
        // CLEAR_TOP is set before this screen finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    final void goToBooking() {
        Log.d(TAG, "start BookingActivity");
        // Checks again because EVENT_BOOKING reaches this from a dialog. With an empty number it
        // shows the alert and stays on this screen.
        if (validateInput()) {
            Intent intent = new Intent(this, BookingActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    private void goToWindowIntro() {
        Log.d(TAG, "start WindowIntroActivity");
        Intent intent = new Intent(this, WindowIntroActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(WindowIntroActivity.STAY_OPTION_EXTRA, true);
        startActivity(intent);
        finish();
    }

    @Override
    public final void handleMessage(int eventId, int value) {
        // The base class handles the event first; this class then acts on its own ids.
        super.handleMessage(eventId, value);
        switch (eventId) {
            case EVENT_EXIT:
                finish();
                // finish runs first, then System.exit(0) ends the whole process.
                System.exit(0);
                break;
            case EVENT_INTRO:
                Log.d(TAG, "start IntroActivity");
                startActivity(new Intent(this, IntroActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;
            case EVENT_BOOKING:
                goToBooking();
                break;
            case EVENT_WAITING:
                // Same message as the nobody-waiting path in handleResult.
                this.messageHandler.sendEmptyMessage(MSG_STAND_BY);
                break;
            default:
                Log.e(TAG, " No Event Number : " + eventId);
                break;
        }
    }
}
