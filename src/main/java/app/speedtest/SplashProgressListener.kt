/*
 * Copies each animation frame's value onto the splash progress bar. The animator must produce Int
 * values, or the cast throws.
 */
package app.speedtest

import android.animation.ValueAnimator
import com.zennora.activity.SplashActivity

class SplashProgressListener(private val activity: SplashActivity) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.binding.progress.progress = animation.animatedValue as Int
    }
}
