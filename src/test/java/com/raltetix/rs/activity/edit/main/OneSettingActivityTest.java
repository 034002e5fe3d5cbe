/*
 * Three screens from the settings area, each built by Robolectric. The first test starts WebServer
 * and has UpdateManager fetch the version list. It then taps the version row for the
 * latest-version toast and opens About and a dial intent by their row positions. The about test
 * reads the version line and opens Terms. The terms test runs under the zh-rCN qualifier and waits
 * for text that WebServer serves.
 */
package com.raltetix.rs.activity.edit.main;

import static com.raltetix.rs.activity.edit.SessionStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.rs.activity.edit.SessionStandIns;
import com.raltetix.rs.activity.edit.about.AboutActivity;
import com.raltetix.rs.activity.edit.about.TermsActivity;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.update.UpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.WebServer;

/** Settings, about and terms. */
@RunWith(RobolectricTestRunner.class)
public class OneSettingActivityTest {

    @Test
    public void versionCheckAboutAndDial() throws Exception {
        WebServer web = SessionStandIns.startWeb();
        OneSettingActivity setting = Robolectric.buildActivity(OneSettingActivity.class).setup().get();
        TextView version = (TextView) setting.findViewById(R.id.version_number);
        assertEquals("1.0", version.getText().toString());
        UpdateManager.checkUpdate(setting);
        // The tap below is made only after checkUpdate has filled the version list, so the row
        // compares against loaded versions and not an empty list.
        await(() -> !UpdateManager.getVersionList().isEmpty());
        ((View) version.getParent()).performClick();
        assertEquals("You have the latest version.", ShadowToast.getTextOfLatestToast());

        // Rows are taken by position under the version text's grandparent: child 2 opens About and
        // child 3 dials, so reordering that layout moves these clicks.
        ViewGroup rows = (ViewGroup) version.getParent().getParent();
        rows.getChildAt(2).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        rows.getChildAt(3).performClick();
        Intent dial = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0800123456", dial.getDataString());
        web.stop();
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheTerms() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView version = (TextView) about.findViewById(R.id.version_number);
        // The terms link is then taken as the third child of this text's parent, so the click
        // depends on that layout's child order.
        assertEquals("Current version 1.0", version.getText().toString());
        ((ViewGroup) version.getParent()).getChildAt(2).performClick();
        assertEquals(TermsActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void termsComeInTheLanguageOfTheLocale() throws Exception {
        WebServer web = SessionStandIns.startWeb();
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        TextView text = (TextView) terms.findViewById(R.id.tvdesc);
        // The terms text arrives from WebServer after setup, so the test waits for a phrase from
        // the body before checking how the text begins.
        await(() -> text.getText().toString().contains("远程协助期间"));
        assertTrue(text.getText().toString().startsWith("使用条款"));
        web.stop();
    }
}
