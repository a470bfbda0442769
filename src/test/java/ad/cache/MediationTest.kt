package ad.cache

import ad.plan.AbstractAdPlan
import ad.plan.AdItem
import ad.plan.AdPollingConfig
import ad.plan.DefaultAdPlan
import ad.splash.AdManager
import android.app.Activity
import android.os.Looper
import app.ad.core.AdProviderProxy
import app.ad.helper.loadAdPlan
import app.ad.helper.resolveAdPlan
import app.ad.listener.AdEventListener
import app.ad.listener.AdData
import app.ad.listener.LoadCallback
import ad.dsp.report.DspUrlStore
import app.dialog.InterstitialDialog
import app.sdk.api.AppEnvironmentWrapper
import app.support.AdConfig
import com.zennora.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import java.text.SimpleDateFormat
import java.util.Date
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MediationTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            // Tests call start again later to read the requests the server has received.
            StandInServer.start()
        }
    }

    /** Lets the main looper (its clock too) and the request threads run until the value is there. */
    private fun <T> await(get: () -> T?): T {
        // Up to 300 rounds of 50 ms looper time plus a 20 ms real sleep, about 15 s simulated and
        // 6 s real before timing out.
        repeat(300) {
            // Advancing the main looper's clock fires delayed main-thread work, and the sleep lets
            // background request threads make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            get()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private class Answer<T> : LoadCallback<T> {
        var ad: T? = null
        var error: AdException? = null
        override fun onSuccess(ad: T): Boolean { this.ad = ad; return true }
        /**
         * Null while pending; an error throws at once, so await fails with the code and message
         * instead of timing out.
         */
        fun ad(): T? = ad ?: error?.let { throw AssertionError("error " + it.code + ": " + it.message) }
        override fun onError(exception: AdException) { error = exception }
    }

    /**
     * The slot name serves as both posId and the gametype extra, and height defaults to 1.
     */
    private fun params(slot: String, height: Int = 1) = AdRequestParams().apply {
        posId = slot; this.height = height; putExtra("gametype", slot)
    }

    /**
     * Slot lookups need the polled plans, so tests wait for them first.
     */
    private fun plans() = await { AdPollingConfig.getInstance().config }

    @Test
    fun interstitialSlotShowsTheOwnServerAdInItsDialog() {
        plans()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val answer = Answer<AdShowable>()
        AdProviderProxy.loader.requestConfigs("wifispeedfh", params("wifispeedfh"), answer)
        val ad = await { answer.ad() }
        var shown = false
        ad.show(activity, object : AdEventListener {
            override fun onAdShow() { shown = true }
            override fun onAdClick() {}
            override fun onAdClose() {}
        })
        // show must open the dialog before it returns, since the latest dialog is read here
        // without waiting.
        val dialog = ShadowDialog.getLatestDialog() as InterstitialDialog
        assertTrue(dialog.isShowing)
        assertEquals("网速测试助手", dialog.viewHolder.titleView.text.toString())
        await { if (shown) true else null }
        // Showing must hit both the ad's own show tracker and a trigger report tagged with the
        // slot as pagetype.
        await { StandInServer.start().received("/ad/track/show").firstOrNull() }
        await { StandInServer.start().received("/sdk/report/trigger").lastOrNull { it.param("pagetype") == "wifispeedfh" } }
    }

    @Test
    fun theMainScreensInterstitialReportsItsShowAndClickWithItsTitle() {
        Device.returningUser()
        plans()
        Device.start("com.zennora.MainActivity")
        // Opening the main screen shows the interstitial with no request from the test, and
        // clicking its action view triggers the click report.
        await { ShadowDialog.getLatestDialog() as? InterstitialDialog }.viewHolder.actionView.performClick()
        for (report in listOf("/sdk/report/show", "/sdk/report/click")) {
            await { StandInServer.start().received(report).firstOrNull { it.param("adtitle") == "网速测试助手" } }
        }
    }

    @Test
    fun nativeSlotGetsTheDearestCreativeOfItsTag() {
        plans()
        val answer = Answer<AdMaterial>()
        AdProviderProxy.loader.requestMaterials("speeddb", params("speeddb"), answer)
        val ad = await { answer.ad() }
        assertEquals("极速清理大师", (ad as AdEntity).title)
        assertTrue(ad.imageList[0].url.endsWith("/ad/img/banner.png"))
        // last is not awaited, so the DSP request must already be recorded when the answer
        // arrives.
        val dsp = StandInServer.start().received("/sdk/dsp").last { it.param("pgtype") == "speeddb" }
        assertEquals("banner", dsp.param("tagid"))
    }

    @Test
    fun anAdLeavingTheCacheUnshownSendsItsUnexposedUrls() {
        plans()
        val base = StandInServer.start().baseUrl()
        val entity = app.download.FeedAdData().apply {
            uniqueId = "req-7"; advId = "55"; fetchTime = System.currentTimeMillis()
            // __TS__ and __UNEXPOSED_CAUSE__ are placeholders that the sender replaces.
            unexposedReports = listOf("$base/ad/track/unexposed?adv=55&ts=__TS__&cause=__UNEXPOSED_CAUSE__")
        }
        val ad = ad.material.adapter.FeedAd(app.ad.request.AdData(entity))
        // Kept under the ad's key from the moment the ad is made.
        assertEquals(entity.unexposedReports[0], DspUrlStore.timeOutUrls["req-7"])
        // Leaving the cache unshown removes the stored URL and sends it with a positive timestamp
        // and cause 1001.
        ad.dealTimeOut(true)
        assertTrue(!DspUrlStore.timeOutUrls.containsKey("req-7"))
        val sent = await { StandInServer.start().received("/ad/track/unexposed").firstOrNull { it.param("adv") == "55" } }
        assertEquals("1001", sent.param("cause"))
        assertTrue(sent.param("ts")!!.toLong() > 0)
    }

    /**
     * Returns the error code of one request, made with requestMaterials unless another request is
     * passed.
     */
    private fun errorOf(slot: String, height: Int = 1, request: (String, AdRequestParams, Answer<AdMaterial>) -> Unit =
        { s, p, a -> AdProviderProxy.loader.requestMaterials(s, p, a) }): Int {
        plans()
        val answer = Answer<AdMaterial>()
        request(slot, params(slot, height), answer)
        return await { answer.error }.code
    }

    @Test
    fun slotsThatCannotBeFilledAnswerWithTheMediationsErrorCode() {
        assertEquals(2, errorOf("safeqp"))
        assertEquals(2, errorOf("nosuchslot"))
        assertEquals(3, errorOf("emptyslot"))
        assertEquals(90002, errorOf("nofill"))
        // A plan forced for every slot produces the mismatch case, and the finally clears it so
        // other tests use the polled plans.
        AdManager.instance.planProvider = AdManager.PlanProvider { _, _ ->
            DefaultAdPlan().apply { enabled = true; items.add(AdItem(1, 5, 1)) }
        }
        try {
            assertEquals(8, errorOf("mismatch"))
        } finally {
            AdManager.instance.planProvider = null
        }
    }

    @Test
    fun aSourceThatNeverAnswersEndsInATimeout() {
        plans()
        val env = AppEnvironmentWrapper.defaultInstance
        // Registers a loader for that key whose lambda does nothing, so the source never answers.
        AdProviderProxy.instance.requestFeed(env.getLoaderKey(9, 1, 1), app.ad.listener.AdLoader<AdData> { _, _, _ -> })
        val answer = Answer<AdMaterial>()
        AdProviderProxy.loader.requestMaterials("slowslot", params("slowslot"), answer)
        // The real sleep lets the request reach the silent loader, and 16 s of looper time then
        // runs past the mediation timeout.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        assertEquals(4, await { answer.error }.code)
    }

    /**
     * The price is the ad id; with a cache time of 60, ageMs ages the ad by moving fetchTime into
     * the past.
     */
    private fun feedAd(price: Int, ageMs: Long = 0) = ad.material.adapter.FeedAd(app.ad.request.AdData(
        app.download.FeedAdData().apply { advId = price.toString(); cacheTime = 60; fetchTime = System.currentTimeMillis() - ageMs }))

    @Test
    fun theCacheServesTheDearestLiveAdWithTheRunnerUpsPrice() {
        val queue = AdPriorityQueue<AdEntity>()
        queue.offer(feedAd(50))
        queue.offer(feedAd(120))
        queue.offer(feedAd(90))
        // This ad is aged 120 000 ms against a cache time of 60, and the count of 3 shows it is
        // left out despite the highest price.
        queue.offer(feedAd(500, ageMs = 120_000))
        assertEquals(3, queue.countQueued())
        val entry = queue.pollEntry()
        assertEquals("120", entry.item.adId)
        // The weight of the served entry is the runner-up's price, 90, not its own.
        assertEquals(90, entry.weight)
        assertEquals(2, queue.countQueued())
    }

    @Test
    fun rewardVideosStopAtTheDailyCap() {
        plans()
        val env = AppEnvironmentWrapper.defaultInstance
        val user = env.getHost((env.extras as AdConfig).deviceId)
        // Stamping today's date makes the stored count apply to today.
        env.saveString(env.appContext, "ad_num_current_day", SimpleDateFormat("yyyyMMdd").format(Date()))
        // Over the cap of 3, and at it.
        for (shown in listOf(4, 3)) {
            // The count is kept as JSON keyed by the user host.
            env.saveString(env.appContext, "ad_num_value", "{\"$user\":$shown}")
            val answer = Answer<AdClickable>()
            AdProviderProxy.loader.requestAds("videoslot", params("videoslot", 2), answer)
            assertEquals(10, await { answer.error }.code)
        }
    }

    @Test
    fun planOfASlotComesFromThePolledConfig() {
        plans()
        val plan = loadAdPlan("weighted", 1) as AbstractAdPlan
        assertTrue(plan.isEnabled)
        // Unknown source letters are dropped, priced sources come dearest first, a negative weight is unpriced.
        assertEquals(listOf(90, 30), plan.ads.map { it.weight })
        assertEquals(listOf(4, 1), plan.ads.map { it.level })
        assertEquals(listOf(4, 1), plan.ads.map { it.adType })
        assertEquals(1, plan.hiddenItems.size)
        assertEquals(3, plan.videoMaxShow)
        // A plan given to resolveAdPlan comes back as the same instance.
        assertTrue(resolveAdPlan("weighted", 1, plan) === plan)
    }
}
