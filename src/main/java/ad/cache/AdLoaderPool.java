/*
 * Keeps one AdLoader per slot key for a single ad type and creates loaders lazily under a lock on
 * the map. Keys come from AdManager's keyGen. On construction the instance registers with the
 * default EventBus, so AdPlanList events delivered on the main thread remove the listed ids from
 * the map.
 */
package ad.cache;

import ad.plan.AdPlanList;
import app.ad.listener.AdData;
import app.ad.listener.AdRequester;
import ad.splash.AdManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdLoaderPool<T extends AdData> {
    public final Map<String, AdRequester<T>> loaders = new HashMap<>();
    public int adType;

    public AdLoaderPool(int adType) {
        this.adType = adType;
        EventBus.getDefault().register(this);
    }

    public AdRequester<T> getLoader(String slotType) {
        synchronized (loaders) {
            // The lookup key is makeKey(slotType), while the new loader itself keeps the raw
            // slotType.
            String key = AdManager.instance.keyGen.makeKey(slotType);
            AdRequester<T> loader = loaders.get(key);
            if (loader == null) {
                loader = new AdLoader<>(slotType, adType);
                loaders.put(key, loader);
            }
            return loader;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearEvent(AdPlanList adPlanList) {
        if (adPlanList != null) {
            ArrayList<String> placeIds = adPlanList.ads;
            if (placeIds != null && !placeIds.isEmpty()) {
                synchronized (loaders) {
                    for (String slot : placeIds) {
                        loaders.remove(slot);
                    }
                }
            }
        }
    }
}
