/*
 * Keeps two stores of loaded ads for a slot: pendingAds, a FIFO list that hands ads out in turn,
 * and priorityAds, a queue ordered by price for bidding. Every public method except trimPendingAds
 * is synchronized on this queue. Exposed or expired ads are dropped lazily whenever a method meets
 * them, reported with dealTimeOut(false); ads evicted only for lack of room are reported with
 * dealTimeOut(true). Both stores cap themselves at 15 ads.
 */
package ad.cache;

import android.os.SystemClock;

import app.ad.listener.AdData;
import app.ad.listener.AdList;
import safewallpaper.log.DensityUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.PriorityBlockingQueue;

public class AdQueue<T extends AdData> implements AdList<T> {
    public final LinkedList<T> pendingAds = new LinkedList<>();

    /**
     * Highest price first: compare returns p2 - p1, so with prices 300 and 500 the 500 ad is
     * polled first. Every element must be an AdEntity or the cast throws ClassCastException.
     */
    public final PriorityBlockingQueue<T> priorityAds = new PriorityBlockingQueue<>(11, new Comparator<T>() {
        @Override
        public int compare(T o1, T o2) {
            AdEntity left = (AdEntity) o1;
            AdEntity right = (AdEntity) o2;
            int p1 = DensityUtil.toPrice(left.getAdId());
            int p2 = DensityUtil.toPrice(right.getAdId());
            return p2 - p1;
        }
    });

    @Override
    public synchronized void addToPriority(int count, List<T> ads) {
        if (ads != null && ads.size() > 0) {
            // Trimming runs before the add, so the list can hold 15 or more until the next addToPriority
            // call.
            trimPendingAds();
            pendingAds.addAll(ads);
        }
    }

    /**
     * Not synchronized itself; callers must hold this queue's monitor, as addToPriority does.
     */
    public final void trimPendingAds() {
        // First removes exposed or expired ads and reports each with dealTimeOut(false).
        Iterator<T> it = pendingAds.iterator();
        while (it.hasNext()) {
            T next = it.next();
            AdEntity entity = (AdEntity) next;
            if (entity.isExposed() || entity.isExpired()) {
                entity.dealTimeOut(false);
                it.remove();
            }
        }

        // Then evicts from the head, oldest first, until fewer than 15 remain, reporting each with
        // dealTimeOut(true).
        while (pendingAds.size() >= 15) {
            AdEntity t = (AdEntity) pendingAds.removeFirst();
            t.dealTimeOut(true);
        }
    }

    /* ------------------------------------------ 优先级队列操作 --------------------------------------- */

    @Override
    public synchronized void trimQueue() {
        // Below 15 entries nothing is trimmed, even if some are stale.
        if (priorityAds.size() < 15) {
            return;
        }

        List<T> liveAds = new ArrayList<>();
        int count = 0;
        // Polls in price order and keeps up to 15 live ads, the highest-priced ones; whatever is
        // left after that is discarded by clear() without a dealTimeOut call.
        while (count < 15 && !priorityAds.isEmpty()) {
            T t = priorityAds.poll();
            AdEntity entity = (AdEntity) t;
            if (entity.isExpired() || entity.isExposed()) {
                entity.dealTimeOut(false);
            } else {
                liveAds.add(t);
                count++;
            }
        }

        priorityAds.clear();
        priorityAds.addAll(liveAds);
    }

    @Override
    public synchronized QueueEntry<T> pollEntry() {
        // Only the first element the iterator yields is checked and removed if stale, so poll()
        // below can still return a stale ad found further in.
        Iterator<T> it = priorityAds.iterator();
        if (it.hasNext()) {
            T t = it.next();
            AdEntity entity = (AdEntity) t;
            if (entity.isExpired() || entity.isExposed()) {
                it.remove();
            }
        }

        // Returns null when the queue is empty. Otherwise the top ad becomes entry.item, and the
        // runner-up's price becomes entry.weight before it is put back: prices 500 and 300 give
        // item 500 and weight 300. With a single ad, weight keeps its QueueEntry default.
        T t = priorityAds.poll();
        if (t == null) {
            return null;
        }

        QueueEntry<T> entry = new QueueEntry<>();
        entry.item = t;
        t = priorityAds.poll();
        if (t != null) {
            entry.weight = DensityUtil.toPrice(((AdEntity) t).getAdId());
            priorityAds.add(t); // 放回原位
        }
        return entry;
    }

    @Override
    public synchronized void offer(T ad) {
        if (ad != null) {
            priorityAds.add(ad);
        }
    }

    @Override
    public synchronized int countQueued() {
        // Counts only live priority ads; stale ones stay in the queue.
        int count = 0;
        if (!priorityAds.isEmpty()) {
            for (T t : priorityAds) {
                AdEntity entity = (AdEntity) t;
                if (!entity.isExposed() && !entity.isExpired()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public synchronized boolean hasQueued() {
        if (!priorityAds.isEmpty()) {
            for (T t : priorityAds) {
                AdEntity adEntity = (AdEntity) t;
                if (!adEntity.isExposed() && !adEntity.isExpired()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public synchronized boolean hasReadyAd() {
        if (pendingAds.isEmpty()) {
            return false;
        }

        for (T ad : pendingAds) {
            if (ad == null) {
                continue;
            }

            AdEntity entity = (AdEntity) ad;
            // An ad picked within the last 100 ms of elapsed realtime does not count, so the same
            // pending ad is not offered twice in quick succession.
            if (entity.getLastPickedTime() < SystemClock.elapsedRealtime() - 100) {
                if (!entity.isExposed() && !entity.isExpired()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public synchronized int countReady() {
        if (pendingAds.isEmpty()) {
            return 0;
        }

        int count = 0;
        for (T ad : pendingAds) {
            if (ad == null) {
                continue;
            }

            AdEntity entity = (AdEntity) ad;
            if (entity.getLastPickedTime() < SystemClock.elapsedRealtime() - 100) {
                if (!entity.isExposed() && !entity.isExpired()) {
                    count++;
                }
            }
        }

        return count;
    }

    @Override
    public synchronized T pollByPriority(boolean remove) {
        if (pendingAds.isEmpty()) {
            return null;
        }

        // Walks from the head and drops stale ads. With remove true, the first live ad is taken
        // out and returned whatever its pick time. Otherwise, the first live ad not picked in the
        // last 100 ms is moved to the tail and stamped, which rotates the ads; null comes back if
        // every live ad was picked recently.
        Iterator<T> it = pendingAds.iterator();
        while (it.hasNext()) {
            T ad = it.next();
            AdEntity entity = (AdEntity) ad;
            if (entity.isExposed() || entity.isExpired()) {
                it.remove();
                entity.dealTimeOut(false);
                continue;
            }

            if (remove) {
                it.remove();
                return ad;
            }

            if (entity.getLastPickedTime() < SystemClock.elapsedRealtime() - 100) {
                it.remove(); // 放回队尾
                pendingAds.add(ad);

                entity.updateLastPickedTime();
                return ad;
            }
        }

        return null;
    }

    @Override
    public synchronized T pollAt(int position, boolean remove) {
        // Looks only at the head each time. It discards stale ads until it finds a live one, which
        // it returns, taking it out only when remove is true.
        while (pendingAds.size() > 0) {
            T ad = pendingAds.get(0);
            AdEntity entity = (AdEntity) ad;
            if (entity.isExposed() || entity.isExpired()) {
                pendingAds.remove(ad);
                entity.dealTimeOut(false);
            } else {
                if (remove) {
                    pendingAds.remove(0);
                }
                return ad;
            }
        }

        return null;
    }
}
