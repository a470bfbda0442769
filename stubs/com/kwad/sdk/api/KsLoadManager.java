// Stand-in for the Kuaishou SDK's load manager (com.kwad.sdk.api.KsLoadManager): content pages, and ads of each type
// from the network's server (KsAds).
package com.kwad.sdk.api;

import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.List;

public interface KsLoadManager {
    KsContentPage loadContentPage(KsScene scene);

    interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }

    interface DrawAdListener {
        void onError(int code, String message);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    interface SplashScreenAdListener {
        void onError(int code, String message);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    /** The ads of a native position, from the network's server. */
    default void loadNativeAd(KsScene scene, NativeAdListener listener) {
        KsAds.load("native", scene.getPosId(), scene.getAdNum(), ads -> {
            List<KsNativeAd> list = new ArrayList<>();
            for (AdTemplate template : ads) list.add(new KsNativeAd(template));
            listener.onNativeAdLoad(list);
        }, listener::onError);
    }

    default void loadDrawAd(KsScene scene, DrawAdListener listener) {
        KsAds.load("draw", scene.getPosId(), scene.getAdNum(), ads -> {
            List<KsDrawAd> list = new ArrayList<>();
            for (AdTemplate template : ads) list.add(new KsDrawAd(template));
            listener.onDrawAdLoad(list);
        }, listener::onError);
    }

    default void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        KsAds.load("reward", scene.getPosId(), scene.getAdNum(), ads -> {
            listener.onRequestResult(ads.size());
            List<KsRewardVideoAd> list = new ArrayList<>();
            for (AdTemplate template : ads) list.add(new KsRewardVideoAd(template));
            listener.onRewardVideoAdLoad(list);
        }, listener::onError);
    }

    default void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        KsAds.load("splash", scene.getPosId(), 1, ads -> {
            listener.onRequestResult(ads.size());
            AdResultData result = new AdResultData();
            result.adTemplateList.addAll(ads);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(result));
        }, listener::onError);
    }
}
