/*
 * Runs a rewarded video slot from request to close under Robolectric. The ad is requested through
 * AdProviderProxy, shown from a plain caller activity, played on XMRewardVideoActivity and closed
 * from its tail dialog. The checks then follow the outcome to the caller's ResultListener, the
 * final-play report on StandInServer and the per-ad count stored under "ad_num_value". The await
 * helper pairs main looper time with real sleeps, so both network threads and posted tasks make
 * progress.
 */
package ad.material.adapter

import ad.cache.AdClickable
import ad.cache.AdException
import ad.cache.AdRequestParams
import ad.cache.ErrorCode
import ad.plan.AdPollingConfig
import ad.tail.dialog.TailDialogWindow
import android.app.Activity
import android.os.Looper
import app.ad.core.AdProviderProxy
import ad.cache.AdShowException
import app.ad.listener.LoadCallback
import app.ad.listener.ResultListener
import app.sdk.api.AppEnvironmentWrapper
import com.fenvenex.mediation.R
import com.fenvenex.xm.activity.XMRewardVideoActivity
import org.json.JSONObject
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RewardVideoJobTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            StandInServer.start()
        }
    }

    private fun idle(d: Duration) = shadowOf(Looper.getMainLooper()).idleFor(d)

    /**
     * Calls get after each 50 ms of main looper time and returns its first non-null value. After
     * 300 rounds, about 15 s of clock, it throws AssertionError.
     */
    private fun <T> await(get: () -> T?): T {
        repeat(300) {
            idle(Duration.ofMillis(50))
            get()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun theSurfaceSlotsVideoPlaysOnItsPageAndItsRewardReachesTheCallerAndTheDailyCount() {
        await { AdPollingConfig.getInstance().config }
        // Final-play reports are counted before the show, so the later check drops earlier ones
        // and sees only this test's report.
        val reportsBefore = StandInServer.start().received("/sdk/report/finalplay").size
        var ad: AdClickable? = null
        val params = AdRequestParams().apply { posId = "surfaceshipin"; height = 1; putExtra("gametype", "surfaceshipin") }
        AdProviderProxy.loader.requestAds("surfaceshipin", params, object : LoadCallback<AdClickable> {
            override fun onSuccess(loaded: AdClickable): Boolean { ad = loaded; return true }
            override fun onError(exception: AdException) = throw AssertionError("error " + exception.code)
        })
        val video = await { ad }
        assertTrue(video.javaClass.name, video is RewardVideoAd)
        // Takes the latest /sdk/dsp request for the slot's pgtype. last throws if there was none.
        val dsp = StandInServer.start().received("/sdk/dsp").last { it.param("pgtype") == "surfaceshipin" }
        assertEquals("video", dsp.param("tagid"))

        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<Int>()
        // canShow must return true and report codes into results. onError throws, so a failed show
        // fails the test at once.
        assertTrue(video.canShow(caller, object : ResultListener {
            override fun onResult(code: ErrorCode) { results += code.errorCode }
            override fun onError(exception: AdShowException) = throw AssertionError("show failed", exception)
        }))
        // nextStartedActivity takes the intent that canShow started. It is rebuilt into a real
        // XMRewardVideoActivity so the page's own controller runs.
        val started = shadowOf(caller).nextStartedActivity
        assertEquals(XMRewardVideoActivity::class.java.name, started.component!!.className)
        val page = Robolectric.buildActivity(XMRewardVideoActivity::class.java, started).setup().get()
        // The controller's duration is positive only once the video is set up, so the 39 s of
        // clock below starts from a loaded video.
        await { page.rewardController.duration.takeIf { it > 0 } }
        // 39 s of clock lets the video play out before the tail dialog's close is clicked.
        idle(Duration.ofSeconds(39))
        (ShadowDialog.getLatestDialog() as TailDialogWindow).findViewById<android.view.View>(R.id.xm_iv_close)!!.performClick()

        // Exactly one result, code 1, reached the caller after the close.
        assertEquals(listOf(1), results)
        // the final-play report reaches the server, the video marked as played to its end
        val report = await { StandInServer.start().received("/sdk/report/finalplay").drop(reportsBefore).firstOrNull() }
        assertEquals("1", report.param("videocompleted"))
        val env = AppEnvironmentWrapper.defaultInstance
        // The stored counts are a JSON object. The first key its iterator yields must hold 1,
        // which pins the check to a single-entry object.
        val counts = JSONObject(env.getStringRes(env.appContext, "ad_num_value", ""))
        assertEquals(1, counts.getInt(counts.keys().next()))
    }
}
