/*
 * Lists the location permissions requested at runtime, coarse and fine together.
 */
package app.permission

import android.Manifest

/**
 * 运行时权限：扫描 Wi-Fi 需要定位
 */
object PermissionConfig {
    val permissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
}
