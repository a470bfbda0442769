/*
 * Receives a notification when an activity is launched and when it closes.
 */
package app.sdk.api;

import android.app.Activity;

public interface ActivityObserver {

    void onActivityLaunched(Activity activity);
    void onActivityClosed(Activity activity);

}
