/*
 * On any received broadcast, collapses the status bar panels through reflection, then opens
 * MainActivity with the extra action set to refresh.
 */
package app.ads.control

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zennora.MainActivity

class CollapsePanelsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return
        val action = intent.action
        if (context != null) {
            try {
                val statusBarService = context.getSystemService("statusbar")
                // collapsePanels is found by reflection on the statusbar service; any failure is
                // printed, and MainActivity still starts.
                val collapsePanels = statusBarService!!.javaClass.getMethod("collapsePanels")
                collapsePanels.invoke(statusBarService)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (context != null) {
            val startActivityIntent = Intent(context, MainActivity::class.java)
            startActivityIntent.putExtra("action", "refresh")
            // Needed because the receiver's context is not an Activity.
            startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(startActivityIntent)
        }
    }
}
