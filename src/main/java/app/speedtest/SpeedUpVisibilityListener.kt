/*
 * Toggles the llSpeed layout around ad callbacks: onSuccess and isValid hide it, and reset shows
 * it again. Both onSuccess and isValid return false whatever material arrives, including null.
 */
package app.speedtest

import ad.cache.AdMaterial
import app.keepalive.AppUtils
import app.notify.ad.AdListenerAdapter
import com.zennora.activity.SpeedUpUpActivity

class SpeedUpVisibilityListener(private val activity: SpeedUpUpActivity) : AdListenerAdapter() {
    override fun onSuccess(material: AdMaterial?): Boolean {
        isValid(material)
        return false
    }

    override fun reset() {
        AppUtils.setVisible(activity.binding.llSpeed, true)
    }

    override fun isValid(material: AdMaterial?): Boolean {
        AppUtils.setVisible(activity.binding.llSpeed, false)
        return false
    }
}
