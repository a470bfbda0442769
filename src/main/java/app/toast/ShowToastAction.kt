/*
 * Shows a centered toast with the ToastSpec's text and duration, replacing the default toast view
 * with a view inflated from the view_toast layout.
 */
package app.toast

import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.runtime.AppGlobals
import com.melrivik.thirdlibrary.R

class ShowToastAction(private val toastSpec: ToastSpec) : () -> Unit {
    override fun invoke() {
        val toast = Toast.makeText(AppGlobals.appContext, null, toastSpec.duration)
        toast.view = View.inflate(AppGlobals.appContext, R.layout.view_toast, null)
        (toast.view as TextView).text = toastSpec.text
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
