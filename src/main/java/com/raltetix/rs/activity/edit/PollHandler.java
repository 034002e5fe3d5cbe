/*
 * Each message re-reads the window list from AppSettings: a loaded list hides the progress display
 * and may open the picker, while a missing one triggers another server request until pollCount
 * runs out.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.error.AppException;
import com.raltetix.rs.net.server.AppSettings;
import com.raltetix.rs.util.AppUtils;

/**
 * Shows the counters once the window list is loaded: the picker opens unless the screen came back
 * to stay. Without a list it is asked for, up to pollCount times.
 */
final class PollHandler extends Handler {
    final WindowIntroActivity activity;

    PollHandler(WindowIntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Nothing happens while errorHandler is null or the network is not ready, and pollCount is
        // not spent.
        if (activity.errorHandler == null || !activity.isNetworkReady()) {
            return;
        }
        activity.windows = AppSettings.getInstance().getWindowInfos();
        if (activity.windows != null && activity.windows.length > 0) {
            activity.showProgress(false);
            if (!activity.stayOption) {
                activity.showWindowPicker();
            }
        } else if (--activity.pollCount > 0) {
            // pollCount is decremented before the test: starting from 3, two requests go out and
            // the third empty result shows the error.
            AppUtils.requestServerList(activity, activity.windowListListener, activity.errorHandler, AppConfig.SERVICE_ID);
        } else {
            activity.showErrorMessage(AppException.getErrorMessage(20002));
        }
    }
}
