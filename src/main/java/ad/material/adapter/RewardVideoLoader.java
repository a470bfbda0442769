/*
 * Loads one reward video ad for a RequestContext. load validates the context, fills an AdDevice
 * for a single ad and submits a request task to the app environment. It uses the Alt request
 * classes when advType is 4 and the plain ones when it is 1. Results come back through
 * LoadCallback, which posts them to the main handler: a loaded ad goes through AdListTask to
 * onSuccess, and an error becomes an AdException passed to onFailure.
 */
package ad.material.adapter;

import android.content.Context;

import ad.cache.AdClickable;
import ad.cache.AdException;
import ad.cache.RequestContext;
import app.ad.AdManager;
import app.ad.RewardAd;
import app.ad.AdDevice;
import app.ad.helper.AdHelperKt;
import app.ad.impl.AdLoaderImpl;
import app.ad.listener.AdLoader;
import app.ad.listener.AdResultCallback;
import app.ad.request.AltRequestBuilder;
import app.ad.request.AltRequestTask;
import app.ad.request.AltResponseCallback;
import app.ad.request.AltResponseHandler;
import app.ad.request.RequestBuilder;
import app.ad.request.RequestTask;
import app.ad.request.ResponseCallback;
import app.ad.request.ResponseHandler;
import app.sdk.api.AppEnvironmentWrapper;

import java.util.Objects;

public class RewardVideoLoader implements AdLoader<AdClickable> {

    @Override
    public void load(Context context, RequestContext requestContext, final AdResultCallback<AdClickable> callback) {
        // The provider must be a non-null AdLoaderImpl, which the cast and null check below
        // enforce.
        app.ad.AdLoader loader = AdManager.getInstance(context).getProvider();
        String pgtype = requestContext.sessionId;
        String extra = requestContext.gameTypeValue;
        String str = requestContext.appId;
        String str2 = requestContext.adSource;
        // The context's width is what becomes advType.
        int i = requestContext.width;
        int price = requestContext.bidPrice;
        boolean vivoStyles = requestContext.vivoStyle;
        String apiSource = requestContext.extraA;
        String apiKey = requestContext.extraB;
        final LoadCallback innerCallback = new LoadCallback(this, callback);
        AdDevice request = new AdDevice();
        // These checks throw before any request is sent, so a failing context reaches neither
        // callback method.
        Objects.requireNonNull(pgtype, "pgtype cannot be null");
        Objects.requireNonNull(str, "appId cannot be null");
        Objects.requireNonNull(str2, "tagId cannot be null");
        AdHelperKt.checkArgument(true, "adCount smaller than 0");
        // The check is given false for any width other than 1 or 4; for example, a width of 2
        // gives the message invalid advType=2.
        AdHelperKt.checkArgument(i == 1 || i == 4, "invalid advType=" + i);
        request.pgType = pgtype;
        request.gameType = extra;
        request.adCount = 1;
        request.appId = str;
        request.tagId = str2;
        request.advType = i;
        request.bidPrice = price;
        request.requestIndex = 0;
        // style is the string 1 when vivoStyle is set, and 0 otherwise.
        request.style = vivoStyles ? "1" : "0";
        request.extraA = apiSource;
        request.extraB = apiKey;
        Objects.requireNonNull((AdLoaderImpl) loader);
        // Only the exact value 4 takes the Alt path; the only other value that passed the check,
        // 1, takes the plain one.
        if (request.advType == 4) {
            AltResponseHandler callbackProxy = new AltResponseHandler(request, innerCallback);
            AltRequestBuilder contextProxy = new AltRequestBuilder(request);
            AltRequestTask task = new AltRequestTask(contextProxy, new AltResponseCallback(callbackProxy));
            AppEnvironmentWrapper.defaultInstance.submitTask(task);
        } else {
            ResponseHandler callbackProxy2 = new ResponseHandler(request, innerCallback);
            RequestBuilder contextProxy2 = new RequestBuilder(request);
            RequestTask task2 = new RequestTask(contextProxy2, new ResponseCallback(callbackProxy2));
            AppEnvironmentWrapper.defaultInstance.submitTask(task2);
        }
    }

    public static class LoadCallback implements app.ad.AdLoader.RewardCallback {
        public final RewardVideoLoader loader;
        public final AdResultCallback<AdClickable> callback;

        public LoadCallback(RewardVideoLoader rewardVideoLoader, AdResultCallback<AdClickable> resultCallback) {
            loader = rewardVideoLoader;
            callback = resultCallback;
        }

        @Override
        public void onAdLoaded(RewardAd ad) {
            // Posting moves the result off the provider's calling thread onto the environment's
            // main handler, where the wrapped material is built too.
            AppEnvironmentWrapper.defaultInstance.getMainHandler().post(new AdListTask(this, ad));
        }

        @Override
        public void onError(final int code, final String message) {
            AppEnvironmentWrapper.defaultInstance.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The error code and message are passed through unchanged.
                    AdException adException = new AdException(code, message);
                    callback.onFailure(adException);
                }
            });
        }
    }

}
