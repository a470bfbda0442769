/*
 * Holds splash screen state: flags for which steps have run, the protocol dialog that gates the
 * permission request, and the opening ad display. If the user agrees in the dialog, the permission
 * request is launched. If the user declines, a hint dialog appears that either launches the
 * request or finishes the activity.
 */
package com.zennora.model

import android.app.Activity
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import app.sdk.ad.display.factory.AdDisplayFactory
import app.ad.listener.AdStateListener
import ad.cache.AdRequestParams
import app.permission.PermissionConfig
import com.melrivik.thirdlibrary.base.BaseViewModel
import com.zennora.dialog.AppHintDialog
import com.zennora.dialog.ProtocolDialog

class SplashViewModel : BaseViewModel() {
    /**
     * Only protocolShown and adShown are written in this class; the other flags are left to
     * callers.
     */
    var protocolShown = false
    var permissionRequested = false
    var splashShown = false
    var adShown = false

    var firstAdShown = false
    var firstAdClosed = false
    var secondAdShown = false
    var secondAdClosed = false
    var summonSucceeded = false

    private var protocolDialog: ProtocolDialog? = null
    fun showProtocolDialog(
        context: Activity,
        permissionsResult: ActivityResultLauncher<Array<String>>
    ) {
        protocolShown = true
        // A kept dialog that is not showing is shown again and the method returns; if it is
        // already showing, a new dialog is built and replaces the reference.
        protocolDialog?.apply {
            if (!isShowing) {
                protocolDialog?.show()
                return
            }
        }
        val agreeFunc: (Boolean) -> Unit = { isAgree ->
            if (isAgree) {  //同意用户协议
                //权限申请
                permissionsResult.launch(PermissionConfig.permissions)
            } else {        //不同意隐私政策
                //展示提示弹窗
                AppHintDialog(context, func = { agree ->
                    if (agree) permissionsResult.launch(PermissionConfig.permissions) else context.finish()
                }).show()
            }
        }
        protocolDialog = ProtocolDialog(
            context, onResult = agreeFunc
        )
        protocolDialog?.show()
    }

    fun showAd(
        context: Activity,
        root: ViewGroup,
        callback: AdStateListener
    ) {
        // Set before the ad is requested, so it records the attempt rather than a successful
        // display.
        adShown = true
        //广告展示在root中
        AdDisplayFactory.get("open").show(context, root, AdRequestParams().apply {
            posId = "open"
            putExtra("gametype", "open")
        }, callback)
    }
}
