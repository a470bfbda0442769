package app.ad.core;

import ad.cache.AdClickable;
import ad.cache.AdLoaderPool;
import ad.cache.AdMaterial;
import ad.cache.AdRequestParams;
import ad.cache.AdShowable;
import ad.loader.AdLoader;
import ad.material.adapter.DouYinAdLoader;
import ad.material.adapter.FeedAdLoader;
import ad.material.adapter.RewardVideoLoader;
import ad.material.adapter.RewardVideoRequestFactory;
import ad.material.adapter.SchedulingAdLoader;
import ad.plan.AdPollingRequester;
import ad.splash.AdManager;
import ad.splash.SplashLoader;
import app.ad.listener.AdData;
import app.ad.listener.AdRendererFactory;
import app.ad.listener.LoadCallback;
import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;

/**
 * The ad loader the app's screens use: one loader pool per kind of slot (reward video, native,
 * interstitial), the splash slots through the registered renderers.
 */
public class AdProviderProxy implements AdLoader {
    public static final AdProviderProxy instance = new AdProviderProxy();
    public static final AdProviderProxy loader = instance;

    /**
     * Levels a plan gives its sources.
     */
    public static final int[] LEVELS = {1, 2, 4};

    /**
     * At the app's start: registers the own ad server's sources (server type 1 the DSP, 4 the union
     * API) under every level of their slot kinds and the union API's splash renderer, and polls
     * the plans.
     */
    public static void init() {
        AppEnvironment env = AppEnvironmentWrapper.defaultInstance;
        for (int level : LEVELS) {
            instance.requestFeed(env.getLoaderKey(1, 2, level), new FeedAdLoader());
            instance.requestFeed(env.getLoaderKey(4, 1, level), new FeedAdLoader());
            instance.requestFeed(env.getLoaderKey(1, 1, level), new SchedulingAdLoader());
            instance.requestFeed(env.getLoaderKey(4, 0, level), new SchedulingAdLoader());
            instance.requestFeed(env.getLoaderKey(1, 0, level), new RewardVideoLoader());
            instance.requestFeed(env.getLoaderKey(1, 3, level), new DouYinAdLoader());
            instance.requestFeed(env.getLoaderKey(4, 3, level), new DouYinAdLoader());
        }
        instance.setRequestListener(4, new RewardVideoRequestFactory());
        AdPollingRequester.Holder.INSTANCE.request();
    }

    public final AdLoaderPool<AdClickable> videoPool = new AdLoaderPool<>(3);
    public final AdLoaderPool<AdMaterial> materialPool = new AdLoaderPool<>(1);
    public final AdLoaderPool<AdShowable> configPool = new AdLoaderPool<>(5);

    @Override
    public void setRequestListener(int type, AdRendererFactory requestListener) {
        AdManager.instance.rendererCache.entries.put(type, requestListener);
    }

    @Override
    public void requestAds(String posId, AdRequestParams params, LoadCallback<AdClickable> callback) {
        videoPool.getLoader(posId).request(false, true, params, callback);
    }

    @Override
    public void requestMaterials(String posId, AdRequestParams params, LoadCallback<AdMaterial> callback) {
        materialPool.getLoader(posId).request(false, true, params, callback);
    }

    @Override
    public void requestConfigs(String posId, AdRequestParams params, LoadCallback<AdShowable> callback) {
        configPool.getLoader(posId).request(false, true, params, callback);
    }

    /**
     * Registers an ad source under its loader key (AppEnvironmentWrapper.getLoaderKey).
     */
    @Override
    public void requestFeed(int count, app.ad.listener.AdLoader<? extends AdData> callback) {
        AdManager.instance.slotCache.slots.put(count, callback);
    }

    @Override
    public AdDisplay getAdByPosId(String posId) {
        return (activity, container, params, listener) -> {
            if (params.posId == null) {
                params.posId = posId;
            }
            new SplashLoader.Session(activity, container, params, listener).start();
        };
    }
}
