/*
 * Application base that publishes itself through companion properties as soon as its base context
 * is attached. It gives each process its own WebView data directory and installs MultiDex. Once
 * onCreate runs, it registers itself with AppGlobals.
 */
package com.melrivik.thirdlibrary.base

import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import app.runtime.AppGlobals
import kotlin.properties.Delegates

open class BaseApp : MultiDexApplication() {
    companion object {
        var instance: Application? = null
            private set

        var context: Context by Delegates.notNull()
            private set
    }

    /**
     * 使MultiDex支持库的应用程序...在[.onCreate]之前创建,因为是这里必须安装支持库。可以Android运行时(ART)的虚拟机
     * 在安装过程中，为调用支持库中的类...
     *
     * @param base
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)

        instance = this
        // context holds the base context passed in, not the Application itself.
        context = base

        //android多进程webview必须指定后缀名
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val processName = Application.getProcessName()
                // A secondary process has a name other than the package name, and from Android 9
                // each process using WebView needs its own data directory suffix.
                if (base.packageName != processName) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        } catch (e: Exception) {
        }

        /**
         * 支持方法超过64K
         */
        MultiDex.install(base)
    }

    override fun onCreate() {
        super.onCreate()
        AppGlobals.setApplication(this)
    }
}
