/*
 * Loads a single interstitial ad through a scheduled request chain. load checks the request
 * context and builds an AdDevice with adCount fixed at 1. It wraps an AdRequestTask in an
 * AdRequestWrapper and submits a chain of that wrapper and an AdRequestSource to the app
 * environment. Results come back through AdLoadCallback, which posts success to a ResultDispatcher
 * and errors to a Runnable on the main handler, so the caller's callback runs on the main thread.
 */
package ad.material.adapter;

import android.content.Context;

import ad.cache.AdException;
import ad.cache.AdShowable;
import ad.cache.RequestContext;
import app.ad.helper.AdHelperKt;
import app.ad.AdDevice;
import app.ad.AdLoader;
import app.ad.AdManager;
import app.ad.MediaListener;
import app.ad.listener.AdResultCallback;

import app.ad.schedule.AdRequestChain;
import app.ad.schedule.AdRequestSource;
import app.ad.schedule.AdRequestTask;
import app.ad.schedule.AdRequestWrapper;
import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;

import java.util.Objects;

public class SchedulingAdLoader implements app.ad.listener.AdLoader<AdShowable> {
    @Override
    public void load(Context context,
                        RequestContext requestContext,
                        final AdResultCallback<AdShowable> callback) {
        AdLoader adLoader = AdManager.getInstance(context).getProvider();
        String pgtype = requestContext.sessionId;
        String gameTypeValue = requestContext.gameTypeValue;
        String appId = requestContext.appId;
        String tagId = requestContext.adSource;
        int advType = requestContext.width;
        int bidPrice = requestContext.bidPrice;
        String extraA = requestContext.extraA;
        String extraB = requestContext.extraB;
        AdDevice request = new AdDevice();
        // requireNonNull throws NullPointerException with the given message for a null pgtype,
        // appId or tagId, before the request is filled.
        Objects.requireNonNull(pgtype, "pgtype cannot be null");
        Objects.requireNonNull(appId, "appId cannot be null");
        Objects.requireNonNull(tagId, "tagId cannot be null");
        AdHelperKt.checkArgument(true, "adCount smaller than 0");
        AdHelperKt.checkArgument(advType == 1 || advType == 4, "invalid advType=" + advType);
        request.pgType = pgtype;
        request.gameType = gameTypeValue;
        // Always one ad: the context's adCount is never read.
        request.adCount = 1;
        request.appId = appId;
        request.tagId = tagId;
        request.advType = advType;
        request.bidPrice = bidPrice;
        request.requestIndex = 0;
        request.fromCache = false;
        request.extraA = extraA;
        request.extraB = extraB;
        // The callback goes only to the task; the source and the chain get the request or the
        // wrapper.
        AdLoadCallback listener = new AdLoadCallback(callback);
        AdRequestTask task = new AdRequestTask(request, listener);
        AdRequestSource source = new AdRequestSource(request);
        AdRequestWrapper wrapper = new AdRequestWrapper(task);
        AdRequestChain chain = new AdRequestChain(source, wrapper);
        AppEnvironment env = AppEnvironmentWrapper.defaultInstance;
        // Submitting is the last step, so the request is fully filled before any part of the chain
        // sees it.
        env.submitTask(chain);
    }

    // 插屏请求的结果回调，成功结果交给ResultDispatcher在主线程分发
    public class AdLoadCallback implements AdLoader.AdLoadErrorListener {
        /**
         * ResultDispatcher reads this through owner.callback, so success and failure reach the
         * same caller callback.
         */
        final AdResultCallback<AdShowable> callback;

        AdLoadCallback(AdResultCallback<AdShowable> callback) {
            this.callback = callback;
        }

        public void onAdLoaded(MediaListener ad) {
            AppEnvironment env = AppEnvironmentWrapper.defaultInstance;
            // A null ad is passed on unchanged, and ResultDispatcher turns it into a null result.
            env.getMainHandler().post(new ResultDispatcher(this, ad));
        }

        public void onError(final int errorCode, final String errorMsg) {
            AppEnvironment env = AppEnvironmentWrapper.defaultInstance;
            env.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The AdException is created on the main thread, inside the posted Runnable.
                    AdException e = new AdException(errorCode, errorMsg);
                    callback.onFailure(e);
                }
            });
        }
    }
}
