/*
 * A title-less Dialog that shows the dialogex layout, set in the constructor so callers can find
 * its views right away. The public constructor applies the borderless theme, and the private one
 * uses the default theme.
 */
package com.raltetix.rs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.raltetix.rs.activity.oneplus.R;

public final class ExDialog extends Dialog {

    public static final int EDIT_LAYOUT = 1;

    public static final int PLAIN_LAYOUT = 2;

    public ExDialog(Context context) {
        super(context, R.style.Theme_BorderlessDialog);
        setupLayout();
    }

    private ExDialog(Context context, byte b) {
        super(context);
        setupLayout();
    }

    private void setupLayout() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogex);
    }
}
