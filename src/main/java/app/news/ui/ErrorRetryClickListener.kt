/*
 * Retry button handler for the news error view that disables the button, hides the error view held
 * by the fragment's view model, reloads the fragment's current tab and re-enables the button after
 * clickTimeout milliseconds.
 */
package app.news.ui

import android.view.View
import app.keepalive.AppUtils

class ErrorRetryClickListener(
    private val retryButton: View,
    private val clickTimeout: Long,
    private val setup: ErrorViewSetup
) : View.OnClickListener {
    override fun onClick(v: View) {
        v.isClickable = false

        val fragment = setup.fragment
        val errorView = fragment.viewModel.rootView

        if (errorView != null) {
            AppUtils.setVisible(errorView, false)
        }

        fragment.loadCategory(fragment.currentTab)

        v.postDelayed(ClickReenableTask(v), clickTimeout)
    }

    private class ClickReenableTask(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
