/*
 * Requests draw ads from the SDK and reports them to an AdResultCallback as DrawAdMaterial
 * objects, one per SDK ad and in SDK order. The request's ad source is parsed into a numeric
 * position id first, and an id that is not positive fails through the callback without contacting
 * the SDK. SDK errors are reported as an AdException whose cause is an AdLoadException with the
 * same code and message.
 */
package app.ad.helper;

import android.content.Context;

import androidx.annotation.Nullable;

import app.sdk.api.AppEnvironmentWrapper;
import ad.cache.AdException;
import ad.cache.RequestContext;
import app.ad.listener.AdLoader;
import app.ad.listener.AdResultCallback;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Loads draw ads for the position id the request's ad source holds.
 */
public class DrawAdLoader implements AdLoader<DrawAdMaterial> {

    @Override
    public void load(final Context context, final RequestContext requestContext, final AdResultCallback<DrawAdMaterial> adResultCallback) {
        String adSource = requestContext.adSource;
        long adSourceId = AppEnvironmentWrapper.defaultInstance.parseLong(adSource, 0);
        // Ids of 0 or below are rejected; 0 is also the fallback passed to parseLong.
        if (adSourceId <= 0) {
            // Because the failure is posted, onFailure never runs inside load itself; it runs on
            // the main handler's thread, ahead of messages already queued there.
            AppEnvironmentWrapper.defaultInstance.getMainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    AdException adException = new AdException(90001, "广告位配置错误");
                    adResultCallback.onFailure(adException);
                }
            });
            return;
        }

        // adCount sets how many ads one SDK request asks for.
        KsScene scene = new KsScene.Builder(adSourceId).adNum(requestContext.adCount).build();
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> adsToAdd) {
                // Stays null when the SDK returns no ads, so onSuccess receives null, not an
                // empty list.
                List<DrawAdMaterial> drawAdMaterialList = null;
                if (adsToAdd != null && !adsToAdd.isEmpty()) {
                    int count = adsToAdd.size();
                    drawAdMaterialList = new ArrayList<DrawAdMaterial>(count);
                    Iterator<KsDrawAd> iterator = adsToAdd.iterator();

                    while (iterator.hasNext()) {
                        KsDrawAd feedAd = iterator.next();
                        DrawAdMaterial drawAdMaterial;
                        try {
                            drawAdMaterial = new DrawAdMaterial(feedAd);
                        } catch (IllegalAccessException e) {
                            // The checked exception leaves the SDK callback unwrapped, so neither
                            // onSuccess nor onFailure is called for this batch.
                            throw DrawAdLoader.<RuntimeException>rethrowUnchecked(e);
                        }
                        drawAdMaterialList.add(drawAdMaterial);
                    }
                }

                adResultCallback.onSuccess(drawAdMaterialList);
            }

            @Override
            public void onError(int code, String msg) {
                // The code and message are kept on both the outer AdException and its
                // AdLoadException cause.
                AdLoadException adException = new AdLoadException(code, msg);
                AdException adException2 = new AdException(code, msg, adException);
                adResultCallback.onFailure(adException2);
            }
        });
    }

    // Rethrows a checked exception as is, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
