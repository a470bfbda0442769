/*
 * Fetches install attribution (a source qid and platform) from a remote endpoint once per install
 * and stores it in shared preferences. Activity creation or finishing marks the tracker active and
 * calls requestAttribution; an atomic flag lets only one request run at a time. Once both
 * preference keys exist, later calls return at once. A successful response updates the in-memory
 * fields and the stored keys. If a state has been set, it then triggers an ad polling request.
 */
package app.applist;

import android.app.Activity;
import android.content.Context;

import ad.plan.AdPollingRequester;
import app.location.DeviceInfo;
import app.sdk.api.ActivityHook;
import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.Result2;
import app.support.AdConfig;
import app.support.ParamInterceptor;
import imageloader.request.StringRequest;
import safewallpaper.log.DensityUtil;

import com.android.volley.DefaultRetryPolicy;

import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AttributionTracker {

    public interface AttributionState {
    }

    /**
     * True while a request is in flight. Every exit path after the compareAndSet, including the
     * network callbacks, resets it so a later call can retry.
     */
    public AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Both activity events do the same thing: mark the tracker active, then try attribution.
     * Repeated calls are harmless because of the in-flight flag and the stored-record check.
     */
    public ActivityHook lifecycleCallbacks = new ActivityHook() {
        @Override
        public void onActivityCreated(Activity activity) {
            state = new ActiveState(AttributionTracker.this);
            requestAttribution();
        }

        @Override
        public void onActivityFinished(Activity activity) {
            state = new ActiveState(AttributionTracker.this);
            requestAttribution();
        }
    };

    /**
     * Stays null until an activity callback fires. onSuccess only triggers ad polling when this is
     * non-null.
     */
    public AttributionState state;
    public String sourceQid, sourcePlatform;

    /**
     * Private, so the only instance is the one InstanceHolder creates on first access. If no
     * environment exists at that moment, both fields stay null even when stored values exist.
     */
    private AttributionTracker() {
        AppEnvironment environment = AppEnvironmentWrapper.defaultInstance;
        if (environment != null) {
            sourceQid = DensityUtil.getStoredString(environment.getAppContext(), "xm_vta_qid", null);
            sourcePlatform = DensityUtil.getStoredString(AppEnvironmentWrapper.defaultInstance.getAppContext(), "xm_vta_plat", null);
        }
    }

    /**
     * Steps run in order: claim the flag, skip if already stored, resolve the URL, then build and
     * send the request. Each early return releases the flag first.
     */
    public void requestAttribution() {
        if (!requesting.compareAndSet(false, true)) {
            return;
        }
        final Context context = AppEnvironmentWrapper.defaultInstance.getAppContext();
        // Both keys must be present. A record with only one key is treated as missing and fetched
        // again.
        boolean hasLocalRecord = DensityUtil.getSharedPrefs(context).contains("xm_vta_qid")
                && DensityUtil.getSharedPrefs(context).contains("xm_vta_plat");
        if (hasLocalRecord) {
            requesting.set(false);
            return;
        }

        String urlTemplate = LinkConfig.urlTemplate;
        LinkConfig linkConfig = LinkConfig.LinkConfigHolder.instance;
        String url;
        // An explicitly configured attribution URL takes precedence over the one from the settings
        // manager.
        if (!AppEnvironmentWrapper.defaultInstance.isBlank(linkConfig.attributionUrl)) {
            url = linkConfig.attributionUrl;
        } else {
            url = linkConfig.settings.manager.getAttributionUrl();
        }
        // Neither source gave a URL, so nothing is sent and the flag is released.
        if (AppEnvironmentWrapper.defaultInstance.isBlank(url)) {
            requesting.set(false);
            return;
        }

        // The callback and the overridden getParams are bound to this request. getParams supplies
        // the form parameters each time it is called.
        StringRequest attrRequest = new StringRequest(1,
                url,
                new Result2.ResultCallback<String>() {
                    @Override
                    public void onFailure(Result2<String> result) {
                        requesting.set(false);
                    }

                    @Override
                    public void onSuccess(Result2<String> result) {
                        // Any parse or processing error is caught here, so the flag reset after
                        // the catch still runs.
                        try {
                            String resultStr = result.result;
                            ParamInterceptor interceptor = AppEnvironmentWrapper.defaultInstance.getUserProfile();
                            if (interceptor != null) {
                                // An optional interceptor may rewrite the raw response body before
                                // it is parsed as JSON.
                                resultStr = interceptor.interceptResponse(resultStr);
                            }
                            JSONObject jsonRes = new JSONObject(resultStr);
                            String code = jsonRes.optString("code");
                            // Only the string code "0" counts as success. Any other code leaves
                            // the stored state unchanged, so a later call will retry.
                            if ("0".equals(code)) {
                                JSONObject data = jsonRes.optJSONObject("data");
                                // An empty data object, or one missing either key, is ignored.
                                if (data != null && !"{}".equals(data.toString())
                                        && data.has("srcqid") && data.has("srcplat")) {
                                    String tQid = data.optString("srcqid");
                                    String tPlatform = data.optString("srcplat");
                                    // Blank values are stored as the literal text "null", so the
                                    // record still counts as present. For example, data
                                    // {"srcqid":"","srcplat":"p"} stores qid "null" and plat "p",
                                    // and no later call sends a request again.
                                    if (AppEnvironmentWrapper.defaultInstance.isBlank(tQid)) {
                                        tQid = "null";
                                    }
                                    if (AppEnvironmentWrapper.defaultInstance.isBlank(tPlatform)) {
                                        tPlatform = "null";
                                    }
                                    sourceQid = tQid;
                                    sourcePlatform = tPlatform;
                                    DensityUtil.putStoredString(AppEnvironmentWrapper.defaultInstance.getAppContext(), "xm_vta_qid", tQid);
                                    DensityUtil.putStoredString(AppEnvironmentWrapper.defaultInstance.getAppContext(), "xm_vta_plat", tPlatform);
                                    // The state is read once into a local, so a concurrent change
                                    // cannot turn it null between the check and its use.
                                    AttributionState currentState = state;
                                    if (currentState != null) {
                                        ActiveState activeState = (ActiveState) currentState;
                                        AdPollingRequester.Holder.INSTANCE.request();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        requesting.set(false);
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                // Starts from device parameters, then adds a fixed reqcode and the current epoch
                // milliseconds as localtime.
                Map<String, String> params = DeviceInfo.buildParams();
                params.put("reqcode", "null");
                params.put("localtime", String.valueOf(System.currentTimeMillis()));
                AppEnvironment environment = AppEnvironmentWrapper.defaultInstance;
                // Throws NullPointerException when the environment has no extras. That stops
                // parameter building.
                Objects.requireNonNull((AdConfig) environment.getExtras());
                // The timezone value is the default zone's short, non-daylight display name,
                // passed through getHost twice.
                params.put("timezone", environment.getHost(
                        AppEnvironmentWrapper.defaultInstance.getHost(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
                ));
                ParamInterceptor interceptor = AppEnvironmentWrapper.defaultInstance.getUserProfile();
                if (interceptor != null) {
                    // The interceptor may return a replaced map. Whatever it returns is what gets
                    // sent.
                    params = interceptor.intercept(params);
                }
                return params;
            }
        };
        // Overrides only the timeout, to 2000 ms per attempt. The other retry settings keep the
        // Volley defaults.
        attrRequest.setRetryPolicy(new DefaultRetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 2000;
            }
        });
        // Hands the built request to the environment to send. Results arrive in the callbacks
        // above.
        AppEnvironmentWrapper.defaultInstance.setEventListener(attrRequest);
    }

    /**
     * Lazy holder: the tracker is built when this class is first loaded, so the constructor reads
     * stored values at that time.
     */
    public static class InstanceHolder {
        public static AttributionTracker mInstance = new AttributionTracker();
    }

}
