package com.fenvenex.xm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.download.DownloadTask;

/**
 * Shows an ad's landing page.
 */
public class XMLandingActivity extends Activity {
    /**
     * The ad whose landing page is opened next.
     */
    public static DownloadTask adEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        DownloadTask entity = adEntity;
        if (entity != null && entity.getLandingPage() != null) {
            webView.loadUrl(entity.getLandingPage());
        }
    }
}
