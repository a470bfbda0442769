/*
 * Shows a dialog saying that unlocking the given scanned Wi‑Fi network failed, with its SSID in
 * the message, and a single button that only closes it.
 */
package com.zennora.dialog

import android.app.Activity
import android.net.wifi.ScanResult
import android.view.LayoutInflater
import com.melrivik.thirdlibrary.base.BaseDialog
import com.cyveto.maiqi.databinding.DialogConnectNetErrorBinding

class ConnectNetErrorDialog(context: Activity, val dataBena: ScanResult) :
    BaseDialog(context) {


    // Inflated reflectively on first access and set as the dialog content
    val binding by lazy {
        val invoke = DialogConnectNetErrorBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        ).invoke(null, layoutInflater) as DialogConnectNetErrorBinding
        setContentView(invoke.root)
        invoke
    }

    override fun initView() {

        binding.tvAgree.setOnClickListener {
            // Blocking clicks for 1 s means repeated taps before the dismiss takes effect run the
            // handler only once.
            it.isClickable = false
            dismiss()
            it.postDelayed({
                binding.tvAgree.isClickable = true
            }, 1000)
        }
        binding.tvWifiName.text = "解锁" + dataBena.SSID + "失败"
    }

    override val dimAmount: Float
        get() = 0.5f
}
