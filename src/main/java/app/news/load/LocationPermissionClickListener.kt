/*
 * Click handler for a location permission prompt that disables the clicked view and then either
 * opens this app's system settings page or asks the fragment to request the permissions. The view
 * is re-enabled after clickTimeout milliseconds. Both branches pass request code 100.
 */
package app.news.load

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.permission.PermissionConfig
import app.text.newBuilderWith

class LocationPermissionClickListener(
    private val view: View,
    private val clickTimeout: Long,
    private val activity: FragmentActivity,
    private val fragment: Fragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Disabling the view first means repeated taps cannot open several settings screens or
        // permission dialogs before the delay ends.
        v.isClickable = false

        // Both location permissions permanently denied: send the user to the app settings page
        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                "android.permission.ACCESS_COARSE_LOCATION"
            ) &&
            !ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                "android.permission.ACCESS_FINE_LOCATION"
            )
        ) {
            val packageName = activity.packageName
            // The settings action expects a URI made of the package: scheme followed by this app's
            // package name.
            val uri = Uri.parse(newBuilderWith("package:").append(packageName).toString())
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri)

            activity.startActivityFromFragment(fragment, intent, 100)
        } else {
            fragment.requestPermissions(PermissionConfig.permissions, 100)
        }

        // The re-enable task is posted on the clicked view after either branch, so clicks return
        // clickTimeout milliseconds later in both cases.
        v.postDelayed(ClickReenableTask(v), clickTimeout)
    }

    private class ClickReenableTask(private val target: View) : Runnable {
        override fun run() {
            target.isClickable = true
        }
    }
}
