/*
 * Launches the app through its launcher intent with KvStore cleared, so each run is a first run
 * unless the test calls returningUser. Three paths are checked. Agreeing and granting leads to
 * MainActivity with the Wi-Fi tab selected. Refusing shows the hint dialog, whose close finishes
 * the splash. A returning user goes on with no dialog at all.
 */
package com.zennora.activity

import android.content.Intent
import app.config.AppConfig
import app.runtime.KvStore
import com.zennora.Device
import com.zennora.dialog.AppHintDialog
import com.zennora.dialog.ProtocolDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import androidx.fragment.app.FragmentActivity
import com.cyveto.maiqi.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun setUp() {
        StandInServer.start()
        KvStore.getMmkv().clearAll()
    }

    private fun launch() = Device.start(Device.app.packageManager.getLaunchIntentForPackage(Device.app.packageName)!!)

    @Test
    fun firstRunAsksConsentThenPermissionsThenOpensTheWifiTab() {
        val splash = launch()
        // as? makes the wait go on while the latest dialog is missing or of another type.
        val dialog = Device.waitFor { ShadowDialog.getLatestDialog() as? ProtocolDialog }
        Device.tap(dialog.window!!.decorView, "同意并继续")
        // Stored as soon as the tap is handled, before any permission is granted.
        assertTrue(KvStore.getBoolean(AppConfig.keyAgreePrivacy, false))
        Device.grantAll(splash)
        assertTrue(KvStore.getBoolean(AppConfig.keyPassPermission, false))

        // past the permission request, and the boot ad when it is due
        val next: Intent = Device.waitFor { shadowOf(splash).nextStartedActivity?.takeIf { it.component != null } }
        assertEquals("com.zennora.MainActivity", next.component!!.className)
        // The splash finishes itself when it hands over.
        assertTrue(splash.isFinishing)
        val main = Device.start(next) as FragmentActivity
        Device.run(500)
        assertTrue(main.findViewById<android.view.View>(R.id.tab_wifi)!!.isSelected)
        // Exactly one fragment is visible, tagged "wifi".
        assertEquals(listOf("wifi"), main.supportFragmentManager.fragments.filter { it.isVisible }.map { it.tag })
    }

    @Test
    fun refusingShowsTheHintAndClosingItLeaves() {
        val splash = launch()
        val dialog = Device.waitFor { ShadowDialog.getLatestDialog() as? ProtocolDialog }
        Device.tap(dialog.window!!.decorView, "不同意")
        // A plain cast: the hint must be the latest dialog right after the tap.
        val hint = ShadowDialog.getLatestDialog() as AppHintDialog
        assertTrue(hint.isShowing)
        hint.binding.close.performClick()
        assertTrue(splash.isFinishing)
        assertTrue(!KvStore.getBoolean(AppConfig.keyAgreePrivacy, false))
    }

    @Test
    fun aReturningUserGoesStraightOn() {
        Device.returningUser()
        val splash = launch()
        val next: Intent = Device.waitFor { shadowOf(splash).nextStartedActivity }
        assertEquals("com.zennora.MainActivity", next.component!!.className)
        // Null means no dialog was made during this test.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }
}
