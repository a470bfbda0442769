/*
 * Runnable that calls a MainThreadAction's wrapped lambda directly, skipping its thread check.
 */
package app.toast

/**
 * 封装回调数据
 */
class ActionRunnable(private val action: MainThreadAction) : Runnable {
    override fun run() {
        action.action.invoke()
    }
}
