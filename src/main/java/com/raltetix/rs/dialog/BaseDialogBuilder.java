/*
 * Abstract builder that stores a title, button texts, button listeners and flags. create() turns
 * them into a CustomDialog in four steps: pick the layout, set up the three buttons, set the
 * title, then attach back-key and outside-touch handling. Each shown button gets a wrapper
 * (PositiveDialogListener and the like) that reads the matching listener field from this builder
 * when clicked, so dismissing is left to that listener. The ...Index setters use
 * ActivityIndexClickListener instead, which calls the host activity's handleMessage and then
 * dismisses.
 */
package com.raltetix.rs.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;

public abstract class BaseDialogBuilder {
    protected String title;
    protected String message;
    protected String checkBoxText;
    protected String neutralText;
    protected String positiveText;
    protected String negativeText;
    protected Button neutralButton;
    protected Button positiveButton;
    protected Button negativeButton;
    /**
     * Starts false. BackKeyDismissListener reads it on each back press, but setupKeyHandling
     * copies it into setCanceledOnTouchOutside once per create(), so a later change affects only
     * the back key.
     */
    protected boolean cancelable;
    protected DialogInterface.OnClickListener neutralListener;
    protected DialogInterface.OnClickListener positiveListener;
    protected DialogInterface.OnClickListener negativeListener;
    protected CompoundButton.OnCheckedChangeListener checkListener;
    /**
     * Defaults to true. setPositiveButtonRes with a boolean overwrites it and setPositiveButton
     * resets it to true, while setPositiveButtonText and setPositiveButtonRes(int, listener) keep
     * the earlier value.
     */
    protected boolean positiveEnabled = true;
    protected boolean hasCheckBox = false;
    protected Context context;
    /**
     * Stays 0 with the one-argument constructor, which makes newDialog fall back to the
     * dialog_oneplus layout.
     */
    protected int layoutRes;
    protected boolean checked;

    public BaseDialogBuilder(Context context) {
        this.context = context;
    }

    public BaseDialogBuilder(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    public final BaseDialogBuilder setNotCancelable() {
        this.cancelable = false;
        return this;
    }

    public final BaseDialogBuilder setMessage(String text) {
        this.message = text;
        return this;
    }

    public final BaseDialogBuilder setMessage(int textRes) {
        this.message = (String) this.context.getText(textRes);
        return this;
    }

    public final BaseDialogBuilder setTitle(int textRes) {
        this.title = (String) this.context.getText(textRes);
        return this;
    }

    public final BaseDialogBuilder setTitle(String text) {
        this.title = text;
        return this;
    }

    public final BaseDialogBuilder setDefaultTitle() {
        return setTitle(R.string.common_notice);
    }

    /** Only the positive button stays. */
    public final BaseDialogBuilder setSingleButton() {
        // Clearing the texts is enough, because setupButtons hides any button whose text is null
        // and then never attaches its listener.
        this.negativeText = null;
        this.neutralText = null;
        return this;
    }

    public final BaseDialogBuilder hideNegativeButton() {
        this.negativeText = null;
        return this;
    }

    /** Nothing to get ready before create(); kept for the callers that end a chain with it. */
    public final BaseDialogBuilder prepare() {
        return this;
    }

    public final BaseDialogBuilder setCheckBox(String text, CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.checkBoxText = text;
        this.hasCheckBox = true;
        this.checkListener = onCheckedChangeListener;
        return this;
    }

    private BaseDialogBuilder setNeutralButtonIndex(int textRes, int actionId) {
        // The index is wrapped so that the host activity's handleMessage receives it.
        this.neutralText = (String) this.context.getText(textRes);
        this.neutralListener = new ActivityIndexClickListener(this, actionId);
        return this;
    }

    private BaseDialogBuilder setNeutralButtonRes(int textRes, DialogInterface.OnClickListener onClickListener) {
        this.neutralText = (String) this.context.getText(textRes);
        this.neutralListener = onClickListener;
        return this;
    }

    private BaseDialogBuilder setPositiveButtonRes(int textRes, boolean enabled, DialogInterface.OnClickListener onClickListener) {
        // Stored before delegating, because setupButtons reads it for both clickable and enabled.
        this.positiveEnabled = enabled;
        return setPositiveButtonRes(textRes, onClickListener);
    }

    public BaseDialogBuilder setPositiveButtonIndex(int textRes, int actionId) {
        // For example, setPositiveButtonIndex(textRes, 5) makes a click call handleMessage(5, 0)
        // on the context and then dismiss the dialog.
        return setPositiveButtonRes(textRes, new ActivityIndexClickListener(this, actionId));
    }

    public final BaseDialogBuilder setPositiveButtonRes(int textRes, DialogInterface.OnClickListener onClickListener) {
        this.positiveText = (String) this.context.getText(textRes);
        this.positiveListener = onClickListener;
        return this;
    }

    public BaseDialogBuilder setPositiveButtonIndexText(String text, int actionId) {
        return setPositiveButtonText(text, new ActivityIndexClickListener(this, actionId));
    }

    public final BaseDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener onClickListener) {
        this.positiveEnabled = true;
        return setPositiveButtonText(text, onClickListener);
    }

    public final BaseDialogBuilder setPositiveButtonText(String text, DialogInterface.OnClickListener onClickListener) {
        this.positiveText = text;
        this.positiveListener = onClickListener;
        return this;
    }

    private BaseDialogBuilder setNegativeButtonIndex(int textRes, int actionId) {
        return setNegativeButtonRes(textRes, new ActivityIndexClickListener(this, actionId));
    }

    public final BaseDialogBuilder setNegativeButtonRes(int textRes, DialogInterface.OnClickListener onClickListener) {
        this.negativeText = (String) this.context.getText(textRes);
        this.negativeListener = onClickListener;
        return this;
    }

    public final BaseDialogBuilder setNegativeButtonIndexText(String text, int actionId) {
        return setNegativeButton(text, new ActivityIndexClickListener(this, actionId));
    }

    public final BaseDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener onClickListener) {
        this.negativeText = text;
        this.negativeListener = onClickListener;
        return this;
    }

    private Button getNeutralButton() {
        return this.neutralButton;
    }

    /**
     * The three button fields are filled by setupButtons, so this returns null before create() and
     * the newest dialog's button after it.
     */
    public final Button positiveButtonView() {
        return this.positiveButton;
    }

    private Button getNegativeButton() {
        return this.negativeButton;
    }

    private CustomDialog newDialog() {
        // A layoutRes of 0 or below gets the default layout. A positive one goes to
        // CustomDialog(Context, int), which uses it as the content layout.
        return this.layoutRes > 0 ? new CustomDialog(this.context, this.layoutRes) : new CustomDialog(this.context, (byte) 0);
    }

    /**
     * The layout must contain all three button ids, since each lookup is used without a null
     * check. Null or empty text hides a button (GONE).
     */
    private CustomDialog setupButtons(CustomDialog customDialog) {
        // Example: positiveText "OK", negativeText null and neutralText "" give a visible positive
        // button and GONE neutral and negative buttons, and the button bar stays shown because one
        // button is visible.
        this.neutralButton = customDialog.findViewById(R.id.neutral_button);
        if (this.neutralText != null && !this.neutralText.equals("")) {
            this.neutralButton.setVisibility(View.VISIBLE);
            this.neutralButton.setText(this.neutralText);
            if (this.neutralListener != null) {
                this.neutralButton.setOnClickListener(new NeutralDialogListener(this, customDialog));
            }
        } else {
            this.neutralButton.setVisibility(View.GONE);
        }
        this.positiveButton = customDialog.findViewById(R.id.positive_button);
        if (this.positiveText != null && !this.positiveText.equals("")) {
            this.positiveButton.setVisibility(View.VISIBLE);
            this.positiveButton.setText(this.positiveText);
            // A disabled button keeps its wrapper listener, but Android does not deliver clicks to
            // a disabled view.
            this.positiveButton.setClickable(this.positiveEnabled);
            this.positiveButton.setEnabled(this.positiveEnabled);
            if (this.positiveListener != null) {
                this.positiveButton.setOnClickListener(new PositiveDialogListener(this, customDialog));
            }
        } else {
            this.positiveButton.setVisibility(View.GONE);
        }
        this.negativeButton = customDialog.findViewById(R.id.negative_button);
        if (this.negativeText != null && !this.negativeText.equals("")) {
            this.negativeButton.setVisibility(View.VISIBLE);
            this.negativeButton.setText(this.negativeText);
            if (this.negativeListener != null) {
                this.negativeButton.setOnClickListener(new NegativeDialogListener(this, customDialog));
            }
        } else {
            this.negativeButton.setVisibility(View.GONE);
        }
        // Hide the whole button bar when no button is shown
        if (this.neutralButton.getVisibility() == View.GONE && this.negativeButton.getVisibility() == View.GONE && this.positiveButton.getVisibility() == View.GONE) {
            // Example: after setSingleButton with no positive text set, all three buttons are
            // GONE, so the dialog_button container is hidden too. The layout must therefore
            // contain that id as well.
            customDialog.findViewById(R.id.dialog_button).setVisibility(View.GONE);
        }
        return customDialog;
    }

    private CustomDialog setupTitle(CustomDialog customDialog) {
        // Unlike the buttons, a missing tvTitle view or a null title is tolerated, and the view
        // then keeps its layout default.
        if (this.title != null) {
            TextView textView = customDialog.findViewById(R.id.tvTitle);
            if (textView != null) {
                textView.setText(this.title);
                textView.setVisibility(View.VISIBLE);
            }
        }
        return customDialog;
    }

    private CustomDialog setupKeyHandling(CustomDialog customDialog) {
        customDialog.setOnKeyListener(new BackKeyDismissListener(this));
        customDialog.setCanceledOnTouchOutside(this.cancelable);
        return customDialog;
    }

    public CustomDialog create() {
        // Each create() builds a fresh dialog and overwrites the button fields, so one builder can
        // make several dialogs, but those fields follow the last one.
        CustomDialog dialog = newDialog();
        dialog = setupButtons(dialog);
        dialog = setupTitle(dialog);
        return setupKeyHandling(dialog);
    }
}
