package app.speedtest

/**
 * True shows via the view model, passing the activity and its root view; false goes straight to
 * splashNext.
 */
class SplashModelCallback(private val owner: SplashLaunchAction) : (Boolean) -> Unit {
    override fun invoke(bool: Boolean) {
        if (bool) {
            owner.activity.viewModel.showAd(
                owner.activity,
                owner.activity.binding.root,
                owner.activity
            )
        } else {
            owner.activity.splashNext()
        }
    }
}
