/*
 * Shows the news fragment's error view, inflating it into the view model's rootView on first use,
 * and attaches a retry handler to its retry button.
 */
package app.news.ui

import app.keepalive.AppUtils
import com.melrivik.thirdlibrary.widget.shapview.ShapeView
import com.zennora.fragment.NewsFragmnet
import com.cyveto.maiqi.R

class ErrorViewSetup(val fragment: NewsFragmnet) : () -> Unit {
    override fun invoke() {
        val model = fragment.viewModel

        // Inflate the error layout on first use, otherwise just show it again
        if (model.rootView == null) {
            // An inflated stub is already visible, so this branch needs no setVisible call, and
            // the cached view lets later calls only toggle visibility.
            model.rootView = fragment.binding.layoutError.inflate()
        } else {
            val errorView = model.rootView
            if (errorView != null) {
                AppUtils.setVisible(errorView, true)
            }
        }

        val errorView = model.rootView
        val retryButton = errorView?.findViewById<ShapeView>(R.id.sv_news_retry)

        // Retry taps are ignored for one second after each click.
        val clickTimeout = 1000L

        // setOnClickListener replaces any earlier listener, so repeated setups do not stack
        // handlers.
        retryButton?.setOnClickListener(
            ErrorRetryClickListener(
                retryButton,
                clickTimeout,
                this
            )
        )
    }
}
