/*
 * Black header bar for the chat screen, built entirely in code. On the left it shows "Remote
 * Support : " plus the remote name. On the right, in a fixed-width single-line box, it shows the
 * consultant label with UserInfo.consultantName. Both texts are white, size 11 and vertically
 * centred.
 */
package com.raltetix.rs.activity.edit.chat;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.remote.user.UserInfo;

final class ChatHeadLineView extends RelativeLayout {
    private ChatHeadLineView(Context context, String remoteName) {
        super(context);
        System.out.println("ChatHeadLineView");
        RelativeLayout.LayoutParams remoteNameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not density-scaled, unlike the width of the right-hand
        // box.
        remoteNameParams.setMargins(15, 25, 1, 25);
        remoteNameParams.addRule(ALIGN_PARENT_LEFT);
        remoteNameParams.addRule(CENTER_VERTICAL);
        setBackgroundColor(Color.BLACK);
        // textParams is given to both TextViews, but each addView call below passes its own
        // params, and those are what place the view.
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(ALIGN_PARENT_LEFT);
        TextView remoteNameView = new TextView(context);
        remoteNameView.setText("Remote Support : " + remoteName);
        remoteNameView.setTextSize(11.0F);
        remoteNameView.setTextColor(Color.WHITE);
        remoteNameView.setLayoutParams(textParams);
        addView(remoteNameView, remoteNameParams);
        // The width comes from getHeaderWidth, which is 145dp in pixels.
        RelativeLayout.LayoutParams consultantParams = new RelativeLayout.LayoutParams(getHeaderWidth(), LayoutParams.WRAP_CONTENT);
        consultantParams.setMargins(1, 25, 15, 25);
        consultantParams.addRule(ALIGN_PARENT_RIGHT);
        consultantParams.addRule(CENTER_VERTICAL);
        textParams.addRule(ALIGN_PARENT_RIGHT);
        TextView consultantView = new TextView(context);
        consultantView.setText(context.getText(R.string.chat_Consultant) + " : " + UserInfo.consultantName);
        // A single line keeps a long name from growing the bar's height; the text is cut within
        // the fixed width.
        consultantView.setSingleLine();
        consultantView.setTextSize(11.0F);
        consultantView.setTextColor(Color.WHITE);
        consultantView.setLayoutParams(textParams);
        // Right-aligns the text inside its fixed-width box.
        consultantView.setGravity(Gravity.RIGHT);
        addView(consultantView, consultantParams);
    }

    private int getHeaderWidth() {
        // Rounds 145dp to the nearest pixel. At density 2.0 this is (int)(0.5 + 290.0) = 290, and
        // at density 1.5 it is (int)(0.5 + 217.5) = 218.
        return (int)(0.5F + getResources().getDisplayMetrics().density * 145.0F);
    }
}
