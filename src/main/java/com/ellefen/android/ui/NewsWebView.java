package com.ellefen.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.config.AppConfig;
import app.config.HostSetting;

/**
 * The lock-screen news page: the content SDK's news site for this app, loaded as soon as the view
 * is built.
 */
public class NewsWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public NewsWebView(Activity activity) {
        super(activity);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        loadUrl(HostSetting.url("https://cpu.baidu.com/1022/" + AppConfig.INSTANCE.getBuildId()));
    }
}
