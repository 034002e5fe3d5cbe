package com.raltetix.rs.activity.edit;

import static com.raltetix.rs.activity.edit.SessionStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.connection.session.agent.SessionManager;
import com.raltetix.rs.service.AgentService;
import com.raltetix.rs.service.SupportService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A session's services, and the other versions' screens: in-session menu, exit confirmation, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SessionScreensTest {
    /**
     * The Robolectric application, used for every system-service lookup and every started activity
     * or service read in these tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The floating menu's button among the windows shown, or null. */
    private View floatingButton() {
        // Walks each view the shadow window manager holds. The first window containing
        // floating_main counts as the menu. Null when none is attached is what the assertions
        // after destroy rely on.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (window.findViewById(R.id.floating_main) != null) {
                return window.findViewById(R.id.floating_main);
            }
        }
        return null;
    }

    @Test
    public void supportServiceKeepsTheNotificationAndTheFloatingMenu() throws Exception {
        SessionStandIns hosts = new SessionStandIns();
        long before = System.currentTimeMillis();
        ServiceController<SupportService> service = Robolectric.buildService(SupportService.class).create();
        assertTrue(SupportService.startTime >= before);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 2 is the notification checked here, and the same id is checked again for removal
        // after destroy.
        Notification shown = shadowOf(notifications).getNotification(2);
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(ChattingActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(floatingButton().isShown());

        service.destroy();
        assertNull(floatingButton());
        assertNull(shadowOf(notifications).getNotification(2));
        hosts.stop();
    }

    /**
     * Each type extra passed to startCommand must launch its matching screen with
     * FLAG_ACTIVITY_NEW_TASK, which Android needs when a service starts an activity. The arrays
     * are parallel, so types[i] maps to screens[i], and i doubles as the start id.
     */
    @Test
    public void agentServiceOpensTheScreenOfItsType() {
        ServiceController<AgentService> service = Robolectric.buildService(AgentService.class).create();
        String[] types = {"chat", "close", "useraction"};
        Class<?>[] screens = {ChattingActivity.class, CloseActivity.class, UserActionActivity.class};
        for (int i = 0; i < types.length; i++) {
            service.withIntent(new Intent(app, AgentService.class).putExtra("type", types[i])).startCommand(0, i);
            // getNextStartedActivity consumes the intent, so each pass reads only the launch
            // caused by its own startCommand.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void userActionChatsAsksForACallAndCloses() throws Exception {
        SessionStandIns hosts = new SessionStandIns();
        List<String> received = hosts.console.session(hosts.connect()).received;
        // The telephony shadow supplies the line number that the call request is expected to
        // carry.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("01099998888");

        UserActionActivity menu = Robolectric.buildActivity(UserActionActivity.class).setup().get();
        menu.findViewById(R.id.chatting).performClick();
        Intent chat = shadowOf(app).getNextStartedService();
        assertEquals(AgentService.class.getName(), chat.getComponent().getClassName());
        assertEquals("chat", chat.getStringExtra("type"));
        assertTrue(menu.isFinishing());

        // A fresh menu is built because the first one finished after the chat click.
        menu = Robolectric.buildActivity(UserActionActivity.class).setup().get();
        menu.findViewById(R.id.phonerequest).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
        await(() -> received.contains("call 01099998888"));

        menu.findViewById(R.id.close).performClick(); // with a live session: no System.exit
        // Waits for both the console's bye and the app's own disconnected flag before checking
        // that the menu finished.
        await(() -> received.contains("bye") && !SessionManager.isConnected);
        assertTrue(menu.isFinishing());
        hosts.stop();
    }

    /**
     * A new intent of type runapp that names this app's own package must lead to IntroActivity and
     * finish the menu.
     */
    @Test
    public void userActionRunsTheAppOfANewIntent() {
        ActivityController<UserActionActivity> menu = Robolectric.buildActivity(UserActionActivity.class).setup();
        menu.newIntent(new Intent().putExtra("type", "runapp").putExtra("packagename", app.getPackageName()));
        assertEquals(IntroActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.get().isFinishing());
    }

    /**
     * Pausing and resuming must not stack a second confirmation: of all dialogs ever shown,
     * exactly one is still showing.
     */
    @Test
    public void closeConfirmShowsOneDialogAcrossAPause() {
        Robolectric.buildActivity(Close_Confirm.class).setup().pause().resume();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
    }

    @Test
    public void closeConfirmEndsTheSessionAndFeedbackShowsItsPage() throws Exception {
        SessionStandIns hosts = new SessionStandIns();
        // The static AppConfig.activities list outlives each test, so it is emptied before this
        // flow starts.
        AppConfig.activities.clear();
        String key = hosts.console.openSession(SessionStandIns.CODE);
        ActivityController<AutoConnActivity> connect = Robolectric.buildActivity(AutoConnActivity.class, new Intent()
                .putExtra("serveraddr", "127.0.0.1:" + hosts.web.getPort()).putExtra("conncode", SessionStandIns.CODE)).setup();
        // The agreement dialog appears only after background work, so the test waits until it is
        // showing before accepting it.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
        await(() -> SessionManager.isConnected);

        Robolectric.buildActivity(Close_Confirm.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positive_button).performClick();
        // Idling runs the work the click posted, so the dialog is dismissed before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        Intent exit = shadowOf(app).getNextStartedActivity();
        assertEquals(AutoConnActivity.class.getName(), exit.getComponent().getClassName());
        // The exit intent goes to the existing connect screen rather than to a newly built one,
        // and that screen must finish on it.
        connect.newIntent(exit);
        assertTrue(connect.get().isFinishing());
        connect.destroy();
        await(() -> "ended".equals(hosts.console.session(key).state));
        assertEquals(SupportService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        hosts.stop();

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The page is the first child of the content frame, and its first child holds the prompt
        // text.
        ViewGroup page = (ViewGroup) ((ViewGroup) feedback.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Tell us how the support went.", ((TextView) page.getChildAt(0)).getText().toString());
    }
}
