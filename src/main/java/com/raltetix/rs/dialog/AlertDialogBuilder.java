/*
 * Collects the texts and listeners for a ConfirmDialog through chained setters, and create() then
 * builds the dialog, looks up its views and wires them. Accept and reject clicks go through
 * AcceptClickListener and RejectClickListener, which read acceptListener and rejectListener from
 * this builder at click time and call them with the dialog. The created buttons and the phone
 * field are kept in fields, so getAcceptButton, getPhoneNumber and setPhoneNumber are only usable
 * after create().
 */
package com.raltetix.rs.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltetix.rs.activity.oneplus.R;

public final class AlertDialogBuilder {

    /**
     * Equals ConfirmDialog.EDIT_LAYOUT (1), so passing dialogType straight to ConfirmDialog
     * selects the dialogedit layout, while the default 0 falls to the plain dialog layout.
     */
    public static final int TYPE_EDIT = 1;

    /**
     * Package-private so that AcceptClickListener can read it on each click. If it is null at
     * create(), the accept button gets no click handler.
     */
    DialogInterface.OnClickListener acceptListener;

    DialogInterface.OnClickListener rejectListener;

    Button rejectButton;

    private Context context;

    private View customView;

    private String title;

    private String description;

    /**
     * Assigned only by create() when dialogType is TYPE_EDIT. Otherwise it stays null, and
     * getPhoneNumber or setPhoneNumber would throw NullPointerException.
     */
    private EditText phoneEdit;

    private String acceptText;

    private String rejectText;

    private int acceptIndex;

    private int rejectIndex;

    private int dialogType;

    private Button acceptButton;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public final AlertDialogBuilder setDescription(String text) {
        this.description = text;
        return this;
    }

    public final AlertDialogBuilder setUserAgreeText() {
        // getText returns a CharSequence. The String cast holds for plain resource text, but a
        // styled string comes back as another CharSequence type and the cast would throw.
        this.description = (String) this.context.getText(R.string.user_agree);
        return this;
    }

    public final AlertDialogBuilder setTitleRes(int textRes) {
        this.title = (String) this.context.getText(textRes);
        return this;
    }

    private AlertDialogBuilder setTitle(String text) {
        this.title = text;
        return this;
    }

    private AlertDialogBuilder setCustomView(View view) {
        this.customView = view;
        return this;
    }

    public final AlertDialogBuilder setPhoneEdit() {
        this.dialogType = TYPE_EDIT;
        return this;
    }

    private AlertDialogBuilder setAccept(String text, int index) {
        this.acceptText = text;
        this.acceptIndex = index;
        return this;
    }

    private AlertDialogBuilder setReject(String text, int index) {
        this.rejectText = text;
        this.rejectIndex = index;
        return this;
    }

    public final AlertDialogBuilder setAcceptRes(int textRes, DialogInterface.OnClickListener onClickListener) {
        this.acceptText = (String) this.context.getText(textRes);
        this.acceptListener = onClickListener;
        return this;
    }

    private AlertDialogBuilder setAcceptListener(String text, DialogInterface.OnClickListener onClickListener) {
        this.acceptText = text;
        this.acceptListener = onClickListener;
        return this;
    }

    public final AlertDialogBuilder setRejectRes(int textRes, DialogInterface.OnClickListener onClickListener) {
        this.rejectText = (String) this.context.getText(textRes);
        this.rejectListener = onClickListener;
        return this;
    }

    private AlertDialogBuilder setRejectListener(String text, DialogInterface.OnClickListener onClickListener) {
        this.rejectText = text;
        this.rejectListener = onClickListener;
        return this;
    }

    public final Button getAcceptButton() {
        return this.acceptButton;
    }

    private Button getRejectButton() {
        return this.rejectButton;
    }

    public final String getPhoneNumber() {
        return this.phoneEdit.getText().toString();
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneEdit.setText(phoneNumber);
    }

    public final ConfirmDialog create() {
        // The byte overload is the public constructor. It applies the borderless theme and runs
        // setContentView with dialogType, so every findViewById below depends on that layout.
        ConfirmDialog confirmDialog = new ConfirmDialog(this.context, this.dialogType, (byte) 0);
        if (this.dialogType == TYPE_EDIT) {
            this.phoneEdit = confirmDialog.findViewById(R.id.editphonenumber);
        }
        this.acceptButton = confirmDialog.findViewById(R.id.accept);
        // Both buttons are always made visible, even when their text was never set.
        this.acceptButton.setVisibility(View.VISIBLE);
        this.acceptButton.setText(this.acceptText);
        // Without a listener the button is still shown, but clicks do nothing because no
        // OnClickListener is set on it.
        if (this.acceptListener != null) {
            this.acceptButton.setOnClickListener(new AcceptClickListener(this, confirmDialog));
        }
        this.rejectButton = confirmDialog.findViewById(R.id.reject);
        this.rejectButton.setVisibility(View.VISIBLE);
        this.rejectButton.setText(this.rejectText);
        if (this.rejectListener != null) {
            this.rejectButton.setOnClickListener(new RejectClickListener(this, confirmDialog));
        }
        // Decided on each create() call from the locale and the server address. On the HTML path,
        // Html.fromHtml turns tags into spans and LinkMovementMethod makes link spans respond to
        // taps.
        if (ConfirmDialog.isHtmlFormatEnabled()) {
            ((TextView) confirmDialog.findViewById(R.id.tvdesc)).setText(Html.fromHtml(this.description));
            ((TextView) confirmDialog.findViewById(R.id.tvdesc)).setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            ((TextView) confirmDialog.findViewById(R.id.tvdesc)).setText(this.description);
        }
        ((TextView) confirmDialog.findViewById(R.id.title)).setText(this.title);
        confirmDialog.setOnKeyListener(new AlertBackKeyListener(this));
        return confirmDialog;
    }
}
