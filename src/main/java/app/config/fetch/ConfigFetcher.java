/*
 * Builds and sends the config request as a Task. run() reads the config URL and collects the
 * headers plus location and source values into one params map. It lets an optional
 * ParamInterceptor rewrite that map, reports an event, then calls requestConfig with a fresh
 * counter. requestConfig wraps the map in a StringRequest that reports to a ConfigCallback, sets a
 * 2000 ms timeout and queues it. Retries come back into requestConfig with the same map and
 * counter.
 */
package app.config.fetch;

import ad.plan.AdPollingConfig2;
import app.core.marker.Marker;
import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.Priority;
import app.sdk.api.Task;
import app.support.AdConfig;
import app.support.ParamInterceptor;
import app.util2.AppHelper;
import imageloader.request.StringRequest;
import network.policy.RetryPolicy;
import safewallpaper.log.DensityUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ConfigFetcher implements Task {
    /**
     * Receives results through ConfigCallback; while null, outcomes are only reported and logged.
     */
    public Marker listener;
    public AppEnvironment services = AppEnvironmentWrapper.defaultInstance;

    public final void requestConfig(final String url, final Map<String, String> params, AtomicInteger retryCount) {
        // The first argument, 1, is passed through unchanged. The callback keeps url and params so
        // that a retry can rebuild this same request.
        StringRequest request = new StringRequest(1, url, new ConfigCallback(this, retryCount, url, params)) {
            @Override
            public Map<String, String> getParams() {
                // The request sends exactly the caller's map, so every retry sends the same map
                // instance.
                return params;
            }
        };
        RetryPolicy policy = new RetryPolicy() {
            @Override
            public int getTimeout() {
                // Each attempt is bounded by this 2000 ms timeout.
                return 2000;
            }
        };
        request.retryPolicy = policy;
        AppEnvironmentWrapper.defaultInstance.addRequest(request);
    }

    @Override
    public void run() {
        String url = AppEnvironmentWrapper.defaultInstance.getConfigUrl();
        // An invalid URL ends the task silently, before any event is reported or any request is
        // made.
        if (!AppEnvironmentWrapper.defaultInstance.isValidUrl(url)) {
            return;
        }
        try {
            Map<String, String> params = new HashMap<>();
            // Headers go in first, so the named keys added below overwrite any header with the
            // same name.
            params.putAll(AppEnvironmentWrapper.defaultInstance.getHeaders());
            // Each value passes through services.getHost before it is stored. If the extras are
            // not an AdConfig, the cast throws, and the catch below drops the whole fetch.
            params.put("province", services.getHost(((AdConfig) services.getExtras()).getProvince()));
            params.put("city", services.getHost(((AdConfig) services.getExtras()).getCity()));
            params.put("position", services.getHost(((AdConfig) services.getExtras()).getPosition()));
            params.put("srcplat", services.getHost(((AdConfig) services.getExtras()).getSrcPlat()));
            params.put("srcqid", services.getHost(((AdConfig) services.getExtras()).getSrcQid()));
            params.put("ext", services.getHost(AdPollingConfig2.getInstance().extKey));
            // Falls back to an empty string when the install time was never stored.
            String installTime = DensityUtil.getStringPref(AppEnvironmentWrapper.defaultInstance.getAppContext(), "xm_install_server_time", "");
            params.put("installservertime", services.getHost(installTime));
            ParamInterceptor interceptor = AppEnvironmentWrapper.defaultInstance.getUserProfile();
            // The interceptor may return a different map, and that returned map is the one sent
            // and reused by every retry.
            Map<String, String> finalParams = interceptor != null ? interceptor.interceptParams(params) : params;
            AppHelper.reportEvent20(1, null);
            // The counter starts at 0, which together with ConfigCallback's check of at most 3
            // allows up to three retries.
            requestConfig(url, finalParams, new AtomicInteger(0));
        } catch (Exception ignored) {
        }
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    @Override
    public String getTag() {
        return "mk_config";
    }
}
