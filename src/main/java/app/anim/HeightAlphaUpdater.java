package app.anim;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.help.safewallpaper.activity.SafeMarkActivity;

public class HeightAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final ViewGroup.LayoutParams layoutParams;
    public final SafeMarkActivity activity;

    public HeightAlphaUpdater(SafeMarkActivity activity, ViewGroup.LayoutParams layoutParams, View view) {
        this.activity = activity;
        this.layoutParams = layoutParams;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        final float alpha = (Float) valueAnimator.getAnimatedValue();
        // The animated Float is both the height fraction and the alpha, so it should run 0 to 1;
        // 0.5 with targetHeight 200 gives height 100.
        layoutParams.height = (int) (activity.targetHeight * alpha);
        view.setLayoutParams(layoutParams);
        view.setAlpha(alpha);
    }

}
