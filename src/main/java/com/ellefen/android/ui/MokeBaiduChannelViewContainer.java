/*
 * Wraps a MokeBaiduChannelView in a container and implements the base container's refresh, reload,
 * back and destroy hooks for it. Each constructor calls init, which casts the context to an
 * Activity, adds the channel view and sets a translucent black background. refresh rebuilds the
 * channel tabs at most once per refresh interval, destroying each tab's ad view first, and reports
 * whether a rebuild happened. goBack forwards a back key to the ad view of the page currently
 * shown, and destroy unhooks the tab listener.
 */
package com.ellefen.android.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import app.util2.AppHelper;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.google.android.material.tabs.TabLayout;

public class MokeBaiduChannelViewContainer extends MokeBaseViewContainer {


    public MokeBaiduChannelView channelView;
    public Activity activity;

    public MokeBaiduChannelViewContainer(Context context) {
        super(context);
        init(context);
    }

    public MokeBaiduChannelViewContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MokeBaiduChannelViewContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public final void init(Context context) {
        // The cast throws ClassCastException for a non-Activity context, such as an application
        // context, so this container must be created from an Activity.
        activity = (Activity) context;
        channelView = new MokeBaiduChannelView(activity);
        addView(channelView);

        // ARGB string: alpha 0x4f out of 0xff gives black at roughly 31% opacity behind the
        // channel view.
        setBackgroundColor(Color.parseColor("#4f000000"));
    }


    @Override
    public void refresh(boolean isInit) {
        long currentTime = System.currentTimeMillis();
        String refreshed;
        // Only refresh when not skipped and the refresh interval has passed
        if (!channelView.initialized && currentTime - channelView.lastRefreshTime > channelView.refreshIntervalMs) {
            // The time is stamped as soon as a rebuild is chosen, so any further call within
            // refreshIntervalMs takes the skip branch.
            channelView.lastRefreshTime = currentTime;
            for (MokeBaiduChannelView.TabFragment fragment : channelView.fragments) {
                CpuAdView adView = fragment.adView;
                if (adView != null) {
                    try {
                        // Each old ad view is destroyed and its reference cleared before setupTabs
                        // builds new tabs. If onDestroy throws, the exception is logged and that
                        // fragment keeps its reference because the null assignment is skipped.
                        adView.onDestroy();
                        fragment.adView = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            channelView.setupTabs();
            refreshed = "1";
        } else {
            refreshed = "0";
        }
        // Event "48" carries "1" when the tabs were rebuilt and "0" when the call was skipped.
        AppHelper.reportEvent("48", refreshed, null, null);
        // Because the flag is cleared on every call, a set initialized suppresses only the next
        // refresh. Later calls are gated by the interval alone.
        channelView.initialized = false;
    }

    @Override
    public void reload() {
        channelView.refreshDateTime();
    }

    @Override
    public void ensureView() {
    }

    @Override
    public void goBack() {
        try {
            int currentItem = channelView.viewPager.getCurrentItem();
            MokeBaiduChannelView.TabFragment fragment = channelView.pagerAdapter.fragments.get(currentItem);
            if (fragment != null) {
                CpuAdView adView = fragment.adView;
                if (adView != null) {
                    // 4 is KeyEvent.KEYCODE_BACK, passed with no KeyEvent object. Errors such as
                    // an index outside the adapter's list are caught below and only logged.
                    adView.onKeyBackDown(4, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroy() {
        TabLayout tabLayout = channelView.tabLayout;
        if (tabLayout != null) {
            // Only the tab listener is removed here; the fragments' ad views are not destroyed by
            // this method.
            tabLayout.removeOnTabSelectedListener((TabLayout.BaseOnTabSelectedListener) channelView.tabSelectedListener);
        }
    }
}
