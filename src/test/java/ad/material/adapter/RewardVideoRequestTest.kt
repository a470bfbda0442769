/*
 * Covers the splash of a returning user's start and the callbacks of
 * RewardVideoRequest.RequestCallback and ExposureListener. The splash tests launch the app's
 * launch intent through Device and find the SplashView in the splash activity's view tree. They
 * then skip or click it and check which activity starts next and what StandInServer received. The
 * callback tests feed calls straight into a RequestCallback and use Events to record the order in
 * which they reach the listener.
 */
package ad.material.adapter

import ad.plan.AdPollingConfig
import ad.splash.SplashLoader
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ad.AdCallbackMarker
import app.ad.listener.AdOptions
import app.config.AppConfig
import app.runtime.KvStore
import com.cyveto.maiqi.R
import com.fenvenex.shadow.mediation.view.SplashView
import com.fenvenex.xm.activity.XMLandingActivity
import com.zennora.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class RewardVideoRequestTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            StandInServer.start()
        }
    }

    /**
     * Depth-first search returning the first SplashView met. The lazy sequence stops at the first
     * child subtree that holds one, and any other leaf yields null.
     */
    private fun findSplash(view: View): SplashView? = when (view) {
        is SplashView -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findSplash(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    /** A returning user's start: the "open" plan's union source shows the own server's splash ad. */
    private fun startToTheSplashAd(): Pair<Activity, SplashView> {
        Device.waitFor { AdPollingConfig.getInstance().config }
        Device.returningUser()
        // the boot ad is due: no splash shown in the last 300 s
        KvStore.putValue(AppConfig.keySplashShowTime, 0L)
        val splash = Device.start(Device.app.packageManager.getLaunchIntentForPackage(Device.app.packageName)!!)
        val ad = Device.waitFor { findSplash(splash.window.decorView) }
        // last throws if no union request for the "open" page was sent. Its tagid shows the
        // request was for the splash.
        val request = StandInServer.start().received("/sdk/union").last { it.param("pgtype") == "open" }
        assertEquals("splash", request.param("tagid"))
        // A hidden progress view means the splash activity has moved past loading to the ad.
        assertEquals(View.GONE, splash.findViewById<View>(R.id.ll_progress)!!.visibility)
        return splash to ad
    }

    @Test
    fun theSplashAdIsSkippedToTheMainScreen() {
        val (splash, ad) = startToTheSplashAd()
        // The skip control is the first child of the ad's second layout, and the prefix of its
        // text identifies it.
        val skip = ad.layouts[1].getChildAt(0) as TextView
        assertTrue(skip.text.startsWith("跳过"))
        skip.performClick()
        // nextStartedActivity consumes the started intent, so each started activity is read only
        // once.
        assertEquals("com.zennora.MainActivity", shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun theSplashAdIsClickedAndItsTimeOverLeadsToTheMainScreen() {
        val (splash, ad) = startToTheSplashAd()
        ad.performClick()
        assertEquals(XMLandingActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        val server = StandInServer.start()
        // waitFor keeps polling until each of the two "open" tracking requests has reached the
        // server.
        Device.waitFor { server.received("/ad/track/show").firstOrNull { it.query.contains("pg=open") } }
        Device.waitFor { server.received("/ad/track/click").firstOrNull { it.query.contains("pg=open") } }
        // A click opens the landing page without finishing the splash. The main screen follows
        // later and is picked up by the second read of nextStartedActivity.
        assertTrue(!splash.isFinishing)
        val next = Device.waitFor { shadowOf(splash).nextStartedActivity }
        assertEquals("com.zennora.MainActivity", next.component!!.className)
    }

    /**
     * Records each callback as a string, so a test can compare the full order, duplicates
     * included.
     */
    private class Events : SplashLoader.SplashListener, AdOptions {
        val list = mutableListOf<String>()
        override fun onError(code: Int, message: String?) { list += "error $code" }
        override fun onFallback() { list += "fallback" }
        override fun onLoaded() { list += "loaded" }
        override fun onAdReady(container: ViewGroup, material: Any) { list += "ready" }
        override fun onAdClick() { list += "click" }
        override fun onSkip() { list += "skip" }
        override fun onAdShowEnd() { list += "end" }
        override fun onFinished() { list += "finished" }
    }

    @Test
    fun errorsAreAlwaysToldButFinishComesOnceAndNeverAfterCancel() {
        val events = Events()
        // The container is null, which the error path below does not need.
        val callback = RewardVideoRequest.RequestCallback(RewardVideoRequest(), events, null)
        callback.onError(3, "no ad")
        callback.onError(-1, "request failed")
        // The first error is followed by one "finished". The second error still reaches the
        // listener but adds no further "finished".
        assertEquals(listOf("error 3", "finished", "error -1"), events.list)

        val cancelled = Events()
        val request = RewardVideoRequest()
        val container = FrameLayout(Robolectric.setupActivity(Activity::class.java))
        val late = RewardVideoRequest.RequestCallback(request, cancelled, container)
        // Cancelling before any callback arrives changes what follows. The error and the loaded
        // event still reach the listener, but "finished" is not sent and the material's show is
        // never called, so the container stays empty.
        request.cancel()
        late.onError(3, "no ad")
        late.onAdLoaded(object : AdCallbackMarker {
            override fun show(container: ViewGroup, listener: AdCallbackMarker.Listener) = throw AssertionError("shown after cancel")
        })
        assertEquals(listOf("error 3", "loaded"), cancelled.list)
        assertEquals(0, container.childCount)
    }

    @Test
    fun aSkipFinishesTheRequestOnce() {
        val events = Events()
        val callback = RewardVideoRequest.RequestCallback(RewardVideoRequest(), events, null)
        // ExposureListener forwards its events into the callback. The skip finishes the request,
        // so the later time-over adds only "end" and the final error adds no second "finished".
        val listener = ExposureListener(callback)
        listener.onAdClick()
        listener.onSkip()
        listener.onTimeOver()
        callback.onError(-1, "request failed")
        assertEquals(listOf("click", "skip", "finished", "end", "error -1"), events.list)
    }
}
