/*
 * Shows the consent dialog whose text links to the user agreement and privacy policy and reports
 * the user's choice through func. Tapping agree stores the consent flag in KvStore, initialises
 * XMCommonManager and XMLogManager, closes the dialog and calls func(true). Tapping close only
 * closes the dialog and calls func(false).
 */
package com.zennora.dialog

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import app.config.AppConfig
import app.runtime.KvStore
import com.melrivik.thirdlibrary.base.BaseDialog
import com.cyveto.maiqi.R
import com.cyveto.maiqi.databinding.WindowHintBinding
import com.xm.xmcommon.XMCommonManager
import com.xm.xmlog.XMLogManager
import unnamed.StopLogLambda

class AppHintDialog(context: Activity, val func: (Boolean) -> Unit) : BaseDialog(context) {


    // Inflated reflectively on first access and set as the dialog content
    val binding by lazy {
        // inflate is static on the generated binding class, so it is invoked with a null receiver
        // and the result is cast back.
        val invoke = WindowHintBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
        val invoke1 =
            invoke.invoke(null, layoutInflater) as WindowHintBinding
        setContentView(invoke1.root)
        invoke1
    }

    override fun initView() {

        val tvContent = binding.tvContent
        tvContent.appendText(
            "根据国家规定，需同意协议内容方可进入应用，您可以通过阅读完整版", color = R.color.hint,
        )
        tvContent.appendClickText(
            "《用户协议》",
            textSize = 12,
            color = R.color.hint1,
            onclick = StopLogLambda.START
        )
        tvContent.appendText("和", color = R.color.hint)
        tvContent.appendClickText(
            "《隐私政策》",
            textSize = 12,
            color = R.color.hint1,
            onclick = StopLogLambda.STOP
        )
        tvContent.appendText("了解详细信息。 \n如您同意，请点击“同意”开始接受我们的服务。", color = R.color.hint)
        // A transparent highlight keeps tapped text from showing a coloured background.
        binding.tvContent.setHighlightColor(Color.TRANSPARENT)
        binding.tvContent.gravity = Gravity.LEFT

        binding.tvAgree.setOnClickListener {
            // Blocking clicks until 1 s after the tap stops a double tap from storing consent and
            // initialising both managers twice.
            it.isClickable = false
            // Remember the consent before the SDKs are initialised
            KvStore.putValue(AppConfig.keyAgreePrivacy, true)

            XMCommonManager.getInstance().init()
            XMLogManager.getInstance().init()

            dismiss()
            // func runs after dismiss, so the caller's callback always sees the dialog already
            // closed.
            func.invoke(true)

            it.postDelayed({
                binding.tvAgree.isClickable = true
            }, 1000)

        }

        binding.close.setOnClickListener {
            // Close stores nothing, so consent stays unrecorded and the managers stay
            // uninitialised.
            it.isClickable = false
            dismiss()
            func.invoke(false)

            it.postDelayed({
                binding.close.isClickable = true
            }, 1000)

        }

    }

    override val dimAmount: Float
        get() = 0.5f
}
