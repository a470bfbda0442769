/*
 * Shows an ad's landing page in a full-screen web view with a close button pinned to the top end
 * corner. The ad must be placed in the static adEntity before the page starts. onCreate copies it
 * into adData and closes at once if none was set. Downloads started by the page go to
 * LandingDownloadListener, and LandingCloseClickListener handles both the close button and the
 * last back press.
 */
package com.fenvenex.xm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.download.DownloadTask;
import app.landing.LandingCloseClickListener;
import app.landing.LandingDownloadListener;

import com.fenvenex.xm.view.XMWebView;

import xm.video.playback.VideoAdController;

/**
 * Landing page of an ad: its page in a web view, with a close button that tells the reward video
 * page waiting on it.
 */
public class XMLandingActivity extends Activity {
    public static DownloadTask adEntity;
    public static VideoAdController.LandingListener pendingCallback;

    public DownloadTask adData;
    public XMWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance keeps this reference, so a later reassignment of adEntity does not change a
        // page that is already open.
        adData = adEntity;
        if (adData == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        webView = new XMWebView(this);
        webView.initWebSettings();
        // A plain WebViewClient keeps link navigation inside this web view instead of handing
        // links to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new LandingDownloadListener(this));
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView close = new ImageView(this);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(new LandingCloseClickListener(this));
        // This is 40 dp converted to pixels and truncated; at density 2.75 it gives 110.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        root.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        setContentView(root);
        webView.loadUrl(adData.getLandingPage());
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        // With no web history left, a back press acts like a tap on the close button, and the
        // listener receives a null view.
        new LandingCloseClickListener(this).onClick(null);
    }
}
