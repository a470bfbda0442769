/*
 * Implements a three-tab bottom bar (info, wifi, video) inflated from a view binding, where each
 * tab's click handler is built with the tab view, 1000L and this bar. selectTab keeps at most one
 * tab selected and reports each change to one registered TabClickListener with the new and
 * previous index. On attach, the bar either sets tab visibility from channel values read through
 * ChannelReader while AppHelper.isCheckDue() is true, or observes the app view model's control
 * LiveData otherwise. checkTabVisibility reads the first switch item of the cached ControlBean and
 * can only turn the wifi tab on.
 */
package com.zennora.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.channel.ChannelReader
import app.keepalive.AppUtils
import app.keepalive.AppUtils.parseIntOrDefault
import app.keepalive.isVisible
import app.keepalive.nonNullList
import app.tab.ui.TabClickListener0
import app.tab.ui.TabTextObserver
import app.tab.ui.TabClickListener1
import app.tab.ui.TabClickListener2
import app.util.AppHelper
import com.zennora.net.bean.ControlBean
import com.cyveto.maiqi.databinding.TabBottomBarBinding

/**
 * 底部标签栏自定义
 */
class TabBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The only receiver of tab changes; until setTabClickListener is called, selectTab changes
     * state without notifying anyone.
     */
    private var tabClickListener: TabClickListener? = null

    /**
     * -1 means nothing selected yet, so the first selectTab of any index passes the equality check
     * and reports oldIndex -1.
     */
    var selectedIndex = -1
    lateinit var binding: TabBottomBarBinding

    init {
        binding = TabBottomBarBinding.inflate(LayoutInflater.from(context), this, true)
        binding.tabInfo.isEnabled = true
        binding.tabVideo.isEnabled = true
        binding.tabWifi.isEnabled = true
        binding.tabInfo.setOnClickListener(
            TabClickListener0(
                binding.tabInfo,
                1000L,
                this
            )
        )

        binding.tabWifi.setOnClickListener(
            TabClickListener1(
                binding.tabWifi,
                1000L,
                this
            )
        )

        binding.tabVideo.setOnClickListener(
            TabClickListener2(
                binding.tabVideo,
                1000L,
                this
            )
        )

    }

    /**
     * Reads the channel value stored under the given key and enables the tab only when it parses
     * to 1, with 2 passed as the fallback; for example "1" gives true and "0" gives false.
     */
    fun isTabEnabled(id: String): Boolean {
        var switchOf = false;
        val channel = id
        val channelTest = channel.toString()
        val appC = AppUtils.getApplication()
        val value = ChannelReader.getApkValue(
            context = appC,
            channelKey = channelTest

        )
        if (parseIntOrDefault(value, 2) == 1) {
            switchOf = true
        }
        return switchOf
    }

    fun selectTab(index: Int) {
        // Reselecting the current index returns here, so the listener is not called twice for the
        // same tab.
        if (selectedIndex == index) return
        // All three are cleared first; an index outside 0..2 leaves none selected but is still
        // reported and stored.
        binding.tabInfo.isSelected = false
        binding.tabVideo.isSelected = false
        binding.tabWifi.isSelected = false
        when (index) {
            0 -> {
                binding.tabInfo.isSelected = true
            }

            1 -> {
                binding.tabWifi.isSelected = true
            }

            2 -> {
                binding.tabVideo.isSelected = true
            }
        }
        // Runs before selectedIndex is updated so oldIndex carries the previous selection.
        tabClickListener?.onTabClickListener(clickIndex = index, oldIndex = selectedIndex)
        selectedIndex = index
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        //审核状态不展示第二个tab
        if (AppHelper.isCheckDue()) {
            // In check-due state the wifi tab is hidden and the other two use their view tags as
            // channel keys; a tag that is not a String throws ClassCastException.
            binding.tabWifi.isVisible(false)
            binding.tabVideo.isVisible(isTabEnabled(binding.tabVideo.tag as String))
            binding.tabInfo.isVisible(isTabEnabled(binding.tabInfo.tag as String))
        } else {
            // Without a view tree lifecycle owner nothing is observed.
            findViewTreeLifecycleOwner()?.run {
                val tabTextLiveData = AppHelper.appViewModel.controlLiveData
                val observer = TabTextObserver<ControlBean>(this@TabBottomBar)
                // Dropping every observer this owner has on the LiveData keeps repeated attaches
                // from stacking observers.
                tabTextLiveData.removeObservers(this)
                tabTextLiveData.removeObserver(observer)
                tabTextLiveData.observe(this, observer)
            }
        }
    }

    //点击监听
    fun setTabClickListener(listener: TabClickListener) {
        this.tabClickListener = listener
    }

    /**
     * 返回true 显示wifi标签
     * 返回false 不处理
     */
    fun checkTabVisibility(bar: TabBottomBar, tab: String): Boolean {
        // Stays false unless a non-empty switch type is found and the app is not in check-due
        // state.
        var show = false

        val controlBean = AppHelper.getControlBean()
        var sType = ""
        // Both known tab keys read the same first switch item; any other key leaves sType empty
        // and the result false.
        when (tab) {
            tabWifi -> {
                val switchAll = controlBean.swtich_all
                val showAny =
                    switchAll.nonNullList().isNotEmpty() && switchAll.nonNullList().size - 1 >= 0
                // An empty or null list uses a default SwitchItem, and a null type becomes an
                // empty string.
                val index =
                    if (showAny) switchAll?.get(0) ?: throw NullPointerException("null cannot be cast to non-null type com.zennora.net.bean.ControlBean.SwitchItem") else ControlBean.SwitchItem()
                sType = index.type ?: ""
            }

            tabVideo -> {
                val switchAll = controlBean.swtich_all
                val showAny =
                    switchAll.nonNullList().isNotEmpty() && switchAll.nonNullList().size - 1 >= 0
                val index =
                    if (showAny) switchAll?.get(0) ?: throw NullPointerException("null cannot be cast to non-null type com.zennora.net.bean.ControlBean.SwitchItem") else ControlBean.SwitchItem()
                sType = index.type ?: ""
            }

        }

        when {
            sType.isNotEmpty() -> {
                if (AppHelper.isCheckDue().not()) {
                    try {
                        // Type "2" hides, while "1" and every other non-empty type show; for
                        // example "3" yields true.
                        when (sType) {
                            "1" -> {
                                show = true
                            }
                            "2" -> {
                                show = false
                            }
                            else -> {
                                show = true
                            }
                        }
                    } catch (_: Exception) {
                        show = true
                    }
                }
            }
        }
        //首先判断wifi是否显示
        if (show) {
            bar.binding.tabWifi.isVisible(true)
        }
        return show
    }

    companion object {
        val tabVideo = "tab_video"
        const val tabWifi = "tab_stream"
    }

    @Keep
    fun interface TabClickListener {
        /**
         * Receives the newly selected index and the one selected before it, which is -1 on the
         * first selection.
         */
        fun onTabClickListener(clickIndex: Int, oldIndex: Int)
    }
}
