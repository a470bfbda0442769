/*
 * Checks the Wi-Fi tab of MainActivity: which rows the list shows for a given Wi-Fi and permission
 * state, and where each action in a network's sheet leads. Each test sets Wi-Fi through Device
 * first; open then starts the activity and broadcasts that state, so the fragment reads the device
 * as set. The tall screen lets the RecyclerView lay out a row for every network, since rows not
 * laid out are not in the view tree.
 */
package com.zennora.fragment

import android.Manifest
import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.runtime.KvStore
import com.zennora.Device
import com.zennora.Device.scan
import com.zennora.activity.WifiDetailActivity
import com.zennora.dialog.ConnectNetErrorDialog
import com.zennora.dialog.ConnectWifiDialog
import com.zennora.dialog.OperateWifiDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWifiManager
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1200dp")
class WifiFragmentTest {

    /**
     * Set by open; calling rows before open throws UninitializedPropertyAccessException.
     */
    private lateinit var main: Activity

    @Before
    fun setUp() {
        StandInServer.start()
        KvStore.getMmkv().clearAll()
        Device.returningUser()
    }

    private fun open(): Activity {
        main = Device.start("com.zennora.MainActivity")
        // Announces the Wi-Fi state set before open, and run lets the receivers' work finish.
        Device.broadcastWifiState()
        Device.run(500)
        return main
    }

    private fun rows(): List<String> {
        val recycler = main.findViewById<RecyclerView>(com.cyveto.maiqi.R.id.recycler)!!
        // Only texts inside the list; texts outside it are read with Device.screen instead.
        return Device.texts(recycler).map { it.text.toString() }
    }

    @Test
    fun listsEachNetworkOnceWithTheConnectedOneFirst() {
        // Cafe is listed twice and one SSID is empty: each name must appear once, the empty one
        // not at all, and the connected Home must come first with its status text.
        Device.wifiOn("Home", scan("Cafe"), scan("Home"), scan("Cafe"), scan(""), scan("Office"))
        open()
        assertEquals(listOf("Home", "已连接", "Cafe", "Office"), rows())
        assertTrue(Device.screen(main).contains("已连接"))
    }

    @Test
    fun withoutLocationPermissionItAsksForIt() {
        Device.wifiOn("Home", scan("Home"))
        shadowOf(Device.app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        open()
        assertTrue(rows().toString(), rows().contains("扫描附近WiFi需要定位权限"))
        // Asked before and never to be asked again: the tap opens the app's settings page.
        Device.tap(main.window.decorView, "一键开启")
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(main).nextStartedActivity.action)
    }

    @Test
    fun withWifiOffAndNoNetworkItOffersMobileData() {
        Device.wifiOn(null)
        // wifiOn always turns Wi-Fi on, so it is turned off afterwards; with null there is no
        // active network either.
        Device.wifi.isWifiEnabled = false
        open()
        assertTrue(rows().toString(), rows().contains("未连接网络，点击开启移动数据"))
        assertTrue(Device.screen(main).contains("未连接网络"))
    }

    @Test
    fun safeConnectJoinsWithThePassword() {
        Device.wifiOn("Home", scan("Home"), scan("Cafe"))
        open()
        Device.tap(main.window.decorView, "Cafe")
        val sheet = ShadowDialog.getLatestDialog() as OperateWifiDialog
        Device.tap(sheet.window!!.decorView, "安全连接")
        val connect = ShadowDialog.getLatestDialog() as ConnectWifiDialog
        // Typing the password and clicking agree joins at once, with no clock run.
        connect.findViewById<android.widget.EditText>(com.cyveto.maiqi.R.id.et_wifi)!!.setText("cafe1234")
        connect.findViewById<android.view.View>(com.cyveto.maiqi.R.id.tv_agree)!!.performClick()
        @Suppress("DEPRECATION")
        val config = Device.wifi.configuredNetworks.single()
        // WifiConfiguration stores the SSID and the key in double quotes.
        assertEquals("\"Cafe\"", config.SSID)
        assertEquals("\"cafe1234\"", config.preSharedKey)
    }

    @Test
    fun unlockingALockedNetworkEndsInTheErrorNotice() {
        Device.wifiOn("Home", scan("Home"), scan("Cafe"), scan("Office"))
        open()
        Device.tap(main.window.decorView, "Cafe")
        Device.tap((ShadowDialog.getLatestDialog() as OperateWifiDialog).window!!.decorView, "一键解锁")
        // 2.5 s of clock lets the unlock attempt run until it fails.
        Device.run(2500)
        val error = ShadowDialog.getLatestDialog() as ConnectNetErrorDialog
        assertTrue(error.isShowing)
        assertTrue(Device.screen(error).contains("解锁Cafe失败"))
        // Once closed, the next network's failure names that network.
        error.findViewById<android.view.View>(com.cyveto.maiqi.R.id.tv_agree)!!.performClick()
        Device.tap(main.window.decorView, "Office")
        Device.tap((ShadowDialog.getLatestDialog() as OperateWifiDialog).window!!.decorView, "一键解锁")
        Device.run(2500)
        assertTrue(Device.screen(ShadowDialog.getLatestDialog()).contains("解锁Office失败"))
    }

    @Test
    fun detailsShowTheCipherAndTheSignal() {
        Device.wifiOn("Home", scan("Home"), scan("Cafe", "[WPA2-PSK-CCMP][ESS]"))
        // Every signal level reads as 50%, which the detail page must show.
        ShadowWifiManager.setSignalLevelInPercent(0.5f)
        open()
        Device.tap(main.window.decorView, "Cafe")
        Device.tap((ShadowDialog.getLatestDialog() as OperateWifiDialog).window!!.decorView, "WiFi详情")
        val intent = shadowOf(main).nextStartedActivity
        val detail = Robolectric.buildActivity(WifiDetailActivity::class.java, intent).setup().get()
        // Expected from the caps "[WPA2-PSK-CCMP][ESS]" given to Cafe above.
        assertTrue(Device.screen(detail).toString(), Device.screen(detail).contains("WPA2/ESS/"))
        assertTrue(Device.screen(detail).toString(), Device.screen(detail).contains("50%"))
    }

    @Test
    fun tilesStartTheSecurityCheckTheSpeedTestAndTheSpeedUp() {
        Device.wifiOn("Home", scan("Home"))
        open()
        Device.tap(main.window.decorView, "安全检测")
        val safe = Device.start(shadowOf(main).nextStartedActivity)
        // 8.5 s of clock for the check to finish and start its result page.
        Device.run(8500)
        assertEquals("com.zennora.activity.SafeextCompleteActivity", shadowOf(safe).nextStartedActivity.component!!.className)

        // Each nextStartedActivity removes its intent, so the next read sees only what this tap
        // started.
        Device.tap(main.window.decorView, "网络测速")
        assertEquals("com.zennora.activity.NetworkTextActivity", shadowOf(main).nextStartedActivity.component!!.className)
        Device.tap(main.window.decorView, "可优化")
        assertEquals("com.zennora.activity.SpeedUpUpActivity", shadowOf(main).nextStartedActivity.component!!.className)
    }
}
