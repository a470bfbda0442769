/*
 * Open AdEventListener base that ignores show and click events, while onAdClose throws
 * NullPointerException unless a subclass overrides it.
 */
package app.notify.ad

import app.ad.listener.AdEventListener

open class AdEventAdapter : AdEventListener {
    override fun onAdShow() {
    }
    override fun onAdClick() {}
    override fun onAdClose() {
        throw NullPointerException()
    }
}
