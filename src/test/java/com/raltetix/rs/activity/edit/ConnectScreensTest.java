/*
 * Tests the connect page AutoConnActivity and the code keypad ManualConnActivity against
 * SessionStandIns, with each test resetting the static activity list and the window flag. Most
 * tests first wait in checkedPage until the server check has filled results and hidden the
 * progress circle, and only then press buttons. Clicks are checked by popping the next started
 * activity with ConnectFlowTest.started. The keypad test opens a console session only partway
 * through, so its first full code fails and the same code connects once resent.
 */
package com.raltetix.rs.activity.edit;

import static com.raltetix.rs.activity.edit.ConnectFlowTest.started;
import static com.raltetix.rs.activity.edit.SessionStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.connection.session.agent.SessionManager;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The connect page (server check, connect, reserve, title buttons) and the code keypad. */
@RunWith(RobolectricTestRunner.class)
public class ConnectScreensTest {
    private SessionStandIns hosts;

    @Before
    public void setUp() throws Exception {
        // Static list; cleared so that no entries from an earlier test remain.
        AppConfig.activities.clear();
        AgentFlags.isWindowMode = false;
        hosts = new SessionStandIns();
    }

    @After
    public void tearDown() throws Exception {
        hosts.stop();
    }

    /** AutoConnActivity once its server check passed and the progress is gone. */
    private AutoConnActivity checkedPage() throws Exception {
        AutoConnActivity page = Robolectric.buildActivity(AutoConnActivity.class).setup().get();
        // The server check fills results, and the progress circle hiding marks its end; both are
        // polled because the check completes asynchronously.
        await(() -> page.results != null && page.progressCircle.getVisibility() != View.VISIBLE);
        return page;
    }

    @Test
    public void connectButtonChecksTheStatusAndQueues() throws Exception {
        AutoConnActivity page = checkedPage();
        // resultIndex picks the chosen server among the results, and the check must have chosen
        // W1.
        assertEquals("W1", page.results[page.resultIndex].serverId);
        page.findViewById(R.id.remote_service_con_btn).performClick();
        // The click starts StandByActivity only after a status request, so the test waits for a
        // started activity before popping it.
        await(() -> shadowOf(page.getApplication()).peekNextStartedActivity() != null);
        started(StandByActivity.class);
    }

    @Test
    public void reserveButtonBooksOrWarnsOfAWaitingReservation() throws Exception {
        AutoConnActivity page = checkedPage();
        page.findViewById(R.id.remote_service_reserve_btn).performClick();
        started(BookingActivity.class);

        // Fetches the window list first, since the reservation below is made for the first window
        // it returns.
        AppSettings settings = AppSettings.getInstance();
        settings.requestWindowList(AppConfig.SERVICE_ID);
        settings.registerReservation(settings.getWindowInfos()[0], null, "Kim", "0101", "screen", "20300107", "09", "00",
                "09", "30");
        // With a reservation now waiting, the same button shows the warning dialog instead of
        // starting BookingActivity.
        page.findViewById(R.id.remote_service_reserve_btn).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(page.getString(R.string.reservation_warning_title),
                ((TextView) warning.findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void turningKeepsTheCodeAndTheButtons() throws Exception {
        ActivityController<AutoConnActivity> controller = Robolectric.buildActivity(AutoConnActivity.class).setup();
        // The same wait as checkedPage, done on the controller so the test can turn the screen
        // afterwards.
        await(() -> controller.get().results != null && controller.get().progressCircle.getVisibility() != View.VISIBLE);
        ((EditText) controller.get().findViewById(R.id.accesscode)).setText("123456");
        RuntimeEnvironment.setQualifiers("+land");
        // configurationChange returns the controller, and get gives the instance that now holds
        // the views.
        AutoConnActivity page = controller.configurationChange().get();
        assertEquals("123456", ((EditText) page.findViewById(R.id.accesscode)).getText().toString());
        // The reserve button still works after turning, which shows the listeners were set up
        // again.
        page.findViewById(R.id.remote_service_reserve_btn).performClick();
        started(BookingActivity.class);
    }

    @Test
    public void secondInstanceFinishesAndLeavesTheRunningOne() throws Exception {
        AutoConnActivity page = checkedPage();
        // A second AutoConnActivity built while the first is running must finish during setup.
        ActivityController<AutoConnActivity> second = Robolectric.buildActivity(AutoConnActivity.class).setup();
        assertTrue(second.get().isFinishing());
        // Destroying the second must neither finish the first nor stop a service.
        second.destroy();
        assertFalse(page.isFinishing());
        // getNextStoppedService is null only when no stopService call was made.
        assertNull(shadowOf(page.getApplication()).getNextStoppedService());
    }

    @Test
    public void titleButtonsOpenTheKeypadAndTheMenu() throws Exception {
        AutoConnActivity page = checkedPage();
        // The right title button opens the keypad and leaves the page running.
        page.findViewById(R.id.title_right_btn).performClick();
        started(ManualConnActivity.class);
        // The left title button opens the menu and finishes the page.
        page.findViewById(R.id.title_left_btn).performClick();
        started(MainMenuActivity.class);
        assertTrue(page.isFinishing());
    }

    @Test
    public void keypadConnectsSixDigitsAndRefusesFewer() throws Exception {
        // Makes sure SessionManager.getInstance has been called with the app context before the
        // keypad starts.
        SessionManager.getInstance(AppUtils.context);
        ManualConnActivity keypad = Robolectric.buildActivity(ManualConnActivity.class).setup().get();
        int[] keys = { R.id.num1, R.id.num2, R.id.num3 };
        for (int key : keys) {
            keypad.findViewById(key).performClick();
        }
        keypad.findViewById(R.id.okkey).performClick();
        // Three digits are refused with the manual_codelength toast.
        assertEquals(keypad.getString(R.string.manual_codelength), ShadowToast.getTextOfLatestToast());

        // No session waits for the code: the message shows and the keypad works again.
        for (int key : new int[] { R.id.num4, R.id.num5, R.id.num6, R.id.okkey }) {
            keypad.findViewById(key).performClick();
        }
        // Waits for any toast other than the length warning, which is the failure message.
        await(() -> !keypad.getString(R.string.manual_codelength).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        // The progress circle must be gone again so the keypad takes input.
        assertEquals(View.GONE, keypad.progressCircle.getVisibility());

        String session = hosts.console.openSession(SessionStandIns.CODE);
        // The six digits are still entered, so okkey alone resends them now that a session waits.
        keypad.findViewById(R.id.okkey).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // This consent dialog is confirmed with positive_button, whereas AutoConnActivity's dialog
        // uses accept.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        await(() -> "connected".equals(hosts.console.session(session).state));
    }
}
