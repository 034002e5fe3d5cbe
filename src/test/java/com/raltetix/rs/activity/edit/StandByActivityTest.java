package com.raltetix.rs.activity.edit;

import static com.raltetix.rs.activity.edit.ConnectFlowTest.next;
import static com.raltetix.rs.activity.edit.ConnectFlowTest.started;
import static com.raltetix.rs.activity.edit.SessionStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.service.SupportService;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The stand-by queue, and the counters that lead to it. */
@RunWith(RobolectricTestRunner.class)
public class StandByActivityTest {
    private SessionStandIns hosts;

    @Before
    public void setUp() throws Exception {
        AppConfig.activities.clear();
        AgentFlags.isWindowMode = false;
        hosts = new SessionStandIns();
    }

    @After
    public void tearDown() throws Exception {
        hosts.stop();
    }

    /** Stand-by at the first counter, once it is queued and has polled once. */
    private StandByActivity queued() throws Exception {
        // requestWindowList loads the counters for the app's service id, and selectedWindow 0
        // picks the first one for the screen to use.
        AppSettings.getInstance().requestWindowList(AppConfig.SERVICE_ID);
        WindowIntroActivity.selectedWindow = 0;
        StandByActivity standBy = Robolectric.buildActivity(StandByActivity.class).setup().get();
        // An enabled cancel button is taken as the sign that the screen is queued and has polled
        // once.
        await(() -> standBy.cancelButton.isEnabled());
        return standBy;
    }

    @Test
    public void queuedCallIsTakenAgreedAndStartsTheSession() throws Exception {
        StandByActivity standBy = queued();
        // take returns the key of the session the console is then expected to connect.
        String key = hosts.web.take();
        // Advances the clock two seconds so stand-by's next timed step runs and notices the call.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        // Done only when the console shows the session connected and some service has been
        // started.
        await(() -> "connected".equals(hosts.console.session(key).state)
                && shadowOf(standBy.getApplication()).peekNextStartedService() != null);
        Intent service = shadowOf(standBy.getApplication()).getNextStartedService();
        assertEquals(SupportService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void cancelLeavesTheQueueAndTimeOutOffersToWaitAgain() throws Exception {
        StandByActivity standBy = queued();
        standBy.cancelButton.performClick();
        await(standBy::isFinishing);
        assertEquals(1, hosts.web.cancellations.size());

        // Cleared again before the second stand-by is built, as setUp did for the first.
        AppConfig.activities.clear();
        StandByActivity waiting = queued();
        // Ten minutes of virtual time run past the wait. The timeout must switch the title to the
        // time-out advice and also cancel the queue entry, which makes two cancellations in all.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MINUTES);
        await(() -> waiting.getString(R.string.standby_advice_time_out).equals(waiting.titleText.getText().toString()));
        assertEquals(2, hosts.web.cancellations.size());
    }

    @Test
    public void turningKeepsTheWaitState() throws Exception {
        AppSettings.getInstance().requestWindowList(AppConfig.SERVICE_ID);
        WindowIntroActivity.selectedWindow = 0;
        ActivityController<StandByActivity> controller = Robolectric.buildActivity(StandByActivity.class).setup();
        await(() -> controller.get().cancelButton.isEnabled());
        String title = controller.get().titleText.getText().toString();
        // Landscape qualifiers followed by configurationChange put the screen through a turn. The
        // title, the enabled cancel button and the hidden waiting button must all carry over.
        RuntimeEnvironment.setQualifiers("+land");
        StandByActivity standBy = controller.configurationChange().get();
        assertEquals(title, standBy.titleText.getText().toString());
        assertTrue(standBy.cancelButton.isEnabled());
        assertEquals(View.GONE, standBy.waitingButton.getVisibility());
    }

    @Test
    public void counterPickLeadsToStandByOrBooking() throws Exception {
        // A counter launch (another app's command 1) checks the server, then opens the counters.
        Intent launch = new Intent().putExtra("type", "help").putExtra("counterkey", "7")
                .putExtra("serveraddr", "127.0.0.1:" + hosts.web.getPort());
        Robolectric.buildActivity(IntroActivity.class, launch).setup();
        AutoConnActivity page = next(AutoConnActivity.class);
        await(() -> shadowOf(page.getApplication()).peekNextStartedActivity() != null);
        // The mobile network's charge notice comes first, then the counters' picker.
        WindowIntroActivity intro = next(WindowIntroActivity.class);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.popup_list) != null);
        // Three counters are expected in the loaded list.
        assertEquals(3, intro.windows.length);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        intro.findViewById(R.id.start_support).performClick();
        Intent pick = started(WindowRequestActivity.class);

        // These are parallel arrays: the connect button must lead to stand-by and the booking
        // button to booking. Each pass uses a new request screen built from the same intent, with
        // a phone number filled in.
        int[] buttons = { R.id.btn_conn_window, R.id.btn_booking_window };
        Class<?>[] targets = { StandByActivity.class, BookingActivity.class };
        for (int i = 0; i < 2; i++) {
            WindowRequestActivity request = Robolectric.buildActivity(WindowRequestActivity.class, pick).setup().get();
            ((EditText) request.findViewById(R.id.et_phonenumber)).setText("01012345678");
            request.findViewById(buttons[i]).performClick();
            await(() -> shadowOf(request.getApplication()).peekNextStartedActivity() != null);
            started(targets[i]);
        }
    }

    @Test
    public void turningTheRequestFormKeepsWhatWasTypedAndTheBusyButtons() throws Exception {
        AppSettings.getInstance().requestWindowList(AppConfig.SERVICE_ID);
        WindowIntroActivity.selectedWindow = 0;
        // The saved statics are nulled so that what shows after turning can come only from this
        // activity's own input.
        WindowRequestActivity.savedPhoneNumber = WindowRequestActivity.savedContent = null;
        ActivityController<WindowRequestActivity> controller = Robolectric.buildActivity(WindowRequestActivity.class).setup();
        WindowRequestActivity request = controller.get();
        ((EditText) request.findViewById(R.id.et_phonenumber)).setText("01012345678");
        request.contentInput.setText("Screen flickers");
        request.findViewById(R.id.btn_conn_window).performClick();

        RuntimeEnvironment.setQualifiers("+land");
        // assertSame shows that Robolectric kept the same instance, so the screen handles the
        // change itself instead of being recreated.
        assertSame(request, controller.configurationChange().get());
        assertEquals("01012345678", ((EditText) request.findViewById(R.id.et_phonenumber)).getText().toString());
        assertEquals("Screen flickers", request.contentInput.getText().toString());
        // The connect click turned both buttons off, and turning must not turn them back on.
        assertFalse(request.findViewById(R.id.btn_conn_window).isEnabled());
        assertFalse(request.findViewById(R.id.btn_booking_window).isEnabled());
    }
}
