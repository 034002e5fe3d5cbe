/*
 * Shows the about screen with the app's version and a way on to the terms screen; leaving it by
 * the back key or the title-bar button opens the settings screen.
 */
package com.raltetix.rs.activity.edit.about;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.raltetix.rs.activity.edit.base.BaseActivity;
import com.raltetix.rs.activity.edit.main.OneSettingActivity;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.util.AppUtils;

public class AboutActivity extends BaseActivity {
    @Override
    protected final void initLayout() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected final void setupTitleBar(final int title) {
        // The passed title is ignored and this screen's own title is always used, so
        // BaseActivity's call with 0 still sets a title.
        super.setupTitleBar(R.string.menu_about);
    }

    @Override
    protected final void initViews() {
        // Keeps only the text before the first space, e.g. "2.1.0 beta" gives "2.1.0"; a name
        // without spaces is used whole.
        final String version = AppUtils.getVersionName(this).split(" ")[0];
        final String text = String.format("%s %s", this.getResources().getString(R.string.current_version), version);
        ((TextView) this.findViewById(R.id.version_number)).setText(text);
    }

    public void onClickTermsListener(View view) {
        final Intent intent = new Intent(this, TermsActivity.class);
        this.startActivity(intent);
    }

    private void goToSettings() {
        final Intent intent = new Intent(this, OneSettingActivity.class);
        this.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // BaseActivity's back handling finishes this screen before settings is opened.
        super.onBackPressed();
        this.goToSettings();
    }

    @Override
    public void onClick(final View v) {
        // Only the title-bar left button is handled here, replacing BaseActivity's handling.
        if (v.getId() == R.id.title_left_btn) {
            this.goToSettings();
            this.finish();
        }
    }
}
