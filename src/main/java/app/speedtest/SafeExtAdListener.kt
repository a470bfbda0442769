/*
 * When the ad closes, calls showAd with the key "safetc", this activity and a null third argument.
 */
package app.speedtest

import app.ads.control.showAd
import app.notify.ad.AdEventAdapter
import com.zennora.activity.SafeextCompleteActivity

class SafeExtAdListener(private val activity: SafeextCompleteActivity) : AdEventAdapter() {
    override fun onAdClose() {
        showAd("safetc", activity, null)
    }
}
