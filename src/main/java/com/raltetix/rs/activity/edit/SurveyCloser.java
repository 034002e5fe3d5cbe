package com.raltetix.rs.activity.edit;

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

}
