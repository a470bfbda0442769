/*
 * Function object that, when invoked, cancels the loading view's animation.
 */
package app.loading

import com.melrivik.thirdlibrary.widget.LoadingView

class LoadingHideAction(private val loadingView: LoadingView): () -> Unit {

    override fun invoke() {
        loadingView.binding.loadingAnimation.cancelAnimation()
    }
}
