package com.raltetix.rs.activity.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltetix.rs.config.AppConfig;

final class SurveyWebViewClient extends WebViewClient {

    final SurveyActivity activity;

    SurveyWebViewClient(SurveyActivity activity) {
        this.activity = activity;
    }

    /**
     * Only links on the survey's own scheme and host load inside this WebView, where the page's
     * script reaches the "remote" bridge; any other opens in the browser. Returning true stops the
     * default handling.
     */
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri link = Uri.parse(url), survey = Uri.parse(AppConfig.surveyUrl);
        if (survey.getScheme().equals(link.getScheme()) && survey.getAuthority().equals(link.getAuthority()))
            view.loadUrl(url);
        else
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, link));
        return true;
    }

    /**
     * The progress bar is hidden when a page finishes and shown when one starts.
     */
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.progressBar.setVisibility(View.GONE);
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.progressBar.setVisibility(View.VISIBLE);
    }

}
