package com.zennora

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import server.StandInServer
import java.io.File
import java.time.Duration

/**
 * The app's host: starts the stand-in server and the app from its launcher, runs its timers, agrees to the consent
 * and grants the permissions as a user would, and prints and saves (target/screens/) each screen it reaches.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = App::class)
class StartApp {

    private val screens = File("target/screens").apply { mkdirs() }

    @Test
    fun start() {
        StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        deviceOnWifi(app)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        run(Duration.ofMillis(300))
        show("1-splash", splash)

        val consent = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        show("2-consent", splash, consent)

        click(consent, "同意并继续")
        val request = shadowOf(splash).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        run(Duration.ofMillis(1500))
        show("3-splash-ad", splash)
        run(Duration.ofMillis(4500))

        val next = waitFor { shadowOf(splash).nextStartedActivity }
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED))
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        run(Duration.ofSeconds(4))
        show("4-main", main, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })

        tap(main, "资讯")
        run(Duration.ofSeconds(2))
        show("5-news", main)
        tap(main, "视频")
        run(Duration.ofSeconds(2))
        show("6-video", main)
        tap(main, "WiFi")
        tap(main, "Cafe")
        show("7-wifi-actions", main, ShadowDialog.getLatestDialog())
    }

    private fun tap(activity: Activity, text: String) {
        texts(activity.window.decorView).first { it.text.toString() == text }.let { (it.parent as? View)?.takeIf { p -> p.hasOnClickListeners() } ?: it }.performClick()
        run(Duration.ofMillis(300))
    }

    /** Wi-Fi on, connected to one of three networks in range. */
    private fun deviceOnWifi(app: Application) {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifi.isWifiEnabled = true
        shadowOf(wifi).setScanResults(listOf(scan("Home-5G", "[WPA2-PSK-CCMP][ESS]", -45),
            scan("Cafe", "[ESS]", -60), scan("Office", "[WPA2-PSK-CCMP][ESS]", -70)))
        val info = shadowOf(wifi).run { wifi.connectionInfo }
        shadowOf(info).setSSID("Home-5G")
        shadowOf(info).setLinkSpeed(36)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = org.robolectric.shadows.ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        ReflectionHelpers.setField(network, "mTypeName", "WIFI")
        shadowOf(cm).setActiveNetworkInfo(network)
    }

    private fun scan(ssid: String, caps: String, level: Int): ScanResult = ScanResult().apply {
        SSID = ssid
        BSSID = "02:00:00:00:00:0" + ssid.length
        capabilities = caps
        this.level = level
    }

    /** Lets the app's timers and its background work run for the time given. */
    private fun run(time: Duration) {
        var left = time.toMillis()
        while (left > 0) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
            left -= 100
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T> waitFor(what: () -> T?): T {
        repeat(100) {
            what()?.let { return it }
            run(Duration.ofMillis(200))
        }
        error("the app did not get there")
    }

    private fun click(dialog: Dialog, text: String) {
        texts(dialog.window!!.decorView).first { it.text.toString() == text }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun texts(view: View): List<TextView> = when {
        view is TextView && view.isShown && view.text.isNotBlank() -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Prints the screen's texts and saves it, with the dialog on top, as target/screens/NAME.png. */
    private fun show(name: String, activity: Activity, dialog: Dialog? = null) {
        println("== $name: ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("  ${it.text}") }
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        if (dialog != null) {
            println("  -- dialog ${dialog.javaClass.simpleName}")
            texts(dialog.window!!.decorView).forEach { println("    ${it.text}") }
            val top = dialog.window!!.decorView
            canvas.drawColor(Color.argb(128, 0, 0, 0))
            canvas.save()
            // a dialog sits where its window's gravity puts it: at the bottom or in the middle
            val bottom = dialog.window!!.attributes.gravity and android.view.Gravity.VERTICAL_GRAVITY_MASK == android.view.Gravity.BOTTOM
            canvas.translate(((decor.width - top.width) / 2).toFloat(), (if (bottom) decor.height - top.height else (decor.height - top.height) / 2).toFloat())
            top.draw(canvas)
            canvas.restore()
        }
        File(screens, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved target/screens/$name.png")
    }
}
