/*
 * Fires after the roll's timeout. If nothing has been delivered yet, it claims the request and
 * posts an ExpireTask at the front of the main queue to report the timeout.
 */
package ad.cache;

import app.ad.listener.LoadCallback;
import app.sdk.api.AppEnvironmentWrapper;

public class TimeoutTask implements Runnable {
    public final AdRequest owner;

    public TimeoutTask(AdRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // compareAndSet skips the timeout when a cached or loaded ad has already set consumed.
        if (owner.counter.consumed.compareAndSet(false, true)) {
            LoadCallback callback = owner.callback;
            if (callback != null) {
                AppEnvironmentWrapper.defaultInstance.getMainHandler().postAtFrontOfQueue(new ExpireTask(owner, callback));
            }
        }
    }
}
