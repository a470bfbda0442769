/*
 * Checks how AppViewModel loads the control config from /polling/config: one request per polling
 * interval, a copy kept in KvStore, and the stored copy used when the fetch fails.
 */
package com.zennora.model

import android.os.Looper
import app.config.AppConfig
import app.runtime.KvStore
import app.util.AppHelper
import com.zennora.app.App
import com.zennora.net.bean.ControlBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class AppViewModelTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        KvStore.getMmkv().clearAll()
    }

    private fun load(model: AppViewModel): ControlBean? {
        // Wrapped in an array so that a null answer can be told apart from no answer yet.
        var answer: Array<ControlBean?>? = null
        model.loadControlConfig { answer = arrayOf(it) }
        // 200 rounds of idling the main looper and sleeping 10 ms, about 2 s of real time.
        repeat(200) {
            if (answer != null) return answer!![0]
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        error("no answer")
    }

    @Test
    fun fetchesOnceAPollingIntervalAndKeepsACopy() {
        // Counted first, so that only the requests made by these loads are measured.
        val before = server.received("/polling/config").size
        val model = App.appModel
        val first = load(model)
        assertEquals("1", first!!.swtich_all!![0].type)
        val request = server.received("/polling/config").last()
        assertEquals(AppConfig.appId, request.param("app_id"))
        assertEquals(AppConfig.deviceId, request.param("device_id"))
        // within polling_time the cached config answers without a request
        load(model)
        // Two loads, one new request: the second answer came from the cache.
        assertEquals(before + 1, server.received("/polling/config").size)
        assertEquals("0", KvStore.getObject(AppConfig.keyPollingControl, ControlBean::class.java)!!.app_audit!!.status)
    }

    @Test
    fun aFailedFetchLeavesTheStoredCopyInForce() {
        KvStore.putObject(AppConfig.keyPollingControl, ControlBean().apply { polling_time = "60" })
        val model = App.appModel
        // Port 1 on the loopback address, so the fetch fails and the callback gets null.
        model.urlMap["control"] = "http://127.0.0.1:1"
        assertNull(load(model))
        assertEquals("60", AppHelper.getControlBean().polling_time)
    }
}
