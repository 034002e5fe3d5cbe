/*
 * Builds HelpCenterActivity against WebServer and waits for the FAQ to load, then searches twice
 * through the search box and button, checking the count text, the first hit, and that a word with
 * no match empties the list.
 */
package com.raltetix.rs.activity.edit.main;

import static com.raltetix.rs.activity.edit.SessionStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.raltetix.rs.activity.edit.SessionStandIns;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.data.HelpItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.WebServer;

@RunWith(RobolectricTestRunner.class)
public class HelpCenterActivityTest {

    @Test
    public void listsTheFaqAndASearchNarrowsIt() throws Exception {
        WebServer web = SessionStandIns.startWeb();
        final HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        // The load counts as finished only when both the four groups are in and the progress
        // circle is hidden; checking right after setup could see neither.
        await(() -> help.faqAdapter.getGroupCount() == 4 && help.findViewById(R.id.progcircle).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, help.popularLayout.getVisibility());
        assertTrue(help.listView.isGroupExpanded(0));

        help.searchEdit.setText("reset");
        help.findViewById(R.id.btn_search).performClick();
        await(() -> help.searchLayout.getVisibility() == View.VISIBLE);
        assertEquals("1 results", help.searchCountView.getText().toString());
        assertEquals("How do I reset my phone?", ((HelpItem) help.faqList.get(0)).title);

        help.searchEdit.setText("warranty");
        help.findViewById(R.id.btn_search).performClick();
        // This search waits on the count text rather than on searchLayout, because that layout is
        // already visible from the first search and would pass at once.
        await(() -> help.searchCountView.getText().toString().equals("0 results"));
        assertEquals(0, help.faqAdapter.getGroupCount());
        web.stop();
    }
}
