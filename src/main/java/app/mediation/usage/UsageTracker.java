/*
 * Adds up foreground time in the static usedMillis. foregroundSince is the start of the open
 * window, and 0 means no window is open. run opens a window only when none is already open.
 */
package app.mediation.usage;

import android.app.Activity;
import android.os.SystemClock;

import app.sdk.api.ActivityHook;
import app.sdk.api.Priority;
import app.sdk.api.Task;

/**
 * 应用前台使用时长统计：前台开始时记下时间，回到后台时累加到 usedMillis。
 */
public class UsageTracker implements Task {

    public static volatile long foregroundSince;

    public static volatile long usedMillis;

    /** onActivityFinished 表示回到前台，onActivityCreated 表示进入后台。 */
    public static final ActivityHook activityHook = new ActivityHook() {
        @Override
        public void onActivityCreated(Activity activity) {
            if (foregroundSince != 0) {
                // Closes the window: with foregroundSince 10,000 and now 25,000, usedMillis grows
                // by 15,000 and foregroundSince goes back to 0.
                usedMillis += SystemClock.elapsedRealtime() - foregroundSince;
                foregroundSince = 0;
            }
        }

        @Override
        public void onActivityFinished(Activity activity) {
            foregroundSince = SystemClock.elapsedRealtime();
        }
    };

    @Override
    public void run() {
        if (foregroundSince == 0) {
            foregroundSince = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public Priority getPriority() {
        return Priority.LOW;
    }

    @Override
    public String getTag() {
        return "usage_tracker";
    }
}
