/*
 * Shows a contact panel whose copy button puts the text shown in tvText on the system clipboard as
 * plain text, shows a toast and closes. The cancel button only closes. The binding inflates and
 * installs itself on first use in initView, and the background dim is 0.8.
 */
package com.zennora.dialog

import app.keepalive.clickWithTrigger
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.melrivik.thirdlibrary.base.BaseDialog
import com.cyveto.maiqi.databinding.WindowContactUsViewBinding
import common.helper.ui.toast.ToastUtils

class ContactUsDialog(
    context: Activity,
) : BaseDialog(context) {
    private val binding: WindowContactUsViewBinding by lazy {
        WindowContactUsViewBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
    }

    override fun initView() {
        binding.apply {
            tvCancel.clickWithTrigger(1000) {
                dismiss()
            }

            tvCopy.clickWithTrigger(1000) {
                // The text is read when the button is tapped, so the clipboard gets exactly what
                // the panel displays.
                val content: String = binding.tvText.text.toString()
                //获取剪贴板管理器：
                val cm: ClipboardManager =
                    activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                // 创建普通字符型ClipData
                val mClipData = ClipData.newPlainText("simple text copy", content)
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData)
                // The toast is shown before dismiss, so it appears as the panel closes.
                ToastUtils.Toaster.show("复制成功")
                dismiss()
            }
        }
    }


    override val dimAmount: Float get() {
        return 0.8f
    }

}
