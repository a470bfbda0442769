/*
 * Shows the result screen after the Wi-Fi safety check. initData sets the toolbar title and
 * displays the connected network's name. It then shows an ad under the key "safeqp" with a
 * SafeExtAdListener bound to this activity, and loads the "safedb" ad into the adv view.
 */
package com.zennora.activity

import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.LayoutInflater
import app.ads.control.showAd
import app.speedtest.SafeExtAdListener
import com.melrivik.thirdlibrary.base.AacActivity
import com.melrivik.thirdlibrary.base.BaseApp
import com.melrivik.thirdlibrary.base.BaseViewModel
import com.cyveto.maiqi.databinding.ActivitySafeextCompleteBinding
import org.koin.android.ext.android.inject

class SafeextCompleteActivity : AacActivity<BaseViewModel>() {
    private val viewModel: BaseViewModel by inject()

    override fun initData(savedInstanceState: Bundle?) {
        binding.toolBar.setTitle(
            title = "安全测试",
            strColor = "#ffffff",
        )
        val wm =
            BaseApp.context.applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        // Handles the SSID the same way as the check screen: surrounding quotes are stripped, and
        // null shows as empty text.
        binding.tvWifiName.text = wm.connectionInfo.ssid?.removeSurrounding("\"") ?: ""
        showAd("safeqp", this@SafeextCompleteActivity,
            SafeExtAdListener(this@SafeextCompleteActivity)
        )
        binding.adv.loadAd(
            "safedb", null, 16
        )

    }

    // Inflated through the binding's generated static inflate method.
    private val viewBinding: ActivitySafeextCompleteBinding by lazy {
        // The lazy delegate inflates once, on the first read of binding, and every later read
        // returns that same instance.
        ActivitySafeextCompleteBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivitySafeextCompleteBinding
    }

    override val binding: ActivitySafeextCompleteBinding
        get() = viewBinding
}
