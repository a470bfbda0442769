/*
 * Shows a charging screen with three stages, fast, continuous and trickle, chosen from the battery
 * percentage. The constructor inflates the layout, starts the background frame animation and draws
 * the fast stage. While the view is attached to a window, a battery-changed receiver feeds each
 * level into setBatteryLevel. That method updates the number on every call but swaps the stage
 * icons, labels and Lottie animation only when the stage changes.
 */
package com.ellefen.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.fenvenex.mediation.R;

import safewallpaper.log.DensityUtil;

public class ChargeView extends LinearLayout {

    public ImageView leftImageView;
    public TextView leftTextView;
    public TextView currentTextView;
    public ImageView rightImageView;
    public TextView rightTextView;
    public TextView batteryLevelView;
    public LottieAnimationView currentIconView;
    public LottieAnimationView arrowView;
    /**
     * Stage codes compared by setBatteryLevel. chargeState holds the stage currently drawn and
     * starts as LEVEL_FAST to match the constructor's showFastCharging call.
     */
    private static final int LEVEL_FAST = 0;
    private static final int LEVEL_CONTINUE = 1;
    private static final int LEVEL_FULL = 2;
    public int chargeState = LEVEL_FAST;
    public BatteryReceiver batteryReceiver;

    public ChargeView(Context context) {
        this(context, null);
    }

    public ChargeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChargeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setPadding(0, DensityUtil.dpToPx(getContext(), 30.0F), 0, 0);
        LinearLayout.inflate(getContext(), R.layout.xm_charge_view_layout, this);
        leftImageView = (ImageView) findViewById(R.id.left_image_view);
        leftTextView = (TextView) findViewById(R.id.left_text_view);
        rightImageView = (ImageView) findViewById(R.id.right_image_view);
        rightTextView = (TextView) findViewById(R.id.right_text_view);

        batteryLevelView = (TextView) findViewById(R.id.batter_level_view);

        currentIconView = (LottieAnimationView) findViewById(R.id.current_icon_veiw);

        currentTextView = (TextView) findViewById(R.id.current_text_view);
        arrowView = (LottieAnimationView) findViewById(R.id.arrow_view);

        // The image in charge_animation_bg_view must hold an AnimationDrawable, or this cast
        // throws. This class starts the frame animation once and never stops it.
        AnimationDrawable bgAnimationDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.charge_animation_bg_view)).getDrawable();
        bgAnimationDrawable.start();
        showFastCharging();
    }

    /**
     * Draws the first stage: nothing on the left, the low-charge animation in the middle, and
     * continuous charging on the right after the arrow. It sets the visibility of every view the
     * other stages change, so it can redraw correctly from any stage.
     */
    public final void showFastCharging() {
        leftTextView.setVisibility(View.INVISIBLE);
        leftImageView.setVisibility(View.INVISIBLE);
        currentIconView.setAnimation("xm_anim_lock_charge_low_icon.json");
        currentIconView.playAnimation();
        currentTextView.setText("快速充电中...");
        arrowView.setVisibility(View.VISIBLE);
        rightTextView.setVisibility(View.VISIBLE);
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageResource(R.drawable.xm_charge_medium_icon);
        rightTextView.setText("连续充电");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check stops a repeated attach from registering a second receiver.
        // Battery-changed is a sticky broadcast, so the current level arrives right after
        // registering instead of at the next change.
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            getContext().registerReceiver(batteryReceiver, filter);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the field lets a later attach register a fresh receiver.
        if (batteryReceiver != null) {
            getContext().unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

    /**
     * Maps a percentage to a stage: below 80 is fast, 80 to 98 is continuous, and 99 or more is
     * trickle. For example, 85 gives LEVEL_CONTINUE; if that stage is already drawn, only the
     * number changes.
     */
    public void setBatteryLevel(int level) {
        int realState;
        if (level < 80) {
            realState = LEVEL_FAST;
        } else if (level < 99) {
            realState = LEVEL_CONTINUE;
        } else {
            realState = LEVEL_FULL;
        }
        // Runs before the early return, so the number tracks every level even when the stage stays
        // the same.
        batteryLevelView.setText(level + "");
        if (realState == chargeState) {
            return;
        }
        chargeState = realState;
        if (chargeState == LEVEL_FAST) {
            showFastCharging();
        } else if (chargeState == LEVEL_CONTINUE) {
            // Middle stage: fast charging appears on the left as the stage already passed, and
            // trickle charging appears on the right as the next one.
            leftTextView.setVisibility(View.VISIBLE);
            leftImageView.setVisibility(View.VISIBLE);
            leftTextView.setText("快速充电");
            leftImageView.setImageResource(R.drawable.xm_charge_low_icon);

            currentIconView.setAnimation("xm_anim_lock_charge_medium_icon.json");
            currentIconView.playAnimation();
            currentTextView.setText("连续充电中...");

            arrowView.setVisibility(View.VISIBLE);
            rightTextView.setVisibility(View.VISIBLE);
            rightImageView.setVisibility(View.VISIBLE);
            rightImageView.setImageResource(R.drawable.xm_charge_high_icon);
            rightTextView.setText("涓流充电");
        } else {
            // Last stage: continuous charging moves to the left, and the arrow and right side are
            // hidden because no stage follows. The right views still get their content but stay
            // invisible.
            leftTextView.setVisibility(View.VISIBLE);
            leftImageView.setVisibility(View.VISIBLE);
            leftTextView.setText("连续充电");
            leftImageView.setImageResource(R.drawable.xm_charge_medium_icon);

            currentIconView.setAnimation("xm_anim_lock_charge_high_icon.json");
            currentIconView.playAnimation();
            currentTextView.setText("涓流充电中...");

            arrowView.setVisibility(View.INVISIBLE);
            rightTextView.setVisibility(View.INVISIBLE);
            rightImageView.setVisibility(View.INVISIBLE);
            rightImageView.setImageResource(R.drawable.xm_charge_high_icon);
            rightTextView.setText("涓流充电");
        }
    }

    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "level" extra gives 0, which setBatteryLevel draws as the fast stage.
            int level = intent.getIntExtra("level", 0);
            setBatteryLevel(level);
        }
    }
}
