/*
 * Requests a single reward video ad from the SDK for a numeric slot id and passes the results to
 * the callback as KsRewardVideoMaterial objects. A slot id that is not positive fails at once: the
 * failure is posted to the front of the main handler's queue, so the callback still runs later on
 * the main thread rather than inside load. SDK errors reach the callback as AdException, keeping
 * the SDK's code and message.
 */
package app.ad.helper;

import android.content.Context;

import androidx.annotation.Nullable;

import ad.cache.AdClickable;
import ad.cache.AdException;
import ad.cache.RequestContext;
import app.ad.listener.AdLoader;
import app.ad.listener.AdResultCallback;
import app.sdk.api.AppEnvironmentWrapper;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

public class KsRewardVideoLoader implements AdLoader<AdClickable> {

    @Override
    public void load(Context context, RequestContext adInfo, final AdResultCallback<AdClickable> callback) {
        // The slot id is adInfo.adSource read as a number; anything else yields 0.
        long slotId = AppEnvironmentWrapper.defaultInstance.parseLong(adInfo.adSource, 0L);
        // Rejects an unparsable adSource, which parses to 0, and also negative ids; for example
        // "-5" parses to -5 and fails here.
        if (slotId <= 0) {
            AppEnvironmentWrapper.defaultInstance.getMainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    // Code 90001 is raised locally, before any SDK request is made.
                    AdException error = new AdException(90001, "\u5e7f\u544a\u4f4d\u914d\u7f6e\u9519\u8bef");
                    callback.onFailure(error);
                }
            });
            return;
        }
        KsScene scene = new KsScene.Builder(slotId).adNum(1).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, final String msg) {
                // The SDK code and message go into both the cause and the outer AdException, so
                // callers read the same values from either one.
                AdLoadException ex = new AdLoadException(code, msg);


                AdException error = new AdException(code, msg, ex);
                callback.onFailure(error);
            }

            @Override
            public void onRequestResult(int adNumber) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> ksRewardVideoAds) {
                try {
                    // Stays null when the SDK returns null or an empty list, so onSuccess can
                    // receive null rather than an empty list.
                    List<AdClickable> materials = null;
                    if (ksRewardVideoAds != null && !ksRewardVideoAds.isEmpty()) {
                        materials = new ArrayList<>(ksRewardVideoAds.size());
                        for (KsRewardVideoAd ksRewardVideoAd : ksRewardVideoAds) {
                            materials.add(new KsRewardVideoMaterial(ksRewardVideoAd));
                        }
                    }
                    callback.onSuccess(materials);
                } catch (Throwable thrown) {
                    // The material constructor declares IllegalAccessException, which this
                    // listener method cannot declare; sneakyThrow rethrows it, and anything thrown
                    // by callback.onSuccess, without wrapping.
                    throw sneakyThrow(thrown);
                }

            }

            // Rethrows the material constructor's checked exception unchanged.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }
}
