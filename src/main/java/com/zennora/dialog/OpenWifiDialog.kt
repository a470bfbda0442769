/*
 * Declares a dialog with dim amount 0.5 whose constructor passes null and 0 to BaseDialog.
 */
package com.zennora.dialog

import com.melrivik.thirdlibrary.base.BaseDialog

/**
 * 开启wifi弹窗
 */
class OpenWifiDialog protected constructor() : BaseDialog(null, 0) {
    override fun initView() {
        throw NullPointerException()
    }

    override val dimAmount: Float
        get() = 0.5f
}
