package com.raltetix.rs.activity.edit;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SurveyWebViewClient extends WebViewClient {

    final SurveyActivity activity;

    SurveyWebViewClient(SurveyActivity activity) {
        this.activity = activity;
    }

    /**
     * Every link loads inside this WebView; returning true stops the default handling.
     */
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    /**
     * The progress bar goes GONE (8) when a page finishes and VISIBLE (0) when one starts.
     */
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.activity.progressBar.setVisibility(8);
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        this.activity.progressBar.setVisibility(0);
    }

}
