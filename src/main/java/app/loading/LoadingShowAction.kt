/*
 * Function object that loads the loading.json animation into the loading view, rewinds it to the
 * start, sets it to loop and plays it.
 */
package app.loading

import com.melrivik.thirdlibrary.widget.LoadingView

class LoadingShowAction(private val loadingView: LoadingView): () -> Unit {

    override fun invoke() {
        loadingView.binding.loadingAnimation.setAnimation("loading.json")
        loadingView.binding.loadingAnimation.progress = 0f
        loadingView.binding.loadingAnimation.loop(true)
        loadingView.binding.loadingAnimation.playAnimation()
    }
}
