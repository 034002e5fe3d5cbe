package com.raltetix.rs.activity.edit;

import static com.raltetix.rs.activity.edit.SessionStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.util.AppUtils;

import java.io.File;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.WebServer;

/** Booking a time at a counter: its schedule, the form, a photo, the reservation and upload at the web stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookingActivityTest {
    private WebServer web;

    @Before
    public void counters() throws Exception {
        web = SessionStandIns.startWeb();
        AppUtils.context = RuntimeEnvironment.getApplication();
        AppSettings.getInstance().refresh();
        assertTrue(AppSettings.getInstance().requestWindowList(AppConfig.SERVICE_ID));
        WindowIntroActivity.selectedWindow = 0;
        // These selections are static and outlive a test, so each test starts from empty lists.
        MultiPhotoSelectActivity.selectedPhotos = new ArrayList();
        VideoSelectActivity.selectedVideos = new ArrayList();
    }

    @After
    public void stop() {
        web.stop();
    }

    /** Picks the row of the list dialog that the click opened and confirms it. */
    private static void pick(View row, int index, String... expected) {
        // The row click opens the list dialog; the looper is idled so the dialog exists before it
        // is read.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.popup_list);
        for (int i = 0; i < expected.length; i++) {
            // Only the first expected.length entries are compared; the list may hold more rows.
            assertEquals(expected[i], list.getAdapter().getItem(i));
        }
        shadowOf(list).populateItems();
        list.getChildAt(index).performClick();
        // The confirm click is not followed by an idle; the caller reads the result directly.
        dialog.findViewById(R.id.positive_button).performClick();
    }

    @Test
    public void booksTheCountersTimeWithAPhotoAndCompletes() throws Exception {
        BookingActivity booking = Robolectric.buildActivity(BookingActivity.class).setup().get();
        // The date field becomes usable asynchronously, so the test polls for it instead of idling
        // once.
        await(() -> booking.dateTextView.isEnabled());
        booking.nameEditText.setText("Kim");
        booking.phoneEditText.setText("01012345678");
        booking.contentEditText.setText("Screen flickers");
        // Index 1 picks "2030/01/07"'s successor "2030/01/08"; it is sent as date "20300108", and
        // the time row "10:00 ~ 10:30" is sent as startTime "10:00" and endTime "10:30".
        pick(booking.findViewById(R.id.booking_date_ll), 1, "2030/01/07", "2030/01/08");
        pick(booking.findViewById(R.id.booking_time_ll), 0, "10:00 ~ 10:30");
        assertEquals("2030/01/08", booking.dateTextView.getText().toString());

        // PhotoPickerTest.png writes a real image file whose length the upload size is later
        // checked against.
        File photo = PhotoPickerTest.png(RuntimeEnvironment.getApplication().getFilesDir(), "screen.png");
        booking.findViewById(R.id.img_cameraIcon).performClick();
        Intent picker = shadowOf(booking).getNextStartedActivity();
        assertEquals(MultiPhotoSelectActivity.class.getName(), picker.getComponent().getClassName());
        MultiPhotoSelectActivity.selectedPhotos = new ArrayList(Arrays.asList(photo.getPath()));
        // The picker's answer is faked with result code 2000; the path is in both the "images"
        // extra and the static selectedPhotos.
        shadowOf(booking).receiveResult(picker, 2000, new Intent().putExtra("images", MultiPhotoSelectActivity.selectedPhotos));
        // The first thumbnail's close button appearing shows the photo was attached.
        assertEquals(View.VISIBLE, booking.findViewById(R.id.photoThumb1_layout).findViewById(R.id.img_Thumb_close).getVisibility());

        assertTrue(booking.findViewById(R.id.title_right_tv).isEnabled());
        booking.findViewById(R.id.title_right_tv).performClick();
        // Both the upload and the completion dialog arrive asynchronously, so the test waits for
        // one attachment and the completion title together.
        await(() -> web.attachments.size() == 1 && ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString()
                        .equals(booking.getString(R.string.booking_reservation_compleate)));
        JSONObject reservation = web.reservations.get(0);
        assertEquals(Arrays.asList("W1", "Kim", "01012345678", "Screen flickers", "20300108", "10:00", "10:30"),
                Arrays.asList(reservation.getString("serverId"), reservation.getString("name"), reservation.getString("phone"),
                        reservation.getString("content"), reservation.getString("date"), reservation.getString("startTime"),
                        reservation.getString("endTime")));
        JSONObject upload = web.attachments.get(0);
        // The upload is tied to the reservation through its reservationId and goes to the
        // counter's "W1-files" folder.
        assertEquals(reservation.getString("reservationId"), upload.getString("reservationId"));
        assertEquals("W1-files", upload.getString("attachments"));
        assertEquals(photo.length(), upload.getInt("size"));

        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        // Confirming the completion dialog starts AutoConnActivity and finishes the booking
        // screen.
        assertEquals(AutoConnActivity.class.getName(), shadowOf(booking).getNextStartedActivity().getComponent().getClassName());
        assertTrue(booking.isFinishing());
    }

    @Test
    public void turningThePhoneKeepsTheTypedFormAndItsPhoto() throws Exception {
        ActivityController<BookingActivity> controller = Robolectric.buildActivity(BookingActivity.class).setup();
        BookingActivity booking = controller.get();
        await(() -> booking.dateTextView.isEnabled());
        booking.nameEditText.setText("Kim");
        booking.phoneEditText.setText("01099998888");
        booking.contentEditText.setText("Screen flickers");
        booking.findViewById(R.id.img_cameraIcon).performClick();
        File photo = PhotoPickerTest.png(RuntimeEnvironment.getApplication().getFilesDir(), "screen.png");
        MultiPhotoSelectActivity.selectedPhotos = new ArrayList(Arrays.asList(photo.getPath()));
        shadowOf(booking).receiveResult(shadowOf(booking).getNextStartedActivity(), 2000,
                new Intent().putExtra("images", MultiPhotoSelectActivity.selectedPhotos));

        RuntimeEnvironment.setQualifiers("+land");
        // assertSame shows the screen handled the rotation itself and was not recreated, which is
        // why the typed text and thumbnail remain.
        assertSame(booking, controller.configurationChange().get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Kim", "01099998888", "Screen flickers"), Arrays.asList(booking.nameEditText.getText().toString(),
                booking.phoneEditText.getText().toString(), booking.contentEditText.getText().toString()));
        assertNotNull(((ImageView) booking.findViewById(R.id.photoThumb1_layout).findViewById(R.id.img_Thumb)).getDrawable());
    }
}
