/*
 * Handles the outcome of one config request sent by ConfigFetcher.requestConfig. On success, the
 * body goes through the optional ParamInterceptor's interceptResponse and then to the fetcher's
 * listener through applyConfig. On failure, the listener gets the error message, and a retry is
 * posted to the main handler one second later through ConfigRetryRunnable and ConfigRetryTask.
 * That retry reuses this callback's url, params and shared counter.
 */
package app.config.fetch;

import app.core.marker.Marker;
import app.popup.manager.PopupListener;
import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.Result2;
import app.support.ParamInterceptor;
import app.util2.AppHelper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ConfigCallback implements Result2.ResultCallback<String> {
    public final ConfigFetcher fetcher;
    /**
     * One counter object is shared by every attempt of a single fetch, because each retry passes
     * this same instance back into requestConfig.
     */
    public final AtomicInteger retryCount;
    public final String url;
    public final Map params;

    public ConfigCallback(ConfigFetcher fetcher, AtomicInteger retryCount, String url, Map params) {
        this.fetcher = fetcher;
        this.retryCount = retryCount;
        this.url = url;
        this.params = params;
    }

    @Override
    public void onFailure(Result2<String> result) {
        // The listener is cast to PopupListener, so a Marker of any other type would throw
        // ClassCastException here.
        if (fetcher.listener != null) {
            Exception exception = result.error;
            // A failure with no exception still notifies the listener, with an empty message.
            String msg = exception != null ? exception.getMessage() : "";
            ((PopupListener) fetcher.listener).triggerNextState(msg);
        }
        if (result.error != null) {
            result.error.printStackTrace();
        }
        AppHelper.reportEvent7(0);
        // The counter starts at 0 and is incremented before the check, so failures 1, 2 and 3 each
        // schedule a retry. The fourth failure reaches 4 and stops, which caps a fetch at four
        // requests.
        if (retryCount.incrementAndGet() <= 3) {
            AppEnvironmentWrapper.defaultInstance.getMainHandler().postDelayed(new ConfigRetryRunnable(this), 1000L);
        }
    }

    @Override
    public void onSuccess(Result2<String> result) {
        String configData = result.result;
        ParamInterceptor interceptor = fetcher.services.getUserProfile();
        if (interceptor != null) {
            configData = interceptor.interceptResponse(configData);
        }
        Marker listener = fetcher.listener;
        if (listener != null) {
            ((PopupListener) listener).applyConfig(configData);
        }
        AppHelper.reportEvent20(2, null);
    }
}
