/*
 * Runs whole sessions by code. setUp points the app's settings at a WebServer wired to a
 * ConsoleServer. connect() opens the code on the console and calls AppUtils.requestGateway as the
 * connect screen would. Screen records each callback in order, so tests compare whole sequences.
 * SessionManager, ServerFlags and ChatRepository keep static state, so setUp empties the chat list
 * and both connect and tearDown clear the SessionManager instance.
 */
package com.raltetix.rs.connection.session.agent;

import static com.raltetix.rs.activity.edit.SessionStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.raltetix.rs.SessionListener;
import com.raltetix.rs.chat.ChatMessage;
import com.raltetix.rs.chat.ChatRepository;
import com.raltetix.rs.listener.CloseListener;
import com.raltetix.rs.listener.ConnectListener;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.net.server.state.ServerFlags;
import com.raltetix.rs.remote.user.UserInfo;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.ReconnectState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.ConsoleServer;
import stubs.WebServer;

/** Sessions by code through the web and console stand-ins: consent, chat, commands, the end, reconnect. */
@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {

    /** A connect screen: answers the consent request with its user's answer. */
    static class Screen extends ConnectListener implements SessionListener {
        /**
         * Filled in arrival order with asked, result true or false, start and end; tests compare
         * the whole list, so an extra or reordered callback fails them.
         */
        final List<String> heard = new ArrayList<>();
        final boolean agrees;

        Screen(boolean agrees) {
            this.agrees = agrees;
        }

        @Override
        public void requestAgreement() {
            heard.add("asked");
            // Answers at once, inside the request callback, with the fixed answer given to the
            // constructor.
            respondAgreement(agrees);
        }

        @Override
        public void onConnectResult(int code, boolean ok) {
            heard.add("result " + ok);
        }

        @Override
        public void onSessionStart() {
            heard.add("start");
        }

        @Override
        public void closeProcess() {
            heard.add("end");
        }
    }

    private ConsoleServer console;
    private WebServer web;
    private final List<String> errors = new ArrayList<>();
    /**
     * Errors are posted to the main looper and stored as what, a space and obj, the form the
     * bad-code test compares, e.g. "20004 Enter the 6-digit code.".
     */
    private final Handler errorHandler = new Handler(Looper.getMainLooper(), m -> errors.add(m.what + " " + m.obj));

    @Before
    public void setUp() throws Exception {
        AppUtils.context = RuntimeEnvironment.getApplication();
        ChatRepository.messages.clear();
        console = new ConsoleServer();
        // WebServer reads its fixtures from stubs/data relative to the working directory;
        // setConsole lets its gateway claim session keys from this console.
        web = new WebServer(new File("stubs/data"));
        web.setConsole(console);
        // Plain HTTP to the WebServer port on loopback; AppSettings is refreshed after the commit
        // so it picks up this address.
        AppUtils.context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putString("address", "127.0.0.1:" + web.getPort()).putBoolean("ssl", false).commit();
        AppSettings.getInstance().refresh();
    }

    @After
    public void tearDown() throws Exception {
        SessionManager.clearInstance();
        web.stop();
        console.close();
    }

    /** The supporter opens a session for the code; the user connects with it as AutoConnActivity does. */
    private String connect(Screen screen) throws InterruptedException {
        // The session must exist before requestGateway, since the console's claim only finds a
        // session that is still open for that code.
        String key = console.openSession("123456");
        SessionManager.clearInstance();
        SessionManager.getInstance(AppUtils.context).setListener(screen);
        AppUtils.requestGateway(AppUtils.context, AppSettings.codeType, "123456", screen, errorHandler);
        // Waits for the result that matches the screen's own answer: true when it agrees, false
        // when it refuses.
        await(() -> screen.heard.contains("result " + screen.agrees));
        return key;
    }

    @Test
    public void consentGivenStartsTheSession() throws Exception {
        Screen screen = new Screen(true);
        String key = connect(screen);
        assertEquals(Arrays.asList("asked", "result true", "start"), screen.heard);
        assertTrue(SessionManager.isConnected && SessionManager.sessionActive && SessionManager.agentRunning
                && SessionManager.sessionStarted && SessionManager.chatting && SessionManager.current().isConnected());
        // The supporter name carried in the console's consent request comes from
        // console.properties and lands in UserInfo; the code used is stored as the default code.
        assertFalse(ServerFlags.busy);
        assertEquals("Dana Park", UserInfo.consultantName);
        await(() -> console.session(key).state.equals("connected"));
        assertEquals("123456", AppUtils.getDefaultCode(AppUtils.context));
    }

    @Test
    public void badCodesReachTheErrorHandler() throws Exception {
        Screen screen = new Screen(true);
        // A five-digit code gives 20004 with its message; a six-digit code with no open session
        // gives an error starting with 410. Each also reports result false.
        AppUtils.requestGateway(AppUtils.context, AppSettings.codeType, "12345", screen, errorHandler);
        AppUtils.requestGateway(AppUtils.context, AppSettings.codeType, "654321", screen, errorHandler);
        await(() -> errors.size() == 2);
        assertEquals(Arrays.asList("result false", "result false"), screen.heard);
        assertEquals("20004 Enter the 6-digit code.", errors.get(0));
        assertTrue(errors.get(1).startsWith("410 "));
        assertFalse(SessionManager.isConnected || ServerFlags.busy);
    }

    @Test
    public void consentRefusedConnectsNothing() throws Exception {
        Screen screen = new Screen(false);
        String key = connect(screen);
        // On refusal the console marks the session refused and closes its socket, and nothing on
        // the phone side stays connected or busy.
        await(() -> console.session(key).state.equals("refused"));
        assertEquals(Arrays.asList("asked", "result false"), screen.heard);
        assertFalse(SessionManager.isConnected || SessionManager.current().isConnected() || ServerFlags.busy);
    }

    @Test
    public void chatGoesBothWays() throws Exception {
        String key = connect(new Screen(true));
        // The console records the phone's line as "chat " plus the text; the supporter's line
        // becomes the only ChatRepository message, with type 1.
        assertTrue(SessionManager.sendChat("my screen is black"));
        console.sendChat(key, "let me look");
        await(() -> console.session(key).received.contains("chat my screen is black")
                && ChatRepository.messages.size() == 1);
        ChatMessage row = (ChatMessage) ChatRepository.messages.get(0);
        assertEquals(1, row.type);
        assertEquals("let me look", row.message);
    }

    @Test
    public void commandsReachTheConsole() throws Exception {
        String key = connect(new Screen(true));
        SessionManager session = SessionManager.current();
        // The console records group 231 with code 191 as lock and with code 193 as unlock.
        assertTrue(session.controller.sendCommand(231, 191));
        assertTrue(session.controller.sendCommand(231, 193));
        // The number's 11 characters make 22 UTF-16LE bytes, padded with zeros to 24; the console
        // drops trailing zero pairs, so it records "call 01012345678".
        byte[] number = Arrays.copyOf("01012345678".getBytes(StandardCharsets.UTF_16LE), 24);
        assertTrue(session.channel.send(231, 60, number, number.length));
        session.controller.toggleVoiceChat();
        await(() -> console.session(key).received.size() == 4);
        assertEquals(Arrays.asList("lock", "unlock", "call 01012345678", "voice on"), console.session(key).received);
    }

    @Test
    public void consoleEndsTheSessionAndTheUserReconnects() throws Exception {
        Screen screen = new Screen(true);
        String key = connect(screen);
        // end marks the session ended, sends 230/14 and closes the console's socket; the screen's
        // end callback follows.
        console.end(key);
        await(() -> screen.heard.contains("end"));
        assertFalse(SessionManager.isConnected || SessionManager.chatting || SessionManager.current().isConnected());
        // With the session closed, sendCommand returns false.
        assertFalse(SessionManager.current().controller.sendCommand(231, 191));

        // The close screen's reconnect: the supporter has opened the code's session again.
        String again = console.openSession("123456");
        List<Integer> results = new ArrayList<>();
        // The reconnect reports through onCloseResult; here it must give 0 and leave
        // SessionManager connected.
        ReconnectState.setListener(new CloseListener() {
            @Override
            public void onCloseResult(int code) {
                results.add(code);
            }

            @Override
            public void onIdle() {
            }
        });
        ReconnectState.startManualReconnect(AppUtils.context);
        assertTrue(ReconnectState.isManualReconnect(AppUtils.context));
        await(() -> !results.isEmpty());
        assertEquals(Arrays.asList(0), results);
        assertTrue(SessionManager.isConnected);
        await(() -> console.session(again).state.equals("connected"));
        // The same Screen stays the listener across the reconnect, and its list gains a second
        // start with no second asked or result.
        assertEquals(Arrays.asList("asked", "result true", "start", "end", "start"), screen.heard);
    }
}
