/*
 * Makes the held view clickable again when this Runnable runs.
 */
package app.speedtest

import android.view.View

class ViewEnableRunnable(private val view: View) : Runnable {
    override fun run() {
        view.isClickable = true
    }
}
