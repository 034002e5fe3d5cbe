/*
 * Builds the settings, open-source and about screens directly and checks their views and the
 * values they save. Tests set the static AutoConnActivity.active to true before building a screen.
 * The settings test restores AppConfig.serverAddress afterwards because saving may change it.
 */
package com.raltetix.rs.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.config.AppConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens nothing starts, started directly: server settings, open source text, the old about. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void savesServerAddressAndSsl() {
        String address = AppConfig.serverAddress;
        AutoConnActivity.active = true;
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ssl_on).getVisibility());
        ((EditText) setting.findViewById(R.id.serverip)).setText(" 10.0.0.2:8080 ");
        setting.findViewById(R.id.ssl_bg).performClick();
        // Advances the clock a second so timed work from the toggle runs before ssl_off is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ssl_off).getVisibility());

        setting.findViewById(R.id.save).performClick();
        SharedPreferences prefs = setting.getSharedPreferences("setting", Context.MODE_PRIVATE);
        assertEquals("10.0.0.2:8080", prefs.getString("address", null));
        // The default of true makes the check meaningful, because false can only come from a saved
        // value.
        assertFalse(prefs.getBoolean("ssl", true));
        assertTrue(setting.isFinishing());
        AppConfig.serverAddress = address;
    }

    @Test
    public void openSourceShowsItsAsset() {
        OpenSource openSource = Robolectric.buildActivity(OpenSource.class).setup().get();
        // The text is loaded from an asset, so finding a known phrase shows that the asset was
        // read.
        assertTrue(((TextView) openSource.findViewById(R.id.opensource_text)).getText().toString().contains("Universal Image Loader"));
    }

    @Test
    public void oldAboutShowsTheVersion() {
        AutoConnActivity.active = true;
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version_value)).getText().toString());
        assertFalse(about.isFinishing());
    }
}
