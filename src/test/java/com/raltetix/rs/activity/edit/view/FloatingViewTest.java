/*
 * Creates a SupportService over a session connected in setUp, then drives the menu through the
 * static FloatingView.rootView. Every tap idles the main looper afterwards, so posted click work
 * runs before the checks. The lock test waits on both AgentFlags and the console's record, then
 * compares button backgrounds by drawable resource id. The chat test reads the intents started on
 * the application.
 */
package com.raltetix.rs.activity.edit.view;

import static com.raltetix.rs.activity.edit.SessionStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.activity.edit.ChattingActivity;
import com.raltetix.rs.activity.edit.SessionStandIns;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.service.SupportService;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The floating menu of a session (SupportService shows it): lock, unlock, voice, and the chat's entries. */
@RunWith(RobolectricTestRunner.class)
public class FloatingViewTest {
    private SessionStandIns hosts;
    private String key;
    private ServiceController<SupportService> service;

    @Before
    public void setUp() throws Exception {
        hosts = new SessionStandIns();
        // The key returned here is the one under which the console files this phone's frames, as
        // the lock test reads them.
        key = hosts.connect();
        service = Robolectric.buildService(SupportService.class).create();
    }

    @After
    public void tearDown() throws Exception {
        // The looper is drained before the hosts stop, so work posted while the service is
        // destroyed runs while the servers are still up.
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        hosts.stop();
    }

    private static void tap(int id) {
        FloatingView.rootView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int background(View view) {
        // Robolectric's shadow records the resource a drawable was made from, and the selector
        // backgrounds below are compared by that.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void lockUnlockAndVoiceReachTheConsole() throws Exception {
        List<String> received = hosts.console.session(key).received;
        tap(R.id.sub_lockbtn);
        // Waits on both the local flag and the console's lock entry; the idle after it lets the
        // background change land before it is read.
        await(() -> AgentFlags.screenLocked && received.contains("lock"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.icon_background_main_lock_selector, background(FloatingView.mainButton));
        assertEquals(R.drawable.icon_background_unlock_selector, background(FloatingView.lockButton));

        tap(R.id.sub_lockbtn2);
        await(() -> !AgentFlags.screenLocked && received.contains("unlock"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.icon_background_main_selector, background(FloatingView.mainButton));

        tap(R.id.sub_voice_chat);
        tap(R.id.sub_voice_chat2);
        // Four entries means both voice taps have reached the console, which records a payload
        // byte of 1 as voice on and any other value as voice off.
        await(() -> received.size() == 4);
        assertEquals(Arrays.asList("lock", "unlock", "voice on", "voice off"), received);
    }

    @Test
    public void showingAfterHidingKeepsTheOneMenu() {
        FloatingView menu = new FloatingView(RuntimeEnvironment.getApplication());
        // Hiding comes before showViews here, and that order must still end with rootView shown.
        FloatingView.hideFloatingView();
        assertTrue(menu.showViews());
        FloatingView.showFloatingView();
        assertTrue(FloatingView.rootView.isShown());
    }

    @Test
    public void callChatAndExitOpenTheChatWithTheirType() {
        tap(R.id.sub_callbtn);
        tap(R.id.sub_chatbtn2);
        tap(R.id.sub_exitbtn);
        // The chat entry puts no type extra, so it reads as null; each intent needs
        // FLAG_ACTIVITY_NEW_TASK because it is started from the application, not from an activity.
        for (String type : new String[] {"exit", null, "call"}) { // started last comes first
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ChattingActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(type, started.getStringExtra("type"));
            assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }
}
