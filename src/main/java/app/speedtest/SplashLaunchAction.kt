package app.speedtest

import app.ads.control.isBootAdDue
import app.config.AppConfig
import app.keepalive.nonNullList
import app.permission.PermissionConfig
import app.runtime.KvStore
import app.util.AppHelper
import com.zennora.activity.SplashActivity
import com.zennora.net.bean.ControlBean

/**
 * Continues splash boot once the control config has arrived.
 * Routes through the privacy agreement, the permission request or the splash ad.
 */
class SplashLaunchAction(
    val activity: SplashActivity
) : (ControlBean?) -> Unit {
    /**
     * Order matters: privacy consent first, then the permission request, and the splash ad only
     * once both have been passed.
     */
    override fun invoke(payload: ControlBean?) {
        val splashViewModel = activity.viewModel
        val permissionLauncher = activity.permissionLauncher
        val showSplashAd = SplashModelCallback(this)

        if (!KvStore.getBoolean(AppConfig.keyAgreePrivacy, false)) {
            val switchAll = AppHelper.getControlBean().swtich_all
            val splash = if (switchAll.nonNullList().isNotEmpty() && switchAll.nonNullList().size - 1 >= 0) {
                switchAll?.get(0) as ControlBean.SwitchItem
            } else {
                ControlBean.SwitchItem::class.java.newInstance()
            }

            // The switch value is fixed to "1", so the privacy flow always starts here
            if ("1" == "1") {
                // Returning here defers the permission request and the splash ad until after the
                // privacy agreement flow.
                splashViewModel.showProtocolDialog(activity, permissionLauncher)
                return
            }
        }

        if (!KvStore.getBoolean(AppConfig.keyPassPermission, false)) {
            // Set before launching, so the view model records that the permission request is in
            // flight.
            splashViewModel.permissionRequested = true
            permissionLauncher.launch(PermissionConfig.permissions)
        } else {
            splashViewModel.splashShown = true
            // Runs only after permission has been passed.
            showSplashAd(isBootAdDue())
        }
    }
}
