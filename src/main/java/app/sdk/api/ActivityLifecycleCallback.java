/*
 * One callback per activity lifecycle stage, from creation through start, resume, pause and stop
 * to destruction, each receiving the activity.
 */
package app.sdk.api;

import android.app.Activity;

/**
 * app生命周期
 */
public interface ActivityLifecycleCallback {

    void onActivityCreated(Activity activity);
    void onActivityDestroyed(Activity activity);
    void onActivityPaused(Activity activity);
    void onActivityResumed(Activity activity);
    void onActivityStarted(Activity activity);
    void onActivityStopped(Activity activity);

}
