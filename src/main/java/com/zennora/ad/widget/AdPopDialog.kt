/*
 * Dialog built on BaseDialog, with a protected constructor and a fixed dimAmount of 0.5.
 */
package com.zennora.ad.widget

import com.melrivik.thirdlibrary.base.BaseDialog

class AdPopDialog protected constructor() : BaseDialog(null, 0, 0) {
    override fun initView() {
        throw NullPointerException()
    }
    override val dimAmount: Float
        get() = 0.5f
}
