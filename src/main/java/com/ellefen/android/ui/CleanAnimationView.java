/*
 * Plays a one-shot Lottie cleanup animation with a percentage label and a cycling status line.
 * Animator updates turn the animated fraction into a whole percent. At the end they switch to the
 * finished text, set finished and notify the OptimizeListener. Separately, a WeakHandler message
 * loop started in init rotates the three dotted texts every 300 ms until finished or stopped is
 * set.
 */
package com.ellefen.android.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.sdk.api.WeakHandler;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.fenvenex.mediation.R;

import java.math.BigDecimal;

/**
 * Clean封面动画
 */

public class CleanAnimationView extends LinearLayout implements WeakHandler.MessageListener {

    public LottieAnimationView animationView;
    public TextView progressText;
    public TextView descText;
    public String[] optimizeTexts = new String[]{"自动优化.", "自动优化..", "自动优化..."};
    public int textIndex = 0;
    public WeakHandler handler = new WeakHandler(this);
    public boolean finished = false; //动画是否正常播放完毕
    /**
     * Also ends the text loop. Nothing in this class sets it, so only callers can.
     */
    public boolean stopped = false;

    public interface OptimizeListener {
        void onOptimizeFinished();
    }


    public OptimizeListener animationListener;

    public CleanAnimationView(Context context) {
        super(context);
        init(context);
    }

    public CleanAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CleanAnimationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        inflate(context, R.layout.clean_animation_view, this);
        animationView = (LottieAnimationView) findViewById(R.id.lottie_anim_view);
        progressText = (TextView) findViewById(R.id.tv_progress);
        descText = (TextView) findViewById(R.id.tv_desc);
        descText.setText("自动优化.");
        // A repeat count of 0 plays the animation once, so the fraction reaches 1 only at the end.
        animationView.setRepeatCount(0);
        animationView.setRenderMode(RenderMode.HARDWARE);
        animationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Updates run under this view's monitor, so they do not interleave with other code
                // that synchronizes on the view.
                synchronized (CleanAnimationView.this) {
                    if (animation.getAnimatedFraction() == 1f) {
                        descText.setText("优化完成");
                        progressText.setText("100%");
                        finished = true;
                        if (animationListener != null) {
                            animationListener.onOptimizeFinished();
                        }
                    } else {
                        // Rounds to two places with rounding mode 4 (half up) and shows a whole
                        // percent. For example, 0.254 becomes 0.25 and is shown as 25%.
                        BigDecimal bigDecimal = new BigDecimal(animation.getAnimatedFraction());
                        bigDecimal = bigDecimal.setScale(2, 4);
                        progressText.setText((int) (bigDecimal.floatValue() * 100) + "%");
                    }
                }
            }
        });
        // Starts the text loop at once; each onMessage call posts the next message 300 ms later.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onMessage(Message message) {
        // Once either flag is set, no further message is posted and the loop ends. textIndex % 3
        // walks the three texts in order.
        if (!finished && !stopped) {
            descText.setText(optimizeTexts[textIndex % 3]);
            textIndex++;
            handler.sendEmptyMessageDelayed(1, 300);
        }
    }

    /**
     * Only forwards the name to the Lottie view; nothing here starts playback.
     */
    public void setAnimation(final String animationName) {
        if (animationView != null) {
            animationView.setAnimation(animationName);
        }
    }

    public void setImageAssetsFolder(String imageFold) {
        if (animationView != null) {
            animationView.setImageAssetsFolder(imageFold);
        }
    }

    public void setAnimationListener(OptimizeListener animationListener) {
        this.animationListener = animationListener;
    }
}
