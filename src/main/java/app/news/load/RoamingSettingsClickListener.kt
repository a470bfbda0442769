/*
 * Opens the system's data roaming settings on a click and keeps the clicked view unclickable for
 * clickTimeout milliseconds, so a quick second tap opens only one screen.
 */
package app.news.load

import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity

/**
 * 打开移动数据设置
 */
class RoamingSettingsClickListener(
    private val view: View,
    private val clickTimeout: Long,
    private val activity: FragmentActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        v.isClickable = false
        activity.startActivity(Intent(Settings.ACTION_DATA_ROAMING_SETTINGS))
        v.postDelayed({ v.isClickable = true }, clickTimeout)
    }
}
