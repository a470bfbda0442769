/*
 * On a click, shows the Wi-Fi settings panel on Android 10 (Q) and later, or switches Wi-Fi on
 * directly on older releases. Either way it blocks further clicks on that view for clickTimeout
 * milliseconds.
 */
package app.news.load

import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * 打开 Wi-Fi：Q 及以上打开 Wi-Fi 面板，更早的系统直接开启
 */
class WifiToggleClickListener(
    private val view: View,
    private val clickTimeout: Long,
    private val activity: FragmentActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        v.isClickable = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            activity.startActivity(Intent(Settings.Panel.ACTION_WIFI))
        } else {
            // Below Q an app can still switch Wi-Fi on through this deprecated setter.
            @Suppress("DEPRECATION")
            (activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager).isWifiEnabled = true
        }
        v.postDelayed({ v.isClickable = true }, clickTimeout)
    }
}
