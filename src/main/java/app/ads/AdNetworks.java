package app.ads;

import android.content.Context;

import ad.pangle.adapter.DrawFeedLoader;
import ad.pangle.adapter.ExpressAdLoader;
import ad.pangle.adapter.FeedVfLoader;
import ad.pangle.adapter.NativeExpressLoader;
import ad.pangle.adapter.SplashAdFactory;
import app.ad.core.AdProviderProxy;
import app.ad.helper.DrawAdLoader;
import app.ad.helper.KsSplashLoaderFactory;
import app.ad.helper.KsRewardVideoLoader;
import app.ad.helper.NativeAdLoader;
import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;

import com.bykv.vk.openvk.TTVfSdk;

/**
 * At the app's start: starts the ad networks' SDKs and registers their sources (server type 2
 * toutiao, 6 kuaishou) and splash renderers with the mediation. A source serves every level of its
 * kind (style 1 native, 3 draw, 0 reward video), except toutiao's native sources, which the level
 * tells apart: 1 self-rendered, 2 template, 4 banner template.
 */
public final class AdNetworks {

    private AdNetworks() {
    }

    public static void init(Context context) {
        TTVfSdk.init(context);
        TtVfManagerProvider provider = new TtVfManagerProvider();
        AdProviderProxy proxy = AdProviderProxy.instance;
        AppEnvironment env = AppEnvironmentWrapper.defaultInstance;
        proxy.requestFeed(env.getLoaderKey(2, 1, 1), new FeedVfLoader(provider));
        proxy.requestFeed(env.getLoaderKey(2, 1, 2), new ExpressAdLoader(provider));
        proxy.requestFeed(env.getLoaderKey(2, 1, 4), new NativeExpressLoader(provider));
        for (int level : AdProviderProxy.LEVELS) {
            proxy.requestFeed(env.getLoaderKey(6, 1, level), new NativeAdLoader());
            proxy.requestFeed(env.getLoaderKey(2, 3, level), new DrawFeedLoader(provider));
            proxy.requestFeed(env.getLoaderKey(6, 3, level), new DrawAdLoader());
            proxy.requestFeed(env.getLoaderKey(6, 0, level), new KsRewardVideoLoader());
        }
        proxy.setRequestListener(2, new SplashAdFactory(provider));
        proxy.setRequestListener(6, new KsSplashLoaderFactory());
    }
}
