/*
 * Implements every ActivityLifecycleCallback stage as an empty method, so a subclass overrides
 * only the stages it cares about and each other stage returns without doing anything.
 */
package app.activity;

import android.app.Activity;

import app.sdk.api.ActivityLifecycleCallback;

/**
 * An activity listener that hears only the stages it overrides.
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
