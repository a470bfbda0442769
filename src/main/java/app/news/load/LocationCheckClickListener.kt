/*
 * Handles a tap when no Wi-Fi was found. With location services off it opens the location
 * settings; otherwise it sets the view model's statusLiveData to 1.
 */
package app.news.load

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.FragmentActivity
import com.zennora.model.WifiViewmodel

/**
 * 未搜索到 Wi-Fi：定位服务关闭时打开定位设置，否则重新扫描
 */
class LocationCheckClickListener(
    private val view: View,
    private val clickTimeout: Long,
    private val viewModel: WifiViewmodel,
    private val activity: FragmentActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Blocks repeat taps until clickTimeout ms have passed, when the delayed post on the same
        // view turns clicking back on.
        v.isClickable = false
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!LocationManagerCompat.isLocationEnabled(locationManager)) {
            activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        } else {
            viewModel.statusLiveData.value = 1
        }
        v.postDelayed({ v.isClickable = true }, clickTimeout)
    }
}
