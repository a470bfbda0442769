/*
 * Walks the first run in one test, from the launcher to the Wi-Fi actions sheet. The server and
 * Wi-Fi are set before any activity is built. The splash is built from the launch intent and the
 * main activity from the intent the splash starts. show is called after each step to print the
 * texts and draw the window, with any showing dialog, into a PNG. It asserts nothing: it fails
 * only when a wait runs out or a text to tap is missing.
 */
package com.zennora

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import org.robolectric.RuntimeEnvironment
import com.zennora.app.App
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import server.StandInServer
import java.io.File

/**
 * The app's host: starts the stand-in server and the app from its launcher, runs its timers, agrees to the consent
 * and grants the permissions as a user would, and prints and saves (target/screens/) each screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = App::class)
class StartApp {

    /**
     * Made when the test class is built, relative to the working directory; mkdirs leaves an
     * existing folder as it is.
     */
    private val screens = File("target/screens").apply { mkdirs() }

    @Test
    fun start() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        deviceOnWifi(app)

        // Fails with a NullPointerException if the package declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        Device.run(300)
        show("1-splash", splash)

        // takeIf skips a latest dialog that was already dismissed.
        val consent = Device.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        show("2-consent", splash, consent)

        Device.tap(consent.window!!.decorView, "同意并继续")
        Device.grantAll(splash)
        // The screenshot is taken 1.5 s into the 6 s of clock run after the grant.
        Device.run(1500)
        show("3-splash-ad", splash)
        Device.run(4500)

        // nextStartedActivity removes the intent it returns, so each started activity is seen
        // once.
        val next = Device.waitFor { shadowOf(splash).nextStartedActivity }
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        // Same as Device.broadcastWifiState, but always reporting Wi-Fi as enabled.
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED))
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        Device.run(4000)
        show("4-main", main, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })

        Device.tap(main.window.decorView, "资讯")
        Device.run(2000)
        show("5-news", main)
        Device.tap(main.window.decorView, "视频")
        Device.run(2000)
        show("6-video", main)
        Device.tap(main.window.decorView, "WiFi")
        Device.tap(main.window.decorView, "Cafe")
        show("7-wifi-actions", main, ShadowDialog.getLatestDialog())
    }

    /** Wi-Fi on, connected to one of three networks in range. */
    private fun deviceOnWifi(app: Application) {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifi.isWifiEnabled = true
        // Unlike Device.wifiOn, this sets three networks at different signal levels, one of them
        // open, and a link speed of 36 on the connection.
        shadowOf(wifi).setScanResults(listOf(Device.scan("Home-5G", "[WPA2-PSK-CCMP][ESS]", -45),
            Device.scan("Cafe", "[ESS]", -60), Device.scan("Office", "[WPA2-PSK-CCMP][ESS]", -70)))
        val info = shadowOf(wifi).run { wifi.connectionInfo }
        shadowOf(info).setSSID("Home-5G")
        shadowOf(info).setLinkSpeed(36)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        ReflectionHelpers.setField(network, "mTypeName", "WIFI")
        shadowOf(cm).setActiveNetworkInfo(network)
    }

    /** Prints the screen's texts and saves it, with the dialog on top, as target/screens/NAME.png. */
    private fun show(name: String, activity: Activity, dialog: Dialog? = null) {
        println("== $name: ${activity.javaClass.simpleName}")
        Device.texts(activity.window.decorView).forEach { println("  ${it.text}") }
        val decor = activity.window.decorView
        // Sized to the laid-out decor; a decor of zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // With GraphicsMode NATIVE on the class, this draws real pixels.
        decor.draw(canvas)
        if (dialog != null) {
            println("  -- dialog ${dialog.javaClass.simpleName}")
            Device.texts(dialog.window!!.decorView).forEach { println("    ${it.text}") }
            val top = dialog.window!!.decorView
            // A black wash at alpha 128 of 255 dims the activity behind the dialog.
            canvas.drawColor(Color.argb(128, 0, 0, 0))
            canvas.save()
            // a dialog sits where its window's gravity puts it: at the bottom or in the middle
            val bottom = dialog.window!!.attributes.gravity and android.view.Gravity.VERTICAL_GRAVITY_MASK == android.view.Gravity.BOTTOM
            // Centred across; down, at the bottom or in the middle. With a 720×1280 decor and a
            // 600×400 dialog, x is 60 and y is 880 at the bottom or 440 in the middle; the
            // division is on integers.
            canvas.translate(((decor.width - top.width) / 2).toFloat(), (if (bottom) decor.height - top.height else (decor.height - top.height) / 2).toFloat())
            top.draw(canvas)
            canvas.restore()
        }
        // PNG is lossless, so the quality of 100 has no effect.
        File(screens, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved target/screens/$name.png")
    }
}
