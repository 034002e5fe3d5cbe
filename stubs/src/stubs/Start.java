/*
 * The start, not a stand-in: runs the app under Robolectric (its host here) against the stand-ins of
 * this folder, started on 127.0.0.1, with the app's settings pointed at them. It launches
 * IntroActivity as the launcher does (or a deep link), follows each screen the app starts, and for
 * each screen and dialog prints its class and visible text and saves a PNG under target/screens/.
 *
 *   mvn -B -q test -Dtest=Start [-Dextras="key=value ..."] [-Dlink=URI] [-Dtap="id ..."]
 *
 * extras: launch extras (a value @web stands for the web stand-in's address); link: a deep link
 * instead of the launcher; tap: view ids a user taps in turn, each once it shows (a pager's id
 * swipes to its next page). A code or phone number given is opened as a session at the console, as
 * a supporter who hands the user that code would.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.rs.activity.edit.IntroActivity;
import com.raltetix.rs.activity.edit.UrlSchemeActivity;
import com.raltetix.rs.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File screens = new File("target/screens");
    private final List<Dialog> printed = new ArrayList<>();
    private final List<String> sessions = new ArrayList<>();
    private int shots;

    @Test
    public void start() throws Exception {
        WebServer web = new WebServer(new File("stubs/data"));
        ConsoleServer console = new ConsoleServer();
        MailServer mail = new MailServer();
        web.setConsole(console);
        String address = "127.0.0.1:" + web.getPort();
        app.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("address", address).putBoolean("ssl", false).commit();
        AppConfig.smtpHost = "127.0.0.1";
        AppConfig.smtpPort = mail.getPort();
        AppConfig.surveyUrl = "http://" + address + "/survey.html?usrid=";
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The phone is on Wi-Fi.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        screens.mkdirs();
        System.out.println("stand-ins: web " + address + ", console 127.0.0.1:" + console.getPort() + ", smtp 127.0.0.1:"
                + mail.getPort());

        Intent launch;
        Class<? extends Activity> first = IntroActivity.class;
        String link = System.getProperty("link", "").trim();
        if (link.isEmpty()) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, IntroActivity.class);
            for (String pair : System.getProperty("extras", "").trim().split("\\s+")) {
                if (pair.contains("=")) {
                    String key = pair.substring(0, pair.indexOf('='));
                    String value = pair.substring(pair.indexOf('=') + 1).replace("@web", address);
                    launch.putExtra(key, value);
                    if (key.equals("conncode") || key.equals("phonenumber")) {
                        sessions.add(console.openSession(value));
                    }
                }
            }
        } else {
            first = UrlSchemeActivity.class;
            launch = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, first);
            if (Uri.parse(link).getQueryParameter("accesscode") != null) {
                sessions.add(console.openSession(Uri.parse(link).getQueryParameter("accesscode")));
            }
        }
        LinkedList<String> taps = new LinkedList<>(Arrays.asList(System.getProperty("tap", "").trim().split("\\s+")));
        taps.remove("");

        Activity screen = Robolectric.buildActivity(first, launch).setup().get();
        boolean changed = true;
        for (int step = 0; changed && step < 40; step++) {
            settle();
            if (screen != null) {
                print(screen.getClass().getName(), screen.getWindow().getDecorView());
                screen = null;
            }
            changed = false;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && !printed.contains(dialog)) {
                    printed.add(dialog);
                    print("dialog", dialog.getWindow().getDecorView());
                    changed = true;
                }
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                changed = true;
                Class<?> type = next.getComponent() == null
                        || !next.getComponent().getPackageName().equals(app.getPackageName()) ? null
                        : Class.forName(next.getComponent().getClassName());
                if (type != null && Activity.class.isAssignableFrom(type)) {
                    screen = Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup().get();
                } else {
                    System.out.println("\n== intent to another app: " + next);
                }
            } else if (!taps.isEmpty() && tap(taps.peek())) {
                System.out.println("\n-- tap " + taps.remove());
                screen = (Activity) com.raltetix.rs.util.AppUtils.currentActivity;
                changed = true;
            }
        }
        for (String key : sessions) {
            System.out.println("\nconsole: session for " + console.session(key).code + " " + console.session(key).state);
        }
        System.out.println("\nscreens saved in " + screens.getAbsolutePath());
        web.stop();
        console.close();
        mail.stop();
    }

    /** Runs what the app posted while its workers and the stand-ins answer. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private boolean tap(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        View target = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                target = dialog.findViewById(id);
            }
        }
        Activity current = com.raltetix.rs.util.AppUtils.currentActivity;
        if (target == null && current != null) {
            target = current.findViewById(id);
        }
        if (id == 0 || target == null || !target.isShown() || !target.isEnabled()) {
            return false;
        }
        if (target instanceof ViewPager) {
            ViewPager pager = (ViewPager) target;
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else {
            target.performClick();
        }
        return true;
    }

    private void print(String title, View root) throws Exception {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("\n== " + title);
        for (String text : texts) {
            System.out.println("   " + text.replace("\n", "\n   "));
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            String name = String.format("%02d-%s.png", ++shots, title.substring(title.lastIndexOf('.') + 1));
            try (FileOutputStream out = new FileOutputStream(new File(screens, name))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   [" + name + "]");
        }
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
