/*
 * Shows a tabbed news feed where each tab is one category and its content comes from an
 * ad-supported content view. The tab labels are the keys of the view model's category map, and the
 * selected label is looked up again in that map to get the channel id. On every tab selection,
 * loadCategory builds a new CpuAdView, starts its request and swaps it into parentBlock, replacing
 * the previous one. The custom user id sent with each request is created once, then kept in
 * KvStore under "OUTER_ID" and reused.
 */
package com.zennora.fragment

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.toast.MainThreadAction
import app.config.AppConfig
import app.news.ui.ErrorViewSetup
import app.runtime.KvStore
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam
import com.baidu.mobads.sdk.api.CpuAdView
import com.baidu.mobads.sdk.api.CpuLpFontSize
import com.google.android.material.tabs.TabLayout
import com.melrivik.thirdlibrary.base.AacFragment
import com.melrivik.thirdlibrary.base.FragmentBindingDelegate
import com.zennora.model.NewsViewmodel
import com.cyveto.maiqi.R
import com.cyveto.maiqi.databinding.FragmentNewsBinding
import org.koin.android.ext.android.inject
import java.util.UUID

class NewsFragmnet: AacFragment<NewsViewmodel>(R.layout.fragment_news) {

    val viewModel: NewsViewmodel by inject()
    val binding: FragmentNewsBinding by FragmentBindingDelegate(FragmentNewsBinding::class.java)

    /**
     * Holds the category name most recently passed to loadCategory.
     */
    var currentTab = ""

    override fun initData() {

        // Tab order follows the map's iteration order, and each tab's text must stay equal to its
        // key for the lookup in loadCategory to find the channel id.
        viewModel.categoryIds.value.forEach {
            binding.tabLayout.addTab(
                binding.tabLayout.newTab().setText(it.key)
            )
        }

        // The first category is loaded directly because the selection listener is only attached
        // afterwards.
        loadCategory("热榜")

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // With a null tab this gives the text "null", which is not a key in the category
                // map.
                val content = tab?.text.toString()
                loadCategory(content)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

    }

    /**
     * Builds and requests a feed view for the given category name and makes it the only child of
     * parentBlock.
     */
    fun loadCategory(
        category: String
    ) {
        currentTab = category
        //cpuId
        var user_id: String = KvStore.getString("OUTER_ID", "")

        // Example: a random UUID string has 36 characters, and dropping its 4 dashes leaves 32 hex
        // characters, of which the first 16 become the id, e.g. "3f2a9c..." cut to 16 characters.
        if (TextUtils.isEmpty(user_id)) {
            var randomUUID = UUID.randomUUID().toString()
            user_id = randomUUID.replace("-", "")
            user_id = user_id.substring(0, 16)
            KvStore.putValue("OUTER_ID", user_id)
        }

        val cpuWebAdRequestParam: CPUWebAdRequestParam = CPUWebAdRequestParam.Builder()
            .setLpFontSize(CpuLpFontSize.REGULAR)
            .setLpDarkMode(false)
            .setCustomUserId(user_id)
            .build()

        val cpuAdView = CpuAdView(
            activity,
            AppConfig.buildId,
            viewModel.categoryIds.value[category] ?: Int::class.javaObjectType.newInstance(),
            cpuWebAdRequestParam,
            object : CpuAdView.CpuAdViewInternalStatusListener {
               // On a failed load the half-built feed is removed and the error view is set up
               // through MainThreadAction.
               override fun loadDataError(message: String) {
                   binding.parentBlock.removeAllViews()
                   MainThreadAction(ErrorViewSetup(this@NewsFragmnet)).invoke()
               }
                override fun onAdClick() {}
                override fun onAdImpression(impressionAdNums: String) {}
                override fun onContentClick() {}
                override fun onContentImpression(impressionContentNums: String) {}
            }
        )
        // The request starts before the view is attached, while the listener above handles a
        // failure.
        cpuAdView.requestData()
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        // Clearing first keeps the container to a single feed when tabs are switched repeatedly.
        binding.parentBlock.removeAllViews()
        binding.parentBlock.addView(cpuAdView, layoutParams)

    }

}
