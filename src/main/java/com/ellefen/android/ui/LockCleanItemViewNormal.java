/*
 * Lock-screen card variant whose inflated layout already contains the time view, with no weather
 * or charging layout. Its timing fields are driven by the Normal container. Ads flow through
 * AdHolderNormal and AdListenerNormal. As in the other card, the listener draws loaded material
 * into the weakly held slot, and clearAdContainer hides and empties it on error or before a
 * reload.
 */
package com.ellefen.android.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import ad.cache.AdException;
import ad.cache.AdMaterial;
import app.ad.dialog.AdEventListener;
import app.ad.listener.LoadCallback;
import lib.helper.stats.report.Reporter.AppUtils;
import app.sdk.api.AppEnvironmentWrapper;
import ad.view.model.ViewLayoutInfo;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;

import java.lang.ref.WeakReference;

public class LockCleanItemViewNormal extends LinearLayout {
    public static final int ZERO;
    public Activity activity;


    public LockTimeViewNormal timeView;

    public long lastRefreshTime;

    /**
     * Starts true so the first qualifying visible pass skips resuming ad material.
     */
    public boolean ignoreResume = true;

    /**
     * Read by the container to pause or resume the current ad and passed to each new listener.
     */
    public AdHolderNormal adHolder;

    /**
     * Ad reloads are made only when 2000 ms or more have passed since this time.
     */
    public long lastAdRequestTime;

    static {
        ZERO = 0;
    }

    public LockCleanItemViewNormal(Context context) {
        super(context);
        initView(context);
    }

    public LockCleanItemViewNormal(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LockCleanItemViewNormal(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public final void initView(Context context) {
        // Needs an Activity context; any other context fails this cast while the view is built.
        activity = (Activity) context;
        inflate(context, R.layout.look_screen_clean_tool_item_normal, this);
        // The time view comes from the layout, so the card never replaces it.
        timeView = findViewById(R.id.moke_time_view);
        FrameLayout adContainer = findViewById(R.id.moke_adv_container);
        adHolder = new AdHolderNormal(activity, adContainer);
    }


    /**
     * Weak references keep a pending ad callback from holding the activity or slot; adRef is
     * filled only on success.
     */
    public static class AdHolderNormal {
        public WeakReference<Activity> activityRef;

        public WeakReference<FrameLayout> containerRef;

        public WeakReference<AdMaterial> adRef;

        public AdHolderNormal(Activity activity, FrameLayout adContainer) {
            this.activityRef = new WeakReference<>(activity);
            this.containerRef = new WeakReference<>(adContainer);
        }
    }

    public static class AdListenerNormal implements LoadCallback {
        public AdHolderNormal holder;

        public AdListenerNormal(AdHolderNormal holder) {
            this.holder = holder;
        }

        @Override
        public boolean onSuccess(Object material) {
            final AdMaterial adMaterial = (AdMaterial) material;
            if (holder == null) {
                return false;
            }
            if (!AppEnvironmentWrapper.defaultInstance.isActivityAlive(holder.activityRef == null ? null : holder.activityRef.get())) {
                return false;
            }
            final FrameLayout container = holder.containerRef == null ? null : holder.containerRef.get();
            if (container == null) {
                return false;
            }
            holder.adRef = new WeakReference<>(adMaterial);
            final Context context = container.getContext();
            container.setVisibility(VISIBLE);
            container.removeAllViews();
            final BaseMaterialView materialView = new MokeScreenMaterialViewNormal(context);
            container.addView(materialView.getRoot());
            final ViewLayoutInfo info = new ViewLayoutInfo();
            info.context = context;
            info.bounds = new int[]{8, 1, 64};
            info.cornerRadii = new float[]{5.0F, 5.0F, 5.0F, 5.0F};
            // Hides the icon view when the material has no icon URL.
            if (TextUtils.isEmpty(adMaterial.getIconUrl())) {
                if (materialView.getIconView() != null) {
                    materialView.getIconView().setVisibility(GONE);
                }
            }
            adMaterial.bindView(materialView, info, new AdEventListener());
            AppUtils.recordMoke1();
            return true;
        }

        @Override
        public void onError(AdException ex) {
            // A failed load hides and empties the slot.
            clearAdContainer(holder);
        }
    }

    /**
     * The holder must be non-null; a collected container makes this a no-op.
     */
    public static void clearAdContainer(AdHolderNormal holder) {
        WeakReference<FrameLayout> ref = holder.containerRef;
        FrameLayout container = ref == null ? null : ref.get();
        if (container == null) {
            return;
        }
        container.setVisibility(GONE);
        container.removeAllViews();
    }
}
