/*
 * Shows the terms text for the user's language. Each resume shows a progress indicator, creates a
 * new TermsLoader with this screen as its listener and queries it. The onTerms and onError
 * callbacks post ShowTermsTask or ShowTermsErrorTask to the main looper, so the view changes run
 * on the main thread whatever thread the loader reports from. Pausing detaches the listener, and
 * the back key or title-bar button returns to the about screen.
 */
package com.raltetix.rs.activity.edit.about;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raltetix.rs.activity.edit.base.BaseActivity;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.data.LanguageListInfo;
import com.raltetix.rs.locale.TermsListener;
import com.raltetix.rs.locale.TermsLoader;

public class TermsActivity extends BaseActivity implements TermsListener {
    /**
     * Set in initViews and written by ShowTermsTask, which is why it has package access.
     */
    TextView descriptionView;
    /**
     * Replaced on every resume, so each resume starts a fresh query.
     */
    private TermsLoader loader;

    // Package-level access for the tasks posted to the main thread.
    static void showCloseDialog(TermsActivity activity, String title, String message, String button) {
        // With the close request code, BaseActivity.handleMessage finishes this screen once
        // the dialog returns.
        activity.showAlertDialog(title, message, button, activity.closeRequestCode);
    }

    static void hideProgress(TermsActivity activity) {
        activity.showProgress(false);
    }

    @Override
    protected final void initLayout() {
        this.setContentView(R.layout.activity_terms);
    }

    @Override
    protected final void setupTitleBar(final int title) {
        // The passed title is ignored in favour of the terms title.
        super.setupTitleBar(R.string.menu_terms);
    }

    @Override
    protected final void initViews() {
        this.descriptionView = (TextView) this.findViewById(R.id.tvdesc);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.showProgress(true);
        this.loader = new TermsLoader();
        this.loader.setListener(this);
        // TermsLoader picks the language from this context.
        final String lang = TermsLoader.languageFor(this);
        this.loader.query(lang);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The query still running reports to nobody; the next resume asks again.
        this.loader.setListener(null);
    }

    @Override
    public final void onTerms(final LanguageListInfo info) {
        // The info object is handed to the task unchanged; the task dereferences it, so a null
        // info would fail on the main thread.
        new Handler(Looper.getMainLooper()).post(new ShowTermsTask(this, info));
    }

    @Override
    public final void onError() {
        new Handler(Looper.getMainLooper()).post(new ShowTermsErrorTask(this));
    }

    private void goToAbout() {
        final Intent intent = new Intent(this, AboutActivity.class);
        this.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The base back handling finishes this screen, then the about screen is opened again.
        super.onBackPressed();
        this.goToAbout();
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.title_left_btn) {
            this.goToAbout();
            this.finish();
        }
    }
}
