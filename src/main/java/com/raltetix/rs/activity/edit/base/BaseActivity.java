/*
 * Base for the edit screens. onCreate fixes the setup order (layout, title bar, views, data), so
 * subclasses supply initLayout and initViews and may override the title bar or initData. It makes
 * the title-bar left button visible with itself as click listener. The screen finishes on that
 * button, on back, or when a dialog started with the close request code returns.
 */
package com.raltetix.rs.activity.edit.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raltetix.rs.activity.edit.ASPAbstractActivity;
import com.raltetix.rs.activity.oneplus.R;

public abstract class BaseActivity extends ASPAbstractActivity implements View.OnClickListener {
    /**
     * A constant field, so handleMessage can use it as a case label.
     */
    protected final int closeRequestCode = 9999;
    protected final int otherRequestCode = 9998;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.currentActivity = this;
        // The layout must be set first, since initTitleBar and initViews look up views by id and
        // findViewById returns null before setContentView.
        this.initLayout();
        this.initTitleBar();
        this.initViews();
        this.initData();
    }

    protected void initTitleBar() {
        // Passes 0, so the base setupTitleBar leaves the title text as laid out; subclasses
        // override it to supply their title.
        this.setupTitleBar(0);
    }

    protected void setupTitleBar(final int title) {
        // Only a positive resource id sets the text; 0 skips it.
        if (title > 0) {
            ((TextView) this.findViewById(R.id.tvTitle)).setText(title);
        }
        // The layout must contain title_left_btn, or setVisibility fails on null.
        final Button button = (Button) this.findViewById(R.id.title_left_btn);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);
    }

    private void setupBackButton() {
        final Button button = (Button) this.findViewById(R.id.title_left_btn);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.title_left_btn) {
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // After the parent's back handling, finish ends this screen explicitly.
        super.onBackPressed();
        this.finish();
    }

    /**
     * Empty hook that runs last in onCreate, after all views exist.
     */
    protected void initData() {

    }

    @Override
    public void handleMessage(final int requestCode, final int resultCode) {
        // The parent handles the message first; this screen finishes only afterwards.
        super.handleMessage(requestCode, resultCode);
        switch (requestCode) {
            // The screen finishes for any result code.
            case closeRequestCode:
                this.finish();
                break;

            default:
                break;
        }
    }

    protected abstract void initLayout();

    protected abstract void initViews();
}
