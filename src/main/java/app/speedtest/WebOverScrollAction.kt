package app.speedtest

import android.view.View
import com.zennora.activity.WebActivity

/**
 * Disables Android overscroll glow/bounce for the embedded page.
 */
class WebOverScrollAction(private val activity: WebActivity) : () -> Unit {
    override fun invoke() {
        // Disables overscroll glow and bounce for the embedded page.
        activity.binding.webView.overScrollMode = View.OVER_SCROLL_NEVER
    }
}
