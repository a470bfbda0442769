package app.keepalive

import android.app.Application
import android.util.Log
import android.view.View
import android.widget.Toast
import app.runtime.AppGlobals
import app.toast.ChunkedLogTask
import app.toast.MainThreadAction
import app.toast.ToastSpec
import app.util.AppHelper

/**
 * 通用工具：安全执行、判空、显示隐藏、数字解析、提示与日志、打开网页
 */
object AppUtils {

    private const val TAG = "AppUtils"

    /** Runs block and logs whatever it throws. */
    fun runSafely(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            Log.e(TAG, "runSafely", e)
        }
    }

    fun safe(block: () -> Unit) = runSafely(block)

    fun <T> nonNullList(list: List<T>?): List<T> = list ?: emptyList()

    /** VISIBLE when shown, GONE otherwise. */
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun parseIntOrDefault(value: String?, default: Int): Int = value?.trim()?.toIntOrNull() ?: default

    fun parseLongOrDefault(value: String?, default: Long): Long = value?.trim()?.toLongOrNull() ?: default

    fun getApplication(): Application = AppGlobals.getApplication()

    /** A message for the user: a short toast on the main thread. */
    fun logMessage(message: String) {
        MainThreadAction(ToastSpec(Toast.LENGTH_SHORT, message)).invoke()
    }

    /** Logs long text in pieces Logcat can hold. */
    fun logWithTag(message: String, tag: String = TAG) {
        ChunkedLogTask(tag, message).invoke()
    }

    /** Opens url in the in-app web page with the title given. */
    fun navigate(url: String, title: () -> String) {
        AppHelper.openWebPage(url, title())
    }
}

/** The string itself, or default when it is null or empty. */
fun String?.isStr(default: String): String = if (this.isNullOrEmpty()) default else this

fun <T> List<T>?.nonNullList(): List<T> = this ?: emptyList()

fun View.isVisible(visible: Boolean) = AppUtils.setVisible(this, visible)

var View.visible: Boolean
    get() = visibility == View.VISIBLE
    set(value) = AppUtils.setVisible(this, value)

/** A click listener that ignores further clicks for time ms after one is handled. */
fun View.clickWithTrigger(time: Long, block: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = android.os.SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= time) {
            lastClick = now
            block(it)
        }
    }
}
