package com.raltetix.rs.activity.edit.main;

import static com.raltetix.rs.activity.edit.SessionStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.rs.activity.edit.SessionStandIns;
import com.raltetix.rs.activity.edit.MultiPhotoSelectActivity;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.config.AppConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.MailServer;
import stubs.WebServer;

@RunWith(RobolectricTestRunner.class)
public class AfterServiceActivityTest {
    /**
     * Set by the test before pick is called, since pick finds its rows through it.
     */
    private AfterServiceActivity form;

    /** Opens the row's list dialog, checks its length and picks a row. */
    private void pick(int line, int count, int row) {
        // The click opens the row's dialog, and idling lets it show before it is fetched as the
        // latest dialog.
        form.findViewById(line).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.popup_list);
        // populateItems makes the ListView create its rows without a layout pass. Without it,
        // getChildAt would find no row to click.
        shadowOf(list).populateItems();
        assertEquals(count, list.getAdapter().getCount());
        list.getChildAt(row).performClick();
        dialog.findViewById(R.id.positive_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filledFormWithPhotosIsMailedAndAnEmptyFieldKeepsApplyOff() throws Exception {
        WebServer web = SessionStandIns.startWeb();
        MailServer smtp = new MailServer();
        String smtpHost = AppConfig.smtpHost;
        int smtpPort = AppConfig.smtpPort;
        AppConfig.smtpHost = "127.0.0.1";
        AppConfig.smtpPort = smtp.getPort();
        try {
            form = Robolectric.buildActivity(AfterServiceActivity.class).setup().get();
            // A set colorList and an enabled color row mark the lists as loaded by background
            // work.
            await(() -> form.colorList != null && form.modelColorView.isEnabled());
            pick(R.id.line_model_name, 3, 1);
            pick(R.id.line_model_color, 3, 2);
            form.nameInput.setText("Kim");
            form.phoneInput.setText("01012345678");
            // With no IMEI available, the field holds this text, and it is mailed as entry 4.
            assertEquals("No IMEI", form.imeiInput.getText().toString());
            // Apply stays off while the content field is empty, and filling it is what turns apply
            // on.
            assertFalse(form.titleRightText.isEnabled());
            form.contentInput.setText("No sound");
            assertTrue(form.titleRightText.isEnabled());

            ArrayList<String> photos = new ArrayList<String>();
            for (int i = 1; i <= 3; i++) {
                // Three copies of one image in the app's files directory serve as the photos.
                File photo = new File(form.getFilesDir(), "photo" + i + ".png");
                Files.copy(new File("stubs/data/banners/remote.png").toPath(), photo.toPath());
                photos.add(photo.getPath());
            }
            form.findViewById(R.id.img_cameraIcon).performClick();
            Intent picker = shadowOf(form).getNextStartedActivity();
            // selectedPhotos is set as well as the result extra, and it is cleared again in
            // finally.
            MultiPhotoSelectActivity.selectedPhotos = photos;
            shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("images", photos));
            // The third thumbnail's close icon showing confirms that all three photos were taken
            // in.
            assertEquals(View.VISIBLE, form.findViewById(R.id.photoThumb3_layout).findViewById(R.id.img_Thumb_close).getVisibility());

            form.titleRightText.performClick();
            // Waits up to 10000 ms for one mail to arrive.
            MimeMessage mail = smtp.waitForMails(1, 10000)[0];
            assertEquals("Kim/01012345678", mail.getSubject());
            assertEquals("service@mail.example", mail.getAllRecipients()[0].toString());
            MimeMultipart parts = (MimeMultipart) mail.getContent();
            // The body lists the entries numbered in form order. Model row 1 and color row 2,
            // picked above, appear as One 2 and Gold. Carriage returns are stripped so that MIME
            // line endings do not matter.
            assertEquals("1. Kim\n\n2. 01012345678\n\n3. One 2\n\n4. No IMEI\n\n5. Gold\n\n6. No sound",
                    ((String) parts.getBodyPart(0).getContent()).replace("\r", ""));
            // One text part plus three attachments, the last of which is the third photo.
            assertEquals(4, parts.getCount());
            assertEquals("photo3.png", parts.getBodyPart(3).getFileName());

            // The success dialog is shown after the send finishes, so the test waits for it before
            // reading its message.
            await(() -> ShadowDialog.getLatestDialog().isShowing());
            Dialog sent = ShadowDialog.getLatestDialog();
            assertEquals(form.getString(R.string.after_service_success_message), ((TextView) sent.findViewById(R.id.tvdesc)).getText().toString());
            sent.findViewById(R.id.positive_button).performClick();
            assertTrue(form.isFinishing());
        } finally {
            MultiPhotoSelectActivity.selectedPhotos.clear();
            AppConfig.smtpHost = smtpHost;
            AppConfig.smtpPort = smtpPort;
            smtp.stop();
            web.stop();
        }
    }
}
