/*
 * When the ad closes, calls showAd with the key "wifispeedtc", this activity and a null third
 * argument.
 */
package app.speedtest

import app.ads.control.showAd
import app.notify.ad.AdEventAdapter
import com.zennora.activity.SpeedUpUpActivity

class WifiSpeedAdListener(private val activity: SpeedUpUpActivity) : AdEventAdapter() {
    override fun onAdClose() {
        showAd("wifispeedtc", activity, null)
    }
}
