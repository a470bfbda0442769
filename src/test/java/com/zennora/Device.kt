/*
 * Shapes the Robolectric device for tests and acts as its user. Wi-Fi is set through the
 * WifiManager and ConnectivityManager shadows, and consent and permissions through KvStore and the
 * application shadow. Time passes by moving the main looper's clock, and views are found, read and
 * clicked by their shown text. tap ends by running the clock and waitFor runs it between tries, so
 * work that a click or a receiver posts gets processed.
 */
package com.zennora

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.config.AppConfig
import app.runtime.KvStore
import app.permission.PermissionConfig
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

/** What a test sets on the device and does as the user: Wi-Fi, time passing, taps, reading the screen. */
object Device {
    val app: Application get() = RuntimeEnvironment.getApplication()
    val wifi get() = app.getSystemService(Context.WIFI_SERVICE) as WifiManager

    fun scan(ssid: String, caps: String = "[WPA2-PSK-CCMP][ESS]", level: Int = -50) = ScanResult().apply {
        SSID = ssid; BSSID = "02:00:00:00:00:01"; capabilities = caps; this.level = level
    }

    /** Wi-Fi on and connected to connected (null: none) with these networks in range. */
    fun wifiOn(connected: String?, vararg inRange: ScanResult) {
        wifi.isWifiEnabled = true
        shadowOf(wifi).setScanResults(inRange.toList())
        // With null, the SSID of the connection info is left as it was; only the active network
        // below changes.
        if (connected != null) shadowOf(wifi.connectionInfo).setSSID(connected)
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        // newInstance takes no type name, so it is set by reflection for code that reads typeName.
        ReflectionHelpers.setField(info, "mTypeName", "WIFI")
        // Connected gives an available, connected Wi-Fi network; not connected gives no active
        // network at all.
        shadowOf(cm).setActiveNetworkInfo(if (connected != null) info else null)
    }

    fun broadcastWifiState() {
        // The state extra follows the current isWifiEnabled, so turn Wi-Fi on or off before
        // calling this.
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE,
            if (wifi.isWifiEnabled) WifiManager.WIFI_STATE_ENABLED else WifiManager.WIFI_STATE_DISABLED))
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /** A user who agreed and granted before. */
    fun returningUser() {
        KvStore.putValue(AppConfig.keyAgreePrivacy, true)
        KvStore.putValue(AppConfig.keyPassPermission, true)
        shadowOf(app).grantPermissions(*PermissionConfig.permissions)
    }

    /** Lets the app's timers and background work run for ms. */
    fun run(ms: Long) {
        // Moves the clock in 50 ms steps, sleeping 10 ms of real time in each so background
        // threads can post their results. ms is rounded up to whole steps, so run(120) advances
        // 150 ms, and ms of zero or less only does the final idle.
        var left = ms
        while (left > 0) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
            left -= 50
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T> waitFor(what: () -> T?): T {
        // Checks before running any time, then runs 100 ms between tries: after 300 tries, about
        // 30 s of clock, it gives up.
        repeat(300) { what()?.let { return it }; run(100); Thread.sleep(20) }
        error("never came")
    }

    fun texts(view: View): List<TextView> = when {
        // isShown also checks the ancestors, so texts inside a hidden group are dropped even
        // though the group is still walked.
        view is TextView && view.isShown && view.text.isNotBlank() -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screen(activity: Activity) = texts(activity.window.decorView).map { it.text.toString() }
    fun screen(dialog: Dialog) = texts(dialog.window!!.decorView).map { it.text.toString() }

    /** Taps the text, or the clickable row holding it. */
    fun tap(root: View, text: String) {
        var v: View = texts(root).first { it.text.toString() == text }
        // Climbs to the nearest clickable ancestor; if none is found it stops at the top View and
        // clicks that.
        while (!v.hasOnClickListeners() && !v.isClickable && v.parent is View) v = v.parent as View
        v.performClick()
        run(100)
    }

    /** Starts the activity of that name as the system would, from the intent given. */
    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    fun start(className: String): Activity = start(Intent().setClassName(app, className))

    fun grantAll(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission
        // Robolectric shows no permission dialog, so the grant is made on the shadow and the
        // result is delivered by hand with the same request code.
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }
}
