/*
 * Root lock-screen container that builds the main view and its card and serves as the main view's
 * trigger listener. While attached, a power receiver switches the card between a charging layout
 * and the plain time layout. onVisibilityChanged drives the card: it resumes the current ad,
 * reloads the ad at most every 2000 ms and refreshes weather. pauseAd pauses the held material,
 * and fire dismisses the keyguard and closes the activity.
 */
package com.ellefen.android.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import ad.cache.AdMaterial;
import ad.cache.AdRequestParams;
import app.ad.core.AdProviderProxy;
import app.core.task.Trigger;
import app.ad.config.NotificationHelper;
import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;
import safewallpaper.log.DensityUtil;

public class LockCleanToolContainer extends MokeBaseViewContainer implements Trigger {
    public Activity activity;
    public LockCleanToolMainView mainView;
    /**
     * Non-null only between attach and detach, which keeps registration to one receiver.
     */
    public PowerReceiver receiver;


    public LockCleanToolContainer(Context context) {
        super(context);
        initView(context);
    }

    public LockCleanToolContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LockCleanToolContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public class PowerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only connect and disconnect, so any other action here means
            // disconnect.
            if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
                showChargingView();
            } else {
                showTimeView();
            }
        }
    }


    public final void initView(Context context) {
        // Needs an Activity context, which fire later finishes.
        activity = (Activity) context;
        mainView = new LockCleanToolMainView(activity);
        // Registers this container so the main view can call back into fire, updateTime and the
        // show and visibility hooks.
        mainView.listener = this;
        LockCleanItemView itemView = new LockCleanItemView(mainView.activity);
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
    public void showChargingView() {
        LockCleanItemView itemView = mainView.itemView;
        if (itemView.timeView instanceof LockTimeHorizontalView) {
            return;
        }
        itemView.timeView = new LockTimeHorizontalView(itemView.getContext());
        itemView.contentLayout.removeAllViews();
        itemView.contentLayout.addView(itemView.timeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        itemView.chargeView = new ChargeView(itemView.getContext());
        // Only non-large screens get an explicit top padding, computed from 0 dp.
        if (!NotificationHelper.isLargeScreen()) {
            itemView.chargeView.setPadding(0, DensityUtil.dpToPx(itemView.chargeView.getContext(), 0), 0, 0);
        }
        ViewGroup.MarginLayoutParams chargeParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        itemView.contentLayout.addView(itemView.chargeView, chargeParams);
        itemView.refreshWeather();
    }

    @Override
    public void showTimeView() {
        LockCleanItemView itemView = mainView.itemView;
        if (itemView.timeView instanceof LockTimeHorizontalView) {
            itemView.timeView = new LockTimeView(itemView.getContext());
            itemView.contentLayout.removeAllViews();
            itemView.contentLayout.addView(itemView.timeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            itemView.chargeView = null;
            itemView.refreshWeather();
        }
    }

    @Override
    public void updateTime() {
        mainView.itemView.timeView.updateTime();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        LockCleanItemView itemView = mainView.itemView;
        long time = System.currentTimeMillis();
        // The refresh branch runs only when the view becomes visible and at least 1000 ms have passed
        // since the last recorded call. Every call moves lastRefreshTime, so rapid toggles keep
        // pushing the window back.
        if (visible && time - itemView.lastRefreshTime >= DateUtils.SECOND_IN_MILLIS) {
            // The first qualifying pass after creation only clears the flag; later passes resume
            // any ad material still referenced.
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
            // Example: last request at 10000 ms and now 11500 gives 1500 < 2000, so no reload; at
            // 12000 it reloads.
            if (now - itemView.lastAdRequestTime >= 2000) {
                // The old material and slot are cleared and the time recorded before requesting,
                // so a failed load still counts toward the 2000 ms gap.
                itemView.adHolder.adRef = null;
                LockCleanItemView.clearAdContainer(itemView.adHolder);
                itemView.lastAdRequestTime = now;
                AdRequestParams requestParams = new AdRequestParams();
                requestParams.posId = "poplocker";
                AppEnvironment env = AppEnvironmentWrapper.defaultInstance;
                Context context = env.getAppContext();
                // Screen width minus 24 dp on each side; if 24 dp is 72 px, a 1080 px screen asks
                // for 936.
                requestParams.width = env.getScreenWidth(context) - env.dpToPx(context, 24) * 2;
                requestParams.putExtra("gametype", "twsptw");
                requestParams.putExtra("except", "1");
                // Whether cached material is allowed depends on the config provider's match for
                // this position and type.
                requestParams.cached = AppEnvironmentWrapper.defaultInstance.getConfigProvider().matchesPair("poplocker", "twsptw");
                AdProviderProxy.instance.requestMaterials("poplocker", requestParams, new LockCleanItemView.AdListener(itemView.adHolder));
            }
            // Runs on each qualifying visible pass; refreshWeather's own 30-minute cache limits
            // network requests.
            itemView.refreshWeather();
        } else {
            itemView.lastRefreshTime = time;
        }
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void pauseAd() {
        LockCleanItemView itemView = mainView.itemView;
        AdMaterial material = itemView.adHolder.adRef == null ? null : itemView.adHolder.adRef.get();
        if (material != null) {
            material.pauseVideo();
            material.onPause();
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Skips registering again on a repeated attach while a receiver is live.
        if (receiver == null) {
            receiver = new PowerReceiver();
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
            // Clearing the field lets the next attach register a fresh receiver.
            getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
