/*
 * Requests native ads from the provider held by AdManager and wraps each one as a FeedAd, keeping
 * only the ads whose type maps to a material type. load checks the request context, copies it into
 * an AdDevice and hands that to the provider, cast as AdRequester, with an AdLoadListener. Success
 * and failure are both re-posted to the main handler before the AdResultCallback is called.
 */
package ad.material.adapter;

import android.content.Context;

import ad.cache.AdException;
import ad.cache.RequestContext;
import app.ad.helper.AdHelperKt;
import app.ad.AdDevice;
import app.ad.AdLoader;
import app.ad.AdManager;
import app.ad.NativeAd;
import app.ad.listener.AdResultCallback;

import app.ad.request.AdRequester;
import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FeedAdLoader implements app.ad.listener.AdLoader<ad.cache.AdMaterial> {
    @Override
    public void load(Context context, RequestContext ctx, final AdResultCallback<ad.cache.AdMaterial> callback) {
        // The provider must implement AdRequester, or the cast at the end of load throws
        // ClassCastException.
        AdLoader nativeLoader = AdManager.getInstance(context).getProvider();
        String pgtype = ctx.sessionId;
        String gameTypeValue = ctx.gameTypeValue;
        int adCount = ctx.adCount;
        String appId = ctx.appId;
        String tagId = ctx.adSource;
        // advType is taken from the context's width field and must be 1 or 4.
        int advType = ctx.width;
        int bidPrice = ctx.bidPrice;
        String extraA = ctx.extraA;
        String extraB = ctx.extraB;
        AdDevice request = new AdDevice();
        // These checks run before any field is copied into the request. requireNonNull throws
        // NullPointerException with the given message for a null pgtype, appId or tagId.
        Objects.requireNonNull(pgtype, "pgtype cannot be null");
        Objects.requireNonNull(appId, "appId cannot be null");
        Objects.requireNonNull(tagId, "tagId cannot be null");
        AdHelperKt.checkArgument(adCount > 0, "adCount smaller than 0");
        AdHelperKt.checkArgument(advType == 1 || advType == 4, "invalid advType=" + advType);
        request.pgType = pgtype;
        request.gameType = gameTypeValue;
        request.adCount = adCount;
        request.appId = appId;
        request.tagId = tagId;
        request.advType = advType;
        request.bidPrice = bidPrice;
        // Each request starts at index 0 and is marked as not coming from cache.
        request.requestIndex = 0;
        request.fromCache = false;
        request.extraA = extraA;
        request.extraB = extraB;
        AdLoader.AdLoadListener listener = new AdLoader.AdLoadListener() {
            @Override
            public void onAdsLoaded(List<NativeAd> ads) {
                AppEnvironment env = AppEnvironmentWrapper.defaultInstance;
                env.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        List<NativeAd> materials = ads;
                        // The wrappers are built on the main thread, inside the posted Runnable.
                        List<ad.cache.AdMaterial> wrappers = buildAdData(materials);
                        callback.onSuccess(wrappers);
                    }
                });
            }

            @Override
            public void onError(final int errorCode, final String errorMsg) {
                AppEnvironment env = AppEnvironmentWrapper.defaultInstance;
                env.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        AdException e = new AdException(errorCode, errorMsg);
                        callback.onFailure(e);
                    }
                });
            }
        };
        ((AdRequester) nativeLoader).requestAds(request, listener);
    }

    /**
     * Null or empty input gives null, which onSuccess then receives. Otherwise ads are kept when
     * FeedAd maps their type to something other than -1, that is types 1, 2, 3 and 11. For
     * example, types 1, 5 and 11 give a two-element list, and a batch of only unmapped types gives
     * an empty list.
     */
    private List<ad.cache.AdMaterial> buildAdData(List<NativeAd> materials) {
        ArrayList<ad.cache.AdMaterial> result;
        if (materials == null || materials.isEmpty()) {
            result = null;
        } else {
            result = new ArrayList<>(materials.size());
            for (NativeAd md : materials) {
                FeedAd vd = new FeedAd(md);
                if (vd.getMaterialType() != -1) {
                    result.add(vd);
                }
            }
        }
        return result;
    }
}
