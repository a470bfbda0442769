/*
 * register attaches a single monitor to the Application. Listeners live in a static copy-on-write
 * list, so one can be added while a dispatch loop is iterating. On each start, every listener's
 * tryTriggerAppForeground runs first, and then a count change from 0 to 1 fires onAppForeground.
 * On a stop, a change from 1 to 0 fires onAppBackground.
 */
package com.xm.xmcommon.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts the started activities: the first one started is the app coming to the foreground, the
 * last one stopped is the app going to the background.
 */
public class XMActivityLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    /**
     * Android delivers the activity lifecycle callbacks on the main thread, so these methods run
     * there.
     */
    public interface AppLifeCallback {
        /** Called on every activity start, before a foreground change is decided. */
        void tryTriggerAppForeground();

        void onAppForeground(Activity activity);

        void onAppBackground(Activity activity);
    }

    /**
     * The list is static, so listeners added before register are called once the monitor is
     * registered.
     */
    private static final CopyOnWriteArrayList<AppLifeCallback> callbacks = new CopyOnWriteArrayList<>();
    private static XMActivityLifecycleMonitor registered;
    /**
     * This count has no lock; it relies on the lifecycle callbacks all arriving on the main
     * thread.
     */
    private int startedCount;

    /**
     * A later call, even with another Application, does nothing.
     */
    static synchronized void register(Application application) {
        if (registered == null) {
            registered = new XMActivityLifecycleMonitor();
            application.registerActivityLifecycleCallbacks(registered);
        }
    }

    public static void addAppLifeCallback(AppLifeCallback callback) {
        // A null listener is ignored, and a listener already in the list (by equals) is not added
        // again, so it hears each event once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // When moving from A to B, B's start raises the count from 1 to 2 before A's stop lowers
        // it back to 1. So no background and foreground pair fires.
        for (AppLifeCallback callback : callbacks) {
            callback.tryTriggerAppForeground();
        }
        if (startedCount++ == 0) {
            for (AppLifeCallback callback : callbacks) {
                callback.onAppForeground(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count at zero or above. For example, if A was already started when
        // register ran, A's stop finds a count of 0 and fires nothing.
        if (startedCount > 0 && --startedCount == 0) {
            for (AppLifeCallback callback : callbacks) {
                callback.onAppBackground(activity);
            }
        }
    }

    /**
     * The remaining callbacks do nothing, since only starts and stops change the count.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
