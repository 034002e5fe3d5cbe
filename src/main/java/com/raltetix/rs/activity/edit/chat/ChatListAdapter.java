/*
 * Renders a list of ChatMessage entries, choosing a row layout from each message's type and
 * filling it from the message's text and date. Types 1 and 2 use the talkleft and talkright
 * layouts, 3 a message row, 4 a log row, and 5 and 6 welcome rows. Type 0 is a header with the
 * consultant name and the remote date. Rows are inflated fresh on every call, and convertView is
 * not reused.
 */
package com.raltetix.rs.activity.edit.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.chat.ChatMessage;
import com.raltetix.rs.remote.user.UserInfo;

import java.util.List;

public final class ChatListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * This is a raw List, so each read casts to ChatMessage; an element of any other type throws
     * ClassCastException in getView.
     */
    private List items;

    public ChatListAdapter(Context context, List items) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.items = items;
    }

    /**
     * The layout needs a tvdate view, otherwise findViewById returns null and setText throws.
     */
    private void bindDateText(View view, int index) {
        TextView dateView = (TextView) view.findViewById(R.id.tvdate);
        dateView.setText(((ChatMessage) this.items.get(index)).date);
        dateView.setEnabled(false);
        // 0xff0000 has alpha 0, so this colour is fully transparent despite its red bits.
        dateView.setBackgroundColor(0xff0000);
    }

    /**
     * Puts the message in tvchatitem and the date in tvdate. getView then calls bindDateText,
     * which writes the same date again.
     */
    private void bindChatText(View view, int index) {
        ((TextView) view.findViewById(R.id.tvchatitem)).setText(((ChatMessage) this.items.get(index)).message);
        ((TextView) view.findViewById(R.id.tvdate)).setText(((ChatMessage) this.items.get(index)).date);
    }

    /**
     * Puts the message in tvlog and disables it, using the same transparent colour as the date.
     */
    private void bindLogText(View view, int index) {
        TextView logView = (TextView) view.findViewById(R.id.tvlog);
        logView.setText(((ChatMessage) this.items.get(index)).message);
        logView.setEnabled(false);
        logView.setBackgroundColor(0xff0000);
    }

    /**
     * Does the same as bindChatText, but takes a LinearLayout.
     */
    private void bindChatLayout(LinearLayout layout, int index) {
        ((TextView) layout.findViewById(R.id.tvchatitem)).setText(((ChatMessage) this.items.get(index)).message);
        ((TextView) layout.findViewById(R.id.tvdate)).setText(((ChatMessage) this.items.get(index)).date);
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int index) {
        return this.items.get(index);
    }

    public final long getItemId(int index) {
        // The position doubles as the id, so an id follows its position, not its message, if the
        // list changes.
        return index;
    }

    public final View getView(int index, View convertView, ViewGroup parent) {
        View row;
        // Each branch inflates with attachToRoot false so that the ListView adds the row itself.
        switch (((ChatMessage) this.items.get(index)).type) {
            default:
                // Any type outside 0..6 gives null as the row.
                row = null;
                break;
            case 1:
                row = this.inflater.inflate(R.layout.talkleft, parent, false);
                bindChatText(row, index);
                bindDateText(row, index);
                break;
            case 2:
                row = this.inflater.inflate(R.layout.talkright, parent, false);
                bindChatText(row, index);
                bindDateText(row, index);
                break;
            case 4:
                row = this.inflater.inflate(R.layout.talklog, parent, false);
                bindLogText(row, index);
                bindDateText(row, index);
                break;
            case 3:
                row = this.inflater.inflate(R.layout.talkmessage, parent, false);
                bindChatText(row, index);
                bindDateText(row, index);
                break;
            case 5:
                row = this.inflater.inflate(R.layout.talk_welcome_kt, parent, false);
                bindLogText(row, index);
                bindDateText(row, index);
                break;
            case 6:
                // Type 6 writes tvlog inline instead of calling bindLogText, so that view keeps
                // whatever background its layout gives it.
                row = this.inflater.inflate(R.layout.talk_welcome_kt_date, parent, false);
                ((TextView) row.findViewById(R.id.tvlog)).setText(((ChatMessage) this.items.get(index)).message);
                ((TextView) row.findViewById(R.id.tvlog)).setEnabled(false);
                bindDateText(row, index);
                break;
            case 0:
                // Type 0 reads only the consultant name and ChatMessage.getRemoteDate(), not this
                // message's own fields.
                row = this.inflater.inflate(R.layout.talkhead, parent, false);
                ((TextView) row.findViewById(R.id.tvConsultant)).setText(this.context.getText(R.string.chat_Consultant) + " : " + UserInfo.consultantName);
                ((TextView) row.findViewById(R.id.tvRemoteDate)).setText(ChatMessage.getRemoteDate());
        }
        return row;
    }
}
