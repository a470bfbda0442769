/*
 * Runs the wrapped lambda at once on the main thread, or posts an ActionRunnable to run it there
 * later.
 */
package app.toast

import android.os.Handler
import android.os.Looper

class MainThreadAction(val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        if (Looper.getMainLooper() === Looper.myLooper()) {
            action.invoke()
        } else {
            Handler(Looper.getMainLooper()).post(ActionRunnable(this))
        }
    }
}
