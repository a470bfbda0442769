/*
 * Shows a toast of the given text and duration through MainThreadAction, short by default.
 */
package common.helper.ui.toast

import android.widget.Toast
import app.toast.MainThreadAction
import app.toast.ToastSpec

object ToastUtils {
    object Toaster {
        fun show(text: String, duration: Int = Toast.LENGTH_SHORT) {
            MainThreadAction(ToastSpec(duration, text)).invoke()
        }
    }
}
