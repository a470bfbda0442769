/*
 * Root lock-screen container for the Normal card. Power broadcasts swap the main view's shimmer
 * drawable between a charging and a normal animation instead of changing layouts.
 * onVisibilityChanged resumes or reloads the ad on the same 1000 ms and 2000 ms limits as the
 * other container, without any weather step. It also starts the shimmer and marks the main view
 * active; pauseAd stops the shimmer and clears that flag.
 */
package com.ellefen.android.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import ad.cache.AdMaterial;
import ad.cache.AdRequestParams;
import app.ad.core.AdProviderProxy;
import app.core.task.Trigger;
import app.ad.config.NotificationHelper;
import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;

import com.fenvenex.mediation.R;

public class LockCleanToolContainerNormal extends MokeBaseViewContainer implements Trigger {
    public Activity activity;
    public LockCleanToolMainViewNormal mainView;
    public PowerReceiverNormal receiver;


    public LockCleanToolContainerNormal(Context context) {
        super(context);
        initView(context);
    }

    public LockCleanToolContainerNormal(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LockCleanToolContainerNormal(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Any action other than power connected, which given the filter means disconnect, returns to
     * the normal shimmer.
     */
    public class PowerReceiverNormal extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
                showChargingAnimation();
            } else {
                showNormalAnimation();
            }
        }
    }


    public final void initView(Context context) {
        // Needs an Activity context, which fire later finishes.
        activity = (Activity) context;
        mainView = new LockCleanToolMainViewNormal(activity);
        // Lets the main view call back into fire, updateTime, the animation switches and the
        // visibility hooks.
        mainView.listener = this;
        LockCleanItemViewNormal itemView = new LockCleanItemViewNormal(mainView.activity);
        mainView.itemView = itemView;
        mainView.rootLayout.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        addView(mainView);
    }

    @Override
    public void fire() {
        NotificationHelper.disableKeyguard(AppEnvironmentWrapper.defaultInstance.getAppContext());
        activity.finish();
    }


    @Override
    public void updateTime() {
        mainView.itemView.timeView.updateTime();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        LockCleanItemViewNormal itemView = mainView.itemView;
        long time = System.currentTimeMillis();
        // Runs only when the view becomes visible and at least 1000 ms have passed since the last call;
        // every call updates lastRefreshTime.
        if (visible && time - itemView.lastRefreshTime >= DateUtils.SECOND_IN_MILLIS) {
            // The first qualifying pass only clears the flag; later ones resume any material still
            // referenced.
            if (itemView.ignoreResume) {
                itemView.ignoreResume = false;
            } else {
                AdMaterial material = itemView.adHolder.adRef == null ? null : itemView.adHolder.adRef.get();
                if (material != null) {
                    material.onResume();
                }
            }
            itemView.lastRefreshTime = time;
            long now = System.currentTimeMillis();
            // Example: last request at 5000 ms and now 6999 gives 1999 < 2000, so it only logs; at
            // 7000 it reloads.
            if (now - itemView.lastAdRequestTime < 2000) {
                Log.d("screen_dev", "invalid refresh");
            } else {
                // Clears the old material and slot and records the time before requesting, so
                // failures also wait 2000 ms.
                itemView.adHolder.adRef = null;
                LockCleanItemViewNormal.clearAdContainer(itemView.adHolder);
                itemView.lastAdRequestTime = now;
                Log.d("screen_dev", "tryRefreshAd()");
                AdRequestParams requestParams = new AdRequestParams();
                requestParams.posId = "poplocker";
                AppEnvironment env = AppEnvironmentWrapper.defaultInstance;
                Context context = env.getAppContext();
                // Screen width minus 24 dp per side, e.g. 1080 − 2×72 = 936 px when 24 dp is 72
                // px.
                requestParams.width = env.getScreenWidth(context) - env.dpToPx(context, 24) * 2;
                requestParams.putExtra("gametype", "twsptw");
                requestParams.putExtra("except", "1");
                requestParams.cached = AppEnvironmentWrapper.defaultInstance.getConfigProvider().matchesPair("poplocker", "twsptw");
                AdProviderProxy.instance.requestMaterials("poplocker", requestParams, new LockCleanItemViewNormal.AdListenerNormal(itemView.adHolder));
            }
        } else {
            itemView.lastRefreshTime = time;
        }
        ((AnimationDrawable) mainView.shimmerView.getDrawable()).start();
        mainView.active = true;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void pauseAd() {
        LockCleanItemViewNormal itemView = mainView.itemView;
        AdMaterial material = itemView.adHolder.adRef == null ? null : itemView.adHolder.adRef.get();
        if (material != null) {
            material.pauseVideo();
            material.onPause();
        }
        ((AnimationDrawable) mainView.shimmerView.getDrawable()).stop();
        mainView.active = false;

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Prevents a second registration when attach runs again while a receiver is held.
        if (receiver == null) {
            receiver = new PowerReceiverNormal();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
            getContext().registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
            // Cleared so the next attach registers a new receiver.
            receiver = null;
        }
    }

    @Override
    public void showNormalAnimation() {
        mainView.shimmerView.setImageResource(R.drawable.moke_screen_shimmer);
        if (mainView.active) {
            ((AnimationDrawable) mainView.shimmerView.getDrawable()).start();
        }
    }

    @Override
    public void showChargingAnimation() {
        mainView.shimmerView.setImageResource(R.drawable.moke_screen_charge_shimmer);
        if (mainView.active) {
            ((AnimationDrawable) mainView.shimmerView.getDrawable()).start();
        }
    }
}
