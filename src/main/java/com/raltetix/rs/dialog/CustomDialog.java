/*
 * A title-less Dialog that sets its content view in the constructor, so callers can look up views
 * as soon as it is built. The byte and int constructors use the borderless theme, and only the int
 * one shows a caller-given layout.
 */
package com.raltetix.rs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.raltetix.rs.activity.oneplus.R;

public final class CustomDialog extends Dialog {

    private final int layoutId;

    private CustomDialog(Context context) {
        super(context);
        this.layoutId = R.layout.dialog_oneplus;
        setLayout(this.layoutId);
    }

    /**
     * The byte argument only selects this overload, and its value is not read.
     */
    public CustomDialog(Context context, byte b) {
        super(context, R.style.Theme_BorderlessDialog);
        this.layoutId = R.layout.dialog_oneplus;
        setLayout(this.layoutId);
    }

    /**
     * The theme is always borderless, and layoutId stays dialog_oneplus.
     */
    public CustomDialog(Context context, int layoutRes) {
        super(context, R.style.Theme_BorderlessDialog);
        this.layoutId = R.layout.dialog_oneplus;
        setLayout(layoutRes);
    }

    /**
     * The no-title feature has to be requested before setContentView.
     */
    private void setLayout(int layoutRes) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutRes);
    }
}
