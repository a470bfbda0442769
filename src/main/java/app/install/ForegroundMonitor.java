/*
 * Relays ActivityTracker callbacks to weakly held Lifecycle2 listeners, and answers isOn from
 * ActivityTracker.isForeground. Note the mapping: a created activity sends state 2, which calls
 * onStop, and a finished activity sends state 1, which calls onStart.
 */
package app.install;

import android.app.Activity;

import app.activity.ActivityTracker;
import app.core.listener.Lifecycle2;
import app.core.listener.Toggle;
import app.sdk.api.ActivityHook;
import app.sdk.api.WeakValue;

import java.util.HashSet;
import java.util.Set;

public class ForegroundMonitor implements Toggle {
    /**
     * Read by notifyActivityState; entries whose referent was collected are skipped but not
     * removed.
     */
    public final Set<WeakValue<Lifecycle2>> listeners = new HashSet<>();

    public ForegroundMonitor() {
        ActivityTracker.addForegroundListener(new ActivityHook() {
            @Override
            public void onActivityCreated(Activity activity) {
                notifyActivityState(ForegroundMonitor.this, 2);
            }

            @Override
            public void onActivityFinished(Activity activity) {
                notifyActivityState(ForegroundMonitor.this, 1);
            }
        });
    }

    /**
     * State 2 calls onStop and state 1 calls onStart; any other value does nothing.
     */
    public static void notifyActivityState(ForegroundMonitor monitor, int state) {
        for (WeakValue<Lifecycle2> weak : monitor.listeners) {
            Lifecycle2 listener = weak.get();
            if (listener == null) {
                continue;
            }
            if (state == 2) {
                listener.onStop();
            } else if (state == 1) {
                listener.onStart();
            }
        }
    }

    @Override
    public boolean isOn() {
        return ActivityTracker.isForeground();
    }
}
