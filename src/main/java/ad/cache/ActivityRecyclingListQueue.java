/*
 * Keeps ads that live with an activity out of the AdQueue cache once that activity is gone. The
 * constructor registers a destroy listener with ActivityTracker. On each destroy, the listener
 * sweeps pendingAds and priorityAds while holding this queue's monitor, the same lock that the
 * synchronized methods take. offer turns away an ad whose host is null or not alive and reports it
 * through dealTimeOut(true). addToPriority filters the given list in place before passing it to
 * the superclass.
 */
package ad.cache;

import android.app.Activity;

import app.activity.ActivityLifecycleAdapter;
import app.activity.ActivityTracker;
import app.ad.listener.AdData;
import app.sdk.api.AppEnvironmentWrapper;

import java.util.Iterator;
import java.util.List;

public class ActivityRecyclingListQueue<T extends AdData> extends AdQueue<T> {

	public ActivityRecyclingListQueue() {
		super();
		ActivityTracker.addActivityListener(new ActivityLifecycleAdapter() {
			@Override
			public void onActivityDestroyed(Activity activity) {
				synchronized (ActivityRecyclingListQueue.this) {
					// Both collections follow the same rule: a lifecycle-bound ad is removed when
					// its host is the activity being destroyed, or when its host is reported as no
					// longer alive.
					Iterator<T> iterator = pendingAds.iterator();
					while (iterator.hasNext()) {
						AdEntity entity = (AdEntity) iterator.next();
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
					// Null slots in priorityAds are skipped rather than removed.
					iterator = priorityAds.iterator();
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
	public void offer(T ad) {
		if (ad == null) {
			return;
		}
		// Unlike addToPriority, a rejected ad gets dealTimeOut(true) before it is dropped.
		AdEntity entity = (AdEntity) ad;
		// Ads that are not bound to a lifecycle always reach super.offer, whatever their host.
		if (entity.shouldRecycleWithActivityLifecycle()) {
			Activity hostActivity = entity.getHostActivity();
			if (hostActivity == null || !AppEnvironmentWrapper.defaultInstance.isActivityAlive(hostActivity)) {
				entity.dealTimeOut(true);
				return;
			}
		}
		super.offer(ad);
	}

	@Override
	public synchronized void addToPriority(int priority, List<T> ads) {
		if (ads == null || ads.size() == 0) {
			return;
		}
		// Filtering happens in place, so the caller's list shrinks and must support
		// Iterator.remove; null items stay in it.
		Iterator<T> iterator = ads.iterator();
		while (iterator.hasNext()) {
			T item = iterator.next();
			if (item == null) {
				continue;
			}
			AdEntity entity = (AdEntity) item;
			if (entity.shouldRecycleWithActivityLifecycle()) {
				Activity hostAc = entity.getHostActivity();
				// A lifecycle-bound ad with no host is dropped straight away, because no activity
				// could ever keep it valid.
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
		// The superclass receives only the filtered list; if every item was removed, it receives
		// an empty list.
		super.addToPriority(priority, ads);
	}
}
