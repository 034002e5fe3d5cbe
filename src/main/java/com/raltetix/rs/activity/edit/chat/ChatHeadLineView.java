package com.raltetix.rs.activity.edit.chat;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.remote.user.UserInfo;

final class ChatHeadLineView extends RelativeLayout {
    /**
     * A black bar with the remote name on the left and the consultant name on the right.
     */
    private ChatHeadLineView(Context paramContext, String paramString) {
        super(paramContext);
        System.out.println("ChatHeadLineView");
        // -2 is WRAP_CONTENT. Rule 9 aligns to the parent's left, and rule 15 centres vertically.
        RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams1.setMargins(15, 25, 1, 25);
        localLayoutParams1.addRule(9);
        localLayoutParams1.addRule(15);
        // -16777216 is opaque black; the text colour -1 below is white.
        setBackgroundColor(-16777216);
        RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        localLayoutParams2.addRule(9);
        TextView localTextView = new TextView(paramContext);
        localTextView.setText("Remote Support : " + paramString);
        localTextView.setTextSize(11.0F);
        localTextView.setTextColor(-1);
        localTextView.setLayoutParams(localLayoutParams2);
        addView(localTextView, localLayoutParams1);
        // A fixed width keeps the right-hand label from growing into the left one.
        RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(getHeaderWidth(), -2);
        localLayoutParams3.setMargins(1, 25, 15, 25);
        // Rule 11 aligns to the parent's right.
        localLayoutParams3.addRule(11);
        localLayoutParams3.addRule(15);
        localLayoutParams2.addRule(11);
        TextView localTextView1 = new TextView(paramContext);
        localTextView1.setText(paramContext.getText(R.string.chat_Consultant) + " : " + UserInfo.consultantName);
        localTextView1.setSingleLine();
        localTextView1.setTextSize(11.0F);
        localTextView1.setTextColor(-1);
        localTextView1.setLayoutParams(localLayoutParams2);
        // Gravity 5 right-aligns the text inside its fixed-width box.
        localTextView1.setGravity(5);
        addView(localTextView1, localLayoutParams3);
    }

    /**
     * Converts 145 dp to pixels, rounding half up. For example, density 2.0 gives 290.5, which
     * becomes 290.
     */
    private int getHeaderWidth() {
        return (int)(0.5F + getResources().getDisplayMetrics().density * 145.0F);
    }
}
