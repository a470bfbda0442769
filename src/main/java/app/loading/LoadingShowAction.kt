package app.loading

import com.melrivik.thirdlibrary.widget.LoadingView

/**
 * Restarts the loading.json animation from progress 0 on every invoke.
 */
class LoadingShowAction(private val loadingView: LoadingView): () -> Unit {

    override fun invoke() {
        loadingView.binding.imLoad.setAnimation("loading.json")
        loadingView.binding.imLoad.progress = 0f
        loadingView.binding.imLoad.f(true)
        loadingView.binding.imLoad.h()
    }
}
