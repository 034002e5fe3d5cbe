package com.raltetix.rs.activity.edit;

import static com.raltetix.rs.activity.edit.SessionStandIns.await;
import static com.raltetix.rs.activity.edit.SessionStandIns.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.chat.ChatMessage;
import com.raltetix.rs.connection.session.agent.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The chat with the supporter's console: lines both ways, a call request, the exit. */
@RunWith(RobolectricTestRunner.class)
public class ChattingActivityTest {
    private SessionStandIns hosts;
    private String key;

    @Before
    public void setUp() throws Exception {
        hosts = new SessionStandIns();
        key = hosts.connect();
    }

    @After
    public void tearDown() throws Exception {
        hosts.stop();
    }

    private static ChattingActivity open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChattingActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(ChattingActivity.class, intent).setup().get();
    }

    /** The text the row at position shows (its message view, tvchatitem or tvlog). */
    private static String row(ChattingActivity chat, int position) {
        int type = ((ChatMessage) chat.chatAdapter.getItem(position)).type;
        // Type 0 is the supporter header row, type 4 a log line, any other type a chat line; for
        // example, row 0 is the header "Supporter : Dana Park".
        int id = type == 0 ? R.id.tvConsultant : type == 4 ? R.id.tvlog : R.id.tvchatitem;
        // Passing no view to reuse makes the adapter build a fresh row, so its text is read
        // directly.
        View view = chat.chatAdapter.getView(position, null, chat.listView);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void linesGoBothWays() throws Exception {
        ChattingActivity chat = open(null);
        assertEquals("Supporter : Dana Park", row(chat, 0));
        // The send button stays disabled while the input is empty.
        assertFalse(chat.sendButton.isEnabled());
        chat.messageInput.setText("my screen is black");
        chat.sendButton.performClick();
        assertEquals("my screen is black", row(chat, 1));
        hosts.console.sendChat(key, "let me look");
        // The console's line arrives asynchronously; three rows means header, the user's line and
        // the console's reply.
        await(() -> chat.listView.getCount() == 3);
        assertEquals("let me look", row(chat, 2));
        // The user's line reaches the console with the prefix "chat ".
        await(() -> hosts.console.session(key).received.contains("chat my screen is black"));
    }

    @Test
    public void callRequestSendsTheNumberAndLogsIt() throws Exception {
        ChattingActivity chat = open("call");
        // settle lets the dialog that the "call" type opens appear before it is read.
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("01012345678");
        dialog.findViewById(R.id.positive_button).performClick();
        settle();
        assertFalse(dialog.isShowing());
        // The number reaches the console as "call 01012345678", and the chat's last row logs the
        // request.
        await(() -> hosts.console.session(key).received.contains("call 01012345678"));
        assertEquals("You asked the supporter to call you.", row(chat, chat.listView.getCount() - 1));
    }

    @Test
    public void exitEndsTheSessionAndClosesTheChat() throws Exception {
        ChattingActivity chat = open("exit");
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the exit sends "bye" to the console and finishes the chat, after which
        // SessionManager reports no connection.
        await(() -> hosts.console.session(key).received.contains("bye") && chat.isFinishing());
        assertFalse(SessionManager.isConnected);
    }
}
