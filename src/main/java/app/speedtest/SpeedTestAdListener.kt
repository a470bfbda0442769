/*
 * When the ad closes, calls showAd with the key "speedtc", the completion activity and a null
 * third argument.
 */
package app.speedtest

import app.ads.control.showAd
import app.notify.ad.AdEventAdapter
import com.zennora.activity.NetWorkTestCompleteActivity

class SpeedTestAdListener(private val activity: NetWorkTestCompleteActivity) : AdEventAdapter() {
    override fun onAdClose() {
        showAd("speedtc", activity, null)
    }
}
