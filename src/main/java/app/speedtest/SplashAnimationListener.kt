/*
 * When the splash animation ends, asks the shared app view model to load the control config,
 * passing a SplashLaunchAction that wraps this activity. The start, cancel and repeat callbacks do
 * nothing.
 */
package app.speedtest

import android.animation.Animator
import app.util.AppHelper
import com.zennora.activity.SplashActivity

class SplashAnimationListener(private val activity: SplashActivity) : Animator.AnimatorListener {
    override fun onAnimationEnd(animator: Animator) {
        AppHelper.appViewModel.loadControlConfig(SplashLaunchAction(activity))
    }

    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
