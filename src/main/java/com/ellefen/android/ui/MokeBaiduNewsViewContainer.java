/*
 * Hosts a MokeBaiduMainView and maps the base container's hooks onto it. refresh calls the main
 * view's release, reload redraws the clock, goBack steps the embedded web view's history, and
 * destroy tears the web view down. Like the channel container, init requires an Activity context
 * and sets the same translucent black background.
 */
package com.ellefen.android.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class MokeBaiduNewsViewContainer extends MokeBaseViewContainer {


    public MokeBaiduMainView mainView;
    public Activity activity;

    public MokeBaiduNewsViewContainer(Context context) {
        super(context);
        init(context);
    }

    public MokeBaiduNewsViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MokeBaiduNewsViewContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public final void init(Context context) {
        activity = (Activity) context;
        mainView = new MokeBaiduMainView(activity);
        addView(mainView);

        setBackgroundColor(Color.parseColor("#4f000000"));
    }

    @Override
    public void refresh(boolean isInit) {
        mainView.release();
    }

    @Override
    public void reload() {
        mainView.updateTime();
    }

    @Override
    public void ensureView() {
    }

    @Override
    public void goBack() {
        MokeBaiduWebView webView = mainView.webView;
        // When the history is empty this does nothing, so a back press never leaves the first page
        // here.
        if (webView.newsWebView.canGoBack()) {
            webView.newsWebView.goBack();
        }
    }

    @Override
    public void destroy() {
        MokeBaiduWebView webView = mainView.webView;
        try {
            // Teardown order is: detach the web view from its frame, stop loading, hide it, drop
            // its children, then destroy it. Any exception is logged so that destroy itself does
            // not throw.
            webView.webContainer.removeAllViews();
            webView.newsWebView.stopLoading();
            webView.newsWebView.setVisibility(GONE);
            webView.newsWebView.removeAllViews();
            webView.newsWebView.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
