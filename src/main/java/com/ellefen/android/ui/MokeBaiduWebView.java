/*
 * Inflates a layout with a progress bar, an error overlay and a frame holding a NewsWebView, and
 * attaches two clients to that web view. The WebViewClient keeps every link inside the view and
 * cancels SSL errors. On a load error it finishes the activity if no page has finished yet;
 * otherwise it shows the error overlay. The chrome client drives the progress bar and treats
 * certain page titles as errors under the same firstLoad rule. At full progress it schedules
 * urlRecorder one second later to add the URL to loadedUrls. Tapping the overlay reloads the
 * current URL only when the network is up.
 */
package com.ellefen.android.ui;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.sdk.api.AppEnvironmentWrapper;

import com.fenvenex.mediation.R;

import java.util.HashSet;

public class MokeBaiduWebView extends LinearLayout {

    public Activity activity;
    public NewsWebView newsWebView;
    public ProgressBar progressBar;
    public RelativeLayout errorLayout;
    public FrameLayout webContainer;
    /**
     * Stays true until a page finishes or the first error is handled. It decides between closing
     * the activity and showing the error overlay.
     */
    public boolean firstLoad = true;

    public MokeBaiduWebView(Context context) {
        super(context);
        init(context);
    }

    public MokeBaiduWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MokeBaiduWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public final void init(Context context) {
        activity = (Activity) context;
        LinearLayout.inflate(context, R.layout.view_lock_baidu_news_web, this);

        progressBar = findViewById(R.id.progressBar);
        webContainer = findViewById(R.id.baidu_web_container);
        errorLayout = findViewById(R.id.layout_load_error);


        errorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppEnvironmentWrapper.defaultInstance.isNetworkAvailable()) {
                    // The same URL is reloaded and the overlay is hidden only when the network is
                    // available; otherwise the tap has no effect.
                    newsWebView.loadUrl(newsWebView.getUrl());
                    errorLayout.setVisibility(GONE);
                }
            }
        });

        newsWebView = new NewsWebView(activity);
        // The webViewClient and chromeClient field initializers run after super() returns and
        // before init's body, so both clients are non-null here.
        newsWebView.setWebViewClient(webViewClient);
        newsWebView.setWebChromeClient(chromeClient);

        webContainer.addView(newsWebView, new ViewGroup.LayoutParams(-1, -1));
    }


    public WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in this view and returning true keeps every navigation in the
            // embedded view instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            firstLoad = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (firstLoad) {
                // An error before any page has finished closes the host activity. firstLoad is
                // then cleared, so later errors show the overlay instead.
                activity.finish();
                firstLoad = false;
            } else {
                errorLayout.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means a page whose certificate check fails is never shown.
            handler.cancel();
        }
    };


    /**
     * Holds each distinct non-empty URL that reached full progress; in this class only urlRecorder
     * adds to it.
     */
    public HashSet<String> loadedUrls = new HashSet<>();
    /**
     * Bound to the main looper, so urlRecorder runs on the UI thread, where the web view's getUrl
     * is read.
     */
    public Handler handler =new Handler(Looper.getMainLooper());
    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress >= 100) {
                progressBar.setVisibility(GONE);
                progressBar.setProgress(0);
                //记录当前url访问成功
                handler.removeCallbacks(urlRecorder);
                handler.postDelayed(urlRecorder, 1000);
            } else {
                progressBar.setVisibility(VISIBLE);
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Titles match case-sensitively for the two Chinese error strings and
            // case-insensitively for the two English ones; a match is handled like
            // onReceivedError.
            if ("找不到网页".equals(title) || "网页无法打开".equals(title) || "about:blank".equalsIgnoreCase(title) || "webpage not available".equalsIgnoreCase(title)) {
                if (firstLoad) {
                    activity.finish();
                    firstLoad = false;
                } else {
                    errorLayout.setVisibility(VISIBLE);
                }
            }
        }

    };

    //记录下url的地址，已经记录下的不再重复记录。
    public Runnable urlRecorder = new Runnable() {
        @Override
        public void run() {
            String url = newsWebView.getUrl();
            // A null or empty URL, for example before anything has loaded, is not recorded.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            //如果当前url已经记录过了，不再重复记录。
            if (loadedUrls.contains(url)) {
                return;
            }
            loadedUrls.add(url);
        }

    };



}
