package app.ad.request;

import app.ad.helper.AdHelperKt;
import app.ad.impl.AdLoaderImpl;
import app.sdk.api.Priority;
import app.sdk.api.Task;

/**
 * Sends the builder's request to the own ad server, on the task runner.
 */
public class RequestTask implements Task {
    public final RequestBuilder builder;
    public final ResponseCallback callback;
    public final SplashResponseCallback splashCallback;

    public RequestTask(RequestBuilder builder, ResponseCallback callback) {
        this.builder = builder;
        this.callback = callback;
        this.splashCallback = null;
    }

    /**
     * A splash request: its answer is read as a splash answer.
     */
    public RequestTask(RequestBuilder builder, SplashResponseCallback callback) {
        this.builder = builder;
        this.callback = null;
        this.splashCallback = callback;
    }

    @Override
    public void run() {
        if (splashCallback != null) {
            AdLoaderImpl.send(builder.request, AdHelperKt::parseSplashResponse, splashCallback);
        } else {
            AdLoaderImpl.send(builder.request, callback);
        }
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
