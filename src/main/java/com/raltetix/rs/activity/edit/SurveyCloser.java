package com.raltetix.rs.activity.edit;

import android.webkit.JavascriptInterface;

final class SurveyCloser {

    final SurveyActivity activity;

    SurveyCloser(SurveyActivity activity) {
        this.activity = activity;
    }

    private static SurveyActivity getActivity(SurveyCloser closer) {
        return closer.activity;
    }

    /**
     * Posts the close to the activity's handler instead of closing on the calling thread.
     */
    private void postClose() {
        this.activity.handler.post(new SurveyCloseRunnable(this));
    }

    /** The survey page's script calls remote.close() when the user is done. */
    @JavascriptInterface
    public void close() {
        postClose();
    }

}
