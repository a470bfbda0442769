/*
 * Dialog base that is non-cancelable by default and calls initView from onCreate. Whenever a
 * content view is set, it stretches the window to full width with no decor padding and applies the
 * subclass's dimAmount.
 */
package com.melrivik.thirdlibrary.base

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialog
import com.melrivik.thirdlibrary.R

abstract class BaseDialog @JvmOverloads constructor(context: Activity, themeResId: Int = R.style.DialogAnim) :
    AppCompatDialog(context, themeResId) {
    val activity: Activity = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        initView()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)

        window?.let { window ->
            configWindow(window)
            // configWindow runs first, so any width or dim it sets is overwritten here, while its
            // other settings, such as gravity, are kept.
            val attr = window.attributes
            attr.dimAmount = dimAmount
            attr.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.decorView.setPadding(0, 0, 0, 0)
            window.attributes = attr
        }
    }

    /**
     * 获取windowAttributes.dimAmount 弹出时背景透明度，有0->1取值范围，1为完全不透明，0为完全透明
     */
    abstract val dimAmount: Float

    /**
     * 初始化dialog视图控件
     */
    abstract fun initView()

    /**
     * 控制dialog的弹出位置、大小
     */
    open fun configWindow(window: Window) {
    }
}
