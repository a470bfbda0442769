/*
 * Shows a password prompt for the network in the given scan result and passes the typed text to
 * the caller's callback. The binding inflates and installs itself as the content view on its first
 * read, which happens in initView. The confirm button reads the field, calls block, then
 * dismisses. The eye icon switches masking back and forth, using passwordVisible to remember the
 * current state.
 */
package com.zennora.dialog

import app.keepalive.clickWithTrigger
import android.app.Activity
import android.net.wifi.ScanResult
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.melrivik.thirdlibrary.base.BaseDialog
import com.cyveto.maiqi.databinding.DialogConnectWifiBinding

/**
 * 连接wifi弹窗
 * Connecting to a WiFi Dialog Box
 */
class ConnectWifiDialog(
    context: Activity,
    private val data: ScanResult,
    private val block: (password: String) -> Unit,
) : BaseDialog(context) {
    /**
     * Inflation and setContentView run once, on the first read of binding, which initView
     * performs.
     */
    private val binding: DialogConnectWifiBinding by lazy {
        DialogConnectWifiBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }
    /**
     * False means the text is masked, so the first tap on the eye shows it.
     */
    private var passwordVisible: Boolean = false
    private var allowedChars =
        "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ`¬!\"£\$%^*()~=#{}[];':,./?/*-_+<>@&"//true密码输入数字字母符号


    override val dimAmount: Float = 0.5f

    override fun initView() {
        binding.apply {
            tvAgree.clickWithTrigger(1000) {
                // A null text becomes an empty string, so block always receives a non-null value,
                // possibly empty.
                val password = binding.etWifi.text?.toString() ?: ""
                block(password)
                dismiss()
            }
            imClose.clickWithTrigger(1000) { dismiss() }
            tvWifiName.text = "连接${data.SSID}"
            ivWifiEye.setOnClickListener {
                if (!passwordVisible) {
                    binding.etWifi.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
                    binding.etWifi.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    // Both branches limit typed characters to allowedChars, so the same filter
                    // holds whether the text is shown or hidden.
                    binding.etWifi.keyListener = DigitsKeyListener.getInstance(allowedChars)
                } else {
                    binding.etWifi.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    binding.etWifi.transformationMethod = PasswordTransformationMethod.getInstance()
                    binding.etWifi.keyListener = DigitsKeyListener.getInstance(allowedChars)
                }
                // Flipped after the field is updated, so the next tap takes the other branch.
                passwordVisible = !passwordVisible
            }
        }
    }
}
