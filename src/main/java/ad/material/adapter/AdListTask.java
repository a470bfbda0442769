/*
 * Runs on the main handler once a reward ad has loaded. It wraps that single ad in a RewardVideoAd
 * and hands a one-item list to the loader's result callback through onSuccess. Building that
 * wrapper is what first registers its activity callback.
 */
package ad.material.adapter;

import app.ad.RewardAd;

import java.util.ArrayList;
import java.util.Objects;

public class AdListTask implements Runnable {

    public final RewardVideoLoader.LoadCallback owner;
    public final RewardAd adEntity;

    public AdListTask(RewardVideoLoader.LoadCallback loadCallback, RewardAd rewardAd) {
        owner = loadCallback;
        adEntity = rewardAd;
    }

    @Override
    public void run() {
        ArrayList<RewardAd> ads = new ArrayList<>();
        ads.add(adEntity);
        Objects.requireNonNull(owner.loader);
        ArrayList materials;
        if (ads.isEmpty()) {
            materials = null;
        } else {
            materials = new ArrayList<>(ads.size());
            for (RewardAd ad : ads) {
                materials.add(new RewardVideoAd(ad));
            }
        }
        owner.callback.onSuccess(materials);
    }

}
