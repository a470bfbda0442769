/*
 * Shows a consent dialog whose body text mixes plain and tappable segments that open the user
 * agreement and privacy policy pages. Agree stores the consent flag in KvStore, initializes the
 * common and log managers, closes the dialog and reports true. Decline only closes the dialog and
 * reports false.
 */
package com.zennora.dialog

import app.keepalive.clickWithTrigger
import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import app.config.AppConfig
import app.keepalive.AppUtils
import app.runtime.KvStore
import com.melrivik.thirdlibrary.base.BaseDialog
import com.melrivik.thirdlibrary.widget.shapview.ShapeView
import com.cyveto.maiqi.databinding.WindowProtocolBinding
import com.xm.xmcommon.XMCommonManager
import com.xm.xmlog.XMLogManager

class ProtocolDialog(context: Activity, val onResult: (agree: Boolean) -> Unit) :
    BaseDialog(context) {
    // The binding is created through its static inflate method and becomes the content view
    val binding by lazy {
        (WindowProtocolBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as WindowProtocolBinding).apply {
            setContentView(root)
        }
    }

    override fun initView() {
        binding.run {
            // Segments appear in the order they are appended, so reordering these calls reorders
            // the sentence.
            val content: ShapeView = tvContent
            content.appendText("您可以通过阅读完整版", 2131099699)
            // Tapping this segment navigates to the agreement URL, and the lambda supplies the
            // page title.
            content.appendClickText("《用户协议》", 2131099700, 12) {
                AppUtils.navigate(AppConfig.userAgreementUrl) {
                    "用户协议"
                }
            }
            content.appendText("和", 2131099699)
            content.appendClickText("《隐私政策》", 2131099700, 12) {
                AppUtils.navigate(AppConfig.privacyPolicyUrl) {
                    "隐私政策"
                }
            }
            content.appendText(
                "了解详细信息。如您同意，请点击“同意”开始接受我们的服务。",
                2131099699
            )
            // A transparent highlight keeps a tapped link from showing the TextView's click
            // highlight colour.
            tvContent.highlightColor = Color.TRANSPARENT
            tvContent.gravity = Gravity.LEFT
            tvAgree.clickWithTrigger(1000, {
                // Consent is stored before the managers start, and they start only on this path.
                KvStore.putValue(AppConfig.keyAgreePrivacy, true)
                XMCommonManager.getInstance().init()
                XMLogManager.getInstance().init()
                dismiss()
                // Dismissal comes before the callback, so the caller gets the result with the
                // dialog already closed.
                onResult(true)
            })
            tvUnAgree.clickWithTrigger(1000, {
                dismiss()
                // Nothing is stored on decline, so any earlier consent value stays as it was.
                onResult(false)
            })
        }
    }

    override val dimAmount: Float
        get() = 0.5f

}
