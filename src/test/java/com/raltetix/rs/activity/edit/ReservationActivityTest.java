/*
 * Tests ReservationActivity, which books through the WebServer whose received reservations the
 * test reads back, and ReservationComplete, which shows a booking built from static selections.
 * Before each test, setup starts the web server, points AppUtils.context at the application and
 * refreshes AppSettings. latest idles the main looper before returning the newest dialog, since
 * the form shows its dialogs from posted steps.
 */
package com.raltetix.rs.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.util.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.WebServer;

/** The older booking form, started directly, books a half hour at the web stand-in; ReservationComplete shows a booking. */
@RunWith(RobolectricTestRunner.class)
public class ReservationActivityTest {
    private WebServer web;

    @Before
    public void start() throws Exception {
        web = SessionStandIns.startWeb();
        AppUtils.context = RuntimeEnvironment.getApplication();
        AppSettings.getInstance().refresh();
    }

    @After
    public void stop() {
        // Stops the web server after every test.
        web.stop();
    }

    private static Dialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void booksTheSlotPickedOnTheDayAfterAPhoneNumberCheck() throws Exception {
        ReservationActivity form = Robolectric.buildActivity(ReservationActivity.class).setup().get();
        form.findViewById(R.id.reservdate).performClick();
        // The date dialog is the newest dialog after the click.
        DatePickerDialog date = (DatePickerDialog) latest();
        // updateDate takes a zero-based month, so 0 is January.
        date.updateDate(2030, 0, 7); // a Monday: 09:00 to 18:00
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2030/01/07", form.dateButton.getText().toString());

        form.findViewById(R.id.reservtime).performClick();
        ListView slots = (ListView) ((AlertDialog) latest()).findViewById(R.id.reserve_timelist);
        // Nine opening hours in half-hour slots give 18 entries.
        assertEquals(18, slots.getAdapter().getCount());
        // Position 1 with id 1 picks the second slot.
        slots.performItemClick(null, 1, 1);
        assertEquals("09:30 - 10:00", form.timeButton.getText().toString());

        ((TextView) form.findViewById(R.id.cname)).setText("Wang");
        ((TextView) form.findViewById(R.id.reservvalue)).setText("Screen flickers");
        ((TextView) form.findViewById(R.id.cphonenumber)).setText("12345678901");
        form.confirmButton.performClick();
        Dialog wrong = latest();
        // The first number is refused with the wrong_phonenumber_text dialog.
        assertEquals(form.getString(R.string.wrong_phonenumber_text), ((TextView) wrong.findViewById(R.id.tvdesc)).getText().toString());
        wrong.findViewById(R.id.positive_button).performClick();
        // The refusal sent no reservation to the server.
        assertTrue(web.reservations.isEmpty());

        ((TextView) form.findViewById(R.id.cphonenumber)).setText("13812345678");
        form.confirmButton.performClick();
        // The server records each booking's JSON body in arrival order.
        JSONObject r = web.reservations.get(0);
        // The date is sent without separators, and the times are the slot's start and end.
        assertEquals(Arrays.asList("default", "Wang", "13812345678", "Screen flickers", "20300107", "09:30", "10:00"),
                Arrays.asList(r.getString("branchCode"), r.getString("name"), r.getString("phone"), r.getString("content"),
                        r.getString("date"), r.getString("startTime"), r.getString("endTime")));
        assertEquals(View.VISIBLE, form.findViewById(R.id.reservation_success).getVisibility());
        // The success text repeats the chosen slot.
        assertTrue(((TextView) form.findViewById(R.id.reserve_success)).getText().toString().contains("09:30 - 10:00"));
    }

    @Test
    public void completionShowsTheCounterTimeTextAndFileCount() {
        // Fetches the window list first, so ReservationComplete can name window 0.
        assertTrue(AppSettings.getInstance().requestWindowList(AppConfig.SERVICE_ID));
        WindowIntroActivity.selectedWindow = 0;
        WindowRequestActivity.savedContent = "Screen flickers";
        // Two photos and one video give the count shown as 3 files.
        MultiPhotoSelectActivity.selectedPhotos = new ArrayList(Arrays.asList("/a.png", "/b.png"));
        VideoSelectActivity.selectedVideos = new ArrayList(Arrays.asList("/clip.mp4"));
        Intent intent = new Intent().putExtra("date_time", "2030/01/07 09:00 ~ 09:30");
        ReservationComplete done = Robolectric.buildActivity(ReservationComplete.class, intent).setup().get();
        String[] shown = new String[4];
        int[] ids = {R.id.window_info, R.id.reservation_date, R.id.value, R.id.reservation_info_file_count};
        for (int i = 0; i < ids.length; i++) {
            shown[i] = ((TextView) done.findViewById(ids[i])).getText().toString();
        }
        assertEquals(Arrays.asList("Phone settings counter", "2030/01/07 09:00 ~ 09:30", "Screen flickers", "3 files"),
                Arrays.asList(shown));
        done.findViewById(R.id.complete_btn).performClick();
        // The complete button finishes the screen.
        assertTrue(done.isFinishing());
    }
}
