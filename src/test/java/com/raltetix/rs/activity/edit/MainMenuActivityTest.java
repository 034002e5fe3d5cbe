/*
 * Tests MainMenuActivity started with a terms object in its intent, against the WebServer from
 * SessionStandIns.startWeb that serves the banners. Native graphics mode lets the test decode the
 * banner image and read its centre pixel, which tells a loaded banner from the grey placeholder.
 * The banner tests wait on pages and the pager before checking turning, recreation and the
 * banner's link; the other tests check the terms dialog and where each button leads.
 */
package com.raltetix.rs.activity.edit;

import static com.raltetix.rs.activity.edit.SessionStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.raltetix.rs.activity.edit.main.AfterServiceActivity;
import com.raltetix.rs.activity.edit.main.HardwareSelfDiagnosisActivity;
import com.raltetix.rs.activity.edit.main.HelpCenterActivity;
import com.raltetix.rs.activity.edit.main.UserInfoActivity;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.data.LanguageListInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.WebServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuActivityTest {
    private WebServer web;
    private ActivityController<MainMenuActivity> controller;
    private MainMenuActivity menu;

    @Before
    public void start() throws Exception {
        web = SessionStandIns.startWeb();
        // Terms with content set, which the menu shows in its terms dialog on start.
        LanguageListInfo terms = new LanguageListInfo("terms-en", "English", "en", "Terms of use", "I agree", "Continue", "Cancel", null);
        terms.setContent("<p>Be nice.</p>");
        Intent intent = new Intent().putExtra(MainMenuActivity.KEY_TERMS_EXTRA, terms);
        controller = Robolectric.buildActivity(MainMenuActivity.class, intent).setup();
        menu = controller.get();
    }

    @After
    public void stop() {
        // Stops the web server after every test.
        web.stop();
    }

    @Test
    public void bannersComeFromTheServerWithTheirImagesAndLinks() throws Exception {
        await(() -> menu.pages != null && menu.pager.getChildCount() > 0);
        // The server returns two banners, and the pager has one page for each.
        assertEquals(2, menu.pager.getAdapter().getCount());
        final ImageView banner = (ImageView) menu.pager.getChildAt(0).findViewById(R.id.descImage);
        // The first banner (remote.png) is blue; the placeholder is grey.
        await(() -> banner.getDrawable() instanceof BitmapDrawable && centre(banner) == Color.rgb(0x1e, 0x6e, 0xc8));
        // Turning the phone keeps the menu running with its banners.
        RuntimeEnvironment.setQualifiers("+land");
        // assertSame shows the activity handled the change itself and was not recreated.
        assertSame(menu, controller.configurationChange().get());
        assertEquals(2, menu.pager.getAdapter().getCount());

        // The banner view taken before turning still opens its link, as a view intent carrying the
        // link as data.
        banner.performClick();
        Intent link = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.forum.example/remote-help", link.getDataString());
    }

    @Test
    public void menuWithBannersComesBackWhenTheSystemRecreatesIt() throws Exception {
        await(() -> menu.pages != null && menu.pager.getChildCount() > 0);
        // recreate destroys and rebuilds the activity, so again is a new instance that must get
        // its banners back.
        controller.recreate();
        MainMenuActivity again = controller.get();
        await(() -> again.pages != null && again.pager.getAdapter() != null);
        assertEquals(2, again.pager.getAdapter().getCount());
    }

    private static int centre(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Reads the middle pixel; for an 80 by 60 bitmap, for example, that is pixel 40, 30.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void termsDialogClosesOnlyOnceTicked() {
        // The terms dialog comes from a posted step, so the looper is idled before reading it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing the positive button before the checkbox is ticked must leave the dialog
        // showing.
        dialog.findViewById(R.id.positive_button).performClick();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.checkbox_noreview)).setChecked(true);
        dialog.findViewById(R.id.positive_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void eachButtonOpensItsScreenAndTheForumOpensInTheBrowser() {
        // Buttons and screens are paired by index, and each click must start the screen at the
        // same index.
        int[] buttons = {R.id.help, R.id.afterService, R.id.diagnosehw, R.id.title_right_btn, R.id.remoteHelp};
        Class<?>[] screens = {HelpCenterActivity.class, AfterServiceActivity.class,
                HardwareSelfDiagnosisActivity.class, UserInfoActivity.class, AutoConnActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
        // At least one of these buttons finishes the menu, which is checked after the loop.
        assertTrue(menu.isFinishing());

        // Support opens the forum address in the browser as a view intent, not as another screen.
        menu.findViewById(R.id.support).performClick();
        Intent forum = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, forum.getAction());
        assertEquals(MainMenuActivity.FORUM_URL, forum.getDataString());
    }
}
