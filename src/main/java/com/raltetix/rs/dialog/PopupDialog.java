/*
 * A title-less, borderless Dialog that shows the dialoglistview layout and does not cancel on
 * outside touches.
 */
package com.raltetix.rs.dialog;

import android.app.Dialog;
import android.content.Context;

import com.raltetix.rs.activity.oneplus.R;

public final class PopupDialog extends Dialog {
    public PopupDialog(Context context) {
        super(context, R.style.Theme_BorderlessDialog);
        setupLayout();
    }

    private PopupDialog(Context context, byte b) {
        super(context);
        setupLayout();
    }

    private void setupLayout() {
        // Feature 1 is Window.FEATURE_NO_TITLE, and it is requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.dialoglistview);
        setCanceledOnTouchOutside(false);
    }
}
