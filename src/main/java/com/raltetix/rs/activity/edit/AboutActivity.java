package com.raltetix.rs.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.util.AppUtils;
import com.raltetix.rs.util.Logger;

public class AboutActivity extends RCAbstractActivity implements View.OnClickListener
{
    private String homepageUrl;
    
    public AboutActivity() {
        super();
        this.homepageUrl = "www.homepage.example";
    }
    
    private void initActionBar() {
        final TextView textView = (TextView)this.findViewById(R.id.action_back);
        textView.setText("        ");
        textView.setOnClickListener(new BackClickListener(this));
        ((TextView)this.findViewById(R.id.action_title)).setText(R.string.about_title);
        this.invalidateOptionsMenu();
    }
    
    private void openAutoConn() {
        if (AutoConnActivity.active) {
            AutoConnActivity.active = false;
        }
        else {
            Logger.log(this.logTag, "procNewIntent");
            this.startActivity(new Intent(this, AutoConnActivity.class));
            this.finish();
        }
    }
    
    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.weblink) {
            AppUtils.openUrl(this, this.homepageUrl);
        }
    }
    
    @Override
    public void onCreate(final Bundle bundle) {
        this.setLogTag("AboutActivity");
        super.onCreate(bundle);
        this.setContentView(R.layout.about);
        this.initActionBar();
        Logger.log(this.logTag, "onCreate");
        ((TextView)this.findViewById(R.id.version_value)).setText(AppUtils.getVersionName(this));
        this.findViewById(R.id.weblink).setOnClickListener(this);
        this.openAutoConn();
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        Logger.log(this.logTag, "onOptionsItemSelected");
        switch (menuItem.getItemId()) {
            default: {
                return true;
            }
            case android.R.id.home: {
                this.finish();
                return true;
            }
        }
    }
    
    @Override
    public void onNewIntent(final Intent intent) {
        Logger.log(this.logTag, "onNewIntent");
        this.openAutoConn();
    }
}
