/*
 * Robolectric tests of the notice, two-button and list dialogs that ASPAbstractActivity posts. The
 * Screen subclass records each handleMessage call as "code:value" after the base handling. Each
 * test posts a dialog, idles the main looper so the post runs, clicks a view inside the dialog and
 * compares the recorded list.
 */
package com.raltetix.rs.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Dialogs posted through the base activity report their results to handleMessage. */
@RunWith(RobolectricTestRunner.class)
public class ASPAbstractActivityTest {

    /**
     * Static and public, so Robolectric can create the activity without an instance of the test
     * class.
     */
    public static class Screen extends ASPAbstractActivity {
        final List<String> results = new ArrayList<>();

        @Override
        public void handleMessage(int code, int value) {
            // The base handling runs first, so the test sees the activity's normal behaviour as
            // well as the record.
            super.handleMessage(code, value);
            results.add(code + ":" + value);
        }
    }

    private Screen screen;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    private Dialog shown() {
        // Posting a dialog only queues work on the main looper; idling runs it before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idles again, so work the click posted reaches handleMessage before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noticeShowsItsTextAndReportsItsButton() {
        screen.postNotice("Notice", "Server is down", "OK", 1000);
        Dialog dialog = shown();
        assertEquals("Notice", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Server is down", ((TextView) dialog.findViewById(R.id.tvdesc)).getText().toString());

        click(dialog, R.id.positive_button);
        // The notice reports its own code 1000 with value 0.
        assertEquals(Arrays.asList("1000:0"), screen.results);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void twoButtonDialogReportsTheButtonPressed() {
        screen.postDialog("Exit", "Leave?", "Yes", 1, "No", 2);
        // Negative first, then positive: the results "2:0" then "1:0" show that each button
        // reports its own code, in order.
        click(shown(), R.id.negative_button);
        screen.postDialog("Exit", "Leave?", "Yes", 1, "No", 2);
        click(shown(), R.id.positive_button);
        assertEquals(Arrays.asList("2:0", "1:0"), screen.results);
    }

    @Test
    public void listReportsTheChosenRowAndCancelChoosesNone() {
        ArrayList<String> items = new ArrayList<>(Arrays.asList("red", "green", "blue"));
        screen.postList("Colour", items, 0, "OK", 7, "Cancel");
        Dialog dialog = shown();
        ListView list = (ListView) dialog.findViewById(R.id.popup_list);
        // populateItems lays out the list's rows, so getChildAt returns real views to click.
        shadowOf(list).populateItems();
        list.getChildAt(2).performClick();
        click(dialog, R.id.positive_button);
        // Row 2 selected, then OK with code 7, gives "7:2".
        assertEquals(Arrays.asList("7:2"), screen.results);

        screen.postList("Colour", items, 0, "OK", 7, "Cancel");
        dialog = shown();
        list = (ListView) dialog.findViewById(R.id.popup_list);
        shadowOf(list).populateItems();
        list.getChildAt(1).performClick();
        // Cancel closes the dialog without reporting: the list still holds only the first pick.
        click(dialog, R.id.negative_button);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("7:2"), screen.results);
    }
}
