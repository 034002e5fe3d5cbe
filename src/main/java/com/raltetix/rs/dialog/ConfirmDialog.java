/*
 * A title-less Dialog whose content is the dialogedit or the dialog layout, picked by an int in
 * setupLayout. The public constructor uses the borderless theme and takes the layout choice, while
 * the private ones show the plain layout.
 */
package com.raltetix.rs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.Logger;

public final class ConfirmDialog extends Dialog {

    public static final int EDIT_LAYOUT = 1;

    public static final int PLAIN_LAYOUT = 2;

    private ConfirmDialog(Context context, int theme) {
        super(context, theme);
        setupLayout(0);
    }

    private ConfirmDialog(Context context) {
        super(context);
        setupLayout(0);
    }

    /**
     * EDIT_LAYOUT selects the edit layout. Any other value, including PLAIN_LAYOUT, gets the plain
     * one.
     */
    private void setupLayout(int layout) {
        // No-title must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (layout == EDIT_LAYOUT) {
            setContentView(R.layout.dialogedit);
        } else {
            setContentView(R.layout.dialog);
        }
    }

    public ConfirmDialog(Context context, int layout, byte b) {
        super(context, R.style.Theme_BorderlessDialog);
        setupLayout(layout);
    }

    /**
     * Returns true only when the default locale string is exactly de_DE and
     * AppConfig.serverAddress equals one fixed host, so en_US, for example, gives false whatever
     * the server. The locale is logged on every call, and AppUtils.context must be set first.
     */
    public static boolean isHtmlFormatEnabled() {
        String server = AppConfig.serverAddress;
        String locale = AppUtils.context.getResources().getConfiguration().locale.toString();
        Logger.info("isHtmlFormat", "Locale : " + locale);
        boolean result = false;
        if (locale.equals("de_DE")) {
            if (server.equals("server.remote.example")) {
                result = true;
            }
        }
        return result;
    }
}
