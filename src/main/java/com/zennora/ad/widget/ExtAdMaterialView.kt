package com.zennora.ad.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ads.control.isAdAllowed
import app.notify.ad.AdListenerAdapter
import app.runtime.KvStore
import app.ad.core.AdProviderProxy
import ad.cache.AdException
import ad.cache.AdMaterial
import ad.cache.AdRequestParams
import app.ad.listener.LoadCallback
import ad.view.model.ViewLayoutInfo
import app.keepalive.AppUtils
import com.fenvenex.shadow.mediation.display.BaseMaterialView

/**
 * Subclasses supply the layout. The view hides itself when the position is disallowed, loading
 * fails or the user closes it.
 */
abstract class ExtAdMaterialView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseMaterialView(
    context, attrs, defStyleAttr
) {
    private var closeView: View? = null

    private var pageType: String = ""

    /**
     * 是否可请求广告
     * */
    open var adLoadable = true

    private var adListener: AdListenerAdapter? = null

    private var adInfo: AdMaterial? = null

    /**
     * Each new material rewires the close button. With no close view, no handler is attached.
     */
    open fun setAdInfo(adInfo: AdMaterial) {
        this.adInfo = adInfo
        // 关闭广告
        val closeView = getCloseView()
        closeView?.setOnClickListener(
            CloseClickListener(
                closeView, 1_000,
                this
            )
        )
    }

    override fun getCloseView(): View? {
        return closeView
    }

    open fun setCloseView(closeView: View) {
        this.closeView = closeView
    }

    open fun setPageType(pageType: String) {
        this.pageType = pageType
    }

    fun setAdListener(listener: AdListenerAdapter) {
        adListener = listener
    }

    /**
     * margin is in dp per side, and 0 keeps the default width. For example, 1080 px at density 3
     * with margin 16 requests 1080 - 96 = 984 px.
     */
    fun loadAd(type: String, listener: AdListenerAdapter?, margin: Int = 0) {
        this.pageType = type
        this.adListener = listener
        // Disallowed positions hide the view and send no request.
        if (!isAdAllowed(type)) {
            AppUtils.setVisible(this, false)
            return
        }
        val adLoader = AdProviderProxy.loader
        val params = AdRequestParams().apply {
            posId = type
            // Ad width is the screen width minus the horizontal margin (dp) on both sides
            if (margin != 0) width = context.resources.displayMetrics.widthPixels -
                    (margin * 2f * context.resources.displayMetrics.density + 0.5f).toInt()
            putExtra("gametype", type)

        }

        adLoader.requestMaterials(type, params, object : LoadCallback<AdMaterial> {
            override fun onSuccess(ad: AdMaterial?): Boolean {
                val material = ad
                listener?.isValid(material)
                val info = ViewLayoutInfo().apply {
                    context = this@ExtAdMaterialView.context as? Activity
                    bounds = intArrayOf(8, 1)
                    ratio = 14f
                }
                // A null material binds nothing, but the view is still made visible.
                material?.let {
                    setAdInfo(it)
                    it.bindView(this@ExtAdMaterialView, info, null)
                }
                AppUtils.setVisible(this@ExtAdMaterialView, true)
                return true
            }

            override fun onError(error: AdException?) {
                listener?.run {
                }
                AppUtils.setVisible(this@ExtAdMaterialView, false)
                AppUtils.logWithTag("ad->$type:${error?.message}")
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Waits until the owning lifecycle is resumed before resuming the ad. It is skipped when
        // the view has no lifecycle owner.
        this.findViewTreeLifecycleOwner()?.lifecycleScope?.launchWhenResumed {
            adInfo?.resumeVideo()
            adInfo?.onResume()
        }
    }

    class CloseClickListener(
        private val closeView: View,
        delayMillis: Long,
        private val host: ExtAdMaterialView
    ) : OnClickListener {
        class ReenableClickRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }

        override fun onClick(v: View) {
            // Blocks repeated taps from closing twice. Clicking is restored after one second.
            v.isClickable = false
            host.visibility = GONE
            host.adListener?.run {
                reset()
            }
            // Records the close time under the page type. Nothing is stored when no page type was
            // set.
            if (host.pageType.isNotEmpty()) {
                KvStore.putValue(host.pageType, System.currentTimeMillis())
            }
            v.postDelayed(ReenableClickRunnable(v), 1_000)
        }
    }
}
