/*
 * Mirrors page load progress onto the activity's progress bar, showing the current value below 100
 * and hiding the bar at 100.
 */
package app.speedtest

import android.webkit.WebChromeClient
import android.webkit.WebView
import app.keepalive.visible
import com.zennora.activity.WebActivity

/**
 * Progress behavior for the embedded web page.
 */
class WebProgressChromeClient(private val activity: WebActivity) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        if (newProgress >= 100) {
            activity.binding.progress.visible = false
        } else {
            activity.binding.progress.visible = true
            activity.binding.progress.progress = newProgress
        }

        // The base client is still called after the bar is updated.
        super.onProgressChanged(view, newProgress)
    }
}
