package com.raltetix.rs.activity.edit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.chat.ChatRepository;
import com.raltetix.rs.connection.session.agent.SessionManager;
import com.raltetix.rs.listener.ConnectListener;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.overlay.CursorOverlay;
import com.raltetix.rs.util.AppUtils;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.ConsoleServer;
import stubs.WebServer;

/** The console and web stand-ins with the app pointed at them, and a session the user agreed to. */
public final class SessionStandIns {
    /**
     * The connection code used both for the console session and for the gateway request.
     */
    public static final String CODE = "123456";
    public final ConsoleServer console;
    public final WebServer web;

    public SessionStandIns() throws Exception {
        AppUtils.context = RuntimeEnvironment.getApplication();
        // A set-up plain Activity serves as the current activity for app code that needs one.
        AppUtils.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        AgentFlags.activityRunning = AgentFlags.screenLocked = AgentFlags.exitCommand = false;
        // The comment's reason means a cached manager would belong to an earlier test's window
        // manager, so it is dropped here.
        CursorOverlay.overlayManager = null; // each test has its own window manager
        ChatRepository.messages.clear();
        AppUtils.resetState();
        console = new ConsoleServer();
        // Serves files from stubs/data and is handed the console through setConsole.
        web = new WebServer(new File("stubs/data"));
        web.setConsole(console);
        // commit, unlike apply, writes synchronously, so refresh on the next line reads the new
        // address with ssl off.
        AppUtils.context.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("address", "127.0.0.1:" + web.getPort())
                .putBoolean("ssl", false).commit();
        AppSettings.getInstance().refresh();
    }

    /** The supporter opens a session for the code and the user agrees to it; returns its key. */
    public String connect() throws InterruptedException {
        // The session is opened on the console first, then any leftover SessionManager is cleared,
        // then the gateway is asked with the same code.
        String key = console.openSession(CODE);
        SessionManager.clearInstance();
        // The listener says yes as soon as agreement is requested, standing in for the user. The
        // connect result is ignored because the wait below checks both sides instead.
        AppUtils.requestGateway(AppUtils.context, AppSettings.codeType, CODE, new ConnectListener() {
            @Override
            public void requestAgreement() {
                respondAgreement(true);
            }

            @Override
            public void onConnectResult(int code, boolean ok) {
            }
        }, null);
        // Connected means both the app's flag and the console's record of this session.
        await(() -> SessionManager.isConnected && console.session(key).state.equals("connected"));
        return key;
    }

    /**
     * Undoes what the constructor and connect left in statics, then shuts both servers. Call it
     * once per instance.
     */
    public void stop() throws Exception {
        ChatRepository.listener = null;
        AgentFlags.exitCommand = false;
        SessionManager.clearInstance();
        AppUtils.resetState();
        web.stop();
        console.close();
    }

    /** The web stand-in with the app pointed at it. */
    public static WebServer startWeb() throws Exception {
        WebServer web = new WebServer(new File("stubs/data"));
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
                .putString("address", "127.0.0.1:" + web.getPort()).putBoolean("ssl", false).commit();
        return web;
    }

    /** Idles the main looper until the condition holds (20 s at most); worker threads run meanwhile. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Example: a condition that becomes true after 150 ms of background work ends after about
        // 15 rounds of idle plus a 10 ms sleep. Once 20000 ms pass without it, the assertion fails
        // the test.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Lets worker threads that sleep a little (the chat's 200 ms steps) post, then runs what they posted. */
    public static void settle() throws InterruptedException {
        // Forty rounds of idle and a 10 ms sleep give roughly 400 ms, about two of the chat's 200
        // ms steps, with no condition to end early.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
