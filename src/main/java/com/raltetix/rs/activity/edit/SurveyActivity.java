/*
 * Shows a survey web page at AppConfig.surveyUrl, followed by the optional "userid" extra, in a
 * WebView. JavaScript is enabled and a SurveyCloser is exposed to the page as "remote".
 * AgentFlags.surveyShowing is true from onCreate until onDestroy. The activity finishes on pause
 * and on back, so it never lingers in the background, and onDestroy clears the WebView cache.
 */
package com.raltetix.rs.activity.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.raltetix.config.AgentFlags;
import com.raltetix.rs.activity.RCAbstractActivity;
import com.raltetix.rs.activity.oneplus.R;
import com.raltetix.rs.config.AppConfig;
import com.raltetix.rs.util.Logger;

public class SurveyActivity extends RCAbstractActivity {

    private WebView webView;
    ProgressBar progressBar;
    Handler handler = new Handler();
    /**
     * Defaults to empty, so without a usable extra the URL is the base surveyUrl alone.
     */
    private String userId = "";
    
    public static boolean isShowing = false;

    private WebViewClient webViewClient = new SurveyWebViewClient(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	setTag("SurveyActivity");
    	
        super.onCreate(savedInstanceState);
        
        AgentFlags.surveyShowing = true;
        setContentView(R.layout.survey);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
        	// Only a non-empty "userid" replaces the default. A missing or empty one is ignored.
        	if (bundle.getString("userid") != null && bundle.getString("userid").length() > 0) {
            	userId = bundle.getString("userid");
            }
        }

        progressBar = (ProgressBar) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.survey_webview);
        WebSettings settings = webView.getSettings();
        webView.setWebViewClient(webViewClient);
        // Scripts must be on for the page to reach the "remote" object added below.
        settings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        webView.addJavascriptInterface(new SurveyCloser(this), "remote");
        webView.loadUrl(buildSurveyUrl());
    }

    private String buildSurveyUrl(){
    	// The user id is appended as is, with no separator or encoding added here.
    	return AppConfig.surveyUrl + userId;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info(tag, "onNewIntent");
    }

    /**
     * Clears the cache including disk files. Any exception is only logged, so cleanup never
     * crashes the caller.
     */
    private void clearWebCache() {
    	if (webView != null) {
    		try {
    			webView.clearCache(true);
    		} catch(Exception e) {
    			Logger.exception(tag, e);
    		}
    	}
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info(tag, "onDestroy");
        AgentFlags.surveyShowing = false;
        //clear all cache when app is finished
        if (webView != null) {
	        try {
	        	webView.clearCache(true);
	        } catch(Exception e) {
	        	Logger.exception(tag, e);
	        }
        }
    }
    
    /**
     * Uses the application context with NEW_TASK, so it can be called from a context that is not
     * an activity. The "exit" extra tells AutoConnActivity to exit.
     */
    public static void launchExit(Context context) {
    	Intent intent = new Intent(context.getApplicationContext(), AutoConnActivity.class);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	intent.putExtra("exit", true);
    	context.startActivity(intent);
    }
    
    @Override
    public void onBackPressed() {
    	Logger.info(tag, "onBackPressed");
    	finish();
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// Finishing on every pause means leaving the screen always ends the survey and triggers
    	// onDestroy's cleanup.
    	finish();
    }
}
