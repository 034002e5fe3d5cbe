/*
 * Drives the launch and connection screens end to end under Robolectric, starting each test from
 * an empty AppConfig.activities list, window mode off and a new SessionStandIns whose web port
 * forms the server address passed in intents. The helpers started and next pop the next started
 * activity intent and check its class; next also builds that screen with the intent, so a test
 * walks from screen to screen in the order the app starts them. Console session state strings such
 * as "connected", "refused", "asking" and "open" are polled with await to see what the agent did
 * on the other side. The remote API test binds RemoteApiService through raw Binder transactions,
 * registering a sender binder first and sending commands after it.
 */
package com.raltetix.rs.activity.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.raltetix.rs.activity.edit.SessionStandIns.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.raltetix.rs.service.RemoteApiService;
import android.raltetix.rs.service.RemoteSender;
import android.raltetix.rs.service.ServiceStub;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.connection.session.agent.SessionManager;
import com.raltetix.rs.service.SupportService;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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

/** Launch routing, terms and tutorial, connection by code or phone, and the external API service. */
@RunWith(RobolectricTestRunner.class)
public class ConnectFlowTest {
    private SessionStandIns hosts;
    private String server;

    @Before
    public void setUp() throws Exception {
        // AppConfig.activities is static, so without this it would keep entries from the previous
        // test.
        AppConfig.activities.clear();
        // Window mode is a static flag as well, and every test runs with it off.
        AgentFlags.isWindowMode = false;
        hosts = new SessionStandIns();
        server = "127.0.0.1:" + hosts.web.getPort();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the hosts after every test, whether it passed or failed.
        hosts.stop();
    }

    /** The intent of the next screen started, which must be of that type. */
    static Intent started(Class<?> type) {
        // getNextStartedActivity removes the intent from the application's queue, so each call
        // consumes one start; if nothing was started, the null intent fails with a
        // NullPointerException at getComponent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen that was started next, with its intent. */
    static <T extends Activity> T next(Class<T> type) {
        // setup runs create, start and resume, so whatever the new screen starts or shows is
        // queued for the next call to started or next.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    @Test
    public void plainLaunchShowsTutorialThenTermsThenMenu() throws Exception {
        // An empty pref_agree store is the state this test needs for the launch to go through the
        // tutorial and the terms.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref_agree", Context.MODE_PRIVATE).edit().clear().commit();
        Robolectric.buildActivity(IntroActivity.class).setup();
        AgreeActivity agree = next(AgreeActivity.class);
        // Robolectric's network is mobile: the data-charge notice comes first.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        // The tutorial appears only after the notice is confirmed, so the test polls for it
        // instead of checking at once.
        await(() -> agree.findViewById(R.id.tutorialRoot).getVisibility() == View.VISIBLE);
        ((ViewPager) agree.findViewById(R.id.pager)).setCurrentItem(2);
        agree.findViewById(R.id.nextButton).performClick();
        await(agree::isFinishing);
        // The terms chosen on the agree screen reach the menu as the parcelable key-terms extra.
        assertNotNull(started(MainMenuActivity.class).getParcelableExtra("key-terms"));
    }

    @Test
    public void tutorialOutlivesTurningAndRecreation() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("pref_agree", Context.MODE_PRIVATE).edit().clear().commit();
        ActivityController<AgreeActivity> controller = Robolectric.buildActivity(AgreeActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        await(() -> controller.get().findViewById(R.id.tutorialRoot).getVisibility() == View.VISIBLE);
        // Adding the land qualifier before configurationChange gives the controller a real
        // orientation change to deliver.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // The tutorial must still be showing right after turning, with no further click or wait.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.tutorialRoot).getVisibility());
        // Re-created by the system, the pages come back with their images.
        controller.recreate();
        // Idling the main looper lets the recreated pager lay out its pages before its first child
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        View page = ((ViewPager) controller.get().findViewById(R.id.pager)).getChildAt(0);
        // getCreatedFromResId tells which drawable resource the background was built from, so a
        // page without its image fails here.
        assertEquals(R.drawable.tutorial_1, shadowOf(page.findViewById(R.id.descImage).getBackground()).getCreatedFromResId());
    }

    @Test
    public void newerVersionIsDownloadedAndTheInstallerCanReadIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With the installed versionCode forced to 0, any version the server reports is newer, so
        // the update path runs.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        Robolectric.buildActivity(IntroActivity.class).setup();
        // The title is read before the dialogs appear, so the lambda below has a fixed string to
        // compare with.
        String title = next(AgreeActivity.class).getString(R.string.update_title);
        // The first positive click confirms the data-charge notice; the update dialog follows
        // later, hence the wait on its title.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        await(() -> title.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString()));
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick(); // Download
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity can
        // take it right after.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("content", installer.getScheme()); // a file:// URI throws FileUriExposedException
        // Masking with the flag checks this one bit, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The bytes served through the content URI must equal the file on disk byte for byte, so a
        // truncated download fails.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files/update.apk")),
                app.getContentResolver().openInputStream(installer.getData()).readAllBytes());
    }

    @Test
    public void deepLinkCodeGoesThroughTheTerms() {
        // The final assertion expects server, not this value, in the serveraddr extra.
        AppConfig.serverAddress = "service.helpdesk.example"; // a new process; prefs hold the stand-in
        // The deep link carries the access code and a key as query parameters; only the code is
        // checked, as it reaches the agree screen as conncode.
        Robolectric.buildActivity(UrlSchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("raltetixrs://connect?accesscode=654321&key=k1"))).setup();
        next(IntroActivity.class);
        AgreeActivity agree = next(AgreeActivity.class);
        assertEquals("654321", agree.getIntent().getStringExtra("conncode"));
        // Calling openMainMenu directly with null moves straight to the menu without going through
        // the screen's buttons.
        agree.openMainMenu(null);
        assertEquals(server, started(MainMenuActivity.class).getStringExtra("serveraddr"));
    }

    /**
     * Starts IntroActivity with the server address and one connection extra, then checks that it
     * routes to AutoConnActivity, which is built and running on return.
     */
    private void launch(String extra, String value) {
        Intent intent = new Intent().putExtra("serveraddr", server).putExtra(extra, value);
        Robolectric.buildActivity(IntroActivity.class, intent).setup();
        next(AutoConnActivity.class);
    }

    @Test
    public void codeLaunchConnectsWhenTheUserAgrees() throws Exception {
        // openSession registers a session waiting for the code and returns the key that reads its
        // state later.
        String key = hosts.console.openSession(SessionStandIns.CODE);
        launch("conncode", SessionStandIns.CODE);
        // The consent dialog only appears after the server round trip, so the test waits for it to
        // exist and to be showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
        // Both sides must agree: the console's session is connected and the agent's static
        // SessionManager.isConnected flag is set.
        await(() -> "connected".equals(hosts.console.session(key).state) && SessionManager.isConnected);
        // Idles the main looper so the service start posted after connecting reaches the
        // started-service queue.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SupportService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void refusedCodeConnectsNothingAndPhoneAsksTheConsole() throws Exception {
        String key = hosts.console.openSession(SessionStandIns.CODE);
        launch("conncode", SessionStandIns.CODE);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.reject).performClick();
        await(() -> "refused".equals(hosts.console.session(key).state));
        // A refused code must leave the agent's connected flag false.
        assertFalse(SessionManager.isConnected);

        // Cleared again so that entries from the first launch are not present for the second.
        AppConfig.activities.clear();
        String byPhone = hosts.console.openSession("01012345678");
        launch("phonenumber", "01012345678");
        // A phone-number launch shows no consent dialog here; the console's session moves to
        // asking without any click.
        await(() -> "asking".equals(hosts.console.session(byPhone).state));
    }

    @Test
    public void anotherAgentRunningConnectsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reports a running process under that package name, which this test treats as another
        // agent being active.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(
                List.of(new ActivityManager.RunningAppProcessInfo("com.raltetix.rs.helper.oneplus", 1, null)));
        String key = hosts.console.openSession(SessionStandIns.CODE);
        launch("conncode", SessionStandIns.CODE);
        // The agent reports this case with the auto_notready toast.
        await(() -> app.getString(R.string.auto_notready).equals(ShadowToast.getTextOfLatestToast()));
        // settle runs before the checks of what must not have happened, so that a dialog or
        // session change arriving late is still caught.
        SessionStandIns.settle();
        assertNull(ShadowDialog.getLatestDialog());
        // The session is still in the state openSession left it in, so the agent never used the
        // code.
        assertEquals("open", hosts.console.session(key).state);
    }

    @Test
    public void remoteApiCommandsStartIntroAndStatusFramesReturn() throws Exception {
        // A copy-on-write list, because frames are added from the binder call while the test
        // thread reads the size.
        List<byte[]> frames = new CopyOnWriteArrayList<byte[]>();
        IBinder api = bind(frames);
        // Command 0 carries the access code and the server address as name;value pairs, each ended
        // by a semicolon.
        command(api, 0, "connCode;654321;serverAddr;" + server + ";");
        // IntroActivity routes the code to AutoConnActivity, whose server check and failed
        // gateway (no session waits for the code) go back as frames {1, 10} and {1, 25}.
        assertEquals("654321", next(IntroActivity.class).getIntent().getStringExtra("conncode"));
        next(AutoConnActivity.class);
        await(() -> frames.size() == 2);
        assertEquals(10, frames.get(0)[1]);
        assertEquals(25, frames.get(1)[1]);

        // Command 1 with counterNum is a help request; a fresh bind registers the same list as its
        // sender.
        command(bind(frames), 1, "counterNum;7;serverAddr;" + server + ";");
        // Taken with getNextStartedActivity rather than next, so the screen is not built just to
        // read its extras.
        Intent intro = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("help", intro.getStringExtra("type"));
        assertEquals("7", intro.getStringExtra("counterkey"));
    }

    /** Binds the service and hands it a sender binder that collects the frames, as a client app does. */
    private IBinder bind(final List<byte[]> frames) throws Exception {
        Intent intent = new Intent("com.raltetix.rs.REMOTE_API");
        // Calling onBind on the created service returns the binder a client would get from
        // bindService.
        IBinder api = Robolectric.buildService(RemoteApiService.class, intent).create().get().onBind(intent);
        Binder sender = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Throws if the caller did not write RemoteSender's interface token, so a frame
                // sent without it fails the test.
                data.enforceInterface(RemoteSender.DESCRIPTOR);
                // Each call carries one frame as a byte array, and the frames are kept in arrival
                // order.
                frames.add(data.createByteArray());
                reply.writeNoException();
                return true;
            }
        };
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
        data.writeStrongBinder(sender);
        // The sender is set before any command, since the status frames go to that binder.
        api.transact(ServiceStub.TRANSACTION_SET_SENDER, data, Parcel.obtain(), 0);
        return api;
    }

    private static void command(IBinder api, int command, String text) throws Exception {
        // The five NUL characters reserve a header ahead of the UTF-8 text; only the first byte is
        // overwritten, and the other four stay zero.
        byte[] bytes = ("\0\0\0\0\0" + text).getBytes("UTF-8");
        // Command 1, for example, gives header bytes 1, 0, 0, 0, 0.
        bytes[0] = (byte) command;
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(ServiceStub.DESCRIPTOR);
        data.writeByteArray(bytes);
        // The array length is written again after the array, as part of the command parcel.
        data.writeInt(bytes.length);
        api.transact(ServiceStub.TRANSACTION_COMMAND, data, Parcel.obtain(), 0);
    }
}
