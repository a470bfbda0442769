/*
 * On each change, recomputes the visibility of the video and info tabs by passing each tab's tag
 * to the bar's checkTabVisibility. The value is cast to ControlBean and each tag must be a
 * non-null String, or the cast throws.
 */
package app.tab.ui

import androidx.lifecycle.Observer
import app.keepalive.AppUtils
import com.zennora.net.bean.ControlBean
import com.zennora.ui.TabBottomBar

class TabTextObserver<T>(private val tabBar: TabBottomBar) : Observer<T> {
    override fun onChanged(value: T?) {
        value as ControlBean?
        AppUtils.setVisible(tabBar.binding.tabVideo, tabBar.checkTabVisibility(tabBar, tabBar.binding.tabVideo.tag as String))
        AppUtils.setVisible(tabBar.binding.tabInfo, tabBar.checkTabVisibility(tabBar, tabBar.binding.tabInfo.tag as String))
    }
}
