/*
 * Re-sends a failed config request. It reads the url, params and counter from the ConfigCallback
 * held by its ConfigRetryRunnable and calls requestConfig again, so the shared counter keeps
 * counting across attempts.
 */
package app.config.fetch;

import app.sdk.api.Priority;
import app.sdk.api.Task;

public class ConfigRetryTask implements Task {
    public final app.config.fetch.ConfigRetryRunnable retryRunnable;

    public ConfigRetryTask(app.config.fetch.ConfigRetryRunnable retryRunnable) {
        this.retryRunnable = retryRunnable;
    }

    @Override
    public void run() {
        app.config.fetch.ConfigCallback callback = retryRunnable.callback;
        callback.fetcher.requestConfig(callback.url, callback.params, callback.retryCount);
    }

    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    @Override
    public String getTag() {
        return "retry_polling";
    }
}
