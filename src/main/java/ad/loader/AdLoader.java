/*
 * Request contract: clickable ads, materials and showable configs, each fetched by position id and
 * params into a typed LoadCallback. It also registers a renderer factory per type, requests a feed
 * by count, and looks up an AdDisplay by position id. requestFeed takes app.ad.listener.AdLoader,
 * a different type that shares this interface's simple name.
 */
package ad.loader;

import ad.cache.AdClickable;
import ad.cache.AdMaterial;
import ad.cache.AdRequestParams;
import ad.cache.AdShowable;
import app.ad.core.AdDisplay;
import app.ad.listener.AdData;
import app.ad.listener.AdRendererFactory;
import app.ad.listener.LoadCallback;

/**
 * 广告数据请求接口.
 */
public interface AdLoader {

    void setRequestListener(int type, AdRendererFactory requestListener);

    /**
     * 发起广告数据请求.
     */
    void requestAds(String posId, AdRequestParams params, LoadCallback<AdClickable> callback);

    /**
     * 发起广告素材数据请求.
     */
    void requestMaterials(String posId, AdRequestParams params, LoadCallback<AdMaterial> callback);

    /**
     * 发起广告配置数据请求.
     */
    void requestConfigs(String posId, AdRequestParams params, LoadCallback<AdShowable> callback);

    /**
     * 发起广告数据请求.
     */
    void requestFeed(int count, app.ad.listener.AdLoader<? extends AdData> callback);

    /**
     * 按广告位获取广告.
     */
    AdDisplay getAdByPosId(String posId);
}
