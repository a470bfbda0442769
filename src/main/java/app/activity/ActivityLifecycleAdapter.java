package app.activity;

import android.app.Activity;

import app.sdk.api.ActivityLifecycleCallback;

/**
 * An ActivityLifecycleCallback that ignores every stage; a listener overrides only the stages it
 * needs.
 */
public abstract class ActivityLifecycleAdapter implements ActivityLifecycleCallback {

    @Override
    public void onActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
