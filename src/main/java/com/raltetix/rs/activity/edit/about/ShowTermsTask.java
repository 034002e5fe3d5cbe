/*
 * Runs on the main thread with the loaded terms, puts their text into the terms view and hides the
 * progress indicator.
 */
package com.raltetix.rs.activity.edit.about;

import android.text.Html;

import com.raltetix.rs.data.LanguageListInfo;
import com.raltetix.rs.util.Logger;

final class ShowTermsTask implements Runnable {
    private final LanguageListInfo info;
    final TermsActivity activity;

    ShowTermsTask(final TermsActivity activity, final LanguageListInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void run() {
        Logger.log(this.activity.logTag, this.info.content);
        // fromHtml parses the markup and toString drops the styling, so "<b>Terms</b>" shows as
        // plain "Terms".
        this.activity.descriptionView.setText(Html.fromHtml(this.info.content).toString());
        TermsActivity.hideProgress(this.activity);
    }
}
