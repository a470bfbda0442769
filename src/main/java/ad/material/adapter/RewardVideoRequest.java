package ad.material.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.AdLoader;
import app.ad.AdManager;
import app.ad.AdRequest;
import app.ad.impl.AdLoaderImpl;
import app.ad.listener.AdOptions;
import app.ad.listener.AdRenderer;
import app.ad.request.RequestBuilder;
import app.ad.request.RequestTask;
import app.ad.request.SplashResponseCallback;
import app.ad.request.SplashResponseHandler;
import app.download.DownloadStatusListener;
import app.sdk.api.AppEnvironmentWrapper;
import ad.cache.RequestContext;
import ad.material.util.Checks;
import ad.splash.SplashLoader;

import java.util.Objects;

/**
 * Requests one ad through the splash pipeline. The cancel and adProxy flags decide whether onError
 * still leads to onFinished.
 */
public class RewardVideoRequest implements AdRenderer {
    public boolean cancel;
    public boolean adProxy;
    public DownloadStatusListener downloadHolder;

    public RewardVideoRequest() {
    }

    @Override
    public void render(Activity activity, RequestContext requestContext, ViewGroup viewGroup, AdOptions splashListener) {
        AdLoader loader = AdManager.getInstance(activity.getApplicationContext()).getLoader();
        int i = requestContext.width;
        String str = requestContext.appId;
        String str2 = requestContext.adSource;
        String pgtype = requestContext.sessionId;
        String extra = requestContext.gameTypeValue;
        int price = requestContext.bidPrice;
        String apiSource = requestContext.extraA;
        String apiKey = requestContext.extraB;
        final RequestCallback callback = new RequestCallback(this, splashListener, viewGroup);
        AdRequest request = new AdRequest();
        Objects.requireNonNull(pgtype, "pgtype cannot be null");
        Objects.requireNonNull(str, "appId cannot be null");
        Objects.requireNonNull(str2, "tagId cannot be null");
        Checks.checkArgument(true, "adCount smaller than 0");
        Checks.checkArgument(i == 1 || i == 4, "invalid advType=" + i);
        request.pgtype = pgtype;
        request.extra = extra;
        request.adCount = 1;
        request.appId = str;
        request.tagId = str2;
        request.advType = i;
        request.price = price;
        request.mode = 0;
        // vivoStyle is always false here, unlike in RewardVideoLoader, which copies it from the
        // context.
        request.vivoStyle = false;
        request.apiSource = apiSource;
        request.apiKey = apiKey;
        Objects.requireNonNull((AdLoaderImpl) loader);
        // Both branches build identical splash tasks, so advType does not change the path taken
        // here.
        if (request.advType == 4) {
            SplashResponseHandler callbackProxy = new SplashResponseHandler(request, callback);
            RequestBuilder contextProxy = new RequestBuilder(request);
            RequestTask task = new RequestTask(contextProxy, new SplashResponseCallback(callbackProxy));
            AppEnvironmentWrapper.defaultInstance.execute(task);
        } else {
            SplashResponseHandler callbackProxy2 = new SplashResponseHandler(request, callback);
            RequestBuilder contextProxy2 = new RequestBuilder(request);
            RequestTask task2 = new RequestTask(contextProxy2, new SplashResponseCallback(callbackProxy2));
            AppEnvironmentWrapper.defaultInstance.execute(task2);
        }
    }

    @Override
    public void cancel() {
        // Only stops onFinished from being sent. A request already queued keeps running.
        cancel = true;
    }

    public static class RequestCallback implements AdLoader.SplashCallback {
        public final RewardVideoRequest request;
        public final AdOptions listener;
        public final ViewGroup container;

        public RequestCallback(RewardVideoRequest rewardVideoRequest, AdOptions adOptions, ViewGroup viewGroup) {
            request = rewardVideoRequest;
            listener = adOptions;
            container = viewGroup;
        }

        /**
         * onError is always forwarded to the listener, even after cancel. onFinished follows at
         * most once per request and never after cancel.
         */
        public void onError(int i, String str) {
            if (listener != null) {
                // The cast throws if the AdOptions passed to render is not a
                // SplashLoader.SplashListener.
                SplashLoader.SplashListener splashListener = (SplashLoader.SplashListener) listener;
                splashListener.onError(i, str);
            }
            if (request.cancel) {
                return;
            }
            if (request.adProxy) {
                return;
            }
            // Set before onFinished, so repeated errors return early instead of finishing twice.
            request.adProxy = true;
            if (listener != null) {
                SplashLoader.SplashListener splashListener = (SplashLoader.SplashListener) listener;
                splashListener.onFinished();
            }
        }
    }
}
