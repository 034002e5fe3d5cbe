/*
 * Launches the survey exit step through SurveyActivity.launchExit with the application context,
 * then finishes the survey activity.
 */
package com.raltetix.rs.activity.edit;

final class SurveyCloseRunnable implements Runnable {

    final SurveyCloser owner;

    SurveyCloseRunnable(SurveyCloser owner) {
        this.owner = owner;
    }

    public final void run() {
        SurveyActivity.launchExit(this.owner.activity.getApplicationContext());
        this.owner.activity.finish();
    }
}
