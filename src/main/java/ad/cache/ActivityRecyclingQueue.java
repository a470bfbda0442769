/*
 * Extends AdPriorityQueue so that ads bound to an activity's lifecycle leave both priorityMap and
 * queue along with their activity. The constructor registers a destroy listener with
 * ActivityTracker. On each destroy, the listener sweeps both structures while holding this queue's
 * monitor, which is also the lock of the synchronized methods. offer and addToPriority refuse
 * lifecycle-bound ads whose host is null or not alive, so dead hosts are caught both when ads
 * arrive and when activities are destroyed.
 */
package ad.cache;

import android.app.Activity;

import app.activity.ActivityLifecycleAdapter;
import app.activity.ActivityTracker;
import app.ad.listener.AdData;
import app.sdk.api.AppEnvironmentWrapper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 回收跟 Activity 有关系的广告.
 */
public class ActivityRecyclingQueue<T extends AdData> extends AdPriorityQueue<T> {

	public ActivityRecyclingQueue() {
		super();
		ActivityTracker.addActivityListener(new ActivityLifecycleAdapter() {
			@Override
			public void onActivityDestroyed(Activity activity) {
				synchronized (ActivityRecyclingQueue.this) {
					// The map's entry iterator is used so that empty priority lists can be removed
					// during the same pass.
					Iterator<Map.Entry<Integer, List<T>>> entryIterator = priorityMap.entrySet().iterator();
					while (entryIterator.hasNext()) {
						List<T> list = entryIterator.next().getValue();
						// Null or empty lists are pruned here, so the sweep leaves no empty
						// priority keys behind.
						if (list == null || list.size() == 0) {
							entryIterator.remove();
							continue;
						}
						Iterator<T> iterator = list.iterator();
						while (iterator.hasNext()) {
							T item = iterator.next();
							if (item == null) {
								continue;
							}
							AdEntity entity = (AdEntity) item;
							if (entity.shouldRecycleWithActivityLifecycle()) {
								Activity hostAc = entity.getHostActivity();
								// Hosts other than the destroyed one are checked as well, so ads
								// of any activity that is already dead go in the same sweep.
								if (hostAc == activity) {
									iterator.remove();
									// Once the last ad of a priority is removed, its key is
									// dropped; the inner iterator then ends because the list has
									// nothing left.
									if (list.size() == 0) {
										entryIterator.remove();
									}
								} else if (!AppEnvironmentWrapper.defaultInstance.isActivityAlive(hostAc)) {
									// 中断销毁.
									iterator.remove();
									if (list.size() == 0) {
										entryIterator.remove();
									}
								}
							}
						}
					}
					// queue needs the same filtering, because offer can place lifecycle-bound ads
					// in it.
					Iterator<T> iterator = queue.iterator();
					while (iterator.hasNext()) {
						T item = iterator.next();
						if (item == null) {
							continue;
						}
						AdEntity entity = (AdEntity) item;
						if (entity.shouldRecycleWithActivityLifecycle()) {
							Activity hostAc = entity.getHostActivity();
							if (hostAc == activity) {
								iterator.remove();
							} else if (!AppEnvironmentWrapper.defaultInstance.isActivityAlive(hostAc)) {
								// 中断销毁.
								iterator.remove();
							}
						}
					}
				}
			}
		});
	}

	@Override
	public void offer(T t) {
		if (t == null) {
			return;
		}
		AdEntity entity = (AdEntity) t;
		if (entity.shouldRecycleWithActivityLifecycle()) {
			Activity hostAc = entity.getHostActivity();
			// Unlike ActivityRecyclingListQueue, a rejected ad is dropped silently, with no
			// dealTimeOut call.
			if (hostAc == null) {
				return;
			}
			if (!AppEnvironmentWrapper.defaultInstance.isActivityAlive(hostAc)) {
				return;
			}
		}
		super.offer(t);
	}

	@Override
	public synchronized void addToPriority(int priority, List<T> ads) {
		if (ads == null || ads.size() == 0) {
			return;
		}
		// The caller's list is filtered in place and then stored by the superclass, so it must
		// support Iterator.remove.
		Iterator<T> iterator = ads.iterator();
		while (iterator.hasNext()) {
			T item = iterator.next();
			if (item == null) {
				continue;
			}
			AdEntity entity = (AdEntity) item;
			if (entity.shouldRecycleWithActivityLifecycle()) {
				Activity hostAc = entity.getHostActivity();
				if (hostAc == null) {
					iterator.remove();
					continue;
				}
				if (!AppEnvironmentWrapper.defaultInstance.isActivityAlive(hostAc)) {
					iterator.remove();
					continue;
				}
			}
		}
		super.addToPriority(priority, ads);
	}
}
