/*
 * Extends WebView so that the view's own WebSettings sit in a public field, with thin setters that
 * pass each value straight to it and constructors that only call the parent. initWebSettings
 * combines these setters into one fixed configuration: a cache mode picked from the network state,
 * JavaScript, file and content access, DOM storage, databases, app cache settings, mixed content,
 * plugins and third-party cookies. The constructors never call it, so callers must run it
 * themselves after creating the view.
 */
package com.fenvenex.xm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.sdk.api.AppEnvironmentWrapper;

public class XMWebView extends WebView {


    /**
     * Read from getSettings() while the instance is built, after the parent constructor has run,
     * so this is the same settings object the view uses and every setter below writes through it.
     */
    public WebSettings webSettings = getSettings();

    private void setAllowContentAccess(boolean allow) {
        webSettings.setAllowContentAccess(allow);
    }

    private void setPluginState(WebSettings.PluginState state) {
        webSettings.setPluginState(state);
    }

    public XMWebView(Context context) {
        super(context);
    }

    /**
     * Cache mode follows the network state at call time: with a network pages load normally,
     * without one cached copies are taken even when stale. Call again after the network changes. The app cache gets
     * a private path and an 8 MB limit (1024*1024*8 = 8,388,608 bytes), but is itself switched
     * off.
     */
    public void initWebSettings() {
        //缓存模式
        if (AppEnvironmentWrapper.defaultInstance.isNetworkAvailable()) {
            setCacheMode(WebSettings.LOAD_DEFAULT);
        } else { //优先使用缓存
            setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //开启JavaScript支持
        setJavaScriptEnabled(true);
        // 支持通过JS打开新窗口
        setJavaScriptCanOpenWindowsAutomatically(true);
        // 提高渲染的优先级
        setRenderPriority(WebSettings.RenderPriority.HIGH);
        //允许加载本地文件  html
        setAllowFileAccess(true);
        // 设置是否启用本地 DOM 存储 API
        setDomStorageEnabled(true);
        // 启用数据库
        setDatabaseEnabled(true);
        //设置 Application Caches 缓存目录
        setAppCachePath(getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        // 是否启用缓存
        setAppCacheEnabled(false);

        setEnableSmoothTransition(true);
        // 缓存大小（使用不推荐）
        setAppCacheMaxSize(1024 * 1024 * 8);
        //开启混合模式加载
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        setPluginState(WebSettings.PluginState.ON);
        setAllowContentAccess(true);
        // The third-party cookie flag is set on the process-wide CookieManager for this WebView
        // only, so other WebView instances keep their own setting.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
    }

    /**
     * These forwarders act on webSettings at once, so calling one after initWebSettings replaces
     * the value that initWebSettings set.
     */
    public void setAllowFileAccess(boolean allowFileAccess) {
        webSettings.setAllowFileAccess(allowFileAccess);
    }

    public void setAppCacheEnabled(boolean appCacheEnabled) {
        webSettings.setAppCacheEnabled(appCacheEnabled);
    }

    public void setAppCacheMaxSize(long appCacheMaxSize) {
        webSettings.setAppCacheMaxSize(appCacheMaxSize);
    }

    public void setAppCachePath(String appCachePath) {
        webSettings.setAppCachePath(appCachePath);
    }

    public void setCacheMode(int cacheMode) {
        webSettings.setCacheMode(cacheMode);
    }

    public void setDatabaseEnabled(boolean databaseEnabled) {
        webSettings.setDatabaseEnabled(databaseEnabled);
    }

    public void setDomStorageEnabled(boolean domStorageEnabled) {
        webSettings.setDomStorageEnabled(domStorageEnabled);
    }

    public void setEnableSmoothTransition(boolean enableSmoothTransition) {
        webSettings.setEnableSmoothTransition(enableSmoothTransition);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean javaScriptCanOpenWindowsAutomatically) {
        webSettings.setJavaScriptCanOpenWindowsAutomatically(javaScriptCanOpenWindowsAutomatically);
    }

    public void setJavaScriptEnabled(boolean javaScriptEnabled) {
        // Any exception from the settings call is printed and swallowed, so initWebSettings goes
        // on to apply the remaining settings even if enabling JavaScript fails.
        try {
            webSettings.setJavaScriptEnabled(javaScriptEnabled);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setRenderPriority(WebSettings.RenderPriority renderPriority) {
        webSettings.setRenderPriority(renderPriority);
    }

    public void setTextSize(WebSettings.TextSize textSize) {
        webSettings.setTextSize(textSize);
    }

    public void setTextZoom(int textZoom) {
        webSettings.setTextZoom(textZoom);
    }

    public XMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public XMWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
