/*
 * About screen: two rows each open a web page, the privacy policy or user agreement URL from
 * AppConfig, with the current time appended as query parameter t so each tap builds a distinct
 * URL. A tap makes its row unclickable and posts a runnable with that view to run 1000 ms later,
 * so repeat taps within that second open nothing.
 */
package com.zennora.activity

import android.os.Bundle
import android.view.LayoutInflater
import app.config.AppConfig
import app.speedtest.ButtonEnableRunnable
import app.speedtest.ViewEnableRunnable
import app.util.AppHelper
import com.melrivik.thirdlibrary.base.AacActivity
import com.melrivik.thirdlibrary.base.BaseViewModel
import com.cyveto.maiqi.databinding.ActivityAboutUsBinding
import org.koin.android.ext.android.inject

/**
 * 关于我们
 */

class AboutUsActivity : AacActivity<BaseViewModel>() {
    private val viewModel: BaseViewModel by inject()

    /**
     * Calls the generated binding's static inflate(LayoutInflater) by reflection; it is lazy, so
     * it runs on the first access to binding, once layoutInflater is available.
     */
    private val bindingLazy by lazy {
        ActivityAboutUsBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityAboutUsBinding
    }
    override val binding: ActivityAboutUsBinding
        get() = bindingLazy

    override fun initListeners() {
        binding.relPrivate.apply {
            setOnClickListener {
                it.isClickable = false
                AppHelper.openWebPage("${AppConfig.privacyPolicyUrl}?t=${System.currentTimeMillis()}", "")
                it.postDelayed(ButtonEnableRunnable(it), 1000)
            }
        }
        binding.relProxy.apply {
            setOnClickListener {
                it.isClickable = false
                AppHelper.openWebPage("${AppConfig.userAgreementUrl}?t=${System.currentTimeMillis()}", "")
                it.postDelayed(ViewEnableRunnable(it), 1000)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.title.setTitle("", "")
    }
}
