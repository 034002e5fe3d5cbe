package com.raltetix.rs.activity.edit;

import android.os.Bundle;
import android.view.Window;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.oneplus.R;

public class FeedbackActivity extends RCAbstractActivity
{
    @Override
    public void onCreate(final Bundle bundle) {
        this.setLogTag("FeedbackActivity");
        super.onCreate(bundle);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.feedback);
    }

    // Intentionally empty.
    private static void initViews() {}
}
