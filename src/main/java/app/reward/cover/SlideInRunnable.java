/*
 * Shows a cover's bottom bar, posted 2000 ms after construction for silent ads, and animates it up
 * into place.
 */
package app.reward.cover;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideInRunnable implements Runnable {

    public final RewardCoverBase cover;

    public SlideInRunnable(RewardCoverBase cover) {
        this.cover = cover;
    }

    @Override
    public void run() {
        if (cover.adLoaderHelper == null) {
            return;
        }
        cover.bottomLayout.setVisibility(View.VISIBLE);
        View bottomLayout = cover.bottomLayout;
        if (bottomLayout != null) {
            // 从自身高度下方滑入原位置
            int startY = bottomLayout.getHeight() + 40;
            ObjectAnimator animator = ObjectAnimator.ofFloat(bottomLayout, View.TRANSLATION_Y, new float[]{startY, 0.0F});
            animator.setDuration(800L);
            animator.start();
        }
    }
}
