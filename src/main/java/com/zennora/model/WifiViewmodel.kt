/*
 * Scans for nearby Wi-Fi networks and returns them with one entry per SSID, reporting failures
 * through statusLiveData instead of exceptions. If either location permission is missing it posts
 * 4 and returns null. If the scan yields nothing it sets 2 and returns null.
 */
package com.zennora.model

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.MutableLiveData
import com.melrivik.thirdlibrary.base.BaseViewModel

class WifiViewmodel :BaseViewModel() {

    val statusLiveData = MutableLiveData<Int>()
    val extraLiveData = MutableLiveData<Int>()

    fun scanWifi(mContext : Activity): List<ScanResult>? {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        )
        var isPermissionsGranted = true
        for (i in permissions.indices) {
            if (PermissionChecker.checkSelfPermission(
                    mContext, permissions[i]
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                isPermissionsGranted = false
            }
        }
        if (!isPermissionsGranted) {
            // postValue may be called from any thread, whereas the empty-result path below uses
            // setValue, which needs the main thread.
            statusLiveData.postValue(4)
            return null
        }
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        var wifiScanResults: List<ScanResult>? = null
        if (ContextCompat.checkSelfPermission(
                mContext, permission
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val wifiManager =
                mContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            if (wifiManager != null) {
                // The result of startScan is ignored, and scanResults returns the latest results
                // the system holds, which may be older than this scan.
                wifiManager.startScan()
                wifiScanResults = wifiManager.scanResults
            }
        }
        var infos: MutableList<ScanResult>? = null
        if (wifiScanResults != null) {
            val distinctSet = HashSet<String?>()
            infos = ArrayList<ScanResult>()
            for (i in wifiScanResults) {
                val ssid = i.SSID
                // HashSet.add returns false for a repeated SSID, so the first access point with
                // each name is kept; two routers broadcasting the same SSID give one entry.
                if (distinctSet.add(ssid)) {
                    infos.add(i)
                }
            }
        }
        if (infos.isNullOrEmpty()) {
            statusLiveData.value = 2
            return null
        }
        return infos
    }

}
