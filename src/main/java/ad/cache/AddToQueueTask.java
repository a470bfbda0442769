/*
 * Runs on the main handler. It offers one cached ad to the request's callback, and if onSuccess
 * returns false it puts the ad back into the queue.
 */
package ad.cache;

import app.ad.listener.AdData;

import java.util.ArrayList;
import java.util.List;

public class AddToQueueTask implements Runnable {
    public final AdRequest mediator;
    public final boolean queueFront;
    public final AdData ad;
    public final int position;

    public AddToQueueTask(AdRequest mediator, AdData ad, boolean queueFront, int position) {
        this.mediator = mediator;
        this.ad = ad;
        this.queueFront = queueFront;
        this.position = position;
    }

    @Override
    public void run() {
        // 回调尝试上屏
        boolean display = mediator.callback.onSuccess(ad);
        if (!display) {
            // An ad won by bidding goes back to the priority queue with offer. Any other ad is
            // re-added to pendingAds, but only if it carries a request context.
            if (queueFront) {
                mediator.queue.offer(ad);
            } else {
                List<AdData> list = new ArrayList<>(1);
                list.add(ad);
                AdEntity adEntity = (AdEntity) ad;
                if (adEntity.getRequestContext() != null)
                    mediator.queue.addToPriority(position, list);
            }
        }
    }
}
