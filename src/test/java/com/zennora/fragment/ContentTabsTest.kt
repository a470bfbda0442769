/*
 * Checks the news and video tabs of MainActivity against the requests StandInServer received, with
 * a returning user on a connected Wi-Fi.
 */
package com.zennora.fragment

import app.runtime.KvStore
import com.zennora.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class ContentTabsTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        KvStore.getMmkv().clearAll()
        Device.returningUser()
        // Connected to Home, the one network in range.
        Device.wifiOn("Home", Device.scan("Home"))
    }

    @Test
    fun newsTabLoadsEachCategoryAndRetriesAfterAnError() {
        val main = Device.start("com.zennora.MainActivity")
        Device.tap(main.window.decorView, "资讯")
        Device.waitFor { Device.screen(main).takeIf { it.contains("今日热榜：城市夜跑路线推荐") } }
        // The last feed request names the app by its appsid.
        assertEquals("d77e414", server.received("/shell/cpu/feed.json").last().param("appsid"))
        // a category with no articles shows the error page, whose retry loads the category again
        Device.tap(main.window.decorView, "图片")
        Device.waitFor { Device.screen(main).takeIf { it.contains("加载失败，点击重试") } }
        // Counted before the retry, so the wait below ends only on a new request.
        val before = server.received("/shell/cpu/feed.json").size
        Device.tap(main.window.decorView, "加载失败，点击重试")
        Device.waitFor { server.received("/shell/cpu/feed.json").size.takeIf { it > before } }
        // The retried request asks again for channel 1003.
        assertEquals("1003", server.received("/shell/cpu/feed.json").last().param("channel"))
    }

    @Test
    fun videoTabShowsTheContentPage() {
        val main = Device.start("com.zennora.MainActivity")
        Device.tap(main.window.decorView, "视频")
        Device.waitFor { Device.screen(main).takeIf { it.contains("短视频：路由器摆放的五个误区") } }
        // The content request carries the position id 90009005 in its query.
        assertTrue(server.received("/shell/ks/content.json").last().query.contains("posId=90009005"))
    }
}
