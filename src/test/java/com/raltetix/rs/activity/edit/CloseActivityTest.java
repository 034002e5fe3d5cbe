package com.raltetix.rs.activity.edit;

import static com.raltetix.rs.activity.edit.SessionStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.connection.session.agent.SessionManager;
import com.raltetix.rs.remote.user.UserInfo;
import com.raltetix.rs.service.SupportService;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.ReconnectState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The screen after the console ended a session (times, reconnects, End), and the survey after it. */
@RunWith(RobolectricTestRunner.class)
public class CloseActivityTest {
    private SessionStandIns hosts;

    @Before
    public void setUp() throws Exception {
        hosts = new SessionStandIns();
    }

    @After
    public void tearDown() throws Exception {
        // These AppConfig values are static and changed by the tests, so they are put back for the
        // tests that follow.
        AppConfig.serverAddress = "service.helpdesk.example";
        AppConfig.surveyUrl = "https://survey.example/s?usrid=";
        hosts.stop();
    }

    /** The close screen as AgentService "close" opens it, once its automatic reconnect has ended. */
    private static ActivityController<CloseActivity> open() throws InterruptedException {
        ActivityController<CloseActivity> close = Robolectric.buildActivity(CloseActivity.class).setup();
        // The automatic reconnect starts with the screen; the test waits for it to end, then idles
        // so its result reaches the views.
        await(() -> !ReconnectState.inProgress);
        shadowOf(Looper.getMainLooper()).idle();
        return close;
    }

    private static String text(CloseActivity close, int id) {
        return ((TextView) close.findViewById(id)).getText().toString();
    }

    @Test
    public void consoleEndShowsTheTimesThenReconnectsByHand() throws Exception {
        // The console ends a freshly connected session; the test then copies its start time into
        // SupportService.startTime, which the starttime field is compared against.
        hosts.console.end(hosts.connect());
        await(() -> !SessionManager.isConnected);
        SupportService.startTime = SessionManager.startTime;

        // Nothing waits at the gateway: the automatic reconnect fails and Reconnect is offered.
        CloseActivity close = open().get();
        assertEquals(AppUtils.formatTime(SessionManager.startTime), text(close, R.id.starttime));
        // Only the close time's length is checked, 19 characters as in "yyyy.MM.dd HH:mm:ss",
        // since its value depends on when the test runs.
        assertTrue(text(close, R.id.closetime).length() == "yyyy.MM.dd HH:mm:ss".length());
        // 1 is the failed result, which makes the Reconnect button visible.
        assertEquals(1, ReconnectState.reconnectResult);
        assertEquals(View.VISIBLE, close.reconnectButton.getVisibility());

        // The supporter opens the code's session again; the user reconnects by hand.
        String again = hosts.console.openSession(SessionStandIns.CODE);
        close.reconnectButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // While the manual reconnect runs, the button's text changes to Cancel.
        assertEquals("Cancel", close.reconnectButton.getText().toString());
        // A successful reconnect finishes the close screen, and the console sees the reopened
        // session as connected.
        await(() -> close.isFinishing() && SessionManager.isConnected);
        await(() -> hosts.console.session(again).state.equals("connected"));
    }

    @Test
    public void endOpensTheSurveyOnlyOnTheHelpdeskServer() throws Exception {
        UserInfo.userId = "user-7";
        for (String server : new String[] {"service.helpdesk.example", "other.example"}) {
            // The server address is read from the "setting" preferences; exitCommand is cleared on
            // each pass, so the assertion shows End set it again.
            AppUtils.context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("address", server).commit();
            AgentFlags.exitCommand = false;
            ActivityController<CloseActivity> close = open();
            close.get().endButton.performClick();
            assertTrue(close.get().isFinishing() && AgentFlags.exitCommand);
            // Started last comes first.
            Intent survey = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Any other server starts only AutoConnActivity; the helpdesk server also starts
            // SurveyActivity with the user id, and then AutoConnActivity with CLEAR_TOP and
            // SINGLE_TOP.
            if (server.equals("other.example")) {
                assertEquals(AutoConnActivity.class.getName(), survey.getComponent().getClassName());
            } else {
                assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());
                assertEquals("user-7", survey.getStringExtra("userid"));
                Intent exit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(AutoConnActivity.class.getName(), exit.getComponent().getClassName());
                assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, exit.getFlags());
            }
            // Nothing else was started, so the next pass reads only its own intents.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            // Destroyed, so the next pass's screen starts fresh.
            close.destroy();
        }
    }

    @Test
    public void surveyShowsTheServersPageAndItsBridgeClosesIt() throws Exception {
        AppConfig.surveyUrl = "http://127.0.0.1:" + hosts.web.getPort() + "/survey.html?usrid=";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class).putExtra("userid", "user-7");
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class, intent).setup().get();
        ShadowWebView page = shadowOf((WebView) survey.findViewById(R.id.survey_webview));
        assertEquals(AppConfig.surveyUrl + "user-7", page.getLastLoadedUrl());
        // The served page is fetched directly to show that it calls the "remote" bridge's close.
        try (InputStream html = new URL(page.getLastLoadedUrl()).openStream()) {
            assertTrue(new String(html.readAllBytes(), StandardCharsets.UTF_8).contains("remote.close()"));
        }

        ((SurveyCloser) page.getJavascriptInterface("remote")).close(); // the page's button
        // Idles so the work the bridge posts runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(survey.isFinishing());
        Intent exit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AutoConnActivity.class.getName(), exit.getComponent().getClassName());
        assertTrue(exit.getBooleanExtra("exit", false));
        // With AppConfig.activities emptied, an AutoConnActivity started with the exit extra
        // finishes at once.
        AppConfig.activities.clear();
        assertTrue(Robolectric.buildActivity(AutoConnActivity.class, exit).setup().get().isFinishing());
    }

    @Test
    public void surveyLoadsOnlyItsOwnPagesAndOpensOthersInTheBrowser() {
        AppConfig.surveyUrl = "http://127.0.0.1:" + hosts.web.getPort() + "/survey.html?usrid=";
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        WebView view = (WebView) survey.findViewById(R.id.survey_webview);
        String own = "http://127.0.0.1:" + hosts.web.getPort() + "/thanks.html", other = "http://other.example/page";
        // A link on the survey's own host is loaded in the view; any other host is handed to the
        // browser through ACTION_VIEW, so the last loaded URL stays the own page.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, own);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, other);
        assertEquals(own, shadowOf(view).getLastLoadedUrl());
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(other, browser.getDataString());
    }
}
