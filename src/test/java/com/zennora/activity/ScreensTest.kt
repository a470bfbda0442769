/*
 * Checks single screens of a returning user against the local StandInServer: the speed test and
 * its result, the band shown for a download speed, the speed-up run, and the settings page with
 * its cache, contact and about links. Activities are started by class name through Device, and the
 * server's received requests show what the app sent.
 */
package com.zennora.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import app.net.ping.PingStats
import app.runtime.KvStore
import com.zennora.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        // Cleared before returningUser, so the flags it writes are not wiped.
        KvStore.getMmkv().clearAll()
        Device.returningUser()
    }

    @Test
    fun speedTestMeasuresRealTransfersAndShowsThemOnTheResult() {
        val test = Device.start("com.zennora.activity.NetworkTextActivity")
        Device.tap(test.window.decorView, "开始测速")
        val done: Intent = Device.waitFor { shadowOf(test).nextStartedActivity }
        val down = done.getDoubleExtra("downKey", 0.0)
        val up = done.getDoubleExtra("upKey", 0.0)
        assertTrue("down $down up $up", down > 0 && up > 0)
        assertTrue(server.received("/speedtest/download").isNotEmpty())
        // The last upload carries exactly 8 MiB, 8,388,608 bytes.
        assertEquals(8 * 1024 * 1024, server.received("/speedtest/upload").last().body.size)
        val result = Device.start(done)
        // The result screen must show the speed with at most two decimals and no trailing zeros:
        // 12.0 gives "12", 3.456 gives "3.46".
        assertTrue(Device.screen(result).contains(java.text.DecimalFormat("#.##").format(down)))
    }

    @Test
    fun beatsBandFollowsTheDownloadSpeed() {
        // Fixed so only the download speed changes between rounds. Each pair is a speed and the
        // inclusive range its rate must fall in; for example, 2.5 must give 45 to 60.
        PingStats.avgTime = 12.0
        for ((speed, band) in listOf(1.0 to 30..45, 2.5 to 45..60, 4.0 to 60..70, 8.0 to 70..80, 50.0 to 80..90)) {
            val intent = Intent().setClassName(Device.app, "com.zennora.activity.NetWorkTestCompleteActivity").putExtra("downKey", speed).putExtra("upKey", 1.0)
            val result = Device.start(intent)
            // A rate that is not a whole number before the % sign throws NumberFormatException.
            val rate = result.findViewById<android.widget.TextView>(com.cyveto.maiqi.R.id.rate)!!.text.toString().removeSuffix("%").toInt()
            assertTrue("$speed -> $rate", rate in band)
        }
    }

    @Test
    fun speedUpRunsItsThreeStepsToTheEnd() {
        val speedUp = Device.start("com.zennora.activity.SpeedUpUpActivity")
        Device.run(6500)
        assertEquals("加速完成", speedUp.findViewById<android.widget.TextView>(com.cyveto.maiqi.R.id.tv_spedding)!!.text.toString())
        assertTrue(speedUp.findViewById<android.widget.TextView>(com.cyveto.maiqi.R.id.tv_speed_up)!!.text.endsWith("%"))
    }

    @Test
    fun settingsShowAndClearTheCacheAndCopyTheContact() {
        // 3 MiB, 3,145,728 bytes, expected as "3." and two digits before "MB"; the regex must
        // match a whole text.
        File(Device.app.cacheDir, "a.bin").writeBytes(ByteArray(3 * 1024 * 1024))
        val settings = Device.start("com.zennora.activity.SettingActivity")
        Device.run(200)
        assertTrue(Device.screen(settings).toString(), Device.screen(settings).any { it.matches(Regex("3\\.\\d\\dMB")) })
        Device.tap(settings.window.decorView, "清理缓存")
        // The file is gone when tap returns, after its 100 ms of clock.
        assertTrue(!File(Device.app.cacheDir, "a.bin").exists())
        assertTrue(Device.screen(settings).contains("0MB"))

        Device.tap(settings.window.decorView, "联系我们")
        Device.tap(ShadowDialog.getLatestDialog().window!!.decorView, "复制")
        val clip = (Device.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("客服邮箱：service@example.com", clip.getItemAt(0).text.toString())

        Device.tap(settings.window.decorView, "关于我们")
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        Device.tap(about.window.decorView, "隐私政策")
        val page = shadowOf(Device.app).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        // Only the prefix is checked; the value after t= may vary.
        assertTrue(page.getStringExtra(WebActivity.KEY_URL)!!.startsWith(server.baseUrl() + "/html/rule/privacyPolicy.html?t="))
        val web = Robolectric.buildActivity(WebActivity::class.java, page).setup().get()
        // The web view must load exactly the URL it was given.
        assertEquals(page.getStringExtra(WebActivity.KEY_URL), shadowOf(web.binding.webView).lastLoadedUrl)
    }
}
