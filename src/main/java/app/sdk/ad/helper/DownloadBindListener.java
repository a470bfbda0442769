package app.sdk.ad.helper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Draws the eye to an ad's action button with an endless pulse; animator is the running pulse,
 * cancelled and dropped by whoever hides the button.
 */
public class DownloadBindListener {
    public AnimatorSet animator;

    public void bind(View view) {
        if (view == null) {
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.08f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.08f, 1f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        animator = new AnimatorSet();
        animator.setDuration(1000);
        animator.playTogether(scaleX, scaleY);
        animator.start();
    }
}
