/*
 * Click handler that selects tab 1 on the bottom bar, then makes the clicked view non-clickable
 * until a runnable posted 1000 ms later restores it.
 */
package app.tab.ui

import android.view.View
import com.zennora.ui.TabBottomBar

class TabClickListener1(val view: View, delay: Long, val tabBar: TabBottomBar) : View.OnClickListener {
    override fun onClick(view: View) {
        view.isClickable = false
        tabBar.selectTab(1)
        view.postDelayed(ReenableClickRunnable1(view), 1000)
    }
    class ReenableClickRunnable1(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
