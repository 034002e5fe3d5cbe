package com.raltetix.rs.activity.edit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import stubs.WebServer;

/** For the menu screens' tests: the web stand-in with the app pointed at it, and waiting for workers. */
public final class MenuStandIns {
    private MenuStandIns() {
    }

    public static WebServer startWeb() throws Exception {
        WebServer web = new WebServer(new File("stubs/data"));
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit()
                .putString("address", "127.0.0.1:" + web.getPort()).putBoolean("ssl", false).commit();
        return web;
    }

    /** Idles the main looper until done holds; worker threads run meanwhile. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}
