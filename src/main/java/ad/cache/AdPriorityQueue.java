/*
 * Caches ads two ways under a single monitor: a TreeMap from integer priority to lists, walked in
 * ascending key order, and a PriorityBlockingQueue ordered by the price that DensityUtil.toPrice
 * derives from each ad id, highest first. Every method is synchronized, so callers see both
 * structures change together; each element is cast to AdEntity. A map ad counts as ready when it
 * is unexposed, unexpired and was last picked more than 100 ms ago. Exposed or expired ads that
 * polling runs into are removed and get dealTimeOut(false).
 */
package ad.cache;

import android.os.SystemClock;

import app.ad.listener.AdData;
import app.ad.listener.AdList;
import safewallpaper.log.DensityUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 按优先级缓存广告，另维护一个 PriorityQueue.
 */
public class AdPriorityQueue<T extends AdData> implements AdList<T> {

	public final TreeMap<Integer, List<T>> priorityMap = new TreeMap<Integer, List<T>>();
	public final PriorityBlockingQueue<T> queue =
			new PriorityBlockingQueue<T>(11, new Comparator<T>() {
				@Override
				public int compare(T lhs, T rhs) {
					AdEntity lItem = (AdEntity) lhs;
					AdEntity rItem = (AdEntity) rhs;
					// Orders highest price first: with prices 300 and 500, compare returns 500 -
					// 300 = 200, so the 500 ad polls first.
					return DensityUtil.toPrice(rItem.getAdId()) - DensityUtil.toPrice(lItem.getAdId());
				}
			});

	@Override
	public synchronized boolean hasReadyAd() {
		if (priorityMap.isEmpty()) {
			return false;
		}
		Set<Integer> keys = priorityMap.keySet();
		for (int key : keys) {
			List<T> list = priorityMap.get(key);
			Iterator<T> iterator = list.iterator();
			while (iterator.hasNext()) {
				T item = iterator.next();
				if (item == null) {
					continue;
				}
				AdEntity entity = (AdEntity) item;
				// The 100 ms window leaves out ads that pollByPriority handed out moments ago,
				// matching the rotation check in that method.
				if (entity.getLastPickedTime() < SystemClock.elapsedRealtime() - 100L
						&& !entity.isExposed()
						&& !entity.isExpired()) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public synchronized int countReady() {
		if (priorityMap.isEmpty()) {
			return 0;
		}
		Set<Integer> keys = priorityMap.keySet();
		int count = 0;
		for (int key : keys) {
			List<T> list = priorityMap.get(key);
			Iterator<T> iterator = list.iterator();
			while (iterator.hasNext()) {
				T item = iterator.next();
				if (item == null) {
					continue;
				}
				AdEntity entity = (AdEntity) item;
				// Applies the same readiness test as hasReadyAd, but counts matches instead of
				// stopping at the first.
				if (entity.getLastPickedTime() < SystemClock.elapsedRealtime() - 100L
						&& !entity.isExposed()
						&& !entity.isExpired()) {
					++count;
				}
			}
		}
		return count;
	}

	@Override
	public synchronized void addToPriority(int priority, List<T> ads) {
		if (ads == null || ads.size() <= 0) {
			return;
		}
		// An existing list is extended; otherwise the caller's list object itself is stored, so
		// the map and the caller share it.
		List<T> list = priorityMap.get(priority);
		if (list != null) {
			list.addAll(ads);
			priorityMap.put(priority, list);
		} else {
			priorityMap.put(priority, ads);
		}
	}

	@Override
	public synchronized int countQueued() {
		if (queue.isEmpty()) {
			return 0;
		}
		int count = 0;
		Iterator<T> iterator = queue.iterator();
		while (iterator.hasNext()) {
			T item = iterator.next();
			AdEntity entity = (AdEntity) item;
			// Queue entries are counted without the 100 ms pick window that countReady applies.
			if (!entity.isExposed()
					&& !entity.isExpired()) {
				++count;
			}
		}
		return count;
	}

	@Override
	public synchronized boolean hasQueued() {
		if (queue.isEmpty()) {
			return false;
		}
		Iterator<T> iterator = queue.iterator();
		while (iterator.hasNext()) {
			T item = iterator.next();
			AdEntity entity = (AdEntity) item;
			if (!entity.isExposed()
					&& !entity.isExpired()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public synchronized void trimQueue() {
		// Trimming starts only at 15 entries. Example: with 20 queued and 2 stale ads among the
		// first 17 polled, 15 ads are kept and the last 3 are discarded.
		if (queue.size() >= 15) {
			// 保留有效的.
			List<T> copy = new ArrayList<T>();
			int index = 0;
			while (index < 15 && !queue.isEmpty()) {
				T ad = queue.poll();
				AdEntity entity = (AdEntity) ad;
				// Stale ads met while polling are reported with dealTimeOut(false) and do not
				// count toward the 15 kept.
				if (entity.isExpired()
						|| entity.isExposed()) {
					entity.dealTimeOut(false);
				} else {
					copy.add(ad);
					++index;
				}
			}
			// Ads not yet polled are dropped here without any dealTimeOut call.
			queue.clear();
			queue.addAll(copy);
		}
	}

	/**
	 * 取出队首广告，并记录下一个广告的权重.
	 *
	 * @return 队列为空时返回 null
	 */
	@Override
	public synchronized QueueEntry<T> pollEntry() {
		// Only the head is checked: a stale head is removed so that poll returns the next ad,
		// while stale ads deeper in the queue stay put.
		Iterator<T> iterator = queue.iterator();
		if (iterator.hasNext()) {
			T item = iterator.next();
			AdEntity entity = (AdEntity) item;
			if (entity.isExpired() || entity.isExposed()) {
				iterator.remove();
			}
		}
		T polled = queue.poll();
		if (polled == null) {
			return null;
		}
		QueueEntry<T> entry = new QueueEntry<T>();
		entry.item = polled;
		// The runner-up is polled only to read its price as the weight, then added back so the
		// queue keeps it.
		polled = queue.poll();
		if (polled != null) {
			AdEntity tItem = (AdEntity) polled;
			entry.weight = DensityUtil.toPrice(tItem.getAdId());
			queue.add(polled);
		}
		return entry;
	}

	@Override
	public synchronized T pollAt(int priority, boolean remove) {
		if (priorityMap.isEmpty() || !priorityMap.containsKey(priority)) {
			return null;
		}
		List<T> list = priorityMap.get(priority);
		if (list == null || list.size() == 0) {
			priorityMap.remove(priority);
			return null;
		}
		Iterator<T> iterator = list.iterator();
		while (iterator.hasNext()) {
			T item = iterator.next();
			AdEntity entity = (AdEntity) item;
			// Stale ads are evicted on the way; unlike pollByPriority, this method applies no 100
			// ms pick check.
			if (entity.isExposed() || entity.isExpired()) {
				iterator.remove();
				if (list.size() == 0) {
					priorityMap.remove(priority);
				}
				entity.dealTimeOut(false);
				continue;
			}
			// When remove is false, the first valid ad is returned and stays in place.
			if (remove) {
				iterator.remove();
				if (list.size() == 0) {
					priorityMap.remove(priority);
				}
			}
			return item;
		}
		return null;
	}

	@Override
	public synchronized T pollByPriority(boolean remove) {
		if (priorityMap.isEmpty()) {
			return null;
		}
		Set<Map.Entry<Integer, List<T>>> entrySet = priorityMap.entrySet();
		Iterator<Map.Entry<Integer, List<T>>> priorityIterator = entrySet.iterator();
		// Keys come in ascending order, so the lowest priority number is served first.
		while (priorityIterator.hasNext()) {
			Map.Entry<Integer, List<T>> entry = priorityIterator.next();
			if (entry == null) {
				continue;
			}
			List<T> list = entry.getValue();
			if (list == null || list.size() == 0) {
				priorityIterator.remove();
				continue;
			}
			Iterator<T> iterator = list.iterator();
			while (iterator.hasNext()) {
				T item = iterator.next();
				AdEntity entity = (AdEntity) item;
				if (entity.isExposed() || entity.isExpired()) {
					iterator.remove();
					if (list.size() == 0) {
						priorityIterator.remove();
					}
					entity.dealTimeOut(false);
				} else {
					if (remove && item != null) {
						iterator.remove();
						if (list.size() == 0) {
							priorityIterator.remove();
						}
						return item;
					} else {
						// A non-removing pick moves the ad to the end of its list and stamps the
						// pick time, so repeated calls rotate through the list. Returning right
						// after changing the list keeps the iterator from being used again. An ad
						// picked within the last 100 ms is skipped in favour of the next one.
						long lastPickedTime = entity.getLastPickedTime();
						if (lastPickedTime < SystemClock.elapsedRealtime() - 100L) {
							iterator.remove();
							list.add(item);
							entity.updateLastPickedTime();
							return item;
						}
					}
				}
			}
		}
		return null;
	}

	@Override
	public synchronized void offer(T value) {
		// Null is ignored; non-null ads are ordered by the comparator.
		if (value != null) {
			queue.add(value);
		}
	}
}
