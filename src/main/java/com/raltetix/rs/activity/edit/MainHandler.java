/*
 * Whatever the message, isTutorialShown decides: true goes straight to processCountryCode, while
 * false hides the progress indicator and then shows the tutorial.
 */
package com.raltetix.rs.activity.edit;

import android.os.Handler;
import android.os.Message;

/**
 * Goes on once the network and update checks passed: on the first run the tutorial comes first
 * (its next button goes on), afterwards the terms are queried straight away.
 */
final class MainHandler extends Handler {
    final AgreeActivity activity;

    MainHandler(AgreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isTutorialShown()) {
            activity.processCountryCode();
        } else {
            activity.toggleProgress(false);
            activity.showTutorial();
        }
    }
}
