package app.ad.schedule;

import app.sdk.api.Priority;
import app.sdk.api.Task;

/**
 * Sends the source's request through the wrapped task, on the task runner.
 */
public class AdRequestChain implements Task {
    public final AdRequestSource source;
    public final AdRequestWrapper wrapper;

    public AdRequestChain(AdRequestSource source, AdRequestWrapper wrapper) {
        this.source = source;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        wrapper.task.send(source.request);
    }

    @Override
    public String getTag() {
        return "AdRequestChain";
    }

    @Override
    public Priority getPriority() {
        return Priority.IMMEDIATE;
    }
}
