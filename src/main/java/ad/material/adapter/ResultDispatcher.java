/*
 * Posted to the main handler by SchedulingAdLoader.AdLoadCallback. It wraps the loaded ad in an
 * InterstitialAd and gives the owner's callback a one-element list; a null ad gives null to
 * onSuccess.
 */
package ad.material.adapter;

import java.util.ArrayList;

import ad.cache.AdShowable;
import app.ad.MediaListener;

public class ResultDispatcher implements Runnable {
    public final SchedulingAdLoader.AdLoadCallback owner;
    public final MediaListener ad;

    public ResultDispatcher(SchedulingAdLoader.AdLoadCallback owner, MediaListener ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void run() {
        ArrayList<AdShowable> result;
        if (ad == null) {
            result = null;
        } else {
            result = new ArrayList<AdShowable>(1);
            result.add(new InterstitialAd(ad));
        }
        owner.callback.onSuccess(result);
    }
}
