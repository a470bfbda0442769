/*
 * Reports a request timeout to a load callback as an AdException with code 4; the owner argument
 * is not kept.
 */
package ad.cache;

import app.ad.listener.LoadCallback;

public class ExpireTask implements Runnable {
    public final LoadCallback callback;

    public ExpireTask(AdRequest owner, LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AdException exception = new AdException(4, "timeout");
        callback.onError(exception);
    }
}
