/*
 * Dialog with an empty view setup, half dim, and a protected no-argument constructor.
 */
package com.zennora.dialog

import com.melrivik.thirdlibrary.base.BaseDialog

class UpdateDialog protected constructor() :
    BaseDialog() {
    override fun initView() {
    }

    override val dimAmount: Float
        get() = 0.5f

}
