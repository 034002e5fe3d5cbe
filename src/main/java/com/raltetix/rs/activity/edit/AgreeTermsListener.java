/*
 * Bridges the terms loader back to AgreeActivity: success is moved to the main-thread queue before
 * the main menu opens, and failure is handed to the activity's network error handler.
 */
package com.raltetix.rs.activity.edit;

import com.raltetix.rs.data.LanguageListInfo;
import com.raltetix.rs.locale.TermsListener;

/** The terms query's answer, which arrives on the loader's thread. */
final class AgreeTermsListener implements TermsListener {
    final AgreeActivity activity;

    AgreeTermsListener(AgreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTerms(final LanguageListInfo info) {
        // Views may only be touched on the main thread, hence the hop.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.openMainMenu(info);
            }
        });
    }

    @Override
    public void onError() {
        activity.networkErrorHandler.sendEmptyMessage(0);
    }
}
