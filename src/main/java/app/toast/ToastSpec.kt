/*
 * Invoking a spec hands a ShowToastAction for itself to AppUtils.runSafely.
 */
package app.toast

import app.keepalive.AppUtils

class ToastSpec(val duration: Int, val text: String) : () -> Unit {
    override fun invoke() {
        AppUtils.runSafely(ShowToastAction(this))
    }
}
