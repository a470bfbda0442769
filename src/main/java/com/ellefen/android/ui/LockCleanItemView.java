/*
 * Builds one lock-screen card: a content column holding a clock-and-weather view, plus an ad slot
 * below it. The owning container swaps in a charging layout and reads and writes the timing fields
 * here. Weather text comes from an argument or from stored preferences and is shown through
 * showWeather. refreshWeather reuses the stored copy for 30 minutes; otherwise it builds a
 * request, and a successful reply is shown and saved with its timestamp. Ads arrive through
 * AdListener, which draws the material into the container held weakly by AdHolder;
 * clearAdContainer hides and empties that slot on error and before each new request.
 */
package com.ellefen.android.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import ad.cache.AdException;
import ad.cache.AdMaterial;
import app.ad.dialog.AdEventListener;
import app.ad.listener.LoadCallback;
import lib.helper.stats.report.Reporter.AppUtils;
import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.Result2;
import app.support.AdConfig;
import app.support.ParamInterceptor;
import ad.view.model.ViewLayoutInfo;
import app.config.HostSetting;
import imageloader.request.StringRequest;
import safewallpaper.log.DensityUtil;

import com.coke.Coke;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LockCleanItemView extends LinearLayout {
    public static final int ZERO;
    public Activity activity;

    public LinearLayout contentLayout;

    public LockTimeView timeView;

    public ChargeView chargeView;

    /**
     * Set by the container on every visibility change, so a refresh happens at most once per 1000
     * ms of quiet.
     */
    public long lastRefreshTime;

    /**
     * Starts true so the first qualifying visible pass only clears the flag instead of resuming ad
     * material.
     */
    public boolean ignoreResume = true;

    /**
     * Shared with AdListener and clearAdContainer; the container reads its adRef to pause or
     * resume the current ad.
     */
    public AdHolder adHolder;

    /**
     * A new ad request is made only when at least 2000 ms have passed since this time.
     */
    public long lastAdRequestTime;

    static {
        ZERO = 0;
    }

    public LockCleanItemView(Context context) {
        super(context);
        initView(context);
    }

    public LockCleanItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LockCleanItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public final void initView(Context context) {
        // The cast needs an Activity context; any other context throws ClassCastException while
        // the view is being built.
        activity = (Activity) context;
        // Inflating with this view as parent makes the layout's views children of it, so the
        // findViewById calls below resolve inside it.
        inflate(context, R.layout.look_screen_clean_tool_item, this);
        contentLayout = findViewById(R.id.ll_content);
        FrameLayout adContainer = findViewById(R.id.moke_adv_container);
        adHolder = new AdHolder(activity, adContainer);
        // Starts in the non-charging form; showChargingView and showTimeView later replace this
        // view and the content's children.
        timeView = new LockTimeView(context);
        contentLayout.addView(timeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * A null or empty argument falls back to the stored weather JSON. Text that fails to parse
     * becomes an empty object, so each optString gives "" and the view binds blanks. Any other
     * exception hides the time view.
     */
    public final void showWeather(String result) {
        try {
            if (TextUtils.isEmpty(result)) {
                result = DensityUtil.getStoredString(AppEnvironmentWrapper.defaultInstance.getAppContext(), "xm_weather_info", "");
            }
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(result);
            } catch (Exception ex) {
                ex.printStackTrace();
                jsonObject = new JSONObject();
            }
            String temp = jsonObject.optString("tc");
            String weatherId = jsonObject.optString("wtid");
            String weatherDesc = jsonObject.optString("wt");
            String city = ((AdConfig) AppEnvironmentWrapper.defaultInstance.getExtras()).getCountry();
            // The literal text "null" is treated like an empty country and becomes "".
            if (!TextUtils.isEmpty(city) && !"null".equals(city)) {
            } else {
                city = "";
            }
            timeView.bindWeather(temp, weatherId, weatherDesc, city);
            timeView.setVisibility(VISIBLE);
        } catch (Exception ex) {
            ex.printStackTrace();
            timeView.setVisibility(GONE);
        }
    }


    /**
     * The stored time defaults to 0, so the first call always sends a request. Example: a fetch 10
     * minutes ago gives 600000 < 1800000 ms, so the cached text is shown and nothing is sent.
     */
    public final void refreshWeather() {
        try {
            final long last = DensityUtil.getPrefLong(AppEnvironmentWrapper.defaultInstance.getAppContext(), "xm_weather_time", 0);
            // cached weather is reused for 30 minutes
            if (System.currentTimeMillis() - last < 30 * 60 * 1000) {
                showWeather(null);
                return;
            }
            AppEnvironment env = AppEnvironmentWrapper.defaultInstance;
            Map<String, String> baseParams = new HashMap<>();
            // Starts from the environment headers, then adds the four region fields and two fixed
            // request fields, each set to "2".
            baseParams.putAll(AppEnvironmentWrapper.defaultInstance.getHeaders());
            baseParams.put("province", env.getHost(((AdConfig) env.getExtras()).getProvince()));
            baseParams.put("city", env.getHost(((AdConfig) env.getExtras()).getCity()));
            baseParams.put("country", env.getHost(((AdConfig) env.getExtras()).getCountry()));
            baseParams.put("regioncode", env.getHost(((AdConfig) env.getExtras()).getRegion()));

            baseParams.put("reqType", "2");
            baseParams.put("reqSource", "2");
            final ParamInterceptor interceptor = AppEnvironmentWrapper.defaultInstance.getUserProfile();

            // With no interceptor the base map is sent as is; otherwise its returned map replaces
            // it.
            final Map<String, String> params = interceptor == null ? baseParams : interceptor.intercept(baseParams);
            // The request, built with method code 1, is passed to env.setEventListener. On failure
            // its callback falls back to the stored weather.
            env.setEventListener(new StringRequest(1, HostSetting.url("https://permanent-ext.weather.example/app-weather-plugin/data/cityCardWeather.data"),
                    new Result2.ResultCallback<String>() {
                        @Override
                        public void onFailure(Result2<String> result) {
                            showWeather(null);
                        }

                        @Override
                        public void onSuccess(Result2<String> result) {
                            String data = result.result;
                            ParamInterceptor interceptor = env.getUserProfile();
                            try {
                                // Only the reply's "data" field is kept; when an interceptor
                                // exists it is also passed through Coke.dr first.
                                data = new JSONObject(data).optString("data");
                                if (interceptor != null) {
                                    data = Coke.dr(data);
                                }
                            } catch (JSONException ex) {
                                ex.printStackTrace();
                                showWeather(null);
                                return;
                            }
                            // The data is shown first, then saved with the current time, which
                            // restarts the 30-minute window.
                            showWeather(data);
                            DensityUtil.savePrefLong(env.getAppContext(), "xm_weather_time", System.currentTimeMillis());
                            DensityUtil.putStoredString(env.getAppContext(), "xm_weather_info", data);
                        }
                    }) {

                @Override
                public Map<String, String> getParams() {
                    // Returns the map computed before the request was built, so the interceptor
                    // runs once per request.
                    return params;
                }
            });
        } catch (Exception ex) {
            // Errors while building the request are only printed; the view keeps whatever weather
            // it already shows.
            ex.printStackTrace();
        }
    }


    /**
     * Weak references let a late ad callback find that the activity or container is gone instead
     * of keeping them in memory. adRef is set only by a successful load.
     */
    public static class AdHolder {
        public WeakReference<Activity> activityRef;

        public WeakReference<FrameLayout> containerRef;

        public WeakReference<AdMaterial> adRef;

        public AdHolder(Activity activity, FrameLayout adContainer) {
            this.activityRef = new WeakReference<>(activity);
            this.containerRef = new WeakReference<>(adContainer);
        }
    }

    public static class AdListener implements LoadCallback {
        public AdHolder holder;

        public AdListener(AdHolder holder) {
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
            // The slot is shown and emptied before the new material view is added, so at most one
            // ad view sits in it.
            container.setVisibility(VISIBLE);
            container.removeAllViews();
            final BaseMaterialView materialView = new MokeScreenMaterialView(context);
            container.addView(materialView.getRoot());
            final ViewLayoutInfo info = new ViewLayoutInfo();
            info.context = context;
            info.bounds = new int[]{8, 1, 64};
            info.cornerRadii = new float[]{5.0F, 5.0F, 5.0F, 5.0F};
            // Material with no icon URL gets its icon view hidden instead of left blank.
            if (TextUtils.isEmpty(adMaterial.getIconUrl())) {
                if (materialView.getIconView() != null) {
                    materialView.getIconView().setVisibility(GONE);
                }
            }
            // After binding, the display is recorded and true reports the material as used.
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
     * The holder must be non-null because its field is read directly; a missing or collected
     * container makes this a no-op.
     */
    public static void clearAdContainer(AdHolder holder) {
        WeakReference<FrameLayout> ref = holder.containerRef;
        FrameLayout container = ref == null ? null : ref.get();
        if (container == null) {
            return;
        }
        container.setVisibility(GONE);
        container.removeAllViews();
    }

}
