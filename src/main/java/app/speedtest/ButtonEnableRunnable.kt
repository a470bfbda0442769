/*
 * Sets the held view clickable again when this Runnable runs.
 */
package app.speedtest

import android.view.View

class ButtonEnableRunnable(private val button: View) : Runnable {
    override fun run() {
        button.isClickable = true
    }
}
