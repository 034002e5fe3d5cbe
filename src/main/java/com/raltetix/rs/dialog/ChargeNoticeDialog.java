/*
 * Builds an ExDialog that shows a title, an optional message and one positive text view, and
 * outside touches do not cancel it. create() hides the negative view, sends positive clicks to
 * ChargeNoticePositiveListener and key events to ChargeNoticeBackKeyListener, and gives both of
 * them this builder. hideTitle() collapses the whole title_layout, not just the text.
 */
package com.raltetix.rs.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;

public final class ChargeNoticeDialog {

    private String title;

    private String message;

    private String positiveText;

    private String negativeText;

    boolean hasLink;

    /**
     * Set to 1002 by setPositiveText. Like negativeCode, hasLink and context it is
     * package-private, so the listener classes in this package can read it.
     */
    int positiveCode;

    int negativeCode;

    private TextView positiveView;

    private TextView negativeView;

    private boolean showTitle = true;

    Context context;

    public ChargeNoticeDialog(Context context) {
        this.context = context;
    }

    public final ChargeNoticeDialog setMessage(String text) {
        this.message = text;
        return this;
    }

    private ChargeNoticeDialog setMessage(int textRes) {
        this.message = (String) this.context.getText(textRes);
        return this;
    }

    private ChargeNoticeDialog setTitle(int textRes) {
        this.title = (String) this.context.getText(textRes);
        return this;
    }

    private ChargeNoticeDialog setTitle(String text) {
        this.title = text;
        return this;
    }

    private ChargeNoticeDialog setHasLink(boolean hasLink) {
        this.hasLink = hasLink;
        return this;
    }

    public final ChargeNoticeDialog setPositiveText(String text) {
        this.positiveText = text;
        this.positiveCode = 1002;
        return this;
    }

    private ChargeNoticeDialog setNegativeText(String text, int code) {
        this.negativeText = text;
        this.negativeCode = code;
        return this;
    }

    public final ChargeNoticeDialog hideTitle() {
        this.showTitle = false;
        return this;
    }

    public final ExDialog create() {
        ExDialog exDialog = new ExDialog(this.context);
        exDialog.setCanceledOnTouchOutside(false);
        if (!this.showTitle) {
            exDialog.findViewById(R.id.title_layout).setVisibility(View.GONE);
        }
        this.positiveView = exDialog.findViewById(R.id.positive_text);
        this.positiveView.setText(this.positiveText);
        this.positiveView.setOnClickListener(new ChargeNoticePositiveListener(this, exDialog));
        this.negativeView = exDialog.findViewById(R.id.negative_text);
        this.negativeView.setVisibility(View.GONE);
        ((TextView) exDialog.findViewById(R.id.tvTitle)).setText(this.title);
        TextView textView = exDialog.findViewById(R.id.tvdesc);
        // A null or empty message leaves tvdesc with whatever text the dialogex layout gives it.
        if (this.message != null && this.message.length() > 0) {
            textView.setText(this.message);
        }
        exDialog.setOnKeyListener(new ChargeNoticeBackKeyListener(this));
        return exDialog;
    }
}
