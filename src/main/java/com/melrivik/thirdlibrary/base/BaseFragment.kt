/*
 * Fragment base that inflates the given layout, calls initView from onViewCreated and initData
 * from onActivityCreated. It keeps the attached context and the host BaseActivity for subclasses.
 */
package com.melrivik.thirdlibrary.base

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.Delegates

/**
 * Desc fragment的基类
 *
 */
abstract class BaseFragment(layout: Int) : Fragment(layout) {

    private lateinit var mContext: Context

    protected var baseActivity: BaseActivity by Delegates.notNull()

    private var isFirstResume = true

    /**
     * fragment中适当的地方，初始化数据、适配器
     */
    protected abstract fun initData()

    open fun initView() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws ClassCastException when the host is not a BaseActivity. Because onViewCreated
        // comes first, initView cannot read baseActivity yet.
        baseActivity = activity as BaseActivity
        initData() // 初始化数据
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    @TargetApi(23) //Marshmallow新增的重载方法
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context  //赋值给全局变量
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // From API 23 the Context overload has already stored the context, so this assigns it only
        // on older versions.
        if (Build.VERSION.SDK_INT < 23) {
            mContext = activity
        }
    }

    override fun onPause() {
        super.onPause()

    }


    fun getHostActivity() = requireActivity()

    /**
     * Throws UninitializedPropertyAccessException if called before onAttach.
     */
    fun getMContext(): Context {
        return mContext
    }

    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
        }
    }
}
