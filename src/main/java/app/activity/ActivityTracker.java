/*
 * Implements the Application activity lifecycle callbacks and forwards each event to weakly held
 * listeners under the class lock. Each instance records the created activities and the last
 * resumed one. Two static counts are kept: startedActivityCount covers every started activity,
 * while visibleActivityCount skips simple names in ignoredActivityNames. When the first count
 * crosses zero the visibility observers are told, and when the second does the foreground hooks
 * are told; the was flags make each crossing fire once. The counts and flags are static, so all
 * instances share them.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import app.sdk.api.ActivityHook;
import app.sdk.api.ActivityLifecycleCallback;
import app.sdk.api.ActivityObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Hooks told when visibleActivityCount moves between zero and above zero.
     */
    public static final List<WeakHolder<ActivityHook>> loaderListeners = new LinkedList<>();
    /**
     * Receivers of every lifecycle event dispatched by number in dispatchActivityEvent.
     */
    public static final List<WeakHolder<ActivityLifecycleCallback>> activityListeners = new LinkedList<>();
    /**
     * Observers told when startedActivityCount moves between zero and above zero.
     */
    public static final List<WeakHolder<ActivityObserver>> visibilityListeners = new LinkedList<>();
    /**
     * Matched against the activity's simple class name only, so the package is not considered and
     * a subclass with another name is not ignored.
     */
    public static final Set<String> ignoredActivityNames = new HashSet<>();
    /**
     * Activities created and not yet destroyed, in creation order, held strongly by this instance.
     */
    public final List<Activity> activities = new ArrayList<>();
    public static volatile ActivityTracker instance;
    /**
     * Previous results of dispatchForeground. Both start false, so the first call always fires the
     * one transition that matches the current state.
     */
    public static boolean wasForeground;
    public static boolean wasBackground;
    /**
     * Previous results of dispatchVisibility, with the same first-call behaviour as the foreground
     * flags.
     */
    public static boolean wasVisible;
    public static boolean wasHidden;
    /**
     * elapsedRealtime in milliseconds at the latest move into the foreground.
     */
    public static long foregroundStartTime;
    /**
     * Moves into the foreground since the class loaded; hasMultipleForegrounds is true from the
     * second one on.
     */
    public static int foregroundCount;
    /**
     * Raised on every start and lowered on every stop, ignored names included.
     */
    public static int startedActivityCount;
    /**
     * Like startedActivityCount but skipping ignored names; isForeground is true while it is above
     * zero.
     */
    public static int visibleActivityCount;
    /**
     * Last resumed activity, set after listeners run and cleared when that activity is destroyed.
     */
    public Activity currentActivity;

    static {
        ignoredActivityNames.add("MokeScreenActivity");
        ignoredActivityNames.add("MokeScreenBdnewsActivity");
        ignoredActivityNames.add("ADCompatActivity");
        ignoredActivityNames.add("PortraitADCompatActivity");
        ignoredActivityNames.add("RewardvideoPortraitADCompatActivity");
        ignoredActivityNames.add("TTDelegateCompatActivity");
        ignoredActivityNames.add("TTLandingPageCompatActivity");
        ignoredActivityNames.add("TTRewardExpressVideoCompatActivity");
        ignoredActivityNames.add("TTRewardVideoCompatActivity");
        ignoredActivityNames.add("TTPlayableLandingPageCompatActivity");
        ignoredActivityNames.add("TTVideoWebPageCompatActivity");
        ignoredActivityNames.add("TTVideoScrollWebPageCompatActivity");
        ignoredActivityNames.add("TTFullScreenExpressVideoCompatActivity");
        ignoredActivityNames.add("TTFullScreenVideoCompatActivity");
        ignoredActivityNames.add("XMLandingCompatActivity");
        ignoredActivityNames.add("XMRewardVideoCompatActivity");
        ignoredActivityNames.add("KsRewardVideoCompatActivity");
        ignoredActivityNames.add("AdWebViewCompatActivity");
        ignoredActivityNames.add("KsFullScreenVideoCompatActivity");
        ignoredActivityNames.add("KsFullScreenLandScapeVideoCompatActivity");
        ignoredActivityNames.add("KSRewardLandScapeVideoCompatActivity");
        ignoredActivityNames.add("KSFeedDownloadCompatActivity");
        ignoredActivityNames.add("MobRewardVideoCompatActivity");
        ignoredActivityNames.add("MobLoadingPageCompatActivity");
        ignoredActivityNames.add("AssistSurfaceActivity");
        ignoredActivityNames.add("Assist2SurfaceActivity");
        ignoredActivityNames.add("TaskHolderActivity");
        ignoredActivityNames.add("SmartWifiActivity");
        ignoredActivityNames.add("SmartCycleActivity");
        ignoredActivityNames.add("SmartSurfaceActivity");
        ignoredActivityNames.add("SmartCleanWasteActivity");
        ignoredActivityNames.add("LeoricActivity1");
        ignoredActivityNames.add("LeoricActivity2");
    }

    /**
     * Reuses the first slot whose referent has been collected before growing the list, so the list
     * only grows past the peak number of live listeners. There is no duplicate check, so adding
     * the same callback twice makes it run twice per event. The holder is weak, so the caller must
     * keep its own strong reference.
     */
    public static synchronized void addActivityListener(ActivityLifecycleCallback activityLifecycleCallback) {
        int size = activityListeners.size();

        for(int i = 0; i < size; ++i) {
            WeakHolder<ActivityLifecycleCallback> weakHolder = activityListeners.get(i);
            if (!weakHolder.isReferentAlive()) {
                weakHolder.setReferent(activityLifecycleCallback);
                return;
            }
        }

        activityListeners.add(new WeakHolder<>(activityLifecycleCallback));
    }

    /**
     * Same slot reuse as addActivityListener, but a null hook is dropped instead of stored.
     */
    public static synchronized void addForegroundListener(ActivityHook activityHook) {
        if (activityHook == null) {
            return;
        }
        int size = loaderListeners.size();

        for (int i = 0; i < size; ++i) {
            WeakHolder<ActivityHook> weakHolder = loaderListeners.get(i);
            if (!weakHolder.isReferentAlive()) {
                weakHolder.setReferent(activityHook);
                return;
            }
        }
        loaderListeners.add(new WeakHolder<>(activityHook));
    }

    public static boolean isIgnoredActivity(Activity activity) {
        String className = activity.getClass().getSimpleName();
        return ignoredActivityNames.contains(className);
    }

    public static boolean isForeground() {
        return visibleActivityCount > 0;
    }

    public static boolean hasMultipleForegrounds() {
        return foregroundCount > 1;
    }

    /**
     * Codes 1 to 6 map to created, started, resumed, paused, stopped and destroyed; any other code
     * reaches no one. Listeners run while the class lock is held.
     */
    public static synchronized void dispatchActivityEvent(Activity activity, int i) {
        for (WeakHolder<ActivityLifecycleCallback> weakHolder : activityListeners) {
            ActivityLifecycleCallback referent = weakHolder.getReferent();
            if (referent != null) {
                if (1 == i) {
                    referent.onActivityCreated(activity);
                } else if (2 == i) {
                    referent.onActivityStarted(activity);
                } else if (3 == i) {
                    referent.onActivityResumed(activity);
                } else if (4 == i) {
                    referent.onActivityPaused(activity);
                } else if (5 == i) {
                    referent.onActivityStopped(activity);
                } else if (6 == i) {
                    referent.onActivityDestroyed(activity);
                }
            }
        }
    }

    /**
     * For example, the first start takes startedActivityCount from 0 to 1, so visible is true with
     * wasVisible false and each observer gets onActivityClosed; the last stop takes it back to 0
     * and each observer gets onActivityLaunched.
     */
    public static void dispatchVisibility(Activity activity) {
        boolean visible = startedActivityCount > 0;
        boolean hidden = !visible;
        if (!wasVisible && visible) {
            synchronized (ActivityTracker.class) {
                for (WeakHolder<ActivityObserver> weakHolder : visibilityListeners) {
                    ActivityObserver referent = weakHolder.getReferent();
                    if (referent != null) {
                        referent.onActivityClosed(activity);
                    }
                }
            }
        }
        if (!wasHidden && hidden) {
            synchronized (ActivityTracker.class) {
                for (WeakHolder<ActivityObserver> weakHolder : visibilityListeners) {
                    ActivityObserver referent = weakHolder.getReferent();
                    if (referent != null) {
                        referent.onActivityLaunched(activity);
                    }
                }
            }
        }
        // Storing both flags after the checks means a repeated call with an unchanged count fires
        // nothing.
        wasVisible = visible;
        wasHidden = hidden;
    }

    /**
     * On a move into the foreground the start time is stamped, each hook gets onActivityFinished
     * and foregroundCount rises; on a move into the background each hook gets onActivityCreated.
     */
    public static void dispatchForeground(Activity activity) {
        boolean foreground = isForeground();
        boolean background = !foreground;
        if (!wasForeground && foreground) {
            foregroundStartTime = SystemClock.elapsedRealtime();
            synchronized (ActivityTracker.class) {
                for (WeakHolder<ActivityHook> weakHolder : loaderListeners) {
                    ActivityHook referent = weakHolder.getReferent();
                    if (referent != null) {
                        referent.onActivityFinished(activity);
                    }
                }
                // Raised after the hooks run, so a hook sees the count from before this move.
                ++foregroundCount;
            }
        }

        if (!wasBackground && background) {
            synchronized (ActivityTracker.class) {
                for (WeakHolder<ActivityHook> weakHolder : loaderListeners) {
                    ActivityHook referent = weakHolder.getReferent();
                    if (referent != null) {
                        referent.onActivityCreated(activity);
                    }
                }
            }
        }
        wasForeground = foreground;
        wasBackground = background;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Added for every activity, ignored or not.
        activities.add(activity);
        dispatchActivityEvent(activity, 1);
    }
    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        dispatchActivityEvent(activity, 6);
        // Cleared only if the destroyed activity is the current one, so destroying any other
        // activity leaves it set.
        if (activity == currentActivity) {
            currentActivity = null;
        }
        isIgnoredActivity(activity);
    }
    @Override
    public void onActivityPaused(Activity activity) {
        dispatchActivityEvent(activity, 4);
        isIgnoredActivity(activity);
    }
    @Override
    public void onActivityResumed(Activity activity) {
        dispatchActivityEvent(activity, 3);
        // Set after the resumed event is dispatched, so listeners for that event still see the
        // previous activity here.
        currentActivity = activity;
        isIgnoredActivity(activity);
    }
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        isIgnoredActivity(activity);
    }
    @Override
    public void onActivityStarted(Activity activity) {
        dispatchActivityEvent(activity, 2);
        // Counted before the ignore check, so ignored activities change visibility but never the
        // foreground state.
        ++startedActivityCount;
        dispatchVisibility(activity);
        if (isIgnoredActivity(activity)) {
            return;
        }
        // For example, starting MokeScreenActivity alone leaves visibleActivityCount at 0, so
        // isForeground stays false even though dispatchVisibility has already fired.
        ++visibleActivityCount;
        dispatchForeground(activity);
    }
    @Override
    public void onActivityStopped(Activity activity) {
        dispatchActivityEvent(activity, 5);
        // Mirrors onActivityStarted, so each stop must follow a start for the counts to return to
        // zero.
        --startedActivityCount;
        dispatchVisibility(activity);
        if (isIgnoredActivity(activity)) {
            return;
        }
        --visibleActivityCount;
        dispatchForeground(activity);
    }

    /**
     * A reusable slot: the list keeps the holder, while its referent can be swapped once
     * collected.
     */
    public static class WeakHolder<T> {
        public WeakReference<T> referent;

        public WeakHolder(T value) {
            referent = new WeakReference<>(value);
        }

        public void setReferent(T value) {
            referent = new WeakReference<>(value);
        }

        public T getReferent() {
            // Returns null once the referent is collected, and the dispatch loops skip such
            // holders.
            return referent == null ? null : referent.get();
        }

        public boolean isReferentAlive() {
            return referent != null && referent.get() != null;
        }
    }
}
