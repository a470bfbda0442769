/*
 * Callbacks for when an activity is created and when it finishes.
 */
package app.sdk.api;

import android.app.Activity;

/**
 * activity生命周期
 */
public interface ActivityHook {

    void onActivityCreated(Activity activity);
    void onActivityFinished(Activity activity);

}
