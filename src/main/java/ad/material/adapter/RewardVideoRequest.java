/*
 * Requests one splash ad and shows it in the given container. render checks the context and fills
 * an AdDevice much as the reward loader does, with style fixed at 0, and submits a splash request
 * task; both accepted advType values build the same task. A RequestCallback carries the results
 * back, reporting to the SplashListener and showing the ad with an ExposureListener. The request
 * object holds state read by both callback classes: cancel, set by cancel(), and adProxy, set once
 * onFinished has been sent so that it fires at most once per request.
 */
package ad.material.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.AdCallbackMarker;
import app.ad.AdDevice;
import app.ad.AdLoader;
import app.ad.AdManager;
import app.ad.ImageInfo;
import app.ad.helper.AdHelperKt;
import app.ad.impl.AdCallbackMarkerImpl;
import app.ad.impl.AdLoaderImpl;
import app.ad.listener.AdOptions;
import app.ad.listener.AdRenderer;
import app.ad.request.RequestBuilder;
import app.ad.request.RequestTask;
import app.ad.request.SplashResponseCallback;
import app.ad.request.SplashResponseHandler;
import app.download.UnionAdData;
import app.mediation.listener.DownloadStatusListener;
import app.sdk.api.AppEnvironmentWrapper;
import ad.cache.RequestContext;
import ad.splash.SplashLoader;

import java.util.Objects;

import org.json.JSONArray;

public class RewardVideoRequest implements AdRenderer {
    /**
     * Only ever set to true. Callbacks check it to stop showing and finishing; it does not stop
     * the submitted task.
     */
    public boolean cancel;
    /**
     * Set by whichever of the error path or ExposureListener first sends onFinished; both return
     * early once it is true.
     */
    public boolean adProxy;
    /**
     * Download forwarder set by the first download-type RewardVideoDownloadAd built for this
     * request.
     */
    public DownloadStatusListener downloadHolder;

    public RewardVideoRequest() {
    }

    @Override
    public void render(Activity activity, RequestContext requestContext, ViewGroup viewGroup, AdOptions splashListener) {
        AdLoader loader = AdManager.getInstance(activity.getApplicationContext()).getProvider();
        int i = requestContext.width;
        String str = requestContext.appId;
        String str2 = requestContext.adSource;
        String pgtype = requestContext.sessionId;
        String extra = requestContext.gameTypeValue;
        int price = requestContext.bidPrice;
        String apiSource = requestContext.extraA;
        String apiKey = requestContext.extraB;
        // The callback keeps this request so it can read cancel and adProxy when results arrive.
        final RequestCallback callback = new RequestCallback(this, splashListener, viewGroup);
        AdDevice request = new AdDevice();
        Objects.requireNonNull(pgtype, "pgtype cannot be null");
        Objects.requireNonNull(str, "appId cannot be null");
        Objects.requireNonNull(str2, "tagId cannot be null");
        AdHelperKt.checkArgument(true, "adCount smaller than 0");
        AdHelperKt.checkArgument(i == 1 || i == 4, "invalid advType=" + i);
        request.pgType = pgtype;
        request.gameType = extra;
        request.adCount = 1;
        request.appId = str;
        request.tagId = str2;
        request.advType = i;
        request.bidPrice = price;
        request.requestIndex = 0;
        request.style = "0";
        request.extraA = apiSource;
        request.extraB = apiKey;
        // A null or non-AdLoaderImpl provider throws here, after the AdDevice is built but before
        // any task is submitted.
        Objects.requireNonNull((AdLoaderImpl) loader);
        if (request.advType == 4) {
            SplashResponseHandler callbackProxy = new SplashResponseHandler(request, callback);
            RequestBuilder contextProxy = new RequestBuilder(request);
            RequestTask task = new RequestTask(contextProxy, new SplashResponseCallback(callbackProxy));
            AppEnvironmentWrapper.defaultInstance.submitTask(task);
        } else {
            SplashResponseHandler callbackProxy2 = new SplashResponseHandler(request, callback);
            RequestBuilder contextProxy2 = new RequestBuilder(request);
            RequestTask task2 = new RequestTask(contextProxy2, new SplashResponseCallback(callbackProxy2));
            AppEnvironmentWrapper.defaultInstance.submitTask(task2);
        }
    }

    @Override
    public void cancel() {
        // Cancelling after the ad is shown also mutes the ExposureListener's click, skip and
        // time-over forwarding.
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
         * After cancel the loader still learns of the load, but the ad is not shown.
         */
        @Override
        public void onAdLoaded(AdCallbackMarker ad) {
            if (listener != null) {
                ((SplashLoader.SplashListener) listener).onLoaded();
            }
            if (request.cancel) {
                return;
            }
            // With a null listener no material is built, but the ad is still shown below.
            if (listener != null) {
                UnionAdData data = ((AdCallbackMarkerImpl) ad).delegate;
                ((SplashLoader.SplashListener) listener).onAdReady(container, new RewardVideoDownloadAd(this, buildMaterial(data), ad));
            }
            // The ExposureListener shares this callback, so its finish step uses the same request
            // flags as onError.
            ad.show(container, new ExposureListener(this));
        }

        private static AdMaterial buildMaterial(UnionAdData data) {
            AdMaterial material = new AdMaterial();
            // adType 1 marks the splash material, where the reward path uses 2.
            material.adType = 1;
            material.title = data.title;
            material.desc = data.description;
            // coverUrl stays unset when there are no images.
            if (data.images != null && !data.images.isEmpty()) {
                JSONArray images = new JSONArray();
                for (ImageInfo image : data.images) {
                    images.put(image.url);
                }
                material.coverUrl = images.toString();
            }
            material.iconUrl = data.iconUrl;
            material.packageName = data.packageName;
            material.appName = data.appName;
            material.landingUrl = data.url;
            material.downloadUrl = data.downloadUrl;
            // The material counts as a download when it has a slot id.
            material.slotId = data.isDownload() ? data.downloadUrl : null;
            return material;
        }

        @Override
        public void onError(int i, String str) {
            // The error reaches the listener even after cancel; only the finish step is
            // suppressed.
            if (listener != null) {
                SplashLoader.SplashListener splashListener = (SplashLoader.SplashListener) listener;
                splashListener.onError(i, str);
            }
            if (request.cancel) {
                return;
            }
            // A finish already sent, by an earlier error or by the shown ad's skip or time-over,
            // stops a second onFinished.
            if (request.adProxy) {
                return;
            }
            request.adProxy = true;
            if (listener != null) {
                SplashLoader.SplashListener splashListener = (SplashLoader.SplashListener) listener;
                splashListener.onFinished();
            }
        }
    }
}
