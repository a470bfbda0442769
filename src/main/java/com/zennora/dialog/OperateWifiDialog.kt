/*
 * Shows a bottom-anchored dialog of actions for one scanned Wi-Fi network, with the network's SSID
 * as its title. Safe connect opens a password dialog whose callback connects through the shared
 * WifiConnector. The key action logs a message if this network is already the current one, and
 * otherwise opens a connection dialog. The detail action starts WifiDetailActivity with the
 * ScanResult attached. Each of these actions, and the close button, dismisses this dialog.
 */
package com.zennora.dialog

import app.keepalive.clickWithTrigger
import android.app.Activity
import android.content.Intent
import android.net.wifi.ScanResult
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import app.keepalive.AppUtils
import app.wifi.WifiConnector
import com.melrivik.thirdlibrary.base.BaseDialog
import com.zennora.activity.WifiDetailActivity
import com.cyveto.maiqi.databinding.DialogOpereateWifiBinding

class OperateWifiDialog(context: Activity, val scanResult: ScanResult) :
    BaseDialog(context) {

    // The binding is created through its static inflate method and becomes the content view
    val binding by lazy {
        (DialogOpereateWifiBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as DialogOpereateWifiBinding).apply {
            setContentView(root)
        }
    }

    val connector = WifiConnector(context)

    override fun initView() {
        binding.run {
            rlSafeConnect.clickWithTrigger(1000, {
                ConnectWifiDialog(activity, scanResult) {
                    // Open networks connect with a null password; any other cipher type passes the
                    // value the password dialog hands back as `it`.
                    if (connector.getCipherType(scanResult.capabilities) == WifiConnector.WifiCipher.WIFICIPHER_NOPASS) {
                        connector.connect(scanResult.SSID, null, scanResult.capabilities)
                    } else
                        connector.connect(scanResult.SSID, it, scanResult.capabilities)

                }.show()
                // Dismissal happens right after show, so the connect dialog outlives this one.
                dismiss()
            })
            rlWifiKey.clickWithTrigger(1000, {
                // When the scanned SSID equals the connector's current SSID, only a message is
                // logged and no dialog opens.
                if (scanResult.SSID == connector.getSsid()) {
                    AppUtils.logMessage("已连接此Wifi")
                } else
                    ConnectNetDialog(activity, scanResult).show()
                dismiss()
            })
            rlWifiDetail.clickWithTrigger(1000, {
                activity.startActivity(Intent(activity, WifiDetailActivity::class.java).apply {
                    // The extra key must match what the detail screen reads.
                    putExtra("wifi_key", scanResult)
                })
                dismiss()
            })
            ivClose.clickWithTrigger(1000, {
                dismiss()
            })
            tvContent.text = scanResult.SSID
        }
    }

    override fun configWindow(window: Window) {
        // Pins the dialog to the bottom of the screen.
        window.setGravity(Gravity.BOTTOM)
    }

    override val dimAmount: Float
        get() = 0.5f

}
