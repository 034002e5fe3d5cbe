/*
 * Loads WebServer with fourteen reservations for guest key G9 and follows UserInfoActivity through
 * paging, tab changes, a rotation, a cancel and a recreate. Both counts() and waiting() read
 * through the field info, so it is taken again from the controller after every configuration
 * change or recreate.
 */
package com.raltetix.rs.activity.edit.main;

import static com.raltetix.rs.activity.edit.SessionStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.rs.activity.edit.SessionStandIns;
import com.raltetix.rs.activity.edit.main.fragment.BookingInfoFragment;
import com.raltetix.rs.activity.oneplus.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.WebServer;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private UserInfoActivity info;

    /** The three tabs' counts: waiting, completed, cancelled. */
    private String counts() {
        // Each count gets a leading space and the result is trimmed, so counts 12, 1 and 1 give
        // "12 1 1".
        String counts = "";
        for (int id : new int[] {R.id.tv_reservation_wait_count, R.id.tv_reservation_complation_count, R.id.tv_reservation_cancel_count}) {
            counts += " " + ((TextView) info.findViewById(id)).getText();
        }
        return counts.trim();
    }

    private ListView waiting() {
        // Fragment "1" is the waiting tab; Fragment.getView gives null while its view is not made,
        // so call this only while Waiting's page exists.
        return (ListView) ((BookingInfoFragment) info.fragments.get("1")).getView().findViewById(R.id.list);
    }

    /**
     * Only status "1" rows are cancelable; all rows share guest key G9 and one time slot, and
     * their ids and titles are numbered by n.
     */
    private static void reserve(WebServer web, int n, String status) throws Exception {
        web.reservations.add(new JSONObject().put("reservationId", "R" + n).put("guestKey", "G9").put("title", "Repairs " + n)
                .put("date", "20300109").put("startTime", "11:00").put("endTime", "11:30").put("status", status)
                .put("cancelable", status.equals("1")));
    }

    @Test
    public void tabsCountTheServersReservationsPageAndRefreshAfterCancel() throws Exception {
        WebServer web = SessionStandIns.startWeb();
        for (int n = 1; n <= 14; n++) {
            // n from 1 to 12 gets status 1, 13 gets 4 and 14 gets 5, which gives the 12, 1 and 1
            // the counters must show.
            reserve(web, n, n <= 12 ? "1" : n == 13 ? "4" : "5");
        }
        // Written before the activity is built, with the same value as every reservation's
        // guestKey.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putString("guestkey", "G9").commit();
        // The answers come before the pager has made its first page, as when opened from the auto-connect page's warning.
        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).create().start().resume();
        info = controller.get();
        await(() -> counts().equals("12 1 1"));
        controller.visible();
        shadowOf(Looper.getMainLooper()).idle();
        // The counts arrive before the screen is visible; once it is visible and the looper is
        // idle, Waiting shows a first page of 10 of its 12.
        assertEquals(10, waiting().getAdapter().getCount());

        // Selecting the tenth row, the last of the first page, brings in the remaining 2, for 12.
        waiting().setSelection(9);
        await(() -> waiting().getAdapter().getCount() == 12);
        // Round the tabs (the pager drops Waiting's list on the way) and turn the phone: Waiting still lists all 12.
        for (int id : new int[] {R.id.tv_reservation_complation, R.id.tv_reservation_cancel, R.id.tv_reservation_wait}) {
            ((View) info.findViewById(id).getParent()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        RuntimeEnvironment.setQualifiers("+land");
        // configurationChange hands back the activity to use from now on, so info is replaced
        // before waiting() reads it.
        info = controller.configurationChange().get();
        assertEquals(12, waiting().getAdapter().getCount());

        waiting().setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // The top row is R1, so this cancels R1, as web.cancellations confirms below.
        waiting().getChildAt(0).findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.positive_button).performClick();
        // After confirming, Waiting drops to 11 and the third counter rises from 1 to 2.
        await(() -> counts().equals("11 1 2"));
        assertEquals("R1", web.cancellations.get(0).getString("reservationId"));

        // A change the screen does not take itself (the language, say) makes it anew: Waiting still lists its own.
        info = controller.recreate().get();
        await(() -> counts().equals("11 1 2"));
        // Unlike the rotation, which kept 12 rows, the recreated screen starts again from a first
        // page of 10.
        assertEquals(10, waiting().getAdapter().getCount());
        web.stop();
    }
}
