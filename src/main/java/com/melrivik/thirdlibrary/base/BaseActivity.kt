/*
 * Activity base that records itself in two not-null properties when its context is attached.
 * Inside onCreate it then runs initData, initView and initListeners, in that order. Its
 * setContentView draws the window edge to edge behind a transparent status bar, with dark status
 * icons on Android 6.0 and later. It also clears fitsSystemWindows so layouts start at the top of
 * the screen.
 */
package com.melrivik.thirdlibrary.base

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import kotlin.properties.Delegates

abstract class BaseActivity : FragmentActivity() {
    /**
     * Reading either property before attachBaseContext throws IllegalStateException.
     */
    var instance: Context by Delegates.notNull()
    var mActivity: Activity by Delegates.notNull()

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        instance = this
        mActivity = this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In AacActivity these hooks run before the binding root becomes the content view.
        initData(savedInstanceState)
        initView()
        initListeners()
    }

    /**
     * 这里配置沉浸状态栏，如果需要特殊处理的可以去重写这个方法，在setContent前后都可以加上
     */
    override fun setContentView(view: View?) {
        val rootView = findViewById<View>(Window.ID_ANDROID_CONTENT) as ViewGroup // 获取根布局
        // The content root is usually empty on the first call, so this only affects a layout that
        // was set earlier.
        if (rootView.childCount > 0) {
            val contentView = rootView.getChildAt(0) as ViewGroup? // 获取真正要显示的内容布局
            if (contentView != null) {
                //false大多数布局不需要被窗口内容视图覆盖顶部
                contentView.fitsSystemWindows = false
            }
        }
        val window = window
        // This assignment replaces all earlier visibility flags; the light status bar flag is ORed
        // on top below.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        //设置透明色
        window.statusBarColor = Color.TRANSPARENT
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            if (decorView != null) {
                var systemUi = decorView.systemUiVisibility
                systemUi = systemUi or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                if (decorView.systemUiVisibility != systemUi) {
                    decorView.systemUiVisibility = systemUi
                }
            }
        }
        view?.fitsSystemWindows = false
        super.setContentView(view)
    }


    protected abstract fun initData(savedInstanceState: Bundle?)

    open fun initView() {}

    open fun initListeners() {}

    override fun onDestroy() {
        super.onDestroy()
    }
}
