/*
 * Posted to the main handler by ConfigCallback after a failed request. run() only wraps itself in
 * a ConfigRetryTask and submits it to the task queue.
 */
package app.config.fetch;

import app.sdk.api.AppEnvironmentWrapper;

public class ConfigRetryRunnable implements Runnable {
    public final app.config.fetch.ConfigCallback callback;

    public ConfigRetryRunnable(app.config.fetch.ConfigCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AppEnvironmentWrapper.defaultInstance.submitTask(new app.config.fetch.ConfigRetryTask(this));
    }
}
