package app.ad.request;

import app.ad.impl.AdLoaderImpl;
import app.sdk.api.Priority;
import app.sdk.api.Task;

/**
 * Sends the builder's request to the own ad server, on the task runner.
 */
public class RequestTask implements Task {
    public final RequestBuilder builder;
    public final ResponseCallback callback;

    public RequestTask(RequestBuilder builder, ResponseCallback callback) {
        this.builder = builder;
        this.callback = callback;
    }

    @Override
    public void run() {
        AdLoaderImpl.send(builder.request, callback);
    }

    @Override
    public String getTag() {
        return "RequestTask";
    }

    @Override
    public Priority getPriority() {
        return Priority.IMMEDIATE;
    }
}
