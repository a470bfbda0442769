/*
 * Consumes Back only while the web view has history, stepping one page back. Otherwise it returns
 * false so normal Back handling proceeds.
 */
package app.speedtest

import android.view.KeyEvent
import android.view.View
import com.zennora.activity.WebActivity

/**
 * Delegates the hardware-Back history behavior to a named key listener.
 */
class WebBackKeyListener(private val activity: WebActivity) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only key-down is matched, so each press steps back once.
        if (event!!.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && activity.binding.webView.canGoBack()) {
            activity.binding.webView.goBack()
            return true
        }

        return false
    }
}
