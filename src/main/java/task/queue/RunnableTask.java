/*
 * Wraps a Task so it can be queued and ordered as a PriorityTask; run forwards to the wrapped
 * task. The runner argument is accepted but not stored.
 */
package task.queue;

import app.sdk.api.Priority;
import app.sdk.api.Task;

public class RunnableTask extends PriorityTask {

    public final Task delegate;

    public RunnableTask(TaskRunner taskRunner, String name, Priority priority, Task task) {
        super(name, priority);
        delegate = task;
    }

    @Override
    public void run() {
        delegate.run();
    }

}
