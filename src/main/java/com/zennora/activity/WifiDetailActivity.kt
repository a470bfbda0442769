/*
 * Shows the details of one Wi-Fi scan result passed in the intent: its SSID, BSSID, a short
 * encryption summary and signal strength as a percentage. initData reads the ScanResult from the
 * "wifi_key" extra and fills the bound views; when the extra is absent, every field shows empty or
 * null text.
 */
package com.zennora.activity

import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import com.melrivik.thirdlibrary.base.AacActivity
import com.melrivik.thirdlibrary.base.BaseViewModel
import com.cyveto.maiqi.databinding.ActivityWifiDetailBinding
import org.koin.android.ext.android.inject

class WifiDetailActivity : AacActivity<BaseViewModel>() {
    private var scanResult: ScanResult?=null

    val viewModel: BaseViewModel by inject()

    // Inflates the view binding through its generated static inflate(LayoutInflater) method
    override val binding: ActivityWifiDetailBinding by lazy {
        ActivityWifiDetailBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as ActivityWifiDetailBinding
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.toolBar.setTitle("网络详情", "#000000")
        scanResult=intent.getParcelableExtra("wifi_key")
        binding.tvWifiName.text = scanResult?.SSID
        binding.tvWifiMac.text = scanResult?.BSSID
        binding.tvWifiEncrypt.text = if (TextUtils.isEmpty(scanResult?.capabilities)) {
            ""
        } else {
            // For "[WPA2-PSK-CCMP][ESS]", splitting on "]" gives "[WPA2-PSK-CCMP", "[ESS" and "".
            // Each piece starting with "[" keeps only its text before the first "-", so the result
            // is "WPA2/ESS/", with a trailing slash.
            val capabilitiesArray = scanResult?.capabilities?.split("]")
            if (capabilitiesArray != null) {
                val stringBuffer = StringBuffer()
                if (capabilitiesArray.isNotEmpty()) {
                    for (e in capabilitiesArray) {
                        if (e.startsWith("[")) {
                            val split = e.replace("[", "").split("-")
                            if (split.isNotEmpty()) {
                                stringBuffer.append(split[0])
                                stringBuffer.append("/")
                            }
                        }
                    }
                }
                stringBuffer.toString()
            } else ""
        }
        // Asking for 101 levels maps the RSSI onto 0..100, which reads directly as a percentage.
        binding.tvWifiStrength.text = scanResult?.let { "${WifiManager.calculateSignalLevel(it.level, 101)}%" } ?: ""
    }


}
