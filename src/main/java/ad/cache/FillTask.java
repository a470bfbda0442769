/*
 * Handles one loaded batch from a roll step. The first result to arrive claims the request, sets
 * the best cached priority ad against the loaded ad's bid floor, and offers the winner to the
 * callback. In every case the batch then joins the pending ads, and the run's load counter is
 * decremented. The step that brings the counter to zero releases the lock the roll loop waits on.
 */
package ad.cache;

import app.ad.listener.AdData;
import safewallpaper.log.DensityUtil;

import java.util.List;

public class FillTask implements Runnable {

    public final List ads;
    public final AdRequest.ResultCallback owner;
    public final boolean isFirst;

    public FillTask(AdRequest.ResultCallback owner, List ads, boolean isFirst) {
        this.owner = owner;
        this.ads = ads;
        this.isFirst = isFirst;
    }

    @Override
    public void run() {
        // compareAndSet lets only one FillTask per claim flag enter this block; setting loading
        // makes the roll loop stop starting new items.
        if (owner.finished.consumed.compareAndSet(false, true)) {
            owner.counter.loading.set(true);
            AdData ad = (AdData) ads.get(0);
            boolean win = false;
            QueueEntry entry = owner.adQueue.pollEntry();
            if (entry != null) {
                AdEntity cached = (AdEntity) entry.item;
                int cachedPrice = DensityUtil.toPrice(cached.getAdId());
                AdEntity loaded = (AdEntity) ad;
                int currentPrice = loaded.getRequestContext().bidFloor;
                // The cached ad wins only if strictly above the loaded ad's bidFloor. Cached 400
                // against floor 250 shows the cached ad and reports onBiddingWin(250) on the
                // cached one.
                if (cachedPrice > currentPrice) {
                    cached.onBiddingWin(currentPrice);
                    ad = cached;
                    win = true;
                } else {
                    owner.adQueue.offer(cached);
                }
            }

            // When isFirst is set or there is no callback, nothing is displayed, and a cached
            // winner goes back to the priority queue.
            if (!isFirst && owner.callback != null) {
                boolean display = owner.callback.onSuccess(ad);
                if (display) {
                    if (!win) {
                        // A displayed loaded ad is taken out of the batch so addToPriority below
                        // does not cache it again.
                        ads.remove(0);
                    }
                    ((AdEntity) ad).dealTimeOut(false);
                } else {
                    if (win) {
                        owner.adQueue.offer(ad);
                    }
                }
            } else {
                if (win) {
                    owner.adQueue.offer(ad);
                }
            }
        }

        owner.adQueue.addToPriority(owner.requestContext.pageIndex, ads);
        if (ads != null) {
            ads.size();
        }
        // The lock is released only when the count reaches exactly zero, that is, when every load
        // counted so far has finished.
        int remaining = owner.counter.loadCount.decrementAndGet();

        if (remaining == 0) {
            owner.counter.lock.release();
        }
    }
}
