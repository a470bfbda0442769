/*
 * Shows a spinning "trying to unlock" dialog for one scanned Wi‑Fi network and, after a delay,
 * hands that ScanResult to scanResultLiveData. Left untouched, it closes itself after 2 s and
 * posts the result. Tapping agree closes it at once and schedules the same post for 2 s later.
 * Tapping cancel only closes it.
 */
package com.zennora.dialog

import android.app.Activity
import android.net.wifi.ScanResult
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import app.util.AppHelper
import com.melrivik.thirdlibrary.base.BaseDialog
import com.zennora.app.App
import com.cyveto.maiqi.R
import com.cyveto.maiqi.databinding.DialogConnectNetBinding

class ConnectNetDialog(context: Activity, val dataBena: ScanResult) :
    BaseDialog(context) {


    // Inflated reflectively on first access and set as the dialog content
    val binding by lazy {

        val invoke = DialogConnectNetBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java
        ).invoke(null, layoutInflater) as DialogConnectNetBinding
        setContentView(invoke.root)
        invoke
    }

    override fun initView() {

        binding.tvWifiName.text = "正在尝试解锁" + dataBena.SSID

        binding.imZhuan.startAnimation(
            AnimationUtils.loadAnimation(
                activity,
                R.anim.zhuanq
            )
        )

        // Without any tap, after 2 s the dialog closes and publishes the network; a dialog closed before then publishes nothing here.
        App.appModel.launchDelayed(2000) {
            if (!isShowing) return@launchDelayed
            dismiss()
            AppHelper.appViewModel.scanResultLiveData.value = dataBena
        }

        binding.tvAgree.setOnClickListener {
            it.isClickable = false
            // This post has no isShowing check, so it still fires after the dismiss just below and
            // still publishes the network.
            AppHelper.appViewModel.launchDelayed(2000) {
                dismiss()
                App.appModel.scanResultLiveData.value = dataBena
            }
            // Dismissing here also makes the timed post from initView skip, so agree publishes
            // only once.
            dismiss()
            it.postDelayed({
                binding.tvAgree.isClickable = true
            }, 1000)
        }

        binding.tvCancle.setOnClickListener {
            it.isClickable = false
            // Cancel posts nothing itself, and its dismiss makes the timed post in initView skip
            // as well.
            dismiss()
            it.postDelayed({
                binding.tvCancle.isClickable = true
            }, 1000)
        }
    }

    override val dimAmount: Float
        get() = 0.5f
}
