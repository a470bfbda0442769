/*
 * Reads a title and URL from the launching Intent's extras and turns on JavaScript in the WebView.
 * Progress, back-key and over-scroll handling go to helper classes, and then the URL is loaded.
 */
package com.zennora.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebViewClient
import app.speedtest.WebBackKeyListener
import app.speedtest.WebOverScrollAction
import app.speedtest.WebProgressChromeClient
import com.cyveto.maiqi.databinding.ActivityWebBinding
import com.melrivik.thirdlibrary.base.AacActivity
import com.melrivik.thirdlibrary.base.BaseViewModel

/**
 * 应用内网页：标题、加载进度、返回键回退网页历史
 */
class WebActivity : AacActivity<BaseViewModel>() {

    companion object {
        /**
         * Callers must put the page address and title under these extra keys.
         */
        const val KEY_URL = "url"
        const val KEY_TITLE = "title"
    }

    override val binding: ActivityWebBinding by lazy { ActivityWebBinding.inflate(layoutInflater) }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData(savedInstanceState: Bundle?) {
        // A missing title shows as an empty string.
        binding.title.setTitle(intent.getStringExtra(KEY_TITLE) ?: "", "")
        binding.webView.settings.javaScriptEnabled = true
        // With any WebViewClient set, link navigation stays inside this WebView rather than
        // opening another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = WebProgressChromeClient(this)
        // Every listener is set before loadUrl, so the first page load is already covered.
        binding.webView.setOnKeyListener(WebBackKeyListener(this))
        WebOverScrollAction(this).invoke()
        // A missing url extra is passed on as an empty string.
        binding.webView.loadUrl(intent.getStringExtra(KEY_URL) ?: "")
    }
}
